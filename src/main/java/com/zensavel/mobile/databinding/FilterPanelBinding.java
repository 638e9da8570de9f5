/*
 * Gives typed, final access to the views of one layout whose root is a LinearLayout, using
 * androidx ViewBinding rather than data binding. The constructor is private, so instances come
 * only from the static bind method. bind looks up each required child of the root by resource id
 * and stops at the first one that is absent; otherwise it passes every found view to the
 * constructor in a fixed order. When a view is absent, the id variable still holds the id that
 * failed, and bind turns it into a resource name for a NullPointerException message. getRoot hands
 * back the root LinearLayout, which is the same object also stored as filterContainer.
 */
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
 * Holds no state beyond the view references. Because every field is final, a binding stays tied to
 * the views it was bound against, even if that view tree changes later.
 */
public final class FilterPanelBinding implements ViewBinding {
  /**
   * Private, so it is reached only through getRoot. bind fills it with the root view cast to
   * LinearLayout.
   */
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

  /**
   * Not looked up by id. bind assigns the root view itself here, so filterContainer and getRoot()
   * return the same LinearLayout.
   */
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
   * From here the fields use fully qualified type names. These resolve to the same classes as the
   * short-named imports above, so the field kinds match the first group.
   */
  @NonNull
  public final android.widget.LinearLayout appliedFiltersLayout;
  @NonNull
  public final android.widget.ImageView backButton;
  @NonNull
  public final android.widget.LinearLayout bannerLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bannerRecyclerView;
  @NonNull
  public final android.widget.LinearLayout chipContainer;
  @NonNull
  public final android.widget.LinearLayout classicViewShowcaseLayout;
  @NonNull
  public final android.widget.Button compactViewButton;
  @NonNull
  public final android.widget.LinearLayout dateLayout;
  @NonNull
  public final android.widget.LinearLayout filterBannerLayout;
  @NonNull
  public final android.widget.Button filterButton;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView filterCountLabel;
  @NonNull
  public final android.widget.LinearLayout filterMainLayout;
  @NonNull
  public final android.widget.LinearLayout headerLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView headerTitleTextView;
  @NonNull
  public final android.widget.LinearLayout infoLayout;
  /**
   * Filled from msgLayoutView in bind, which is the view found under R.id.msgLayout and is
   * therefore identical to messageLayout.
   */
  @NonNull
  public final android.widget.LinearLayout msgLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView msgText;
  @NonNull
  public final android.widget.LinearLayout quickFiltersLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView recentFilterText;
  @NonNull
  public final android.widget.LinearLayout recentFiltersLayout;
  @NonNull
  public final android.widget.LinearLayout refreshLayout;
  @NonNull
  public final android.widget.Button resetDepartureButton;
  @NonNull
  public final android.widget.LinearLayout resumeBannerLayout;
  /**
   * A separate ComposeView from resumeBookingHost, which bind finds under
   * R.id.resumeBookingUtilScreen. Each one has its own id and its own constructor slot.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView resumeBookingComposeView;
  @NonNull
  public final android.widget.LinearLayout resumeBookingLayout;

  /**
   * The last field and the last child bind checks. A layout lacking only this view is still
   * rejected, after every earlier lookup has succeeded.
   */
  @NonNull
  public final android.widget.LinearLayout locationRequested;

