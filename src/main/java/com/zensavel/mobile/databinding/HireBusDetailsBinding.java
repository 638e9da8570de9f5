/*
 * Binds a LinearLayout root to its child views by id, wraps two included layouts in their own
 * bindings, and fails fast when any required child is missing. The static bind method checks each
 * child in turn. Only when all six lookups succeed does it call the private constructor, so every
 * field of a returned instance has passed a null check. The root is exposed both through getRoot
 * and through the layout field.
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

public final class HireBusDetailsBinding implements ViewBinding {
  /**
   * Same object as the public layout field, because bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ExpansionHeader extraChargeHeader;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ABCustomTextView hireDurationHeader;

  /**
   * A binding built from the included view rather than a raw View, so the included layout's
   * children are reached through it.
   */
  @NonNull
  public final HireBusBookingDetailsBinding commonDetails;

  @NonNull
  public final JourneyItemBinding sourceDest;

  @NonNull
  public final ABCustomTextView totalDurationTextView;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private HireBusDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImageView,
      @NonNull ExpansionHeader extraChargeHeader, @NonNull LinearLayout layout,
      @NonNull ABCustomTextView hireDurationHeader, @NonNull HireBusBookingDetailsBinding commonDetails,
      @NonNull JourneyItemBinding sourceDest, @NonNull ABCustomTextView totalDurationTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.extraChargeHeader = extraChargeHeader;
    this.layout = layout;
    this.hireDurationHeader = hireDurationHeader;
    this.commonDetails = commonDetails;
    this.sourceDest = sourceDest;
    this.totalDurationTextView = totalDurationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HireBusDetailsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Each null result breaks out with id still set to the lookup that failed. A complete run
    // returns from inside the block and never reaches the error code after it.
    missingId: {
      id = R.id.expanelArrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.extraChargeHeader;
      ExpansionHeader extraChargeHeader = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeHeader == null) {
        break missingId;
      }

      // Cast without a check, so a root that is not a LinearLayout throws ClassCastException here
      // instead of the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.hireDurationHeaderView;
      ABCustomTextView hireDurationHeader = ViewBindings.findChildViewById(rootView, id);
      if (hireDurationHeader == null) {
        break missingId;
      }

      id = R.id.include_hire_bus_common_details;
      View includeHireBusCommonDetails = ViewBindings.findChildViewById(rootView, id);
      if (includeHireBusCommonDetails == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check, so the nested bind is never given
      // null.
      HireBusBookingDetailsBinding commonDetails = HireBusBookingDetailsBinding.bind(includeHireBusCommonDetails);

      id = R.id.include_hire_bus_source_dest;
      View includeHireBusSourceDest = ViewBindings.findChildViewById(rootView, id);
      if (includeHireBusSourceDest == null) {
        break missingId;
      }
      JourneyItemBinding sourceDest = JourneyItemBinding.bind(includeHireBusSourceDest);

      id = R.id.totalDurationTextView;
      ABCustomTextView totalDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalDurationTextView == null) {
        break missingId;
      }

      // layout is passed twice, once as rootView and once as the public layout field.
      return new HireBusDetailsBinding(layout, arrowImageView, extraChargeHeader,
          layout, hireDurationHeader, commonDetails, sourceDest, totalDurationTextView);
    }
    // Example: if the arrow image is missing, the block exits after its first lookup, so id still
    // holds R.id.expanelArrowImageView and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
