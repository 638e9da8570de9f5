/*
 * Binds an already inflated title-with-icon layout by looking up its child views by id, using
 * plain view binding rather than data binding, so there are no bindable values or observers. The
 * static bind method is the only way in: it finds each required view, throws an exception naming
 * the first missing id, and otherwise passes the views to the private constructor. The layout's
 * root must be a LinearLayout, because it is cast to one and stored both as the root and as
 * iconLinearLayout.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABSquareLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

public final class TitleIconOptionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final LinearLayout titleLinearLayout;

    @NonNull
    public final ImageView offerTickerImageView;

    @NonNull
    public final ImageView optionImageView;

    @NonNull
    public final ABCustomTextView optionTextView;

    @NonNull
    public final LinearLayout iconLinearLayout;

    @NonNull
    public final ABSquareLayout squareLayout;

    /**
     * Private, so every instance comes from bind with all views already checked non-null.
     */
    private TitleIconOptionBinding(
    @NonNull LinearLayout rootView,
    @NonNull LottieAnimationView animationView,
    @NonNull LinearLayout titleLinearLayout,
    @NonNull ImageView offerTickerImageView,
    @NonNull ImageView optionImageView,
    @NonNull ABCustomTextView optionTextView,
    @NonNull LinearLayout iconLinearLayout,
    @NonNull ABSquareLayout squareLayout) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.titleLinearLayout = titleLinearLayout;
        this.offerTickerImageView = offerTickerImageView;
        this.optionImageView = optionImageView;
        this.optionTextView = optionTextView;
        this.iconLinearLayout = iconLinearLayout;
        this.squareLayout = squareLayout;
    }

    @NonNull
    public static TitleIconOptionBinding bind(@NonNull View view) {
        // id always holds the id of the lookup about to run, so after a failed check it names the
        // view that was missing.
        int id = R.id.lottieTitleIconAnimationView;
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view,
                R.id.lottieTitleIconAnimationView);
        // Each lookup runs only when the previous one succeeded; for example, if
        // offerTickerImageView is absent, id is R.id.offerTickerImageView and the later lookups
        // are skipped.
        if (animationView != null) {
            id = R.id.normalTitleIconImageView;
            LinearLayout titleLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                    R.id.normalTitleIconImageView);
            if (titleLinearLayout != null) {
                id = R.id.offerTickerImageView;
                ImageView offerTickerImageView = (ImageView) ViewBindings.findChildViewById(view,
                        R.id.offerTickerImageView);
                if (offerTickerImageView != null) {
                    id = R.id.optionImageView;
                    ImageView optionImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.optionImageView);
                    if (optionImageView != null) {
                        id = R.id.optionTextView;
                        ABCustomTextView optionTextView = (ABCustomTextView) ViewBindings.findChildViewById(view,
                                R.id.optionTextView);
                        if (optionTextView != null) {
                            // The root view also serves as the icon container.
                            LinearLayout iconLinearLayout = (LinearLayout) view;
                            // This lookup comes after the cast of view, so a root that is not a
                            // LinearLayout throws ClassCastException before squareLayout is
                            // searched.
                            id = R.id.squareLayout;
                            ABSquareLayout squareLayout = (ABSquareLayout) ViewBindings.findChildViewById(view,
                                    R.id.squareLayout);
                            if (squareLayout != null) {
                                // The root is passed twice, so getRoot and iconLinearLayout return
                                // the same LinearLayout.
                                return new TitleIconOptionBinding(iconLinearLayout, animationView, titleLinearLayout,
                                        offerTickerImageView, optionImageView, optionTextView, iconLinearLayout,
                                        squareLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved id into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
