/*
 * Links the OTP sheet's views to its view model through dirty bits: 0x1 to 0x20 mark the digit
 * LiveData in slots 0 to 5, 0x80 marks a new view model and 0x100 a full rebind. Setters and
 * observer callbacks only set bits and request a rebind. executeBindings later takes the bits,
 * re-registers and re-reads the digits that are dirty, and on a full rebind attaches the text
 * watchers and the click callbacks. The watchers write typed text back to the digits, and the
 * click callbacks reach the model by source id.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

/**
 * Binding of confirm_otp_bottom, the OTP entry sheet. The variable "viewModel" holds the OTP model:
 * the six digit boxes are bound both ways to its digits, the verify text submits the code and the
 * resend text asks for a new one.
 */
public class OtpBindingImpl extends ConfirmOtpBottomBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {
    /**
     * Null: no included layouts are mapped for this sheet.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view with an id gets a slot in the bindings array; slot 0 is the root, so these run
        // from 1 to 25 and the array has 26 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.subtitleText, 2);
        sViewsWithIds.put(R.id.resendText, 3);
        sViewsWithIds.put(R.id.changeNumberText, 4);
        sViewsWithIds.put(R.id.verifyText, 5);
        sViewsWithIds.put(R.id.firstDigitCard, 6);
        sViewsWithIds.put(R.id.secondDigitCard, 7);
        sViewsWithIds.put(R.id.thirdDigitCard, 8);
        sViewsWithIds.put(R.id.fourthDigitCard, 9);
        sViewsWithIds.put(R.id.closeIcon, 10);
        sViewsWithIds.put(R.id.logoImage, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.infoIcon, 13);
        sViewsWithIds.put(R.id.timerLayout, 14);
        sViewsWithIds.put(R.id.loadingAnimation, 15);
        sViewsWithIds.put(R.id.buttonLayout, 16);
        sViewsWithIds.put(R.id.contentLayout, 17);
        sViewsWithIds.put(R.id.otpDigit1, 18);
        sViewsWithIds.put(R.id.otpDigit2, 19);
        sViewsWithIds.put(R.id.otpDigit3, 20);
        sViewsWithIds.put(R.id.otpDigit4, 21);
        sViewsWithIds.put(R.id.otpDigit5, 22);
        sViewsWithIds.put(R.id.otpDigit6, 23);
        sViewsWithIds.put(R.id.timerText, 24);
        sViewsWithIds.put(R.id.helpText, 25);
    }

    /**
     * ClickCallback with source id 1, set on verifyText; mCallback2 carries id 2 and goes on
     * resendText.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * One inverse listener for each digit box, built in the constructor and attached only on a
     * full rebind.
     */
    private final androidx.databinding.InverseBindingListener[] digitListeners = new androidx.databinding.InverseBindingListener[6];

    public OtpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    /**
     * Maps box index 0 to 5 onto the six edit texts; any index not from 0 to 4 falls through to
     * the sixth box, so callers keep i within 0 to 5.
     */
    private com.zensavel.mobile.utils.ABCustomEditText digitBox(int i) {
        switch (i) {
            case 0: return otpDigit1;
            case 1: return otpDigit2;
            case 2: return otpDigit3;
            case 3: return otpDigit4;
            case 4: return otpDigit5;
            default: return otpDigit6;
        }
    }

    /**
     * Uses the same index order as digitBox, so index i always pairs box i with digit LiveData i.
     */
    private static androidx.lifecycle.MutableLiveData<String> digit(com.zensavel.mobile.viewmodels.OTPViewModel viewModel, int i) {
        switch (i) {
            case 0: return viewModel.getDigit1();
            case 1: return viewModel.getDigit2();
            case 2: return viewModel.getDigit3();
            case 3: return viewModel.getDigit4();
            case 4: return viewModel.getDigit5();
            default: return viewModel.getDigit6();
        }
    }

    private OtpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, one for each digit LiveData; slot 0 of bindings
        // is the root ConstraintLayout.
        super(bindingComponent, root, 6
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[1]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[2]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[4]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[18]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[19]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[20]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[21]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[22]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[25]
            );
        for (int i = 0; i < 6; i++) {
            // A final copy of i gives each lambda its own box index, because the loop variable
            // cannot be captured.
            final int box = i;
            // Inverse of viewModel.digitN: what is typed in a box goes to its digit.
            digitListeners[i] = () -> {
                // The view model is read when the text changes, not when the listener is built, so
                // a later setViewModel is picked up; with none bound, the typed text is dropped.
                com.zensavel.mobile.viewmodels.OTPViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    digit(viewModel, box).setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(digitBox(box)));
                }
            };
        }
        // Source ids 1 and 2 tell _internalCallbackOnClick which text was clicked.
        mCallback1 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        mCallback2 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from the view
        // later.
        setRootTag(root);
        // Sets only the full-rebind bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x100 already selects every digit group and the
                // listener setup, so other pending bits would add nothing.
                mDirtyFlags = 0x100L;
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

    /**
     * The model itself is not observed here; only its digit LiveData are, once the next pass
     * registers them.
     */
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.OTPViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x80 makes the next pass re-read and re-register all six digits.
            mDirtyFlags |= 0x80L;
        }
        // 74 is the variable id that setVariable checks.
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves this binding unchanged.
        if (74 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.OTPViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields 0-5 are the six digits.
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: a change in digit slot 3 sets 1 << 3, which is 0x8, so only the
                    // fourth box is refreshed.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock, so changes that arrive during the
            // pass set bits for the next one.
            mDirtyFlags = 0;
        }
        com.zensavel.mobile.viewmodels.OTPViewModel viewModel = this.viewModel;
        for (int i = 0; i < 6; i++) {
            // Example: dirty bits 0x4 meet the mask 0x4|0x180 only for i = 2, so only the third
            // box is rebound; 0x80 or 0x100 match every i.
            if ((dirtyFlags & ((1L << i) | 0x180L)) != 0) {
                androidx.lifecycle.MutableLiveData<String> value = viewModel != null ? digit(viewModel, i) : null;
                // Registering slot i moves observation to the current LiveData; a null value, when
                // no model is bound, drops the old observer.
                updateLiveDataRegistration(i, value);
                // With no model or no LiveData the box text becomes null. The adapter's setText
                // leaves a box alone when its text is unchanged, so a digit the user just typed is
                // not set again.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(digitBox(i), value != null ? value.getValue() : null);
            }
        }
        // Watchers and click listeners are attached only on a full rebind, once for each
        // invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {
            for (int i = 0; i < 6; i++) {
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(digitBox(i), null, null, null, digitListeners[i]);
            }
            this.verifyText.setOnClickListener(mCallback1);
            this.resendText.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        com.zensavel.mobile.viewmodels.OTPViewModel viewModel = this.viewModel;
        // A click with no view model bound does nothing.
        if (viewModel == null) return;
        // Source id 1 is the verify callback; any other id, here only 2 from resendText, asks for
        // a new code.
        if (sourceId == 1) viewModel.validateAndSubmit();
        else viewModel.resendOtp();
    }

    /**
     * All bits start set, and invalidateAll in the constructor narrows them to 0x100.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
