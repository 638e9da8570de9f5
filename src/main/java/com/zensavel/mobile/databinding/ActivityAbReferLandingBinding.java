/*
 * Holds typed references to the views of the refer landing layout, plus the view model that drives
 * them. The concrete subclass finds each view and passes it through the protected constructor. The
 * constructor then fixes every view reference for the lifetime of the binding. The static inflate
 * methods build the view tree from the layout resource and return the binding. Callers then hand a
 * view model to setViewModel, which the subclass implements to observe it and schedule a rebind.
 * getViewModel simply returns whatever was last set.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.ABReferLandingPageViewModel;
import com.app.abhibus.R;

public abstract class ActivityAbReferLandingBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ScrollView detailsScrollView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView copyToClipboardImageView;

  @NonNull
  public final ImageView facebookImageView;

  @NonNull
  public final LinearLayout hideLayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollTermsLayout;

  @NonNull
  public final LinearLayout howItWorkLayout;

  /**
   * Built by ReferTypeItemBinding.bind from the view in slot 9 of the subclass's binding array;
   * the subclass passes null instead when that slot holds no view.
   */
  @NonNull
  public final ReferTypeItemBinding includedLayoutBinding;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final LinearLayout mainLandingLayout;

  @NonNull
  public final RelativeLayout mainLayouts;

  @NonNull
  public final ImageView menuImageView;

  @NonNull
  public final LinearLayout noReferralsLayout;

  /**
   * Binding of the included error-screen layout. The subclass registers it as a contained binding
   * so that invalidation, pending-binding checks and the lifecycle owner reach it too.
   */
  @NonNull
  public final PrimeErrorScreenBinding primeErrorScreen;

  @NonNull
  public final ImageView referBannerImageView;

  @NonNull
  public final ABCustomTextView referCodeTextView;

  @NonNull
  public final ImageView referImageView;

  @NonNull
  public final LinearLayout referelSDKLayout;

  @NonNull
  public final LinearLayout referralDetailsLayout;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final ABCustomTextView shareWithFriendsTextView;

  @NonNull
  public final LinearLayout sharingLayout;

  @NonNull
  public final LinearLayout sourceDestinationLayout;

  @NonNull
  public final LinearLayout termsDynamicLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView toolbarTitleTextView;

  @NonNull
  public final ImageView twitterImageView;

  @NonNull
  public final ImageView whatsappImageView;

  @Bindable
  protected ABReferLandingPageViewModel viewModel;

  /**
   * Returns null until setViewModel has been called, and afterwards whatever was passed last,
   * which may itself be null.
   */
  @Nullable
  public ABReferLandingPageViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public final android.widget.ImageView referDetailImageView;

  /**
   * Arguments are positional and their order differs from the field declaration order, so a caller
   * must follow this parameter list exactly. _localFieldCount is the number of observable slots
   * the base class tracks; the subclass passes 4.
   */
  protected ActivityAbReferLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView copyToClipboardImageView, ScrollView detailsScrollView, LinearLayout bottomLayout,
      ImageView facebookImageView, LinearLayout hideLayout,
      HorizontalScrollView horizontalScrollTermsLayout, LinearLayout howItWorkLayout,
      Button actionButton, RelativeLayout loginLayout, LinearLayout mainLandingLayout,
      RelativeLayout mainLayouts, ImageView menuImageView, LinearLayout contentLayout,
      PrimeErrorScreenBinding primeErrorScreen, ImageView referBannerImageView,
      ABCustomTextView referCodeTextView, ImageView referImageView, ImageView backImageView,
      LinearLayout referelSDKLayout, LinearLayout referralDetailsLayout,
      LinearLayout noReferralsLayout, LinearLayout sharingLayout,
      ReferTypeItemBinding includedLayoutBinding, ImageView shareImageView,
      ABCustomTextView shareWithFriendsTextView, LinearLayout sourceDestinationLayout,
      LinearLayout termsDynamicLayout, Toolbar toolbar, ABCustomTextView toolbarTitleTextView,
      ImageView twitterImageView, ImageView whatsappImageView, android.widget.ImageView referDetailImageView) {
    // The base class stores the root view and binding component, so this call must come before the
    // view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.backImageView = backImageView;
    this.detailsScrollView = detailsScrollView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.copyToClipboardImageView = copyToClipboardImageView;
    this.facebookImageView = facebookImageView;
    this.hideLayout = hideLayout;
    this.horizontalScrollTermsLayout = horizontalScrollTermsLayout;
    this.howItWorkLayout = howItWorkLayout;
    this.includedLayoutBinding = includedLayoutBinding;
    this.loginLayout = loginLayout;
    this.mainLandingLayout = mainLandingLayout;
    this.mainLayouts = mainLayouts;
    this.menuImageView = menuImageView;
    this.noReferralsLayout = noReferralsLayout;
    this.primeErrorScreen = primeErrorScreen;
    this.referBannerImageView = referBannerImageView;
    this.referCodeTextView = referCodeTextView;
    this.referImageView = referImageView;
    this.referelSDKLayout = referelSDKLayout;
    this.referralDetailsLayout = referralDetailsLayout;
    this.shareImageView = shareImageView;
    this.shareWithFriendsTextView = shareWithFriendsTextView;
    this.sharingLayout = sharingLayout;
    this.sourceDestinationLayout = sourceDestinationLayout;
    this.termsDynamicLayout = termsDynamicLayout;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.twitterImageView = twitterImageView;
    this.whatsappImageView = whatsappImageView;
    this.referDetailImageView = referDetailImageView;
  }

  /**
   * Implemented by the subclass, which re-registers the observer, marks the view model dirty and
   * requests a rebind; visibilities only change after that rebind runs.
   */
  public abstract void setViewModel(@Nullable ABReferLandingPageViewModel viewModel);

  /**
   * Shortcut that passes the process-wide default binding component from DataBindingUtil.
   */
  @NonNull
  public static ActivityAbReferLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAbReferLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the returned root is not yet in any
    // hierarchy; the caller must attach getRoot() itself, for example via setContentView.
    return ViewDataBinding.<ActivityAbReferLandingBinding>inflateInternal(inflater, R.layout.activity_abrefer_landing_layout, null, false, component);
  }
}
