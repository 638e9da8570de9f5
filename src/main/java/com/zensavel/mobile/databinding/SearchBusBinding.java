/*
 * Binds the bus search results screen: the constructor maps 84 view slots, casts them into the
 * parent type's fields, creates four click callbacks and schedules a full rebind. The
 * ABSearchBusViewModelKt passed to setViewModel drives two things. First, seatsTextView shows the
 * jDateText of the LiveData returned by getJDateTextViewModel. Second, four clickable layouts call
 * the view model's click methods. Changes arrive as dirty bits set by setViewModel, invalidateAll
 * and onFieldChange. executeBindings snapshots those bits, updates only what they require, then
 * rebinds listInclude in the same pass.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.app.abhibus.R;

public class SearchBusBinding extends ActivityAbSearchBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root, slot 4 and slot 6 views are held privately because the parent type has no fields
     * for them. Slot 6 also receives a click listener.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Each callback carries its source id, 1 to 4, so a single _internalCallbackOnClick can route
     * every click. They are created once and reused across rebinds.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Dirty bits: 1 date text LiveData, 2 reschedule include, 4 view model, 8 full rebind
    private long mDirtyFlags = -1L;

    static {
        // Slot 5 contains the include_reschedule_info_across layout, whose binding lands in slot
        // 17. The table size matches the 84 slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(84);
        sIncludes.setIncludes(5, new String[]{"include_reschedule_info_across"}, new int[]{17}, new int[]{R.layout.include_reschedule_info_across});
        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 83, except 17, are found by view id. Slots 0 to 10 are views located by
        // their binding tags.
        sViewsWithIds.put(R.id.resetSelectedFilters, 11);
        sViewsWithIds.put(R.id.stagged_recyclerview_serp, 12);
        sViewsWithIds.put(R.id.common_error_screen, 13);
        sViewsWithIds.put(R.id.serp_quick_filter_layout, 14);
        sViewsWithIds.put(R.id.toolTipLayout, 15);
        sViewsWithIds.put(R.id.include_rightfragment_navigation_drawer_kt, 16);
        sViewsWithIds.put(R.id.drawer_layout, 18);
        sViewsWithIds.put(R.id.mainLayout, 19);
        sViewsWithIds.put(R.id.appBar, 20);
        sViewsWithIds.put(R.id.toolbar, 21);
        sViewsWithIds.put(R.id.backImageView, 22);
        sViewsWithIds.put(R.id.minMaxFilterLayout, 23);
        sViewsWithIds.put(R.id.titleLayout, 24);
        sViewsWithIds.put(R.id.fromTitleTextView, 25);
        sViewsWithIds.put(R.id.dropDownImageView, 26);
        sViewsWithIds.put(R.id.onwardJourneyDetailsCardViewLayout, 27);
        sViewsWithIds.put(R.id.onwardJourneyDetailsLayout, 28);
        sViewsWithIds.put(R.id.onwardTextView, 29);
        sViewsWithIds.put(R.id.onwardJourneyTravelsTextView, 30);
        sViewsWithIds.put(R.id.onwardAmountTextView, 31);
        sViewsWithIds.put(R.id.selectedSeatsCountTextView, 32);
        sViewsWithIds.put(R.id.extraSpaceAboveBanner, 33);
        sViewsWithIds.put(R.id.bannersLayout, 34);
        sViewsWithIds.put(R.id.closeExpandedLayout, 35);
        sViewsWithIds.put(R.id.rtcLogoImageView, 36);
        sViewsWithIds.put(R.id.rtc_main_layout, 37);
        sViewsWithIds.put(R.id.linearLayout5, 38);
        sViewsWithIds.put(R.id.topHeadingLayout, 39);
        sViewsWithIds.put(R.id.apsrtcHeaderTextView, 40);
        sViewsWithIds.put(R.id.apsrtcHeaderDescTextView, 41);
        sViewsWithIds.put(R.id.seat_time_layout, 42);
        sViewsWithIds.put(R.id.busCountTextView, 43);
        sViewsWithIds.put(R.id.busCountTitleTextView, 44);
        sViewsWithIds.put(R.id.seatCountTextView, 45);
        sViewsWithIds.put(R.id.seatCountTitleTextView, 46);
        sViewsWithIds.put(R.id.priceRatingLayout, 47);
        sViewsWithIds.put(R.id.ratingLayout, 48);
        sViewsWithIds.put(R.id.ratingCard, 49);
        sViewsWithIds.put(R.id.ratingTextView, 50);
        sViewsWithIds.put(R.id.ratingImageView, 51);
        sViewsWithIds.put(R.id.reviewLayout, 52);
        sViewsWithIds.put(R.id.personImageView, 53);
        sViewsWithIds.put(R.id.noofratingsTextView, 54);
        sViewsWithIds.put(R.id.priceTextView, 55);
        sViewsWithIds.put(R.id.bannersRecyclerView, 56);
        sViewsWithIds.put(R.id.extraSpaceBelowBanner, 57);
        sViewsWithIds.put(R.id.selectedFiltersLayout, 58);
        sViewsWithIds.put(R.id.selectedFiltersRC, 59);
        sViewsWithIds.put(R.id.filterHeaderTextView, 60);
        sViewsWithIds.put(R.id.busDetailsRVLayout, 61);
        sViewsWithIds.put(R.id.recycleViewsParent, 62);
        sViewsWithIds.put(R.id.recycleViewsParentForDetailedView, 63);
        sViewsWithIds.put(R.id.noResultsErrorLayout, 64);
        sViewsWithIds.put(R.id.noResultsErrorView, 65);
        sViewsWithIds.put(R.id.datePopupLayout, 66);
        sViewsWithIds.put(R.id.datesListGridView, 67);
        sViewsWithIds.put(R.id.returnDateChangedTextView, 68);
        sViewsWithIds.put(R.id.bottomActionLayout, 69);
        sViewsWithIds.put(R.id.busListRecyclerView, 70);
        sViewsWithIds.put(R.id.clearFiltersButton, 71);
        sViewsWithIds.put(R.id.dateDivider, 72);
        sViewsWithIds.put(R.id.dateGridView, 73);
        sViewsWithIds.put(R.id.dateLeftArrow, 74);
        sViewsWithIds.put(R.id.dateRecyclerView, 75);
        sViewsWithIds.put(R.id.dateRightArrow, 76);
        sViewsWithIds.put(R.id.dateText, 77);
        sViewsWithIds.put(R.id.errorLinearLayout, 78);
        sViewsWithIds.put(R.id.ratingBackgroundLayout, 79);
        sViewsWithIds.put(R.id.rootLayout, 80);
        sViewsWithIds.put(R.id.routeText, 81);
        sViewsWithIds.put(R.id.skipTextView, 82);
        sViewsWithIds.put(R.id.departureTimeInclude, 83);
    }

    public SearchBusBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 84-entry array. Entries whose view
        // is absent from the inflated layout stay null, which is why the nested bind calls check
        // for null first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 84, sIncludes, sViewsWithIds));
    }

    private SearchBusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 observes the date-text LiveData and slot 1 the reschedule
        // binding, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[7]
                , (com.google.android.material.appbar.AppBarLayout) bindings[20]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[40]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.LinearLayout) bindings[34]
                , (androidx.recyclerview.widget.RecyclerView) bindings[56]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[44]
                , (android.widget.LinearLayout) bindings[61]
                , (android.widget.RelativeLayout) bindings[35]
                , bindings[13] != null ? com.zensavel.mobile.databinding.FailRedOrderBinding.bind((View) bindings[13]) : null
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[66]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
                , (android.widget.GridView) bindings[67]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[18]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.LinearLayout) bindings[8]
                , (android.view.View) bindings[33]
                , (android.view.View) bindings[57]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[60]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[25]
                , (com.zensavel.mobile.databinding.RescheduleInfoAcrossBinding) bindings[17]
                , bindings[16] != null ? com.zensavel.mobile.databinding.FilterDialogBinding.bind((View) bindings[16]) : null
                , (android.widget.RelativeLayout) bindings[38]
                , (android.widget.RelativeLayout) bindings[19]
                , (com.airbnb.lottie.LottieAnimationView) bindings[23]
                , (android.widget.LinearLayout) bindings[64]
                , (androidx.compose.ui.platform.ComposeView) bindings[65]
                , (android.widget.TextView) bindings[54]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[31]
                , (androidx.cardview.widget.CardView) bindings[27]
                , (android.widget.LinearLayout) bindings[28]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[30]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[29]
                , (android.widget.ImageView) bindings[53]
                , (android.widget.LinearLayout) bindings[47]
                , (android.widget.TextView) bindings[55]
                , (android.widget.LinearLayout) bindings[49]
                , (android.widget.ImageView) bindings[51]
                , (androidx.cardview.widget.CardView) bindings[48]
                , (android.widget.TextView) bindings[50]
                , (androidx.recyclerview.widget.RecyclerView) bindings[62]
                , (androidx.recyclerview.widget.RecyclerView) bindings[63]
                , bindings[11] != null ? com.zensavel.mobile.databinding.ResetFiltersBinding.bind((View) bindings[11]) : null
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[68]
                , (android.widget.LinearLayout) bindings[52]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[46]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.LinearLayout) bindings[58]
                , (androidx.recyclerview.widget.RecyclerView) bindings[59]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[32]
                , bindings[14] != null ? com.zensavel.mobile.databinding.FilterPanelBinding.bind((View) bindings[14]) : null
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[1]
                , bindings[12] != null ? com.zensavel.mobile.databinding.OperatorListBinding.bind((View) bindings[12]) : null
                , (android.widget.LinearLayout) bindings[24]
                , bindings[15] != null ? com.zensavel.mobile.databinding.ToolTipAlertDialogBinding.bind((View) bindings[15]) : null
                , (androidx.appcompat.widget.Toolbar) bindings[21]
                , (android.widget.LinearLayout) bindings[39]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[69]
                , (androidx.recyclerview.widget.RecyclerView) bindings[70]
                , (android.widget.Button) bindings[71]
                , (android.view.View) bindings[72]
                , (android.widget.GridView) bindings[73]
                , (android.widget.ImageView) bindings[74]
                , (androidx.recyclerview.widget.RecyclerView) bindings[75]
                , (android.widget.ImageView) bindings[76]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[77]
                , (android.widget.LinearLayout) bindings[78]
                , (androidx.cardview.widget.CardView) bindings[27]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[79]
                , (android.widget.LinearLayout) bindings[80]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[81]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[82]
                , bindings[83] != null ? IncludeDepartureTimeFilterBinding.bind((android.view.View) bindings[83]) : null
        );
        // Clears the binding tags that located these views, so getTag returns null for them
        // afterwards.
        this.amountLayout.setTag(null);
        this.seatLayout.setTag(null);
        this.filterLayout.setTag(null);
        this.seatsTextView.setTag(null);
        this.topLayout.setTag(null);
        // Registers listInclude as a child binding, so its pending state and rebinds are
        // coordinated through this one.
        setContainedBinding(this.listInclude);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        // Unlike its neighbours, summaryLayout is left with the string tag "Right" instead of
        // null, so any code reading its tag sees that value.
        this.summaryLayout.setTag("Right");
        this.searchButtonText.setTag(null);
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Source ids: 1 is the search button, 2 the filter layout, 3 the slot-6 layout and 4 the
        // seat layout, as wired in executeBindings.
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        mCallback4 = new ClickCallback(this, 4);
        mCallback2 = new ClickCallback(this, 2);
        // Sets the full-rebind bit, so the first executeBindings attaches the listeners and
        // computes the date text.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any own bit is set or the child still has work, so a fresh
            // binding is pending until its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 replaces the other bits, because the full-rebind branch and the 0xd
            // mask already cover every partial update. listInclude is invalidated alongside so it
            // binds in the same pass.
            mDirtyFlags = 0x8L;
        }
        listInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so that any LiveData used inside listInclude observes the same
        // lifecycle as this screen.
        listInclude.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 51 is the only one accepted. For example, setVariable(51, vm) calls
        // setViewModel and returns true; any other id stores nothing and returns false.
        if (51 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 triggers the date-text block in executeBindings. notifyPropertyChanged(51)
            // tells property observers of this binding about the change before the rebind is
            // requested.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observed slot: 0 is the LiveData registered in executeBindings, and 1 is
        // the reschedule include.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelJDateTextViewModel((androidx.lifecycle.MutableLiveData<com.zensavel.mobile.datamodel.ABSearchViewDataModel>) object, fieldId);
            case 1 :
                return onChangeRescheduleInfo((com.zensavel.mobile.databinding.RescheduleInfoAcrossBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelJDateTextViewModel(androidx.lifecycle.MutableLiveData<com.zensavel.mobile.datamodel.ABSearchViewDataModel> ViewModelJDateTextViewModel, int fieldId) {
        // Field id 0 arrives when the observed LiveData changes. Setting bit 0x1 makes the next
        // pass reread jDateText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRescheduleInfo(com.zensavel.mobile.databinding.RescheduleInfoAcrossBinding RescheduleInfo, int fieldId) {
        // A change in the reschedule include only marks bit 0x2, which lies outside the 0xd mask.
        // So the date text is left alone, while executeBindingsOn still rebinds the child.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock, so bits set by a setter or observer
            // during this pass survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelJDateTextViewModelJDateText = null;
        com.zensavel.mobile.datamodel.ABSearchViewDataModel viewModelJDateTextViewModel = null;
        androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABSearchViewDataModel> viewModelJDateTextViewModel1 = null;
        com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt viewModel = this.viewModel;

        // 0xd is 0x1 | 0x4 | 0x8, so the date text is recomputed when the LiveData changes, the
        // view model is replaced or a full rebind runs. For example, after setViewModel the flags
        // are 0x4, and 0x4 & 0xd = 0x4, so this block runs; flags of only 0x2 give 0 and skip it.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    viewModelJDateTextViewModel1 = viewModel.getJDateTextViewModel();
                }
                // Registers slot 0 even when the LiveData is null. Re-registering drops the
                // observer on a previous view model's LiveData, so only the current one can
                // trigger rebinds.
                updateLiveDataRegistration(0, viewModelJDateTextViewModel1);

                if (viewModelJDateTextViewModel1 != null) {
                    // Each step is null-checked, so a missing view model, LiveData or value leaves
                    // the text null instead of throwing.
                    viewModelJDateTextViewModel = viewModelJDateTextViewModel1.getValue();
                }

                if (viewModelJDateTextViewModel != null) {
                    viewModelJDateTextViewModelJDateText = viewModelJDateTextViewModel.getJDateText();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full rebind. They stay valid across view-model
            // changes because the callbacks read this.viewModel when clicked.
            this.seatLayout.setOnClickListener(mCallback4);
            this.filterLayout.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.searchButtonText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same mask as the computation above, so the text is written on exactly the
            // passes that recomputed it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seatsTextView, viewModelJDateTextViewModelJDateText);
        }
        // Rebinds the child in this same pass, so the parent and the include update together.
        executeBindingsOn(listInclude);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read at click time, so clicks made before setViewModel, or after it is
        // set to null, do nothing.
        com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Routes by callback id. For example, a tap on filterLayout carries id 2 and calls
        // onFilterClick, and a tap on seatLayout carries id 4 and calls onSeatClick.
        switch(sourceId) {
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLayoutClick();
                }
                break;
            }
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOfferClick();
                }
                break;
            }
            case 4: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSeatClick();
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFilterClick();
                }
                break;
            }
        }
    }
}
