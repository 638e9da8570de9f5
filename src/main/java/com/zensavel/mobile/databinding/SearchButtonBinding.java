package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

/**
 * Binding for a small button layout; it is also bound as a nested part of PassengerListBinding.
 */
public final class SearchButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView mainButtonTextView;

  @NonNull
  public final CardView searchCardView;

  private SearchButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ABCustomTextView mainButtonTextView, @NonNull CardView searchCardView) {
    this.rootView = rootView;
    this.mainButtonTextView = mainButtonTextView;
    this.searchCardView = searchCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Both children must exist under the given root or this throws naming the first one missing.
   */
  @NonNull
  public static SearchButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.mainButtonTextView;
      ABCustomTextView mainButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonTextView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      CardView searchCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchCardView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, since the cast fails otherwise.
      return new SearchButtonBinding((LinearLayout) rootView, mainButtonTextView, searchCardView);
    }
    // Reached only by a break; id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
