/*
 * Binds a fare-summary card to a TripDetailsViewModel. executeBindings reads the trip LiveData and
 * five Boolean LiveData flags from the view model, fills four text views and shows or hides the
 * summary card. Two inverse listeners push edits in two text views back into the trip's
 * amountPaidSubText. Setters and change callbacks only OR bits into mDirtyFlags and request a
 * rebind; executeBindings later takes those bits and recomputes only the outputs whose inputs
 * changed. Each observed object sits in a numbered slot, and onFieldChange maps that slot back to
 * its dirty bit. Taps on two layouts go to the ClickHandler held at tap time.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.app.abhibus.R;

public class BookingFareBinding extends BookingFareBaseBinding implements ClickCallback.ClickListener{

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 7–31; slots 0–6 are absent from this table and are
     * filled by mapBindings from the layout's bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.upcomingTopFareLayout, 7);
        sViewsWithIds.put(R.id.bottomTotalareLayout, 8);
        sViewsWithIds.put(R.id.refundTotalLayout, 9);
        sViewsWithIds.put(R.id.topFreTitle, 10);
        sViewsWithIds.put(R.id.topAndBottomNetBankingImageView, 11);
        sViewsWithIds.put(R.id.upComingFareMainLayout, 12);
        sViewsWithIds.put(R.id.leftAmountLayout, 13);
        sViewsWithIds.put(R.id.refundAmountAndPaidTextView, 14);
        sViewsWithIds.put(R.id.topAndBottomAmountDropdown, 15);
        sViewsWithIds.put(R.id.refundTitleLayoutTop, 16);
        sViewsWithIds.put(R.id.upcomingRefundTextTop, 17);
        sViewsWithIds.put(R.id.upComingRefundTextViewTop, 18);
        sViewsWithIds.put(R.id.assuredCardViewTop, 19);
        sViewsWithIds.put(R.id.assuredImageViewTop, 20);
        sViewsWithIds.put(R.id.assuredTextViewTop, 21);
        sViewsWithIds.put(R.id.upComingFaresLayout, 22);
        sViewsWithIds.put(R.id.upComingFaresViewLayout, 23);
        sViewsWithIds.put(R.id.discountTitle, 24);
        sViewsWithIds.put(R.id.discountFaresViewLayout, 25);
        sViewsWithIds.put(R.id.viewCancel, 26);
        sViewsWithIds.put(R.id.cancelBottomFareLayout, 27);
        sViewsWithIds.put(R.id.cancelLeftAmountLayout, 28);
        sViewsWithIds.put(R.id.cancelBottomAmountPaidDropdown, 29);
        sViewsWithIds.put(R.id.totalBreakUpLayout, 30);
        sViewsWithIds.put(R.id.totalPaidBreakup, 31);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener amountPaidListener = new InverseBindingListener() {
        // Fires from the text watcher that executeBindings attaches to headerText, and only during
        // a full pass (bit 0x100).
        @Override
        public void onChange() {
            // Writes the edited header text back into
            // viewModel.tripLiveDataReadOnly.value.amountPaidSubText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(headerText);
            // localize variables for thread safety
            // viewModel
            TripDetailsViewModel viewModel = BookingFareBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.tripLiveDataReadOnly
            LiveData<ABTrip> viewModelTripLiveDataReadOnly = null;
            // viewModel.tripLiveDataReadOnly != null
            boolean viewModelTripLiveDataReadOnlyJavaLangObjectNull = false;
            // viewModel.tripLiveDataReadOnly.value
            ABTrip viewModelTripLiveDataReadOnlyValue = null;
            // viewModel.tripLiveDataReadOnly.value != null
            boolean viewModelTripLiveDataReadOnlyValueJavaLangObjectNull = false;



            // If any link in viewModel → trip LiveData → current ABTrip is null, the edit is
            // dropped without error. The listener calls no setValue; it only changes the ABTrip it
            // holds.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTripLiveDataReadOnly = viewModel.getTripLiveData();

                viewModelTripLiveDataReadOnlyJavaLangObjectNull = (viewModelTripLiveDataReadOnly) != (null);
                if (viewModelTripLiveDataReadOnlyJavaLangObjectNull) {


                    viewModelTripLiveDataReadOnlyValue = viewModelTripLiveDataReadOnly.getValue();

                    viewModelTripLiveDataReadOnlyValueJavaLangObjectNull = (viewModelTripLiveDataReadOnlyValue) != (null);
                    if (viewModelTripLiveDataReadOnlyValueJavaLangObjectNull) {


                        viewModelTripLiveDataReadOnlyValue.setAmountPaidSubText(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private InverseBindingListener subAmountPaidListener = new InverseBindingListener() {
        // Watches amountText but writes the same property as amountPaidListener, so both text
        // views feed one field, and the next trip rebind writes that field into both.
        @Override
        public void onChange() {
            // Writes the edited sub text back into
            // viewModel.tripLiveDataReadOnly.value.amountPaidSubText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(amountText);
            // localize variables for thread safety
            // viewModel
            TripDetailsViewModel viewModel = BookingFareBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.tripLiveDataReadOnly
            LiveData<ABTrip> viewModelTripLiveDataReadOnly = null;
            // viewModel.tripLiveDataReadOnly != null
            boolean viewModelTripLiveDataReadOnlyJavaLangObjectNull = false;
            // viewModel.tripLiveDataReadOnly.value
            ABTrip viewModelTripLiveDataReadOnlyValue = null;
            // viewModel.tripLiveDataReadOnly.value != null
            boolean viewModelTripLiveDataReadOnlyValueJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTripLiveDataReadOnly = viewModel.getTripLiveData();

                viewModelTripLiveDataReadOnlyJavaLangObjectNull = (viewModelTripLiveDataReadOnly) != (null);
                if (viewModelTripLiveDataReadOnlyJavaLangObjectNull) {


                    viewModelTripLiveDataReadOnlyValue = viewModelTripLiveDataReadOnly.getValue();

                    viewModelTripLiveDataReadOnlyValueJavaLangObjectNull = (viewModelTripLiveDataReadOnlyValue) != (null);
                    if (viewModelTripLiveDataReadOnlyValueJavaLangObjectNull) {


                        viewModelTripLiveDataReadOnlyValue.setAmountPaidSubText(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Both callbacks wrap this binding, with source ids 1 and 2 that _internalCallbackOnClick
     * switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    // status bits
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 32-slot array (indices 0–31), which the
     * private constructor then casts slot by slot.
     */
    public BookingFareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private BookingFareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 7 reserves observer slots 0–6: the view model plus the six
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 7
                , (android.widget.TextView) bindings[4]
                , (androidx.cardview.widget.CardView) bindings[19]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.RelativeLayout) bindings[27]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.TextView) bindings[18]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[17]
                , (android.widget.LinearLayout) bindings[7]
                , (android.view.View) bindings[26]
                );
        // Clears the tags that mapBindings used to locate these views; setRootTag then records
        // this binding on the root view.
        this.headerText.setTag(null);
        this.secondaryText.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.summaryCard.setTag(null);
        this.bottomRightLayout.setTag(null);
        this.noteLayout.setTag(null);
        setRootTag(root);

        // Created before invalidateAll so the first executeBindings, which runs under bit 0x100,
        // can attach them to their layouts.
        mCallback2 = new ClickCallback(this, 1);
        mCallback3 = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Overwrites the initial -1L instead of ORing into it. 0x100 is inside every
                    // mask executeBindings tests (0x17f, 0x17b, 0x114 and 0x100), so one pass
                    // recomputes every output and installs the listeners.
                    mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including cardData's 0x80, which executeBindings
            // never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 69 is the view model and 12 is cardData. Any other id returns false, so the
        // caller learns this layout has no such variable.
        if (69 == variableId) {
            setViewModel((TripDetailsViewModel) variable);
        }
        else if (12 == variableId) {
            setCardData((ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TripDetailsViewModel viewModel) {
        // Observes the view model itself in slot 4, so its later notifications reach onFieldChange
        // with localFieldId 4.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 lies in all three main masks, so a new view model re-reads the trip and
            // re-walks the whole flag chain.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setCardData(@Nullable ClickHandler cardData) {
        this.cardData = cardData;
        synchronized(this) {
            // 0x80 lies in no mask tested by executeBindings, so this rebind changes no view. The
            // click callbacks read cardData when a tap happens, so a new handler still takes
            // effect.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration: 0 loading state, 1 preCancelFlagData, 2
        // trip, 3 boarding flag, 4 view model, 5 preCancelFlagLiveData, 6 fcFlag. A slot with no
        // case returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSecondFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTripData((androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTrip>) object, fieldId);
            case 3 :
                return onChangeFifthFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) object, fieldId);
            case 5 :
                return onChangeThirdFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeFourthFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FirstFlag, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the bit. Any other fieldId returns
        // false, so it causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSecondFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SecondFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTripData(androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTrip> TripData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeThirdFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ThirdFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFourthFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FourthFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 holds the boarding-flag LiveData and maps to bit 0x8. The bits follow slot numbers,
     * not handler names; slot 5 maps to 0x20.
     */
    private boolean onChangeFifthFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FifthFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the bits and clears them under the lock, so a change that arrives during
            // binding sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TripDetailsViewModel viewModel = this.viewModel;
        boolean preCancelFlag;
        java.lang.String viewModelTripDataTotalAmount;
        java.lang.String viewModelTripDataAmountPaidSubText;
        boolean totalAmountNotNull;

        // 0x17f covers every input bit except cardData's 0x80. 0x17b also leaves out the trip bit
        // 0x4, so a trip-only change skips the flag chain, while 0x114 (full pass, view model,
        // trip) drives the text outputs.
        if ((dirtyFlags & 0x17fL) != 0) {
            if ((dirtyFlags & 0x17bL) != 0) {
                // read viewModel.preCancelFlagData
                LiveData<Boolean> preCancelFlagData = null;
                if (viewModel != null) {
                    preCancelFlagData = viewModel.getPreCancelFlagData();
                }
                // Registers slot 1 even when the LiveData is null, which replaces whatever slot 1
                // observed before.
                updateLiveDataRegistration(1, preCancelFlagData);
                // safeUnbox turns a null Boolean into false, so a missing LiveData or an unset
                // value counts as off.
                preCancelFlag = ViewDataBinding.safeUnbox(preCancelFlagData != null ? preCancelFlagData.getValue() : null);
                if (preCancelFlag) {
                    // 0x400000 and 0x200000 are derived bits only; the next step tests 0x200000 to
                    // decide whether the loading state still has to be read.
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
            }
            else {
                preCancelFlag = false;
            }
            if ((dirtyFlags & 0x114L) != 0) {
                // read viewModel.tripLiveDataReadOnly
                LiveData<ABTrip> tripData = null;
                if (viewModel != null) {
                    tripData = viewModel.getTripLiveData();
                }
                updateLiveDataRegistration(2, tripData);
                ABTrip tripDataValue = null;
                if (tripData != null) {
                    tripDataValue = tripData.getValue();
                }
                if (tripDataValue != null) {
                    viewModelTripDataTotalAmount = tripDataValue.getTotalAmount();
                    viewModelTripDataAmountPaidSubText = tripDataValue.getAmountPaidSubText();
                }
                else {
                    viewModelTripDataAmountPaidSubText = null;
                    viewModelTripDataTotalAmount = null;
                }
                totalAmountNotNull = viewModelTripDataTotalAmount != null;
                if (totalAmountNotNull) {
                    // 0x40000 marks a non-null total, which the length test below needs before it
                    // can count the total as present.
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            else {
                viewModelTripDataAmountPaidSubText = null;
                viewModelTripDataTotalAmount = null;
                totalAmountNotNull = false;
            }
        }
        else {
            preCancelFlag = false;
            viewModelTripDataAmountPaidSubText = null;
            viewModelTripDataTotalAmount = null;
            totalAmountNotNull = false;
        }

        // the loading state is only read when the pre-cancel flag is off
        boolean preCancelOrLoading;
        // Example: if preCancelFlag is true, only 0x400000 is set, so the loading LiveData is not
        // read in this pass. preCancelOrLoading stays false here and becomes true in the chain
        // step below.
        if ((dirtyFlags & 0x200000L) != 0) {
            // read viewModel.loadingStateLiveData
            LiveData<Boolean> loadingStateLiveData = null;
            if (viewModel != null) {
                loadingStateLiveData = viewModel.getLoadingStateLiveData();
            }
            updateLiveDataRegistration(0, loadingStateLiveData);
            preCancelOrLoading = ViewDataBinding.safeUnbox(loadingStateLiveData != null ? loadingStateLiveData.getValue() : null);
        }
        else {
            preCancelOrLoading = false;
        }

        boolean hasTotalAmountText;
        // Example: a total of "450" has bit 0x40000 set and length 3 > 0, so hasTotalAmountText is
        // true. A total of "" gives false and falls back to sampleBaseFare.
        if ((dirtyFlags & 0x40000L) != 0
                && (viewModelTripDataTotalAmount != null ? viewModelTripDataTotalAmount.length() : 0) > 0) {
            hasTotalAmountText = true;
        }
        else {
            hasTotalAmountText = false;
        }
        if ((dirtyFlags & 0x114L) != 0) {
            if (!totalAmountNotNull) {
                hasTotalAmountText = false;
            }
            if (hasTotalAmountText) {
                // These two bits allow the rupee strings for secondaryText and statusText to be
                // formatted below.
                dirtyFlags |= 0x100000L;
                dirtyFlags |= 0x1000000L;
            }
            else {
                dirtyFlags |= 0x80000L;
                dirtyFlags |= 0x800000L;
            }
        }
        else {
            hasTotalAmountText = false;
        }

        // preCancelOrLoading becomes preCancelFlag OR loading; 0x200, set when both are false,
        // asks for the boarding flag to be read.
        if ((dirtyFlags & 0x17bL) != 0) {
            if (preCancelFlag) {
                preCancelOrLoading = true;
            }
            if (preCancelOrLoading) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }
        else {
            preCancelOrLoading = false;
        }

        // Stays null unless the total is non-empty; the fallback step below then replaces null
        // with sampleBaseFare.
        java.lang.String secondaryFareText = (dirtyFlags & 0x100000L) != 0
                ? secondaryText.getResources().getString(R.string.rupee_string_with_value, viewModelTripDataTotalAmount)
                : null;

        boolean boardingFlag;
        if ((dirtyFlags & 0x200L) != 0) {
            // read viewModel.boardingFlagLiveData
            LiveData<Boolean> boardingFlagLiveData = null;
            if (viewModel != null) {
                boardingFlagLiveData = viewModel.getBoardingFlagLiveData();
            }
            updateLiveDataRegistration(3, boardingFlagLiveData);
            boardingFlag = ViewDataBinding.safeUnbox(boardingFlagLiveData != null ? boardingFlagLiveData.getValue() : null);
        }
        else {
            boardingFlag = false;
        }

        java.lang.String statusFareText = (dirtyFlags & 0x1000000L) != 0
                ? statusText.getResources().getString(R.string.rupee_string_with_value, viewModelTripDataTotalAmount)
                : null;

        // boardingFlag is true if it or any earlier flag in the chain is true; 0x2000, set when
        // all are false, asks for the fcFlag read.
        if ((dirtyFlags & 0x17bL) != 0) {
            if (preCancelOrLoading) {
                boardingFlag = true;
            }
            if (boardingFlag) {
                dirtyFlags |= 0x4000L;
            }
            else {
                dirtyFlags |= 0x2000L;
            }
        }
        else {
            boardingFlag = false;
        }

        // A null or empty total shows sampleBaseFare in both views. When the trip is not dirty
        // both strings become null, but setText below is gated by the same mask, so they are never
        // applied.
        if ((dirtyFlags & 0x114L) != 0) {
            if (!hasTotalAmountText) {
                secondaryFareText = secondaryText.getResources().getString(R.string.sampleBaseFare);
            }
            if (!hasTotalAmountText) {
                statusFareText = statusText.getResources().getString(R.string.sampleBaseFare);
            }
        }
        else {
            statusFareText = null;
            secondaryFareText = null;
        }

        boolean fcFlag;
        if ((dirtyFlags & 0x2000L) != 0) {
            // read viewModel.fcFlagLiveData
            LiveData<Boolean> fcFlagLiveData = null;
            if (viewModel != null) {
                fcFlagLiveData = viewModel.getFcFlagLiveData();
            }
            updateLiveDataRegistration(6, fcFlagLiveData);
            fcFlag = ViewDataBinding.safeUnbox(fcFlagLiveData != null ? fcFlagLiveData.getValue() : null);
        }
        else {
            fcFlag = false;
        }
        // fcFlag takes in every earlier flag; 0x8000, set only when all are still false, asks for
        // preCancelFlagLiveData to be read.
        if ((dirtyFlags & 0x17bL) != 0) {
            if (boardingFlag) {
                fcFlag = true;
            }
            if (fcFlag) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
        }
        else {
            fcFlag = false;
        }

        boolean preCancelLiveFlag;
        if ((dirtyFlags & 0x8000L) != 0) {
            // read viewModel.preCancelFlagLiveData
            LiveData<Boolean> preCancelFlagLiveData = null;
            if (viewModel != null) {
                preCancelFlagLiveData = viewModel.getPreCancelFlagLiveData();
            }
            updateLiveDataRegistration(5, preCancelFlagLiveData);
            preCancelLiveFlag = ViewDataBinding.safeUnbox(preCancelFlagLiveData != null ? preCancelFlagLiveData.getValue() : null);
        }
        else {
            preCancelLiveFlag = false;
        }

        // the summary card is hidden (View.GONE) as soon as any of the flags is set
        int summaryCardVisibility;
        // Example: if all five flags are false, the chain ends with preCancelLiveFlag false, sets
        // 2048 (0x800) and shows the card. The first true flag stops further LiveData reads in
        // this pass.
        if ((dirtyFlags & 0x17bL) != 0) {
            if (fcFlag) {
                preCancelLiveFlag = true;
            }
            dirtyFlags |= preCancelLiveFlag ? 4096L : 2048L;
            summaryCardVisibility = preCancelLiveFlag ? View.GONE : View.VISIBLE;
        }
        else {
            // This placeholder is never applied, because the setVisibility below tests the same
            // 0x17b mask.
            summaryCardVisibility = 0;
        }

        if ((dirtyFlags & 0x114L) != 0) {
            // headerText and amountText show the same value. TextViewBindingAdapter.setText leaves
            // a view alone when its text already matches, so a write-back from the inverse
            // listeners does not loop.
            TextViewBindingAdapter.setText(this.headerText, viewModelTripDataAmountPaidSubText);
            TextViewBindingAdapter.setText(this.secondaryText, secondaryFareText);
            TextViewBindingAdapter.setText(this.amountText, viewModelTripDataAmountPaidSubText);
            TextViewBindingAdapter.setText(this.statusText, statusFareText);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Runs only on a full pass (bit 0x100), so watchers and click listeners are attached
            // once, not on every data change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.headerText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, amountPaidListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subAmountPaidListener);
            this.bottomRightLayout.setOnClickListener(mCallback2);
            this.noteLayout.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x17bL) != 0) {
            this.summaryCard.setVisibility(summaryCardVisibility);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // cardData != null
                boolean cardDataJavaLangObjectNull = false;
                // cardData
                com.zensavel.mobile.utils.ClickHandler cardData = this.cardData;



                cardDataJavaLangObjectNull = (cardData) != (null);
                if (cardDataJavaLangObjectNull) {


                    cardData.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // cardData != null
                boolean cardDataJavaLangObjectNull = false;
                // cardData
                com.zensavel.mobile.utils.ClickHandler cardData = this.cardData;



                cardDataJavaLangObjectNull = (cardData) != (null);
                if (cardDataJavaLangObjectNull) {


                    cardData.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
