/*
 * Abstract data-binding base for a form screen with a scroll view, toolbar, text inputs inside
 * TextInputLayouts, an auto-complete field, cards, images and buttons, plus a nested
 * SearchButtonBinding. A subclass calls the protected constructor once with every view, and all
 * references are final after that. The single bindable variable is a billing-address view model.
 * It is read through getViewModel and set through the abstract setViewModel, whose implementation
 * decides how the views react.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.BillingAddressViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class PassengerFormBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ABCustomTextView customTextView;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final TextInputLayout firstInputLayout;

  /**
   * Holds a SearchButtonBinding rather than a View; the views it covers are reached through its
   * own fields.
   */
  @NonNull
  public final SearchButtonBinding includedLayout;

  @NonNull
  public final CardView firstCardView;

  @NonNull
  public final TextView headingTextView;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final EditText thirdEditText;

  @NonNull
  public final CardView secondCardView;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final EditText fourthEditText;

  @NonNull
  public final TextInputLayout fourthInputLayout;

  @NonNull
  public final EditText fifthEditText;

  @NonNull
  public final TextInputLayout fifthInputLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final TextInputLayout sixthInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final LinearLayout fifthLinearLayout;

  @Bindable
  protected BillingAddressViewModel mViewModel;

  @Nullable
  public BillingAddressViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * Its type matches button, so the two are told apart only by position: button is the first view
   * argument of the constructor and submitButton the last.
   */
  @NonNull
  public final android.widget.Button submitButton;

  /**
   * Many parameters share a type (five EditText, six TextInputLayout, five LinearLayout, three
   * ImageView, two CardView, two Button), so arguments in the wrong order still compile but wire
   * the wrong view. _localFieldCount goes straight to ViewDataBinding.
   */
  protected PassengerFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView firstImageView, ABCustomTextView customTextView,
      EditText firstEditText, TextInputLayout firstInputLayout, SearchButtonBinding includedLayout,
      CardView firstCardView, TextView headingTextView, EditText secondEditText,
      TextInputLayout secondInputLayout, RelativeLayout relativeLayout, EditText thirdEditText,
      CardView secondCardView, TextInputLayout thirdInputLayout, LinearLayout firstLinearLayout,
      EditText fourthEditText, TextInputLayout fourthInputLayout, EditText fifthEditText,
      TextInputLayout fifthInputLayout, ImageView secondImageView, LinearLayout secondLinearLayout,
      ScrollView scrollView, ImageView thirdImageView, AutoCompleteTextView autoCompleteTextView,
      LinearLayout thirdLinearLayout, TextInputLayout sixthInputLayout, Toolbar toolbar,
      LinearLayout fourthLinearLayout, LinearLayout fifthLinearLayout, android.widget.Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.firstImageView = firstImageView;
    this.customTextView = customTextView;
    this.firstEditText = firstEditText;
    this.firstInputLayout = firstInputLayout;
    this.includedLayout = includedLayout;
    this.firstCardView = firstCardView;
    this.headingTextView = headingTextView;
    this.secondEditText = secondEditText;
    this.secondInputLayout = secondInputLayout;
    this.relativeLayout = relativeLayout;
    this.thirdEditText = thirdEditText;
    this.secondCardView = secondCardView;
    this.thirdInputLayout = thirdInputLayout;
    this.firstLinearLayout = firstLinearLayout;
    this.fourthEditText = fourthEditText;
    this.fourthInputLayout = fourthInputLayout;
    this.fifthEditText = fifthEditText;
    this.fifthInputLayout = fifthInputLayout;
    this.secondImageView = secondImageView;
    this.secondLinearLayout = secondLinearLayout;
    this.scrollView = scrollView;
    this.thirdImageView = thirdImageView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.thirdLinearLayout = thirdLinearLayout;
    this.sixthInputLayout = sixthInputLayout;
    this.toolbar = toolbar;
    this.fourthLinearLayout = fourthLinearLayout;
    this.fifthLinearLayout = fifthLinearLayout;
    this.submitButton = submitButton;
  }

  /**
   * The abstract declaration sets no rule on whether an implementation stores the value, notifies
   * observers or rebinds.
   */
  public abstract void setViewModel(@Nullable BillingAddressViewModel viewModel);
}
