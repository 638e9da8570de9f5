/*
 * Marks one target day in a calendar view. shouldDecorate compares each shown day's era, year and
 * day of year with the target Calendar, and decorate applies backgrounds loaded once in the
 * constructor. With highlight off, the day gets the current-date background; with it on, the
 * background is transparent and the selector drawable marks the selection.
 */
package com.zensavel.mobile.utils.MaterialCalenderDecorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.abhibus.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

public class SelectedDateDecorator implements DayViewDecorator {
    /**
     * Holds only the result of the latest shouldDecorate call; decorate does not read it.
     */
    boolean matchesTarget = false;
    Drawable selectedDrawable;
    Drawable todayDrawable;
    Drawable transparentDrawable;
    Activity activity = null;
    boolean highlightSelected = false;
    private final Calendar targetDate;

    public SelectedDateDecorator(Activity context, Calendar calendar,boolean highlight) {
        selectedDrawable = ContextCompat.getDrawable(context, R.drawable.calender_selector);
        todayDrawable=ContextCompat.getDrawable(context,R.drawable.calender_current_date_selector);
        transparentDrawable = ContextCompat.getDrawable(context, R.drawable.calender_selector_transparent);
        targetDate = calendar;
        activity = context;
        highlightSelected=highlight;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        Calendar selectedDate = day.getCalendar();
        // Time of day is ignored, so any hour on the same date matches.
        matchesTarget = (selectedDate.get(Calendar.ERA) == targetDate.get(Calendar.ERA)) &&
                (selectedDate.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR)) &&
                (selectedDate.get(Calendar.DAY_OF_YEAR) == targetDate.get(Calendar.DAY_OF_YEAR));
        return matchesTarget;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(todayDrawable);
        if(!highlightSelected) {
            view.setBackgroundDrawable(todayDrawable);
        }else {
            // Replaces the current-date background set above, leaving the selection drawable
            // visible.
            view.setBackgroundDrawable(transparentDrawable);
            view.setSelectionDrawable(selectedDrawable);
        }
    }
}
