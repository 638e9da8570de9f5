/*
 * Binds a trip-details view model to a card layout for a cancelled ticket. It locates 48 views
 * once, then on each rebind reads the view model's visible, loading, cancel and show-details flags
 * and its trip, and turns them into visibility on a handful of rows. It also puts a click listener
 * on the total row that forwards to a click-handler variable. Setters and live-data change
 * callbacks only set bits in a dirty mask and request a rebind. executeBindings later takes a
 * snapshot of that mask and recomputes only the views whose inputs changed, under the same
 * instance lock that guards every mask update.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.app.abhibus.R;

/**
 * Implementing ClickCallback.ClickListener lets the shared listener built in the constructor call
 * back into _internalCallbackOnClick on this instance.
 */
public class CancelledTicketBindingImpl extends TripSummaryBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to slots in the bindings array filled by mapBindings. Slots 10 to
        // 47 come from this table, slot 0 is the root card, and slots 1 to 9 are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cancelText, 10);
        sViewsWithIds.put(R.id.cancelledTicketDateTime, 11);
        sViewsWithIds.put(R.id.sourceDestiLayoutFailure, 12);
        sViewsWithIds.put(R.id.tripsFromTextView, 13);
        sViewsWithIds.put(R.id.dateTextView, 14);
        sViewsWithIds.put(R.id.ic_arrow_right, 15);
        sViewsWithIds.put(R.id.tripsToTextView, 16);
        sViewsWithIds.put(R.id.dateDroppingTextView, 17);
        sViewsWithIds.put(R.id.sourceDestiniView, 18);
        sViewsWithIds.put(R.id.cancelledImg, 19);
        sViewsWithIds.put(R.id.bookingIdLayout, 20);
        sViewsWithIds.put(R.id.bookingIdTextViewFailureTitle, 21);
        sViewsWithIds.put(R.id.ticketnumberTextView, 22);
        sViewsWithIds.put(R.id.busPartnerPNRLayout, 23);
        sViewsWithIds.put(R.id.busPartnerPNRBusTextView, 24);
        sViewsWithIds.put(R.id.operatorTextViewFailureTitle, 25);
        sViewsWithIds.put(R.id.operatornameTextView, 26);
        sViewsWithIds.put(R.id.seatNoLayout, 27);
        sViewsWithIds.put(R.id.seatsTextViewFailureTitle, 28);
        sViewsWithIds.put(R.id.seatNosTextView, 29);
        sViewsWithIds.put(R.id.operatornameFailedTextView, 30);
        sViewsWithIds.put(R.id.orderIdLayout, 31);
        sViewsWithIds.put(R.id.orderIdTextView, 32);
        sViewsWithIds.put(R.id.busType1TextViewFailureTitle, 33);
        sViewsWithIds.put(R.id.busTypeTextView, 34);
        sViewsWithIds.put(R.id.serviceNoLayout, 35);
        sViewsWithIds.put(R.id.serviceNumberViewTextView, 36);
        sViewsWithIds.put(R.id.busTypeFailedTextView, 37);
        sViewsWithIds.put(R.id.seatNoFailedTextView, 38);
        sViewsWithIds.put(R.id.boardingDroppingLayout, 39);
        sViewsWithIds.put(R.id.boardingDroppingView, 40);
        sViewsWithIds.put(R.id.boardingDetails, 41);
        sViewsWithIds.put(R.id.boardingPointTextView, 42);
        sViewsWithIds.put(R.id.boardingDateTextView, 43);
        sViewsWithIds.put(R.id.landmarkTripTextView, 44);
        sViewsWithIds.put(R.id.droppingDetails, 45);
        sViewsWithIds.put(R.id.droppingPlaceTextView, 46);
        sViewsWithIds.put(R.id.droppingDateTextView, 47);
    }
    @NonNull
    private final androidx.cardview.widget.CardView rootCardView;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public CancelledTicketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is the size of the bindings array, covering slots 0 to 47, so every index read in the
        // private constructor falls inside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private CancelledTicketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, matching local ids 0 to 5 dispatched in
        // onFieldChange; the casts that follow hand each mapped view to the parent's fields.
        super(bindingComponent, root, 6
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[43]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[39]
            , (android.view.View) bindings[40]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[42]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[19]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[11]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[17]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[47]
            , (android.widget.LinearLayout) bindings[45]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[46]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[44]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[38]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            );
        // The views are already held in fields at this point, so the tags that identified them
        // during mapping are cleared.
        this.rowTwoLayout.setTag(null);
        this.rowFourLayout.setTag(null);
        this.rowFiveLayout.setTag(null);
        this.totalLayout.setTag(null);
        this.payText.setTag(null);
        this.payLabel.setTag(null);
        this.cancelLayout.setTag(null);
        // The root card is the one view kept only in this class rather than passed to the parent
        // constructor.
        this.rootCardView = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCardView.setTag(null);
        this.policyLayout.setTag(null);
        this.footerLayout.setTag(null);
        // Links the root view back to this binding so the binding can later be found from the
        // view.
        setRootTag(root);
        // Source id 1 is handed back as sourceId to _internalCallbackOnClick, which does not look
        // at it. One instance serves as the total row's listener.
        clickListener = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        // Forces a first full bind so every view gets a value before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the mask. Bit 0x80 is contained in every view mask
                // tested in executeBindings (0xbf, 0x9d, 0x89, 0x8a, 0x9c, 0xa8, 0x80), so every
                // block runs on the next bind.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the click-handler bit, counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout; a wrong object type for a known id fails on the cast.
        if (69 == variableId) {
            setTripViewModel((TripDetailsViewModel) variable);
        }
        else if (12 == variableId) {
            setPassengerClickVariable((ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTripViewModel(@Nullable TripDetailsViewModel TripViewModel) {
        // Registers this binding to observe the view model itself under local id 3, so
        // onFieldChange case 3 fires when it reports a whole-object change.
        updateRegistration(3, TripViewModel);
        this.tripViewModel = TripViewModel;
        synchronized(this) {
            // Bit 0x8 appears in every view mask except the listener-only 0x80, so a new view
            // model re-reads all its live data and re-registers observers at ids 0, 1, 2, 4 and 5.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setPassengerClickVariable(@Nullable ClickHandler PassengerClickVariable) {
        this.passengerClickVariable = PassengerClickVariable;
        synchronized(this) {
            // Bit 0x40 is not in any view mask, so no view is rebound. The click listener reads
            // passengerClickVariable at click time, so a replaced handler takes effect on the next
            // click anyway.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids are the ones given to updateRegistration and updateLiveDataRegistration.
        // Any id outside 0 to 5 is ignored and returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeTrip((androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTrip>) object, fieldId);
            case 2 :
                return onChangeIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) object, fieldId);
            case 4 :
                return onChangeCancelFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeShowDetails((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibleFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VisibleFlag, int fieldId) {
        // Only field id 0, which signals that the whole observed value changed, marks the bit.
        // Other field ids return false and cause no rebind; the five handlers below follow the
        // same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrip(androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTrip> Trip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCancelFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CancelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowDetails(androidx.lifecycle.LiveData<java.lang.Boolean> ShowDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the mask under the lock, so a change arriving while the views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TripDetailsViewModel tripViewModel = this.tripViewModel;
        boolean visibleFlagValue = false;
        int rowTwoLayoutVisibility = 0;
        int rowFourLayoutVisibility = 0;
        int payTextVisibility = 0;
        LiveData<Boolean> tripViewModelIsLoading = null;
        Boolean isLoadingValue = null;
        boolean isLoadingFlag = false;
        int payLabelVisibility = 0;

        // 0xbf is every input bit except the click handler's 0x40. With only 0x40 set, none of the
        // live data is read.
        if ((dirtyFlags & 0xbfL) != 0) {

                // 0x9d covers the full, cancel, view-model, loading and visible bits, because the
                // visible flag feeds both the row two and four rows and the policy and footer
                // result.
                if ((dirtyFlags & 0x9dL) != 0) {
                        LiveData<Boolean> tripViewModelVisibleFlag = null;
                        if (tripViewModel != null) {
                            tripViewModelVisibleFlag = tripViewModel.getVisibleFlag();
                        }
                        updateLiveDataRegistration(0, tripViewModelVisibleFlag);

                        // safeUnbox turns a missing view model, missing live data or a null value
                        // into false, so all three cases show row two and hide rows four.
                        visibleFlagValue = ViewDataBinding.safeUnbox(tripViewModelVisibleFlag != null ? tripViewModelVisibleFlag.getValue() : null);

                        // Bits 0x400, 0x800, 0x4000 and 0x8000 only record which branch was taken
                        // and are not tested again below.
                        if ((dirtyFlags & 0x89L) != 0) {
                            if (visibleFlagValue) {
                                    dirtyFlags |= 0x800L;
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                        // Bit 0x40000 is set only when the visible flag is false, and it is what
                        // opens the second loading-flag read further down.
                        if ((dirtyFlags & 0x9dL) != 0) {
                            if (visibleFlagValue) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }

                        if ((dirtyFlags & 0x89L) != 0) {
                                // Row two and row four always get opposite visibility. For
                                // example, visible true gives row two GONE and row four VISIBLE.
                                rowTwoLayoutVisibility = ((visibleFlagValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                                rowFourLayoutVisibility = ((visibleFlagValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        }
          }
                if ((dirtyFlags & 0x8aL) != 0) {
                        LiveData<ABTrip> tripViewModelTrip = null;
                        if (tripViewModel != null) {
                            tripViewModelTrip = tripViewModel.getTripLiveData();
                        }
                        updateLiveDataRegistration(1, tripViewModelTrip);

                        ABTrip tripValue = null;
                        if (tripViewModelTrip != null) {
                            tripValue = tripViewModelTrip.getValue();
                        }

                        // A null trip or a null dropping landmark both give false, so the pay text
                        // becomes GONE; any non-null landmark shows it.
                        boolean hasDroppingLandmark = (tripValue != null ? tripValue.getDroppingLandmark() : null) != null;

                        if ((dirtyFlags & 0x8aL) != 0) {
                            if (hasDroppingLandmark) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                        }

                        payTextVisibility = ((hasDroppingLandmark) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
          }
                if ((dirtyFlags & 0x9cL) != 0) {
                        if (tripViewModel != null) {
                            // The loading live data is kept in the outer variable so the later
                            // block guarded by 0x40000 can reuse it when the view model is null.
                            tripViewModelIsLoading = tripViewModel.getLoadingStateLiveData();
                        }
                        updateLiveDataRegistration(2, tripViewModelIsLoading);

                        if (tripViewModelIsLoading != null) {
                            isLoadingValue = tripViewModelIsLoading.getValue();
                        }
                        isLoadingFlag = ViewDataBinding.safeUnbox(isLoadingValue);

                        if ((dirtyFlags & 0x9cL) != 0) {
                            if (isLoadingFlag) {
                                    dirtyFlags |= 0x800000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000L;
                            }
                        }
          }
                if ((dirtyFlags & 0xa8L) != 0) {
                        LiveData<Boolean> tripViewModelShowDetails = null;
                        if (tripViewModel != null) {
                            tripViewModelShowDetails = tripViewModel.getShowDetails();
                        }
                        // Local id 5 matches onChangeShowDetails, so a new show-details value sets
                        // bit 0x20 and re-enters only this block and the pay-label update.
                        updateLiveDataRegistration(5, tripViewModelShowDetails);

                        // A null view model or show-details value counts as false, which hides the
                        // pay label.
                        boolean showDetailsValue = ViewDataBinding.safeUnbox(tripViewModelShowDetails != null ? tripViewModelShowDetails.getValue() : null);

                        if ((dirtyFlags & 0xa8L) != 0) {
                            if (showDetailsValue) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }

                        payLabelVisibility = ((showDetailsValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
          }
        }

        // the loading flag is only needed when the visible flag is off
        if ((dirtyFlags & 0x40000L) != 0) {
                    if (tripViewModel != null) {
                        tripViewModelIsLoading = tripViewModel.getLoadingStateLiveData();
                    }
                    updateLiveDataRegistration(2, tripViewModelIsLoading);

                    isLoadingFlag = ViewDataBinding.safeUnbox(tripViewModelIsLoading != null ? tripViewModelIsLoading.getValue() : isLoadingValue);

            if ((dirtyFlags & 0x9cL) != 0) {
                if (isLoadingFlag) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        // Either flag being true is enough. For example, visible false with loading true gives
        // true, so the policy is hidden without reading the cancel flag.
        boolean visibleOrLoading = false;
        if ((dirtyFlags & 0x9dL) != 0) {
                visibleOrLoading = visibleFlagValue || isLoadingFlag;
                if ((dirtyFlags & 0x9dL) != 0) {
                    if (visibleOrLoading) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
        }
        boolean cancelFlagValue = false;
        // The cancel flag is read when visibleOrLoading came out false (0x1000) or loading came
        // out false (0x400000). With visible true and loading true, neither bit is set and the
        // value stays false here.
        if ((dirtyFlags & 0x401000L) != 0) {
                LiveData<Boolean> tripViewModelCancelFlag = null;
                if (tripViewModel != null) {
                    tripViewModelCancelFlag = tripViewModel.getCanceledFlagLiveData();
                }
                updateLiveDataRegistration(4, tripViewModelCancelFlag);

                cancelFlagValue = ViewDataBinding.safeUnbox(tripViewModelCancelFlag != null ? tripViewModelCancelFlag.getValue() : null);
        }
        int policyLayoutVisibility = 0;
        if ((dirtyFlags & 0x9dL) != 0) {
                // Policy and footer share one visibility. Visible false, loading false and cancel
                // true give hidePolicy true, so both become GONE.
                boolean hidePolicy = visibleOrLoading || cancelFlagValue;
                if ((dirtyFlags & 0x9dL) != 0) {
                    if (hidePolicy) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                policyLayoutVisibility = ((hidePolicy) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        int rowFiveLayoutVisibility = 0;
        if ((dirtyFlags & 0x9cL) != 0) {
                // A true loading flag overrides the cancel value for row five only; the policy
                // result above was already computed from the unmodified cancel flag.
                if (isLoadingFlag) {
                    cancelFlagValue = true;
                }
                if ((dirtyFlags & 0x9cL) != 0) {
                    if (cancelFlagValue) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // Example: loading false with cancel false gives row five GONE, while loading true
                // gives VISIBLE whatever the cancel flag holds.
                rowFiveLayoutVisibility = ((cancelFlagValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x89L) != 0) {
            this.rowTwoLayout.setVisibility(rowTwoLayoutVisibility);
            this.rowFourLayout.setVisibility(rowFourLayoutVisibility);
            // The cancel layout takes row four's visibility, so it follows the visible flag rather
            // than the cancel flag.
            this.cancelLayout.setVisibility(rowFourLayoutVisibility);
        }
        if ((dirtyFlags & 0x9cL) != 0) {
            this.rowFiveLayout.setVisibility(rowFiveLayoutVisibility);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The listener is attached only on a full rebind, after construction or invalidateAll.
            // Later handler changes need no reattachment because the listener looks up the handler
            // on each click.
            this.totalLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x8aL) != 0) {
            this.payText.setVisibility(payTextVisibility);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            this.payLabel.setVisibility(payLabelVisibility);
        }
        if ((dirtyFlags & 0x9dL) != 0) {
            this.policyLayout.setVisibility(policyLayoutVisibility);
            this.footerLayout.setVisibility(policyLayoutVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ClickHandler passengerClickVariable = this.passengerClickVariable;
        boolean passengerClickVariableJavaLangObjectNull = false;

        // With no handler set, a click does nothing and raises no error.
        passengerClickVariableJavaLangObjectNull = (passengerClickVariable) != (null);
        if (passengerClickVariableJavaLangObjectNull) {
            passengerClickVariable.onClick(callbackArg_0);
        }
    }

    // bits 0-5: the view model and its observed live data, bit 6: click handler, bit 7: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
