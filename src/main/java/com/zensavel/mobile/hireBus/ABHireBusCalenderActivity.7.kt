/*
 * An activity screen that takes yyyy-MM-dd day strings, compares them by whole day, and pages two
 * horizontal lists (onward and return) with buttons in the binding. Missing dates fall back to the
 * preference server date, or to the device clock when there is none. Each scroll helper moves its
 * list with a LinearLayoutManager and then enables or dims the paging controls. The dimming
 * depends on isOnwardDateSet or isAfterCutoff, on lastAllowedHour and on the size of dateList.
 * onwardRecyclerView, returnRecyclerView, binding, dateList and, for the onward forward case,
 * onwardAdapter must be set before any scroll helper runs, or the casts and non-null assertions
 * throw.
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.ActivityHireBusCalendarBinding
import com.zensavel.mobile.utils.AppPreferences
import com.prolificinteractive.materialcalendarview.m
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class ABHireBusCalenderActivity : AppCompatActivity(), m {
    /**
     * Read by the onward scroll helpers. When true, they also dim the back control at the position
     * just after lastAllowedHour.
     */
    private var isOnwardDateSet = false
    /**
     * Plays the same role for the return list that isOnwardDateSet plays for the onward list.
     */
    private var isAfterCutoff = false
    private lateinit var binding: ActivityHireBusCalendarBinding
    private lateinit var onwardRecyclerView: RecyclerView
    private lateinit var returnRecyclerView: RecyclerView
    private var onwardAdapter: RecyclerView.Adapter<*>? = null
    private var dialog: AlertDialog? = null
    private var fromTime: String? = null
    /**
     * Read once at construction. currentHour and currentMinute below are fixed to that moment and
     * do not advance while the activity stays open.
     */
    private var calendar = Calendar.getInstance()
    private val currentHour = calendar.get(Calendar.HOUR_OF_DAY)  // Current time in hours
    private val currentMinute = calendar.get(Calendar.MINUTE)      // Current time in minutes
    private val prefs = AppPreferences.getInstance()
    private var dateList: ArrayList<String>? = ArrayList()
    /**
     * Stored as a string but parsed with toInt() in every scroll helper that uses it, so it must
     * hold a whole number whenever the matching flag is true.
     */
    private var lastAllowedHour: String? = null
    private var isDeparture: Boolean = false

    

/**
 * A back press first dismisses a showing dialog and stays on this screen. Only a second press,
 * with no dialog showing, goes to the default back navigation.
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
 * Returns false only when the first day falls after the second; equal or earlier days return true.
 * A null first string means the server date, or the device date when none is stored. Each side is
 * formatted to yyyy-MM-dd and parsed again, which drops the time of day. For example, a first day
 * one day later than the second gives false.
 */
fun isValidDateRange(firstDateStr: String?, secondDateStr: String): Boolean {
    var firstDate: Date? = null
    var secondDate: Date? = null
  val f = if (prefs.getServerDate() != null) {
        prefs.parseCalendar(prefs.getServerDate(), "yyyy-MM-dd")
    } else {
        Calendar.getInstance()
    }
    val firstdateformat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)
    // The calendar from the server date is overwritten here, so the fallback only counts when
    // firstDateStr is null.
    if (firstDateStr != null) {
        f.setTime(firstdateformat.parse(firstDateStr))
    }
    val firstTime = firstdateformat.format(f!!.getTime())
    firstDate = firstdateformat.parse(firstTime)
    val formatterf: SimpleDateFormat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val s = if (prefs.getServerDate() != null) {
        prefs.parseCalendar(prefs.getServerDate(), "yyyy-MM-dd")
    } else {
        Calendar.getInstance()
    }
    val seconddateformat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)
    // secondDateStr is non-null and always replaces the fallback, so the server-date lookup above
    // never changes the result for the second date.
    s.time = seconddateformat.parse(secondDateStr)
    val secondTime = seconddateformat.format(s!!.time)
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
 * Returns true when the first day is the same as or later than the second; a first day one day
 * earlier gives false. A null first string uses the server date, or the device date when none is
 * stored. A null second string always uses the device date, even when a server date exists.
 */
