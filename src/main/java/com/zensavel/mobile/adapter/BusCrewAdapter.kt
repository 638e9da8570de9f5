/*
 * RecyclerView adapter that shows bus crew contacts, one data-bound BusContactDetails per row.
 * Binding hides the last row's divider, and it hides the call and copy areas when the number is
 * null or empty. Taps send a tracking event to the host ABTripDetailsActivity, then either dial
 * through it or copy the number to the clipboard.
 */
package com.zensavel.mobile.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.zensavel.mobile.databinding.BusCrewItemBinding
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.fragments.ABTripDetailsActivity

import java.util.ArrayList

class BusCrewAdapter(
    private val mContext: Context,
    private val busCrewList: ArrayList<BusContactDetails>,
) :
    RecyclerView.Adapter<BusCrewAdapter.BusCrewViewHolder>() {
    /**
     * Set on each inflate, so it holds only the latest row's binding; each holder keeps its own.
     */
    lateinit var binding: BusCrewItemBinding

    class BusCrewViewHolder(val binding: BusCrewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(busCrewItem: BusContactDetails) {
            binding.busContactDetails = busCrewItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusCrewViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        binding = BusCrewItemBinding.inflate(layoutInflater, parent, false)
        return BusCrewViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return busCrewList.size
    }

    override fun onBindViewHolder(holder: BusCrewViewHolder, position: Int) {
        val busCrewItem = busCrewList[position]
        holder.bind(busCrewItem)
        // Only the final row drops its divider. The else branch restores the divider because a
        // recycled holder may still carry GONE from an earlier last-row bind.
        if (position == busCrewList.size - 1) {
            holder.binding.crewDividerView.visibility = View.GONE
        } else {
            holder.binding.crewDividerView.visibility = View.VISIBLE
        }

        // A null number and an empty number both hide the call and copy areas, so neither listener
        // can be tapped for a row without a number.
        busCrewItem.contactNumber?.let {

            if (it.isNotEmpty()) {
                holder.binding.crewDetailsLayout.visibility = View.VISIBLE
                holder.binding.crewActionLayout.visibility = View.VISIBLE
            } else {
                holder.binding.crewDetailsLayout.visibility = View.GONE
                holder.binding.crewActionLayout.visibility = View.GONE
            }
        } ?: run {
            holder.binding.crewDetailsLayout.visibility = View.GONE
            holder.binding.crewActionLayout.visibility = View.GONE
        }

        // Listeners are set again on every bind so that a recycled holder acts on its current
        // item, not the one it showed before.
        holder.binding.crewActionLayout.setOnClickListener {
            (mContext as ABTripDetailsActivity).trackContactAction(
                "booking_details_page",
                busCrewItem.contactNumber,
                "copy"
            )

            copyContactNumber(busCrewItem.contactNumber)
        }

        holder.binding.crewDetailsLayout.setOnClickListener {
            (mContext as ABTripDetailsActivity).trackContactAction(
                "booking_details_page",
                busCrewItem.contactNumber,
                "call"
            )

            (mContext as ABTripDetailsActivity).dialNumber(busCrewItem.contactNumber)
        }
    }

    /**
     * Returns with no effect for null or empty input. Otherwise it trims characters at or below
     * space from both ends, so "  98765 " becomes "98765", puts the result on the clipboard as
     * plain text and shows a short toast.
     */
    fun copyContactNumber(crewPhoneNumber: String?) {
        if (crewPhoneNumber == null || crewPhoneNumber.isEmpty()) return
        val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val crewPhNum: String = crewPhoneNumber.trim { it <= ' ' }
        val clipboard = ClipData.newPlainText("Text Label", crewPhNum)
        clipboardManager.setPrimaryClip(clipboard)
        Toast.makeText(mContext.applicationContext,
            "Driver's phone number copied, you can paste on the dial pad to call.",
            Toast.LENGTH_SHORT).show()
    }

}
