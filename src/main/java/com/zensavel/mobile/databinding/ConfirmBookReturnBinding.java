/*
 * Finds the three views of the book-return layout under its LinearLayout root and keeps them as
 * fields. Both inflate methods inflate the layout and pass its root to bind. bind looks the views
 * up in a fixed order and throws on the first one that is absent.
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
 * Binding of the book-return-journey card of the booking confirmation screen.
 */
public final class ConfirmBookReturnBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout bookReturnLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView bookReturnTextView;

  @NonNull
  public final android.widget.ImageView bookReturnArrowImageView;

  private ConfirmBookReturnBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout bookReturnLayout,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView bookReturnTextView,
      @NonNull android.widget.ImageView bookReturnArrowImageView) {
    this.rootView = rootView;
    this.bookReturnLayout = bookReturnLayout;
    this.bookReturnTextView = bookReturnTextView;
    this.bookReturnArrowImageView = bookReturnArrowImageView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmBookReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmBookReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the root take parent's layout params. With
    // attachToParent true and a null parent, addView fails.
    View root = inflater.inflate(R.layout.include_confirm_book_return, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmBookReturnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Lookups run in field order, so when several views are absent only the first one is reported.
    missingId: {
      id = R.id.bookReturnLayout;
      android.widget.LinearLayout bookReturnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookReturnLayout == null) {
        break missingId;
      }

      id = R.id.bookReturnTextView;
      com.zensavel.mobile.utils.ABCustomTextView bookReturnTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookReturnTextView == null) {
        break missingId;
      }

      id = R.id.bookReturnArrowImageView;
      android.widget.ImageView bookReturnArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookReturnArrowImageView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new ConfirmBookReturnBinding((android.widget.LinearLayout) rootView, bookReturnLayout, bookReturnTextView, bookReturnArrowImageView);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
