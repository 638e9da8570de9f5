/*
 * Prefills a contact form from serialized extras and takes written comments. It posts the comments
 * with the rating, the signed-in user's key and, for a hire-bus booking, that booking's reference
 * number. ABApiClient.postUserComments reports back through the FeedbackListener methods, which
 * hide the loader and show an alert that cannot be cancelled. The screen closes only after OK on
 * an alert for a "Success" status. Mobile and email stay editable, and whatever those fields hold
 * at submit time is what gets sent.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse
import com.zensavel.mobile.utils.AppPreferences

/**
 * The feedback form a low rating (3 stars or less) opens from the bus and hire-bus confirmation
 * screens. The extras name, mobileNumber, email and rating prefill it; a hire-bus booking
 * ("isFromHireBus", "HireBusBookingResponse") also sends its booking number. The written comments
 * go to the user-comments endpoint.
 */
class ABShareFeedbackFragment : BaseActivity(), ABApiClient.FeedbackListener {

    private val session: AppPreferences by lazy { AppPreferences.getInstance() }
    private lateinit var nameEditText: EditText
    private lateinit var emailEditText: EditText
    private lateinit var mobileEditText: EditText
    private lateinit var commentsEditText: EditText
    /**
     * Holds the text of whatever serializable value came in, so an Integer 3 becomes "3"; it stays
     * null when there is no rating extra.
     */
    private var rating: String? = null
    /**
     * Set only for a hire-bus booking; it stays null otherwise, and then no ticket number goes
     * into the request.
     */
    private var bookingRefNo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_feedback)
        session.trackScreenView("Share Feedback")
        nameEditText = findViewById(R.id.feedbackNameEditText)
        emailEditText = findViewById(R.id.feedbackEmailEditText)
        mobileEditText = findViewById(R.id.feedbackMobileEditText)
        commentsEditText = findViewById(R.id.feedbackCommentsEditText)

        val extras = intent.extras
        if (extras != null) {
            // The safe cast turns a value of any other type into null, and setText(null) leaves
            // the field empty.
            nameEditText.setText(extras.getSerializable("name") as? String)
            emailEditText.setText(extras.getSerializable("email") as? String)
            mobileEditText.setText(extras.getSerializable("mobileNumber") as? String)
            rating = extras.getSerializable("rating")?.toString()
            // The booking is read only when the flag is true; a missing or differently typed
            // booking leaves bookingRefNo null.
            if (extras.getBoolean("isFromHireBus", false)) {
                val booking = extras.getSerializable("HireBusBookingResponse") as? ABHireBusBookingInfoResponse
                bookingRefNo = booking?.bookingInfo?.bookingRefNo
            }
        }
        // Without a rating the label keeps whatever text the layout gives it.
        if (rating != null) {
            findViewById<TextView>(R.id.ratingTextView).text = getString(R.string.rating_label, rating)
        }
        findViewById<Button>(R.id.submitFeedbackButton).setOnClickListener { submit() }
    }

    private fun submit() {
        // Trimmed, so comments made only of spaces count as empty and are rejected with the hint
        // as the error.
        val comments = commentsEditText.text.toString().trim()
        if (comments.isEmpty()) {
            commentsEditText.error = getString(R.string.feedback_hint)
            commentsEditText.requestFocus()
            return
        }
        if (!session.isNetworkConnected) {
            showAlert(getString(R.string.no_internet_connection), false)
            return
        }
        val request = ABRequest()
        request.setKey(session.getUser()?.getKey() ?: "")
        request.setMobile(mobileEditText.text.toString())
        request.setEmail(emailEditText.text.toString())
        // The rating goes out as it came in, null included, since the form has no rating input of
        // its own.
        request.setRating(rating)
        request.setSubject("Feedback")
        request.setComments(comments)
        // Only a hire-bus booking supplies a reference, which is sent as the ticket number.
        if (bookingRefNo != null) request.setTicket_no(bookingRefNo)
        showLoader()
        ABApiClient.getInstance().postUserComments(request, this)
    }

    override fun onFeedbackSuccess(response: ABLoginResponse?) {
        dismissProgressDialog()
        // Same status rule as elsewhere: a case-insensitive "Success" counts; a null response or
        // status counts as failure and falls back to the generic message.
        val success = response?.status != null && response.status.equals("Success", ignoreCase = true)
        showAlert(response?.message ?: getString(R.string.something_went_wrong), success)
    }

    override fun onFeedbackFailure(errorMessage: String?) {
        dismissProgressDialog()
        showAlert(errorMessage ?: getString(R.string.something_went_wrong), false)
    }

    private fun showAlert(message: String, finishAfter: Boolean) {
        // A late callback on a finishing activity shows nothing, instead of opening a dialog on a
        // closing window.
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(session.createFontSpannable(message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.alert_ok)) { dialog, _ ->
                dialog.dismiss()
                // finishAfter is true only for a successful post, so errors and offline attempts
                // keep the typed comments for a retry.
                if (finishAfter) finish()
            }
            .show()
    }
}
