package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.DealsList
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R

/**
 * Binds each DealsList entry to an offers_item row. Every branch sets the subtitle, the applied
 * card and the background both ways, so a recycled row never keeps a previous offer's state.
 */
class DealsListAdapter(private val context: Context?, private val dealsList: ArrayList<DealsList>) :
    RecyclerView.Adapter<DealsListAdapter.OfferViewHolder>() {

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = dealsList[position]
        holder.getTitleView()?.text = offer.header
        if (offer.subTitle != null && offer.subTitle!!.isNotEmpty()) {
            holder.getSubTitleView()?.text = offer.subTitle
            holder.getSubTitleView()?.visibility = View.VISIBLE
        } else {
            holder.getSubTitleView()?.visibility = View.GONE
        }
        // Only the exact string "1" counts as applied; null, empty or any other value takes the
        // plain branch.
        if (!offer.isApplied.isNullOrEmpty() && offer.isApplied == "1") {
            holder.getAppliedCardView()?.visibility = View.VISIBLE
            holder.getTickAnimationView()?.setAnimation(R.raw.tick)
            holder.getTickAnimationView()?.loop(true)
            holder.getTickAnimationView()?.playAnimation()
            // context must be non-null whenever an applied or plain row is bound, or the !!
            // throws.
            holder.getOffersLayout()?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.light_red_bg))
            holder.getOffersLayout()?.setBackground(ContextCompat.getDrawable(context!!, R.drawable.applied_offer_bg))

        } else {
            holder.getAppliedCardView()?.visibility = View.GONE
            // setBackgroundColor replaces any background drawable, so this also clears
            // applied_offer_bg left by a recycled applied row.
            holder.getOffersLayout()?.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.indicator_color
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.offers_item, parent, false)

        return OfferViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dealsList.size
    }

    /**
     * Lookups return nullable views, and every call site uses ?., so a layout missing an id skips
     * that step without failing.
     */
    inner class OfferViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        private val titleView = rowView.findViewById<TextView>(R.id.offerTitleTextView)
        private val subTitleView = rowView.findViewById<TextView>(R.id.offerSubTitleTextView)
        private val detailsView = rowView.findViewById<TextView>(R.id.offerDetailsTextView)
        private val tickAnimationView = rowView.findViewById<LottieAnimationView>(R.id.tickAnimationView)
        private val appliedCardView = rowView.findViewById<CardView>(R.id.appliedCardView)
        private val offersLayout = rowView.findViewById<LinearLayout>(R.id.offersLinearLayout)

        fun getAppliedCardView(): CardView? {
            return appliedCardView
        }

        fun getSubTitleView(): TextView? {
            return subTitleView
        }

        fun getTitleView(): TextView? {
            return titleView
        }

        fun getOffersLayout(): LinearLayout? {
            return offersLayout
        }

        fun getTickAnimationView(): LottieAnimationView? {
            return tickAnimationView
        }
    }
}
