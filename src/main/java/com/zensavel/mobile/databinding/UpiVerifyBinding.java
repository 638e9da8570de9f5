/*
 * Holds typed references to the views of a UPI verify screen together with two bindable values, a
 * UpiViewModel and a ClickHandler. The getters return the stored values, which subclasses assign.
 * The view model is assigned through the abstract setViewModel. The inflate methods create the
 * upi_verifylayout layout through the data binding library without a parent view.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.app.abhibus.R;

public abstract class UpiVerifyBinding extends ViewDataBinding {

  /**
   * The field name differs from the getter and setter names, which use viewModel.
   */
  @Nullable
  @Bindable
  protected com.zensavel.mobile.viewmodels.UpiViewModel mUpiVerifyViewModel;

  /**
   * Returns null until a subclass setter has stored a model.
   */
  @Nullable
  public com.zensavel.mobile.viewmodels.UpiViewModel getViewModel() {
      return mUpiVerifyViewModel;
  }

  @Nullable
  @Bindable
  protected ClickHandler mClickHandler;

  @Nullable
  public ClickHandler getClickHandler() {
      return mClickHandler;
  }

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView titleTextView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ABCustomTextView subtitleTextView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final ABCustomTextView actionTextView;

  /**
   * The superclass is set up first, then the twelve views are stored in parameter order.
   */
  protected UpiVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, MaxHeightScrollView scrollView, ImageView firstImageView,
      ImageView secondImageView, LinearLayout contentLayout, Toolbar toolbar,
      ABCustomTextView titleTextView, LinearLayout buttonLayout, ABCustomTextView subtitleTextView,
      LinearLayout footerLayout, EditText inputEditText, ABCustomTextView actionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.titleTextView = titleTextView;
    this.buttonLayout = buttonLayout;
    this.subtitleTextView = subtitleTextView;
    this.footerLayout = footerLayout;
    this.inputEditText = inputEditText;
    this.actionTextView = actionTextView;
  }

  /**
   * Subclasses decide how the model is stored and how a rebind is requested.
   */
  public abstract void setViewModel(
      @Nullable com.zensavel.mobile.viewmodels.UpiViewModel upiVerifyViewModel);

  @NonNull
  public static UpiVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpiVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller has to add the returned root
    // to a view hierarchy itself.
    return ViewDataBinding.<UpiVerifyBinding>inflateInternal(inflater, R.layout.upi_verifylayout, null, false, component);
  }
}
