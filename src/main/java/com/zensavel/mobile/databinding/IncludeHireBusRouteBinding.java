/*
 * Gives typed access to twelve views under the hire-bus route layout's LinearLayout root: two
 * LinearLayouts, one ImageView and nine custom text views. Either inflate overload produces the
 * root and passes it to bind, which looks up the twelve ids below it one at a time in declaration
 * order. The first lookup that returns null ends the search, and the id at that point is reported
 * in a NullPointerException. The private constructor is called only when all twelve are found, so
 * no half-filled binding exists.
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
 * Binding of the route block of a hire-bus trip: onward and return routes, pickup and drop points and the garage legs.
 */
public final class IncludeHireBusRouteBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view bind was given, so the public fields are all its
   * descendants rather than siblings.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout routeContainer;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardRouteTextView;

  @NonNull
  public final android.widget.LinearLayout returnRouteLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnRouteTextView;

  @NonNull
  public final android.widget.ImageView tripTypeImageView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView pickupLocationTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView dropLocationTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sourceToGarageTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sourceToDestinationTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView destinationToSourceTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView destinationToGarageTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView totalTravelTextView;

  /**
   * Nine parameters share the custom text view type, so arguments bind by position alone. Keep
   * this order in step with the call at the end of bind, since a swap would compile and put a view
   * under the wrong field.
   */
  private IncludeHireBusRouteBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout routeContainer,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView onwardRouteTextView,
      @NonNull android.widget.LinearLayout returnRouteLayout,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView returnRouteTextView,
      @NonNull android.widget.ImageView tripTypeImageView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView pickupLocationTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView dropLocationTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView sourceToGarageTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView sourceToDestinationTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView destinationToSourceTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView destinationToGarageTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView totalTravelTextView) {
    this.rootView = rootView;
    this.routeContainer = routeContainer;
    this.onwardRouteTextView = onwardRouteTextView;
    this.returnRouteLayout = returnRouteLayout;
    this.returnRouteTextView = returnRouteTextView;
    this.tripTypeImageView = tripTypeImageView;
    this.pickupLocationTextView = pickupLocationTextView;
    this.dropLocationTextView = dropLocationTextView;
    this.sourceToGarageTextView = sourceToGarageTextView;
    this.sourceToDestinationTextView = sourceToDestinationTextView;
    this.destinationToSourceTextView = destinationToSourceTextView;
    this.destinationToGarageTextView = destinationToGarageTextView;
    this.totalTravelTextView = totalTravelTextView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHireBusRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given LayoutParams from a parent, so the caller must add it
    // to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHireBusRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so this method decides that itself. The parent argument
    // still lets the root's layout_ attributes become LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.include_hire_bus_route, parent, false);
    // When true, the parent must be non-null. The root is added before bind runs, so it remains in
    // the parent even if a required child is missing and bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHireBusRouteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups search only below the root, in the same order as the fields. A layout missing both
      // routeContainer and totalTravelTextView produces a message naming routeContainer.
      id = R.id.routeContainer;
      android.widget.LinearLayout routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      id = R.id.onwardRouteTextView;
      com.zensavel.mobile.utils.ABCustomTextView onwardRouteTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardRouteTextView == null) {
        break missingId;
      }

      id = R.id.returnRouteLayout;
      android.widget.LinearLayout returnRouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnRouteLayout == null) {
        break missingId;
      }

      id = R.id.returnRouteTextView;
      com.zensavel.mobile.utils.ABCustomTextView returnRouteTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnRouteTextView == null) {
        break missingId;
      }

      id = R.id.tripTypeImageView;
      android.widget.ImageView tripTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (tripTypeImageView == null) {
        break missingId;
      }

      id = R.id.pickupLocationTextView;
      com.zensavel.mobile.utils.ABCustomTextView pickupLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationTextView == null) {
        break missingId;
      }

      id = R.id.dropLocationTextView;
      com.zensavel.mobile.utils.ABCustomTextView dropLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (dropLocationTextView == null) {
        break missingId;
      }

      id = R.id.sourceToGarageTextView;
      com.zensavel.mobile.utils.ABCustomTextView sourceToGarageTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceToGarageTextView == null) {
        break missingId;
      }

      id = R.id.sourceToDestinationTextView;
      com.zensavel.mobile.utils.ABCustomTextView sourceToDestinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceToDestinationTextView == null) {
        break missingId;
      }

      id = R.id.destinationToSourceTextView;
      com.zensavel.mobile.utils.ABCustomTextView destinationToSourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationToSourceTextView == null) {
        break missingId;
      }

      id = R.id.destinationToGarageTextView;
      com.zensavel.mobile.utils.ABCustomTextView destinationToGarageTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationToGarageTextView == null) {
        break missingId;
      }

      // This is the last check. Passing it means all twelve views were found, so the constructor
      // call below cannot receive null.
      id = R.id.totalTravelTextView;
      com.zensavel.mobile.utils.ABCustomTextView totalTravelTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTravelTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so bind given a root of another type throws
      // ClassCastException even when every child is present.
      return new IncludeHireBusRouteBinding((android.widget.LinearLayout) rootView, routeContainer, onwardRouteTextView, returnRouteLayout, returnRouteTextView, tripTypeImageView, pickupLocationTextView, dropLocationTextView, sourceToGarageTextView, sourceToDestinationTextView, destinationToSourceTextView, destinationToGarageTextView, totalTravelTextView);
    }
    // getResourceName maps the int id back to its full resource name, so the message ends in id/
    // followed by the missing view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
