/*
 * Declares the abstract binding for a custom input field layout. It holds final references to the
 * field's views, which subclasses pass once to the constructor, plus two bindable variables: a
 * ClickHandler and a TicketViewModel. Subclasses implement the two setters, and getClickHandler
 * and getViewModel read the stored values back.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TicketViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Subclasses supply the view references and the local observable field count; the views are fixed
 * for the binding's lifetime.
 */
public abstract class CustomInputFieldBinding extends ViewDataBinding {

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final EditText inputEditText;

    @NonNull
    public final View underlineView;

    @NonNull
    public final ABCustomTextView titleTextView;

    @NonNull
    public final EditText secondaryInputEditText;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final ABCustomTextView labelTextView;

    @NonNull
    public final ABCustomTextView subtitleTextView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ABCustomTextView errorTextView;

    @NonNull
    public final ABCustomTextView hintTextView;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputLayout secondaryInputLayout;

    @NonNull
    public final ABCustomTextView helperTextView;

    @NonNull
    public final ImageView clearIconImageView;

    /**
     * Stored under the field name listener but exposed as getClickHandler and setClickHandler; it
     * is null until a subclass setter assigns it.
     */
    @Bindable
    protected ClickHandler listener;

    @Nullable
    public ClickHandler getClickHandler() {
        return listener;
    }
    @Bindable
    protected TicketViewModel viewModel;

    @Nullable
    public TicketViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Passes the binding component, root and local field count up to ViewDataBinding, then stores
     * each view reference in the matching final field.
     */
    protected CustomInputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerView, ImageView iconImageView, EditText inputEditText, View underlineView,
            ABCustomTextView titleTextView, EditText secondaryInputEditText, LinearLayout containerLayout,
            ABCustomTextView labelTextView, ABCustomTextView subtitleTextView, LinearLayout actionLayout,
            LinearLayout footerLayout, ABCustomTextView errorTextView, ABCustomTextView hintTextView,
            TextInputLayout inputLayout, TextInputLayout secondaryInputLayout,
            ABCustomTextView helperTextView, ImageView clearIconImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.iconImageView = iconImageView;
        this.inputEditText = inputEditText;
        this.underlineView = underlineView;
        this.titleTextView = titleTextView;
        this.secondaryInputEditText = secondaryInputEditText;
        this.containerLayout = containerLayout;
        this.labelTextView = labelTextView;
        this.subtitleTextView = subtitleTextView;
        this.actionLayout = actionLayout;
        this.footerLayout = footerLayout;
        this.errorTextView = errorTextView;
        this.hintTextView = hintTextView;
        this.inputLayout = inputLayout;
        this.secondaryInputLayout = secondaryInputLayout;
        this.helperTextView = helperTextView;
        this.clearIconImageView = clearIconImageView;
    }

    /**
     * Subclasses must store the handler in listener and schedule a rebind so views pick it up.
     */
    public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

    public abstract void setViewModel(@Nullable TicketViewModel ticketViewModel);
}
