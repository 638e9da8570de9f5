/*
 * View binding over an already inflated price-sort view tree with a RelativeLayout root, offering
 * only bind and no inflate method. bind finds five required descendants by id and stores them,
 * together with the root, in final fields, throwing NullPointerException naming the first id it
 * cannot find.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class PriceSortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ABCustomTextView bottomsheetCancelTextView;

  @NonNull
  public final LinearLayout dimLayout;

  @NonNull
  public final LinearLayout mainLayoutPriceSort;

  @NonNull
  public final LinearLayout priceMainLayout;

  @NonNull
  public final RelativeLayout priceSort;

  @NonNull
  public final RelativeLayout priceSortRelative;

  @NonNull
  public final ABCustomTextView sortByTextView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private PriceSortBinding(@NonNull RelativeLayout rootView,
      @NonNull ABCustomTextView bottomsheetCancelTextView, @NonNull LinearLayout dimLayout,
      @NonNull LinearLayout mainLayoutPriceSort, @NonNull LinearLayout priceMainLayout,
      @NonNull RelativeLayout priceSort, @NonNull RelativeLayout priceSortRelative,
      @NonNull ABCustomTextView sortByTextView) {
    this.rootView = rootView;
    this.bottomsheetCancelTextView = bottomsheetCancelTextView;
    this.dimLayout = dimLayout;
    this.mainLayoutPriceSort = mainLayoutPriceSort;
    this.priceMainLayout = priceMainLayout;
    this.priceSort = priceSort;
    this.priceSortRelative = priceSortRelative;
    this.sortByTextView = sortByTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceSortBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.bottomsheetCancelTextView;
      ABCustomTextView bottomsheetCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetCancelTextView == null) {
        break missingId;
      }

      id = R.id.dimLayout;
      LinearLayout dimLayout = ViewBindings.findChildViewById(rootView, id);
      if (dimLayout == null) {
        break missingId;
      }

      id = R.id.mainLayoutPriceSort;
      LinearLayout mainLayoutPriceSort = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutPriceSort == null) {
        break missingId;
      }

      id = R.id.priceMainLayout;
      LinearLayout priceMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceMainLayout == null) {
        break missingId;
      }

      // priceSort is the root itself rather than a lookup, so it and getRoot return the same
      // object and id is left unchanged; the cast throws ClassCastException when the root is not a
      // RelativeLayout.
      RelativeLayout priceSort = (RelativeLayout) rootView;

      id = R.id.priceSortRelative;
      RelativeLayout priceSortRelative = ViewBindings.findChildViewById(rootView, id);
      if (priceSortRelative == null) {
        break missingId;
      }

      id = R.id.sortByTextView;
      ABCustomTextView sortByTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortByTextView == null) {
        break missingId;
      }

      // Passes the root twice, once as the binding root and once as priceSort.
      return new PriceSortBinding((RelativeLayout) rootView, bottomsheetCancelTextView, dimLayout,
          mainLayoutPriceSort, priceMainLayout, priceSort, priceSortRelative, sortByTextView);
    }
    // Only reached through a break; the message names the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
