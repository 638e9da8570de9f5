/*
 * Binds an alarm-prompt layout whose root is a LinearLayout. The public constructor has
 * mapBindings gather the views into an array, and the private constructor passes them on to the
 * superclass. This layout has no variables and no observed fields, so the dirty-flag cycle only
 * sets and clears a flag: invalidateAll marks the flag and requests a rebind, and executeBindings
 * clears it without touching any view.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public class GrappleAlarmBindingImpl extends ActionSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why the numbers start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.grappleImageView, 1);
        sViewsWithIds.put(R.id.logoImageView, 2);
        sViewsWithIds.put(R.id.titleTextLayout, 3);
        sViewsWithIds.put(R.id.detailsTextLayout, 4);
        sViewsWithIds.put(R.id.steps_parent, 5);
        sViewsWithIds.put(R.id.detailsStepTextLayout1, 6);
        sViewsWithIds.put(R.id.detailsStepTextLayout2, 7);
        sViewsWithIds.put(R.id.detailsStepTextLayout3, 8);
        sViewsWithIds.put(R.id.skipForNowButton, 9);
        sViewsWithIds.put(R.id.alertOkButton, 10);
        sViewsWithIds.put(R.id.enableAlarmButton, 11);
        sViewsWithIds.put(R.id.optimizationSettingButton, 12);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public GrappleAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root at slot 0 plus the twelve ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GrappleAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches an onFieldChange that never
        // reacts.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (ABCustomTextView) bindings[6]
            , (ABCustomTextView) bindings[7]
            , (ABCustomTextView) bindings[8]
            , (ABCustomTextView) bindings[4]
            , (Button) bindings[11]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (Button) bindings[12]
            , (Button) bindings[9]
            , (LinearLayout) bindings[5]
            , (ABCustomTextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
            // Stores nothing and returns true for every variable id.
            return variableSet;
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
