/*
 * Runs the passenger details step of a bus booking as an activity: onCreate binds the layout and
 * view model, registers the LiveData observers and click listeners, then reads the launching
 * intent through initScreen. Passenger rows live in PassengerDetailAdapter and can be filled from
 * saved travellers picked in the side drawer. Each add-on writes its amount onto the onward search
 * data and calls viewModel.recalculateFares. Coupons go to ABApiClient and return through
 * onLoginSuccessM into applyCouponResponse. validateAndProceed starts the eligibility and booking
 * calls, whose observers call launchFinalPayment; it opens the payment screen once all four
 * view-model done flags are true.
 */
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
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.phonepe.intent.sdk.api.PhonePe
import com.phonepe.intent.sdk.api.PhonePeInitException
import com.phonepe.intent.sdk.api.ShowPhonePeCallback
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONObject
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.compose.runtime.internal.StabilityInferred
import java.text.SimpleDateFormat
import java.util.Locale
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref
import java.util.Date
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.utils.ABKUtil
import com.google.gson.Gson
import com.orm.SugarRecord
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.os.Handler
import android.view.Gravity
import android.view.Window
import androidx.activity.result.ActivityResult
import com.zensavel.mobile.datamodel.ABQuickBooking
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.UserBillingAddressDetails
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.airbnb.lottie.LottieAnimationView
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.TTDIdProofType
import android.graphics.Paint
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.RescheduleBookingPaymentModel
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.hireBus.HireBusResultListener
import com.zensavel.mobile.utils.sealedutil.ApiResult
import `in`.dortarix.services.HyperServices
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.datamodel.ABPaymentCardType
import java.util.HashMap
import android.content.Context
import androidx.core.view.GravityCompat
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.adapter.PassengerAdapter
import com.zensavel.mobile.datamodel.ABStation
import java.util.Arrays
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout


/*
 * Passenger details screen: insurance, assured trip, coupon and add-on handling.
 */
@StabilityInferred(parameters = 0)
@Suppress(
    "LargeClass",
    "LongMethod",
    "TooManyFunctions",
    "CyclomaticComplexMethod",
    "MagicNumber",
    "ComplexCondition"
)
/**
 * Declared as an activity: it extends BaseActivity and implements the callback interfaces that the
 * passenger adapter, the offers adapter, the passenger sync task, the add-on and ID-proof bottom
 * sheets and the coupon client call back into, so each of them reports straight into this screen's
 * fields.
 */
