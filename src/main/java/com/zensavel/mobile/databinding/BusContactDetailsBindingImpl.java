/*
 * Binds one bus contact record into a crew item layout. The constructor maps the inflated view
 * tree into a nine-slot array, hands the typed views to the superclass and schedules a first bind.
 * setBusContactDetails stores the record, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the dirty bits and writes the record's name and contact
 * number into two text views. The dirty bits are shared by the setter, invalidateAll,
 * hasPendingBindings and executeBindings, and each of them reads or writes the bits under the
 * instance lock.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

public class BusContactDetailsBindingImpl extends BusCrewItemBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // These views have no binding expressions and get fixed slots 3 to 8. Slots 0 to 2 hold
        // the root and the two text views whose tags the constructor clears.
        viewIdMap.put(R.id.busCrewDetailsHeadingTextView, 3);
        viewIdMap.put(R.id.copyButtonLayout, 4);
        viewIdMap.put(R.id.copyCrewNumberImageView, 5);
        viewIdMap.put(R.id.callButtonLayout, 6);
        viewIdMap.put(R.id.callHelipLineImageView, 7);
        viewIdMap.put(R.id.viewLine, 8);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public BusContactDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }
    private BusContactDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast in the superclass parameter order, so the slot numbers here must match
        // the viewIdMap entries and the layout tags.
        super(bindingComponent, root, 0
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[2]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[8]
            );
        // The tags were only needed for mapBindings to find these views, so they are reset to
        // null.
        this.crewNameTextView.setTag(null);
        this.crewMobileTextView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a first pass, so both text views are written once even if no record is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so it replaces any pending bits with the invalidate-all
                // bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with every bit set, so this reports pending work until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted. Any other id returns false so the caller knows nothing
        // was stored.
        if (7 == variableId) {
            setBusContactDetails((com.zensavel.mobile.datamodel.BusContactDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBusContactDetails(@Nullable com.zensavel.mobile.datamodel.BusContactDetails BusContactDetails) {
        this.busContactDetails = BusContactDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks registered on this binding for id 7, separately from the
        // rebind below.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together means a setter running during this pass sets a
            // bit again and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String busContactDetailsContactNumber = null;
        com.zensavel.mobile.datamodel.BusContactDetails busContactDetails = this.busContactDetails;
        java.lang.String busContactDetailsName = null;

        // The mask 0x3 covers both bits. For example, after only setBusContactDetails the bits are
        // 0x1, and 0x1 & 0x3 = 0x1, so both text views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null record leaves both strings null, so the two text views are set to null
                // text.
                if (busContactDetails != null) {
                    // read busContactDetails.contactNumber
                    busContactDetailsContactNumber = busContactDetails.getContactNumber();
                    // read busContactDetails.name
                    busContactDetailsName = busContactDetails.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.crewNameTextView, busContactDetailsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.crewMobileTextView, busContactDetailsContactNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): busContactDetails
        flag 1 (0x2L): null
    flag mapping end*/
}
