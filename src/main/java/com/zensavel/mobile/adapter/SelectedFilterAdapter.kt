/*
 * RecyclerView adapter that shows the applied filters as tappable cards. Each bind maps known
 * sort, time slot and bus type keys to readable labels. Tapping a card hands the filter at the
 * holder's current position to the removal callback with a fixed source label, then refreshes that
 * row.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.app.abhibus.R

import java.util.ArrayList

class SelectedFilterAdapter(
    private val mContext: Context,
    val selectedFilters: ArrayList<ABSelectedFilterModel>,
    private val onSelectedFilterRemove: (ABSelectedFilterModel, String) -> Unit,
) :
    RecyclerView.Adapter<SelectedFilterAdapter.SelectedFilterViewHolder>() {
    /**
     * Looks up the card's views once, when the holder is created, so each bind only sets text and
     * a listener.
     */
    class SelectedFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val filterText: TextView = itemView.findViewById(R.id.selectedFilterText)
        private val removeIcon: ImageView = itemView.findViewById(R.id.selectedFilterRemove)
        val card: LinearLayout = itemView.findViewById(R.id.selectedFilterCard)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedFilterViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        val itemView = layoutInflater.inflate(R.layout.selected_filter_card, parent, false)
        return SelectedFilterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SelectedFilterViewHolder, position: Int) {
        // Known filter keys get a readable label, anything else is shown as is
        var filterName = when (selectedFilters[position].filterDisplay) {
            "SORT_DEPARTURE_EARLIEST" -> "Departure time Earliest First"
            "SORT_DEPARTURE_LATEST" -> "Departure time Latest First"
            "SORT_PRICE_HTL" -> "Price High to Low"
            "SORT_PRICE_LTH" -> "Price Low to High"
            "SORT_POPULARITY_RATING" -> "Popularity Rating"
            "SORT_SEAT_HTL" -> "Seat Availability High to Low"
            "SORT_SEAT_LTH" -> "Seat Availability Low to High"

            "isBefore10AMSelected" -> "Before 10AM"
            "isAfter10AMSelected" -> "10AM - 5PM"
            "isAfter5PMSelected" -> "5PM - 11PM"
            "isAfter11PMSelected" -> "After 11PM"

            "AC" -> "AC"
            "NON-AC" -> "Non AC"
            "SLEEPER" -> "Sleeper"
            "SEATER" -> "Seater"
            "OFFERS" -> "OFFERS"

            else -> selectedFilters[position].filterDisplay
        }

        holder.filterText.text = filterName
        // The position is read at click time, not captured at bind, so the callback gets the item
        // the row shows now even after other rows have moved.
        holder.card.setOnClickListener {
            // absoluteAdapterPosition is -1 (NO_POSITION) while the holder has no valid adapter
            // position, and this guard ignores taps in that state.
            if (holder.absoluteAdapterPosition >= 0) {
                // "top sticky section" tells the callback where the removal came from.
                onSelectedFilterRemove.invoke(selectedFilters[holder.absoluteAdapterPosition], "top sticky section")
                notifyItemChanged(holder.absoluteAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return selectedFilters.size
    }
}
