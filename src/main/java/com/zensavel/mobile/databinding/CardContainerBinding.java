/*
 * Holds a CardView and a LinearLayout from an inflated layout as public final fields, set once by
 * the constructor, for subclasses of ViewDataBinding.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardContainerBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout containerLayout;

    /**
     * _localFieldCount is passed straight to ViewDataBinding as the number of observed fields.
     */
    protected CardContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, LinearLayout containerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.containerLayout = containerLayout;
    }
}
