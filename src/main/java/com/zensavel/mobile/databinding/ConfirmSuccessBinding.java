/*
 * Holds the inflated include_confirm_success layout and its one required child, successContainer.
 * It is reached through inflate, which calls bind, or through bind on an existing view, and bind
 * throws rather than return a binding whose container is null.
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
 * Binding of the success block of the booking confirmation screen.
 */
public final class ConfirmSuccessBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * A LinearLayout found by id beneath the root, separate from rootView itself.
   */
  @NonNull
  public final android.widget.LinearLayout successContainer;

  private ConfirmSuccessBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout successContainer) {
    this.rootView = rootView;
    this.successContainer = successContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind; attaching by hand with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_confirm_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.successContainer;
      android.widget.LinearLayout successContainer = ViewBindings.findChildViewById(rootView, id);
      if (successContainer == null) {
        break missingId;
      }

      return new ConfirmSuccessBinding((android.widget.LinearLayout) rootView, successContainer);
    }
    // Reached only when successContainer is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
