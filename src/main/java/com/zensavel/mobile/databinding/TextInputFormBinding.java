/*
 * Declares the abstract data-binding holder for a form with two text inputs, each wrapped in a
 * TextInputLayout, plus an error text, an icon, a card and a container. It also holds two bindable
 * values, a TripDetailsViewModel and a ClickHandler. Views are set once by the protected
 * constructor. The bindable values change only through the abstract setters a subclass implements,
 * and the getters read them back.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputFormBinding extends ViewDataBinding {

    @NonNull
    public final EditText firstEditText;

    @NonNull
    public final EditText secondEditText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ABCustomTextView errorTextView;

    @NonNull
    public final LinearLayout containerLinearLayout;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final ImageView iconImageView;

    @Bindable
    protected TripDetailsViewModel viewModel;

    @Nullable
    public TripDetailsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Named state but exposed as the click handler: getClickHandler returns it and setClickHandler
     * takes it, so callers use the click-handler names.
     */
    @Bindable
    protected ClickHandler state;

    @Nullable
    public ClickHandler getClickHandler() {
        return state;
    }

    /**
     * Stores each argument in the like-named field without null checks, after the base constructor
     * receives the component, root and localFieldCount.
     */
    protected TextInputFormBinding(
    Object bindingComponent,
    View root,
    int localFieldCount,
    EditText firstEditText,
    EditText secondEditText,
    CardView cardView,
    LinearLayout containerLinearLayout,
    TextInputLayout firstInputLayout,
    TextInputLayout secondInputLayout,
    ABCustomTextView errorTextView,
    ImageView iconImageView) {
        super(bindingComponent, root, localFieldCount);
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.cardView = cardView;
        this.containerLinearLayout = containerLinearLayout;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.errorTextView = errorTextView;
        this.iconImageView = iconImageView;
    }

    public abstract void setClickHandler(@Nullable ClickHandler state);

    public abstract void setViewModel(@Nullable TripDetailsViewModel viewModel);
}
