/*
 * Drives the home screen: it fills the search form, shows or hides home banners, and starts other
 * screens. Route, date and resume-booking values pass through the shared uiModel and
 * viewModel.abSearchData, and AppPreferences supplies the stored server date, journey date and
 * resume-booking data. A resumed booking goes one of three ways: it fills the form and clicks
 * search, it hands a landing-page URI to DeepLinkHandler, or it rebuilds a payment Intent from the
 * stored quick-booking object. The binding and view model are lateinit, so every method that
 * touches them must run only after both are assigned.
 */
package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ABMainFragment : Fragment(), View.OnClickListener, ItemClickListener, HireBusActionListener,
    InternetAvailabilityListener {
    /**
     * Reading this or dataBinding before assignment throws UninitializedPropertyAccessException,
     * so any method here that touches them must not run earlier.
     */
    private lateinit var viewModel: ABMainFragmentViewModel
    private lateinit var dataBinding: HomeScreenBinding


    private var trip: ABTrip? = null

    /**
     * Picks the date shown in the form: the default uiModel.dateString, or the user's earlier
     * choice in selectedCompleteDateString when that choice is still usable.
     */
    private fun syncCalendarDate() {
        updateDateStrings()
        // With no earlier selection there is nothing to compare, so the default string is shown
        // directly.
        if (uiModel.selectedCompleteDateString == null) {
            try {
                updateDateDisplay(uiModel.dateString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // The stored server date is preferred over the device clock; the setTime calls
                // below then replace the calendar's time.
                if (AppPreferences.getInstance().serverDate != null)
                    uiModel.calendar = AppPreferences.getInstance()
                        .parseCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
                else
                    uiModel.calendar =Calendar.getInstance()

                // The selected date is parsed as year-month-day plus uiModel.completeTime, so a
                // string in another layout makes parse throw and lands in the catch block.
                uiModel.dateFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                uiModel.calendar!!.setTime(
                    uiModel.dateFormat!!
                        .parse(uiModel.selectedDateString + " " + uiModel.completeTime)
                )
                // From here the format is day-month-year, which is the layout
                // viewModel.completeDate2 is parsed with below.
                uiModel.dateFormat =
                    SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
                // Formatting and parsing back gives a Date at second precision in the same format
                // as today, so the two compare on equal terms.
                val then: Date =
                    uiModel.dateFormat!!.parse(uiModel.dateFormat!!.format(uiModel.calendar!!.getTime()))

                uiModel.calendar!!.setTime(
                    uiModel.dateFormat!!
                        .parse(viewModel.completeDate2 + " " + uiModel.completeTime)
                )
                val today: Date =
                    uiModel.dateFormat!!.parse(uiModel.dateFormat!!.format(uiModel.calendar!!.getTime()))
                // Keep the selected date only while it still lies after the current one
                if (today.after(then) || then == today) {
                    updateDateDisplay(uiModel.dateString)
                } else {
                    updateDateDisplay(uiModel.selectedCompleteDateString)
                }
            } catch (e: Exception) {
                // Any parse failure keeps the user's selection on screen rather than falling back
                // to the default.
                e.printStackTrace()
                updateDateDisplay(uiModel.selectedCompleteDateString)
            }
        }
    }
    /**
     * Both branches record the same "rb_visible" event, and adjustBannerLayout runs last, after
     * the view and timer flag have changed.
     */
    private fun setResumeBookingVisible(visible: Boolean) {
        if (visible) {
            dataBinding.secondValueTextView.setVisibility(View.VISIBLE)
            viewModel.setRbTimerVisible(true)
        } else {
            dataBinding.secondValueTextView.setVisibility(View.GONE)
            viewModel.setRbTimerVisible(false)
        }
        viewModel.trackEvent("rb_visible")
        adjustBannerLayout()
    }

    /**
     * Rebuilds the payment step from the saved quick-booking object and the saved resume-booking
     * data, and passes every value on as an Intent extra.
     */
    private fun openFinalPayment() {
        val qb = AppPreferences.getInstance().getQuickBooking()
        val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
        // A stored map is turned back into a Bundle first, because all the putSerializable calls
        // below write into qb.getSearchInfo().
        if (qb.getSearchInfoMap() != null) {
            qb.setSearchInfo(ABKUtil.mapToBundle(qb.getSearchInfoMap()!!))
        }
        // Each insert is guarded on its own; if no search bundle exists, these entries are skipped
        // and a null searchInfo extra is still sent.
        if (qb.getSearchInfo() != null) {
            qb.getSearchInfo()!!.putSerializable(
                "savedPaymentCardTypeList",
                qb.getSavedPaymentCardTypeList()
            )
        }
        if (qb.getSearchInfo() != null) {
            qb.getSearchInfo()!!.putStringArrayList("couponGateways", qb.getCouponGateways())
        }
        if (qb.getSearchInfo() != null) {
            qb.getSearchInfo()!!.putSerializable(
                "searchBundle",
                qb.getSearchBundle()
            )
        }
        if (qb.getSearchInfo() != null) {
            qb.getSearchInfo()!!.putSerializable(
                "abPaymentCardResponse",
                qb.getAbPaymentCardResponse()
            )
        }
        if (qb.getSearchInfo() != null) {
            qb.getSearchInfo()!!.putSerializable(
                "PassengerDetailsList",
                qb.getPassengerDetailsList()
            )
        }
        if (qb.getSearchInfo() != null) {
            qb.getSearchInfo()!!.putSerializable("fareDetails", qb.getFareDetails())
        }
        if (qb.getSearchInfo() != null) {
            qb.getSearchInfo()!!.putSerializable("rtnFareDetails", qb.getRtnFareDetails())
        }

        val intent = Intent(activity, ABFinalPaymentFragment::class.java)
        intent.putExtra("isFromAlternateRouteCrossSell", qb.isFromAlternateRouteCrossSell())
        intent.putExtra("isFromAlternateDateCrossSell", qb.isFromAlternateDateCrossSell())
        intent.putExtra("rb_source", viewModel.getRbSource())
        intent.putExtra("passengerMobile", qb.getPassengerMobile())
        intent.putExtra("passengerEmail", qb.getPassengerEmail())
        intent.putExtra("upiRedirection", qb.getUpiRedirection() as Serializable?)
        intent.putExtra("finalPaymentAmount", qb.getFinalPaymentAmount())
        intent.putExtra("offersList", qb.getOffersList())
        intent.putExtra("addressData", qb.getAddressData())
        intent.putExtra("companyNameData", qb.getCompanyNameData())
        intent.putExtra("registrationNumberData", qb.getRegistrationNumberData())
        intent.putExtra("offerSelectedPos", qb.getOfferSelectedPos())
        intent.putExtra("abCouponRequest", qb.getAbCouponRequest())
        intent.putExtra("isCredEligible", qb.isCredEligible())
        intent.putExtra("ttdDharshanREquestForBooking", qb.getTtdDharshanREquestForBooking())
        intent.putExtra("darshanDate", qb.getDarshanDate())
        intent.putExtra("passengers", qb.getPassengers())
        intent.putExtra("isCredInitiated", qb.isCredInitiated())
        intent.putExtra("upiTxnString", qb.getUpiTxnString())
        intent.putExtra("isFirstPurchase", resumeBookingData.isFirstBooking)
        intent.putExtra("abhiCashApplied", resumeBookingData.abhiCashApplied)
        intent.putExtra("appliedBackCouponText", resumeBookingData.couponText)
        intent.putExtra("appliedTotalFareWithDiscount", resumeBookingData.totalAmount)
        intent.putExtra("appliedStrikeOffFare", resumeBookingData.strikeAmount)
        intent.putExtra("appliedBackCouponCode", resumeBookingData.backCouponCode)
        intent.putExtra("appliedBackCouponCodeType", resumeBookingData.backCouponCodeType)
        intent.putExtra(
            "appliedBackCouponDataModel",
            resumeBookingData.transactionAbortCouponDataModel
        )
        // The order id saved at seat block on the quick-booking object wins; the resume-booking
        // copy is used only when that one is null.
        intent.putExtra(
            "orderIdAtSeatBlock",
            if (qb.getOrderIdAtSeatBlock() != null) qb.getOrderIdAtSeatBlock() else resumeBookingData.orderIdAtSeatBlock
        )
        intent.putExtra("onwardTicketKeyAtSeatBlock", qb.getOnwardTicketKeyAtSeatBlock())
        intent.putExtra("returnTicketKeyAtSeatBlock", qb.getReturnTicketKeyAtSeatBlock())
        intent.putExtra("blockOffers", qb.getBlockOffers())
        intent.putExtra("fromQuickBooking", true)
        // The remaining payment timer is sent as a decimal string of milliseconds; for example,
        // 90000 becomes "90000".
        intent.putExtra(
            "timerFromQuickBooking",
            ResumeBookingUtils.getPaymentTimerRemainingMillis().toString() + ""
        )
        intent.putExtra("onCouponValidateResponse", qb.getOnCouponValidateResponse())
        intent.putExtra("searchInfo", qb.getSearchInfo())
        // A registered result launcher is used when present so the caller can receive the result;
        // otherwise the Intent is started without a result.
        if (uiModel.resumeBookingPaymentScreenNavigationResult != null) {
            if (uiModel.resumeBookingPaymentScreenNavigationResult != null) uiModel.resumeBookingPaymentScreenNavigationResult!!.launch(
                intent
            )
        } else {
            startActivity(intent)
        }
    }
    /**
     * The list is created anew on each call, so calling this twice does not add duplicates; it
     * always holds exactly three enabled, non-beta entries.
     */
    private fun populateOtherBusinessOptions() {
        uiModel.otherBusinessOptionList = ArrayList()
        val hotel = OtherBusinessOptions()
        hotel.isBeta = 0
        hotel.title = getString(R.string.hotels_tab)
        hotel.id = 1
        hotel.pos = 1
        hotel.isEnable = true
        uiModel.otherBusinessOptionList!!.add(hotel)

        val rental = OtherBusinessOptions()
        rental.isBeta = 0
        rental.title = getString(R.string.rentals_tab)
        rental.id = 2
        rental.pos = 2
        rental.isEnable = true
        uiModel.otherBusinessOptionList!!.add(rental)

        val train = OtherBusinessOptions()
        train.isBeta = 0
        train.title = getString(R.string.trains_tab)
        // The ids run 1, 2, 4, and pos mirrors each id, so the list order follows the ids.
        train.id = 4
        train.pos = 4
        train.isEnable = true
        uiModel.otherBusinessOptionList!!.add(train)


    }

    /**
     * A null resumeBookingData does nothing. Otherwise it either fills and submits the search
     * form, or opens a landing-page route through the deep-link handler.
     */
    private fun openResumeRoute(resumeBookingData: ABResumeBookingData?, openSearchResults: Boolean) {
        if (resumeBookingData != null) {
            if (openSearchResults) {
                val sourceName = resumeBookingData.sourceName
                val sourceId = resumeBookingData.sourceId
                val destinationName = resumeBookingData.destinationName
                val destinationId = resumeBookingData.destinationId
                // The final true marks the search as coming from resume booking.
                applyRouteSelection(sourceName, destinationName, sourceId, destinationId, resumeBookingData.jDate, true)
            } else {
                val sourceName = resumeBookingData.sourceName
                val sourceId = resumeBookingData.sourceId
                val destinationName = resumeBookingData.destinationName
                // route_id joins the lowercased names with the ids; source "Alpha" with id 7 and
                // destination "Beta" with id 9 gives "alpha-7-beta-9". A null name appears as
                // "null".
                val message =
                    "https://www.tripbooking.example/landingpage?route_id=" + sourceName?.lowercase(Locale.ROOT) + "-" + sourceId + "-" + destinationName?.lowercase(
                        Locale.ROOT
                    ) + "-" + resumeBookingData.destinationId + "&jdate=" + resumeBookingData.jDate + "&service_key=" + resumeBookingData.serviceKey + "&fromResumeBooking=1"
                val fragmentActivity = activity
                // When the fragment is detached or no handler instance exists, the route is
                // silently dropped.
                if (fragmentActivity != null) {
                    val instance = DeepLinkHandler.Companion.getInstance()
                    if (instance != null) {
                        instance.handleDeepLink(Uri.parse(message), message, fragmentActivity, null, false)
                    }
                }
            }
        }
    }

    /**
     * The section shows only when the model exists, the user is logged in, enable is "1" and show
     * is "0" or "2". For example, enable "1" with show "1" hides it.
     */
    private fun updateGamificationBanner() {
        val abhiWinModel = AppPreferences.getInstance().abhiWinModel
        if (abhiWinModel != null && AppPreferences.getInstance()
                .getIsLoggedIn() && abhiWinModel.enable != null && abhiWinModel.enable.equals(
                "1",
                ignoreCase = true
            ) && abhiWinModel.show != null && (abhiWinModel.show.equals(
                "0",
                ignoreCase = true
            ) || abhiWinModel.show.equals("2", ignoreCase = true))
        ) {
            dataBinding.bottomLinearLayout.setVisibility(View.VISIBLE)
            // The image load starts only when imgUrl is not the empty string, with the shimmer
            // made visible first as a placeholder; exceptions thrown during the load call are
            // printed and ignored.
            if (abhiWinModel.enable != null && !abhiWinModel.imgUrl.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                try {
                    dataBinding.gamificationShimmerLayout.setVisibility(View.VISIBLE)
                    loadBannerImage(
                        abhiWinModel.imgUrl,
                        dataBinding.gamificationBanner,
                        dataBinding.gamificationShimmerLayout
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            dataBinding.bottomLinearLayout.setVisibility(View.GONE)
        }
    }
    /**
     * Writes the route into the form fields, uiModel and the view model's search data, then
     * submits the search.
     */
    private fun applyRouteSelection(sourceName: String?, destinationName: String?, sourceId: String?, destinationId: String?, jDate: String?, navigateToSearch: Boolean) {
        dataBinding.includedSectionBinding.sourceTextView.setText(sourceName)
        dataBinding.includedSectionBinding.destinationTextView.setText(destinationName)
        uiModel.source = sourceName
        uiModel.destination = destinationName
        uiModel.destinationId = destinationId
        uiModel.sourceId = sourceId
        dataBinding.includedSectionBinding.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
        dataBinding.includedSectionBinding.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))
        // The search data is created on first use, so a later search reuses the same object.
        if (viewModel.abSearchData == null) viewModel.abSearchData = ABSearchData()
        viewModel.abSearchData!!.sourceName = uiModel.source
        viewModel.abSearchData!!.destinationName = uiModel.destination
        viewModel.abSearchData!!.sourceId = uiModel.sourceId
        viewModel.abSearchData!!.destinationId = uiModel.destinationId
        // The date is stored in preferences and read back, so the search data and the date display
        // both get whatever value preferences hold.
        AppPreferences.getInstance().setJDate(jDate)
        viewModel.abSearchData!!.jDate = AppPreferences.getInstance().jDate
        updateDateDisplay(AppPreferences.getInstance().jDate)
        // performClick runs the search button's listener synchronously, after all route and date
        // fields above are written.
        uiModel.fromResumeBooking = navigateToSearch
        dataBinding.includedSectionBinding.searchButton.performClick()
    }

    /**
     * Acts only on RESULT_OK with the "triggerResumeBooking" extra set to true; in that case it
     * resumes the fragment passed in, using the stored resume-booking data.
     */
    private fun onResumeBookingResult(data: ABMainFragment, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null && result.data!!.getBooleanExtra("triggerResumeBooking", false)) {
                val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
                data.resumeBooking(resumeBookingData)
            }
        }
    }
    /**
     * The Intent is built from the passed fragment's activity and started through that same
     * fragment.
     */
    private fun onOffersClick(context: ABMainFragment, view: View) {
        val intent = Intent(context.activity, ABOffersActivity::class.java)
        context.startActivity(intent)
    }
    /**
     * Releases the permission handler before recording the "no" choice.
     */
    private fun onPopupClick() {
        getPermissionHandler().cancelRequest()
        getPermissionHandler().dispose()
        viewModel.setSelectionOption("no")
        // The location permission flag is set only when the popup came from an origin containing
        // "app install"; the tracking event is sent in every case.
        if (viewModel.popupOrigin.contains("app install")) {
            AppPreferences.getInstance().setLocationPermissionFlag(true)
        }
        viewModel.trackTripEvent("os_popup_click", null)
    }


}
