/*
 * Binds a card of email and mobile inputs to a TripDetailsViewModel and a ClickHandler. The card
 * is shown only while the view model's fcFlagLiveData holds true. The binding observes the view
 * model in slot 0 and that LiveData in slot 1, and a change in either sets a dirty bit that makes
 * executeBindings recompute the card's visibility. Clicks on iconImageView pass through one
 * ClickCallback to _internalCallbackOnClick, which forwards them to the ClickHandler stored at
 * that moment.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.app.abhibus.R;

public class ShareDetailsBinding extends TextInputFormBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 7 hold views with ids only; slots 0 and 1 hold the card and the icon that the
        // bindings use.
        sViewsWithIds.put(R.id.shareDetailsLayout, 2);
        sViewsWithIds.put(R.id.til1, 3);
        sViewsWithIds.put(R.id.emailEditText, 4);
        sViewsWithIds.put(R.id.whatsAppTextView, 5);
        sViewsWithIds.put(R.id.til2, 6);
        sViewsWithIds.put(R.id.mobileEditText, 7);
    }

    /**
     * Created once in the constructor and attached to iconImageView on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    /**
     * Pending bits: 0x1 for the view model, 0x2 for the fcFlagLiveData value, 0x4 for the click
     * handler, 0x8 for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ShareDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ShareDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the observer slots used by updateRegistration(0, ...)
        // and updateLiveDataRegistration(1, ...).
        super(bindingComponent, root, 2,
                (EditText) bindings[4],
                (EditText) bindings[7],
                (androidx.cardview.widget.CardView) bindings[0],
                (android.widget.LinearLayout) bindings[2],
                (com.google.android.material.textfield.TextInputLayout) bindings[3],
                (com.google.android.material.textfield.TextInputLayout) bindings[6],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[5],
                (android.widget.ImageView) bindings[1]);
        this.cardView.setTag(null);
        this.iconImageView.setTag(null);
        setRootTag(root);
        // Source id 1 reaches _internalCallbackOnClick, which ignores it.
        mCallback = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks tested by executeBindings, 0xb and 0x8, so a full rebind
                // updates the card's visibility and reattaches the click listener.
                mDirtyFlags = 0x8L;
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
            // 69 and 12 match the ids notified by the setters; any other id returns false.
            if (69 == variableId) {
                setViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) variable);
        }
        else if (12 == variableId) {
                setClickHandler((com.zensavel.mobile.utils.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel) {
        // Moves the slot-0 observer to the new view model, or clears it for null, before storing
        // the model. After that, changes on the old model no longer mark this binding dirty.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable com.zensavel.mobile.utils.ClickHandler ClickHandler) {
        // Stored in state, the field that _internalCallbackOnClick reads. Bit 0x4 is in neither
        // mask of executeBindings, so the pass it triggers rewrites nothing, and the new handler
        // takes effect on the next click.
        this.state = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model and slot 1 the LiveData; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) object, fieldId);
            case 1 :
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel, int fieldId) {
        // Only fieldId 0, the all-properties id, marks the view model dirty; other property ids
        // return false and cause no rebind.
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
    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        // A LiveData emission arrives with fieldId 0 and sets bit 0x2, which lies inside mask 0xb.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelFcFlagLiveDataIntGONEIntVISIBLE = 0;
        LiveData<java.lang.Boolean> viewModelFcFlagLiveDataJavaLangObject = null;
        java.lang.Boolean viewModelFcFlagLiveDataGetValue = null;
        com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel = this.viewModel;
        boolean viewModelFcFlagLiveDataInt = false;

        // Mask 0xb covers the view model, its LiveData and a full rebind, and leaves out the
        // click-handler bit.
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.fcFlagLiveData
                    viewModelFcFlagLiveDataJavaLangObject = viewModel.getFcFlagLiveData();
                }
                // Points the slot-1 observer at the current LiveData, or clears it when the view
                // model is null, so a later value change calls onChangeLiveData.
                updateLiveDataRegistration(1, viewModelFcFlagLiveDataJavaLangObject);


                // A null LiveData, a null value or Boolean false all end as false after safeUnbox,
                // so the card stays GONE until the value is true.
                if (viewModelFcFlagLiveDataJavaLangObject != null) {
                    // read viewModel.fcFlagLiveData.getValue()
                    viewModelFcFlagLiveDataGetValue = viewModelFcFlagLiveDataJavaLangObject.getValue();
                }


                // read safeUnbox(viewModel.fcFlagLiveData.getValue())
                viewModelFcFlagLiveDataInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFcFlagLiveDataGetValue);
            // Bits 0x20 and 0x10 only record the branch and are not read again.
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelFcFlagLiveDataInt) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read safeUnbox(viewModel.fcFlagLiveData.getValue()) ? View.VISIBLE : View.GONE
                viewModelFcFlagLiveDataIntGONEIntVISIBLE = ((viewModelFcFlagLiveDataInt) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.cardView.setVisibility(viewModelFcFlagLiveDataIntGONEIntVISIBLE);
        }
        // The listener is set only on a full rebind because mCallback never changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.iconImageView.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the handler when the click happens, so a handler set after binding is used; with
        // none set the click is ignored.
        com.zensavel.mobile.utils.ClickHandler state = this.state;
        boolean stateJavaLangObjectNull = false;



        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {




            state.onClick(callbackArg_0);
        }
    }
}
