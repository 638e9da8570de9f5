/*
 * Binds the rating section layout: a LinearLayout root holding a RatingBar, a LinearLayout and an
 * ABCustomTextView. inflate builds the tree and passes it to bind, which fetches the three
 * children in that order and throws on the first one missing, so an instance always has every
 * field set.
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
 * Binding of the rating section of the booking confirmation screen.
 */
public final class ConfirmRatingSectionBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.RatingBar ratingBar;

  @NonNull
  public final android.widget.LinearLayout ratingLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView ratingErrorTextView;

  /**
   * Reached only from bind, which has already checked each argument for null.
   */
  private ConfirmRatingSectionBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.RatingBar ratingBar,
      @NonNull android.widget.LinearLayout ratingLayout, com.zensavel.mobile.utils.ABCustomTextView ratingErrorTextView) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.ratingLayout = ratingLayout;
    this.ratingErrorTextView = ratingErrorTextView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmRatingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmRatingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is used for layout params but not for attaching; with attachToParent true the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.include_confirm_rating_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmRatingSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Order matters for the error: if ratingBar and ratingErrorTextView are both absent, only
      // ratingBar is named.
      id = R.id.ratingBar;
      android.widget.RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      android.widget.LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      // Checked last; passing all three lookups is the only path to a new binding.
      id = R.id.ratingErrorTextView;
      com.zensavel.mobile.utils.ABCustomTextView ratingErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingErrorTextView == null) {
        break missingId;
      }

      return new ConfirmRatingSectionBinding((android.widget.LinearLayout) rootView, ratingBar, ratingLayout, ratingErrorTextView);
    }
    // getResourceName maps the int id back to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
