/*
 * Binds a profile form to ABProfileViewModel in both directions. executeBindings reads the model's
 * LiveData into the name and email fields, the two radio buttons and the icon's visibility. It
 * registers each LiveData under local ids 0 to 4, and the model itself under 5, so onFieldChange
 * can mark the matching dirty bit when one of them changes. The four InverseBindingListeners are
 * attached once, under flag 0x40, and push user edits from those views back into the LiveData. A
 * click on the card reaches validateInput through ClickCallback id 1. Until setViewModel supplies
 * a model, every read yields null or false and the listeners do nothing.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.R;

public class ProfileDetailsBinding extends BottomProfileBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    /**
     * No included layouts are mapped for this form.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places ids into slots 7 to 13; slots 0 to 6 are not listed here, and the constructor clears
     * their tags after mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(com.app.abhibus.R.id.closeImageView, 8);
        sViewsWithIds.put(com.app.abhibus.R.id.textView, 9);
        sViewsWithIds.put(com.app.abhibus.R.id.ABCustomTextView6, 10);
        sViewsWithIds.put(com.app.abhibus.R.id.radioGroup2, 11);
        sViewsWithIds.put(com.app.abhibus.R.id.ABCustomTextView7, 12);
        sViewsWithIds.put(com.app.abhibus.R.id.skipTextview, 13);
    }
    // views
    @NonNull
    private final android.widget.ImageView iconView;
    /**
     * These views sit in slots 1, 3 and 4. The superclass constructor does not take them, so this
     * class holds them itself.
     */
    @NonNull
    private final android.widget.RadioButton maleRadio;
    @NonNull
    private final android.widget.RadioButton femaleRadio;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nameListener = new androidx.databinding.InverseBindingListener() {
        // Copies the current text of nameEditText into viewModel.getFullName(), and does nothing
        // if the model or that LiveData is null. Setting the value calls
        // onChangeViewModelFullName, which marks 0x1, and the next pass writes the same text back
        // to the field.
        @Override
        public void onChange() {
            // Inverse of viewModel.getFullName().getValue()
            java.lang.String con = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEditText);
            // viewModel.getFullName()
            androidx.lifecycle.MutableLiveData<java.lang.String> value = null;
            // viewModel
            com.zensavel.mobile.viewmodels.ABProfileViewModel viewModel = mViewModel;
            // viewModel.getFullName() != null
            boolean viewModelFullNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                value = viewModel.getFullName();
                viewModelFullNameJavaLangObjectNull = (value) != (null);
                if (viewModelFullNameJavaLangObjectNull) {
                    // viewModel.getFullName().setValue(java.lang.String)
                    value.setValue(((java.lang.String) (con)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener emailListener = new androidx.databinding.InverseBindingListener() {
        // Copies emailEditText's text into viewModel.getEmail() and does nothing when either is
        // null; the change then marks 0x2 and the field is bound again.
        @Override
        public void onChange() {
            // Inverse of viewModel.getEmail().getValue()
            java.lang.String con = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            // viewModel.getEmail()
            androidx.lifecycle.MutableLiveData<java.lang.String> value = null;
            // viewModel
            com.zensavel.mobile.viewmodels.ABProfileViewModel viewModel = mViewModel;
            // viewModel.getEmail() != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                value = viewModel.getEmail();
                viewModelEmailJavaLangObjectNull = (value) != (null);
                if (viewModelEmailJavaLangObjectNull) {
                    // viewModel.getEmail().setValue(java.lang.String)
                    value.setValue(((java.lang.String) (con)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener maleListener = new androidx.databinding.InverseBindingListener() {
        // Writes maleRadio's checked state into viewModel.getGender(), the LiveData that
        // executeBindings reads to set maleRadio under flag 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.getGender().getValue()
            boolean con = maleRadio.isChecked();
            // viewModel.getGender()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> gender = null;
            // viewModel
            com.zensavel.mobile.viewmodels.ABProfileViewModel viewModel = mViewModel;
            // viewModel.getGender() != null
            boolean viewModelGenderJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                gender = viewModel.getGender();
                viewModelGenderJavaLangObjectNull = (gender) != (null);
                if (viewModelGenderJavaLangObjectNull) {
                    // viewModel.getGender().setValue(java.lang.Boolean)
                    gender.setValue(((boolean) (con)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener femaleListener = new androidx.databinding.InverseBindingListener() {
        // Writes femaleRadio's checked state into viewModel.getLoading(), the LiveData that
        // executeBindings reads under flag 0x10 to set femaleRadio.
        @Override
        public void onChange() {
            // Inverse of viewModel.getLoading().getValue()
            boolean con = femaleRadio.isChecked();
            // viewModel.getLoading()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> loading = null;
            // viewModel
            com.zensavel.mobile.viewmodels.ABProfileViewModel viewModel = mViewModel;
            // viewModel.getLoading() != null
            boolean viewModelLoadingJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                loading = viewModel.getLoading();
                viewModelLoadingJavaLangObjectNull = (loading) != (null);
                if (viewModelLoadingJavaLangObjectNull) {
                    // viewModel.getLoading().setValue(java.lang.Boolean)
                    loading.setValue(((boolean) (con)));
                }
            }
        }
    };
    // End of Inverse Binding Event Handlers

    public ProfileDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the length of the bindings array: slots 0 to 13, matching the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ProfileDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local field slots: ids 0 to 4 for the five LiveData and 5 for the model, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 6
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[2]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[5]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[10]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RadioGroup) bindings[11]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[9]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[7]
            );
        // Clears the tags on the mapped views once mapBindings has found them.
        this.nameEditText.setTag(null);
        this.emailEditText.setTag(null);
        this.cardView.setTag(null);
        this.frameLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.maleRadio = (android.widget.RadioButton) bindings[3];
        this.maleRadio.setTag(null);
        this.femaleRadio = (android.widget.RadioButton) bindings[4];
        this.femaleRadio.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        // Starts the first pass, which sets every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is contained in each read mask (0x61, 0x62, 0x64, 0x68, 0x70), so this
                // single bit makes the next pass read every LiveData and set every view, and it
                // also attaches the listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 74 is the variable id for the view model; any other id returns false.
        if (74 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.ABProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.ABProfileViewModel ViewModel) {
        // Registers the model itself under local id 5 so its notifications reach
        // onChangeViewModel; updateRegistration's signature requires the model to be an
        // Observable. Bit 0x20 is contained in every read mask, so the next pass fetches all five
        // LiveData from the new model and registers them again.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot used in executeBindings, and each slot has its own
        // handler. An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFullName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelGender((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelProgressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.ABProfileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFullName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFullName, int fieldId) {
        // LiveData changes arrive with fieldId 0. Marking 0x1 makes the next pass read fullName
        // and set nameEditText again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Marks 0x2, so the email field is refreshed on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGender(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelGender, int fieldId) {
        // Marks 0x4, so maleRadio's checked state is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgressVisible, int fieldId) {
        // Marks 0x8, so the icon's visibility is worked out again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Marks 0x10, so femaleRadio's checked state is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    // property ids of the view model mark the dirty flag of the matching LiveData
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.ABProfileViewModel ViewModel, int fieldId) {
        // fieldId 0 covers the whole model, so 0x20 makes every read block run again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 22) {
            // Property id 22 marks the fullName bit. That block calls getFullName() again, so a
            // new LiveData object is found and registered, not only its value.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 20) {
            // Property 20 is handled the same way for the email LiveData.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 21) {
            // Property 21 refreshes the loading LiveData and with it femaleRadio.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 30) {
            // Property 30 refreshes the gender LiveData. No property id here leads to
            // progressVisible, which changes only through its own LiveData or a whole-model
            // change.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change made during this pass sets
        // new bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFullNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFullName = null;
        // The locals start as null, false or 0 and stay that way when the model is null. A null
        // model therefore gives empty text, unchecked radios and, because 0 is VISIBLE, a visible
        // icon.
        com.zensavel.mobile.viewmodels.ABProfileViewModel viewModel = mViewModel;
        boolean viewModelProgressVisibleGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGender = null;
        boolean viewModelLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgressVisible = null;
        int viewModelProgressVisibleViewINVISIBLEViewVISIBLE = 0;
        boolean viewModelGenderGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.String viewModelEmailGetValue = null;

        // 0x7f covers bits 0 to 6. Bits 7 and 8 are only ever set on the local copy later in this
        // method.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is fullName (0x1), the model (0x20) and the first bind (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fullName
                        viewModelFullName = viewModel.getFullName();
                    }
                    // Runs even when the LiveData is null; passing null releases slot 0, so a
                    // LiveData from an earlier model no longer triggers passes.
                    updateLiveDataRegistration(0, viewModelFullName);


                    if (viewModelFullName != null) {
                        // read viewModel.fullName.getValue()
                        viewModelFullNameGetValue = viewModelFullName.getValue();
                    }
            }
            // 0x62 is email (0x2), the model and the first bind.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    updateLiveDataRegistration(1, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            // 0x64 adds gender (0x4); safeUnbox below turns a null value into false.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gender
                        viewModelGender = viewModel.getGender();
                    }
                    updateLiveDataRegistration(2, viewModelGender);


                    if (viewModelGender != null) {
                        // read viewModel.gender.getValue()
                        viewModelGenderGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGender.getValue());
                    }
            }
            // 0x68 adds progressVisible (0x8). For example, a value of true gives INVISIBLE, while
            // false or null gives VISIBLE (0).
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressVisible
                        viewModelProgressVisible = viewModel.getProgressVisible();
                    }
                    updateLiveDataRegistration(3, viewModelProgressVisible);


                    if (viewModelProgressVisible != null) {
                        // read viewModel.progressVisible.getValue()
                        viewModelProgressVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisible.getValue());
                    }
                // Records the chosen branch as 0x100 or 0x80 on the local copy only; mDirtyFlags
                // is not changed.
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelProgressVisibleGetValue) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                    // read (viewModel.progressVisible.getValue()) ? (View.INVISIBLE) : (View.VISIBLE)
                    viewModelProgressVisibleViewINVISIBLEViewVISIBLE = ((viewModelProgressVisibleGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // 0x70 adds loading (0x10), which drives femaleRadio.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(4, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading.getValue());
                    }
            }
        }
        // TextViewBindingAdapter.setText leaves the field alone when its text already matches, so
        // writing back after nameListener fires does not reset the cursor.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, viewModelFullNameGetValue);
        }
        // Only on the first bind: attaching the watchers, the click listener and the radio
        // listeners again would be redundant.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailListener);
            this.cardView.setOnClickListener(mCallback1);
            // Installs the inverse listener. The adapter's setChecked only changes the button when
            // its state differs, which keeps the radio from toggling in a loop with maleListener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.maleRadio, (android.widget.CompoundButton.OnCheckedChangeListener)null, maleListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.femaleRadio, (android.widget.CompoundButton.OnCheckedChangeListener)null, femaleListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewModelEmailGetValue);
        }
        // The visibility value was worked out in the 0x68 read block above.
        if ((dirtyFlags & 0x68L) != 0) {

            this.iconView.setVisibility(viewModelProgressVisibleViewINVISIBLEViewVISIBLE);
        }
        // Unchecked when gender is null or there is no model.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.maleRadio, viewModelGenderGetValue);
        }
        // Set from the loading value, unchecked when it is null.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.femaleRadio, viewModelLoadingGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        com.zensavel.mobile.viewmodels.ABProfileViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only one callback id exists, so sourceId is not checked; with no model the click does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.validateInput();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fullName
        flag 1 (0x2L): viewModel.email
        flag 2 (0x4L): viewModel.gender
        flag 3 (0x8L): viewModel.progressVisible
        flag 4 (0x10L): viewModel.loading
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.progressVisible.getValue() is false
        flag 8 (0x100L): viewModel.progressVisible.getValue() is true
    flag mapping end*/
}
