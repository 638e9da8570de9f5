/*
 * Adapter that lists place suggestions, one row per PlaceAutoCompleteModel, showing its station
 * name as text. The list passed in is kept by reference and read on each getCount and getView
 * call.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import com.app.abhibus.R

class ABHireBusPlaceAutoCompleteAdapter(context: Context, source: String, autoCompletePlaceList: ArrayList<PlaceAutoCompleteModel>) : BaseAdapter() {
    private var context: Context
    private var places: ArrayList<PlaceAutoCompleteModel>
    private var holder: ViewHolder? = null
    private var source: String
    init {
        this.context = context
        this.places = autoCompletePlaceList
        this.source = source
    }

    override fun getCount(): Int {
        return places?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return places[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates view_placesearch only when no row is given to reuse. It looks up the text and icon
     * views and builds a new ViewHolder on every call, so the holder field always refers to the
     * last row bound.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView: View
        if (convertView == null) {
            val li = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = li.inflate(R.layout.view_placesearch, parent, false)
            rowView.tag = holder
        } else {
            rowView = convertView
        }
        holder = ViewHolder()
        holder!!.addressView = rowView.findViewById(R.id.addressTextView) as TextView
        holder!!.iconView = rowView.findViewById(R.id.busImageView) as ImageView
        holder!!.addressView.text = places[position].getStationName().toString()
        return rowView
    }

  class ViewHolder {
        lateinit var addressView: TextView
        lateinit var iconView: ImageView
    }


}
