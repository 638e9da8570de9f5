/*
 * Holds the inflated include_confirm_status layout and references to its twelve required child
 * views: eight text views, two image views, a RelativeLayout and a nested LinearLayout. Callers
 * get an instance either from inflate, which inflates and then calls bind, or from bind on an
 * existing view. bind looks up each id beneath the root in a fixed order and throws on the first
 * one that is absent. As a result, every public field is non-null in any instance it returns.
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
 * Binding of the booking status block of the booking confirmation screen: status icon, messages and the prime row.
 */
public final class ConfirmStatusBinding implements ViewBinding {
  /**
   * The root is the view handed to bind, cast to LinearLayout, and is what getRoot returns for
   * adding to a container or setting as content.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView afterBookedMessageTv;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView bookedMessageTv;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView confirmationMessageTv;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView fromTv;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView toTv;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView tvMessage;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView txtFailedMessage;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView txtFailedPrmessage;

  @NonNull
  public final android.widget.ImageView imgStatus;

  @NonNull
  public final android.widget.ImageView statusOk;

  /**
   * Declared as RelativeLayout, so the layout must use that class under rlPrime; bind casts the
   * lookup result when it assigns it.
   */
  @NonNull
  public final android.widget.RelativeLayout rlPrime;

  /**
   * A nested container inside the root, distinct from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final android.widget.LinearLayout tripStatusLl;

  private ConfirmStatusBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView afterBookedMessageTv,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView bookedMessageTv,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView confirmationMessageTv,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView fromTv,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView toTv,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView tvMessage,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView txtFailedMessage,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView txtFailedPrmessage,
      @NonNull android.widget.ImageView imgStatus,
      @NonNull android.widget.ImageView statusOk,
      @NonNull android.widget.RelativeLayout rlPrime,
      @NonNull android.widget.LinearLayout tripStatusLl) {
    this.rootView = rootView;
    this.afterBookedMessageTv = afterBookedMessageTv;
    this.bookedMessageTv = bookedMessageTv;
    this.confirmationMessageTv = confirmationMessageTv;
    this.fromTv = fromTv;
    this.toTv = toTv;
    this.tvMessage = tvMessage;
    this.txtFailedMessage = txtFailedMessage;
    this.txtFailedPrmessage = txtFailedPrmessage;
    this.imgStatus = imgStatus;
    this.statusOk = statusOk;
    this.rlPrime = rlPrime;
    this.tripStatusLl = tripStatusLl;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from any container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here keeps the returned view the layout root rather than the parent, and the
    // addView below attaches it only when asked. Passing attachToParent true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.include_confirm_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups follow field-declaration order, so when several views are missing the error names
      // the earliest one in that order, starting with afterBookedMessageTv.
      id = R.id.afterBookedMessageTv;
      com.zensavel.mobile.utils.ABCustomTextView afterBookedMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (afterBookedMessageTv == null) {
        break missingId;
      }

      id = R.id.bookedMessageTv;
      com.zensavel.mobile.utils.ABCustomTextView bookedMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (bookedMessageTv == null) {
        break missingId;
      }

      id = R.id.confirmationMessageTv;
      com.zensavel.mobile.utils.ABCustomTextView confirmationMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmationMessageTv == null) {
        break missingId;
      }

      id = R.id.fromTv;
      com.zensavel.mobile.utils.ABCustomTextView fromTv = ViewBindings.findChildViewById(rootView, id);
      if (fromTv == null) {
        break missingId;
      }

      id = R.id.toTv;
      com.zensavel.mobile.utils.ABCustomTextView toTv = ViewBindings.findChildViewById(rootView, id);
      if (toTv == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      com.zensavel.mobile.utils.ABCustomTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.txtFailedMessage;
      com.zensavel.mobile.utils.ABCustomTextView txtFailedMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtFailedMessage == null) {
        break missingId;
      }

      id = R.id.txtFailedPrmessage;
      com.zensavel.mobile.utils.ABCustomTextView txtFailedPrmessage = ViewBindings.findChildViewById(rootView, id);
      if (txtFailedPrmessage == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      android.widget.ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.statusOk;
      android.widget.ImageView statusOk = ViewBindings.findChildViewById(rootView, id);
      if (statusOk == null) {
        break missingId;
      }

      id = R.id.rlPrime;
      android.widget.RelativeLayout rlPrime = ViewBindings.findChildViewById(rootView, id);
      if (rlPrime == null) {
        break missingId;
      }

      id = R.id.tripStatusLl;
      android.widget.LinearLayout tripStatusLl = ViewBindings.findChildViewById(rootView, id);
      if (tripStatusLl == null) {
        break missingId;
      }

      // Every lookup above returned non-null to get here; the root cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ConfirmStatusBinding((android.widget.LinearLayout) rootView, afterBookedMessageTv, bookedMessageTv, confirmationMessageTv, fromTv, toTv, tvMessage, txtFailedMessage, txtFailedPrmessage, imgStatus, statusOk, rlPrime, tripStatusLl);
    }
    // getResourceName turns the numeric id back into a package:id/name string for the message, for
    // example one ending in id/rlPrime when that view is the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
