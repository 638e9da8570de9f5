package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

/**
 * Binding for a list card around a RecyclerView. It exposes two bindable variables: a ClickHandler
 * named state, and a TripDetailsViewModel.
 */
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
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Bindable click handler that layout expressions can call. Passing null through setState
     * removes those handlers.
     */
    @androidx.databinding.Bindable
    protected ClickHandler mState;
    @androidx.databinding.Bindable
    protected TripDetailsViewModel mViewModel;

    /**
     * The constructor takes recyclerView first, unlike the field order. The two trailing plain
     * Views go to firstView and secondView in that order, so swapping them changes which divider
     * or spacer each field refers to.
     */
    protected RecyclerListBinding(java.lang.Object obj, View view, int i, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView textView, androidx.cardview.widget.CardView cardView, android.widget.ImageView imageView, android.widget.LinearLayout linearLayout, android.widget.LinearLayout linearLayout2, android.widget.ImageView imageView2, android.widget.TextView textView2, android.widget.LinearLayout linearLayout3, android.widget.LinearLayout linearLayout4, android.widget.TextView textView3, android.view.View view2, android.view.View view3) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
        this.firstText = textView;
        this.card = cardView;
        this.icon = imageView;
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
        this.logoImage = imageView2;
        this.secondText = textView2;
        this.thirdLayout = linearLayout3;
        this.fourthLayout = linearLayout4;
        this.thirdText = textView3;
        this.firstView = view2;
        this.secondView = view3;
    }

    /**
     * Accepts null. Implementations must update mState and notify the generated property so the
     * layout re-evaluates.
     */
    public abstract void setState(@androidx.annotation.Nullable ClickHandler clickHandler);

    /**
     * Accepts null. Clearing the view model leaves dependent expressions at their default values.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable TripDetailsViewModel tripDetailsViewModel);
}
