/*
 * Implements a binding whose only view work is routing clicks: eight layouts get listeners that
 * all forward to one ClickHandler. The constructor maps 35 view slots, passes them to the
 * superclass, clears tags and creates the listeners; invalidateAll then sets the full-refresh bit
 * so the first executeBindings attaches them. Setting the handler or the view model only stores
 * it, and listeners read mHandler at click time, so a handler set later still takes effect. The
 * dirty bits are 0x1 for a view-model field change, 0x2 for a handler set and 0x4 for a full
 * refresh, and only 0x4 drives any view work.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zensavel.mobile.generated.callback.OnClickListener;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

public class PaymentConfirmationBinding extends CancellationRefundBottomsheetBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Ids map to slots 9 to 34. Slots 0 to 8 are not listed here, so the array size of 35 also
        // covers them.
        viewIdMap.put(R.id.upArrow, 9);
        viewIdMap.put(R.id.UPAPayLayout, 10);
        viewIdMap.put(R.id.verifyTick, 11);
        viewIdMap.put(R.id.upiLayoutEditText, 12);
        viewIdMap.put(R.id.upiHeadingTextView, 13);
        viewIdMap.put(R.id.upiDescCompleteLayout, 14);
        viewIdMap.put(R.id.upiConfirmationTextView, 15);
        viewIdMap.put(R.id.upiNoCloseCardView, 16);
        viewIdMap.put(R.id.upiNoCloseTextView, 17);
        viewIdMap.put(R.id.upiVerifyAndProceedCardView, 18);
        viewIdMap.put(R.id.upiVerifyAndProceedTextView, 19);
        viewIdMap.put(R.id.opmConfirmationLayout, 20);
        viewIdMap.put(R.id.opmTopLayout, 21);
        viewIdMap.put(R.id.opmTitleTextView, 22);
        viewIdMap.put(R.id.opmDescCompleteLayout, 23);
        viewIdMap.put(R.id.opmNoCloseCardView, 24);
        viewIdMap.put(R.id.opmProceedCardView, 25);
        viewIdMap.put(R.id.abhiCashPayLayout, 26);
        viewIdMap.put(R.id.abhicashTitleBottomSheetTextView, 27);
        viewIdMap.put(R.id.abhiCashDescCompleteLayout, 28);
        viewIdMap.put(R.id.abhiCashConfirmationTextView, 29);
        viewIdMap.put(R.id.abhiCashCloseCardView, 30);
        viewIdMap.put(R.id.abhiCashProceedCardView, 31);
        viewIdMap.put(R.id.animationLayout, 32);
        viewIdMap.put(R.id.lottieAnimationViewOne, 33);
        viewIdMap.put(R.id.successMsg, 34);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * There is one listener per source id from 1 to 8; the number in each name is the id it
     * reports to _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener8;
    @Nullable
    private final View.OnClickListener clickListener6;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener7;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;
    /**
     * Starts with all bits set so the binding reads as pending from construction; invalidateAll
     * then narrows it to 0x4.
     */
    private long dirtyFlags = -1;

    public PaymentConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, includes, viewIdMap));
    }

    private PaymentConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, because field 0 is the TripDetailsViewModel handled
        // in onFieldChange.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[7]
                , (CardView) bindings[30]
                , (TextView) bindings[29]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[8]
                , (CardView) bindings[31]
                , (TextView) bindings[27]
                , (ConstraintLayout) bindings[32]
                , (LottieAnimationView) bindings[33]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[5]
                , (CardView) bindings[24]
                , (LinearLayout) bindings[6]
                , (CardView) bindings[25]
                , (TextView) bindings[22]
                , (LinearLayout) bindings[21]
                , (TextView) bindings[34]
                , (ImageView) bindings[9]
                , (TextView) bindings[15]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[13]
                , (EditText) bindings[12]
                , (LinearLayout) bindings[3]
                , (CardView) bindings[16]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (CardView) bindings[18]
                , (TextView) bindings[19]
                , (LinearLayout) bindings[11]
        );
        // Clears the view tags on the eight click targets and the root layout; setRootTag then
        // tags root with this binding.
        this.cancelFeeLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.detailsLayout.setTag(null);
        this.noteLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remarksLayout.setTag(null);
        this.reasonLayout.setTag(null);
        this.termsLayout.setTag(null);
        this.policyLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener8 = new OnClickListener(this, 8);
        this.clickListener6 = new OnClickListener(this, 6);
        this.clickListener4 = new OnClickListener(this, 4);
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener7 = new OnClickListener(this, 7);
        this.clickListener5 = new OnClickListener(this, 5);
        this.clickListener3 = new OnClickListener(this, 3);
        this.clickListener1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // All eight source ids take the same path, so the handler can tell sources apart only by
        // the View passed in. For example, a tap on the layout given listener 7 calls onClick with
        // that layout.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                // Read at click time, so the current handler is used; when there is no handler,
                // the click is dropped.
                ClickHandler clickHandler = mHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them: 0x4 alone is the bit executeBindings
            // checks before attaching listeners.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x2 and notifies property 12, the same id that setVariable routes here.
     * executeBindings ignores 0x2, so the rebind reattaches nothing, and the new handler is picked
     * up on the next click.
     */
    public void setClickHandler(@Nullable ClickHandler ClickHandler) {
        mHandler = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TripDetailsViewModel ViewModel) {
        // Stores the model only; no dirty bit, notification or rebind follows.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 12 goes to the click handler and id 74 to the view model, and any other id returns
        // false. The casts throw ClassCastException if a value of the wrong type is passed for
        // either id.
        if (12 == variableId) {
            setClickHandler((ClickHandler) variable);
        } else if (74 == variableId) {
            setViewModel((TripDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((TripDetailsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(TripDetailsViewModel Object, int fieldId) {
        switch (fieldId) {
            // Only field id 0 of the view model sets bit 0x1 and reports a change; any other field
            // id returns false.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change made while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are assigned only on a full refresh. For example, flags of 0x3 from a handler
        // change plus a model change skip this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cancelFeeLayout.setOnClickListener(this.clickListener7);
            this.bottomLayout.setOnClickListener(this.clickListener8);
            this.detailsLayout.setOnClickListener(this.clickListener5);
            this.noteLayout.setOnClickListener(this.clickListener6);
            this.remarksLayout.setOnClickListener(this.clickListener2);
            this.reasonLayout.setOnClickListener(this.clickListener3);
            this.termsLayout.setOnClickListener(this.clickListener1);
            this.policyLayout.setOnClickListener(this.clickListener4);
        }
    }

}
