/*
 * Holds the root LinearLayout of the darshan details section and five child views: two text views,
 * an image view, a plain view and a nested LinearLayout. inflate creates the layout and passes its
 * root to bind, and bind can also wrap a root already in the hierarchy. The constructor is private
 * and reached only from bind, so every returned instance has all five views present.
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
 * Binding of the temple darshan details of the booking confirmation screen.
 */
public final class ConfirmTtdDarshanBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView darshanSlotTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView ladduCountTextView;

  @NonNull
  public final android.widget.ImageView downloadTicketImageView;

  @NonNull
  public final android.view.View minAgeWarningView;

  @NonNull
  public final android.widget.LinearLayout ttdDarshanLayout;

  private ConfirmTtdDarshanBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView darshanSlotTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView ladduCountTextView,
      @NonNull android.widget.ImageView downloadTicketImageView,
      @NonNull android.view.View minAgeWarningView,
      @NonNull android.widget.LinearLayout ttdDarshanLayout) {
    this.rootView = rootView;
    this.darshanSlotTextView = darshanSlotTextView;
    this.ladduCountTextView = ladduCountTextView;
    this.downloadTicketImageView = downloadTicketImageView;
    this.minAgeWarningView = minAgeWarningView;
    this.ttdDarshanLayout = ttdDarshanLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmTtdDarshanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmTtdDarshanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by addView below rather than by inflate, so the same bind call
    // runs in both cases; a true value with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_confirm_ttd_darshan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmTtdDarshanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Checked in the order darshanSlotTextView, ladduCountTextView, downloadTicketImageView,
    // minAgeWarningView, ttdDarshanLayout; the first absent one ends the search, so only that one
    // is reported.
    missingId: {
      id = R.id.darshanSlotTextView;
      com.zensavel.mobile.utils.ABCustomTextView darshanSlotTextView = ViewBindings.findChildViewById(rootView, id);
      if (darshanSlotTextView == null) {
        break missingId;
      }

      id = R.id.ladduCountTextView;
      com.zensavel.mobile.utils.ABCustomTextView ladduCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (ladduCountTextView == null) {
        break missingId;
      }

      id = R.id.downloadTicketImageView;
      android.widget.ImageView downloadTicketImageView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTicketImageView == null) {
        break missingId;
      }

      id = R.id.minAgeWarningView;
      android.view.View minAgeWarningView = ViewBindings.findChildViewById(rootView, id);
      if (minAgeWarningView == null) {
        break missingId;
      }

      id = R.id.ttdDarshanLayout;
      // The nested ttdDarshanLayout is found among the root's descendants, so it is a separate
      // view from the root passed in.
      android.widget.LinearLayout ttdDarshanLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdDarshanLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast throws ClassCastException for
      // any other root type.
      return new ConfirmTtdDarshanBinding((android.widget.LinearLayout) rootView, darshanSlotTextView, ladduCountTextView, downloadTicketImageView, minAgeWarningView, ttdDarshanLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
