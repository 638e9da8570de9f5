/*
 * Holds direct references to every view of the bus-tracking screen layout, so screen code can
 * reach them without repeated lookups. A caller gets an instance either from one of the two
 * inflate overloads or by passing an already-inflated root to bind, and both inflate overloads end
 * in bind. bind looks up each required child in a fixed order and throws on the first one that is
 * absent, naming that view's resource, so a returned instance never holds a null view. The root
 * must be a LinearLayout, because bind casts it before calling the private constructor.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityBusTrackingBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires; the
   * other fields are public so screen code can set text, visibility and listeners on them
   * directly.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view whose id is appBarLayout3, which does not match the field name, so
   * renaming that id in the layout means changing the lookup in bind too.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ScrollView busServiceInfoLayout;

  @NonNull
  public final FrameLayout busTrackGMapFrameLayout;

  @NonNull
  public final LinearLayout busTrackLayout;

  @NonNull
  public final CardView driverPhoneCard;

  @NonNull
  public final TextView internetRetryBtn;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trackDestinationName;

  @NonNull
  public final TextView trackDriverName;

  @NonNull
  public final TextView trackDriverPhoneNumber;

  @NonNull
  public final TextView trackDuration;

  @NonNull
  public final TextView trackEndTime;

  @NonNull
  public final TextView trackErrMsg;

  @NonNull
  public final LinearLayout trackErrorLayout;

  @NonNull
  public final TextView trackJourneyDate;

  @NonNull
  public final LinearLayout trackLastUpdatedAtLayout;

  @NonNull
  public final TextView trackLastUpdatedAtText;

  @NonNull
  public final TextView trackServiceNo;

  @NonNull
  public final TextView trackSourceName;

  @NonNull
  public final TextView trackStartTime;

  @NonNull
  public final TextView trackVehicleNumber;

  @NonNull
  public final TextView trackingAppBarTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null; it only stores references and does no lookups of its own.
   */
  private ActivityBusTrackingBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backImageView,
      @NonNull ScrollView busServiceInfoLayout, @NonNull FrameLayout busTrackGMapFrameLayout,
      @NonNull LinearLayout busTrackLayout, @NonNull CardView driverPhoneCard,
      @NonNull TextView internetRetryBtn, @NonNull LinearLayout noInternetLayout,
      @NonNull Button retryButton, @NonNull Toolbar toolbar, @NonNull TextView trackDestinationName,
      @NonNull TextView trackDriverName, @NonNull TextView trackDriverPhoneNumber,
      @NonNull TextView trackDuration, @NonNull TextView trackEndTime,
      @NonNull TextView trackErrMsg, @NonNull LinearLayout trackErrorLayout,
      @NonNull TextView trackJourneyDate, @NonNull LinearLayout trackLastUpdatedAtLayout,
      @NonNull TextView trackLastUpdatedAtText, @NonNull TextView trackServiceNo,
      @NonNull TextView trackSourceName, @NonNull TextView trackStartTime,
      @NonNull TextView trackVehicleNumber, @NonNull TextView trackingAppBarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backImageView = backImageView;
    this.busServiceInfoLayout = busServiceInfoLayout;
    this.busTrackGMapFrameLayout = busTrackGMapFrameLayout;
    this.busTrackLayout = busTrackLayout;
    this.driverPhoneCard = driverPhoneCard;
    this.internetRetryBtn = internetRetryBtn;
    this.noInternetLayout = noInternetLayout;
    this.retryButton = retryButton;
    this.toolbar = toolbar;
    this.trackDestinationName = trackDestinationName;
    this.trackDriverName = trackDriverName;
    this.trackDriverPhoneNumber = trackDriverPhoneNumber;
    this.trackDuration = trackDuration;
    this.trackEndTime = trackEndTime;
    this.trackErrMsg = trackErrMsg;
    this.trackErrorLayout = trackErrorLayout;
    this.trackJourneyDate = trackJourneyDate;
    this.trackLastUpdatedAtLayout = trackLastUpdatedAtLayout;
    this.trackLastUpdatedAtText = trackLastUpdatedAtText;
    this.trackServiceNo = trackServiceNo;
    this.trackSourceName = trackSourceName;
    this.trackStartTime = trackStartTime;
    this.trackVehicleNumber = trackVehicleNumber;
    this.trackingAppBarTitle = trackingAppBarTitle;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is the view a caller attaches to
   * a window or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and the caller
   * must attach it, for example with setContentView.
   */
  @NonNull
  public static ActivityBusTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachment is asked for, because with true
    // LayoutInflater returns the parent rather than the layout's own root, and bind needs that
    // LinearLayout root. Passing parent still lets its layout parameters be applied to the root.
    View root = inflater.inflate(R.layout.activity_bus_tracking, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, which adds the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusTrackingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the single throw
    // at the end, instead of repeating the error handling for each of the 25 views.
    missingId: {
      // id is set before each lookup, so when a lookup fails it still names that view. Lookups run
      // in this order, so only the first missing view is reported. For example, if retryButton is
      // absent, the eight lookups before it succeed, id stays at R.id.retryButton and the message
      // names that resource.
      id = R.id.appBarLayout3;
      // findChildViewById looks among rootView's children and their descendants, not at rootView
      // itself. A root that is not a ViewGroup yields null here and ends in the throw below.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.busServiceInfoLayout;
      ScrollView busServiceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (busServiceInfoLayout == null) {
        break missingId;
      }

      id = R.id.busTrackGMapFrameLayout;
      FrameLayout busTrackGMapFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (busTrackGMapFrameLayout == null) {
        break missingId;
      }

      id = R.id.busTrackLayout;
      LinearLayout busTrackLayout = ViewBindings.findChildViewById(rootView, id);
      if (busTrackLayout == null) {
        break missingId;
      }

      id = R.id.driverPhoneCard;
      CardView driverPhoneCard = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneCard == null) {
        break missingId;
      }

      id = R.id.internetRetryBtn;
      TextView internetRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (internetRetryBtn == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trackDestinationName;
      TextView trackDestinationName = ViewBindings.findChildViewById(rootView, id);
      if (trackDestinationName == null) {
        break missingId;
      }

      id = R.id.trackDriverName;
      TextView trackDriverName = ViewBindings.findChildViewById(rootView, id);
      if (trackDriverName == null) {
        break missingId;
      }

      id = R.id.trackDriverPhoneNumber;
      TextView trackDriverPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (trackDriverPhoneNumber == null) {
        break missingId;
      }

      id = R.id.trackDuration;
      TextView trackDuration = ViewBindings.findChildViewById(rootView, id);
      if (trackDuration == null) {
        break missingId;
      }

      id = R.id.trackEndTime;
      TextView trackEndTime = ViewBindings.findChildViewById(rootView, id);
      if (trackEndTime == null) {
        break missingId;
      }

      id = R.id.trackErrMsg;
      TextView trackErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (trackErrMsg == null) {
        break missingId;
      }

      id = R.id.trackErrorLayout;
      LinearLayout trackErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackErrorLayout == null) {
        break missingId;
      }

      id = R.id.trackJourneyDate;
      TextView trackJourneyDate = ViewBindings.findChildViewById(rootView, id);
      if (trackJourneyDate == null) {
        break missingId;
      }

      id = R.id.trackLastUpdatedAtLayout;
      LinearLayout trackLastUpdatedAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackLastUpdatedAtLayout == null) {
        break missingId;
      }

      id = R.id.trackLastUpdatedAtText;
      TextView trackLastUpdatedAtText = ViewBindings.findChildViewById(rootView, id);
      if (trackLastUpdatedAtText == null) {
        break missingId;
      }

      id = R.id.trackServiceNo;
      TextView trackServiceNo = ViewBindings.findChildViewById(rootView, id);
      if (trackServiceNo == null) {
        break missingId;
      }

      id = R.id.trackSourceName;
      TextView trackSourceName = ViewBindings.findChildViewById(rootView, id);
      if (trackSourceName == null) {
        break missingId;
      }

      id = R.id.trackStartTime;
      TextView trackStartTime = ViewBindings.findChildViewById(rootView, id);
      if (trackStartTime == null) {
        break missingId;
      }

      id = R.id.trackVehicleNumber;
      TextView trackVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (trackVehicleNumber == null) {
        break missingId;
      }

      id = R.id.trackingAppBarTitle;
      TextView trackingAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackingAppBarTitle == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned views. The cast throws ClassCastException if
      // rootView is not a LinearLayout, even when every child was found.
      return new ActivityBusTrackingBinding((LinearLayout) rootView, appBarLayout, backImageView,
          busServiceInfoLayout, busTrackGMapFrameLayout, busTrackLayout, driverPhoneCard,
          internetRetryBtn, noInternetLayout, retryButton, toolbar, trackDestinationName,
          trackDriverName, trackDriverPhoneNumber, trackDuration, trackEndTime, trackErrMsg,
          trackErrorLayout, trackJourneyDate, trackLastUpdatedAtLayout, trackLastUpdatedAtText,
          trackServiceNo, trackSourceName, trackStartTime, trackVehicleNumber, trackingAppBarTitle);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout variant that lacks any of these views therefore fails here, at bind time, rather
    // than later when the missing field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
