/*
 * View binding for a confirmation screen laid out under a RelativeLayout root. inflate builds the
 * layout and hands its root to bind. bind looks up ten views in a fixed order, wrapping the
 * included error screen in its own binding, and builds the binding only when every view is found.
 * Otherwise it throws, naming the first missing id.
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

public final class PrimeConfirmationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ScrollView detailsScrollView;

    @NonNull
    public final LinearLayout detailsSuccessView;

    @NonNull
    public final ImageView menuImageView;

    @NonNull
    public final ABCustomTextView primeConfirmTitleTextView;

    /**
     * Binding for the included error-screen layout, created in bind from its include view.
     */
    @NonNull
    public final PrimeErrorScreenBinding primeErrorScreen;

    @NonNull
    public final LinearLayout primeFeaturesLayout;

    @NonNull
    public final Button primeHomeButton;

    @NonNull
    public final ImageView primeImageView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ABCustomTextView toolbarTitleTextView;

    /**
     * Called only from bind once every view has been found, so all arguments are non-null.
     */
    private PrimeConfirmationBinding(@NonNull RelativeLayout rootView,
            @NonNull ScrollView detailsScrollView, @NonNull LinearLayout detailsSuccessView,
            @NonNull ImageView menuImageView, @NonNull ABCustomTextView primeConfirmTitleTextView,
            @NonNull PrimeErrorScreenBinding primeErrorScreen,
            @NonNull LinearLayout primeFeaturesLayout, @NonNull Button primeHomeButton,
            @NonNull ImageView primeImageView, @NonNull Toolbar toolbar,
            @NonNull ABCustomTextView toolbarTitleTextView) {
        this.rootView = rootView;
        this.detailsScrollView = detailsScrollView;
        this.detailsSuccessView = detailsSuccessView;
        this.menuImageView = menuImageView;
        this.primeConfirmTitleTextView = primeConfirmTitleTextView;
        this.primeErrorScreen = primeErrorScreen;
        this.primeFeaturesLayout = primeFeaturesLayout;
        this.primeHomeButton = primeHomeButton;
        this.primeImageView = primeImageView;
        this.toolbar = toolbar;
        this.toolbarTitleTextView = toolbarTitleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrimeConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrimeConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; attaching is done below, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_prime_confirmation_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrimeConfirmationBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, after a break, it identifies the view that was
        // not found.
        int id;
        // A null lookup jumps past the return to the throw; reaching the end of the block means
        // all views exist.
        missingId: {
            id = R.id.detailsScrollView;
            ScrollView detailsScrollView = ViewBindings.findChildViewById(rootView, id);
            if (detailsScrollView == null) {
                break missingId;
            }

            id = R.id.detailsSuccessView;
            LinearLayout detailsSuccessView = ViewBindings.findChildViewById(rootView, id);
            if (detailsSuccessView == null) {
                break missingId;
            }

            id = R.id.menuImageView;
            ImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
            if (menuImageView == null) {
                break missingId;
            }

            id = R.id.primeConfirmTitleTextView;
            ABCustomTextView primeConfirmTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (primeConfirmTitleTextView == null) {
                break missingId;
            }

            id = R.id.prime_error_screen;
            // The include is found as a plain View and then wrapped by the included layout's own
            // bind.
            View primeErrorScreen = ViewBindings.findChildViewById(rootView, id);
            if (primeErrorScreen == null) {
                break missingId;
            }
            PrimeErrorScreenBinding primeErrorScreenBinding = PrimeErrorScreenBinding.bind(primeErrorScreen);

            id = R.id.primeFeaturesLayout;
            LinearLayout primeFeaturesLayout = ViewBindings.findChildViewById(rootView, id);
            if (primeFeaturesLayout == null) {
                break missingId;
            }

            id = R.id.primeHomeButton;
            Button primeHomeButton = ViewBindings.findChildViewById(rootView, id);
            if (primeHomeButton == null) {
                break missingId;
            }

            id = R.id.primeImageView;
            ImageView primeImageView = ViewBindings.findChildViewById(rootView, id);
            if (primeImageView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitleTextView;
            ABCustomTextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleTextView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a tree with a different root type throws
            // ClassCastException.
            return new PrimeConfirmationBinding((RelativeLayout) rootView, detailsScrollView,
                    detailsSuccessView, menuImageView, primeConfirmTitleTextView, primeErrorScreenBinding,
                    primeFeaturesLayout, primeHomeButton, primeImageView, toolbar,
                    toolbarTitleTextView);
        }
        // The numeric id becomes its package:type/entry resource name so the exception message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
