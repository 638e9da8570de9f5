package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the footer block included in the trip-details screen: its root
 * view is the only view it exposes.
 */
public final class TripFooterBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private TripFooterBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static TripFooterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TripFooterBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
