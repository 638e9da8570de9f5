package com.zensavel.mobile.hireBus

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.robolectric.shadows.ShadowAlertDialog
import com.app.abhibus.R
import backend.BackendServer
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * J29: the home tab's rentals tile opens the hire form; a search without a pick-up place is refused
 * on the form; with the places picked from the stand-in's rental stations, the dates and hours
 * picked on the calendar (which refuses a return day without its hour) and the route confirmed,
 * the results list the vehicles that the stand-in prices. A vehicle's Book asks for
 * the boarding point, the passenger screen makes the temporary booking, the test pays it on the
 * stand-in, and the gateway's return opens the confirmation with the stand-in's ticket.
 */
@RunWith(RobolectricTestRunner::class)
class HireBusBookingTest {

    @Test
    fun enquiryNeedsPickupListsTheVehiclesAndBooksOnePaidByTheTest() {
        val main = JobTestSupport.launchMain()
        val server = BackendServer.current()
        JobTestSupport.awaitMain { AppPreferences.getInstance().getInitiateAppResponse() != null }
        allViews(main.window.decorView).first { (it.tag as? OtherBusinessOptions)?.id == 2 }.performClick()
        val form = JobTestSupport.follow(main, ABHireBusBookingFragment::class.java)

        form.findViewById<View>(R.id.searchButton).performClick()
        val error = form.findViewById<TextView>(R.id.errorTextView)
        assertEquals(form.getString(R.string.hire_bus_select_source), error.text.toString())
        assertTrue(error.isShown)

        pickPlace(form, R.id.sourceLayout, "Hyderabad")
        pickPlace(form, R.id.destinationLayout, "Vijayawada")
        // the dates on the calendar: a return day without its hour is refused
        form.findViewById<View>(R.id.departLayout).performClick()
        val calendar = startedFor(form, ABHireBusCalenderActivity::class.java)
        val cal = calendar.second
        val start = LocalDate.now().plusDays(5)
        tapDay(cal.findViewById(R.id.onwardCalendarView), start)
        tapHour(cal.findViewById(R.id.lrt_onward_journey_recyclerView), "10:00")
        tapDay(cal.findViewById(R.id.returnCalendarView), start.plusDays(1))
        cal.findViewById<View>(R.id.calenderDoneButton).performClick()
        assertTrue(JobTestSupport.awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertEquals(cal.getString(R.string.hire_bus_departure_return_time_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        tapHour(cal.findViewById(R.id.lrt_return_journeyRecyclerview), "18:00")
        cal.findViewById<View>(R.id.calenderDoneButton).performClick()
        returnResult(form, calendar)
        val day = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)
        assertEquals(start.format(day), form.findViewById<TextView>(R.id.departTextView).text.toString())
        assertEquals("10:00", form.findViewById<TextView>(R.id.departTimeTextView).text.toString())
        assertEquals(start.plusDays(1).format(day), form.findViewById<TextView>(R.id.returnByTextView).text.toString())
        form.findViewById<View>(R.id.searchButton).performClick()

        val route = startedFor(form, ABHireBusMapActivity::class.java)
        route.second.findViewById<View>(R.id.onwardDoneButton).performClick()
        returnResult(form, route)
        val results = JobTestSupport.follow(form, ABHireBusSearchBusActivty::class.java)
        val list = results.findViewById<ListView>(R.id.hireBusListview)
        assertTrue(JobTestSupport.awaitMain { (list.adapter?.count ?: 0) > 0 })
        shadowOf(list).populateItems()
        val shown = JobTestSupport.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Tempo Traveller", "Coach")))
        val fare = (list.adapter.getItem(0) as ABBusHireList).fare.toDouble()

        // book the first vehicle: its boarding point, then the traveller on the passenger screen
        list.getChildAt(0).findViewById<View>(R.id.bookHireBusButton).performClick()
        pickFrom(results, "Hyderabad")
        val pax = JobTestSupport.follow(results, ABHireBusPassengerDetailsActivity::class.java)
        pax.findViewById<EditText>(R.id.fullNameEditText).setText("Ravi Kumar")
        pax.findViewById<EditText>(R.id.mobileEditText).setText("9876543210")
        pax.findViewById<EditText>(R.id.emailEditText).setText("ravi@example.com")
        pax.findViewById<View>(R.id.termsConditionsLayout).performClick()
        pax.findViewById<View>(R.id.passengerInfoButton).performClick()
        assertTrue(JobTestSupport.awaitMain { shadowOf(pax).peekNextStartedActivity()?.component?.className == ABPaymentActivity::class.java.name })
        val gateway = JobTestSupport.follow(pax, ABPaymentActivity::class.java)
        val order = (gateway.intent.getBundleExtra("hireBusPaymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse).order_id
        assertTrue(server.markPaid(order))
        // the rentals gateway returns to its confirmation page
        val web = gateway.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.onPageStarted(web, ABApiClient.baseUrl + "/rentals/confirmation", null)
        val done = JobTestSupport.follow(gateway, ABHireBusConfirmationScreen::class.java)
        val ticket = done.findViewById<TextView>(R.id.bookingIdTextView)
        assertTrue(JobTestSupport.awaitMain { ticket.text.startsWith("RB") })
        assertEquals("Ravi Kumar", done.findViewById<TextView>(R.id.nameTextView).text.toString())
        // the fare rows: the stand-in's total, as a total (no deduction sign), and no field left unserved
        assertTrue(JobTestSupport.awaitMain { JobTestSupport.texts(done.window.decorView).contains("Total") })
        val rows = JobTestSupport.texts(done.window.decorView)
        assertEquals("₹%.2f".format(fare), rows[rows.indexOf("Total") + 1])
        assertTrue(rows.toString(), rows.none { it.contains("null") })
        JobTestSupport.settle()
    }

    /** Opens the place picker from the form, picks the station from the stand-in's list, returns it. */
    private fun pickPlace(form: Activity, layout: Int, name: String) {
        form.findViewById<View>(layout).performClick()
        pickFrom(form, name)
    }

    /** Picks the station in the place picker that [form] started and returns it to [form]. */
    private fun pickFrom(form: Activity, name: String) {
        val picker = startedFor(form, ABHireBusLocationSearchActivity::class.java)
        val list = picker.second.findViewById<ListView>(R.id.locationSearchListView)
        assertTrue(JobTestSupport.awaitMain { (list.adapter?.count ?: 0) > 0 })
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString().contains(name) || JobTestSupport.texts(list.adapter.getView(it, null, list)).contains(name) }
        shadowOf(list).performItemClick(position)
        returnResult(form, picker)
    }

    /** Taps [date] on the calendar view, moving on a month with its arrow until the date shows. */
    private fun tapDay(cal: MaterialCalendarView, date: LocalDate) {
        while (cal.currentDate.year * 12 + cal.currentDate.month < date.year * 12 + date.monthValue - 1)
            allViews(cal).last { it.javaClass.simpleName == "DirectionButton" }.performClick()
        val day = allViews(cal).first { it.javaClass.simpleName == "DayView" && it.isEnabled && dayOf(it) == date }
        day.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun dayOf(v: View): LocalDate {
        val d = v.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(v) as CalendarDay
        return LocalDate.of(d.year, d.month + 1, d.day)
    }

    /** Scrolls the hour list to [hour] and taps it; the calendar takes a tap after half a second. */
    private fun tapHour(list: RecyclerView, hour: String) {
        val slot = (0 until list.adapter!!.itemCount).firstNotNullOf { p ->
            list.scrollToPosition(p)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            list.findViewHolderForAdapterPosition(p)?.itemView?.findViewById<TextView>(R.id.busCapacityTextView)?.takeIf { it.text == hour }
        }
        slot.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun <T : Activity> startedFor(from: Activity, type: Class<T>): Pair<Intent, T> {
        val next = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, next.intent.component!!.className)
        return next.intent to Robolectric.buildActivity(type, next.intent).setup().get()
    }

    private fun returnResult(to: Activity, started: Pair<Intent, Activity>) {
        val done = shadowOf(started.second)
        assertTrue(started.second.isFinishing)
        shadowOf(to).receiveResult(started.first, done.resultCode, done.resultIntent)
    }

    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()
}
