package com.zensavel.mobile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.PicassoProvider
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * J01: the launcher intent opens the splash screen, which after its delay starts the main screen:
 * five bottom tabs, the home tab showing, and the app's start data fetched from the backend.
 * Run alone (`mvn -q test -Dtest=AppStartTest`) it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensTheMainScreenWithItsTabs() {
        // the app's own crash handler ends the process; here a background SDK thread's failure is only logged
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        BackendServer.shared()
        // the OS starts the libraries' content providers with the process; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.app.abhibus.com.squareup.picasso")
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(ABSplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(ABSplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ABMainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(ABMainActivity::class.java, next).setup().get()
        awaitMain { AppPreferences.getInstance().getInitiateAppResponse() != null }
        val tabs = main.findViewById<TabLayout>(R.id.main_tab_layout)
        assertEquals(5, tabs.tabCount)
        assertEquals(0, tabs.selectedTabPosition)
        assertTrue(main.supportFragmentManager.fragments.any { it is ABMainFragment })
        assertNotNull(AppPreferences.getInstance().getInitiateAppResponse())
        println("Main screen: " + texts(main.window.decorView).joinToString(" | "))
    }

    /** Runs the main looper until the condition holds: the app's calls answer on OkHttp threads. */
    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
