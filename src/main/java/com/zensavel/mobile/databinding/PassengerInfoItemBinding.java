/*
 * Binds one ABPassengerInfo and an optional click listener to a passenger row. Each setter records
 * which input changed as a bit in dirtyFlags and requests a rebind. executeBindings later reads
 * and clears those bits under the object lock and pushes only the affected values into the views.
 * The public constructor finds the row's views through mapBindings, and the private constructor
 * casts each slot to its view type and schedules the first full pass.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.app.abhibus.R;

public class PassengerInfoItemBinding extends PassengerInfoBaseBinding {
  /**
   * Null because the layout has no included bound layouts for mapBindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Assigns a fixed slot in the array that mapBindings returns to each view id. The private
   * constructor reads views back by these same slot numbers, so changing one side alone hands a
   * view to the wrong parameter or fails the cast.
   */
  @Nullable
  private static final SparseIntArray titleIdIndexMap;
  static {
    titleIdIndexMap = new SparseIntArray();
    titleIdIndexMap.put(R.id.passengerNameTitleTextView, 6);
    titleIdIndexMap.put(R.id.passengerAgeTitleTextView, 7);
    titleIdIndexMap.put(R.id.passengerGenderTitleTextView, 8);
        titleIdIndexMap.put(R.id.ageView, 9);
        titleIdIndexMap.put(R.id.emailView, 10);
        titleIdIndexMap.put(R.id.genderView, 11);
        titleIdIndexMap.put(R.id.idProofView, 12);
        titleIdIndexMap.put(R.id.mobileView, 13);
        titleIdIndexMap.put(R.id.nameView, 14);
        titleIdIndexMap.put(R.id.editButton, 15);
        titleIdIndexMap.put(R.id.deleteButton, 16);
  }
  @NonNull
  private final LinearLayout rootLayout;

  // Dirty flag value - bitset
  private long dirtyFlags = -1L;  // everything dirty initially

  public PassengerInfoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 17 must stay one more than the highest slot used, here 16 for deleteButton, or
    // reading bindings[16] in the private constructor goes past the end of the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, titleIdIndexMap));
  }

  @Override
  public void setPassengerInfo(@Nullable ABPassengerInfo passengerInfo) {
    // Bit 0x1 marks the passenger as changed. executeBindings tests it through mask 0x5, together
    // with the full-invalidation bit 0x4, and id 17 is the one setVariable routes to this setter.
    this.passengerInfo = passengerInfo;
    synchronized(this) {
      // set dirty flag
      this.dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  /**
   * Marks bit 0x2 as dirty, announces property 13, and schedules a rebind so the handler is
   * attached to both buttons.
   */
  public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
    this.clickHandler = clickHandler;
    synchronized(this) {
      this.dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and resetting the flags under the lock the setters use means that a setter running
    // during this pass sets its bit again for the next pass, so the change is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String passengerInfoGender = null;
    java.lang.String passengerInfoAgeYears = null;
    boolean passengerInfoFullnameJavaLangStringNull = false;
    java.lang.String passengerInfoAge = null;
    java.lang.String passengerInfoPassengerid = null;
    ABPassengerInfo passengerInfo = this.passengerInfo;
    android.view.View.OnClickListener clickHandler = this.clickHandler;
    java.lang.String passengerInfoFullname = null;
    boolean passengerInfoAgeYearsJavaLangStringNull = false;

    // Mask 0x5 matches when the passenger changed (0x1) or everything was invalidated (0x4). With
    // a null passenger every getter read is skipped, and the views are filled from nulls, with the
    // name shown as an empty string.
    if ((dirtyFlags & 0x5L) != 0) {



            if (passengerInfo != null) {
                // read passengerInfo.gender
                passengerInfoGender = passengerInfo.getGender();
                // read passengerInfo.age
                passengerInfoAge = passengerInfo.getAge();
                // read passengerInfo.passengerid
                passengerInfoPassengerid = passengerInfo.getPassengerid();
                // read passengerInfo.fullname
                passengerInfoFullname = passengerInfo.getFullname();
            }


                // read (passengerInfo.age) + ("years")
                passengerInfoAgeYears = (passengerInfoAge) + ("years");


                // read passengerInfo.fullname == null
                passengerInfoFullnameJavaLangStringNull = (passengerInfoFullname) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(passengerInfoFullnameJavaLangStringNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ((passengerInfo.age) + ("years")) == null
                passengerInfoAgeYearsJavaLangStringNull = (passengerInfoAgeYears) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(passengerInfoAgeYearsJavaLangStringNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
    }

        // Example: a fullname of "Test User" and an age of "25" give the name text "Test User" and
        // the age text "25years", while a null fullname gives an empty name.
        if ((dirtyFlags & 0x5L) != 0) {

                // read (passengerInfo.fullname == null) ? ("") : (passengerInfo.fullname)
                passengerInfoFullname = (passengerInfoFullnameJavaLangStringNull) ? ("") : (passengerInfoFullname);


                // read (((passengerInfo.age) + ("years")) == null) ? ("0years") : ((passengerInfo.age) + ("years"))
                passengerInfoAge = (passengerInfoAgeYearsJavaLangStringNull) ? ("0years") : (passengerInfoAgeYears);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both views receive the passenger id as their tag, so a listener attached to them can
            // recover the row's passenger through getTag().
            this.primaryView.setTag(passengerInfoPassengerid);
            this.secondaryView.setTag(passengerInfoPassengerid);
            TextViewBindingAdapter.setText(this.ageTextView, passengerInfoAge);
            TextViewBindingAdapter.setText(this.genderTextView, passengerInfoGender);
            TextViewBindingAdapter.setText(this.nameTextView, passengerInfoFullname);
        }
        // Only a handler that was set is attached, so listeners PassengerInfoAdapter puts on the
        // buttons are not cleared by the first pass.
        if ((dirtyFlags & 0x6L) != 0 && clickHandler != null) {
            this.primaryView.setOnClickListener(clickHandler);
            this.secondaryView.setOnClickListener(clickHandler);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Returns true until the first executeBindings, because dirtyFlags starts with every bit
        // set.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing pending bits with 0x4. That bit passes both
                // the 0x5 and 0x6 masks, so the next pass rewrites all the values and attaches the
                // handler if one is set.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell the variable was not taken. A value of
        // the wrong type for id 17 or 13 fails its cast with a ClassCastException.
        boolean variableSet = true;
            if (17 == variableId) {
                setPassengerInfo((ABPassengerInfo) variable);
            }
            else if (13 == variableId) {
                setClickHandler((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, which matches the local field count of 0 passed
        // to the superclass.
        return false;
    }

    private PassengerInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the base constructor's parameters, not in slot order;
        // slot 4 comes third and slot 3 comes seventh.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[9]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[10]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[11]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[14]
                , (android.widget.ImageButton) bindings[15]
                , (android.widget.ImageButton) bindings[16]
        );
        // Resets the tags on the bound views and the root layout to null, so later tags on them
        // come only from what executeBindings sets.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ageTextView.setTag(null);
        this.genderTextView.setTag(null);
        this.nameTextView.setTag(null);
        // setRootTag links this binding to the root view so that the binding can be found from
        // that view later. invalidateAll then schedules the first full pass.
        setRootTag(root);
            this.invalidateAll();
    }

}
