/*
 * Shows a grid of bus filter options from gridModels and toggles a filter when its cell is tapped.
 * getView sets each cell's label, text color and icon from the model's filterName, filterId and
 * isSelected, then attaches a click listener. A tap runs filterOptionSelected, which reports the
 * filter to SERPFiltersUtil, flips isSelected in the given array and calls notifyDataSetChanged so
 * every cell is drawn again with the new state.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R

class BusTypeGridAdapter(private val context: Context, private val gridModels: Array<BusTypeGridViewModel>) :
    BaseAdapter() {
    private var inflater: LayoutInflater? = null
    /**
     * imageView and textView are overwritten on every getView call, so between calls they refer to
     * the cell that was bound last.
     */
    private var imageView: ImageView? = null
    private var textView: TextView? = null
    /**
     * Resolved only on first access, and the cast throws ClassCastException at that point if the
     * context is not an ABSearchBusViewKt.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        (context as ABSearchBusViewKt).let {
            ViewModelProvider(it).get(ABSearchBusViewModelKt::class.java)
        }
    }

    override fun getCount(): Int {
        return gridModels.size
    }

    override fun getItem(position: Int): Any {
        return gridModels[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        if (inflater == null) {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        if (convertView == null) {
            convertView = inflater?.inflate(R.layout.bustype_grid_row_item, null)
        }

        imageView = convertView?.findViewById<View>(R.id.busTypeGridImageView) as ImageView?
        textView = convertView?.findViewById<View>(R.id.busTypeGridTextView) as TextView?
        val relativeLayout = convertView!!.findViewById<View>(R.id.gridFilterLayout) as LinearLayout

        imageView?.setImageResource(gridModels[position].filterImage)
        textView?.text = gridModels[position].filterName
        if (gridModels[position].isSelected) {
            textView?.setTextColor(context.resources.getColor(R.color.searchBackGround))
        } else {
            textView?.setTextColor(context.resources.getColor(R.color.textcolor))
        }
        // getFilterIcon chooses the drawable from filterId and isSelected, and that drawable
        // replaces the image set from filterImage above.
        imageView?.setImageResource(getFilterIcon(gridModels[position].filterId, gridModels[position].isSelected))

        // The listener is attached again on every bind, so a recycled cell reports its current
        // position.
        relativeLayout.setOnClickListener { filterOptionSelected(position) }
        return convertView
    }

    private fun filterOptionSelected(index: Int) {
        // Only the two named filters get their own category; every other id, such as "1" to "4" or
        // "15", is filed under "Bus Type".
        val category: String = if (gridModels[index].filterId == "Bus Track Filter")
            "Bus Track Filter"
        else if (gridModels[index].filterId == "Price Drop Filter")
            "Price Drop Filter"
        else "Bus Type"
        var value: String
        // This runs before isSelected is flipped below. For Bus Track Filter, an unselected cell
        // sends its filterId and a selected one sends an empty string; every other id always sends
        // filterId. Example: tapping id "3" while unselected sends ("Bus Type", "3"), then
        // isSelected becomes true and the redraw shows ic_seaterselected.
        value =
            if (gridModels[index].filterId == "Bus Track Filter") (if (!gridModels[index].isSelected) gridModels[index].filterId else "")
            else gridModels[index].filterId
        SERPFiltersUtil.toggleFilterValue(category, value)

        SERPFiltersUtil.markFilterSelected(gridModels[index].filterId)
        gridModels[index].isSelected = !gridModels[index].isSelected

        // Every cell is drawn again so that the new isSelected sets its text color and icon.
        notifyDataSetChanged()
    }

    private fun getFilterIcon(filteId: String, isSelected: Boolean): Int {
        return if (isSelected) {
            // Any id not listed here falls through to the else drawable, whether it is selected or
            // not.
            when (filteId) {
                "15" -> R.drawable.ic_offer_fill_red
                "1" -> R.drawable.ic_ac_select_new
                "2" -> R.drawable.ic_nonac_select_new
                "3" -> R.drawable.ic_seaterselected
                "4" -> R.drawable.ic_sleeperfabselected
                "Price Drop Filter" -> R.drawable.ic_rupeeselected
                "Bus Track Filter" -> R.drawable.ic_trackselected
                else -> R.drawable.ic_acfabselected
            }
        } else {
            when (filteId) {
                "15" -> R.drawable.ic_offer_red
                "1" -> R.drawable.ic_ac_unselect_new
                "2" -> R.drawable.ic_nonac_unselect_new
                "3" -> R.drawable.ic_seater
                "4" -> R.drawable.ic_sleeper
                "Price Drop Filter" -> R.drawable.ic_rupee
                "Bus Track Filter" -> R.drawable.ic_track_redborder
                else -> R.drawable.ic_ac
            }
        }

    }
}
