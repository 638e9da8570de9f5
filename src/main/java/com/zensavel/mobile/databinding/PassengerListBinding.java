/*
 * Binds the passenger list layout by looking up each required child under a given root view, with
 * no data binding variables. bind checks nine children in a fixed order and stops at the first one
 * missing, turning its id into a resource name for the thrown NullPointerException. One child is
 * an included button layout, bound in turn through SearchButtonBinding.bind, so that layout's own
 * required views must also be present. getRoot returns the root that was passed in, cast to
 * RelativeLayout.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;

public final class PassengerListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addButtonLayout;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding built from the included layout, not a raw view.
   */
  @NonNull
  public final SearchButtonBinding passengerButtonBinding;

  @NonNull
  public final ImageView passengerListBackImageView;

  @NonNull
  public final ABCustomTextView passengerListErrorTextView;

  @NonNull
  public final ListView passengerListView;

  @NonNull
  public final ImageView passengeralertImageView;

  @NonNull
  public final Toolbar toolbar;

  private PassengerListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addButtonLayout, @NonNull LinearLayout alertLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull SearchButtonBinding passengerButtonBinding,
      @NonNull ABCustomTextView passengerListErrorTextView,
      @NonNull ImageView passengerListBackImageView, @NonNull ListView passengerListView,
      @NonNull ImageView passengeralertImageView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addButtonLayout = addButtonLayout;
    this.alertLayout = alertLayout;
    this.appBarLayout = appBarLayout;
    this.passengerButtonBinding = passengerButtonBinding;
    this.passengerListErrorTextView = passengerListErrorTextView;
    this.passengerListBackImageView = passengerListBackImageView;
    this.passengerListView = passengerListView;
    this.passengeralertImageView = passengeralertImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengerListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Each lookup writes its id into id before searching, so after a break the variable holds only
    // the id that failed; for example, if alertLayout is absent, id is R.id.alertLayout and the
    // earlier R.id.addButton value is gone.
    missingId: {
      // The field name differs from the id: the view found by addButton fills addButtonLayout.
      id = R.id.addButton;
      LinearLayout addButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (addButtonLayout == null) {
        break missingId;
      }

      id = R.id.alertLayout;
      LinearLayout alertLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.passengerButton;
      // Kept as a plain View because it is only the root handed to the nested binding below.
      View passengerButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerButtonLayout == null) {
        break missingId;
      }
      // Throws its own NullPointerException, naming a view inside the included layout, if one of
      // its required children is absent; this happens before the remaining views of this layout
      // are checked.
      SearchButtonBinding passengerButtonBinding = SearchButtonBinding.bind(passengerButtonLayout);

      id = R.id.passengerErrorTextView;
      ABCustomTextView passengerListErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerListErrorTextView == null) {
        break missingId;
      }

      id = R.id.passengerListBackImageView;
      ImageView passengerListBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (passengerListBackImageView == null) {
        break missingId;
      }

      id = R.id.passengerListView;
      ListView passengerListView = ViewBindings.findChildViewById(rootView, id);
      if (passengerListView == null) {
        break missingId;
      }

      id = R.id.passengeralertImageView;
      ImageView passengeralertImageView = ViewBindings.findChildViewById(rootView, id);
      if (passengeralertImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new PassengerListBinding((RelativeLayout) rootView, addButtonLayout, alertLayout,
          appBarLayout, passengerButtonBinding, passengerListErrorTextView,
          passengerListBackImageView, passengerListView, passengeralertImageView, toolbar);
    }
    // Reached only after a break; getResourceName gives the full resource name of the id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means a caller never receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
