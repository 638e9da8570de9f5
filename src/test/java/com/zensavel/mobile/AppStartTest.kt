package com.zensavel.mobile

import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The launcher intent opens the splash screen, which after its delay starts the main screen:
 * five bottom tabs, the home tab showing, and the app's start data fetched from the backend.
 * Run alone (`mvn -q test -Dtest=AppStartTest`) it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensTheMainScreenWithItsTabs() {
        val main = JobTestSupport.launchMain()
        JobTestSupport.awaitMain { AppPreferences.getInstance().getInitiateAppResponse() != null }
        val tabs = main.findViewById<TabLayout>(R.id.main_tab_layout)
        assertEquals(5, tabs.tabCount)
        assertEquals(0, tabs.selectedTabPosition)
        assertTrue(main.supportFragmentManager.fragments.any { it is ABMainFragment })
        assertNotNull(AppPreferences.getInstance().getInitiateAppResponse())
        println("Main screen: " + JobTestSupport.texts(main.window.decorView).joinToString(" | "))
    }
}
