/*
 * An abstract data-binding base for a refund options screen. A concrete subclass finds the
 * layout's views and passes the binding component, root view, local field count and 44 views up
 * through the constructor. The constructor hands the first three to ViewDataBinding and stores
 * each view in a public final field. After construction, callers reach views directly through
 * those fields and push state in through the three abstract setters. The three getters read back
 * whatever the subclass stored in the matching protected fields, and each binding instance owns
 * its own references.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.TripDetailsClickVariable;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

/**
 * Base for the refund options layout binding. Besides the final view fields it holds three bindable
 * variables the layout reads; subclasses implement the setters and refresh the bound expressions
 * when one changes.
 */
public abstract class RefundOptionsBinding extends ViewDataBinding {
    @Bindable
    protected ClickHandler passengerClickVariable;

    /**
     * Returns the field as is, so the result is null until a setter implementation has stored a
     * handler; callers must check for null.
     */
    @Nullable
    public ClickHandler getPassengerClickVariable() {
        return passengerClickVariable;
    }

    /**
     * Same pattern as passengerClickVariable: it gets a generated id and is null until subclass
     * code writes it.
     */
    @Bindable
    protected TripDetailsClickVariable tripDetailsClickVariable;

    @Nullable
    public TripDetailsClickVariable getTripDetailsClickVariable() {
        return tripDetailsClickVariable;
    }

    @Bindable
    protected TripDetailsViewModel tripViewModel;

    /**
     * May be null for the same reason, so callers reading the view model through the binding
     * should check first.
     */
    @Nullable
    public TripDetailsViewModel getTripViewModel() {
        return tripViewModel;
    }

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout seatLayout;

    @NonNull
    public final ImageView arrowIcon;

    /**
     * boardingRadio, dropRadio and addressRadio are the three RadioButton fields. Nothing in this
     * class links their checked states, so any exclusivity between them is decided outside it.
     */
    @NonNull
    public final RadioButton boardingRadio;

    @NonNull
    public final LinearLayout boardingLayout;

    @NonNull
    public final ImageView dropIcon;

    @NonNull
    public final CardView dropCard;

    @NonNull
    public final TextView dropText;

    @NonNull
    public final CardView pickupCard;

    @NonNull
    public final LinearLayout pickupLayout;

    @NonNull
    public final TextView pickupText;

    @NonNull
    public final ImageView pickupIcon;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final LinearLayout timeLayout;

    @NonNull
    public final View separator;

    @NonNull
    public final RadioButton dropRadio;

    @NonNull
    public final TextView fareText;

    @NonNull
    public final TextView seatsText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView taxText;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final CardView couponCard;

    @NonNull
    public final TextView couponText;

    @NonNull
    public final TextView couponValueText;

    @NonNull
    public final TextView couponLabel;

    @NonNull
    public final CardView footerCard;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout contactLayout;

    @NonNull
    public final LinearLayout addressLayout;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final RadioButton addressRadio;

    @NonNull
    public final LinearLayout insuranceLayout;

    @NonNull
    public final LinearLayout extrasLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView buttonText;

    /**
     * nameInput is the only EditText field, and this class holds no variable for its text, so its
     * value has to be read from the view itself.
     */
    @NonNull
    public final EditText nameInput;

    @NonNull
    public final CardView emailCard;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final LinearLayout emailLayout;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView totalAmountText;

    @NonNull
    public final TextView extrasText;

    /**
     * Parameters after the first three map one to one, in order, onto the view fields. Runs of
     * equal type, such as the LinearLayouts or TextViews, mean a swapped pair still compiles, so
     * the subclass call and this list must change together.
     */
    protected RefundOptionsBinding(Object bindingComponent, View root, int localFieldCount,
        LinearLayout headerLayout,
        View divider,
        LinearLayout seatLayout,
        ImageView arrowIcon,
        RadioButton boardingRadio,
        LinearLayout boardingLayout,
        ImageView dropIcon,
        CardView dropCard,
        TextView dropText,
        CardView pickupCard,
        LinearLayout pickupLayout,
        TextView pickupText,
        ImageView pickupIcon,
        TextView timeText,
        LinearLayout timeLayout,
        View separator,
        RadioButton dropRadio,
        TextView fareText,
        TextView seatsText,
        TextView totalText,
        TextView taxText,
        TextView discountText,
        CardView couponCard,
        TextView couponText,
        TextView couponValueText,
        TextView couponLabel,
        CardView footerCard,
        LinearLayout footerLayout,
        LinearLayout contactLayout,
        LinearLayout addressLayout,
        TextView addressText,
        RadioButton addressRadio,
        LinearLayout insuranceLayout,
        LinearLayout extrasLayout,
        LinearLayout bottomLayout,
        LinearLayout buttonLayout,
        TextView buttonText,
        EditText nameInput,
        CardView emailCard,
        TextView emailText,
        LinearLayout emailLayout,
        TextView phoneText,
        TextView totalAmountText,
        TextView extrasText) {
        // Must run first. ViewDataBinding keeps the root view and uses localFieldCount to size its
        // tracking of observable fields.
        super(bindingComponent, root, localFieldCount);
        // Every final field must be assigned exactly once on this path, so adding a view means
        // adding a parameter and an assignment here, or the class will not compile.
        this.headerLayout = headerLayout;
        this.divider = divider;
        this.seatLayout = seatLayout;
        this.arrowIcon = arrowIcon;
        this.boardingRadio = boardingRadio;
        this.boardingLayout = boardingLayout;
        this.dropIcon = dropIcon;
        this.dropCard = dropCard;
        this.dropText = dropText;
        this.pickupCard = pickupCard;
        this.pickupLayout = pickupLayout;
        this.pickupText = pickupText;
        this.pickupIcon = pickupIcon;
        this.timeText = timeText;
        this.timeLayout = timeLayout;
        this.separator = separator;
        this.dropRadio = dropRadio;
        this.fareText = fareText;
        this.seatsText = seatsText;
        this.totalText = totalText;
        this.taxText = taxText;
        this.discountText = discountText;
        this.couponCard = couponCard;
        this.couponText = couponText;
        this.couponValueText = couponValueText;
        this.couponLabel = couponLabel;
        this.footerCard = footerCard;
        this.footerLayout = footerLayout;
        this.contactLayout = contactLayout;
        this.addressLayout = addressLayout;
        this.addressText = addressText;
        this.addressRadio = addressRadio;
        this.insuranceLayout = insuranceLayout;
        this.extrasLayout = extrasLayout;
        this.bottomLayout = bottomLayout;
        this.buttonLayout = buttonLayout;
        this.buttonText = buttonText;
        this.nameInput = nameInput;
        this.emailCard = emailCard;
        this.emailText = emailText;
        this.emailLayout = emailLayout;
        this.phoneText = phoneText;
        this.totalAmountText = totalAmountText;
        this.extrasText = extrasText;
    }
    /**
     * The getter reads the protected field directly, so an implementation must store the argument
     * there for getPassengerClickVariable to return it; null is a permitted argument.
     */
    public abstract void setPassengerClickVariable(@Nullable ClickHandler passengerClickVariable);

    public abstract void setTripDetailsClickVariable(@Nullable TripDetailsClickVariable tripDetailsClickVariable);

    /**
     * Same contract as the other setters: write tripViewModel so getTripViewModel sees the value,
     * and accept null.
     */
    public abstract void setTripViewModel(@Nullable TripDetailsViewModel tripViewModel);
}
