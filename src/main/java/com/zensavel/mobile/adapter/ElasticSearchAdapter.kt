/*
 * Lists search suggestions, each row showing display text, sub text and an icon chosen by the
 * model's aliasType. Boarding entries also get a label naming pickup or drop. The caller swaps the
 * whole list through update. A row tap reports the model, its 1-based position and the current
 * list size to the CitySelectionListener.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ElasticSearchModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

/**
 * sources is matched against the source and destination string resources to choose between the
 * Pickup and Drop labels.
 */
class ElasticSearchAdapter(
    private var elasticSearchModelArrayList: List<ElasticSearchModel>,
    private var sources: String,
    private var abCityListener: CitySelectionListener,
    private val context: Context
) : RecyclerView.Adapter<ElasticSearchAdapter.CityViewHolder>() {

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cityTextView: ABCustomTextView = itemView.findViewById(R.id.cityTextView)
        val stateTextView: ABCustomTextView = itemView.findViewById(R.id.stateTextView)
        val typeTextView: ABCustomTextView = itemView.findViewById(R.id.typeTextView)
        val busImageView: ImageView = itemView.findViewById(R.id.busImageView)
        val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayout)
    }

    /**
     * Replaces the list reference outright and rebinds every row, with no per-item change
     * notifications. The given list is kept as is, not copied.
     */
    fun update(filterList : List<ElasticSearchModel>){
        elasticSearchModelArrayList = filterList
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_citylist, parent, false)
        return CityViewHolder(view)
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val model = elasticSearchModelArrayList[position]
        holder.cityTextView.text = model.displayText
        holder.stateTextView.text = model.displaySubText
        // Set visible on every bind, because a recycled holder could otherwise carry an earlier
        // visibility.
        holder.stateTextView.isVisible = true
        // aliasType is matched ignoring case. Only "boarding" gets the ic_local icon, while
        // "city", "alias", any other value and a null aliasType all fall to ic_city.
        if (model.aliasType?.equalsIgnoreCase("city") == true) {
            holder.busImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_city
                )
            )
        } else if (model.aliasType?.equalsIgnoreCase("alias") == true) {
            holder.busImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_city
                )
            )
        } else if (model.aliasType?.equalsIgnoreCase("boarding") == true) {
            holder.busImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_local
                )
            )
        } else {
            holder.busImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_city
                )
            )
        }

        // The position sent is 1-based, so the third row reports 3, along with the list size at
        // tap time.
        holder.constraintLayout.setOnClickListener { view ->
            abCityListener.onElasticSearchItemClick(model, position + 1, elasticSearchModelArrayList.size)
        }

        if (model.aliasType?.equalsIgnoreCase("boarding") == true) {

            when {
                sources == context.getString(R.string.source) -> {
                    holder.typeTextView.text = "Pickup"
                }
                sources == context.getString(R.string.destination) -> {
                    holder.typeTextView.text = "Drop"
                }
                else -> {
                    holder.typeTextView.isVisible = false
                }
            }
            holder.typeTextView.isVisible = true
        } else {
            // Hidden explicitly because a recycled holder may still show the label from an earlier
            // boarding row.
            holder.typeTextView.isVisible = false
        }

    }

    override fun getItemCount(): Int {
        return elasticSearchModelArrayList.size
    }
}
