/*
 * Shows a selectable row of offer categories where at most one is highlighted at a time. The
 * selection lives in each model's isPositionClicked flag rather than in the adapter. A tap clears
 * every flag, sets the tapped one, rebinds the whole list so the styles match the flags, and then
 * tells the listener.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.OfferCategoryModel
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

class OfferCategoryAdapter(
    private val context: Context,
    itemList: List<OfferCategoryModel>,
    private val listener: OfferCategoryListener
) : RecyclerView.Adapter<OfferCategoryAdapter.OfferCategoryViewHolder>() {
    interface OfferCategoryListener {
        fun onCategorySelected(category: OfferCategoryModel, position: Int)
    }

    /**
     * The list passed in is kept as is, so the flags written here change the caller's model
     * objects too.
     */
    private var categories: List<OfferCategoryModel> = itemList

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Ids equal positions, so they stay stable only while the list order does not change.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class OfferCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: ABCustomTextView = itemView.findViewById(R.id.offer_category_title)
        val parentLayout: LinearLayout = itemView.findViewById(R.id.offer_category_parent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferCategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.offer_category_layout, parent, false)

        return OfferCategoryViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: OfferCategoryViewHolder, position: Int) {
        val modal = categories[position]

        // bind the modal with view
        holder.titleView.text = modal.offerType
        // The offer id travels on the view tag for code that only has the view.
        holder.titleView.tag = modal.offerId

        // set default styles
        holder.parentLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.white))
        // The default colors are reapplied on every bind, because recycled rows may still carry
        // the highlight from an earlier item.
        holder.titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.offer_title_text_color))

        //set styles if clicked on item
        if (modal.isPositionClicked) {
            holder.parentLayout.background = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rectangle_in_red_transperent_color)
            holder.titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.offer_highlighter_color))
        } else {
            modal.isPositionClicked = false
        }

        holder.titleView.setOnClickListener {
            for (i in 0 until categories.size) {
                categories[i].isPositionClicked = false
            }

            modal.isPositionClicked = true
            // A full refresh redraws the previously highlighted row as well as the new one.
            notifyDataSetChanged()

            // The listener is called after the flags are updated, so it sees the new selection.
            listener.onCategorySelected(modal, position)
        }
    }
}