fun isDateOnOrAfter(firstDateStr: String?, secondDateStr: String?): Boolean {
    var firstDate: Date? = null
    var secondDate: Date? = null

    val f = if (prefs.getServerDate() != null) {
        prefs.parseCalendar(prefs.getServerDate(), "yyyy-MM-dd")
    } else {
        Calendar.getInstance()
    }
    val firstdateformat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)
    if (firstDateStr != null) {
        f.setTime(firstdateformat.parse(firstDateStr))
    }
    val firstTime = firstdateformat.format(f!!.getTime())
    firstDate = firstdateformat.parse(firstTime)
    val formatterf: SimpleDateFormat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)

    val s = if (secondDateStr != null) {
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
        s.time = seconddateformat.parse(secondDateStr)
    }
    val secondTime = seconddateformat.format(s!!.time)
    secondDate = seconddateformat.parse(secondTime)
    val formatter: SimpleDateFormat =  SimpleDateFormat("yyyy-MM-dd", Locale.US)

    if (firstDate.after(secondDate)) {
        return false
    } else if (firstDate == secondDate) {
        return true
    }
    // Reached only when firstDate is strictly before secondDate, so this returns false.
    return !firstDate.before(secondDate)
}
    /**
     * The back and next states are computed from the positions passed in, not from the list after
     * the scroll.
     */
    private fun scrollOnwardBack(activity: ABHireBusCalenderActivity, firstVisibleItemPosition: Ref.IntRef, lastVisibleItemPosition: Ref.IntRef,vw: View) {
        val layoutManager =  activity.onwardRecyclerView.layoutManager as  LinearLayoutManager
        // Scroll back by three items, or to the start
        if (firstVisibleItemPosition.element  - 3 >= 0) {
            layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition.element  - 3, activity.dateList!!.size);
        } else {
            layoutManager.scrollToPositionWithOffset(0,activity.dateList!!.size);
        }
        // Update visibility of the back button

            if (!activity.isOnwardDateSet) {
                // No date is selected yet, disable back button if it's the first item
                if (firstVisibleItemPosition.element == 0) {
                    activity.binding.h.isEnabled = false
                    activity.binding.h.alpha = 0.3f
                } else {
                    activity.binding.h.isEnabled = true
                    activity.binding.h.alpha = 1.0f
                }
            } else {


                // A date has been selected, disable back button for the first or specific position
                if (firstVisibleItemPosition.element == 0 || firstVisibleItemPosition.element == activity.lastAllowedHour!!.toInt() + 1) {
                    activity.binding.h.isEnabled = false
                    activity.binding.h.alpha = 0.3f
                } else {
                    activity.binding.h.isEnabled = true
                    activity.binding.h.alpha = 1.0f
                }
            }
        // Update visibility of the next button

            if (lastVisibleItemPosition.element == activity.dateList!!.size - 1) {
                activity.binding.j.isEnabled = false
                activity.binding.j.alpha = 0.3f
            } else {
                activity.binding.j.isEnabled = true
                activity.binding.j.alpha = 1.0f
            }


    }


    /**
     * Scrolls so that the last visible item becomes the leading item, which pages forward by one
     * view.
     */
    private fun scrollOnwardForward(activity: ABHireBusCalenderActivity, lastVisibleItemPosition: Ref.IntRef, firstVisibleItemPosition: Ref.IntRef, vw: View) {
        val layoutManager = activity.onwardRecyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(lastVisibleItemPosition.element, activity.dateList!!.size)
        // The end check uses the adapter's itemCount here, while the back helpers compare against
        // dateList's size.
        if (lastVisibleItemPosition.element == activity.onwardAdapter!!.itemCount - 1) {
            activity.binding.j.isEnabled = false
            activity.binding.j.alpha = 0.3f
        } else {
            activity.binding.j.isEnabled = true
            activity.binding.j.alpha = 1.0f
        }
        if (!activity.isOnwardDateSet) {
            // No date selected: Disable "back" if the first item is visible
            if (firstVisibleItemPosition.element == 0) {
                activity.binding.h.isEnabled = false
                activity.binding.h.alpha = 0.3f
            } else {
                activity.binding.h.isEnabled = true
                activity.binding.h.alpha = 1.0f
            }
        } else {
            // A date is selected: Disable "back" at the first item or the one after the last allowed position
            if (firstVisibleItemPosition.element == 0 || firstVisibleItemPosition.element == activity.lastAllowedHour!!.toInt() + 1) {
                activity.binding.h.isEnabled = false
                activity.binding.h.alpha = 0.3f
            } else {
                activity.binding.h.isEnabled = true
                activity.binding.h.alpha = 1.0f
            }
        }

    }
    /**
     * The return list scrolls with a zero offset, unlike the onward helper. Its dimming is keyed
     * on isAfterCutoff rather than isOnwardDateSet.
     */
    private fun scrollReturnBack(activity: ABHireBusCalenderActivity, firstVisibleItemPosition: Ref.IntRef, lastVisibleItemPosition: Ref.IntRef,vw: View) {
        val layoutManager =  activity.returnRecyclerView.layoutManager as  LinearLayoutManager
        // Scroll back by three items, or to the start
        if (firstVisibleItemPosition.element  - 3 >= 0) {
            layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition.element  - 3, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(0,0);
        }
        // Update visibility of the back button

            if (!activity.isAfterCutoff) {
                // Disable back button if it's the first item
                if (firstVisibleItemPosition.element == 0) {
                    activity.binding.i.isEnabled = false
                    activity.binding.i.alpha = 0.3f
                } else {
                    activity.binding.i.isEnabled = true
                    activity.binding.i.alpha = 1.0f
                }
            } else {


                // Disable back button for the first or specific position
                if (firstVisibleItemPosition.element == 0 || firstVisibleItemPosition.element == activity.lastAllowedHour!!.toInt() + 1) {
                    activity.binding.i.isEnabled = false
                    activity.binding.i.alpha = 0.3f
                } else {
                    activity.binding.i.isEnabled = true
                    activity.binding.i.alpha = 1.0f
                }
            }
        // Update visibility of the next button

            if (lastVisibleItemPosition.element == activity.dateList!!.size - 1) {
                activity.binding.k.isEnabled = false
                activity.binding.k.alpha = 0.3f
            } else {
                activity.binding.k.isEnabled = true
                activity.binding.k.alpha = 1.0f
            }


    }

    /**
     * Returns the raw lastAllowedHour string, which may be null. The scroll helpers parse this
     * same value as an Int.
     */
    fun getMaxDays(): String? {
        return lastAllowedHour
    }

}
