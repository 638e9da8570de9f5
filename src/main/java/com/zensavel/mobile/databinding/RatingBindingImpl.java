/*
 * Binds a rating card layout that has no binding expressions: the card, rating bar and two text
 * views are only located and handed to the base class. A click handler and a ticket view model can
 * be set through setVariable ids 12 and 14, but the setters only store them. No LiveData or
 * property is observed, and executeBindings only clears the pending bits, so nothing on screen
 * changes when the variables are set.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

public class RatingBindingImpl extends RatingCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 1 to 3; slot 0 is the tagged root card, four slots in all
        // as passed to mapBindings.
        sViewsWithIds.put(R.id.ratingTextView, 1);
        sViewsWithIds.put(R.id.ratingBar, 2);
        sViewsWithIds.put(R.id.ratingErrorTextView, 3);
    }

    public RatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.RatingBar) bindings[2]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[1]
            );
        // Clears the binding tag that was used to find the root card.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit invalidateAll sets; any nonzero value makes
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Ids other than 12 and 14 return false, telling the caller this layout has no such
        // variable.
        if (12 == variableId) {
            setClickHandler((com.zensavel.mobile.utils.ClickHandler) variable);
        }
        else if (14 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.TicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.zensavel.mobile.utils.ClickHandler BindableItem) {
        // Stores the handler only; no dirty bit is set and no rebind is requested.
        this.mBindableItem = BindableItem;
    }
    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TicketViewModel ItemsViewModel) {
        // Stores the view model only; nothing observes it, so later changes to it never reach the
        // views.
        this.mItemsViewModel = ItemsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, a pass only clears the bits, so hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
