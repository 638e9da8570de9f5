/*
 * Declares the abstract data-binding holder for the assured-benefits bottom sheet layout. It keeps
 * public final references to the layout's cards, texts, images, list and button, plus two bindable
 * values, a view model and a benefits type, each readable through a getter. A caller gets an
 * instance through inflate, which inflates the layout and returns the binding created for it, cast
 * to this type. The view fields are set once by the protected constructor and never change, while
 * the two bindable fields hold null until assigned.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.Constants;
import com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel;
import com.app.abhibus.R;
import com.google.android.material.card.MaterialCardView;

public abstract class AssuredBenefitsBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView benefitsRecyclerView;

    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final MaterialCardView secondCard;

    @NonNull
    public final ABCustomTextView titleTextView;

    @NonNull
    public final ABCustomTextView subtitleTextView;

    @NonNull
    public final MaterialCardView thirdCard;

    @NonNull
    public final MaterialCardView fourthCard;

    @NonNull
    public final ABCustomTextView footerTextView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final ImageView infoImageView;

    @NonNull
    public final ABCustomTextView actionTextView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ABCustomTextView priceTextView;

    @NonNull
    public final ABCustomTextView noteTextView;

    /**
     * Read back by getViewModel; this class only declares the abstract setter, so assignment and
     * any view refresh happen in the subclass's setViewModel.
     */
    @Bindable
    protected ABAssuredBenefitsBottomSheetViewModel viewModel;

    @Nullable
    public ABAssuredBenefitsBottomSheetViewModel getViewModel() {
        return viewModel;
    }

    /**
     * No setter for this field is declared here, so it changes only through subclass code, and
     * getBenefitsType returns null until then.
     */
    @Bindable
    protected Constants.ConstantsGroup benefitsType;

    @Nullable
    public Constants.ConstantsGroup getBenefitsType() {
        return benefitsType;
    }

    /**
     * Stores each view argument unchanged in the field of the same name, with no null check, after
     * passing the binding component, root and localFieldCount to ViewDataBinding.
     */
    protected AssuredBenefitsBottomSheetBinding(
    Object bindingComponent,
    View root,
    int localFieldCount,
    RecyclerView benefitsRecyclerView,
    MaterialCardView firstCard,
    MaterialCardView secondCard,
    ABCustomTextView titleTextView,
    ABCustomTextView subtitleTextView,
    MaterialCardView thirdCard,
    MaterialCardView fourthCard,
    ABCustomTextView footerTextView,
    ImageView iconImageView,
    ImageView closeImageView,
    ImageView infoImageView,
    ABCustomTextView actionTextView,
    Button confirmButton,
    ABCustomTextView priceTextView,
    ABCustomTextView noteTextView) {
        super(bindingComponent, root, localFieldCount);
        this.benefitsRecyclerView = benefitsRecyclerView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.footerTextView = footerTextView;
        this.iconImageView = iconImageView;
        this.closeImageView = closeImageView;
        this.infoImageView = infoImageView;
        this.actionTextView = actionTextView;
        this.confirmButton = confirmButton;
        this.priceTextView = priceTextView;
        this.noteTextView = noteTextView;
    }

    @NonNull
    public static AssuredBenefitsBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes the default binding component from DataBindingUtil, so callers without a
        // component of their own can use this overload.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AssuredBenefitsBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component) {
        // Inflates R.layout.include_assured_benefits_bottomsheet; with attachToParent true the
        // inflated root is added to parent, and with false parent only supplies layout parameters.
        return ViewDataBinding.<AssuredBenefitsBottomSheetBinding>inflateInternal(
                inflater, R.layout.include_assured_benefits_bottomsheet, parent, attachToParent, component);
    }

    public abstract void setViewModel(@Nullable ABAssuredBenefitsBottomSheetViewModel viewModel);
}
