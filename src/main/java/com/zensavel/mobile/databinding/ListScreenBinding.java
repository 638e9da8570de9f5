/*
 * Declares the typed view fields and two bindable variables for a layout built around a
 * RecyclerView, leaving the concrete binding work to a subclass of ViewDataBinding. The subclass
 * supplies the views through the protected constructor and implements setListViewModel. The
 * getters simply return whatever the variable fields currently hold.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.SavedCardListViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final RecyclerView itemRecyclerView;

    @NonNull
    public final ImageView secondIconImageView;

    @NonNull
    public final ImageView statusImageView;

    @NonNull
    public final TextView subTitleTextView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleTextView;

    @Bindable
    protected SavedCardListViewModel mListViewModel;

    @Nullable
    public SavedCardListViewModel getListViewModel() {
        return mListViewModel;
    }

    /**
     * Protected, so only subclasses and classes in this package can assign it; getScreenState
     * returns null until one does.
     */
    @Bindable
    protected ClickHandler mScreenState;

    @Nullable
    public ClickHandler getScreenState() {
        return mScreenState;
    }

    /**
     * The view arguments arrive in a different order from the field declarations (subTitleTextView
     * first, toolbar last), so a caller must match this parameter order, not the field order;
     * _localFieldCount goes straight to ViewDataBinding.
     */
    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView subTitleTextView, Button actionButton, RecyclerView itemRecyclerView,
            RelativeLayout contentLayout, ImageView iconImageView, ImageView secondIconImageView,
            LinearLayout footerLayout, ImageView statusImageView, LinearLayout headerLayout,
            TextView titleTextView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.iconImageView = iconImageView;
        this.itemRecyclerView = itemRecyclerView;
        this.secondIconImageView = secondIconImageView;
        this.statusImageView = statusImageView;
        this.subTitleTextView = subTitleTextView;
        this.toolbar = toolbar;
        this.titleTextView = titleTextView;
    }

    public abstract void setListViewModel(@Nullable SavedCardListViewModel listViewModel);
}
