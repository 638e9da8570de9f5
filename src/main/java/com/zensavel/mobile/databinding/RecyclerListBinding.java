/*
 * Declares the views of a card layout containing a RecyclerView, together with two bindable
 * variables: a ClickHandler held in mState and a TripDetailsViewModel held in mViewModel. A
 * concrete subclass supplies setState and setViewModel and calls the protected constructor with
 * the views, which it only stores.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView card;
    @androidx.annotation.NonNull
    public final android.widget.TextView firstText;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout firstLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout secondLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView secondText;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout thirdLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout fourthLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView thirdText;
    @androidx.annotation.NonNull
    public final android.view.View firstView;
    @androidx.annotation.NonNull
    public final android.view.View secondView;
    @androidx.annotation.NonNull
    public final android.widget.ImageView icon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView logoImage;
    /**
     * The list itself; nothing in this class sets an adapter or layout manager on it.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Named mState but holds a ClickHandler; it is written through setState.
     */
    @androidx.databinding.Bindable
    protected ClickHandler mState;
    /**
     * Protected so the subclass's setViewModel can store the view model.
     */
    @androidx.databinding.Bindable
    protected TripDetailsViewModel mViewModel;

    /**
     * Parameters start with recyclerView and then mix types, unlike the field order. Each is
     * stored in the field of the same name, so match by name when changing the signature.
     */
    protected RecyclerListBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView firstText, androidx.cardview.widget.CardView card, android.widget.ImageView icon, android.widget.LinearLayout firstLayout, android.widget.LinearLayout secondLayout, android.widget.ImageView logoImage, android.widget.TextView secondText, android.widget.LinearLayout thirdLayout, android.widget.LinearLayout fourthLayout, android.widget.TextView thirdText, android.view.View firstView, android.view.View secondView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.card = card;
        this.icon = icon;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.logoImage = logoImage;
        this.secondText = secondText;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.thirdText = thirdText;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /**
     * Marked nullable, so a caller may pass null to clear the handler.
     */
    public abstract void setState(@androidx.annotation.Nullable ClickHandler clickHandler);

    /**
     * Also nullable, like setState.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable TripDetailsViewModel tripDetailsViewModel);
}
