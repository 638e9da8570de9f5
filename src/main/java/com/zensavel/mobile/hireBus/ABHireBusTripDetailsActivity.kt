/*
 * Shows one rental bus booking in detail and runs its cancel and resend flows. The screen is
 * opened in one of two modes. With a stored ABTrip, it reads the trip's fare rows and way points
 * from the local SugarRecord store by ticket number. When TAG is ABCancelTicketFragment, it
 * instead binds a cancel-details response passed in the intent and opens straight on the cancel
 * panel. Cancelling takes two network steps: fetchHireBusCancelDetails answers in
 * onHireBusBookingSuccessC, then the confirm dialog's fetchHireBusConfirmCancelDetails answers in
 * onHireBusBookingSuccessB. The flags isCancelPanelShown, isCancelScreen and isResendMode record
 * the visible mode, and onBackPressed reads them to restore the details view or to leave with a
 * result.
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ExtraChargeItemBinding
import com.zensavel.mobile.databinding.HireBusTripDetailsBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints
import com.zensavel.mobile.hotels.datamodel.ABHotelBaseRequest
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.orm.SugarRecord

/**
 * Receives three kinds of network replies through the listener interfaces it implements: the
 * cancel-details reply through the C callbacks, the confirm-cancel reply through the B callbacks,
 * and the LoginCallback2 replies in onLoginSuccess and onLoginFailure. It also registers itself on
 * slideInAnimation as an AnimationListener, though the three animation handlers have empty bodies.
 */
