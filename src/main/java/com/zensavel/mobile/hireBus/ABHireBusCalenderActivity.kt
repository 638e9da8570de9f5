/*
 * Runs a two-tab picker for an onward date and hour and an optional return or hire-till date and
 * hour, then saves the picks in AppPreferences and finishes with result code 1. onCreate fixes
 * lastAllowedHour at the device hour plus four, builds 24 hour labels, restores saved picks
 * through populateCalendars and opens one tab. Calendar taps reach onDateSelected, onward hour
 * taps scheduleTimeSelection and return hour taps selectTime. Each updates shared fields such as
 * onwardDate, fromTime and isAfterCutoff, and then refreshAllViews or refreshUi rebuilds the hour
 * adapters and calendar bounds. Dates are yyyy-MM-dd strings compared by day, with the stored
 * server date as today.
 */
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
import java.util.Calendar
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.hireBus.adapter.ReturnTimeAdapter
import android.content.DialogInterface
import android.view.animation.AnimationUtils
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.ArrayList
import com.zensavel.mobile.utils.MaterialCalenderDecorator.ActivityDateDecorator
import java.text.ParseException
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Ref
import java.util.Date
import android.os.Bundle
import com.zensavel.mobile.utils.MaterialCalenderDecorator.SelectedDateDecorator
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView


// Activity for the hire bus calendar screen.
// It keeps the state for the onward and return date and time pickers and refreshes the time slot lists.
class ABHireBusCalenderActivity : AppCompatActivity(), OnDateSelectedListener {
    /**
     * Set to this activity in onCreate before any adapter is built. Every adapter construction
     * casts it back to ABHireBusCalenderActivity, so building an adapter while it is still null
     * would throw.
     */
    private var context: Context? = null
    /**
     * Bare onward hour text taken before the colon of a time, e.g. "14" from "14:30". It is kept
     * in step with fromTime and used both as a list position and in the 21-or-later rules.
     */
    private var selectedOnwardHour: String? = null
    /**
     * Device hour plus four, as text, set once in onCreate. Device hour 21 gives "25", so it can
     * exceed the last label. It bounds the onward list on today's date and, plus two, the return
     * list.
     */
    private var lastAllowedHour: String? = null
    /**
     * Bare hour of the chosen return time, set by selectTime or a restore. It is cleared together
     * with returnSelectedTime whenever the return time is dropped.
     */
    private var returnBaseHour: String? = null
    /**
     * Device time at construction. selectInitialDate uses it as the onward minimum date when no
     * server date is stored.
     */
    private var onwardCalendar: Calendar? = Calendar.getInstance()
    /**
     * Built in setupCalendar's restored branch from the return date, or from today, and possibly
     * moved on by a day.
     */
    private var returnCalendar: Calendar? = null
    /**
     * True once the return section holds a date, from a restore or a return calendar tap.
     * setupCalendar then keeps and redisplays that date instead of clearing the selection, and
     * updateBindingState shows it. updateTimeSlots resets it when the return date falls before the
     * onward date.
     */
    private var isRestored = false
    /**
     * Raised just before a tab switch so that setupViews or updateBindingState plays the slide
     * animations. Whichever of them runs resets it to false after starting them.
     */
    private var isFirstLoad = false
    /**
     * Copied from the isOutStation extra in onCreate. It chooses between the hireBus* and
     * hireBusLocal* preference keys and the wording of titles and alerts.
     */
    private var isDeparture: Boolean = false

    

    /**
     * True once an onward date exists, from a calendar tap, a restore, or a saved onward date
     * found when an hour is tapped or confirm is pressed.
     */
    private var fromDateSelected: Boolean = false

    /**
     * Chosen onward time, stored as whole hours in "HH:00" form. Null means no onward time, which
     * onConfirmClicked rejects.
     */
    private var fromTime: String? = null
    /**
     * Return date as yyyy-MM-dd, or null. updateTimeSlots clears it when it falls before
     * onwardDate.
     */
    private var returnDate: String? = null
    /**
     * Onward date as yyyy-MM-dd, or null until picked or restored.
     */
    private var onwardDate: String? = null
    /**
     * Raised when lastAllowedHour reaches 23, that is at device hour 19 or later.
     * selectInitialDate then sets tomorrow as the earliest onward day, and populateCalendars drops
     * the onward hour bound.
     */
    private var isOnwardDateSet = false
    private var isOnwardTimeSet = false
    private var isDateRangeValid = false
    /**
     * Set in updateTimeSlots from isDateOnOrAfter(onwardDate, today): true when the onward date is
     * today or earlier. setupDateAdapter then uses lastAllowedHour plus two as the return bound
     * when no hours are picked.
     */
    private var isHireTillEnabled = false
    /**
     * Raised by setupDateAdapter when the onward hour is 21 or later on a same-day or today-based
     * pairing. setupCalendar reads it to push the return minimum date forward, and the return
     * arrows read it to treat lastAllowedHour plus one as a floor.
     */
    private var isAfterCutoff = false
    /**
     * Return time in "HH:00" form, set by selectTime or a restore. Null until an hour is picked.
     */
    private var returnSelectedTime: String? = null
    /**
     * onCreate fills it with 24 labels, "00:00" to "23:00", so an item's position equals its hour.
     * Every scrollToPosition(hour) relies on that.
     */
    private var dateList: ArrayList<String>? = ArrayList()
    /**
     * True when the onward date equals the day in journeyDateCalendar. It is passed to
     * SelectedDateDecorator.
     */
    private var isReturnJourney= false
    /**
     * Today's date string from AppPreferences, read at construction. It serves as today wherever
     * no server date is stored.
     */
    private var currentDate: String? = AppPreferences.getInstance().todayDate

    private lateinit var returnRecyclerView: RecyclerView
    private lateinit var onwardRecyclerView: RecyclerView
    private lateinit var binding: ActivityHireBusCalendarBinding
    /**
     * Replaced rather than updated on each refresh. Every path builds a new OnwardTimeAdapter with
     * a bound hour and a selected hour and reassigns it to the list.
     */
    private lateinit var onwardAdapter: RecyclerView.Adapter<*>

    private lateinit var returnAdapter: RecyclerView.Adapter<*>

    /**
     * Most recent alert. onBackPressed dismisses it first while it is showing.
     */
    private var dialog: AlertDialog? = null
    private var toolbar: Toolbar? = null



    /**
     * Starts as device now. onCreate replaces it with the saved journey date when one exists and
     * then uses it to compute both calendars' maximum dates.
     */
    private var calendar = Calendar.getInstance()
    /**
     * Saved journey date or device today. setupViews compares the onward date with it, and
     * SelectedDateDecorator receives it.
     */
    private var journeyDateCalendar: Calendar = Calendar.getInstance()

    private val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
    private val currentMonth = calendar.get(Calendar.MONTH)
    private val currentYear = calendar.get(Calendar.YEAR)

    /**
     * Device hour of day, 0 to 23, read at construction before onCreate can replace calendar.
     * onCreate derives lastAllowedHour from it.
     */
    private val currentHour: Int = calendar.get(Calendar.HOUR_OF_DAY)
    private val currentMinute: Int = calendar.get(Calendar.MINUTE)

    /**
     * Shared preference store that every restore, date comparison and save goes through.
     */
    private val prefs:AppPreferences= AppPreferences.getInstance()

