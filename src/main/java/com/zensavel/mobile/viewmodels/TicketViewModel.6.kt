/*
 * Reports analytics for the return leg of a round trip, and stamps fare payment source records
 * with a ticket number and login status before calling save on each one. Both tracking methods do
 * nothing unless the onward search data has a return date and the stored source of selection
 * matches the return-journey string resource. trackReturnPurchase fills a string map and a
 * Firebase Bundle side by side from the onward and return search data, the return service details,
 * the payment response and the passenger list. It then sends the map as a revenue event and the
 * bundle as a Purchase event, plus a first_booking event once. Setters and getters read and write
 * a shared confirmation data object rather than fields of this view model.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.app.abhibus.R
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.roundToInt

// Return-trip purchase and confirmation analytics reporting, and the updating of fare payment sources.
// Members used here and declared with the rest of the class:
//   private fun getServiceTypeOfReturn(): String
//   fun getReturnOperatorDiscount(): Float
//   fun getReturnJourneySearchData(): ABSearchData?
//   fun getPaymentResponse(): ABPaymentResponse?
//   fun getReturnServiceDetails(): ABServiceDetails?
//   fun getSingleFare(): Float
//   fun getSearchBundle(): ABSearchBundle?
//   fun getNetBank(): Boolean
//   fun getOnwardJourneySearchData(): ABSearchData?
//   fun getOnwardServiceDetails(): ABServiceDetails?
//   fun getPassengerDetailsList(): ArrayList<ABPassengerInfo>?
//   fun getPaymentModeName(): String
//   fun getReturnFare(): Float
class TicketViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Kept for resolving the return-journey string resource in the gating checks of both tracking
     * methods.
     */
    private val application: Application
    /**
     * Preferences singleton used for the source of selection, logging, both event channels, the
     * first-booking flag and the logged-in user check.
     */
    private var sessionManager: AppPreferences
    /**
     * Obtained through getInstance in init; the return fare, changed return ticket, payment ref id
     * and prime id all live on this object rather than on the view model.
     */
    private var confirmationData: ABConfirmationActivityViewModelData
    /**
     * Writes into the shared confirmation data, so whatever reads return_fare from that object
     * sees this value.
     */
    fun setReturnFare(returnFare: Float) {
        confirmationData.return_fare = returnFare
    }

    /**
     * May be null, so callers must handle a missing reference id.
     */
    fun getPaymentRefId(): String? {
        return confirmationData.paymentRefId
    }

    /**
     * Every key is always filled, falling back to an empty string or "0" when a source value is
     * missing, so the map has the same key set on every passing call.
     */
    fun trackReturnConfirm() {
        // Runs before any gating check, so the marker line is printed even when nothing else
        // happens.
        sessionManager.printLog("returnconfirm", "****************")
        if (getOnwardJourneySearchData() != null) {
            if (getOnwardJourneySearchData()?.getRdate() != null) {
                // Case-insensitive match against a localized resource string, so the result
                // depends on the device's resource values.
                if (sessionManager.getSourceOfSelection().equals(application.getString(R.string.from_return_journy), ignoreCase = true)) {
                    val mParams: MutableMap<String, String> = HashMap()
                    if (getPaymentResponse()?.getOrder_id() != null) {
                        mParams["Order_Id"] = getPaymentResponse()?.getOrder_id()!!
                    } else {
                        mParams["Order_Id"] = ""
                    }
                    // Fare here comes from getSingleFare, while trackReturnPurchase uses
                    // getReturnFare; a value of 450.5 becomes "450.5", and zero becomes "0" rather
                    // than "0.0".
                    if (getSingleFare() != 0f) {
                        mParams["Fare"] = getSingleFare().toString() + ""
                    } else {
                        mParams["Fare"] = "0"
                    }
                    mParams["Service Type"] = getServiceTypeOfReturn()
                    if (getReturnServiceDetails() != null) {
                        if (getReturnServiceDetails()?.getBusTypeName() != null) {
                            mParams["Bus Type"] = getReturnServiceDetails()?.getBusTypeName()!!
                        } else {
                            mParams["Bus Type"] = ""
                        }
                    } else {
                        mParams["Bus Type"] = ""
                    }
                    if (getReturnServiceDetails() != null) {
                        if (getReturnServiceDetails()?.getTravelerAgentName() != null) {
                            mParams["Service Name"] =
                                getReturnServiceDetails()?.getTravelerAgentName()!!
                        } else {
                            mParams["Service Name"] = ""
                        }
                    } else {
                        mParams["Service Name"] = ""
                    }
                    if (getPassengerDetailsList() != null) {
                        if (getPassengerDetailsList()!!.size > 0) {
                            // The safe call makes size nullable, but the null check above means
                            // this yields the count, e.g. three passengers gives "3"; a null or
                            // empty list gives "0".
                            mParams["number_of_seats"] = (getPassengerDetailsList()?.size).toString()
                        } else {
                            mParams["number_of_seats"] = "0"
                        }
                    } else {
                        mParams["number_of_seats"] = "0"
                    }
                    // Route is "source - destination" from the return search data, e.g. "A - B";
                    // if either name is missing the whole route is empty rather than partial.
                    if (getReturnJourneySearchData() != null) {
                        if (getReturnJourneySearchData()?.getSourceName() != null) {
                            if (getReturnJourneySearchData()?.getDestinationName() != null) {
                                mParams["Route"] =
                                    getReturnJourneySearchData()?.getSourceName() + " - " + getReturnJourneySearchData()?.getDestinationName()
                            } else {
                                mParams["Route"] = ""
                            }
                        } else {
                            mParams["Route"] = ""
                        }
                    } else {
                        mParams["Route"] = ""
                    }
                }
            }
        }
    }

    fun setReturnGetTicketChanged(returnGetTicketChanged: GetTicket) {
        confirmationData.returnGetTicketChanged = returnGetTicketChanged
    }

    /**
     * Read-through property; it reflects the shared confirmation data at the time of access.
     */
    val primeId: String?
        get() = confirmationData.primeId

    /**
     * Builds two payloads in parallel: mParams feeds trackEventWithRevenue and bundle feeds
     * logFirebaseEvent. Missing values are handled differently per key, so the two payloads do not
     * always carry the same keys.
     */
    fun trackReturnPurchase() {
        if (getOnwardJourneySearchData() != null) {
            if (getOnwardJourneySearchData()?.getRdate() != null) {
                if (sessionManager.getSourceOfSelection().equals(application.getString(R.string.from_return_journy), ignoreCase = true)) {
                    // Starts empty and is replaced by the search bundle built from the onward
                    // data, so the later putString calls add to that search bundle.
                    var bundle = Bundle()
                    if (getOnwardJourneySearchData() != null) {
                        bundle = AppPreferences.getInstance()
                            .buildSearchBundle(getOnwardJourneySearchData())
                    }
                    // Payment keys are added only when a mode name exists; net banking records
                    // "net_banking" with the bank name under bank_type, other modes record the
                    // mode name itself.
                    if (getPaymentModeName().length > 0) {
                        if (getNetBank()) {
                            bundle.putString("payment_method", "net_banking")
                            bundle.putString("bank_type", getPaymentModeName())
                        } else {
                            bundle.putString("payment_method", getPaymentModeName())
                        }
                    }
                    // Service Name, Bus Type, Order Id and Fare fall back to "" or "0" in the map
                    // only, so the bundle simply lacks those keys when the value is missing.
                    val mParams: MutableMap<String, String> = HashMap()
                    mParams["Service Type"] = getServiceTypeOfReturn()
                    bundle.putString("Service Type", getServiceTypeOfReturn())
                    if (getReturnServiceDetails() != null) {
                        if (getReturnServiceDetails()?.getTravelerAgentName() != null) {
                            mParams["Service Name"] =
                                getReturnServiceDetails()?.getTravelerAgentName()!!
                            bundle.putString(
                                "Operator_name",
                                getReturnServiceDetails()?.getTravelerAgentName()
                            )
                        } else {
                            mParams["Service Name"] = ""
                        }
                    } else {
                        mParams["Service Name"] = ""
                    }
                    if (getReturnServiceDetails() != null) {
                        if (getReturnServiceDetails()?.getBusTypeName() != null) {
                            mParams["Bus Type"] = getReturnServiceDetails()?.getBusTypeName()!!
                            bundle.putString("bus_type", getReturnServiceDetails()?.getBusTypeName())
                        } else {
                            mParams["Bus Type"] = ""
                        }
                    } else {
                        mParams["Bus Type"] = ""
                    }
                    if (getPaymentResponse() != null) {
                        if (getPaymentResponse()?.getOrder_id() != null) {
                            mParams["Order Id"] = getPaymentResponse()?.getOrder_id()!!
                            bundle.putString("Order Id", getPaymentResponse()?.getOrder_id())
                        } else {
                            mParams["Order Id"] = ""
                        }
                    } else {
                        mParams["Order Id"] = ""
                    }
                    // Rounded to a whole number for both payloads, e.g. 499.6 becomes "500"; a
                    // zero fare puts "0" in the map and leaves Fare out of the bundle.
                    if (getReturnFare() != 0f) {
                        mParams["Fare"] =
                            getReturnFare().roundToInt().toString() + ""
                        bundle.putString(
                            "Fare",
                            getReturnFare().roundToInt().toString() + ""
                        )
                    } else {
                        mParams["Fare"] = "0"
                    }
                    // Operator discount plus the card discount text parsed as a float, e.g. 20 and
                    // "30" give 50.0; with no card discount the result is 0 even if the operator
                    // discount is non-zero. Non-numeric card text makes toFloat throw
                    // NumberFormatException.
                    val otherDiscount = if (getReturnJourneySearchData() != null) {
                        if (getReturnJourneySearchData()?.getCatCardDiscount() != null && !getReturnJourneySearchData()?.getCatCardDiscount().equals("", ignoreCase = true)) {
                            getReturnOperatorDiscount() + getReturnJourneySearchData()?.getCatCardDiscount()!!
                                .toFloat()
                        } else {
                            0f
                        }
                    } else {
                        0f
                    }
                    // Zero or negative totals are reported as "NA"; positive ones as the float
                    // text, e.g. "50.0". This key goes only into the map.
                    if (otherDiscount > 0) {
                        mParams["Other Discounts"] = "" + otherDiscount
                    } else {
                        mParams["Other Discounts"] = "NA"
                    }
                    // Coupon code and insurance come from the onward search data, not the return
                    // data, and both payloads get "NA" when absent.
                    if (getOnwardJourneySearchData() != null) {
                        if (getOnwardJourneySearchData()?.getCouponCode() != null) {
                            mParams["Coupon Code"] =
                                getOnwardJourneySearchData()?.getCouponCode()!!
                            bundle.putString(
                                "Coupon Code",
                                getOnwardJourneySearchData()?.getCouponCode()
                            )
                        } else {
                            mParams["Coupon Code"] = "NA"
                            bundle.putString("Coupon Code", "NA")
                        }
                    } else {
                        mParams["Coupon Code"] = "NA"
                        bundle.putString("Coupon Code", "NA")
                    }
                    // When the insurance flag is true the amount must be non-null, because the !!
                    // assertion throws otherwise.
                    if (getOnwardJourneySearchData()?.isInsuranceCheck == true) {
                        mParams["Insurance"] = getOnwardJourneySearchData()?.insuranceAmount!!
                        bundle.putString(
                            "Insurance",
                            getOnwardJourneySearchData()?.insuranceAmount
                        )
                    } else {
                        mParams["Insurance"] = "NA"
                        bundle.putString("Insurance", "NA")
                    }
                    // Contact details come from the first passenger only and go only into the map;
                    // a non-null list must have at least one entry, since get(0) on an empty
                    // ArrayList throws.
                    if (getPassengerDetailsList() != null) {
                        if (getPassengerDetailsList()?.get(0) != null) {
                            if (getPassengerDetailsList()?.get(0)!!.email != null) {
                                if (getPassengerDetailsList()?.get(0)!!.email != "") {
                                    mParams["Email"] = getPassengerDetailsList()?.get(0)!!.email
                                } else {
                                    mParams["Email"] = ""
                                }
                            } else {
                                mParams["Email"] = ""
                            }
                            if (getPassengerDetailsList()?.get(0)!!.mobilenumber != null) {
                                if (getPassengerDetailsList()?.get(0)!!.mobilenumber != "") {
                                    mParams["Mobile"] = getPassengerDetailsList()?.get(0)!!.mobilenumber
                                } else {
                                    mParams["Mobile"] = ""
                                }
                            } else {
                                mParams["Mobile"] = ""
                            }
                        } else {
                            mParams["Email"] = ""
                            mParams["Mobile"] = ""
                        }
                    } else {
                        mParams["Email"] = ""
                        mParams["Mobile"] = ""
                    }
                    if (getReturnJourneySearchData() != null) {
                        if (getReturnJourneySearchData()?.getSourceName() != null) {
                            if (getReturnJourneySearchData()?.getDestinationName() != null) {
                                mParams["Route"] =
                                    getReturnJourneySearchData()?.getSourceName() + " - " + getReturnJourneySearchData()?.getDestinationName()
                                bundle.putString(
                                    "Route",
                                    getReturnJourneySearchData()?.getSourceName() + " - " + getReturnJourneySearchData()?.getDestinationName()
                                )
                            } else {
                                mParams["Route"] = ""
                                bundle.putString("Route", "")
                            }
                        } else {
                            mParams["Route"] = ""
                            bundle.putString("Route", "")
                        }
                    } else {
                        mParams["Route"] = ""
                        bundle.putString("Route", "")
                    }
                    // Tags the revenue event with the shared trip-type label set to the return
                    // value.
                    mParams[Constants.tripTypeLabel] = Constants.returnLabel
                    // Revenue is taken from the return fare as read here; later steps do not
                    // change it.
                    var sf = getReturnFare()
                    // The gating check at the top already requires a return date, so on this path
                    // return_date carries that date.
                    if (getOnwardJourneySearchData() != null) {
                        if (getOnwardJourneySearchData()?.getRdate() != null) {
                            bundle.putString(
                                "return_date",
                                getOnwardJourneySearchData()?.getRdate()
                            )
                        } else {
                            bundle.putString("return_date", "NO")
                        }
                    } else {
                        bundle.putString("return_date", "NO")
                    }
                    // Boarding and dropping details come from the onward search data, and each key
                    // is left out of the bundle when its value is null.
                    if (getOnwardJourneySearchData() != null) {
                        if (getOnwardJourneySearchData()?.getBoardingName() != null) {
                            bundle.putString(
                                "boarding_point",
                                getOnwardJourneySearchData()?.getBoardingName()
                            )
                        }
                        if (getOnwardJourneySearchData()?.getBoardingTime() != null) {
                            bundle.putString(
                                "boarding_time",
                                getOnwardJourneySearchData()?.getBoardingTime()
                            )
                        }
                    }
                    if (getOnwardJourneySearchData() != null) {
                        if (getOnwardJourneySearchData()?.getDroppingName() != null) {
                            bundle.putString(
                                "dropping_point",
                                getOnwardJourneySearchData()?.getDroppingName()
                            )
                        }
                        if (getOnwardJourneySearchData()?.getEndTime() != null) {
                            bundle.putString(
                                "dropping_time",
                                getOnwardJourneySearchData()?.getEndTime()
                            )
                        }
                    }
                    // "YES" only when the search bundle exists and its return recommendation flag
                    // is true; otherwise "NO".
                    if (getSearchBundle() != null) {
                        if (getSearchBundle()?.isReturnRecoShown == true) {
                            bundle.putString("reco_shown", "YES")
                        } else {
                            bundle.putString("reco_shown", "NO")
                        }
                    } else {
                        bundle.putString("reco_shown", "NO")
                    }
                    if (getReturnServiceDetails()?.isRecommendedBindStatus == true) {
                        bundle.putString("reco_selected", "YES")
                    } else {
                        bundle.putString("reco_selected", "NO")
                    }
                    // If the return service details are null, toString on the null result puts the
                    // text "null" under this key.
                    bundle.putString(
                        "reco_selected_position",
                        (getReturnServiceDetails()?.getRecommendedBindPosition()).toString()
                    )
                    // toLong truncates before rounding, so a fare of 1234.9 becomes 1234 and is
                    // reported as revenue 1234, not 1235.
                    sessionManager.trackEventWithRevenue(
                        "Purchase Completed",
                        mParams,
                        sf.toLong().toFloat().roundToInt()
                    )
                    // The Purchase event is logged before the first-booking branch changes
                    // Operator_name to the onward operator in the same bundle.
                    sessionManager.logFirebaseEvent("Purchase", bundle)
                    if (sessionManager.isFirstBooking()) {
                        bundle.putString(
                            "Operator_name",
                            getOnwardServiceDetails()?.getTravelerAgentName()
                        )
                        sessionManager.logFirebaseEvent(
                            "first_booking",
                            bundle
                        )
                        sessionManager.printLog(
                            "FirebaseEvents-first_booking",
                            bundle.toString()
                        )
                        // Clearing the flag means later calls skip the first_booking event unless
                        // the flag is set true again.
                        sessionManager.setFirstBooking(false)
                    }
                    // When the first-booking branch ran, this prints the bundle as modified there,
                    // with the onward operator name.
                    sessionManager.printLog("FirebaseEvents-Purchase", bundle.toString())
                }
            }
        }
    }

    /**
     * A null or empty list does nothing; every element must be non-null because of the !!
     * assertions. A null ticketNo leaves each record's existing ticket number as it was.
     * loginStatus is "1" when a user is stored in preferences and "0" otherwise, and save is
     * called on each element in list order.
     */
    fun updateFarePaymentSources(
        farePaymentSourcesResponse: ArrayList<FarePaymentSourcesResponse?>?,
        ticketNo: String?
    ) {
        if (farePaymentSourcesResponse != null && farePaymentSourcesResponse.size > 0) {
            for (i in farePaymentSourcesResponse.indices) {
                if (ticketNo != null) farePaymentSourcesResponse[i]!!.ticketNo =
                    ticketNo
                if (farePaymentSourcesResponse[i]!!.amount != null) farePaymentSourcesResponse[i]!!.amount =
                    farePaymentSourcesResponse[i]!!.amount
                if (farePaymentSourcesResponse[i]!!.title != null) farePaymentSourcesResponse[i]!!.title =
                    farePaymentSourcesResponse[i]!!.title
                if (farePaymentSourcesResponse[i]!!.type != null) farePaymentSourcesResponse[i]!!.type =
                    farePaymentSourcesResponse[i]!!.type
                if (farePaymentSourcesResponse[i]!!.fareType != null) farePaymentSourcesResponse[i]!!.fareType =
                    farePaymentSourcesResponse[i]!!.fareType
                if (farePaymentSourcesResponse[i]!!.pgMode != null) farePaymentSourcesResponse[i]!!.pgMode =
                    farePaymentSourcesResponse[i]!!.pgMode
                farePaymentSourcesResponse[i]!!.loginStatus =
                    if (sessionManager.user != null) "1" else "0"
                farePaymentSourcesResponse[i]!!.save()
            }
        }
    }

    /**
     * The three fields have no initializers, so they are assigned here before any method can use
     * them; both objects come from getInstance calls rather than being created per view model.
     */
    init {
        this.application = application
        sessionManager = AppPreferences.getInstance()
        confirmationData =
            ABConfirmationActivityViewModelData.getInstance()
    }
}
