package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

/**
 * Plain view binding for the prime landing activity, with no data-binding variables. Views are
 * looked up by id once in bind and then held as final fields. The root is private and is exposed
 * only through getRoot.
 */
public final class ActivityPrimeLandingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout buttonLayout;
    @NonNull
    public final ScrollView detailsScroll;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final ABCustomTextView primeAvailableText;
    @NonNull
    public final Button primeButton;
    @NonNull
    public final RelativeLayout primeButtonLayout;
    /**
     * The included error screen is held as its own binding, so its views are reached through this
     * field rather than directly.
     */
    @NonNull
    public final PrimeErrorScreenBinding primeErrorScreen;
    @NonNull
    public final LinearLayout primeFeaturesLayout;
    @NonNull
    public final ImageView primeImage;
    @NonNull
    public final LinearLayout primeImpInfoLayout;
    @NonNull
    public final LinearLayout primeTermsLayout;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ABCustomTextView toolbarTitle;

    /**
     * Private constructor, so instances come only from bind or inflate. That guarantees every
     * field is non-null.
     */
    private ActivityPrimeLandingBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull ScrollView scrollView, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ABCustomTextView aBCustomTextView, @NonNull Button button, @NonNull RelativeLayout relativeLayout3, @NonNull PrimeErrorScreenBinding primeErrorScreenBinding, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull Toolbar toolbar, @NonNull ABCustomTextView aBCustomTextView2) {
        this.root = relativeLayout;
        this.buttonLayout = relativeLayout2;
        this.detailsScroll = scrollView;
        this.mainLayout = linearLayout;
        this.menuIcon = imageView;
        this.primeAvailableText = aBCustomTextView;
        this.primeButton = button;
        this.primeButtonLayout = relativeLayout3;
        this.primeErrorScreen = primeErrorScreenBinding;
        this.primeFeaturesLayout = linearLayout2;
        this.primeImage = imageView2;
        this.primeImpInfoLayout = linearLayout3;
        this.primeTermsLayout = linearLayout4;
        this.toolbar = toolbar;
        this.toolbarTitle = aBCustomTextView2;
    }

    /**
     * Resolves every required child by id and throws if any is absent. The cast of view to
     * RelativeLayout assumes the root of activity_prime_landing_layout is a RelativeLayout.
     */
    @NonNull
    public static ActivityPrimeLandingBinding bind(@NonNull View view) {
        // Variable i always holds the id currently being looked up. If a lookup fails, the
        // exception names exactly that id.
        int i = R.id.buttonLayout;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.buttonLayout);
        if (relativeLayout != null) {
            i = R.id.detailsScrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.detailsScrollView);
            if (scrollView != null) {
                i = R.id.mainLandingLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mainLandingLayout);
                if (linearLayout != null) {
                    i = R.id.menuImageView;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.menuImageView);
                    if (imageView != null) {
                        i = R.id.primeAvailableTextView;
                        ABCustomTextView aBCustomTextView = (ABCustomTextView) ViewBindings.findChildViewById(view, R.id.primeAvailableTextView);
                        if (aBCustomTextView != null) {
                            i = R.id.primeButton;
                            Button button = (Button) ViewBindings.findChildViewById(view, R.id.primeButton);
                            if (button != null) {
                                i = R.id.primeButtonLayout;
                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.primeButtonLayout);
                                if (relativeLayout2 != null) {
                                    i = R.id.prime_error_screen;
                                    // The include is first found as a plain View and then bound by
                                    // PrimeErrorScreenBinding.bind. That step casts to that
                                    // binding type, so the included layout must be
                                    // prime_error_screen.
                                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.prime_error_screen);
                                    if (findChildViewById != null) {
                                        PrimeErrorScreenBinding bind = PrimeErrorScreenBinding.bind(findChildViewById);
                                        // Variable i moves on right after the nested bind. A
                                        // failure in the nested bind comes from that class, not
                                        // from the message below.
                                        i = R.id.primeFeaturesLayout;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.primeFeaturesLayout);
                                        if (linearLayout2 != null) {
                                            i = R.id.primeImageView;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.primeImageView);
                                            if (imageView2 != null) {
                                                i = R.id.primeImpInfoLayout;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.primeImpInfoLayout);
                                                if (linearLayout3 != null) {
                                                    i = R.id.primeTermsConditionsLayout;
                                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.primeTermsConditionsLayout);
                                                    if (linearLayout4 != null) {
                                                        i = R.id.toolbar;
                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            i = R.id.toolbarTitleTextView;
                                                            ABCustomTextView aBCustomTextView2 = (ABCustomTextView) ViewBindings.findChildViewById(view, R.id.toolbarTitleTextView);
                                                            if (aBCustomTextView2 != null) {
                                                                return new ActivityPrimeLandingBinding((RelativeLayout) view, relativeLayout, scrollView, linearLayout, imageView, aBCustomTextView, button, relativeLayout2, bind, linearLayout2, imageView2, linearLayout3, linearLayout4, toolbar, aBCustomTextView2);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message. This is thrown as a NullPointerException, not as an
        // IllegalStateException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without a parent, so layout params from the XML root are not applied until the view
     * is attached.
     */
    @NonNull
    public static ActivityPrimeLandingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates unattached, then adds the view by hand when z is true. With z true,
     * viewGroup must not be null, or addView throws.
     */
    @NonNull
    public static ActivityPrimeLandingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false here keeps the parent's layout params for measuring while deferring
        // attachment. It also ensures the returned root is the inflated view, not the parent.
        View inflate = layoutInflater.inflate(R.layout.activity_prime_landing_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Binding happens after any attachment, so a missing child id throws only after the view
        // is already in viewGroup.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
