/*
 * Shows sort options as checkbox rows, marks one chosen index and reports taps through an optional
 * ItemClickListener under the "sort" tag. The constructor's value seeds the selection: "clear" in
 * any case empties it, and a one-character string is taken as the index. A tap stores the new
 * index in both selectedValue and value, then rebinds every row through notifyDataSetChanged.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.hireBus.ItemClickListener
import com.app.abhibus.R

class SortByAdapter2(
    context: Context,
    private val sortByList: List<String>,
    private val sortByListTypes: List<String>,
    private var value: String?
) : RecyclerView.Adapter<SortByAdapter2.SortByViewHolder>() {

    private val context: Context = context

    private var adapterListener: ItemClickListener? = null
    private var selectedValue: String? = null
    private var initialSelectionPending = true

    fun setAdapterListener(listener: ItemClickListener?) {
        this.adapterListener = listener
    }

    inner class SortByViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sortByTextView: TextView = view.findViewById(R.id.sortByTextView)
        val sortByTypeTextView: TextView = view.findViewById(R.id.sortByTypeTextView)
        val itemLinearLayout: LinearLayout = view.findViewById(R.id.itemLinearLayout)
        val selectImageView: ImageView = view.findViewById(R.id.selectImageView)
    }

    override fun onBindViewHolder(holder: SortByViewHolder, position: Int) {
        try {
            // Rows are never returned to the recycled pool, so each bind works on a view inflated
            // for that position.
            holder.setIsRecyclable(false)

            holder.sortByTextView.text = sortByList[position]
            holder.sortByTypeTextView.text = sortByListTypes[position]
            // Every row first gets the empty checkbox, so only the index matched below ends up
            // with the selected one.
            holder.selectImageView.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_checkbox)
            )

            // Handle initial selection states
            when {
                value.equals("clear", ignoreCase = true) -> {
                    selectedValue = null
                }
                value?.length == 1 -> {
                    selectedValue = value
                }
            }

            // Highlight selected item
            selectedValue?.let {
                // For example, a value of "2" makes selectedValue "2", so only position 2 shows
                // the selected checkbox. A non-numeric selection makes parseInt throw, and the
                // catch below prints the trace and ends the bind.
                if (Integer.parseInt(it) == position) {
                    holder.selectImageView.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_checkboxselected)
                    )
                }
            }

            holder.itemLinearLayout.setOnClickListener {
                // After a tap on position 4, value becomes "4", so on the rebind the one-character
                // rule keeps 4 as the selection.
                selectedValue = position.toString()
                value = selectedValue
                notifyDataSetChanged()
                adapterListener?.onItemClick2(it, position, "sort")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The count comes from sortByListTypes. sortByList is read at the same positions, so it needs
     * at least as many entries, or the lookup throws into the catch.
     */
    override fun getItemCount(): Int = sortByListTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortByViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sort_by_list_row, parent, false)
        return SortByViewHolder(view)
    }
}
