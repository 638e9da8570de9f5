package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the fare block included in the trip-details screen: its root
 * view is the only view it exposes.
 */
public final class TripFareBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private TripFareBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static TripFareBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TripFareBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
