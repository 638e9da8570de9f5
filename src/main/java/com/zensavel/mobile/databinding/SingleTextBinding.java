package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout holding a single TextView. It has no bindable variables, so only the view
 * reference is exposed.
 */
public abstract class SingleTextBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final TextView statusText;

    /**
     * The super call must come first. The _localFieldCount argument is the count of observable fields passed
     * through to the base class.
     */
    protected SingleTextBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusText = statusText;
    }
}
