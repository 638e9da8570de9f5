/*
 * Concrete data binding for a layout. It wires five clickable views to one ClickHandler and shows
 * or hides cardSecondary based on two Boolean LiveData flags from a TripDetailsViewModel. The
 * constructor gathers 55 views through mapBindings, passes them to ContentLayoutBinding, creates
 * the click callbacks and marks everything dirty. Setters and LiveData change callbacks set bits
 * in mDirtyFlags. executeBindings later takes a snapshot of those bits and clears them, re-reads
 * and re-registers the boarding and pre-cancel LiveData, and applies the listeners and the
 * visibility that the bits call for.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.app.abhibus.R;

/**
 * Implements ClickCallback.ClickListener so that the ClickCallbacks created in the constructor,
 * each given this binding as its listener, can route clicks to _internalCallbackOnClick.
 */
public class RefundStatusBindingImpl extends ContentLayoutBinding implements ClickCallback.ClickListener {

    /**
     * This layout declares no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots 6 to 54 of the bindings array. Slots 0 to 5 have no id entry here.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put( R.id.statusImagLayout, 6 );
          viewIdsMap.put( R.id.refundStatusHeadImageView, 7 );
          viewIdsMap.put( R.id.refundStatusTextView, 8 );
          viewIdsMap.put( R.id.arrowLayout, 9 );
          viewIdsMap.put( R.id.refundStatusDropDownImageView, 10 );
          viewIdsMap.put( R.id.topRefundStatusLineView, 11 );
          viewIdsMap.put( R.id.rrnTextView, 12 );
          viewIdsMap.put( R.id.refundStatusLinearLayout, 13 );
          viewIdsMap.put( R.id.cancelledFareDetailsLayout, 14 );
          viewIdsMap.put( R.id.refundTotalLayout, 15 );
          viewIdsMap.put( R.id.fareDropDownLayout, 16 );
          viewIdsMap.put( R.id.topAndBottomNetBankingImageView, 17 );
          viewIdsMap.put( R.id.refundFareTopLayout, 18 );
          viewIdsMap.put( R.id.bottomFareLayout, 19 );
          viewIdsMap.put( R.id.leftAmountLayout, 20 );
          viewIdsMap.put( R.id.refundAmountAndPaidTextView, 21 );
          viewIdsMap.put( R.id.billDetailsFareTextView, 22 );
          viewIdsMap.put( R.id.topAndBottomAmountDropdown, 23 );
          viewIdsMap.put( R.id.refundStatusLayout, 24 );
          viewIdsMap.put( R.id.cancelledFateDetails, 25 );
          viewIdsMap.put( R.id.faresLayout, 26 );
          viewIdsMap.put( R.id.faresViewLayout, 27 );
          viewIdsMap.put( R.id.nonRefundDetailsLayout, 28 );
          viewIdsMap.put( R.id.topTotalFareLayout, 29 );
          viewIdsMap.put( R.id.amountPaidText, 30 );
          viewIdsMap.put( R.id.totalBillDetailsFareTextView, 31 );
          viewIdsMap.put( R.id.refundAmountSubTitleTextView, 32 );
          viewIdsMap.put( R.id.topAndBottomImageView, 33 );
          viewIdsMap.put( R.id.amountPaidDroopedLineImageView, 34 );
          viewIdsMap.put( R.id.nonRefundsLayout, 35 );
          viewIdsMap.put( R.id.nonRefundListLayout, 36 );
          viewIdsMap.put( R.id.fareTypeTextView, 37 );
          viewIdsMap.put( R.id.nonRefundAmountTextView, 38 );
          viewIdsMap.put( R.id.refundAmountListLayout, 39 );
          viewIdsMap.put( R.id.RefundCancelLine, 40 );
          viewIdsMap.put( R.id.cancelChargesLayout, 41 );
          viewIdsMap.put( R.id.cancelAmountTextView, 42 );
          viewIdsMap.put( R.id.cancellationChargesLayout, 43 );
          viewIdsMap.put( R.id.refundTitleLayout, 44 );
          viewIdsMap.put( R.id.cancelledRefundTextView, 45 );
          viewIdsMap.put( R.id.assuredCardView, 46 );
          viewIdsMap.put( R.id.assuredImageView, 47 );
          viewIdsMap.put( R.id.assuredTextView, 48 );
          viewIdsMap.put( R.id.refundStatusExpandLayout, 49 );
          viewIdsMap.put( R.id.refundAmountText, 50 );
          viewIdsMap.put( R.id.refundAmountTextView, 51 );
          viewIdsMap.put( R.id.refundLineView, 52 );
          viewIdsMap.put( R.id.refundStatusAmountLayout, 53 );
          viewIdsMap.put( R.id.refundTextView, 54 );
    }

    /**
     * Bits: 0x1 = boarding LiveData changed, 0x2 = view model, 0x4 = pre-cancel LiveData, 0x8 =
     * click handler, 0x10 = full invalidate. The starting -1 is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * Five click listeners, one per clickable view; every one ends up in the same
     * stateHelper.onClick.
     */
    @Nullable
    private final View.OnClickListener callbackThree;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener callbackFour;
    @Nullable
    private final View.OnClickListener callbackFive;
    @Nullable
    private final View.OnClickListener callbackOne;

