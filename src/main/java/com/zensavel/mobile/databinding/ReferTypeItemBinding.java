/*
 * Finds the three child views of an item by id inside a LinearLayout root and holds them for
 * direct access. bind checks the views in a fixed order and fails on the first one that is
 * missing. The constructor is private, so bind is the only way to build an instance.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class ReferTypeItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ABCustomTextView countTextView;

    @NonNull
    public final View lineView;

    @NonNull
    public final ABCustomTextView referTypeTextView;

    private ReferTypeItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ABCustomTextView countTextView,
            @NonNull View lineView,
            @NonNull ABCustomTextView referTypeTextView
    ) {
        this.rootView = rootView;
        this.countTextView = countTextView;
        this.lineView = lineView;
        this.referTypeTextView = referTypeTextView;
    }

    @NonNull
    public static ReferTypeItemBinding bind(@NonNull View rootView) {
        // viewId is reused for each lookup, so the error message names exactly the id that was not
        // found; the lookup uses R.id.countTextview as spelled here.
        int viewId = R.id.countTextview;

        ABCustomTextView countTextView = ViewBindings.findChildViewById(rootView, viewId);
        if (countTextView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.lineView;
        View lineView = ViewBindings.findChildViewById(rootView, viewId);
        if (lineView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.referTypeTextView;
        ABCustomTextView referTypeTextView = ViewBindings.findChildViewById(rootView, viewId);
        if (referTypeTextView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(viewId));
        }

        // The cast throws ClassCastException if the given root is not a LinearLayout; this check
        // runs only after all three children were found.
        return new ReferTypeItemBinding((LinearLayout) rootView,
                countTextView,
                lineView,
                referTypeTextView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
