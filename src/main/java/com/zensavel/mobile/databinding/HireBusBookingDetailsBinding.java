/*
 * Looks up the views of a hire-bus booking-details layout whose root is a LinearLayout and keeps
 * them as final fields, with no data-binding variables. Instances come only from bind. It finds
 * each required child by ID in a fixed order, wraps the two included sub-layouts with their own
 * bind methods, and throws a NullPointerException naming the first ID it cannot find. The
 * constructor then fills a second set of fields that alias views from the first set under other
 * names, so both names reach the same view object.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.expanelUtil.ExpansionLayout;
import com.app.abhibus.R;

/**
 * Final with a private constructor, so bind is the only way to create an instance and the class
 * cannot be extended.
 */
public final class HireBusBookingDetailsBinding implements ViewBinding {
  /**
   * Root of the layout. It is private and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView amtUpdateText;

  @NonNull
  public final ABCustomTextView bookingDetailsTitleText;

  @NonNull
  public final ABCustomTextView busStartsText;

  @NonNull
  public final ABCustomTextView busTravelText;

  @NonNull
  public final ABCustomTextView contactText;

  @NonNull
  public final ABCustomTextView distanceFromPickText;

  @NonNull
  public final ABCustomTextView emailText;

  @NonNull
  public final ABCustomTextView hireBusTypeText;

  /**
   * A nested binding, not a View. PassengerDetailsBinding.bind creates it during this class's
   * bind, and the included layout's own views are reached through its fields.
   */
  @NonNull
  public final PassengerDetailsBinding bookingDetailsInclude;

  @NonNull
  public final ABCustomTextView mobileText;

  @NonNull
  public final ABCustomTextView nameText;

  @NonNull
  public final ExpansionLayout onwardOrReturnExpansion;

  @NonNull
  public final LinearLayout paymentDetailsDynamic;

  @NonNull
  public final ABCustomTextView paymentDetailsTitleText;

  @NonNull
  public final CardView primaryDetailsCard;

  @NonNull
  public final LinearLayout primaryTravellerLayout;

  @NonNull
  public final ABCustomTextView seaterText;

  /**
   * From here to detailsLayout the fields add no new views. The constructor points each one at a
   * view already held above; for example, busStartsTextView is the same object as busStartsText
   * and expansionLayout the same as onwardOrReturnExpansion.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView busStartsTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView busTypeTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView emailTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView mobileTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView passengerNameTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView seaterTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView operatorTextView;
  @NonNull
  public final ExpansionLayout expansionLayout;
  @NonNull
  public final android.widget.LinearLayout fareInfoLayout;
  @NonNull
  public final android.widget.LinearLayout detailsLayout;
  /**
   * Nested binding for a second included layout. It is created during bind in the same way as
   * bookingDetailsInclude.
   */
  @NonNull
  public final IncludeHireBusRouteInfoBinding routeInfo;

