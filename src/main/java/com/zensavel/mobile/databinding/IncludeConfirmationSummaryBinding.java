/*
 * Wraps the summary layout's LinearLayout root together with its summaryContainer child, the one
 * view bind demands. Both inflate overloads lead into bind, and bind leads into the private
 * constructor.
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
 * Binding of the journey summary block of the booking confirmation screen.
 */
public final class IncludeConfirmationSummaryBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout summaryContainer;

  private IncludeConfirmationSummaryBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout summaryContainer) {
    this.rootView = rootView;
    this.summaryContainer = summaryContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeConfirmationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from one, so its layout_ attributes are
    // ignored until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeConfirmationSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_confirmation_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeConfirmationSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.summaryContainer;
      // A null here means no descendant carries this id, and it jumps past the return to the throw
      // below. A root that is not a ViewGroup also yields null.
      android.widget.LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a root that is not a
      // LinearLayout.
      return new IncludeConfirmationSummaryBinding((android.widget.LinearLayout) rootView, summaryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
