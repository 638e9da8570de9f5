/*
 * Wraps the inflated confirmation toolbar layout, holding its LinearLayout root and four child
 * views found by id. Either inflate builds the layout and passes its root to bind, or a caller
 * hands an existing root straight to bind. bind looks up each child in turn and fails on the first
 * one that is absent.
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
 * Binding of the toolbar of the booking confirmation screen.
 */
public final class ConfirmToolbarBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView headerTitle;

  @NonNull
  public final android.view.View textViewBack;

  @NonNull
  public final android.view.View connectBtn;

  @NonNull
  public final android.view.View mybookings;

  private ConfirmToolbarBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView headerTitle,
      @NonNull android.view.View textViewBack,
      @NonNull android.view.View connectBtn,
      @NonNull android.view.View mybookings) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.textViewBack = textViewBack;
    this.connectBtn = connectBtn;
    this.mybookings = mybookings;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root picks up layout params from it; attaching happens
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_confirm_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Lookups run in field order, so when several views are missing the error names only the
    // first, with headerTitle checked before textViewBack and so on.
    missingId: {
      id = R.id.headerTitle;
      com.zensavel.mobile.utils.ABCustomTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.textViewBack;
      android.view.View textViewBack = ViewBindings.findChildViewById(rootView, id);
      if (textViewBack == null) {
        break missingId;
      }

      id = R.id.connectBtn;
      android.view.View connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      id = R.id.mybookings;
      android.view.View mybookings = ViewBindings.findChildViewById(rootView, id);
      if (mybookings == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new ConfirmToolbarBinding((android.widget.LinearLayout) rootView, headerTitle, textViewBack, connectBtn, mybookings);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
