/*
 * Gives typed access to a small error layout whose root is a LinearLayout. bind looks up
 * errorLayout, titleText and image in that order, each inside the previous null check, and throws
 * NullPointerException naming the first one missing. errorText is looked up after those three and
 * passed to the constructor as returned. There is no inflate method here, so callers bind a view
 * that is already inflated.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class CouponPaymentErrorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout errorLayout;
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ABCustomTextView titleText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView errorText;

    private CouponPaymentErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorLayout, @NonNull ABCustomTextView titleText, @NonNull ImageView image, com.zensavel.mobile.utils.ABCustomTextView errorText) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.titleText = titleText;
        this.image = image;
      this.errorText = errorText;
    }

    /**
     * The image field is found under R.id.imageT, and errorLayout and titleText also come from ids
     * that differ from their field names, so search the layout by id.
     */
    @NonNull
    public static CouponPaymentErrorBinding bind(@NonNull View view) {
        // Variable id tracks the id being resolved, so the failure message names the first missing
        // view.
        int id = R.id.couponCardDiffPaymentErrorLayout;
        LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.couponCardDiffPaymentErrorLayout);
        if (errorLayout != null) {
            id = R.id.couponCardDiffPaymentTitleTextView;
            ABCustomTextView titleText = (ABCustomTextView) ViewBindings.findChildViewById(view, R.id.couponCardDiffPaymentTitleTextView);
            if (titleText != null) {
                id = R.id.imageT;
                ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.imageT);
                if (image != null) {
                    com.zensavel.mobile.utils.ABCustomTextView errorText = ViewBindings.findChildViewById(view, R.id.errorText);
                    // The root cast requires the bound view to be a LinearLayout; otherwise it
                    // throws ClassCastException.
                    return new CouponPaymentErrorBinding((LinearLayout) view, errorLayout, titleText, image, errorText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
