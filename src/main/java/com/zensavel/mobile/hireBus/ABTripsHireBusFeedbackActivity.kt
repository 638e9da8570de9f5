/*
 * Collects feedback on a hire-bus trip and posts it to the server: an overall star rating plus a
 * yes/no flag for each question. onCreate reads the intent extras and loads questions from the
 * local Sugar store, or from a built-in default set. It narrows those questions to the rating ids
 * carried by the trip or by the ratings extra, and hands the result to a grid adapter. Moving the
 * rating bar above zero shows the submit button. Submitting builds a request from the current
 * rating and selectedIds and sends it when a network is available; the reply arrives through the
 * FeedbackCallback2 methods, whose dialogs then close the screen.
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RatingBar
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.HireBusFeedbackBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.adapter.ABHireBusFeebBackGridAdapter
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFeedbackQuestions
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.google.gson.Gson
import com.orm.SugarRecord
import java.util.Arrays

/**
 * Acts as its own feedback callback, so the API client reports the save result back into this
 * activity.
 */
class ABTripsHireBusFeedbackActivity : BaseActivity(), ABApiClient.FeedbackCallback2 {

    private lateinit var binding: HireBusFeedbackBinding
    private lateinit var appUtils: AppPreferences
    /**
     * Whole stars only, from 0 to 5; it is re-read from the rating bar on every change and again
     * at submit.
     */
    private var overallRating = 0
    private var trip: ABTrip? = null
    private var user: User? = null
    private var feedbackDialog: AlertDialog? = null
    private var submitted = false

    /**
     * Every known question, before filtering by rating ids.
     */
    private var questions: ArrayList<ABHireBusFeedbackQuestions>? = ArrayList()
    /**
     * The subset shown in the grid and, when it is not empty, the only questions sent at submit.
     */
    private var filteredQuestions: ArrayList<ABHireBusFeedbackQuestions>? = ArrayList()
    /**
     * Stays null when a trip is passed without rating_ids, and then nothing is filtered into the
     * grid.
     */
    private var ratingIds: Array<String>? = null

    private val feedbackSummary = ArrayList<String>()
    private var isDeepLink = false

