/*
 * Lets the user pick an onward date and a return date on two calendars, plus an hour for each.
 * onDateSelected tells the calendars apart by widget. An onward pick stores the date as yyyy-MM-dd
 * and refreshes every view. A return pick stores the date, shows it as dd MMM yyyy and clears the
 * return time. selectTime fills in the return hour, and scheduleTimeSelection hands an onward hour
 * to onOnwardHourSelected after a delay.
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.ActivityHireBusCalendarBinding
import com.zensavel.mobile.utils.AppPreferences
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.text.SimpleDateFormat
import java.util.Locale

@StabilityInferred(parameters = 0)
class ABHireBusCalenderActivity : AppCompatActivity(), OnDateSelectedListener {

    private lateinit var binding: ActivityHireBusCalendarBinding
    private lateinit var returnRecyclerView: RecyclerView
    private val prefs = AppPreferences.getInstance()
    private var isDeparture = false
    private var isAfterCutoff = false
    private var isRestored = false

    private var onwardDate: String? = null
    private var returnDate: String? = null

    private var selectedOnwardHour: String? = null
    private var fromTime: String? = null
    private var returnBaseHour: String? = null
    private var returnSelectedTime: String? = null
    private var dialog: AlertDialog? = null

    /**
     * Set to true by the first onward-date pick and not reset anywhere in this class.
     */
    private var fromDateSelected = false

    /**
     * The toolbar home button acts as back, and the item is still passed on to super.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun scheduleTimeSelection(i: Int, mDataset: String, tag: String) {
        // The no-argument Handler posts to the calling thread's looper, so the call runs there 500
        // ms later.
        android.os.Handler().postDelayed({
            onOnwardHourSelected(this, mDataset, i)
        }, 500)
    }



    override fun onDateSelected(
        widget: MaterialCalendarView,
        date: CalendarDay,
        selected: Boolean
    ) {

        // Any widget other than onwardCalendarView is treated as the return calendar.
        if (widget == binding.onwardCalendarView) {

            fromDateSelected = true

            // Locale.US keeps the digits ASCII, so the zero-padded yyyy-MM-dd strings have a fixed
            // layout.
            val selectedFrom =
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.date)

            // Picking an earlier onward date invalidates the chosen onward time
            if (onwardDate != null && selectedFrom != null &&
                !isDateOnOrAfter(selectedFrom, onwardDate!!)
            ) {
                fromTime = null
                selectedOnwardHour = null
            }

            onwardDate = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US
            ).format(date.date)

            refreshAllViews()

        } else {

            val selectedReturn = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(date.date)

            if (returnDate != null && selectedReturn != null &&
                !isDateOnOrAfter(selectedReturn, returnDate!!)
            ) {
                returnSelectedTime = null
                returnBaseHour = null
            }

            returnDate = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US
            ).format(date.date)

            binding.returnDateText.setText(
                prefs.formatDate(
                    "yyyy-MM-dd",
                    "dd MMM yyyy",
                    returnDate
                )
            )

            binding.returnDateLabel.setTextSize(12f)

            // Every return-date pick clears the return time, so the user must choose an hour
            // again.
            isRestored = true
            returnSelectedTime = null
            returnBaseHour = null

            refreshUi()
        }
    }

    /**
     * Turns an hour string into a time, so "14" becomes "14:00". returnRecyclerView must already
     * have a layout manager, or the !! throws.
     */
    fun selectTime(i: Int, mDataset: String, tag: String) {
        returnBaseHour = mDataset
        returnSelectedTime = mDataset + ":00"
        binding.returnTimeText.setText(returnSelectedTime)
        returnRecyclerView.layoutManager!!.scrollToPosition(i)
    }

}
