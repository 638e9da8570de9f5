/*
 * Binds the return ticket layout, a LinearLayout root with a single required NestedScrollView
 * child. Both inflate paths end in bind, which returns the binding when that child is found and
 * otherwise throws a NullPointerException naming its id.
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
 * Binding of the return ticket block of the booking confirmation screen.
 */
public final class ConfirmReturnTicketBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.core.widget.NestedScrollView secondScrollView;

  private ConfirmReturnTicketBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull androidx.core.widget.NestedScrollView secondScrollView) {
    this.rootView = rootView;
    this.secondScrollView = secondScrollView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmReturnTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmReturnTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with false keeps the returned view as the inflated root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.include_confirm_return_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmReturnTicketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.secondScrollView;
      // The variable's type fixes the generic result; a view with this id of another class fails
      // with ClassCastException.
      androidx.core.widget.NestedScrollView secondScrollView = ViewBindings.findChildViewById(rootView, id);
      if (secondScrollView == null) {
        break missingId;
      }

      return new ConfirmReturnTicketBinding((android.widget.LinearLayout) rootView, secondScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
