package com.zensavel.mobile.utils.MaterialCalenderDecorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.abhibus.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Use a custom selector: the decorator the calendar screens add for their activity, so every day
 * gets the app's calendar selector.
 */
public class ActivityDateDecorator implements DayViewDecorator {

    private final Drawable selectorDrawable;

    /**
     * Instantiates a new selector decorator.
     *
     * @param context the context
     */
    public ActivityDateDecorator(Activity context) {
        selectorDrawable = ContextCompat.getDrawable(context, R.drawable.calender_selector);
    }

    /**
     * Every day is decorated, so the custom selector drawable replaces the default one across the
     * whole calendar.
     */
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(selectorDrawable);
    }
}
