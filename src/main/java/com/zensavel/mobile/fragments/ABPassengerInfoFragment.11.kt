/*
 * Builds parts of the passenger-details booking screen: the route header text, the coupon-result
 * handling that updates the coupon views, offer list and fares, the passenger list adapter with
 * its optional ID-proof bottom sheet, the quick-booking and resume-booking preferences, the
 * insurance details launch and the reschedule terms card. Most state lives in viewModel and
 * binding, which are lateinit and must be assigned before any of these methods runs. Coupon state
 * is kept in fields such as couponApplied, couponDiscount, couponValidateResponse and
 * gatewayNames, and offersList is kept in step with the coupon text. Fares are recalculated
 * through viewModel only after a successful coupon result has been recorded.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.adapter.PassengerDetailAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.FragmentPassengerInfoBinding
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso

/**
 * Runs as an activity although it is named as a fragment, so this can be used as the Context for
 * colors, inflaters and intents. It passes itself as the callback for the adapters and the bottom
 * sheet it creates.
 */
class ABPassengerInfoFragment :BaseActivity(), PassengerSyncAsync.PassengerSyncListener, FeedbackToggleListener  , PassengerListener, HireBusCallback, HireBusListener, ConcessionAdapter.ConcessionSelectionListener, ABApiClient.CouponListener {

    private var lastAlertMessage: String? = null
    lateinit var viewModel: ABPassengerInfoFragmentViewModel

    lateinit var binding: FragmentPassengerInfoBinding

    private var bottomSheetFragment: AddIdProofBottomSheet? = null
    private var passengerSelectedFlags: BooleanArray=BooleanArray(0)
    private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()

    private var passengerInfoList: ArrayList<ABPassengerInfo> =ArrayList()
    private var gatewayNames: ArrayList<String>? = null

    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private var customerPgWalletsResponse: ABCustomerPGWalletsResponse? = null

    private var twidPayResponse: ABTwidPayResponse? = null

    private var simplEligibility: ABSimplEligibilityResponse? = null

    private var isRescheduleBooking: Boolean = false
    private var reScheduleInformationMsg: String? = null
    private var ttdChildTravelerMsg: String? = null
    private var couponCode: String? = null
    private var user: User? = null
    /**
     * Holds the coupon discount parsed from the trimmed discount string of a successful response;
     * it is added to viewModel.savedAmount when the discount message is built.
     */
    private var couponDiscount = 0f
    private var couponApplied = false
    /**
     * Holds the last successful coupon response; the failure branch sets it back to null.
     */
    private var couponValidateResponse: ABLoginResponse? = null

    /**
     * insuranceAmount and primeAccountAmount are the first and third values passed to
     * viewModel.recalculateFares after a coupon succeeds.
     */
    private var insuranceChecked = false
    private var insuranceAmount = 0f
    private var primeAccountAmount = 0.0

    private var simplPayEligible = false
    private var isRoundTrip = false

    private var lastErrorMessage: String? = null

    private var isFinalPaymentLaunched = false
    private var isPassengerDataLoaded = false
    private var isOffersLoaded = false
    private var isPaymentInitiated = false
    private var isLoginRequested = false
    private var isScreenVisible = false

    private var addButton: LinearLayout? = null
    private var passengerListView: ListView?=null
    /**
     * Offers whose coupon matches the coupon text are flagged selected in offersList, and
     * offersAdapter is notified so the list redraws.
     */
    private var offersAdapter: ConcessionAdapter? = null
    private var offersList: ArrayList<ABPassengerOffers> =ArrayList()
    private var totalFare2 = 0f
    private var passengerCount2 = 0
    private var passengerAdapter: PassengerDetailAdapter? = null

    private var isConcessionApplicable:Boolean=false
    private var isTtdEnabled = false

    private var travelerCount = 0

    /**
     * Passed to AddIdProofBottomSheet together with the passenger list and the ID proof types.
     */
    private val idProofNumbers = ArrayList<String>()
    private var pendingMessage: String? = null


