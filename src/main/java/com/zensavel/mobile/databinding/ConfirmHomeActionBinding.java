/*
 * Binds the home-action layout, a LinearLayout root holding a home button layout with its text
 * view, plus an unlock-offer text view and image. inflate builds the view tree and hands it to
 * bind, which resolves the four children by id in a fixed order and stops at the first one not
 * found. The fields are final and set once, so a binding always reflects the view tree it was
 * built from.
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
 * Binding of the back-to-home and unlock-offer actions of the booking confirmation screen.
 */
public final class ConfirmHomeActionBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout homeButtonLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView homeButtonTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView unlockOfferTextView;

  @NonNull
  public final android.widget.ImageView unlockOfferImageView;

  private ConfirmHomeActionBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout homeButtonLayout,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView homeButtonTextView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView unlockOfferTextView,
      @NonNull android.widget.ImageView unlockOfferImageView) {
    this.rootView = rootView;
    this.homeButtonLayout = homeButtonLayout;
    this.homeButtonTextView = homeButtonTextView;
    this.unlockOfferTextView = unlockOfferTextView;
    this.unlockOfferImageView = unlockOfferImageView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmHomeActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmHomeActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately below, and passing true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.include_confirm_home_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmHomeActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Ids are checked in field order, so the exception reports only the first missing view: if
      // homeButtonTextView and unlockOfferImageView were both absent, the message would name
      // homeButtonTextView.
      id = R.id.homeButtonLayout;
      android.widget.LinearLayout homeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonLayout == null) {
        break missingId;
      }

      id = R.id.homeButtonTextView;
      com.zensavel.mobile.utils.ABCustomTextView homeButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonTextView == null) {
        break missingId;
      }

      id = R.id.unlockOfferTextView;
      com.zensavel.mobile.utils.ABCustomTextView unlockOfferTextView = ViewBindings.findChildViewById(rootView, id);
      if (unlockOfferTextView == null) {
        break missingId;
      }

      id = R.id.unlockOfferImageView;
      android.widget.ImageView unlockOfferImageView = ViewBindings.findChildViewById(rootView, id);
      if (unlockOfferImageView == null) {
        break missingId;
      }

      return new ConfirmHomeActionBinding((android.widget.LinearLayout) rootView, homeButtonLayout, homeButtonTextView, unlockOfferTextView, unlockOfferImageView);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, for
    // example one ending in id/unlockOfferTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
