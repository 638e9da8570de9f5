/*
 * Fills a confirmation view model from the launching intent and then decides whether to show a
 * failure screen, hand an already successful ticket response to handleTicketResponse, or submit a
 * new ticket request. loadFromIntent first stores any operator ticket response from
 * "abPaymentTicketDetails", because the later "Success" checks read it back from the view model.
 * It then follows one of two intent shapes, a "failure_order" bundle or a "paymentInfo" bundle.
 * Either one becomes uiModel.bundle, which a shared tail reads for search, passenger, payment,
 * coupon, insurance and UPI settings. The tail ends by deriving per-seat onward and return fares
 * from the payment request.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.animation.Animation
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.TicketViewModel
import com.app.abhibus.R
import com.orm.SugarRecord

/**
 * Screen that turns a finished or failed payment into a confirmation state; all state it keeps
 * between calls is the fields below plus what it writes into the confirmation view model.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    /**
     * Holds the bundle chosen from the intent ("failure_order" or "paymentInfo"); every later
     * bundle read goes through uiModel.bundle, so it must be assigned before the shared tail runs.
     */
    private val uiModel = ABConfirmationActivityUIModel()
    /**
     * Filled from the search bundle's onwardSelectedArray and may become null if that array or the
     * search bundle is null.
     */
    private var passengerNames : ArrayList<String>? = arrayListOf()
    /**
     * Filled from the search bundle's returnSelectedArray, so it is null when no return selection
     * exists.
     */
    private var passengerList : ArrayList<String>? = arrayListOf()
    /**
     * Set from the "isRescheduleBooking" intent extra, defaulting to false when the extra is
     * absent.
     */
    private var bookingDone : Boolean=false
    /**
     * Cached preferences singleton, used for the user check in the "paymentInfo" branch; other
     * lines call AppPreferences.getInstance() directly.
     */
    private val preferences = AppPreferences.getInstance()
    /**
     * Reads every intent input into the view model in a fixed order: the operator response first,
     * then the error messages, then the branch bundle, then shared fields, and finally fares.
     * Later steps read values that earlier setters stored.
     */
    private fun loadFromIntent() {
        try {
            // The bundle key and the inner "getTicketResponse" key are both optional; when either
            // is missing, the view model gets a null operator bundle, and the status checks
            // further down treat that as "not Success".
            val ab_payment_requestBundle: Bundle? =
                intent.getBundleExtra("abPaymentTicketDetails")
            if (ab_payment_requestBundle != null) {
                var getTicketResponse: GetTicketResponse? = null
                if (ab_payment_requestBundle.containsKey("getTicketResponse")) getTicketResponse =
                    ab_payment_requestBundle.getSerializable("getTicketResponse") as GetTicketResponse?
                getConfirmationViewModel().setAbPaymentOperatorBundle(getTicketResponse)
            }
        } catch (e: Exception) {
            // Any failure here is printed and ignored, so loading continues with whatever operator
            // bundle was set, possibly none.
            e.printStackTrace()
        }
        // Starts as an empty list so the matching loop below sees no records if the database read
        // fails.
        var message: List<ABPaymentErrorMessage?>? =
            ArrayList()
        try {
            // Loads every stored ABPaymentErrorMessage row; a failing read or cast is caught and
            // leaves the empty list in place.
            message =
                SugarRecord.listAll(ABPaymentErrorMessage::class.java) as ArrayList<ABPaymentErrorMessage?>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A "failure_order" bundle takes precedence; "paymentInfo" is only read when it is absent.
        if (intent.getBundleExtra("failure_order") != null) {
            uiModel.bundle = intent.getBundleExtra("failure_order")
            getConfirmationViewModel().setBundle(uiModel.bundle)
            // The cast is non-null, so this branch expects "searchBundle" to be present in the
            // failure bundle; the shared tail later reads the same keys again from uiModel.bundle.
            getConfirmationViewModel().updateSearchBundle(
                uiModel.bundle?.getSerializable("searchBundle") as ABSearchBundle
            )
            passengerNames = getConfirmationViewModel().getSearchBundle()?.onwardSelectedArray
            passengerList =
                getConfirmationViewModel().getSearchBundle()?.returnSelectedArray
            getConfirmationViewModel().setFare(
                getConfirmationViewModel().getSearchBundle()
                    ?.onwardReturnTotalAmount.toString()
            )
            getConfirmationViewModel().setPassengerDetailsList(
                uiModel.bundle
                    ?.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo?>
            )
            getConfirmationViewModel().setAbPaymentResponse(
                uiModel.bundle
                    ?.getSerializable("ABPaymentResponse") as ABPaymentResponse
            )
            getConfirmationViewModel().setAbPaymentRequest(
                uiModel.bundle
                    ?.getSerializable("ABPaymentRequest") as ABPaymentRequest
            )
            if (uiModel.bundle != null) {
                // Bundle.getBoolean returns false when "isPrimeSwitch" is missing, so prime
                // handling is off by default.
                getConfirmationViewModel().setPrimeSwitch(uiModel.bundle!!.getBoolean("isPrimeSwitch"))
            }
            // This branch checks the user through the view model, while the "paymentInfo" branch
            // checks preferences.user.
            if (getConfirmationViewModel().getUser() != null && getConfirmationViewModel().isPrimeSwitch()) {
                if (AppPreferences.getInstance().inauguralOffer != null) {
                    val id =
                        AppPreferences.getInstance().inauguralOffer
                            .split("-").toTypedArray()
                    getConfirmationViewModel().setPrimeId(id[0])
                }
            }
            // The failure case id is stored only when "failure_order" carries "failure_case_id";
            // without it the fallback branch below is taken.
            val failureCaseId = uiModel.bundle?.getString("failure_case_id")
            if (failureCaseId != null) {
                getConfirmationViewModel().setFailureCaseId(failureCaseId)
                // Every record whose caseId equals the failure case id, ignoring case, overwrites
                // the messages. With two matching rows, the last one in list order wins. If no row
                // matches, neither message is set here.
                if (message!!.isNotEmpty()) {
                    for (m in message) {
                        if (m!!.caseId != null && m.caseId.equals(
                                getConfirmationViewModel().getFailureCaseId(),
                                ignoreCase = true
                            )
                        ) {
                            if (m.message1 != null) getConfirmationViewModel().setMessage1(
                                m.message1
                            )
                            // A matching record with no message2 falls back to the payment_error
                            // string resource, the same text used when no messages are stored at
                            // all.
                            if (m.message2 != null) getConfirmationViewModel().setMessage2(
                                m.message2
                            ) else getConfirmationViewModel().setMessage2(getString(R.string.payment_error))
                        }
                    }
                } else {
                    getConfirmationViewModel().setMessage2(getString(R.string.payment_error))
                }

                val showUnsuccessfulBookingsTab: Boolean = AppPreferences.getInstance().isShowUnsuccessfulBookingsTab()
                // Passes the values just stored in the view model; message1 reaches the screen as
                // whatever the view model held if no record supplied it.
                showFailureScreen(
                    getConfirmationViewModel().getFailureCaseId(),
                    getConfirmationViewModel().getMessage1(),
                    getConfirmationViewModel().getMessage2()
                )
            } else {
                // Tracks this event before choosing between reusing a stored response and calling
                // the network.
                AppPreferences.getInstance()
                    .trackEvent("CONFIRMATION", "CONFIRMATION TICKET CALL FAILURE CASE")
                // The comparison is exact and case-sensitive, so only a status of "Success" skips
                // the ticket request.
                if (getConfirmationViewModel().getPaymentOperatorBundle() != null && getConfirmationViewModel().getPaymentOperatorBundle()?.status == "Success") {
                    handleTicketResponse(getConfirmationViewModel().getPaymentOperatorBundle())
                } else {
                    // Without a network connection, no request is made and a "Network" error state
                    // shows the no_internet_connection text instead.
                    if (AppPreferences.getInstance().isNetworkConnected) getConfirmationViewModel().submitTicketRequest() else {
                        val errorMsg: String = getString(R.string.no_internet_connection)
                        showErrorState("Network", errorMsg)
                    }
                }
            }
        }
        else {
            // In this branch the shared tail dereferences uiModel.bundle with !!, so this path
            // expects the "paymentInfo" bundle to be present.
            uiModel.bundle = intent.getBundleExtra("paymentInfo")
            getConfirmationViewModel().setBundle(uiModel.bundle)
            if (uiModel.bundle != null) {
                getConfirmationViewModel().setPrimeSwitch(uiModel.bundle!!.getBoolean("isPrimeSwitch"))
            }
            if (preferences.user != null && getConfirmationViewModel().isPrimeSwitch()) {
                if (AppPreferences.getInstance().primeId != null) {
                    // The prime id comes straight from preferences here, not from splitting the
                    // inaugural offer as in the failure branch.
                    getConfirmationViewModel().setPrimeId(AppPreferences.getInstance().primeId)
                }
            }
        }
        // The search bundle is set again from uiModel.bundle whichever branch ran, so the failure
        // branch's earlier values are replaced by the same data.
        getConfirmationViewModel().updateSearchBundle(uiModel.bundle?.getSerializable("searchBundle") as ABSearchBundle)
        passengerNames =
            getConfirmationViewModel().getSearchBundle()?.onwardSelectedArray
        passengerList =
            getConfirmationViewModel().getSearchBundle()?.returnSelectedArray
        bookingDone = intent.getBooleanExtra("isRescheduleBooking",false)
        getConfirmationViewModel().setFare(
            getConfirmationViewModel().getSearchBundle()?.onwardReturnTotalAmount.toString()
        )
        getConfirmationViewModel().setPassengerDetailsList(
            uiModel.bundle?.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo?>
        )
        getConfirmationViewModel().setAbPaymentResponse(uiModel.bundle?.getSerializable("ABPaymentResponse") as ABPaymentResponse)
        getConfirmationViewModel().setAbPaymentRequest(uiModel.bundle?.getSerializable("ABPaymentRequest") as ABPaymentRequest)
        // These boolean flags default to false when their keys are missing from the bundle.
        getConfirmationViewModel().setFastFilmSelected(uiModel.bundle!!.getBoolean("is_fastFilm_selected"))
        getConfirmationViewModel().setCouponCodeApplied(uiModel.bundle!!.getBoolean("isCouponCodeApplied"))
        getConfirmationViewModel().setEnabledWhatsApp(uiModel.bundle!!.getBoolean("isEnabledWhatsApp"))
        getConfirmationViewModel().setComplementaryInsurance(uiModel.bundle!!.getBoolean("isComplementaryInsurance"))
        getConfirmationViewModel().setGeneralInsurance(uiModel.bundle!!.getBoolean("isGeneralInsurance"))
        // Optional strings are only copied when present, so a missing key leaves the view model's
        // previous value untouched.
        if (uiModel.bundle != null && uiModel.bundle!!.getString("insurancePartnerName") != null) {
            getConfirmationViewModel().setInsurancePartnerName(
                uiModel.bundle!!.getString(
                    "insurancePartnerName"
                )!!
            )
        }
        if (uiModel.bundle != null && uiModel.bundle!!.getString("couponCode") != null) {
            getConfirmationViewModel().setCouponCode(uiModel.bundle!!.getString("couponCode")!!)
        }
        getConfirmationViewModel().setNetBank(uiModel.bundle!!.getBoolean("netBank"))
        getConfirmationViewModel().setContactNumberChanged(uiModel.bundle!!.getBoolean("isContactNumberChanged"))
        if (uiModel.bundle != null && uiModel.bundle!!.getString("paymentModeName") != null) {
            getConfirmationViewModel().setPaymentModeName(
                uiModel.bundle!!.getString(
                    "paymentModeName"
                )!!
            )
        }
        getConfirmationViewModel().setShouldSave(uiModel.bundle!!.getBoolean("shouldSave"))
        if (uiModel.bundle != null && uiModel.bundle!!.getString("cardType") != null) {
            getConfirmationViewModel().setCardType(uiModel.bundle!!.getString("cardType")!!)
        }
        if (uiModel.bundle != null && uiModel.bundle!!.getString("cardMake") != null) {
            getConfirmationViewModel().setCardMake(uiModel.bundle!!.getString("cardMake")!!)
        }
        getConfirmationViewModel().setSavedCard(uiModel.bundle!!.getBoolean("isSavedCard"))
        if (uiModel.bundle != null) {
            // getDouble returns 0.0 when "fastFilmAmount" is missing.
            getConfirmationViewModel().setFastFilmAmount(uiModel.bundle!!.getDouble("fastFilmAmount"))
        }
        getConfirmationViewModel().setTopUPIOption(uiModel.bundle!!.getBoolean("isTopUPIOption", false))
        if (uiModel.bundle != null && uiModel.bundle!!.getString("upiAppName", null) != null) getConfirmationViewModel().setUpiAppName(
            uiModel.bundle!!.getString("upiAppName")!!
        )
        if (uiModel.bundle != null && uiModel.bundle!!.getString("upiUserName", null) != null) {
            getConfirmationViewModel().setUpiUserName(uiModel.bundle!!.getString("upiUserName")!!)
        }
        getConfirmationViewModel().setEnteredManualUPI(
            uiModel.bundle!!.getBoolean("isEnteredManualUPI", false)
        )
        if (uiModel.bundle != null && uiModel.bundle!!.getString("upiId") != null) {
            getConfirmationViewModel().setUpiId(uiModel.bundle!!.getString("upiId")!!)
        }
        getConfirmationViewModel().setBackPressed(
            uiModel.bundle!!.getBoolean("isBackPressed",false)
        )
        if (uiModel.bundle != null && uiModel.bundle!!.getString("couponCodeSource") != null) {
            getConfirmationViewModel().setCouponCodeSource(
                uiModel.bundle!!.getString(
                    "couponCodeSource"
                )!!
            )
        }
        // Unlike the neighbouring settings, this flag and the gateway and payment reference values
        // below come from intent extras, not from the bundle.
        getConfirmationViewModel().setBackPressedAtPaymentStatus(
            intent.getBooleanExtra(
                "isBackPressedAtPaymentStatus",
                false
            )
        )
        getConfirmationViewModel().setFirstPurchase(AppPreferences.getInstance().isFirstPurchase)

        if (intent.getStringExtra("usedGateWay") != null) {
            getConfirmationViewModel().setUsedGateWay(intent.getStringExtra("usedGateWay")!!)
        }
        if (intent.getStringExtra("usedGateWayId") != null) {
            getConfirmationViewModel().setUsedGateWayId(
                intent.getStringExtra(
                    "usedGateWayId"
                )!!
            )
        }
        if (intent.getStringExtra("paymentRefId") != null) {
            getConfirmationViewModel().setPaymentRefId(
                intent.getStringExtra(
                    "paymentRefId"
                )!!
            )
        }
        // This block only runs for the "paymentInfo" path. A null operator bundle, a null status,
        // or any status other than "Success" leads to a ticket request; otherwise the stored
        // response is handled directly.
        if (intent.getBundleExtra("paymentInfo") != null) {
            if ((getConfirmationViewModel().getPaymentOperatorBundle() == null ||
                        getConfirmationViewModel().getPaymentOperatorBundle()?.status == null ||
                        getConfirmationViewModel().getPaymentOperatorBundle()?.status != "Success")
            ) {
                if (AppPreferences.getInstance().isNetworkConnected) getConfirmationViewModel().submitTicketRequest() else {
                    val errorMsg: String = getString(R.string.no_internet_connection)
                    showErrorState("Network", errorMsg)
                }
            } else {
                // Re-copies the gateway extras from the intent just before handleTicketResponse,
                // so they are in place when it runs.
                if (intent.getStringExtra("usedGateWay") != null) {
                    getConfirmationViewModel().setUsedGateWay(intent.getStringExtra("usedGateWay")!!)
                }
                if (intent.getStringExtra("usedGateWayId") != null) {
                    getConfirmationViewModel().setUsedGateWayId(
                        intent.getStringExtra(
                            "usedGateWayId"
                        )!!
                    )
                }
                if (intent.getStringExtra("paymentRefId") != null) {
                    getConfirmationViewModel().setPaymentRefId(
                        intent.getStringExtra(
                            "paymentRefId"
                        )!!
                    )
                }
                handleTicketResponse(getConfirmationViewModel().getPaymentOperatorBundle())
            }
            // The paid amount is only read on the "paymentInfo" path.
            if (uiModel.bundle?.getString("paidAmount") != null) getConfirmationViewModel().setPaidAmount(
                uiModel.bundle!!.getString("paidAmount")!!
            )
        }

        // The discount text must parse as a float; for example "12.5" becomes 12.5f, and an empty
        // string is skipped.
        if (uiModel.bundle?.getString("operator_discount") != null && uiModel.bundle?.getString(
                "operator_discount"
            )!!.isNotEmpty()
        ) getConfirmationViewModel().setOperatorDiscount(
            uiModel.bundle?.getString("operator_discount")!!.toFloat()
        )
        // Same rule for the return-leg discount: it is skipped when null or equal to "", and
        // parsed as a float otherwise.
        if (uiModel.bundle?.getString("returnOperator_discount") != null && !uiModel.bundle?.getString("returnOperator_discount")
                .equals("", ignoreCase = true)
        ) getConfirmationViewModel().setReturnOperatorDiscount(
            uiModel.bundle?.getString("returnOperator_discount")!!.toFloat()
        )

        // When the request's paymentMode is "11", the fare string is divided by 100; for example
        // "45000" becomes "450.0".
        if ((!TextUtils.isEmpty(getConfirmationViewModel().getFare()) &&
                    getConfirmationViewModel().getPaymentRequest() != null &&
                    getConfirmationViewModel().getPaymentRequest()?.paymentMode != null && getConfirmationViewModel().getPaymentRequest()?.paymentMode.equals(
                "11",
                ignoreCase = true
            ))
        ) {
            getConfirmationViewModel().setFare(
                (getConfirmationViewModel().getFare()
                    .toFloat() / 100).toString()
            )
        }

        // Runs after upiId and upiUserName were copied above, since the UPI request reads them
        // back from the view model.
        if (getConfirmationViewModel().isEnteredManualUPI()) getConfirmationViewModel().requestUpiPayment(
            getConfirmationViewModel().getUpiId(), getConfirmationViewModel().getUpiUserName()
        )
        // The extra is cast to a list of discount tags, so anything else stored under
        // "blockOffers" would fail the cast.
        if (intent.getSerializableExtra("blockOffers") != null) getConfirmationViewModel().setBlockOffers(
            intent.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>
        )
        // Check if booking from Quick Booking section
        getConfirmationViewModel().setFromQuickBooking(intent.getBooleanExtra("fromQuickBooking", false))

        // Sum the per-seat fares of the onward and return journeys
        try {
            // The onward total is reset to 0 before summing, so the result depends only on the
            // current selectedSeatFares string.
            if (getConfirmationViewModel().getPaymentRequest() != null && getConfirmationViewModel().getPaymentRequest()?.selectedSeatFares != null) {
                getConfirmationViewModel().setOnwardFare(0.0F)

                // Fares are comma-separated without trimming; an empty string splits into one
                // empty entry, whose toFloat throws and sends control to the catch.
                val seats = getConfirmationViewModel().getPaymentRequest()?.selectedSeatFares?.split(",")?.toTypedArray()
                if (seats!!.isNotEmpty()) {
                    // The single fare is the first seat's fare. For "500,450", singleFare is 500
                    // and onwardFare ends at 950.
                    getConfirmationViewModel().setSingleFare(seats[0].toFloat())
                    for (seat in seats) {
                        getConfirmationViewModel().setOnwardFare(getConfirmationViewModel().getOnwardFare() + seat.toFloat())
                    }
                }

                // The return totals are only recomputed when the request has an rtn part with seat
                // fares; otherwise the view model's return fare is left as it was.
                if (getConfirmationViewModel().getPaymentRequest()?.rtn != null && getConfirmationViewModel().getPaymentRequest()?.rtn?.selectedSeatFares != null) {
                    getConfirmationViewModel().setReturnFare(0.0F)

                    // Same parsing as the onward leg. For "300,300,300", returnSingleFare is 300
                    // and returnFare ends at 900.
                    val seats = getConfirmationViewModel().getPaymentRequest()?.rtn!!.selectedSeatFares.split(",").toTypedArray()
                    if (seats.isNotEmpty()) {
                        getConfirmationViewModel().setReturnSingleFare(seats[0].toFloat())
                        for (seat in seats) {
                            getConfirmationViewModel().setReturnFare(getConfirmationViewModel().getReturnFare() + seat.toFloat())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse failure on either leg zeroes all four fare values, including an onward
            // total that had already been computed successfully.
            getConfirmationViewModel().setSingleFare(0.0F)
            getConfirmationViewModel().setReturnSingleFare(0.0F)
            getConfirmationViewModel().setOnwardFare(0.0F)
            getConfirmationViewModel().setReturnFare(0.0F)
        }
    }

}
