/*
 * Connects the passenger-details screen to its view model by subscribing to its LiveData streams,
 * with this activity as lifecycle owner, so callbacks run only while it is active. Several
 * fare-related streams all lead to refreshFareSummary. Payment moves in steps: a successful
 * payment request calls initiatePayment, and the payment result stores order and fare data and
 * then calls proceedToPayment. The TWID and simpl eligibility streams set flags and each ends in
 * onEligibilityChecked with its own pair of booleans. Most state they share, such as
 * saveInProgress, isFormValid, paymentCardsLoaded and primeSelected, is read from BaseActivity
 * members, alongside the fields declared here.
 */
package com.zensavel.mobile.fragments

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.Async.ABLoginAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ABInfoOverlayAdapter
import com.zensavel.mobile.adapter.PassengerAdapterListener
import com.zensavel.mobile.connection.ABConnectionRequest
import com.zensavel.mobile.datamodel.ABFastFilmz
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.RescheduleBookingPaymentModel
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusResultListener
import com.zensavel.mobile.utils.ABUtils
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import `in`.dortarix.services.HyperServices
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ABPassengerInfoFragment : BaseActivity(), ABLoginAsync.ABLoginUserEvents, PassengerAdapterListener,
	HireBusListener, HireBusCallback, HireBusResultListener, ABInfoOverlayAdapter.ABInfoOverlayCTAClick,
	ABConnectionRequest.ResponseListener {
	private var paymentPending = false
	private var offerCode: String? = null
	private var walletType: String? = null
	private var gatewayName: String? = null
	private var paymentPayload: JSONObject? = null
	private var paymentMethod: String? = null
	private var seatsBlocked = false
	private var infoImageView: ImageView? = null
	/**
	 * Must be assigned before observeViewModel runs, or the first access throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var viewModel: ABPassengerInfoFragmentViewModel
	/**
	 * Set from the discounted-fare stream, which also shows the same value in the total fare text.
	 */
	private var totalAmount = 0f
	/**
	 * Replaced only by a payment card emission whose first UPI entry has redirections; otherwise
	 * it keeps its last value.
	 */
	var upiRedirections: Map<String, ABUpiRedirection>? = null
	private var passengersEdited = false
	private var twidResponse: ABTwidPayResponse? = null
	private var screenInitialized = false
	private var fastFilmz: ABFastFilmz? = null
	private var upiHandle: String? = null
	private var passengerSelections = BooleanArray(0)
	private var seatSelections = BooleanArray(0)
	/**
	 * Replaced as a whole by each passenger-details emission and then sorted by the view model, so
	 * it never holds unsorted data after that observer runs.
	 */
	var passengerDetailList = ArrayList<ABPassengerDetail>()
	private var seatNumbers = StringBuilder()
	private var calendar: Calendar? = null
	private val screenName: String = "Passenger details"
	private var bankCode: String? = null

	/**
	 * Registers every observer against this activity's lifecycle; calling it twice would register
	 * duplicate observers that each react to the same emission.
	 */
	private fun observeViewModel() {
		viewModel.getTripAndPassengers().observe(this, TripPassengersConsumer())
		// Contact, discount, mobile number, cred call and discount deal changes all recompute the
		// fare summary; the emitted values are ignored.
		viewModel.getContactChangedLiveData().observe(this) { refreshFareSummary() }
		viewModel.getDiscountLiveData().observe(this) { refreshFareSummary() }
		viewModel.getMobileNoLiveData().observe(this) { refreshFareSummary() }
		viewModel.getCredCallLiveData().observe(this) { refreshFareSummary() }
		viewModel.getDiscountDealLiveData().observe(this) { refreshFareSummary() }

		val fragment = this
		viewModel.getPassengerInfoLiveData().observe(this) { passengerInfo ->
			handlePassengerInfo(fragment, passengerInfo)
		}
		// A new HyperServices instance is set on every emission, before the JSON is handled, so
		// handleDortarixJson always works with a fresh instance. A null emission throws here because
		// of the non-null assertion.
		viewModel.getDortarixJsonLiveData().observe(this) { jsonObject ->
			viewModel.setHyperServices(HyperServices(this))
			viewModel.handleDortarixJson(jsonObject!!)
		}

		// Only a true emission starts the eligibility calls; false does nothing.
		viewModel.getEligibleToCallLiveData().observe(this) { eligibleObj ->
			if (eligibleObj) {
				callEligibilityApis()
			}
		}
		// primeSelected is cleared for every message, even a blank one, but only messages with
		// text left after trimming spaces and control characters are shown.
		viewModel.getInfoMessage().observe(this) { msg ->
			primeSelected = false
			if (msg.trim { it <= ' ' }.isNotEmpty()) {
				showInfoMessage(msg)
			}
		}

		// Loading false clears the save and validation flags and enables the proceed button again,
		// so the user can retry.
		viewModel.isLoading().observe(this) { isLoading ->
			if (!isLoading!!) {
				saveInProgress = false
				isFormValid = false
				dataBinding.proceedButton.isEnabled = true
			}
		}
		// Success starts the payment with the current mode, type, option and sub-option. Error
		// unlocks the form the same way a finished load does. Any other result is ignored.
		viewModel.getPaymentRequest().observe(this) { paymentRequest ->
			if (paymentRequest is ApiResult.Success) {
				var rescheduleBookingPaymentData: RescheduleBookingPaymentModel? = null
				// Reschedule data is built only in the reschedule flow; otherwise initiatePayment
				// receives null.
				if (isRescheduleFlow) {
					rescheduleBookingPaymentData = RescheduleBookingPaymentModel()
					rescheduleBookingPaymentData.orderId = rescheduleOrderId
					rescheduleBookingPaymentData.ticketNo = rescheduleTicketNo
					rescheduleBookingPaymentData.resecheduleEligibleAmount = rescheduleEligibleAmount
					rescheduleBookingPaymentData.rescheduleToken = rescheduleToken
				}

				viewModel.initiatePayment(paymentMode, paymentType,
						paymentOption, paymentSubOption, rescheduleBookingPaymentData)
			} else if (paymentRequest is ApiResult.Error) {
				saveInProgress = false
				isFormValid = false
				dataBinding.proceedButton.isEnabled = true
			}
		}
		viewModel.getValidationResult().observe(this) { isValid ->
			if (isValid) {
				onValidationSuccess()
			} else {
				onValidationFailure()
			}
		}
		viewModel.getErrorMessage().observe(this) { message ->
			if (message != null) {
				if (message.trim { it <= ' ' }.isNotEmpty()) {
					showErrorMessage(message)
				}
			}
		}
		// Each field is overwritten only when the emission carries a value, so a null slot info or
		// date, or an empty passenger list, keeps the previous one.
		viewModel.getPaymentRequest2().observe(this) { paymentRequest ->
			if (paymentRequest.getTtdDharshanSlotInfo() != null) {
				ttdDharshanSlotInfo = paymentRequest.getTtdDharshanSlotInfo()
			}
			if (paymentRequest.getDarshanDate() != null) {
				darshanDate = paymentRequest.getDarshanDate()
			}
			if (paymentRequest.getPassengers() != null) {
				if (!paymentRequest.getPassengers().isEmpty()) {
					requestPassengers = paymentRequest.getPassengers()
				}
			}
		}
		// Success stores its value, which may be null; any other result clears the stored wallets.
		viewModel.getCustomerWalletsLiveData().observe(this) { result ->
			if (result is ApiResult.Success) {
				customerWalletsResponse = result.value
				if (customerWalletsResponse != null) {
					val walletsResponse = customerWalletsResponse
					if (!walletsResponse!!.getList().isNullOrEmpty()) {
					}
				}
			} else {
				customerWalletsResponse = null
			}
		}
		// This is for TWID Pay
		viewModel.getTwidPayResultLive().observe(this) { result ->
			if (result is ApiResult.Success) {
				try {
					val twidPayResponse = result.value

					// Cleared first so that a response missing status, data or methods leaves no
					// stale TWID data behind.
					twidResponse = null
					if (twidPayResponse != null && twidPayResponse.getStatus() != null && twidPayResponse.getData() != null
							&& twidPayResponse.getData().getMethods() != null) {
						twidResponse = twidPayResponse
						abUtils.printLog(BaseActivity.LOG_TAG, "TWID RESPONSE")
						isTwidEligible = true
					} else {
						isTwidEligible = false
					}

					// Success, exception and error paths all report with the flags false, true, so
					// each emission produces exactly one eligibility callback.
					onEligibilityChecked("eligibility_call", false, true)
				} catch (ee: Exception) {
					ee.printStackTrace()
					twidResponse = null
					isTwidEligible = false
					onEligibilityChecked("eligibility_call", false, true)
				}
			} else if (result is ApiResult.Error) {
				twidResponse = null
				isTwidEligible = false
				onEligibilityChecked("eligibility_call", false, true)
			}
		}
		// This is for simpl eligibility checks
		viewModel.getSimplEligibilityLive().observe(this) { result ->
			if (result is ApiResult.Success) {
				try {
					val response = result.value

					// Eligible only when the first eligibility entry has status SUCCESS, in any
					// case; its own eligibility flag then decides the result.
					if (response != null && response.getPayment_methods_eligibility() != null && !response.getPayment_methods_eligibility().isEmpty()
							&& response.getPayment_methods_eligibility().size > 0
							&& response.getPayment_methods_eligibility()[0].getStatus() != null
							&& response.getPayment_methods_eligibility()[0].getStatus().equals("SUCCESS", ignoreCase = true)) {
						simplEligibilityResponse = response
						val eligibilityObj = response.getPayment_methods_eligibility()[0]
						isSimplEligible = eligibilityObj.isIs_eligible()
						simplEligibilityResponse = null

					} else {
						isSimplEligible = false
					}
					simplEligibilityResponse = null

					// All paths report with the flags true, false, the opposite pair from the TWID
					// observer.
					onEligibilityChecked("eligibility_call", true, false)
				} catch (ee: Exception) {
					ee.printStackTrace()
					isSimplEligible = false
					simplEligibilityResponse = null
					onEligibilityChecked("eligibility_call", true, false)
				}
			} else if (result is ApiResult.Error) {
				isSimplEligible = false
				simplEligibilityResponse = null
				onEligibilityChecked("eligibility_call", true, false)
			}
		}
		// Only Success is handled, and its value is asserted non-null.
		viewModel.getPaymentResult().observe(this) { result ->
			if (result is ApiResult.Success) {
				val paymentResponse = result.value!!
				orderId = paymentResponse.getOrder_id()
				onwardTicketKey = paymentResponse.getOnwardTicketKey()
				returnTicketKey = paymentResponse.getReturnTicketKey()
				finalPaymentAmount = paymentResponse.getFinalPaymentAmount()
				rtnTravelPartnerId = paymentResponse.getRtnTravelPartnerId()
				travelPartnerId = paymentResponse.getTravelPartnerId()
				api = paymentResponse.getApi()
				encryptionKey = paymentResponse.getEncryptionKey()
				// Fare detail lists replace the stored ones only when non-empty, so an empty list
				// keeps the earlier details.
				if (paymentResponse.getFareDetails() != null && paymentResponse.getFareDetails().size > 0)
				{
					onwardFareDetails = paymentResponse.getFareDetails()
				}
				if (paymentResponse.getRtnfareDetails() != null && paymentResponse.getRtnfareDetails().size > 0)
				{
					returnFareDetails = paymentResponse.getRtnfareDetails()
				}
				// Called last, after every field from this response is stored.
				proceedToPayment()
			}
		}
		viewModel.getInfoOverlay().observe(this) { infoOverlay ->
			val state = ABUtils.getInstance().getSelectedJourneyType()

			if (state != null && state.equals(this.resources.getString(R.string.from_return_journy), ignoreCase = true))
			{
				AbhiBus.getInstance()?.setReturnJourneyFlow()
			} else
			{
				AbhiBus.getInstance()?.setOnwardJourneyFlow()
			}
			showInfoOverlay(infoOverlay)
		}

		// Only Success updates the prime details and redraws the prime view.
		viewModel.getPrimeInfoLiveData().observe(this) { aBprimeInfoDetails ->
			if (aBprimeInfoDetails is ApiResult.Success) {
				primeInfoDetails = aBprimeInfoDetails.value
				updatePrimeView()
			}
		}

		// isAssuredAvailable is only ever set to true here; a failed or non-Success response
		// leaves its earlier value.
		viewModel.getAssuredDetailsLive().observe(this) { assuredDetails ->

			if (assuredDetails is ApiResult.Success) {
				assuredDetailsResponse = assuredDetails.value
				if (assuredDetailsResponse != null && assuredDetailsResponse!!.getStatus() != null) {
					if (assuredDetailsResponse!!.getStatus().equals("Success", ignoreCase = true)) {
						isAssuredAvailable = true

					}
				}
			}
		}
		// Success clears saveInProgress only when no payment option is selected yet; Error also
		// marks the cards as not loaded.
		viewModel.getPaymentCardLiveData().observe(this) { result ->
			if (result is ApiResult.Success) {
				if (viewModel.getSelectedPaymentOption() == null)
				{
					saveInProgress = false
				}
			} else if (result is ApiResult.Error) {
				saveInProgress = false
				paymentCardsLoaded = false
			}
		}
		viewModel.getPaymentCardObserverLive().observe(this) { paymentCard ->
			if (!TextUtils.isEmpty(abUtils.getOfferPosition()) && abUtils.getOfferPosition().isSameAs("passenger_screen") && !passengerOfferApplied && abUtils.getLoggedInUser() != null && abUtils.getLoggedInUser().getMobileNumber() != null) {
				offerAutoApplied = true
				if (ABUtils.getInstance().isPassengerOfferEnabled()) {
					lifecycleScope.launch(Dispatchers.IO) {
						fetchPassengerScreenOffer()
					}
				}
			}

			if (paymentCard.getUPI() != null && paymentCard.getUPI().size > 0 && paymentCard.getUPI()[0].getRedirection() != null) {
				upiRedirections = paymentCard.getUPI()[0].getRedirection()
			}
			primeSelected = false
			// paymentCardsLoaded is set before the simulated tap, so the proceed handler sees the
			// cards as loaded.
			paymentCardsLoaded = true
			// A proceed that was waiting for the payment cards is replayed here once they arrive.
			if (autoProceedPending)
			{
				dataBinding.proceedButton.performClick()
			}

		}

		viewModel.getDiscountedFareLive().observe(this) { discountedFare ->
			totalAmount = discountedFare.toFloat()
			// For example, 1234.5 is shown as 1234.50 in the rupee string; String.format uses the
			// default locale, so the decimal separator can differ.
			dataBinding.totalFareText.text = getString(R.string.rupee_string_with_value, String.format("%.2f", discountedFare.toFloat()))
		}
		viewModel.getPaymentTitle().observe(this) { title ->
			// Show the error in an info overlay
			val infoOverlayResponse = ABInfoOverlayResponse()
			// The title becomes the only subtitle line of the overlay.
			infoOverlayResponse.setDesignType("0")
			infoOverlayResponse.setMessageType("1")
			infoOverlayResponse.setMessageTitle("Opps !!!")
			infoOverlayResponse.setMessageSubTitle(arrayListOf(title))
			showInfoOverlay(infoOverlayResponse)
		}

		// A null fare throws on the assertion; a fare above zero shows the struck-through actual
		// fare, and zero or less hides it.
		viewModel.getAssuredFareLive().observe(this) { assuredFare ->
			if (assuredFare!! > 0.0)
			{
				dataBinding.actualFareText.visibility = View.VISIBLE
				dataBinding.actualFareText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
				dataBinding.actualFareText.text = getString(R.string.rupee_string_with_value, String.format("%.2f", assuredFare.toFloat()))

			} else
			{
				dataBinding.actualFareText.visibility = View.GONE
			}

		}
		viewModel.getInsuranceLive().observe(this) { insuranceDetailsSugarRecords ->
			updateInsuranceView()
		}
		// Saved passengers fill the form only when there are no preselected passenger ids (an
		// empty string).
		viewModel.getPassengerDetailsLive().observe(this) { passengerDetails ->
			passengerDetailList = passengerDetails!!
			passengerDetailList = viewModel.sortPassengerDetails(passengerDetailList)
			if (preSelectedPassengerIds.equals("", ignoreCase = true))
			{
				populatePassengerDetails()
			}
		}
		// The emitted value is ignored; any change redraws both the prime and the insurance views.
		viewModel.getSortedPassengers().observe(this) {
			updatePrimeView()
			updateInsuranceView()
		}

		viewModel.getPassengerInfoList().observe(this) { infoList ->
			if (infoList != null) {
				if (infoList.size > 0) {
					// At most the first 20 saved passengers are kept
					passengerInfoList = if (infoList.size > 20) infoList.take(20) as ArrayList<ABPassengerInfo> else infoList
				}
			}

			if (passengerInfoList != null && passengerInfoList!!.size > 0) {
				// The saved passengers are filled in whenever the list has entries, even when the
				// layout below is hidden.
				showSavedPassengers()
			}
			// The layout is visible only when the frequent-passengers setting is exactly "1" and
			// there are saved passengers.
			if (abUtils.getShowFrequentPassengers() == "1" && passengerInfoList != null && passengerInfoList!!.size > 0) {
				dataBinding.savedPassengersLayout.visibility = View.VISIBLE
			} else {
				dataBinding.savedPassengersLayout.visibility = View.GONE
			}
		}
		// A null emission throws on the assertion; offers are stored always but applied only when
		// the offer position matches passenger_screen.
		viewModel.getOffersLive().observe(this) { offersInfo ->
			passengerOffers = offersInfo!!
			if (!TextUtils.isEmpty(abUtils.getOfferPosition()) && abUtils.getOfferPosition().isSameAs("passenger_screen")) {
				applyPassengerScreenOffer()
			}
		}
	}

}
