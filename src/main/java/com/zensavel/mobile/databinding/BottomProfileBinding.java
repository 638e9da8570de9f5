/*
 * Holds the views of the bottom_profile layout together with an ABProfileViewModel variable for
 * data binding. The class is abstract: it stores the view references and the view model field,
 * while a subclass implements setViewModel. Instances come from inflate, which goes through
 * ViewDataBinding.inflateInternal with the layout id and a binding component.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomEditText;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.ABProfileViewModel;
import com.app.abhibus.R;

public abstract class BottomProfileBinding extends ViewDataBinding {
  @NonNull
  public final ABCustomEditText nameEditText;

  @NonNull
  public final ABCustomEditText emailEditText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ABCustomTextView subtitleTextView;

  @NonNull
  public final ABCustomTextView titleTextView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ABCustomTextView saveTextView;

  @NonNull
  public final ABCustomTextView logoutTextView;

  @NonNull
  public final ABCustomTextView cancelTextView;

  @Bindable
  protected ABProfileViewModel mViewModel;

  @Nullable
  public ABProfileViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * Arguments arrive in a different order from the field declarations and are matched to fields by
   * name here. Callers must pass each view in this parameter order, or views land in the wrong
   * fields.
   */
  protected BottomProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomEditText nameEditText, ABCustomEditText emailEditText, ABCustomTextView titleTextView,
      ABCustomTextView subtitleTextView, CardView cardView, ImageView imageView,
      FrameLayout frameLayout, RadioGroup radioGroup, ABCustomTextView saveTextView,
      ABCustomTextView cancelTextView, ABCustomTextView logoutTextView) {
    // _localFieldCount tells ViewDataBinding how many observable local fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEditText = nameEditText;
    this.emailEditText = emailEditText;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.radioGroup = radioGroup;
    this.saveTextView = saveTextView;
    this.cancelTextView = cancelTextView;
    this.logoutTextView = logoutTextView;
  }

  /**
   * Left to the concrete subclass; getViewModel only reads the field it maintains.
   */
  public abstract void setViewModel(@Nullable ABProfileViewModel viewModel);

  @NonNull
  public static BottomProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component from DataBindingUtil, which may be null when none was
    // set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload taking an explicit component; the three-argument form delegates here.
   */
  @Deprecated
  @NonNull
  public static BottomProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates bottom_profile into parent, attaching when attachToParent is true,
    // and returns the binding created for the new root.
    return ViewDataBinding.<BottomProfileBinding>inflateInternal(inflater, R.layout.bottom_profile, parent, attachToParent, component);
  }
}
