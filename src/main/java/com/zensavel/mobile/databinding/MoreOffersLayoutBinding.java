/*
 * Binds the offers screen, rooted at a LinearLayout, to typed fields: toolbar, coupon entry, offer
 * lists, and a nested binding for the payment-error view. inflate creates the view tree and passes
 * it to bind. bind checks nineteen ids in a fixed order and either builds the binding or throws on
 * the first absent one. The private constructor assigns each field once, so a binding only ever
 * holds views that existed when bind ran.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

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

public final class MoreOffersLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot and kept private, so callers reach the root only through that typed
   * accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout MoreOfferTextInputLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ABCustomTextView applyCouponsText;

  @NonNull
  public final CardView catCardApplyLayout;

  /**
   * This field is a binding, not a View; views inside that part of the layout are reached through
   * this object's own fields.
   */
  @NonNull
  public final CouponPaymentErrorBinding commonPaymentErrorLayout;

  @NonNull
  public final EditText couponCodeMoreOfferEditText;

  @NonNull
  public final LinearLayout couponCodeParentLayout;

  @NonNull
  public final ImageView couponImageView;

  @NonNull
  public final Button couponMoreOfferButton;

  @NonNull
  public final LinearLayout couponMoreOfferMainLayout;

  @NonNull
  public final ImageView moreOfferBackImageView;

  @NonNull
  public final ListView moreOfferListview;

  @NonNull
  public final ABCustomTextView offersHeadingText;

  @NonNull
  public final Toolbar toolbarCalender;

  @NonNull
  public final ABCustomTextView toolbarmoreOfferTitleTextView;

  /**
   * These four fields sit beside similarly named ones (applyCouponsText,
   * couponCodeMoreOfferEditText, moreOfferListview, toolbarmoreOfferTitleTextView) but hold views
   * found by different ids. moreOfferListview and moreOfferListView differ only in letter case.
   */
  @NonNull
  public final android.widget.LinearLayout applyCouponLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomEditText couponCodeEditText;
  @NonNull
  public final android.widget.ListView moreOfferListView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView toolbarTitleTextView;

  /**
   * The constructor is private, so an instance can only come from bind or inflate, and bind passes
   * views it has already found. Arguments are stored exactly as given, so bind must pass them in
   * this order.
   */
  private MoreOffersLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout MoreOfferTextInputLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull ABCustomTextView applyCouponsText, @NonNull CardView catCardApplyLayout,
      @NonNull CouponPaymentErrorBinding commonPaymentErrorLayout,
      @NonNull EditText couponCodeMoreOfferEditText, @NonNull LinearLayout couponCodeParentLayout,
      @NonNull ImageView couponImageView, @NonNull Button couponMoreOfferButton,
      @NonNull LinearLayout couponMoreOfferMainLayout, @NonNull ImageView moreOfferBackImageView,
      @NonNull ListView moreOfferListview, @NonNull ABCustomTextView offersHeadingText,
      @NonNull Toolbar toolbarCalender,
      @NonNull ABCustomTextView toolbarmoreOfferTitleTextView, android.widget.LinearLayout applyCouponLayout, com.zensavel.mobile.utils.ABCustomEditText couponCodeEditText, android.widget.ListView moreOfferListView, com.zensavel.mobile.utils.ABCustomTextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.MoreOfferTextInputLayout = MoreOfferTextInputLayout;
    this.appBarLayout = appBarLayout;
    this.applyCouponsText = applyCouponsText;
    this.catCardApplyLayout = catCardApplyLayout;
    this.commonPaymentErrorLayout = commonPaymentErrorLayout;
    this.couponCodeMoreOfferEditText = couponCodeMoreOfferEditText;
    this.couponCodeParentLayout = couponCodeParentLayout;
    this.couponImageView = couponImageView;
    this.couponMoreOfferButton = couponMoreOfferButton;
    this.couponMoreOfferMainLayout = couponMoreOfferMainLayout;
    this.moreOfferBackImageView = moreOfferBackImageView;
    this.moreOfferListview = moreOfferListview;
    this.offersHeadingText = offersHeadingText;
    this.toolbarCalender = toolbarCalender;
    this.toolbarmoreOfferTitleTextView = toolbarmoreOfferTitleTextView;
    this.applyCouponLayout = applyCouponLayout;
    this.couponCodeEditText = couponCodeEditText;
    this.moreOfferListView = moreOfferListView;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static MoreOffersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreOffersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of the parent. Attaching
    // is then done by addView, which requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_more_offers_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreOffersLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block knows which view
    // was missing.
    int id;
    // Every lookup breaks out of this block on null; the return inside it runs only when all
    // nineteen lookups succeed.
    missingId: {
      id = R.id.MoreOfferTextInputLayout;
      TextInputLayout MoreOfferTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (MoreOfferTextInputLayout == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.applyCouponsText;
      ABCustomTextView applyCouponsText = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponsText == null) {
        break missingId;
      }

      id = R.id.catCardApplyLayout;
      CardView catCardApplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (catCardApplyLayout == null) {
        break missingId;
      }

      // This view is looked up as a plain View first and wrapped by CouponPaymentErrorBinding.bind
      // only after it is found, so its absence is reported with this id.
      id = R.id.common_payment_error_layout;
      View commonPaymentErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonPaymentErrorLayout == null) {
        break missingId;
      }
      CouponPaymentErrorBinding binding_commonPaymentErrorLayout = CouponPaymentErrorBinding.bind(commonPaymentErrorLayout);

      id = R.id.couponCodeMoreOfferEditText;
      EditText couponCodeMoreOfferEditText = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeMoreOfferEditText == null) {
        break missingId;
      }

      id = R.id.couponCodeParentLayout;
      LinearLayout couponCodeParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeParentLayout == null) {
        break missingId;
      }

      // Example: if couponImageView is absent, the seven earlier lookups have succeeded, id holds
      // R.id.couponImageView, and the later lookups never run.
      id = R.id.couponImageView;
      ImageView couponImageView = ViewBindings.findChildViewById(rootView, id);
      if (couponImageView == null) {
        break missingId;
      }

      id = R.id.couponMoreOfferButton;
      Button couponMoreOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (couponMoreOfferButton == null) {
        break missingId;
      }

      id = R.id.couponMoreOfferMainLayout;
      LinearLayout couponMoreOfferMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponMoreOfferMainLayout == null) {
        break missingId;
      }

      id = R.id.moreOfferBackImageView;
      ImageView moreOfferBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreOfferBackImageView == null) {
        break missingId;
      }

      // moreOfferListview is looked up here and moreOfferListView near the end; both ids are
      // required, so a layout with only one of them fails bind.
      id = R.id.moreOfferListview;
      ListView moreOfferListview = ViewBindings.findChildViewById(rootView, id);
      if (moreOfferListview == null) {
        break missingId;
      }

      id = R.id.offersHeadingText;
      ABCustomTextView offersHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (offersHeadingText == null) {
        break missingId;
      }

      id = R.id.toolbarCalender;
      Toolbar toolbarCalender = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCalender == null) {
        break missingId;
      }

      id = R.id.toolbarmoreOfferTitleTextView;
      ABCustomTextView toolbarmoreOfferTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarmoreOfferTitleTextView == null) {
        break missingId;
      }

      // The last four lookups follow the same pattern. All four views are required, so a layout
      // lacking any of them fails bind even when the other fifteen are present.
      id = R.id.applyCouponLayout;
      android.widget.LinearLayout applyCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponLayout == null) {
        break missingId;
      }

      id = R.id.couponCodeEditText;
      com.zensavel.mobile.utils.ABCustomEditText couponCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeEditText == null) {
        break missingId;
      }

      id = R.id.moreOfferListView;
      android.widget.ListView moreOfferListView = ViewBindings.findChildViewById(rootView, id);
      if (moreOfferListView == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      com.zensavel.mobile.utils.ABCustomTextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // The root cast requires rootView to be a LinearLayout. Argument order must match the
      // constructor, and the fifth position takes the nested binding rather than the raw view.
      return new MoreOffersLayoutBinding((LinearLayout) rootView, MoreOfferTextInputLayout,
          appBarLayout, applyCouponsText, catCardApplyLayout, binding_commonPaymentErrorLayout,
          couponCodeMoreOfferEditText, couponCodeParentLayout, couponImageView,
          couponMoreOfferButton, couponMoreOfferMainLayout, moreOfferBackImageView,
          moreOfferListview, offersHeadingText, toolbarCalender, toolbarmoreOfferTitleTextView, applyCouponLayout, couponCodeEditText, moreOfferListView, toolbarTitleTextView);
    }
    // Resolves the failing id to its resource name, so the NullPointerException message points to
    // the exact view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
