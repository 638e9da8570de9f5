package com.zensavel.mobile.hireBus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The hire form's rules (J29): an outstation trip needs a destination; a local hire ends where it starts. */
@RunWith(RobolectricTestRunner::class)
class HireBusFormRulesTest {

    @Test
    fun anOutstationTripWithoutDestinationIsRefused() {
        val form = openForm()
        pick(form, R.id.sourceLayout, "Hyderabad")
        form.findViewById<View>(R.id.searchButton).performClick()
        assertEquals(form.getString(R.string.hire_bus_select_destination), form.findViewById<TextView>(R.id.errorTextView).text.toString())
    }

    @Test
    fun aLocalHireGoesStraightToTheResultsAndEndsAtThePickup() {
        val form = openForm()
        form.findViewById<View>(R.id.localTextView).performClick()
        pick(form, R.id.localCityLayout, "Hyderabad")
        val prefs = AppPreferences.getInstance()
        prefs.setHireBusLocalJDate(LocalDate.now().plusDays(3).toString())
        prefs.setHireBusLocalOnwardTime("08:00")
        form.findViewById<View>(R.id.searchButton).performClick()

        val next = shadowOf(form).nextStartedActivity
        assertEquals(ABHireBusSearchBusActivty::class.java.name, next.component!!.className)
        val sent = next.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABHireBusSearchBundle
        assertEquals("Hyderabad", sent.destinationCityName)
        assertEquals(sent.sourceLatitude, sent.destinationLatitude, 0.0)
    }

    /** The form as the home tile opens it (extra "homeInfo"). */
    private fun openForm(): ABHireBusBookingFragment {
        JobTestSupport.prepare()
        val intent = Intent(RuntimeEnvironment.getApplication(), ABHireBusBookingFragment::class.java).putExtra("homeInfo", Bundle())
        return Robolectric.buildActivity(ABHireBusBookingFragment::class.java, intent).setup().get()
    }

    /** Answers the place picker that [layout] opens with the place, as the picker does. */
    private fun pick(form: Activity, layout: Int, name: String) {
        form.findViewById<View>(layout).performClick()
        val picker = shadowOf(form).nextStartedActivityForResult
        assertEquals(ABHireBusLocationSearchActivity::class.java.name, picker.intent.component!!.className)
        val place = PlaceAutoCompleteModel()
        place.setStationName(name)
        place.setLatitude("17.385")
        place.setLongitude("78.4867")
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("placeInfo", place))
        assertTrue(form.findViewById<TextView>(R.id.sourceTextView).text.isNotEmpty())
    }
}
