/*
 * Shows the return-journey part of a booked ticket and handles the follow-up actions on the
 * confirmation screen: a rating prompt, resending the ticket, and filling in the ticket details.
 * Ticket, rating and passenger data are read from confirmationViewModel; uiModel holds screen
 * state such as the dialog, the extras bundle, the ticket response and the return boarding and
 * dropping names; preferences supplies stored flags and event tracking. showRatingDialog branches
 * on the return rating: a dialog can lead to a store review or back to the main screen, or the app
 * opens a feedback screen. resendTicket checks the contact inputs before it hands a request to
 * confirmationViewModel.bookTicket. populateTicketDetails writes into the detailsSection bindings
 * and adds passenger views only for ticket entries whose trip type is "R".
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.Toast
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.TicketViewModel
import com.app.abhibus.R
import java.util.ArrayList
import java.util.HashMap

class ABConfirmationActivity : BaseActivity(), ClickHandler ,Animation.AnimationListener{

    lateinit var viewModel: TicketViewModel
    private var downloadTicket:String? = null
    /**
     * populateTicketDetails passes this same list instance to addPassengerViews for every
     * return-trip ticket entry.
     */
    private var passengerList:ArrayList<String> = ArrayList()
    private var journeyStatus:String? = null
    private var isNotificationAsked:Boolean = false

    /**
     * Holds per-screen state shared by the methods below: the alert dialog, the extras bundle, the
     * ticket response, the return boarding and dropping names, and the playStoreRatingSubmitted
     * flag.
     */
    private val uiModel = ABConfirmationActivityUIModel()
    private val preferences: AppPreferences = AppPreferences.getInstance()

    /**
     * The server message in abLogin is used only when its status is "Success" (any case) and its
     * message is non-empty; otherwise the default rating text stays.
     */
    private fun showRatingDialog(abLogin: ABLoginResponse) {

        // Stores the rating bar value on the view model, but the branch below reads returnRating.
        confirmationViewModel.rating = mDataBinding.ratingSection.ratingBar.rating

        // The comparison is strict, so a rating of 4.0 shows the dialog while exactly 3.0 goes to
        // the feedback screen in the else branch.
        if (confirmationViewModel.returnRating > 3.0f) {
            // Skips the dialog while the activity is finishing, because a dialog cannot be
            // attached to a window that is being torn down.
            if(!isFinishing) {
                uiModel.alertDialog = AlertDialog.Builder(this).create()
                // The message is set in layers: first the default rating text, then the server
                // message if there is one, then the store prompt when the user has not rated yet,
                // so the last matching step wins.
                uiModel.alertDialog?.setMessage(preferences.createFontSpannable(getString(R.string.rating_msg)))
                if (abLogin.status != null && abLogin.status.equals("Success", ignoreCase = true) && abLogin.message != null && abLogin.message != "") {
                    uiModel.alertDialog?.setMessage(preferences.createFontSpannable(abLogin.message))
                }
                var positiveMsg = getString(R.string.alert_ok)
                // The rated flag is read once here, and every button lambda uses this copy, so
                // calling setRated inside a handler does not change how the same dialog behaves.
                val isRated = preferences.isRated
                if (confirmationViewModel.returnRating > 3.0f && !isRated) {
                    uiModel.alertDialog?.setMessage(
                            preferences.createFontSpannable(
                                    getString(R.string.rating_msg_playstore)
                            )
                    )
                    uiModel.alertDialog?.setTitle(getString(R.string.do_you_like))
                    positiveMsg = "Love it"
                }
                // The positive button either starts the review flow when the user has not rated
                // yet, or finishes and returns to the main screen.
                uiModel.alertDialog?.setButton(AlertDialog.BUTTON_POSITIVE, positiveMsg) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    try {
                        // Hides the rating section and marks the app as rated before the review
                        // starts, so the prompt is not shown again. The in-app review is used only
                        // when the stored flag equals "1" (any case); otherwise the store page
                        // opens through ACTION_VIEW.
                        if (confirmationViewModel.returnRating > 3.0f && !isRated) {
                            mDataBinding.ratingSection.ratingLayout.visibility = View.GONE
                            preferences.setRated()
                            val isEnableInAppReview = preferences.getEnableInAppReview()

                            if (isEnableInAppReview != null && isEnableInAppReview.equals("1",true)) {
                                requestInAppReview()
                            } else {
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus")
                                )
                                startActivity(intent)
                            }
                            // Set after either review path has been launched.
                            uiModel.playStoreRatingSubmitted = true
                        } else {
                            // CLEAR_TOP with SINGLE_TOP brings an existing main activity to the
                            // front and removes the activities above it, passing clearStations=1
                            // to it.
                            finish()
                            val intent1 = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            intent1.putExtra("clearStations", 1)
                            startActivity(intent1)
                        }
                    } catch (e: Exception) {
                        // The dialog has already been dismissed by this point, so a failure here
                        // leaves the user on this screen.
                        e.printStackTrace()
                    }
                }
                if (confirmationViewModel.returnRating > 3.0f && !isRated) {
                    // "Remind me later" leaves the rated flag unset, so the store prompt can
                    // appear again on a later rating.
                    uiModel.alertDialog?.setButton(AlertDialog.BUTTON_NEGATIVE, "Remind me later") { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                        finish()
                        val intent1 = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent1.putExtra("clearStations", 1)
                        startActivity(intent1)
                    }
                }
                if (confirmationViewModel.returnRating > 3.0f && !isRated) {
                    // "No Thanks" marks the app as rated, so later ratings above 3 get the plain
                    // message and an OK button instead of the store prompt.
                    uiModel.alertDialog?.setButton(AlertDialog.BUTTON_NEUTRAL, "No Thanks") { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                        finish()
                        preferences.setRated()
                        val intent1 = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent1.putExtra("clearStations", 1)
                        startActivity(intent1)
                    }
                }
                // Widens the dialog to full width on a white background. show() is called only
                // when the dialog has a window, so if the window is null no dialog appears.
                try {
                    // Outside taps cannot close the dialog, so the user has to choose one of the
                    // buttons.
                    uiModel.alertDialog?.setCanceledOnTouchOutside(false)
                    val lp = WindowManager.LayoutParams()
                    val window = uiModel.alertDialog?.window
                    if (window != null) {
                        lp.copyFrom(window.attributes)
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                        window.attributes = lp
                        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                        uiModel.alertDialog?.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // For ratings of 3 or below, opens the feedback screen with the first passenger's
            // name, mobile and email, the ticket response, and the rating as text (for example
            // "2.5"). If there is no passenger list, the screen is started without these extras.
            Intent(this, ABShareFeedbackFragment::class.java).also { shareIntent ->
                if (confirmationViewModel.passengerDetailsList != null && confirmationViewModel.passengerDetailsList?.get(0) != null) {
                    uiModel.bundle?.putSerializable("name", confirmationViewModel.passengerDetailsList?.get(0)?.fullname)
                    uiModel.bundle?.putSerializable("mobileNumber", confirmationViewModel.passengerDetailsList?.get(0)?.mobilenumber)
                    uiModel.bundle?.putSerializable("email", confirmationViewModel.passengerDetailsList?.get(0)?.email)
                    uiModel.bundle?.putSerializable("ticketResponse", uiModel.getTicketResponse)
                    uiModel.bundle?.putString("rating", confirmationViewModel.returnRating.toString())
                    uiModel.bundle?.let {
                        shareIntent.putExtras(it)
                    }
                }
                startActivity(shareIntent)
            }
        }
    }

    /**
     * Builds a resend request from the contact inputs, stops at the first input that fails a
     * check, and hands the request to bookTicket only when the device is online.
     */
    private fun resendTicket() {
        val request = ABRequest()
        // The stored mobile number goes on the request along with the typed send_to targets and is
        // separate from them.
        request.mobile = preferences.decryptedMobile
        if (confirmationViewModel.isSendOnWhatsApp) {
            request.sendOnWhatsApp =  "1"
        } else {
            request.sendOnWhatsApp =   "0"
        }
        // Both fields empty stops the resend with a message dialog; one filled field is enough to
        // go on.
        if (mDataBinding.contactSection.emailInput.text.toString().equals("", ignoreCase = true) && mDataBinding.contactSection.mobileInput.text.toString().equals("", ignoreCase = true)) {
            if(!isFinishing) {
                ABKUtil.showMessageDialog(
                    "Please enter Email or mobile number",
                    this@ABConfirmationActivity
                )
            }
            return
        }
        // The email is checked before the mobile number. An invalid value gets an inline error and
        // focus, and the method returns, so no request is sent; when both fields are valid, both
        // targets are set.
        if (!mDataBinding.contactSection.emailInput.text.toString().equals("", ignoreCase = true)) {
            if (!preferences.isValidEmail(mDataBinding.contactSection.emailInput.text.toString())) {
                mDataBinding.contactSection.emailInput.error = "Please enter valid Email"
                mDataBinding.contactSection.emailInput.requestFocus()
                return
            }
            mDataBinding.contactSection.emailInput.error = null
            mDataBinding.contactSection.emailInput.clearFocus()
            request.send_to_email = mDataBinding.contactSection.emailInput.text.toString()
        }
        if (!mDataBinding.contactSection.mobileInput.text.toString().equals("", ignoreCase = true)) {
            if (!ABKUtil.isValidPhoneNumber(mDataBinding.contactSection.mobileInput.text.toString())) {
                mDataBinding.contactSection.mobileInput.error = "Please enter valid mobile number"
                mDataBinding.contactSection.mobileInput.requestFocus()
                return
            }
            mDataBinding.contactSection.mobileInput.error = null
            mDataBinding.contactSection.mobileInput.clearFocus()
            request.send_to_mobile = mDataBinding.contactSection.mobileInput.text.toString()
        }
        // The ticket number is added only when its string form is non-empty.
        if (confirmationViewModel.ticketId != null && confirmationViewModel.ticketId.toString().length > 0) {
            request.ticket_no = confirmationViewModel.ticketId.toString()
        }
        // When offline, only a toast is shown: no event is tracked, no loader appears and no
        // request is made.
        if (preferences.isNetworkConnected) {
            val eventOptions: MutableMap<String, String> = HashMap()
            eventOptions["status"] = "YES"
            preferences.trackEvent("Android_Is_Resend", eventOptions)
            showLoader()
            confirmationViewModel.bookTicket(request)
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    private fun populateTicketDetails() {

        // The label reads "ticket no" only when isRTC matches the R.string.isRTC value ignoring
        // case; a null service or null flag falls back to the partner PNR label.
        if (confirmationViewModel.returnServiceDetails != null && confirmationViewModel.returnServiceDetails?.isRTC != null) {
            if (confirmationViewModel.returnServiceDetails?.isRTC.equals(getString(R.string.isRTC), ignoreCase = true)) {
                mDataBinding.detailsSection.pnrLabel.text =  resources.getString(R.string.ticket_no)
            } else {
                mDataBinding.detailsSection.pnrLabel.text =  resources.getString(R.string.bus_partner_pnr)
            }
        } else {
            mDataBinding.detailsSection.pnrLabel.text =  resources.getString(R.string.bus_partner_pnr)
        }

        // A null return ticket id leaves the view's text as it was.
        if (confirmationViewModel.returnTicketId != null) {
            mDataBinding.detailsSection.ticketNoText.text = confirmationViewModel.returnTicketId.toString()
        }

        mDataBinding.detailsSection.operatorPnrText.text = confirmationViewModel.returnGetTicket?.operator_PNR

        // Boarding time and date are formatted from the same raw value by two view-model
        // formatters, and only when that value is non-empty.
        if (confirmationViewModel.returnGetTicket?.boardingDateTime != null && confirmationViewModel.returnGetTicket?.boardingDateTime!!.length > 0) {
            mDataBinding.detailsSection.boardingTimeText.text = confirmationViewModel.formatJourneyDateTime(confirmationViewModel.returnGetTicket?.boardingDateTime)
            mDataBinding.detailsSection.boardingDateText.text = confirmationViewModel.formatJourneyTimeAndDate(confirmationViewModel.returnGetTicket?.boardingDateTime)
        }

        if (confirmationViewModel.returnGetTicket?.droppingDateTime != null && confirmationViewModel.returnGetTicket?.droppingDateTime!!.length > 0) {
            mDataBinding.detailsSection.droppingTimeText.text = confirmationViewModel.formatJourneyDateTime(confirmationViewModel.returnGetTicket?.droppingDateTime)
            mDataBinding.detailsSection.droppingDateText.text = confirmationViewModel.formatJourneyTimeAndDate(confirmationViewModel.returnGetTicket?.droppingDateTime)
        }

        mDataBinding.detailsSection.seatsText.text = confirmationViewModel.returnSeatSelection
        mDataBinding.detailsSection.returnBoardingText.text = uiModel.returnBoardingPoint
        mDataBinding.detailsSection.returnDroppingText.text = uiModel.returnDroppingName
        mDataBinding.detailsSection.busNameText.text = preferences.identity(confirmationViewModel.returnGetTicket?.layouttype)
        mDataBinding.detailsSection.operatorNameText.text = confirmationViewModel.returnGetTicket?.operator_Name
        // The fare goes through toString on a nullable value, so a missing ticket shows the text
        // "null" inside the rupee format.
        mDataBinding.detailsSection.fareText.text = getString(R.string.rupee_string_with_value, confirmationViewModel.returnGetTicket?.fare.toString())

        // The service row is shown only when the service number is non-null; an empty string still
        // shows the row.
        if (confirmationViewModel.returnGetTicket?.service_Number != null) {
            mDataBinding.detailsSection.serviceLayout.visibility = View.VISIBLE
            mDataBinding.detailsSection.serviceNumberText.text = confirmationViewModel.returnGetTicket?.service_Number
        } else {
            mDataBinding.detailsSection.serviceLayout.visibility = View.GONE
        }

        if (confirmationViewModel.returnGetTicket?.landmark != null && !confirmationViewModel.returnGetTicket?.landmark.equals("", ignoreCase = true)) {
            mDataBinding.detailsSection.landmarkText.visibility = View.VISIBLE
            mDataBinding.detailsSection.landmarkText.text = confirmationViewModel.returnGetTicket?.landmark
            // Turns phone numbers in the boarding landmark into tel: links. The link movement
            // method makes those links respond to taps. The dropping landmark below is shown as
            // plain text.
            Linkify.addLinks(mDataBinding.detailsSection.landmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            mDataBinding.detailsSection.landmarkText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            mDataBinding.detailsSection.landmarkText.visibility = View.GONE
        }
        if (confirmationViewModel.returnGetTicket?.droppingLandmark != null && !confirmationViewModel.returnGetTicket?.droppingLandmark.equals("", ignoreCase = true)) {
            mDataBinding.detailsSection.droppingLandmarkText.visibility = View.VISIBLE
            mDataBinding.detailsSection.droppingLandmarkText.text = confirmationViewModel.returnGetTicket?.droppingLandmark
        } else {
            mDataBinding.detailsSection.droppingLandmarkText.visibility = View.GONE
        }

        // Walks every entry in the ticket list and adds passenger views only for entries whose
        // trip type is "R" (any case), so the passengers of the onward leg are not shown here.
        if(passengerList != null && uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.ticketList != null){
            for (i in 0 until (uiModel.getTicketResponse!!.ticketList.size)){
                if(uiModel.getTicketResponse!!.ticketList[i].tripType.equals("R",true)) {
                    confirmationViewModel.addPassengerViews(uiModel.getTicketResponse!!.ticketList[i],mDataBinding.detailsSection.passengerConfirmLayout,this,passengerList)
                }
            }
        }
    }
}
