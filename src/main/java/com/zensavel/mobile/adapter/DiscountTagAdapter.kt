/*
 * Lists discount tags, each shown with its title and with a logo that is chosen from the tag's
 * discountLogoType and loaded through Picasso. Taps on a tag go to the ItemClickListener set
 * through setListener, using the position handed in at construction; while no listener is set,
 * taps are ignored.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import java.util.ArrayList

class DiscountTagAdapter(
    private var mContext: Context,
    private var discountTagList: ArrayList<ABDiscountTagModel>,
    private var blockingListPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: ItemClickListener? = null

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * Types 1, 2, 3 and 5 have their own drawables; any other value, 4 included, falls back to the
     * filled tag icon.
     */
    private fun getLogoResource(pos: Int): Int {
        return when (discountTagList[pos].discountLogoType) {
            1 -> R.drawable.senior_citizon_img
            2 -> R.drawable.ic_discount_group
            3 -> R.drawable.ic_discount_child
            5 -> R.drawable.ic_track_new
            else -> R.drawable.ic_discount_tag_filled
        }
    }

    override fun getItemCount(): Int = discountTagList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only DiscountTagViewHolder rows.
        val viewHolder = holder as DiscountTagViewHolder

        // The click listener is replaced on every bind, so a recycled row never keeps an earlier
        // handler.
        viewHolder.cardView?.setOnClickListener { notifyTagClicked(it) }
        viewHolder.titleView?.text = discountTagList[position].discountTitle

        // Picasso loads the local drawable id into this row's image view.
        Picasso.get()
            .load(getLogoResource(position))
            .into(viewHolder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.new_row_discount_tags_list, parent, false)
        return DiscountTagViewHolder(view)
    }

    // Every tag reports the position of the list it belongs to, not its own position
    private fun notifyTagClicked(view: View?) {
        listener?.onItemClick2(view, blockingListPosition, "")
    }

    class DiscountTagViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val cardView: CardView? = row.findViewById(R.id.discountTagLayout)
        val imageView: ImageView? = row.findViewById(R.id.discountTagImageView)
        val titleView: ABCustomTextView? = row.findViewById(R.id.discountTagTextView)
        private val dividerView: LinearLayout? = row.findViewById(R.id.discountTagDivider)
    }
}
