/*
 * Binds the views under a given LinearLayout root through bind, which checks every required child
 * by id and then builds the binding. Two included layouts are bound through
 * HireBusBookingDetailsBinding.bind and JourneyItemBinding.bind, so their inner views are reached
 * through nested bindings. The first missing id stops bind with a NullPointerException naming it.
 * After construction, five fields are second names for views or bindings already held under other
 * fields.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.expanelUtil.ExpansionHeader;
import com.app.abhibus.R;

public final class HireBusExtraChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView amountPaidTextView;

  @NonNull
  public final ABCustomTextView amountPaidTitleTextView;

  @NonNull
  public final ABCustomTextView busHireDurationTextView;

  @NonNull
  public final ABCustomTextView busHireDurationTitleTextView;

  @NonNull
  public final ImageView expanelArrowImageView;

  @NonNull
  public final ExpansionHeader extraChargeHeader;

  /**
   * The root itself rather than a child. bind takes it by casting rootView, so it is the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Bindings for the two included layouts, each wrapping the views inside its include.
   */
  @NonNull
  public final HireBusBookingDetailsBinding includeHireBusCommonDetails;

  @NonNull
  public final JourneyItemBinding includeHireBusSourceDest;

  @NonNull
  public final ABCustomTextView totalKMSTextView;

  @NonNull
  public final ABCustomTextView totalKMSTitleTextView;

  @NonNull
  public final ABCustomTextView viewDetailsTextView;

  /**
   * bookingDetails and journeyInfo are filled from includeHireBusCommonDetails and
   * includeHireBusSourceDest, not from separate lookups.
   */
  @NonNull
  public final HireBusBookingDetailsBinding bookingDetails;
  @NonNull
  public final JourneyItemBinding journeyInfo;
  /**
   * These three text views repeat busHireDurationTextView, totalKMSTextView and amountPaidTextView
   * in that order; none of them is a separate view.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView overallDurationTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView overallDistanceTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView totalFareTextView;

  /**
   * Private, so bind is the only way to create an instance, and it passes a non-null value for
   * every argument.
   */
  private HireBusExtraChargeBinding(@NonNull LinearLayout rootView,
      @NonNull ABCustomTextView amountPaidTextView,
      @NonNull ABCustomTextView amountPaidTitleTextView,
      @NonNull ABCustomTextView busHireDurationTextView,
      @NonNull ABCustomTextView busHireDurationTitleTextView,
      @NonNull ImageView expanelArrowImageView, @NonNull ExpansionHeader extraChargeHeader,
      @NonNull LinearLayout container,
      @NonNull HireBusBookingDetailsBinding includeHireBusCommonDetails,
      @NonNull JourneyItemBinding includeHireBusSourceDest,
      @NonNull ABCustomTextView totalKMSTextView, @NonNull ABCustomTextView totalKMSTitleTextView,
      @NonNull ABCustomTextView viewDetailsTextView) {
    this.rootView = rootView;
    this.amountPaidTextView = amountPaidTextView;
    this.amountPaidTitleTextView = amountPaidTitleTextView;
    this.busHireDurationTextView = busHireDurationTextView;
    this.busHireDurationTitleTextView = busHireDurationTitleTextView;
    this.expanelArrowImageView = expanelArrowImageView;
    this.extraChargeHeader = extraChargeHeader;
    this.container = container;
    this.includeHireBusCommonDetails = includeHireBusCommonDetails;
    this.includeHireBusSourceDest = includeHireBusSourceDest;
    this.totalKMSTextView = totalKMSTextView;
    this.totalKMSTitleTextView = totalKMSTitleTextView;
    this.viewDetailsTextView = viewDetailsTextView;
    // These assignments read fields set earlier in this constructor, so they must stay after them.
    this.bookingDetails = this.includeHireBusCommonDetails;
    this.journeyInfo = this.includeHireBusSourceDest;
    this.overallDurationTextView = this.busHireDurationTextView;
    this.overallDistanceTextView = this.totalKMSTextView;
    this.totalFareTextView = this.amountPaidTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each child in a fixed order. That order decides which id is reported when several
   * views are missing.
   */
  @NonNull
  public static HireBusExtraChargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves the block with id holding the failed lookup, and control falls to the
    // exception; only a complete pass reaches the return.
    missingId: {
      id = R.id.amountPaidTextView;
      ABCustomTextView amountPaidTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountPaidTextView == null) {
        break missingId;
      }

      id = R.id.amountPaidTitleTextView;
      ABCustomTextView amountPaidTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountPaidTitleTextView == null) {
        break missingId;
      }

      id = R.id.busHireDurationTextView;
      ABCustomTextView busHireDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (busHireDurationTextView == null) {
        break missingId;
      }

      id = R.id.busHireDurationTitleTextView;
      ABCustomTextView busHireDurationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (busHireDurationTitleTextView == null) {
        break missingId;
      }

      id = R.id.expanelArrowImageView;
      ImageView expanelArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (expanelArrowImageView == null) {
        break missingId;
      }

      id = R.id.extraChargeHeader;
      ExpansionHeader extraChargeHeader = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeHeader == null) {
        break missingId;
      }

      // findChildViewById searches only the children of rootView, so the root is taken by cast. A
      // root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      // Included layouts are found by their include ids as plain Views, and then handed to the
      // nested binding's bind.
      id = R.id.include_hire_bus_common_details;
      View includeHireBusCommonDetails = ViewBindings.findChildViewById(rootView, id);
      if (includeHireBusCommonDetails == null) {
        break missingId;
      }
      HireBusBookingDetailsBinding binding_includeHireBusCommonDetails = HireBusBookingDetailsBinding.bind(includeHireBusCommonDetails);

      id = R.id.include_hire_bus_source_dest;
      View includeHireBusSourceDest = ViewBindings.findChildViewById(rootView, id);
      if (includeHireBusSourceDest == null) {
        break missingId;
      }
      JourneyItemBinding binding_includeHireBusSourceDest = JourneyItemBinding.bind(includeHireBusSourceDest);

      id = R.id.totalKMSTextView;
      ABCustomTextView totalKMSTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalKMSTextView == null) {
        break missingId;
      }

      id = R.id.totalKMSTitleTextView;
      ABCustomTextView totalKMSTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalKMSTitleTextView == null) {
        break missingId;
      }

      id = R.id.viewDetailsTextView;
      ABCustomTextView viewDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsTextView == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so container and rootView end up as the same
      // object.
      return new HireBusExtraChargeBinding((LinearLayout) rootView, amountPaidTextView,
          amountPaidTitleTextView, busHireDurationTextView, busHireDurationTitleTextView,
          expanelArrowImageView, extraChargeHeader, container, binding_includeHireBusCommonDetails,
          binding_includeHireBusSourceDest, totalKMSTextView, totalKMSTitleTextView,
          viewDetailsTextView);
    }
    // For example, if only totalKMSTitleTextView is absent, every earlier lookup passes, id holds
    // R.id.totalKMSTitleTextView, and the message carries the name getResourceName returns for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
