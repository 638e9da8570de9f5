/*
 * Wraps the platform date picker in a dialog fragment that survives re-creation. newInstance and
 * setMaxDate copy the start date and the optional maximum into the fragment arguments, and
 * onCreateDialog reads them back before it builds android.app.DatePickerDialog. The picked date
 * goes to the callback given to newInstance, or to the hosting activity when that activity
 * implements OnDateSetListener and the callback is gone. setMaxDate must follow newInstance for
 * the maximum to reach the arguments.
 */
package com.zensavel.mobile.utils.DatePicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * A date picker shown as a dialog fragment: it opens on the given date, keeps the picked date
 * within the optional maximum date, and reports the picked date to its OnDateSetListener
 * (month zero-based, as in Calendar).
 */
public class DatePickerDialog extends DialogFragment {

    /** Receives the date the user picked. */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener callback;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private Calendar maxDate;

    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";
    private static final String ARG_DAY = "day";
    private static final String ARG_MAX_DATE = "max_date";

    public DatePickerDialog() {
    }

    /**
     * The fields serve this instance. The same values also go into the arguments, which the
     * framework keeps when it rebuilds the fragment through the empty constructor and leaves these
     * fields at zero.
     */
    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callback = callback;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, monthOfYear);
        args.putInt(ARG_DAY, dayOfMonth);
        dialog.setArguments(args);
        return dialog;
    }

    /** The latest date that can be picked. */
    public void setMaxDate(Calendar calendar) {
        this.maxDate = calendar;
        // Without arguments, as on an instance not made by newInstance, the maximum lives only in
        // the field and is lost on re-creation.
        Bundle args = getArguments();
        if (args != null) {
            if (calendar != null) {
                args.putLong(ARG_MAX_DATE, calendar.getTimeInMillis());
            } else {
                args.remove(ARG_MAX_DATE);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The field values are used only when a key is missing.
            year = args.getInt(ARG_YEAR, year);
            monthOfYear = args.getInt(ARG_MONTH, monthOfYear);
            dayOfMonth = args.getInt(ARG_DAY, dayOfMonth);
            if (args.containsKey(ARG_MAX_DATE)) {
                maxDate = Calendar.getInstance();
                maxDate.setTimeInMillis(args.getLong(ARG_MAX_DATE));
            }
        }
        // A rebuilt fragment has lost the callback field, so the activity takes its place.
        if (callback == null && getActivity() instanceof OnDateSetListener) {
            callback = (OnDateSetListener) getActivity();
        }
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(),
                (picker, y, m, d) -> {
                    if (callback != null) {
                        callback.onDateSet(DatePickerDialog.this, y, m, d);
                    }
                }, year, monthOfYear, dayOfMonth);
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        return dialog;
    }
}
