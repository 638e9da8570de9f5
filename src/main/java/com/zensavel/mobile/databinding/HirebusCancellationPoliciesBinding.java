package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the cancellation-policies block included in the rental screens: its root
 * view is the only view it exposes.
 */
public final class HirebusCancellationPoliciesBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private HirebusCancellationPoliciesBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static HirebusCancellationPoliciesBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new HirebusCancellationPoliciesBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
