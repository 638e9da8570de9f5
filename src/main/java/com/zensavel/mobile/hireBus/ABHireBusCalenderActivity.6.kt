/*
 * Drives a hire-bus date and time picker. It tracks an onward date and hour and an optional return
 * date and hour, and writes them to the shared AppPreferences when the user confirms. The
 * isDeparture flag decides which preference keys and error strings are used. Picking an onward
 * hour can clear a return hour that sits too close to it, and the scroll helper enables or
 * disables the return list's arrow buttons. The confirm handler runs ordered checks before it
 * calls setResult(1) and finish(), and several handlers set isFirstLoad before redrawing through
 * refreshUi or refreshAllViews.
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.ActivityHireBusCalendarBinding
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.m
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

@StabilityInferred(parameters = 0)
class ABHireBusCalenderActivity : AppCompatActivity(), m {
    private var dateList: ArrayList<String>? = ArrayList()
    private var onwardDate: String? = null        // YYYY-MM-DD
    private var returnDate: String? = null        // YYYY-MM-DD
    private var fromTime: String? = null      // HH:mm
    /**
     * Return hour as chosen; on confirm it is passed as the "selectedReturnHour" extra and saved
     * as the return or journey-end time.
     */
    private var returnSelectedTime: String? = null
    /**
     * Bare hour string with no minutes, compared as an integer against returnBaseHour, so it must
     * parse with toInt.
     */
    private var selectedOnwardHour: String? = null
    /**
     * Integer hour of the return pick, used for the gap checks; it is nulled together with
     * returnSelectedTime when the onward hour leaves too small a gap.
     */
    private var returnBaseHour: String? = null
    /**
     * Fallback for the server date when prefs.selectedServerDate is null.
     */
    private var currentDate: String? = AppPreferences.getInstance().todayDate
    private var isOnwardDateSet = false
    /**
     * Set when lastAllowedHour + 2 reaches 23; it makes lastAllowedHour + 1 act as a second start
     * position for the return list's previous button.
     */
    private var isAfterCutoff = false
    /**
     * Gates the redraw after an onward hour is picked, and on confirm decides whether a missing
     * return is an error or a one-way booking.
     */
    private var isOnwardTimeSet = false
    private var isDeparture = false
    private var isDateRangeValid = false

    private var isFirstLoad = false

    /**
     * Handlers here only set this to true, whenever the stored departureDate or pickupDate is
     * non-null.
     */
    private var fromDateSelected: Boolean = false

    private val prefs = AppPreferences.getInstance()


    private var returnAdapter: RecyclerView.Adapter<*>? = null
    private lateinit var binding: ActivityHireBusCalendarBinding
    private var dialog: AlertDialog? = null


    private var calendar = Calendar.getInstance()

    private val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
    private val currentMinute = calendar.get(Calendar.MINUTE)


    /**
     * Parsed with !! and toInt in most handlers, so it must hold an integer string before they
     * run, or they throw.
     */
    private var lastAllowedHour: String? = null
    private lateinit var onwardRecyclerView: RecyclerView
    private lateinit var returnRecyclerView: RecyclerView


    // Flags the onward and return dates whose earliest hour runs past 23:00
    private fun updateTimeLimits() {
        // With no stored dates, the flags depend on lastAllowedHour alone; for example, 21 sets
        // isAfterCutoff (21 + 2 = 23) but not isOnwardDateSet. Flags are only ever set to true
        // here, never cleared.
        if (isDeparture) {
            if (prefs.departureDate == null && prefs.departureReturnDate == null) {
                if (lastAllowedHour!!.toInt() >= 23) isOnwardDateSet = true
                if ((lastAllowedHour!!.toInt() + 2) >= 23) isAfterCutoff = true
            } else {
                // A stored date raises its flag only when isDateOnOrAfter(date, serverDate) is
                // false.
                val serverDate = prefs.selectedServerDate ?: currentDate.toString()
                prefs.departureDate?.let {
                    if (!isDateOnOrAfter(it, serverDate)) {
                        if (lastAllowedHour!!.toInt() >= 23) isOnwardDateSet = true
                    }
                }
                prefs.departureReturnDate?.let {
                    if (!isDateOnOrAfter(it, serverDate)) {
                        if ((lastAllowedHour!!.toInt() + 2) >= 23) isAfterCutoff = true
                    }
                }
            }
        } else {
            // Same rules as the departure branch, applied to the pickup and journey-end dates.
            if (prefs.pickupDate == null && prefs.journeyEndDate == null) {
                if (lastAllowedHour!!.toInt() >= 23) isOnwardDateSet = true
                if ((lastAllowedHour!!.toInt() + 2) >= 23) isAfterCutoff = true
            } else {
                val serverDate = prefs.selectedServerDate ?: currentDate.toString()
                prefs.pickupDate?.let {
                    if (!isDateOnOrAfter(it, serverDate)) {
                        if (lastAllowedHour!!.toInt() >= 23) isOnwardDateSet = true
                    }
                }
                prefs.journeyEndDate?.let {
                    if (!isDateOnOrAfter(it, serverDate)) {
                        if ((lastAllowedHour!!.toInt() + 2) >= 23) isAfterCutoff = true
                    }
                }
            }
        }
    }

    /**
     * Records a tapped onward hour, drops a return hour that no longer fits, redraws once both a
     * date and an onward time exist, and scrolls the onward list to the tapped position.
     */
    private fun onOnwardHourSelected(activity: ABHireBusCalenderActivity, hour: String, position: Int) {
        activity.selectedOnwardHour = hour
        // The minutes are always zero, so "14" becomes "14:00", and that text is shown in
        // ticketNoteText.
        activity.fromTime = "$hour:00"
        activity.binding.ticketNoteText.text = activity.fromTime
        if (activity.lastAllowedHour!!.toInt() >= 23) activity.isOnwardDateSet = true
        if (activity.onwardDate != null && activity.returnDate != null) {
            // The gap check runs only when both dates are set and isDateOnOrAfter(onwardDate,
            // returnDate) holds.
            if (activity.isDateOnOrAfter(activity.onwardDate!!, activity.returnDate!!)) {
                if (activity.selectedOnwardHour != null && activity.returnBaseHour != null) {
                    // Gap in whole hours; with a return hour of 16, an onward hour of 14 gives 2
                    // and clears the return pick, while 13 gives 3 and keeps it.
                    val internalHour = activity.returnBaseHour!!.toInt() - activity.selectedOnwardHour!!.toInt()
                    // An onward hour equal to or later than the return hour also clears the return
                    // pick and resets its label to "--:--".
                    if (activity.selectedOnwardHour!!.toInt() >= activity.returnBaseHour!!.toInt()) {
                        activity.returnSelectedTime = null
                        activity.returnBaseHour = null
                        activity.binding.returnTimeText.text = "--:--"
                    } else if (internalHour < 3) {
                        activity.returnSelectedTime = null
                        activity.returnBaseHour = null
                        activity.binding.returnTimeText.text = "--:--"
                    }
                }
            }
        }
        if (activity.isDeparture) {
            if (activity.prefs.departureDate != null) {
                activity.fromDateSelected = true
            }
        } else {
            if (activity.prefs.pickupDate != null) {
                activity.fromDateSelected = true
            }
        }
        // The redraw waits for both flags, so picking an hour before a date only updates the text
        // and the scroll position.
        if (activity.fromDateSelected && activity.isOnwardTimeSet) {
            activity.isFirstLoad = true
            activity.refreshUi()
        }
        // Keeps the tapped hour visible; the onward RecyclerView must already have a layout
        // manager attached.
        val layoutManager = activity.onwardRecyclerView.layoutManager!!
        layoutManager.scrollToPosition(position)
    }

    private fun onBackClicked(activity: ABHireBusCalenderActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Scrolls the return list to last and sets both arrow buttons from its bounds: last is the
     * target position and first the position checked for the start edge.
     */
    private fun updateScrollButtons(
        activity: ABHireBusCalenderActivity,
        last: Ref.IntRef,
        first: Ref.IntRef,
        view: View
    ) {
        val layoutManager = activity.returnRecyclerView.layoutManager as LinearLayoutManager
        // The item is aligned to the start of the list.
        layoutManager.scrollToPositionWithOffset(last.element, 0)

        // Handle "Forward" button state
        if (last.element == activity.returnAdapter!!.itemCount - 1) {
            // A disabled button is also dimmed to 0.3 alpha, and an enabled one is restored to
            // 1.0.
            activity.binding.returnNextButton.isEnabled = false
            activity.binding.returnNextButton.alpha = 0.3f
        } else {
            activity.binding.returnNextButton.isEnabled = true
            activity.binding.returnNextButton.alpha = 1.0f
        }

        // Handle "Backward" button state
        if (!activity.isAfterCutoff) {
            if (first.element == 0) {
                activity.binding.returnPreviousButton.isEnabled = false
                activity.binding.returnPreviousButton.alpha = 0.3f
            } else {
                activity.binding.returnPreviousButton.isEnabled = true
                activity.binding.returnPreviousButton.alpha = 1.0f
            }
        } else {
            // After the cutoff, the position right after lastAllowedHour also counts as the start;
            // with lastAllowedHour 21, first = 22 disables the previous button.
            if (first.element == 0 || first.element == activity.lastAllowedHour!!.toInt() + 1) {
                activity.binding.returnPreviousButton.isEnabled = false
                activity.binding.returnPreviousButton.alpha = 0.3f
            } else {
                activity.binding.returnPreviousButton.isEnabled = true
                activity.binding.returnPreviousButton.alpha = 1.0f
            }
        }
    }

    /**
     * Validates the picks in order, showing one alert and returning at the first gap, then stores
     * the values and finishes with result code 1.
     */
    private fun onConfirmClicked(activity: ABHireBusCalenderActivity, view: View) {
        // This is the activity's own launching intent, so the extras are added to it and sent back
        // as the result.
        val resultIntent = activity.intent
        // 1. Check if onward date was selected
        if (activity.isDeparture) {
            if (activity.prefs.departureDate != null) {
                activity.fromDateSelected = true
            }
        } else {
            if (activity.prefs.pickupDate != null) {
                activity.fromDateSelected = true
            }
        }
        // When the onward panel is visible a plain alert is enough; otherwise isFirstLoad is set
        // and the "onward" action tag goes with the alert.
        if (!activity.fromDateSelected) {
            if (activity.binding.onwardLayout.visibility == View.VISIBLE) {
                if (activity.isDeparture) {
                    activity.showAlert(activity.getString(R.string.hire_bus_departure_error))
                } else {
                    activity.showAlert(activity.getString(R.string.hire_bus_pickup_date_error))
                }
            } else {
                activity.isFirstLoad = true
                if (activity.isDeparture) {
                    activity.showAlertWithAction(activity.getString(R.string.hire_bus_departure_error), "onward")
                } else {
                    activity.showAlertWithAction(activity.getString(R.string.hire_bus_pickup_date_error), "onward")
                }
            }
            return
        }

        // 2. Check if onward time was selected
        if (activity.fromTime == null) {
            if (activity.binding.onwardLayout.visibility == View.VISIBLE) {
                if (activity.isDeparture) {
                    activity.showAlert(activity.getString(R.string.hire_bus_departure_time_error))
                } else {
                    activity.showAlert(activity.getString(R.string.hire_bus_pickup_time_error))
                }
            } else {
                activity.isFirstLoad = true
                if (activity.isDeparture) {
                    activity.showAlertWithAction(activity.getString(R.string.hire_bus_departure_time_error), "onward")
                } else {
                    activity.showAlertWithAction(activity.getString(R.string.hire_bus_pickup_time_error), "onward")
                }
            }
            return
        }

        // 3. Check if return date and/or time were selected
        if (activity.returnDate == null && activity.returnSelectedTime == null) {
            if (activity.isOnwardTimeSet) {
                if (activity.binding.bookingDone.visibility == View.VISIBLE) {
                    if (activity.isDeparture) {
                        activity.showAlert(activity.getString(R.string.hire_bus_departure_return_date_error))
                    } else {
                        activity.showAlert(activity.getString(R.string.hire_bus_journey_end_date_error))
                    }
                } else {
                    activity.isFirstLoad = true
                    if (activity.isDeparture) {
                        activity.showAlertWithAction(activity.getString(R.string.hire_bus_departure_return_time_error), "return")
                    } else {
                        activity.showAlertWithAction(activity.getString(R.string.hire_bus_journey_end_time_error), "return")
                    }
                }
            } else {
                if (activity.isDeparture) {
                    // One-way booking: the stored return date and time are cleared before the
                    // onward values are saved.
                    activity.prefs.setDepartureReturnTime(null)
                    activity.prefs.setDepartureReturnDate(null)
                    resultIntent.putExtra("onwardDate", true)
                    resultIntent.putExtra("selectedHour", activity.fromTime)
                    activity.prefs.setDepartureTime(activity.fromTime)
                    activity.prefs.setDepartureDate(activity.onwardDate)
                } else {
                    activity.prefs.setJourneyEndTime(null)
                    activity.prefs.setJourneyEndDate(null)
                    resultIntent.putExtra("onwardDate", true)
                    resultIntent.putExtra("selectedHour", activity.fromTime)
                    activity.prefs.setPickupTime(activity.fromTime)
                    activity.prefs.setPickupDate(activity.onwardDate)
                }
                activity.setResult(1, resultIntent)
                activity.finish()
            }
        } else if (activity.returnSelectedTime != null && activity.returnDate == null) {
            if (activity.binding.bookingDone.visibility == View.VISIBLE) {
                if (activity.isDeparture) {
                    activity.showAlert(activity.getString(R.string.hire_bus_departure_return_date_error))
                } else {
                    activity.showAlert(activity.getString(R.string.hire_bus_journey_end_date_error))
                }
            } else {
                activity.isFirstLoad = true
                if (activity.isDeparture) {
                    activity.showAlertWithAction(activity.getString(R.string.hire_bus_departure_return_date_error), "return")
                } else {
                    activity.showAlertWithAction(activity.getString(R.string.hire_bus_journey_end_date_error), "return")
                }
            }
            return
        } else if (activity.returnSelectedTime == null && activity.returnDate != null) {
            if (activity.binding.bookingDone.visibility == View.VISIBLE) {
                if (activity.isDeparture) {
                    activity.showAlert(activity.getString(R.string.hire_bus_departure_return_time_error))
                } else {
                    activity.showAlert(activity.getString(R.string.hire_bus_journey_end_time_error))
                }
            } else {
                activity.isFirstLoad = true
                if (activity.isDeparture) {
                    activity.showAlertWithAction(activity.getString(R.string.hire_bus_departure_return_time_error), "return")
                } else {
                    activity.showAlertWithAction(activity.getString(R.string.hire_bus_journey_end_time_error), "return")
                }
            }
            return
        } else {
            // 4. Both dates and times are selected, perform cross-validation
            val sysCal = if (activity.prefs.selectedServerDate != null) {
                activity.prefs.parseCalendar(activity.prefs.selectedServerDate, "yyyy-MM-dd")
            } else {
                Calendar.getInstance()
            }
            val onwardDataFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            activity.onwardDate?.let { sysCal.setTime(onwardDataFormat.parse(it)) }

            // Formatting and re-parsing drops the time of day, so onward and returndate compare by
            // calendar day only.
            val onward = onwardDataFormat.parse(onwardDataFormat.format(sysCal.getTime()))

            // return Date
            val returnDateCal = if (activity.prefs.selectedServerDate != null) {
                activity.prefs.parseCalendar(activity.prefs.selectedServerDate, "yyyy-MM-dd")
            } else {
                Calendar.getInstance()
            }
            val returnDateCalendar = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // By this branch returnDate is known to be non-null, because the earlier branches
            // returned when it was null.
            returnDateCal.setTime(returnDateCalendar.parse(activity.returnDate!!))

            val returndate = returnDateCalendar.parse(returnDateCalendar.format(returnDateCal.getTime()))

            SimpleDateFormat("yyyy-MM-dd", Locale.US)
            SimpleDateFormat("yyyy-MM-dd", Locale.US)


            // A return day earlier than the onward day is rejected, and the alert is tagged to
            // reopen the return selection.
            if (onward.after(returndate)) {
                if (activity.isDeparture) {
                    activity.showAlertWithAction("Please select a valid departure date", "return")
                } else {
                    activity.showAlertWithAction("Please select a valid pickup date", "return")
                }
                return
            }

            // Check for time validity on the same day
            if (onward == returndate) {
                var hour = activity.selectedOnwardHour!!.toInt()
                if (hour > activity.returnBaseHour!!.toInt()) {
                    val internalHour = activity.selectedOnwardHour!!.toInt() - activity.returnBaseHour!!.toInt()
                    if (activity.isDeparture) {
                        activity.showAlertWithAction("Please select a return date after $internalHour hours/mins of departure date", "return")
                    } else {
                        activity.showAlertWithAction("Please select journey end date after $internalHour hours/mins of pickup date", "return")
                    }
                    return
                }
            }


            // 5. Store the selection and return the result
            if (activity.isDeparture) {
                if (activity.returnSelectedTime != null) {
                    resultIntent.putExtra("selectedReturnHour", activity.returnSelectedTime)
                    activity.prefs.setDepartureReturnTime(activity.returnSelectedTime)
                }
                if (activity.returnDate != null) {
                    activity.prefs.setDepartureReturnDate(activity.returnDate)
                }
            } else {
                if (activity.returnSelectedTime != null) {
                    resultIntent.putExtra("selectedReturnHour", activity.returnSelectedTime)
                    activity.prefs.setJourneyEndTime(activity.returnSelectedTime)
                }
                if (activity.returnDate != null) {
                    activity.prefs.setJourneyEndDate(activity.returnDate)
                }
            }


            // The onward extras and preferences are written for every confirmed booking, with or
            // without a return.
            resultIntent.putExtra("onwardDate", true)
            resultIntent.putExtra("selectedHour", activity.fromTime)
            if (activity.isDeparture) {
                activity.prefs.setDepartureTime(activity.fromTime)
                // Falls back to the already stored date, so a null onwardDate does not erase it.
                activity.prefs.setDepartureDate(activity.onwardDate ?: activity.prefs.departureDate)
            } else {
                activity.prefs.setPickupTime(activity.fromTime)
                activity.prefs.setPickupDate(activity.onwardDate ?: activity.prefs.pickupDate)
            }
            activity.setResult(1, resultIntent)
            activity.finish()
        }
    }

    /**
     * Redraws through refreshAllViews, whereas tapping the return panel goes through refreshUi.
     */
    private fun onOnwardClicked(activity: ABHireBusCalenderActivity, view: View) {
        activity.isFirstLoad = true
        activity.refreshAllViews()
    }

    private fun onReturnClicked(activity: ABHireBusCalenderActivity, view: View) {
        activity.isFirstLoad = true
        activity.refreshUi()
    }

}
