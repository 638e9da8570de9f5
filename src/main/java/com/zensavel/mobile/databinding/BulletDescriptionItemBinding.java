/*
 * View binding for the bullet_description_item layout: inflate builds the view tree and bind looks
 * up its three required children by id, returning a binding that holds them along with the root
 * LinearLayout. A child missing from the tree aborts binding with a NullPointerException that
 * names the missing id.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class BulletDescriptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bulletView;

  @NonNull
  public final ABCustomTextView descriptionTextView;

  @NonNull
  public final LinearLayout rowLayout;

  private BulletDescriptionItemBinding(@NonNull LinearLayout rootView, @NonNull View bulletView,
      @NonNull ABCustomTextView descriptionTextView, @NonNull LinearLayout rowLayout) {
    this.rootView = rootView;
    this.bulletView = bulletView;
    this.descriptionTextView = descriptionTextView;
    this.rowLayout = rowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params until someone adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulletDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the root still receives the parent's layout params; attaching
    // is done by hand below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bullet_description_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulletDescriptionItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Labeled block: the first failed lookup jumps past the return to the error path, and later
    // lookups are skipped.
    missingId: {
      id = R.id.bulletView;
      View bulletView = ViewBindings.findChildViewById(rootView, id);
      if (bulletView == null) {
        break missingId;
      }

      id = R.id.descripionTextView;
      ABCustomTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.rowLayout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a hierarchy with any other root type throws
      // ClassCastException.
      return new BulletDescriptionItemBinding((LinearLayout) rootView, bulletView,
          descriptionTextView, rowLayout);
    }
    // getResourceName gives the full package:type/entry name of the id, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
