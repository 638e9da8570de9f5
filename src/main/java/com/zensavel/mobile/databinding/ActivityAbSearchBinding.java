/*
 * Holds typed references to the views of the activity_absearch_kt layout and to the nested
 * bindings of its included layouts, so screen code reads fields instead of looking views up by id.
 * inflate passes the layout to ViewDataBinding.inflateInternal, which builds the view tree and
 * supplies each view to the protected constructor, where it is stored in a final field. Several
 * fields are second names for views already held under another field. The constructor fills them
 * from the same parameters, so both names always reach one object. The bindable viewModel is read
 * through getViewModel and stays null until something assigns it.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityAbSearchBinding extends ViewDataBinding {
  @Bindable
  protected ABSearchBusViewModelKt viewModel;

  /**
   * Returns the stored view model with no fallback, so it is null before one is bound and callers
   * must check before dereferencing it.
   */
  @Nullable
  public ABSearchBusViewModelKt getViewModel() {
      return viewModel;
  }

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView resultsRecyclerView;

  @NonNull
  public final TextView departureTextView;

  @NonNull
  public final TextView fromTextView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final RelativeLayout progressLayout;

  /**
   * formInclude, listInclude, filterInclude, footerInclude, headerInclude, tabBarInclude,
   * bottomBarInclude and departureTimeInclude are each the binding of an included layout; views
   * inside those layouts are reached through the nested binding's own fields, not through fields
   * of this class.
   */
  @NonNull
  public final FailRedOrderBinding formInclude;

  @NonNull
  public final LinearLayout seatLayout;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final ABCustomTextView searchButtonText;

  @NonNull
  public final GridView cityGridView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView menuImageView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ABCustomTextView hintTextView;

  @NonNull
  public final ABCustomTextView errorTextView;

  @NonNull
  public final RescheduleInfoAcrossBinding listInclude;

  @NonNull
  public final FilterDialogBinding filterInclude;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout promoLayout;

  /**
   * Same LottieAnimationView object as minMaxFilterLayout, so playing, pausing or hiding it under
   * either name affects the other.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LinearLayout lottieLayout;

  /**
   * A ComposeView draws nothing until Compose content is set on it with setContent.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ABCustomTextView balanceTextView;

  @NonNull
  public final CardView ratingCard;

  @NonNull
  public final LinearLayout arrivalLayout;

  @NonNull
  public final ABCustomTextView durationTextView;

  @NonNull
  public final ABCustomTextView operatorTextView;

  @NonNull
  public final ImageView operatorImageView;

  @NonNull
  public final LinearLayout busLayout;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView couponImageView;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final TextView toTextView;

  @NonNull
  public final RecyclerView pickupRecyclerView;

  @NonNull
  public final RecyclerView dropRecyclerView;

  @NonNull
  public final ResetFiltersBinding footerInclude;

  @NonNull
  public final ABCustomTextView noteTextView;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final ImageView arrivalImageView;

  @NonNull
  public final LinearLayout taxLayout;

  @NonNull
  public final TextView taxTextView;

  @NonNull
  public final TextView totalTextView;

  @NonNull
  public final LinearLayout payLayout;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final RecyclerView offersRecyclerView;

  @NonNull
  public final ABCustomTextView offerTextView;

  @NonNull
  public final FilterPanelBinding headerInclude;

  @NonNull
  public final ABCustomTextView seatsTextView;

  @NonNull
  public final OperatorListBinding tabBarInclude;

  @NonNull
  public final LinearLayout dividerLayout;

  @NonNull
  public final ToolTipAlertDialogBinding bottomBarInclude;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final LinearLayout containerLayout;

  // The views of these ids, under their ids' names (the same views as the fields named after them).
  @NonNull
  public final LinearLayout bannersLayout;

  /**
   * Holds the same RecyclerView as resultsRecyclerView, and bannersLayout holds the same
   * LinearLayout as bottomLayout; an adapter, scroll state or visibility set under one name shows
   * under the other.
   */
  @NonNull
  public final RecyclerView bannersRecyclerView;

  /**
   * Holds topDivider, and the next field holds bottomDivider, so these two spacers and the two
   * dividers are the same two views.
   */
  @NonNull
  public final View extraSpaceAboveBanner;

  @NonNull
  public final View extraSpaceBelowBanner;

  /**
   * Typed as LottieAnimationView because it is assigned loadingAnimation, so only animation and
   * View methods apply to it, not LinearLayout ones.
   */
  @NonNull
  public final LottieAnimationView minMaxFilterLayout;

  /**
   * Holds lottieLayout, so showing this error layout also shows the view known as lottieLayout.
   */
  @NonNull
  public final LinearLayout noResultsErrorLayout;

  /**
   * Holds dateLayout; both names reach one LinearLayout.
   */
  @NonNull
  public final LinearLayout busDetailsRVLayout;

  /**
   * Holds walletLayout, and selectedFiltersRC below holds offersRecyclerView, so filter chips and
   * offers share these views.
   */
  @NonNull
  public final LinearLayout selectedFiltersLayout;

  @NonNull
  public final RecyclerView selectedFiltersRC;

  /**
   * Holds pickupRecyclerView; an adapter set here replaces the one set under that name.
   */
  @NonNull
  public final RecyclerView recycleViewsParent;

  /**
   * Holds sortLayout, so toggling this popup's visibility toggles sortLayout too.
   */
  @NonNull
  public final LinearLayout datePopupLayout;


  /**
   * These fields through skipTextView have no second name; each is filled from its own constructor
   * parameter.
   */
  @NonNull
  public final android.widget.LinearLayout bottomActionLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView busListRecyclerView;
  @NonNull
  public final android.widget.Button clearFiltersButton;
  @NonNull
  public final android.view.View dateDivider;
  @NonNull
  public final android.widget.GridView dateGridView;
  @NonNull
  public final android.widget.ImageView dateLeftArrow;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView dateRecyclerView;
  @NonNull
  public final android.widget.ImageView dateRightArrow;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView dateText;
  @NonNull
  public final android.widget.LinearLayout errorLinearLayout;
  @NonNull
  public final androidx.cardview.widget.CardView onwardJourneyDetailsCardViewLayout;
  @NonNull
  public final android.widget.LinearLayout onwardJourneyDetailsLayout;
  @NonNull
  public final android.widget.LinearLayout ratingBackgroundLayout;
  @NonNull
  public final android.widget.LinearLayout rootLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView routeText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView skipTextView;

  @NonNull
  public final IncludeDepartureTimeFilterBinding departureTimeInclude;

  /**
   * Receives views already found in the inflated hierarchy. Arguments are matched only by
   * position, so parameter order must line up with the caller's argument list, or views land in
   * the wrong fields or fail their casts. _localFieldCount sets how many observable slots the base
   * class reserves for registered variables.
   */
  protected ActivityAbSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout amountLayout, AppBarLayout appBar, TextView titleTextView,
      TextView subtitleTextView, ImageView backImageView, LinearLayout bottomLayout,
      RecyclerView resultsRecyclerView, TextView departureTextView, TextView fromTextView,
      LinearLayout dateLayout, RelativeLayout progressLayout, FailRedOrderBinding formInclude,
      LinearLayout seatLayout, LinearLayout filterLayout, LinearLayout sortLayout,
      ABCustomTextView searchButtonText, GridView cityGridView, DrawerLayout drawerLayout,
      ImageView menuImageView, LinearLayout topLayout, View topDivider, View bottomDivider,
      ABCustomTextView hintTextView, ABCustomTextView errorTextView,
      RescheduleInfoAcrossBinding listInclude, FilterDialogBinding filterInclude,
      RelativeLayout emptyLayout, RelativeLayout promoLayout,
      LottieAnimationView loadingAnimation, LinearLayout lottieLayout, ComposeView composeView,
      TextView priceTextView, ABCustomTextView balanceTextView, CardView ratingCard,
      LinearLayout arrivalLayout, ABCustomTextView durationTextView,
      ABCustomTextView operatorTextView, ImageView operatorImageView, LinearLayout busLayout,
      TextView ratingTextView, LinearLayout contentLayout, ImageView couponImageView,
      CardView summaryCard, TextView toTextView, RecyclerView pickupRecyclerView,
      RecyclerView dropRecyclerView, ResetFiltersBinding footerInclude,
      ABCustomTextView noteTextView, LinearLayout couponLayout, LinearLayout summaryLayout,
      ImageView arrivalImageView, LinearLayout taxLayout, TextView taxTextView,
      TextView totalTextView, LinearLayout payLayout, LinearLayout walletLayout,
      RecyclerView offersRecyclerView, ABCustomTextView offerTextView,
      FilterPanelBinding headerInclude, ABCustomTextView seatsTextView,
      OperatorListBinding tabBarInclude, LinearLayout dividerLayout,
      ToolTipAlertDialogBinding bottomBarInclude, Toolbar toolbar,
      LinearLayout bottomSheetLayout, LinearLayout containerLayout, android.widget.LinearLayout bottomActionLayout, androidx.recyclerview.widget.RecyclerView busListRecyclerView, android.widget.Button clearFiltersButton, android.view.View dateDivider, android.widget.GridView dateGridView, android.widget.ImageView dateLeftArrow, androidx.recyclerview.widget.RecyclerView dateRecyclerView, android.widget.ImageView dateRightArrow, com.zensavel.mobile.utils.ABCustomTextView dateText, android.widget.LinearLayout errorLinearLayout, androidx.cardview.widget.CardView onwardJourneyDetailsCardViewLayout, android.widget.LinearLayout onwardJourneyDetailsLayout, android.widget.LinearLayout ratingBackgroundLayout, android.widget.LinearLayout rootLayout, com.zensavel.mobile.utils.ABCustomTextView routeText, com.zensavel.mobile.utils.ABCustomTextView skipTextView, IncludeDepartureTimeFilterBinding departureTimeInclude) {
    // The base class must be initialised first: it keeps the root view, the binding component and
    // the observer slots that later registration relies on.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored once here and never reassigned, since every field is final.
    this.amountLayout = amountLayout;
    this.appBar = appBar;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.backImageView = backImageView;
    this.bottomLayout = bottomLayout;
    this.resultsRecyclerView = resultsRecyclerView;
    this.departureTextView = departureTextView;
    this.fromTextView = fromTextView;
    this.dateLayout = dateLayout;
    this.progressLayout = progressLayout;
    this.formInclude = formInclude;
    this.seatLayout = seatLayout;
    this.filterLayout = filterLayout;
    this.sortLayout = sortLayout;
    this.searchButtonText = searchButtonText;
    this.cityGridView = cityGridView;
    this.drawerLayout = drawerLayout;
    this.menuImageView = menuImageView;
    this.topLayout = topLayout;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.hintTextView = hintTextView;
    this.errorTextView = errorTextView;
    this.listInclude = listInclude;
    this.filterInclude = filterInclude;
    this.emptyLayout = emptyLayout;
    this.promoLayout = promoLayout;
    this.loadingAnimation = loadingAnimation;
    this.lottieLayout = lottieLayout;
    this.composeView = composeView;
    this.priceTextView = priceTextView;
    this.balanceTextView = balanceTextView;
    this.ratingCard = ratingCard;
    this.arrivalLayout = arrivalLayout;
    this.durationTextView = durationTextView;
    this.operatorTextView = operatorTextView;
    this.operatorImageView = operatorImageView;
    this.busLayout = busLayout;
    this.ratingTextView = ratingTextView;
    this.contentLayout = contentLayout;
    this.couponImageView = couponImageView;
    this.summaryCard = summaryCard;
    this.toTextView = toTextView;
    this.pickupRecyclerView = pickupRecyclerView;
    this.dropRecyclerView = dropRecyclerView;
    this.footerInclude = footerInclude;
    this.noteTextView = noteTextView;
    this.couponLayout = couponLayout;
    this.summaryLayout = summaryLayout;
    this.arrivalImageView = arrivalImageView;
    this.taxLayout = taxLayout;
    this.taxTextView = taxTextView;
    this.totalTextView = totalTextView;
    this.payLayout = payLayout;
    this.walletLayout = walletLayout;
    this.offersRecyclerView = offersRecyclerView;
    this.offerTextView = offerTextView;
    this.headerInclude = headerInclude;
    this.seatsTextView = seatsTextView;
    this.tabBarInclude = tabBarInclude;
    this.dividerLayout = dividerLayout;
    this.bottomBarInclude = bottomBarInclude;
    this.toolbar = toolbar;
    this.bottomSheetLayout = bottomSheetLayout;
    this.containerLayout = containerLayout;
    // The alias fields take no parameters of their own and reuse earlier ones: bannersLayout from
    // bottomLayout, bannersRecyclerView from resultsRecyclerView, through datePopupLayout from
    // sortLayout. Changing which parameter feeds an alias changes which view that name controls.
    this.bannersLayout = bottomLayout;
    this.bannersRecyclerView = resultsRecyclerView;
    this.extraSpaceAboveBanner = topDivider;
    this.extraSpaceBelowBanner = bottomDivider;
    this.minMaxFilterLayout = loadingAnimation;
    this.noResultsErrorLayout = lottieLayout;
    this.busDetailsRVLayout = dateLayout;
    this.selectedFiltersLayout = walletLayout;
    this.selectedFiltersRC = offersRecyclerView;
    this.recycleViewsParent = pickupRecyclerView;
    this.datePopupLayout = sortLayout;
    // From here each field takes the parameter of the same name, one view per field.
    this.bottomActionLayout = bottomActionLayout;
    this.busListRecyclerView = busListRecyclerView;
    this.clearFiltersButton = clearFiltersButton;
    this.dateDivider = dateDivider;
    this.dateGridView = dateGridView;
    this.dateLeftArrow = dateLeftArrow;
    this.dateRecyclerView = dateRecyclerView;
    this.dateRightArrow = dateRightArrow;
    this.dateText = dateText;
    this.errorLinearLayout = errorLinearLayout;
    this.onwardJourneyDetailsCardViewLayout = onwardJourneyDetailsCardViewLayout;
    this.onwardJourneyDetailsLayout = onwardJourneyDetailsLayout;
    this.ratingBackgroundLayout = ratingBackgroundLayout;
    this.rootLayout = rootLayout;
    this.routeText = routeText;
    this.skipTextView = skipTextView;
    this.departureTimeInclude = departureTimeInclude;
  }

  /**
   * Convenience overload that passes DataBindingUtil's default component, which is null unless one
   * was set with DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static ActivityAbSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit binding component, used to supply custom binding adapters; the
   * component may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityAbSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the root gets no layout params from
    // a parent. The caller must place getRoot() on screen itself, for example with setContentView.
    return ViewDataBinding.<ActivityAbSearchBinding>inflateInternal(inflater, com.app.abhibus.R.layout.activity_absearch_kt, null, false, component);
  }
}
