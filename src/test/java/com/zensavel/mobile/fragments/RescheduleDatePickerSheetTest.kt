package com.zensavel.mobile.fragments

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * J11: rescheduling from the trip details: the server grants the change, a new date is picked in the
 * date sheet and the results for that date open as a reschedule of the ticket, listing the route's bus.
 */
@RunWith(RobolectricTestRunner::class)
class RescheduleDatePickerSheetTest {

    @Test
    fun rescheduleOpensTheResultsOfTheNewDate() {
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

        var search: android.content.Intent? = null
        JobTestSupport.awaitMain { while (search?.component?.className != ABSearchBusViewKt::class.java.name) search = shadowOf(details).nextStartedActivity ?: return@awaitMain false; true }
        val results = Robolectric.buildActivity(ABSearchBusViewKt::class.java, search).setup()
        try {
            val serp = results.get()
            val list = serp.findViewById<RecyclerView>(R.id.recycleViewsParent)
            assertTrue(SearchSteps.awaitResults { SearchSteps.layOut(list); "RT-410" in JobTestSupport.texts(list) })
            val shown = JobTestSupport.texts(serp.window.decorView)
            assertTrue(shown.toString(), newDate.format(DateTimeFormatter.ofPattern("EEE dd MMM yyyy", Locale.ENGLISH)) in shown)

            // the bus picked goes on to its seats as the reschedule of the ticket, with the server's token
            ShadowChoreographer.setPaused(true)
            SearchSteps.layOut(list)
            SearchSteps.descendants(list).first { it.id == R.id.mainLayoutRtc && "RT-410" in JobTestSupport.texts(it) }.performClick()
            var seats: android.content.Intent? = null
            JobTestSupport.awaitMain { while (seats?.component?.className != ABBoardingDroppingSeatSelectionFragment::class.java.name) seats = shadowOf(serp).nextStartedActivity ?: return@awaitMain false; true }
            assertTrue(seats!!.getBooleanExtra("isRescheduleBooking", false) && seats!!.getStringExtra("reScheduleTicketNo") == ticket)
            assertTrue(!seats!!.getStringExtra("rescheduleToken").isNullOrEmpty())
        } finally {
            results.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
        }
    }
}
