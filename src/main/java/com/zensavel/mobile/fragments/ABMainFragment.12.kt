/*
 * Builds the range of bookable travel dates, starting from the server date stored in
 * AppPreferences or the device clock when there is none. The range is stored on uiModel as
 * outbound and return date lists, and header labels then show the month and year of the first
 * entries. The view model is created lazily, and only while the fragment is attached. Activity
 * results are passed to the permission handler by request code.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class ABMainFragment : Fragment(), View.OnClickListener, ItemClickListener, HireBusActionListener,
    InternetAvailabilityListener {

    companion object {
        @JvmField
        val TAG: String = ABMainFragment::class.java.simpleName
    }

    private lateinit var dataBinding:HomeScreenBinding
    private lateinit var viewModel: ABMainFragmentViewModel

    fun bindDateLayout() {
        // The start day is parsed with the same yyyy-MM-dd pattern that is later used to format
        // the end date.
        val calendar: Calendar = if (AppPreferences.getInstance().serverDate != null) {
            AppPreferences.getInstance().parseCalendar(
                AppPreferences.getInstance().serverDate,
                "yyyy-MM-dd"
            )
        } else {
            Calendar.getInstance()
        }
        val date = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        // Last bookable date: today plus the allowed number of future booking days
        val futureDays: String = AppPreferences.getInstance().futureBookingDays
        // Calendar is lenient, so day overflow rolls into later months: day 30 of a 31-day month
        // with futureDays "5" becomes day 4 of the next month. A non-numeric futureDays throws
        // NumberFormatException here.
        calendar[year, month] = date + futureDays.toInt()
        AppPreferences.getInstance().trackEvent(
            "currentTimeHome",
            "" + System.currentTimeMillis()
        )
        var formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
        uiModel.futureFormattedDate = formattedDate
        // The start date is parsed again because the calendar above now holds the end date.
        var date1 = (if (AppPreferences.getInstance().serverDate != null) {
            AppPreferences.getInstance().parseCalendar(
                AppPreferences.getInstance().serverDate,
                "yyyy-MM-dd"
            )
        } else {
            Calendar.getInstance()
        }).time

        var format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // Either way dateString ends up in yyyy-MM-dd form, matching futureFormattedDate for
        // getDatesBetween.
        if (AppPreferences.getInstance().serverDate != null) {
            uiModel.dateString = (AppPreferences.getInstance().serverDate)
        } else {
            uiModel.dateString = (format.format(date1))
        }

        if (isAdded()) {
            // The isInitialized check keeps an existing view model when this method runs more than
            // once.
            if (!::viewModel.isInitialized) {
                viewModel = ViewModelProvider(this).get(ABMainFragmentViewModel::class.java)
            }
        }

        if (isAdded()) {
            viewModel.viewModelScope.launch {
                try {
                    uiModel.dateList =
                        viewModel.getDatesBetween(uiModel.dateString, uiModel.futureFormattedDate)
                    // A non-empty getJDate value moves the start of the return list to that date;
                    // otherwise both lists share the same start.
                    var date = AppPreferences.getInstance().getJDate();
                    if (date != null && date.length > 0) {
                        uiModel.otherDateList =
                            viewModel.getDatesBetween(date, uiModel.futureFormattedDate)
                    } else {
                        uiModel.otherDateList =
                            viewModel.getDatesBetween(uiModel.dateString, uiModel.futureFormattedDate)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            setupDateList();


            setupReturnDateList();
            // The header labels are only set when the return list has entries.
            if (uiModel.otherDateList != null && uiModel.otherDateList!!.size > 0) {


                dataBinding.includedSectionBinding.labelTextView.setText(uiModel.dateList!![0].monthName.uppercase(Locale.getDefault()))
                dataBinding.includedSectionBinding.extraLinearLayout.setText(("" + uiModel.dateList!![0].year))
                dataBinding.includedSectionBinding.detailsLinearLayout.setText(
                    uiModel.otherDateList!![0].monthName.uppercase(Locale.getDefault())
                )
                dataBinding.includedSectionBinding.priceTextView.setText(("" + uiModel.otherDateList!![0].year))
            }
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e(TAG, "onActivityResult requestCode " + requestCode)
        Log.e(TAG, "onActivityResult resultCode " + resultCode)
        // The result Intent is ignored; only the request code reaches the permission handler, with
        // null as its second argument.
        getPermissionHandler().requestPermissions(requestCode, null)
    }

}
