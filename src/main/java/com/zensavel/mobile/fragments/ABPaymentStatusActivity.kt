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

/**
 * Payment status screen. It receives payment confirmation and ticket callbacks from ABApiClient
 * and sends analytics events that describe the booking.
 */
@StabilityInferred(parameters = 0)
class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmListener, ABApiClient.TicketCallback{
    private var mainButtonText: ABCustomTextView? = null
    private lateinit var binding: PaymentStatusBinding
    private var userProfile: User? = null
    private var alertDialog: AlertDialog? = null
    private var extras: Bundle? = null
    private var paymentInfoBundle: Bundle? = null
    private var searchBundle: ABSearchBundle? = null
    private var gatewayId: String? = null
    private var gateway: String? = null
    private var paymentRequest: ABPaymentRequest? = null
    private var paymentResponse: ABPaymentResponse? = null
    private var onwardSearchData: ABSearchData? = null
    private var returnSearchData: ABSearchData? = null
    private var onwardServiceDetails: ABServiceDetails? = null
    private var returnServiceDetails: ABServiceDetails? = null
    private var passengers: ArrayList<ABPassengerInfo>? = null
    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    private var getTicketRequest: GetTicketRequest? = null
    private lateinit var cleverTapHashMap: HashMap<String, Any?>
    private var analytics: AppPreferences? = null
    private lateinit var onwardTopOperator: ABTopOperatorResponse
    private var returnTopOperator: ABTopOperatorResponse? = null
    private var isTopUpUpi = false
    private var isManualUpi = false
    private var selectedUpiApp: String = ""
    private var enteredUpiId: String = ""
    private var calendar: Calendar? = null
    private var isSavedCard = false
    private var isNetBanking = false
    private var isFirstPurchase = false
    private val slideTransition: Transition = Slide(Gravity.BOTTOM)
    private var isBackPressed = false
    private var amount: Double? = 0.0
    private var onwardDiscount: Float = 0f

    private var isWhatsAppEnabled = false
    private var isPrime = false
    private var layoutSeatPanel: View?=null
    private var isPaymentSuccess = false
    private val requestCode = 999
    private var paymentMethod: String? = null

    private var contactChanged = false

    private var cardView: CardView? = null
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private var paymentErrorMessage: PaymentErrorMessageModel? = null
    private var amazonGatewayRequest: AmazonGatewayRequest? = null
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
    private var statusCheckCount = 0
    private var ticketCheckCount = 0
    private var confirmationCheckCount = 0
    private var statusCheckStep = 1
    private var ticketCheckStep = 1
    private var confirmationCheckStep = 1

    /**
     * True only when paymentInfoBundle holds "paymentStatusInFinal" equal to PENDING_VBV, ignoring
     * case. A null bundle or a missing key gives false.
     */
    private fun isPendingVbv(): Boolean {
        val st = paymentInfoBundle?.getString("paymentStatusInFinal")
        return st != null && st.equalsIgnoreCase("PENDING_VBV")
    }

