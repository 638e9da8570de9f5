/*
 * Drives a bus search results screen. It shows horizontal banner filters, quick-filter chip
 * markers, time-of-day filter styling, a price range slider and a timed refresh prompt. Values
 * come from the shared viewModel, such as the deep-link banner filter and the min and max prices,
 * and are written into views through the binding. A banner chosen by deep link is sent back
 * through applyBannerFilter. The timed prompt keeps its state in countDownTimer, journeyTimestamp
 * and filterSelected, which startCountdown and hideCountdown both use.
 */
package com.zensavel.mobile

import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.BannerFilterAdapter
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.FilterListAdapter2
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ListMode
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements many listener interfaces so that adapters built here, such as BannerFilterAdapter,
 * which receives this, can call back into the activity.
 */
class ABSearchBusViewKt : BaseActivity(), ItemClickListener, SearchResultListener, SearchResultsListener, DrawerLayout.DrawerListener, JourneyDatePickerListener, OfferSelectionListener, CompactModeListener, ActionListener{

    private val appPreferences: AppPreferences by lazy { AppPreferences.getInstance() }

    /**
     * Must be assigned before any method below runs, since each of them reaches views through it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAbSearchBinding
    var filterAdapter: FilterListAdapter2? = null
    private var priceInsightMap: Map<String, Triple<Int, Int, Int>>? = null
    private var searchId: String? = null
    private var busTypeGrid: GridView? = null
    private var lastRefreshTime: Long = 0
    private var resultsListAdapter: ABBusesListAdapter? = null
    private var filterId: String? = null
    /**
     * Read by startCountdown: while true, the refresh prompt is set to GONE instead of VISIBLE.
     */
    private var bannerVisible = false
    /**
     * Set true when the countdown starts and false in onFinish, so it marks the window in which
     * the refresh prompt is live.
     */
    var filterSelected = false
    private var priceFilterResponse: PriceFilterResponse? = null
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var selectedFilters2 = ArrayList<ABSelectedFilterModel>()
    var dropArea: String = ""
    private var bottomSheetState: ListMode = ListMode.EXPANDED

    /**
     * A single abstract method, so a lambda can be passed to registerActionCallback.
     */
    fun interface Callback2 {
        fun onAction()
    }
    private var actionCallback: Callback2? = null


    private var filterList: ArrayList<FilterModel> = ArrayList()


    /**
     * With an empty list nothing is changed, and the banner views keep whatever visibility they
     * had.
     */
    private fun showFilterBanners(filterBanners: List<FilterBannerModel>) {
        if (filterBanners.isNotEmpty()) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.resultsRecyclerView.visibility = View.VISIBLE
            binding.topDivider.visibility = View.VISIBLE
            binding.bottomDivider.visibility = View.VISIBLE
            // The metrics are handed to BannerFilterAdapter along with the banners.
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            binding.resultsRecyclerView.layoutManager = LinearLayoutManager(this)
                .apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }

            // Null means no deep-link filter was checked, and -1 means one was checked but no
            // banner matched; both skip applyBannerFilter below.
            var selectedBannerIndex: Int? = null


            // Preselect the banner that matches the deep-linked filter
            if (viewModel.hasDeepLinkBannerFilter()) {
                // indexOfFirst gives -1 when nothing matches; with three banners where only the
                // second matches, the result is 1.
                selectedBannerIndex =
                    filterBanners.indexOfFirst { it.bannerFilter == viewModel.getDeepLinkBannerFilter() }

                // Guards against -1 before indexing the list.
                if (selectedBannerIndex >= 0) {
                    filterBanners[selectedBannerIndex].setSelected(true)
                }
            }


