/*
 * Connects the assured-benefits bottom sheet layout to an ABAssuredBenefitsBottomSheetViewModel
 * and a ConstantsGroup benefits type, and turns three view clicks into view-model calls. The
 * constructor has mapBindings fill a 16-slot array, hands the slots to the base class, clears view
 * tags and builds three ClickCallback objects with source ids 1 to 3. It then calls invalidateAll,
 * so the first executeBindings attaches those callbacks. Setters and field-change notices OR bits
 * into the shared dirtyFlags under the instance lock. executeBindings copies and clears those bits
 * and acts only on the full-rebind bit, while each click comes back through
 * _internalCallbackOnClick keyed by source id.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.abhibus.R;

public class AssuredBenefitsBottomSheetBindingImpl extends AssuredBenefitsBottomSheetBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    /**
     * Null, so mapBindings resolves no included layouts for this sheet.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array: ids take slots 4 to 15, while slots 0
     * to 3 hold the root LinearLayout and the three clickable views whose tags the constructor
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, grappleImageView lands in slot 4, and the private constructor passes
        // bindings[4] to the base class as an ImageView; moving a slot here means moving that cast
        // too.
        sViewsWithIds.put(R.id.grappleImageView, 4);
        sViewsWithIds.put(R.id.reasonHeadingTextView, 5);
        sViewsWithIds.put(R.id.id_basic_benefits_image_view, 6);
        sViewsWithIds.put(R.id.ic_benefits_image_view, 7);
        sViewsWithIds.put(R.id.assuredHeadingTextView, 8);
        sViewsWithIds.put(R.id.assured_benefits_recycler_view, 9);
        sViewsWithIds.put(R.id.basic_card_selected, 10);
        sViewsWithIds.put(R.id.assured_card_selected, 11);
        sViewsWithIds.put(R.id.basic_price_text_view, 12);
        sViewsWithIds.put(R.id.assured_price_text_view, 13);
        sViewsWithIds.put(R.id.infoTextView, 14);
        sViewsWithIds.put(R.id.t_and_c, 15);
    }
    /**
     * Root view from slot 0, held only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Attached to fourthCard on a full rebind; its clicks reach _internalCallbackOnClick with
     * source id 1 and call setIndex(1).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Attached to confirmButton; source id 3 calls show() on the view model.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Attached to secondCard; source id 2 calls setIndex(2).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    public AssuredBenefitsBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 16 slots, indices 0 to 15, which the
        // private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AssuredBenefitsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, slot 0, in which setViewModel registers the
        // view model and which onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[14]
            , (android.widget.Button) bindings[3]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
            );
        this.secondCard.setTag(null);
        this.fourthCard.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.confirmButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The callbacks must exist before invalidateAll, because the pass it schedules attaches
        // them; each number is the source id that callback reports back.
        mCallback3 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 3);
        mCallback1 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        mCallback2 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because the full-rebind bit covers the view model and
                // benefits type bits.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by setBenefitsType.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // binding variable ids: 2 is the benefits type, 3 the view model
        if (2 == variableId) {
            setBenefitsType((com.zensavel.mobile.utils.Constants.ConstantsGroup) variable);
        }
        else if (3 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBenefitsType(@Nullable com.zensavel.mobile.utils.Constants.ConstantsGroup BenefitsType) {
        // Stores the type, sets bit 1, notifies property id 2 and schedules a pass;
        // executeBindings in this class tests only the full-rebind bit.
        this.benefitsType = BenefitsType;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel ViewModel) {
        // Registering first moves observation to the new model, so its later changes reach
        // onFieldChange through slot 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel ViewModel, int fieldId) {
        // Field id 0 signals that the whole object changed: that sets bit 0 and returns true, so
        // the base class schedules a rebind, while single-property changes return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock keeps any bit set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind; they never change afterward, because each
        // callback reads this.viewModel when it is clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.confirmButton.setOnClickListener(mCallback3);
            this.fourthCard.setOnClickListener(mCallback1);
            this.secondCard.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                // this.viewModel is read once into a local, so a concurrent setViewModel cannot null
                // it between the check and the call; a click with no view model does nothing.
                com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setIndex(1);
                }
                break;
            }
            case 2: {
                com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setIndex(2);
                }
                break;
            }
            case 3: {
                com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.show();
                }
                break;
            }
        }
    }
    // bit 0: view model, bit 1: benefits type, bit 2: full rebind
    private  long dirtyFlags = 0xffffffffffffffffL;
}
