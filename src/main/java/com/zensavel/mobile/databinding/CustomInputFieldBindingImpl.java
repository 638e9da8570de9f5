/*
 * Binds a card layout's views and routes clicks from three of them to one click handler. The
 * public constructor maps the view tree into an 18-slot array, hands the slots to the superclass,
 * creates three click callbacks and calls invalidateAll, which sets the full-rebind flag. On the
 * next rebind executeBindings sees that flag and attaches the callbacks. Each click then reaches
 * _internalCallbackOnClick, which reads the current handler at click time. mDirtyFlags is the
 * shared state and is read and written only under the object's lock.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.generated.callback.OnClickListener;
import com.app.abhibus.R;

public class CustomInputFieldBindingImpl extends CustomInputFieldBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has nothing nested to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots 4 through 17. Slots 0 to 3 are not in this map; they hold
        // the root card and the three views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.downArrowShare, 4);
        sViewsWithIds.put(R.id.shareDetailsLayout, 5);
        sViewsWithIds.put(R.id.til1, 6);
        sViewsWithIds.put(R.id.emailEditText, 7);
        sViewsWithIds.put(R.id.whatsAppTextView, 8);
        sViewsWithIds.put(R.id.til2, 9);
        sViewsWithIds.put(R.id.mobileEditText, 10);
        sViewsWithIds.put(R.id.sentDetailsLayout, 11);
        sViewsWithIds.put(R.id.sentMsgTextView, 12);
        sViewsWithIds.put(R.id.shareUserEmail, 13);
        sViewsWithIds.put(R.id.emailMobView, 14);
        sViewsWithIds.put(R.id.shareUserMobileNo, 15);
        sViewsWithIds.put(R.id.belowView, 16);
        sViewsWithIds.put(R.id.greyShareButton, 17);
    }
    @NonNull
    private final androidx.cardview.widget.CardView rootCardView;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CustomInputFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 18 must cover the highest slot index in sViewsWithIds (17) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CustomInputFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass constructor expects in that argument
        // position. Reordering the map or the arguments gives a ClassCastException or a view bound
        // to the wrong field.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.view.View) bindings[14]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[17]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootCardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clearing these tags removes the markers used to locate the views during mapping;
        // setRootTag then records this binding on the root view.
        this.rootCardView.setTag(null);
        this.subtitleTextView.setTag(null);
        this.footerLayout.setTag(null);
        this.clearIconImageView.setTag(null);
        setRootTag(root);
        // The numbers passed here come back as sourceId in _internalCallbackOnClick: 1 for
        // footerLayout, 2 for clearIconImageView and 3 for subtitleTextView, as wired in
        // executeBindings.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Needed at construction: without the 0x4 flag, executeBindings would attach no click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment, not OR, so any pending flags, including the all-ones initial value, are
        // replaced by 0x4 alone. Dropping 0x1 loses nothing because executeBindings acts only on
        // 0x4.
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Any other variable id returns false, telling the caller this layout declares no such
        // variable. A value of the wrong type for a handled id throws ClassCastException from the
        // cast.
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
    public void setClickHandler(@Nullable com.zensavel.mobile.utils.ClickHandler ClickHandler) {
        // The flag set next does not redo listener wiring, since executeBindings checks only 0x4.
        // Example: after this call mDirtyFlags is 0x1, and the next pass clears it and changes no
        // view. The new handler still takes effect because _internalCallbackOnClick reads listener
        // on each click.
        this.listener = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding was built with a local field count of 0 and observes
        // no fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A setter that runs during the pass
            // sets fresh bits and calls requestRebind, so its change is scheduled for another pass
            // instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.subtitleTextView.setOnClickListener(mCallback3);
            this.footerLayout.setOnClickListener(mCallback1);
            this.clearIconImageView.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackView) {
                // Reading the handler once into a local keeps the null check and the call on the
                // same object, even if setClickHandler runs at the same time.
                com.zensavel.mobile.utils.ClickHandler listener = this.listener;
                boolean listenerNotNull;
        // All three sources forward to the same onClick, so the handler tells them apart by
        // callbackView. A null handler drops the click, and an unknown sourceId does nothing.
        switch(sourceId) {
            case 2: {
                    listenerNotNull = (listener)!=(null);
                    if (listenerNotNull) {
                        listener.onClick(callbackView);
                    }
                break;
            }
            case 3: {
                    listenerNotNull = (listener)!=(null);
                    if (listenerNotNull) {
                        listener.onClick(callbackView);
                    }
                break;
            }
            case 1: {
                    listenerNotNull = (listener)!=(null);
                    if (listenerNotNull) {
                        listener.onClick(callbackView);
                    }
                break;
            }
        }
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TicketViewModel ViewModel) {
        // Only stores the reference; it sets no dirty flag and requests no rebind.
        this.viewModel = ViewModel;
    }

    // 0x1: click handler changed, 0x4: full rebind pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
