/*
 * Builds analytics payloads for the booking confirmation screen from the booking, payment,
 * passenger and search state held by the ViewModel, and passes them to AppPreferences to send.
 * trackEvent is the only entry point: each call replaces the shared extras map, adds the gateway
 * keys, then picks a branch by event name. The four booking outcome events get a large payload
 * drawn from search, service, payment and passenger data. App rating, popup, wallet and
 * first-purchase events get small ones, and any other name is forwarded with the gateway keys
 * only. The large payload is sent only while AppPreferences.isChargedEvent is false, which the
 * charged, landing and failure events then set; the failure view status event is sent regardless,
 * and any exception while building a payload drops that event.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel

import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale


/**
 * As an AndroidViewModel it outlives the screen's configuration changes, so the booking state it
 * holds and the payload built from it stay available across them.
 */
@StabilityInferred(parameters = 0)
class TicketViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Used only to read string resources, which are matched against RTC flags and the source of
     * selection when the detailed payload is built.
     */
    private val application: Application = getApplication()
    private lateinit var store: Lazy<*>
    /**
     * Read at the start of every booking outcome event, so it must be assigned before trackEvent
     * is called with one of them. An unassigned value throws, the catch at the end of that branch
     * swallows it, and nothing is sent.
     */
    private lateinit var sessionManager: AppPreferences
    /**
     * Shared between branches of trackEvent but replaced with a fresh map at the top of each call,
     * so keys from an earlier event never leak into the next one.
     */
    private var extras: HashMap<String, Any> = HashMap()
    /**
     * Read only for the charged and landing events to pick origin_source_1, so it must be
     * initialised before either of them is tracked or the whole event is dropped by the catch.
     */
    private lateinit var confirmationData: ABConfirmationActivityViewModelData
    
    /**
     * Sent as Popup_type with os_popup_click. It must be set by the caller before that event is
     * tracked, since trackEvent only reads it.
     */
    var cachedValue : String? = null
    /**
     * Sent as Selection_option with os_popup_click when non-null; like cachedValue it is only read
     * here.
     */
    var paymentReference : String? = null

    /**
     * Decides whether the detailed payload carries offer_unlocked "yes" or "no".
     */
    private var offerUnlocked: Boolean = false

    /**
     * errorType is added as "message" only in the detailed payload. data is read only by the
     * wallet and first_purchase branches, which send its contents instead of extras. Name checks
     * differ: the four booking events and app_rating ignore case, while the popup, wallet and
     * first_purchase names must match exactly.
     */
    fun trackEvent(eventName: String, errorType: String, data: Bundle?) {
        // A fresh map per call; the map may be replaced again later by the one addDiscountTags
        // returns.
        extras = HashMap()
        // Only non-empty gateway values are added. These keys reach every branch that sends
        // extras, but not the wallet or first_purchase branches, which send their own map.
        if (usedGateWay.length > 0 && !TextUtils.isEmpty(usedGateWay)) {
            extras["gateway"] = usedGateWay
        }
        if (usedGateWayId.length > 0 && !TextUtils.isEmpty(usedGateWayId)) {
            extras["gateway_id"] = usedGateWayId
        }
        // The four booking outcome events share one payload builder. Sub-blocks inside it then
        // narrow by name, so charged and landing get the most keys, failure gets fewer, and
        // failure view status the fewest.
        if (eventName.equals("charged",true) || eventName.equals("booking_failure",true) || eventName.equals("booking_confirmation_landing",true) || eventName.equals("booking_confirmation_failure_view_status",true)) {
            try {

                if (eventName.equals("booking_failure",true)) {

                    /**adding coupon applied for booking failure**/
                    isCouponCodeApplied
                    // For a failure the coupon flag comes from isCouponCodeApplied. Charged and
                    // landing events take theirs from searchData's coupon code below instead, so
                    // the two never overwrite each other.
                    extras["coupon_applied"] = isCouponCodeApplied

                }

                if (onwardServiceDetails != null && onwardServiceDetails?.uniqueOperatorName != null) {
                    extras["unique_operator_name"] = onwardServiceDetails?.uniqueOperatorName!!
                }
                // Added for all four booking events, before the charged/landing sub-block.
                extras["firebase_token"] = sessionManager.firebaseToken
                // Keys in this block go only to the charged and landing events; failure and
                // failure view status skip it.
                if (eventName.equals("charged",true) || eventName.equals("booking_confirmation_landing",true)) {

                    extras["rb_charged"] = fromQuickBooking
                    // A null passenger list gives the string "null" here, because a nullable Int
                    // is stringified rather than skipped; three passengers give "3".
                    extras["bus_total_seats"] = passengerDetailsList?.size.toString()
                    // Today's date is formatted as yyyy-MM-dd and passed with the onward journey
                    // date to getDaysInFuture, whose result is stored as is.
                    extras["days_in_future"] = AppPreferences.getInstance().getDaysInFuture(onwardServiceDetails?.journeyDate,
                        AppPreferences.getInstance().formatCurrentDate("yyyy-MM-dd"))

                    // If both cross-sell flags are non-null, origin_source_1 ends up as "buses",
                    // because that assignment runs second.
                    if (confirmationData.isFromAlternateDateCrossSell != null) {
                        extras["origin_source_1"] = "dates"
                    }
                    if (confirmationData.isFromAlternateRouteCrossSell != null) {
                        extras["origin_source_1"] = "buses"
                    }

                    // edge_deal is always written for these events, as "Yes" or "No", so
                    // downstream data never lacks the key.
                    if (searchBundle?.onwardAbServiceDetails?.edgeDeals != null) {
                        extras["edge_deal"] = "Yes"
                    } else {
                        extras["edge_deal"] = "No"
                    }
                    if (!TextUtils.isEmpty(searchBundle?.onwardAbServiceDetails?.edgeDealType)) {
                        extras["edge_deal_type"] = searchBundle?.onwardAbServiceDetails?.edgeDealType ?: ""
                    }

                    // True only when the coupon code is non-null and non-empty; an empty string
                    // counts as no coupon.
                    extras["coupon_applied"] = searchData?.couponCode != null && searchData?.couponCode!!.isNotEmpty()
                    if ((onwardServiceDetails != null) && (onwardServiceDetails?.isRTC != null)) {
                        // is_rtc is written only when isRTC is present, and is true only for the
                        // value "1" in any case.
                        extras["is_rtc"] = onwardServiceDetails?.isRTC.equals("1", ignoreCase = true)
                    }
                  // The returned map replaces extras, so every later key in this method goes into
                  // whatever map addDiscountTags hands back, not the one created at the top.
                  extras =  ABKUtil.addDiscountTags(extras,blockOffers)
                }

                // The back-press and UPI fields below go to all four booking events. The UPI
                // booleans are sent as the strings "1" and "0" rather than as booleans.
                extras["is_back_pressed_at_payment_status"] = isBackPressedAtPaymentStatus
                extras["isBackPressed"] = isBackPressed
                extras["isTopUPIOption"] = if (isTopUPIOption) "1" else "0"
                extras["upiAppName"] = upiAppName
                extras["isEnteredManualUPI"] = if (isEnteredManualUPI) "1" else "0"
                extras["upiId"] = upiId
                // The app-wide instance is dereferenced with !!, so a null instance throws here
                // and the catch drops the whole event.
                extras["clevertap_id"] = AbhiBus.cleverTapInstance!!.cleverTapAttributionIdentifier

                // A diagnostic trace through AppPreferences.trackEvent. It runs even when the
                // detailed payload below is skipped and nothing is sent.
                AppPreferences.getInstance().trackEvent("CONFIRMATION", "Above is ChargedEventTrigger")
                if (searchBundle != null) {
                    // The three blocks below copy operator and service identifiers from the onward
                    // service details. safetyImgMapID is sent as onward_operator_id and serviceKey
                    // as service_id.
                    if ((searchBundle?.onwardAbServiceDetails != null) && (searchBundle?.onwardAbServiceDetails?.safetyImgMapID != null)) {
                        extras["onward_operator_id"] = searchBundle?.onwardAbServiceDetails?.safetyImgMapID!!
                    }
                }
                if (searchBundle != null) {
                    if ((searchBundle?.onwardAbServiceDetails != null) && (searchBundle?.onwardAbServiceDetails?.operatorId != null)) {
                        extras["operator_id"] = searchBundle?.onwardAbServiceDetails?.operatorId!!
                    }
                }
                if (searchBundle != null) {
                    if ((searchBundle?.onwardAbServiceDetails != null) && (searchBundle?.onwardAbServiceDetails?.serviceKey != null)) {
                        extras["service_id"] = searchBundle?.onwardAbServiceDetails?.serviceKey!!
                    }
                }


                // the full details are sent once, except for the failure view status event
                if (!AppPreferences.getInstance().isChargedEvent || eventName.equals("booking_confirmation_failure_view_status",true)) {

                    // Reaching here requires either a flag still false, which the charged, landing
                    // and failure events set further down, or the failure view status event. When
                    // neither holds, the keys built above are discarded and no analytics event is
                    // sent at all.
                    AppPreferences.getInstance().trackEvent("CONFIRMATION", "in isChargeEventTriggered")

                    // An empty errorType adds nothing. The one phrase matched here, in any case,
                    // marks the return leg as not successful, but a non-null returnTicketId below
                    // writes "Yes" to the same key afterwards and wins.
                    if (!TextUtils.isEmpty(errorType)) {
                        extras["message"] = errorType
                        if (errorType.equals("Retrun Fail Onward Success", true)) {
                            extras[AppPreferences.getInstance().businessMode + "_is_return_sucessful"] = "No"
                        }
                    }
                    // Same value as written above; it is rewritten so the detailed payload carries
                    // it.
                    extras["isBackPressed"] = isBackPressed
                    if (failureCaseId.isNotEmpty() && !TextUtils.isEmpty(failureCaseId)) {
                        extras["status_code"] = failureCaseId
                    }


                    // jDate and boardingTime are joined with a space, parsed as "yyyy-MM-dd
                    // hh:mm", reformatted as "dd-MM-yyyy hh:mm a" and parsed back into a Date. A
                    // text that does not parse throws ParseException and the catch drops the
                    // event.
                    if (searchData?.jDate != null && searchData?.boardingTime != null) {
                        val formatBoardingDate = searchData?.jDate + " " + searchData?.boardingTime
                        AppPreferences.getInstance().trackEvent("CONFIRMATION", "OMWARD_DATE $formatBoardingDate")
                        var inputFormatter = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US)
                        calendar.time = inputFormatter.parse(formatBoardingDate)
                        inputFormatter = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US)
                        val inputDateStr = inputFormatter.format(calendar.time)
                        val jDate = inputFormatter.parse(inputDateStr)
                        AppPreferences.getInstance().trackEvent("CONFIRMATION", "OMWARD_DATE FORMAT$jDate")
                        // Milliseconds are divided into whole seconds, so a Date whose getTime is
                        // 1700000000123 gives bus_jdate "$D_1700000000".
                        val date: Long = jDate.getTime() / 1000
                        extras["bus_jdate"] = "\$D_$date"
                        extras["bus_journey_date_time"] = jDate!!
                        val currentTime = Calendar.getInstance().time
                        println("Current time => $currentTime")
                        // The charged time uses the device's default locale, unlike the journey
                        // time above, which is formatted with Locale.US.
                        val df: DateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault())
                        val formattedDate = df.format(currentTime)
                        extras["charged_time"] = formattedDate
                    }
                    // feedbackToken() is called twice, once to test and once to store; only a
                    // non-empty result is added.
                    if (feedbackToken().isNotEmpty()) {
                        extras["feedbackToken"] = feedbackToken()
                    }

                    if (ticketId != null) {
                        extras["reference"] = ticketId.toString()
                    }
                    // isBranchEvent is cleared right after use, so the shop id and referring link
                    // attach only to the first detailed payload after the flag was set; later
                    // payloads carry is_from_shop_ref false.
                    if (AppPreferences.getInstance().isBranchEvent) {
                        extras["is_from_shop_ref"] = AppPreferences.getInstance().isBranchEvent
                        AppPreferences.getInstance().isBranchEvent = false
                        extras["shop_id"] = AppPreferences.getInstance().shopId
                        extras["branch_ref_link"] = AppPreferences.getInstance().referringLink
                    }else extras["is_from_shop_ref"] = AppPreferences.getInstance().isBranchEvent

                    // A return ticket marks the return leg successful, overriding any "No" written
                    // from errorType above, because this runs later.
                    if (returnTicketId != null) {
                        extras["return reference"] = returnTicketId.toString()
                        extras[AppPreferences.getInstance().businessMode + "_is_return_sucessful"] = "Yes"
                    }

                    // With onward 500 and return 300, total_fare and amount are 800. With onward
                    // 500 and return 0, they are 500. With onward 0, neither key is written,
                    // whatever the return fare.
                    if (onwardFare != 0f && returnFare != 0f) {
                        extras["total_fare"] = onwardFare + returnFare
                        extras["amount"] = onwardFare + returnFare
                    } else if (onwardFare != 0f) {
                        extras["total_fare"] = onwardFare
                        extras["amount"] = onwardFare
                    }

                    if (paymentResponse != null && paymentResponse?.order_id != null) {
                        extras["order_id"] = paymentResponse?.order_id!!
                    }
                    // selectedPaymentKey is read from AppPreferences and only a non-empty value is
                    // sent as payType.
                    if (AppPreferences.getInstance().selectedPaymentKey != null && AppPreferences.getInstance().selectedPaymentKey!!.isNotEmpty()) {
                        extras["payType"] = AppPreferences.getInstance().selectedPaymentKey!!
                    }
                    if (paymentRefId.isNotEmpty()) {
                        extras["payment_ref_id"] = paymentRefId
                    }

                    // Written unconditionally, so the key is present even when couponCodeSource is
                    // empty.
                    extras["coupon_source"] = couponCodeSource
                    // Keys prefixed with businessMode are built by plain concatenation, so with a
                    // mode of "X" the source goes to "X_source".
                    if (searchData != null) {
                        if (searchData != null && searchData!!.sourceName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_source"] = searchData!!.sourceName!!
                        }
                        if (searchData != null && searchData!!.destinationName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_destination"] = searchData!!.destinationName!!
                        }
                        if (searchData != null && searchData!!.sourceId != null) {
                            extras[AppPreferences.getInstance().businessMode + "_source_id"] = searchData!!.sourceId!!
                        }
                        if (searchData != null && searchData!!.destinationId != null) {
                            extras[AppPreferences.getInstance().businessMode + "_destination_id"] = searchData!!.destinationId!!
                        }
                        if (searchData != null && searchData!!.jDate != null) {
                            extras[AppPreferences.getInstance().businessMode + "_departure_date"] = searchData!!.jDate!!
                        }
                        if (searchData != null && searchData!!.deckName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_bus_deck"] = searchData!!.deckName!!
                        }
                        if (searchData != null && searchData!!.boardingTime != null) {
                            extras["boarding_time"] = searchData!!.boardingTime!!
                        }
                        if (searchData != null && searchData!!.couponCode != null) {
                            extras["coupon_used"] = searchData!!.couponCode!!
                        }
                        // route uses " - " with spaces while route-doj uses bare hyphens and
                        // appends jDate, which is dereferenced with !!; a null jDate there throws
                        // and the catch drops the event.
                        if (searchData != null && searchData!!.sourceName != null && searchData!!.destinationName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_route"] = searchData!!.sourceName + " - " + searchData!!.destinationName
                            extras[AppPreferences.getInstance().businessMode + "_route-doj"] = searchData!!.sourceName + "-" + searchData!!.destinationName + "-" + searchData!!.jDate!!
                        }
                        // The recommendation keys are written only when ML config is enabled. When
                        // return service details exist, the return block below writes reco_shown,
                        // reco_selected and reco_selected_position again, so the return values
                        // replace these.
                        if (AppPreferences.getInstance().isMlConfigEnabled) {
                            if (searchBundle != null) {
                                if (searchBundle!!.isOnwardRecoShown) {
                                    extras["reco_shown"] = "YES"
                                } else {
                                    extras["reco_shown"] = "NO"
                                }
                            } else {
                                extras["reco_shown"] = "NO"
                            }

                            if (onwardTopOperatorResponse != null && onwardTopOperatorResponse!!.rec_type != null) {
                                if (searchBundle != null && searchBundle!!.isOnwardRecoShown) {
                                    // reco_type is added only when the onward recommendation was
                                    // both returned with a type and shown to the user.
                                    extras["reco_type"] = onwardTopOperatorResponse!!.rec_type!!
                                }
                            }

                            if (onwardServiceDetails != null && onwardServiceDetails!!.isRecommendedBindStatus) {
                                extras["reco_selected"] = "YES"
                            } else {
                                extras["reco_selected"] = "NO"
                            }
                            // The position is dereferenced with !!, so a null onwardServiceDetails
                            // throws here and the event is dropped.
                            extras["reco_selected_position"] = onwardServiceDetails?.getRecommendedBindPosition()!!
                        }
                        if (searchData?.boardingTime != null) {
                            extras[AppPreferences.getInstance().businessMode + "_departure_time"] = searchData?.boardingTime!!
                        }

                        if (onwardServiceDetails?.travelerAgentName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_operator"] = onwardServiceDetails?.travelerAgentName!!
                        }

                        // Unlike is_rtc above, which compares with "1", this prefixed flag
                        // compares isRTC with a string resource and is always written, defaulting
                        // to false.
                        if (onwardServiceDetails?.isRTC != null && onwardServiceDetails?.isRTC.equals(application.getString(R.string.isRTC), ignoreCase = true)) {
                            extras[AppPreferences.getInstance().businessMode + "_is_rtc"] = true
                        } else {
                            extras[AppPreferences.getInstance().businessMode + "_is_rtc"] = false
                        }

                        if (onwardServiceDetails?.fare != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_fare"] = onwardServiceDetails?.fare!!
                        }
                        if (onwardServiceDetails?.busType != null) {
                            extras["onward_bus_type"] = onwardServiceDetails?.busType!!
                            extras[AppPreferences.getInstance().businessMode + "_onward_bus_type"] =
                                onwardServiceDetails?.busType!!
                        }
                        if (onwardServiceDetails?.busTypeName != null) {
                            extras["onward_bus_make"] = onwardServiceDetails?.busTypeName!!
                        }
                        // The unprefixed seat counts are written only when searchData is non-null.
                        // The sleeper count is held as text and converted with toInt: "2" gives 2,
                        // while a non-numeric value throws and drops the event.
                        if (searchBundle?.onWardSeaterCount != null) {
                            extras["onward_seater_count"] = searchBundle?.onWardSeaterCount!!
                        }
                        if (searchBundle?.onWardSleeperCount != null && searchBundle?.onWardSleeperCount!!.isNotEmpty()) {
                            extras["onward_sleeper_count"] = searchBundle?.onWardSleeperCount!!.toInt()
                        }
                        if (searchBundle?.onWardSemiSeaterCount != null) {
                            extras["onward_semi_seater_count"] = searchBundle?.onWardSemiSeaterCount!!
                        }
                    }
                    // This block sits outside the searchData check, so the prefixed seat details
                    // are written whenever searchBundle exists, even if searchData is null.
                    if (searchBundle != null) {
                        if (searchBundle!!.onWardSeatType != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_seat_type"] =
                                searchBundle!!.onWardSeatType!!
                        }
                        if (searchBundle!!.onWardSeaterCount != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_seater_count"] =
                                searchBundle!!.onWardSeaterCount!!
                        }
                        if (searchBundle!!.onWardSleeperCount != null && searchBundle!!.onWardSleeperCount!!.isNotEmpty()) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_sleeper_count"] =
                                searchBundle!!.onWardSleeperCount!!.toInt()
                        }
                        if (searchBundle!!.onwardConcessionDetails != null && searchBundle!!.onwardConcessionDetails!!.concessionName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_concession_name"] =
                                searchBundle!!.onwardConcessionDetails!!.concessionName!!
                        }
                        // Any non-null onwardIsSingleLady gives true; only null gives false, so
                        // the stored value itself is not inspected.
                        if (searchBundle!!.onwardIsSingleLady != null) {
                            extras[AppPreferences.getInstance().businessMode + "_onward_is_single_lady"] = true
                        } else {
                            extras[AppPreferences.getInstance().businessMode + "_onward_is_single_lady"] = false
                        }
                    }
                    // The return flag depends only on sourceOfSelection matching a string resource
                    // in any case, not on whether return search data exists.
                    if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(
                            application.getString(R.string.from_return_journy), ignoreCase = true
                        )
                    ) {
                        extras[AppPreferences.getInstance().businessMode + "_isreturn"] = true
                    } else {
                        extras[AppPreferences.getInstance().businessMode + "_isreturn"] = false
                    }
                    // The return block mirrors the onward one. Its keys appear only when
                    // returnJourneySearchData is non-null, and seat details additionally need
                    // searchBundle.
                    if (returnJourneySearchData != null) {
                        if (returnJourneySearchData != null && returnJourneySearchData!!.sourceName != null && returnJourneySearchData!!.destinationName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_return_route"] = returnJourneySearchData!!.sourceName + " - " + returnJourneySearchData!!.destinationName
                        }
                        if (returnJourneySearchData != null && returnJourneySearchData!!.rdate != null) {
                            extras[AppPreferences.getInstance().businessMode + "_return_date"] = returnJourneySearchData!!.rdate!!
                            // The return time from the search data may be replaced by the
                            // service's startTimeTwfFormat below, which writes the same key later.
                            if (returnJourneySearchData!!.boardingTime != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_time"] =
                                    returnJourneySearchData!!.boardingTime!!
                            }
                        }
                        if (returnJourneySearchData != null && returnJourneySearchData!!.deckName != null) {
                            extras[AppPreferences.getInstance().businessMode + "_return_bus_deck"] = returnJourneySearchData!!.deckName!!
                        }
                        if (returnServiceDetails != null) {

                            // Runs after the onward recommendation keys, so on a round trip
                            // reco_shown, reco_selected and reco_selected_position describe the
                            // return leg. Its type uses a separate key, rtn_reco_type.
                            if (AppPreferences.getInstance().isMlConfigEnabled) {
                                if (searchBundle != null) {
                                    if (searchBundle!!.isReturnRecoShown) {
                                        extras["reco_shown"] = "YES"
                                    } else {
                                        extras["reco_shown"] = "NO"
                                    }
                                } else {
                                    extras["reco_shown"] = "NO"
                                }

                                if (topOperatorResponse != null && topOperatorResponse!!.rec_type != null) {
                                    if (searchBundle != null && searchBundle!!.isReturnRecoShown) {
                                        extras["rtn_reco_type"] = topOperatorResponse!!.rec_type!!
                                    }
                                }
                                if (returnServiceDetails != null && returnServiceDetails!!.isRecommendedBindStatus) {
                                    extras["reco_selected"] = "YES"
                                } else {
                                    extras["reco_selected"] = "NO"
                                }
                                extras["reco_selected_position"] = returnServiceDetails?.getRecommendedBindPosition()!!
                            }
                            if (returnServiceDetails!!.busType != null) {
                                extras["return_bus_type"] = returnServiceDetails!!.busType!!
                            }
                            if (returnServiceDetails!!.busTypeName != null) {
                                extras["return_bus_make"] = returnServiceDetails!!.busTypeName!!
                            }
                            if (returnServiceDetails!!.startTimeTwfFormat != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_time"] = returnServiceDetails!!.startTimeTwfFormat!!
                            }
                            if (returnServiceDetails!!.travelerAgentName != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_operator"] = returnServiceDetails!!.travelerAgentName!!
                            }

                            // Same rule as the onward RTC flag: a match against the string
                            // resource gives true, and anything else, including null, gives false.
                            if (returnServiceDetails!!.isRTC != null && returnServiceDetails!!.isRTC.equals(application.getString(R.string.isRTC), ignoreCase = true)) {
                                extras[AppPreferences.getInstance().businessMode + "_return_is_rtc"] = true
                            } else {
                                extras[AppPreferences.getInstance().businessMode + "_return_is_rtc"] = false
                            }

                            if (returnServiceDetails!!.fare != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_fare"] = returnServiceDetails!!.fare!!
                            }
                        }
                        if (searchBundle != null) {
                            if (searchBundle!!.returnSeatType != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_seat_type"] =
                                    searchBundle!!.returnSeatType!!
                            }
                            // Return seat counts use unprefixed keys and are copied as stored,
                            // without the toInt conversion applied to the onward sleeper count.
                            if (searchBundle!!.returnSeaterCount != null) {
                                extras["return_seater_count"] = searchBundle!!.returnSeaterCount!!
                            }
                            if (searchBundle!!.returnSleeperCount != null) {
                                extras["return_sleeper_count"] = searchBundle!!.returnSleeperCount!!
                            }
                            if (searchBundle!!.returnSemiSeaterCount != null) {
                                extras["return_semi_seater_count"] = searchBundle!!.returnSemiSeaterCount!!
                            }
                            if (searchBundle!!.returnConcessionDetails != null && searchBundle!!.returnConcessionDetails!!.concessionName != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_concession_name"] =
                                    searchBundle!!.returnConcessionDetails!!.concessionName!!
                            }
                            // As on the onward side, any non-null value gives true.
                            if (searchBundle!!.returnIsSingleLady != null) {
                                extras[AppPreferences.getInstance().businessMode + "_return_is_single_lady"] = true
                            } else {
                                extras[AppPreferences.getInstance().businessMode + "_return_is_single_lady"] = false
                            }
                        }
                    }
                    // prime_selected and prime_type_selected both carry isPrimeSwitch.
                    extras["whatsapp_booking_details"] = isEnabledWhatsApp
                    extras["prime_selected"] = isPrimeSwitch

                    extras["prime_type_selected"] = isPrimeSwitch

                    // Passenger keys need at least one passenger. The first passenger supplies the
                    // contact email and number, so index 0 is read without a further size check.
                    if (passengerDetailsList != null && passengerDetailsList!!.size > 0) {
                        extras[AppPreferences.getInstance().businessMode + "_onward_seat_count"] =
                            passengerDetailsList!!.size
                        // Both branches store the list size as total_seats; only the return branch
                        // also writes a return seat count.
                        if ((AppPreferences.getInstance().sourceOfSelection != null) && AppPreferences.getInstance().sourceOfSelection.equals(
                                application.getString(R.string.from_return_journy), ignoreCase = true
                            )
                        ) {
                            extras[AppPreferences.getInstance().businessMode + "_return_seat_count"] =
                                passengerDetailsList!!.size * 2
                            extras[AppPreferences.getInstance().businessMode + "_total_seats"] = passengerDetailsList!!.size
                        } else {
                            extras[AppPreferences.getInstance().businessMode + "_total_seats"] = passengerDetailsList!!.size
                        }

                        if (passengerDetailsList!![0].email != null) {
                            extras["contact_email"] = passengerDetailsList!![0].email!!;
                        }

                        if (passengerDetailsList!![0].mobilenumber != null) {
                            // The mobile number is prefixed with "+91" as stored; a null number
                            // omits the key.
                            extras["contact_number"] = "+91" + passengerDetailsList!![0].mobilenumber;
                        }
                        // Both change flags, and the contactNumberChanged field, are reset to
                        // false before the comparisons, so a value left by an earlier call cannot
                        // carry over.
                        extras["contact_email_changed"] = false;
                        extras["contact_number_change"] = false;
                        contactNumberChanged = false

                        // A logged-in user's details are the reference; without one, the decrypted
                        // values kept in AppPreferences are used. The comparisons ignore case, a
                        // null reference value skips its comparison, and a mismatch in either
                        // email or number sets contactNumberChanged.
                        if(user != null){
                            if(user!!.mobileNumber != null){
                                if(!user!!.mobileNumber.equals(passengerDetailsList!![0].mobilenumber, ignoreCase = true)){
                                    extras["contact_number_change"] = true;
                                    contactNumberChanged = true
                                }
                            }

                            if(user!!.email != null){
                                if(!user!!.email.equals(passengerDetailsList!![0].email, ignoreCase = true)){
                                    extras["contact_email_changed"] = true;
                                    contactNumberChanged = true
                                }
                            }
                        }else{
                            if(AppPreferences.getInstance().decryptedEmail != null){
                                if(!AppPreferences.getInstance().decryptedEmail.equals(passengerDetailsList!![0].email, ignoreCase = true)){
                                    extras["contact_email_changed"] = true;
                                    contactNumberChanged = true
                                }
                            }

                            if(AppPreferences.getInstance().decryptedMobile!= null){
                                if(!AppPreferences.getInstance().decryptedMobile.equals(passengerDetailsList!![0].mobilenumber, ignoreCase = true)){
                                    extras["contact_number_change"] = true;
                                    contactNumberChanged = true
                                }
                            }
                        }
                        if (passengerDetailsList != null) {
                            // Numbering starts at 1, so two passengers produce name1, age1,
                            // gender1, name2, age2 and gender2, each in plain and
                            // businessMode-prefixed form. fullname and age are dereferenced with
                            // !!, so a null in either throws and the catch drops the event.
                            var i = 0
                            for (passengerInfo in passengerDetailsList!!) {
                                i++
                                extras["name$i"] = passengerInfo.fullname;
                                extras[AppPreferences.getInstance().businessMode + "_name" + i] =
                                    passengerInfo.fullname!!
                                extras["age$i"] = passengerInfo.age;
                                extras[AppPreferences.getInstance().businessMode + "_age" + i] =
                                    passengerInfo.age!!
                                // Gender "F" in any case maps to Female; any other value,
                                // including null, maps to Male.
                                if (passengerInfo.gender != null && passengerInfo.gender.equals(
                                        "F", ignoreCase = true
                                    )
                                ) {
                                    extras[AppPreferences.getInstance().businessMode + "_gender" + i] =
                                        "Female"
                                    extras["gender$i"] = "Female";
                                } else {
                                    extras[AppPreferences.getInstance().businessMode + "_gender" + i] =
                                        "Male"
                                    extras["gender$i"] = "Male";
                                }
                            }
                        }
                    }
                    // Insurance type and payment mode are added only when non-empty. The two
                    // checks after them turn "1" into true and any other non-empty value into
                    // false.
                    if (paymentRequest != null && paymentRequest?.insuranceType != null && paymentRequest?.insuranceType!!.isNotEmpty()) {
                        extras["travel_insurance"] = paymentRequest?.insuranceType!!;
                    }
                    if (paymentRequest != null && paymentRequest?.paymentMode != null && paymentRequest?.paymentMode!!.isNotEmpty()) {
                        extras["payment_mode"] = paymentRequest?.paymentMode!!;
                    }
                    if (paymentRequest != null && paymentRequest?.precancelcheck != null && !TextUtils.isEmpty(paymentRequest?.precancelcheck)) {
                        extras["isFreecancellation"] = paymentRequest?.precancelcheck.equals(
                            "1", ignoreCase = true
                        )
                    }
                    if (paymentRequest != null && paymentRequest?.assuredCheck != null && !TextUtils.isEmpty(paymentRequest?.assuredCheck)) {
                        extras["isAssuredChargesChecked"] = paymentRequest?.assuredCheck.equals(
                            "1", ignoreCase = true
                        )
                    }
                    // Always written: true only when walletCheck equals "1117" ignoring case, and
                    // false when paymentRequest is null.
                    extras["abhicash_used"] = paymentRequest != null && paymentRequest?.walletCheck.equals(
                        "1117", ignoreCase = true
                    )
                    if (paymentRequest != null && paymentRequest?.abhicash != null) {
                        extras["abhicash_consumed"] = paymentRequest?.abhicash!!
                    }

                    // For net banking, the mode name becomes the provider and the option is the
                    // fixed "net_banking"; otherwise the mode name itself is the option. An empty
                    // name adds neither key.
                    if (paymentModeName.isNotEmpty()) {
                        if (netBank) {
                            extras["payment_option_used"] = "net_banking";
                            extras["payment_provider"] = paymentModeName;
                        } else {
                            extras["payment_option_used"] = paymentModeName;
                        }
                    }
                    if (paymentRequest != null && paymentRequest?.cardtype != null) {
                        extras["card_type"] = paymentRequest?.cardtype!!
                    }
                    extras["saved_card_used"] = isSavedCard

                    // safe_t is set to true when any of the three safety image ids is non-empty;
                    // otherwise the key is absent rather than false, and the trace below then logs
                    // "null".
                    if (eventName.equals("charged",true) || eventName.equals("booking_confirmation_landing",true)) {
                        AppPreferences.getInstance().trackEvent("CTAP_CHARGED", " success")
                        extras["first_booking"] = if (isFirstPurchase) "1" else "0"

                        if (onwardServiceDetails != null && onwardServiceDetails?.safetyImgMapID != null && !onwardServiceDetails?.safetyImgMapID.equals("", ignoreCase = true)) {
                            extras["safe_t"] = true
                        }
                        if (returnServiceDetails != null && returnServiceDetails?.safetyImgMapID != null && !returnServiceDetails?.safetyImgMapID.equals("", ignoreCase = true)) {
                            extras["safe_t"] = true
                        }
                        if ((searchBundle != null) && (searchBundle?.safetyImgMapID != null) && !searchBundle?.safetyImgMapID.equals(
                                "", ignoreCase = true
                            )
                        ) {
                            extras["safe_t"] = true
                        }

                        if (searchBundle?.isTTDEnabled == true) {
                            extras["ttd_selected"] = "YES"
                        } else {
                            extras["ttd_selected"] = "NO"
                        }
                        AppPreferences.getInstance()
                            .trackEvent("CTAP_CHARGED", " success 00" + extras["safe_t"])
                    }

                    // Setting isChargedEvent here stops later charged, landing or failure calls
                    // from sending the detailed payload until the flag is reset elsewhere. Failure
                    // view status never sets it.
                    if (eventName.equals("charged",true) || eventName.equals("booking_confirmation_landing",true) || eventName.equals("booking_failure",true)) {
                        AppPreferences.getInstance().isChargedEvent = true
                        if (searchBundle?.onwardAbServiceDetails != null && searchBundle?.onwardAbServiceDetails?.isAssuredOperator != null) {
                            extras["isAssured"] = searchBundle?.onwardAbServiceDetails?.isAssuredOperator.equals("1", ignoreCase = true)
                        }

                        // This overwrites the isAssuredChargesChecked value taken from
                        // paymentRequest above with the one from the search data, when that value
                        // is present.
                        searchBundle?.onwardJourneyAbSearchData?.isAssuredChargesChecked?.let { extras["isAssuredChargesChecked"] = it }
                        // The concession key depends on the event: charged uses
                        // bus_onward_concession_name, while landing and failure use
                        // onward_concession_name.
                        if ((searchBundle?.concessionName != null) && searchBundle?.concessionName!!.isNotEmpty()) {
                            if (eventName.equals("charged",true)) {
                                extras["bus_onward_concession_name"] = searchBundle?.concessionName!!
                            } else {
                                extras["onward_concession_name"] = searchBundle?.concessionName!!
                            }
                        }


                        // ttd_selected is written again with the same rule as above, so failure
                        // events, which skip the earlier block, still get the key.
                        if (searchBundle?.isTTDEnabled == true) {
                            extras["ttd_selected"] = "YES"
                        } else {
                            extras["ttd_selected"] = "NO"
                        }
                    }
                    // Repeats the edge deal type for all four booking events, including failure
                    // and failure view status, which skip the earlier write.
                    if (!searchBundle?.onwardAbServiceDetails?.edgeDealType.isNullOrEmpty()) {
                        extras["edge_deal_type"] = searchBundle?.onwardAbServiceDetails?.edgeDealType ?: ""
                    }

                    if(offerUnlocked){
                        extras["offer_unlocked"] = "yes";
                    }
                    else
                    {
                        extras["offer_unlocked"] = "no";
                    }
                    // The single send for the detailed payload, so any exception thrown before
                    // this line means nothing reaches analytics for this call.
                    AppPreferences.getInstance().trackAnalyticsEvent(eventName, extras)
                }

            } catch (e: Exception) {
                // Any failure while building the booking payload is only printed; the caller gets
                // no signal that the event was dropped.
                e.printStackTrace()
            }
        } else if (eventName.equals("app_rating",true)) {
            // The rating is sent as a string, alongside the gateway keys already in extras,
            // through trackEvent2 rather than trackAnalyticsEvent.
            extras.put("rating", returnRating.toString())
            extras["business"] = AppPreferences.getInstance().businessMode
            if(ticketId != null){
                extras["ticket_number"] = ticketId!!

            }
            AppPreferences.getInstance().trackEvent2(eventName, extras)
        }
        else if(eventName == "soft_popup_exp"){
            // Fixed popup type and origin values are added to the gateway keys.
            extras["Popup_type"] = "notification"
            extras["origin_source_3"] = "booking success"
            AppPreferences.getInstance().trackAnalyticsEvent(eventName, extras)
        }
        else if(eventName == "os_popup_click"){
            // Each key is added only when the caller set the matching field before this call.
            if(cachedValue != null){
                extras["Popup_type"] = cachedValue!!
            }
            if(paymentReference != null) {
                extras["Selection_option"] = paymentReference!!
            }
            AppPreferences.getInstance().trackAnalyticsEvent(eventName, extras)
        }
        else if(eventName == "bus_google_wallet_selected" || eventName == "bus_google_wallet_available" ){
            // The wallet events ignore extras and send only the Bundle's contents, or an empty map
            // when data is null.
            AppPreferences.getInstance().trackAnalyticsEvent(eventName, if (data != null) { ABKUtil.bundleToMap(data)} else { HashMap<String, Any?>() })
        }
        else if (eventName == "first_purchase" && canTrackFirstPurchase) {
            // When canTrackFirstPurchase is false, first_purchase misses this branch and falls
            // through to the last one.
            AppPreferences.getInstance().trackAnalyticsEvent(eventName,
                if (data != null) { ABKUtil.bundleToMap(data) } else { HashMap<String, Any?>() })
        }
        else {
            // Any other event name, including first_purchase when it cannot be tracked, is sent
            // through trackEvent2 with only the gateway keys.
            AppPreferences.getInstance().trackEvent2(eventName, extras)
        }
    }

}
