/*
 * Declares the views and the bindable banner model for a home banner layout. A concrete subclass
 * supplies setBanner and calls the protected constructor with the views, which this class only
 * stores.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomeBannerBinding extends ViewDataBinding {
    @androidx.databinding.Bindable
    protected com.zensavel.mobile.datamodel.HomePageBanner mBanner;
    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView dynamicLottieView;
    @androidx.annotation.NonNull
    public final android.view.View divider;
    @androidx.annotation.NonNull
    public final android.widget.ImageView mainImageView;
    @androidx.annotation.NonNull
    public final android.view.View overlay;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout container;

    /**
     * The two plain View arguments are easy to mix up: the first becomes overlay and the second
     * becomes divider. Preserve this mapping when changing the signature.
     */
    protected HomeBannerBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount, com.airbnb.lottie.LottieAnimationView dynamicLottieView, android.view.View overlay, android.widget.ImageView mainImageView, android.view.View divider, android.widget.RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dynamicLottieView = dynamicLottieView;
        this.overlay = overlay;
        this.mainImageView = mainImageView;
        this.divider = divider;
        this.container = container;
    }

    /**
     * Marked nullable, so a caller may pass null to clear the banner.
     */
    public abstract void setBanner(@androidx.annotation.Nullable com.zensavel.mobile.datamodel.HomePageBanner homePageBanner);
}
