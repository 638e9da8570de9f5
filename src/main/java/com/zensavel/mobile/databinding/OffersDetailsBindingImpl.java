/*
 * Concrete data binding extending AboffersFragmentBinding for a layout that includes
 * prime_error_screen. Static tables tell mapBindings where each view lands in an array of eleven
 * slots, and the constructor casts those slots into the superclass fields. A dirty-flag word
 * records pending work. invalidateAll, onFieldChange and executeBindings set and clear that word,
 * and each forwards work to the included binding.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

public class OffersDetailsBindingImpl extends AboffersFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds the RelativeLayout hosting the include, slot 2 the included binding, and
        // slots 3 to 10 the views with ids listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The include sits inside the view at slot 1, and its binding, inflated from
        // prime_error_screen, is stored at slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"prime_error_screen"},
            new int[] {2},
            new int[] {R.layout.prime_error_screen});
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id toolbar is placed in slot 3, which the constructor casts
        // to Toolbar for the superclass.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.offersDetailsLayout, 4);
        sViewsWithIds.put(R.id.top_tabLayout, 5);
        sViewsWithIds.put(R.id.offer_filter_tabs, 6);
        sViewsWithIds.put(R.id.offersListView, 7);
        sViewsWithIds.put(R.id.failureTitleTextView, 8);
        sViewsWithIds.put(R.id.failureImageView, 9);
        sViewsWithIds.put(R.id.retryOffersButton, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public OffersDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the slot array before the private constructor runs, so the casts there
        // operate on views already located.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private OffersDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the number of observed local fields. Local field 0 is the included
        // binding, whose changes arrive in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ListView) bindings[7]
            , (com.zensavel.mobile.databinding.PrimeErrorScreenBinding) bindings[2]
            , (android.widget.Button) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Tags on these views are cleared once mapBindings has found them and they are held in
        // fields.
        this.headerLayout.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the included binding as contained, tying it to this binding.
        setContainedBinding(this.includedBinding);
        // setRootTag lets the binding be found again from its root view.
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags becomes 0x2 here regardless of its
        // all-ones start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no variable behind it, used to force one full rebind.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so it rebinds together with this one.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that writes them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending work here.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the owner down so that the include observes with the same lifecycle owner.
        includedBinding.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePrimeErrorScreen((com.zensavel.mobile.databinding.PrimeErrorScreenBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrimeErrorScreen(com.zensavel.mobile.databinding.PrimeErrorScreenBinding PrimeErrorScreen, int fieldId) {
        // Only fieldId 0 marks the binding dirty. A change under another id returns false and
        // schedules nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before binding, so a change arriving during the
            // work sets them again for a later pass.
            mDirtyFlags = 0;
        }
        // Nothing on this layout is bound directly; the work consists of running the included
        // binding's pending bindings.
        executeBindingsOn(includedBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): primeErrorScreen
        flag 1 (0x2L): null
    flag mapping end*/
}
