/*
 * Abstract data binding for a bottom-sheet layout with two Lottie animation views, two images, two
 * linear layouts and a custom text view. It offers no bind method; callers create it through the
 * static inflate methods. These hand the layout resource to ViewDataBinding.inflateInternal and
 * cast the result to this type.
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

public abstract class PriceInsightBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final LottieAnimationView secondLottieAnimationView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final ABCustomTextView textView;

  protected PriceInsightBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView lottieAnimationView, ImageView imageView,
      LinearLayout linearLayout, ImageView secondImageView,
      LottieAnimationView secondLottieAnimationView, LinearLayout secondLinearLayout,
      ABCustomTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieAnimationView = lottieAnimationView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.secondImageView = secondImageView;
    this.secondLottieAnimationView = secondLottieAnimationView;
    this.secondLinearLayout = secondLinearLayout;
    this.textView = textView;
  }

  @NonNull
  public static PriceInsightBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component, so callers who need no component can avoid
    // the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PriceInsightBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the layout resource maps to a binding of this type. root and attachToRoot
    // pass straight through, so attaching is left to the inflation call rather than done by hand.
    return (PriceInsightBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.price_insight_bottom_sheet_layout, root, attachToRoot, component);
  }
}
