/*
 * Shows the outcome of a bus search, with a focus on failure paths. On an offline error or a
 * failed service response, it hides the result sections and shows an error panel whose button
 * either retries the search or leaves the screen. Homepage searches whose response offers
 * alternate dates, buses or flights are handed to CrossSellActivity instead. A map of fares keyed
 * by bus type and seat type can be shown in a price insight bottom sheet. Helpers reset the
 * boarding and dropping filter rows and clear selected header chips. The shared ViewModel and the
 * saved searchInfo bundle drive the retry path.
 */
package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.BusTypeGridAdapter
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.QuickFilterAdapter
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.fragments.CrossSellActivity
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.fragments.PriceInsightBottomSheet
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.ListMode
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import com.squareup.picasso.Picasso

/**
 * Registers itself as a listener for adapters and dialogs; showPriceInsightSheet passes this
 * activity to the bottom sheet's setListener.
 */
class ABSearchBusViewKt : BaseActivity(), ItemClickListener, SearchResultListener, SearchResultsListener,
    DrawerLayout.DrawerListener, JourneyDatePickerListener, OfferSelectionListener, CompactModeListener,
    ActionListener {

    /**
     * Every view helper below reads this binding, so it must be inflated before any of them runs
     * or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var binding: ActivityAbSearchBinding
    private var searchId: String? = null
    private var currentTag: String? = null

    private var filterModels: ArrayList<FilterModel>? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var lastRefreshTime: Long = 0
    private var busListAdapter2: QuickFilterAdapter? = null
    /**
     * Stays null until assigned. While null the offline Retry button does nothing, and
     * CrossSellActivity receives it as its "searchInfo" extra.
     */
    private var searchInfo: Bundle? = null

    lateinit var busSearchAdapter: BusTypeGridAdapter
    private var busList: ArrayList<BusInfoModel> = ArrayList()
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    /**
     * Keys follow the "busType,seatType" form read in showPriceInsightSheet; each value is a
     * triple of fare integers.
     */
    private var priceInsightMap: Map<String, Triple<Int, Int, Int>>? = null
    private var hasLoaded = false // default false
    private var isUpdating = false
    private val appUtils by lazy { UtilsInstanceProvider.instance() }
    private var listMode = ListMode.EXPANDED
    /**
     * Created lazily and scoped to this activity, so retries and getSearchBundle share one
     * ViewModel instance.
     */
    private val viewModel: ABSearchBusViewModelKt by viewModels()
    /**
     * Being a fun interface, it can be assigned from a plain lambda.
     */
    fun interface Callback2 {
        fun onAction()
    }
    private var actionCallback: Callback2? = null

    /**
     * Restyles the four time-of-day filter chips, one call each, in a fixed order.
     */
    private fun refreshViews() {
        styleBeforeTenFilter()
        styleAfterTenFilter()
        styleAfterFiveFilter()
        styleNightFilter()
    }

    /**
     * Hides every results section and the footer, then shows only the generic error panel.
     * primeFailureLayout stays hidden here, unlike the service-failure path.
     */
    private fun showNoInternetError() {
        this.dismissProgressDialog()
        setVisibleOrGone(binding.bannersLayout, false)
        setVisibleOrGone(binding.headerInclude.filterMainLayout, false)
        setVisibleOrGone(binding.minMaxFilterLayout, false)
        setVisibleOrGone(binding.bannersRecyclerView, false)
        setVisibleOrGone(binding.extraSpaceAboveBanner, false)
        setVisibleOrGone(binding.extraSpaceBelowBanner, false)
        setVisibleOrGone(binding.recycleViewsParent, false)
        setVisibleOrGone(binding.busDetailsRVLayout, false)
        setVisibleOrGone(binding.selectedFiltersLayout, false)
        setVisibleOrGone(binding.footerInclude.root, false)

        setVisibleOrGone(binding.errorLinearLayout, true)
        setVisibleOrGone(binding.noResultsErrorLayout, false)
        setVisibleOrGone(binding.formInclude.primeFailureLayout, false)

        binding.formInclude.errorText.text =
            getString(R.string.no_internet_connection_refresh)
        setVisibleOrGone(binding.formInclude.retryButton, true)
        binding.formInclude.retryButton.text = "Retry"

        // Connectivity is checked at click time. If the device is still offline, only a message is
        // shown and the error panel remains.
        binding.formInclude.retryButton.setOnClickListener {
            if (getAppPreferences().isInternetConnected()) {
                if (searchInfo != null) {
                    viewModel.searchBuses(searchInfo)
                }
            } else {
                showErrorMessage(resources.getString(R.string.no_internet_connection))
            }
        }
    }

    /**
     * Returns early for a null or empty map. Any of the four combinations is null when its key is
     * missing, and the sheet receives that null with its label.
     */
    private fun showPriceInsightSheet(priceMap: Map<String, Triple<Int, Int, Int>>?) {
        if (priceMap.isNullOrEmpty()) return
        // Keys are "busType,seatType": 1=AC, 2=Non-AC, 3=Seater, 4=Sleeper
        val acSleeper: Pair<Triple<Int, Int, Int>?, String> = Pair(
            priceMap["1,4"],
            "1--" + getString(R.string.ac) + ",4--" + getString(R.string.sleeper)
        )
        val acSeater = Pair(
            priceMap["1,3"],
            "1--" + getString(R.string.ac) + ",3--" + getString(R.string.seater)
        )
        val nonAcSleeper = Pair(
            priceMap["2,4"],
            "2--" + getString(R.string.nonac) + ",4--" + getString(R.string.sleeper)
        )
        val nonAcSeater = Pair(
            priceMap["2,3"],
            "2--" + getString(R.string.nonac) + ",3--" + getString(R.string.seater)
        )
        val bottomSheet =
            PriceInsightBottomSheet.newInstance(acSleeper, nonAcSleeper, acSeater, nonAcSeater)
        bottomSheet.setListener(this)
        bottomSheet.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.MinMaxBottomSheetDialogTheme
        )
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    /**
     * Each view grows vertically from 0 to full height over 300 ms, pivoting on its top edge and
     * centred horizontally; its width is unchanged.
     */
    private fun animateViewsIn(vararg views: View) {
        for (view in views) {
            val animation = ScaleAnimation(
                1f, 1f,               // fromX, toX
                0f, 1f,               // fromY, toY
                Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
                Animation.RELATIVE_TO_SELF, 0f    // pivotY
            ).apply {
                duration = 300 // ms
            }
            view.startAnimation(animation)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the boarding filter row to its unselected look: zero count, no badge or check, the
     * pointer icon and the default title and colour.
     */
    private fun resetBoardingPoint() {
        binding.filterInclude.boardingCount.text = "0"
        binding.filterInclude.boardingCountBadge.visibility = View.GONE
        binding.filterInclude.boardingCheck.visibility = View.GONE
        binding.filterInclude.boardingPointer.visibility = View.VISIBLE
        binding.filterInclude.boardingTitle.text = getString(R.string.boarding_point)
        binding.filterInclude.boardingTitle.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )
        binding.filterInclude.boardingPointer.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_filterpointer)
        )
    }

    /**
     * Mirrors resetBoardingPoint for the dropping point row.
     */
    private fun resetDroppingPoint() {
        binding.filterInclude.droppingCount.text = "0"
        binding.filterInclude.droppingCountBadge.visibility = View.GONE
        binding.filterInclude.droppingCheck.visibility = View.GONE
        binding.filterInclude.droppingPointer.visibility = View.VISIBLE
        binding.filterInclude.droppingTitle.text = getString(R.string.dropingpoint)
        binding.filterInclude.droppingTitle.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )
        binding.filterInclude.droppingPointer.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_filterpointer)
        )
    }

    // Returns null for a null list, -1 when no filter with the same name is present
    private fun indexOfFilter(blockingList: List<FilterModel>?, filterModel: FilterModel?): Int? {
        // Matches on filterName only, so with duplicate names the first index wins; a null
        // filterModel matches entries whose filterName is null.
        return blockingList?.indexOfFirst { it.filterName == filterModel?.filterName }
    }

    private fun clearSelectedFilter(selectedFilter : String ) {
        // Chips are found by tag in chipContainer. If no chip carries that tag, or it has no
        // selectedFilter image, nothing changes.
        val cardView = binding.headerInclude.chipContainer.findViewWithTag<CardView?>(selectedFilter)
        cardView?.findViewById<ImageView>(R.id.selectedFilter)?.let { setVisibleOrGone(it, false) }

    }

    /**
     * A null response is ignored. Otherwise it either hands off to the cross-sell screen or shows
     * the service failure panel.
     */
    private fun handleServiceResponse(serviceResponse: ABServiceListResponse?) {
        serviceResponse?.let { response ->
            val searchQuery = this.viewModel.getSearchBundle()
            // A null search bundle or origin gives false here, because Kotlin's nullable equals
            // returns false for null against "homepage". A single non-empty alternates list is
            // enough to take the cross-sell branch.
            if (searchQuery?.origin.equals("homepage")
                && ((response.alternateDates?.isNotEmpty() == true)
                    || (response.alternateBuses?.isNotEmpty() == true) ||
                    (response.alternateFlights?.isNotEmpty() == true))) {
                val intent = Intent(this, CrossSellActivity::class.java)
                intent.putExtra("searchInfo", searchInfo)
                intent.putExtra("ServiceResponse", serviceResponse)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                overridePendingTransition(0, 0)
                // Finishing after the silent transition removes this screen, so back navigation
                // does not return to the failed results.
                finish()
            } else {
                this.dismissProgressDialog()

                setVisibleOrGone(binding.formInclude.dateDesignLayout, false)
                setVisibleOrGone(binding.headerInclude.filterMainLayout, false)
                setVisibleOrGone(binding.bannersLayout, false)
                setVisibleOrGone(binding.minMaxFilterLayout, false)
                setVisibleOrGone(binding.bannersRecyclerView, false)
                setVisibleOrGone(binding.extraSpaceAboveBanner, false)
                setVisibleOrGone(binding.extraSpaceBelowBanner, false)
                setVisibleOrGone(binding.busDetailsRVLayout, false)

                setVisibleOrGone(binding.errorLinearLayout, true)
                setVisibleOrGone(binding.noResultsErrorLayout, false)
                // Unlike the offline path, primeFailureLayout is shown, and errorText carries the
                // server's message.
                setVisibleOrGone(binding.formInclude.primeFailureLayout, true)
                binding.formInclude.errorText.text = response.message
                setVisibleOrGone(binding.formInclude.retryButton, true)
                // The comparison ignores case. A return journey selection gets a change-date
                // button wired to onRefreshClick; every other selection goes home through
                // onHomeErrorClick.
                if (getAppPreferences().sourceOfSelection != null && getAppPreferences().sourceOfSelection.equals(
                        resources.getString(R.string.from_return_journy), true)) {
                    binding.formInclude.retryButton.text = getString(R.string.change_date_error)
                    binding.formInclude.retryButton.setOnClickListener {
                        onRefreshClick(this, it)
                    }
                } else {
                    binding.formInclude.retryButton.text = getString(R.string.home_error)
                    binding.formInclude.retryButton.setOnClickListener {
                        onHomeErrorClick(this, it)
                    }
                }
                // Status "2" overrides the choice above: the button always goes home, and a null
                // message falls back to error_bus_time. This status also picks the "Buses Time"
                // drawable instead of "Buses".
                val errorDrawable = if (response.statusCode != null && response.statusCode == "2") {
                    binding.formInclude.errorText.text = response.message ?: getString(R.string.error_bus_time)
                    setVisibleOrGone(binding.formInclude.retryButton, true)
                    binding.formInclude.retryButton.text = getString(R.string.home_error)
                    binding.formInclude.retryButton.setOnClickListener {
                        onHomeErrorClick(this, it)
                    }
                    getAppPreferences().getErrorDrawable("Buses Time")
                } else {
                    getAppPreferences().getErrorDrawable("Buses")
                }
                binding.formInclude.errorImage.visibility = View.VISIBLE
                // Picasso loads whatever getErrorDrawable returned into errorImage, which was made
                // visible just before.
                Picasso.get()
                    .load(errorDrawable)
                    .into(binding.formInclude.errorImage)
            }

        }
    }
}