  /**
   * Parameters are matched to fields by position only, so bind's argument list must keep exactly
   * this order. Otherwise views of equal type, such as two LinearLayouts, would be stored under
   * each other's names without any error.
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
      @NonNull ComposeView resumeBookingHost, android.widget.LinearLayout appliedFiltersLayout, android.widget.ImageView backButton, android.widget.LinearLayout bannerLayout, androidx.recyclerview.widget.RecyclerView bannerRecyclerView, android.widget.LinearLayout chipContainer, android.widget.LinearLayout classicViewShowcaseLayout, android.widget.Button compactViewButton, android.widget.LinearLayout dateLayout, android.widget.LinearLayout filterBannerLayout, android.widget.Button filterButton, com.zensavel.mobile.utils.ABCustomTextView filterCountLabel, android.widget.LinearLayout filterMainLayout, android.widget.LinearLayout headerLayout, com.zensavel.mobile.utils.ABCustomTextView headerTitleTextView, android.widget.LinearLayout infoLayout, android.widget.LinearLayout msgLayout, com.zensavel.mobile.utils.ABCustomTextView msgText, android.widget.LinearLayout quickFiltersLayout, com.zensavel.mobile.utils.ABCustomTextView recentFilterText, android.widget.LinearLayout recentFiltersLayout, android.widget.LinearLayout refreshLayout, android.widget.Button resetDepartureButton, android.widget.LinearLayout resumeBannerLayout, androidx.compose.ui.platform.ComposeView resumeBookingComposeView, android.widget.LinearLayout resumeBookingLayout, android.widget.LinearLayout locationRequested) {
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
    this.appliedFiltersLayout = appliedFiltersLayout;
    this.backButton = backButton;
    this.bannerLayout = bannerLayout;
    this.bannerRecyclerView = bannerRecyclerView;
    this.chipContainer = chipContainer;
    this.classicViewShowcaseLayout = classicViewShowcaseLayout;
    this.compactViewButton = compactViewButton;
    this.dateLayout = dateLayout;
    this.filterBannerLayout = filterBannerLayout;
    this.filterButton = filterButton;
    this.filterCountLabel = filterCountLabel;
    this.filterMainLayout = filterMainLayout;
    this.headerLayout = headerLayout;
    this.headerTitleTextView = headerTitleTextView;
    this.infoLayout = infoLayout;
    this.msgLayout = msgLayout;
    this.msgText = msgText;
    this.quickFiltersLayout = quickFiltersLayout;
    this.recentFilterText = recentFilterText;
    this.recentFiltersLayout = recentFiltersLayout;
    this.refreshLayout = refreshLayout;
    this.resetDepartureButton = resetDepartureButton;
    this.resumeBannerLayout = resumeBannerLayout;
    this.resumeBookingComposeView = resumeBookingComposeView;
    this.resumeBookingLayout = resumeBookingLayout;
    this.locationRequested = locationRequested;
  }

  /**
   * Satisfies ViewBinding's getRoot with the narrower LinearLayout return type, which Java allows
   * as a covariant override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Precondition: rootView must be a LinearLayout with a descendant for each id checked below,
   * each of the type its local variable declares. A missing id leads to the NullPointerException
   * at the end. A root of another type, or a child of an incompatible type, makes a cast throw
   * ClassCastException instead.
   */
  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id name.
    int id;
    // The labelled block serves as a single exit. Every failed lookup breaks out to the error
    // path, while full success returns from inside, so the code after the block runs only on
    // failure. The String named missingId below does not clash with this label, because Java keeps
    // labels in a separate namespace.
    missingId: {
      // id is updated before each lookup, so after a break it names exactly the view that was not
      // found.
      id = R.id.applyFilterTextView;
      // findChildViewById returns null when no descendant of the root carries the id. Its generic
      // result is cast to the declared type at this assignment.
      ABCustomTextView applyFilterText = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterText == null) {
        break missingId;
      }

      id = R.id.arrowView;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      // Example: if applyFilterTextView is found but arrowView is absent, id now equals
      // R.id.arrowView. The break skips every remaining lookup, and the exception names arrowView.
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

      // No lookup here: the root itself serves as the container, and this cast throws
      // ClassCastException if the root is another ViewGroup type. id is left unchanged, which is
      // harmless because no null check follows this step.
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

      // The id resumeBookingUtilScreen fills the local resumeBookingHost; the id and the field
      // name differ, so search by id when tracing this view in the layout.
      id = R.id.resumeBookingUtilScreen;
      ComposeView resumeBookingHost = ViewBindings.findChildViewById(rootView, id);
      if (resumeBookingHost == null) {
        break missingId;
      }

