package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Holds direct references to the views of R.layout.activity_abhire_bus_calender, whose root must
 * be a RelativeLayout. Every view listed here is required: binding fails unless all of them are
 * found, so no field is ever null.
 */
public final class ActivityHireBusCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ABCustomTextView bookReturnTextView;

  @NonNull
  public final ImageView calendarBackImageView;

  @NonNull
  public final Button calenderDoneButton;

  @NonNull
  public final View checkInDateDivider;

  @NonNull
  public final View checkoutDateDivider;

  @NonNull
  public final ImageView dateLeftSwipeImageView;

  @NonNull
  public final ImageView dateLeftSwipeReturnImageView;

  @NonNull
  public final ImageView dateRightSwipeImageView;

  @NonNull
  public final ImageView dateRightSwipeReturnImageView;

  @NonNull
  public final ABCustomTextView departureTitleTextView;

  @NonNull
  public final View divider;

  @NonNull
  public final CardView hourCardViewLayout;

  @NonNull
  public final CardView hourCardViewReturnLayout;

  @NonNull
  public final RecyclerView lrtOnwardJourneyRecyclerView;

  @NonNull
  public final RecyclerView lrtReturnJourneyRecyclerView;

  @NonNull
  public final MaterialCalendarView onwardCalendarView;

  @NonNull
  public final CardView quickSelectionLayout;

  @NonNull
  public final MaterialCalendarView returnCalendarView;

  @NonNull
  public final RelativeLayout returnDateOpen;

  @NonNull
  public final ABCustomTextView returnTitleTextView;

  @NonNull
  public final ABCustomTextView returnTitleTextView1;

  @NonNull
  public final ABCustomTextView selectDateTimeTextView;

  @NonNull
  public final ABCustomTextView selectPickTimeTextView;

  @NonNull
  public final ABCustomTextView selectReturnDateTimeTextView;

  @NonNull
  public final ABCustomTextView timeTextView;

  @NonNull
  public final ABCustomTextView todayDateTextView;

  @NonNull
  public final RelativeLayout todayLayout;

  @NonNull
  public final RelativeLayout tomorrowDateLayout;

  @NonNull
  public final ABCustomTextView tomorrowDateTextView;

  @NonNull
  public final RelativeLayout tomorrowLayout;

  @NonNull
  public final ABCustomTextView tomorrowTimeDateTextView;

  @NonNull
  public final ABCustomTextView toolbarCalendarTitleTextView;

  @NonNull
  public final Toolbar toolbarCalender;

  /**
   * Private, so bind() is the only way to build an instance, and it passes only views it has
   * checked for null.
   */
  private ActivityHireBusCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ABCustomTextView bookReturnTextView,
      @NonNull ImageView calendarBackImageView, @NonNull Button calenderDoneButton,
      @NonNull View checkInDateDivider, @NonNull View checkoutDateDivider,
      @NonNull ImageView dateLeftSwipeImageView, @NonNull ImageView dateLeftSwipeReturnImageView,
      @NonNull ImageView dateRightSwipeImageView, @NonNull ImageView dateRightSwipeReturnImageView,
      @NonNull ABCustomTextView departureTitleTextView, @NonNull View divider,
      @NonNull CardView hourCardViewLayout, @NonNull CardView hourCardViewReturnLayout,
      @NonNull RecyclerView lrtOnwardJourneyRecyclerView,
      @NonNull RecyclerView lrtReturnJourneyRecyclerView,
      @NonNull MaterialCalendarView onwardCalendarView, @NonNull CardView quickSelectionLayout,
      @NonNull MaterialCalendarView returnCalendarView, @NonNull RelativeLayout returnDateOpen,
      @NonNull ABCustomTextView returnTitleTextView, @NonNull ABCustomTextView returnTitleTextView1,
      @NonNull ABCustomTextView selectDateTimeTextView,
      @NonNull ABCustomTextView selectPickTimeTextView,
      @NonNull ABCustomTextView selectReturnDateTimeTextView,
      @NonNull ABCustomTextView timeTextView, @NonNull ABCustomTextView todayDateTextView,
      @NonNull RelativeLayout todayLayout, @NonNull RelativeLayout tomorrowDateLayout,
      @NonNull ABCustomTextView tomorrowDateTextView, @NonNull RelativeLayout tomorrowLayout,
      @NonNull ABCustomTextView tomorrowTimeDateTextView,
      @NonNull ABCustomTextView toolbarCalendarTitleTextView, @NonNull Toolbar toolbarCalender) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bookReturnTextView = bookReturnTextView;
    this.calendarBackImageView = calendarBackImageView;
    this.calenderDoneButton = calenderDoneButton;
    this.checkInDateDivider = checkInDateDivider;
    this.checkoutDateDivider = checkoutDateDivider;
    this.dateLeftSwipeImageView = dateLeftSwipeImageView;
    this.dateLeftSwipeReturnImageView = dateLeftSwipeReturnImageView;
    this.dateRightSwipeImageView = dateRightSwipeImageView;
    this.dateRightSwipeReturnImageView = dateRightSwipeReturnImageView;
    this.departureTitleTextView = departureTitleTextView;
    this.divider = divider;
    this.hourCardViewLayout = hourCardViewLayout;
    this.hourCardViewReturnLayout = hourCardViewReturnLayout;
    this.lrtOnwardJourneyRecyclerView = lrtOnwardJourneyRecyclerView;
    this.lrtReturnJourneyRecyclerView = lrtReturnJourneyRecyclerView;
    this.onwardCalendarView = onwardCalendarView;
    this.quickSelectionLayout = quickSelectionLayout;
    this.returnCalendarView = returnCalendarView;
    this.returnDateOpen = returnDateOpen;
    this.returnTitleTextView = returnTitleTextView;
    this.returnTitleTextView1 = returnTitleTextView1;
    this.selectDateTimeTextView = selectDateTimeTextView;
    this.selectPickTimeTextView = selectPickTimeTextView;
    this.selectReturnDateTimeTextView = selectReturnDateTimeTextView;
    this.timeTextView = timeTextView;
    this.todayDateTextView = todayDateTextView;
    this.todayLayout = todayLayout;
    this.tomorrowDateLayout = tomorrowDateLayout;
    this.tomorrowDateTextView = tomorrowDateTextView;
    this.tomorrowLayout = tomorrowLayout;
    this.tomorrowTimeDateTextView = tomorrowTimeDateTextView;
    this.toolbarCalendarTitleTextView = toolbarCalendarTitleTextView;
    this.toolbarCalender = toolbarCalender;
  }

  /**
   * This is the same view that was passed to bind(); the binding does not own or replace it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHireBusCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height from XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHireBusCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, even when the caller asks to
    // attach. A non-null parent still supplies the layout params for the root. Attaching is then
    // done by hand, so bind() runs on the new root rather than on the parent. Passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_abhire_bus_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHireBusCalendarBinding bind(@NonNull View rootView) {
    int id;
    // On any lookup failure the labelled block is exited. Each step sets id before it searches, so
    // after a break id names the first view that was missing, in the order shown. Later views are
    // not checked.
    missingId: {
      id = R.id.appBarLayout;
      // The lookup searches the views below rootView, so an id placed on the root itself is not
      // found here. A view found with the right id but a different class fails with
      // ClassCastException at this assignment.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bookReturnTextView;
      ABCustomTextView bookReturnTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookReturnTextView == null) {
        break missingId;
      }

      id = R.id.calendarBackImageView;
      ImageView calendarBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackImageView == null) {
        break missingId;
      }

      id = R.id.calenderDoneButton;
      Button calenderDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (calenderDoneButton == null) {
        break missingId;
      }

      id = R.id.checkInDateDivider;
      View checkInDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (checkInDateDivider == null) {
        break missingId;
      }

      id = R.id.checkoutDateDivider;
      View checkoutDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDateDivider == null) {
        break missingId;
      }

      id = R.id.dateLeftSwipeImageView;
      ImageView dateLeftSwipeImageView = ViewBindings.findChildViewById(rootView, id);
      if (dateLeftSwipeImageView == null) {
        break missingId;
      }

      id = R.id.dateLeftSwipeReturnImageView;
      ImageView dateLeftSwipeReturnImageView = ViewBindings.findChildViewById(rootView, id);
      if (dateLeftSwipeReturnImageView == null) {
        break missingId;
      }

      id = R.id.dateRightSwipeImageView;
      ImageView dateRightSwipeImageView = ViewBindings.findChildViewById(rootView, id);
      if (dateRightSwipeImageView == null) {
        break missingId;
      }

      id = R.id.dateRightSwipeReturnImageView;
      ImageView dateRightSwipeReturnImageView = ViewBindings.findChildViewById(rootView, id);
      if (dateRightSwipeReturnImageView == null) {
        break missingId;
      }

      id = R.id.departureTitleTextView;
      ABCustomTextView departureTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureTitleTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hourCardViewLayout;
      CardView hourCardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourCardViewLayout == null) {
        break missingId;
      }

      id = R.id.hourCardViewReturnLayout;
      CardView hourCardViewReturnLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourCardViewReturnLayout == null) {
        break missingId;
      }

      // The id names below (lrt_onward_journey_recyclerView, lrt_return_journeyRecyclerview,
      // selectPickTimeTextview) differ from their field names. Search by the id, not the field,
      // when editing the layout.
      id = R.id.lrt_onward_journey_recyclerView;
      RecyclerView lrtOnwardJourneyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lrtOnwardJourneyRecyclerView == null) {
        break missingId;
      }

      id = R.id.lrt_return_journeyRecyclerview;
      RecyclerView lrtReturnJourneyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lrtReturnJourneyRecyclerView == null) {
        break missingId;
      }

      id = R.id.onwardCalendarView;
      MaterialCalendarView onwardCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (onwardCalendarView == null) {
        break missingId;
      }

      id = R.id.quickSelectionLayout;
      CardView quickSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickSelectionLayout == null) {
        break missingId;
      }

      id = R.id.returnCalendarView;
      MaterialCalendarView returnCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (returnCalendarView == null) {
        break missingId;
      }

      id = R.id.returnDateOpen;
      RelativeLayout returnDateOpen = ViewBindings.findChildViewById(rootView, id);
      if (returnDateOpen == null) {
        break missingId;
      }

      id = R.id.returnTitleTextView;
      ABCustomTextView returnTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnTitleTextView == null) {
        break missingId;
      }

      id = R.id.returnTitleTextView1;
      ABCustomTextView returnTitleTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (returnTitleTextView1 == null) {
        break missingId;
      }

      id = R.id.selectDateTimeTextView;
      ABCustomTextView selectDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.selectPickTimeTextview;
      ABCustomTextView selectPickTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectPickTimeTextView == null) {
        break missingId;
      }

      id = R.id.selectReturnDateTimeTextView;
      ABCustomTextView selectReturnDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectReturnDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      ABCustomTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.todayDateTextView;
      ABCustomTextView todayDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayDateTextView == null) {
        break missingId;
      }

      id = R.id.todayLayout;
      RelativeLayout todayLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLayout == null) {
        break missingId;
      }

      // The resource id is spelled tommorrowDateLayout, while the field is tomorrowDateLayout. A
      // rename in the layout XML must be made here too, or this line no longer compiles.
      id = R.id.tommorrowDateLayout;
      RelativeLayout tomorrowDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowDateLayout == null) {
        break missingId;
      }

      id = R.id.tomorrowDateTextView;
      ABCustomTextView tomorrowDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowDateTextView == null) {
        break missingId;
      }

      id = R.id.tomorrowLayout;
      RelativeLayout tomorrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowLayout == null) {
        break missingId;
      }

      id = R.id.tomorrowTimeDateTextView;
      ABCustomTextView tomorrowTimeDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowTimeDateTextView == null) {
        break missingId;
      }

      id = R.id.toolbarCalendarTitleTextView;
      ABCustomTextView toolbarCalendarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCalendarTitleTextView == null) {
        break missingId;
      }

      id = R.id.toolbarCalender;
      Toolbar toolbarCalender = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCalender == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the layout's root is changed to anything
      // but a RelativeLayout. Change getRoot() and the rootView field along with it.
      return new ActivityHireBusCalendarBinding((RelativeLayout) rootView, appBarLayout,
          bookReturnTextView, calendarBackImageView, calenderDoneButton, checkInDateDivider,
          checkoutDateDivider, dateLeftSwipeImageView, dateLeftSwipeReturnImageView,
          dateRightSwipeImageView, dateRightSwipeReturnImageView, departureTitleTextView, divider,
          hourCardViewLayout, hourCardViewReturnLayout, lrtOnwardJourneyRecyclerView,
          lrtReturnJourneyRecyclerView, onwardCalendarView, quickSelectionLayout,
          returnCalendarView, returnDateOpen, returnTitleTextView, returnTitleTextView1,
          selectDateTimeTextView, selectPickTimeTextView, selectReturnDateTimeTextView,
          timeTextView, todayDateTextView, todayLayout, tomorrowDateLayout, tomorrowDateTextView,
          tomorrowLayout, tomorrowTimeDateTextView, toolbarCalendarTitleTextView, toolbarCalender);
    }
    // getResourceName gives the full "package:id/name" form of the first missing id. An id unknown
    // to these resources throws Resources.NotFoundException instead of the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
