/*
 * Binds the UPI detail layout to an UpiViewModel. The title, a list of description lines and the
 * header text each come from a LiveData on the view model, and each sets one view's content and
 * visibility. setViewModel registers the view model in observer slot 3 and marks its bit.
 * executeBindings then fetches the three LiveData, registers them in slots 0 to 2, and writes each
 * result to its view. A later change in one LiveData sets only its own bit through onFieldChange,
 * so the next pass refreshes just that view.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.zensavel.mobile.viewmodels.UpiViewModel;
import com.app.abhibus.R;

public class UpiDetailBinding extends UpiVerifyBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps ids of views without expressions to slots 4 to 11. Slots 0 to 3 hold the root and the
   * three expression views, which are found through their binding tags; that is why the
   * constructor clears those four tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.infoImageView, 5);
    sViewsWithIds.put(R.id.upiDetailLayout, 6);
    sViewsWithIds.put(R.id.bottomSheetScrollView, 7);
    sViewsWithIds.put(R.id.UPIVerifyLayout, 8);
    sViewsWithIds.put(R.id.imageview, 9);
    sViewsWithIds.put(R.id.upiEditText, 10);
    sViewsWithIds.put(R.id.verifyTextView, 11);
  }
  // dirty flags: 0x1 values, 0x2 input, 0x4 hint, 0x8 view model, 0x20 invalidate all
  private long mDirtyFlags = -1L;

  public UpiDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private UpiDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 4 gives one observer slot to each of the three LiveData and one to
    // the view model, matching the cases in onFieldChange. The casts pass slots in the order
    // UpiVerifyBinding's constructor expects.
    super(bindingComponent, root, 4
        , (LinearLayout) bindings[8]
        , (MaxHeightScrollView) bindings[7]
        , (ImageView) bindings[9]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[0]
        , (Toolbar) bindings[4]
        , (ABCustomTextView) bindings[1]
        , (LinearLayout) bindings[3]
        , (ABCustomTextView) bindings[2]
        , (LinearLayout) bindings[6]
        , (EditText) bindings[10]
        , (ABCustomTextView) bindings[11]
        );
    // These four views were found through binding tags. Clearing the tags leaves them as ordinary
    // views, and setRootTag then ties this binding to the root.
    this.contentLayout.setTag(null);
    this.titleTextView.setTag(null);
    this.buttonLayout.setTag(null);
    this.subtitleTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the field's all-ones starting value with 0x20. Every mask in executeBindings
        // includes 0x20, so a full pass recomputes and rewrites all three views.
        mDirtyFlags = 0x20L;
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
    // Any id not matched below returns false, telling the caller this binding has no such
    // variable.
    boolean variableSet = true;
    // 12: handler, 74: view model
    if (12 == variableId) {
      setHandler((ClickHandler) variable);
    }
    else if (74 == variableId) {
      setViewModel((UpiViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the handler: no dirty bit is set and no rebind is scheduled, and executeBindings
   * does not read it.
   */
  public void setHandler(@Nullable ClickHandler handler) {
    this.mClickHandler = handler;
  }

  @Override
  public void setViewModel(@Nullable UpiViewModel ViewModel) {
    // Moves observer slot 3 onto the new view model, so changes from an earlier view model no
    // longer reach this binding.
    updateRegistration(3, ViewModel);
    this.mUpiVerifyViewModel = ViewModel;
    synchronized(this) {
      // Every block in executeBindings tests 0x8, so all three LiveData are fetched again from the
      // new view model.
      mDirtyFlags |= 0x8L;
    }
    // Notifies listeners of variable 74, the same id that setVariable routes to this setter.
    notifyPropertyChanged(74);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the registration calls: 0 for description lines, 1 for title, 2 for
    // header text, 3 for the view model. Returning true asks the binding to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeValuesLiveData((MutableLiveData<String[]>) object, fieldId);
      case 1 :
        return onChangeInputLiveData((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeHintLiveData((MutableLiveData<String>) object, fieldId);
      case 3 :
        return onChangeViewModel((UpiViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(UpiViewModel ViewModel, int fieldId) {
    // Field id 0 stands for a change of the whole object; any other field id is ignored and
    // returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInputLiveData(MutableLiveData<String> InputLiveData, int fieldId) {
    // Sets the title bit, which only the titleTextView write tests, so the next pass refreshes
    // that view alone.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHintLiveData(MutableLiveData<String> HintLiveData, int fieldId) {
    // Header text counterpart: 0x4 is tested only by the subtitleTextView write.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeValuesLiveData(MutableLiveData<String[]> ValuesLiveData, int fieldId) {
    // Description lines counterpart: 0x1 is tested only by the buttonLayout write.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock before anything is read. A change that arrives
    // during this pass then sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<String[]> viewModelValuesLiveData = null;
    UpiViewModel viewModel = this.mUpiVerifyViewModel;
    LiveData<String> viewModelInputLiveData = null;
    String[] viewModelValuesLiveDataGetValue = null;
    LiveData<String> viewModelHintLiveData = null;
    boolean viewModelValuesLiveDataGetValueNotNull = false;
    String viewModelInputLiveDataGetValue = null;
    int valuesVisibility = 0;
    String viewModelHintLiveDataGetValue = null;
    String inputText = null;
    String hintText = null;
    boolean viewModelHintLiveDataGetValueNull = false;
    boolean viewModelHintLiveDataGetValueNotNull = false;
    int hintVisibility = 0;
    boolean viewModelInputLiveDataGetValueNull = false;
    boolean viewModelInputLiveDataGetValueNotNull = false;
    int inputVisibility = 0;

    // 0x2f joins all six low bits; if none is set, no value is computed.
    if ((dirtyFlags & 0x2fL) != 0) {


      // 0x29 is 0x20, 0x8 and 0x1, so the lines are re-read on a full refresh, a new view model,
      // or a change of the lines LiveData.
      if ((dirtyFlags & 0x29L) != 0) {
        if (viewModel != null) {
          // read viewModel.getDescriptionLines()
          viewModelValuesLiveData = viewModel.getDescriptionLines();
        }
        // Re-registers slot 0 on the LiveData just fetched. With no view model it receives null,
        // so the earlier LiveData stops being observed.
        updateLiveDataRegistration(0, viewModelValuesLiveData);


        // For example, a non-null array makes buttonLayout VISIBLE, while a missing view model, a
        // missing LiveData or a null value makes it GONE.
        if (viewModelValuesLiveData != null) {
          // read viewModel.getDescriptionLines().getValue()
          viewModelValuesLiveDataGetValue = viewModelValuesLiveData.getValue();
        }


        // read (viewModel.getDescriptionLines().getValue() != null)
        viewModelValuesLiveDataGetValueNotNull = (viewModelValuesLiveDataGetValue) != (null);
        if((dirtyFlags & 0x29L) != 0) {
          // These higher bits only mark the local copy with the branch taken. Every later test
          // uses masks within the six low bits, so they do not change which views update.
          dirtyFlags |= viewModelValuesLiveDataGetValueNotNull ? 0x80L : 0x40L;
        }

        // read (viewModel.getDescriptionLines().getValue() != null) ? View.VISIBLE : View.GONE
        valuesVisibility = ((viewModelValuesLiveDataGetValueNotNull) ? (View.VISIBLE) : (View.GONE));
      }
      // 0x2a is 0x20, 0x8 and 0x2, so the title block runs on a full refresh, a new view model, or
      // a title change.
      if ((dirtyFlags & 0x2aL) != 0) {
        if (viewModel != null) {
          // read viewModel.getTitle()
          viewModelInputLiveData = viewModel.getTitle();
        }
        updateLiveDataRegistration(1, viewModelInputLiveData);


        if (viewModelInputLiveData != null) {
          // read viewModel.getTitle().getValue()
          viewModelInputLiveDataGetValue = viewModelInputLiveData.getValue();
        }


        // read (viewModel.getTitle().getValue()) == (null)
        viewModelInputLiveDataGetValueNull = (viewModelInputLiveDataGetValue) == (null);
        // read viewModel.getTitle().getValue() != null
        viewModelInputLiveDataGetValueNotNull = (viewModelInputLiveDataGetValue) != (null);
        // For example, a title value "Pay" gives the text "Pay" and VISIBLE, while a null value
        // gives "-" with GONE, so the dash is set but hidden.
        if((dirtyFlags & 0x2aL) != 0) {
          dirtyFlags |= viewModelInputLiveDataGetValueNull ? 0x200L : 0x100L;
        }
        if((dirtyFlags & 0x2aL) != 0) {
          dirtyFlags |= viewModelInputLiveDataGetValueNotNull ? 0x800L : 0x400L;
        }

        // read (viewModel.getTitle().getValue()) == (null) ? "-" : viewModel.getTitle().getValue()
        inputText = ((viewModelInputLiveDataGetValueNull) ? ("-") : (viewModelInputLiveDataGetValue));

        // read viewModel.getTitle().getValue() != null ? View.VISIBLE : View.GONE
        inputVisibility = ((viewModelInputLiveDataGetValueNotNull) ? (View.VISIBLE) : (View.GONE));
      }
      // 0x2c is 0x20, 0x8 and 0x4 for the header text block.
      if ((dirtyFlags & 0x2cL) != 0) {
        if (viewModel != null) {
          // read viewModel.getHeaderText()
          viewModelHintLiveData = viewModel.getHeaderText();
        }
        updateLiveDataRegistration(2, viewModelHintLiveData);


        if (viewModelHintLiveData != null) {
          // read viewModel.getHeaderText().getValue()
          viewModelHintLiveDataGetValue = viewModelHintLiveData.getValue();
        }


        // read (viewModel.getHeaderText().getValue()) == (null)
        viewModelHintLiveDataGetValueNull = (viewModelHintLiveDataGetValue) == (null);
        // read viewModel.getHeaderText().getValue() != null
        viewModelHintLiveDataGetValueNotNull = (viewModelHintLiveDataGetValue) != (null);
        // A null header becomes the empty string and the subtitle is hidden; any non-null value,
        // even an empty one, is shown as it is.
        if((dirtyFlags & 0x2cL) != 0) {
          dirtyFlags |= viewModelHintLiveDataGetValueNull ? 0x8000L : 0x4000L;
        }
        if((dirtyFlags & 0x2cL) != 0) {
          dirtyFlags |= viewModelHintLiveDataGetValueNotNull ? 0x2000L : 0x1000L;
        }

        // read (viewModel.getHeaderText().getValue()) == (null) ? "" : viewModel.getHeaderText().getValue()
        hintText = ((viewModelHintLiveDataGetValueNull) ? ("") : (viewModelHintLiveDataGetValue));

        // read viewModel.getHeaderText().getValue() != null ? View.VISIBLE : View.GONE
        hintVisibility = ((viewModelHintLiveDataGetValueNotNull) ? (View.VISIBLE) : (View.GONE));
      }
    }
    // Each write is guarded by the same mask as the block that computed its value, so a view is
    // touched only in a pass that recomputed it.
    if ((dirtyFlags & 0x2aL) != 0) {
      TextViewBindingAdapter.setText(this.titleTextView, inputText);
      this.titleTextView.setVisibility(inputVisibility);
    }
    if ((dirtyFlags & 0x29L) != 0) {
      // The array, which may be null, is passed with buttonLayout to the view model's static
      // addDescriptionLines before the visibility is set.
      UpiViewModel.addDescriptionLines(this.buttonLayout, viewModelValuesLiveDataGetValue);
      this.buttonLayout.setVisibility(valuesVisibility);
    }
    if ((dirtyFlags & 0x2cL) != 0) {
      // The header text goes to subtitleTextView.
      TextViewBindingAdapter.setText(this.subtitleTextView, hintText);
      this.subtitleTextView.setVisibility(hintVisibility);
    }
  }
}
