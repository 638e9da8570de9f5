/*
 * Builds the passenger-details booking screen: it reads the launching intent into a view model,
 * fills the passenger and offer lists, checks how many saved passengers can be chosen, and shows
 * coupon offer dialogs. initScreen drives setup and calls initFromIntent first, so the search
 * bundle, fares and reschedule data are in the view model before the header, journey details and
 * trip options are bound. The view fields are dereferenced with `!!`, so they must be assigned
 * before setupPassengerList or updatePassengerAlert run. Coupon state is split between the view
 * model's applied flag and this class's couponDiscount and couponValidateResponse, which
 * removeCoupon clears together before fares are recalculated.
 */
package com.zensavel.mobile.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerDetailAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Although named as a fragment, this extends BaseActivity, so `intent`, `isFinishing` and `this`
 * as a Context all refer to the activity itself; the implemented interfaces let adapters, async
 * passenger sync and the API client call back into it.
 */
class ABPassengerInfoFragment : BaseActivity(), PassengerSyncAsync.PassengerSyncListener,
    FeedbackToggleListener, PassengerListener, HireBusCallback,
    HireBusListener, ConcessionAdapter.ConcessionSelectionListener,
    ABApiClient.CouponListener {

    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private var twidPayResponse: ABTwidPayResponse? = null
    private var couponValidateResponse: ABLoginResponse? = null

    /**
     * Holds the "searchInfo" bundle extra; initFromIntent copies its service key and search bundle
     * into the view model only when it is present.
     */
    private var searchInfoBundle: Bundle? = null

    /**
     * Reschedule values below come straight from intent extras; journeyType holds "rsOldDoj" and
     * lastAlertMessage holds "rsOldPaxCount", and both are passed to the view model as reschedule
     * details.
     */
    private var fromResumeBooking: Boolean = false
    private var fromPriceInsight: Boolean = false
    private var isRescheduleBooking: Boolean = false
    private var reScheduleTicketAmount: String? = null
    private var fromStationName: String? = null
    private var rescheduleOrderId: String? = null
    private var reScheduleInformationMsg: String? = null
    private var rescheduleToken: String? = null
    private var journeyType: String? = null
    /**
     * Passed with primeAccountAmount into recalculateFares whenever a coupon is removed.
     */
    private var insuranceAmount = 0f

    /**
     * Discount of the coupon currently applied; removeCoupon reads it to build the discount
     * message and only then resets it to 0.
     */
    private var couponDiscount = 0f
    private var hasDiscount = false
    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    private var passengerAdapter: PassengerDetailAdapter? = null
    private var isCredChecked: Boolean = false
    private var couponAdapter: OffersAdapter? = null

    private var arrowImageView: ImageView? = null
    private var passengerListLayout: LinearLayout? = null
    private var alertImageView: ImageView? = null
    private var assuredInfoText: ABCustomTextView? = null
    private var passengerListView: ListView? = null

    private var totalFare2: Float = 0f
    private var errorMessage: String? = null
    private var passengerEditable = false

    /**
     * Sized to zero until filled; an empty array means no passenger or berth selection has been
     * recorded.
     */
    private var passengerSelectedFlags: BooleanArray = BooleanArray(0)
    private var berthSelectedFlags: BooleanArray = BooleanArray(0)
    private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()

    private var primeAccountAmount = 0.0
    private var infoBuilder: StringBuilder? = null
    private var allAdultsValid: Boolean = false
    private var sourceCity: String? = null
    private var lastAlertMessage: String? = null
    private var pendingMessage: String? = null
    private var bookingType: String? = null
    private var isBookingSubmitted = false
    private var isDrawerBusy = false

    /**
     * Copies every extra this screen uses into fields and the view model, so it must run before
     * anything reads the search bundle or fares.
     */
    private fun initFromIntent() {
        searchInfoBundle = intent.getBundleExtra("searchInfo")
        fromPriceInsight = intent.getBooleanExtra("fromPriceInsight", false)
        pendingMessage = intent.getStringExtra("autoSavePassengerDetails").toString()
        Log.d("fromPriceInsight", "Passenger activity : " + intent.getBooleanExtra("fromPriceInsight", false))

        fromResumeBooking = intent.getBooleanExtra("fromResumeBooking", false)
        isRescheduleBooking = intent.getBooleanExtra("isRescheduleBooking", false)
        // fromStationName holds the reschedule ticket number extra and is only used in the tracked
        // reschedule event below.
        fromStationName = intent.getStringExtra("reScheduleTicketNo")
        reScheduleTicketAmount = intent.getStringExtra("reScheduleTicketAmount")
        reScheduleInformationMsg = intent.getStringExtra("reScheduleInformationMsg")
        rescheduleOrderId = intent.getStringExtra("reScheduleOrderId")
        rescheduleToken = intent.getStringExtra("rescheduleToken")
        journeyType = intent.getStringExtra("rsOldDoj")
        lastAlertMessage = intent.getStringExtra("rsOldPaxCount")

        // Reschedule details reach the view model before the terms dialog is shown, so the dialog
        // and later fare logic see the old journey date and passenger count.
        if (isRescheduleBooking) {
            getViewModel().setRescheduleDetails(true, journeyType, lastAlertMessage)
        }
        if (isRescheduleBooking) {
            AppPreferences.getInstance().trackEvent(
                "reschedule",
                "ticket no : $fromStationName ---> amount : $reScheduleTicketAmount"
            )
            showRescheduleTerms()
        }
        getViewModel().setFromAlternateDateCrossSell(getAlternateDateCrossSellFlag())
        getViewModel().setFromAlternateRouteCrossSell(getAlternateRouteCrossSellFlag())

        // The extra is read twice: once to test for null and once to cast it to the list of
        // discount tags.
        if (intent.getSerializableExtra("blockOffers") != null) {
            getViewModel().setBlockOffers(intent.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>)
        }
        if (null != searchInfoBundle) {
            getViewModel().setWhatsAppServiceKey(searchInfoBundle!!.getString("serviceKey"))
            getViewModel().setSearchBundle(searchInfoBundle!!.getSerializable("searchBundle") as ABSearchBundle?)
            if (getViewModel().getSearchBundle() != null) {
                if (getViewModel().getSearchBundle()?.selectedFiltersList != null) {
                    // Filters are stored only when at least one was selected, together with
                    // today's date in yyyy-MM-dd form using the device's default locale, e.g.
                    // "2024-03-05" style output.
                    if (getViewModel().getSearchBundle()?.selectedFiltersList!!.size > 0) {
                        getAppManager().setRecentFilters(
                            getViewModel().getSearchBundle()?.selectedFiltersList
                        )
                        val sdf: java.text.DateFormat =
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val date = Date()
                        getAppManager().setRecentFilterSavedDate(sdf.format(date))
                    }
                }
            }

            if (getViewModel().getSearchBundle() != null) {
                // Each base fare is copied only when the search bundle and that fare are non-null,
                // so a one-way search leaves the return fare untouched.
                if (getViewModel().getSearchBundle()!!.onwardBaseFare != null) {
                    getViewModel().setOnwardCompleteBaseFare(getViewModel().getSearchBundle()!!.onwardBaseFare
                        .toFloat())
                }
            }

            if (getViewModel().getSearchBundle() != null) {
                if (getViewModel().getSearchBundle()!!.returnBaseFare != null) {
                    getViewModel().setReturnCompleteBaseFare(getViewModel().getSearchBundle()!!.returnBaseFare.toFloat())
                }
            }
            // Both values are set to the same sum of formatted onward and return fares, e.g.
            // onward 500 plus return 450 gives 950.0.
            getViewModel().setOlaEligibleAmount(getViewModel().getFormattedOnwardFare().toDouble() + getViewModel().getFormattedReturnAmount().toDouble())
            getViewModel().setOnwardReturnFare(getViewModel().getFormattedOnwardFare().toDouble() + getViewModel().getFormattedReturnAmount().toDouble())
            getViewModel().trackFacebookContentView(infoBuilder)

            // Cleared here so a newly opened screen does not start out marked as submitted.
            isBookingSubmitted = false
            // These listeners only detach themselves after the first layout pass.
            if (getDataBinding().rBreakupLayout.visibility == View.VISIBLE) {
                getDataBinding().bottomLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        getDataBinding().bottomLayout.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                })
            } else if (getDataBinding().pBreakupLayout.visibility == View.VISIBLE) {
                getDataBinding().PBottomLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        getDataBinding().PBottomLayout.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                })
            }
        }
    }

    /**
     * Resets the coupon to its unapplied state: the apply button shows again, the applied layout
     * hides, and the onward search data loses its code and discount before fares are recalculated.
     */
    private fun removeCoupon() {
        getViewModel().setCouponApplied(false)
        couponValidateResponse = null
        getDataBinding().btnApplyCoupon.visibility = View.VISIBLE
        getDataBinding().couponAppliedLayout.visibility = View.GONE
        // Fires the description icon's own click handler, so whatever that listener does runs as
        // part of removing the coupon.
        getDataBinding().couponDescIcon.performClick()
        // Works out the amount handed to updateDiscountMessage: with a positive saved amount the
        // coupon share is subtracted, e.g. saved "150" and couponDiscount 50 give 100; an empty or
        // non-positive saved amount gives just couponDiscount, e.g. 50.
        val discount = if (!TextUtils.isEmpty(getViewModel().getSavedAmount())) {
            if (getViewModel().getSavedAmount()!!.toFloat() > 0f) {
                getViewModel().getSavedAmount()!!.toFloat() -
                        couponDiscount
            } else {
                couponDiscount
            }
        } else {
            couponDiscount
        }
        getViewModel().getOnwardSearchData()?.couponCode = ""
        getViewModel().getOnwardSearchData()?.couponDiscount = "0"
        // The second argument is passed as 0.0 here, while insurance and prime amounts are passed
        // through unchanged.
        getViewModel().recalculateFares(insuranceAmount, 0.0, primeAccountAmount)
        updateDiscountMessage(discount)
        // Reset only after the message is built, because the discount calculation above reads the
        // old value.
        couponDiscount = 0f
    }

    /**
     * Binds the saved passenger list to the list view, sets the selection-limit message, and
     * toggles the continue state and travel-list section; passengerListView must already be
     * assigned.
     */
    private fun setupPassengerList() {
        couponAdapter = passengerInfoList?.let { passengerList ->
            OffersAdapter(
                this@ABPassengerInfoFragment,
                R.layout.row_passengerlist_view,
                passengerList
            )
        }
        passengerListView!!.adapter = couponAdapter
        errorMessage = ""
        // The limit is the smaller of saved passengers and selected onward seats, with singular or
        // plural wording, e.g. 2 saved and 3 seats give "Please select only 2 passengers", while 5
        // saved and 1 seat give "Please select only 1 passenger". With a null list the message
        // stays empty.
        if (passengerInfoList != null) {
            val noOfPassengers: Int
            if (passengerInfoList!!.size < getViewModel().getOnwardSelectedArray().size) {
                noOfPassengers = passengerInfoList!!.size
                if (passengerInfoList!!.size == 1) {
                    this.errorMessage =
                        "Please select only $noOfPassengers passenger"
                } else {
                    this.errorMessage =
                        "Please select only $noOfPassengers passengers"
                }
            } else {
                if (getViewModel().getOnwardSelectedArray().size == 1) {
                    this.errorMessage =
                        "Please select only " + getViewModel().getOnwardSelectedArray().size + " passenger"
                } else {
                    this.errorMessage =
                        "Please select only " + getViewModel().getOnwardSelectedArray().size + " passengers"
                }
            }
        }
        // Passing true always selects the grey border, so the gender argument is not used on this
        // call.
        updatePassengerAlert(true, errorMessage, "")

        // True only when there is at least one passenger detail and every detail has a non-empty
        // name, age and gender; an empty list counts as incomplete.
        val allDataPresent =
            if (getViewModel().getPassengerDetails().size > 0) {
                getViewModel().getPassengerDetails().all {
                    !it.fullname.isNullOrEmpty() && !it.age.isNullOrEmpty() && !it.gender.isNullOrEmpty()
                }
            } else {
                false
            }
        // The negated flag is passed, so the callback receives true when any detail is missing or
        // the list is empty.
        onContinueEnabledChanged(!allDataPresent)

        // The travel-list section shows only when the list exists, has entries and the app
        // manager's flag equals the string "1".
        if (passengerInfoList != null && getAppManager().isSelectFromTravelListEnable() == "1" && passengerInfoList!!.size > 0) {
            getDataBinding().travelListLayout.setVisibility(View.VISIBLE)
        } else {
            getDataBinding().travelListLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Builds and shows a full-width dialog for one offer; offers must be non-null because it is
     * dereferenced with `!!`, and offerIndex is forwarded to the apply handler.
     */
    private fun showOfferDialog(offers: ABPassengerOffers?, offerIndex: Int) {
        // The dialog is held in a reference object so the back, apply and copy click lambdas can
        // reach the same dialog instance.
        val offerDialog = Ref.ObjectRef<Dialog>()
        val dialog = Dialog(this)
        offerDialog.element = dialog
        dialog.setContentView(R.layout.pop_offer)

        val lp = WindowManager.LayoutParams()
        val window = dialog.getWindow()
        // All setup and show happen only inside this branch, so a dialog without a window is never
        // shown.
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
            // The close button is relabelled and reused as the apply action, which calls
            // applyOfferCoupon with this screen and offerIndex.
            closeButton.setText("Apply Coupon")
            closeButton.setVisibility(View.VISIBLE)
            offerDescriptionLayout.setVisibility(View.VISIBLE)
            homeScreenOffersLayout.setVisibility(View.GONE)
            moreOfferBackImageView.setOnClickListener { view -> dismissOfferDialog(offerDialog, view) }

            val fragment = this
            closeButton.setOnClickListener { view -> applyOfferCoupon(offerDialog, fragment, offerIndex, view) }
            // Fonts and scrolling are applied only when the preferences singleton is available.
            if (AppPreferences.getInstance() != null) {
                offerTitleTextView.typeface = AppPreferences.getInstance().typeface
                offerSubTitleTextView.typeface = AppPreferences.getInstance().typeface
                offerDescriptionTextView.typeface = AppPreferences.getInstance().appTypeface
                offerDescriptionTextView.movementMethod = ScrollingMovementMethod()
            }

            // The copy row appears only for a non-empty coupon code; the copy icon's listener is
            // still set either way.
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
                // Only descriptions containing a newline are split; for example
                // "A\n\nTerms\nB\n\n" becomes ["A", "", "Terms", "B"].
                if (offers.description.contains("\n")) {
                    offersData =
                        Regex("\n").split(offers.description).dropLastWhile { it.isEmpty() }.toTypedArray<String>()
                }

                // A description of only newlines splits to an empty array, so it falls through to
                // the plain text view below.
                if (offersData != null && offersData.size > 0) {
                    descriptionLayout.setVisibility(View.VISIBLE)
                    offerDescriptionTextView.setVisibility(View.GONE)
                    // Rows are cleared before inflating, so views from an earlier fill are not
                    // kept.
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
                        // Every part of the row starts hidden, so a blank line still adds a row
                        // but shows nothing.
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
            // The image is hidden when the URL is null or empty or image loading is turned off in
            // preferences; otherwise Picasso loads it and falls back to the logo drawable on
            // error.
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
            // A transparent window background lets the layout's own shape show at the edges.
            dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Showing is skipped while the activity is finishing, since the dialog would need a
            // live window.
            if (!isFinishing) {
                dialog.show()
            }
        }
    }

    /**
     * Entry point for screen setup; the order matters because the header, journey details and trip
     * options read values that initFromIntent stores in the view model.
     */
    private fun initScreen() {
        initFromIntent()

        // The service request is sent only when the stored offer position matches
        // "passenger_screen", ignoring case.
        if (!AppPreferences.getInstance().offerPosition.isNullOrEmpty()) {
            if (equalsIgnoreCase(
                    AppPreferences.getInstance().offerPosition,
                    "passenger_screen"
                )
            ) {
                getViewModel().submitServiceRequest()
            }
        }

        updateJourneyHeader()

        getAppManager().logFirebaseEventWithParams("Passenger_Details", null)
        getViewModel().trackPrimeUsage()
        updateWhatsAppOption()

        bindJourneyDetails()
        initTripOptions()
    }

    /**
     * Sets the alert message and the list border; the icon is reset to the generic alert each call
     * before any gender-specific icon replaces it.
     */
    private fun updatePassengerAlert(anyMatches: Boolean, passengerErrorMessage: String?, gender: String?) {
        alertImageView!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_passenger_alert))
        assuredInfoText!!.setText(passengerErrorMessage)

        // A true flag always gives the grey border and ignores gender; false gives the pink border
        // and may swap the icon.
        if (anyMatches) {
            passengerListLayout!!.setBackground(ContextCompat.getDrawable(this, R.drawable.passenger_list_grey_border))
        } else {
            if (gender != null && !TextUtils.isEmpty(gender)) {
                // Gender is compared, ignoring case, with the male and female code strings; a male
                // code shows the no-female icon and a female code the no-male icon, and any other
                // value keeps the generic icon.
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
}
