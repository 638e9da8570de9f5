/*
 * Fills cross-sell flight cards with day, month, route, offer text and either a fare or a fallback
 * label, and a tap on a card passes its data model to onClick. The constructor's context supplies
 * the strings and the flight icon, while inflation uses the parent's context. A null list gives
 * zero rows.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

class AlternateFlightsAdapter(
    mContext: Context,
    private val flightList: List<AlternateFlightsDataModel>?,
    private val onClick: (AlternateFlightsDataModel) -> Unit
) : RecyclerView.Adapter<AlternateFlightsAdapter.AlternateFlightsViewHolder>() {
    private var context: Context = mContext

    inner class AlternateFlightsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flightsCard: CardView = itemView.findViewById(R.id.flightsCard)
        val day: ABCustomTextView = itemView.findViewById(R.id.day)
        val month: ABCustomTextView = itemView.findViewById(R.id.month)
        val source: ABCustomTextView = itemView.findViewById(R.id.source)
        val destination: ABCustomTextView = itemView.findViewById(R.id.destination)
        val offerTxt: ABCustomTextView = itemView.findViewById(R.id.offerTxt)
        val cheapestFare: ABCustomTextView = itemView.findViewById(R.id.cheapestFare)
        val startsAt: LinearLayout = itemView.findViewById(R.id.startsAt)
        val middleImageView: ImageView = itemView.findViewById(R.id.middleImageView)
    }

    override fun onBindViewHolder(holder: AlternateFlightsViewHolder, position: Int) {
        flightList?.get(position)?.let { flight ->
            holder.offerTxt.text = flight.offerTxt
            holder.source.text = flight.source
            holder.destination.text = flight.destination

            // A null or empty fare shows the view-flights label and hides the starts-at block.
            // Otherwise the rupee prefix string is joined to the raw fare, so a fare of "1499"
            // shows as that prefix followed by 1499, and the block is shown. Both branches set
            // visibility, so a recycled card never keeps the previous flight's state.
            if (flight.cheapestFare.isNullOrEmpty()) {
                holder.cheapestFare.text = context.getString(R.string.view_flights)
                holder.startsAt.visibility = View.GONE
            } else {
                holder.cheapestFare.text = context.getString(R.string.rupee_string) + flight.cheapestFare
                holder.startsAt.visibility = View.VISIBLE
            }

            // The same flight icon is set on every bind, whatever the flight.
            holder.middleImageView.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_cross_sell_flight)
            )

            holder.day.text = flight.day
            holder.month.text = flight.month

            // The listener captures this row's flight, and a later rebind replaces it with the new
            // item.
            holder.flightsCard.setOnClickListener {
                onClick(flight)
            }
        }
    }

    override fun getItemCount(): Int = flightList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlternateFlightsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.alternate_cross_sell_no_results_flights, parent, false)
        return AlternateFlightsViewHolder(view)
    }
}
