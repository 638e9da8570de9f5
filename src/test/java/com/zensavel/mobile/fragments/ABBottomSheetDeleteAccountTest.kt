/*
 * Signs in a user on the main screen, opens the profile and taps its delete row, then finds the
 * sheet by its "DeleteAccount" tag and presses its Compose text. It polls until the final dialog
 * appears, then checks the deletion both in the app's stored user and on the test backend.
 */
package com.zensavel.mobile.fragments

import android.os.Looper
import android.view.View
import backend.BackendServer
import com.app.abhibus.R
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.ABBottomSheetDeleteAccountFragment
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** From the profile the user confirms the delete-account sheet; the account goes and the user is signed out. */
@RunWith(RobolectricTestRunner::class)
class ABBottomSheetDeleteAccountTest {

    @Test
    fun theAccountIsDeactivatedAndTheUserLoggedOut() {
        val main = JobTestSupport.launchMain()
        AccountTestSupport.signIn(main, "9123456780")
        val profile = ABProfileDetailFragmentTest.openProfile(main)
        profile.findViewById<View>(R.id.deleteAccountLayout).performClick()
        // Half a second of looper time runs what the click posted; the cast on the next line
        // throws if no fragment is found under that tag yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val sheet = profile.supportFragmentManager.findFragmentByTag("DeleteAccount") as ABBottomSheetDeleteAccountFragment
        AccountTestSupport.clickComposeText(sheet.requireView(), "Delete Account")

        // Each poll moves the main looper 50 ms, so delayed work and reply callbacks run; a
        // timeout comes back as false, not an exception.
        val deleted = JobTestSupport.awaitMain(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); AccountTestSupport.lastDialogMessage() == "Your account is deleted" }
        assertTrue("dialogs shown: ${AccountTestSupport.dialogMessages()}", deleted)
        // The signed-out check alone could pass without a server call, so the backend must also no
        // longer know the number.
        assertNull(AppPreferences.getInstance().getUser())
        assertNull(BackendServer.current().userKey("9123456780"))
    }
}
