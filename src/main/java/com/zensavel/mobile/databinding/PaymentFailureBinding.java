/*
 * Binds a layout that has no data variables and no observables. The constructor maps 52 view slots
 * into the superclass's fields and schedules one rebind, and every pass afterwards only clears the
 * single dirty bit. mapBindings fills slots 0 and 1 from tagged views and the other slots from the
 * id table below. Slot 2 is wrapped as a nested IncludedLayoutBinding rather than passed as a raw
 * view.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

/**
 * Only the constructor and the ViewDataBinding bookkeeping are defined here, while the view fields
 * are filled through the PrimeErrorScreenBinding constructor.
 */
public class PaymentFailureBinding extends PrimeErrorScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 2 to 51 in the array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkStatusButton, 2);
        sViewsWithIds.put(R.id.commonErrorLayout, 3);
        sViewsWithIds.put(R.id.textLayout, 4);
        sViewsWithIds.put(R.id.primeFailureTitleTextView, 5);
        sViewsWithIds.put(R.id.oopsTitleTextView, 6);
        sViewsWithIds.put(R.id.oopsSubTitleTextView, 7);
        sViewsWithIds.put(R.id.NotifyTextView, 8);
        sViewsWithIds.put(R.id.primeFailureImageView, 9);
        sViewsWithIds.put(R.id.retryButton, 10);
        sViewsWithIds.put(R.id.homeButton, 11);
        sViewsWithIds.put(R.id.failRedOrderLayout, 12);
        sViewsWithIds.put(R.id.failStatusIconImageView, 13);
        sViewsWithIds.put(R.id.primeFailureFailRedOrderTitleTextView, 14);
        sViewsWithIds.put(R.id.orderIdTextView, 15);
        sViewsWithIds.put(R.id.oopsTitleFailRedOrderTextView, 16);
        sViewsWithIds.put(R.id.contentFailRedOrderLayout, 17);
        sViewsWithIds.put(R.id.hintFailTextView, 18);
        sViewsWithIds.put(R.id.chatWithUsCardView, 19);
        sViewsWithIds.put(R.id.chatIconImageView, 20);
        sViewsWithIds.put(R.id.chatMessage1TextView, 21);
        sViewsWithIds.put(R.id.chatMessage2TextView, 22);
        sViewsWithIds.put(R.id.offerItemLayout, 23);
        sViewsWithIds.put(R.id.sourceCustomTextView, 24);
        sViewsWithIds.put(R.id.destinationCustomTextView, 25);
        sViewsWithIds.put(R.id.leftCircle1Failure, 26);
        sViewsWithIds.put(R.id.rightCircle1Failure, 27);
        sViewsWithIds.put(R.id.boardingDateTimeTextView, 28);
        sViewsWithIds.put(R.id.travelNameTextView, 29);
        sViewsWithIds.put(R.id.checkStatusButtonLayout, 30);
        sViewsWithIds.put(R.id.viewStatusButton, 31);
        sViewsWithIds.put(R.id.cancelButtonText, 32);
        sViewsWithIds.put(R.id.backToHomeTextView, 33);
        sViewsWithIds.put(R.id.actionButton, 34);
        sViewsWithIds.put(R.id.closeButton, 35);
        sViewsWithIds.put(R.id.emptyStateView, 36);
        sViewsWithIds.put(R.id.errorContainer, 37);
        sViewsWithIds.put(R.id.errorImage, 38);
        sViewsWithIds.put(R.id.errorImageView, 39);
        sViewsWithIds.put(R.id.errorMessageTextView, 40);
        sViewsWithIds.put(R.id.extraInfo, 41);
        sViewsWithIds.put(R.id.icon, 42);
        sViewsWithIds.put(R.id.layout, 43);
        sViewsWithIds.put(R.id.loadingView, 44);
        sViewsWithIds.put(R.id.message, 45);
        sViewsWithIds.put(R.id.messageText, 46);
        sViewsWithIds.put(R.id.notifyButton, 47);
        sViewsWithIds.put(R.id.progressBar, 48);
        sViewsWithIds.put(R.id.retryTextView, 49);
        sViewsWithIds.put(R.id.toolbarLayout, 50);
        sViewsWithIds.put(R.id.errorTitleView, 51);
    }

    /**
     * The initial -1 is replaced by invalidateAll in the constructor, and after that only bit 0x1
     * is ever set.
     */
    private long mDirtyFlags = -1L;

    public PaymentFailureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 is the slot count: slots 0 to 50, where 0 and 1 are the tagged views and 2 to 50 come
        // from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }

    private PaymentFailureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observable slots, onFieldChange is never asked to mark anything dirty. The slot-2
        // view is passed through IncludedLayoutBinding.bind when present, so the superclass gets a
        // nested binding or null.
        super(bindingComponent, root, 0
                , (ABCustomTextView) bindings[8]
                , (ABCustomTextView) bindings[33]
                , (ABCustomTextView) bindings[28]
                , (TextView) bindings[32]
                , (ImageView) bindings[20]
                , (ABCustomTextView) bindings[21]
                , (ABCustomTextView) bindings[22]
                , (CardView) bindings[19]
                , bindings[2] != null ? IncludedLayoutBinding.bind((View) bindings[2]) : null
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[1]
                , (RelativeLayout) bindings[3]
                , (LinearLayout) bindings[17]
                , (ABCustomTextView) bindings[25]
                , (RelativeLayout) bindings[12]
                , (ImageView) bindings[13]
                , (ABCustomTextView) bindings[18]
                , (Button) bindings[11]
                , (ImageView) bindings[26]
                , (LinearLayout) bindings[23]
                , (ABCustomTextView) bindings[7]
                , (ABCustomTextView) bindings[16]
                , (ABCustomTextView) bindings[6]
                , (ABCustomTextView) bindings[15]
                , (ABCustomTextView) bindings[14]
                , (ImageView) bindings[9]
                , (RelativeLayout) bindings[0]
                , (ABCustomTextView) bindings[5]
                , (Button) bindings[10]
                , (ImageView) bindings[27]
                , (ABCustomTextView) bindings[24]
                , (LinearLayout) bindings[4]
                , (ABCustomTextView) bindings[29]
                , (CardView) bindings[31]
                , (android.widget.Button) bindings[34]
                , (android.widget.ImageView) bindings[35]
                , (android.view.View) bindings[36]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.ImageView) bindings[38]
                , (android.widget.ImageView) bindings[39]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[40]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[41]
                , (android.widget.ImageView) bindings[42]
                , (android.widget.LinearLayout) bindings[43]
                , (android.view.View) bindings[44]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[45]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[46]
                , (android.widget.Button) bindings[47]
                , (android.widget.ProgressBar) bindings[48]
                , (android.widget.Button) bindings[10]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[49]
                , (android.widget.LinearLayout) bindings[50]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[51]
        );
        // initialize components
        this.termsLayout.setTag(null);
        // The binding tags on termsLayout and container are cleared once both views are held in
        // fields. setRootTag then stores this binding on root so it can be looked up from the
        // view.
        this.container.setTag(null);
        setRootTag(root);
        // This schedules the first executeBindings pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and marks that a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from invalidateAll until the next executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and the result is true for any id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered slots there is nothing to mark dirty, so no field change causes a
        // rebind here.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated from data, and the pass only records that nothing is pending.
            // hasPendingBindings therefore stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
