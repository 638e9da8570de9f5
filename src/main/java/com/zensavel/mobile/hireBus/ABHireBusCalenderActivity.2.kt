/*
 * Restores a bus hire booking's saved onward and return dates and times into two calendars and two
 * hour lists. populateCalendars reads one of two sets of saved values from AppPreferences, chosen
 * by isDeparture, parses each yyyy-MM-dd date to select it in its calendar, and rebuilds
 * OnwardTimeAdapter and ReturnTimeAdapter with an hour limit and a preselected hour. The limit is
 * lastAllowedHour for the onward list and that value plus two for the return list. An empty limit
 * is passed when isOnwardDateSet or isAfterCutoff is set, or when isDateOnOrAfter returns false
 * for the saved date against the server date. binding, both recycler views with their layout
 * managers, lastAllowedHour and dateList must be ready before populateCalendars runs.
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.ActivityHireBusCalendarBinding
import com.zensavel.mobile.hireBus.adapter.OnwardTimeAdapter
import com.zensavel.mobile.hireBus.adapter.ReturnTimeAdapter
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.MaterialCalenderDecorator
import com.prolificinteractive.materialcalendarview.m
import java.util.Calendar

/**
 * Activity holding the onward and return selection state in plain fields; every adapter built
 * below gets this activity twice, once through the context field cast back to
 * ABHireBusCalenderActivity and once as this.
 */
@StabilityInferred(parameters = 0)
class ABHireBusCalenderActivity : AppCompatActivity(),m{

    /**
     * Must be inflated before populateCalendars runs, since every branch there touches views
     * through it and a lateinit read before assignment throws.
     */
    private lateinit var binding: ActivityHireBusCalendarBinding

    /**isDeparture used to know which saved values populate the ui */
    private var isDeparture = false

    /**
     * Read once when the activity object is built; populateCalendars falls back to it, through
     * toString, whenever prefs.selectedServerDate is null.
     */
    private var currentDate: String? = AppPreferences.getInstance().todayDate
    private var isFirstLoad = false

    /**
     * Both values are taken once at construction, so they keep the hour and minute of that moment
     * however long the screen stays open.
     */
    private val currentHour: Int = calendar.get(Calendar.HOUR_OF_DAY)
    private val currentMinute: Int = calendar.get(Calendar.MINUTE)

    /** When set, the onward time list is built without an hour limit */
    private var isOnwardDateSet = false

    /** Store selected onward date */
    private var onwardDate: String? = null

    /** Store selected return date */
    private var returnDate: String? = null

    /** Set once an onward date is shown */
    private var fromDateSelected = false

    /** Flag to indicate restored return date */
    private var isRestored = false

    /** Selected return time */
    private var returnSelectedTime: String? = null

    private var isDateRangeValid = false

    /** Selected return hour */
    private var returnBaseHour: String? = null

    /**
     * Source of every saved date, time and server date read by populateCalendars.
     */
    private val prefs = AppPreferences.getInstance()

    /**
     * Needs a layout manager before a saved onward time is restored, because that path scrolls
     * through layoutManager!!.
     */
    private lateinit var onwardRecyclerView: RecyclerView
    /**
     * Replaced with a new OnwardTimeAdapter on each restore rather than updated in place.
     */
    private lateinit var onwardAdapter: RecyclerView.Adapter<*>

    /**
     * Needs a layout manager before a saved return time is restored, for the same scroll as the
     * onward list.
     */
    private lateinit var returnRecyclerView: RecyclerView
    /**
     * Replaced with a new ReturnTimeAdapter on each restore, including when no return date is
     * saved but an onward date is.
     */
    private lateinit var returnAdapter: RecyclerView.Adapter<*>

    /**
     * Set to this at construction, so each (context as ABHireBusCalenderActivity) cast in
     * populateCalendars yields this same activity.
     */
    private var context: Context? = this

    private var dialog: AlertDialog? = null

    /** Selected onward time */
    private var fromTime: String? = null

    /** Store selected onward hour */
    private var selectedOnwardHour: String? = null

    /** Hour limit for the onward time list; the return list uses it plus two */
    private var lastAllowedHour: String? = null

    /** When set, the return time list is built without an hour limit; cleared after use */
    private var isAfterCutoff = false

    /**
     * Kept with the other selection flags.
     */
    private var isHireTillEnabled = false

