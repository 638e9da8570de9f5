package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the booking-details block included in the rental trip screens: its root
 * view is the only view it exposes.
 */
public final class PassengerDetailsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private PassengerDetailsBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static PassengerDetailsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PassengerDetailsBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
