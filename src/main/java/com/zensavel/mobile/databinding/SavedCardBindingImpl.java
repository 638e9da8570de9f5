/*
 * Binds the saved-card layout: the root LinearLayout plus nine child views, found through the
 * id-to-slot table below and handed to CardInfoBinding's constructor. It accepts two variables, a
 * delete click listener and a saved-card type, and stores them in inherited fields.
 * executeBindings applies nothing to the views and only clears the dirty flags.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public class SavedCardBindingImpl extends CardInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_logoLayout, 1);
        sViewsWithIds.put(R.id.logoImageView, 2);
        sViewsWithIds.put(R.id.banknameTextview, 3);
        sViewsWithIds.put(R.id.card_number, 4);
        sViewsWithIds.put(R.id.validity, 5);
        sViewsWithIds.put(R.id.savedcard_detailLayout, 6);
        sViewsWithIds.put(R.id.card_type, 7);
        sViewsWithIds.put(R.id.card_brand, 8);
        sViewsWithIds.put(R.id.deleteButton, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public SavedCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are allocated: slot 0 is the root and slots 1 to 9 follow the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SavedCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // bindings[3] (the bank-name TextView) is passed first, and bindings[1] is passed second
        // to last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit that means "rebind everything". The setters below never add bits,
                // so only this call and the initial all-ones value leave work pending.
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
        // Id 13 routes to the delete listener and 17 to the saved-card type. Any other id stores
        // nothing and returns false, so the caller can tell the value was not applied. A value of
        // the wrong type fails with ClassCastException at the cast.
        if (13 == variableId) {
            setDeleteListener((android.view.View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setSavedCardType((com.zensavel.mobile.datamodel.ABSavedCardType) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSavedCardType(@Nullable com.zensavel.mobile.datamodel.ABSavedCardType SavedCardType) {
        // Stores the type only. No dirty bit is set and no rebind is requested, so the views
        // change only if other code reads this field.
        this.savedCardType = SavedCardType;
    }
    public void setDeleteListener(@Nullable android.view.View.OnClickListener DeleteListener) {
        // Kept in the inherited clickListener field. This class attaches no listener to any view.
        this.clickListener = DeleteListener;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
