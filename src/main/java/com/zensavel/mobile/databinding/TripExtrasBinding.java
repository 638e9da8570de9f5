package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the extras block included in the trip-details screen: its root
 * view is the only view it exposes.
 */
public final class TripExtrasBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private TripExtrasBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static TripExtrasBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TripExtrasBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
