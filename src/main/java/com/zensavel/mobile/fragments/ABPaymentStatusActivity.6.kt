/*
 * Reacts to payment-confirmation and ticket-lookup callbacks and decides whether to play a success
 * animation, try again after a delay, show a pending state, or hand off to ABConfirmationActivity
 * with a failure case id. onPaymentConfirmError polls again while pollMaxCount is above 1 and
 * otherwise calls requestTicketDetails. The TicketCallback methods onSuccess4 and onError retry
 * while retryMaxCount is above 1. The counters, the delays in seconds, and the gateway and failure
 * bundles are fields that every callback reads, and each delayed retry schedules a new Timer.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.transition.Slide
import androidx.transition.Transition
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.PaymentStatusBinding
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.app.abhibus.R
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Each handoff builds an Intent with failure_order, gateway ids, paymentRefId and the purchase
 * flags, then passes it to redirectToConfirmation.
 */
class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmListener, ABApiClient.TicketCallback {
    private var isFirstPurchase: Boolean = false
    private lateinit var paymentRequest: ABPaymentRequest
    private lateinit var passengers: ArrayList<ABPassengerInfo>
    private var analytics: AppPreferences? = null
    private lateinit var user: User
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private var paymentError: PaymentErrorMessageModel? = null
    /**
     * Nullable, but it starts as false and only onBackPressed sets it to true; it is forwarded as
     * the isBackPressedAtPaymentStatus extra.
     */
    private var isBackPressed: Boolean? = false
    private var contactNumber: String? = null
    /**
     * Checked only against 1, so with the default 0 the first confirmation error skips polling and
     * goes straight to the ticket lookup.
     */
    private var pollMaxCount: Int = 0
    private var retryMaxCount: Int = 0
    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    private var extras: Bundle? = null
    private var failureOrder: Bundle? = null
    private var gateway: String? = null
    private var gatewayId: String? = null
    // Selects failure case "1122" when set, "1123" otherwise
    private var useFailureCase1122: Boolean = false
    private var statusFlag: Boolean = false
    /**
     * Starting at 1, the first unsuccessful ticket response after retries are used up shows the
     * pending state and drops this to 0. The next such response routes to the failure case.
     */
    private var pendingRetryCount: Int = 1
    /**
     * Given in seconds and multiplied by 1000 when scheduled, so the default 1 gives a 1000 ms
     * delay; retryDelay is used the same way.
     */
    private var pollInterval: Int = 1
    private var retryDelay: Int = 1
    private var paymentInfoBundle: Bundle? = null
    private var fromQuickBooking: Boolean = false
    private val slideTransition: Transition = Slide(80) // Gravity.BOTTOM

    private lateinit var binding: PaymentStatusBinding

