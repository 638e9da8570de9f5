/*
 * Binds a toolbar layout with an image and a title to a `TripDetailsViewModel` and a
 * `ClickHandler`. The title text is two-way bound: the view model's title `LiveData` fills
 * `titleTextView`, and edits flow back through an inverse listener. A click on `imageView` goes
 * through a generated callback to the handler held at click time. Changes set bits in
 * `dirtyFlags`, and `executeBindings` re-reads the title only when the title, view model or
 * full-invalidation bit is set.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.app.abhibus.R;

public class ToolbarTextBinding extends ImageTitleToolbarBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Created with source id 1 and passed to `imageView` on full invalidation; clicks arrive at
     * `_internalCallbackOnClick`.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    /**
     * Bits: 0x1 title `LiveData`, 0x2 view model, 0x4 click handler, 0x8 full invalidation.
     */
    private long dirtyFlags = -1;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is found by id, in slot 3; slots 1 and 2 are found through binding tags
        // and slot 0 is the root.
        viewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds = viewsWithIds;
        sIncludes = includes;
    }

    public ToolbarTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolbarTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 holds the title `LiveData`, 1 holds the view model.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 is bit 0x8, which alone gates the listener setup and is also part of the title
                // mask 0xb.
                dirtyFlags = 8;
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
        boolean variableSet = true;
        // 69: viewModel, 12: clickHandler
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the `updateLiveDataRegistration`(0) and `updateRegistration`(1)
        // calls.
        switch (localFieldId) {
            case 0 :
                return onTextLiveDataChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onTextViewModelChange((com.zensavel.mobile.viewmodels.TripDetailsViewModel) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed object
    private boolean onTextLiveDataChange(androidx.lifecycle.MutableLiveData<java.lang.String> TextLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextViewModelChange(com.zensavel.mobile.viewmodels.TripDetailsViewModel TextViewModel, int fieldId) {
        // Only whole-object changes of the view model count; notifications for single properties
        // return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so changes during this pass are kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTextLiveData = null;
        java.lang.String viewModelTextLiveDataGetValue = null;
        com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel = mViewModel;

        // 0xb is 0x8, 0x2 and 0x1. For example, `setViewModel` sets 0x2, and 0x2 & 0xb is nonzero,
        // so the title is re-read. `setClickHandler` sets 0x4, which is outside the mask, so the
        // title is not re-read.
        if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getTitleStringLiveData()
                    viewModelTextLiveData = viewModel.getTitleStringLiveData();
                }
                // Re-registering slot 0 follows the view model's current `LiveData`; null stops
                // observing the previous one.
                updateLiveDataRegistration(0, viewModelTextLiveData);


                if (viewModelTextLiveData != null) {
                    // read viewModel.getTitleStringLiveData().getValue()
                    viewModelTextLiveDataGetValue = viewModelTextLiveData.getValue();
                }
        }
        // Installed only on full invalidation, so later changes do not reset the listener or add
        // watchers.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imageView.setOnClickListener(clickCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleTextViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null view model or `LiveData` leaves the value null, so the title text is set to
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewModelTextLiveDataGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.zensavel.mobile.utils.ClickHandler clickHandler = mClickHandler;



        // No handler means the click is ignored. Because the handler is read here, a handler set
        // after binding still works without a rebind.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.onClick(callbackArg_0);
        }
    }

    @Override
    public void setViewModel(@Nullable TripDetailsViewModel ViewModel) {
        // Registering slot 1 lets whole-object changes reach `onTextViewModelChange`; replacing
        // the view model drops the old registration.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.zensavel.mobile.utils.ClickHandler ClickHandler) {
        // The handler is only stored, not observed, since `_internalCallbackOnClick` reads the
        // field directly.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Each edit of `titleTextView` is written into the view model's title `LiveData`. That change
     * sets 0x1 and pushes the same text back, which `TextViewBindingAdapter.setText` skips when it
     * is equal, ending the round trip. Nothing is stored if the view model or `LiveData` is null.
     */
    private InverseBindingListener titleTextViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTitleStringLiveData().getValue()
            //         is viewModel.getTitleStringLiveData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleTextView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTitleStringLiveData() != null
            boolean viewModelTitleStringLiveDataJavaLangObjectNull = false;
            // viewModel.getTitleStringLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitleStringLiveData = null;
            // viewModel
            com.zensavel.mobile.viewmodels.TripDetailsViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTitleStringLiveData = viewModel.getTitleStringLiveData();

                viewModelTitleStringLiveDataJavaLangObjectNull = (viewModelTitleStringLiveData) != (null);
                if (viewModelTitleStringLiveDataJavaLangObjectNull) {




                    viewModelTitleStringLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
