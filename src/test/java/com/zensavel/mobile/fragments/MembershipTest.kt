package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.prime.ABPrimeConfirmationActivity
import com.zensavel.mobile.prime.ABPrimeStatusActivity
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate

/**
 * The home page's banner of the second of the plans on offer opens that plan with its benefits, and it is bought;
 * closed unpaid at the gateway, the user is told the payment was not received, and Notify me answers that no membership
 * is active; bought again from the banner and paid
 * (the test has it paid), the confirmation shows the plan active, and the account menu leads the member to the
 * status with its end date and what it has saved.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {

    @Test
    fun aPlanLeftUnpaidSaysSoAndAPaidOneShowsAsActive() {
        val main = JobTestSupport.launchMain()
        val server = backend.BackendServer.current()
        AccountTestSupport.signIn(main, "9876543210")

        // closed at the gateway, unpaid, and confirmed
        val unpaid = buyFromBanner(main)
        unpaid.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(JobTestSupport.awaitMain { shadowOf(unpaid).peekNextStartedActivity() != null })
        val failed = JobTestSupport.follow(unpaid, ABPrimeConfirmationActivity::class.java)
        assertEquals("Payment not received", failed.findViewById<TextView>(R.id.errorMessageTextView).text.toString())
        assertFalse(AppPreferences.getInstance().isPrimeMember)
        // Notify me asks about the plan: the backend finds no membership active, and the screen says so
        JobTestSupport.tap(failed.findViewById(R.id.notifyButton))
        assertTrue(JobTestSupport.awaitMain { AccountTestSupport.lastDialogMessage() == "No active membership" })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        failed.findViewById<View>(R.id.closeButton).performClick()

        // a while later the same banner, paid this time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val gateway = buyFromBanner(main)
        val order = gateway.intent.getBundleExtra("primeInfo")!!.getSerializable("ABPaymentRequest") as ABPaymentRequest
        assertTrue(server.markPaid(order.order))
        val web = gateway.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.onPageStarted(web, ABApiClient.baseUrl + "/mobile", null)
        assertTrue(JobTestSupport.awaitMain { shadowOf(gateway).peekNextStartedActivity() != null })
        val confirmation = JobTestSupport.follow(gateway, ABPrimeConfirmationActivity::class.java)
        val title = confirmation.findViewById<TextView>(R.id.primeConfirmTitleTextView)
        assertTrue(JobTestSupport.awaitMain { title.isShown && title.text.isNotEmpty() })
        assertEquals("Membership - 1 year is active", title.text.toString())
        assertTrue(AppPreferences.getInstance().isPrimeMember)

        // back home, the account menu now leads a member to the membership's status
        confirmation.findViewById<View>(R.id.primeHomeButton).performClick()
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
        assertTrue(JobTestSupport.awaitMain { main.findViewById<View>(R.id.abhibusPrimeLayout)?.isShown == true })
        main.findViewById<View>(R.id.abhibusPrimeLayout).performClick()
        val status = JobTestSupport.follow(main, ABPrimeStatusActivity::class.java)
        val validTill = status.findViewById<TextView>(R.id.validTillTextView)
        assertTrue(JobTestSupport.awaitMain { validTill.text.isNotEmpty() })
        assertEquals(LocalDate.now().plusDays(365).toString(), validTill.text.toString())
        assertTrue(JobTestSupport.texts(status.window.decorView).toString(), JobTestSupport.awaitMain { JobTestSupport.texts(status.window.decorView).contains("You saved ₹0") })
        JobTestSupport.settle()
    }

    @Test
    fun aConfirmationOpenedOfflineShowsThePlanOnceRetriedOnline() {
        val main = JobTestSupport.launchMain()
        val server = backend.BackendServer.current()
        AccountTestSupport.signIn(main, "9876543210")
        val gateway = buyFromBanner(main)
        val order = gateway.intent.getBundleExtra("primeInfo")!!.getSerializable("ABPaymentRequest") as ABPaymentRequest
        assertTrue(server.markPaid(order.order))
        val web = gateway.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.onPageStarted(web, ABApiClient.baseUrl + "/mobile", null)
        assertTrue(JobTestSupport.awaitMain { shadowOf(gateway).peekNextStartedActivity() != null })

        // the phone loses its network as the confirmation opens: it offers a retry, tapped once the network is back
        val manager = gateway.getSystemService(ConnectivityManager::class.java)
        val network = shadowOf(manager)
        val online = manager.activeNetworkInfo
        network.setActiveNetworkInfo(null)
        val confirmation = JobTestSupport.follow(gateway, ABPrimeConfirmationActivity::class.java)
        val error = confirmation.findViewById<View>(R.id.errorContainer)
        assertTrue(error.isShown)
        network.setActiveNetworkInfo(online)
        JobTestSupport.tap(confirmation.findViewById(R.id.retryButton))
        val title = confirmation.findViewById<TextView>(R.id.primeConfirmTitleTextView)
        assertTrue(JobTestSupport.awaitMain { title.isShown && title.text.isNotEmpty() })
        assertEquals("Membership - 1 year is active", title.text.toString())
        assertFalse("the no-internet error still shows over the plan", error.isShown)
        JobTestSupport.settle()
    }

    /** From the home page's banner of the plan, as the user sees it: its Buy button, then the first payment option's gateway. */
    private fun buyFromBanner(main: ABMainActivity): ABPaymentActivity {
        val banners = main.supportFragmentManager.fragments.filterIsInstance<ABMainFragment>().first().dataBinding.recyclerView
        assertTrue(JobTestSupport.awaitMain { banners.isShown && (banners.adapter?.itemCount ?: 0) > 1 })
        banners.scrollToPosition(1)
        assertTrue(JobTestSupport.awaitMain { banners.findViewHolderForAdapterPosition(1) != null })
        banners.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.mainOfferImageView).performClick()

        val prime = JobTestSupport.follow(main, ABPrimeActivity::class.java)
        val buy = prime.findViewById<TextView>(R.id.primeButton)
        assertTrue(JobTestSupport.awaitMain { buy.text.startsWith("Membership - 1 year") })
        val benefits = JobTestSupport.texts(prime.findViewById(R.id.primeImpInfoLayout))
        assertEquals(listOf("10% off every bus ticket", "Up to Rs.150 a booking", "Valid for 365 days", "From the day you buy"), benefits)
        buy.performClick()
        val options = AccountTestSupport.followTo(prime, ABFinalPaymentFragment::class.java)
        assertEquals("Amount payable: ₹299", options.findViewById<TextView>(R.id.finalPaymentAmountText).text.toString())
        val rows = options.findViewById<LinearLayout>(R.id.finalPaymentOptionsLayout)
        assertTrue(JobTestSupport.awaitMain { rows.childCount > 0 })
        rows.getChildAt(0).performClick()
        assertTrue(JobTestSupport.awaitMain { shadowOf(options).peekNextStartedActivity() != null })
        return JobTestSupport.follow(options, ABPaymentActivity::class.java)
    }
}
