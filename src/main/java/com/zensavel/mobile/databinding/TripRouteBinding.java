package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the route block included in the trip-details screen: its root
 * view is the only view it exposes.
 */
public final class TripRouteBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private TripRouteBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static TripRouteBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TripRouteBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
