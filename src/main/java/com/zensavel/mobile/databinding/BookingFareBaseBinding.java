/*
 * Declares the abstract data-binding view holder for a fare or booking card. It exposes a fixed
 * set of cards, text views, images and layouts, plus a divider, as final public fields. It also
 * holds two bindable variables, a ClickHandler and a TripDetailsViewModel, that layout expressions
 * can read. A concrete subclass passes in every view, already located, through the protected
 * constructor and implements the two setters. Callers read the views directly from the fields and
 * push data only through setCardData and setViewModel.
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

public abstract class BookingFareBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final RelativeLayout topRelativeLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final RelativeLayout footerRelativeLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final LinearLayout summaryLeftLayout;

  @NonNull
  public final LinearLayout summaryRightLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout bottomLeftLayout;

  @NonNull
  public final LinearLayout bottomCenterLayout;

  @NonNull
  public final LinearLayout bottomRightLayout;

  @NonNull
  public final RelativeLayout bottomRelativeLayout;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final LinearLayout extraLayoutTwo;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final CardView footerCard;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final View divider;

  @Bindable
  protected com.zensavel.mobile.utils.ClickHandler cardData;

  @Nullable
  public com.zensavel.mobile.utils.ClickHandler getCardData() {
      return cardData;
  }

  /**
   * Second bindable variable, set only through setViewModel; like cardData it starts out null.
   */
  @Bindable
  protected com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel;

  /**
   * Plain read of the field; returns null if no view model has been set yet.
   */
  @Nullable
  public com.zensavel.mobile.viewmodels.TripDetailsViewModel getViewModel() {
      return viewModel;
  }

  /**
   * The parameter order fixes which view lands in which field, so a subclass must pass the views
   * in exactly this order. Two views of the same type swapped by position would still compile but
   * bind to the wrong fields. _localFieldCount tells ViewDataBinding how many observable fields to
   * track.
   */
  protected BookingFareBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, CardView headerCard, ImageView iconImage, TextView primaryText,
      TextView secondaryText, RelativeLayout topRelativeLayout, TextView amountText,
      TextView statusText, LinearLayout detailsLayout, RelativeLayout footerRelativeLayout,
      LinearLayout leftLayout, LinearLayout rightLayout, TextView dateText,
      LinearLayout actionLayout, TextView timeText, CardView summaryCard,
      LinearLayout summaryLeftLayout, LinearLayout summaryRightLayout, ImageView leftIcon,
      ImageView rightIcon, TextView countText, LinearLayout bottomLeftLayout,
      LinearLayout bottomCenterLayout, LinearLayout bottomRightLayout,
      RelativeLayout bottomRelativeLayout, LinearLayout extraLayout,
      LinearLayout extraLayoutTwo, TextView noteText, LinearLayout noteLayout, CardView footerCard,
      LinearLayout footerLayout, View divider) {
    // Java requires the superclass call first; it registers the root view and binding component
    // before any field is filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.headerCard = headerCard;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.topRelativeLayout = topRelativeLayout;
    this.amountText = amountText;
    this.statusText = statusText;
    this.detailsLayout = detailsLayout;
    this.footerRelativeLayout = footerRelativeLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.dateText = dateText;
    this.actionLayout = actionLayout;
    this.timeText = timeText;
    this.summaryCard = summaryCard;
    this.summaryLeftLayout = summaryLeftLayout;
    this.summaryRightLayout = summaryRightLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.countText = countText;
    this.bottomLeftLayout = bottomLeftLayout;
    this.bottomCenterLayout = bottomCenterLayout;
    this.bottomRightLayout = bottomRightLayout;
    this.bottomRelativeLayout = bottomRelativeLayout;
    this.extraLayout = extraLayout;
    this.extraLayoutTwo = extraLayoutTwo;
    this.noteText = noteText;
    this.noteLayout = noteLayout;
    this.footerCard = footerCard;
    this.footerLayout = footerLayout;
    this.divider = divider;
  }

  /**
   * Abstract so the subclass decides how a new value is stored and when the bound views refresh;
   * null is an accepted value.
   */
  public abstract void setCardData(@Nullable com.zensavel.mobile.utils.ClickHandler cardData);

  /**
   * Same contract as setCardData, for the view model variable; null is allowed.
   */
  public abstract void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel);
}
