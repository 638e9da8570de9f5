package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerDetailAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.FragmentPassengerInfoBinding
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABFastFilmz
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.datamodel.AssuredBenefits
import com.zensavel.mobile.datamodel.PassengerRequestModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.phonepe.intent.sdk.api.PhonePe
import com.phonepe.intent.sdk.api.PhonePeInitException
import com.phonepe.intent.sdk.api.ShowPhonePeCallback
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONObject

/*
 * Passenger details screen: insurance, assured trip, coupon and add-on handling.
 */
public class ABPassengerInfoFragment : BaseActivity(),
    PassengerSyncAsync.PassengerSyncListener,
    FeedbackToggleListener,
    PassengerListener,
    HireBusCallback,
    HireBusListener,
    ConcessionAdapter.ConcessionSelectionListener,
    ABApiClient.CouponListener {
  private val logTag: String = ABPassengerInfoFragment::class.java.getSimpleName()

  lateinit var viewModel: ABPassengerInfoFragmentViewModel

  private var isCredChecked: Boolean = false

  private var isPrimeSelected: Boolean = false

  private var hasDiscount: Boolean = false

  private var isContactVerified: Boolean = false

  /**
   * Matches blocks of 15 characters: 2 digits, 4 capital letters, 1 letter or digit, 4 digits, 1
   * letter, then 3 letters or digits, as in "12ABCDE1234F1Z5". The block may repeat 0 to 15 times,
   * so an empty string also matches.
   */
  private var gstRegex: String =
      "^([0-9]{2}[A-Z]{4}([A-Z]{1}|[0-9]{1})[0-9]{4}[A-Z]{1}([A-Z]|[0-9]){3}){0,15}$"

  lateinit var binding: FragmentPassengerInfoBinding

  private var passengerInfoList: ArrayList<ABPassengerInfo>? = null

  private var rescheduleToken: String? = null

  private var cachedSearchKey: String? = null

  private var addressData: String? = ""

  private var passengerAdapter: PassengerDetailAdapter? = null

  private var passengerListView: ListView? = null

  private var loginResponse: ABLoginResponse? = null

  private var reScheduleTicketAmount: String? = null

  private var totalFare: Double = 0.0

  private var api: String? = null

  private var offerSelectedPos: String? = null

  private var selectedOfferIndex: String? = ""

  private var pendingMessage2: String? = null

  private var pendingMessage: String? = "0"

  private var customerPgWalletsResponse: ABCustomerPGWalletsResponse? = null

  private var simplEligibility: ABSimplEligibilityResponse? = null

  private var twidPayResponse: ABTwidPayResponse? = null

  private var isFormLocked: Boolean = false

  private var contactPhone: String? = ""

  private var offersList: ArrayList<ABPassengerOffers> = ArrayList()

  private var alertDialog: AlertDialog? = null

  private var isFinalPaymentLaunched: Boolean = false

  private var couponAdapter: OffersAdapter? = null

  private var offersAdapter: ConcessionAdapter? = null

  private var couponCode: String? = null

  private var couponDiscount: Float = 0.0f

  private var sourceCity: String? = null

  private var alertDialog2: AlertDialog? = null

  private var gatewayNames: ArrayList<String> = ArrayList()

  private var upiRedirections: Map<String, ABUpiRedirection>? = null

  private var pendingPassengerInfo: Boolean = false

  private var isCouponApplied: Boolean = false

  private var applyCouponCode: String? = null

  private var offerRequestCode: Int = 1000

  private var couponValidateResponse: ABLoginResponse? = null

  private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()

  private var paymentJson: JSONObject? = null

  private var isConcessionApplicable: Boolean = true

  private var passengerRequests: ArrayList<PassengerRequestModel>? = null

  private var onwardTicketKey: String? = null

  private var maxPassengers: Int = 0

  private var errorMessage: String? = null

  private var passengerCount: Int = 0

  private var passengerCount2: Int = 0

  private var passengerCount3: Int = 0

  private var primeInfoDetails: ABprimeInfoDetails? = null

  private var showFarePanel: Boolean = false

  private var showCoupon: Boolean = false

  private var bookingRef: String? = null

  private var isRoundTrip: Boolean = false

  private var reScheduleInformationMsg: String? = null

  private var ttdChildTravelerMsg: String? = ""

  private var insuranceAmount: Float = 0.0f

  private var isAssuredSelected: Boolean = false

  private var insuranceChecked: Boolean = false

  private var assuredDetailsResponse: ABAssuredDetailsResponse? = null

  private var primeOptionSelected: Boolean = false

  private var insuranceChecked2: Boolean = false

  private var addButton: LinearLayout? = null

  private var isBookingInProgress: Boolean = false

  private var isBookingSubmitted: Boolean = false

  private var isAgentBooking: Boolean = false

  private var rtnFareDetails: ArrayList<ABFareObjResponse>? = null

  private var fareDetails: ArrayList<ABFareObjResponse>? = null

  private val idProofNumbers: ArrayList<String> = ArrayList()

  private var eligibilityEventSent: Boolean = false

  private var isPaisaAppInstalled: Boolean = false

  private var isRescheduleBooking: Boolean = false

  private var passengerSelectedFlags: BooleanArray = booleanArrayOf()

  private var passengerCheckedFlags: BooleanArray = booleanArrayOf()

  private var bottomSheetFragment: AddIdProofBottomSheet? = null

  private var finalPaymentAmount: String? = null

  /**
   * Starts at -1, which is outside any list index.
   */
  private var selectedPassengerIndex: Int = -1

  /**
   * Starts at -1, which is outside any list index.
   */
  private var selectedOfferPosition: Int = -1

  private var darshanDate: String? = null

  private var isBillingRequired: Boolean = false

  private var billingAddressBundle: Bundle? = null

  private var isAlternateDateCrossSell: Boolean = false

  private var arrowImageView: ImageView? = null

  private var allAdultsValid: Boolean = false

  private var isDrawerBusy: Boolean = false

  private var isTtdEnabled: Boolean = true

  private var canShowOffers: Boolean = true

  private var messageBuilder: StringBuilder = StringBuilder()

  private var nameBuilder: StringBuilder = StringBuilder()

  private var isPrimeEnabled: Boolean = false

  private var darshanSlotInfo: ABTTDDharshanSlotInfo? = null

  private var searchInfoBundle: Bundle? = null

  private var isPrimeInfoFetched: Boolean = false

  private var fastFilmz: ABFastFilmz? = null

  private var infoBuilder: StringBuilder? = null

  private var alertImageView: ImageView? = null

  private var messageTextView: ABCustomTextView? = null

  private var emailId: String? = null

  private var primeAccountAmount: Double = 0.0

  private var primeDiscount: Float = 0.0f

  private var isBoardingPointSet: Boolean = false

  private var journeyType: String? = null

  private var calendar: Calendar = Calendar.getInstance()

  private var registrationNumber: String? = null

  private var autoSubmitPending: Boolean = false

  private var finalFareText: String? = ""

  private var companyName: String? = null

  private var passengerNames: ArrayList<String> = ArrayList()

  private var passengerListLayout: LinearLayout? = null

  private var user: User? = null

  private var savedCardTypes: ArrayList<ABSavedCardType>? = null

  /**
   * This launcher is registered as a property initializer because registerForActivityResult must
   * be called before the activity reaches STARTED.
   */
  private val activityLauncher: ActivityResultLauncher<Intent> =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
          val intent: Intent? = result.data

          if (result.resultCode == RESULT_OK) {

              // A missing "address" extra shows an empty label rather than null.
              val title = intent?.getStringExtra("address") ?: ""

              binding.billingAddressText.setText(title)
              binding.billingAddressText.visibility = View.VISIBLE

          } else if (result.resultCode == RESULT_CANCELED) {

              // Cancelling the address picker unticks the checkbox, so a ticked box always follows
              // a successful pick.
              binding.billingAddressCheckBox.isChecked = false
          }
      }

  private val appManagerLazy: Lazy<AppPreferences> = lazy { AppPreferences.getInstance() }

  private var selectedBerthChoice: String? = ""

  private fun isPackageInstalled(packagename: String): Boolean {
      val packageManager = packageManager
      // Only NameNotFoundException maps to false. Any package the manager can resolve counts as
      // installed.
      var installed = false
      try {
          val info = packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES)
          installed = true
      } catch (e: PackageManager.NameNotFoundException) {
          e.printStackTrace()
      }
      return installed
  }

  private fun updateInsuranceSection() {
    // This guard protects the index 0 reads below. With no records, the section is left exactly as
    // it was.
    if (viewModel.insuranceRecords.size > 0) {
      // The prime switch only swaps which layout and divider are visible. Both branches fill the
      // same title and subtitle from the first record, and a null text or subText leaves the
      // previous label in place.
      if (viewModel.isPrimeSwitch) {
        binding.insuranceLayout.visibility = View.GONE
        binding.insuranceDivider.visibility = View.GONE
        binding.insuranceSelectedLayout.visibility = View.VISIBLE
        binding.insuranceSelectedDivider.visibility = View.VISIBLE
        if (viewModel.insuranceRecords[0].text != null) {
          binding.insuranceTitle.setText(viewModel.insuranceRecords[0].text)
        }
        if (viewModel.insuranceRecords[0].subText != null) {
          binding.insuranceSubTitle.setText(viewModel.insuranceRecords[0].subText)
        }
      } else {
        binding.insuranceLayout.visibility = View.VISIBLE
        binding.insuranceDivider.visibility = View.VISIBLE
        binding.insuranceSelectedLayout.visibility = View.GONE
        binding.insuranceSelectedDivider.visibility = View.GONE
        if (viewModel.insuranceRecords[0].text != null) {
          binding.insuranceTitle.setText(viewModel.insuranceRecords[0].text)
        }
        if (viewModel.insuranceRecords[0].subText != null) {
          binding.insuranceSubTitle.setText(viewModel.insuranceRecords[0].subText)
        }
      }
    }
  }

  private fun showAlertDialog(message: String?) {
    // No dialog is built while the activity is finishing, because showing one then would fail on a
    // dead window.
    if (!isFinishing) {
      // Each call replaces alertDialog2, so only the latest dialog stays referenced.
      alertDialog2 = AlertDialog.Builder(this@ABPassengerInfoFragment).create()
      if (alertDialog2 != null) {
        alertDialog2!!.setMessage(message)
      }
      if (alertDialog2 != null) {
        alertDialog2!!.setButton(
          DialogInterface.BUTTON_NEGATIVE,
          getString(R.string.alert_ok)
        ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
      }
      if (alertDialog2 != null) {
        // The dialog can only be closed with the OK button.
        alertDialog2!!.setCanceledOnTouchOutside(false)
      }
      if (alertDialog2 != null) {
        alertDialog2!!.show()
      }
    }
  }

  private fun setTtdEditIdProofUi() {
    binding.ttdIdProofText.text =
      getString(R.string.edit_id_proof_for_tirupati_darshan)
    binding.ttdIdProofIcon.setImageDrawable(getDrawable(R.drawable.ic_ttd_edit))
  }

  private fun storePaymentResponse(json: JSONObject) {
    // Storing the payment JSON also marks the UPI transaction as done. These two always change
    // together here.
    paymentJson = json
    viewModel.isTXnUpiDone = true
  }

  private fun updateAssuredView() {
    if (viewModel.assuredPartnerInfo != null && viewModel.assuredPartnerInfo!!.isEnable != null && viewModel.assuredPartnerInfo!!.isEnable == "1") {
      binding.assuredLayout.visibility = View.VISIBLE
      // isLoading is true when the add-on is enabled and false when it is "0". For a null partner
      // info or any other value it keeps its previous state.
      viewModel.isLoading = true
      // The fare is recomputed before it is read, so the label and calculatedFare both take the
      // updated assuredCancellationFare value.
      if (viewModel.assuredPartnerInfo?.amount != null && viewModel.assuredPartnerInfo?.amount!!.isNotEmpty()) {
        applyFareUpdate()
        binding.assuredFareText.text = viewModel.assuredCancellationFare.toString()
        viewModel.assuredPartnerInfo?.calculatedFare = viewModel.assuredCancellationFare.toString()
      }
      if (viewModel.assuredPartnerInfo != null && viewModel.assuredPartnerInfo!!.assuredSubTitles != null && viewModel.assuredPartnerInfo!!.assuredSubTitles.isNotEmpty()) {
        binding.assuredSubTitleFirst.text = "• " + viewModel.assuredPartnerInfo!!.assuredSubTitles[0]
        binding.assuredSubTitleSecond.text =
          "• " + viewModel.assuredPartnerInfo!!.assuredSubTitles[1]
      }
      // Auto-select sets isPrimeSelected before the simulated click. The click handler sees the
      // flag, skips the "addon_click" event and clears the flag, so an automatic add is not
      // tracked as a user tap.
      if (viewModel.assuredPartnerInfo!!.autoSelect != null && viewModel.assuredPartnerInfo!!.autoSelect == "1") {
        isPrimeSelected = true
        binding.assuredAddButton.performClick()
      }
      binding.assuredInfoButton.setOnClickListener { v: View? -> showAssuredDetails() }

      if (viewModel.assuredPartnerInfo!!.text != null && viewModel.assuredPartnerInfo!!.text.isNotEmpty()
      ) {
        binding.assuredTitle.text =
          viewModel.assuredPartnerInfo?.text + " "
      }

      viewModel.trackEvent("passenger_assured_visibility", "")
      // This return keeps the visibility event from being sent twice. Every path through this
      // method sends it exactly once.
      return
    } else if (viewModel.assuredPartnerInfo != null && viewModel.assuredPartnerInfo!!.isEnable != null && viewModel.assuredPartnerInfo!!.isEnable == "0") {
      binding.assuredLayout.visibility = View.GONE
      viewModel.isLoading = false
    }
    viewModel.trackEvent("passenger_assured_visibility", "")
  }

  private fun countValidPassengers() {
    // The count is reset on every call. A passenger is counted only when name, age and gender are
    // all non-empty, so three passengers with one missing an age give 2.
    passengerCount3 = 0
    val passengers: ArrayList<ABPassengerDetail> = viewModel.getPassengerList()

    for (passenger in passengers) {
      if (passenger.fullname != null &&
        !TextUtils.isEmpty(passenger.fullname) &&
        passenger.age != null &&
        !TextUtils.isEmpty(passenger.age) &&
        passenger.gender != null &&
        !TextUtils.isEmpty(passenger.gender)
      ) {
        passengerCount3++
      }
    }
  }

  private fun showRemoveCouponDialog() {
    if (!isFinishing) {
      val dialog: AlertDialog? =
        AlertDialog.Builder(this@ABPassengerInfoFragment).create()
      dialog!!.setMessage("Do you really want to remove the coupon?")
      dialog?.setButton(
        DialogInterface.BUTTON_NEGATIVE,
        getString(R.string.alert_no)
      ) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
      dialog?.setButton(
        DialogInterface.BUTTON_POSITIVE,
        getString(R.string.alert_ok)
      ) { dialogInterface: DialogInterface, _: Int ->
        removeCoupon()
        dialogInterface.dismiss()
      }
      dialog?.setCanceledOnTouchOutside(false)

      dialog?.show()
    }
  }

  private fun checkUpiAccount() {
    try {
      // The callback may arrive after this method returns. Until then, isAlternateDateCrossSell
      // keeps its earlier value.
      PhonePe.isUPIAccountRegistered(object : ShowPhonePeCallback {
        override fun onResponse(aBoolean: Boolean) {
          // Handle the response here
          isAlternateDateCrossSell = aBoolean
        }
      })
    } catch (e: PhonePeInitException) {
      e.printStackTrace()
      // If the PhonePe SDK is not initialised, the result is treated as "no registered UPI
      // account".
      isAlternateDateCrossSell = false
    }
  }

  private fun setAddonClickListener() {
    // Once the add-on is selected, a tap opens the benefits sheet instead of adding it again.
    binding.assuredAddButton.setOnClickListener(View.OnClickListener { view: View? ->
      if (primeOptionSelected && viewModel.assuredPartnerInfo != null && viewModel.assuredPartnerInfo!!.benefits != null
      ) {
        showBenefitsSheet(viewModel.assuredPartnerInfo!!.benefits, true)
      } else {
        if (viewModel.assuredPartnerInfo != null &&
          viewModel.assuredPartnerInfo!!.isLoginRequired != null &&
          (viewModel.assuredPartnerInfo?.isLoginRequired)
            .equals("1", ignoreCase = true) &&
          getAppManager().user == null
        ) {
          // The flag records that the add was interrupted by the login prompt. The add-on stays
          // unselected and no charges are applied on this tap.
          autoSubmitPending = true
          showLoginSheet()
          return@OnClickListener
        }
        primeOptionSelected = true
        updateAssuredCharges(true)
        if (!isPrimeSelected) {
          viewModel.trackEvent("addon_click", null)
        } else {
          isPrimeSelected = false
        }
      }
    })
  }

  private fun resetValidationErrors() {
    binding.contactEmailEditText.error = null
    binding.contactEmailEditText.clearFocus()

    binding.contactMobileEditText.error = null
    binding.contactMobileEditText.clearFocus()

    binding.contactNameEditText.error = null
    binding.contactNameEditText.clearFocus()
    // If any concession flag in the pair's second value is "0", every passenger row is redrawn so
    // that per-row errors clear as well.
    if (resolveConcessionDetails().second.contains("0") == true) {
      passengerAdapter?.notifyItemRangeChanged(
        0,
        viewModel.getPassengerItems().size,
      )
    }
    binding.validationErrorLayout.setVisibility(View.GONE)
    // The bottom panel is collapsed together with the error banner.
    setBottomPanelExpanded(View.GONE)
    binding.validationErrorText.setVisibility(View.GONE)
  }

  private fun showBenefitsSheet(benefits: ArrayList<AssuredBenefits>, isAssured: Boolean) {
    val fdetails: AssuredBenefitsBottomSheet
    // The assured sheet receives primeOptionSelected and falls back to an empty terms URL. The
    // free-cancellation sheet passes "fc" and needs viewModel.freeCancellation to be non-null, or
    // it throws.
    if (isAssured) {
      fdetails =
        AssuredBenefitsBottomSheet(
          benefits,
          viewModel.assuredCancellationFare.toString(),
          primeOptionSelected,
          assuredDetailsResponse?.temsUrl ?: "",
          "assured",
          viewModel.isFirstPurchase,
        )
    } else {
      fdetails =
        AssuredBenefitsBottomSheet(
          benefits,
          viewModel.cancellationCharge.toString(),
          viewModel.isFreeCancellation,
          viewModel.freeCancellation!!.termsLink,
          "fc",
          viewModel.isFirstPurchase,
        )
    }
    fdetails.show(supportFragmentManager, "")
    // The listener is attached right after show. Callbacks are only delivered to this activity
    // once it is set.
    fdetails.setListener(this@ABPassengerInfoFragment)
  }
}
