/*
 * Drives the bus-search home screen: it takes calendar date clicks for onward and return journeys,
 * rebuilds or clears the search state from a Bundle, and renders the chosen journey date into day,
 * weekday and month-year labels. State is split across three places: the query in
 * viewModel.abSearchData, screen fields in uiModel, and the journey and return dates held by the
 * AppPreferences singleton. The date handlers write the journey date to AppPreferences first and
 * then copy it into abSearchData. restoreFromBundle and updateDateDisplay both read the lateinit
 * dataBinding and viewModel, so those must be assigned before either runs.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One instance serves as click, item-click, hire-bus-action and connectivity listener, so
 * callbacks from all those sources share the fields below.
 */
class ABMainFragment : Fragment(), View.OnClickListener, ItemClickListener,
    HireBusActionListener, InternetAvailabilityListener {

    /**
     * Lateinit: reading it before assignment throws UninitializedPropertyAccessException, and the
     * reset branch of restoreFromBundle and updateDateDisplay both read it.
     */
    private lateinit var dataBinding: HomeScreenBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    /**
     * Starts as "homepage"; updateDateDisplay switches it to "booking_success_return" when it runs
     * the book-return flow.
     */
    private var currentScreen: String = "homepage"
    /**
     * Evaluated once at construction and tri-state: true when the preference reports a connection,
     * otherwise null, never false at start.
     */
    private var internetAvailable: Boolean? = if (AppPreferences.getInstance().isNetworkConnected) true else null

    /** This method is used for handling the date switching action in the calendar view.
     * It takes the date list of the month, the clicked date position and a
     * boolean which is saying that the click method is from return date selection or not.
     */
    override fun onDateSelected(dateList: ArrayList<DateDataModel>, position: Int, isReturn: Boolean) {
        // Onward click: the journey date is chosen here and pushed into the search data.
        if (!isReturn) {
            uiModel.dateList = dateList
            val abSearchData = viewModel.abSearchData
            // If the search data already has both a non-empty journey date and a non-empty return
            // date, the stored preference jDate is kept and tracked as "JDate6"; otherwise the
            // clicked entry's mmddyyyy becomes the journey date, tracked as "JDate9".
            if (abSearchData?.jDate != null && abSearchData.rdate != null && abSearchData.jDate?.isNotEmpty() == true && abSearchData.rdate?.isNotEmpty() == true) {
                val jDate = AppPreferences.getInstance().jDate
                AppPreferences.getInstance().jDate = jDate
                AppPreferences.getInstance().trackEvent("JDate6", jDate)
            } else {
                // position must be a valid index into the list just stored, or this throws.
                AppPreferences.getInstance().jDate = uiModel.dateList!![position].mmddyyyy
                AppPreferences.getInstance().trackEvent("JDate9", AppPreferences.getInstance().jDate)
            }
            // Search data is only updated when it already exists; unlike onDateTagSelected, this
            // method does not create it.
            if (viewModel.abSearchData != null) {
                viewModel.abSearchData?.jDate = AppPreferences.getInstance().jDate
                viewModel.abSearchData?.sourceId = uiModel.sourceId
                viewModel.abSearchData?.destinationId = uiModel.destinationId
            }
            // An empty list skips the month label refresh but keeps the date already written
            // above.
            if (uiModel.dateList != null && uiModel.dateList!!.isNotEmpty()) {
                updateMonthLabels(uiModel.dateList!!, false)
            }
        } else {
            // A return-date click only stores its list; no date or search field changes.
            uiModel.otherDateList = dateList
        }
    }

    override fun onDateTagSelected(view: View, dateList: ArrayList<DateDataModel>, position: Int, isReturn: Boolean) {
        if (!isReturn) {
            uiModel.dateList = dateList
            // The view tag must hold an integer string, or toInt throws NumberFormatException.
            val goTag = view.tag.toString().toInt()
            // Example: tag "3" with position 3 refreshes the labels, creates search data if
            // missing and refreshes the other dates; tag "3" with position 5 skips all of that and
            // only the tracking below can run.
            if (goTag == position) {
                if (uiModel.dateList != null && uiModel.dateList!!.isNotEmpty()) {
                    updateMonthLabels(uiModel.dateList!!, false)
                }
                // Search data is created here, seeded with the journey date held in preferences.
                if (viewModel.abSearchData == null) {
                    viewModel.abSearchData = ABSearchData()
                    viewModel.abSearchData?.jDate = AppPreferences.getInstance().jDate
                }
                refreshOtherDates()
            }
            // If the tag did not match the position and abSearchData was never created, no event
            // is tracked.
            if (viewModel.abSearchData?.jDate != null) {
                trackEvent("bus_home_departure_date")
            }
        } else {
            uiModel.otherDateList = dateList
            // The return date is applied only when the helper returns zero or more for the stored
            // jDate and rDate, so a count of 0 is accepted.
            val daysBetweenDates = AppPreferences.getInstance().daysBetweenDates(AppPreferences.getInstance().jDate, AppPreferences.getInstance().rDate)
            if (daysBetweenDates >= 0L) {
                viewModel.abSearchData?.apply {
                    // The return index comes from the view tag, not from position; position is
                    // used only for showMonthYear.
                    val returnPosition = view.tag.toString().toInt()
                    rdate = dateList[returnPosition].mmddyyyy
                }
                // Set even when abSearchData is null, because apply on a null receiver is simply
                // skipped.
                uiModel._returnDateSelected = true

                showMonthYear(position, true)
            }
            // This checks only that rdate is non-null, so it can fire with an earlier rdate even
            // when the day check above failed.
            if (viewModel.abSearchData?.rdate != null) {
                trackEvent("bus_home_return_date")
            }
        }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun restoreFromBundle(bundle: Bundle?) {
        // A missing bundle or key yields 0; any non-zero value takes the reset branch.
        val clearStations = bundle?.getInt("clearStations", 0) ?: 0

        if (bundle != null && clearStations == 0) {
            // Casts are nullable, so a missing key gives null, but a value of another type throws
            // ClassCastException.
            viewModel.abSearchData = bundle.getSerializable("searchBundle") as ABSearchData?
            uiModel.abHireBusSearchBundle = bundle.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?
            uiModel.fromBookAgain = bundle.getString(getString(R.string.bookagain))
            uiModel.fromBookReturn = bundle.getString(getString(R.string.bookreturn))
            uiModel.fromSearchPageOrigin = bundle.getString("fromSearchPageOrigin")
            uiModel.fromHotelBooking = bundle.getString(getString(R.string.is_from_hotel))
            uiModel.fromHireBusBooking = bundle.getString(getString(R.string.is_from_hirebus))
            uiModel.fromTrainBooking = bundle.getString(getString(R.string.is_from_train))
            uiModel.fromStationName = bundle.getString("fromStationName")
            uiModel.toStationName = bundle.getString("toStationName")
            uiModel.fromStationCode = bundle.getString("fromStationCode")
            uiModel.toStationCode = bundle.getString("toStationCode")
            uiModel.fromStationKey = bundle.getString("fromStationKey")
            uiModel.toStationKey = bundle.getString("toStationKey")
            uiModel.isRentalsEnabled = bundle.getBoolean("isRentalsEnabled")
            uiModel.offerData = bundle.getString("pp")
            // Links the onward-journey holder to the restored query; if
            // onwardReturnJourneySearchData is null, both assignments are skipped.
            uiModel.onwardReturnJourneySearchData?.onwardJourneyAbSearchData = viewModel.abSearchData
            uiModel.onwardReturnJourneySearchData?.origin = "homepage"
            uiModel.failure = bundle.getString("failure")
            uiModel.onwardReturn = bundle.getString("onwardReturn")
            uiModel.abInitialFlagsModel = bundle.getSerializable("abInitialFlagsModel") as ABInitialFlagsModel?
            uiModel.abInitiateAppResponse = bundle.getSerializable("abInitiateAppResponse") as ABInitiateAppResponse?
            updateReturnDate()
            updateReturnJourneyVisibility()
            uiModel.popularCitiesList = bundle.getStringArrayList("popularCities")
            uiModel.recentlySearchedCitiesList = bundle.getStringArrayList("searchedCities")
            // Only a complete query (source id, destination id and journey date) is pushed to the
            // screen; otherwise it is replaced by empty search data with blank station names.
            if (viewModel.abSearchData?.sourceId != null && viewModel.abSearchData?.destinationId != null && viewModel.abSearchData?.jDate != null) {
                uiModel.selectedCompleteDateString = viewModel.abSearchData?.jDate
                populateSearchData(viewModel.abSearchData)
            } else {
                viewModel.abSearchData = ABSearchData()
                viewModel.abSearchData?.destinationName = ""
                viewModel.abSearchData?.sourceName = ""
            }
            // Reads from uiModel.bundle, not the bundle parameter, and throws if uiModel.bundle is
            // null.
            uiModel.hasNotification = uiModel.bundle!!.getBoolean("hasNotification")
            bundle.getBoolean("isUserLoggedIn")
        } else {
            // Reset branch: every search and station field is nulled, then the prompts are
            // restored and the clear buttons hidden.
            viewModel.abSearchData = null
            uiModel.abHireBusSearchBundle = null
            uiModel.fromBookAgain = null
            uiModel.fromBookReturn = null
            uiModel.fromSearchPageOrigin = null
            uiModel.fromHotelBooking = null
            uiModel.fromHireBusBooking = null
            uiModel.fromTrainBooking = null
            uiModel.fromStationName = null
            uiModel.toStationName = null
            uiModel.fromStationCode = null
            uiModel.toStationCode = null
            uiModel.fromStationKey = null
            uiModel.toStationKey = null
            uiModel.source = null
            uiModel.sourceId = null
            uiModel.stateName = null
            uiModel.stateCode = null
            uiModel.stateDestinationName = null
            uiModel.stateDestinationCode = null
            uiModel.destinationId = null
            uiModel.destination = null
            // Receives null, since abSearchData was nulled above.
            uiModel.onwardReturnJourneySearchData?.onwardJourneyAbSearchData = viewModel.abSearchData
            uiModel.onwardReturnJourneySearchData?.origin = "homepage"
            uiModel.failure = null
            uiModel.onwardReturn = null
            uiModel.abInitialFlagsModel = null
            uiModel.abInitiateAppResponse = null
            uiModel.recentlySearchedCitiesList = null
            uiModel.popularCitiesList = null
            uiModel.selectedCompleteDateString = null
            dataBinding.includedSectionBinding.sourceTextView.text = resources.getText(R.string.source_prompt)
            // getColor(int) is the deprecated overload covered by the method's DEPRECATION
            // suppression.
            dataBinding.includedSectionBinding.sourceTextView.setTextColor(resources.getColor(R.color.colorFillSecondary))
            dataBinding.includedSectionBinding.sourceClearImageView.visibility = View.GONE
            dataBinding.includedSectionBinding.destinationTextView.text = resources.getText(R.string.destination_prompt)
            dataBinding.includedSectionBinding.destinationTextView.setTextColor(resources.getColor(R.color.colorFillSecondary))
            dataBinding.includedSectionBinding.destinationClearImageView.visibility = View.GONE
            // Redraws the date labels from uiModel.dateString after the reset.
            updateDateDisplay(uiModel.dateString)
        }
        // Runs on both branches.
        reloadData()
    }

    // this fun is used to update the date display logic
    fun updateDateDisplay(dateString: String?) {
        // A null dateString leaves every label and field unchanged.
        if (dateString != null) {
            var date = dateString
            // Book-return flow: the journey date moves one day past the stored jDate, and
            // fromBookReturn is cleared so the shift happens only once per flag.
            if (uiModel.fromBookReturn != null && uiModel.fromBookReturn.equals(getString(R.string.bookreturn), ignoreCase = true)) {
                try {
                    val returnDate = AppPreferences.getInstance().addDaysToDate(AppPreferences.getInstance().jDate, 1)
                    AppPreferences.getInstance().jDate = returnDate
                    viewModel.abSearchData?.jDate = AppPreferences.getInstance().jDate
                    selectDate(returnDate)
                    date = returnDate
                    currentScreen = "booking_success_return"
                    uiModel.fromBookReturn = null
                    // Triggers the date container's click listener programmatically.
                    dataBinding.includedSectionBinding.dateContainerView.performClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            uiModel.selectedDateString = date
            uiModel.dateValidation = true
            // The input is parsed as yyyy-MM-dd and reformatted as yyyy-MMM-dd, giving year,
            // English month abbreviation and day; for example, a day of 05 in March becomes
            // "…-Mar-05", shown as "05" and "Mar" plus the year.
            uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            try {
                @Suppress("DEPRECATION")
                uiModel.calendar!!.time = uiModel.dateFormat!!.parse(date)
                // The yy-MMMM-dd round trip yields the Date used only for the weekday name;
                // currentDateString holds that form until the second block overwrites it.
                uiModel.dateFormat = SimpleDateFormat("yy-MMMM-dd", Locale.US)
                val selectedDate = uiModel.dateFormat!!.parse(uiModel.dateFormat!!.format(uiModel.calendar!!.time))
                uiModel.currentDateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
                uiModel.dateFormat = SimpleDateFormat("yyyy-MMM-dd", Locale.US)
                uiModel.selectedDateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
                uiModel.dateFormat = SimpleDateFormat("EEEE", Locale.US)
                uiModel.weekdayString = uiModel.dateFormat!!.format(selectedDate)
                // Splitting on "-" is safe to index because Locale.US month abbreviations contain
                // no hyphen, giving exactly three parts.
                val dates = uiModel.selectedDateString!!.split("-").toTypedArray()
                dataBinding.includedSectionBinding.dayTextView.text = dates[2]
                dataBinding.includedSectionBinding.weekdayTextView.text = "${uiModel.weekdayString},"
                dataBinding.includedSectionBinding.monthYearTextView.text = "${dates[1]} ${dates[0]}"
                dataBinding.includedSectionBinding.dayTextView.invalidate()
                dataBinding.includedSectionBinding.weekdayTextView.invalidate()
                dataBinding.includedSectionBinding.monthYearTextView.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The second pass turns the display form back into yyyy-MM-dd and sets
            // currentDateString and selectedDateString to the same value.
            uiModel.dateFormat = SimpleDateFormat("yyyy-MMM-dd", Locale.US)
            try {
                @Suppress("DEPRECATION")
                uiModel.calendar!!.time = uiModel.dateFormat!!.parse(uiModel.selectedDateString)
                uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                uiModel.currentDateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
                uiModel.selectedDateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; reading it before any assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var TAG: String
    }
}
