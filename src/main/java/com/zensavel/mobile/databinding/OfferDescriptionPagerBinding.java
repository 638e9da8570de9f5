/*
 * Finds and holds the views of the offer description pager screen using plain view binding rather
 * than data binding. These include a toolbar, a view pager with tab dots, previous and next
 * arrows, count labels, a book-now area and an included search button. inflate creates the view
 * hierarchy and hands its root to bind. bind looks up every required view by id, wraps the
 * included button in its own SearchButtonBinding, and calls the private constructor only once all
 * lookups succeed. If any view is absent, bind throws a NullPointerException naming the missing
 * id, so a layout edit that drops or renames one of these ids fails at bind time.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;

public final class OfferDescriptionPagerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot. bind casts it to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bookNowButton;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final ABCustomTextView countTextView;

  /**
   * Not a view but the binding of the included layout with id layout_common_button; that layout's
   * own views are reached through this object.
   */
  @NonNull
  public final SearchButtonBinding layoutCommonButton;

  @NonNull
  public final ImageView menuImageView;

  @NonNull
  public final ImageView nextTab;

  @NonNull
  public final ViewPager offersViewPager;

  @NonNull
  public final ImageView previousTab;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final RelativeLayout toolBarParentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView toolbarTitleTextView;

  @NonNull
  public final ABCustomTextView totalCountTextView;

  @NonNull
  public final RelativeLayout viewPagerParentLayout;

  @NonNull
  public final android.widget.ImageView nextTabImageView;
  @NonNull
  public final android.widget.ImageView previousTabImageView;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private OfferDescriptionPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bookNowButton, @NonNull LinearLayout countLayout,
      @NonNull ABCustomTextView countTextView, @NonNull SearchButtonBinding layoutCommonButton,
      @NonNull ImageView menuImageView, @NonNull ImageView nextTab,
      @NonNull ViewPager offersViewPager, @NonNull ImageView previousTab,
      @NonNull TabLayout tabDots, @NonNull RelativeLayout toolBarParentLayout,
      @NonNull Toolbar toolbar, @NonNull ABCustomTextView toolbarTitleTextView,
      @NonNull ABCustomTextView totalCountTextView, @NonNull RelativeLayout viewPagerParentLayout, android.widget.ImageView nextTabImageView, android.widget.ImageView previousTabImageView) {
    this.rootView = rootView;
    this.bookNowButton = bookNowButton;
    this.countLayout = countLayout;
    this.countTextView = countTextView;
    this.layoutCommonButton = layoutCommonButton;
    this.menuImageView = menuImageView;
    this.nextTab = nextTab;
    this.offersViewPager = offersViewPager;
    this.previousTab = previousTab;
    this.tabDots = tabDots;
    this.toolBarParentLayout = toolBarParentLayout;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.totalCountTextView = totalCountTextView;
    this.viewPagerParentLayout = viewPagerParentLayout;
    this.nextTabImageView = nextTabImageView;
    this.previousTabImageView = previousTabImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static OfferDescriptionPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferDescriptionPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true. The root still receives layout
    // params built from parent, but it is added by the explicit addView below. bind then runs on
    // the inflated root itself, not on the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.offer_description_pager, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferDescriptionPagerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step sets it before searching, so when a break
    // leaves the block it names the view that was not found.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below it, and the only normal
    // exit is the return at its end.
    missingId: {
      id = R.id.bookNowButton;
      RelativeLayout bookNowButton = ViewBindings.findChildViewById(rootView, id);
      if (bookNowButton == null) {
        break missingId;
      }

      id = R.id.countLayout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.countTextView;
      ABCustomTextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.layout_common_button;
      // Fetched as a plain View because its subtree belongs to an included layout.
      // SearchButtonBinding.bind then resolves the views of that subtree.
      View layoutCommonButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonButton == null) {
        break missingId;
      }
      // This inner bind runs before the remaining lookups, so a missing view inside the included
      // layout is reported from there before any check on the views listed after it.
      SearchButtonBinding binding_layoutCommonButton = SearchButtonBinding.bind(layoutCommonButton);

      id = R.id.menuImageView;
      ImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.nextTab;
      ImageView nextTab = ViewBindings.findChildViewById(rootView, id);
      if (nextTab == null) {
        break missingId;
      }

      id = R.id.offersViewPager;
      ViewPager offersViewPager = ViewBindings.findChildViewById(rootView, id);
      if (offersViewPager == null) {
        break missingId;
      }

      id = R.id.previousTab;
      ImageView previousTab = ViewBindings.findChildViewById(rootView, id);
      if (previousTab == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.toolBarParentLayout;
      RelativeLayout toolBarParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarParentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      ABCustomTextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.totalCountTextView;
      ABCustomTextView totalCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalCountTextView == null) {
        break missingId;
      }

      id = R.id.viewPagerParentLayout;
      RelativeLayout viewPagerParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerParentLayout == null) {
        break missingId;
      }

      id = R.id.nextTabImageView;
      android.widget.ImageView nextTabImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextTabImageView == null) {
        break missingId;
      }

      id = R.id.previousTabImageView;
      android.widget.ImageView previousTabImageView = ViewBindings.findChildViewById(rootView, id);
      if (previousTabImageView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast assumes the layout's root
      // element is a RelativeLayout.
      return new OfferDescriptionPagerBinding((RelativeLayout) rootView, bookNowButton, countLayout,
          countTextView, binding_layoutCommonButton, menuImageView, nextTab, offersViewPager,
          previousTab, tabDots, toolBarParentLayout, toolbar, toolbarTitleTextView,
          totalCountTextView, viewPagerParentLayout, nextTabImageView, previousTabImageView);
    }
    // Turns the failed id into its full resource name in package:type/entry form. For example, a
    // missing tabDots view gives a message ending in "id/tabDots".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
