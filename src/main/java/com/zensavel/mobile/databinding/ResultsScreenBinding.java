/*
 * An abstract data-binding base for the search panel that only holds views. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding and stores 77
 * views in public final fields: 38 in the first block and 39 in the second. Unlike the other two
 * binding classes, it declares no @Bindable variables, getters or abstract setters. A subclass
 * therefore feeds no data through it, and every screen update happens by calling methods on the
 * stored views. The constructor parameter order, the field list and the assignments must stay
 * consistent with each other.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the search panel layout binding (include_source_destination_main_layout). Each public
 * field is one view from the layout,
 * resolved once when the binding is built and never reassigned, so holders of the binding may keep
 * these references instead of looking views up again.
 */
public abstract class ResultsScreenBinding extends ViewDataBinding {
    /**
     * This is the first block of view fields. Its order matches the first 38 view parameters and
     * the assignments that follow super, so additions belong in all three places.
     */
    @NonNull
    public final android.widget.ImageView calenderImageView;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView clearDateSelectionTextView;
    @NonNull
    public final android.widget.RelativeLayout dateLayout;
    /**
     * dateRecyclerView and returnDateRecyclerView are stored without an adapter or layout manager.
     * A RecyclerView shows no items until both are set, so whoever holds the binding must attach
     * them.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView dateRecyclerView;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView dateTextView;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView dayTextView;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView destinationHintTextView;
    @NonNull
    public final android.widget.RelativeLayout destinationLayout;
    @NonNull
    public final android.widget.ImageView destinationPointer;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView destinationTextView;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView errorTextView;
    /**
     * journeyTextView is the only field declared as android.widget.TextView rather than
     * ABCustomTextView.
     */
    @NonNull
    public final android.widget.TextView journeyTextView;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final android.widget.LinearLayout lrtMonthprompt;
    @NonNull
    public final android.widget.RelativeLayout lrtOnwardMonthyear;
    @NonNull
    public final android.widget.LinearLayout lrtReturnJourneyCalendarHeader;
    @NonNull
    public final android.widget.LinearLayout lrtReturnJourneyParent;
    @NonNull
    public final android.widget.RelativeLayout lrtReturnMonthyear;
    @NonNull
    public final android.widget.LinearLayout lrtReturnjourneyPrompt;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView monthTextView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView returnDateRecyclerView;
    /**
     * searchButton is declared as a CardView, so a click listener for search goes on the card
     * itself; none of these fields is a Button.
     */
    @NonNull
    public final androidx.cardview.widget.CardView searchButton;
    @NonNull
    public final android.widget.ImageView searchPanelImageView;
    @NonNull
    public final android.widget.LinearLayout sourceDestinationLayout;
    @NonNull
    public final androidx.cardview.widget.CardView sourceDestionationLayoutLayout;
    /**
     * sourceDividerView is declared as plain View, so only View members such as visibility or
     * background are available without a cast.
     */
    @NonNull
    public final android.view.View sourceDividerView;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView sourceHintTextView;
    @NonNull
    public final android.widget.RelativeLayout sourceLayout;
    @NonNull
    public final android.widget.ImageView sourcePointer;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView sourceTextView;
    /**
     * promotionLoader is the only FrameLayout among the fields; as a ViewGroup it can host
     * children added at run time.
     */
    @NonNull
    public final android.widget.FrameLayout promotionLoader;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView tvMonth;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView tvMonthReturnjourney;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView tvReturnJourneyHeader;
    /**
     * tvYear and tvYearReturnjourney pair with tvMonth and tvMonthReturnjourney. The onward and
     * return views are distinct fields, so updating one journey leaves the other's text as it was.
     */
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView tvYear;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView tvYearReturnjourney;
    @NonNull
    public final android.widget.ImageView twowayImageView;
    /**
     * twowayRelativeLayout ends the first block; its assignment is the last one before
     * closeImageView starts the second.
     */
    @NonNull
    public final android.widget.RelativeLayout twowayRelativeLayout;
    
    /**
     * Parameter order must match the order the concrete subclass passes views in; several
     * neighbours share a type (ABCustomTextView, RelativeLayout, LinearLayout), so a swapped pair
     * still compiles but wires the wrong view to a field.
     */
        // Views of the search panel that the home screen reads (slots 38 to 76 of the subclass).
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView closeImageView;

