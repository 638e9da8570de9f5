/*
 * Defines what a booking-details layout's binding must provide: final references to its views and
 * two bindable variables, an item view model and a click handler. A subclass passes every view
 * into the protected constructor once, so the view fields never change for the life of the
 * binding. Callers read or change views directly and supply data through setItemViewModel and
 * setClickHandler, which the subclass implements. Both getters return null until the matching
 * setter has stored a value.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.circularImage.CircularImageView;
import com.zensavel.mobile.viewmodels.MenuViewModel;

/**
 * Abstract because the setters, and so how a new value becomes view updates, are left to a
 * subclass, while ViewDataBinding supplies the rebinding machinery.
 */
public abstract class BookingDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout fareLayout;

  @NonNull
  public final LinearLayout seatLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final ABCustomTextView operatorText;

  @NonNull
  public final ImageView operatorLogo;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ABCustomTextView departureText;

  @NonNull
  public final LinearLayout boardingLayout;

  @NonNull
  public final LinearLayout droppingLayout;

  @NonNull
  public final LinearLayout seatsLayout;

  @NonNull
  public final ABCustomTextView fareText;

  @NonNull
  public final LinearLayout amenitiesLayout;

  @NonNull
  public final ABCustomTextView durationText;

  @NonNull
  public final ABCustomTextView sourceText;

  @NonNull
  public final ABCustomTextView destinationText;

  @NonNull
  public final ABCustomTextView arrivalText;

  @NonNull
  public final ABCustomTextView busTypeText;

  @NonNull
  public final ABCustomTextView seatCountText;

  @NonNull
  public final ABCustomTextView ratingText;

  @NonNull
  public final ABCustomTextView reviewText;

  @NonNull
  public final ABCustomTextView cancelText;

  @NonNull
  public final ABCustomTextView rescheduleText;

  @NonNull
  public final ABCustomTextView refundText;

  @NonNull
  public final ABCustomTextView pnrText;

  @NonNull
  public final ABCustomTextView ticketText;

  /**
   * These references are public, so outside code can change a view directly, for example by
   * toggling visibility on callLayout or shareLayout, without going through the bindable
   * variables.
   */
  @NonNull
  public final ImageView busIcon;

  @NonNull
  public final LinearLayout driverLayout;

  @NonNull
  public final CircularImageView operatorAvatar;

  @NonNull
  public final ABCustomTextView contactText;

  @NonNull
  public final ABCustomTextView addressText;

  @NonNull
  public final LinearLayout checkInLayout;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final LinearLayout couponLayout;

  /**
   * mapLayout is the only RelativeLayout among the containers, so views added to it take
   * RelativeLayout.LayoutParams rather than the LinearLayout.LayoutParams used by the other
   * layouts.
   */
  @NonNull
  public final RelativeLayout mapLayout;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @Bindable
  protected MenuViewModel itemViewModel;

  /**
   * Returns null until setItemViewModel stores a value, and null again after it is set to null.
   */
  @Nullable
  public MenuViewModel getItemViewModel() {
      return itemViewModel;
  }

  /**
   * Second bindable variable. The setter accepts null, so anything reading it must allow for its
   * absence.
   */
  @Bindable
  protected ClickHandler clickHandler;

  @Nullable
  public ClickHandler getClickHandler() {
      return clickHandler;
  }

  /**
   * Takes the binding component, the root view and the number of observed local fields for
   * ViewDataBinding, then each view in a fixed positional order. Many parameters share a type
   * (LinearLayout, ABCustomTextView), so swapping two arguments would still compile but would
   * store views under the wrong names. A subclass must keep this order.
   */
  protected BookingDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, LinearLayout fareLayout, LinearLayout seatLayout,
      LinearLayout timeLayout, ABCustomTextView operatorText, ImageView operatorLogo,
      ImageView statusIcon, LinearLayout actionLayout, LinearLayout detailsLayout,
      ABCustomTextView departureText, LinearLayout boardingLayout, LinearLayout droppingLayout,
      LinearLayout seatsLayout, ABCustomTextView fareText, LinearLayout amenitiesLayout,
      ABCustomTextView durationText, ABCustomTextView sourceText, ABCustomTextView destinationText,
      ABCustomTextView arrivalText, ABCustomTextView busTypeText, ABCustomTextView seatCountText,
      ABCustomTextView ratingText, ABCustomTextView reviewText, ABCustomTextView cancelText,
      ABCustomTextView rescheduleText, ABCustomTextView refundText, ABCustomTextView pnrText,
      ABCustomTextView ticketText, ImageView busIcon, LinearLayout driverLayout,
      CircularImageView operatorAvatar, ABCustomTextView contactText, ABCustomTextView addressText,
      LinearLayout checkInLayout, LinearLayout paymentLayout, LinearLayout couponLayout,
      RelativeLayout mapLayout, ImageView mapIcon, LinearLayout shareLayout, ImageView shareIcon,
      LinearLayout callLayout, ImageView callIcon, ImageView chevronIcon,
      LinearLayout footerLayout) {
    // ViewDataBinding uses the local field count to size its tracking of observable fields, so the
    // count must match what the subclass observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.fareLayout = fareLayout;
    this.seatLayout = seatLayout;
    this.timeLayout = timeLayout;
    this.operatorText = operatorText;
    this.operatorLogo = operatorLogo;
    this.statusIcon = statusIcon;
    this.actionLayout = actionLayout;
    this.detailsLayout = detailsLayout;
    this.departureText = departureText;
    this.boardingLayout = boardingLayout;
    this.droppingLayout = droppingLayout;
    this.seatsLayout = seatsLayout;
    this.fareText = fareText;
    this.amenitiesLayout = amenitiesLayout;
    this.durationText = durationText;
    this.sourceText = sourceText;
    this.destinationText = destinationText;
    this.arrivalText = arrivalText;
    this.busTypeText = busTypeText;
    this.seatCountText = seatCountText;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.cancelText = cancelText;
    this.rescheduleText = rescheduleText;
    this.refundText = refundText;
    this.pnrText = pnrText;
    this.ticketText = ticketText;
    this.busIcon = busIcon;
    this.driverLayout = driverLayout;
    this.operatorAvatar = operatorAvatar;
    this.contactText = contactText;
    this.addressText = addressText;
    this.checkInLayout = checkInLayout;
    this.paymentLayout = paymentLayout;
    this.couponLayout = couponLayout;
    this.mapLayout = mapLayout;
    this.mapIcon = mapIcon;
    this.shareLayout = shareLayout;
    this.shareIcon = shareIcon;
    this.callLayout = callLayout;
    this.callIcon = callIcon;
    this.chevronIcon = chevronIcon;
    this.footerLayout = footerLayout;
  }

  /**
   * The subclass decides how storing a handler updates the views. Null is an accepted value.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  /**
   * As with the click handler, null is accepted and getItemViewModel returns exactly what was last
   * stored.
   */
  public abstract void setItemViewModel(@Nullable MenuViewModel itemViewModel);
}
