/*
 * Drives a payment-status screen through staged progress animations, where each stage fires its
 * next step once, when its animator reports 99: showing the payment tick, starting the ticket
 * request, or checking ticket status. The shared flags isPaymentSuccess, shouldRetryConfirmation
 * and isTicketRequested decide whether a retry re-runs payment confirmation or fetches the ticket
 * again. Retry taps launch a coroutine that switches back to the main thread before issuing the
 * request. Errors appear in a non-cancelable dialog whose retry button repeats whichever request
 * fits the payment state. Booking details are pushed to analytics, and redirectToConfirmation
 * either opens the next screen after a pause or returns a result.
 */
package com.zensavel.mobile.fragments

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.PaymentStatusBinding
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * Also registers as the API client's payment-confirmation and ticket listener, so request results
 * arrive through those interfaces.
 */
class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmListener,
    ABApiClient.TicketCallback {

    private val slideTransition: Transition = Slide(Gravity.BOTTOM)
    private lateinit var binding: PaymentStatusBinding
    private var user: User? = null
    private var paymentMethod: String? = null
    /**
     * Nullable but starts at 0.0; passed as is to trackPaymentEvent on every retry tap.
     */
    private var amount: Double? = 0.0
    /**
     * Read together with isPaymentSuccess: a retry re-confirms payment only when this is true and
     * payment has not succeeded, otherwise it re-requests the ticket.
     */
    private var shouldRetryConfirmation = false
    private var isPaymentSuccess = false
    /**
     * Set to true just before every ticket request made in this class.
     */
    private var isTicketRequested = false
    private var isStatusHandled = false
    /**
     * Holds the most recently built error dialog; each new dialog replaces the reference.
     */
    private var alertDialog: AlertDialog? = null
    private var isLoading = false
    private var gateway: String? = null
    private var gatewayId: String? = null
    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    private var extras: Bundle? = null
    private var paymentRequest: ABPaymentRequest? = null
    private var failureOrderExtras: Bundle? = null
    private var getTicketRequest: GetTicketRequest? = null
    private var getTicketCall: Call<GetTicketResponse>? = null
    private var passengers: ArrayList<ABPassengerInfo>? = null
    private var searchBundle: ABSearchBundle? = null
    private var onwardSearchData: ABSearchData? = null
    private var isWhatsAppEnabled = false
    /**
     * Fixed at 0 and passed to setResult as the result code.
     */
    private val requestCode = 0


    // Runs once, when the progress animation reaches 99
    private fun showPaymentSuccessAnimation(isTimeOut: Ref.BooleanRef, valueAnimator: ValueAnimator) {
        // Animator updates fire many times, so the shared BooleanRef is flipped on the first match
        // and blocks any later frame that also reports 99 from replaying the tick.
        if (animatedValueOf(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            TransitionManager.beginDelayedTransition(binding.linearLayout2, slideTransition)
            binding.linearLayout2.visibility = View.VISIBLE
            binding.textView2.text = resources.getString(R.string.payment_status)
            binding.lottieAnimationViewTwo.repeatMode = 0
            binding.lottieAnimationViewTwo.setAnimation(R.raw.tick_animation)
            binding.lottieAnimationViewTwo.playAnimation()
        }
    }

    private fun showTicketProgress(isTimeOut: Ref.BooleanRef, valueAnimator: ValueAnimator) {
        if (animatedValueOf(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            // Targets accumulate on the shared slideTransition, so later transitions that reuse it
            // are limited to the views listed as targets.
            slideTransition.addTarget(R.id.linearLayout3)
            TransitionManager.beginDelayedTransition(binding.linearLayout3, slideTransition)
            binding.linearLayout3.visibility = View.VISIBLE
            binding.textView3.text = resources.getString(R.string.get_ticket)
            binding.lottieAnimationViewThree.repeatMode = ValueAnimator.RESTART
            // A large repeat count keeps the spinner looping until another animation replaces it
            // when the ticket result arrives.
            binding.lottieAnimationViewThree.repeatCount = 5000
            binding.lottieAnimationViewThree.setAnimation(R.raw.progress_circle)
            binding.lottieAnimationViewThree.playAnimation()
            // The flag is raised before the request, so it is already true when the response comes
            // back.
            isTicketRequested = true
            requestTicketDetails()
        }
    }

    private fun onProgressAnimationComplete(
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator,
    ) {
        if (animatedValueOf(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            // One-shot like the other stage handlers: the BooleanRef stops later frames at 99 from
            // repeating the status check.
            checkTicketStatus()
        }
    }


    private fun onBackButtonClicked(view: View?) {
        onBackPressed()
    }

    private fun onRetryClicked(view: View?) {
        // Logged on every tap, before the branch, with an empty final argument.
        trackPaymentEvent("checking_booking_status", false, amount, "")
        // Example: confirmation pending and payment not yet successful takes the first branch and
        // re-confirms; once isPaymentSuccess is true, the tap always re-requests the ticket
        // instead.
        if (shouldRetryConfirmation && !isPaymentSuccess) {
            binding.checkingBookingStatusButton.visibility = View.INVISIBLE
            binding.linearLayoutStatus.visibility = View.INVISIBLE
            binding.statusConfirmFailImageView.visibility = View.GONE
            binding.lottieAnimationViewTwo.visibility = View.VISIBLE
            // The label depends on isLoading, so the same retry shows a different message while
            // loading is flagged.
            binding.textView2.text = if (isLoading) resources.getString(R.string.check_operator_with_pay_status) else resources.getString(R.string.check_operator)
            binding.lottieAnimationViewTwo.repeatMode = ValueAnimator.RESTART
            binding.lottieAnimationViewTwo.repeatCount = 5000
            binding.lottieAnimationViewTwo.setAnimation(R.raw.progress_circle)
            binding.lottieAnimationViewTwo.playAnimation()
            // The coroutine starts on IO but triggerProgressCheck switches straight back to Main,
            // so the request itself is issued on the UI thread after the current click handling
            // returns.
            lifecycleScope.launch(Dispatchers.IO) {
                triggerProgressCheck()
            }
        } else {
            binding.textView4.text = getResources().getString(R.string.get_ticket)
            binding.checkingBookingStatusButton.visibility = View.INVISIBLE
            binding.linearLayoutStatus.visibility = View.INVISIBLE
            binding.ticketConfirmFailImageView.visibility = View.GONE
            binding.lottieAnimationViewThree.visibility = View.VISIBLE
            binding.textView3.text = resources.getString(R.string.get_ticket)
            binding.lottieAnimationViewThree.repeatMode = ValueAnimator.RESTART
            binding.lottieAnimationViewThree.repeatCount = 5000
            binding.lottieAnimationViewThree.setAnimation(R.raw.progress_circle)
            binding.lottieAnimationViewThree.playAnimation()
            isTicketRequested = true
            lifecycleScope.launch(Dispatchers.IO) {
                triggerTicketRequest()
            }
        }
    }

    /**
     * Runs requestTicketDetails on the main thread even though its caller is launched on
     * Dispatchers.IO.
     */
    private suspend fun triggerTicketRequest() {
        withContext(Dispatchers.Main) {
            requestTicketDetails()
        }
    }

    private suspend fun triggerProgressCheck() {
        withContext(Dispatchers.Main) {
            requestPaymentConfirmation()
        }
    }

    /**
     * Same one-shot guard as the other stage handlers; this one and onConfirmationAnimationEnd
     * both end in showTickAnimation.
     */
    private fun onStatusAnimationEnd(isTimeOut: Ref.BooleanRef, valueAnimator: ValueAnimator) {
        if (animatedValueOf(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            showTickAnimation()
        }
    }

    private fun onConfirmationAnimationEnd(
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator,
    ) {
        if (animatedValueOf(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            showTickAnimation()
        }
    }


    private fun pushBookingAnalytics() {
        // Each trip field is added only when non-null, so missing values leave the key out instead
        // of sending it empty.
        val map: MutableMap<String, Any?> = HashMap()
        if (onwardSearchData != null) {
            if (onwardSearchData!!.sourceName != null) {
                map["bus_source"] = onwardSearchData!!.sourceName ?: ""
            }
            if (onwardSearchData!!.destinationName != null) {
                map["bus_destination"] = onwardSearchData!!.destinationName ?: ""
            }
            if (onwardSearchData!!.sourceId != null) {
                map["bus_source_id"] = onwardSearchData!!.sourceId ?: ""
            }
            if (onwardSearchData!!.destinationId != null) {
                map["bus_destination_id"] = onwardSearchData!!.destinationId ?: ""
            }
            if (onwardSearchData!!.jDate != null) {
                map["bus_departure_date"] = onwardSearchData!!.jDate ?: ""
            }
            val myInstance = AppPreferences.getInstance()
            val todayDate = myInstance.getTodaysDate()
            // The last booking date is recorded only when onward search data exists; the email
            // below is added independently.
            map["last_booking_date"] = todayDate
        }
        if (AppPreferences.getInstance().getUser() != null && AppPreferences.getInstance().getUser().getEmail() != null) {
            map["contact_email"] = AppPreferences.getInstance().getUser().getEmail()
        }
        // The bookings counter rises by one on every call, so calling this twice for one booking
        // counts it twice.
        AbhiBus.cleverTapInstance?.incrementValue("bookings", 1)
        AppPreferences.getInstance().trackEvent(map, "PUSH PROFILE")
        AbhiBus.cleverTapInstance?.pushProfile(map)
    }


    private fun redirectToConfirmation(c: Intent) {
        // When isPendingVbv() is false the given intent is started and this screen closes;
        // otherwise c is ignored and a blank result intent is returned to the caller.
        if (!isPendingVbv()) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The one-second pause blocks an IO worker thread, not the UI, before the next
                // screen starts.
                Thread.sleep(1000)
                this@ABPaymentStatusActivity.startActivity(c)
                this@ABPaymentStatusActivity.finish()
            }
        } else {
            val sendIntent = Intent()
            setResult(requestCode, sendIntent)
            finish()
        }
    }

    private fun showErrorDialog(msg: String) {
        // Posting to the main looper lets this be called from any thread, including API callbacks.
        Handler(Looper.getMainLooper()).post { showErrorDialogOnUi(msg) }
    }

    private fun showErrorDialogOnUi(str: String) {
        // No dialog is shown once the activity is finishing, since its window is going away.
        if (!isFinishing) {
            (AlertDialog.Builder(this).create()).also { alertDialog = it }.apply {
                setMessage(str)
                setButton(DialogInterface.BUTTON_NEGATIVE, this@ABPaymentStatusActivity.getString(R.string.alert_cancel), { dialogInterface, i ->
                    onCancelErrorClicked(dialogInterface, i)
                })
                setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    this@ABPaymentStatusActivity.getString(R.string.alert_retry),
                    { dialogInterface, i -> onRetryErrorClicked(dialogInterface, i) }
                )
            }?.setCanceledOnTouchOutside(false)
            // Not cancelable and not closed by outside taps, so the user must press one of the two
            // buttons.
            alertDialog?.setCancelable(false)
            alertDialog?.show()
        }
    }


    private fun onCancelErrorClicked(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
        // Cancel does not leave the error state: it dismisses and opens a new dialog with the
        // no-internet message, whose buttons run these same handlers.
        showErrorDialog(getString(R.string.no_internet_connection))
    }

    private fun onRetryErrorClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Connectivity is checked first; when offline, the retry just reopens the no-internet
        // dialog.
        if (AppPreferences.getInstance().isNetworkConnected()) {
            // After a successful payment the retry calls the API client directly and keeps the
            // returned Call in getTicketCall; otherwise payment confirmation is requested again.
            if (isPaymentSuccess) {
                getTicketCall = ABApiClient.getInstance().getTicketDetails(
                    getTicketRequest,
                    this
                )
            } else {
                requestPaymentConfirmation()
            }
        } else {
            showErrorDialog(getString(R.string.no_internet_connection))
        }
    }

    /**
     * Loops the pending-payment animation in the ticket slot and takes its caption from
     * getFailedTicketMessage().
     */
    private fun showPendingPaymentAnimation() {
        binding.lottieAnimationViewThree.repeatMode = ValueAnimator.RESTART
        binding.lottieAnimationViewThree.repeatCount = 5000
        binding.lottieAnimationViewThree.setAnimation(R.raw.pending_payment)
        binding.lottieAnimationViewThree.playAnimation()
        binding.textView3.setText(getFailedTicketMessage())
    }

}
