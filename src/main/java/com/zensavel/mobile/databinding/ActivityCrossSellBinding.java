/*
 * Holds typed references to the views of the activity_cross_sell layout so callers can reach them
 * without repeated id lookups. The inflate overloads build the view tree from that layout and hand
 * its root to bind. bind finds each required child by id and passes them all to the private
 * constructor. bind is also the entry point when the tree was inflated elsewhere. Every field is
 * final and is filled once at construction, so a binding only ever refers to the tree it was bound
 * to. If any required child is missing, no binding is produced and bind throws instead.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ViewBinding so that generic code can ask for the root through getRoot. The root is
 * the FrameLayout at the top of the layout.
 */
public final class ActivityCrossSellBinding implements ViewBinding {
  /**
   * This is the same view object as frameLayout. It is kept private and exposed through getRoot.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView alternateBusRouteRecyclerView;

  @NonNull
  public final RecyclerView alternateDateRecyclerView;

  @NonNull
  public final RecyclerView alternateFlightsRecyclerView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ABCustomTextView calenderHeaderTextView;

  @NonNull
  public final ImageView calenderImageView;

  @NonNull
  public final ABCustomTextView calenderSubHeaderTextView;

  /**
   * It is found under the layout id compose_view rather than a camel-case id matching the field
   * name.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout composeViewLayout;

  /**
   * It is not looked up by id: bind assigns the root itself here, so this field and getRoot return
   * one and the same FrameLayout.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final ABCustomTextView dateNoResultTextView;

  @NonNull
  public final ABCustomTextView dateTextView;

  @NonNull
  public final LottieAnimationView dummyLottieView;

  @NonNull
  public final LottieAnimationView dynamicLottieView;

  @NonNull
  public final ABCustomTextView fromTitleTextView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout messageParent;

  @NonNull
  public final ABCustomTextView msgHeader2TextView;

  @NonNull
  public final ABCustomTextView msgHeader3TextView;

  @NonNull
  public final ABCustomTextView msgHeaderTextView;

  @NonNull
  public final ABCustomTextView msgSubHeaderTextView;

  @NonNull
  public final LinearLayout nonComposeViewLayout;

  @NonNull
  public final LinearLayout recyclerViewLayout;

  @NonNull
  public final ABCustomTextView skipTextView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * looked-up views is null. It only stores the references and does no view work.
   */
  private ActivityCrossSellBinding(@NonNull FrameLayout rootLayout,
      @NonNull RecyclerView alternateBusRouteRecyclerView,
      @NonNull RecyclerView alternateDateRecyclerView,
      @NonNull RecyclerView alternateFlightsRecyclerView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backImageView, @NonNull ABCustomTextView calenderHeaderTextView,
      @NonNull ImageView calenderImageView, @NonNull ABCustomTextView calenderSubHeaderTextView,
      @NonNull ComposeView composeView, @NonNull LinearLayout composeViewLayout,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout dateLayout,
      @NonNull ABCustomTextView dateNoResultTextView, @NonNull ABCustomTextView dateTextView,
      @NonNull LottieAnimationView dummyLottieView,
      @NonNull LottieAnimationView dynamicLottieView, @NonNull ABCustomTextView fromTitleTextView,
      @NonNull LinearLayout header, @NonNull RelativeLayout messageParent,
      @NonNull ABCustomTextView msgHeader2TextView, @NonNull ABCustomTextView msgHeader3TextView,
      @NonNull ABCustomTextView msgHeaderTextView, @NonNull ABCustomTextView msgSubHeaderTextView,
      @NonNull LinearLayout nonComposeViewLayout, @NonNull LinearLayout recyclerViewLayout,
      @NonNull ABCustomTextView skipTextView, @NonNull LinearLayout titleLayout,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.alternateBusRouteRecyclerView = alternateBusRouteRecyclerView;
    this.alternateDateRecyclerView = alternateDateRecyclerView;
    this.alternateFlightsRecyclerView = alternateFlightsRecyclerView;
    this.appBar = appBar;
    this.backImageView = backImageView;
    this.calenderHeaderTextView = calenderHeaderTextView;
    this.calenderImageView = calenderImageView;
    this.calenderSubHeaderTextView = calenderSubHeaderTextView;
    this.composeView = composeView;
    this.composeViewLayout = composeViewLayout;
    this.frameLayout = frameLayout;
    this.dateLayout = dateLayout;
    this.dateNoResultTextView = dateNoResultTextView;
    this.dateTextView = dateTextView;
    this.dummyLottieView = dummyLottieView;
    this.dynamicLottieView = dynamicLottieView;
    this.fromTitleTextView = fromTitleTextView;
    this.header = header;
    this.messageParent = messageParent;
    this.msgHeader2TextView = msgHeader2TextView;
    this.msgHeader3TextView = msgHeader3TextView;
    this.msgHeaderTextView = msgHeaderTextView;
    this.msgSubHeaderTextView = msgSubHeaderTextView;
    this.nonComposeViewLayout = nonComposeViewLayout;
    this.recyclerViewLayout = recyclerViewLayout;
    this.skipTextView = skipTextView;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the FrameLayout that bind received. For the inflate overloads, this is the freshly
   * inflated layout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root to a
   * container or set it as content itself.
   */
  @NonNull
  public static ActivityCrossSellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, so it returns the layout's own root
   * rather than the parent. Attaching is then done by hand when asked. parent may be null only
   * when attachToParent is false, because parent.addView is called otherwise.
   */
  @NonNull
  public static ActivityCrossSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cross_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching. If a required view is missing, the root is already inside
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityCrossSellBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup attempted. When a lookup fails and the block is left early,
    // it names the view that was missing.
    int id;
    // In this labeled block, each break skips the return and falls through to the exception below.
    // Lookups run in declaration order, so only the first missing view is reported and later ones
    // are never checked.
    missingId: {
      id = R.id.alternateBusRouteRecyclerView;
      // findChildViewById searches the views below rootView and yields null when none has the id.
      // If a view with this id has another type, the assignment throws ClassCastException instead
      // of reaching the exception below.
      RecyclerView alternateBusRouteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alternateBusRouteRecyclerView == null) {
        break missingId;
      }

      id = R.id.alternateDateRecyclerView;
      RecyclerView alternateDateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alternateDateRecyclerView == null) {
        break missingId;
      }

