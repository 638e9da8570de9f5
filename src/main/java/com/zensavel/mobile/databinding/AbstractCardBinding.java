/*
 * Abstract base binding for common_help_center_layout that keeps its card and content row and
 * exposes static inflate and bind entry points. A subclass supplies setClickHandler.
 * getClickHandler returns the eventHandler field.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;
import com.zensavel.mobile.utils.ClickHandler;

/**
 * Base binding of common_help_center_layout: a card whose content row is clickable. The
 * "clickHandler" variable (id 12) receives the click.
 */
public abstract class AbstractCardBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Bindable so the layout's expressions can observe it; it stays null until something assigns
     * it.
     */
    @Bindable
    protected ClickHandler eventHandler;

    protected AbstractCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.contentLayout = contentLayout;
    }

    public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

    @Nullable
    public ClickHandler getClickHandler() {
        return eventHandler;
    }

    @NonNull
    public static AbstractCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through data binding with the default component. The result is the binding
        // class registered for this layout, returned as this base type.
        return ViewDataBinding.<AbstractCardBinding>inflateInternal(inflater,
                R.layout.common_help_center_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AbstractCardBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from common_help_center_layout.
        return (AbstractCardBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.common_help_center_layout);
    }
}
