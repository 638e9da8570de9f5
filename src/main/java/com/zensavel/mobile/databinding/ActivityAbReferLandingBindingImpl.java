/*
 * Builds the refer landing binding from an inflated view tree and keeps its views' visibility in
 * step with the view model. The constructor maps the tree into 33 slots, found by binding tag,
 * view id or include, and passes them to the base constructor. setViewModel and LiveData change
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings then reads and clears
 * those bits under a lock. It re-reads the user and referral-list LiveData, re-registers their
 * observers and sets visibilities. Last, it runs the included error-screen binding.
 */
package com.zensavel.mobile.databinding;

import com.app.abhibus.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.viewmodels.ABReferLandingPageViewModel;

import java.util.ArrayList;

public class ActivityAbReferLandingBindingImpl extends ActivityAbReferLandingBinding  {

    /**
     * Slot 8, the bottomLayout view, contains the included prime_error_screen layout, whose
     * binding is stored in slot 10 of a 33-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9–32 for views located by id. Slots 0–8 are found by binding tags,
     * which the constructor clears afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(8, 
            new String[] {"prime_error_screen"},
            new int[] {10},
            new int[] {com.app.abhibus.R.layout.prime_error_screen});
        sViewsWithIds = new SparseIntArray();
        // Slot 9 is not cast to a view field; the constructor wraps it with
        // ReferTypeItemBinding.bind.
        sViewsWithIds.put(com.app.abhibus.R.id.row_referral_table, 9);
        sViewsWithIds.put(com.app.abhibus.R.id.toolbar, 11);
        sViewsWithIds.put(com.app.abhibus.R.id.menuImageView, 12);
        sViewsWithIds.put(com.app.abhibus.R.id.toolbarTitleTextView, 13);
        sViewsWithIds.put(com.app.abhibus.R.id.hideLayout, 14);
        sViewsWithIds.put(com.app.abhibus.R.id.mainLayouts, 15);
        sViewsWithIds.put(com.app.abhibus.R.id.loginLayout, 16);
        sViewsWithIds.put(com.app.abhibus.R.id.horizontalScrolltermsLayout, 17);
        sViewsWithIds.put(com.app.abhibus.R.id.termsDynamicLayout, 18);
        sViewsWithIds.put(com.app.abhibus.R.id.detailsScrollView, 19);
        sViewsWithIds.put(com.app.abhibus.R.id.mainLandingLayout, 20);
        sViewsWithIds.put(com.app.abhibus.R.id.referBannerImageView, 21);
        sViewsWithIds.put(com.app.abhibus.R.id.referelSDKLayout, 22);
        sViewsWithIds.put(com.app.abhibus.R.id.shareWithFriendsTextView, 23);
        sViewsWithIds.put(com.app.abhibus.R.id.referCodeTextView, 24);
        sViewsWithIds.put(com.app.abhibus.R.id.copyToClipboardIageView, 25);
        sViewsWithIds.put(com.app.abhibus.R.id.whatsappImageView, 26);
        sViewsWithIds.put(com.app.abhibus.R.id.facebookImageView, 27);
        sViewsWithIds.put(com.app.abhibus.R.id.twitterImageView, 28);
        sViewsWithIds.put(com.app.abhibus.R.id.shareImageView, 29);
        sViewsWithIds.put(com.app.abhibus.R.id.sourceDestionationLayoutLayout, 30);
        sViewsWithIds.put(com.app.abhibus.R.id.howItWorkLayout, 31);
        sViewsWithIds.put(R.id.referDetailImageView, 32);
    }
    /**
     * Slot 0, the outermost view of the layout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityAbReferLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an Object array of 33 slots, using the include
        // and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityAbReferLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order. For example, slot
        // 25 goes first as copyToClipboardImageView, and slot 8 becomes bottomLayout. The count 4
        // matches the local field ids 0–3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.HorizontalScrollView) bindings[17]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zensavel.mobile.databinding.PrimeErrorScreenBinding) bindings[10]
            , (android.widget.ImageView) bindings[21]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (bindings[9] != null) ? com.zensavel.mobile.databinding.ReferTypeItemBinding.bind((View) bindings[9]) : null
            , (android.widget.ImageView) bindings[29]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[32]
        );
        // Clears the binding tags that mapBindings used to locate slots 0–8, so these views carry
        // no leftover tag.
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Links the included binding so that invalidateAll, hasPendingBindings and
        // setLifecycleOwner below can forward to it.
        setContainedBinding(this.primeErrorScreen);
        this.referImageView.setTag(null);
        this.backImageView.setTag(null);
        this.referralDetailsLayout.setTag(null);
        this.noReferralsLayout.setTag(null);
        this.sharingLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Forces the first full bind; without it, no visibility would be set until some input
        // changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings (0x19, 0x1c, 0x1d), so the
                // next pass recomputes every value.
                mDirtyFlags = 0x10L;
        }
        primeErrorScreen.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included error screen also counts, because executeBindings runs it
        // as well.
        if (primeErrorScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 74 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (74 == variableId) {
            setViewModel((ABReferLandingPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ABReferLandingPageViewModel ViewModel) {
        // Observes the new view model under local slot 3 and drops the registration held for the
        // previous one; a change it reports later reaches onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is inside both the 0x19 and 0x1c masks, so a new view model makes the next pass
            // re-read both the user and the referral list.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData observation follows the lifecycle owner, so the included binding gets the same
        // owner as this one.
        primeErrorScreen.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 user LiveData, 1 error screen, 2 referral-list
        // LiveData, 3 view model. Returning true reports that a dirty bit was set and a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((androidx.lifecycle.MutableLiveData<com.zensavel.mobile.datamodel.User>) object, fieldId);
            case 1 :
                return onChangePrimeError((com.zensavel.mobile.databinding.PrimeErrorScreenBinding) object, fieldId);
            case 2 :
                return onChangeReferralList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.zensavel.mobile.datamodel.ABLoginResponse>>) object, fieldId);
            case 3 :
                return onChangeViewModel((ABReferLandingPageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(androidx.lifecycle.MutableLiveData<com.zensavel.mobile.datamodel.User> UserObj, int fieldId) {
        // Only fieldId 0 marks the user dirty; this is the id a LiveData value change is reported
        // with.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrimeError(com.zensavel.mobile.databinding.PrimeErrorScreenBinding PrimeErrorObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReferralList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.zensavel.mobile.datamodel.ABLoginResponse>> referralListObj, int fieldId) {
        // Sets the referral-list bit 0x4, which only the 0x1c branches of executeBindings test.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ABReferLandingPageViewModel ViewModelObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // pass therefore sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ABReferLandingPageViewModel viewModel = this.viewModel;
        ArrayList<ABLoginResponse> referralList = null;
        // GONE when a user is set, VISIBLE otherwise
        int viewModelShowUserLoginDetails = 0;
        // VISIBLE when a user is set, GONE otherwise
        int userViewModelShowPrimeErrorInt8 = 0;
        boolean referralListNotNull = false;

        // 0x1d is the union of the user (0x1), referral-list (0x4), view-model (0x8) and
        // invalidate-all (0x10) bits; with only 0x2 set, nothing here is recomputed.
        if ((dirtyFlags & 0x1dL) != 0) {

            // 0x19 covers user, view model and invalidate-all. For example, after setViewModel
            // only 0x8 is set, and 0x8 & 0x19 is non-zero, so the user is re-read.
            if ((dirtyFlags & 0x19L) != 0) {
                    MutableLiveData<User> userViewModelUser = null;
                    User UserObjUserGetValue = null;

                    if (viewModel != null) {
                        userViewModelUser = viewModel.getUser();
                    }
                    // Moves the slot-0 observer to the current view model's user LiveData; a null
                    // argument here leaves slot 0 without a LiveData.
                    updateLiveDataRegistration(0, userViewModelUser);

                    if (userViewModelUser != null) {
                        UserObjUserGetValue = userViewModelUser.getValue();
                    }

                    // False both when there is no view model or LiveData and when the LiveData
                    // holds no value yet.
                    boolean hasUser = UserObjUserGetValue != null;
                // These bits go into the local copy only, so they do not survive past this pass.
                if((dirtyFlags & 0x19L) != 0) {
                    if(hasUser) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                    userViewModelShowPrimeErrorInt8 = ((hasUser) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelShowUserLoginDetails = ((hasUser) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    MutableLiveData<ArrayList<ABLoginResponse>> referralListObj = null;

                    if (viewModel != null) {
                        // A null view model leaves referralListObj null, which unregisters slot 2
                        // and makes referralList null.
                        referralListObj = viewModel.getReferralList();
                    }
                    updateLiveDataRegistration(2, referralListObj);

                    if (referralListObj != null) {
                        referralList = referralListObj.getValue();
                    }
                    referralListNotNull = referralList != null;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(referralListNotNull) {
                            // 0x1000 marks a non-null list and gates the size check below; a null
                            // list sets 0x800 instead, so that block is skipped.
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
        }

        // VISIBLE when the referral list has entries, GONE otherwise
        int referralListSizeVisibility = 0;
        // Example: a list of 3 entries gives size 3 > 0, so VISIBLE; an empty list gives GONE.
        if ((dirtyFlags & 0x1000L) != 0) {
                int viewModelReferralListJavaUtilArrayListSize = 0;

                if (referralList != null) {
                    viewModelReferralListJavaUtilArrayListSize = referralList.size();
                }

                boolean userViewModelShowReferralDetailsViewModelReferralListJavaUtilArrayListSizeInt0 = (viewModelReferralListJavaUtilArrayListSize) > (0);
            if((dirtyFlags & 0x1000L) != 0) {
                if(userViewModelShowReferralDetailsViewModelReferralListJavaUtilArrayListSizeInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                referralListSizeVisibility = ((userViewModelShowReferralDetailsViewModelReferralListJavaUtilArrayListSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        int userViewModelShowReferralDetailsViewModelReferralListJavaUtilArrayListSizeInt08 = 0;
        if ((dirtyFlags & 0x1cL) != 0) {
                // A null list also yields GONE, so referralDetailsLayout is visible only for a
                // non-empty list.
                userViewModelShowReferralDetailsViewModelReferralListJavaUtilArrayListSizeInt08 = ((referralListNotNull) ? (referralListSizeVisibility) : (android.view.View.GONE));
        }

        // Runs only when the user inputs may have changed. A change limited to the referral list
        // (0x4) leaves these five views as they are.
        if ((dirtyFlags & 0x19L) != 0) {
            this.actionButton.setVisibility(viewModelShowUserLoginDetails);
            this.contentLayout.setVisibility(userViewModelShowPrimeErrorInt8);
            this.referImageView.setVisibility(userViewModelShowPrimeErrorInt8);
            this.backImageView.setVisibility(viewModelShowUserLoginDetails);
            this.noReferralsLayout.setVisibility(userViewModelShowPrimeErrorInt8);
        }
        // Runs only for the referral-list, view-model or invalidate-all bits; a user-only change
        // (0x1) does not touch referralDetailsLayout.
        if ((dirtyFlags & 0x1cL) != 0) {

                this.referralDetailsLayout.setVisibility(userViewModelShowReferralDetailsViewModelReferralListJavaUtilArrayListSizeInt08);
        }
        // Runs on every pass, whatever flags were set, so pending work in the error screen is
        // flushed together with this binding.
        executeBindingsOn(primeErrorScreen);
    }
    // dirty flags: 0x1 user, 0x2 prime error screen, 0x4 referral list, 0x8 view model, 0x10 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
