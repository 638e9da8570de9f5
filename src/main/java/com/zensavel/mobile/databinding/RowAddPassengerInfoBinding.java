/*
 * Holds references to the views of the row_add_passengerinfo layout, plus a @Bindable
 * ABPassengerDetail. The views include text inputs wrapped in TextInputLayouts, dividers, labels,
 * a nationality Spinner and an error TextView. The class is abstract: it stores the references,
 * and a subclass implements setPassenger. inflate produces instances through
 * ViewDataBinding.inflateInternal, using the default component unless one is passed.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.ABPassengerDetail;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class RowAddPassengerInfoBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView idTypeAutoCompleteTextView;

  @NonNull
  public final TextInputLayout ageInputLayout;

  /**
   * Divider fields are typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View ageDivider;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final ABCustomTextView ageTextView;

  @NonNull
  public final ImageView emailIconImageView;

  @NonNull
  public final ABCustomTextView emailLabelTextView;

  @NonNull
  public final ABCustomTextView genderTextView;

  @NonNull
  public final AutoCompleteTextView nameAutoCompleteTextView;

  @NonNull
  public final TextInputLayout idTypeInputLayout;

  @NonNull
  public final View idTypeDivider;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final View nameDivider;

  /**
   * Age uses a plain EditText, while the name and ID type fields use AutoCompleteTextView, so only
   * those two can show suggestion drop-downs.
   */
  @NonNull
  public final EditText ageEditText;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final LinearLayout idTypeLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ABCustomTextView headerTextView;

  @NonNull
  public final LinearLayout nationalityLayout;

  @NonNull
  public final Spinner nationalitySpinner;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final ABCustomTextView titleTextView;

  @NonNull
  public final ABCustomTextView removeTextView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final LinearLayout rootLayout;

  @Bindable
  protected ABPassengerDetail mPassenger;

  @Nullable
  public ABPassengerDetail getPassenger() {
      return mPassenger;
  }

  /**
   * Parameters are matched to fields by name, not by position. Callers must pass each located view
   * in exactly this order.
   */
  protected RowAddPassengerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView idTypeAutoCompleteTextView, TextInputLayout ageInputLayout,
      View ageDivider, View emailDivider, ABCustomTextView ageTextView,
      ImageView emailIconImageView, ABCustomTextView emailLabelTextView,
      ABCustomTextView genderTextView, AutoCompleteTextView nameAutoCompleteTextView,
      TextInputLayout idTypeInputLayout, View idTypeDivider, LinearLayout genderLayout,
      View nameDivider, EditText ageEditText, TextInputLayout nameInputLayout,
      LinearLayout idTypeLayout, LinearLayout detailsLayout, ABCustomTextView headerTextView,
      LinearLayout nationalityLayout, Spinner nationalitySpinner, LinearLayout nameLayout,
      ABCustomTextView titleTextView, ABCustomTextView removeTextView, TextView errorTextView,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idTypeAutoCompleteTextView = idTypeAutoCompleteTextView;
    this.ageInputLayout = ageInputLayout;
    this.ageDivider = ageDivider;
    this.emailDivider = emailDivider;
    this.ageTextView = ageTextView;
    this.emailIconImageView = emailIconImageView;
    this.emailLabelTextView = emailLabelTextView;
    this.genderTextView = genderTextView;
    this.nameAutoCompleteTextView = nameAutoCompleteTextView;
    this.idTypeInputLayout = idTypeInputLayout;
    this.idTypeDivider = idTypeDivider;
    this.genderLayout = genderLayout;
    this.nameDivider = nameDivider;
    this.ageEditText = ageEditText;
    this.nameInputLayout = nameInputLayout;
    this.idTypeLayout = idTypeLayout;
    this.detailsLayout = detailsLayout;
    this.headerTextView = headerTextView;
    this.nationalityLayout = nationalityLayout;
    this.nationalitySpinner = nationalitySpinner;
    this.nameLayout = nameLayout;
    this.titleTextView = titleTextView;
    this.removeTextView = removeTextView;
    this.errorTextView = errorTextView;
    this.rootLayout = rootLayout;
  }

  /**
   * Left to the subclass; getPassenger reads back the field it maintains.
   */
  public abstract void setPassenger(@Nullable ABPassengerDetail passenger);

  @NonNull
  public static RowAddPassengerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component from DataBindingUtil, which may be null when none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload taking an explicit component; the three-argument form delegates here.
   */
  @Deprecated
  @NonNull
  public static RowAddPassengerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates row_add_passengerinfo into parent, attaching when attachToParent is
    // true, and returns the binding for the new root.
    return ViewDataBinding.<RowAddPassengerInfoBinding>inflateInternal(inflater, R.layout.row_add_passengerinfo, parent, attachToParent, component);
  }
}
