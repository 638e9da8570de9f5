/*
 * Shows the outcome of a payment and moves the user on from it, using Lottie animations for the
 * pending, waiting and success states. A status check either asks for ticket details or asks for
 * payment confirmation, depending on the status held in confirmationRequest. Both requests pass
 * this activity as the listener, so their results come back through the ABApiClient callback
 * interfaces. The payment, confirmation, search and passenger fields filled in elsewhere are read
 * when building the outgoing request and the intents. The screen ends by opening
 * ABConfirmationActivity with success or failure extras, or by returning a result to its caller.
 */
package com.zensavel.mobile.fragments

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.PaymentStatusBinding
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.airbnb.lottie.RenderMode
import com.app.abhibus.R
import retrofit2.Call

/**
 * Implements both ABApiClient listener interfaces so that it can pass itself as the callback for
 * the requests it starts.
 */
class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmListener, ABApiClient.TicketCallback {
    private var isVbv: Boolean = false
    private lateinit var binding: PaymentStatusBinding
    var paymentRequest: ABPaymentRequest? = null
    var confirmationRequest: ABPaymentConfirmationRequest? = null
    var searchBundle: ABSearchBundle? = null
    var paymentResponse: ABPaymentResponse? = null
    private var analyticsManager: AppPreferences? = null
    private var whatsAppNotifyCheck: Boolean = false
    private var offerTags: ArrayList<ABDiscountTagModel>? = null


    /**
     * Passed to setResult as the result code; 0 is the value of Activity.RESULT_CANCELED.
     */
    private val requestCode = 0


    private var gateway: String? = null
    private var gatewayId: String? = null

    private var statusCheckCount = 0
    private var pendingCheckCount = 0

    private var paymentInfoBundle: Bundle? = null
    private var failureOrderExtras: Bundle? = null
    private var extras: Bundle? = null

    /**
     * One Slide instance is shared by both status views; each addTarget call adds to its target
     * list, so targets from earlier calls stay on it.
     */
    private val transition: Transition = Slide(Gravity.BOTTOM)
    /**
     * Forwarded unchanged as the isBackPressedAtPaymentStatus extra on both the success and the
     * failure intent.
     */
    private var isBackPressed: Boolean? = false
    /**
     * Sent as the value of the get_ticket_details_call tracking event.
     */
    private var amount: Double? = 0.0

    private var isSuccess = false
    private var statusFlag = false
    private var isCheckClicked = false
    private var isPaymetCheck = false
    private var isPrime = false
    private var isPdfBooking = false
    private var fromQuickBooking = false
    private var isFirstPurchase = false
    private var mainButtonText: ABCustomTextView? = null
    private var passengerInformationList: ArrayList<ABPassengerInfo>? = null
    private var onwardSearchData: ABSearchData? = null
    private var primeId: String? = null
    /**
     * Holds the Retrofit call returned by getTicketDetails for the most recent ticket request.
     */
    private var getTicketCall: Call<GetTicketResponse>? = null

