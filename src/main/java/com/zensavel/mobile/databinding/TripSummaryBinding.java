/*
 * An abstract data-binding base for a trip summary layout. A subclass passes the binding
 * component, root, local field count and 47 views to the constructor, which forwards the first
 * three to ViewDataBinding and stores the views in public final fields. Two protected @Bindable
 * variables, a click handler and a trip view model, are read through getters. They are written
 * only by the subclass's implementations of the two abstract setters. The variable names match
 * ones in RefundOptionsBinding, but each class declares its own fields, so a value set on one
 * binding is not seen by the other.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

/**
 * Declares no tripDetailsClickVariable, so only two variables are exposed through getters and
 * setters.
 */
public abstract class TripSummaryBinding extends ViewDataBinding {
    @Bindable
    protected ClickHandler passengerClickVariable;

    /**
     * Returns whatever the setter stored, possibly null, so callers must check before invoking the
     * handler.
     */
    @Nullable
    public ClickHandler getPassengerClickVariable() {
        return passengerClickVariable;
    }

    /**
     * Same pattern: it gets a generated id and is null until a setter implementation writes it.
     */
    @Bindable
    protected TripDetailsViewModel tripViewModel;

    @Nullable
    public TripDetailsViewModel getTripViewModel() {
        return tripViewModel;
    }

    @NonNull
    public final ABCustomTextView titleText;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final View bodyDivider;

    @NonNull
    public final ABCustomTextView subtitleText;

    /**
     * Rows one to three declare the layout before its text, and rows four to six the text before
     * its layout. The constructor parameters keep this same order, so it must be followed when
     * passing views.
     */
    @NonNull
    public final LinearLayout rowOneLayout;

    @NonNull
    public final TextView rowOneText;

    @NonNull
    public final LinearLayout rowTwoLayout;

    @NonNull
    public final TextView rowTwoText;

    @NonNull
    public final LinearLayout rowThreeLayout;

    @NonNull
    public final TextView rowThreeText;

    @NonNull
    public final TextView rowFourText;

    @NonNull
    public final LinearLayout rowFourLayout;

    @NonNull
    public final TextView rowFiveText;

    @NonNull
    public final LinearLayout rowFiveLayout;

    @NonNull
    public final TextView rowSixText;

    @NonNull
    public final LinearLayout rowSixLayout;

    /**
     * amountText, discountText and taxText are three adjacent ABCustomTextViews, so the
     * constructor cannot catch them being passed in the wrong order.
     */
    @NonNull
    public final ABCustomTextView amountText;

    @NonNull
    public final ABCustomTextView discountText;

    @NonNull
    public final ABCustomTextView taxText;

    @NonNull
    public final LinearLayout totalLayout;

    @NonNull
    public final ABCustomTextView totalText;

    @NonNull
    public final LinearLayout payLayout;

    @NonNull
    public final ABCustomTextView payText;

    @NonNull
    public final ABCustomTextView payAmountText;

    @NonNull
    public final TextView payLabel;

    @NonNull
    public final LinearLayout cancelLayout;

    /**
     * cancelIcon is the only ImageView field in this binding.
     */
    @NonNull
    public final ImageView cancelIcon;

    @NonNull
    public final ABCustomTextView cancelText;

    @NonNull
    public final TextView refundText;

    @NonNull
    public final TextView refundAmountText;

    @NonNull
    public final TextView refundLabel;

    @NonNull
    public final LinearLayout refundLayout;

    @NonNull
    public final TextView policyText;

    @NonNull
    public final LinearLayout policyLayout;

    @NonNull
    public final TextView policyLabel;

    @NonNull
    public final LinearLayout noteLayout;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView noteValueText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final View actionDivider;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView actionAmountText;

    @NonNull
    public final TextView actionLabel;

