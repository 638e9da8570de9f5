/*
 * Holds the inflated include_confirm_ticket_detail layout and references to four text views and
 * one LinearLayout container. inflate builds the view tree and passes it to bind, and bind can
 * also wrap a view inflated elsewhere. bind checks every id in a fixed order and throws on the
 * first missing one, so a returned binding never has a null field.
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
 * Binding of the return boarding and dropping points of the booking confirmation screen.
 */
public final class ConfirmTicketDetailLayoutBinding implements ViewBinding {
  /**
   * Taken by casting the view given to bind; getRoot returns it for callers to attach or show.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingReturnPoint;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingReturnPoint;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingReturndate;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingTime;

  /**
   * ConfirmTicketDetailsBinding uses the same id; each bind searches only beneath the root it is
   * given, so each binding holds the container from its own tree.
   */
  @NonNull
  public final android.widget.LinearLayout passengerConfirmLayout;

  private ConfirmTicketDetailLayoutBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView boardingReturnPoint,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView droppingReturnPoint,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView droppingReturndate,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView droppingTime,
      @NonNull android.widget.LinearLayout passengerConfirmLayout) {
    this.rootView = rootView;
    this.boardingReturnPoint = boardingReturnPoint;
    this.droppingReturnPoint = droppingReturnPoint;
    this.droppingReturndate = droppingReturndate;
    this.droppingTime = droppingTime;
    this.passengerConfirmLayout = passengerConfirmLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmTicketDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmTicketDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind to cast; the optional
    // addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_confirm_ticket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmTicketDetailLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // The lookup order here, from boardingReturnPoint through passengerConfirmLayout, decides
      // which id is reported when several are absent.
      id = R.id.boardingReturnPoint;
      com.zensavel.mobile.utils.ABCustomTextView boardingReturnPoint = ViewBindings.findChildViewById(rootView, id);
      if (boardingReturnPoint == null) {
        break missingId;
      }

      id = R.id.droppingReturnPoint;
      com.zensavel.mobile.utils.ABCustomTextView droppingReturnPoint = ViewBindings.findChildViewById(rootView, id);
      if (droppingReturnPoint == null) {
        break missingId;
      }

      id = R.id.droppingReturndate;
      com.zensavel.mobile.utils.ABCustomTextView droppingReturndate = ViewBindings.findChildViewById(rootView, id);
      if (droppingReturndate == null) {
        break missingId;
      }

      id = R.id.droppingTime;
      com.zensavel.mobile.utils.ABCustomTextView droppingTime = ViewBindings.findChildViewById(rootView, id);
      if (droppingTime == null) {
        break missingId;
      }

      id = R.id.passengerConfirmLayout;
      android.widget.LinearLayout passengerConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerConfirmLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout, even when
      // all five children were found.
      return new ConfirmTicketDetailLayoutBinding((android.widget.LinearLayout) rootView, boardingReturnPoint, droppingReturnPoint, droppingReturndate, droppingTime, passengerConfirmLayout);
    }
    // Converts the failing numeric id to a package:id/name string, such as one ending in
    // id/droppingTime, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
