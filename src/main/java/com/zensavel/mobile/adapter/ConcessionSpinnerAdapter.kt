package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

/**
 * Each row maps to concessions[position], and the item id is simply the row position.
 */
class ConcessionSpinnerAdapter(context: Context, private val concessions: ArrayList<ABConcessionDetails>) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)


    override fun getItem(position: Int): ABConcessionDetails {
        return concessions.get(position)
    }

    // Return length of the adapter
    override fun getCount(): Int {
        return concessions.size
    }

    // Returns the position as the item id
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View? {
        var view = view
        if (view == null) {
            // With a null root the layout_* attributes of the row's XML root are ignored. A
            // recycled view is reused without inflating again.
            view = inflater.inflate(R.layout.row_ab_id_proof_ttd_spinner_adapter_item, null)
        }

        // If the text view is missing, the row is returned blank instead of throwing.
        val idProofName = view?.findViewById<View>(R.id.idProofName) as ABCustomTextView?
        if (idProofName != null)
            idProofName.setText(concessions[position].concessionName)

        return view
    }
}