class ABHireBusTripDetailsActivity : BaseActivity(), ABApiClient.HireBusBookingListenerC,
    Animation.AnimationListener, ABApiClient.HireBusBookingListenerB, ABApiClient.LoginCallback2 {

    /**
     * Inflated first thing in onCreate. Every layout-switching helper goes through it, so none of
     * them may run before onCreate has set it.
     */
    private lateinit var binding: HireBusTripDetailsBinding
    /**
     * Stored booking passed in as the completeHireBusTrip extra. It stays null when the screen is
     * opened with the ABCancelTicketFragment tag; in that mode cancelTicketResponse, ticketNo and
     * uidNumber carry the booking instead.
     */
    private var trip: ABTrip? = null
    /**
     * Reply to the confirm-cancel request, assigned before its status is checked.
     * sendAnalyticsEvent reads this field, so it has to be set before that call.
     */
    private var bookingResponse: ABHireBusBookingInfoResponse? = null
    /**
     * Value of the Origin extra. sendAnalyticsEvent reports bookings when it equals From Trips in
     * any case, and menu otherwise, a null value included.
     */
    private var origin: String? = null
    /**
     * Value of the TAG extra, which selects the screen's mode in onCreate, confirmCancel and
     * onBackPressed. Kotlin's nullable String.equals returns false for a null receiver and a
     * non-null argument, so a missing TAG behaves like the stored-trip mode.
     */
    private var tag: String? = null
    /**
     * Signed-in user taken from AppPreferences. When present, its key is copied into both cancel
     * requests; when absent, the requests go without a key.
     */
    private var user: User? = null
    private lateinit var utils: AppPreferences
    /**
     * True while the cancel panel from showCancelledLayout is on screen, so back restores the full
     * details instead of leaving. A successful final cancel does not clear it, which is why
     * onBackPressed tests isCancelScreen before this flag.
     */
    private var isCancelPanelShown = false
    /**
     * Set once the confirm-cancel step succeeds. From then on, back leaves for ABMainActivity
     * instead of returning to this screen's other modes.
     */
    private var isCancelScreen = false
    /**
     * True while the resend form replaces the details. Pressing back or the OK button of the
     * success dialog clears it.
     */
    private var isResendMode = false
    /**
     * Returned to the caller as is_cancelled when the screen was opened with the cancel-ticket
     * tag. It tells the caller whether the confirm-cancel step succeeded here.
     */
    private var isCancelled = false
    /**
     * Holds the most recently built error or success dialog. Each show call replaces the reference
     * with a newly created dialog.
     */
    private var dialog: AlertDialog? = null
    /**
     * Slide-in played on contentLayout whenever the visible sections are switched. It is lateinit,
     * so onCreate must load it before any layout helper runs.
     */
    private lateinit var slideInAnimation: Animation
    private lateinit var fadeInAnimation: Animation
    /**
     * Reply to the first cancel step, the cancel-details request. It is kept so its policies can
     * be bound after the cancel panel is shown.
     */
    private var cancelResponse: ABHireBusBookingInfoResponse? = null
    /**
     * Fare rows stored locally under this ticket number, loaded in onCreate and rendered by
     * bindTripDetails. It starts empty, so no stored fare rows are drawn unless a lookup fills it.
     */
    private var fareInfoList = ArrayList<ABHireBusFareInfoResponse>()
    private var onWayPoints = ArrayList<ABHireOnWayPoints>()
    private var extraWayPoints = ArrayList<ABHireOnWayPoints>()
    private var wayPoints = ArrayList<ABHireOnWayPoints>()
    /**
     * In cancel-ticket mode these come from the ticketNum and uidNum extras, and confirmCancel
     * sends them in place of the trip's own fields. In the stored-trip mode both stay empty.
     */
    private var ticketNo: String = ""
    private var uidNumber: String = ""
    /**
     * Cancel-details response handed in by the caller in cancel-ticket mode. bindBookingInfo and
     * bindCancellationPolicies draw it, and confirmCancel takes the mobile number from it.
     */
    private var cancelTicketResponse: ABHireBusBookingInfoResponse? = null
    /**
     * Analytics attributes. sendAnalyticsEvent replaces this with a fresh map on each call, so no
     * keys carry over from one event to the next.
     */
    private lateinit var values: HashMap<String, String>

    /**
     * Resets the screen to the full read-only details for past (true) and cancelled (false) trips:
     * it hides the cancel option and confirm button and shows every details section. onCreate
     * calls it just before bindTripDetails, which sets the feedback button again from
     * isFeedbackSubmitted. The final feedback visibility therefore comes from bindTripDetails, not
     * from isPast.
     */
    private fun setTripViewState(isPast: Boolean){
        if(isPast){
            binding.feedbackButton.visibility = View.VISIBLE
        } else {
            binding.feedbackButton.visibility = View.GONE
        }

        // Scrolling to the top before the slide-in makes the switched layout start at its first
        // section. Every layout helper in this class repeats this pair of steps.
        binding.scrollView.scrollTo(0, 0)
        binding.contentLayout.startAnimation(slideInAnimation)
        binding.confirmCancelButton.setVisibility(View.GONE)
        binding.fareDetailsLayout.setVisibility(View.VISIBLE)
        binding.fareDetailsTitleLayout.setVisibility(View.VISIBLE)
        binding.confirmCancelButton.setVisibility(View.GONE)
        binding.cancelBookingLayout.setVisibility(View.GONE)
        binding.passengerDetailsLayout.setVisibility(View.VISIBLE)
        binding.contactDetailsLayout.setVisibility(View.VISIBLE)
        binding.busDetailsLayout.setVisibility(View.VISIBLE)
        binding.journeyDetailsLayout.setVisibility(View.VISIBLE)
        binding.routeView.routeContainer.setVisibility(View.VISIBLE)
        binding.routeDetailsLayout.setVisibility(View.VISIBLE)
    }




    /**
     * Builds a new one-button dialog and stores it in dialog. Nothing is shown once the activity
     * is finishing, because a dialog window cannot be added for an activity that is going away.
     * Touching outside does not close it; only OK does, and OK only dismisses.
     */
    private fun showErrorDialog(Message: String?) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            dialog = builder.create()
            dialog?.setMessage(Message)
            dialog?.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.alert_ok)
            ) { d, which -> d.dismiss() }
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }
    }

    /**
     * Validates the typed value, decides whether it is a mobile number or an email, and asks the
     * server to resend the booking to it. A value passes as a mobile when it is exactly ten
     * characters, all digits, with at least one 6, 7, 8 or 9; anything else must pass
     * isValidEmail. For example, 9876543210 passes as a mobile, while 12345 and 1234512345 both
     * fall through to the email check.
     */
    private fun resendTicket(){
        //send booking details to the entered mobile number or email
        val hotelBaseRequest = ABHotelBaseRequest()
        // Only a truly empty field is caught here. Text made of spaces goes on to the mobile and
        // email checks below.
        if (binding.resendInputEditText.getText().toString().equals("", ignoreCase = true)) {
            binding.resendInputEditText.setError(getString(R.string.email_mobile_Emptyvalidation))
            binding.resendInputEditText.requestFocus()
            return
        } else if (!(binding.resendInputEditText.getText().toString().contains("6") ||
                        binding.resendInputEditText.getText().toString().contains("7") ||
                        binding.resendInputEditText.getText().toString().contains("8") ||
                        binding.resendInputEditText.getText().toString().contains("9")) ||
                !binding.resendInputEditText.getText().toString().matches("[0-9]+".toRegex()) ||
                binding.resendInputEditText.getText().toString().length != 10
        ) {
            // Reached whenever the value is not an acceptable mobile number. If the email check
            // fails too, the error is put on the field and the method returns before any request
            // is sent.
            if (!utils.isValidEmail(binding.resendInputEditText.getText().toString())) {
                binding.resendInputEditText.setError(getString(R.string.email_mobile_validation))
                binding.resendInputEditText.requestFocus()
                return
            }
        }
        // Clearing the error and focus after a successful check removes any message left by an
        // earlier failed attempt.
        binding.resendInputEditText.setError(null)
        binding.resendInputEditText.clearFocus()
        // Only ten digits with nothing else count as a mobile number. Any other text passed
        // validation as a valid email, and goes into send_to_email.
        if (binding.resendInputEditText.getText().toString().matches("[0-9]+".toRegex()) && binding.resendInputEditText.getText()
                .toString().length == 10
        ) {
            hotelBaseRequest.send_to_mobile = binding.resendInputEditText.getText().toString()
        } else {
            hotelBaseRequest.send_to_email = binding.resendInputEditText.getText().toString()
        }
        // The event is logged before the connectivity and booking-reference checks, so it is
        // recorded even when no request is sent.
        utils.logMessage("android_rental_bookings_is_resend")
        if (utils.isNetworkConnected) {
            // The loader shown here is closed by dismissProgressDialog in the reply callbacks.
            showLoader()
            // The resend request is keyed by the trip's booking reference, not its ticket number.
            // Without a reference, an error dialog is shown and nothing is sent.
            if(trip!!.booking_ref_no != null) {
                val client = ABApiClient.getInstance()
                client.resendHireBusDetails(trip!!.booking_ref_no, hotelBaseRequest, this)
            } else {
                showErrorDialog( getResources().getString(R.string.justpay_Error))
            }
        } else {
            showErrorDialog(getString(R.string.no_internet_connection))
        }
    }

    /**
     * Shows the server's success text. Pressing OK leaves resend mode and restores the full
     * details layout with the resend form hidden, the same end state that back produces in resend
     * mode.
     */
    private fun showSuccessDialog(Message: String?) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            dialog = builder.create()
            dialog?.setMessage(Message)
            dialog?.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.alert_ok)
            ) { d, which ->
                d.dismiss()
                // Clearing the flag here keeps a later back press from running the resend restore
                // branch a second time.
                isResendMode = false
                binding.scrollView.scrollTo(0, 0)
                binding.contentLayout.startAnimation(slideInAnimation)
                binding.confirmCancelButton.setVisibility(View.GONE)
                binding.cancellationPolicyTitleLayout.setVisibility(View.GONE)
                binding.cancellationPolicyLayout.setVisibility(View.GONE)
                binding.cancelBookingLayout.setVisibility(View.VISIBLE)
                binding.passengerDetailsLayout.setVisibility(View.VISIBLE)
                binding.contactDetailsLayout.setVisibility(View.VISIBLE)
                binding.busDetailsLayout.setVisibility(View.VISIBLE)
                binding.journeyDetailsLayout.setVisibility(View.VISIBLE)
                binding.routeView.routeContainer.setVisibility(View.VISIBLE)
                binding.routeDetailsLayout.setVisibility(View.VISIBLE)
                binding.fareDetailsLayout.setVisibility(View.VISIBLE)
                binding.fareDetailsTitleLayout.setVisibility(View.VISIBLE)
                binding.resendSubmitButton.setVisibility(View.GONE)
                binding.resendInputLayout.setVisibility(View.GONE)
                binding.resendInfoLayout.setVisibility(View.GONE)
                // The title goes back to the upcoming heading that onCreate sets by default.
                supportActionBar!!.title = "Upcoming rental details"
            }
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }
    }


    /**
     * Hides every details section and the cancel controls, and shows only the resend input, info
     * and submit button. The click handler sets isResendMode and the title before calling this, so
     * back can undo the switch.
     */
    private fun showResendLayout(){
        binding.scrollView.scrollTo(0, 0)
        binding.contentLayout.startAnimation(slideInAnimation)
        binding.confirmCancelButton.setVisibility(View.GONE)
        binding.cancellationPolicyTitleLayout.setVisibility(View.GONE)
        binding.cancellationPolicyLayout.setVisibility(View.GONE)
        binding.cancelBookingLayout.setVisibility(View.GONE)
        binding.passengerDetailsLayout.setVisibility(View.GONE)
        binding.contactDetailsLayout.setVisibility(View.GONE)
        binding.busDetailsLayout.setVisibility(View.GONE)
        binding.journeyDetailsLayout.setVisibility(View.GONE)
        binding.routeView.routeContainer.setVisibility(View.GONE)
        binding.routeDetailsLayout.setVisibility(View.GONE)
        binding.fareDetailsLayout.setVisibility(View.GONE)
        binding.fareDetailsTitleLayout.setVisibility(View.GONE)
        binding.resendSubmitButton.setVisibility(View.VISIBLE)
        binding.resendInputLayout.setVisibility(View.VISIBLE)
        binding.resendInfoLayout.setVisibility(View.VISIBLE)
    }


    /**
     * Fills the details view from the stored ABTrip. It requires trip to be non-null, which
     * onCreate ensures by calling it inside trip?.let. Each optional field is written only when
     * present, so a null leaves whatever text the layout already held. Route texts are written
     * even when the route section is hidden, and the fare list is rebuilt from fareInfoList.
     */
    private fun bindTripDetails(){
        val trip = trip!!
        // The feedback button shows only when isFeedbackSubmitted equals 1. A null or any other
        // value hides it, overriding what setTripViewState chose.
        if(trip.isFeedbackSubmitted != null){
            if(trip.isFeedbackSubmitted.equals("1", ignoreCase = true)){
                binding.feedbackButton.visibility = View.VISIBLE
            } else {
                binding.feedbackButton.visibility = View.GONE
            }
        } else {
            binding.feedbackButton.visibility = View.GONE
        }

        if (trip.totalAmount != null) {
            binding.totalAmountTextView.setText(getResources().getString(R.string.rupee_string) + trip.totalAmount)
        }
        if(trip.pickup_location != null){
            binding.sourceTextView.setText(trip.pickup_location)
        }
        if(trip.drop_location != null){
            binding.destinationTextView.setText(trip.drop_location)
        }
        if(trip.ticketNo != null){
            binding.ticketNumberTextView.setText(trip.ticketNo)
        }
        // When a start time exists, the date is reformatted from the dd-MMM-yyyy pattern to dd MMM
        // yyyy and joined to the time after a comma. Otherwise the raw journeyDate is shown
        // unchanged.
        if (trip.startTimeTwfFormat != null) {
            val journeyDate = utils.formatDate("dd-MMM-yyyy", "dd MMM yyyy", trip.journeyDate)
            binding.startDateTimeTextView.setText("$journeyDate, " + trip.startTimeTwfFormat)
        } else {
            binding.startDateTimeTextView.setText(trip.journeyDate)
        }
        // The 12-hour end time is appended only when endTimeTwfFormat is present.
        if (trip.endTimeTwfFormat != null) {
            val journeyDate = utils.formatDate("dd-MMM-yyyy", "dd MMM yyyy", trip.endDate)
            binding.endDateTimeTextView.setText("$journeyDate, " + trip.endTimeTwfFormat)

        } else {
            binding.endDateTimeTextView.setText(trip.endDate)
        }
        // The end row appears only for a round trip, where round_trip equals 1; a null round_trip
        // compares false and hides the row. Within a round trip, locationMode 0 selects the depart
        // and return-by labels, and any other value or null selects pickup and hire-till.
        if (trip.round_trip.equals("1", ignoreCase = true)) {
            binding.endTimeLabelTextView.setVisibility(View.VISIBLE)
            binding.endDateTimeTextView.setVisibility(View.VISIBLE)
            if (trip.locationMode != null && trip.locationMode == "0") {
                binding.startTimeLabelTextView.setText(getString(R.string.depart_time))
                binding.endTimeLabelTextView.setText(getString(R.string.return_by_time))
            } else {
                binding.startTimeLabelTextView.setText(getString(R.string.pickup_time))
                binding.endTimeLabelTextView.setText(getString(R.string.hire_till))
            }
        } else {
            binding.endTimeLabelTextView.setVisibility(View.GONE)
            binding.endDateTimeTextView.setVisibility(View.GONE)
        }
        if (trip.primary_pass_name != null) {
            binding.passengerNameTextView.setText(trip.primary_pass_name)
        }
        if (trip.email != null) {
            binding.emailTextView.setText(trip.email)
        }
        if (trip.phone_number != null) {
            binding.phoneTextView.setText(trip.phone_number)
        }
        if (trip.operatorName != null) {
            binding.operatorNameTextView.setVisibility(View.VISIBLE)
            binding.operatorNameTextView.text = trip.operatorName
        } else {
            binding.operatorNameTextView.setVisibility(View.GONE)
        }
        if (trip.busType != null) {
            binding.busTypeTextView.setVisibility(View.VISIBLE)
            binding.busTypeTextView.setText(trip.busType)
        } else {
            binding.busTypeTextView.setVisibility(View.GONE)
        }
        if (trip.bus_capacity != null) {
            binding.busCapacityTextView.setVisibility(View.VISIBLE)
            // The capacity gets a Seater suffix, so a capacity of 40 reads 40 Seater.
            binding.busCapacityTextView.setText(trip.bus_capacity + " Seater")
        } else {
            binding.busCapacityTextView.setVisibility(View.GONE)
        }

        if (trip.garage_name != null) {
            binding.busStartsTextView.setVisibility(View.VISIBLE)
            // The label and the value get separate colour spans: setText writes the coloured
            // label, then append adds the value with its own span without dropping the first one.
            // For a garage G in source city C, the text reads Bus Starts: G, C.
            val spannable = SpannableString("Bus Starts: ")
            val color = resources.getColor(R.color.loginEditTextColor)
            spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.busStartsTextView.setText(spannable)
            val string = SpannableString(trip.garage_name + ", " + trip.sourceCityName)
            val valueColor = resources.getColor(R.color.textcolor)
            string.setSpan(ForegroundColorSpan(valueColor), 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.busStartsTextView.append(string)
        } else {
            binding.busStartsTextView.setVisibility(View.GONE)
        }

        // A null locationMode hides the whole route section. The route texts below are still
        // written into the hidden views.
        if(trip.locationMode != null){
            binding.routeDetailsLayout.setVisibility(View.VISIBLE)
            binding.routeView.routeContainer.setVisibility(View.VISIBLE)
        } else {
            binding.routeDetailsLayout.setVisibility(View.GONE)
            binding.routeView.routeContainer.setVisibility(View.GONE)
        }
        if (trip.pickup_location != null) {
            binding.routeView.pickupLocationTextView.setText(trip.pickup_location)
        }
        if (trip.drop_location != null) {
            binding.routeView.dropLocationTextView.setText(trip.drop_location)
        }
        // A garage leg is written only when both its duration and its distance exist, in the form
        // duration, distance.
        if (trip.sourceToGarageDuration != null) {
            if (trip.sourceToGarageDistance != null) {
                binding.routeView.sourceToGarageTextView.setText(trip.sourceToGarageDuration + ", " + trip.sourceToGarageDistance)
            }
        }
        if (trip.destinationToGarageDuration != null) {
            if (trip.destinationToGarageDistance != null) {
                binding.routeView.destinationToGarageTextView.setText(trip.destinationToGarageDuration + ", " + trip.destinationToGarageDistance)
            }
        }
        binding.routeView.sourceToDestinationTextView.setText(trip.sourceToDestinationDuration + ", " + trip.sourceToDestinationDistance)
        binding.routeView.destinationToSourceTextView.setText(trip.destinationToSourceDuration + ", " + trip.destinationToSourceDistance)
        // With locationMode 0, the onward and return rows name the source and destination cities
        // in opposite orders. Otherwise the generic boarding-to-destination strings are used.
        if (trip.locationMode != null && trip.locationMode == "0") {
            binding.routeView.onwardRouteTextView.setText(trip.sourceCityName + " to " + trip.destinationCityName)
            binding.routeView.returnRouteTextView.setText(trip.destinationCityName + " to " + trip.sourceCityName)
        } else {
            binding.routeView.onwardRouteTextView.setText(getString(R.string.b_to_d_point))
            binding.routeView.returnRouteTextView.setText(getString(R.string.d_to_b_point))
        }
        if (trip.totalTravelTime != null) {
            if (trip.totalTravelDistance != null) {
                binding.routeView.totalTravelTextView.setText(trip.totalTravelTime + ", " + trip.totalTravelDistance)
            }
        }
        // The icon tells a round trip from a one-way trip; the return route row is set visible in
        // either case.
        if(trip.round_trip.equals("1" , ignoreCase = true)){
            binding.routeView.returnRouteLayout.setVisibility(View.VISIBLE)
            binding.routeView.tripTypeImageView.setImageResource(R.drawable.ic_return_red)
        } else {
            binding.routeView.returnRouteLayout.setVisibility(View.VISIBLE)
            binding.routeView.tripTypeImageView.setImageResource(R.drawable.ic_narrow_arrow_right)
        }
        
        // Payment actions appear only when a payment status is stored and the trip type is 0, the
        // type that onCreate titles Upcoming rental details.
        if (trip.payment_status != null && trip.type != null && trip.type == "0") {
            binding.paymentActionsLayout.setVisibility(View.VISIBLE)
        } else {
            binding.paymentActionsLayout.setVisibility(View.GONE)
        }
        // Rebuilds the fare rows. The container is emptied first so that binding twice does not
        // duplicate rows, then one ExtraChargeItem row is inflated and added for each non-null
        // entry.
        if (fareInfoList != null && fareInfoList.size > 0) {
            binding.fareInfoLayout.removeAllViews()
            for (i in fareInfoList.indices) {
                if (fareInfoList[i] != null) {
                    val extraChargeItemBinding =
                        ExtraChargeItemBinding.inflate(
                            LayoutInflater.from(
                                this
                            )
                        )
                    if (fareInfoList[i].title != null) {
                        extraChargeItemBinding.extraChargeTitleView.setText(fareInfoList[i].title)
                    }
                    if (fareInfoList[i].fareValue.toString() != null) {
                        extraChargeItemBinding.extraChargeTitleValueView
                            .setText(("" + getResources().getString(R.string.rupee_string)) + fareInfoList[i].fareValue)
                    }
                    // Here fareType is compared through its text: 3 colours the amount with
                    // searchBackGround, and any other value uses textcolor.
                    if (fareInfoList[i].fareType.toString().equals("3", ignoreCase = true)) {
                        extraChargeItemBinding.extraChargeTitleValueView
                            .setTextColor(getResources().getColor(R.color.searchBackGround))
                    } else {
                        extraChargeItemBinding.extraChargeTitleValueView
                            .setTextColor(getResources().getColor(R.color.textcolor))
                    }
                    // Type 2 rows are shown as a deduction with a leading minus, so a value of 150
                    // reads as a minus sign, the rupee string, then 150. A value of exactly 0
                    // hides the whole row, though the row is still added to the container. Rows of
                    // other types stay visible.
                    if (fareInfoList[i].fareType.toString().equals("2", ignoreCase = true)) {
                        if (!fareInfoList[i].fareValue.equals("0")) {
                            extraChargeItemBinding.extraChargeTitleValueView
                                .setText(("-" + getResources().getString(R.string.rupee_string)) + fareInfoList[i].fareValue)
                            extraChargeItemBinding.extraChargeTitleValueView.setVisibility(View.VISIBLE)
                            extraChargeItemBinding.extraChargeTitleView.setVisibility(View.VISIBLE)
                            extraChargeItemBinding.parentLayout.setVisibility(View.VISIBLE)
                        } else {
                            extraChargeItemBinding.extraChargeTitleValueView.setVisibility(View.GONE)
                            extraChargeItemBinding.extraChargeTitleView.setVisibility(View.GONE)
                            extraChargeItemBinding.parentLayout.setVisibility(View.GONE)
                        }
                    } else {
                        extraChargeItemBinding.extraChargeTitleValueView.setVisibility(View.VISIBLE)
                        extraChargeItemBinding.extraChargeTitleView.setVisibility(View.VISIBLE)
                        extraChargeItemBinding.parentLayout.setVisibility(View.VISIBLE)
                    }
                    binding.fareInfoLayout.addView(extraChargeItemBinding.root)
                }
            }
        }
    }


    /**
     * Draws the cancellation policy table: fixed header strings, then one row_cancel_policy row
     * per policy, with its con text in the start-time view and its ti text in the amount view. Old
     * rows are removed first, so repeated calls replace the table instead of appending to it.
     * Every caller checks that hireBusCancellationPolicies is non-null before calling.
     */
    private fun bindCancellationPolicies(response: ABHireBusBookingInfoResponse) {
        binding.cancellationPolicyTitleLayout.setVisibility(View.VISIBLE)
        binding.cancellationPolicyLayout.setVisibility(View.VISIBLE)
        binding.cancellationPolicyView.policyContainer.setVisibility(View.VISIBLE)
        binding.cancellationPolicyView.policyHeaderTextView.setText(getString(R.string.hirebus_cancellation_header))
        binding.cancellationPolicyView.refundPercentTextView.setText(getString(R.string.hirebus_refund_percent))
        binding.cancellationPolicyView.policyRowsLayout.removeAllViews()
        for (i in response.bookingInfo.hireBusCancellationPolicies.indices) {
            val inflater = LayoutInflater.from(this)
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params; addView below then attaches it.
            val item: View =
                inflater.inflate(R.layout.row_cancel_policy, binding.cancellationPolicyView.policyRowsLayout, false)
            val startDateTime = item.findViewById<TextView>(R.id.busstarttimeTextView)
            val amount = item.findViewById<TextView>(R.id.returnamountTextView)
            startDateTime.text = response.bookingInfo.hireBusCancellationPolicies[i].con
            amount.text = response.bookingInfo.hireBusCancellationPolicies[i].ti
            binding.cancellationPolicyView.policyRowsLayout.addView(item)
        }
    }


    /**
     * Fills the same details views as bindTripDetails, but from a server BookingInfo; it is used
     * in cancel-ticket mode, where no stored trip exists. The whole body sits in one try block, so
     * any exception stops binding at that point, is only printed, and leaves the views already set
     * in place. Fare types here are numeric and are compared with 2 and 3 directly.
     */
    private fun bindBookingInfo(response: ABHireBusBookingInfoResponse){
        val bookingInfo = response.bookingInfo
        try{
            // The refund row appears only when bookingInfo and its finalRefund are both present.
            if (bookingInfo != null && bookingInfo.finalRefund != null) {
                binding.refundLayout.visibility = View.VISIBLE
                binding.refundAmountTextView.setText(
                    ((resources.getString(R.string.rupee_string)
                            ) + bookingInfo.finalRefund)
                )
            } else {
                binding.refundLayout.visibility = View.GONE
            }
            if (bookingInfo.source != null) {
                binding.sourceTextView.setText(bookingInfo.source)
            }
            if (bookingInfo.destination != null) {
                binding.destinationTextView.setText(bookingInfo.destination)
            }
            if (bookingInfo.startTime != null) {
                val journeyDate = utils.formatDate("dd-MMM-yyyy", "dd MMM yyyy", bookingInfo.startDate)
                binding.startDateTimeTextView.setText("$journeyDate, " + bookingInfo.startTime)
            } else {
                binding.startDateTimeTextView.setText(bookingInfo.startDate)
            }
            if (bookingInfo.endTime != null) {
                val journeyDate = utils.formatDate("dd-MMM-yyyy", "dd MMM yyyy", bookingInfo.endDate)
                binding.endDateTimeTextView.setText("$journeyDate, " + bookingInfo.endTime)
            } else {
                binding.endDateTimeTextView.setText(bookingInfo.endDate)
            }
            // Follows the same label rules as bindTripDetails: the end row shows only when
            // roundTrip is 1, and locationMode 0 selects the depart and return-by labels.
            if (bookingInfo.roundTrip.equals("1", ignoreCase = true)) {
                binding.endTimeLabelTextView.setVisibility(View.VISIBLE)
                binding.endDateTimeTextView.setVisibility(View.VISIBLE)
                if (bookingInfo.locationMode != null && bookingInfo.locationMode == "0") {
                    binding.startTimeLabelTextView.setText(getString(R.string.depart_time))
                    binding.endTimeLabelTextView.setText(getString(R.string.return_by_time))
                } else {
                    binding.startTimeLabelTextView.setText(getString(R.string.pickup_time))
                    binding.endTimeLabelTextView.setText(getString(R.string.hire_till))
                }
            } else {
                binding.endTimeLabelTextView.setVisibility(View.GONE)
                binding.endDateTimeTextView.setVisibility(View.GONE)
            }
            // In this mode the server's online booking reference fills the ticket-number view.
            if (bookingInfo.online_booking_ref_no != null) {
                binding.ticketNumberTextView.setText(bookingInfo.online_booking_ref_no)
            }
            if (bookingInfo.totalFare != null) {
                binding.totalAmountTextView.setText(
                    ((resources.getString(R.string.rupee_string)
                            ) + bookingInfo.totalFare)
                )
            }
            if (bookingInfo.primaryPassName != null) {
                binding.passengerNameTextView.setText(bookingInfo.primaryPassName)
            }
            if (bookingInfo.email != null) {
                binding.emailTextView.setText(bookingInfo.email)
            }
            if (bookingInfo.mobileNo != null) {
                binding.phoneTextView.setText(bookingInfo.mobileNo)
            }
            if (bookingInfo.operatorName != null) {
                binding.operatorNameTextView.setVisibility(View.VISIBLE)
                binding.operatorNameTextView.setText(bookingInfo.operatorName)
            } else {
                binding.operatorNameTextView.setVisibility(View.GONE)
            }
            if (bookingInfo.busType != null) {
                binding.busTypeTextView.setVisibility(View.VISIBLE)
                binding.busTypeTextView.setText(bookingInfo.busType)
            } else {
                binding.busTypeTextView.setVisibility(View.GONE)
            }
            if (bookingInfo.busCapacity != null) {
                binding.busCapacityTextView.setVisibility(View.VISIBLE)
                binding.busCapacityTextView.setText(bookingInfo.busCapacity + " Seater")
            } else {
                binding.busCapacityTextView.setVisibility(View.GONE)
            }
            if (bookingInfo.garageName != null) {
                binding.busStartsTextView.setVisibility(View.VISIBLE)
                val spannable = SpannableString("Bus Starts: ")
                val color = resources.getColor(R.color.loginEditTextColor)
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.busStartsTextView.setText(spannable)
                val string = SpannableString(bookingInfo.garageName + ", " + bookingInfo.sourceCityName)
                val valueColor = resources.getColor(R.color.textcolor)
                string.setSpan(
                    ForegroundColorSpan(valueColor),
                    0,
                    string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.busStartsTextView.append(string)
            } else {
                binding.busStartsTextView.setVisibility(View.GONE)
            }
            // Route visibility is decided twice, first by locationMode here and then by
            // routeDetails below. The routeDetails check runs later, so it wins when the two
            // disagree.
            if (bookingInfo.locationMode != null) {
                binding.routeDetailsLayout.setVisibility(View.VISIBLE)
                binding.routeView.routeContainer.setVisibility(View.VISIBLE)
            } else {
                binding.routeDetailsLayout.setVisibility(View.GONE)
                binding.routeView.routeContainer.setVisibility(View.GONE)
            }
            if (bookingInfo.pickup_location != null) {
                binding.routeView.pickupLocationTextView.setText(bookingInfo.pickup_location)
            }
            if (bookingInfo.drop_location != null) {
                binding.routeView.dropLocationTextView.setText(bookingInfo.drop_location)
            }
            // Each duration and distance pair is shown as duration, distance; garage legs appear
            // only when both parts exist.
            if (bookingInfo.routeDetails != null) {
                binding.routeDetailsLayout.setVisibility(View.VISIBLE)
                binding.routeView.routeContainer.setVisibility(View.VISIBLE)
                binding.routeView.sourceToDestinationTextView.setText(
                    bookingInfo.routeDetails.sourceToDestinationDuration.toString() + ", "
                            + bookingInfo.routeDetails.sourceToDestinationDistance
                )
                binding.routeView.destinationToSourceTextView.setText(
                    bookingInfo.routeDetails.destinationToSourceDuration.toString() + ", "
                            + bookingInfo.routeDetails.destinationToSourceDistance
                )
                if (bookingInfo.routeDetails.sourceToGarageDuration != null && bookingInfo.routeDetails.sourceToGarageDistance != null
                ) {
                    binding.routeView.sourceToGarageTextView.setText(
                        bookingInfo.routeDetails.sourceToGarageDuration.toString() + ", "
                                + bookingInfo.routeDetails.sourceToGarageDistance
                    )
                }
                if (bookingInfo.routeDetails.destinationToGarageDuration != null && bookingInfo.routeDetails.destinationToGarageDistance != null
                ) {
                    binding.routeView.destinationToGarageTextView.setText(
                        bookingInfo.routeDetails.destinationToGarageDuration.toString() + ", "
                                + bookingInfo.routeDetails.destinationToGarageDistance
                    )
                }
                if (bookingInfo.routeDetails != null && bookingInfo.roundTrip.equals("1", ignoreCase = true)
                ) {
                    binding.routeView.returnRouteLayout.setVisibility(View.VISIBLE)
                    binding.routeView.tripTypeImageView.setImageResource(R.drawable.ic_return_red)
                } else {
                    binding.routeView.returnRouteLayout.setVisibility(View.VISIBLE)
                    binding.routeView.tripTypeImageView.setImageResource(R.drawable.ic_narrow_arrow_right)
                }
                if (bookingInfo.locationMode != null && bookingInfo.locationMode == "0") {
                    binding.routeView.onwardRouteTextView.setText(bookingInfo.sourceCityName + " to " + bookingInfo.destinationCityName)
                    binding.routeView.returnRouteTextView.setText(bookingInfo.destinationCityName + " to " + bookingInfo.sourceCityName)
                } else {
                    binding.routeView.onwardRouteTextView.setText(getString(R.string.b_to_d_point))
                    binding.routeView.returnRouteTextView.setText(getString(R.string.d_to_b_point))
                }
            } else {
                binding.routeDetailsLayout.setVisibility(View.GONE)
                binding.routeView.routeContainer.setVisibility(View.GONE)
            }
            // Total travel is shown only when routeDetails carries both overallDuration and
            // overalDistance.
            if (bookingInfo.routeDetails != null) {
                if (bookingInfo.routeDetails.overallDuration != null) {
                    if (bookingInfo.routeDetails.overalDistance != null) {
                        binding.routeView.totalTravelTextView.setText(
                            bookingInfo.routeDetails.overallDuration.toString() + ", "
                                    + bookingInfo.routeDetails.overalDistance
                        )
                    }
                }
            }
            // Fare rows follow the same rules as the stored-trip rows: type 3 is coloured, type 2
            // is shown with a minus and hidden when its value is 0, and other types are shown as
            // they are. The container is cleared first.
            if (bookingInfo.fareInfo != null) {
                binding.fareInfoLayout.removeAllViews()
                for (i in bookingInfo.fareInfo.indices) {
                    val extraChargeItemBinding =
                        ExtraChargeItemBinding.inflate(
                            LayoutInflater.from(
                                this
                            )
                        )
                    if (bookingInfo.fareInfo[i].title != null) {
                        extraChargeItemBinding.extraChargeTitleView
                            .setText(bookingInfo.fareInfo[i].title)
                    }
                    if (bookingInfo.fareInfo[i].fareValue.toString() != null) {
                        extraChargeItemBinding.extraChargeTitleValueView
                            .setText(
                                (resources.getString(R.string.rupee_string)
                                        ) + bookingInfo.fareInfo[i].fareValue
                            )
                    }
                    if (bookingInfo.fareInfo[i].fareType != null && bookingInfo.fareInfo[i].fareType == 3) {
                        extraChargeItemBinding.extraChargeTitleValueView
                            .setTextColor(resources.getColor(R.color.searchBackGround))
                    } else {
                        extraChargeItemBinding.extraChargeTitleValueView
                            .setTextColor(resources.getColor(R.color.textcolor))
                    }
                    if (bookingInfo.fareInfo[i].fareType != null && bookingInfo.fareInfo[i].fareType == 2) {
                        if (!bookingInfo.fareInfo[i].fareValue.equals("0")) {
                            extraChargeItemBinding.extraChargeTitleValueView.visibility = View.VISIBLE
                            extraChargeItemBinding.extraChargeTitleView.visibility = View.VISIBLE
                            extraChargeItemBinding.parentLayout.visibility = View.VISIBLE
                            extraChargeItemBinding.extraChargeTitleValueView
                                .setText(
                                    ("-" + resources.getString(R.string.rupee_string)
                                            ) + bookingInfo.fareInfo[i].fareValue
                                )
                        } else {
                            extraChargeItemBinding.extraChargeTitleValueView.visibility = View.GONE
                            extraChargeItemBinding.extraChargeTitleView.visibility = View.GONE
                            extraChargeItemBinding.parentLayout.visibility = View.GONE
                        }
                    } else {
                        extraChargeItemBinding.extraChargeTitleValueView.visibility = View.VISIBLE
                        extraChargeItemBinding.extraChargeTitleView.visibility = View.VISIBLE
                        extraChargeItemBinding.parentLayout.visibility = View.VISIBLE
                        extraChargeItemBinding.extraChargeTitleValueView
                            .setText(
                                (resources.getString(R.string.rupee_string)
                                        ) + bookingInfo.fareInfo[i].fareValue
                            )
                    }
                    binding.fareInfoLayout.addView(extraChargeItemBinding.root)
                }
            }
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches to the cancel panel: the confirm button and fare details are shown, every other
     * details section is hidden, and isCancelPanelShown is set so back can return. The caller
     * fills the refund and policy views afterwards, from the cancel-details reply or from the
     * response passed in the intent.
     */
    private fun showCancelledLayout(){
        supportActionBar!!.setTitle("Cancel rental booking")
        isCancelPanelShown = true
        binding.scrollView.scrollTo(0, 0)
        binding.contentLayout.startAnimation(slideInAnimation)
        binding.confirmCancelButton.setVisibility(View.VISIBLE)
        binding.fareDetailsLayout.setVisibility(View.VISIBLE)
        binding.fareDetailsTitleLayout.setVisibility(View.VISIBLE)
        binding.cancelBookingLayout.setVisibility(View.GONE)
        binding.passengerDetailsLayout.setVisibility(View.GONE)
        binding.contactDetailsLayout.setVisibility(View.GONE)
        binding.busDetailsLayout.setVisibility(View.GONE)
        binding.journeyDetailsLayout.setVisibility(View.GONE)
        binding.routeView.routeContainer.setVisibility(View.GONE)
        binding.routeDetailsLayout.setVisibility(View.GONE)
    }

    /**
     * Looks up the stored trip whose bookingRefNo equals the response's online booking reference.
     * When that trip's isLoggedIn is 0, its type is changed to the cancelled string and saved.
     * Only the first match is used, a failed query is printed and treated as no match, and a trip
     * with any other isLoggedIn value is left unchanged.
     */
    private fun markTripCancelled(response: ABHireBusBookingInfoResponse){
        var trip: ABTrip? = null
        var orderTrips: MutableList<ABTrip?>? = null
        try {
            orderTrips = SugarRecord.find<ABTrip?>(
                ABTrip::class.java,
                "bookingRefNo= ? ",
                *arrayOf<String>(response.bookingInfo.online_booking_ref_no)
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (orderTrips != null && orderTrips.size > 0) {
            trip = ABTrip()
            trip = orderTrips[0]
        }
        if (trip != null && trip.isLoggedIn != null && trip.isLoggedIn
                .equals("0", ignoreCase = true)
        ) {
            trip.type = getString(R.string.cancelled)
            trip.save()
        }
    }

    /**
     * Asks for a YES/NO confirmation, then sends the second cancel step. In cancel-ticket mode the
     * mobile number comes from cancelTicketResponse and the ticket and uid from the intent extras;
     * otherwise all three come from the stored trip. The reply arrives in onHireBusBookingSuccessB
     * or onHireBusBookingErrorB.
     */
    private fun confirmCancel(){
        val builder = android.app.AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to cancel your Rental booking ?")
            .setPositiveButton(
                "YES"
            ) { dialog, which ->
                if (AppPreferences.getInstance().isNetworkConnected) {
                    val request = ABRequest()

                    // This mode test matches the one in onCreate, so the fields read in each
                    // branch are the ones set up for that mode.
                    if(tag.equals("ABCancelTicketFragment", ignoreCase = true)){
                        request.mobile_no = cancelTicketResponse!!.bookingInfo.mobileNo
                        request.ticket_no = ticketNo
                        request.uid = uidNumber
                    } else {
                        request.mobile_no = trip!!.phone_number
                        request.ticket_no = trip!!.ticketNo
                        request.uid = trip!!.uid_number
                    }

                    // The user key is attached only when loadUser found a user.
                    user?.let {
                        request.key = it.key
                    }
                    showLoader()
                    val client = ABApiClient.getInstance()
                    client.fetchHireBusConfirmCancelDetails(request, this)
                } else {
                    showErrorDialog(getString(R.string.no_internet_connection))
                }
                // The confirmation closes whether the request was sent or the offline error was
                // shown.
                dialog.dismiss()
            }.setNegativeButton(
                "NO"
            ) { dialog, which -> dialog.dismiss() }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Final cancelled view after the confirm step succeeds: the details and cancel controls are
     * hidden, the cancelled status and info are shown, the background turns white and payment
     * actions are hidden. Setting isCancelScreen and isCancelled here is what makes back leave the
     * screen and report the cancellation to the caller.
     */
    private fun showCancelBookingState(){
        supportActionBar!!.setTitle("Cancelled rental details")
        isCancelScreen = true
        isCancelled = true
        binding.scrollView.scrollTo(0, 0)
        binding.contentLayout.startAnimation(slideInAnimation)
        binding.confirmCancelButton.setVisibility(View.VISIBLE)
        binding.fareDetailsLayout.setVisibility(View.VISIBLE)
        binding.fareDetailsTitleLayout.setVisibility(View.VISIBLE)
        binding.cancelBookingLayout.setVisibility(View.GONE)
        binding.passengerDetailsLayout.setVisibility(View.GONE)
        binding.contactDetailsLayout.setVisibility(View.GONE)
        binding.busDetailsLayout.setVisibility(View.GONE)
        binding.journeyDetailsLayout.setVisibility(View.GONE)
        binding.routeView.routeContainer.setVisibility(View.GONE)
        binding.routeDetailsLayout.setVisibility(View.GONE)
        binding.confirmCancelButton.setVisibility(View.GONE)
        binding.cancelledStatusLayout.setVisibility(View.VISIBLE)
        binding.cancelledInfoLayout.setVisibility(View.VISIBLE)
        binding.detailsBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.white))
        binding.paymentActionsLayout.setVisibility(View.GONE)
    }


    /**
     * Builds the analytics attributes from bookingResponse and sends them under the given event
     * name; nothing is sent when the response or its bookingInfo is missing. Source is added only
     * for the booking-cancellation event, and the return date and time only when roundTrip is 1.
     * The partial-cancellation, wallet and booking-type attributes are fixed values, and any
     * exception is printed and the event dropped.
     */
    private fun sendAnalyticsEvent(event: String?) {
        try {
            values = HashMap()
            if (bookingResponse != null && bookingResponse?.bookingInfo != null) {
                val response = bookingResponse!!
                if (event.equals("android_rental_booking_cancellation", ignoreCase = true)) {
                    if (response.bookingInfo.source != null) {
                        values["source"] = response.bookingInfo.source
                    }
                }
                if (response.bookingInfo.destination != null) {
                    values["destination"] = response.bookingInfo.destination
                }
                if (response.bookingInfo.startDate != null) {
                    values["onward_journey_date"] = response.bookingInfo.startDate
                }
                if (response.bookingInfo.startTime != null) {
                    values["onward_journey_time"] = response.bookingInfo.startTime
                }
                if (response.bookingInfo.roundTrip != null) {
                    if (response.bookingInfo.roundTrip == "1") {
                        if (response.bookingInfo.endDate != null) {
                            values["return_date"] = response.bookingInfo.endDate
                        }
                        if (response.bookingInfo.endTime != null) {
                            values["return_time"] = response.bookingInfo.endTime
                        }
                    }
                }
                values["is_partial_cancellation"] = "NO"
                values["abhicash_wallet_selected"] = "NO"
                values["booking_type"] = "rental"
                // From Trips, in any case, maps to bookings; every other origin, null included,
                // maps to menu.
                if (origin.equals("From Trips", ignoreCase = true)) {
                    values["origin"] = "bookings"
                } else {
                    values["origin"] = "menu"
                }
                if (response.bookingInfo.travellerAgentName != null) {
                    values["operator"] = response.bookingInfo.travellerAgentName.toString()
                }
                if (response.bookingInfo.online_booking_ref_no != null) {
                    values["ticket_number"] = response.bookingInfo.online_booking_ref_no
                }
                if (response.bookingInfo.finalRefund != null) {
                    values["return_amount"] = response.bookingInfo.finalRefund
                }
                utils.trackEvent(event, values)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun loadUser(){
        if(utils.getUser() != null){
            user = utils.getUser()
        }
    }

    /**
     * Handles the confirm-cancel reply. The response is stored first because sendAnalyticsEvent
     * reads the field. On success, it shows the cancelled state, logs the event, shows the refund,
     * rebuilds the fare rows and marks the stored trip cancelled. A non-success status shows the
     * server message when there is one, and a null reply shows a generic error.
     */
    override fun onHireBusBookingSuccessB(response: ABHireBusBookingInfoResponse?) {
        bookingResponse = response
        dismissProgressDialog()
        if (response != null) {
            if (response.status != null && response.status.equals("success", ignoreCase = true)) {
                showCancelBookingState()
                sendAnalyticsEvent("android_rental_booking_cancellation")
                // In this handler the refund row is only ever shown, never hidden.
                if (response.bookingInfo.finalRefund != null) {
                    binding.refundLayout.visibility = View.VISIBLE
                    binding.refundAmountTextView.setText(("" + resources.getString(R.string.rupee_string)) + response.bookingInfo.finalRefund)
                }
                if (response.bookingInfo != null && response.bookingInfo.fareInfo != null) {
                    binding.fareInfoLayout.removeAllViews()
                    for (i in response.bookingInfo.fareInfo.indices) {
                        val extraChargeItemBinding =
                            ExtraChargeItemBinding.inflate(
                                LayoutInflater.from(
                                    this
                                )
                            )
                        if (response.bookingInfo.fareInfo[i].title != null) {
                            extraChargeItemBinding.extraChargeTitleView
                                .setText(response.bookingInfo.fareInfo[i].title)
                        }
                        if (response.bookingInfo.fareInfo[i].fareValue.toString() != null) {
                            extraChargeItemBinding.extraChargeTitleValueView
                                .setText(("" + resources.getString(R.string.rupee_string)) + response.bookingInfo.fareInfo[i].fareValue)
                        }
                        if (response.bookingInfo.fareInfo[i].fareType != null && response.bookingInfo.fareInfo[i].fareType == 3) {
                            extraChargeItemBinding.extraChargeTitleValueView
                                .setTextColor(
                                    resources.getColor(R.color.searchBackGround)
                                )
                        } else {
                            extraChargeItemBinding.extraChargeTitleValueView
                                .setTextColor(resources.getColor(R.color.textcolor))
                        }
                        if (response.bookingInfo.fareInfo[i].fareType != null && response.bookingInfo.fareInfo[i].fareType == 2) {
                            if (!response.bookingInfo.fareInfo[i].fareValue
                                    .equals("0")
                            ) {
                                extraChargeItemBinding.extraChargeTitleValueView.visibility =
                                    View.VISIBLE
                                extraChargeItemBinding.extraChargeTitleView.visibility =
                                    View.VISIBLE
                                extraChargeItemBinding.parentLayout.visibility = View.VISIBLE
                                extraChargeItemBinding.extraChargeTitleValueView
                                    .setText(
                                        ("-" + resources.getString(R.string.rupee_string)) + response.bookingInfo.fareInfo[i].fareValue
                                    )
                            } else {
                                extraChargeItemBinding.extraChargeTitleValueView.visibility = View.GONE
                                extraChargeItemBinding.extraChargeTitleView.visibility = View.GONE
                                extraChargeItemBinding.parentLayout.visibility = View.GONE
                            }
                        } else {
                            extraChargeItemBinding.extraChargeTitleValueView.visibility = View.VISIBLE
                            extraChargeItemBinding.extraChargeTitleView.visibility = View.VISIBLE
                            extraChargeItemBinding.parentLayout.visibility = View.VISIBLE
                            extraChargeItemBinding.extraChargeTitleValueView
                                .setText(
                                    ("" + resources.getString(R.string.rupee_string)) + response.bookingInfo.fareInfo[i].fareValue
                                )
                        }
                        binding.fareInfoLayout.addView(extraChargeItemBinding.root)
                    }
                }
                // The local record is updated last, so the screen is already in its cancelled
                // state even if the lookup finds nothing.
                markTripCancelled(response)
            } else {
                if (response.message != null) {
                    showErrorDialog(response.message)
                }
            }
        } else {
            showErrorDialog(resources.getString(R.string.something_went_wrong))
        }
    }

    /**
     * Handles the cancel-details reply. On success, it opens the cancel panel, binds the policies
     * when present, shows or hides the refund, and redraws the fare rows. On a non-success status
     * or a null reply, it brings back the cancel button that the click handler hid, so the user
     * can try again.
     */
    override fun onHireBusBookingSuccessC(response: ABHireBusBookingInfoResponse?) {
        cancelResponse = response
        dismissProgressDialog()
        if (response != null) {
            if (response.status != null && response.status.equals("success", ignoreCase = true)) {
                showCancelledLayout()
                if (response.bookingInfo.hireBusCancellationPolicies != null) {
                    bindCancellationPolicies(cancelResponse!!)
                }
                if (response.bookingInfo != null && response.bookingInfo.finalRefund != null) {
                    binding.refundLayout.visibility = View.VISIBLE
                    binding.refundAmountTextView.setText(
                        ("" + resources.getString(R.string.rupee_string)) + response.bookingInfo.finalRefund
                    )
                } else {
                    binding.refundLayout.visibility = View.GONE
                }
                if (response.bookingInfo != null && response.bookingInfo.fareInfo != null) {
                    binding.fareInfoLayout.removeAllViews()
                    for (i in response.bookingInfo.fareInfo.indices) {
                        val extraChargeItemBinding =
                            ExtraChargeItemBinding.inflate(
                                LayoutInflater.from(
                                    this
                                )
                            )
                        if (response.bookingInfo.fareInfo[i].title != null) {
                            extraChargeItemBinding.extraChargeTitleView
                                .setText(response.bookingInfo.fareInfo[i].title)
                        }
                        if (response.bookingInfo.fareInfo[i].fareValue.toString() != null) {
                            extraChargeItemBinding.extraChargeTitleValueView
                                .setText(("" + resources.getString(R.string.rupee_string)) + response.bookingInfo.fareInfo[i].fareValue)
                        }
                        if (response.bookingInfo.fareInfo[i].fareType != null && response.bookingInfo.fareInfo[i].fareType == 3) {
                            extraChargeItemBinding.extraChargeTitleValueView
                                .setTextColor(
                                    resources.getColor(R.color.searchBackGround)
                                )
                        } else {
                            extraChargeItemBinding.extraChargeTitleValueView
                                .setTextColor(resources.getColor(R.color.textcolor))
                        }
                        if (response.bookingInfo.fareInfo[i].fareType != null && response.bookingInfo.fareInfo[i].fareType == 2) {
                            if (!response.bookingInfo.fareInfo[i].fareValue
                                    .equals("0")
                            ) {
                                extraChargeItemBinding.extraChargeTitleValueView
                                    .setText(
                                        "-" + resources.getString(R.string.rupee_string) + response.bookingInfo.fareInfo[i].fareValue
                                    )
                                extraChargeItemBinding.extraChargeTitleValueView.visibility =
                                    View.VISIBLE
                                extraChargeItemBinding.extraChargeTitleView.visibility =
                                    View.VISIBLE
                                extraChargeItemBinding.parentLayout.visibility = View.VISIBLE
                                extraChargeItemBinding.extraChargeTitleValueView
                                    .setText(
                                        ("-" + resources.getString(R.string.rupee_string)) + response.bookingInfo.fareInfo[i].fareValue
                                    )
                            } else {
                                extraChargeItemBinding.extraChargeTitleValueView.visibility = View.GONE
                                extraChargeItemBinding.extraChargeTitleView.visibility = View.GONE
                                extraChargeItemBinding.parentLayout.visibility = View.GONE
                            }
                        } else {
                            extraChargeItemBinding.extraChargeTitleValueView.visibility = View.VISIBLE
                            extraChargeItemBinding.extraChargeTitleView.visibility = View.VISIBLE
                            extraChargeItemBinding.parentLayout.visibility = View.VISIBLE
                            extraChargeItemBinding.extraChargeTitleValueView
                                .setText(
                                    ("" + resources.getString(R.string.rupee_string)) + response.bookingInfo.fareInfo[i].fareValue
                                )
                        }
                        binding.fareInfoLayout.addView(extraChargeItemBinding.root)
                    }
                }
            } else {
                // Restoring the cancel button here undoes the hide done on click.
                binding.cancelBookingLayout.setVisibility(View.VISIBLE)
                if (response.message != null) {
                    showErrorDialog(response.message)
                }
            }
        } else {
            binding.cancelBookingLayout.setVisibility(View.VISIBLE)
            showErrorDialog(resources.getString(R.string.something_went_wrong))
        }
    }

    /**
     * Error for the cancel-details request: the hidden cancel button comes back before the error
     * is shown.
     */
    override fun onHireBusBookingErrorC(error: String?) {
        binding.cancelBookingLayout.setVisibility(View.VISIBLE)
        dismissProgressDialog()
        showErrorDialog(error)
    }

    /**
     * Result of the resend request. A null response shows a generic error.
     */
    override fun onLoginSuccess(response: ABLoginResponse?) {
        // A success shows the server text in the success dialog, whose OK leaves resend mode. A
        // non-success reply, including a null status, shows its message, or nothing at all when
        // the message is null.
        dismissProgressDialog()
        if (response != null && response.status.equals("success", ignoreCase = true)) {
            val serverMessage = response.message
            showSuccessDialog(serverMessage)
        } else {
            if (response == null) {
                showErrorDialog(resources.getString(R.string.something_went_wrong))
            } else if (response.message != null) {
                showErrorDialog(response.message)
            }
        }
    }

    override fun onLoginFailure(error: String?) {
        dismissProgressDialog()
        showErrorDialog(error)
    }

    /**
     * Error for the confirm-cancel request. The cancel button is restored only in the stored-trip
     * mode; in cancel-ticket mode trip is null and the layout stays as it is.
     */
    override fun onHireBusBookingErrorB(error: String?) {
        if (trip != null) binding.cancelBookingLayout.setVisibility(View.VISIBLE)
        dismissProgressDialog()
        showErrorDialog(error)
    }

    /**
     * Request code 13 is the feedback launch from feedbackButton. On return, whatever the result
     * code, this screen reports 1003 to its own caller and closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // returning from the feedback screen refreshes the trips list
        if (requestCode == 13) {
            setResult(1003, Intent())
            finish()
        }
    }

    /**
     * The interface requires these animation callbacks, but their bodies are empty.
     */
    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    /**
     * Chooses what back does by mode, in this order: cancel-ticket tag, cancelled screen, cancel
     * panel, resend form, then plain details. The order matters: after a successful cancel both
     * isCancelScreen and isCancelPanelShown are true, and the cancelled branch must win. The first
     * branch returns result 1001 with is_cancelled and the hire-bus marker 2, and the last returns
     * 1003.
     */
    override fun onBackPressed() {
        // Hiding the keyboard first covers back presses made from the resend form.
        utils.hideKeyboard(this)
        if (tag.equals("ABCancelTicketFragment", ignoreCase = true)) {
            val intent = Intent()
            intent.putExtra("is_cancelled", isCancelled)
            intent.putExtra(getString(R.string.is_from_hirebus), "2")
            setResult(1001, intent)
            finish()
        } else if (isCancelScreen) {
            // Finishing and then starting ABMainActivity with CLEAR_TOP and NEW_TASK goes to the
            // main screen, carrying the hire-bus marker 2, instead of returning to the previous
            // screen.
            finish()
            val intent = Intent(this, ABMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(getString(R.string.is_from_hirebus), "2")
            startActivity(intent)
        } else if (isCancelPanelShown) {
            // Leaving the cancel panel restores every details section and the cancel button, and
            // hides the policy and confirm views.
            isCancelPanelShown = false
            binding.scrollView.scrollTo(0, 0)
            binding.contentLayout.startAnimation(slideInAnimation)
            binding.confirmCancelButton.setVisibility(View.GONE)
            binding.cancellationPolicyTitleLayout.setVisibility(View.GONE)
            binding.cancellationPolicyLayout.setVisibility(View.GONE)
            binding.cancelBookingLayout.setVisibility(View.VISIBLE)
            binding.passengerDetailsLayout.setVisibility(View.VISIBLE)
            binding.contactDetailsLayout.setVisibility(View.VISIBLE)
            binding.busDetailsLayout.setVisibility(View.VISIBLE)
            binding.journeyDetailsLayout.setVisibility(View.VISIBLE)
            binding.routeView.routeContainer.setVisibility(View.VISIBLE)
            binding.routeDetailsLayout.setVisibility(View.VISIBLE)
            binding.fareDetailsLayout.setVisibility(View.VISIBLE)
            binding.fareDetailsTitleLayout.setVisibility(View.VISIBLE)
            binding.contactDetailsLayout.setVisibility(View.VISIBLE)
            supportActionBar!!.title = "Upcoming rental details"
        } else if (isResendMode) {
            isResendMode = false
            binding.scrollView.scrollTo(0, 0)
            binding.contentLayout.startAnimation(slideInAnimation)
            binding.confirmCancelButton.setVisibility(View.GONE)
            binding.cancellationPolicyTitleLayout.setVisibility(View.GONE)
            binding.cancellationPolicyLayout.setVisibility(View.GONE)
            binding.cancelBookingLayout.setVisibility(View.VISIBLE)
            binding.passengerDetailsLayout.setVisibility(View.VISIBLE)
            binding.contactDetailsLayout.setVisibility(View.VISIBLE)
            binding.busDetailsLayout.setVisibility(View.VISIBLE)
            binding.journeyDetailsLayout.setVisibility(View.VISIBLE)
            binding.routeView.routeContainer.setVisibility(View.VISIBLE)
            binding.routeDetailsLayout.setVisibility(View.VISIBLE)
            binding.fareDetailsLayout.setVisibility(View.VISIBLE)
            binding.fareDetailsTitleLayout.setVisibility(View.VISIBLE)
            binding.resendSubmitButton.setVisibility(View.GONE)
            binding.resendInputLayout.setVisibility(View.GONE)
            binding.resendInfoLayout.setVisibility(View.GONE)
            supportActionBar!!.title = "Upcoming rental details"
        } else {
            setResult(1003, Intent())
            finish()
        }
    }

    /**
     * Sets up the view and toolbar, loads the user and the animations, then picks the mode from
     * the extras. utils must be set before loadUser and the animations loaded before any layout
     * helper, because both are used there. A stored trip is bound with its local fare rows and way
     * points and titled by its type; the cancel-ticket tag instead binds the response passed in.
     * Button listeners are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HireBusTripDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.title = "Upcoming rental details"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        utils = AppPreferences.getInstance()
        loadUser()
        slideInAnimation = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.slide_in_right
        )
        fadeInAnimation = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.fade_in
        )
        slideInAnimation.setAnimationListener(this)

        //find intent and get tag and other objects
        if (intent.extras != null) {
            val bundle = intent.extras
            // TAG and Origin may be null. With any tag other than the cancel-ticket one, the
            // completeHireBusTrip extra is required, and a missing one makes the non-null cast
            // fail.
            tag = bundle!!.getString("TAG")
            origin = bundle.getString("Origin")
            if (!tag.equals("ABCancelTicketFragment", ignoreCase = true)) {
                trip = bundle.getSerializable("completeHireBusTrip") as ABTrip
            }
        }

        trip?.let {
            // Fare rows and way points are stored per ticket, so they are looked up by the trip's
            // ticket number.
            fareInfoList = SugarRecord.find<ABHireBusFareInfoResponse>(
                ABHireBusFareInfoResponse::class.java,
                "ticket_Number=?",
                it.ticketNo
            ) as ArrayList<ABHireBusFareInfoResponse>
            onWayPoints = SugarRecord.find<ABHireOnWayPoints>(
                ABHireOnWayPoints::class.java,
                "ticket_Number=?",
                it.ticketNo
            ) as ArrayList<ABHireOnWayPoints>
            // Type 0 is upcoming and keeps the default layout with the cancel option. Type 1 is
            // past and every other value is cancelled; both are switched to read-only details
            // before binding.
            if (it.type.equals("0", ignoreCase = true)) {
                supportActionBar!!.title = "Upcoming rental details"
            } else if (it.type.equals("1", ignoreCase = true)) {
                supportActionBar!!.title = "Past rental details"
                setTripViewState(true)
            }else {
                supportActionBar!!.title = "Cancelled rental details"
                setTripViewState(false)
            }
            bindTripDetails()
        }

        // Cancel-ticket mode requires the ticketNum, uidNum and hireBusCancelTicketResponse
        // extras. The response is bound first, then the cancel panel is shown and its policies
        // drawn, so the screen opens at the confirm step.
        if (tag.equals("ABCancelTicketFragment", ignoreCase = true)) {
            supportActionBar!!.title = utils.createRobotoSpannable(getString(R.string.cancelTicket))
            ticketNo = intent.extras!!.getString("ticketNum")!!
            uidNumber = intent.extras!!.getString("uidNum")!!
            this.fareInfoList = SugarRecord.find<ABHireBusFareInfoResponse?>(
                ABHireBusFareInfoResponse::class.java,
                "ticket_Number=?",
                ticketNo
            ) as java.util.ArrayList<ABHireBusFareInfoResponse>
            this.onWayPoints = SugarRecord.find<ABHireOnWayPoints?>(
                ABHireOnWayPoints::class.java,
                "ticket_Number=?",
                ticketNo
            ) as java.util.ArrayList<ABHireOnWayPoints>
            cancelTicketResponse = intent.extras!!.getSerializable("hireBusCancelTicketResponse") as ABHireBusBookingInfoResponse
            bindBookingInfo(cancelTicketResponse!!)
            showCancelledLayout()
            if (cancelTicketResponse!!.bookingInfo.hireBusCancellationPolicies != null) {
                bindCancellationPolicies(
                    cancelTicketResponse!!
                )
            }
        }

        // First cancel step. The cancel button is hidden while the cancel-details request runs,
        // and it comes back when offline or through the error and failure callbacks.
        binding.cancelBookingButton.setOnClickListener {
            binding.cancelBookingLayout.setVisibility(View.GONE)
            if (AppPreferences.getInstance().isNetworkConnected) {
                val request = ABRequest()
                request.mobile_no = trip!!.phone_number
                request.ticket_no = trip!!.ticketNo
                request.uid = trip!!.uid_number
                user?.let {
                    request.key = it.key
                }
                showLoader()
                val client = ABApiClient.getInstance()
                client.fetchHireBusCancelDetails(request, this)
            } else {
                binding.cancelBookingLayout.setVisibility(View.VISIBLE)
                showErrorDialog(getString(R.string.no_internet_connection))
            }
        }

        // Clears any earlier input before showing the resend form.
        binding.resendBookingButton.setOnClickListener {
            binding.resendInputEditText.setText("")
            supportActionBar!!.title = "Resend Booking"
            isResendMode = true
            showResendLayout()
        }

        binding.confirmCancelButton.setOnClickListener {
            confirmCancel()
        }

        binding.resendSubmitButton.setOnClickListener {
            resendTicket()
        }

        // Launches feedback with request code 13, the code that onActivityResult matches.
        binding.feedbackButton.setOnClickListener(View.OnClickListener {
            val feedbackIntent = Intent(this@ABHireBusTripDetailsActivity, ABTripsHireBusFeedbackActivity::class.java)
            feedbackIntent.putExtra("completeTrip", trip)
            startActivityForResult(
                feedbackIntent,
                13
            )
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow runs the same mode-aware back logic, and the superclass result
            // is still returned.
            android.R.id.home ->  onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
