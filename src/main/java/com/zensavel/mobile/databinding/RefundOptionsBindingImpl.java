/*
 * Binds a refund-options layout to a TripDetailsViewModel and a ClickHandler, showing or hiding
 * option views and filling two text views from the CancelTicketResponse held in the view model's
 * cancel-ticket LiveData. Setters and change callbacks only OR bits into a shared dirty mask under
 * a lock and request a rebind. executeBindings later snapshots and clears that mask, reads the
 * LiveData value once, and pushes visibility and text to the views. Text changes in the two text
 * views flow back through inverse listeners into the same response object, and every click on the
 * seven wired views is forwarded to the current ClickHandler.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.app.abhibus.R;

/**
 * Acts both as the binding and as the click listener: each ClickCallback built in the constructor
 * holds this object and a numeric source id, and _internalCallbackOnClick switches on that id.
 */
public class RefundOptionsBindingImpl extends RefundOptionsBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    /**
     * Stays null because the layout includes no other binding layouts, and mapBindings accepts
     * null for that argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to array slots for views that get no binding expressions, so mapBindings can
     * still place them in the bindings array handed to the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 12 to 43 filled here must match the bindings[] indices cast in the private
        // constructor; changing one side without the other hands the wrong view, or a wrong type,
        // to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refundOptionsCardView, 12);
        sViewsWithIds.put(R.id.refundOptionsRowLayout, 13);
        sViewsWithIds.put(R.id.refundOptions, 14);
        sViewsWithIds.put(R.id.originalModeImage, 15);
        sViewsWithIds.put(R.id.refundOptionoriginalModeTitle, 16);
        sViewsWithIds.put(R.id.originalModeView, 17);
        sViewsWithIds.put(R.id.originalModePreferredText, 18);
        sViewsWithIds.put(R.id.OPMFareDetailLayout, 19);
        sViewsWithIds.put(R.id.refundOptionoriginalModeSubTitle, 20);
        sViewsWithIds.put(R.id.OPMFareDetailLayoutSeparator, 21);
        sViewsWithIds.put(R.id.refundOptionsLinearLayout, 22);
        sViewsWithIds.put(R.id.UPIImage, 23);
        sViewsWithIds.put(R.id.refundOptionUPITitle, 24);
        sViewsWithIds.put(R.id.upiPreferredCardView, 25);
        sViewsWithIds.put(R.id.upiPreferredText, 26);
        sViewsWithIds.put(R.id.upiSubTitle2TextView, 27);
        sViewsWithIds.put(R.id.upiFareDetailLayout, 28);
        sViewsWithIds.put(R.id.refundOptionUPISubTitle, 29);
        sViewsWithIds.put(R.id.upiFareDetailLayoutSeparator, 30);
        sViewsWithIds.put(R.id.UPAPayLayout, 31);
        sViewsWithIds.put(R.id.upiEditParent, 32);
        sViewsWithIds.put(R.id.upiLayoutEditText, 33);
        sViewsWithIds.put(R.id.upiVerifyAndProceedTextView, 34);
        sViewsWithIds.put(R.id.upiVerifiedText, 35);
        sViewsWithIds.put(R.id.upiHeadingTextView, 36);
        sViewsWithIds.put(R.id.abhicashImage, 37);
        sViewsWithIds.put(R.id.refundOptionAbhicashTitle, 38);
        sViewsWithIds.put(R.id.abhicashPreferredCardView, 39);
        sViewsWithIds.put(R.id.abhicashPreferredText, 40);
        sViewsWithIds.put(R.id.cancellationSubtypeTextView, 41);
        sViewsWithIds.put(R.id.refundOptionAbhicashSubTitle, 42);
        sViewsWithIds.put(R.id.abhicashFareDetailLayout, 43);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener subTitle2Listener = new InverseBindingListener() {
        // Runs when fareText's text changes once its watcher is attached in executeBindings. It
        // reads the current text and stores it as the second subtitle of the original-mode titles,
        // walking view model, LiveData, value and titles in turn and stopping silently at the
        // first null. Example: before the LiveData holds a value, the new text is simply dropped.
        @Override
        public void onChange() {
            // Inverse of tripViewModel.getCancelTicketLiveData().getValue().getOrginalModeTitles().getSubtTitle2()
            //         is tripViewModel.getCancelTicketLiveData().getValue().getOrginalModeTitles().setSubtTitle2((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fareText);
            // localize variables for thread safety
            // tripViewModel != null
            boolean tripViewModelJavaLangObjectNull = false;
            // tripViewModel.getCancelTicketLiveData().getValue().getOrginalModeTitles() != null
            boolean tripViewModelCancelTicketLiveDataGetValueOrginalModeTitlesJavaLangObjectNull = false;
            // tripViewModel.getCancelTicketLiveData().getValue()
            com.zensavel.mobile.datamodel.CancelTicketResponse tripViewModelCancelTicketLiveDataValue = null;
            // tripViewModel
            com.zensavel.mobile.viewmodels.TripDetailsViewModel tripViewModel = RefundOptionsBindingImpl.this.tripViewModel;
            // tripViewModel.getCancelTicketLiveData().getValue().getOrginalModeTitles()
            com.zensavel.mobile.datamodel.ABTripFareDetails tripViewModelCancelTicketLiveDataGetValueOrginalModeTitles = null;
            // tripViewModel.getCancelTicketLiveData()
            androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.CancelTicketResponse> tripViewModelCancelTicketLiveData = null;

            // One flag is reused for the view model, LiveData and value checks; each later check
            // sits inside the previous check's branch, so an outer true can never let an inner
            // null through.
            tripViewModelJavaLangObjectNull = (tripViewModel) != (null);
            tripViewModelCancelTicketLiveDataValue = null;
            if (tripViewModelJavaLangObjectNull) {
                tripViewModelCancelTicketLiveData = tripViewModel.getCancelTicketLiveData();
                // tripViewModel.getCancelTicketLiveData() != null
                tripViewModelJavaLangObjectNull = (tripViewModelCancelTicketLiveData) != (null);
                if (tripViewModelJavaLangObjectNull) {
                    tripViewModelCancelTicketLiveDataValue = tripViewModelCancelTicketLiveData.getValue();

                    // tripViewModel.getCancelTicketLiveData().getValue() != null
                    tripViewModelJavaLangObjectNull = (tripViewModelCancelTicketLiveDataValue) != (null);
                    if (tripViewModelJavaLangObjectNull) {



                        tripViewModelCancelTicketLiveDataGetValueOrginalModeTitles = tripViewModelCancelTicketLiveDataValue.getOrginalModeTitles();
                        tripViewModelCancelTicketLiveDataGetValueOrginalModeTitlesJavaLangObjectNull = (tripViewModelCancelTicketLiveDataGetValueOrginalModeTitles) != (null);
                        if (tripViewModelCancelTicketLiveDataGetValueOrginalModeTitlesJavaLangObjectNull) {




                            // The listener itself sets no dirty bit, so this write alone does not
                            // schedule a rebind.
                            tripViewModelCancelTicketLiveDataGetValueOrginalModeTitles.setSubtTitle2(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same pattern for addressText: its text goes into the response's refund-options subtitle, one
     * level shallower because that field sits directly on the CancelTicketResponse. A null view
     * model, LiveData or value drops the text.
     */
    private InverseBindingListener refundOptionsSubTitleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of tripViewModel.getCancelTicketLiveData().getValue().getRefundOptionsSubTitle()
            //         is tripViewModel.getCancelTicketLiveData().getValue().setRefundOptionsSubTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addressText);
            // localize variables for thread safety
            // tripViewModel != null
            boolean tripViewModelJavaLangObjectNull = false;
            // tripViewModel
            com.zensavel.mobile.viewmodels.TripDetailsViewModel tripViewModel = RefundOptionsBindingImpl.this.tripViewModel;
            // tripViewModel.getCancelTicketLiveData()
            androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.CancelTicketResponse> tripViewModelCancelTicketLiveData = null;
            // tripViewModel.getCancelTicketLiveData().getValue()
            com.zensavel.mobile.datamodel.CancelTicketResponse tripViewModelCancelTicketLiveDataValue = null;
            // null check for the live data and then for its value
            boolean tripViewModelCancelTicketLiveDataGetValueJavaLangObjectNull = false;


            // Here the first flag covers only the view model, while the second flag is reused for
            // the LiveData and then for its value.
            tripViewModelJavaLangObjectNull = (tripViewModel) != (null);
            if (tripViewModelJavaLangObjectNull) {


                tripViewModelCancelTicketLiveData = tripViewModel.getCancelTicketLiveData();


                tripViewModelCancelTicketLiveDataGetValueJavaLangObjectNull = (tripViewModelCancelTicketLiveData) != (null);
                if (tripViewModelCancelTicketLiveDataGetValueJavaLangObjectNull) {


                    tripViewModelCancelTicketLiveDataValue = tripViewModelCancelTicketLiveData.getValue();

                    // tripViewModel.getCancelTicketLiveData().getValue() != null
                    tripViewModelCancelTicketLiveDataGetValueJavaLangObjectNull = (tripViewModelCancelTicketLiveDataValue) != (null);
                    if (tripViewModelCancelTicketLiveDataGetValueJavaLangObjectNull) {


                        // As in the other listener, no dirty bit is set here.
                        tripViewModelCancelTicketLiveDataValue.setRefundOptionsSubTitle(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // dirty flags: 0x1 live data, 0x2 view model, 0x8 click handler, 0x10 full rebind
    private long mDirtyFlags = -1L;
    // OnClickListeners for the handlers
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    /**
     * The seven click listeners are created once in the constructor and never replaced. Their
     * numeric suffixes do not match the source ids they carry, for example mCallback39 carries id
     * 7, so go by the constructor rather than the names.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;

    /**
     * mapBindings walks root and collects its views into a 44-slot array, using sViewsWithIds for
     * the untagged slots, before the private constructor casts each slot.
     */
    public RefundOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private RefundOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: id 0 for the cancel-ticket LiveData and id
        // 1 for the view model, matching the cases in onFieldChange. The views then follow in the
        // superclass's field order, which is not slot order.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[19]
                , (android.view.View) bindings[21]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.RadioButton) bindings[11]
                , (android.widget.LinearLayout) bindings[43]
                , (android.widget.ImageView) bindings[37]
                , (androidx.cardview.widget.CardView) bindings[39]
                , (android.widget.TextView) bindings[40]
                , (androidx.cardview.widget.CardView) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[41]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[18]
                , (android.widget.LinearLayout) bindings[2]
                , (android.view.View) bindings[17]
                , (android.widget.RadioButton) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[24]
                , (androidx.cardview.widget.CardView) bindings[5]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[14]
                , (androidx.cardview.widget.CardView) bindings[12]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.TextView) bindings[36]
                , (android.widget.EditText) bindings[33]
                , (androidx.cardview.widget.CardView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[34]
        );
        // Clears the tags on twelve of the bound views before setRootTag ties the root view to
        // this binding.
        this.boardingRadio.setTag(null);
        this.pickupCard.setTag(null);
        this.pickupLayout.setTag(null);
        this.timeLayout.setTag(null);
        this.dropRadio.setTag(null);
        this.fareText.setTag(null);
        this.couponCard.setTag(null);
        this.footerLayout.setTag(null);
        this.addressText.setTag(null);
        this.addressRadio.setTag(null);
        this.insuranceLayout.setTag(null);
        this.emailLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback44 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 3);
        // Together with the line above, the source ids are: mCallback42 is 1, mCallback43 is 2,
        // mCallback44 is 3, mCallback45 is 4, mCallback41 is 5, mCallback40 is 6 and mCallback39
        // is 7.
        mCallback42 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        mCallback43 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        mCallback39 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 7);
        mCallback45 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 4);
        mCallback41 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 5);
        mCallback40 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 6);
        // Runs last, once every final listener field is set. It replaces the all-ones initial mask
        // with 0x10 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Forces a full rebind. Bit 0x10 passes the 0x13 test for re-reading the model and also
     * enables the once-only wiring of click listeners and text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing: 0x10 already passes every mask test
                // in executeBindings that 0x1 or 0x2 would.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is pending, including the all-ones value a fresh object holds before
     * invalidateAll runs.
     */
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
     * Routes the three layout variables by numeric id: 68 to the trip-details click variable, 69
     * to the view model and 12 to the click handler. Any other id returns false to report that it
     * was not consumed. A value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (68 == variableId) {
                setTripDetailsClickVariable((com.zensavel.mobile.datamodel.TripDetailsClickVariable) variable);
            }
            else if (69 == variableId) {
                setTripViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) variable);
            }
            else if (12 == variableId) {
                setPassengerClickVariable((com.zensavel.mobile.utils.ClickHandler) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores the reference only, with no dirty bit, no property notification and no rebind
     * request.
     */
    @Override
    public void setTripDetailsClickVariable(@Nullable com.zensavel.mobile.datamodel.TripDetailsClickVariable TripDetailsClickVariable) {
        this.tripDetailsClickVariable = TripDetailsClickVariable;
    }
    /**
     * Click callbacks read this field when the click happens, so a new handler takes effect on the
     * next click. The 0x8 bit still keeps hasPendingBindings true until the next executeBindings.
     */
    @Override
    public void setPassengerClickVariable(@Nullable com.zensavel.mobile.utils.ClickHandler PassengerClickVariable) {
        this.passengerClickVariable = PassengerClickVariable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * updateRegistration comes first so that observation under local id 1 moves to the new view
     * model before the field is replaced. The 0x2 bit then makes the next executeBindings re-read
     * the LiveData from it.
     */
    @Override
    public void setTripViewModel(@Nullable com.zensavel.mobile.viewmodels.TripDetailsViewModel TripViewModel) {
        updateRegistration(1, TripViewModel);
        this.tripViewModel = TripViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    /**
     * Dispatches a change by the local id it was registered under: 0 for the LiveData registered
     * in executeBindings, 1 for the view model registered in setTripViewModel. Returning true
     * tells the base class a rebind is needed, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTripViewModelCancelTicketLiveData((androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.CancelTicketResponse>) object, fieldId);
            case 1 :
                return onChangeTripViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is accepted for the LiveData; it sets 0x1, which passes the 0x13 test so the
     * next pass re-reads the value.
     */
    private boolean onChangeTripViewModelCancelTicketLiveData(androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.CancelTicketResponse> TripViewModelCancelTicketLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0 counts. A change reported under any other property id of the view model
     * returns false and schedules no rebind.
     */
    private boolean onChangeTripViewModel(com.zensavel.mobile.viewmodels.TripDetailsViewModel TripViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in three stages: read the model, derive four show flags, then write
     * listeners, text and visibility. It works on a local copy of the mask, so a change arriving
     * mid-run sets fresh bits for a later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Uses the same lock as the setters, so a bit set during the copy lands either in this
        // snapshot or in the cleared mask, never in neither.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tripViewModelCancelTicketLiveDataValueEnableAbhicash = null;
        java.lang.String tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitle = null;
        java.lang.String tripViewModelCancelTicketLiveDataValueEnableOMP = null;
        java.lang.String tripViewModelCancelTicketLiveDataValueEnableUPI = null;
        com.zensavel.mobile.viewmodels.TripDetailsViewModel tripViewModel = this.tripViewModel;
        com.zensavel.mobile.datamodel.ABTripFareDetails tripViewModelCancelTicketLiveDataValueOrginalModeTitles = null;
        int tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitleJavaLangStringLength = 0;
        boolean tripViewModelCancelTicketLiveDataValueEnableOMPEqualsJava1 = false;
        androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.CancelTicketResponse> tripViewModelCancelTicketLiveData = null;
        boolean tripViewModelCancelTicketLiveDataValueEnableAbhicashEqualsJava1 = false;
        com.zensavel.mobile.datamodel.CancelTicketResponse tripViewModelCancelTicketLiveDataValue = null;
        boolean tripViewModelCancelTicketLiveDataValueEnableUPIEqualsJava1 = false;
        java.lang.String tripViewModelCancelTicketLiveDataValueOrginalModeTitlesSubtTitle2 = null;
        boolean tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitleLengthJavaLangStringLength0 = false;
        boolean enableAbhicashNotNull = false;
        boolean refundOptionsSubTitleNotNull = false;
        boolean enableOMPNotNull = false;
        boolean enableUPINotNull = false;
        boolean showFareDetailView = false;
        boolean showAbhicash = false;
        boolean showUPI = false;
        boolean showOMP = false;
        int pickupCardVisibility = 0;
        int timeLayoutVisibility = 0;
        int couponCardVisibility = 0;
        int addressTextVisibility = 0;

        // 0x13 is 0x1, 0x2 and 0x10 combined. A new LiveData value, a new or changed view model,
        // or a full rebind each trigger re-reading; the click-handler bit 0x8 on its own skips
        // this block.
        if ((dirtyFlags & 0x13L) != 0) {


                if (tripViewModel != null) {
                    // read tripViewModel.getCancelTicketLiveData()
                    tripViewModelCancelTicketLiveData = tripViewModel.getCancelTicketLiveData();
                }
                // Called even when the LiveData is null, so slot 0 always tracks whatever the
                // current view model returns, or nothing.
                updateLiveDataRegistration(0, tripViewModelCancelTicketLiveData);


                if (tripViewModelCancelTicketLiveData != null) {
                    // read tripViewModel.getCancelTicketLiveData().getValue()
                    tripViewModelCancelTicketLiveDataValue = tripViewModelCancelTicketLiveData.getValue();
                }


                // With no value every string stays null. Below, that leaves all four
                // visibility-controlled views GONE and gives both text views null text.
                if (tripViewModelCancelTicketLiveDataValue != null) {
                    // read tripViewModel.cancelTicketLiveData.getValue().enableAbhicash
                    tripViewModelCancelTicketLiveDataValueEnableAbhicash = tripViewModelCancelTicketLiveDataValue.getEnableAbhicash();
                    // read tripViewModel.cancelTicketLiveData.getValue().refundOptionsSubTitle
                    tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitle = tripViewModelCancelTicketLiveDataValue.getRefundOptionsSubTitle();
                    // read tripViewModel.cancelTicketLiveData.getValue().enableOMP
                    tripViewModelCancelTicketLiveDataValueEnableOMP = tripViewModelCancelTicketLiveDataValue.getEnableOMP();
                    // read tripViewModel.cancelTicketLiveData.getValue().getOrginalModeTitles()
                    tripViewModelCancelTicketLiveDataValueOrginalModeTitles = tripViewModelCancelTicketLiveDataValue.getOrginalModeTitles();
                    // read tripViewModel.cancelTicketLiveData.getValue().enableUPI
                    tripViewModelCancelTicketLiveDataValueEnableUPI = tripViewModelCancelTicketLiveDataValue.getEnableUPI();
                }


                // read enableAbhicash != null
                enableAbhicashNotNull = (tripViewModelCancelTicketLiveDataValueEnableAbhicash) != (null);
                // read refundOptionsSubTitle != null
                refundOptionsSubTitleNotNull = (tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitle) != (null);
                // read enableOMP != null
                enableOMPNotNull = (tripViewModelCancelTicketLiveDataValueEnableOMP) != (null);
                // read enableUPI != null
                enableUPINotNull = (tripViewModelCancelTicketLiveDataValueEnableUPI) != (null);
            // These bits live only in the local mask and record which side of each null check was
            // taken. The later blocks test the not-null bits 0x100, 0x1000, 0x4000 and 0x10000 to
            // decide whether length() or equals() is evaluated.
            if((dirtyFlags & 0x13L) != 0) {
                if(enableAbhicashNotNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x13L) != 0) {
                if(refundOptionsSubTitleNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x13L) != 0) {
                if(enableOMPNotNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x13L) != 0) {
                if(enableUPINotNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // The titles object may be null while the response is not; fareText then gets null
                // text.
                if (tripViewModelCancelTicketLiveDataValueOrginalModeTitles != null) {
                    // read tripViewModel.cancelTicketLiveData.getValue().getOrginalModeTitles().getSubtTitle2()
                    tripViewModelCancelTicketLiveDataValueOrginalModeTitlesSubtTitle2 = tripViewModelCancelTicketLiveDataValueOrginalModeTitles.getSubtTitle2();
                }
        }

        // Reached only when the subtitle is non-null. An empty string gives length 0 and so a
        // false flag; any string with at least one character gives true.
        if((dirtyFlags & 0x100L) != 0) {

                if (tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitle != null) {
                    // read tripViewModel.cancelTicketLiveData.getValue().refundOptionsSubTitle.length()
                    tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitleJavaLangStringLength = tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitle.length();
                }

                // read tripViewModel.cancelTicketLiveData.getValue().refundOptionsSubTitle.length() > 0
                tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitleLengthJavaLangStringLength0 = (tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitleJavaLangStringLength) > (0);
        }
        // Only the exact string "1" enables an option: "1" yields true, while "0", " 1", "true" or
        // null all yield false. The OMP and Abhicash checks below follow the same rule.
        if((dirtyFlags & 0x4000L) != 0) {

                if (tripViewModelCancelTicketLiveDataValueEnableUPI != null) {
                    // read tripViewModel.cancelTicketLiveData.getValue().enableUPI.equals("1")
                    tripViewModelCancelTicketLiveDataValueEnableUPIEqualsJava1 = (tripViewModelCancelTicketLiveDataValueEnableUPI).equals("1");
                }
        }
        if((dirtyFlags & 0x10000L) != 0) {

                if (tripViewModelCancelTicketLiveDataValueEnableOMP != null) {
                    // read tripViewModel.cancelTicketLiveData.getValue().enableOMP.equals("1")
                    tripViewModelCancelTicketLiveDataValueEnableOMPEqualsJava1 = (tripViewModelCancelTicketLiveDataValueEnableOMP).equals("1");
                }
        }
        if((dirtyFlags & 0x1000L) != 0) {

                if (tripViewModelCancelTicketLiveDataValueEnableAbhicash != null) {
                    // read tripViewModel.cancelTicketLiveData.getValue().enableAbhicash.equals("1")
                    tripViewModelCancelTicketLiveDataValueEnableAbhicashEqualsJava1 = (tripViewModelCancelTicketLiveDataValueEnableAbhicash).equals("1");
                }
        }

        // Each flag picks between the precomputed comparison and false according to the null
        // check, so a null field never reaches length() or equals().
        if ((dirtyFlags & 0x13L) != 0) {

                // read refundOptionsSubTitle != null ? refundOptionsSubTitle.length() > 0 : false
                showFareDetailView = ((refundOptionsSubTitleNotNull) ? (tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitleLengthJavaLangStringLength0) : (false));
                // read enableAbhicash != null ? enableAbhicash.equals("1") : false
                showAbhicash = ((enableAbhicashNotNull) ? (tripViewModelCancelTicketLiveDataValueEnableAbhicashEqualsJava1) : (false));
                // read enableUPI != null ? enableUPI.equals("1") : false
                showUPI = ((enableUPINotNull) ? (tripViewModelCancelTicketLiveDataValueEnableUPIEqualsJava1) : (false));
                // read enableOMP != null ? enableOMP.equals("1") : false
                showOMP = ((enableOMPNotNull) ? (tripViewModelCancelTicketLiveDataValueEnableOMPEqualsJava1) : (false));
            // Like the earlier branch bits, these only record the chosen side in the local mask;
            // the visibilities below come straight from the flags.
            if((dirtyFlags & 0x13L) != 0) {
                if(showFareDetailView) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x13L) != 0) {
                if(showAbhicash) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x13L) != 0) {
                if(showUPI) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x13L) != 0) {
                if(showOMP) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // Options map to views as follows: the subtitle controls addressText,
                // enableAbhicash pickupCard, enableUPI couponCard and enableOMP timeLayout. GONE
                // rather than INVISIBLE, so hidden views take no space. Example: enableUPI "1"
                // with the other fields null shows only couponCard.
                addressTextVisibility = ((showFareDetailView) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                pickupCardVisibility = ((showAbhicash) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                couponCardVisibility = ((showUPI) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                timeLayoutVisibility = ((showOMP) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only when 0x10 is set, so listeners and watchers are attached once per
            // invalidateAll, not on every model change. timeLayout gets both a click listener here
            // and a visibility below.
            this.boardingRadio.setOnClickListener(mCallback39);
            this.pickupLayout.setOnClickListener(mCallback40);
            this.timeLayout.setOnClickListener(mCallback42);
            this.dropRadio.setOnClickListener(mCallback43);
            // The watchers carry no before, on or after text callbacks, only the inverse listener,
            // so they exist solely to push edits in fareText and addressText back into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fareText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subTitle2Listener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, refundOptionsSubTitleListener);
            this.addressRadio.setOnClickListener(mCallback45);
            this.insuranceLayout.setOnClickListener(mCallback41);
            this.emailLayout.setOnClickListener(mCallback44);
        }
        // On a full rebind this block runs after the watchers are attached, so setting the text
        // here can fire the inverse listeners and write the same strings back into the response.
        if ((dirtyFlags & 0x13L) != 0) {

            this.pickupCard.setVisibility(pickupCardVisibility);
            this.timeLayout.setVisibility(timeLayoutVisibility);
            // fareText shows the titles' second subtitle and addressText the refund-options
            // subtitle, the same fields the two inverse listeners write.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fareText, tripViewModelCancelTicketLiveDataValueOrginalModeTitlesSubtTitle2);
            this.couponCard.setVisibility(couponCardVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, tripViewModelCancelTicketLiveDataValueRefundOptionsSubTitle);
            this.addressText.setVisibility(addressTextVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every source id does the same thing: it forwards the clicked view to the current
        // ClickHandler and does nothing when none is set. The handler can tell which option was
        // tapped only from the view it receives.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // passengerClickVariable != null
                boolean passengerClickVariableJavaLangObjectNull = false;
                // passengerClickVariable
                com.zensavel.mobile.utils.ClickHandler passengerClickVariable = this.passengerClickVariable;


                passengerClickVariableJavaLangObjectNull = (passengerClickVariable) != (null);
                if (passengerClickVariableJavaLangObjectNull) {




                    // Example: a tap on timeLayout goes through mCallback42 with source id 1 and
                    // lands here, while a tap on boardingRadio arrives as id 7 yet reaches the
                    // same onClick.
                    passengerClickVariable.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // passengerClickVariable != null
                boolean passengerClickVariableJavaLangObjectNull = false;
                // passengerClickVariable
                com.zensavel.mobile.utils.ClickHandler passengerClickVariable = this.passengerClickVariable;


                passengerClickVariableJavaLangObjectNull = (passengerClickVariable) != (null);
                if (passengerClickVariableJavaLangObjectNull) {




                    passengerClickVariable.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // passengerClickVariable != null
                boolean passengerClickVariableJavaLangObjectNull = false;
                // passengerClickVariable
                com.zensavel.mobile.utils.ClickHandler passengerClickVariable = this.passengerClickVariable;


                passengerClickVariableJavaLangObjectNull = (passengerClickVariable) != (null);
                if (passengerClickVariableJavaLangObjectNull) {




                    passengerClickVariable.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // passengerClickVariable != null
                boolean passengerClickVariableJavaLangObjectNull = false;
                // passengerClickVariable
                com.zensavel.mobile.utils.ClickHandler passengerClickVariable = this.passengerClickVariable;


                passengerClickVariableJavaLangObjectNull = (passengerClickVariable) != (null);
                if (passengerClickVariableJavaLangObjectNull) {




                    passengerClickVariable.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // passengerClickVariable != null
                boolean passengerClickVariableJavaLangObjectNull = false;
                // passengerClickVariable
                com.zensavel.mobile.utils.ClickHandler passengerClickVariable = this.passengerClickVariable;


                passengerClickVariableJavaLangObjectNull = (passengerClickVariable) != (null);
                if (passengerClickVariableJavaLangObjectNull) {




                    passengerClickVariable.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // passengerClickVariable != null
                boolean passengerClickVariableJavaLangObjectNull = false;
                // passengerClickVariable
                com.zensavel.mobile.utils.ClickHandler passengerClickVariable = this.passengerClickVariable;


                passengerClickVariableJavaLangObjectNull = (passengerClickVariable) != (null);
                if (passengerClickVariableJavaLangObjectNull) {




                    passengerClickVariable.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // passengerClickVariable != null
                boolean passengerClickVariableJavaLangObjectNull = false;
                // passengerClickVariable
                com.zensavel.mobile.utils.ClickHandler passengerClickVariable = this.passengerClickVariable;


                passengerClickVariableJavaLangObjectNull = (passengerClickVariable) != (null);
                if (passengerClickVariableJavaLangObjectNull) {




                    passengerClickVariable.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
