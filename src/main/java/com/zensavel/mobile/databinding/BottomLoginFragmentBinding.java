/*
 * Binds the views of the bottom login layout and carries a LoginViewModel variable that the layout
 * can read. A caller inflates through one of the two inflate overloads, then hands a view model to
 * setLoginViewModel, which the concrete subclass implements. Until a subclass assigns
 * mLoginViewModel, getLoginViewModel returns null. The sixteen view fields are fixed at
 * construction and never reassigned, so code holding a reference to one keeps seeing the same
 * view.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomEditText;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.LoginViewModel;
import com.app.abhibus.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class BottomLoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ABCustomTextView captionTextView;

  @NonNull
  public final ABCustomTextView errorTextView;

  @NonNull
  public final ABCustomTextView footerTextView;

  @NonNull
  public final ABCustomTextView forgotPasswordTextView;

  @NonNull
  public final ABCustomTextView headerTextView;

  @NonNull
  public final ABCustomTextView hintTextView;

  @NonNull
  public final ABCustomEditText loginWithMobileEditText;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final CardView loginCardView;

  @NonNull
  public final ShapeableImageView profileImageView;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final ConstraintLayout rootCardView;

  @NonNull
  public final ABCustomTextView signUpTextView;

  @NonNull
  public final ABCustomTextView submitTextView;

  @Bindable
  protected LoginViewModel mLoginViewModel;

  @Nullable
  public LoginViewModel getLoginViewModel() {
      // Returns the field as it stands, with no fallback, so a caller that reads before the view
      // model is set gets null.
      return mLoginViewModel;
  }

  protected BottomLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView captionTextView, CardView loginCardView, CheckBox rememberCheckBox,
      ImageView logoImageView, ConstraintLayout rootCardView, ShapeableImageView profileImageView,
      LinearLayout formLayout, ABCustomEditText loginWithMobileEditText, FrameLayout progressContainer,
      ABCustomTextView errorTextView, ABCustomTextView footerTextView,
      ABCustomTextView forgotPasswordTextView, ABCustomTextView headerTextView,
      ABCustomTextView hintTextView, ABCustomTextView signUpTextView,
      ABCustomTextView submitTextView) {
    // Everything after the base-class call only stores the views already found by the runtime;
    // nothing here looks views up or checks them.
    super(_bindingComponent, _root, _localFieldCount);
    this.captionTextView = captionTextView;
    this.loginCardView = loginCardView;
    this.rememberCheckBox = rememberCheckBox;
    this.logoImageView = logoImageView;
    this.rootCardView = rootCardView;
    this.profileImageView = profileImageView;
    this.formLayout = formLayout;
    this.loginWithMobileEditText = loginWithMobileEditText;
    this.progressContainer = progressContainer;
    this.errorTextView = errorTextView;
    this.footerTextView = footerTextView;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.headerTextView = headerTextView;
    this.hintTextView = hintTextView;
    this.signUpTextView = signUpTextView;
    this.submitTextView = submitTextView;
  }

  /**
   * Left abstract because the subclass for this layout decides how a new view model is stored and
   * which bound expressions it touches; null is accepted.
   */
  public abstract void setLoginViewModel(@Nullable LoginViewModel viewModel);

  @NonNull
  public static BottomLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when false, root only supplies
    // layout params, and with a null root there is neither a container nor params.
    return ViewDataBinding.<BottomLoginFragmentBinding>inflateInternal(inflater, R.layout.bottom_ablogin_fragment, root, attachToRoot, component);
  }
}
