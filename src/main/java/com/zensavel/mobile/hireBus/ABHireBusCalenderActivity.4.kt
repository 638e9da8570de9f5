/*
 * Builds the list of return hours for a bus hire booking screen. setupDateAdapter first checks
 * which of onwardDate and returnDate are set. It then compares a date with either the other date
 * or a server date, and looks at fromTime, returnSelectedTime and the hour fields. From these it
 * picks a start string and a selected base hour for a new ReturnTimeAdapter, which it attaches to
 * returnRecyclerView. Other parts of the activity must fill these fields before the call.
 * isAfterCutoff is both written and read in setupDateAdapter, so its value carries over from one
 * call to the next, and some branches also clear returnSelectedTime and returnBaseHour.
 */
package com.zensavel.mobile.hireBus

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.hireBus.adapter.ReturnTimeAdapter
import com.zensavel.mobile.utils.AppPreferences
import com.prolificinteractive.materialcalendarview.m
import java.util.ArrayList
import java.util.Calendar

/**
 * The activity also implements m, and passes itself as the last argument of every
 * ReturnTimeAdapter, next to the same object cast from context.
 */
class ABHireBusCalenderActivity : AppCompatActivity(), m {
    /**
     * Holds the activity itself, so every `context as ABHireBusCalenderActivity` cast below
     * succeeds. Pointing this at any other Context would make those casts throw
     * ClassCastException.
     */
    private var context: Context? = this
    private lateinit var returnRecyclerView: RecyclerView
    /**
     * Holds the adapter built by the most recent branch of setupDateAdapter. Each call replaces it
     * with a new instance rather than updating the old one.
     */
    private var returnAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Read once, when the activity object is constructed, so these values are not refreshed while
     * the screen stays open.
     */
    private val currentHour = calendar[Calendar.HOUR_OF_DAY]
    private val currentMinute = calendar[Calendar.MINUTE]
    private val prefs = AppPreferences.getInstance()

    private var isDeparture = false
    /**
     * Passed through `!!` to every adapter, so it must stay non-null. A null here makes any branch
     * that builds an adapter throw.
     */
    private var dateList: ArrayList<String>? = ArrayList()
    /**
     * Fallback for serverDate in the single-date cases, used whenever prefs.selectedServerDate is
     * null.
     */
    private var currentDate: String? = AppPreferences.getInstance().todayDate
    private var onwardDate: String? = null
    private var returnDate: String? = null
    /**
     * Parsed with toInt in every branch where fromTime is non-null, and in no branch where
     * fromTime is null. It must therefore be a numeric string whenever fromTime is set.
     */
    private var selectedOnwardHour: String? = null
    private var fromTime: String? = null
    private var returnSelectedTime: String? = null
    /**
     * Read only in branches where returnSelectedTime is non-null. There it is both passed to the
     * adapter and used directly as the scroll position, so it must be numeric whenever it is read.
     */
    private var returnBaseHour: String? = null
    /**
     * Consulted only when fromTime and returnSelectedTime are both null and the date comparison
     * returns true.
     */
    private var isHireTillEnabled = false
    /**
     * Parsed and raised by two when hire-till is on and isAfterCutoff is false. For example, "10"
     * becomes the start "12".
     */
    private var lastAllowedHour: String? = null
    /**
     * Set to true only when the onward hour is 21 or more on an on-or-after path. Most other
     * branches reset it to false. The hire-till paths read it to choose an empty start, so its
     * value depends on which branch the previous call took.
     */
    private var isAfterCutoff = false