    /**
     * Handles a ticket lookup result, checking in order: success, retry, pending, then failure
     * handoff. A null response skips the retry and pending checks and hands off at once.
     */
    override fun onSuccess4(getTicketResponse: GetTicketResponse?) {
        if (getTicketResponse != null) {
            // The status is compared ignoring case, so "SUCCESS" and "success" both count as
            // success.
            if (getTicketResponse.status.equals("Success", ignoreCase = true)) {
                if (AppPreferences.getInstance().user != null) {
                    pushBookingAnalytics()
                }
                analytics?.isFirstSession = false
                // If confirmationRequest is null, both equals calls on the null status return
                // false, so this first animation branch runs. Only the statuses BUS_WEB_SUCCESS
                // and BUS_WEB_FAIL select linearLayout3.
                if (!confirmationRequest?.status.equals("BUS_WEB_SUCCESS") &&
                    !confirmationRequest?.status.equals("BUS_WEB_FAIL")
                ) {
                    binding.linearLayout2?.visibility = View.VISIBLE
                    binding.lottieAnimationViewTwo?.setRepeatCount(0)
                    binding.lottieAnimationViewTwo?.setAnimation(R.raw.tick_animation)
                    binding.lottieAnimationViewTwo?.setSpeed(10f)
                    binding.lottieAnimationViewTwo?.playAnimation()
                    // A fresh mutable box is created for each playback, and every update callback
                    // of this listener shares it, so a value set in one frame is seen by later
                    // frames.
                    val isTimeOut = BooleanRef()
                    binding.lottieAnimationViewTwo?.addAnimatorUpdateListener { animator ->
                        onStatusAnimationEnd(
                            this@ABPaymentStatusActivity,
                            isTimeOut,
                            animator
                        )
                    }
                    prepareTicketNavigation(getTicketResponse)
                } else {
                    binding.linearLayout3?.visibility = View.VISIBLE
                    binding.lottieAnimationViewThree?.setRepeatCount(0)
                    binding.lottieAnimationViewThree?.setAnimation(R.raw.tick_animation)
                    binding.lottieAnimationViewThree?.setSpeed(10f)
                    binding.lottieAnimationViewThree?.playAnimation()
                    val isTimeOut = BooleanRef()
                    binding.lottieAnimationViewThree?.addAnimatorUpdateListener { animator ->
                        onConfirmationAnimationEnd(
                            this@ABPaymentStatusActivity,
                            isTimeOut,
                            animator
                        )
                    }
                    prepareTicketNavigation(getTicketResponse)
                }
            } else if (retryMaxCount > 1) {
                // Runs on the Timer's own non-daemon thread rather than the main thread, after
                // retryDelay seconds; the count is lowered through
                // setRetryCount(getRetryCount(this) - 1) after the new request is triggered.
                Timer("SettingUp", false).schedule(
                    object : TimerTask() {
                        override fun run() {
                            triggerTicketRequest(this@ABPaymentStatusActivity)
                            setRetryCount(
                                this@ABPaymentStatusActivity,
                                getRetryCount(this@ABPaymentStatusActivity) - 1
                            )
                        }
                    },
                    (retryDelay * 1000).toLong()
                )
            } else if (pendingRetryCount > 0) {
                // Shows a pending state only while pendingRetryCount is positive, so no handoff
                // happens on this response.
                showPendingState2()
                pendingRetryCount--
            } else if (useFailureCase1122) {
                showPendingPaymentAnimation()
                extras = Bundle().apply {
                    putSerializable("getTicketResponse", getTicketResponse)
                }
                // Assigning intent replaces the activity's own intent, so any later getIntent call
                // in this activity returns this confirmation intent.
                intent = Intent(this, ABConfirmationActivity::class.java)
                // If failureOrder is null, no case id is stored and a null failure_order extra is
                // sent.
                failureOrder?.putSerializable("failure_case_id", "1122")
                intent.putExtra("failure_order", failureOrder)
                intent.putExtra("paymentInfo", paymentInfoBundle)
                intent.putExtra("isBackPressedAtPaymentStatus", isBackPressed)
                intent.putExtra("usedGateWay", gateway)
                intent.putExtra("usedGateWayId", gatewayId)
                intent.putExtra("paymentRefId", confirmationRequest?.paymentRefId)
                intent.putExtra("abPaymentTicketDetails", extras)
                intent.putExtra("blockOffers", discountTags)
                intent.putExtra("fromQuickBooking", fromQuickBooking)
                intent.putExtra("isFirstPurchase", isFirstPurchase)
                redirectToConfirmation(intent)
            } else {
                showPendingPaymentAnimation()
                extras = Bundle().apply {
                    putSerializable("getTicketResponse", getTicketResponse)
                }
                intent = Intent(this, ABConfirmationActivity::class.java)
                failureOrder?.putSerializable("failure_case_id", "1123")
                intent.putExtra("failure_order", failureOrder)
                intent.putExtra("paymentRefId", confirmationRequest?.paymentRefId)
                intent.putExtra("isBackPressedAtPaymentStatus", isBackPressed)
                intent.putExtra("usedGateWay", gateway)
                intent.putExtra("usedGateWayId", gatewayId)
                intent.putExtra("paymentInfo", paymentInfoBundle)
                intent.putExtra("abPaymentTicketDetails", extras)
                intent.putExtra("blockOffers", discountTags)
                intent.putExtra("fromQuickBooking", fromQuickBooking)
                intent.putExtra("isFirstPurchase", isFirstPurchase)
                redirectToConfirmation(intent)
            }
        } else {
            // With a null response, the 1122 path still sends an abPaymentTicketDetails bundle,
            // whose getTicketResponse entry is null. The 1123 path below sends no ticket details
            // extra at all.
            if (useFailureCase1122) {
                extras = Bundle().apply {
                    putSerializable("getTicketResponse", getTicketResponse)
                }
                intent = Intent(this, ABConfirmationActivity::class.java)
                failureOrder?.putSerializable("failure_case_id", "1122")
                intent.putExtra("failure_order", failureOrder)
                intent.putExtra("paymentInfo", paymentInfoBundle)
                intent.putExtra("isBackPressedAtPaymentStatus", isBackPressed)
                intent.putExtra("usedGateWay", gateway)
                intent.putExtra("usedGateWayId", gatewayId)
                intent.putExtra("paymentRefId", confirmationRequest?.paymentRefId)
                intent.putExtra("abPaymentTicketDetails", extras)
                intent.putExtra("blockOffers", discountTags)
                intent.putExtra("fromQuickBooking", fromQuickBooking)
                intent.putExtra("isFirstPurchase", isFirstPurchase)
                redirectToConfirmation(intent)
            } else {
                intent = Intent(this, ABConfirmationActivity::class.java)
                failureOrder?.putSerializable("failure_case_id", "1123")
                intent.putExtra("failure_order", failureOrder)
                intent.putExtra("paymentRefId", confirmationRequest?.paymentRefId)
                intent.putExtra("isBackPressedAtPaymentStatus", isBackPressed)
                intent.putExtra("usedGateWay", gateway)
                intent.putExtra("usedGateWayId", gatewayId)
                intent.putExtra("paymentInfo", paymentInfoBundle)
                intent.putExtra("blockOffers", discountTags)
                intent.putExtra("fromQuickBooking", fromQuickBooking)
                intent.putExtra("isFirstPurchase", isFirstPurchase)
                redirectToConfirmation(intent)
            }
        }
    }

