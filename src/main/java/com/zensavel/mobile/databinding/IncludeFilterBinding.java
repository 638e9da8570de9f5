package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the filter block included in the search results: its root
 * view is the only view it exposes.
 */
public final class IncludeFilterBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IncludeFilterBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static IncludeFilterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludeFilterBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
