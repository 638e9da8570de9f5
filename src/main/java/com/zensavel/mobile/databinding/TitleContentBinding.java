/*
 * Abstract data binding that holds two views, a title TextView and a content LinearLayout,
 * supplied by a subclass.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleContentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleTextView;

    /**
     * Takes the title before the content, the reverse of the field order.
     */
    protected TitleContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleTextView, LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.titleTextView = titleTextView;
    }
}
