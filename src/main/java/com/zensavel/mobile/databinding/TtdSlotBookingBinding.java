/*
 * Declares the abstract binding for a slot-booking bottom sheet: a fixed set of final view
 * references, a bindable TtdSlotBookingBottomSheetViewModel and static inflate helpers. The
 * protected constructor copies each view argument into the field of the same name and points
 * submitButton at the same Button as bookButton. A concrete subclass must supply setViewModel and
 * pass every view in the constructor's parameter order. The inflate methods inflate the layout
 * through DataBindingUtil and return the binding it yields, typed as this class.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel;
import com.app.abhibus.R;

/**
 * A subclass must supply one view per field, matching each declared type; the fields are final, so
 * these references cannot change after construction.
 */
public abstract class TtdSlotBookingBinding extends ViewDataBinding {
  /**
   * Each view field below is assigned exactly once, in the constructor, from the argument of the
   * same name.
   */
  @NonNull
  public final ABCustomTextView titleText;
  @NonNull
  public final LinearLayout headerLayout;
  @NonNull
  public final RelativeLayout bottomLayout;
  @NonNull
  public final ABCustomTextView amountText;
  @NonNull
  public final ABCustomTextView totalText;
  @NonNull
  public final ABCustomTextView fareText;
  @NonNull
  public final ABCustomTextView boardingText;
  @NonNull
  public final ABCustomTextView droppingText;
  @NonNull
  public final ABCustomTextView templeText;
  @NonNull
  public final ImageView closeIcon;
  @NonNull
  public final LinearLayout priceLayout;
  @NonNull
  public final ABCustomTextView darshanPriceText;
  @NonNull
  public final ImageView infoIcon;
  /**
   * noteText is a plain TextView, unlike the ABCustomTextView fields around it, so a subclass must
   * pass a TextView here.
   */
  @NonNull
  public final TextView noteText;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final ABCustomTextView validityText;
  @NonNull
  public final LinearLayout slotLayout;
  @NonNull
  public final ABCustomTextView upValidityText;
  @NonNull
  public final ABCustomTextView downValidityText;
  @NonNull
  public final CardView confirmCard;
  @NonNull
  public final ABCustomTextView confirmText;
  @NonNull
  public final LinearLayout upValidityLayout;
  @NonNull
  public final LinearLayout downValidityLayout;
  @NonNull
  public final LinearLayout errorLayout;
  @NonNull
  public final LinearLayout progressLayout;
  @NonNull
  public final RecyclerView slotRecyclerView;
  @NonNull
  public final ABCustomTextView errorText;
  @NonNull
  public final ABCustomTextView slotInfoText;
  @NonNull
  public final ABCustomTextView cityNameText;
  @NonNull
  public final ABCustomTextView templeNameText;
  @NonNull
  public final ImageView arrowImage;
  @NonNull
  public final ABCustomTextView headingText;
  @NonNull
  public final ABCustomTextView dateText;
  @NonNull
  public final ABCustomTextView soldOutText;
  @NonNull
  public final CardView bookCard;
  @NonNull
  public final CardView cancelCard;
  @NonNull
  public final ABCustomTextView bookText;
  @NonNull
  public final ImageView routeImage;
  @NonNull
  public final ABCustomTextView cancelText;
  @NonNull
  public final CardView slotCard;
  @NonNull
  public final ABCustomTextView selectionText;
  @NonNull
  public final CardView priceCard;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final LinearLayout bottomButtonLayout;
  @NonNull
  public final CardView buttonCard;
  @NonNull
  public final LinearLayout priceContainer;
  @NonNull
  public final LinearLayout buttonLayout;
  @NonNull
  public final ABCustomTextView footerText;
  @Bindable
  protected TtdSlotBookingBottomSheetViewModel mViewModel;

  /**
   * Returns whatever mViewModel holds, which is null until a subclass stores a model there.
   */
  @Nullable
  public TtdSlotBookingBottomSheetViewModel getViewModel() {
      return mViewModel;
  }
  /**
   * This Button is also reachable as submitButton, because both fields refer to the one view.
   */
  @NonNull
  public final android.widget.Button bookButton;
  @NonNull
  public final android.widget.LinearLayout bookingLayout;
  @NonNull
  public final android.widget.LinearLayout checklistContainer;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView fareAmount;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView fareLabel;
  @NonNull
  public final android.widget.LinearLayout guidelinesContainer;
  @NonNull
  public final android.widget.LinearLayout infoLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView operatorNameText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView routeText;
  @NonNull
  public final android.widget.ImageView scrollButton;
  /**
   * scrollIndicator is typed as a plain View, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final android.view.View scrollIndicator;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView seatsText;
  @NonNull
  public final android.widget.LinearLayout slotsLayout;
  @NonNull
  public final android.widget.ImageView termsCheckbox;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView termsText;
  @NonNull
  public final android.widget.LinearLayout thingsToRememberContainer;

  /**
   * Not a constructor parameter: the constructor sets it to bookButton, so a listener set through
   * either field acts on the same Button.
   */
  @NonNull
  public final android.widget.Button submitButton;

