/*
 * Keeps a passenger form in two-way sync with an ABPassengersActivityViewModel. Three LiveData
 * values from the view model drive the form: gender picks the drawables of two image buttons, and
 * full name and age fill two edit texts. The two inverse listeners write typed text back into the
 * name and age LiveData. onFieldChange turns LiveData changes into bits in mDirtyFlags, as do
 * setViewModel and invalidateAll, and each request for a rebind leads to executeBindings. That
 * method takes a snapshot of the bits and refreshes only the views whose inputs changed.
 */
package com.zensavel.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.viewmodels.ABPassengersActivityViewModel;
import com.app.abhibus.R;
import com.google.android.material.textfield.TextInputLayout;

public class PassengerDetailsBindingImpl extends FragmentAddPassengerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers 6 to 18 come from ids. Slots 1 to 5 are the views bound by expressions, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.layout_common_button, 6);
        sViewsWithIds.put(R.id.firstNameLayout, 7);
        sViewsWithIds.put(R.id.agetilayout, 8);
        sViewsWithIds.put(R.id.genderLayout, 9);
        sViewsWithIds.put(R.id.genderTextView, 10);
        sViewsWithIds.put(R.id.gendererrorTextView, 11);
        sViewsWithIds.put(R.id.doneButton, 12);
        sViewsWithIds.put(R.id.femaleLayout, 13);
        sViewsWithIds.put(R.id.fullNameEditText, 14);
        sViewsWithIds.put(R.id.genderErrorText, 15);
        sViewsWithIds.put(R.id.genderLabel, 16);
        sViewsWithIds.put(R.id.maleLayout, 17);
        sViewsWithIds.put(R.id.actionButtonLayout, 18);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener firstNameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getFullName()
            //         is viewModel.getFullName().setValue((java.lang.String) textString)
            String textString = TextViewBindingAdapter.getTextString(fullNameEditText);
            // localize variables for thread safety
            // viewModel.getFullName()
            MutableLiveData<String> viewModelFirstName = null;
            // viewModel.getFullName() != null
            boolean viewModelFirstNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ABPassengersActivityViewModel viewModel = tripViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelFirstName = viewModel.getFullName();

                viewModelFirstNameJavaLangObjectNull = (viewModelFirstName) != (null);
                if (viewModelFirstNameJavaLangObjectNull) {

                    viewModelFirstName.setValue(textString);
                }
            }
        }
    };
    /**
     * Mirrors the name listener: it copies ageEditText's text into viewModel.getAge(), with the
     * same two null guards.
     */
    private InverseBindingListener ageInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getAge()
            //         is viewModel.getAge().setValue((java.lang.String) textString)
            String textString = TextViewBindingAdapter.getTextString(ageEditText);
            // localize variables for thread safety
            // viewModel.getAge()
            MutableLiveData<String> viewModelAge = null;
            // viewModel.getAge() != null
            boolean viewModelAgeJavaLangObjectNull = false;
            // viewModel
            ABPassengersActivityViewModel viewModel = tripViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelAge = viewModel.getAge();

                viewModelAgeJavaLangObjectNull = (viewModelAge) != (null);
                if (viewModelAgeJavaLangObjectNull) {

                    viewModelAge.setValue(textString);
                }
            }
        }
    };

    public PassengerDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size, covering slots 0 through 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PassengerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: gender, name and age, matching slots 0 to
        // 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[5]
                , (EditText) bindings[2]
                , (TextInputLayout) bindings[8]
                , (LinearLayout) bindings[0]
                , (ImageButton) bindings[4]
                , (EditText) bindings[1]
                , (TextInputLayout) bindings[7]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (bindings[6] != null) ? SearchButtonBinding.bind((View) bindings[6]) : null
                , (ImageButton) bindings[3]
                , (android.widget.Button) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (com.zensavel.mobile.utils.ABCustomEditText) bindings[14]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[16]
                , (android.widget.LinearLayout) bindings[17]
                , bindings[18] != null ? IncludeActionButtonBinding.bind((android.view.View) bindings[18]) : null
        );
        this.formLayout.setTag(null);
        this.nameEditText.setTag(null);
        this.passengerTypeLayout.setTag(null);
        this.deleteButton.setTag(null);
        this.ageEditText.setTag(null);
        this.backButton.setTag(null);
        // Tags on the expression-bound views are cleared first, and then setRootTag attaches this
        // binding to the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. It falls inside every read mask (0x19, 0x1a,
                // 0x1c), so all three LiveData are read again. It is also the only bit that
                // attaches the text watchers.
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
        // 74 is the variable id, the same one that setViewModel notifies. Any other id returns
        // false.
        if (74 == variableId) {
            setViewModel((ABPassengersActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ABPassengersActivityViewModel viewModel) {
        this.tripViewModel = viewModel;
        synchronized(this) {
            // 0x8 falls in masks 0x19, 0x1a and 0x1c. A new view model therefore makes all three
            // LiveData be fetched and registered again on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the registration slot used in executeBindings: 0 is gender, 1 is
        // name and 2 is age. Each handler returns true only for fieldId 0, so other ids never mark
        // anything dirty.
        switch (localFieldId) {
            case 0 :
                return updateRegistrationForGender((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return updateRegistrationForFirstName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return updateRegistrationForAge((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean updateRegistrationForGender(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGender, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean updateRegistrationForFirstName(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean updateRegistrationForAge(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAge, int fieldId) {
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
            // Copies the flags and zeroes them under the lock. A change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ABPassengersActivityViewModel viewModel = tripViewModel;
        // viewModel.getGender().getValue() != null
        boolean viewModelGenderGetValueJavaLangObjectNull = false;
        java.lang.Boolean viewModelGenderGetValue = null;
        java.lang.String viewModelFirstNameGetValue = null;
        java.lang.String viewModelAgeGetValue = null;
        Drawable maleDrawable = null;
        Drawable femaleDrawable = null;

        // 0x1f covers the five input bits. Example: a gender change sets 0x1, and 0x1 & 0x19 is
        // nonzero while 0x1 & 0x1a and 0x1 & 0x1c are zero, so only gender is read again.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<java.lang.Boolean> viewModelGender = null;

                if (viewModel != null) {
                    // read viewModel.getGender()
                    viewModelGender = viewModel.getGender();
                }
                // Registers slot 0 to observe this LiveData in place of any earlier one. With no
                // view model, null is passed.
                updateLiveDataRegistration(0, viewModelGender);


                if (viewModelGender != null) {
                    // read viewModel.getGender().getValue()
                    viewModelGenderGetValue = viewModelGender.getValue();
                }
                // read viewModel.getGender().getValue() != null
                viewModelGenderGetValueJavaLangObjectNull = (viewModelGenderGetValue) != (null);


                // Picks the branch bits. A non-null gender adds 0x40 and 0x1000, which lead to the
                // drawable computation below. A null gender adds 0x20 and 0x800 and leaves the
                // buttons to the fallback.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelGenderGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<java.lang.String> viewModelFirstName = null;

                if (viewModel != null) {
                    // read viewModel.getFullName()
                    viewModelFirstName = viewModel.getFullName();
                }
                updateLiveDataRegistration(1, viewModelFirstName);


                if (viewModelFirstName != null) {
                    // read viewModel.getFullName().getValue()
                    viewModelFirstNameGetValue = viewModelFirstName.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<java.lang.String> viewModelAge = null;

                if (viewModel != null) {
                    // read viewModel.getAge()
                    viewModelAge = viewModel.getAge();
                }
                updateLiveDataRegistration(2, viewModelAge);


                if (viewModelAge != null) {
                    // read viewModel.getAge().getValue()
                    viewModelAgeGetValue = viewModelAge.getValue();
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x1040L) != 0) {
                // read safeUnbox(viewModel.getGender().getValue())
                boolean viewModelGenderSafeUnbox = ViewDataBinding.safeUnbox(viewModelGenderGetValue);
                // Example: gender TRUE gives bits 0x40 and 0x1000, then 0x100 and 0x400. The back
                // button gets ic_maleselected and the delete button gets ic_female. FALSE gives
                // ic_male and ic_femaleselected.
                if ((dirtyFlags & 0x40L) != 0) {
                        dirtyFlags |= viewModelGenderSafeUnbox ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x1000L) != 0) {
                        dirtyFlags |= viewModelGenderSafeUnbox ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x40L) != 0) {
                        // read safeUnbox(viewModel.getGender().getValue()) ? @drawable/ic_maleselected : @drawable/ic_male
                        maleDrawable = ((viewModelGenderSafeUnbox) ? (AppCompatResources.getDrawable(backButton.getContext(), R.drawable.ic_maleselected)) : (AppCompatResources.getDrawable(backButton.getContext(), R.drawable.ic_male)));
                }
                if ((dirtyFlags & 0x1000L) != 0) {
                        // read safeUnbox(viewModel.getGender().getValue()) ? @drawable/ic_female : @drawable/ic_femaleselected
                        femaleDrawable = ((viewModelGenderSafeUnbox) ? (AppCompatResources.getDrawable(deleteButton.getContext(), R.drawable.ic_female)) : (AppCompatResources.getDrawable(deleteButton.getContext(), R.drawable.ic_femaleselected)));
                }
        }
        // Reached with a null gender after a gender, view model or full refresh. Both buttons get
        // the plain ic_male and ic_female images.
        if ((dirtyFlags & 0x19L) != 0) {
                // no gender chosen yet: both buttons unselected
                if (!viewModelGenderGetValueJavaLangObjectNull) {
                        maleDrawable = AppCompatResources.getDrawable(backButton.getContext(), R.drawable.ic_male);
                        femaleDrawable = AppCompatResources.getDrawable(deleteButton.getContext(), R.drawable.ic_female);
                }
        }
        else {
                maleDrawable = null;
                femaleDrawable = null;
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.fullNameEditText, viewModelFirstNameGetValue);
        }
        // Only a full invalidate sets 0x10, so the two watchers are attached once per
        // invalidateAll rather than on every value change.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            TextViewBindingAdapter.setTextWatcher(this.fullNameEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, firstNameInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.ageEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, ageInverseListener);
        }
        // Uses the same 0x19 mask as the gender read, so the drawables are applied only in passes
        // where they were computed.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            ImageViewBindingAdapter.setImageDrawable(this.deleteButton, femaleDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.backButton, maleDrawable);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.ageEditText, viewModelAgeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getGender()
        flag 1 (0x2L): viewModel.getFullName()
        flag 2 (0x4L): viewModel.getAge()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flags 5 to 12 (0x20L to 0x1000L): branches of the gender drawable selection
    flag mapping end*/
}
