/*
 * Wraps one inflated layout resource in an object whose public final fields point straight at its
 * child views, so callers look each view up once instead of calling findViewById repeatedly. There
 * are two ways in. Callers can use inflate, which inflates R.layout.hire_bus_main_layout and
 * passes the new root to bind. Or they can call bind directly with a root they already have. bind
 * resolves every required id under that root in a fixed order, stops at the first one it cannot
 * find and throws with that id's resource name; otherwise it passes every view to the private
 * constructor. The result holds nothing but those references, and getRoot returns the
 * CoordinatorLayout that must sit at the top of the tree.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewpager.AutoScrollViewPager;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Only bind creates instances, because the constructor is private, and every field is assigned
 * exactly once. The fields are plain references taken when bind ran. If views are later removed
 * from or replaced in the tree, the fields still point at the old objects, because nothing here
 * looks them up again.
 */
public final class HireBusMainLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree, handed out through getRoot. It is the same object bind received, cast
   * to CoordinatorLayout, so a layout whose root is another view type cannot produce a binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final LinearLayout bookReturnLayout;

  /**
   * Looked up with R.id.busCapacity_container. The field name and the id spelling differ, so a
   * search for one will not find the other.
   */
  @NonNull
  public final LinearLayout busCapacityContainer;

  /**
   * Filled from R.id.busCapacityContainer_scroll. Its type must really be a HorizontalScrollView
   * in the layout, or the typed lookup in bind fails with a cast error instead of a missing-view
   * error.
   */
  @NonNull
  public final HorizontalScrollView busCapacityContainerScroll;

  /**
   * Resolved from R.id.busCapacityImageview, where the id uses a lower-case v while this field
   * uses ImageView.
   */
  @NonNull
  public final ImageView busCapacityImageView;

  @NonNull
  public final RelativeLayout busCapacityLayout;

  /**
   * Declared and looked up as a plain TextView, not ABCustomTextView, so code that needs the
   * custom type's own methods cannot call them through this field without a cast.
   */
  @NonNull
  public final TextView busCapacityTitleTextView;

  /**
   * Typed only as View, so any widget with the calendarDividerView id satisfies the lookup. The
   * same holds for dateDividerView, searchDividerView and sourceDividerView.
   */
  @NonNull
  public final View calendarDividerView;

  @NonNull
  public final ImageView calenderImageView;

  @NonNull
  public final ImageView calenderImageView1;

  @NonNull
  public final ABCustomTextView closeInfoButton;

  /**
   * Not looked up at all: bind fills it by casting rootView, so it is the same object as rootView
   * and getRoot(). Code that compares or replaces one affects what the other refers to.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView dateCrossImageView;

  @NonNull
  public final View dateDividerView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final ABCustomTextView dateTextView;

  @NonNull
  public final ABCustomTextView dateTextView1;

  @NonNull
  public final ABCustomTextView departHeaderTextView;

  @NonNull
  public final LinearLayout departLayout;

  @NonNull
  public final ABCustomTextView departTextView;

  @NonNull
  public final ABCustomTextView departTimeTextView;

  @NonNull
  public final ABCustomTextView destinationHintTextView;

  @NonNull
  public final RelativeLayout destinationLayout;

  @NonNull
  public final ImageView destinationPointer;

  @NonNull
  public final ABCustomTextView destinationTextView;

  @NonNull
  public final ABCustomTextView errorTextView;

  @NonNull
  public final RelativeLayout faresForRoundTrip;

  @NonNull
  public final CardView faresForRoundTripCardView;

  /**
   * Comes from R.id.infoImageview, with a lower-case v in the id.
   */
  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final LinearLayout landingOnwardLayout;

  @NonNull
  public final LinearLayout landingReturnLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayoutSelectedOnwardDate;

  @NonNull
  public final LinearLayout linearLayoutSelectedReturnDate;

  @NonNull
  public final ImageView localCalenderImageView;

  @NonNull
  public final ImageView localCalenderImageView1;

  @NonNull
  public final ABCustomTextView localCityHintTextView;

  @NonNull
  public final RelativeLayout localCityLayout;

  @NonNull
  public final ImageView localCityPointer;

  @NonNull
  public final ABCustomTextView localCityTextView;

  @NonNull
  public final ABCustomTextView localDateTextView;

  @NonNull
  public final ABCustomTextView localDateTextView1;

  @NonNull
  public final ABCustomTextView localDepartHeaderTextView;

  @NonNull
  public final LinearLayout localDepartLayout;

  @NonNull
  public final ABCustomTextView localDepartTextView;

  @NonNull
  public final ABCustomTextView localDepartTimeTextView;

  @NonNull
  public final LinearLayout localLandingOnwardLayout;

  @NonNull
  public final LinearLayout localLandingReturnLayout;

  @NonNull
  public final LinearLayout localLinearLayout;

  @NonNull
  public final LinearLayout localLinearLayout1;

  @NonNull
  public final LinearLayout localLinearLayoutSelectedOnwardDate;

  @NonNull
  public final LinearLayout localLinearLayoutSelectedReturnDate;

  @NonNull
  public final ABCustomTextView localMonthTextView;

  @NonNull
  public final ABCustomTextView localMonthTextView1;

  @NonNull
  public final ABCustomTextView localOnwardTimeTextView;

  @NonNull
  public final ABCustomTextView localReturnByHeaderTextView;

  @NonNull
  public final LinearLayout localReturnByLayout;

  @NonNull
  public final ABCustomTextView localReturnByTextView;

  @NonNull
  public final ABCustomTextView localReturnByTimeTextView;

  @NonNull
  public final ABCustomTextView localReturnTimeTextView;

  @NonNull
  public final ABCustomTextView localTextView;

  @NonNull
  public final ABCustomTextView localYearTextView;

  @NonNull
  public final ABCustomTextView localYearTextView1;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ABCustomTextView monthTextView;

  @NonNull
  public final ABCustomTextView monthTextView1;

  @NonNull
  public final FrameLayout myFrame;

  /**
   * Declared with the project's AutoScrollViewPager type. If the layout tag for offersViewPager
   * changes to a plain pager or another view, the cast in bind fails at run time.
   */
  @NonNull
  public final AutoScrollViewPager offersViewPager;

  @NonNull
  public final ABCustomTextView onwardTimeTextView;

  @NonNull
  public final ABCustomTextView outStationTextView;

  @NonNull
  public final ABCustomTextView returnByHeaderTextView;

  @NonNull
  public final LinearLayout returnByLayout;

  @NonNull
  public final ABCustomTextView returnByTextView;

  @NonNull
  public final ABCustomTextView returnByTimeTextView;

  /**
   * One of only three widgets bound as a plain TextView, with busCapacityTitleTextView and
   * returnTitleDateTextView. The other text fields use ABCustomTextView.
   */
  @NonNull
  public final TextView returnInfoDateTextView;

  @NonNull
  public final ABCustomTextView returnTimeTextView;

  @NonNull
  public final TextView returnTitleDateTextView;

  /**
   * Bound from R.id.returnTripImageview, with the id's lower-case v.
   */
  @NonNull
  public final ImageView returnTripImageView;

  /**
   * The only view in this binding typed as Button.
   */
  @NonNull
  public final Button searchButton;

  @NonNull
  public final View searchDividerView;

  /**
   * Resolved from R.id.sourceDestionationLayoutLayout and typed CardView. The field name and the
   * id differ, so a rename must change the layout id and this lookup together.
   */
  @NonNull
  public final CardView sourceDestinationLayout;

  @NonNull
  public final View sourceDividerView;

  @NonNull
  public final ABCustomTextView sourceHintTextView;

  @NonNull
  public final RelativeLayout sourceLayout;

  @NonNull
  public final ImageView sourcePointer;

  @NonNull
  public final ABCustomTextView sourceTextView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final LinearLayout stationLinearLayout;

  /**
   * A material TabLayout under the id tabDots, next to offersViewPager in the field list. Nothing
   * in this class links the two; any pairing has to be set up by the caller.
   */
  @NonNull
  public final TabLayout tabDots;

  /**
   * The androidx appcompat Toolbar, not the platform android.widget.Toolbar. The layout must use
   * the matching class for the cast in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView toolbarTitleTextView;

  @NonNull
  public final ImageView twowayImageView;

  @NonNull
  public final RelativeLayout twowayLayout;

  @NonNull
  public final RelativeLayout viewPagerParentLayout;

  @NonNull
  public final ABCustomTextView yearTextView;

  @NonNull
  public final ABCustomTextView yearTextView1;

  /**
   * Private, so bind is the only entry point and no binding exists with a missing view. Many
   * parameters share a type, for example dozens of ABCustomTextView and LinearLayout values. If
   * two same-typed arguments are swapped at the call in bind, the code still compiles but silently
   * wires a field to the wrong view, so the argument order and this parameter order must change
   * together.
   */
  private HireBusMainLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backImageView, @NonNull LinearLayout bookReturnLayout,
      @NonNull LinearLayout busCapacityContainer,
      @NonNull HorizontalScrollView busCapacityContainerScroll,
      @NonNull ImageView busCapacityImageView, @NonNull RelativeLayout busCapacityLayout,
      @NonNull TextView busCapacityTitleTextView, @NonNull View calendarDividerView,
      @NonNull ImageView calenderImageView, @NonNull ImageView calenderImageView1,
      @NonNull ABCustomTextView closeInfoButton, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView dateCrossImageView, @NonNull View dateDividerView,
      @NonNull LinearLayout dateLayout, @NonNull ABCustomTextView dateTextView,
      @NonNull ABCustomTextView dateTextView1, @NonNull ABCustomTextView departHeaderTextView,
      @NonNull LinearLayout departLayout, @NonNull ABCustomTextView departTextView,
      @NonNull ABCustomTextView departTimeTextView,
      @NonNull ABCustomTextView destinationHintTextView, @NonNull RelativeLayout destinationLayout,
      @NonNull ImageView destinationPointer, @NonNull ABCustomTextView destinationTextView,
      @NonNull ABCustomTextView errorTextView, @NonNull RelativeLayout faresForRoundTrip,
      @NonNull CardView faresForRoundTripCardView, @NonNull ImageView infoImageView,
      @NonNull LinearLayout landingOnwardLayout, @NonNull LinearLayout landingReturnLayout,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayoutSelectedOnwardDate,
      @NonNull LinearLayout linearLayoutSelectedReturnDate,
      @NonNull ImageView localCalenderImageView, @NonNull ImageView localCalenderImageView1,
      @NonNull ABCustomTextView localCityHintTextView, @NonNull RelativeLayout localCityLayout,
      @NonNull ImageView localCityPointer, @NonNull ABCustomTextView localCityTextView,
      @NonNull ABCustomTextView localDateTextView, @NonNull ABCustomTextView localDateTextView1,
      @NonNull ABCustomTextView localDepartHeaderTextView, @NonNull LinearLayout localDepartLayout,
      @NonNull ABCustomTextView localDepartTextView,
      @NonNull ABCustomTextView localDepartTimeTextView,
      @NonNull LinearLayout localLandingOnwardLayout,
      @NonNull LinearLayout localLandingReturnLayout, @NonNull LinearLayout localLinearLayout,
      @NonNull LinearLayout localLinearLayout1,
      @NonNull LinearLayout localLinearLayoutSelectedOnwardDate,
      @NonNull LinearLayout localLinearLayoutSelectedReturnDate,
      @NonNull ABCustomTextView localMonthTextView, @NonNull ABCustomTextView localMonthTextView1,
      @NonNull ABCustomTextView localOnwardTimeTextView,
      @NonNull ABCustomTextView localReturnByHeaderTextView,
      @NonNull LinearLayout localReturnByLayout, @NonNull ABCustomTextView localReturnByTextView,
      @NonNull ABCustomTextView localReturnByTimeTextView,
      @NonNull ABCustomTextView localReturnTimeTextView, @NonNull ABCustomTextView localTextView,
      @NonNull ABCustomTextView localYearTextView, @NonNull ABCustomTextView localYearTextView1,
      @NonNull LinearLayout mainLayout, @NonNull ABCustomTextView monthTextView,
      @NonNull ABCustomTextView monthTextView1, @NonNull FrameLayout myFrame,
      @NonNull AutoScrollViewPager offersViewPager, @NonNull ABCustomTextView onwardTimeTextView,
      @NonNull ABCustomTextView outStationTextView,
      @NonNull ABCustomTextView returnByHeaderTextView, @NonNull LinearLayout returnByLayout,
      @NonNull ABCustomTextView returnByTextView, @NonNull ABCustomTextView returnByTimeTextView,
      @NonNull TextView returnInfoDateTextView, @NonNull ABCustomTextView returnTimeTextView,
      @NonNull TextView returnTitleDateTextView, @NonNull ImageView returnTripImageView,
      @NonNull Button searchButton, @NonNull View searchDividerView,
      @NonNull CardView sourceDestinationLayout, @NonNull View sourceDividerView,
      @NonNull ABCustomTextView sourceHintTextView, @NonNull RelativeLayout sourceLayout,
      @NonNull ImageView sourcePointer, @NonNull ABCustomTextView sourceTextView,
      @NonNull Spinner spinner, @NonNull LinearLayout stationLinearLayout,
      @NonNull TabLayout tabDots, @NonNull Toolbar toolbar,
      @NonNull ABCustomTextView toolbarTitleTextView, @NonNull ImageView twowayImageView,
      @NonNull RelativeLayout twowayLayout, @NonNull RelativeLayout viewPagerParentLayout,
      @NonNull ABCustomTextView yearTextView, @NonNull ABCustomTextView yearTextView1) {
    // Each parameter is copied into the field of the same name. No check, copy or transformation
    // happens, so the fields are exactly the objects bind found.
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.bookReturnLayout = bookReturnLayout;
    this.busCapacityContainer = busCapacityContainer;
    this.busCapacityContainerScroll = busCapacityContainerScroll;
    this.busCapacityImageView = busCapacityImageView;
    this.busCapacityLayout = busCapacityLayout;
    this.busCapacityTitleTextView = busCapacityTitleTextView;
    this.calendarDividerView = calendarDividerView;
    this.calenderImageView = calenderImageView;
    this.calenderImageView1 = calenderImageView1;
    this.closeInfoButton = closeInfoButton;
    this.coordinatorLayout = coordinatorLayout;
    this.dateCrossImageView = dateCrossImageView;
    this.dateDividerView = dateDividerView;
    this.dateLayout = dateLayout;
    this.dateTextView = dateTextView;
    this.dateTextView1 = dateTextView1;
    this.departHeaderTextView = departHeaderTextView;
    this.departLayout = departLayout;
    this.departTextView = departTextView;
    this.departTimeTextView = departTimeTextView;
    this.destinationHintTextView = destinationHintTextView;
    this.destinationLayout = destinationLayout;
    this.destinationPointer = destinationPointer;
    this.destinationTextView = destinationTextView;
    this.errorTextView = errorTextView;
    this.faresForRoundTrip = faresForRoundTrip;
    this.faresForRoundTripCardView = faresForRoundTripCardView;
    this.infoImageView = infoImageView;
    this.landingOnwardLayout = landingOnwardLayout;
    this.landingReturnLayout = landingReturnLayout;
    this.linearLayout = linearLayout;
    this.linearLayout1 = linearLayout1;
    this.linearLayoutSelectedOnwardDate = linearLayoutSelectedOnwardDate;
    this.linearLayoutSelectedReturnDate = linearLayoutSelectedReturnDate;
    this.localCalenderImageView = localCalenderImageView;
    this.localCalenderImageView1 = localCalenderImageView1;
    this.localCityHintTextView = localCityHintTextView;
    this.localCityLayout = localCityLayout;
    this.localCityPointer = localCityPointer;
    this.localCityTextView = localCityTextView;
    this.localDateTextView = localDateTextView;
    this.localDateTextView1 = localDateTextView1;
    this.localDepartHeaderTextView = localDepartHeaderTextView;
    this.localDepartLayout = localDepartLayout;
    this.localDepartTextView = localDepartTextView;
    this.localDepartTimeTextView = localDepartTimeTextView;
    this.localLandingOnwardLayout = localLandingOnwardLayout;
    this.localLandingReturnLayout = localLandingReturnLayout;
    this.localLinearLayout = localLinearLayout;
    this.localLinearLayout1 = localLinearLayout1;
    this.localLinearLayoutSelectedOnwardDate = localLinearLayoutSelectedOnwardDate;
    this.localLinearLayoutSelectedReturnDate = localLinearLayoutSelectedReturnDate;
    this.localMonthTextView = localMonthTextView;
    this.localMonthTextView1 = localMonthTextView1;
    this.localOnwardTimeTextView = localOnwardTimeTextView;
    this.localReturnByHeaderTextView = localReturnByHeaderTextView;
    this.localReturnByLayout = localReturnByLayout;
    this.localReturnByTextView = localReturnByTextView;
    this.localReturnByTimeTextView = localReturnByTimeTextView;
    this.localReturnTimeTextView = localReturnTimeTextView;
    this.localTextView = localTextView;
    this.localYearTextView = localYearTextView;
    this.localYearTextView1 = localYearTextView1;
    this.mainLayout = mainLayout;
    this.monthTextView = monthTextView;
    this.monthTextView1 = monthTextView1;
    this.myFrame = myFrame;
    this.offersViewPager = offersViewPager;
    this.onwardTimeTextView = onwardTimeTextView;
    this.outStationTextView = outStationTextView;
    this.returnByHeaderTextView = returnByHeaderTextView;
    this.returnByLayout = returnByLayout;
    this.returnByTextView = returnByTextView;
    this.returnByTimeTextView = returnByTimeTextView;
    this.returnInfoDateTextView = returnInfoDateTextView;
    this.returnTimeTextView = returnTimeTextView;
    this.returnTitleDateTextView = returnTitleDateTextView;
    this.returnTripImageView = returnTripImageView;
    this.searchButton = searchButton;
    this.searchDividerView = searchDividerView;
    this.sourceDestinationLayout = sourceDestinationLayout;
    this.sourceDividerView = sourceDividerView;
    this.sourceHintTextView = sourceHintTextView;
    this.sourceLayout = sourceLayout;
    this.sourcePointer = sourcePointer;
    this.sourceTextView = sourceTextView;
    this.spinner = spinner;
    this.stationLinearLayout = stationLinearLayout;
    this.tabDots = tabDots;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.twowayImageView = twowayImageView;
    this.twowayLayout = twowayLayout;
    this.viewPagerParentLayout = viewPagerParentLayout;
    this.yearTextView = yearTextView;
    this.yearTextView1 = yearTextView1;
  }

  /**
   * Meets the ViewBinding contract by returning the stored root. The covariant return type lets
   * callers use CoordinatorLayout methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root gets no layout params from a parent and the
   * caller must add it to a container, or pass it to setContentView, themselves.
   */
  @NonNull
  public static HireBusMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegating to the three-argument form keeps one inflate path: it always inflates the same
    // layout and always ends in bind.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is used both for inflating and for addView. When it is
   * false, parent only serves the inflater, and the root is returned detached.
   */
  @NonNull
  public static HireBusMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With a
    // non-null parent the inflater still builds layout params suited to that parent, and the root
    // itself comes back rather than the parent. That keeps the value handed to bind the new
    // CoordinatorLayout in both cases.
    View root = inflater.inflate(R.layout.hire_bus_main_layout, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation. The root then joins the parent as its last
      // child, with the params made during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated tree whose root must be a CoordinatorLayout and whose descendants
   * must include every id listed below. It either returns a fully populated binding or throws. A
   * missing id gives a NullPointerException naming it. A view with the right id but an unexpected
   * class gives a ClassCastException at the assignment, because the generic lookup result is cast
   * to the declared local type.
   */
  @NonNull
  public static HireBusMainLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id" for the error message.
    int id;
    // A labeled block instead of a method per view. Each failed lookup jumps straight to the code
    // after the block, and the last value written to id decides which name is reported. Lookups
    // run in the order written, so if several views are missing, only the first one in this order
    // appears in the message.
    missingId: {
      id = R.id.backImageView;
      // ViewBindings.findChildViewById searches the views under rootView for the id and returns
      // null when nothing matches. That null is what triggers the break.
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.bookReturnLayout;
      LinearLayout bookReturnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookReturnLayout == null) {
        break missingId;
      }

      id = R.id.busCapacity_container;
      LinearLayout busCapacityContainer = ViewBindings.findChildViewById(rootView, id);
      if (busCapacityContainer == null) {
        break missingId;
      }

      id = R.id.busCapacityContainer_scroll;
      // The local type on the left decides the cast applied to the lookup result, so this one
      // requires a HorizontalScrollView under that id.
      HorizontalScrollView busCapacityContainerScroll = ViewBindings.findChildViewById(rootView, id);
      if (busCapacityContainerScroll == null) {
        break missingId;
      }

      id = R.id.busCapacityImageview;
      ImageView busCapacityImageView = ViewBindings.findChildViewById(rootView, id);
      if (busCapacityImageView == null) {
        break missingId;
      }

      id = R.id.busCapacityLayout;
      RelativeLayout busCapacityLayout = ViewBindings.findChildViewById(rootView, id);
      if (busCapacityLayout == null) {
        break missingId;
      }

      id = R.id.busCapacityTitleTextView;
      // A plain TextView local accepts any TextView subclass, so this lookup also succeeds if the
      // layout uses ABCustomTextView there.
      TextView busCapacityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (busCapacityTitleTextView == null) {
        break missingId;
      }

      id = R.id.calendarDividerView;
      // Typing the local as View means only the id has to exist; any widget class passes.
      View calendarDividerView = ViewBindings.findChildViewById(rootView, id);
      if (calendarDividerView == null) {
        break missingId;
      }

      id = R.id.calenderImageView;
      ImageView calenderImageView = ViewBindings.findChildViewById(rootView, id);
      if (calenderImageView == null) {
        break missingId;
      }

      id = R.id.calenderImageView1;
      ImageView calenderImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (calenderImageView1 == null) {
        break missingId;
      }

      id = R.id.closeInfoButton;
      ABCustomTextView closeInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (closeInfoButton == null) {
        break missingId;
      }

      // Placed between closeInfoButton and dateCrossImageView but with no lookup, because it
      // reuses the root. It can never break out of the block. If rootView is not a
      // CoordinatorLayout, the cast throws ClassCastException here, after eleven lookups already
      // succeeded. For example, a FrameLayout root with all ids present fails at this line, while
      // a root missing backImageView is reported as a missing view first.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // From here on, every lookup follows the same pattern: write the id, look it up, break on
      // null.
      id = R.id.dateCrossImageView;
      ImageView dateCrossImageView = ViewBindings.findChildViewById(rootView, id);
      if (dateCrossImageView == null) {
        break missingId;
      }

      id = R.id.dateDividerView;
      View dateDividerView = ViewBindings.findChildViewById(rootView, id);
      if (dateDividerView == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      ABCustomTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView1;
      ABCustomTextView dateTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView1 == null) {
        break missingId;
      }

      id = R.id.departHeaderTextView;
      ABCustomTextView departHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (departHeaderTextView == null) {
        break missingId;
      }

      id = R.id.departLayout;
      LinearLayout departLayout = ViewBindings.findChildViewById(rootView, id);
      if (departLayout == null) {
        break missingId;
      }

      id = R.id.departTextView;
      ABCustomTextView departTextView = ViewBindings.findChildViewById(rootView, id);
      if (departTextView == null) {
        break missingId;
      }

      id = R.id.departTimeTextView;
      ABCustomTextView departTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (departTimeTextView == null) {
        break missingId;
      }

      id = R.id.destinationHintTextView;
      ABCustomTextView destinationHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationHintTextView == null) {
        break missingId;
      }

      id = R.id.destinationLayout;
      RelativeLayout destinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationLayout == null) {
        break missingId;
      }

      id = R.id.destinationPointer;
      ImageView destinationPointer = ViewBindings.findChildViewById(rootView, id);
      if (destinationPointer == null) {
        break missingId;
      }

      id = R.id.destinationTextView;
      ABCustomTextView destinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextView == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      ABCustomTextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.faresForRoundTrip;
      RelativeLayout faresForRoundTrip = ViewBindings.findChildViewById(rootView, id);
      if (faresForRoundTrip == null) {
        break missingId;
      }

      id = R.id.faresForRoundTripCardView;
      CardView faresForRoundTripCardView = ViewBindings.findChildViewById(rootView, id);
      if (faresForRoundTripCardView == null) {
        break missingId;
      }

      id = R.id.infoImageview;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.landingOnwardLayout;
      LinearLayout landingOnwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (landingOnwardLayout == null) {
        break missingId;
      }

      id = R.id.landingReturnLayout;
      LinearLayout landingReturnLayout = ViewBindings.findChildViewById(rootView, id);
      if (landingReturnLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayoutSelectedOnwardDate;
      LinearLayout linearLayoutSelectedOnwardDate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSelectedOnwardDate == null) {
        break missingId;
      }

      id = R.id.linearLayoutSelectedReturnDate;
      LinearLayout linearLayoutSelectedReturnDate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSelectedReturnDate == null) {
        break missingId;
      }

      id = R.id.localCalenderImageView;
      ImageView localCalenderImageView = ViewBindings.findChildViewById(rootView, id);
      if (localCalenderImageView == null) {
        break missingId;
      }

      id = R.id.localCalenderImageView1;
      ImageView localCalenderImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (localCalenderImageView1 == null) {
        break missingId;
      }

      id = R.id.localCityHintTextView;
      ABCustomTextView localCityHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (localCityHintTextView == null) {
        break missingId;
      }

      id = R.id.localCityLayout;
      RelativeLayout localCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (localCityLayout == null) {
        break missingId;
      }

      id = R.id.localCityPointer;
      ImageView localCityPointer = ViewBindings.findChildViewById(rootView, id);
      if (localCityPointer == null) {
        break missingId;
      }

      id = R.id.localCityTextView;
      ABCustomTextView localCityTextView = ViewBindings.findChildViewById(rootView, id);
      if (localCityTextView == null) {
        break missingId;
      }

      id = R.id.localDateTextView;
      ABCustomTextView localDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (localDateTextView == null) {
        break missingId;
      }

      id = R.id.localDateTextView1;
      ABCustomTextView localDateTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (localDateTextView1 == null) {
        break missingId;
      }

      id = R.id.localDepartHeaderTextView;
      ABCustomTextView localDepartHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (localDepartHeaderTextView == null) {
        break missingId;
      }

      id = R.id.localDepartLayout;
      LinearLayout localDepartLayout = ViewBindings.findChildViewById(rootView, id);
      if (localDepartLayout == null) {
        break missingId;
      }

      id = R.id.localDepartTextView;
      ABCustomTextView localDepartTextView = ViewBindings.findChildViewById(rootView, id);
      if (localDepartTextView == null) {
        break missingId;
      }

      id = R.id.localDepartTimeTextView;
      ABCustomTextView localDepartTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (localDepartTimeTextView == null) {
        break missingId;
      }

      id = R.id.localLandingOnwardLayout;
      LinearLayout localLandingOnwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (localLandingOnwardLayout == null) {
        break missingId;
      }

      id = R.id.localLandingReturnLayout;
      LinearLayout localLandingReturnLayout = ViewBindings.findChildViewById(rootView, id);
      if (localLandingReturnLayout == null) {
        break missingId;
      }

      id = R.id.localLinearLayout;
      LinearLayout localLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (localLinearLayout == null) {
        break missingId;
      }

      id = R.id.localLinearLayout1;
      LinearLayout localLinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (localLinearLayout1 == null) {
        break missingId;
      }

      id = R.id.localLinearLayoutSelectedOnwardDate;
      LinearLayout localLinearLayoutSelectedOnwardDate = ViewBindings.findChildViewById(rootView, id);
      if (localLinearLayoutSelectedOnwardDate == null) {
        break missingId;
      }

      id = R.id.localLinearLayoutSelectedReturnDate;
      LinearLayout localLinearLayoutSelectedReturnDate = ViewBindings.findChildViewById(rootView, id);
      if (localLinearLayoutSelectedReturnDate == null) {
        break missingId;
      }

      id = R.id.localMonthTextView;
      ABCustomTextView localMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (localMonthTextView == null) {
        break missingId;
      }

      id = R.id.localMonthTextView1;
      ABCustomTextView localMonthTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (localMonthTextView1 == null) {
        break missingId;
      }

      id = R.id.localOnwardTimeTextView;
      ABCustomTextView localOnwardTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (localOnwardTimeTextView == null) {
        break missingId;
      }

      id = R.id.localReturnByHeaderTextView;
      ABCustomTextView localReturnByHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (localReturnByHeaderTextView == null) {
        break missingId;
      }

      id = R.id.localReturnByLayout;
      LinearLayout localReturnByLayout = ViewBindings.findChildViewById(rootView, id);
      if (localReturnByLayout == null) {
        break missingId;
      }

      id = R.id.localReturnByTextView;
      ABCustomTextView localReturnByTextView = ViewBindings.findChildViewById(rootView, id);
      if (localReturnByTextView == null) {
        break missingId;
      }

      id = R.id.localReturnByTimeTextView;
      ABCustomTextView localReturnByTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (localReturnByTimeTextView == null) {
        break missingId;
      }

      id = R.id.localReturnTimeTextView;
      ABCustomTextView localReturnTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (localReturnTimeTextView == null) {
        break missingId;
      }

      id = R.id.localTextView;
      ABCustomTextView localTextView = ViewBindings.findChildViewById(rootView, id);
      if (localTextView == null) {
        break missingId;
      }

      id = R.id.localYearTextView;
      ABCustomTextView localYearTextView = ViewBindings.findChildViewById(rootView, id);
      if (localYearTextView == null) {
        break missingId;
      }

      id = R.id.localYearTextView1;
      ABCustomTextView localYearTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (localYearTextView1 == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      ABCustomTextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.monthTextView1;
      ABCustomTextView monthTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView1 == null) {
        break missingId;
      }

      id = R.id.myFrame;
      FrameLayout myFrame = ViewBindings.findChildViewById(rootView, id);
      if (myFrame == null) {
        break missingId;
      }

      id = R.id.offersViewPager;
      // The cast to the project's AutoScrollViewPager happens here. A layout that declares this id
      // with another class throws ClassCastException rather than being reported as missing.
      AutoScrollViewPager offersViewPager = ViewBindings.findChildViewById(rootView, id);
      if (offersViewPager == null) {
        break missingId;
      }

      id = R.id.onwardTimeTextView;
      ABCustomTextView onwardTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardTimeTextView == null) {
        break missingId;
      }

      id = R.id.outStationTextView;
      ABCustomTextView outStationTextView = ViewBindings.findChildViewById(rootView, id);
      if (outStationTextView == null) {
        break missingId;
      }

      id = R.id.returnByHeaderTextView;
      ABCustomTextView returnByHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnByHeaderTextView == null) {
        break missingId;
      }

      id = R.id.returnByLayout;
      LinearLayout returnByLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnByLayout == null) {
        break missingId;
      }

      id = R.id.returnByTextView;
      ABCustomTextView returnByTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnByTextView == null) {
        break missingId;
      }

      id = R.id.returnByTimeTextView;
      ABCustomTextView returnByTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnByTimeTextView == null) {
        break missingId;
      }

      id = R.id.returnInfoDateTextView;
      TextView returnInfoDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnInfoDateTextView == null) {
        break missingId;
      }

      id = R.id.returnTimeTextView;
      ABCustomTextView returnTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnTimeTextView == null) {
        break missingId;
      }

      id = R.id.returnTitleDateTextView;
      TextView returnTitleDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnTitleDateTextView == null) {
        break missingId;
      }

      id = R.id.returnTripImageview;
      ImageView returnTripImageView = ViewBindings.findChildViewById(rootView, id);
      if (returnTripImageView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchDividerView;
      View searchDividerView = ViewBindings.findChildViewById(rootView, id);
      if (searchDividerView == null) {
        break missingId;
      }

      id = R.id.sourceDestionationLayoutLayout;
      // The local uses the field name while the id keeps the layout's spelling,
      // sourceDestionationLayoutLayout. Only the value in id shows up in an error message, so a
      // failure here prints the layout's spelling.
      CardView sourceDestinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceDestinationLayout == null) {
        break missingId;
      }

      id = R.id.sourceDividerView;
      View sourceDividerView = ViewBindings.findChildViewById(rootView, id);
      if (sourceDividerView == null) {
        break missingId;
      }

      id = R.id.sourceHintTextView;
      ABCustomTextView sourceHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceHintTextView == null) {
        break missingId;
      }

      id = R.id.sourceLayout;
      RelativeLayout sourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      id = R.id.sourcePointer;
      ImageView sourcePointer = ViewBindings.findChildViewById(rootView, id);
      if (sourcePointer == null) {
        break missingId;
      }

      id = R.id.sourceTextView;
      ABCustomTextView sourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextView == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.stationLinearLayout;
      LinearLayout stationLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationLinearLayout == null) {
        break missingId;
      }

      id = R.id.tabDots;
      // A TabLayout comes from the material components library, which must be present for this
      // class to load.
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      ABCustomTextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.twowayImageView;
      ImageView twowayImageView = ViewBindings.findChildViewById(rootView, id);
      if (twowayImageView == null) {
        break missingId;
      }

      id = R.id.twowayLayout;
      RelativeLayout twowayLayout = ViewBindings.findChildViewById(rootView, id);
      if (twowayLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerParentLayout;
      RelativeLayout viewPagerParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerParentLayout == null) {
        break missingId;
      }

      id = R.id.yearTextView;
      ABCustomTextView yearTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearTextView == null) {
        break missingId;
      }

      // This is the final check. Once it passes, every required view exists and has the right
      // type, so the return below runs only with all locals non-null.
      id = R.id.yearTextView1;
      ABCustomTextView yearTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (yearTextView1 == null) {
        break missingId;
      }

      // rootView is cast again rather than reusing coordinatorLayout. Both expressions yield the
      // same object, which is why getRoot() and the coordinatorLayout field are identical.
      return new HireBusMainLayoutBinding((CoordinatorLayout) rootView, backImageView,
          bookReturnLayout, busCapacityContainer, busCapacityContainerScroll, busCapacityImageView,
          busCapacityLayout, busCapacityTitleTextView, calendarDividerView, calenderImageView,
          calenderImageView1, closeInfoButton, coordinatorLayout, dateCrossImageView,
          dateDividerView, dateLayout, dateTextView, dateTextView1, departHeaderTextView,
          departLayout, departTextView, departTimeTextView, destinationHintTextView,
          destinationLayout, destinationPointer, destinationTextView, errorTextView,
          faresForRoundTrip, faresForRoundTripCardView, infoImageView, landingOnwardLayout,
          landingReturnLayout, linearLayout, linearLayout1, linearLayoutSelectedOnwardDate,
          linearLayoutSelectedReturnDate, localCalenderImageView, localCalenderImageView1,
          localCityHintTextView, localCityLayout, localCityPointer, localCityTextView,
          localDateTextView, localDateTextView1, localDepartHeaderTextView, localDepartLayout,
          localDepartTextView, localDepartTimeTextView, localLandingOnwardLayout,
          localLandingReturnLayout, localLinearLayout, localLinearLayout1,
          localLinearLayoutSelectedOnwardDate, localLinearLayoutSelectedReturnDate,
          localMonthTextView, localMonthTextView1, localOnwardTimeTextView,
          localReturnByHeaderTextView, localReturnByLayout, localReturnByTextView,
          localReturnByTimeTextView, localReturnTimeTextView, localTextView, localYearTextView,
          localYearTextView1, mainLayout, monthTextView, monthTextView1, myFrame, offersViewPager,
          onwardTimeTextView, outStationTextView, returnByHeaderTextView, returnByLayout,
          returnByTextView, returnByTimeTextView, returnInfoDateTextView, returnTimeTextView,
          returnTitleDateTextView, returnTripImageView, searchButton, searchDividerView,
          sourceDestinationLayout, sourceDividerView, sourceHintTextView, sourceLayout,
          sourcePointer, sourceTextView, spinner, stationLinearLayout, tabDots, toolbar,
          toolbarTitleTextView, twowayImageView, twowayLayout, viewPagerParentLayout, yearTextView,
          yearTextView1);
    }
    // Reached only through a break, when id holds the first id that was not found. getResourceName
    // turns that number into the "package:type/entry" form, so a missing dateLayout reports its
    // entry as id/dateLayout under the app's package. If id is unknown to these resources,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, because the return type is
    // @NonNull. Callers that want to tolerate a missing view must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