public class ABPassengerInfoFragment : BaseActivity(),
    PassengerSyncAsync.PassengerSyncListener,
    FeedbackToggleListener,
    PassengerListener,
    HireBusCallback,
    HireBusListener,
    ConcessionAdapter.ConcessionSelectionListener,
    ABApiClient.CouponListener, HireBusResultListener {
  /**
   * Class simple name, used as the tag in trackEvent and debug calls and passed as the TAG extra
   * to the prime and privacy screens and to PassengerSyncAsync.
   */
  private val logTag: String = ABPassengerInfoFragment::class.java.getSimpleName()

  /**
   * Assigned in onCreate from ViewModelProvider before observeViewModel runs; as a lateinit
   * property, any read before that assignment throws. It holds the search bundle, passenger lists
   * and fare totals that the methods here read and recalculate.
   */
  lateinit var viewModel: ABPassengerInfoFragmentViewModel

  /**
   * Set only through the static setTwidPayEnabled; isGatewayEnabled answers the twidpay gateway
   * code with it, and launchFinalPayment forwards it as isTwidPayPointEligible.
   */
  private var isCredChecked: Boolean = false

  /**
   * Set true by updateAssuredView just before it clicks the assured add button for an
   * auto-selected add-on; the click handler then skips the addon_click event and resets the flag,
   * so only user taps are logged.
   */
  private var isPrimeSelected: Boolean = false

  /**
   * Set through the static setSimplEnabled; answers the SIMPL gateway code in isGatewayEnabled and
   * is forwarded as isSimplPayEligible.
   */
  private var hasDiscount: Boolean = false

  /**
   * Marks that free cancellation was tapped but needed a login first; after login, onToggle or the
   * 1001 result clears it and calls applyFreeCancellation again.
   */
  private var isContactVerified: Boolean = false

  /**
   * Default GST pattern; onCreate replaces it with appManager.gstRegex when that is non-empty, and
   * onBackToSeatClicked hands it to the GST details dialog.
   */
  private var gstRegex: String =
      "^([0-9]{2}[A-Z]{4}([A-Z]{1}|[0-9]{1})[0-9]{4}[A-Z]{1}([A-Z]|[0-9]){3}){0,15}$"

  /**
   * Layout binding set in onCreate; dataBinding is a getter over the same object, so both names
   * reach the same views.
   */
  lateinit var binding: FragmentPassengerInfoBinding

  /**
   * Saved travellers shown in the drawer list, at most 20 after the saved-passengers observer.
   * onSelectPassengersClick pairs its indices with the tick arrays, so the list and those arrays
   * must keep the same order.
   */
  private var passengerInfoList: ArrayList<ABPassengerInfo>? = null

  /**
   * Reschedule token from the intent; copied into the reschedule payment model and forwarded to
   * the payment screen.
   */
  private var rescheduleToken: String? = null

  /**
   * Order id from the last successful payment result; forwarded as orderIdAtSeatBlock and stored
   * in both the quick booking and the resume-booking data.
   */
  private var cachedSearchKey: String? = null

  /**
   * Billing address text; set by setPassengerHeader, read back through getFooterText and forwarded
   * as addressData.
   */
  private var addressData: String? = ""

  /**
   * Adapter for the seat passenger rows; setupPassengerList2 rebuilds it every time, so the
   * null-safe calls cover the time before the first build.
   */
  private var passengerAdapter: PassengerDetailAdapter? = null

  private var passengerListView: ListView? = null

  /**
   * Coupon response whose gateway messages and gateway list, when it is set, are forwarded to the
   * payment screen and stored in the quick booking.
   */
  private var loginResponse: ABLoginResponse? = null

  private var reScheduleTicketAmount: String? = null

  /**
   * Film add-on amount while that add-on is ticked, else 0.0; passed as the passenger total to
   * recalculateFares and, as Float, as the fare to the eligibility calls.
   */
  private var totalFare: Double = 0.0

  /**
   * api, bookingRef, sourceCity and bookingType are filled from the payment result and forwarded
   * under their own extra keys only when non-empty.
   */
  private var api: String? = null

  private var offerSelectedPos: String? = null

  /**
   * Position of the offer last tapped in onSelect, kept as text; tapping the same position again
   * is ignored. It starts empty, so the first tap always proceeds.
   */
  private var selectedOfferIndex: String? = ""

  /**
   * Reschedule order id from the intent, forwarded to the payment screen and the reschedule
   * payment model.
   */
  private var rescheduleOrderId: String? = null

  /**
   * Set from the autoSavePassengerDetails extra through toString, so a missing extra becomes the
   * text null; only the value 1 makes launchFinalPayment sync saved passengers.
   */
  private var pendingMessage: String? = "0"

  /**
   * Wallet list from the wallets call: kept on success, cleared on any other result, forwarded
   * only when non-null.
   */
  private var customerPgWalletsResponse: ABCustomerPGWalletsResponse? = null

  private var simplEligibility: ABSimplEligibilityResponse? = null

  /**
   * Forwarded as abTwidPayResponse when non-null; the TWID observer writes the separate
   * twidResponse field.
   */
  private var twidPayResponse: ABTwidPayResponse? = null

  /**
   * Set true when a submission starts in validateAndProceed; isPassengerDetailsValid and
   * setPassengerDetailsValid read and write this same flag.
   */
  private var isFormLocked: Boolean = false

  /**
   * Mobile number passed to the eligibility calls, as empty text when null; after login onToggle
   * also validates it as a coupon code and ticks the offer carrying that code.
   */
  private var contactPhone: String? = ""

  /**
   * Offers drawn in the offers list; after the offers observer it is the same list object as
   * passengerOffers, so ticks set through either name are shared.
   */
  private var offersList: ArrayList<ABPassengerOffers> = ArrayList()

  /**
   * Dismissed on proceed when no booking is running or the form is locked, and again in onDestroy.
   */
  private var alertDialog: AlertDialog? = null

  /**
   * Keeps launchFinalPayment from starting the payment screen twice in one visit; onResume resets
   * it.
   */
  private var isFinalPaymentLaunched: Boolean = false

  /**
   * OffersAdapter over the saved travellers, attached to the drawer ListView and replaced each
   * time the drawer opens.
   */
  private var couponAdapter: OffersAdapter? = null

  /**
   * ConcessionAdapter over offersList, created by the offers observer and notified whenever offer
   * ticks change.
   */
  private var offersAdapter: ConcessionAdapter? = null

  /**
   * Coupon being validated; stored before the request so onLoginSuccessM and onError4 can log
   * events against it, and read by buildSearchRequest.
   */
  private var couponCode: String? = null

  /**
   * Discount of the applied coupon, parsed from the response; removeCoupon subtracts it from the
   * saved amount for the message and then zeroes it.
   */
  internal var couponDiscount: Float = 0.0f

  private var sourceCity: String? = null

  /**
   * Shared by showAlertDialog and showLoginRequiredDialog; each call replaces the reference, so
   * onDestroy can only dismiss the latest one.
   */
  private var alertDialog2: AlertDialog? = null

  /**
   * Gateways named by the last successful coupon response.
   */
  private var gatewayNames: ArrayList<String> = ArrayList()

  /**
   * Redirections of the first UPI entry in the payment cards; forwarded to the payment screen and
   * stored in the quick booking.
   */
  private var upiRedirections: Map<String, ABUpiRedirection>? = null

  /**
   * When true at login, onToggle and the 1001 result apply the prime discount.
   */
  private var pendingPassengerInfo: Boolean = false

  /**
   * Copied into isShowFreeCancellation on the free cancellation model just before the payment
   * screen starts.
   */
  private var isCouponApplied: Boolean = false

  private var applyCouponCode: String? = null

  /**
   * Request code for ABPrimeActivity; onActivityResult matches it to read the prime choice.
   */
  private var offerRequestCode: Int = 1000

  /**
   * Last successful coupon response, forwarded as onCouponValidateResponse; cleared on a failed
   * response or a removal.
   */
  private var couponValidateResponse: ABLoginResponse? = null

  /**
   * Rows filled by onSelectPassengersClick; replaced through setPassengerDetails and read through
   * getPassengerDetails.
   */
  private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()

  /**
   * Payment result turned into JSON with Gson; forwarded as upiTxnString and stored in the quick
   * booking.
   */
  private var paymentJson: JSONObject? = null

  /**
   * Recomputed in validateAndProceed: true when a passenger is younger than the seat list's
   * minimum age, which picks the concession totals for RTC services.
   */
  private var isConcessionApplicable: Boolean = true

  /**
   * Passenger request models from the second payment request observer, forwarded as JSON under
   * passengers; an empty list leaves the previous value.
   */
  private var passengerRequests: ArrayList<PassengerRequestModel>? = null

  /**
   * Onward ticket key from the payment result, forwarded as onwardTicketKeyAtSeatBlock and
   * returned by getPendingOfferText.
   */
  private var onwardTicketKey: String? = null

  /**
   * Remaining prime insurance count parsed in bindPrimeDetails; zero turns that count the
   * exhausted colour and brings back the paid insurance offer.
   */
  private var maxPassengers: Int = 0

  /**
   * Drawer prompt built in setupPassengerList and shown again when Add is tapped with nothing
   * picked and no complete row.
   */
  private var errorMessage: String? = null

  /**
   * Onward seat count, set when the drawer Add button is tapped; launchFinalPayment adds the
   * insurance type for a prime member only when it is above zero.
   */
  private var passengerCount: Int = 0

  private var passengerCount2: Int = 0

  /**
   * Rows with name, age and gender all filled, recomputed by countValidPassengers.
   */
  private var validPassengerCount: Int = 0

  /**
   * Prime account details from the prime info call; bindPrimeDetails draws the member panel only
   * when set.
   */
  private var primeInfoDetails: ABprimeInfoDetails? = null

  private var showFarePanel: Boolean = false

  private var showCoupon: Boolean = false

  /**
   * Travel partner id from the payment result, forwarded as travelPartnerId.
   */
  private var bookingRef: String? = null

  /**
   * Set true by onBackPressed; launchFinalPayment starts the payment screen only while it is
   * false.
   */
  private var isRoundTrip: Boolean = false

  /**
   * Newline-separated reschedule terms from the intent, drawn line by line by showRescheduleTerms.
   */
  private var reScheduleInformationMsg: String? = null

  /**
   * Message passed to the TTD ID-proof sheet.
   */
  private var ttdChildTravelerMsg: String? = ""

  /**
   * Insurance total: per-seat amount times onward seat count while ticked, else 0; passed to every
   * recalculateFares call.
   */
  private var insuranceAmount: Float = 0.0f

  /**
   * Assured add-on state reported by onFlagChanged; showAssuredDetails opens the details sheet
   * only when it is true.
   */
  private var isAssuredSelected: Boolean = false
  private var isOneWay: Boolean = false

  /**
   * Insurance checkbox state, read by updateInsuranceSelection and launchFinalPayment.
   */
  private var insuranceChecked: Boolean = false

  /**
   * Assured details from the details call; its status and message decide what showAssuredDetails
   * shows.
   */
  private var assuredDetailsResponse: ABAssuredDetailsResponse? = null

  /**
   * Set when the assured add-on is added; a later tap of the add button then opens the benefits
   * sheet instead of adding again.
   */
  private var primeOptionSelected: Boolean = false

  private var simplPayEligible: Boolean = false

  /**
   * Drawer Add button found in bindViews.
   */
  private var addButton: LinearLayout? = null

  /**
   * True while a submission or payment hand-off is under way; onBackPressed does nothing then, and
   * the error observer clears it.
   */
  private var isBookingInProgress: Boolean = false

  private var isBookingSubmitted: Boolean = false

  /**
   * Set when the TTD ID proofs are saved and cleared when a row is deleted; with TTD on,
   * proceeding shows the bottom card until it is true.
   */
  private var isAgentBooking: Boolean = false

  /**
   * Return fare rows from the payment result or setFareList, forwarded as rtnFareDetails.
   */
  private var rtnFareDetails: ArrayList<ABFareObjResponse>? = null

  private var fareDetails: ArrayList<ABFareObjResponse>? = null

  /**
   * ID proof numbers, one per passenger index; attachIdProofNumbers and refreshIdProofs copy them
   * onto the rows by position.
   */
  private val idProofNumbers: ArrayList<String> = ArrayList()

  /**
   * Makes the combined eligibility event fire once per screen.
   */
  private var eligibilityEventSent: Boolean = false

  /**
   * Result of the package check in onCreate; answers the tez gateway code and is forwarded as
   * isTezAppInstalled.
   */
  private var isPaisaAppInstalled: Boolean = false

  /**
   * From the intent; turns on the reschedule terms and the reschedule payment model and skips the
   * resume-booking save.
   */
  private var isRescheduleBooking: Boolean = false

  /**
   * One tick per saved traveller in the drawer; Add assigns this array to berthSelectedFlags, so
   * both names then point at the same array.
   */
  internal var passengerSelectedFlags: BooleanArray = booleanArrayOf()

  private var passengerCheckedFlags: BooleanArray = booleanArrayOf()

  /**
   * TTD ID-proof sheet, kept so onPassengerAction can dismiss it.
   */
  private var bottomSheetFragment: AddIdProofBottomSheet? = null

  /**
   * Final payment amount from the payment result, forwarded to the payment screen.
   */
  private var finalPaymentAmount: String? = null

  private var selectedPassengerIndex: Int = -1

  private var selectedOfferPosition: Int = -1

  /**
   * Darshan date from the second payment request observer, forwarded for booking.
   */
  private var darshanDate: String? = null

  private var isBillingRequired: Boolean = false

  /**
   * Billing details bundle; prefilled in onCreate when billing is enabled and handed to the
   * billing screen. With billing enabled, proceeding stops while it is null.
   */
  private var billingAddressBundle: Bundle? = null

  /**
   * Filled asynchronously by checkUpiAccount; answers the phonepe gateway code.
   */
  private var isPhonePeUpiRegistered: Boolean = false

  /**
   * Drawer close arrow; tapping it clears both tick arrays and closes the drawer.
   */
  private var arrowImageView: ImageView? = null

  private var allAdultsValid: Boolean = false

  /**
   * While false, back navigation logs trackContinueClick(false).
   */
  private var isDrawerBusy: Boolean = false

  /**
   * Default true, but initFromIntent replaces it with the search bundle's TTD flag whenever the
   * searchInfo bundle is present.
   */
  private var isTtdEnabled: Boolean = true

  private var canShowOffers: Boolean = true

  /**
   * Current name text recorded by filterPassengerName when it refuses input; reset once the field
   * is empty.
   */
  private var messageBuilder: StringBuilder = StringBuilder()

  private var nameBuilder: StringBuilder = StringBuilder()

  private var isPrimeEnabled: Boolean = false

  /**
   * Darshan slot from the payment request, forwarded for booking and stored in the quick booking.
   */
  private var darshanSlotInfo: ABTTDDharshanSlotInfo? = null

  /**
   * searchInfo bundle from the intent; launchFinalPayment creates an empty one if it is missing
   * and fills it with the booking state for the payment screen.
   */
  private var searchInfoBundle: Bundle? = null

  /**
   * Makes onToggle submit the mobile number and start the TWID call only once.
   */
  private var isPrimeInfoFetched: Boolean = false

  private var fastFilmz: ABFastFilmz? = null

  /**
   * Comma-separated first fare entry of each onward seat, built in bindJourneyDetails.
   */
  private var infoBuilder: StringBuilder? = null

  private var alertImageView: ImageView? = null

  private var messageTextView: ABCustomTextView? = null

  private var emailId: String? = null

  /**
   * Inaugural offer's third part while prime is applied, else 0.0; passed to every
   * recalculateFares call.
   */
  private var primeAccountAmount: Double = 0.0

  private var primeDiscount: Float = 0.0f

  private var twidPayPointEligible: Boolean = false

  private var journeyType: String? = null

  /**
   * Shared calendar: bindJourneyDetails reassigns it while adding travel time, and
   * updateJourneyHeader sets it to the journey date.
   */
  private var calendar: Calendar = Calendar.getInstance()

  /**
   * GST registration number; set by setPassengerHeader, read back through getHeaderTitle.
   */
  private var registrationNumber: String? = null

  /**
   * Set when the assured add-on needs a login first.
   */
  private var autoSubmitPending: Boolean = false

  private var finalFareText: String? = ""

  /**
   * GST company name; set by setPassengerHeader, read back through getSubtitleText.
   */
  private var companyName: String? = null

  /**
   * Fare entries of the seat last read in bindJourneyDetails; only its first entry is appended.
   */
  private var passengerNames: ArrayList<String> = ArrayList()

  /**
   * Alert area above the drawer list whose border updatePassengerAlert turns grey or pink.
   */
  private var passengerListLayout: LinearLayout? = null

  /**
   * Signed-in user copied by syncCurrentUser or from the 1001 result; used to detect changed
   * contact details.
   */
  private var user: User? = null

  private var savedCardTypes: ArrayList<ABSavedCardType>? = null

  /**
   * Registered in a property initialiser, so it exists before the activity starts, as the activity
   * result API requires. OK shows the returned address text; a cancel unticks the billing
   * checkbox.
   */
  private val activityLauncher: ActivityResultLauncher<Intent> =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
          val intent: Intent? = result.data

          if (result.resultCode == RESULT_OK) {

              val title = intent?.getStringExtra("address") ?: ""

              binding.billingAddressText.setText(title)
              binding.billingAddressText.visibility = View.VISIBLE

          } else if (result.resultCode == RESULT_CANCELED) {

              binding.billingAddressCheckBox.isChecked = false
          }
      }

  private val appManagerLazy: Lazy<AppPreferences> = lazy { AppPreferences.getInstance() }

  private var selectedBerthChoice: String? = ""

  /**
   * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
   * the next line means it was found; the exception path keeps false.
   */
  private fun isPackageInstalled(packagename: String): Boolean {
      val packageManager = packageManager
      var installed = false
      try {
          val info = packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES)
          installed = true
      } catch (e: PackageManager.NameNotFoundException) {
          e.printStackTrace()
      }
      return installed
  }

  /**
   * Draws the insurance offer from the first record only when records exist; with the prime switch
   * on, the selected layout replaces the offer layout. A null title or subtitle keeps the previous
   * text.
   */
  private fun updateInsuranceSection() {
    if (viewModel.insuranceRecords.size > 0) {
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

  /**
   * Builds a one-button dialog unless the activity is finishing, so no window is shown over an
   * activity that is going away. Outside touches do not close it.
   */
  private fun showAlertDialog(message: String?) {
    if (!isFinishing) {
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
        alertDialog2!!.setCanceledOnTouchOutside(false)
      }
      if (alertDialog2 != null) {
        alertDialog2!!.show()
      }
    }
  }

  /**
   * Used after the ID proofs are saved, so the entry point reads as editing them.
   */
  private fun setTtdEditIdProofUi() {
    binding.ttdIdProofText.text =
      getString(R.string.edit_id_proof_for_tirupati_darshan)
    binding.ttdIdProofIcon.setImageDrawable(getDrawable(R.drawable.ic_ttd_edit))
  }

  /**
   * Marks the UPI step done, one of the four flags launchFinalPayment waits for.
   */
  private fun storePaymentResponse(json: JSONObject) {
    paymentJson = json
    viewModel.isTXnUpiDone = true
  }

  /**
   * Shows the assured add-on only when isEnable is 1 and hides it for 0; any other value leaves
   * the layout as it was. The auto-select click works only because onCreate runs
   * setupClickListeners before initScreen reaches this method.
   */
  private fun updateAssuredView() {
    if (viewModel.assuredPartnerInfo != null && viewModel.assuredPartnerInfo!!.isEnable != null && viewModel.assuredPartnerInfo!!.isEnable == "1") {
      binding.assuredLayout.visibility = View.VISIBLE
      viewModel.isLoading.value = true
      // The fare comes from updateCancellationFare and is mirrored into calculatedFare as text.
      if (viewModel.assuredPartnerInfo?.amount != null && viewModel.assuredPartnerInfo?.amount!!.isNotEmpty()) {
        updateCancellationFare()
        binding.assuredFareText.text = viewModel.assuredCancellationFare.toString()
        viewModel.assuredPartnerInfo?.calculatedFare = viewModel.assuredCancellationFare.toString()
      }
      // Each subtitle becomes a bullet line; the second line is set only when there are at least
      // two.
      if (viewModel.assuredPartnerInfo != null && viewModel.assuredPartnerInfo!!.assuredSubTitles != null && viewModel.assuredPartnerInfo!!.assuredSubTitles.isNotEmpty()) {
        binding.assuredSubTitleFirst.text = "• " + viewModel.assuredPartnerInfo!!.assuredSubTitles[0]
        if (viewModel.assuredPartnerInfo!!.assuredSubTitles.size > 1) binding.assuredSubTitleSecond.text =
          "• " + viewModel.assuredPartnerInfo!!.assuredSubTitles[1]
      }
      // isPrimeSelected is set first so the programmatic click below is not logged as a user
      // addon_click.
      if (viewModel.assuredPartnerInfo!!.autoSelect != null && viewModel.assuredPartnerInfo!!.autoSelect == "1") {
        isPrimeSelected = true
        binding.assuredAddButton.performClick()
      }
      binding.assuredInfoButton.setOnClickListener { v: View? -> showAssuredDetails() }
      viewModel.fetchAssuredDetails()

      if (viewModel.assuredPartnerInfo!!.text != null && viewModel.assuredPartnerInfo!!.text.isNotEmpty()
      ) {
        binding.assuredTitle.text =
          viewModel.assuredPartnerInfo?.text + " "
      }

      viewModel.trackEvent("passenger_assured_visibility", "")
      // Returns so the visibility event is tracked once on this path; the other paths fall through
      // to the same event below.
      return
    } else if (viewModel.assuredPartnerInfo != null && viewModel.assuredPartnerInfo!!.isEnable != null && viewModel.assuredPartnerInfo!!.isEnable == "0") {
      binding.assuredLayout.visibility = View.GONE
      viewModel.isLoading.value = false
    }
    viewModel.trackEvent("passenger_assured_visibility", "")
  }

  /**
   * Counts rows whose name, age and gender are all non-empty; three seats with one complete row
   * gives 1.
   */
  private fun countValidPassengers() {
    validPassengerCount = 0
    val passengers: ArrayList<ABPassengerDetail> = viewModel.getPassengerList()

    for (passenger in passengers) {
      if (passenger.fullname != null &&
        !TextUtils.isEmpty(passenger.fullname) &&
        passenger.age != null &&
        !TextUtils.isEmpty(passenger.age) &&
        passenger.gender != null &&
        !TextUtils.isEmpty(passenger.gender)
      ) {
        validPassengerCount++
      }
    }
  }

  /**
   * Asks before removing the coupon; the positive button runs removeCoupon, the negative one only
   * closes.
   */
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

  /**
   * PhonePe.init runs in onCreate before this; if the SDK is still not ready, PhonePeInitException
   * is caught and the flag is set false.
   */
  private fun checkUpiAccount() {
    try {
      // The callback may arrive after this method returns. Until then, isPhonePeUpiRegistered
      // keeps its earlier value.
      PhonePe.isUPIAccountRegistered(object : ShowPhonePeCallback {
        override fun onResponse(isRegistered: Boolean) {
          // Handle the response here
          isPhonePeUpiRegistered = isRegistered
        }
      })
    } catch (e: PhonePeInitException) {
      e.printStackTrace()
      isPhonePeUpiRegistered = false
    }
  }

  /**
   * A tap adds the assured add-on; once added, the same tap shows its benefits. When the partner
   * requires login and nobody is signed in, it opens the login sheet and stops, leaving the add-on
   * unchanged.
   */
  private fun setAddonClickListener() {
    binding.assuredAddButton.setOnClickListener(View.OnClickListener { view: View? ->
      if (primeOptionSelected && viewModel.assuredPartnerInfo != null && viewModel.assuredPartnerInfo!!.benefits != null
      ) {
        showBenefitsSheet(viewModel.assuredPartnerInfo!!.benefits, true)
      } else {
        if (viewModel.assuredPartnerInfo != null &&
          viewModel.assuredPartnerInfo!!.isLoginRequired != null &&
          (viewModel.assuredPartnerInfo?.isLoginRequired)
            .equals("1", ignoreCase = true) &&
          appManager.user == null
        ) {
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

  /**
   * Clears the contact field errors and collapses the error area. setBottomPanelExpanded receives
   * View.GONE, whose value is 8, so it takes the collapse branch.
   */
  private fun resetValidationErrors() {
    binding.contactEmailEditText.error = null
    binding.contactEmailEditText.clearFocus()

    binding.contactMobileEditText.error = null
    binding.contactMobileEditText.clearFocus()

    binding.contactNameEditText.error = null
    binding.contactNameEditText.clearFocus()
    // A concession flag of 0 (both legs multi-concession but no merged list) redraws every
    // passenger row.
    if (resolveConcessionDetails().second?.contains("0") == true) {
      passengerAdapter?.notifyItemRangeChanged(
        0,
        viewModel.getPassengerItems().size,
      )
    }
    binding.validationErrorLayout.setVisibility(View.GONE)
    setBottomPanelExpanded(View.GONE)
    binding.validationErrorText.setVisibility(View.GONE)
  }

  /**
   * Opens the benefits sheet for assured (isAssured true) or for free cancellation; the
   * free-cancellation variant reads freeCancellation with !!, so callers check it exists. The
   * listener is attached after show, on the same sheet.
   */
  private fun showBenefitsSheet(benefits: ArrayList<AssuredBenefits>, isAssured: Boolean) {
    val fdetails: AssuredBenefitsBottomSheet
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
    fdetails.setListener(this@ABPassengerInfoFragment)
  }
    /**
     * Discounted fare from the fare observer, also written by setTotalFare. It goes into analytics
     * as total_fare only when non-zero and is saved as the resume-booking amount.
     */
    private var totalFare2 = 0f
    //endregion


    /**
     * update params untill previos page
     *
     */
    private fun collectBookingParams(hashMap: HashMap<String, Any>): HashMap<String, Any> {
        // Builds the analytics map for the eligibility event from the view model, the search
        // bundle and the contact fields; most keys are added only for non-null values.
        if ((viewModel.getTravelInsurance() != null) && viewModel.getTravelInsurance().length > 0) {
            hashMap["travel_insurance"] = viewModel.getTravelInsurance()
        }
        if (viewModel.getCouponSource() != null) {
            hashMap["coupon_source"] = viewModel.getCouponSource()!!
        }
        viewModel.isFreeCancellation()
        hashMap["isFreecancellation"] = viewModel.isFreeCancellation()

        if (viewModel.isAssuredChargesChecked()) {
            hashMap["isAssuredChargesChecked"] = viewModel.isAssuredChargesChecked()
        }
        if (viewModel.getSearchData() != null) {
            if (viewModel.getSearchData()!!.getSourceName() != null) {
                hashMap["source"] = viewModel.getSearchData()!!.getSourceName()
            }
            if (viewModel.getSearchData()!!.getDestinationName() != null) {
                hashMap["destination"] = viewModel.getSearchData()!!.getDestinationName()
            }
            if (viewModel.getSearchData()!!.getSourceId() != null) {
                hashMap["source_id"] = viewModel.getSearchData()!!.getSourceId()
            }
            if (viewModel.getSearchData()!!.getDestinationId() != null) {
                hashMap["destination_id"] = viewModel.getSearchData()!!.getDestinationId()
            }
            if (viewModel.getSearchData()!!.getJDate() != null) {
                hashMap["departure_date"] = viewModel.getSearchData()!!.getJDate()
            }
            if (viewModel.getSearchData()!!.getDeckName() != null) {
                hashMap["onward_bus_deck"] = viewModel.getSearchData()!!.getDeckName()
            }
            if (viewModel.getSearchData()!!.getBoardingTime() != null) {
                hashMap["boarding_time"] = viewModel.getSearchData()!!.getBoardingTime()
            }
            if (viewModel.getSearchData()!!.getCouponCode() != null) {
                hashMap["coupon_used"] = viewModel.getSearchData()!!.getCouponCode()
            }
            if (viewModel.getOnwardSelectedSeats() != null) {
                hashMap["onward_seat_count"] = viewModel.getOnwardSelectedSeats().size
            }


            // Recommendation keys are written only when the ML config is enabled.
            if (viewModel.getOnwardServiceDetails() != null) {
                if (appManager != null && appManager.isMlConfigEnabled()) {
                    if (viewModel.getSearchBundle() != null && viewModel.getSearchBundle()!!.isOnwardRecoShown()) {
                        hashMap["reco_shown"] = "YES"
                    } else {
                        hashMap["reco_shown"] = "NO"
                    }

                    if (viewModel.getSearchBundle() != null) {
                        if ((viewModel.getSearchBundle()!!
                                .getOnwardTopOperatorResponse() != null) && (viewModel.getSearchBundle()!!
                                .getOnwardTopOperatorResponse().getRec_type() != null)

                            && (viewModel.getSearchBundle()!!.getOnwardTopOperatorResponse()
                                .getRec_type().length > 0) && viewModel.getSearchBundle()!!
                                .isOnwardRecoShown()
                        ) {

                            hashMap["reco_type"] =
                                viewModel.getSearchBundle()!!
                                    .getOnwardTopOperatorResponse().getRec_type()
                        }

                    }

                    if (viewModel.getOnwardServiceDetails().isRecommendedBindStatus()) {
                        hashMap["reco_selected"] =
                            "YES"
                    } else {
                        hashMap["reco_selected"] = "NO"
                    }
                    hashMap["reco_selected_position"] =
                        viewModel.getOnwardServiceDetails().getRecommendedBindPosition()

                }

                if (viewModel.getOnwardServiceDetails().getStartTimeTwfFormat() != null) {
                    hashMap["departure_time"] =
                        viewModel.getOnwardServiceDetails().getStartTimeTwfFormat()
                }
                if (viewModel.getOnwardServiceDetails().getTravelerAgentName() != null) {
                    hashMap["onward_operator"] =
                        viewModel.getOnwardServiceDetails().getTravelerAgentName()
                }
                // is_rtc is true only when the service's isRTC equals the isRTC resource, ignoring
                // case.
                hashMap["is_rtc"] =
                    viewModel.getOnwardServiceDetails().isRTC != null && viewModel.getOnwardServiceDetails().isRTC.equals(
                        getString(R.string.isRTC), true
                    )
                if (viewModel.getOnwardServiceDetails().getFare() != null) {
                    hashMap["onward_fare"] =
                        viewModel.getOnwardServiceDetails().getFare()
                }
                if (viewModel.getOnwardServiceDetails().getBusType() != null) {
                    hashMap["onward_bus_type"] =
                        viewModel.getOnwardServiceDetails().getBusType()
                }
                if (viewModel.getOnwardServiceDetails().getBusTypeName() != null) {
                    hashMap["onward_bus_make"] =
                        viewModel.getOnwardServiceDetails().getBusTypeName()
                }
            }
        }
        if (viewModel.getSearchBundle() != null) {
            if (viewModel.getSearchBundle()!!.getOnWardSeatType() != null) {
                hashMap["onward_seat_type"] =
                    viewModel.getSearchBundle()!!.getOnWardSeatType()
            }
            if (viewModel.getSearchBundle()!!.getOnWardSeaterCount() != null) {
                hashMap["onward_seater_count"] =
                    viewModel.getSearchBundle()!!.getOnWardSeaterCount()
            }
            if (viewModel.getSearchBundle()!!.getOnWardSleeperCount() != null) {
                hashMap["onward_sleeper_count"] =
                    viewModel.getSearchBundle()!!.getOnWardSleeperCount()
            }
            if (viewModel.getSearchBundle()!!.getOnWardSemiSeaterCount() != null) {
                hashMap["onward_semi_seater_count"] =
                    viewModel.getSearchBundle()!!.getOnWardSemiSeaterCount()
            }
            if (viewModel.getSearchBundle()!!.getOnwardConcessionDetails() != null) {
                if (viewModel.getSearchBundle()!!.getOnwardConcessionDetails().getConcessionName() != null) {
                    hashMap["onward_concession_name"] =
                        viewModel.getSearchBundle()!!
                            .getOnwardConcessionDetails().getConcessionName()
                }
            }
            hashMap["onward_is_single_lady"] =
                viewModel.getSearchBundle()!!.getOnwardIsSingleLady() != null
        }
        // isreturn is true when the selection source is the return journey.
        hashMap["isreturn"] = (appManager.getSourceOfSelection() != null && appManager.getSourceOfSelection().equals(
            getString(R.string.from_return_journy),
            true
        ))
        if (viewModel.getSearchBundle() != null) {
            if (viewModel.getSearchBundle()!!.getReturnJourneyAbSearchData() != null) {
                if (viewModel.getSearchBundle()!!.getReturnJourneyAbSearchData().getRdate() != null) {
                    hashMap["return_date"] =
                        viewModel.getSearchBundle()!!
                            .getReturnJourneyAbSearchData().getRdate()
                    if (viewModel.getSearchBundle()!!
                            .getReturnJourneyAbSearchData().getBoardingTime() != null
                    ) {
                        hashMap["return_time"] =
                            viewModel.getSearchBundle()!!
                                .getReturnJourneyAbSearchData().getBoardingTime()
                    }
                }
                if (viewModel.getSearchBundle()!!.getReturnJourneyAbSearchData()
                        .getDeckName() != null
                ) {
                    hashMap["return_bus_deck"] =
                        viewModel.getSearchBundle()!!
                            .getReturnJourneyAbSearchData().getDeckName()
                }
                if (viewModel.getSearchBundle()!!.getReturnSelectedArray() != null) {
                    hashMap["return_seat_count"] =
                        viewModel.getSearchBundle()!!.getReturnSelectedArray().size
                }

                // The return leg writes reco_shown, reco_selected and reco_selected_position under
                // the same keys as the onward leg, so for a return selection the return values are
                // the ones kept.
                if (viewModel.getSearchBundle() != null) {
                    if (viewModel.getSearchBundle()!!.getReturnAbServiceDetails() != null) {
                        if (appManager != null && appManager.isMlConfigEnabled()) {
                            if (viewModel.getSearchBundle()!!.isReturnRecoShown()) {
                                hashMap["reco_shown"] = "YES"

                            } else {
                                hashMap["reco_shown"] = "NO"
                            }
                            if (viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().isRecommendedBindStatus()
                            ) {
                                hashMap["reco_selected"] =
                                    "YES"
                            } else {
                                hashMap["reco_selected"] = "NO"
                            }

                            if ((viewModel.getSearchBundle()!!
                                    .getReturnTopOperatorResponse() != null) &&
                                (viewModel.getSearchBundle()!!
                                    .getReturnTopOperatorResponse().getRec_type() != null)
                                && (viewModel.getSearchBundle()!!.getReturnTopOperatorResponse()
                                    .getRec_type().length > 0) && viewModel.getSearchBundle()!!
                                    .isReturnRecoShown()
                            ) {
                                hashMap["rtn_reco_type"] =
                                    viewModel.getSearchBundle()!!
                                        .getReturnTopOperatorResponse().getRec_type()
                            }
                            hashMap["reco_selected_position"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getRecommendedBindPosition()
                        }
                        if (viewModel.getSearchBundle()!!
                                .getReturnAbServiceDetails().getStartTimeTwfFormat() != null
                        ) {
                            hashMap["return_time"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getStartTimeTwfFormat()
                        }
                        if (viewModel.getSearchBundle()!!
                                .getReturnAbServiceDetails().getTravelerAgentName() != null
                        ) {
                            hashMap["return_operator"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getTravelerAgentName()
                        }
                        hashMap["return_is_rtc"] =
                            if (viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().isRTC !=
                                null
                            ) viewModel.getSearchBundle()!!
                                .getReturnAbServiceDetails().isRTC.equals(
                                    getString(R.string.isRTC), true
                                ) else false
                        if (viewModel.getSearchBundle()!!.getReturnAbServiceDetails()
                                .getFare() != null
                        ) {
                            hashMap["return_fare"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getFare()
                        }
                        if (viewModel.getSearchBundle()!!
                                .getReturnAbServiceDetails().getBusType() != null
                        ) {
                            hashMap["return_bus_type"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getBusType()
                        }
                        if (viewModel.getSearchBundle()!!
                                .getReturnAbServiceDetails().getBusTypeName() != null
                        ) {
                            hashMap["return_bus_make"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnAbServiceDetails().getBusTypeName()
                        }
                    }
                }
                if (viewModel.getSearchBundle() != null) {
                    if (viewModel.getSearchBundle()!!.getReturnSeatType() != null) {
                        hashMap["return_seat_type"] =
                            viewModel.getSearchBundle()!!.getReturnSeatType()
                    }
                    if (viewModel.getSearchBundle()!!.getReturnSeaterCount() != null) {
                        hashMap["return_seater_count"] =
                            viewModel.getSearchBundle()!!.getReturnSeaterCount()
                    }
                    if (viewModel.getSearchBundle()!!.getReturnSleeperCount() != null) {
                        hashMap["return_sleeper_count"] =
                            viewModel.getSearchBundle()!!.getReturnSleeperCount()
                    }
                    if (viewModel.getSearchBundle()!!
                            .getReturnSemiSeaterCount() != null
                    ) {
                        hashMap["return_semi_seater_count"] =
                            viewModel.getSearchBundle()!!.getReturnSemiSeaterCount()
                    }
                    if (viewModel.getSearchBundle()!!
                            .getReturnConcessionDetails() != null
                    ) {
                        if (viewModel.getSearchBundle()!!
                                .getReturnConcessionDetails().getConcessionName() != null
                        ) {
                            hashMap["return_concession_name"] =
                                viewModel.getSearchBundle()!!
                                    .getReturnConcessionDetails().getConcessionName()
                        }
                    }

                    hashMap["return_is_single_lady"] =
                        viewModel.getSearchBundle()!!.getReturnIsSingleLady() != null
                }
            }
        }
        if (viewModel.getOnwardSelectedSeats() != null) {
            hashMap["onward_seat_count"] = viewModel.getOnwardSelectedSeats().size
        }
        // total_seats adds the return seats when there are any: 2 onward plus 2 return gives 4.
        if (viewModel.getReturnSelectedSeats() != null && viewModel.getReturnSelectedSeats().size > 0) {
            hashMap["total_seats"] =
                viewModel.getOnwardSelectedSeats().size + viewModel.getReturnSelectedSeats().size
        } else {
            hashMap["total_seats"] = viewModel.getOnwardSelectedSeats().size
        }
        viewModel.isEnabledWhatsApp
        hashMap["whatsapp_booking_details"] = viewModel.isEnabledWhatsApp
        viewModel.isPrimeSwitch
        hashMap["prime_selected"] = viewModel.isPrimeSwitch
        hashMap["prime_type_selected"] = "Prime"
        hashMap["booking_detail_viewed"] = false
        if (dataBinding.refundCard.getText() != null) {
            hashMap["contact_email"] =
                dataBinding.refundCard.getText().toString()
        }
        if (dataBinding.analyticsParams.getText() != null) {
            // The contact number is sent with a +91 prefix.
            hashMap["contact_number"] =
                "+91" + dataBinding.analyticsParams.getText()
        }
        // Both change flags start false and turn true only when a stored value exists and differs
        // from the field, compared ignoring case.
        hashMap["contact_email_changed"] = false
        hashMap["contact_number_change"] = false
        if (user != null) {
            if (user!!.getMobileNumber() != null && !user!!.getMobileNumber().equals(
                    dataBinding.analyticsParams.getText().toString(),
                    true
                )
            ) {
                hashMap["contact_number_change"] = true
            }
            if (user!!.getEmail() != null && !user!!.getEmail().equals(
                    dataBinding.refundCard.getText().toString(),
                    true
                )
            ) {
                hashMap["contact_email_changed"] = true
            }
        } else {
            // Without a signed-in user the stored decrypted email and mobile are compared instead.
            if ((appManager.getDecryptedEmail() != null && !appManager.getDecryptedEmail().equals(
                    dataBinding.refundCard.getText().toString(),
                    true
                ))
            ) hashMap["contact_email_changed"] = true
            if (appManager.getDecryptedMobile() != null && !appManager.getDecryptedMobile().equals(
                    dataBinding.analyticsParams.getText().toString(),
                    true
                )
            ) hashMap["contact_number_change"] = true
        }
        // Passengers are numbered from 1 as name1, age1, gender1 and so on; a gender of F becomes
        // Female, anything else, null included, Male.
        var i = 1
        if (viewModel.getPassengerList() != null && viewModel.getPassengerList().isNotEmpty()) {
            for (inputData in viewModel.getPassengerList()) {
                hashMap["name$i"] = inputData.fullname
                hashMap["age$i"] = inputData.age
                if ((inputData.gender != null) && inputData.gender.equals("F", true)) {
                    hashMap["gender$i"] = "Female"
                } else {
                    hashMap["gender$i"] = "Male"
                }
                i++
            }
        }
        if (totalFare2 != 0f) {
            hashMap["total_fare"] = totalFare2
        }
        return hashMap
    }

    //region UI Updates
    private fun updateFareLabels() {
        // Shows inaugural offer parts 1 and 2; part 2 is coloured textcolor over its whole length
        // and followed by a space. Several observers call this when contact, discount or
        // eligibility data changes.
        dataBinding.landmarkText.setText(appManager.getInauguralOfferPart(1))
        var fare = SpannableString(appManager.getInauguralOfferPart(2))
        val foregroundColor =
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.textcolor, null))
        fare.setSpan(foregroundColor, 0, fare.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        dataBinding.fareText.setText(TextUtils.concat(fare, " "))

    }


    /**
     * With assured selected, opens the info sheet once details have arrived; otherwise shows the
     * server's message for a fail status, or a not-available toast.
     */
    private fun showAssuredDetails() {
        if (isAssuredSelected) {
            if (assuredDetailsResponse != null) {
                val bottomSheetFragment = ABAssuredInfoBottomSheetFragment(assuredDetailsResponse!!)
                bottomSheetFragment.show(
                    supportFragmentManager,
                    "ABAssuredInfoBottomSheetFragment"
                )
                // The style is set after show, on the same sheet.
                bottomSheetFragment.setStyle(
                    DialogFragment.STYLE_NORMAL,
                    R.style.AssuredBottomSheetDialogTheme
                )
            }
        } else {
            if (assuredDetailsResponse != null && assuredDetailsResponse!!.getStatus() != null && assuredDetailsResponse!!.getStatus().equals(
                    "fail",
                    true
                )
            ) {

                if (assuredDetailsResponse!!.getMessage() != null && assuredDetailsResponse!!.getMessage().length > 0) {
                    Toast.makeText(
                        applicationContext,
                        assuredDetailsResponse!!.getMessage(),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } else {
                Toast.makeText(applicationContext, R.string.not_available, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
    /**
     * Set when the prime toggle needs a login before it can apply.
     */
    private var pendingPrimeSync = false
    private var pendingConfirmSync = false
    private var pendingInsuranceSync = false
    private var ttdOtpSync = false

    private var selectedText: String? = null

    /**
     * Fills the onward journey summary and, for a return booking, the return journey summary.
     */
    private fun bindJourneyDetails() {
        // Runs only when onward search data exists; boarding and dropping names come from the
        // search bundle and the times are formatted below.
        if (viewModel.onwardSearchData != null) {
            dataBinding.o2.setText(viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingName)
            dataBinding.K.setText(viewModel.searchBundle!!.onwardJourneyAbSearchData.droppingName)
            val datee = viewModel.onwardSearchData!!.jDate
            val onwardCalender = Calendar.getInstance()
            var onwardCalenderDatePick = Calendar.getInstance()
            var onwardCalenderDropPick = Calendar.getInstance()
            // Starts as the journey date and becomes the arrival date once travel time is added.
            var onwardDateTravel = viewModel.onwardSearchData!!.jDate
            if (viewModel.onwardServiceDetails.travelTime != null) {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    calendar = Calendar.getInstance()
                    // Departure is the journey date plus startTimeTwfFormat; travelTime is added
                    // as hours, minutes and seconds by how many colon parts it has. A 22:30 start
                    // plus 09:45 ends at 08:15 the next day, so the drop date moves forward.
                    calendar.time = sdf.parse(datee + " " + viewModel.onwardServiceDetails.startTimeTwfFormat)
                    val travelTime = viewModel.onwardServiceDetails.travelTime
                    val timeSplit = travelTime.split(":").toTypedArray()
                    if (timeSplit != null) {
                        if (timeSplit.size == 3) {
                            calendar.add(
                                Calendar.HOUR,
                                timeSplit[0].toInt()
                            )
                            calendar.add(
                                Calendar.MINUTE,
                                timeSplit[1].toInt()
                            )
                            calendar.add(
                                Calendar.SECOND,
                                timeSplit[2].toInt()
                            )
                        } else if (timeSplit.size == 2) {
                            calendar.add(
                                Calendar.HOUR,
                                timeSplit[0].toInt()
                            )
                            calendar.add(
                                Calendar.MINUTE,
                                timeSplit[1].toInt()
                            )
                        } else if (timeSplit.size == 1) {
                            calendar.add(
                                Calendar.HOUR,
                                timeSplit[0].toInt()
                            )
                        }
                    }
                    val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    onwardDateTravel = df.format(calendar.time)
                } catch (e: Exception) {
                    // A parse failure leaves onwardDateTravel at the journey date.
                    e.printStackTrace()
                }
            }
            try {
                // Without boarding times the boarding line shows only the date as ddMMM; otherwise
                // a boarding point date time, when present, replaces the boarding-time text.
                if (viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingTime == null && viewModel.searchBundle!!.boardingPointDateTimeOnwardJourney == null) {
                    // The pattern matches a bare "yyyy-MM-dd" string exactly.
                    val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    if (onwardCalenderDatePick == null) {
                        onwardCalenderDatePick = Calendar.getInstance()
                    }
                    onwardCalenderDatePick.time = sdf2.parse(datee)
                    val sdOnwardDate = SimpleDateFormat("ddMMM", Locale.US)
                    val formattedOnwardPickDate = sdOnwardDate.format(onwardCalenderDatePick.time)
                    dataBinding.n2.setText(formattedOnwardPickDate)
                } else {
                    var boardingTime = ""
                    if (viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingTime != null) {
                        val strBoardDate =
                            datee + " " + viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingTime
                        boardingTime = appManager.formatDate(
                            "yyyy-MM-dd HH:mm",
                            "HH:mm, dd MMM yyyy",
                            strBoardDate
                        )
                    }
                    if (viewModel.searchBundle!!.boardingPointDateTimeOnwardJourney != null) {
                        boardingTime = appManager.formatDate(
                            "yyyy-MM-dd HH:mm",
                            "HH:mm - EEE, dd MMM yyyy",
                            viewModel.searchBundle!!.boardingPointDateTimeOnwardJourney
                        )
                    }
                    dataBinding.n2.setText(boardingTime)
                }
                // Same rule for the drop line, but built from the arrival date, so an overnight
                // trip shows the next day.
                if (viewModel.searchBundle!!.onwardJourneyAbSearchData.endTime == null && viewModel.searchBundle!!.droppingPointDateTimeOnwardJourney == null) {
                    val sdf4 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    if (onwardCalenderDropPick == null) {
                        onwardCalenderDropPick = Calendar.getInstance()
                    }
                    onwardCalenderDropPick.time = sdf4.parse(onwardDateTravel)
                    val sdOnwardDate = SimpleDateFormat("ddMMM", Locale.US)
                    val formatedOnwardDropDate = sdOnwardDate.format(onwardCalenderDropPick.time)
                    dataBinding.J.setText(formatedOnwardDropDate)
                } else {
                    var boardingTime = ""
                    if (viewModel.searchBundle!!.onwardJourneyAbSearchData.endTime != null) {
                        val strEndDate =
                            onwardDateTravel + " " + viewModel.searchBundle!!.onwardJourneyAbSearchData.endTime
                        boardingTime = appManager.formatDate(
                            "yyyy-MM-dd HH:mm",
                            "HH:mm - EEE, dd MMM yyyy",
                            strEndDate
                        )
                    }
                    if (viewModel.searchBundle!!.droppingPointDateTimeOnwardJourney != null) {
                        boardingTime = appManager.formatDate(
                            "yyyy-MM-dd HH:mm",
                            "HH:mm - EEE, dd MMM yyyy",
                            viewModel.searchBundle!!.droppingPointDateTimeOnwardJourney
                        )
                    }
                    dataBinding.J.setText(boardingTime)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dataBinding.u1.visibility = View.VISIBLE
            dataBinding.q1.visibility = View.VISIBLE
            dataBinding.r1.visibility = View.GONE
            dataBinding.v1.visibility = View.GONE
            dataBinding.Y1.visibility = View.GONE
            dataBinding.g.visibility = View.GONE
            dataBinding.w1.visibility = View.GONE
            dataBinding.a2.visibility = View.GONE
            // For a return selection the return summary views appear and the onward-only ones
            // hide; the onward boarding and destination move to the alternate views.
            if (appManager.sourceOfSelection != null && appManager.sourceOfSelection.equals(
                    resources.getString(R.string.from_return_journy),
                    true
                )
            ) {
                viewModel.trackEvent("booking_details_return", viewModel.onwardServiceDetails.travelerAgentName ?: "")
                dataBinding.u1.visibility = View.GONE
                dataBinding.q1.visibility = View.GONE
                dataBinding.r1.visibility = View.VISIBLE
                dataBinding.v1.visibility = View.VISIBLE
                dataBinding.Y1.visibility = View.VISIBLE
                dataBinding.g.visibility = View.VISIBLE
                dataBinding.w1.visibility = View.VISIBLE
                dataBinding.a2.visibility = View.VISIBLE
                dataBinding.J2.visibility = View.VISIBLE
                viewModel.returnSelectedArray
                infoBuilder = StringBuilder()
                viewModel.returnSelectedArray
                if (viewModel.returnSelectedArray.size > 0) {
                    // Joins the first fare entry of each return seat with commas; the cast expects
                    // fareListFor to return an ArrayList.
                    for (i in 0 until viewModel.returnSelectedArray.size) {
                        val json = viewModel.returnSelectedArray[i]
                        passengerNames = viewModel.fareListFor(json) as ArrayList<String>
                        infoBuilder!!.append(passengerNames[0])
                        if (i != (viewModel.returnSelectedArray.size - 1)) infoBuilder!!.append(",")
                    }
                }
                dataBinding.U1.setText(viewModel.searchBundle!!.returnJourneyAbSearchData.boardingName)
                dataBinding.X1.setText(viewModel.searchBundle!!.returnJourneyAbSearchData.droppingName)
                dataBinding.o2.visibility = View.GONE
                dataBinding.K.visibility = View.GONE
                dataBinding.p2.visibility = View.VISIBLE
                dataBinding.L.visibility = View.VISIBLE
                dataBinding.p2.setText(viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingName)
                dataBinding.L.setText(viewModel.onwardSearchData!!.destinationName)
                dataBinding.n2.typeface = AppPreferences.getInstance().appTypeface2
                dataBinding.J.typeface = AppPreferences.getInstance().appTypeface2
                val returnDate = viewModel.returnJourneyAbSearchData!!.rdate
                val returnCalender = Calendar.getInstance()
                var returnCalenderDatePick = Calendar.getInstance()
                var returnCalenderDropPick = Calendar.getInstance()
                var returnDateTravel = viewModel.returnJourneyAbSearchData!!.rdate
                viewModel.returnServiceDetails
                // travelTime is split the same way as for the onward trip; a bad value leaves
                // returnDateTravel at rdate.
                if (viewModel.returnServiceDetails.travelTime != null) {
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                        calendar = Calendar.getInstance()
                        calendar.time =
                            sdf.parse(returnDate + " " + viewModel.returnServiceDetails.startTimeTwfFormat)
                        val travelTime = viewModel.returnServiceDetails.travelTime
                        val timeSplit = travelTime.split(":").toTypedArray()
                        if (timeSplit != null) {
                            if (timeSplit.size == 3) {
                                calendar.add(
                                    Calendar.HOUR,
                                    timeSplit[0].toInt()
                                )
                                calendar.add(
                                    Calendar.MINUTE,
                                    timeSplit[1].toInt()
                                )
                                calendar.add(
                                    Calendar.SECOND,
                                    timeSplit[2].toInt()
                                )
                            } else if (timeSplit.size == 2) {
                                calendar.add(
                                    Calendar.HOUR,
                                    timeSplit[0].toInt()
                                )
                                calendar.add(
                                    Calendar.MINUTE,
                                    timeSplit[1].toInt()
                                )
                            } else if (timeSplit.size == 1) {
                                calendar.add(
                                    Calendar.HOUR,
                                    timeSplit[0].toInt()
                                )
                            }
                        }
                        val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        returnDateTravel = df.format(calendar.time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    if (viewModel.searchBundle!!.returnJourneyAbSearchData.boardingTime == null && viewModel.searchBundle!!.boardingPointDateTimeReturnJourney == null) {
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        if (returnCalenderDatePick == null) {
                            returnCalenderDatePick = Calendar.getInstance()
                        }
                        returnCalenderDatePick.time = sdf2.parse(returnDate)
                        val sdOnwardDate = SimpleDateFormat("ddMMM", Locale.US)
                        val formattedOnwardPickDate =
                            sdOnwardDate.format(returnCalenderDatePick.time)
                        dataBinding.Z1.setText(formattedOnwardPickDate)
                    } else {
                        var boardingTime = ""
                        if (viewModel.searchBundle!!.returnJourneyAbSearchData.boardingTime != null) {
                            val strBoardDate =
                                returnDate + " " + viewModel.searchBundle!!.returnJourneyAbSearchData.boardingTime
                            boardingTime = AppPreferences.getInstance().formatDate(
                                "yyyy-MM-dd HH:mm",
                                "HH:mm, dd MMM yyyy",
                                strBoardDate
                            )
                        }
                        if (viewModel.searchBundle!!.boardingPointDateTimeReturnJourney != null) {
                            boardingTime = AppPreferences.getInstance().formatDate(
                                "yyyy-MM-dd HH:mm",
                                "HH:mm - EEE, dd MMM yyyy",
                                viewModel.searchBundle!!.boardingPointDateTimeReturnJourney
                            )
                        }
                        dataBinding.Z1.setText(boardingTime)
                    }
                    // The return drop date uses returnDateTravel, so an overnight return shows
                    // its arrival day.
                    if (viewModel.searchBundle!!.returnJourneyAbSearchData.endTime == null && viewModel.searchBundle!!.droppingPointDateTimeReturnJourney == null) {
                        val sdf4 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        if (returnCalenderDropPick == null) {
                            returnCalenderDropPick = Calendar.getInstance()
                        }
                        returnCalenderDropPick.time = sdf4.parse(returnDateTravel)
                        val sdOnwardDate = SimpleDateFormat("ddMMM", Locale.US)
                        val formatedOnwardDropDate =
                            sdOnwardDate.format(returnCalenderDropPick.time)
                        dataBinding.W1.setText(formatedOnwardDropDate)
                    } else {
                        var boardingTime = ""
                        if (viewModel.searchBundle!!.returnJourneyAbSearchData.endTime != null) {
                            val strEndDate =
                                returnDateTravel + " " + viewModel.searchBundle!!.returnJourneyAbSearchData.endTime
                            boardingTime = AppPreferences.getInstance().formatDate(
                                "yyyy-MM-dd HH:mm",
                                "HH:mm, dd MMM yyyy",
                                strEndDate
                            )
                        }
                        if (viewModel.searchBundle!!.droppingPointDateTimeReturnJourney != null) {
                            boardingTime = AppPreferences.getInstance().formatDate(
                                "yyyy-MM-dd HH:mm",
                                "HH:mm, dd MMM yyyy",
                                viewModel.searchBundle!!.droppingPointDateTimeReturnJourney
                            )
                        }
                        dataBinding.W1.setText(boardingTime)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Rebuilt for the onward seats; this is the value onResume passes to
            // trackFacebookContentView.
            infoBuilder = StringBuilder()
            viewModel.onwardSelectedArray
            if (viewModel.onwardSelectedArray.size > 0) {
                for (i in 0 until viewModel.onwardSelectedArray.size) {
                    val json = viewModel.onwardSelectedArray[i]
                    passengerNames = viewModel.fareListFor(json) as ArrayList<String>
                    infoBuilder!!.append(passengerNames[0])
                    if (i != (viewModel.onwardSelectedArray.size - 1)) infoBuilder!!.append(",")
                }
            }
            viewModel.onwardServiceDetails
        }
    }

    /**
     * check user is prime or not
     * if user is prime bind prime details, otherwise show the prime offer for a signed-in user
     */
    private fun bindPrimeDetails() {
        // Signed-in non-members see the prime offer; offer part 4 equal to 1 switches the prime
        // discount on at once and part 5 equal to 1 shows an extra view. Members see their
        // remaining benefits instead.
        if (!appManager.isPrimeMember) {
            if (appManager.user != null) {
                dataBinding.I1.visibility = View.VISIBLE
                updateFareLabels()
                try {
                    updateInsuranceSection()
                    if (AppPreferences.getInstance().getInauguralOfferPart(4) != null &&
                        AppPreferences.getInstance().getInauguralOfferPart(4)
                            .equals("1", true)
                    ) onPassengerToggle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    if (AppPreferences.getInstance().getInauguralOfferPart(5) != null &&
                        AppPreferences.getInstance().getInauguralOfferPart(5)
                            .equals("1", true)
                    ) dataBinding.J1.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (primeInfoDetails != null) {
                dataBinding.O1.visibility = View.VISIBLE
                dataBinding.P1.text = primeInfoDetails!!.getWelcomeName()
                dataBinding.A0.text = primeInfoDetails!!.getFreeCancelHead()
                dataBinding.z0.text = primeInfoDetails!!.getFreeCancelText()
                dataBinding.X0.text = primeInfoDetails!!.getInsuranceHead()
                dataBinding.W0.text = primeInfoDetails!!.getInsuranceText()
                dataBinding.J0.text = primeInfoDetails!!.getRemainingFreeCancels()

                // With zero remaining insurances the count turns the exhausted colour and the paid
                // insurance offer is shown, when records exist.
                if (primeInfoDetails!!.getRemaingInsurance() != null) {
                    val insuranceStatus = primeInfoDetails!!.getRemaingInsurance()
                    maxPassengers = insuranceStatus.toInt()
                    if (maxPassengers == 0) {
                        dataBinding.R0.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.exuast_text_color,
                                null
                            )
                        )
                        if (viewModel.getInsuranceRecords().size > 0) dataBinding.V0.visibility =
                            View.VISIBLE else dataBinding.V0.visibility = View.GONE
                        if (viewModel.getInsuranceRecords().size > 0) {
                            dataBinding.Y0.text = viewModel.getInsuranceRecords()[0]
                                .getText()
                            dataBinding.Z0.text = viewModel.getInsuranceRecords()[0]
                                .getSubText()
                        }
                    } else dataBinding.V0.visibility = View.GONE

                    dataBinding.R0.text = primeInfoDetails!!.getRemaingInsurance()
                }

                dataBinding.W.visibility = View.GONE
                // When free cancels or free-cancel seats are used up, the panel switches to the
                // exhausted texts with the top-up amount after the rupee string; free cancellation
                // is refreshed when its info exists and TTD is off.
                if (primeInfoDetails!!.getRemainingFreeCancels().equals("0", true) || primeInfoDetails!!.getRemainingFreeCancelsSeats().equals("0", true)) {
                    dataBinding.J0.text = "0"
                    dataBinding.A0.text = primeInfoDetails!!.getExhaustPrimeHead()
                    dataBinding.A0.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.exuast_text_color,
                            null
                        )
                    )
                    dataBinding.J0.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.exuast_text_color,
                            null
                        )
                    )
                    dataBinding.K0.text =
                        primeInfoDetails!!.getExhaustPrimeText() + resources.getString(R.string.rupee_string) +
                                primeInfoDetails!!.getExhaustPrimeAmount()
                    if (primeInfoDetails!!.getExhaustPrimeSubText() != null) dataBinding.L0.text =
                        primeInfoDetails!!.getExhaustPrimeSubText() else dataBinding.L0.text =
                        ""
                    if (viewModel.freeCancellationInfo != null && !isTtdEnabled) refreshFreeCancellation()
                }
            }
        }
    }

    /**
     * Toggles the prime discount; asks for login first when no user is signed in.
     */
    private fun onPassengerToggle() {
        // The origin is recorded before either path, so a login started here is attributed to the
        // passenger toggle.
        appManager.setPrimeOrigin("bus_passenger_toggle")
        if (!viewModel.isPrimeSwitch) {
            if (appManager.user == null) {
                pendingPrimeSync = true
                showLoginSheet()
            } else applyPrimeDiscount()
        } else removePrimeDiscount()
    }
    /**
     * Launch flags from the intent, forwarded unchanged to the payment screen.
     */
    private var fromResumeBooking: Boolean = false
    private var fromPriceInsight: Boolean = false
    /**
     * Holds the reschedule ticket number from the reScheduleTicketNo extra.
     */
    private var fromStationName: String? = null
    private var assuredInfoText: ABCustomTextView? = null
    private var passengerEditable = false

    /**
     * Ticks of drawer travellers; after Add it is the same array as passengerSelectedFlags.
     */
    private var berthSelectedFlags: BooleanArray = BooleanArray(0)
    /**
     * Old passenger count from the rsOldPaxCount extra.
     */
    private var lastAlertMessage: String? = null
    /**
     * Encryption key from the payment result, forwarded as encryptionKey when non-empty.
     */
    private var bookingType: String? = null
    /**
     * Reads the launch extras. The reschedule ticket number, old journey date and old passenger
     * count are kept in fromStationName, journeyType and lastAlertMessage and forwarded under
     * their original keys.
     */
    private fun initFromIntent() {
        searchInfoBundle = intent.getBundleExtra("searchInfo")
        fromPriceInsight = intent.getBooleanExtra("fromPriceInsight", false)
        pendingMessage = (intent.getStringExtra("autoSavePassengerDetails") as String?).toString()
        Log.d("fromPriceInsight", "Passenger activity : " + intent.getBooleanExtra("fromPriceInsight", false))

        fromResumeBooking = intent.getBooleanExtra("fromResumeBooking", false)
        isRescheduleBooking = intent.getBooleanExtra("isRescheduleBooking", false)
        fromStationName = intent.getStringExtra("reScheduleTicketNo")
        reScheduleTicketAmount = intent.getStringExtra("reScheduleTicketAmount")
        reScheduleInformationMsg = intent.getStringExtra("reScheduleInformationMsg")
        rescheduleOrderId = intent.getStringExtra("reScheduleOrderId")
        rescheduleToken = intent.getStringExtra("rescheduleToken")
        journeyType = intent.getStringExtra("rsOldDoj")
        lastAlertMessage = intent.getStringExtra("rsOldPaxCount")

        // A reschedule passes the old date and count to the view model, logs the ticket and
        // amount, and draws the terms.
        if (isRescheduleBooking) {
            viewModel.setRescheduleDetails(true, journeyType, lastAlertMessage)
        }
        if (isRescheduleBooking) {
            AppPreferences.getInstance().trackEvent(
                "reschedule",
                "ticket no : $fromStationName ---> amount : $reScheduleTicketAmount"
            )
            showRescheduleTerms()
        }
        viewModel.setFromAlternateDateCrossSell(getAlternateDateCrossSellFlag())
        viewModel.setFromAlternateRouteCrossSell(getAlternateRouteCrossSellFlag())

        if (intent.getSerializableExtra("blockOffers") != null) {
            viewModel.setBlockOffers(intent.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>)
        }
        // Everything below needs the searchInfo bundle; without it the search bundle, TTD flag and
        // base fares stay unset.
        if (null != searchInfoBundle) {
            viewModel.setWhatsAppServiceKey(searchInfoBundle!!.getString("serviceKey"))
            viewModel.setSearchBundle(searchInfoBundle!!.getSerializable("searchBundle") as ABSearchBundle?)
            // The seat screen marks darshan (TTD) bookings in the search bundle.
            isTtdEnabled = viewModel.getSearchBundle()?.isTTDEnabled == true
            if (viewModel.getSearchBundle() != null) {
                if (viewModel.getSearchBundle()?.selectedFiltersList != null) {
                    if (viewModel.getSearchBundle()?.selectedFiltersList!!.size > 0) {
                        // Non-empty filters are saved with today's date in yyyy-MM-dd.
                        appManager.setRecentFilters(
                            viewModel.getSearchBundle()?.selectedFiltersList
                        )
                        val sdf: java.text.DateFormat =
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val date = Date()
                        appManager.setRecentFilterSavedDate(sdf.format(date))
                    }
                }
            }

            if (viewModel.getSearchBundle() != null) {
                // Base fares arrive as text and are parsed with toFloat.
                if (viewModel.getSearchBundle()!!.onwardBaseFare != null) {
                    viewModel.setOnwardCompleteBaseFare(viewModel.getSearchBundle()!!.onwardBaseFare
                        .toFloat())
                }
            }

            if (viewModel.getSearchBundle() != null) {
                if (viewModel.getSearchBundle()!!.returnBaseFare != null) {
                    viewModel.setReturnCompleteBaseFare(viewModel.getSearchBundle()!!.returnBaseFare.toFloat())
                }
            }
            // Both values are the formatted onward plus return fare: 850 and 900 give 1750.0.
            viewModel.setOlaEligibleAmount(viewModel.getFormattedOnwardFare().toDouble() + viewModel.getFormattedReturnAmount().toDouble())
            viewModel.setOnwardReturnFare(viewModel.getFormattedOnwardFare().toDouble() + viewModel.getFormattedReturnAmount().toDouble())
            viewModel.trackFacebookContentView(infoBuilder)

            isBookingSubmitted = false
            // These listeners only detach themselves after the first layout pass.
            if (dataBinding.rBreakupLayout.visibility == View.VISIBLE) {
                dataBinding.bottomLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        dataBinding.bottomLayout.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                })
            } else if (dataBinding.pBreakupLayout.visibility == View.VISIBLE) {
                dataBinding.PBottomLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        dataBinding.PBottomLayout.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                })
            }
        }
    }

    /**
     * Clears the applied coupon and puts the coupon input card back. The message first subtracts
     * the coupon from the saved amount: saved 120 and coupon 50 shows 70; with no positive saved
     * amount it shows the coupon amount. couponDiscount is zeroed only afterwards.
     */
    private fun removeCoupon() {
        viewModel.setCouponApplied(false)
        couponApplied = false // Apply applies again
        couponValidateResponse = null
        // the code's card and the applied coupon's card, that a coupon's answer swaps (applyCouponResponse)
        dataBinding.cardView103.visibility = View.VISIBLE
        dataBinding.cardView151.visibility = View.GONE
        // Clicks the coupon description icon, running whatever listener it holds.
        dataBinding.couponDescIcon.performClick()
        val discount = if (!TextUtils.isEmpty(viewModel.getSavedAmount())) {
            if (viewModel.getSavedAmount()!!.toFloat() > 0f) {
                viewModel.getSavedAmount()!!.toFloat() -
                        couponDiscount
            } else {
                couponDiscount
            }
        } else {
            couponDiscount
        }
        viewModel.getOnwardSearchData()?.couponCode = ""
        viewModel.getOnwardSearchData()?.couponDiscount = "0"
        // Fares are recalculated with a passenger total of 0.0 once code and discount are cleared.
        viewModel.recalculateFares(insuranceAmount, 0.0, primeAccountAmount)
        updateDiscountMessage(discount)
        couponDiscount = 0f
    }

    private fun setupPassengerList() {
        // The drawer list adapter is rebuilt from the saved travellers; a null list gives a null
        // adapter.
        couponAdapter = passengerInfoList?.let { passengerList ->
            OffersAdapter(
                this@ABPassengerInfoFragment,
                R.layout.row_passengerlist_view,
                passengerList
            )
        }
        passengerListView!!.adapter = couponAdapter
        errorMessage = ""
        if (passengerInfoList != null) {
            val noOfPassengers: Int
            // The prompt names the smaller of saved travellers and onward seats: 2 saved and 3
            // seats gives Please select only 2 passengers.
            if (passengerInfoList!!.size < viewModel.getOnwardSelectedArray().size) {
                noOfPassengers = passengerInfoList!!.size
                if (passengerInfoList!!.size == 1) {
                    this.errorMessage =
                        "Please select only $noOfPassengers passenger"
                } else {
                    this.errorMessage =
                        "Please select only $noOfPassengers passengers"
                }
            } else {
                if (viewModel.getOnwardSelectedArray().size == 1) {
                    this.errorMessage =
                        "Please select only " + viewModel.getOnwardSelectedArray().size + " passenger"
                } else {
                    this.errorMessage =
                        "Please select only " + viewModel.getOnwardSelectedArray().size + " passengers"
                }
            }
        }
        updatePassengerAlert(true, errorMessage, "")

        // Rows are complete only when every one has name, age and gender; an empty list counts as
        // incomplete, and incomplete rows make onLoadingChanged(true) keep the continue area
        // clickable.
        val allDataPresent =
            if (viewModel.getPassengerDetails().size > 0) {
                viewModel.getPassengerDetails().all {
                    !it.fullname.isNullOrEmpty() && !it.age.isNullOrEmpty() && !it.gender.isNullOrEmpty()
                }
            } else {
                false
            }
        onLoadingChanged(!allDataPresent)

        // The travel list entry shows only when the feature flag is 1 and there are saved
        // travellers.
        if (passengerInfoList != null && appManager.isSelectFromTravelListEnable == "1" && passengerInfoList!!.size > 0) {
            dataBinding.travelListLayout.setVisibility(View.VISIBLE)
        } else {
            dataBinding.travelListLayout.setVisibility(View.GONE)
        }
    }

    /** Copies the offer's coupon code from the offer dialog. */
    private fun copyCouponCode(fragment: ABPassengerInfoFragment, offers: ABPassengerOffers, view: View) {
        // Copies the code under the couponCode label and confirms with a toast.
        val clipboard = fragment.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("couponCode", offers.couponCode))
        Toast.makeText(fragment, "${offers.couponCode} copied", Toast.LENGTH_SHORT).show()
    }

    /** "Apply coupon" in the offer dialog: the dialog closes and the offer at its index is applied. */
    private fun applyOfferCoupon(offerDialog: Ref.ObjectRef<Dialog>, fragment: ABPassengerInfoFragment, offerIndex: Int, view: View) {
        // The dialog closes first; an out-of-range index applies nothing.
        dismissDialogIfShowing(offerDialog.element)
        if (offerIndex >= 0 && offerIndex < fragment.passengerOffers.size) {
            fragment.onSelect(fragment.passengerOffers[offerIndex], offerIndex)
        }
    }

    /** Shows the seat card in its expanded or collapsed form, as isSeatCardExpanded says. */
    private fun toggleSeatCard() {
        // Exactly one of the two layouts is visible.
        binding.expandedLayout.visibility = if (isSeatCardExpanded) View.VISIBLE else View.GONE
        binding.collapsedLayout.visibility = if (isSeatCardExpanded) View.GONE else View.VISIBLE
    }

    /**
     * Builds the offer popup; everything happens only when the dialog has a window. offers is
     * dereferenced with !!, so a null offer throws.
     */
    private fun showOfferDialog(offers: ABPassengerOffers?, offerIndex: Int) {
        val offerDialog = Ref.ObjectRef<Dialog>()
        val dialog = Dialog(this)
        offerDialog.element = dialog
        dialog.setContentView(R.layout.pop_offer)

        val lp = WindowManager.LayoutParams()
        val window = dialog.getWindow()
        if (window != null) {
            lp.copyFrom(window.getAttributes())
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(lp)

            val offerImageView = dialog.findViewById<ImageView>(R.id.offerImageView)
            val offerTitleTextView = dialog.findViewById<TextView>(R.id.offerTitleTextView)
            val offerSubTitleTextView = dialog.findViewById<TextView>(R.id.offerSubTitleTextView)
            val offerDescriptionTextView =
                dialog.findViewById<TextView>(R.id.offerDescriptionTextView)
            val descriptionLayout = dialog.findViewById<LinearLayout>(R.id.descriptionLayout)
            val couponCodeCopyLayout = dialog.findViewById<LinearLayout>(R.id.couponCodeCopyLayout)
            val offerCouponCode = dialog.findViewById<TextView>(R.id.offerCouponCode)
            val offerCopyImageView = dialog.findViewById<ImageView>(R.id.offerCopyImageView)

            val toolbar = dialog.findViewById<LinearLayout>(R.id.toolbar)
            val closeButton = dialog.findViewById<Button>(R.id.closebtn_popoffer)
            val offerDescriptionLayout = dialog.findViewById<RelativeLayout>(R.id.offerDescriptionLayout)
            val homeScreenOffersLayout = dialog.findViewById<RelativeLayout>(R.id.homeScreenOffersLayout)
            val couponCodeTitleTextView =
                dialog.findViewById<ABCustomTextView>(R.id.couponCodeTitleTextView)
            val moreOfferBackImageView = dialog.findViewById<ImageView>(R.id.moreOfferBackImageView)

            toolbar.setVisibility(View.VISIBLE)
            couponCodeTitleTextView.setText(offers!!.coupon)
            closeButton.setText("Apply Coupon")
            closeButton.setVisibility(View.VISIBLE)
            offerDescriptionLayout.setVisibility(View.VISIBLE)
            homeScreenOffersLayout.setVisibility(View.GONE)
            moreOfferBackImageView.setOnClickListener { view -> dismissDialogIfShowing(offerDialog.element) }

            val fragment = this
            // Apply Coupon closes the dialog and applies the offer at offerIndex through onSelect.
            closeButton.setOnClickListener { view -> applyOfferCoupon(offerDialog, fragment, offerIndex, view) }
            if (AppPreferences.getInstance() != null) {
                offerTitleTextView.typeface = AppPreferences.getInstance().typeface
                offerSubTitleTextView.typeface = AppPreferences.getInstance().typeface
                offerDescriptionTextView.typeface = AppPreferences.getInstance().appTypeface
                offerDescriptionTextView.movementMethod = ScrollingMovementMethod()
            }

            if (offers.couponCode != null && !TextUtils.isEmpty(offers.couponCode)) {
                couponCodeCopyLayout.setVisibility(View.VISIBLE)
                offerCouponCode.text = "Coupon Code: ${offers.couponCode}"
            } else {
                couponCodeCopyLayout.setVisibility(View.GONE)
            }

            offerCopyImageView.setOnClickListener { view -> copyCouponCode(fragment, offers, view) }

            if (offers.description != null) {
                // Multi-line descriptions are split into rows, without the trailing blank lines.
                var offersData: Array<String>? = null
                // A description without newlines shows as one text view; with newlines it is split
                // and trailing empty lines dropped. Lines Flat off, empty, Terms, Once give a
                // bullet, an empty row, a title and a bullet.
                if (offers.description.contains("\n")) {
                    offersData =
                        Regex("\n").split(offers.description).dropLastWhile { it.isEmpty() }.toTypedArray<String>()
                }

                if (offersData != null && offersData.size > 0) {
                    descriptionLayout.setVisibility(View.VISIBLE)
                    offerDescriptionTextView.setVisibility(View.GONE)
                    // Rows are cleared before being added, so the layout holds only this offer's
                    // lines. Every line adds a row; an empty line's row has all its parts hidden.
                    descriptionLayout.removeAllViews()
                    val inflater = LayoutInflater.from(getContext())
                    descriptionLayout.removeAllViews()
                    for (i in offersData.indices) {
                        val offerRowLayout =
                            inflater.inflate(R.layout.row_offer_description, descriptionLayout, false)
                        val bulletView = offerRowLayout.findViewById<View>(R.id.bulletView)
                        val offerTextView = offerRowLayout.findViewById<TextView>(R.id.offerTextView)
                        val offerTermsTitleTextView =
                            offerRowLayout.findViewById<TextView>(R.id.offerTermsTitleTextView)
                        val individualOfferRow =
                            offerRowLayout.findViewById<LinearLayout>(R.id.individualOfferRow)
                        val rowLayout = offerRowLayout.findViewById<LinearLayout>(R.id.rowLayout)
                        val offerTermsTitleLayout =
                            offerRowLayout.findViewById<LinearLayout>(R.id.offerTermsTitleLayout)
                        bulletView.setVisibility(View.GONE)
                        offerTermsTitleLayout.setVisibility(View.GONE)
                        rowLayout.setVisibility(View.GONE)
                        individualOfferRow.setVisibility(View.GONE)
                        offerTermsTitleTextView.setTypeface(AppPreferences.getInstance().typeface)
                        offerTextView.setTypeface(AppPreferences.getInstance().appTypeface)
                        // A non-empty line after a blank one is a section title; other non-empty lines are bullets.
                        if (i != 0 && offersData[i - 1].length == 0 && offersData[i].length > 0) {
                            individualOfferRow.setVisibility(View.VISIBLE)
                            bulletView.setVisibility(View.GONE)
                            rowLayout.setVisibility(View.GONE)
                            offerTermsTitleLayout.setVisibility(View.VISIBLE)
                            offerTermsTitleTextView.setText(offersData[i])
                        } else if (offersData[i].length > 0) {
                            individualOfferRow.setVisibility(View.VISIBLE)
                            rowLayout.setVisibility(View.VISIBLE)
                            bulletView.setVisibility(View.VISIBLE)
                            offerTermsTitleLayout.setVisibility(View.GONE)
                            offerTextView.setText(offersData[i])
                        }
                        descriptionLayout.addView(offerRowLayout)
                    }
                } else {
                    descriptionLayout.setVisibility(View.GONE)
                    offerDescriptionTextView.setVisibility(View.VISIBLE)
                    offerDescriptionTextView.setText(offers.description)
                }
            }
            if (offers.title != null) {
                offerTitleTextView.setText(offers.title)
            }
            if (offers.subTitle != null) {
                offerSubTitleTextView.setText(offers.subTitle)
            }
            // The image loads only when image loading is enabled; Picasso shows the app logo when
            // loading fails.
            if (offers.imageUrl != null && offers.imageUrl != "") {
                if (!AppPreferences.getInstance().isImageLoadingEnabled()) {
                    offerImageView.setVisibility(View.GONE)
                } else {
                    Picasso.get().load(offers.imageUrl)
                        .error(R.drawable.abhibus_logo)
                        .into(offerImageView)
                    offerImageView.setVisibility(View.VISIBLE)
                }
            } else {
                offerImageView.setVisibility(View.GONE)
            }
            dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not shown while the activity is finishing.
            if (!isFinishing) {
                dialog.show()
            }
        }
    }

    private fun initScreen() {
        // initFromIntent must come first: it sets the search bundle that the header, journey
        // details and trip options read.
        initFromIntent()

        // With the offer position set to passenger_screen the service request is submitted here as
        // well.
        if (!AppPreferences.getInstance().offerPosition.isNullOrEmpty()) {
            if (equalsIgnoreCase(
                    AppPreferences.getInstance().offerPosition,
                    "passenger_screen"
                )
            ) {
                viewModel.submitServiceRequest()
            }
        }

        updateJourneyHeader()

        appManager.logFirebaseEventWithParams("Passenger_Details", null)
        viewModel.trackPrimeUsage()
        updateWhatsAppOption()

        bindJourneyDetails()
        initTripOptions()
    }

    private fun updatePassengerAlert(anyMatches: Boolean, passengerErrorMessage: String?, gender: String?) {
        // The icon resets to the general alert, then a gender code replaces it: the male code
        // shows the no-female icon and the female code the no-male icon.
        alertImageView!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_passenger_alert))
        assuredInfoText!!.setText(passengerErrorMessage)

        // anyMatches true gives the grey border, with nothing to flag; false gives the pink
        // border.
        if (anyMatches) {
            passengerListLayout!!.setBackground(ContextCompat.getDrawable(this, R.drawable.passenger_list_grey_border))
        } else {
            if (gender != null && !TextUtils.isEmpty(gender)) {
                when {
                    gender.equals(getString(R.string.malecode), ignoreCase = true) ->
                        alertImageView!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_female))

                    gender.equals(getString(R.string.femalecode), ignoreCase = true) ->
                        alertImageView!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_male))
                }
            }
            passengerListLayout!!.setBackground(ContextCompat.getDrawable(this, R.drawable.passenger_list_pink_border))
        }
    }
    private var isAlternateRouteCrossSell: Boolean = false
    private var isBooked = false
    private var primaryImageView: ImageView? = null
    private var secondaryImageView: ImageView? = null
    private var containerLayout: LinearLayout? = null
    private var concessionAdapter: ConcessionAdapter? = null
    /**
     * Amount passed to submitMobileNumber and startTwidPayment after login.
     */
    private var fareAmount = 0f
    val dataBinding: FragmentPassengerInfoBinding get() = binding
    /**
     * Forwarded as isPhonePeInstalled.
     */
    private var isPhonePeInstalled = false
    private var errorBuilder: StringBuilder = StringBuilder()
    private var isBookingLocked = false
    /**
     * Opens the payment screen once the four view-model steps are done; each step's observer calls
     * this method, so whichever finishes last starts the screen and earlier calls return.
     * isFinalPaymentLaunched blocks a second start until onResume.
     */
    private fun launchFinalPayment() {

        if (!viewModel.isCredCallDone
            || !viewModel.isLazyOrOlaDone
            || !viewModel.isDiscountDealCallDone
            || !viewModel.isTXnUpiDone
        ) return  // abort quietly if one is pending

        if (isFinalPaymentLaunched) return
        val sb = StringBuilder()
        // The insurance type comes from the first record when insurance is ticked, prime is on or
        // the user is a prime member; for a member it is added only when passengerCount is above
        // zero.
        if ((insuranceChecked || viewModel.isPrimeSwitch||appManager.isPrimeMember) &&viewModel.insuranceRecords.size > 0) {
            if (appManager.isPrimeMember) {
                if (passengerCount > 0) {
                    sb.append((viewModel.insuranceRecords.get(0)).getInsuranceType())
                }
            } else {
                sb.append((viewModel.insuranceRecords.get(0)).getInsuranceType())
            }
        }
        viewModel.insuranceType = sb.toString()
        appManager.trackEvent(logTag, "STRING BUILDER " + viewModel.insuranceType)
        if (viewModel.onwardSearchData != null) {
            // The assured amount is stored only while its switch is on, else 0.0.
            if (viewModel.isAssuredCancellationSwitch)
                viewModel.onwardSearchData!!.setAssuredCancellationAmount(
                    java.lang.String.valueOf(
                        viewModel.assuredCancellationFare
                    )
                )
            else
                viewModel.onwardSearchData!!.setAssuredCancellationAmount("0.0")
        }

        if (searchInfoBundle == null) {
            searchInfoBundle = Bundle()
        }
        // With prime on, the free cancellation and insurance amounts are stored as 0.0; otherwise
        // each amount is stored only while its own switch is on.
        if (viewModel.isPrimeSwitch) {
            viewModel.onwardSearchData!!.freeCancellationAmount = ("0.0")
            viewModel.onwardSearchData!!.insuranceAmount = ("0.0")
            viewModel.recalculateFares(insuranceAmount.toDouble(), totalFare, primeAccountAmount)
        } else {
            viewModel.onwardSearchData!!.setInsuranceCheck(insuranceChecked)
            if (viewModel.isFreeCancellation)
                viewModel.onwardSearchData!!.freeCancellationAmount =
                    java.lang.String.valueOf(viewModel.freeCancellationAmount)
            else viewModel.onwardSearchData!!.freeCancellationAmount = "0.0"

            if (insuranceChecked) viewModel.onwardSearchData!!.insuranceAmount =
                java.lang.String.valueOf(insuranceAmount)
            else viewModel.onwardSearchData!!.insuranceAmount = "0.0"
            viewModel.recalculateFares(insuranceAmount.toDouble(), totalFare, primeAccountAmount)
        }

        // The concession details go to the onward or the return side of the search bundle
        // according to the selection source.
        if (viewModel.searchBundle != null && appManager.sourceOfSelection != null && appManager.sourceOfSelection.equals(resources.getString(R.string.from_onward_journy), ignoreCase = true)) {
            if (viewModel.searchBundle != null)
                viewModel.searchBundle!!.setOnwardConcessionDetails(viewModel.concessionDetails)
        } else if (viewModel.searchBundle != null && appManager.sourceOfSelection != null && appManager.sourceOfSelection.equals(resources.getString(R.string.from_return_journy), ignoreCase = true)) {
            if (viewModel.searchBundle != null)
                viewModel.searchBundle!!.setReturnConcessionDetails(viewModel.concessionDetails)
        }
        searchInfoBundle!!.putSerializable("searchBundle", viewModel.searchBundle)
        searchInfoBundle!!.putSerializable("PassengerDetailsList", viewModel.passengerInfos)
        searchInfoBundle!!.putSerializable("fareDetails", fareDetails)
        searchInfoBundle!!.putSerializable("rtnFareDetails", rtnFareDetails)
        searchInfoBundle!!.putString("operator_discount", viewModel.operatorDiscount)
        searchInfoBundle!!.putString(
            "returnOperator_discount",
            viewModel.returnOperatorDiscount
        )
        searchInfoBundle!!.putSerializable(
            "abPaymentCardResponse",
            viewModel.paymentCardResponse
        )

        // Saved cards, when present, replace savedCardTypes before it is put into the bundle.
        if (savedCards != null && savedCards!!.size > 0) {
            savedCardTypes = savedCards
        }

        if (savedCardTypes != null && savedCardTypes!!.size > 0) {
            searchInfoBundle!!.putSerializable(
                "savedPaymentCardTypeList",
                savedCardTypes
            )
        }
        searchInfoBundle!!.putBoolean(
            "is_fastFilm_selected",
            viewModel.isFastFilmSelected
        )
        searchInfoBundle!!.putString("insuranceType", viewModel.insuranceType)
        searchInfoBundle!!.putBoolean("isCouponCodeApplied", viewModel.isCouponApplied)
        searchInfoBundle!!.putString("couponCodeSource", viewModel.couponCodeSource)
        if (loginResponse != null) {
            searchInfoBundle!!.putString(
                "couponGatewaySuccessMessage",
                loginResponse!!.getewaySuccessMessage
            )
            searchInfoBundle!!.putString(
                "couponNonRelatedPaymentOptionMessage",
                loginResponse!!.nonRelatedPaymentOptionMessage
            )
        }
        if (loginResponse != null) if (loginResponse!!.gateways != null) {
            searchInfoBundle!!.putStringArrayList(
                "couponGateways",
                loginResponse!!.gateways
            )
        }
        searchInfoBundle!!.putString("couponCode", viewModel.couponCode2)
        // isComplementaryInsurance is true when isPrimeInsurance is 1; isGeneralInsurance is true
        // for ticked insurance that is not the prime one.
        searchInfoBundle!!.putBoolean(
            "isComplementaryInsurance",
            if (viewModel.onwardSearchData!!.getIsPrimeInsurance() != null) viewModel.onwardSearchData!!.getIsPrimeInsurance() == "1" else false
        )
        searchInfoBundle!!.putBoolean(
            "isGeneralInsurance",
            if (viewModel.onwardSearchData!!.isInsuranceCheck()) {
                if (viewModel.onwardSearchData!!.getIsPrimeInsurance() != null) viewModel.onwardSearchData!!.getIsPrimeInsurance() != "1" else true
            } else false
        )
        if (!TextUtils.isEmpty(viewModel.insuranceType)) {
            searchInfoBundle!!.putString("insurancePartnerName", viewModel.insuranceType)
        }
        searchInfoBundle!!.putBoolean("isContactNumberChanged", viewModel.isContactNumberChanged)
        searchInfoBundle!!.putBoolean(
            "isFreeCancellationSwitch",
            viewModel.isFreeCancellation
        )
        searchInfoBundle!!.putBoolean(
            "isAssuredCancellationSwitch",
            viewModel.isAssuredCancellationSwitch
        )
        searchInfoBundle!!.putBoolean("isPrimeSwitch", viewModel.isPrimeSwitch)
        searchInfoBundle!!.putBoolean("isEnabledWhatsApp", viewModel.isEnabledWhatsApp)
        searchInfoBundle!!.putBoolean("olaPostEligible", viewModel.olaPostEligible)
        searchInfoBundle!!.putBoolean("lazyPayEligible", viewModel.lazyPayEligible)
        searchInfoBundle!!.putBoolean("isPhonePeInstalled", isPhonePeInstalled)
        if (customerPgWalletsResponse != null)
            searchInfoBundle!!.putSerializable(
                "abCustomerPGWalletsResponse",
                customerPgWalletsResponse
            )
        if (twidPayResponse != null)
            searchInfoBundle!!.putSerializable("abTwidPayResponse", twidPayResponse)
        if (simplEligibility != null)
            searchInfoBundle!!.putSerializable("abSimplEligibilityResponse", simplEligibility)
        searchInfoBundle!!.putBoolean("isTezAppInstalled", isPaisaAppInstalled)
        searchInfoBundle!!.putBoolean("isSimplPayEligible", hasDiscount)
        searchInfoBundle!!.putBoolean("isTwidPayPointEligible", isCredChecked)

        if (viewModel.isServiceKeyRequired) {
            searchInfoBundle!!.putString("serviceKey", viewModel.whatsAppServiceKey)
        }

        appManager.trackEvent(logTag, "TOTAL INSURANCE:$insuranceAmount")
        viewModel.trackContinueToPayment()

        val user =
            AppPreferences.getInstance().user

        // Flags whether the entered contact details differ from the stored ones
        if ((user != null) && !user.getEmail().isNullOrEmpty() && !user.getMobileNumber().isNullOrEmpty()
            && dataBinding.refundCard.getText().toString().length > 0
            && dataBinding.analyticsParams.getText().toString().length > 0
        ) {
            // Both sides are trimmed and compared ignoring case; any difference sets
            // fastFilmViewed true.
            viewModel.fastFilmViewed = !(user.getEmail().trim { it <= ' ' }
                .equalsIgnoreCase(dataBinding.refundCard.getText().toString().trim { it <= ' ' })
                    &&
                    user.getMobileNumber().trim { it <= ' ' }
                        .equalsIgnoreCase(dataBinding.analyticsParams.getText().toString().trim { it <= ' ' }))
        } else if (!AppPreferences.getInstance().decryptedMobile.isNullOrEmpty() && !AppPreferences.getInstance().decryptedEmail.isNullOrEmpty()
            && dataBinding.refundCard.getText().toString().length > 0 && dataBinding.analyticsParams.getText().toString().length > 0
        ) {
            viewModel.fastFilmViewed = !(AppPreferences.getInstance().decryptedEmail.trim { it <= ' ' }
                .equalsIgnoreCase(dataBinding.refundCard.getText().toString().trim { it <= ' ' })
                    &&
                    AppPreferences.getInstance().decryptedMobile.trim { it <= ' ' }
                        .equalsIgnoreCase(dataBinding.analyticsParams.getText().toString().trim { it <= ' ' }))
        }

        // cred pay: flag whether a recent passenger on this route is missing from the current passengers
        if(AppPreferences.getInstance().user != null && viewModel.isPrimeSwitch){
            val allPassengerInfo: java.util.ArrayList<ABPassengerInfo> =
                SugarRecord.listAll<ABPassengerInfo?>(ABPassengerInfo::class.java) as java.util.ArrayList<ABPassengerInfo>

            // Recent travellers on the route key sourceId - destinationId are kept when no current
            // passenger matches them on trimmed, lower-cased name, age and gender; any left sets
            // credInProgress.
            val notInCreditPool = ABKUtil.filterRecentPassengersByRoute(
                viewModel.onwardSearchData?.getSourceId() + " - " + viewModel.onwardSearchData?.getDestinationId(),
                allPassengerInfo
            ).filter { p ->
                viewModel.passengerInfos.none { d ->
                    d.fullname?.trim()?.lowercase() == p.fullname?.trim()?.lowercase() &&
                            d.age?.trim()?.lowercase() == p.age?.trim()?.lowercase() &&
                            d.gender?.trim()?.lowercase() == p.gender?.trim()?.lowercase()
                }
            }
            viewModel.credInProgress = notInCreditPool.isNotEmpty()
        }

        // The entered email and mobile are stored for the next visit before leaving.
        appManager.setEncryptedEmail(dataBinding.refundCard.getText().toString())
        appManager.setEncryptedMobile(dataBinding.analyticsParams.getText().toString())

        viewModel.trackEvent("booking_details", "")
        viewModel.trackContinueClick(true)
        isBookingSubmitted = false

        viewModel.freeCancellationModel.isShowFreeCancellation = (isCouponApplied)

        // Set before the intent is built, so an observer firing during this method cannot start a
        // second screen.
        isFinalPaymentLaunched = true
        val i = Intent(this, ABFinalPaymentFragment::class.java)
        i.putExtra("isFromAlternateRouteCrossSell", getAlternateRouteCrossSellFlag())
        i.putExtra("isFromAlternateDateCrossSell", getAlternateDateCrossSellFlag())
        i.putExtra("isFirstPurchase", viewModel.isFirstPurchase)
        i.putExtra("passengerMobile", dataBinding.analyticsParams.getText().toString())
        i.putExtra("passengerEmail", dataBinding.refundCard.getText().toString())
        // The map is passed as Serializable; the extras below mirror what prepareQuickBooking
        // saves.
        i.putExtra("upiRedirection", upiRedirections as Serializable?)
        i.putExtra("finalPaymentAmount", finalPaymentAmount)
        i.putExtra("offersList", offersList)
        i.putExtra("addressData", addressData)
        i.putExtra("companyNameData", companyName)
        i.putExtra("registrationNumberData", registrationNumber)
        i.putExtra("offerSelectedPos", offerSelectedPos)
        i.putExtra("abCouponRequest", buildSearchRequest())
        i.putExtra("onCouponValidateResponse", couponValidateResponse)
        i.putExtra("isCredEligible", viewModel.credEligibleToPayMain)
        i.putExtra("ttdDharshanREquestForBooking", darshanSlotInfo)
        i.putExtra("darshanDate", darshanDate)
        i.putExtra("passengers", Gson().toJson(passengerRequests))
        i.putExtra("isCredInitiated", appManager.isLoggedIn)
        i.putExtra("fromResumeBooking", fromResumeBooking)
        i.putExtra("fromPriceInsight", fromPriceInsight)

        // Reschedule

        i.putExtra("reScheduleTicketNo", fromStationName)
        i.putExtra("reScheduleTicketAmount", reScheduleTicketAmount)
        i.putExtra("isRescheduleBooking", isRescheduleBooking)
        i.putExtra("reScheduleOrderId", rescheduleOrderId)
        i.putExtra("reScheduleInformationMsg", reScheduleInformationMsg)
        i.putExtra("rescheduleToken", rescheduleToken)
        i.putExtra("rsOldDoj", journeyType)
        i.putExtra("rsOldPaxCount", lastAlertMessage)

        // Both timers are reset to 0 before the hand-off.
        appManager.lastTickerSaved = 0L
        appManager.lastTimeSaved = 0L

        // The server fields go in only when non-empty.
        bookingType?.takeIf { it.isNotEmpty() }?.let { i.putExtra("encryptionKey", it) }
        api?.takeIf { it.isNotEmpty() }?.let { i.putExtra("api", it) }
        bookingRef?.takeIf { it.isNotEmpty() }?.let { i.putExtra("travelPartnerId", it) }
        sourceCity?.takeIf { it.isNotEmpty() }?.let { i.putExtra("rtnTravelPartnerId", it) }
        i.putExtra("upiTxnString", paymentJson?.toString())
        i.putExtra("orderIdAtSeatBlock", cachedSearchKey)
        i.putExtra("onwardTicketKeyAtSeatBlock", onwardTicketKey)
        // emailId carries the return ticket key from the payment result.
        i.putExtra("returnTicketKeyAtSeatBlock", emailId)
        i.putExtra("blockOffers", viewModel.blockOffers)
        i.putExtra("searchInfo", searchInfoBundle)
        dataBinding.linearLayout118.setEnabled(true)
        // Marks the booking in progress, which blocks back presses until an error clears it.
        isBookingInProgress = true

        // Removes pending callbacks from the view model's handler.
        if (viewModel.credHandler != null)
            viewModel.credHandler!!.removeCallbacksAndMessages(null)

        // Saves or clears the resume-booking data according to the selection source.
        handleReturnJourneySource()

        // The screen starts only while isRoundTrip is false. For a signed-in user with
        // pendingMessage 1, saved passengers are synced on an IO coroutine whose scope is not tied
        // to this activity's lifecycle.
        if (!isRoundTrip) {
            if (AppPreferences.getInstance()
                    .getUser() != null
                ) {
                    val message = pendingMessage
                    if (message != null && message.equalsIgnoreCase("1")) {
                        CoroutineScope(Dispatchers.IO).launch {
                            viewModel.syncSavedPassengers()
                        }
                    }
            }
            startActivity(i)
        }

        // A return selection asks the application to finish its recorded activities; otherwise the
        // list is cleared.
        if (AppPreferences.getInstance().sourceOfSelection != null &&
            AppPreferences.getInstance().sourceOfSelection.equals(resources.getString(R.string.from_return_journy), ignoreCase = true)
        ) {
            if (AbhiBus.getInstance() != null) {
                AbhiBus.getInstance()!!.deleteActivitiesOnFinish()
            }
        } else {
            if (AbhiBus.getInstance() != null) AbhiBus.getInstance()!!.clearActivitiesList()
        }
    }
    /**
     * Preferences singleton, fetched once on first use.
     */
    private val appManager: AppPreferences by lazy {
        AppPreferences.getInstance()
    }
    private var selectedPaymentMode: String? = null
    /**
     * Chooses, in the retry dialog, between reloading payment and re-initiating with the stored
     * mode.
     */
    private var retryPending = false
    /**
     * Which seat card layout toggleSeatCard shows.
     */
    private var isSeatCardExpanded: Boolean = false
    /**
     * Current passenger name text, rebuilt on every change of the name input.
     */
    @JvmField var passengerSummary: StringBuilder = StringBuilder()
    /**
     * Set after any coupon answer, success or failure; while true the coupon button takes the
     * removal path.
     */
    private var couponApplied: Boolean = false
    /**
     * Sets up the click listeners and text watchers of the passenger info screen.
     * The coupon input shows the apply button once it holds more than 2 characters and
     * otherwise hides it and restores the static offers image.
     * The email and mobile inputs push their validity and value to [viewModel] on every change.
     * The passenger name input gets a character filter and a 15-character cap.
     * For a logged-in user with both email and mobile number the stored contact details are shown.
     */
    private fun setupClickListeners() {
        binding.couponToggleButton.setOnClickListener { onApplyCouponClick(it) }
        binding.couponErrorView.setOnClickListener { binding.couponErrorView.visibility = View.GONE }
        binding.couponInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // More than two characters shows the green Apply button and unlocks the fare
                // through setFareLocked; shorter text hides the buttons and reloads the offers
                // image.
                if (s.length > 2) {
                    binding.couponErrorView.setVisibility(View.GONE)
                    binding.couponToggleButton.setText(getString(R.string.apply))
                    binding.couponToggleButton.setVisibility(View.VISIBLE)
                    binding.couponToggleButton.setTextColor(resources.getColor(R.color.greenColor))
                    setFareLocked(this@ABPassengerInfoFragment, false)
                } else {
                    binding.couponToggleButton.setVisibility(View.GONE)
                    binding.couponInfoView.setVisibility(View.GONE)
                    Picasso.get()
                        .load(R.drawable.offers_n_discounts)
                        .into(binding.offersImage)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.billingAddressButton.setOnClickListener {
            onBillingAddressChanged(this, it)
        }
        binding.backButton.setOnClickListener {
            onBackClicked(this, it)
        }
        binding.toggleButton.setOnClickListener {
            onToggleClicked(this, it)
        }
        binding.backToSeatButton.setOnClickListener {
            onBackToSeatClicked(it)
        }

        arrowImageView!!.setOnClickListener { onCloseDrawerClicked(it) }
        addButton!!.setOnClickListener { onSelectPassengersClick(this, it) }
        binding.drawerToggleButton.setOnClickListener { onDrawerToggleClick(this, it) }

        binding.retryButton.setOnClickListener { onRetryClick(this, it) }
        binding.reloadButton.setOnClickListener { onReloadClick(this, it) }

        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    binding.emailInput.setError(null)
                }
            }

            // Non-empty text that passes isValidEmail is pushed as valid with its value; anything
            // else is pushed as invalid with an empty value.
            override fun afterTextChanged(s: Editable) {
                if (s.length != 0 && !s.toString().equals("", ignoreCase = true)) {
                    if (!AppPreferences.getInstance().isValidEmail(binding.emailInput.getText().toString())) {
                        viewModel.setEmailDisplay(false, "")
                    } else {
                        viewModel.setEmailDisplay(true, binding.emailInput.getText().toString())
                    }
                } else {
                    viewModel.setEmailDisplay(false, "")
                }
            }
        })

        // The custom filter runs before the 15-character cap.
        binding.passengerNameInput.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                filterPassengerName(this, source, start, end, dest, dstart, dend)
            },
            InputFilter.LengthFilter(15)
        )

        binding.passengerNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    // Replaced rather than appended, so it always holds the whole field.
                    passengerSummary = StringBuilder()
                    passengerSummary.append(editable.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


        binding.primeButton.setOnClickListener {
            onPrimeClick(this, it)
        }

        binding.applyCouponButton.setOnClickListener {
            onApplyCouponClick(it)
        }

        binding.refreshButton.setOnClickListener {
            refreshFragment(this)
        }
        setAddonClickListener()
        binding.assuredBenefitsButton.setOnClickListener {
            onAssuredBenefitsClick(it)
        }
        binding.paymentCard.setOnClickListener { onAssuredBenefitsClick(it) } // its check box, as its words
        binding.continueButton.setOnClickListener { onContinueClick(it) }
        binding.proceedButton.setOnClickListener { onProceedClick(it) }
        // The terms checkbox: validateAndProceed goes on only while it is ticked.
        binding.imageView160.setOnClickListener {
            isMultiPassenger = !isMultiPassenger
            binding.imageView160.setImageDrawable(ContextCompat.getDrawable(this,
                if (isMultiPassenger) R.drawable.ic_checkbox_multi_selected_red else R.drawable.ic_checkbox_multi))
        }
        binding.freeCancellationButton.setOnClickListener {
            onFreeCancellationClick(it)
        }

        binding.whatsappToggle.setOnClickListener {
            onWhatsappToggleClick(it)
        }
        // A signed-in user with both email and mobile sees them as text with the mobile inputs
        // hidden; in every other case the email section is hidden.
        if (appManager.user != null) {
            if (appManager.user.email != null && appManager.user.email.length != 0) {
                if (appManager.user.mobileNumber != null && appManager.user.mobileNumber.length != 0) {
                    binding.mobileSection.visibility = View.GONE
                    binding.mobileText.text = appManager.user.mobileNumber.toString()
                    binding.emailText.text = appManager.user.email.toString()
                } else {
                    binding.emailSection.visibility = View.GONE
                }
            } else {
                binding.emailSection.visibility = View.GONE
            }
        } else {
            binding.emailSection.visibility = View.GONE
        }

        binding.showCouponButton.setOnClickListener {
            onCouponEditClick(it)
        }

        binding.mobileInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    if (s.length > 0) {
                        binding.mobileInput.setError(null)
                    }
                }
            }

            // The watcher rewrites its own text, which runs it again; each pass leaves text the
            // next pass accepts. Spaces are removed and the cursor moved to the end: 98765 43210
            // becomes 9876543210.
            override fun afterTextChanged(editable: Editable) {
                if (editable.contains(" ")) {
                    val regexWhiteSpace = " ".toRegex()
                    val withoutSpaces: String = regexWhiteSpace.replace(editable, "")
                    binding.mobileInput.setText(withoutSpaces)
                    binding.mobileInput.setSelection(binding.mobileInput.text.length)
                } else if (editable.startsWith("0")) {
                    // Leading zeros are stripped: 09876543210 becomes 9876543210; the cursor is
                    // not moved here.
                    val withoutLeadingZeros: String = "^0+()".toRegex().replace(editable, "")
                    binding.mobileInput.setText(withoutLeadingZeros)
                } else if (editable.length > 10) {
                    // Drop a leading country code, otherwise cut the number to 10 digits
                    if (binding.mobileInput.text.toString().startsWith("91") && editable.length == 12) {
                        // Twelve characters starting with 91 lose that prefix: 919876543210
                        // becomes 9876543210.
                        binding.mobileInput.setText(
                            binding.mobileInput.text.toString().substring(2)
                        )
                        binding.mobileInput.setSelection(binding.mobileInput.text.length)
                    } else if (editable.startsWith("91") && editable.length == 11) {
                        // A country code is still being typed; wait for the last digit.
                        viewModel.setMobileDisplay(false, "")
                    } else {
                        // Any other input longer than ten characters is cut to its first ten.
                        binding.mobileInput.setText(editable.subSequence(0, 10).toString())
                        binding.mobileInput.setSelection(10)
                    }
                } else {
                    // Exactly ten characters starting with 6, 7, 8 or 9 is valid and pushed with
                    // its value; anything else is invalid.
                    if (editable.toString().length > 0 && editable.toString().length == 10 && (binding.mobileInput.text.toString()
                            .startsWith("6") || binding.mobileInput.text.toString()
                            .startsWith("7") || binding.mobileInput.text.toString()
                            .startsWith("8") || binding.mobileInput.text.toString()
                            .startsWith("9"))
                    ) {
                        viewModel.setMobileDisplay(
                            true,
                            binding.mobileInput.text.toString()
                        )
                    } else {
                        viewModel.setMobileDisplay(false, "")
                    }
                }
            }
        })
        binding.termsButton.setOnClickListener { onTermsClick(it) }
        binding.partnerOfferButton.setOnClickListener { onFastFilmzClick(it) }
        binding.insuranceToggle.setOnClickListener {
            onInsuranceToggleClick(it)
        }

        binding.continueValidatedButton.setOnClickListener { onProceedLabelClick(it) }
    }

    /**
     * With billing enabled and flagLiveData not true the card stays in its not-ready colour;
     * otherwise it lights only when areAllFlagsSet is true.
     */
    private fun updatePaymentButton() {
        if (appManager.enableBillingAddress == "1" && viewModel.flagLiveData.value != true) {
            resetCouponCardColor()
        } else if (areAllFlagsSet()) {
            setCardHighlight()
        } else {
            resetCouponCardColor()
        }
    }


    /**
     * Handlers here take the activity as a parameter and use with(fragment), so they reach its
     * private members while being referenced as plain functions.
     */
    companion object {

        /**
         * Launches [ABBillingAddressActivity] so the user can enter or edit the billing address.
         *
         * An existing [billingAddressBundle] is forwarded; without one the postal code and the
         * available boarding state, city and landmark of the onward journey are passed instead.
         *
         * @param fragment receiver; hosts the [activityLauncher] result contract.
         * @param view the clicked view; not used.
         */
        private fun onBillingAddressChanged(fragment: ABPassengerInfoFragment, view: View) =
            with(fragment) {
                // Launched through activityLauncher, so the result arrives in that callback.
                val intent = Intent(this, ABBillingAddressActivity::class.java)
                if (billingAddressBundle != null) {
                    intent.putExtra("billingAddressDetailsBundle", billingAddressBundle)
                }
                // Without a saved bundle the boarding details prefill the form; boardingPostalCode
                // receives destinationStation.
                if (billingAddressBundle == null) {
                    intent.putExtra("boardingPostalCode", viewModel.destinationStation)
                    viewModel.searchBundle?.onwardJourneyAbSearchData?.stateName?.let {
                        intent.putExtra("boardingStateName", it)
                    }
                    viewModel.searchBundle?.onwardJourneyAbSearchData?.stateCode?.let {
                        intent.putExtra("boardingStateCode", it)
                    }
                    viewModel.searchBundle?.onwardJourneyAbSearchData?.sourceName?.let {
                        intent.putExtra("boardingCity", it)
                    }
                    viewModel.searchBundle?.onwardJourneyAbSearchData?.boardingLandmark?.let {
                        intent.putExtra("boardingLandmark", it)
                    }
                }
                intent.putExtra("isFrom", "Passenger details")
                activityLauncher.launch(intent)
            }

        /**
         * Click handler for the back button: hides the keyboard and performs back navigation.
         *
         * @param fragment receiver; the [ABPassengerInfoFragment] on which back navigation is performed.
         * @param view the clicked view (back button); not used.
         */
        private fun onBackClicked(fragment: ABPassengerInfoFragment, view: View) = with(fragment) {
            if (!isDrawerBusy) {
                viewModel.trackContinueClick(false)
            }
            appManager.hideKeyboard(this)
            onBackPressed()
        }

        /**
         * Click handler for the seat card toggle button.
         *
         * Flips [isSeatCardExpanded] and delegates to [toggleSeatCard] to apply the UI change.
         *
         * @param fragment receiver; the [ABPassengerInfoFragment] whose card is toggled.
         * @param view the clicked view; not used.
         */
        private fun onToggleClicked(fragment: ABPassengerInfoFragment, view: View) =
            with(fragment) {
                isSeatCardExpanded = isSeatCardExpanded.not()
                toggleSeatCard()
            }

        /**
         * Dialog button handler that only dismisses.
         */
        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        /**
         * Forwards a click to target.
         */
        private fun forwardClick(target: ImageView, view: View) {
            target.performClick()
        }

        /**
         * Dialog button handler that retries loading the payment after a failure,
         * or shows the no-connection message when offline.
         */
        private fun onRetryPaymentClick(
            fragment: ABPassengerInfoFragment,
            dialog: DialogInterface,
            which: Int
        ) = with(fragment) {
            dialog.dismiss()
            appManager.trackEvent(logTag, "is_payment_failed_loading")
            if (appManager.isNetworkConnected()) {
                // retryPending false reloads payment; true re-initiates with the stored mode
                // fields. Offline, the flag is cleared and the no-connection alert shown.
                if (!retryPending) {
                    viewModel.reloadPayment("abhibus")
                } else {
                    retryPendingPayment()
                }
            } else {
                retryPending = false
                val message = getString(R.string.no_internet_connection)
                showAlertDialog(message)
            }
        }

        /**
         * Dismisses the dialog only when it is showing.
         */
        private fun onDialogCloseClick(dialog: Dialog, view: View) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        /**
         * Same as onDialogCloseClick, without the view parameter.
         */
        private fun dismissIfShowing(dialog: Dialog) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        // Fills the incomplete seat rows with the passengers picked in the drawer and reports
        // gender, senior citizen, duplicate and count problems.
        private fun onSelectPassengersClick(fragment: ABPassengerInfoFragment, view: View) {
            // selected counts ticked travellers; availableCount is worked out only when nothing is
            // ticked.
            var selected = 0
            val availableCount: Int

            // passengerCount is the number of seats picked on the onward trip; validPassengerCount is
            // filled by countValidPassengers, so the difference is how many seat rows still need a
            // passenger.
            fragment.passengerCount =fragment.viewModel.onwardSelectedArray.size
            fragment.countValidPassengers()
            var remainingPassengerCount = fragment.passengerCount - fragment.validPassengerCount
            // passengerIndex counts rows already checked from the drawer.
            fragment.passengerIndex = 0
            val accessibility = fragment.viewModel.passengerDetails
            val size = accessibility.size

            for (index in 0 until size) {
                val item = accessibility[index]
                if (item.isCheckedStatus) {
                    fragment.passengerIndex++
                }
            }


            // Counts the ticks in the drawer.
            for (flag in fragment.passengerSelectedFlags) {
                if (flag) {
                    selected++
                }
            }
            // Assigns the same array, not a copy; clearing berthSelectedFlags[k] below also clears
            // that tick in passengerSelectedFlags.
            fragment.berthSelectedFlags=fragment.passengerSelectedFlags
            fragment.appManager.trackEvent("PASSENGER DETAIL", "SELECTED COUNT" + selected)
            var message = ""
            // Nothing ticked and no complete row: the setup prompt returns with a pink border.
            if (selected == 0 && fragment.validPassengerCount == 0) {
                fragment.updatePassengerAlert(true, fragment.errorMessage, "")
                fragment.passengerListLayout!!.background =
                    ContextCompat.getDrawable(fragment, R.drawable.passenger_list_pink_border)
            } else if (selected == 0 && fragment.validPassengerCount < fragment.passengerCount) {
                // Nothing ticked but rows still empty: the hint names the smaller of empty rows
                // and unused travellers. Three seats with one complete row and four travellers,
                // one already used, gives Only 2 passengers can be selected.
                availableCount = fragment.passengerInfoList!!.size - fragment.passengerIndex
                if (remainingPassengerCount<=availableCount) {
                    if (remainingPassengerCount==1)
                        message = "Only " + remainingPassengerCount + " passenger can be selected"
                    else
                        message = "Only " + remainingPassengerCount + " passengers can be selected"
                }else{
                    if (availableCount != 1) {
                        message = "Only " + availableCount + " passengers can be selected"
                    }else{
                        message = "Only " + availableCount + " passenger can be selected"
                    }
                }

                fragment.updatePassengerAlert(false, message, "")
            } else if (selected <= remainingPassengerCount) {
                // Ticks fit the empty rows: each incomplete row takes the first still-ticked
                // traveller k.
                val isGender = BooleanArray(fragment.passengerCount)
                val isAge = BooleanArray(fragment.passengerCount)


                var isAlreadyExist = false
                var passengerListSize = fragment.passengerDetails.size
                for (i in 0 until passengerListSize) {
                    isAge[i] = false
                    isGender[i] = false
                    if (fragment.passengerDetails[i].fullname == null
                        || TextUtils.isEmpty(fragment.passengerDetails[i].fullname)
                        || fragment.passengerDetails[i].age == null
                        || TextUtils.isEmpty(fragment.passengerDetails[i].age)
                        || fragment.passengerDetails[i].gender == null
                        || TextUtils.isEmpty(fragment.passengerDetails[i].gender)
                    ) {
                        for (k in fragment.berthSelectedFlags.indices) {
                            if (fragment.berthSelectedFlags[k]) {
                                fragment.passengerDetails[i].id =
                                    fragment.passengerInfoList!![k].passengerid
                                // A row with a mandatory gender takes the traveller only on a
                                // match ignoring case; a mismatch against the male or female code
                                // marks the row in isGender and leaves it empty.
                                if (fragment.passengerDetails[i].mandatoryGender != null
                                    && !TextUtils.isEmpty(fragment.passengerDetails[i].mandatoryGender)
                                ) {
                                    if (fragment.passengerInfoList!![k].gender
                                            .equals(
                                                fragment.passengerDetails[i].mandatoryGender,
                                                ignoreCase = true
                                            )
                                    ) {
                                        isGender[i] = false
                                        fragment.passengerDetails[i].gender =
                                            fragment.passengerInfoList!![k].gender
                                    } else {
                                        if (fragment.passengerDetails[i].mandatoryGender.equals(
                                                fragment.getString(
                                                    R.string.femalecode
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            isGender[i] = true
                                        } else if (fragment.passengerDetails[i].mandatoryGender.equals(
                                                fragment.getString(
                                                    R.string.malecode
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            isGender[i] = true
                                        }
                                    }
                                } else {
                                    isGender[i] = false
                                    fragment.passengerDetails[i].gender =
                                        fragment.passengerInfoList!![k].gender
                                }
                                if (!isGender[i]) {

                                        // With a named concession, ages below minimumAge mark the
                                        // row in isAge, and ages from minimumAge up to
                                        // seniorCitizenAge are raised to seniorCitizenAge. With
                                        // minimum 58 and senior 60: 59 becomes 60, 62 stays, 50 is
                                        // refused.
                                        if (fragment.viewModel.concessionDetails != null
                                            && !fragment.viewModel.concessionDetails?.concessionName.isNullOrBlank()
                                        ) {
                                            if (fragment.passengerInfoList!![k].age.toInt() >= fragment.viewModel.concessionDetails!!.minimumAge){
                                                if (fragment.passengerInfoList!![k].age.toInt()>=fragment.viewModel.concessionDetails!!.seniorCitizenAge.toInt()) {
                                                    fragment.passengerDetails[i].age =
                                                        fragment.passengerInfoList!![k].age
                                                } else {
                                                    fragment.passengerDetails[i].age =
                                                        fragment.viewModel.concessionDetails!!.seniorCitizenAge
                                                }
                                                isAge[i] = false
                                            }else{
                                                isAge[i] = true
                                            }
                                    }else{
                                        isAge[i] = false
                                        fragment.passengerDetails[i].age =
                                            fragment.passengerInfoList!![k].age
                                    }


                            }
                                fragment.passengerDetails[i].id = fragment.passengerInfoList!![k].passengerid
                                if (!isGender[i] && !isAge[i]) {
                                    fragment.passengerDetails[i].fullname =
                                        fragment.passengerInfoList!![k].fullname
                                    fragment.passengerDetails[i].id = fragment.passengerInfoList!![k].passengerid
                                    // The row is compared with every other complete row; the same
                                    // name, age and gender, ignoring case, marks a duplicate.
                                    var isDuplicate = false
                                    for (j in fragment.passengerDetails.indices) {
                                        val hasSelectedValid=fragment.passengerDetails[i].fullname != null
                                                && !TextUtils.isEmpty(fragment.passengerDetails[i].fullname)
                                                && fragment.passengerDetails[i].age != null
                                                && !TextUtils.isEmpty(fragment.passengerDetails[i].age)
                                                && fragment.passengerDetails[i].gender != null
                                                && !TextUtils.isEmpty(fragment.passengerDetails[i].gender)

                                        val hasOtherValid = if (fragment.passengerDetails[j].fullname != null
                                            && !TextUtils.isEmpty(fragment.passengerDetails[j].fullname) &&
                                            fragment.passengerDetails[j].age != null
                                            && !TextUtils.isEmpty(fragment.passengerDetails[j].age)
                                            && fragment.passengerDetails[j].gender != null
                                            && !TextUtils.isEmpty(fragment.passengerDetails[j].gender)
                                        ) {
                                            true
                                        }else{
                                            false
                                        }


                                        if(hasSelectedValid&&hasOtherValid && j != i && (
                                                    fragment.passengerDetails[j].fullname.equals(fragment.passengerDetails[i].fullname,
                                                        ignoreCase = true) && fragment.passengerDetails[j].age.equals(fragment.passengerDetails[i].age,
                                                        ignoreCase = true) && fragment.passengerDetails[j].gender.equals(fragment.passengerDetails[i].gender,
                                                        ignoreCase = true)
                                                    )
                                        ) {
                                            isAlreadyExist = true
                                            isDuplicate = true
                                            break
                                        }

                                    }
                                    fragment.appManager.trackEvent("PASSENGER DETAIL", "isAlreadyExist$isDuplicate")
                                    // A unique row is checked and pushed to the adapter; a
                                    // duplicate is cleared in both this list and the view model's
                                    // list, with gender falling back to the mandatory gender.
                                    if (!isDuplicate) {
                                        fragment.passengerDetails[i].isCheckedStatus = true
                                        fragment.updatePassengerDetail(
                                            fragment.passengerDetails[i].localPos,
                                            fragment.passengerDetails[i]
                                        )
                                    } else {
                                        fragment.passengerDetails[i].fullname = ""
                                        fragment.passengerDetails[i].age = ""
                                        if (fragment.passengerDetails[i].mandatoryGender != null
                                            && !TextUtils.isEmpty(fragment.passengerDetails[i].mandatoryGender)
                                        ) {
                                            fragment.passengerDetails[i].gender =
                                                fragment.passengerDetails[i].mandatoryGender
                                        } else {
                                            fragment.passengerDetails[i].gender = ""
                                        }
                                        fragment.passengerDetails[i].fullname = ""
                                        fragment.passengerDetails[i].isCheckedStatus = false
                                        fragment.viewModel.passengerDetails[fragment.passengerDetails[i].localPos].isCheckedStatus = false
                                        fragment.viewModel.passengerDetails[fragment.passengerDetails[i].localPos].fullname = ""
                                        fragment.viewModel.passengerDetails[fragment.passengerDetails[i].localPos].age = ""
                                        if (fragment.viewModel.passengerDetails[fragment.passengerDetails[i].localPos].mandatoryGender != null
                                            && !TextUtils.isEmpty(
                                                fragment.viewModel.passengerDetails[fragment.passengerDetails[i].localPos].mandatoryGender
                                            )
                                        ) {
                                            fragment.viewModel.passengerDetails[fragment.passengerDetails[i].localPos].gender =
                                                fragment.viewModel.passengerDetails[fragment.passengerDetails[i].localPos].mandatoryGender
                                        } else {
                                            fragment.viewModel.passengerDetails[fragment.passengerDetails[i].localPos].gender =
                                                ""
                                        }

                                    }
                                    // The traveller's tick is cleared and the search stops, so
                                    // each traveller fills at most one row and each row takes at
                                    // most one traveller.
                                    fragment.berthSelectedFlags[k] = false
                                    break
                                }
                            }
                        }

                    }


                }

                // Messages go in order: senior-citizen age, missing gender, duplicate; with none
                // of them the drawer closes.
                var isSenior = false
                for (i in 0 until fragment.passengerCount) {
                    if (isAge[i]) {
                        isSenior = true

                    }
                }
                var genderCode=""
                var femaleCount =0; var maleCount=0
                var isMissing = false
                for (i in 0 until fragment.passengerCount) {
                    if (isGender[i]) {
                        isMissing = true
                        if (fragment.passengerDetails[i].mandatoryGender.equals(fragment.getString(R.string.malecode),true)){
                            maleCount++
                        }else if (fragment.passengerDetails[i].mandatoryGender.equals(fragment.getString(R.string.femalecode),true)){
                            femaleCount++
                        }

                    }
                }
                if (isSenior) {
                    fragment.updatePassengerAlert(false, fragment.getString(R.string.senior_citizen_validation), "")
                } else if (isMissing) {
                    genderCode=""
                    // Female requirements are reported before male ones: two rows needing a female
                    // give Please select 2 female passengers.
                    if (femaleCount>0){
                        message = "Please select "+femaleCount+""+if (femaleCount==1){" female passenger"}else{" female passengers"}
                        genderCode=  fragment.getString(R.string.femalecode)
                    }else if (maleCount>0){
                        message = "Please select "+maleCount+""+if (maleCount==1){" male passenger"}else{" male passengers"}
                        genderCode=  fragment.getString(R.string.malecode)
                    }

                    fragment.updatePassengerAlert(false, message, genderCode)
                } else if (isAlreadyExist) {
                    fragment.updatePassengerAlert(false, "Passenger already added", "")
                } else {
                    fragment.dataBinding.hasAmenities.closeDrawer(Gravity.END)
                }
            } else {
                // More ticks than empty rows: the hint names the empty-row count.
                if (remainingPassengerCount==1)
                    message = "Only " + remainingPassengerCount + " passenger can be selected"
                else
                    message = "Only " + remainingPassengerCount + " passengers can be selected"
                fragment.updatePassengerAlert(false, message, "")
            }
        }

        /**
         * Opens the end drawer, or closes it when open.
         */
        private fun onDrawerToggleClick(fragment: ABPassengerInfoFragment, view: View) {
            if (fragment.dataBinding.hasAmenities.isDrawerOpen(Gravity.END)){
                fragment.dataBinding.hasAmenities.closeDrawer(Gravity.END)
            }else{
                fragment.dataBinding.hasAmenities.openDrawer(Gravity.END)
            }
        }

        /**
         * Retry and reload both open the insurance details.
         */
        private fun onRetryClick(fragment: ABPassengerInfoFragment, view: View) {
            fragment.openInsuranceDetails()

        }

        private fun onReloadClick(fragment: ABPassengerInfoFragment, view: View) {
            fragment.openInsuranceDetails()

        }

        /**
         * Starts ABPrimeActivity for a result with offerRequestCode; onActivityResult applies the
         * prime amount when it returns selected.
         */
        private fun onPrimeClick(fragment: ABPassengerInfoFragment, view: View) {

            fragment.appManager.primeOrigin = "bus_homepage"
            val intent = Intent(fragment, ABPrimeActivity::class.java)
            intent.putExtra("TAG", fragment.logTag)
            intent.putExtra("bannerType", fragment.appManager.primeId)
            fragment.startActivityForResult(intent, fragment.offerRequestCode)
        }

        /**
         * InputFilter for the passenger name: returning empty text refuses the typed chunk and
         * returning cs keeps it; deletions arrive as empty cs and pass. Only letters and digits
         * get through: typing A passes, a following space is refused, and a pasted A b is refused
         * whole while the current text is recorded in messageBuilder.
         */
        private fun filterPassengerName(
            fragment: ABPassengerInfoFragment,
            cs: CharSequence,
            start: Int,
            end: Int,
            spanned: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            return try {
                if (spanned.isEmpty()) {
                    fragment.messageBuilder = StringBuilder()
                }

                if (fragment.messageBuilder.isEmpty()) {
                    if (cs.isNotEmpty() && !cs[0].isLetterOrDigit()) {
                        return ""
                    }
                }

                if (cs == "") {
                    return cs
                }

                if (cs.toString().matches("[a-zA-Z0-9]+".toRegex())) {
                    return cs
                }

                fragment.messageBuilder = StringBuilder()
                fragment.messageBuilder.append(spanned)
                ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Revalidates the rows through updateSubmitState(false).
         */
        fun refreshPassengers(fragment: ABPassengerInfoFragment) {
            fragment.updateSubmitState(false)
        }

        /**
         * Rebuilds the passenger rows adapter.
         */
        fun refreshFragment(fragment: ABPassengerInfoFragment) {
            fragment.setupPassengerList2()
        }
        /**
         * Static setters for other classes: setFareLocked sets isFareLocked, setSimplEnabled sets
         * hasDiscount, setTotalFare sets totalFare2 and setTwidPayEnabled sets isCredChecked.
         */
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

        /**
         * Redraws the prime panel after a login elsewhere.
         */
        @JvmStatic
        fun refreshAfterLogin(instance: ABPassengerInfoFragment) {
            instance.bindPrimeDetails()
        }

        /**
         * Opens the login sheet, then closes the dialog.
         */
        private fun onLoginOkClicked(thisFragment: ABPassengerInfoFragment, dialog: DialogInterface, which: Int) {
            thisFragment.showLoginSheet()
            dialog.dismiss()
        }
    }

    /** A retry of the payment that was pending: the seats are blocked again with the same choice. */
    private fun retryPendingPayment() {
        viewModel.initiatePayment(paymentMode, paymentType, paymentOption, paymentSubOption, null)
    }

    /** Starts the pay-later / CRED / discount-deal checks for the contact number and fare. */
    private fun callEligibilityApis() {
        // A null contactPhone is sent as empty text and totalFare as Float, with the olapostpaid
        // and lazyPay card entries when cards are loaded.
        val cards = viewModel.paymentCardResponse
        viewModel.callEligibilityApis(contactPhone ?: "", totalFare.toFloat(), cards?.olapostpaid, cards?.lazyPay)
    }

    /**
     * A passed validation clears every error shown.
     */
    private fun onValidationSuccess() {
        resetValidationErrors()
    }

    private fun onValidationFailure() {
        binding.validationErrorLayout.visibility = View.VISIBLE
        binding.validationErrorText.visibility = View.VISIBLE
    }

    /** The offer marked to apply by default on the passenger page is applied as a coupon. */
    private fun applyPassengerScreenOffer() {
        // passengerOfferApplied stops the payment-card observer from submitting the service
        // request again.
        val offer = passengerOffers.firstOrNull { it.defaultApplyCoupon == "1" } ?: return
        passengerOfferApplied = true
        validateCoupon(offer.couponCode, viewModel.getSearchBundle()?.onwardSelectedArray)
    }

    /** Shows the coupon/offer list again, every offer drawn in its current selection state. */
    private fun showCoupons() {
        binding.couponLayout.visibility = View.VISIBLE
        // notifyDataSetChanged redraws every offer row with its current tick.
        offersAdapter?.notifyDataSetChanged()
    }

    /** Brings the free-cancellation add-on in line with its switch once the prices are known. */
    private fun refreshFreeCancellation() {
        if (viewModel.isFreeCancellation) {
            applyFreeCancellation()
        } else {
            removeFreeCancellation()
        }
    }

    /**
     * The savings line: "₹<amount> saving on this booking!" for a positive amount; with none, the
     * edge-deal message (a return-journey deal), else the line is hidden.
     */
    private fun updateDiscountMessage(amount: Float) {
        if (amount > 0f) {
            // %.0f rounds to whole rupees: 123.6 shows ₹124 saving on this booking!
            binding.discountMessageText.text = "₹" + String.format("%.0f", amount) + " saving on this booking!"
            binding.discountMessageText.visibility = View.VISIBLE
        } else {
            val message = viewModel.getEdgeDiscountMessage()
            if (!message.isNullOrEmpty()) {
                binding.discountMessageText.text = message
                binding.discountMessageText.visibility = View.VISIBLE
            } else {
                binding.discountMessageText.visibility = View.GONE
            }
        }
    }

    /** Shows the proceed card in its not-ready colour (the counterpart of setCardHighlight). */
    private fun resetCouponCardColor() {
        binding.highlightCard.setCardBackgroundColor(
            ContextCompat.getColor(
                this@ABPassengerInfoFragment, R.color.addmoneyselectButtoncolor
            )
        )
    }

    /**
     * Ready colour, used when all form flags are set.
     */
    private fun setCardHighlight() {
        binding.highlightCard.setCardBackgroundColor(
            ContextCompat.getColor(
                this@ABPassengerInfoFragment, R.color.status_color_new
            )
        )
    }
    /**
     * Looks up the drawer views; onCreate calls this before setupClickListeners, which
     * dereferences arrowImageView and addButton with !!.
     */
    private fun bindViews() {
        val passengerView = findViewById<View>(R.id.passengerButton)
        val buttonText = passengerView.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
        buttonText.text = "Add"
        arrowImageView = findViewById<ImageView>(R.id.passengerListBackImageView)
        addButton = findViewById<LinearLayout>(R.id.addButton)
        passengerListLayout = findViewById<LinearLayout>(R.id.alertLayout)
        alertImageView = findViewById<ImageView>(R.id.passengeralertImageView)
        assuredInfoText = findViewById<ABCustomTextView>(R.id.passengerErrorTextView)
        passengerListView = findViewById<ListView>(R.id.passengerListView)
    }
    /**
     * Flips free cancellation: applies it while the switch is off and removes it while on, unlike
     * refreshFreeCancellation, which follows the switch.
     */
    private fun updateBoardingView() {
        if (!viewModel.isFreeCancellation) {
            applyFreeCancellation()
        } else {
            removeFreeCancellation()
        }
    }
    private var isSeatsBlocked:Boolean = false
    private var extraText: String? = null
    /**
     * Snapshots into a quick booking the same state that launchFinalPayment forwards, so the
     * booking can be resumed later; nothing is saved when the feature is off.
     */
    private fun prepareQuickBooking() {
        if (!AppPreferences.getInstance().isResumeBookingFeatureEnabled) {
            return
        }

        val quickBooking = ABQuickBooking()
        quickBooking.searchBundle = viewModel.searchBundle
        quickBooking.passengerDetailsList = viewModel.passengerInfos
        quickBooking.fareDetails = fareDetails
        quickBooking.rtnFareDetails = rtnFareDetails
        quickBooking.operatorDiscount = viewModel.operatorDiscount
        quickBooking.returnOperatorDiscount = viewModel.returnOperatorDiscount
        quickBooking.abPaymentCardResponse = viewModel.paymentCardResponse
        quickBooking.savedPaymentCardTypeList = savedCardTypes
        quickBooking.isFastFilmSelected = viewModel.isFastFilmSelected
        quickBooking.insuranceType = viewModel.insuranceType
        quickBooking.isCouponCodeApplied = viewModel.isCouponApplied
        quickBooking.couponCodeSource = viewModel.couponCodeSource
        if (loginResponse != null) {
            quickBooking.couponGatewaySuccessMessage = loginResponse!!.getGetewaySuccessMessage()
            quickBooking.couponNonRelatedPaymentOptionMessage = loginResponse!!.getNonRelatedPaymentOptionMessage()
        }
        if (loginResponse != null && loginResponse!!.getGateways() != null) {
            quickBooking.couponGateways = loginResponse!!.getGateways()
        }
        quickBooking.couponCode = viewModel.couponCode2
        // Same complementary and general insurance rules as launchFinalPayment.
        quickBooking.isComplementaryInsurance = viewModel.onwardSearchData!!.isPrimeInsurance != null && viewModel.onwardSearchData!!.isPrimeInsurance == "1"
        quickBooking.isGeneralInsurance = (viewModel.onwardSearchData!!.isInsuranceCheck && !(viewModel.onwardSearchData!!.isPrimeInsurance != null && viewModel.onwardSearchData!!.isPrimeInsurance == "1"))
        if (!TextUtils.isEmpty(viewModel.insuranceType)) {
            quickBooking.insurancePartnerName = viewModel.insuranceType
        }
        quickBooking.isContactNumberChanged = viewModel.isContactNumberChanged
        quickBooking.isFreeCancellationSwitch = viewModel.isFreeCancellation
        quickBooking.isAssuredCancellationSwitch = viewModel.isAssuredCancellationSwitch
        quickBooking.isPrimeSwitch = viewModel.isPrimeSwitch
        quickBooking.isEnabledWhatsApp = viewModel.isEnabledWhatsApp
        quickBooking.olaPostEligible = viewModel.olaPostEligible
        quickBooking.lazyPayEligible = viewModel.lazyPayEligible
        if (viewModel.isServiceKeyRequired) {
            quickBooking.serviceKey = viewModel.whatsAppServiceKey
        }
        quickBooking.isFromAlternateRouteCrossSell = getAlternateRouteCrossSellFlag()
        quickBooking.isFromAlternateDateCrossSell = getAlternateDateCrossSellFlag()
        quickBooking.passengerMobile = dataBinding.c1.text.toString()
        quickBooking.passengerEmail = dataBinding.T.text.toString()
        quickBooking.upiRedirection = upiRedirections
        quickBooking.finalPaymentAmount = finalPaymentAmount
        quickBooking.offersList = offersList
        quickBooking.addressData = addressData
        quickBooking.companyNameData = companyName
        quickBooking.registrationNumberData = registrationNumber
        quickBooking.offerSelectedPos = offerSelectedPos
        quickBooking.abCouponRequest = buildSearchRequest()
        quickBooking.onCouponValidateResponse = couponValidateResponse
        quickBooking.isCredEligible = viewModel.credEligibleToPayMain
        quickBooking.ttdDharshanREquestForBooking = darshanSlotInfo
        quickBooking.darshanDate = darshanDate
        quickBooking.passengers = Gson().toJson(passengerRequests)
        quickBooking.isCredInitiated = AppPreferences.getInstance().isLoggedIn
        quickBooking.upiTxnString = paymentJson?.toString()
        quickBooking.orderIdAtSeatBlock = cachedSearchKey
        // The held seats wait for payment as many minutes as the seat block's answer gave.
        quickBooking.timerEnd = Calendar.getInstance().apply { add(Calendar.MINUTE, AppPreferences.getInstance().timerCountForPaymentPage.toInt()) }
        quickBooking.onwardTicketKeyAtSeatBlock = onwardTicketKey
        quickBooking.returnTicketKeyAtSeatBlock = emailId
        quickBooking.blockOffers = viewModel.blockOffers
        // The whole search info bundle is flattened to a map by ABKUtil.bundleToMap.
        searchInfoBundle?.let { quickBooking.searchInfoMap = ABKUtil.bundleToMap(it) }

        AppPreferences.getInstance().setQuickBooking(quickBooking)
    }

    /**
     * Plays the applied animation in a borderless dialog 80% of the screen width; a delayed
     * handler dismisses it after 2000 ms. Nothing shows when the dialog has no window or the
     * activity is finishing.
     */
    private fun showOfferAppliedDialog() {
        val dialog = Dialog(this, R.style.transparent_dialog_borderless)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.apply_pop_offer_animation)
        val animationView = dialog.findViewById<LottieAnimationView>(R.id.offerAppliedAnimation)
        animationView.visibility = View.VISIBLE
        animationView.setAnimation(R.raw.offer_applied_animation)

        val layoutParams = WindowManager.LayoutParams()
        dialog.window?.let { window ->
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.80).toInt()
            window.attributes = layoutParams
            Handler().postDelayed({
                dismissDialogIfShowing(dialog)
            }, 2000)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setCancelable(true)
            if (!isFinishing) {
                animationView.playAnimation()
                dialog.show()
            }
        }
    }

    private fun onBackToSeatClicked(view: View?) {
        // Null GST fields go to the dialog as empty text.
        CustomDialogBackToSeat.showGstDetailsDialog(this, registrationNumber ?: "", companyName ?: "", addressData ?: "", gstRegex)
    }

    /**
     * Saves the data for the continue-booking prompt; skipped when the feature is off or for a
     * reschedule.
     */
    private fun saveResumeBookingData() {
        if (!AppPreferences.getInstance().isResumeBookingFeatureEnabled) {
            return
        }

        var fromCity: String?
        var toCity: String?
        var sourceId: String?
        var destinationId: String?
        var travelsName: String?
        var journeyDate: String?
        var departureTime: String?
        var travelsId: String?
        var serviceKey: String?
        var busType: String?
        var serviceNumber: String?
        var isRTC: String?
        var route: String
        var bookingDate: String?
        var seatNumbers: String
        var redBusOrderId: String?
        var ConvertedAmount: String?

        var amountSaving : String
        journeyDate = viewModel.searchBundle?.onwardJourneyAbSearchData?.jDate
        departureTime = viewModel.searchBundle?.onwardJourneyAbSearchData?.boardingTime
        // The operator name falls back to the unique operator name.
        travelsName = if (viewModel.onwardServiceDetails.getTravelerAgentName() != null) {
            (viewModel.onwardServiceDetails.getTravelerAgentName())
        }else
            viewModel.onwardServiceDetails.getUniqueOperatorName()

        try {
            // A boarding point date time replaces the date and gives a 12-hour time, so 21:30
            // becomes 09:30 PM; a parse failure keeps the earlier values.
            if(viewModel.searchBundle!!.getBoardingPointDateTimeOnwardJourney()!= null) {
                journeyDate  = appManager.formatDate("yyyy-MM-dd HH:mm","yyyy-MM-dd",viewModel.searchBundle!!.getBoardingPointDateTimeOnwardJourney())
                departureTime = appManager.formatDate("yyyy-MM-dd HH:mm","hh:mm a",viewModel.searchBundle!!.getBoardingPointDateTimeOnwardJourney())
            }
        }catch (e : Exception){

        }

        if(!isRescheduleBooking){
        seatNumbers = viewModel.extractSeatNumbers(viewModel.onwardSelectedArray).joinToString(",")
        ConvertedAmount = totalFare2.toString()
        // The prompt is Continue Booking! by default, the return-trip text for a return_journey
        // deal, else the rupee saving for a positive saved amount.
        amountSaving =  "Continue Booking!"
            if(viewModel.onwardServiceDetails.getEdgeDealType()?.equals("return_journey", true) == true){
                amountSaving =  "Book now and unlock return return trip offer"
            }else if (!viewModel.getSavedAmount().isNullOrEmpty() && viewModel.getSavedAmount()!!.toFloat() > 0) {
                amountSaving =  "₹"+String.format("%.0f", viewModel.getSavedAmount()?.toFloat())+" saving on this booking!"
            }
        sourceId = viewModel.searchBundle!!.onwardJourneyAbSearchData.getSourceId()
        destinationId = viewModel.searchBundle!!.onwardJourneyAbSearchData.getDestinationId()
        fromCity = viewModel.searchBundle!!.onwardJourneyAbSearchData.getSourceName()
        toCity = viewModel.searchBundle!!.onwardJourneyAbSearchData.getDestinationName()
        serviceKey = viewModel.onwardServiceDetails.getServiceKey()
        travelsId = viewModel.onwardServiceDetails.getOperatorId()
        route = viewModel.searchBundle!!.onwardJourneyAbSearchData.getSourceName() + "-" + viewModel.searchBundle!!.onwardJourneyAbSearchData.getDestinationName()
        busType = viewModel.onwardServiceDetails.getBusTypeName()
        serviceNumber = viewModel.onwardServiceDetails.getServiceNumber()
        isRTC = viewModel.onwardServiceDetails.getIsRTC()
        bookingDate = AppPreferences.getInstance().todayDate
        redBusOrderId = cachedSearchKey
        // Built positionally; the nulls are fields left empty here.
        val data = ABResumeBookingData(
            sourceId,
            destinationId,
            fromCity,
            toCity,
            journeyDate,
            departureTime,
            serviceKey,
            travelsName,
            travelsId,
            route,
            busType,
            serviceNumber,
            isRTC,
            bookingDate,
            redBusOrderId,
            null,
            null,
            ConvertedAmount,
            "Continue Booking!",
            seatNumbers,
            null,
            amountSaving,
            viewModel.isFirstPurchase,
            null,
            null,
            null,
            null,
            null,
            null
        )
        AppPreferences.getInstance().saveResumeBookingData(data)
        }
    }
    private fun dismissDialogIfShowing(dialog: Dialog) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    private var isSecondLevelBack: Boolean = false

    /**
     * Clears both tick arrays, which may be one array after Add, before closing the drawer.
     */
    private fun onCloseDrawerClicked(view: View?) {
        passengerSelectedFlags.fill(false)
        berthSelectedFlags.fill(false)
        dataBinding.O.closeDrawer(Gravity.END)
    }

    /**
     * Ticks prime and uses inaugural offer part 3 as the prime account amount when present,
     * storing it on the search data before recalculating.
     */
    private fun applyPrimeDiscount() {
        dataBinding.L1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_yes));
        viewModel.isPrimeSwitch = true
        updateInsuranceSection();
        if (appManager.getInauguralOffer() != null && AppPreferences.getInstance().getInauguralOfferPart(3) != null && !TextUtils.isEmpty(
                appManager.getInauguralOfferPart(3)
            )
        ) {
            primeAccountAmount = appManager.getInauguralOfferPart(3).toDouble()
        }
        if (viewModel.onwardSearchData != null) {
            viewModel.onwardSearchData!!.setPrime_account_amount(primeAccountAmount.toString());
        }
        viewModel.recalculateFares(
            insuranceAmount,
            totalFare,
            primeAccountAmount
        );
    }

    /**
     * Handles result code 111 carrying billingAddressDetailsBundle: stores the bundle, marks the
     * address added, shows postal address, city, state and code, and puts the details on the
     * search bundle with the name cleared.
     */
    private fun onBillingAddressResult(result: ActivityResult) {
        if (result.resultCode == 111) {
            val data = result.data
            if (data != null && data.hasExtra("billingAddressDetailsBundle")) {
                val bundle = data.getBundleExtra("billingAddressDetailsBundle")
                if (bundle != null) {
                    billingAddressBundle = bundle
                    viewModel.setBillingAddressAdded(true)
                    val details =
                        bundle.getSerializable("billingAddressDetails") as UserBillingAddressDetails
                    var address = ""
                    if (details.getPostalAddress() != null && !details.getPostalAddress()
                            .isEmpty()
                    ) {
                        // A postal address gets a trailing comma; without one the text starts with
                        // a space.
                        address = "" + details.getPostalAddress() + ", "
                    }
                    address =
                        (address + " " + details.getCity().toString() + ", " + details.getState()
                            .toString() + ", " + details.getPostalCode().toString())
                    dataBinding.X.text = address
                    dataBinding.X.visibility = View.VISIBLE
                    dataBinding.I2.text = getString(R.string.edit)
                    details.setName(null)
                    val informationBundle: ABSearchBundle? = viewModel.searchBundle
                    informationBundle?.setUserBillingAddressDetails(details)
                }
            }
        }
    }

    lateinit var passengerInfoViewModel: ABPassengerInfoFragmentViewModel
    private var passengerIndex = 0
    private var refreshPending = false
    /**
     * true shows progress and passes false to onLoadingChanged; false runs the adapter's
     * validateAndSave(true) and sets both from its answer. No adapter counts as invalid.
     */
    private fun updateSubmitState(enabled: Boolean) {
        if (enabled) {
            viewModel.setProgressVisible(true)
            onLoadingChanged(false)
            return
        }
        if (passengerAdapter != null && passengerAdapter!!.validateAndSave(true)) {
            viewModel.setProgressVisible(true)
            onLoadingChanged(false)
        } else {
            onLoadingChanged(true)
            viewModel.setProgressVisible(false)
        }
    }

    /**
     * Checks empty text first, then format; a failing field gets its error and the focus.
     */
    private fun validateEmail(): Boolean {
        return if (dataBinding.refundCard.text.toString().equals("", ignoreCase = true)) {
            dataBinding.refundCard.error = getString(R.string.email_validation)
            dataBinding.refundCard.requestFocus()
            false
        } else if (!appManager.isValidEmail(dataBinding.refundCard.text.toString())) {
            dataBinding.refundCard.error = getString(R.string.validemail_validation)
            dataBinding.refundCard.requestFocus()
            false
        } else {
            dataBinding.refundCard.error = null
            dataBinding.refundCard.clearFocus()
            true
        }
    }

    /**
     * Recomputes the assured fare, stores it on the onward search data and recalculates.
     */
    private fun applyAssuredCancellation()  {
        updateCancellationFare()
        if (viewModel.onwardSearchData != null) {
            viewModel.onwardSearchData?.assuredCancellationAmount =
                viewModel.assuredCancellationFare.toString()
        }
        viewModel.recalculateFares(
            insuranceAmount,
            totalFare,
            primeAccountAmount
        )

    }
    /**
     * Zeroes the assured fare, stores 0.0 and recalculates.
     */
    private fun removeAssuredCancellation() {
        viewModel.assuredCancellationFare = 0.0
        if (viewModel.onwardSearchData != null) {
            viewModel.onwardSearchData?.assuredCancellationAmount =
                viewModel.assuredCancellationFare.toString()
        }
        viewModel.recalculateFares(
            insuranceAmount,
            totalFare,
            primeAccountAmount
        )

    }
    /**
     * Login-required free cancellation with nobody signed in sets isContactVerified and opens
     * login, and is retried after login. Otherwise it ticks the box, sets the switch, removes the
     * prime discount, refreshes cancellation fares and recalculates.
     */
    private fun applyFreeCancellation() {

        if (viewModel.freeCancellation != null && viewModel.freeCancellation?.isLoginRequired != null && viewModel.freeCancellation!!.isLoginRequired.equals("1",ignoreCase = true) && appManager.user==null) {
            isContactVerified = true
            showLoginSheet()
        } else {
            dataBinding.paymentCard.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_checkbox_light_red_checked))
            viewModel.freeCancellationSwitch = true
            removePrimeDiscount()
            updateCancellationFare()
            if (viewModel.onwardSearchData != null) {
                viewModel.onwardSearchData?.freeCancellationAmount =
                    viewModel.freeCancellationAmount.toString()
            }
            viewModel.recalculateFares(
                insuranceAmount,
                totalFare,
                primeAccountAmount
            )
        }
    }
    /**
     * Unticks, clears the switch and fare, and stores freeCancellationAmount on the search data
     * before recalculating.
     */
    private fun removeFreeCancellation() {
            dataBinding.paymentCard.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_checkbox_grey_unchecked))
            viewModel.freeCancellationSwitch = false
            viewModel.freeCancellationFare = 0.0
            if (viewModel.onwardSearchData != null) {
                viewModel.onwardSearchData?.freeCancellationAmount = viewModel.freeCancellationAmount.toString()
            }
            viewModel.recalculateFares(
                insuranceAmount,
                totalFare,
                primeAccountAmount
            )


    }
    /**
     * Needs a valid email and mobile first; those checks set their own field errors. Offline shows
     * an alert. The answer returns through the CouponListener callbacks onLoginSuccessM or
     * onError4.
     */
    private fun validateCoupon(couponCode: String?, seatNos: ArrayList<String>?) {
        if (validateEmail() && isMobileNumberValid()) {
            if (appManager.isNetworkConnected) {
                Log.d(logTag, "serviceCallForValidating CouponCode: " + couponCode)
                Log.d(
                    logTag,
                    "serviceCallForValidating abCouponRequest: " + buildSearchRequest().amount
                )
                appManager.trackEvent(
                    "abCouponRequest",
                    buildSearchRequest().amount
                )
                appManager.trackEvent(TAG, "validateCoupon")
                showLoader()
                // Code, seat numbers joined with comma and space, and seat count go on the
                // request; a null seat list gives the count text null.
                buildSearchRequest().couponCode = couponCode
                buildSearchRequest().seatNos = seatNos?.joinToString(", ")
                buildSearchRequest().seatCount = seatNos?.size.toString()
                // Stored on this object so buildSearchRequest and the callbacks see it.
                this@ABPassengerInfoFragment.couponCode=couponCode
                ABApiClient.getInstance()
                    .validateCoupon(
                        buildSearchRequest(),
                        this@ABPassengerInfoFragment
                    )
            } else {
                val errMsg = getString(R.string.no_internet_connection)
                showAlertDialog(errMsg)
            }
        }
    }
    /**
     * Unticks prime, zeroes the prime account amount and recalculates.
     */
    private fun removePrimeDiscount(){
        dataBinding.boardingNameText.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_no_gold))
        viewModel.isPrimeSwitch = false
        primeAccountAmount = 0.0
        updateInsuranceSection()
        if (viewModel.onwardSearchData != null) {
            viewModel.onwardSearchData?.prime_account_amount =
                primeAccountAmount.toString()
        }
        viewModel.recalculateFares(
            insuranceAmount,
            totalFare,
            primeAccountAmount
        )
    }
    /**
     * Replaces the adapter row at index and redraws it, switching the adapter to editable.
     */
    private fun updatePassengerDetail(index: Int, detail: ABPassengerDetail) {
        appManager.trackEvent("updatePassengerDetailsList", index.toString())
        appManager.trackEvent("abPassengerDetail", detail.fullname)
        if (passengerAdapter != null) {
            passengerAdapter!!.setEditable(true)
            passengerAdapter!!.passengers[index] = detail
            passengerAdapter!!.notifyItemChanged(index)
        }
    }
    private var listView: ListView? = null

    /**
     * Offers from the offers observer, read by applyOfferCoupon and applyPassengerScreenOffer; the
     * same list object as offersList after that observer.
     */
    private var passengerOffers: ArrayList<ABPassengerOffers> = ArrayList()

    private var hasPendingUpdate = false
    private var isDataLoaded = false
    private var selectionFlags = BooleanArray(0)
    private var selectedPosition = 0

    /**
     * Cleared when a coupon is removed through the apply button.
     */
    private var appliedCouponCode: String? = ""
    // ==========================================
    // HELPER: Resolve concession details
    // ==========================================
    private fun resolveConcessionDetails(): Pair<java.util.ArrayList<ABConcessionDetails>?, String?> {
        // Returns the concession list and a flag: both legs multi-concession with non-empty lists
        // merge by concessionId and give 1, or null and 0 if the merge is empty; only onward
        // multi-concession gives the onward list and 1. Any other case, including both flags set
        // with an empty list, gives null and null.
        val isMultiOnward = viewModel.getSearchBundle()?.isMultiConcessionOnward
        val isMultiReturn = viewModel.getSearchBundle()?.isMultiConcessionReturn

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
                    val uniqueIds = returnIds.union(totalIds)

                    // 2. Build Unique List (return-journey objects preferred, onward otherwise)
                    newList =
                        ArrayList(
                            uniqueIds.mapNotNull { id ->
                                returnJourney.firstOrNull { it.concessionId == id } ?: totalJourney.firstOrNull { it.concessionId == id }
                            },
                        )
                } else {
                    // Handle null cases
                    newList = ArrayList()
                }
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
        // Valid only when non-empty, starting with 6 to 9 and exactly ten characters long;
        // 5876543210 fails on its first digit.
        if (binding.analyticsParams.text.toString().equals("", ignoreCase = true)) {
            binding.analyticsParams.error = getString(R.string.enter_mobile_validation)
            binding.analyticsParams.requestFocus()
            return false
        } else if ((binding.analyticsParams.text.toString().startsWith("6")) || (binding.analyticsParams.text.toString().startsWith("7")) || (binding.analyticsParams.text.toString().startsWith("8")) || (binding.analyticsParams.text.toString().startsWith("9"))) {
            if (binding.analyticsParams.text.length == 10) {
                binding.analyticsParams.error = null
                binding.analyticsParams.clearFocus()
                return true
            } else {
                binding.analyticsParams.error = getString(R.string.validmobile_validation)
                binding.analyticsParams.requestFocus()
                return false
            }
        } else {
            binding.analyticsParams.error = getString(R.string.validmobile_validation)
            binding.analyticsParams.requestFocus()
            return false
        }
    }

    // With TTD enabled, an explicitly failed ID proof check fails the whole form
    private fun areAllFlagsSet(): Boolean =
        if (isTtdEnabled && viewModel.getIdProofValidated().value == false) {
            false
        } else {
            // Null LiveData values count as not validated.
            viewModel.getEmailValidated().value == true &&
                viewModel.getMobileValidated().value == true &&
                viewModel.getPassengersValidated().value == true
        }

    private fun validateBookingForm(): Boolean {
        // Checks stop at the first failure, so only one field shows an error at a time.
        viewModel.getValidationErrors().clear()
        if (!validateEmail()) return false
        if (!isMobileNumberValid()) return false
        if (!hasValidPassengerDetails()) return false
        return true
    }

    private fun hasValidPassengerDetails(): Boolean {
        // No adapter passes, since null is not equal to false.
        if (passengerAdapter?.trySubmit() == false) {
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
        // Forwards to the primary action view's listener.
        binding.primaryActionView.performClick()
    }

    /** The page's main action proceeds, as the proceed button does. */
    private fun handleActionClick() {
        binding.proceedButton.performClick()
    }

    /** The trip options shown when the page opens: the assured cancellation add-on, and free cancellation where the seat layout offers it. */
    private fun initTripOptions() {
        updateAssuredView()
        if (viewModel.freeCancellation != null) listOf(binding.paymentCard, binding.assuredBenefitsButton, binding.freeCancellationButton).forEach { it.visibility = View.VISIBLE }
    }

    private fun onActionClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        handleActionClick()
    }

    private fun onAssuredBenefitsClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // When the add-on is selected and benefits exist, shows the free-cancellation benefits;
        // otherwise flips free cancellation, logging addon_click only when it was not selected.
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
        view: View,
    ) {
        onContinueClick(view)
    }

    private fun onProceedLabelClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        binding.proceedButton.performClick()
    }

    private fun onInsuranceToggleClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Film add-on toggle: ticking sets totalFare to the add-on amount when known, unticking
        // sets 0.0, and the fare summary updates.
        if (!viewModel.isFastFilmSelected) {
            viewModel.isFastFilmSelected = true
            binding.fastFilmzCheckImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_checkboxselected,
                ),
            )
            if (fastFilmz != null && fastFilmz?.amount != null) {
                totalFare = fastFilmz?.amount!!.toDouble()
                viewModel.updateFareSummary(insuranceAmount, totalFare, primeAccountAmount)
            }
        } else {
            viewModel.isFastFilmSelected = false
            binding.fastFilmzCheckImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_checkbox,
                ),
            )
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
        binding.collapsedLayout.visibility = View.GONE
        binding.expandedLayout.visibility = View.VISIBLE
    }

    private fun onFreeCancellationClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Opens the terms link when there is one, else passes the TAG.
        viewModel.logEvent("Free_Cancellation_Pg_Viewed", "")
        val intent = Intent(this, ABPrivacyPolicyFragment::class.java)
        if (viewModel.getFreeCancellation() != null && viewModel.getFreeCancellation()?.termsLink != null && viewModel.getFreeCancellation()?.termsLink?.length!! > 0) {
            intent.putExtra("termsLink", viewModel.getFreeCancellation()?.termsLink)
        } else {
            intent.putExtra("TAG", logTag)
        }
        startActivity(intent)
    }

    private fun toggleWhatsappOptIn() {
        // Flips the WhatsApp opt-in and its icon.
        if (!viewModel.isEnabledWhatsApp) {
            binding.whatsAppIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_whatsapp_yes,
                ),
            )
            viewModel.isEnabledWhatsApp = true
        } else {
            binding.whatsAppIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_whatsapp_no,
                ),
            )
            viewModel.isEnabledWhatsApp = false
        }
    }

    private fun onTermsClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Terms open only online.
        if (appManager.isNetworkConnected) {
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
        // The add-on's data goes along only online and with a popup image; the screen opens either
        // way.
        viewModel.setFastFilmzOpened(true)
        val intent = Intent(this, ABFastFilmzFragment::class.java)
        if (appManager.isNetworkConnected) {
            if (fastFilmz != null && fastFilmz?.popup_img != null && !TextUtils.isEmpty(fastFilmz?.popup_img)) {
                intent.putExtra("fastfilmz", fastFilmz)
            }
        }
        startActivity(intent)
    }

    private fun onContinueClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // validateAndProceed(true) submits when every check passes.
        validateAndProceed(true)
    }

    private fun onApplyCouponClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // With text, an applied coupon is removed, clearing the field, search data and offer
        // ticks; otherwise the field locks and the code is validated against the onward seats.
        // Empty text does nothing; offline shows an alert.
        if (appManager.isNetworkConnected) {
            if (binding.couponEditText.text.toString().isNotEmpty()) {
                if (couponApplied) {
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
                    removeCoupon()
                } else {
                    binding.couponEditText.isClickable = false
                    binding.couponEditText.isEnabled = false
                    binding.couponEditText.isFocusableInTouchMode = false
                    val enteredCode = binding.couponEditText.text.toString()
                    validateCoupon(enteredCode, viewModel.getSearchBundle()?.onwardSelectedArray)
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
        // Unlocks the coupon field and re-applies any text through the apply button.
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
        // For a return selection both legs need a single-lady value and the onward one is
        // returned; for any other source only the onward value is needed; else null.
        if (appManager.sourceOfSelection != null && appManager.sourceOfSelection.equals(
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

        if (appManager.sourceOfSelection != null && !appManager.sourceOfSelection.equals(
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

    /**
     * Keeps the previous user while nobody is signed in.
     */
    private fun syncCurrentUser() {
        if (appManager.user != null) {
            user = appManager.user
        }
    }

    /**
     * Asks the view model for a request carrying the current coupon code.
     */
    private fun buildSearchRequest(): ABRequest = viewModel.buildRequest(this.couponCode)

    private fun attachIdProofNumbers() {
        // Copies each stored number onto a new TTDIdProofType with the row's category, value and
        // regex, by index; rows beyond the list or without a proof type are skipped.
        for (i in idProofNumbers.indices) {
            if (viewModel.getPassengerDetails().size > i) {
                val passenger = viewModel.getPassengerDetails()[i]
                if (passenger.getIdProofTTD() != null) {
                    val oldProof = passenger.getIdProofTTD()
                    val newProof =
                        TTDIdProofType(oldProof!!.categoryCode, oldProof.categoryValue, oldProof.regex)
                    newProof.setIdProofNo(idProofNumbers[i])
                    passenger.setIdProofTTD(newProof)
                }
            }
        }
    }
	/**
	 * The payment mode fields below are passed as they are to initiatePayment.
	 */
	private var paymentPending = false
	private var offerCode: String? = null
	private var walletType: String? = null
	private var gatewayName: String? = null
	private var paymentPayload: JSONObject? = null
	private var paymentMethod: String? = null
	private var seatsBlocked = false
	private var infoImageView: ImageView? = null
	private var passengersEdited = false
	private var twidResponse: ABTwidPayResponse? = null
	private var screenInitialized = false
	private var upiHandle: String? = null
	private var passengerSelections = BooleanArray(0)
	private var seatSelections = BooleanArray(0)
	var passengerDetailList = ArrayList<ABPassengerDetail>()
	private var seatNumbers = StringBuilder()
	private val screenName: String = "Passenger details"
	private var bankCode: String? = null
	/**
	 * isTwidEligible and isSimplEligible hold the eligibility answers sent with the event.
	 */
	private var isTwidEligible = false
	private var isSimplEligible = false
	/**
	 * saveInProgress and isFormValid are cleared whenever loading ends or a payment request fails.
	 */
	private var saveInProgress = false
	private var isFormValid = false
	/**
	 * Set once the payment cards arrive; cleared when that call fails.
	 */
	private var paymentCardsLoaded = false
	/** Set when proceed was tapped before the payment cards arrived; the tap is replayed then. */
	private var autoProceedPending = false
	private var primeSelected = false
	/**
	 * Set when the payment cards trigger the passenger-screen offer.
	 */
	private var offerAutoApplied = false
	private var passengerOfferApplied = false
	private var isAssuredAvailable = false
	private var preSelectedPassengerIds: String = ""
	private var paymentMode: String? = null
	private var paymentType: String? = null
	private var paymentOption: String? = null
	private var paymentSubOption: String? = null

	/**
	 * Every observer is tied to this activity's lifecycle, so none runs after it is destroyed, and
	 * LiveData delivers on the main thread.
	 */
	private fun observeViewModel() {
		// TripPassengersConsumer is the observer object for trip and passenger data.
		viewModel.getTripAndPassengers().observe(this, TripPassengersConsumer)
		viewModel.getContactChangedLiveData().observe(this) { updateFareLabels() }
		viewModel.getDiscountLiveData().observe(this) { updateFareLabels() }
		viewModel.getMobileNoLiveData().observe(this) { updateFareLabels() }
		// Each eligibility answer calls launchFinalPayment, which returns until all four flags are
		// set.
		viewModel.getCredCallLiveData().observe(this) { updateFareLabels(); launchFinalPayment() }
		viewModel.getDiscountDealLiveData().observe(this) { updateFareLabels(); launchFinalPayment() }
		viewModel.getEligibleResultLiveData().observe(this) { launchFinalPayment() }

		val fragment = this
		viewModel.getPassengerInfoLiveData().observe(this) { passengerInfo ->
			fragment.setPassengerInfoList(passengerInfo)
		}
		// A new HyperServices instance is set on every emission, before the JSON is handled, so
		// handleDortarixJson always works with a fresh instance. A null emission throws here because
		// of the non-null assertion.
		viewModel.getDortarixJsonLiveData().observe(this) { jsonObject ->
			viewModel.setHyperServices(HyperServices(this))
			viewModel.handleDortarixJson(jsonObject!!)
		}

		viewModel.getEligibleToCallLiveData().observe(this) { eligibleObj ->
			if (eligibleObj) {
				// A true value starts the eligibility calls.
				callEligibilityApis()
			}
		}
		viewModel.getInfoMessage().observe(this) { msg ->
			primeSelected = false
			// A blank message is not shown, but primeSelected is still reset.
			if (msg.trim { it <= ' ' }.isNotEmpty()) {
				showAlertDialog(msg)
			}
		}

		// Loading false clears the save and validation flags and enables the proceed button again,
		// so the user can retry.
		viewModel.isLoading.observe(this) { isLoading ->
			if (!isLoading!!) {
				saveInProgress = false
				isFormValid = false
				dataBinding.proceedButton.isEnabled = true
			}
		}
		viewModel.getPaymentRequest().observe(this) { paymentRequest ->
			if (paymentRequest is ApiResult.Success) {
				// A successful payment request initiates payment, with ticket, order, amount and
				// token for a reschedule; an error re-enables proceed.
				var rescheduleBookingPaymentData: RescheduleBookingPaymentModel? = null
				if (isRescheduleBooking) {
					rescheduleBookingPaymentData = RescheduleBookingPaymentModel()
					rescheduleBookingPaymentData.orderId = rescheduleOrderId
					rescheduleBookingPaymentData.ticketNo = fromStationName
					rescheduleBookingPaymentData.resecheduleEligibleAmount = reScheduleTicketAmount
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
			// A refused booking ends the wait: the loader goes, Continue and back work again.
			dismissProgressDialog()
			isBookingInProgress = false
			dataBinding.continueButton.isEnabled = true
			if (message != null) {
				if (message.trim { it <= ' ' }.isNotEmpty()) {
					showAlertDialog(message)
				}
			}
		}
		viewModel.getPaymentRequest2().observe(this) { paymentRequest ->
			if (paymentRequest.getTtdDharshanSlotInfo() != null) {
				// Slot, date and passenger requests are replaced only by non-null values, and
				// passengers only by a non-empty list.
				darshanSlotInfo = paymentRequest.getTtdDharshanSlotInfo()
			}
			if (paymentRequest.getDarshanDate() != null) {
				darshanDate = paymentRequest.getDarshanDate()
			}
			if (paymentRequest.getPassengers() != null) {
				if (!paymentRequest.getPassengers().isEmpty()) {
					passengerRequests = paymentRequest.getPassengers()
				}
			}
		}
		viewModel.getCustomerWalletsLiveData().observe(this) { result ->
			if (result is ApiResult.Success) {
				// Kept on success; cleared on any other result.
				customerPgWalletsResponse = result.value
				if (customerPgWalletsResponse != null) {
					val walletsResponse = customerPgWalletsResponse
					if (!walletsResponse!!.getList().isNullOrEmpty()) {
					}
				}
			} else {
				customerPgWalletsResponse = null
			}
		}
		// This is for TWID Pay
		viewModel.getTwidPayResultLive().observe(this) { result ->
			if (result is ApiResult.Success) {
				try {
					val twidPayResponse = result.value

					// twidResponse is cleared first; eligibility needs status, data and methods.
					// Every outcome reports the TWID side to pushCleverTapEligibilityEvent.
					twidResponse = null
					if (twidPayResponse != null && twidPayResponse.getStatus() != null && twidPayResponse.getData() != null
							&& twidPayResponse.getData().getMethods() != null) {
						twidResponse = twidPayResponse
						appManager.onDebugMessage(logTag, "TWID RESPONSE")
						isTwidEligible = true
					} else {
						isTwidEligible = false
					}

					pushCleverTapEligibilityEvent("eligibility_call", false, true)
				} catch (ee: Exception) {
					ee.printStackTrace()
					twidResponse = null
					isTwidEligible = false
					pushCleverTapEligibilityEvent("eligibility_call", false, true)
				}
			} else if (result is ApiResult.Error) {
				twidResponse = null
				isTwidEligible = false
				pushCleverTapEligibilityEvent("eligibility_call", false, true)
			}
		}
		// This is for simpl eligibility checks
		viewModel.getSimplEligibilityLive().observe(this) { result ->
			if (result is ApiResult.Success) {
				try {
					val response = result.value

					// Eligibility needs the first method's status SUCCESS; every outcome reports
					// the simpl side to the event.
					if (response != null && response.getPayment_methods_eligibility() != null && !response.getPayment_methods_eligibility().isEmpty()
							&& response.getPayment_methods_eligibility().size > 0
							&& response.getPayment_methods_eligibility()[0].getStatus() != null
							&& response.getPayment_methods_eligibility()[0].getStatus().equals("SUCCESS", ignoreCase = true)) {
						simplEligibility = response
						val eligibilityObj = response.getPayment_methods_eligibility()[0]
						isSimplEligible = eligibilityObj.isIs_eligible()
						// simplEligibility is cleared on every path, so after this handler
						// it is always null. Only isSimplEligible carries the result forward.
						simplEligibility = null

					} else {
						isSimplEligible = false
					}
					simplEligibility = null

					pushCleverTapEligibilityEvent("eligibility_call", true, false)
				} catch (ee: Exception) {
					ee.printStackTrace()
					isSimplEligible = false
					simplEligibility = null
					pushCleverTapEligibilityEvent("eligibility_call", true, false)
				}
			} else if (result is ApiResult.Error) {
				isSimplEligible = false
				simplEligibility = null
				pushCleverTapEligibilityEvent("eligibility_call", true, false)
			}
		}
		viewModel.getPaymentResult().observe(this) { result ->
			if (result is ApiResult.Success) {
				val paymentResponse = result.value!!
				// Stores the ids and fare rows (rows only when non-empty), marks the UPI step
				// through storePaymentResponse, then tries launchFinalPayment.
				cachedSearchKey = paymentResponse.getOrder_id()
				onwardTicketKey = paymentResponse.getOnwardTicketKey()
				emailId = paymentResponse.getReturnTicketKey()
				finalPaymentAmount = paymentResponse.getFinalPaymentAmount()
				sourceCity = paymentResponse.getRtnTravelPartnerId()
				bookingRef = paymentResponse.getTravelPartnerId()
				api = paymentResponse.getApi()
				bookingType = paymentResponse.getEncryptionKey()
				if (paymentResponse.getFareDetails() != null && paymentResponse.getFareDetails().size > 0)
				{
					fareDetails = paymentResponse.getFareDetails()
				}
				if (paymentResponse.getRtnfareDetails() != null && paymentResponse.getRtnfareDetails().size > 0)
				{
					rtnFareDetails = paymentResponse.getRtnfareDetails()
				}
				storePaymentResponse(JSONObject(Gson().toJson(paymentResponse)))
				launchFinalPayment()
			}
		}
		viewModel.getInfoOverlay().observe(this) { infoOverlay ->
			val state = AppPreferences.getInstance().sourceOfSelection

			// A return selection records this activity for later finishing; otherwise the list is
			// cleared; the overlay shows either way.
			if (state != null && state.equals(this.resources.getString(R.string.from_return_journy), ignoreCase = true))
			{
				AbhiBus.getInstance()?.addActivity(this)
			} else
			{
				AbhiBus.getInstance()?.clearActivitiesList()
			}
			showInfoOverlay(infoOverlay)
		}

		viewModel.getPrimeInfoLiveData().observe(this) { aBprimeInfoDetails ->
			if (aBprimeInfoDetails is ApiResult.Success) {
				// Non-success results leave primeInfoDetails unchanged.
				primeInfoDetails = aBprimeInfoDetails.value
				bindPrimeDetails()
			}
		}

		viewModel.getAssuredDetailsLive().observe(this) { assuredDetails ->

			if (assuredDetails is ApiResult.Success) {
				assuredDetailsResponse = assuredDetails.value
				if (assuredDetailsResponse != null && assuredDetailsResponse!!.getStatus() != null) {
					// A Success status marks assured available.
					if (assuredDetailsResponse!!.getStatus().equals("Success", ignoreCase = true)) {
						isAssuredAvailable = true

					}
				}
			}
		}
		viewModel.getPaymentCardLiveData().observe(this) { result ->
			if (result is ApiResult.Success) {
				// Success with no selected option clears saveInProgress; an error clears it and
				// paymentCardsLoaded.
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
			if (!TextUtils.isEmpty(appManager.getOfferPosition()) && appManager.getOfferPosition().isSameAs("passenger_screen") && !passengerOfferApplied && appManager.user != null && appManager.user.getMobileNumber() != null) {
				offerAutoApplied = true
				if (AppPreferences.getInstance().isPassengerOfferEnabled()) {
					lifecycleScope.launch(Dispatchers.IO) {
						viewModel.submitServiceRequest()
					}
				}
			}

			if (paymentCard.getUPI() != null && paymentCard.getUPI().size > 0 && paymentCard.getUPI()[0].getRedirection() != null) {
				upiRedirections = paymentCard.getUPI()[0].getRedirection()
			}
			primeSelected = false
			paymentCardsLoaded = true
			// A proceed tap that came before the cards is replayed now.
			if (autoProceedPending)
			{
				dataBinding.proceedButton.performClick()
			}

		}

		viewModel.getDiscountedFareLive().observe(this) { discountedFare ->
			totalFare2 = discountedFare.toFloat()
			dataBinding.totalFareText.text = getString(R.string.rupee_string_with_value, String.format("%.2f", discountedFare.toFloat()))
		}
		viewModel.getPaymentTitle().observe(this) { title ->
			// Show the error in an info overlay
			val infoOverlayResponse = ABInfoOverlayResponse()
			infoOverlayResponse.setDesignType("0")
			infoOverlayResponse.setMessageType("1")
			infoOverlayResponse.setMessageTitle("Opps !!!")
			infoOverlayResponse.setMessageSubTitle(arrayListOf(title))
			showInfoOverlay(infoOverlayResponse)
		}

		viewModel.getAssuredFareLive().observe(this) { assuredFare ->
			if (assuredFare!! > 0.0)
			{
				// A positive assured fare shows struck through; zero hides it.
				dataBinding.actualFareText.visibility = View.VISIBLE
				dataBinding.actualFareText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
				dataBinding.actualFareText.text = getString(R.string.rupee_string_with_value, String.format("%.2f", assuredFare.toFloat()))

			} else
			{
				dataBinding.actualFareText.visibility = View.GONE
			}

		}
		viewModel.getInsuranceLive().observe(this) { insuranceDetailsSugarRecords ->
			updateInsuranceSection()
		}
		viewModel.getPassengerDetailsLive().observe(this) { passengerDetails ->
			passengerDetailList = passengerDetails!!
			// Sorted before the rows are rebuilt.
			passengerDetailList = viewModel.sortPassengerDetails(passengerDetailList)
			if (preSelectedPassengerIds.equals("", ignoreCase = true))
			{
				setupPassengerList()
			}
			// The rows of the selected seats
			setupPassengerList2()
		}
		viewModel.getSortedPassengers().observe(this) {
			bindPrimeDetails()
			updateInsuranceSection()
		}

		viewModel.getSavedPassengers().observe(this) { infoList ->
			if (infoList != null) {
				if (infoList.size > 0) {
					// At most the first 20 saved passengers are kept
					passengerInfoList = if (infoList.size > 20) infoList.take(20) as ArrayList<ABPassengerInfo> else infoList
				}
			}

			// The rows are rebuilt with the saved travellers; the saved list panel shows only when
			// the feature flag is 1.
			if (passengerInfoList != null && passengerInfoList!!.size > 0) {
				setupPassengerList2()
			}
			if (appManager.isSelectFromTravelListEnable == "1" && passengerInfoList != null && passengerInfoList!!.size > 0) {
				dataBinding.savedPassengersLayout.visibility = View.VISIBLE
			} else {
				dataBinding.savedPassengersLayout.visibility = View.GONE
			}
		}
		viewModel.getOffersLive().observe(this) { offersInfo ->
			passengerOffers = offersInfo!!
			offersList = passengerOffers // the list the offer rows and their taps (onSelect) read
			offersAdapter = ConcessionAdapter(this, offersList, this)
			binding.recyclerView100.adapter = offersAdapter
			// The offers are shown, and the default one applied, only when the offer position is passenger_screen.
			if (!TextUtils.isEmpty(appManager.getOfferPosition()) && appManager.getOfferPosition().isSameAs("passenger_screen")) {
				showCoupons()
				applyPassengerScreenOffer()
			}
		}
	}

    private var lastErrorMessage: String? = null

    private var isPassengerDataLoaded = false
    private var isOffersLoaded = false
    private var isPaymentInitiated = false
    private var isLoginRequested = false
    private var isScreenVisible = false

    private var travelerCount = 0

    /**
     * Source and destination at 0.8 size with a white arrow between them, a two-way arrow for a
     * return selection, all bold: A → B.
     */
    private fun buildRouteText(source: String?, destination: String?): SpannableStringBuilder {
        val boldSpan: StyleSpan = StyleSpan(Typeface.BOLD)
        val sourceSpan: SpannableString = SpannableString(source)

        val arrowSpan: SpannableString
        val sourceOfSelection = AppPreferences.getInstance().sourceOfSelection
        if (null != sourceOfSelection && sourceOfSelection.equals(resources.getString(R.string.from_return_journy), ignoreCase = true)) {
            arrowSpan = SpannableString(" ⇌ ")
        } else {
            arrowSpan = SpannableString(" → ")
        }

        val destinationSpan: SpannableString = SpannableString(destination)

        val builder: SpannableStringBuilder = SpannableStringBuilder()

        // Resize source and destination
        sourceSpan.setSpan(RelativeSizeSpan(0.8f), 0, sourceSpan.length, 0)
        destinationSpan.setSpan(RelativeSizeSpan(0.8f), 0, destinationSpan.length, 0)

        // White arrow at normal size
        arrowSpan.setSpan(RelativeSizeSpan(1.0f), 0, arrowSpan.length, 0)
        arrowSpan.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
            0,
            arrowSpan.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Append all parts
        builder.append(sourceSpan).append(arrowSpan).append(destinationSpan)

        // Apply bold to the entire text
        val finalText: SpannableStringBuilder = SpannableStringBuilder(builder)
        finalText.setSpan(boldSpan, 0, finalText.length, 0)

        return finalText
    }

    /**
     * Applies a coupon answer. Success shows the applied card, ticks the matching offer, records
     * code and discount and recalculates; failure shows the message, unticks offers and resets the
     * code. couponApplied is set in both cases.
     */
    private fun applyCouponResponse(abLoginResponse: ABLoginResponse, coupon: String?) {
        couponApplied = true
        if (abLoginResponse.status.equals("Success", ignoreCase = true)) {
            couponValidateResponse = abLoginResponse
            viewModel!!.setCouponApplied(true)
            val gateways = abLoginResponse.gateways
            if (null != gateways) {
                gatewayNames = gateways
            }

            if (null != gateways && gateways.size > 0) {
                if (!isGatewayEnabled(gateways)) {
                    val res = ABLoginResponse()
                    res.setStatus("fail")
                    res.setMessage(resources.getString(R.string.invalid_coupon))
                    // Re-enters with a failed response so the failure branch clears the coupon
                    // state set above. This is when none of the returned gateways is enabled; it
                    // is checked before the applied coupon is shown or its fare worked out.
                    applyCouponResponse(res, coupon)
                    return
                }
            }

            var i: Int
            // An offer is ticked when its coupon equals the trimmed field text, ignoring case.
            if (binding.editText32.getText().length > 0) {
                if (offersList.size > 0) {
                    i = 0
                    val offersListSize = offersList.size
                    while (i < offersListSize) {
                        offersList.get(i).setOfferSelected(
                            binding.editText32.getText().toString().trim()
                                .equals(offersList.get(i).coupon, ignoreCase = true)
                        )
                        i++
                    }
                }

                if (null != offersAdapter) {
                    offersAdapter!!.notifyDataSetChanged()
                }
            }

            binding.customTextView33.setVisibility(View.VISIBLE)
            binding.cardView151.setVisibility(View.VISIBLE)
            binding.cardView103.setVisibility(View.GONE)
            binding.customTextView33.setText(abLoginResponse.message)
            if (null != coupon) {
                binding.editText32.setText(coupon)
            }
            binding.customTextView6.setText("Remove")
            binding.customTextView6.setTextColor(
                getResources().getColor(R.color.searchBackGround)
            )
            binding.customTextView33.setTextColor(getResources().getColor(R.color.greenColor))
            binding.editText32.setEnabled(false) //to disable coupon code
            binding.editText32.setClickable(false)
            binding.editText32.setFocusableInTouchMode(false)
            val onwardSearchData = viewModel!!.onwardSearchData
            if (null != onwardSearchData) {
                onwardSearchData.setCouponCode(coupon)
            }

            couponApplied = true

            binding.customTextView1.setText("Coupon Applied : " + coupon)

            val discount = abLoginResponse.discount
            if (null != discount) {
                val onwardSearchData = viewModel!!.onwardSearchData
                if (null != onwardSearchData) {
                    onwardSearchData.setCouponDiscount(discount)
                }
                // A positive discount plays the applied animation.
                if (discount.toFloat() > 0f) {
                    showOfferAppliedDialog()
                }
            }
            if (discount != null) {
                val tripInitials = discount.trim { it <= ' ' }.toFloat()
                couponDiscount = tripInitials
                if (couponDiscount > 0) {
                    // The message adds a positive saved amount: saved 40 and coupon 60 shows 100;
                    // otherwise just the coupon.
                    val discountAmount = if ((null == viewModel.savedAmount || viewModel.savedAmount!!.isEmpty()) || viewModel.savedAmount!!.toFloat() <= 0) couponDiscount else viewModel.savedAmount!!.toFloat() + couponDiscount
                    updateDiscountMessage(discountAmount)
                }
            }else {
                val discountMessage = viewModel.edgeDiscountMessage

                // With no discount, a return_journey edge deal with a message shows that message
                // through updateDiscountMessage(0f).
                if (!discountMessage.isNullOrEmpty() && viewModel.edgeDealInfo.edgeDealType != null) {
                    val edgeDealType = viewModel.edgeDealInfo.edgeDealType
                    if (equalsIgnoreCase(edgeDealType, "return_journey")) {
                        updateDiscountMessage(0f)
                    }
                }
            }
            // Fares are recalculated once the coupon's discount is recorded (before it, the total
            // kept the whole fare).
            viewModel.recalculateFares(
                insuranceAmount.toDouble(), 0.0,
                primeAccountAmount
            )
        } else {
            viewModel!!.setCouponApplied(false)
            couponValidateResponse = null
            if (abLoginResponse.message != null) {
                binding.customTextView34.setVisibility(View.VISIBLE)
                binding.cardView151.setVisibility(View.GONE)
                binding.customTextView34.setTextColor(
                    getResources().getColor(R.color.searchBackGround)
                )
                binding.customTextView34.setText(abLoginResponse.message)
                binding.customTextView6.setVisibility(View.GONE)
                binding.imageView51.setVisibility(View.VISIBLE)
                binding.customTextView6.setText("Remove")
                binding.customTextView6.setTextColor(
                    getResources().getColor(R.color.searchBackGround)
                )
                Picasso.get().load(R.drawable.offers_n_discounts).into(binding.imageView105)
                // Without offers the message also goes on the input layout as its error.
                if (offersList.size == 0) {
                    binding.textInputLayout99.setError(abLoginResponse.message)
                }

                if (offersList.size > 0) {
                    var i = 0
                    val offersListSize = offersList.size
                    while (i < offersListSize) {
                        offersList.get(i).setOfferSelected(false)
                        i++
                    }
                }
                if (null != offersAdapter) {
                    offersAdapter!!.notifyDataSetChanged()
                }
                viewModel!!.onwardSearchData?.setCouponCode("")
                viewModel!!.onwardSearchData?.setCouponDiscount("0")
                showCoupons()
            }

            // Login-required coupons keep the code in couponCode and show the login dialog; other
            // failures set code and discount to null.
            if (abLoginResponse.isLoginRequired.equals("1", ignoreCase = true)) {
                couponCode = coupon
                val loginMessage = abLoginResponse.message ?: "Please login to avail this offer"
                showLoginRequiredDialog(loginMessage)
            } else {
                viewModel!!.onwardSearchData?.setCouponCode(null)
                viewModel!!.onwardSearchData?.setCouponDiscount(null)
            }
        }

        // The remove listener is attached again on every answer.
        binding.imageView27.setOnClickListener { v: View? ->
            showRemoveCouponDialog()
        }
    }


    /**
     * 0 shows the panel with a 150-pixel spacer; any other value (callers pass View.GONE) sets the
     * spacer to 0 and hides the panel while keeping its space.
     */
    private fun setBottomPanelExpanded(expanded: Int) {
        if (expanded == 0) {
            binding.linearLayout2.setVisibility(View.VISIBLE)
            val params: ViewGroup.LayoutParams = binding.view145.getLayoutParams()
            params.height = 150
            binding.view145.setLayoutParams(params)
        } else {

            val params: ViewGroup.LayoutParams = binding.view145.getLayoutParams()
            params.height = 0
            binding.view145.setLayoutParams(params)

            binding.linearLayout2.setVisibility(View.INVISIBLE)

        }
    }

    /**
     * Rebuilds the rows adapter from seats, saved travellers, concessions, child fare info and the
     * single-lady date. With TTD, tapping the ID proof area opens the sheet only when
     * validateAndProceed(false) returns false, which happens when every check passes.
     */
    private fun setupPassengerList2() {

        if(isTtdEnabled) {
            binding.linearLayout4.setVisibility(View.VISIBLE)
            binding.view116.setVisibility(View.GONE)
            binding.linearLayout4.setOnClickListener { v: View? ->
                if (!validateAndProceed(false)) {
                    viewModel.logEvent("ttd_id_proof", "")
                    attachIdProofNumbers()
                    bottomSheetFragment = AddIdProofBottomSheet(
                        this,
                        viewModel.passengerDetailList,
                        viewModel.idProofTypes,
                        ttdChildTravelerMsg,
                        idProofNumbers
                    )
                    bottomSheetFragment!!.show(supportFragmentManager, "ABAddIDProofTTDBottomSheetFragment")
                    bottomSheetFragment!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.TTDBottomSheetDialogTheme)
                    bottomSheetFragment!!.setCallback(this)
                }
            }
        }else{
            binding.view116.setVisibility(View.VISIBLE)
            binding.linearLayout4.setVisibility(View.GONE)
        }

        val selectedSeats = viewModel.extractSeatNumbers(viewModel.onwardSelectedArray)
        val passengerDetailsList = viewModel.passengerDetailList
        val passengerInfoList = passengerInfoList
        val passengerItemList = viewModel.passengerInfoItems
        val concessions = viewModel.concessionDetails

        val multiConcessionDetails=resolveConcessionDetails()


        val searchBundle = viewModel.searchBundle
        val onwardAbSeatListResponse = searchBundle?.onwardAbSeatListResponse

        val childFareInfo = onwardAbSeatListResponse?.childFareInfo

        val singleLadyVisibleDate = getSingleLadyVisibleDate()

        passengerAdapter = PassengerDetailAdapter(
            selectedSeats,
            passengerDetailsList,
            passengerInfoList,
            passengerItemList,
            concessions,
            this,
            multiConcessionDetails,
            childFareInfo,
            singleLadyVisibleDate
        )

        binding.recyclerView119.setAdapter(passengerAdapter)
        // The adapter reports edits, validation and loading back to this activity.
        passengerAdapter!!.listener = this
    }

    /**
     * A non-return, non-reschedule booking saves the quick booking and resume data and schedules
     * the reminder; a return selection clears both.
     */
    private fun handleReturnJourneySource() {
        val source: String =
            AppPreferences.getInstance().sourceOfSelection

        if (!equalsIgnoreCase(source, getString(R.string.from_return_journy))) {
            if (!isRescheduleBooking) {
                prepareQuickBooking()
                saveResumeBookingData()
                ResumeBookingUtils.scheduleResumeBookingNotification(this)
            }
        } else {
            AppPreferences.getInstance().setQuickBooking(null)
            AppPreferences.getInstance().saveResumeBookingData(null)
        }
    }

    private fun openInsuranceDetails() {
        val intent = Intent(this, ABInsuranceFragment::class.java)
        // One record goes as insurance; several go as a list starting at position 0.
        if (viewModel!!.getInsuranceRecords().size == 1) {
            val insuranceSugarRecord = viewModel!!.getInsuranceRecords().get(0)
            intent.putExtra("insurance", insuranceSugarRecord)
        } else {
            intent.putExtra("insuranceList", viewModel!!.getInsuranceRecords())
            intent.putExtra("insurancePosition", 0)

        }
        startActivity(intent)
    }

    /**
     * Draws each line of the reschedule message; a {amount} token becomes the rupee string plus
     * two decimals in bold, so Pay {150} more shows the rupee string then 150.00 more. Without the
     * message the card is hidden.
     */
    private fun showRescheduleTerms() {
        if (isRescheduleBooking) {
            val cardLayout: CardView = binding.included79.rescheduleCardLayout
            cardLayout.setVisibleOrGone(true)

            binding.included79.rescheduleTermsLayout.removeAllViews()

            val reScheduleInfoMsg = reScheduleInformationMsg
            if (reScheduleInfoMsg != null) {
                val termsArray =
                    reScheduleInfoMsg.split("\n")

                val inflater = LayoutInflater.from(this)

                for (term in termsArray) {
                    // Inflate item layout
                    val itemView =
                        inflater.inflate(R.layout.include_reschedule_terms_across, null)
                    val infoTextView =
                        itemView.findViewById<TextView>(R.id.rescheduleInfoAcrossTextView)

                    try {
                        var formattedText: CharSequence = term

                        // A token that does not parse as a number throws, and the fallback
                        // replaces the braces with the rupee string without bold.
                        if (term.contains("{") && term.contains("}")) {
                            val amountStr = term.substringAfter("{").substringBefore("}")
                            val amountFloat = amountStr.toFloat()
                            val formattedAmount = String.format("%.2f", amountFloat)

                            val rupeeString =
                                getString(R.string.rupee_string) + formattedAmount

                            val textPart1 = term.substringBefore("{")
                                .replace("{", "")
                                .replace("}", "")
                            val textPart2 = term.substringAfter("}")
                                .replace("{", "")
                                .replace("}", "")

                            val spannable =
                                SpannableString(textPart1 + rupeeString + textPart2)

                            val startBold = textPart1.length
                            val endBold = startBold + rupeeString.length
                            spannable.setSpan(
                                StyleSpan(Typeface.BOLD),
                                startBold,
                                endBold,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            formattedText = spannable
                        } else {
                            // Replace token if present
                            val replacedText = term.trim()
                                .replace(
                                    "{",
                                    getString(R.string.rupee_string)
                                )
                                .replace("}", "")

                            formattedText = replacedText
                        }

                        infoTextView.text = formattedText
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // fallback if error
                        val replacedText = term.trim()
                            .replace(
                                "{",
                                getString(R.string.rupee_string)
                            )
                            .replace("}", "")
                        infoTextView.text = replacedText
                    }

                    // Add to container
                    binding.included79.rescheduleTermsLayout.addView(itemView)
                }
            } else {
                cardLayout.setVisibleOrGone(false)
            }
        } else {
            binding.included79.rescheduleCardLayout.setVisibleOrGone(false)
        }
    }


    /**
     * Set by setFareLocked; the coupon watcher unlocks it once the field holds more than two
     * characters.
     */
    private var isFareLocked = false
    private var isPrimeSwitchOn = false
    /**
     * Terms tick flipped by its checkbox; validateAndProceed stops while it is false.
     */
    private var isMultiPassenger = false
    private var isModified = false
    // Outcome of the last age check: someone meets the minimum age / someone is below it
    private var anyAboveMinAge = false
    private var slotDisplayText: String? = null

    // =========================================================================
    // Validation + proceed-to-payment
    // =========================================================================

    private fun validateAndProceed(navigateAfterValidation: Boolean): Boolean {
        // Returns true when it stops, with an error shown or another step pending, and false when
        // every check passed; with navigateAfterValidation true a pass also submits.
        val passengerList: ArrayList<ABPassengerInfo>
        var minAge = "12"
        var proceed: Boolean

        dataBinding.ageErrorLayout.visibility = View.GONE
        // An earlier alert is dismissed unless a booking is running with an unlocked form.
        if (!isBookingInProgress || isFormLocked) {
            if (alertDialog != null) {
                if (alertDialog!!.isShowing) {
                    alertDialog!!.dismiss()
                }
            }
        }

        if (!validateBookingForm()) return true

        resetValidationErrors()

        // Unticked terms open the bottom panel and nothing else runs.
        if (!isMultiPassenger) {
            setBottomPanelExpanded(0)
            return true
        }

        setBottomPanelExpanded(View.GONE)
        setBottomPanelExpanded(View.GONE)

        passengerList = viewModel.getPassengerInfoList()

        val primary = passengerList[0]
        dataBinding.ageErrorLayout.visibility = View.GONE
        primary.mobilenumber = dataBinding.analyticsParams.text.toString()
        primary.email = dataBinding.refundCard.text.toString()

        // The minimum age comes from the seat list, default 12.
        minAge = if (viewModel.onwardSeatListResponse != null) {
            if (viewModel.onwardSeatListResponse!!.minAge != null) viewModel.onwardSeatListResponse!!.minAge else "12"
        } else {
            "12"
        }

        // Only when rows match seats: anyAboveMinAge is true if an age is blank or at least
        // minAge, and isConcessionApplicable if one is below. With minAge 12, ages 8 and 35 set
        // both; 8 and 10 set only the concession, so the adult message shows. When counts differ
        // both keep their previous values.
        if (passengerList.size == viewModel.onwardSelectedArray.size) {
            anyAboveMinAge = false
            isConcessionApplicable = false
            val n = passengerList.size
            for (i in 0 until n) {
                val ageStr: String? = passengerList[i].age
                if (ageStr == null || ageStr.length == 0 ||
                    Integer.parseInt(passengerList.get(i).age) >= Integer.parseInt(minAge)
                ) {
                    anyAboveMinAge = true
                } else {
                    isConcessionApplicable = true
                }
            }
        }

        if (anyAboveMinAge) {
            dataBinding.ageErrorLayout.visibility = View.GONE
            passengerList.removeAt(0)
            passengerList.add(0, primary)
        } else {
            // A lone under-age passenger gets the less-age message; several get the adult message.
            if (passengerList.size == 1) {
                dataBinding.ageErrorLayout.visibility = View.VISIBLE
                dataBinding.ageErrorText.text = getString(R.string.lessAge_validation) + " " + minAge + " years"
                return true
            } else {
                dataBinding.ageErrorLayout.visibility = View.VISIBLE
                dataBinding.ageErrorText.text = getString(R.string.adultage_validatin) + " " + minAge + " years"
                return true
            }
        }

        // RTC services with CAT available and the CAT box tagged Selected need a card number.
        val isRTCService = viewModel.tripDetails.isRTC.equals(getString(R.string.isRTC), ignoreCase = true)

        if (isRTCService) {
            proceed = viewModel.tripDetails.isCATAvail.equals(getString(R.string.isCATAvail), ignoreCase = true)
            if (proceed) {
                proceed = dataBinding.statusChanged.getTag().toString().equals("Selected", ignoreCase = true)
                if (proceed) {
                    if (dataBinding.droppingMarker.text.toString().equals("", ignoreCase = true)) {
                        dataBinding.droppingMarker.error = getString(R.string.catcard_validation)
                        dataBinding.droppingMarker.requestFocus()
                        return true
                    } else {
                        dataBinding.droppingMarker.error = null
                        dataBinding.droppingMarker.clearFocus()
                    }
                }
            }
        }

        // The bottom card has to be dealt with before moving on
        if (navigateAfterValidation && isTtdEnabled && !isAgentBooking) {
            // With TTD and no saved ID proofs, proceeding shows the bottom card and stops.
            dataBinding.bottomCard.visibility = View.VISIBLE
            return true
        }

        // Check if billing address is provided
        if (appManager.getEnableBillingAddress() != null &&
            "1" == appManager.getEnableBillingAddress() &&
            navigateAfterValidation && billingAddressBundle == null
        ) {
            // Billing enabled without details stops here.
            Toast.makeText(this, "Please Provide Billing Details", Toast.LENGTH_SHORT).show()
            return true
        }

        if (navigateAfterValidation) {
            try {
                // Calculate totals based on RTC and seat selection
                if (isConcessionApplicable && isRTCService && viewModel.concessionDetails != null &&
                    viewModel.concessionDetails!!.catcardno != null
                ) {
                    // RTC legs get their totals recalculated, 1 for onward and 2 for return; with
                    // a concession and a card number, only a non-empty number triggers it.
                    if (viewModel.concessionDetails!!.catcardno.length > 0) {
                        viewModel.calculateTotals(viewModel.onwardSelectedArray, 1)
                    }
                } else if (isConcessionApplicable && isRTCService) {
                    viewModel.calculateTotals(viewModel.onwardSelectedArray, 1)
                } else if (isRTCService) {
                    viewModel.calculateTotals(viewModel.onwardSelectedArray, 1)
                }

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
                    // The grand total is stored on the search bundle as onwardReturnServiceTax.
                    viewModel.searchBundle!!.onwardReturnServiceTax = viewModel.getGrandTotal().toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Show loader + UI lock
            if (appManager.isNetworkConnected()) {
                // Online, locks the form, shows the loader, disables Continue and resets three of
                // the four done flags before the eligibility calls; the fourth is set by the
                // payment result.
                isBookingInProgress = true
                isFormLocked = true
                showLoader()
                dataBinding.continueButton.isEnabled = false
                viewModel.setCredCallDone(false)
                viewModel.setLazyOrOlaDone(false)
                viewModel.setDiscountDealCallDone(false)
                callEligibilityApis()
            }

            // Hand the contact details over and start checkout
            viewModel.setMobileNo(dataBinding.analyticsParams.text.toString())
            viewModel.setEmailDisplay(true, dataBinding.refundCard.text.toString())
            viewModel.setPrimaryPassengerName(if ((viewModel.getPassengerInfoList().size > 0) && (viewModel.getPassengerInfoList().get(0).fullname != null)) viewModel.getPassengerInfoList().get(0).fullname else "")
            isPrimeSwitchOn = viewModel.isPrimeSwitch
            // Submits the booking; the payment request and result observers carry it on.
            viewModel.submitRequest(true)
        }

        viewModel.setMobileNo(dataBinding.analyticsParams.text.toString())

        return false
    }

    /**
     * Resets section visibility; the GST area shows only when collectGstInfo is 1.
     */
    private fun resetFormVisibility() {
        dataBinding.ticketNumberText.visibility = View.GONE
        dataBinding.couponLayout.visibility = View.GONE
        dataBinding.bottomCard.visibility = View.GONE
        dataBinding.extraLayout1.visibility = View.GONE
        dataBinding.feedbackCard.visibility = View.GONE
        dataBinding.extraLayout2.visibility = View.GONE
        dataBinding.mode.visibility = View.GONE
        dataBinding.contentLayout.visibility = View.VISIBLE
        dataBinding.summaryLayout.visibility = View.VISIBLE
        dataBinding.hiddenLayout.visibility = View.GONE
        dataBinding.hiddenLayout2.visibility = View.GONE

        if (appManager.getCollectGstInfo() != null && "1".equals(appManager.getCollectGstInfo(), ignoreCase = true)) {
            dataBinding.agentLayout.visibility = View.VISIBLE
        } else {
            dataBinding.agentLayout.visibility = View.GONE
        }

        dataBinding.continueButton.isEnabled = true
        dataBinding.fareText.typeface = appManager.getAppTypeface()
        dataBinding.priceText.typeface = appManager.getAppTypeface()
    }

    // =========================================================================
    // UI population & form utilities
    // =========================================================================

    private fun updateJourneyHeader() {
        // Builds the header from weekday, day month year, boarding time and operator, falling back
        // to bus type; the weekday comes from a calendar set to the journey date.
        val simpleDate: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var boardingDate: Date? = null
        try {
            var onwardBoarding: String? = null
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
            val serverDate: Calendar? = if (appManager.getServerDate() != null) {
                appManager.parseCalendar(appManager.getServerDate(), "yyyy-MM-dd")
            } else {
                Calendar.getInstance()
            }
            serverDate!!.time = calendar!!.time
            val serverFormat = dateFormat1.parse(dateFormat1.format(serverDate.time))
            val formatted: String = dateFormat1.format(calendar!!.time)
            val journeyDate: String = SimpleDateFormat("EEE", Locale.US).format(serverFormat)

            val displayFormat = SimpleDateFormat("HH:mm")
            val displayTime = SimpleDateFormat("hh:mm a", Locale.US)

            boardingDate = (if (viewModel.tripDetails.startTime != null && viewModel.tripDetails.startTime.length != 0) displayTime.parse(viewModel.tripDetails.startTime) else boardingDate)

            // The yyyy-MMM-dd text split on dashes is reordered to day, month, year.
            val unsSplit = formatted.split("-").toTypedArray()

            var busType: String = viewModel.tripDetails.busTypeName

            if (viewModel.tripDetails.travelerAgentName != null) {
                busType = viewModel.tripDetails.travelerAgentName
            }

            val boardingTime: String? = viewModel.searchBundle!!.getOnwardJourneyAbSearchData().getBoardingTime()

            val navText: String
            // The boarding time text is used when not blank, else the start time parsed as hh:mm a
            // and shown as HH:mm, so 09:30 PM shows 21:30.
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
            dataBinding.journeyHeader.setText(navText)
            invalidateOptionsMenu()
        } catch (e: Exception) {
            // Any failure leaves the header unchanged.
            e.printStackTrace()
        }
    }

    /**
     * 1 when launched from the alternate-date cross-sell, else null.
     */
    private fun getAlternateDateCrossSellFlag(): String? {
        if (getIntent().getBooleanExtra("isFromAlternateDateCrossSell", false)) {
            return "1"
        } else {
            return null
        }
    }

    private fun prefillContactDetails() {
        // Signed-in user values win over the stored decrypted ones.
        try {
            if (appManager.getUser() != null && appManager.getUser().email != null) {
                dataBinding.refundCard.setText(appManager.getUser().email)
            } else if (appManager.getDecryptedEmail() != null) {
                dataBinding.refundCard.setText(appManager.getDecryptedEmail())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (appManager.getUser() != null && appManager.getUser().mobileNumber != null) {
                dataBinding.analyticsParams.setText(appManager.getUser().mobileNumber)
            } else if (appManager.getDecryptedMobile() != null) {
                dataBinding.analyticsParams.setText(appManager.getDecryptedMobile())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getAlternateRouteCrossSellFlag(): String? {
        if (getIntent().getBooleanExtra("isFromAlternateRouteCrossSell", false)) {
            return "1"
        } else {
            return null
        }
    }

    private fun updateWhatsAppOption() {
        // Part 0 equal to 1 shows the icon and part 2 equal to 1 pre-ticks it; the search bundle's
        // enableWhatsApp of 0 hides it and turns it off whatever the preferences say.
        if (appManager.getWhatsAppObject() != null) {
            if (appManager.getWhatsAppPart(0) != null && !TextUtils.isEmpty(appManager.getWhatsAppPart(0))) {
                if (appManager.getWhatsAppPart(0) == "1") {
                    dataBinding.whatsAppIcon.visibility = View.VISIBLE
                    if (AppPreferences.getInstance().getWhatsAppPart(2) != null && !TextUtils.isEmpty(appManager.getWhatsAppPart(2))) {
                        val enableChecked = appManager.getWhatsAppPart(2)
                        if (enableChecked != null && enableChecked == "1") {
                            dataBinding.whatsAppIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this, R.drawable.ic_whatsapp_yes
                                )
                            )
                            viewModel.isEnabledWhatsApp = true
                        } else {
                            dataBinding.whatsAppIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this, R.drawable.ic_whatsapp_no
                                )
                            )
                            viewModel.isEnabledWhatsApp = false
                        }
                    }
                } else {
                    dataBinding.whatsAppIcon.visibility = View.GONE
                    dataBinding.whatsAppLayout.visibility = View.GONE
                }
            }
        } else {
            dataBinding.whatsAppIcon.visibility = View.GONE
            dataBinding.whatsAppLayout.visibility = View.GONE
        }

        if ((viewModel.searchBundle != null) &&
            viewModel.searchBundle!!.enableWhatsApp != null && viewModel.searchBundle!!.enableWhatsApp.length != 0 &&
            viewModel.searchBundle!!.enableWhatsApp == "0"
        ) {
            dataBinding.whatsAppIcon.visibility = View.GONE
            dataBinding.whatsAppLayout.visibility = View.GONE
            viewModel.isEnabledWhatsApp = false
        }
    }

    /**
     * Only the first gateway is checked, against the stored card types: a known code answers with
     * its eligibility flag, any other found code with true, and a missing card, an empty first
     * entry or no stored cards with false.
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

    private fun applyFareUpdate() {
        // Pushes the total of all fares to the search bundle.
        viewModel.syncFaresToBundle(viewModel.getAllFareTotal())
    }

    private fun showLoginSheet() {
        // Exceptions from showing the sheet, such as after the state is saved, are only logged.
        try {
            appManager.setLoginOrigin("passenger_page")
            appManager.setLoginSheetType("auto_expose")
            val loginSheet = ABBottomSheetLoginFragment()
            loginSheet.show(getSupportFragmentManager(), "Login")
            loginSheet.setOnDismissCallback { }
            val eventData = HashMap<String?, Any?>()
            AppPreferences.getInstance().trackEvent2("login_sheet_exp", eventData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateCancellationFare() {
        // The assured fare is the cancellation fare total, mirrored as text onto the fee.
        viewModel.setAssuredCancellationFare(viewModel.getCancellationFareTotal())
        if (viewModel.getCancellationFee() != null) {
            viewModel.getCancellationFee()?.calculatedFare =
                viewModel.getCancellationFareTotal().toString()
        }
    }

    private fun showLoginRequiredDialog(loginMessage: String?) {
        // The message is the login_signup_message resource; the negative button, labelled OK,
        // opens the login sheet and the positive one, labelled cancel, closes.
        if (isFinishing) return

        alertDialog2 = AlertDialog.Builder(this).create()
        if (alertDialog2 != null) {
            alertDialog2!!.setMessage(getString(R.string.login_signup_message))
        }

        if (alertDialog2 != null) {
            alertDialog2!!.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.alert_ok)
            ) { dialog, which -> onLoginOkClicked(this, dialog, which) }
        }
        if (alertDialog2 != null) {
            alertDialog2!!.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.alert_cancel)
            ) { dialog, which -> dismissDialog(dialog, which) }
        }
        if (alertDialog2 != null) {
            alertDialog2!!.setCanceledOnTouchOutside(false)
        }
        if (alertDialog2 != null) {
            alertDialog2!!.show()
        }
    }

    /**
     * Collects the numbers of rows that have an ID proof, then gives each adapter row a new proof
     * with its category and the number at the same index, and redraws as many rows as there are
     * onward seats.
     */
    private fun refreshIdProofs() {
        idProofNumbers.clear()

        val n = viewModel.getPassengerList().size
        for (i in 0 until n) {
            val idProofTTD: TTDIdProofType? = viewModel.getPassengerList().get(i).idProofTTD
            if (idProofTTD != null) {
                idProofNumbers.add(idProofTTD.idProofNo)
            }
        }

        val adapterPassengers = passengerAdapter?.passengers
        if (adapterPassengers != null) {
            adapterPassengers.forEachIndexed { i, _ ->
                val newIdProof = TTDIdProofType(
                    viewModel.getPassengerList().get(i).idProofTTD.categoryCode,
                    viewModel.getPassengerList().get(i).idProofTTD.categoryValue,
                    viewModel.getPassengerList().get(i).idProofTTD.regex
                )
                newIdProof.idProofNo = idProofNumbers[i]
                passengerAdapter?.passengers!!.get(i).idProofTTD = newIdProof
            }
        }
        if (passengerAdapter != null) {
            passengerAdapter!!.notifyItemRangeChanged(0, viewModel.onwardSelectedArray.size)
        }
    }

    /**
     * Selects or clears assured charges on the view model and the onward search data, swaps the
     * checkbox image and applies or removes the assured fare.
     */
    private fun updateAssuredCharges(isChecked: Boolean) {
        if (isChecked) {
            viewModel.setAssuredChargesSelected(true)
            if (viewModel.searchBundle != null) {
                viewModel.searchBundle!!.onwardJourneyAbSearchData.setAssuredChargesChecked(true)
            }
            dataBinding.assuredCheckbox.setImageDrawable(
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
            dataBinding.assuredCheckbox.setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.ic_checkbox_grey_unchecked
                )
            )
            removeAssuredCancellation()
        }
    }

    private var pendingUserName: String? = null
    private var pendingFareDescription: String? = null

    /**
     * Cleared when a prime member signs in.
     */
    private var isPrimeOfferShown = false
    // Shows the insurance checkbox state and recalculates the fares with the insurance amount.
    private fun updateInsuranceSelection() {
        if (insuranceChecked) {
            dataBinding.Q0.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_light_red_checked))
            if (viewModel.insuranceRecords.size > 0) {
                val insuranceRecord = viewModel.insuranceRecords[0]
                // Ticked insurance costs the first record's amount per onward seat: 49 for 2 seats
                // gives 98.
                insuranceAmount = insuranceRecord.amount!!.toFloat() * viewModel.onwardSelectedArray.size
            }
        } else {
            dataBinding.Q0.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_grey_unchecked))
            insuranceAmount = 0f
        }
        viewModel.onwardSearchData?.insuranceAmount = insuranceAmount.toString()
        if (viewModel.insuranceRecords.size > 0) {
            val insuranceRecord = viewModel.insuranceRecords[0]
            // The prime-insurance marker is copied from the first record.
            if (insuranceRecord.isPrimeInsurance != null) {
                viewModel.onwardSearchData!!.isPrimeInsurance = insuranceRecord.isPrimeInsurance
            }
        }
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
     * Add-on sheet callback: with an assured partner it sets the assured add-on; otherwise, when
     * free cancellation is available, it sets the free-cancellation switch to the opposite of
     * isChecked and calls updateBoardingView.
     */
    override fun onFlagChanged(isChecked: Boolean) {
        if (viewModel.assuredPartnerInfo != null) {
            isAssuredSelected = isChecked
            updateAssuredCharges(isChecked)
        } else if (viewModel.isFreeCancellationAvailable != null) {
            viewModel.isFreeCancellationSwitch = !isChecked
            updateBoardingView()
        }
    }

    /** Shows a server overlay (seat-block failure, payment title ...) as the info sheet. */
    private fun showInfoOverlay(infoOverlay: ABInfoOverlayResponse?) {
        if (infoOverlay == null || isFinishing) return
        CustomDialogBackToSeat.showInfoOverlayDialog(
            this, 0, infoOverlay, infoOverlay.messageSubTitle, infoOverlay.messageTitle, null, null
        )
    }

    fun openSeatSelectionScreen(blockingResponse: ABInfoOverlayResponse?) {
        // Returns to the seat selection screen with the blocking response; the flags bring an
        // existing instance back to the top, and this activity finishes.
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
     * Remembers each kind of eligibility once reported; the simpl observer passes simpl true and
     * the TWID observer twid true, so the event goes out once after both have reported, with the
     * booking params and all eligibility answers.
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

    override fun onPassengerEdit(
        v: View, type: String,
        unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>?
    ) {
        // Deleting a row clears the saved-ID-proof state, so a TTD proceed shows the bottom card
        // again.
        if (equalsIgnoreCase(type, "deleteImageView")) {
            isAgentBooking = false
            viewModel.setErrorVisible(false)
        }
    }

    /**
     * Passenger sync result: the loader goes and, on success, the view model refreshes.
     */
    fun onFieldErrorSync(isSuccess: Boolean, message: String) {
        dismissProgressDialog()
        if (isSuccess) {
            viewModel.refreshAfterSync()
        }
    }

    override fun onSeatSelected(
        visible: Boolean,
        errorType: Int,
        errorMsg: String
    ) {
        // Error types 3 and 4 use the same message area; other types are ignored, and an empty
        // message keeps the previous text.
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

    override fun onValidationChanged(passengerDetailsValid: Boolean) {
        updateSubmitState(passengerDetailsValid)
        viewModel.recalculateFares(insuranceAmount, totalFare, primeAccountAmount) // a passenger's concession changes the total
    }

    /**
     * Stores the GST details; nulls throw through !!. The summary shows only when all three are
     * non-empty.
     */
    fun setPassengerHeader(
        registrationNumber: String?, companyName: String?,
        addressData: String?
    ) {
        this.registrationNumber = registrationNumber!!
        this.companyName = companyName!!
        this.addressData = addressData!!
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
        // Acts only when the view model says the form is valid: closes the ID sheet, shows the
        // edit label, copies the numbers onto the rows and records that ID proofs are saved.
        if (!viewModel.isPassengerFormValid()) return
        val bottomSheetDialog = bottomSheetFragment
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss()
            setTtdEditIdProofUi()
            refreshIdProofs()
        }
        isAgentBooking = true
        viewModel.setErrorVisible(true)
    }

    override fun onRemove(
        passengerOffers: ABPassengerOffers, currentIndex: Int
    ) {
        // Tapping an offer opens its details dialog.
        showOfferDialog(passengerOffers, currentIndex)
    }

    /**
     * Accessors below map onto differently named fields: getFooterText returns addressData,
     * getPassengerSummary messages, getOfferSelectedFlags berthSelectedFlags, getSubtitleText
     * companyName, getPendingOfferText onwardTicketKey, getSeatLabels idProofNumbers;
     * setPendingCouponCode sets api, setSaveInProgress isBookingInProgress, setPaymentModeSelected
     * bookingType, and isPassengerDetailsValid returns isFormLocked.
     */
    fun getFooterText(): String? {
        return addressData
    }

    fun getPassengerCount(): Int {
        return passengerCount
    }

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

    /**
     * Needs a valid form and a connection. Stores :position under selectedOfferPosition, ticks
     * only this offer, locks the coupon field with its code and validates it; re-tapping the same
     * position does nothing.
     */
    override fun onSelect(offers: ABPassengerOffers, position: Int) {
        if (validateBookingForm()) {
            if (appManager.isNetworkConnected()) {
                appManager.setPreference("selectedOfferPosition", ":$position")
                if (!selectedOfferIndex.equals(position.toString(), ignoreCase = true)) {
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
        // Both arguments are asserted non-null.
        onFieldErrorSync(s!!, msg!!)
    }

    // Refreshes the screen after the user has signed in.
    override fun onToggle(status: Boolean) {
        if (status) {
            // After login the contact fields, user, prime panel, profile and saved passengers
            // refresh; pending actions run after that.
            appManager.setLoggedInPassenger(true)
            viewModel.trackPrimeUsage()
            prefillContactDetails()
            syncCurrentUser()
            bindPrimeDetails()
            fetchProfile(null)
            PassengerSyncAsync(this, getContext(), logTag).execute()
            val offerPosition = appManager.getOfferPosition()
            if (!offerPosition.isNullOrEmpty()) {
                val screenName = appManager.getOfferPosition()
                // Once per screen, for the passenger_screen offer position and a user with a
                // mobile number, the number and fareAmount go to the eligibility and TWID calls.
                if (equalsIgnoreCase(screenName, "passenger_screen") && !this.isPrimeInfoFetched &&
                    appManager.user != null && appManager.user.mobileNumber != null
                ) {
                    this.isPrimeInfoFetched = true
                    val primaryPassengerName = if (viewModel.passengerList.size > 0 && viewModel.passengerList[0].fullname != null) viewModel.passengerList[0].fullname else ""
                    viewModel.setPrimaryPassengerName(primaryPassengerName)
                    viewModel.submitMobileNumber(
                        appManager.user.mobileNumber,
                        fareAmount
                    )
                    viewModel.startTwidPayment(
                        fareAmount,
                        appManager.user.mobileNumber
                    )
                    viewModel.setContactSubmitted(true)
                }
            }

            // A null or empty contactPhone skips this block.
            if (!contactPhone.isNullOrEmpty()) {
                // contactPhone is validated as a coupon and the offer with that code is ticked.
                validateCoupon(contactPhone, viewModel.getSearchBundle()?.onwardSelectedArray)
                for (i in offersList.indices) {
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

            // A prime member sees a toast and the offer hides; otherwise a pending prime toggle
            // applies prime, or a pending free cancellation applies it and returns.
            if ((appManager.isPrimeMember())) {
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
                return
            }

            // A pending prime submit replays a click and returns before the resume-booking step.
            if (isPrimeSubmitPending) {
                isPrimeSubmitPending = false
                dataBinding.m.performClick()
                return
            }

            handleReturnJourneySource()
        }
    }

    private var isPrimeSubmitPending = false

    private var messages = StringBuilder()

    /**
     * setGatewayNames writes gatewayName; setEmailId writes emailId, which launchFinalPayment
     * forwards as the return ticket key; setFareList writes rtnFareDetails.
     */
    fun setGatewayNames(gatewayNames: String?) {
        this.gatewayName = gatewayNames
    }

    /**
     * Returns the activity itself as the Context.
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

    /**
     * Prime screen result: when it came back selected and prime is not yet added, applies
     * inaugural part 3, marks prime added and removes free cancellation; the insurance section
     * redraws for any data. Request 1001 handles a login result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == offerRequestCode) {
            if (data != null) {
                if (data.getStringExtra("key") == "selected" && !viewModel.isPrimeAdded() &&
                    AppPreferences.getInstance().getInauguralOfferPart(3) != null
                ) {
                    val inauguralText: CharSequence = AppPreferences.getInstance().getInauguralOfferPart(3)
                    if (inauguralText.length > 0) {
                        val amountText = appManager.getInauguralOfferPart(3)
                        primeAccountAmount = amountText.toDouble()
                        if (viewModel.onwardSearchData != null) {
                            viewModel.onwardSearchData!!.setPrime_account_amount(primeAccountAmount.toString())
                        }
                        viewModel.recalculateFares(insuranceAmount, totalFare, primeAccountAmount)
                        dataBinding.L1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_yes))
                        viewModel.setPrimeAdded(true)
                        removeFreeCancellation()
                    }
                }
                updateInsuranceSection()
            }
        } else if (requestCode == 1001) {
            // couponCode is stored before the extras replace it.
            appManager.setPreference("offerCouponText", couponCode)
            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    // The user extra and the optional coupon text are read; the coupon is
                    // validated and its offer ticked.
                    user = extras.get("user") as User?
                    if (extras.getString("offerCouponText") != null) {
                        couponCode = extras.getString("offerCouponText")
                    }
                    if (extras.getString("offerCouponText") != null) {
                        val couponText = extras.getString("offerCouponText")
                        validateCoupon(couponText, viewModel.getSearchBundle()?.onwardSelectedArray)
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
                // The returned user is saved, even when null, then the screen refreshes as in
                // onToggle.
                appManager.setUser(user)
                appManager.setLoggedInPassenger(true)
                viewModel.trackPrimeUsage()
                prefillContactDetails()
                syncCurrentUser()
                bindPrimeDetails()
                fetchProfile(null)
                PassengerSyncAsync(this, getContext(), logTag).execute()
                if (appManager.isPrimeMember()) {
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
        // Ignored while a booking runs; an open drawer closes first. Otherwise isRoundTrip is set,
        // which keeps a later launchFinalPayment from starting, and the activity finishes with
        // result 301.
        if (isBookingInProgress) return
        if (dataBinding.O.isDrawerOpen(GravityCompat.END)) {
            dataBinding.O.closeDrawer(GravityCompat.END)
        } else {
            if (!isDrawerBusy) { viewModel.trackContinueClick(false) }
            this.isRoundTrip = true
            val intent = Intent()
            intent.putExtra("fromPassengeerScreen", "fromPassengeerScreen")
            setResult(301, intent)
            finish()
        }
    }
    private val TAG: String = ABPassengerInfoFragment::class.java.simpleName

    private var isFormReset = false
    private var fareList: ArrayList<ABFareObjResponse>? = null
    private var stringList: ArrayList<String>? = null

    /**
     * Order matters: PhonePe.init precedes checkUpiAccount, the binding and view model exist
     * before observeViewModel, and bindViews and setupClickListeners come before initScreen so the
     * assured auto-click reaches a listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PhonePe.init(this)
        // Checks whether the package with this name is installed.
        isPaisaAppInstalled = isPackageInstalled("com.google.android.apps.nbu.paisa.user")
        checkUpiAccount()

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.fragment_passenger
        ) as FragmentPassengerInfoBinding
        viewModel = ViewModelProvider(this).get(ABPassengerInfoFragmentViewModel::class.java)
        binding.setVariable(74, viewModel)
        binding.setLifecycleOwner(this)
        observeViewModel()
        isFormReset = false

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        invalidateOptionsMenu()
        setSupportActionBar(toolbar)
        isDrawerBusy = false

        fetchProfile(null)
        syncCurrentUser()

        binding.shimmerView154.startShimmer()
        binding.imageView51.setVisibility(View.GONE)
        binding.customTextView42.setSelected(true)
        appManager.trackScreenHit("Passenger details")
        // This toggle is built and not kept; the one with listeners is set later.
        ActionBarDrawerToggle(
            this,
            binding.drawerLayout41,
            toolbar,
            R.string.app_name,
            R.string.app_name
        )

        bindViews()

        resetCouponCardColor()
        setupClickListeners()
        resetFormVisibility()

        // Starts the saved passenger sync; its result comes back in onPassengerSyncResult.
        PassengerSyncAsync(this, getContext(), TAG).execute()

        initScreen()

        // First fare calculation, with no passenger total.
        viewModel.recalculateFares(
            totalInsuranceFare = insuranceAmount,
            passengerTotalFare = 0.0,
            primeAccountAmount
        )

        if (appManager.gstRegex != null && appManager.gstRegex.isNotEmpty()) {
            gstRegex = appManager.gstRegex
        }

        // The film add-on comes from the onward seat list, else the return one; it shows only with
        // an amount and both images.
        if (viewModel.getOnwardSeatListResponse() != null) {

            if (viewModel.getOnwardSeatListResponse()
                    ?.enable_fastFilmz != null && "1".equals(
                    viewModel.getOnwardSeatListResponse()?.enable_fastFilmz,
                    ignoreCase = true
                ) && viewModel.getOnwardSeatListResponse()?.abFastFimz != null
            ) {
                fastFilmz = if (viewModel.getOnwardSeatListResponse()
                        ?.abFastFimz != null
                ) viewModel.getOnwardSeatListResponse()?.abFastFimz else null

                if (fastFilmz != null && fastFilmz!!.amount != null
                    && fastFilmz!!.popup_img != null && !TextUtils.isEmpty(fastFilmz!!.popup_img)
                    && fastFilmz!!.psgr_info_img != null && !TextUtils.isEmpty(fastFilmz!!.psgr_info_img)
                ) {
                    binding.customTextView58.setText(fastFilmz!!.message)
                    binding.linearLayout56.visibility = View.VISIBLE
                    binding.cardView54.visibility = View.VISIBLE
                    binding.imageView57.visibility = View.VISIBLE
                } else {
                    binding.linearLayout56.visibility = View.GONE
                    binding.imageView57.visibility = View.GONE
                    binding.cardView54.visibility = View.GONE
                }
            } else if (viewModel.getReturnAbSeatListResponse() != null && viewModel.getReturnAbSeatListResponse()
                    ?.enable_fastFilmz != null
                && "1".equals(
                    viewModel.getReturnAbSeatListResponse()?.enable_fastFilmz,
                    ignoreCase = true
                ) && viewModel.getReturnAbSeatListResponse()?.abFastFimz != null
            ) {
                fastFilmz = if (viewModel.getReturnAbSeatListResponse()
                        ?.abFastFimz != null
                ) viewModel.getReturnAbSeatListResponse()?.abFastFimz else null

                if (fastFilmz != null && fastFilmz!!.amount != null
                    && fastFilmz!!.popup_img != null && !TextUtils.isEmpty(fastFilmz!!.popup_img)
                    && fastFilmz!!.psgr_info_img != null && !TextUtils.isEmpty(fastFilmz!!.psgr_info_img)
                ) {
                    binding.customTextView58.text = fastFilmz!!.message
                    binding.linearLayout56.visibility = View.VISIBLE
                    binding.imageView57.visibility = View.VISIBLE
                    binding.cardView54.visibility = View.VISIBLE
                } else {
                    binding.linearLayout56.visibility = View.GONE
                    binding.imageView57.visibility = View.GONE
                    binding.cardView54.visibility = View.GONE
                }
            } else {
                binding.linearLayout56.visibility = View.GONE
                binding.imageView57.visibility = View.GONE
                binding.cardView54.visibility = View.GONE
            }
        }

        if (appManager.addMoney) {
            viewModel.startAddMoney("abhibus")
        }

        if (viewModel.getOnwardSearchData()?.sourceName != null
            && viewModel.getOnwardSearchData()?.destinationName != null
        ) {
            binding.customTextView109.text = buildRouteText(
                viewModel.getOnwardSearchData()?.sourceName,
                viewModel.getOnwardSearchData()?.destinationName
            )
            binding.customTextView111.text =
                viewModel.getOnwardSearchData()?.sourceName
            binding.customTextView111.isSelected = true
            binding.customTextView137.text =
                viewModel.getOnwardSearchData()?.sourceName
        }
        if (viewModel.getOnwardSearchData()?.destinationName != null) {
            binding.customTextView107.text =
                viewModel.getOnwardSearchData()?.destinationName
            binding.customTextView135.text =
                viewModel.getOnwardSearchData()!!.destinationName
        }

        if (AppPreferences.getInstance().getSourceOfSelection() != null && AppPreferences.getInstance()
                .getSourceOfSelection().equals(getResources().getString(R.string.from_return_journy), ignoreCase = true)
        ) {
            binding.customTextView117.visibility = View.VISIBLE
            binding.linearLayout168.visibility = View.GONE
        } else {
            binding.customTextView117.visibility = View.GONE
            binding.linearLayout168.visibility = View.VISIBLE
        }

        // Every branch hides the CAT card inputs, resets the box to Normal, empties the number and
        // clears the stored card number and discount: on the return data when only the return is
        // RTC, otherwise on the onward data.
        if (viewModel.getOnwardServiceDetails().isRTC.equals(
                getString(R.string.isRTC), ignoreCase = true
            )
        ) {
            if (viewModel.getOnwardServiceDetails().isCATAvail.equals(
                    getString(R.string.isCATAvail), ignoreCase = true
                )
            ) {
                binding.linearLayout23.visibility = View.GONE
                binding.linearLayout26.visibility = View.GONE
                binding.cardView21.visibility = View.GONE
                binding.imageView22.tag = "Normal"
                binding.imageView22.setImageResource(R.drawable.ic_checkbox)
                binding.editText25.isEnabled = false
                binding.editText25.setText("")
                binding.editText25.hint = getString(R.string.availcatcarddiscount)
                binding.editText25.requestFocusFromTouch()
                viewModel.getOnwardSearchData()!!.catCardNo = null
                viewModel.getOnwardSearchData()!!.catCardDiscount = null
            } else {
                binding.linearLayout26.visibility = View.GONE
                binding.cardView21.visibility = View.GONE
                binding.linearLayout23.visibility = View.GONE
                binding.imageView22.tag = "Normal"
                binding.imageView22.setImageResource(R.drawable.ic_checkbox)
                binding.editText25.isEnabled = false
                binding.editText25.setText("")
                binding.editText25.hint = getString(R.string.availcatcarddiscount)
                binding.editText25.requestFocusFromTouch()
                viewModel.getOnwardSearchData()!!.catCardNo = null
                viewModel.getOnwardSearchData()!!.catCardDiscount = null
            }
        } else if (viewModel.getReturnServiceDetails().isRTC != null
            && viewModel.getReturnServiceDetails().isRTC.equals(
                getString(R.string.isRTC), true
            )
        ) {
            if (viewModel.getReturnServiceDetails().isCATAvail.equals(
                    getString(R.string.isCATAvail), true
                )
            ) {
                binding.linearLayout23.visibility = View.GONE
                binding.linearLayout26.visibility = View.GONE
                binding.cardView21.visibility = View.GONE
                binding.imageView22.tag = "Normal"
                binding.imageView22.setImageResource(R.drawable.ic_checkbox)
                binding.editText25.isEnabled = false
                binding.editText25.setText("")
                binding.editText25.hint = getString(R.string.availcatcarddiscount)
                binding.editText25.requestFocusFromTouch()
                if (viewModel.getReturnJourneyAbSearchData() != null) {
                    viewModel.getReturnJourneyAbSearchData()?.catCardNo = null
                    viewModel.getReturnJourneyAbSearchData()?.catCardDiscount = null
                }
            } else {
                binding.linearLayout26.visibility = View.GONE
                binding.cardView21.visibility = View.GONE
                binding.linearLayout23.visibility = View.GONE
                binding.imageView22.tag = "Normal"
                binding.imageView22.setImageResource(R.drawable.ic_checkbox)
                binding.editText25.isEnabled = false
                binding.editText25.setText("")
                binding.editText25.hint = getString(R.string.availcatcarddiscount)
                binding.editText25.requestFocusFromTouch()
                if (viewModel.getReturnJourneyAbSearchData() != null) {
                    viewModel.getReturnJourneyAbSearchData()?.catCardNo = null
                    viewModel.getReturnJourneyAbSearchData()?.catCardDiscount = null
                }
            }
        } else {
            binding.linearLayout23.visibility = View.GONE
            binding.linearLayout26.visibility = View.GONE
            binding.cardView21.visibility = View.GONE
            binding.imageView22.tag = "Normal"
            binding.imageView22.setImageResource(R.drawable.ic_checkbox)
            binding.editText25.isEnabled = false
            binding.editText25.setText("")
            binding.editText25.hint = getString(R.string.availcatcarddiscount)
            binding.editText25.requestFocusFromTouch()
            viewModel.getOnwardSearchData()!!.catCardNo = null
            viewModel.getOnwardSearchData()!!.catCardDiscount = null
        }

        appManager.hideKeyboard(this)

        invalidateOptionsMenu()
        try {
            val currentDate = Calendar.getInstance()
            val year: Int = currentDate.get(Calendar.YEAR)
            val month: Int = currentDate.get(Calendar.MONTH) + 1
            val day: Int = currentDate.get(Calendar.DAY_OF_MONTH)
            val dateString = "$day-$month-$year"

            val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            try {
                val date = inputFormat.parse(dateString)
                currentDate.time = date

                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val formattedDate = outputFormat.format(currentDate.time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Seat selection and fare details refresh before the drawer is set up.
        viewModel.refreshSeatSelection()

        viewModel.refreshFareDetails()
        val drawerToggle: ActionBarDrawerToggle =
            object : ActionBarDrawerToggle(this, binding.drawerLayout41, toolbar, R.string.app_name, R.string.app_name) {
                override fun onDrawerClosed(view: View) {
                }

                // Opening the drawer rebuilds the list, clears all ticks, recounts checked rows
                // and shows a hint: 3 seats, passengerCount 1 and 4 travellers with 1 used give
                // missing 2, available 3, Please select only 2 passengers.
                override fun onDrawerOpened(drawerView: View) {
                    refreshFragment(this@ABPassengerInfoFragment)

                    Arrays.fill(passengerSelectedFlags, false)
                    Arrays.fill(getOfferSelectedFlags(), false)

                    setCouponAdapter(
                        getPassengerInfoList()?.let {
                            OffersAdapter(
                                this@ABPassengerInfoFragment,
                                R.layout.row_passengerlist_view,
                                it
                            )
                        }
                    )
                    val lv: ListView = getPassengerListView()!!
                    lv.adapter = getFareDetailAdapter()

                    setPassengerIndex(0)

                    for (i in 0..<viewModel.getPassengerDetails().size) {

                        if (viewModel.getPassengerDetails()[i].isCheckedStatus) {

                            setPassengerIndex(getPassengerIndex() + 1)
                        }
                    }

                    if (getPassengerCount() == 0) {
                        updatePassengerAlert(true,
                            getPendingOfferText(),
                            ""
                        )
                    } else if (getPassengerCount() == viewModel.getOnwardSelectedArray().size) {
                        updatePassengerAlert(true,
                            getPendingOfferText(),
                            ""
                        )
                    } else {
                        val missingPassengerCount = viewModel.getOnwardSelectedArray().size - getPassengerCount()
                        val wantedTicketCount = getPassengerInfoList()!!.size - getPassengerIndex()
                        var customMessage = ""
                        if (missingPassengerCount <= wantedTicketCount) {
                            val sb =
                                StringBuilder()
                            if (missingPassengerCount == 1) {
                                sb.append("Please select only ")
                                sb.append(missingPassengerCount)
                                sb.append(" passenger")
                            } else {
                                sb.append("Please select only ")
                                sb.append(missingPassengerCount)
                                sb.append(" passengers")
                            }
                            customMessage = sb.toString()
                        } else {
                            val sb =
                                StringBuilder()
                            if (wantedTicketCount == 1) {
                                sb.append("Please select only ")
                                sb.append(wantedTicketCount)
                                sb.append(" passenger")
                            } else {
                                sb.append("Please select only ")
                                sb.append(wantedTicketCount)
                                sb.append(" passengers")
                            }
                            customMessage = sb.toString()
                        }
                        updatePassengerAlert(true, customMessage, "")
                    }
                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    super.onDrawerSlide(drawerView, slideOffset)
                    // The keyboard hides while the drawer slides.
                    appManager.hideKeyboard(this@ABPassengerInfoFragment)

                    // Move relativeLayout91 along with the sliding drawer
                    binding.relativeLayout91.translationX =
                        -(slideOffset * drawerView.width)

                    // Bring the drawer to the front during sliding
                    binding.drawerLayout41.bringChildToFront(drawerView)
                    binding.drawerLayout41.requestLayout()
                }
            }

        binding.drawerLayout41.setDrawerListener(drawerToggle)

        prefillContactDetails() // Prefill contact detail

        // The terms tick image changes here only if isMultiPassenger is already set.
        if (isMultiPassenger) {
            binding.imageView160.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_checkbox_multi_selected_red
                )
            )
        }

        var spannableString =
            SpannableString(getString(R.string.termcondition1))
        spannableString.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    resources,
                    R.color.loginEditTextColor,
                    null
                )
            ), 0, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.customTextView162.setText(spannableString.toString() + " ")

        spannableString = SpannableString(getString(R.string.tncs))
        spannableString.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    resources,
                    R.color.facebook_color,
                    null
                )
            ), 0, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.customTextView169.setText(spannableString as SpannableString?)

        // The seat label is plural for more than one onward seat.
        if (viewModel.extractSeatNumbers(viewModel.onwardSelectedArray).size > 1) {
            binding.customTextView152.setText("Selected Seats")
        } else {
            binding.customTextView152.setText("Selected Seat")
        }

        // One-way shows onward seats joined by commas; a return shows O: onward | R: return, such
        // as O: 1,2 | R: 5,6.
        var seatDisplay = ""

        if (viewModel.getReturnSelectedArray() == null || viewModel.getReturnSelectedArray()!!
                .isEmpty()
        ) {
            seatDisplay = viewModel.extractSeatNumbers(viewModel.onwardSelectedArray)
                .joinToString(",")
        } else {
            seatDisplay =
                "O: " + viewModel.extractSeatNumbers(
                    viewModel.onwardSelectedArray
                )
                    .joinToString(",") + " | " + "R: " + viewModel.extractSeatNumbers(
                    viewModel.returnSelectedArray
                ).joinToString(",")
        }

        binding.customTextView173.setText(seatDisplay)

        // Billing address check
        if (appManager.enableBillingAddress == "1") {
            // Billing enabled: a saved state uses the user's address, else the boarding point's
            // landmark, pincode, city and state. Either way billingAddressBundle is filled, so the
            // billing check in validateAndProceed passes.
            binding.cardView18.visibility = View.VISIBLE
            val user = appManager.user
            val state = user?.state

            if (!state.isNullOrEmpty()) {
                // Saved state is present → use the user's address
                val appUser = appManager.user
                binding.customTextView176.setText(getString(R.string.edit))

                binding.customTextView50.visibility = View.VISIBLE
                val postalAddress = if (!appUser.postalAddress.isNullOrEmpty()) appUser.postalAddress + ", " else ""
                binding.customTextView50.setText(
                    postalAddress + " " + appUser.city + ", " + appUser.state + ", " + appUser.postalCode
                )

                // Store in SearchBundle for later use
                val details = UserBillingAddressDetails(
                    appUser.name ?: appUser.firstName,
                    postalAddress, appUser.postalCode, appUser.city, appUser.state,
                    appUser.stateCode, appUser.gstin
                )
                viewModel.getSearchBundle()?.setUserBillingAddressDetails(details)
                billingAddressBundle = Bundle().apply {
                    putSerializable("billingAddressDetails", details)
                }
                viewModel.isDialogVisible=true
            } else {
                // No saved state → build the address from the boarding station
                val destStation: ABStation = viewModel.sourceStation
                val landmark = viewModel.searchBundle?.onwardJourneyAbSearchData?.boardingLandmark ?: ""
                val pincode = destStation.pinCode ?: ""
                val city = viewModel.getSearchBundle()?.getOnwardJourneyAbSearchData()?.getSourceName() ?: ""
                val state = destStation.stateName ?: ""
                val stateCode = destStation.stateCode ?: ""

                val appUser = appManager.user
                var firstName: String? = ""
                var gstin = ""

                if (appUser != null) {
                    firstName = if (appUser.name != null) appUser.name else appUser.firstName
                    firstName = firstName ?: ""
                    gstin = appUser.gstin ?: ""
                }
                val details = UserBillingAddressDetails(
                    firstName,
                    landmark,
                    pincode,
                    city,
                    state,
                    stateCode,
                    gstin
                )
                viewModel.getSearchBundle()?.setUserBillingAddressDetails(details)
                billingAddressBundle = Bundle().apply {
                    putSerializable("billingAddressDetails", details)
                }
                viewModel.isDialogVisible=true
                binding.customTextView176.setText(getString(R.string.edit))

                binding.customTextView50.visibility = View.VISIBLE
                binding.customTextView50.setText("$landmark $city, $state, $pincode")
            }
        } else {
            binding.cardView18.visibility = View.GONE
        }

        // Edge discount text update
        val savedText = viewModel.getSavedAmount()
        // A positive saved amount shows the saving; otherwise a return_journey edge deal shows its
        // message.
        if (!savedText.isNullOrEmpty() && savedText.toFloat() > 0.0f) {
            updateDiscountMessage(savedText.toFloat())
        } else {
            val message = viewModel.getEdgeDiscountMessage()
            if (!message.isNullOrEmpty()) {
                if (viewModel.getOnwardServiceDetails().edgeDealType != null && (equalsIgnoreCase(
                        viewModel.getOnwardServiceDetails().edgeDealType, "return_journey"
                    ))
                ) {
                    updateDiscountMessage(0.0f)
                }
            }
        }

        // The add-on cards take the preference colour when one is set.
        if (AppPreferences.getInstance().assuredFcBgColor != null) {
            binding.cardView68.setCardBackgroundColor(Color.parseColor(AppPreferences.getInstance().assuredFcBgColor))
            binding.cardView12.setCardBackgroundColor(Color.parseColor(AppPreferences.getInstance().assuredFcBgColor))
        }

        binding.cardView151.visibility = View.GONE
        // Signed-out users get the login sheet on arrival.
        if(AppPreferences.getInstance().getUser()==null){
            showLoginSheet()
        }
        // Track passenger landing and coupon visibility on the passenger info screen
        viewModel.trackEvent("passenger_landing","")
        viewModel.trackEvent("coupon_visible_on","")
    }
    /**
     * Unbinds the layout and dismisses any showing dialog and the progress dialog, so no window
     * outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dataBinding.unbind()
        alertDialog?.let { if (it.isShowing) it.dismiss() }
        alertDialog2?.let { if (it.isShowing) it.dismiss() }
        dismissProgressDialog()
    }

    /**
     * Home calls the base class's onBackPressed directly, so the booking and drawer checks in this
     * class's onBackPressed do not run.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (!isDrawerBusy) {
                viewModel.trackContinueClick(false)
            }
            appManager.hideKeyboard(this)
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reset so returning from the payment screen lets a new launch happen.
        this.isFinalPaymentLaunched = false
        if (isBookingSubmitted) {
            viewModel.trackFacebookContentView(infoBuilder)
        }

    }

    fun setCouponAdapter(couponAdapter: OffersAdapter?) {
        this.couponAdapter = couponAdapter
    }

    /**
     * Coupon call failure: logs the event for couponCode and removes the loader.
     */
    override fun onError4(errorMessage: String?) {
        couponCode?.let {
            viewModel.trackCouponEvent("coupon_applied", it, "", null, "", null)
        }
        dismissProgressDialog()
    }

    fun setPassengerRequests(passengerRequests: ArrayList<PassengerRequestModel>?) {
        this.passengerRequests = passengerRequests
    }

    /**
     * Updates each saved traveller's checked state from the rows; a named traveller matching a
     * saved passenger on name, age and gender takes that record's values and id. Then rebuilds the
     * drawer list.
     */
    override fun onPassengersLoaded(unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>?) {
        if (passengerInfoList != null && passengerInfoList!!.size > 0) {
            var i = 0
            val size = passengerInfoList!!.size
            while (i < size) {
                val passengerInfo = passengerInfoList!![i]

                //  this will check the status as well as detail of passengers are same or not
                val newPassenger = ABKUtil.updateCheckedStatus(i, passengerInfo, unvalidatedPassengerDetailArrayList!!)

                if (newPassenger.getFullname() != "") {
                    val passengersList = viewModel.getSavedPassengers().getValue()?.filter {
                        it.getFullname() == newPassenger.getFullname() && it.getAge() == newPassenger.getAge()
                                && it.getGender() == newPassenger.getGender()
                    }
                    if (passengersList?.isEmpty() == false) {
                        newPassenger.setFullname(passengersList[0].getFullname())
                        newPassenger.setAge(passengersList[0].getAge())
                        newPassenger.setGender(passengersList[0].getGender())
                        newPassenger.setPassengerid(passengersList[0].getPassengerid())
                    }
                }

                passengerInfoList!!.set(i, newPassenger)
                i++
            }
            setupPassengerList()
        }
    }


    /**
     * Coupon call answer: the loader goes, both coupon events are logged with message, gateways,
     * status and offers whatever the status, then the answer is applied; nothing happens without
     * couponCode or an answer.
     */
    override fun onLoginSuccessM(loginResponse: ABLoginResponse?) {
        dismissProgressDialog()
        if (null != loginResponse) {
            couponCode?.let {
                // Coupon events are tracked whatever the response status is
                viewModel.trackCouponEvent("coupon_applied", it,
                        if (loginResponse.getMessage() != null) loginResponse.getMessage() else "",
                        if (loginResponse.getGateways() != null) loginResponse.getGateways() else null,
                        loginResponse.status, offersList)
                viewModel.trackCouponEvent("coupon_applied_from", it,
                        if (loginResponse.getMessage() != null) loginResponse.getMessage() else "",
                        if (loginResponse.getGateways() != null) loginResponse.getGateways() else null,
                        loginResponse.status, offersList)
                applyCouponResponse(loginResponse, it)
            }
        }
    }

    fun setNewBooking(isBillingAvailable: Boolean) {
        this.isBillingRequired = isBillingAvailable
    }

    fun setEmailId(emailId: String?) {
        this.emailId = emailId
    }

    fun setFareList(fareList: ArrayList<ABFareObjResponse>?) {
        this.rtnFareDetails = fareList
    }

    fun setSourceCity(sourceCity: String?) {
        this.sourceCity = sourceCity
    }

    fun setOneWay(oneWay: Boolean) {
        this.isOneWay = oneWay
    }

    /**
     * true makes the continue area clickable in red; false locks the drawer closed and greys the
     * area. Valid rows are recounted either way.
     */
    override fun onLoadingChanged(isEnabled: Boolean) {
        if (isEnabled) {
            dataBinding.passengerContinueLayout.isClickable = true
            dataBinding.passengerLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.traveller_btn_color, null))
            dataBinding.passengerArrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_passenger_arrow_red))
        } else {
            dataBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            dataBinding.passengerContinueLayout.isClickable = false
            dataBinding.passengerLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.loginEditTextColor, null))
            dataBinding.passengerArrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_passenger_arrow_grey))
        }
        countValidPassengers()
    }

    fun setPassengerDetails(passengerDetails: ArrayList<ABPassengerDetail>) {
        this.passengerDetails = passengerDetails
    }

    fun setBookingRef(bookingRef: String?) {
        this.bookingRef = bookingRef
    }

    fun setDharshanSlotInfo(darshanSlotInfo: ABTTDDharshanSlotInfo?) {
        this.darshanSlotInfo = darshanSlotInfo
    }

}
