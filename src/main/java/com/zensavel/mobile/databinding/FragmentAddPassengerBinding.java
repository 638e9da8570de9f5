/*
 * Declares the view references and one bindable view-model slot for the fragment_add_passenger
 * layout, and leaves variable handling to a concrete subclass. inflate resolves to
 * ViewDataBinding.inflateInternal, which builds the concrete binding and passes every view through
 * the protected constructor into the public final fields. Callers then supply the view model
 * through setViewModel and read it back with getViewModel.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.viewmodels.ABPassengersActivityViewModel;
import com.app.abhibus.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentAddPassengerBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final EditText nameEditText;
    @NonNull
    public final TextInputLayout nameInputLayout;
    @NonNull
    public final LinearLayout passengerTypeLayout;
    @NonNull
    public final ImageButton deleteButton;
    @NonNull
    public final EditText ageEditText;
    @NonNull
    public final TextInputLayout ageInputLayout;
    /**
     * Filled through the subclass's setViewModel. getViewModel returns it unchanged, so it reads
     * null until a model is set.
     */
    @Bindable
    protected ABPassengersActivityViewModel tripViewModel;

    @Nullable
    public ABPassengersActivityViewModel getViewModel() {
        return tripViewModel;
    }
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView subtitleText;
    /**
     * This is a nested binding for an included layout, so its child views are reached through this
     * object rather than directly.
     */
    @NonNull
    public final SearchButtonBinding buttonInclude;
    @NonNull
    public final ImageButton backButton;

  @NonNull
  public final android.widget.Button doneButton;
  @NonNull
  public final android.widget.LinearLayout femaleLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomEditText fullNameEditText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView genderErrorText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView genderLabel;
  @NonNull
  public final android.widget.LinearLayout maleLayout;

  /**
   * Like buttonInclude, this is a binding for an included layout, not a plain view.
   */
  @NonNull
  public final IncludeActionButtonBinding actionButtonLayout;

    /**
     * Arguments are assigned in declaration order to the matching fields. A caller that swaps two
     * arguments of the same type, such as the two EditTexts, would bind the wrong views without
     * any error.
     */
    protected FragmentAddPassengerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout formLayout, EditText nameEditText, TextInputLayout nameInputLayout,
                                          LinearLayout passengerTypeLayout, ImageButton deleteButton, EditText ageEditText,
                                          TextInputLayout ageInputLayout,
                                          RelativeLayout footerLayout, TextView headerText, TextView subtitleText, SearchButtonBinding buttonInclude, ImageButton backButton, android.widget.Button doneButton, android.widget.LinearLayout femaleLayout, com.zensavel.mobile.utils.ABCustomEditText fullNameEditText, com.zensavel.mobile.utils.ABCustomTextView genderErrorText, com.zensavel.mobile.utils.ABCustomTextView genderLabel, android.widget.LinearLayout maleLayout, IncludeActionButtonBinding actionButtonLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formLayout = formLayout;
        this.nameEditText = nameEditText;
        this.nameInputLayout = nameInputLayout;
        this.passengerTypeLayout = passengerTypeLayout;
        this.deleteButton = deleteButton;
        this.ageEditText = ageEditText;
        this.ageInputLayout = ageInputLayout;
        this.footerLayout = footerLayout;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.buttonInclude = buttonInclude;
        this.backButton = backButton;
      this.doneButton = doneButton;
      this.femaleLayout = femaleLayout;
      this.fullNameEditText = fullNameEditText;
      this.genderErrorText = genderErrorText;
      this.genderLabel = genderLabel;
      this.maleLayout = maleLayout;
      this.actionButtonLayout = actionButtonLayout;
    }

    @NonNull
    public static FragmentAddPassengerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, which is null when none has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAddPassengerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the returned root gets no layout
        // params from a parent and the caller must add it to a view hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_passenger, null, false, component);
    }

    /**
     * Accepts null to clear the model; how the model is stored and when the views refresh is left
     * to the subclass.
     */
    public abstract void setViewModel(@Nullable ABPassengersActivityViewModel tripViewModel);
}