    /**
     * Joins source, arrow and destination into one bold string; the two place names are drawn at
     * 80% size and the arrow at full size in white. Example: "Pune" and "Goa" give "Pune → Goa",
     * or "Pune ⇌ Goa" when the stored selection source is the return-journey string.
     */
    private fun buildRouteText(source: String?, destination: String?): SpannableStringBuilder {
        val boldSpan: StyleSpan = StyleSpan(Typeface.BOLD)
        val sourceSpan: SpannableString = SpannableString(source)

        val arrowSpan: SpannableString
        val sourceOfSelection = AppPreferences.getInstance().sourceOfSelection
        // The null check comes first because the stored selection source may be null; the text is
        // compared ignoring case.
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
        // The arrow span has exclusive bounds, so text appended next to it does not take on the
        // white color.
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
        // Bold is set on a copy of the built text, and the copy keeps the size and color spans set
        // earlier.
        finalText.setSpan(boldSpan, 0, finalText.length, 0)

        return finalText
    }

    /**
     * Handles a coupon validation result: a "Success" status (any case) locks the coupon field,
     * shows the message and discount and recalculates fares; any other status clears the coupon
     * state and may ask the user to log in. It ends by binding the remove-coupon click on
     * imageView27.
     */
    private fun applyCouponResponse(abLoginResponse: ABLoginResponse, coupon: String?) {
        // Set before the status is checked, so both branches leave it true.
        couponApplied = true
        if (abLoginResponse.status.equals("Success", ignoreCase = true)) {
            couponValidateResponse = abLoginResponse
            viewModel!!.setCouponApplied(true)
            val gateways = abLoginResponse.gateways
            // gatewayNames is replaced only when the response has a gateway list, so a response
            // without one keeps the previous list.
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
            // Offers are synced only when the coupon field has text. Each offer is marked selected
            // when its coupon equals the trimmed text ignoring case, for example " SAVE10 "
            // selects an offer with coupon "save10".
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

            // Success view: the message is shown in green, cardView151 is shown, cardView103 is
            // hidden and the coupon field is locked so the user cannot edit it.
            binding.customTextView33.setVisibility(View.VISIBLE)
            binding.cardView151.setVisibility(View.VISIBLE)
            binding.cardView103.setVisibility(View.GONE)
            binding.customTextView33.setText(abLoginResponse.message)
            // A null coupon leaves the field's existing text in place.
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

            // The discount string is stored on the onward search data. The dialog opens only when
            // it parses to more than zero; text that is not a number makes toFloat throw.
            val discount = abLoginResponse.discount
            if (null != discount) {
                val onwardSearchData = viewModel!!.onwardSearchData
                if (null != onwardSearchData) {
                    onwardSearchData.setCouponDiscount(discount.toString())
                }
                if (discount.toFloat() > 0f) {
                    showOfferAppliedDialog(discount)
                }
            }
            if (discount != null) {
                val tripInitials = discount.trim { it <= ' ' }.toFloat()
                couponDiscount = tripInitials
                if (couponDiscount > 0) {
                    // The amount shown is the coupon discount plus any positive saved amount.
                    // Example: a savedAmount of "50" and a discount of 20 give 70, while a
                    // missing, empty or zero savedAmount gives 20.
                    val f = if ((null == viewModel.savedAmount || viewModel.savedAmount!!.isEmpty()) || viewModel.savedAmount!!.toFloat() <= 0) couponDiscount else viewModel.savedAmount!!.toFloat() + couponDiscount
                    updateDiscountMessage(f)
                }
            }else {
                // With no coupon discount, the message is refreshed with 0 only for a
                // "return_journey" edge deal that has a non-empty edge discount message.
                val discountMessage = viewModel.edgeDiscountMessage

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
            // Failure branch: the view model and couponValidateResponse are cleared first, and the
            // views change only when the response carries a message.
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
                // The error is shown on the input layout only when no offers are listed; when
                // offers exist, each one is deselected instead.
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
                // Empty code and "0" discount are written here; when login is not required, both
                // are then overwritten with null a few lines below.
                viewModel!!.onwardSearchData?.setCouponCode("")
                viewModel!!.onwardSearchData?.setCouponDiscount("0")
                showCoupons()
            }

            // isLoginRequired must equal "1" (any case). The coupon is kept in couponCode and a
            // login dialog opens, with a default text when the response has no message.
            if (abLoginResponse.isLoginRequired.equals("1", ignoreCase = true)) {
                couponCode = coupon
                val loginMessage = abLoginResponse.message ?: "Please login to avail this offer"
                showLoginRequiredDialog(loginMessage)
            } else {
                viewModel!!.onwardSearchData?.setCouponCode(null)
                viewModel!!.onwardSearchData?.setCouponDiscount(null)
            }
        }

        // Rebound on every call in both branches, which replaces any earlier listener.
        binding.imageView27.setOnClickListener { v: View? ->
            showRemoveCouponDialog()
        }
    }


