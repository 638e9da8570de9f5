/*
 * Declares the abstract data-binding holder for one passenger's ticket details row. It has text
 * views for name, age, fare, refund, amount and total, layout sections for content, seat, cancel
 * and status, and a seat image. It carries two independent bindable models, an
 * ABCancelPassengerDetails and a TripPassengers, each with a getter and an abstract setter that a
 * subclass implements. Callers create it through inflate, which inflates
 * R.layout.ticket_passenger_details, and then hold the result to assign the models.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.app.abhibus.R;

public abstract class TicketPassengerDetailsBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final TextView ageTextView;

    @NonNull
    public final LinearLayout contentLinearLayout;

    @NonNull
    public final ImageView seatImageView;

    @NonNull
    public final LinearLayout seatLinearLayout;

    @NonNull
    public final LinearLayout cancelLinearLayout;

    @NonNull
    public final TextView refundTextView;

    @NonNull
    public final TextView fareTextView;

    @NonNull
    public final LinearLayout statusLinearLayout;

    @NonNull
    public final TextView amountTextView;

    @NonNull
    public final TextView totalTextView;

    /**
     * Bound separately from tripPassengers, so either may be null while the other is set, and each
     * getter returns null until a value is assigned.
     */
    @Bindable
    protected ABCancelPassengerDetails cancelPassengerDetails;

    @Nullable
    public ABCancelPassengerDetails getCancelPassengerDetails() {
        return cancelPassengerDetails;
    }

    @Bindable
    protected TripPassengers tripPassengers;

    @Nullable
    public TripPassengers getTripPassengers() {
        return tripPassengers;
    }

    /**
     * Views arrive by position and are stored in like-named fields; several TextView parameters
     * share one type, so only their order ties each to its view.
     */
    protected TicketPassengerDetailsBinding(
    Object bindingComponent,
    View root,
    int localFieldCount,
    TextView nameTextView,
    TextView ageTextView,
    LinearLayout contentLinearLayout,
    ImageView seatImageView,
    LinearLayout seatLinearLayout,
    LinearLayout cancelLinearLayout,
    TextView refundTextView,
    TextView fareTextView,
    LinearLayout statusLinearLayout,
    TextView amountTextView,
    TextView totalTextView) {
        super(bindingComponent, root, localFieldCount);
        this.nameTextView = nameTextView;
        this.ageTextView = ageTextView;
        this.contentLinearLayout = contentLinearLayout;
        this.seatImageView = seatImageView;
        this.seatLinearLayout = seatLinearLayout;
        this.cancelLinearLayout = cancelLinearLayout;
        this.refundTextView = refundTextView;
        this.fareTextView = fareTextView;
        this.statusLinearLayout = statusLinearLayout;
        this.amountTextView = amountTextView;
        this.totalTextView = totalTextView;
    }

    @NonNull
    public static TicketPassengerDetailsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplies DataBindingUtil's default component, so callers need not pass one to the
        // deprecated overload.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TicketPassengerDetailsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component) {
        // With attachToParent true the inflated root is added to parent; with false, parent is
        // used only for layout parameters and the caller adds the view.
        return ViewDataBinding.<TicketPassengerDetailsBinding>inflateInternal(
                inflater, R.layout.ticket_passenger_details, parent, attachToParent, component);
    }

    public abstract void setCancelPassengerDetails(@Nullable ABCancelPassengerDetails cancelPassengerDetails);

    public abstract void setTripPassengers(@Nullable TripPassengers tripPassengers);
}
