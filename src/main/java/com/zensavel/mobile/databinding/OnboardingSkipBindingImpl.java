/*
 * Binds an onboarding skip layout whose header, icon and content areas each forward their clicks
 * to one shared ClickHandler. The constructor maps a seven-slot view array, clears the tags on the
 * four tagged views and creates three click callbacks numbered 1 to 3. It then forces a first
 * bind. executeBindings attaches the callbacks. On a click, _internalCallbackOnClick receives the
 * callback number and calls the handler held at that moment. setHandler only stores the handler
 * and sets dirty bit 0x1, because listeners are never re-attached for that bit.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.app.abhibus.R;

/**
 * Implementing ClickListener lets every callback object route back into _internalCallbackOnClick
 * with its own number.
 */
public class OnboardingSkipBindingImpl extends OnboardingSkipBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Untagged views without expressions get slots 4 to 6. Slots 0 to 3 are the root and the
        // three clickable views.
        viewIdMap.put(R.id.titleTextView, 4);
        viewIdMap.put(R.id.subTitleTextView, 5);
        viewIdMap.put(R.id.skipButtonCard, 6);
    }

    // views
    @NonNull
    private final LinearLayout mboundView42;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public OnboardingSkipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, covering slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }
    private OnboardingSkipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[4]
            );
        this.headerLayout.setTag(null);
        this.iconImageView.setTag(null);
        // Slot 0 is the root layout, which is bound under this name.
        this.mboundView42 = (LinearLayout) bindings[0];
        this.mboundView42.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        mCallback3 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 3);
        mCallback1 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        // Runs after the callbacks are created, because the bind pass it schedules attaches them
        // to views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this invalidate-all bit makes executeBindings attach the listeners.
                mDirtyFlags = 0x2L;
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
        // Only variable id 12 is accepted, and any other id returns false.
        if (12 == variableId) {
            setHandler((com.zensavel.mobile.utils.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zensavel.mobile.utils.ClickHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x1 matches nothing executeBindings tests, so a new handler takes effect through
            // the callbacks reading the field on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock so that bits set during this pass wait for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Listeners point at fixed callback objects that read this.handler on each click, so attaching
        // them once on the full invalidate is enough.
        if ((dirtyFlags & 0x2L) != 0) {

            // Callback numbers by view: header 3, icon 1, content 2. These numbers select the case
            // in _internalCallbackOnClick.
            this.headerLayout.setOnClickListener(mCallback3);
            this.iconImageView.setOnClickListener(mCallback1);
            this.contentLayout.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the ClickCallback that fired.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean handlerJavaLangObjectNull = false;
                // Reading the field once keeps the null check and the call on the same handler
                // even if setHandler runs meanwhile.
                com.zensavel.mobile.utils.ClickHandler handler = this.handler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // The three views share one handler, so the clicked view passed in is the only
                    // way it can tell them apart.
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean handlerJavaLangObjectNull = false;
                com.zensavel.mobile.utils.ClickHandler handler = this.handler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean handlerJavaLangObjectNull = false;
                com.zensavel.mobile.utils.ClickHandler handler = this.handler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
