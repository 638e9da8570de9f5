package com.zensavel.mobile.fragments

import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertTrue

/** What the wallet tests share: a page of the wallet tab. */
object WalletJobs {

    /** Waits for the wallet tab's pages and selects the one titled [title]; returns its fragment. */
    fun openWalletPage(main: ABMainActivity, title: Int): ABLatestTransactionFragment {
        val text = main.getString(title)
        fun tabs() = main.findViewById<TabLayout>(R.id.abhiCash_tab_layout)
        assertTrue(JobTestSupport.awaitMain { tabs() != null && (0 until tabs().tabCount).any { tabs().getTabAt(it)!!.text.toString() == text } })
        val tabs = tabs()
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == text }.select()
        val detail = main.supportFragmentManager.fragments.filterIsInstance<ABAbhiCashDetailFragment>().first()
        assertTrue(JobTestSupport.awaitMain {
            (detail.pagerAdapter.currentFragment as? ABLatestTransactionFragment)?.view != null &&
                detail.viewPager.currentItem == tabs.selectedTabPosition
        })
        return detail.pagerAdapter.currentFragment as ABLatestTransactionFragment
    }
}
