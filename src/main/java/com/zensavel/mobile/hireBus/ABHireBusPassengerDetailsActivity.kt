/*
 * Collects the traveller's contact details for one chosen rental vehicle, can validate a coupon,
 * and turns both into a temporary booking request. The search bundle read in onCreate is the
 * shared state: the coupon callbacks write the applied code and discount into it, submit copies
 * them into the booking, and onPaymentSuccess forwards the bundle to the gateway screen. The
 * coupon check and the booking call both show the loader first and rely on their callbacks to
 * dismiss it. submit keeps the request it built in paymentRequest so the success callback can hand
 * on the same object.
 */
package com.zensavel.mobile.hireBus

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityHireBusPassengerDetailsBinding
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponRequest
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

/**
 * Rentals passenger screen, opened by the results screen once a vehicle's boarding point is picked
 * ("searchInfo" bundle with the "searchBundle" holding the vehicle). The traveller's name, mobile
 * and e-mail, an optional coupon and the accepted terms make the temporary booking on the
 * backend; its order goes to the gateway screen (ABPaymentActivity, "isFromHireBus" with the
 * "hireBusPaymentInfo" bundle that screen reads).
 */
class ABHireBusPassengerDetailsActivity : BaseActivity(), HireBusResultListener, ABApiClient.PaymentCallback2,
    ABApiClient.HireBusCouponCallback {

    private lateinit var binding: ActivityHireBusPassengerDetailsBinding
    private val prefs: AppPreferences = AppPreferences.getInstance()
    /**
     * Null when the launching intent lacks the bundle; then showTrip, applyCoupon, the coupon
     * success callback and submit all return early.
     */
    private var searchBundle: ABHireBusSearchBundle? = null
    private var bus: ABBusHireList? = null
    /**
     * Starts unaccepted on every launch; submit refuses to book until toggleTerms has set it.
     */
    private var termsAccepted = false
    /**
     * Set only by submit just before the booking call, so onPaymentSuccess passes on the request
     * that produced its response.
     */
    private var paymentRequest: ABPaymentRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHireBusPassengerDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        searchBundle = intent.getBundleExtra("searchInfo")?.getSerializable("searchBundle") as ABHireBusSearchBundle?
        bus = searchBundle?.hireBusDetails
        showTrip()
        // Prefills the fields from the saved user; a missing name, mobile or e-mail becomes an
        // empty field instead of the text null.
        prefs.user?.let {
            binding.fullNameEditText.setText(it.name ?: "")
            binding.mobileEditText.setText(it.mobileNumber ?: "")
            binding.emailEditText.setText(it.email ?: "")
        }
        // The row and its checkbox image share one toggle, so a tap on either flips the same flag.
        binding.termsConditionsLayout.setOnClickListener { toggleTerms() }
        binding.termsConditionsImageView.setOnClickListener { toggleTerms() }
        binding.couponButton.setOnClickListener { applyCoupon() }
        binding.passengerInfoButton.setOnClickListener { submit() }
    }

    private fun showTrip() {
        val bundle = searchBundle ?: return
        val details = binding.includeHirebusPaymentPassengerDetails
        details.commonDetails.hireBusTypeText.text = bus?.hireName
        details.commonDetails.seaterText.text = "${bus?.seatCapacity} Seats"
        details.sourceDest.sourceAddressTextView.text = bundle.sourceCityName
        details.sourceDest.destinationAddressTextView.text = bundle.destinationCityName
        details.sourceDest.stationTextView.text = bundle.boardingPointName
        // Converts the trip start date from the yyyy-MM-dd form to dd MMM yyyy and appends the
        // start time after a comma.
        details.sourceDest.sourceDateTimeTextView.text = "${prefs.formatDate("yyyy-MM-dd", "dd MMM yyyy", bundle.startDate)}, ${bundle.startTime}"
        // The fare string is shown after the rupee symbol exactly as it arrives in the vehicle
        // data, without parsing.
        binding.contactTextView.text = getString(R.string.rupee_string) + bus?.fare
    }

    private fun toggleTerms() {
        termsAccepted = !termsAccepted
        binding.termsConditionsImageView.isSelected = termsAccepted
        // Only accepting hides the terms error; unticking leaves it hidden until the next submit
        // shows it again.
        if (termsAccepted) binding.acceptErrorLayout.visibility = View.GONE
    }

    private fun applyCoupon() {
        val code = binding.couponCodeEditText.text.toString().trim()
        // A missing bundle or a blank code sends nothing and shows no loader, so the screen stays
        // usable.
        val bundle = searchBundle ?: return
        if (code.isEmpty()) return
        val request = ABHireBusCouponRequest()
        request.setCoupon_code(code)
        request.setHire_id(bus?.additionalInfo?.hireId)
        request.setSlab_id(bus?.additionalInfo?.slabId)
        // The vehicle fare goes out as both base and final fare; the discount comes back in the
        // response.
        request.setBasefare(bus?.fare)
        request.setFinalfare(bus?.fare)
        request.setStart_date(bundle.startDate)
        request.setStart_time(bundle.startTime)
        request.setEnd_date(bundle.endDate)
        request.setEnd_time(bundle.endTime)
        request.setIs_round_trip(bundle.isRoundTrip)
        request.setLocal_mode(if (bundle.isOutStation) "outstation" else "local")
        request.setKey(prefs.user?.key)
        // Mobile and e-mail are taken as currently typed, before submit has validated them.
        request.setMobile(binding.mobileEditText.text.toString().trim())
        request.setEmail(binding.emailEditText.text.toString().trim())
        // The loader shown here is dismissed in onCouponSuccess or onCouponError.
        showLoader()
        ABApiClient.getInstance().validateHireBusCoupon(request, this)
    }

    override fun onCouponSuccess(response: ABHireBusCouponResponse?) {
        dismissProgressDialog()
        val bundle = searchBundle ?: return
        // Success is a case-insensitive match on the status, so SUCCESS also applies the coupon;
        // any other status or a null response goes through onCouponError with the response
        // message.
        if (response != null && "success".equals(response.status, ignoreCase = true)) {
            // The stored code is whatever the field holds when the answer arrives, and submit
            // later sends that code.
            bundle.couponCode = binding.couponCodeEditText.text.toString().trim()
            // A discount of "150" becomes 150.0; a missing or non-numeric discount becomes 0, and
            // submit then leaves the discount unset.
            bundle.couponAmount = response.discount?.toFloatOrNull() ?: 0f
            bundle.isCouponApplied = true
            binding.couponErrorLayout.visibility = View.GONE
            binding.couponTextView.text = response.message
        } else {
            onCouponError(response?.message)
        }
    }

    override fun onCouponError(errorMessage: String?) {
        dismissProgressDialog()
        searchBundle?.let {
            // Clearing the coupon from the bundle keeps a rejected code out of the booking request
            // and the gateway extras.
            it.couponCode = null
            it.couponAmount = 0f
            it.isCouponApplied = false
        }
        binding.couponErrorLayout.visibility = View.VISIBLE
        binding.couponErrorTextView.text = errorMessage
    }

    private fun submit() {
        val name = binding.fullNameEditText.text.toString().trim()
        val mobile = binding.mobileEditText.text.toString().trim()
        val email = binding.emailEditText.text.toString().trim()
        // Old errors are cleared first and each check returns at the first failure, so at most one
        // problem shows; the order is name, mobile, e-mail, then terms.
        binding.til1.error = null
        binding.til2.error = null
        binding.til3.error = null
        if (name.isEmpty()) {
            binding.til1.error = getString(R.string.fullname_validation)
            return
        }
        if (!with(ABKUtil) { mobile.isValidPhoneNumber() }) {
            binding.til2.error = getString(R.string.validmobile_validation)
            return
        }
        if (!prefs.isValidEmail(email)) {
            binding.til3.error = getString(R.string.hire_bus_valid_email)
            return
        }
        if (!termsAccepted) {
            binding.acceptErrorLayout.visibility = View.VISIBLE
            binding.acceptTermsErrorTextView.text = getString(R.string.hire_bus_accept_terms)
            return
        }
        // Checked after validation, so without a bundle the field errors still appear but no
        // request is sent.
        val bundle = searchBundle ?: return
        val info = ABHireBusTempBookingInfoRequest()
        info.setSource(bundle.sourceCityName)
        info.setDestination(bundle.destinationCityName)
        info.setSrcLatitude(bundle.sourceLatitude.toString())
        info.setSrcLongitude(bundle.sourceLongitude.toString())
        info.setDesLatitude(bundle.destinationLatitude.toString())
        info.setDesLongitude(bundle.destinationLongitude.toString())
        info.setStartDate(bundle.startDate)
        info.setStartTime(bundle.startTime)
        info.setEndDate(bundle.endDate)
        info.setEndTime(bundle.endTime)
        info.setIsRoundTrip(bundle.isRoundTrip)
        info.setSeatCapacity(bus?.seatCapacity)
        // One vehicle is booked per request.
        info.setBusCount("1")
        info.setPassName(name)
        info.setPassmobileNo(mobile)
        info.setPassemail(email)
        info.setCouponCode(bundle.couponCode)
        // Zero means no coupon discount, so the field is left unset rather than sent as 0.0.
        if (bundle.couponAmount != 0f) info.setCouponDiscount(bundle.couponAmount.toString())
        info.setAdditionalInfo(bus?.additionalInfo)
        info.setHireBus(true)
        val request = ABPaymentRequest()
        request.setKey(prefs.user?.key)
        request.setRental_info(info)
        request.setIntent("0")
        request.setPaymentMode(CARD_PAYMENT_MODE)
        paymentRequest = request
        showLoader()
        // The booking is sent under "rentals"; the loader shown above is dismissed by
        // onPaymentSuccess or onPaymentErrorD.
        ABApiClient.getInstance().bookPayment("rentals", request, this)
    }

    override fun onPaymentSuccess(paymentResponse: ABPaymentResponse?) {
        dismissProgressDialog()
        // A null response or any non-success status keeps the user on this screen, with the server
        // message or a generic failure text.
        if (paymentResponse == null || !"success".equals(paymentResponse.status, ignoreCase = true)) {
            Toast.makeText(this, paymentResponse?.message ?: getString(R.string.payment_failure_message), Toast.LENGTH_LONG).show()
            return
        }
        val bundle = Bundle()
        bundle.putSerializable("abHireBusSearchBundle", searchBundle)
        bundle.putSerializable("hireBusSearchesList", bus)
        bundle.putSerializable("ABPaymentResponse", paymentResponse)
        bundle.putSerializable("ABPaymentRequest", paymentRequest)
        bundle.putString("paymentModeName", getString(R.string.hire_bus_card_payment))
        // The coupon flag and code come from the search bundle as the coupon callbacks last left
        // it; the payable amount is the server's final_payment_amount, not the local fare.
        bundle.putBoolean("isCouponCodeApplied", searchBundle?.isCouponApplied == true)
        bundle.putString("couponCode", searchBundle?.couponCode)
        bundle.putString("netPayable", paymentResponse.final_payment_amount)
        val intent = Intent(this, ABPaymentActivity::class.java)
        intent.putExtra("isFromHireBus", true)
        intent.putExtra("hireBusPaymentInfo", bundle)
        // Contact details are read again from the fields when the response arrives.
        intent.putExtra("passengerName", binding.fullNameEditText.text.toString().trim())
        intent.putExtra("passengerMobile", binding.mobileEditText.text.toString().trim())
        intent.putExtra("passengerEmail", binding.emailEditText.text.toString().trim())
        // Missing city names or order id become empty strings, so the map holds no null values.
        intent.putExtra("clevertapHashMap", HashMap<String, Any>(mapOf("source" to (searchBundle?.sourceCityName ?: ""),
            "destination" to (searchBundle?.destinationCityName ?: ""), "order_id" to (paymentResponse.order_id ?: ""))))
        startActivity(intent)
    }

    /**
     * Errors reported for the booking call end here, with the given message or a generic failure
     * text, and the user stays on this screen.
     */
    override fun onPaymentErrorD(errorMessage: String?) {
        dismissProgressDialog()
        Toast.makeText(this, errorMessage ?: getString(R.string.payment_failure_message), Toast.LENGTH_LONG).show()
    }

    companion object {
        /** The rentals gateway page takes the card details itself; the order is sent as a card payment. */
        private const val CARD_PAYMENT_MODE = "CC"
    }
}
