package com.zensavel.mobile.fragments

import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSplashActivity
import com.zensavel.mobile.AccountTestSupport
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.zensavel.mobile.JobTestSupport
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.time.Duration
import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** What the trips tests start from: a user who is logged in and a paid booking of theirs on the backend stand-in. */
object TripsTestSupport {

    const val MOBILE = "9876543210"

    /**
     * Signs [mobile] in on the login sheet that [main] shows (the main screen's, or a guest's passenger page's): the number,
     * then the OTP the stand-in sent; returns the user's key.
     */
    fun login(main: FragmentActivity, mobile: String = MOBILE): String {
        check(JobTestSupport.awaitMain { main.supportFragmentManager.findFragmentByTag("Login")?.isAdded == true })
        val sheet = main.supportFragmentManager.findFragmentByTag("Login") as ABBottomSheetLoginFragment
        val step = { (sheet.childFragmentManager.findFragmentById(R.id.nav_controller_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment }
        (step() as ABLoginFragmentNew).binding.loginWithMobileEditText.setText(mobile)
        shadowOf(Looper.getMainLooper()).idle()
        (step() as ABLoginFragmentNew).binding.loginCardView.performClick()
        check(JobTestSupport.awaitMain { step() is ABOTPFragment })
        AccountTestSupport.showWindow(sheet.dialog!!.window!!)
        val otp = (step() as ABOTPFragment).dataBinding
        val boxes = listOf(otp.otpDigit1, otp.otpDigit2, otp.otpDigit3, otp.otpDigit4, otp.otpDigit5, otp.otpDigit6)
        BackendServer.current().otpSentTo(mobile)!!.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        shadowOf(Looper.getMainLooper()).idle()
        otp.verifyText.performClick()
        // the tick animation plays before the sheet closes (or shows a new user's name step): its frames need the clock to move
        check(JobTestSupport.awaitMain(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); !sheet.isAdded || step() is ABProfileSaveFragment })
        // a new user skips the name step
        if (sheet.isAdded) step()!!.requireView().findViewById<View>(R.id.skipTextview).performClick()
        check(JobTestSupport.awaitMain { !sheet.isAdded })
        return BackendServer.current().userKey(mobile)!!
    }

    /**
     * Books and pays seats on the Hyderabad - Vijayawada bus (RT-410, 23:00) [daysAhead] days on; returns its ticket
     * number (or, not [paid], the order id of the booking left unpaid at the gateway); [addOns] are the block's add-on fields.
     */
    fun book(server: BackendServer, key: String, daysAhead: Long, seats: List<String> = listOf("5"), paid: Boolean = true, addOns: String = ""): String {
        val date = LocalDate.now().plusDays(daysAhead).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH))
        val passengers = seats.joinToString(",") { """{"seat":"$it","adultname":"Asha","lastname":"Rao","adultage":"30","gender":"F"}""" }
        val order = post(server, "AppBooking", key, """{"key":"$key","serviceId":"S1004","jdate":"$date","selectedSeats":"${seats.joinToString(",")}",
            "boardingPointId":"301","droppingPointId":"1001","EmailID":"asha@example.com","mobileNo":"$MOBILE","passengers":[$passengers]$addOns}""")
        val orderId = order.get("order_id").asString
        if (!paid) return orderId
        check(server.markPaid(orderId))
        return post(server, "GetTicketDetails", key, """{"order_id":"$orderId"}""")
            .getAsJsonArray("ticketList")[0].asJsonObject.get("PNR").asString
    }

    /** Cancels the whole ticket at the backend (as another device of the user would). */
    fun cancel(server: BackendServer, key: String, ticket: String) {
        post(server, "ConfirmCancellation", key, """{"key":"$key","ticket_num":"$ticket"}""")
    }

    private fun post(server: BackendServer, name: String, key: String, body: String): JsonObject {
        val c = URL(server.baseUrl() + "/app/v81/" + name).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authenticate", key)
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    /** Starts the app again from its launcher, as a user opens it a second time (the state of the first start kept). */
    fun launchAgain(): ABMainActivity {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(ABSplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return com.zensavel.mobile.AccountTestSupport.followTo(splash, ABMainActivity::class.java)
    }

    /** Opens the bookings tab of the main screen and waits until it lists the ticket; returns the tab's view. */
    fun showBookings(main: ABMainActivity, ticket: String): View {
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(2)!!.select()
        val trips = main.findViewById<View>(R.id.trips_container)
        check(awaitText(trips, ticket)) { JobTestSupport.texts(trips).toString() + "\n" + dump(trips, "") }
        return trips
    }

    /** Opens the bookings tab, taps the ticket's card and returns the trip details that it starts. */
    fun openTrip(main: ABMainActivity, ticket: String): ABTripDetailsActivity {
        find(showBookings(main, ticket)) { it.id == R.id.mainLayout }!!.performClick()
        return JobTestSupport.follow(main, ABTripDetailsActivity::class.java)
    }

    /** Lets the main looper run, frames (list layouts) included, until [view] shows [text]. */
    fun awaitText(view: View, text: String, timeoutMs: Long = 10_000): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (JobTestSupport.texts(view).contains(text)) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun dump(view: View, indent: String): String {
        val self = indent + view.javaClass.simpleName + " v=" + view.visibility + " " + view.width + "x" + view.height +
            (if (view is android.widget.TextView) " '" + view.text + "'" else "") +
            (if (view is android.widget.AdapterView<*>) " count=" + view.adapter?.count else "") + "\n"
        return self + if (view is ViewGroup) (0 until view.childCount).joinToString("") { dump(view.getChildAt(it), "$indent  ") } else ""
    }

    /** The first visible view under [view] that satisfies [test], depth first. */
    fun find(view: View, test: (View) -> Boolean): View? = when {
        view.visibility != View.VISIBLE -> null
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }
}
