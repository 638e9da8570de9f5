/*
 * Binds a booking card layout to click handling. The static table gives each view id a slot in the
 * array that mapBindings fills, and the private constructor passes those views to
 * TicketDetailsBinding and creates ClickCallback listeners with source ids 1, 2 and 3.
 * invalidateAll sets flag 0x4, so the next executeBindings attaches those listeners to
 * imageView15, imageView35 and linearLayout40. Every click reaches _internalCallbackOnClick, which
 * forwards it to whatever ClickHandler is current at that moment. mDirtyFlags is the shared state,
 * and each read or write of it happens under synchronized(this).
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BookingItemBinding extends TicketDetailsBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    /**
     * No included layouts, so mapBindings resolves no nested bindings for this card.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds 45 entries placing ids into slots 4 to 48; slots 0 to 3 are not listed here, and the
     * constructor clears their tags after mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.userEmailIdTextView, 4);
        sViewsWithIds.put(com.app.abhibus.R.id.userPhoneNoTextView, 5);
        sViewsWithIds.put(com.app.abhibus.R.id.topdottedRelaLayout, 6);
        sViewsWithIds.put(com.app.abhibus.R.id.sourceDestiLayout, 7);
        sViewsWithIds.put(com.app.abhibus.R.id.sourcetextview, 8);
        sViewsWithIds.put(com.app.abhibus.R.id.topDateTextView, 9);
        sViewsWithIds.put(com.app.abhibus.R.id.sourceDestinationImageview, 10);
        sViewsWithIds.put(com.app.abhibus.R.id.destinationTextView, 11);
        sViewsWithIds.put(com.app.abhibus.R.id.topDateDroppingTextView, 12);
        sViewsWithIds.put(com.app.abhibus.R.id.dottedRelaLayout, 13);
        sViewsWithIds.put(com.app.abhibus.R.id.bookingIdTextViewTitle, 14);
        sViewsWithIds.put(com.app.abhibus.R.id.bookingIdTextView, 15);
        sViewsWithIds.put(com.app.abhibus.R.id.serviceNoTextViewTitle, 16);
        sViewsWithIds.put(com.app.abhibus.R.id.serviceNoTextView, 17);
        sViewsWithIds.put(com.app.abhibus.R.id.operatorTextViewTitle, 18);
        sViewsWithIds.put(com.app.abhibus.R.id.operatorTextView, 19);
        sViewsWithIds.put(com.app.abhibus.R.id.seatsTextViewTitle, 20);
        sViewsWithIds.put(com.app.abhibus.R.id.seatsTextView, 21);
        sViewsWithIds.put(com.app.abhibus.R.id.expandedDetailsLayout, 22);
        sViewsWithIds.put(com.app.abhibus.R.id.serviceNoLayout, 23);
        sViewsWithIds.put(com.app.abhibus.R.id.busType1TextViewTitle, 24);
        sViewsWithIds.put(com.app.abhibus.R.id.busType1TextView, 25);
        sViewsWithIds.put(com.app.abhibus.R.id.buspartneridtextViewTitle, 26);
        sViewsWithIds.put(com.app.abhibus.R.id.buspartneridtextView, 27);
        sViewsWithIds.put(com.app.abhibus.R.id.dottedRelaLayoutB, 28);
        sViewsWithIds.put(com.app.abhibus.R.id.boardingDetails, 29);
        sViewsWithIds.put(com.app.abhibus.R.id.boardingPntTextViewTitle, 30);
        sViewsWithIds.put(com.app.abhibus.R.id.boardingPntTextView, 31);
        sViewsWithIds.put(com.app.abhibus.R.id.boardingDateTextViewTitle, 32);
        sViewsWithIds.put(com.app.abhibus.R.id.journeyDateTextView, 33);
        sViewsWithIds.put(com.app.abhibus.R.id.landMarkTextViewFailure, 34);
        sViewsWithIds.put(com.app.abhibus.R.id.droppingDetails, 35);
        sViewsWithIds.put(com.app.abhibus.R.id.droppingPointTextViewTitle, 36);
        sViewsWithIds.put(com.app.abhibus.R.id.droppingPointTextView, 37);
        sViewsWithIds.put(com.app.abhibus.R.id.droppingDateTextViewTitle, 38);
        sViewsWithIds.put(com.app.abhibus.R.id.droppingTimeTextView, 39);
        sViewsWithIds.put(com.app.abhibus.R.id.droppingLandmarkTextView, 40);
        sViewsWithIds.put(com.app.abhibus.R.id.travellers1, 41);
        sViewsWithIds.put(com.app.abhibus.R.id.passengerConfirmLayout, 42);
        sViewsWithIds.put(com.app.abhibus.R.id.totalfareTitle, 43);
        sViewsWithIds.put(com.app.abhibus.R.id.totalfare, 44);
        sViewsWithIds.put(com.app.abhibus.R.id.leftCircle2, 45);
        sViewsWithIds.put(com.app.abhibus.R.id.rightCircle2, 46);
        sViewsWithIds.put(com.app.abhibus.R.id.showHideTxt, 47);
        sViewsWithIds.put(com.app.abhibus.R.id.detailsArrow, 48);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each listener carries its own source id (this one 1, the others 2 and 3) and passes it back
     * to _internalCallbackOnClick, which is how one method serves three views.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public BookingItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the length of the bindings array: slots 0 to 48, where 48 is the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private BookingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding registers, which is why
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[31]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[30]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[14]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[25]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[27]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[26]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[11]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.ImageView) bindings[1]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[38]
            , (android.widget.LinearLayout) bindings[35]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[40]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[37]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[36]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[39]
            , (android.widget.LinearLayout) bindings[22]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[33]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[34]
            , (android.widget.ImageView) bindings[45]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[19]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.ImageView) bindings[46]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[21]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[17]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[47]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[44]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[43]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[41]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[4]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
            );
        // Clears the tags on the views this class holds once mapBindings has used them to find the
        // views.
        this.imageView15.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.imageView35.setTag(null);
        this.linearLayout40.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        mCallback1 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        mCallback3 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 3);
        // Starts the first bind; without it the three click listeners would never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x4 is the only bit executeBindings tests, so any
                // pending 0x2 from setClickHandler is dropped without loss.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several changes can share one
        // pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2, although executeBindings acts on 0x4
            // alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 14 and 12 select the view model and click handler; 12 is also the id that
        // setClickHandler notifies. Any other id returns false, meaning the variable is not part
        // of this layout.
        if (14 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.TicketViewModel) variable);
        }
        else if (12 == variableId) {
            setClickHandler((com.zensavel.mobile.utils.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TicketViewModel ViewModel) {
        // Only stores the model. executeBindings reads nothing from it, so no dirty bit is set and
        // no rebind is requested.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setClickHandler(@Nullable com.zensavel.mobile.utils.ClickHandler ClickHandler) {
        // The listeners read this field on each click, so a new handler, or null, takes effect on
        // the next click without re-attaching anything.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        // The resulting pass finds only 0x2 set, so it re-attaches no listeners.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered (count 0 in the constructor), so there is never a change to
        // report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and clears them under the lock. A change made while binding
        // then sets fresh bits and causes another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll. The listener objects are final, so attaching them once is
        // enough for the life of the binding.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageView15.setOnClickListener(mCallback1);
            this.imageView35.setOnClickListener(mCallback2);
            this.linearLayout40.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.zensavel.mobile.utils.ClickHandler clickHandler = mClickHandler;



        // The handler is read once into a local, so a concurrent setClickHandler cannot turn it
        // null between the check and the call. With no handler, each click does nothing.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // All three source ids call the same onClick with the clicked view, so the handler must
        // tell the views apart by the view it receives.
        switch(sourceId) {
            case 1: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
