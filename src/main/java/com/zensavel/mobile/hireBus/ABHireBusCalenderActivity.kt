package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.ActivityHireBusCalendarBinding
import com.zensavel.mobile.hireBus.adapter.OnwardTimeAdapter
import com.zensavel.mobile.utils.AppPreferences
import com.prolificinteractive.materialcalendarview.m
import java.util.Calendar

// Activity for the hire bus calendar screen.
// It keeps the state for the onward and return date and time pickers and refreshes the time slot lists.
class ABHireBusCalenderActivity : AppCompatActivity(), m {
    private var context: Context? = null
    private var selectedOnwardHour: String? = null
    private var lastAllowedHour: String? = null
    private var returnBaseHour: String? = null
    private var onwardCalendar = Calendar.getInstance()
    private var calendar3: Calendar? = null
    private var isRestored = false
    private var isFirstLoad = false
    private var isDeparture = false
    private var fromDateSelected = false
    private var fromTime: String? = null
    private var returnDate: String? = null
    private var onwardDate: String? = null
    private var isOnwardDateSet = false
    private var isOnwardTimeSet = false
    private var isDateRangeValid = false
    private var isHireTillEnabled = false
    private var isAfterCutoff = false
    private var returnSelectedTime: String? = null
    private var dateList: ArrayList<String>? = ArrayList()
    private var isReturnJourney= false
    private var currentDate: String? = null

    private lateinit var returnRecyclerView: RecyclerView
    private lateinit var onwardRecyclerView: RecyclerView
    private lateinit var binding: ActivityHireBusCalendarBinding
    private var onwardAdapter: RecyclerView.Adapter<*>? = null
    private var returnAdapter: RecyclerView.Adapter<*>? = null

    private var dialog: AlertDialog? = null
    private var toolbar: Toolbar? = null



    private var calendar = Calendar.getInstance()
    private var calendar2 = Calendar.getInstance()


    private val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
    private val currentMonth = calendar.get(Calendar.MONTH)
    private val currentYear = calendar.get(Calendar.YEAR)

    private val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
    private val currentMinute = calendar.get(Calendar.MINUTE)

    private val prefs:AppPreferences= AppPreferences.getInstance()

    private fun updateTimeSlots() {
        prefs.trackEvent("onwardSelectedDate",onwardDate)
        // When the return date no longer forms a valid range with the onward date, all return
        // state is cleared, so the return time and button have to be picked again.
        if (onwardDate != null && returnDate != null) {
            if (!isValidDateRange(onwardDate!!, returnDate!!)) {
                returnDate = null
                returnSelectedTime = null
                returnBaseHour = null
                isRestored = false
                binding.llReturnTime.visibility = View.GONE
                binding.tvReturnTime.visibility = View.GONE
                binding.imgButton.visibility = View.GONE
                binding.tvDateTime.textSize = 18f
                binding.imgButton.setText("Select return date & time")
            }
        }
        // Use server date for comparison when available
        val currentDt: String = if (prefs.getSelectedServerDate() != null) {
            prefs.getSelectedServerDate()
        } else {
            currentDate.toString()
        }

        if (onwardDate != null) {

            // isHireTillEnabled is true only when the onward date is on or after the reference
            // date, and it decides whether the onward adapter gets lastAllowedHour as a lower
            // bound or an empty string.
            isHireTillEnabled = isDateOnOrAfter(onwardDate!!, currentDt)

            if (isHireTillEnabled) {

                if (fromTime != null) {
                    // fromTime is cut back to its hour and the minutes become "00", so "14:30"
                    // becomes "14:00" and the hour "14" is kept as the selected onward hour.
                    val temp = fromTime!!.split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Both the hour comparison and the scroll use toInt, so the part before ":"
                    // has to be numeric or a NumberFormatException is thrown.
                    var hour = temp[0]
                    fromTime = "$hour:00"
                    selectedOnwardHour = hour
                    // Clear the chosen hour when it is not after the last allowed hour
                    if (hour.toInt() <= lastAllowedHour!!.toInt()) {
                       fromTime=null
                        selectedOnwardHour=null
                        hour = ""
                    }

                    // The adapter is rebuilt on every refresh instead of updated in place, so it
                    // always matches the current bound and selection.
                    onwardAdapter = OnwardTimeAdapter(

                        lastAllowedHour!!,
                        hour,
                        dateList!!,
                        context as ABHireBusCalenderActivity,
                        this
                    )
                    onwardRecyclerView.adapter = onwardAdapter

                    // The list scrolls only when an hour survived the check above. The hour number
                    // is used as the adapter position, so position n is taken to be hour n.
                    if (fromTime != null) {
                        onwardRecyclerView.layoutManager!!.scrollToPosition(selectedOnwardHour!!.toInt())
                    }

                } else {

                    onwardAdapter = OnwardTimeAdapter(
                        lastAllowedHour!!,
                        "",
                        dateList!!,
                        context as ABHireBusCalenderActivity,
                        this
                    )
                    onwardRecyclerView.adapter = onwardAdapter
                }
            } else {
                if (fromTime != null) {
                    val temp = fromTime!!.split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    val hour = temp[0]
                    fromTime = "$hour:00"
                    selectedOnwardHour=hour

                    onwardAdapter = OnwardTimeAdapter(
                        "",
                        hour,
                        dateList!!,
                        context as ABHireBusCalenderActivity,
                        this
                    )
                    onwardRecyclerView.adapter = onwardAdapter
                    onwardRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())
                } else {

                    onwardAdapter = OnwardTimeAdapter(
                        "",
                        "",
                        dateList!!,
                        context as ABHireBusCalenderActivity,
                        this
                    )
                    onwardRecyclerView.adapter = onwardAdapter
                }
            }
        }
    }
    private fun refreshAllViews() {
        // Time slots are refreshed first so that later view setup sees the cleared or kept return
        // and onward state.
        updateTimeSlots()
        selectInitialDate()
        setupViews()
    }

}
