/*
 * Turns a search-form layout's inflated view tree into a binding object whose superclass
 * constructor receives typed references to its views. The static block builds the id-to-slot table
 * once, the public constructor hands it to mapBindings to fill an Object array by slot, and the
 * private constructor casts each slot to the type the superclass expects. The layout has no
 * variables or observed fields, so the rest only tracks one dirty flag: invalidateAll sets it and
 * asks for a rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

/**
 * Data-binding class for a layout with no variables and no includes; it only maps 77 views by id
 * and keeps the dirty-flag bookkeeping.
 */
public class BusSearchFormBinding extends ResultsScreenBinding  {

    /**
     * Null, so mapBindings is given no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; it is built once per class load and
     * shared by every instance, which only read it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // SparseIntArray.put replaces any earlier value for the same key, so an id listed twice
        // would keep only its last slot.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the bindings array; slot 0 is left for the root, which the
        // constructor casts to FrameLayout. Slots run 1 to 76, so the array size passed below must
        // be 77.
        sViewsWithIds.put(R.id.sourceDestionationLayoutLayout, 1);
        sViewsWithIds.put(R.id.sourceDestinationLayout, 2);
        sViewsWithIds.put(R.id.sourceLayout, 3);
        sViewsWithIds.put(R.id.sourcePointer, 4);
        sViewsWithIds.put(R.id.sourceHintTextView, 5);
        sViewsWithIds.put(R.id.sourceTextView, 6);
        sViewsWithIds.put(R.id.sourceDividerView, 7);
        sViewsWithIds.put(R.id.destinationLayout, 8);
        sViewsWithIds.put(R.id.destinationPointer, 9);
        sViewsWithIds.put(R.id.destinationHintTextView, 10);
        sViewsWithIds.put(R.id.destinationTextView, 11);
        sViewsWithIds.put(R.id.twowayRelativeLayout, 12);
        sViewsWithIds.put(R.id.twowayImageView, 13);
        sViewsWithIds.put(R.id.dateLayout, 14);
        sViewsWithIds.put(R.id.calenderImageView, 15);
        sViewsWithIds.put(R.id.linearLayout, 16);
        sViewsWithIds.put(R.id.journeyTextView, 17);
        sViewsWithIds.put(R.id.dateTextView, 18);
        sViewsWithIds.put(R.id.dayTextView, 19);
        sViewsWithIds.put(R.id.monthTextView, 20);
        sViewsWithIds.put(R.id.lrt_monthprompt, 21);
        sViewsWithIds.put(R.id.dateRecyclerView, 22);
        sViewsWithIds.put(R.id.lrt_onward_monthyear, 23);
        sViewsWithIds.put(R.id.tv_month, 24);
        sViewsWithIds.put(R.id.tv_year, 25);
        sViewsWithIds.put(R.id.lrt_returnJourneyParent, 26);
        sViewsWithIds.put(R.id.lrt_returnjourney_prompt, 27);
        sViewsWithIds.put(R.id.tv_return_journey_header, 28);
        sViewsWithIds.put(R.id.clearDateSelectionTextView, 29);
        sViewsWithIds.put(R.id.lrt_return_journey_calendar_header, 30);
        sViewsWithIds.put(R.id.returnDateRecyclerView, 31);
        sViewsWithIds.put(R.id.lrt_return_monthyear, 32);
        sViewsWithIds.put(R.id.tv_month_returnjourney, 33);
        sViewsWithIds.put(R.id.tv_year_returnjourney, 34);
        sViewsWithIds.put(R.id.errorTextView, 35);
        sViewsWithIds.put(R.id.searchPanelImageView, 36);
        sViewsWithIds.put(R.id.searchButton, 37);
        // com.app.abhibus.R is the same class as the imported R, so these fully qualified ids are
        // handled exactly like the short R.id entries above.
        sViewsWithIds.put(com.app.abhibus.R.id.closeImageView, 38);
        // Slot numbers need not be contiguous, but each must be unique and below the array size
        // given to mapBindings; two ids sharing one slot would leave only one view in it.
        sViewsWithIds.put(com.app.abhibus.R.id.destinationText, 40);
        sViewsWithIds.put(com.app.abhibus.R.id.detailsLinearLayout, 41);
        sViewsWithIds.put(com.app.abhibus.R.id.extraLinearLayout, 42);
        sViewsWithIds.put(com.app.abhibus.R.id.firstMonthText, 43);
        sViewsWithIds.put(com.app.abhibus.R.id.firstYearText, 44);
        sViewsWithIds.put(com.app.abhibus.R.id.headerTextView, 45);
        sViewsWithIds.put(com.app.abhibus.R.id.labelTextView, 46);
        sViewsWithIds.put(com.app.abhibus.R.id.monthYearTextView, 47);
        sViewsWithIds.put(com.app.abhibus.R.id.priceTextView, 48);
        sViewsWithIds.put(com.app.abhibus.R.id.returnJourneyTextView, 49);
        sViewsWithIds.put(com.app.abhibus.R.id.returnMonthText, 50);
        sViewsWithIds.put(com.app.abhibus.R.id.returnYearText, 51);
        sViewsWithIds.put(com.app.abhibus.R.id.sourceText, 52);
        sViewsWithIds.put(com.app.abhibus.R.id.weekdayTextView, 53);
        sViewsWithIds.put(com.app.abhibus.R.id.firstDateList, 54);
        sViewsWithIds.put(com.app.abhibus.R.id.returnDateList, 55);
        sViewsWithIds.put(com.app.abhibus.R.id.secondShimmerContainer, 57);
        sViewsWithIds.put(com.app.abhibus.R.id.destinationClearImageView, 58);
        sViewsWithIds.put(com.app.abhibus.R.id.sourceClearImageView, 59);
        sViewsWithIds.put(com.app.abhibus.R.id.searchPanelBackground, 60);
        sViewsWithIds.put(com.app.abhibus.R.id.swapButton, 61);
        sViewsWithIds.put(com.app.abhibus.R.id.destinationSelectedIndicator, 62);
        sViewsWithIds.put(com.app.abhibus.R.id.sourceSelectedIndicator, 63);
        sViewsWithIds.put(com.app.abhibus.R.id.returnDateDivider, 64);
        sViewsWithIds.put(com.app.abhibus.R.id.dateContainerView, 65);
        sViewsWithIds.put(com.app.abhibus.R.id.journeyDateLayout, 66);
        sViewsWithIds.put(com.app.abhibus.R.id.offersLayout, 67);
        sViewsWithIds.put(com.app.abhibus.R.id.optionsContainer, 68);
        sViewsWithIds.put(com.app.abhibus.R.id.originLayout, 69);
        sViewsWithIds.put(com.app.abhibus.R.id.passengerLayout, 70);
        sViewsWithIds.put(com.app.abhibus.R.id.recentSearchLayout, 71);
        sViewsWithIds.put(com.app.abhibus.R.id.returnDateLayout, 72);
        sViewsWithIds.put(com.app.abhibus.R.id.returnDetailsLayout, 73);
        sViewsWithIds.put(com.app.abhibus.R.id.returnJourneyLayout, 74);
        sViewsWithIds.put(com.app.abhibus.R.id.returnSectionLayout, 75);
        sViewsWithIds.put(com.app.abhibus.R.id.tripTypeLayout, 76);
    }


    /**
     * mapBindings runs before the private constructor, so every view lookup happens once, at
     * construction, and a view that is not found leaves its slot null for the cast to pass on.
     */
    public BusSearchFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 77 must equal the highest slot index plus one; a smaller value would make the
        // constructor's reads past the end throw ArrayIndexOutOfBoundsException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 77, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the casts below must follow the superclass constructor's parameter order, and a
     * view whose class does not match its cast throws ClassCastException while the binding is
     * being built.
     */
    private BusSearchFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 after root is the count of observed local fields, which agrees with onFieldChange
        // handling none.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[15]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[29]
                , (android.widget.RelativeLayout) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[22]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[18]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[19]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[10]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[11]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[35]
                , (android.widget.TextView) bindings[17]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.RelativeLayout) bindings[32]
                , (android.widget.LinearLayout) bindings[27]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[20]
                , (androidx.recyclerview.widget.RecyclerView) bindings[31]
                , (androidx.cardview.widget.CardView) bindings[37]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.view.View) bindings[7]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[6]
                , (android.widget.FrameLayout) bindings[0]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[33]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[28]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[25]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[34]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.RelativeLayout) bindings[12]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[38]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[38] // dateValidationTextView: the form's one message view, as closeImageView
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[40]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[41]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[42]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[43]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[44]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[45]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[46]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[47]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[48]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[49]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[50]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[51]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[52]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[53]
                , (androidx.recyclerview.widget.RecyclerView) bindings[54]
                , (androidx.recyclerview.widget.RecyclerView) bindings[55]
                , (androidx.recyclerview.widget.RecyclerView) bindings[54] // recyclerView: the onward strip that selectDate redraws, as firstDateList
                , (androidx.recyclerview.widget.RecyclerView) bindings[57]
                , (android.widget.ImageView) bindings[58]
                , (android.widget.ImageView) bindings[59]
                , (android.widget.ImageView) bindings[60]
                , (android.widget.ImageView) bindings[61]
                , (android.view.View) bindings[62]
                , (android.view.View) bindings[63]
                , (android.view.View) bindings[64]
                , (android.view.View) bindings[65]
                , (android.widget.LinearLayout) bindings[66]
                , (android.widget.LinearLayout) bindings[67]
                , (android.widget.LinearLayout) bindings[68]
                , (android.widget.LinearLayout) bindings[69]
                , (android.widget.LinearLayout) bindings[70]
                , (android.widget.LinearLayout) bindings[71]
                , (android.widget.LinearLayout) bindings[72]
                , (android.widget.LinearLayout) bindings[73]
                , (android.widget.LinearLayout) bindings[74]
                , (android.widget.LinearLayout) bindings[75]
                , (android.widget.LinearLayout) bindings[76]
                );
        // promotionLoader is a superclass field; its view tag is cleared so no tag from the layout
        // stays on it after binding.
        this.promotionLoader.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later from that view.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and queues the first binding pass.
        invalidateAll();
    }

    /**
     * Sets the single flag bit, then requestRebind queues a pass that ends in executeBindings
     * instead of running it now.
     */
    @Override
    public void invalidateAll() {
        // After construction, every read and write of mDirtyFlags is made under this lock, so a
        // flag set here is seen by executeBindings on whatever thread runs it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from invalidateAll until executeBindings clears the flag; with no child
     * bindings, nothing else is checked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id without storing anything and returns true in every case.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every field, so no observable change can mark this binding dirty; the
     * superclass was told there are 0 fields to watch.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so a pass only resets the flag to 0, and
     * hasPendingBindings stays false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
