/*
 * Binds the views of a trip cancellation bottom sheet to a TripCancelBottomSheetViewModel, a
 * TripDetailsViewModel and a ClickHandler through AndroidX data binding. Most setters, and the
 * change callbacks reached through onFieldChange, record what changed as bits in the long dirty
 * mask and then request a rebind. executeBindings takes a snapshot of the masks and clears them,
 * reads the current LiveData values, and works out texts, visibilities, an icon and two button
 * labels through chains of string tests, using extra branch bits along the way. It then writes
 * only the views whose bits are set. The TripDetailsViewModel and the click handler go to an
 * included binding, whose pending work runs at the end of every pass.
 */
package com.zensavel.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.Constants;
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

/**
 * Implements ClickCallback.ClickListener so it can serve as the listener of the three
 * ClickCallback objects built in the constructor; their ids 1 to 3 are the ids handled in
 * _internalCallbackOnClick.
 */
public class TripCancelBottomSheetBindingImpl extends TripCancelBottomSheetBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 24 binding slots that mapBindings fills. Slot 10 hosts the
        // ticket_cancellation_policy include, which lands in slot 20 and is cast to
        // IncludedToolbarBinding in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(10,
            new String[] {"ticket_cancellation_policy"},
            new int[] {20},
            new int[] {R.layout.ticket_cancellation_policy});
        // Views that have an id but no bound expression get slots 21 to 23 here, so mapBindings
        // can still hand them to the constructor as the scroll view, image parent and sub text
        // parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parentScrollView, 21);
        sViewsWithIds.put(R.id.imageViewParent, 22);
        sViewsWithIds.put(R.id.subTextParent, 23);
    }
    /**
     * Root RelativeLayout taken from slot 0; apart from having its tag cleared, nothing is bound
     * to it.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Each listener is created once in the constructor and attached only on a full refresh (bit
     * 0x80000): mCallback3 goes to closeIcon, mCallback1 to footerLayout and mCallback2 to
     * summaryLayout.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * mapBindings walks the root view once and fills a 24-slot array using sIncludes and
     * sViewsWithIds; the private constructor then casts each slot to its typed field.
     */
    public TripCancelBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private TripCancelBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of observable local fields, which matches cases 0 through 15 in
        // onFieldChange. The casts are positional, so the slot order here must match the parent
        // constructor's parameter order.
        super(bindingComponent, root, 16
            , (IncludedToolbarBinding) bindings[20]
            , (LinearLayout) bindings[10]
            , (ABCustomTextView) bindings[4]
            , (ImageView) bindings[19]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[11]
            , (ABCustomTextView) bindings[8]
            , (CardView) bindings[13]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[15]
            , (ABCustomTextView) bindings[3]
            , (RelativeLayout) bindings[22]
            , (ImageView) bindings[1]
            , (LottieAnimationView) bindings[2]
            , (ScrollView) bindings[21]
            , (ABCustomTextView) bindings[7]
            , (ABCustomTextView) bindings[9]
            , (ABCustomTextView) bindings[6]
            , (CardView) bindings[16]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[23]
            , (ABCustomTextView) bindings[5]
            );
        // mapBindings has already located each view by its tag, so each tag is cleared once the
        // view is stored.
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        this.closeIcon.setTag(null);
        this.reasonLayout.setTag(null);
        this.reasonText.setTag(null);
        this.amountText.setTag(null);
        this.policyCard.setTag(null);
        this.footerLayout.setTag(null);
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        this.infoIcon.setTag(null);
        this.loadingAnimation.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refundText.setTag(null);
        this.chargesText.setTag(null);
        this.noteText.setTag(null);
        this.summaryCard.setTag(null);
        this.summaryLayout.setTag(null);
        this.totalText.setTag(null);
        this.submitText.setTag(null);
        // Links the included binding to this one, so its rebind requests go through this binding
        // and its pending work runs at the end of executeBindings.
        setContainedBinding(this.cancellationInclude);
        // Stores this binding on the root view's tag, so the binding can later be looked up from
        // the root.
        setRootTag(root);
        // The callbacks are assigned before invalidateAll. Their fields are therefore set before
        // any pass attaches them as listeners.
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        // Requests the first full pass, which writes every view and attaches the listeners.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the masks. 0x80000 alone is the full-refresh bit, and every
     * section mask in executeBindings includes it; for example 0xc0002 = 0x80000 | 0x40000 | 0x2.
     * One pass therefore recomputes every value. The second mask is zeroed, and the included
     * binding is invalidated as well, before a rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000L;
                mDirtyFlags2 = 0x0L;
        }
        // Invalidating the include too means its views refresh in the same pass that
        // executeBindingsOn runs at the end.
        cancellationInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if either mask still holds a bit, or if the included binding has work of its
     * own pending. The masks are read under the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        if (cancellationInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id. Ids 12, 76, 15 and 74 are the same ids the setters pass to
     * notifyPropertyChanged. Any other id returns false, telling the caller the variable does not
     * belong to this layout. A value of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setClickHandler((ClickHandler) variable);
        }
        else if (76 == variableId) {
            setCancelTripViewModel((TripDetailsViewModel) variable);
        }
        else if (15 == variableId) {
            setConstants((Constants) variable);
        }
        else if (74 == variableId) {
            setTripCancelViewModel((TripCancelBottomSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x10000, which only the 0x90000 test reads, so the next pass passes the new handler
     * to the included binding. The click callbacks read the field at click time, so they use the
     * new handler even before that pass.
     */
    @Override
    public void setClickHandler(@Nullable ClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Registers the view model as local field 6, so its change notifications reach
     * onPolicyViewModelChanged, which sets the same bit 0x40. The 0x80040 test then hands it to
     * the included binding. Passing null drops the earlier registration.
     */
    @Override
    public void setCancelTripViewModel(@Nullable TripDetailsViewModel CancelTripViewModel) {
        updateRegistration(6, CancelTripViewModel);
        this.cancelTripViewModel = CancelTripViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    /**
     * Only stores the value. No dirty bit is set and no rebind is requested, and executeBindings
     * never reads this field.
     */
    public void setConstants(@Nullable Constants Constants) {
        this.constants = Constants;
    }
    /**
     * Sets bit 0x40000, which is part of every section mask in executeBindings. Swapping the view
     * model therefore re-reads each of its LiveData and re-registers it under its local field id.
     * The view model object itself is not registered for changes.
     */
    @Override
    public void setTripCancelViewModel(@Nullable TripCancelBottomSheetViewModel TripCancelViewModel) {
        this.tripCancelViewModel = TripCancelViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included binding as well, because LiveData registered in either
     * binding is observed only while an owner is set.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cancellationInclude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from local field n to a handler that sets bit 1 << n in mDirtyFlags; for
     * example, field 12 (charges text) sets 0x1000. Field 0 is the included binding and field 6 is
     * the TripDetailsViewModel. The remaining fields are LiveData registered during
     * executeBindings. A true result makes data binding request a rebind, and an unknown id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPolicyBindingChanged((IncludedToolbarBinding) object, fieldId);
            case 1 :
                return onLiveDataTwoChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onLiveDataFourChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onLiveDataEightChanged((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onLiveDataSixteenChanged((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onBooleanLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onPolicyViewModelChanged((TripDetailsViewModel) object, fieldId);
            case 7 :
                return onLiveDataSevenChanged((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onLiveDataEightyChanged((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onLiveDataNineChanged((MutableLiveData<String>) object, fieldId);
            case 10 :
                return onLiveDataTenChanged((MutableLiveData<String>) object, fieldId);
            case 11 :
                return onLiveDataElevenChanged((MutableLiveData<String>) object, fieldId);
            case 12 :
                return onLiveDataThirteenChanged((MutableLiveData<String>) object, fieldId);
            case 13 :
                return onLiveDataTwelveChanged((MutableLiveData<String>) object, fieldId);
            case 14 :
                return onLiveDataFourteenChanged((MutableLiveData<String>) object, fieldId);
            case 15 :
                return onLiveDataFifteenChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id for a whole-object change, sets a bit. Any specific property id
     * returns false, so no rebind follows.
     */
    private boolean onPolicyBindingChanged(IncludedToolbarBinding PolicyBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is the reason text's bit; both its section and its view writes test 0xc0002.
     */
    private boolean onLiveDataTwoChanged(MutableLiveData<String> LiveDataTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the title section and the title view through the mask 0xc0004.
     */
    private boolean onLiveDataFourChanged(MutableLiveData<String> LiveDataFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the amount section and the amount view through 0xc0008.
     */
    private boolean onLiveDataEightChanged(MutableLiveData<String> LiveDataEight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the refund section and the refund view through 0xc0010.
     */
    private boolean onLiveDataSixteenChanged(MutableLiveData<String> LiveDataSixteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * The loading flag's bit 0x20 appears only in 0xc00a0 and 0xc20a0, together with the image URL
     * bit. A loading change therefore recomputes both the image state and the loading and info
     * icon visibility.
     */
    private boolean onBooleanLiveDataChanged(MutableLiveData<Boolean> BooleanLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same bit 0x40 as setCancelTripViewModel, so a whole-object change of the
     * TripDetailsViewModel passes it to the include again.
     */
    private boolean onPolicyViewModelChanged(TripDetailsViewModel PolicyViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Image URL bit 0x80 is in 0xc2080 together with the trip status bit, because both feed the
     * image load call, and in 0xc00a0 together with loading.
     */
    private boolean onLiveDataSevenChanged(MutableLiveData<String> LiveDataSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives the note section and the note view through 0xc0100.
     */
    private boolean onLiveDataEightyChanged(MutableLiveData<String> LiveDataEighty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives the loading animation URL through 0xc0200.
     */
    private boolean onLiveDataNineChanged(MutableLiveData<String> LiveDataNine, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 drives the cancel text and its visibility through 0xc0400.
     */
    private boolean onLiveDataTenChanged(MutableLiveData<String> LiveDataTen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Summary button bit 0x800 is tested alone in 0xc0800 and together with the policy button in
     * 0xc8800, the mask for the reason layout.
     */
    private boolean onLiveDataElevenChanged(MutableLiveData<String> LiveDataEleven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Charges text is local field 12, so its bit is 0x1000 and its mask is 0xc1000.
     */
    private boolean onLiveDataThirteenChanged(MutableLiveData<String> LiveDataThirteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Trip status is local field 13, so its bit is 0x2000, which sits in 0xc2080 next to the image
     * URL bit.
     */
    private boolean onLiveDataTwelveChanged(MutableLiveData<String> LiveDataTwelve, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 drives the submit text and its visibility through 0xc4000.
     */
    private boolean onLiveDataFourteenChanged(MutableLiveData<String> LiveDataFourteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Policy button bit 0x8000 is in 0xc8000 for the policy card and its label, and in 0xc8800 for
     * the reason layout.
     */
    private boolean onLiveDataFifteenChanged(MutableLiveData<String> LiveDataFifteen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes both masks under the lock, so changes that arrive during the pass set
     * fresh bits for the next pass. The low bits of mDirtyFlags mark which inputs changed. Higher
     * bits, in both local copies, are set only inside the pass to record which way a null test or
     * string test went. Later steps read those bits to decide which values to fetch and which
     * label or icon applies.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags2 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0;
        }
        // The fields are read once into locals, so the whole pass works from one set of inputs
        // even if a setter runs meanwhile.
        ClickHandler clickHandler = this.clickHandler;
        TripDetailsViewModel cancelTripViewModel = this.cancelTripViewModel;
        TripCancelBottomSheetViewModel tripCancelViewModel = this.tripCancelViewModel;

        // Each derived value starts at null, 0 or false. A default is left in place only when its
        // section's bit is clear, and in that case the matching view is not written.
        String reasonValue = null;
        int reasonVisibility = 0;
        String titleValue = null;
        boolean titleIsNull = false;
        int titleVisibility = 0;
        String amountValue = null;
        boolean amountIsNull = false;
        int amountVisibility = 0;
        String refundValue = null;
        boolean refundIsNull = false;
        int refundVisibility = 0;
        String imageUrl = null;
        boolean imageUrlIsNull = false;
        boolean hasImageUrl = false;
        String noteValue = null;
        boolean noteIsNull = false;
        int noteVisibility = 0;
        String loadUrl = null;
        boolean loadUrlIsNull = false;
        String cancelValue = null;
        boolean hasCancelText = false;
        LiveData<String> summaryButtonData = null;
        String summaryButton = null;
        boolean hasSummaryButton = false;
        int summaryVisibility = 0;
        String chargesValue = null;
        boolean chargesIsNull = false;
        int chargesVisibility = 0;
        LiveData<String> tripStatusData = null;
        String tripStatus = null;
        boolean hasTripStatus = false;
        String submitValue = null;
        boolean submitIsNull = false;
        int submitVisibility = 0;
        LiveData<String> policyButtonData = null;
        String policyButton = null;
        boolean policyButtonIsNull = false;
        boolean hasPolicyButton = false;
        int policyVisibility = 0;

        // 0xcffbe covers the full-refresh bit, the view model bit and every LiveData bit except
        // 0x1 and 0x40. These are the inputs taken from the TripCancelBottomSheetViewModel.
        if ((dirtyFlags & 0xcffbeL) != 0) {

            // Each block fetches one LiveData, registers it under its local field id so later
            // changes set the matching bit, and reads the current value. A null view model or a
            // null LiveData gives a null value. Example: "Late" makes the reason VISIBLE, an empty
            // string also counts as present, and null gives GONE.
            if ((dirtyFlags & 0xc0002L) != 0) {
                LiveData<String> reasonData = tripCancelViewModel != null ? tripCancelViewModel.getReasonText() : null;
                updateLiveDataRegistration(1, reasonData);
                reasonValue = reasonData != null ? reasonData.getValue() : null;
                boolean hasReason = reasonValue != null;
                dirtyFlags2 |= hasReason ? 0x20L : 0x10L;
                reasonVisibility = hasReason ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc0004L) != 0) {
                LiveData<String> titleData = tripCancelViewModel != null ? tripCancelViewModel.getTitleText() : null;
                updateLiveDataRegistration(2, titleData);
                titleValue = titleData != null ? titleData.getValue() : null;
                boolean hasTitle = titleValue != null;
                titleIsNull = titleValue == null;
                dirtyFlags2 |= hasTitle ? 0x200000L : 0x100000L;
                dirtyFlags |= titleIsNull ? 0x800000L : 0x400000L;
                titleVisibility = hasTitle ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc0008L) != 0) {
                LiveData<String> amountData = tripCancelViewModel != null ? tripCancelViewModel.getAmountText() : null;
                updateLiveDataRegistration(3, amountData);
                amountValue = amountData != null ? amountData.getValue() : null;
                amountIsNull = amountValue == null;
                boolean hasAmount = amountValue != null;
                dirtyFlags2 |= amountIsNull ? 0x8L : 0x4L;
                dirtyFlags2 |= hasAmount ? 0x8000000L : 0x4000000L;
                amountVisibility = hasAmount ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc0010L) != 0) {
                LiveData<String> refundData = tripCancelViewModel != null ? tripCancelViewModel.getRefundText() : null;
                updateLiveDataRegistration(4, refundData);
                refundValue = refundData != null ? refundData.getValue() : null;
                refundIsNull = refundValue == null;
                boolean hasRefund = refundValue != null;
                dirtyFlags2 |= refundIsNull ? 0x2L : 0x1L;
                dirtyFlags |= hasRefund ? 0x80000000000L : 0x40000000000L;
                refundVisibility = hasRefund ? View.VISIBLE : View.GONE;
            }
            // Runs when the image URL, the trip status or the loading flag changes. The null test
            // feeds the URL fallback, and the presence test gates the loading lookup further down.
            if ((dirtyFlags & 0xc20a0L) != 0) {
                LiveData<String> imageUrlData = tripCancelViewModel != null ? tripCancelViewModel.getImageUrl() : null;
                updateLiveDataRegistration(7, imageUrlData);
                imageUrl = imageUrlData != null ? imageUrlData.getValue() : null;
                if ((dirtyFlags & 0xc2080L) != 0) {
                    imageUrlIsNull = imageUrl == null;
                    dirtyFlags2 |= imageUrlIsNull ? 0x800000L : 0x400000L;
                }
                if ((dirtyFlags & 0xc00a0L) != 0) {
                    hasImageUrl = imageUrl != null;
                    if (hasImageUrl) {
                        // These two bits are what later allow the loading LiveData to be read at
                        // all. With no image URL the loading value is never fetched, and both the
                        // animation and the info icon end up GONE.
                        dirtyFlags |= 0x8000000000000L | 0x2000000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000000000L | 0x1000000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc0100L) != 0) {
                LiveData<String> noteData = tripCancelViewModel != null ? tripCancelViewModel.getNoteText() : null;
                updateLiveDataRegistration(8, noteData);
                noteValue = noteData != null ? noteData.getValue() : null;
                noteIsNull = noteValue == null;
                boolean hasNote = noteValue != null;
                dirtyFlags |= noteIsNull ? 0x200000000000000L : 0x100000000000000L;
                if ((dirtyFlags & 0xc0100L) != 0) {
                    dirtyFlags |= hasNote ? 0x8000000000L : 0x4000000000L;
                }
                noteVisibility = hasNote ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc0200L) != 0) {
                LiveData<String> loadUrlData = tripCancelViewModel != null ? tripCancelViewModel.getLoadUrl() : null;
                updateLiveDataRegistration(9, loadUrlData);
                loadUrl = loadUrlData != null ? loadUrlData.getValue() : null;
                loadUrlIsNull = loadUrl == null;
                dirtyFlags2 |= loadUrlIsNull ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0xc0400L) != 0) {
                LiveData<String> cancelData = tripCancelViewModel != null ? tripCancelViewModel.getCancelText() : null;
                updateLiveDataRegistration(10, cancelData);
                cancelValue = cancelData != null ? cancelData.getValue() : null;
                hasCancelText = cancelValue != null;
                dirtyFlags2 |= hasCancelText ? 0x200000000L : 0x100000000L;
            }
            // A present summary button sets 0x20000000 in the second mask, which starts the label
            // test chain. A null value leads straight to the continue_title fallback.
            if ((dirtyFlags & 0xc0800L) != 0) {
                summaryButtonData = tripCancelViewModel != null ? tripCancelViewModel.getSummaryButton() : null;
                updateLiveDataRegistration(11, summaryButtonData);
                summaryButton = summaryButtonData != null ? summaryButtonData.getValue() : null;
                hasSummaryButton = summaryButton != null;
                if (hasSummaryButton) {
                    dirtyFlags |= 0x200000L;
                    dirtyFlags2 |= 0x20000000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                    dirtyFlags2 |= 0x10000000L;
                }
                summaryVisibility = hasSummaryButton ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc1000L) != 0) {
                LiveData<String> chargesData = tripCancelViewModel != null ? tripCancelViewModel.getChargesText() : null;
                updateLiveDataRegistration(12, chargesData);
                chargesValue = chargesData != null ? chargesData.getValue() : null;
                boolean hasCharges = chargesValue != null;
                chargesIsNull = chargesValue == null;
                dirtyFlags |= hasCharges ? 0x800000000000000L : 0x400000000000000L;
                if ((dirtyFlags & 0xc1000L) != 0) {
                    dirtyFlags2 |= chargesIsNull ? 0x200L : 0x100L;
                }
                chargesVisibility = hasCharges ? View.VISIBLE : View.GONE;
            }
            // The status is fetched when either the status or the image URL changes. hasTripStatus
            // decides whether the icon chain that begins with the notCancelled test runs
            // (0x800000000 in the second mask) or the plain info icon is used.
            if ((dirtyFlags & 0xc2080L) != 0) {
                tripStatusData = tripCancelViewModel != null ? tripCancelViewModel.getTripStatus() : null;
                updateLiveDataRegistration(13, tripStatusData);
                tripStatus = tripStatusData != null ? tripStatusData.getValue() : null;
                hasTripStatus = tripStatus != null;
                dirtyFlags2 |= hasTripStatus ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0xc4000L) != 0) {
                LiveData<String> submitData = tripCancelViewModel != null ? tripCancelViewModel.getSubmitText() : null;
                updateLiveDataRegistration(14, submitData);
                submitValue = submitData != null ? submitData.getValue() : null;
                submitIsNull = submitValue == null;
                boolean hasSubmit = submitValue != null;
                dirtyFlags |= submitIsNull ? 0x8000000L : 0x4000000L;
                if ((dirtyFlags & 0xc4000L) != 0) {
                    dirtyFlags2 |= hasSubmit ? 0x80000000L : 0x40000000L;
                }
                submitVisibility = hasSubmit ? View.VISIBLE : View.GONE;
            }
            // Runs for a change to either button, because the null state of both decides the
            // reason layout. The presence test and the policy card visibility run only for the
            // policy button's own bits (0xc8000).
            if ((dirtyFlags & 0xc8800L) != 0) {
                policyButtonData = tripCancelViewModel != null ? tripCancelViewModel.getPolicyButton() : null;
                updateLiveDataRegistration(15, policyButtonData);
                policyButton = policyButtonData != null ? policyButtonData.getValue() : null;
                policyButtonIsNull = policyButton == null;
                dirtyFlags |= policyButtonIsNull ? 0x800000000L : 0x400000000L;
                if ((dirtyFlags & 0xc8000L) != 0) {
                    hasPolicyButton = policyButton != null;
                    if (hasPolicyButton) {
                        dirtyFlags2 |= 0x8000L | 0x20000000000L;
                    }
                    else {
                        dirtyFlags2 |= 0x4000L | 0x10000000000L;
                    }
                    policyVisibility = hasPolicyButton ? View.VISIBLE : View.GONE;
                }
            }
        }

        // A null value is shown as an empty string while the visibility computed above hides the
        // view. A null result here means the view is not written in this pass.
        String titleDisplay = (dirtyFlags & 0xc0004L) != 0 ? (titleIsNull ? "" : titleValue) : null;
        // The length is checked only when the non-null branch bit was set, so an empty cancel text
        // counts as absent. "" gives GONE and "Cancel" gives VISIBLE.
        boolean cancelTextNotEmpty = (dirtyFlags2 & 0x200000000L) != 0 && (cancelValue != null ? cancelValue.length() : 0) > 0;
        String submitDisplay = (dirtyFlags & 0xc4000L) != 0 ? (submitIsNull ? "" : submitValue) : null;
        String noteDisplay = (dirtyFlags & 0xc0100L) != 0 ? (noteIsNull ? "" : noteValue) : null;
        String refundDisplay = (dirtyFlags & 0xc0010L) != 0 ? (refundIsNull ? "" : refundValue) : null;
        String amountDisplay = (dirtyFlags & 0xc0008L) != 0 ? (amountIsNull ? "" : amountValue) : null;
        String chargesDisplay = (dirtyFlags & 0xc1000L) != 0 ? (chargesIsNull ? "" : chargesValue) : null;
        // When a URL is null, the literal "imageUrl" or "loadUrl" is passed on in its place to the
        // view model's static helpers.
        String imageUrlOrDefault = (dirtyFlags & 0xc2080L) != 0 ? (imageUrlIsNull ? "imageUrl" : imageUrl) : null;
        String loadUrlOrDefault = (dirtyFlags & 0xc0200L) != 0 ? (loadUrlIsNull ? "loadUrl" : loadUrl) : null;

        boolean policyIsConfirm;
        boolean statusIsNotCancelled;
        boolean showLoading;
        boolean summaryButtonIsNull;
        boolean showInfoIcon;
        boolean summaryIsConfirm;
        // Skips every lookup below unless a branch bit that needs one was set: the image-present
        // bits, the policy-null bit, or the present bits for the policy button, the trip status or
        // the summary button.
        if ((dirtyFlags & 0x2008000800000000L) == 0 && (dirtyFlags2 & 0x20820000000L) == 0) {
            policyIsConfirm = false;
            statusIsNotCancelled = false;
            showLoading = false;
            summaryButtonIsNull = false;
            showInfoIcon = false;
            summaryIsConfirm = false;
        }
        else {
            // Loading is read only when an image URL exists, and a null value unboxes to false.
            // showLoading needs loading true and showInfoIcon needs it false, so at most one of
            // them is true. Example: a URL with loading true shows the animation and hides the
            // icon.
            if ((dirtyFlags & 0x2008000000000000L) != 0) {
                LiveData<Boolean> loadingData = tripCancelViewModel != null ? tripCancelViewModel.getLoading() : null;
                updateLiveDataRegistration(5, loadingData);
                boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
                showLoading = (dirtyFlags & 0x8000000000000L) != 0 && loading;
                showInfoIcon = (dirtyFlags & 0x2000000000000000L) != 0 && !loading;
            }
            else {
                showLoading = false;
                showInfoIcon = false;
            }
            // The summary button is fetched again here because its own section may not have run.
            // When only the policy button changed and is null, this value is still needed to judge
            // whether both buttons are null.
            boolean policyNullBitSet = (dirtyFlags & 0x800000000L) != 0;
            if (!policyNullBitSet && (dirtyFlags2 & 0x20000000L) == 0) {
                summaryIsConfirm = false;
                summaryButtonIsNull = false;
            }
            else {
                if (tripCancelViewModel != null) {
                    summaryButtonData = tripCancelViewModel.getSummaryButton();
                }
                updateLiveDataRegistration(11, summaryButtonData);
                if (summaryButtonData != null) {
                    summaryButton = summaryButtonData.getValue();
                }
                // Confirm is tested only when a summary value exists. A miss sets 0x400 in the
                // second mask, which enables the close test and, after further misses, the
                // view_policy, learn_more and home tests.
                if ((dirtyFlags2 & 0x20000000L) != 0) {
                    summaryIsConfirm = summaryButton == "confirm";
                    dirtyFlags2 |= summaryIsConfirm ? 0x800L : 0x400L;
                }
                else {
                    summaryIsConfirm = false;
                }
                // Example: policy null and summary null gives true. If the policy button has any
                // value, the policy-null bit is clear and this stays false whatever the summary
                // holds.
                summaryButtonIsNull = policyNullBitSet && summaryButton == null;
            }
            // The status tests form a chain. A miss on notCancelled sets 0x10000000000, which
            // enables the fcAssuredExpired test; its miss enables couldSavedMore, and that miss
            // enables youSaved.
            if ((dirtyFlags2 & 0x800000000L) != 0) {
                if (tripCancelViewModel != null) {
                    tripStatusData = tripCancelViewModel.getTripStatus();
                }
                updateLiveDataRegistration(13, tripStatusData);
                if (tripStatusData != null) {
                    tripStatus = tripStatusData.getValue();
                }
                statusIsNotCancelled = tripStatus == "notCancelled";
                dirtyFlags |= statusIsNotCancelled ? 0x20000000000L : 0x10000000000L;
            }
            else {
                statusIsNotCancelled = false;
            }
            // The policy label tests chain the same way: confirm, then continue_title,
            // view_policy, learn_more and finally home, each enabled by the previous test's miss
            // bit.
            if ((dirtyFlags2 & 0x20000000000L) != 0) {
                if (tripCancelViewModel != null) {
                    policyButtonData = tripCancelViewModel.getPolicyButton();
                }
                updateLiveDataRegistration(15, policyButtonData);
                if (policyButtonData != null) {
                    policyButton = policyButtonData.getValue();
                }
                policyIsConfirm = policyButton == "confirm";
                dirtyFlags |= policyIsConfirm ? 0x20000000000000L : 0x10000000000000L;
            }
            else {
                policyIsConfirm = false;
            }
        }

        // The reason layout is hidden only when neither button has a value.
        int reasonLayoutVisibility = 0;
        if ((dirtyFlags & 0xc8800L) != 0) {
            boolean bothButtonsNull = policyButtonIsNull && summaryButtonIsNull;
            dirtyFlags2 |= bothButtonsNull ? 0x2000000L : 0x1000000L;
            reasonLayoutVisibility = bothButtonsNull ? View.GONE : View.VISIBLE;
        }
        int loadingVisibility = 0;
        int infoIconVisibility = 0;
        // With no image URL both flags are cleared, overriding any loading result, so neither the
        // animation nor the info icon shows without an image.
        if ((dirtyFlags & 0xc00a0L) != 0) {
            if (!hasImageUrl) {
                showLoading = false;
                showInfoIcon = false;
            }
            dirtyFlags |= showLoading ? 0x800000000000L : 0x400000000000L;
            if ((dirtyFlags & 0xc00a0L) != 0) {
                dirtyFlags2 |= showInfoIcon ? 0x2000L : 0x1000L;
            }
            loadingVisibility = showLoading ? View.VISIBLE : View.GONE;
            infoIconVisibility = showInfoIcon ? View.VISIBLE : View.GONE;
        }
        int cancelVisibility = 0;
        if ((dirtyFlags & 0xc0400L) != 0) {
            if (!hasCancelText) {
                cancelTextNotEmpty = false;
            }
            if (cancelTextNotEmpty) {
                dirtyFlags |= 0x2000000L;
                dirtyFlags2 |= 0x80000L;
            }
            else {
                dirtyFlags |= 0x1000000L;
                dirtyFlags2 |= 0x40000L;
            }
            cancelVisibility = cancelTextNotEmpty ? View.VISIBLE : View.GONE;
        }
        else {
            cancelTextNotEmpty = false;
        }
        // The view receives the cancel text only when it is non-empty; otherwise it receives an
        // empty string and stays GONE.
        String cancelDisplay = (dirtyFlags & 0xc0400L) != 0 ? (cancelTextNotEmpty ? cancelValue : "") : null;

        boolean policyIsContinue;
        boolean summaryIsClose;
        boolean statusIsAssuredExpired;
        // Second tier of each chain: close for the summary button after a confirm miss,
        // fcAssuredExpired for the status after a notCancelled miss, and continue_title for the
        // policy button after a confirm miss.
        if ((dirtyFlags & 0x10010000000000L) == 0 && (dirtyFlags2 & 0x400L) == 0) {
            statusIsAssuredExpired = false;
            policyIsContinue = false;
            summaryIsClose = false;
        }
        else {
            if ((dirtyFlags2 & 0x400L) != 0) {
                if (tripCancelViewModel != null) {
                    summaryButtonData = tripCancelViewModel.getSummaryButton();
                }
                updateLiveDataRegistration(11, summaryButtonData);
                if (summaryButtonData != null) {
                    summaryButton = summaryButtonData.getValue();
                }
                summaryIsClose = summaryButton == "close";
                dirtyFlags |= summaryIsClose ? 0x20000000L : 0x10000000L;
            }
            else {
                summaryIsClose = false;
            }
            if ((dirtyFlags & 0x10000000000L) != 0) {
                if (tripCancelViewModel != null) {
                    tripStatusData = tripCancelViewModel.getTripStatus();
                }
                updateLiveDataRegistration(13, tripStatusData);
                if (tripStatusData != null) {
                    tripStatus = tripStatusData.getValue();
                }
                statusIsAssuredExpired = tripStatus == "fcAssuredExpired";
                dirtyFlags |= statusIsAssuredExpired ? 0x2000000000L : 0x1000000000L;
            }
            else {
                statusIsAssuredExpired = false;
            }
            if ((dirtyFlags & 0x10000000000000L) != 0) {
                if (tripCancelViewModel != null) {
                    policyButtonData = tripCancelViewModel.getPolicyButton();
                }
                updateLiveDataRegistration(15, policyButtonData);
                if (policyButtonData != null) {
                    policyButton = policyButtonData.getValue();
                }
                policyIsContinue = policyButton == "continue_title";
                dirtyFlags |= policyIsContinue ? Long.MIN_VALUE : 0x4000000000000000L;
            }
            else {
                policyIsContinue = false;
            }
        }

        boolean policyIsViewPolicy;
        boolean statusIsCouldSavedMore;
        boolean summaryIsViewPolicy;
        // Third tier: view_policy for the summary button after a close miss, couldSavedMore for
        // the status after an fcAssuredExpired miss, and view_policy for the policy button after a
        // continue_title miss.
        if ((dirtyFlags & 0x4000001010000000L) != 0) {
            if ((dirtyFlags & 0x10000000L) != 0) {
                if (tripCancelViewModel != null) {
                    summaryButtonData = tripCancelViewModel.getSummaryButton();
                }
                updateLiveDataRegistration(11, summaryButtonData);
                if (summaryButtonData != null) {
                    summaryButton = summaryButtonData.getValue();
                }
                summaryIsViewPolicy = summaryButton == "view_policy";
                dirtyFlags2 |= summaryIsViewPolicy ? 0x2000000000L : 0x1000000000L;
            }
            else {
                summaryIsViewPolicy = false;
            }
            if ((dirtyFlags & 0x1000000000L) != 0) {
                LiveData<String> statusData = tripCancelViewModel != null ? tripCancelViewModel.getTripStatus() : tripStatusData;
                updateLiveDataRegistration(13, statusData);
                if (statusData != null) {
                    tripStatus = statusData.getValue();
                }
                statusIsCouldSavedMore = tripStatus == "couldSavedMore";
                dirtyFlags |= statusIsCouldSavedMore ? 0x200000000000L : 0x100000000000L;
            }
            else {
                statusIsCouldSavedMore = false;
            }
            if ((dirtyFlags & 0x4000000000000000L) != 0) {
                policyButtonData = tripCancelViewModel != null ? tripCancelViewModel.getPolicyButton() : policyButtonData;
                updateLiveDataRegistration(15, policyButtonData);
                if (policyButtonData != null) {
                    policyButton = policyButtonData.getValue();
                }
                policyIsViewPolicy = policyButton == "view_policy";
                dirtyFlags |= policyIsViewPolicy ? 0x2000000000000L : 0x1000000000000L;
            }
            else {
                policyIsViewPolicy = false;
            }
        }
        else {
            policyIsViewPolicy = false;
            statusIsCouldSavedMore = false;
            summaryIsViewPolicy = false;
        }

        Drawable statusIcon;
        // Last status tier: after a couldSavedMore miss, youSaved picks ic_you_saved, and any
        // other non-null status falls back to ic_cancel_info.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            boolean statusIsYouSaved = tripStatus == "youSaved";
            dirtyFlags |= statusIsYouSaved ? 0x80000000L : 0x40000000L;
            statusIcon = AppCompatResources.getDrawable(this.infoIcon.getContext(), statusIsYouSaved ? R.drawable.ic_you_saved : R.drawable.ic_cancel_info);
        }
        else {
            statusIcon = null;
        }

        boolean policyIsLearnMore;
        boolean summaryIsLearnMore;
        // Fourth tier: learn_more for each button after that button's view_policy miss.
        if ((dirtyFlags & 0x1000000000000L) == 0 && (dirtyFlags2 & 0x1000000000L) == 0) {
            policyIsLearnMore = false;
            summaryIsLearnMore = false;
        }
        else {
            if ((dirtyFlags2 & 0x1000000000L) != 0) {
                LiveData<String> buttonData = tripCancelViewModel != null ? tripCancelViewModel.getSummaryButton() : summaryButtonData;
                updateLiveDataRegistration(11, buttonData);
                if (buttonData != null) {
                    summaryButton = buttonData.getValue();
                }
                summaryIsLearnMore = summaryButton == "learn_more";
                dirtyFlags |= summaryIsLearnMore ? 0x80000000000000L : 0x40000000000000L;
            }
            else {
                summaryIsLearnMore = false;
            }
            if ((dirtyFlags & 0x1000000000000L) != 0) {
                LiveData<String> buttonData = tripCancelViewModel != null ? tripCancelViewModel.getPolicyButton() : policyButtonData;
                updateLiveDataRegistration(15, buttonData);
                if (buttonData != null) {
                    policyButton = buttonData.getValue();
                }
                policyIsLearnMore = policyButton == "learn_more";
                dirtyFlags2 |= policyIsLearnMore ? 0x80L : 0x40L;
            }
            else {
                policyIsLearnMore = false;
            }
        }

        // Each trip status check overrides the icon picked by the checks before it.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            if (statusIsCouldSavedMore) {
                statusIcon = AppCompatResources.getDrawable(this.infoIcon.getContext(), R.drawable.ic_could_saveed_more);
            }
        }
        else {
            statusIcon = null;
        }
        // Example: "notCancelled" never sets the enable bit tested just above or here, so both
        // steps reset the icon to null, and the next step sets ic_not_cancelled. A null status
        // gets through every step as null and gets ic_cancel_info at the last one.
        if ((dirtyFlags & 0x10000000000L) != 0) {
            if (statusIsAssuredExpired) {
                statusIcon = AppCompatResources.getDrawable(this.infoIcon.getContext(), R.drawable.ic_fc_assured_expired);
            }
        }
        else {
            statusIcon = null;
        }
        if ((dirtyFlags2 & 0x800000000L) != 0) {
            if (statusIsNotCancelled) {
                statusIcon = AppCompatResources.getDrawable(this.infoIcon.getContext(), R.drawable.ic_not_cancelled);
            }
        }
        else {
            statusIcon = null;
        }
        if ((dirtyFlags & 0xc2080L) != 0) {
            if (!hasTripStatus) {
                statusIcon = AppCompatResources.getDrawable(this.infoIcon.getContext(), R.drawable.ic_cancel_info);
            }
        }
        else {
            statusIcon = null;
        }

        // Labels are resolved from the end of each chain back to its start. The label of the first
        // test that matched is therefore assigned last and wins, and a step whose enable bit is
        // clear resets the label to null.
        String policyLabel;
        if ((dirtyFlags2 & 0x40L) != 0) {
            boolean policyIsHome = policyButton == "home";
            dirtyFlags2 |= policyIsHome ? 0x20000L : 0x10000L;
            // At the end of the policy chain, "home" picks R.string.home and any value that
            // matched nothing picks R.string.close.
            policyLabel = this.confirmText.getResources().getString(policyIsHome ? R.string.home : R.string.close);
        }
        else {
            policyLabel = null;
        }
        String summaryLabel;
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            boolean summaryIsHome = summaryButton == "home";
            dirtyFlags |= summaryIsHome ? 0x200000000L : 0x100000000L;
            // At the end of the summary chain, "home" picks R.string.home and any value that
            // matched nothing picks R.string.continue_title.
            summaryLabel = this.totalText.getResources().getString(summaryIsHome ? R.string.home : R.string.continue_title);
        }
        else {
            summaryLabel = null;
        }
        if ((dirtyFlags2 & 0x1000000000L) != 0) {
            if (summaryIsLearnMore) {
                summaryLabel = this.totalText.getResources().getString(R.string.learn_more);
            }
        }
        else {
            summaryLabel = null;
        }
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            if (policyIsLearnMore) {
                policyLabel = this.confirmText.getResources().getString(R.string.learn_more);
            }
        }
        else {
            policyLabel = null;
        }
        // Example: policy "view_policy" misses confirm and continue_title and hits here. Its
        // learn_more enable bit was never set, so the earlier steps left null, and the confirm and
        // continue steps that follow keep this label.
        if ((dirtyFlags & 0x4000000000000000L) != 0) {
            if (policyIsViewPolicy) {
                policyLabel = this.confirmText.getResources().getString(R.string.view_policy);
            }
        }
        else {
            policyLabel = null;
        }
        if ((dirtyFlags & 0x10000000L) != 0) {
            if (summaryIsViewPolicy) {
                summaryLabel = this.totalText.getResources().getString(R.string.view_policy);
            }
        }
        else {
            summaryLabel = null;
        }
        if ((dirtyFlags2 & 0x400L) != 0) {
            if (summaryIsClose) {
                summaryLabel = this.totalText.getResources().getString(R.string.close);
            }
        }
        else {
            summaryLabel = null;
        }
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            if (policyIsContinue) {
                policyLabel = this.confirmText.getResources().getString(R.string.continue_title);
            }
        }
        else {
            policyLabel = null;
        }
        if ((dirtyFlags2 & 0x20000000000L) != 0) {
            if (policyIsConfirm) {
                policyLabel = this.confirmText.getResources().getString(R.string.confirm);
            }
        }
        else {
            policyLabel = null;
        }
        if ((dirtyFlags2 & 0x20000000L) != 0) {
            if (summaryIsConfirm) {
                summaryLabel = this.totalText.getResources().getString(R.string.confirm);
            }
        }
        else {
            summaryLabel = null;
        }
        // With no summary button value, the label is always continue_title.
        long summaryDirty = dirtyFlags & 0xc0800L;
        if (summaryDirty != 0) {
            if (!hasSummaryButton) {
                summaryLabel = this.totalText.getResources().getString(R.string.continue_title);
            }
        }
        else {
            summaryLabel = null;
        }
        long policyDirty = dirtyFlags & 0xc8000L;
        // With no policy button value, the label is R.string.close and the policy card is GONE.
        String policyText = policyDirty != 0 ? (!hasPolicyButton ? this.confirmText.getResources().getString(R.string.close) : policyLabel) : null;

        // 0x90000 is the full-refresh bit plus the click handler bit, so the include receives the
        // handler on the first pass and after every setClickHandler.
        if ((dirtyFlags & 0x90000L) != 0) {
            this.cancellationInclude.setBalanceInfo(clickHandler);
        }
        // The listeners and the include's showBalance of false depend on no input, so they are set
        // only on a full refresh.
        if ((dirtyFlags & 0x80000L) != 0) {
            this.cancellationInclude.setShowBalance(Boolean.FALSE);
            this.closeIcon.setOnClickListener(mCallback3);
            this.footerLayout.setOnClickListener(mCallback1);
            this.summaryLayout.setOnClickListener(mCallback2);
        }
        // 0x80040 is the full-refresh bit plus the TripDetailsViewModel bit.
        if ((dirtyFlags & 0x80040L) != 0) {
            this.cancellationInclude.setViewModel(cancelTripViewModel);
        }
        // Each view is written only when its section's mask matches, using the values computed
        // under that same mask above.
        if ((dirtyFlags & 0xc0004L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleDisplay);
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0xc8800L) != 0) {
            this.reasonLayout.setVisibility(reasonLayoutVisibility);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
            this.reasonText.setVisibility(reasonVisibility);
            TextViewBindingAdapter.setText(this.reasonText, reasonValue);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, amountDisplay);
            this.amountText.setVisibility(amountVisibility);
        }
        if (policyDirty != 0) {
            this.policyCard.setVisibility(policyVisibility);
            TextViewBindingAdapter.setText(this.confirmText, policyText);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {
            TextViewBindingAdapter.setText(this.cancelText, cancelDisplay);
            this.cancelText.setVisibility(cancelVisibility);
        }
        if ((dirtyFlags & 0xc00a0L) != 0) {
            this.infoIcon.setVisibility(infoIconVisibility);
            this.loadingAnimation.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0xc2080L) != 0) {
            // The static helper on TripCancelBottomSheetViewModel receives the URL (or its literal
            // fallback) and the status icon chosen above.
            TripCancelBottomSheetViewModel.loadImage(this.infoIcon, imageUrlOrDefault, statusIcon);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            TripCancelBottomSheetViewModel.loadAnimation(this.loadingAnimation, loadUrlOrDefault);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            TextViewBindingAdapter.setText(this.refundText, refundDisplay);
            this.refundText.setVisibility(refundVisibility);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {
            TextViewBindingAdapter.setText(this.chargesText, chargesDisplay);
            this.chargesText.setVisibility(chargesVisibility);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            TextViewBindingAdapter.setText(this.noteText, noteDisplay);
            this.noteText.setVisibility(noteVisibility);
        }
        if (summaryDirty != 0) {
            this.summaryCard.setVisibility(summaryVisibility);
            TextViewBindingAdapter.setText(this.totalText, summaryLabel);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
            TextViewBindingAdapter.setText(this.submitText, submitDisplay);
            this.submitText.setVisibility(submitVisibility);
        }
        // Runs the included binding's pending work last, after this pass has passed it the view
        // model and the handler.
        executeBindingsOn(cancellationInclude);
    }

    /**
     * Every one of the three source ids passes the clicked view to the same handler, read at click
     * time; the handler tells the views apart by that argument. With a null handler the click does
     * nothing, and any other id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
            case 2:
            case 3: {
                ClickHandler clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(view);
                }
                break;
            }
        }
    }

    // Pending change bits; all set until the first binding pass.
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * executeBindings sets its branch bits on a local copy, not on this field. The constructor's
     * invalidateAll call replaces this all-ones starting value with 0.
     */
    private   long mDirtyFlags2 = 0xffffffffffffffffL;
}
