/*
 * Runs a home screen's two horizontal date strips, one for the first date and one for the return
 * date, and keeps their month and year labels and the stored return date in step with what is
 * selected. setupDateList and setupReturnDateList each build an adapter over a uiModel list,
 * attach a SnapToBlock snapper, and on snap completion call showMonthYear for the selected row or,
 * failing that, the snapped row. highlightDate moves the selection on the return strip, redraws
 * the changed rows and scrolls there. updateDateStrings derives day, month, year and time strings
 * from uiModel.calendar, so loadCalendarFromViewModel or another setter must fill that calendar
 * first.
 */
package com.zensavel.mobile.fragments

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.DateListAdapter
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.utils.SnapToBlock
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Each DateListAdapter built here gets this fragment as its date selection listener.
 */
class ABMainFragment : Fragment(), View.OnClickListener, ItemClickListener, HireBusActionListener, InternetAvailabilityListener {

    companion object {
        private val REQUEST_CODE = 0
    }

    /**
     * lateinit, so any method here that runs before the binding is assigned throws instead of
     * reading null.
     */
    private lateinit var dataBinding: HomeScreenBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    private var trip: ABTrip? = null
    private var selectedIndex: Int? = null
    private var pendingRefresh = false

    /**
     * s1 is compared to each row's mmddyyyy ignoring case. i1 ends as the last matching row and i2
     * as the last row that was selected before this call, because isSelected is read before it is
     * overwritten.
     */
    private fun highlightDate(s1: String) {
        var i1 = -1
        var i2 = -1
        // Every row is rewritten, so at most the matching rows stay selected after the loop.
        if (uiModel.otherDateList != null) {
            for ((i3, model) in uiModel.otherDateList!!.withIndex()) {
                if (uiModel.otherDateList!![i3].isSelected) {
                    i2 = i3
                }
                if (equalsIgnoreCase(model.mmddyyyy, s1)) {
                    uiModel.otherDateList!![i3].isSelected = true
                    i1 = i3
                } else {
                    uiModel.otherDateList!![i3].isSelected = false
                }
            }
        }
        // With a match, only the old and new rows are redrawn, not the whole list. For example, a
        // selection moving from row 2 to row 5 calls notifyItemChanged(2) and
        // notifyItemChanged(5).
        if (i1 != -1 && uiModel.otherDateList != null) {
            if (i2 != -1) {
                dataBinding.includedSectionBinding.returnDateList.adapter?.notifyItemChanged(i2)
            }
            dataBinding.includedSectionBinding.returnDateList.adapter?.notifyItemChanged(i1)
            // Snapping is turned off before the programmatic scroll, and the scroll target is
            // passed through roundToFiveBlock rather than using the raw index.
            uiModel.returnSnapToBlock.setSnapEnabled(false)
            dataBinding.includedSectionBinding.returnDateList.smoothScrollToPosition(viewModel.roundToFiveBlock(i1))
            updateMonthLabels(uiModel.otherDateList, true)
        }
        // No match and no earlier selection means no return date: the stored date, its selection
        // source and the search data's rdate are cleared, and the strip scrolls back to the block
        // for row 0.
        if (i2 == -1 && i1 == -1) {
            AppPreferences.getInstance().selectedReturnDate = null
            AppPreferences.getInstance().setSourceOfSelection(null)
            viewModel.abSearchData?.rdate = null
            uiModel.returnSnapToBlock.setSnapEnabled(false)
            dataBinding.includedSectionBinding.returnDateList.smoothScrollToPosition(viewModel.roundToFiveBlock(0))
        }
    }

    private fun hideSections() {
        dataBinding.chipLinearLayout.visibility = View.GONE
        dataBinding.footerLinearLayout.visibility = View.GONE
        dataBinding.secondValueTextView.visibility = View.GONE
        dataBinding.overlayRelativeLayout.visibility = View.GONE
        dataBinding.separatorView.visibility = View.GONE
        // Leaving these sections also drops a resumable booking once its payment timer has run
        // out.
        if (ResumeBookingUtils.isPaymentTimerExpired()) {
            ResumeBookingUtils.clearResumeBookingState()
        }
    }

