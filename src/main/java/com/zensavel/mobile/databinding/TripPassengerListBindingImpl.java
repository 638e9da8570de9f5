/*
 * Binds a trip's passenger-list card to a TripDetailsClickVariable, a TripDetailsViewModel and a
 * ClickHandler. Setters and LiveData change callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock, derives the checkbox,
 * dropdown, selection and validity booleans from the bound objects, and writes only to the views
 * whose inputs changed. Four click callbacks pass taps on the checkbox icon and three layouts to
 * the bound ClickHandler. A text watcher on title1 writes the user's edits back into the click
 * variable.
 */
package com.zensavel.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.TripDetailsClickVariable;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.app.abhibus.R;

import java.util.List;

/**
 * Data-binding implementation for the passenger list section; it inherits the view fields and the
 * clickVariable, viewModel, clickHandler and passengerAdapter fields from TripPassengerListBinding.
 * View references are fixed at construction, and executeBindings pushes state into them only for
 * the parts whose dirty bits are set.
 */
public class TripPassengerListBindingImpl extends TripPassengerListBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    /**
     * Stays null, so mapBindings looks for no included layouts when it collects the views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 8 to 13 of the bindings array, so mapBindings can also place views
     * that carry an id but no binding expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Two-way binding for title1: when the user edits the text, the new string is
     * written back into clickVariable. If no clickVariable is bound, the edit is dropped.
     */
    private InverseBindingListener passengerCountListener = new InverseBindingListener() {
        // The field is copied to a local first, so the same object is null-checked and written.
        // With no click variable bound, the typed text stays in the view and is stored nowhere.
        @Override
        public void onChange() {
            // Inverse of clickVariable.getPassengerCount()
            String passengerCount = TextViewBindingAdapter.getTextString(title1);
            TripDetailsClickVariable clickVariableObj = clickVariable;
            boolean VariableClickVariableNotNull = (clickVariableObj) != (null);
            if (VariableClickVariableNotNull) {
                clickVariableObj.setPassengerCount(passengerCount);
            }
        }
    };
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index the private constructor casts. For example,
        // passengerRecyclerView is slot 12 and travellerText is slot 13.
        sViewsWithIds.put(R.id.headerLayout, 8);
        sViewsWithIds.put(R.id.topPassengerLay, 9);
        sViewsWithIds.put(R.id.travellerLayout, 10);
        sViewsWithIds.put(R.id.travellers, 11);
        sViewsWithIds.put(R.id.passengerRecyclerView, 12);
        sViewsWithIds.put(R.id.travellerText, 13);
    }
    /**
     * Slot 4 of the bindings array is not passed to the superclass constructor, which receives the
     * other view slots. It is kept here only so executeBindings can set its visibility.
     */
    @NonNull
    private final TextView headerTextView;

    /**
     * Bit 1 << n marks observed local field n (0x1 to 0x100 for fields 0 to 8), 0x200 marks the
     * click variable, 0x400 the click handler and 0x1000 a full rebind. Every read and write goes
     * through synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Each callback wraps this binding with a source id that _internalCallbackOnClick switches on.
     * Id 1 is set on linearLayout, 2 on linearLayoutTitle1, 3 on imageView and 4 on
     * linearLayoutAbhicash.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public TripPassengerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 14 views under root into slots 0 to 13. The ids listed in sViewsWithIds fill
        // slots 8 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TripPassengerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable local fields, which matches cases 0 to 8 in onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the lookup tags on each captured view once the reference is held in a field.
        this.linearLayoutAbhicash.setTag(null);
        this.imageView.setTag(null);
        this.linearLayoutTitle1.setTag(null);
        this.title1.setTag(null);
        this.imageView2.setTag(null);
        this.headerTextView = (android.widget.TextView) bindings[4];
        this.headerTextView.setTag(null);
        this.linearLayout.setTag(null);
        this.cardView.setTag(null);
        // Ties the root view to this binding, so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        mCallback2 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        mCallback3 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 3);
        mCallback4 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 4);
        // Schedules the first binding pass with every view marked, so nothing shows stale layout
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x1000 is part of every view mask in executeBindings
                // (0x1000, 0x1200, 0x10db, 0x10df, 0x105e, 0x106d, 0x1108), so this one bit
                // refreshes every view and every listener.
                mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the local-field bits. Only executeBindings sets
            // the flags back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id so the caller can tell the variable was not taken. A
        // known id with an object of the wrong type fails with a ClassCastException from the cast.
        boolean variableSet = true;
        if (68 == variableId) {
            setClickVariable((com.zensavel.mobile.datamodel.TripDetailsClickVariable) variable);
        }
        else if (69 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) variable);
        }
        else if (12 == variableId) {
            setClickHandler((com.zensavel.mobile.utils.ClickHandler) variable);
        }
        else if (42 == variableId) {
            setPassengerAdapter((com.zensavel.mobile.adapter.PassengerAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickVariable(@Nullable com.zensavel.mobile.datamodel.TripDetailsClickVariable ClickVariable) {
        this.clickVariable = ClickVariable;
        synchronized(this) {
            // 0x200 appears only in mask 0x1200. A new click variable therefore refreshes just the
            // checkbox drawable, the title1 text and the arrow rotation, and leaves the
            // view-model-driven views alone.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel) {
        // Stops observing the previous view model and observes the new one as local field 3. Its
        // later change notifications then arrive through onFieldChange case 3.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Same bit that onChangeViewModel sets. 0x8 is in every view-model mask, so a new view
            // model recomputes all derived visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.zensavel.mobile.utils.ClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // 0x400 is in no view mask, because the handler is read at tap time in
            // _internalCallbackOnClick. Setting it still requests a pass, but that pass changes no
            // view.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setPassengerAdapter(@Nullable com.zensavel.mobile.adapter.PassengerAdapter PassengerAdapter) {
        this.passengerAdapter = PassengerAdapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration calls: 0 isProcessing, 1 cancel response, 2
        // isSelectable, 3 view model, 4 isValid, 5 passenger list, 6 isChecked, 7 dropdown flag
        // and 8 checkbox-enabled. When this returns true, the base class requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsProcessing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeCancelResponse((androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.CancelTicketResponse>) object, fieldId);
            case 2 :
                return onChangeIsSelectable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) object, fieldId);
            case 4 :
                return onChangeIsValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangePassengerList((androidx.lifecycle.LiveData<java.util.List<com.zensavel.mobile.datamodel.TripPassengers>>) object, fieldId);
            case 6 :
                return onChangeIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeIsDropdownOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeIsCheckboxEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsProcessing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsProcessing, int fieldId) {
        // fieldId 0 means the observed object as a whole changed. Any other property id is ignored
        // and returns false, so no rebind follows. Each handler ORs bit 1 << localFieldId.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCancelResponse(androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.CancelTicketResponse> CancelResponse, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSelectable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsSelectable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsValid(androidx.lifecycle.LiveData<java.lang.Boolean> IsValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePassengerList(androidx.lifecycle.LiveData<java.util.List<com.zensavel.mobile.datamodel.TripPassengers>> PassengerList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsDropdownOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsDropdownOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsCheckboxEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsCheckboxEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every source id does the same thing: it passes the tapped view to the bound
        // ClickHandler. With no handler bound, the tap does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.zensavel.mobile.utils.ClickHandler clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.zensavel.mobile.utils.ClickHandler clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.zensavel.mobile.utils.ClickHandler clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.zensavel.mobile.utils.ClickHandler clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock. A change that arrives during the pass
        // then sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Locals keep the whole pass working on one pair of objects, even if a setter runs
        // meanwhile.
        com.zensavel.mobile.datamodel.TripDetailsClickVariable clickVariable = this.clickVariable;
        com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel = this.viewModel;

        // clickVariable: checkbox drawable, passenger count and dropdown arrow rotation
        long clickVariableDirty = dirtyFlags & 0x1200L;
        String passengerCount;
        Drawable checkboxDrawable;
        int dropdownRotation;
        // With no click variable bound, the checkbox gets the unchecked drawable, the arrow sits
        // at 0 degrees and title1 gets null text.
        if (clickVariableDirty != 0L) {
            boolean passengerCheckboxClicked;
            boolean passengerDropdownClicked;
            if (clickVariable != null) {
                passengerCheckboxClicked = clickVariable.getPassengerCheckboxClicked();
                passengerCount = clickVariable.getPassengerCount();
                passengerDropdownClicked = clickVariable.getPassengerDropdownClicked();
            } else {
                passengerDropdownClicked = false;
                passengerCheckboxClicked = false;
                passengerCount = null;
            }
            if (clickVariableDirty != 0L) {
                // Bits above 0x1000 exist only in this local copy. They record which branch a
                // derived value took, so that later sections know whether they must read the
                // LiveData behind it.
                dirtyFlags |= passengerCheckboxClicked ? 70368744177664L : 35184372088832L;
            }
            if ((dirtyFlags & 0x1200L) != 0L) {
                dirtyFlags |= passengerDropdownClicked ? 16384L : 8192L;
            }
            if (passengerCheckboxClicked) {
                checkboxDrawable = AppCompatResources.getDrawable(imageView.getContext(), R.drawable.checked);
            } else {
                checkboxDrawable = AppCompatResources.getDrawable(imageView.getContext(), R.drawable.uncheckbox);
            }
            // The arrow turns 180 degrees while the dropdown is marked clicked, and 0 otherwise.
            dropdownRotation = passengerDropdownClicked ? 180 : 0;
        } else {
            dropdownRotation = 0;
            checkboxDrawable = null;
            passengerCount = null;
        }

        MutableLiveData<Boolean> isProcessingData;
        MutableLiveData<Boolean> isSelectableData;
        Boolean isProcessingValue;
        Boolean isSelectableValue;
        boolean isProcessing;
        boolean isSelectable;
        List<TripPassengers> passengers;
        boolean hasPassengers;
        int cardVisibility;
        // 0x11ff covers the full-rebind bit and all nine observed objects. If none of them
        // changed, every view-model value keeps its default.
        if ((0x11ffL & dirtyFlags) != 0L) {
            // 0x10df covers full rebind, isProcessing, cancel response, isSelectable, view model,
            // isValid, isChecked and the dropdown flag.
            long processingDirty = dirtyFlags & 0x10dfL;
            if (processingDirty != 0L) {
                if (viewModel != null) {
                    isProcessingData = viewModel.getIsProcessing();
                    isSelectableData = viewModel.getIsSelectable();
                } else {
                    isProcessingData = null;
                    isSelectableData = null;
                }
                // Registering on every pass moves the observer to whichever LiveData the view
                // model returns now. Passing null stops observing that slot.
                updateLiveDataRegistration(0, isProcessingData);
                updateLiveDataRegistration(2, isSelectableData);
                if (isProcessingData != null) {
                    isProcessingValue = isProcessingData.getValue();
                } else {
                    isProcessingValue = null;
                }
                if (isSelectableData != null) {
                    isSelectableValue = isSelectableData.getValue();
                } else {
                    isSelectableValue = null;
                }
                // safeUnbox turns a null Boolean into false, so a LiveData with no value yet
                // counts as false.
                isProcessing = ViewDataBinding.safeUnbox(isProcessingValue);
                isSelectable = ViewDataBinding.safeUnbox(isSelectableValue);
                if (processingDirty != 0L) {
                    if (isProcessing) {
                        // 0x1000000000 records that processing is true. Only then is the dropdown
                        // flag read further down.
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x10dfL) != 0L) {
                    if (isSelectable) {
                        // 0x40000000000 records isSelectable true and 0x20000000000 records false.
                        // The false bit gates the later isChecked reads and the header's details
                        // check.
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
            } else {
                isProcessingData = null;
                isSelectableData = null;
                isProcessingValue = null;
                isSelectableValue = null;
                isProcessing = false;
                isSelectable = false;
            }
            // 0x106d covers full rebind, isProcessing, isSelectable, view model, passenger list
            // and isChecked.
            long passengerListDirty = dirtyFlags & 0x106dL;
            if (passengerListDirty != 0L) {
                LiveData<List<TripPassengers>> passengerListData;
                if (viewModel != null) {
                    passengerListData = viewModel.getPassengersLiveData();
                } else {
                    passengerListData = null;
                }
                updateLiveDataRegistration(5, passengerListData);
                if (passengerListData != null) {
                    passengers = passengerListData.getValue();
                } else {
                    passengers = null;
                }
                // This tests only for null. An empty list counts as present, but the size test
                // below still rejects it.
                hasPassengers = passengers != null;
                if (passengerListDirty != 0L) {
                    if (hasPassengers) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
            } else {
                passengers = null;
                hasPassengers = false;
            }
            long checkboxEnabledDirty = dirtyFlags & 0x1108L;
            if (checkboxEnabledDirty != 0L) {
                MutableLiveData<Boolean> checkboxEnabledData;
                if (viewModel != null) {
                    checkboxEnabledData = viewModel.isCheckboxEnabled();
                } else {
                    checkboxEnabledData = null;
                }
                updateLiveDataRegistration(8, checkboxEnabledData);
                // A missing or unset LiveData unboxes to false, which leaves the card visible.
                boolean checkboxEnabled = ViewDataBinding.safeUnbox(checkboxEnabledData != null ? checkboxEnabledData.getValue() : null);
                if (checkboxEnabledDirty != 0L) {
                    dirtyFlags |= checkboxEnabled ? 17179869184L : 8589934592L;
                }
                // The card is hidden exactly when the checkbox-enabled flag is true.
                cardVisibility = checkboxEnabled ? View.GONE : View.VISIBLE;
            } else {
                // 0 equals View.VISIBLE, but it is never applied: when this branch runs, no bit of
                // 0x1108 is set, so the card is not touched.
                cardVisibility = 0;
            }
        } else {
            passengers = null;
            cardVisibility = 0;
            isProcessingData = null;
            isSelectableData = null;
            hasPassengers = false;
            isProcessingValue = null;
            isSelectableValue = null;
            isProcessing = false;
            isSelectable = false;
        }

        boolean multiplePassengers;
        // 0x10000000000 was set only when the list is non-null. For example, 3 passengers give
        // true, while 1 passenger or an empty list gives false.
        if ((dirtyFlags & 0x10000000000L) != 0L && (passengers != null ? passengers.size() : 0) > 1) {
            multiplePassengers = true;
        } else {
            multiplePassengers = false;
        }
        long multiplePassengersDirty = dirtyFlags & 0x106dL;
        if (multiplePassengersDirty != 0L) {
            if (!hasPassengers) {
                multiplePassengers = false;
            }
            if (multiplePassengersDirty != 0L) {
                if (multiplePassengers) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        } else {
            multiplePassengers = false;
        }

        boolean selectionAllowed;
        // 0x4000000 marks multiple passengers. Only then is isProcessing re-read, and selection is
        // allowed only while not processing.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (viewModel != null) {
                isProcessingData = viewModel.getIsProcessing();
            }
            updateLiveDataRegistration(0, isProcessingData);
            // Falls back to the value read earlier when the view model gives no LiveData this
            // time.
            isProcessing = ViewDataBinding.safeUnbox(isProcessingData != null ? isProcessingData.getValue() : isProcessingValue);
            if ((dirtyFlags & 0x10dfL) != 0L) {
                if (isProcessing) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            selectionAllowed = !isProcessing;
        } else {
            selectionAllowed = false;
        }
        long selectionAllowedDirty = dirtyFlags & 0x106dL;
        if (selectionAllowedDirty != 0L) {
            // Net rule: selectionAllowed = multiplePassengers && !isProcessing. For example, 2
            // passengers while processing gives false.
            if (!multiplePassengers) {
                selectionAllowed = false;
            }
            if (selectionAllowedDirty != 0L) {
                if (selectionAllowed) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        } else {
            selectionAllowed = false;
        }

        MutableLiveData<Boolean> isCheckedData;
        Boolean isCheckedValue;
        boolean isChecked;
        boolean notChecked;
        boolean isDropdownOpen;
        // isChecked is read only when selection is allowed (0x10000000). The dropdown flag is read
        // only when processing is true (0x1000000000).
        if ((dirtyFlags & 0x1010000000L) != 0L) {
            if ((dirtyFlags & 0x10000000L) != 0L) {
                if (viewModel != null) {
                    isCheckedData = viewModel.getIsChecked();
                } else {
                    isCheckedData = null;
                }
                updateLiveDataRegistration(6, isCheckedData);
                if (isCheckedData != null) {
                    isCheckedValue = isCheckedData.getValue();
                } else {
                    isCheckedValue = null;
                }
                isChecked = ViewDataBinding.safeUnbox(isCheckedValue);
                // When the view model is not selectable, 0x40000000 or 0x20000000 records the
                // checked state. The former later triggers the re-read of passenger details.
                if ((dirtyFlags & 0x20000000000L) != 0L) {
                    if (isChecked) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                notChecked = !isChecked;
            } else {
                isCheckedData = null;
                isCheckedValue = null;
                isChecked = false;
                notChecked = false;
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                MutableLiveData<Boolean> isDropdownOpenData;
                if (viewModel != null) {
                    isDropdownOpenData = viewModel.getPassengerDropdownFlagLiveData();
                } else {
                    isDropdownOpenData = null;
                }
                updateLiveDataRegistration(7, isDropdownOpenData);
                isDropdownOpen = ViewDataBinding.safeUnbox(isDropdownOpenData != null ? isDropdownOpenData.getValue() : null);
            } else {
                isDropdownOpen = false;
            }
        } else {
            isDropdownOpen = false;
            isCheckedData = null;
            isCheckedValue = null;
            isChecked = false;
            notChecked = false;
        }

        long selectAllDirty = dirtyFlags & 0x106dL;
        boolean showSelectAll;
        if (selectAllDirty != 0L) {
            // showSelectAll = selectionAllowed && !isChecked. Its bit, 0x1000000000000, later
            // gates the isSelectable re-read.
            if (selectionAllowed) {
                showSelectAll = notChecked;
            } else {
                showSelectAll = false;
            }
            if (selectAllDirty != 0L) {
                dirtyFlags |= showSelectAll ? 281474976710656L : 140737488355328L;
            }
        } else {
            showSelectAll = false;
        }
        long dropdownOpenDirty = dirtyFlags & 0x10dfL;
        if (dropdownOpenDirty != 0L) {
            // The dropdown counts as open only while processing. A true flag with isProcessing
            // false ends as false, and then the cancel response is never read.
            if (!isProcessing) {
                isDropdownOpen = false;
            }
            if (dropdownOpenDirty != 0L) {
                dirtyFlags |= isDropdownOpen ? 4194304L : 2097152L;
            }
        } else {
            isDropdownOpen = false;
        }

        LiveData<CancelTicketResponse> cancelResponseData;
        CancelTicketResponse cancelResponse;
        List<ABCancelPassengerDetails> passengerDetails;
        boolean hasPassengerDetails;
        boolean notSelectable;
        // 0x400000 was set when the dropdown is open and 0x1000000000000 when select-all shows.
        // Each one pulls in only the value it needs.
        if ((dirtyFlags & 0x1000000400000L) != 0L) {
            if ((dirtyFlags & 0x400000L) != 0L) {
                if (viewModel != null) {
                    cancelResponseData = viewModel.getCancelTicketLiveData();
                } else {
                    cancelResponseData = null;
                }
                updateLiveDataRegistration(1, cancelResponseData);
                if (cancelResponseData != null) {
                    cancelResponse = cancelResponseData.getValue();
                } else {
                    cancelResponse = null;
                }
                if (cancelResponse != null) {
                    passengerDetails = cancelResponse.getPassengerdetails();
                } else {
                    passengerDetails = null;
                }
                // Only null is tested here. An empty passenger-details list still counts as
                // present.
                hasPassengerDetails = passengerDetails != null;
            } else {
                cancelResponseData = null;
                cancelResponse = null;
                passengerDetails = null;
                hasPassengerDetails = false;
            }
            if ((dirtyFlags & 0x1000000000000L) != 0L) {
                if (viewModel != null) {
                    isSelectableData = viewModel.getIsSelectable();
                }
                updateLiveDataRegistration(2, isSelectableData);
                // Falls back to the isSelectable value read earlier when no LiveData is returned
                // now.
                isSelectable = ViewDataBinding.safeUnbox(isSelectableData != null ? isSelectableData.getValue() : isSelectableValue);
                if ((dirtyFlags & 0x10dfL) != 0L) {
                    if (isSelectable) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                notSelectable = !isSelectable;
            } else {
                notSelectable = false;
            }
        } else {
            notSelectable = false;
            cancelResponseData = null;
            cancelResponse = null;
            passengerDetails = null;
            hasPassengerDetails = false;
        }

        long dropdownDetailsDirty = dirtyFlags & 0x10dfL;
        boolean dropdownOpenWithDetails;
        if (dropdownDetailsDirty != 0L) {
            // True only when the dropdown is open and the cancel response holds a
            // passenger-details list. It is marked by 0x4000000000 or 0x2000000000.
            if (isDropdownOpen) {
                dropdownOpenWithDetails = hasPassengerDetails;
            } else {
                dropdownOpenWithDetails = false;
            }
            if (dropdownDetailsDirty != 0L) {
                dirtyFlags |= dropdownOpenWithDetails ? 274877906944L : 137438953472L;
            }
        } else {
            dropdownOpenWithDetails = false;
        }
        long dropdownLayoutDirty = dirtyFlags & 0x106dL;
        int dropdownLayoutVisibility;
        if (dropdownLayoutDirty != 0L) {
            // The dropdown layout is visible only when select-all is shown and the view model is
            // not selectable. Otherwise it is GONE.
            if (!showSelectAll) {
                notSelectable = false;
            }
            if (dropdownLayoutDirty != 0L) {
                // Example: 2 passengers, not processing, unchecked and isSelectable false give
                // showSelectAll true and notSelectable true, so the layout is VISIBLE. With
                // isSelectable true it is GONE.
                dirtyFlags |= notSelectable ? 1048576L : 524288L;
            }
            if (!notSelectable) {
                dropdownLayoutVisibility = View.GONE;
            } else {
                dropdownLayoutVisibility = View.VISIBLE;
            }
        } else {
            // 0 is never applied, because linearLayout is set only when 0x106d bits are present.
            dropdownLayoutVisibility = 0;
        }

        boolean multipleDetails;
        // 0x4000000000 means the dropdown is open with details, and 0x20000000000 means not
        // selectable. Each pulls in the value below that it gates.
        if ((0x24000000000L & dirtyFlags) != 0L) {
            if ((0x4000000000L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    cancelResponseData = viewModel.getCancelTicketLiveData();
                }
                updateLiveDataRegistration(1, cancelResponseData);
                if (cancelResponseData != null) {
                    cancelResponse = cancelResponseData.getValue();
                }
                if (cancelResponse != null) {
                    passengerDetails = cancelResponse.getPassengerdetails();
                }
                // Compares the details count to 1. For example, 2 details give true, while 1
                // detail or none give false.
                multipleDetails = (passengerDetails != null ? passengerDetails.size() : 0) > 1;
            } else {
                multipleDetails = false;
            }
            long checkedDirty = dirtyFlags & 0x20000000000L;
            if (checkedDirty != 0L) {
                if (viewModel != null) {
                    isCheckedData = viewModel.getIsChecked();
                }
                updateLiveDataRegistration(6, isCheckedData);
                if (isCheckedData != null) {
                    isCheckedValue = isCheckedData.getValue();
                }
                isChecked = ViewDataBinding.safeUnbox(isCheckedValue);
                if (checkedDirty != 0L) {
                    if (isChecked) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            }
        } else {
            multipleDetails = false;
        }
        long multipleDetailsDirty = dirtyFlags & 0x10dfL;
        if (multipleDetailsDirty != 0L) {
            // multipleDetails also requires the dropdown to be open with details. A true result is
            // marked by 0x100000000000, which triggers the isChecked re-read below.
            if (!dropdownOpenWithDetails) {
                multipleDetails = false;
            }
            if (multipleDetailsDirty != 0L) {
                dirtyFlags |= multipleDetails ? 17592186044416L : 8796093022208L;
            }
        } else {
            multipleDetails = false;
        }
        // Only when several details are shown is the checked state needed here, to work out
        // notChecked.
        if ((0x100000000000L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                isCheckedData = viewModel.getIsChecked();
            }
            updateLiveDataRegistration(6, isCheckedData);
            isChecked = ViewDataBinding.safeUnbox(isCheckedData != null ? isCheckedData.getValue() : isCheckedValue);
            if ((dirtyFlags & 0x20000000000L) != 0L) {
                if (isChecked) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            notChecked = !isChecked;
        }
        long notCheckedDirty = dirtyFlags & 0x10dfL;
        if (notCheckedDirty != 0L) {
            // notChecked now means several details shown and not checked. Its bit, 0x100000000, is
            // the only trigger for reading isValid.
            if (!multipleDetails) {
                notChecked = false;
            }
            if (notCheckedDirty != 0L) {
                dirtyFlags |= notChecked ? 4294967296L : 2147483648L;
            }
        } else {
            notChecked = false;
        }
        // 0x40000000 means not selectable and checked. Only then are the passenger details looked
        // up again.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            if (viewModel != null) {
                cancelResponseData = viewModel.getCancelTicketLiveData();
            }
            updateLiveDataRegistration(1, cancelResponseData);
            if (cancelResponseData != null) {
                cancelResponse = cancelResponseData.getValue();
            }
            hasPassengerDetails = (cancelResponse != null ? cancelResponse.getPassengerdetails() : passengerDetails) != null;
        }

        LiveData<Boolean> isValidData;
        Boolean isValidValue;
        boolean notValid;
        // When notChecked is false, isValid is not read and notValid stays false.
        if ((0x100000000L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                isValidData = viewModel.getIsValid();
            } else {
                isValidData = null;
            }
            updateLiveDataRegistration(4, isValidData);
            if (isValidData != null) {
                isValidValue = isValidData.getValue();
            } else {
                isValidValue = null;
            }
            notValid = !ViewDataBinding.safeUnbox(isValidValue);
        } else {
            isValidData = null;
            isValidValue = null;
            notValid = false;
        }
        long detailsCheckedDirty = dirtyFlags & 0x20000000000L;
        // Net rule: hasPassengerDetails holds only when the view model is not selectable,
        // isChecked is true and the details list is non-null. 0x1000000 marks that case.
        if (detailsCheckedDirty != 0L) {
            if (!isChecked) {
                hasPassengerDetails = false;
            }
            if (detailsCheckedDirty != 0L) {
                dirtyFlags |= hasPassengerDetails ? 16777216L : 8388608L;
            }
        } else {
            hasPassengerDetails = false;
        }

        boolean showCheckbox;
        int checkboxVisibility;
        if ((dirtyFlags & 0x10dfL) != 0L) {
            // showCheckbox = notChecked && notValid. For example, 2 details shown, unchecked and
            // isValid false make the checkbox icon VISIBLE. Any false input hides it.
            if (notChecked) {
                showCheckbox = notValid;
            } else {
                showCheckbox = false;
            }
            if ((dirtyFlags & 0x10dbL) != 0L) {
                dirtyFlags |= showCheckbox ? 262144L : 131072L;
            }
            // When no bit of 0x10db is set, the VISIBLE fallback is never applied, because
            // imageView's visibility is set only under the same mask.
            if ((dirtyFlags & 0x10dbL) != 0L && !showCheckbox) {
                checkboxVisibility = View.GONE;
            } else {
                checkboxVisibility = View.VISIBLE;
            }
        } else {
            showCheckbox = false;
            checkboxVisibility = 0;
        }

        boolean selectionEnabled;
        // Re-reads isValid only when checked details are present on a non-selectable view model.
        // In that case notValid keeps its meaning for the header.
        if ((0x1000000L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                isValidData = viewModel.getIsValid();
            }
            updateLiveDataRegistration(4, isValidData);
            boolean isValid = ViewDataBinding.safeUnbox(isValidData != null ? isValidData.getValue() : isValidValue);
            selectionEnabled = true;
            notValid = !isValid;
        } else {
            selectionEnabled = true;
        }
        // notValid survives only for a non-selectable view model whose isChecked is true with
        // details present. Otherwise it cannot affect the header.
        if ((dirtyFlags & 0x20000000000L) == 0L || !hasPassengerDetails) {
            notValid = false;
        }
        int headerVisibility;
        if ((dirtyFlags & 0x10dfL) != 0L) {
            // A selectable view model always shows the header. Otherwise the header shows only
            // when checked details exist and isValid is false.
            if (!isSelectable) {
                selectionEnabled = notValid;
            }
            if ((dirtyFlags & 0x105eL) != 0L) {
                dirtyFlags |= selectionEnabled ? 65536L : 32768L;
            }
            // Example: processing, 3 passengers, dropdown flag true, 2 details, isSelectable
            // false, isChecked false and isValid false. This shows the checkbox, but the header is
            // GONE because hasPassengerDetails needs isChecked.
            headerVisibility = (dirtyFlags & 0x105eL) != 0L ? (selectionEnabled ? View.VISIBLE : View.GONE) : 0;
        } else {
            headerVisibility = 0;
            selectionEnabled = false;
        }

        // Listeners and the text watcher are installed only on a full rebind, so swapping the
        // click handler needs no reinstall: the callbacks read the field when tapped.
        if ((dirtyFlags & 0x1000L) != 0L) {
            this.linearLayoutAbhicash.setOnClickListener(mCallback4);
            this.imageView.setOnClickListener(mCallback3);
            this.linearLayoutTitle1.setOnClickListener(mCallback2);
            // Only the after-change listener is given, so each edit of title1 reaches
            // passengerCountListener and is written back into the click variable.
            TextViewBindingAdapter.setTextWatcher(this.title1, null, null, null, passengerCountListener);
            this.linearLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1200L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, checkboxDrawable);
            TextViewBindingAdapter.setText(this.title1, passengerCount);
            // The version check guards setRotation, which needs API 11 or later.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.imageView2.setRotation(dropdownRotation);
            }
        }
        if ((dirtyFlags & 0x10dbL) != 0L) {
            this.imageView.setVisibility(checkboxVisibility);
        }
        if ((dirtyFlags & 0x10dfL) != 0L) {
            // Passes the two derived flags for the title layout to a static binding helper on the
            // view model, rather than setting a single view property here.
            com.zensavel.mobile.viewmodels.TripDetailsViewModel.bindPassengerSelection(this.linearLayoutTitle1, selectionEnabled, showCheckbox);
        }
        if ((dirtyFlags & 0x105eL) != 0L) {
            this.headerTextView.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0x106dL) != 0L) {
            this.linearLayout.setVisibility(dropdownLayoutVisibility);
        }
        if ((dirtyFlags & 0x1108L) != 0L) {
            this.cardView.setVisibility(cardVisibility);
        }
    }
}