      id = R.id.alternateFlightsRecyclerView;
      RecyclerView alternateFlightsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alternateFlightsRecyclerView == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.calenderHeaderTextView;
      ABCustomTextView calenderHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (calenderHeaderTextView == null) {
        break missingId;
      }

      id = R.id.calenderImageView;
      ImageView calenderImageView = ViewBindings.findChildViewById(rootView, id);
      if (calenderImageView == null) {
        break missingId;
      }

      id = R.id.calenderSubHeaderTextView;
      ABCustomTextView calenderSubHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (calenderSubHeaderTextView == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.composeViewLayout;
      LinearLayout composeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (composeViewLayout == null) {
        break missingId;
      }

      // The root is used as frameLayout without any lookup. A layout whose root is not a
      // FrameLayout fails here with ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dateNoResultTextView;
      ABCustomTextView dateNoResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateNoResultTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      ABCustomTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dummyLottieView;
      LottieAnimationView dummyLottieView = ViewBindings.findChildViewById(rootView, id);
      if (dummyLottieView == null) {
        break missingId;
      }

      id = R.id.dynamicLottieView;
      LottieAnimationView dynamicLottieView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLottieView == null) {
        break missingId;
      }

      id = R.id.fromTitleTextView;
      ABCustomTextView fromTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromTitleTextView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.messageParent;
      RelativeLayout messageParent = ViewBindings.findChildViewById(rootView, id);
      if (messageParent == null) {
        break missingId;
      }

      id = R.id.msgHeader2TextView;
      ABCustomTextView msgHeader2TextView = ViewBindings.findChildViewById(rootView, id);
      if (msgHeader2TextView == null) {
        break missingId;
      }

      id = R.id.msgHeader3TextView;
      ABCustomTextView msgHeader3TextView = ViewBindings.findChildViewById(rootView, id);
      if (msgHeader3TextView == null) {
        break missingId;
      }

      id = R.id.msgHeaderTextView;
      ABCustomTextView msgHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgHeaderTextView == null) {
        break missingId;
      }

      id = R.id.msgSubHeaderTextView;
      ABCustomTextView msgSubHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgSubHeaderTextView == null) {
        break missingId;
      }

      id = R.id.nonComposeViewLayout;
      LinearLayout nonComposeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonComposeViewLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewLayout;
      LinearLayout recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.skipTextView;
      ABCustomTextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 27 id lookups found a view. rootView is passed twice, once as the
      // private root and once as frameLayout.
      return new ActivityCrossSellBinding((FrameLayout) rootView, alternateBusRouteRecyclerView,
          alternateDateRecyclerView, alternateFlightsRecyclerView, appBar, backImageView,
          calenderHeaderTextView, calenderImageView, calenderSubHeaderTextView, composeView,
          composeViewLayout, frameLayout, dateLayout, dateNoResultTextView, dateTextView,
          dummyLottieView, dynamicLottieView, fromTitleTextView, header, messageParent,
          msgHeader2TextView, msgHeader3TextView, msgHeaderTextView, msgSubHeaderTextView,
          nonComposeViewLayout, recyclerViewLayout, skipTextView, titleLayout, toolbar);
    }
    // getResourceName gives the full package:type/entry name. For example, if dateLayout was
    // absent, id is still R.id.dateLayout and the message ends in id/dateLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException rather than a null result, so bind never returns
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