    private fun showInvalidDateSnackbar() {
        val snackbar = Snackbar.make(dataBinding.coordinatorLayout, "Invalid Date", Snackbar.LENGTH_LONG)
        snackbar.setAction("Cancel", View.OnClickListener { snackbar.dismiss() })
        snackbar.setActionTextColor(Color.RED)
        val sbView = snackbar.view
        sbView.setBackgroundColor(Color.DKGRAY)
        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(Color.YELLOW)
        snackbar.show()
        // Marks date validation as failed after the message is queued.
        uiModel.dateValidation = false
    }

    private fun pushCalendarToViewModel() {
        // The !! throws if uiModel.calendar is still null, so the calendar must be loaded or set
        // before this call.
        viewModel.setCalendar(uiModel.calendar!!)
    }

    private fun setupDateList() {
        // The layout manager is set only once the binding exists.
        if (::dataBinding.isInitialized) {
            dataBinding.includedSectionBinding.firstDateList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        // The adapter is created only when the fragment is attached and the date list exists. The
        // false flag marks this as the first list, against true for the return list.
        if (context != null && uiModel.dateList != null) {
            dataBinding.includedSectionBinding.firstDateList.adapter = DateListAdapter(requireContext(), uiModel.dateList!!, uiModel.selectedDatePixel.toInt(), false).also { it.setDateSelectionListener(this@ABMainFragment) }
        }
        uiModel.snapToBlock = SnapToBlock()
        uiModel.snapToBlock.attachToRecyclerView(dataBinding.includedSectionBinding.firstDateList)
        uiModel.snapToBlock.setOnSnapListener(object : SnapToBlock.OnSnapListener {
            override fun onSnapStarted(i: Int) {}

            override fun onSnapCompleted(i: Int) {
                // When findSelectedDateIndex returns -1, the snapped position itself names the
                // month and year shown.
                var position = viewModel.findSelectedDateIndex(i, uiModel.dateList)
                if (position != -1) {
                    showMonthYear(position, false)
                } else {
                    showMonthYear(i, false)
                }
            }
        })
        // With no item animator, the notifyItemChanged calls redraw rows without change
        // animations.
        dataBinding.includedSectionBinding.firstDateList.itemAnimator = null
    }

    private fun dateListDefaultSelectTest() {}

    /**
     * Each read uses calendar!!, so a null calendar throws here.
     */
    private fun updateDateStrings() {
        uiModel.mYear = uiModel.calendar!![Calendar.YEAR]
        // Calendar.MONTH counts from 0, so a MONTH of 2 gives mMonth 3.
        uiModel.mMonth = uiModel.calendar!![Calendar.MONTH] + 1
        uiModel.mDay = uiModel.calendar!![Calendar.DAY_OF_MONTH]
        val c_minute = uiModel.calendar!![Calendar.MINUTE]
        val c_hour = uiModel.calendar!![Calendar.HOUR_OF_DAY]
        val c_sec = uiModel.calendar!![Calendar.SECOND]
        // Fields are not zero-padded, so 9 h 5 min 7 s gives "9:5:7". The complete date is
        // likewise unpadded day-month-year, for example "5-3-" followed by the year.
        uiModel.completeTime = "$c_hour:$c_minute:$c_sec"
        viewModel.setCompleteDate("${uiModel.mDay}-${uiModel.mMonth}-${uiModel.mYear}")
        // Locale.US keeps the digits the same whatever the device locale is. yearString holds only
        // the last two digits of the year.
        uiModel.dateFormat = SimpleDateFormat("yy", Locale.US)
        uiModel.yearString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
        try {
            uiModel.dateString = "${uiModel.mYear}-${uiModel.mMonth}-${uiModel.mDay}"
            uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // The final dateString comes from the calendar in zero-padded yyyy-MM-dd form,
            // replacing the unpadded string built on the line before.
            uiModel.dateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * z1 picks the return labels when true and the first-date labels when false. i1 indexes the
     * list directly, so it must be in range for that list.
     */
    private fun showMonthYear(i1: Int, z1: Boolean) {
        if (!z1) {
            val dateList = uiModel.dateList
            if (dateList != null) {
                dataBinding.includedSectionBinding.firstMonthText.text = dateList[i1].monthName.uppercase(Locale.getDefault())
                dataBinding.includedSectionBinding.firstYearText.text = "" + dateList[i1].year
            }
        } else {
            val otherDateList = uiModel.otherDateList
            if (otherDateList != null) {
                dataBinding.includedSectionBinding.returnMonthText.text = otherDateList[i1].monthName.uppercase(Locale.getDefault())
                dataBinding.includedSectionBinding.returnYearText.text = "" + otherDateList[i1].year
            }
        }
    }

    private fun loadCalendarFromViewModel() {
        uiModel.calendar = viewModel.getCalendar2()
    }

    // Shows the selected date's month and year, or the first date's until a selected one is found.
    private fun updateMonthLabels(list: ArrayList<DateDataModel>?, isReturnDateList: Boolean) {
        // The !! throws on a null list. An empty list leaves the labels untouched.
        val size = list!!.size
        var index = 0
        while (index < size) {
            val isSelected = list[index].isSelected
            // Rows before the first selected one all rewrite the labels from row 0. With row 3
            // selected, row 0's values are written three times, then row 3's, and the loop stops.
            val i = if (isSelected) index else 0
            if (!isReturnDateList) {
                dataBinding.includedSectionBinding.firstMonthText.text = list[i].monthName.uppercase(Locale.getDefault())
                dataBinding.includedSectionBinding.firstYearText.text = "" + list[i].year
            } else {
                dataBinding.includedSectionBinding.returnMonthText.text = list[i].monthName.uppercase(Locale.getDefault())
                dataBinding.includedSectionBinding.returnYearText.text = "" + list[i].year
            }
            if (isSelected) break
            index++
        }
    }

    private fun setupReturnDateList() {
        dataBinding.includedSectionBinding.returnDateList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        if (context != null && uiModel.otherDateList != null) {
            dataBinding.includedSectionBinding.returnDateList.adapter = DateListAdapter(requireContext(), uiModel.otherDateList!!, uiModel.selectedDatePixel.toInt(), true).also { it.setDateSelectionListener(this@ABMainFragment) }
        }
        uiModel.returnSnapToBlock = SnapToBlock()
        // Clears any fling listener already on the list before the new snapper is attached.
        dataBinding.includedSectionBinding.returnDateList.onFlingListener = null
        uiModel.returnSnapToBlock.attachToRecyclerView(dataBinding.includedSectionBinding.returnDateList)
        uiModel.returnSnapToBlock.setOnSnapListener(object : SnapToBlock.OnSnapListener {
            override fun onSnapStarted(i: Int) {}

            override fun onSnapCompleted(i: Int) {
                // Same fallback as the first list, applied to the return labels.
                var position = viewModel.findSelectedDateIndex(i, uiModel.otherDateList)
                if (position != -1) {
                    showMonthYear(position, true)
                } else {
                    showMonthYear(i, true)
                }
            }
        })
        dataBinding.includedSectionBinding.returnDateList.itemAnimator = null
        // Runs only when fromBookAgain matches the book-again string, ignoring case. Clearing it
        // at the end keeps the block from running on a later setup.
        if (uiModel.fromBookAgain != null && uiModel.fromBookAgain.equals(getString(R.string.bookagain), true)) {
            // If a non-empty return date is stored, the search data's jDate is copied and applied
            // even when it is null. Otherwise it is applied only when jDate itself is non-empty.
            if (viewModel.abSearchData != null && AppPreferences.getInstance().selectedReturnDate != null && AppPreferences.getInstance().selectedReturnDate.length > 0) {
                AppPreferences.getInstance().jDate = viewModel.abSearchData?.jDate
                applyDateSelection(AppPreferences.getInstance().jDate)
            } else {
                if (viewModel.abSearchData != null && viewModel.abSearchData!!.jDate != null && viewModel.abSearchData!!.jDate!!.length > 0) {
                    AppPreferences.getInstance().jDate = viewModel.abSearchData?.jDate
                    applyDateSelection(AppPreferences.getInstance().jDate)
                }
            }
            uiModel.fromBookAgain = null
        }
    }
}
