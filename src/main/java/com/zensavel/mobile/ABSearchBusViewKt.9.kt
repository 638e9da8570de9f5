/*
 * Drives parts of the bus search results screen: the filter summary rows, the route title, the
 * sort sheet, the filter picker list and the banner block that reacts to scrolling. The
 * filterTitle field chooses which summary row updateFilterSummary changes, and showFilterList
 * reuses it as the search hint, so it must be set before either runs. Selected filter IDs go to
 * SERPFiltersUtil, and its selected count later decides whether updateBannerVisibility does
 * anything. Every view goes through binding, which must be assigned before any of these methods
 * runs.
 */
package com.zensavel.mobile

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.FilterListAdapter2
import com.zensavel.mobile.adapter.QuickFilterAdapter
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.adapter.SortByAdapter2
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

class ABSearchBusViewKt : BaseActivity(), ItemClickListener,
    SearchResultListener,
    SearchResultsListener,
    DrawerLayout.DrawerListener,
    JourneyDatePickerListener,
    OfferSelectionListener,
    CompactModeListener,
    ActionListener {

    /**
     * Lateinit, so any method here throws if it runs before the binding is assigned.
     */
    private lateinit var binding: ActivityAbSearchBinding
    private var hasLoaded = false
    private var isLoading = false
    private var expandedLayoutEnabled: Boolean? = true
    private var filterList = ArrayList<FilterModel>()
    private var busListAdapter2: QuickFilterAdapter? = null
    /**
     * Nullable: showFilterList still builds an adapter when this is null, but the adapter is
     * attached to nothing.
     */
    private var cityListView: ListView? = null
    private var filterAdapter: FilterListAdapter2? = null
    /**
     * Both lists are assigned only in setupSortSheet and are read in pairs by index, so index 0
     * pairs "Departure Time:" with "Earliest First" and index 6 pairs "Popularity:" with "Rating".
     */
    private lateinit var cityNames: ArrayList<String>
    private lateinit var departureSlots: ArrayList<String>
    /**
     * Compared against localized string resources, so it must hold the exact resource text for a
     * summary row to update.
     */
    private var filterTitle: String? = null

    /**
     * Only entries whose filterStatus is the string "true" send their IDs to SERPFiltersUtil,
     * while the badge and the singular or plural title use the size of the whole list passed in.
     * For example, 3 entries with 2 marked "true" send 2 IDs and show "3". A size of exactly 1
     * picks the singular title, and any other size, 0 included, picks the plural. If filterTitle
     * matches none of the three titles, nothing changes.
     */
    private fun updateFilterSummary(selectedFiltersList: ArrayList<FilterModel>) {
        if (filterTitle == resources.getString(R.string.travels)) {
            val filteredList = selectedFiltersList.filter { it.filterStatus == "true" }
            SERPFiltersUtil.toggleFilterValue("Bus Partner", "", filteredList.map { it.filterID })
            if (selectedFiltersList.size == 1)
                binding.filterInclude.travelTitle.text = getString(R.string.travels_selected)
            else
                binding.filterInclude.travelTitle.text = getString(R.string.travel_plural)
            binding.filterInclude.travelCount.text = selectedFiltersList.size.toString()
            binding.filterInclude.travelCountBadge.visibility = View.VISIBLE
            binding.filterInclude.travelClearButton.visibility = View.VISIBLE
            // The icon is hidden and the count badge shown in its place, but its drawable is still
            // swapped to the selected variant.
            binding.filterInclude.travelIcon.visibility = View.GONE
            binding.filterInclude.travelTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )

            binding.filterInclude.travelIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_filter_bus_selected
                )
            )


        } else if (filterTitle == resources.getString(R.string.boarding_point)) {
            // Same steps as the travels branch, applied to the boarding point row under the
            // "Boarding Point" key.
            val filteredList = selectedFiltersList.filter { it.filterStatus == "true" }
            SERPFiltersUtil.toggleFilterValue("Boarding Point", "", filteredList.map { it.filterID })
            if (selectedFiltersList.size == 1)
                binding.filterInclude.boardingTitle.text =
                    getString(R.string.boarding_point_selected)
            else
                binding.filterInclude.boardingTitle.text =
                    getString(R.string.boarding_point_plural)
            binding.filterInclude.boardingCount.text = selectedFiltersList.size.toString()
            binding.filterInclude.boardingCountBadge.visibility = View.VISIBLE
            binding.filterInclude.boardingClearButton.visibility = View.VISIBLE
            binding.filterInclude.boardingIcon.visibility = View.GONE
            binding.filterInclude.boardingTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )

            binding.filterInclude.boardingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_filterpointerselected
                )
            )
        } else if (filterTitle == resources.getString(R.string.dropingpoint)) {
            // Same steps again for the dropping point row, which reuses the boarding point's
            // selected drawable.
            val filteredList = selectedFiltersList.filter { it.filterStatus == "true" }
            SERPFiltersUtil.toggleFilterValue(
                "Dropping Point",
                "",
                filteredList.map { it.filterID })
            if (selectedFiltersList.size == 1)
                binding.filterInclude.droppingTitle.text =
                    getString(R.string.dropingpoint_selected)
            else
                binding.filterInclude.droppingTitle.text =
                    getString(R.string.droping_point_plural)
            binding.filterInclude.droppingCount.text = selectedFiltersList.size.toString()
            binding.filterInclude.droppingCountBadge.visibility = View.VISIBLE
            binding.filterInclude.droppingClearButton.visibility = View.VISIBLE
            binding.filterInclude.droppingIcon.visibility = View.GONE
            binding.filterInclude.droppingTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
            binding.filterInclude.droppingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_filterpointerselected
                )
            )
        }
    }

    /**
     * Produces "source → destination" with both names at 80% size, the arrow at full size in
     * white, and the whole text bold. A null name becomes empty, so two nulls leave only " → ".
     */
    private fun buildRouteTitle(sourceName: String?, destinationName: String?): SpannableStringBuilder {
        val boldBuilder = SpannableStringBuilder()
        val titleSpan = StyleSpan(Typeface.BOLD)

        val sourceString = SpannableString(sourceName ?: "")
        val arrowString = SpannableString(" \u2192 ")
        val destinationString = SpannableString(destinationName ?: "")

        sourceString.setSpan(RelativeSizeSpan(0.8f), 0, sourceString.length, 0)
        destinationString.setSpan(RelativeSizeSpan(0.8f), 0, destinationString.length, 0)
        // A 1.0 factor keeps the arrow at base size, so it looks larger than the shrunken names
        // beside it.
        arrowString.setSpan(RelativeSizeSpan(1.0f), 0, arrowString.length, 0)
        arrowString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
            0,
            arrowString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The three parts are copied into a fresh builder, and one bold span covers its full
        // length. For "A" and "B" the result is "A → B", 5 characters, bold from 0 to 5.
        return SpannableStringBuilder(
            boldBuilder.append(sourceString).append(arrowString).append(destinationString)
        ).apply { setSpan(titleSpan, 0, length, 0) }
    }

    private fun getTravelsExcluding(
        response: ABServiceListResponse?,
        serviceName: String?
    ): List<FilterModel>? {
        // Returns null when the response or its travel list is null. Otherwise it drops every
        // entry whose filterName equals serviceName, and a null serviceName drops the entries with
        // a null name.
        return response?.travelNamesList?.filter { it.filterName != serviceName }
    }

    // With no filters applied, the banner block is shown while the list rests at the top
    // and hidden once the list is scrolled away from it.
    private fun updateBannerVisibility(recyclerView: RecyclerView, newState: Int) {
        // When any filter is selected, the banner block is left exactly as it is.
        if (SERPFiltersUtil.getSelectedFilterCount() == 0) {
            // When the list cannot scroll up (direction -1), it sits at its top position.
            val isAtTop = !recyclerView.canScrollVertically(-1)

            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // The block is revealed only on an idle stop at the top while it is gone, and
                    // the results list is made visible first.
                    if (isAtTop && binding.bannersLayout.visibility == View.GONE) {
                        binding.resultsRecyclerView.visibility = View.VISIBLE
                        animateViewsIn(
                            binding.topLayout,
                            binding.bannersLayout,
                            binding.extraSpaceAboveBanner,
                            binding.extraSpaceBelowBanner
                        )

                    } else if (!isAtTop && binding.bannersLayout.visibility == View.VISIBLE) {
                        // On an idle stop away from the top, the banner block animates out
                        // while the results list stays visible.
                        animateViewsOut(
                            binding.extraSpaceAboveBanner,
                            binding.extraSpaceBelowBanner,
                            binding.bannersLayout,
                            binding.topLayout
                        )
                    }
                }

                else -> {
                    // While dragging or settling, the block can only be hidden. Revealing it waits
                    // for the next idle stop at the top.
                    if (!isAtTop && binding.bannersLayout.visibility == View.VISIBLE) {
                        animateViewsOut(
                            binding.extraSpaceAboveBanner,
                            binding.extraSpaceBelowBanner,
                            binding.bannersLayout,
                            binding.topLayout
                        )
                    }
                }

            }
            // Runs after the when: if the results list is hidden while the banner block is
            // shown, the banner block animates out in that same call.
            if (binding.bannersLayout.visibility == View.VISIBLE && binding.resultsRecyclerView.visibility == View.GONE) {
                animateViewsOut(
                    binding.extraSpaceAboveBanner,
                    binding.extraSpaceBelowBanner,
                    binding.bannersLayout,
                    binding.topLayout
                )

            }
        }
    }

    /**
     * Fills the sort sheet with seven label pairs and attaches SortByAdapter2. A null, empty or
     * "clear" selectedIndex applies no sort. Any other value is parsed as an Int index, so "3"
     * calls applySortOption(3), which pairs "Price:" with "Low to High".
     */
    private fun setupSortSheet(selectedIndex: String?){
        try {
            // The lists are recreated on each call, so calling this again does not duplicate rows.
            cityNames = ArrayList()
            departureSlots = ArrayList()
            cityNames.add("Departure Time:")
            cityNames.add("Departure Time:")
            cityNames.add("Price:")
            cityNames.add("Price:")
            cityNames.add("Seat Availability:")
            cityNames.add("Seat Availability:")
            cityNames.add("Popularity:")
            departureSlots.add("Earliest First")
            departureSlots.add("Latest First")
            departureSlots.add("High to Low")
            departureSlots.add("Low to High")
            departureSlots.add("High to Low")
            departureSlots.add("Low to High")
            departureSlots.add("Rating")

            sortByAdapter = SortByAdapter2(this, cityNames, departureSlots, selectedIndex)

            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            binding.filterInclude.sortRecyclerView.layoutManager = layoutManager
            binding.filterInclude.sortRecyclerView.itemAnimator = DefaultItemAnimator()

            // The activity itself handles sort row events, and it is registered before the adapter
            // is attached.
            sortByAdapter.setAdapterListener(this)
            sortByAdapter.notifyDataSetChanged()
            binding.filterInclude.sortRecyclerView.adapter = sortByAdapter
            if (!selectedIndex.isNullOrEmpty()){
                if (selectedIndex != "clear"){
                    // A non-numeric index throws NumberFormatException here. The catch below
                    // swallows it after the adapter is already attached, so the sheet shows but no
                    // sort is applied.
                    viewModel.applySortOption(selectedIndex.toInt())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the picker for a new filter category: it clears the search text, hides the keyboard,
     * shows the list and hides the empty and loading views.
     */
    private fun showFilterList(
        items: List<FilterModel>,
        s: String?
    ) {
        binding.filterInclude.searchEditText.setText("")
        appPreferences.hideKeyboard(this)
        binding.filterInclude.filterListContainer.visibility = View.VISIBLE
        binding.filterInclude.filterListView.visibility = View.VISIBLE
        binding.filterInclude.emptyStateView.visibility = View.GONE
        binding.filterInclude.loadingView.visibility = View.GONE
        binding.filterInclude.searchEditText.hint = filterTitle
        // The list must be an ArrayList at runtime, or this cast throws outside of any catch.
        val filterItems = items as ArrayList<FilterModel>
        // A fresh adapter is built on every call, replacing the one from the previous category,
        // and it is given the items again after being attached.
        filterAdapter =
            FilterListAdapter2(this, filterItems)
        cityListView?.adapter = filterAdapter
        filterAdapter?.updateFilters(filterItems)
    }

}
