/*
 * Asks the server to confirm a payment and reacts to its answer by playing a success animation,
 * scheduling another status check, showing a pending state, closing the screen, or fetching ticket
 * details. requestPaymentConfirmation sends confirmationRequest through ABApiClient with this
 * activity as listener, and onPaymentConfirmSuccess receives the response. Repeat passes through
 * the listener share networkRetryCount, maxRetries and pendingStatusShown, which choose the branch
 * on each failed answer. Delayed steps run from java.util.Timer tasks, each on a new Timer.
 */
package com.zensavel.mobile.fragments

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.PaymentStatusBinding
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.util.Timer
import kotlin.concurrent.schedule
import kotlin.jvm.internal.Ref
import retrofit2.Call

class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmListener,
    ABApiClient.TicketCallback {

    /**
     * Passed as the result code to setResult; its value 0 equals Activity.RESULT_CANCELED.
     */
    private val requestCode: Int = 0
    private var analytics: AppPreferences? = null
    private var isPaymentSuccess: Boolean = false
    private var paymentRequest: ABPaymentRequest? = null
    private var passengers: ArrayList<ABPassengerInfo>? = null
    private var extras: Bundle? = null

    private var failureOrderExtras: Bundle? = null
    private var gateway: String? = null
    private var gatewayId: String? = null
    /**
     * Checked only after networkRetryCount has dropped to 1 or below; with the default 1, the
     * first failed answer takes the retry branch.
     */
    private var maxRetries = 1
    /**
     * While above 1, each failed answer schedules another check after networkRetryDelay seconds
     * and then decrements it.
     */
    private var networkRetryCount = 0
    /**
     * Delay in seconds, multiplied by 1000, 2000 or 3000 into milliseconds; the default 1 gives 1,
     * 2 or 3 seconds.
     */
    private var networkRetryDelay: Int = 1
    /**
     * Acts as a 0/1 flag: 0 means the pending-VBV case has not yet been retried, 1 means the next
     * pending answer closes the screen.
     */
    private var pendingStatusShown: Int = 0

    /**
     * Picks which view plays the tick on success: view two when true, view one with its update
     * listener when false.
     */
    private var useStatusAnimationView = false
    private var isPaymentVerified = false
    private var isExitFlow = false

    private lateinit var binding: PaymentStatusBinding
    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    private var currentUser: User? = null

    private var confirmationCall: Call<ABPaymentConfirmationResponse>? = null
    private var amount: Double? = 0.0

    private var isLoading: Boolean = false

    /**
     * Sends only when connected; otherwise it shows an error dialog and schedules nothing, so no
     * retry happens.
     */
    private fun requestPaymentConfirmation() {
        if (analytics?.isNetworkConnected() == true) {
            // Set just before each send so the request carries the current CleverTap id, which may
            // still be null.
            confirmationRequest?.cleverTapUserId = AbhiBus.cleverTapInstance?.cleverTapID
            confirmationCall =
                ABApiClient.getInstance().confirmPayment(confirmationRequest, this)
        } else {
            showErrorDialog(getString(R.string.no_internet_connection_refresh))
        }
    }

    override fun onPaymentConfirmSuccess(response: ABPaymentConfirmationResponse?) {
        response?.let {
            // Matches pgStatus case-insensitively, so "SUCCESS" and "Success" both count as a
            // confirmed payment.
            if (it.pgStatus.equals("success", ignoreCase = true)) {
                isPaymentSuccess = true
                gateway = it.gateway
                gatewayId = it.gatewayId
                trackPaymentEvent("payment_status_confirmation", true, it.amount, "")
                amount = it.amount
                isPaymentVerified = true
                analytics?.setFirstSession(false)

                if (useStatusAnimationView) {
                    binding.lottieAnimationViewTwo?.apply {
                        repeatCount = 0
                        setAnimation(R.raw.tick_animation)
                        s()
                    }
                } else {
                    binding.lottieAnimationViewOne?.apply {
                        repeatCount = 0
                        setAnimation(R.raw.tick_animation)
                        s()
                    }
                    // Timeout state shared across the animation's update callbacks
                    val isTimeOut = Ref.BooleanRef()
                    binding.lottieAnimationViewOne?.addAnimatorUpdateListener { valueAnimator ->
                        showPaymentSuccessAnimation(isTimeOut, valueAnimator)
                    }
                }

                // Runs in addition to the branch above, so when isLoading is true and
                // useStatusAnimationView is false both views get the tick animation.
                if (isLoading) {
                    binding.lottieAnimationViewTwo?.apply {
                        repeatCount = 0
                        setAnimation(R.raw.tick_animation)
                        s()
                    }
                }
                // Applied on every success path, so view two plays at ten times normal speed
                // whichever branch loaded it.
                binding.lottieAnimationViewTwo?.setSpeed(10f)
                // A separate flag from the one above, so each view's update listener keeps its own
                // timeout state across frames.
                val isTimeOut = Ref.BooleanRef()
                binding.lottieAnimationViewTwo?.addAnimatorUpdateListener { valueAnimator ->
                    showTicketProgress(isTimeOut, valueAnimator)
                }
            } else {
                // Failure with retries left: with networkRetryCount 3, two rechecks run before it
                // reaches 1 and the maxRetries branch takes over.
                if (networkRetryCount > 1) {
                    trackPaymentEvent(
                        "payment_status_confirmation",
                        false,
                        it.amount,
                        confirmationRequest?.status.toString()
                    )
                    // Runs triggerProgressCheck after networkRetryDelay * 1000 ms, then lowers the
                    // count so repeated failures end.
                    Timer("SettingUp", false).schedule((networkRetryDelay * 1000).toLong()) {
                        triggerProgressCheck()
                        networkRetryCount--
                    }
                } else if (maxRetries > 0) {
                    trackPaymentEvent(
                        "payment_status_confirmation",
                        false,
                        it.amount,
                        confirmationRequest?.status.toString()
                    )
                    // First pending-VBV answer sets the flag and rechecks after 3 s; the second
                    // shows the pending animation and finishes after 2 s.
                    if (isPendingVbv()) {
                        if (pendingStatusShown == 1) {
                            binding.textView2.text = "Bus partner didn't confirm Payment status"
                            binding.lottieAnimationViewTwo.visibility = View.VISIBLE
                            binding.lottieAnimationViewTwo?.setRepeatMode(0)
                            binding.lottieAnimationViewTwo?.setRepeatCount(0)
                            binding.lottieAnimationViewTwo?.setSpeed(0.8F)
                            binding.lottieAnimationViewTwo?.setAnimation(R.raw.pending_payment)
                            binding.lottieAnimationViewTwo?.playAnimation()
                            // Gives the pending animation 2 s, at the default delay, before the
                            // screen returns requestCode and closes.
                            Timer("SettingUp", false).schedule((networkRetryDelay * 2000).toLong()) {
                                val intent = Intent()
                                setResult(requestCode, intent)
                                finish()
                            }
                        } else {
                            pendingStatusShown = 1
                            Timer("SettingUp", false).schedule((networkRetryDelay * 3000).toLong()) {
                                triggerProgressCheck()
                            }
                        }
                    } else {
                        showPendingState()
                    }
                } else {
                    // Retries are used up here: a pending-VBV answer closes the screen at once if
                    // it was already retried, or else gets one more check after 3 s.
                    if (isPendingVbv()) {
                        if (pendingStatusShown == 1) {
                            val intent = Intent()
                            setResult(requestCode, intent)
                            finish()
                        } else {
                            pendingStatusShown = 1
                            trackPaymentEvent(
                                "payment_status_confirmation",
                                false,
                                it.amount,
                                confirmationRequest?.status.toString()
                            )
                            Timer("SettingUp", false).schedule((networkRetryDelay * 3000).toLong()) {
                                triggerProgressCheck()
                                networkRetryCount--
                            }
                        }
                    } else {
                        // Not pending VBV and no retries left: shows the unconfirmed message,
                        // loops a progress circle up to 5000 times, and asks for ticket details
                        // instead.
                        binding.textView2.text = "Bus partner didn't confirm Payment status"
                        binding.lottieAnimationViewTwo.visibility = View.VISIBLE
                        if (isLoading) {
                            binding.lottieAnimationViewTwo?.setRepeatCount(0)
                            binding.lottieAnimationViewTwo?.setAnimation(R.raw.pending_payment)
                            binding.lottieAnimationViewTwo?.playAnimation()
                        }
                        binding.lottieAnimationViewTwo?.setSpeed(0.8F)
                        binding.linearLayout3?.visibility = View.VISIBLE
                        binding.textView3?.text = resources.getString(R.string.get_ticket)
                        binding.lottieAnimationViewThree?.setRepeatMode(ObjectAnimator.RESTART)
                        binding.lottieAnimationViewThree?.setRepeatCount(5000)
                        binding.lottieAnimationViewThree?.setAnimation(R.raw.progress_circle)
                        binding.lottieAnimationViewThree?.playAnimation()
                        requestTicketDetails()
                    }
                    trackPaymentEvent("payment_status_confirmation", false, 0.0, "")
                }
            }
        } ?: run {
            trackPaymentEvent("payment_status_confirmation", false, 0.0, "")
            requestTicketDetails()
        }
    }
}
