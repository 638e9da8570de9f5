/*
 * Wraps the inflated download-ticket layout, a LinearLayout root holding one required ImageView,
 * so callers reach the image through a field instead of repeated lookups. Both inflate overloads
 * end in bind, which resolves the image by id and either builds the binding or throws naming the
 * missing id.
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
 * Binding of a download-ticket block of the booking confirmation screen (booking success and temple darshan cards).
 */
public final class ConfirmDownloadTicketBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView downloadTicketImageView;

  private ConfirmDownloadTicketBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageView downloadTicketImageView) {
    this.rootView = rootView;
    this.downloadTicketImageView = downloadTicketImageView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDownloadTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDownloadTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the container while
    // attaching is left to the check below; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.include_confirm_download_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDownloadTicketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.downloadTicketImageView;
      android.widget.ImageView downloadTicketImageView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTicketImageView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ConfirmDownloadTicketBinding((android.widget.LinearLayout) rootView, downloadTicketImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
