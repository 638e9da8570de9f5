/*
 * Wraps a small layout whose root is a LinearLayout holding a reset-selected-filters text view.
 * bind finds that one child by ID and throws a NullPointerException naming the ID if it is absent.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

public final class ResetFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resetSelectedFiltersText;

  /**
   * Refers to the same object as rootView; the root is kept under both names.
   */
  @NonNull
  public final LinearLayout container;

  private ResetFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resetSelectedFiltersText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.resetSelectedFiltersText = resetSelectedFiltersText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.resetSelectedFilters;
      TextView resetSelectedFiltersText = ViewBindings.findChildViewById(rootView, id);
      if (resetSelectedFiltersText == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself. A root of another type fails
      // here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new ResetFiltersBinding((LinearLayout) rootView, resetSelectedFiltersText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
