/*
 * View binding for a tooltip alert dialog layout whose root is a RelativeLayout. bind checks
 * eleven required descendants by id in a fixed order, stopping at the first one missing, and hands
 * them to a private constructor that stores them in final fields. The binding holds no other state
 * and never changes after it is created.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class ToolTipAlertDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alertDialogLayout;

  @NonNull
  public final RecyclerView alertDialogRecyclerView;

  @NonNull
  public final ImageView cancelIconImageView;

  @NonNull
  public final LinearLayout infoOverListLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ABCustomTextView messageTitleToolTipTextView;

  @NonNull
  public final ABCustomTextView messageToolTipTextView;

  @NonNull
  public final LinearLayout rootLinLayout;

  @NonNull
  public final ABCustomTextView singleMessageToolTipTextView;

  @NonNull
  public final LinearLayout toolAlertLayout;

  @NonNull
  public final LinearLayout toolTipGuidelinesLayout;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ToolTipAlertDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout alertDialogLayout, @NonNull RecyclerView alertDialogRecyclerView,
      @NonNull ImageView cancelIconImageView, @NonNull LinearLayout infoOverListLayout,
      @NonNull LinearLayout mainLayout, @NonNull ABCustomTextView messageTitleToolTipTextView,
      @NonNull ABCustomTextView messageToolTipTextView, @NonNull LinearLayout rootLinLayout,
      @NonNull ABCustomTextView singleMessageToolTipTextView,
      @NonNull LinearLayout toolAlertLayout, @NonNull LinearLayout toolTipGuidelinesLayout) {
    this.rootView = rootView;
    this.alertDialogLayout = alertDialogLayout;
    this.alertDialogRecyclerView = alertDialogRecyclerView;
    this.cancelIconImageView = cancelIconImageView;
    this.infoOverListLayout = infoOverListLayout;
    this.mainLayout = mainLayout;
    this.messageTitleToolTipTextView = messageTitleToolTipTextView;
    this.messageToolTipTextView = messageToolTipTextView;
    this.rootLinLayout = rootLinLayout;
    this.singleMessageToolTipTextView = singleMessageToolTipTextView;
    this.toolAlertLayout = toolAlertLayout;
    this.toolTipGuidelinesLayout = toolTipGuidelinesLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolTipAlertDialogBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails the break leaves it holding the id
    // that was missing.
    int id;
    missingId: {
      id = R.id.alertDialogLayout;
      // findChildViewById searches the root's descendants only, so none of these ids may sit on
      // the root itself.
      LinearLayout alertDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogLayout == null) {
        break missingId;
      }

      // The RecyclerView field is looked up under the id alertdialogRV, and mainLayout below under
      // mainlayout; renaming either id in the layout must be matched here.
      id = R.id.alertdialogRV;
      RecyclerView alertDialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.cancelIconImageView;
      ImageView cancelIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (cancelIconImageView == null) {
        break missingId;
      }

      id = R.id.infoOverListLayout;
      LinearLayout infoOverListLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoOverListLayout == null) {
        break missingId;
      }

      id = R.id.mainlayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.messageTitleToolTipTextView;
      ABCustomTextView messageTitleToolTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleToolTipTextView == null) {
        break missingId;
      }

      id = R.id.messageToolTipTextView;
      ABCustomTextView messageToolTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageToolTipTextView == null) {
        break missingId;
      }

      id = R.id.rootLinLayout;
      LinearLayout rootLinLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLinLayout == null) {
        break missingId;
      }

      id = R.id.singleMessageToolTipTextView;
      ABCustomTextView singleMessageToolTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleMessageToolTipTextView == null) {
        break missingId;
      }

      id = R.id.toolAlertLayout;
      LinearLayout toolAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolAlertLayout == null) {
        break missingId;
      }

      id = R.id.toolTipGuidelinesLayout;
      LinearLayout toolTipGuidelinesLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolTipGuidelinesLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's root is not a RelativeLayout,
      // even though every child was found.
      return new ToolTipAlertDialogBinding((RelativeLayout) rootView, alertDialogLayout,
          alertDialogRecyclerView, cancelIconImageView, infoOverListLayout, mainLayout,
          messageTitleToolTipTextView, messageToolTipTextView, rootLinLayout,
          singleMessageToolTipTextView, toolAlertLayout, toolTipGuidelinesLayout);
    }
    // Only reached through a break; resolves the numeric id to its resource name so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
