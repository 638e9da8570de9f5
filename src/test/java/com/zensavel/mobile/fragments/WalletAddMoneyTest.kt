/*
 * Drives the wallet's Add money page from a signed-in main screen to the payment options
 * (ABFinalPaymentFragment) and then to the gateway (ABPaymentActivity), checking the backend's
 * balance along the way. openGateway does the shared part. It taps Add money, follows to the
 * options, taps their first option and follows the intent that tap starts to the gateway. Results
 * are handed back by hand with receiveResult, and the order matters: the gateway's result goes to
 * the options first, then the options' result goes to main.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.Intent
import android.webkit.WebView
import android.widget.LinearLayout
import android.view.KeyCharacterMap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The amount takes digits only; an amount below the wallet's minimum is refused; one in range goes to the payment options with the amount,
 * an option opens the gateway with the top-up order, and once the test has the order paid the wallet shows the
 * raised balance; an unpaid top-up closed at the gateway ends on the options with the backend's message.
 */
@RunWith(RobolectricTestRunner::class)
class WalletAddMoneyTest {

    @Test
    fun anAmountBelowTheMinimumIsRefusedAndAPaidTopUpRaisesTheBalance() {
        val main = JobTestSupport.launchMain()
        val server = backend.BackendServer.current()
        AccountTestSupport.signIn(main, "9876543210")
        // Selects the tab at index 1; openWalletPage then opens the page labelled by
        // R.string.addMoney.
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(1)!!.select()
        val view = WalletJobs.openWalletPage(main, R.string.addMoney).requireView()
        val amount = view.findViewById<EditText>(R.id.addMoneyEditText)
        val error = view.findViewById<TextView>(R.id.addMoneyErrorTextView)

        // The characters go in as key events rather than through setText, so the field's key
        // handling sees each one; six digits are sent.
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("987654".toCharArray()).forEach { amount.dispatchKeyEvent(it) }
        assertEquals("98765", amount.text.toString()) // five digits: a longer number stopped the app at Add Money
        view.findViewById<View>(R.id.addMoneyButton).performClick()
        // 98765 is over 10000, so the upper-limit message shows.
        assertEquals("Amount to be added should be less than Rs 10000.", error.text.toString())
        // Emptied first, so the next key events start from a blank field.
        amount.setText("")
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("5,".toCharArray()).forEach { amount.dispatchKeyEvent(it) }
        assertEquals("5", amount.text.toString()) // digits only: a typed comma stopped the app at Add Money
        view.findViewById<View>(R.id.addMoneyButton).performClick()
        assertTrue(error.isShown)
        // 5 is under 10, so the lower-limit message replaces the earlier one in the same view.
        assertEquals("Amount to be added should be greater than Rs 10.", error.text.toString())

        // This preset fills in the amount that the options screen receives as "899".
        view.findViewById<View>(R.id.eightNinetyNine).performClick()
        val (payment, next, gatewayIntent, gateway) = openGateway(main, view)
        assertEquals("899", payment.intent.getStringExtra("amount"))
        assertTrue(payment.intent.getBooleanExtra("isFromAddMoney", false))
        assertTrue(JobTestSupport.texts(payment.window.decorView).contains("UPI"))
        // The order id comes from the ABPaymentRequest serialized into the gateway intent's
        // addMoneyInfo bundle; marking that order paid at the server is what raises the balance.
        val order = gatewayIntent.getBundleExtra("addMoneyInfo")!!.getSerializable("ABPaymentRequest") as ABPaymentRequest
        assertTrue(server.markPaid(order.order))
        val web = gateway.findViewById<WebView>(R.id.webView)
        // Acts as the gateway's page landing on the API base URL plus "/mobile", which is expected
        // to make the gateway finish.
        shadowOf(web).webViewClient.onPageStarted(web, ABApiClient.baseUrl + "/mobile", null)
        assertTrue(JobTestSupport.awaitMain { gateway.isFinishing })
        // The gateway's result goes back to the options screen with the intent that started the
        // gateway.
        shadowOf(payment).receiveResult(gatewayIntent, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)
        // The options screen's result then goes to main with the intent main used to start it; it
        // is this result that leads to the dialog read next.
        shadowOf(main).receiveResult(next, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Payment successful", done.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Dismissing the dialog with its negative button leaves main to refresh the balance being
        // awaited.
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val balance = main.findViewById<TextView>(R.id.abhicashAmountTextView)
        assertTrue(JobTestSupport.awaitMain { balance.text.endsWith("1399.00") }) // 500 + 899
    }

    @Test
    fun aCancelledUnpaidTopUpLeavesTheGatewayWithItsMessage() {
        val main = JobTestSupport.launchMain()
        val server = backend.BackendServer.current()
        AccountTestSupport.signIn(main, "9876543210")
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(1)!!.select()
        val view = WalletJobs.openWalletPage(main, R.string.addMoney).requireView()
        // Plain digits, so setText is enough here.
        view.findViewById<EditText>(R.id.addMoneyEditText).setText("250")
        val (payment, _, gatewayIntent, gateway) = openGateway(main, view)
        assertEquals("250", payment.intent.getStringExtra("amount"))
        assertEquals("Amount payable: ₹250", payment.findViewById<TextView>(R.id.finalPaymentAmountText).text.toString())

        gateway.onBackPressed() // closing the payment, confirmed
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(JobTestSupport.awaitMain { gateway.isFinishing })
        shadowOf(payment).receiveResult(gatewayIntent, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)
        assertEquals("Payment not received", ShadowToast.getTextOfLatestToast())
        // The options screen stays open after the cancel.
        assertFalse(payment.isFinishing)
        // The balance stays at 500 because the order was never marked paid.
        assertEquals(500.0, server.walletBalance(server.userKey("9876543210")), 0.001)
    }

    @Test
    fun aSecondTapWhileTheTopUpIsOrderedOpensNoSecondOrder() {
        val main = JobTestSupport.launchMain()
        AccountTestSupport.signIn(main, "9876543210")
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(1)!!.select()
        val view = WalletJobs.openWalletPage(main, R.string.addMoney).requireView()
        view.findViewById<EditText>(R.id.addMoneyEditText).setText("250")
        view.findViewById<View>(R.id.addMoneyButton).performClick()
        val payment = AccountTestSupport.followTo(main, ABFinalPaymentFragment::class.java)
        val option = payment.findViewById<LinearLayout>(R.id.finalPaymentOptionsLayout).getChildAt(0)
        option.performClick()
        option.performClick() // tapped again before the order answers
        assertTrue(JobTestSupport.awaitMain { shadowOf(payment).peekNextStartedActivity() != null })
        JobTestSupport.settle()
        // Takes the first started activity off the queue, so the next read shows whether a second
        // one was started.
        shadowOf(payment).nextStartedActivity
        assertNull(shadowOf(payment).nextStartedActivity) // one order, one gateway
    }

    /**
     * Destructured in this order by the tests; optionsIntent is what main started and must be used
     * when passing the options' result back to main.
     */
    private data class TopUp(val options: ABFinalPaymentFragment, val optionsIntent: Intent, val gatewayIntent: Intent, val gateway: ABPaymentActivity)

    /** Taps Add money, opens the payment options it starts (past the first-visit tutorial and the phone-number picker) and their first option's gateway. */
    private fun openGateway(main: com.zensavel.mobile.ABMainActivity, view: View): TopUp {
        view.findViewById<View>(R.id.addMoneyButton).performClick()
        val payment = AccountTestSupport.followTo(main, ABFinalPaymentFragment::class.java)
        payment.findViewById<LinearLayout>(R.id.finalPaymentOptionsLayout).getChildAt(0).performClick()
        /**
         * Waits until the option's tap has started an activity, since the order may answer later.
         */
        assertTrue(JobTestSupport.awaitMain { shadowOf(payment).peekNextStartedActivity() != null })
        /**
         * Peeking reads the gateway intent without taking it off the queue.
         */
        val gatewayIntent = shadowOf(payment).peekNextStartedActivity()
        return TopUp(payment, payment.intent, gatewayIntent, JobTestSupport.follow(payment, ABPaymentActivity::class.java))
    }
}
