/*
 * Binds one darshan slot card: it maps five views out of the inflated layout, puts a single click
 * callback on the avatar image, and forwards that click to the ClickHandler stored in userSession.
 * setClickHandler and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, and on the full-rebind bit 0x4 it attaches the listener.
 * The click path reads userSession at click time, so replacing the handler takes effect without
 * reattaching anything.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.app.abhibus.R;

public class DarshanSlotItemBinding extends DarshanSlotItemBaseBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings.
     * The constructor immediately narrows it to 0x4 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views reached by id fill slots 2 to 4. Slot 0 (the card root) and slot 1 (the avatar)
        // are located by binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.darshanDateTextView, 2);
        sViewsWithIds.put(R.id.ttdSlotTextView, 3);
        sViewsWithIds.put(R.id.childMsgTextView, 4);
    }

    public DarshanSlotItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: mapBindings walks the view tree once and returns the views, indexed as in
        // the table, for the private constructor to cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DarshanSlotItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the binding tag that located each mapped view during mapBindings.
        this.avatarImageView.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // Callback id 1 is the only source id, so _internalCallbackOnClick has no need to branch
        // on it.
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Maps numeric variable ids to setters. For example, setVariable(14, vm) stores the view
        // model and returns true, while an unknown id such as 99 changes nothing and returns
        // false.
        if (12 == variableId) {
            setClickHandler((com.zensavel.mobile.utils.ClickHandler) variable);
        }
        else if (14 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.TicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.zensavel.mobile.utils.ClickHandler UserSession) {
        this.userSession = UserSession;
        synchronized (this) {
            // Bit 0x1 records the handler change. executeBindings does no work for it, because the
            // click path reads the field lazily.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TicketViewModel ProfileViewModel) {
        this.profileViewModel = ProfileViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a setter running during binding
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listener, and the same mCallback1 object serves every
        // later click.
        if ((dirtyFlags & 0x4L) != 0) {

            this.avatarImageView.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.zensavel.mobile.utils.ClickHandler userSession = this.userSession;
        boolean userSessionJavaLangObjectNull = false;



        // With no handler set the click is simply ignored rather than throwing.
        userSessionJavaLangObjectNull = (userSession) != (null);
        if (userSessionJavaLangObjectNull) {




            userSession.onClick(callbackArg_0);
        }
    }
    }