    /**
     * An argument of 0 shows linearLayout2 and sets view145 to 150 pixels high. Any other value
     * collapses view145 to 0 and makes linearLayout2 invisible, so it still takes up its space.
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
     * Shows the TTD ID-proof row or the plain divider depending on isTtdEnabled, then builds
     * PassengerDetailAdapter from the view model's seat, passenger, concession and child-fare
     * data.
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
                    // The callback is set after show, so it must be in place before the sheet
                    // reports back to this screen.
                    bottomSheetFragment!!.setCallback(this)
                }
            }
        }else{
            binding.view116.setVisibility(View.VISIBLE)
            binding.linearLayout4.setVisibility(View.GONE)
        }

        val selectedSeats = viewModel.extractSeatNumbers(viewModel.onwardSelectedArray)
        val passengerDetailsList = viewModel.passengerDetailList
        // This local refers to the same list as the field, so the adapter and this screen share
        // one passengerInfoList.
        val passengerInfoList = passengerInfoList
        val passengerItemList = viewModel.passengerInfoItems
        val concessions = viewModel.concessionDetails

        val concessionEnabled_concessioTypeVal=resolveConcessionDetails()


        val abSeatListResponse = viewModel.searchBundle
        val onwardAbSeatListResponse = abSeatListResponse?.onwardAbSeatListResponse

        val childFareInfo = onwardAbSeatListResponse?.childFareInfo

        val singleLadyVisibleDate = getSingleLadyVisibleDate()

        passengerAdapter = PassengerDetailAdapter(
            selectedSeats,
            passengerDetailsList,
            passengerInfoList,
            passengerItemList,
            concessions,
            this,
            concessionEnabled_concessioTypeVal,
            childFareInfo,
            singleLadyVisibleDate
        )

        binding.recyclerView119.setAdapter(passengerAdapter)
        // The adapter reports passenger changes to this screen through the PassengerListener it
        // implements.
        passengerAdapter!!.setListener(this)
    }

    /**
     * When the selection did not start from the return journey and this is not a reschedule, the
     * quick-booking and resume data are prepared and saved. When it did start there, both
     * preferences are set to null. A reschedule that is not a return journey changes neither.
     */
    private fun handleReturnJourneySource() {
        val source: String =
            AppPreferences.getInstance().sourceOfSelection

        if (!equalsIgnoreCase(source, getString(R.string.from_return_journy))) {
            if (!isRescheduleBooking) {
                prepareQuickBooking()
                saveResumeBookingData()
            }
        } else {
            AppPreferences.getInstance().setQuickBooking(null)
            AppPreferences.getInstance().setResumeBookingData(null)
        }
    }

    /**
     * Exactly one insurance record is sent as the "insurance" extra. Zero or several records send
     * the whole list as "insuranceList" with position 0.
     */
    private fun openInsuranceDetails() {
        val intent = Intent(this, ABInsuranceFragment::class.java)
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
     * For a reschedule with an information message, each line of the message becomes one inflated
     * row in the terms card; with no message, or when not rescheduling, the card is hidden.
     */
    private fun showRescheduleTerms() {
        if (isRescheduleBooking) {
            val cardLayout: CardView = binding.included79.rescheduleCardLayout
            setVisibleOrGone(cardLayout, true)

            // The container is cleared first, so calling this again does not add the rows a second
            // time.
            binding.included79.rescheduleTermsLayout.removeAllViews()

            val reScheduleInfoMsg = reScheduleInformationMsg
            if (reScheduleInfoMsg != null) {
                // Splitting on "\n" gives one row per line; an empty message still gives one empty
                // row.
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

                        // The amount is the text between the first "{" and the next "}". It is
                        // printed with two decimals after the rupee string and made bold. Example:
                        // "Fee {50} applies" becomes "Fee " + rupee + "50.00 applies", with the
                        // bold span starting at index 4.
                        if (term.contains("{") && term.contains("}")) {
                            val amountStr = term.substringAfter("{").substringBefore("}")
                            // A non-numeric amount throws here, and the catch block then shows the
                            // line with plain token replacement.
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
                // A reschedule without an information message hides the card instead of showing it
                // empty.
                setVisibleOrGone(cardLayout, false)
            }
        } else {
            setVisibleOrGone(binding.included79.rescheduleCardLayout, false)
        }
    }


}
