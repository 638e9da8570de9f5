/*
 * Offers a return trip after an onward booking in two steps inside one bottom sheet. The first
 * step fills in the onward offer: logo, day and month of travel, route, seats and the same route
 * reversed for the return. Add return swaps this for a calendar limited to dates from the onward
 * date up to a number of days ahead. The step on screen is kept both in showingReturnForm and in
 * the button labels, and the click handlers choose their branch by comparing those labels with
 * string resources. Confirming a picked date passes it to the ReturnSelectionListener as
 * yyyy-MM-dd, while close and skip pass an empty string; each action is logged as an analytics
 * event with the operator name.
 */
package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.MaterialCalenderDecorator.ActivityDateDecorator;
import com.app.abhibus.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ReturnJourneyBottomSheet extends BottomSheetDialogFragment implements OnDateSelectedListener {
    private final Context context;
    /**
     * False while the offer step is shown and true while the calendar step is; toggleReturnStep
     * flips it.
     */
    private boolean showingReturnForm = false;
    private MaterialCalendarView calendarView;
    private LinearLayout returnCalendarParent, returnJourneyParent;
    private Calendar calendar;
    private AppPreferences appSession;
    /**
     * Stays empty until a day is tapped, and an empty value blocks the confirm action.
     */
    private String selectedDate = "";
    private ReturnBusPartnerOffer offer;
    private ImageView logoImageView, grappleImageView;
    private ABCustomTextView onwardDateTextView, onwardMonthYearTextView, sourceOnwardTextView, destinationOnwardTextView, seatNosTextView, sourceReturnTextView, destinationReturnTextView, titleTextView, offerTextView;
    private Button addReturnButton, skipAndContinueButton;
    /**
     * Must be set through setCallback before any button is pressed, since every handler calls it
     * without a null check.
     */
    private ReturnSelectionListener callback;
    private String operatorName;

    public ReturnJourneyBottomSheet(Context context, ReturnBusPartnerOffer offer, String operatorName) {
        this.context = context;
        this.offer = offer;
        this.operatorName = operatorName;
    }

    /** For the framework, which re-creates a shown sheet after rotation or process restore. */
    public ReturnJourneyBottomSheet() {
        this(null, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created sheet has lost its offer and callback: it closes, and the user opens it again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    private void bindViews(View view) {
        calendarView = view.findViewById(R.id.calendarView);
        returnCalendarParent = view.findViewById(R.id.returnCalenderParent);
        returnJourneyParent = view.findViewById(R.id.returnJourneyParent);
        titleTextView = view.findViewById(R.id.titleTextLayout);
        onwardDateTextView = view.findViewById(R.id.onwardDateTextView);
        logoImageView = view.findViewById(R.id.logoImageView);
        grappleImageView = view.findViewById(R.id.grappleImageView);
        onwardMonthYearTextView = view.findViewById(R.id.onwardMonthYearTextView);
        sourceOnwardTextView = view.findViewById(R.id.sourceOnwardTextView);
        destinationOnwardTextView = view.findViewById(R.id.destinationOnwardTextView);
        seatNosTextView = view.findViewById(R.id.seatNosTextView);
        offerTextView = view.findViewById(R.id.offerTextLayout);
        sourceReturnTextView = view.findViewById(R.id.sourceReturnTextView);
        destinationReturnTextView = view.findViewById(R.id.destinationReturnTextView);
        skipAndContinueButton = view.findViewById(R.id.skipAndContinueTextLayout);
        addReturnButton = view.findViewById(R.id.addReturnButton);
    }

    // Limits selectable dates to the onward date up to the allowed number of days ahead
    private void setupCalendar() {
        calendarView.setOnDateChangedListener(this);
        // Device time is the fallback; the server date, when present, replaces it so the limits
        // follow the server's day.
        calendar = Calendar.getInstance();

        if (appSession.getServerDate() != null) {
            calendar = appSession.parseCalendar(appSession.getServerDate(), "yyyy-MM-dd");
        }
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        calendarView.setShowOtherDates(1);
        calendar.set(year, month, day);

        String onwardDate = offer.getOnwardDate();
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(onwardDate);
            // The onward date becomes the earliest selectable day; if it fails to parse, the stack
            // trace is printed and no minimum is set.
            calendarView.state().edit().setMinimumDate(date).commit();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar rolls an overflowing day into later months, so day 30 of a 31-day month plus 5
        // booking days becomes day 4 of the next month; the preference must be a whole number or
        // parseInt throws.
        calendar.set(year, month, day + Integer.parseInt(appSession.getFutureBookingDays()));
        calendarView.state().edit().setMaximumDate(calendar.getTime()).commit();
        calendarView.addDecorator(new ActivityDateDecorator(getActivity()));

        try {
            // Replaces the field with the device's current time once the limits are committed.
            resetCalendar();
        } catch (Exception e) {
            e.printStackTrace();
            resetCalendar();
        }
    }

    private void onAddReturnClicked(View view) {
        // The button label tells which step is showing: the add_return text means the offer step,
        // and anything else means the calendar.
        if (addReturnButton.getText().equals(getString(R.string.add_return))) {
            trackEvent("return_popup_add_click", operatorName);
            toggleReturnStep();
        } else {
            if (selectedDate.isEmpty()) {
                Toast.makeText(getActivity(), "Please Select Date To Continue", Toast.LENGTH_SHORT).show();
            } else {
                // The sheet is dismissed before the chosen yyyy-MM-dd date goes to the callback.
                dismiss();
                trackEvent("return_calender_confirm_click", operatorName);
                callback.onReturnSelected(view, selectedDate);
            }
        }
    }

    private void onCloseClicked(View view) {
        if (addReturnButton.getText().equals(getString(R.string.add_return))) {
            trackEvent("return_popup_close_click", operatorName);
        } else {
            trackEvent("return_calender_close_click", operatorName);
        }
        // Closing from either step reports no return date.
        callback.onReturnSelected(view, "");
        dismiss();
    }

    private void onSkipClicked(View view) {
        // The callback receives an empty date in both branches, including a Back press that only
        // returns to the offer step.
        callback.onReturnSelected(view, "");
        if (skipAndContinueButton.getText().equals(getString(R.string.back_title))) {
            toggleReturnStep();
            trackEvent("return_calender_back_click", operatorName);
        } else {
            trackEvent("return_popup_skip_click", operatorName);
            dismiss();
        }
    }

    private void toggleReturnStep() {
        if (!showingReturnForm) {
            returnCalendarParent.setVisibility(View.VISIBLE);
            returnJourneyParent.setVisibility(View.GONE);
            titleTextView.setText(getString(R.string.return_date_title));
            skipAndContinueButton.setText(getString(R.string.back_title));
            addReturnButton.setText(getString(R.string.continue_title));
            // Runs on every entry to the calendar step, so the limits are recomputed from the
            // current server date and preferences each time.
            setupCalendar();
        } else {
            returnCalendarParent.setVisibility(View.GONE);
            returnJourneyParent.setVisibility(View.VISIBLE);
            // Back on the offer step, the labels return to their first-step texts, which the click
            // handlers rely on.
            titleTextView.setText(offer.getTitle());
            skipAndContinueButton.setText(getString(R.string.skip_amp_continue));
            addReturnButton.setText(getString(R.string.add_return));
        }
        // Flipped after either branch, so the flag always names the step now shown.
        showingReturnForm = !showingReturnForm;
    }

    private void populateOffer() {
        // Splits the onward date into its two-digit day and an abbreviated month with two-digit
        // year for the two date views.
        String formattedDate = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "dd", offer.getOnwardDate());
        String formattedDateYear = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "MMM yy", offer.getOnwardDate());

        // If the image fails to load, Picasso shows the offer loader drawable instead.
        Picasso.get().load(offer.getImgUrl()).error(R.drawable.offer_home_loader).into(logoImageView);
        onwardDateTextView.setText(formattedDate);
        onwardMonthYearTextView.setText(formattedDateYear);
        titleTextView.setText(offer.getTitle());
        offerTextView.setText(offer.getDescription());
        sourceOnwardTextView.setText(offer.getSourceLocation());
        destinationOnwardTextView.setText(offer.getDestinationLocation());
        seatNosTextView.setText(offer.getSeatNumbers());
        // The return row reuses the onward route with source and destination swapped.
        sourceReturnTextView.setText(offer.getDestinationLocation());
        destinationReturnTextView.setText(offer.getSourceLocation());
    }

    private void setupClickListeners() {
        addReturnButton.setOnClickListener(this::onAddReturnClicked);
        grappleImageView.setOnClickListener(this::onCloseClicked);
        skipAndContinueButton.setOnClickListener(this::onSkipClicked);
    }

    private void resetCalendar() {
        calendar = Calendar.getInstance();
    }

    public void setCallback(ReturnSelectionListener callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seat_layout_return_journey_bottom_sheet, container, false);

        // appSession is first set here; trackEvent and setupCalendar read it, so they work only
        // after onCreateView has run.
        appSession = AppPreferences.getInstance();
        trackEvent("return_popup_display", operatorName);
        bindViews(view);
        populateOffer();
        setupClickListeners();

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date, boolean selected) {
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            selectedDate = sdf.format(date.getDate());
        }
    }

    /**
     * Adds operator_name only for the seven return events listed, matched without regard to case;
     * any other event name is sent with an empty map.
     */
    public void trackEvent(String eventName, String operatorName) {
        HashMap<String, Object> map = new HashMap<>();
        if (eventName.equalsIgnoreCase("return_popup_display") || eventName.equalsIgnoreCase("return_popup_close_click") || eventName.equalsIgnoreCase("return_popup_skip_click") ||
                eventName.equalsIgnoreCase("return_popup_add_click") || eventName.equalsIgnoreCase("return_calender_close_click") || eventName.equalsIgnoreCase("return_calender_back_click") ||
                eventName.equalsIgnoreCase("return_calender_confirm_click")) {
            map.put("operator_name", operatorName);
        }
        appSession.trackAnalyticsEvent(eventName, map);
    }

    /**
     * The date is yyyy-MM-dd for a chosen return, or an empty string when the user closes, skips
     * or goes back.
     */
    interface ReturnSelectionListener {
        void onReturnSelected(View view, String date);
    }
}
