/*
 * Each test launches the main screen, signs in one account and reaches the profile through
 * openProfile, which the companion also offers to other tests. Edits go through the profile's
 * in-place Edit/Save toggles via change, OTP screens are fed by submit with the code the
 * BackendServer records as sent, and confirm dismisses the success alert. Results are checked on
 * the screen, in the user AppPreferences caches and, where a key is kept, in the backend's
 * GetProfile answer. The other screens are never finished back onto the profile, so its lifecycle
 * is stepped by hand (pause and resume, or receiveResult) to make it read the profile again.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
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
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-in user opens the profile from the account tab, edits the name and date of birth and
 * saves them; the email and the mobile number change once the OTPs are entered (a wrong one is refused); the billing
 * address saved from the profile's Billing address row shows on the profile.
 */
@RunWith(RobolectricTestRunner::class)
class ABProfileDetailFragmentTest {

    @Test
    fun anEditedNameAndBirthDateAreSavedAndShown() {
        val main = JobTestSupport.launchMain()
        val key = AccountTestSupport.signIn(main, "9123456780")
        val profile = openProfile(main)
        val name = profile.findViewById<EditText>(R.id.firstNameEditText)
        // The name arrives from the backend asynchronously; it is awaited before editing so the
        // load cannot land after the typed text.
        assertTrue(JobTestSupport.awaitMain { name.text.toString() == "Ravi Kumar" })

        val action = profile.findViewById<TextView>(R.id.actionMenu)
        // The same actionMenu view first switches the fields into edit mode; the second click on
        // it saves.
        action.performClick()
        name.setText("Ravi Shankar")
        profile.findViewById<EditText>(R.id.dobEditText).setText("1990-05-17")
        action.performClick()
        assertTrue(JobTestSupport.awaitMain { AppPreferences.getInstance().getUser()?.firstName == "Ravi Shankar" })
        // After saving, the action reads Edit again.
        assertEquals("Edit", action.text.toString())
        assertEquals("Ravi Shankar", name.text.toString())
        val saved = AccountTestSupport.ask("GetProfile", key)
        // The backend splits the single name field at the space, so the two words come back as
        // firstName and lastName.
        assertTrue(saved, saved.contains("\"firstName\":\"Ravi\",\"lastName\":\"Shankar\""))
        assertTrue(saved, saved.contains("\"DOB\":\"1990-05-17\""))
    }

    @Test
    fun theEmailAndMobileNumberChangeWithTheirOtps() {
        val main = JobTestSupport.launchMain()
        val server = BackendServer.current()
        AccountTestSupport.signIn(main, "9123456780")
        val profile = openProfile(main)
        change(profile, R.id.emailEditTextView, R.id.emailEditText, "ravi.k@example.com")
        val email = AccountTestSupport.followTo(profile, ABVerifyOldMobileNoFragment::class.java)
        // The email change is verified on the old-number OTP screen, with the code the server sent
        // to the signed-in number.
        val sent = server.otpSentTo("9123456780")!!
        // The wrong code is picked to differ from the sent one: 000000, unless 000000 was sent, in
        // which case 111111.
        submit(email, if (sent == "000000") "111111" else "000000")
        assertTrue(JobTestSupport.awaitMain { email.findViewById<TextView>(R.id.errorTextView).text.toString() == "Invalid OTP" })
        submit(email, sent)
        confirm("Email updated")
        // the profile gets the OTP screen's result and reads the profile again
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, shadowOf(email).resultCode, shadowOf(email).resultIntent)
        // The user cached in AppPreferences takes the new email only after the profile has handled
        // the OTP screen's result.
        assertTrue(JobTestSupport.awaitMain { AppPreferences.getInstance().getUser()?.email == "ravi.k@example.com" })

