/*
 * Lets the user pick an onward and a return date on two calendar views and an hourly time from two
 * horizontal lists, with labels that change between outstation and local hire. onCreate positions
 * the calendars at the saved journey date from AppPreferences and builds one list of 24 hourly
 * labels that both time adapters share. The adapters come either from populateCalendars, when a
 * saved onward date exists for the current mode, or are built here with a start hour derived from
 * the current hour. It then caps both calendars' maximum dates by the advance booking days, wires
 * scroll listeners that enable or dim the arrow buttons, and shows or hides the return section.
 * The order matters: the labels must exist before the adapters are built, and the adapters before
 * the scroll listeners read them.
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.ActivityHireBusCalendarBinding
import com.zensavel.mobile.hireBus.adapter.OnwardTimeAdapter
import com.zensavel.mobile.hireBus.adapter.ReturnTimeAdapter
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.MaterialCalenderDecorator.ActivityDateDecorator
import com.zensavel.mobile.utils.MaterialCalenderDecorator.SelectedDateDecorator
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The activity is the date-selected listener for both calendar views, so one callback receives
 * taps from the onward and the return calendar.
 */
class ABHireBusCalenderActivity : AppCompatActivity(), OnDateSelectedListener {
    private var calendar = Calendar.getInstance()
    private var journeyDateCalendar = Calendar.getInstance()
    private var selectedCalendar = Calendar.getInstance()
    /**
     * These four values are read from the calendar created with the object, before onCreate may
     * replace it, so they describe the moment the activity was constructed and not the saved
     * journey date.
     */
    private val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
    private val currentMonth = calendar.get(Calendar.MONTH)
    private val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
    private val currentMinute = calendar.get(Calendar.MINUTE)
    private val abUtil = AppPreferences.getInstance()
    /**
     * Holds the 24 hourly labels built in onCreate; the same list instance is passed to both time
     * adapters.
     */
    private var dateList: ArrayList<String>? = ArrayList()

