/*
 * Finds the views of the main tab screen under a root view and holds them in final fields. bind
 * looks up each required child by resource id in a fixed order. At the first lookup that returns
 * null it leaves a labelled block and throws with the name of the missing id. Otherwise it builds
 * the binding from all twelve views. The private constructor only stores what bind found, so bind
 * is the only way to create an instance.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Plain view binding: it has no variables, no dirty state and no rebinding, only direct view
 * references.
 */
public final class MainTabsBinding implements ViewBinding {
  /**
   * Private because callers get the root through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout abhicashContainer;

  @NonNull
  public final FrameLayout abhicashShowcaseContainer;

  @NonNull
  public final ImageView centralMenuImageView;

  @NonNull
  public final FrameLayout chatContainer;

  /**
   * The field name differs in spelling from the layout id it is read from in bind.
   */
  @NonNull
  public final LinearLayout fullViewTransparentLayout;

  @NonNull
  public final FrameLayout loginContainer;

  @NonNull
  public final LottieAnimationView lottieFullView;

  @NonNull
  public final FrameLayout mainContainer;

  /**
   * Read from the id main_tab_layout.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Read from the id main_tab_layout_item and typed only as View, so no particular widget class is
   * required there.
   */
  @NonNull
  public final View tabIndicator;

  @NonNull
  public final FrameLayout primeContainer;

  @NonNull
  public final FrameLayout tripsContainer;

  private MainTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout abhicashContainer, @NonNull FrameLayout abhicashShowcaseContainer,
      @NonNull ImageView centralMenuImageView, @NonNull FrameLayout chatContainer,
      @NonNull LinearLayout fullViewTransparentLayout, @NonNull FrameLayout loginContainer,
      @NonNull LottieAnimationView lottieFullView, @NonNull FrameLayout mainContainer,
      @NonNull TabLayout tabLayout, @NonNull View tabIndicator,
      @NonNull FrameLayout primeContainer, @NonNull FrameLayout tripsContainer) {
    this.rootView = rootView;
    this.abhicashContainer = abhicashContainer;
    this.abhicashShowcaseContainer = abhicashShowcaseContainer;
    this.centralMenuImageView = centralMenuImageView;
    this.chatContainer = chatContainer;
    this.fullViewTransparentLayout = fullViewTransparentLayout;
    this.loginContainer = loginContainer;
    this.lottieFullView = lottieFullView;
    this.mainContainer = mainContainer;
    this.tabLayout = tabLayout;
    this.tabIndicator = tabIndicator;
    this.primeContainer = primeContainer;
    this.tripsContainer = tripsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrowed to RelativeLayout, which matches the cast bind applies to the root.
    return rootView;
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so control reaches the
    // exception code only when a view is missing.
    missingId: {
      id = R.id.abhicash_container;
      // Searches the children of rootView for the id and returns null if it is absent.
      FrameLayout abhicashContainer = ViewBindings.findChildViewById(rootView, id);
      if (abhicashContainer == null) {
        break missingId;
      }

      id = R.id.abhicashshowcase_container;
      FrameLayout abhicashshowcaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (abhicashshowcaseContainer == null) {
        break missingId;
      }

      id = R.id.centralMenuImageView;
      ImageView centralMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (centralMenuImageView == null) {
        break missingId;
      }

      id = R.id.chat_container;
      FrameLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.fullViewTransaparentLayout;
      LinearLayout fullViewTransaparentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullViewTransaparentLayout == null) {
        break missingId;
      }

      id = R.id.login_container;
      FrameLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.lottieFullView;
      LottieAnimationView lottieFullView = ViewBindings.findChildViewById(rootView, id);
      if (lottieFullView == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      TabLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.main_tab_layout_item;
      View mainTabLayoutItem = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayoutItem == null) {
        break missingId;
      }

      id = R.id.prime_container;
      FrameLayout primeContainer = ViewBindings.findChildViewById(rootView, id);
      if (primeContainer == null) {
        break missingId;
      }

      id = R.id.trips_container;
      FrameLayout tripsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripsContainer == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a RelativeLayout throws ClassCastException
      // instead of the missing-view error.
      return new MainTabsBinding((RelativeLayout) rootView, abhicashContainer,
          abhicashshowcaseContainer, centralMenuImageView, chatContainer,
          fullViewTransaparentLayout, loginContainer, lottieFullView, mainContainer, mainTabLayout,
          mainTabLayoutItem, primeContainer, tripsContainer);
    }
    // Turns the numeric id into its resource name so the message names the view. The name has the
    // form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the first id that was not found. Lookups after it are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
