/*
 * Connects a thank-you layout to a click handler and a ticket view model on top of
 * BaseLayoutBinding. The constructor collects the layout's views into nine slots with mapBindings,
 * passes them to the superclass, creates two click callbacks and marks the binding fully dirty.
 * When executeBindings runs, that full-invalidation bit attaches the callbacks to two layouts, and
 * each click then goes through _internalCallbackOnClick to whatever handler is stored at that
 * moment. mDirtyFlags, guarded by synchronized(this), is the state the setters and the binding
 * pass share.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TicketViewModel;
import com.app.abhibus.R;

public class ThankYouBinding extends BaseLayoutBinding implements ClickCallback.ClickListener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view IDs to slots 3 through 8 of the bindings array. mapBindings fills slots 0 to 2 with
   * views not listed here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.thanksHeadingTextView, 3);
    sViewsWithIds.put(R.id.imgThanks, 4);
    sViewsWithIds.put(R.id.thanksSubTitleTextView, 5);
    sViewsWithIds.put(R.id.homeButtonCard, 6);
    sViewsWithIds.put(R.id.mailCTAProceed, 7);
    sViewsWithIds.put(R.id.shine, 8);
  }

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  public ThankYouBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count: the six ID-mapped views plus the three at slots 0 to 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ThankYouBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[1]
        , (CardView) bindings[6]
        , (ImageView) bindings[4]
        , (ABCustomTextView) bindings[7]
        , (LinearLayout) bindings[0]
        , (View) bindings[8]
        , (ABCustomTextView) bindings[3]
        , (ABCustomTextView) bindings[5]
        );
    // Only the three views from slots 0 to 2 have their tags cleared; the ID-mapped views are not
    // touched.
    this.containerLayout.setTag(null);
    this.secondaryLayout.setTag(null);
    this.detailsLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickCallback(this, 1);
    mCallback2 = new ClickCallback(this, 2);
    // This first invalidation sets bit 0x4. Without it, executeBindings would never attach the
    // click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. 0x4 is the full-rebind bit and the only one executeBindings
      // tests.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work while any dirty bit is set, whether from invalidateAll or from
    // setClickHandler.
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
    // 12 is the clickHandler variable id, 14 the viewModel variable id
    if (12 == variableId) {
      setClickHandler((ClickHandler) variable);
    }
    else if (14 == variableId) {
      setViewModel((TicketViewModel) variable);
    }
    else {
      // Unknown ids return false, so the caller can tell that the variable does not belong to this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable ClickHandler ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      // Sets bit 0x1, which executeBindings does not test, so no listener is re-attached. A new
      // handler still takes effect because each click reads this.clickHandler when it happens.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable TicketViewModel viewModel) {
    this.viewModel = viewModel;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: this binding observes no fields, which matches the zero local field count
    // passed to the superclass.
    return false;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // sourceId 1 comes from mCallback1 on secondaryLayout and 2 from mCallback2 on
    // containerLayout. Both forward the clicked view to the same handler, which can tell them
    // apart by that view, and a null handler means the click is dropped.
    switch(sourceId) {
      case 1: {
        // clickHandler
        ClickHandler clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

          clickHandler.onClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        // clickHandler
        ClickHandler clickHandler = this.clickHandler;
        // clickHandler != null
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and cleared under the lock, so a setter that runs during this pass marks
      // work for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // For example, right after construction the flags are 0x4, so the listeners are attached.
        // A later setClickHandler alone leaves 0x1, which fails this test.
        if ((dirtyFlags & 0x4L) != 0) {

            this.containerLayout.setOnClickListener(mCallback2);
            this.secondaryLayout.setOnClickListener(mCallback1);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
