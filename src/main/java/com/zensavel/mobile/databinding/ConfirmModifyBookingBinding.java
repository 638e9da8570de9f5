/*
 * Binds the modify-booking card layout, a LinearLayout root with two required LinearLayout
 * children: the card body and the reschedule arrow. Both inflate overloads end in bind, which
 * looks up each child by id and returns a binding only when both exist, otherwise throwing a
 * NullPointerException naming the first absent id.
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
 * Binding of the modify-booking card of the booking confirmation screen.
 */
public final class ConfirmModifyBookingBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout modifyBookingLayout;

  @NonNull
  public final android.widget.LinearLayout rescheduleBookingRightArrowLayout;

  private ConfirmModifyBookingBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout modifyBookingLayout,
      @NonNull android.widget.LinearLayout rescheduleBookingRightArrowLayout) {
    this.rootView = rootView;
    this.modifyBookingLayout = modifyBookingLayout;
    this.rescheduleBookingRightArrowLayout = rescheduleBookingRightArrowLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmModifyBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root unattached and without parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmModifyBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets layout params matching the
    // container; attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.include_confirm_modify_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmModifyBookingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.modifyBookingLayout;
      android.widget.LinearLayout modifyBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyBookingLayout == null) {
        break missingId;
      }

      // Reached only after modifyBookingLayout was found, so if this lookup fails the id names the
      // second view.
      id = R.id.rescheduleBookingRightArrowLayout;
      android.widget.LinearLayout rescheduleBookingRightArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleBookingRightArrowLayout == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException.
      return new ConfirmModifyBookingBinding((android.widget.LinearLayout) rootView, modifyBookingLayout, rescheduleBookingRightArrowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
