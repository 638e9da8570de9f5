/*
 * Holds the eight views of an about screen as final fields that a subclass fills once through the
 * protected constructor, so the screen reaches each view directly instead of looking it up by id.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAbaboutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final TextView detailTextView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final TextView subTitleTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView footerTextView;

    /**
     * The parameters come in a different order from the fields; four of them are TextViews, so
     * passing those in the wrong order still compiles and silently swaps which view each field
     * names.
     */
    protected FragmentAbaboutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView iconImageView, TextView detailTextView,
            TextView subTitleTextView, TextView titleTextView, RelativeLayout contentLayout,
            CoordinatorLayout coordinatorLayout, Toolbar toolbar,
            TextView footerTextView) {
        // The call to super has to come first; it takes the binding component, the root view and
        // the count of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.detailTextView = detailTextView;
        this.iconImageView = iconImageView;
        this.subTitleTextView = subTitleTextView;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
        this.footerTextView = footerTextView;
    }
}
