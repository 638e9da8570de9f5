/*
 * Binds the ttd slot details layout to a TripDetailsViewModel and a ClickHandler using
 * data-binding change tracking. Setters and LiveData change callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits, recomputes only the
 * values whose inputs changed, and pushes text and visibility into the views. Three text views
 * also write user edits back into the current slot info object through inverse listeners, and
 * three clickable views route through numbered callbacks to the single ClickHandler. The
 * constructor's invalidateAll must run so the first pass sets every view and attaches those
 * listeners.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ClickHandler;
import com.app.abhibus.R;

public class TtdSlotDetailsBindingImpl extends CardItemBinding implements ClickCallback.ClickListener {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each ID-only view to its slot in the bindings array. Slots 11 to 27 come from this
     * table, while slots 0 to 10 (including the root at 0) are views the layout tags for binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.darshanDateTextView, 11);
        sViewsWithIds.put(R.id.ttdSlotTextView, 12);
        sViewsWithIds.put(R.id.childMsgTextView, 13);
        sViewsWithIds.put(R.id.ttdTicketDetailsLayout, 14);
        sViewsWithIds.put(R.id.ttdFromTextView, 15);
        sViewsWithIds.put(R.id.ttd_ic_arrow_right, 16);
        sViewsWithIds.put(R.id.ttdToTextView, 17);
        sViewsWithIds.put(R.id.onwardTtdLayout, 18);
        sViewsWithIds.put(R.id.tirupatiPassValidFrom, 19);
        sViewsWithIds.put(R.id.tirupatiPassValidTo, 20);
        sViewsWithIds.put(R.id.returnTtdLayout, 21);
        sViewsWithIds.put(R.id.templePassValidationFrom, 22);
        sViewsWithIds.put(R.id.templePassValidationTo, 23);
        sViewsWithIds.put(R.id.noOfLaddusTextView, 24);
        sViewsWithIds.put(R.id.downArrowImageView, 25);
        sViewsWithIds.put(R.id.failedDarshanDate, 26);
        sViewsWithIds.put(R.id.failedTtdSlot, 27);
    }

    /**
     * Two-way path for textView9. When its text changes, the new string is stored with
     * setTtdBoardingTxt on the slot info object currently held by the view model's LiveData. A
     * null view model, LiveData or value at any level silently drops the edit. The object is
     * changed in place, so no new LiveData value is set and LiveData observers are not notified.
     */
    private InverseBindingListener ttdBoardingTxtListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView9);
            com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel = mViewModel;

            if ((viewModel != null)) {
                androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse> vmTtdSlotInfo = viewModel.getSlotInfoLiveData();
                if ((vmTtdSlotInfo != null)) {
                    com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse ttdSlotInfo = vmTtdSlotInfo.getValue();

                    if ((ttdSlotInfo != null)) {
                        ttdSlotInfo.setTtdBoardingTxt(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same write-back as above, for textView21 into setTtdBoardingPoint.
     */
    private InverseBindingListener ttdBoardingPointListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView21);
            com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel = mViewModel;

            if ((viewModel != null)) {
                androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse> vmTtdSlotInfo = viewModel.getSlotInfoLiveData();
                if ((vmTtdSlotInfo != null)) {
                    com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse ttdSlotInfo = vmTtdSlotInfo.getValue();

                    if ((ttdSlotInfo != null)) {
                        ttdSlotInfo.setTtdBoardingPoint(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same write-back as above, for textView2 into setTtdDroppingPoint.
     */
    private InverseBindingListener ttdDroppingPointListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView2);
            com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel = mViewModel;

            if ((viewModel != null)) {
                androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse> vmTtdSlotInfo = viewModel.getSlotInfoLiveData();
                if ((vmTtdSlotInfo != null)) {
                    com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse ttdSlotInfo = vmTtdSlotInfo.getValue();

                    if ((ttdSlotInfo != null)) {
                        ttdSlotInfo.setTtdDroppingPoint(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Bit set of pending work, guarded by synchronized(this). The bits are: 0x1 getHideLdViews
     * LiveData, 0x2 getShowSlots LiveData, 0x4 view model, 0x8 slot info LiveData, 0x10 click
     * handler, 0x20 full refresh. It starts at -1 (every bit set) until the constructor's
     * invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The click listeners are created once in the constructor; the number given to each
     * ClickCallback is the sourceId later seen by _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public TtdSlotDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves 28 views (indices 0 to 27) from the root in one pass, then delegates to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private TtdSlotDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves observer slots 0 to 3, matching the cases in onFieldChange. Array
        // elements are passed in the order the parent constructor expects, so each index and cast
        // must match the layout or a ClassCastException follows.
        super(bindingComponent, root, 4
        , (androidx.cardview.widget.CardView) bindings[10]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[11]
        , (ImageView) bindings[25]
        , (ImageView) bindings[4]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[26]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[27]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
        , (LinearLayout) bindings[18]
        , (LinearLayout) bindings[21]
        , (androidx.cardview.widget.CardView) bindings[9]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[22]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[23]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[19]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[20]
        , (LinearLayout) bindings[2]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[6]
        , (ImageView) bindings[3]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[7]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
        , (ImageView) bindings[16]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
        , (LinearLayout) bindings[14]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[17]
        );
        // Clears the tags used to locate these views during mapBindings, now that the references
        // are held in fields.
        this.cardView13.setTag(null);
        this.textView9.setTag(null);
        this.imageView6.setTag(null);
        this.textView19.setTag(null);
        // Index 0 is the layout root, which this class keeps for itself rather than passing to the
        // parent.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView20.setTag(null);
        this.cardView1.setTag(null);
        this.textView21.setTag(null);
        this.linearLayout18.setTag(null);
        this.textView2.setTag(null);
        this.cardView24.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback3 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 3);
        mCallback1 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        mCallback2 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        // Forces the first full bind. Without it, the views stay unset and no text watchers or
        // click listeners are attached, since those are applied only under bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is enough, because every mask tested in
                // executeBindings includes 0x20, so all values are recomputed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, read under the same lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable ID: 69 goes to the view model and 12 to the click handler. Any
        // other ID returns false so the caller knows it was not taken; an object of the wrong type
        // throws ClassCastException.
        if (69 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) variable);
        }
        else if (12 == variableId) {
            setClickHandler((ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel) {
        // Moves observer slot 2 onto the new view model, dropping the old one, before the field is
        // replaced. Bit 0x4 then forces every value derived from the view model to be recomputed.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Only bit 0x10 is set. The click callbacks read mClickHandler at click time, so a new
            // handler takes effect without any view being rebound.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered observable changes. localFieldId is the slot passed to
        // updateRegistration or updateLiveDataRegistration, and each slot marks its own dirty bit.
        // Returning true asks for a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onFlagLiveDataChange((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onBoolLiveDataChange((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) object, fieldId);
            case 3 :
                return onSlotInfoChange((androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse>) object, fieldId);
        }
        return false;
    }
    private boolean onFlagLiveDataChange(MutableLiveData<Boolean> FlagLiveData, int fieldId) {
        // fieldId 0 means the whole value changed and marks 0x1; any other field ID is ignored and
        // returns false. The three handlers below follow the same rule for their own bits.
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
    /**
     * Slot 1, getShowSlots, marks 0x2.
     */
    private boolean onBoolLiveDataChange(androidx.lifecycle.LiveData<Boolean> BoolLiveData, int fieldId) {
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
    /**
     * Slot 2, the view model itself, marks 0x4.
     */
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel, int fieldId) {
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
    /**
     * Slot 3, the slot info LiveData, marks 0x8.
     */
    private boolean onSlotInfoChange(androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse> slotInfo, int fieldId) {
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
        // Snapshots and clears under the lock, so a change that arrives while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTtdSlotInfoGetTtdDroppingPoint = null;
        java.lang.String viewModelTtdSlotInfoGetTtdBoardingPoint = null;
        com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel = mViewModel;
        int viewModelShowSlotsViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelShowSlotsGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowSlots = null;
        boolean showSlots = false;
        boolean notShowSlots = false;
        boolean ttdSlotCardShown = false;
        java.lang.Boolean viewModelHideLdViewsGetValue = null;
        int ttdSlotCardViewVisibility = 0;
        androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse> viewModelTtdSlotInfo = null;
        int viewModelHideLdViewsViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHideLdViews = null;
        boolean hideLdViews = false;
        boolean viewModelTtdSlotInfoGetValueNotNull = false;
        java.lang.String viewModelTtdSlotInfoGetTtdBoardingTxt = null;
        com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse viewModelTtdSlotInfoGetValue = null;

        // 0x2f covers every input bit except the click handler (0x1, 0x2, 0x4, 0x8, 0x20). If only
        // 0x10 is pending, none of this block runs.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x25 is full refresh, view model or getHideLdViews change. A null view model leaves
            // the LiveData null, and safeUnbox turns a null value into false, so the three views
            // end up VISIBLE.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHideLdViews()
                        viewModelHideLdViews = viewModel.getHideLdViews();
                    }
                    // Registering on every pass keeps slot 0 on whichever LiveData the current
                    // view model returns; passing null clears the slot.
                    updateLiveDataRegistration(0, viewModelHideLdViews);


                    if (viewModelHideLdViews != null) {
                        // read viewModel.getHideLdViews().getValue()
                        viewModelHideLdViewsGetValue = viewModelHideLdViews.getValue();
                    }
                    // read safeUnbox(viewModel.getHideLdViews().getValue())
                    hideLdViews = ViewDataBinding.safeUnbox(viewModelHideLdViewsGetValue);
                // Bits above 0x20 are set only on the local copy, recording which side of a
                // condition was taken: 0x200 for hidden, 0x100 for shown.
                if((dirtyFlags & 0x25L) != 0) {
                    if(hideLdViews) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read safeUnbox(viewModel.getHideLdViews().getValue()) ? View.GONE : View.VISIBLE
                    viewModelHideLdViewsViewGONEViewVISIBLE = ((hideLdViews) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Same pattern for getShowSlots on slot 1 with mask 0x26. True gives cardView13
            // VISIBLE; false or null gives GONE.
            if ((dirtyFlags & 0x26L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getShowSlots()
                        viewModelShowSlots = viewModel.getShowSlots();
                    }
                    updateLiveDataRegistration(1, viewModelShowSlots);


                    if (viewModelShowSlots != null) {
                        // read viewModel.getShowSlots().getValue()
                        viewModelShowSlotsGetValue = viewModelShowSlots.getValue();
                    }
                    // read safeUnbox(viewModel.getShowSlots().getValue())
                    showSlots = ViewDataBinding.safeUnbox(viewModelShowSlotsGetValue);
                if((dirtyFlags & 0x26L) != 0) {
                    if(showSlots) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read safeUnbox(viewModel.getShowSlots().getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowSlotsViewVISIBLEViewGONE = ((showSlots) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x2e is needed because slot info feeds both the texts (0x2c) and the cardView24
            // visibility, which also depends on getShowSlots (0x2).
            if ((dirtyFlags & 0x2eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSlotInfoLiveData()
                        viewModelTtdSlotInfo = viewModel.getSlotInfoLiveData();
                    }
                    updateLiveDataRegistration(3, viewModelTtdSlotInfo);


                    if (viewModelTtdSlotInfo != null) {
                        // read viewModel.getSlotInfoLiveData().getValue()
                        viewModelTtdSlotInfoGetValue = viewModelTtdSlotInfo.getValue();
                    }
                // The three strings are read only when bits affecting the texts changed. With a
                // null value they all stay null, and that null is what gets written to the text
                // views.
                if ((dirtyFlags & 0x2cL) != 0) {

                        if (viewModelTtdSlotInfoGetValue != null) {
                            // read viewModel.getSlotInfoLiveData().getValue().getTtdDroppingPoint()
                            viewModelTtdSlotInfoGetTtdDroppingPoint = viewModelTtdSlotInfoGetValue.getTtdDroppingPoint();
                            // read viewModel.getSlotInfoLiveData().getValue().getTtdBoardingPoint()
                            viewModelTtdSlotInfoGetTtdBoardingPoint = viewModelTtdSlotInfoGetValue.getTtdBoardingPoint();
                            // read viewModel.getSlotInfoLiveData().getValue().getTtdBoardingTxt()
                            viewModelTtdSlotInfoGetTtdBoardingTxt = viewModelTtdSlotInfoGetValue.getTtdBoardingTxt();
                        }
                }


                    // read (viewModel.getSlotInfoLiveData().getValue()) != null
                    viewModelTtdSlotInfoGetValueNotNull = (viewModelTtdSlotInfoGetValue) != (null);
                // 0x80 records that a slot info value exists, which is the bit the next block
                // tests.
                if((dirtyFlags & 0x2eL) != 0) {
                    if(viewModelTtdSlotInfoGetValueNotNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        // Runs only when a slot info value exists. It re-reads getShowSlots because that value is
        // needed for the card even when only 0x8 changed and the 0x26 block above was skipped.
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getShowSlots()
                    viewModelShowSlots = viewModel.getShowSlots();
                }
                updateLiveDataRegistration(1, viewModelShowSlots);


                if (viewModelShowSlots != null) {
                    // read viewModel.getShowSlots().getValue()
                    viewModelShowSlotsGetValue = viewModelShowSlots.getValue();
                }
                // read safeUnbox(viewModel.getShowSlots().getValue())
                showSlots = ViewDataBinding.safeUnbox(viewModelShowSlotsGetValue);
            if ((dirtyFlags & 0x26L) != 0) {

                    if(showSlots) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
            }


                // read !(safeUnbox(viewModel.getShowSlots().getValue()))
                notShowSlots = !(showSlots);
        }

        // Example: with a non-null value and getShowSlots false, ttdSlotCardShown is true and
        // cardView24 is VISIBLE. With getShowSlots true, or with a null value, it is GONE. When
        // the value is null, notShowSlots keeps its false default, but the condition ignores it.
        if ((dirtyFlags & 0x2eL) != 0) {

                // read (viewModel.getSlotInfoLiveData().getValue() != null) ? !(safeUnbox(viewModel.getShowSlots().getValue())) : false
                ttdSlotCardShown = ((viewModelTtdSlotInfoGetValueNotNull) ? (notShowSlots) : (false));
            if((dirtyFlags & 0x2eL) != 0) {
                if(ttdSlotCardShown) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                ttdSlotCardViewVisibility = ((ttdSlotCardShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The three views named for getHideLdViews share one visibility and are written only when
        // bits 0x25 say it may have changed.
        if ((dirtyFlags & 0x25L) != 0) {

            this.imageView6.setVisibility(viewModelHideLdViewsViewGONEViewVISIBLE);
            this.textView19.setVisibility(viewModelHideLdViewsViewGONEViewVISIBLE);
            this.linearLayout18.setVisibility(viewModelHideLdViewsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Writing these texts only under 0x2c avoids resetting them on unrelated changes;
            // TextViewBindingAdapter.setText skips the write when the text is already equal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, viewModelTtdSlotInfoGetTtdBoardingTxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView21, viewModelTtdSlotInfoGetTtdBoardingPoint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, viewModelTtdSlotInfoGetTtdDroppingPoint);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            this.cardView13.setVisibility(viewModelShowSlotsViewVISIBLEViewGONE);
        }
        // Watchers and click listeners are attached only under the full-refresh bit, which in
        // practice means after the constructor's invalidateAll. The null before, on and after
        // hooks leave only the inverse listener active on each text view.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ttdBoardingTxtListener);
            this.imageView6.setOnClickListener(mCallback2);
            this.imageView20.setOnClickListener(mCallback3);
            this.cardView1.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView21, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ttdBoardingPointListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ttdDroppingPointListener);
        }
        // cardView24 is recomputed whenever slot info or getShowSlots may have changed, so it
        // tracks both inputs.
        if ((dirtyFlags & 0x2eL) != 0) {

            this.cardView24.setVisibility(ttdSlotCardViewVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from cardView1, 2 from imageView6 and 3 from imageView20, as wired
        // under bit 0x20. All three pass the clicked view to the same handler, which must tell
        // them apart by that view.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // mClickHandler
                com.zensavel.mobile.utils.ClickHandler mClickHandler = this.mClickHandler;
                // mClickHandler != null
                boolean mClickHandlerJavaLangObjectNull = false;



                // mClickHandler is copied to a local once, so the null check and the call use the
                // same reference; with no handler set, the click is ignored.
                mClickHandlerJavaLangObjectNull = (mClickHandler) != (null);
                if (mClickHandlerJavaLangObjectNull) {


                    mClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // mClickHandler
                com.zensavel.mobile.utils.ClickHandler mClickHandler = this.mClickHandler;
                // mClickHandler != null
                boolean mClickHandlerJavaLangObjectNull = false;



                mClickHandlerJavaLangObjectNull = (mClickHandler) != (null);
                if (mClickHandlerJavaLangObjectNull) {


                    mClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // mClickHandler
                com.zensavel.mobile.utils.ClickHandler mClickHandler = this.mClickHandler;
                // mClickHandler != null
                boolean mClickHandlerJavaLangObjectNull = false;



                mClickHandlerJavaLangObjectNull = (mClickHandler) != (null);
                if (mClickHandlerJavaLangObjectNull) {


                    mClickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
