/*
 * Backs the passenger-details step of a bus booking. It checks the contact email, mobile number
 * and passenger rows, applies or removes a coupon, and toggles add-ons (FastFilmz, WhatsApp
 * opt-in, the assured-benefits add-on). It also merges concession lists for the onward and return
 * legs and copies entered ID proof numbers onto passengers. Most state lives in `viewModel` and in
 * views reached through `binding`, so these handlers read and write the same shared selections.
 * `validateBookingForm` clears old errors, then runs email, mobile and passenger checks in that
 * order and stops at the first failure.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.adapter.PassengerDetailAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABFastFilmz
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.TTDIdProofType
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

/**
 * Implements the passenger sync, feedback toggle, hire-bus, concession selection and coupon
 * listener interfaces, so those components call back into this screen's state.
 */
class ABPassengerInfoFragment :
    BaseActivity(),
    PassengerSyncAsync.PassengerSyncListener,
    FeedbackToggleListener,
    PassengerListener,
    HireBusCallback,
    HireBusListener,
    ConcessionAdapter.ConcessionSelectionListener,
    ABApiClient.CouponListener {
    var passengerDetails: ArrayList<ABPassengerDetail> =
        ArrayList()

    // Data Variables
    var selectedOfferIndex: String? = ""
    var pendingMessage: String? = ""
    private var customerPgWalletsResponse: ABCustomerPGWalletsResponse? = null
    /**
     * Holds the FastFilmz add-on amount while that add-on is checked and 0.0 once it is unchecked;
     * it is passed as the middle argument to `updateFareSummary`.
     */
    var totalFare = 0.0
    var primeAccountAmount = 0.0

    private var alertImageView: ImageView? = null
    private var listView: ListView? = null

    private var isPrimeSelected: Boolean = false
    private var contactPhone: String? = null

    private var isConcessionApplicable = false
    private var offersAdapter: ConcessionAdapter? = null
    private var passengerAdapter: PassengerDetailAdapter? = null
    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    private var passengerOffers: ArrayList<ABPassengerOffers> = ArrayList()

    private var isRoundTrip: Boolean = false
    private var cachedSearchKey: String? = null
    private var isPhonePeUpiRegistered: Boolean = false

    private var isRescheduleBooking: Boolean = false
    private var fromStationName: String? = ""
    private var reScheduleTicketAmount: String? = ""
    private var rescheduleToken: String? = ""
    private var hasPendingUpdate = false
    private var isDataLoaded = false
    private var loginResponse: ABLoginResponse? = null
    private var twidPayResponse: ABTwidPayResponse? = null
    private var user: User? = null
    private var fastFilmz: ABFastFilmz? = null

    var rescheduleOrderId: String? = null
    var insuranceAmount: Float = 0.0f
    private var fareAmount: Float = 0.0f
    private var selectionFlags = BooleanArray(0)
    private var selectedPosition = 0

    private var logTag: String = ABPassengerInfoFragment::class.java.simpleName
    private lateinit var appManagerLazy: Lazy<AppPreferences>
    /**
     * `couponApplied` decides whether the apply button removes the current coupon or applies the
     * typed one; `couponCode`, not `appliedCouponCode`, is what `buildSearchRequest` sends.
     */
    private var appliedCouponCode: String? = ""
    private var couponCode: String? = ""
    private var couponApplied = false
    /**
     * Matched to `viewModel.getPassengerDetails()` by position in `attachIdProofNumbers`, so index
     * i belongs to passenger i.
     */
    private val idProofNumbers: ArrayList<String> = ArrayList()
    /**
     * When true, an ID proof check that explicitly failed makes `areAllFlagsSet` return false.
     */
    private var isTtdEnabled = false

    // ==========================================
    // HELPER: Resolve concession details
    // ==========================================
    private fun resolveConcessionDetails(): Pair<java.util.ArrayList<ABConcessionDetails>?, String?> {
        // Returns a list and a flag: the merged list with "1" when both legs use
        // multi-concessions, the onward list with "1" when only the onward leg does, and (null,
        // null) otherwise.
        val isMultiOnward = viewModel.getSearchBundle()?.isMultiConcessionOnward
        val isMultiReturn = viewModel.getSearchBundle()?.isMultiConcessionReturn

        // If both flags are "1" but either list is null or empty, the else-if below is skipped, so
        // the result falls through to (null, null).
        if (isMultiOnward.isNullOrEmpty().not() && isMultiReturn.isNullOrEmpty().not() &&
            isMultiOnward.equals("1") && isMultiReturn.equals("1")
        ) {
            val listMultiOnward = viewModel.getSearchBundle()?.multiConcessionsListOnward
            val listMultiReturn = viewModel.getSearchBundle()?.multiConcessionsListReturn
            if (listMultiOnward?.isNotEmpty() == true && listMultiReturn?.isNotEmpty() == true) {
                val returnJourney = viewModel.getSearchBundle()?.multiConcessionsListReturn
                val totalJourney = viewModel.getSearchBundle()?.multiConcessionsListOnward

                val newList: ArrayList<ABConcessionDetails>

                if (returnJourney != null && totalJourney != null) {
                    // 1. Identify Unique Selections
                    val returnIds = returnJourney.map { it.concessionId }.toSet()
                    val totalIds = totalJourney.map { it.concessionId }.toSet()
                    // `union` keeps the return ids in order, then adds onward ids not already
                    // present. Example: return ids {A, B} and onward ids {B, C} give {A, B, C}.
                    val uniqueIds = returnIds.union(totalIds)

                    // 2. Build Unique List (return-journey objects preferred, onward otherwise)
                    newList =
                        ArrayList(
                            uniqueIds.mapNotNull { id ->
                                returnJourney.firstOrNull { it.concessionId == id }
                                    ?: totalJourney.firstOrNull { it.concessionId == id }
                            },
                        )
                } else {
                    // Handle null cases
                    newList = ArrayList()
                }
                // Gives "0" with no list only when nothing was collected for the merged case.
                if (newList.isNotEmpty()) {
                    return Pair(newList, "1")
                } else {
                    return Pair(null, "0")
                }
            }
        } else if (!isMultiOnward.isNullOrEmpty() && isMultiOnward.equals("1")) {
            val multiOnward = viewModel.getSearchBundle()?.multiConcessionsListOnward
            if (multiOnward?.isNotEmpty() == true) {
                return Pair(viewModel.getSearchBundle()?.multiConcessionsListOnward, "1")
            }
        }

        return Pair(null, null)
    }

    // ==========================================
    // Validation Methods
    // ==========================================

    private fun isMobileNumberValid(): Boolean {
        // Blank input asks for a number. Otherwise the first character must be 6, 7, 8 or 9 and
        // the text exactly 10 characters long. "9876543210" passes, "98765" fails on length and
        // "5123456789" fails on the prefix.
        if (binding.mobileNumberEditText.text.toString().equals("", ignoreCase = true)) {
            binding.mobileNumberEditText.error = getString(R.string.enter_mobile_validation)
            binding.mobileNumberEditText.requestFocus()
            return false
        } else if ((binding.mobileNumberEditText.text.toString().startsWith("6")) || (binding.mobileNumberEditText.text.toString().startsWith("7")) || (binding.mobileNumberEditText.text.toString().startsWith("8")) || (binding.mobileNumberEditText.text.toString().startsWith("9"))) {
            if (binding.mobileNumberEditText.text.length == 10) {
                // On success the error is cleared and focus released. Each failure path sets the
                // error and requests focus instead.
                binding.mobileNumberEditText.error = null
                binding.mobileNumberEditText.clearFocus()
                return true
            } else {
                binding.mobileNumberEditText.error = getString(R.string.validmobile_validation)
                binding.mobileNumberEditText.requestFocus()
                return false
            }
        } else {
            binding.mobileNumberEditText.error = getString(R.string.validmobile_validation)
            binding.mobileNumberEditText.requestFocus()
            return false
        }
    }

    // With TTD enabled, an explicitly failed ID proof check fails the whole form
    private fun areAllFlagsSet(): Boolean =
        if (isTtdEnabled && viewModel.getIdProofValidated().value == false) {
            false
        } else {
            viewModel.getEmailValidated().value == true &&
                viewModel.getMobileValidated().value == true &&
                viewModel.getPassengersValidated().value == true
        }

    private fun validateBookingForm(): Boolean {
        // Stale errors are cleared first. The checks then short-circuit, so only the first failing
        // field shows its error.
        viewModel.getValidationErrors().clear()
        if (!validateEmail()) return false
        if (!isMobileNumberValid()) return false
        if (!hasValidPassengerDetails()) return false
        return true
    }

    private fun hasValidPassengerDetails(): Boolean {
        // A null adapter compares unequal to false, so with no adapter this check passes.
        if (passengerAdapter?.areDetailsValid() == false) {
            Toast
                .makeText(this, "Please Provide Passenger Details", Toast.LENGTH_SHORT)
                .show()
            return false
        }
        return true
    }

    private fun onPrimaryActionProxyClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Forwards to `primaryActionView` so both views run that view's click handling.
        binding.primaryActionView.performClick()
    }

    private fun onActionClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        handleActionClick()
    }

    private fun onAssuredBenefitsClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Three cases: add-on selected with benefits shows the benefits sheet; not selected logs
        // "addon_click" and refreshes the view; selected without benefits only refreshes.
        if (viewModel.isAddonSelected() &&
            viewModel.getFreeCancellation() != null &&
            viewModel.getFreeCancellation()?.benefits != null
        ) {
            showBenefitsSheet(viewModel.getFreeCancellation()?.benefits!!, false)
        } else if (!viewModel.isAddonSelected()) {
            viewModel.logEvent("addon_click", null)
            updateBoardingView()
        } else {
            updateBoardingView()
        }
    }

    private fun onProceedClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        binding.proceedButton.performClick()
    }

    private fun onProceedLabelClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        binding.proceedButton.performClick()
    }

    private fun onInsuranceToggleClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Flips the FastFilmz selection and its checkbox icon. If it is checked but `amount` is
        // null, `totalFare` keeps its old value and the summary is not refreshed.
        if (!viewModel.isFastFilmzSelected()) {
            viewModel.setFastFilmzSelected(true)
            binding.fastFilmzCheckImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_checkboxselected,
                ),
            )
            if (fastFilmz != null && fastFilmz?.amount != null) {
                // Example: an amount of 49 makes `totalFare` 49.0, and the summary receives
                // (insuranceAmount, 49.0, primeAccountAmount).
                totalFare = fastFilmz?.amount!!.toDouble()
                viewModel.updateFareSummary(insuranceAmount, totalFare, primeAccountAmount)
            }
        } else {
            viewModel.setFastFilmzSelected(false)
            binding.fastFilmzCheckImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_checkbox,
                ),
            )
            // Unchecking always zeroes the add-on fare before the summary is rebuilt.
            totalFare = 0.0
            viewModel.updateFareSummary(insuranceAmount, totalFare, primeAccountAmount)
        }
    }

    private fun onWhatsappToggleClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        toggleWhatsappOptIn()
    }

    private fun onExpandClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Swaps the collapsed layout for the expanded one by visibility alone.
        binding.collapsedLayout.visibility = View.GONE
        binding.expandedLayout.visibility = View.VISIBLE
    }

    private fun onFreeCancellationClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        viewModel.logEvent("Free_Cancellation_Pg_Viewed", "")
        val intent = Intent(this, ABPrivacyPolicyFragment::class.java)
        // Falls back to passing logTag when there is no non-empty terms link.
        if (viewModel.getFreeCancellation() != null && viewModel.getFreeCancellation()?.termsLink != null && viewModel.getFreeCancellation()?.termsLink?.length!! > 0) {
            intent.putExtra("termsLink", viewModel.getFreeCancellation()?.termsLink)
        } else {
            intent.putExtra("TAG", logTag)
        }
        startActivity(intent)
    }

    private fun toggleWhatsappOptIn() {
        // The current state is read from `viewModel` each time, so the icon and the stored flag
        // always move together to the opposite value.
        if (!viewModel.isWhatsappOptedIn()) {
            binding.whatsappOptInImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_whatsapp_yes,
                ),
            )
            viewModel.setWhatsappOptedIn(true)
        } else {
            binding.whatsappOptInImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_whatsapp_no,
                ),
            )
            viewModel.setWhatsappOptedIn(false)
        }
    }

    private fun onTermsClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // The terms screen opens only with a network connection; otherwise the no-internet alert
        // shows.
        if (appManager().isNetworkConnected) {
            val intent = Intent(this, ABTermsFragment::class.java)
            intent.putExtra("isFromBus", true)
            startActivity(intent)
        } else {
            val msg =
                getString(R.string.no_internet_connection)
            showAlertDialog(msg)
        }
    }

    private fun onFastFilmzClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // The opened flag is set and the screen is started even when offline. The `fastfilmz`
        // extra is attached only when online and `popup_img` is non-empty.
        viewModel.setFastFilmzOpened(true)
        val intent = Intent(this, ABFastFilmzFragment::class.java)
        if (appManager().isNetworkConnected) {
            if (fastFilmz != null && fastFilmz?.popup_img != null && !TextUtils.isEmpty(fastFilmz?.popup_img)) {
                intent.putExtra("fastfilmz", fastFilmz)
            }
        }
        startActivity(intent)
    }

    private fun onContinueClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        validatePassengerInfo(true)
    }

    private fun onApplyCouponClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        if (appManager().isNetworkConnected) {
            // Empty coupon text does nothing, even when online. A non-empty field either removes
            // the applied coupon or applies the typed code.
            if (binding.couponEditText.text.toString().isNotEmpty()) {
                if (couponApplied) {
                    // Removal logs the event, then clears the code in the field and in search data
                    // and resets the discount to "0". It unlocks the field, deselects every offer,
                    // refreshes the offers list and finally calls `onCouponRemoved`.
                    viewModel.logCouponEvent("coupon_removed", binding.couponEditText.text.toString(), "", null, "", null)
                    appliedCouponCode = ""
                    binding.couponEditText.setText("")
                    viewModel.getSearchData()?.couponCode = ""
                    viewModel.getSearchData()?.couponDiscount = "0"
                    binding.couponEditText.isClickable = true
                    binding.couponEditText.isEnabled = true
                    binding.couponEditText.isFocusableInTouchMode = true
                    for (i in 0 until passengerOffers.size) {
                        passengerOffers[i].setOfferSelected(false)
                    }
                    offersAdapter?.notifyDataSetChanged()
                    onCouponRemoved()
                } else {
                    // The field is locked before `applyCoupon` runs, so the code cannot be edited
                    // while it is being applied. The removal path unlocks it again.
                    binding.couponEditText.isClickable = false
                    binding.couponEditText.isEnabled = false
                    binding.couponEditText.isFocusableInTouchMode = false
                    val enteredCode = binding.couponEditText.text.toString()
                    // The coupon is checked against the onward leg's selected array from the
                    // search bundle.
                    applyCoupon(enteredCode, viewModel.getSearchBundle()?.onwardSelectedArray)
                }
            }
        } else {
            val msg =
                getString(R.string.no_internet_connection)
            showAlertDialog(msg)
        }
    }

    private fun onCouponEditClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Hides the coupon status, unlocks the field and clears its error. With text present, it
        // performs a click on the apply button so the current code goes through the same
        // apply-or-remove path as a tap.
        binding.couponStatusLayout.visibility = View.GONE
        binding.couponEditText.isClickable = true
        binding.couponEditText.isEnabled = true
        binding.couponInputLayout.error = null
        binding.couponEditText.isFocusableInTouchMode = true
        if (binding.couponEditText.text.toString().isNotEmpty()) {
            binding.applyCouponButton.performClick()
        }
    }

    private fun getSingleLadyVisibleDate(): String? {
        // For a return-journey selection, both the onward and the return single-lady values must
        // be non-empty. For any other non-null source, only the onward value must be. A null
        // source returns null.
        if (appManager().sourceOfSelection != null && appManager().sourceOfSelection.equals(
                resources.getString(R.string.from_return_journy),
                ignoreCase = true,
            ) &&
            viewModel.getSearchData() != null &&
            !viewModel.getSearchData()?.onwardSingleLadyVisible.isNullOrEmpty() &&
            viewModel.getReturnSearchData() != null &&
            !viewModel.getReturnSearchData()?.returnSingleLadyVisible.isNullOrEmpty()
        ) {
            return viewModel.getSearchData()?.onwardSingleLadyVisible
        }

        if (appManager().sourceOfSelection != null && !appManager().sourceOfSelection.equals(
                resources.getString(R.string.from_return_journy),
                ignoreCase = true,
            ) &&
            viewModel.getSearchData() != null &&
            !viewModel.getSearchData()?.onwardSingleLadyVisible.isNullOrEmpty()
        ) {
            return viewModel.getSearchData()?.onwardSingleLadyVisible
        }
        return null
    }

    private fun syncCurrentUser() {
        // A null user in preferences keeps the previously held `user` rather than clearing it.
        if (appManager().user != null) {
            user = appManager().user
        }
    }

    /**
     * Builds the request from `couponCode`, so the request only carries a coupon after that field
     * is set.
     */
    private fun buildSearchRequest(): ABRequest = viewModel.buildRequest(this.couponCode)

    private fun attachIdProofNumbers() {
        // Pairs numbers with passengers by index. Extra numbers beyond the passenger count are
        // ignored, and passengers without an ID proof type are skipped. With 3 numbers and 2
        // passengers, the third number is dropped.
        for (i in idProofNumbers.indices) {
            if (viewModel.getPassengerDetails().size > i) {
                val passenger = viewModel.getPassengerDetails()[i]
                if (passenger.getIdProofTTD() != null) {
                    val oldProof = passenger.getIdProofTTD()
                    // A new `TTDIdProofType` copies category code, value and regex, takes the
                    // number, and replaces the old object on the passenger.
                    val newProof =
                        TTDIdProofType(oldProof!!.categoryCode, oldProof.categoryValue, oldProof.regex)
                    newProof.setIdProofNo(idProofNumbers[i])
                    passenger.setIdProofTTD(newProof)
                }
            }
        }
    }
}
