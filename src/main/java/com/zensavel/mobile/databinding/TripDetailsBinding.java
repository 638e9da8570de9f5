/*
 * Holds the trip details screen's view references and three bindable variables: a
 * TripDetailsClickVariable, a ClickHandler and a TripDetailsViewModel. Besides plain views, cards
 * and layouts, several fields are nested bindings for included sections, such as the two toolbars
 * and the fare, route, seat and passenger parts. The views of those sections are reached through
 * the nested objects. All references are fixed once the constructor runs. Only the variables
 * change, through protected fields that a concrete subclass writes, partly via the abstract
 * setters. Callers use the public fields for views and the getters for the current variables.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.TripDetailsClickVariable;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class TripDetailsBinding extends ViewDataBinding {
    @Bindable
    protected TripDetailsClickVariable tripDetails;

    /**
     * Returns the stored reference as is, or null before setTripDetails runs or after it is given
     * null.
     */
    @Nullable
    public TripDetailsClickVariable getTripDetails() {
        return tripDetails;
    }
    /**
     * Same pattern as tripDetails, written by the implementation of setClickHandler.
     */
    @Bindable
    protected ClickHandler clickHandler;

    @Nullable
    public ClickHandler getClickHandler() {
        return clickHandler;
    }
    /**
     * The third bindable variable, read through getViewModel and written by subclass code; it is
     * null until assigned.
     */
    @Bindable
    protected TripDetailsViewModel viewModel;

    @Nullable
    public TripDetailsViewModel getViewModel() {
        return viewModel;
    }
    @NonNull
    public final CardView cardBoarding;
    @NonNull
    public final TextView boardingText;
    @NonNull
    public final CardView cardCoupon;
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * A nested ImageTitleToolbarBinding; its views are reached through this object's own fields
     * rather than through fields of this class.
     */
    @NonNull
    public final ImageTitleToolbarBinding headerToolbar;
    @NonNull
    public final CardView cardDiscount;
    @NonNull
    public final CardView cardDropping;
    @NonNull
    public final TextView helpTitle;
    @NonNull
    public final LinearLayout contactLayout;
    @NonNull
    public final CardView cardExtras;
    @NonNull
    public final LinearLayout cancelLayout;
    @NonNull
    public final CardView cardFare;
    @NonNull
    public final LinearLayout boardingLayout;
    @NonNull
    public final TextView supportText;
    @NonNull
    public final CardView cardFooter;
    @NonNull
    public final LinearLayout couponLayout;
    @NonNull
    public final LinearLayout droppingLayout;
    @NonNull
    public final CardView cardHeader;
    @NonNull
    public final LinearLayout fareLayout;
    /**
     * Another nested binding. Like the other Trip...Binding fields, it is held whole, so its
     * section keeps its own view references and callers go through it to reach them.
     */
    @NonNull
    public final TripAmenitiesBinding amenitiesBinding;
    @NonNull
    public final LinearLayout helpLayout;
    @NonNull
    public final TripBottomBarBinding bottomBarBinding;
    @NonNull
    public final ImageView busImage;
    @NonNull
    public final LinearLayout notesLayout;
    @NonNull
    public final LinearLayout paymentLayout;
    @NonNull
    public final TextView reportText;
    /**
     * Typed as ABCustomTextView rather than TextView, so that class's own methods are reachable
     * without a cast; footerLabel and dialogTitle share this type.
     */
    @NonNull
    public final ABCustomTextView droppingLabel;
    @NonNull
    public final ImageView timeImage;
    @NonNull
    public final LinearLayout reportLayout;
    /**
     * The cancellation policy section is also a nested binding, so its views are reached through
     * cancelPolicyBinding rather than through cancelLayout.
     */
    @NonNull
    public final TripCancelPolicyBinding cancelPolicyBinding;
    @NonNull
    public final LinearLayout scrollContent;
    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView ratingImage;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final CardView cardHelp;
    @NonNull
    public final LinearLayout supportLayout;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final TripExtrasBinding extrasBinding;
    @NonNull
    public final CardView cardInsurance;
    @NonNull
    public final LinearLayout totalLayout;
    @NonNull
    public final TextView passengerText;
    @NonNull
    public final LinearLayout ratingLayout;
    @NonNull
    public final ImageView routeImage;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView refundText;
    @NonNull
    public final LinearLayout passengerLayout;
    /**
     * One of the two RelativeLayout fields, the other being mainRelative; both are plain
     * references with no behaviour attached here.
     */
    @NonNull
    public final RelativeLayout extrasRelative;
    @NonNull
    public final ABCustomTextView dialogTitle;
    @NonNull
    public final CardView cardNotes;
    @NonNull
    public final TripSupportBinding supportBinding;
    @NonNull
    public final CardView cardOffer;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final LinearLayout seatsLayout;
    @NonNull
    public final LinearLayout routeLayout;
    @NonNull
    public final CardView cardPassenger;
    @NonNull
    public final CardView cardPayment;
    @NonNull
    public final CardView cardRoute;
    @NonNull
    public final CardView cardSeats;
    @NonNull
    public final RelativeLayout mainRelative;
    @NonNull
    public final TripFooterBinding footerBinding;
    @NonNull
    public final CardView cardSummary;
    @NonNull
    public final LinearLayout offerLayout;
    @NonNull
    public final TextView couponText;
    @NonNull
    public final ABCustomTextView footerLabel;
    @NonNull
    public final ImageView couponImage;
    @NonNull
    public final LinearLayout extrasLayout;
    @NonNull
    public final TextView dialogText;
    @NonNull
    public final TextView droppingText;
    @NonNull
    public final TripTimelineBinding timelineBinding;
    @NonNull
    public final CardView cardSupport;
    @NonNull
    public final TripProgressBinding progressBinding;
    @NonNull
    public final CardView cardTime;
    @NonNull
    public final LinearLayout insuranceLayout;
    @NonNull
    public final TextView fareText;
    @NonNull
    public final TripPassengerBinding passengerBinding;
    /**
     * The only ScrollView referenced here, so scroll-position calls go through this field rather
     * than through scrollContent, which is a LinearLayout.
     */
    @NonNull
    public final ScrollView mainScroll;
    @NonNull
    public final LinearLayout summaryLayout;
    @NonNull
    public final TextView seatsText;
    @NonNull
    public final TripSeatBinding seatBinding;
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final TripTermsBinding termsBinding;
    @NonNull
    public final TextView routeText;
    @NonNull
    public final TextView notesText;
    @NonNull
    public final TripFareBinding fareBinding;
    @NonNull
    public final TripRouteBinding routeBinding;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final LinearLayout discountLayout;
    /**
     * Same binding type as headerToolbar but a separate field fed by a separate constructor
     * argument, so passing distinct objects keeps the two toolbars independent.
     */
    @NonNull
    public final ImageTitleToolbarBinding bottomToolbar;

    /**
     * Takes the binding component, root and local field count for ViewDataBinding, followed by
     * every view and nested binding in field order. Many adjacent parameters share a type, such as
     * CardView, LinearLayout or TextView, so swapping two of them still compiles but wires the
     * wrong view; nothing is checked.
     */
    protected TripDetailsBinding(
            Object bindingComponent,
            View rootView,
            int localFieldCount,
            CardView cardBoarding,
            TextView boardingText,
            CardView cardCoupon,
            LinearLayout bottomLayout,
            ImageTitleToolbarBinding headerToolbar,
            CardView cardDiscount,
            CardView cardDropping,
            TextView helpTitle,
            LinearLayout contactLayout,
            CardView cardExtras,
            LinearLayout cancelLayout,
            CardView cardFare,
            LinearLayout boardingLayout,
            TextView supportText,
            CardView cardFooter,
            LinearLayout couponLayout,
            LinearLayout droppingLayout,
            CardView cardHeader,
            LinearLayout fareLayout,
            TripAmenitiesBinding amenitiesBinding,
            LinearLayout helpLayout,
            TripBottomBarBinding bottomBarBinding,
            ImageView busImage,
            LinearLayout notesLayout,
            LinearLayout paymentLayout,
            TextView reportText,
            ABCustomTextView droppingLabel,
            ImageView timeImage,
            LinearLayout reportLayout,
            TripCancelPolicyBinding cancelPolicyBinding,
            LinearLayout scrollContent,
            View divider,
            ImageView ratingImage,
            TextView totalText,
            CardView cardHelp,
            LinearLayout supportLayout,
            ImageView arrowImage,
            TripExtrasBinding extrasBinding,
            CardView cardInsurance,
            LinearLayout totalLayout,
            TextView passengerText,
            LinearLayout ratingLayout,
            ImageView routeImage,
            TextView ratingText,
            TextView titleText,
            TextView refundText,
            LinearLayout passengerLayout,
            RelativeLayout extrasRelative,
            ABCustomTextView dialogTitle,
            CardView cardNotes,
            TripSupportBinding supportBinding,
            CardView cardOffer,
            LinearLayout progressLayout,
            LinearLayout seatsLayout,
            LinearLayout routeLayout,
            CardView cardPassenger,
            CardView cardPayment,
            CardView cardRoute,
            CardView cardSeats,
            RelativeLayout mainRelative,
            TripFooterBinding footerBinding,
            CardView cardSummary,
            LinearLayout offerLayout,
            TextView couponText,
            ABCustomTextView footerLabel,
            ImageView couponImage,
            LinearLayout extrasLayout,
            TextView dialogText,
            TextView droppingText,
            TripTimelineBinding timelineBinding,
            CardView cardSupport,
            TripProgressBinding progressBinding,
            CardView cardTime,
            LinearLayout insuranceLayout,
            TextView fareText,
            TripPassengerBinding passengerBinding,
            ScrollView mainScroll,
            LinearLayout summaryLayout,
            TextView seatsText,
            TripSeatBinding seatBinding,
            LinearLayout timeLayout,
            TripTermsBinding termsBinding,
            TextView routeText,
            TextView notesText,
            TripFareBinding fareBinding,
            TripRouteBinding routeBinding,
            TextView timeText,
            LinearLayout discountLayout,
            ImageTitleToolbarBinding bottomToolbar
    ) {
        // localFieldCount is handed straight to ViewDataBinding, which uses it to size its
        // tracking of observable fields.
        super(bindingComponent, rootView, localFieldCount);
        // The assignments follow the parameter order one to one; each final field must be assigned
        // exactly once here or the class does not compile.
        this.cardBoarding = cardBoarding;
        this.boardingText = boardingText;
        this.cardCoupon = cardCoupon;
        this.bottomLayout = bottomLayout;
        this.headerToolbar = headerToolbar;
        this.cardDiscount = cardDiscount;
        this.cardDropping = cardDropping;
        this.helpTitle = helpTitle;
        this.contactLayout = contactLayout;
        this.cardExtras = cardExtras;
        this.cancelLayout = cancelLayout;
        this.cardFare = cardFare;
        this.boardingLayout = boardingLayout;
        this.supportText = supportText;
        this.cardFooter = cardFooter;
        this.couponLayout = couponLayout;
        this.droppingLayout = droppingLayout;
        this.cardHeader = cardHeader;
        this.fareLayout = fareLayout;
        this.amenitiesBinding = amenitiesBinding;
        this.helpLayout = helpLayout;
        this.bottomBarBinding = bottomBarBinding;
        this.busImage = busImage;
        this.notesLayout = notesLayout;
        this.paymentLayout = paymentLayout;
        this.reportText = reportText;
        this.droppingLabel = droppingLabel;
        this.timeImage = timeImage;
        this.reportLayout = reportLayout;
        this.cancelPolicyBinding = cancelPolicyBinding;
        this.scrollContent = scrollContent;
        this.divider = divider;
        this.ratingImage = ratingImage;
        this.totalText = totalText;
        this.cardHelp = cardHelp;
        this.supportLayout = supportLayout;
        this.arrowImage = arrowImage;
        this.extrasBinding = extrasBinding;
        this.cardInsurance = cardInsurance;
        this.totalLayout = totalLayout;
        this.passengerText = passengerText;
        this.ratingLayout = ratingLayout;
        this.routeImage = routeImage;
        this.ratingText = ratingText;
        this.titleText = titleText;
        this.refundText = refundText;
        this.passengerLayout = passengerLayout;
        this.extrasRelative = extrasRelative;
        this.dialogTitle = dialogTitle;
        this.cardNotes = cardNotes;
        this.supportBinding = supportBinding;
        this.cardOffer = cardOffer;
        this.progressLayout = progressLayout;
        this.seatsLayout = seatsLayout;
        this.routeLayout = routeLayout;
        this.cardPassenger = cardPassenger;
        this.cardPayment = cardPayment;
        this.cardRoute = cardRoute;
        this.cardSeats = cardSeats;
        this.mainRelative = mainRelative;
        this.footerBinding = footerBinding;
        this.cardSummary = cardSummary;
        this.offerLayout = offerLayout;
        this.couponText = couponText;
        this.footerLabel = footerLabel;
        this.couponImage = couponImage;
        this.extrasLayout = extrasLayout;
        this.dialogText = dialogText;
        this.droppingText = droppingText;
        this.timelineBinding = timelineBinding;
        this.cardSupport = cardSupport;
        this.progressBinding = progressBinding;
        this.cardTime = cardTime;
        this.insuranceLayout = insuranceLayout;
        this.fareText = fareText;
        this.passengerBinding = passengerBinding;
        this.mainScroll = mainScroll;
        this.summaryLayout = summaryLayout;
        this.seatsText = seatsText;
        this.seatBinding = seatBinding;
        this.timeLayout = timeLayout;
        this.termsBinding = termsBinding;
        this.routeText = routeText;
        this.notesText = notesText;
        this.fareBinding = fareBinding;
        this.routeBinding = routeBinding;
        this.timeText = timeText;
        this.discountLayout = discountLayout;
        this.bottomToolbar = bottomToolbar;
    }

    /**
     * Abstract: the implementation decides how the handler is stored and which views refresh; null
     * is allowed.
     */
    public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

    /**
     * Abstract setter for the TripDetailsClickVariable that getTripDetails reads; null is allowed.
     */
    public abstract void setTripDetails(@Nullable TripDetailsClickVariable tripDetails);
}
