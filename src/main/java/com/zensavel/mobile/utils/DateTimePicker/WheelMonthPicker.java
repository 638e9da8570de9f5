package com.zensavel.mobile.utils.DateTimePicker;

import android.content.Context;
import android.util.AttributeSet;

import com.zensavel.mobile.utils.AppPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Wheel picker for month selection which is especially useful for date picking.
 */
public class WheelMonthPicker extends WheelPicker<String> {

    private OnMonthSelectedListener monthListener;
    private boolean displayMonthNumbers = false;
    private int selectedIndex;
    private int startMonth;

    private AppPreferences settings;

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDisplayMonthNumbers() {
        return displayMonthNumbers;
    }

    @Override
    protected String getDefaultItem() {
        return String.valueOf(DateHelper.getMonth(DateHelper.getCurrentDate()));
    }


    @Override
    protected void onValueChanged(int position, String item) {
        // The listener fires only when the position differs from the last one recorded here;
        // selectedIndex starts at 0, so a first selection at position 0 is never reported.
        if (selectedIndex != position) {
            notifyMonthSelected(position, item);
            selectedIndex = position;
        }
    }

    @Override
    protected void onWheelReset() {
    }

    @Override
    protected void notifyMonthSelected(int position, String item) {
        if (monthListener != null) {
            monthListener.onMonthSelected(this, position, item);
        }
    }

    /**
     * Get the position of the selected month item.
     */
    public int getCurrentMonth() {
        return getCurrentItemPosition();
    }

    /**
     * Get the selected month as text.
     */
    public String getSelectedMonth() {
        return MonthNames.getMonthName((startMonth + getCurrentItemPosition()) % 12);
    }

    /**
     * Set whether month numbers are displayed instead of the names.
     */
    public void setDisplayMonthNumbers(boolean displayMonthNumbers) {
        this.displayMonthNumbers = displayMonthNumbers;
    }

    /**
     * Register a callback to be invoked when the selected month has been changed.
     */
    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.monthListener = listener;
    }

    @Override
    protected List<String> createItems() {
        List<String> monthsList = new ArrayList<>();
        // Locale.US keeps the labels in English month abbreviations and two-digit years, so an
        // item reads like "Mar 25" whatever the device locale is.
        SimpleDateFormat dtfr = new SimpleDateFormat("MMM", Locale.US);
        SimpleDateFormat dfUS = new SimpleDateFormat("yy", Locale.US);
        settings = AppPreferences.getInstance();
        // The start month comes from the stored waypoints-reached date, reformatted so the
        // US-locale parser below can read it.
        String dateInString = settings.formatDate("yyyy-MM-dd", "dd MMM yy, HH", settings.getWaypointsReachedDate());
        SimpleDateFormat startDateFormat = new SimpleDateFormat("dd MMM yy, HH", Locale.US);
        Date dateTPcurrent = null;
        try {
            dateTPcurrent = startDateFormat.parse(dateInString);
        } catch (ParseException e)
        {
            e.printStackTrace();
            dateTPcurrent = DateHelper.getCurrentDate();
        }
        // If parsing failed, the list starts from the current month instead.
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(dateTPcurrent);
        int todayYear = todayCal.get(Calendar.YEAR);
        int todayMonth = todayCal.get(Calendar.MONTH);
        startMonth = todayMonth;

        // Get future days
        String futureDateString = settings.addDaysToDate(settings.getServerDate(),15+Integer.parseInt(settings.getFutureBookingDays()));
        futureDateString = settings.formatDate("yyyy-MM-dd", "dd MMM yy, HH", futureDateString);
        SimpleDateFormat futureDateFormat = new SimpleDateFormat("dd MMM yy, HH", Locale.US);
        Date dateTPFuture = null;
        try {
            dateTPFuture = futureDateFormat.parse(futureDateString);
        } catch (ParseException e)
        {
            e.printStackTrace();
            dateTPFuture = dateTPcurrent;
        }
        Calendar futureCal = Calendar.getInstance();
        futureCal.setTime(dateTPFuture);
        int futureYear = futureCal.get(Calendar.YEAR);
        int futureMonth = futureCal.get(Calendar.MONTH);

        // Counts the whole months between the start and end month, e.g. start November 2024 (10)
        // and end February 2025 (1) gives 12 + 1 - 10 = 3, so four items are listed.
        int monthRange = ((futureYear-todayYear)*12)+futureMonth-todayCal.get(Calendar.MONTH);

        // Start from the first day so that changing the month does not roll over into the next one
        todayCal.set(Calendar.DAY_OF_MONTH, 1);
        // i runs from the zero-based start month and past 11 into later years; Calendar.set is
        // lenient, so a month of 12 rolls into January of the following year.
        for (int i = todayMonth; i < monthRange+todayMonth+1; i++) {
            // Values above 12 are split into a year offset from the start year and a month.
            if(i > 12) {
                todayCal.set(todayYear + i / 12, i % 12, 1);
            } else {
                todayCal.set(Calendar.MONTH,i);
            }
            // Each item joins the abbreviated month and the two-digit year of the calendar after
            // the month change.
            monthsList.add(dtfr.format(todayCal.getTime())+" "+dfUS.format(todayCal.getTime()));
        }
        return monthsList;
    }


    /**
     * Listener invoked when the selected month changes.
     */
    public interface OnMonthSelectedListener {

        /**
         * On month selected.
         *
         * @param monthWheel the month wheel
         * @param position   the position
         * @param name       the name
         */
        void onMonthSelected(WheelMonthPicker monthWheel, int position, String name);

    }
}
