/*
 * Lists passenger concession offers with each coupon code and title, showing a checkbox image when
 * unselected and an animation view when selected. Taps are only reported: the first image calls
 * onSelect and the row container calls onRemove, with the position captured at bind time, so the
 * listener must update isOfferSelected and notify the adapter for the row to change.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.OfferRowBinding
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class ConcessionAdapter(private var context: Context,private val offers: ArrayList<ABPassengerOffers>, private val listener: ConcessionSelectionListener) : RecyclerView.Adapter<ConcessionAdapter.OfferViewHolder>() {

    interface ConcessionSelectionListener {
        fun onSelect(offer: ABPassengerOffers, position: Int)
        fun onRemove(offer: ABPassengerOffers, position: Int)
    }

    /**
     * Holds the generated view binding so binding reaches the row's views without lookups.
     */
    class OfferViewHolder(val binding: OfferRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        val binding = holder.binding
        binding.firstTextView.text = offer.coupon
        binding.secondTextView.text = offer.title

        if (offer.isOfferSelected) {
            binding.secondImageView.visibility = View.GONE
            binding.animationView.visibility = View.VISIBLE
        } else {
            // The checkbox drawable is loaded through Picasso on each unselected bind; selected
            // rows hide it without loading anything.
            Picasso.get().load(R.drawable.ic_checkbox).into(binding.secondImageView)
            binding.secondImageView.visibility = View.VISIBLE
            binding.animationView.visibility = View.GONE
        }
       binding.firstImageView.setOnClickListener { listener.onSelect(offer, position) }
       binding.rowContainer.setOnClickListener { listener.onRemove(offer, position) }
    }

    override fun getItemCount(): Int {
        return offers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val binding =
            OfferRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OfferViewHolder(binding)
    }

}
