/*
 * Binds layout LayoutResourceIds.thirdId to typed view references. inflate loads the layout and
 * hands its root to bind, which finds a LoadableViewContainer and then a WebView by id and keeps
 * both with the root. A missing child stops bind with a NullPointerException naming that child's
 * resource, so a returned binding always holds both views.
 */
package com.jalrono.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrono.sdk.ViewIds;
import com.jalrono.sdk.LayoutResourceIds;
import com.jalrono.sdk.ui.LoadableViewContainer;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadableViewContainer loadableContainer;

  @NonNull
  public final WebView webView;

  private WebViewBinding(@NonNull LinearLayout rootView,
      @NonNull LoadableViewContainer loadableContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadableContainer = loadableContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the optional parent only shapes the layout params. Attaching
    // is left to the next step, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(LayoutResourceIds.thirdId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below with its id.
    int id;
    missingId: {
      id = ViewIds.loadableContainer;
      LoadableViewContainer loadableContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadableContainer == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new WebViewBinding((LinearLayout) rootView, loadableContainer, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
