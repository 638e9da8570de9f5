/*
 * Binds a coordinator layout to fields of the parent binding class: a toolbar, two text views, a
 * button, two image views and two linear layouts. It declares no variables and registers no
 * observable slots. The constructor finds the views through `mapBindings`, hands them to the
 * parent constructor, clears their binding tags and schedules one binding pass. That pass only
 * clears the dirty flag, because no view takes a bound value.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.abhibus.R;

public class CoordinatorToolbarBindingImpl extends com.zensavel.mobile.databinding.CoordinatorToolbarBinding {

    /**
     * No included layouts, so this stays null and `mapBindings` resolves only plain views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 sets every bit, so a new binding counts as pending until `executeBindings`
     * clears it; after that only bit 0x1, set by `invalidateAll`, is ever used.
     */
    private long dirtyFlags = -1;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the array that `mapBindings` fills; slot 0 is
        // the root, which needs no id entry.
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.addYour_cardsTextView, 2);
        viewsWithIds.put(R.id.bookNowButton, 3);
        viewsWithIds.put(R.id.info_imageView, 4);
        viewsWithIds.put(R.id.saveCardDetailLayout, 5);
        viewsWithIds.put(R.id.saveCardLayout, 6);
        viewsWithIds.put(R.id.saveCardImageView, 7);
        viewsWithIds.put(R.id.saveTextView, 8);
        sViewsWithIds = viewsWithIds;
        sIncludes = includes;
    }

    public CoordinatorToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root in slot 0 plus the eight id slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CoordinatorToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 here is the count of observable slots, so no observable is ever registered and
        // `onFieldChange` has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the tag that `mapBindings` used to locate the root view, after it has been
        // resolved.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first pass runs and `hasPendingBindings` reports true until
        // it does.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x1 is the only flag this class has.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist in this layout; it returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, which is what makes `hasPendingBindings`
        // turn false; there are no views to update afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
