/*
 * Binds a card layout whose root CardView sits in slot 0 of a three-slot view array, with an info
 * ImageView in slot 1 and a TextView in slot 2, and passes those views to the CardHeaderBinding
 * base. It declares no variables, so the dirty flag only records whether a rebind is still due
 * since the last invalidateAll.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public class CardHeaderBindingImpl extends CardHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so the table starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.infoIconImageView, 1);
        sViewsWithIds.put(R.id.rescheduleInfoAcrossTextView, 2);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings;
     * the constructor's invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public CardHeaderBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                3,
                sIncludes,
                sViewsWithIds
        ));
    }

    private CardHeaderBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[1],
                (CardView) bindings[0],
                (TextView) bindings[2]
        );

        // Clearing the root's tag removes the binding marker the view lookup relied on; setRootTag
        // then records this binding on the root view.
        this.cardView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No value is stored, and every id reports success.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