    // Picks the return-time adapter and its scroll position from the onward and return dates
    // and the selected hours.
    private fun setupDateAdapter() {
        // Splits into four cases by which dates are set. When both are null, nothing is rebuilt,
        // and the previous adapter and fields stay as they were.
        if (onwardDate != null && returnDate != null) {
            // A true result takes the first block. A false result takes the else block, which also
            // uses a day count between the two dates.
            val isIncreasingDate = isDateOnOrAfter(returnDate!!, onwardDate!!)
            if (isIncreasingDate) {
                if (fromTime != null && returnSelectedTime != null) {
                    // Hours of 21 or more take the start from getHourOffset, and lower hours add
                    // two. For example, "19" gives "21". The +2 path therefore never builds more
                    // than "22", from "20".
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        isAfterCutoff = true
                        val time = getHourOffset(selectedOnwardHour!!)
                        // A saved base hour above 2 is kept and scrolled to. For example, "5" is
                        // passed on and scrolls to position 5. A value of 2 or less takes the else
                        // branch, which clears the selection.
                        if (returnBaseHour!!.toInt() > 2) {
                            returnAdapter = ReturnTimeAdapter(time.toString(), returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                            // Uses the parsed hour number directly as the list position.
                            // layoutManager must already be set on returnRecyclerView, or `!!`
                            // throws.
                            returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                        } else {
                            returnAdapter = ReturnTimeAdapter(time.toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                            returnRecyclerView.adapter = returnAdapter
                            // Cleared after the adapter is built with an empty base. The next call
                            // therefore goes through a branch where returnSelectedTime is null.
                            returnSelectedTime = null
                            returnBaseHour = null
                        }
                    } else {
                        isAfterCutoff = false
                        // Example: an onward hour of "18" gives the start "20". The saved base
                        // hour is kept and scrolled to.
                        val before = (selectedOnwardHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(before, returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                        returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    if (isHireTillEnabled) {
                        if (isAfterCutoff) {
                            returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        } else {
                            // Hire-till with no cutoff starts two hours after lastAllowedHour, so
                            // that field must be numeric here.
                            val before = (lastAllowedHour!!.toInt() + 2).toString()
                            returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        }
                        returnRecyclerView.adapter = returnAdapter
                    } else {
                        isAfterCutoff = false
                        // Without hire-till, the list starts from the fixed value "2".
                        returnAdapter = ReturnTimeAdapter("2", "", dateList!!, context as ABHireBusCalenderActivity, this)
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
                // The flag is cleared here, so a later hire-till call will use lastAllowedHour
                // unless another branch sets the flag again.
                isAfterCutoff = false
                // Only an exact 1L changes the result below. Any other count, including zero or a
                // negative one, takes the empty-start paths.
                val daysBetween = prefs.daysBetweenDates(onwardDate, returnDate)
                if (fromTime != null && returnSelectedTime != null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        val time = getHourOffset(selectedOnwardHour!!)
                        if (returnBaseHour!!.toInt() > 2) {
                            // With a count of one, the getHourOffset start is used. Any other
                            // count keeps the base hour but passes an empty start.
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
                            // Base hour of 2 or less: with a count of one, the selection is
                            // cleared, as in the on-or-after case. Otherwise the adapter gets two
                            // empty strings, and both fields keep their values.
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
                        // An onward hour below 21 passes no start here, but still keeps and
                        // scrolls to the saved base hour.
                        returnAdapter = ReturnTimeAdapter("", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                        returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    // With no times chosen, both strings are empty in this branch.
                    returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                } else if (fromTime == null && returnSelectedTime != null) {
                    // Keeps the saved return selection with an empty start, and scrolls to it.
                    returnAdapter = ReturnTimeAdapter("", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                    returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                } else if (fromTime != null && returnSelectedTime == null) {
                    // Only the onward time is set. An hour of 21 or more uses getHourOffset when
                    // the count is one, and every other combination gets an empty start.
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
            // Prefers the stored server date. If that is null, it uses the date captured at
            // construction.
            val serverDate: String = if (prefs.selectedServerDate != null) prefs.selectedServerDate else currentDate.toString()
            // The onward date is the first argument and the server date the second. The same
            // branch structure then follows as in the two-date case.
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
                        isAfterCutoff = false
                        val before = (selectedOnwardHour!!.toInt() + 2).toString()
                        // Unlike the two-date case, this branch passes an empty base even though
                        // returnSelectedTime is non-null. It does not scroll, and it leaves
                        // returnSelectedTime and returnBaseHour unchanged.
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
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
                isAfterCutoff = false
                // The count is taken from the server date to the onward date, in that argument
                // order, and compared only with 1L below.
                val daysBetween = prefs.daysBetweenDates(serverDate, onwardDate)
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
                        // An onward hour below 21 with a saved return selection gives two empty
                        // strings and no scroll.
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    // With no times chosen, this branch still starts from "2", unlike the empty
                    // start of the two-date else branch.
                    returnAdapter = ReturnTimeAdapter("2", "", dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                } else if (fromTime == null && returnSelectedTime != null) {
                    returnAdapter = ReturnTimeAdapter("2", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                    returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                } else if (fromTime != null && returnSelectedTime == null) {
                    // An hour of 21 or more uses getHourOffset whatever the count. A lower hour
                    // gets the +2 start only when the count is exactly one.
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        val before = getHourOffset(selectedOnwardHour!!).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    } else {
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
            val serverDate: String = if (prefs.selectedServerDate != null) prefs.selectedServerDate else currentDate.toString()
            // The return date is compared with the server date, which is chosen the same way as in
            // the onward-only case.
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
                        // Example: "20" gives "22". The base is passed as empty, and no scroll
                        // takes place.
                        val before = (selectedOnwardHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    // Without hire-till, this path uses the fixed start "2", as in the other two
                    // date cases. With hire-till, lastAllowedHour must be numeric whenever
                    // isAfterCutoff is false.
                    if (!isHireTillEnabled) {
                        returnAdapter = ReturnTimeAdapter("2", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    } else if (isAfterCutoff) {
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    } else {
                        val before = (lastAllowedHour!!.toInt() + 2).toString()
                        returnAdapter = ReturnTimeAdapter(before, "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                    // Runs after the flag has been read above, so each pass through this branch
                    // clears it and the next pass will not take the cutoff path again.
                    isAfterCutoff = false
                } else if (fromTime == null && returnSelectedTime != null) {
                    isAfterCutoff = false
                    val before = "2"
                    // The saved base hour is passed with the fixed start "2" and scrolled to, as
                    // in the other date cases.
                    returnAdapter = ReturnTimeAdapter(before, returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                    returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                } else if (fromTime != null && returnSelectedTime == null) {
                    // On the on-or-after path, an hour of 21 or more sets the flag and uses
                    // getHourOffset, and a lower hour clears it and adds two.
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
                // The flag is cleared before the count-based branches, none of which sets it
                // again.
                isAfterCutoff = false
                // daysBetween here is taken between the server date and returnDate. It is compared
                // only against 1L below.
                val daysBetween = prefs.daysBetweenDates(serverDate, returnDate)
                if (fromTime != null && returnSelectedTime != null) {
                    if (selectedOnwardHour!!.toInt() >= 21) {
                        val time = getHourOffset(selectedOnwardHour!!)
                        // Same split as the other else blocks: a base above 2 keeps its selection
                        // and scroll, and the count decides whether the getHourOffset start is
                        // used.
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
                            // With a count of one, the selection is cleared after the adapter is
                            // built. Any other count leaves it in place, with two empty strings.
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
                        // An hour below 21 with a saved selection passes two empty strings and
                        // does not scroll.
                        returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                        returnRecyclerView.adapter = returnAdapter
                    }
                } else if (fromTime == null && returnSelectedTime == null) {
                    // With no times chosen on this path, the adapter gets an empty start and no
                    // base.
                    returnAdapter = ReturnTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                } else if (fromTime == null && returnSelectedTime != null) {
                    // A return selection without an onward time keeps its base with an empty
                    // start, and scrolls to it.
                    returnAdapter = ReturnTimeAdapter("", returnBaseHour!!, dateList!!, context as ABHireBusCalenderActivity, this)
                    returnRecyclerView.adapter = returnAdapter
                    returnRecyclerView.layoutManager!!.scrollToPosition(returnBaseHour!!.toInt())
                } else if (fromTime != null && returnSelectedTime == null) {
                    // For an hour of 21 or more, a count of exactly one gives the getHourOffset
                    // start. Any other count gives an empty start.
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
                        // For a lower hour, only a count of one gives the +2 start. For example,
                        // "15" becomes "17", and every other count passes an empty start.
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
}
