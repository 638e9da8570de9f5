/*
 * Binds the views of the activity_abprime_feature_info layout to typed fields, so callers reach
 * the scroll view, menu image, prime texts, button, layouts and toolbar without repeated lookups.
 * Both inflate overloads end in bind. bind searches the given root for each required child id in
 * turn and builds the object only when every one is found. The first id that cannot be found
 * aborts with a NullPointerException naming that id's resource. getRoot returns the root view that
 * was passed to bind.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class AbprimeFeatureInfoBinding implements ViewBinding {
  /**
   * Layout root as cast in bind; getRoot returns it, and every public view field below was found
   * under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView detailsScrollView;

  @NonNull
  public final ImageView menuImageView;

  @NonNull
  public final ABCustomTextView primeAvailableTextView;

  @NonNull
  public final Button primeButton;

  @NonNull
  public final RelativeLayout primeButtonLayout;

  @NonNull
  public final LinearLayout primeFeaturesLayoutInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView toolbarTitleTextView;

  private AbprimeFeatureInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView detailsScrollView, @NonNull ImageView menuImageView,
      @NonNull ABCustomTextView primeAvailableTextView, @NonNull Button primeButton,
      @NonNull RelativeLayout primeButtonLayout, @NonNull LinearLayout primeFeaturesLayoutInfo,
      @NonNull Toolbar toolbar, @NonNull ABCustomTextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.detailsScrollView = detailsScrollView;
    this.menuImageView = menuImageView;
    this.primeAvailableTextView = primeAvailableTextView;
    this.primeButton = primeButton;
    this.primeButtonLayout = primeButtonLayout;
    this.primeFeaturesLayoutInfo = primeFeaturesLayoutInfo;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static AbprimeFeatureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbprimeFeatureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params. Attaching is done
    // by hand below, which is why attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_abprime_feature_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbprimeFeatureInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails, control leaves the labeled block with id
    // still set to that failing id, which the error message then uses.
    int id;
    missingId: {
      id = R.id.detailsScrollView;
      // The lookups run in a fixed order, so if two views are absent the error names the earlier
      // one, for example detailsScrollView before menuImageView.
      ScrollView detailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailsScrollView == null) {
        break missingId;
      }

      id = R.id.menuImageView;
      ImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.primeAvailableTextView;
      ABCustomTextView primeAvailableTextView = ViewBindings.findChildViewById(rootView, id);
      if (primeAvailableTextView == null) {
        break missingId;
      }

      id = R.id.primeButton;
      Button primeButton = ViewBindings.findChildViewById(rootView, id);
      if (primeButton == null) {
        break missingId;
      }

      id = R.id.primeButtonLayout;
      RelativeLayout primeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeButtonLayout == null) {
        break missingId;
      }

      id = R.id.primeFeaturesLayoutInfo;
      LinearLayout primeFeaturesLayoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (primeFeaturesLayoutInfo == null) {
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

      // Reached only when all eight lookups succeeded. The cast requires the root to be a
      // RelativeLayout; otherwise a ClassCastException is thrown instead of the missing-id error.
      return new AbprimeFeatureInfoBinding((RelativeLayout) rootView, detailsScrollView,
          menuImageView, primeAvailableTextView, primeButton, primeButtonLayout,
          primeFeaturesLayoutInfo, toolbar, toolbarTitleTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
