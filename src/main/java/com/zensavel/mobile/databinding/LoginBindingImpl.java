/*
 * Connects a login screen's views to a LoginViewModel through data binding, in both directions.
 * The view model's LiveData values are observed under local field slots 0 to 9, and the view model
 * itself under slot 10. A change sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits, rereads only the matching values, and pushes
 * them into card colors, visibility, text and click state. Edits in the checkbox and the two edit
 * texts flow back through the inverse listeners into the view model's MutableLiveData, and a click
 * on the login card calls submitLoginForm. Until a view model is set through setLoginViewModel or
 * setVariable id 29, values fall back to defaults and edits and clicks reach nothing.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.app.abhibus.R;

public class LoginBindingImpl extends BottomLoginFragmentBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located only by id land in slots 11 to 18 of the bindings array. Slots 0 to 10 are
     * filled from the layout's binding tags, which the constructor clears again.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView, 11);
        sViewsWithIds.put(R.id.ABCustomTextView, 12);
        sViewsWithIds.put(R.id.textView7, 13);
        sViewsWithIds.put(R.id.login_gPlus, 14);
        sViewsWithIds.put(R.id.textView6, 15);
        sViewsWithIds.put(R.id.textViewTc, 16);
        sViewsWithIds.put(R.id.textView8, 17);
        sViewsWithIds.put(R.id.textViewPp, 18);
    }
    // views
    @NonNull
    private final com.zensavel.mobile.utils.ABCustomTextView titleTextView;
    /**
     * Taken from binding slot 5. It is shown only while the isMobileValid value unboxes to true;
     * otherwise it is GONE.
     */
    @NonNull
    private final com.zensavel.mobile.utils.ABCustomTextView errorTextView2;
    /**
     * Taken from slot 8. It is visible only while isReferenceCodeEnabled unboxes to true, shows
     * referenceCode, and writes edits back through emailListener.
     */
    @NonNull
    private final com.zensavel.mobile.utils.ABCustomEditText loginEditText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Two-way path for the checkbox state: it reads rememberCheckBox.isChecked() and stores the
     * result in isReferenceCodeEnabled. It is registered in the 0x800 block of executeBindings.
     * With no view model, or a null LiveData, the new state is dropped and the view model keeps
     * its old value.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isReferenceCodeEnabled.getValue()
            boolean inverseCheckedViewModelIsReferenceCodeEnabledGetValue = rememberCheckBox.isChecked();
            // viewModel.isReferenceCodeEnabled.setValue(InverseMethod)
            com.zensavel.mobile.viewmodels.LoginViewModel viewModel = mLoginViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // mLoginViewModel is read once into a local, so the null check and the use below see
            // the same object.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.isReferenceCodeEnabled
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsReferenceCodeEnabled = viewModel.isReferenceCodeEnabled();
                // viewModel.isReferenceCodeEnabled != null
                boolean viewModelIsReferenceCodeEnabledJavaLangObjectNull = false;
                viewModelIsReferenceCodeEnabledJavaLangObjectNull = (viewModelIsReferenceCodeEnabled) != (null);
                if (viewModelIsReferenceCodeEnabledJavaLangObjectNull) {
                    // Setting the LiveData makes its observer on slot 2 set bit 0x4. The next pass
                    // calls setChecked with the same state, which leaves an unchanged checkbox
                    // alone, so the round trip stops there.
                    viewModelIsReferenceCodeEnabled.setValue(((boolean) (inverseCheckedViewModelIsReferenceCodeEnabledGetValue)));
                }
            }
        }
    };
    /**
     * Two-way path for the checkbox text: each text change on rememberCheckBox copies its current
     * text into referenceCodeHint. The 0xc08 block shows that same LiveData on the same checkbox.
     */
    private InverseBindingListener usernameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.referenceCodeHint.getValue()
            java.lang.String inverseUsernameViewModelReferenceCodeHintGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(rememberCheckBox);
            // viewModel.referenceCodeHint.setValue((java.lang.String) InverseMethod)
            com.zensavel.mobile.viewmodels.LoginViewModel viewModel = mLoginViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.referenceCodeHint
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReferenceCodeHint = viewModel.getReferenceCodeHint();
                // viewModel.referenceCodeHint != null
                boolean viewModelReferenceCodeHintJavaLangObjectNull = false;
                viewModelReferenceCodeHintJavaLangObjectNull = (viewModelReferenceCodeHint) != (null);
                if (viewModelReferenceCodeHintJavaLangObjectNull) {
                    // The observer on slot 3 then sets bit 0x8. The following setText finds equal
                    // text and skips the write, so the watcher and the binding do not feed each
                    // other endlessly.
                    viewModelReferenceCodeHint.setValue(((java.lang.String) (inverseUsernameViewModelReferenceCodeHintGetValue)));
                }
            }
        }
    };
    /**
     * Pushes the text of loginWithMobileEditText into mobileNumber on every edit.
     */
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobileNumber.getValue()
            java.lang.String inversePasswordViewModelMobileNumberGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginWithMobileEditText);
            // viewModel.mobileNumber.setValue((java.lang.String) InverseMethod)
            com.zensavel.mobile.viewmodels.LoginViewModel viewModel = mLoginViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.mobileNumber
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobileNumber = viewModel.getMobileNumber();
                // viewModel.mobileNumber != null
                boolean viewModelMobileNumberJavaLangObjectNull = false;
                viewModelMobileNumberJavaLangObjectNull = (viewModelMobileNumber) != (null);
                if (viewModelMobileNumberJavaLangObjectNull) {
                    // mobileNumber is observed on slot 6, so this write sets bit 0x40 and the
                    // 0xc40 block sends the same text back, which setText ignores as unchanged.
                    viewModelMobileNumber.setValue(((java.lang.String) (inversePasswordViewModelMobileNumberGetValue)));
                }
            }
        }
    };
    /**
     * Two-way path for loginEditText: each edit is copied into referenceCode. Its observer on slot
     * 8 sets bit 0x100, so the 0xd00 block refreshes the same view.
     */
    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.referenceCode.getValue()
            java.lang.String inverseEmailViewModelReferenceCodeGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginEditText);
            // viewModel.referenceCode.setValue((java.lang.String) InverseMethod)
            com.zensavel.mobile.viewmodels.LoginViewModel viewModel = mLoginViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.referenceCode
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReferenceCode = viewModel.getReferenceCode();
                // viewModel.referenceCode != null
                boolean viewModelReferenceCodeJavaLangObjectNull = false;
                viewModelReferenceCodeJavaLangObjectNull = (viewModelReferenceCode) != (null);
                if (viewModelReferenceCodeJavaLangObjectNull) {
                    viewModelReferenceCode.setValue(((java.lang.String) (inverseEmailViewModelReferenceCodeGetValue)));
                }
            }
        }
    };

    public LoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 19-slot array: 11 tagged slots plus the 8 id-only slots from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed local field slots, 0 to 10, matching the cases in
        // onFieldChange. Each cast picks a base-class view out of its slot, so these slot numbers
        // must agree with the layout's tags and with sViewsWithIds.
        super(bindingComponent, root, 11
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[11]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[17]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[18]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[16]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[2]
            );
        // Removes the binding tags that mapBindings used to locate these views.
        this.loginCardView.setTag(null);
        this.rememberCheckBox.setTag(null);
        this.logoImageView.setTag(null);
        this.rootCardView.setTag(null);
        this.profileImageView.setTag(null);
        this.loginWithMobileEditText.setTag(null);
        this.progressContainer.setTag(null);
        // titleTextView, errorTextView2 and loginEditText are held in this class rather than the
        // base class, taken from slots 10, 5 and 8.
        this.titleTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[10];
        this.titleTextView.setTag(null);
        this.errorTextView2 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[5];
        this.errorTextView2.setTag(null);
        this.loginEditText = (com.zensavel.mobile.utils.ABCustomEditText) bindings[8];
        this.loginEditText.setTag(null);
        this.footerTextView.setTag(null);
        // Marks the root view so this binding can be retrieved from it later.
        setRootTag(root);
        // listeners
        clickListener = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        // Sets bit 0x800 and requests the first rebind, which also attaches the listeners that
        // only the 0x800 block installs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings contains 0x800, so one pass after this refreshes
                // every view and reattaches every listener. Pending bits are overwritten rather
                // than kept.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means at least one bit is waiting for executeBindings, which clears them all
            // at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the only variable this binding accepts; any other id returns false, so the caller
        // learns the variable does not belong to this layout.
        if (29 == variableId) {
            setLoginViewModel((com.zensavel.mobile.viewmodels.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewModel(@Nullable com.zensavel.mobile.viewmodels.LoginViewModel LoginViewModel) {
        // Registers the new view model as local field 10 in place of the previous one, so its
        // property notifications reach onChangeViewModel.
        updateRegistration(10, LoginViewModel);
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // 0x400 is in every refresh mask in executeBindings, so the next pass rereads every
            // LiveData from the new view model and reregisters each slot. The block guarded by
            // 0x800 alone, which attaches the text watchers, does not run.
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that variable 29 changed before the rebind is scheduled.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field slot: slots 0 to 9 are the LiveData values registered in
        // executeBindings, and slot 10 is the view model. Returning true marks the change as
        // needing a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeFocusState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeButtonVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangePasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeSubtitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.LoginViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds the LiveData from isMobileValid. Any change (fieldId 0) sets bit 0x1, which
     * selects the 0xc01 work: the edit text background and errorTextView2 visibility.
     */
    private boolean onChangeErrorState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelErrorState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the isLoginSuccess LiveData, maps to bit 0x2 and the 0xc02 work: card color, click
     * state and title color.
     */
    private boolean onChangeFocusState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFocusState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, isReferenceCodeEnabled, maps to bit 0x4 and the 0xc04 work: checkbox state and
     * loginEditText visibility.
     */
    private boolean onChangeChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, referenceCodeHint, maps to bit 0x8 and the checkbox text.
     */
    private boolean onChangeUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, isOtpEnabled, maps to bit 0x10 and rootCardView visibility.
     */
    private boolean onChangeButtonVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, isOtpMode, maps to bit 0x20 and profileImageView visibility.
     */
    private boolean onChangeFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, mobileNumber, maps to bit 0x40 and the text of loginWithMobileEditText.
     */
    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, isProcessing, maps to bit 0x80 and the visibility of the logo and footer.
     */
    private boolean onChangeVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, referenceCode, maps to bit 0x100, which the 0xd00 mask uses to refresh
     * loginEditText's text.
     */
    private boolean onChangePasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, loginTitle, maps to bit 0x200, which the 0xe00 mask uses to refresh titleTextView's
     * text.
     */
    private boolean onChangeSubtitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is the view model itself. fieldId 0 means all properties changed and sets 0x400,
     * which reruns every value block. A specific property id sets only the bit of the block that
     * reads it; for example, id 48 sets 0x100, so only referenceCode is reread and loginEditText's
     * text refreshed. Ids not listed return false and trigger no rebind.
     */
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.LoginViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the bits and zeroes them under the lock, so a change arriving during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When viewModel is null, every LiveData below stays null and safeUnbox yields false. The
        // views then take the false branch: errorTextView2 GONE, the card clickable in
        // status_color_new, rootCardView VISIBLE, and all texts null.
        com.zensavel.mobile.viewmodels.LoginViewModel viewModel = mLoginViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMobileValid = null;
        boolean viewModelIsMobileValidGetValue = false;
        android.graphics.drawable.Drawable inputEditTextBackground = null;
        int errorTextView2Visibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoginSuccess = null;
        boolean viewModelIsLoginSuccessGetValue = false;
        boolean loginCardViewClickable = false;
        int loginCardViewColor = 0;
        int titleTextViewColor = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsReferenceCodeEnabled = null;
        boolean viewModelIsReferenceCodeEnabledGetValue = false;
        int loginEditTextVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelReferenceCodeHint = null;
        java.lang.String viewModelReferenceCodeHintGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsOtpEnabled = null;
        boolean viewModelIsOtpEnabledGetValue = false;
        int rootLayoutVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsOtpMode = null;
        boolean viewModelIsOtpModeGetValue = false;
        int profileImageViewVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMobileNumber = null;
        java.lang.String viewModelMobileNumberGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProcessing = null;
        boolean viewModelIsProcessingGetValue = false;
        int viewModelIsProcessingVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelReferenceCode = null;
        java.lang.String viewModelReferenceCodeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLoginTitle = null;
        java.lang.String viewModelLoginTitleGetValue = null;

        // 0xfff covers bits 0x1 to 0x800. Each inner mask is 0xc00 plus one field bit, so a block
        // runs when its own LiveData changed, the view model changed (0x400), or everything was
        // invalidated (0x800).
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0xc01L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isMobileValid
                    viewModelIsMobileValid = viewModel.isMobileValid();
                }
                // Observes this LiveData on slot 0, so later value changes call
                // onChangeErrorState; passing null clears the slot.
                updateLiveDataRegistration(0, viewModelIsMobileValid);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMobileValid.getValue())
                viewModelIsMobileValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMobileValid != null ? viewModelIsMobileValid.getValue() : null);
                // The bits added here go only into the local copy, because mDirtyFlags was already
                // cleared; they record which branch this pass took.
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModelIsMobileValidGetValue) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }

                // A true value picks the error drawable and shows errorTextView2; a null or false
                // value gives the plain rounded_edittext and GONE.
                inputEditTextBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(loginWithMobileEditText.getContext(), viewModelIsMobileValidGetValue ? R.drawable.rounded_edittext_error : R.drawable.rounded_edittext);
                errorTextView2Visibility = viewModelIsMobileValidGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoginSuccess
                    viewModelIsLoginSuccess = viewModel.isLoginSuccess();
                }
                updateLiveDataRegistration(1, viewModelIsLoginSuccess);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoginSuccess.getValue())
                viewModelIsLoginSuccessGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoginSuccess != null ? viewModelIsLoginSuccess.getValue() : null);
                if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModelIsLoginSuccessGetValue) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }

                // A successful login greys out the card (gst_grey_color) and the title
                // (lightGray); otherwise the card is status_color_new and the title white.
                loginCardViewColor = androidx.databinding.ViewDataBinding.getColorFromResource(loginCardView, viewModelIsLoginSuccessGetValue ? R.color.gst_grey_color : R.color.status_color_new);
                titleTextViewColor = androidx.databinding.ViewDataBinding.getColorFromResource(titleTextView, viewModelIsLoginSuccessGetValue ? R.color.lightGray : R.color.white);
                // the card is clickable only while the login has not succeeded
                loginCardViewClickable = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelIsLoginSuccessGetValue);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isReferenceCodeEnabled
                    viewModelIsReferenceCodeEnabled = viewModel.isReferenceCodeEnabled();
                }
                updateLiveDataRegistration(2, viewModelIsReferenceCodeEnabled);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isReferenceCodeEnabled.getValue())
                viewModelIsReferenceCodeEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsReferenceCodeEnabled != null ? viewModelIsReferenceCodeEnabled.getValue() : null);
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModelIsReferenceCodeEnabledGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isReferenceCodeEnabled.getValue()) ? VISIBLE : GONE
                loginEditTextVisibility = viewModelIsReferenceCodeEnabledGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                if (viewModel != null) {
                    // read viewModel.referenceCodeHint
                    viewModelReferenceCodeHint = viewModel.getReferenceCodeHint();
                }
                updateLiveDataRegistration(3, viewModelReferenceCodeHint);

                // read viewModel.referenceCodeHint.getValue()
                viewModelReferenceCodeHintGetValue = viewModelReferenceCodeHint != null ? viewModelReferenceCodeHint.getValue() : null;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isOtpEnabled
                    viewModelIsOtpEnabled = viewModel.isOtpEnabled();
                }
                updateLiveDataRegistration(4, viewModelIsOtpEnabled);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOtpEnabled.getValue())
                viewModelIsOtpEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOtpEnabled != null ? viewModelIsOtpEnabled.getValue() : null);
                if ((dirtyFlags & 0xc10L) != 0) {
                    if (viewModelIsOtpEnabledGetValue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOtpEnabled.getValue()) ? GONE : VISIBLE
                rootLayoutVisibility = viewModelIsOtpEnabledGetValue ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isOtpMode
                    viewModelIsOtpMode = viewModel.isOtpMode();
                }
                updateLiveDataRegistration(5, viewModelIsOtpMode);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOtpMode.getValue())
                viewModelIsOtpModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOtpMode != null ? viewModelIsOtpMode.getValue() : null);
                if ((dirtyFlags & 0xc20L) != 0) {
                    if (viewModelIsOtpModeGetValue) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOtpMode.getValue()) ? GONE : VISIBLE
                profileImageViewVisibility = viewModelIsOtpModeGetValue ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mobileNumber
                    viewModelMobileNumber = viewModel.getMobileNumber();
                }
                updateLiveDataRegistration(6, viewModelMobileNumber);

                // read viewModel.mobileNumber.getValue()
                viewModelMobileNumberGetValue = viewModelMobileNumber != null ? viewModelMobileNumber.getValue() : null;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isProcessing
                    viewModelIsProcessing = viewModel.isProcessing();
                }
                updateLiveDataRegistration(7, viewModelIsProcessing);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProcessing.getValue())
                viewModelIsProcessingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProcessing != null ? viewModelIsProcessing.getValue() : null);
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModelIsProcessingGetValue) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProcessing.getValue()) ? GONE : VISIBLE
                viewModelIsProcessingVisibility = viewModelIsProcessingGetValue ? View.GONE : View.VISIBLE;
            }
            // 0xd00 is 0xc00 plus 0x100, the referenceCode bit.
            if ((dirtyFlags & 0xd00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.referenceCode
                    viewModelReferenceCode = viewModel.getReferenceCode();
                }
                updateLiveDataRegistration(8, viewModelReferenceCode);

                // read viewModel.referenceCode.getValue()
                viewModelReferenceCodeGetValue = viewModelReferenceCode != null ? viewModelReferenceCode.getValue() : null;
            }
            // 0xe00 is 0xc00 plus 0x200, the loginTitle bit.
            if ((dirtyFlags & 0xe00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loginTitle
                    viewModelLoginTitle = viewModel.getLoginTitle();
                }
                updateLiveDataRegistration(9, viewModelLoginTitle);

                // read viewModel.loginTitle.getValue()
                viewModelLoginTitleGetValue = viewModelLoginTitle != null ? viewModelLoginTitle.getValue() : null;
            }
        }
        // Views are written only after all values are computed. Each group uses the same mask as
        // the block that computed its values, so a pass touches only views whose inputs changed.
        if ((dirtyFlags & 0xc02L) != 0) {
            this.loginCardView.setCardBackgroundColor(loginCardViewColor);
            // setOnClick also sets clickable from loginCardViewClickable, so after success the
            // card ignores taps even though clickListener stays attached.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.loginCardView, this.clickListener, loginCardViewClickable);
            this.titleTextView.setTextColor(titleTextViewColor);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // rememberCheckBox takes its checked state from isReferenceCodeEnabled here and, in
            // the next group, its text from referenceCodeHint.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rememberCheckBox, viewModelIsReferenceCodeEnabledGetValue);
            this.loginEditText.setVisibility(loginEditTextVisibility);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rememberCheckBox, viewModelReferenceCodeHintGetValue);
        }
        // 0x800 comes from invalidateAll, including the constructor's call, so the watchers and
        // the checked-change listener are attached then. setTextWatcher removes the watcher it
        // installed before adding the new one, so repeated passes do not stack watchers.
        if ((dirtyFlags & 0x800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.rememberCheckBox, null, null, null, usernameListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rememberCheckBox, null, checkedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginWithMobileEditText, null, null, null, passwordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginEditText, null, null, null, emailListener);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.logoImageView.setVisibility(viewModelIsProcessingVisibility);
            this.footerTextView.setVisibility(viewModelIsProcessingVisibility);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            this.rootCardView.setVisibility(rootLayoutVisibility);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.profileImageView.setVisibility(profileImageViewVisibility);
        }
        // The background and the error visibility both follow the isMobileValid value computed in
        // the 0xc01 block.
        if ((dirtyFlags & 0xc01L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.loginWithMobileEditText, inputEditTextBackground);
            this.errorTextView2.setVisibility(errorTextView2Visibility);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // setText leaves the field alone when its text is unchanged, so the value
            // passwordListener just wrote back does not reset what the user is typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginWithMobileEditText, viewModelMobileNumberGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewModelLoginTitleGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEditText, viewModelReferenceCodeGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked, so every click routed here submits the login form. With no view
        // model bound, the click does nothing.
        com.zensavel.mobile.viewmodels.LoginViewModel viewModel = mLoginViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.submitLoginForm();
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
