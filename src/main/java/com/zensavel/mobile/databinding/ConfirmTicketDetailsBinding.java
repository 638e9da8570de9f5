/*
 * Holds the inflated include_confirm_ticket_details layout and references to its 28 required child
 * views: text views for journey, contact, fare, seat and ticket fields, LinearLayout containers,
 * and two image views. inflate builds the tree and hands it to bind, and bind can also wrap a view
 * inflated elsewhere. bind looks up every id in field-declaration order and constructs the binding
 * only after all of them succeed; the first missing id aborts with an exception naming it. Callers
 * then read the public final fields directly, and nothing in the class changes after construction.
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
 * Binding of the ticket details card of the booking confirmation screen.
 */
public final class ConfirmTicketDetailsBinding implements ViewBinding {
  /**
   * The root of the ticket details layout, taken by casting the view passed to bind; unlike the
   * public fields, it is reached only through getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The public fields from here on are final and assigned once in the constructor from bind's
   * lookups, so none of them is null in a binding that bind returns.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingDateTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingPointTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingTimeTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView busTypeTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView destinationTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingDateTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingLandmarkTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingPointTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingTimeTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView emailTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView fareTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView landmarkTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView mobileTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView operatorNameTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView operatorPnrTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView seatsTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView ticketIdTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sourceTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView serviceNumberTextView;

  @NonNull
  public final android.widget.LinearLayout downloadTicketLayout;

  /**
   * ConfirmTicketDetailLayoutBinding uses the same id; this lookup searches only beneath this
   * binding's root.
   */
  @NonNull
  public final android.widget.LinearLayout passengerConfirmLayout;

  /**
   * Uses a separate id from serviceNumberTextView, and bind requires both, so the layout must keep
   * the container as well as the text view.
   */
  @NonNull
  public final android.widget.LinearLayout serviceNumberLayout;

  @NonNull
  public final android.widget.LinearLayout shareWhatsappLayout;

  /**
   * journeyTypeImageView and the four fields after it are required by bind like the earlier ones,
   * though their constructor parameters carry no annotations.
   */
  @NonNull
  public final android.widget.ImageView journeyTypeImageView;
  @NonNull
  public final android.widget.LinearLayout moreDetailsLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView pnrLabelTextView;
  /**
   * Filled from the id topAndBottomImageview, not from an id matching this field's name.
   */
  @NonNull
  public final android.widget.ImageView viewDetailsArrowImageView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView viewDetailsTextView;

