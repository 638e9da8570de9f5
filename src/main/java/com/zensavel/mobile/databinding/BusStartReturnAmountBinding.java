/*
 * Gives typed access to a LinearLayout-rooted view and its two TextViews. bind looks up each child
 * by resource ID inside the given root and builds the binding only when both are found; getRoot
 * then returns that same root.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

public final class BusStartReturnAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView busStartTimeText;

  @NonNull
  public final TextView returnAmountText;

  private BusStartReturnAmountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView busStartTimeText, @NonNull TextView returnAmountText) {
    this.rootView = rootView;
    this.busStartTimeText = busStartTimeText;
    this.returnAmountText = returnAmountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusStartReturnAmountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves the failing ID behind
    // for the error message. The first missing view wins: if busstarttimeTextView is absent, the
    // second lookup never runs.
    missingId: {
      id = R.id.busstarttimeTextView;
      TextView busStartTimeText = ViewBindings.findChildViewById(rootView, id);
      if (busStartTimeText == null) {
        break missingId;
      }

      id = R.id.returnamountTextView;
      TextView returnAmountText = ViewBindings.findChildViewById(rootView, id);
      if (returnAmountText == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error below.
      return new BusStartReturnAmountBinding((LinearLayout) rootView, busStartTimeText,
          returnAmountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
