/*
 * Shows a booking-reschedule bottom sheet: a how-it-works panel with the fare, notes and terms,
 * and a calendar for the new date. onCreateView inflates the layout, reads the shared
 * AppPreferences instance, fills and wires the views in bindViews, then bounds the calendar in
 * setupCalendar. bindViews must run first, because it assigns calendarView, which setupCalendar
 * and onContinueClicked read. The dialog opens fully expanded, and any collapse or hide closes the
 * fragment. Continue hands the selected day to the callback and then dismisses.
 */
package com.zensavel.mobile.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zensavel.mobile.datamodel.RescheduleBookingResponse
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.MaterialCalenderDecorator.ActivityDateDecorator
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Bottom sheet that lets the user pick a new travel date for a booking. The chosen day is passed
 * to dateSelectedCallback as "yyyy-MM-dd". Both constructor arguments are held as fields, so the
 * fragment cannot be rebuilt from a Bundle: a sheet the system re-creates closes at once.
 */
class RescheduleDatePickerSheet(private val rescheduleBookingResponse: RescheduleBookingResponse? = null,private val dateSelectedCallback :(String)->Unit = {} ) : BottomSheetDialogFragment(),
    OnDateSelectedListener {

    // Assigned in onCreateView before setupCalendar runs; it is the source of the server date, the
    // booking window and event tracking.
    private var appSession: AppPreferences? = null
    // Found in bindViews; stays null if the layout has no calendarView, and then setupCalendar and
    // Continue do nothing with it.
    private var calendarView: MaterialCalendarView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without the booking and callback.
        if (savedInstanceState != null) dismiss()
    }

    private fun dismissOnClick(view: View?) {
        dismiss()
    }

    private fun setupCalendar() {
        calendarView?.run {
            setOnDateChangedListener(this@RescheduleDatePickerSheet)
            val startDate = Calendar.getInstance()
            val futureBookingDays = appSession?.futureBookingDays
            // The booking window in days. A stored "30" gives 30, while a missing or non-numeric
            // value such as "abc" falls back to 45.
            val futureBookingDaysInt: Int = futureBookingDays?.toIntOrNull() ?: 45

            val serverDate = appSession?.serverDate

            // Start from the server date when one is known, otherwise from today
            serverDate?.let { serverDate ->
                startDate.time =
                    appSession?.parseCalendar(serverDate, "yyyy-MM-dd")?.time!!
            }
            // Day, month and year are read from the start date after it may have been replaced by
            // the server date.
            val currentDay: Int = startDate[Calendar.DATE]
            val currentMonth: Int = startDate[Calendar.MONTH]
            val currentYear: Int = startDate[Calendar.YEAR]


            // Min Date
            setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS)

            // minDate and startDate are the same Calendar object. The minimum is captured as a
            // Date by minDate.time before startDate.add below moves that object forward, so
            // reordering these steps would break the range.
            val minDate = startDate
            minDate[currentYear, currentMonth] = currentDay

            val dateRangeEditor = state().edit()
            dateRangeEditor.setMinimumDate(minDate.time)

            // Max Date
            startDate.add(Calendar.DATE, futureBookingDaysInt)
            dateRangeEditor.setMaximumDate(startDate.time)
            dateRangeEditor.commit()

            // Decorates calendar days using the hosting activity as context.
            addDecorator(ActivityDateDecorator(activity))
        }
    }

    private fun configureBottomSheet(
        bottomSheetDialog: BottomSheetDialog,
        dialogInterface: DialogInterface
    ) {
        // This view only exists once the dialog is shown, which is why this runs from the show
        // listener.
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        val behavior = bottomSheet?.let {
            BottomSheetBehavior.from(it)
        }
        // A peek height of 0 with an expanded start means a drag down lands in a collapsed or
        // hidden state, which SheetStateCallback turns into a dismiss.
        behavior?.run {
            setState(BottomSheetBehavior.STATE_EXPANDED)
            setPeekHeight(0)
            addBottomSheetCallback(
                SheetStateCallback(this@RescheduleDatePickerSheet)
            )
        }
    }




    private fun bindViews(view: View?) {

        // Both the booking response and its rescheduleInfo may be null; every use below falls back
        // to a default.
        val rescheduleInfo = rescheduleBookingResponse?.rescheduleInfo

        calendarView = view?.findViewById(R.id.calendarView)
        val calendarBackButton :Button?=view?.findViewById(R.id.selectedDateButton)

        val availableAmtTV :TextView?=view?.findViewById(R.id.currentBookingAmountTextView)

        val termsAndConditionsLayout :LinearLayout?=view?.findViewById(R.id.termsAndConditionsLayout)

        val originalSourceTextView :TextView?=view?.findViewById(R.id.originalSourceTextView)
        val infoTextView :TextView?=view?.findViewById(R.id.infoTextView)


        val howItWorksLayout :LinearLayout?=view?.findViewById(R.id.howItWorksLayout)
        val continueButton :Button?=view?.findViewById(R.id.continueButton)

        val calendarViewLayout :LinearLayout?=view?.findViewById(R.id.calendarViewLayout)
        val backButton :Button?=view?.findViewById(R.id.backButtonTextLayout)

        val calendarContinueLayout:RelativeLayout?=view?.findViewById(R.id.continueAndBackButtonLayout)

        // The available-amount line is built from two spans: a black label, and then the green
        // amount appended after it.
        val availableAmountTextForSpannableString = "Amount Available"
          val spannableString1 = SpannableString(availableAmountTextForSpannableString)
          val color =
              ContextCompat.getColor(requireContext(), R.color.black_color)
          val foregroundColorSpan1 = ForegroundColorSpan(color)
          spannableString1.setSpan(
              foregroundColorSpan1,
              0,
              spannableString1.length,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
          )

        availableAmtTV?.text = spannableString1

        // Formats the fare to two decimals, so "350" becomes the rupee string followed by
        // "350.00". If toFloat throws, the raw fare text is shown instead, and a null fare shows
        // 0.00.
        val spannableString =try {
            val amountOfReschedule = "  ${getString(R.string.rupee_string)}" + String.format("%.2f",rescheduleInfo?.fare?.toFloat() ?: 0.0f)
            SpannableString(amountOfReschedule)
        } catch (e :Exception) {
            e.printStackTrace()
            val amountOfReschedule = "  ${getString(R.string.rupee_string)}"+(rescheduleInfo?.fare?:"0")
            SpannableString(amountOfReschedule)
        }

        val color2 =
            ContextCompat.getColor(requireContext(), R.color.discount_green_color)
        val foregroundColorSpan2 = ForegroundColorSpan(color2)
        spannableString.setSpan(
            foregroundColorSpan2,
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // append keeps the black span already on the label while adding the green amount.
        availableAmtTV?.append(spannableString)

        // A fixed two-part line: black text, then "original source" appended in a green variant
        // colour.
        val availableAmountText = "${getString(R.string.rupee_string)}200 to\n"
        val completeText1 = SpannableString(availableAmountText)
        val color1 =
            ContextCompat.getColor(requireContext(), R.color.black_color)
        val foregroundColorSpan = ForegroundColorSpan(color1)
        completeText1.setSpan(
            foregroundColorSpan,
            0,
            completeText1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        originalSourceTextView?.text =completeText1
        val available = "original source"

        val spannableStringsec = SpannableString(available)
        val color21 =
            ContextCompat.getColor(requireContext(), R.color.green_variant1)
        val foregroundColorSpan21 = ForegroundColorSpan(color21)
        spannableStringsec.setSpan(
            foregroundColorSpan21,
            0,
            spannableStringsec.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        originalSourceTextView?.append(spannableStringsec)

        // Shows the server-provided info text, or the no-extra-fee string when it is null.
        infoTextView?.text = if (rescheduleInfo?.info!=null)
            rescheduleInfo?.info else getString(R.string.reschedule_no_extra_fee)

        val viewList : List<View>
        // Each line of the terms, split on "\n", becomes one inflated row with trimmed text. The
        // default text gives three rows, and an empty segment still adds an empty row.
        val tncString = rescheduleInfo?.tnc ?: "Once booking has been modified, cannot be changed again \n Partially cancelled ticket cannot modify their booking \n Amount from previous booking  will be adjusted at the end of the booking"
        viewList = tncString.split("\n").map { line ->
            val rowView = LayoutInflater.from(requireContext()).inflate(R.layout.include_reschedule_terms_layout,null)
            rowView.findViewById<TextView>(R.id.rescheduleTermsTextView).text = line.trim()
            rowView
        }


        viewList.forEach {
            termsAndConditionsLayout?.addView(it)
        }

        continueButton?.setOnClickListener(::onContinueClicked)
        // This button switches from the how-it-works panel to the calendar panel and then hides
        // itself.
        calendarBackButton?.setOnClickListener {
            toggleViewVisibility(calendarViewLayout,calendarContinueLayout,howItWorksLayout,calendarBackButton, it)
        }
        backButton?.setOnClickListener(::dismissOnClick)
    }

    // With no selected date, only a toast is shown and the sheet stays open. Otherwise the day is
    // formatted with Locale.US, so the digits are ASCII, and the callback runs before the sheet is
    // dismissed.
    private fun onContinueClicked(view: View) {
        val selectedDate = calendarView?.getSelectedDate()
        selectedDate?.let {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val dateString = sdf.format(it.date)
            dateSelectedCallback(dateString)
            dismiss()
        } ?: run {
            Toast.makeText(context,"Please select a date to continue", Toast.LENGTH_SHORT).show()
        }
    }



    // Shows the calendar, its layout and the continue/back row, and hides the how-it-works panel
    // and the calendarBackButton view. The clicked view parameter is not read.
    private fun toggleViewVisibility(calendarViewLayout: LinearLayout?,calendarContinueLayout: RelativeLayout?,howItWorksLayout: LinearLayout?, calendarBackButton: Button?, it: View) {
        calendarView?.setVisibleOrGone(true)
        calendarViewLayout?.setVisibleOrGone(true)
        calendarContinueLayout?.setVisibleOrGone(true)
        howItWorksLayout?.setVisibleOrGone(false)
        calendarBackButton?.setVisibleOrGone(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet is configured when the dialog is shown, not here, because that is when the
        // design_bottom_sheet view can be found.
        dialog.setOnShowListener { dialogInterface ->
            configureBottomSheet(dialog, dialogInterface)
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate: View = inflater.inflate(
            R.layout.reschedule_how_it_works_layout,
            container, false
        )
        appSession = AppPreferences.getInstance()
        bindViews(inflate)
        setupCalendar()
        return inflate
    }

    // Only records a tracking event with the day as yyyy-MM-dd, whatever the selected flag is. The
    // date used for rescheduling is read again from the calendar when Continue is pressed.
    override fun onDateSelected(
        widget: MaterialCalendarView,
        date: CalendarDay,
        selected: Boolean
    ) {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateString = sdf.format(date.date)
        appSession?.trackEvent("reschedule", "selected in calendar ---> $dateString")
    }

    // Holds the fragment so that dragging the sheet to collapsed or hidden dismisses it, like
    // pressing back.
    private class SheetStateCallback(val fragment: RescheduleDatePickerSheet) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // Other states, such as dragging, settling or expanded, are ignored.
                BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> fragment.dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }
}