    /**
     * Passed to every adapter with !!, so it has to stay non-null while populateCalendars runs.
     */
    private var dateList: ArrayList<String>? = ArrayList()

    /**
     * Populates the calendars and time lists from the saved values.
     */
    private fun populateCalendars(){

        // isDeparture picks the hireBus* keys or the hireBusLocal* keys. Both branches have the
        // same shape: restore the onward date and time, then restore the return date and time, or
        // when no return date is saved build a return list from the onward date alone.
        if(isDeparture){
            // Without a saved onward date this block is skipped and the onward calendar and list
            // stay as they are.
            if(prefs.hireBusJDate != null) {
                // A date already held in onwardDate takes priority over the saved one, so a fresh
                // pick is not overwritten.
                if (onwardDate==null) {
                    onwardDate=prefs.hireBusJDate

                }
                fromDateSelected = true

                binding.onwardCalendar.addDecorator(MaterialCalenderDecorator.ActivityDateDecorator(this))

                // Splits a yyyy-MM-dd string into year, month and day; the month is lowered by one
                // because Calendar months start at zero, so month 03 becomes index 2. Only year,
                // month and day are set, so the time of day stays at the current moment.
                val calendar = Calendar.getInstance()
                var date = onwardDate!!
                val year = date.split("-").toTypedArray()[0]
                val month = date.split("-").toTypedArray()[1]
                val day = date.split("-").toTypedArray()[2]
                calendar[year.toInt(), month.toInt() - 1] = day.toInt()
                // The date is both selected and made current so the calendar opens on the month
                // that holds it.
                binding.onwardCalendar.setSelectedDate(calendar.getTime())
                binding.onwardCalendar.setCurrentDate(calendar.getTime())
                binding.onwardCalendar.addDecorator(MaterialCalenderDecorator.ActivityDateDecorator(this))

                // While the onward date is shown, its date and time texts appear and the return
                // section is hidden.
                binding.onwardDateText.visibility = View.VISIBLE
                binding.onwardTimeText.visibility = View.VISIBLE
                binding.returnSection.visibility = View.GONE
                // Turns the stored yyyy-MM-dd form into day, short month name and year for
                // display.
                var formattedDate = prefs.formatDate("yyyy-MM-dd", "dd MMM yyyy", onwardDate)
                binding.onwardDateText.text = formattedDate
                binding.onwardLabel.setTextSize(12f)
                binding.onwardTimeText.text = prefs.hireBusOnwardTime
                // The server date is preferred as the comparison point; the device's today date is
                // used only when the server date is null.
                var sDate = prefs.selectedServerDate
                if (sDate == null) {
                    sDate = currentDate.toString()
                }
                // When the check passes, the list gets lastAllowedHour as its limit unless
                // isOnwardDateSet asks for none. When it fails, the list always gets an empty
                // limit.
                if (isDateOnOrAfter(prefs.hireBusJDate, sDate)) {
                    if (prefs.hireBusOnwardTime != null) {
                        // Splits a saved time such as "14:30" at the colons and drops trailing
                        // empty pieces, keeping "14" as the hour, so fromTime becomes "14:00" and
                        // selectedOnwardHour becomes "14".
                        var timeParts =
                            prefs.hireBusOnwardTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        var hour = timeParts[0]
                        fromTime = hour + ":00"
                        selectedOnwardHour = hour
                        // An empty first argument means no hour limit; the second argument
                        // preselects the restored hour.
                        onwardAdapter = if (isOnwardDateSet) {
                            OnwardTimeAdapter("", hour, dateList!!, (context as ABHireBusCalenderActivity), this)
                        } else {
                            OnwardTimeAdapter(lastAllowedHour!!, hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        onwardRecyclerView.adapter = onwardAdapter!!
                        // Scrolls to the row whose index equals the hour, so "14" scrolls to
                        // position 14.
                        onwardRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
                        // With no saved time, an empty second argument builds the list with no
                        // hour preselected and no scroll.
                        onwardAdapter = if (isOnwardDateSet) {
                            OnwardTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)
                        } else {
                            OnwardTimeAdapter(lastAllowedHour!!, "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        onwardRecyclerView.adapter = onwardAdapter!!
                    }
                } else {
                    // Here the saved onward date failed the check, so both cases below build the
                    // list with no hour limit.
                    if (prefs.hireBusOnwardTime != null) {
                        var timeParts =
                            prefs.hireBusOnwardTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        var hour = timeParts[0]
                        fromTime = hour + ":00"
                        selectedOnwardHour = hour
                        onwardAdapter = OnwardTimeAdapter("", hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        onwardRecyclerView.adapter = onwardAdapter!!
                        onwardRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
                        onwardAdapter = OnwardTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)
                        onwardRecyclerView.adapter = onwardAdapter!!
                    }
                }
            }
            // Runs after the onward block and restores the return date in the same way, keeping a
            // return date already held in returnDate.
            if (prefs.hireBusReturnJDate != null) {
                if (returnDate==null) {
                    returnDate=prefs.hireBusReturnJDate

                }
                isRestored = true

                // Same parsing as for the onward date, applied to returnDate.
                val calendar = Calendar.getInstance()
                var date = returnDate!!
                val year = date.split("-").toTypedArray()[0]
                val month = date.split("-").toTypedArray()[1]
                val day = date.split("-").toTypedArray()[2]
                calendar[year.toInt(), month.toInt() - 1] = day.toInt()
                binding.returnCalendar.setSelectedDate(calendar.getTime())
                binding.returnCalendar.setCurrentDate(calendar.getTime())
                // This decorates the return calendar that this block sets up.
                binding.returnCalendar.addDecorator(MaterialCalenderDecorator.ActivityDateDecorator(this))
                // While the return date is shown, its date and time texts appear and the onward
                // section is hidden.
                binding.returnDateText.visibility = View.VISIBLE
                binding.returnTimeText.visibility = View.VISIBLE
                binding.onwardSection.visibility = View.GONE
                var formattedDate =
                    prefs.formatDate("yyyy-MM-dd", "dd MMM yyyy", returnDate)
                binding.returnDateText.text = formattedDate

                binding.returnTimeText.text = prefs.hireBusReturnTime
                binding.returnLabel.setTextSize(12f)
                // Same server date fallback as the onward block, compared this time against the
                // saved return date.
                var sDate = prefs.selectedServerDate
                if (sDate == null) {
                    sDate = currentDate.toString()
                }
                if (isDateOnOrAfter(prefs.hireBusReturnJDate, sDate)) {
                    if (prefs.hireBusReturnTime != null) {
                        var timeParts =
                            prefs.hireBusReturnTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        // The hour comes from the saved return time the same way as for the onward
                        // time, so "20:15" yields returnSelectedTime "20:00" and returnBaseHour
                        // "20".
                        var hour = timeParts[0]
                        returnSelectedTime = hour + ":00"
                        returnBaseHour = hour
                        // isAfterCutoff chooses an unlimited list for this one build; the flag is
                        // cleared right after, so the next build uses the limit again.
                        returnAdapter = if (isAfterCutoff) {
                            ReturnTimeAdapter("", hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        } else {
                            // The return limit sits two hours past the onward limit, for example
                            // "18" becomes "20".
                            var time = (lastAllowedHour!!.toInt() + 2).toString()
                            ReturnTimeAdapter(time, hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        isAfterCutoff = false
                        returnRecyclerView.adapter = returnAdapter
                        // Scrolls to the position equal to the restored return hour.
                        returnRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
                        // No saved return time, so no hour is preselected, but the same limit
                        // choice applies.
                        returnAdapter = if (isAfterCutoff) {
                            ReturnTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        } else {
                            var time = (lastAllowedHour!!.toInt() + 2).toString()
                            ReturnTimeAdapter(time, "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        isAfterCutoff = false
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else {
                    // The saved return date failed the check, so the list is built with no hour
                    // limit, and isAfterCutoff is cleared in both cases.
                    if (prefs.hireBusReturnTime != null) {
                        var timeParts =
                            prefs.hireBusReturnTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        var hour = timeParts[0]

                        returnSelectedTime = hour + ":00"
                        returnBaseHour = hour
                        returnAdapter = ReturnTimeAdapter("", hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        returnRecyclerView.adapter = returnAdapter
                        isAfterCutoff = false
                        returnRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        returnRecyclerView.adapter = returnAdapter
                        isAfterCutoff = false
                    }
                }



            } else {

                // With no saved return date, the return list is still built, with no hour
                // preselected, by checking the saved onward date. It gets the plus-two limit when
                // the check passes and no limit otherwise; isAfterCutoff is cleared without being
                // read.
                if (prefs.hireBusJDate != null) {
                    var sDate = prefs.selectedServerDate
                    if (sDate == null) {
                        sDate = currentDate.toString()
                    }
                    if (isDateOnOrAfter(prefs.hireBusJDate, sDate)) {
                        // lastAllowedHour must be numeric here, for example "16" gives a return
                        // limit of "18".
                        var time = (lastAllowedHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(time, "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        returnRecyclerView.adapter = returnAdapter
                        isAfterCutoff = false
                    } else {
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        returnRecyclerView.adapter = returnAdapter
                        isAfterCutoff = false
                    }
                }
            }
        }else{

            // Local flow: the same steps as the departure branch, reading the hireBusLocal* keys
            // instead.
            if (prefs.hireBusLocalJDate != null) {
                if (onwardDate==null) {
                    onwardDate=prefs.hireBusLocalJDate

                }
                // Marks the onward date as shown, as in the departure flow.
                fromDateSelected = true

                binding.onwardCalendar.addDecorator(MaterialCalenderDecorator.ActivityDateDecorator(this))

                // Parses onwardDate as yyyy-MM-dd, with the month lowered by one for Calendar.
                val calendar = Calendar.getInstance()
                var date = onwardDate!!
                val year = date.split("-").toTypedArray()[0]
                val month = date.split("-").toTypedArray()[1]
                val day = date.split("-").toTypedArray()[2]
                calendar[year.toInt(), month.toInt() - 1] = day.toInt()
                binding.onwardCalendar.setSelectedDate(calendar.getTime())
                binding.onwardCalendar.setCurrentDate(calendar.getTime())
                binding.onwardCalendar.addDecorator(MaterialCalenderDecorator.ActivityDateDecorator(this))

                binding.onwardDateText.visibility = View.VISIBLE
                binding.onwardTimeText.visibility = View.VISIBLE
                binding.returnSection.visibility = View.GONE
                var formattedDate = prefs.formatDate("yyyy-MM-dd", "dd MMM yyyy", onwardDate)
                binding.onwardDateText.text = formattedDate
                binding.onwardLabel.setTextSize(12f)
                // Shows the saved local onward time as stored, before any hour is taken from it.
                binding.onwardTimeText.text = prefs.hireBusLocalOnwardTime
                var sDate = prefs.selectedServerDate
                if (sDate == null) {
                    sDate = currentDate.toString()
                }
                // Limited onward list unless isOnwardDateSet when the check passes; no limit when
                // it fails.
                if (isDateOnOrAfter(prefs.hireBusLocalJDate, sDate)) {
                    if (prefs.hireBusLocalOnwardTime != null) {
                        var timeParts =
                            prefs.hireBusLocalOnwardTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        // Keeps only the hour of the saved local onward time, stored as fromTime
                        // with ":00" appended and as selectedOnwardHour.
                        var hour = timeParts[0]
                        fromTime = hour + ":00"
                        selectedOnwardHour = hour
                        onwardAdapter = if (isOnwardDateSet) {
                            OnwardTimeAdapter("", hour, dateList!!, (context as  ABHireBusCalenderActivity), this)
                        } else {
                            OnwardTimeAdapter(lastAllowedHour!!, hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        onwardRecyclerView.adapter = onwardAdapter!!
                        onwardRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
                        // No saved local onward time, so nothing is preselected and there is no
                        // scroll.
                        onwardAdapter = if (isOnwardDateSet) {
                            OnwardTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)
                        } else {
                            OnwardTimeAdapter(lastAllowedHour!!, "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        onwardRecyclerView.adapter = onwardAdapter!!
                    }
                } else {
                    // The saved local onward date failed the check, so the list has no limit.
                    if (prefs.hireBusLocalOnwardTime != null) {
                        var timeParts =
                            prefs.hireBusLocalOnwardTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        var hour = timeParts[0]
                        fromTime = hour + ":00"
                        selectedOnwardHour = hour
                        onwardAdapter = OnwardTimeAdapter("", hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        onwardRecyclerView.adapter = onwardAdapter!!
                        onwardRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
                        onwardAdapter = OnwardTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)
                        onwardRecyclerView.adapter = onwardAdapter!!
                    }
                }
            }
            // Restores the saved local return date, unless returnDate already holds one.
            if (prefs.hireBusLocalReturnDate != null) {
                if (returnDate==null) {
                    returnDate=prefs.hireBusLocalReturnDate

                }
                isRestored = true

                // Same yyyy-MM-dd parsing, applied to returnDate.
                val calendar = Calendar.getInstance()
                var date = returnDate!!
                val year = date.split("-").toTypedArray()[0]
                val month = date.split("-").toTypedArray()[1]
                val day = date.split("-").toTypedArray()[2]
                calendar[year.toInt(), month.toInt() - 1] = day.toInt()
                binding.returnCalendar.setSelectedDate(calendar.getTime())
                binding.returnCalendar.setCurrentDate(calendar.getTime())
                // As in the other flow, the return calendar is the one decorated here.
                binding.returnCalendar.addDecorator(MaterialCalenderDecorator.ActivityDateDecorator(this))
                binding.returnDateText.visibility = View.VISIBLE
                binding.returnTimeText.visibility = View.VISIBLE
                binding.onwardSection.visibility = View.GONE
                var formattedDate =
                    prefs.formatDate("yyyy-MM-dd", "dd MMM yyyy", returnDate)
                binding.returnDateText.text = formattedDate

                // Shows the saved local return time as stored.
                binding.returnTimeText.text = prefs.hireBusLocalReturnTime
                binding.returnLabel.setTextSize(12f)
                var sDate = prefs.selectedServerDate
                if (sDate == null) {
                    sDate = currentDate.toString()
                }
                // The saved local return date is compared with the server date, or with today's
                // date when no server date is saved.
                if (isDateOnOrAfter(prefs.hireBusLocalReturnDate, sDate)) {
                    if (prefs.hireBusLocalReturnTime != null) {
                        var timeParts =
                            prefs.hireBusLocalReturnTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        // Keeps only the hour of the saved local return time for
                        // returnSelectedTime and returnBaseHour.
                        var hour = timeParts[0]
                        returnSelectedTime = hour + ":00"
                        returnBaseHour = hour
                        // isAfterCutoff drops the limit for this build only; otherwise the limit
                        // is lastAllowedHour plus two.
                        returnAdapter = if (isAfterCutoff) {
                            ReturnTimeAdapter("", hour, dateList!!, (context as  ABHireBusCalenderActivity), this)
                        } else {
                            var time = (lastAllowedHour!!.toInt() + 2).toString()
                            ReturnTimeAdapter(time, hour, dateList!!, (context as  ABHireBusCalenderActivity), this)
                        }
                        isAfterCutoff = false
                        returnRecyclerView.adapter = returnAdapter
                        returnRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
                        // No saved local return time: the same limit choice applies, with no hour
                        // preselected.
                        returnAdapter = if (isAfterCutoff) {
                            ReturnTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        } else {
                            var time = (lastAllowedHour!!.toInt() + 2).toString()
                            ReturnTimeAdapter(time, "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        isAfterCutoff = false
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else {
                    // The check failed, so the list has no limit and isAfterCutoff is cleared.
                    if (prefs.hireBusLocalReturnTime != null) {
                        var timeParts =
                            prefs.hireBusLocalReturnTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        // The hour is kept both for the selection and for the scroll below.
                        var hour = timeParts[0]

                        returnSelectedTime = hour + ":00"
                        returnBaseHour = hour
                        returnAdapter = ReturnTimeAdapter("", hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        returnRecyclerView.adapter = returnAdapter
                        isAfterCutoff = false
                        returnRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        returnRecyclerView.adapter = returnAdapter
                        isAfterCutoff = false
                    }
                }



            } else {

                // Without a saved local return date, the return list is built from the local
                // onward date's check alone, as in the departure flow.
                if (prefs.hireBusLocalJDate != null) {
                    var sDate = prefs.selectedServerDate
                    if (sDate == null) {
                        sDate = currentDate.toString()
                    }
                    // A passing check gives the plus-two limit; a failing one gives an empty
                    // limit.
                    if (isDateOnOrAfter(prefs.hireBusLocalJDate, sDate)) {
                        var time = (lastAllowedHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(time, "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        returnRecyclerView.adapter = returnAdapter
                        isAfterCutoff = false
                    } else {
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        returnRecyclerView.adapter = returnAdapter
                        isAfterCutoff = false
                    }
                }
            }
        }

    }
}
