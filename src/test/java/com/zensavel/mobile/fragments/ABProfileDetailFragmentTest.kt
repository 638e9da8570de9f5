package com.zensavel.mobile.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.FullScreenActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J18: a signed-in user opens the profile from the account tab, edits the name and saves it. */
@RunWith(RobolectricTestRunner::class)
class ABProfileDetailFragmentTest {

    @Test
    fun anEditedNameIsSavedAndShown() {
        val main = JobTestSupport.launchMain()
        val key = AccountTestSupport.signIn("9123456780")
        val profile = openProfile(main)
        val name = profile.findViewById<EditText>(R.id.firstNameEditText)
        assertTrue(JobTestSupport.awaitMain { name.text.toString() == "Ravi Kumar" })

        val action = profile.findViewById<TextView>(R.id.actionMenu)
        action.performClick()
        name.setText("Ravi Shankar")
        action.performClick()
        assertTrue(JobTestSupport.awaitMain { AppPreferences.getInstance().getUser()?.firstName == "Ravi Shankar" })
        assertEquals("Edit", action.text.toString())
        assertEquals("Ravi Shankar", name.text.toString())
        val saved = AccountTestSupport.ask("GetProfile", key)
        assertTrue(saved, saved.contains("\"firstName\":\"Ravi\",\"lastName\":\"Shankar\""))
    }

    companion object {
        /** The account tab's login row opens the profile screen for a signed-in user. */
        fun openProfile(main: ABMainActivity): ABProfileDetailFragment {
            main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            val menu = main.supportFragmentManager.fragments.first { it is ABMenuFragment }
            menu.requireView().findViewById<View>(R.id.loginLayout).performClick()
            val profile = JobTestSupport.follow(main, ABProfileDetailFragment::class.java)
            // on the first visit the profile also opens its tutorial over itself; the user closes it
            JobTestSupport.awaitMain { profile.findViewById<EditText>(R.id.firstNameEditText).text.isNotEmpty() }
            val next = shadowOf(profile).peekNextStartedActivity()
            if (next?.component?.className == FullScreenActivity::class.java.name) shadowOf(profile).nextStartedActivity
            return profile
        }
    }
}
