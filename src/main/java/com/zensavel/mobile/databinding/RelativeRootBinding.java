/*
 * Wraps a view that must be a RelativeLayout and returns it as the root, with no child lookups.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RelativeRootBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    private RelativeRootBinding(@NonNull RelativeLayout rootView) {
        this.rootLayout = rootView;
    }

    @NonNull
    public static RelativeRootBinding bind(@NonNull View rootView) {
        // A null view throws NullPointerException naming rootView, and a view of another type
        // fails the cast with ClassCastException.
        if (rootView != null) {
            return new RelativeRootBinding((RelativeLayout)rootView);
        }

        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
