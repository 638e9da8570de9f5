/*
 * Keeps the views of a slot-booking bottom sheet in step with a TtdSlotBookingBottomSheetViewModel
 * that exposes twenty-three LiveData values. Eight are booleans shown as VISIBLE or GONE, and
 * fifteen are strings shown as text that user edits also write back. A LiveData change reaches
 * onFieldChange, whose handler sets one bit in mDirtyFlags and asks for a rebind; executeBindings
 * then takes and clears the bits and touches only views whose mask shares a set bit. setViewModel
 * sets bit 0x4, present in every value mask, so a new model refreshes every view; invalidateAll
 * sets bit 0x1000000, the only bit that also attaches the text watchers.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

/**
 * Adds to the view fields held by TtdSlotBookingBinding six views of its own, fifteen two-way text
 * listeners and the dirty-bit bookkeeping that decides which views each rebind pass touches.
 */
public class TtdSlotBookingBottomSheetBinding extends TtdSlotBookingBinding {

    /**
     * No include tags are bound here, so mapBindings receives null for included layouts and every
     * slot in the bindings array comes from this layout's own views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Gives each view that has an id but no binding expression a fixed slot from 28 to 69 in the
     * bindings array; slots 0 to 27 are filled from the binding tags on views that carry
     * expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers here must agree with the indexes the private constructor casts; moving an
        // entry hands the wrong view, or a ClassCastException, to the superclass.
        sViewsWithIds.put(R.id.grappleImageView, 28);
        sViewsWithIds.put(R.id.nestedScrollView, 29);
        sViewsWithIds.put(R.id.slotsHeading, 30);
        sViewsWithIds.put(R.id.tcHeadingTextView, 31);
        sViewsWithIds.put(R.id.busDetailsLayout, 32);
        sViewsWithIds.put(R.id.operatorNameTextView, 33);
        sViewsWithIds.put(R.id.startDateTextView, 34);
        sViewsWithIds.put(R.id.sourceDestinationTextView, 35);
        sViewsWithIds.put(R.id.noOfSeatsTextView, 36);
        sViewsWithIds.put(R.id.slotRecyclerView, 37);
        sViewsWithIds.put(R.id.info_img, 38);
        sViewsWithIds.put(R.id.infoMsgTextView, 39);
        sViewsWithIds.put(R.id.ttd_ic_arrow_right, 40);
        sViewsWithIds.put(R.id.onwardTtdLayout, 41);
        sViewsWithIds.put(R.id.returnTtdLayout, 42);
        sViewsWithIds.put(R.id.ttdTCCheckList, 43);
        sViewsWithIds.put(R.id.guidelineLayout, 44);
        sViewsWithIds.put(R.id.ttdRideLayout, 45);
        sViewsWithIds.put(R.id.slotFareBreakUpLayout, 46);
        sViewsWithIds.put(R.id.fareSlotBookingTextView, 47);
        sViewsWithIds.put(R.id.fareUpDownTotalPriceTextView, 48);
        sViewsWithIds.put(R.id.fareTotalTextView, 49);
        sViewsWithIds.put(R.id.tcCheck, 50);
        sViewsWithIds.put(R.id.tcTextView, 51);
        sViewsWithIds.put(R.id.scrollArrow, 52);
        sViewsWithIds.put(R.id.ttdDownArrow, 53);
        sViewsWithIds.put(R.id.bookButton, 54);
        sViewsWithIds.put(R.id.bookingLayout, 55);
        sViewsWithIds.put(R.id.checklistContainer, 56);
        sViewsWithIds.put(R.id.fareAmount, 57);
        sViewsWithIds.put(R.id.fareLabel, 58);
        sViewsWithIds.put(R.id.guidelinesContainer, 59);
        sViewsWithIds.put(R.id.infoLayout, 60);
        sViewsWithIds.put(R.id.operatorNameText, 61);
        sViewsWithIds.put(R.id.routeText, 62);
        sViewsWithIds.put(R.id.scrollButton, 63);
        sViewsWithIds.put(R.id.scrollIndicator, 64);
        sViewsWithIds.put(R.id.seatsText, 65);
        sViewsWithIds.put(R.id.slotsLayout, 66);
        sViewsWithIds.put(R.id.termsCheckbox, 67);
        sViewsWithIds.put(R.id.termsText, 68);
        // Slot 69 is the highest index, which is why the public constructor asks mapBindings for
        // 70 entries.
        sViewsWithIds.put(R.id.thingsToRememberContainer, 69);
    }

    // views
    @NonNull
    private final com.zensavel.mobile.utils.ABCustomTextView onwardSubtitleView;
    /**
     * Filled from slot 10; its text follows onwardTitle, and edits flow back through
     * onwardTitleTextListener.
     */
    @NonNull
    private final com.zensavel.mobile.utils.ABCustomTextView onwardTitleView;
    /**
     * Filled from slot 13; its text follows returnSubTitle, and edits flow back through
     * returnSubtitleTextListener.
     */
    @NonNull
    private final com.zensavel.mobile.utils.ABCustomTextView returnSubtitleView;
    /**
     * Filled from slot 12; its text follows returnTitle, and edits flow back through
     * returnTitleTextListener.
     */
    @NonNull
    private final com.zensavel.mobile.utils.ABCustomTextView returnTitleView;
    /**
     * Filled from slot 16; its visibility follows the error LiveData, VISIBLE when true and GONE
     * when false or null.
     */
    @NonNull
    private final androidx.cardview.widget.CardView slotCardView;
    /**
     * Filled from slot 25; GONE while errorVisibility is true and VISIBLE otherwise, the inverse
     * of buttonLayout.
     */
    @NonNull
    private final android.widget.LinearLayout ttdLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener titleTextListener = new androidx.databinding.InverseBindingListener() {
        // Runs after each text change in fareText, where the watcher block of executeBindings
        // installs this listener; the target is fare, observed as local field 10.
        @Override
        public void onChange() {
            // Pushes fareText's text back into viewModel.getFare()
            java.lang.String fareTextGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fareText);
            // The model is read from the outer field when the edit happens; with no model bound
            // the edit is dropped and fare keeps its old value.
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFare = viewModel.getFare();
                if (viewModelFare != null) {
                    // setValue must run on the main thread; it notifies fare's observer, which
                    // sets bit 0x400 and schedules a pass that hands the same string back to
                    // fareText.
                    viewModelFare.setValue(fareTextGetTextToString);
                }
            }
        }
    };
    /**
     * Two-way listener for the titleText view. Because setText skips text equal to the current text,
     * the write-back does not loop through another rebind.
     */
    private androidx.databinding.InverseBindingListener dateTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes titleText's text back into viewModel.getDate()
            java.lang.String titleGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleText);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDate = viewModel.getDate();
                if (viewModelDate != null) {
                    // Example: typing into titleText writes the text to date, onLiveData5Changed
                    // sets 0x20, and mask 0x1000024 selects titleText for the next pass while
                    // every other view is skipped.
                    viewModelDate.setValue(titleGetTextToString);
                }
            }
        }
    };
    /**
     * Same null guards as the other listeners. An edit made before setViewModel is not stored
     * anywhere.
     */
    private androidx.databinding.InverseBindingListener sourceTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes darshanPriceText's text back into viewModel.getSource()
            java.lang.String darshanPriceTextGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(darshanPriceText);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSource = viewModel.getSource();
                if (viewModelSource != null) {
                    // source is local field 19, so this write marks bit 0x80000 and the next pass
                    // reaches darshanPriceText through mask 0x1080004.
                    viewModelSource.setValue(darshanPriceTextGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on totalText by the watcher block in executeBindings, which runs only on a full
     * rebind.
     */
    private androidx.databinding.InverseBindingListener destinationTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes totalText's text back into viewModel.getDestination()
            java.lang.String totalPriceGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(totalText);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDestination = viewModel.getDestination();
                if (viewModelDestination != null) {
                    // destination is local field 7; the write marks 0x80 and totalText is
                    // refreshed under mask 0x1000084.
                    viewModelDestination.setValue(totalPriceGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on selectionText. It reads the view model through the outer field at call time, so it
     * follows later setViewModel calls.
     */
    private androidx.databinding.InverseBindingListener seatsTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes selectionText's text back into viewModel.getSeats()
            java.lang.String headingGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(selectionText);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSeats = viewModel.getSeats();
                if (viewModelSeats != null) {
                    // seats is local field 9; the write marks 0x200, a bit that only
                    // selectionText's mask 0x1000204 contains, so no other view is touched.
                    viewModelSeats.setValue(headingGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on onwardTitleView during a full pass; edits go to onwardTitle, local field 20,
     * whose observer sets 0x100000 and leads back to onwardTitleView under mask 0x1100004.
     */
    private androidx.databinding.InverseBindingListener onwardTitleTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes onwardTitleView's text back into viewModel.getOnwardTitle()
            java.lang.String onwardTitleViewGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(onwardTitleView);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOnwardTitle = viewModel.getOnwardTitle();
                if (viewModelOnwardTitle != null) {
                    viewModelOnwardTitle.setValue(onwardTitleViewGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on onwardSubtitleView; edits go to onwardSubTitle, local field 6, whose bit 0x40
     * brings the text back under mask 0x1000044.
     */
    private androidx.databinding.InverseBindingListener onwardSubtitleTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes onwardSubtitleView's text back into viewModel.getOnwardSubTitle()
            java.lang.String onwardSubtitleViewGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(onwardSubtitleView);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOnwardSubTitle = viewModel.getOnwardSubTitle();
                if (viewModelOnwardSubTitle != null) {
                    viewModelOnwardSubTitle.setValue(onwardSubtitleViewGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on returnTitleView; edits go to returnTitle, local field 11, whose bit 0x800
     * brings the text back under mask 0x1000804.
     */
    private androidx.databinding.InverseBindingListener returnTitleTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes returnTitleView's text back into viewModel.getReturnTitle()
            java.lang.String returnTitleViewGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(returnTitleView);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReturnTitle = viewModel.getReturnTitle();
                if (viewModelReturnTitle != null) {
                    viewModelReturnTitle.setValue(returnTitleViewGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on returnSubtitleView; edits go to returnSubTitle, local field 17, whose bit
     * 0x20000 brings the text back under mask 0x1020004.
     */
    private androidx.databinding.InverseBindingListener returnSubtitleTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes returnSubtitleView's text back into viewModel.getReturnSubTitle()
            java.lang.String returnSubtitleViewGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(returnSubtitleView);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReturnSubTitle = viewModel.getReturnSubTitle();
                if (viewModelReturnSubTitle != null) {
                    viewModelReturnSubTitle.setValue(returnSubtitleViewGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on downValidityText. The value is written through MutableLiveData.setValue, so it
     * must run on the main thread.
     */
    private androidx.databinding.InverseBindingListener operatorTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes downValidityText's text back into viewModel.getOperator()
            java.lang.String upValidityFromGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(downValidityText);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOperator = viewModel.getOperator();
                if (viewModelOperator != null) {
                    // operator is local field 22; after this write downValidityText is refreshed
                    // under mask 0x1400004.
                    viewModelOperator.setValue(upValidityFromGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on amountText. Writing the value back marks bit 14 dirty again through the
     * LiveData observer.
     */
    private androidx.databinding.InverseBindingListener tcTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes amountText's text back into viewModel.getTc()
            java.lang.String darshanPriceGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountText);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                // getTc is typed MutableLiveData here while executeBindings reads the same getter
                // as LiveData; the mutable type is what allows setValue.
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTc = viewModel.getTc();
                if (viewModelTc != null) {
                    viewModelTc.setValue(darshanPriceGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on boardingText. Writing the value back marks bit 8 dirty.
     */
    private androidx.databinding.InverseBindingListener slotTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes boardingText's text back into viewModel.getSlot()
            java.lang.String boardingPointGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(boardingText);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                // getSlot is called on every edit, so if the model has swapped its slot LiveData
                // the edit goes to the current instance even before the next pass re-registers it.
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSlot = viewModel.getSlot();
                if (viewModelSlot != null) {
                    viewModelSlot.setValue(boardingPointGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on confirmText. Writing the value back marks bit 23 dirty.
     */
    private androidx.databinding.InverseBindingListener infoTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes confirmText's text back into viewModel.getInfo()
            java.lang.String droppingPointGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmText);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInfo = viewModel.getInfo();
                if (viewModelInfo != null) {
                    // After this write confirmText is refreshed under mask 0x1800004, which also
                    // matches model property 19.
                    viewModelInfo.setValue(droppingPointGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on cancelText. Writing the value back marks bit 15 dirty.
     */
    private androidx.databinding.InverseBindingListener fareBreakupTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes cancelText's text back into viewModel.getFareBreakup()
            java.lang.String cityNameGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cancelText);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFareBreakup = viewModel.getFareBreakup();
                if (viewModelFareBreakup != null) {
                    // After this write cancelText is refreshed under mask 0x1008004, which also
                    // matches model property 64.
                    viewModelFareBreakup.setValue(cityNameGetTextToString);
                }
            }
        }
    };
    /**
     * Installed on soldOutText. Writing the value back marks bit 21 dirty.
     */
    private androidx.databinding.InverseBindingListener tcCheckTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes soldOutText's text back into viewModel.getTcCheck()
            java.lang.String templeNameGetTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(soldOutText);
            com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = TtdSlotBookingBottomSheetBinding.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTcCheck = viewModel.getTcCheck();
                if (viewModelTcCheck != null) {
                    // After this write soldOutText reads tcCheck back under mask 0x1200004, which
                    // also matches model property 65.
                    viewModelTcCheck.setValue(templeNameGetTextToString);
                }
            }
        }
    };
    /**
     * Pending work as one bit per source: bits 0 to 23 match local field ids, bit 2 being the
     * model itself and the rest its LiveData, and bit 24 (0x1000000) asks for a full pass. All
     * reads and writes happen inside synchronized(this). The -1 start value keeps
     * hasPendingBindings true until the constructor's invalidateAll narrows it to bit 24.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once and fills a 70-slot array, using binding tags for slots 0 to 27
     * and sViewsWithIds for 28 to 69; the private constructor then casts each slot.
     */
    public TtdSlotBookingBottomSheetBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludedLayouts, sViewsWithIds));
    }

    /**
     * 24 is the number of local fields, 0 to 23, that can be observed, matching the cases in
     * onFieldChange. The casts are passed by position, so their order must match the superclass
     * constructor's parameter order exactly.
     */
    private TtdSlotBookingBottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 24
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[21]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[47]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[22]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[49]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[48]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.LinearLayout) bindings[44]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[17]
                , (android.widget.ImageView) bindings[38]
                , (android.widget.TextView) bindings[39]
                , (androidx.core.widget.NestedScrollView) bindings[29]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[36]
                , (android.widget.LinearLayout) bindings[41]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[33]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[9]
                , (androidx.cardview.widget.CardView) bindings[26]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[27]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.LinearLayout) bindings[52]
                , (android.widget.LinearLayout) bindings[46]
                , (androidx.recyclerview.widget.RecyclerView) bindings[37]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[30]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[35]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[34]
                , (android.widget.ImageView) bindings[50]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[31]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[51]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[19]
                , (androidx.cardview.widget.CardView) bindings[18]
                , (androidx.cardview.widget.CardView) bindings[14]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
                , (android.widget.ImageView) bindings[53]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[7]
                , (androidx.cardview.widget.CardView) bindings[20]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[4]
                , (androidx.cardview.widget.CardView) bindings[2]
                , (android.widget.ImageView) bindings[40]
                , (android.widget.LinearLayout) bindings[45]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.LinearLayout) bindings[43]
                , (android.widget.LinearLayout) bindings[3]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[6]
                , (android.widget.Button) bindings[54]
                , (android.widget.LinearLayout) bindings[55]
                , (android.widget.LinearLayout) bindings[56]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[57]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[58]
                , (android.widget.LinearLayout) bindings[59]
                , (android.widget.LinearLayout) bindings[60]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[61]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[62]
                , (android.widget.ImageView) bindings[63]
                , (android.view.View) bindings[64]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[65]
                , (android.widget.LinearLayout) bindings[66]
                , (android.widget.ImageView) bindings[67]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[68]
                , (android.widget.LinearLayout) bindings[69]
        );
        // Each bound view's tag is cleared once mapBindings has used it to find the view, so the
        // binding tags do not stay on the views.
        this.fareText.setTag(null);
        this.bottomLayout.setTag(null);
        this.titleText.setTag(null);
        this.darshanPriceText.setTag(null);
        this.totalText.setTag(null);
        this.selectionText.setTag(null);
        // The six views this class keeps for itself come from slots 10 to 13, 16 and 25, which the
        // superclass call does not take.
        this.onwardSubtitleView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[11];
        this.onwardSubtitleView.setTag(null);
        this.onwardTitleView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[10];
        this.onwardTitleView.setTag(null);
        this.returnSubtitleView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[13];
        this.returnSubtitleView.setTag(null);
        this.returnTitleView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[12];
        this.returnTitleView.setTag(null);
        this.slotCardView = (androidx.cardview.widget.CardView) bindings[16];
        this.slotCardView.setTag(null);
        this.ttdLayout = (android.widget.LinearLayout) bindings[25];
        this.ttdLayout.setTag(null);
        this.downValidityText.setTag(null);
        this.amountText.setTag(null);
        this.bookCard.setTag(null);
        this.bookText.setTag(null);
        this.priceCard.setTag(null);
        this.buttonLayout.setTag(null);
        this.buttonCard.setTag(null);
        this.progressLayout.setTag(null);
        this.priceLayout.setTag(null);
        this.boardingText.setTag(null);
        this.confirmText.setTag(null);
        this.confirmCard.setTag(null);
        this.cancelText.setTag(null);
        this.slotCard.setTag(null);
        this.upValidityLayout.setTag(null);
        this.soldOutText.setTag(null);
        // setRootTag records this binding on the root view so data binding lookups on root return
        // this instance.
        setRootTag(root);
        // The first pass runs with no model unless setViewModel comes before it: texts get null
        // and safeUnbox turns every boolean into false, so nine views start GONE, ttdLayout stays
        // VISIBLE, bookText is white and bookCard takes searchBackGround.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops the other pending bits, which loses nothing
            // because every view mask and the watcher block contain 0x1000000.
            mDirtyFlags = 0x1000000L;
        }
        // requestRebind schedules executeBindings instead of running it, so several invalidations
        // before the next frame collapse into one pass.
        requestRebind();
    }

    /**
     * Reports true while any bit awaits executeBindings; with no included layouts there are no
     * child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 60 is the id of the viewModel variable, the same id setViewModel notifies; any other id
        // returns false so the caller can tell the variable is not part of this layout. A value of
        // the wrong type fails the cast with ClassCastException.
        if (60 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel model) {
        // Moves local field 2 from the old model to this one, so property notifications from the
        // new model reach onModelChanged; null only removes the old registration.
        updateRegistration(2, model);
        this.mViewModel = model;
        synchronized (this) {
            // Bit 0x4 sits in every value mask, so the next pass fetches all 23 LiveData again
            // from the new model, moves each observer and rewrites every text and visibility. It
            // does not reattach text watchers, since those use bit 0x1000000 alone.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of the binding itself that variable 60 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    /**
     * Returning true marks the change as relevant so the base class schedules a rebind; false
     * drops it. Local ids are the indexes passed to updateRegistration and
     * updateLiveDataRegistration, so case n must handle the object registered at index n.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLiveData0Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onLiveData1Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onModelChanged((com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel) object, fieldId);
            case 3:
                return onLiveData3Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onLiveData4Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onLiveData5Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6:
                return onLiveData6Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7:
                return onLiveData7Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8:
                return onLiveData8Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9:
                return onLiveData9Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10:
                return onLiveData10Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11:
                return onLiveData11Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12:
                return onLiveData12Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13:
                return onLiveData13Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14:
                return onLiveData14Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15:
                return onLiveData15Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16:
                return onLiveData16Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 17:
                return onLiveData17Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 18:
                return onLiveData18Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 19:
                return onLiveData19Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 20:
                return onLiveData20Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 21:
                return onLiveData21Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 22:
                return onLiveData22Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 23:
                return onLiveData23Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An id outside 0 to 23 was never registered and is ignored.
        return false;
    }

    /**
     * Local field 0 is priceVisible; bit 0x1 drives priceLayout through mask 0x1000005. A LiveData
     * reports only field id 0, so any other id returns false and no rebind follows.
     */
    private boolean onLiveData0Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1 is progressVisibility and sets bit 0x2, which drives buttonCard.
     */
    private boolean onLiveData1Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    // Field ids are the generated binding ids of the model's bindable properties
    private boolean onModelChanged(com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel model, int fieldId) {
        switch (fieldId) {
            // Property id 0 stands for all properties; it sets the model bit 0x4, which refreshes
            // every view the way setViewModel does.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Every other case sets the bit of one LiveData, so the next pass calls that getter
            // again and re-registers, picking up a model that replaced the LiveData object and
            // notified the property. Here 54 maps to 0x8, the bookVisible bit behind priceCard and
            // slotCard.
            case 54: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // 58 maps to 0x1000, the isSelected bit, so confirmCard's visibility is recomputed.
            case 58: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            // 59 maps to 0x10, the error_visible bit behind upValidityLayout.
            case 59: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 64: {
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            case 6: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 65: {
                synchronized (this) {
                    mDirtyFlags |= 0x200000L;
                }
                return true;
            }
            case 19: {
                synchronized (this) {
                    mDirtyFlags |= 0x800000L;
                }
                return true;
            }
            // 1 maps to 0x400, the fare bit, so fareText is read again.
            case 1: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 40: {
                synchronized (this) {
                    mDirtyFlags |= 0x400000L;
                }
                return true;
            }
            case 41: {
                synchronized (this) {
                    mDirtyFlags |= 0x100000L;
                }
                return true;
            }
            case 49: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 50: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 5: {
                synchronized (this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
            case 52: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 10: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 53: {
                synchronized (this) {
                    mDirtyFlags |= 0x40000L;
                }
                return true;
            }
            case 24: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            // 57 maps to 0x2, the progressVisibility bit behind buttonCard.
            case 57: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 63: {
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            // 56 maps to 0x1, the priceVisible bit behind priceLayout.
            case 56: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 16: {
                synchronized (this) {
                    mDirtyFlags |= 0x80000L;
                }
                return true;
            }
            case 67: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // 55 maps to 0x10000, the errorVisibility bit, so one notification recolours bookCard
            // and bookText and swaps ttdLayout with buttonLayout.
            case 55: {
                synchronized (this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        // Properties with no case here feed no view and cause no rebind.
        return false;
    }

    /**
     * Local field 3 is bookVisible. Bit 0x8 drives both priceCard and slotCard.
     */
    private boolean onLiveData3Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 4 is error_visible and sets bit 0x10, which drives upValidityLayout.
     */
    private boolean onLiveData4Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5 is date and sets bit 0x20, which updates the titleText view.
     */
    private boolean onLiveData5Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 6 is onwardSubTitle; bit 0x40 selects onwardSubtitleView under mask 0x1000044.
     */
    private boolean onLiveData6Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 7 is destination and sets bit 0x80, which updates totalText.
     */
    private boolean onLiveData7Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 8 is slot and sets bit 0x100, which updates boardingText.
     */
    private boolean onLiveData8Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 9 is seats and sets bit 0x200, which updates selectionText.
     */
    private boolean onLiveData9Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 10 is fare; bit 0x400 selects fareText under mask 0x1000404.
     */
    private boolean onLiveData10Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 11 is returnTitle; bit 0x800 selects returnTitleView under mask 0x1000804.
     */
    private boolean onLiveData11Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 12 is isSelected and sets bit 0x1000, which drives confirmCard.
     */
    private boolean onLiveData12Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 13 is returnView; bit 0x2000 drives progressLayout's visibility under mask
     * 0x1002004.
     */
    private boolean onLiveData13Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 14 is tc and sets bit 0x4000, which updates amountText.
     */
    private boolean onLiveData14Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 15 is fareBreakup and sets bit 0x8000, which updates cancelText.
     */
    private boolean onLiveData15Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 16 is errorVisibility. Bit 0x10000 drives four views at once: ttdLayout,
     * bookCard, bookText and buttonLayout.
     */
    private boolean onLiveData16Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 17 is returnSubTitle; bit 0x20000 selects returnSubtitleView under mask
     * 0x1020004.
     */
    private boolean onLiveData17Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 18 is error; bit 0x40000 drives slotCardView under mask 0x1040004.
     */
    private boolean onLiveData18Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 19 is source; bit 0x80000 selects darshanPriceText under mask 0x1080004.
     */
    private boolean onLiveData19Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 20 is onwardTitle; bit 0x100000 selects onwardTitleView under mask 0x1100004.
     */
    private boolean onLiveData20Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 21 is tcCheck and sets bit 0x200000, which updates soldOutText.
     */
    private boolean onLiveData21Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 22 is operator and sets bit 0x400000, which updates downValidityText.
     */
    private boolean onLiveData22Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 23 is info and sets bit 0x800000, which updates confirmText.
     */
    private boolean onLiveData23Changed(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Applies pending changes in two phases: first each dirty source is read from the model into a
     * local, then each view whose mask matches is updated. Each value mask is that source's own
     * bit OR 0x4 (model changed) OR 0x1000000 (full pass), so a single LiveData change touches
     * only its own views, while a new model or invalidateAll touches all of them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under one lock means a change that lands while this
            // pass runs sets a fresh bit for the next pass instead of being wiped at the end.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of mViewModel keeps every block of this pass on the same model even if
        // setViewModel runs meanwhile.
        com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel viewModel = this.mViewModel;
        int buttonContainerVisibility;
        java.lang.String viewModelSlotGetValue;
        java.lang.String viewModelDateGetValue;
        int resultLayoutVisibility;
        java.lang.String viewModelReturnTitleGetValue;
        int confirmLayoutVisibility;
        int progressLayoutVisibility;
        java.lang.String viewModelTcGetValue;
        int ttdLayoutVisibility;
        java.lang.String viewModelReturnSubTitleGetValue;
        int priceLayoutVisibility;
        java.lang.String viewModelOperatorGetValue;
        java.lang.String viewModelSeatsGetValue;
        java.lang.String viewModelOnwardSubTitleGetValue;
        int slotCardViewVisibility;
        java.lang.String viewModelFareGetValue;
        java.lang.String viewModelTcCheckGetValue;
        java.lang.String viewModelInfoGetValue;
        java.lang.String viewModelDestinationGetValue;
        java.lang.String viewModelOnwardTitleGetValue;
        java.lang.String viewModelSourceGetValue;
        java.lang.String viewModelFareBreakupGetValue;
        int buttonLayoutVisibility;
        int bookButtonTextColor;
        int bookButtonCardColor;
        int bookLayoutVisibility;

        // 0x1ffffff covers bits 0 to 24; when none is set the else branch fills defaults and,
        // since every later mask falls inside those bits, no view is touched.
        if ((dirtyFlags & 0x1ffffffL) != 0) {
            // Example: priceVisible turns true, bit 0x1 is set, this mask matches,
            // priceLayoutVisibility becomes VISIBLE, and the matching check further down applies
            // it to priceLayout.
            if ((dirtyFlags & 0x1000005L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPriceVisible = null;
                if (viewModel != null) {
                    viewModelPriceVisible = viewModel.getPriceVisible();
                }
                // Registration runs each time the block does: after a model change it moves the
                // observer onto the new model's LiveData, and with a null model it removes it.
                // LiveData changes are only observed once a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelPriceVisible);
                // safeUnbox maps a null LiveData or a null value to false, so missing data hides
                // priceLayout rather than throwing.
                boolean viewModelPriceVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceVisible != null ? viewModelPriceVisible.getValue() : null);
                if ((dirtyFlags & 0x1000005L) != 0) {
                    if (viewModelPriceVisibleGetValue) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                priceLayoutVisibility = viewModelPriceVisibleGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                // Defaults in the else branches are never applied, since each view is set only
                // under the same mask that computed its value.
                priceLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x1000006L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgressVisibility = null;
                if (viewModel != null) {
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }
                // Index 1 must be the progressVisibility LiveData, because onLiveData1Changed is
                // what turns its changes into bit 0x2.
                updateLiveDataRegistration(1, viewModelProgressVisibility);
                boolean viewModelProgressVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisibility != null ? viewModelProgressVisibility.getValue() : null);
                if ((dirtyFlags & 0x1000006L) != 0) {
                    if (viewModelProgressVisibilityGetValue) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // buttonCard follows progressVisibility directly: true shows it, false or
                // null hides it with GONE.
                buttonContainerVisibility = viewModelProgressVisibilityGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                buttonContainerVisibility = 0;
            }
            if ((dirtyFlags & 0x100000cL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBookVisible = null;
                if (viewModel != null) {
                    viewModelBookVisible = viewModel.getBookVisible();
                }
                // Registered at index 3, skipping 2, which setViewModel keeps for the model
                // itself.
                updateLiveDataRegistration(3, viewModelBookVisible);
                boolean viewModelBookVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBookVisible != null ? viewModelBookVisible.getValue() : null);
                if ((dirtyFlags & 0x100000cL) != 0) {
                    if (viewModelBookVisibleGetValue) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                // One value drives two views. priceCard and slotCard are always shown or
                // hidden together.
                bookLayoutVisibility = viewModelBookVisibleGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                bookLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x1000014L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelError_visible = null;
                if (viewModel != null) {
                    viewModelError_visible = viewModel.getError_visible();
                }
                // error_visible is registered at index 4; its bit 0x10 is also set by model
                // property 59.
                updateLiveDataRegistration(4, viewModelError_visible);
                boolean viewModelError_visibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelError_visible != null ? viewModelError_visible.getValue() : null);
                if ((dirtyFlags & 0x1000014L) != 0) {
                    if (viewModelError_visibleGetValue) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                // upValidityLayout follows error_visible, which is a separate LiveData from
                // errorVisibility and error.
                resultLayoutVisibility = viewModelError_visibleGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                resultLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x1000024L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelDate = null;
                if (viewModel != null) {
                    viewModelDate = viewModel.getDate();
                }
                // String sources are neither unboxed nor defaulted; the block only fetches,
                // registers and reads, and the text is applied later under the same mask.
                updateLiveDataRegistration(5, viewModelDate);
                viewModelDateGetValue = viewModelDate != null ? viewModelDate.getValue() : null;
            } else {
                viewModelDateGetValue = null;
            }
            if ((dirtyFlags & 0x1000044L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelOnwardSubTitle = null;
                if (viewModel != null) {
                    viewModelOnwardSubTitle = viewModel.getOnwardSubTitle();
                }
                // onwardSubTitle is index 6; model property 49 also sets its bit 0x40.
                updateLiveDataRegistration(6, viewModelOnwardSubTitle);
                viewModelOnwardSubTitleGetValue = viewModelOnwardSubTitle != null ? viewModelOnwardSubTitle.getValue() : null;
            } else {
                viewModelOnwardSubTitleGetValue = null;
            }
            if ((dirtyFlags & 0x1000084L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelDestination = null;
                if (viewModel != null) {
                    viewModelDestination = viewModel.getDestination();
                }
                // destination is index 7; model property 67 also sets its bit 0x80.
                updateLiveDataRegistration(7, viewModelDestination);
                viewModelDestinationGetValue = viewModelDestination != null ? viewModelDestination.getValue() : null;
            } else {
                viewModelDestinationGetValue = null;
            }
            if ((dirtyFlags & 0x1000104L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelSlot = null;
                if (viewModel != null) {
                    viewModelSlot = viewModel.getSlot();
                }
                // slot is index 8; model property 6 also sets its bit 0x100.
                updateLiveDataRegistration(8, viewModelSlot);
                viewModelSlotGetValue = viewModelSlot != null ? viewModelSlot.getValue() : null;
            } else {
                viewModelSlotGetValue = null;
            }
            if ((dirtyFlags & 0x1000204L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelSeats = null;
                if (viewModel != null) {
                    viewModelSeats = viewModel.getSeats();
                }
                // seats is index 9; model property 24 also sets its bit 0x200.
                updateLiveDataRegistration(9, viewModelSeats);
                viewModelSeatsGetValue = viewModelSeats != null ? viewModelSeats.getValue() : null;
            } else {
                viewModelSeatsGetValue = null;
            }
            if ((dirtyFlags & 0x1000404L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelFare = null;
                if (viewModel != null) {
                    viewModelFare = viewModel.getFare();
                }
                // fare is index 10; model property 1 also sets its bit 0x400.
                updateLiveDataRegistration(10, viewModelFare);
                viewModelFareGetValue = viewModelFare != null ? viewModelFare.getValue() : null;
            } else {
                viewModelFareGetValue = null;
            }
            if ((dirtyFlags & 0x1000804L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelReturnTitle = null;
                if (viewModel != null) {
                    viewModelReturnTitle = viewModel.getReturnTitle();
                }
                // returnTitle is index 11; model property 50 also sets its bit 0x800.
                updateLiveDataRegistration(11, viewModelReturnTitle);
                viewModelReturnTitleGetValue = viewModelReturnTitle != null ? viewModelReturnTitle.getValue() : null;
            } else {
                viewModelReturnTitleGetValue = null;
            }
            if ((dirtyFlags & 0x1001004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSelected = null;
                if (viewModel != null) {
                    viewModelIsSelected = viewModel.getIsSelected();
                }
                updateLiveDataRegistration(12, viewModelIsSelected);
                // A null isSelected value counts as false, so confirmCard starts hidden until
                // the value is set to true.
                boolean viewModelIsSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelected != null ? viewModelIsSelected.getValue() : null);
                if ((dirtyFlags & 0x1001004L) != 0) {
                    if (viewModelIsSelectedGetValue) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                confirmLayoutVisibility = viewModelIsSelectedGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                confirmLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x1002004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelReturnView = null;
                if (viewModel != null) {
                    viewModelReturnView = viewModel.getReturnView();
                }
                updateLiveDataRegistration(13, viewModelReturnView);
                // progressLayout follows returnView, not progressVisibility. progressVisibility
                // drives buttonCard.
                boolean viewModelReturnViewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelReturnView != null ? viewModelReturnView.getValue() : null);
                if ((dirtyFlags & 0x1002004L) != 0) {
                    if (viewModelReturnViewGetValue) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                progressLayoutVisibility = viewModelReturnViewGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                progressLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x1004004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTc = null;
                if (viewModel != null) {
                    viewModelTc = viewModel.getTc();
                }
                // tc is index 14; model property 63 also sets its bit 0x4000.
                updateLiveDataRegistration(14, viewModelTc);
                viewModelTcGetValue = viewModelTc != null ? viewModelTc.getValue() : null;
            } else {
                viewModelTcGetValue = null;
            }
            if ((dirtyFlags & 0x1008004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelFareBreakup = null;
                if (viewModel != null) {
                    viewModelFareBreakup = viewModel.getFareBreakup();
                }
                // fareBreakup is index 15; model property 64 also sets its bit 0x8000.
                updateLiveDataRegistration(15, viewModelFareBreakup);
                viewModelFareBreakupGetValue = viewModelFareBreakup != null ? viewModelFareBreakup.getValue() : null;
            } else {
                viewModelFareBreakupGetValue = null;
            }
            if ((dirtyFlags & 0x1010004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelErrorVisibility = null;
                if (viewModel != null) {
                    viewModelErrorVisibility = viewModel.getErrorVisibility();
                }
                // errorVisibility is index 16; one value feeds four outputs below, so the single
                // bit 0x10000 updates ttdLayout, bookCard, bookText and buttonLayout together.
                updateLiveDataRegistration(16, viewModelErrorVisibility);
                boolean viewModelErrorVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorVisibility != null ? viewModelErrorVisibility.getValue() : null);
                if ((dirtyFlags & 0x1010004L) != 0) {
                    if (viewModelErrorVisibilityGetValue) {
                        dirtyFlags |= 0x100000000L | 0x400000000L | 0x4000000000L | 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000L | 0x200000000L | 0x2000000000L | 0x80000000000L;
                    }
                }
                // The error state greys out the book button and swaps the ttd layout for the button layout
                bookButtonTextColor = getColorFromResource(bookText,
                        viewModelErrorVisibilityGetValue ? R.color.grey_text : R.color.white);
                // Example: errorVisibility true gives ttdLayout GONE, buttonLayout VISIBLE,
                // bookCard ttd_id_proof_unselected_chip_border and bookText grey_text; false or
                // null gives the opposite visibilities with searchBackGround and white.
                ttdLayoutVisibility = viewModelErrorVisibilityGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
                // getColorFromResource resolves the colour id through the given view's context
                // into a colour int ready for setCardBackgroundColor or setTextColor.
                bookButtonCardColor = getColorFromResource(bookCard,
                        viewModelErrorVisibilityGetValue ? R.color.ttd_id_proof_unselected_chip_border
                        : R.color.searchBackGround);
                buttonLayoutVisibility = viewModelErrorVisibilityGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                // These four stay 0 when errorVisibility is not dirty and are not applied, because
                // the later block checks the same mask.
                bookButtonCardColor = 0;
                buttonLayoutVisibility = 0;
                bookButtonTextColor = 0;
                ttdLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x1020004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelReturnSubTitle = null;
                if (viewModel != null) {
                    viewModelReturnSubTitle = viewModel.getReturnSubTitle();
                }
                // returnSubTitle is index 17; model property 5 also sets its bit 0x20000.
                updateLiveDataRegistration(17, viewModelReturnSubTitle);
                viewModelReturnSubTitleGetValue = viewModelReturnSubTitle != null ? viewModelReturnSubTitle.getValue() : null;
            } else {
                viewModelReturnSubTitleGetValue = null;
            }
            if ((dirtyFlags & 0x1040004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelError = null;
                if (viewModel != null) {
                    viewModelError = viewModel.getError();
                }
                // error is index 18; model property 53 also sets its bit 0x40000.
                updateLiveDataRegistration(18, viewModelError);
                boolean viewModelErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelError != null ? viewModelError.getValue() : null);
                if ((dirtyFlags & 0x1040004L) != 0) {
                    if (viewModelErrorGetValue) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
                // slotCardView is shown only when error is true; false or null hides it with GONE.
                slotCardViewVisibility = viewModelErrorGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                slotCardViewVisibility = 0;
            }
            if ((dirtyFlags & 0x1080004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelSource = null;
                if (viewModel != null) {
                    viewModelSource = viewModel.getSource();
                }
                // source is index 19; model property 16 also sets its bit 0x80000.
                updateLiveDataRegistration(19, viewModelSource);
                viewModelSourceGetValue = viewModelSource != null ? viewModelSource.getValue() : null;
            } else {
                viewModelSourceGetValue = null;
            }
            if ((dirtyFlags & 0x1100004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelOnwardTitle = null;
                if (viewModel != null) {
                    viewModelOnwardTitle = viewModel.getOnwardTitle();
                }
                // onwardTitle is index 20; model property 41 also sets its bit 0x100000.
                updateLiveDataRegistration(20, viewModelOnwardTitle);
                viewModelOnwardTitleGetValue = viewModelOnwardTitle != null ? viewModelOnwardTitle.getValue() : null;
            } else {
                viewModelOnwardTitleGetValue = null;
            }
            if ((dirtyFlags & 0x1200004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTcCheck = null;
                if (viewModel != null) {
                    viewModelTcCheck = viewModel.getTcCheck();
                }
                // tcCheck is index 21; model property 65 also sets its bit 0x200000.
                updateLiveDataRegistration(21, viewModelTcCheck);
                viewModelTcCheckGetValue = viewModelTcCheck != null ? viewModelTcCheck.getValue() : null;
            } else {
                viewModelTcCheckGetValue = null;
            }
            if ((dirtyFlags & 0x1400004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelOperator = null;
                if (viewModel != null) {
                    viewModelOperator = viewModel.getOperator();
                }
                // operator is index 22; model property 40 also sets its bit 0x400000.
                updateLiveDataRegistration(22, viewModelOperator);
                viewModelOperatorGetValue = viewModelOperator != null ? viewModelOperator.getValue() : null;
            } else {
                viewModelOperatorGetValue = null;
            }
            if ((dirtyFlags & 0x1800004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelInfo = null;
                if (viewModel != null) {
                    viewModelInfo = viewModel.getInfo();
                }
                // info is index 23, the last local field; model property 19 also sets its bit
                // 0x800000.
                updateLiveDataRegistration(23, viewModelInfo);
                viewModelInfoGetValue = viewModelInfo != null ? viewModelInfo.getValue() : null;
            } else {
                viewModelInfoGetValue = null;
            }
        } else {
            // Reached only when no bit 0 to 24 is set, for instance a rebind requested with
            // nothing pending; these values are never applied.
            viewModelDestinationGetValue = null;
            viewModelFareGetValue = null;
            viewModelSourceGetValue = null;
            viewModelReturnSubTitleGetValue = null;
            viewModelDateGetValue = null;
            viewModelOnwardSubTitleGetValue = null;
            bookButtonTextColor = 0;
            viewModelOnwardTitleGetValue = null;
            viewModelReturnTitleGetValue = null;
            viewModelSeatsGetValue = null;
            slotCardViewVisibility = 0;
            ttdLayoutVisibility = 0;
            bookButtonCardColor = 0;
            viewModelTcCheckGetValue = null;
            viewModelFareBreakupGetValue = null;
            viewModelInfoGetValue = null;
            viewModelTcGetValue = null;
            bookLayoutVisibility = 0;
            viewModelOperatorGetValue = null;
            buttonLayoutVisibility = 0;
            buttonContainerVisibility = 0;
            progressLayoutVisibility = 0;
            priceLayoutVisibility = 0;
            confirmLayoutVisibility = 0;
            resultLayoutVisibility = 0;
            viewModelSlotGetValue = null;
        }
        // fareText gets its text before the watcher block below, so on a full pass this setText
        // cannot trigger titleTextListener; the views set after that block can echo their text
        // back to the model.
        if ((dirtyFlags & 0x1000404L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fareText, viewModelFareGetValue);
        }
        // Only bit 0x1000000, set by invalidateAll, attaches the fifteen watchers; setViewModel
        // does not, which works because each listener reads mViewModel when it fires.
        if ((dirtyFlags & 0x1000000L) != 0) {
            // Passing null for the three callbacks leaves only the InverseBindingListener; the
            // adapter removes the watcher it attached on an earlier full pass, so repeated
            // invalidateAll calls do not stack watchers.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fareText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , titleTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , dateTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.darshanPriceText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , sourceTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , destinationTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.selectionText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , seatsTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.onwardTitleView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , onwardTitleTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.onwardSubtitleView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , onwardSubtitleTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.returnTitleView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , returnTitleTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.returnSubtitleView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , returnSubtitleTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.downValidityText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , operatorTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , tcTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.boardingText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , slotTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , infoTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cancelText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , fareBreakupTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.soldOutText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , tcCheckTextListener);
        }
        // If date differs from titleText's current text, the attached watcher fires
        // dateTextListener, which writes the same string back to date; that marks 0x20 for one
        // more pass, where setText finds equal text and stops.
        if ((dirtyFlags & 0x1000024L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelDateGetValue);
        }
        // darshanPriceText follows source; its mask shares only bits 0x4 and 0x1000000 with the
        // other text masks.
        if ((dirtyFlags & 0x1080004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.darshanPriceText, viewModelSourceGetValue);
        }
        if ((dirtyFlags & 0x1000084L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, viewModelDestinationGetValue);
        }
        if ((dirtyFlags & 0x1000204L) != 0) {
            // selectionText follows seats and is reached by bit 0x200 or model property 24.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectionText, viewModelSeatsGetValue);
        }
        if ((dirtyFlags & 0x1100004L) != 0) {
            // onwardTitleView follows onwardTitle and is reached by bit 0x100000 or model property
            // 41.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onwardTitleView, viewModelOnwardTitleGetValue);
        }
        if ((dirtyFlags & 0x1000044L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onwardSubtitleView, viewModelOnwardSubTitleGetValue);
        }
        if ((dirtyFlags & 0x1000804L) != 0) {
            // returnTitleView follows returnTitle and is reached by bit 0x800 or model property
            // 50.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.returnTitleView, viewModelReturnTitleGetValue);
        }
        if ((dirtyFlags & 0x1020004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.returnSubtitleView, viewModelReturnSubTitleGetValue);
        }
        if ((dirtyFlags & 0x1040004L) != 0) {
            // Applied only under the same mask that computed slotCardViewVisibility, so the
            // else-branch default of 0 is never used.
            this.slotCardView.setVisibility(slotCardViewVisibility);
        }
        if ((dirtyFlags & 0x1010004L) != 0) {
            // All four views change in one step from one boolean, so this binding never leaves
            // ttdLayout and buttonLayout visible together.
            this.ttdLayout.setVisibility(ttdLayoutVisibility);
            this.bookCard.setCardBackgroundColor(bookButtonCardColor);
            this.bookText.setTextColor(bookButtonTextColor);
            this.buttonLayout.setVisibility(buttonLayoutVisibility);
        }
        if ((dirtyFlags & 0x1400004L) != 0) {
            // downValidityText follows operator and is reached by bit 0x400000 or model property
            // 40.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downValidityText, viewModelOperatorGetValue);
        }
        // priceCard and slotCard share bookLayoutVisibility, so they cannot be toggled
        // independently through the view model.
        if ((dirtyFlags & 0x100000cL) != 0) {
            this.priceCard.setVisibility(bookLayoutVisibility);
            this.slotCard.setVisibility(bookLayoutVisibility);
        }
        if ((dirtyFlags & 0x1004004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, viewModelTcGetValue);
        }
        // buttonCard uses mask 0x1000006: bit 0x2 is progressVisibility, or model property
        // 57.
        if ((dirtyFlags & 0x1000006L) != 0) {
            this.buttonCard.setVisibility(buttonContainerVisibility);
        }
        if ((dirtyFlags & 0x1002004L) != 0) {
            // progressLayout's mask 0x1002004 holds returnView's bit 0x2000, which model property
            // 52 also sets.
            this.progressLayout.setVisibility(progressLayoutVisibility);
        }
        if ((dirtyFlags & 0x1000104L) != 0) {
            // boardingText follows slot and is reached by bit 0x100 or model property 6.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boardingText, viewModelSlotGetValue);
        }
        if ((dirtyFlags & 0x1800004L) != 0) {
            // confirmText follows info and is reached by bit 0x800000 or model property 19.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmText, viewModelInfoGetValue);
        }
        if ((dirtyFlags & 0x1000005L) != 0) {
            // priceLayout's mask 0x1000005 holds priceVisible's bit 0x1, which model property 56
            // also sets.
            this.priceLayout.setVisibility(priceLayoutVisibility);
        }
        if ((dirtyFlags & 0x1008004L) != 0) {
            // cancelText follows fareBreakup and is reached by bit 0x8000 or model property 64.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelText, viewModelFareBreakupGetValue);
        }
        if ((dirtyFlags & 0x1001004L) != 0) {
            // confirmCard shows only when isSelected is true; mask 0x1001004 also matches model
            // property 58.
            this.confirmCard.setVisibility(confirmLayoutVisibility);
        }
        // upValidityLayout uses mask 0x1000014: bit 0x10 is error_visible, or model property 59.
        if ((dirtyFlags & 0x1000014L) != 0) {
            this.upValidityLayout.setVisibility(resultLayoutVisibility);
        }
        if ((dirtyFlags & 0x1200004L) != 0) {
            // soldOutText follows tcCheck; the order of the view updates matters only for text set
            // before or after the watcher block, while visibility and colour updates are
            // independent of each other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.soldOutText, viewModelTcCheckGetValue);
        }
    }
}