    /**
     * Rebuilds the onward hour list for the current onwardDate, and first drops a return date that
     * now falls before it. The server date, or currentDate, stands for today. On today or an
     * earlier day the list gets lastAllowedHour as its bound, and a stored hour not above that
     * bound is cleared: with lastAllowedHour 18, a chosen 16 is cleared while 19 is kept and
     * scrolled to. On a later day no bound is passed. Nothing is rebuilt while onwardDate is null.
     */
    private fun updateTimeSlots() {
        prefs.trackEvent("onwardSelectedDate",onwardDate)
        if (onwardDate != null && returnDate != null) {
            // isValidDateRange is false only when the onward day is after the return day. The
            // whole return pick is then reset so it must be chosen again. A malformed date string
            // makes the parse inside throw, and nothing here catches it.
            if (!isValidDateRange(onwardDate!!, returnDate!!)) {
                returnDate = null
                returnSelectedTime = null
                returnBaseHour = null
                isRestored = false
                binding.llReturnTime.visibility = View.GONE
                binding.tvReturnTime.visibility = View.GONE
                binding.imgButton.visibility = View.GONE
                binding.tvDateTime.textSize = 18f
                // Hides the return time views and restores the prompt text, so the screen shows no
                // return pick.
                binding.imgButton.setText("Select return date & time")
            }
        }
        // Use server date for comparison when available
        val currentDt: String = if (prefs.getServerDate() != null) {
            prefs.getServerDate()
        } else {
            currentDate.toString()
        }

        if (onwardDate != null) {

            // isDateOnOrAfter returns true when its first day is the same as or earlier than its
            // second, so this is true for today and for any past onward day.
            isHireTillEnabled = isDateOnOrAfter(onwardDate!!, currentDt)

            if (isHireTillEnabled) {

                if (fromTime != null) {
                    // Only the text before the first colon is kept: "09:45" gives hour "09" and
                    // fromTime "09:00".
                    val timeParts = fromTime!!.split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    var hour = timeParts[0]
                    fromTime = "$hour:00"
                    selectedOnwardHour = hour
                    // Clear the chosen hour when it is not after the last allowed hour
                    if (hour.toInt() <= lastAllowedHour!!.toInt()) {
                       fromTime=null
                        selectedOnwardHour=null
                        hour = ""
                    }

                    // A fresh adapter receives the bound, the selected hour (empty once cleared)
                    // and the 24 labels, and it replaces the old one on the list.
                    onwardAdapter = OnwardTimeAdapter(

                        lastAllowedHour!!,
                        hour,
                        dateList!!,
                        context as ABHireBusCalenderActivity,
                        this
                    )
                    onwardRecyclerView.adapter = onwardAdapter

                    // Scrolls only when the hour survived, because the clear above sets fromTime
                    // to null.
                    if (fromTime != null) {
                        onwardRecyclerView.layoutManager!!.scrollToPosition(selectedOnwardHour!!.toInt())
                    }

                } else {

                    // No stored hour: same bound, and nothing is marked.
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
                // Later onward day: no bound is passed, and a stored hour is kept whatever its
                // value.
                if (fromTime != null) {
                    val timeParts = fromTime!!.split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    val hour = timeParts[0]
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
                    // The hour text doubles as the list position because each label's index equals
                    // its hour.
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
    /**
     * Shows the onward tab. Order matters: updateTimeSlots may clear fromTime and
     * selectedOnwardHour, selectInitialDate then bounds and selects on the onward calendar, and
     * setupViews shows fromTime and scrolls to selectedOnwardHour, so it must see the values left
     * by the first step.
     */
    private fun refreshAllViews() {
        updateTimeSlots()
        selectInitialDate()
        setupViews()
    }

    /**
     * Populates the calendars and time lists from the saved values.
     */
    private fun populateCalendars(){

        // Two branches with the same shape. Outstation trips read hireBusJDate, hireBusOnwardTime,
        // hireBusReturnJDate and hireBusReturnTime, and local trips the hireBusLocal* keys.
        if(isDeparture){
            if(prefs.hireBusJDate != null) {
                // A date already chosen in this activity wins; the saved date only fills a null.
                if (onwardDate==null) {
                    onwardDate=prefs.hireBusJDate

                }
                // Set so that setupViews, selectInitialDate and onConfirmClicked treat the onward
                // date as chosen.
                fromDateSelected = true

                binding.onwardCalendarView.addDecorator(ActivityDateDecorator(this))

                val calendar = Calendar.getInstance()
                var date = onwardDate!!
                // Splits the yyyy-MM-dd text on "-". A value without three numeric parts throws on
                // the index or on toInt.
                val year = date.split("-").toTypedArray()[0]
                val month = date.split("-").toTypedArray()[1]
                val day = date.split("-").toTypedArray()[2]
                // Calendar months count from 0, so month text "03" sets index 2. The day is set
                // the same way, and the time of day stays at the device's current value.
                calendar[year.toInt(), month.toInt() - 1] = day.toInt()
                binding.onwardCalendarView.setSelectedDate(calendar.getTime())
                // setSelectedDate marks the restored day, and setCurrentDate pages the calendar to
                // its month.
                binding.onwardCalendarView.setCurrentDate(calendar.getTime())
                binding.onwardCalendarView.addDecorator(ActivityDateDecorator(this))

                binding.onwardDateText.visibility = View.VISIBLE
                binding.onwardTimeText.visibility = View.VISIBLE
                var formattedDate = prefs.formatDate("yyyy-MM-dd", "dd MMM yyyy", onwardDate)
                binding.onwardDateText.text = formattedDate
                binding.onwardLabel.setTextSize(12f)
                // The saved time text is shown as stored, before it is cut to whole hours below.
                binding.onwardTimeText.text = prefs.hireBusOnwardTime
                // The stored server date serves as today when present, otherwise currentDate.
                var sDate = prefs.serverDate
                if (sDate == null) {
                    sDate = currentDate.toString()
                }
                // True when the saved onward date is today or earlier. Today's hour bound then
                // applies unless isOnwardDateSet holds.
                if (isDateOnOrAfter(prefs.hireBusJDate, sDate)) {
                    if (prefs.hireBusOnwardTime != null) {
                        var timeParts =
                            prefs.hireBusOnwardTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        // Hour before the colon, e.g. "14" from "14:30", becomes fromTime "14:00"
                        // and scroll position 14.
                        var hour = timeParts[0]
                        fromTime = hour + ":00"
                        selectedOnwardHour = hour
                        // isOnwardDateSet lifts the hour limit.
                        onwardAdapter = if (isOnwardDateSet) {
                            OnwardTimeAdapter("", hour, dateList!!, (context as ABHireBusCalenderActivity), this)
                        } else {
                            OnwardTimeAdapter(lastAllowedHour!!, hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        onwardRecyclerView.adapter = onwardAdapter!!
                        onwardRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
                        // No saved onward time: the same bound choice, and nothing is marked.
                        onwardAdapter = if (isOnwardDateSet) {
                            OnwardTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)
                        } else {
                            OnwardTimeAdapter(lastAllowedHour!!, "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        onwardRecyclerView.adapter = onwardAdapter!!
                    }
                } else {
                    // Saved onward date lies ahead of today: no hour bound, and only the saved
                    // hour is marked and scrolled to.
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
            // Restoring the return date happens independently of the onward block, so both sections
            // may be filled in one pass. Both stay shown: onCreate then opens on the side the form's
            // tapped field asks for ("onward").
            if (prefs.hireBusReturnJDate != null) {
                if (returnDate==null) {
                    returnDate=prefs.hireBusReturnJDate

                }
                // Marks the return section as filled, which later makes setupCalendar keep this
                // date and updateBindingState show it.
                isRestored = true

                val calendar = Calendar.getInstance()
                // Same yyyy-MM-dd split as the onward restore, and malformed text throws in the
                // same way.
                var date = returnDate!!
                val year = date.split("-").toTypedArray()[0]
                val month = date.split("-").toTypedArray()[1]
                val day = date.split("-").toTypedArray()[2]
                calendar[year.toInt(), month.toInt() - 1] = day.toInt()
                binding.returnCalendarView.setSelectedDate(calendar.getTime())
                binding.returnCalendarView.setCurrentDate(calendar.getTime())
                // This decorates the return calendar that this block sets up.
                binding.returnCalendarView.addDecorator(ActivityDateDecorator(this))
                binding.returnDateText.visibility = View.VISIBLE
                binding.returnTimeText.visibility = View.VISIBLE
                var formattedDate =
                    prefs.formatDate("yyyy-MM-dd", "dd MMM yyyy", returnDate)
                binding.returnDateText.text = formattedDate

                binding.returnTimeText.text = prefs.hireBusReturnTime
                binding.returnLabel.setTextSize(12f)
                var sDate = prefs.serverDate
                if (sDate == null) {
                    sDate = currentDate.toString()
                }
                // True when the saved return date is today or earlier. The return list then gets a
                // bound unless isAfterCutoff is already raised.
                if (isDateOnOrAfter(prefs.hireBusReturnJDate, sDate)) {
                    if (prefs.hireBusReturnTime != null) {
                        var timeParts =
                            prefs.hireBusReturnTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        var hour = timeParts[0]
                        returnSelectedTime = hour + ":00"
                        returnBaseHour = hour
                        // isAfterCutoff is read here and reset to false right after, so each
                        // branch of this block leaves it false.
                        returnAdapter = if (isAfterCutoff) {
                            ReturnTimeAdapter("", hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        } else {
                            // Return bound is lastAllowedHour plus two: device hour 13 gives
                            // lastAllowedHour 17 and a bound of "19".
                            var time = (lastAllowedHour!!.toInt() + 2).toString()
                            ReturnTimeAdapter(time, hour, dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        isAfterCutoff = false
                        returnRecyclerView.adapter = returnAdapter
                        returnRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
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
                    // Saved return date after today: no bound, and the saved hour is kept and
                    // scrolled to.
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

                // No saved return date: the return list is still built. It is bounded at
                // lastAllowedHour plus two only when the saved onward date is today or earlier.
                if (prefs.hireBusJDate != null) {
                    var sDate = prefs.serverDate
                    if (sDate == null) {
                        sDate = currentDate.toString()
                    }
                    // Saved onward date today or earlier gives the plus-two return bound;
                    // otherwise the list is unbounded.
                    if (isDateOnOrAfter(prefs.hireBusJDate, sDate)) {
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

            // Local trips follow the same steps on the hireBusLocal* keys, starting with the saved
            // local onward date.
            if (prefs.hireBusLocalJDate != null) {
                if (onwardDate==null) {
                    onwardDate=prefs.hireBusLocalJDate

                }
                fromDateSelected = true

                binding.onwardCalendarView.addDecorator(ActivityDateDecorator(this))

                val calendar = Calendar.getInstance()
                var date = onwardDate!!
                val year = date.split("-").toTypedArray()[0]
                val month = date.split("-").toTypedArray()[1]
                val day = date.split("-").toTypedArray()[2]
                calendar[year.toInt(), month.toInt() - 1] = day.toInt()
                binding.onwardCalendarView.setSelectedDate(calendar.getTime())
                binding.onwardCalendarView.setCurrentDate(calendar.getTime())
                binding.onwardCalendarView.addDecorator(ActivityDateDecorator(this))

                binding.onwardDateText.visibility = View.VISIBLE
                binding.onwardTimeText.visibility = View.VISIBLE
                var formattedDate = prefs.formatDate("yyyy-MM-dd", "dd MMM yyyy", onwardDate)
                binding.onwardDateText.text = formattedDate
                binding.onwardLabel.setTextSize(12f)
                binding.onwardTimeText.text = prefs.hireBusLocalOnwardTime
                var sDate = prefs.serverDate
                if (sDate == null) {
                    sDate = currentDate.toString()
                }
                // Saved local onward date today or earlier: today's bound applies unless
                // isOnwardDateSet holds.
                if (isDateOnOrAfter(prefs.hireBusLocalJDate, sDate)) {
                    if (prefs.hireBusLocalOnwardTime != null) {
                        var timeParts =
                            prefs.hireBusLocalOnwardTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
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
                        onwardAdapter = if (isOnwardDateSet) {
                            OnwardTimeAdapter("", "", dateList!!, (context as  ABHireBusCalenderActivity), this)
                        } else {
                            OnwardTimeAdapter(lastAllowedHour!!, "", dateList!!, (context as  ABHireBusCalenderActivity), this)

                        }
                        onwardRecyclerView.adapter = onwardAdapter!!
                    }
                } else {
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
            // The local return restore runs whether or not a local onward date was found above.
            if (prefs.hireBusLocalReturnDate != null) {
                if (returnDate==null) {
                    returnDate=prefs.hireBusLocalReturnDate

                }
                isRestored = true

                val calendar = Calendar.getInstance()
                var date = returnDate!!
                val year = date.split("-").toTypedArray()[0]
                val month = date.split("-").toTypedArray()[1]
                val day = date.split("-").toTypedArray()[2]
                calendar[year.toInt(), month.toInt() - 1] = day.toInt()
                binding.returnCalendarView.setSelectedDate(calendar.getTime())
                binding.returnCalendarView.setCurrentDate(calendar.getTime())
                // As in the other flow, the return calendar is the one decorated here.
                binding.returnCalendarView.addDecorator(ActivityDateDecorator(this))
                binding.returnDateText.visibility = View.VISIBLE
                binding.returnTimeText.visibility = View.VISIBLE
                var formattedDate =
                    prefs.formatDate("yyyy-MM-dd", "dd MMM yyyy", returnDate)
                binding.returnDateText.text = formattedDate

                binding.returnTimeText.text = prefs.hireBusLocalReturnTime
                binding.returnLabel.setTextSize(12f)
                var sDate = prefs.serverDate
                if (sDate == null) {
                    sDate = currentDate.toString()
                }
                if (isDateOnOrAfter(prefs.hireBusLocalReturnDate, sDate)) {
                    if (prefs.hireBusLocalReturnTime != null) {
                        var timeParts =
                            prefs.hireBusLocalReturnTime!!.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        var hour = timeParts[0]
                        returnSelectedTime = hour + ":00"
                        returnBaseHour = hour
                        returnAdapter = if (isAfterCutoff) {
                            ReturnTimeAdapter("", hour, dateList!!, (context as  ABHireBusCalenderActivity), this)
                        } else {
                            // Same plus-two rule as the outstation branch, computed from
                            // lastAllowedHour.
                            var time = (lastAllowedHour!!.toInt() + 2).toString()
                            ReturnTimeAdapter(time, hour, dateList!!, (context as  ABHireBusCalenderActivity), this)
                        }
                        isAfterCutoff = false
                        returnRecyclerView.adapter = returnAdapter
                        returnRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())

                    } else {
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
                    if (prefs.hireBusLocalReturnTime != null) {
                        var timeParts =
                            prefs.hireBusLocalReturnTime!!.split(":").dropLastWhile { it.isEmpty() }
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

                // No saved local return date: the return list is bounded only when the saved local
                // onward date is today or earlier.
                if (prefs.hireBusLocalJDate != null) {
                    var sDate = prefs.serverDate
                    if (sDate == null) {
                        sDate = currentDate.toString()
                    }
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
    private var toTime: String? = null

    /**
     * Lays out the onward tab. It shows the chosen date and time, or "--:--", computes
     * isReturnJourney, shows the onward calendar and spinners while hiding the return time views,
     * and adds the date decorators. Animations run only when the caller raised isFirstLoad.
     */
    private fun setupViews() {
        if (selectedOnwardHour!=null) onwardRecyclerView.layoutManager!!.scrollToPosition(selectedOnwardHour!!.toInt())
        prefs.trackEvent("CLANEDAR", "SELECTED: $fromDateSelected")
        // The onward texts change only once a date exists; the tab switch below runs either way.
        if (fromDateSelected) {
            binding.txtOnwardDate.setVisibility(View.VISIBLE)
            binding.txtReturnDate.setVisibility(View.VISIBLE)
            binding.txtSelectOnwardDate.setVisibility(View.GONE)
            val setFormat = "dd MMM yyyy"
            val getFormat = "yyyy-MM-dd"
            var ondateAndMonth: String? = null

            // formatDate rewrites yyyy-MM-dd into dd MMM yyyy for display.
            ondateAndMonth = prefs.formatDate(getFormat, setFormat, onwardDate)

            binding.txtOnwardDate.setText(ondateAndMonth)
            // the Departure row shows the pick, not only the date a later hire restored
            binding.onwardDateText.text = ondateAndMonth
            binding.onwardDateText.visibility = View.VISIBLE
            binding.onwardTimeText.visibility = View.VISIBLE

            binding.txtReturnMonth.setTextSize(12.0f)
            if (fromTime != null) {
                // In this tab txtReturnDate holds the onward time, and onwardTimeText copies it
                // below.
                binding.txtReturnDate.setText(fromTime)
            } else {
                binding.txtReturnDate.setText("--:--")
            }
            binding.onwardTimeText.text = binding.txtReturnDate.text

            // journeyDateCalendar is set once when the activity is created, so "today" here is the date at
            // creation time, formatted in the same yyyy-MM-dd pattern as onwardDate so the two
            // strings compare directly.
            val localdate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(journeyDateCalendar!!.time)
            // True when the selected onward date is today
            isReturnJourney = localdate == onwardDate
        }

        // Onward tab takes the white background and the return tab the other colour;
        // updateBindingState reverses this.
        binding.onwardDateTab.setBackgroundColor(resources.getColor(R.color.white))
        binding.returnDateTab.setBackgroundColor(resources.getColor(R.color.busList_date_bg_color))
        // Hides the onward summary layout, shows the calendar and the onward spinner, and hides
        // the return time views.
        binding.layoutOnwardDate.setVisibility(View.GONE)
        binding.onwardCalendarView.setVisibility(View.VISIBLE)
        binding.viewOnwardTimeSpinner.setVisibility(View.VISIBLE)
        binding.llReturnSwitchTime.setVisibility(View.GONE)
        binding.layoutTimeSpinner.setVisibility(View.VISIBLE)
        binding.viewReturnTimeSpinner.setVisibility(View.GONE)

        val timeValueText: String = "Select pickup time"
        binding.txtBusStatus.setText(timeValueText)

        prefs.trackEvent("CLANEDAR", "CONSTRUCTOR: onwardViewsHandled")

        binding.onwardCalendarView.addDecorator(
            SelectedDateDecorator(
                this@ABHireBusCalenderActivity, journeyDateCalendar, isReturnJourney
            )
        )
        binding.onwardCalendarView.addDecorator(
            ActivityDateDecorator(
                this@ABHireBusCalenderActivity
            )
        )


        // Consumes the flag, so later refreshes without a tab tap do not replay the slide.
        if (isFirstLoad) {
            isFirstLoad = false
            // pull_in_left brings the onward views in, while push_out_right moves the return views
            // out.
            binding.onwardCalendarView.startAnimation(
                AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.pull_in_left
                )
            )
            binding.layoutOnwardDate.startAnimation(
                AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.push_out_right
                )
            )

            binding.layoutTimeSpinner.startAnimation(
                AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.pull_in_left
                )
            )
            binding.viewReturnTimeSpinner.startAnimation(
                AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.push_out_right
                )
            )

            binding.viewOnwardTimeSpinner.startAnimation(
                AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.pull_in_left
                )
            )
            binding.llReturnSwitchTime.startAnimation(
                AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.push_out_right
                )
            )
        }
    }

    /**
     * Shows a one-button alert whose OK only dismisses. The dialog is kept in the field so
     * onBackPressed can close it.
     */
    private fun showAlert(msg: String) {
        // No dialog is built once the activity is finishing.
        if (!isFinishing) {
            dialog = AlertDialog.Builder(this).create()
            dialog!!.setMessage(msg)
            dialog!!.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.alert_ok),
            ) { dialog, which -> dismissDialog(dialog, which) }
            // Outside taps do not close it; OK or back does.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.show()
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Like showAlert, but OK also switches tabs through performDateClick, passing "onward" or
     * "return" along.
     */
    private fun showAlertWithAction(msg: String, onwardOrReturn: String) {
        if (!isFinishing) {
            dialog = AlertDialog.Builder(this).create()
            dialog!!.setMessage(msg)
            dialog!!.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.alert_ok),
            ) { dialog, which -> performDateClick(onwardOrReturn, dialog, which) }
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.show()
        }
    }

    /**
     * Dismisses the dialog, then clicks the onward tab view for "onward" (case ignored) and the
     * return tab view for any other text.
     */
    private fun performDateClick(onwardOrReturn: String, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (onwardOrReturn.equals("onward", ignoreCase = true)) {
            binding.onwardDateTab.performClick()
        }
        else{
            binding.returnDateTab.performClick()
        }
    }
    // Picks the return-time adapter and its scroll position from the onward and return dates
    // and the selected hours.
    private fun setupDateAdapter() {
        // Four states by which dates exist: both, onward only, return only, or neither, in which
        // case nothing is rebuilt. Within each state the sub-case follows which of fromTime and
        // returnSelectedTime are set. Each sub-case builds a new ReturnTimeAdapter from a bound
        // hour text (or "") and the selected return hour (or "").
        if (onwardDate != null && returnDate != null) {
            // isDateOnOrAfter(return, onward) is true when the return day is the same as or
            // earlier than the onward day, so this branch covers same-day pairings. The else
            // branch handles a later return day.
            val isIncreasingDate = isDateOnOrAfter(returnDate!!, onwardDate!!)
            if (isIncreasingDate) {
                if (fromTime != null && returnSelectedTime != null) {
                    // Onward hours 21 to 23 take their bound from getHourOffset, which maps them
                    // to -1, 0 and 1. isAfterCutoff is raised so that setupCalendar, which runs
                    // next in refreshUi, moves the return minimum date on.
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        isAfterCutoff = true
                        val time = getHourOffset(selectedOnwardHour!!)
                        // A saved return hour of 3 or more is kept and scrolled to. Hours 0 to 2
                        // are cleared along with returnBaseHour.
                        if (returnBaseHour!!.toInt() > 2) {
                            returnAdapter = ReturnTimeAdapter(time.toString(), returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                            returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                        } else {
                            returnAdapter = ReturnTimeAdapter(time.toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                            returnSelectedTime = null
                            returnBaseHour = null
                        }
                    } else {
                        isAfterCutoff = false
                        // Before 21 the bound is two hours after the onward hour: onward "15"
                        // gives "17".
                        val before = (selectedOnwardHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(before, returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                        returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    // No hours picked. On today's onward date (isHireTillEnabled) the bound is
                    // lastAllowedHour plus two, or none when isAfterCutoff is already raised. On a
                    // later onward date it is the fixed text "2".
                    if (isHireTillEnabled) {
                        if (isAfterCutoff) {
                            // The after-cutoff case leaves the same-day list unbounded.
                            returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        } else {
                            val before = (lastAllowedHour!!.toInt() + 2).toString()
                            returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        }
                        returnRecyclerView.adapter = returnAdapter
                    } else {
                        isAfterCutoff = false
                        returnAdapter = ReturnTimeAdapter("2", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else if (fromTime == null && returnSelectedTime != null) {
                    // Only a return hour picked: fixed bound "2", with the saved return hour
                    // marked and scrolled to.
                    isAfterCutoff = false
                    val before = "2"
                    returnAdapter = ReturnTimeAdapter(before, returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                    returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                } else if (fromTime != null && returnSelectedTime == null) {
                    // Onward hour picked without a return hour: the same 21-or-later split, with
                    // nothing marked.
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        isAfterCutoff = true
                        val before = getHourOffset(selectedOnwardHour!!).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    } else {
                        isAfterCutoff = false
                        val before = (selectedOnwardHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                }
            } else {
                // Return day later than onward day. daysBetween comes from
                // prefs.getDaysBetween(onward, return). For late onward hours only a gap of
                // exactly one day keeps the getHourOffset bound; other gaps pass an empty bound.
                isAfterCutoff = false
                val daysBetween = prefs.getDaysBetween(onwardDate, returnDate)
                if (fromTime != null && returnSelectedTime != null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        val time = getHourOffset(selectedOnwardHour!!)
                        if (returnBaseHour!!.toInt() > 2) {
                            // Onward 22:00 with the return on the next day gives bound "0". A
                            // two-day gap gives an empty bound, and in both cases a return hour
                            // above 2 stays marked.
                            if (daysBetween == 1L) {
                                returnAdapter = ReturnTimeAdapter(time.toString(), returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                                returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                            } else {
                                returnAdapter = ReturnTimeAdapter("", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                                returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                            }
                        } else {
                            if (daysBetween == 1L) {
                                returnAdapter = ReturnTimeAdapter(time.toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                                returnSelectedTime = null
                                returnBaseHour = null
                            } else {
                                returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                            }
                        }
                    } else {
                        // Onward before 21 with a later return day: no bound, and the saved return
                        // hour is kept and scrolled to.
                        returnAdapter = ReturnTimeAdapter("", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                        returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    // Later return day with no hours picked: no bound.
                    returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                } else if (fromTime == null && returnSelectedTime != null) {
                    // Only a return hour, on a later day: unbounded, and the return hour is marked
                    // and scrolled to.
                    returnAdapter = ReturnTimeAdapter("", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                    returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                } else if (fromTime != null && returnSelectedTime == null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        val time = getHourOffset(selectedOnwardHour!!)
                        if (daysBetween == 1L) {
                            returnAdapter = ReturnTimeAdapter(time.toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                        } else {
                            returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                        }
                    } else {
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                }
            }
        } else if (onwardDate != null && returnDate == null) {
            // Only an onward date. Today is the stored server date or currentDate.
            val serverDate: String = if (prefs.serverDate != null) prefs.serverDate else currentDate.toString()
            // True when the onward date is today or earlier.
            val isIncreasingDate = isDateOnOrAfter(onwardDate, serverDate)
            if (isIncreasingDate) {
                if (fromTime != null && returnSelectedTime != null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        isAfterCutoff = true
                        val time = getHourOffset(selectedOnwardHour!!)
                        if (returnBaseHour!!.toInt() > 2) {
                            returnAdapter = ReturnTimeAdapter(time.toString(), returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                            returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                        } else {
                            returnAdapter = ReturnTimeAdapter(time.toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                            returnSelectedTime = null
                            returnBaseHour = null
                        }
                    } else {
                        // Here the saved return hour is not passed on, so the new adapter marks no
                        // return hour.
                        isAfterCutoff = false
                        val before = (selectedOnwardHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    // No hours. On today's onward date the bound depends on isAfterCutoff;
                    // otherwise it is the fixed "2".
                    if (isHireTillEnabled) {
                        if (isAfterCutoff) {
                            returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        } else {
                            val before = (lastAllowedHour!!.toInt() + 2).toString()
                            returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        }
                        returnRecyclerView.adapter = returnAdapter
                    } else {
                        isAfterCutoff = false
                        val before = "2"
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else if (fromTime == null && returnSelectedTime != null) {
                    isAfterCutoff = false
                    val before = "2"
                    returnAdapter = ReturnTimeAdapter(before, returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                    returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                } else if (fromTime != null && returnSelectedTime == null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        isAfterCutoff = true
                        val before = getHourOffset(selectedOnwardHour!!).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    } else {
                        isAfterCutoff = false
                        val before = (selectedOnwardHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                }
            } else {
                // Onward date after today. isAfterCutoff is lowered, and daysBetween counts from
                // today to the onward date.
                isAfterCutoff = false
                // With no return date the gap is measured to the onward date, so a value of 1
                // means the onward day is tomorrow.
                val daysBetween = prefs.getDaysBetween(serverDate, onwardDate)
                if (fromTime != null && returnSelectedTime != null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        val time = getHourOffset(selectedOnwardHour!!)
                        if (returnBaseHour!!.toInt() > 2) {
                            if (daysBetween == 1L) {
                                returnAdapter = ReturnTimeAdapter(time.toString(), returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                                returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                            } else {
                                returnAdapter = ReturnTimeAdapter("", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                                returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                            }
                        } else {
                            if (daysBetween == 1L) {
                                returnAdapter = ReturnTimeAdapter(time.toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                                returnSelectedTime = null
                                returnBaseHour = null
                            } else {
                                returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                            }
                        }
                    } else {
                        // Onward before 21: no bound, and the saved return hour is not marked.
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    // No hours picked: fixed bound "2".
                    returnAdapter = ReturnTimeAdapter("2", "", dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                } else if (fromTime == null && returnSelectedTime != null) {
                    returnAdapter = ReturnTimeAdapter("2", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                    returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                } else if (fromTime != null && returnSelectedTime == null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        val before = getHourOffset(selectedOnwardHour!!).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    } else {
                        // Onward before 21 on the day after today keeps the plus-two bound, so
                        // onward 10 gives "12". Further ahead there is no bound.
                        if (daysBetween == 1L) {
                            val before = (selectedOnwardHour!!.toInt() + 2).toString()
                            returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                        } else {
                            returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                        }
                    }
                }
            }
        } else if (onwardDate == null && returnDate != null) {
            // Only a return date, compared with today the same way.
            val serverDate: String = if (prefs.serverDate != null) prefs.serverDate else currentDate.toString()
            val isIncreasingDate = isDateOnOrAfter(returnDate, serverDate)
            if (isIncreasingDate) {
                if (fromTime != null && returnSelectedTime != null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        isAfterCutoff = true
                        val time = getHourOffset(selectedOnwardHour!!)
                        if (returnBaseHour!!.toInt() > 2) {
                            returnAdapter = ReturnTimeAdapter(time.toString(), returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                            returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                        } else {
                            returnAdapter = ReturnTimeAdapter(time.toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                            returnSelectedTime = null
                            returnBaseHour = null
                        }
                    } else {
                        isAfterCutoff = false
                        val before = (selectedOnwardHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    // No hours: the bound follows isAfterCutoff, which is then reset to false.
                    if (isAfterCutoff) {
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    } else {
                        val before = (lastAllowedHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                    isAfterCutoff = false
                } else if (fromTime == null && returnSelectedTime != null) {
                    isAfterCutoff = false
                    val before = "2"
                    returnAdapter = ReturnTimeAdapter(before, returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                    returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                } else if (fromTime != null && returnSelectedTime == null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        isAfterCutoff = true
                        val before = getHourOffset(selectedOnwardHour!!).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    } else {
                        isAfterCutoff = false
                        val before = (selectedOnwardHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                }
            } else {
                isAfterCutoff = false
                // daysBetween here is taken between the server date and returnDate. It is compared
                // only against 1L below.
                val daysBetween = prefs.getDaysBetween(serverDate, returnDate)
                if (fromTime != null && returnSelectedTime != null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        val time = getHourOffset(selectedOnwardHour!!)
                        if (returnBaseHour!!.toInt() > 2) {
                            if (daysBetween == 1L) {
                                returnAdapter = ReturnTimeAdapter(time.toString(), returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                                returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                            } else {
                                returnAdapter = ReturnTimeAdapter("", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                                returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                            }
                        } else {
                            if (daysBetween == 1L) {
                                returnAdapter = ReturnTimeAdapter(time.toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                                returnSelectedTime = null
                                returnBaseHour = null
                            } else {
                                returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                                returnRecyclerView.adapter = returnAdapter
                            }
                        }
                    } else {
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                } else if (fromTime == null && returnSelectedTime != null) {
                    returnAdapter = ReturnTimeAdapter("", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                    returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                } else if (fromTime != null && returnSelectedTime == null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        val time = getHourOffset(selectedOnwardHour!!)
                        if (daysBetween == 1L) {
                            returnAdapter = ReturnTimeAdapter(time.toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                        } else {
                            returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                        }
                    } else {
                        // Onward before 21 gets the plus-two bound only when the return date is
                        // the day after today.
                        if (daysBetween == 1L) {
                            val before = (selectedOnwardHour!!.toInt() + 2).toString()
                            returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                        } else {
                            returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                        }
                    }
                }
            }
        }
    }
    /**
     * Shows the return tab. setupDateAdapter runs first because it sets isAfterCutoff, which
     * setupCalendar reads to place the return minimum date. updateBindingState then switches the
     * visible views.
     */
    private fun refreshUi() {
        setupDateAdapter()
        setupCalendar()
        updateBindingState()
    }

    /**
     * Switches the views to the return tab. Once a return date exists it shows that date's row
     * with the return time or "--:--". The title wording follows isDeparture, and the slide
     * animations run only when isFirstLoad was raised.
     */
    private fun updateBindingState() {
        if (isRestored) {
            binding.returnDateText.setVisibility(View.VISIBLE)
            binding.returnTimeText.setVisibility(View.VISIBLE)
            binding.returnDateHint.setVisibility(View.GONE)
            // returnSelectedTime is null after each return date tap, so "--:--" shows until an
            // hour is picked.
            if (returnSelectedTime != null) {
                binding.returnTimeText.setText(returnSelectedTime)
            } else {
                binding.returnTimeText.setText("--:--")
            }
        }
        // Return tab takes the white background and the onward tab the other colour, reversing
        // setupViews.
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
        if (isDeparture) {
            binding.selectTimeTitle.text = "Select return by time"
        } else {
            binding.selectTimeTitle.text = "Select journey end time"
        }
        // push_out_left and pull_in_right slide the onward views out and the return views in.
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
     * Maps onward hour text 21, 22 and 23 to -1, 0 and 1, which is the hour minus 22. Any other
     * hour gives 0, and text that is not a number throws on toInt. setupDateAdapter passes the
     * result as the return bound for late onward hours.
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
     * Marks the onward date on the onward calendar and sets its earliest selectable day. With
     * isOnwardDateSet that day is tomorrow by the device clock. Otherwise it is the server date,
     * or onwardCalendar from construction when none is stored. A parse failure is printed and
     * skips the rest of the work.
     */
    private fun selectInitialDate() {
        if (fromDateSelected) {
            val dateCalendar = Calendar.getInstance()
            val datePattern = "yyyy-MM-dd"
            val dateFormat = SimpleDateFormat(datePattern, Locale.US)
            try {
                // parse throws on text not in yyyy-MM-dd form, and the outer catch absorbs it.
                dateCalendar.time = dateFormat.parse(onwardDate)
                var dateM =
                    dateCalendar.get(Calendar.DATE)
                var month =
                    dateCalendar.get(Calendar.MONTH)
                var year =
                    dateCalendar.get(Calendar.YEAR)
                dateCalendar[year, month] = dateM
                binding.onwardCalendarView.setSelectedDate(dateCalendar.time)
                binding.onwardCalendarView.setCurrentDate(dateCalendar.time)
                // isOnwardDateSet moves the earliest onward day to tomorrow by the device clock,
                // whatever the server date says.
                if (isOnwardDateSet) {
                    val dateCalendar = Calendar.getInstance()
                    // Device date plus one; Calendar.add rolls across month and year ends.
                    dateCalendar.add(Calendar.DATE, 1)
                    dateM = dateCalendar.get(Calendar.DATE)
                    month = dateCalendar.get(Calendar.MONTH)
                    year = dateCalendar.get(Calendar.YEAR)
                    dateCalendar[year, month] = dateM
                    binding.onwardCalendarView.state()
                        .edit().setMinimumDate(dateCalendar.time).commit()
                } else {
                    if (prefs.serverDate != null) {
                        val datePattern = "yyyy-MM-dd"
                        val dateFormat = SimpleDateFormat(datePattern, Locale.US)
                        try {
                            // A server date that fails to parse is printed and leaves the previous
                            // minimum in place.
                            val date = dateFormat.parse(prefs.serverDate)
                            binding.onwardCalendarView.state()
                                .edit().setMinimumDate(date).commit()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // onwardCalendar holds the device time at construction, so this minimum
                        // follows the device clock.
                        binding.onwardCalendarView.state()
                            .edit().setMinimumDate(onwardCalendar!!.time).commit()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // No onward date yet: only the minimum is set, and nothing is selected.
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
     * Sets the return calendar's earliest selectable day. When no return date is held (isRestored
     * false) it clears the selection and derives the minimum from the onward date, the onward hour
     * and isAfterCutoff. When one is held it may move that date a day forward under isAfterCutoff
     * and redisplays it. Parse errors are printed and stop the remaining steps.
     */
    private fun setupCalendar() {
        binding.returnCalendarView.addDecorator(
            ActivityDateDecorator(this)
        )
        if (!isRestored) {
            val datePattern = "yyyy-MM-dd"
            val dateFormat = SimpleDateFormat(datePattern, Locale.US)
            var dateCalendar = Calendar.getInstance()
            try {
                // Base day is the onward date once one is chosen, otherwise device now.
                if (fromDateSelected) {
                    if (onwardDate != null) {
                        dateCalendar.time = dateFormat.parse(onwardDate)
                    }
                }
                var dateM: Int
                // isAfterCutoff pushes the base one day on, or two when isOnwardDateSet holds and
                // the onward hour is 21 or later.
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
                // Any earlier return pick is removed, since no return date is held in this branch.
                binding.returnCalendarView.clearSelection()
                val cal = dateCalendar.time
                prefs.trackEvent("returnDate", cal.toString())


                if (fromDateSelected) {
                    // With the cutoff the minimum is the shifted base. Without it, the minimum is
                    // the day after the onward date for onward hours 21 and later, or else the
                    // onward date itself.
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
                                    // Formatting and reparsing drops the time of day, leaving
                                    // midnight of the next day.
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
                        // No onward date: the minimum is the server date, or device now without
                        // one.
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
            val datePattern = "yyyy-MM-dd"
            val dateFormat = SimpleDateFormat(datePattern, Locale.US)
            try {
                // serverCalendar starts at today and moves to the onward date when one exists.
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
                val minDateFormat = SimpleDateFormat(datePattern, Locale.US)
                val serverReturnDate =
                    returnServerCalendar.time
                // A new Calendar is made so the shift below leaves returnServerCalendar untouched.
                returnCalendar = Calendar.getInstance()
                returnCalendar!!.time = serverReturnDate
                val returnDateM: Int
                // Same shift as in the unrestored branch, applied to the return date. With
                // isOnwardDateSet and an onward hour of 21 or later, the result is the day after
                // the onward date rather than the day after the return date.
                if (isAfterCutoff) {
                    if (isOnwardDateSet) {
                        if (selectedOnwardHour != null) {
                            if (Integer.valueOf(
                                    (selectedOnwardHour)!!
                                )
                                >= 21
                            ) {
                                val onwardDay = dateFormat.parse(onwardDate)
                                returnCalendar = Calendar.getInstance()
                                returnCalendar!!.time = onwardDay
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
                val newReturnDate = returnCalendar!!.time
                val formattedReturnDate = SimpleDateFormat(datePattern, Locale.US).format(newReturnDate)
                // A held return date is overwritten with the shifted value. With isAfterCutoff
                // raised it moves one day on, day 10 of a month becoming day 11.
                if (returnDate != null) {
                    binding.returnCalendarView.setSelectedDate(returnCalendar!!.time)
                    binding.returnCalendarView.setCurrentDate(returnCalendar!!.time)
                    returnDate = SimpleDateFormat(datePattern, Locale.US).format(newReturnDate)
                    binding.returnDateText.visibility = View.VISIBLE
                    binding.returnTimeText.visibility = View.VISIBLE
                    binding.returnDateHint.visibility = View.GONE
                    val depDate = prefs.formatDate(
                        "yyyy-MM-dd",
                        "dd MMM yyyy",
                        returnDate
                    )
                    binding.returnDateText.text = depDate
                    binding.returnDateLabel.textSize = 12f
                    if (returnSelectedTime != null) {
                        binding.returnTimeText.text = returnSelectedTime
                    } else {
                        binding.returnTimeText.text = "--:--"
                    }
                }
                try {
                    // With the cutoff the minimum is the date just set, or the shifted base when
                    // none is held. Without it, the onward-based rule applies.
                    if (isAfterCutoff) {
                        if (returnDate != null) {
                            binding.returnCalendarView
                                .state()
                                .edit()
                                .setMinimumDate(minDateFormat.parse(returnDate))
                                .commit()
                        } else {
                            binding.returnCalendarView
                                .state()
                                .edit()
                                .setMinimumDate(minDateFormat.parse(formattedReturnDate))
                                .commit()
                        }
                    } else {
                        // Same next-day rule as the unrestored branch when the onward hour is 21
                        // or later.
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
                            val minDate = minDateFormat.parse(
                                SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                    .format(nextDayCalendar.time)
                            )
                            binding.returnCalendarView
                                .state()
                                .edit()
                                .setMinimumDate(minDate)
                                .commit()
                        } else {
                            // Otherwise the return may start on the onward date itself.
                            binding.returnCalendarView
                                .state()
                                .edit()
                                .setMinimumDate(minDateFormat.parse(onwardDate))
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
    // Flags the onward and return dates whose earliest hour runs past 23:00
    private fun updateTimeLimits() {
        // isOnwardDateSet is raised when lastAllowedHour is 23 or more, that is device hour 19 or
        // later. isAfterCutoff is raised when lastAllowedHour plus two is 23 or more, that is
        // device hour 17 or later. With no saved dates both tests run; otherwise each runs only
        // when its saved date is today or earlier. Neither flag is lowered here.
        if (isDeparture) {
            if (prefs.hireBusJDate == null && prefs.hireBusReturnJDate == null) {
                if (lastAllowedHour!!.toInt() >= 23) isOnwardDateSet = true
                if ((lastAllowedHour!!.toInt() + 2) >= 23) isAfterCutoff = true
            } else {
                val serverDate = prefs.serverDate ?: currentDate.toString()
                prefs.hireBusJDate?.let {
                    if (!isDateOnOrAfter(it, serverDate)) {
                        if (lastAllowedHour!!.toInt() >= 23) isOnwardDateSet = true
                    }
                }
                prefs.hireBusReturnJDate?.let {
                    if (!isDateOnOrAfter(it, serverDate)) {
                        if ((lastAllowedHour!!.toInt() + 2) >= 23) isAfterCutoff = true
                    }
                }
            }
        } else {
            if (prefs.hireBusLocalJDate == null && prefs.hireBusLocalReturnDate == null) {
                if (lastAllowedHour!!.toInt() >= 23) isOnwardDateSet = true
                if ((lastAllowedHour!!.toInt() + 2) >= 23) isAfterCutoff = true
            } else {
                val serverDate = prefs.serverDate ?: currentDate.toString()
                prefs.hireBusLocalJDate?.let {
                    if (!isDateOnOrAfter(it, serverDate)) {
                        if (lastAllowedHour!!.toInt() >= 23) isOnwardDateSet = true
                    }
                }
                prefs.hireBusLocalReturnDate?.let {
                    if (!isDateOnOrAfter(it, serverDate)) {
                        if ((lastAllowedHour!!.toInt() + 2) >= 23) isAfterCutoff = true
                    }
                }
            }
        }
    }

    /**
     * Applies an onward hour tap: stores selectedOnwardHour and fromTime "HH:00", shows them, and
     * raises isOnwardDateSet when lastAllowedHour is 23 or more. When the onward day is the same
     * as or before the return day, a return hour less than three hours after it is cleared. Onward
     * 14 with return 16 gives a gap of 2 and clears it, even across days. The return tab opens
     * only when fromDateSelected and isOnwardTimeSet both hold; the list then scrolls to the
     * tapped position.
     */
    private fun onOnwardHourSelected(activity: ABHireBusCalenderActivity, hour: String, position: Int) {
        activity.selectedOnwardHour = hour
        activity.fromTime = "$hour:00"
        activity.binding.ticketNoteText.text = activity.fromTime
        activity.binding.onwardTimeText.text = activity.fromTime
        if (activity.lastAllowedHour!!.toInt() >= 23) activity.isOnwardDateSet = true
        if (activity.onwardDate != null && activity.returnDate != null) {
            if (activity.isDateOnOrAfter(activity.onwardDate!!, activity.returnDate!!)) {
                if (activity.selectedOnwardHour != null && activity.returnBaseHour != null) {
                    val internalHour = activity.returnBaseHour!!.toInt() - activity.selectedOnwardHour!!.toInt()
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
            if (activity.prefs.hireBusJDate != null) {
                activity.fromDateSelected = true
            }
        } else {
            if (activity.prefs.hireBusLocalJDate != null) {
                activity.fromDateSelected = true
            }
        }
        if (activity.fromDateSelected && activity.isOnwardTimeSet) {
            activity.isFirstLoad = true
            activity.refreshUi()
        }
        val layoutManager = activity.onwardRecyclerView.layoutManager!!
        layoutManager.scrollToPosition(position)
    }

    /**
     * The toolbar back arrow goes through onBackPressed, so an open dialog closes first.
     */
    private fun onBackClicked(activity: ABHireBusCalenderActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Scrolls the return list so the last visible hour sits at the start edge, then sets the
     * arrows from positions captured before that scroll. Forward is dimmed to alpha 0.3 and
     * disabled at the adapter's last item. Back is dimmed at position 0, and also at
     * lastAllowedHour plus one while isAfterCutoff holds.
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
            activity.binding.dateRightSwipeReturnImageView.isEnabled = false
            activity.binding.dateRightSwipeReturnImageView.alpha = 0.3f
        } else {
            activity.binding.dateRightSwipeReturnImageView.isEnabled = true
            activity.binding.dateRightSwipeReturnImageView.alpha = 1.0f
        }

        // Handle "Backward" button state
        if (!activity.isAfterCutoff) {
            if (first.element == 0) {
                activity.binding.dateLeftSwipeReturnImageView.isEnabled = false
                activity.binding.dateLeftSwipeReturnImageView.alpha = 0.3f
            } else {
                activity.binding.dateLeftSwipeReturnImageView.isEnabled = true
                activity.binding.dateLeftSwipeReturnImageView.alpha = 1.0f
            }
        } else {
            if (first.element == 0 || first.element == activity.lastAllowedHour!!.toInt() + 1) {
                activity.binding.dateLeftSwipeReturnImageView.isEnabled = false
                activity.binding.dateLeftSwipeReturnImageView.alpha = 0.3f
            } else {
                activity.binding.dateLeftSwipeReturnImageView.isEnabled = true
                activity.binding.dateLeftSwipeReturnImageView.alpha = 1.0f
            }
        }
    }

    /**
     * Checks the picks in order: onward date, onward time, then the return pair. It shows an alert
     * and stops at the first gap. A complete pick is stored under the outstation or local keys,
     * the onward hour is added to the starting intent, and the activity finishes with result code
     * 1. With no return pick at all and isOnwardTimeSet false, it saves the onward part only and
     * clears the saved return values.
     */
    private fun onConfirmClicked(activity: ABHireBusCalenderActivity, view: View) {
        val resultIntent = activity.intent
        // 1. Check if onward date was selected
        if (activity.isDeparture) {
            if (activity.prefs.hireBusJDate != null) {
                activity.fromDateSelected = true
            }
        } else {
            if (activity.prefs.hireBusLocalJDate != null) {
                activity.fromDateSelected = true
            }
        }
        // Runs after the saved-date check above, so a saved onward date alone passes step 1.
        if (!activity.fromDateSelected) {
            // A visible onward layout gets a plain alert; otherwise the alert's OK opens the
            // onward tab.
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
            // isOnwardTimeSet decides whether a missing return is an error or an onward-only
            // booking.
            if (activity.isOnwardTimeSet) {
                // Visible bookingDone gets a plain alert; otherwise OK opens the return tab.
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
                // Onward-only save: the saved return values are set to null, so a later visit
                // restores no return.
                if (activity.isDeparture) {
                    activity.prefs.setHireBusReturnTime(null)
                    activity.prefs.setHireBusReturnJDate(null)
                    resultIntent.putExtra("onwardDate", true)
                    resultIntent.putExtra("selectedHour", activity.fromTime)
                    activity.prefs.setHireBusOnwardTime(activity.fromTime)
                    activity.prefs.setHireBusJourneyDate(activity.onwardDate)
                } else {
                    activity.prefs.setHireBusLocalReturnTime(null)
                    activity.prefs.setHireBusLocalReturnJDate(null)
                    resultIntent.putExtra("onwardDate", true)
                    resultIntent.putExtra("selectedHour", activity.fromTime)
                    activity.prefs.setHireBusLocalOnwardTime(activity.fromTime)
                    activity.prefs.setHireBusLocalJDate(activity.onwardDate)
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
            val sysCal = if (activity.prefs.serverDate != null) {
                // Starts at today, so a null onwardDate compares as today.
                activity.prefs.parseCalendar(activity.prefs.serverDate, "yyyy-MM-dd")
            } else {
                Calendar.getInstance()
            }
            val onwardDataFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // The onward day replaces today when set. Formatting and reparsing below drops the
            // time of day, so comparisons are by day.
            activity.onwardDate?.let { sysCal.setTime(onwardDataFormat.parse(it)) }

            val onward = onwardDataFormat.parse(onwardDataFormat.format(sysCal.getTime()))

            // return Date
            val returnDateCal = if (activity.prefs.serverDate != null) {
                activity.prefs.parseCalendar(activity.prefs.serverDate, "yyyy-MM-dd")
            } else {
                Calendar.getInstance()
            }
            val returnDateCalendar = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // returnDate is non-null here, because the cases above returned when it was missing.
            returnDateCal.setTime(returnDateCalendar.parse(activity.returnDate!!))

            val returndate = returnDateCalendar.parse(returnDateCalendar.format(returnDateCal.getTime()))

            SimpleDateFormat("yyyy-MM-dd", Locale.US)
            SimpleDateFormat("yyyy-MM-dd", Locale.US)


            // A return day before the onward day is rejected, and OK reopens the return tab.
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
                // Same day: an onward hour after the return hour is rejected with the gap in the
                // text, so onward 18 against return 15 reports 3. Equal hours pass.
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
                // The return values are stored under the key set matching isDeparture; only the
                // return time also goes into the intent.
                if (activity.returnSelectedTime != null) {
                    resultIntent.putExtra("selectedReturnHour", activity.returnSelectedTime)
                    activity.prefs.setHireBusReturnTime(activity.returnSelectedTime)
                }
                if (activity.returnDate != null) {
                    activity.prefs.setHireBusReturnJDate(activity.returnDate)
                }
            } else {
                if (activity.returnSelectedTime != null) {
                    resultIntent.putExtra("selectedReturnHour", activity.returnSelectedTime)
                    activity.prefs.setHireBusLocalReturnTime(activity.returnSelectedTime)
                }
                if (activity.returnDate != null) {
                    activity.prefs.setHireBusLocalReturnJDate(activity.returnDate)
                }
            }


            // Added for every complete pick, with or without a return part.
            resultIntent.putExtra("onwardDate", true)
            resultIntent.putExtra("selectedHour", activity.fromTime)
            if (activity.isDeparture) {
                activity.prefs.setHireBusOnwardTime(activity.fromTime)
                activity.prefs.setHireBusJourneyDate(activity.onwardDate)
            } else {
                activity.prefs.setHireBusLocalOnwardTime(activity.fromTime)
                activity.prefs.setHireBusLocalJDate(activity.onwardDate)
            }
            // Result code 1 goes back with the starting intent, now carrying the extras added
            // above.
            activity.setResult(1, resultIntent)
            activity.finish()
        }
    }

    /**
     * Onward row tap: raises isFirstLoad for the slide and redraws the onward tab.
     */
    private fun onOnwardClicked(activity: ABHireBusCalenderActivity, view: View) {
        activity.isFirstLoad = true
        activity.refreshAllViews()
    }

    /**
     * Return row tap: raises isFirstLoad and redraws the return tab.
     */
    private fun onReturnClicked(activity: ABHireBusCalenderActivity, view: View) {
        activity.isFirstLoad = true
        activity.refreshUi()
    }

/**
 * Hides the keyboard first. A showing dialog is closed instead of leaving the screen.
 */
override fun onBackPressed() {
    prefs.hideKeyboard(this)
    if (dialog != null && dialog!!.isShowing) {
        dialog!!.dismiss()  // Close the dialog
    } else {
        super.onBackPressed()  // Handle back navigation
    }
}

/**
 * Compares two yyyy-MM-dd dates by day and is false only when the first is after the second. A
 * null first date stands for the server date, or device now. Each date is formatted and reparsed
 * to drop the time of day, and malformed text throws from parse uncaught.
 */
fun isValidDateRange(firstDateStr: String?, secondDateStr: String): Boolean {
    var firstDate: Date? = null
    var secondDate: Date? = null
  val firstCalendar = if (prefs.getServerDate() != null) {
        prefs.parseCalendar(prefs.getServerDate(), "yyyy-MM-dd")
    } else {
        Calendar.getInstance()
    }
    val firstdateformat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)
    if (firstDateStr != null) {
        firstCalendar.setTime(firstdateformat.parse(firstDateStr))
    }
    val firstTime = firstdateformat.format(firstCalendar!!.getTime())
    firstDate = firstdateformat.parse(firstTime)
    val formatterf: SimpleDateFormat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val secondCalendar = if (prefs.getServerDate() != null) {
        prefs.parseCalendar(prefs.getServerDate(), "yyyy-MM-dd")
    } else {
        Calendar.getInstance()
    }
    val seconddateformat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)
    secondCalendar.time = seconddateformat.parse(secondDateStr)
    val secondTime = seconddateformat.format(secondCalendar!!.time)
    secondDate = seconddateformat.parse(secondTime)
    val formatter: SimpleDateFormat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)

    if (firstDate.after(secondDate)) {
        return false
    } else if (firstDate == secondDate) {
        return true
    } else if (firstDate.before(secondDate)) {
        return true
    }
   return true
}


/**
 * Returns true when the first yyyy-MM-dd day is the same as or earlier than the second, and false
 * when it is later. A null first date means the server date or device now, and a null second date
 * means device now. Times are dropped by format and reparse, and malformed text throws uncaught.
 */
fun isDateOnOrAfter(firstDateStr: String?, secondDateStr: String?): Boolean {
    var firstDate: Date? = null
    var secondDate: Date? = null

    val firstCalendar = if (prefs.getServerDate() != null) {
        prefs.parseCalendar(prefs.getServerDate(), "yyyy-MM-dd")
    } else {
        Calendar.getInstance()
    }
    val firstdateformat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)
    if (firstDateStr != null) {
        firstCalendar.setTime(firstdateformat.parse(firstDateStr))
    }
    val firstTime = firstdateformat.format(firstCalendar!!.getTime())
    firstDate = firstdateformat.parse(firstTime)
    val formatterf: SimpleDateFormat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)

    val secondCalendar = if (secondDateStr != null) {
        if (prefs.getServerDate() != null) {
            prefs.parseCalendar(prefs.getServerDate(), "yyyy-MM-dd")
        } else {
            Calendar.getInstance()
        }
    } else {
        Calendar.getInstance()
    }
    val seconddateformat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)
    if (secondDateStr != null) {
        secondCalendar.time = seconddateformat.parse(secondDateStr)
    }
    val secondTime = seconddateformat.format(secondCalendar!!.time)
    secondDate = seconddateformat.parse(secondTime)
    val formatter: SimpleDateFormat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)

    if (firstDate.after(secondDate)) {
        return false
    } else if (firstDate == secondDate) {
        return true
    }
    return !firstDate.before(secondDate)
}
    /**
     * Pages the onward list three slots back, clamped at 0, with a pixel offset equal to the label
     * count (24). The arrows are set from the positions captured by the last onScrolled before
     * this scroll; the listener updates them again once the list moves. Back is dimmed at position
     * 0, and also at lastAllowedHour plus one while isOnwardDateSet holds. Forward is dimmed at
     * the last label.
     */
    private fun scrollOnwardBack(activity: ABHireBusCalenderActivity, firstVisibleItemPosition: Ref.IntRef, lastVisibleItemPosition: Ref.IntRef,vw: View) {
        val layoutManager =  activity.onwardRecyclerView.layoutManager as  LinearLayoutManager
        // Scroll back by three items, or to the start
        if (firstVisibleItemPosition.element  - 3 >= 0) {
            // First visible 5 scrolls to 2, and first visible 1 scrolls to 0.
            layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition.element  - 3, activity.dateList!!.size);
        } else {
            layoutManager.scrollToPositionWithOffset(0,activity.dateList!!.size);
        }
        // Update visibility of the back button

            if (!activity.isOnwardDateSet) {
                // No date is selected yet, disable back button if it's the first item
                if (firstVisibleItemPosition.element == 0) {
                    activity.binding.dateLeftSwipeImageView.isEnabled = false
                    activity.binding.dateLeftSwipeImageView.alpha = 0.3f
                } else {
                    activity.binding.dateLeftSwipeImageView.isEnabled = true
                    activity.binding.dateLeftSwipeImageView.alpha = 1.0f
                }
            } else {


                // A date has been selected, disable back button for the first or specific position
                if (firstVisibleItemPosition.element == 0 || firstVisibleItemPosition.element == activity.lastAllowedHour!!.toInt() + 1) {
                    activity.binding.dateLeftSwipeImageView.isEnabled = false
                    activity.binding.dateLeftSwipeImageView.alpha = 0.3f
                } else {
                    activity.binding.dateLeftSwipeImageView.isEnabled = true
                    activity.binding.dateLeftSwipeImageView.alpha = 1.0f
                }
            }
        // Update visibility of the next button

            if (lastVisibleItemPosition.element == activity.dateList!!.size - 1) {
                activity.binding.dateRightSwipeImageView.isEnabled = false
                activity.binding.dateRightSwipeImageView.alpha = 0.3f
            } else {
                activity.binding.dateRightSwipeImageView.isEnabled = true
                activity.binding.dateRightSwipeImageView.alpha = 1.0f
            }


    }


    /**
     * Brings the last visible onward slot to the start, 24 pixels in, and sets the arrows from the
     * pre-scroll positions. Forward is dimmed when that slot is the adapter's last item, and back
     * follows the same rule as scrollOnwardBack.
     */
    private fun scrollOnwardForward(activity: ABHireBusCalenderActivity, lastVisibleItemPosition: Ref.IntRef, firstVisibleItemPosition: Ref.IntRef, vw: View) {
        val layoutManager = activity.onwardRecyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(lastVisibleItemPosition.element, activity.dateList!!.size)
        if (lastVisibleItemPosition.element == activity.onwardAdapter!!.itemCount - 1) {
            activity.binding.dateRightSwipeImageView.isEnabled = false
            activity.binding.dateRightSwipeImageView.alpha = 0.3f
        } else {
            activity.binding.dateRightSwipeImageView.isEnabled = true
            activity.binding.dateRightSwipeImageView.alpha = 1.0f
        }
        if (!activity.isOnwardDateSet) {
            // No date selected: Disable "back" if the first item is visible
            if (firstVisibleItemPosition.element == 0) {
                activity.binding.dateLeftSwipeImageView.isEnabled = false
                activity.binding.dateLeftSwipeImageView.alpha = 0.3f
            } else {
                activity.binding.dateLeftSwipeImageView.isEnabled = true
                activity.binding.dateLeftSwipeImageView.alpha = 1.0f
            }
        } else {
            // A date is selected: Disable "back" at the first item or the one after the last allowed position
            if (firstVisibleItemPosition.element == 0 || firstVisibleItemPosition.element == activity.lastAllowedHour!!.toInt() + 1) {
                activity.binding.dateLeftSwipeImageView.isEnabled = false
                activity.binding.dateLeftSwipeImageView.alpha = 0.3f
            } else {
                activity.binding.dateLeftSwipeImageView.isEnabled = true
                activity.binding.dateLeftSwipeImageView.alpha = 1.0f
            }
        }

    }
    /**
     * Return-list counterpart of scrollOnwardBack with zero offset. The back-arrow floor at
     * lastAllowedHour plus one applies while isAfterCutoff holds.
     */
    private fun scrollReturnBack(activity: ABHireBusCalenderActivity, firstVisibleItemPosition: Ref.IntRef, lastVisibleItemPosition: Ref.IntRef,vw: View) {
        val layoutManager =  activity.returnRecyclerView.layoutManager as  LinearLayoutManager
        // Scroll back by three items, or to the start
        if (firstVisibleItemPosition.element  - 3 >= 0) {
            // First visible 7 scrolls to 4, aligned with the start edge.
            layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition.element  - 3, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(0,0);
        }
        // Update visibility of the back button

            if (!activity.isAfterCutoff) {
                // Disable back button if it's the first item
                if (firstVisibleItemPosition.element == 0) {
                    activity.binding.dateLeftSwipeReturnImageView.isEnabled = false
                    activity.binding.dateLeftSwipeReturnImageView.alpha = 0.3f
                } else {
                    activity.binding.dateLeftSwipeReturnImageView.isEnabled = true
                    activity.binding.dateLeftSwipeReturnImageView.alpha = 1.0f
                }
            } else {


                // Disable back button for the first or specific position
                if (firstVisibleItemPosition.element == 0 || firstVisibleItemPosition.element == activity.lastAllowedHour!!.toInt() + 1) {
                    activity.binding.dateLeftSwipeReturnImageView.isEnabled = false
                    activity.binding.dateLeftSwipeReturnImageView.alpha = 0.3f
                } else {
                    activity.binding.dateLeftSwipeReturnImageView.isEnabled = true
                    activity.binding.dateLeftSwipeReturnImageView.alpha = 1.0f
                }
            }
        // Update visibility of the next button

            if (lastVisibleItemPosition.element == activity.dateList!!.size - 1) {
                activity.binding.dateRightSwipeReturnImageView.isEnabled = false
                activity.binding.dateRightSwipeReturnImageView.alpha = 0.3f
            } else {
                activity.binding.dateRightSwipeReturnImageView.isEnabled = true
                activity.binding.dateRightSwipeReturnImageView.alpha = 1.0f
            }


    }

    /**
     * Return-list counterpart of scrollOnwardForward: the last visible slot moves to the start
     * edge, and the arrows use the pre-scroll positions.
     */
    private fun scrollReturnForward(activity: ABHireBusCalenderActivity, lastVisibleItemPosition: Ref.IntRef, firstVisibleItemPosition: Ref.IntRef, vw: View) {
        val layoutManager = activity.returnRecyclerView.layoutManager as LinearLayoutManager
        // Same paging as the onward list: the last visible item becomes the first one in view.
        layoutManager.scrollToPositionWithOffset(lastVisibleItemPosition.element, 0)
        if (lastVisibleItemPosition.element == activity.returnAdapter.itemCount - 1) {
            activity.binding.dateRightSwipeReturnImageView.isEnabled = false
            activity.binding.dateRightSwipeReturnImageView.alpha = 0.3f
        } else {
            activity.binding.dateRightSwipeReturnImageView.isEnabled = true
            activity.binding.dateRightSwipeReturnImageView.alpha = 1.0f
        }
        if (!activity.isAfterCutoff) {
            if (firstVisibleItemPosition.element == 0) {
                activity.binding.dateLeftSwipeReturnImageView.isEnabled = false
                activity.binding.dateLeftSwipeReturnImageView.alpha = 0.3f
            } else {
                activity.binding.dateLeftSwipeReturnImageView.isEnabled = true
                activity.binding.dateLeftSwipeReturnImageView.alpha = 1.0f
            }
        } else {
            if (firstVisibleItemPosition.element == 0 || firstVisibleItemPosition.element == activity.lastAllowedHour!!.toInt() + 1) {
                activity.binding.dateLeftSwipeReturnImageView.isEnabled = false
                activity.binding.dateLeftSwipeReturnImageView.alpha = 0.3f
            } else {
                activity.binding.dateLeftSwipeReturnImageView.isEnabled = true
                activity.binding.dateLeftSwipeReturnImageView.alpha = 1.0f
            }
        }
    }

    /**
     * Returns lastAllowedHour, an hour text rather than a day count. The scroll listeners add one
     * to it for the back-arrow floor.
     */
    fun getMaxDays(): String? {
        return lastAllowedHour
    }

    /**
     * Saved journey date when present, otherwise device now. It feeds the first onward
     * SelectedDateDecorator in onCreate.
     */
    private var selectedCalendar = Calendar.getInstance()
    /**
     * Obtained from AppPreferences.getInstance() like prefs; onCreate reads and writes through
     * this name.
     */
    private val abUtil = AppPreferences.getInstance()
    private var onwardTime: String? = null
    private var returnTime: String? = null
    private var isReturnCondition = false
    private var isDateSelected = false
    private var alertDialog: AlertDialog? = null
    private var returnDay: String? = null
    private var Day: String? = null
    /**
     * Read by onCreate and the scroll listeners. False chooses the lastAllowedHour-based adapter
     * bounds and the plain position-0 back-arrow rule.
     */
    private var isOnwardDateLater = false
    private var isReturnDateLater = false
    private var isOnward = false
    /**
     * From the isOutStation extra. It picks the outstation texts, the restore keys and whether the
     * return section may be hidden.
     */
    private var isOutStation = false
    private var isReturnDateSelected = false
    private var isReturnDateEnabled = false
    private var isTimeSelected = false
    /**
     * Inflates the layout, reads the saved journey date and the intent extras, sets
     * lastAllowedHour to the device hour plus four, and builds the 24 hour labels and both
     * horizontal lists. Saved picks are restored by populateCalendars; otherwise default adapters
     * are built. The screen then opens on the onward tab when the onward extra is set, else on the
     * return tab. Both calendars get maximum dates counted from the journey day, and the click and
     * scroll listeners are wired last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHireBusCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = findViewById(R.id.toolbarCalender)
        binding.toolbarCalendarTitleTextView.text = "Select Journey Date & Time"
        setSupportActionBar(toolbar)
        binding.calendarBackImageView.setOnClickListener { view -> onBackClicked(this, view) }
        // calendar, selectedCalendar and journeyDateCalendar all move to the saved journey date.
        // currentHour was read earlier from device now, so lastAllowedHour is unaffected.
        if (abUtil.getJDate() != null) {
            Day = abUtil.getJDate()
            selectedCalendar = abUtil.parseCalendar(abUtil.getJDate(), "yyyy-MM-dd")
            calendar = abUtil.parseCalendar(abUtil.getJDate(), "yyyy-MM-dd")
            journeyDateCalendar = abUtil.parseCalendar(abUtil.getJDate(), "yyyy-MM-dd")
        }
        // day, month and year come from the journey date when one is saved, and later anchor both
        // maximum dates.
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        abUtil.trackEvent("currentHour", currentHour.toString())
        // Device hour 10 gives "14", and device hour 21 gives "25".
        lastAllowedHour = (currentHour + 4).toString()
        val locale = Locale.US
        // This replaces the saved date assigned above with journeyDateCalendar in yyyy-MM-dd form. journeyDateCalendar
        // is still the saved date when one exists, or today otherwise.
        Day = SimpleDateFormat("yyyy-MM-dd", locale).format(journeyDateCalendar.time)
        abUtil.trackEvent("CLANEDAR", "CONSTRUCTOR: ONCREATE")
        // selectedCalendar and isReturnCondition, which is false at this point, feed the first
        // onward decorator.
        binding.onwardCalendarView.addDecorator(SelectedDateDecorator(this, selectedCalendar, isReturnCondition))
        binding.onwardCalendarView.addDecorator(ActivityDateDecorator(this))
        // Runs before the intent is read and before context is set. isRestored and
        // fromDateSelected are still false, so it clears the return selection and sets the return
        // minimum to today.
        setupCalendar()
        binding.onwardCalendarView.setOnDateChangedListener(this)
        binding.onwardCalendarView.setShowOtherDates(1)
        // Must precede populateCalendars and every adapter, all of which cast context back to this
        // activity.
        context = this
        // Both calendars report to onDateSelected, which tells them apart by widget.
        binding.returnCalendarView.setOnDateChangedListener(this)
        binding.returnCalendarView.setShowOtherDates(1)
        if (intent != null) {
            isOnward = intent.getBooleanExtra("onward", false)
            isOutStation = intent.getBooleanExtra("isOutStation", false)
            // The restore and save paths read the same outstation flag as isDeparture.
            isDeparture = isOutStation
            isReturnDateEnabled = intent.getBooleanExtra("returnDateEnabled", false)
        }
        if (isOutStation) {
            if (!isReturnDateEnabled) {
                binding.returnSubtitle.text = "Book return journey to travel hassel free"
            } else {
                binding.returnSubtitle.text = "Select return By date & time"
            }
            binding.onwardTitle.text = getString(R.string.departure_title)
            binding.onwardSubtitle.text = "Select departure date & time"
            binding.returnTitle.text = getString(R.string.return_by_title)
        } else {
            binding.onwardTitle.text = getString(R.string.pickup_title)
            binding.onwardSubtitle.text = "Select Pickup date & time"
            binding.returnTitle.text = getString(R.string.hire_till_title)
            binding.returnSubtitle.text = "Select Hire Till date & time"
        }
        // Hourly slots of a day, "00:00" to "23:00"
        for (i in 0 until 24) {
            // Zero-pads single digits so labels read "09:00".
            if (i < 10) {
                dateList!!.add("0$i:00")
            } else {
                dateList!!.add("$i:00")
            }
        }
        onwardRecyclerView = findViewById(R.id.lrt_onward_journey_recyclerView)
        returnRecyclerView = findViewById(R.id.lrt_return_journeyRecyclerview)
        onwardRecyclerView.setHasFixedSize(true)
        returnRecyclerView.setHasFixedSize(true)
        // The time slots scroll sideways.
        onwardRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        returnRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // With a saved onward date, populateCalendars builds both adapters. Without one, the
        // defaults bound the onward list at lastAllowedHour and the return list at lastAllowedHour
        // plus two.
        if (isOutStation) {
            if (abUtil.getHireBusJDate() != null) {
                populateCalendars()
            } else {
                if (isOnwardDateLater) {
                    onwardAdapter = OnwardTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                } else {
                    onwardAdapter = OnwardTimeAdapter(lastAllowedHour!!, "", dateList!!, context as ABHireBusCalenderActivity, this)
                }
                if (isReturnDateLater) {
                    returnAdapter = ReturnTimeAdapter("02", "", dateList!!, context as ABHireBusCalenderActivity, this)
                } else {
                    // By default the return list starts two hours after the onward start hour.
                    // With lastAllowedHour "14" this is "16".
                    returnAdapter = ReturnTimeAdapter((lastAllowedHour!!.toInt() + 2).toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                }
            }
        } else if (abUtil.getHireBusLocalJDate() != null) {
            populateCalendars()
        } else {
            if (isOnwardDateLater) {
                onwardAdapter = OnwardTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
            } else {
                onwardAdapter = OnwardTimeAdapter(lastAllowedHour!!, "", dateList!!, context as ABHireBusCalenderActivity, this)
            }
            if (isReturnDateLater) {
                returnAdapter = ReturnTimeAdapter("02", "", dateList!!, context as ABHireBusCalenderActivity, this)
            } else {
                returnAdapter = ReturnTimeAdapter((lastAllowedHour!!.toInt() + 2).toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
            }
        }
        // Each preceding path has assigned both adapters by this point.
        onwardRecyclerView.adapter = onwardAdapter
        returnRecyclerView.adapter = returnAdapter
        // Scroll each time list to the hour of the saved time
        if (isOutStation) {
            if (abUtil.getHireBusOnwardTime() != null) {
                // Scrolls to the saved hour after the adapters are attached, since the label index
                // equals the hour.
                val hour = abUtil.getHireBusOnwardTime()!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                onwardRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())
            }
            if (abUtil.getHireBusReturnTime() != null) {
                val hour = abUtil.getHireBusReturnTime()!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                returnRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())
            }
        } else {
            if (abUtil.getHireBusLocalOnwardTime() != null) {
                val hour = abUtil.getHireBusLocalOnwardTime()!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                onwardRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())
            }
            if (abUtil.getHireBusLocalReturnTime() != null) {
                val hour = abUtil.getHireBusLocalReturnTime()!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                returnRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())
            }
        }
        // isOnward picks the starting tab. Maximum dates use lenient Calendar day arithmetic: day
        // 28 plus 10 future booking days sets day 38, which rolls into the next month. The return
        // calendar allows 15 more days.
        if (isOnward) {
            refreshAllViews()
            calendar.set(year, month, abUtil.getFutureBookingDays().toInt() + day)
            binding.onwardCalendarView.state().edit().setMaximumDate(calendar.time).commit()
            Day = SimpleDateFormat("yyyy-MM-dd", locale).format(calendar.time)
            calendar.set(year, month, day + abUtil.getFutureBookingDays().toInt() + 15)
            binding.returnCalendarView.state().edit().setMaximumDate(calendar.time).commit()
            Day = SimpleDateFormat("yyyy-MM-dd", locale).format(calendar.time)
        } else {
            refreshUi()
            calendar.set(year, month, abUtil.getFutureBookingDays().toInt() + day)
            binding.onwardCalendarView.state().edit().setMaximumDate(calendar.time).commit()
            calendar.set(year, month, day + abUtil.getFutureBookingDays().toInt() + 15)
            binding.returnCalendarView.state().edit().setMaximumDate(calendar.time).commit()
        }
        binding.onwardLayout.setOnClickListener { view -> onOnwardClicked(this, view) }
        binding.returnLayout.setOnClickListener { view -> onReturnClicked(this, view) }
        // Shared between the onward scroll listener, which writes them, and the arrow click
        // handlers, which read them. Both stay 0 until the list first scrolls.
        val mFirst = Ref.IntRef()
        val mLast = Ref.IntRef()
        // Enables the onward arrows depending on which slots are visible
        onwardRecyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = onwardRecyclerView.layoutManager as LinearLayoutManager
                mLast.element = manager.findLastVisibleItemPosition()
                // First completely visible item, so a partly shown first slot does not count as
                // position 0.
                mFirst.element = manager.findFirstCompletelyVisibleItemPosition()
                // Forward arrow dims at the adapter's last slot. Alpha 0.3 marks disabled and 1.0
                // enabled.
                if (mLast.element == onwardAdapter!!.itemCount - 1) {
                    binding.dateRightSwipeImageView.isEnabled = false
                    binding.dateRightSwipeImageView.alpha = 0.3f
                } else {
                    binding.dateRightSwipeImageView.isEnabled = true
                    binding.dateRightSwipeImageView.alpha = 1.0f
                }
                if (!isOnwardDateLater) {
                    if (mFirst.element == 0) {
                        binding.dateLeftSwipeImageView.isEnabled = false
                        binding.dateLeftSwipeImageView.alpha = 0.3f
                    } else {
                        binding.dateLeftSwipeImageView.isEnabled = true
                        binding.dateLeftSwipeImageView.alpha = 1.0f
                    }
                } else {
                    // With isOnwardDateLater the back arrow is also disabled when the first full
                    // slot is lastAllowedHour plus one.
                    if (mFirst.element != 0 && mFirst.element != getMaxDays()!!.toInt() + 1) {
                        binding.dateLeftSwipeImageView.isEnabled = true
                        binding.dateLeftSwipeImageView.alpha = 1.0f
                        return
                    }
                    binding.dateLeftSwipeImageView.isEnabled = false
                    binding.dateLeftSwipeImageView.alpha = 0.3f
                }
            }
        })
        binding.dateLeftSwipeImageView.setOnClickListener { view -> scrollOnwardBack(this, mFirst, mLast, view) }
        binding.dateRightSwipeImageView.setOnClickListener { view -> scrollOnwardForward(this, mLast, mFirst, view) }
        // Same pair for the return list, read by scrollReturnBack and scrollReturnForward.
        val first = Ref.IntRef()
        val last = Ref.IntRef()
        // Enables the return arrows depending on which slots are visible
        returnRecyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = returnRecyclerView.layoutManager as LinearLayoutManager
                // The return listener writes these for the return arrow handlers.
                last.element = manager.findLastVisibleItemPosition()
                first.element = manager.findFirstCompletelyVisibleItemPosition()
                if (last.element == returnAdapter!!.itemCount - 1) {
                    binding.dateRightSwipeReturnImageView.isEnabled = false
                    binding.dateRightSwipeReturnImageView.alpha = 0.3f
                } else {
                    binding.dateRightSwipeReturnImageView.isEnabled = true
                    binding.dateRightSwipeReturnImageView.alpha = 1.0f
                }
                if (!isReturnDateLater) {
                    if (first.element == 0) {
                        binding.dateLeftSwipeReturnImageView.isEnabled = false
                        binding.dateLeftSwipeReturnImageView.alpha = 0.3f
                    } else {
                        binding.dateLeftSwipeReturnImageView.isEnabled = true
                        binding.dateLeftSwipeReturnImageView.alpha = 1.0f
                    }
                } else {
                    // Return counterpart of the onward rule, governed by isReturnDateLater.
                    if (first.element != 0 && first.element != getMaxDays()!!.toInt() + 1) {
                        binding.dateLeftSwipeReturnImageView.isEnabled = true
                        binding.dateLeftSwipeReturnImageView.alpha = 1.0f
                        return
                    }
                    binding.dateLeftSwipeReturnImageView.isEnabled = false
                    binding.dateLeftSwipeReturnImageView.alpha = 0.3f
                }
            }
        })
        binding.dateLeftSwipeReturnImageView.setOnClickListener { view -> scrollReturnBack(this, first, last, view) }
        binding.dateRightSwipeReturnImageView.setOnClickListener { view -> scrollReturnForward(this, last, first, view) }
        // An outstation return status of "0" hides the whole return section, while local trips
        // always show it.
        if (isOutStation) {
            if (abUtil.getOutstationReturnStatus().equals("0", true)) {
                binding.returnSection.visibility = View.GONE
                binding.returnLayout.visibility = View.GONE
            } else {
                binding.returnSection.visibility = View.VISIBLE
                binding.returnLayout.visibility = View.VISIBLE
            }
        } else {
            binding.returnSection.visibility = View.VISIBLE
            binding.returnLayout.visibility = View.VISIBLE
        }
        binding.calenderDoneButton.typeface = abUtil.getAppTypeface()
        binding.calenderDoneButton.setOnClickListener { view -> onConfirmClicked(this, view) }
    }
    /**
     * The toolbar home item goes through onBackPressed, and the event is still passed to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs onOnwardHourSelected half a second later on a Handler bound to the calling thread's
     * looper, with i as the list position and mDataset as the hour text. tag is not read.
     */
    fun scheduleTimeSelection(i: Int, mDataset: String, tag: String) {
        android.os.Handler().postDelayed({
            onOnwardHourSelected(this, mDataset, i)
        }, 500)
    }



    /**
     * Receives taps from both calendars, which share this listener. An onward tap stores the day
     * as yyyy-MM-dd and redraws the onward tab. A return tap stores the day, clears the return
     * time and redraws the return tab.
     */
    override fun onDateSelected(
        widget: MaterialCalendarView,
        date: CalendarDay,
        selected: Boolean
    ) {
        // The calendars also report a day they unselect (one now outside their bounds): that is no pick.
        if (!selected) return

        if (widget == binding.onwardCalendarView) {

            fromDateSelected = true

            val selectedFrom =
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.date)

            // Picking an earlier onward date invalidates the chosen onward time
            if (onwardDate != null && selectedFrom != null &&
                !isDateOnOrAfter(selectedFrom, onwardDate!!)
            ) {
                // isDateOnOrAfter is false only when the new day is later than the held one, so
                // this clear runs when the onward date moves forward.
                fromTime = null
                selectedOnwardHour = null
            }

            onwardDate = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US
            ).format(date.date)

            // refreshAllViews rebuilds the onward hours, which may also drop a return date that
            // now falls before this onward date.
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

            // Each return tap marks the section filled and clears the return time, so an hour must
            // be picked again through selectTime before confirming.
            isRestored = true
            returnSelectedTime = null
            returnBaseHour = null

            // refreshUi rebuilds the return hours for the new day and works out the return
            // calendar minimum again.
            refreshUi()
        }
    }

    /**
     * Stores a return hour tap: mDataset is kept bare in returnBaseHour and as "HH:00" in
     * returnSelectedTime, shown in the return time text, and the list scrolls to position i. tag
     * is not read.
     */
    fun selectTime(i: Int, mDataset: String, tag: String) {
        returnBaseHour = mDataset
        returnSelectedTime = mDataset + ":00"
        binding.returnTimeText.setText(returnSelectedTime)
        returnRecyclerView.layoutManager!!.scrollToPosition(i)
    }

}
