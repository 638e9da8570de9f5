/*
 * Binds the views of the activity_abprime_status layout into one object whose fields give typed
 * access to each child. inflate builds the view tree from that layout and passes its root to bind.
 * bind looks up every required child by id, binds the included error screen through
 * PrimeErrorScreenBinding.bind, and then calls the private constructor with the results. A binding
 * is created only when every lookup succeeds; the first missing id aborts bind with a
 * NullPointerException that names it. Two fields, scrollView and errorInclude, are second names
 * for objects already held under other fields.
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

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.LockableScrollView;
import com.app.abhibus.R;

public final class ActivityAbprimeStatusBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the root view to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LockableScrollView detailsScrollView;

  @NonNull
  public final ABCustomTextView headerPrimeValidTextView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView menuImageView;

  @NonNull
  public final ABCustomTextView primeDescrptnTextView;

  /**
   * Binding for the included prime_error_screen layout rather than a plain view; its own fields
   * reach the views inside the include.
   */
  @NonNull
  public final PrimeErrorScreenBinding primeErrorScreen;

  @NonNull
  public final LinearLayout primeImpInfoLayout;

  @NonNull
  public final RelativeLayout primeInfoLayout;

  @NonNull
  public final ABCustomTextView primeNameTextView;

  @NonNull
  public final LinearLayout primeOffersLayout;

  @NonNull
  public final RelativeLayout primePreBookingInfoLayout;

  @NonNull
  public final ABCustomTextView primePreBookingTextView;

  @NonNull
  public final LinearLayout primeTermsConditionsLayout;

  @NonNull
  public final LinearLayout statusMainLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView toolbarTitleTextView;

  @NonNull
  public final android.widget.LinearLayout activationLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView activationMessageTextView;
  @NonNull
  public final android.widget.ImageView backButton;
  @NonNull
  public final android.widget.LinearLayout contentLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView helloDescTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView helloTextView;
  @NonNull
  public final android.widget.LinearLayout primeBenefitsLayout;
  @NonNull
  public final android.widget.LinearLayout primeHeadingsLayout;
  /**
   * Same object as detailsScrollView. The constructor copies that field instead of doing a
   * separate lookup, so both names reach one scroll view.
   */
  @NonNull
  public final com.zensavel.mobile.utils.LockableScrollView scrollView;
  @NonNull
  public final android.widget.LinearLayout termsLayout;
  @NonNull
  public final android.widget.LinearLayout usageDetailsLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView validTillTextView;

  /**
   * Same object as primeErrorScreen, assigned from that field in the constructor.
   */
  @NonNull
  public final PrimeErrorScreenBinding errorInclude;

  /**
   * Private, so instances come only from bind, which supplies every argument after checking it is
   * non-null.
   */
  private ActivityAbprimeStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LockableScrollView detailsScrollView,
      @NonNull ABCustomTextView headerPrimeValidTextView, @NonNull LinearLayout mainLayout,
      @NonNull ImageView menuImageView, @NonNull ABCustomTextView primeDescrptnTextView,
      @NonNull PrimeErrorScreenBinding primeErrorScreen, @NonNull LinearLayout primeImpInfoLayout,
      @NonNull RelativeLayout primeInfoLayout, @NonNull ABCustomTextView primeNameTextView,
      @NonNull LinearLayout primeOffersLayout,
      @NonNull RelativeLayout primePreBookingInfoLayout,
      @NonNull ABCustomTextView primePreBookingTextView,
      @NonNull LinearLayout primeTermsConditionsLayout,
      @NonNull LinearLayout statusMainLayout, @NonNull Toolbar toolbar,
      @NonNull ABCustomTextView toolbarTitleTextView, android.widget.LinearLayout activationLayout, com.zensavel.mobile.utils.ABCustomTextView activationMessageTextView, android.widget.ImageView backButton, android.widget.LinearLayout contentLayout, com.zensavel.mobile.utils.ABCustomTextView helloDescTextView, com.zensavel.mobile.utils.ABCustomTextView helloTextView, android.widget.LinearLayout primeBenefitsLayout, android.widget.LinearLayout primeHeadingsLayout, android.widget.LinearLayout termsLayout, android.widget.LinearLayout usageDetailsLayout, com.zensavel.mobile.utils.ABCustomTextView validTillTextView) {
    this.rootView = rootView;
    this.detailsScrollView = detailsScrollView;
    this.headerPrimeValidTextView = headerPrimeValidTextView;
    this.mainLayout = mainLayout;
    this.menuImageView = menuImageView;
    this.primeDescrptnTextView = primeDescrptnTextView;
    this.primeErrorScreen = primeErrorScreen;
    this.primeImpInfoLayout = primeImpInfoLayout;
    this.primeInfoLayout = primeInfoLayout;
    this.primeNameTextView = primeNameTextView;
    this.primeOffersLayout = primeOffersLayout;
    this.primePreBookingInfoLayout = primePreBookingInfoLayout;
    this.primePreBookingTextView = primePreBookingTextView;
    this.primeTermsConditionsLayout = primeTermsConditionsLayout;
    this.statusMainLayout = statusMainLayout;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.activationLayout = activationLayout;
    this.activationMessageTextView = activationMessageTextView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.helloDescTextView = helloDescTextView;
    this.helloTextView = helloTextView;
    this.primeBenefitsLayout = primeBenefitsLayout;
    this.primeHeadingsLayout = primeHeadingsLayout;
    // Reads the field assigned a few lines above, so this assignment has to stay after it.
    this.scrollView = this.detailsScrollView;
    this.termsLayout = termsLayout;
    this.usageDetailsLayout = usageDetailsLayout;
    this.validTillTextView = validTillTextView;
    // Likewise reads primeErrorScreen, which must already be assigned earlier in this constructor.
    this.errorInclude = this.primeErrorScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to the constructor, which is the same view bind received.
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent. The root gets no layout params from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityAbprimeStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbprimeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. When a parent is given, it is used only to create layout
    // params for the root, and attachment is done explicitly below.
    View root = inflater.inflate(R.layout.activity_abprime_status, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so the lookups run on the same tree whether or not it was
    // added to a parent.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id in a fixed order. That order decides which id
   * is reported when several views are absent.
   */
  @NonNull
  public static ActivityAbprimeStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break leaves this block with id still holding the id that failed, and control falls
    // through to the exception below; only a full pass reaches the return.
    missingId: {
      id = R.id.detailsScrollView;
      // findChildViewById searches the children of rootView and returns null when no view carries
      // the id, which is the signal for the break.
      LockableScrollView detailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailsScrollView == null) {
        break missingId;
      }

      id = R.id.headerPrimeValidTextView;
      ABCustomTextView headerPrimeValidTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerPrimeValidTextView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.menuImageView;
      ImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.primeDescrptnTextView;
      ABCustomTextView primeDescrptnTextView = ViewBindings.findChildViewById(rootView, id);
      if (primeDescrptnTextView == null) {
        break missingId;
      }

      // The include is found by its include id as a plain View, and only then wrapped by
      // PrimeErrorScreenBinding.bind.
      id = R.id.prime_error_screen;
      View primeErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (primeErrorScreen == null) {
        break missingId;
      }
      PrimeErrorScreenBinding binding_primeErrorScreen = PrimeErrorScreenBinding.bind(primeErrorScreen);

      id = R.id.primeImpInfoLayout;
      LinearLayout primeImpInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeImpInfoLayout == null) {
        break missingId;
      }

      id = R.id.primeInfoLayout;
      RelativeLayout primeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeInfoLayout == null) {
        break missingId;
      }

      id = R.id.primeNameTextView;
      ABCustomTextView primeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (primeNameTextView == null) {
        break missingId;
      }

      id = R.id.primeOffersLayout;
      LinearLayout primeOffersLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeOffersLayout == null) {
        break missingId;
      }

      id = R.id.primePreBookingInfoLayout;
      RelativeLayout primePreBookingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (primePreBookingInfoLayout == null) {
        break missingId;
      }

      id = R.id.primePreBookingTextView;
      ABCustomTextView primePreBookingTextView = ViewBindings.findChildViewById(rootView, id);
      if (primePreBookingTextView == null) {
        break missingId;
      }

      id = R.id.primeTermsConditionsLayout;
      LinearLayout primeTermsConditionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeTermsConditionsLayout == null) {
        break missingId;
      }

      id = R.id.statusMainLayout;
      LinearLayout statusMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusMainLayout == null) {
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

      // Lookups from here on fill the second group of fields, using the same break-on-null pattern
      // as those above.
      id = R.id.activationLayout;
      android.widget.LinearLayout activationLayout = ViewBindings.findChildViewById(rootView, id);
      if (activationLayout == null) {
        break missingId;
      }

      id = R.id.activationMessageTextView;
      com.zensavel.mobile.utils.ABCustomTextView activationMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (activationMessageTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.helloDescTextView;
      com.zensavel.mobile.utils.ABCustomTextView helloDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (helloDescTextView == null) {
        break missingId;
      }

      id = R.id.helloTextView;
      com.zensavel.mobile.utils.ABCustomTextView helloTextView = ViewBindings.findChildViewById(rootView, id);
      if (helloTextView == null) {
        break missingId;
      }

      id = R.id.primeBenefitsLayout;
      android.widget.LinearLayout primeBenefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeBenefitsLayout == null) {
        break missingId;
      }

      id = R.id.primeHeadingsLayout;
      android.widget.LinearLayout primeHeadingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeHeadingsLayout == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      android.widget.LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.usageDetailsLayout;
      android.widget.LinearLayout usageDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (usageDetailsLayout == null) {
        break missingId;
      }

      id = R.id.validTillTextView;
      com.zensavel.mobile.utils.ABCustomTextView validTillTextView = ViewBindings.findChildViewById(rootView, id);
      if (validTillTextView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast to LinearLayout here, so a root
      // of another type fails with ClassCastException instead of the missing-view error.
      return new ActivityAbprimeStatusBinding((LinearLayout) rootView, detailsScrollView,
          headerPrimeValidTextView, mainLayout, menuImageView, primeDescrptnTextView,
          binding_primeErrorScreen, primeImpInfoLayout, primeInfoLayout, primeNameTextView,
          primeOffersLayout, primePreBookingInfoLayout, primePreBookingTextView,
          primeTermsConditionsLayout, statusMainLayout, toolbar, toolbarTitleTextView, activationLayout, activationMessageTextView, backButton, contentLayout, helloDescTextView, helloTextView, primeBenefitsLayout, primeHeadingsLayout, termsLayout, usageDetailsLayout, validTillTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing toolbar yields a message whose name ends in id/toolbar after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
