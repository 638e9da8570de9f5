/*
 * Shows a list of passenger records as RecyclerView rows through a generated binding class and
 * passes row taps to an ItemListener. onCreateViewHolder inflates the binding, onBindViewHolder
 * hands each record to the holder, and bind fills the binding and wires both clickable views to
 * the listener.
 */
package com.zensavel.mobile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.zensavel.mobile.databinding.PassengerInfoBaseBinding
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.utils.AppPreferences

@StabilityInferred(parameters = 0)
class PassengerInfoAdapter(passengerList: ArrayList<ABPassengerInfo>?,
                        private val listener: ItemListener
) : RecyclerView.Adapter<PassengerInfoAdapter.PassengerViewHolder>() {

    /**
     * May be null, in which case the adapter reports zero rows.
     */
    private val passengers: ArrayList<ABPassengerInfo>?
    private val utils: AppPreferences by lazy { AppPreferences.getInstance() }

    init {
        passengers = passengerList
    }

    override fun getItemCount(): Int {
        return passengers?.size ?: 0
    }

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        // A null list or a null entry leaves the holder as it was.
        passengers?.get(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        val binding = PassengerInfoBaseBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        return PassengerViewHolder(binding)
    }

    /**
     * Inner, so bind can reach the adapter's utils and listener.
     */
    inner class PassengerViewHolder(private val binding: PassengerInfoBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ABPassengerInfo) {
            binding.passengerInfo = item
            // The first bind fetches the AppPreferences instance lazily; the same typeface is then
            // applied to all six text fields.
            binding.nameView.typeface = utils.appTypeface
            binding.ageView.typeface = utils.appTypeface
            binding.genderView.typeface = utils.appTypeface
            binding.mobileView.typeface = utils.appTypeface
            binding.idProofView.typeface = utils.appTypeface
            binding.emailView.typeface = utils.appTypeface
            // Both views call the same callback with the view that was tapped, so the listener
            // tells them apart by that view.
            binding.primaryView.setOnClickListener {
                listener.onPassengerClicked(it, item)
            }
            binding.secondaryView.setOnClickListener {
                listener.onPassengerClicked(it, item)
            }
        }
    }

    /**
     * Implemented by the screen that hosts the list; it receives the tapped view and its passenger
     * record.
     */
    interface ItemListener {
        fun onPassengerClicked(view: View, item: ABPassengerInfo)
    }

}
