package com.zensavel.mobile.fragments

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.GridView
import android.widget.RatingBar
import android.widget.TextView
import backend.BackendServer
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A completed trip is rated from its details on the questions the trip names: with no stars
 * the rating is refused, with four stars and a question ticked it is sent.
 */
@RunWith(RobolectricTestRunner::class)
class ABTripsFeedbackActivityTest {

    @Test
    fun ratingWithNoStarsIsRefusedAndARatedTripIsSent() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val key = TripsTestSupport.login(main)
        val ticket = TripsTestSupport.book(server, key, daysAhead = 1)
        server.advanceClock(Duration.ofDays(3)) // the journey is over
        val details = TripsTestSupport.openTrip(main, ticket)

        details.findViewById<Button>(R.id.tripDetailsRateButton).performClick()
        val feedback = JobTestSupport.follow(details, ABTripsFeedbackActivity::class.java)
        val submit = feedback.findViewById<Button>(R.id.submitButton)
        val questions = feedback.findViewById<GridView>(R.id.gridScrollView)
        SearchSteps.layOut(feedback.window.decorView)
        assertEquals(listOf("Punctuality", "Cleanliness", "Staff Behaviour", "Overall Experience"), JobTestSupport.texts(questions))
        questions.getChildAt(1).findViewById<View>(R.id.itemLayout).performClick()
        assertEquals(listOf("2"), feedback.ratedIds)

        submit.performClick()
        awaitAlert("Please give a rating from 1 to 5")

        feedback.findViewById<RatingBar>(R.id.overallRatingBar).rating = 4f
        submit.performClick()
        awaitAlert("Thanks for your feedback")
    }

    /** With the backend out of reach, a rated trip's send fails and the screen shows the error that the failure gives. */
    @Test
    fun aFailedSendShowsItsError() {
        val server = JobTestSupport.prepare()
        val main = JobTestSupport.launchMain()
        val key = TripsTestSupport.login(main)
        val ticket = TripsTestSupport.book(server, key, daysAhead = 1)
        server.advanceClock(Duration.ofDays(3))
        val details = TripsTestSupport.openTrip(main, ticket)
        val port = server.port()
        server.stop()
        try {
            details.findViewById<Button>(R.id.tripDetailsRateButton).performClick()
            val feedback = JobTestSupport.follow(details, ABTripsFeedbackActivity::class.java)
            feedback.findViewById<RatingBar>(R.id.overallRatingBar).rating = 4f
            feedback.findViewById<Button>(R.id.submitButton).performClick()
            val error = feedback.findViewById<TextView>(R.id.errorTextView)
            assertTrue("error view is not shown", JobTestSupport.awaitMain { error.visibility == View.VISIBLE })
            assertTrue(error.text.isNotEmpty())
        } finally {
            BackendServer.start(port) // the app keeps the base URL it first read: later tests need the same port
        }
    }

    /** The app feedback form of the account tab is sent with the keyboard's Done key on its message field. */
    @Test
    fun appFeedbackIsSentWithTheDoneKey() {
        val main = JobTestSupport.launchMain()
        main.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.supportFragmentManager.fragments.first { it is ABMenuFragment }.requireView()
        val row = menu.findViewById<View>(R.id.feedbackLayout)
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        JobTestSupport.tap(row)
        val form = JobTestSupport.follow(main, ABWriteFeedbackFragment::class.java).dataBinding
        form.fourthEditText.setText("Asha Rao")
        form.firstEditText.setText("asha@example.com")
        form.thirdEditText.setText("9876543210")
        form.secondEditText.setText("The seat map was easy to use")

        form.secondEditText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitAlert(main.getString(R.string.feedback_success_message))
    }

    /** The app's first start may ask for the location at any moment, so the alert is looked for among those shown. */
    private fun awaitAlert(message: String) =
        assertTrue(AccountTestSupport.dialogMessages().toString(), JobTestSupport.awaitMain { message in AccountTestSupport.dialogMessages() })
}