    // Builds the CleverTap properties for a payment-status event and sends them.
    private fun trackPaymentEvent(eventName: String, statusOfPayment: Boolean, amount: Double?, issue: String?) {
            // The status is logged before the event name is checked, so it is recorded for every
            // event name, even ones that send no properties.
            logPaymentStatus(statusOfPayment, amount)
            // The AppPreferences singleton is fetched once and kept in the field for later calls.
            if (analytics == null) {
                analytics = AppPreferences.getInstance()
            }
            val analyticsInstance = analytics!!
            // A new map is made on each call, so keys set for an earlier event never carry over
            // into this one.
            cleverTapHashMap = HashMap()
            if (gateway != null) {
                cleverTapHashMap.put("gateway", gateway)
            }
            if (gatewayId != null) {
                cleverTapHashMap.put("gateway_id", gatewayId)
            }
            // Properties are built and sent only for these four event names, compared ignoring
            // case. Any other name only runs logPaymentStatus.
            if (eventName.equals("payment_status_confirmation", ignoreCase = true) || eventName.equals("payment_status_landing", ignoreCase = true)
                || eventName.equals("get_ticket_details_call", ignoreCase = true) || eventName.equals("checking_booking_status", ignoreCase = true)
            ) {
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
                // searchBundle must be non-null by the time one of these events fires. The !!
                // throws otherwise, even though the blocks above tolerate null.
                if (onwardDetails!!.isTTDEnabled) {
                    cleverTapHashMap.put("ttd_selected", "YES")
                } else {
                    cleverTapHashMap.put("ttd_selected", "NO")
                }

                if (eventName.equals("checking_booking_status", ignoreCase = true)) {
                    // For checking_booking_status, origin tells whether the check ran after
                    // payment success (ticket stage) or before it (payment stage).
                    cleverTapHashMap.put("origin", if (isPaymentSuccess) "get_ticket_details" else "get_payment_details")
                }
                if (isTopUpUpi) {
                    cleverTapHashMap.put("isTopUPIOption", "1")
                } else {
                    cleverTapHashMap.put("isTopUPIOption", "0")
                }
                // selectedUpiApp and enteredUpiId default to an empty string, so these keys are
                // always present, possibly empty.
                cleverTapHashMap.put("upiAppName", selectedUpiApp)
                if (isManualUpi) {
                    cleverTapHashMap.put("isEnteredManualUPI", "1")
                } else {
                    cleverTapHashMap.put("isEnteredManualUPI", "0")
                }
                cleverTapHashMap.put("upiId", enteredUpiId)
                // A null or empty issue leaves error_message out of the map instead of sending a
                // blank value.
                if (issue!=null && issue.length > 0) {
                    cleverTapHashMap.put("error_message", issue)
                }
                cleverTapHashMap.put("status", statusOfPayment)
                val paymentRequest1 = confirmationRequest
                // total_fare comes from the confirmation request, not the payment request, and is
                // sent as a string.
                if (paymentRequest1 != null && paymentRequest1.amount != null) {
                    cleverTapHashMap.put("total_fare", paymentRequest1.amount.toString())
                }
                // onwardSearchData must be non-null here. The date properties are added only when
                // both jDate and boardingTime exist.
                if (onwardSearchData!!.jDate != null && onwardSearchData!!.boardingTime != null) {
                    val jdate = onwardSearchData!!.jDate + " " + onwardSearchData!!.boardingTime
                    analyticsInstance.trackEvent("CONFIRMATION", "OMWARD_DATE $jdate")
                    try {
                        // The joined text must match "yyyy-MM-dd hh:mm". On a ParseException the
                        // stack trace is printed and both bus date keys are left out; the rest of
                        // the event is still sent.
                        val sdf1 = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US)
                        // The Calendar is created once and reused across calls. Only its time is
                        // overwritten here.
                        if (calendar == null) {
                            calendar = Calendar.getInstance()
                        }
                        calendar?.time = sdf1.parse(jdate)
                        val sdf = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US)
                        // The parsed time is formatted and parsed again with the display pattern,
                        // which keeps the instant at minute precision.
                        val dateVal = sdf.parse(sdf.format(calendar?.time))
                        analyticsInstance.trackEvent("CONFIRMATION", "OMWARD_DATE FORMAT$dateVal")
                        // Date.time is in milliseconds, so dividing by 1000 gives seconds. For
                        // example, 1,700,000,000,000 ms becomes 1,700,000,000. The "$D_" prefix
                        // marks the value as a date property for CleverTap.
                        val timeSinceEpoch = dateVal.time / 1000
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
                        // Route keys are prefixed with businessMode, so each business mode reports
                        // under its own property names.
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
                    // Operator, fare and bus details are added only when both onwardSearchData and
                    // onwardServiceDetails are set.
                    val onwardService = onwardServiceDetails
                    if (onwardService != null) {
                        // Recommendation keys are sent only when the ML config flag is exactly
                        // true; null counts as off. In a return booking, the return block later
                        // writes the same reco_* keys, so the return values replace the onward
                        // ones.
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
                        // startTimeTwfFormat only gates this key. The value sent is the boarding
                        // time from the search data.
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
                        // isRTC is matched against the R.string.isRTC resource, ignoring case. A
                        // null or any other value reports false.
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
                        if (onwardDetails.onWardSeaterCount != null) {
                            cleverTapHashMap.put(
                                    "onward_seater_count",
                                    onwardDetails.onWardSeaterCount
                            )
                        }
                        if (onwardDetails.onWardSeaterCount != null) {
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

                    // Single-lady flags are true whenever the field is non-null, whatever value it
                    // holds.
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

                // Whether this is a return trip depends on the stored source-of-selection string
                // matching R.string.from_return_journy. A null source reports false.
                if (analyticsInstance.getSourceOfSelection() != null && analyticsInstance.getSourceOfSelection().equals(getString(R.string.from_return_journy), ignoreCase = true)) {
                    cleverTapHashMap.put(analyticsInstance.businessMode + "_isreturn", true)
                } else cleverTapHashMap.put(analyticsInstance.businessMode + "_isreturn", false)
                // Return-trip keys are added only when returnSearchData exists. The return time
                // may be written twice: first the boarding time, then startTimeTwfFormat, which
                // replaces it.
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
                    val returnDetails = returnServiceDetails
                    if (returnDetails != null) {
                        if (analyticsInstance.isMlConfigEnabled() == true) {
                            // The return recommendation keys also need searchBundle, because the
                            // "shown" flag is read from it.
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
                cleverTapHashMap.put("whatsapp_booking_details", isWhatsAppEnabled)
                cleverTapHashMap.put("prime_selected", isPrime)
                cleverTapHashMap.put("prime_type_selected", isPrime)
                // Seat, contact and passenger keys are added only when at least one passenger
                // exists. The first passenger is treated as the contact.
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
                                passengers!!.size * 2
                        )
                        cleverTapHashMap.put(
                                analyticsInstance.businessMode + "_total_seats",
                                passengers!!.size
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
                    if (passengers!!.get(0).mobilenumber != null) {
                        // The contact number is sent with a +91 prefix added to the stored digits.
                        cleverTapHashMap.put(
                                "contact_number",
                                "+91" + passengers!!.get(0).mobilenumber
                        )
                    }
                    // Both change flags start as false and become true only when a stored value
                    // differs from the first passenger's details.
                    cleverTapHashMap.put("contact_email_changed", false)
                    cleverTapHashMap.put("contact_number_change", false)
                    // Contact details are compared with the logged-in profile when there is one.
                    // Otherwise they are compared with the decrypted email and mobile kept in
                    // AppPreferences. A null stored value skips that comparison.
                    val currentUserProfile = userProfile
                    if (currentUserProfile != null) {
                        if (currentUserProfile.mobileNumber != null) {
                            if (!currentUserProfile.mobileNumber
                                            .equals(passengers!!.get(0).mobilenumber, ignoreCase = true)
                            ) {
                                cleverTapHashMap.put("contact_number_change", true)
                                // contactChanged is a field. It is only ever set to true here,
                                // never reset, so it stays true for the rest of the screen's life.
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
                    // Passenger keys are numbered from 1, giving name1, age1, gender1, and so on.
                    // With three passengers, the keys run up to name3.
                    var i = 0
                    for (passengerInfo in passengers!!) {
                        i++
                        cleverTapHashMap.put("name$i", passengerInfo.fullname)
                        cleverTapHashMap.put("age$i", passengerInfo.age)
                        // Only "F", ignoring case, reports Female. A null or any other gender is
                        // reported as Male.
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
                    // Insurance is sent only when insuranceType is non-empty.
                    if (paymentRequest!!.insuranceType != null && paymentRequest!!.insuranceType.length > 0) {
                        cleverTapHashMap.put("travel_insurance", paymentRequest!!.insuranceType)
                    }

                }
                if (paymentRequest != null && paymentRequest!!.precancelcheck != null) {
                    // An empty precancelcheck adds no isFreecancellation key. Only "1" means true.
                    if (!TextUtils.isEmpty(paymentRequest!!.precancelcheck)) {
                        if (paymentRequest!!.precancelcheck.equals("1", ignoreCase = true)) {
                            cleverTapHashMap.put("isFreecancellation", true)
                        } else {
                            cleverTapHashMap.put("isFreecancellation", false)
                        }
                    }
                }
                // paymentRequest must be non-null here, because the !! throws otherwise. Only "1"
                // counts as checked.
                if (paymentRequest!!.assuredCheck.equals("1", ignoreCase = true)) {
                    cleverTapHashMap.put("isAssuredChargesChecked", true)
                } else {
                    cleverTapHashMap.put("isAssuredChargesChecked", false)
                }
                // abhicash_used is true only when walletCheck equals the "1117" code, compared
                // ignoring case. A missing request reports false.
                if (paymentRequest != null && paymentRequest!!.walletCheck.equals("1117", ignoreCase = true)) {
                    cleverTapHashMap.put("abhicash_used", true)
                } else {
                    cleverTapHashMap.put("abhicash_used", false)
                }
                if (paymentRequest != null && paymentRequest!!.abhicash != null) {
                    cleverTapHashMap.put("abhicash_consumed", paymentRequest!!.abhicash)
                }
                // For net banking, paymentMethod is sent as the provider and the option is fixed
                // to net_banking. Otherwise paymentMethod itself is the option. A null
                // paymentMethod sends neither key.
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
                // isSavedCard is sent as-is. It defaults to false.
                cleverTapHashMap.put("saved_card_used", isSavedCard)
                analyticsInstance.trackEvent("CTAP_CHARGED", " success")

                // safe_t is set to true if any of the three sources holds a non-empty
                // safetyImgMapID. It is never set to false; when none qualifies, the key is
                // absent.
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

                // The debug log reads safe_t straight from the map, so it shows "null" when no
                // source set it.
                analyticsInstance.trackEvent("CTAP_CHARGED", " success 00"+ cleverTapHashMap.get("safe_t"))
                // payType is taken from the stored selected payment key and is added only when
                // that key is non-empty.
                if (analyticsInstance.getSelectedPaymentKey() != null && analyticsInstance.getSelectedPaymentKey().length > 0) {
                    cleverTapHashMap.put("payType", analyticsInstance.getSelectedPaymentKey())
                }


                val confirmationRequest1 = confirmationRequest
                // payment_ref_id is added only when a confirmation request with a reference id
                // exists.
                if (confirmationRequest1 != null&&confirmationRequest1.paymentRefId != null) {
                        cleverTapHashMap.put("payment_ref_id", confirmationRequest1.paymentRefId)
                }
                // The whole map is sent in a single event, after every key has been gathered.
                analyticsInstance.trackAnalyticsEvent(eventName, cleverTapHashMap)
            }
        }
}