            // Built after setSelected so the adapter sees the preselected banner when it binds.
            binding.resultsRecyclerView.adapter =
                BannerFilterAdapter(
                    this,
                    filterBanners,
                    displayMetrics,
                    filterId,
                    viewModel.hasDeepLinkBannerFilter()
                )
            // The null check also lets the compiler smart-cast selectedBannerIndex to Int for the
            // comparison and the call.
            if (viewModel.hasDeepLinkBannerFilter() && selectedBannerIndex != null && selectedBannerIndex >= 0) {
                viewModel.applyBannerFilter(selectedBannerIndex, true, filterBanners)
            }
        }
    }

    // Shows the refresh prompt until the timer runs out
    private fun startCountdown(refreshLayout: View) {
        // The prompt appears only when isBusy is true, recent filters exist and are non-empty, and
        // no filters are currently selected.
        if (isBusy && AppPreferences.getInstance().getRecentFilters() != null && AppPreferences.getInstance().getRecentFilters().size > 0 && SERPFiltersUtil.getSelectedFilterCount() == 0) {
            // journeyTimestamp is used as the countdown length in milliseconds; when it is null
            // nothing is shown.
            journeyTimestamp?.let {
                filterSelected = true
                refreshLayout.visibility = if(!bannerVisible) View.VISIBLE else View.GONE
                // Cancelling first keeps a single live timer, so the onFinish of an older timer
                // cannot hide the prompt early.
                countDownTimer?.cancel()
                // Ticks every 1000 ms, but onTick is empty, so only onFinish has an effect.
                countDownTimer = object : CountDownTimer(it, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        filterSelected = false
                        refreshLayout.visibility = View.GONE
                    }
                }
                countDownTimer?.start()
            }
        }
    }

    private fun setToolbarMargin(setToFullScreen: Boolean? = true) {
        // A value of true gives -64 dp, while false or null gives 0; at density 2.0 the -64
        // becomes -128 px.
        val margin = if (setToFullScreen == true) -64 else 0
        val marginDp = (margin * resources.displayMetrics.density).toInt()
        // The cast assumes drawerLayout sits in a CoordinatorLayout, and throws ClassCastException
        // otherwise.
        val params = binding.drawerLayout.layoutParams as CoordinatorLayout.LayoutParams
        params.marginStart = marginDp
        binding.drawerLayout.layoutParams = params
    }


    private var countDownTimer: CountDownTimer? = null
    private var journeyTimestamp: Long? = null

    /**
     * Cancelling stops the timer before onFinish, so filterSelected keeps its current value here.
     */
    private fun hideCountdown() {
        binding.headerInclude.refreshLayout.visibility = View.GONE
        countDownTimer?.cancel()
    }

    private var isBusy = false
    private var isReschedule = false

    /**
     * Copies the stored user into the viewModel only when one exists.
     */
    private fun applyDeepLinkFilter() {
        if (appPreferences.getUser() != null) {
            viewModel.setUser(appPreferences.getUser())
        }
    }

    private fun registerActionCallback(callback: Callback2) {
        actionCallback = callback
    }

    private fun setFilterSelected(filterId: String, isSelected: Boolean) {
        // Looks up the card whose tag equals filterId; if none is found, the safe calls make the
        // method do nothing.
        val filterCard = binding.headerInclude.quickFiltersLayout.findViewWithTag<CardView>(filterId)
        if (isSelected) {
            filterCard?.findViewById<ImageView>(R.id.selectedFilter)?.setVisibleOrGone(true)
        } else {
            filterCard?.findViewById<ImageView>(R.id.selectedFilter)?.setVisibleOrGone(false)
        }
    }

    /**
     * Gives the filter's label the textcolor color and swaps in its icon; nothing in this class
     * puts back the previous look.
     */
    private fun styleAfterTenFilter() {
        binding.filterInclude.afterText.setTextColor(
            ContextCompat.getColor(
                this@ABSearchBusViewKt,
                R.color.textcolor
            )
        )
        binding.filterInclude.afternoonimage.setImageDrawable(
            ContextCompat.getDrawable(
                this@ABSearchBusViewKt,
                R.drawable.ic_afterten
            )
        )
    }

    private fun styleNightFilter() {
        binding.filterInclude.nightText.setTextColor(
            ContextCompat.getColor(
                this@ABSearchBusViewKt,
                R.color.textcolor
            )
        )
        binding.filterInclude.nightImage.setImageDrawable(
            ContextCompat.getDrawable(
                this@ABSearchBusViewKt,
                R.drawable.ic_night
            )
        )
    }

    private fun styleAfterFiveFilter() {
        binding.filterInclude.afterFive.setTextColor(
            ContextCompat.getColor(this@ABSearchBusViewKt, R.color.textcolor)
        )
        binding.filterInclude.eveningimage.setImageDrawable(
            ContextCompat.getDrawable(
                this@ABSearchBusViewKt,
                R.drawable.ic_afterfive
            )
        )
    }

    private fun styleBeforeTenFilter() {
        binding.filterInclude.earlyMorningText.setTextColor(
            ContextCompat.getColor(
                this@ABSearchBusViewKt,
                R.color.textcolor
            )
        )
        binding.filterInclude.earlymorningimage.setImageDrawable(
            ContextCompat.getDrawable(
                this@ABSearchBusViewKt,
                R.drawable.ic_beforeten
            )
        )
    }

    /**
     * For servicesFound "12", the label becomes "12 " followed by the servicesfound string.
     */
    private fun setServicesFoundText(servicesFound: String) {
        val busesText = servicesFound + " " + resources.getString(R.string.servicesfound)
        binding.filterInclude.textView.text = busesText
    }

    private fun updatePriceRange(priceRange: Pair<Double, Double>) {
        // Runs only when the range lies within the viewModel bounds, both compared as truncated
        // ints; for example, 499.9 is compared as 499.
        if (priceRange.first.toInt() >= viewModel.getMinPrice().toInt() && priceRange.second.toInt() <= viewModel.getMaxPrice().toInt()) {
            binding.filterInclude.lowerLimitTv.text =
                ABKUtil.formatRupee(priceRange.first.toInt())
            binding.filterInclude.upperLimitTv.text =
                ABKUtil.formatRupee(priceRange.second.toInt())
            // Waits 100 ms in viewModelScope before reconfiguring the slider, then reads min and
            // max again.
            viewModel.viewModelScope.launch {
                delay(100)
                // The range is applied only when min is strictly below max; equal bounds hide the
                // price frame.
                if(viewModel.getMinPrice().toFloat() < viewModel.getMaxPrice().toFloat()) {
                    priceRangeSeekBar.apply {
                        valueFrom = viewModel.getMinPrice().toFloat()
                        valueTo = viewModel.getMaxPrice().toFloat()
                        // Thumb values are set after the new bounds, so they are checked against
                        // the updated range.
                        values = listOf(priceRange.first.toFloat(), priceRange.second.toFloat())
                    }
                    binding.filterInclude.priceFrame.visibility = View.VISIBLE
                }else{
                    binding.filterInclude.priceFrame.visibility = View.GONE
                }
            }
        }

    }

}
