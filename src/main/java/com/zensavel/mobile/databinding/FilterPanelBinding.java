package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

/**
 * Plain view binding with no data-binding variables. It can only be built through bind, which
 * checks that every required child exists before any field is set.
 */
public final class FilterPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ABCustomTextView applyFilterText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView closeRecentIcon;

  @NonNull
  public final LottieAnimationView compactAnimation;

  @NonNull
  public final ABCustomTextView filterCountText;

  @NonNull
  public final LinearLayout filterFabLayout;

  @NonNull
  public final ABCustomTextView filterHeaderText;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final View filterDivider;

  @NonNull
  public final ABCustomTextView filtersNameText;

  @NonNull
  public final ImageView moreFilterIcon;

  @NonNull
  public final ABCustomTextView moreFilterText;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final ABCustomTextView messageText;

  @NonNull
  public final RecyclerView quickFilterList;

  @NonNull
  public final LinearLayout quickFilterScroll;

  @NonNull
  public final RelativeLayout recentFilterLayout;

  @NonNull
  public final RelativeLayout resumeBookingParent;

  @NonNull
  public final ComposeView resumeBookingHost;

  /**
   * The constructor is private, so every instance comes from bind with all views already checked
   * to be non-null.
   */
  private FilterPanelBinding(@NonNull LinearLayout rootLayout,
      @NonNull ABCustomTextView applyFilterText, @NonNull ImageView arrowIcon,
      @NonNull ImageView closeRecentIcon, @NonNull LottieAnimationView compactAnimation,
      @NonNull ABCustomTextView filterCountText, @NonNull LinearLayout filterFabLayout,
      @NonNull ABCustomTextView filterHeaderText, @NonNull LinearLayout filterContainer,
      @NonNull View filterDivider, @NonNull ABCustomTextView filtersNameText,
      @NonNull ImageView moreFilterIcon, @NonNull ABCustomTextView moreFilterText,
      @NonNull LinearLayout messageLayout, @NonNull ABCustomTextView messageText,
      @NonNull RecyclerView quickFilterList, @NonNull LinearLayout quickFilterScroll,
      @NonNull RelativeLayout recentFilterLayout, @NonNull RelativeLayout resumeBookingParent,
      @NonNull ComposeView resumeBookingHost) {
    this.rootLayout = rootLayout;
    this.applyFilterText = applyFilterText;
    this.arrowIcon = arrowIcon;
    this.closeRecentIcon = closeRecentIcon;
    this.compactAnimation = compactAnimation;
    this.filterCountText = filterCountText;
    this.filterFabLayout = filterFabLayout;
    this.filterHeaderText = filterHeaderText;
    this.filterContainer = filterContainer;
    this.filterDivider = filterDivider;
    this.filtersNameText = filtersNameText;
    this.moreFilterIcon = moreFilterIcon;
    this.moreFilterText = moreFilterText;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.quickFilterList = quickFilterList;
    this.quickFilterScroll = quickFilterScroll;
    this.recentFilterLayout = recentFilterLayout;
    this.resumeBookingParent = resumeBookingParent;
    this.resumeBookingHost = resumeBookingHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be a LinearLayout, or the casts below throw ClassCastException. That cast
   * happens only after every child lookup before it has succeeded.
   */
  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id name.
    int id;
    // The labeled block works like a goto. Any failed lookup breaks out with id still holding the
    // failed resource, and that id is used to build the error message after the block.
    missingId: {
      id = R.id.applyFilterTextView;
      ABCustomTextView applyFilterText = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterText == null) {
        break missingId;
      }

      id = R.id.arrowView;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.closeRecentFilter;
      ImageView closeRecentIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeRecentIcon == null) {
        break missingId;
      }

      id = R.id.compactImageView;
      LottieAnimationView compactAnimation = ViewBindings.findChildViewById(rootView, id);
      if (compactAnimation == null) {
        break missingId;
      }

      id = R.id.filterCount;
      ABCustomTextView filterCountText = ViewBindings.findChildViewById(rootView, id);
      if (filterCountText == null) {
        break missingId;
      }

      id = R.id.filterFab;
      LinearLayout filterFabLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterFabLayout == null) {
        break missingId;
      }

      id = R.id.filterHeaderTextVIew;
      ABCustomTextView filterHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (filterHeaderText == null) {
        break missingId;
      }

      // The root itself serves as filterContainer, so no lookup is done and nothing is checked
      // here. Because of that, id still holds the previous value until it is reassigned at the
      // next step.
      LinearLayout filterContainer = (LinearLayout) rootView;

      id = R.id.filterView;
      View filterDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDivider == null) {
        break missingId;
      }

      id = R.id.filtersNameTextView;
      ABCustomTextView filtersNameText = ViewBindings.findChildViewById(rootView, id);
      if (filtersNameText == null) {
        break missingId;
      }

      id = R.id.moreFilterImageView;
      ImageView moreFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreFilterIcon == null) {
        break missingId;
      }

      id = R.id.moreFilterTextView;
      ABCustomTextView moreFilterText = ViewBindings.findChildViewById(rootView, id);
      if (moreFilterText == null) {
        break missingId;
      }

      id = R.id.msgLayout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.msgTextView;
      ABCustomTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.quickFilterRCView;
      RecyclerView quickFilterList = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterList == null) {
        break missingId;
      }

      id = R.id.quickFilterScrollView;
      LinearLayout quickFilterScroll = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterScroll == null) {
        break missingId;
      }

      id = R.id.recentFilterLayout;
      RelativeLayout recentFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentFilterLayout == null) {
        break missingId;
      }

      id = R.id.resumeBookingParent;
      RelativeLayout resumeBookingParent = ViewBindings.findChildViewById(rootView, id);
      if (resumeBookingParent == null) {
        break missingId;
      }

      id = R.id.resumeBookingUtilScreen;
      ComposeView resumeBookingHost = ViewBindings.findChildViewById(rootView, id);
      if (resumeBookingHost == null) {
        break missingId;
      }

      // This is reached only when every lookup has returned a non-null view. Once construction
      // succeeds, no field of the binding can be null.
      return new FilterPanelBinding((LinearLayout) rootView, applyFilterText, arrowIcon,
          closeRecentIcon, compactAnimation, filterCountText, filterFabLayout, filterHeaderText,
          filterContainer, filterDivider, filtersNameText, moreFilterIcon, moreFilterText,
          messageLayout, messageText, quickFilterList, quickFilterScroll, recentFilterLayout,
          resumeBookingParent, resumeBookingHost);
    }
    // getResourceName turns the integer id into its full name, such as package:id/name, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time rather than later on first use. This means a layout
    // variant that drops any of these ids cannot be bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
