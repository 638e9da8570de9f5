/*
 * Binds the terms screen: a coordinator layout holding a toolbar, a tab layout, a web view and an
 * included error-screen binding kept in appBarInclude. The binding has no variables or expressions
 * of its own. Its work is keeping the included binding in step: pending checks, invalidation,
 * lifecycle owner and each rebind pass are forwarded to appBarInclude. A change reported by the
 * include sets dirty bit 0x1, so this binding schedules a pass.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public class PrimeTermsBinding extends WebTabsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The prime_error_screen layout included inside slot 1 (contentLayout) is bound into slot
        // 2, which becomes appBarInclude.
        sIncludes.setIncludes(1, new String[]{"prime_error_screen"}, new int[]{2}, new int[]{R.layout.prime_error_screen});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_terms, 3);
        sViewsWithIds.put(R.id.main_tab_layout, 4);
        sViewsWithIds.put(R.id.webView, 5);
    }

    public PrimeTermsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 the content layout, 2 the include, and 3 to 5 the toolbar,
        // tabs and web view mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PrimeTermsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is observed: the included binding, handled in onFieldChange.
        super(bindingComponent, root, 1
                , (com.zensavel.mobile.databinding.PrimeErrorScreenBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.google.android.material.tabs.TabLayout) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                , (android.webkit.WebView) bindings[5]
        );
        // Registers the include as a child, so its changes reach onFieldChange with local id 0.
        setContainedBinding(this.appBarInclude);
        this.contentLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent still counts as pending while the include has unbound changes, even when no
        // bits of its own are set.
        if (appBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind. The include is invalidated too, so both bind on the
            // same pass.
            mDirtyFlags = 0x2L;
        }
        appBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that any LiveData inside the included layout observes the same owner as
        // this screen.
        appBarInclude.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarInclude((com.zensavel.mobile.databinding.PrimeErrorScreenBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarInclude(com.zensavel.mobile.databinding.PrimeErrorScreenBinding AppBarInclude, int fieldId) {
        // Field id 0 means the include reported a change to all of its state. Any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expression reads the bits, so they are only cleared before the include runs its
            // own pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBarInclude);
    }
    }
