/*
 * Binds a nullable list of alternate-date entries into a RecyclerView, with each row showing a
 * date and its bus-count text and reporting taps to the caller's onClick lambda. RecyclerView gets
 * the size from getItemCount, builds rows in onCreateViewHolder and fills them in
 * onBindViewHolder. A null list gives zero rows, so binding is never reached.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.AlternateDatesDataModel
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

class AlternateDatesAdapter(
    mContext: Context,
    private val alternateDateList: List<AlternateDatesDataModel>?,
    private val onClick: (AlternateDatesDataModel) -> Unit
) : RecyclerView.Adapter<AlternateDatesAdapter.AlternateDatesViewHolder>() {
    private var context: Context = mContext

    class AlternateDatesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val alternateDateTextView: ABCustomTextView = itemView.findViewById(R.id.alternateDateTextView)
        val dateNoResultTextView: ABCustomTextView = itemView.findViewById(R.id.dateNoResultTextView)
        val dateMainLayout: LinearLayout = itemView.findViewById(R.id.dateMainLayout)
    }

    override fun onBindViewHolder(holder: AlternateDatesViewHolder, position: Int) {
        // A null item is skipped, so a recycled row keeps whatever text and click listener it had
        // from its last bind.
        alternateDateList?.get(position)?.let { alternateDate ->
            holder.alternateDateTextView.text = alternateDate.alternateDate
            holder.dateNoResultTextView.text = alternateDate.busesCountTxt

            holder.dateMainLayout.setOnClickListener {
                onClick(alternateDate)
            }
        }
    }

    override fun getItemCount(): Int = alternateDateList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlternateDatesViewHolder {
        // Inflates with the constructor's context rather than the parent's, and passes
        // attachToRoot false because RecyclerView attaches the row itself.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.alternate_dates_items, parent, false)
        return AlternateDatesViewHolder(view)
    }
}
