/*
 * Abstract data-binding base for one layout. It holds final references to nine views of the
 * inflated layout and two bindable variables, a TicketViewModel and a ClickHandler. A concrete
 * subclass hands every view to the constructor once and implements the two setters. The getters
 * here only return the current fields, which are null until a subclass setter stores a value.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TicketViewModel;

public abstract class BaseLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final LinearLayout secondaryLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ABCustomTextView titleTextView;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ABCustomTextView primaryTextView;
    @NonNull
    public final ABCustomTextView secondaryTextView;
    /**
     * Protected so that a subclass setter can store into it directly, while other code reads it
     * through the getter below.
     */
    @Bindable
    protected TicketViewModel viewModel;

    @Nullable
    public TicketViewModel getViewModel() {
        return viewModel;
    }
    /**
     * Follows the same pattern as viewModel: outside code reads it through the getter, and only a
     * subclass writes it.
     */
    @Bindable
    protected ClickHandler clickHandler;

    @Nullable
    public ClickHandler getClickHandler() {
        return clickHandler;
    }

    /**
     * Passes the binding component, root view and count of observed local fields to
     * ViewDataBinding, then keeps each view reference exactly as received.
     */
    protected BaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout containerLayout, LinearLayout secondaryLayout, CardView cardView,
        ImageView iconImage, ABCustomTextView titleTextView, LinearLayout detailsLayout,
        View dividerView, ABCustomTextView primaryTextView, ABCustomTextView secondaryTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.secondaryLayout = secondaryLayout;
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.titleTextView = titleTextView;
        this.detailsLayout = detailsLayout;
        this.dividerView = dividerView;
        this.primaryTextView = primaryTextView;
        this.secondaryTextView = secondaryTextView;
    }

    public abstract void setViewModel(@Nullable TicketViewModel TicketViewModel);

    public abstract void setClickHandler(@Nullable ClickHandler ClickHandler);
}
