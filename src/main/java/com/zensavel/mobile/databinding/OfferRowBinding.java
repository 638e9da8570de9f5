/*
 * Holds typed references to the views of an offer row: a Lottie animation, two text views, two
 * images and the row container. The inflate methods create the row_item_offer layout through the
 * data binding library and return the binding bound to the new views.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

/**
 * This class only holds the views. Creating them and the bind logic are left to the subclass that
 * inflateInternal produces.
 */
public abstract class OfferRowBinding extends ViewDataBinding {

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ABCustomTextView firstTextView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ABCustomTextView secondTextView;

  /**
   * The superclass is set up first, then the six views are stored in parameter order.
   */
  protected OfferRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, ABCustomTextView firstTextView, ImageView firstImageView,
      LinearLayout rowContainer, ImageView secondImageView, ABCustomTextView secondTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.firstTextView = firstTextView;
    this.firstImageView = firstImageView;
    this.rowContainer = rowContainer;
    this.secondImageView = secondImageView;
    this.secondTextView = secondTextView;
  }

  /**
   * Convenience form that uses the library's default binding component.
   */
  @NonNull
  public static OfferRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, but the one-argument-shorter overload still routes through it.
   */
  @Deprecated
  @NonNull
  public static OfferRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root at once. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<OfferRowBinding>inflateInternal(inflater, R.layout.row_item_offer, root, attachToRoot, component);
  }
}
