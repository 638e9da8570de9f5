package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the terms block included in the trip-details screen: its root
 * view is the only view it exposes.
 */
public final class TripTermsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private TripTermsBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static TripTermsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TripTermsBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
