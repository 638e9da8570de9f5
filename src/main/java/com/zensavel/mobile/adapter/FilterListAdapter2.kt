/*
 * Shows a list of filter entries as check boxes. The host view's selectedFilterType is compared,
 * ignoring case, with the travels, boarding point and dropping point strings, and that choice
 * decides which list in the shared view model a row reads and writes. A click calls
 * onFilterChecked. When a box is checked, it appends a copy of the row's entry with filterStatus
 * "true" to that list. When a box is unchecked, it removes the last entry that matches by name and
 * ID. getView shows a row as checked when that list holds a matching "true" entry or when the
 * row's local checkedState flag is set. updateFilters replaces the rows, and setPosition ticks one
 * row.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABSearchFilter
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R

/**
 * Adapter can be reused with any list of filter names to be displayed as a list of check boxes.
 */
class FilterListAdapter2(private val busSearchView: ABSearchBusViewKt, filterList: ArrayList<FilterModel>) : BaseAdapter() {

    private var searchFilter: ABSearchFilter = ABSearchFilter()
    /**
     * Resolved on first use with the search view as the owner, so reads and writes go to the same
     * filter lists as other code that gets this view model from that owner.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        ViewModelProvider(busSearchView).get(ABSearchBusViewModelKt::class.java)
    }
    /**
     * Rows of the list. The check box tag set in getView is an index into this list.
     */
    private var filters: ArrayList<FilterModel> = filterList
    private val context: Context = busSearchView
    /**
     * One flag per row, sized to the current list. It must be rebuilt whenever filters is
     * replaced, as updateFilters does, or its indexes stop matching the rows.
     */
    private var checkedState = BooleanArray(filterList.size)
    /**
     * Index of the last matching entry found in the uncheck loop; it is reset to -1 before each
     * loop, so if no entry matches, nothing is removed.
     */
    private var selectedIndex = 0
    private val fontManager: AppPreferences = AppPreferences.getInstance()

    /**
     * Clears every local tick. Ticks held in the view model's lists are kept and still show
     * through the lookup in getView.
     */
    fun updateFilters(filterList: ArrayList<FilterModel>) {
        filters = filterList
        checkedState = BooleanArray(filterList.size)
        notifyDataSetChanged()
    }

