/*
 * Shows the booking-status screen that opens after a payment and decides whether to confirm the
 * payment, fetch the ticket or show success. onCreate reads retry limits from AppPreferences and
 * pulls the payment request, confirmation request, passengers and search data out of the
 * "paymentInfo" bundle. UPI, card and discount details come from the optional "failure_order"
 * bundle when it is present, and from "paymentInfo" otherwise. The confirmation status then picks
 * one of three paths: a success tick animation, requestTicketDetails() or
 * requestPaymentConfirmation(). Pending Retrofit calls are cancelled in onDestroy, and
 * navigateAfterStatus routes onward once a status is known.
 */
package com.zensavel.mobile.fragments

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.cardview.widget.CardView
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.PaymentStatusBinding
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.AmazonGatewayRequest
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.airbnb.lottie.RenderMode
import com.app.abhibus.R
import retrofit2.Call
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Implements ABApiClient's payment-confirmation and ticket listener interfaces, so requests
 * started from this activity report back to it.
 */
class ABPaymentStatusActivity : BaseActivity(),
    ABApiClient.PaymentConfirmListener,
    ABApiClient.TicketCallback {
    /**
     * Starts at 0 and is replaced by the status-retry-count preference when that is non-blank. The
     * same value is also copied into pollMaxCount.
     */
    private var networkRetryCount = 0
    /**
     * Defaults to 1. A stored "0" or an empty preference leaves it at 1.
     */
    private var maxManualRetryCount = 1
    /**
     * Container for the check-status button. cardView and mainButtonText are looked up inside it
     * in onCreate.
     */
    private var checkStatusButton: View ?= null
    private var pollInterval = 0

    /**
     * Both delays start at 1 and are overwritten by min-time preferences in onCreate. maxDelayMs
     * is filled from the ticket-details min-time value.
     */
    private var retryDelayMs = 1
    private var maxDelayMs = 1
    private var alertDialog: AlertDialog? = null
    private var cardView: CardView? = null
    private var mainButtonText: ABCustomTextView? = null
    private var amazonGatewayRequest: AmazonGatewayRequest? = null
    /**
     * Set to true only in the PENDING_VBV branch of onCreate, where it picks the text shown in
     * textView2.
     */
    private var isLoading = false
    private var gateway: String? = null
    private var gatewayId: String? = null
    private var analytics: AppPreferences? = null
    /**
     * Slides views in from the bottom. Its duration is set to 600 ms in onCreate, and
     * linearLayout2 is added as its target only for PENDING_VBV.
     */
    private val slideTransition: Transition = Slide(Gravity.BOTTOM)
    /**
     * Both strings start empty and are overwritten from whichever bundle supplies the UPI details.
     */
    private var selectedUpiApp = ""
    private var enteredUpiId = ""
    private var isTopUpUpi = false
    private var isManualUpi = false
    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    private var paymentInfoBundle: Bundle? = null
    private var extras: Bundle? = null
    private var paymentRequest: ABPaymentRequest? = null
    private var failureOrderExtras: Bundle? = null
    private var getTicketRequest: GetTicketRequest? = null
    private var paymentResponse: ABPaymentResponse? = null
    private var passengers: ArrayList<ABPassengerInfo>? = null
    private var searchBundle: ABSearchBundle? = null
    private var returnSearchData: ABSearchData? = null
    private var onwardSearchData: ABSearchData? = null
    private var contactNumber: String? = null
    private var isPrime = false
    private var isWhatsAppEnabled = false
    /**
     * Both calls are kept in fields so onDestroy can cancel whichever one is non-null.
     */
    private var getTicketCall: Call<GetTicketResponse>? = null
    private var confirmationCall: Call<ABPaymentConfirmationResponse>? = null
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private var isStatusChecked = false
    /**
     * Read by navigateAfterStatus when the status is CHARGED or PENDING_VBV.
     */
    private var retryTicketRequest = false
    private var isFromQuickBooking = false
    private var isPaymentSuccessful = false
    private var isFirstPurchase = false
    private lateinit var binding: PaymentStatusBinding
    private var calendar: Calendar? = null
    private var returnServiceDetails: ABServiceDetails? = null
    private var onwardServiceDetails: ABServiceDetails? = null
    private var onwardTopOperator: ABTopOperatorResponse? = null
    private var returnTopOperator: ABTopOperatorResponse? = null
    private var isSavedCard = false
    private var user: User? = null
    private var contactChanged = false
    private var paymentMethod: String? = null
    private var isNetBanking = false
    private var onwardJourneyType: String? = null
    private var paymentError: PaymentErrorMessageModel? = null
    private var label: String? = null
    /**
     * Receives the parsed "returnOperator_discount" string, e.g. "12.5" becomes 12.5f. It stays 0f
     * when the string is missing or empty.
     */
    private var positionX = 0f
    /**
     * Same parsing for "operator_discount", e.g. "40" gives 40f, with a default of 0f.
     */
    private var onwardDiscount = 0f

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // binding must be inflated and set as the content view before any binding view is touched
        // below.
        binding = PaymentStatusBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        analytics = AppPreferences.getInstance()

        // Retry settings from preferences
        analytics?.getStatusRetryCount()?.let { cnt ->
            if (!cnt.equals("")) {
                // A stored "5" sets both networkRetryCount and pollMaxCount to 5. An empty string
                // keeps their earlier values.
                networkRetryCount = cnt.toInt()
                pollMaxCount = networkRetryCount
            }
        }
        // An empty value leaves retryMaxCount unchanged.
        analytics?.getTicketDetailsRetryCount()?.let { cnt2 ->
            if (!cnt2.equals("")) retryMaxCount = cnt2.toInt()
        }
        // Each delay is overwritten only when its preference is non-empty.
        analytics?.getStatusRetryMinTime()?.let { delayStr ->
            if (!delayStr.equals("")) retryDelayMs = delayStr.toInt()
        }
        analytics?.getTicketDetailsRetryMinTime()?.let { maxStr ->
            if (!maxStr.equals("")) maxDelayMs = maxStr.toInt()
        }

        // Manual retry count
        analytics?.getManualRetryPaymentStatusCount()?.let { count ->
            if (!count.equals("") && !count.equals("0")) maxManualRetryCount = count.toInt()
        }

        // The id is resolved against the activity's whole view hierarchy.
        checkStatusButton =
            findViewById(R.id.checkStatusButton)
        // Both views are searched for inside checkStatusButton's subtree rather than the root
        // layout.
        cardView = checkStatusButton?.findViewById<View>(R.id.searchButton) as CardView
        mainButtonText = checkStatusButton?.findViewById<View>(
            R.id.mainButtonTextView) as ABCustomTextView

        mainButtonText?.text = "Check Booking Status"
        // Set up the please-wait animation
        binding.pleaseWaitLottie?.renderMode = RenderMode.SOFTWARE
        // Loads the please-wait animation and starts it at once, before any status work begins.
        binding.pleaseWaitLottie?.setAnimation(R.raw.please_wait)
        binding.pleaseWaitLottie?.repeatMode = -1
        binding.pleaseWaitLottie?.playAnimation()

        calendar = Calendar.getInstance()

        // "blockOffers" is optional. When it is absent, discountTags stays null, and that null is
        // what gets copied into offerTags.
        val discountSerializable = intent.getSerializableExtra("blockOffers")
        if (discountSerializable != null) {
            discountTags = discountSerializable as java.util.ArrayList<ABDiscountTagModel>?
        }

        isFromQuickBooking = intent.getBooleanExtra("fromQuickBooking", false)
        // The same values are also stored in fromQuickBooking and offerTags, alongside this
        // activity's own fields.
        fromQuickBooking = isFromQuickBooking
        offerTags = discountTags
        isFirstPurchase = intent.getBooleanExtra("isFirstPurchase", false)
        // "paymentInfo" is the main source of payment data. "failure_order" is optional and
        // changes where the UPI and card flags are read from.
        paymentInfoBundle = intent.getBundleExtra("paymentInfo")
        failureOrderExtras = intent.getBundleExtra("failure_order")

        // Get serialized objects from Bundle
        paymentResponse =
            paymentInfoBundle?.getSerializable("ABPaymentResponse") as? ABPaymentResponse
        // The as? casts yield null when a key is missing or holds another type, so every later use
        // goes through ?. checks.
        paymentRequest =
            paymentInfoBundle?.getSerializable("ABPaymentRequest") as? ABPaymentRequest
        confirmationRequest = paymentInfoBundle?.getSerializable(
            "abPaymentConfirmationRequest",
        ) as? ABPaymentConfirmationRequest
        amazonGatewayRequest = paymentInfoBundle?.getSerializable(
            "AmazonGatewayRequest",
        ) as? AmazonGatewayRequest
        passengers = paymentInfoBundle?.getSerializable(
            "PassengerDetailList",
        ) as? java.util.ArrayList<ABPassengerInfo>
        // The passenger list is also stored in passengerInformationList.
        passengerInformationList = passengers
        searchBundle = paymentInfoBundle?.getSerializable("searchBundle") as? ABSearchBundle
        // isPrime defaults to false when the bundle or the key is missing.
        isPrime = paymentInfoBundle?.getBoolean("isPrimeSwitch", false) ?: false

        // Hide initial UI layouts
        binding.checkingBookingStatusButton.setVisibility(View.INVISIBLE)
        binding.linearLayoutStatus.setVisibility(View.INVISIBLE)

        // Update confirmation request with amazon gateway data if available
        if (amazonGatewayRequest != null) {
            // Runs before the status switch below. An Amazon result whose isSuccess is the string
            // "true" marks the request CHARGED, which sends it straight into the success branch.
            confirmationRequest?.setPgResponse(amazonGatewayRequest)
            if (amazonGatewayRequest?.isSuccess.equals("true")) {
                confirmationRequest?.setStatus("CHARGED")
            }
        }

        // Runs after the Amazon block, so a non-empty "GayData" value replaces any pg response set
        // from the Amazon request.
        val dataString = paymentInfoBundle?.getString("GayData", "")
        if (!dataString.equals("")) {
            confirmationRequest?.setPgResponse(dataString)
        }

        // Get user data
        if (analytics?.getUser() != null) {
            // user stays null when no user is stored.
            user = analytics?.getUser()
        }

        if (searchBundle != null) {
            onwardSearchData = searchBundle!!.onwardJourneyAbSearchData
            returnSearchData = searchBundle!!.returnJourneyAbSearchData
            onwardServiceDetails = searchBundle!!.onwardAbServiceDetails
            returnServiceDetails = searchBundle!!.returnAbServiceDetails
            onwardTopOperator = searchBundle!!.onwardTopOperatorResponse
            returnTopOperator = searchBundle!!.returnTopOperatorResponse
            // isRTC "1" gives "RTC". Any other value, null included, gives "Private".
            onwardJourneyType = if (onwardServiceDetails?.isRTC == "1") "RTC" else "Private"
            if (returnServiceDetails != null) {
                if (returnServiceDetails!!.isRTC != null) {
                    // label is set only when the return service and its isRTC are both non-null.
                    // Otherwise it stays null.
                    label = if (returnServiceDetails!!.isRTC == "1") "RTC" else "Private"
                }
            }
        }

        // When a failure_order bundle exists, all UPI, card and discount fields come from it and
        // paymentInfo is not consulted for them.
        if (failureOrderExtras != null) {
            isTopUpUpi = failureOrderExtras!!.getBoolean("isTopUPIOption", false)
            selectedUpiApp = failureOrderExtras!!.getString("upiAppName", null)
            isManualUpi = failureOrderExtras!!.getBoolean("isEnteredManualUPI", false)
            enteredUpiId = failureOrderExtras!!.getString("upiId", null)
            isSavedCard = failureOrderExtras!!.getBoolean("isSavedCard")
            contactChanged = failureOrderExtras!!.getBoolean("isContactNumberChanged")
            paymentMethod = failureOrderExtras!!.getString("paymentModeName")
            isNetBanking = failureOrderExtras!!.getBoolean("netBank")

            val returnOperatorDiscount = failureOrderExtras!!.getString("returnOperator_discount")
            if (returnOperatorDiscount != null && !returnOperatorDiscount.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                // A non-empty string such as "7.5" becomes positionX = 7.5f. An empty or missing
                // value keeps 0f.
                positionX = returnOperatorDiscount.toFloat()
            }

            val onwardOperatorDiscount = failureOrderExtras!!.getString("operator_discount")
            if (onwardOperatorDiscount != null && !onwardOperatorDiscount.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                onwardDiscount = onwardOperatorDiscount.toFloat()
            }
        } else {
            // Reads the same keys from paymentInfo when no failure_order bundle was passed.
            isTopUpUpi = paymentInfoBundle?.getBoolean("isTopUPIOption", false)!!
            selectedUpiApp = paymentInfoBundle?.getString("upiAppName", null)!!
            isManualUpi = paymentInfoBundle?.getBoolean("isEnteredManualUPI", false)!!
            enteredUpiId = paymentInfoBundle?.getString("upiId", null)!!
            isSavedCard = paymentInfoBundle?.getBoolean("isSavedCard")!!
            contactChanged = paymentInfoBundle?.getBoolean("isContactNumberChanged")!!
            paymentMethod = paymentInfoBundle?.getString("paymentModeName")!!
            isNetBanking = paymentInfoBundle?.getBoolean("netBank")!!

            // Applies the same empty-or-missing check as the failure_order branch before parsing.
            if (paymentInfoBundle?.getString("returnOperator_discount") != null &&
                !paymentInfoBundle?.getString("returnOperator_discount").equals("", ignoreCase = true)
            ) {
                positionX = paymentInfoBundle?.getString("returnOperator_discount")!!.toFloat()
            }

            if (paymentInfoBundle?.getString("operator_discount") != null &&
                !paymentInfoBundle?.getString("operator_discount").equals("", ignoreCase = true)
            ) {
                onwardDiscount = paymentInfoBundle?.getString("operator_discount")!!.toFloat()
            }
        }

        if (analytics?.getPaymentErrorMessages() != null) {
            // Passes type "1" and the stored payment error messages to
            // ABKUtil.findPaymentErrorByType, and keeps the result in paymentError.
            paymentError = ABKUtil.findPaymentErrorByType(
                "1",
                analytics?.getPaymentErrorMessages(),
            )
        }

        // The prime id becomes both contactNumber and primeId, but only for a stored user with the
        // prime switch on.
        if (analytics?.getUser() != null && isPrime) {
            if (analytics?.getPrimeId() != null) {
                contactNumber = analytics?.getPrimeId()
                primeId = contactNumber
            }
        }

        if (searchBundle != null) {
            onwardSearchData = searchBundle?.onwardJourneyAbSearchData
            returnSearchData = searchBundle?.returnJourneyAbSearchData
        }

        // Defaults to false when the key is absent.
        isWhatsAppEnabled = paymentInfoBundle?.getBoolean("isEnabledWhatsApp", false) ?: false

        // Set up animation for bus
        binding.busAnimationView?.renderMode = RenderMode.SOFTWARE
        // Starts the looping bus animation that plays while the status is resolved.
        binding.busAnimationView?.setAnimation(R.raw.bus_anim)
        binding.busAnimationView?.repeatMode = -1
        binding.busAnimationView?.playAnimation()

        // These steps start hidden. linearLayout uses GONE, so it also takes up no space.
        binding.linearLayout2?.setVisibility(View.INVISIBLE)
        binding.linearLayout?.setVisibility(View.GONE)
        binding.linearLayout3?.setVisibility(View.INVISIBLE)

        // 600 ms is the slide length used when linearLayout2 appears.
        slideTransition.setDuration(600L)

        // Set up Lottie animations
        binding.lottieAnimationViewOne?.renderMode = RenderMode.SOFTWARE
        binding.lottieAnimationViewTwo?.renderMode = RenderMode.SOFTWARE
        binding.lottieAnimationViewThree?.renderMode = RenderMode.SOFTWARE

        binding.lottieAnimationViewOne?.repeatMode = -1
        // The first progress ring keeps looping until a branch below swaps in another animation.
        binding.lottieAnimationViewOne?.repeatCount = 5000
        binding.lottieAnimationViewOne?.setAnimation(R.raw.progress_circle)
        binding.lottieAnimationViewOne?.playAnimation()

        // Check initial payment status and navigate accordingly
        if (confirmationRequest != null && confirmationRequest?.getStatus() != null) {
            // PENDING_VBV hides step one and shows step two. Because the status is not CHARGED or
            // BUS_WEB_SUCCESS, it also falls into the else branch of the when below and requests
            // payment confirmation.
            if (confirmationRequest?.getStatus().equals("PENDING_VBV")) {
                isLoading = true

                binding.lottieAnimationViewOne.setVisibility(View.INVISIBLE)
                binding.linearLayout?.setVisibility(View.GONE)
                binding.linearLayout1?.setVisibility(View.GONE)
                binding.linearLayout2?.setVisibility(View.VISIBLE)

                // addTarget limits the slide to linearLayout2.
                slideTransition.addTarget(R.id.linearLayout2)
                TransitionManager.beginDelayedTransition(binding.linearLayout2, slideTransition)
                if (isLoading) {
                    binding.textView2?.setText(resources.getString(R.string.check_operator_with_pay_status))
                } else {
                    binding.textView2?.setText(resources.getString(R.string.check_operator))
                }
                binding.lottieAnimationViewTwo?.setRepeatMode(-1)
                binding.lottieAnimationViewTwo?.repeatCount = 5000
                binding.lottieAnimationViewTwo?.setAnimation(R.raw.progress_circle)
                binding.lottieAnimationViewTwo?.playAnimation()
            }
        }

        when {
            // A null status compares unequal to every literal here, so a missing status falls
            // through to the else branch and requestPaymentConfirmation().
            confirmationRequest?.getStatus().equals("CHARGED") ||
                    confirmationRequest?.getStatus().equals("BUS_WEB_SUCCESS") -> {
                // Payment is already successful - show success animation
                binding.textView1?.setText(resources.getString(R.string.payment_status))
                // In this path no network request is started from onCreate.
                isPaymentSuccessful = true

                // repeatCount 0 makes the tick play once instead of looping like the progress
                // ring.
                binding.lottieAnimationViewOne?.repeatCount = 0
                binding.lottieAnimationViewOne?.setAnimation(R.raw.tick_animation)
                binding.lottieAnimationViewOne?.playAnimation()

                // One BooleanRef is captured by the listener, so every frame update passes the
                // same mutable flag to onProgressAnimationComplete.
                val isTimeOut = Ref.BooleanRef()

                binding.lottieAnimationViewOne?.addAnimatorUpdateListener { animation: ValueAnimator? ->
                    onProgressAnimationComplete(this, isTimeOut, animation)
                }
            }

            // BUS_WEB_FAIL skips payment confirmation and goes straight to requestTicketDetails().
            confirmationRequest?.getStatus().equals("BUS_WEB_FAIL") -> {
                // Ticket booking failed - show get ticket
                binding.textView1?.setText(resources.getString(R.string.get_ticket))
                isPaymentSuccessful = false
                requestTicketDetails()
            }

            else -> {
                // Otherwise, request payment confirmation
                binding.textView1?.setText(resources.getString(R.string.check_operator))
                // Every other status, null and PENDING_VBV included, clears the success flag
                // before confirmation is requested.
                isPaymentSuccessful = false
                requestPaymentConfirmation()
            }
        }

        // Handle menu button click
        binding.menuImageView.setOnClickListener { view: View? -> onBackButtonClicked(this, view) }

        // Logs the landing event once per onCreate, whichever branch ran.
        trackPaymentEvent("payment_status_landing", false, 0.0, "")
        // Tapping the button card hands off to onRetryClicked.
        cardView?.setOnClickListener { view: View? -> onRetryClicked(this, view) }
    }

    /**
     * Each cancel sits in its own try, so an exception from the first does not stop the second.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (confirmationCall != null) confirmationCall!!.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (getTicketCall != null) getTicketCall!!.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate.
        ResumeBookingUtils.resetResumeBooking(this)
    }

    /**
     * Replaces only the reference. cardView and mainButtonText keep pointing at views found in
     * onCreate.
     */
    fun setCheckStatusButton(checkStatusButton: View?) {
        this.checkStatusButton = checkStatusButton
    }

    fun navigateAfterStatus(abInfoOverlayResponse: ABInfoOverlayResponse?) {
        // CHARGED and PENDING_VBV move on to requestTicketDetails(). Every other status leaves
        // this screen.
        if (confirmationRequest?.getStatus().equals("CHARGED") ||
            confirmationRequest?.getStatus().equals("PENDING_VBV")
        ) {
            if (retryTicketRequest) {
                requestTicketDetails()
            } else {
                requestTicketDetails()
            }
        } else {
            // A quick booking with resume booking enabled returns home instead of reopening seat
            // selection.
            if (isFromQuickBooking && AppPreferences.getInstance().isResumeBookingFeatureEnabled()) {
                goToHome()
                finish()
            } else {
                val intent =
                    Intent(this, ABBoardingDroppingSeatSelectionFragment::class.java)

                // The overlay extra is added only when non-null, so the receiver must handle a
                // missing "seatBlockingObj".
                if (abInfoOverlayResponse != null) {
                    intent.putExtra("seatBlockingObj", abInfoOverlayResponse)
                }

                // CLEAR_TOP with SINGLE_TOP reuses an existing seat-selection instance in the back
                // stack and removes the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)

                // finish() closes this screen even when the flags have already cleared it from the
                // stack.
                finish()
            }
        }
    }
}
