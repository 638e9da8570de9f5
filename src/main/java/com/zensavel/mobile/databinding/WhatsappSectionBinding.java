/*
 * Binds a six-view section layout by id under a given root, returning a holder with final fields
 * or throwing a NullPointerException named after the first missing id. The ids carry a whatsapp
 * prefix that the field names drop, for example whatsappSubTextView fills subTextView. The root
 * must be a LinearLayout for the cast in bind to succeed, and no bindable variables are involved.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class WhatsappSectionBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from whatsappDrawableImageView.
   */
  @NonNull
  public final ImageView drawableImageView;

  /**
   * Filled from whatsappImageView.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Filled from whatsappMainTextLayout, so the field name drops both the prefix and the word Text.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ABCustomTextView subTextView;

  @NonNull
  public final ABCustomTextView titleTextView;

  /**
   * Filled from whatsappTitleTextView2, a view separate from titleTextView.
   */
  @NonNull
  public final ABCustomTextView titleTextView2;

  private WhatsappSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView drawableImageView, @NonNull ImageView imageView,
      @NonNull LinearLayout mainLayout, @NonNull ABCustomTextView subTextView,
      @NonNull ABCustomTextView titleTextView, @NonNull ABCustomTextView titleTextView2) {
    this.rootView = rootView;
    this.drawableImageView = drawableImageView;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
    this.subTextView = subTextView;
    this.titleTextView = titleTextView;
    this.titleTextView2 = titleTextView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Each id is stored in id before its lookup, so a missing whatsappImageView leaves id equal to
    // that id and the later lookups never run.
    missingId: {
      id = R.id.whatsappDrawableImageView;
      ImageView drawableImageView = ViewBindings.findChildViewById(rootView, id);
      if (drawableImageView == null) {
        break missingId;
      }

      id = R.id.whatsappImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.whatsappMainTextLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.whatsappSubTextView;
      ABCustomTextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = R.id.whatsappTitleTextView;
      ABCustomTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.whatsappTitleTextView2;
      ABCustomTextView titleTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root given to bind is not a LinearLayout.
      return new WhatsappSectionBinding((LinearLayout) rootView, drawableImageView, imageView,
          mainLayout, subTextView, titleTextView, titleTextView2);
    }
    // Turns the id that failed into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
