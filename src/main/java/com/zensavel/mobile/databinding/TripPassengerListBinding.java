/*
 * Declares the views of a layout plus four bindable slots (a click variable, a click handler, a
 * view model and an adapter) for a concrete subclass to fill in. The protected constructor
 * receives the views already found in the inflated layout and stores them in public final fields.
 * Each slot has a getter that returns the stored value, which is null until set. The setters for
 * the first three slots are abstract, so storing a value and refreshing the views happen in the
 * subclass.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.adapter.PassengerAdapter;
import com.zensavel.mobile.datamodel.TripDetailsClickVariable;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class TripPassengerListBinding extends ViewDataBinding {


    @Bindable
    protected TripDetailsClickVariable clickVariable;

    @Nullable
    public TripDetailsClickVariable getClickVariable() {
        return clickVariable;
    }

    @Bindable
    protected ClickHandler clickHandler;

    @Nullable
    public ClickHandler getClickHandler() {
        return clickHandler;
    }

    @Bindable
    protected TripDetailsViewModel viewModel;

    @Nullable
    public TripDetailsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * It has a getter, but no setter is declared in this class, so a value can only reach it
     * through a subclass.
     */
    @Bindable
    protected PassengerAdapter passengerAdapter;

    @Nullable
    public PassengerAdapter getPassengerAdapter() {
        return passengerAdapter;
    }

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final LinearLayout linearLayoutTitle1;

    @NonNull
    public final TextView title1;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout linearLayoutAbhicash;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout linearLayoutCost;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout linearLayoutSeats;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    /**
     * Each view argument goes to the field of the same name, and _localFieldCount is passed to
     * ViewDataBinding as the number of observed fields.
     */
    protected TripPassengerListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout,
                                  ImageView imageView2, LinearLayout linearLayoutTitle1, TextView title1, ImageView imageView,
                                  LinearLayout linearLayout1, LinearLayout linearLayoutAbhicash, RecyclerView recyclerView,
                                  LinearLayout linearLayoutCost, CardView cardView, LinearLayout linearLayoutSeats, TextView textView11, TextView textView12) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.imageView2 = imageView2;
        this.linearLayoutTitle1 = linearLayoutTitle1;
        this.title1 = title1;
        this.imageView = imageView;
        this.linearLayout1 = linearLayout1;
        this.linearLayoutAbhicash = linearLayoutAbhicash;
        this.recyclerView = recyclerView;
        this.linearLayoutCost = linearLayoutCost;
        this.cardView = cardView;
        this.linearLayoutSeats = linearLayoutSeats;
        this.textView11 = textView11;
        this.textView12 = textView12;
    }

    /**
     * All three setters are abstract and each accepts null; storing the value and rebinding are
     * left to the implementing subclass.
     */
    public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

    public abstract void setClickVariable(@Nullable TripDetailsClickVariable clickVariable);

    public abstract void setViewModel(@Nullable TripDetailsViewModel viewModel);


}
