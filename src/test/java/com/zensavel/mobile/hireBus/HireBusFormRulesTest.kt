package com.zensavel.mobile.hireBus

import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The hire form's rules (J29): an outstation trip needs a destination; a local hire ends where it starts. */
@RunWith(RobolectricTestRunner::class)
class HireBusFormRulesTest {

    @Test
    fun anOutstationTripWithoutDestinationIsRefused() {
        val form = HireSteps.form()
        HireSteps.pickPlace(form, R.id.sourceLayout, "Hyderabad")
        form.findViewById<View>(R.id.searchButton).performClick()
        assertEquals(form.getString(R.string.hire_bus_select_destination), form.findViewById<TextView>(R.id.errorTextView).text.toString())
    }

    @Test
    fun aLocalHireGoesStraightToTheResultsAndEndsAtThePickup() {
        val form = HireSteps.form()
        form.findViewById<View>(R.id.localTextView).performClick()
        HireSteps.pickPlace(form, R.id.localCityLayout, "Hyderabad")
        val day = LocalDate.now().plusDays(3)
        HireSteps.pickDates(form, R.id.localDepartLayout, day, "08:00", day.plusDays(1), "20:00")
        form.findViewById<View>(R.id.searchButton).performClick()

        val next = shadowOf(form).nextStartedActivity
        assertEquals(ABHireBusSearchBusActivty::class.java.name, next.component!!.className)
        val sent = next.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABHireBusSearchBundle
        assertEquals("Hyderabad", sent.destinationCityName)
        assertEquals(sent.sourceLatitude, sent.destinationLatitude, 0.0)
    }
}
