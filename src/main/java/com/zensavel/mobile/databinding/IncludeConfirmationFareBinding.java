/*
 * Binds the fare layout. Either inflate overload creates the LinearLayout root, and bind checks
 * that it contains a fareContainer child before the private constructor wraps both.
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
 * Binding of the fare block of the booking confirmation screen.
 */
public final class IncludeConfirmationFareBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout fareContainer;

  private IncludeConfirmationFareBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout fareContainer) {
    this.rootView = rootView;
    this.fareContainer = fareContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeConfirmationFareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeConfirmationFareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. With attachToParent true, the parent must be
    // non-null since addView is then called on it, and the root stays attached even if bind later
    // throws.
    View root = inflater.inflate(R.layout.include_confirmation_fare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeConfirmationFareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.fareContainer;
      // Only descendants of the root are searched, so a root that itself carries the fareContainer
      // id would not satisfy this lookup.
      android.widget.LinearLayout fareContainer = ViewBindings.findChildViewById(rootView, id);
      if (fareContainer == null) {
        break missingId;
      }

      return new IncludeConfirmationFareBinding((android.widget.LinearLayout) rootView, fareContainer);
    }
    // On a missing child, the resource name rather than the numeric id goes into the message,
    // which ends in id/fareContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