  /**
   * Private, so bind is the only way to construct it; bind passes the 28 looked-up views in the
   * same order as the fields declared after the root.
   */
  private ConfirmTicketDetailsBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView boardingDateTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView boardingPointTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView boardingTimeTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView busTypeTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView destinationTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView droppingDateTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView droppingLandmarkTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView droppingPointTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView droppingTimeTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView emailTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView fareTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView landmarkTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView mobileTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView operatorNameTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView operatorPnrTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView seatsTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView ticketIdTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView sourceTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView serviceNumberTextView,
      @NonNull android.widget.LinearLayout downloadTicketLayout,
      @NonNull android.widget.LinearLayout passengerConfirmLayout,
      @NonNull android.widget.LinearLayout serviceNumberLayout,
      @NonNull android.widget.LinearLayout shareWhatsappLayout, android.widget.ImageView journeyTypeImageView, android.widget.LinearLayout moreDetailsLayout, com.zensavel.mobile.utils.ABCustomTextView pnrLabelTextView, android.widget.ImageView viewDetailsArrowImageView, com.zensavel.mobile.utils.ABCustomTextView viewDetailsTextView) {
    // Only assigns fields and touches no view, so construction has no effect on the tree.
    this.rootView = rootView;
    this.boardingDateTextView = boardingDateTextView;
    this.boardingPointTextView = boardingPointTextView;
    this.boardingTimeTextView = boardingTimeTextView;
    this.busTypeTextView = busTypeTextView;
    this.destinationTextView = destinationTextView;
    this.droppingDateTextView = droppingDateTextView;
    this.droppingLandmarkTextView = droppingLandmarkTextView;
    this.droppingPointTextView = droppingPointTextView;
    this.droppingTimeTextView = droppingTimeTextView;
    this.emailTextView = emailTextView;
    this.fareTextView = fareTextView;
    this.landmarkTextView = landmarkTextView;
    this.mobileTextView = mobileTextView;
    this.operatorNameTextView = operatorNameTextView;
    this.operatorPnrTextView = operatorPnrTextView;
    this.seatsTextView = seatsTextView;
    this.ticketIdTextView = ticketIdTextView;
    this.sourceTextView = sourceTextView;
    this.serviceNumberTextView = serviceNumberTextView;
    this.downloadTicketLayout = downloadTicketLayout;
    this.passengerConfirmLayout = passengerConfirmLayout;
    this.serviceNumberLayout = serviceNumberLayout;
    this.shareWhatsappLayout = shareWhatsappLayout;
    this.journeyTypeImageView = journeyTypeImageView;
    this.moreDetailsLayout = moreDetailsLayout;
    this.pnrLabelTextView = pnrLabelTextView;
    this.viewDetailsArrowImageView = viewDetailsArrowImageView;
    this.viewDetailsTextView = viewDetailsTextView;
  }

  /**
   * Returns the LinearLayout cast in bind, which satisfies ViewBinding so generic code can attach
   * or display the tree.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmTicketDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent, which bind
    // needs for its cast. addView then attaches the root when requested, and it throws if parent
    // is null while attachToParent is true.
    View root = inflater.inflate(R.layout.include_confirm_ticket_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmTicketDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups run in field-declaration order from boardingDateTextView to viewDetailsTextView,
      // so when several views are missing only the earliest in this order is reported.
      id = R.id.boardingDateTextView;
      // findChildViewById is generic, so each result is cast at the assignment; a view of another
      // class under the id throws ClassCastException rather than the missing-view error.
      com.zensavel.mobile.utils.ABCustomTextView boardingDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingDateTextView == null) {
        break missingId;
      }

      id = R.id.boardingPointTextView;
      com.zensavel.mobile.utils.ABCustomTextView boardingPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingPointTextView == null) {
        break missingId;
      }

      id = R.id.boardingTimeTextView;
      com.zensavel.mobile.utils.ABCustomTextView boardingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimeTextView == null) {
        break missingId;
      }

      id = R.id.busTypeTextView;
      com.zensavel.mobile.utils.ABCustomTextView busTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (busTypeTextView == null) {
        break missingId;
      }

      id = R.id.destinationTextView;
      com.zensavel.mobile.utils.ABCustomTextView destinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextView == null) {
        break missingId;
      }

      id = R.id.droppingDateTextView;
      com.zensavel.mobile.utils.ABCustomTextView droppingDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingDateTextView == null) {
        break missingId;
      }

      id = R.id.droppingLandmarkTextView;
      com.zensavel.mobile.utils.ABCustomTextView droppingLandmarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingLandmarkTextView == null) {
        break missingId;
      }

      id = R.id.droppingPointTextView;
      com.zensavel.mobile.utils.ABCustomTextView droppingPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingPointTextView == null) {
        break missingId;
      }

      id = R.id.droppingTimeTextView;
      com.zensavel.mobile.utils.ABCustomTextView droppingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingTimeTextView == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      com.zensavel.mobile.utils.ABCustomTextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.fareTextView;
      com.zensavel.mobile.utils.ABCustomTextView fareTextView = ViewBindings.findChildViewById(rootView, id);
      if (fareTextView == null) {
        break missingId;
      }

      id = R.id.landmarkTextView;
      com.zensavel.mobile.utils.ABCustomTextView landmarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (landmarkTextView == null) {
        break missingId;
      }

      id = R.id.mobileTextView;
      com.zensavel.mobile.utils.ABCustomTextView mobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobileTextView == null) {
        break missingId;
      }

      id = R.id.operatorNameTextView;
      com.zensavel.mobile.utils.ABCustomTextView operatorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorNameTextView == null) {
        break missingId;
      }

      id = R.id.operatorPnrTextView;
      com.zensavel.mobile.utils.ABCustomTextView operatorPnrTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorPnrTextView == null) {
        break missingId;
      }

      id = R.id.seatsTextView;
      com.zensavel.mobile.utils.ABCustomTextView seatsTextView = ViewBindings.findChildViewById(rootView, id);
      if (seatsTextView == null) {
        break missingId;
      }

      id = R.id.ticketIdTextView;
      com.zensavel.mobile.utils.ABCustomTextView ticketIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketIdTextView == null) {
        break missingId;
      }

      id = R.id.sourceTextView;
      com.zensavel.mobile.utils.ABCustomTextView sourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextView == null) {
        break missingId;
      }

      id = R.id.serviceNumberTextView;
      com.zensavel.mobile.utils.ABCustomTextView serviceNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceNumberTextView == null) {
        break missingId;
      }

      id = R.id.downloadTicketLayout;
      android.widget.LinearLayout downloadTicketLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadTicketLayout == null) {
        break missingId;
      }

      id = R.id.passengerConfirmLayout;
      android.widget.LinearLayout passengerConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerConfirmLayout == null) {
        break missingId;
      }

      id = R.id.serviceNumberLayout;
      android.widget.LinearLayout serviceNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceNumberLayout == null) {
        break missingId;
      }

      id = R.id.shareWhatsappLayout;
      android.widget.LinearLayout shareWhatsappLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsappLayout == null) {
        break missingId;
      }

      id = R.id.journeyTypeImageView;
      android.widget.ImageView journeyTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (journeyTypeImageView == null) {
        break missingId;
      }

      id = R.id.moreDetailsLayout;
      android.widget.LinearLayout moreDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsLayout == null) {
        break missingId;
      }

      id = R.id.pnrLabelTextView;
      com.zensavel.mobile.utils.ABCustomTextView pnrLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (pnrLabelTextView == null) {
        break missingId;
      }

      // This is the only lookup whose id differs from its variable name. The layout must define
      // topAndBottomImageview, and if it is absent the error names topAndBottomImageview, not
      // viewDetailsArrowImageView.
      id = R.id.topAndBottomImageview;
      android.widget.ImageView viewDetailsArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsArrowImageView == null) {
        break missingId;
      }

      id = R.id.viewDetailsTextView;
      com.zensavel.mobile.utils.ABCustomTextView viewDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsTextView == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed, and the root cast throws ClassCastException if
      // the layout root is not a LinearLayout. The arguments must stay in the constructor's
      // parameter order: many share a type, so a swap would compile but bind the wrong views.
      return new ConfirmTicketDetailsBinding((android.widget.LinearLayout) rootView, boardingDateTextView, boardingPointTextView, boardingTimeTextView, busTypeTextView, destinationTextView, droppingDateTextView, droppingLandmarkTextView, droppingPointTextView, droppingTimeTextView, emailTextView, fareTextView, landmarkTextView, mobileTextView, operatorNameTextView, operatorPnrTextView, seatsTextView, ticketIdTextView, sourceTextView, serviceNumberTextView, downloadTicketLayout, passengerConfirmLayout, serviceNumberLayout, shareWhatsappLayout, journeyTypeImageView, moreDetailsLayout, pnrLabelTextView, viewDetailsArrowImageView, viewDetailsTextView);
    }
    // id holds whichever lookup failed; getResourceName maps it to a package:id/name string, for
    // example one ending in id/topAndBottomImageview when the arrow image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
