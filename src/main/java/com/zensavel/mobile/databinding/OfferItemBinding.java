/*
 * Binds an offer row layout that has no binding expressions. It locates the root plus six views by
 * id, hands them to OfferRowBinding, and keeps a dirty flag only so the data binding cycle can
 * start and finish. invalidateAll raises the flag and schedules a rebind, and executeBindings just
 * clears it, so a binding pass changes no view.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

public class OfferItemBinding extends OfferRowBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
   * slots 1 to 6 are used, and the array size passed below is 7.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.offerItemLayout, 1);
    sViewsWithIds.put(R.id.selectIconImageView, 2);
    sViewsWithIds.put(R.id.animOfferAppliedGreenTick, 3);
    sViewsWithIds.put(R.id.headingTitleText, 4);
    sViewsWithIds.put(R.id.subTextSingleTextView, 5);
    sViewsWithIds.put(R.id.offerInfoImageView, 6);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public OfferItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  /**
   * The casts take slots in the order OfferRowBinding's constructor expects, not in slot order;
   * for example, slot 3, the animation view, goes first. A local field count of 0 means nothing is
   * observed.
   */
  private OfferItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LottieAnimationView) bindings[3]
        , (ABCustomTextView) bindings[4]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ABCustomTextView) bindings[5]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the tag the binding uses to find the root view, after which setRootTag stores this
    // binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll sets the single dirty bit 0x1 and replaces the field's starting value of all
    // ones, so the first binding pass runs and then clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields there is no change to react to.
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
