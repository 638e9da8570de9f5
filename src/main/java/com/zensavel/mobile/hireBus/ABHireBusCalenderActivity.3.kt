/*
 * Drives a hire-bus date and pickup-time picker screen. setupViews switches the layout to the
 * onward calendar and time spinner, fills the onward date and pickup time labels from stored
 * fields, and attaches date decorators to the calendar. It recomputes isReturnJourney from
 * onwardDate and passes it to the selected-date decorator, so onwardDate should be set before
 * setupViews runs. The alert helpers share one dialog field. The OK button in showAlertWithAction
 * closes the alert and then clicks the onward or return tab, which hands control to whatever click
 * handler that tab carries.
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.ActivityHireBusCalendarBinding
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.MaterialCalenderDecorator
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.m
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ABHireBusCalenderActivity : AppCompatActivity(), m {

    private lateinit var binding: ActivityHireBusCalendarBinding

    /**
     * Both values are read from calendar once, when the activity object is constructed, and
     * nothing here refreshes them later.
     */
    private val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
    private val currentMinute = calendar.get(Calendar.MINUTE)

    /**
     * Lets the entry animations in setupViews play only on its first call.
     */
    private var isFirstLoad = true

    /**
     * Must hold a plain integer string, because setupViews parses it with toInt and uses the
     * result as a list position; for example "9" scrolls the onward list to position 9.
     */
    private var selectedOnwardHour: String? = null
    private var fromDateSelected = false

    private var isReturnJourney = false
    private var fromTime: String? = null
    private var toTime: String? = null

    private var onwardDate: String? = null

    private lateinit var onwardRecyclerView: RecyclerView

    private var dialog: AlertDialog? = null

    private var journeyDateCalendar: Calendar = Calendar.getInstance()

    private val prefs = AppPreferences.getInstance()

    private fun setupViews() {
        // onwardRecyclerView must be initialized and have a layout manager by now, or the lateinit
        // access or the !! throws.
        if (selectedOnwardHour!=null) onwardRecyclerView.layoutManager!!.scrollToPosition(selectedOnwardHour!!.toInt())
        prefs.trackEvent("CLANEDAR", "SELECTED: $fromDateSelected")
        if (fromDateSelected) {
            binding.txtOnwardDate.setVisibility(View.VISIBLE)
            binding.txtReturnDate.setVisibility(View.VISIBLE)
            binding.txtSelectOnwardDate.setVisibility(View.GONE)
            val setFormat = "dd MMM yyyy"
            val getFormat = "yyyy-MM-dd"
            var ondateAndMonth: String? = null

            // Reformats onwardDate from the yyyy-MM-dd storage pattern into the dd MMM yyyy
            // display pattern.
            ondateAndMonth = prefs.formatDate(getFormat, setFormat, onwardDate)

            binding.txtOnwardDate.setText(ondateAndMonth)

            binding.txtReturnMonth.setTextSize(12.0f)
            // Until a pickup time is chosen, the label shows the --:-- placeholder instead of
            // fromTime.
            if (fromTime != null) {
                binding.txtReturnDate.setText(fromTime)
            } else {
                binding.txtReturnDate.setText("--:--")
            }

            // journeyDateCalendar is set once when the activity is created, so "today" here is the date at
            // creation time, formatted in the same yyyy-MM-dd pattern as onwardDate so the two
            // strings compare directly.
            val localdate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(journeyDateCalendar!!.time)
            // True when the selected onward date is today
            isReturnJourney = localdate == onwardDate
        }

        // Runs whether or not a date was selected. The onward tab is highlighted white, the return
        // tab gets the date background colour, and the return-time views are hidden.
        binding.onwardDateTab.setBackgroundColor(resources.getColor(R.color.white))
        binding.returnDateTab.setBackgroundColor(resources.getColor(R.color.busList_date_bg_color))
        binding.layoutOnwardDate.setVisibility(View.GONE)
        binding.viewOnwardCalenderLayout.setVisibility(View.VISIBLE)
        binding.viewOnwardTimeSpinner.setVisibility(View.VISIBLE)
        binding.llReturnSwitchTime.setVisibility(View.GONE)
        binding.layoutTimeSpinner.setVisibility(View.VISIBLE)
        binding.viewReturnTimeSpinner.setVisibility(View.GONE)

        val timeValueText: String = "Select pickup time"
        binding.txtBusStatus.setText(timeValueText)

        prefs.trackEvent("CLANEDAR", "CONSTRUCTOR: onwardViewsHandled")

        // Receives isReturnJourney as just computed, so its highlighting depends on whether the
        // selected onward date is today.
        binding.viewOnwardCalenderLayout.addDecorator(
            MaterialCalenderDecorator.SelectedDateDecorator(
                this@ABHireBusCalenderActivity, journeyDateCalendar, isReturnJourney
            )
        )
        binding.viewOnwardCalenderLayout.addDecorator(
            MaterialCalenderDecorator.ActivityDateDecorator(
                this@ABHireBusCalenderActivity
            )
        )


        // isFirstLoad is cleared before animating. The onward views slide in from the left while
        // the return-side views push out to the right.
        if (isFirstLoad) {
            isFirstLoad = false
            binding.viewOnwardCalenderLayout.startAnimation(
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

    private fun showAlert(msg: String) {
        // Skips the dialog while the activity is finishing, so no window is shown for an activity
        // being torn down. The shared dialog field is replaced, so only the latest alert stays
        // referenced.
        if (!isFinishing) {
            dialog = AlertDialog.Builder(this).create()
            dialog!!.setMessage(msg)
            // Inside the lambda, dialog is the clicked DialogInterface, which shadows the field of
            // the same name.
            dialog!!.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.alert_ok),
            ) { dialog, which -> dismissDialog(dialog, which) }
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.show()
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * In performDateClick, onwardOrReturn is compared case-insensitively with onward; any other
     * text clicks the return tab.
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

    private fun performDateClick(onwardOrReturn: String, dialog: DialogInterface, which: Int) {
        // Closes the alert before the programmatic tab click, so the tab's handler runs with the
        // alert already closed.
        dialog.dismiss()
        if (onwardOrReturn.equals("onward", ignoreCase = true)) {
            binding.onwardDateTab.performClick()
        }
        else{
            binding.returnDateTab.performClick()
        }
    }
}