    /**
     * The second block, begun by closeImageView just above, groups fields by type. It holds
     * sixteen ABCustomTextViews from closeImageView to weekdayTextView, then four RecyclerViews,
     * four ImageViews, four plain Views and eleven LinearLayouts, the same order the constructor
     * takes them in.
     */
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView dateValidationTextView;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView destinationText;

    /**
     * detailsLinearLayout and extraLinearLayout are declared as ABCustomTextView, as is
     * closeImageView; code must go by these declared types, not by what the names suggest.
     */
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView detailsLinearLayout;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView extraLinearLayout;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView firstMonthText;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView firstYearText;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView headerTextView;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView labelTextView;

    /**
     * monthYearTextView, firstMonthText, firstYearText, returnMonthText and returnYearText sit
     * beside tvMonth, tvYear and their return-journey pair from the first block. Each is a
     * separate field, and this class copies nothing between them.
     */
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView monthYearTextView;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView priceTextView;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView returnJourneyTextView;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView returnMonthText;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView returnYearText;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView sourceText;

    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView weekdayTextView;

    /**
     * These four, with dateRecyclerView and returnDateRecyclerView, make six RecyclerView fields,
     * and none is given an adapter or layout manager in this class.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView firstDateList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView returnDateList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView secondShimmerContainer;

    @NonNull
    public final android.widget.ImageView destinationClearImageView;

    @NonNull
    public final android.widget.ImageView sourceClearImageView;

    @NonNull
    public final android.widget.ImageView searchPanelBackground;

    /**
     * swapButton is declared as ImageView. Like searchButton, it is a tap target that is not a
     * Button and needs its own click listener.
     */
    @NonNull
    public final android.widget.ImageView swapButton;

    /**
     * The four plain View fields (two indicators, a divider and a container) expose only View
     * members, so changing their look means calls such as setVisibility or setBackground.
     */
    @NonNull
    public final android.view.View destinationSelectedIndicator;

    @NonNull
    public final android.view.View sourceSelectedIndicator;

    @NonNull
    public final android.view.View returnDateDivider;

    @NonNull
    public final android.view.View dateContainerView;

    /**
     * Eleven LinearLayout fields follow back to back, from journeyDateLayout to tripTypeLayout,
     * the longest same-type run after the sixteen ABCustomTextViews. As the last eleven
     * constructor parameters, they are also the final eleven assignments.
     */
    @NonNull
    public final android.widget.LinearLayout journeyDateLayout;

    @NonNull
    public final android.widget.LinearLayout offersLayout;

    @NonNull
    public final android.widget.LinearLayout optionsContainer;

    @NonNull
    public final android.widget.LinearLayout originLayout;

    @NonNull
    public final android.widget.LinearLayout passengerLayout;

    @NonNull
    public final android.widget.LinearLayout recentSearchLayout;

    @NonNull
    public final android.widget.LinearLayout returnDateLayout;

    @NonNull
    public final android.widget.LinearLayout returnDetailsLayout;

    @NonNull
    public final android.widget.LinearLayout returnJourneyLayout;

    @NonNull
    public final android.widget.LinearLayout returnSectionLayout;

    @NonNull
    public final android.widget.LinearLayout tripTypeLayout;

