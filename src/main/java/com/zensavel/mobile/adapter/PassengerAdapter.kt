/*
 * Binds ticket passengers into RecyclerView rows and drives per-seat cancellation checkboxes. Rows
 * read passengerList and passengerCancelDetails at the same position. The item count depends on
 * whether cancel details exist, whether the ticket is cancelled, and whether the passenger
 * dropdown is expanded. The shared flagData decides whether each row's content is visible. A
 * checkbox tap flips that detail's isSelected and reports through the callback whether every
 * cancel detail is now selected, so attachCallback has to run before the first tap.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.TicketPassengerDetailsBinding
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails
import com.zensavel.mobile.datamodel.TripDetailsClickVariable
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class PassengerAdapter(
    mContext: Context,
    passengers: ArrayList<TripPassengers>?,
    cancelPassengers: ArrayList<ABCancelPassengerDetails>?,
    private val passengerDropdownClicked: TripDetailsClickVariable,
    private val isTicketCancelled: Boolean,
    private val isPartialCancel: Boolean?
) : RecyclerView.Adapter<PassengerAdapter.PassengerViewHolder>() {

    private val context: Context
    private val passengerList: ArrayList<TripPassengers>?
    private val passengerCancelDetails: ArrayList<ABCancelPassengerDetails>?
    lateinit var mCallback : AdapterCallback
    /**
     * Adapter-wide flag that the visibility branches in onBindViewHolder set to true; it controls
     * whether contentLinearLayout is shown.
     */
    private var flagData : Boolean = false
    /**
     * Holds the most recently inflated binding; each row uses its holder's own binding instead.
     */
    lateinit var binding: TicketPassengerDetailsBinding

    interface AdapterCallback {
        fun onPassengerCheckboxChanged(allSelected: Boolean)
    }

    init {
        this.context = mContext
        this.passengerList = passengers
        this.passengerCancelDetails = cancelPassengers
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        binding = TicketPassengerDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PassengerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {

        // Both lists are indexed by the same position. When cancel details set the count,
        // passengerList must have at least that many entries, or get throws.
        val cancelDetail = passengerCancelDetails?.get(position)
        val passenger = passengerList?.get(position)
        holder.bindPassenger(passenger)
        // Every bind overwrites the detail's selection with the shared checkbox state, so
        // rebinding a row discards any toggle made on it.
        cancelDetail?.isSelected = passengerDropdownClicked.passengerCheckboxClicked
        holder.bindCancelDetails(cancelDetail)

        if(!passenger?.seatStatus.isNullOrEmpty()) {
            holder.binding.ageTextView.visibility = View.VISIBLE
            flagData = true
        } else {
            if(!isTicketCancelled) {
                holder.binding.ageTextView.visibility = View.GONE
            } else {
                holder.binding.ageTextView.visibility = View.VISIBLE
                flagData = true
            }
        }

        // The checkbox appears only for a partial cancel of an uncancelled ticket with more than
        // one cancel detail. For example, three details, isPartialCancel true and an uncancelled
        // ticket show it, while a single detail hides it.
        if(passengerCancelDetails != null && passengerCancelDetails.size > 1 && !isTicketCancelled && this.isPartialCancel == true) {
            holder.binding.seatImageView.visibility = View.VISIBLE
            flagData = true
        } else {
            holder.binding.seatImageView.visibility = View.GONE
        }

        if (cancelDetail != null) {
            if (cancelDetail.isSelected) {
                holder.binding.seatImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.checked))
            } else {
                holder.binding.seatImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.uncheckbox))
            }
        }

        // This case-insensitive match overrides the visibility set above: the status text is shown
        // and the checkbox is hidden. A null detail does not match.
        if(cancelDetail?.seatStatus.equals("Cancelled", true)) {
            holder.binding.ageTextView.text = cancelDetail?.seatStatus
            holder.binding.ageTextView.visibility = View.VISIBLE
            holder.binding.seatImageView.visibility = View.GONE
            flagData = true
        }

        if(!passenger?.seatStatus.isNullOrEmpty() && passenger?.seatStatus.equals("Cancelled", true)) {
            holder.binding.ageTextView.text = passenger?.seatStatus
            holder.binding.ageTextView.visibility = View.VISIBLE
            holder.binding.seatImageView.visibility = View.GONE
            flagData = true
        }

        // The tap toggles only this row's detail and updates its icon in place, without rebinding
        // the row.
        holder.binding.seatImageView.setOnClickListener {

            cancelDetail?.apply {
                isSelected = !isSelected
            }

            // The receiver here is the nullable selection flag, and a null flag draws the
            // unchecked icon.
            cancelDetail?.isSelected.apply {
                if (this == true) {
                    holder.binding.seatImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.checked))
                } else {
                    holder.binding.seatImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.uncheckbox))
                }
            }
            // The callback is skipped when there is no cancel-details list, because the check then
            // returns null.
            computeAllSelected()?.let { allSelected -> mCallback.onPassengerCheckboxChanged(allSelected) }
        }

        var contentLinearLayout : View = holder.binding.contentLinearLayout

        if(flagData == false) {
            contentLinearLayout.visibility = View.GONE
        } else {
            contentLinearLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Cancel details, when present, set the count. Otherwise a cancelled ticket lists every
     * passenger, and a collapsed dropdown shows one row. For example, four passengers with the
     * dropdown closed give 1 row, and 4 once it is opened. passengerList must be non-null on the
     * paths that do not use cancel details.
     */
    override fun getItemCount(): Int {
        return when {
            passengerCancelDetails != null && passengerCancelDetails.size > 0 -> {
                passengerCancelDetails.size
            }
            isTicketCancelled -> {
                passengerList!!.size
            }
            passengerList!!.size > 1 && !passengerDropdownClicked.passengerDropdownClicked -> {
                1
            }
            else -> {
                passengerList!!.size
            }
        }
    }

    class PassengerViewHolder(val binding: TicketPassengerDetailsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindPassenger(passengers: TripPassengers?) {
            binding.tripPassengers = passengers
        }

        fun bindCancelDetails(cancelDetails: ABCancelPassengerDetails?) {
            binding.cancelPassengerDetails = cancelDetails
        }
    }

    /**
     * all returns true for an empty list, so empty cancel details count as all selected. The
     * result is also sent to the event tracker.
     */
    private fun computeAllSelected(): Boolean? {
        val allSelected = passengerCancelDetails?.all { it.isSelected == true }
        AppPreferences.getInstance().trackEvent("allSelected"," $allSelected")
        return allSelected
    }

    /**
     * Must be called before any checkbox tap, because mCallback is lateinit.
     */
    fun attachCallback(mCallback: AdapterCallback) {
        this.mCallback = mCallback
    }
}
