package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

/**
 * View binding for the coupon payment error row. The root is a LinearLayout that wraps a separate
 * errorLayout child.
 */
public final class CouponPaymentErrorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout errorLayout;
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ABCustomTextView titleText;

    /**
     * The private constructor keeps every field non-null by routing creation through bind only.
     */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView errorText;

    private CouponPaymentErrorBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ABCustomTextView aBCustomTextView, @NonNull ImageView imageView, com.zensavel.mobile.utils.ABCustomTextView errorText) {
        this.rootView = linearLayout;
        this.errorLayout = linearLayout2;
        this.titleText = aBCustomTextView;
        this.image = imageView;
      this.errorText = errorText;
    }

    @NonNull
    public static CouponPaymentErrorBinding bind(@NonNull View view) {
        // Variable i tracks the id being resolved, so the failure message names the first missing
        // view.
        int i = R.id.couponCardDiffPaymentErrorLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.couponCardDiffPaymentErrorLayout);
        if (linearLayout != null) {
            i = R.id.couponCardDiffPaymentTitleTextView;
            ABCustomTextView aBCustomTextView = (ABCustomTextView) ViewBindings.findChildViewById(view, R.id.couponCardDiffPaymentTitleTextView);
            if (aBCustomTextView != null) {
                i = R.id.imageT;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageT);
                if (imageView != null) {
                    // The cast assumes the bound layout's root is a LinearLayout. Any other root
                    // type throws ClassCastException instead of the missing-view error.
                    com.zensavel.mobile.utils.ABCustomTextView errorText = ViewBindings.findChildViewById(view, R.id.errorText);
                    return new CouponPaymentErrorBinding((LinearLayout) view, linearLayout, aBCustomTextView, imageView, errorText);
                }
            }
        }
        // Thrown only when one of the three lookups returned null. The exception type is
        // NullPointerException, naming the resource by name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
