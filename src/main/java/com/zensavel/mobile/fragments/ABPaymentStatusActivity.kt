/*
 * Shows the outcome of a bus booking payment and drives the two server checks that follow it:
 * payment confirmation through ABApiClient.confirmPayment, then ticket retrieval through
 * getTicketDetails. onCreate unpacks the payment request, payment response, confirmation request,
 * passengers and search bundle from the "paymentInfo" extra, loads retry counts from
 * AppPreferences, and picks the first step from confirmationRequest.status. The API callbacks then
 * advance the screen through chained Lottie animations, schedule timer retries against counters,
 * show a pending panel with a manual check button, or hand off to ABConfirmationActivity with a
 * success or failure bundle. Analytics payloads are built from the same shared fields, and when
 * "paymentStatusInFinal" is PENDING_VBV the failure hand-offs return a result to the caller
 * instead of opening the confirmation screen.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.transition.Slide
import androidx.transition.Transition
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.PaymentStatusBinding
import com.zensavel.mobile.datamodel.ABDiscountTagModel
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
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import android.animation.ValueAnimator
import android.text.SpannableStringBuilder
import androidx.transition.TransitionManager
import com.zensavel.mobile.utils.Constants
import com.airbnb.lottie.LottieDrawable
import java.util.HashMap
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.AbhiBus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.ViewGroup
import com.zensavel.mobile.ABMainActivity
import com.airbnb.lottie.RenderMode
import android.animation.ObjectAnimator
import java.util.Timer
import kotlin.concurrent.schedule
import android.widget.Toast
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import java.util.ArrayList
import java.util.TimerTask
import kotlin.jvm.internal.Ref.BooleanRef
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.ResumeBookingUtils


/**
 * Implements PaymentConfirmListener (onPaymentConfirmSuccess, onPaymentConfirmError) and
 * TicketCallback (onSuccess4, onError). These callbacks end each network step and choose the next
 * one. They read and lower the retry counters loaded in onCreate, and they change
 * isPaymentSuccess, which later decides what the error dialog's Retry resends and which wording
 * the pending panel shows.
 */
@StabilityInferred(parameters = 0)
class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmListener, ABApiClient.TicketCallback{
    /**
     * Label inside the check-status button; setPendingPaymentState switches its text between
     * booking and payment wording.
     */
    private var mainButtonText: ABCustomTextView? = null
    private lateinit var binding: PaymentStatusBinding
    private var userProfile: User? = null
    /**
     * Holds the latest dialog built by showErrorDialogOnUi; each call replaces the reference.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Bundle that carries the GetTicketResponse under "getTicketResponse"; it is rebuilt just
     * before a hand-off to ABConfirmationActivity and sent there as "abPaymentTicketDetails".
     */
    private var extras: Bundle? = null
    /**
     * The "paymentInfo" intent extra. It is the source of the serialized payment objects read in
     * onCreate and of the status that isPendingVbv checks, and it is forwarded unchanged to
     * ABConfirmationActivity.
     */
    private var paymentInfoBundle: Bundle? = null
    /**
     * Journey data. onCreate copies its onward and return search and service details into the
     * fields below, while trackPaymentEvent also reads reco flags, seat counts and concession
     * details from it directly.
     */
    private var searchBundle: ABSearchBundle? = null
    /**
     * Set from a successful confirmation response and forwarded as "usedGateWay" and
     * "usedGateWayId"; they stay null until that response arrives.
     */
    private var gatewayId: String? = null
    private var gateway: String? = null
    /**
     * Request made at payment time; it supplies the insurance, free-cancellation, assured and
     * wallet flags used by analytics and by the ticket request.
     */
    private var paymentRequest: ABPaymentRequest? = null
    /**
     * Gates requestTicketDetails: while this is null, no ticket request is built or sent.
     */
    private var paymentResponse: ABPaymentResponse? = null
    private var onwardSearchData: ABSearchData? = null
    private var returnSearchData: ABSearchData? = null
    private var onwardServiceDetails: ABServiceDetails? = null
    private var returnServiceDetails: ABServiceDetails? = null
    /**
     * The first passenger supplies the contact email and number for both the analytics payload and
     * the ticket request; passengerInformationList refers to the same list.
     */
    private var passengers: ArrayList<ABPassengerInfo>? = null
    /**
     * Body of the confirm-payment call. Its status chooses the first step in onCreate and, on
     * ticket success, which animation row plays the tick.
     */
    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    /**
     * Rebuilt by requestTicketDetails; the error dialog's Retry resends the last built request as
     * it is.
     */
    private var getTicketRequest: GetTicketRequest? = null
    /**
     * Replaced with a fresh map at the start of each tracked event, so keys from one event never
     * carry into the next.
     */
    private lateinit var cleverTapHashMap: HashMap<String, Any?>
    /**
     * AppPreferences instance set in onCreate. Network checks use it with ?., so a null value
     * counts as offline and shows the no-connection dialog.
     */
    private var analytics: AppPreferences? = null
    private lateinit var onwardTopOperator: ABTopOperatorResponse
    private var returnTopOperator: ABTopOperatorResponse? = null
    /**
     * UPI details copied in onCreate from "failure_order" when present, otherwise from
     * "paymentInfo"; they only feed the analytics map.
     */
    private var isTopUpUpi = false
    private var isManualUpi = false
    private var selectedUpiApp: String = ""
    private var enteredUpiId: String = ""
    /**
     * Reused by trackPaymentEvent to parse the journey date; it is created there if missing.
     */
    private var calendar: Calendar? = null
    /**
     * isNetBanking changes how paymentMethod is reported: as "net_banking" with the bank in a
     * second key, instead of as the method itself.
     */
    private var isSavedCard = false
    private var isNetBanking = false
    /**
     * Read from the intent and passed on unchanged to ABConfirmationActivity.
     */
    private var isFirstPurchase = false
    /**
     * Bottom slide shared by several reveals. addTarget adds to its target list, so later reveals
     * keep targeting the rows added earlier.
     */
    private val slideTransition: Transition = Slide(Gravity.BOTTOM)
    /**
     * Set when back is pressed and forwarded as "isBackPressedAtPaymentStatus" to the confirmation
     * screen.
     */
    private var isBackPressed = false
    /**
     * Starts at 0.0 and is replaced by the confirmation response's amount on success; later
     * tracked events send this value.
     */
    private var amount: Double? = 0.0
    /**
     * Parsed from "operator_discount" in onCreate; it stays 0 when the key is missing or empty.
     */
    private var onwardDiscount: Float = 0f

    /**
     * Read from "isEnabledWhatsApp" in paymentInfo; it is used only in the analytics map.
     */
    private var isWhatsAppEnabled = false
    /**
     * Read from "isPrimeSwitch"; it sets abhiprimecheck in the ticket request and decides whether
     * primeId is loaded.
     */
    private var isPrime = false
    private var layoutSeatPanel: View?=null
    /**
     * Becomes true when the confirmation reports pgStatus success and is cleared by
     * showPendingState. It decides whether the error dialog's Retry resends the ticket call or the
     * confirmation call, and which wording the pending panel uses.
     */
    private var isPaymentSuccess = false
    /**
     * Result code returned to the caller when the screen finishes in the pending-VBV case instead
     * of opening the confirmation screen.
     */
    private val requestCode = 999
    /**
     * Payment mode name taken from "paymentModeName"; it is reported in both analytics payloads.
     */
    private var paymentMethod: String? = null

    private var contactChanged = false

    /**
     * Clickable card inside checkStatusButton; a tap runs onRetryClicked.
     */
    private var cardView: CardView? = null
    /**
     * Offer tags from the "blockOffers" extra. The failure paths forward this list as
     * "blockOffers", while the success path forwards offerTags, which onCreate sets to the same
     * list.
     */
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private var paymentErrorMessage: PaymentErrorMessageModel? = null
    private var amazonGatewayRequest: AmazonGatewayRequest? = null
    /**
     * Ticket call still in flight, kept so onDestroy can cancel it.
     */
    private var getTicketCall: Call<GetTicketResponse>? = null
    private var paymentConfirmationCall: Call<ABPaymentConfirmationResponse>? = null
    private var resultBundle: Bundle? = null
    private var paymentStatus: String? = null
    private var transactionId: String? = null
    private var statusMessage: String? = null
    private var returnDiscount: Float = 0f
    private var isStatusFinal: Boolean? = false
    private var isTicketFetched = false
    private var isConfirmationCalled = false
    private var isDialogShown = false
    private var isActivityVisible = false
    private var isRetryEnabled = false
    private var isTimerRunning = false
    internal var statusCheckCount = 0
    private var ticketCheckCount = 0
    internal var confirmationCheckCount = 0
    private var statusCheckStep = 1
    private var ticketCheckStep = 1
    private var confirmationCheckStep = 1

    /**
     * Reads "paymentStatusInFinal" from paymentInfo rather than confirmationRequest.status, so the
     * two can disagree. A missing key counts as not pending. The result decides whether failure
     * hand-offs open ABConfirmationActivity or return requestCode to the caller.
     */
    private fun isPendingVbv(): Boolean {
        val statusInFinal = paymentInfoBundle?.getString("paymentStatusInFinal")
        return statusInFinal != null && statusInFinal.equalsIgnoreCase("PENDING_VBV")
    }

