/*
 * Wraps the include_whatsapp_opt_in layout, a LinearLayout root with one required ImageView, so
 * the screen can reach the icon directly. inflate inflates the row and may attach it, then hands
 * it to bind, which finds the icon by id or throws.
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
 * Binding of the WhatsApp updates opt-in row of the booking confirmation screen.
 */
public final class IncludeWhatsappOptInBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView whatsappIcon;

  private IncludeWhatsappOptInBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageView whatsappIcon) {
    this.rootView = rootView;
    this.whatsappIcon = whatsappIcon;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWhatsappOptInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWhatsappOptInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; with attachToParent true, addView is called on the parent, so
    // the parent must not be null.
    View root = inflater.inflate(R.layout.include_whatsapp_opt_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWhatsappOptInBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.whatsappIcon;
      // The icon is looked up among the root's child views, not on the root itself.
      android.widget.ImageView whatsappIcon = ViewBindings.findChildViewById(rootView, id);
      if (whatsappIcon == null) {
        break missingId;
      }

      return new IncludeWhatsappOptInBinding((android.widget.LinearLayout) rootView, whatsappIcon);
    }
    // Reached only when the icon was not found; the exception text carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
