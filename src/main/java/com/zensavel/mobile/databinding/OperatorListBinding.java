/*
 * Wraps a layout whose root is a LinearLayout and exposes its single RecyclerView; bind looks the
 * list up by id and throws with the id's resource name if it is absent.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

public final class OperatorListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView operatorRecyclerView;

    private OperatorListBinding(@NonNull LinearLayout rootView,
                                @NonNull RecyclerView operatorRecyclerView) {
        this.rootView = rootView;
        this.operatorRecyclerView = operatorRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OperatorListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The resource id starts with a capital O while the field does not; only this id
            // drives the lookup.
            id = R.id.OperatorRecyclerView;
            RecyclerView operatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (operatorRecyclerView == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new OperatorListBinding((LinearLayout) rootView, operatorRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
