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
     * The super call must come first. The i argument is the count of observable fields passed
     * through to the base class.
     */
    protected SingleTextBinding(java.lang.Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.statusText = textView;
    }
}
