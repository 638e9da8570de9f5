package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the support block included in the trip-details screen: its root
 * view is the only view it exposes.
 */
public final class TripSupportBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private TripSupportBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static TripSupportBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TripSupportBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
