/*
 * Abstract data binding that groups the views of a screen with a toolbar, scrollable content, a
 * list, an error area and a footer, plus a nested header binding and two bindable variables. A
 * subclass provides all views through the protected constructor and implements setScreenViewModel.
 * The getters return the current variable values, which may be null.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ABPassengersActivityViewModel;

public abstract class ScreenBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * A binding object rather than a view, so the header's own views are reached through its
     * fields.
     */
    @NonNull
    public final SearchButtonBinding headerBinding;

    @NonNull
    public final RelativeLayout errorLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RecyclerView orderRecyclerView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ABCustomTextView messageTextView;

    @Bindable
    protected ABPassengersActivityViewModel mScreenViewModel;

    @Nullable
    public ABPassengersActivityViewModel getScreenViewModel() {
        return mScreenViewModel;
    }

    /**
     * Protected, so only subclasses and same-package classes can assign it; it stays null until
     * one does.
     */
    @Bindable
    protected ClickHandler mScreenState;

    @Nullable
    public ClickHandler getScreenState() {
        return mScreenState;
    }

    /**
     * The parameter order differs from the field order, with messageTextView second and
     * headerBinding third, so callers must follow this list.
     */
    protected ScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout buttonLayout, ABCustomTextView messageTextView,
            SearchButtonBinding headerBinding, LinearLayout contentLayout,
            LinearLayout footerLayout, RelativeLayout errorLayout, RecyclerView orderRecyclerView,
            ScrollView scrollView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout = buttonLayout;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.errorLayout = errorLayout;
        this.footerLayout = footerLayout;
        this.orderRecyclerView = orderRecyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.messageTextView = messageTextView;
    }

    public abstract void setScreenViewModel(
            @Nullable ABPassengersActivityViewModel screenViewModel);
}
