/*
 * Holds the web view tabs layout's views: a coordinator, a tab strip, a toolbar and a WebView
 * inside a LinearLayout, plus a nested PrimeErrorScreenBinding. It declares no bindable variables,
 * so nothing here triggers rebinds.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class WebViewTabsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final PrimeErrorScreenBinding appBarBinding;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Hands the component, root and local field count to ViewDataBinding and stores each argument
   * unchecked in the matching field.
   */
  protected WebViewTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, CoordinatorLayout coordinator, TabLayout tabs,
      PrimeErrorScreenBinding appBarBinding, Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.coordinator = coordinator;
    this.tabs = tabs;
    this.appBarBinding = appBarBinding;
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