    /**
     * Ids of the questions the user picked; submitFeedback matches them case-insensitively against
     * feedback_id, so each match becomes a "1" entry.
     */
    var selectedIds: ArrayList<String>? = ArrayList()
        private set
    /**
     * Sized to the full question list, not the filtered one.
     */
    var checkedFlags: BooleanArray? = null
        private set
    private var ratingsParam: String? = null
    private var refNo: String? = null
    /**
     * Replaced with a new list on every submit, so a retry never sends the ratings of an earlier
     * attempt.
     */
    private var ratingsList = ArrayList<Map<String, String>>()
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HireBusFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.apply {
            title = "Rate your stay experience"
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // The collections are reset here so that a recreated activity starts with empty lists.
        questions = ArrayList()
        filteredQuestions = ArrayList()
        selectedIds = ArrayList()
        ratingIds = null

        appUtils = AppPreferences.getInstance()

        // Load extras from Intent: refNo (String), ratings (String), completeTrip (Serializable) and deepLinkFeedback (Boolean)
        intent.extras?.let { extras ->
            refNo = extras.getString("refNo")
            ratingsParam =
                extras.getString("ratings") // comma-separated rating ids
            // The safe cast leaves trip null when the extra is missing or of another type; the
            // later code then relies on refNo and ratingsParam instead.
            trip = extras.getSerializable("completeTrip") as? ABTrip
            isDeepLink = extras.getBoolean("deepLinkFeedback")
        }

        // Title depends on whether we have a trip and its type
        val trip = trip

        if (trip != null) {
            // A trip whose type matches the "past" string resource, ignoring case, gets the normal
            // feedback title; any other trip type gets the cancellation title.
            if (trip.getType() != null && trip.type.equals(getString(R.string.past), ignoreCase = true)) {
                supportActionBar!!.title =
                    appUtils.createRobotoSpannable(getString(R.string.share_your_feedback))
            } else {
                supportActionBar!!.title =
                    appUtils.createRobotoSpannable("Cancellation Feedback")
            }
        } else supportActionBar!!.title =
            appUtils.createRobotoSpannable(getString(R.string.share_your_feedback))

        // Questions saved locally take priority over the built-in defaults.
        val savedQuestions = SugarRecord.listAll(ABHireBusFeedbackQuestions::class.java)
        questions = savedQuestions as ArrayList<ABHireBusFeedbackQuestions>

        if (questions == null || questions!!.size <= 0) {
            // Fallback used when nothing is stored: five questions with feedback ids "1" to "5",
            // parsed through the same model as the initial flags.
            val initialFlags = Gson().fromJson("{\"busHireFeedbackQuestions\":[{\"title\":\"Punctuality\",\"feedback_id\":\"1\"},{\"title\":\"Cleanliness\",\"feedback_id\":\"2\"},{\"title\":\"Staff Behaviour\",\"feedback_id\":\"3\"},{\"title\":\"Overall Experience\",\"feedback_id\":\"4\"},{\"title\":\"Service Rating\",\"feedback_id\":\"5\"}]}", ABInitialFlagsModel::class.java)
            if (initialFlags.busHireFeedbackQuestions != null) {
                questions = initialFlags.busHireFeedbackQuestions
            }
        }

        checkedFlags = BooleanArray(questions!!.size)
        Arrays.fill(checkedFlags, false)

        // Build ratingIds either from trip.rating_ids or from ratingsParam extra
        val tp = trip
        // With a trip, the ids come only from its rating_ids. Without one, the ratings extra is
        // required, because it is dereferenced with !!.
        if (tp != null) {
            if (tp.rating_ids != null) {
                // Dropping trailing empty strings handles a trailing comma: "1,3," splits to
                // ["1","3",""] and becomes ["1","3"].
                ratingIds = tp.rating_ids.split(",").dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            }
        } else {
            ratingIds = ratingsParam!!.split(",").dropLastWhile { it.isEmpty() }
                .toTypedArray()
        }

        binding.errorTextView.typeface = appUtils.typeface
        binding.submitButton.typeface = appUtils.typeface
        binding.ratingTextView.typeface = appUtils.typeface

        setupFeedbackGrid()
        loadUser()

        binding.overallRatingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { _, _, _ -> onRatingChanged() }

        binding.submitButton.setOnClickListener { v -> submitFeedback(v) }
        trip?.let {
            if (it.getType().equals("2", true)) {
                binding.errorTextView.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps each question whose feedback_id equals one of ratingIds, ignoring case. The order of
     * questions is kept, not the order of the ids. For example, ids 1 to 5 with ratingIds
     * ["3","1"] give [1,3]. An id listed twice adds its question twice.
     */
    private fun setupFeedbackGrid() {
        if (questions != null && questions!!.size > 0 && ratingIds != null) {
            val qCount = questions!!.size
            for (idx in 0 until qCount) {
                val fbId = questions!![idx].feedback_id
                for (id in ratingIds!!) {
                    if (fbId.equals(id, ignoreCase = true)) {
                        filteredQuestions!!.add(questions!![idx])
                    }
                }
            }
        }

        // The adapter is attached only when at least one question matched; otherwise the grid
        // stays empty.
        if (filteredQuestions != null && filteredQuestions!!.size > 0) {
            val gridAdapter = ABHireBusFeebBackGridAdapter(this, filteredQuestions)
            binding.gridScrollView.adapter = gridAdapter
        }
    }

    private fun loadUser() {
        user = appUtils.user
    }

    /**
     * Maps the star count to a label and controls the submit button, so no rating can be sent
     * while the count is zero.
     */
    private fun onRatingChanged() {
        // toInt truncates, so a half-star value such as 2.5 becomes 2 and shows "Bad".
        overallRating = binding.overallRatingBar.rating.toInt()
        when (overallRating) {
            0 -> {
                binding.ratingTextView.visibility = View.GONE
                binding.submitButton.visibility = View.GONE
            }
            1 -> {
                binding.ratingTextView.text = "Poor"
                binding.ratingTextView.visibility = View.VISIBLE
                binding.submitButton.visibility = View.VISIBLE
            }
            2 -> {
                binding.ratingTextView.text = "Bad"
                binding.ratingTextView.visibility = View.VISIBLE
                binding.submitButton.visibility = View.VISIBLE
            }
            3 -> {
                binding.ratingTextView.text = "Ok"
                binding.ratingTextView.visibility = View.VISIBLE
                binding.submitButton.visibility = View.VISIBLE
            }
            4 -> {
                binding.ratingTextView.text = "Good"
                binding.ratingTextView.visibility = View.VISIBLE
                binding.submitButton.visibility = View.VISIBLE
            }
            5 -> {
                binding.ratingTextView.text = "Excellent"
                binding.ratingTextView.visibility = View.VISIBLE
                binding.submitButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The view parameter comes from the click listener and is not read.
     */
    private fun submitFeedback(view: View) {
        overallRating = binding.overallRatingBar.rating.toInt()
        val request = ABTripWriteFeedBackRequest()

        // The reference is the trip's ticket number when a trip is present, otherwise the refNo
        // extra; if the chosen source is null, the reference is left unset.
        if (trip != null) {
            if (trip!!.ticketNo != null) {
                request.reference = trip!!.ticketNo
            }
        } else {
            if (refNo != null) {
                request.reference = refNo
            }
        }

        request.setOverall_rating(overallRating.toString())
        // Both collections are rebuilt from scratch so that repeated taps do not pile up entries.
        feedbackSummary.clear()
        ratingsList = ArrayList()

        val list = filteredQuestions
        // Every question gets at least one entry: one "1" for each matching selected id, or a
        // single "0" when none matches. For example, questions 1, 2 and 3 with selectedIds ["2"]
        // give [{1:0},{2:1},{3:0}] and the summary "1:0","2:1","3:0".
        if (list != null && list.size > 0) {
            for (i in list.indices) {
                var count = 0
                for (id in selectedIds!!) {
                    if (list[i].feedback_id.equals(id, ignoreCase = true)) {
                        count++
                        ratingsList.add(mapOf(list[i].feedback_id to "1"))
                        feedbackSummary.add(list[i].feedback_id + ":" + "1")

                    }
                }
                if (count == 0) {
                    ratingsList.add(mapOf(list[i].feedback_id to "0"))
                    feedbackSummary.add(list[i].feedback_id + ":" + "0")

                }
            }
        } else if (isDeepLink) {
            questions?.let { allQuestions ->
                if (allQuestions.size > 0) {
                    for (i in allQuestions.indices) {
                        var count = 0
                        for (id in selectedIds!!) {
                            if (allQuestions[i].feedback_id.equals(
                                    id,
                                    ignoreCase = true
                                )
                            ) {
                                count++
                                ratingsList.add(
                                    mapOf(
                                        allQuestions[i].feedback_id to "1"
                                    )
                                )
                                feedbackSummary.add(allQuestions[i].feedback_id + ":" + "1")
                            }
                        }
                        if (count == 0) {
                            ratingsList.add(
                                mapOf(
                                    allQuestions[i].feedback_id to "0"
                                )
                            )
                            feedbackSummary.add(allQuestions[i].feedback_id + ":" + "0")
                        }
                    }
                }
            }
        }

        request.ratings = ratingsList
        // The order number and api id come only from the trip, so both are null when the screen
        // was opened with a refNo alone.
        request.order_no = trip?.order_ref_no
        request.api_id = trip?.api_id

        appUtils.logMessage("android_rental_bookings_journey_experience")
        // The loader is shown only when the request is actually sent, and each callback dismisses
        // it. When offline, a dialog is shown instead and nothing is sent.
        if (appUtils.isNetworkConnected) {
            showLoader()
            ABApiClient.getInstance().writeHireBusTripFeedback(request, this)
        } else {
            showErrorDialog(getString(R.string.no_internet_connection))
        }
    }

    /**
     * The OK button on the success dialog leads to exitScreen, which reports the positive result
     * code.
     */
    private fun onSuccessDialogOk(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        exitScreen()
    }

    /**
     * The OK button on the failure dialog goes through onBackPressed, so the caller receives
     * result code 0.
     */
    private fun onErrorDialogOk(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        onBackPressed()
    }

    private fun showErrorDialog(message: String) {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing) {
            feedbackDialog = AlertDialog.Builder(this).create().apply {
                setMessage(appUtils.createFontSpannable(message))
                setCancelable(false)
                setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok)) { dialog, which -> dismissDialog(dialog, which) }
                setCanceledOnTouchOutside(false)

                // The width is set to match the parent by copying the dialog window's attributes
                // and assigning them again once the dialog is showing.
                val params = WindowManager.LayoutParams()
                params.copyFrom(window!!.attributes)
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                show()
                window!!.attributes = params
                show()
            }
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * A deep-link launch just finishes. Otherwise result code 13 is set first so the calling
     * screen can tell that the feedback was saved.
     */
    private fun exitScreen() {
        appUtils.hideKeyboard(this)
        if (isDeepLink) {
            finish()
        } else {
            setResult(13)
            finish()
        }
    }

    /**
     * A null response only removes the progress indicator and leaves the screen open.
     */
    override fun onFeedbackSaved(response: ABLoginResponse?) {
        dismissProgressDialog()
        response?.let { resp ->
            if (resp.status.equals("success", ignoreCase = true)) {
                submitted = true
                feedbackDialog = AlertDialog.Builder(this).create().apply {
                    // A non-blank server message takes priority over the bundled success text.
                    if (resp.message != null && !resp.message.equals("", ignoreCase = true)) {
                        setMessage(resp.message)
                    } else {
                        setMessage(appUtils.createFontSpannable(getString(R.string.feedback_success_message)))
                    }
                    setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok)) { dialog, which -> onSuccessDialogOk(dialog, which) }
                    setCanceledOnTouchOutside(false)
                    show()
                }
            } else {
                feedbackDialog = AlertDialog.Builder(this).create().apply {
                    if (resp.message != null && !resp.message.equals("", ignoreCase = true)) {
                        setMessage(resp.message)
                    }
                    setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok)) { dialog, which -> onErrorDialogOk(dialog, which) }
                    setCanceledOnTouchOutside(false)
                    show()
                }
            }
        }
    }

    /**
     * Transport errors are shown inline in the error view rather than in a dialog, so the user can
     * try submitting again.
     */
    override fun onFeedbackError(errorMessage: String) {
        dismissProgressDialog()
        binding.errorTextView.visibility = View.VISIBLE
        binding.errorTextView.text = errorMessage
    }

    /**
     * Shares its finishing logic with exitScreen, but reports result code 0 to a non-deep-link
     * caller.
     */
    override fun onBackPressed() {
        appUtils.hideKeyboard(this)
        if (isDeepLink) {
            finish()
        } else {
            setResult(0)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every menu item, so none is passed on to the default handling.
        return true
    }
}