        change(profile, R.id.mobileEditTextView, R.id.mobileEditText, "9000077788")
        val old = AccountTestSupport.followTo(profile, ABVerifyOldMobileNoFragment::class.java)
        // A mobile change takes two codes: the old number's first, and then, on the screen that
        // one opens, the new number's.
        submit(old, server.otpSentTo("9123456780")!!)
        val new = AccountTestSupport.followTo(old, ABVerifyNewMobileNoFragment::class.java)
        submit(new, server.otpSentTo("9000077788")!!)
        confirm("Mobile number updated")
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(profile); callActivityOnResume(profile) } // back on the profile
        assertTrue(JobTestSupport.awaitMain { AppPreferences.getInstance().getUser()?.mobileNumber == "9000077788" })
        assertEquals("9000077788", profile.findViewById<EditText>(R.id.mobileEditText).text.toString())
    }

    @Test
    fun aSavedBillingAddressShowsOnTheProfile() {
        val main = JobTestSupport.launchMain()
        val key = AccountTestSupport.signIn(main, "9123456780")
        val profile = openProfile(main)
        profile.findViewById<View>(R.id.billingAddressLayout).performClick()
        val billing = AccountTestSupport.followTo(profile, ABBillingAddressActivity::class.java)
        // Each pair is a TextInputLayout id and the text typed into its editText.
        listOf(R.id.postalAddressTextInputLayout to "12 Main Road, Ameerpet", R.id.pinCodeTextInputLayout to "500016",
            R.id.cityTextInputLayout to "Hyderabad", R.id.stateTextInputLayout to "Telangana")
            .forEach { (field, text) -> billing.findViewById<TextInputLayout>(field).editText!!.setText(text) }
        // The main looper is idled so the typed text is handled before the search button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        billing.findViewById<View>(R.id.searchButton).performClick()
        // The billing screen finishing is the sign that the address was saved.
        assertTrue(JobTestSupport.awaitMain { billing.isFinishing })
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(profile); callActivityOnResume(profile) } // back on the profile
        assertTrue(JobTestSupport.awaitMain { AppPreferences.getInstance().getUser()?.city == "Hyderabad" })
        // The profile shows the address joined as address, city, state and pin, separated by
        // commas.
        assertTrue(JobTestSupport.texts(profile.window.decorView).contains("12 Main Road, Ameerpet, Hyderabad, Telangana, 500016"))
        val saved = AccountTestSupport.ask("GetProfile", key)
        // The backend keeps the pin under zip, next to address, city and state.
        assertTrue(saved, saved.contains("\"address\":\"12 Main Road, Ameerpet\",\"city\":\"Hyderabad\",\"state\":\"Telangana\",\"zip\":\"500016\""))
    }

    /** Taps the row's Edit, types the new value and taps Save. */
    private fun change(profile: ABProfileDetailFragment, edit: Int, field: Int, value: String) {
        profile.findViewById<View>(edit).performClick()
        profile.findViewById<EditText>(field).setText(value)
        profile.findViewById<View>(edit).performClick()
    }

    /** Enters the code on an OTP screen of the email / mobile change and taps its button. */
    private fun submit(screen: android.app.Activity, code: String) {
        screen.findViewById<EditText>(R.id.enterCodeEditText).setText(code)
        screen.findViewById<View>(R.id.Next_button).performClick()
    }

    /** Waits for the message and taps its OK. */
    private fun confirm(message: String) {
        assertTrue(JobTestSupport.awaitMain { AccountTestSupport.lastDialogMessage() == message })
        // Several dialogs may have been shown, so the last one whose message matches is taken
        // rather than the latest; its OK is the negative button.
        val dialog = ShadowDialog.getShownDialogs().last { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Idling lets the dismissal and whatever it triggers run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /** The account tab's login row opens the profile screen for a signed-in user. */
        fun openProfile(main: ABMainActivity): ABProfileDetailFragment {
            // Tab index 4 is the account tab, whose menu fragment holds the login row.
            main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            // first() throws if no ABMenuFragment is attached, which fails the test here.
            val menu = main.supportFragmentManager.fragments.first { it is ABMenuFragment }
            menu.requireView().findViewById<View>(R.id.loginLayout).performClick()
            val profile = JobTestSupport.follow(main, ABProfileDetailFragment::class.java)
            // on the first visit the profile also opens its tutorial over itself; the user closes it
            JobTestSupport.awaitMain { profile.findViewById<EditText>(R.id.firstNameEditText).text.isNotEmpty() }
            val next = shadowOf(profile).peekNextStartedActivity()
            // The tutorial's intent is taken off the queue so later peeks and followTo calls see
            // the activity the test itself starts.
            if (next?.component?.className == FullScreenActivity::class.java.name) shadowOf(profile).nextStartedActivity
            return profile
        }
    }
}
