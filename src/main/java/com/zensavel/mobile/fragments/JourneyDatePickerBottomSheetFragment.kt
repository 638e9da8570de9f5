/*
 * Shows a bottom sheet with a horizontally paged strip of travel dates, running from the server
 * date (or the device date) up to a number of future booking days, plus a banner pager and a
 * header showing a status message and the source and destination names. newInstance must run
 * first, because it fills the companion's shared search data. onCreateView then reads that data
 * while it sets up the view model observers, the activity-result launcher, the date list and the
 * strip. A tap on a cell and a date returned from the calendar activity both update the journey
 * date and the isSelected flags in dateDataList, and cell styling follows those flags. The strip
 * pages five cells at a time, snapping on release and moving one page per fling, and the month and
 * year header follows the selected date or the first visible date.
 */
package com.zensavel.mobile.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.zensavel.mobile.adapter.BannerPagerAdapter2
import com.zensavel.mobile.databinding.IncludeJourneyDatePickerBottomsheetBinding
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.viewmodels.JourneyDatePickerBottomSheetViewModel
import com.zensavel.mobile.viewmodels.JourneyDatePickerBottomSheetViewModelFactory
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class JourneyDatePickerBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Receives abSearchDataMain with the chosen date when the second-picker flag turns true. It
     * must be set through setJourneyDatePickerListener before that happens, or the lateinit access
     * throws.
     */
    lateinit var eventListener: JourneyDatePickerListener
    private var initialDate: String? = null
    /**
     * Calendar that updateCalendarFields reads. onCreateView seeds it from the server date, or
     * from the device clock when there is none.
     */
    private var selectedCalendar: Calendar? = null
    private var dateFormat: SimpleDateFormat? = null
    private var isoDate: String? = null
    private var timeText: String? = null
    private var displayDate: String? = null
    /**
     * yearValue, monthValue and dayValue, along with timeText, displayDate and shortYear, are
     * derived from selectedCalendar by updateCalendarFields.
     */
    private var yearValue = 0
    private var monthValue = 0
    private var dayValue = 0
    private var shortYear: String? = null
    /**
     * First day of the strip as "yyyy-MM-dd". setupDateStrip sets it from the server date or today
     * before building dateDataList.
     */
    private var selectedDateIso: String? = null
    /**
     * Last day of the strip, inclusive, also as "yyyy-MM-dd".
     */
    private var endDate: String? = null
    /**
     * One model per strip day, in the same order as the cells in dateContainer. The code maps cell
     * index i to dateDataList[i], so the two must stay aligned.
     */
    private var dateDataList: ArrayList<DateDataModel>? = null
    /**
     * The paging strip. Its setter is private, and setupDateStrip creates a new one each time it
     * runs.
     */
    var scrollView: ScrollCalendarView? = null
        private set
    /**
     * Measured width of dateLayout in pixels. It is known only after the first layout pass, and
     * one fifth of it becomes the cell width.
     */
    private var viewWidth = 0
    private var filteredDates: ArrayList<DateDataModel>? = null
    /**
     * Models whose date text is at least partly on screen, rebuilt on every scroll change.
     */
    var visibleDates: ArrayList<DateDataModel>? = null
    /**
     * Horizontal row holding one cell per date. It is replaced each time the strip cells are
     * rebuilt.
     */
    var dateContainer: LinearLayout? = null
    /**
     * When set to a date present in dateDataList, the next scroll change restyles the cell five
     * from the end as unselected and clears this field.
     */
    var pendingScrollDate: String? = null
    var gestureDetector: GestureDetector? = null
    /**
     * Cell width in pixels. A page is five cells, so itemWidth * 5 is the paging step.
     */
    private var itemWidth = 0
    /**
     * Index of the page of five dates that the strip was last snapped or flung to. The release
     * snap, flings and highlightSelectedDate all write it.
     */
    private var currentPage = 0
    /**
     * Height in pixels of the date circles; set in onCreateView.
     */
    private var cellHeight = 0f


    private var sourceId: String? = null
    private var destinationId: String? = null

    /**
     * Launcher for the calendar activity. It is registered in setupHeader, and the first-picker
     * observer uses it through a safe call.
     */
    var resultLauncher: ActivityResultLauncher<Intent>? = null
        private set

    lateinit var dataBinding: IncludeJourneyDatePickerBottomsheetBinding
    lateinit var journeyDatePickerViewModel: JourneyDatePickerBottomSheetViewModel

    /**
     * State shared by every instance, written by newInstance and read during the fragment's setup.
     * A second newInstance call overwrites it for any sheet already showing.
     */
    companion object {
        lateinit var statusMsg: String
        lateinit var abSearchDataMain: ABSearchData
        lateinit var abSearchData: ABSearchData

        /**
         * Set to true when the view is created.
         */
        var isOpen = false

        /**
         * Whether the one-page date picker was chosen in this sheet; the search screen clears it
         * before a new search opens.
         */
        var isOnePagerSelected = false

        /**
         * Stores the status message and search data in the companion and returns a fragment with
         * no arguments. abSearchDataMain keeps a reference to the caller's own object.
         * abSearchData is a new object holding copies of the ids, names and journey date, so
         * changes to it do not reach the caller until the second picker copies jDate across. With
         * null data, abSearchDataMain keeps any earlier value or stays uninitialised, and in that
         * case setupHeader throws.
         */
        fun newInstance(statusMsg: String, abSearchData: ABSearchData?): JourneyDatePickerBottomSheetFragment {
            this.statusMsg = statusMsg

            if (abSearchData != null) this.abSearchDataMain = abSearchData

            this.abSearchData = ABSearchData()

            if (abSearchData != null) {
                this.abSearchData.sourceId = abSearchData.sourceId
                this.abSearchData.destinationId = abSearchData.destinationId
                this.abSearchData.sourceName = abSearchData.sourceName
                this.abSearchData.destinationName = abSearchData.destinationName
                this.abSearchData.jDate = abSearchData.jDate

                // The journey date in preferences is what markSelectedDate and the cells use to
                // preselect a day.
                AppPreferences.getInstance().setJourneyDate(abSearchData.jDate)
            }

            return JourneyDatePickerBottomSheetFragment()
        }
    }


    /**
     * Gives a cell's circle container the white circle background and the fixed cellHeight. The
     * drawable is set only while the fragment is attached; the catch falls back to the resources'
     * getDrawable. The container's layout params must be LinearLayout.LayoutParams, or the cast
     * throws.
     */
    private fun applyWhiteCircle(ll_dateLayout: LinearLayout) {
        try {
            if (activity != null && isAdded) {
                ll_dateLayout.background =ContextCompat.getDrawable(activity!!, R.drawable.circle_shape_textview_white)
            }

        } catch (e: Exception) {
            ll_dateLayout.background = activity!!.resources.getDrawable(R.drawable.circle_shape_textview_white)
        }
        val layoutParams = ll_dateLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height =cellHeight.toInt()
        ll_dateLayout.layoutParams = layoutParams
    }

    private fun observeViewModel() {
        if (activity != null) {
            val firstPicker = journeyDatePickerViewModel.getFirstPickerVisible()

            // A true first-picker flag opens the calendar activity. It tags both the request and
            // preferences as an onward selection, so handleSelectedDate later takes its onward
            // branch. A false value does nothing.
            val firstPickerVisibleObserver = { visible: Boolean ->
                if (visible) {
                    val intent = Intent(activity, ABCalenderActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(
                        resources.getString(R.string.source_of_selection),
                        resources.getString(R.string.from_onward_journy)
                    )
                    intent.putExtras(bundle)
                    AppPreferences.getInstance().sourceOfSelection =resources.getString(R.string.from_onward_journy)
                    resultLauncher?.launch(intent)
                }
            }
            firstPicker.observe(this, JourneyFunctionObserver(firstPickerVisibleObserver))


            val secondPicker = journeyDatePickerViewModel.getSecondPickerVisible()

            // A true second-picker flag copies the sheet's date into the caller's search data and
            // hands that object to eventListener.
            val secondPickerVisibleObserver = { visible: Boolean ->
                if (visible) {
                    abSearchDataMain.jDate = abSearchData.jDate
                    eventListener.onSearchDataReady(abSearchDataMain)
                }
            }
            secondPicker.observe(this, JourneyFunctionObserver(secondPickerVisibleObserver))
        }
    }

    /**
     * Configures the banner pager to cycle automatically, builds two identical banner entries and
     * binds them, using the tab layout as the page indicator. activity must be non-null here,
     * because the adapter takes activity!!.
     */
    private fun setupBannerPager() {
        dataBinding.bannerPager.setInterval(2000)
        dataBinding.bannerPager.setCycle(true)
        dataBinding.bannerPager.setBorderAnimation(true)
        dataBinding.bannerPager.setSwipeScrollDurationFactor(2.0)

        val banners = ArrayList<ABNotification>()
        banners.add(
            ABNotification(
                "nature",
                "",
                "",
                "https://img.freepik.com/free-photo/beautiful-scenery-summit-mount-everest-covered-with-snow-white-clouds_181624-21317.jpg?w=1800&t=st=1665733002~exp=1665733602~hmac=0a2daa962aed95c3d2dde4c21b40117a0d7c46ef1a05e62f5242bc46eda59547",
                "",
                "",
                "",
                "",
                "",
                "",
            )
        )
        banners.add(
            ABNotification(
                "nature",
                "",
                "",
                "https://img.freepik.com/free-photo/beautiful-scenery-summit-mount-everest-covered-with-snow-white-clouds_181624-21317.jpg?w=1800&t=st=1665733002~exp=1665733602~hmac=0a2daa962aed95c3d2dde4c21b40117a0d7c46ef1a05e62f5242bc46eda59547",
                "",
                "",
                "",
                "",
                "",
                "",
            )
        )

        dataBinding.bannerPager.adapter =
            BannerPagerAdapter2("0", activity!!, banners, "bus_homepage")
        dataBinding.tabLayout.setupWithViewPager(dataBinding.bannerPager, true)
        dataBinding.bannerPager.addOnPageChangeListener(EmptyPageChangeListener())

    }

    /**
     * Registers the calendar result callback and fills the header: statusMsg goes in cancelText,
     * the source name in confirmText and the destination name in doneText. Registration happens
     * during onCreateView, before the fragment is started, which the Activity Result API requires.
     */
    private fun setupHeader() {
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleActivityResult(
                    result
                )
            }

        dataBinding.cancelText.text = statusMsg
        dataBinding.confirmText.text = abSearchDataMain.sourceName
        dataBinding.doneText.text = abSearchDataMain.destinationName
    }


    /**
     * Acts only when the calendar activity returns an intent. The date itself is read from the
     * preference journey date, not from that intent, and is passed to handleSelectedDate.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.data != null) {
            val bundle = Bundle()
            bundle.putString(getString(R.string.fromOnwardCalendar), getString(R.string.fromOnwardCalendar))
            handleSelectedDate(AppPreferences.getInstance().jDate)
        }
    }

    /**
     * Derives the text fields from selectedCalendar; nothing changes when it is null. For 5 March
     * 2024 at 14:07:09 it gives monthValue 3 (Calendar.MONTH counts from 0), displayDate
     * "5-3-2024", timeText "14:7:9" with no padding, shortYear "24" and selectedDateIso
     * "2024-03-05".
     */
    private fun updateCalendarFields() {
        if (selectedCalendar != null) {
            yearValue = selectedCalendar!![Calendar.YEAR]
            monthValue = selectedCalendar!![Calendar.MONTH] + 1
            dayValue = selectedCalendar!![Calendar.DATE]
            timeText = selectedCalendar!![Calendar.HOUR_OF_DAY]
                .toString() + ":" + selectedCalendar!![Calendar.MINUTE] + ":" + selectedCalendar!![Calendar.SECOND]
            displayDate = dayValue.toString() + "-" + monthValue + "-" + yearValue
            dateFormat = SimpleDateFormat("yy", Locale.US)
            shortYear = dateFormat!!.format(selectedCalendar!!.time)
            try {
                // The unpadded string is replaced by the formatted, zero-padded value two lines
                // below.
                selectedDateIso = "$yearValue-$monthValue-$dayValue"
                dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                selectedDateIso = dateFormat!!.format(selectedCalendar!!.time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Compares a "yyyy-MM-dd" string against each model's mmddyyyy, ignoring case. It returns
     * false while the list has not been built yet.
     */
    private fun isDateAvailable(selectedDate: String): Boolean {
        val dates = dateDataList ?: return false
        for (date in dates) {
            if (selectedDate.equals(date.mmddyyyy, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Restyles every cell. The cell whose date tag matches selectedDate gets the filled circle and
     * accent colour, and every other cell gets the white circle and secondary colour. Cell index i
     * is used as the index into dateDataList, so the flags follow cell order. A date outside the
     * strip leaves every cell unselected.
     */
    private fun highlightSelectedDate(selectedDate: String) {
        val dateContainers = dateContainer
        dateContainers?.let {
            val childCount = it.childCount

            for (i in 0 until childCount) {
                val rowLayout = it.getChildAt(i)
                val visibleRect = Rect()
                scrollView!!.getHitRect(visibleRect)

                val dateText = rowLayout.findViewById<TextView>(R.id.tv_date)
                val llDateLayout = rowLayout.findViewById<LinearLayout>(R.id.tv_dateLayout)

                if (dateText.getTag().toString().equals(selectedDate, ignoreCase = true)) {
                    dateDataList!![i].isSelected = true

                    val monthName = dateDataList!![i].monthName
                    dateDataList!![i].year


                    val location = IntArray(2)
                    dateText.getLocationOnScreen(location)

                    // Scrolls by the cell's screen x minus a quarter cell and 16 px, which brings
                    // it near the left edge. currentPage becomes the page of five that holds it,
                    // so index 12 gives page 2.
                    scrollView!!.smoothScrollBy(location[0] - (itemWidth / 4 + 16), 0)
                    currentPage = i/5

                    try {
                        if (activity != null && isAdded) {
                            llDateLayout.background =ContextCompat.getDrawable(activity!!, R.drawable.circle_shape_textview)
                        }

                    } catch (e: Exception) {
                        llDateLayout.background = activity!!.resources.getDrawable(R.drawable.circle_shape_textview)
                    }

                    dateText.setTextColor(activity!!.resources.getColor(R.color.colorAccent))

                    val layoutParams =llDateLayout.layoutParams as LinearLayout.LayoutParams
                    layoutParams.height = cellHeight.toInt()
                    llDateLayout.layoutParams = layoutParams
                    // Runs after the flag is set, so the header shows the month and year of the
                    // newly selected date.
                    updateMonthHeader(dateDataList!!)

                    AppPreferences.getInstance().trackEvent(ABMainFragment.TAG, "MonthOnSelected: $monthName")

                } else {
                    dateDataList!![i].isSelected = false
                    llDateLayout.background = null
                    dateText.setTextColor(activity!!.resources.getColor(R.color.colorFillSecondary))
                    val layoutParams = llDateLayout.layoutParams as LinearLayout.LayoutParams
                    // applyWhiteCircle below sets the height back to cellHeight, so unselected
                    // cells end up with a white circle of the same height.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    llDateLayout.layoutParams = layoutParams
                    applyWhiteCircle(llDateLayout)
                }
            }
        }
    }



    /**
     * Writes the month (upper-cased) and year of the first selected entry. While scanning
     * unselected entries it writes entry 0, so with no selection the header shows entry 0, and an
     * empty list writes nothing. For example, if entries 0 to 2 are unselected and entry 3 is
     * selected, entry 0 is written three times and entry 3 last.
     */
    private fun updateMonthHeader(dateData: ArrayList<DateDataModel>) {
        for (i in dateData.indices) {
            if (!dateData[i].isSelected) {
                dataBinding.monthText.text =dateData[0].monthName.uppercase(
                    Locale.getDefault()
                )
                dataBinding.yearText.text = dateData[0].year.toString() + ""

                continue
            }
            dataBinding.monthText.text = dateData[i].monthName.uppercase(
                Locale.getDefault())
            dataBinding.yearText.text = dateData[i].year.toString() + ""

            break
        }
    }

    fun setJourneyDatePickerListener(listener: JourneyDatePickerListener) {
        this.eventListener = listener
    }

    /**
     * Refreshes the derived fields from selectedCalendar. Then, only when initialDate is set, it
     * rebuilds selectedCalendar by parsing isoDate and displayDate with timeText. Any parse error
     * is printed and leaves the calendar as it was last set.
     */
    fun initCalendarFromDate() {
        updateCalendarFields()
        if (initialDate != null) {
            try {
                selectedCalendar = if (AppPreferences.getInstance().serverDate != null) {
                    AppPreferences.getInstance().parseCalendar(
                        AppPreferences.getInstance().serverDate, "yyyy-MM-dd"
                    )
                } else {
                    Calendar.getInstance()
                }
                dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                selectedCalendar?.time = dateFormat!!.parse("$isoDate $timeText")
                dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
                dateFormat!!.parse(dateFormat!!.format(selectedCalendar?.time))
                selectedCalendar?.time = dateFormat?.parse("$displayDate $timeText")
                dateFormat?.let { it.parse(it.format(selectedCalendar?.time)) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the strip: computes the last bookable day, builds dateDataList from the first day to
     * that day, and creates the scroll view. Cells need a width, so they are built in a one-shot
     * global layout listener that fires once dateLayout has been measured. The view is added right
     * after the listener is registered.
     */
    fun setupDateStrip() {
        val threeYearsLater = if (AppPreferences.getInstance().serverDate != null) {
            AppPreferences.getInstance().parseCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
        } else {
            Calendar.getInstance()
        }

        val day = threeYearsLater[Calendar.DAY_OF_MONTH]
        val month = threeYearsLater[Calendar.MONTH]
        val year = threeYearsLater[Calendar.YEAR]

        val executionDaysInterval = AppPreferences.getInstance().getFutureBookingDays()

        // Calendar is lenient here, so a day past the month's end rolls over. For example, 25
        // March 2024 plus 30 days is day 55 of March, which becomes 24 April 2024.
        threeYearsLater[year, month] = day + executionDaysInterval.toInt()

        val currentTime = System.currentTimeMillis()
        AppPreferences.getInstance().trackEvent("currentTimeHome", currentTime.toString() + "")


        val endDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        endDate = endDateFormat.format(threeYearsLater.time)

        val today = if (AppPreferences.getInstance().serverDate != null) {
            AppPreferences.getInstance().parseCalendar(
                AppPreferences.getInstance().serverDate, "yyyy-MM-dd"
            )
        } else {
            Calendar.getInstance()
        }
        val date = today.time
        val selectedDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // The server date string is used as it is, so it must already be in "yyyy-MM-dd" form for
        // buildDateList to parse it.
        if (AppPreferences.getInstance().serverDate != null) {
            selectedDateIso = AppPreferences.getInstance().serverDate

        }else{
            selectedDateIso = selectedDateFormat.format(date)
        }
        dateDataList = buildDateList(
           selectedDateIso,
                endDate
        )

        scrollView = ScrollCalendarView(activity)

        val viewTreeObserver: ViewTreeObserver = dataBinding.dateLayout.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the cells are not rebuilt on every
                    // later layout pass.
                    dataBinding.dateLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    viewWidth = dataBinding.dateLayout.width
                    AppPreferences.getInstance().trackEvent("calendarOnwardJourneyWidth", viewWidth.toString() + "")
                    val dates = dateDataList
                    if (dates != null) {
                        // markSelectedDate must run before the cells are built, because it sets
                        // Constants.unselectedValue, which the cells read to pick the preselected
                        // one.
                        markSelectedDate()
                        scrollView?.setHorizontalScrollChildItems(dates)
                    }
                    // filteredDates starts at the stored journey date when there is one, and at
                    // the strip's first day otherwise.
                    if (AppPreferences.getInstance().jDate == null || (AppPreferences.getInstance().jDate.length <= 0)) {
                        filteredDates = buildDateList(selectedDateIso, endDate)
                    } else {
                        filteredDates = buildDateList(AppPreferences.getInstance().jDate, endDate)
                    }

                    scrollView?.invalidate()

                    // This runs after the cells are built, so the header ends on the first day of
                    // the strip and overwrites what cell building wrote.
                    if (dateDataList != null && dateDataList!!.isNotEmpty()) {

                        dataBinding.monthText.text =dateDataList?.get(0)?.monthName?.uppercase(
                            Locale.getDefault()) ?: ""

                        dataBinding.yearText.text = dateDataList?.get(0)?.year.toString() + ""

                    }
                }
            })
        }
        dataBinding.dateLayout.addView(scrollView)
        if (filteredDates != null && filteredDates!!.isNotEmpty()) {
            dataBinding.monthText.text =dateDataList?.get(0)?.monthName?.uppercase(
                Locale.getDefault()) ?: ""
            dataBinding.monthText.text =dateDataList?.get(0)?.year.toString() + ""
        }
    }

    /**
     * This builds one entry per day from startDate to endDate inclusive, stepping one calendar
     * day at a time. For example, "2024-03-01" to "2024-03-03" gives three entries. Any parse failure,
     * including a null argument, yields an empty or partial list.
     */
    fun buildDateList(startDate: String?, endDate: String?): ArrayList<DateDataModel> {
        val filteredDates = ArrayList<DateDataModel>()
        try {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val parsedStartDate: Date = format.parse(startDate)
            val parsedEndDate: Date = format.parse(endDate)
            val startMillis = parsedStartDate.time
            val endMillis = parsedEndDate.time
            var currentMillis = startMillis
            // Each pass adds one day, and the loop ends once the next day's start passes
            // endMillis. A start equal to the end gives one entry; a start after the end gives
            // none.
            while (currentMillis <= endMillis) {

                val model = DateDataModel()

                // The calendar is only needed as an instance; its time is replaced by
                // currentMillis on the next line.
                val cal = if (AppPreferences.getInstance().serverDate != null) {
                    AppPreferences.getInstance().parseCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
                } else {
                    Calendar.getInstance()
                }

                cal.time = Date(currentMillis)
                // The day, month and year texts come from android.text.format.DateFormat in the
                // device's default locale and time zone. The numeric fields come from the
                // calendar.
                val day = android.text.format.DateFormat.format("EEEE", Date(currentMillis)) as String // Thursday
                val monthString = android.text.format.DateFormat.format("MMM", Date(currentMillis)) as String
                val monthNumber = android.text.format.DateFormat.format("MM", Date(currentMillis)) as String
                val yearString = android.text.format.DateFormat.format("yyyy", Date(currentMillis)) as String
                val dayOfMonth = android.text.format.DateFormat.format("dd", Date(currentMillis)) as String

                model.setDate(cal[Calendar.DATE])
                model.setDay(day)
                model.setMonthName(monthString)
                model.setMonth(cal[Calendar.MONTH] + 1)
                model.setYear(cal[Calendar.YEAR])

                // mmddyyyy gets a zero-padded "yyyy-MM-dd" string, the same shape as the
                // preference journey date and the cell tags.
                val strDate = yearString +
                        "-" + (monthNumber) +
                        "-" + (dayOfMonth)

                model.setMmddyyyy(strDate)
                filteredDates.add(model)
                // Stepping by one calendar day, rather than a fixed number of milliseconds, keeps
                // each step at local midnight across daylight-saving changes.
                cal.add(Calendar.DAY_OF_MONTH, 1)
                currentMillis = cal.timeInMillis
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filteredDates
    }

    /**
     * This compares against the stored "yyyy-MM-dd" date. model.date is an Int, so leading zeros
     * are dropped from the stored day and month before comparing. A missing stored date matches
     * nothing. A stored date with fewer than three parts throws.
     */
    fun markSelectedDate() {
        // The index is reset first so a stale value from an earlier run is not reused. If no entry
        // matches, it stays -1 and the first cell is preselected instead.
        Constants.unselectedValue = -1
        val date = AppPreferences.getInstance().jDate ?: return
        val strDate = date.split("-").toTypedArray()
        // For a stored "2024-03-05", the parts "2024", "3" and "5" match a model with year 2024,
        // month 3 and date 5. With more than one match, the last index wins. Other entries' flags
        // are left as they were.
        dateDataList?.forEachIndexed { i: Int, model: DateDataModel ->
            if (model.date.toString() == strDate[2].trimStart('0') && model.month.toString() == strDate[1].trimStart('0')
                && model.year.toString() == strDate[0]
            ) {
                Constants.unselectedValue = i
                model.isSelected = true
            }
        }
    }

    /**
     * Applies a date from the calendar activity in one of three ways. When both onward and return
     * dates are already set, it only highlights the stored journey date. After an onward
     * selection, it records the date in abSearchData and highlights it. Otherwise it falls back to
     * the stored journey date, or to the server or current date, then saves that date, replaces
     * abSearchData with it and the fragment's ids, and highlights it. A null date does nothing,
     * and any exception is swallowed.
     */
    fun handleSelectedDate(date: String?) {
        try {
            if (date != null) {
                if (abSearchData.jDate != null && abSearchData.rdate != null &&
                    abSearchData.jDate.isNotEmpty() && abSearchData.rdate.isNotEmpty()
                ) {
                    highlightSelectedDate(AppPreferences.getInstance().jDate)
                    val bundle = arguments
                } else {
                    // sourceOfSelection is set to the onward value by the first-picker observer
                    // and by a cell tap.
                    if (AppPreferences.getInstance().sourceOfSelection != null
                        && AppPreferences.getInstance().sourceOfSelection.equals(
                            resources.getString(
                                R.string.from_onward_journy
                            ), ignoreCase = true
                        )
                    ) {
                        if (abSearchData == null) {
                            abSearchData = ABSearchData()
                        }
                        abSearchData.jDate = date
                        highlightSelectedDate(date)
                    } else {
                        val defaultDate =
                            if (AppPreferences.getInstance().jDate != null && AppPreferences.getInstance().jDate.length > 0) {
                                AppPreferences.getInstance().jDate
                            } else {
                                val cal = if (AppPreferences.getInstance().serverDate != null) {
                                    AppPreferences.getInstance().parseCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
                                } else {
                                    Calendar.getInstance()
                                }

                                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                simpleDateFormat.format(cal.time)
                            }
                        AppPreferences.getInstance().setJourneyDate(defaultDate)
                        abSearchData = ABSearchData()
                        abSearchData.jDate = defaultDate
                        abSearchData.sourceId = sourceId
                        abSearchData.destinationId = destinationId
                        if (defaultDate != null) {
                            highlightSelectedDate(defaultDate)
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Order matters here: the binding must exist before the observers and setup touch it, and
     * selectedCalendar must be set before initCalendarFromDate reads it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        isOpen = true

        // The view model is scoped to this fragment through the given factory.
        journeyDatePickerViewModel = ViewModelProviders.of(this, JourneyDatePickerBottomSheetViewModelFactory()).get(
            JourneyDatePickerBottomSheetViewModel::class.java)

        dataBinding = IncludeJourneyDatePickerBottomsheetBinding.inflate(inflater, container, false)
        dataBinding.viewModel = journeyDatePickerViewModel
        dataBinding.lifecycleOwner = this

        observeViewModel()

        selectedCalendar = if (AppPreferences.getInstance().serverDate != null) {
            AppPreferences.getInstance().parseCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
        } else {
            Calendar.getInstance()
        }

        // Converts 30 dp to pixels; at density 3 this gives 90 px.
        cellHeight = (30 * resources.displayMetrics.density)

        setupHeader()

        initCalendarFromDate()

        setupDateStrip()

        setupBannerPager()

        return dataBinding.root
    }

    /**
     * Horizontal strip that shows one cell per date and pages five cells at a time. As an inner
     * class it reads and writes the fragment's fields directly, including dateContainer,
     * itemWidth, currentPage, gestureDetector and dateDataList.
     */
    inner class ScrollCalendarView(context: Context?) : HorizontalScrollView(context) {
        private val minSwipeDistance = 2
        private val minSwipeVelocity = 300
        /**
         * The list the cells were built from; onFling uses its size to find the last page.
         */
        private var dateItems: ArrayList<DateDataModel>? = null
        /**
         * Returning false hides the horizontal scrollbar.
         */
        override fun isHorizontalScrollBarEnabled(): Boolean {
            return false
        }


        /**
         * Rebuilds every cell from requestItems into a new dateContainer, preselects one cell,
         * wires each cell's tap handler and installs the paging touch handling. viewWidth must be
         * measured first. With a 1080 px width, each cell is 216 px and a page is 1080 px.
         */
        fun setHorizontalScrollChildItems(requestItems: ArrayList<DateDataModel>) {
            // In setupDateStrip this view is the fragment's scrollView, so this clears the
            // previous container before the new one is added.
            scrollView?.removeAllViews()
            dateContainer = LinearLayout(context)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            dateContainer?.setLayoutParams(FrameLayout.LayoutParams(-1, -2))
            dateContainer?.setOrientation(LinearLayout.HORIZONTAL)
            addView(dateContainer)
            itemWidth = viewWidth / 5
            dateItems = requestItems
            for (i in requestItems.indices) {
                val rowLayout = inflate(
                    context,
                    R.layout.journey_date_picker_calendarview_item, null
                ) as LinearLayout
                val dateText = rowLayout.findViewById<ABCustomTextView>(R.id.tv_date)
                val llDateLayout = rowLayout.findViewById<LinearLayout>(R.id.tv_dateLayout)

                applyWhiteCircle(llDateLayout)
                val dayText = rowLayout.findViewById<ABCustomTextView>(R.id.tv_day)
                // The day name is cut to its first three letters and upper-cased, such as "THU"
                // for Thursday in an English locale.
                dayText.text =requestItems[i].day.substring(
                    0,
                    3
                ).uppercase(
                    Locale.getDefault())

                dateText.text = requestItems[i].date.toString() + ""
                // The tags carry data that other methods read back: the row's index maps to
                // dateDataList, and the date text's "yyyy-MM-dd" string is what
                // highlightSelectedDate compares.
                dayText.tag = requestItems[i]
                dateText.tag = requestItems[i].mmddyyyy
                rowLayout.tag = i
                rowLayout.layoutParams = LinearLayout.LayoutParams(itemWidth, -2)
                // The cell at the index chosen by markSelectedDate is preselected. The index is
                // reset to -1 afterwards, and the fallback branch needs index 0, so exactly one
                // cell starts selected: the matched one, or the first cell when nothing matched.
                if ((Constants.unselectedValue != -1) && (Constants.unselectedValue == i)) {
                    try {
                        if (activity != null && isAdded) {
                            llDateLayout.background =ContextCompat.getDrawable(activity!!, R.drawable.circle_shape_textview)
                        }

                    } catch (e: Exception) {
                        llDateLayout.background = activity?.resources?.getDrawable(R.drawable.circle_shape_textview)
                    }

                    activity?.resources?.let { dateText.setTextColor(it.getColor(R.color.colorAccent)) }

                    val layoutParams = llDateLayout.layoutParams as LinearLayout.LayoutParams
                    layoutParams.height = cellHeight.toInt()
                    llDateLayout.layoutParams = layoutParams
                    dateDataList?.get(Constants.unselectedValue)?.isSelected = true





                    // On a one-way search, the stored journey date becomes this cell's date. When
                    // both onward and return dates are set, the stored date is kept.
                    if (abSearchData.jDate == null || (abSearchData.rdate == null) || (abSearchData.jDate.length <= 0) || (abSearchData.rdate.length <= 0)) {
                        AppPreferences.getInstance().setJourneyDate(dateDataList?.get(Constants.unselectedValue)?.mmddyyyy)
                        AppPreferences.getInstance().trackEvent("JDate9", AppPreferences.getInstance().jDate)

                    } else {
                        val dateValue: String = AppPreferences.getInstance().jDate
                        AppPreferences.getInstance().setJourneyDate(dateValue)
                        AppPreferences.getInstance().trackEvent("JDate6", dateValue)
                    }

                    abSearchData.jDate = (AppPreferences.getInstance().jDate)
                    abSearchData.sourceId = sourceId
                    abSearchData.destinationId = destinationId

                    dateDataList?.let {
                        if (it.size > 0) {
                            updateMonthHeader(it)
                        }
                    }

                    Constants.unselectedValue = -1
                } else if ((Constants.unselectedValue == -1) && (i == 0)) {
                        try {
                            if (activity != null && isAdded) {
                                llDateLayout.background =ContextCompat.getDrawable(activity!!, R.drawable.circle_shape_textview)
                            }

                        } catch (e: Exception) {
                            llDateLayout.background = activity?.resources?.getDrawable(R.drawable.circle_shape_textview)
                        }

                        activity?.resources?.let { dateText.setTextColor(it.getColor(R.color.colorAccent)) }



                        val layoutParams = llDateLayout.layoutParams as LinearLayout.LayoutParams

                        layoutParams.height = cellHeight.toInt()
                        llDateLayout.layoutParams = layoutParams
                        dateDataList?.get(i)?.isSelected = true


                        // A stored onward date is kept whenever abSearchData has one; only an
                        // empty one is replaced by the first day's date.
                        if (abSearchData.jDate == null || (abSearchData.rdate == null) || (abSearchData.jDate.length <= 0) || (abSearchData.rdate.length <= 0)) {
                            if (abSearchData.jDate == null || (abSearchData.jDate.length <= 0)) {
                                AppPreferences.getInstance().setJourneyDate(dateDataList?.get(i)?.mmddyyyy)
                                AppPreferences.getInstance().trackEvent("JDate9", AppPreferences.getInstance().jDate)

                            } else {
                                val dateValue: String = AppPreferences.getInstance().jDate
                                AppPreferences.getInstance().setJourneyDate(dateValue)
                                AppPreferences.getInstance().trackEvent("JDate6", dateValue)
                            }
                        } else {
                            val dateValue: String = AppPreferences.getInstance().jDate
                            AppPreferences.getInstance().setJourneyDate(dateValue)
                            AppPreferences.getInstance().trackEvent("JDate6", dateValue)
                        }

                        abSearchData.jDate = (AppPreferences.getInstance().jDate)
                        abSearchData.sourceId = (sourceId)
                        abSearchData.destinationId = (destinationId)

                        dateDataList?.let {
                            if (it.size > 0) {
                                updateMonthHeader(it)
                            }
                        }
                    }

                // A tap clears every other cell and selects this one by its index tag. It stores
                // the cell's date and an onward source in preferences, updates the header, and
                // replaces abSearchData with a new object holding only that date. Nothing is sent
                // to eventListener here; that happens when the second-picker flag turns true.
                rowLayout.setOnClickListener {

                    if (rowLayout.tag != null) {
                        if (dateContainer != null) {
                            for (j in 0 until dateContainer!!.childCount) {
                                val child = dateContainer!!.getChildAt(j)
                                if (Integer.valueOf(rowLayout.tag.toString()) != j)  {
                                    val childDate =child.findViewById<ABCustomTextView>(R.id.tv_date)
                                    val childLayout = child.findViewById<LinearLayout>(R.id.tv_dateLayout)
                                    childLayout.background = null

                                    activity?.resources?.let { childDate.setTextColor(it.getColor(R.color.colorFillSecondary)) }
                                    val layoutParams = childLayout.layoutParams as LinearLayout.LayoutParams
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    childLayout.layoutParams = layoutParams
                                    applyWhiteCircle(childLayout)
                                    dateDataList?.get(j)?.isSelected = false
                                }else{
                                    Constants.unselectedValue=j
                                    AppPreferences.getInstance().setJourneyDate(dateDataList?.get(Integer.valueOf(rowLayout.tag
                                        .toString()))?.mmddyyyy)
                                    AppPreferences.getInstance()
                                        .setSourceOfSelection(this@ScrollCalendarView.resources.getString(R.string.from_onward_journy))

                                    dateDataList?.get(j)?.isSelected = true

                                    val childDate =child.findViewById<ABCustomTextView>(R.id.tv_date)
                                    val childLayout = child.findViewById<LinearLayout>(R.id.tv_dateLayout)
                                    applyWhiteCircle(childLayout)
                                    try {
                                        if (activity != null && isAdded) {
                                            childLayout.background =ContextCompat.getDrawable(activity!!, R.drawable.circle_shape_textview)
                                        }

                                    } catch (e: Exception) {
                                        childLayout.background = activity?.resources?.getDrawable(R.drawable.circle_shape_textview)
                                    }

                                    activity?.resources?.let { childDate.setTextColor(it.getColor(R.color.colorAccent)) }
                                    val layoutParams = childLayout.layoutParams as LinearLayout.LayoutParams
                                    layoutParams.height = cellHeight .toInt()
                                    childLayout.layoutParams = layoutParams

                                    dateDataList?.let {
                                        if (it.size > 0) {
                                            updateMonthHeader(it)
                                        }
                                    }
                                    abSearchData= ABSearchData()
                                    abSearchData.jDate=(AppPreferences.getInstance().jDate)

                                }
                            }
                        }
                    }
                }
                dateContainer?.addView(rowLayout)
            }

            dateContainer?.invalidate()

            // The detector recognises flings; the touch listener below handles snapping on
            // release.
            gestureDetector= GestureDetector(GestureListener())
            setOnTouchListener { v, motionEvent ->
                if (gestureDetector?.onTouchEvent(motionEvent) == true) {
                    AppPreferences.getInstance().trackEvent("touchScrollTo", "registered")

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){//31
                        if (motionEvent.action == MotionEvent.ACTION_UP) {
                            val scrollX = scrollX
                            var currentPage = (scrollX + itemWidth * 5 / 2) / (itemWidth * 5)
                            val scrollTo = currentPage * itemWidth * 5
                            if (scrollTo == 0 && scrollX == 0) {
                                return@setOnTouchListener false
                            }
                        }
                    }

                    return@setOnTouchListener true
                }
                if ((motionEvent.action == MotionEvent.ACTION_UP
                            || motionEvent.action == MotionEvent.ACTION_CANCEL)
                ) {
                    // Snap to the nearest page of five dates
                    val scrollX = scrollX
                    // Rounds to the nearest page. With 216 px cells a page is 1080 px, so scrollX
                    // 600 gives (600 + 540) / 1080 = 1 and snaps to 1080, while scrollX 500 gives
                    // 1040 / 1080 = 0 and snaps back to 0. The field currentPage is updated so
                    // later flings start from here.
                    currentPage = (scrollX + itemWidth * (5) / 2) / (itemWidth * (5))
                    val scrollTo = currentPage * itemWidth * (5)
                    if ((Build.VERSION.SDK_INT >= 31) && (scrollTo == 0) && (scrollX == 0)) {
                        return@setOnTouchListener false
                    }
                    smoothScrollTo(scrollTo, 0)

                    AppPreferences.getInstance().trackEvent("touchScrollTo", scrollTo.toString() + "")
                    return@setOnTouchListener true
                }
                // Other events return false, so the scroll view's own touch handling still scrolls
                // the strip.
                false
            }
        }

        /**
         * Feeding the detector from the intercept path lets it see flings that start on a cell
         * with a click listener.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            return (gestureDetector?.onTouchEvent(ev) == true) || super.onInterceptTouchEvent(ev)
        }

        override fun onTouchEvent(ev: MotionEvent): Boolean {
            return (gestureDetector?.onTouchEvent(ev) == true) || super.onTouchEvent(ev)
        }

        /**
         * After each scroll, collects the models of cells whose date text is at least partly on
         * screen and updates the header from them. The header shows the selected date when it is
         * visible, and otherwise the first visible date. Cell index i is read from dateDataList,
         * so that list must match the cells.
         */
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)
            visibleDates = ArrayList()
            visibleDates?.clear()
            if (dateContainer != null) {
                val childCount = dateContainer!!.childCount
                for (i in 0 until childCount) {
                    val visibleRect = Rect()
                    getHitRect(visibleRect)
                    val location = IntArray(2)
                    val dateText = dateContainer!!.getChildAt(i).findViewById<ABCustomTextView>(R.id.tv_date)
                    if (dateText.getLocalVisibleRect(visibleRect)) {
                        val dateObject = dateDataList?.get(i)
                        if (dateObject != null) {
                            visibleDates?.add(dateObject)
                        }
                        dateText.getLocationOnScreen(location)
                        visibleDates?.let { updateMonthHeader(it) }

                        AppPreferences.getInstance().trackEvent(ABMainFragment.TAG, "MonthOnScrolled: "+ visibleDates?.get(0)?.monthName)
                    }
                }
            }
            // A pending date is handled only when it is in the strip. The cell at index size - 5,
            // the first of the last five (index 85 of 90), is reset to the unselected look and the
            // pending date is cleared. With fewer than five dates the index is negative,
            // getChildAt returns null, and the exception is caught, leaving the date pending.
            if ((pendingScrollDate != null)) {
                val dateToScroll = pendingScrollDate
                val dateAvailable: Boolean = isDateAvailable(dateToScroll!!)
                if (dateAvailable) {
                    try {
                        val dates = dateDataList
                        if (dates != null) {
                            val rowLayout = dateContainer!!.getChildAt(dates.size - 5)
                            val child = rowLayout.findViewById<ABCustomTextView>(R.id.tv_date)
                            val llDateLayout = rowLayout.findViewById<LinearLayout>(R.id.tv_dateLayout)
                            applyWhiteCircle(llDateLayout)
                            activity?.resources?.let { child.setTextColor(it.getColor(R.color.colorFillSecondary)) }
                            llDateLayout.background = null
                            val layoutParams = llDateLayout.layoutParams as LinearLayout.LayoutParams
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            llDateLayout.layoutParams = layoutParams
                            pendingScrollDate = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Turns horizontal flings into one-page moves and reports them as handled, which the touch
         * listener and the touch overrides use to consume the event.
         */
        private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return try {
                    // A leftward fling of more than 2 px at over 300 px/s moves one page forward.
                    // The page is capped at the last page of five dates.
                    if (e1 != null && e1.x - e2.x > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity) {
                        val scrollTo: Int = (itemWidth * 5)
                        // The last page is (size - 1) / 5; for example, 91 dates give page 18,
                        // whose first cell is index 90.
                        currentPage =
                            if (currentPage < (dateItems!!.size - 1) / 5) currentPage + 1 else (dateItems!!.size - 1) / 5
                        smoothScrollTo(currentPage * scrollTo, 0)
                        true
                    } else if (e1 != null && e2.x - e1.x > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity) {
                        val scrollTo: Int = itemWidth * 5
                        // A rightward fling moves one page back, never below page 0.
                        currentPage = if (currentPage > 0) currentPage - 1 else 0
                        smoothScrollTo(currentPage * scrollTo, 0)
                        true
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    false
                }
            }
        }
    }
}
