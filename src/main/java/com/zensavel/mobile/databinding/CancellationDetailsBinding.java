/*
 * Data binding for a cancellation-details layout, driven by a TripDetailsViewModel and two binding
 * variables. The setters and LiveData change callbacks each set one bit in mDirtyFlags: 1 for
 * cancel-ticket data, 2 for the view model, 4 for slot info, 8 for showBalance and 16 for the
 * balance handler. invalidateAll sets bit 32. executeBindings snapshots and clears those bits,
 * then works out only the values whose masks match. These values are the amount text's wording,
 * colour and size, header card visibility from slot info, footer visibility from the cancellation
 * conditions list, and the history click listener.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zensavel.mobile.datamodel.ABCancellationResponse;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.app.abhibus.R;

import java.util.List;

public class CancellationDetailsBinding extends IncludedToolbarBinding implements ClickCallback.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Binding for the included layout at slot 6, or null when that slot holds no view.
     */
    @Nullable
    private final BusStartReturnAmountBinding mboundView6;

    static {
        sIncludes = null;
        // Views that carry no binding tag are mapped by id to slots 7 to 14, after the tagged
        // views in slots 0 to 6, in a 15-slot array.
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        sparseArray.put(R.id.cancellationPolicyButton, 7);
        sViewsWithIds.put(R.id.cancellationDropdown, 8);
        sViewsWithIds.put(R.id.cancellationView, 9);
        sViewsWithIds.put(R.id.cancelPolicyLayout, 10);
        sViewsWithIds.put(R.id.perSeatCancelLayout, 11);
        sViewsWithIds.put(R.id.additionalTextView, 12);
        sViewsWithIds.put(R.id.ttdCancellationPolicyLayout, 13);
        sViewsWithIds.put(R.id.cancel_extra_text, 14);
    }

    public CancellationDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private CancellationDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables this binding tracks: slots 0 to 2 in onFieldChange.
        // The array slots are passed in the order the superclass constructor takes them.
        super(bindingComponent, root, 3,
                (TextView) bindings[12],
                (LinearLayout) bindings[14],
                (CardView) bindings[5],
                (TextView) bindings[2],
                (LinearLayout) bindings[10],
                (ImageView) bindings[8],
                (CardView) bindings[0],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[4],
                (View) bindings[9],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[13]);
        // Every bit is set until invalidateAll in the constructor replaces the flags with 32.
        this.mDirtyFlags = -1;
        // Clearing the tags that mapBindings used to find these views leaves them free for other
        // use.
        this.headerCard.setTag(null);
        this.amountText.setTag(null);

        this.promoCard.setTag(null);
        this.promoLayout.setTag(null);

        this.historyLayout.setTag(null);
        this.footerLayout.setTag(null);
        // The included view is wrapped in its own binding only when the layout supplied one.
        this.mboundView6 = bindings[6] != null ? BusStartReturnAmountBinding.bind((View) bindings[6]) : null;
        this.setRootTag(root);
        // Source id 1 is reported back to _internalCallbackOnClick when the history layout is
        // clicked.
        this.mClickCallback = new ClickCallback(this, 1);
        invalidateAll();
    }


    @Nullable
    private final View.OnClickListener mClickCallback;


    @Override
    public final void _internalCallbackOnClick(int sourceId, View v) {
        // A local copy makes the null test and the call use one handler; when none is set, the
        // click is ignored.
        final ClickHandler handler = this.mBalanceInfo;

        boolean balanceInfoJavaLangObjectNull = (handler) != (null);

        if (balanceInfoJavaLangObjectNull) {
            handler.onClick(v);

        }
    }


    @Override
    public void setBalanceInfo(@Nullable ClickHandler balanceInfo) {
        this.mBalanceInfo = balanceInfo;
        synchronized(this) {
            // No mask tested in executeBindings includes bit 16, because the click callback reads
            // mBalanceInfo at click time and no view needs rebinding.
            this.mDirtyFlags |= 16L;

        }
        this.notifyPropertyChanged(12);
        super.requestRebind();


    }

    @Override
    public void setShowBalance(@Nullable Boolean showBalance) {
        this.mShowBalance = showBalance;
        synchronized(this) {
            // Bit 8 falls in mask 40, so only the amount text's wording, colour and size are
            // recomputed.
            this.mDirtyFlags |= 8;
        }
        this.notifyPropertyChanged(45);
        super.requestRebind();

    }

    @Override
    public void setViewModel(@Nullable TripDetailsViewModel viewModel) {
        // Registering the view model as observable slot 1 routes its property changes to
        // onChangeViewModel; a new model replaces the old registration.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(69);
        super.requestRebind();


    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 32 is in every mask executeBindings tests, so a full invalidation recomputes
            // every view and is the only case that attaches the history click listener.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 is the cancel-ticket LiveData, 1 is the
        // view model and 2 is the slot-info LiveData.
        switch(localFieldId) {
            case 0:
                return this.onChangeCancelTicketData((LiveData) object, fieldId);

            case 1:
                return this.onChangeViewModel((TripDetailsViewModel)object, fieldId);

            case 2:
                return this.onChangeSlotInfoData((LiveData) object, fieldId);

            default:
                return false;
        }
    }

    private boolean onChangeViewModel(TripDetailsViewModel viewModel, int fieldId) {
        // Field id 0 stands for a change to the whole object. Bit 2 appears in masks 35 and 38, so
        // both LiveData sources are fetched again from the model and registered again.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeCancelTicketData(LiveData<CancelTicketResponse> cancelTicketData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                // Bit 1 falls only in masks 35 and 39, so a new cancel-ticket value recomputes
                // just the footer visibility.
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSlotInfoData(LiveData<ABTTDSlotInfoResponse> slotInfoData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                // Bit 4 falls in masks 38 and 39, so a new slot-info value recomputes just the
                // header card visibility.
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match those each setter passes to notifyPropertyChanged; an unknown id returns
        // false.
        if(45 == variableId) {
            this.setShowBalance((Boolean) variable);
        } else if(69 == variableId) {
            this.setViewModel((TripDetailsViewModel) variable);
        } else if(12 == variableId) {
            this.setBalanceInfo((ClickHandler) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Snapshot and clear under the lock so changes made during this pass trigger another
            // one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean ttdPChecked = this.mShowBalance;
        float ttdPCheckedDimension = 0.0F;
        String stringTtdPChecked = null;
        TripDetailsViewModel viewModel = this.mViewModel;
        boolean ttdPCheckedResolved = false;
        int ttdPCheckedColorInteger = 0;
        int sizeCancelIntInteger = 0;
        List<ABConditions> conditionsTripDetailsViewModelJavaUtilList = null;
        LiveData<ABTTDSlotInfoResponse> slotInfoTripDetailsViewModelLiveDataAbhibusMobileViewmodelsTripDetailsViewModel = null;

        int viewModelSlotInfoDataLiveDataValueViewVISIBLEViewGONE = 0;
        int cancelTicketDataInteger = 0;
        boolean sizeCancelInt = false;
        boolean sizeCancelIntGT10L = false;

        // Mask 40 is 8 plus 32: showBalance changed, or a full invalidation.
        if((dirtyFlags & 40L) != 0L) {
            // A null Boolean unboxes to false, which picks the policy wording, the error colour
            // and 14sp.
            ttdPCheckedResolved = ViewDataBinding.safeUnbox(ttdPChecked);
            if((dirtyFlags & 40L) != 0L) {
                if(ttdPCheckedResolved) {
                    dirtyFlags |= 2048L;
                    dirtyFlags |= 512L;
                    dirtyFlags |= 131072L;
                } else {
                    dirtyFlags |= 1024L;
                    dirtyFlags |= 256L;
                    dirtyFlags |= 65536L;
                }
            }

            // Example: showBalance true gives the cancel_details string, the textcolor colour and
            // the size_15sp dimension, all applied together below.
            if(ttdPCheckedResolved) {
                stringTtdPChecked = this.amountText.getResources().getString(R.string.cancel_details);
            } else {
                stringTtdPChecked = this.amountText.getResources().getString(R.string.cancellation_policy);
            }

            ttdPCheckedColorInteger = ViewDataBinding.getColorFromResource(this.amountText, ttdPCheckedResolved?R.color.textcolor:R.color.errorTextColor);
            if(ttdPCheckedResolved) {
                ttdPCheckedDimension = this.amountText.getResources().getDimension(R.dimen.size_15sp);
            } else {
                ttdPCheckedDimension = this.amountText.getResources().getDimension(R.dimen.size_14sp);
            }
        }

        // Mask 39 covers the cancel-ticket data, the view model, the slot info and a full
        // invalidation; the two inner masks narrow it further.
        if((dirtyFlags & 39L) != 0L) {
            // Mask 35 is 1 plus 2 plus 32, covering any change that can alter the conditions list.
            if((dirtyFlags & 35L) != 0L) {
                LiveData<CancelTicketResponse> cancelTicketTripDetailsViewModelLiveData = null;
                if(viewModel != null) {
                    // With no view model the LiveData stays null. Registering null at slot 0 drops
                    // any earlier observation, and the conditions list stays null.
                    cancelTicketTripDetailsViewModelLiveData = viewModel.getCancelTicketLiveData();
                }

                this.updateLiveDataRegistration(0, cancelTicketTripDetailsViewModelLiveData);
                CancelTicketResponse viewModelDataInstanceOfCancelTicketResponse = null;
                if(cancelTicketTripDetailsViewModelLiveData != null) {
                    viewModelDataInstanceOfCancelTicketResponse = cancelTicketTripDetailsViewModelLiveData.getValue();
                }

                ABCancellationResponse viewModelDataInstanceOfCancelCancellationResponse = null;
                if(viewModelDataInstanceOfCancelTicketResponse != null) {
                    viewModelDataInstanceOfCancelCancellationResponse = viewModelDataInstanceOfCancelTicketResponse.getCancellationDetails();
                }

                if(viewModelDataInstanceOfCancelCancellationResponse != null) {
                    // Each step of the response, cancellation details and conditions chain is
                    // skipped when the previous one is null, so a gap anywhere leaves the list
                    // null.
                    conditionsTripDetailsViewModelJavaUtilList = viewModelDataInstanceOfCancelCancellationResponse.getConditions();
                }

                if(conditionsTripDetailsViewModelJavaUtilList != null) {
                    sizeCancelInt = true;
                } else {
                    sizeCancelInt = false;
                }

                if((dirtyFlags & 35L) != 0L) {
                    if(sizeCancelInt) {
                        // Bit 8192 in the local flags tells the step below that the list exists
                        // and its size may be read.
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }
            }

            // Mask 38 is 2 plus 4 plus 32, covering any change that can alter the slot info.
            if((dirtyFlags & 38L) != 0L) {
                slotInfoTripDetailsViewModelLiveDataAbhibusMobileViewmodelsTripDetailsViewModel = null;
                if(viewModel != null) {
                    slotInfoTripDetailsViewModelLiveDataAbhibusMobileViewmodelsTripDetailsViewModel = viewModel.getSlotInfoLiveData();
                }

                // Slot 2 is re-pointed at the current model's slot-info LiveData, so later values
                // arrive through onChangeSlotInfoData.
                this.updateLiveDataRegistration(2, slotInfoTripDetailsViewModelLiveDataAbhibusMobileViewmodelsTripDetailsViewModel);
                ABTTDSlotInfoResponse viewModelSlotInfoDataLiveDataValueAbhibusMobileDatamodelABTTDSlotInfoResponse = null;
                if(slotInfoTripDetailsViewModelLiveDataAbhibusMobileViewmodelsTripDetailsViewModel != null) {
                    viewModelSlotInfoDataLiveDataValueAbhibusMobileDatamodelABTTDSlotInfoResponse = slotInfoTripDetailsViewModelLiveDataAbhibusMobileViewmodelsTripDetailsViewModel.getValue();
                }

                boolean viewModelSlotInfoDataLiveDataValueViewVISIBLE = false;
                if(viewModelSlotInfoDataLiveDataValueAbhibusMobileDatamodelABTTDSlotInfoResponse != null) {
                    viewModelSlotInfoDataLiveDataValueViewVISIBLE = true;
                } else {
                    viewModelSlotInfoDataLiveDataValueViewVISIBLE = false;
                }

                if((dirtyFlags & 38L) != 0L) {
                    if(viewModelSlotInfoDataLiveDataValueViewVISIBLE) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE: the header card shows only when a
                // slot-info value is present.
                viewModelSlotInfoDataLiveDataValueViewVISIBLEViewGONE = viewModelSlotInfoDataLiveDataValueViewVISIBLE ? 0 : 8;
            }
        }

        if(((dirtyFlags & 8192L)) != 0L) {
            if(conditionsTripDetailsViewModelJavaUtilList != null) {
                sizeCancelIntInteger = conditionsTripDetailsViewModelJavaUtilList.size();
            }

            // Example: three conditions give a size of 3, so the result is true; an empty list
            // gives 0, so it is false.
            sizeCancelIntGT10L = sizeCancelIntInteger > 0;
        }

        if((dirtyFlags & 35L) != 0L) {
            // the footer is shown only when the cancellation conditions list is present and not empty
            if(!sizeCancelInt) {
                sizeCancelIntGT10L = false;
            }

            if((dirtyFlags & 35L) != 0L) {
                if(sizeCancelIntGT10L) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            // Example: three conditions give 0 and the footer shows; a null or empty list gives 8
            // and it is hidden.
            cancelTicketDataInteger = sizeCancelIntGT10L ? 0 : 8;
        }

        if((dirtyFlags & 38L) != 0) {
            // This runs under the same mask as the slot-info computation, so the visibility set
            // here is always the freshly derived one.
            this.headerCard.setVisibility(viewModelSlotInfoDataLiveDataValueViewVISIBLEViewGONE);
        }

        if((dirtyFlags & 40L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, stringTtdPChecked);
            this.amountText.setTextColor(ttdPCheckedColorInteger);
            TextViewBindingAdapter.setTextSize(this.amountText, ttdPCheckedDimension);
        }

        if((dirtyFlags & 32L) != 0L) {
            // Attached only on full invalidation; the listener itself never changes, since it
            // reads the handler when clicked.
            this.historyLayout.setOnClickListener(this.mClickCallback);
        }

        if((dirtyFlags & 35L) != 0) {
            this.footerLayout.setVisibility(cancelTicketDataInteger);
        }

    }
}
