/*
 * Generated data-binding class that keeps four EditText fields of a feedback form in step, both
 * ways, with four string LiveData values of a view model. setFormViewModel or setVariable stores
 * the model and observes it in slot 0. executeBindings then fetches each LiveData, observes it in
 * slots 1 to 4 and pushes its value into one field, while four InverseBindingListeners write typed
 * text back into the same LiveData. Observer callbacks arrive through onFieldChange, which only
 * ORs bits into dirtyFlags and leaves scheduling to the base class, so every view update happens
 * in executeBindings. dirtyFlags is the shared state and is only read or written under the
 * instance lock.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.viewmodels.ABWriteFeedbackFragmentViewModel;
import com.app.abhibus.R;
import com.google.android.material.textfield.TextInputLayout;

public class FeedbackFormBinding extends FormLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No layout is registered as an include, so mapBindings builds no nested bindings; the
        // view in slot 6 is wrapped by SearchButtonBinding.bind in the constructor instead.
        includedLayouts = null;
        // Maps view ids to slots 6 to 18 of the array mapBindings returns; slots 0 to 5 are not
        // listed here and hold the root and the views the constructor later untags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainButtonTextViewParent, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.scrollLayout, 8);
        sViewsWithIds.put(R.id.titleLayout, 9);
        sViewsWithIds.put(R.id.viewProfileLayout, 10);
        sViewsWithIds.put(R.id.nameTextInputLayout, 11);
        sViewsWithIds.put(R.id.emailTextInputLayout, 12);
        sViewsWithIds.put(R.id.mobileTextInputLayout, 13);
        sViewsWithIds.put(R.id.feedbackselectionLayout, 14);
        sViewsWithIds.put(R.id.feedbackonTextView, 15);
        sViewsWithIds.put(R.id.spinner, 16);
        sViewsWithIds.put(R.id.messageTextInputLayout, 17);
        sViewsWithIds.put(R.id.errorTextView, 18);
    }

    // Bit 0: view model; bits 1-4: name, email, comments and mobile live data; bit 5: full rebind.
    private long dirtyFlags;

    public FeedbackFormBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 19 is the size of the view array mapBindings fills, covering slots 0 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, sViewsWithIds));
    }

    private FeedbackFormBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 5 tells the base class how many observable slots to track, matching local ids 0 to 4 in
        // onFieldChange; the included layout in slot 6 is only bound when its view exists,
        // otherwise null is passed.
        super(bindingComponent, root, 5, (EditText) bindings[2], (TextInputLayout) bindings[12], (TextView) bindings[18], (TextView) bindings[15], (LinearLayout) bindings[14], bindings[6] != null ? SearchButtonBinding.bind((View) bindings[6]) : null, (CoordinatorLayout) bindings[0], (EditText) bindings[4], (TextInputLayout) bindings[17], (EditText) bindings[3], (TextInputLayout) bindings[13], (EditText) bindings[1], (TextInputLayout) bindings[11], (ScrollView) bindings[8], (Spinner) bindings[16], (CardView) bindings[9], (Toolbar) bindings[7], (LinearLayout) bindings[10], (LinearLayout) bindings[5]);
        // -1 has every bit set, and invalidateAll below replaces it with the full-rebind bit; both
        // values match every mask in executeBindings.
        this.dirtyFlags = -1L;
        // Clears the tags mapBindings used to locate these bound views.
        firstEditText.setTag(null);
        coordinatorLayout.setTag(null);
        secondEditText.setTag(null);
        thirdEditText.setTag(null);
        fourthEditText.setTag(null);
        secondLinearLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass, which fills every field and installs the text watchers.
        this.invalidateAll();
    }

    /**
     * Handles property changes on the view model in slot 0. Id 0 marks bit 0, which every mask in
     * executeBindings includes, so all four fields are reread; ids 73, 70, 71 and 72 each mark one
     * LiveData bit, so only that field is refreshed. Any other id returns false and causes no
     * rebind.
     */
    private boolean onViewModelChanged(final ABWriteFeedbackFragmentViewModel object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 73) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 70) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 72) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 71) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 callback: a LiveData change arrives with fieldId 0 and marks 0x4, the bit
     * executeBindings checks before rereading getEmailLiveData into firstEditText.
     */
    private boolean onViewModelNameLiveData(final MutableLiveData<String> mutableLiveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 callback: marks 0x8, the bit that makes executeBindings reread getCommentsLiveData
     * into secondEditText.
     */
    private boolean onViewModelEmailLiveData(final MutableLiveData<String> mutableLiveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 callback: marks 0x10, the bit that makes executeBindings reread getMobileLiveData
     * into thirdEditText.
     */
    private boolean onViewModelMobileLiveData(final MutableLiveData<String> mutableLiveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 callback: marks 0x2, the bit that makes executeBindings reread getNameLiveData into
     * fourthEditText.
     */
    private boolean onViewModelCommentsLiveData(final MutableLiveData<String> mutableLiveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFormViewModel(@Nullable final ABWriteFeedbackFragmentViewModel formViewModel) {
        // Registering slot 0 first moves observation to the new model and drops the old one; bit 0
        // then forces all four LiveData lookups, so a null model unregisters slots 1 to 4 and
        // clears every field on the next pass.
        this.updateRegistration(0, formViewModel);
        this.mFormViewModel = formViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Uses the same variable id that setVariable matches.
        this.notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration, and
        // each slot n marks bit 1 << n; for example slot 3 marks 0x8. A true result makes the base
        // class request a rebind.
        switch (localFieldId) {
            case 0: {
                return this.onViewModelChanged((ABWriteFeedbackFragmentViewModel) object, fieldId);
            }
            case 1: {
                return this.onViewModelCommentsLiveData((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return this.onViewModelNameLiveData((MutableLiveData<String>) object, fieldId);
            }
            case 3: {
                return this.onViewModelEmailLiveData((MutableLiveData<String>) object, fieldId);
            }
            case 4: {
                return this.onViewModelMobileLiveData((MutableLiveData<String>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step, so a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ABWriteFeedbackFragmentViewModel formViewModel = this.mFormViewModel;
        String nameValue = null;
        String emailValue = null;
        String commentsValue = null;
        String mobileValue = null;
        // 0x3F covers bits 0 to 5, and each inner mask joins bit 0 (new model), bit 5 (full
        // rebind) and one LiveData bit. Example: a mobile change sets only 0x10; 0x10 & 0x31 is
        // nonzero while 0x10 & 0x23, 0x25 and 0x29 are zero, so only the mobile LiveData is
        // reread.
        if ((0x3FL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x23L) != 0x0L) {
                LiveData<String> nameLiveData = null;
                if (formViewModel != null) {
                    nameLiveData = formViewModel.getNameLiveData();
                }
                // Re-registering each pass moves the observer to whatever LiveData the current
                // model returns; with a null model, null drops the old observer and nameValue
                // stays null, which clears the field below.
                this.updateLiveDataRegistration(1, nameLiveData);
                if (nameLiveData != null) {
                    nameValue = nameLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x25L) != 0x0L) {
                LiveData<String> emailLiveData = null;
                if (formViewModel != null) {
                    emailLiveData = formViewModel.getEmailLiveData();
                }
                this.updateLiveDataRegistration(2, emailLiveData);
                if (emailLiveData != null) {
                    emailValue = emailLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x29L) != 0x0L) {
                LiveData<String> commentsLiveData = null;
                if (formViewModel != null) {
                    commentsLiveData = formViewModel.getCommentsLiveData();
                }
                this.updateLiveDataRegistration(3, commentsLiveData);
                if (commentsLiveData != null) {
                    commentsValue = commentsLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x31L) != 0x0L) {
                LiveData<String> mobileLiveData = null;
                if (formViewModel != null) {
                    mobileLiveData = formViewModel.getMobileLiveData();
                }
                this.updateLiveDataRegistration(4, mobileLiveData);
                if (mobileLiveData != null) {
                    mobileValue = mobileLiveData.getValue();
                }
            }
        }
        // Uses the same masks as the fetch blocks, so a field is written only when its value was
        // just read: email goes to firstEditText, comments to secondEditText, mobile to
        // thirdEditText and name to fourthEditText.
        if ((dirtyFlags & 0x25L) != 0x0L) {
            TextViewBindingAdapter.setText(firstEditText, emailValue);
        }
        // Watchers are attached only when bit 5 is set, as after invalidateAll; passes triggered
        // by single LiveData changes leave the installed listeners in place.
        if ((dirtyFlags & 0x20L) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(firstEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.nameTextListener);
            TextViewBindingAdapter.setTextWatcher(secondEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.emailTextListener);
            TextViewBindingAdapter.setTextWatcher(thirdEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mobileTextListener);
            TextViewBindingAdapter.setTextWatcher(fourthEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.messageTextListener);
        }
        if ((dirtyFlags & 0x29L) != 0x0L) {
            TextViewBindingAdapter.setText(secondEditText, commentsValue);
        }
        if ((dirtyFlags & 0x31L) != 0x0L) {
            TextViewBindingAdapter.setText(thirdEditText, mobileValue);
        }
        if ((dirtyFlags & 0x23L) != 0x0L) {
            TextViewBindingAdapter.setText(fourthEditText, nameValue);
        }
    }

    /**
     * Stays true from construction or invalidateAll until executeBindings clears the flags, and
     * also whenever an observer has marked a bit since the last pass.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 is bit 5 alone, and every mask in executeBindings contains it, so the next pass
            // rereads all four values and reinstalls the watchers.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    /**
     * Reverse path for firstEditText: reads its text and stores it in the email LiveData, the same
     * one executeBindings writes into firstEditText. With no model or a null LiveData the edit is
     * not stored. setValue reaches the slot 2 observer, which schedules a refresh of this field.
     */
    private InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(FeedbackFormBinding.this.firstEditText);
            ABWriteFeedbackFragmentViewModel viewModel = FeedbackFormBinding.this.mFormViewModel;
            boolean hasViewModel = viewModel != null;
            if(hasViewModel) {
                MutableLiveData<String> liveData = viewModel.getEmailLiveData();
                boolean hasLiveData = liveData != null;
                if(hasLiveData) {
                    liveData.setValue(text);
                }
            }
        }
    };

    /**
     * Reverse path for secondEditText: its text goes into the comments LiveData observed in slot
     * 3, which also feeds this field in executeBindings.
     */
    private InverseBindingListener emailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(FeedbackFormBinding.this.secondEditText);
            ABWriteFeedbackFragmentViewModel viewModel = FeedbackFormBinding.this.mFormViewModel;
            boolean hasViewModel = viewModel != null;
            if(hasViewModel) {
                MutableLiveData<String> liveData = viewModel.getCommentsLiveData();
                boolean hasLiveData = liveData != null;
                if(hasLiveData) {
                    liveData.setValue(text);
                }
            }
        }
    };

    /**
     * Reverse path for thirdEditText: its text goes into the mobile LiveData observed in slot 4,
     * which also feeds this field.
     */
    private InverseBindingListener mobileTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(FeedbackFormBinding.this.thirdEditText);
            ABWriteFeedbackFragmentViewModel viewModel = FeedbackFormBinding.this.mFormViewModel;
            boolean hasViewModel = viewModel != null;
            if(hasViewModel) {
                MutableLiveData<String> liveData = viewModel.getMobileLiveData();
                boolean hasLiveData = liveData != null;
                if(hasLiveData) {
                    liveData.setValue(text);
                }
            }
        }
    };

    /**
     * Reverse path for fourthEditText: its text goes into the name LiveData observed in slot 1,
     * which also feeds this field.
     */
    private InverseBindingListener messageTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(FeedbackFormBinding.this.fourthEditText);
            ABWriteFeedbackFragmentViewModel viewModel = FeedbackFormBinding.this.mFormViewModel;
            boolean hasViewModel = viewModel != null;
            if(hasViewModel) {
                MutableLiveData<String> liveData = viewModel.getNameLiveData();
                boolean hasLiveData = liveData != null;
                if(hasLiveData) {
                    liveData.setValue(text);
                }
            }
        }
    };

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 75 is handled. The cast throws ClassCastException for an object of
        // another type, and false tells the caller that no variable here has that id.
        if(75 == variableId) {
            setFormViewModel((ABWriteFeedbackFragmentViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }
}