    public RefundStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 55 is the size of the bindings array: the highest slot, 54, plus one.
        this( bindingComponent, root, mapBindings( bindingComponent, root, 55, includedLayouts, viewIdsMap ) );
    }

    private RefundStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
          // 3 is the number of observable local fields: slot 0 is the boarding LiveData, 1 the
          // view model and 2 the pre-cancel LiveData, matching the cases in onFieldChange.
          super( bindingComponent, root, 3,
                  (ImageView) bindings[40], 
                  (ImageView) bindings[34], 
                  (TextView) bindings[30], 
                  (LinearLayout) bindings[9], 
                  (CardView) bindings[46], 
                  (ImageView) bindings[47], 
                  (TextView) bindings[48], 
                  (TextView) bindings[22], 
                  (RelativeLayout) bindings[19], 
                  (TextView) bindings[42], 
                  (LinearLayout) bindings[41], 
                  (LinearLayout) bindings[43], 
                  (LinearLayout) bindings[4], 
                  (LinearLayout) bindings[14], 
                  (LinearLayout) bindings[25], 
                  (ImageView) bindings[5], 
                  (TextView) bindings[45], 
                  (RelativeLayout) bindings[3], 
                  (LinearLayout) bindings[16], 
                  (TextView) bindings[37], 
                  (LinearLayout) bindings[26], 
                  (LinearLayout) bindings[27], 
                  (LinearLayout) bindings[20], 
                  (TextView) bindings[38], 
                  (LinearLayout) bindings[28], 
                  (LinearLayout) bindings[36], 
                  (LinearLayout) bindings[35], 
                  (TextView) bindings[21], 
                  (LinearLayout) bindings[39], 
                  (TextView) bindings[32], 
                  (TextView) bindings[50], 
                  (TextView) bindings[51], 
                  (CardView) bindings[0], 
                  (LinearLayout) bindings[18], 
                  (View) bindings[52], 
                  (LinearLayout) bindings[53], 
                  (ImageView) bindings[10], 
                  (RelativeLayout) bindings[1], 
                  (LinearLayout) bindings[49], 
                  (ImageView) bindings[7], 
                  (LinearLayout) bindings[24], 
                  (LinearLayout) bindings[13], 
                  (TextView) bindings[8], 
                  (TextView) bindings[54], 
                  (CardView) bindings[44], 
                  (LinearLayout) bindings[15], 
                  (LinearLayout) bindings[2], 
                  (TextView) bindings[12], 
                  (RelativeLayout) bindings[6], 
                  (ImageView) bindings[23], 
                  (ImageView) bindings[33], 
                  (ImageView) bindings[17], 
                  (View) bindings[11], 
                  (RelativeLayout) bindings[29], 
                  (TextView) bindings[31] );
          // Clears the tags that mapBindings used to find these six views; setRootTag then links
          // the root view to this binding.
          this.layoutThree.setTag( null );
          this.imagePrimary.setTag( null );
          this.relativeBottom.setTag( null );
          this.cardSecondary.setTag( null );
          this.relativeMiddle.setTag( null );
          this.layoutTwenty.setTag( null );
          setRootTag( root );
        
          // Source ids: 3 goes to relativeBottom, 4 to layoutThree, 5 to imagePrimary, 1 to
          // relativeMiddle and 2 to layoutTwenty, through the setOnClickListener calls in
          // executeBindings.
          this.callbackThree = new ClickCallback( this, 3 );
          this.mCallback2 = new ClickCallback( this, 4 );
          this.callbackFour = new ClickCallback( this, 5 );
          this.callbackFive = new ClickCallback( this, 1 );
          this.callbackOne = new ClickCallback( this, 2 );
          // Starts with everything pending, so the first executeBindings installs the listeners
          // and sets the visibility.
          invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized( this ) {
                // Assigns rather than ORs, leaving only 0x10. That bit alone forces every update,
                // because both the listener check and the 0x17 mask include it.
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized( this ) {
            // Any set bit means executeBindings still has work to do.
            if( mDirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only variable ids 69 and 12 and returns false for others. A value of the wrong
        // type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (69 == variableId) {
            setViewModel( (com.zensavel.mobile.viewmodels.TripDetailsViewModel) variable );
        }
        else if (12 == variableId) {
            setStateHelper( (com.zensavel.mobile.utils.ClickHandler) variable );
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel) {
        // Registers the view model as observable slot 1, replacing any earlier registration, so
        // later notifications reach onViewModelChanged.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside the 0x17 mask, so the next pass re-reads both flags from the new
            // view model.
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id, 69, that setVariable accepts for the view model.
        notifyPropertyChanged( 69 );
        super.requestRebind();
    }
    @Override
    public void setStateHelper(@Nullable com.zensavel.mobile.utils.ClickHandler StateHelper) {
        // The handler is not registered as an observable. Bit 0x8 is outside 0x17, so setting it
        // changes no view; clicks read this field when they happen.
        this.stateHelper = StateHelper;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged( 12 );
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData executeBindings registers as the boarding flag and slot 2 the
        // pre-cancel flag, whatever the handler names say. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onStatusChanged( (androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId );
            case 1 :
                return onViewModelChanged( (com.zensavel.mobile.viewmodels.TripDetailsViewModel) object, fieldId );
            case 2 :
                return onLoadingChanged( (androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId );
        }
        return false;
    }
    private boolean onViewModelChanged(com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel, int fieldId) {
        // Only fieldId 0, meaning the whole object changed, marks the view model dirty; any other
        // property id is ignored and returns false.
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
    private boolean onStatusChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Status, int fieldId) {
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
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock. Changes that arrive during
        // this pass set fresh bits and request another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> preCancelledFlag = null;
        int cardSecondaryVisibility = 0;
        com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> boardingFlag = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxPreCancelledFlag = false;
        java.lang.Boolean preCancelledFlagGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxBoardingFlag = false;
        java.lang.Boolean boardingFlagGetValue = null;

        // 0x17 covers every input to the visibility (both LiveData, the view model and a full
        // invalidate) but not the click handler.
        if ((dirtyFlags & 0x17L) != 0) {


                // With a null view model, boardingFlag stays null, the registration on slot 0 is
                // cleared, and safeUnbox turns the null value into false.
                if (viewModel != null) {
                    // read viewModel.boardingFlag
                    boardingFlag = viewModel.getBoardingFlagLiveData();
                }
                // Registering on slot 0 makes a later value change come back through onFieldChange
                // case 0 and set bit 0x1.
                updateLiveDataRegistration(0, boardingFlag);


                if (boardingFlag != null) {
                    // read viewModel.boardingFlag.getValue()
                    boardingFlagGetValue = boardingFlag.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.boardingFlag.getValue())
                androidxDatabindingViewDataBindingSafeUnboxBoardingFlag = androidx.databinding.ViewDataBinding.safeUnbox(boardingFlagGetValue);
                if((dirtyFlags & 0x17L) != 0) {
                    // Records which branch was taken: 0x40 when the boarding flag is true, 0x20
                    // when it is false. Only 0x20 leads to reading the pre-cancel flag.
                    if(androidxDatabindingViewDataBindingSafeUnboxBoardingFlag) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        // 0x20 is set only a few lines above, in this same pass, so the pre-cancel flag is read
        // and observed only while the boarding flag is false.
        if ((dirtyFlags & 0x20L) != 0) {


                if (viewModel != null) {
                    // read viewModel.preCancelledFlag
                    preCancelledFlag = viewModel.getPreCancelFlagData();
                }
                // Slot 2 observes the pre-cancel LiveData; its changes set 0x4 through
                // onLoadingChanged.
                updateLiveDataRegistration(2, preCancelledFlag);


                if (preCancelledFlag != null) {
                    // read viewModel.preCancelledFlag.getValue()
                    preCancelledFlagGetValue = preCancelledFlag.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.preCancelledFlag.getValue())
                androidxDatabindingViewDataBindingSafeUnboxPreCancelledFlag = androidx.databinding.ViewDataBinding.safeUnbox(preCancelledFlagGetValue);
        }
        if ((dirtyFlags & 0x17L) != 0) {



                // Forms boarding OR pre-cancel. If boarding is null and pre-cancel is true, the
                // result is VISIBLE. If boarding is true, it is VISIBLE without reading
                // pre-cancel. If both are false or null, the result is GONE.
                if(androidxDatabindingViewDataBindingSafeUnboxBoardingFlag) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.boardingFlag.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxPreCancelledFlag = androidxDatabindingViewDataBindingSafeUnboxBoardingFlag;
                }
                if((dirtyFlags & 0x17L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxPreCancelledFlag) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read (boardingFlag || preCancelledFlag) ? View.VISIBLE : View.GONE
                cardSecondaryVisibility = ((androidxDatabindingViewDataBindingSafeUnboxPreCancelledFlag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners never change, so they are set only on a full invalidate, normally the
            // first pass.
            this.layoutThree.setOnClickListener(mCallback2);
            this.imagePrimary.setOnClickListener(callbackFour);
            this.relativeBottom.setOnClickListener(callbackThree);
            this.relativeMiddle.setOnClickListener(callbackFive);
            this.layoutTwenty.setOnClickListener(callbackOne);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Applies the visibility whenever any of its inputs, or a full invalidate, is pending.
            this.cardSecondary.setVisibility(cardSecondaryVisibility);
        }
    }

    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each ClickCallback in the constructor. Ids outside 1 to 5 do
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // stateHelper != null
                boolean stateHelperJavaLangObjectNull = false;
                // stateHelper
                com.zensavel.mobile.utils.ClickHandler stateHelper = this.stateHelper;



                // Reads stateHelper once into a local so that a concurrent setStateHelper cannot
                // null it between the check and the call. With no handler set, the click is
                // dropped.
                stateHelperJavaLangObjectNull = (stateHelper) != (null);
                if (stateHelperJavaLangObjectNull) {

                    stateHelper.onClick(callbackArg_0);
                }
                break;
            }
            // Source 2 (layoutTwenty) does the same as source 1. The handler can tell the clicked
            // view only from callbackArg_0.
            case 2: {
                // localize variables for thread safety
                // stateHelper != null
                boolean stateHelperJavaLangObjectNull = false;
                // stateHelper
                com.zensavel.mobile.utils.ClickHandler stateHelper = this.stateHelper;



                stateHelperJavaLangObjectNull = (stateHelper) != (null);
                if (stateHelperJavaLangObjectNull) {

                    stateHelper.onClick(callbackArg_0);
                }
                break;
            }
            // Source 3 (relativeBottom) forwards the click to the same handler.
            case 3: {
                // localize variables for thread safety
                // stateHelper != null
                boolean stateHelperJavaLangObjectNull = false;
                // stateHelper
                com.zensavel.mobile.utils.ClickHandler stateHelper = this.stateHelper;



                stateHelperJavaLangObjectNull = (stateHelper) != (null);
                if (stateHelperJavaLangObjectNull) {

                    stateHelper.onClick(callbackArg_0);
                }
                break;
            }
            // Source 4 (layoutThree) forwards the click to the same handler.
            case 4: {
                // localize variables for thread safety
                // stateHelper != null
                boolean stateHelperJavaLangObjectNull = false;
                // stateHelper
                com.zensavel.mobile.utils.ClickHandler stateHelper = this.stateHelper;



                stateHelperJavaLangObjectNull = (stateHelper) != (null);
                if (stateHelperJavaLangObjectNull) {

                    stateHelper.onClick(callbackArg_0);
                }
                break;
            }
            // Source 5 (imagePrimary) forwards the click to the same handler.
            case 5: {
                // localize variables for thread safety
                // stateHelper != null
                boolean stateHelperJavaLangObjectNull = false;
                // stateHelper
                com.zensavel.mobile.utils.ClickHandler stateHelper = this.stateHelper;



                stateHelperJavaLangObjectNull = (stateHelper) != (null);
                if (stateHelperJavaLangObjectNull) {

                    stateHelper.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
