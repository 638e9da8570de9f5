/*
 * Binds an offers layout whose icon image forwards clicks to a ClickHandler item. The constructor
 * maps the view tree, attaches the binding to the root and calls invalidateAll. The first
 * executeBindings then sets the icon's click listener, and each later click reads the current item
 * at click time. setItem records a dirty bit and requests a rebind, but no view work depends on
 * that bit, so a new item takes effect on the next click without any view update.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.app.abhibus.R;

public class OffersSectionBinding extends OfferListBinding implements ClickCallback.ClickListener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array. Slots 0 and 1, the root and the icon, have
     * no entry here and are found by mapBindings through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.subTitleTextView, 3);
        sViewsWithIds.put(R.id.offersRecyclerView, 4);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // OnClickListener
    @Nullable
    private final View.OnClickListener mCallback1;

    public OffersSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 to 4, the range used by sViewsWithIds and by the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OffersSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[4]
                , (ABCustomTextView) bindings[3]
                , (ABCustomTextView) bindings[2]
        );
        // Clears the binding tags on the icon and the root once their views are captured.
        this.iconImageView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // Runs after mCallback1 is created, so the first executeBindings has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind and replaces any pending bits, including the
                // all-ones starting value.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the property id of item, the same id setItem notifies. Any other id leaves state
        // untouched and returns false so the caller knows it was not handled.
        if (12 == variableId) {
            setItem((ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ClickHandler Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit wires the listener. Example: after construction the flags are
        // 0x2, so the first pass attaches mCallback1 and leaves 0. A later setItem sets 0x1, and
        // 0x1 & 0x2 is 0, so that pass touches no view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.iconImageView.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        ClickHandler item = this.mItem;

        // The field is read once into a local, so the null check and the call see the same handler
        // even if setItem runs in between. A null item makes the click do nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
