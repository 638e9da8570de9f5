/*
 * The test opens the tab at index 4 and takes the ABMenuFragment view. It then feeds an inbox
 * payload straight into CleverTap's InboxResponse, built from the SDK instance's core state. The
 * CleverTap inbox must be ready before the payload is processed, so the test waits for a readable
 * count first. It then expects the fragment's binding to show a count of 1, tapping the
 * Notifications row to start CTInboxActivity, and the SDK to hold exactly that message.
 */
package com.zensavel.mobile.fragments

import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import com.app.abhibus.R
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.inbox.CTInboxActivity
import com.clevertap.android.sdk.response.InboxResponse
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.databinding.BookingDetailsBinding
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A notification sent to the app inbox (CleverTap's service delivers it with its answer) is
 * counted on the account tab and listed in the inbox that the tab's Notifications row opens.
 */
@RunWith(RobolectricTestRunner::class)
class ABMenuFragmentInboxTest {

    @Test
    fun aNotificationReceivedIsListedInTheInbox() {
        val main = JobTestSupport.launchMain()
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
        // Idling the main looper lets the tab switch attach ABMenuFragment, so its view exists for
        // requireView.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.supportFragmentManager.fragments.first { it is ABMenuFragment }.requireView()
        val cleverTap = CleverTapAPI.getDefaultInstance(main)!!
        // The wait ends once inboxMessageCount reads zero or more, before any message is fed in.
        assertTrue(JobTestSupport.awaitMain { cleverTap.inboxMessageCount >= 0 })

        // The payload's date and wzrk_ttl are in seconds, so now + 86400 sets the expiry one day
        // ahead.
        val now = System.currentTimeMillis() / 1000
        val core = cleverTap.coreState
        InboxResponse(core.config, core.ctLockManager, core.callbackManager, core.controllerManager).processResponse(JSONObject(
            """{"inbox_notifs":[{"_id":"n-1","date":$now,"wzrk_ttl":${now + 86400},"isRead":false,"tags":[],"msg":{"type":"simple",
            "bg":"#FFFFFF","orientation":"p","tags":[],"content":[{"title":{"text":"Your bus leaves at 21:30","color":"#000000"},
            "message":{"text":"Board at Ameerpet","color":"#000000"},"media":{},"action":{"hasUrl":false,"hasLinks":false}}]}}]}"""),
            null, main)
        // The count reaches ticketText only after the SDK processes the message, so the test waits
        // for "1" rather than reading it at once.
        assertTrue(JobTestSupport.awaitMain { DataBindingUtil.getBinding<BookingDetailsBinding>(menu)!!.ticketText.text.toString() == "1" })

        val row = menu.findViewById<View>(R.id.notificationLayout)
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true) // the menu scrolled down to the Notifications row
        JobTestSupport.tap(row) // and the row tapped, as a finger does
        val inbox = shadowOf(main).nextStartedActivity
        assertEquals(CTInboxActivity::class.java.name, inbox.component!!.className)
        // Each single() fails the test unless the inbox holds exactly one message with exactly one
        // content entry.
        assertEquals("Your bus leaves at 21:30", cleverTap.allInboxMessages.single().inboxMessageContents.single().title)
    }
}
