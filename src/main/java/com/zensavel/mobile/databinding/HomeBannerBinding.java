package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a home page banner row. A single HomePageBanner variable drives the image and
 * animation views.
 */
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
     * The two plain View arguments are easy to mix up: view2 becomes overlay and view3 becomes
     * divider. Preserve this mapping when changing the signature.
     */
    protected HomeBannerBinding(java.lang.Object obj, View view, int i, com.airbnb.lottie.LottieAnimationView lottieAnimationView, android.view.View view2, android.widget.ImageView imageView, android.view.View view3, android.widget.RelativeLayout relativeLayout) {
        super(obj, view, i);
        this.dynamicLottieView = lottieAnimationView;
        this.overlay = view2;
        this.mainImageView = imageView;
        this.divider = view3;
        this.container = relativeLayout;
    }

    /**
     * Accepts null, which may occur for recycled rows. Bound expressions must tolerate a missing
     * banner.
     */
    public abstract void setBanner(@androidx.annotation.Nullable com.zensavel.mobile.datamodel.HomePageBanner homePageBanner);
}
