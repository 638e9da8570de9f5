package com.zensavel.mobile.fragments

import android.app.AlarmManager
import android.app.NotificationManager
import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import backend.BackendServer
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.utils.boardingbharosa.notification.NotificationReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The confirmation's own actions after a paid booking: the trip reminder, share, send, rate, book the return and home. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ConfirmationActionsTest {

    /** The texts of the dialogs showing now. */
    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { JobTestSupport.texts(it.window!!.decorView) }

    @Test
    fun theConfirmationsActionsRun() {
        val server = JobTestSupport.prepare()
        BookingStart.onConfirmation(server) { screen, status ->
            JobTestSupport.awaitMain(500) { false }
            val ticket = BookingStart.ticketOf(server, status)

            // the trip reminder: an alarm before boarding, for the destination and the order of the ticket
            val alarm = shadowOf(screen.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
            val reminder = shadowOf(alarm.operation).savedIntent
            assertEquals(NotificationReceiver::class.java.name, reminder.component!!.className)
            assertEquals(listOf("Tirupati", ticket.getHistory_id()), listOf(reminder.getStringExtra("destination_name"), reminder.getStringExtra("order_id")))

            // share: the phone's chooser with the ticket in words
            screen.findViewById<View>(R.id.shareTicketImageView).performClick()
            val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(ticket.getPNR()))

            // send the ticket: with no address the screen asks for one; the toggle opens the closed fields, Submit
            // refuses a wrong email and sends to a right one, the toggle and fields then giving way to where it went
            screen.findViewById<View>(R.id.shareButton).performClick()
            assertTrue(dialogs().contains("Please enter Email or mobile number"))
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
            val email = screen.findViewById<EditText>(R.id.firstEditText)
            assertFalse(email.isShown)
            screen.findViewById<View>(R.id.shareHeaderLayout).performClick()
            assertTrue(email.isShown)
            email.setText("asha.rao@example")
            screen.findViewById<View>(R.id.submitButton).performClick()
            assertEquals("Please enter valid Email", email.error?.toString())
            email.setText("asha.rao@example.com")
            screen.findViewById<View>(R.id.submitButton).performClick()
            val sentTo = screen.findViewById<TextView>(R.id.sentEmailTextView)
            assertTrue(SearchSteps.awaitResults { sentTo.isShown && sentTo.text.toString() == "asha.rao@example.com" })
            assertFalse(screen.findViewById<View>(R.id.shareHeaderLayout).isShown || email.isShown)

            // rate: five stars, and the app asks for a review
            val stars = SearchSteps.descendants(screen.window.decorView).filterIsInstance<RatingBar>().single { it.onRatingBarChangeListener != null }
            stars.rating = 5f
            stars.onRatingBarChangeListener.onRatingChanged(stars, 5f, true)
            assertTrue(SearchSteps.awaitResults { dialogs().containsAll(listOf(screen.getString(R.string.do_you_like), "Love it")) })
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }

            // book the return: home, with the route turned round for the search of the way back
            screen.findViewById<View>(R.id.bookReturnLayoutButton).performClick()
            val home = shadowOf(screen).nextStartedActivity
            assertEquals(ABMainActivity::class.java.name, home.component!!.className)
            val route = home.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchData
            assertEquals(listOf("Tirupati", "Hyderabad"), listOf(route.sourceName, route.destinationName))

            // home: the Home action's row goes back to the main screen
            screen.findViewById<View>(R.id.homeLayout).performClick()
            assertEquals("Confirmation", shadowOf(screen).nextStartedActivity.getBundleExtra("searchInfo")!!.getString("Confirmation"))
        }
        JobTestSupport.settle()
    }

    /** The ticket card's Download, scrolled to, on a phone whose user lets the app notify. */
    private fun downloadButton(screen: ABConfirmationActivity): TextView {
        val download = screen.findViewById<View>(R.id.downloadTicketLayout)
        assertTrue(download.isShown)
        shadowOf(screen.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // the user has let the app notify (its download's progress)
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath()) // as on a phone, Downloads lies in the shared storage
        val button = SearchSteps.descendants(download).filterIsInstance<TextView>().single { it.isShown && it.text.toString() == "Download ticket" }
        SearchSteps.frames()
        button.requestRectangleOnScreen(Rect(0, 0, button.width, button.height), true) // the screen scrolled down to it
        return button
    }

    /** Download on the ticket card saves the ticket's PDF, from the link the ticket came with, in the phone's Downloads. */
    @Test
    fun theConfirmationsDownloadSavesTheTicket() {
        val server = JobTestSupport.prepare()
        BookingStart.onConfirmation(server) { screen, status ->
            JobTestSupport.awaitMain(500) { false }
            val ticket = BookingStart.ticketOf(server, status).getPNR()
            val button = downloadButton(screen)
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            JobTestSupport.tap(button)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // a press in a scrolling screen takes a moment
            // the app says so once the ticket is saved, and the PDF in Downloads is the ticket's
            assertTrue(JobTestSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "Download Completed. Please check in your download file" })
            val pdf = downloads.listFiles()!!.single()
            assertTrue(pdf.readText().startsWith("%PDF") && pdf.readText().contains(ticket))
            // saved under the ticket's PNR, the file that the notification of the download opens
            val opens = shadowOf(shadowOf(screen.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent).savedIntent.data!!.lastPathSegment
            assertEquals(listOf("Abhibus_$ticket.pdf", "Abhibus_$ticket.pdf"), listOf(pdf.name, opens))
        }
        JobTestSupport.settle()
    }

    /** With the server out of reach, Download says it failed, not that the ticket was saved. */
    @Test
    fun aDownloadThatReachesNoServerSaysItFailed() {
        val server = JobTestSupport.prepare()
        BookingStart.onConfirmation(server) { screen, _ ->
            JobTestSupport.awaitMain(500) { false }
            val button = downloadButton(screen)
            val port = server.port()
            server.stop()
            try {
                JobTestSupport.tap(button)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
                assertTrue(JobTestSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "Download Failed" })
            } finally {
                BackendServer.start(port) // the app keeps the base URL it first read: later tests need the same port
            }
        }
        JobTestSupport.settle()
    }
}
