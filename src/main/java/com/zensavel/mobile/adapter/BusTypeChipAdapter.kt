/*
 * Renders one chip per BusDetailsItem, white on red when its isSelected flag is set and black on
 * white otherwise. Once a listener is set through setListener, a tap flips the tapped item's flag
 * and clears every other item's flag. It then redraws the whole list and reports the tap as
 * onItemClick2 with the tag "tabView". The caller's list is changed in place, so the selection
 * state lives in the items themselves.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.BusDetailsItem
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R
import java.util.ArrayList

class BusTypeChipAdapter(
    private var context: Context,
    private var tabHeadingList: ArrayList<BusDetailsItem>
) : RecyclerView.Adapter<BusTypeChipAdapter.TabViewHolder>() {

    private var listener: ItemClickListener? = null

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    inner class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: ABCustomTextView = itemView.findViewById(R.id.headingTitleText)
        var cardView: CardView = itemView.findViewById(R.id.mainCardView)
        var backgroundLayout: LinearLayout = itemView.findViewById(R.id.bgLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.bus_info_tab, parent, false)
        return TabViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // Keeps this holder out of the recycled pool, so a chip's views are not reused for another
        // position.
        holder.setIsRecyclable(false)
        val item = tabHeadingList[position]
        val title = item.title
        holder.titleView.text = title
        if (item.isSelected) {
            holder.titleView.setTextColor(context.resources.getColor(R.color.white))
            holder.backgroundLayout.setBackgroundResource(R.drawable.cardview_tab_red)
        } else {
            holder.titleView.setTextColor(context.resources.getColor(R.color.black_color))
            holder.backgroundLayout.setBackgroundResource(R.drawable.cardview_tab_white)
        }
        holder.cardView.setOnClickListener {
            // With no listener set, taps change nothing, not even the selection.
            if (listener != null) {
                // Toggling rather than setting means a second tap on the selected chip leaves
                // nothing selected. For example, with three chips and chip 1 selected, tapping
                // chip 2 sets it true and clears chips 0 and 1. Tapping chip 2 again sets it
                // false, so all three are false.
                tabHeadingList[position].isSelected = !tabHeadingList[position].isSelected

                for (i in tabHeadingList.indices) {
                    if (i != position) {
                        tabHeadingList[i].isSelected = false
                    }
                }

                notifyDataSetChanged()
                listener!!.onItemClick2(it, position, "tabView")
            }
        }
    }

    override fun getItemCount(): Int {
        return tabHeadingList.size
    }
}
