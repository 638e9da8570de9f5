package com.zensavel.mobile

import android.app.AlertDialog
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import backend.BackendServer
import com.app.abhibus.R
import com.zensavel.mobile.fragments.TripsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

/**
 * Two hours before the signed-in user's bus boards, the home tab shows the trip-mode card (the
 * app's shipped settings turn the trip mode on); it opens the dashboard with the trip as the card
 * hands it over (its boarding and dropping points' positions included), which shows the boarding
 * point, the time to it from the phone's position at its speed (the GPS fix that the main screen
 * took after the user allowed the location on the first start), and the destination's weather
 * from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TravelDashboardTest {
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun tripModeCardOpensTheDashboardWithTheTimeToBoarding() {
        // the phone's clock reads about 21:00, so the 23:00 bus (RT-410 from Ameerpet) boards in two hours
        var offset = (21 * 60 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60 + 1440) % 1440
        if (offset > 14 * 60) offset -= 1440
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)))
        // the first start takes the app's shipped settings (trip mode on, the location asked for): the user
        // allows it on the app's prompt and in the system's dialog
        val first = JobTestSupport.launchMain()
        assertTrue(JobTestSupport.awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(JobTestSupport.awaitMain { shadowOf(first).lastRequestedPermission != null })
        val asked = shadowOf(first).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        // the phone's GPS fix: 6 km north of the Ameerpet boarding point, at 54 km/h
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 17.4915; longitude = 78.4482; speed = 15f })
        val server = BackendServer.current()
        TripsTestSupport.book(server, AccountTestSupport.signIn(first, TripsTestSupport.MOBILE), daysAhead = 0)

        val main = JobTestSupport.start()
        // the trip-mode card shows, with its tap, once the home has the trip
        val card = main.findViewById<View>(R.id.tripJiveParent)
        assertTrue(JobTestSupport.awaitMain(15_000) { card.isShown && card.hasOnClickListeners() })
        assertEquals(listOf("Trip mode"), JobTestSupport.texts(card))
        card.performClick()
        val dashboard = JobTestSupport.follow(main, TravelDashboardActivity::class.java)

        val wanted = listOf("Boarding Point: Ameerpet", "ETA: 7 mins", "Vijayawada", "32°", "4m/s E", "54/ ")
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
