/*
 * Binds the payment-status screen's views without data binding: inflate produces the view tree and
 * hands it to bind, which finds each required child by id and passes them all to the private
 * constructor. If any lookup fails, bind stops at that view and throws, naming the missing id, so
 * no instance ever holds a null field. One entry, checkStatusButton, is an included layout wrapped
 * in its own SearchButtonBinding rather than a plain view. Another, containerLayout, is the root
 * itself, so it and getRoot() return the same object. Typical use is inflate once, then read the
 * public fields and call getRoot() to attach or show the tree.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;

public final class PaymentStatusBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), as the ViewBinding interface requires; it is the
   * same object as containerLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationViewGetTicket;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ABCustomTextView bookingTextView;

  @NonNull
  public final LottieAnimationView busAnimationView;

  /**
   * A nested binding, not a View: the included button's inner views are reached through this
   * object, and its root through checkStatusButton.getRoot().
   */
  @NonNull
  public final SearchButtonBinding checkStatusButton;

  @NonNull
  public final LinearLayout checkingBookingStatusButton;

  /**
   * No lookup is done for this field; bind fills it with the root view cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayoutStatus;

  @NonNull
  public final LottieAnimationView lottieAnimationViewOne;

  @NonNull
  public final LottieAnimationView lottieAnimationViewThree;

  @NonNull
  public final LottieAnimationView lottieAnimationViewTwo;

  @NonNull
  public final ImageView menuImageView;

  @NonNull
  public final LottieAnimationView pleaseWaitLottie;

  @NonNull
  public final ABCustomTextView preStatusTextView;

  @NonNull
  public final LinearLayout statusConfirmFailImageView;

  @NonNull
  public final ConstraintLayout statusConstraint;

  @NonNull
  public final ABCustomTextView statusTextView;

  @NonNull
  public final ConstraintLayout successConstraint;

  @NonNull
  public final LottieAnimationView successLottieAnimationView;

  @NonNull
  public final ABCustomTextView textView1;

  @NonNull
  public final ABCustomTextView textView2;

  @NonNull
  public final ABCustomTextView textView3;

  @NonNull
  public final ABCustomTextView textView4;

  @NonNull
  public final LinearLayout ticketConfirmFailImageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView toolbarTitleTextView;

  private PaymentStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationViewGetTicket, @NonNull AppBarLayout appBarLayout,
      @NonNull ABCustomTextView bookingTextView, @NonNull LottieAnimationView busAnimationView,
      @NonNull SearchButtonBinding checkStatusButton,
      @NonNull LinearLayout checkingBookingStatusButton, @NonNull ConstraintLayout containerLayout,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayoutStatus,
      @NonNull LottieAnimationView lottieAnimationViewOne,
      @NonNull LottieAnimationView lottieAnimationViewThree,
      @NonNull LottieAnimationView lottieAnimationViewTwo, @NonNull ImageView menuImageView,
      @NonNull LottieAnimationView pleaseWaitLottie, @NonNull ABCustomTextView preStatusTextView,
      @NonNull LinearLayout statusConfirmFailImageView,
      @NonNull ConstraintLayout statusConstraint, @NonNull ABCustomTextView statusTextView,
      @NonNull ConstraintLayout successConstraint,
      @NonNull LottieAnimationView successLottieAnimationView, @NonNull ABCustomTextView textView1,
      @NonNull ABCustomTextView textView2, @NonNull ABCustomTextView textView3,
      @NonNull ABCustomTextView textView4, @NonNull LinearLayout ticketConfirmFailImageView,
      @NonNull Toolbar toolbar, @NonNull ABCustomTextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.animationViewGetTicket = animationViewGetTicket;
    this.appBarLayout = appBarLayout;
    this.bookingTextView = bookingTextView;
    this.busAnimationView = busAnimationView;
    this.checkStatusButton = checkStatusButton;
    this.checkingBookingStatusButton = checkingBookingStatusButton;
    this.containerLayout = containerLayout;
    this.linearLayout = linearLayout;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayoutStatus = linearLayoutStatus;
    this.lottieAnimationViewOne = lottieAnimationViewOne;
    this.lottieAnimationViewThree = lottieAnimationViewThree;
    this.lottieAnimationViewTwo = lottieAnimationViewTwo;
    this.menuImageView = menuImageView;
    this.pleaseWaitLottie = pleaseWaitLottie;
    this.preStatusTextView = preStatusTextView;
    this.statusConfirmFailImageView = statusConfirmFailImageView;
    this.statusConstraint = statusConstraint;
    this.statusTextView = statusTextView;
    this.successConstraint = successConstraint;
    this.successLottieAnimationView = successLottieAnimationView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.ticketConfirmFailImageView = ticketConfirmFailImageView;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  /**
   * Returns the top view of the inflated layout; pass this to setContentView or add it to a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so any layout_* attributes on the XML root are not turned into layout
   * params until the view is added somewhere.
   */
  @NonNull
  public static PaymentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be supplied, because the root is added to it directly
   * after inflation.
   */
  @NonNull
  public static PaymentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.new_payment_status, parent, false);
    // Attaching by hand after inflating gives the same tree as inflating with attachToRoot true,
    // while root still points at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top of a new_payment_status hierarchy: a ConstraintLayout containing
   * every id checked below. Lookups run in a fixed order and stop at the first id that is not
   * found.
   */
  @NonNull
  public static PaymentStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every break jumps to the code after this block, which only builds the error. The success
    // path returns from inside the block, so the throw runs only when a view is missing.
    missingId: {
      id = R.id.animationViewGetTicket;
      LottieAnimationView animationViewGetTicket = ViewBindings.findChildViewById(rootView, id);
      if (animationViewGetTicket == null) {
        break missingId;
      }

      // The id looked up is appBarLayout2 while the field is named appBarLayout; renaming one does
      // not change the other.
      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bookingTextView;
      ABCustomTextView bookingTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingTextView == null) {
        break missingId;
      }

      id = R.id.busAnimationView;
      LottieAnimationView busAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (busAnimationView == null) {
        break missingId;
      }

      id = R.id.checkStatusButton;
      // Found as a plain View because it is the root of an included layout; the typed wrapper is
      // built on the next step.
      View checkStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (checkStatusButton == null) {
        break missingId;
      }
      // Wraps the included view so its children are reached through one object; this runs only
      // after the null check above has passed.
      SearchButtonBinding binding_checkStatusButton = SearchButtonBinding.bind(checkStatusButton);

      id = R.id.checkingBookingStatusButton;
      LinearLayout checkingBookingStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (checkingBookingStatusButton == null) {
        break missingId;
      }

      // Not a lookup and does not touch id, so a failure here would not reach the missing-id
      // message. A root that is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayoutStatus;
      LinearLayout linearLayoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStatus == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewOne;
      LottieAnimationView lottieAnimationViewOne = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewOne == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewThree;
      LottieAnimationView lottieAnimationViewThree = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewThree == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewTwo;
      LottieAnimationView lottieAnimationViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewTwo == null) {
        break missingId;
      }

      id = R.id.menuImageView;
      ImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.pleaseWaitLottie;
      LottieAnimationView pleaseWaitLottie = ViewBindings.findChildViewById(rootView, id);
      if (pleaseWaitLottie == null) {
        break missingId;
      }

      id = R.id.preStatusTextView;
      ABCustomTextView preStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (preStatusTextView == null) {
        break missingId;
      }

      id = R.id.statusConfirmFailImageView;
      LinearLayout statusConfirmFailImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusConfirmFailImageView == null) {
        break missingId;
      }

      id = R.id.statusConstraint;
      ConstraintLayout statusConstraint = ViewBindings.findChildViewById(rootView, id);
      if (statusConstraint == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      ABCustomTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.successConstraint;
      ConstraintLayout successConstraint = ViewBindings.findChildViewById(rootView, id);
      if (successConstraint == null) {
        break missingId;
      }

      id = R.id.successLottieAnimationView;
      LottieAnimationView successLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (successLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.textView1;
      ABCustomTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      ABCustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      ABCustomTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      ABCustomTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.ticketConfirmFailImageView;
      LinearLayout ticketConfirmFailImageView = ViewBindings.findChildViewById(rootView, id);
      if (ticketConfirmFailImageView == null) {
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

      // Reached only when all lookups above succeeded. The root is cast again for the private
      // rootView field, the same object as containerLayout.
      return new PaymentStatusBinding((ConstraintLayout) rootView, animationViewGetTicket,
          appBarLayout, bookingTextView, busAnimationView, binding_checkStatusButton,
          checkingBookingStatusButton, containerLayout, linearLayout, linearLayout1, linearLayout2,
          linearLayout3, linearLayoutStatus, lottieAnimationViewOne, lottieAnimationViewThree,
          lottieAnimationViewTwo, menuImageView, pleaseWaitLottie, preStatusTextView,
          statusConfirmFailImageView, statusConstraint, statusTextView, successConstraint,
          successLottieAnimationView, textView1, textView2, textView3, textView4,
          ticketConfirmFailImageView, toolbar, toolbarTitleTextView);
    }
    // id still holds the last value assigned, which is the lookup that failed. For example, if
    // every view through statusConstraint exists but statusTextView does not, id is
    // R.id.statusTextView and getResourceName returns a name ending in ":id/statusTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, inside bind, surfaces a layout mismatch at once with the view's name, instead
    // of a later crash on first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
