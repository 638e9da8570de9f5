/*
 * Validates the passenger form, checks passenger ages against the trip's minimum age and, when
 * asked, computes RTC concession totals and starts checkout through the view model. It also resets
 * section visibility, builds the journey header, prefills contact fields, applies the WhatsApp
 * opt-in and assured-cancellation choice, and shows the login dialog and login sheet. The flags
 * behind payment-gateway eligibility are private and are set only through the companion's static
 * setters, which Java callers can reach; isGatewayEnabled then reads them. validateAndProceed sets
 * isBookingInProgress and isFormLocked and disables the continue button, and resetFormVisibility
 * enables the button again.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.PassengerDetailAdapter
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.TTDIdProofType
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.orm.SugarRecord
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

// Part of the passenger details screen: validates the passenger form and
// proceeds to payment, manages visibility of the form sections, the login
// sheet and dialogs, journey header and WhatsApp and assured-charge options.
// Members used here and declared elsewhere in the class:
//   fun resetValidationErrors()
//   fun bindPrimeDetails()
//   fun getAppManager(): AppPreferences
//   fun applyAssuredCancellation()
//   fun removeAssuredCancellation()
//   fun validateBookingForm(): Boolean
//   fun setBottomPanelExpanded(value: Int)
//   fun onLoginCancelClicked(dialog: DialogInterface, which: Int)
//   fun getDataBinding(): ABPassengerInfoFragmentBinding
@StabilityInferred(parameters = 0)
class ABPassengerInfoFragment : BaseActivity(), PassengerSyncAsync.PassengerSyncListener,
    FeedbackToggleListener, PassengerListener, HireBusCallback, HireBusListener,
    ConcessionAdapter.ConcessionSelectionListener, ABApiClient.CouponListener {

    /**
     * Shared with other parts of the class: it holds the passenger list, selected seats, trip and
     * search data, and it runs the fare and checkout calls made here.
     */
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var isFareLocked = false
    private var isPrimeSwitchOn = false
    private var isAgentBooking = false
    private var calendar: Calendar? = null
    private var isMultiPassenger = false
    private var passengerAdapter: PassengerDetailAdapter? = null
    /**
     * Scratch list refilled by refreshIdProofs on every call, one ID number per passenger that has
     * an ID proof.
     */
    private val idProofNumbers = ArrayList<String?>()
    private var isTtdEnabled = false
    private var isModified = false
    /**
     * Dismissed at the start of validateAndProceed unless a booking is in progress and the form is
     * unlocked.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Holds the most recent login-required dialog; each call to showLoginRequiredDialog replaces
     * it.
     */
    private var alertDialog2: AlertDialog? = null
    private var billingAddressBundle: Bundle? = null
    private var twidPayResponse: ABTwidPayResponse? = null
    private var totalFare2 = 0f
    private var isPhonePeUpiRegistered = false
    private var hasDiscount = false
    private var isPaisaAppInstalled = false
    private var isCredChecked = false

    // Outcome of the last age check: someone meets the minimum age / someone is below it
    private var anyAboveMinAge = false
    private var isConcessionApplicable = false

    private var isFormLocked = false
    private var isBookingInProgress = false
    private var slotDisplayText: String? = null

    // =========================================================================
    // Validation + proceed-to-payment
    // =========================================================================

    private fun validateAndProceed(navigateAfterValidation: Boolean): Boolean {
        val passengerList: ArrayList<ABPassengerInfo>
        var minAge = "12"
        var proceed: Boolean

        getDataBinding().ageErrorLayout.visibility = View.GONE
        // The old dialog is closed when no booking is running, or when the form is locked.
        if (!isBookingInProgress || isFormLocked) {
            if (alertDialog != null) {
                if (alertDialog!!.isShowing) {
                    alertDialog!!.dismiss()
                }
            }
        }

        // validateBookingForm is expected to show its own errors, so nothing more is shown here.
        if (!validateBookingForm()) return true

        resetValidationErrors()

        // When isMultiPassenger is false the method collapses the bottom panel and returns true,
        // so it never runs the age check or checkout.
        if (!isMultiPassenger) {
            setBottomPanelExpanded(0)
            return true
        }

        setBottomPanelExpanded(View.GONE)
        setBottomPanelExpanded(View.GONE)

        passengerList = viewModel.getPassengerInfoList()

        // The primary passenger gets its contact fields from the form: analyticsParams holds the
        // mobile number and refundCard holds the email.
        val primary = passengerList[0]
        getDataBinding().ageErrorLayout.visibility = View.GONE
        primary.mobilenumber = getDataBinding().analyticsParams.text.toString()
        primary.email = getDataBinding().refundCard.text.toString()

        // Falls back to "12" when there is no seat-list response or it has no minAge.
        minAge = if (viewModel.onwardSeatListResponse != null) {
            if (viewModel.onwardSeatListResponse!!.minAge != null) viewModel.onwardSeatListResponse!!.minAge else "12"
        } else {
            "12"
        }

        // Flags are recomputed only when every selected seat has a passenger entry; if the counts
        // differ, both flags keep their values from the previous call.
        if (passengerList.size == viewModel.onwardSelectedArray.size) {
            anyAboveMinAge = false
            isConcessionApplicable = false
            val n = passengerList.size
            for (i in 0 until n) {
                val ageStr: String? = passengerList[i].age
                // A blank or missing age counts as meeting the minimum. For example, with minAge
                // "12" and ages "8" and "30", both flags become true, so the booking can go on and
                // the concession path is used later.
                if (ageStr == null || ageStr.length == 0 ||
                    Integer.parseInt(passengerList.get(i).age) >= Integer.parseInt(minAge)
                ) {
                    anyAboveMinAge = true
                } else {
                    isConcessionApplicable = true
                }
            }
        }

        // At least one passenger must meet the minimum age; otherwise an error naming minAge is
        // shown, with wording that depends on whether there is one passenger or several.
        if (anyAboveMinAge) {
            getDataBinding().ageErrorLayout.visibility = View.GONE
            passengerList.removeAt(0)
            passengerList.add(0, primary)
        } else {
            if (passengerList.size == 1) {
                getDataBinding().ageErrorLayout.visibility = View.VISIBLE
                getDataBinding().ageErrorText.text = getString(R.string.lessAge_validation) + " " + minAge + " years"
                return true
            } else {
                getDataBinding().ageErrorLayout.visibility = View.VISIBLE
                getDataBinding().ageErrorText.text = getString(R.string.adultage_validatin) + " " + minAge + " years"
                return true
            }
        }

        // A case-insensitive match against a string resource decides the RTC path used for both
        // the CAT-card check and the total calculation.
        val isRTCService = viewModel.tripDetails.isRTC.equals(getString(R.string.isRTC), ignoreCase = true)

        // For RTC trips that offer a CAT card and where the card option is tagged "Selected", an
        // empty card number blocks the booking and puts the focus on that field.
        if (isRTCService) {
            proceed = viewModel.tripDetails.isCATAvail.equals(getString(R.string.isCATAvail), ignoreCase = true)
            if (proceed) {
                proceed = getDataBinding().statusChanged.getTag().toString().equals("Selected", ignoreCase = true)
                if (proceed) {
                    if (getDataBinding().droppingMarker.text.toString().equals("", ignoreCase = true)) {
                        getDataBinding().droppingMarker.error = getString(R.string.catcard_validation)
                        getDataBinding().droppingMarker.requestFocus()
                        return true
                    } else {
                        getDataBinding().droppingMarker.error = null
                        getDataBinding().droppingMarker.clearFocus()
                    }
                }
            }
        }

        // The bottom card has to be dealt with before moving on
        if (navigateAfterValidation && isTtdEnabled && !isAgentBooking) {
            getDataBinding().bottomCard.visibility = View.VISIBLE
            return true
        }

        // Check if billing address is provided
        if (getAppManager().getIsBillingEnabled() != null &&
            "1" == getAppManager().getIsBillingEnabled() &&
            navigateAfterValidation && billingAddressBundle == null
        ) {
            Toast.makeText(this, "Please Provide Billing Details", Toast.LENGTH_SHORT).show()
            return true
        }

        if (navigateAfterValidation) {
            try {
                // Calculate totals based on RTC and seat selection
                if (isConcessionApplicable && isRTCService && viewModel.concessionDetails != null &&
                    viewModel.concessionDetails!!.catcardno != null
                ) {
                    if (viewModel.concessionDetails!!.catcardno.length > 0) {
                        viewModel.calculateTotals(viewModel.onwardSelectedArray, 1)
                    }
                } else if (isConcessionApplicable && isRTCService) {
                    viewModel.calculateTotals(viewModel.onwardSelectedArray, 1)
                } else if (isRTCService) {
                    viewModel.calculateTotals(viewModel.onwardSelectedArray, 1)
                }

                // Return-leg totals use mode 2 and the same rules, keyed on the return service's
                // RTC flag.
                if (isConcessionApplicable &&
                    viewModel.returnServiceDetails.isRTC.equals(getString(R.string.isRTC), ignoreCase = true) &&
                    viewModel.concessionDetails != null &&
                    viewModel.concessionDetails!!.catcardno != null
                ) {
                    if (viewModel.concessionDetails!!.catcardno.length > 0) {
                        viewModel.calculateTotals(viewModel.returnSelectedArray, 2)
                    }
                } else if (isConcessionApplicable && viewModel.returnServiceDetails.isRTC != null &&
                    viewModel.returnServiceDetails.isRTC.equals(getString(R.string.isRTC), ignoreCase = true)
                ) {
                    viewModel.calculateTotals(viewModel.returnSelectedArray, 2)
                } else if (viewModel.returnServiceDetails.isRTC != null &&
                    viewModel.returnServiceDetails.isRTC.equals(getString(R.string.isRTC), ignoreCase = true)
                ) {
                    viewModel.calculateTotals(viewModel.returnSelectedArray, 2)
                }

                if (viewModel.searchBundle != null) {
                    // The grand total, which covers any totals recalculated above, is stored on
                    // the search bundle as a string.
                    viewModel.searchBundle!!.onwardReturnServiceTax = viewModel.getGrandTotal().toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Show loader + UI lock
            if (getAppManager().isNetworkConnected()) {
                isBookingInProgress = true
                isFormLocked = true
                showLoader()
                getDataBinding().continueButton.isEnabled = false
                viewModel.setCredCallDone(false)
                viewModel.setLazyOrOlaDone(false)
                viewModel.setDiscountDealCallDone(false)
            }

            // Hand the contact details over and start checkout
            viewModel.setMobileNo(getDataBinding().analyticsParams.text.toString())
            viewModel.setEmailDisplay(true, getDataBinding().refundCard.text.toString())
            // The first passenger's full name is used, or "" when the list is empty or the name is
            // null.
            viewModel.setPassengerName(if ((viewModel.getPassengerInfoList().size > 0) && (viewModel.getPassengerInfoList().get(0).fullname != null)) viewModel.getPassengerInfoList().get(0).fullname else "")
            viewModel.setPrimeSwitch(isPrimeSwitchOn)
            viewModel.submitRequest(true)
        }

        // The mobile number is stored even when navigateAfterValidation is false.
        viewModel.setMobileNo(getDataBinding().analyticsParams.text.toString())

        return false
    }

    /**
     * Puts the form back to its default layout: optional sections hidden, content and summary
     * shown, and the continue button enabled again after validateAndProceed disabled it.
     */
    private fun resetFormVisibility() {
        getDataBinding().ticketNumberText.visibility = View.GONE
        getDataBinding().couponLayout.visibility = View.GONE
        getDataBinding().bottomCard.visibility = View.GONE
        getDataBinding().extraLayout1.visibility = View.GONE
        getDataBinding().feedbackCard.visibility = View.GONE
        getDataBinding().extraLayout2.visibility = View.GONE
        getDataBinding().mode.visibility = View.GONE
        getDataBinding().contentLayout.visibility = View.VISIBLE
        getDataBinding().summaryLayout.visibility = View.VISIBLE
        getDataBinding().hiddenLayout.visibility = View.GONE
        getDataBinding().hiddenLayout2.visibility = View.GONE

        // The agent/GST layout is shown only when the collect-GST setting equals "1", ignoring
        // case.
        if (getAppManager().getCollectGstInfo() != null && "1".equals(getAppManager().getCollectGstInfo(), ignoreCase = true)) {
            getDataBinding().agentLayout.visibility = View.VISIBLE
        } else {
            getDataBinding().agentLayout.visibility = View.GONE
        }

        getDataBinding().continueButton.isEnabled = true
        getDataBinding().fareText.typeface = getAppManager().getAppTypeface()
        getDataBinding().priceText.typeface = getAppManager().getAppTypeface()
    }

    // =========================================================================
    // UI population & form utilities
    // =========================================================================

    private fun updateJourneyHeader() {
        val simpleDate: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var boardingDate: Date? = null
        try {
            var onwardBoarding: String? = null
            // The onward boarding date-time is cut down from "yyyy-MM-dd HH:mm" to "yyyy-MM-dd";
            // if it is absent, the seat-list journey date is used. calendar must be set before
            // this is called.
            if (viewModel.searchBundle!!.getBoardingPointDateTimeOnwardJourney() != null) {
                onwardBoarding = AppPreferences.getInstance().formatDate(
                    "yyyy-MM-dd HH:mm",
                    "yyyy-MM-dd",
                    viewModel.searchBundle!!.getBoardingPointDateTimeOnwardJourney()
                )
            }

            if (onwardBoarding != null) {
                calendar!!.time = simpleDate.parse(onwardBoarding)!!
            } else {
                calendar!!.time = simpleDate.parse(viewModel.onwardSeatListResponse!!.journeyDate)!!
            }
            val dateFormat1 = SimpleDateFormat("yyyy-MMM-dd", Locale.US)
            val serverDate: Calendar? = if (getAppManager().getServerDate() != null) {
                getAppManager().parseCalendar(getAppManager().getServerDate(), "yyyy-MM-dd")
            } else {
                Calendar.getInstance()
            }
            // serverDate is overwritten with the journey date, so the weekday name comes from the
            // journey date and not from the server date.
            serverDate!!.time = calendar!!.time
            val serverFormat = dateFormat1.parse(dateFormat1.format(serverDate.time))
            val formatted: String = dateFormat1.format(calendar!!.time)
            val journeyDate: String = SimpleDateFormat("EEE", Locale.US).format(serverFormat)

            val displayFormat = SimpleDateFormat("HH:mm")
            val displayTime = SimpleDateFormat("hh:mm a", Locale.US)

            // startTime is parsed as 12-hour "hh:mm a" and later printed as 24-hour "HH:mm"; it
            // stays null when startTime is blank.
            boardingDate = (if (viewModel.tripDetails.startTime != null && viewModel.tripDetails.startTime.length != 0) displayTime.parse(viewModel.tripDetails.startTime) else boardingDate)

            // Splitting the "yyyy-MMM-dd" text gives year, month abbreviation and day, which are
            // printed as day, month, year after the weekday.
            val unsSplit = formatted.split("-").toTypedArray()

            var busType: String = viewModel.tripDetails.busTypeName

            // A traveler agent name takes the place of the bus type name when present.
            if (viewModel.tripDetails.travelerAgentName != null) {
                busType = viewModel.tripDetails.travelerAgentName
            }

            val boardingTime: String? = viewModel.searchBundle!!.getOnwardJourneyAbSearchData().getBoardingTime()

            val navText: String
            // The boarding time from the onward search data is preferred; the time parsed from
            // startTime is used only when it is blank.
            if (boardingTime != null && !boardingTime.isBlank()) {
                navText = (journeyDate + " " + unsSplit.get(2) + " " + unsSplit.get(1) + " " + unsSplit.get(0) + ", "
                        + viewModel.searchBundle!!.getOnwardJourneyAbSearchData()
                    .getBoardingTime()
                        + " | " + busType)
            } else {
                navText = (journeyDate + " " + unsSplit.get(2) + " " + unsSplit.get(1) + " " + unsSplit.get(0) + ", "
                        + displayFormat.format(boardingDate)
                        + " | " + busType)
            }
            getDataBinding().journeyHeader.setText(navText)
            // The options menu is rebuilt after the header text changes.
            invalidateOptionsMenu()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives "1" when the activity was opened with the alternate-date cross-sell extra set, and
     * null otherwise.
     */
    private fun getAlternateDateCrossSellFlag(): String? {
        if (getIntent().getBooleanExtra("isFromAlternateDateCrossSell", false)) {
            return "1"
        } else {
            return null
        }
    }

    /**
     * Each field prefers the logged-in user's value and otherwise uses the stored decrypted value.
     * The two try blocks are separate, so a failure with the email does not stop the mobile number
     * from being filled.
     */
    private fun prefillContactDetails() {
        try {
            if (getAppManager().getUser() != null && getAppManager().getUser().email != null) {
                getDataBinding().refundCard.setText(getAppManager().getUser().email)
            } else if (getAppManager().getDecryptedEmail() != null) {
                getDataBinding().refundCard.setText(getAppManager().getDecryptedEmail())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (getAppManager().getUser() != null && getAppManager().getUser().mobileNumber != null) {
                getDataBinding().analyticsParams.setText(getAppManager().getUser().mobileNumber)
            } else if (getAppManager().getDecryptedMobile() != null) {
                getDataBinding().analyticsParams.setText(getAppManager().getDecryptedMobile())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives "1" when the activity was opened with the alternate-route cross-sell extra set, and
     * null otherwise.
     */
    private fun getAlternateRouteCrossSellFlag(): String? {
        if (getIntent().getBooleanExtra("isFromAlternateRouteCrossSell", false)) {
            return "1"
        } else {
            return null
        }
    }

    /**
     * WhatsApp part 0 set to "1" shows the icon, and part 2 decides whether it starts checked and
     * whether the view model has WhatsApp enabled. When part 0 is null or empty, nothing changes
     * here.
     */
    private fun updateWhatsAppOption() {
        if (getAppManager().getWhatsAppObject() != null) {
            if (getAppManager().getWhatsAppPart(0) != null && !TextUtils.isEmpty(getAppManager().getWhatsAppPart(0))) {
                if (getAppManager().getWhatsAppPart(0) == "1") {
                    getDataBinding().whatsAppIcon.visibility = View.VISIBLE
                    if (AppPreferences.getInstance().getWhatsAppPart(2) != null && !TextUtils.isEmpty(getAppManager().getWhatsAppPart(2))) {
                        val enableChecked = getAppManager().getWhatsAppPart(2)
                        if (enableChecked != null && enableChecked == "1") {
                            getDataBinding().whatsAppIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this, R.drawable.ic_whatsapp_yes
                                )
                            )
                            viewModel.setEnabledWhatsApp(true)
                        } else {
                            getDataBinding().whatsAppIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this, R.drawable.ic_whatsapp_no
                                )
                            )
                            viewModel.setEnabledWhatsApp(false)
                        }
                    }
                } else {
                    getDataBinding().whatsAppIcon.visibility = View.GONE
                    getDataBinding().whatsAppLayout.visibility = View.GONE
                }
            }
        } else {
            getDataBinding().whatsAppIcon.visibility = View.GONE
            getDataBinding().whatsAppLayout.visibility = View.GONE
        }

        // The search bundle's enableWhatsApp value "0" wins over the preference settings: it hides
        // the option and turns it off in the view model.
        if ((viewModel.searchBundle != null) &&
            viewModel.searchBundle!!.enableWhatsApp != null && viewModel.searchBundle!!.enableWhatsApp.length != 0 &&
            viewModel.searchBundle!!.enableWhatsApp == "0"
        ) {
            getDataBinding().whatsAppIcon.visibility = View.GONE
            getDataBinding().whatsAppLayout.visibility = View.GONE
            viewModel.setEnabledWhatsApp(false)
        }
    }

    /**
     * Only the first gateway code is checked. It returns false for an empty list, an empty first
     * code, no stored card types, a failed load or no matching card.
     */
    private fun isGatewayEnabled(gateways: ArrayList<String?>?): Boolean {
        if (gateways == null || gateways.size <= 0 || gateways.get(0)!!.length <= 0) {
            return false
        }
        var cardTypes: MutableList<ABPaymentCardType?>?
        try {
            cardTypes = SugarRecord.listAll(ABPaymentCardType::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            cardTypes = null
        }
        if (cardTypes == null || cardTypes.size <= 0) {
            return false
        }
        // Each known card code maps to an eligibility flag or check; a matched card with any other
        // code counts as enabled. For example, a matched card with code "SIMPL" returns
        // hasDiscount, which setSimplEnabled sets.
        val card = ABKUtil.findCardByPgCode(cardTypes, gateways.get(0))
        if (card != null) {
            if (card.citi_PG_Code.equals("phonepe", ignoreCase = true)) {
                return isPhonePeUpiRegistered
            }
            if (card.citi_PG_Code.equals("tez", ignoreCase = true)) {
                return isPaisaAppInstalled
            }
            if (card.citi_PG_Code.equals("SIMPL", ignoreCase = true)) {
                return hasDiscount
            }
            if (card.citi_PG_Code.equals("ctrsesaypay", ignoreCase = true)) {
                return viewModel.isLazyPayEligible()
            }
            if (card.citi_PG_Code.equals("olapostpaid", ignoreCase = true)) {
                return viewModel.isOlaPostEligible()
            }
            if (card.citi_PG_Code.equals("twidpay", ignoreCase = true)) {
                return isCredChecked
            }
            if (card.citi_PG_Code.equals("CRED", ignoreCase = true)) {
                return viewModel.isCredEligibleToPayMain()
            }
            return true
        }
        return false
    }

    /**
     * Writes the current all-fare total into the search bundle through the view model.
     */
    private fun applyFareUpdate() {
        viewModel.syncFaresToBundle(viewModel.getAllFareTotal())
    }

    /**
     * The login origin and sheet type are saved in preferences before the sheet is shown under the
     * tag "Login". The close listener does nothing, and the exposure event is logged with no
     * parameters.
     */
    private fun showLoginSheet() {
        try {
            getAppManager().setLoginOrigin("passenger_page")
            getAppManager().setLoginSheetType("auto_expose")
            val loginSheet = ABBottomSheetLoginFragment()
            loginSheet.show(getSupportFragmentManager(), "Login")
            loginSheet.setOnCloseListener { }
            val eventData = HashMap<String?, Any?>()
            AppPreferences.getInstance().trackEvent2("login_sheet_exp", eventData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the cancellation fare total into the assured-cancellation fare and, when a
     * cancellation fee object exists, into its calculatedFare as text.
     */
    private fun updateCancellationFare() {
        viewModel.setAssuredCancellationFare(viewModel.getCancellationFareTotal())
        if (viewModel.getCancellationFee() != null) {
            viewModel.getCancellationFee()?.calculatedFare =
                viewModel.getCancellationFareTotal().toString()
        }
    }

    private fun showLoginRequiredDialog(loginMessage: String?) {
        // No dialog is built while the activity is finishing, because it could not be attached to
        // a window.
        if (isFinishing) return

        alertDialog2 = AlertDialog.Builder(this).create()
        if (alertDialog2 != null) {
            alertDialog2!!.setMessage(getString(R.string.login_signup_message))
        }

        if (alertDialog2 != null) {
            // The button labelled OK opens the login sheet through onLoginOkClicked; the button
            // labelled Cancel passes to onLoginCancelClicked. Touches outside the dialog do not
            // close it.
            alertDialog2!!.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.alert_ok)
            ) { dialog, which -> onLoginOkClicked(this, dialog, which) }
        }
        if (alertDialog2 != null) {
            alertDialog2!!.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.alert_cancel)
            ) { dialog, which -> onLoginCancelClicked(dialog, which) }
        }
        if (alertDialog2 != null) {
            alertDialog2!!.setCanceledOnTouchOutside(false)
        }
        if (alertDialog2 != null) {
            alertDialog2!!.show()
        }
    }

    /**
     * Rebuilds each adapter passenger's TTD ID proof as a new object with category and regex taken
     * from the view model's passenger at the same index.
     */
    private fun refreshIdProofs() {
        idProofNumbers.clear()

        // idProofNumbers skips passengers without an ID proof, so its index matches the passenger
        // index only when every passenger has one.
        val n = viewModel.getPassengerList().size
        for (i in 0 until n) {
            val idProofTTD: TTDIdProofType? = viewModel.getPassengerList().get(i).idProofTTD
            if (idProofTTD != null) {
                idProofNumbers.add(idProofTTD.idProofNo)
            }
        }

        val adapterPassengers = passengerAdapter?.passengerList
        if (adapterPassengers != null) {
            // Each adapter row needs a view-model passenger at the same index with a non-null
            // idProofTTD, so the adapter list must not be longer than the view model's list.
            adapterPassengers.forEachIndexed { i, _ ->
                val newIdProof = TTDIdProofType(
                    viewModel.getPassengerList().get(i).idProofTTD.categoryCode,
                    viewModel.getPassengerList().get(i).idProofTTD.categoryValue,
                    viewModel.getPassengerList().get(i).idProofTTD.regex
                )
                newIdProof.idProofNo = idProofNumbers[i]
                passengerAdapter?.passengerList!!.get(i).idProofTTD = newIdProof
            }
        }
        if (passengerAdapter != null) {
            // Rows are refreshed for as many items as there are onward selected seats.
            passengerAdapter!!.notifyItemRangeChanged(0, viewModel.onwardSelectedArray.size)
        }
    }

    /**
     * The choice is stored in the view model and in the onward search data, the checkbox icon is
     * changed to match, and the assured-cancellation charge is then added or removed.
     */
    private fun updateAssuredCharges(isChecked: Boolean) {
        if (isChecked) {
            viewModel.setAssuredChargesSelected(true)
            if (viewModel.searchBundle != null) {
                viewModel.searchBundle!!.onwardJourneyAbSearchData.setAssuredChargesChecked(true)
            }
            getDataBinding().assuredCheckbox.setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.ic_checkbox_light_red_checked
                )
            )
            applyAssuredCancellation()
        } else {
            viewModel.setAssuredChargesSelected(false)
            if (viewModel.searchBundle != null) {
                viewModel.searchBundle!!.onwardJourneyAbSearchData.setAssuredChargesChecked(false)
            }
            getDataBinding().assuredCheckbox.setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.ic_checkbox_grey_unchecked
                )
            )
            removeAssuredCancellation()
        }
    }

    /**
     * These static helpers let outside code set private flags on a given instance;
     * isGatewayEnabled reads the PhonePe, Simpl and TwidPay flags.
     */
    companion object {
        @JvmStatic
        fun setFareLocked(instance: ABPassengerInfoFragment, locked: Boolean) {
            instance.isFareLocked = locked
        }

        @JvmStatic
        fun setPhonePeUpiRegistered(instance: ABPassengerInfoFragment, value: Boolean) {
            instance.isPhonePeUpiRegistered = value
        }

        @JvmStatic
        fun setSimplEnabled(instance: ABPassengerInfoFragment, value: Boolean) {
            instance.hasDiscount = value
        }

        @JvmStatic
        fun setTotalFare(instance: ABPassengerInfoFragment, value: Float) {
            instance.totalFare2 = value
        }

        @JvmStatic
        fun setTwidPayEnabled(instance: ABPassengerInfoFragment, value: Boolean) {
            instance.isCredChecked = value
        }

        @JvmStatic
        fun refreshAfterLogin(instance: ABPassengerInfoFragment) {
            instance.bindPrimeDetails()
        }

        /**
         * Handles the OK button of the login-required dialog: it opens the login sheet, then
         * dismisses the dialog.
         */
        private fun onLoginOkClicked(thisFragment: ABPassengerInfoFragment, dialog: DialogInterface, which: Int) {
            thisFragment.showLoginSheet()
            dialog.dismiss()
        }
    }


}