    // Builds the CleverTap properties for a payment-status event and sends them.
    private fun trackPaymentEvent(eventName: String, statusOfPayment: Boolean, amount: Double?, issue: String?) {
            // logPaymentStatus runs for every event name, before the name filter below, and it
            // reads onward service details and the payment response with !!.
            logPaymentStatus(statusOfPayment, amount)
            if (analytics == null) {
                analytics = AppPreferences.getInstance()
            }
            // From here on analytics is known to be set, because the two lines above fill it when
            // it is null.
            val analyticsInstance = analytics!!
            cleverTapHashMap = HashMap()
            if (gateway != null) {
                cleverTapHashMap.put("gateway", gateway)
            }
            if (gatewayId != null) {
                cleverTapHashMap.put("gateway_id", gatewayId)
            }
            // The map is filled and sent only for these four names; each call in this class passes
            // one of them.
            if (eventName.equals("payment_status_confirmation", ignoreCase = true) || eventName.equals("payment_status_landing", ignoreCase = true)
                || eventName.equals("get_ticket_details_call", ignoreCase = true) || eventName.equals("checking_booking_status", ignoreCase = true)
            ) {
                // The three nested checks each add one key when the onward service value exists; a
                // missing searchBundle or service simply leaves the key out.
                val onwardDetails = searchBundle
                if (onwardDetails != null) {
                    if (onwardDetails.onwardAbServiceDetails != null) {
                        if (onwardDetails.onwardAbServiceDetails.safetyImgMapID != null) {
                            cleverTapHashMap.put("onward_operator_id", onwardDetails.onwardAbServiceDetails.safetyImgMapID)
                        }
                    }
                }

                if (onwardDetails != null) {
                    if (onwardDetails.onwardAbServiceDetails != null) {
                        if (onwardDetails.onwardAbServiceDetails.operatorId != null) {
                            cleverTapHashMap.put("operator_id", onwardDetails.onwardAbServiceDetails.operatorId)
                        }
                    }
                }
                if (onwardDetails != null) {
                    if (onwardDetails.onwardAbServiceDetails != null) {
                        if (onwardDetails.onwardAbServiceDetails.serviceKey != null) {
                            cleverTapHashMap.put("service_id", onwardDetails.onwardAbServiceDetails.serviceKey)
                        }
                    }
                }
                // searchBundle must be set for these events; the !! throws otherwise.
                if (onwardDetails!!.isTTDEnabled) {
                    cleverTapHashMap.put("ttd_selected", "YES")
                } else {
                    cleverTapHashMap.put("ttd_selected", "NO")
                }

                if (eventName.equals("checking_booking_status", ignoreCase = true)) {
                    // The origin key tells which step the user retried from: ticket details once
                    // payment succeeded, payment details before that.
                    cleverTapHashMap.put("origin", if (isPaymentSuccess) "get_ticket_details" else "get_payment_details")
                }
                if (isTopUpUpi) {
                    cleverTapHashMap.put("isTopUPIOption", "1")
                } else {
                    cleverTapHashMap.put("isTopUPIOption", "0")
                }
                // An empty string is sent when no UPI app or id was recorded.
                cleverTapHashMap.put("upiAppName", selectedUpiApp)
                if (isManualUpi) {
                    cleverTapHashMap.put("isEnteredManualUPI", "1")
                } else {
                    cleverTapHashMap.put("isEnteredManualUPI", "0")
                }
                cleverTapHashMap.put("upiId", enteredUpiId)
                // A null or empty issue leaves error_message out.
                if (issue!=null && issue.length > 0) {
                    cleverTapHashMap.put("error_message", issue)
                }
                cleverTapHashMap.put("status", statusOfPayment)
                // total_fare comes from the confirmation request's amount, turned to text, and not
                // from the amount argument.
                val paymentRequest1 = confirmationRequest
                if (paymentRequest1 != null && paymentRequest1.amount != null) {
                    cleverTapHashMap.put("total_fare", paymentRequest1.amount.toString())
                }
                // onwardSearchData must be set here; the date is parsed only when both the journey
                // date and the boarding time exist.
                if (onwardSearchData!!.jDate != null && onwardSearchData!!.boardingTime != null) {
                    val jdate = onwardSearchData!!.jDate + " " + onwardSearchData!!.boardingTime
                    analyticsInstance.trackEvent("CONFIRMATION", "OMWARD_DATE $jdate")
                    try {
                        // The date text "yyyy-MM-dd hh:mm" is parsed, formatted as "dd-MM-yyyy
                        // hh:mm a" and parsed back, which yields the same minute-precision
                        // instant. Epoch seconds are the milliseconds divided by 1000, so
                        // 12,345,678 ms gives 12345. A text that fails to parse is printed and
                        // both date keys are left out.
                        val sdf1 = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US)
                        if (calendar == null) {
                            calendar = Calendar.getInstance()
                        }
                        calendar?.time = sdf1.parse(jdate)
                        val sdf = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US)
                        val dateVal = sdf.parse(sdf.format(calendar?.time))
                        analyticsInstance.trackEvent("CONFIRMATION", "OMWARD_DATE FORMAT$dateVal")
                        val timeSinceEpoch = dateVal.time / 1000
                        // Stored as the literal text $D_ followed by the epoch seconds.
                        cleverTapHashMap.put("bus_jdate", "\$D_$timeSinceEpoch")
                        cleverTapHashMap.put("bus_journey_date_time", dateVal)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                val paymentResponse1 = paymentResponse
                if (paymentResponse1 != null) {
                    if (paymentResponse1.order_id != null) {
                        cleverTapHashMap.put("order_id", paymentResponse1.order_id)
                    }
                }
                val onwardSearchData1 = onwardSearchData
                if (onwardSearchData1 != null) {
                    if (onwardSearchData1.sourceName != null) {
                        // Route keys are prefixed with the current businessMode, so the same data
                        // lands under a different key per mode.
                        cleverTapHashMap.put(analyticsInstance.businessMode + "_source", onwardSearchData1.sourceName)
                    }
                    if (onwardSearchData1.destinationName != null) {
                        cleverTapHashMap.put(
                            analyticsInstance.businessMode + "_destination",
                            onwardSearchData1.destinationName
                        )
                    }
                    if (onwardSearchData1.sourceId != null) {
                        cleverTapHashMap.put(
                            analyticsInstance.businessMode + "_source_id",
                            onwardSearchData1.sourceId
                        )
                    }
                    if (onwardSearchData1.destinationId != null) {
                        cleverTapHashMap.put(
                            analyticsInstance.businessMode + "_destination_id",
                            onwardSearchData1.destinationId
                        )
                    }
                    if (onwardSearchData1.jDate != null) {
                        cleverTapHashMap.put(
                            analyticsInstance.businessMode + "_departure_date",
                            onwardSearchData1.jDate
                        )
                    }
                    if (onwardSearchData1.deckName != null) {
                        cleverTapHashMap.put(
                            analyticsInstance.businessMode + "_onward_bus_deck",
                            onwardSearchData1.deckName
                        )
                    }
                    if (onwardSearchData1.boardingTime != null) {
                        cleverTapHashMap.put("boarding_time", onwardSearchData1.boardingTime)
                    }
                    if (onwardSearchData1.couponCode != null) {
                        cleverTapHashMap.put("coupon_used", onwardSearchData1.couponCode)
                    }
                    if (onwardSearchData1.sourceName != null && onwardSearchData1.destinationName != null) {
                        cleverTapHashMap.put(
                            analyticsInstance.businessMode + "_route",
                            onwardSearchData1.sourceName + " - " + onwardSearchData1.destinationName
                        )
                    }
                    // With the ML config on, reco keys describe the onward choice; the return
                    // block further down can overwrite these same three keys.
                    val onwardService = onwardServiceDetails
                    if (onwardService != null) {
                        if (analyticsInstance.isMlConfigEnabled() == true) {
                            if (onwardDetails.isOnwardRecoShown == true) {
                                cleverTapHashMap.put("reco_shown", "YES")
                            } else {
                                cleverTapHashMap.put("reco_shown", "NO")
                            }
                            if (onwardService.isRecommendedBindStatus == true) {
                                cleverTapHashMap.put("reco_selected", "YES")
                            } else {
                                cleverTapHashMap.put("reco_selected", "NO")
                            }
                            cleverTapHashMap.put(
                                "reco_selected_position",
                                onwardService.recommendedBindPosition
                            )
                        }
                        // The departure time is gated on startTimeTwfFormat but takes its value
                        // from the onward boarding time.
                        if (onwardService.startTimeTwfFormat != null) {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_departure_time",
                                    onwardSearchData1.boardingTime
                            )
                        }
                        if (onwardService.travelerAgentName != null) {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_onward_operator",
                                    onwardService.travelerAgentName
                            )
                        }
                        // isRTC counts as true only when it matches the R.string.isRTC text,
                        // ignoring case; null or any other text gives false.
                        if (onwardService.isRTC != null && onwardService.isRTC!!.equals(getString(R.string.isRTC), ignoreCase = true)) {
                            cleverTapHashMap.put(analyticsInstance.businessMode + "_is_rtc", true)
                        } else {
                            cleverTapHashMap.put(analyticsInstance.businessMode + "_is_rtc", false)
                        }
                        if (onwardService.fare != null) {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_onward_fare",
                                    onwardService.fare
                            )
                        }
                        if (onwardService.busType != null) {
                            cleverTapHashMap.put("onward_bus_type", onwardService.busType)
                        }

                        if (onwardService.busTypeName != null) {
                            cleverTapHashMap.put("onward_bus_make", onwardService.busTypeName)
                        }
                        // These unprefixed seat counts are added only when onward service details
                        // exist; the block below adds prefixed counts from the search bundle on
                        // its own.
                        if (onwardDetails.onWardSeaterCount != null) {
                            cleverTapHashMap.put(
                                    "onward_seater_count",
                                    onwardDetails.onWardSeaterCount
                            )
                        }
                        if (onwardDetails.onWardSleeperCount != null) {
                            cleverTapHashMap.put(
                                    "onward_sleeper_count",
                                    onwardDetails.onWardSleeperCount
                            )
                        }
                        if (onwardDetails.onWardSemiSeaterCount != null) {
                            cleverTapHashMap.put(
                                    "onward_semi_seater_count",
                                    onwardDetails.onWardSemiSeaterCount
                            )
                        }
                    }
                }
                if (onwardDetails != null) {
                    if (onwardDetails.onWardSeatType != null) {
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_onward_seat_type",
                                onwardDetails.onWardSeatType
                        )
                    }
                    if (onwardDetails.onWardSeaterCount != null) {
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_onward_seater_count",
                                onwardDetails.onWardSeaterCount
                        )
                    }
                    if (onwardDetails.onWardSeaterCount != null) {
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_onward_sleeper_count",
                                onwardDetails.onWardSleeperCount
                        )
                    }
                    if (onwardDetails.onwardConcessionDetails != null) {
                        if (onwardDetails.onwardConcessionDetails.concessionName != null) {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_onward_concession_name",
                                    onwardDetails.onwardConcessionDetails.concessionName
                            )
                        }
                    }

                    // Any non-null onwardIsSingleLady value reports true; only null reports false.
                    if (onwardDetails.onwardIsSingleLady != null) {
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_onward_is_single_lady",
                                true
                        )
                    } else {
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_onward_is_single_lady",
                                false
                        )
                    }
                }

                // The return flag depends on how the journey was chosen (the source of selection),
                // not on whether return data exists.
                if (analyticsInstance.getSourceOfSelection() != null && analyticsInstance.getSourceOfSelection().equals(getString(R.string.from_return_journy), ignoreCase = true)) {
                    cleverTapHashMap.put(analyticsInstance.businessMode + "_isreturn", true)
                } else cleverTapHashMap.put(analyticsInstance.businessMode + "_isreturn", false)
                // The return block runs only when return search data exists.
                if (returnSearchData != null) {
                    if (returnSearchData!!.sourceName != null && returnSearchData!!.destinationName != null) {
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_return_route",
                                returnSearchData!!.sourceName + " - " + returnSearchData!!.destinationName
                        )
                    }
                    if (returnSearchData!!.rdate != null) {
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_return_date",
                                returnSearchData!!.rdate
                        )
                        // The return time from boarding time is overwritten below by
                        // startTimeTwfFormat when the return service has one.
                        if (returnSearchData!!.boardingTime != null) {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_return_time",
                                    returnSearchData!!.boardingTime
                            )
                        }
                    }
                    if (returnSearchData!!.deckName != null) {
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_return_bus_deck",
                                returnSearchData!!.deckName
                        )
                    }
                    // With the ML config on and return details present, the reco keys are
                    // overwritten with return-journey values, so the onward ones are lost.
                    val returnDetails = returnServiceDetails
                    if (returnDetails != null) {
                        if (analyticsInstance.isMlConfigEnabled() == true) {
                            if (onwardDetails != null) {
                                if (onwardDetails.isReturnRecoShown == true) {
                                    cleverTapHashMap.put("reco_shown", "YES")
                                } else {
                                    cleverTapHashMap.put("reco_shown", "NO")
                                }
                                if (returnDetails.isRecommendedBindStatus == true) {
                                    cleverTapHashMap.put("reco_selected", "YES")
                                } else {
                                    cleverTapHashMap.put("reco_selected", "NO")
                                }
                                cleverTapHashMap.put(
                                    "reco_selected_position",
                                    returnDetails.recommendedBindPosition
                                )
                            }
                        }

                        if (returnDetails.busType != null) {
                            cleverTapHashMap.put("return_bus_type", returnDetails.busType)
                        }
                        if (returnDetails.busTypeName != null) {
                            cleverTapHashMap.put("return_bus_make", returnDetails.busTypeName)
                        }
                        if (returnDetails.startTimeTwfFormat != null) {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_return_time",
                                    returnDetails.startTimeTwfFormat
                            )
                        }
                        if (returnDetails.travelerAgentName != null) {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_return_operator",
                                    returnDetails.travelerAgentName
                            )
                        }
                        if (returnDetails.isRTC != null && returnDetails.isRTC!!.equals(getString(R.string.isRTC), ignoreCase = true)) {
                            cleverTapHashMap.put(analyticsInstance.businessMode + "_return_is_rtc", true)
                        } else {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_return_is_rtc",
                                    false
                            )
                        }
                        if (returnDetails.fare != null) {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_return_fare",
                                    returnDetails.fare
                            )
                        }
                    }
                    if (onwardDetails != null) {
                        if (onwardDetails.returnSeatType != null) {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_return_seat_type",
                                    onwardDetails.returnSeatType
                            )
                        }
                        if (onwardDetails.returnSeaterCount != null) {
                            cleverTapHashMap.put("return_seater_count", onwardDetails.returnSeaterCount)
                        }
                        if (onwardDetails.returnSleeperCount != null) {
                            cleverTapHashMap.put(
                                "return_sleeper_count",
                                onwardDetails.returnSleeperCount
                            )
                        }
                        if (onwardDetails.returnSemiSeaterCount != null) {
                            cleverTapHashMap.put(
                                    "return_semi_seater_count",
                                    onwardDetails.returnSemiSeaterCount
                            )
                        }
                        if (onwardDetails.returnConcessionDetails != null) {
                            if (onwardDetails.returnConcessionDetails!!.concessionName != null) {
                                cleverTapHashMap.put(
                                        analyticsInstance.businessMode + "_return_concession_name",
                                        onwardDetails.returnConcessionDetails!!.concessionName
                                )
                            }
                        }
                        if (onwardDetails.returnIsSingleLady != null) {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_return_is_single_lady",
                                    true
                            )
                        } else {
                            cleverTapHashMap.put(
                                    analyticsInstance.businessMode + "_return_is_single_lady",
                                    false
                            )
                        }
                    }
                }
                // Both prime keys receive the same boolean.
                cleverTapHashMap.put("whatsapp_booking_details", isWhatsAppEnabled)
                cleverTapHashMap.put("prime_selected", isPrime)
                cleverTapHashMap.put("prime_type_selected", isPrime)
                // For a return journey the total is doubled: 3 passengers give _onward_seat_count
                // 3, _return_seat_count 3 and _total_seats 6. An empty or missing list leaves all
                // seat, contact and passenger keys out.
                if (passengers != null && passengers!!.size > 0) {
                    cleverTapHashMap.put(
                            analyticsInstance.businessMode + "_onward_seat_count",
                            passengers!!.size
                    )
                    if (analyticsInstance.getSourceOfSelection()
                                    .equals(getString(R.string.from_return_journy), ignoreCase = true)
                    ) {
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_return_seat_count",
                                passengers!!.size
                        )
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_total_seats",
                                passengers!!.size * 2
                        )
                    } else {
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_total_seats",
                                passengers!!.size
                        )
                    }
                    if (passengers!!.get(0).email != null) {
                        cleverTapHashMap.put("contact_email", passengers!!.get(0).email)
                    }
                    // The mobile number is sent with a +91 prefix.
                    if (passengers!!.get(0).mobilenumber != null) {
                        cleverTapHashMap.put(
                                "contact_number",
                                "+91" + passengers!!.get(0).mobilenumber
                        )
                    }
                    // Both change flags start false. The first passenger's contacts are compared,
                    // ignoring case, with the user profile when one is set, otherwise with the
                    // stored decrypted email and mobile; a mismatch also sets the contactChanged
                    // field.
                    cleverTapHashMap.put("contact_email_changed", false)
                    cleverTapHashMap.put("contact_number_change", false)
                    val currentUserProfile = userProfile
                    if (currentUserProfile != null) {
                        if (currentUserProfile.mobileNumber != null) {
                            if (!currentUserProfile.mobileNumber
                                            .equals(passengers!!.get(0).mobilenumber, ignoreCase = true)
                            ) {
                                cleverTapHashMap.put("contact_number_change", true)
                                contactChanged = true
                            }
                        }
                        if (currentUserProfile.email != null) {
                            if (!currentUserProfile.email.equals(passengers!!.get(0).email, ignoreCase = true)) {
                                cleverTapHashMap.put("contact_email_changed", true)
                                contactChanged = true
                            }
                        }
                    } else {
                        if (analyticsInstance.getDecryptedEmail() != null) {
                            if (!analyticsInstance.getDecryptedEmail().equals(passengers!!.get(0).email, ignoreCase = true)) {
                                cleverTapHashMap.put("contact_email_changed", true)
                                contactChanged = true
                            }
                        }
                        if (analyticsInstance.getDecryptedMobile() != null) {
                            if (!analyticsInstance.getDecryptedMobile().equals(passengers!!.get(0).mobilenumber, ignoreCase = true)) {
                                cleverTapHashMap.put("contact_number_change", true)
                                contactChanged = true
                            }
                        }

                    }
                    // Passenger keys are numbered from 1, so the first passenger fills name1, age1
                    // and gender1. A gender of "F", ignoring case, gives Female; any other value,
                    // null included, gives Male.
                    var i = 0
                    for (passengerInfo in passengers!!) {
                        i++
                        cleverTapHashMap.put("name$i", passengerInfo.fullname)
                        cleverTapHashMap.put("age$i", passengerInfo.age)
                        if (passengerInfo.gender != null
                                && passengerInfo.gender.equals("F", ignoreCase = true)
                        ) {
                            cleverTapHashMap.put("gender$i", "Female")
                        } else {
                            cleverTapHashMap.put("gender$i", "Male")
                        }
                    }
                }
                if (paymentRequest != null) {
                    if (paymentRequest!!.insuranceType != null && paymentRequest!!.insuranceType.length > 0) {
                        cleverTapHashMap.put("travel_insurance", paymentRequest!!.insuranceType)
                    }

                }
                // A precancelcheck of "1" gives true and other non-empty text gives false; null or
                // empty leaves the key out.
                if (paymentRequest != null && paymentRequest!!.precancelcheck != null) {
                    if (!TextUtils.isEmpty(paymentRequest!!.precancelcheck)) {
                        if (paymentRequest!!.precancelcheck.equals("1", ignoreCase = true)) {
                            cleverTapHashMap.put("isFreecancellation", true)
                        } else {
                            cleverTapHashMap.put("isFreecancellation", false)
                        }
                    }
                }
                // paymentRequest must be set here; the !! throws otherwise.
                if (paymentRequest!!.assuredCheck.equals("1", ignoreCase = true)) {
                    cleverTapHashMap.put("isAssuredChargesChecked", true)
                } else {
                    cleverTapHashMap.put("isAssuredChargesChecked", false)
                }
                // abhicash_used is true only when walletCheck equals "1117".
                if (paymentRequest != null && paymentRequest!!.walletCheck.equals("1117", ignoreCase = true)) {
                    cleverTapHashMap.put("abhicash_used", true)
                } else {
                    cleverTapHashMap.put("abhicash_used", false)
                }
                if (paymentRequest != null && paymentRequest!!.abhicash != null) {
                    cleverTapHashMap.put("abhicash_consumed", paymentRequest!!.abhicash)
                }
                if (paymentMethod != null) {
                    if (isNetBanking) {
                        cleverTapHashMap.put("payment_option_used", "net_banking")
                        cleverTapHashMap.put("payment_provider", paymentMethod)
                    } else {
                        cleverTapHashMap.put("payment_option_used", paymentMethod)
                    }
                }
                if (paymentRequest != null && paymentRequest!!.cardtype != null) {
                    cleverTapHashMap.put("card_type", paymentRequest!!.cardtype)
                }
                cleverTapHashMap.put("saved_card_used", isSavedCard)
                analyticsInstance.trackEvent("CTAP_CHARGED", " success")

                // safe_t is set to true when the onward service, the return service or the search
                // bundle has a non-empty safetyImgMapID; it is never set false, so otherwise the
                // key is absent.
                if (onwardServiceDetails != null) {
                    if (onwardServiceDetails!!.safetyImgMapID != null) {
                        if (!onwardServiceDetails!!.safetyImgMapID.equals("",ignoreCase = true)) {
                            cleverTapHashMap.put("safe_t", true)
                        }
                    }
                }

                if (returnServiceDetails != null) {
                    if (returnServiceDetails!!.safetyImgMapID != null) {
                        if (!returnServiceDetails!!.safetyImgMapID.equals("",ignoreCase = true)) {
                            cleverTapHashMap.put("safe_t", true)
                        }
                    }
                }

                if (searchBundle != null) {
                    if (searchBundle!!.safetyImgMapID != null) {
                        if (!searchBundle!!.safetyImgMapID.equals("",ignoreCase = true)) {
                            cleverTapHashMap.put("safe_t", true)
                        }
                    }
                }

                // With no safe_t key this logs " success 00null".
                analyticsInstance.trackEvent("CTAP_CHARGED", " success 00"+ cleverTapHashMap.get("safe_t"))
                if (analyticsInstance.getSelectedPaymentKey() != null && analyticsInstance.getSelectedPaymentKey().length > 0) {
                    cleverTapHashMap.put("payType", analyticsInstance.getSelectedPaymentKey())
                }


                val confirmationRequest1 = confirmationRequest
                if (confirmationRequest1 != null&&confirmationRequest1.paymentRefId != null) {
                        cleverTapHashMap.put("payment_ref_id", confirmationRequest1.paymentRefId)
                }
                // The filled map goes out under the caller's event name.
                analyticsInstance.trackAnalyticsEvent(eventName, cleverTapHashMap)
            }
        }
    /**
     * "RTC" or "Private" for the return service, from its isRTC flag; sent as "Service Type" in
     * the return analytics bundle and null when there is no return isRTC.
     */
    private var label: String? = null
    private var isPendingShown = false
    /**
     * Holds the parsed "returnOperator_discount" value from onCreate; it stays 0 when the value is
     * missing or empty.
     */
    private var positionX = 0f
    /**
     * Turns the animator's fraction into a whole percent: 0.995f gives 99 and 1.0f gives 100. A
     * null animator or value gives 1000, which matches neither the 99 nor the 50 that callers test
     * for, so those updates do nothing. The result is boxed as Any, and comparing it with == still
     * matches an Int 99.
     */
    private fun getAnimationProgress(valueAnimator: ValueAnimator?): Any {
        return if (valueAnimator == null || valueAnimator.animatedValue == null) {
            1000
        } else {
            (((valueAnimator.animatedValue as Float) * 100).toInt())
        }
    }

    /**
     * Shows the unconfirmed-payment look on row two, reveals row three with a looping spinner and
     * clears isPaymentSuccess, then requests ticket details anyway; onSuccess4 or onError decides
     * the outcome from that reply.
     */
    private fun showPendingState() {
        binding.textView2.text = "Bus partner didn't confirm Payment status"
        binding.lottieAnimationViewTwo.visibility = View.VISIBLE
        binding.lottieAnimationViewTwo?.setRepeatMode(LottieDrawable.RESTART)
        binding.lottieAnimationViewTwo?.setRepeatCount(0)
        binding.lottieAnimationViewTwo?.setSpeed(0.8F)
        binding.lottieAnimationViewTwo?.setAnimation(R.raw.pending_payment)
        binding.lottieAnimationViewTwo?.playAnimation()
        slideTransition.addTarget(R.id.linearLayout3)
        TransitionManager.beginDelayedTransition(binding.linearLayout3, slideTransition)
        binding.linearLayout3?.visibility = View.VISIBLE
        isPendingShown = true
        isPaymentSuccess = false
        binding.linearLayout3?.visibility = View.VISIBLE
        binding.textView3?.text = resources.getString(R.string.get_ticket)
        binding.lottieAnimationViewThree?.setRepeatMode(LottieDrawable.RESTART)
        binding.lottieAnimationViewThree?.setRepeatCount(5000)
        binding.lottieAnimationViewThree?.setAnimation(R.raw.progress_circle)
        binding.lottieAnimationViewThree?.playAnimation()
        requestTicketDetails()
    }

    /**
     * Wraps the failure string in a SpannableStringBuilder so it can be set as CharSequence text.
     */
    private fun getFailedTicketMessage(): CharSequence {
        val ticketNotBooked = resources.getString(R.string.ticket_failed_string)
        return SpannableStringBuilder().append(ticketNotBooked)
    }

    /**
     * Sends a Payment_Status_Confirmation bundle for the onward trip and, for a return booking, a
     * second bundle before it. onwardServiceDetails, paymentResponse and onwardSearchData are read
     * with !!, so they must be set; analytics must also be set, which onCreate does before the
     * first tracked event.
     */
    private fun logPaymentStatus(statusOfPayment: Boolean, amount: Double?) {
        // The bundle starts from the search-bundle helper's output when onward data exists,
        // otherwise empty; the keys below are added on top.
        var bundle = Bundle()
        onwardSearchData?.let {
            bundle = AppPreferences.getInstance().buildSearchBundle(onwardSearchData)
        }
        paymentMethod?.let {
            if (isNetBanking) {
                bundle.putString("payment_method", "net_banking")
                bundle.putString("bank_type", paymentMethod)
            } else
                bundle.putString("payment_method", paymentMethod)
        }
        val eventParams: MutableMap<String, String> = HashMap()
        if (onwardServiceDetails!!.travelerAgentName != null) {
            eventParams["Service Name"] = onwardServiceDetails!!.travelerAgentName
            bundle.putString("Operator_name", onwardServiceDetails!!.travelerAgentName)
        } else
            eventParams["Service Name"] = ""
        // status is true only from the success branch of onPaymentConfirmSuccess, the one caller
        // that passes true.
        bundle.putBoolean("status", statusOfPayment)
        if (onwardServiceDetails!!.busTypeName != null) {
            eventParams["Bus Type"] = onwardServiceDetails!!.busTypeName
            bundle.putString("bus_type", onwardServiceDetails!!.busTypeName)
        } else
            eventParams["Bus Type"] = ""
        if (paymentResponse!!.order_id != null) {
            eventParams["Order Id"] = paymentResponse!!.order_id
            bundle.putString("Order Id", paymentResponse!!.order_id)
        } else
            eventParams["Order Id"] = ""
        // The onward discount is added to the card discount only when the card discount text is
        // non-empty: 20 and "15" give 35.0, written as "35.0"; otherwise "NA". Non-numeric text
        // throws in toFloat.
        var totalAmount = 0f
        if (onwardSearchData != null) {
            if (onwardSearchData!!.getCatCardDiscount() != null) {
                if (!onwardSearchData!!.getCatCardDiscount().equals("", ignoreCase = true)) {
                    totalAmount = onwardDiscount + onwardSearchData!!.getCatCardDiscount().toFloat()
                }
            }
        }
        if (totalAmount > 0)
            eventParams["Other Discounts"] = "" + totalAmount
        else
            eventParams["Other Discounts"] = "NA"
        if (onwardSearchData!!.getCouponCode() != null) {
            eventParams["Coupon Code"] = onwardSearchData!!.getCouponCode()
            bundle.putString("Coupon Code", onwardSearchData!!.getCouponCode())
        } else {
            eventParams["Coupon Code"] = "NA"
        }
        // This is the amount argument, not the field; null leaves the key out.
        if (amount != null) {
            bundle.putDouble("amount", amount)
        }
        // Insurance carries the insurance amount when insurance was checked and "NA" otherwise.
        if (onwardSearchData!!.isInsuranceCheck()) {
            eventParams["Insurance"] = onwardSearchData!!.getInsuranceAmount()
            bundle.putString("Insurance", onwardSearchData!!.getInsuranceAmount())
        } else {
            eventParams["Insurance"] = "NA"
            bundle.putString("Insurance", "NA")
        }
        if (onwardSearchData != null) {
            if (onwardSearchData!!.getSourceName() != null) {
                if (onwardSearchData!!.getDestinationName() != null) {
                    eventParams["Route"] =
                        onwardSearchData!!.getSourceName() + " - " + onwardSearchData!!.getDestinationName()
                    bundle.putString(
                        "Route",
                        onwardSearchData!!.getSourceName() + " - " + onwardSearchData!!.getDestinationName()
                    )
                } else {
                    eventParams["Route"] = ""
                    bundle.putString("Route", "")
                }
            } else {
                eventParams["Route"] = ""
                bundle.putString("Route", "")
            }
        } else {
            eventParams["Route"] = ""
            bundle.putString("Route", "")
        }

        eventParams[Constants.tripTypeLabel] = Constants.onwardLabel
        bundle.putString(Constants.tripTypeLabel, Constants.onwardLabel)
        // return_date is "NO" for a one-way trip.
        if (onwardSearchData != null && onwardSearchData!!.rdate != null)
            bundle.putString("return_date", onwardSearchData!!.rdate)
        else
            bundle.putString("return_date", "NO")
        if (onwardSearchData != null) {
            if (onwardSearchData!!.boardingName != null)
                bundle.putString("boarding_point", onwardSearchData!!.boardingName)
            if (onwardSearchData!!.boardingTime != null)
                bundle.putString("boarding_time", onwardSearchData!!.boardingTime)
        }
        if (onwardSearchData != null) {
            if (onwardSearchData!!.droppingName != null)
                bundle.putString("dropping_point", onwardSearchData!!.droppingName)
            if (onwardSearchData!!.endTime != null)
                bundle.putString("dropping_time", onwardSearchData!!.endTime)
        }

        // reco_shown comes from the search bundle's onward flag and reco_selected from the onward
        // service details, which must be set.
        if (searchBundle != null && searchBundle!!.isOnwardRecoShown)
            bundle.putString("reco_shown", "YES")
        else
            bundle.putString("reco_shown", "NO")
        if (onwardServiceDetails!!.isRecommendedBindStatus)
            bundle.putString("reco_selected", "YES")
        else
            bundle.putString("reco_selected", "NO")
        bundle.putString(
            "reco_selected_position",
            onwardServiceDetails!!.getRecommendedBindPosition().toString()
        )

        // Return-journey data is collected into its own bundle
        if (onwardSearchData != null) {
            // A return bundle is sent only when there is a return date and the journey was chosen
            // from the return-journey source. It starts from the same onward search data and
            // copies the onward coupon, insurance, boarding and dropping values; operator, bus
            // type, reco fields and Service Type come from the return side.
            if (onwardSearchData!!.rdate != null) {
                if (analytics!!.sourceOfSelection.equals(
                        getString(R.string.from_return_journy),
                        ignoreCase = true
                    )
                ) {
                    var returnBundle = Bundle()
                    onwardSearchData?.let {
                        returnBundle = AppPreferences.getInstance().buildSearchBundle(onwardSearchData)
                    }
                    paymentMethod?.let {
                        if (isNetBanking) {
                            returnBundle.putString("payment_method", "net_banking")
                            returnBundle.putString("bank_type", paymentMethod)
                        } else
                            returnBundle.putString("payment_method", paymentMethod)
                    }
                    val returnEventParams: MutableMap<String, String> = HashMap()
                    returnBundle.putString("Service Type", label)
                    if (returnServiceDetails != null) {
                        if (returnServiceDetails!!.travelerAgentName != null) {
                            returnEventParams["Service Name"] =
                                returnServiceDetails!!.travelerAgentName
                            returnBundle.putString(
                                "Operator_name",
                                returnServiceDetails!!.travelerAgentName
                            )
                        } else
                            returnEventParams["Service Name"] = ""
                    } else
                        returnEventParams["Service Name"] = ""
                    // This safe call runs whether or not the null check above passed.
                    if (returnServiceDetails?.busTypeName != null) {
                        // This runs even when the checks above found no return details, because
                        // the safe call yields null and picks the empty bus type.
                        returnEventParams["Bus Type"] = returnServiceDetails!!.busTypeName
                        returnBundle.putString("bus_type", returnServiceDetails!!.busTypeName)
                    } else
                        returnEventParams["Bus Type"] = ""

                    if (paymentResponse!!.order_id != null) {
                        returnEventParams["Order Id"] = paymentResponse!!.order_id
                        returnBundle.putString("Order Id", paymentResponse!!.order_id)
                    } else
                        returnEventParams["Order Id"] = ""

                    // Same rule as the onward total, using positionX: 10 and "5" give 15.0;
                    // otherwise "NA".
                    var returnTotalAmount = 0f
                    if (returnSearchData != null) {
                        if (returnSearchData!!.getCatCardDiscount() != null) {
                            if (!returnSearchData!!.getCatCardDiscount()
                                    .equals("", ignoreCase = true)
                            ) {
                                returnTotalAmount =
                                    positionX + returnSearchData!!.getCatCardDiscount().toFloat()
                            }
                        }
                    }
                    if (returnTotalAmount > 0)
                        returnEventParams["Other Discounts"] = "" + returnTotalAmount
                    else
                        returnEventParams["Other Discounts"] = "NA"

                    if (onwardSearchData!!.getCouponCode() != null) {
                        returnEventParams["Coupon Code"] = onwardSearchData!!.getCouponCode()
                        returnBundle.putString("Coupon Code", onwardSearchData!!.getCouponCode())
                    } else {
                        returnEventParams["Coupon Code"] = "NA"
                        returnBundle.putString("Coupon Code", "NA")
                    }
                    if (onwardSearchData!!.isInsuranceCheck()) {
                        returnEventParams["Insurance"] = onwardSearchData!!.getInsuranceAmount()
                        returnBundle.putString("Insurance", onwardSearchData!!.getInsuranceAmount())
                    } else {
                        returnEventParams["Insurance"] = "NA"
                        returnBundle.putString("Insurance", "NA")
                    }

                    returnEventParams[Constants.tripTypeLabel] = Constants.returnLabel
                    if (onwardSearchData != null && onwardSearchData!!.rdate != null)
                        returnBundle.putString("return_date", onwardSearchData!!.rdate)
                    else
                        returnBundle.putString("return_date", "NO")
                    if (onwardSearchData != null) {
                        if (onwardSearchData!!.boardingName != null)
                            returnBundle.putString("boarding_point", onwardSearchData!!.boardingName)
                        if (onwardSearchData!!.boardingTime != null)
                            returnBundle.putString("boarding_time", onwardSearchData!!.boardingTime)
                    }
                    if (onwardSearchData != null) {
                        if (onwardSearchData!!.droppingName != null)
                            returnBundle.putString("dropping_point", onwardSearchData!!.droppingName)
                        if (onwardSearchData!!.endTime != null)
                            returnBundle.putString("dropping_time", onwardSearchData!!.endTime)
                    }
                    if (searchBundle != null && searchBundle!!.isReturnRecoShown)
                        returnBundle.putString("reco_shown", "YES")
                    else
                        returnBundle.putString("reco_shown", "NO")
                    // Safe calls give "NO" and a null position when there are no return details.
                    if (returnServiceDetails?.isRecommendedBindStatus == true)
                        returnBundle.putString("reco_selected", "YES")
                    else
                        returnBundle.putString("reco_selected", "NO")
                    returnBundle.putString(
                        "reco_selected_position",
                        returnServiceDetails?.getRecommendedBindPosition()?.toString()
                    )
                    // Sent before the onward bundle, under the same event name.
                    analytics!!.logFirebaseEventWithParams("Payment_Status_Confirmation", returnBundle)
                    analytics!!.trackEvent("FirebaseEvents-Payment_Status_Confirmation", returnBundle.toString())
                }
            }
        }

        // The onward bundle goes out last, after any return bundle.
        analytics!!.logFirebaseEventWithParams("Payment_Status_Confirmation", bundle)
        analytics!!.trackEvent("FirebaseEvents-Payment_Status_Confirmation",bundle.toString())

    }


    private var user: User? = null
    private var shouldRetryConfirmation = false
    private var isTicketRequested = false
    private var isStatusHandled = false
    private var isLoading = false
    private var failureOrderExtras: Bundle? = null
    // Runs once, when the progress animation reaches 99
    private fun showPaymentSuccessAnimation(isTimeOut: Ref.BooleanRef, valueAnimator: ValueAnimator) {
        // Reveals row two and plays its tick; showTicketProgress watches row two's progress and
        // starts the ticket request when that tick also reaches 99.
        if (getAnimationProgress(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            TransitionManager.beginDelayedTransition(binding.linearLayout2, slideTransition)
            binding.linearLayout2.visibility = View.VISIBLE
            binding.textView2.text = resources.getString(R.string.payment_status)
            binding.lottieAnimationViewTwo.repeatMode = 0
            binding.lottieAnimationViewTwo.setAnimation(R.raw.tick_animation)
            binding.lottieAnimationViewTwo.playAnimation()
        }
    }

    /**
     * Second link of the success chain: reveals row three with a looping spinner and requests
     * ticket details. The speed of 10 set on row two in onPaymentConfirmSuccess makes this follow
     * row two's tick quickly.
     */
    private fun showTicketProgress(isTimeOut: Ref.BooleanRef, valueAnimator: ValueAnimator) {
        if (getAnimationProgress(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            slideTransition.addTarget(R.id.linearLayout3)
            TransitionManager.beginDelayedTransition(binding.linearLayout3, slideTransition)
            binding.linearLayout3.visibility = View.VISIBLE
            binding.textView3.text = resources.getString(R.string.get_ticket)
            binding.lottieAnimationViewThree.repeatMode = ValueAnimator.RESTART
            binding.lottieAnimationViewThree.repeatCount = 5000
            binding.lottieAnimationViewThree.setAnimation(R.raw.progress_circle)
            binding.lottieAnimationViewThree.playAnimation()
            isTicketRequested = true
            requestTicketDetails()
        }
    }

    /**
     * Used when onCreate starts with a CHARGED or BUS_WEB_SUCCESS status: once row one's tick
     * nears its end, hands over to checkTicketPurchaseStatus, once per BooleanRef.
     */
    private fun onProgressAnimationComplete(
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator,
    ) {
        if (getAnimationProgress(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            checkTicketPurchaseStatus()
        }
    }


    /**
     * Menu icon handler; it leads to the same back dialog as the system back button.
     */
    private fun onBackButtonClicked(view: View?) {
        onBackPressed()
    }

    /**
     * Handler for the check-status card. shouldRetryConfirmation chooses between confirming the
     * payment again on row two and asking for the ticket again on row three. Both hide the panel
     * shown by setPendingPaymentState and restart a spinner before the request, which is launched
     * on IO and switched back to Main inside the trigger functions.
     */
    private fun onRetryClicked(view: View?) {
        // Tracked before either branch, with status false and no error text.
        trackPaymentEvent("checking_booking_status", false, amount, "")
        if (shouldRetryConfirmation && !isPaymentSuccess) {
            binding.checkingBookingStatusButton.visibility = View.INVISIBLE
            binding.linearLayoutStatus.visibility = View.INVISIBLE
            binding.statusConfirmFailImageView.visibility = View.GONE
            binding.lottieAnimationViewTwo.visibility = View.VISIBLE
            binding.textView2.text = if (isLoading) resources.getString(R.string.check_operator_with_pay_status) else resources.getString(R.string.check_operator)
            binding.lottieAnimationViewTwo.repeatMode = ValueAnimator.RESTART
            binding.lottieAnimationViewTwo.repeatCount = 5000
            binding.lottieAnimationViewTwo.setAnimation(R.raw.progress_circle)
            binding.lottieAnimationViewTwo.playAnimation()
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
     * Runs requestTicketDetails on the main dispatcher, so IO coroutines and coroutines launched
     * from timer threads hand the work back to the UI thread.
     */
    internal suspend fun triggerTicketRequest() {
        withContext(Dispatchers.Main) {
            requestTicketDetails()
        }
    }

    /**
     * Same bridge for requestPaymentConfirmation; the timer retries in the confirmation callbacks
     * reach the server through this.
     */
    internal suspend fun triggerProgressCheck() {
        withContext(Dispatchers.Main) {
            requestPaymentConfirmation()
        }
    }

    /**
     * Used on ticket success when the confirmation status is neither BUS_WEB_SUCCESS nor
     * BUS_WEB_FAIL: once row two's tick nears its end, starts the full-screen success animation,
     * whose listener from navigateToConfirmActivity opens the next screen.
     */
    private fun onStatusAnimationEnd(isTimeOut: Ref.BooleanRef, valueAnimator: ValueAnimator) {
        if (getAnimationProgress(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            confirmationTickBlastAnimation()
        }
    }

    /**
     * Row-three version of onStatusAnimationEnd, used on ticket success when the status is
     * BUS_WEB_SUCCESS or BUS_WEB_FAIL.
     */
    private fun onConfirmationAnimationEnd(
        isTimeOut: Ref.BooleanRef,
        valueAnimator: ValueAnimator,
    ) {
        if (getAnimationProgress(valueAnimator) == 99 && !isTimeOut.element) {
            isTimeOut.element = true
            confirmationTickBlastAnimation()
        }
    }


    /**
     * Updates the user profile after a successful ticket with the onward route fields,
     * last_booking_date and the stored user's email, and adds 1 to the bookings counter.
     * onSuccess4 calls it only when a user is stored.
     */
    private fun pushBookingAnalytics() {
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
            // last_booking_date is written only when onward search data exists.
            val myInstance = AppPreferences.getInstance()
            val todayDate = myInstance.getTodayDate()
            map["last_booking_date"] = todayDate
        }
        if (AppPreferences.getInstance().getUser() != null && AppPreferences.getInstance().getUser().getEmail() != null) {
            map["contact_email"] = AppPreferences.getInstance().getUser().getEmail()
        }
        AbhiBus.cleverTapInstance?.incrementValue("bookings", 1)
        AppPreferences.getInstance().trackEvent(map, "PUSH PROFILE")
        AbhiBus.cleverTapInstance?.pushProfile(map)
    }


    /**
     * Ends the failure flow. Outside pending VBV, the confirmation screen opens after a 1000 ms
     * pause on an IO coroutine and this screen finishes; in pending VBV the screen returns
     * requestCode to its caller and closes at once.
     */
    private fun redirectToConfirmation(confirmationIntent: Intent) {
        if (!isPendingVbv()) {
            lifecycleScope.launch(Dispatchers.IO) {
                Thread.sleep(1000)
                this@ABPaymentStatusActivity.startActivity(confirmationIntent)
                this@ABPaymentStatusActivity.finish()
            }
        } else {
            val sendIntent = Intent()
            setResult(requestCode, sendIntent)
            finish()
        }
    }

    /**
     * Posts to the main looper so timer threads and API callbacks can call this;
     * showErrorDialogOnUi builds the dialog.
     */
    private fun showErrorDialog(msg: String) {
        Handler(Looper.getMainLooper()).post { showErrorDialogOnUi(msg) }
    }

    /**
     * Does nothing while the activity is finishing. The dialog can't be closed by back or by an
     * outside touch, so the user must choose Retry or Cancel.
     */
    private fun showErrorDialogOnUi(message: String) {
        if (!isFinishing) {
            (AlertDialog.Builder(this).create()).also { alertDialog = it }.apply {
                setMessage(message)
                setButton(DialogInterface.BUTTON_NEGATIVE, this@ABPaymentStatusActivity.getString(R.string.alert_cancel), { dialogInterface, which ->
                    onCancelErrorClicked(dialogInterface, which)
                })
                setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    this@ABPaymentStatusActivity.getString(R.string.alert_retry),
                    { dialogInterface, which -> onRetryErrorClicked(dialogInterface, which) }
                )
            }?.setCanceledOnTouchOutside(false)
            alertDialog?.setCancelable(false)
            alertDialog?.show()
        }
    }


    /**
     * Cancel dismisses and at once shows a new no-connection dialog, so the only way on is Retry
     * with a connection.
     */
    private fun onCancelErrorClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        showErrorDialog(getString(R.string.no_internet_connection))
    }

    /**
     * With a connection, resends the step that failed: after a confirmed payment, the last
     * getTicketRequest as it was built; before that, a new confirmation call. Without one, the
     * no-connection dialog shows again.
     */
    private fun onRetryErrorClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (AppPreferences.getInstance().isNetworkConnected()) {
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
     * Swaps row three to the pending animation and failure text just before a failure hand-off in
     * onSuccess4.
     */
    private fun showPendingPaymentAnimation() {
        binding.lottieAnimationViewThree.repeatMode = ValueAnimator.RESTART
        binding.lottieAnimationViewThree.repeatCount = 5000
        binding.lottieAnimationViewThree.setAnimation(R.raw.pending_payment)
        binding.lottieAnimationViewThree.playAnimation()
        binding.textView3.setText(getFailedTicketMessage())
    }

    private var isVbv: Boolean = false
    private var whatsAppNotifyCheck: Boolean = false
    private var offerTags: ArrayList<ABDiscountTagModel>? = null


    private var pendingCheckCount = 0

    /**
     * Second bottom slide, used by setPendingPaymentState and checkTicketPurchaseStatus; targets
     * added to it accumulate across calls.
     */
    private val transition: Transition = Slide(Gravity.BOTTOM)
    private var isSuccess = false
    private var statusFlag = false
    private var isCheckClicked = false
    private var isPaymetCheck = false
    private var isPdfBooking = false
    /**
     * Forwarded as "fromQuickBooking" on each hand-off; onCreate copies it from the intent.
     */
    private var fromQuickBooking = false
    /**
     * Same list as passengers; requestTicketDetails takes contact details from its first entry.
     */
    private var passengerInformationList: ArrayList<ABPassengerInfo>? = null
    /**
     * Loaded from AppPreferences when a user is stored and prime is on; the ticket request gets it
     * only when non-null.
     */
    private var primeId: String? = null
    /**
     * Prepares the success hand-off without starting it. The Intent is built now, and the listener
     * on successLottieAnimationView opens ABConfirmationActivity when that animation reaches 99,
     * so confirmationTickBlastAnimation must play it first. Assigning to intent replaces the
     * activity's own launch Intent.
     */
    private fun navigateToConfirmActivity(response: GetTicketResponse) {
        intent = Intent(this, ABConfirmationActivity::class.java)
        intent.putExtra("paymentRefId", confirmationRequest?.paymentRefId)
        intent.putExtra("isBackPressedAtPaymentStatus", isBackPressed)
        intent.putExtra("usedGateWay", gateway)
        intent.putExtra("usedGateWayId", gatewayId)
        intent.putExtra("ticketSuccessCallStatus", true)
        intent.putExtra("blockOffers", offerTags)
        intent.putExtra("fromQuickBooking", fromQuickBooking)
        intent.putExtra("isFirstPurchase", isFirstPurchase)
        // Captured by the listener below; set true on the first frame at 99.
        var isTimeOut =false
        // Opens the confirmation screen once, when the tick animation is nearly done
        binding.successLottieAnimationView?.addAnimatorUpdateListener { valueAnimator ->
            val progress = getAnimationProgress(valueAnimator)
            if(progress==99 && !isTimeOut){
                isTimeOut=true
                // The response travels under "getTicketResponse" inside extras, which goes out as
                // "abPaymentTicketDetails".
                extras = Bundle().apply {
                    putSerializable("getTicketResponse", response)

                }
          intent.putExtra("paymentInfo", paymentInfoBundle)
        intent.putExtra("abPaymentTicketDetails", extras)
        startActivity(intent)
        finish()
            }else if(progress==50){
                // Progress 50 covers fractions from 0.50 up to 0.51, so the booking caption
                // appears halfway, before the screen changes.
                binding.bookingTextView.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Leaves the status rows for the full success view and plays the tick once; the listener added
     * in navigateToConfirmActivity on this same view then opens the next screen.
     */
    private fun confirmationTickBlastAnimation() {
        binding.pleaseWaitLottie?.visibility = View.GONE
        binding.statusConstraint?.visibility = View.GONE
        binding.successConstraint?.visibility = View.VISIBLE


        binding.successLottieAnimationView?.renderMode = RenderMode.SOFTWARE
        binding.successLottieAnimationView?.repeatCount = 0

        binding.successLottieAnimationView.setAnimation(R.raw.tick_animation)
        binding.successLottieAnimationView.playAnimation()

    }





    /**
     * Shows the manual check panel after automatic ticket retries run out: reveals
     * checkingBookingStatusButton, shows the Pending status and plays the pending animation on row
     * three at 40% scale. A later tap on the card runs onRetryClicked.
     */
    private fun setPendingPaymentState() {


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
        // The status panel that onCreate hid becomes visible here.
        binding.linearLayoutStatus.visibility = View.VISIBLE
        binding.lottieAnimationViewThree?.repeatMode = ValueAnimator.RESTART
        // A repeat count of 1 plays the pending animation twice.
        binding.lottieAnimationViewThree?.repeatCount = 1
        binding.lottieAnimationViewThree?.speed = 0.8f
        binding.lottieAnimationViewThree?.apply { scaleX = 0.4f; scaleY = 0.4f }

        binding.lottieAnimationViewThree?.setAnimation(R.raw.pending_payment)
        binding.lottieAnimationViewThree?.playAnimation()
        binding.textView3.text = getFailedTicketMessage()
    }

    /**
     * Sets the resume-quick-booking flag before opening ABMainActivity, clearing screens above an
     * existing instance of it; the caller finishes this screen.
     */
    private fun navigateToHome() {
        AppPreferences.getInstance().setFromResumeQuickBooking(true)
        val intent = Intent(this, ABMainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }


    /**
     * Next step after row one's tick. With BUS_WEB_SUCCESS or BUS_WEB_FAIL the payment is settled
     * and ticket details are requested; otherwise, CHARGED included, the payment is confirmed with
     * the server first.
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
            binding.lottieAnimationViewTwo?.repeatCount = 5000

            binding.lottieAnimationViewTwo?.setAnimation(R.raw.progress_circle)
            binding.lottieAnimationViewTwo?.playAnimation()
            requestTicketDetails()
        } else {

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
     * Failure hand-off used by onError once ticket retries run out. It tracks a failed
     * confirmation event, tags failureOrderExtras with the case id and opens
     * ABConfirmationActivity at once, unlike redirectToConfirmation, or in pending VBV returns
     * requestCode to the caller.
     */
    private fun navigateToFailuePage(failureCaseId: String) {
        trackPaymentEvent("payment_status_confirmation",false,0.0,"")
        if (failureCaseId == "1123" || failureCaseId == "1122") {
            // If failureOrderExtras is null, the failure case id is not stored and the confirmation screen
            // gets no failure bundle contents.
            failureOrderExtras?.putSerializable("failure_case_id",failureCaseId)
        } else {
            failureOrderExtras?.putSerializable("failure_case_id",failureCaseId)
        }
        // The failure Intent replaces the activity's launch Intent and carries the same payment
        // and offer extras as the success path.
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

        if(!isPendingVbv()){
            startActivity(intent)
            finish()
        }else {
            val returnIntent = Intent()
            setResult(requestCode, returnIntent)
            finish()
        }
    }

    /**
     * Builds a fresh GetTicketRequest and sends it; onSuccess4 or onError receives the reply.
     * Nothing happens when paymentResponse is null. Order id and payment reference come from
     * confirmationRequest, and free-cancellation comes from paymentRequest with "0" as the
     * default.
     */
    private fun requestTicketDetails() {
        isPdfBooking = true
        var assuredCheck: String? = null
        if (paymentResponse != null) {
            getTicketRequest = GetTicketRequest()
            if (paymentResponse?.rtn_api != null) {
                getTicketRequest?.rtn_api = paymentResponse?.rtn_api
            }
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
            // A null passenger list leaves email and phone null; an empty list throws on get(0).
            getTicketRequest?.setEmailId(passengerInformationList?.get(0)?.email)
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
            // This overwrites the value copied from paymentRequest above: isPrime true gives "1",
            // false gives "0".
            getTicketRequest?.abhiprimecheck = if(isPrime) "1" else "0"
            getTicketRequest?.isEnabledWhatsApp =
                if (whatsAppNotifyCheck) getString(R.string.set_true) else getString(R.string.set_false)
            // the Assured cover is picked on the passenger screen, which puts it in the payment request (not the search bundle)
            assuredCheck = paymentRequest?.assuredCheck ?: searchBundle?.assuredCheck
            // Without a value from either source, the request keeps its own default for
            // assuredCheck.
            if (assuredCheck != null) getTicketRequest?.assuredCheck = assuredCheck

            // Offline, the user sees the no-connection dialog and no request is made.
            if (analytics?.isNetworkConnected() == true) {
                // The call is kept in getTicketCall so onDestroy and the dialog's Retry can reach
                // it.
                getTicketCall = ABApiClient.getInstance().getTicketDetails(getTicketRequest, this)
                // Tracked after the call is handed to ABApiClient, with status false whatever the
                // outcome.
                trackPaymentEvent("get_ticket_details_call",false,amount,"")
            } else {
                // Offline, this dialog's Retry goes to the ticket call only if isPaymentSuccess is
                // already true.
                val s = getString(R.string.no_internet_connection_refresh)
                showErrorDialog(s)
            }
        }
    }
    private var maxRetries = 1
    /**
     * Confirmation polls left, loaded from getStatusRetryCount. While it is above 1, a non-success
     * reply schedules another poll and lowers it by 1.
     */
    private var networkRetryCount = 0
    /**
     * Multiplier for the confirmation timers: polls wait networkRetryDelay*1000 ms, the
     * pending-VBV retry *3000 ms and the pending-VBV exit *2000 ms; with 1 these are 1, 3 and 2
     * seconds.
     */
    private var networkRetryDelay: Int = 1
    /**
     * 0 until the first pending-VBV non-success reply and 1 after it, so the second such reply
     * ends the screen instead of retrying.
     */
    private var pendingStatusShown: Int = 0

    private var useStatusAnimationView = false
    private var isPaymentVerified = false
    private var isExitFlow = false

    private var currentUser: User? = null

    /**
     * Confirmation call still in flight, cancelled in onDestroy.
     */
    private var confirmationCall: Call<ABPaymentConfirmationResponse>? = null
    /**
     * Sends confirmationRequest with the analytics user id (cleverTapID) attached; the reply
     * reaches onPaymentConfirmSuccess or onPaymentConfirmError. Offline, the dialog's Retry calls
     * this again while isPaymentSuccess is false.
     */
    private fun requestPaymentConfirmation() {
        if (analytics?.isNetworkConnected() == true) {
            confirmationRequest?.cleverTapUserId = AbhiBus.cleverTapInstance?.cleverTapID
            confirmationCall =
                ABApiClient.getInstance().confirmPayment(confirmationRequest, this)
        } else {
            showErrorDialog(getString(R.string.no_internet_connection_refresh))
        }
    }

    /**
     * Chooses the step after a confirmation reply. pgStatus success starts the tick chain toward
     * the ticket request. Otherwise it polls again while networkRetryCount is above 1; after that
     * it either waits for a second pending-VBV reply and returns requestCode, or, outside pending
     * VBV, shows the pending state and asks for the ticket anyway. A null response is tracked as a
     * failure and goes straight to the ticket request.
     */
    override fun onPaymentConfirmSuccess(response: ABPaymentConfirmationResponse?) {
        response?.let {
            // The match ignores case, so "SUCCESS" also counts.
            if (it.pgStatus.equals("success", ignoreCase = true)) {
                isPaymentSuccess = true
                gateway = it.gateway
                gatewayId = it.getGatewayId()
                // Tracked before the amount field is replaced, using the response's amount; this
                // is the only call that reports status true.
                trackPaymentEvent("payment_status_confirmation", true, it.amount, "")
                amount = it.amount
                isPaymentVerified = true
                analytics?.setFirstSession(false)

                if (useStatusAnimationView) {
                    binding.lottieAnimationViewTwo?.apply {
                        repeatCount = 0
                        setAnimation(R.raw.tick_animation)
                        playAnimation()
                    }
                } else {
                    // The default path plays the tick on row one and lets
                    // showPaymentSuccessAnimation reveal row two as that tick nears its end.
                    binding.lottieAnimationViewOne?.apply {
                        repeatCount = 0
                        setAnimation(R.raw.tick_animation)
                        playAnimation()
                    }
                    // Timeout state shared across the animation's update callbacks
                    val isTimeOut = Ref.BooleanRef()
                    binding.lottieAnimationViewOne?.addAnimatorUpdateListener { valueAnimator ->
                        showPaymentSuccessAnimation(isTimeOut, valueAnimator)
                    }
                }

                // isLoading is set for a PENDING_VBV start, where row two already holds the
                // spinner, so the tick plays on row two directly.
                if (isLoading) {
                    binding.lottieAnimationViewTwo?.apply {
                        repeatCount = 0
                        setAnimation(R.raw.tick_animation)
                        playAnimation()
                    }
                }
                // Speed 10 makes row two's tick finish fast, so showTicketProgress follows soon
                // after row two appears.
                binding.lottieAnimationViewTwo?.setSpeed(10f)
                // Each listener gets its own flag, so the row-one and row-two triggers fire
                // independently.
                val isTimeOut = Ref.BooleanRef()
                binding.lottieAnimationViewTwo?.addAnimatorUpdateListener { valueAnimator ->
                    showTicketProgress(isTimeOut, valueAnimator)
                }
            } else {
                // With getStatusRetryCount "3", the first failure schedules a poll and leaves 2,
                // the second leaves 1, and the third falls through to the branches below. The
                // decrement runs on the timer thread right after the poll is launched.
                if (networkRetryCount > 1) {
                    trackPaymentEvent(
                        "payment_status_confirmation",
                        false,
                        it.amount,
                        confirmationRequest?.status.toString()
                    )
                    // lifecycleScope.launch hands the poll to the activity's coroutine scope,
                    // which is cancelled when the activity is destroyed.
                    Timer("SettingUp", false).schedule((networkRetryDelay * 1000).toLong()) {
                        lifecycleScope.launch { triggerProgressCheck() }
                        networkRetryCount--
                    }
                } else if (maxRetries > 0) {
                    trackPaymentEvent(
                        "payment_status_confirmation",
                        false,
                        it.amount,
                        confirmationRequest?.status.toString()
                    )
                    // In pending VBV the first unconfirmed reply earns one more check after about
                    // 3 s; the second shows the pending animation and leaves after about 2 s.
                    if (isPendingVbv()) {
                        if (pendingStatusShown == 1) {
                            binding.textView2.text = "Bus partner didn't confirm Payment status"
                            binding.lottieAnimationViewTwo.visibility = View.VISIBLE
                            binding.lottieAnimationViewTwo?.setRepeatMode(0)
                            binding.lottieAnimationViewTwo?.setRepeatCount(0)
                            binding.lottieAnimationViewTwo?.setSpeed(0.8F)
                            binding.lottieAnimationViewTwo?.setAnimation(R.raw.pending_payment)
                            binding.lottieAnimationViewTwo?.playAnimation()
                            // setResult and finish run from the timer thread once the delay ends.
                            Timer("SettingUp", false).schedule((networkRetryDelay * 2000).toLong()) {
                                val intent = Intent()
                                setResult(requestCode, intent)
                                finish()
                            }
                        } else {
                            pendingStatusShown = 1
                            Timer("SettingUp", false).schedule((networkRetryDelay * 3000).toLong()) {
                                lifecycleScope.launch { triggerProgressCheck() }
                            }
                        }
                    } else {
                        // Outside pending VBV, a reply that is still unconfirmed leads to the
                        // pending look and a ticket request.
                        showPendingState()
                    }
                } else {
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
                                lifecycleScope.launch { triggerProgressCheck() }
                                networkRetryCount--
                            }
                        }
                    } else {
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
            // A null body is treated like an unconfirmed payment: a failure is tracked and the
            // ticket is still requested.
            trackPaymentEvent("payment_status_confirmation", false, 0.0, "")
            requestTicketDetails()
        }
    }
    /**
     * Payment error entry of type "1", found in onCreate; passed to the back-to-seat dialog.
     */
    private var paymentError: PaymentErrorMessageModel? = null
    /**
     * Holds the value from getPrimeId, which onCreate also copies into primeId.
     */
    private var contactNumber: String? = null
    /**
     * Retries left after confirmation call errors in onPaymentConfirmError; it starts equal to
     * networkRetryCount but counts down on its own.
     */
    private var pollMaxCount: Int = 0
    /**
     * Ticket retries left, shared by onSuccess4's non-success branch and onError; loaded from
     * getTicketDetailsRetryCount and lowered by 1 for each retry scheduled while it is above 1.
     */
    private var retryMaxCount: Int = 0
    private var failureOrder: Bundle? = null
    // Selects failure case "1122" when set, "1123" otherwise
    private var useFailureCase1122: Boolean = false
    /**
     * Allows one pending panel: the first ticket non-success after retries shows
     * setPendingPaymentState and drops this to 0, so the next one goes to the failure hand-off.
     */
    private var pendingRetryCount: Int = 1
    /**
     * Multiplier for the confirmation-error poll: pollInterval*1000 ms, 1000 ms with the default
     * 1.
     */
    private var pollInterval: Int = 1
    /**
     * Multiplier for ticket retries: retryDelay*1000 ms, 1000 ms with the default 1.
     */
    private var retryDelay: Int = 1
    /**
     * Ticket reply handler. A "Success" status updates analytics and plays a tick on row two, or
     * on row three when the status is BUS_WEB_SUCCESS or BUS_WEB_FAIL, which leads to
     * ABConfirmationActivity. Other statuses retry while retryMaxCount is above 1, then show the
     * pending panel once, then hand off as failure case "1122" or "1123". A null reply goes
     * straight to that failure hand-off.
     */
    override fun onSuccess4(getTicketResponse: GetTicketResponse?) {
        if (getTicketResponse != null) {
            // The status match ignores case.
            if (getTicketResponse.status.equals("Success", ignoreCase = true)) {
                if (AppPreferences.getInstance().user != null) {
                    pushBookingAnalytics()
                }
                // Marks the session as no longer the first, as the confirmation success path also
                // does.
                analytics?.isFirstSession = false
                if (!confirmationRequest?.status.equals("BUS_WEB_SUCCESS") &&
                    !confirmationRequest?.status.equals("BUS_WEB_FAIL")
                ) {
                    binding.linearLayout2?.visibility = View.VISIBLE
                    binding.lottieAnimationViewTwo?.setRepeatCount(0)
                    binding.lottieAnimationViewTwo?.setAnimation(R.raw.tick_animation)
                    binding.lottieAnimationViewTwo?.setSpeed(10f)
                    binding.lottieAnimationViewTwo?.playAnimation()
                    val isTimeOut = BooleanRef()
                    binding.lottieAnimationViewTwo?.addAnimatorUpdateListener { animator ->
                        onStatusAnimationEnd(isTimeOut,
                            animator
                        )
                    }
                    // Registers the success listener now; the screen changes only after
                    // onStatusAnimationEnd starts the success animation.
                    navigateToConfirmActivity(getTicketResponse)
                } else {
                    binding.linearLayout3?.visibility = View.VISIBLE
                    binding.lottieAnimationViewThree?.setRepeatCount(0)
                    binding.lottieAnimationViewThree?.setAnimation(R.raw.tick_animation)
                    binding.lottieAnimationViewThree?.setSpeed(10f)
                    binding.lottieAnimationViewThree?.playAnimation()
                    val isTimeOut = BooleanRef()
                    binding.lottieAnimationViewThree?.addAnimatorUpdateListener { animator ->
                        onConfirmationAnimationEnd(isTimeOut,
                            animator
                        )
                    }
                    navigateToConfirmActivity(getTicketResponse)
                }
            } else if (retryMaxCount > 1) {
                // With retryMaxCount 3, two retries are scheduled (3 to 2, then 2 to 1) before a
                // non-success reply reaches the pending panel.
                Timer("SettingUp", false).schedule(
                    object : TimerTask() {
                        override fun run() {
                            lifecycleScope.launch { triggerTicketRequest() }
                            retryMaxCount--
                        }
                    },
                    (retryDelay * 1000).toLong()
                )
            } else if (pendingRetryCount > 0) {
                // The panel waits for a tap; no request is sent until onRetryClicked runs.
                setPendingPaymentState()
                pendingRetryCount--
            } else if (useFailureCase1122) {
                showPendingPaymentAnimation()
                // The failing response still travels in extras under "getTicketResponse".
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
                // Goes through the delayed redirect, which returns requestCode instead in pending
                // VBV.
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
            // With a null reply, the "1122" path attaches an extras bundle holding null, while the
            // "1123" path attaches no "abPaymentTicketDetails" at all.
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
     * The confirmation call failed at the network level. The error text is shown, then the payment
     * is checked again every pollInterval seconds while pollMaxCount is above 1. When polls run
     * out, a network-issue failure is tracked and ticket details are requested anyway.
     */
    override fun onPaymentConfirmError(error: String?) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        if (pollMaxCount > 1) {
            Timer("SettingUp", false).schedule(
                object : TimerTask() {
                    override fun run() {
                        lifecycleScope.launch { triggerProgressCheck() }
                        pollMaxCount--
                    }
                },
                (pollInterval * 1000).toLong()
            )
        } else {
            trackPaymentEvent(
                "payment_status_confirmation",
                false,
                0.0,
                getString(R.string.localytic_network_issue)
            )
            requestTicketDetails()
        }
    }

    /**
     * The ticket call failed. It retries while retryMaxCount is above 1, the same counter
     * onSuccess4 uses, so both kinds of failure draw on one budget, then opens the failure page
     * with case "1122" or "1123".
     */
    override fun onError(error: String?) {
        if (retryMaxCount > 1) {
            Timer("SettingUp", false).schedule(
                object : TimerTask() {
                    override fun run() {
                        lifecycleScope.launch { triggerTicketRequest() }
                        retryMaxCount--
                    }
                },
                (retryDelay * 1000).toLong()
            )
        } else if (useFailureCase1122) {
            navigateToFailuePage("1122")
        } else {
            navigateToFailuePage("1123")
        }
    }

    /**
     * Replaces the default back action without calling super, so back doesn't close the screen. It
     * records isBackPressed and, when connected, shows the back-to-seat dialog with paymentError
     * and an empty click action; offline, it shows the no-connection dialog.
     */
    override fun onBackPressed() {
        isBackPressed = true
        if (analytics?.isNetworkConnected == true) {
            CustomDialogBackToSeat.showBackToSeatDialog(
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

    private var maxManualRetryCount = 1
    /**
     * Container found in onCreate; the card and label are looked up inside it.
     * setCheckStatusButton can replace it later, but cardView and mainButtonText keep the views
     * found first.
     */
    private var checkStatusButton: View ?= null
    private var retryDelayMs = 1
    private var maxDelayMs = 1
    private var isStatusChecked = false
    private var retryTicketRequest = false
    /**
     * From the "fromQuickBooking" extra; with the resume-booking feature on, navigateAfterStatus
     * sends the user home instead of back to seat selection.
     */
    private var isFromQuickBooking = false
    private var isPaymentSuccessful = false
    private var onwardJourneyType: String? = null
    /**
     * Sets up the screen and starts the first network step. Order matters: analytics and the retry
     * counts are loaded before any request, the payment objects are read from "paymentInfo" before
     * status checks, and the AmazonGatewayRequest data is merged into confirmationRequest before
     * the when block reads the status.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = PaymentStatusBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        analytics = AppPreferences.getInstance()

        // Retry settings from preferences
        analytics?.getStatusRetryCount()?.let { cnt ->
            if (!cnt.equals("")) {
                // Blank text keeps the default 0, and non-numeric text throws in toInt. The same
                // value seeds pollMaxCount, which then counts separately.
                networkRetryCount = cnt.toInt()
                pollMaxCount = networkRetryCount
            }
        }
        // Blank text keeps retryMaxCount at 0, which sends the first ticket non-success straight
        // to the pending panel.
        analytics?.getTicketDetailsRetryCount()?.let { cnt ->
            if (!cnt.equals("")) retryMaxCount = cnt.toInt()
        }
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

        // These casts need checkStatusButton with searchButton and mainButtonTextView inside it; a
        // missing view throws here.
        checkStatusButton =
            findViewById(R.id.checkStatusButton)
        cardView = checkStatusButton?.findViewById<View>(R.id.searchButton) as CardView
        mainButtonText = checkStatusButton?.findViewById<View>(
            R.id.mainButtonTextView) as ABCustomTextView

        // Starts with booking wording; setPendingPaymentState chooses the final text.
        mainButtonText?.text = "Check Booking Status"
        // Set up the please-wait animation
        binding.pleaseWaitLottie?.renderMode = RenderMode.SOFTWARE
        // This animation runs until confirmationTickBlastAnimation hides it.
        binding.pleaseWaitLottie?.setAnimation(R.raw.please_wait)
        binding.pleaseWaitLottie?.repeatMode = -1
        binding.pleaseWaitLottie?.playAnimation()

        calendar = Calendar.getInstance()

        // An unchecked cast to the list type; a missing extra leaves discountTags null.
        val discountSerializable = intent.getSerializableExtra("blockOffers")
        if (discountSerializable != null) {
            discountTags = discountSerializable as java.util.ArrayList<ABDiscountTagModel>?
        }

        isFromQuickBooking = intent.getBooleanExtra("fromQuickBooking", false)
        fromQuickBooking = isFromQuickBooking
        offerTags = discountTags
        isFirstPurchase = intent.getBooleanExtra("isFirstPurchase", false)
        paymentInfoBundle = intent.getBundleExtra("paymentInfo")
        // Whether "failure_order" is present decides below which bundle supplies the
        // payment-method fields.
        failureOrderExtras = intent.getBundleExtra("failure_order")

        // Get serialized objects from Bundle
        paymentResponse =
            paymentInfoBundle?.getSerializable("ABPaymentResponse") as? ABPaymentResponse
        // as? yields null for a missing key or a different type, so a bad bundle leaves the field
        // null instead of throwing.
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
        passengerInformationList = passengers
        searchBundle = paymentInfoBundle?.getSerializable("searchBundle") as? ABSearchBundle
        // A missing paymentInfo counts as prime switched off.
        isPrime = paymentInfoBundle?.getBoolean("isPrimeSwitch", false) ?: false

        // Hide initial UI layouts
        binding.checkingBookingStatusButton.setVisibility(View.INVISIBLE)
        // The pending panel stays hidden until setPendingPaymentState reveals it.
        binding.linearLayoutStatus.setVisibility(View.INVISIBLE)

        // Update confirmation request with amazon gateway data if available
        if (amazonGatewayRequest != null) {
            // Gateway data replaces pgResponse, and a success flag of exactly "true" sets the
            // status to CHARGED, which the when block below then treats as paid.
            confirmationRequest?.pgResponse = (amazonGatewayRequest)
            if (amazonGatewayRequest?.isSuccess.equals("true")) {
                confirmationRequest?.status = "CHARGED"
            }
        }

        // Read after the gateway step, so a non-empty value here replaces that pgResponse; a
        // missing key reads as "" and changes nothing.
        val dataString = paymentInfoBundle?.getString("GayData", "")
        if (!dataString.equals("")) {
            confirmationRequest?.pgResponse = (dataString)
        }

        // Get user data
        if (analytics?.getUser() != null) {
            // Stored user, when there is one.
            user = analytics?.getUser()
        }

        // Copies the journey parts into fields so later code doesn't reach through searchBundle
        // each time.
        if (searchBundle != null) {
            onwardSearchData = searchBundle!!.onwardJourneyAbSearchData
            returnSearchData = searchBundle!!.returnJourneyAbSearchData
            onwardServiceDetails = searchBundle!!.onwardAbServiceDetails
            returnServiceDetails = searchBundle!!.returnAbServiceDetails
            onwardTopOperator = searchBundle!!.onwardTopOperatorResponse
            returnTopOperator = searchBundle!!.returnTopOperatorResponse
            onwardJourneyType = if (onwardServiceDetails?.isRTC == "1") "RTC" else "Private"
            if (returnServiceDetails != null) {
                if (returnServiceDetails!!.isRTC != null) {
                    // label stays null when the return service has no isRTC value.
                    label = if (returnServiceDetails!!.isRTC == "1") "RTC" else "Private"
                }
            }
        }

        if (failureOrderExtras != null) {
            isTopUpUpi = failureOrderExtras!!.getBoolean("isTopUPIOption", false)
            // A UPI app or id absent from "failure_order" leaves the field empty.
            selectedUpiApp = failureOrderExtras!!.getString("upiAppName", null) ?: ""
            // Values come from "failure_order" here; a missing boolean reads as false.
            isManualUpi = failureOrderExtras!!.getBoolean("isEnteredManualUPI", false)
            enteredUpiId = failureOrderExtras!!.getString("upiId", null) ?: ""
            isSavedCard = failureOrderExtras!!.getBoolean("isSavedCard")
            contactChanged = failureOrderExtras!!.getBoolean("isContactNumberChanged")
            paymentMethod = failureOrderExtras!!.getString("paymentModeName")
            isNetBanking = failureOrderExtras!!.getBoolean("netBank")

            // Missing or empty discount text keeps positionX at 0; non-numeric text throws in
            // toFloat.
            val returnOperatorDiscount = failureOrderExtras!!.getString("returnOperator_discount")
            if (returnOperatorDiscount != null && !returnOperatorDiscount.equals(
                    "",
                    ignoreCase = true
                )
            ) {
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
            // When there is no "failure_order" bundle, "paymentInfo" must exist and must carry
            // "paymentModeName"; a UPI app or id it lacks leaves the field empty.
            isTopUpUpi = paymentInfoBundle?.getBoolean("isTopUPIOption", false)!!
            // Same fields as the branch above, read from paymentInfo with the same empty-text
            // defaults for the UPI values.
            selectedUpiApp = paymentInfoBundle?.getString("upiAppName", null) ?: ""
            isManualUpi = paymentInfoBundle?.getBoolean("isEnteredManualUPI", false)!!
            enteredUpiId = paymentInfoBundle?.getString("upiId", null) ?: ""
            isSavedCard = paymentInfoBundle?.getBoolean("isSavedCard")!!
            contactChanged = paymentInfoBundle?.getBoolean("isContactNumberChanged")!!
            paymentMethod = paymentInfoBundle?.getString("paymentModeName")!!
            isNetBanking = paymentInfoBundle?.getBoolean("netBank")!!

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

        // Picks the error message of type "1" from the stored list for the back-to-seat dialog.
        if (analytics?.getPaymentErrorMessages() != null) {
            paymentError = ABKUtil.findPaymentErrorByType(
                "1",
                analytics?.getPaymentErrorMessages(),
            )
        }

        // primeId is loaded only for a stored user with prime switched on.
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

        // A missing paymentInfo counts as the option switched off.
        isWhatsAppEnabled = paymentInfoBundle?.getBoolean("isEnabledWhatsApp", false) ?: false

        // Set up animation for bus
        binding.busAnimationView?.renderMode = RenderMode.SOFTWARE
        // Looping bus animation shown while the checks run.
        binding.busAnimationView?.setAnimation(R.raw.bus_anim)
        binding.busAnimationView?.repeatMode = -1
        binding.busAnimationView?.playAnimation()

        // Rows two and three stay invisible but keep their space until a reveal; linearLayout is
        // taken out of the layout.
        binding.linearLayout2?.setVisibility(View.INVISIBLE)
        binding.linearLayout?.setVisibility(View.GONE)
        binding.linearLayout3?.setVisibility(View.INVISIBLE)

        // Reveals using slideTransition take 600 ms.
        slideTransition.setDuration(600L)

        // Set up Lottie animations
        binding.lottieAnimationViewOne?.renderMode = RenderMode.SOFTWARE
        // All three rows render in software, the same mode the success view uses.
        binding.lottieAnimationViewTwo?.renderMode = RenderMode.SOFTWARE
        binding.lottieAnimationViewThree?.renderMode = RenderMode.SOFTWARE

        binding.lottieAnimationViewOne?.repeatMode = -1
        // Row one's spinner loops while the first request runs, until a tick replaces it.
        binding.lottieAnimationViewOne?.repeatCount = 5000
        binding.lottieAnimationViewOne?.setAnimation(R.raw.progress_circle)
        binding.lottieAnimationViewOne?.playAnimation()

        // Check initial payment status and navigate accordingly
        if (confirmationRequest != null && confirmationRequest?.status != null) {
            // A PENDING_VBV start hides row one and shows row two's spinner with the pay-status
            // wording; isLoading later makes onPaymentConfirmSuccess play the tick on row two. The
            // when block below still sends this status to requestPaymentConfirmation.
            if (confirmationRequest?.status.equals("PENDING_VBV")) {
                isLoading = true

                binding.lottieAnimationViewOne.setVisibility(View.INVISIBLE)
                binding.linearLayout?.setVisibility(View.GONE)
                binding.linearLayout1?.setVisibility(View.GONE)
                binding.linearLayout2?.setVisibility(View.VISIBLE)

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
            // CHARGED, including a status set from the gateway data above, and BUS_WEB_SUCCESS
            // count as paid: row one plays a tick and onProgressAnimationComplete moves on when it
            // nears its end.
            confirmationRequest?.status.equals("CHARGED") ||
                    confirmationRequest?.status.equals("BUS_WEB_SUCCESS") -> {
                // Payment is already successful - show success animation
                binding.textView1?.setText(resources.getString(R.string.payment_status))
                isPaymentSuccessful = true

                binding.lottieAnimationViewOne?.repeatCount = 0
                binding.lottieAnimationViewOne?.setAnimation(R.raw.tick_animation)
                binding.lottieAnimationViewOne?.playAnimation()

                val isTimeOut = Ref.BooleanRef()

                binding.lottieAnimationViewOne?.addAnimatorUpdateListener { animation: ValueAnimator ->
                    onProgressAnimationComplete(isTimeOut, animation)
                }
            }

            confirmationRequest?.status.equals("BUS_WEB_FAIL") -> {
                // Ticket booking failed - show get ticket
                binding.textView1?.setText(resources.getString(R.string.get_ticket))
                // BUS_WEB_FAIL skips payment confirmation and asks for the ticket directly.
                isPaymentSuccessful = false
                requestTicketDetails()
            }

            else -> {
                // Otherwise, request payment confirmation
                binding.textView1?.setText(resources.getString(R.string.check_operator))
                // Any other status, a null status or a missing confirmationRequest lands here.
                isPaymentSuccessful = false
                requestPaymentConfirmation()
            }
        }

        // Handle menu button click
        binding.menuImageView.setOnClickListener { view: View? -> onBackButtonClicked(view) }

        // The landing event is sent after the first request has started, with status false
        // whatever the payment state.
        trackPaymentEvent("payment_status_landing", false, 0.0, "")
        // The card stays hidden until setPendingPaymentState reveals its panel, so taps come after
        // a pending state.
        cardView?.setOnClickListener { view: View? -> onRetryClicked(view) }
    }

    /**
     * Cancels the confirmation and ticket calls still in flight; an exception from cancel is
     * printed and ignored.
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

    /**
     * Clears the saved resume-booking state each time the screen comes to the front.
     */
    override fun onResume() {
        super.onResume()
        ResumeBookingUtils.resetResumeBooking(this)
    }

    /**
     * Replaces only the container reference; cardView and mainButtonText keep the views found in
     * onCreate.
     */
    fun setCheckStatusButton(checkStatusButton: View?) {
        this.checkStatusButton = checkStatusButton
    }

    /**
     * Public entry for the step after a status overlay. For a CHARGED or PENDING_VBV status the
     * ticket is requested again, whatever retryTicketRequest holds. Otherwise the user leaves:
     * home when coming from quick booking with resume booking on, else seat selection with the
     * overlay response as "seatBlockingObj" when one is given. Both exits finish this screen.
     */
    fun navigateAfterStatus(abInfoOverlayResponse: ABInfoOverlayResponse?) {
        if (confirmationRequest?.status.equals("CHARGED") ||
            confirmationRequest?.status.equals("PENDING_VBV")
        ) {
            if (retryTicketRequest) {
                requestTicketDetails()
            } else {
                requestTicketDetails()
            }
        } else {
            if (isFromQuickBooking && AppPreferences.getInstance().isResumeBookingFeatureEnabled()) {
                navigateToHome()
                finish()
            } else {
                val intent =
                    Intent(this, ABBoardingDroppingSeatSelectionFragment::class.java)

                if (abInfoOverlayResponse != null) {
                    intent.putExtra("seatBlockingObj", abInfoOverlayResponse)
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)

                finish()
            }
        }
    }
}
