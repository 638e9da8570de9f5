/*
 * Checks the hire form's validation and the values it passes on, with each test starting from the
 * form that HireSteps.form opens. Places are picked with HireSteps.pickPlace, and dates with
 * pickDates, which drives the calendar activity and hands its result back to the form. The tests
 * then read the error view, the intent that the search button starts, the calendar's selection, or
 * the results list that HireSteps.results reaches. The order of the picks matters, because each
 * validation message is checked as the next field that is still missing.
 */
package com.zensavel.mobile.hireBus

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/**
 * The hire form's rules: an outstation trip needs a destination; a local hire ends where it starts; the
 * calendar refuses a return day before the departure day; the bus size picked narrows the buses found.
 */
@RunWith(RobolectricTestRunner::class)
class HireBusFormRulesTest {

    @Test
    fun anOutstationTripWithoutDestinationIsRefused() {
        val form = HireSteps.form()
        HireSteps.pickPlace(form, R.id.sourceLayout, "Hyderabad")
        form.findViewById<View>(R.id.searchButton).performClick()
        // With a source but no destination, the form names the destination as the missing field.
        assertEquals(form.getString(R.string.hire_bus_select_destination), form.findViewById<TextView>(R.id.errorTextView).text.toString())
        HireSteps.pickPlace(form, R.id.destinationLayout, "Chennai") // the message leaves once the destination is picked
        assertEquals(View.GONE, form.findViewById<TextView>(R.id.errorTextView).visibility)
        // With source and destination set, the search now stops at the missing dates, which shows
        // the checks run one field at a time.
        HireSteps.tap(form.findViewById(R.id.searchButton)) // no dates yet: the date message, which leaves once they are picked
        assertEquals(form.getString(R.string.hire_bus_select_date), form.findViewById<TextView>(R.id.errorTextView).text.toString())
        HireSteps.pickDates(form, R.id.departLayout, LocalDate.now().plusDays(2), "08:00", LocalDate.now().plusDays(3), "18:00")
        assertEquals(View.GONE, form.findViewById<TextView>(R.id.errorTextView).visibility)
    }

    @Test
    fun aLocalHireGoesStraightToTheResultsAndEndsAtThePickup() {
        val form = HireSteps.form()
        // Local hire fills its own city and date layouts, localCityLayout and localDepartLayout,
        // instead of the outstation ones.
        form.findViewById<View>(R.id.localTextView).performClick()
        HireSteps.pickPlace(form, R.id.localCityLayout, "Hyderabad")
        val day = LocalDate.now().plusDays(3)
        HireSteps.pickDates(form, R.id.localDepartLayout, day, "08:00", day.plusDays(1), "20:00")
        form.findViewById<View>(R.id.searchButton).performClick()

        // nextStartedActivity pops the intent that the search started; the activity is not
        // followed, so the test only inspects what would be sent.
        val next = shadowOf(form).nextStartedActivity
        assertEquals(ABHireBusSearchBusActivty::class.java.name, next.component!!.className)
        val sent = next.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABHireBusSearchBundle
        assertEquals("Hyderabad", sent.destinationCityName)
        // A local hire copies the pickup into the destination, so the latitudes match exactly,
        // hence the zero delta.
        assertEquals(sent.sourceLatitude, sent.destinationLatitude, 0.0)
    }

    @Test
    fun aReturnDayBeforeTheDepartureIsRefused() {
        val form = HireSteps.form()
        form.findViewById<View>(R.id.departLayout).performClick()
        val cal = HireSteps.startedFor(form, ABHireBusCalenderActivity::class.java).second
        val start = LocalDate.now().plusDays(5)
        HireSteps.tapDay(cal.findViewById(R.id.onwardCalendarView), start)
        HireSteps.tapHour(cal.findViewById(R.id.lrt_onward_journey_recyclerView), "10:00")
        val back = cal.findViewById<MaterialCalendarView>(R.id.returnCalendarView)
        // The return calendar rejects a day one before the departure day by leaving its selection
        // null; no error message is shown.
        HireSteps.tapDay(back, start.minusDays(1))
        assertNull(back.selectedDate)
    }

    @Test
    fun theBusSizePickedNarrowsTheBusesFound() {
        val form = HireSteps.form()
        val sizes = form.findViewById<ViewGroup>(R.id.busCapacity_container)
        // The capacity choices are built from the server's fleet as one TextView per size, listed
        // in the order 12, 26, 45.
        assertEquals(listOf("12", "26", "45"), JobTestSupport.texts(sizes)) // the sizes of the stand-in's fleet
        // The size is found by its text rather than its position.
        HireSteps.tap((0 until sizes.childCount).map { sizes.getChildAt(it) }.first { (it as TextView).text == "26" })
        HireSteps.pickPlace(form, R.id.sourceLayout, "Hyderabad")
        HireSteps.pickPlace(form, R.id.destinationLayout, "Vijayawada")
        val day = LocalDate.now().plusDays(4)
        HireSteps.pickDates(form, R.id.departLayout, day, "09:00", day.plusDays(1), "18:00")
        val list = HireSteps.results(form).findViewById<ListView>(R.id.hireBusListview)
        // Both vehicles returned have capacity 26, so the picked size reached the search, and no
        // 12- or 45-seat vehicle is listed.
        assertEquals(listOf("26", "26"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as ABBusHireList).seatCapacity })
    }
}
