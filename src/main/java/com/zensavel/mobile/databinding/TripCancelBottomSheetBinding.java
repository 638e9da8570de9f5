/*
 * Declares the view references and bindable variables for a trip-cancellation bottom sheet. These
 * cover a nested toolbar binding, text, card, loading-animation and button views, and four
 * bindable variables: two view models, a click handler and a Constants instance. A subclass passes
 * every view to the protected constructor in a fixed order and implements the three abstract
 * setters. Callers read views directly and use the getters, which return null until a value is
 * stored.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.Constants;
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Abstract because the setters and the binding work that follows them are left to a subclass.
 */
public abstract class TripCancelBottomSheetBinding extends ViewDataBinding {
  /**
   * A nested binding for an included toolbar layout, not a View. The toolbar's own views are
   * reached through its fields.
   */
  @NonNull
  public final IncludedToolbarBinding cancellationInclude;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ABCustomTextView titleText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout reasonLayout;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final ABCustomTextView amountText;

  @NonNull
  public final CardView policyCard;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final ABCustomTextView cancelText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ABCustomTextView refundText;

  @NonNull
  public final ABCustomTextView chargesText;

  @NonNull
  public final ABCustomTextView noteText;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ABCustomTextView submitText;

  /**
   * Two view models of different types live side by side: tripCancelViewModel is a
   * TripCancelBottomSheetViewModel and cancelTripViewModel a TripDetailsViewModel. Their names are
   * close, so check which setter takes which type.
   */
  @Bindable
  protected TripCancelBottomSheetViewModel tripCancelViewModel;

  @Nullable
  public TripCancelBottomSheetViewModel getTripCancelViewModel() {
      return tripCancelViewModel;
  }

  @Bindable
  protected ClickHandler clickHandler;

  @Nullable
  public ClickHandler getClickHandler() {
      return clickHandler;
  }

  @Bindable
  protected TripDetailsViewModel cancelTripViewModel;

  @Nullable
  public TripDetailsViewModel getCancelTripViewModel() {
      return cancelTripViewModel;
  }

  /**
   * Bindable Constants instance the layout can read. Its getter returns null until it is assigned.
   */
  @Bindable
  protected Constants constants;

  @Nullable
  public Constants getConstants() {
      return constants;
  }

  /**
   * Takes the superclass arguments, then each view in a fixed positional order. Several parameters
   * share a type (ABCustomTextView, LinearLayout, TextView, CardView), so swapping two would
   * compile but store the wrong view under a name.
   */
  protected TripCancelBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludedToolbarBinding cancellationInclude, LinearLayout headerLayout, ABCustomTextView titleText,
      ImageView closeIcon, LinearLayout reasonLayout, TextView reasonText,
      ABCustomTextView amountText, CardView policyCard, LinearLayout footerLayout,
      TextView confirmText, ABCustomTextView cancelText, RelativeLayout contentLayout,
      ImageView infoIcon, LottieAnimationView loadingAnimation, ScrollView scrollContainer,
      ABCustomTextView refundText, ABCustomTextView chargesText, ABCustomTextView noteText,
      CardView summaryCard, LinearLayout summaryLayout, TextView totalText,
      LinearLayout buttonLayout, ABCustomTextView submitText) {
    // ViewDataBinding uses the local field count to size its tracking of observable fields, and it
    // must be set up before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancellationInclude = cancellationInclude;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.reasonLayout = reasonLayout;
    this.reasonText = reasonText;
    this.amountText = amountText;
    this.policyCard = policyCard;
    this.footerLayout = footerLayout;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.contentLayout = contentLayout;
    this.infoIcon = infoIcon;
    this.loadingAnimation = loadingAnimation;
    this.scrollContainer = scrollContainer;
    this.refundText = refundText;
    this.chargesText = chargesText;
    this.noteText = noteText;
    this.summaryCard = summaryCard;
    this.summaryLayout = summaryLayout;
    this.totalText = totalText;
    this.buttonLayout = buttonLayout;
    this.submitText = submitText;
  }

  /**
   * Implemented by a subclass. Null is accepted, and getClickHandler returns what was last stored.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  /**
   * Takes the bottom-sheet view model, not the TripDetailsViewModel used by
   * setCancelTripViewModel.
   */
  public abstract void setTripCancelViewModel(@Nullable TripCancelBottomSheetViewModel tripCancelViewModel);

  /**
   * Takes the TripDetailsViewModel. Null is accepted, like the other setters.
   */
  public abstract void setCancelTripViewModel(@Nullable TripDetailsViewModel cancelTripViewModel);
}
