/*
 * Holds typed references to the views of one layout, plus two bindable variables, a
 * TripDetailsViewModel and a ClickHandler, on top of androidx ViewDataBinding. The constructor
 * receives every view reference at once. It forwards the binding component, root view and local
 * field count to the superclass, then stores the views, so every view field is fixed for the
 * object's life. The two variables are handed in through abstract setters, which a concrete
 * subclass must implement, and read back through the getters.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class BookingSummaryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView routeText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final LinearLayout seatLayout;

  @NonNull
  public final LinearLayout passengerLayout;

  @NonNull
  public final TextView passengerText;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final RelativeLayout contactCard;

  @NonNull
  public final RelativeLayout boardingCard;

  @NonNull
  public final LinearLayout boardingLayout;

  @NonNull
  public final LinearLayout dropLayout;

  @NonNull
  public final LinearLayout insuranceLayout;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final TextView walletText;

  @NonNull
  public final LinearLayout bankLayout;

  @NonNull
  public final TextView bankText;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final CardView payCard;

  @NonNull
  public final CardView refundCard;

  @NonNull
  public final TextView refundText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final CardView cancelCard;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final ImageView mailIcon;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView bottomText;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @Bindable
  protected TripDetailsViewModel listViewModel;

  @Nullable
  public TripDetailsViewModel getListViewModel() {
      return listViewModel;
  }

  /**
   * Same pattern as listViewModel: a bindable ClickHandler that stays null until it is assigned.
   */
  @Bindable
  protected ClickHandler filterState;

  @Nullable
  public ClickHandler getFilterState() {
      return filterState;
  }

  /**
   * The three leading parameters go straight to ViewDataBinding. The rest are matched to fields
   * purely by position, so their order is part of the contract. For example, a caller that swaps
   * amountText and dateText, both TextView, compiles fine and stores each view under the other's
   * name.
   */
  protected BookingSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView labelText, CardView firstCard, CardView secondCard,
      ImageView leftIcon, ImageView rightIcon, TextView amountText, TextView dateText,
      TextView timeText, TextView routeText, LinearLayout headerLayout, RelativeLayout detailLayout,
      LinearLayout priceLayout, TextView priceText, TextView taxText, LinearLayout discountLayout,
      TextView discountText, LinearLayout totalLayout, LinearLayout footerLayout,
      TextView totalText, LinearLayout seatLayout, LinearLayout passengerLayout,
      TextView passengerText, LinearLayout contactLayout, RelativeLayout contactCard,
      RelativeLayout boardingCard, LinearLayout boardingLayout, LinearLayout dropLayout,
      LinearLayout insuranceLayout, LinearLayout couponLayout, LinearLayout walletLayout,
      TextView walletText, LinearLayout bankLayout, TextView bankText, TextView cardText,
      CardView payCard, CardView refundCard, TextView refundText, TextView cancelText,
      CardView cancelCard, LinearLayout shareLayout, LinearLayout callLayout, ImageView shareIcon,
      ImageView callIcon, ImageView mailIcon, RelativeLayout bottomLayout, TextView bottomText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.amountText = amountText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.routeText = routeText;
    this.headerLayout = headerLayout;
    this.detailLayout = detailLayout;
    this.priceLayout = priceLayout;
    this.priceText = priceText;
    this.taxText = taxText;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.totalLayout = totalLayout;
    this.footerLayout = footerLayout;
    this.totalText = totalText;
    this.seatLayout = seatLayout;
    this.passengerLayout = passengerLayout;
    this.passengerText = passengerText;
    this.contactLayout = contactLayout;
    this.contactCard = contactCard;
    this.boardingCard = boardingCard;
    this.boardingLayout = boardingLayout;
    this.dropLayout = dropLayout;
    this.insuranceLayout = insuranceLayout;
    this.couponLayout = couponLayout;
    this.walletLayout = walletLayout;
    this.walletText = walletText;
    this.bankLayout = bankLayout;
    this.bankText = bankText;
    this.cardText = cardText;
    this.payCard = payCard;
    this.refundCard = refundCard;
    this.refundText = refundText;
    this.cancelText = cancelText;
    this.cancelCard = cancelCard;
    this.shareLayout = shareLayout;
    this.callLayout = callLayout;
    this.shareIcon = shareIcon;
    this.callIcon = callIcon;
    this.mailIcon = mailIcon;
    this.bottomLayout = bottomLayout;
    this.bottomText = bottomText;
    this.divider = divider;
  }

  /**
   * Abstract, so the concrete subclass decides what assigning the model does. Null is permitted by
   * the annotation, and null is also what getListViewModel returns before any call.
   */
  public abstract void setListViewModel(@Nullable TripDetailsViewModel listViewModel);

  /**
   * Counterpart of setListViewModel for the ClickHandler variable. What getFilterState later
   * returns depends on how the implementation stores this value.
   */
  public abstract void setFilterState(@Nullable ClickHandler filterState);
}