    /**
     * The first three parameters carry a leading underscore, which keeps them apart from the 77
     * view parameters; they go straight to ViewDataBinding and are not stored by this class.
     */
    protected ResultsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView calenderImageView,
        com.zensavel.mobile.utils.ABCustomTextView clearDateSelectionTextView,
        android.widget.RelativeLayout dateLayout,
        androidx.recyclerview.widget.RecyclerView dateRecyclerView,
        com.zensavel.mobile.utils.ABCustomTextView dateTextView,
        com.zensavel.mobile.utils.ABCustomTextView dayTextView,
        com.zensavel.mobile.utils.ABCustomTextView destinationHintTextView,
        android.widget.RelativeLayout destinationLayout,
        android.widget.ImageView destinationPointer,
        com.zensavel.mobile.utils.ABCustomTextView destinationTextView,
        com.zensavel.mobile.utils.ABCustomTextView errorTextView,
        android.widget.TextView journeyTextView,
        android.widget.LinearLayout linearLayout,
        android.widget.LinearLayout lrtMonthprompt,
        android.widget.RelativeLayout lrtOnwardMonthyear,
        android.widget.LinearLayout lrtReturnJourneyCalendarHeader,
        android.widget.LinearLayout lrtReturnJourneyParent,
        android.widget.RelativeLayout lrtReturnMonthyear,
        android.widget.LinearLayout lrtReturnjourneyPrompt,
        com.zensavel.mobile.utils.ABCustomTextView monthTextView,
        androidx.recyclerview.widget.RecyclerView returnDateRecyclerView,
        androidx.cardview.widget.CardView searchButton,
        android.widget.ImageView searchPanelImageView,
        android.widget.LinearLayout sourceDestinationLayout,
        androidx.cardview.widget.CardView sourceDestionationLayoutLayout,
        android.view.View sourceDividerView,
        com.zensavel.mobile.utils.ABCustomTextView sourceHintTextView,
        android.widget.RelativeLayout sourceLayout,
        android.widget.ImageView sourcePointer,
        com.zensavel.mobile.utils.ABCustomTextView sourceTextView,
        android.widget.FrameLayout promotionLoader,
        com.zensavel.mobile.utils.ABCustomTextView tvMonth,
        com.zensavel.mobile.utils.ABCustomTextView tvMonthReturnjourney,
        com.zensavel.mobile.utils.ABCustomTextView tvReturnJourneyHeader,
        com.zensavel.mobile.utils.ABCustomTextView tvYear,
        com.zensavel.mobile.utils.ABCustomTextView tvYearReturnjourney,
        android.widget.ImageView twowayImageView,
        android.widget.RelativeLayout twowayRelativeLayout,
        com.zensavel.mobile.utils.ABCustomTextView closeImageView,
        com.zensavel.mobile.utils.ABCustomTextView dateValidationTextView,
        com.zensavel.mobile.utils.ABCustomTextView destinationText,
        com.zensavel.mobile.utils.ABCustomTextView detailsLinearLayout,
        com.zensavel.mobile.utils.ABCustomTextView extraLinearLayout,
        com.zensavel.mobile.utils.ABCustomTextView firstMonthText,
        com.zensavel.mobile.utils.ABCustomTextView firstYearText,
        com.zensavel.mobile.utils.ABCustomTextView headerTextView,
        com.zensavel.mobile.utils.ABCustomTextView labelTextView,
        com.zensavel.mobile.utils.ABCustomTextView monthYearTextView,
        com.zensavel.mobile.utils.ABCustomTextView priceTextView,
        com.zensavel.mobile.utils.ABCustomTextView returnJourneyTextView,
        com.zensavel.mobile.utils.ABCustomTextView returnMonthText,
        com.zensavel.mobile.utils.ABCustomTextView returnYearText,
        com.zensavel.mobile.utils.ABCustomTextView sourceText,
        com.zensavel.mobile.utils.ABCustomTextView weekdayTextView,
        androidx.recyclerview.widget.RecyclerView firstDateList,
        androidx.recyclerview.widget.RecyclerView returnDateList,
        androidx.recyclerview.widget.RecyclerView recyclerView,
        androidx.recyclerview.widget.RecyclerView secondShimmerContainer,
        android.widget.ImageView destinationClearImageView,
        android.widget.ImageView sourceClearImageView,
        android.widget.ImageView searchPanelBackground,
        android.widget.ImageView swapButton,
        android.view.View destinationSelectedIndicator,
        android.view.View sourceSelectedIndicator,
        android.view.View returnDateDivider,
        android.view.View dateContainerView,
        android.widget.LinearLayout journeyDateLayout,
        android.widget.LinearLayout offersLayout,
        android.widget.LinearLayout optionsContainer,
        android.widget.LinearLayout originLayout,
        android.widget.LinearLayout passengerLayout,
        android.widget.LinearLayout recentSearchLayout,
        android.widget.LinearLayout returnDateLayout,
        android.widget.LinearLayout returnDetailsLayout,
        android.widget.LinearLayout returnJourneyLayout,
        android.widget.LinearLayout returnSectionLayout,
        android.widget.LinearLayout tripTypeLayout) {
        // Java requires this call first. Afterwards ViewDataBinding holds the root returned by
        // getRoot.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments copy each parameter into the field of the same name, in parameter order.
        // Since every field is final, each must appear exactly once, and a missing one is a
        // compile error.
        this.calenderImageView = calenderImageView;
        this.clearDateSelectionTextView = clearDateSelectionTextView;
        this.dateLayout = dateLayout;
        this.dateRecyclerView = dateRecyclerView;
        this.dateTextView = dateTextView;
        this.dayTextView = dayTextView;
        this.destinationHintTextView = destinationHintTextView;
        this.destinationLayout = destinationLayout;
        this.destinationPointer = destinationPointer;
        this.destinationTextView = destinationTextView;
        this.errorTextView = errorTextView;
        this.journeyTextView = journeyTextView;
        this.linearLayout = linearLayout;
        this.lrtMonthprompt = lrtMonthprompt;
        this.lrtOnwardMonthyear = lrtOnwardMonthyear;
        this.lrtReturnJourneyCalendarHeader = lrtReturnJourneyCalendarHeader;
        this.lrtReturnJourneyParent = lrtReturnJourneyParent;
        this.lrtReturnMonthyear = lrtReturnMonthyear;
        this.lrtReturnjourneyPrompt = lrtReturnjourneyPrompt;
        this.monthTextView = monthTextView;
        this.returnDateRecyclerView = returnDateRecyclerView;
        this.searchButton = searchButton;
        this.searchPanelImageView = searchPanelImageView;
        this.sourceDestinationLayout = sourceDestinationLayout;
        this.sourceDestionationLayoutLayout = sourceDestionationLayoutLayout;
        this.sourceDividerView = sourceDividerView;
        this.sourceHintTextView = sourceHintTextView;
        this.sourceLayout = sourceLayout;
        this.sourcePointer = sourcePointer;
        this.sourceTextView = sourceTextView;
        this.promotionLoader = promotionLoader;
        this.tvMonth = tvMonth;
        this.tvMonthReturnjourney = tvMonthReturnjourney;
        this.tvReturnJourneyHeader = tvReturnJourneyHeader;
        this.tvYear = tvYear;
        this.tvYearReturnjourney = tvYearReturnjourney;
        this.twowayImageView = twowayImageView;
        this.twowayRelativeLayout = twowayRelativeLayout;
        // The second block starts here with closeImageView, in the same type-grouped order as its
        // declarations.
        this.closeImageView = closeImageView;
        this.dateValidationTextView = dateValidationTextView;
        this.destinationText = destinationText;
        this.detailsLinearLayout = detailsLinearLayout;
        this.extraLinearLayout = extraLinearLayout;
        this.firstMonthText = firstMonthText;
        this.firstYearText = firstYearText;
        this.headerTextView = headerTextView;
        this.labelTextView = labelTextView;
        this.monthYearTextView = monthYearTextView;
        this.priceTextView = priceTextView;
        this.returnJourneyTextView = returnJourneyTextView;
        this.returnMonthText = returnMonthText;
        this.returnYearText = returnYearText;
        this.sourceText = sourceText;
        this.weekdayTextView = weekdayTextView;
        this.firstDateList = firstDateList;
        this.returnDateList = returnDateList;
        this.recyclerView = recyclerView;
        this.secondShimmerContainer = secondShimmerContainer;
        // Like the first block's ImageViews, these four get no drawable or listener here.
        this.destinationClearImageView = destinationClearImageView;
        this.sourceClearImageView = sourceClearImageView;
        this.searchPanelBackground = searchPanelBackground;
        this.swapButton = swapButton;
        this.destinationSelectedIndicator = destinationSelectedIndicator;
        this.sourceSelectedIndicator = sourceSelectedIndicator;
        this.returnDateDivider = returnDateDivider;
        this.dateContainerView = dateContainerView;
        this.journeyDateLayout = journeyDateLayout;
        this.offersLayout = offersLayout;
        this.optionsContainer = optionsContainer;
        this.originLayout = originLayout;
        this.passengerLayout = passengerLayout;
        this.recentSearchLayout = recentSearchLayout;
        this.returnDateLayout = returnDateLayout;
        this.returnDetailsLayout = returnDetailsLayout;
        this.returnJourneyLayout = returnJourneyLayout;
        this.returnSectionLayout = returnSectionLayout;
        // Once this returns, every one of the 77 fields holds the reference the subclass passed,
        // and nothing in this class changes them.
        this.tripTypeLayout = tripTypeLayout;
    }

}