      // From here the lookups follow the second group of fields, in the same order as the
      // constructor's parameters.
      id = R.id.appliedFiltersLayout;
      android.widget.LinearLayout appliedFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedFiltersLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      android.widget.LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bannerRecyclerView;
      androidx.recyclerview.widget.RecyclerView bannerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerRecyclerView == null) {
        break missingId;
      }

      id = R.id.chipContainer;
      android.widget.LinearLayout chipContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipContainer == null) {
        break missingId;
      }

      id = R.id.classicViewShowcaseLayout;
      android.widget.LinearLayout classicViewShowcaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (classicViewShowcaseLayout == null) {
        break missingId;
      }

      id = R.id.compactViewButton;
      android.widget.Button compactViewButton = ViewBindings.findChildViewById(rootView, id);
      if (compactViewButton == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      android.widget.LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.filterBannerLayout;
      android.widget.LinearLayout filterBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBannerLayout == null) {
        break missingId;
      }

      id = R.id.filterButton;
      android.widget.Button filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterCountLabel;
      com.zensavel.mobile.utils.ABCustomTextView filterCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterCountLabel == null) {
        break missingId;
      }

      id = R.id.filterMainLayout;
      android.widget.LinearLayout filterMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterMainLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      android.widget.LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTitleTextView;
      com.zensavel.mobile.utils.ABCustomTextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      android.widget.LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // Second lookup of R.id.msgLayout, which already produced messageLayout above. It finds the
      // same view, so once the first check has passed, this one passes too.
      id = R.id.msgLayout;
      android.widget.LinearLayout msgLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (msgLayoutView == null) {
        break missingId;
      }

      id = R.id.msgText;
      com.zensavel.mobile.utils.ABCustomTextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.quickFiltersLayout;
      android.widget.LinearLayout quickFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickFiltersLayout == null) {
        break missingId;
      }

      id = R.id.recentFilterText;
      com.zensavel.mobile.utils.ABCustomTextView recentFilterText = ViewBindings.findChildViewById(rootView, id);
      if (recentFilterText == null) {
        break missingId;
      }

      id = R.id.recentFiltersLayout;
      android.widget.LinearLayout recentFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentFiltersLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      android.widget.LinearLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.resetDepartureButton;
      android.widget.Button resetDepartureButton = ViewBindings.findChildViewById(rootView, id);
      if (resetDepartureButton == null) {
        break missingId;
      }

      id = R.id.resumeBannerLayout;
      android.widget.LinearLayout resumeBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeBannerLayout == null) {
        break missingId;
      }

      id = R.id.resumeBookingComposeView;
      androidx.compose.ui.platform.ComposeView resumeBookingComposeView = ViewBindings.findChildViewById(rootView, id);
      if (resumeBookingComposeView == null) {
        break missingId;
      }

      id = R.id.resumeBookingLayout;
      android.widget.LinearLayout resumeBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeBookingLayout == null) {
        break missingId;
      }

      // The final required lookup. Once it passes, every local is non-null and the return below is
      // reached.
      id = R.id.locationRequested;
      android.widget.LinearLayout locationRequested = ViewBindings.findChildViewById(rootView, id);
      if (locationRequested == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. msgLayoutView goes
      // into the msgLayout slot, and the root appears twice: once cast as rootLayout and once as
      // filterContainer.
      return new FilterPanelBinding((LinearLayout) rootView, applyFilterText, arrowIcon,
          closeRecentIcon, compactAnimation, filterCountText, filterFabLayout, filterHeaderText,
          filterContainer, filterDivider, filtersNameText, moreFilterIcon, moreFilterText,
          messageLayout, messageText, quickFilterList, quickFilterScroll, recentFilterLayout,
          resumeBookingParent, resumeBookingHost, appliedFiltersLayout, backButton, bannerLayout, bannerRecyclerView, chipContainer, classicViewShowcaseLayout, compactViewButton, dateLayout, filterBannerLayout, filterButton, filterCountLabel, filterMainLayout, headerLayout, headerTitleTextView, infoLayout, msgLayoutView, msgText, quickFiltersLayout, recentFilterText, recentFiltersLayout, refreshLayout, resetDepartureButton, resumeBannerLayout, resumeBookingComposeView, resumeBookingLayout, locationRequested);
    }
    // Reached only through a break, with id still set to the failing lookup. getResourceName turns
    // it into the package:type/entry form, for example package:id/filterCount when the filterCount
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, matching the null the failed lookup returned. Callers
    // see a message ending in that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
