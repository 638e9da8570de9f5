/*
 * Shows recent place searches as list rows in a BaseAdapter, with one row per item in the given
 * list. getView reuses a recycled row when one is passed in, or inflates a new one otherwise. It
 * then writes the item's description into the row and picks an icon by checking whether the source
 * string contains the boarding or dropping resource text.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.hireBus.datamodel.ABHireBusRecentSearchesDataModel
import com.app.abhibus.R

class ABHireBusRecentSearchesAdapter(
    private val context: Context,
    private val source: String,
    private val autoCompletePlaceList: ArrayList<ABHireBusRecentSearchesDataModel>
) : BaseAdapter() {
    /**
     * Replaced by a new ViewHolder on each getView call, so it refers only to the most recently
     * bound row.
     */
    private var holder: ViewHolder? = null

    override fun getCount(): Int = autoCompletePlaceList.size

    override fun getItem(position: Int): Any = autoCompletePlaceList[position]

    /**
     * The position is used as the id, so an id follows the list order rather than the item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        // A row is inflated only when no recycled view is supplied; a recycled row keeps its
        // layout and is rebound below.
        if (view == null) {
            val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = li.inflate(R.layout.view_placesearch, parent, false)
            view!!.tag = holder
        }


        // The child views are looked up on every call, for new and recycled rows alike.
        holder = ViewHolder()
        holder!!.addressText = view.findViewById<View>(R.id.addressTextView) as TextView
        holder!!.iconView = view.findViewById<View>(R.id.busImageView) as ImageView
        holder!!.addressText.text = autoCompletePlaceList[position].getDescription()
        // Boarding and dropping searches show the pointer icon, all others the locality icon
        if (source.contains(context.getString(R.string.boarding)) || source.contains(context.getString(R.string.dropping))) {
            holder!!.iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_to_pointer_small
                )
            )
        } else {
            holder!!.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_locality))

        }
        return view
    }

    /**
     * Reading either lateinit field before getView assigns it throws
     * UninitializedPropertyAccessException.
     */
    class ViewHolder {
        lateinit var addressText: TextView
        lateinit var iconView: ImageView

    }
}
