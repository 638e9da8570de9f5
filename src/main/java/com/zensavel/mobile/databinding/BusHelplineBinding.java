/*
 * Binds a trip-details view model to a helpline card, deciding which parts of the card are shown
 * and two-way binding a text field to the trip's vehicle number. Eight LiveData sources from the
 * view model feed the card, a contact list with its divider, one row and a vehicle-number row.
 * Setters and LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock, reads only the sources that the set bits or earlier
 * results need, and sets visibilities and text. Clicks on two rows reach the current ClickHandler
 * through ClickCallback ids 1 and 2, and edits to the text flow back into the trip through the
 * inverse listener.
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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.app.abhibus.R;

import java.util.List;

/**
 * The view fields, mViewModel and mState are filled or declared in RecyclerListBinding, since this
 * class only assigns them. Implementing ClickCallback.ClickListener lets the two ClickCallback
 * objects route clicks back to _internalCallbackOnClick.
 */
public class BusHelplineBinding extends RecyclerListBinding
    implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by id get slots 8 to 12 of the 13-entry array passed to mapBindings. Slots 0
        // to 7 are filled from views tagged in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.helpLineHeadingTextView, 8);
        sViewsWithIds.put(R.id.busHelplineNumberTextView, 9);
        sViewsWithIds.put(R.id.copyHelpLineImageView, 10);
        sViewsWithIds.put(R.id.callHelipLineImageView, 11);
        sViewsWithIds.put(R.id.vehicleNumberView, 12);
    }

    /**
     * Both callbacks are created once in the constructor with source ids 1 and 2, and
     * _internalCallbackOnClick switches on those ids.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // Writes the edited vehicle number back into the trip
    private InverseBindingListener vehicleNumberInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Each link of the chain is null-checked, so an edit made while the view model, its
            // trip LiveData or the trip value is null is dropped without error. The text is set on
            // the current ABTrip object, and setValue is not called on the LiveData.
            String vehicleNumberText = TextViewBindingAdapter.getTextString(thirdText);
            TripDetailsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData<ABTrip> tripData = viewModel.getTripLiveData();
                if (tripData != null) {
                    ABTrip trip = tripData.getValue();
                    if (trip != null) {
                        trip.setVehicleNumber(vehicleNumberText);
                    }
                }
            }
        }
    };

    /**
     * Each low bit records one cause of change, and -1 marks everything until the constructor's
     * invalidateAll replaces it with 0x400. executeBindings sets bits from 0x8000 upward only in
     * its local copy, so those bits never reach this field.
     */
    private long mDirtyFlags = -1L;

    public BusHelplineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private BusHelplineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 9 matches the nine observable slots, 0 to 8, handled in onFieldChange. Each
        // cast must match the view type at that slot, or the constructor throws
        // ClassCastException.
        super(bindingComponent, root, 9
                , (RecyclerView) bindings[5]
                , (TextView) bindings[9]
                , (CardView) bindings[0]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[10]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
                , (View) bindings[12]
                , (View) bindings[4]
        );
        // initialize components
        this.recyclerView.setTag(null);
        this.card.setTag(null);
        this.thirdLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.firstLayout.setTag(null);
        this.fourthLayout.setTag(null);
        this.thirdText.setTag(null);
        this.secondView.setTag(null);
        // setRootTag stores this binding on root so it can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, which also discards the initial -1. Bit
                // 0x400 is part of every mask tested in executeBindings and is the only bit that
                // attaches the listeners, so this one bit makes the next pass recompute and write
                // every view.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until executeBindings zeroes the flags. It also counts the 0x200 bit
            // from setState, even though that bit alone changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 69 and 12 are the same ids that setViewModel and setState pass to
        // notifyPropertyChanged. Any other id leaves both fields unchanged and returns false.
        if (69 == variableId) {
            setViewModel((TripDetailsViewModel) variable);
        }
        else if (12 == variableId) {
            setState((ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TripDetailsViewModel ViewModel) {
        // Registering the view model in slot 4 lets its own change notifications reach
        // onViewModelChange, which sets the same 0x10 bit. Bit 0x10 is in every data mask of
        // executeBindings, so a new view model makes the next pass read all its LiveData again and
        // register them against the new instance.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setState(@Nullable ClickHandler State) {
        // Nothing is registered, and bit 0x200 is in no mask used by executeBindings.
        // _internalCallbackOnClick reads mState at click time, so a new handler takes effect
        // without any view update.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot meanings come from the registrations in executeBindings: 0 is the loading state, 1
        // the pre-cancel flag data, 2 the trip, 3 the boarding flag, 4 the view model, 5 the
        // partner contacts, 6 the pre-cancel flag LiveData, 7 the crew contacts and 8 the fc flag.
        // Each case sets only bit 1 << slot, and a true result asks for a rebind. An unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onCopyEnabledChange((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onEditableChange((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onTripChange((LiveData<ABTrip>) object, fieldId);
            case 3 :
                return onLoadingChange((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onViewModelChange((TripDetailsViewModel) object, fieldId);
            case 5 :
                return onBusContactsChange((LiveData<List<BusContactDetails>>) object, fieldId);
            case 6 :
                return onCallEnabledChange((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onHelplineContactsChange((LiveData<List<BusContactDetails>>) object, fieldId);
            case 8 :
                return onWaitingChange((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit. A change reported for any other field id returns false and
     * triggers nothing, and the helpers below follow the same rule.
     */
    private boolean onViewModelChange(TripDetailsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20, falls in masks 0x5fb and 0x430, so a partner-list change updates the card
     * and firstLayout.
     */
    private boolean onBusContactsChange(LiveData<List<BusContactDetails>> BusContacts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80, falls in masks 0x5fb and 0x490, so a crew-list change updates the card,
     * the list and secondView.
     */
    private boolean onHelplineContactsChange(LiveData<List<BusContactDetails>> HelplineContacts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0, bit 0x1, falls only in 0x5fb, so a loading change can affect only the card. The same
     * holds for slots 1, 3, 6 and 8.
     */
    private boolean onCopyEnabledChange(MutableLiveData<Boolean> CopyEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCallEnabledChange(MutableLiveData<Boolean> CallEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onWaitingChange(MutableLiveData<Boolean> Waiting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChange(MutableLiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onEditableChange(MutableLiveData<Boolean> Editable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4, is left out of 0x5fb, so a trip change updates only fourthLayout and
     * thirdText and never the card.
     */
    private boolean onTripChange(LiveData<ABTrip> Trip, int fieldId) {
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
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being set therefore sets a fresh bit and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TripDetailsViewModel viewModel = mViewModel;
        boolean notLoading;
        String tripVehicleNumber;
        boolean hasVehicleNumber;
        LiveData<List<BusContactDetails>> busPartnerData;
        List<BusContactDetails> busPartnerContacts;
        boolean hasBusPartnerContacts;
        LiveData<List<BusContactDetails>> busCrewData;
        List<BusContactDetails> busCrewContacts;
        boolean hasBusCrewContacts;

        // Mask 0x5ff covers every slot bit plus 0x400. Only a rebind caused solely by setState
        // skips this block, which leaves every derived value false or null.
        if ((dirtyFlags & 0x5ffL) != 0) {

            // Mask 0x5fb is everything except the trip bit, because the card depends on every
            // source but the trip. A null view model or a null loading value unboxes to false,
            // which makes notLoading true.
            if ((dirtyFlags & 0x5fbL) != 0) {
                LiveData<Boolean> loadingState = null;
                if (viewModel != null) {
                    loadingState = viewModel.getLoadingStateLiveData();
                }
                updateLiveDataRegistration(0, loadingState);
                notLoading = !ViewDataBinding.safeUnbox(loadingState != null ? loadingState.getValue() : null);
                if((dirtyFlags & 0x5fbL) != 0) {
                    // Bits from 0x8000 upward record which way each test went. Later steps use
                    // them to read a source only when an earlier result needs it.
                    if(notLoading) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
            else {
                notLoading = false;
            }

            // Mask 0x414 covers the trip, the view model and invalidate. hasVehicleNumber tests
            // only for null, and the length test runs later only when this block sets 0x100000000.
            if ((dirtyFlags & 0x414L) != 0) {
                LiveData<ABTrip> tripLiveDataReadOnly = null;
                if (viewModel != null) {
                    tripLiveDataReadOnly = viewModel.getTripLiveData();
                }
                updateLiveDataRegistration(2, tripLiveDataReadOnly);

                ABTrip trip = null;
                if (tripLiveDataReadOnly != null) {
                    trip = tripLiveDataReadOnly.getValue();
                }
                tripVehicleNumber = null;
                if (trip != null) {
                    tripVehicleNumber = trip.getVehicleNumber();
                }
                hasVehicleNumber = tripVehicleNumber != null;
                if((dirtyFlags & 0x414L) != 0) {
                    if(hasVehicleNumber) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
            }
            else {
                tripVehicleNumber = null;
                hasVehicleNumber = false;
            }

            if ((dirtyFlags & 0x430L) != 0) {
                busPartnerData = null;
                if (viewModel != null) {
                    busPartnerData = viewModel.getBusPartnerLiveData();
                }
                updateLiveDataRegistration(5, busPartnerData);

                busPartnerContacts = null;
                if (busPartnerData != null) {
                    busPartnerContacts = busPartnerData.getValue();
                }
                hasBusPartnerContacts = busPartnerContacts != null;
                if((dirtyFlags & 0x430L) != 0) {
                    if(hasBusPartnerContacts) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
            else {
                busPartnerData = null;
                busPartnerContacts = null;
                hasBusPartnerContacts = false;
            }

            if ((dirtyFlags & 0x490L) != 0) {
                busCrewData = null;
                if (viewModel != null) {
                    busCrewData = viewModel.getBusCrewLiveData();
                }
                updateLiveDataRegistration(7, busCrewData);

                busCrewContacts = null;
                if (busCrewData != null) {
                    busCrewContacts = busCrewData.getValue();
                }
                hasBusCrewContacts = busCrewContacts != null;
                if((dirtyFlags & 0x80490L) != 0) {
                    if(hasBusCrewContacts) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            else {
                busCrewData = null;
                busCrewContacts = null;
                hasBusCrewContacts = false;
            }
        }
        else {
            notLoading = false;
            busCrewData = null;
            tripVehicleNumber = null;
            busCrewContacts = null;
            hasBusCrewContacts = false;
            hasVehicleNumber = false;
            busPartnerData = null;
            busPartnerContacts = null;
            hasBusPartnerContacts = false;
        }

        // Bit 0x10000000 means the screen is not loading, and the partner list is then read even
        // if its own bits are clean. For example, if only the loading state (bit 0x1) changed, the
        // 0x430 block was skipped and hasBusPartnerContacts was false, so the list is fetched here
        // before busPartnerWhenLoaded uses it.
        if ((dirtyFlags & 0x10000000L) != 0) {
            if (viewModel != null) {
                busPartnerData = viewModel.getBusPartnerLiveData();
            }
            updateLiveDataRegistration(5, busPartnerData);
            if (busPartnerData != null) {
                busPartnerContacts = busPartnerData.getValue();
            }
            hasBusPartnerContacts = busPartnerContacts != null;
            if((dirtyFlags & 0x430L) != 0) {
                dirtyFlags |= hasBusPartnerContacts ? 0x400000L : 0x200000L;
            }
        }

        // A vehicle number that is null or empty hides fourthLayout. For example, "" has length 0,
        // so the layout becomes GONE.
        boolean vehicleNumberNotEmpty = (dirtyFlags & 0x100000000L) != 0
                && (tripVehicleNumber != null ? tripVehicleNumber.length() : 0) > 0;

        // partner contacts are only considered once loading has finished
        boolean busPartnerWhenLoaded;
        if ((dirtyFlags & 0x5fbL) != 0) {
            busPartnerWhenLoaded = notLoading ? hasBusPartnerContacts : false;
            if((dirtyFlags & 0x5fbL) != 0) {
                // Bit 0x1000000 lets the size check below run even when the partner bits were not
                // dirty.
                dirtyFlags |= busPartnerWhenLoaded ? 0x1000000L : 0x800000L;
            }
        }
        else {
            busPartnerWhenLoaded = false;
        }

        int actionLayoutVisibility;
        // For example, a vehicle number "AB12" is non-null, which sets 0x100000000, and has length
        // 4 > 0, so fourthLayout becomes VISIBLE. A null number leaves hasVehicleNumber false and
        // gives GONE.
        if ((dirtyFlags & 0x414L) != 0) {
            if (!hasVehicleNumber) {
                vehicleNumberNotEmpty = false;
            }
            if((dirtyFlags & 0x414L) != 0) {
                dirtyFlags |= vehicleNumberNotEmpty ? 0x1000L : 0x800L;
            }
            actionLayoutVisibility = vehicleNumberNotEmpty ? View.VISIBLE : View.GONE;
        }
        else {
            // This VISIBLE default never reaches a view, because fourthLayout is written only when
            // 0x414 is dirty. The defaults for the other views work the same way with their own
            // masks.
            actionLayoutVisibility = View.VISIBLE;
        }

        boolean busPartnerNotEmpty;
        // This runs when the list is known to be non-null (0x400000) or counts while loaded
        // (0x1000000). A size of 0 gives false, the same as null.
        if ((dirtyFlags & 0x1400000L) != 0) {
            if (viewModel != null) {
                busPartnerData = viewModel.getBusPartnerLiveData();
            }
            updateLiveDataRegistration(5, busPartnerData);
            if (busPartnerData != null) {
                busPartnerContacts = busPartnerData.getValue();
            }
            busPartnerNotEmpty = (busPartnerContacts != null ? busPartnerContacts.size() : 0) > 0;
        }
        else {
            busPartnerNotEmpty = false;
        }

        int contentLayoutVisibility;
        // This must read busPartnerNotEmpty before the next step folds the loading state into it.
        // Because firstLayout ignores loading, a non-empty partner list shows it even while
        // loading.
        if ((dirtyFlags & 0x430L) != 0) {
            // firstLayout is shown only when the partner list exists and has at least one entry;
            // an empty list hides it the same way null does.
            boolean showBusPartner = hasBusPartnerContacts ? busPartnerNotEmpty : false;
            if((dirtyFlags & 0x430L) != 0) {
                dirtyFlags |= showBusPartner ? 0x4000000L : 0x2000000L;
            }
            contentLayoutVisibility = showBusPartner ? View.VISIBLE : View.GONE;
        }
        else {
            contentLayoutVisibility = View.VISIBLE;
        }

        // From here on busPartnerNotEmpty means not loading and at least one partner contact. When
        // it is false, bit 0x80000 sends control down the crew and flag chain below, which then
        // decides the card.
        if ((dirtyFlags & 0x5fbL) != 0) {
            if (!busPartnerWhenLoaded) {
                busPartnerNotEmpty = false;
            }
            if((dirtyFlags & 0x5fbL) != 0) {
                if(busPartnerNotEmpty) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        else {
            busPartnerNotEmpty = false;
        }

        // The crew list is read again for the fallback chain even when its own bits are clean,
        // because the card now depends on it.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (viewModel != null) {
                busCrewData = viewModel.getBusCrewLiveData();
            }
            updateLiveDataRegistration(7, busCrewData);
            if (busCrewData != null) {
                busCrewContacts = busCrewData.getValue();
            }
            hasBusCrewContacts = busCrewContacts != null;
            if((dirtyFlags & 0x80490L) != 0) {
                if(hasBusCrewContacts) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }

        // For example, a crew list of 3 entries is non-null, which sets 0x10000, and 3 > 0, so
        // busCrewNotEmpty is true. An empty list gives false.
        boolean busCrewNotEmpty = (dirtyFlags & 0x10000L) != 0
                && (busCrewContacts != null ? busCrewContacts.size() : 0) > 0;

        int busCrewVisibility;
        if ((dirtyFlags & 0x80490L) != 0) {
            if (!hasBusCrewContacts) {
                busCrewNotEmpty = false;
            }
            if((dirtyFlags & 0x490L) != 0) {
                dirtyFlags |= busCrewNotEmpty ? 0x4000L : 0x2000L;
            }
            // Bit 0x40000 continues the card chain only when the crew list has entries.
            if((dirtyFlags & 0x80000L) != 0) {
                if(busCrewNotEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // The crew list and its secondView are hidden whenever the crew list is null or empty.
            busCrewVisibility = ((dirtyFlags & 0x490L) != 0 && !busCrewNotEmpty) ? View.GONE : View.VISIBLE;
        }
        else {
            busCrewNotEmpty = false;
            busCrewVisibility = View.VISIBLE;
        }

        boolean notPreCancelData;
        // Each link of the chain reads and registers its source only when the previous link
        // passed, so a source the chain never reached is not observed in this pass. This link
        // needs slot 1 to be false or null.
        if ((dirtyFlags & 0x40000L) != 0) {
            LiveData<Boolean> preCancelFlagData = null;
            if (viewModel != null) {
                preCancelFlagData = viewModel.getPreCancelFlagData();
            }
            updateLiveDataRegistration(1, preCancelFlagData);
            notPreCancelData = !ViewDataBinding.safeUnbox(preCancelFlagData != null ? preCancelFlagData.getValue() : null);
        }
        else {
            notPreCancelData = false;
        }
        // Each of these steps resets its value to false when the previous condition failed. As a
        // result, the final notBoardingFlag is true only if the crew list is non-empty and the
        // pre-cancel data, the fc flag and the boarding flag are all false or null.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (!busCrewNotEmpty) {
                notPreCancelData = false;
            }
            if((dirtyFlags & 0x80000L) != 0) {
                if(notPreCancelData) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
        }
        else {
            notPreCancelData = false;
        }

        boolean notFcFlag;
        if ((dirtyFlags & 0x1000000000L) != 0) {
            LiveData<Boolean> fcFlagLiveData = null;
            if (viewModel != null) {
                fcFlagLiveData = viewModel.getFcFlagLiveData();
            }
            updateLiveDataRegistration(8, fcFlagLiveData);
            notFcFlag = !ViewDataBinding.safeUnbox(fcFlagLiveData != null ? fcFlagLiveData.getValue() : null);
        }
        else {
            notFcFlag = false;
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            if (!notPreCancelData) {
                notFcFlag = false;
            }
            if((dirtyFlags & 0x80000L) != 0) {
                if(notFcFlag) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
        }
        else {
            notFcFlag = false;
        }

        boolean notBoardingFlag;
        if ((dirtyFlags & 0x400000000L) != 0) {
            LiveData<Boolean> boardingFlagLiveData = null;
            if (viewModel != null) {
                boardingFlagLiveData = viewModel.getBoardingFlagLiveData();
            }
            updateLiveDataRegistration(3, boardingFlagLiveData);
            notBoardingFlag = !ViewDataBinding.safeUnbox(boardingFlagLiveData != null ? boardingFlagLiveData.getValue() : null);
        }
        else {
            notBoardingFlag = false;
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            if (!notFcFlag) {
                notBoardingFlag = false;
            }
            if((dirtyFlags & 0x80000L) != 0) {
                dirtyFlags |= notBoardingFlag ? 0x4000000000L : 0x2000000000L;
            }
        }
        else {
            notBoardingFlag = false;
        }

        boolean showCard;
        // This is the last link: slot 6 must also be false or null.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            LiveData<Boolean> preCancelFlagLiveData = null;
            if (viewModel != null) {
                preCancelFlagLiveData = viewModel.getPreCancelFlagLiveData();
            }
            updateLiveDataRegistration(6, preCancelFlagLiveData);
            showCard = !ViewDataBinding.safeUnbox(preCancelFlagLiveData != null ? preCancelFlagLiveData.getValue() : null);
        }
        else {
            showCard = false;
        }
        // For example, with the partner path failed, two crew contacts and all four flags false,
        // showCard is true. If the fc flag is true the chain stops, and showCard is false.
        if ((dirtyFlags & 0x80000L) == 0 || !notBoardingFlag) {
            showCard = false;
        }

        int cardVisibility;
        // A partner-path success overrides the chain: not loading with one partner contact makes
        // the card VISIBLE whatever the crew or flags are. With a null view model every source
        // reads null, loading counts as false, partner and crew are null, and the card is GONE.
        if ((dirtyFlags & 0x5fbL) != 0) {
            if (busPartnerNotEmpty) {
                showCard = true;
            }
            if((dirtyFlags & 0x5fbL) != 0) {
                dirtyFlags |= showCard ? 0x40000000L : 0x20000000L;
            }
            cardVisibility = showCard ? View.VISIBLE : View.GONE;
        }
        else {
            cardVisibility = View.VISIBLE;
        }

        // Views are written only when their own masks are dirty.
        if ((dirtyFlags & 0x490L) != 0) {
            recyclerView.setVisibility(busCrewVisibility);
            this.secondView.setVisibility(busCrewVisibility);
        }
        if ((dirtyFlags & 0x5fbL) != 0) {
            card.setVisibility(cardVisibility);
        }
        // This runs only when bit 0x400 is set, that is after invalidateAll, so listeners and the
        // watcher are attached once per full rebind. The watcher calls
        // vehicleNumberInverseListener on each edit.
        if ((dirtyFlags & 0x400L) != 0) {
            this.thirdLayout.setOnClickListener(mCallback2);
            this.secondLayout.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.thirdText, null, null, null, vehicleNumberInverseListener);
        }
        if ((dirtyFlags & 0x430L) != 0) {
            this.firstLayout.setVisibility(contentLayoutVisibility);
        }
        if ((dirtyFlags & 0x414L) != 0) {
            this.fourthLayout.setVisibility(actionLayoutVisibility);
            // Setting the text here and reading it back in the inverse listener keeps thirdText
            // two-way bound to the trip's vehicle number.
            TextViewBindingAdapter.setText(this.thirdText, tripVehicleNumber);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // mState is read at click time, so a null handler makes the click do nothing.
        ClickHandler state = mState;

        // Id 1 comes from secondLayout and id 2 from thirdLayout. Both call the same onClick with
        // the View the callback passes.
        switch(sourceId) {
            case 1: {
                if (state != null) {
                    state.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (state != null) {
                    state.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
