package com.zensavel.mobile.hireBus

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.BackendServer
import com.app.abhibus.R
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.hireBus.HireSteps.pickPlace
import com.zensavel.mobile.hireBus.HireSteps.returnResult
import com.zensavel.mobile.hireBus.HireSteps.startedFor
import com.zensavel.mobile.hireBus.HireSteps.tapDay
import com.zensavel.mobile.hireBus.HireSteps.tapHour
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The home tab's rentals tile opens the hire form; a search without a pick-up place is refused
 * on the form; with the places picked from the stand-in's rental stations, the dates and hours
 * picked on the calendar (which refuses a return day without its hour) and the route confirmed,
 * the results list the vehicles that the stand-in prices. A vehicle's Book asks for the boarding
 * point, the passenger screen makes the temporary booking, the test pays it on the stand-in, and
 * the gateway's return opens the confirmation with the stand-in's ticket and total.
 */
@RunWith(RobolectricTestRunner::class)
class HireBusBookingTest {

    @Test
    fun enquiryNeedsPickupListsTheVehiclesAndBooksOnePaidByTheTest() {
        val form = HireSteps.form()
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
        assertTrue(cal.findViewById<View>(R.id.onwardDateText).isShown)
        cal.findViewById<View>(R.id.calenderDoneButton).performClick()
        returnResult(form, calendar)
        val day = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)
        assertEquals(start.format(day), form.findViewById<TextView>(R.id.departTextView).text.toString())
        assertEquals("10:00", form.findViewById<TextView>(R.id.departTimeTextView).text.toString())
        assertEquals(start.plusDays(1).format(day), form.findViewById<TextView>(R.id.returnByTextView).text.toString())

        val results = HireSteps.results(form)
        val list = results.findViewById<ListView>(R.id.hireBusListview)
        val shown = JobTestSupport.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Tempo Traveller", "Coach")))
        // the km the fares cover (the two days' minimum, more than the 312 km trip), with their units; the route's drive time;
        // no struck-out fare without a discount
        assertTrue(shown.toString(), shown.containsAll(listOf("500 km included", "₹22/km after 500 km", "₹55/km after 500 km")))
        assertEquals("6 hr 14 mins", results.findViewById<TextView>(R.id.totalDurationTextView).text.toString())
        assertFalse(list.getChildAt(0).findViewById<View>(R.id.oldFareTextview).isShown)
        val fare = (list.adapter.getItem(0) as ABBusHireList).fare.toDouble()

        // book the first vehicle: its boarding point, then the traveller on the passenger screen
        val pax = HireSteps.book(results)
        pax.findViewById<EditText>(R.id.fullNameEditText).setText("Ravi Kumar")
        pax.findViewById<EditText>(R.id.mobileEditText).setText("9876543210")
        pax.findViewById<EditText>(R.id.emailEditText).setText("ravi@example.com")
        pax.findViewById<View>(R.id.termsConditionsLayout).performClick()
        pax.findViewById<View>(R.id.passengerInfoButton).performClick()
        assertTrue(JobTestSupport.awaitMain { shadowOf(pax).peekNextStartedActivity()?.component?.className == ABPaymentActivity::class.java.name })
        val gateway = JobTestSupport.follow(pax, ABPaymentActivity::class.java)
        val order = (gateway.intent.getBundleExtra("hireBusPaymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse).order_id
        assertTrue(BackendServer.current().markPaid(order))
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
}