    /**
     * Parameter order must match the field order above one for one, so the subclass call and this
     * list change together.
     */
    protected TripSummaryBinding(Object bindingComponent, View root, int localFieldCount,
        ABCustomTextView titleText,
        LinearLayout titleLayout,
        LinearLayout bodyLayout,
        View bodyDivider,
        ABCustomTextView subtitleText,
        LinearLayout rowOneLayout,
        TextView rowOneText,
        LinearLayout rowTwoLayout,
        TextView rowTwoText,
        LinearLayout rowThreeLayout,
        TextView rowThreeText,
        TextView rowFourText,
        LinearLayout rowFourLayout,
        TextView rowFiveText,
        LinearLayout rowFiveLayout,
        TextView rowSixText,
        LinearLayout rowSixLayout,
        ABCustomTextView amountText,
        ABCustomTextView discountText,
        ABCustomTextView taxText,
        LinearLayout totalLayout,
        ABCustomTextView totalText,
        LinearLayout payLayout,
        ABCustomTextView payText,
        ABCustomTextView payAmountText,
        TextView payLabel,
        LinearLayout cancelLayout,
        ImageView cancelIcon,
        ABCustomTextView cancelText,
        TextView refundText,
        TextView refundAmountText,
        TextView refundLabel,
        LinearLayout refundLayout,
        TextView policyText,
        LinearLayout policyLayout,
        TextView policyLabel,
        LinearLayout noteLayout,
        TextView noteText,
        TextView noteValueText,
        LinearLayout footerLayout,
        LinearLayout footerContainer,
        TextView footerText,
        LinearLayout actionLayout,
        View actionDivider,
        TextView actionText,
        TextView actionAmountText,
        TextView actionLabel) {
        // Runs first as Java requires; ViewDataBinding keeps the root and sizes its observable
        // tracking from localFieldCount.
        super(bindingComponent, root, localFieldCount);
        // Each of the 47 final fields is assigned exactly once, in declaration order, and leaving
        // one out fails compilation.
        this.titleText = titleText;
        this.titleLayout = titleLayout;
        this.bodyLayout = bodyLayout;
        this.bodyDivider = bodyDivider;
        this.subtitleText = subtitleText;
        this.rowOneLayout = rowOneLayout;
        this.rowOneText = rowOneText;
        this.rowTwoLayout = rowTwoLayout;
        this.rowTwoText = rowTwoText;
        this.rowThreeLayout = rowThreeLayout;
        this.rowThreeText = rowThreeText;
        this.rowFourText = rowFourText;
        this.rowFourLayout = rowFourLayout;
        this.rowFiveText = rowFiveText;
        this.rowFiveLayout = rowFiveLayout;
        this.rowSixText = rowSixText;
        this.rowSixLayout = rowSixLayout;
        this.amountText = amountText;
        this.discountText = discountText;
        this.taxText = taxText;
        this.totalLayout = totalLayout;
        this.totalText = totalText;
        this.payLayout = payLayout;
        this.payText = payText;
        this.payAmountText = payAmountText;
        this.payLabel = payLabel;
        this.cancelLayout = cancelLayout;
        this.cancelIcon = cancelIcon;
        this.cancelText = cancelText;
        this.refundText = refundText;
        this.refundAmountText = refundAmountText;
        this.refundLabel = refundLabel;
        this.refundLayout = refundLayout;
        this.policyText = policyText;
        this.policyLayout = policyLayout;
        this.policyLabel = policyLabel;
        this.noteLayout = noteLayout;
        this.noteText = noteText;
        this.noteValueText = noteValueText;
        this.footerLayout = footerLayout;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
        this.actionLayout = actionLayout;
        this.actionDivider = actionDivider;
        this.actionText = actionText;
        this.actionAmountText = actionAmountText;
        this.actionLabel = actionLabel;
    }
    /**
     * getPassengerClickVariable reads the protected field, so an implementation must write the
     * argument there, and null must be accepted.
     */
    public abstract void setPassengerClickVariable(@Nullable ClickHandler passengerClickVariable);

    /**
     * Same contract for tripViewModel: store the value, null included, so getTripViewModel returns
     * it.
     */
    public abstract void setTripViewModel(@Nullable TripDetailsViewModel tripViewModel);
}
