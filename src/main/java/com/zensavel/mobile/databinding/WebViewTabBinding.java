/*
 * Binds a tab screen's view tree and passes six typed references to the superclass. The view in
 * slot 1 holds an included layout, and that include's binding is placed in slot 2. Bit 0x2 of the
 * dirty flags comes from invalidateAll, and bit 0x1 from a change reported for the include.
 * Invalidating, checking pending work, setting a lifecycle owner and executing bindings are each
 * also forwarded to appBarBinding.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

public class WebViewTabBinding extends WebViewTabsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized 6 to match the bindings array; setIncludes records that the view in slot 1 holds a
        // prime_error_screen include whose binding goes in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"prime_error_screen"}, new int[]{2}, new int[]{R.layout.prime_error_screen});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.main_tab_layout, 4);
        sViewsWithIds.put(R.id.webView, 5);
    }


    public WebViewTabBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WebViewTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; local field 0 is the only one onFieldChange
        // handles.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.google.android.material.tabs.TabLayout) bindings[4]
                , (com.zensavel.mobile.databinding.PrimeErrorScreenBinding) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                , (android.webkit.WebView) bindings[5]
                );
        this.contentLayout.setTag(null);
        this.coordinator.setTag(null);
        // Links appBarBinding to this binding so that its rebinds run as part of this binding's
        // executeBindings.
        this.setContainedBinding(appBarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full rebind, and bit 0 is left for onPrimeErrorBindingChanged.
                mDirtyFlags = 0x2L;
        }
        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    private boolean onPrimeErrorBindingChanged(PrimeErrorScreenBinding PrimeErrorBinding, int fieldId) {
        // fieldId 0 means the whole observed object changed; for any other field it returns false
        // and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPrimeErrorBindingChanged((com.zensavel.mobile.databinding.PrimeErrorScreenBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs appBarBinding's pending bindings after this binding's own flags are cleared.
        executeBindingsOn(appBarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
