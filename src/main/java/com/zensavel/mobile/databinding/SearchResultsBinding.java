/*
 * Abstract data-binding base exposing typed references to the views of one layout. These include
 * toolbar, swipe-refresh, coordinator, text input and Compose host views, and a nested
 * IncludeFilterBinding, plus two bindable variables: a ProfileDetailViewModel and a ClickHandler.
 * The constructor forwards the binding component, root and local field count to ViewDataBinding,
 * then stores each reference once in a final field. The variables are set through abstract setters
 * that a concrete subclass implements, and read back through getters that return null before any
 * assignment.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.MyNestedScrollView;
import com.zensavel.mobile.viewmodels.ProfileDetailViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SearchResultsBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final RelativeLayout sortLayout;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final ImageView busIcon;

  @NonNull
  public final ImageView seatIcon;

  @NonNull
  public final LinearLayout originContainer;

  @NonNull
  public final TextView originLabel;

  @NonNull
  public final ImageView destinationIcon;

  @NonNull
  public final ImageView swapIcon;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final CardView dateCard;

  @NonNull
  public final LinearLayout journeyLayout;

  /**
   * A ComposeView for Jetpack Compose content inside this view tree. The binding only stores the
   * reference and sets no content on it.
   */
  @NonNull
  public final ComposeView composeHost;

  @NonNull
  public final CardView promoCard;

  @NonNull
  public final ABCustomTextView promoText;

  @NonNull
  public final TextView promoLabel;

  @NonNull
  public final EditText fromInput;

  @NonNull
  public final TextInputLayout fromInputLayout;

  @NonNull
  public final LinearLayout fromContainer;

  @NonNull
  public final EditText toInput;

  @NonNull
  public final TextView toLabel;

  @NonNull
  public final LinearLayout toContainer;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView passengerLabel;

  @NonNull
  public final EditText passengerInput;

  @NonNull
  public final TextInputLayout passengerInputLayout;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateLabel;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView searchLabel;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView clearSearchIcon;

  @NonNull
  public final RelativeLayout chipLayout;

  @NonNull
  public final TextView chipLabel;

  @NonNull
  public final ImageView chipIcon;

  @NonNull
  public final ImageView chipCloseIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final RelativeLayout footerContainer;

  /**
   * The only field that holds an IncludeFilterBinding rather than a view. It is stored exactly as
   * passed, and none of its contents are copied into fields of this class.
   */
  @NonNull
  public final IncludeFilterBinding includeFilter;

  @NonNull
  public final CardView resultCard;

  @NonNull
  public final ABCustomTextView resultTitle;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final ImageView resultArrow;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView resultCount;

  @NonNull
  public final RelativeLayout refreshContainer;

  /**
   * Typed as MyNestedScrollView rather than a framework scroll class, so callers reach that type's
   * own methods without a cast.
   */
  @NonNull
  public final MyNestedScrollView scrollContainer;

  @NonNull
  public final ImageView scrollIcon;

  @NonNull
  public final ImageView scrollArrow;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final ABCustomTextView summaryText;

  /**
   * An androidx SwipeRefreshLayout. This class only holds it; refresh listeners and state are left
   * to code using the binding.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextInputLayout startLayout;

  @NonNull
  public final TextInputLayout endLayout;

  @NonNull
  public final CardView toolbarCard;

  /**
   * An androidx.appcompat Toolbar, not android.widget.Toolbar, as the import shows. That is the
   * type AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final LinearLayout toolbarLayout;

  @Bindable
  protected ProfileDetailViewModel searchViewModel;

  /**
   * Returns the stored model without creating one, so callers must handle null before
   * setSearchViewModel has run.
   */
  @Nullable
  public ProfileDetailViewModel getSearchViewModel() {
      return searchViewModel;
  }

  /**
   * Same name and type as the ClickHandler variable in BookingSummaryBinding, but it is a separate
   * field on a separate class, so setting one leaves the other untouched.
   */
  @Bindable
  protected ClickHandler filterState;

  @Nullable
  public ClickHandler getFilterState() {
      return filterState;
  }

  /**
   * Parameters are matched to fields by position only, and many share a type. For example,
   * headerTitle, headerSubtitle and sortLabel are all TextView, so a caller that swaps two of them
   * compiles and stores each under the other's name.
   */
  protected SearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerTitle, TextView headerSubtitle, ImageView backIcon, ImageView menuIcon,
      RelativeLayout sortLayout, RelativeLayout filterLayout, TextView sortLabel,
      TextView priceLabel, TextView timeLabel, ImageView busIcon, ImageView seatIcon,
      LinearLayout originContainer, TextView originLabel, ImageView destinationIcon,
      ImageView swapIcon, RelativeLayout dateLayout, CardView dateCard, LinearLayout journeyLayout,
      ComposeView composeHost, CardView promoCard, ABCustomTextView promoText, TextView promoLabel,
      EditText fromInput, TextInputLayout fromInputLayout, LinearLayout fromContainer,
      EditText toInput, TextView toLabel, LinearLayout toContainer, TextView countLabel,
      ImageView clearIcon, TextView passengerLabel, EditText passengerInput,
      TextInputLayout passengerInputLayout, ImageView calendarIcon, ImageView clockIcon,
      ImageView starIcon, LinearLayout bottomBar, TextView bottomLabel,
      CoordinatorLayout coordinatorRoot, LinearLayout emptyStateLayout, ImageView emptyStateIcon,
      TextView emptyStateLabel, EditText searchInput, TextView searchLabel, ImageView searchIcon,
      ImageView clearSearchIcon, RelativeLayout chipLayout, TextView chipLabel, ImageView chipIcon,
      ImageView chipCloseIcon, LinearLayout footerLayout, TextView footerLabel,
      RelativeLayout footerContainer, IncludeFilterBinding includeFilter, CardView resultCard,
      ABCustomTextView resultTitle, ImageView resultIcon, ImageView resultArrow,
      LinearLayout resultLayout, TextView resultCount, RelativeLayout refreshContainer,
      MyNestedScrollView scrollContainer, ImageView scrollIcon, ImageView scrollArrow,
      CardView summaryCard, ABCustomTextView summaryText, SwipeRefreshLayout swipeRefresh,
      TextInputLayout startLayout, TextInputLayout endLayout, CardView toolbarCard, Toolbar toolbar,
      TextView toolbarTitle, TextView toolbarSubtitle, LinearLayout toolbarLayout) {
    // The superclass receives the binding component, root and local field count before any field
    // is assigned, since Java requires the super call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
    this.backIcon = backIcon;
    this.menuIcon = menuIcon;
    this.sortLayout = sortLayout;
    this.filterLayout = filterLayout;
    this.sortLabel = sortLabel;
    this.priceLabel = priceLabel;
    this.timeLabel = timeLabel;
    this.busIcon = busIcon;
    this.seatIcon = seatIcon;
    this.originContainer = originContainer;
    this.originLabel = originLabel;
    this.destinationIcon = destinationIcon;
    this.swapIcon = swapIcon;
    this.dateLayout = dateLayout;
    this.dateCard = dateCard;
    this.journeyLayout = journeyLayout;
    this.composeHost = composeHost;
    this.promoCard = promoCard;
    this.promoText = promoText;
    this.promoLabel = promoLabel;
    this.fromInput = fromInput;
    this.fromInputLayout = fromInputLayout;
    this.fromContainer = fromContainer;
    this.toInput = toInput;
    this.toLabel = toLabel;
    this.toContainer = toContainer;
    this.countLabel = countLabel;
    this.clearIcon = clearIcon;
    this.passengerLabel = passengerLabel;
    this.passengerInput = passengerInput;
    this.passengerInputLayout = passengerInputLayout;
    this.calendarIcon = calendarIcon;
    this.clockIcon = clockIcon;
    this.starIcon = starIcon;
    this.bottomBar = bottomBar;
    this.bottomLabel = bottomLabel;
    this.coordinatorRoot = coordinatorRoot;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateLabel = emptyStateLabel;
    this.searchInput = searchInput;
    this.searchLabel = searchLabel;
    this.searchIcon = searchIcon;
    this.clearSearchIcon = clearSearchIcon;
    this.chipLayout = chipLayout;
    this.chipLabel = chipLabel;
    this.chipIcon = chipIcon;
    this.chipCloseIcon = chipCloseIcon;
    this.footerLayout = footerLayout;
    this.footerLabel = footerLabel;
    this.footerContainer = footerContainer;
    this.includeFilter = includeFilter;
    this.resultCard = resultCard;
    this.resultTitle = resultTitle;
    this.resultIcon = resultIcon;
    this.resultArrow = resultArrow;
    this.resultLayout = resultLayout;
    this.resultCount = resultCount;
    this.refreshContainer = refreshContainer;
    this.scrollContainer = scrollContainer;
    this.scrollIcon = scrollIcon;
    this.scrollArrow = scrollArrow;
    this.summaryCard = summaryCard;
    this.summaryText = summaryText;
    this.swipeRefresh = swipeRefresh;
    this.startLayout = startLayout;
    this.endLayout = endLayout;
    this.toolbarCard = toolbarCard;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.toolbarSubtitle = toolbarSubtitle;
    // Last assignment. After it, every final field holds the reference passed in, with nothing
    // copied or checked.
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Implemented by a concrete subclass. Null is accepted by the annotation, and it is also what
   * getSearchViewModel returns before any call.
   */
  public abstract void setSearchViewModel(@Nullable ProfileDetailViewModel searchViewModel);

  /**
   * Counterpart setter for the ClickHandler variable. What getFilterState later returns depends on
   * how the subclass stores this value.
   */
  public abstract void setFilterState(@Nullable ClickHandler filterState);
}
