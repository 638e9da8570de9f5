/*
 * Exposes the four LinearLayout children of the departure-time filter layout as final fields. Each
 * inflate overload builds the root and passes it to bind. Bind resolves the four ids in a fixed
 * order and either builds the binding through the private constructor or throws, naming the first
 * id it could not find.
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
 * Binding of the departure-time filter row on the search results screen: one clickable block per time slot.
 */
public final class IncludeDepartureTimeFilterBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout before10amView;

  @NonNull
  public final android.widget.LinearLayout after10amView;

  @NonNull
  public final android.widget.LinearLayout after5pmView;

  @NonNull
  public final android.widget.LinearLayout after11pmView;

  /**
   * All four views share one type, so the constructor relies purely on argument position. Swapping
   * two arguments in bind would compile and wire the after5pmView field to the view found under
   * the after10amView id.
   */
  private IncludeDepartureTimeFilterBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout before10amView,
      @NonNull android.widget.LinearLayout after10amView,
      @NonNull android.widget.LinearLayout after5pmView,
      @NonNull android.widget.LinearLayout after11pmView) {
    this.rootView = rootView;
    this.before10amView = before10amView;
    this.after10amView = after10amView;
    this.after5pmView = after5pmView;
    this.after11pmView = after11pmView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDepartureTimeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDepartureTimeFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens through addView rather than the inflater, so a null parent with
    // attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.include_departure_time_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDepartureTimeFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // If several of the four are missing, only the first in this order is reported. With
      // after10amView and after11pmView both absent, the message names after10amView.
      id = R.id.before10amView;
      android.widget.LinearLayout before10amView = ViewBindings.findChildViewById(rootView, id);
      if (before10amView == null) {
        break missingId;
      }

      id = R.id.after10amView;
      android.widget.LinearLayout after10amView = ViewBindings.findChildViewById(rootView, id);
      if (after10amView == null) {
        break missingId;
      }

      id = R.id.after5pmView;
      android.widget.LinearLayout after5pmView = ViewBindings.findChildViewById(rootView, id);
      if (after5pmView == null) {
        break missingId;
      }

      id = R.id.after11pmView;
      android.widget.LinearLayout after11pmView = ViewBindings.findChildViewById(rootView, id);
      if (after11pmView == null) {
        break missingId;
      }

      return new IncludeDepartureTimeFilterBinding((android.widget.LinearLayout) rootView, before10amView, after10amView, after5pmView, after11pmView);
    }
    // The name is looked up only on failure, and the thrown NullPointerException means the method
    // never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
