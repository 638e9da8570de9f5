/*
 * Switches a hire-bus date picker from its onward calendar to its return calendar and sets the
 * earliest date each MaterialCalendarView will accept. refreshUi calls setupDateAdapter, then
 * setupCalendar, then updateBindingState, so the return calendar's bounds and selection are set
 * before the return panels are shown. Shared flags (isRestored, fromDateSelected, isOnwardDateSet,
 * isAfterCutoff) and the onward hour choose which minimum date applies. The inputs are the
 * "yyyy-MM-dd" strings onwardDate, returnDate and prefs.serverDate. An onward hour of 21 or later
 * moves the earliest return to the day after the onward date, and parse failures are printed while
 * the rest of that block is skipped.
 */
package com.zensavel.mobile.hireBus

import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.ActivityHireBusCalendarBinding
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.MaterialCalenderDecorator.ActivityDateDecorator
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.m
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ABHireBusCalenderActivity : AppCompatActivity(), m {
    /**
     * Return time shown on screen; when null, the text falls back to "--:--".
     */
    private var returnSelectedTime: String? = null
    /**
     * Rebuilt on each restored pass of setupCalendar to hold the return date after any cutoff
     * shift.
     */
    private var returnCalendar: Calendar? = null
    /**
     * True selects the branch of setupCalendar that rebuilds from saved onwardDate/returnDate, and
     * makes updateBindingState reveal the return date and time texts.
     */
    private var isRestored = false
    /**
     * One-shot flag that updateBindingState clears the first time it plays the panel transition.
     */
    private var isFirstLoad = false
    private var fromDateSelected = false
    private var isDeparture = false
    private var isOnwardDateSet = false
    /**
     * When true, the earliest allowed return date is pushed at least one day past its base date.
     */
    private var isAfterCutoff = false
    /**
     * Hour of the onward trip as a decimal string; it is read with Integer.valueOf, so a
     * non-numeric value throws NumberFormatException.
     */
    private var selectedOnwardHour: String? = null
    /**
     * Onward date as "yyyy-MM-dd"; it sets the onward selection and bounds the return minimum.
     */
    private var onwardDate: String? = null
    private var returnDate: String? = null
    /**
     * Starts at the current instant and is the onward minimum when no server date is stored.
     */
    private var onwardCalendar: Calendar? = Calendar.getInstance()
    private var onwardRecyclerView: RecyclerView? = null
    private var returnRecyclerView: RecyclerView? = null
    private var onwardAdapter: RecyclerView.Adapter<*>? = null
    private var returnAdapter: RecyclerView.Adapter<*>? = null
    private lateinit var binding: ActivityHireBusCalendarBinding
    private val currentDay = calendar.get(Calendar.DATE)
    /**
     * Shared preferences instance that supplies serverDate, parseCalendar, formatDate and
     * trackEvent to the methods below.
     */
    private val prefs = AppPreferences.getInstance()

    /**
     * The order matters: the return calendar's minimum and selection are committed before
     * updateBindingState swaps the visible panels to the return side.
     */
    private fun refreshUi() {
        setupDateAdapter()
        setupCalendar()
        updateBindingState()
    }

    /**
     * Puts the screen into return-selection mode by hiding every onward header, calendar,
     * container and action layout and showing its return counterpart. The onward tab gets the date
     * background colour and the return tab turns white.
     */
    private fun updateBindingState() {
        // Only a restored state has a return date to show, so otherwise the hint stays visible and
        // the date/time texts keep their current visibility.
        if (isRestored) {
            binding.returnDateText.setVisibility(View.VISIBLE)
            binding.returnTimeText.setVisibility(View.VISIBLE)
            binding.returnDateHint.setVisibility(View.GONE)
            if (returnSelectedTime != null) {
                binding.returnTimeText.setText(returnSelectedTime)
            } else {
                binding.returnTimeText.setText("--:--")
            }
        }
        binding.onwardDateTab.setBackgroundColor(resources.getColor(R.color.busList_date_bg_color))
        binding.returnDateTab.setBackgroundColor(resources.getColor(R.color.white))
        binding.onwardHeader.visibility = View.GONE
        binding.returnHeader.visibility = View.VISIBLE
        binding.onwardCalendarView.visibility = View.GONE
        binding.returnCalendarView.visibility = View.VISIBLE
        binding.onwardContainer.visibility = View.GONE
        binding.returnContainer.visibility = View.VISIBLE
        binding.onwardActionLayout.visibility = View.GONE
        binding.returnActionLayout.visibility = View.VISIBLE
        // The title wording depends only on isDeparture, so the same return panel serves both trip
        // kinds.
        if (isDeparture) {
            binding.selectTimeTitle.text = "Select return by time"
        } else {
            binding.selectTimeTitle.text = "Select journey end time"
        }
        // The flag is cleared before the animations start, so later refreshes switch panels
        // without any slide.
        if (isFirstLoad) {
            isFirstLoad = false
            binding.returnCalendarView.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.pull_in_right))
            binding.onwardCalendarView.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.push_out_left))
            binding.returnActionLayout.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.pull_in_right))
            binding.onwardActionLayout.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.push_out_left))
            binding.returnContainer.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.pull_in_right))
            binding.onwardContainer.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.push_out_left))
        }
    }

    /**
     * Maps an hour string to a day offset: "21" gives -1, "22" gives 0, "23" gives 1, and any
     * other hour gives 0. The string is read with toInt, so a value such as "9pm" throws
     * NumberFormatException instead of returning 0.
     */
    private fun getHourOffset(selectedOnwardHourComparision: String): Int {
        var hourOffset = 0
        if (Integer.valueOf(selectedOnwardHourComparision.toInt()).equals(21)) {
            hourOffset = -1
        } else if (Integer.valueOf(selectedOnwardHourComparision.toInt()).equals(
                22
            )
        ) {
            hourOffset = 0
        } else if (Integer.valueOf(selectedOnwardHourComparision.toInt()).equals(
                23
            )
        ) {
            hourOffset = 1
        }
        return hourOffset
    }

    /**
     * Sets the onward calendar's selection and earliest date. A chosen onward date is selected and
     * its month shown. The minimum is tomorrow by the device clock if isOnwardDateSet is true.
     * Otherwise it is the server date, or onwardCalendar's instant when no server date is stored.
     */
    private fun selectInitialDate() {
        if (fromDateSelected) {
            val dateCalendar = Calendar.getInstance()
            val datePattern = "yyyy-MM-dd"
            val dateFormat = SimpleDateFormat(datePattern, Locale.US)
            try {
                // A null or malformed onwardDate throws here and jumps to the outer catch, so
                // neither the selection nor any minimum date is committed.
                dateCalendar.time = dateFormat.parse(onwardDate)
                var dateM =
                    dateCalendar.get(Calendar.DATE)
                var month =
                    dateCalendar.get(Calendar.MONTH)
                var year =
                    dateCalendar.get(Calendar.YEAR)
                // Calendar.set(year, month, date) leaves the hour and minute as they were, so the
                // selected instant keeps the time of day of the parse (midnight).
                dateCalendar[year, month] = dateM
                binding.onwardCalendarView.selectedDate =
                    dateCalendar.time
                binding.onwardCalendarView.currentDate =
                    dateCalendar.time
                if (isOnwardDateSet) {
                    // This shadows the outer calendar and starts from the device clock, not from
                    // onwardDate, so the minimum is tomorrow no matter which onward date is
                    // selected.
                    val dateCalendar = Calendar.getInstance()
                    dateCalendar.add(Calendar.DATE, 1)
                    dateM = dateCalendar.get(Calendar.DATE)
                    month = dateCalendar.get(Calendar.MONTH)
                    year = dateCalendar.get(Calendar.YEAR)
                    dateCalendar[year, month] = dateM
                    binding.onwardCalendarView.state()
                        .edit().setMinimumDate(dateCalendar.time).commit()
                } else {
                    // The stored server date wins over the device clock. If it is malformed, the
                    // exception is printed and no minimum is set.
                    if (prefs.serverDate != null) {
                        val datePattern = "yyyy-MM-dd"
                        val dateFormat = SimpleDateFormat(datePattern, Locale.US)
                        try {
                            val date = dateFormat.parse(prefs.serverDate)
                            binding.onwardCalendarView.state()
                                .edit().setMinimumDate(date).commit()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        binding.onwardCalendarView.state()
                            .edit().setMinimumDate(onwardCalendar!!.time).commit()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // With no onward date chosen, nothing is selected; only the minimum date is set, using
            // the same priority as the branch above.
            val dateCalendar = Calendar.getInstance()
            if (isOnwardDateSet) {
                dateCalendar.add(Calendar.DATE, 1)
            }
            var dateM =
                dateCalendar.get(Calendar.DATE)
            val month =
                dateCalendar.get(Calendar.MONTH)
            val year =
                dateCalendar.get(Calendar.YEAR)
            dateCalendar[year, month] = dateM
            if (isOnwardDateSet) {
                binding.onwardCalendarView.state()
                    .edit().setMinimumDate(dateCalendar.time).commit()
            } else {
                if (prefs.serverDate != null) {
                    val datePattern = "yyyy-MM-dd"
                    val dateFormat = SimpleDateFormat(datePattern, Locale.US)
                    try {
                        val date = dateFormat.parse(prefs.serverDate)
                        binding.onwardCalendarView.state()
                            .edit().setMinimumDate(date).commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    binding.onwardCalendarView.state()
                        .edit().setMinimumDate(onwardCalendar!!.time).commit()
                }
            }
        }
    }

    /**
     * Sets the return calendar's earliest date and, on a restored pass, its selection and the
     * return texts; a new ActivityDateDecorator is added on each call.
     */
    private fun setupCalendar() {
        binding.returnCalendarView.addDecorator(
            ActivityDateDecorator(this)
        )
        // Fresh state: the base day is onwardDate when fromDateSelected is true and a date is
        // present, otherwise the current moment.
        if (!isRestored) {
            val datePattern = "yyyy-MM-dd"
            val dateFormat = SimpleDateFormat(datePattern, Locale.US)
            var dateCalendar = Calendar.getInstance()
            try {
                if (fromDateSelected) {
                    if (onwardDate != null) {
                        dateCalendar.time = dateFormat.parse(onwardDate)
                    }
                }
                var dateM: Int
                // Cutoff shift: with an onward date set and an hour of 21 or later the base moves
                // two days, and every other after-cutoff case moves it one day. For example,
                // onward hour "22" on day D gives D+2, and hour "10" gives D+1.
                if (isAfterCutoff) {
                    if (isOnwardDateSet) {
                        if (selectedOnwardHour != null) {
                            if (Integer.valueOf(
                                    (selectedOnwardHour)!!
                                )
                                >= 21
                            ) {
                                dateCalendar.add(Calendar.DATE, 2)
                            } else {
                                dateCalendar.add(Calendar.DATE, 1)
                            }
                        } else {
                            dateCalendar.add(Calendar.DATE, 1)
                        }
                    } else {
                        dateCalendar.add(Calendar.DATE, 1)
                    }
                    dateM = dateCalendar.get(Calendar.DATE)
                } else {
                    dateM = dateCalendar.get(Calendar.DATE)
                }
                var month = dateCalendar.get(Calendar.MONTH)
                val year = dateCalendar.get(Calendar.YEAR)
                dateCalendar[year, month] = dateM
                binding.returnCalendarView.clearSelection()
                val cal = dateCalendar.time
                // The computed date's toString is logged under "returnDate" whether or not it
                // becomes the minimum.
                prefs.trackEvent("returnDate", cal.toString())


                // Minimum rules: after the cutoff, the shifted base is used; otherwise the bound
                // follows the onward date, or the server date when no onward date was chosen.
                if (fromDateSelected) {
                    if (isAfterCutoff) {
                        binding.returnCalendarView
                            .state().edit().setMinimumDate(dateCalendar.time).commit()
                    } else {
                        if (onwardDate != null) {
                            val onwardFormat = SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.US
                            )
                            try {
                                // Departures at 21:00 or later bound the return at onwardDate+1,
                                // while earlier ones allow a same-day return. For example, hour
                                // "20" on day D allows D.
                                if (selectedOnwardHour != null && Integer.valueOf(
                                        (selectedOnwardHour)!!
                                    )
                                    >= 21
                                ) {
                                    // Late departures allow the return from the day after the onward date
                                    val nextDayCalendar = Calendar.getInstance()
                                    try {
                                        // If this parse fails, nextDayCalendar keeps the current
                                        // moment, and the minimum becomes tomorrow by the device
                                        // clock.
                                        nextDayCalendar.time = dateFormat.parse(onwardDate)
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                    }
                                    nextDayCalendar.add(Calendar.DATE, 1)
                                    // Formatting and then parsing drops the time of day, so the
                                    // minimum is midnight of the next day.
                                    val minDate = onwardFormat.parse(
                                        SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                            .format(nextDayCalendar.time)
                                    )
                                    binding.returnCalendarView
                                        .state()
                                        .edit()
                                        .setMinimumDate(minDate)
                                        .commit()
                                } else {
                                    binding.returnCalendarView
                                        .state()
                                        .edit()
                                        .setMinimumDate(onwardFormat.parse(onwardDate))
                                        .commit()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            binding.returnCalendarView
                                .state().edit().setMinimumDate(dateCalendar.time).commit()
                        }
                    }
                } else {
                    if (isAfterCutoff) {
                        binding.returnCalendarView
                            .state().edit().setMinimumDate(dateCalendar.time).commit()
                    } else {
                        // Without a server date, the device-clock base is used; a malformed server
                        // date is printed and no minimum is set.
                        if (prefs.serverDate == null) {
                            binding.returnCalendarView
                                .state().edit().setMinimumDate(dateCalendar.time).commit()
                        } else {
                            val dateFormat = SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.US
                            )
                            try {
                                val date = dateFormat.parse(prefs.serverDate)
                                binding.returnCalendarView
                                    .state().edit().setMinimumDate(date).commit()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        } else {
            // Restored state: the return base is the saved returnDate, else the server date, else
            // today, and it is then shifted for the cutoff.
            val datePattern = "yyyy-MM-dd"
            val dateFormat = SimpleDateFormat(datePattern, Locale.US)
            try {
                // parseCalendar's result is force-unwrapped, so a null return throws out of
                // setupCalendar; only ParseException is caught by this block.
                val serverCalendar = if (prefs.serverDate != null) {
                    prefs.parseCalendar(
                        prefs.serverDate,
                        "yyyy-MM-dd"
                    )!!
                } else {
                    Calendar.getInstance()
                }
                val onwardSdf = SimpleDateFormat(datePattern, Locale.US)
                if (onwardDate != null) {
                    serverCalendar.time = onwardSdf.parse(onwardDate)
                }
                onwardSdf.parse(onwardSdf.format(serverCalendar.time))

                val returnServerCalendar = if (prefs.serverDate != null) {
                    prefs.parseCalendar(
                        prefs.serverDate,
                        "yyyy-MM-dd"
                    )!!
                } else {
                    Calendar.getInstance()
                }
                val returnSdf = SimpleDateFormat(datePattern, Locale.US)
                // returnDate is parsed only when present. Without it, the server date (or today)
                // stands in as the base return date.
                if (returnDate != null) {
                    returnServerCalendar.time = returnSdf.parse(returnDate)
                }
                returnSdf.parse(returnSdf.format(returnServerCalendar.time))
                val dateFormat1 = SimpleDateFormat(datePattern, Locale.US)
                val returnDate1 =
                    returnServerCalendar.time
                returnCalendar = Calendar.getInstance()
                returnCalendar!!.time = returnDate1
                val returnDateM: Int
                // This mirrors the fresh-state shift, except that an hour of 21 or later resets
                // the base to onwardDate+1 instead of adding two days. For example, returnDate D
                // with hour "9" after the cutoff gives D+1.
                if (isAfterCutoff) {
                    if (isOnwardDateSet) {
                        if (selectedOnwardHour != null) {
                            if (Integer.valueOf(
                                    (selectedOnwardHour)!!
                                )
                                >= 21
                            ) {
                                val returnDate2 = dateFormat.parse(onwardDate)
                                returnCalendar = Calendar.getInstance()
                                returnCalendar!!.time = returnDate2
                                returnCalendar!!.add(Calendar.DATE, 1)
                            } else {
                                returnCalendar!!.add(Calendar.DATE, 1)
                            }
                        } else {
                            returnCalendar!!.add(Calendar.DATE, 1)
                        }
                    } else {
                        returnCalendar!!.add(Calendar.DATE, 1)
                    }
                    returnDateM = returnCalendar!!.get(Calendar.DATE)
                } else {
                    returnDateM = returnCalendar!!.get(Calendar.DATE)
                }
                val returnDateMonth =
                    returnCalendar!!.get(Calendar.MONTH)
                val returnDateYear =
                    returnCalendar!!.get(Calendar.YEAR)
                returnCalendar!!.set(returnDateYear, returnDateMonth, returnDateM)
                val returnDate3 = returnCalendar!!.time
                val formattedReturnDate = SimpleDateFormat(datePattern, Locale.US).format(returnDate3)
                // The selection, the saved returnDate string and the date/time texts change only
                // when a return date already existed. returnDate is overwritten with the shifted
                // day.
                if (returnDate != null) {
                    binding.returnCalendarView.selectedDate =
                        returnCalendar!!.time
                    binding.returnCalendarView.currentDate =
                        returnCalendar!!.time
                    returnDate = SimpleDateFormat(datePattern, Locale.US).format(returnDate3)
                    binding.returnDateText.visibility = View.VISIBLE
                    binding.returnTimeText.visibility = View.VISIBLE
                    binding.returnDateHint.visibility = View.GONE
                    // Converts the stored "yyyy-MM-dd" string to the "dd MMM yyyy" display form.
                    val depDate = prefs.formatDate(
                        "yyyy-MM-dd",
                        "dd MMM yyyy",
                        returnDate
                    )
                    binding.returnDateText.text = depDate
                    // The label shrinks to 12sp once a concrete return date fills the row.
                    binding.returnDateLabel.textSize = 12f
                    if (returnSelectedTime != null) {
                        binding.returnTimeText.text = returnSelectedTime
                    } else {
                        binding.returnTimeText.text = "--:--"
                    }
                }
                try {
                    // After the cutoff, both branches end at the same day when returnDate was
                    // present, since it was just reassigned from the shifted date.
                    if (isAfterCutoff) {
                        if (returnDate != null) {
                            binding.returnCalendarView
                                .state()
                                .edit()
                                .setMinimumDate(dateFormat1.parse(returnDate))
                                .commit()
                        } else {
                            binding.returnCalendarView
                                .state()
                                .edit()
                                .setMinimumDate(dateFormat1.parse(formattedReturnDate))
                                .commit()
                        }
                    } else {
                        // Before the cutoff, the bound follows the onward hour exactly as in the
                        // fresh-state path: onwardDate+1 for 21:00 or later, otherwise onwardDate
                        // itself.
                        if (selectedOnwardHour != null && Integer.valueOf(
                                (selectedOnwardHour)!!
                            )
                            >= 21
                        ) {
                            // Late departures allow the return from the day after the onward date
                            val nextDayCalendar = Calendar.getInstance()
                            try {
                                nextDayCalendar.time = dateFormat.parse(onwardDate)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                            nextDayCalendar.add(Calendar.DATE, 1)
                            val minDate = dateFormat1.parse(
                                SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                    .format(nextDayCalendar.time)
                            )
                            binding.returnCalendarView
                                .state()
                                .edit()
                                .setMinimumDate(minDate)
                                .commit()
                        } else {
                            // A null or malformed onwardDate throws here and is printed by the
                            // catch below, leaving the previous minimum in place.
                            binding.returnCalendarView
                                .state()
                                .edit()
                                .setMinimumDate(dateFormat1.parse(onwardDate))
                                .commit()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }
}
