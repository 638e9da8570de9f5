/*
 * View binding for the activity_abtrips_hire_bus_feedback layout. inflate builds the view tree and
 * bind looks up eleven required descendants by id, then passes them with the CoordinatorLayout
 * root to a private constructor that keeps them in final fields. A binding is created only when
 * every view is found; otherwise bind throws, and nothing changes after construction.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class HireBusFeedbackBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final GridView gridScrollView;

  @NonNull
  public final CardView headerLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RatingBar overallRatingBar;

  @NonNull
  public final TextView questionTitleTextView;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final ABCustomTextView shareFeedBackTitleTextView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private HireBusFeedbackBinding(@NonNull CoordinatorLayout rootView, @NonNull View divider,
      @NonNull TextView errorTextView, @NonNull GridView gridScrollView,
      @NonNull CardView headerLayout, @NonNull LinearLayout linearLayout,
      @NonNull RatingBar overallRatingBar, @NonNull TextView questionTitleTextView,
      @NonNull TextView ratingTextView, @NonNull ABCustomTextView shareFeedBackTitleTextView,
      @NonNull Button submitButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.errorTextView = errorTextView;
    this.gridScrollView = gridScrollView;
    this.headerLayout = headerLayout;
    this.linearLayout = linearLayout;
    this.overallRatingBar = overallRatingBar;
    this.questionTitleTextView = questionTitleTextView;
    this.ratingTextView = ratingTextView;
    this.shareFeedBackTitleTextView = shareFeedBackTitleTextView;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HireBusFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root is inflated without a parent to resolve its layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HireBusFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only when asked; parent must then be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_abtrips_hire_bus_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HireBusFeedbackBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null the break leaves it naming the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.divider;
      // findChildViewById searches the root's descendants only, not the root itself.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.gridScrollView;
      GridView gridScrollView = ViewBindings.findChildViewById(rootView, id);
      if (gridScrollView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      CardView headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.overallRatingBar;
      RatingBar overallRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (overallRatingBar == null) {
        break missingId;
      }

      id = R.id.questionTitleTextView;
      TextView questionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTitleTextView == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      TextView ratingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.shareFeedBackTitleTextView;
      ABCustomTextView shareFeedBackTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareFeedBackTitleTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The toolbar field is looked up under the id toolbar1.
      id = R.id.toolbar1;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new HireBusFeedbackBinding((CoordinatorLayout) rootView, divider, errorTextView,
          gridScrollView, headerLayout, linearLayout, overallRatingBar, questionTitleTextView,
          ratingTextView, shareFeedBackTitleTextView, submitButton, toolbar);
    }
    // Reached only through a break; turns the numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
