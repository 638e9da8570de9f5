package com.zensavel.mobile.fragments

import backend.BackendServer
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.scottyab.aescrypt.AESCrypt
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertTrue

/** What the wallet tests share: a signed-in stand-in user, and a page of the wallet tab. */
object WalletJobs {

    /** The state that the login screen leaves for a stand-in user: the profile stored with its fields encrypted. */
    fun signIn(server: BackendServer, mobile: String, name: String): User {
        val prefs = AppPreferences.getInstance()
        val hash = prefs.getAppSignatureHash()
        fun enc(s: String) = AESCrypt.encrypt(hash, s)
        val user = User("1", enc(name), enc("$mobile@example.com"), "", enc(mobile), "", enc(server.userKey(mobile)!!), "F",
            enc(name), enc(""), "1", "")
        prefs.setUser(user)
        return user
    }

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
