/*
 * Holds final references to eleven views below the route-info layout's LinearLayout root: nine
 * custom text views, one LinearLayout and one ImageView. Construction always goes through bind,
 * called directly or from either inflate overload. Bind looks up each id under the root in turn
 * and builds the binding only once all eleven are non-null. A missing view stops the lookups and
 * raises a NullPointerException naming its id, so bind never returns null. The binding does not
 * alter the views; it only stores them.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Binding of the route summary inside the hire-bus booking details: onward and return legs with durations and the garage points.
 */
public final class IncludeHireBusRouteInfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardTitleTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardDurationTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView overallRouteTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sourceTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView destinationTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sourceGarageTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView destinationGarageTextView;

  @NonNull
  public final android.widget.LinearLayout returnLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnTitleTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnDurationTextView;

  @NonNull
  public final android.widget.ImageView tripImageView;

  /**
   * Reached only from bind after every argument has passed its null check. Nine parameters share
   * one type, so the argument order in bind must match this list, or views land in the wrong
   * fields without any compile error.
   */
  private IncludeHireBusRouteInfoBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView onwardTitleTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView onwardDurationTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView overallRouteTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView sourceTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView destinationTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView sourceGarageTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView destinationGarageTextView,
      @NonNull android.widget.LinearLayout returnLayout,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView returnTitleTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView returnDurationTextView,
      @NonNull android.widget.ImageView tripImageView) {
    this.rootView = rootView;
    this.onwardTitleTextView = onwardTitleTextView;
    this.onwardDurationTextView = onwardDurationTextView;
    this.overallRouteTextView = overallRouteTextView;
    this.sourceTextView = sourceTextView;
    this.destinationTextView = destinationTextView;
    this.sourceGarageTextView = sourceGarageTextView;
    this.destinationGarageTextView = destinationGarageTextView;
    this.returnLayout = returnLayout;
    this.returnTitleTextView = returnTitleTextView;
    this.returnDurationTextView = returnDurationTextView;
    this.tripImageView = tripImageView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHireBusRouteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attach, which leaves the root
    // detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHireBusRouteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching is done on the next line, which
    // throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.include_hire_bus_route_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after the optional attach, so a failed lookup leaves the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static IncludeHireBusRouteInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Checks run top to bottom in field order. With returnLayout and tripImageView both absent,
      // only returnLayout is named.
      id = R.id.onwardTitleTextView;
      // findChildViewById walks the root's children and searches each subtree. It returns null for
      // a root that is not a ViewGroup and never matches the root's own id.
      com.zensavel.mobile.utils.ABCustomTextView onwardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardTitleTextView == null) {
        break missingId;
      }

      id = R.id.onwardDurationTextView;
      com.zensavel.mobile.utils.ABCustomTextView onwardDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardDurationTextView == null) {
        break missingId;
      }

      id = R.id.overallRouteTextView;
      com.zensavel.mobile.utils.ABCustomTextView overallRouteTextView = ViewBindings.findChildViewById(rootView, id);
      if (overallRouteTextView == null) {
        break missingId;
      }

      id = R.id.sourceTextView;
      com.zensavel.mobile.utils.ABCustomTextView sourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextView == null) {
        break missingId;
      }

      id = R.id.destinationTextView;
      com.zensavel.mobile.utils.ABCustomTextView destinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextView == null) {
        break missingId;
      }

      id = R.id.sourceGarageTextView;
      com.zensavel.mobile.utils.ABCustomTextView sourceGarageTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceGarageTextView == null) {
        break missingId;
      }

      id = R.id.destinationGarageTextView;
      com.zensavel.mobile.utils.ABCustomTextView destinationGarageTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationGarageTextView == null) {
        break missingId;
      }

      id = R.id.returnLayout;
      android.widget.LinearLayout returnLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnLayout == null) {
        break missingId;
      }

      id = R.id.returnTitleTextView;
      com.zensavel.mobile.utils.ABCustomTextView returnTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnTitleTextView == null) {
        break missingId;
      }

      id = R.id.returnDurationTextView;
      com.zensavel.mobile.utils.ABCustomTextView returnDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnDurationTextView == null) {
        break missingId;
      }

      id = R.id.tripImageView;
      android.widget.ImageView tripImageView = ViewBindings.findChildViewById(rootView, id);
      if (tripImageView == null) {
        break missingId;
      }

      // Every lookup succeeded, but the LinearLayout cast can still throw ClassCastException if
      // the root given to bind is of another type.
      return new IncludeHireBusRouteInfoBinding((android.widget.LinearLayout) rootView, onwardTitleTextView, onwardDurationTextView, overallRouteTextView, sourceTextView, destinationTextView, sourceGarageTextView, destinationGarageTextView, returnLayout, returnTitleTextView, returnDurationTextView, tripImageView);
    }
    // Only the failure path pays for the name lookup, which turns the int id into its resource
    // name so the exception text ends with id/ and the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
