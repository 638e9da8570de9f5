/*
 * Turns a click into a call to the static ABFinalPaymentFragment.forwardPassengerUpdate, passing
 * the fragment, list position, item list, image view and Lottie animation view fixed at
 * construction, followed by the clicked view.
 */
package com.zensavel.mobile.fragments;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public final class PaymentClickListener implements View.OnClickListener {
    public final ABFinalPaymentFragment fragment;
    public final int position;
    /**
     * Raw List, so element types are not checked here.
     */
    public final List items;
    public final ImageView imageView;
    public final LottieAnimationView animationView;

    public PaymentClickListener(ABFinalPaymentFragment fragment, int position, List items, ImageView imageView, LottieAnimationView animationView) {
        this.fragment = fragment;
        this.position = position;
        this.items = items;
        this.imageView = imageView;
        this.animationView = animationView;
    }

    @Override
    public final void onClick(View view) {
        ABFinalPaymentFragment.forwardPassengerUpdate(this.fragment, this.position, this.items, this.imageView, this.animationView, view);
    }
}
