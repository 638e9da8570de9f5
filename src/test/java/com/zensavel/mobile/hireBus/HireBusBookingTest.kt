package com.zensavel.mobile.hireBus

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.app.abhibus.R
import backend.BackendServer
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/**
 * J29: the home tab's rentals tile opens the hire form; a search without a pick-up place is refused
 * on the form; with the places picked from the stand-in's rental stations, the dates set and the
 * route confirmed, the results list the vehicles that the stand-in prices. A vehicle's Book asks for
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
        // what the calendar screen stores when its dates are confirmed
        val prefs = AppPreferences.getInstance()
        val start = LocalDate.now().plusDays(5)
        prefs.setHireBusJourneyDate(start.toString())
        prefs.setHireBusOnwardTime("09:00")
        prefs.setHireBusReturnJDate(start.plusDays(1).toString())
        prefs.setHireBusReturnTime("18:00")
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
