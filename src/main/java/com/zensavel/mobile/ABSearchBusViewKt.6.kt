/*
 * Manages what the bus search results screen shows when results can't be listed, plus a few screen
 * helpers: it resets the travels filter chip, replaces the results list with an error or
 * no-results panel, records the banner strip's measured height, and handles sold-out returns, home
 * navigation and refresh. Both fallback panels reuse the same formInclude widgets (message text,
 * retry button, error image), so whichever of showErrorState and showNoResults ran last sets their
 * text, image and click action. The no-results path also logs an analytics event. That event is
 * built from the view model's search data and the selectedFilters list kept on the activity.
 * Companion helpers take the activity as a parameter and reach its view model, preferences and
 * searchInfo through it.
 */
package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.QuickFilterAdapter
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.HashMap

/**
 * The activity implements many listener interfaces so that adapters, fragments and date pickers
 * can call back into it. Its state fields start out null, empty or false.
 */
class ABSearchBusViewKt : BaseActivity(),
    ItemClickListener, SearchResultListener, SearchResultsListener, DrawerLayout.DrawerListener,
    JourneyDatePickerListener, OfferSelectionListener, CompactModeListener, ActionListener {

    /**
     * Single-method callback; one instance can be kept in actionCallback.
     */
    interface Callback2 {
        fun onAction()
    }

    // Search specific data
    private var searchInfo: Bundle? = null
    private var isBusy = false

    /**
     * Filters currently applied. When the list is non-null, showNoResults joins it into the
     * filters_applied analytics field. When it is null, that field is left out.
     */
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null

    private var actionCallback: Callback2? = null

    // UI Binding via ViewBinding
    private lateinit var binding: ActivityAbSearchBinding

    // UI Components
    private var layoutManager: RecyclerView.LayoutManager? = null

    private var searchId: String? = null

    private var lastRefreshTime: Long = 0
    private var recyclerView: RecyclerView? = null
    private var busListAdapter2: QuickFilterAdapter? = null
    private var hasLoaded = false

    private var destinationCity: String? = null
    private var isUpdated = false

    // Preferences
    private val appPreferences by lazy { UtilsInstanceProvider.instance() }

    // State Data
    private var busList = ArrayList<BusInfoModel>()
    private var filterBanners: List<FilterBannerModel> = ArrayList()

    private var filterList = ArrayList<FilterModel>()
    private var busFilterModels: ArrayList<FilterModel>? = null

    /**
     * Returns the travels filter chip to its unselected look: the count is reset to "0" and
     * hidden, the selected icon is hidden, and the plain filter icon and travels label are shown
     * in the default text colour. The icon drawable is set again so that any earlier icon is
     * replaced.
     */
    private fun resetFilterHeader() {
        binding.filterInclude.travelsCountText.text = "0"
        binding.filterInclude.travelsCountLayout.visibility = View.GONE
        binding.filterInclude.travelsSelectedIcon.visibility = View.GONE
        binding.filterInclude.travelsFilterIcon.visibility = View.VISIBLE
        binding.filterInclude.travelsFilterText.text = getString(R.string.travels)
        binding.filterInclude.travelsFilterText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.filterInclude.travelsFilterIcon.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_filter_bus
            )
        )
    }

    /**
     * A null message returns at once, leaving the current screen untouched. Otherwise it hides the
     * date strip, banners, filter header, min/max filter and results list, shows the error panel,
     * and binds retry to onRetryClick.
     */
    private fun showErrorState(errorMessage: String?) {
        errorMessage ?: return
        dismissProgressDialog()
        binding.formInclude.dateDesignLayout.setVisibleOrGone(false)
        binding.bannersLayout.setVisibleOrGone(false)
        binding.headerInclude.filterMainLayout.setVisibleOrGone(false)
        binding.minMaxFilterLayout.setVisibleOrGone(false)
        binding.bannersRecyclerView.setVisibleOrGone(false)
        binding.extraSpaceAboveBanner.setVisibleOrGone(false)
        binding.extraSpaceBelowBanner.setVisibleOrGone(false)
        binding.busDetailsRVLayout.setVisibleOrGone(false)
        binding.errorLinearLayout.setVisibleOrGone(true)

        binding.noResultsErrorLayout.setVisibleOrGone(false)
        binding.formInclude.primeFailureLayout.setVisibleOrGone(true)

        binding.formInclude.errorMessageText.text = errorMessage
        binding.formInclude.retryButton.setVisibleOrGone(true)
        binding.formInclude.retryButton.text = getString(R.string.home_error)

        binding.formInclude.retryButton.setOnClickListener {
            onRetryClick(it)
        }

        val response = viewModel.getServiceListResponse()

        // The service list response can override the text. When its statusCode equals the string
        // "2", the response message replaces the passed-in text, falling back to error_bus_time if
        // that message is null, and the image keyed "Buses Time" is loaded. A missing response or
        // any other status keeps the passed-in text and loads the "Buses" image.
        if (response?.statusCode != null && response.statusCode == "2") {
            binding.formInclude.errorMessageText.text = response.message ?: getString(R.string.error_bus_time)
            binding.formInclude.retryButton.setVisibleOrGone(true)
            binding.formInclude.retryButton.text = getString(R.string.home_error)
            binding.formInclude.errorImage.visibility = View.VISIBLE
            Picasso.get().load(appPreferences.getErrorDrawable("Buses Time"))
                .into(binding.formInclude.errorImage)
            binding.formInclude.dateDesignLayout.visibility = View.GONE
        } else {
            binding.formInclude.errorImage.visibility = View.VISIBLE
            Picasso.get().load(appPreferences.getErrorDrawable("Buses"))
                .into(binding.formInclude.errorImage)
            binding.formInclude.dateDesignLayout.visibility = View.GONE

        }
    }

    /**
     * A null message returns before the progress dialog is dismissed or any event is sent.
     */
    private fun showNoResults(noResultsMessage: String?, isCashback: Boolean) {
        val con: String? = noResultsMessage ?: return
        dismissProgressDialog()
        val map = HashMap<String, Any?>()
        // This requires getSearchBundle() to be non-null. bus_route is added only when both names
        // are non-null; for example, source "A" and destination "B" give "A-B".
        val source = viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName
        if (source != null) {
            val des = viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName
            if (des != null)
                map["bus_route"] = "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.sourceName}" + "-" + "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.destinationName}"
        }
        // Each filter's toString() is joined with commas, so two filters give "x,y".
        selectedFilters?.let { filters ->
            map["filters_applied"] = filters.joinToString(separator = ",", transform = { it.toString() })
        }
        // days_in_advance is added only when both the search data and its jDate are present.
        viewModel.getSearchData()?.let {
            it.jDate?.let {
                map["days_in_advance"] = appPreferences.getDaysUntilDate(it)
            }
        }
        SERPFiltersUtil.trackEvent("no_results_filters_applied", map, false)
        binding.formInclude.dateDesignLayout.setVisibleOrGone(false)
        binding.bannersLayout.setVisibleOrGone(false)
        binding.headerInclude.filterMainLayout.setVisibleOrGone(true)
        binding.bannersRecyclerView.setVisibleOrGone(false)
        binding.extraSpaceAboveBanner.setVisibleOrGone(false)
        binding.extraSpaceBelowBanner.setVisibleOrGone(false)
        // bringToFront raises each view above its siblings in its parent's drawing order.
        binding.selectedFiltersLayout.bringToFront()
        binding.headerInclude.filterMainLayout.bringToFront()
        binding.errorLinearLayout.setVisibleOrGone(false)

        // Unlike the error state, this path leaves the filter header visible and shows
        // noResultsErrorLayout in place of errorLinearLayout.
        binding.noResultsErrorLayout.setVisibleOrGone(true)
        binding.selectedFiltersLayout.setVisibleOrGone(false)
        binding.busDetailsRVLayout.setVisibleOrGone(false)

        binding.formInclude.primeFailureLayout.setVisibleOrGone(true)

        binding.formInclude.errorMessageText.text = con
        // Here the button is hidden and bound to onHomeClick. It becomes visible only in the
        // statusCode "2" branch below.
        binding.formInclude.retryButton.setVisibleOrGone(false)
        binding.formInclude.retryButton.text = getString(R.string.home_error)

        binding.formInclude.retryButton.setOnClickListener {
            onHomeClick(this, it)
        }

        // This is the same response override as in showErrorState, except that it also makes the
        // hidden button visible.
        val response = viewModel.getServiceListResponse()

        if (response?.statusCode != null && response.statusCode == "2") {
            binding.formInclude.errorMessageText.text = response.message ?: getString(R.string.error_bus_time)
            binding.formInclude.retryButton.setVisibleOrGone(true)
            binding.formInclude.retryButton.text = getString(R.string.home_error)
            binding.formInclude.errorImage.visibility = View.VISIBLE
            Picasso.get().load(appPreferences.getErrorDrawable("Buses Time"))
                .into(binding.formInclude.errorImage)
            binding.formInclude.dateDesignLayout.visibility = View.GONE
        } else {
            binding.formInclude.errorImage.visibility = View.VISIBLE
            Picasso.get().load(appPreferences.getErrorDrawable("Buses"))
                .into(binding.formInclude.errorImage)
            binding.formInclude.dateDesignLayout.visibility = View.GONE

        }
    }


    /**
     * Waits for the next global layout pass, then reads bannersLayout's measured height once and
     * stores it in preferences. Removing the listener inside the callback makes it fire only once;
     * if it stayed attached, it would run on every later layout. The try covers only registration,
     * because the callback runs later.
     */
    private fun observeBannerHeight() {
        try {
            // Set a layout listener on the banner view
            val viewTreeObserver = binding.bannersLayout.viewTreeObserver
            // Add the listener
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Remove the listener once the layout is complete
                    binding.bannersLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height = binding.bannersLayout.measuredHeight // Retrieve the height

                    appPreferences.setBannerHeight(height)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Helpers without their own instance state; each one acts on the activity passed to it.
     */
    companion object {
        /**
         * Acts only when the result intent has seatNotAvailable set to true. In that case it
         * reopens the journey date picker with the current search data and the sold-out message. A
         * null intent, or an extra that is absent or false, does nothing.
         */
        private fun onSeatSoldOutResult(activity: ABSearchBusViewKt, res: ActivityResult) {
            val data = res.data
            if (data != null && data.getBooleanExtra("seatNotAvailable", false)) {
                val mSearchData = activity.viewModel.getSearchData()
                val string = activity.getString(R.string.service_sold_out_msg)
                activity.showJourneyDatePicker(mSearchData, string)
            }
        }

        /**
         * When the device is connected, this reopens ABMainActivity with the current searchInfo
         * and origin "SERP". With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task is
         * reused: activities above it are cleared, and the intent goes to its onNewIntent. This
         * screen then finishes. When offline, it only shows the no-internet message.
         */
        private fun onHomeClick(activity: ABSearchBusViewKt, it: View) {
            if (activity.appPreferences.isNetworkConnected()) {
                val intent = Intent(activity, ABMainActivity::class.java)
                intent.putExtra("searchInfo", activity.searchInfo)
                intent.putExtra("origin", "SERP")
                intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                activity.startActivity(intent)
                activity.finish()
            } else {
                activity.showMessage(activity.getResources().getString(R.string.no_internet_connection))
            }
        }

        /**
         * Hands refreshing of the results over to the view model.
         */
        private fun onRefreshClick(activity: ABSearchBusViewKt, it: View) {
            activity.viewModel.refresh()
        }
    }

}
