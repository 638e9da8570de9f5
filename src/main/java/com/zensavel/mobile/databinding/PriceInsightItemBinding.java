/*
 * Abstract data binding for one item layout, holding typed fields for its views; a subclass
 * supplies them through the protected constructor. The static inflate methods build an instance by
 * inflating the item layout through ViewDataBinding, and the shorter overload uses the default
 * binding component.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public abstract class PriceInsightItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final ABCustomTextView footerTextView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final ABCustomTextView priceTextView;

    @NonNull
    public final ABCustomTextView subTitleTextView;

    @NonNull
    public final ABCustomTextView titleTextView;

    /**
     * View arguments come in a different order from the fields, starting with iconImageView and
     * ending with titleTextView, so callers must follow this parameter order.
     */
    protected PriceInsightItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconImageView, ABCustomTextView footerTextView, CardView cardView,
            LinearLayout detailsLayout, ABCustomTextView priceTextView,
            ABCustomTextView subTitleTextView, LinearLayout infoLayout, ABCustomTextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.detailsLayout = detailsLayout;
        this.footerTextView = footerTextView;
        this.iconImageView = iconImageView;
        this.infoLayout = infoLayout;
        this.priceTextView = priceTextView;
        this.subTitleTextView = subTitleTextView;
        this.titleTextView = titleTextView;
    }

    /**
     * Same as the four-argument form with DataBindingUtil's default component, so any component
     * set as the default is used.
     */
    @NonNull
    public static PriceInsightItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PriceInsightItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Always inflates the price_insight_bottomsheet_item layout, the same layout the bottom
        // sheet includes three times; when attachToRoot is true the inflated view is added to
        // root.
        return ViewDataBinding.<PriceInsightItemBinding>inflateInternal(inflater, R.layout.price_insight_bottomsheet_item, root, attachToRoot, component);
    }
}