    /**
     * Ticks the row at position (the default filter the search came with); an index outside the
     * list is ignored.
     */
    fun setPosition(position: Int) {
        if (position in checkedState.indices) {
            checkedState[position] = true
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Runs from the click listener after the box has toggled, so isChecked is the new state.
         * The row's entry is read through the box's tag, which getView sets to the same position
         * as this call.
         */
        private fun onFilterChecked(adapter: FilterListAdapter2, position: Int, view: View) {
            if ((view as CheckBox).isChecked) {

                // If selectedFilterType matches none of the three strings, only checkedState is
                // changed.
                if (adapter.busSearchView.selectedFilterType.equals(adapter.context.getString(R.string.travels), ignoreCase = true)) {
                    val filterModel = FilterModel()

                    // Only the ID, the map ID for this filter kind and the name are copied into a
                    // fresh model. The view-model list therefore holds its own objects, not the
                    // adapter's rows.
                    filterModel.filterID = adapter.filters[(view.getTag().toString()).toInt()].filterID
                    filterModel.travelerAgentNameMapID = adapter.filters[(view.getTag().toString()).toInt()].travelerAgentNameMapID
                    filterModel.filterName = adapter.filters[(view.getTag().toString()).toInt()].filterName
                    filterModel.filterStatus = "true"

                    // The add is skipped when the LiveData holds no list, but refresh still runs.
                    // No check is made for an equal entry that is already present.
                    adapter.viewModel.busPartnerFilters.value?.add(filterModel)
                    adapter.viewModel.busPartnerFilters.refresh()
                    SERPFiltersUtil.markOperatorModified()
                } else if (adapter.busSearchView.selectedFilterType.equals(adapter.context.getString(R.string.boarding_point), ignoreCase = true)) {
                    val filterModel = FilterModel()

                    filterModel.filterID = adapter.filters[(view.getTag().toString()).toInt()].filterID
                    filterModel.boardingListMapId = adapter.filters[(view.getTag().toString()).toInt()].boardingListMapId
                    filterModel.filterName = adapter.filters[(view.getTag().toString()).toInt()].filterName
                    filterModel.filterStatus = "true"

                    adapter.viewModel.boardingPointFilters().value?.add(filterModel)
                    adapter.viewModel.boardingPointFilters().refresh()
                    SERPFiltersUtil.markBoardingModified()
                } else if (adapter.busSearchView.selectedFilterType.equals(adapter.context.getString(R.string.dropingpoint), ignoreCase = true)) {
                    val filterModel = FilterModel()

                    filterModel.filterID = adapter.filters[(view.getTag().toString()).toInt()].filterID
                    filterModel.droppingListMapId = adapter.filters[(view.getTag().toString()).toInt()].droppingListMapId
                    filterModel.filterName = adapter.filters[(view.getTag().toString()).toInt()].filterName
                    filterModel.filterStatus = "true"

                    adapter.viewModel.droppingPointFilters().value?.add(filterModel)
                    adapter.viewModel.droppingPointFilters().refresh()
                    SERPFiltersUtil.markDroppingModified()
                }
                // checkedState is set on check and cleared on uncheck, so a rebind through the
                // isChecked || checkedState check shows the current state.
                adapter.checkedState[position] = true
            } else {
                // Create new FilterModel with unchecked status
                adapter.checkedState[position] = false
                adapter.selectedIndex = -1

                if (adapter.busSearchView.selectedFilterType.equals(adapter.context.getString(R.string.travels), ignoreCase = true)) {
                    // The whole list is scanned, matching name and ID while ignoring case, and the
                    // last match wins. Example: for [A#1, B#2, A#1], unchecking A#1 leaves
                    // selectedIndex at 2, so only the third entry is removed.
                    for (i in adapter.viewModel.busPartnerFilters.value!!.indices) {
                        if (adapter.viewModel.busPartnerFilters.value!![i].filterName.equals(adapter.filters[(view.getTag().toString()).toInt()].filterName, ignoreCase = true) && adapter.viewModel.busPartnerFilters.value!![i].filterID.equals(adapter.filters[(view.getTag().toString()).toInt()].filterID, ignoreCase = true)) {
                            adapter.selectedIndex = i
                            var filterModel = FilterModel()

                            filterModel.filterID = adapter.filters[(view.getTag().toString()).toInt()].filterID
                            filterModel.travelerAgentNameMapID = adapter.filters[(view.getTag().toString()).toInt()].travelerAgentNameMapID
                            filterModel.filterName = adapter.filters[(view.getTag().toString()).toInt()].filterName
                            filterModel.filterStatus = "false"
                        }
                    }
                    // Removes by selectedIndex only when a matching entry was found.
                    if (adapter.selectedIndex >= 0)
                        adapter.viewModel.busPartnerFilters.value!!.removeAt(adapter.selectedIndex)
                    adapter.viewModel.busPartnerFilters.refresh()
                } else if (adapter.busSearchView.selectedFilterType.equals(adapter.context.getString(R.string.boarding_point), ignoreCase = true)) {
                    // Requires the LiveData to hold a list, because the !! throws when the value
                    // is null.
                    for (i in adapter.viewModel.boardingPointFilters().value?.indices!!) {
                        if (adapter.viewModel.boardingPointFilters().value?.get(i)?.filterName.equals(adapter.filters[(view.getTag().toString()).toInt()].filterName, ignoreCase = true) && adapter.viewModel.boardingPointFilters().value!![i].filterID.equals(adapter.filters[(view.getTag().toString()).toInt()].filterID, ignoreCase = true)) {
                            adapter.selectedIndex = i
                            var filterModel = FilterModel()

                            filterModel.filterID = adapter.filters[(view.getTag().toString()).toInt()].filterID
                            filterModel.boardingListMapId = adapter.filters[(view.getTag().toString()).toInt()].boardingListMapId
                            filterModel.filterName = adapter.filters[(view.getTag().toString()).toInt()].filterName
                            filterModel.filterStatus = "false"
                        }
                    }
                    if (adapter.selectedIndex >= 0)
                        adapter.viewModel.boardingPointFilters().value?.removeAt(adapter.selectedIndex)
                    adapter.viewModel.boardingPointFilters().refresh()

                } else if (adapter.busSearchView.selectedFilterType.equals(adapter.context.getString(R.string.dropingpoint), ignoreCase = true)) {
                    for (i in adapter.viewModel.droppingPointFilters().value?.indices!!) {
                        if (adapter.viewModel.droppingPointFilters().value?.get(i)?.filterName.equals(adapter.filters[(view.getTag().toString()).toInt()].filterName, ignoreCase = true) && adapter.viewModel.droppingPointFilters().value!![i].filterID.equals(adapter.filters[(view.getTag().toString().toInt())].filterID, ignoreCase = true)) {
                            adapter.selectedIndex = i
                            var filterModel = FilterModel()

                            filterModel.filterID = adapter.filters[(view.getTag().toString()).toInt()].filterID
                            filterModel.droppingListMapId = adapter.filters[(view.getTag().toString()).toInt()].droppingListMapId
                            filterModel.filterName = adapter.filters[(view.getTag().toString()).toInt()].filterName
                            filterModel.filterStatus = "false"
                        }
                    }
                    // This branch also checks that the index is still below the list size before
                    // removing.
                    if (adapter.selectedIndex >= 0 && adapter.viewModel.droppingPointFilters().value?.size!! > adapter.selectedIndex)
                        adapter.viewModel.droppingPointFilters().value?.removeAt(adapter.selectedIndex)
                    adapter.viewModel.droppingPointFilters().refresh()
                }
            }
        }
    }

    /**
     * One row per entry in filters, including entries whose name is null.
     */
    override fun getCount(): Int {
        return filters.size
    }

    /**
     * Rows expose no item object, so callers cannot get a row's model through getItem.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    /**
     * Every row reports the same ID, 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Reuses convertView and the CategoryHolder stored in its tag, and inflates a new row only
     * when no view is passed in.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view: View
        val holder: CategoryHolder
        if (convertView == null) {
            view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.row_filterlist, parent, false)

            holder = CategoryHolder()
            holder.checkBox = view.findViewById<View>(R.id.filterCheckBox) as CheckBox

            // The row view's tag holds the holder, while the check box's own tag holds the
            // position. These are two separate tags.
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as CategoryHolder
        }



        holder.checkBox!!.typeface = fontManager.getAppTypeface()
        // The name is parsed as HTML, so markup and entities are rendered. A null name leaves the
        // recycled view's previous text in place.
        if (filters[position].filterName != null) {
            // From API 24 the flagged overload is used, and older releases use the single-argument
            // form.
            holder.checkBox!!.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(filters[position].filterName, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(filters[position].filterName)
            }
        }
        // Reset on every bind, so a recycled view's click handler reads the row it now shows, not
        // the one it was first inflated for.
        holder.checkBox!!.tag = position
        // The listener is replaced on each bind and captures this call's position.
        holder.checkBox!!.setOnClickListener { clickedView ->
            // Call the companion object's method
            FilterListAdapter2.onFilterChecked(this, position, clickedView)
        }

        var isChecked = false

        // If selectedFilterType matches none of the three strings, the box's checked state is not
        // set here and keeps whatever a recycled view last showed.
        if (busSearchView.selectedFilterType.equals(context.getString(R.string.travels), ignoreCase = true)) {
            // Requires busPartnerFilters to hold a list, because the !! throws on null.
            for (i in viewModel.busPartnerFilters.value?.indices!!) {
                if (viewModel.busPartnerFilters.value!![i].filterName.equals(filters[position].filterName, ignoreCase = true) && viewModel.busPartnerFilters.value!![i].filterID.equals(filters[position].filterID, ignoreCase = true)) {
                    // An entry with a matching name and ID but any other status does not end the
                    // search. Entries appended by onFilterChecked always carry "true".
                    if (viewModel.busPartnerFilters.value!![i].filterStatus.equals("true", ignoreCase = true)) {
                        isChecked = true
                        break
                    } else if (viewModel.busPartnerFilters.value!![i].filterStatus.equals("false", ignoreCase = true)) {
                    }
                }
            }

                // Example: after setPosition(3), row 3 shows checked even with an empty view-model
                // list. After updateFilters, the flag is gone and only the view-model lookup
                // counts.
                holder.checkBox!!.isChecked = isChecked || checkedState[position]

        } else if (busSearchView.selectedFilterType.equals(context.getString(R.string.boarding_point), ignoreCase = true)) {
            // The same lookup as the travels branch, run against the boarding point list.
            for (i in viewModel.boardingPointFilters().value?.indices!!) {
                if (viewModel.boardingPointFilters().value!![i].filterName.equals(filters[position].filterName, ignoreCase = true) && viewModel.boardingPointFilters().value!![i].filterID.equals(filters[position].filterID, ignoreCase = true)) {
                    if (viewModel.boardingPointFilters().value!![i].filterStatus.equals("true", ignoreCase = true)) {
                        isChecked = true
                        break
                    } else if (viewModel.boardingPointFilters().value!![i].filterStatus.equals("false", ignoreCase = true)) {
                    }
                }
            }

                holder.checkBox!!.isChecked = isChecked || checkedState[position]

        } else if (busSearchView.selectedFilterType.equals(context.getString(R.string.dropingpoint), ignoreCase = true)) {
            // The same lookup, run against the dropping point list; a null list throws through the
            // !!.
            for (i in viewModel.droppingPointFilters().value?.indices!!) {
                if (viewModel.droppingPointFilters().value!![i].filterName.equals(filters[position].filterName, ignoreCase = true) && viewModel.droppingPointFilters().value!![i].filterID.equals(filters[position].filterID, ignoreCase = true)) {
                    if (viewModel.droppingPointFilters().value!![i].filterStatus.equals("true", ignoreCase = true)) {
                        isChecked = true
                        break
                    } else if (viewModel.droppingPointFilters().value!![i].filterStatus.equals("false", ignoreCase = true)) {
                    }
                }
            }
                holder.checkBox!!.isChecked = isChecked || checkedState[position]

        }
        return view
    }

    /**
     * Caches the row's check box, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    inner class CategoryHolder {
        var checkBox: CheckBox? = null
    }
}
