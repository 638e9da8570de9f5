/*
 * Data-binding holder for a toolbar layout. It keeps final references to fourteen views and three
 * bindable variables: a Boolean flag, a ClickHandler and a TripDetailsViewModel. The views are
 * fixed once the constructor runs. The variables are written only through the abstract setters,
 * which a concrete subclass implements, while the getters here just read the protected fields
 * back.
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

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class IncludedToolbarBinding extends ViewDataBinding {

      @NonNull
     public final TextView amountText;
      @NonNull
     public final LinearLayout amountLayout;
      @NonNull
     public final CardView promoCard;
      @NonNull
     public final TextView balanceText;
      @NonNull
     public final LinearLayout containerLayout;
      @NonNull
     public final ImageView iconImage;
      @NonNull
     public final CardView headerCard;
      @NonNull
     public final LinearLayout historyLayout;
      @NonNull
     public final LinearLayout footerLayout;
      @NonNull
     public final LinearLayout cancellationPolicyBottomLayout;
      @NonNull
     public final LinearLayout promoLayout;
      @NonNull
     public final View divider;
      @NonNull
     public final LinearLayout ticketLayout;
      @NonNull
     public final LinearLayout walletLayout;

    /**
     * Null until a value is stored, so any caller that unboxes getShowBalance() into a boolean
     * gets a NullPointerException in that state.
     */
    @Bindable
    protected Boolean mShowBalance;

    @Nullable
    public Boolean getShowBalance() {
        return mShowBalance;
    }
    @Bindable
    protected ClickHandler mBalanceInfo;

    @Nullable
    public ClickHandler getBalanceInfo() {
        return mBalanceInfo;
    }
    @Bindable
    protected TripDetailsViewModel mViewModel;

    @Nullable
    public TripDetailsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Views arrive by position, and several land in fields with different names. balanceCard
     * becomes promoCard, imgLeft becomes iconImage, fareDiffLayout becomes headerCard,
     * detailsLayout becomes historyLayout, infoLayout becomes cancellationPolicyBottomLayout and
     * priceLayout becomes promoLayout. A new view must therefore take the same position in the
     * caller's argument list and here.
     */
    protected IncludedToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView amountText, LinearLayout amountLayout, CardView balanceCard, TextView balanceText, LinearLayout containerLayout, ImageView imgLeft, CardView fareDiffLayout, LinearLayout detailsLayout, LinearLayout footerLayout, LinearLayout infoLayout, LinearLayout priceLayout, View divider, LinearLayout ticketLayout, LinearLayout walletLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.amountLayout = amountLayout;
        this.promoCard = balanceCard;
        this.balanceText = balanceText;
        this.containerLayout = containerLayout;
        this.iconImage = imgLeft;
        this.headerCard = fareDiffLayout;
        this.historyLayout = detailsLayout;
        this.footerLayout = footerLayout;
        this.cancellationPolicyBottomLayout = infoLayout;
        this.promoLayout = priceLayout;
        this.divider = divider;
        this.ticketLayout = ticketLayout;
        this.walletLayout = walletLayout;
    }

    /**
     * The three setters accept null, as their annotations declare, and their behaviour lives
     * entirely in the implementing subclass.
     */
    public abstract void setBalanceInfo(@Nullable ClickHandler balanceInfo);

    public abstract void setShowBalance(@Nullable Boolean showBalance);

    public abstract void setViewModel(@Nullable TripDetailsViewModel viewModel);
    }
