/*
 * A home-screen fragment that keeps its view model, a uiModel and the bound views in step. It
 * fills source, destination and journey date from search data, and checks a picked date against
 * the stored current year, month and day before running the search checks. It also shows or hides
 * the return-journey section from string flags and swaps the page listener on the games pager.
 * onInternetStatusChanged runs the start-up network calls once, and only if no connection was seen
 * when the fragment was created. Snackbars appear only while the fragment is added and has a view,
 * and dataBinding and viewModel must be assigned before any method that uses them is called.
 */
package com.zensavel.mobile.fragments

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.adapter.DateListAdapter
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.ConnectivityMonitor
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import com.google.android.material.snackbar.Snackbar
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ABMainFragment : Fragment(), View.OnClickListener, ItemClickListener, HireBusActionListener, InternetAvailabilityListener {
    /**
     * Holds the flag passed to the most recent setupDashboard call.
     */
    private var isRefreshing = false
    /**
     * Kept so that setupDashboard can remove the previous listener before adding a new one.
     * Without it, each call would stack another listener on the pager, and all of them would fire
     * on every page change.
     */
    private var gamesPageChangeListener: ViewPager.OnPageChangeListener? = null
    lateinit var permissionHandler: PermissionHandler
    private lateinit var dataBinding: HomeScreenBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    var currentScreen = "homepage"
    // Set only when the network was already available when the fragment was created
    private var internetAvailable: Boolean? =AppPreferences.getInstance().isNetworkConnected().takeIf { it }

    /**
     * Moves the bound scroll view to its top-left origin.
     */
    fun scrollToTop() {
        dataBinding.scrollView.scrollTo(0, 0)
    }

    /**
     * Rebuilds the date list from the stored journey date up to uiModel's future date. The list
     * goes to the date adapter only if an adapter is set and already has items, so an empty
     * adapter stays empty. highlightDate("") runs whenever the list is non-null, whether or not
     * the adapter was updated.
     */
    fun refreshOtherDates() {
        uiModel.setOtherDateList(viewModel.getDatesBetween(AppPreferences.getInstance().jDate, uiModel.getFutureFormattedDate()))

        val adapter = dataBinding.includedSectionBinding.dateRecyclerView.adapter
        if (adapter != null) {
            // This cast throws if the recycler view holds any other adapter type.
            val dateAdapter = adapter as DateListAdapter
            if (dateAdapter.hasItems() && uiModel.getOtherDateList() != null) {
                dateAdapter.addItems(uiModel.getOtherDateList()!!)
            }
        }
        if (uiModel.getOtherDateList() != null) {
            highlightDate("")
        }
    }

    fun updateCalendarOrigin(calendarOrigin: String) {
        viewModel.setCalendarOrigin(calendarOrigin)
    }

    /**
     * A null argument does nothing. Otherwise the IDs are copied as they are, the four state
     * fields fall back to an empty string, and the source and destination names are applied only
     * when they are non-empty.
     */
    fun populateSearchData(searchData: ABSearchData?) {
        if (searchData != null) {
            viewModel.abSearchData = searchData

            uiModel.setSourceId(viewModel.abSearchData?.sourceId)
            uiModel.setDestinationId(viewModel.abSearchData?.destinationId)
            uiModel.setStateName(viewModel.abSearchData?.stateName ?: "")
            uiModel.setStateCode(viewModel.abSearchData?.stateCode ?: "")
            uiModel.setStateDestinationName(
                viewModel.abSearchData?.stateDestinationName ?: ""
            )
            uiModel.setStateDestinationCode(
                viewModel.abSearchData?.stateDestinationCode ?: ""
            )
            // The null check comes first, so a null or empty name leaves the view's current text
            // and indicator untouched.
            if (viewModel.abSearchData?.sourceName != null && !viewModel.abSearchData?.sourceName.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                uiModel.setSource(viewModel.abSearchData?.sourceName)
                dataBinding.includedSectionBinding.sourceTextView.text = viewModel.abSearchData?.sourceName
                // The text colour change and the visible indicator together mark the field as
                // chosen.
                dataBinding.includedSectionBinding.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                dataBinding.includedSectionBinding.sourceTextView.invalidate()
                dataBinding.includedSectionBinding.sourceSelectedIndicator.visibility = View.VISIBLE
                dataBinding.includedSectionBinding.sourceSelectedIndicator.invalidate()
            }
            if (viewModel.abSearchData?.destinationName != null && !viewModel.abSearchData?.destinationName.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                uiModel.setDestination(viewModel.abSearchData?.destinationName)
                dataBinding.includedSectionBinding.destinationTextView.text = viewModel.abSearchData?.destinationName
                dataBinding.includedSectionBinding.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))
                dataBinding.includedSectionBinding.destinationTextView.invalidate()
                dataBinding.includedSectionBinding.destinationSelectedIndicator.visibility = View.VISIBLE
                dataBinding.includedSectionBinding.destinationSelectedIndicator.invalidate()
            }
            // A stored journey date takes precedence over uiModel's own date string for both the
            // selection and the display.
            if (AppPreferences.getInstance().jDate != null) {
                uiModel.setSelectedCompleteDateString(AppPreferences.getInstance().jDate)
                updateDateDisplay(AppPreferences.getInstance().jDate)
            } else {
                updateDateDisplay(uiModel.getDateString())
            }
        }
    }

    /**
     * The calendar is pushed to the view model before loadTrips runs.
     */
    fun reloadData() {
        pushCalendarToViewModel()
        viewModel.loadTrips()
    }
    /**
     * Expects the form year-month-day split on "-". Too few parts or non-numeric parts throw, and
     * the outer catch only logs, so nothing after the failing step runs. A null argument does
     * nothing. For example, with stored month 5 and day 10 in the same year, month 5 day 9 is
     * rejected, and month 6 day 1 is accepted twice: once at the month check and again in the
     * final else, so updateDateDisplay runs twice.
     */
    fun validateSelectedDate(selectedDate: String?) {
        if (selectedDate != null) {
            try {
                val date = selectedDate.split("-").toTypedArray()
                val selectedYear: Int = date[0].toInt()
                val selectedMonth: Int = date[1].toInt()
                val selectedDay: Int = date[2].toInt()
                if (selectedYear > uiModel.getMYear()) {
                    uiModel.setDateValidation(true)
                    uiModel.setSelectedCompleteDateString(selectedDate)
                    updateDateDisplay(selectedDate)
                }
                // The month is compared only within the stored year.
                if (selectedMonth > uiModel.getMMonth() && selectedYear == uiModel.getMYear()) {
                    uiModel.setDateValidation(true)
                    uiModel.setSelectedCompleteDateString(selectedDate)
                    updateDateDisplay(selectedDate)
                }
                // Rejection happens when the date is earlier than the current day. Any
                // other date takes the accepting branch, even when one of the earlier checks
                // already accepted it.
                if (selectedYear < uiModel.getMYear() || (selectedYear == uiModel.getMYear() && (selectedMonth < uiModel.getMMonth() || (selectedMonth == uiModel.getMMonth() && selectedDay < uiModel.getMDay())))) {
                    uiModel.setDateValidation(false)
                } else {
                    uiModel.setDateValidation(true)
                    uiModel.setSelectedCompleteDateString(selectedDate)
                    updateDateDisplay(selectedDate)
                    try {
                        // A null calendar throws here and is caught by the outer catch. A
                        // ParseException is only logged, so the date string keeps its previous
                        // value, and that value is still written to jDate below.
                        uiModel.getCalendar()!!.setTime(
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.US
                            ).parse(selectedDate)
                        )
                        uiModel.setDateFormat(SimpleDateFormat("yyyy-MM-dd", Locale.US))
                        uiModel.setDateString(uiModel.getDateFormat()!!.format(uiModel.getCalendar()!!.getTime()))
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    // A null abSearchData throws here, and the outer catch then skips the snackbar
                    // and search steps that follow.
                    viewModel.abSearchData!!.jDate = uiModel.getDateString()
                }
                // The checks run in a fixed order: invalid date, then connectivity, then the four
                // validators, which short-circuit. The search flag is set and the message cleared
                // only when all four pass. handleSearchResult runs either way with whatever
                // validation message is current.
                if (!uiModel.getDateValidation()) {
                    showInvalidDateSnackbar()
                } else if (!AppPreferences.getInstance().isNetworkConnected()) {
                    showSnackbar("You are not connected to internet")
                } else {
                    if (validateSource() && validateDestination() && validateSourceAndDestination() && validateDates()) {
                        uiModel.setSearch(true)
                        uiModel.setValidationMessage("")
                    }
                    handleSearchResult(uiModel.getValidationMessage())
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Each call replaces the page listener on the games pager. Only the page index is
     * recorded.
     */
    fun setupDashboard(refresh: Boolean) {
        // Banners are shown only while the fragment is attached to an activity.
        isRefreshing = refresh
        if (activity != null) {
            showBanners(uiModel.getCompleteOfferList())
        }
        // Detaches the listener from the previous call before a new one replaces it.
        gamesPageChangeListener?.let { dataBinding.gamesViewPager.removeOnPageChangeListener(it) }
        gamesPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                uiModel.setGamesCurrentPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        dataBinding.gamesViewPager.addOnPageChangeListener(gamesPageChangeListener!!)
    }
    fun onRetry() {
        reloadData()
    }
    /**
     * Nothing is shown if the message is null, the view is gone or the fragment is not added. The
     * Ok action hands both the snackbar and the tapped view to dismissSnackbar.
     */
    fun showSnackbar(message: String?) {
        if (message != null && view != null && isAdded) {
            val snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG)
            snackbar.setAction(
                "Ok"
            ) { actionView -> dismissSnackbar(snackbar, actionView) }
            snackbar.setActionTextColor(Color.RED)
            val snackbarView: View = snackbar.getView()
            snackbarView.setBackgroundColor(Color.DKGRAY)
            // Looks up the snackbar's own text view by its framework id so the message can be
            // drawn in yellow on dark gray, with a red action.
            val textView =
                snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(Color.YELLOW)
            snackbar.show()
        }
    }


    /**
     * Each flag is a string. For isReturnEnabled, null or empty hides the section, "0" hides it,
     * "1" shows it, and any other value returns and leaves visibility unchanged. For
     * isReturnExpand, "1" expands the return date without the add icon, any other non-empty value
     * collapses it and shows ic_add, and null or empty changes nothing. Any exception is logged
     * and ignored.
     */
    fun updateReturnJourneyVisibility() {
        try {
            if (uiModel.abInitialFlagsModel == null || uiModel.abInitialFlagsModel
                    ?.getIsReturnEnabled() == null || !(uiModel.abInitialFlagsModel
                    ?.getIsReturnEnabled()!!.length > 0)
            ) {
                dataBinding.includedSectionBinding.returnJourneyLayout.setVisibility(View.GONE)
                return
            }
            if (uiModel.abInitialFlagsModel?.getIsReturnEnabled()
                    .equals("0", ignoreCase = true)
            ) {
                dataBinding.includedSectionBinding.returnJourneyLayout.setVisibility(View.GONE)
                return
            } else if (uiModel.abInitialFlagsModel?.getIsReturnEnabled()
                    .equals("1", ignoreCase = true)
            ) {
                dataBinding.includedSectionBinding.returnJourneyLayout.setVisibility(View.VISIBLE)
            } else {
                return
            }
            if (uiModel.abInitialFlagsModel == null || uiModel.abInitialFlagsModel
                    ?.getIsReturnExpand() == null || !(uiModel.abInitialFlagsModel
                    ?.getIsReturnExpand()!!.isNotEmpty())
            ) {
                return
            }
            if (uiModel.abInitialFlagsModel?.getIsReturnExpand()
                    .equals("1", ignoreCase = true)
            ) {
                dataBinding.includedSectionBinding.returnDateLayout.setVisibility(View.VISIBLE)
                dataBinding.includedSectionBinding.returnJourneyTextView.setText(resources.getString(R.string.return_journy))
                dataBinding.includedSectionBinding.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                // Padding is in pixels and applies to the left edge only, once the leading icon
                // has been removed.
                dataBinding.includedSectionBinding.returnJourneyTextView.setPadding(8, 0, 0, 0)
                dataBinding.includedSectionBinding.returnDateDivider.setVisibility(android.view.View.VISIBLE)
            } else {
                dataBinding.includedSectionBinding.returnDateLayout.setVisibility(View.GONE)
                dataBinding.includedSectionBinding.returnDateDivider.setVisibility(android.view.View.GONE)
                dataBinding.includedSectionBinding.returnJourneyTextView.setText(resources.getString(R.string.return_journy))
                dataBinding.includedSectionBinding.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_add,
                    0,
                    0,
                    0
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onInternetStatusChanged(isConnected: Boolean) {
        // Both branches require internetAvailable to be null. The first connected event sets it to
        // true, so every later event, whether connect or disconnect, is ignored. Until then, each
        // disconnect event shows a snackbar.
        if (internetAvailable == null && isConnected) {
            internetAvailable= isConnected
            // The nullable cast gives null when the fragment has no activity, and the initiate
            // call is then skipped.
            val mainActivity = activity as ABMainActivity?
            if (mainActivity != null) {
                mainActivity.getViewModel()?.makeSSinitiateCall()
            }
            viewModel.callGetAllOffersApi()
            // The monitor is reset after the start-up calls are made.
            ConnectivityMonitor.getInstance().reset()
            showSnackbar("Internet Connected")
        } else if (internetAvailable == null) {
            showSnackbar("Internet Disconnected")
        }
    }

    /**
     * A non-empty stored return date expands the return section the same way isReturnExpand "1"
     * does. A null or empty date leaves the section as it is and does not collapse it.
     */
    fun updateReturnDate() {
        if (AppPreferences.getInstance().selectedReturnDate != null && AppPreferences.getInstance().selectedReturnDate.length > 0) {
            dataBinding.includedSectionBinding.returnDateLayout.visibility = View.VISIBLE
            dataBinding.includedSectionBinding.returnJourneyTextView.text = resources.getString(R.string.return_journy)
            dataBinding.includedSectionBinding.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            dataBinding.includedSectionBinding.returnJourneyTextView.setPadding(8, 0, 0, 0)
            dataBinding.includedSectionBinding.returnDateDivider.setVisibility(android.view.View.VISIBLE)
        }
    }
}
