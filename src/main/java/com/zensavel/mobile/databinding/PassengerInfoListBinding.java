/*
 * Concrete binding for the activity_passengers layout: it finds the root plus nine id-tagged
 * views, passes them to ScreenBaseBinding and otherwise tracks only a word of dirty flags.
 * Construction maps the views, clears the root's tag, registers itself on the root and marks
 * itself dirty. setScreenViewModel and invalidateAll set flag bits and request a rebind, and
 * executeBindings only clears the bits. The synchronized blocks keep the flag updates in the
 * setters and the rebind pass from interleaving.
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
 * Binding of activity_passengers, the saved-travellers screen. The variable "viewModel" (setScreenViewModel) holds the
 * screen model; the screen fills and clicks its views itself, so no expression is bound here.
 */
public class PassengerInfoListBinding extends ScreenBaseBinding {
    /**
     * Null because no includes are declared to mapBindings, so the header at slot 3 is found by id
     * as a plain view and bound separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 holds the root, so the ids
        // fill slots 1 to 9 and mapBindings is asked for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonLayout, 1);
        sViewsWithIds.put(R.id.messageTextView, 2);
        sViewsWithIds.put(R.id.headerBinding, 3);
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.footerLayout, 5);
        sViewsWithIds.put(R.id.errorLayout, 6);
        sViewsWithIds.put(R.id.orderRecyclerView, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PassengerInfoListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and returns a 10-entry array, leaving null any
        // slot whose view was not found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PassengerInfoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable local fields; the casts must follow the slot numbers in
        // sViewsWithIds, and slot 3 is wrapped with SearchButtonBinding.bind only when the view
        // exists, otherwise null is passed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[2]
            , (bindings[3] != null) ? SearchButtonBinding.bind((View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag left on the root view after mapping; setRootTag then stores this binding
        // on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after super(), so the mDirtyFlags field initializer has already run; this sets the
        // flags to 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll uses bit 0x2 and setScreenViewModel uses bit 0x1; assigning rather
                // than OR-ing drops any other set bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; once executeBindings zeroes the flags this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setScreenViewModel(@Nullable com.zensavel.mobile.viewmodels.ABPassengersActivityViewModel screenViewModel) {
        this.mScreenViewModel = screenViewModel;
        synchronized(this) {
            // Example: after construction the flags are 0x2; setting a model makes them 0x3 until
            // the next executeBindings resets them to 0.
            mDirtyFlags |= 0x1L;
        }
        // 74 is the same id setVariable accepts, so observers of that property learn that the
        // model changed.
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 74 is handled; any other id returns false so the caller knows the variable does
        // not belong to this layout.
        if (74 == variableId) {
            setScreenViewModel((com.zensavel.mobile.viewmodels.ABPassengersActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (local field count 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view is written from the model here.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
