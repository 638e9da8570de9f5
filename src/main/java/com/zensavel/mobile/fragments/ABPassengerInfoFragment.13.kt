/*
 * Drives an Android booking screen, built on BaseActivity, where passenger details, offers and
 * coupons, insurance and prime options are chosen. Callbacks from the implemented listener
 * interfaces update fields here and hand fare work to viewModel, mainly through recalculateFares
 * with the shared insuranceAmount, totalFare and primeAccountAmount. Sign-in results, from
 * onToggle or from request 1001 in onActivityResult, run the same refresh sequence, then re-apply
 * a chosen coupon and the prime or free-cancellation choices. dataBinding, viewModel and
 * offersList are lateinit, so they must be assigned before any callback reaches them or an
 * UninitializedPropertyAccessException is thrown.
 */
package com.zensavel.mobile.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ListView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerDetailAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.FragmentPassengerInfoBinding
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import java.util.ArrayList
import java.util.HashMap

class ABPassengerInfoFragment : BaseActivity(), PassengerSyncAsync.PassengerSyncListener,
    FeedbackToggleListener, PassengerListener,
    HireBusCallback, HireBusListener,
    ConcessionAdapter.ConcessionSelectionListener, ABApiClient.CouponListener {

    /**
     * Resolved on first access, so AppPreferences.getInstance() is not called while the activity
     * is constructed.
     */
    private val appManager by lazy { AppPreferences.getInstance() }
    private var bottomSheetFragment: AddIdProofBottomSheet? = null

    /**
     * getSeatLabels returns this same list instance rather than a copy, so a caller's changes are
     * visible here.
     */
    private val idProofNumbers = ArrayList<String>()
    private var pendingMessage: String? = null
    private var api: String? = null
    /**
     * primeAccountAmount and totalFare are passed to recalculateFares together with
     * insuranceAmount; primeAccountAmount is set from an offer-screen result in onActivityResult.
     */
    private var primeAccountAmount: Double = 0.0
    private var totalFare: Double = 0.0
    private var registrationNumber: String? = null
    private var companyName: String? = null
    private var addressData: String? = null
    private var couponCode: String? = null
    /**
     * Position of the last offer picked in onOfferSelected, kept as text; while it is null the
     * first comparison fails, so the first pick always goes through.
     */
    private var selectedOfferIndex: String? = null

    /**
     * Stays 0 in the shown code, so onActivityResult treats every result with request code 0 as
     * the offer result.
     */
    private var offerRequestCode = 0
    private var user: User? = null
    private var onwardTicketKey: String? = null

    private var passengerIndex: Int = 0

    /**
     * Must be set through setOffersList before onOfferSelected, a coupon re-apply in onToggle or a
     * request 1001 result, since each of these loops over or indexes it.
     */
    private lateinit var offersList: ArrayList<ABPassengerOffers>

    private var passengerCount = 0
    private var errorMessage: String? = null

    private var isPrimeSelected = false
    private var gatewayNames: ArrayList<String>? = null
    private var gatewayName: String? = null
    private var fareAmount: Float = 0.0f

    /**
     * Empty tag used for Log.d and passed on to PassengerSyncAsync.
     */
    private val logTag: String = ""
    private var bookingType: String? = null
    private var pendingUserName: String? = null
    private var pendingFareDescription: String? = null

    private var passengerListView: ListView? = null
    lateinit var dataBinding: FragmentPassengerInfoBinding

    private var fareDetails: ArrayList<ABFareObjResponse>? = null
    private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()
    private var offersAdapter: ConcessionAdapter? = null
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    /**
     * Read and replaced through getOfferSelectedFlags and setOfferSelectedFlags; starts as an
     * empty array.
     */
    private var berthSelectedFlags: BooleanArray = booleanArrayOf()
    private var passengerSelectedFlags: BooleanArray = booleanArrayOf()

    private var passengerAdapter: PassengerDetailAdapter? = null
    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null

    private var couponAdapter: OffersAdapter? = null
    private var isContactVerified: Boolean = false
    private var contactPhone: String? = null
    private var pendingPassengerInfo: Boolean = false

    private var assuredDetailsResponse: ABAssuredDetailsResponse? = null

    private var primeInfoDetails: ABprimeInfoDetails? = null
    private var primeOptionSelected = false

    private var billingAddressBundle: Bundle? = null

    private var twidPayPointEligible = false
    /**
     * While true, onBackPressed returns at once, so the screen cannot be left mid-booking; set
     * through setSaveInProgress.
     */
    private var isBookingInProgress = false

    /**
     * Exposed by isPassengerDetailsValid and set by setPassengerDetailsValid.
     */
    private var isFormLocked = false

    private var insuranceChecked = false
    private var isAssuredSelected = false
    private var insuranceAmount: Float = 0.0f
    private var isRoundTrip: Boolean = false
    private var isDrawerBusy = false
    private var isPrimeOfferShown = false
    private var isAgentBooking = false

    private var cachedSearchKey: String? = null

    private var simplPayEligible: Boolean = false

    /**
     * Latched to true once the eligibility event is tracked, so the eligibility method below sends
     * it at most once per instance.
     */
    private var eligibilityEventSent = false

    private var upiRedirections: Map<String, ABUpiRedirection>? = null

    /**
     * Guards the one-time mobile number and payment submission in onToggle; isPrimeInfoFetched and
     * setPrimeInfoFetched also let other code read and change it.
     */
    private var isPrimeInfoFetched: Boolean = false

    // Shows the insurance checkbox state and recalculates the fares with the insurance amount.
    private fun updateInsuranceSelection() {
        // The amount is per seat: with a record amount of 25 and three entries in
        // onwardSelectedArray, insuranceAmount becomes 75.0. While checked with no records, the
        // previous amount is kept.
        if (insuranceChecked) {
            dataBinding.Q0.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_light_red_checked))
            if (viewModel.insuranceRecords.size > 0) {
                val insuranceRecord = viewModel.insuranceRecords[0] as ABInsuranceDetailsSugarRecord
                insuranceAmount = insuranceRecord.amount!!.toFloat() * viewModel.onwardSelectedArray.size
            }
        } else {
            dataBinding.Q0.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_grey_unchecked))
            insuranceAmount = 0f
        }
        // Stored as text, so 75.0 becomes "75.0"; the safe call skips this when onwardSearchData
        // is null.
        viewModel.onwardSearchData?.insuranceAmount = insuranceAmount.toString()
        if (viewModel.insuranceRecords.size > 0) {
            val insuranceRecord = viewModel.insuranceRecords[0] as ABInsuranceDetailsSugarRecord
            // Only a non-null flag is copied, and at this point onwardSearchData must be non-null
            // or !! throws NullPointerException.
            if (insuranceRecord.isPrimeInsurance != null) {
                viewModel.onwardSearchData!!.isPrimeInsurance = insuranceRecord.isPrimeInsurance
            }
        }
        // Runs on both branches, so the totals follow the current insurance amount, totalFare and
        // prime amount.
        viewModel.recalculateFares(
            insuranceAmount,
            totalFare,
            primeAccountAmount
        )
    }

    fun setUpiRedirections(upiRedirections: Map<String, ABUpiRedirection>?) {
        this.upiRedirections = upiRedirections
    }

    /**
     * Assured partner info takes priority. Free cancellation is consulted only when that is null,
     * and its switch is set to the opposite of isChecked. If both are null, the toggle does
     * nothing.
     */
    override fun onPrimeToggle(isChecked: Boolean) {
        if (viewModel.assuredPartnerInfo != null) {
            isAssuredSelected = isChecked
            updateAssuredCharges(isChecked)
        } else if (viewModel.isFreeCancellationAvailable != null) {
            viewModel.isFreeCancellationSwitch = !isChecked
            updateBoardingView()
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing seat-selection activity in the task and removes
     * the activities above it; finish then closes this screen as well.
     */
    fun openSeatSelectionScreen(blockingResponse: ABInfoOverlayResponse?) {
        val intent = Intent(this, ABBoardingDroppingSeatSelectionFragment::class.java)
        intent.putExtra("seatBlockingObj", blockingResponse)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    fun setPrimeOptionSelected(selected: Boolean) {
        primeOptionSelected = selected
    }

    /**
     * Both eligibility flags only ever go from false to true, so they can arrive in separate
     * calls. For example, a call with (true, false) followed by one with (false, true) and the
     * name eligibility_call, in any letter case, sends the event; eligibilityEventSent then stops
     * any repeat.
     */
    fun pushCleverTapEligibilityEvent(eventName: String, isSimplPayEligible: Boolean, isTwidPayPointEligible: Boolean) {
        if (isSimplPayEligible) {
            simplPayEligible = true
        }
        if (isTwidPayPointEligible) {
            twidPayPointEligible = true
        }
        Log.d(logTag, "cleverTapPushEvent: " + simplPayEligible + " && " + twidPayPointEligible)
        if (eventName.equals("eligibility_call", ignoreCase = true) && simplPayEligible && twidPayPointEligible && !eligibilityEventSent) {
            eligibilityEventSent = true
            val params = collectBookingParams(HashMap())

            params["ola_eligible"] = viewModel.getOlaPostEligible()

            params["lazypay_eligible"] = viewModel.lazyPayEligible
            params["simplPay_eligible"] = isSimplEligible
            params["credpay_eligible"] = viewModel.getCredEligibleToPayMain()
            params["twidpay_eligible"] = isTwidEligible
            AppPreferences.getInstance().trackAnalyticsEvent(eventName, params)
        }
    }

    override fun onImageViewAction(
        v: View, type: String,
        unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>
    ) {
        // Only a deleteImageView action, matched ignoring case, clears the agent flag and hides
        // the error.
        if (equalsIgnoreCase(type, "deleteImageView")) {
            isAgentBooking = false
            viewModel.setErrorVisible(false)
        }
    }

    /**
     * The progress dialog is hidden on either outcome, and only a success refreshes the view
     * model.
     */
    fun onFieldErrorSync(isSuccess: Boolean, message: String) {
        hideProgressDialog()
        if (isSuccess) {
            viewModel.refreshAfterSync()
        }
    }

    override fun onFieldError(
        visible: Boolean,
        errorType: Int,
        errorMsg: String
    ) {
        // Types 3 and 4 are handled the same way, and any other type is ignored. Showing the error
        // with an empty message leaves C's previous text in place.
        when (errorType) {
            3 -> {
                if (visible) {
                    dataBinding.B.visibility = View.VISIBLE
                    if (errorMsg.isNotEmpty()) {
                        dataBinding.C.text = errorMsg
                    }
                } else {
                    dataBinding.B.visibility = View.GONE
                }
            }
            4 -> {
                if (visible) {
                    dataBinding.B.visibility = View.VISIBLE
                    if (errorMsg.isNotEmpty()) {
                        dataBinding.C.text = errorMsg
                    }
                } else {
                    dataBinding.B.visibility = View.GONE
                }
            }
        }
    }

    override fun onSubmitStateChanged(passengerDetailsValid: Boolean) {
        updateSubmitState(passengerDetailsValid)
    }

    fun setPassengerHeader(
        registrationNumber: String?, companyName: String?,
        addressData: String?
    ) {
        // Each !! throws NullPointerException on a null argument, and fields assigned before the
        // failing one keep their new values.
        this.registrationNumber = registrationNumber!!
        this.companyName = companyName!!
        this.addressData = addressData!!
        // The views change only when all three values are non-empty; otherwise the header stays as
        // it was.
        if (addressData.isNotEmpty() && companyName.isNotEmpty() && registrationNumber.isNotEmpty()) {
            dataBinding.N0.visibility = View.VISIBLE
            dataBinding.O0.visibility = View.GONE
            dataBinding.e.text = addressData
            dataBinding.D.text = companyName
            dataBinding.S1.text = registrationNumber
        }
    }

    fun getAssuredDetailsResponse(): ABAssuredDetailsResponse? {
        return assuredDetailsResponse
    }

    override fun onPassengerAction(
        view: View, passengerIndex: Int,
        type: String, passengerDetailsList: ArrayList<ABPassengerDetail>
    ) {
        // An invalid form stops here, before any sheet is dismissed or any flag changes.
        if (!viewModel.isPassengerFormValid()) return
        // Copied to a local so the null check and dismiss act on the same reference.
        val bottomSheetDialog = bottomSheetFragment
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss()
            setTtdEditIdProofUi()
            refreshIdProofs()
        }
        isAgentBooking = true
        viewModel.setErrorVisible(true)
    }

    override fun onOfferInfoClick(
        passengerOffers: ABPassengerOffers?, currentIndex: Int
    ) {
        showOfferDialog(passengerOffers, currentIndex)
    }

    fun getFooterText(): String? {
        return addressData
    }

    fun getPassengerCount(): Int {
        return passengerCount
    }

    /**
     * Returns the live builder rather than a copy, so appending to it changes messages here.
     */
    fun getPassengerSummary(): StringBuilder {
        return messages
    }

    fun getOfferSelectedFlags(): BooleanArray {
        return berthSelectedFlags
    }

    fun setPrimeInfoDetails(primeInfoDetails: ABprimeInfoDetails?) {
        this.primeInfoDetails = primeInfoDetails
    }

    fun getPassengerIndex(): Int {
        return passengerIndex
    }

    fun setAssuredDetailsResponse(assuredDetailsResponse: ABAssuredDetailsResponse?) {
        this.assuredDetailsResponse = assuredDetailsResponse
    }

    fun getSubtitleText(): String? {
        return companyName
    }

    fun setPendingCouponCode(code: String?) {
        this.api = code
    }

    fun setSaveInProgress(b: Boolean) {
        this.isBookingInProgress = b
    }

    fun isPassengerDetailsValid(): Boolean {
        return isFormLocked
    }

    fun setPassengerSummary(l_str: StringBuilder) {
        messages = l_str
    }

    fun setOfferSelectedFlags(berthSelectedFlags: BooleanArray) {
        this.berthSelectedFlags = berthSelectedFlags
    }

    fun getPendingOfferText(): String? {
        return onwardTicketKey
    }

    fun setPassengerIndex(passengerIndex: Int) {
        this.passengerIndex = passengerIndex
    }

    fun getPassengerSelectedFlags(): BooleanArray {
        return passengerSelectedFlags
    }

    fun setPassengerDetailsValid(isFormValid: Boolean) {
        this.isFormLocked = isFormValid
    }

    fun getSeatLabels(): ArrayList<String> {
        return idProofNumbers
    }

    fun setPaymentModeSelected(paymentMode: String?) {
        this.bookingType = paymentMode
    }

    override fun onOfferSelected(offers: ABPassengerOffers?, position: Int) {
        // Form validation runs before the network check, so an invalid form never shows the
        // offline alert.
        if (validateBookingForm()) {
            if (appManager.isNetworkAvailable()) {
                // Saved with a leading colon, so position 2 is stored as ":2".
                appManager.saveString("selectedOfferPosition", ":$position")
                // Re-selecting the current offer does nothing: after position 2 is picked,
                // selectedOfferIndex is "2" and a second tap on 2 skips everything below. Any
                // other position outside offersList throws IndexOutOfBoundsException at the
                // indexing below.
                if (!selectedOfferIndex.equals(position.toString(), ignoreCase = true)) {
                    // Every offer is cleared before one is marked, so exactly one offer ends up
                    // selected.
                    for (offer in offersList) {
                        offer.setOfferSelected(false)
                    }
                    offersList[position].setOfferSelected(true)
                    offersAdapter?.notifyDataSetChanged()
                    selectedOfferIndex = "" + position
                    dataBinding.F.isEnabled = false
                    dataBinding.F.isClickable = false
                    dataBinding.F.isFocusableInTouchMode = false
                    dataBinding.F.setText(offers?.coupon)
                    couponCode = offers?.coupon
                    val coupon = offers?.coupon
                    validateCoupon(coupon, viewModel.getSearchBundle()?.onwardSelectedArray)
                }
            } else {
                val message = getString(R.string.no_internet_connection)
                showAlertDialog(message)
            }
        }
    }

    fun isPrimeInfoFetched(): Boolean {
        return isPrimeInfoFetched
    }

    fun setPassengerSelectedFlags(passengerSelectedFlags: BooleanArray) {
        this.passengerSelectedFlags = passengerSelectedFlags
    }

    override fun onPassengerSyncResult(
        s: Boolean?,
        msg: String?
    ) {
        // Both !! throw NullPointerException if the sync reports a null status or message.
        onFieldErrorSync(s!!, msg!!)
    }

    // Refreshes the screen after the user has signed in.
    override fun onToggle(status: Boolean) {
        if (status) {
            // The same refresh steps, in the same order, also run for request 1001 in
            // onActivityResult.
            appManager.setLoginStatus(true)
            viewModel.trackPrimeUsage()
            prefillContactDetails()
            syncCurrentUser()
            bindPrimeDetails()
            fetchProfile(null)
            PassengerSyncAsync(this, getContext(), logTag).execute()
            val offerPosition = appManager.getOfferPosition()
            if (!offerPosition.isNullOrEmpty()) {
                val screenName = appManager.getOfferPosition()
                // Runs at most once per instance, because isPrimeInfoFetched is set before
                // submitting; it also needs a logged-in user with a mobile number.
                if (equalsIgnoreCase(screenName, "passenger_screen") && !this.isPrimeInfoFetched &&
                    appManager.getLoggedInUser() != null && appManager.getLoggedInUser().mobileNumber != null
                ) {
                    this.isPrimeInfoFetched = true
                    // Falls back to an empty name when there is no passenger or the first one has
                    // no full name.
                    val fn = if (viewModel.passengerList.size > 0 && viewModel.passengerList[0].fullname != null) viewModel.passengerList[0].fullname else ""
                    viewModel.setPrimaryPassengerName(fn)
                    viewModel.submitMobileNumber(
                        appManager.getLoggedInUser().mobileNumber,
                        fareAmount
                    )
                    viewModel.startTwidPayment(
                        fareAmount,
                        appManager.getLoggedInUser().mobileNumber
                    )
                    viewModel.setContactSubmitted(true)
                }
            }

            // A null or empty contactPhone skips this block.
            if (!contactPhone.isNullOrEmpty()) {
                validateCoupon(contactPhone, viewModel.getSearchBundle()?.onwardSelectedArray)
                for (i in offersList.indices) {
                    // Coupons that are null, or blank after trimming spaces and control
                    // characters, are never selected. Others are selected when they equal
                    // contactPhone ignoring case, so several matching offers can all end up
                    // selected.
                    if (offersList[i].coupon != null &&
                        offersList[i].coupon.trim { it <= ' ' } != ""
                    ) {
                        offersList[i].setOfferSelected(
                            offersList[i].coupon
                                .equals(contactPhone, ignoreCase = true)
                        )
                    } else {
                        offersList[i].setOfferSelected(false)
                    }
                }
                dataBinding.F.isEnabled = false
                dataBinding.F.isClickable = false
                dataBinding.F.isFocusableInTouchMode = false
                dataBinding.F.setText(contactPhone)
                showCoupons()
            }

            // An existing prime user takes precedence over the pending prime discount and the
            // free-cancellation flag.
            if ((appManager.isPrimeUser())) {
                isPrimeOfferShown = false
                dataBinding.E0.visibility = View.GONE
                Toast.makeText(
                    this@ABPassengerInfoFragment,
                    getString(R.string.already_prime_user),
                    Toast.LENGTH_LONG
                ).show()
                if (pendingPassengerInfo || isContactVerified) dataBinding.I1.visibility =
                    View.GONE
            } else if (pendingPassengerInfo) {
                applyPrimeDiscount()
            } else if (isContactVerified) {
                // The flag is cleared before applying, and the return skips the pending submit and
                // the return-journey handling below.
                isContactVerified = false
                applyFreeCancellation()
                return
            }

            // Cleared before the click, so the pending submit is replayed only once.
            if (isPrimeSubmitPending) {
                isPrimeSubmitPending = false
                dataBinding.m.performClick()
                return
            }

            // Reached only when neither early return fired.
            handleReturnJourneySource()
        }
    }

    private var hasDiscount = false
    private var isCredChecked: Boolean = false

    private var isPrimeSubmitPending = false

    /**
     * Holds the passenger summary and is replaced as a whole by setPassengerSummary.
     */
    private var messages = StringBuilder()

    fun setGatewayNames(gatewayNames: String?) {
        this.gatewayName = gatewayNames
    }

    /**
     * Returns this activity as its own Context, used when starting PassengerSyncAsync.
     */
    fun getContext(): Context {
        return this
    }

    fun setFareObjResponses(fareObjResponses: ArrayList<ABFareObjResponse>?) {
        this.fareDetails = fareObjResponses
    }

    fun getPassengerInfoList(): ArrayList<ABPassengerInfo>? {
        return passengerInfoList
    }

    fun setPendingUserName(userName: String?) {
        this.pendingUserName = userName
    }

    fun getFareDetailAdapter(): OffersAdapter? {
        return couponAdapter
    }

    fun getPassengerListView(): ListView? {
        return passengerListView
    }

    fun setPrimeInfoFetched(fetched: Boolean) {
        this.isPrimeInfoFetched = fetched
    }

    fun getHeaderTitle(): String? {
        return registrationNumber
    }

    fun setOffersList(offersList: ArrayList<ABPassengerOffers>) {
        this.offersList = offersList
    }

    fun getPassengerDetails(): ArrayList<ABPassengerDetail> {
        return passengerDetails
    }

    fun setPendingFareDescription(fareDescription: String?) {
        this.pendingFareDescription = fareDescription
    }

    fun setPendingMessage(message: String?) {
        this.pendingMessage = message
    }

    fun setPassengerInfoList(passengerInfoList: ArrayList<ABPassengerInfo>?) {
        this.passengerInfoList = passengerInfoList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not consulted, so any non-null data for these request codes is processed.
        if (requestCode == offerRequestCode) {
            if (data != null) {
                // The prime amount is applied only when the returned key is selected, prime is not
                // yet added, and the inaugural string at index 3 exists and is non-empty.
                if (data.getStringExtra("key") == "selected" && !viewModel.isPrimeAdded() &&
                    AppPreferences.getInstance().getInauguralStringFromIndex(3) != null
                ) {
                    val inauguralText: CharSequence = AppPreferences.getInstance().getInauguralStringFromIndex(3)
                    if (inauguralText.length > 0) {
                        val amountText = appManager.getInauguralStringFromIndex(3)
                        primeAccountAmount = amountText.toDouble()
                        if (viewModel.onwardSearchData != null) {
                            viewModel.onwardSearchData!!.setPrime_account_amount(primeAccountAmount.toString())
                        }
                        // Fares are recalculated with the new prime amount before prime is flagged
                        // as added and free cancellation is removed.
                        viewModel.recalculateFares(insuranceAmount, totalFare, primeAccountAmount)
                        dataBinding.L1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_yes))
                        viewModel.setPrimeAdded(true)
                        removeFreeCancellation()
                    }
                }
                // Runs for any non-null data on this request code, whether or not prime was
                // applied.
                updateInsuranceSection()
            }
        } else if (requestCode == 1001) {
            // Saves the coupon code held before this result, since the extras are read only
            // afterwards.
            appManager.saveString("offerCouponText", couponCode)
            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    // With no extras, user keeps its previous value, and that value is what
                    // saveUser stores below.
                    user = extras.get("user") as User?
                    if (extras.getString("offerCouponText") != null) {
                        couponCode = extras.getString("offerCouponText")
                    }
                    if (extras.getString("offerCouponText") != null) {
                        val couponText = extras.getString("offerCouponText")
                        validateCoupon(couponText, viewModel.getSearchBundle()?.onwardSelectedArray)
                        // Uses the same matching as in onToggle, here against the returned coupon
                        // text.
                        for (i in offersList.indices) {
                            if (offersList[i].coupon != null &&
                                offersList[i].coupon.trim { it <= ' ' } != ""
                            ) {
                                offersList[i].setOfferSelected(
                                    offersList[i].coupon
                                        .equals(couponText, ignoreCase = true)
                                )
                            } else {
                                offersList[i].setOfferSelected(false)
                            }
                        }
                        dataBinding.F.isEnabled = false
                        dataBinding.F.isClickable = false
                        dataBinding.F.isFocusableInTouchMode = false
                        dataBinding.F.setText(couponText)
                        showCoupons()
                    }
                }
                appManager.saveUser(user)
                appManager.setLoginStatus(true)
                viewModel.trackPrimeUsage()
                prefillContactDetails()
                syncCurrentUser()
                bindPrimeDetails()
                fetchProfile(null)
                PassengerSyncAsync(this, getContext(), logTag).execute()
                // Mirrors the branch in onToggle but has no early return, since nothing follows it
                // here.
                if (appManager.isPrimeUser()) {
                    isPrimeOfferShown = false
                    dataBinding.E0.visibility = View.GONE
                    Toast.makeText(
                        this@ABPassengerInfoFragment,
                        getString(R.string.already_prime_user),
                        Toast.LENGTH_LONG
                    ).show()
                    if (pendingPassengerInfo || isContactVerified) dataBinding.I1.visibility =
                        View.GONE
                } else if (pendingPassengerInfo) {
                    applyPrimeDiscount()
                } else if (isContactVerified) {
                    isContactVerified = false
                    applyFreeCancellation()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back presses are swallowed while a booking is in progress.
        if (isBookingInProgress) return
        // When O reports an open drawer at GravityCompat.END, it is closed instead of leaving the
        // screen.
        if (dataBinding.O.isDrawerOpen(GravityCompat.END)) {
            dataBinding.O.closeDrawer(GravityCompat.END)
        } else {
            if (!isDrawerBusy) { viewModel.trackContinueClick(false) }
            this.isRoundTrip = true
            val intent = Intent()
            intent.putExtra("fromPassengeerScreen", "fromPassengeerScreen")
            // Finishes directly with result code 301 and the fromPassengeerScreen extra instead of
            // the default back handling.
            setResult(301, intent)
            finish()
        }
    }
}
