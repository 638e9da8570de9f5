/*
 * Drives a strip of date cells, each sized to a fraction of the screen width, for either the
 * onward or the return date as chosen by isReturn. Binding restores each cell's highlighted or
 * plain look from stored selection state. A tap saves the picked date in AppPreferences, restyles
 * the cell, clears the earlier pick and reports to the HireBusActionListener. Onward picks are
 * tracked through the process-wide Constants.unselectedValue, which the constructor turns from -1
 * into 0. Return picks are tracked through the isSelected flag on each DateDataModel.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.app.abhibus.R
import java.util.ArrayList
import java.util.Locale

class DateListAdapter(
    private val mContext: Context,
    private var dateList: ArrayList<DateDataModel>,
    private val selectedDatePixel: Int,
    private val isReturn: Boolean
) : RecyclerView.Adapter<DateListAdapter.DateViewHolder>() {

    /**
     * Receives onDatesLoaded whenever a selected cell is bound and onDateClicked on every tap;
     * while it is null, both are skipped.
     */
    private var listener: HireBusActionListener? = null

    // Each item takes the screen width divided by this ratio
    private var widthRatio = 7.3
    /**
     * Read once at construction; if it is 0, onCreateViewHolder keeps the width given by the item
     * layout.
     */
    private var screenWidth: Int = ABKUtil.getScreenWidth(mContext)

    /**
     * A stored -1 means no onward pick, so it becomes 0 and the first onward date shows as
     * selected; a return strip runs this too, since the value is shared.
     */
    init {
        if (Constants.unselectedValue == -1) {
            Constants.unselectedValue = 0
        }
    }

    fun isReturn(): Boolean = isReturn

    fun setListener(listener: HireBusActionListener) {
        this.listener = listener
    }

    /**
     * Swaps the backing list without any notify call, so the caller has to refresh the strip
     * itself; updateDates is the variant that does.
     */
    fun setDates(newDates: ArrayList<DateDataModel>) {
        dateList = newDates
    }

    /** Replaces the dates and redraws the strip. */
    fun updateDates(newDates: ArrayList<DateDataModel>) {
        dateList = newDates
        notifyDataSetChanged()
    }

    fun hasItems(): Boolean = dateList.isNotEmpty()

    /** Appends dates at the end of the strip. */
    fun addItems(moreDates: ArrayList<DateDataModel>) {
        // The old size is the first new index: with 10 dates and 5 more, positions 10 to 14 are
        // announced as inserted. addAll extends the list object the adapter holds, which is the
        // same object the caller passed in.
        val start = dateList.size
        dateList.addAll(moreDates)
        notifyItemRangeInserted(start, moreDates.size)
    }

    /**
     * Gives the cell the circle background, accent text and the fixed selectedDatePixel height,
     * flags the model and hands the whole list with this position to the listener, so each bind of
     * a selected cell reports again.
     */
    fun selectDate(holder: DateViewHolder, position: Int) {
        holder.dateLayout.background = ContextCompat.getDrawable(mContext, R.drawable.circle_shape_textview)
        holder.dateText.setTextColor(mContext.resources.getColor(R.color.colorAccent))

        val layoutParams = holder.dateLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = selectedDatePixel
        holder.dateLayout.layoutParams = layoutParams

        dateList[position].isSelected = true
        listener?.onDatesLoaded(dateList, position, isReturn)
    }

    /**
     * Undoes selectDate's styling by letting the height wrap its content, and clears the flag at
     * the holder's current adapter position rather than the bound one.
     */
    fun deselectDate(holder: DateViewHolder) {
        holder.dateLayout.background = null
        holder.dateText.setTextColor(ContextCompat.getColor(mContext, R.color.colorFillSecondary))

        val layoutParams = holder.dateLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        holder.dateLayout.layoutParams = layoutParams

        dateList[holder.bindingAdapterPosition].isSelected = false
    }

    /**
     * Runs on every bind because recycled holders keep the styling of the last cell they showed.
     * Onward cells are selected only when their position equals Constants.unselectedValue, return
     * cells follow their own isSelected flag, and anything else is reset.
     */
    fun restoreSelection(holder: DateViewHolder, position: Int) {
        if (!isReturn && Constants.unselectedValue != -1 && Constants.unselectedValue == position) {
            selectDate(holder, Constants.unselectedValue)
        } else if (isReturn && dateList[holder.bindingAdapterPosition].isSelected) {
            selectDate(holder, holder.bindingAdapterPosition)
        } else {
            deselectDate(holder)
        }
    }

    // Clears the previously selected item; with no previous selection the first item is cleared
    fun updateSelection(previousPosition: Int, currentPosition: Int) {
        // With previous 2 and current 5, item 2 is cleared and redrawn; with previous -1 and
        // current 3, item 0 is cleared and redrawn; equal positions change nothing.
        if (previousPosition != currentPosition) {
            var positionToUpdate = previousPosition
            if (previousPosition != -1) {
                dateList[previousPosition].isSelected = false
            } else if (currentPosition > 0) {
                dateList[0].isSelected = false
                positionToUpdate = 0
            }
            notifyItemChanged(positionToUpdate)
        }
    }

    override fun getItemCount(): Int = dateList.size

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        // Keeps the first three letters in upper case, so Monday shows as MON; a day name shorter
        // than three characters throws here.
        holder.dayText.text = dateList[position].day.substring(0, 3).uppercase(Locale.getDefault())
        holder.dateText.text = "" + dateList[position].date
        holder.dayText.tag = dateList[position]
        holder.dateText.tag = dateList[position].mmddyyyy
        // The click handler compares this bound position with the holder's live position to detect
        // cells that moved after binding.
        holder.rowLayout.tag = position

        // The row height is reset to fill its parent on each bind.
        val layoutParams = holder.rowLayout.layoutParams
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
        holder.rowLayout.layoutParams = layoutParams

        restoreSelection(holder, position)
        bindClickListener(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.abmain_calendarview_item, parent, false)

        if (screenWidth != 0) {
            // For example, a 1080 px screen gives 1080 / 7.3 = 147.9, truncated to 147 px per
            // cell.
            itemView.layoutParams.width = (screenWidth / widthRatio).toInt()
        }

        return DateViewHolder(itemView)
    }

    fun bindClickListener(holder: DateViewHolder, position: Int) {
        // Both branches report the tap to the listener, even when the cell is found stale and is
        // only unhighlighted.
        holder.rowLayout.setOnClickListener { view ->
            if (!isReturn) {
                // A tag that no longer matches the live position means the cell moved since
                // binding, so it is only deselected.
                if (Integer.valueOf(view.tag.toString()) != holder.bindingAdapterPosition) {
                    deselectDate(holder)
                } else {
                    // The prior onward position is saved before the shared value moves, so
                    // updateSelection can clear and redraw the old cell afterwards.
                    val previousPosition = Constants.unselectedValue
                    Constants.unselectedValue = holder.bindingAdapterPosition
                    AppPreferences.getInstance().setJourneyDate(dateList[Integer.valueOf(view.tag.toString())].mmddyyyy)
                    AppPreferences.getInstance().sourceOfSelection =
                        mContext.getString(R.string.from_onward_journy)
                    dateList[holder.bindingAdapterPosition].isSelected = true

                    holder.dateLayout.background =
                        ContextCompat.getDrawable(mContext, R.drawable.circle_shape_textview)
                    holder.dateText.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.colorAccent
                        )
                    )

                    val layoutParams = holder.dateLayout.layoutParams as LinearLayout.LayoutParams
                    layoutParams.height = selectedDatePixel
                    holder.dateLayout.layoutParams = layoutParams

                    updateSelection(previousPosition, Constants.unselectedValue)
                }
                listener?.onDateClicked(view, dateList, holder.bindingAdapterPosition, false)
            } else {
                if (Integer.valueOf(view.tag.toString()) != holder.bindingAdapterPosition) {
                    deselectDate(holder)
                } else {
                    // The return date is saved before the day difference is checked, so
                    // AppPreferences keeps it even when the cell is not highlighted.
                    AppPreferences.getInstance().setReturnDate(dateList[holder.bindingAdapterPosition].mmddyyyy)
                    val dateDiff = AppPreferences.getInstance().getDaysBetween(
                        AppPreferences.getInstance().jDate,
                        AppPreferences.getInstance().rDate
                    )
                    // The return date is only selected when it is not before the onward date
                    if (dateDiff >= 0) {
                        AppPreferences.getInstance().sourceOfSelection =
                            mContext.getString(R.string.from_return_journy)

                        holder.dateLayout.background =
                            ContextCompat.getDrawable(mContext, R.drawable.circle_shape_textview)
                        holder.dateText.setTextColor(
                            mContext.getColor(R.color.colorAccent)
                        )

                        val layoutParams =
                            holder.dateLayout.layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = selectedDatePixel
                        holder.dateLayout.layoutParams = layoutParams

                        // Only cells whose flag was set are cleared and redrawn; this cell is
                        // styled directly above rather than through a rebind.
                        for (i in dateList.indices) {
                            if (i != holder.bindingAdapterPosition && dateList[i].isSelected) {
                                dateList[i].isSelected = false
                                notifyItemChanged(i)
                            }
                        }
                        dateList[holder.bindingAdapterPosition].isSelected = true
                    }
                }
                listener?.onDateClicked(view, dateList, holder.bindingAdapterPosition, true)
            }
        }
    }

    /**
     * Holds the views of one cell; the dayText and dateText tags carry the model and its mmddyyyy
     * string for code that reads the views.
     */
    inner class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateLayout: LinearLayout = view.findViewById(R.id.tv_dateLayout)
        val dateText: ABCustomTextView = view.findViewById(R.id.tv_date)
        val rowLayout: LinearLayout = view.findViewById(R.id.lrt)
        val dayText: ABCustomTextView = view.findViewById(R.id.tv_day)
    }
}
