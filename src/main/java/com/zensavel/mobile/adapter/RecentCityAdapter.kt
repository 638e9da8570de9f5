/*
 * Lists recent source–destination searches as tappable rows and forwards the tapped ABRootSearched
 * to the CitySelectionListener. A null list from the caller is replaced by an empty one. A
 * non-null list is kept by reference, so later changes to it appear once the adapter is notified.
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
import com.zensavel.mobile.datamodel.ABRootSearched
import com.app.abhibus.R

class RecentCityAdapter(
    courseModalArrayList: ArrayList<ABRootSearched>?,
    private var sources: String,
    private var abCityListener: CitySelectionListener,
    private val context: Context
) : RecyclerView.Adapter<RecentCityAdapter.RecentCityViewHolder>() {
    /**
     * Starts empty so that getItemCount and binding never face null. The init block swaps in the
     * caller's list when one is given.
     */
    private var courseModalArrayList: ArrayList<ABRootSearched> = ArrayList()

    init {
        courseModalArrayList?.let {
            this.courseModalArrayList = it
        }
    }

    inner class RecentCityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cityTextView: TextView = itemView.findViewById(R.id.cityTextView)
        val busImageView: ImageView = itemView.findViewById(R.id.busImageView)
        val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayout)
    }

    override fun onBindViewHolder(holder: RecentCityViewHolder, position: Int) {
        val modal = courseModalArrayList[position]
        // Joins the two names with a spaced dash, so a source of A and a destination of B shows as
        // "A - B".
        holder.cityTextView.text = "${modal.sourceName} - ${modal.destinationName}"

        holder.constraintLayout.setOnClickListener {
            abCityListener.onRecentSearchClick(modal)
        }

        // sources is compared with the localized source and destination strings, and both matches
        // set the same route icon. Any other value leaves the icon from the layout or from the
        // row's previous bind.
        when (sources) {
            context.getString(R.string.source) -> {
                holder.busImageView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_route)
                )
            }
            context.getString(R.string.destination) -> {
                holder.busImageView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_route)
                )
            }
        }
    }

    override fun getItemCount(): Int = courseModalArrayList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentCityViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_citylist_recent, parent, false)
        return RecentCityViewHolder(view)
    }
}
