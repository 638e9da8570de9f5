/*
 * Data binding for a card that forwards clicks on its content layout to a ClickHandler. The
 * constructor maps the two tagged views, creates one ClickCallback and marks the binding dirty. On
 * a full rebind, executeBindings attaches that callback to contentLayout. The handler itself is
 * read only when a click arrives, so changing it needs no view update.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ClickHandler;

public class CancelPolicyCardBinding extends AbstractCardBinding implements ClickCallback.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags;

    public CancelPolicyCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the root; the casts below show slot 0 holds the
        // CardView and slot 1 the LinearLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CancelPolicyCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (LinearLayout) bindings[1]
        );
        // All bits set means everything is pending until invalidateAll narrows the flags to 0x2.
        this.mDirtyFlags = -1L;
        this.cardView.setTag(null);
        this.contentLayout.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Nullable
    private final View.OnClickListener mCallback;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reading the field into a local makes the null check and the call use the same handler,
        // even if setClickHandler runs in between.
        final ClickHandler eventHandler = this.eventHandler;
        boolean eventHandlerJavaLangObjectNull = (eventHandler) != (null);
        if (eventHandlerJavaLangObjectNull) {
            eventHandler.onClick(callbackArg_0);
        }
    }

    public void setClickHandler(@Nullable ClickHandler eventHandler) {
        this.eventHandler = eventHandler;
        synchronized (this) {
            // Bit 0x1 only records the change; executeBindings acts on 0x2 alone, because the
            // callback looks up the current handler at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long pendingFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means any change made during this pass
            // sets fresh bits for the next pass.
            pendingFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long dirtyFlags = pendingFlags;
        // Only invalidateAll sets bit 0x2, so the listener is attached again on each full rebind,
        // not on a handler change.
        if ((dirtyFlags & 0x2) != 0) {
            this.contentLayout.setOnClickListener(mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observables, so no field change can require a rebind
        // here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 12 is the same id that setClickHandler passes to notifyPropertyChanged; any other id
        // returns false so the caller knows this binding does not hold that variable.
        if (12 == variableId) {
            setClickHandler((ClickHandler)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