    /**
     * The error text is shown as a toast before the decision to poll again or give up.
     */
    override fun onPaymentConfirmError(error: String?) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        // Each poll schedules a new Timer that waits pollInterval seconds, calls
        // triggerProgressCheck, and then lowers the poll count through setPollCount.
        if (pollMaxCount > 1) {
            Timer("SettingUp", false).schedule(
                object : TimerTask() {
                    override fun run() {
                        triggerProgressCheck(this@ABPaymentStatusActivity)
                        setPollCount(
                            this@ABPaymentStatusActivity,
                            getPollCount(this@ABPaymentStatusActivity) - 1
                        )
                    }
                },
                (pollInterval * 1000).toLong()
            )
        } else {
            // Once polling is used up, the failed confirmation is recorded with amount 0.0 and the
            // network-issue string.
            trackPaymentEvent(
                "payment_status_confirmation",
                false,
                0.0,
                getString(R.string.localytic_network_issue)
            )
            // Even after confirmation fails, the ticket is looked up, so the final outcome is
            // decided by onSuccess4 or onError.
            requestTicketDetails()
        }
    }

    /**
     * A failed ticket request either schedules a delayed retry or ends in a failure handoff, and
     * it never shows the pending state.
     */
    override fun onError(error: String?) {
        if (retryMaxCount > 1) {
            Timer("SettingUp", false).schedule(
                object : TimerTask() {
                    override fun run() {
                        triggerTicketRequest(this@ABPaymentStatusActivity)
                        setRetryCount(
                            this@ABPaymentStatusActivity,
                            getRetryCount(this@ABPaymentStatusActivity) - 1
                        )
                    }
                },
                (retryDelay * 1000).toLong()
            )
        } else if (useFailureCase1122) {
            // The choice between case ids follows the same useFailureCase1122 flag as onSuccess4.
            navigateToFailure("1122")
        } else {
            navigateToFailure("1123")
        }
    }

    /**
     * super.onBackPressed is not called, so pressing back never closes the screen. It only marks
     * isBackPressed and shows a dialog.
     */
    override fun onBackPressed() {
        isBackPressed = true
        // When analytics is null, the equality with true fails, so the no-internet dialog is shown
        // instead of the back-to-payment dialog.
        if (analytics?.isNetworkConnected == true) {
            CustomDialogBackToSeat.showDialog(
                this,
                R.string.back_to_payment,
                { },
                0,
                paymentError,
                "",
                null,
                null
            )
        } else {
            showErrorDialog(getString(R.string.no_internet_connection_refresh))
        }
    }

}
