package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

/**
 * Plain view binding with no data binding expressions. It only looks up and holds the cancellation
 * views.
 */
public final class CancellationDetailsBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final LinearLayout cancellationHeaderLayout;

  @NonNull
  public final LinearLayout cancellationLayout;

  @NonNull
  public final ABCustomTextView cancellationTitleTextView;

  @NonNull
  public final ABCustomTextView returnAmountTitleTextView;

  private CancellationDetailsBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelLayout, @NonNull LinearLayout cancellationHeaderLayout,
      @NonNull LinearLayout cancellationLayout,
      @NonNull ABCustomTextView cancellationTitleTextView,
      @NonNull ABCustomTextView returnAmountTitleTextView) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.cancellationHeaderLayout = cancellationHeaderLayout;
    this.cancellationLayout = cancellationLayout;
    this.cancellationTitleTextView = cancellationTitleTextView;
    this.returnAmountTitleTextView = returnAmountTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each required child is looked up in turn, and the first one missing stops the search. The root
   * is cast to LinearLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  public static CancellationDetailsBinding2 bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.cancelLayout;
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.cancellationHeaderLayout;
      LinearLayout cancellationHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancellationHeaderLayout == null) {
        break missingId;
      }

      id = R.id.cancellationLayout;
      LinearLayout cancellationLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancellationLayout == null) {
        break missingId;
      }

      id = R.id.cancellationTitleTextView;
      ABCustomTextView cancellationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancellationTitleTextView == null) {
        break missingId;
      }

      id = R.id.returnAmountTitleTextView;
      ABCustomTextView returnAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnAmountTitleTextView == null) {
        break missingId;
      }

      // This is reached only when all five views are found. Every other path throws.
      return new CancellationDetailsBinding2((LinearLayout) rootView, cancelLayout,
          cancellationHeaderLayout, cancellationLayout, cancellationTitleTextView,
          returnAmountTitleTextView);
    }
    // Converting the id to a resource name makes the error name the missing view instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
