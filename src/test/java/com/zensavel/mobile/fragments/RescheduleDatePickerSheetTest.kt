package com.zensavel.mobile.fragments

import android.widget.Button
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABSearchData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * J11: rescheduling from the trip details: the server grants the change, a new date is picked in the
 * date sheet and the search for that date opens as a reschedule of the ticket, with the server's token.
 */
@RunWith(RobolectricTestRunner::class)
class RescheduleDatePickerSheetTest {

    @Test
    fun rescheduleToAnotherDateIsSaved() {
        val server = JobTestSupport.prepare()
        val key = TripsTestSupport.login(server)
        val main = JobTestSupport.launchMain()
        val ticket = TripsTestSupport.book(server, key, daysAhead = 5)
        val details = TripsTestSupport.openTrip(main, ticket)

        details.findViewById<Button>(R.id.tripDetailsRescheduleButton).performClick()
        JobTestSupport.awaitMain { details.supportFragmentManager.findFragmentByTag("RescheduleDatePickerSheet") != null }
        val sheet = details.supportFragmentManager.findFragmentByTag("RescheduleDatePickerSheet") as RescheduleDatePickerSheet
        val newDate = LocalDate.now().plusDays(8)
        sheet.requireView().findViewById<MaterialCalendarView>(R.id.calendarView)
            .setSelectedDate(Date.from(newDate.atStartOfDay(ZoneId.systemDefault()).toInstant()))
        sheet.requireView().findViewById<Button>(R.id.continueButton).performClick()

        val search = shadowOf(details).nextStartedActivity
        assertEquals(ABSearchBusViewKt::class.java.name, search.component!!.className)
        val searchData = search.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchData
        assertEquals(newDate.toString(), searchData.getJDate())
        assertTrue(search.getBooleanExtra("isRescheduleBooking", false))
        assertEquals(ticket, search.getStringExtra("reScheduleTicketNo"))
        assertTrue(!search.getStringExtra("rescheduleToken").isNullOrEmpty())
    }
}
