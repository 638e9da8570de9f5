/*
 * Concrete data binding for a bottom sheet layout with no bindable variables: it maps the inflated
 * views into an eleven-slot array, hands the named ones to the superclass, and keeps three nested
 * item bindings created from include tags. Invalidation, pending checks, lifecycle owner and
 * execution go first to this object and then to the nested bindings in the order 2, 3, 4. The
 * sheet counts as bound only when its own dirty flag and every child's are clear.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public class PriceInsightBottomSheetBindingImpl extends PriceInsightBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot count 11 covers index 0 for the root, 1 for the container, 2 to 4 for the includes
        // and 5 to 10 for the id-mapped views; the view at index 1 holds three includes of the
        // same item layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"price_insight_bottomsheet_item", "price_insight_bottomsheet_item", "price_insight_bottomsheet_item"},
            new int[] {2, 3, 4},
            new int[] {R.layout.price_insight_bottomsheet_item, R.layout.price_insight_bottomsheet_item,
                R.layout.price_insight_bottomsheet_item});
        // Views found by id are placed at these fixed indices, which the constructor then reads
        // back with casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleParent, 5);
        sViewsWithIds.put(R.id.bottomSheetLottieView, 6);
        sViewsWithIds.put(R.id.titleTextLayout, 7);
        sViewsWithIds.put(R.id.subTitleImage, 8);
        sViewsWithIds.put(R.id.subTitleLottie, 9);
        sViewsWithIds.put(R.id.closeImageView, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.zensavel.mobile.databinding.PriceInsightItemBinding mboundView2;
    @Nullable
    private final com.zensavel.mobile.databinding.PriceInsightItemBinding mboundView3;
    @Nullable
    private final com.zensavel.mobile.databinding.PriceInsightItemBinding mboundView4;

    public PriceInsightBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PriceInsightBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[7]
            );
        this.linearLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.zensavel.mobile.databinding.PriceInsightItemBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (com.zensavel.mobile.databinding.PriceInsightItemBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (com.zensavel.mobile.databinding.PriceInsightItemBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        // The nested bindings must be assigned before this call, because invalidateAll calls
        // invalidateAll on each of them and would fail on a null field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 set marks this binding dirty; the field starts at -1, so it is already
                // dirty before the constructor calls this.
                mDirtyFlags = 0x1L;
        }
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are asked only when this binding's own flag is clear; the first child with
        // pending work ends the check.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id and ignores the value.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending work after clearing the own flag under the same lock
        // that invalidateAll uses.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
