/*
 * Holds the inflated include_confirm_savings layout and direct references to its savings text,
 * title text and title icon, so callers read fields instead of searching the tree again. Both
 * inflate methods end in bind, which can also be called on a view inflated elsewhere. bind
 * resolves every id before the constructor runs, so a binding exists only when all three views
 * were found.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Binding of the savings message of the booking confirmation screen.
 */
public final class ConfirmSavingsBinding implements ViewBinding {
  /**
   * Comes from casting the view given to bind, not from an id lookup; a root that is not a
   * LinearLayout fails with ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView savingsTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView thanksTitleTextView;

  @NonNull
  public final android.widget.ImageView thanksTitleIcon;

  private ConfirmSavingsBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView savingsTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView thanksTitleTextView,
      @NonNull android.widget.ImageView thanksTitleIcon) {
    this.rootView = rootView;
    this.savingsTextView = savingsTextView;
    this.thanksTitleTextView = thanksTitleTextView;
    this.thanksTitleIcon = thanksTitleIcon;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmSavingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmSavingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself for bind to cast; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.include_confirm_savings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmSavingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.savingsTextView;
      // The lookup is generic, so a view of another class under this id fails with
      // ClassCastException here rather than with the missing-view error.
      com.zensavel.mobile.utils.ABCustomTextView savingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingsTextView == null) {
        break missingId;
      }

      id = R.id.thanksTitleTextView;
      com.zensavel.mobile.utils.ABCustomTextView thanksTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (thanksTitleTextView == null) {
        break missingId;
      }

      id = R.id.thanksTitleIcon;
      android.widget.ImageView thanksTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (thanksTitleIcon == null) {
        break missingId;
      }

      return new ConfirmSavingsBinding((android.widget.LinearLayout) rootView, savingsTextView, thanksTitleTextView, thanksTitleIcon);
    }
    // id still holds the first id found missing in lookup order, so only that one is reported, as
    // a name of the form package:id/savingsTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
