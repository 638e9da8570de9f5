package com.zensavel.mobile

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * J14: the trip-mode dashboard, opened as the home tab's trip card opens it (extra "trip_data"),
 * shows the boarding point that the stand-in's geocoder places, the destination's weather from the
 * stand-in, and the speed and time to boarding from the position the test sets (what the
 * activity's location callback stores).
 */
@RunWith(RobolectricTestRunner::class)
class TravelDashboardTest {

    @Test
    fun dashboardShowsBoardingPointWeatherAndSpeed() {
        JobTestSupport.prepare()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // the device's fix: about 6.2 km north of the Hyderabad boarding point, at 54 km/h
        AppPreferences.getInstance().setLastLocation("17.4399,78.4983")
        AppPreferences.getInstance().setLastSpeed(54f)
        val trip = ABTrip()
        trip.setSource("Hyderabad")
        trip.setDestination("Bangalore")
        trip.setBoardingPlace("Ameerpet")
        trip.setDroppingPlace("Majestic")
        trip.setBoardingDateTime(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis() + 2 * 3600_000L)))

        val intent = Intent(app, TravelDashboardActivity::class.java).putExtra("trip_data", trip)
        val dashboard = Robolectric.buildActivity(TravelDashboardActivity::class.java, intent).setup().get()

        val wanted = listOf("Boarding Point: Ameerpet", "ETA: 7 mins", "Bangalore", "34°", "54/ ")
        JobTestSupport.awaitMain { composeTexts(dashboard.window.decorView).containsAll(wanted) }
        val shown = composeTexts(dashboard.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(wanted))
    }

    private fun composeTexts(v: View): List<String> = when {
        v is ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        v is ViewGroup -> (0 until v.childCount).flatMap { composeTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
