/*
 * Lets the user pick a travel date from a month calendar or from two shortcut rows for today and
 * tomorrow. onCreate reads the shared AppPreferences singleton for several things: the server date
 * used as "today", the number of days ahead that may be booked, the source of selection (onward or
 * return journey) and any stored journey or return date to preselect. However the user picks, the
 * chosen yyyy-MM-dd string is written back through setJourneyDate or setReturnDate, result code
 * 1000 or 1020 is set on the launching intent, and the activity finishes. The todayHighlighted and
 * tomorrowHighlighted flags must be set before updateHighlights is called, because that method
 * repaints both rows from them.
 */
package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.MaterialCalenderDecorator.ActivityDateDecorator;
import com.app.abhibus.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself as the calendar's OnDateSelectedListener, so a tap on a calendar day ends in
 * onDateSelected and the today and tomorrow rows use their own click listeners.
 */
public class ABCalenderActivity extends BaseActivity implements OnDateSelectedListener {

    private MaterialCalendarView calendarView;
    private RelativeLayout todayLayout, tomorrowLayout;
    private TextView todayTitleText, todayDateText, tomorrowTitleText, tomorrowDateText;
    /**
     * Both strings hold yyyy-MM-dd dates. They are compared with stored dates to choose a
     * highlighted row and are passed to the preferences when a row is tapped. tomorrowDateStr
     * stays null if the server date cannot be advanced and parsed.
     */
    private String tomorrowDateStr, todayDateStr;
    /**
     * One Calendar is reused in turn for the minimum date, the maximum date and then the
     * preselected date, so its value depends on how far onCreate has got.
     */
    private Calendar calendar;
    /**
     * Only the two highlight flags affect the screen, through updateHighlights; if both are true,
     * today wins.
     */
    private boolean todayClicked, tomorrowClicked, dateChanged, todayHighlighted, tomorrowHighlighted;
    private AppPreferences helper;
    /**
     * Name of the launching screen taken from the intent extra "from"; the onward branches of both
     * row listeners check it.
     */
    private String fromScreen;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abcalender);

        helper = AppPreferences.getInstance();

        todayHighlighted = true;
        tomorrowHighlighted = false;

        todayClicked = false;
        tomorrowClicked = false;
        dateChanged = false;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(helper.createRobotoSpannable(getString(R.string.calendar_title)));
        }

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        todayLayout = (RelativeLayout) findViewById(R.id.todayLayout);
        tomorrowLayout = (RelativeLayout) findViewById(R.id.tomorrowLayout);

        todayTitleText = (TextView) findViewById(R.id.todayTitleTextView);
        todayDateText = (TextView) findViewById(R.id.todayDateTextView);
        tomorrowTitleText = (TextView) findViewById(R.id.tomorrowTitleTextView);
        tomorrowDateText = (TextView) findViewById(R.id.tomorrowDateTextView);

        calendarView.setOnDateChangedListener(this);

        calendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        // A server date, when present, replaces the device clock as "today" for the calendar
        // limits.
        if (helper.getServerDate() != null) {
            calendar = helper.parseCalendar(helper.getServerDate(), "yyyy-MM-dd");
        }
        // Day, month and year are captured once here and reused later for the maximum date and
        // tomorrow's date, even after calendar has been moved.
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        calendarView.setShowOtherDates(1);

        //Setting min
        calendar.set(year, month, date);
        // The minimum is today, so the calendar cannot select earlier days.
        calendarView.state().edit().setMinimumDate(calendar.getTime()).commit();

        // getFutureBookingDays must hold a decimal integer string; the parse here sits outside any
        // try block.
        int futureBookingDays = Integer.parseInt(helper.getFutureBookingDays());
        // Calendar is lenient, so a day past the month's end rolls over: day 30 plus 5 in a 31-day
        // month becomes day 4 of the next month.
        calendar.set(year, month, date + futureBookingDays);
        calendarView.state().edit().setMaximumDate(calendar.getTime()).commit();
        // The "from" value may be null.
        fromScreen = getIntent().getStringExtra("from");
        if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {

        } else if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            // For a return date, the stored journey date becomes the minimum, so the return cannot
            // fall before the outward trip.
            String dateStr = helper.getJDate();
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            try {
                Date jDate = simpleDateFormat.parse(dateStr);
                calendarView.state().edit().setMinimumDate(jDate).commit();

                // The maximum is rebuilt from the same captured today values, so it matches the
                // onward window rather than counting from the journey date.
                int futureDays = Integer.parseInt(helper.getFutureBookingDays());
                calendar.set(year, month, date + futureDays);
                calendarView.state().edit().setMaximumDate(calendar.getTime()).commit();
            } catch (ParseException e) {
                // On a parse failure the minimum and maximum keep the today-based values set
                // above.
                e.printStackTrace();
            }
        }
        // The decorator gets this activity as its context and styles calendar days.
        calendarView.addDecorator(new ActivityDateDecorator(this));


        // Day plus one rolls into the next month or year on the last day, through Calendar's
        // leniency. This calendar is only used when there is no server date.
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.set(year, month, date + 1);

        if (helper.getServerDate() != null) {
            // The server date is moved forward one day. It is then parsed and formatted again, so
            // tomorrowDateStr always has the same yyyy-MM-dd shape as the other date strings.
            String dateStr = helper.addDaysToDate(helper.getServerDate(), 1);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                Date tomorrowDate = format.parse(dateStr);

                tomorrowDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrowDate.getTime());
            } catch (Exception e) {
                // On failure tomorrowDateStr stays null, and the null check further down leaves
                // the tomorrow row's date text unset.
                e.printStackTrace();
            }

        } else {
            tomorrowDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrowCalendar.getTime());
        }

        Calendar todayCalendar = Calendar.getInstance();

        if (helper.getServerDate() != null) {
            // The server string is used as is, on the assumption that it already has the
            // yyyy-MM-dd form that helper.parseCalendar was given above.
            todayDateStr = helper.getServerDate();
        } else {
            todayDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(todayCalendar.getTime());
        }

        String todayDateDisplay, tomorrowDateDisplay;
        try {

            if (todayDateStr != null) {
                // Reformatting to yyyy-MMM-dd and splitting on "-" gives year, month abbreviation
                // and day. These are put back together as "Weekday, dd MMM, yyyy" with the weekday
                // name from the EEEE pattern.
                todayDateDisplay = helper.formatDate("yyyy-MM-dd", "yyyy-MMM-dd", todayDateStr);
                String todayDay = helper.formatDate("yyyy-MM-dd", "EEEE", todayDateStr);
                String temp[] = todayDateDisplay.split("-");
                todayDateText.setText(todayDay + ", " + temp[2] + " " + temp[1] + ", " + temp[0]);
            }

            if (tomorrowDateStr != null) {
                tomorrowDateDisplay = helper.formatDate("yyyy-MM-dd", "yyyy-MMM-dd", tomorrowDateStr);
                String tomorrowDay = helper.formatDate("yyyy-MM-dd", "EEEE", tomorrowDateStr);
                String temp[] = tomorrowDateDisplay.split("-");
                tomorrowDateText.setText(tomorrowDay + ", " + temp[2] + " " + temp[1] + ", " + temp[0]);
            }
        } catch (Exception e) {
            // A formatting failure leaves the affected row text as the layout defined it; the rest
            // of onCreate continues.
            e.printStackTrace();
        }


        // Paints the default state, with today highlighted, before any stored date changes the
        // flags.
        updateHighlights();

        try {
            // For a return journey the stored return date is preselected; otherwise the stored
            // journey date is.
            if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                if (helper.getRDate() != null) {
                    String selectedDate = helper.getRDate();
                    if (selectedDate != null) {
                        // Expects yyyy-MM-dd. Anything that does not split into three parts goes
                        // to resetCalendar, and a non-numeric part throws into the catch below.
                        String[] datePartsArray = selectedDate.split("-");
                        if (datePartsArray.length == 3) {
                            int day = Integer.parseInt(datePartsArray[2]);
                            // Calendar months are zero-based, so the month part "03" becomes 2.
                            int selectedMonth = Integer.parseInt(datePartsArray[1]) - 1;
                            int selectedYear = Integer.parseInt(datePartsArray[0]);
                            calendarView.setShowOtherDates(1);
                            calendar.set(selectedYear, selectedMonth, day);
                            calendarView.setSelectedDate(calendar.getTime());
                            // Moves the visible page to the month holding the preselected date,
                            // not only the selection.
                            calendarView.setCurrentDate(calendar.getTime());

                            // The highlight follows the stored date: the tomorrow row if it
                            // matches tomorrow, the today row if it matches today, otherwise
                            // neither row.
                            if (tomorrowDateStr.equalsIgnoreCase(selectedDate)) {
                                tomorrowHighlighted = true;
                                todayHighlighted = false;
                            } else if (todayDateStr.equalsIgnoreCase(selectedDate)) {
                                tomorrowHighlighted = false;
                                todayHighlighted = true;
                            } else {
                                tomorrowHighlighted = false;
                                todayHighlighted = false;
                            }
                            updateHighlights();
                        } else {
                            // resetCalendar only points the calendar field back at the device
                            // clock. The widget's selection and the highlight flags stay as they
                            // were.
                            resetCalendar();
                        }
                    } else {
                        resetCalendar();
                    }
                } else {
                    resetCalendar();
                }
            } else {

                // This branch covers the onward journey and any other or missing source of
                // selection.
                if (helper.getJDate() != null) {
                    String selectedDate = helper.getJDate();
                    if (selectedDate != null) {
                        String[] datePartsArray = selectedDate.split("-");
                        if (datePartsArray.length == 3) {
                            int day = Integer.parseInt(datePartsArray[2]);
                            int selectedMonth = Integer.parseInt(datePartsArray[1]) - 1;
                            int selectedYear = Integer.parseInt(datePartsArray[0]);
                            calendarView.setShowOtherDates(1);
                            calendar.set(selectedYear, selectedMonth, day);
                            calendarView.setSelectedDate(calendar.getTime());
                            calendarView.setCurrentDate(calendar.getTime());

                            if (tomorrowDateStr.equalsIgnoreCase(selectedDate)) {
                                tomorrowHighlighted = true;
                                todayHighlighted = false;
                            } else if (todayDateStr.equalsIgnoreCase(selectedDate)) {
                                tomorrowHighlighted = false;
                                todayHighlighted = true;
                            } else {
                                tomorrowHighlighted = false;
                                todayHighlighted = false;
                            }
                            updateHighlights();
                        } else {
                            resetCalendar();
                        }
                    } else {
                        resetCalendar();
                    }
                } else {
                    resetCalendar();
                }
            }
        } catch (Exception e) {
            // Any failure during preselection, such as a bad number or a null date string, ends
            // here and the screen is left without a preselected day.
            e.printStackTrace();
            resetCalendar();
        }

        // Tapping the today row highlights it briefly, saves todayDateStr as the journey or return
        // date, sets the matching result code and closes the screen.
        todayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    // When opened from the search screen, the onward case stores the journey date
                    // with code 1000, just like the plain onward case below.
                    if (fromScreen != null && fromScreen.equalsIgnoreCase("ABSearchBusActivityNew")) {
                        todayHighlighted = true;
                        tomorrowHighlighted = false;
                        updateHighlights();
                        todayClicked = true;

                        Bundle bundle = new Bundle();
                        bundle.putString("selected_date", todayDateStr);
                        // The intent that started this activity is sent back as the result data.
                        // The caller reads the chosen date from the preferences and not from
                        // extras.
                        Intent intent = getIntent();
                        if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            helper.setReturnDate(todayDateStr);
                            setResult(1020, intent);
                        } else {
                            helper.setJourneyDate(todayDateStr);
                            setResult(1000, intent);
                        }
                        finish();
                    } else {
                        todayHighlighted = true;
                        tomorrowHighlighted = false;
                        updateHighlights();
                        todayClicked = true;

                        Bundle bundle = new Bundle();
                        bundle.putString("selected_date", todayDateStr);
                        Intent intent = getIntent();
                        helper.setJourneyDate(todayDateStr);
                        setResult(1000, intent);
                        finish();
                    }
                } else if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    // The return date may not be before the journey date
                    long difference = helper.getDaysBetween(helper.getJDate(), todayDateStr);
                    if (difference > -1) {
                        todayHighlighted = true;
                        tomorrowHighlighted = false;
                        updateHighlights();
                        todayClicked = true;

                        Bundle bundle = new Bundle();
                        bundle.putString("selected_date", todayDateStr);
                        Intent intent = getIntent();
                        if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            helper.setReturnDate(todayDateStr);
                            setResult(1020, intent);
                        } else {
                            helper.setJourneyDate(todayDateStr);
                            setResult(1000, intent);
                        }
                        finish();
                    }
                } else {
                    // When the source of selection matches neither journey type, the inner return
                    // check fails too, so today is stored as the journey date with code 1000.
                    todayHighlighted = true;
                    tomorrowHighlighted = false;
                    updateHighlights();
                    todayClicked = true;

                    Bundle bundle = new Bundle();
                    bundle.putString("selected_date", todayDateStr);
                    Intent intent = getIntent();
                    if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        helper.setReturnDate(todayDateStr);
                        setResult(1020, intent);
                    } else {
                        helper.setJourneyDate(todayDateStr);
                        setResult(1000, intent);
                    }
                    finish();
                }
            }
        });

        // Same flow as the today row, using tomorrowDateStr; the return-journey case has the same
        // not-before-journey check.
        tomorrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the today listener, when the source of selection matches neither journey
                // type, a tap on tomorrow stores the journey date.
                if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    if (fromScreen != null && fromScreen.equalsIgnoreCase("ABSearchBusActivityNew")) {
                        tomorrowHighlighted = true;
                        todayHighlighted = false;
                        updateHighlights();
                        tomorrowClicked = true;

                        Bundle bundle = new Bundle();
                        bundle.putString("selected_date", tomorrowDateStr);
                        Intent intent = getIntent();
                        if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            helper.setReturnDate(tomorrowDateStr);
                            setResult(1020, intent);
                        } else {
                            helper.setJourneyDate(tomorrowDateStr);
                            setResult(1000, intent);
                        }
                        finish();
                    } else {
                        tomorrowHighlighted = true;
                        todayHighlighted = false;
                        updateHighlights();
                        tomorrowClicked = true;

                        Bundle bundle = new Bundle();
                        bundle.putString("selected_date", tomorrowDateStr);
                        Intent intent = getIntent();
                        helper.setJourneyDate(tomorrowDateStr);
                        setResult(1000, intent);
                        finish();
                    }
                } else if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    // The return date may not be before the journey date
                    long difference = helper.getDaysBetween(helper.getJDate(), tomorrowDateStr);
                    if (difference > -1) {
                        tomorrowHighlighted = true;
                        todayHighlighted = false;
                        updateHighlights();
                        tomorrowClicked = true;

                        Bundle bundle = new Bundle();
                        bundle.putString("selected_date", tomorrowDateStr);
                        Intent intent = getIntent();
                        if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            helper.setReturnDate(tomorrowDateStr);
                            setResult(1020, intent);
                        } else {
                            helper.setJourneyDate(tomorrowDateStr);
                            setResult(1000, intent);
                        }
                        finish();
                    }
                } else {
                    // Without a known source of selection, tomorrow is stored as the journey date
                    // with code 1000.
                    tomorrowHighlighted = true;
                    todayHighlighted = false;
                    updateHighlights();
                    tomorrowClicked = true;

                    Intent intent = getIntent();
                    helper.setJourneyDate(tomorrowDateStr);
                    setResult(1000, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Only replaces the calendar field with the current device time; the widget, the date strings
     * and the flags are left alone.
     */
    private void resetCalendar() {
        calendar = Calendar.getInstance();
    }

    /**
     * First sets both rows to the normal background and the app typeface, then highlights at most
     * one row, so it can be called again and again without leftover styling.
     */
    private void updateHighlights() {
        tomorrowLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.normal_background_layout));
        todayLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.normal_background_layout));
        todayTitleText.setTypeface(helper.getAppTypeface());
        todayDateText.setTypeface(helper.getAppTypeface());
        tomorrowTitleText.setTypeface(helper.getAppTypeface());
        tomorrowDateText.setTypeface(helper.getAppTypeface());
        // Checked before tomorrow, so today wins if both flags are set.
        if (todayHighlighted) {
            todayLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.highilited_baground_layout));
            todayTitleText.setTypeface(helper.getTypeface());
            todayDateText.setTypeface(helper.getTypeface());
        } else if (tomorrowHighlighted) {
            tomorrowLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.highilited_baground_layout));
            tomorrowTitleText.setTypeface(helper.getTypeface());
            tomorrowDateText.setTypeface(helper.getTypeface());
        }
    }

    /**
     * The toolbar's up arrow acts like the back button. The call then still goes to the superclass
     * handler and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs when the user picks a calendar day. It stores the date as a return date when the source
     * of selection is the return journey, otherwise as the journey date, and then closes with 1020
     * or 1000.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date, boolean selected) {
        // The flag is set even when date is null, which the widget passes on deselection, but then
        // nothing is stored and the screen stays open.
        dateChanged = true;
        if (date != null) {
            // Locale.US keeps the digits ASCII, so the stored string matches the yyyy-MM-dd dates
            // produced elsewhere in this class.
            String selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getDate());
            Bundle bundle = new Bundle();
            bundle.putString("selected_date", selectedDate);
            Intent intent = getIntent();
            if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                helper.setReturnDate(selectedDate);
                setResult(1020, intent);
            } else {
                helper.setJourneyDate(selectedDate);
                setResult(1000, intent);
            }
            finish();
        }
    }
}
