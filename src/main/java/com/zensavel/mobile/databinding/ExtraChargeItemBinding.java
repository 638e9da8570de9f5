/*
 * Wraps a row layout inflated from R.layout.extrachargeitemlayout. inflate builds the view tree,
 * attaches it to a parent if asked, and then hands the root to bind. bind looks up the title view,
 * the value view and parentLayout by id and keeps them as typed fields. If any of the three is
 * absent, bind throws a NullPointerException naming the first missing id, so callers never get a
 * partly filled binding.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class ExtraChargeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView extraChargeTitleView;

  @NonNull
  public final ABCustomTextView extraChargeTitleValueView;

  @NonNull
  public final LinearLayout parentLayout;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ExtraChargeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ABCustomTextView extraChargeTitleView,
      @NonNull ABCustomTextView extraChargeTitleValueView, @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.extraChargeTitleView = extraChargeTitleView;
    this.extraChargeTitleValueView = extraChargeTitleValueView;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand, so bind receives the
    // inflated root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.extrachargeitemlayout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraChargeItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.extraChargeTitleTextView;
      ABCustomTextView extraChargeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeTitleView == null) {
        break missingId;
      }
      id = R.id.extraChargeTitleValueTextView;
      ABCustomTextView extraChargeTitleValueView = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeTitleValueView == null) {
        break missingId;
      }
      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ExtraChargeItemBinding((LinearLayout) rootView, extraChargeTitleView,
          extraChargeTitleValueView, parentLayout);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
