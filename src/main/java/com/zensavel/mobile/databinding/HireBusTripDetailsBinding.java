/*
 * Binds the views of one inflated layout to typed final fields, so callers reach them without
 * doing their own ID lookups. Callers get an instance from inflate, which inflates
 * R.layout.activity_abhire_bus_trip_details and passes its root to bind, or by calling bind on a
 * root inflated elsewhere. bind resolves each required ID in a fixed order and wraps three
 * included sub-layouts in their own binding classes. Only after all of that does it call the
 * private constructor, which just stores each reference. If any ID is absent, no binding is built
 * and a NullPointerException names the first ID that was not found.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds one reference per required view plus three child bindings, all final and set once in the
 * constructor. An instance stays tied to the view tree it was bound from; if the layout is
 * inflated again, a new binding is needed for the new views.
 */
public final class HireBusTripDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to RelativeLayout when it builds the
   * instance, after every lookup has succeeded. The layout's top element must therefore be a
   * RelativeLayout or subclass, or binding ends in ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name copies the ID R.id.PaymentStatusTextView character for character, capital P
   * included, and the same holds for PaymentStatusTitleTextView below. Renaming either ID in the
   * layout means renaming the lookup in bind as well.
   */
  @NonNull
  public final ABCustomTextView PaymentStatusTextView;

  @NonNull
  public final ABCustomTextView PaymentStatusTitleTextView;

  /**
   * Material AppBarLayout, so the view under R.id.appBarLayout must be that Material class or a
   * subclass for the typed lookup in bind to succeed.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button bookAgainButton;

  /**
   * androidx CardView type; this and the other CardView fields need the androidx class in the
   * layout for their lookups to cast.
   */
  @NonNull
  public final CardView bookingCardView;

  @NonNull
  public final ABCustomTextView bookingConfirmCancelledTextView;

  @NonNull
  public final ABCustomTextView bookingDetailsTitleTextView;

  @NonNull
  public final ABCustomTextView bookingIdTextView;

  @NonNull
  public final ABCustomTextView bookingIdTitleTextView;

  @NonNull
  public final ABCustomTextView busStartsTextView;

  @NonNull
  public final ABCustomTextView busTravelTextView;

  @NonNull
  public final ABCustomTextView busTypeHeaderTextView;

  /**
   * Typed LinearLayout, so the view with ID buttonRelativeLayout must be a LinearLayout or
   * subclass. Otherwise the assignment in bind throws ClassCastException instead of taking the
   * missing-ID path.
   */
  @NonNull
  public final LinearLayout buttonRelativeLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CardView buttonsLayoutCardView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button cancelYesButton;

  /**
   * Field and ID share this exact spelling; bind looks up R.id.cancelationComplteLayout, so the
   * layout must keep it unchanged.
   */
  @NonNull
  public final LinearLayout cancelationComplteLayout;

  @NonNull
  public final CardView cancelationPolicyCardView;

  @NonNull
  public final ABCustomTextView cancellationpolicyTextView;

  @NonNull
  public final LinearLayout completeTripDetailsPage;

  @NonNull
  public final RelativeLayout confirmCancelInfoMainLayout;

  @NonNull
  public final ABCustomTextView confirmSuccesAlertTextview;

  @NonNull
  public final ABCustomTextView contactTextView;

  @NonNull
  public final ABCustomTextView departTextView;

  @NonNull
  public final ABCustomTextView departTitleTextView;

  /**
   * One of two ScrollView fields. bind resolves R.id.detailsScrollView and R.id.scrollView
   * separately, so both IDs must exist.
   */
  @NonNull
  public final ScrollView detailsScrollView;

  @NonNull
  public final ABCustomTextView distanceFromPickTextView;

  /**
   * A plain EditText found by its own ID, not through emailLayout. Its lookup succeeds or fails
   * independently of the TextInputLayout lookup that follows.
   */
  @NonNull
  public final EditText emailEditText;

  /**
   * Material TextInputLayout, looked up separately from emailEditText; the layout needs both IDs
   * for bind to succeed.
   */
  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ABCustomTextView emailTextView;

  @NonNull
  public final LinearLayout forResendGoneLayout;

  @NonNull
  public final ABCustomTextView fromNameTextView;

  @NonNull
  public final LinearLayout fromToFareLayout;

  @NonNull
  public final ABCustomTextView hireBusTypeTextView;

  /**
   * Binding for the sub-layout included under R.id.hirebus_cancellation_policies, built by
   * HirebusCancellationPoliciesBinding.bind. The constructor also stores this same object in
   * cancellationPolicyView, so work done through either field reaches the same views.
   */
  @NonNull
  public final HirebusCancellationPoliciesBinding hirebusCancellationPolicies;

  @NonNull
  public final ABCustomTextView hirebusFareTextView;

  /**
   * Looked up by R.id.hotelImageview, with a lower-case v, so the field name and the ID differ in
   * case. Layout edits must keep the ID spelling that bind uses.
   */
  @NonNull
  public final ImageView hotelImageView;

  /**
   * Binding for the sub-layout included under R.id.include_hirebus_booking_details, produced by
   * PassengerDetailsBinding.bind from the view found at that ID.
   */
  @NonNull
  public final PassengerDetailsBinding includeHirebusBookingDetails;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final ABCustomTextView infoTextView;

  @NonNull
  public final ABCustomTextView mobileTextView;

  @NonNull
  public final ABCustomTextView nameTextView;

  /**
   * Like hotelImageView, this field is filled from an ID with a lower-case v, R.id.onwayImageview.
   */
  @NonNull
  public final ImageView onwayImageView;

  @NonNull
  public final CardView paymentCardView;

  @NonNull
  public final LinearLayout paymentDetailsDynamic;

  @NonNull
  public final RelativeLayout paymentStatusLayout;

  @NonNull
  public final ABCustomTextView paymentTextView;

  @NonNull
  public final CardView primaryDetailsCardView;

  @NonNull
  public final LinearLayout primaryTravellerLayout;

  @NonNull
  public final Button rateYourStayPastButton;

  @NonNull
  public final RelativeLayout refundLayout;

  @NonNull
  public final ABCustomTextView refundTextView;

  @NonNull
  public final ABCustomTextView refundTitleTextView;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final Button resendDetailsButton;

  @NonNull
  public final CardView resendLayout;

  @NonNull
  public final ABCustomTextView resendTicketTextView;

  @NonNull
  public final ABCustomTextView returnByTextView;

  @NonNull
  public final ABCustomTextView returnByTitleTextView;

  @NonNull
  public final ABCustomTextView seaterTextView;

  @NonNull
  public final ABCustomTextView toNameTextView;

  /**
   * androidx.appcompat Toolbar rather than android.widget.Toolbar. The view under R.id.toolbar
   * must be the appcompat class or a subclass, or the typed lookup fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * This field and the ones after it, through totalAmountTextView, use fully qualified type names
   * but behave like the fields above. Each is required and filled by its own lookup in bind.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView busCapacityTextView;
  @NonNull
  public final android.widget.LinearLayout busDetailsLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView busTypeTextView;
  @NonNull
  public final android.widget.Button cancelBookingButton;
  @NonNull
  public final android.widget.LinearLayout cancelBookingLayout;
  @NonNull
  public final android.widget.LinearLayout cancellationPolicyLayout;
  @NonNull
  public final android.widget.LinearLayout cancellationPolicyTitleLayout;
  @NonNull
  public final android.widget.LinearLayout cancelledInfoLayout;
  @NonNull
  public final android.widget.LinearLayout cancelledStatusLayout;
  @NonNull
  public final android.widget.Button confirmCancelButton;
  @NonNull
  public final android.widget.LinearLayout contactDetailsLayout;
  @NonNull
  public final android.widget.LinearLayout contentLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView destinationTextView;
  @NonNull
  public final android.widget.LinearLayout detailsBackgroundLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView endDateTimeTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView endTimeLabelTextView;
  @NonNull
  public final android.widget.LinearLayout fareDetailsLayout;
  @NonNull
  public final android.widget.LinearLayout fareDetailsTitleLayout;
  @NonNull
  public final android.widget.LinearLayout fareInfoLayout;
  @NonNull
  public final android.widget.Button feedbackButton;
  @NonNull
  public final android.widget.LinearLayout journeyDetailsLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView operatorNameTextView;
  @NonNull
  public final android.widget.LinearLayout passengerDetailsLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView passengerNameTextView;
  @NonNull
  public final android.widget.LinearLayout paymentActionsLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView phoneTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView refundAmountTextView;
  @NonNull
  public final android.widget.Button resendBookingButton;
  @NonNull
  public final android.widget.LinearLayout resendInfoLayout;
  /**
   * The only field typed ABCustomEditText. The view with ID resendInputEditText must be that class
   * or a subclass for the lookup in bind to cast.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomEditText resendInputEditText;
  @NonNull
  public final android.widget.LinearLayout resendInputLayout;
  @NonNull
  public final android.widget.Button resendSubmitButton;
  @NonNull
  public final android.widget.LinearLayout routeDetailsLayout;
  /**
   * Separate from detailsScrollView: it is filled from a different ID, R.id.scrollView, by its own
   * lookup.
   */
  @NonNull
  public final android.widget.ScrollView scrollView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sourceTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView startDateTimeTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView startTimeLabelTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView ticketNumberTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView totalAmountTextView;

  /**
   * Not filled from any parameter. The constructor points it at hirebusCancellationPolicies, so it
   * is never a separate binding, and bind makes no lookup for it.
   */
  @NonNull
  public final HirebusCancellationPoliciesBinding cancellationPolicyView;
  /**
   * Binding for the sub-layout included under R.id.routeView, built by
   * IncludeHireBusRouteBinding.bind; its lookup is the last one bind makes.
   */
  @NonNull
  public final IncludeHireBusRouteBinding routeView;

  /**
   * Private, so instances come only from bind. It stores references without checks. Many
   * neighbouring parameters share a type, so a swapped pair of arguments would still compile and
   * silently cross two fields; the call in bind must match this list exactly.
   */
  private HireBusTripDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ABCustomTextView PaymentStatusTextView,
      @NonNull ABCustomTextView PaymentStatusTitleTextView, @NonNull AppBarLayout appBarLayout,
      @NonNull Button bookAgainButton, @NonNull CardView bookingCardView,
      @NonNull ABCustomTextView bookingConfirmCancelledTextView,
      @NonNull ABCustomTextView bookingDetailsTitleTextView,
      @NonNull ABCustomTextView bookingIdTextView,
      @NonNull ABCustomTextView bookingIdTitleTextView,
      @NonNull ABCustomTextView busStartsTextView, @NonNull ABCustomTextView busTravelTextView,
      @NonNull ABCustomTextView busTypeHeaderTextView,
      @NonNull LinearLayout buttonRelativeLayout, @NonNull LinearLayout buttonsLayout,
      @NonNull CardView buttonsLayoutCardView, @NonNull Button cancelButton,
      @NonNull Button cancelYesButton, @NonNull LinearLayout cancelationComplteLayout,
      @NonNull CardView cancelationPolicyCardView,
      @NonNull ABCustomTextView cancellationpolicyTextView,
      @NonNull LinearLayout completeTripDetailsPage,
      @NonNull RelativeLayout confirmCancelInfoMainLayout,
      @NonNull ABCustomTextView confirmSuccesAlertTextview,
      @NonNull ABCustomTextView contactTextView, @NonNull ABCustomTextView departTextView,
      @NonNull ABCustomTextView departTitleTextView, @NonNull ScrollView detailsScrollView,
      @NonNull ABCustomTextView distanceFromPickTextView, @NonNull EditText emailEditText,
      @NonNull TextInputLayout emailLayout, @NonNull ABCustomTextView emailTextView,
      @NonNull LinearLayout forResendGoneLayout, @NonNull ABCustomTextView fromNameTextView,
      @NonNull LinearLayout fromToFareLayout, @NonNull ABCustomTextView hireBusTypeTextView,
      @NonNull HirebusCancellationPoliciesBinding hirebusCancellationPolicies,
      @NonNull ABCustomTextView hirebusFareTextView, @NonNull ImageView hotelImageView,
      @NonNull PassengerDetailsBinding includeHirebusBookingDetails,
      @NonNull ImageView infoImageView, @NonNull ABCustomTextView infoTextView,
      @NonNull ABCustomTextView mobileTextView, @NonNull ABCustomTextView nameTextView,
      @NonNull ImageView onwayImageView, @NonNull CardView paymentCardView,
      @NonNull LinearLayout paymentDetailsDynamic, @NonNull RelativeLayout paymentStatusLayout,
      @NonNull ABCustomTextView paymentTextView, @NonNull CardView primaryDetailsCardView,
      @NonNull LinearLayout primaryTravellerLayout, @NonNull Button rateYourStayPastButton,
      @NonNull RelativeLayout refundLayout, @NonNull ABCustomTextView refundTextView,
      @NonNull ABCustomTextView refundTitleTextView, @NonNull Button resendButton,
      @NonNull Button resendDetailsButton, @NonNull CardView resendLayout,
      @NonNull ABCustomTextView resendTicketTextView, @NonNull ABCustomTextView returnByTextView,
      @NonNull ABCustomTextView returnByTitleTextView, @NonNull ABCustomTextView seaterTextView,
      @NonNull ABCustomTextView toNameTextView, @NonNull Toolbar toolbar, com.zensavel.mobile.utils.ABCustomTextView busCapacityTextView, android.widget.LinearLayout busDetailsLayout, com.zensavel.mobile.utils.ABCustomTextView busTypeTextView, android.widget.Button cancelBookingButton, android.widget.LinearLayout cancelBookingLayout, android.widget.LinearLayout cancellationPolicyLayout, android.widget.LinearLayout cancellationPolicyTitleLayout, android.widget.LinearLayout cancelledInfoLayout, android.widget.LinearLayout cancelledStatusLayout, android.widget.Button confirmCancelButton, android.widget.LinearLayout contactDetailsLayout, android.widget.LinearLayout contentLayout, com.zensavel.mobile.utils.ABCustomTextView destinationTextView, android.widget.LinearLayout detailsBackgroundLayout, com.zensavel.mobile.utils.ABCustomTextView endDateTimeTextView, com.zensavel.mobile.utils.ABCustomTextView endTimeLabelTextView, android.widget.LinearLayout fareDetailsLayout, android.widget.LinearLayout fareDetailsTitleLayout, android.widget.LinearLayout fareInfoLayout, android.widget.Button feedbackButton, android.widget.LinearLayout journeyDetailsLayout, com.zensavel.mobile.utils.ABCustomTextView operatorNameTextView, android.widget.LinearLayout passengerDetailsLayout, com.zensavel.mobile.utils.ABCustomTextView passengerNameTextView, android.widget.LinearLayout paymentActionsLayout, com.zensavel.mobile.utils.ABCustomTextView phoneTextView, com.zensavel.mobile.utils.ABCustomTextView refundAmountTextView, android.widget.Button resendBookingButton, android.widget.LinearLayout resendInfoLayout, com.zensavel.mobile.utils.ABCustomEditText resendInputEditText, android.widget.LinearLayout resendInputLayout, android.widget.Button resendSubmitButton, android.widget.LinearLayout routeDetailsLayout, android.widget.ScrollView scrollView, com.zensavel.mobile.utils.ABCustomTextView sourceTextView, com.zensavel.mobile.utils.ABCustomTextView startDateTimeTextView, com.zensavel.mobile.utils.ABCustomTextView startTimeLabelTextView, com.zensavel.mobile.utils.ABCustomTextView ticketNumberTextView, com.zensavel.mobile.utils.ABCustomTextView totalAmountTextView, IncludeHireBusRouteBinding routeView) {
    // Assigns fields in parameter order without null checks. bind returns early on every null
    // lookup before it reaches the constructor call.
    this.rootView = rootView;
    this.PaymentStatusTextView = PaymentStatusTextView;
    this.PaymentStatusTitleTextView = PaymentStatusTitleTextView;
    this.appBarLayout = appBarLayout;
    this.bookAgainButton = bookAgainButton;
    this.bookingCardView = bookingCardView;
    this.bookingConfirmCancelledTextView = bookingConfirmCancelledTextView;
    this.bookingDetailsTitleTextView = bookingDetailsTitleTextView;
    this.bookingIdTextView = bookingIdTextView;
    this.bookingIdTitleTextView = bookingIdTitleTextView;
    this.busStartsTextView = busStartsTextView;
    this.busTravelTextView = busTravelTextView;
    this.busTypeHeaderTextView = busTypeHeaderTextView;
    this.buttonRelativeLayout = buttonRelativeLayout;
    this.buttonsLayout = buttonsLayout;
    this.buttonsLayoutCardView = buttonsLayoutCardView;
    this.cancelButton = cancelButton;
    this.cancelYesButton = cancelYesButton;
    this.cancelationComplteLayout = cancelationComplteLayout;
    this.cancelationPolicyCardView = cancelationPolicyCardView;
    this.cancellationpolicyTextView = cancellationpolicyTextView;
    this.completeTripDetailsPage = completeTripDetailsPage;
    this.confirmCancelInfoMainLayout = confirmCancelInfoMainLayout;
    this.confirmSuccesAlertTextview = confirmSuccesAlertTextview;
    this.contactTextView = contactTextView;
    this.departTextView = departTextView;
    this.departTitleTextView = departTitleTextView;
    this.detailsScrollView = detailsScrollView;
    this.distanceFromPickTextView = distanceFromPickTextView;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.emailTextView = emailTextView;
    this.forResendGoneLayout = forResendGoneLayout;
    this.fromNameTextView = fromNameTextView;
    this.fromToFareLayout = fromToFareLayout;
    this.hireBusTypeTextView = hireBusTypeTextView;
    this.hirebusCancellationPolicies = hirebusCancellationPolicies;
    this.hirebusFareTextView = hirebusFareTextView;
    this.hotelImageView = hotelImageView;
    this.includeHirebusBookingDetails = includeHirebusBookingDetails;
    this.infoImageView = infoImageView;
    this.infoTextView = infoTextView;
    this.mobileTextView = mobileTextView;
    this.nameTextView = nameTextView;
    this.onwayImageView = onwayImageView;
    this.paymentCardView = paymentCardView;
    this.paymentDetailsDynamic = paymentDetailsDynamic;
    this.paymentStatusLayout = paymentStatusLayout;
    this.paymentTextView = paymentTextView;
    this.primaryDetailsCardView = primaryDetailsCardView;
    this.primaryTravellerLayout = primaryTravellerLayout;
    this.rateYourStayPastButton = rateYourStayPastButton;
    this.refundLayout = refundLayout;
    this.refundTextView = refundTextView;
    this.refundTitleTextView = refundTitleTextView;
    this.resendButton = resendButton;
    this.resendDetailsButton = resendDetailsButton;
    this.resendLayout = resendLayout;
    this.resendTicketTextView = resendTicketTextView;
    this.returnByTextView = returnByTextView;
    this.returnByTitleTextView = returnByTitleTextView;
    this.seaterTextView = seaterTextView;
    this.toNameTextView = toNameTextView;
    this.toolbar = toolbar;
    this.busCapacityTextView = busCapacityTextView;
    this.busDetailsLayout = busDetailsLayout;
    this.busTypeTextView = busTypeTextView;
    this.cancelBookingButton = cancelBookingButton;
    this.cancelBookingLayout = cancelBookingLayout;
    this.cancellationPolicyLayout = cancellationPolicyLayout;
    this.cancellationPolicyTitleLayout = cancellationPolicyTitleLayout;
    this.cancelledInfoLayout = cancelledInfoLayout;
    this.cancelledStatusLayout = cancelledStatusLayout;
    this.confirmCancelButton = confirmCancelButton;
    this.contactDetailsLayout = contactDetailsLayout;
    this.contentLayout = contentLayout;
    this.destinationTextView = destinationTextView;
    this.detailsBackgroundLayout = detailsBackgroundLayout;
    this.endDateTimeTextView = endDateTimeTextView;
    this.endTimeLabelTextView = endTimeLabelTextView;
    this.fareDetailsLayout = fareDetailsLayout;
    this.fareDetailsTitleLayout = fareDetailsTitleLayout;
    this.fareInfoLayout = fareInfoLayout;
    this.feedbackButton = feedbackButton;
    this.journeyDetailsLayout = journeyDetailsLayout;
    this.operatorNameTextView = operatorNameTextView;
    this.passengerDetailsLayout = passengerDetailsLayout;
    this.passengerNameTextView = passengerNameTextView;
    this.paymentActionsLayout = paymentActionsLayout;
    this.phoneTextView = phoneTextView;
    this.refundAmountTextView = refundAmountTextView;
    this.resendBookingButton = resendBookingButton;
    this.resendInfoLayout = resendInfoLayout;
    this.resendInputEditText = resendInputEditText;
    this.resendInputLayout = resendInputLayout;
    this.resendSubmitButton = resendSubmitButton;
    this.routeDetailsLayout = routeDetailsLayout;
    this.scrollView = scrollView;
    this.sourceTextView = sourceTextView;
    this.startDateTimeTextView = startDateTimeTextView;
    this.startTimeLabelTextView = startTimeLabelTextView;
    this.ticketNumberTextView = ticketNumberTextView;
    this.totalAmountTextView = totalAmountTextView;
    // Reads the field assigned earlier in this constructor instead of taking a parameter, so
    // cancellationPolicyView and hirebusCancellationPolicies always hold one and the same binding
    // object. This line depends on that earlier assignment having run.
    this.cancellationPolicyView = this.hirebusCancellationPolicies;
    this.routeView = routeView;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to RelativeLayout, so callers get the root's
   * concrete type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view given to bind. After the one-argument inflate, this root has no parent
    // until the caller attaches it, for example with setContentView(getRoot()).
    return rootView;
  }

  /**
   * Form with no parent. The root is inflated without parent layout params and is not attached, so
   * the caller must place it in a window or container itself.
   */
  @NonNull
  public static HireBusTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with the inflater's attach flag set to false, so the call returns this
   * layout's own root. When attachToParent is true, the root is added to parent by hand
   * afterwards. parent supplies layout params to the inflater and receives the addView, and bind
   * runs on the inflated root in both cases.
   */
  @NonNull
  public static HireBusTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent straight through would make inflate return parent whenever it is
    // true. bind would then search parent and cast it to RelativeLayout, instead of working on
    // this layout's root.
    View root = inflater.inflate(R.layout.activity_abhire_bus_trip_details, parent, false);
    // Attaching happens before bind, so if a required view is missing the root has already been
    // added to parent when the NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all ID resolution, so both inflate overloads share one validation path.
    return bind(root);
  }

  /**
   * Resolves every required ID under rootView and builds the binding only when all are found. It
   * also works on a root inflated elsewhere, provided that root is a RelativeLayout holding each
   * required ID.
   */
  @NonNull
  public static HireBusTripDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block. A failed lookup breaks out to the error path below while id still holds the
    // ID that failed. Success returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      // ViewBindings.findChildViewById is generic, so the declared local type decides the cast. A
      // view of the wrong class under this ID throws ClassCastException here instead of breaking
      // out with a missing-ID message.
      id = R.id.PaymentStatusTextView;
      ABCustomTextView PaymentStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (PaymentStatusTextView == null) {
        break missingId;
      }

      id = R.id.PaymentStatusTitleTextView;
      ABCustomTextView PaymentStatusTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (PaymentStatusTitleTextView == null) {
        break missingId;
      }

      // Each lookup reuses the single id variable. Setting it before the search, not after, is
      // what lets the error path name the ID that just failed.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bookAgainButton;
      Button bookAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (bookAgainButton == null) {
        break missingId;
      }

      id = R.id.bookingCardView;
      CardView bookingCardView = ViewBindings.findChildViewById(rootView, id);
      if (bookingCardView == null) {
        break missingId;
      }

      id = R.id.bookingConfirmCancelledTextView;
      ABCustomTextView bookingConfirmCancelledTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmCancelledTextView == null) {
        break missingId;
      }

      id = R.id.bookingDetailsTitleTextView;
      ABCustomTextView bookingDetailsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsTitleTextView == null) {
        break missingId;
      }

      id = R.id.bookingIdTextView;
      ABCustomTextView bookingIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingIdTextView == null) {
        break missingId;
      }

      id = R.id.bookingIdTitleTextView;
      ABCustomTextView bookingIdTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingIdTitleTextView == null) {
        break missingId;
      }

      id = R.id.busStartsTextView;
      ABCustomTextView busStartsTextView = ViewBindings.findChildViewById(rootView, id);
      if (busStartsTextView == null) {
        break missingId;
      }

      id = R.id.busTravelTextView;
      ABCustomTextView busTravelTextView = ViewBindings.findChildViewById(rootView, id);
      if (busTravelTextView == null) {
        break missingId;
      }

      id = R.id.busTypeHeaderTextView;
      ABCustomTextView busTypeHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (busTypeHeaderTextView == null) {
        break missingId;
      }

      // The local is typed LinearLayout to match the field. Changing this view to a RelativeLayout
      // in the layout would break this cast even though the ID still exists.
      id = R.id.buttonRelativeLayout;
      LinearLayout buttonRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonRelativeLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLayoutCardView;
      CardView buttonsLayoutCardView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayoutCardView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelYesButton;
      Button cancelYesButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelYesButton == null) {
        break missingId;
      }

      id = R.id.cancelationComplteLayout;
      LinearLayout cancelationComplteLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelationComplteLayout == null) {
        break missingId;
      }

      id = R.id.cancelationPolicyCardView;
      CardView cancelationPolicyCardView = ViewBindings.findChildViewById(rootView, id);
      if (cancelationPolicyCardView == null) {
        break missingId;
      }

      id = R.id.cancellationpolicyTextView;
      ABCustomTextView cancellationpolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancellationpolicyTextView == null) {
        break missingId;
      }

      id = R.id.completeTripDetailsPage;
      LinearLayout completeTripDetailsPage = ViewBindings.findChildViewById(rootView, id);
      if (completeTripDetailsPage == null) {
        break missingId;
      }

      id = R.id.confirmCancelInfoMainLayout;
      RelativeLayout confirmCancelInfoMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelInfoMainLayout == null) {
        break missingId;
      }

      id = R.id.confirmSuccesAlertTextview;
      ABCustomTextView confirmSuccesAlertTextview = ViewBindings.findChildViewById(rootView, id);
      if (confirmSuccesAlertTextview == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      ABCustomTextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      id = R.id.departTextView;
      ABCustomTextView departTextView = ViewBindings.findChildViewById(rootView, id);
      if (departTextView == null) {
        break missingId;
      }

      id = R.id.departTitleTextView;
      ABCustomTextView departTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (departTitleTextView == null) {
        break missingId;
      }

      id = R.id.detailsScrollView;
      ScrollView detailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailsScrollView == null) {
        break missingId;
      }

      id = R.id.distanceFromPickTextView;
      ABCustomTextView distanceFromPickTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceFromPickTextView == null) {
        break missingId;
      }

      // emailEditText and emailLayout are resolved by separate IDs. Finding one says nothing about
      // the other; each gets its own null check.
      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      ABCustomTextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.forResendGoneLayout;
      LinearLayout forResendGoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (forResendGoneLayout == null) {
        break missingId;
      }

      id = R.id.fromNameTextView;
      ABCustomTextView fromNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromNameTextView == null) {
        break missingId;
      }

      id = R.id.fromToFareLayout;
      LinearLayout fromToFareLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromToFareLayout == null) {
        break missingId;
      }

      id = R.id.hireBusTypeTextView;
      ABCustomTextView hireBusTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (hireBusTypeTextView == null) {
        break missingId;
      }

      // An include's ID refers to the root of the included layout within this tree. The view found
      // here is handed to the child binding class rather than stored directly.
      id = R.id.hirebus_cancellation_policies;
      View hirebusCancellationPolicies = ViewBindings.findChildViewById(rootView, id);
      if (hirebusCancellationPolicies == null) {
        break missingId;
      }
      // The child binding is built right away, before the remaining lookups. If a later ID turns
      // out to be missing, this binding is discarded along with every view found so far.
      HirebusCancellationPoliciesBinding binding_hirebusCancellationPolicies = HirebusCancellationPoliciesBinding.bind(hirebusCancellationPolicies);

      id = R.id.hirebusFareTextView;
      ABCustomTextView hirebusFareTextView = ViewBindings.findChildViewById(rootView, id);
      if (hirebusFareTextView == null) {
        break missingId;
      }

      // Uses R.id.hotelImageview with a lower-case v while the local and field use hotelImageView;
      // only the ID spelling matters for the lookup.
      id = R.id.hotelImageview;
      ImageView hotelImageView = ViewBindings.findChildViewById(rootView, id);
      if (hotelImageView == null) {
        break missingId;
      }

      // Second included sub-layout. Like the first, a missing include root breaks out before its
      // child binding is created.
      id = R.id.include_hirebus_booking_details;
      View includeHirebusBookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (includeHirebusBookingDetails == null) {
        break missingId;
      }
      // PassengerDetailsBinding.bind receives the included root and its result becomes
      // includeHirebusBookingDetails; it does no lookup against this layout's root.
      PassengerDetailsBinding binding_includeHirebusBookingDetails = PassengerDetailsBinding.bind(includeHirebusBookingDetails);

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported. If the layout lacked both infoTextView and
      // toolbar, only infoTextView would appear in the message, because its lookup runs first and
      // breaks out.
      id = R.id.infoTextView;
      ABCustomTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.mobileTextView;
      ABCustomTextView mobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobileTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      ABCustomTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Same case difference as hotelImageview: the ID ends in a lower-case v.
      id = R.id.onwayImageview;
      ImageView onwayImageView = ViewBindings.findChildViewById(rootView, id);
      if (onwayImageView == null) {
        break missingId;
      }

      id = R.id.paymentCardView;
      CardView paymentCardView = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardView == null) {
        break missingId;
      }

      id = R.id.paymentDetailsDynamic;
      LinearLayout paymentDetailsDynamic = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsDynamic == null) {
        break missingId;
      }

      id = R.id.paymentStatusLayout;
      RelativeLayout paymentStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusLayout == null) {
        break missingId;
      }

      id = R.id.paymentTextView;
      ABCustomTextView paymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTextView == null) {
        break missingId;
      }

      id = R.id.primaryDetailsCardView;
      CardView primaryDetailsCardView = ViewBindings.findChildViewById(rootView, id);
      if (primaryDetailsCardView == null) {
        break missingId;
      }

      id = R.id.primaryTravellerLayout;
      LinearLayout primaryTravellerLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryTravellerLayout == null) {
        break missingId;
      }

      id = R.id.rateYourStayPastButton;
      Button rateYourStayPastButton = ViewBindings.findChildViewById(rootView, id);
      if (rateYourStayPastButton == null) {
        break missingId;
      }

      id = R.id.refundLayout;
      RelativeLayout refundLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundLayout == null) {
        break missingId;
      }

      id = R.id.refundTextView;
      ABCustomTextView refundTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundTextView == null) {
        break missingId;
      }

      id = R.id.refundTitleTextView;
      ABCustomTextView refundTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundTitleTextView == null) {
        break missingId;
      }

      id = R.id.resendButton;
      Button resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.resendDetailsButton;
      Button resendDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (resendDetailsButton == null) {
        break missingId;
      }

      id = R.id.resendLayout;
      CardView resendLayout = ViewBindings.findChildViewById(rootView, id);
      if (resendLayout == null) {
        break missingId;
      }

      id = R.id.resendTicketTextView;
      ABCustomTextView resendTicketTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendTicketTextView == null) {
        break missingId;
      }

      id = R.id.returnByTextView;
      ABCustomTextView returnByTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnByTextView == null) {
        break missingId;
      }

      id = R.id.returnByTitleTextView;
      ABCustomTextView returnByTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnByTitleTextView == null) {
        break missingId;
      }

      id = R.id.seaterTextView;
      ABCustomTextView seaterTextView = ViewBindings.findChildViewById(rootView, id);
      if (seaterTextView == null) {
        break missingId;
      }

      id = R.id.toNameTextView;
      ABCustomTextView toNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (toNameTextView == null) {
        break missingId;
      }

      // Last lookup typed with an imported class; the lookups after it use fully qualified names
      // but follow the same pattern.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // These later lookups run after toolbar. A layout missing one of them reports it only if
      // every ID checked earlier was found.
      id = R.id.busCapacityTextView;
      com.zensavel.mobile.utils.ABCustomTextView busCapacityTextView = ViewBindings.findChildViewById(rootView, id);
      if (busCapacityTextView == null) {
        break missingId;
      }

      id = R.id.busDetailsLayout;
      android.widget.LinearLayout busDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (busDetailsLayout == null) {
        break missingId;
      }

      id = R.id.busTypeTextView;
      com.zensavel.mobile.utils.ABCustomTextView busTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (busTypeTextView == null) {
        break missingId;
      }

      id = R.id.cancelBookingButton;
      android.widget.Button cancelBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingButton == null) {
        break missingId;
      }

      id = R.id.cancelBookingLayout;
      android.widget.LinearLayout cancelBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingLayout == null) {
        break missingId;
      }

      id = R.id.cancellationPolicyLayout;
      android.widget.LinearLayout cancellationPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicyLayout == null) {
        break missingId;
      }

      id = R.id.cancellationPolicyTitleLayout;
      android.widget.LinearLayout cancellationPolicyTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicyTitleLayout == null) {
        break missingId;
      }

      id = R.id.cancelledInfoLayout;
      android.widget.LinearLayout cancelledInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelledInfoLayout == null) {
        break missingId;
      }

      id = R.id.cancelledStatusLayout;
      android.widget.LinearLayout cancelledStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelledStatusLayout == null) {
        break missingId;
      }

      id = R.id.confirmCancelButton;
      android.widget.Button confirmCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelButton == null) {
        break missingId;
      }

      id = R.id.contactDetailsLayout;
      android.widget.LinearLayout contactDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.destinationTextView;
      com.zensavel.mobile.utils.ABCustomTextView destinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextView == null) {
        break missingId;
      }

      id = R.id.detailsBackgroundLayout;
      android.widget.LinearLayout detailsBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.endDateTimeTextView;
      com.zensavel.mobile.utils.ABCustomTextView endDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (endDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.endTimeLabelTextView;
      com.zensavel.mobile.utils.ABCustomTextView endTimeLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLabelTextView == null) {
        break missingId;
      }

      id = R.id.fareDetailsLayout;
      android.widget.LinearLayout fareDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fareDetailsLayout == null) {
        break missingId;
      }

      id = R.id.fareDetailsTitleLayout;
      android.widget.LinearLayout fareDetailsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fareDetailsTitleLayout == null) {
        break missingId;
      }

      id = R.id.fareInfoLayout;
      android.widget.LinearLayout fareInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fareInfoLayout == null) {
        break missingId;
      }

      id = R.id.feedbackButton;
      android.widget.Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.journeyDetailsLayout;
      android.widget.LinearLayout journeyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (journeyDetailsLayout == null) {
        break missingId;
      }

      id = R.id.operatorNameTextView;
      com.zensavel.mobile.utils.ABCustomTextView operatorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorNameTextView == null) {
        break missingId;
      }

      id = R.id.passengerDetailsLayout;
      android.widget.LinearLayout passengerDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerDetailsLayout == null) {
        break missingId;
      }

      id = R.id.passengerNameTextView;
      com.zensavel.mobile.utils.ABCustomTextView passengerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerNameTextView == null) {
        break missingId;
      }

      id = R.id.paymentActionsLayout;
      android.widget.LinearLayout paymentActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentActionsLayout == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      com.zensavel.mobile.utils.ABCustomTextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.refundAmountTextView;
      com.zensavel.mobile.utils.ABCustomTextView refundAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (refundAmountTextView == null) {
        break missingId;
      }

      id = R.id.resendBookingButton;
      android.widget.Button resendBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (resendBookingButton == null) {
        break missingId;
      }

      id = R.id.resendInfoLayout;
      android.widget.LinearLayout resendInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (resendInfoLayout == null) {
        break missingId;
      }

      // The declared type ABCustomEditText fixes the cast applied to whatever view carries this
      // ID.
      id = R.id.resendInputEditText;
      com.zensavel.mobile.utils.ABCustomEditText resendInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (resendInputEditText == null) {
        break missingId;
      }

      id = R.id.resendInputLayout;
      android.widget.LinearLayout resendInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (resendInputLayout == null) {
        break missingId;
      }

      id = R.id.resendSubmitButton;
      android.widget.Button resendSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (resendSubmitButton == null) {
        break missingId;
      }

      id = R.id.routeDetailsLayout;
      android.widget.LinearLayout routeDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsLayout == null) {
        break missingId;
      }

      // Independent of detailsScrollView; a layout with only one of the two ScrollView IDs fails
      // at whichever lookup finds nothing.
      id = R.id.scrollView;
      android.widget.ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sourceTextView;
      com.zensavel.mobile.utils.ABCustomTextView sourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextView == null) {
        break missingId;
      }

      id = R.id.startDateTimeTextView;
      com.zensavel.mobile.utils.ABCustomTextView startDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.startTimeLabelTextView;
      com.zensavel.mobile.utils.ABCustomTextView startTimeLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLabelTextView == null) {
        break missingId;
      }

      id = R.id.ticketNumberTextView;
      com.zensavel.mobile.utils.ABCustomTextView ticketNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumberTextView == null) {
        break missingId;
      }

      id = R.id.totalAmountTextView;
      com.zensavel.mobile.utils.ABCustomTextView totalAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTextView == null) {
        break missingId;
      }

      // The local is named routeViewView so that it does not clash with the routeView binding
      // local declared just below.
      id = R.id.routeView;
      View routeViewView = ViewBindings.findChildViewById(rootView, id);
      if (routeViewView == null) {
        break missingId;
      }
      // Builds the third child binding from the found include root; this is the last step before
      // the instance is constructed.
      IncludeHireBusRouteBinding routeView = IncludeHireBusRouteBinding.bind(routeViewView);

      // Arguments follow the constructor's parameter order. The child bindings are passed as their
      // binding_ locals and routeView binding rather than the raw Views, and nothing is passed for
      // cancellationPolicyView because the constructor derives it. The RelativeLayout cast on
      // rootView happens here, after every lookup has succeeded.
      return new HireBusTripDetailsBinding((RelativeLayout) rootView, PaymentStatusTextView,
          PaymentStatusTitleTextView, appBarLayout, bookAgainButton, bookingCardView,
          bookingConfirmCancelledTextView, bookingDetailsTitleTextView, bookingIdTextView,
          bookingIdTitleTextView, busStartsTextView, busTravelTextView, busTypeHeaderTextView,
          buttonRelativeLayout, buttonsLayout, buttonsLayoutCardView, cancelButton, cancelYesButton,
          cancelationComplteLayout, cancelationPolicyCardView, cancellationpolicyTextView,
          completeTripDetailsPage, confirmCancelInfoMainLayout, confirmSuccesAlertTextview,
          contactTextView, departTextView, departTitleTextView, detailsScrollView,
          distanceFromPickTextView, emailEditText, emailLayout, emailTextView, forResendGoneLayout,
          fromNameTextView, fromToFareLayout, hireBusTypeTextView, binding_hirebusCancellationPolicies,
          hirebusFareTextView, hotelImageView, binding_includeHirebusBookingDetails, infoImageView,
          infoTextView, mobileTextView, nameTextView, onwayImageView, paymentCardView,
          paymentDetailsDynamic, paymentStatusLayout, paymentTextView, primaryDetailsCardView,
          primaryTravellerLayout, rateYourStayPastButton, refundLayout, refundTextView,
          refundTitleTextView, resendButton, resendDetailsButton, resendLayout,
          resendTicketTextView, returnByTextView, returnByTitleTextView, seaterTextView,
          toNameTextView, toolbar, busCapacityTextView, busDetailsLayout, busTypeTextView, cancelBookingButton, cancelBookingLayout, cancellationPolicyLayout, cancellationPolicyTitleLayout, cancelledInfoLayout, cancelledStatusLayout, confirmCancelButton, contactDetailsLayout, contentLayout, destinationTextView, detailsBackgroundLayout, endDateTimeTextView, endTimeLabelTextView, fareDetailsLayout, fareDetailsTitleLayout, fareInfoLayout, feedbackButton, journeyDetailsLayout, operatorNameTextView, passengerDetailsLayout, passengerNameTextView, paymentActionsLayout, phoneTextView, refundAmountTextView, resendBookingButton, resendInfoLayout, resendInputEditText, resendInputLayout, resendSubmitButton, routeDetailsLayout, scrollView, sourceTextView, startDateTimeTextView, startTimeLabelTextView, ticketNumberTextView, totalAmountTextView, routeView);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null.
    // getResourceName gives the full package:type/entry name, so a missing toolbar is reported
    // with a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that wants to catch a layout
    // mismatch must catch that type. The message is the fixed prefix followed by the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
