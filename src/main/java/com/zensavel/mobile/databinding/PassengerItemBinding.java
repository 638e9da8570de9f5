/*
 * Binds one passenger row from a layout shared by two models, a cancellation-detail record and a
 * trip-passenger record. The two setters store a model, set a dirty bit and request a rebind.
 * executeBindings then takes those bits and, depending on whether cancellation details are
 * present, shows one group of views and hides the other. It also fills texts and the check and
 * gender icons, and shows the id-proof row when either record has a non-empty id proof. Text
 * listeners are attached on a full invalidate and copy edited text back into whichever model feeds
 * each view; dirty-bit state is guarded by synchronized(this).
 */
package com.zensavel.mobile.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.app.abhibus.R;

public class PassengerItemBinding extends TicketPassengerDetailsBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to array slots for views that have an id but no expression of their own;
     * they take slots 15 to 18, after the bound views in slots 0 to 14.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.passengerItemLayout, 15);
        sViewsWithIds.put(R.id.checkedLayout, 16);
        sViewsWithIds.put(R.id.cancelledParent, 17);
        sViewsWithIds.put(R.id.cancellTextView, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final ImageView genderImage;
    @NonNull
    private final TextView idProofTypeTextView;
    @NonNull
    private final TextView idProofTextView;
    @NonNull
    private final ImageView genderIconImage;
    @NonNull
    private final TextView passengerNameTextView;
    @NonNull
    private final TextView ageTextView2;
    @NonNull
    private final TextView seatNumTextView;

    /**
     * Pending-change bits: 0x1 for cancellation details, 0x2 for the trip passenger, 0x4 for a
     * full rebind. Starting at -1 (all bits set) makes hasPendingBindings report true until the
     * constructor's invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public PassengerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the returned array, covering slots 0 to 18, which the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PassengerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes no observable fields, which is why
        // onFieldChange has no cases. The views follow in the order the superclass constructor
        // takes them.
        super(bindingComponent, root, 0,
                (TextView) bindings[5],
                (TextView) bindings[18],
                (LinearLayout) bindings[17],
                (ImageView) bindings[9],
                (LinearLayout) bindings[16],
                (LinearLayout) bindings[10],
                (TextView) bindings[12],
                (TextView) bindings[11],
                (LinearLayout) bindings[15],
                (TextView) bindings[3],
                (TextView) bindings[7]);
        // Clears the layout tags by which mapBindings located each bound view.
        this.nameTextView.setTag(null);
        this.seatImageView.setTag(null);
        this.cancelLinearLayout.setTag(null);
        this.refundTextView.setTag(null);
        this.fareTextView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.genderImage = (ImageView) bindings[1];
        this.genderImage.setTag(null);
        this.idProofTypeTextView = (TextView) bindings[13];
        this.idProofTypeTextView.setTag(null);
        this.idProofTextView = (TextView) bindings[14];
        this.idProofTextView.setTag(null);
        this.genderIconImage = (ImageView) bindings[2];
        this.genderIconImage.setTag(null);
        this.passengerNameTextView = (TextView) bindings[4];
        this.passengerNameTextView.setTag(null);
        this.ageTextView2 = (TextView) bindings[6];
        this.ageTextView2.setTag(null);
        this.seatNumTextView = (TextView) bindings[8];
        this.seatNumTextView.setTag(null);
        this.amountTextView.setTag(null);
        this.totalTextView.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings runs every block, including the one that
        // attaches the text listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone reaches every top-level block, because each
                // mask tested over the inputs (0x7, 0x5, 0x6 and 0x4) contains it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means executeBindings has not yet
            // consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 8 and 44 match the ids passed to notifyPropertyChanged by the two setters. Any
            // other id changes nothing and returns false, telling the caller this layout has no
            // such variable.
            if (8 == variableId) {
                setCancelPassengerDetails((com.zensavel.mobile.datamodel.ABCancelPassengerDetails) variable);
        }
        else if (44 == variableId) {
                setTripPassengers((com.zensavel.mobile.datamodel.TripPassengers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCancelPassengerDetails(@Nullable com.zensavel.mobile.datamodel.ABCancelPassengerDetails CancelPassengerDetails) {
        // The field is assigned before the bit is set, so the bind that follows already sees the
        // new model. A null model is accepted and switches the row to the trip-passenger views.
        this.cancelPassengerDetails = CancelPassengerDetails;
        synchronized(this) {
            // Uses OR so that bits already pending from the other setter survive until
            // executeBindings clears them all together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setTripPassengers(@Nullable com.zensavel.mobile.datamodel.TripPassengers TripPassengers) {
        // Mirrors setCancelPassengerDetails with bit 0x2. Unless a full rebind is pending, only
        // views fed by the trip passenger, plus the id-proof row, are rewritten.
        this.tripPassengers = TripPassengers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields, nothing can report a change here, so the result is always
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits under the lock. A setter that runs during this
            // pass therefore sets fresh bits and schedules another pass, and no change is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each model once into a local, so every step of this pass uses the same reference
        // even if a setter replaces the field meanwhile.
        ABCancelPassengerDetails cancelPassengerDetails = this.cancelPassengerDetails;
        int cancelPassengerDetailsIntVISIBLEIntGONE = 0;
        // When cancelPassengerDetails is null these locals keep their defaults. The bound texts
        // then become null and the selected and male tests read false.
        java.lang.String cancelPassengerDetailsSeatNum = null;
        java.lang.String cancelPassengerDetailsGENDERTYPE = null;
        boolean cancelPassengerDetailsGENDERTYPEJavaLangObjectNull = false;
        int cancelPassengerDetailsIdProofLength = 0;
        java.lang.String cancelPassengerDetailsIdProof = null;
        int cancelPassengerDetailsIntGONEIntVISIBLE = 0;
        java.lang.String cancelPassengerDetailsPassengerName = null;
        java.lang.String cancelPassengerDetailsAge = null;
        boolean cancelPassengerDetailsBooleanIsSelected = false;
        Drawable cancelPassengerDetailsBooleanIsSelectedVidaAbhibusDrawableUncheckboxDraw = null;
        boolean cancelPassengerDetailsJavaLangObjectNull = false;
        boolean cancelPassengerDetailsGENDERTYPEEqualsMale = false;
        Drawable cancelPassengerDetailsGenderDrawable = null;
        TripPassengers tripPassengers = this.tripPassengers;
        java.lang.String tripPassengersIdProof = null;
        int tripPassengersIdProofLength = 0;
        java.lang.String tripPassengersSeatNum = null;
        java.lang.String tripPassengersAge = null;
        boolean tripPassengersMale = false;
        Drawable tripPassengersGenderDrawable = null;
        java.lang.String cancelPassengerDetailsIdProofTypeName = null;
        java.lang.String tripPassengersPassengerName = null;
        java.lang.String tripPassengersIdProofTypeName = null;
        boolean cancelPassengerDetailsIdProofLengthInt0 = false;
        boolean tripPassengersIdProofLengthInt0 = false;
        boolean hasIdProof = false;
        int hasIdProofIntVISIBLEIntGONE = 0;

        // Mask 0x7 matches any pending change. The id-proof row further down depends on both
        // models. The branch bits ORed into the local copy from here on only record choices; of
        // them, only 0x400, 0x10000 and 0x80000 are tested again.
        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 0x5 means the cancellation record changed or a full rebind is pending.
            if ((dirtyFlags & 0x5L) != 0) {
                if (cancelPassengerDetails != null) {
                    // read cancelPassengerDetails.seat_Num
                    cancelPassengerDetailsSeatNum = cancelPassengerDetails.getSeat_Num();
                    // read cancelPassengerDetails.GENDER_TYPE
                    cancelPassengerDetailsGENDERTYPE = cancelPassengerDetails.getGENDER_TYPE();
                    // read cancelPassengerDetails.idProof
                    cancelPassengerDetailsIdProof = cancelPassengerDetails.getIdProof();
                    // read cancelPassengerDetails.passenger_Name
                    cancelPassengerDetailsPassengerName = cancelPassengerDetails.getPassenger_Name();
                    // read cancelPassengerDetails.age
                    cancelPassengerDetailsAge = cancelPassengerDetails.getAge();
                    // read cancelPassengerDetails.selected
                    cancelPassengerDetailsBooleanIsSelected = cancelPassengerDetails.isSelected();
                    // read cancelPassengerDetails.idProofTypeName
                    cancelPassengerDetailsIdProofTypeName = cancelPassengerDetails.getIdProofTypeName();
                }
                // Records which check-icon branch applies; the drawable itself is chosen just
                // below.
                if((dirtyFlags & 0x5L) != 0) {
                    if(cancelPassengerDetailsBooleanIsSelected) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read cancelPassengerDetails.GENDER_TYPE != null
                cancelPassengerDetailsGENDERTYPEJavaLangObjectNull = (cancelPassengerDetailsGENDERTYPE) != (null);
                // read cancelPassengerDetails.selected ? @drawable/checked : @drawable/uncheckbox
                cancelPassengerDetailsBooleanIsSelectedVidaAbhibusDrawableUncheckboxDraw = ((cancelPassengerDetailsBooleanIsSelected) ? (AppCompatResources.getDrawable(seatImageView.getContext(), R.drawable.checked)) : (AppCompatResources.getDrawable(seatImageView.getContext(), R.drawable.uncheckbox)));
                // Sets 0x10000 only for a non-null GENDER_TYPE, so the equals("Male") test further
                // down runs only then.
                if((dirtyFlags & 0x5L) != 0) {
                    if(cancelPassengerDetailsGENDERTYPEJavaLangObjectNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }

            // read cancelPassengerDetails != null
            cancelPassengerDetailsJavaLangObjectNull = (cancelPassengerDetails) != (null);
            // For example, a non-null record sets 0x10 and 0x4000, and a null one sets 0x8 and
            // 0x2000; these bits are not read later.
            if((dirtyFlags & 0x5L) != 0) {
                if(cancelPassengerDetailsJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x2000L;
                }
            }
            // 0x400 is set whenever a cancellation record exists, even when only the trip
            // passenger changed. That way its id proof is read again for the combined id-proof
            // check below.
            if((dirtyFlags & 0x7L) != 0) {
                if(cancelPassengerDetailsJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // The two values are complementary. With a cancellation record, its views become
            // VISIBLE and the trip-passenger views GONE; with none, the reverse.
            if((dirtyFlags & 0x5L) != 0) {
                // read (cancelPassengerDetails != null) ? View.GONE : View.VISIBLE
                cancelPassengerDetailsIntGONEIntVISIBLE = ((cancelPassengerDetailsJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (cancelPassengerDetails != null) ? View.VISIBLE : View.GONE
                cancelPassengerDetailsIntVISIBLEIntGONE = ((cancelPassengerDetailsJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Mask 0x6 means the trip passenger changed or a full rebind is pending.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null trip passenger the strings stay null and male stays false, which
                // selects the female icon.
                if (tripPassengers != null) {
                    // read tripPassengers.idProof
                    tripPassengersIdProof = tripPassengers.getIdProof();
                    // read tripPassengers.seatNum
                    tripPassengersSeatNum = tripPassengers.getSeatNum();
                    // read tripPassengers.age
                    tripPassengersAge = tripPassengers.getAge();
                    // read tripPassengers.passengerName
                    tripPassengersPassengerName = tripPassengers.getPassengerName();
                    // read tripPassengers.idProofTypeName
                    tripPassengersIdProofTypeName = tripPassengers.getIdProofTypeName();
                    // read tripPassengers.male
                    tripPassengersMale = tripPassengers.isMale();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(tripPassengersMale) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // The context comes from genderImage, the view that displays this drawable. The
                // drawable is looked up again on every pass through this block.
                Context genderImageContext = genderImage.getContext();
                // read tripPassengers.male ? @drawable/ic_maleselected : @drawable/ic_femaleselected
                tripPassengersGenderDrawable = tripPassengersMale ? AppCompatResources.getDrawable(genderImageContext, R.drawable.ic_maleselected) : AppCompatResources.getDrawable(genderImageContext, R.drawable.ic_femaleselected);
        }
        // Runs only when GENDER_TYPE was non-null. The comparison is case-sensitive, so "male" or
        // "MALE" selects the female icon.
        if((dirtyFlags & 0x10000L) != 0) {
            if (cancelPassengerDetailsGENDERTYPE != null) {
                // read cancelPassengerDetails.GENDER_TYPE.equals("Male")
                cancelPassengerDetailsGENDERTYPEEqualsMale = cancelPassengerDetailsGENDERTYPE.equals("Male");
            }
        }
        // Reads the cancellation id proof again because this block also runs when only 0x2 is
        // pending, where the 0x5 block did not read it. For example, a 4-character id proof gives
        // length 4 and true, while null keeps length 0 and gives false.
        if ((dirtyFlags & 0x400L) != 0) {

                if (cancelPassengerDetails != null) {
                    // read cancelPassengerDetails.idProof
                    cancelPassengerDetailsIdProof = cancelPassengerDetails.getIdProof();
                }

                if (cancelPassengerDetailsIdProof != null) {
                    // read (cancelPassengerDetails.idProof).length()
                    cancelPassengerDetailsIdProofLength = cancelPassengerDetailsIdProof.length();
                }

                // read cancelPassengerDetails.idProof.length() > 0
                cancelPassengerDetailsIdProofLengthInt0 = (cancelPassengerDetailsIdProofLength) > (0);
        }
        // Forces false when there is no cancellation record, because the value above is computed
        // only for a non-null one. A false result sets 0x80000, which makes the trip id proof get
        // checked next.
        if ((dirtyFlags & 0x7L) != 0) {
                // read (cancelPassengerDetails != null) ? (cancelPassengerDetails.idProof.length() > 0) : false
                cancelPassengerDetailsIdProofLengthInt0 = ((cancelPassengerDetailsJavaLangObjectNull) ? (cancelPassengerDetailsIdProofLengthInt0) : (false));
            if((dirtyFlags & 0x7L) != 0) {
                if(cancelPassengerDetailsIdProofLengthInt0) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        // A null GENDER_TYPE skips the equals call and counts as not male, giving the female icon.
        if ((dirtyFlags & 0x5L) != 0) {
                // read (cancelPassengerDetails.GENDER_TYPE != null) ? (cancelPassengerDetails.GENDER_TYPE.equals("Male")) : false
                cancelPassengerDetailsGENDERTYPEEqualsMale = ((cancelPassengerDetailsGENDERTYPEJavaLangObjectNull) ? (cancelPassengerDetailsGENDERTYPEEqualsMale) : (false));
            if((dirtyFlags & 0x5L) != 0) {
                if(cancelPassengerDetailsGENDERTYPEEqualsMale) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                // read the gender above ? @drawable/ic_maleselected : @drawable/ic_femaleselected
                cancelPassengerDetailsGenderDrawable = ((cancelPassengerDetailsGENDERTYPEEqualsMale) ? (AppCompatResources.getDrawable(genderIconImage.getContext(), R.drawable.ic_maleselected)) : (AppCompatResources.getDrawable(genderIconImage.getContext(), R.drawable.ic_femaleselected)));
        }
        // Reached only when the cancellation record has no non-empty id proof, so the trip
        // passenger's id proof serves as the fallback. When this is skipped,
        // tripPassengersIdProofLengthInt0 stays false, which has no effect because the
        // cancellation side is already true.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (tripPassengers != null) {
                    // read tripPassengers.idProof
                    tripPassengersIdProof = tripPassengers.getIdProof();
                }

                if (tripPassengersIdProof != null) {
                    // read (tripPassengers.idProof).length()
                    tripPassengersIdProofLength = tripPassengersIdProof.length();
                }

                // read tripPassengers.idProof.length() > 0
                tripPassengersIdProofLengthInt0 = (tripPassengersIdProofLength) > (0);
        }
        // For example, a null cancellation id proof together with a 6-character trip id proof
        // gives false, then true, so the row is VISIBLE. Both null or empty gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {
                // the id proof row is shown when either the cancel details or the trip passenger has an id proof
                hasIdProof = ((cancelPassengerDetailsIdProofLengthInt0) ? (true) : (tripPassengersIdProofLengthInt0));
            if((dirtyFlags & 0x7L) != 0) {
                if(hasIdProof) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read hasIdProof ? View.VISIBLE : View.GONE
                hasIdProofIntVISIBLEIntGONE = ((hasIdProof) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Applies the 0x5 results: it toggles the two view groups and writes the cancellation
        // texts, the check icon and the gender icon.
        if ((dirtyFlags & 0x5L) != 0) {

            // nameTextView, refundTextView, fareTextView, genderImage, amountTextView and
            // totalTextView show trip-passenger data, so they take the value that is GONE while a
            // cancellation record is bound.
            this.nameTextView.setVisibility(cancelPassengerDetailsIntGONEIntVISIBLE);
            // Shows the checked or uncheckbox drawable according to isSelected; a null record
            // shows uncheckbox.
            ImageViewBindingAdapter.setImageDrawable(this.seatImageView, cancelPassengerDetailsBooleanIsSelectedVidaAbhibusDrawableUncheckboxDraw);
            this.refundTextView.setVisibility(cancelPassengerDetailsIntGONEIntVISIBLE);
            this.fareTextView.setVisibility(cancelPassengerDetailsIntGONEIntVISIBLE);
            this.genderImage.setVisibility(cancelPassengerDetailsIntGONEIntVISIBLE);
            this.idProofTypeTextView.setVisibility(cancelPassengerDetailsIntVISIBLEIntGONE);
            TextViewBindingAdapter.setText(this.idProofTypeTextView, cancelPassengerDetailsIdProofTypeName);
            this.idProofTextView.setVisibility(cancelPassengerDetailsIntVISIBLEIntGONE);
            TextViewBindingAdapter.setText(this.idProofTextView, cancelPassengerDetailsIdProof);
            this.genderIconImage.setVisibility(cancelPassengerDetailsIntVISIBLEIntGONE);
            ImageViewBindingAdapter.setImageDrawable(this.genderIconImage, cancelPassengerDetailsGenderDrawable);
            this.passengerNameTextView.setVisibility(cancelPassengerDetailsIntVISIBLEIntGONE);
            TextViewBindingAdapter.setText(this.passengerNameTextView, cancelPassengerDetailsPassengerName);
            this.ageTextView2.setVisibility(cancelPassengerDetailsIntVISIBLEIntGONE);
            TextViewBindingAdapter.setText(this.ageTextView2, cancelPassengerDetailsAge);
            this.seatNumTextView.setVisibility(cancelPassengerDetailsIntVISIBLEIntGONE);
            TextViewBindingAdapter.setText(this.seatNumTextView, cancelPassengerDetailsSeatNum);
            this.amountTextView.setVisibility(cancelPassengerDetailsIntGONEIntVISIBLE);
            this.totalTextView.setVisibility(cancelPassengerDetailsIntGONEIntVISIBLE);
        }
        // Trip-passenger values are written even while their views are hidden, so those views are
        // already current if the cancellation record is later cleared.
        if ((dirtyFlags & 0x6L) != 0) {

            // Views are fed by position, not by name. nameTextView gets the age, refundTextView
            // the id proof, fareTextView the id-proof type, amountTextView the name and
            // totalTextView the seat number. The matching inverse listeners write back to these
            // same fields.
            TextViewBindingAdapter.setText(this.nameTextView, tripPassengersAge);
            TextViewBindingAdapter.setText(this.refundTextView, tripPassengersIdProof);
            TextViewBindingAdapter.setText(this.fareTextView, tripPassengersIdProofTypeName);
            ImageViewBindingAdapter.setImageDrawable(this.genderImage, tripPassengersGenderDrawable);
            TextViewBindingAdapter.setText(this.amountTextView, tripPassengersPassengerName);
            TextViewBindingAdapter.setText(this.totalTextView, tripPassengersSeatNum);
        }
        // Listeners are attached only on a full rebind (bit 0x4), not on every model change. Only
        // the InverseBindingListener argument is supplied, so each text change in a view just
        // calls that listener.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ageListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.refundTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idProofListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fareTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idProofTypeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idProofTypeTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cancelIdProofTypeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idProofTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cancelIdProofListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passengerNameTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cancelPassengerNameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ageTextView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cancelAgeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.seatNumTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cancelSeatNumListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passengerNameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, seatNumListener);
        }
        // cancelLinearLayout's visibility follows hasIdProof, which depends on both models, hence
        // mask 0x7.
        if ((dirtyFlags & 0x7L) != 0) {

            this.cancelLinearLayout.setVisibility(hasIdProofIntVISIBLEIntGONE);
        }
    }
    /**
     * Copies nameTextView's text into the trip passenger's age. It reads the model field when
     * called, so the edit goes to whichever passenger is bound at that moment; with none bound the
     * edit is dropped.
     */
    private InverseBindingListener ageListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of tripPassengers.age
            java.lang.String tripPassengersAge = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameTextView);
            // tripPassengers != null
            boolean tripPassengersJavaLangObjectNull = false;
            // tripPassengers
            com.zensavel.mobile.datamodel.TripPassengers tripPassengers = PassengerItemBinding.this.tripPassengers;



            tripPassengersJavaLangObjectNull = (tripPassengers) != (null);
            if (tripPassengersJavaLangObjectNull) {


                // Calls the model setter directly without setting a dirty bit, so the edit does
                // not trigger a rebind.
                tripPassengers.setAge(((java.lang.String) (tripPassengersAge)));
            }
        }
    };
    /**
     * Copies refundTextView's text into the trip passenger's id proof; the write is skipped when
     * no passenger is bound.
     */
    private InverseBindingListener idProofListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of tripPassengers.idProof
            java.lang.String tripPassengersIdProof = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(refundTextView);
            // tripPassengers != null
            boolean tripPassengersJavaLangObjectNull = false;
            // tripPassengers
            com.zensavel.mobile.datamodel.TripPassengers tripPassengers = PassengerItemBinding.this.tripPassengers;



            tripPassengersJavaLangObjectNull = (tripPassengers) != (null);
            if (tripPassengersJavaLangObjectNull) {


                tripPassengers.setIdProof(((java.lang.String) (tripPassengersIdProof)));
            }
        }
    };
    /**
     * Copies fareTextView's text into the trip passenger's id-proof type name; the write is
     * skipped when no passenger is bound.
     */
    private InverseBindingListener idProofTypeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of tripPassengers.idProofTypeName
            java.lang.String tripPassengersIdProofTypeName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fareTextView);
            // tripPassengers != null
            boolean tripPassengersJavaLangObjectNull = false;
            // tripPassengers
            com.zensavel.mobile.datamodel.TripPassengers tripPassengers = PassengerItemBinding.this.tripPassengers;



            tripPassengersJavaLangObjectNull = (tripPassengers) != (null);
            if (tripPassengersJavaLangObjectNull) {


                tripPassengers.setIdProofTypeName(((java.lang.String) (tripPassengersIdProofTypeName)));
            }
        }
    };
    /**
     * Copies idProofTypeTextView's text into the cancellation record's id-proof type name, if a
     * record is bound.
     */
    private InverseBindingListener cancelIdProofTypeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of cancelPassengerDetails.idProofTypeName
            java.lang.String cancelPassengerDetailsIdProofTypeName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idProofTypeTextView);
            // cancelPassengerDetails != null
            boolean cancelPassengerDetailsJavaLangObjectNull = false;
            // cancelPassengerDetails
            com.zensavel.mobile.datamodel.ABCancelPassengerDetails cancelPassengerDetails = PassengerItemBinding.this.cancelPassengerDetails;



            cancelPassengerDetailsJavaLangObjectNull = (cancelPassengerDetails) != (null);
            if (cancelPassengerDetailsJavaLangObjectNull) {


                cancelPassengerDetails.setIdProofTypeName(((java.lang.String) (cancelPassengerDetailsIdProofTypeName)));
            }
        }
    };
    /**
     * Copies idProofTextView's text into the cancellation record's id proof, if a record is bound.
     * The new value is used by the id-proof row only on the next executeBindings.
     */
    private InverseBindingListener cancelIdProofListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of cancelPassengerDetails.idProof
            java.lang.String cancelPassengerDetailsIdProof = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idProofTextView);
            // cancelPassengerDetails != null
            boolean cancelPassengerDetailsJavaLangObjectNull = false;
            // cancelPassengerDetails
            com.zensavel.mobile.datamodel.ABCancelPassengerDetails cancelPassengerDetails = PassengerItemBinding.this.cancelPassengerDetails;



            cancelPassengerDetailsJavaLangObjectNull = (cancelPassengerDetails) != (null);
            if (cancelPassengerDetailsJavaLangObjectNull) {


                cancelPassengerDetails.setIdProof(((java.lang.String) (cancelPassengerDetailsIdProof)));
            }
        }
    };
    /**
     * Copies passengerNameTextView's text into the cancellation record's passenger name, if a
     * record is bound.
     */
    private InverseBindingListener cancelPassengerNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of cancelPassengerDetails.passenger_Name
            java.lang.String cancelPassengerDetailsPassengerName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passengerNameTextView);
            // cancelPassengerDetails != null
            boolean cancelPassengerDetailsJavaLangObjectNull = false;
            // cancelPassengerDetails
            com.zensavel.mobile.datamodel.ABCancelPassengerDetails cancelPassengerDetails = PassengerItemBinding.this.cancelPassengerDetails;



            cancelPassengerDetailsJavaLangObjectNull = (cancelPassengerDetails) != (null);
            if (cancelPassengerDetailsJavaLangObjectNull) {


                cancelPassengerDetails.setPassenger_Name(((java.lang.String) (cancelPassengerDetailsPassengerName)));
            }
        }
    };
    /**
     * Copies ageTextView2's text into the cancellation record's age, if a record is bound.
     */
    private InverseBindingListener cancelAgeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of cancelPassengerDetails.age
            java.lang.String cancelPassengerDetailsAge = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ageTextView2);
            // cancelPassengerDetails != null
            boolean cancelPassengerDetailsJavaLangObjectNull = false;
            // cancelPassengerDetails
            com.zensavel.mobile.datamodel.ABCancelPassengerDetails cancelPassengerDetails = PassengerItemBinding.this.cancelPassengerDetails;



            cancelPassengerDetailsJavaLangObjectNull = (cancelPassengerDetails) != (null);
            if (cancelPassengerDetailsJavaLangObjectNull) {


                cancelPassengerDetails.setAge(((java.lang.String) (cancelPassengerDetailsAge)));
            }
        }
    };
    /**
     * Copies seatNumTextView's text into the cancellation record's seat number, if a record is
     * bound.
     */
    private InverseBindingListener cancelSeatNumListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of cancelPassengerDetails.seat_Num
            java.lang.String cancelPassengerDetailsSeatNum = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(seatNumTextView);
            // cancelPassengerDetails != null
            boolean cancelPassengerDetailsJavaLangObjectNull = false;
            // cancelPassengerDetails
            com.zensavel.mobile.datamodel.ABCancelPassengerDetails cancelPassengerDetails = PassengerItemBinding.this.cancelPassengerDetails;



            cancelPassengerDetailsJavaLangObjectNull = (cancelPassengerDetails) != (null);
            if (cancelPassengerDetailsJavaLangObjectNull) {


                cancelPassengerDetails.setSeat_Num(((java.lang.String) (cancelPassengerDetailsSeatNum)));
            }
        }
    };
    /**
     * Copies amountTextView's text into the trip passenger's name, if one is bound.
     */
    private InverseBindingListener passengerNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of tripPassengers.passengerName
            java.lang.String tripPassengersPassengerName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountTextView);
            // tripPassengers != null
            boolean tripPassengersJavaLangObjectNull = false;
            // tripPassengers
            com.zensavel.mobile.datamodel.TripPassengers tripPassengers = PassengerItemBinding.this.tripPassengers;



            tripPassengersJavaLangObjectNull = (tripPassengers) != (null);
            if (tripPassengersJavaLangObjectNull) {


                tripPassengers.setPassengerName(((java.lang.String) (tripPassengersPassengerName)));
            }
        }
    };
    /**
     * Copies totalTextView's text into the trip passenger's seat number, if one is bound.
     */
    private InverseBindingListener seatNumListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of tripPassengers.seatNum
            java.lang.String tripPassengersSeatNum = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(totalTextView);
            // tripPassengers != null
            boolean tripPassengersJavaLangObjectNull = false;
            // tripPassengers
            com.zensavel.mobile.datamodel.TripPassengers tripPassengers = PassengerItemBinding.this.tripPassengers;



            tripPassengersJavaLangObjectNull = (tripPassengers) != (null);
            if (tripPassengersJavaLangObjectNull) {


                tripPassengers.setSeatNum(((java.lang.String) (tripPassengersSeatNum)));
            }
        }
    };
}
