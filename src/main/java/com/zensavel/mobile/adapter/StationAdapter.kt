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
import com.zensavel.mobile.datamodel.ABStation
import com.app.abhibus.R

/**
 * Lists stations for source or destination picking and reports the tapped station to the listener.
 */
class StationAdapter(
    courseModalArrayList: ArrayList<ABStation>,
    sources: String,
    abCityListener: CitySelectionListener,
    private val context: Context
) : RecyclerView.Adapter<StationAdapter.CityViewHolder>() {

    private var stations: ArrayList<ABStation>
    private var listener: CitySelectionListener
    private var sources: String

    init {
        stations = courseModalArrayList
        listener = abCityListener
        this.sources = sources
    }

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cityName: TextView = itemView.findViewById<View>(R.id.cityTextView) as TextView
        val busImage: ImageView = itemView.findViewById<View>(R.id.busImageView) as ImageView
        val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayout)
    }

    /**
     * Keeps the given list by reference instead of copying it, then redraws.
     */
    fun updateStations(filterllist: ArrayList<ABStation>) {
        stations = filterllist
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val modal: ABStation = this.stations[position]
        holder.cityName.text = modal.stationName
        holder.constraintLayout.setOnClickListener{view -> onStationClick(this, modal, position, view)}

        // sources is compared with string resources. Source and destination get the same icon, and
        // any other value leaves the image as it was.
        if (sources == context.getString(R.string.source)) {
            holder.busImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_city))
        } else if (sources == context.getString(R.string.destination)) {
            holder.busImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_city
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return stations.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_citylist, parent, false)
        return CityViewHolder(view)
    }

    /**
     * The position is passed 1-based along with the list size, e.g. the first of 25 stations gives
     * (modal, 1, 25).
     */
    private fun onStationClick(adapter: StationAdapter, modal: ABStation, position: Int, view: View) {
        adapter.listener.onStationClick(modal, position + 1, adapter.stations.size)
    }
}
