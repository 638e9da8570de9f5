/*
 * Holds one typed, final reference for each view a RelativeLayout-rooted calendar screen uses:
 * onward and return MaterialCalendarViews, two RecyclerViews, a toolbar, quick-selection cards,
 * and many text labels and LinearLayout sections. Instances come only from bind, which inflate
 * calls after inflating the layout resource. bind looks up each id beneath the root, and the
 * private constructor just stores what it found. bind stops at the first id it cannot find and
 * throws, so every holder that exists has all of its fields set. The fields never change
 * afterwards, which ties each holder to the one view tree it was bound from.
 */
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
   * From here on the fields use fully qualified types, but these name the same ABCustomTextView,
   * LinearLayout and Button classes as the imports. They are non-null for the same reason as the
   * fields above: bind checks each one before the constructor runs.
   */
  @NonNull
  public final android.widget.LinearLayout bookingDone;
  @NonNull
  public final android.widget.Button imgButton;
  @NonNull
  public final android.widget.LinearLayout layoutOnwardDate;
  @NonNull
  public final android.widget.LinearLayout layoutTimeSpinner;
  @NonNull
  public final android.widget.LinearLayout llReturnSwitchTime;
  @NonNull
  public final android.widget.LinearLayout llReturnTime;
  @NonNull
  public final android.widget.LinearLayout onwardActionLayout;
  @NonNull
  public final android.widget.LinearLayout onwardContainer;
  @NonNull
  public final android.widget.LinearLayout onwardDateTab;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardDateText;
  @NonNull
  public final android.widget.LinearLayout onwardHeader;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardLabel;
  @NonNull
  public final android.widget.LinearLayout onwardLayout;
  @NonNull
  public final android.widget.LinearLayout onwardSection;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardSubtitle;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardTimeText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardTitle;
  @NonNull
  public final android.widget.LinearLayout returnActionLayout;
  @NonNull
  public final android.widget.LinearLayout returnContainer;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnDateHint;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnDateLabel;
  @NonNull
  public final android.widget.LinearLayout returnDateTab;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnDateText;
  @NonNull
  public final android.widget.LinearLayout returnHeader;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnLabel;
  @NonNull
  public final android.widget.LinearLayout returnLayout;
  @NonNull
  public final android.widget.LinearLayout returnSection;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnSubtitle;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnTimeText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnTitle;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView selectTimeTitle;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView ticketNoteText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView tvDateTime;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView tvReturnTime;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView txtBusStatus;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView txtOnwardDate;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView txtReturnDate;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView txtReturnMonth;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView txtSelectOnwardDate;
  @NonNull
  public final android.widget.LinearLayout viewOnwardTimeSpinner;
  @NonNull
  public final android.widget.LinearLayout viewReturnTimeSpinner;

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
      @NonNull ABCustomTextView toolbarCalendarTitleTextView, @NonNull Toolbar toolbarCalender, android.widget.LinearLayout bookingDone, android.widget.Button imgButton, android.widget.LinearLayout layoutOnwardDate, android.widget.LinearLayout layoutTimeSpinner, android.widget.LinearLayout llReturnSwitchTime, android.widget.LinearLayout llReturnTime, android.widget.LinearLayout onwardActionLayout, android.widget.LinearLayout onwardContainer, android.widget.LinearLayout onwardDateTab, com.zensavel.mobile.utils.ABCustomTextView onwardDateText, android.widget.LinearLayout onwardHeader, com.zensavel.mobile.utils.ABCustomTextView onwardLabel, android.widget.LinearLayout onwardLayout, android.widget.LinearLayout onwardSection, com.zensavel.mobile.utils.ABCustomTextView onwardSubtitle, com.zensavel.mobile.utils.ABCustomTextView onwardTimeText, com.zensavel.mobile.utils.ABCustomTextView onwardTitle, android.widget.LinearLayout returnActionLayout, android.widget.LinearLayout returnContainer, com.zensavel.mobile.utils.ABCustomTextView returnDateHint, com.zensavel.mobile.utils.ABCustomTextView returnDateLabel, android.widget.LinearLayout returnDateTab, com.zensavel.mobile.utils.ABCustomTextView returnDateText, android.widget.LinearLayout returnHeader, com.zensavel.mobile.utils.ABCustomTextView returnLabel, android.widget.LinearLayout returnLayout, android.widget.LinearLayout returnSection, com.zensavel.mobile.utils.ABCustomTextView returnSubtitle, com.zensavel.mobile.utils.ABCustomTextView returnTimeText, com.zensavel.mobile.utils.ABCustomTextView returnTitle, com.zensavel.mobile.utils.ABCustomTextView selectTimeTitle, com.zensavel.mobile.utils.ABCustomTextView ticketNoteText, com.zensavel.mobile.utils.ABCustomTextView tvDateTime, com.zensavel.mobile.utils.ABCustomTextView tvReturnTime, com.zensavel.mobile.utils.ABCustomTextView txtBusStatus, com.zensavel.mobile.utils.ABCustomTextView txtOnwardDate, com.zensavel.mobile.utils.ABCustomTextView txtReturnDate, com.zensavel.mobile.utils.ABCustomTextView txtReturnMonth, com.zensavel.mobile.utils.ABCustomTextView txtSelectOnwardDate, android.widget.LinearLayout viewOnwardTimeSpinner, android.widget.LinearLayout viewReturnTimeSpinner) {
    // Plain reference stores with no copying or wrapping. Each field points at the live view
    // inside the inflated tree, so changes made through a field show directly on that view.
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
    // Assignments for the second group of parameters. A new parameter needs both a field and an
    // assignment here; otherwise the blank final field stays unassigned and compilation fails.
    this.bookingDone = bookingDone;
    this.imgButton = imgButton;
    this.layoutOnwardDate = layoutOnwardDate;
    this.layoutTimeSpinner = layoutTimeSpinner;
    this.llReturnSwitchTime = llReturnSwitchTime;
    this.llReturnTime = llReturnTime;
    this.onwardActionLayout = onwardActionLayout;
    this.onwardContainer = onwardContainer;
    this.onwardDateTab = onwardDateTab;
    this.onwardDateText = onwardDateText;
    this.onwardHeader = onwardHeader;
    this.onwardLabel = onwardLabel;
    this.onwardLayout = onwardLayout;
    this.onwardSection = onwardSection;
    this.onwardSubtitle = onwardSubtitle;
    this.onwardTimeText = onwardTimeText;
    this.onwardTitle = onwardTitle;
    this.returnActionLayout = returnActionLayout;
    this.returnContainer = returnContainer;
    this.returnDateHint = returnDateHint;
    this.returnDateLabel = returnDateLabel;
    this.returnDateTab = returnDateTab;
    this.returnDateText = returnDateText;
    this.returnHeader = returnHeader;
    this.returnLabel = returnLabel;
    this.returnLayout = returnLayout;
    this.returnSection = returnSection;
    this.returnSubtitle = returnSubtitle;
    this.returnTimeText = returnTimeText;
    this.returnTitle = returnTitle;
    this.selectTimeTitle = selectTimeTitle;
    this.ticketNoteText = ticketNoteText;
    this.tvDateTime = tvDateTime;
    this.tvReturnTime = tvReturnTime;
    this.txtBusStatus = txtBusStatus;
    this.txtOnwardDate = txtOnwardDate;
    this.txtReturnDate = txtReturnDate;
    this.txtReturnMonth = txtReturnMonth;
    this.txtSelectOnwardDate = txtSelectOnwardDate;
    this.viewOnwardTimeSpinner = viewOnwardTimeSpinner;
    this.viewReturnTimeSpinner = viewReturnTimeSpinner;
  }

  /**
   * Satisfies ViewBinding by returning the exact view bind received, after bind has cast it to
   * RelativeLayout. Callers therefore get the layout's own root, not any parent it was added to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching. The root's own layout parameters are then not
   * resolved against any container, so use the three-argument form when the eventual parent is
   * known.
   */
  @NonNull
  public static ActivityHireBusCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView
   * directly and a null parent throws NullPointerException. When attachToParent is false, parent
   * only supplies layout parameters for the inflated root and is left unchanged.
   */
  @NonNull
  public static ActivityHireBusCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, because LayoutInflater.inflate then returns the layout's
    // own root. With true it would return parent instead, and bind would search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_abhire_bus_calender, parent, false);
    if (attachToParent) {
      // Adding the root after inflation attaches it just as inflating with attachment would, but
      // root keeps pointing at the layout root. addView places it as the parent's last child.
      parent.addView(root);
    }
    // bind can still throw at this point, after root has already been added to parent; the
    // inflated tree then stays attached and no holder is returned.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, not only one produced by inflate. Lookups
   * run in a fixed order, and the first absent id ends the search. Each successful call builds a
   * new holder, so binding the same root twice gives two holders that share the same views.
   */
  @NonNull
  public static ActivityHireBusCalendarBinding bind(@NonNull View rootView) {
    // Set before each search, so that when a break leaves the block it still holds the id that
    // failed; the error message after the block is built from it.
    int id;
    // A labeled block used as a forward jump. Each failed lookup breaks out to the throw at the
    // end, and the return inside the block is reached only when every lookup has succeeded.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById is generic, so the result is cast to the declared variable type on
      // assignment; a view with this id but another class raises ClassCastException here instead
      // of giving null. It searches the root's children and their descendants, returns the first
      // match in child order when an id is repeated, and returns null when the root is not a
      // ViewGroup.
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
      // The view with this id must be a Button or a subclass, or the assignment cast fails before
      // the null check is reached.
      Button calenderDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (calenderDoneButton == null) {
        break missingId;
      }

      id = R.id.checkInDateDivider;
      // Declared as plain View, so any view class in the layout satisfies this lookup; only a
      // missing id fails it. The same holds for checkoutDateDivider and divider.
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
      // Must be the androidx CardView class or a subclass. hourCardViewLayout and
      // hourCardViewReturnLayout are separate views, and both are required.
      CardView hourCardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourCardViewLayout == null) {
        break missingId;
      }

      id = R.id.hourCardViewReturnLayout;
      CardView hourCardViewReturnLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourCardViewReturnLayout == null) {
        break missingId;
      }

      // The resource id used here is lrt_onward_journey_recyclerView, which is spelled differently
      // from the field name. The layout must keep this exact id, and renaming it there needs the
      // same change on this line.
      id = R.id.lrt_onward_journey_recyclerView;
      RecyclerView lrtOnwardJourneyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lrtOnwardJourneyRecyclerView == null) {
        break missingId;
      }

      // The id is lrt_return_journeyRecyclerview, whose spelling differs from both the field and
      // the onward id. A search for the field name will not find this id in the layout.
      id = R.id.lrt_return_journeyRecyclerview;
      RecyclerView lrtReturnJourneyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lrtReturnJourneyRecyclerView == null) {
        break missingId;
      }

      id = R.id.onwardCalendarView;
      // Must be a MaterialCalendarView. The onward calendar and the return calendar looked up
      // below are two distinct views, and a layout missing either one fails the whole bind.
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

      // The id ends in a lowercase v (selectPickTimeTextview), while the field ends in TextView.
      // Resource ids are case-sensitive, so the layout must match this spelling exactly.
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

      // The id here is tommorrowDateLayout, spelled differently from the field tomorrowDateLayout.
      // Renaming it in the layout means updating this line too, or bind throws naming this id.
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
      // Toolbar is the androidx.appcompat class from the imports, so a platform
      // android.widget.Toolbar in the layout would fail the assignment cast.
      Toolbar toolbarCalender = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCalender == null) {
        break missingId;
      }


      // From here on the lookups use fully qualified types but follow the same pattern: a missing
      // id ends the block, and each view found becomes a constructor argument below.
      id = R.id.bookingDone;
      android.widget.LinearLayout bookingDone = ViewBindings.findChildViewById(rootView, id);
      if (bookingDone == null) {
        break missingId;
      }


      id = R.id.imgButton;
      // Typed as a plain Button, so the layout view with this id must be a Button or a subclass
      // such as a compound button.
      android.widget.Button imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.layoutOnwardDate;
      android.widget.LinearLayout layoutOnwardDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnwardDate == null) {
        break missingId;
      }

      id = R.id.layoutTimeSpinner;
      android.widget.LinearLayout layoutTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeSpinner == null) {
        break missingId;
      }

      id = R.id.llReturnSwitchTime;
      android.widget.LinearLayout llReturnSwitchTime = ViewBindings.findChildViewById(rootView, id);
      if (llReturnSwitchTime == null) {
        break missingId;
      }

      id = R.id.llReturnTime;
      android.widget.LinearLayout llReturnTime = ViewBindings.findChildViewById(rootView, id);
      if (llReturnTime == null) {
        break missingId;
      }

      id = R.id.onwardActionLayout;
      android.widget.LinearLayout onwardActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardActionLayout == null) {
        break missingId;
      }


      id = R.id.onwardContainer;
      android.widget.LinearLayout onwardContainer = ViewBindings.findChildViewById(rootView, id);
      if (onwardContainer == null) {
        break missingId;
      }

      id = R.id.onwardDateTab;
      android.widget.LinearLayout onwardDateTab = ViewBindings.findChildViewById(rootView, id);
      if (onwardDateTab == null) {
        break missingId;
      }

      id = R.id.onwardDateText;
      // The fully qualified type names the same ABCustomTextView class imported at the top, so the
      // layout may use that class or any subclass of it.
      com.zensavel.mobile.utils.ABCustomTextView onwardDateText = ViewBindings.findChildViewById(rootView, id);
      if (onwardDateText == null) {
        break missingId;
      }

      id = R.id.onwardHeader;
      android.widget.LinearLayout onwardHeader = ViewBindings.findChildViewById(rootView, id);
      if (onwardHeader == null) {
        break missingId;
      }

      id = R.id.onwardLabel;
      com.zensavel.mobile.utils.ABCustomTextView onwardLabel = ViewBindings.findChildViewById(rootView, id);
      if (onwardLabel == null) {
        break missingId;
      }

      id = R.id.onwardLayout;
      android.widget.LinearLayout onwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardLayout == null) {
        break missingId;
      }



      id = R.id.onwardSection;
      android.widget.LinearLayout onwardSection = ViewBindings.findChildViewById(rootView, id);
      if (onwardSection == null) {
        break missingId;
      }

      id = R.id.onwardSubtitle;
      com.zensavel.mobile.utils.ABCustomTextView onwardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onwardSubtitle == null) {
        break missingId;
      }

      id = R.id.onwardTimeText;
      com.zensavel.mobile.utils.ABCustomTextView onwardTimeText = ViewBindings.findChildViewById(rootView, id);
      if (onwardTimeText == null) {
        break missingId;
      }

      id = R.id.onwardTitle;
      com.zensavel.mobile.utils.ABCustomTextView onwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (onwardTitle == null) {
        break missingId;
      }

      id = R.id.returnActionLayout;
      android.widget.LinearLayout returnActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnActionLayout == null) {
        break missingId;
      }


      id = R.id.returnContainer;
      android.widget.LinearLayout returnContainer = ViewBindings.findChildViewById(rootView, id);
      if (returnContainer == null) {
        break missingId;
      }

      id = R.id.returnDateHint;
      com.zensavel.mobile.utils.ABCustomTextView returnDateHint = ViewBindings.findChildViewById(rootView, id);
      if (returnDateHint == null) {
        break missingId;
      }

      id = R.id.returnDateLabel;
      com.zensavel.mobile.utils.ABCustomTextView returnDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (returnDateLabel == null) {
        break missingId;
      }

      id = R.id.returnDateTab;
      android.widget.LinearLayout returnDateTab = ViewBindings.findChildViewById(rootView, id);
      if (returnDateTab == null) {
        break missingId;
      }

      id = R.id.returnDateText;
      com.zensavel.mobile.utils.ABCustomTextView returnDateText = ViewBindings.findChildViewById(rootView, id);
      if (returnDateText == null) {
        break missingId;
      }

      id = R.id.returnHeader;
      android.widget.LinearLayout returnHeader = ViewBindings.findChildViewById(rootView, id);
      if (returnHeader == null) {
        break missingId;
      }

      id = R.id.returnLabel;
      com.zensavel.mobile.utils.ABCustomTextView returnLabel = ViewBindings.findChildViewById(rootView, id);
      if (returnLabel == null) {
        break missingId;
      }

      id = R.id.returnLayout;
      android.widget.LinearLayout returnLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnLayout == null) {
        break missingId;
      }





      id = R.id.returnSection;
      android.widget.LinearLayout returnSection = ViewBindings.findChildViewById(rootView, id);
      if (returnSection == null) {
        break missingId;
      }

      id = R.id.returnSubtitle;
      com.zensavel.mobile.utils.ABCustomTextView returnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (returnSubtitle == null) {
        break missingId;
      }

      id = R.id.returnTimeText;
      com.zensavel.mobile.utils.ABCustomTextView returnTimeText = ViewBindings.findChildViewById(rootView, id);
      if (returnTimeText == null) {
        break missingId;
      }

      id = R.id.returnTitle;
      com.zensavel.mobile.utils.ABCustomTextView returnTitle = ViewBindings.findChildViewById(rootView, id);
      if (returnTitle == null) {
        break missingId;
      }

      id = R.id.selectTimeTitle;
      com.zensavel.mobile.utils.ABCustomTextView selectTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeTitle == null) {
        break missingId;
      }

      id = R.id.ticketNoteText;
      com.zensavel.mobile.utils.ABCustomTextView ticketNoteText = ViewBindings.findChildViewById(rootView, id);
      if (ticketNoteText == null) {
        break missingId;
      }


      id = R.id.tvDateTime;
      com.zensavel.mobile.utils.ABCustomTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvReturnTime;
      com.zensavel.mobile.utils.ABCustomTextView tvReturnTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnTime == null) {
        break missingId;
      }

      id = R.id.txtBusStatus;
      com.zensavel.mobile.utils.ABCustomTextView txtBusStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtBusStatus == null) {
        break missingId;
      }

      id = R.id.txtOnwardDate;
      com.zensavel.mobile.utils.ABCustomTextView txtOnwardDate = ViewBindings.findChildViewById(rootView, id);
      if (txtOnwardDate == null) {
        break missingId;
      }

      id = R.id.txtReturnDate;
      com.zensavel.mobile.utils.ABCustomTextView txtReturnDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReturnDate == null) {
        break missingId;
      }

      id = R.id.txtReturnMonth;
      com.zensavel.mobile.utils.ABCustomTextView txtReturnMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtReturnMonth == null) {
        break missingId;
      }

      id = R.id.txtSelectOnwardDate;
      com.zensavel.mobile.utils.ABCustomTextView txtSelectOnwardDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectOnwardDate == null) {
        break missingId;
      }


      id = R.id.viewOnwardTimeSpinner;
      android.widget.LinearLayout viewOnwardTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewOnwardTimeSpinner == null) {
        break missingId;
      }

      // The last required lookup. Only when this view is also found does control reach the return
      // below.
      id = R.id.viewReturnTimeSpinner;
      android.widget.LinearLayout viewReturnTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewReturnTimeSpinner == null) {
        break missingId;
      }

      // The (RelativeLayout) cast throws ClassCastException if the root is another class. The
      // arguments must follow the constructor's parameter order one for one, and two views of the
      // same type passed in swapped order would compile but bind each field to the other view.
      return new ActivityHireBusCalendarBinding((RelativeLayout) rootView, appBarLayout,
          bookReturnTextView, calendarBackImageView, calenderDoneButton, checkInDateDivider,
          checkoutDateDivider, dateLeftSwipeImageView, dateLeftSwipeReturnImageView,
          dateRightSwipeImageView, dateRightSwipeReturnImageView, departureTitleTextView, divider,
          hourCardViewLayout, hourCardViewReturnLayout, lrtOnwardJourneyRecyclerView,
          lrtReturnJourneyRecyclerView, onwardCalendarView, quickSelectionLayout,
          returnCalendarView, returnDateOpen, returnTitleTextView, returnTitleTextView1,
          selectDateTimeTextView, selectPickTimeTextView, selectReturnDateTimeTextView,
          timeTextView, todayDateTextView, todayLayout, tomorrowDateLayout, tomorrowDateTextView,
          tomorrowLayout, tomorrowTimeDateTextView, toolbarCalendarTitleTextView, toolbarCalender, bookingDone, imgButton, layoutOnwardDate, layoutTimeSpinner, llReturnSwitchTime, llReturnTime, onwardActionLayout, onwardContainer, onwardDateTab, onwardDateText, onwardHeader, onwardLabel, onwardLayout, onwardSection, onwardSubtitle, onwardTimeText, onwardTitle, returnActionLayout, returnContainer, returnDateHint, returnDateLabel, returnDateTab, returnDateText, returnHeader, returnLabel, returnLayout, returnSection, returnSubtitle, returnTimeText, returnTitle, selectTimeTitle, ticketNoteText, tvDateTime, tvReturnTime, txtBusStatus, txtOnwardDate, txtReturnDate, txtReturnMonth, txtSelectOnwardDate, viewOnwardTimeSpinner, viewReturnTimeSpinner);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that id into its full resource name, and it throws Resources.NotFoundException if the
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries the resource name, so the first
    // absent view can be found from the message. Views checked later in the order are not
    // reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
