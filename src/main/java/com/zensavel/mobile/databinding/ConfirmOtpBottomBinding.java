/*
 * Binds an OTP confirmation bottom-sheet layout, holding final references to its views, including
 * six separate digit inputs, and one bindable OTPViewModel. Callers create it through inflate,
 * which inflates the confirm_otp_bottom layout through ViewDataBinding.inflateInternal and returns
 * the binding for that layout. They then attach a view model with setViewModel and read or update
 * the digit, timer and button views directly.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomEditText;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.OTPViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

/**
 * Abstract so that a subclass implements setViewModel and the binding work. This class fixes only
 * the view fields and the creation path.
 */
public abstract class ConfirmOtpBottomBinding extends ViewDataBinding {
  @NonNull
  public final ABCustomTextView titleText;

  @NonNull
  public final ABCustomTextView subtitleText;

  @NonNull
  public final ABCustomTextView resendText;

  @NonNull
  public final ABCustomTextView changeNumberText;

  @NonNull
  public final ABCustomTextView verifyText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CardView firstDigitCard;

  @NonNull
  public final CardView secondDigitCard;

  @NonNull
  public final CardView thirdDigitCard;

  @NonNull
  public final CardView fourthDigitCard;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The six digit inputs are independent edit fields. Nothing in this class links them or combines
   * their values, so any code that builds the full code joins otpDigit1 through otpDigit6 itself,
   * in that order.
   */
  @NonNull
  public final ABCustomEditText otpDigit1;

  @NonNull
  public final ABCustomEditText otpDigit2;

  @NonNull
  public final ABCustomEditText otpDigit3;

  @NonNull
  public final ABCustomEditText otpDigit4;

  @NonNull
  public final ABCustomEditText otpDigit5;

  @NonNull
  public final ABCustomEditText otpDigit6;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final ABCustomTextView helpText;

  /**
   * Bindable, so a property id exists for layout expressions that read it. It stays null until
   * setViewModel stores one.
   */
  @Bindable
  protected OTPViewModel viewModel;

  /**
   * Returns the last value given to setViewModel, which may be null.
   */
  @Nullable
  public OTPViewModel getViewModel() {
      return viewModel;
  }

  /**
   * Views arrive in a fixed positional order after the superclass arguments. Several parameters
   * share a type (ABCustomTextView, CardView, ABCustomEditText), so reordering them would compile
   * but wire the wrong view to a name.
   */
  protected ConfirmOtpBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView titleText, ABCustomTextView subtitleText, ABCustomTextView resendText,
      ABCustomTextView changeNumberText, ABCustomTextView verifyText,
      ConstraintLayout rootLayout, CardView firstDigitCard, CardView secondDigitCard,
      CardView thirdDigitCard, CardView fourthDigitCard, ImageView closeIcon, ImageView logoImage,
      View divider, ImageView infoIcon, LinearLayout timerLayout,
      LottieAnimationView loadingAnimation, LinearLayout buttonLayout,
      ConstraintLayout contentLayout, ABCustomEditText otpDigit1, ABCustomEditText otpDigit2,
      ABCustomEditText otpDigit3, ABCustomEditText otpDigit4, ABCustomEditText otpDigit5,
      ABCustomEditText otpDigit6, TextView timerText, ABCustomTextView helpText) {
    // ViewDataBinding must be set up before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.resendText = resendText;
    this.changeNumberText = changeNumberText;
    this.verifyText = verifyText;
    this.rootLayout = rootLayout;
    this.firstDigitCard = firstDigitCard;
    this.secondDigitCard = secondDigitCard;
    this.thirdDigitCard = thirdDigitCard;
    this.fourthDigitCard = fourthDigitCard;
    this.closeIcon = closeIcon;
    this.logoImage = logoImage;
    this.divider = divider;
    this.infoIcon = infoIcon;
    this.timerLayout = timerLayout;
    this.loadingAnimation = loadingAnimation;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.otpDigit1 = otpDigit1;
    this.otpDigit2 = otpDigit2;
    this.otpDigit3 = otpDigit3;
    this.otpDigit4 = otpDigit4;
    this.otpDigit5 = otpDigit5;
    this.otpDigit6 = otpDigit6;
    this.timerText = timerText;
    this.helpText = helpText;
  }

  /**
   * A subclass implements how the stored view model reaches the views. Null is allowed.
   */
  public abstract void setViewModel(@Nullable OTPViewModel viewModel);

  /**
   * Uses the default DataBindingComponent registered with DataBindingUtil, so any binding adapters
   * configured there apply. With attachToRoot true the inflated view is added to root; otherwise
   * root, if given, only supplies layout parameters.
   */
  @NonNull
  public static ConfirmOtpBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but the caller picks the component. It is marked deprecated,
   * so the three-argument form is the one to call.
   */
  @Deprecated
  @NonNull
  public static ConfirmOtpBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource and returns its binding. The explicit
    // type argument is what makes the result a ConfirmOtpBottomBinding.
    return ViewDataBinding.<ConfirmOtpBottomBinding>inflateInternal(inflater, R.layout.confirm_otp_bottom, root, attachToRoot, component);
  }
}
