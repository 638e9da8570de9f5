/*
 * Binds the saved-cards list screen. The constructor maps twelve slots, hands slots 1 to 11 to the
 * list-screen base in id-map order and keeps the root from slot 0. Setting the list model or
 * calling invalidateAll sets a dirty bit and requests a rebind. The rebind pass binds no values
 * and only clears those bits, so the pending state is the only visible effect of either call.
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
 * Binding of fragment_savedcards_list, the saved-cards list. The variable "viewModel" (setListViewModel) holds the
 * list model; the fragment fills the list itself, so no expression is bound here.
 */
public class SavedCardsBinding extends ListScreenBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to one slot, and the slot numbers must match the casts passed to the
        // base constructor below. Adding a view means a new slot here, a larger count in
        // mapBindings and a new cast in the matching argument position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subTitleTextView, 1);
        sViewsWithIds.put(R.id.actionButton, 2);
        sViewsWithIds.put(R.id.itemRecyclerView, 3);
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.iconImageView, 5);
        sViewsWithIds.put(R.id.secondIconImageView, 6);
        sViewsWithIds.put(R.id.footerLayout, 7);
        sViewsWithIds.put(R.id.statusImageView, 8);
        sViewsWithIds.put(R.id.headerLayout, 9);
        sViewsWithIds.put(R.id.titleTextView, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SavedCardsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover the root at index 0 plus the highest mapped slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SavedCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the whole-layout bit, kept apart from bit 0x1 used by
                // setListViewModel. After construction the flags hold 0x2; a later
                // setListViewModel makes them 0x3 until executeBindings resets them to 0.
                mDirtyFlags = 0x2L;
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

    /**
     * Stores the model in the inherited field before marking bit 0x1, so a rebind triggered by
     * this call sees the new value.
     */
    public void setListViewModel(@Nullable com.zensavel.mobile.viewmodels.SavedCardListViewModel listViewModel) {
        this.mListViewModel = listViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of bindable property id 74, the same id setVariable routes to this
        // setter, before scheduling the rebind.
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 74 is handled. Null passes the cast, but a value of another type fails it with
        // ClassCastException. Any other id returns false, so the caller knows the variable was not
        // accepted.
        if (74 == variableId) {
            setListViewModel((com.zensavel.mobile.viewmodels.SavedCardListViewModel) variable);
        }
        else {
            variableSet = false;
        }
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

    /**
     * Starts with every bit set, so the binding reads as pending from field initialization until
     * the constructor's invalidateAll narrows the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
