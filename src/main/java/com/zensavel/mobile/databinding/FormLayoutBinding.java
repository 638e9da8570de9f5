/*
 * Holds typed references to the views of a form screen with a toolbar, a spinner and four labelled
 * text inputs, plus a bindable feedback view model. Subclasses pass the already-located views and
 * an observed-field count into the constructor, which only stores them. The subclass also
 * implements setFormViewModel, and getFormViewModel returns whatever that setter last stored.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Callers reach the views through its final fields and attach the view model through
 * setFormViewModel.
 */
public abstract class FormLayoutBinding extends ViewDataBinding {

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final LinearLayout formContainer;

  /**
   * This field holds a nested binding object for an included layout rather than a view, so its own
   * fields give access to that layout's views.
   */
  @NonNull
  public final SearchButtonBinding toolbarBinding;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final EditText thirdEditText;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final EditText fourthEditText;

  @NonNull
  public final TextInputLayout fourthInputLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @Bindable
  protected com.zensavel.mobile.viewmodels.ABWriteFeedbackFragmentViewModel mFormViewModel;

  /**
   * Returns the stored model without copying it, or null before any model has been set.
   */
  @Nullable
  public com.zensavel.mobile.viewmodels.ABWriteFeedbackFragmentViewModel getFormViewModel() {
      return mFormViewModel;
  }

  /**
   * The subclass has already located and cast every view, so the constructor only assigns the
   * fields. _localFieldCount tells the superclass how many observable fields to track.
   */
  protected FormLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText firstEditText, TextInputLayout firstInputLayout, TextView firstTextView,
      TextView secondTextView, LinearLayout formContainer, SearchButtonBinding toolbarBinding,
      CoordinatorLayout coordinatorLayout, EditText secondEditText,
      TextInputLayout secondInputLayout, EditText thirdEditText, TextInputLayout thirdInputLayout,
      EditText fourthEditText, TextInputLayout fourthInputLayout, ScrollView scrollView,
      Spinner spinner, CardView cardView, Toolbar toolbar, LinearLayout firstLinearLayout,
      LinearLayout secondLinearLayout) {
    // The superclass must be set up with the root and the field count before the view references
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstEditText = firstEditText;
    this.firstInputLayout = firstInputLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.formContainer = formContainer;
    // The toolbar, card and scroll views are stored in the same order as the constructor
    // parameters, which subclasses must follow.
    this.toolbarBinding = toolbarBinding;
    this.coordinatorLayout = coordinatorLayout;
    this.secondEditText = secondEditText;
    this.secondInputLayout = secondInputLayout;
    this.thirdEditText = thirdEditText;
    this.thirdInputLayout = thirdInputLayout;
    this.fourthEditText = fourthEditText;
    this.fourthInputLayout = fourthInputLayout;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.cardView = cardView;
    this.toolbar = toolbar;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
  }

  /**
   * Each subclass decides how a new model is stored and how a rebind is triggered.
   */
  public abstract void setFormViewModel(
      @Nullable com.zensavel.mobile.viewmodels.ABWriteFeedbackFragmentViewModel formViewModel);
}
