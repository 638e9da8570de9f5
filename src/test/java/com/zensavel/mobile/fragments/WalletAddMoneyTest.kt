package com.zensavel.mobile.fragments

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J24 as far as the app joins it: an amount below the wallet's minimum is refused; one in range goes to the
 * payment options with the amount. (Paying needs the options screen's add-money order, see the report.)
 */
@RunWith(RobolectricTestRunner::class)
class WalletAddMoneyTest {

    @Test
    fun anAmountBelowTheMinimumIsRefusedAndOneInRangeGoesToPayment() {
        val main = JobTestSupport.launchMain()
        WalletJobs.signIn(backend.BackendServer.current(), "9876543210", "Asha Rao")
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(1)!!.select()
        val view = WalletJobs.openWalletPage(main, R.string.addMoney).requireView()
        val amount = view.findViewById<EditText>(R.id.addMoneyEditText)
        val error = view.findViewById<TextView>(R.id.addMoneyErrorTextView)

        amount.setText("5")
        view.findViewById<View>(R.id.addMoneyButton).performClick()
        assertTrue(error.isShown)
        assertEquals("Amount to be added should be greater than Rs 10.", error.text.toString())

        view.findViewById<View>(R.id.eightNinetyNine).performClick()
        view.findViewById<View>(R.id.addMoneyButton).performClick()
        var next: Intent? = null // past the wallet's first-visit tutorial and the start's phone-number picker
        assertTrue(JobTestSupport.awaitMain {
            while (next == null) {
                val started = shadowOf(main).nextStartedActivity ?: break
                if (started.component?.className == ABFinalPaymentFragment::class.java.name) next = started
            }
            next != null
        })
        val payment = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, next).setup().get()
        assertEquals("899", payment.intent.getStringExtra("amount"))
        assertTrue(payment.intent.getBooleanExtra("isFromAddMoney", false))
        assertTrue(JobTestSupport.texts(payment.window.decorView).contains("UPI"))
    }
}
