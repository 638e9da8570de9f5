/*
 * Wraps an already-inflated cancellation-policies view, holding its root as a plain View plus two
 * LinearLayouts and two text views found by id. bind is the only way to build an instance; there
 * is no inflate here, so the caller must inflate the layout first and pass its root in.
 */
package com.zensavel.mobile.databinding;

import com.app.abhibus.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the cancellation-policies block included in the rental screens: its root
 * view is the only view it exposes.
 */
public final class HirebusCancellationPoliciesBinding implements ViewBinding {
    @NonNull
    private final View rootView;

  @NonNull
  public final android.widget.LinearLayout policyRowsLayout;
  @NonNull
  public final android.widget.LinearLayout policyContainer;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView policyHeaderTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView refundPercentTextView;

    private HirebusCancellationPoliciesBinding(@NonNull View rootView, android.widget.LinearLayout policyRowsLayout, android.widget.LinearLayout policyContainer, com.zensavel.mobile.utils.ABCustomTextView policyHeaderTextView, com.zensavel.mobile.utils.ABCustomTextView refundPercentTextView) {
        this.rootView = rootView;
      this.policyRowsLayout = policyRowsLayout;
      this.policyContainer = policyContainer;
      this.policyHeaderTextView = policyHeaderTextView;
      this.refundPercentTextView = refundPercentTextView;
    }

    @NonNull
    public static HirebusCancellationPoliciesBinding bind(@NonNull View rootView) {
        // Rejects a null root up front, with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Each lookup goes by id among the root's descendants. The root is kept as a plain View
        // with no cast, so any root type is accepted.
        android.widget.LinearLayout policyRowsLayout = ViewBindings.findChildViewById(rootView, R.id.policyRowsLayout);
        android.widget.LinearLayout policyContainer = ViewBindings.findChildViewById(rootView, R.id.policyContainer);
        com.zensavel.mobile.utils.ABCustomTextView policyHeaderTextView = ViewBindings.findChildViewById(rootView, R.id.policyHeaderTextView);
        com.zensavel.mobile.utils.ABCustomTextView refundPercentTextView = ViewBindings.findChildViewById(rootView, R.id.refundPercentTextView);
        // Arguments follow the constructor's order: rows layout, container, header text, then
        // refund percent text.
        return new HirebusCancellationPoliciesBinding(rootView, policyRowsLayout, policyContainer, policyHeaderTextView, refundPercentTextView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
