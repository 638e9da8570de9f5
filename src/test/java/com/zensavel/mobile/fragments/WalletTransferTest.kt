/*
 * Exercises the wallet's transfer page. One test drives the transfer form against the backend
 * server and checks both the refusal of an unknown number and a completed transfer. The other
 * feeds the activity an empty permission result for the contacts picker. Both tests sign in,
 * select wallet tab 1 and reach the page through WalletJobs.openWalletPage, which selects the
 * transfer tab by its title. Dialogs are found through ShadowDialog's latest dialog, so the order
 * of the steps decides which dialog is inspected.
 */
package com.zensavel.mobile.fragments

import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A transfer to a number with no account is refused; one to a known user, confirmed by OTP, moves the money. */
@RunWith(RobolectricTestRunner::class)
class WalletTransferTest {

    @Test
    fun transferToAnUnknownNumberIsRefusedAndToAUserMovesTheMoney() {
        val main = JobTestSupport.launchMain()
        // Kept so the test can read the OTP the server sent and check the server-side balance
        // afterwards.
        val server = backend.BackendServer.current()
        AccountTestSupport.signIn(main, "9876543210")
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(1)!!.select()
        val transfer = WalletJobs.openWalletPage(main, R.string.transferMoney)
        val view = transfer.requireView()

        view.findViewById<EditText>(R.id.topUpNumberEditText).setText("9000000001")
        view.findViewById<EditText>(R.id.amountEditText).setText("150")
        view.findViewById<android.view.View>(R.id.transferMoneyButton).performClick()
        val error = view.findViewById<TextView>(R.id.transferErrorTextView)
        // The refusal arrives asynchronously, so the test polls until the error view is shown and
        // holds some text.
        assertTrue(JobTestSupport.awaitMain { error.isShown && error.text.isNotEmpty() })
        assertEquals("No account with mobile 9000000001", error.text.toString())

        // Only the number changes; the amount field still holds 150 from the refused attempt.
        view.findViewById<EditText>(R.id.topUpNumberEditText).setText("9123456780")
        view.findViewById<android.view.View>(R.id.transferMoneyButton).performClick()
        assertTrue(JobTestSupport.awaitMain { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.inputOtp) != null })
        val otp = ShadowDialog.getLatestDialog()
        // The OTP is taken from the server's record of the code sent to the sender's number, not
        // the recipient's.
        otp.findViewById<EditText>(R.id.inputOtp).setText(server.otpSentTo("9876543210"))
        otp.findViewById<android.view.View>(R.id.btn_verify_otp).performClick()
        assertTrue(JobTestSupport.awaitMain { ShadowDialog.getLatestDialog() is AlertDialog })
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(done.findViewById<TextView>(android.R.id.message)!!.text.contains("sent to 9123456780"))
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val balance = main.findViewById<TextView>(R.id.abhicashAmountTextView)
        // The sender's balance starts at 500.00 (as the wallet tab test shows) and 150 is sent,
        // leaving 350.00; endsWith skips the currency symbol in front.
        assertTrue(JobTestSupport.awaitMain { balance.text.endsWith("350.00") })
        // The recipient's balance on the server is exactly the 150 sent, which holds because that
        // user starts with no wallet entries; 0.001 allows for floating-point error.
        assertEquals(150.0, server.walletBalance(server.userKey("9123456780")), 0.001)
    }

    @Test
    fun aContactsPermissionRequestEndedWithNoAnswerCountsAsRefused() {
        val main = JobTestSupport.launchMain()
        AccountTestSupport.signIn(main, "9876543210")
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(1)!!.select()
        val transfer = WalletJobs.openWalletPage(main, R.string.transferMoney)
        transfer.requireView().findViewById<android.view.View>(R.id.contactImageView).performClick()
        val asked = shadowOf(main).lastRequestedPermission
        // An empty grant array is what the activity receives when a permission request ends
        // without an answer; the test expects the same toast as for a denial.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(0)) // the request was interrupted
        // Because the condition is never true, awaitMain just runs the main looper up to its 500
        // limit, which gives the toast time to be posted.
        JobTestSupport.awaitMain(500) { false }
        assertEquals("Access to display the contacts denied..", ShadowToast.getTextOfLatestToast())
    }
}