    /**
     * Builds the success intent at once but starts it only from the tick animation's update
     * listener, so the next screen opens as the animation finishes and not when the ticket
     * response arrives.
     */
    private fun navigateToConfirmActivity(response: GetTicketResponse) {
        // Assigning intent here replaces the activity's own intent, so getIntent() afterwards
        // returns this outgoing intent.
        intent = Intent(this, ABConfirmationActivity::class.java)
        intent.putExtra("paymentRefId", confirmationRequest?.paymentRefId)
        intent.putExtra("isBackPressedAtPaymentStatus", isBackPressed)
        intent.putExtra("usedGateWay", gateway)
        intent.putExtra("usedGateWayId", gatewayId)
        intent.putExtra("ticketSuccessCallStatus", true)
        intent.putExtra("blockOffers", offerTags)
        intent.putExtra("fromQuickBooking", fromQuickBooking)
        intent.putExtra("isFirstPurchase", isFirstPurchase)
        // The update listener runs on every frame, and progress can read 99 on more than one
        // frame; this flag makes sure the activity is started and finished only once.
        var isTimeOut =false
        // Opens the confirmation screen once, when the tick animation is nearly done
        binding.successLottieAnimationView?.addAnimatorUpdateListener { valueAnimator ->
            val p = getAnimationProgress(valueAnimator)
            if(p==99 && !isTimeOut){
                isTimeOut=true
                // The ticket response is wrapped here, at navigation time, and travels as the
                // abPaymentTicketDetails extra.
                extras = Bundle().apply {
                    putSerializable("getTicketResponse", response)

                }
          intent.putExtra("paymentInfo", paymentInfoBundle)
        intent.putExtra("abPaymentTicketDetails", extras)
        startActivity(intent)
        finish()
            }else if(p==50){
                binding.bookingTextView.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Switches from the waiting and status views to the success view and plays the tick animation
     * once; navigateToConfirmActivity listens to the same view for its progress.
     */
    private fun confirmationTickBlastAnimation() {
        binding.pleaseWaitLottie?.visibility = View.GONE
        binding.statusConstraint?.visibility = View.GONE
        binding.successConstraint?.visibility = View.VISIBLE


        binding.successLottieAnimationView?.renderMode = RenderMode.SOFTWARE
        // A repeat count of 0 plays the tick once, so progress passes 99 during a single run.
        binding.successLottieAnimationView?.repeatCount = 0

        binding.successLottieAnimationView.setAnimation(R.raw.tick_animation)
        binding.successLottieAnimationView.playAnimation()

    }





    /**
     * Shows the check-status button and the pending animation, with a message from
     * getFailedTicketMessage.
     */
    private fun setPendingPaymentState() {


        // The button is made visible after beginDelayedTransition, so the change slides in from
        // the bottom.
        transition.addTarget(R.id.checkingBookingStatusButton)
        TransitionManager.beginDelayedTransition(binding.checkingBookingStatusButton as ViewGroup, transition)
        binding.checkingBookingStatusButton.visibility = View.VISIBLE
        binding.linearLayout?.visibility = View.GONE
        // isPaymentSuccess picks the wording. When true, the booking is pending; otherwise, the
        // payment is pending.
        if (isPaymentSuccess) {
            mainButtonText?.text = "Check Booking Status"

            binding.preStatusTextView?.text = "Booking Status"
            binding.statusTextView?.text = "Pending"
        } else {
            mainButtonText?.text = "Check Payment Status"
            binding.preStatusTextView?.text = "Payment Status"
            binding.statusTextView?.text = "Pending"
        }
        binding.linearLayoutStatus.visibility = View.VISIBLE
        binding.lottieAnimationViewThree?.repeatMode = ValueAnimator.RESTART
        // With RESTART and a repeat count of 1 the pending animation plays twice, at 0.8 times
        // normal speed.
        binding.lottieAnimationViewThree?.repeatCount = 1
        binding.lottieAnimationViewThree?.speed = 0.8f
        binding.lottieAnimationViewThree?.scale = 0.4f

        binding.lottieAnimationViewThree?.setAnimation(R.raw.pending_payment)
        binding.lottieAnimationViewThree?.playAnimation()
        var str = getFailedTicketMessage()

        binding.textView3.text = str
    }

    /**
     * Marks resume-quick-booking in the shared preferences before returning to the main screen.
     */
    private fun navigateToHome() {
        AppPreferences.getInstance().setFromResumeQuickBooking(true)
        val intent = Intent(this, ABMainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and finishes the
        // activities above it, instead of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }


    /**
     * Runs when the user asks for a status check. Statuses BUS_WEB_SUCCESS and BUS_WEB_FAIL go
     * straight to a ticket request; any other status, including null, asks for payment
     * confirmation first.
     */
    private fun checkTicketPurchaseStatus() {
        isCheckClicked = true
        transition.addTarget(R.id.linearLayout2)
        TransitionManager.beginDelayedTransition(binding.linearLayout2 as ViewGroup, transition)
        binding.linearLayout2?.visibility = View.VISIBLE


        // set this for pending handle
        if (confirmationRequest?.status.equals("BUS_WEB_SUCCESS") ||
            confirmationRequest?.status.equals("BUS_WEB_FAIL")
        ) {
            binding.textView2?.text = resources.getString(R.string.get_ticket)
            binding.lottieAnimationViewTwo?.repeatMode = ValueAnimator.RESTART
            // 5000 repeats keep the progress circle spinning for as long as the request usually
            // takes.
            binding.lottieAnimationViewTwo?.repeatCount = 5000

            binding.lottieAnimationViewTwo?.setAnimation(R.raw.progress_circle)
            binding.lottieAnimationViewTwo?.playAnimation()
            requestTicketDetails()
        } else {

             // isPaymetCheck picks the wording that also mentions the payment status.
             if(isPaymetCheck){
                binding.textView2?.text =
                    resources.getString(R.string.check_operator_with_pay_status)
            }else{
                 binding.textView2?.text = resources.getString(R.string.check_operator)
             }





            binding.lottieAnimationViewTwo?.repeatMode = ValueAnimator.RESTART
            binding.lottieAnimationViewTwo?.repeatCount = 5000
            binding.lottieAnimationViewTwo?.setAnimation(R.raw.progress_circle)
            binding.lottieAnimationViewTwo?.playAnimation()
            requestPaymentConfirmation()
        }
    }


    /**
     * Opens the confirmation screen in failure mode, with the failure case id in failure_order and
     * the same booking extras as the success path.
     */
    private fun navigateToFailuePage(i: String) {
        trackPaymentEvent("payment_status_confirmation",false,0.0,"")
        // An existing bundle is reused, so keys already put into failureOrderExtras are kept next
        // to the failure case id.
        failureOrderExtras = failureOrderExtras ?: Bundle()
        if (i == "1123" || i == "1122") {
            // failureOrderExtras is set just above, so the failure case id is always stored.
            failureOrderExtras?.putSerializable("failure_case_id",i)
        } else {
            failureOrderExtras?.putSerializable("failure_case_id",i)
        }
        intent = Intent(this, ABConfirmationActivity::class.java)
       intent.putExtra("failure_order", failureOrderExtras)
        intent.putExtra("paymentInfo", paymentInfoBundle)
        intent.putExtra("isBackPressedAtPaymentStatus", isBackPressed)
        intent.putExtra("paymentRefId", confirmationRequest?.paymentRefId)
        intent.putExtra("usedGateWay", gateway)
        intent.putExtra("usedGateWayId", gatewayId)
        intent.putExtra("abPaymentTicketDetails", extras)
        intent.putExtra("blockOffers", offerTags)
        intent.putExtra("fromQuickBooking", fromQuickBooking)
        intent.putExtra("isFirstPurchase", isFirstPurchase)

        // For a pending VBV payment, the screen closes and returns to its caller instead of
        // opening the confirmation screen.
        if(!isPendingVbv()){
            startActivity(intent)
            finish()
        }else {
            val returnIntent = Intent()
            // Uses requestCode (0) as the result code, so the caller receives RESULT_CANCELED with
            // an empty intent.
            setResult(requestCode, returnIntent)
            finish()
        }
    }

    /**
     * Keeps the last ticket request that was built, so it can still be read after the call is
     * sent.
     */
    var getTicketRequest: GetTicketRequest? = null
    /**
     * Builds a GetTicketRequest from the payment, confirmation, passenger and search data and
     * sends it; the result comes back through the TicketCallback methods.
     */
    private fun requestTicketDetails() {
        isPdfBooking = true
        var assuredCheck: String? = null
        // Without a payment response no request is built or sent, and nothing is shown.
        if (paymentResponse != null) {
            getTicketRequest = GetTicketRequest()
            if (paymentResponse?.rtn_api != null) {
                getTicketRequest?.rtn_api = paymentResponse?.rtn_api
            }
            // Missing prime and pre-cancel flags default to "0" rather than staying null.
            if (paymentRequest?.abhiprimecheck != null) {
                getTicketRequest?.abhiprimecheck = paymentRequest?.abhiprimecheck
            } else {
                getTicketRequest?.abhiprimecheck = "0"
            }
            if (paymentRequest?.precancelcheck != null) {
                getTicketRequest?.precancelcheck = paymentRequest?.precancelcheck
            } else {
                getTicketRequest?.precancelcheck = "0"
            }
            getTicketRequest?.order_id = confirmationRequest?.orderId
            getTicketRequest?.paymentRefId = confirmationRequest?.paymentRefId
            getTicketRequest?.api = paymentResponse?.api
            // Email and phone number are taken from the first passenger in the list.
            getTicketRequest?.emailId = passengerInformationList?.get(0)?.email
            getTicketRequest?.phonenum = passengerInformationList?.get(0)?.mobilenumber
            getTicketRequest?.insuranceCheck = paymentRequest?.insuranceCheck
            if (onwardSearchData != null && onwardSearchData?.sourceId != null) {
                getTicketRequest?.sourceid = onwardSearchData?.sourceId
            }
            if (onwardSearchData != null && onwardSearchData?.destinationId != null) {
                getTicketRequest?.destinationid = onwardSearchData?.destinationId
            }
            if(primeId!=null){
                getTicketRequest?.primeId = primeId
            }
            // This replaces the abhiprimecheck value set above, so the value actually sent is
            // decided by isPrime: "1" or "0".
            getTicketRequest?.abhiprimecheck = if(isPrime) "1" else "0"
            // The WhatsApp flag is sent as one of two string resources, not as a boolean.
            getTicketRequest?.isEnabledWhatsApp =
                if (whatsAppNotifyCheck) getString(R.string.set_true) else getString(R.string.set_false)
            if (searchBundle != null) {
                if (searchBundle?.assuredCheck != null) {
                    assuredCheck = searchBundle?.assuredCheck
                    getTicketRequest?.assuredCheck = assuredCheck
                }
            }

            // analyticsManager is set here if it was not yet, so only a real lack of connection
            // shows the no-connection dialog.
            analyticsManager = analyticsManager ?: AppPreferences.getInstance()
            if (analyticsManager?.isNetworkConnected() == true) {
                // The tracking event is logged only when the call is actually started.
                getTicketCall = ABApiClient.getInstance().getTicketDetails(getTicketRequest, this)
                trackPaymentEvent("get_ticket_details_call",false,amount,"")
            } else {
                // When there is no connection, nothing is sent and the user sees a refresh prompt
                // instead.
                val s = getString(R.string.no_internet_connection_refresh)
                showErrorDialog(s)
            }
        }
    }
}
