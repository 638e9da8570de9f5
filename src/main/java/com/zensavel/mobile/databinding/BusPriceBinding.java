/*
 * Builds the price-insight card's binding by locating its eight views once and passing them to
 * PriceInsightItemBinding; there is nothing to bind afterwards. The static table gives each id a
 * slot, mapBindings fills an array of that size from the inflated card, and the constructor reads
 * each slot with the view type expected there. A dirty flag marks the one empty bind pass that
 * invalidateAll schedules.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

/**
 * Binding of price_insight_bottomsheet_item, one price card of the price-insight sheet. It has no
 * variables: the sheet fills the card's views itself. The root card is index 0; the other views
 * are found by id.
 */
public class BusPriceBinding extends PriceInsightItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots here decide the casts below. For example, priceTextView is slot 4, so bindings[4]
        // must be an ABCustomTextView, or building the binding throws ClassCastException.
        sViewsWithIds.put(R.id.iconImageView, 1);
        sViewsWithIds.put(R.id.footerTextView, 2);
        sViewsWithIds.put(R.id.detailsLayout, 3);
        sViewsWithIds.put(R.id.priceTextView, 4);
        sViewsWithIds.put(R.id.subTitleTextView, 5);
        sViewsWithIds.put(R.id.infoLayout, 6);
        sViewsWithIds.put(R.id.titleTextView, 7);
    }

    public BusPriceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers slot 0 for the root card plus slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private BusPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[4]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[7]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        // Sets the flag and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id even though nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
