/*
 * Holds the inflated include_confirm_ticket_header layout and its single required child,
 * forwardImageView. inflate builds the tree and passes it to bind, which throws instead of
 * returning a binding with a null image.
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
 * Binding of the ticket header row of the booking confirmation screen.
 */
public final class ConfirmTicketHeaderBinding implements ViewBinding {
  /**
   * Obtained by casting the view given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView forwardImageView;

  private ConfirmTicketHeaderBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageView forwardImageView) {
    this.rootView = rootView;
    this.forwardImageView = forwardImageView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmTicketHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmTicketHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; with attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.include_confirm_ticket_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmTicketHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Cast on assignment, so a view other than an ImageView under forwardImageView throws
      // ClassCastException instead of being reported as missing.
      id = R.id.forwardImageView;
      android.widget.ImageView forwardImageView = ViewBindings.findChildViewById(rootView, id);
      if (forwardImageView == null) {
        break missingId;
      }

      return new ConfirmTicketHeaderBinding((android.widget.LinearLayout) rootView, forwardImageView);
    }
    // Only reached when forwardImageView is absent, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
