/*
 * Maps the views of a passenger list layout into the fields of its superclass, with no variables
 * and no expressions to bind. The view in slot 2 is wrapped as a SearchButtonBinding when it is
 * present. Otherwise the superclass gets null for it. The dirty bit handling goes through the
 * usual invalidate and execute steps, but executeBindings only clears the bits.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

public class PassengerListBindingImpl extends RecyclerLayoutBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 2 to 7 are untagged views. Slot 0 is the root and slot 1 is the tagged topLayout.
        viewIdMap.put(R.id.passengerButton, 2);
        viewIdMap.put(R.id.closeImageView, 3);
        viewIdMap.put(R.id.passengerListView, 4);
        viewIdMap.put(R.id.alertLayout, 5);
        viewIdMap.put(R.id.passengeralertImageView, 6);
        viewIdMap.put(R.id.passengerErrorTextView, 7);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PassengerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private PassengerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed through SearchButtonBinding.bind only when non-null, so the nested
        // binding may be null if that view is absent.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (bindings[2] != null) ? SearchButtonBinding.bind((android.view.View) bindings[2]) : null
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        // The tag only located this view during mapping and is reset to null.
        this.topLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class defines.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so a pass only clears the bits, and after it hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