    private var returnAdapter: RecyclerView.Adapter<*>? = null
    private var context: Context? = null
    private var onwardTime: String? = null
    private var Hour: String? = null
    private var returnTime: String? = null
    private var toolbar: Toolbar? = null
    private var isReturnCondition = false
    private lateinit var binding: ActivityHireBusCalendarBinding
    private var isDateSelected = false
    private var alertDialog: AlertDialog? = null
    private var returnDay: String? = null
    private var Day: String? = null
    /**
     * These two flags choose a blank or "02" start hour for the adapters and an extra arrow rule
     * in the scroll listeners; onCreate only reads them.
     */
    private var isOnwardDateLater = false
    private var isReturnDateLater = false
    private var isOnward = false
    private var isOutStation = false
    private var isReturnDateSelected = false
    private var isReturnDateEnabled = false
    private var isTimeSelected = false
    private lateinit var onwardRecyclerView: RecyclerView
    private lateinit var returnRecyclerView: RecyclerView
    private var onwardAdapter: RecyclerView.Adapter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHireBusCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = findViewById(R.id.toolbarCalender)
        binding.toolbarTitle.text = "Select Journey Date & Time"
        setSupportActionBar(toolbar)
        binding.backButton.setOnClickListener { view -> onBackClicked(this, view) }
        // With a saved journey date, all three calendars are positioned at it; otherwise they stay
        // at the current time.
        if (abUtil.getSelectedJourneyDate() != null) {
            Day = abUtil.getSelectedJourneyDate()
            selectedCalendar = abUtil.getCalendarFromDate(abUtil.getSelectedJourneyDate(), "yyyy-MM-dd")
            calendar = abUtil.getCalendarFromDate(abUtil.getSelectedJourneyDate(), "yyyy-MM-dd")
            journeyDateCalendar = abUtil.getCalendarFromDate(abUtil.getSelectedJourneyDate(), "yyyy-MM-dd")
        }
        // These fields come from calendar after the possible replacement above, so they are the
        // journey date's fields and feed the maximum-date arithmetic further down.
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        abUtil.putString("currentHour", currentHour.toString())
        // The onward list starts four hours after the current hour, without zero padding, and the
        // return list two hours after that. Example: at 10:25 Hour is "14" and the return adapter
        // gets "16".
        Hour = (currentHour + 4).toString()
        val locale = Locale.US
        // This replaces the saved date assigned above with journeyDateCalendar in yyyy-MM-dd form. journeyDateCalendar
        // is still the saved date when one exists, or today otherwise.
        Day = SimpleDateFormat("yyyy-MM-dd", locale).format(journeyDateCalendar.time)
        abUtil!!.putString("CLANEDAR", "CONSTRUCTOR: ONCREATE")
        // isReturnCondition is still false here, so the selected-date decorator is set up for the
        // onward case.
        binding.onwardCalendarView.addDecorator(SelectedDateDecorator(this, selectedCalendar, isReturnCondition))
        binding.onwardCalendarView.addDecorator(ActivityDateDecorator(this))
        setupCalendar()
        binding.onwardCalendarView.setOnDateChangedListener(this)
        binding.onwardCalendarView.setShowOtherDates(1)
        // Must be assigned before the adapters are built, since each construction casts context to
        // this activity and a null context would make that cast throw.
        context = this
        binding.returnCalendarView.setOnDateChangedListener(this)
        binding.returnCalendarView.setShowOtherDates(1)
        // Missing extras read as false, which selects the local labels and treats the return date
        // as not enabled.
        if (intent != null) {
            isOnward = intent.getBooleanExtra("onward", false)
            isOutStation = intent.getBooleanExtra("isOutStation", false)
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
            // Zero-padding keeps every label in "HH:00" form, and the index of each label equals
            // its hour, which the scroll-to-saved-time code relies on.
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
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so both time lists scroll sideways.
        onwardRecyclerView.layoutManager = LinearLayoutManager(this, 0, false)
        returnRecyclerView.layoutManager = LinearLayoutManager(this, 0, false)
        // When a saved onward date exists for the current mode, adapter setup is left to
        // populateCalendars. Both adapters are later dereferenced with !! in the scroll listeners,
        // so they must be non-null by then.
        if (isOutStation) {
            if (abUtil.getOutstationOnwardDate() != null) {
                populateCalendars()
            } else {
                if (isOnwardDateLater) {
                    // An empty start hour is passed when the onward date is later; otherwise the
                    // start hour is Hour.
                    onwardAdapter = OnwardTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
                } else {
                    onwardAdapter = OnwardTimeAdapter(Hour!!, "", dateList!!, context as ABHireBusCalenderActivity, this)
                }
                if (isReturnDateLater) {
                    // The return list starts at "02" for a later return date, otherwise two hours
                    // after the onward start.
                    returnAdapter = ReturnTimeAdapter("02", "", dateList!!, context as ABHireBusCalenderActivity, this)
                } else {
                    returnAdapter = ReturnTimeAdapter((Hour!!.toInt() + 2).toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
                }
            }
        } else if (abUtil.getLocalOnwardDate() != null) {
            populateCalendars()
        } else {
            if (isOnwardDateLater) {
                onwardAdapter = OnwardTimeAdapter("", "", dateList!!, context as ABHireBusCalenderActivity, this)
            } else {
                onwardAdapter = OnwardTimeAdapter(Hour!!, "", dateList!!, context as ABHireBusCalenderActivity, this)
            }
            if (isReturnDateLater) {
                returnAdapter = ReturnTimeAdapter("02", "", dateList!!, context as ABHireBusCalenderActivity, this)
            } else {
                returnAdapter = ReturnTimeAdapter((Hour!!.toInt() + 2).toString(), "", dateList!!, context as ABHireBusCalenderActivity, this)
            }
        }
        onwardRecyclerView.adapter = onwardAdapter
        returnRecyclerView.adapter = returnAdapter
        // Scroll each time list to the hour of the saved time
        if (isOutStation) {
            if (abUtil.getOutstationOnwardTime() != null) {
                // Takes the text before the first colon as the position, e.g. "14:00" gives "14"
                // and scrolls to index 14, the "14:00" slot; a non-numeric hour makes toInt throw.
                val hour = abUtil.getOutstationOnwardTime()!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                onwardRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())
            }
            if (abUtil.getOutstationReturnTime() != null) {
                val hour = abUtil.getOutstationReturnTime()!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                returnRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())
            }
        } else {
            if (abUtil.getLocalOnwardTime() != null) {
                val hour = abUtil.getLocalOnwardTime()!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                onwardRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())
            }
            if (abUtil.getLocalReturnTime() != null) {
                val hour = abUtil.getLocalReturnTime()!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                returnRecyclerView.layoutManager!!.scrollToPosition(hour.toInt())
            }
        }
        // Both branches cap the onward calendar at day plus the advance booking days and the
        // return calendar 15 days later. Calendar.set is lenient, so overflowing days roll into
        // later months: January 20 with 30 days gives day 50, which becomes February 19, and the
        // return cap is March 6. Only the onward branch overwrites Day, ending with the return
        // cap's date.
        if (isOnward) {
            refreshAllViews()
            calendar.set(year, month, abUtil.getAdvanceBookingDays().toInt() + day)
            binding.onwardCalendarView.state().edit().setMaximumDate(calendar.time).commit()
            val locale1 = Locale.US
            Day = SimpleDateFormat("yyyy-MM-dd", locale1).format(calendar.time)
            calendar.set(year, month, day + abUtil.getAdvanceBookingDays().toInt() + 15)
            binding.returnCalendarView.state().edit().setMaximumDate(calendar.time).commit()
            Day = SimpleDateFormat("yyyy-MM-dd", locale1).format(calendar.time)
        } else {
            refreshUi()
            calendar.set(year, month, abUtil.getAdvanceBookingDays().toInt() + day)
            binding.onwardCalendarView.state().edit().setMaximumDate(calendar.time).commit()
            calendar.set(year, month, day + abUtil.getAdvanceBookingDays().toInt() + 15)
            binding.returnCalendarView.state().edit().setMaximumDate(calendar.time).commit()
        }
        binding.onwardLayout.setOnClickListener { view -> onOnwardClicked(this, view) }
        binding.returnLayout.setOnClickListener { view -> onReturnClicked(this, view) }
        // These holders let the scroll listener and the arrow click handlers share the latest
        // first and last visible positions; both stay 0 until the first onScrolled call.
        val mFirst = Ref.IntRef()
        val mLast = Ref.IntRef()
        // Enables the onward arrows depending on which slots are visible
        onwardRecyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = onwardRecyclerView.layoutManager as LinearLayoutManager
                mLast.element = manager.findLastVisibleItemPosition()
                mFirst.element = manager.findFirstCompletelyVisibleItemPosition()
                // Next is dimmed and disabled once the last visible position equals the adapter's
                // final index.
                if (mLast.element == onwardAdapter!!.itemCount - 1) {
                    binding.onwardNext.isEnabled = false
                    binding.onwardNext.alpha = 0.3f
                } else {
                    binding.onwardNext.isEnabled = true
                    binding.onwardNext.alpha = 1.0f
                }
                // For a date that is not later, Previous is disabled only at position 0. For a
                // later date it is also disabled at getMaxDays() + 1; for example, if getMaxDays()
                // gave "5", positions 0 and 6 disable it. getMaxDays() is dereferenced with !!, so
                // a null result throws here.
                if (!isOnwardDateLater) {
                    if (mFirst.element == 0) {
                        binding.onwardPrevious.isEnabled = false
                        binding.onwardPrevious.alpha = 0.3f
                    } else {
                        binding.onwardPrevious.isEnabled = true
                        binding.onwardPrevious.alpha = 1.0f
                    }
                } else {
                    if (mFirst.element != 0 && mFirst.element != getMaxDays()!!.toInt() + 1) {
                        binding.onwardPrevious.isEnabled = true
                        binding.onwardPrevious.alpha = 1.0f
                        // Returning early skips the disabling lines below, which would otherwise
                        // run for every position.
                        return
                    }
                    binding.onwardPrevious.isEnabled = false
                    binding.onwardPrevious.alpha = 0.3f
                }
            }
        })
        // The back handler receives first then last, while the forward handler receives last then
        // first, so the helpers depend on this argument order.
        binding.onwardPrevious.setOnClickListener { view -> scrollOnwardBack(this, mFirst, mLast, view) }
        binding.onwardNext.setOnClickListener { view -> scrollOnwardForward(this, mLast, mFirst, view) }
        val first = Ref.IntRef()
        val last = Ref.IntRef()
        // Enables the return arrows depending on which slots are visible
        returnRecyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = returnRecyclerView.layoutManager as LinearLayoutManager
                last.element = manager.findLastVisibleItemPosition()
                first.element = manager.findFirstCompletelyVisibleItemPosition()
                if (last.element == returnAdapter!!.itemCount - 1) {
                    binding.returnNext.isEnabled = false
                    binding.returnNext.alpha = 0.3f
                } else {
                    binding.returnNext.isEnabled = true
                    binding.returnNext.alpha = 1.0f
                }
                // Same rule as the onward Previous arrow, driven by isReturnDateLater instead.
                if (!isReturnDateLater) {
                    if (first.element == 0) {
                        binding.returnPrevious.isEnabled = false
                        binding.returnPrevious.alpha = 0.3f
                    } else {
                        binding.returnPrevious.isEnabled = true
                        binding.returnPrevious.alpha = 1.0f
                    }
                } else {
                    if (first.element != 0 && first.element != getMaxDays()!!.toInt() + 1) {
                        binding.returnPrevious.isEnabled = true
                        binding.returnPrevious.alpha = 1.0f
                        return
                    }
                    binding.returnPrevious.isEnabled = false
                    binding.returnPrevious.alpha = 0.3f
                }
            }
        })
        binding.returnPrevious.setOnClickListener { view -> scrollReturnBack(this, first, last, view) }
        binding.returnNext.setOnClickListener { view -> scrollReturnForward(this, last, first, view) }
        // The return section is hidden only in outstation mode when the stored return status
        // equals "0", ignoring case; local hire always shows it.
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
        binding.confirmButton.typeface = abUtil.getAppTypeface()
        // The confirm handler is attached last, after the adapters, calendars and section
        // visibility are in place.
        binding.confirmButton.setOnClickListener { view -> onConfirmClicked(this, view) }
    }
}
