/*
 * Binds the booking failure screen's views into the fields of AbstractScreenBinding through data
 * binding's slot array. A static table gives each view id a slot. The public constructor lets
 * mapBindings fill a 46-slot array from the view tree, then passes the slots, cast to their view
 * types, to the superclass. The two variables, a TicketViewModel and a ClickHandler, are stored
 * through setVariable or their setters, but executeBindings does not read them and only clears the
 * dirty flags. Pending work is tracked in mDirtyFlags under this object's lock.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public class BookingFailureBinding extends AbstractScreenBinding {
    /**
     * No layouts are included in this screen, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, using slots 1 to 45. Slot 0 is not in
     * this table; the constructor reads it as a LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.successConfirmImageView, 1);
        sViewsWithIds.put(R.id.sourceDestination1TextView, 2);
        sViewsWithIds.put(R.id.sourceDestinationTextView, 3);
        sViewsWithIds.put(R.id.sourceDestination3TextView, 4);
        sViewsWithIds.put(R.id.sourceDestiLayoutFailure, 5);
        sViewsWithIds.put(R.id.sourcetextviewFailure, 6);
        sViewsWithIds.put(R.id.sourceDestinationImageviewFailure, 7);
        sViewsWithIds.put(R.id.destinationTextViewFailure, 8);
        sViewsWithIds.put(R.id.dottedRelaLayoutFailure, 9);
        sViewsWithIds.put(R.id.leftCircleFailure, 10);
        sViewsWithIds.put(R.id.rightCircleFailure, 11);
        sViewsWithIds.put(R.id.bookingIdTextViewFailureTitle, 12);
        sViewsWithIds.put(R.id.bookingIdTextViewFailure, 13);
        sViewsWithIds.put(R.id.journeyDateTextViewFailureTitle, 14);
        sViewsWithIds.put(R.id.journeyDateTextViewFailure, 15);
        sViewsWithIds.put(R.id.operatorTextViewFailureTitle, 16);
        sViewsWithIds.put(R.id.operatorTextViewFailure, 17);
        sViewsWithIds.put(R.id.seatsTextViewFailureTitle, 18);
        sViewsWithIds.put(R.id.seatsTextViewFailure, 19);
        sViewsWithIds.put(R.id.expandedDetailsLayoutFailure, 20);
        sViewsWithIds.put(R.id.boardingPntTextViewFailureTitle, 21);
        sViewsWithIds.put(R.id.boardingPntTextViewFailure, 22);
        sViewsWithIds.put(R.id.droppingPointTextViewFailureTitle, 23);
        sViewsWithIds.put(R.id.droppingPointTextViewFailure, 24);
        sViewsWithIds.put(R.id.busType1TextViewFailureTitle, 25);
        sViewsWithIds.put(R.id.busType1TextViewFailure, 26);
        sViewsWithIds.put(R.id.buspartneridtextViewFailureTitle, 27);
        sViewsWithIds.put(R.id.buspartneridtextViewFailure, 28);
        sViewsWithIds.put(R.id.serviceNoFailureLayout, 29);
        sViewsWithIds.put(R.id.serviceNoTextViewFailureTitle, 30);
        sViewsWithIds.put(R.id.serviceNoTextViewFailure, 31);
        sViewsWithIds.put(R.id.leftCircle1Failure, 32);
        sViewsWithIds.put(R.id.rightCircle1Failure, 33);
        sViewsWithIds.put(R.id.travellers, 34);
        sViewsWithIds.put(R.id.passengerConfirmLayoutFailure, 35);
        sViewsWithIds.put(R.id.leftCircle2Failure, 36);
        sViewsWithIds.put(R.id.rightCircle2Failure, 37);
        sViewsWithIds.put(R.id.totalfareFailureTitle, 38);
        sViewsWithIds.put(R.id.totalfareFailure, 39);
        sViewsWithIds.put(R.id.topAndBottomImageviewFailure, 40);
        sViewsWithIds.put(R.id.failureImageView, 41);
        sViewsWithIds.put(R.id.failureMessageTextView, 42);
        sViewsWithIds.put(R.id.failureContactTextView, 43);
        sViewsWithIds.put(R.id.failurePrimeLayout, 44);
        sViewsWithIds.put(R.id.failureprimeTextView, 45);
    }

    /**
     * The array size 46 covers slot 0 plus the 45 slots listed above. mapBindings walks the view
     * tree under root and places each view with a listed id in its slot.
     */
    public BookingFailureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private BookingFailureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, and each
        // index points back to the table. For example, bindings[22] is the view with id
        // boardingPntTextViewFailure and bindings[43] is the one with failureContactTextView. Any
        // cast throws ClassCastException if the layout uses a different view type.
        super(bindingComponent, root, 0
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[22]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[21]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[26]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[25]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[28]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[27]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[43]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[41]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[42]
            , (androidx.cardview.widget.CardView) bindings[44]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[45]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[14]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[10]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[17]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[11]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[19]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[29]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[31]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[30]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[2]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[40]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[39]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[38]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[34]
            );
        // Clears the tag on this view, which the superclass exposes as mutlipleTicketsView.
        this.mutlipleTicketsView.setTag(null);
        // Records this binding on the root view so that it can be found again from that view.
        setRootTag(root);
        // Marks the binding dirty and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the single bit 0x4 rather than setting all bits. Any
                // nonzero value makes hasPendingBindings report true.
                mDirtyFlags = 0x4L;
        }
        // Called outside the lock; requestRebind schedules executeBindings rather than running the
        // bindings here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The numeric id selects which setter runs: 14 for the view model and 12 for the click
        // handler. Any other id returns false. A value of the wrong type for a matched id throws
        // ClassCastException.
        boolean variableSet = true;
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

    /**
     * Stores the reference only; it neither changes mDirtyFlags nor requests a rebind.
     */
    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TicketViewModel ViewModel) {
        this.viewModel = ViewModel;
    }
    /**
     * Keeps the handler in the field stateHolder; as with setViewModel, nothing is marked dirty.
     */
    @Override
    public void setClickHandler(@Nullable com.zensavel.mobile.utils.ClickHandler StateHolder) {
        this.stateHolder = StateHolder;
    }

    /**
     * Returns false for every field, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending flags and writes nothing to the views. After it runs, hasPendingBindings
     * returns false until invalidateAll is called again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
