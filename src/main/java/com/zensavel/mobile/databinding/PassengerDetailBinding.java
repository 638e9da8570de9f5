/*
 * Binds a passenger row to an ABPassengerDetail with two-way text binding on three fields.
 * executeBindings copies age, fullname and concessionIdProof from the passenger into
 * nameAutoCompleteTextView, idTypeAutoCompleteTextView and ageEditText respectively, and on a full
 * pass attaches one inverse listener to each view. Each listener reads its view's text back into
 * the matching setter, so every field goes out and comes back through the same view. Bit 0x1 means
 * the passenger changed and bit 0x2 means a full rebind; setPassenger and invalidateAll set them
 * and schedule the pass that consumes them.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zensavel.mobile.datamodel.ABPassengerDetail;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.textfield.TextInputLayout;

public class PassengerDetailBinding extends RowAddPassengerInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 22 view ids to array slots 4 to 25. Slots 0 to 3 have no id entry: they hold the root
     * and the three text views bound to the passenger.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.selectedSeatView, 4);
        sViewsWithIds.put(R.id.selectedSeatTextVIew, 5);
        sViewsWithIds.put(R.id.fullnameTextInputLayout, 6);
        sViewsWithIds.put(R.id.ageTextInputLayout, 7);
        sViewsWithIds.put(R.id.genderMainLayout, 8);
        sViewsWithIds.put(R.id.maleImageView, 9);
        sViewsWithIds.put(R.id.genderView, 10);
        sViewsWithIds.put(R.id.femaleImageView, 11);
        sViewsWithIds.put(R.id.genderErrorView, 12);
        sViewsWithIds.put(R.id.deleteImageView, 13);
        sViewsWithIds.put(R.id.multiConcessionParent, 14);
        sViewsWithIds.put(R.id.concessionTypeTitlew, 15);
        sViewsWithIds.put(R.id.multiConcessionSpinnerParent, 16);
        sViewsWithIds.put(R.id.multiConcessionSpinner, 17);
        sViewsWithIds.put(R.id.concessionErrorView, 18);
        sViewsWithIds.put(R.id.idProofConcessionTextInputLayout, 19);
        sViewsWithIds.put(R.id.concessionIdErrorView, 20);
        sViewsWithIds.put(R.id.idProofForTirupatiDarshanLayout, 21);
        sViewsWithIds.put(R.id.selectedIdProofTextView, 22);
        sViewsWithIds.put(R.id.enteredIdProofNumberTextView, 23);
        sViewsWithIds.put(R.id.male_female_restriction, 24);
        sViewsWithIds.put(R.id.restriction_msg, 25);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener ageWatcher = new InverseBindingListener() {
        // Runs when the text of nameAutoCompleteTextView changes and writes that text into the
        // passenger's age. This is the same view that executeBindings fills from getAge.
        @Override
        public void onChange() {
            // Inverse of passenger.age
            //         is passenger.setAge((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameAutoCompleteTextView);
            // localize variables for thread safety
            // passenger
            ABPassengerDetail passenger = mPassenger;
            // passenger != null
            boolean passengerJavaLangObjectNull = false;

            // mPassenger is copied to a local first so the null check and the setter use one
            // object. With no passenger, the typed text is dropped.
            passengerJavaLangObjectNull = (passenger) != (null);
            if (passengerJavaLangObjectNull) {
                passenger.setAge(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Reverse path for fullname: reads idTypeAutoCompleteTextView, the view filled from
     * getFullname, and passes its text to setFullname when a passenger is set.
     */
    private InverseBindingListener fullnameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of passenger.fullname
            //         is passenger.setFullname((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(idTypeAutoCompleteTextView);
            // localize variables for thread safety
            // passenger
            ABPassengerDetail passenger = mPassenger;
            // passenger != null
            boolean passengerJavaLangObjectNull = false;

            passengerJavaLangObjectNull = (passenger) != (null);
            if (passengerJavaLangObjectNull) {
                passenger.setFullname(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Reverse path for concessionIdProof: reads ageEditText, the view filled from
     * getConcessionIdProof. A null passenger discards the text.
     */
    private InverseBindingListener concessionIdWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of passenger.concessionIdProof
            //         is passenger.setConcessionIdProof((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(ageEditText);
            // localize variables for thread safety
            // passenger
            ABPassengerDetail passenger = mPassenger;
            // passenger != null
            boolean passengerJavaLangObjectNull = false;

            passengerJavaLangObjectNull = (passenger) != (null);
            if (passengerJavaLangObjectNull) {
                passenger.setConcessionIdProof(((java.lang.String) callbackArg_0));
            }
        }
    };

    public PassengerDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots cover indices 0 to 25.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private PassengerDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange returning false. The views are
        // passed in the order the super constructor's parameters expect, so reordering these casts
        // would assign views to the wrong fields.
        super(bindingComponent, root, 0
                , (AutoCompleteTextView) bindings[2]
                , (TextInputLayout) bindings[7]
                , (View) bindings[18]
                , (View) bindings[20]
                , (ABCustomTextView) bindings[15]
                , (ImageView) bindings[13]
                , (ABCustomTextView) bindings[23]
                , (ABCustomTextView) bindings[11]
                , (AutoCompleteTextView) bindings[1]
                , (TextInputLayout) bindings[6]
                , (View) bindings[12]
                , (LinearLayout) bindings[8]
                , (View) bindings[10]
                , (EditText) bindings[3]
                , (TextInputLayout) bindings[19]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[24]
                , (ABCustomTextView) bindings[9]
                , (LinearLayout) bindings[14]
                , (Spinner) bindings[17]
                , (LinearLayout) bindings[16]
                , (ABCustomTextView) bindings[25]
                , (ABCustomTextView) bindings[22]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[4]
        );
        // Binding tags are cleared on the three bound text views and the root once they are
        // captured.
        this.nameAutoCompleteTextView.setTag(null);
        this.idTypeAutoCompleteTextView.setTag(null);
        this.ageEditText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 0x2, which both fills the texts and attaches the
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 43 is the passenger property id, the same one setPassenger notifies. Any other id is
        // rejected with false.
        if (43 == variableId) {
            setPassenger((ABPassengerDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPassenger(@Nullable ABPassengerDetail Passenger) {
        // The field is set before the dirty bit, so the pass started by requestRebind reads the
        // new passenger.
        this.mPassenger = Passenger;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setPassenger that arrives during this
        // pass therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // passenger.age
        java.lang.String passengerAge = null;
        // passenger
        ABPassengerDetail passenger = mPassenger;
        // passenger != null
        boolean passengerJavaLangObjectNull = false;
        // passenger.concessionIdProof
        java.lang.String passengerConcessionIdProof = null;
        // passenger.fullname
        java.lang.String passengerFullname = null;

        passengerJavaLangObjectNull = (passenger) != (null);
        // Getters run only when a relevant bit is set and a passenger exists; otherwise the three
        // strings stay null.
        if ((dirtyFlags & 0x3L) != 0 && passengerJavaLangObjectNull) {
            passengerAge = passenger.getAge();
            passengerConcessionIdProof = passenger.getConcessionIdProof();
            passengerFullname = passenger.getFullname();
        }
        // Example: after setPassenger the flags are 0x1, and 0x1 & 0x3 is nonzero, so the texts
        // are pushed. With a null passenger they are pushed as null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameAutoCompleteTextView, passengerAge);
            TextViewBindingAdapter.setText(this.idTypeAutoCompleteTextView, passengerFullname);
            TextViewBindingAdapter.setText(this.ageEditText, passengerConcessionIdProof);
        }
        // Only the full-rebind bit attaches watchers, so after a plain setPassenger (0x1 & 0x2 is
        // 0) the listeners from the first pass stay in place. The null before, on and after
        // callbacks leave only the inverse listener active.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nameAutoCompleteTextView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, ageWatcher);
            TextViewBindingAdapter.setTextWatcher(this.idTypeAutoCompleteTextView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, fullnameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.ageEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, concessionIdWatcher);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
