/*
 * Binds the amenity list given at construction to a grid, one row per item showing a name and an
 * icon. getView inflates row_aminities only when no view is recycled, looks up the row's image and
 * text views, and turns the item's image string into a drawable resource id through
 * AppPreferences.getAmValue. Errors while binding are printed and swallowed, so a bad row still
 * returns its view.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.zensavel.mobile.NonInstantiableHolder
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAmenities
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

import java.util.ArrayList

@StabilityInferred(parameters = 0)
class ABHireBusAmenitiesGridAdapter(
    mContext: Context,
    amenityList: ArrayList<ABHireBusAmenities>
) : BaseAdapter() {

    private val context: Context = mContext
    /**
     * The list is kept as passed, not copied, so count and items follow later changes made to it.
     */
    private var amenities: ArrayList<ABHireBusAmenities> = amenityList

    private var holder: CategoryHolder? = null

    private val utils = AppPreferences.getInstance()

    override fun getCount(): Int {
        return amenities!!.size
    }

    override fun getItem(position: Int): Any {
        return amenities!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled convertView is reused as is; otherwise row_aminities is inflated against parent
     * without attaching it, leaving the grid to add it.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = vi.inflate(R.layout.row_aminities, parent, false)
            convertView.tag = holder
        }

        // A new holder is filled on every call, so the views bound below always belong to the
        // convertView being returned.
        holder = CategoryHolder()
        holder!!.imageView = convertView!!.findViewById<View>(R.id.amenityImageView) as ImageView
        holder!!.textView = convertView.findViewById<View>(R.id.amenityTextView) as TextView


        val amenityRowPosition = amenities!![position]

        holder!!.textView!!.tag = position

        try {
            if (amenityRowPosition.name != null) {
                holder!!.textView!!.text = amenityRowPosition.name
            }
            // A null or empty image string clears the icon so a recycled row does not keep an
            // earlier item's picture; otherwise a failing lookup is printed and leaves the current
            // image in place.
            if (amenityRowPosition.image != null && !TextUtils.isEmpty(amenityRowPosition.image)) {
                try {
                    holder!!.imageView!!.setImageResource(
                        utils.getAmValue(amenityRowPosition.image,
                            NonInstantiableHolder::class.java))

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                holder!!.imageView!!.setImageDrawable(null)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return convertView
    }

    @StabilityInferred(parameters = 0)
    class CategoryHolder {
        var imageView: ImageView? = null
        var textView: TextView? = null
    }
}
