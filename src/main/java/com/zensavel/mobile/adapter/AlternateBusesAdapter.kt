/*
 * Shows a nullable list of alternate bus options as clickable cards, each with date, route, bus
 * count, offer and cheapest fare. The view holder looks up its views once when created,
 * onBindViewHolder fills them from the item at the given position, and a tap on the card hands
 * that item to the onClick callback. A null list yields zero rows, so binding only runs when a
 * list is present.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.AlternateBusesDataModel
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

class AlternateBusesAdapter(private var context: Context,private val alternateBuses: List<AlternateBusesDataModel>?,
                            private val onClick: (AlternateBusesDataModel?) -> Unit)
    : RecyclerView.Adapter<AlternateBusesAdapter.AlternateBusesViewHolder>() {

    /**
     * Caches the row's views so each bind avoids repeated findViewById lookups; every id must
     * exist in the inflated layout or the lookup fails when the holder is built.
     */
    class AlternateBusesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayText: ABCustomTextView = itemView.findViewById(R.id.day)
        val monthText: ABCustomTextView = itemView.findViewById(R.id.month)
        val sourceText: ABCustomTextView = itemView.findViewById(R.id.source)
        val destinationText: ABCustomTextView = itemView.findViewById(R.id.destination)
        val busCountText: ABCustomTextView = itemView.findViewById(R.id.busCountTextView)
        val offerText: ABCustomTextView = itemView.findViewById(R.id.offerTxt)
        val cheapestFareText: ABCustomTextView = itemView.findViewById(R.id.cheapestFare)
        val card : CardView = itemView.findViewById(R.id.flightsCard)
        val middleImage : ImageView = itemView.findViewById(R.id.middleImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlternateBusesViewHolder {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // adapter's own context, not the parent's, supplies the inflater.
        return AlternateBusesViewHolder(LayoutInflater.from(context).inflate(R.layout.alternate_cross_sell_no_results_flights, parent, false))
    }

    override fun getItemCount(): Int = alternateBuses?.size ?: 0

    override fun onBindViewHolder(holder: AlternateBusesViewHolder, position: Int) {
        val item = alternateBuses?.get(position)
        holder.dayText.text = item?.day
        holder.monthText.text = item?.month
        holder.sourceText.text = item?.source
        holder.destinationText.text = item?.destination
        holder.offerText.text = item?.offerTxt
        holder.cheapestFareText.text = item?.cheapestFare
        // The middle icon is reset to the same grey bus drawable on every bind, whatever the item
        // holds.
        holder.middleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bus_img_grey))
        holder.busCountText.text = item?.busesCountTxt
        holder.busCountText.setVisibleOrGone(true)
        holder.card.setOnClickListener { onClick(item) }
    }
}
