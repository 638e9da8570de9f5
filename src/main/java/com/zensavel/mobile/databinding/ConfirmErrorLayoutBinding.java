/*
 * Maps an inflated error-screen view tree into the view fields of BusTicketBinding and wires five
 * of its views to one ClickHandler. The public constructor fills a 37-slot array from binding tags
 * and the id table. The private constructor hands those slots to the superclass, creates one
 * ClickCallback per clickable view, and calls invalidateAll. The first binding pass then attaches
 * the listeners, and each click later reaches the handler set through setClickHandler or
 * setVariable. mDirtyFlags is the shared state between setters and binding passes and is only
 * touched under synchronized(this).
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

/**
 * Data binding for the confirm error layout. The view fields live in BusTicketBinding. Five
 * clickable views forward their clicks through _internalCallbackOnClick(int, View) by callback id.
 */
public class ConfirmErrorLayoutBinding extends BusTicketBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    /**
     * No included layouts are bound, so mapBindings receives null here and places views only by
     * tag and by the id table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 6 to 36 come from this table,
        // while slots 0 to 5 are filled by mapBindings from view tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.commonErrorLayout, 6);
        sViewsWithIds.put(R.id.textLayout, 7);
        sViewsWithIds.put(R.id.primeFailureTitleTextView, 8);
        sViewsWithIds.put(R.id.oopsTitleTextView, 9);
        sViewsWithIds.put(R.id.oopsSubTitleTextView, 10);
        sViewsWithIds.put(R.id.NotifyTextView, 11);
        sViewsWithIds.put(R.id.primeFailureImageView, 12);
        sViewsWithIds.put(R.id.homeButton, 13);
        sViewsWithIds.put(R.id.failRedOrderLayout, 14);
        sViewsWithIds.put(R.id.failStatusIconImageView, 15);
        sViewsWithIds.put(R.id.primeFailureFailRedOrderTitleTextView, 16);
        sViewsWithIds.put(R.id.orderIdTextView, 17);
        sViewsWithIds.put(R.id.oopsTitleFailRedOrderTextView, 18);
        sViewsWithIds.put(R.id.contentFailRedOrderLayout, 19);
        sViewsWithIds.put(R.id.hintFailTextView, 20);
        sViewsWithIds.put(R.id.chatWithUsCardView, 21);
        sViewsWithIds.put(R.id.chatIconImageView, 22);
        sViewsWithIds.put(R.id.chatMessage1TextView, 23);
        sViewsWithIds.put(R.id.chatMessage2TextView, 24);
        sViewsWithIds.put(R.id.offerItemLayout, 25);
        sViewsWithIds.put(R.id.sourceCustomTextView, 26);
        sViewsWithIds.put(R.id.destinationCustomTextView, 27);
        sViewsWithIds.put(R.id.leftCircle1Failure, 28);
        sViewsWithIds.put(R.id.rightCircle1Failure, 29);
        sViewsWithIds.put(R.id.boardingDateTimeTextView, 30);
        sViewsWithIds.put(R.id.travelNameTextView, 31);
        sViewsWithIds.put(R.id.checkStatusButtonLayout, 32);
        sViewsWithIds.put(R.id.viewStatusButton, 33);
        sViewsWithIds.put(R.id.cancelButtonText, 34);
        sViewsWithIds.put(R.id.checkStatusButton, 35);
        sViewsWithIds.put(R.id.mainButtonTextView, 36);
    }
    /**
     * One listener per clickable view, created once in the constructor and reused by every binding
     * pass, so rebinding never allocates new listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * 37 is the slot count, one more than the highest index in the table (36). A table entry at 37
     * or above would need this number raised.
     */
    public ConfirmErrorLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ConfirmErrorLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, so onFieldChange is never asked about
        // one. Each slot is cast to the type the superclass constructor expects, so a layout view
        // of another class fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[11]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[22]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[23]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[35]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[19]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[20]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[28]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[36]
            , (android.widget.LinearLayout) bindings[25]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[10]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[18]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[9]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[17]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[29]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[26]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tags mapBindings used to locate these six views, so no tag is left on them
        // after binding.
        this.destinationText.setTag(null);
        this.buttonLayout.setTag(null);
        this.lytRefund.setTag(null);
        this.rltHeader.setTag(null);
        this.buttonDone.setTag(null);
        this.lytRemarks.setTag(null);
        setRootTag(root);
        // The second argument is the callback id later passed as sourceId. Per executeBindings:
        // buttonDone gets 1, buttonLayout 2, lytRemarks 3, lytRefund 4 and destinationText 5;
        // rltHeader gets none.
        mCallback5 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 5);
        mCallback3 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 3);
        mCallback1 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        mCallback4 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 4);
        mCallback2 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        // Sets the 0x4 bit and schedules a pass; the listeners are attached in that pass, not
        // here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. That loses no work,
                // since only the 0x4 bit drives anything in executeBindings.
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
        // Only variable ids 12 and 14 are accepted. Any other id returns false, telling the caller
        // this layout has no such variable.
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
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Sets bit 0x1, but executeBindings acts only on 0x4, so the listeners are not
            // re-attached. They need not be: each click reads mClickHandler at that moment, so a
            // new handler takes effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TicketViewModel ViewModel) {
        // Stored without setting a dirty bit or requesting a rebind, so no binding pass follows
        // this call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running concurrently sets its bit for
            // the next pass and cannot have it wiped after this read.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: just after construction the flags are 0x4, so all five listeners are set. After
        // a lone setClickHandler the flags are 0x1, and this branch is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.destinationText.setOnClickListener(mCallback5);
            this.buttonLayout.setOnClickListener(mCallback2);
            this.lytRefund.setOnClickListener(mCallback4);
            this.buttonDone.setOnClickListener(mCallback1);
            this.lytRemarks.setOnClickListener(mCallback3);
        }
    }

    // every callback id forwards the click to the click handler, if one is set
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Read into a local once, so the null check and the call use the same handler even
                // if setClickHandler runs in between. With a null handler the click is simply
                // dropped.
                com.zensavel.mobile.utils.ClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                com.zensavel.mobile.utils.ClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                com.zensavel.mobile.utils.ClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                com.zensavel.mobile.utils.ClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Clicks from buttonLayout arrive here. A sourceId that matches no case falls out of
            // the switch and does nothing.
            case 2: {
                com.zensavel.mobile.utils.ClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // 0x1L: click handler changed, 0x4L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
