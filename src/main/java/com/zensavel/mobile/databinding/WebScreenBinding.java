/*
 * Binds a web screen whose LinearLayout in slot 1 contains an included prime_error_screen layout,
 * which has its own PrimeErrorScreenBinding. This binding sets no views of its own.
 * executeBindings clears its flags and runs the nested binding, while invalidateAll,
 * hasPendingBindings and setLifecycleOwner each pass on to that nested binding so the two stay in
 * step. setViewModel only stores the model: it marks no flag and requests no rebind.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.app.abhibus.R;

public class WebScreenBinding extends WebViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the 6-slot bindings array. Slot 1 contains one include
        // named prime_error_screen, whose binding goes to slot 2 and is inflated from
        // R.layout.prime_error_screen.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"prime_error_screen"},
            new int[] {2},
            new int[] {R.layout.prime_error_screen});
        // Places the app bar, toolbar and web view into slots 3 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.webView, 5);
    }
    // included layouts
    @Nullable
    private final com.zensavel.mobile.databinding.PrimeErrorScreenBinding mboundView1;

    public WebScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array, slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WebScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.webkit.WebView) bindings[5]
            );
        this.linearLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        // Makes this binding the container of the nested one, so the nested binding's rebind
        // requests go through this binding.
        this.mboundView1 = (com.zensavel.mobile.databinding.PrimeErrorScreenBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the first-bind bit. The nested binding is invalidated too, so both set
                // all their views again.
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass is still due if either this binding or the included one has pending work.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (74 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.ABRouletteFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.ABRouletteFragmentViewModel ViewModel) {
        // Only stores the model; no registration, flag or rebind follows.
        this.mWebViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner so any LiveData it observes follows this screen's
        // lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.ABRouletteFragmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.ABRouletteFragmentViewModel ViewModel, int fieldId) {
        // A change to the whole model (fieldId 0) marks 0x1; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because no view here depends on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included layout's pending bindings in the same pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
