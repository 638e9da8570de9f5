/*
 * Concrete data binding for a journey-date picker bottom sheet. The constructor maps the inflated
 * views into a 12-slot array, keeps the scroll root and a button privately, and creates two click
 * callbacks. executeBindings attaches those callbacks only on a full rebind. A click reaches
 * _internalCallbackOnClick with the callback's source id and calls showFirstPicker or
 * showSecondPicker on the current view model, doing nothing while it is null. setViewModel
 * registers the model for observation and sets dirty bit 0, and invalidateAll sets bit 1.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.JourneyDatePickerBottomSheetViewModel;
import com.zensavel.mobile.viewpager.AutoScrollViewPager;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;

public class JourneyDatePickerBottomSheetBindingImpl extends IncludeJourneyDatePickerBottomsheetBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    /**
     * The layout has no include tags, so no nested bindings are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Maps ids of views that carry no binding expressions to their slot in the bindings array.
        // Slots 0 to 2 are absent because those views are located through binding tags instead.
        final SparseIntArray viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.grappleImageView, 3);
        viewsWithIds.put(R.id.serviceStatusTextView, 4);
        viewsWithIds.put(R.id.offersViewPager, 5);
        viewsWithIds.put(R.id.tabDots, 6);
        viewsWithIds.put(R.id.sourceTextView, 7);
        viewsWithIds.put(R.id.destinationTextView, 8);
        viewsWithIds.put(R.id.lrt_onward_journey, 9);
        viewsWithIds.put(R.id.tv_month, 10);
        viewsWithIds.put(R.id.tv_year, 11);
        VIEWS_WITH_IDS = viewsWithIds;
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final Button mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;

    // bit 0 (0x1L): viewModel changed, bit 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;
    public JourneyDatePickerBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, slots 0 to 11, which is one more than the highest
        // index used here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }
    private JourneyDatePickerBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count: a single observable slot, index 0, used for the view model.
        // Each later argument is the array slot cast to the type the superclass expects; for
        // example, slot 8 becomes the first argument.
        super(bindingComponent, root, 1
            , (ABCustomTextView) bindings[8]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[9]
            , (RelativeLayout) bindings[1]
            , (AutoScrollViewPager) bindings[5]
            , (ABCustomTextView) bindings[4]
            , (ABCustomTextView) bindings[7]
            , (TabLayout) bindings[6]
            , (ABCustomTextView) bindings[10]
            , (ABCustomTextView) bindings[11]
            );
        // Clears the tags that located these views during mapping, so the tags are free for other
        // use.
        this.headerLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view, which lets DataBindingUtil.getBinding(root) find
        // it later.
        setRootTag(root);
        // listeners
        mCallback5 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        mCallback6 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        // Marks a full rebind so the first executeBindings attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending bit 0 is dropped; only bit 1 is checked in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the variable id that setViewModel also notifies with; any other id is ignored and
        // reported as not set.
        if (27 == variableId) {
            setViewModel((JourneyDatePickerBottomSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable JourneyDatePickerBottomSheetViewModel ViewModel) {
        // Moves the slot-0 observer to this view model so its change notifications reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        // Schedules executeBindings. With only bit 0 set, that run reassigns nothing, because the
        // callbacks read mViewModel at click time and pick up the new model without rebinding.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the view model registered in setViewModel.
                return onChangeViewModel((JourneyDatePickerBottomSheetViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(JourneyDatePickerBottomSheetViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the view model dirty and returns true to request a rebind; any
            // other property id returns false and changes nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a change that arrives during binding sets
        // a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only on a full rebind; they never need resetting afterward because
        // each callback resolves the view model when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.headerLayout.setOnClickListener(mCallback6);
            this.mboundView2.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        JourneyDatePickerBottomSheetViewModel viewModel = this.mViewModel;
        // The view model is read once into a local, so a concurrent setViewModel cannot swap it
        // partway through; the flag is true when a model is present.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks that arrive before a view model is set do nothing.
        if (viewModelJavaLangObjectNull) {
            switch(sourceId) {
                // Source 2 comes from mCallback5, attached to the button.
                case 2: {
                    viewModel.showSecondPicker();
                    break;
                }
                // Source 1 comes from mCallback6, attached to headerLayout.
                case 1: {
                    viewModel.showFirstPicker();
                    break;
                }
            }
        }
    }
}
