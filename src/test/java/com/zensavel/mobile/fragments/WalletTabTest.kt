/*
 * Drives the main activity under Robolectric through the wallet tab, once as a guest and once
 * after signing in, and reads what the tab renders. Each test launches the activity through
 * JobTestSupport and selects tab index 1 of the main tab layout. It then polls the main looper
 * with awaitMain until the expected fragment or text appears, and only then asserts. The signed-in
 * checks read both the visible texts and the transaction list adapter behind the page, so they
 * depend on what the backend server holds for the number used.
 */
package com.zensavel.mobile.fragments

import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wallet tab shows the showcase to a guest, and the balance and transactions (or that there are none) to a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class WalletTabTest {

    @Test
    fun guestSeesTheShowcaseAndAUserTheirBalanceAndTransactions() {
        val main = JobTestSupport.launchMain()
        val tabs = main.findViewById<TabLayout>(R.id.main_tab_layout)
        // As a guest, selecting index 1 of the main tab layout leads to the showcase fragment
        // rather than to the balance page.
        tabs.getTabAt(1)!!.select()
        JobTestSupport.awaitMain { main.supportFragmentManager.fragments.any { it is ABAbhicashShowCaseFragment } }
        assertTrue(main.findViewById<android.view.View>(R.id.showcaseLoginButton).isShown)

        AccountTestSupport.signIn(main, "9876543210")
        // Another tab is selected first so that tab 1 is selected anew after sign-in; selecting a
        // tab that is already selected counts only as a reselection.
        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(1)!!.select()
        val wallet = main.findViewById<android.view.View>(R.id.abhicash_container)
        // Waits for a transaction's text, which appears only once the history has loaded, then
        // reads all the texts once into shown.
        JobTestSupport.awaitMain { JobTestSupport.texts(wallet).contains("Welcome bonus") }
        val shown = JobTestSupport.texts(wallet)
        println("Wallet tab: " + shown.joinToString(" | "))
        assertEquals(main.getString(R.string.rupee_string) + "500.00",
            main.findViewById<android.widget.TextView>(R.id.abhicashAmountTextView).text.toString())
        assertTrue(shown.containsAll(listOf("Welcome bonus", "SEED-2", "Cr " + main.getString(R.string.rupee_string) + "100.00")))
        val history = main.supportFragmentManager.fragments.filterIsInstance<ABAbhiCashDetailFragment>().first()
            .pagerAdapter.currentFragment as ABLatestTransactionFragment
        // The list view wraps its adapter in a HeaderViewListAdapter, so the row count comes from
        // the wrapped adapter and leaves out any header or footer views.
        assertEquals(2, (history.transactionsListView.adapter as android.widget.HeaderViewListAdapter).wrappedAdapter.count)
    }

    @Test
    fun anEmptyHistoryShowsTheNoTransactionsMessage() {
        val main = JobTestSupport.launchMain()
        AccountTestSupport.signIn(main, "9123456780") // a user with no wallet entries
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(1)!!.select()
        val message = { main.findViewById<android.widget.TextView>(R.id.primeFailureTitleTextView) }
        // Polls because the message view may not be in the hierarchy until the empty history has
        // loaded; the ?. covers a lookup that returns null.
        assertTrue(JobTestSupport.awaitMain { message()?.isShown == true })
        assertEquals(main.getString(R.string.no_transactions_display), message().text.toString())
    }
}
