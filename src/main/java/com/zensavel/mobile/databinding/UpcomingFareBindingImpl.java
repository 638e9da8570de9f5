/*
 * Binds a fare header layout to a trip-details view model and a click handler. Setting either
 * variable, or a change in the view model or in the two LiveData values it exposes, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then reads the flags once and updates only
 * the views those bits affect. The trip's total amount drives firstTextView's text and the
 * pre-cancel flag drives cardView's visibility. Clicks on firstLayout go through one callback
 * object to whichever handler is set when the click happens.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public class UpcomingFareBindingImpl extends TicketHeaderBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 10 are plain views reached by id. Slots 0 to 2 (the card root, firstLayout
        // and firstTextView) are not listed here; they carry tags that the constructor clears.
        sViewsWithIds.put(R.id.upComingFareMainLayout, 3);
        sViewsWithIds.put(R.id.leftAmountLayout, 4);
        sViewsWithIds.put(R.id.refundAmountAndPaidTextView, 5);
        sViewsWithIds.put(R.id.topAndBottomAmountDropdown, 6);
        sViewsWithIds.put(R.id.upComingFaresLayout, 7);
        sViewsWithIds.put(R.id.cancelBottomFareLayout, 8);
        sViewsWithIds.put(R.id.totalBreakUpLayout, 9);
        sViewsWithIds.put(R.id.totalPaidBreakup, 10);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public UpcomingFareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots are allocated, numbered 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UpcomingFareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable registration slots: 0 is the view model, 1 is the
        // pre-cancel LiveData and 2 is the trip LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.firstTextView.setTag(null);
        this.firstLayout.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, and every view-updating branch below tests a mask
                // that contains it. The other bits are set elsewhere: 0x1 for the view model, 0x2
                // for the pre-cancel LiveData, 0x4 for the trip LiveData and 0x8 for the handler.
                mDirtyFlags = 0x10L;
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
        if (69 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) variable);
        }
        else if (12 == variableId) {
            setHandler((com.zensavel.mobile.utils.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel) {
        // Moves observation in slot 0 to the new view model, so its later whole-object changes
        // reach onChangeViewModel and set bit 0x1.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.zensavel.mobile.utils.ClickHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x8 appears in none of the masks in executeBindings. The handler is read at
            // click time, so no view needs updating when it changes.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is a registration slot, not a bit. Slot 1 holds the pre-cancel flag
        // LiveData registered in executeBindings, and slot 2 holds the trip LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) object, fieldId);
            case 1 :
                return onChangeIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTrip((androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTrip>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole object changed. Any other property id returns false and
        // schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> isLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrip(androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTrip> trip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive mid-bind set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPreCancelFlagData = null;
        boolean preCancelFlag = false;
        int preCancelFlagVisibility = 0;
        androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTrip> tripTripLiveDataReadOnly = null;
        com.zensavel.mobile.datamodel.ABTrip viewModelTripGetValue = null;
        java.lang.String viewModelTripTotalAmount = null;
        boolean totalAmountNotNull = false;
        boolean totalAmountNotEmpty = false;
        java.lang.String rupeeStringWithValue = null;
        java.lang.String firstTextViewText = null;

        // 0x17 combines the view model, pre-cancel, trip and full-refresh bits. When only the
        // handler bit 0x8 is set, nothing in this block runs.
        if ((dirtyFlags & 0x17L) != 0) {
            // 0x13 is 0x1|0x2|0x10: the flag is read again when the view model, its pre-cancel
            // LiveData, or everything changed.
            if ((dirtyFlags & 0x13L) != 0) {
                if(viewModel != null) {
                    // read viewModel.preCancelFlag
                    viewModelPreCancelFlagData = viewModel.getPreCancelFlagData();
                }
                // Registering on every pass keeps slot 1 pointing at the current view model's
                // LiveData, and a null view model passes null here. safeUnbox then turns a null
                // LiveData or a null value into false, which hides cardView.
                updateLiveDataRegistration(1, viewModelPreCancelFlagData);
                // read safeUnbox(viewModel.preCancelFlag.getValue())
                preCancelFlag = androidx.databinding.ViewDataBinding.safeUnbox((viewModelPreCancelFlagData != null) ? viewModelPreCancelFlagData.getValue() : null);
                if ((dirtyFlags & 0x13L) != 0) {
                    if(preCancelFlag) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read safeUnbox(viewModel.preCancelFlag.getValue()) ? VISIBLE : GONE
                preCancelFlagVisibility = preCancelFlag ? View.VISIBLE : View.GONE;
            }
            // 0x15 is 0x1|0x4|0x10: the amount is read again when the view model, its trip
            // LiveData, or everything changed.
            if ((dirtyFlags & 0x15L) != 0) {
                if(viewModel != null) {
                    // read viewModel.trip
                    tripTripLiveDataReadOnly = viewModel.getTripLiveData();
                }
                updateLiveDataRegistration(2, tripTripLiveDataReadOnly);
                if(tripTripLiveDataReadOnly != null) {
                    // read viewModel.trip.getValue()
                    viewModelTripGetValue = tripTripLiveDataReadOnly.getValue();
                }
                // Each step tolerates null, so a null view model, LiveData or trip all leave
                // viewModelTripTotalAmount null.
                if(viewModelTripGetValue != null) {
                    // read viewModel.trip.getValue().totalAmount
                    viewModelTripTotalAmount = viewModelTripGetValue.getTotalAmount();
                }

                totalAmountNotNull = (viewModelTripTotalAmount != null) ? true : false;
                if ((dirtyFlags & 0x15L) != 0) {
                    if(totalAmountNotNull) {
                            // 0x40 records a non-null amount and is what allows the length check
                            // below to run.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // read viewModel.trip.getValue().totalAmount.length() > 0
            totalAmountNotEmpty = ((viewModelTripTotalAmount != null) ? viewModelTripTotalAmount.length() : 0) > 0;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Combines both tests. For example, "450" gives true, while "" and null both give
            // false. The result picks branch bit 0x100 or 0x80.
            totalAmountNotEmpty = totalAmountNotNull ? totalAmountNotEmpty : false;
            if ((dirtyFlags & 0x15L) != 0) {
                if(totalAmountNotEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        else {
            totalAmountNotEmpty = false;
        }
        // The formatted string is built only for a non-empty amount, which is passed as the format
        // argument. For example, "450" is inserted into rupee_string_with_value.
        if ((dirtyFlags & 0x100L) != 0) {
            // read @string/rupee_string_with_value
            rupeeStringWithValue = this.firstTextView.getResources().getString(R.string.rupee_string_with_value, viewModelTripTotalAmount);
        }
        // For a null or empty amount, the text falls back to the sampleBaseFare string instead.
        if ((dirtyFlags & 0x15L) != 0) {
            // total amount present ? @string/rupee_string_with_value : @string/sampleBaseFare
            firstTextViewText = totalAmountNotEmpty ? rupeeStringWithValue : this.firstTextView.getResources().getString(R.string.sampleBaseFare);
        }

        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstTextView, firstTextViewText);
        }
        // Only the full-refresh bit attaches the listener, so it is set after construction and
        // again after each invalidateAll, but never because the handler changed.
        if ((dirtyFlags & 0x10L) != 0) {
            this.firstLayout.setOnClickListener(mCallback8);
        }
        // cardView is VISIBLE when the pre-cancel flag is true, and GONE when it is false or null.
        if ((dirtyFlags & 0x13L) != 0) {
            this.cardView.setVisibility(preCancelFlagVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The handler field is read when the click happens, so the latest setHandler value is
        // used. With no handler set, the click does nothing, and sourceId is not consulted.
        com.zensavel.mobile.utils.ClickHandler handler = this.handler;
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