  /**
   * Takes views already resolved by bind, in a fixed positional order. Most parameters are
   * ABCustomTextView, so reordering them would compile but store views under the wrong names.
   */
  private HireBusBookingDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ABCustomTextView amtUpdateText,
      @NonNull ABCustomTextView bookingDetailsTitleText, @NonNull ABCustomTextView busStartsText,
      @NonNull ABCustomTextView busTravelText, @NonNull ABCustomTextView contactText,
      @NonNull ABCustomTextView distanceFromPickText, @NonNull ABCustomTextView emailText,
      @NonNull ABCustomTextView hireBusTypeText,
      @NonNull PassengerDetailsBinding bookingDetailsInclude,
      @NonNull ABCustomTextView mobileText, @NonNull ABCustomTextView nameText,
      @NonNull ExpansionLayout onwardOrReturnExpansion,
      @NonNull LinearLayout paymentDetailsDynamic,
      @NonNull ABCustomTextView paymentDetailsTitleText, @NonNull CardView primaryDetailsCard,
      @NonNull LinearLayout primaryTravellerLayout, @NonNull ABCustomTextView seaterText, IncludeHireBusRouteInfoBinding routeInfo) {
    this.rootView = rootView;
    this.amtUpdateText = amtUpdateText;
    this.bookingDetailsTitleText = bookingDetailsTitleText;
    this.busStartsText = busStartsText;
    this.busTravelText = busTravelText;
    this.contactText = contactText;
    this.distanceFromPickText = distanceFromPickText;
    this.emailText = emailText;
    this.hireBusTypeText = hireBusTypeText;
    this.bookingDetailsInclude = bookingDetailsInclude;
    this.mobileText = mobileText;
    this.nameText = nameText;
    this.onwardOrReturnExpansion = onwardOrReturnExpansion;
    this.paymentDetailsDynamic = paymentDetailsDynamic;
    this.paymentDetailsTitleText = paymentDetailsTitleText;
    this.primaryDetailsCard = primaryDetailsCard;
    this.primaryTravellerLayout = primaryTravellerLayout;
    this.seaterText = seaterText;
    // These lines read fields assigned just above, so they must stay after those assignments. The
    // pairs are busTravelText to operatorTextView, hireBusTypeText to busTypeTextView, nameText to
    // passengerNameTextView, paymentDetailsDynamic to fareInfoLayout and primaryTravellerLayout to
    // detailsLayout.
    this.busStartsTextView = this.busStartsText;
    this.busTypeTextView = this.hireBusTypeText;
    this.emailTextView = this.emailText;
    this.mobileTextView = this.mobileText;
    this.passengerNameTextView = this.nameText;
    this.seaterTextView = this.seaterText;
    this.operatorTextView = this.busTravelText;
    this.expansionLayout = this.onwardOrReturnExpansion;
    this.fareInfoLayout = this.paymentDetailsDynamic;
    this.detailsLayout = this.primaryTravellerLayout;
    this.routeInfo = routeInfo;
  }

  /**
   * Returns the same LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when a required view is missing. A ClassCastException arises if
   * rootView is not a LinearLayout, or if a found view does not match the type of the variable it
   * is assigned to.
   */
  @NonNull
  public static HireBusBookingDetailsBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so after a break it still holds the ID that failed.
    int id;
    // A labelled block. Every failed lookup breaks out to the error path after it, and only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.amtUpdateTextView;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // ID.
      ABCustomTextView amtUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (amtUpdateText == null) {
        break missingId;
      }

      id = R.id.bookingDetailsTitleTextView;
      ABCustomTextView bookingDetailsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsTitleText == null) {
        break missingId;
      }

      id = R.id.busStartsTextView;
      ABCustomTextView busStartsText = ViewBindings.findChildViewById(rootView, id);
      if (busStartsText == null) {
        break missingId;
      }

      id = R.id.busTravelTextView;
      ABCustomTextView busTravelText = ViewBindings.findChildViewById(rootView, id);
      if (busTravelText == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      ABCustomTextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.distanceFromPickTextView;
      ABCustomTextView distanceFromPickText = ViewBindings.findChildViewById(rootView, id);
      if (distanceFromPickText == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      ABCustomTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.hireBusTypeTextView;
      ABCustomTextView hireBusTypeText = ViewBindings.findChildViewById(rootView, id);
      if (hireBusTypeText == null) {
        break missingId;
      }

      // The include is first found as a plain View and only then wrapped by
      // PassengerDetailsBinding.bind. Any exception from that call propagates from it, not through
      // the labelled break.
      id = R.id.include_hirebus_booking_details;
      View bookingDetailsInclude = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsInclude == null) {
        break missingId;
      }
      PassengerDetailsBinding binding_bookingDetailsInclude = PassengerDetailsBinding.bind(bookingDetailsInclude);

      id = R.id.mobileTextView;
      ABCustomTextView mobileText = ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      ABCustomTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.onwardOrReturnExpansionLayout;
      ExpansionLayout onwardOrReturnExpansion = ViewBindings.findChildViewById(rootView, id);
      if (onwardOrReturnExpansion == null) {
        break missingId;
      }

      id = R.id.paymentDetailsDynamic;
      LinearLayout paymentDetailsDynamic = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsDynamic == null) {
        break missingId;
      }

      id = R.id.paymentDetailsTitleTextView;
      ABCustomTextView paymentDetailsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsTitleText == null) {
        break missingId;
      }

      id = R.id.primaryDetailsCardView;
      CardView primaryDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryDetailsCard == null) {
        break missingId;
      }

      id = R.id.primaryTravellerLayout;
      LinearLayout primaryTravellerLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryTravellerLayout == null) {
        break missingId;
      }

      id = R.id.seaterTextView;
      ABCustomTextView seaterText = ViewBindings.findChildViewById(rootView, id);
      if (seaterText == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing the error names the
      // earliest. For example, if both nameTextView and routeInfo are absent, nameTextView is
      // reported.
      id = R.id.routeInfo;
      View routeInfoView = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoView == null) {
        break missingId;
      }
      IncludeHireBusRouteInfoBinding routeInfo = IncludeHireBusRouteInfoBinding.bind(routeInfoView);

      // The cast relies on this layout's root being a LinearLayout, since getRoot promises that
      // type.
      return new HireBusBookingDetailsBinding((LinearLayout) rootView, amtUpdateText,
          bookingDetailsTitleText, busStartsText, busTravelText, contactText, distanceFromPickText,
          emailText, hireBusTypeText, binding_bookingDetailsInclude, mobileText, nameText,
          onwardOrReturnExpansion, paymentDetailsDynamic, paymentDetailsTitleText,
          primaryDetailsCard, primaryTravellerLayout, seaterText, routeInfo);
    }
    // getResourceName turns the numeric ID into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
