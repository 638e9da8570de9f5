/*
 * Shows popular stations as tappable rows for choosing a city and passes the tapped station to a
 * CitySelectionListener. The init block at the end runs after the field declarations and sets the
 * list, the listener and the source type before any other method can read them. Each bind writes
 * the station name, attaches a click handler and may set the city icon, depending on sourceType.
 * Each holder looks up its views once and reuses them for every row it shows.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.PopularStationData
import com.app.abhibus.R

/**
 * If the list is null, courseModalArrayList starts as an empty list.
 */
class PopularCityAdapter(
        courseModalArrayList: ArrayList<PopularStationData>?,
        sources : String,
        abCityListener: CitySelectionListener,
        private val context: Context
) : RecyclerView.Adapter<PopularCityAdapter.StationViewHolder>() {
    private var listener: CitySelectionListener
    /**
     * lateinit only because the init block assigns it; both of its branches set it, so reads after
     * construction never find it uninitialized.
     */
    private lateinit var courseModalArrayList: ArrayList<PopularStationData>
    private var sourceType: String

    private fun onStationClicked(popularStationModel: PopularStationData, it: View) {   
        // Only the station reaches the listener; the tapped view is not passed on.
        listener.onPopularStationClick(popularStationModel)
    }

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
        val popularStationModel = courseModalArrayList[position]
        holder.stationStationNameTextView.text = popularStationModel.stationName
        // The click handler holds the station itself, not the position.
        holder.constraintLayout.setOnClickListener { onStationClicked(popularStationModel, it) }
        // sourceType is compared with localized string resources. Both matches set ic_city, and
        // any other value leaves the image untouched.
        if (sourceType == context.getString(R.string.source)) {
            holder.busImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_city))
        } else if (sourceType == context.getString(R.string.destination)) {
            holder.busImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_city))
        }
    }

    override fun getItemCount(): Int {
        // Counts the list stored at construction, so a null list gives 0 rows.
        return courseModalArrayList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularCityAdapter.StationViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_citylist, parent, false)
        return StationViewHolder(v)
    }

    inner class StationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stationStationNameTextView: TextView
        val busImageView: ImageView
        val constraintLayout: ConstraintLayout

        /**
         * The lookups run once per holder, not on each bind.
         */
        init {
            stationStationNameTextView = itemView.findViewById(R.id.cityTextView)
            busImageView = itemView.findViewById(R.id.busImageView)
            constraintLayout = itemView.findViewById(R.id.constraintLayout)
        }
    }

    /**
     * The constructor parameters share their names with the fields, so this. is needed to assign
     * the fields.
     */
    init {
        if (courseModalArrayList != null) {
            this.courseModalArrayList = courseModalArrayList
        } else {
            this.courseModalArrayList = ArrayList()
        }
        listener = abCityListener
        sourceType = sources
    }
}
