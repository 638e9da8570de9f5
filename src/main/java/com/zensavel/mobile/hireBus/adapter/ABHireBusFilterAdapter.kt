/*
 * Backs a checkbox list of hire-bus filter options, either bus makes or amenities, chosen by the
 * source string passed in. Rows are drawn only from the first element of the given filter list,
 * whose sublist for the current mode supplies the labels. Checking or unchecking a row writes
 * ABHireBusSearchFilterModel entries into the activity's selected list for that mode and into its
 * combined filter list. Each bind reads the mode's selected list back to set the checkbox, so
 * these activity lists are shared state and must be non-null before a row is clicked.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.NonInstantiableHolder
import com.zensavel.mobile.hireBus.ABHireBusSearchBusActivty
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAmenities
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBusMakeFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchFilterModel
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABHireBusFilterAdapter(context: Context, hireBusFilterList: java.util.ArrayList<ABHireBusFilterModel>, isFrom: String) : BaseAdapter() {
    private var context: Context
    private var filterList: ArrayList<ABHireBusFilterModel>
    /**
     * The context given to the constructor must be an ABHireBusSearchBusActivty, because the cast
     * in init throws ClassCastException otherwise and the selected lists live on that activity.
     */
    private val searchActivity: ABHireBusSearchBusActivty
    private val appUtils: AppPreferences = AppPreferences.getInstance()
    /**
     * Compared, ignoring case, with the bus_make and amenities strings to pick the mode; any other
     * value gives zero rows.
     */
    private var filterSource: String
    /**
     * Index into the activity's selected list, found by the last uncheck search. It is a field, so
     * when no entry matches it keeps its previous value, which starts at 0.
     */
    private var selectedPosition : Int = 0
    /**
     * Replaced by a fresh model on every check, so each added entry is a distinct object.
     */
    private var selectedFilter: ABHireBusSearchFilterModel = ABHireBusSearchFilterModel()
    init {
        this.context = context
        this.filterList = hireBusFilterList
        searchActivity = context as ABHireBusSearchBusActivty
        filterSource = isFrom
    }

    /**
     * An empty list is ignored, so the previous list stays and no refresh happens.
     */
    fun updateFilterList(hireBusFilterList: ArrayList<ABHireBusFilterModel>) {
        if(hireBusFilterList.size > 0) {
            filterList = hireBusFilterList
            notifyDataSetChanged()
        }
    }

    /**
     * Counts only the sublist of filterList[0] for the current mode, and a missing first element
     * or null sublist gives 0. For example, with source "Bus Make" and three makes in the first
     * model, the list shows three rows.
     */
    override fun getCount(): Int {
        return if (filterSource.equals(context.getString(R.string.bus_make), true))
            if(filterList.size > 0 && filterList[0].getBusMakeFilterList() != null) filterList[0].getBusMakeFilterList()!!.size else 0
        else if (filterSource.equals(context.getString(R.string.amenities), true))
            if(filterList.size > 0 && filterList[0].getAmenitiesFilterList() != null) filterList[0].getAmenitiesFilterList()!!.size else 0
        else 0
    }

    override fun getItem(position: Int): Any {
        return filterList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reuses the row and its CategoryHolder when convertView is given and fills the label for the
     * current mode. It then attaches a new click listener that captures this position and restores
     * the checked state from the activity's selected list.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView: View
        val holder: CategoryHolder
        if (convertView == null) {
            val li = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = li.inflate(R.layout.row_filterlist_hotels, parent, false)
            holder = CategoryHolder()
            holder.checkBox = rowView.findViewById(R.id.filterCheckBox) as CheckBox
            holder.imageView = rowView.findViewById(R.id.filterCheckboxImageview) as ImageView
            // The tint is applied once at inflation and stays with the recycled row.
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.searchBackGround), PorterDuff.Mode.SRC_IN)
            rowView.tag = holder
        } else {
            rowView = convertView
            holder = convertView.tag as CategoryHolder
        }
        // Set on every bind so that recycled rows also carry the app typeface.
        holder.checkBox.typeface = appUtils.getAppTypeface()
        if (filterSource.equals(context.getString(R.string.bus_make), true)) {
            holder.imageView.visibility = View.GONE
            if (filterList[0].getBusMakeFilterList() != null && !TextUtils.isEmpty(filterList[0].getBusMakeFilterList()?.get(position)?.getBusMake())) {
                // From Android N the two-argument Html.fromHtml is used with legacy mode, and
                // older versions only have the one-argument form. Labels are parsed as HTML, so
                // markup and entities in them are rendered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.checkBox.text = Html.fromHtml(filterList[0].getBusMakeFilterList()?.get(position)?.getBusMake(), Html.FROM_HTML_MODE_LEGACY)
                }
                else{
                    holder.checkBox.text = Html.fromHtml(filterList[0].getBusMakeFilterList()?.get(position)?.getBusMake())
                }
            }
        }
        else if(filterSource.equals(context.getString(R.string.amenities), true))
        {
            if(filterList[0].getAmenitiesFilterList() != null && !TextUtils.isEmpty(filterList[0].getAmenitiesFilterList()?.get(position)?.getName()))
            {
                // The icon is shown only when the amenity has an id. The image name is mapped to a
                // drawable resource through getAmValue, and any failure, including a null image
                // name hitting the !!, hides the icon instead.
                if (filterList[0].getAmenitiesFilterList()?.get(position)?.getAmid() != null && !TextUtils.isEmpty(filterList[0].getAmenitiesFilterList()?.get(position)?.getAmid()?.toString()))
                {
                    try {
                        holder.imageView.visibility = View.VISIBLE
                        holder.imageView.setImageResource(
                                appUtils.getAmValue(filterList[0].getAmenitiesFilterList()?.get(position)?.getImage()!!,
                                        NonInstantiableHolder::class.java))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        holder.imageView.visibility = View.GONE
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.checkBox.text = Html.fromHtml(filterList[0].getAmenitiesFilterList()?.get(position)?.getName(), Html.FROM_HTML_MODE_LEGACY)
                }
                else{
                    holder.checkBox.text = Html.fromHtml(filterList[0].getAmenitiesFilterList()?.get(position)?.getName())
                }
            }
        }

        holder.checkBox.setTag(position)
        // Replaced on each bind so the captured position always matches the row now shown. Setting
        // isChecked later in getView does not fire this click listener.
        holder.checkBox.setOnClickListener{
            val checkBox = it as CheckBox
            if(checkBox.isChecked)
            {
                // A checked row always appends a new entry with status "true", so checking the
                // same option again after unchecking it adds a second entry for it.
                selectedFilter = ABHireBusSearchFilterModel()
                selectedFilter.setFilterStatus("true")
                selectedFilter.setFilterType(filterSource)
                if(filterList[0].getBusMakeFilterList() != null && filterSource.equals(context.getString(R.string.bus_make), true))
                {
                    selectedFilter.setFilterId(filterList[0].getBusMakeFilterList()?.get(position)!!.getBusMakeId())
                    selectedFilter.setFilterName(filterList[0].getBusMakeFilterList()?.get(position)!!.getBusMake())
                    selectedFilter.setBusMakeSelected(true)
                    searchActivity.getSelectedBusMakeList()!!.add(selectedFilter)
                }
                else if(filterList[0].getAmenitiesFilterList() != null && filterSource.equals(context.getString(R.string.amenities), true))
                {
                    selectedFilter.setFilterId(filterList[0].getAmenitiesFilterList()?.get(position)!!.getAmid().toString())
                    selectedFilter.setFilterName(filterList[0].getAmenitiesFilterList()?.get(position)!!.getName())
                    selectedFilter.setAmenitiesSelected(true)
                    searchActivity.getSelectedAmenitiesList()!!.add(selectedFilter)
                }

                // The same object goes into both lists, so the uncheck path can later pass the
                // entry taken from the mode's list to remove on the combined list.
                searchActivity.getFilterList()!!.add(selectedFilter)
            }else{
                var uncheckedFilter: ABHireBusSearchFilterModel? = null
                if(filterList[0].getBusMakeFilterList() != null && filterSource.equals(context.getString(R.string.bus_make), true))
                {
                    // Scans for an entry whose name and id both equal the row's, ignoring case,
                    // and on duplicates the last match wins. Example: with the list [Volvo#1,
                    // Tata#2], unchecking Tata sets selectedPosition to 1.
                    for(i in 0 until searchActivity.getSelectedBusMakeList()!!.size)
                    {
                        if(searchActivity.getSelectedBusMakeList()!![i].getFilterName().equals(filterList[0].getBusMakeFilterList()?.get(position)!!.getBusMake(), true) && searchActivity.getSelectedBusMakeList()!![i].getFilterId().equals(filterList[0].getBusMakeFilterList()?.get(position)!!.getBusMakeId(), true))
                        {
                            selectedPosition = i
                        }
                    }
                    // The entry is not removed from the bus make list. It is kept with status
                    // "false" and only dropped from the combined list below.
                    if(searchActivity.getSelectedBusMakeList()!!.size > 0)
                    {
                        searchActivity.getSelectedBusMakeList()!![selectedPosition].setFilterStatus("false")
                        uncheckedFilter = searchActivity.getSelectedBusMakeList()!![selectedPosition]
                        // Also clears the flag on the row's own model, keeping it in step with the
                        // activity entry.
                        filterList[0].getBusMakeFilterList()?.get(position)!!.setBusMakeSelected(false)
                    }
                }
                else if(filterList[0].getAmenitiesFilterList() != null && filterSource.equals(context.getString(R.string.amenities), true))
                {
                    // Same search as for bus makes, but comparing the amenity name and its id
                    // rendered with toString.
                    for(i in 0 until searchActivity.getSelectedAmenitiesList()!!.size)
                    {
                        if(searchActivity.getSelectedAmenitiesList()!![i].getFilterName().equals(filterList[0].getAmenitiesFilterList()?.get(position)!!.getName(), true) && searchActivity.getSelectedAmenitiesList()!![i].getFilterId().equals(filterList[0].getAmenitiesFilterList()?.get(position)!!.getAmid().toString(), true))
                        {
                            selectedPosition = i
                        }
                    }
                    if(searchActivity.getSelectedAmenitiesList()!!.size > 0)
                    {
                        // As with bus makes, the entry stays in the amenities list marked "false".
                        searchActivity.getSelectedAmenitiesList()!![selectedPosition].setFilterStatus("false")
                        uncheckedFilter = searchActivity.getSelectedAmenitiesList()!![selectedPosition]
                        filterList[0].getAmenitiesFilterList()?.get(position)!!.setAmenitiesSelected(false)
                    }
                }
                // Removes the model of the entry just marked false from the combined list.
                uncheckedFilter?.let { searchActivity.getFilterList()!!.remove(it) }

            }
        }

        // Restore the checkbox state from the filters already selected in the activity
        if(searchActivity.getSelectedBusMakeList() != null && filterList[0].getBusMakeFilterList() != null && filterSource.equals(context.getString(R.string.bus_make), true)) {
            // The first matching "true" entry wins and stops the scan, while a "false" match only
            // clears the state and scanning continues. Example: the entries [A "false", A "true"],
            // left by an uncheck and then a re-check, give a checked box.
            var selectedBusMake = false
            for(i in 0 until searchActivity.getSelectedBusMakeList()!!.size) {
                if (searchActivity.getSelectedBusMakeList()!![i].getFilterName().equals(filterList[0].getBusMakeFilterList()?.get(position)!!.getBusMake(), true) && (searchActivity.getSelectedBusMakeList()!![i].getFilterId().equals(filterList[0].getBusMakeFilterList()?.get(position)!!.getBusMakeId(), true))) {
                    if(searchActivity.getSelectedBusMakeList()!![i].getFilterStatus().equals("true", true)){
                        selectedBusMake = true
                        searchActivity.getSelectedBusMakeList()!![i].setBusMakeSelected(true)
                        filterList[0].getBusMakeFilterList()?.get(position)!!.setBusMakeSelected(true)
                        break
                    }else if(searchActivity.getSelectedBusMakeList()!![i].getFilterStatus().equals("false", true)){
                        selectedBusMake = false
                        searchActivity.getSelectedBusMakeList()!![i].setBusMakeSelected(false)
                        filterList[0].getBusMakeFilterList()?.get(position)!!.setBusMakeSelected(false)
                    }
                }
            }
            // Set on every bind so a recycled checkbox does not keep the previous row's state, and
            // a row with no entry in the list shows unchecked.
            holder.checkBox.isChecked = selectedBusMake
            return rowView
        } else if(searchActivity.getSelectedAmenitiesList() != null && filterList[0].getAmenitiesFilterList() != null &&  filterSource.equals(context.getString(R.string.amenities), true)) {
            var selectedAmenities = false
            for(i in 0 until searchActivity.getSelectedAmenitiesList()!!.size) {
                if (searchActivity.getSelectedAmenitiesList()!![i].getFilterName().equals(filterList[0].getAmenitiesFilterList()?.get(position)!!.getName(), true) && (searchActivity.getSelectedAmenitiesList()!![i].getFilterId().equals(filterList[0].getAmenitiesFilterList()?.get(position)!!.getAmid().toString(), true))) {
                    if(searchActivity.getSelectedAmenitiesList()!![i].getFilterStatus().equals("true", true)){
                        selectedAmenities = true
                        searchActivity.getSelectedAmenitiesList()!![i].setAmenitiesSelected(true)
                        filterList[0].getAmenitiesFilterList()?.get(position)!!.setAmenitiesSelected(true)
                        break
                    }else if(searchActivity.getSelectedAmenitiesList()!![i].getFilterStatus().equals("false", true)){
                        selectedAmenities = false
                        searchActivity.getSelectedAmenitiesList()!![i].setAmenitiesSelected(false)
                        filterList[0].getAmenitiesFilterList()?.get(position)!!.setAmenitiesSelected(false)
                    }
                }
            }
            holder.checkBox.isChecked = selectedAmenities
            return rowView
        }
        else
        {
            return rowView
        }
    }

    /**
     * Caches the two views found at inflation and is stored as the row's tag.
     */
    class CategoryHolder {
        lateinit var checkBox: CheckBox
        lateinit var imageView: ImageView
    }
}
