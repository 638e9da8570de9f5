/*
 * Finds the cancellation policy layout's views under a LinearLayout root and keeps them as final
 * fields. The static bind method looks up each required child by id in a fixed order. It then
 * either returns a fully populated instance through the private constructor or throws on the first
 * id it cannot find. getRoot returns the root.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class HospitalityCancellationPoliciesBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns this same object.
   */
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

  /**
   * These four fields use fully qualified type names but are the same LinearLayout and
   * ABCustomTextView types as the fields above.
   */
  @NonNull
  public final android.widget.LinearLayout policyRowsLayout;
  @NonNull
  public final android.widget.LinearLayout policyTableLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView conditionHeaderTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView refundHeaderTextView;

  /**
   * Private, so bind is the only way to build an instance; every reference is stored as given.
   */
  private HospitalityCancellationPoliciesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelLayout, @NonNull LinearLayout cancellationHeaderLayout,
      @NonNull LinearLayout cancellationLayout,
      @NonNull ABCustomTextView cancellationTitleTextView,
      @NonNull ABCustomTextView returnAmountTitleTextView, android.widget.LinearLayout policyRowsLayout, android.widget.LinearLayout policyTableLayout, com.zensavel.mobile.utils.ABCustomTextView conditionHeaderTextView, com.zensavel.mobile.utils.ABCustomTextView refundHeaderTextView) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.cancellationHeaderLayout = cancellationHeaderLayout;
    this.cancellationLayout = cancellationLayout;
    this.cancellationTitleTextView = cancellationTitleTextView;
    this.returnAmountTitleTextView = returnAmountTitleTextView;
    this.policyRowsLayout = policyRowsLayout;
    this.policyTableLayout = policyTableLayout;
    this.conditionHeaderTextView = conditionHeaderTextView;
    this.refundHeaderTextView = refundHeaderTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HospitalityCancellationPoliciesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a failed lookup it still names the view
    // that was missing.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the later lookups and the
    // return. Example: if cancellationLayout is absent, the first two views are found and id is
    // left at R.id.cancellationLayout, so the message after the block names that resource.
    missingId: {
      id = R.id.cancelLayout;
      // The result of findChildViewById is cast to the declared type, so a view of another type
      // fails here with ClassCastException rather than with the missing-view error.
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

      id = R.id.policyRowsLayout;
      android.widget.LinearLayout policyRowsLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyRowsLayout == null) {
        break missingId;
      }

      id = R.id.policyTableLayout;
      android.widget.LinearLayout policyTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyTableLayout == null) {
        break missingId;
      }

      id = R.id.conditionHeaderTextView;
      com.zensavel.mobile.utils.ABCustomTextView conditionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionHeaderTextView == null) {
        break missingId;
      }

      id = R.id.refundHeaderTextView;
      com.zensavel.mobile.utils.ABCustomTextView refundHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundHeaderTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new HospitalityCancellationPoliciesBinding((LinearLayout) rootView, cancelLayout,
          cancellationHeaderLayout, cancellationLayout, cancellationTitleTextView,
          returnAmountTitleTextView, policyRowsLayout, policyTableLayout, conditionHeaderTextView, refundHeaderTextView);
    }
    // Runs only after a break; getResourceName turns the numeric id into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
