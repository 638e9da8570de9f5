/*
 * Binds the progress layout, a LinearLayout root with one required RelativeLayout child. inflate
 * and bind both end in a single lookup of that child: found, it returns the binding; absent, it
 * throws a NullPointerException naming the id.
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
 * Binding of the progress block of the booking confirmation screen.
 */
public final class ConfirmProgressBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Always non-null once constructed, since bind throws instead of passing a missing view.
   */
  @NonNull
  public final android.widget.RelativeLayout rlProgress;

  private ConfirmProgressBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.RelativeLayout rlProgress) {
    this.rootView = rootView;
    this.rlProgress = rlProgress;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent informs layout params only; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.include_confirm_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.rlProgress;
      android.widget.RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      // Casts the given root to LinearLayout; a root of any other type throws ClassCastException.
      return new ConfirmProgressBinding((android.widget.LinearLayout) rootView, rlProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