  /**
   * A subclass must pass the views in exactly this order; arguments of the same type, such as the
   * many ABCustomTextView ones, would land in the wrong fields without any compile error if
   * reordered.
   */
  protected TtdSlotBookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView titleText, LinearLayout headerLayout, RelativeLayout bottomLayout,
      ABCustomTextView amountText, ABCustomTextView totalText, ABCustomTextView fareText,
      ABCustomTextView boardingText, ABCustomTextView droppingText, ABCustomTextView templeText,
      ImageView closeIcon, LinearLayout priceLayout, ABCustomTextView darshanPriceText,
      ImageView infoIcon, TextView noteText, NestedScrollView scrollView,
      ABCustomTextView validityText, LinearLayout slotLayout, ABCustomTextView upValidityText,
      ABCustomTextView downValidityText, CardView confirmCard, ABCustomTextView confirmText,
      LinearLayout upValidityLayout, LinearLayout downValidityLayout, LinearLayout errorLayout,
      LinearLayout progressLayout, RecyclerView slotRecyclerView, ABCustomTextView errorText,
      ABCustomTextView slotInfoText, ABCustomTextView cityNameText, ABCustomTextView templeNameText,
      ImageView arrowImage, ABCustomTextView headingText, ABCustomTextView dateText,
      ABCustomTextView soldOutText, CardView bookCard, CardView cancelCard, ABCustomTextView bookText,
      ImageView routeImage, ABCustomTextView cancelText, CardView slotCard,
      ABCustomTextView selectionText, CardView priceCard, ImageView iconImage,
      LinearLayout bottomButtonLayout, CardView buttonCard, LinearLayout priceContainer,
      LinearLayout buttonLayout, ABCustomTextView footerText, android.widget.Button bookButton, android.widget.LinearLayout bookingLayout, android.widget.LinearLayout checklistContainer, com.zensavel.mobile.utils.ABCustomTextView fareAmount, com.zensavel.mobile.utils.ABCustomTextView fareLabel, android.widget.LinearLayout guidelinesContainer, android.widget.LinearLayout infoLayout, com.zensavel.mobile.utils.ABCustomTextView operatorNameText, com.zensavel.mobile.utils.ABCustomTextView routeText, android.widget.ImageView scrollButton, android.view.View scrollIndicator, com.zensavel.mobile.utils.ABCustomTextView seatsText, android.widget.LinearLayout slotsLayout, android.widget.ImageView termsCheckbox, com.zensavel.mobile.utils.ABCustomTextView termsText, android.widget.LinearLayout thingsToRememberContainer) {
    // _localFieldCount tells ViewDataBinding how many observed fields the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.bottomLayout = bottomLayout;
    this.amountText = amountText;
    this.totalText = totalText;
    this.fareText = fareText;
    this.boardingText = boardingText;
    this.droppingText = droppingText;
    this.templeText = templeText;
    this.closeIcon = closeIcon;
    this.priceLayout = priceLayout;
    this.darshanPriceText = darshanPriceText;
    this.infoIcon = infoIcon;
    this.noteText = noteText;
    this.scrollView = scrollView;
    this.validityText = validityText;
    this.slotLayout = slotLayout;
    this.upValidityText = upValidityText;
    this.downValidityText = downValidityText;
    this.confirmCard = confirmCard;
    this.confirmText = confirmText;
    this.upValidityLayout = upValidityLayout;
    this.downValidityLayout = downValidityLayout;
    this.errorLayout = errorLayout;
    this.progressLayout = progressLayout;
    this.slotRecyclerView = slotRecyclerView;
    this.errorText = errorText;
    this.slotInfoText = slotInfoText;
    this.cityNameText = cityNameText;
    this.templeNameText = templeNameText;
    this.arrowImage = arrowImage;
    this.headingText = headingText;
    this.dateText = dateText;
    this.soldOutText = soldOutText;
    this.bookCard = bookCard;
    this.cancelCard = cancelCard;
    this.bookText = bookText;
    this.routeImage = routeImage;
    this.cancelText = cancelText;
    this.slotCard = slotCard;
    this.selectionText = selectionText;
    this.priceCard = priceCard;
    this.iconImage = iconImage;
    this.bottomButtonLayout = bottomButtonLayout;
    this.buttonCard = buttonCard;
    this.priceContainer = priceContainer;
    this.buttonLayout = buttonLayout;
    this.footerText = footerText;
    this.bookButton = bookButton;
    this.bookingLayout = bookingLayout;
    this.checklistContainer = checklistContainer;
    this.fareAmount = fareAmount;
    this.fareLabel = fareLabel;
    this.guidelinesContainer = guidelinesContainer;
    this.infoLayout = infoLayout;
    this.operatorNameText = operatorNameText;
    this.routeText = routeText;
    this.scrollButton = scrollButton;
    this.scrollIndicator = scrollIndicator;
    this.seatsText = seatsText;
    this.slotsLayout = slotsLayout;
    this.termsCheckbox = termsCheckbox;
    this.termsText = termsText;
    this.thingsToRememberContainer = thingsToRememberContainer;
    // Assigned after bookButton so it copies the argument already stored; placed earlier, it would
    // read a field that has not yet been assigned.
    this.submitButton = this.bookButton;
  }

  /**
   * Implemented by the subclass, which decides how the model is stored and whether views rebind.
   */
  public abstract void setViewModel(
      @Nullable TtdSlotBookingBottomSheetViewModel viewModel);

  /**
   * Uses the default DataBindingComponent from DataBindingUtil, which is null unless one has been
   * set.
   */
  @NonNull
  public static TtdSlotBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit component; the other inflate forwards here with the default
   * one.
   */
  @NonNull
  @Deprecated
  public static TtdSlotBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed as TtdSlotBookingBinding;
    // with attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<TtdSlotBookingBinding>inflateInternal(inflater, R.layout.include_ttc_tc_bottomsheet, root, attachToRoot, component);
  }
}
