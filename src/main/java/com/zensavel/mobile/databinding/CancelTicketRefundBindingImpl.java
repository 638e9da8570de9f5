/*
 * Binds the cancel-ticket refund card to a TripDetailsViewModel. Setting the view model, a change
 * in its cancel-ticket LiveData or invalidateAll sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then copies the pending bits, reads the current CancelTicketResponse and decides
 * each text, fallback and visibility in chained steps. Each step sets further branch bits, and
 * later steps read them to compute only the values the chosen branch needs. Edits to the subtitle
 * text flow back into the response through refundSubTitleWatcher, and three layout clicks go
 * through numbered ClickCallbacks to the ClickHandler held in filterState.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zensavel.mobile.datamodel.ABCancelTicketDetails;
import com.zensavel.mobile.datamodel.ABCancellationResponse;
import com.zensavel.mobile.datamodel.ABTripFareDetails;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

import java.util.ArrayList;

/**
 * Binding for the cancel-ticket refund card. It reads the view model's cancel-ticket LiveData and
 * drives four refund amount texts, the subtitle text and the visibility of two cards and the
 * breakup layout. It also routes three clicks to the ClickHandler held in this.filterState.
 */
public class CancelTicketRefundBindingImpl extends BookingSummaryBinding implements com.zensavel.mobile.generated.callback.ClickCallback.ClickListener {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps views that have ids but no binding expressions to slots 11 to 47 of the bindings
        // array; slots 0 to 10 are the tagged views that executeBindings updates or clears tags
        // on.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.preCancelBottomTotalFareLayout, 11);
        sViewsWithIds.put(com.app.abhibus.R.id.refundTotalLayout, 12);
        sViewsWithIds.put(com.app.abhibus.R.id.topAndBottomNetBankingImageView, 13);
        sViewsWithIds.put(com.app.abhibus.R.id.preCancelBottomFareLayout, 14);
        sViewsWithIds.put(com.app.abhibus.R.id.leftAmountLayout, 15);
        sViewsWithIds.put(com.app.abhibus.R.id.refundAmountAndPaidTextView, 16);
        sViewsWithIds.put(com.app.abhibus.R.id.refundApproxTextView, 17);
        sViewsWithIds.put(com.app.abhibus.R.id.topAndBottomAmountDropdown, 18);
        sViewsWithIds.put(com.app.abhibus.R.id.refundTitleLayoutTop, 19);
        sViewsWithIds.put(com.app.abhibus.R.id.refundTextTop, 20);
        sViewsWithIds.put(com.app.abhibus.R.id.refundTextViewTop, 21);
        sViewsWithIds.put(com.app.abhibus.R.id.assuredCardViewTop, 22);
        sViewsWithIds.put(com.app.abhibus.R.id.assuredImageViewTop, 23);
        sViewsWithIds.put(com.app.abhibus.R.id.assuredTextViewTop, 24);
        sViewsWithIds.put(com.app.abhibus.R.id.preCancelDetailsLayout, 25);
        sViewsWithIds.put(com.app.abhibus.R.id.faresLayout, 26);
        sViewsWithIds.put(com.app.abhibus.R.id.preCancelFaresBreakupLayout, 27);
        sViewsWithIds.put(com.app.abhibus.R.id.nonRefundDetailsLayout, 28);
        sViewsWithIds.put(com.app.abhibus.R.id.topTotalFareLayout, 29);
        sViewsWithIds.put(com.app.abhibus.R.id.refundAmountSubTitleTextView, 30);
        sViewsWithIds.put(com.app.abhibus.R.id.topAndBottomImageView, 31);
        sViewsWithIds.put(com.app.abhibus.R.id.amountPaidDroopedLineImageView, 32);
        sViewsWithIds.put(com.app.abhibus.R.id.nonRefundsLayout, 33);
        sViewsWithIds.put(com.app.abhibus.R.id.fareTypeTextView, 34);
        sViewsWithIds.put(com.app.abhibus.R.id.refundAmountListLayout, 35);
        sViewsWithIds.put(com.app.abhibus.R.id.refundTextView, 36);
        sViewsWithIds.put(com.app.abhibus.R.id.assuredImageView, 37);
        sViewsWithIds.put(com.app.abhibus.R.id.assuredTextView, 38);
        sViewsWithIds.put(com.app.abhibus.R.id.viewCancel, 39);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelBottomFareLayout, 40);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelLeftAmountLayout, 41);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelRefundAmountAndPaidTextView, 42);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelRefundApproxTextView, 43);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelBottomAmountPaidDropdown, 44);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelAmountTextSubTitleTextView, 45);
        sViewsWithIds.put(com.app.abhibus.R.id.preCancelFaresLayout, 46);
        sViewsWithIds.put(com.app.abhibus.R.id.preCancelFaresViewLayout, 47);
    }

    /**
     * The three click callbacks are created once in the constructor and attached in the first
     * binding pass, because only then is bit 0x8 set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    // writes the edited refund subtitle back into the current cancel ticket response
    private InverseBindingListener refundSubTitleWatcher = new InverseBindingListener() {
        // Runs when labelText's text changes; on any null link in view model, LiveData or its
        // value, the edit is dropped.
        @Override
        public void onChange() {
            // Reads the text currently shown by labelText, so the value written back is always the
            // latest edit.
            String RefundSubTitleValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(labelText);
            TripDetailsViewModel listViewModel = CancelTicketRefundBindingImpl.this.listViewModel;
            if(listViewModel != null) {
                LiveData<CancelTicketResponse> cancelTicketResponseLiveData = listViewModel.getCancelTicketLiveData();
                if (cancelTicketResponseLiveData != null){
                    CancelTicketResponse cancelTicketResponse1 = cancelTicketResponseLiveData.getValue();
                    if (cancelTicketResponse1 != null){
                        // Mutates the current response in place and never calls setValue, so this
                        // write does not notify LiveData observers and does not itself trigger
                        // another rebind.
                        cancelTicketResponse1.setRefundSubTitle(RefundSubTitleValue);
                    }
                }
            }

        }
    };

    /**
     * Bit 0x1 marks the view model set or changed, 0x2 a change in its cancel-ticket LiveData, 0x4
     * a new ClickHandler and 0x8 a full invalidate; the higher bits are only set on the local copy
     * inside executeBindings to record which branch each value took.
     */
    private long mDirtyFlags = -1L;

    public CancelTicketRefundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Inflated views are collected into 48 slots, matching the highest mapped slot 47; the
        // private constructor then picks views out of this array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private CancelTicketRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves local observable fields 0 (the view model) and 1 (its cancel-ticket
        // LiveData), the ids used by onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[39]
            );
        // Clears the layout tags on the bound views once their references are held.
        this.labelText.setTag(null);
        this.firstCard.setTag(null);
        this.routeText.setTag(null);
        this.discountLayout.setTag(null);
        this.totalText.setTag(null);
        this.passengerText.setTag(null);
        this.contactLayout.setTag(null);
        this.dropLayout.setTag(null);
        this.payCard.setTag(null);
        this.cancelCard.setTag(null);
        this.bottomText.setTag(null);
        // Ties the root view to this binding so it can later be found from the root.
        setRootTag(root);
        // listeners
        mCallback2 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        mCallback3 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 3);
        mCallback1 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        // Forces a first full binding pass so values, the text watcher and the click listeners are
        // all applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment replaces every pending bit with 0x8, including the all-ones start
            // value; since 0x8 is inside the 0xb mask, a full pass still recomputes every view.
            mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings rather than running it now, so several setter calls can merge
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x4 from setFilterState, which alone
            // changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 69 and 12 are the binding ids for the view model and the click handler; they match the
        // ids passed to notifyPropertyChanged in the two setters.
        if (69 == variableId) {
            setListViewModel((TripDetailsViewModel) variable);
        }
        else if (12 == variableId) {
            setFilterState((ClickHandler) variable);
        }
        else {
            // Unknown ids report false so the caller knows this binding has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFilterState(@Nullable ClickHandler FilterState) {
        // Click callbacks read this.filterState when clicked, so a new handler takes effect without
        // rebinding. The 0x4 bit is outside the 0xb mask and changes no views.
        this.filterState = FilterState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setListViewModel(@Nullable TripDetailsViewModel ListViewModel) {
        // Registers the new view model as local field 0 so its own change notifications reach
        // onviewModelChanged; passing a different model replaces the old registration.
        updateRegistration(0, ListViewModel);
        this.listViewModel = ListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's property 69 before the rebind is queued.
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change in a registered observable by its local field id: 0 is the view model, 1
        // the cancel-ticket LiveData.
        switch (localFieldId) {
            case 0 :
                return onviewModelChanged((TripDetailsViewModel) object, fieldId);
            case 1 :
                return onrefundDataChanged((LiveData<CancelTicketResponse>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the pending bits in one locked step, so a change arriving during
            // this pass sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TripDetailsViewModel listViewModel = this.listViewModel;
        String waivedOffText = null;
        ArrayList<ABTripFareDetails> refundBreakup = null;
        String nonRefundableAmount = null;
        String return_amount = null;
        String totalAmount = null;
        String assuredCancelAmount = null;
        String refundSubTitle = null;
        boolean waivedOffTextNotNull = false;
        boolean refundBreakupNotNull = false;
        boolean nonRefundableAmountNotNull = false;
        boolean returnAmountNotNull = false;
        boolean assuredCancelAmountNotNull = false;
        boolean totalAmountNotNull = false;

        // 0xb covers the view model (0x1), LiveData (0x2) and invalidate (0x8) bits; the
        // click-handler bit 0x4 is left out because it affects no computed value.
        if ((dirtyFlags & 0xbL) != 0) {
            LiveData<CancelTicketResponse> cancelTicketLiveData = null;
            CancelTicketResponse cancelTicketResponseValue = null;
            ABCancellationResponse cancellationDetails = null;
            ABCancelTicketDetails ticketDetails = null;

            if (listViewModel != null) {
                // read viewModel.getCancelTicketLiveData()
                cancelTicketLiveData = listViewModel.getCancelTicketLiveData();
            }
            // Re-registers each pass on whatever LiveData the view model now returns, so a later
            // setValue on it comes back through onFieldChange with id 1 and sets bit 0x2.
            updateLiveDataRegistration(1, cancelTicketLiveData);

            if (cancelTicketLiveData != null) {
                // read viewModel.getCancelTicketLiveData().getValue()
                cancelTicketResponseValue = cancelTicketLiveData.getValue();
            }

            // With no view model, no LiveData or no value yet, every field stays null and all
            // later steps take their empty or fallback branches.
            if (cancelTicketResponseValue != null) {
                waivedOffText = cancelTicketResponseValue.getWaivedOffText();
                cancellationDetails = cancelTicketResponseValue.getCancellationDetails();
                ticketDetails = cancelTicketResponseValue.getTicketdetails();
                refundSubTitle = cancelTicketResponseValue.getRefundSubTitle();
                refundBreakup = cancelTicketResponseValue.getRefundBreakup();
                nonRefundableAmount = cancelTicketResponseValue.getNonRefundableAmount();
            }

            waivedOffTextNotNull = waivedOffText != null;
            refundBreakupNotNull = refundBreakup != null;
            nonRefundableAmountNotNull = nonRefundableAmount != null;

            // Inside this block the 0xb test always holds, so each branch bit here is chosen from
            // the null test alone; for example a non-null waivedOffText sets 0x800000, a null one
            // 0x400000.
            if ((dirtyFlags & 0xbL) != 0) {
                if (waivedOffTextNotNull) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (refundBreakupNotNull) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (nonRefundableAmountNotNull) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

            // Amounts are read only through non-null holders, so a response without cancellation
            // or ticket details leaves these amounts null.
            if (cancellationDetails != null) {
                return_amount = cancellationDetails.getReturn_amount();
            }
            if (ticketDetails != null) {
                assuredCancelAmount = ticketDetails.getAssuredCancelAmount();
                totalAmount = ticketDetails.getTotalAmount();
            }

            returnAmountNotNull = return_amount != null;
            assuredCancelAmountNotNull = assuredCancelAmount != null;
            totalAmountNotNull = totalAmount != null;

            if ((dirtyFlags & 0xbL) != 0) {
                if (returnAmountNotNull) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (assuredCancelAmountNotNull) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (totalAmountNotNull) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }

        // Each emptiness check runs only when its not-null branch bit was set, so a length or size
        // call is never made on a null value.
        boolean totalAmountNotEmpty = false;
        if ((dirtyFlags & 0x8000L) != 0) {
            totalAmountNotEmpty = (totalAmount != null ? totalAmount.length() : 0) > 0;
        }
        boolean waivedOffTextNotEmpty = false;
        if ((dirtyFlags & 0x800000L) != 0) {
            waivedOffTextNotEmpty = (waivedOffText != null ? waivedOffText.length() : 0) > 0;
        }
        boolean returnAmountNotEmpty = false;
        if ((dirtyFlags & 0x80000L) != 0) {
            returnAmountNotEmpty = (return_amount != null ? return_amount.length() : 0) > 0;
        }
        boolean assuredCancelAmountNotEmpty = false;
        if ((dirtyFlags & 0x200L) != 0) {
            assuredCancelAmountNotEmpty = (assuredCancelAmount != null ? assuredCancelAmount.length() : 0) > 0;
        }
        boolean nonRefundableAmountNotEmpty = false;
        if ((dirtyFlags & 0x20L) != 0) {
            nonRefundableAmountNotEmpty = (nonRefundableAmount != null ? nonRefundableAmount.length() : 0) > 0;
        }
        boolean refundBreakupNotEmpty = false;
        if ((dirtyFlags & 0x200000L) != 0) {
            refundBreakupNotEmpty = (refundBreakup != null ? refundBreakup.size() : 0) > 0;
        }

        int refundBreakupVisibility = 0;
        if ((dirtyFlags & 0xbL) != 0) {
            // Each flag now means present and non-empty; for example totalAmount "" gives true and
            // false, so the combined flag is false.
            nonRefundableAmountNotEmpty = nonRefundableAmountNotNull && nonRefundableAmountNotEmpty;
            assuredCancelAmountNotEmpty = assuredCancelAmountNotNull && assuredCancelAmountNotEmpty;
            totalAmountNotEmpty = totalAmountNotNull && totalAmountNotEmpty;
            returnAmountNotEmpty = returnAmountNotNull && returnAmountNotEmpty;
            refundBreakupNotEmpty = refundBreakupNotNull && refundBreakupNotEmpty;
            waivedOffTextNotEmpty = waivedOffTextNotNull && waivedOffTextNotEmpty;

            if ((dirtyFlags & 0xbL) != 0) {
                if (nonRefundableAmountNotEmpty) {
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (assuredCancelAmountNotEmpty) {
                    dirtyFlags |= 0x800000000L;
                }
                else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (totalAmountNotEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (returnAmountNotEmpty) {
                    dirtyFlags |= 0x2000L | 0x20000L;
                }
                else {
                    dirtyFlags |= 0x1000L | 0x10000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (refundBreakupNotEmpty) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (waivedOffTextNotEmpty) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }

            // The breakup layout shows only for a non-null list with at least one entry; an empty
            // list hides it with GONE.
            refundBreakupVisibility = refundBreakupNotEmpty ? View.VISIBLE : View.GONE;
        }
        else {
            // Without any of the 0xb bits every presence flag is cleared, so no later value is
            // built from stale data.
            waivedOffTextNotEmpty = false;
            nonRefundableAmountNotEmpty = false;
            returnAmountNotEmpty = false;
            assuredCancelAmountNotEmpty = false;
            totalAmountNotEmpty = false;
        }

        boolean assuredCancelAmountNotZero = false;
        if ((dirtyFlags & 0x800000000L) != 0) {
            // This is an exact string compare, so "0.00" counts as zero while "0" or "0.0" do not;
            // "150.00" gives true.
            assuredCancelAmountNotZero = !(assuredCancelAmount != null ? assuredCancelAmount.equals("0.00") : false);
        }
        boolean assuredCancelAmountNull = false;
        if ((dirtyFlags & 0x2000000L) != 0) {
            assuredCancelAmountNull = assuredCancelAmount == null;
        }

        // Each formatted amount is built only when its non-empty branch bit is set; otherwise it
        // stays null until the fallback below.
        String passengerTextValue = ((dirtyFlags & 0x20000L) != 0)
                ? passengerText.getResources().getString(com.app.abhibus.R.string.rupee_string_with_value, return_amount) : null;
        // The nonRefundableAmount is shown with a "(-)" prefix before the formatted amount,
        // marking it as deducted from the fare.
        String totalTextValue = ((dirtyFlags & 0x8000000L) != 0)
                ? "(-)" + totalText.getResources().getString(com.app.abhibus.R.string.rupee_string_with_value, nonRefundableAmount) : null;
        String bottomTextValue = ((dirtyFlags & 0x80L) != 0)
                ? bottomText.getResources().getString(com.app.abhibus.R.string.rupee_string_with_value, totalAmount) : null;
        String routeTextValue = ((dirtyFlags & 0x2000L) != 0)
                ? routeText.getResources().getString(com.app.abhibus.R.string.rupee_string_with_value, return_amount) : null;

        int firstCardVisibility = 0;
        if ((dirtyFlags & 0xbL) != 0) {
            // missing amounts fall back to the sample fare text
            if (!totalAmountNotEmpty) {
                bottomTextValue = bottomText.getResources().getString(com.app.abhibus.R.string.sampleBaseFare);
            }
            if (!returnAmountNotEmpty) {
                routeTextValue = routeText.getResources().getString(com.app.abhibus.R.string.sampleBaseFare);
            }
            if (!returnAmountNotEmpty) {
                passengerTextValue = passengerText.getResources().getString(com.app.abhibus.R.string.sampleBaseFare);
            }
            // After this line the flag is true only when waivedOffText is non-empty and
            // assuredCancelAmount is null.
            assuredCancelAmountNull = waivedOffTextNotEmpty && assuredCancelAmountNull;
            if (!nonRefundableAmountNotEmpty) {
                totalTextValue = totalText.getResources().getString(com.app.abhibus.R.string.sampleBaseFare);
            }
            // True only when the assured amount is non-empty and not "0.00"; for example "" gives
            // false and "25.00" gives true.
            assuredCancelAmountNotZero = assuredCancelAmountNotEmpty && assuredCancelAmountNotZero;

            if ((dirtyFlags & 0xbL) != 0) {
                if (assuredCancelAmountNull) {
                    dirtyFlags |= 0x20000000L;
                }
                else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (assuredCancelAmountNotZero) {
                    dirtyFlags |= 0x200000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                }
            }

            // The first card shows only for a non-zero assured cancel amount; "0.00", an empty
            // string or null all hide it.
            firstCardVisibility = assuredCancelAmountNotZero ? View.VISIBLE : View.GONE;
        }
        else {
            // With none of the 0xb bits set all texts are null, but the view setters below also
            // only run under 0xb, so these nulls reach no view.
            totalTextValue = null;
            bottomTextValue = null;
            routeTextValue = null;
            passengerTextValue = null;
            assuredCancelAmountNull = false;
        }

        boolean assuredCancelAmountEmpty = false;
        if ((dirtyFlags & 0x20000000L) != 0) {
            // A null amount has length 0 here, so this check is always true whenever bit
            // 0x20000000 was set.
            assuredCancelAmountEmpty = (assuredCancelAmount != null ? assuredCancelAmount.length() : 0) == 0;
        }

        int cancelCardVisibility = 0;
        if ((dirtyFlags & 0xbL) != 0) {
            // The cancel card shows only when waivedOffText is non-empty and no assured cancel
            // amount exists; for example waivedOffText "" hides it even with a null amount.
            assuredCancelAmountEmpty = assuredCancelAmountNull && assuredCancelAmountEmpty;
            if ((dirtyFlags & 0xbL) != 0) {
                if (assuredCancelAmountEmpty) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            cancelCardVisibility = assuredCancelAmountEmpty ? View.VISIBLE : View.GONE;
        }

        // All value-driven views are updated together in one step, after every branch above has
        // been decided.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(labelText, refundSubTitle);
            firstCard.setVisibility(firstCardVisibility);
            TextViewBindingAdapter.setText(routeText, routeTextValue);
            discountLayout.setVisibility(refundBreakupVisibility);
            TextViewBindingAdapter.setText(totalText, totalTextValue);
            TextViewBindingAdapter.setText(passengerText, passengerTextValue);
            cancelCard.setVisibility(cancelCardVisibility);
            TextViewBindingAdapter.setText(bottomText, bottomTextValue);
        }
        // Watcher and click listeners depend on no data, so they are attached only on a full
        // invalidate, which happens in the constructor.
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the after-change hook is set, so refundSubTitleWatcher runs after each edit to
            // labelText.
            TextViewBindingAdapter.setTextWatcher(labelText, null, null, null, refundSubTitleWatcher);
            discountLayout.setOnClickListener(mCallback3);
            contactLayout.setOnClickListener(mCallback2);
            dropLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All three sources forward the clicked view to the same handler, which must tell the
        // views apart itself; a null handler makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ClickHandler viewModel = this.filterState;
                if ((viewModel != null)) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ClickHandler viewModel = this.filterState;
                if ((viewModel != null)) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ClickHandler viewModel = this.filterState;
                if ((viewModel != null)) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Field id 0 stands for a change to the whole view model; other property ids are ignored and
     * report false.
     */
    private boolean onviewModelChanged(TripDetailsViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A LiveData change always arrives as field id 0 and marks bit 0x2, which falls inside the 0xb
     * mask and so forces a full recompute.
     */
    private boolean onrefundDataChanged(LiveData<CancelTicketResponse> refundData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
