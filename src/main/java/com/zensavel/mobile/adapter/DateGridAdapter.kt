/*
 * Fills a date popup grid with one cell per DateDataModelKt, showing the day number and the
 * uppercased weekday. Each cell's opacity comes from the entry's offsetValue, and selected entries
 * get the accent colour and a circle background. A tap on a cell goes to the shared search view
 * model, which applies the date if the cell is selectable and then closes the popup.
 */
package com.zensavel.mobile.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.DateDataModelKt
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import java.util.Locale

class DateGridAdapter(
    val mContext: Context,
    private val datesList: List<DateDataModelKt>,
) : BaseAdapter() {

    /**
     * Created on first click. It resolves the view model scoped to the hosting screen, so the cast
     * requires mContext to be an ABSearchBusViewKt.
     */
    private val viewModel by lazy {
        ViewModelProvider(mContext as ABSearchBusViewKt).get(ABSearchBusViewModelKt::class.java)
    }

    private fun onDateClicked(position: Int, it: View) {
        // dates shown with the 0.4 offset are not selectable
        if(datesList[position].offsetValue != 0.4f) {
            viewModel.applyJourneyDate(datesList[position].mmddyyyy)
        }
        // The popup is hidden even when the date is not applied, so tapping a dimmed date only
        // closes it.
        viewModel.hideDatePopup()
    }

    override fun getCount(): Int = datesList.size

    /**
     * Clicks are handled by each row's own listener, so these item lookups are not needed and
     * return fixed values.
     */
    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int): Long = 0

    @SuppressLint("ViewHolder", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Reuses a recycled row when the grid offers one, and otherwise inflates a new row without
        // a parent.
        val row = convertView ?: inflater.inflate(R.layout.row_date_popup, null)
        val weekText: TextView? = row.findViewById(R.id.dateWeekTextView)
        val dayText: TextView? = row.findViewById(R.id.dateDayTextView)
        val linearLayout: LinearLayout? = row.findViewById(R.id.dateLinearLayout)
        dayText?.text = datesList[position].date.toString()
        weekText?.text = datesList[position].day?.uppercase(Locale.ROOT)
        if (datesList[position].isSelected) {
            dayText?.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            linearLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.circle_shape_textview)
        }
        // The offset doubles as opacity; for example, 0.4f draws the text at 40 percent, matching
        // the unselectable dates.
        dayText?.alpha = datesList[position].offsetValue
        weekText?.alpha = datesList[position].offsetValue
        // The listener is set again on every bind, so a recycled row reports its current position.
        row.setOnClickListener {
            onDateClicked(position, it)
        }
        return row
    }
}
