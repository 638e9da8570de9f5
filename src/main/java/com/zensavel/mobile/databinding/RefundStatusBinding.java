/*
 * Declares an abstract data-binding class that holds one final reference for each view and each
 * nested binding object of a layout, plus two bindable variables: a TicketViewModel and a
 * ClickHandler. A subclass supplies every reference through the protected constructor. That
 * constructor first hands the binding component, the root view and the count of observable local
 * fields to ViewDataBinding, then assigns each field in the order the parameters arrive. The view
 * model and the handler are read back through getViewModel and getClickHandler. Only
 * setClickHandler is declared here, and it is abstract, so the subclass decides how a new handler
 * is stored and applied.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TicketViewModel;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Extends ViewDataBinding, so rebinding, observer registration and the binding lifecycle come from
 * the library; this class adds only the typed references and the two variables.
 */
public abstract class RefundStatusBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout amountPaidLayout;

  @NonNull
  public final HorizontalScrollView amountPaidScrollView;

  /**
   * Typed as a separate binding class rather than a view, so the views inside it are reached
   * through that object's own fields.
   */
  @NonNull
  public final FrameRootBinding baseLayout1;

  @NonNull
  public final LottieAnimationView bestPrice;

  @NonNull
  public final LinearLayout billDetailsLayout1;

  @NonNull
  public final LinearLayout billDetailsContentLayout;

  @NonNull
  public final BaseLayoutBinding billLayout;

  @NonNull
  public final LinearLayout bookingLayoutNavigator;

  @NonNull
  public final ImageView bullet1;

  @NonNull
  public final LinearLayout cateringLayout;

  @NonNull
  public final LinearLayout cateringLayoutLines;

  @NonNull
  public final BusTicketBinding cateringOptionCardLayout;

  @NonNull
  public final AbstractScreenBinding cateringScreen;

  @NonNull
  public final RelativeLayout cateringTotalPriceLayout;

  @NonNull
  public final ABCustomTextView cateringTotalPriceView;

  @NonNull
  public final LinearLayout cateringView;

  @NonNull
  public final ABCustomTextView cateringViewTitle;

  @NonNull
  public final LinearLayout checkOptionsLayout;

  @NonNull
  public final CardContainerBinding container1;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout containerLayout2;

  @NonNull
  public final ABCustomTextView cutOffPart1;

  @NonNull
  public final RelativeLayout downArrowLayout;

  @NonNull
  public final ABCustomTextView editText1;

  @NonNull
  public final LinearLayout emailFareTextView;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final RatingCardBinding headerLayout1;

  @NonNull
  public final ABCustomTextView enterdFareTextView;

  @NonNull
  public final ABCustomTextView faresTextView;

  @NonNull
  public final ABCustomTextView infoText;

  @NonNull
  public final ABCustomTextView lastAmountText;

  /**
   * frameLayout1 is a CardView despite its name; use CardView methods on it, not FrameLayout-only
   * ones.
   */
  @NonNull
  public final CardView frameLayout1;

  @NonNull
  public final CustomInputFieldBinding infoCardLayout;

  @NonNull
  public final TicketDetailsBinding rowLayout;

  @NonNull
  public final LinearLayout fullTaxLayout;

  @NonNull
  public final DarshanSlotItemBaseBinding totalLayout;

  @Bindable
  protected TicketViewModel mViewModel;

  /**
   * Returns the value a subclass last stored, or null if none has been set.
   */
  @Nullable
  public TicketViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * The handler is stored in mStateHelper, while the getter and the abstract setter use the name
   * ClickHandler.
   */
  @Bindable
  protected ClickHandler mStateHelper;

  /**
   * Returns null until a subclass stores a handler.
   */
  @Nullable
  public ClickHandler getClickHandler() {
      return mStateHelper;
  }

  /**
   * These fields and the rest of this block are plain Android views or project text views,
   * declared with fully qualified types but otherwise handled like the fields above.
   */
  @NonNull
  public final android.widget.LinearLayout bannerContainer;
  @NonNull
  public final android.widget.ImageView bannerImageView;
  @NonNull
  public final android.widget.LinearLayout confirmationLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView continueBookingText;
  @NonNull
  public final android.widget.LinearLayout errorContainer;
  @NonNull
  public final android.widget.LinearLayout footerLayout;
  @NonNull
  public final android.widget.LinearLayout singleBannerLayout;
  @NonNull
  public final android.widget.LinearLayout ticketActionsLayout;

  /**
   * The four fields below hold nested binding objects, not views; reach their views through those
   * objects.
   */
  @NonNull
  public final IncludeConfirmationErrorBinding errorLayout;
  @NonNull
  public final IncludeConfirmationFareBinding fareLayout;
  @NonNull
  public final IncludeConfirmationSummaryBinding summaryLayout;
  @NonNull
  public final IncludeWhatsappOptInBinding whatsappLayout;

  @NonNull
  public final android.widget.LinearLayout activityView;
  @NonNull
  public final android.widget.LinearLayout backtohomelayout;
  /**
   * barrier is typed only as View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final android.view.View barrier;
  @NonNull
  public final android.widget.LinearLayout baseLayout;
  @NonNull
  public final android.widget.LinearLayout bookingStatusLayout;
  @NonNull
  public final android.widget.LinearLayout bookingStatusMessageView;
  @NonNull
  public final android.widget.LinearLayout journeyDetailsLayout;
  @NonNull
  public final android.widget.LinearLayout llTripDetails;
  @NonNull
  public final android.widget.LinearLayout lowerLayout;
  @NonNull
  public final android.widget.LinearLayout toolbarLl;
  @NonNull
  public final android.widget.LinearLayout planBannerContainer;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView savedAmountTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView savedMessageTextView;
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView statusAnimationView;
  @NonNull
  public final IncludedLayoutBinding googleWalletLayout;
  @NonNull
  public final ConfirmTicketHeaderBinding abTicketDetails;
  @NonNull
  public final ConfirmDownloadTicketBinding bookingSuccessLayout;
  /**
   * ivTemple has the same binding type as bookingSuccessLayout but is a separate reference, filled
   * from its own constructor argument.
   */
  @NonNull
  public final ConfirmDownloadTicketBinding ivTemple;
  @NonNull
  public final ConfirmContactBinding contactLayout;
  @NonNull
  public final ConfirmHomeActionBinding homeActionLayout;
  @NonNull
  public final ConfirmProgressBinding layoutProgress;
  @NonNull
  public final ConfirmModifyBookingBinding modifyBookingCard;
  @NonNull
  public final ConfirmOnwardBookingBinding onwardBookingDetailsLayout;
  @NonNull
  public final ConfirmRatingSectionBinding ratingSection;
  @NonNull
  public final ConfirmReturnTicketBinding returnTicketLayout;
  @NonNull
  public final ConfirmSavingsBinding savingsLayout;
  @NonNull
  public final ConfirmStatusBinding secondway;
  @NonNull
  public final ConfirmSuccessBinding successLayout;
  @NonNull
  public final ConfirmTicketDetailLayoutBinding ticketDetailLayout;
  @NonNull
  public final ConfirmTicketDetailsBinding ticketDetails;
  @NonNull
  public final ConfirmToolbarBinding toolbarId;
  @NonNull
  public final ConfirmTtdDarshanBinding ttdDarshanDetails;

  @NonNull
  public final ConfirmBookReturnBinding bookReturnCard;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnTextView;

  /**
   * Takes one argument per field, in declaration order. Many arguments share a type, so swapping
   * two of them in a subclass call still compiles but binds the wrong views.
   */
  protected RefundStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout amountPaidLayout, HorizontalScrollView amountPaidScrollView,
      FrameRootBinding baseLayout1, LottieAnimationView bestPrice, LinearLayout billDetailsLayout1,
      LinearLayout billDetailsContentLayout, BaseLayoutBinding billLayout,
      LinearLayout bookingLayoutNavigator, ImageView bullet1,
      LinearLayout cateringLayout, LinearLayout cateringLayoutLines,
      BusTicketBinding cateringOptionCardLayout, AbstractScreenBinding cateringScreen,
      RelativeLayout cateringTotalPriceLayout, ABCustomTextView cateringTotalPriceView,
      LinearLayout cateringView, ABCustomTextView cateringViewTitle, LinearLayout checkOptionsLayout,
      CardContainerBinding container1, LinearLayout containerLayout, LinearLayout containerLayout2,
      ABCustomTextView cutOffPart1, RelativeLayout downArrowLayout, ABCustomTextView editText1,
      LinearLayout emailFareTextView, RelativeLayout emailLayout, RatingCardBinding headerLayout1,
      ABCustomTextView enterdFareTextView, ABCustomTextView faresTextView,
      ABCustomTextView infoText, ABCustomTextView lastAmountText, CardView frameLayout1,
      CustomInputFieldBinding infoCardLayout, TicketDetailsBinding rowLayout,
      LinearLayout fullTaxLayout, DarshanSlotItemBaseBinding totalLayout, android.widget.LinearLayout bannerContainer, android.widget.ImageView bannerImageView, android.widget.LinearLayout confirmationLayout, com.zensavel.mobile.utils.ABCustomTextView continueBookingText, android.widget.LinearLayout errorContainer, android.widget.LinearLayout footerLayout, android.widget.LinearLayout singleBannerLayout, android.widget.LinearLayout ticketActionsLayout, IncludeConfirmationErrorBinding errorLayout, IncludeConfirmationFareBinding fareLayout, IncludeConfirmationSummaryBinding summaryLayout, IncludeWhatsappOptInBinding whatsappLayout, android.widget.LinearLayout activityView, android.widget.LinearLayout backtohomelayout, android.view.View barrier, android.widget.LinearLayout baseLayout, android.widget.LinearLayout bookingStatusLayout, android.widget.LinearLayout bookingStatusMessageView, android.widget.LinearLayout journeyDetailsLayout, android.widget.LinearLayout llTripDetails, android.widget.LinearLayout lowerLayout, android.widget.LinearLayout toolbarLl, android.widget.LinearLayout planBannerContainer, com.zensavel.mobile.utils.ABCustomTextView savedAmountTextView, com.zensavel.mobile.utils.ABCustomTextView savedMessageTextView, com.airbnb.lottie.LottieAnimationView statusAnimationView, IncludedLayoutBinding googleWalletLayout, ConfirmTicketHeaderBinding abTicketDetails, ConfirmDownloadTicketBinding bookingSuccessLayout, ConfirmDownloadTicketBinding ivTemple, ConfirmContactBinding contactLayout, ConfirmHomeActionBinding homeActionLayout, ConfirmProgressBinding layoutProgress, ConfirmModifyBookingBinding modifyBookingCard, ConfirmOnwardBookingBinding onwardBookingDetailsLayout, ConfirmRatingSectionBinding ratingSection, ConfirmReturnTicketBinding returnTicketLayout, ConfirmSavingsBinding savingsLayout, ConfirmStatusBinding secondway, ConfirmSuccessBinding successLayout, ConfirmTicketDetailLayoutBinding ticketDetailLayout, ConfirmTicketDetailsBinding ticketDetails, ConfirmToolbarBinding toolbarId, ConfirmTtdDarshanBinding ttdDarshanDetails, ConfirmBookReturnBinding bookReturnCard, com.zensavel.mobile.utils.ABCustomTextView onwardTextView, com.zensavel.mobile.utils.ABCustomTextView returnTextView) {
    // The base class must be initialized first; _localFieldCount tells ViewDataBinding how many
    // observable slots to track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments with no null checks, so the @NonNull promise on each field holds only if
    // the subclass passes real views.
    this.amountPaidLayout = amountPaidLayout;
    this.amountPaidScrollView = amountPaidScrollView;
    this.baseLayout1 = baseLayout1;
    this.bestPrice = bestPrice;
    this.billDetailsLayout1 = billDetailsLayout1;
    this.billDetailsContentLayout = billDetailsContentLayout;
    this.billLayout = billLayout;
    this.bookingLayoutNavigator = bookingLayoutNavigator;
    this.bullet1 = bullet1;
    this.cateringLayout = cateringLayout;
    this.cateringLayoutLines = cateringLayoutLines;
    this.cateringOptionCardLayout = cateringOptionCardLayout;
    this.cateringScreen = cateringScreen;
    this.cateringTotalPriceLayout = cateringTotalPriceLayout;
    this.cateringTotalPriceView = cateringTotalPriceView;
    this.cateringView = cateringView;
    this.cateringViewTitle = cateringViewTitle;
    this.checkOptionsLayout = checkOptionsLayout;
    this.container1 = container1;
    this.containerLayout = containerLayout;
    this.containerLayout2 = containerLayout2;
    this.cutOffPart1 = cutOffPart1;
    this.downArrowLayout = downArrowLayout;
    this.editText1 = editText1;
    this.emailFareTextView = emailFareTextView;
    this.emailLayout = emailLayout;
    this.headerLayout1 = headerLayout1;
    this.enterdFareTextView = enterdFareTextView;
    this.faresTextView = faresTextView;
    this.infoText = infoText;
    this.lastAmountText = lastAmountText;
    this.frameLayout1 = frameLayout1;
    this.infoCardLayout = infoCardLayout;
    this.rowLayout = rowLayout;
    this.fullTaxLayout = fullTaxLayout;
    this.totalLayout = totalLayout;
    // Fields from this point are assigned in the same order as their parameters, ending with
    // returnTextView.
    this.bannerContainer = bannerContainer;
    this.bannerImageView = bannerImageView;
    this.confirmationLayout = confirmationLayout;
    this.continueBookingText = continueBookingText;
    this.errorContainer = errorContainer;
    this.footerLayout = footerLayout;
    this.singleBannerLayout = singleBannerLayout;
    this.ticketActionsLayout = ticketActionsLayout;
    this.errorLayout = errorLayout;
    this.fareLayout = fareLayout;
    this.summaryLayout = summaryLayout;
    this.whatsappLayout = whatsappLayout;
    this.activityView = activityView;
    this.backtohomelayout = backtohomelayout;
    this.barrier = barrier;
    this.baseLayout = baseLayout;
    this.bookingStatusLayout = bookingStatusLayout;
    this.bookingStatusMessageView = bookingStatusMessageView;
    this.journeyDetailsLayout = journeyDetailsLayout;
    this.llTripDetails = llTripDetails;
    this.lowerLayout = lowerLayout;
    this.toolbarLl = toolbarLl;
    this.planBannerContainer = planBannerContainer;
    this.savedAmountTextView = savedAmountTextView;
    this.savedMessageTextView = savedMessageTextView;
    this.statusAnimationView = statusAnimationView;
    this.googleWalletLayout = googleWalletLayout;
    this.abTicketDetails = abTicketDetails;
    this.bookingSuccessLayout = bookingSuccessLayout;
    this.ivTemple = ivTemple;
    this.contactLayout = contactLayout;
    this.homeActionLayout = homeActionLayout;
    this.layoutProgress = layoutProgress;
    this.modifyBookingCard = modifyBookingCard;
    this.onwardBookingDetailsLayout = onwardBookingDetailsLayout;
    this.ratingSection = ratingSection;
    this.returnTicketLayout = returnTicketLayout;
    this.savingsLayout = savingsLayout;
    this.secondway = secondway;
    this.successLayout = successLayout;
    this.ticketDetailLayout = ticketDetailLayout;
    this.ticketDetails = ticketDetails;
    this.toolbarId = toolbarId;
    this.ttdDarshanDetails = ttdDarshanDetails;
    this.bookReturnCard = bookReturnCard;
    this.onwardTextView = onwardTextView;
    this.returnTextView = returnTextView;
  }

  /**
   * Implemented by the subclass, which decides how the new handler reaches mStateHelper and the
   * views that use it.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);
}
