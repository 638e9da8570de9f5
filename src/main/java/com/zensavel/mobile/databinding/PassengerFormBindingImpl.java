/*
 * Two-way binding between a billing-address form and a `BillingAddressViewModel`: six `LiveData`
 * strings and two `ObservableBoolean`s drive the texts, an icon and two visibilities. A listener
 * per text field writes edits back to its `LiveData`. Observable changes reach `onFieldChange` by
 * registration slot and set bits in `dirtyFlags`, guarded by the instance lock. `executeBindings`
 * later takes and clears those bits, re-reads only the properties whose masks match and pushes the
 * values to the views. Text watchers and the click listener are installed only on a full
 * invalidation (bit 0x200). A click on `secondImageView` forwards to `toggleNameEnabled` on the
 * view model.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.app.abhibus.R;

public class PassengerFormBindingImpl extends com.zensavel.mobile.databinding.PassengerFormBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Slot 10 of the bindings array; the parent class has no field for it, so this class keeps it
     * itself.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Created once in the constructor with source id 1; a click routes through the callback to
     * `_internalCallbackOnClick`, which calls the view model.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView5androidViewViewOnClickListener;
    /**
     * Bit layout: 0x1 name, 0x2 city, 0x4 name-hidden flag, 0x8 state, 0x10 same-as-postal flag,
     * 0x20 pin code, 0x40 GSTIN, 0x80 view model, 0x100 address, 0x200 full invalidation. -1 marks
     * everything pending before the first pass.
     */
    private long dirtyFlags = -1;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        // Slots 11 to 29 are found by view id; slots 1 to 10 have no entry and are found through
        // their binding tags; slot 0 is the root.
        viewsWithIds.put(R.id.continue_button, 11);
        viewsWithIds.put(R.id.toolbar, 12);
        viewsWithIds.put(R.id.scrollLayout, 13);
        viewsWithIds.put(R.id.nameLayout, 14);
        viewsWithIds.put(R.id.nameTextInputLayout, 15);
        viewsWithIds.put(R.id.billingAddressImage, 16);
        viewsWithIds.put(R.id.billingAddressTextView, 17);
        viewsWithIds.put(R.id.billingAddressCurrentLocation, 18);
        viewsWithIds.put(R.id.detailsLayout, 19);
        viewsWithIds.put(R.id.viewBillingDetailsLayout, 20);
        viewsWithIds.put(R.id.postalAddressTextInputLayout, 21);
        viewsWithIds.put(R.id.pinCodeTextInputLayout, 22);
        viewsWithIds.put(R.id.cityTextInputLayout, 23);
        viewsWithIds.put(R.id.stateListParent, 24);
        viewsWithIds.put(R.id.stateTextInputLayout, 25);
        viewsWithIds.put(R.id.stateAutoEditTextImage, 26);
        viewsWithIds.put(R.id.gstinTextInputLayout, 27);
        viewsWithIds.put(R.id.errorTextView, 28);
        viewsWithIds.put(R.id.passengerInfoButton, 29);
        sViewsWithIds = viewsWithIds;
        sIncludes = includes;
    }

    public PassengerFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 covers slots 0 through 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private PassengerFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 reserves observable slots 0 to 8, matching the cases in `onFieldChange`. Slot 11 is
        // wrapped by `SearchButtonBinding.bind` when present and passed as null otherwise.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[17]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , bindings[11] != null ? com.zensavel.mobile.databinding.SearchButtonBinding.bind((android.view.View) bindings[11]) : null
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.EditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.Button) bindings[18]
            );
        // Each bound view loses the tag that `mapBindings` used to find it, once it has been
        // resolved.
        this.firstEditText.setTag(null);
        this.fifthEditText.setTag(null);
        this.relativeLayout.setTag(null);
        // Assigned after `super`, because the parent constructor does not receive this view.
        this.rootLayout = (android.widget.LinearLayout) bindings[10];
        this.rootLayout.setTag(null);
        this.secondEditText.setTag(null);
        this.fourthEditText.setTag(null);
        this.thirdEditText.setTag(null);
        this.secondImageView.setTag(null);
        this.secondLinearLayout.setTag(null);
        this.autoCompleteTextView.setTag(null);
        this.fourthLinearLayout.setTag(null);
        setRootTag(root);
        // listeners
        mboundView5androidViewViewOnClickListener = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        // The click listener is assigned just before this call, so it already exists when the
        // first pass installs it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask in `executeBindings`, so this one bit makes the next
                // pass re-read every property and reinstall all listeners. Assigning instead of
                // OR-ing loses nothing, since every other bit is covered.
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 4 (`viewModel`) is accepted; any other id returns false so the caller
        // knows this layout does not declare it.
        boolean variableSet = true;
        // 4: viewModel
        if (4 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.BillingAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // `localFieldId` is the slot given to `updateRegistration` or
        // `updateLiveDataRegistration`, and each case casts to the type registered there. Slot 7
        // is the view model itself, registered in `setViewModel`.
        switch (localFieldId) {
            case 0 :
                return onNameChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onCityChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onIsValidChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onStateChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onSameAsPostalChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onPinCodeChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onGstinChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onBookingViewModelChange((com.zensavel.mobile.viewmodels.BillingAddressViewModel) object, fieldId);
            case 8 :
                return onAddressChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    // field id 0 stands for a change of the whole observed object
    private boolean onNameChange(androidx.lifecycle.MutableLiveData<java.lang.String> BillingAddressViewModelName, int fieldId) {
        // Returning true tells the base class the change matters and a rebind should be scheduled;
        // the bit chosen decides which blocks run.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCityChange(androidx.lifecycle.MutableLiveData<java.lang.String> BillingAddressViewModelCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsValidChange(androidx.databinding.ObservableBoolean BillingAddressViewModelNameHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChange(androidx.lifecycle.MutableLiveData<java.lang.String> BillingAddressViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSameAsPostalChange(androidx.databinding.ObservableBoolean BillingAddressViewModelSameAsPostal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onPinCodeChange(androidx.lifecycle.MutableLiveData<java.lang.String> BillingAddressViewModelPinCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onGstinChange(androidx.lifecycle.MutableLiveData<java.lang.String> BillingAddressViewModelGstin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    // a change of one bindable property of the view model marks the bindings that read it
    private boolean onBookingViewModelChange(com.zensavel.mobile.viewmodels.BillingAddressViewModel BillingAddressViewModel, int fieldId) {
        // A whole-object change sets 0x80, which every read mask includes, so all properties are
        // re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 23) {
            // This id and the address `LiveData` (slot 8) both set 0x100, so either one refreshes
            // `fifthEditText`.
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        // Field ids not listed return false and cause no rebind.
        return false;
    }
    private boolean onAddressChange(androidx.lifecycle.MutableLiveData<java.lang.String> BillingAddressViewModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a copy and zeroing the field under the lock means a change that arrives during
        // this pass sets fresh bits for the next pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        java.lang.String viewModelNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCity = null;
        java.lang.String viewModelCityGetValue = null;
        androidx.databinding.ObservableBoolean viewModelNameHidden = null;
        boolean viewModelNameHiddenGet = false;
        int viewModelNameHiddenViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStateInput = null;
        java.lang.String viewModelStateGetValue = null;
        androidx.databinding.ObservableBoolean viewModelSameAsPostalInputEnabled = null;
        boolean viewModelSameAsPostalInputEnabledGet = false;
        android.graphics.drawable.Drawable viewModelSameAsPostalInputEnabledDrawable = null;
        int viewModelSameAsPostalInputEnabledViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPinCode = null;
        java.lang.String viewModelPinCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGstin = null;
        java.lang.String viewModelGstinGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddress = null;
        java.lang.String viewModelAddressGetValue = null;
        com.zensavel.mobile.viewmodels.BillingAddressViewModel viewModel = mViewModel;

        // 0x3ff covers bits 0x1 through 0x200. If none is set, the reads are skipped, but the
        // update checks below still run on the same copy.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x281 is name, view model and full invalidation. For example, after `onNameChange`
            // only 0x1 is set: 0x1 & 0x281 is nonzero, but 0x1 & 0x282 is 0, so only the name is
            // re-read and only `thirdEditText` is updated.
            if ((dirtyFlags & 0x281L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName = viewModel.getName();
                        }
                        // Re-registering slot 0 on every read moves observation to whatever
                        // `LiveData` the view model now returns; a null view model registers null
                        // and stops observing the old one.
                        updateLiveDataRegistration(0, viewModelName);


                        // A null `LiveData` leaves the value null, so `thirdEditText` is set to
                        // null text.
                        if (viewModelName != null) {
                            // read viewModel.name.getValue()
                            viewModelNameGetValue = viewModelName.getValue();
                        }
            }
            // 0x282 gates the city, which is pushed to `firstEditText`.
            if ((dirtyFlags & 0x282L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.city
                            viewModelCity = viewModel.getCity();
                        }
                        updateLiveDataRegistration(1, viewModelCity);


                        if (viewModelCity != null) {
                            // read viewModel.city.getValue()
                            viewModelCityGetValue = viewModelCity.getValue();
                        }
            }
            // The name-hidden flag chooses a visibility: true gives `VISIBLE`, while false, or a
            // null view model or observable, leaves the boolean false and gives `GONE`.
            if ((dirtyFlags & 0x284L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.nameHidden
                            viewModelNameHidden = viewModel.getNameHidden();
                        }
                        // `ObservableBoolean` fields use `updateRegistration`, because they are
                        // not `LiveData`.
                        updateRegistration(2, viewModelNameHidden);


                        if (viewModelNameHidden != null) {
                            // read viewModel.nameHidden.get()
                            viewModelNameHiddenGet = viewModelNameHidden.get();
                        }
                if((dirtyFlags & 0x284L) != 0) {
                    if(viewModelNameHiddenGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                        // read viewModel.nameHidden.get() ? View.VISIBLE : View.GONE
                        viewModelNameHiddenViewVISIBLEViewGONE = ((viewModelNameHiddenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x288 gates the state input, which is pushed into `autoCompleteTextView`.
            if ((dirtyFlags & 0x288L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.stateInput
                            viewModelStateInput = viewModel.getStateInput();
                        }
                        updateLiveDataRegistration(3, viewModelStateInput);


                        if (viewModelStateInput != null) {
                            // read viewModel.stateInput.getValue()
                            viewModelStateGetValue = viewModelStateInput.getValue();
                        }
            }
            // The same-as-postal flag decides both the icon of `secondImageView` (yes or no
            // drawable) and whether `secondLinearLayout` is visible.
            if ((dirtyFlags & 0x290L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.sameAsPostalInputEnabled
                            viewModelSameAsPostalInputEnabled = viewModel.getSameAsPostalInputEnabled();
                        }
                        updateRegistration(4, viewModelSameAsPostalInputEnabled);


                        if (viewModelSameAsPostalInputEnabled != null) {
                            // read viewModel.sameAsPostalInputEnabled.get()
                            viewModelSameAsPostalInputEnabledGet = viewModelSameAsPostalInputEnabled.get();
                        }
                if((dirtyFlags & 0x290L) != 0) {
                    if(viewModelSameAsPostalInputEnabledGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                        // read viewModel.sameAsPostalInputEnabled.get() ? @drawable/ic_yes : @drawable/ic_no
                        viewModelSameAsPostalInputEnabledDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.secondImageView.getContext(), viewModelSameAsPostalInputEnabledGet ? R.drawable.ic_yes : R.drawable.ic_no);
                if((dirtyFlags & 0x290L) != 0) {
                    if(viewModelSameAsPostalInputEnabledGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                        // read viewModel.sameAsPostalInputEnabled.get() ? View.VISIBLE : View.GONE
                        viewModelSameAsPostalInputEnabledViewVISIBLEViewGONE = viewModelSameAsPostalInputEnabledGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x2a0 gates the pin code, which is pushed to `fourthEditText`.
            if ((dirtyFlags & 0x2a0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pinCode
                            viewModelPinCode = viewModel.getPinCode();
                        }
                        updateLiveDataRegistration(5, viewModelPinCode);


                        if (viewModelPinCode != null) {
                            // read viewModel.pinCode.getValue()
                            viewModelPinCodeGetValue = viewModelPinCode.getValue();
                        }
            }
            // 0x2c0 gates the GSTIN, which is pushed to `secondEditText`.
            if ((dirtyFlags & 0x2c0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.gstin
                            viewModelGstin = viewModel.getGstin();
                        }
                        updateLiveDataRegistration(6, viewModelGstin);


                        if (viewModelGstin != null) {
                            // read viewModel.gstin.getValue()
                            viewModelGstinGetValue = viewModelGstin.getValue();
                        }
            }
            // 0x380 includes 0x100, set both by slot 8 and by view-model field id 23.
            if ((dirtyFlags & 0x380L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.address
                            viewModelAddress = viewModel.getAddress();
                        }
                        updateLiveDataRegistration(8, viewModelAddress);


                        if (viewModelAddress != null) {
                            // read viewModel.address.getValue()
                            viewModelAddressGetValue = viewModelAddress.getValue();
                        }
            }
        }
        // View updates come after all reads and reuse each read's mask, so a view is written only
        // when its value was re-read in this pass.
        if ((dirtyFlags & 0x282L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstEditText, viewModelCityGetValue);
        }
        // Only on full invalidation, so property changes never stack extra watchers or reset the
        // click listener.
        if ((dirtyFlags & 0x200L) != 0) {

            // The inverse listener is passed as the last argument and is called after each text
            // change; the before, on and after callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cityTextInputEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fifthEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, postalAddressTextInputEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, gstinTextInputEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fourthEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pinCodeTextInputEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameTextInputEditTextandroidTextAttrChanged);
            // Clicks on the icon go through the listener created in the constructor.
            this.secondImageView.setOnClickListener(mboundView5androidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.autoCompleteTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, autoCompleteTextViewandroidTextAttrChanged);
        }
        // The address goes to `fifthEditText`, and its watcher writes edits back to the address
        // `LiveData`.
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fifthEditText, viewModelAddressGetValue);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondEditText, viewModelGstinGetValue);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthEditText, viewModelPinCodeGetValue);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdEditText, viewModelNameGetValue);
        }
        // The drawable is loaded with the image view's own context, so theme attributes resolve
        // against it.
        if ((dirtyFlags & 0x290L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.secondImageView, viewModelSameAsPostalInputEnabledDrawable);
            this.secondLinearLayout.setVisibility(viewModelSameAsPostalInputEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autoCompleteTextView, viewModelStateGetValue);
        }
        // Only `fourthLinearLayout` depends on the name-hidden flag.
        if ((dirtyFlags & 0x284L) != 0) {

            this.fourthLinearLayout.setVisibility(viewModelNameHiddenViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zensavel.mobile.viewmodels.BillingAddressViewModel viewModel = mViewModel;



        // With no view model set, a click does nothing; the view model is read at click time, not
        // captured at bind time.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.toggleNameEnabled();
        }
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.BillingAddressViewModel ViewModel) {
        // Registering slot 7 before storing the view model makes its property notifications reach
        // `onBookingViewModelChange`; replacing the view model drops the old registration.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in every read mask, so the next pass re-reads everything from the new view
            // model.
            dirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that variable 4 changed, then schedules the pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Field initializers run before the constructor body, so these listeners exist when the first
     * pass installs them. An edit writes the text into `stateInput`; the `LiveData` change sets
     * 0x8 and pushes the text back, and since `TextViewBindingAdapter.setText` skips equal text,
     * the round trip stops there.
     */
    private InverseBindingListener autoCompleteTextViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.stateInput.getValue()
            //         is viewModel.getStateInput().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(autoCompleteTextView);
            // viewModel.stateInput != null
            boolean viewModelStateInputJavaLangObjectNull = false;
            // viewModel
            com.zensavel.mobile.viewmodels.BillingAddressViewModel viewModel = mViewModel;
            // viewModel.getStateInput()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStateInput = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // If either the view model or its `LiveData` is null, the edit is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelStateInput = viewModel.getStateInput();

                viewModelStateInputJavaLangObjectNull = (viewModelStateInput) != (null);
                if (viewModelStateInputJavaLangObjectNull) {




                    // `MutableLiveData.setValue` must run on the main thread, which holds here
                    // because text watchers fire on the UI thread.
                    viewModelStateInput.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * `firstEditText` edits go into the city `LiveData`, whose change then re-sets bit 0x2.
     */
    private InverseBindingListener cityTextInputEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.city.getValue()
            //         is viewModel.getCity().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.city != null
            boolean viewModelCityJavaLangObjectNull = false;
            // viewModel.getCity()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCity = null;
            // viewModel
            com.zensavel.mobile.viewmodels.BillingAddressViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCity = viewModel.getCity();

                viewModelCityJavaLangObjectNull = (viewModelCity) != (null);
                if (viewModelCityJavaLangObjectNull) {




                    viewModelCity.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * `thirdEditText` edits go into the name `LiveData` (slot 0, bit 0x1).
     */
    private InverseBindingListener nameTextInputEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.getValue()
            //         is viewModel.getName().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(thirdEditText);
            // viewModel
            com.zensavel.mobile.viewmodels.BillingAddressViewModel viewModel = mViewModel;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel.getName()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    viewModelName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * `fifthEditText` edits go into the address `LiveData` (slot 8, bit 0x100).
     */
    private InverseBindingListener postalAddressTextInputEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.address.getValue()
            //         is viewModel.getAddress().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fifthEditText);
            // viewModel.address != null
            boolean viewModelAddressJavaLangObjectNull = false;
            // viewModel.getAddress()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddress = null;
            // viewModel
            com.zensavel.mobile.viewmodels.BillingAddressViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelAddress = viewModel.getAddress();

                viewModelAddressJavaLangObjectNull = (viewModelAddress) != (null);
                if (viewModelAddressJavaLangObjectNull) {




                    viewModelAddress.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * `fourthEditText` edits go into the pin code `LiveData` (slot 5, bit 0x20).
     */
    private InverseBindingListener pinCodeTextInputEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pinCode.getValue()
            //         is viewModel.getPinCode().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fourthEditText);
            // viewModel
            com.zensavel.mobile.viewmodels.BillingAddressViewModel viewModel = mViewModel;
            // viewModel.pinCode != null
            boolean viewModelPinCodeJavaLangObjectNull = false;
            // viewModel.getPinCode()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPinCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPinCode = viewModel.getPinCode();

                viewModelPinCodeJavaLangObjectNull = (viewModelPinCode) != (null);
                if (viewModelPinCodeJavaLangObjectNull) {




                    viewModelPinCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * `secondEditText` edits go into the GSTIN `LiveData` (slot 6, bit 0x40).
     */
    private InverseBindingListener gstinTextInputEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.gstin.getValue()
            //         is viewModel.getGstin().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondEditText);
            // viewModel.gstin != null
            boolean viewModelGstinJavaLangObjectNull = false;
            // viewModel
            com.zensavel.mobile.viewmodels.BillingAddressViewModel viewModel = mViewModel;
            // viewModel.getGstin()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGstin = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelGstin = viewModel.getGstin();

                viewModelGstinJavaLangObjectNull = (viewModelGstin) != (null);
                if (viewModelGstinJavaLangObjectNull) {




                    viewModelGstin.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
