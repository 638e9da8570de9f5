/*
 * Wraps the inflated activity_absplash layout so callers reach its logo ImageView and its root
 * RelativeLayout without calling findViewById. Both inflate overloads end in bind, and bind throws
 * if the logo view is absent.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * A view binding object for the layout activity_absplash.xml.
 */
public final class ActivityAbsplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RelativeLayout containerLayout;

  private ActivityAbsplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView logoImageView, @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbsplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbsplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root's own layout params still come from the parent, and
    // adds the view manually afterwards only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_absplash, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbsplashBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view break out to the error path below, so the constructor
    // runs only once every required child is found.
    missingId: {
      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // containerLayout is the root itself, so bind requires a RelativeLayout root; any other root
      // type fails this cast.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      return new ActivityAbsplashBinding((RelativeLayout) rootView, logoImageView,
          containerLayout);
    }
    // Resolves the numeric id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
