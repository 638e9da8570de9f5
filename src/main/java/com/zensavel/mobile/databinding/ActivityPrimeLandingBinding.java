/*
 * Gives typed access to the prime landing screen's views. bind looks up each required view by
 * resource id in a fixed order, with each step nested inside the previous null check, and throws
 * on the first view that is missing. The two inflate methods create the layout and then pass it to
 * bind. The error-screen region is not held as a plain view: it is bound into its own
 * PrimeErrorScreenBinding, so its inner views are reached through primeErrorScreen. bind casts the
 * view it receives to RelativeLayout, and getRoot returns that same view.
 */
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

public final class ActivityPrimeLandingBinding implements ViewBinding {
    /**
     * Several field names differ from the ids they are found under: detailsScroll comes from
     * detailsScrollView, mainLayout from mainLandingLayout, menuIcon from menuImageView,
     * primeImage from primeImageView, primeTermsLayout from primeTermsConditionsLayout,
     * primeAvailableText from primeAvailableTextView and toolbarTitle from toolbarTitleTextView.
     * Search the layout by id, not by field name.
     */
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
    /**
     * A second RelativeLayout found under its own id, separate from buttonLayout; bind requires
     * both.
     */
    @NonNull
    public final RelativeLayout primeButtonLayout;
    /**
     * A nested binding rather than a view: its region is primeErrorScreen.getRoot(), and the views
     * inside it were resolved by that binding's own bind.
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
    /**
     * Private and exposed only through getRoot; it is the very view passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ABCustomTextView toolbarTitle;

    /**
     * Private, so bind is the only way to build an instance. It checks nothing itself and relies
     * on bind having found every argument. Arguments follow field order with root first, and
     * bind's final call passes them in that order.
     */
    private ActivityPrimeLandingBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout buttonLayout, @NonNull ScrollView detailsScroll, @NonNull LinearLayout mainLayout, @NonNull ImageView menuIcon, @NonNull ABCustomTextView primeAvailableText, @NonNull Button primeButton, @NonNull RelativeLayout primeButtonLayout, @NonNull PrimeErrorScreenBinding primeErrorScreen, @NonNull LinearLayout primeFeaturesLayout, @NonNull ImageView primeImage, @NonNull LinearLayout primeImpInfoLayout, @NonNull LinearLayout primeTermsLayout, @NonNull Toolbar toolbar, @NonNull ABCustomTextView toolbarTitle) {
        this.root = root;
        this.buttonLayout = buttonLayout;
        this.detailsScroll = detailsScroll;
        this.mainLayout = mainLayout;
        this.menuIcon = menuIcon;
        this.primeAvailableText = primeAvailableText;
        this.primeButton = primeButton;
        this.primeButtonLayout = primeButtonLayout;
        this.primeErrorScreen = primeErrorScreen;
        this.primeFeaturesLayout = primeFeaturesLayout;
        this.primeImage = primeImage;
        this.primeImpInfoLayout = primeImpInfoLayout;
        this.primeTermsLayout = primeTermsLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Succeeds only when all fourteen lookups return non-null; a missing view falls out through
     * every closing brace to the throw at the end. For example, if the layout lacks primeButton,
     * id was last set to R.id.primeButton, that lookup returns null, and the exception message
     * carries that id's resource name. A view that exists but has a different type fails at its
     * cast with ClassCastException instead.
     */
    @NonNull
    public static ActivityPrimeLandingBinding bind(@NonNull View view) {
        // Variable id always holds the id currently being looked up. If a lookup fails, the
        // exception names exactly that id.
        int id = R.id.buttonLayout;
        RelativeLayout buttonLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.buttonLayout);
        if (buttonLayout != null) {
            id = R.id.detailsScrollView;
            ScrollView detailsScroll = (ScrollView) ViewBindings.findChildViewById(view, R.id.detailsScrollView);
            if (detailsScroll != null) {
                id = R.id.mainLandingLayout;
                LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mainLandingLayout);
                if (mainLayout != null) {
                    id = R.id.menuImageView;
                    ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.menuImageView);
                    if (menuIcon != null) {
                        id = R.id.primeAvailableTextView;
                        ABCustomTextView primeAvailableText = (ABCustomTextView) ViewBindings.findChildViewById(view, R.id.primeAvailableTextView);
                        if (primeAvailableText != null) {
                            id = R.id.primeButton;
                            Button primeButton = (Button) ViewBindings.findChildViewById(view, R.id.primeButton);
                            if (primeButton != null) {
                                id = R.id.primeButtonLayout;
                                RelativeLayout primeButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.primeButtonLayout);
                                if (primeButtonLayout != null) {
                                    id = R.id.prime_error_screen;
                                    View primeErrorScreenView = ViewBindings.findChildViewById(view, R.id.prime_error_screen);
                                    if (primeErrorScreenView != null) {
                                        // Only the found view is handed over.
                                        // PrimeErrorScreenBinding.bind goes through data binding
                                        // with the default component, so the nested binding is
                                        // built from that subtree rather than from the lookups
                                        // here.
                                        PrimeErrorScreenBinding primeErrorScreen = PrimeErrorScreenBinding.bind(primeErrorScreenView);
                                        // Variable id moves on right after the nested bind. A
                                        // failure in the nested bind comes from that class, not
                                        // from the message below.
                                        id = R.id.primeFeaturesLayout;
                                        LinearLayout primeFeaturesLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.primeFeaturesLayout);
                                        if (primeFeaturesLayout != null) {
                                            id = R.id.primeImageView;
                                            ImageView primeImage = (ImageView) ViewBindings.findChildViewById(view, R.id.primeImageView);
                                            if (primeImage != null) {
                                                id = R.id.primeImpInfoLayout;
                                                LinearLayout primeImpInfoLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.primeImpInfoLayout);
                                                if (primeImpInfoLayout != null) {
                                                    id = R.id.primeTermsConditionsLayout;
                                                    LinearLayout primeTermsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.primeTermsConditionsLayout);
                                                    if (primeTermsLayout != null) {
                                                        id = R.id.toolbar;
                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            id = R.id.toolbarTitleTextView;
                                                            ABCustomTextView toolbarTitle = (ABCustomTextView) ViewBindings.findChildViewById(view, R.id.toolbarTitleTextView);
                                                            if (toolbarTitle != null) {
                                                                // The root cast means bind must be given the
                                                                // layout's top view; any other view type throws
                                                                // ClassCastException here, after all lookups have
                                                                // passed.
                                                                return new ActivityPrimeLandingBinding((RelativeLayout) view, buttonLayout, detailsScroll, mainLayout, menuIcon, primeAvailableText, primeButton, primeButtonLayout, primeErrorScreen, primeFeaturesLayout, primeImage, primeImpInfoLayout, primeTermsLayout, toolbar, toolbarTitle);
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
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent and no attach, so the root's layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static ActivityPrimeLandingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates unattached, then adds the view by hand when attachToParent is true. With
     * it true, viewGroup must not be null, or addView throws.
     */
    @NonNull
    public static ActivityPrimeLandingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is still passed even with attach false, so the inflater can build layout
        // parameters for the root from it.
        View inflate = layoutInflater.inflate(R.layout.activity_prime_landing_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if bind throws, the view has already been added to
        // viewGroup.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
