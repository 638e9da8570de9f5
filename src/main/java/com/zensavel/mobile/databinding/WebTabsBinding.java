/*
 * Abstract data binding for a screen with a coordinator layout, a toolbar, a tab row and a
 * WebView, plus the nested binding of an included app-bar layout. The protected constructor stores
 * each passed view in a final field after the base class records the root and the local field
 * count. It declares no bindable variables and no inflate helpers.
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

public abstract class WebTabsBinding extends ViewDataBinding {
  /**
   * Binding of an included layout; views inside it are reached through this nested binding's own
   * fields.
   */
  @NonNull
  public final PrimeErrorScreenBinding appBarInclude;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Arguments are matched by position, so the caller must pass views in this exact order.
   */
  protected WebTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PrimeErrorScreenBinding appBarInclude, LinearLayout contentLayout,
      CoordinatorLayout coordinatorLayout, TabLayout tabLayout, Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarInclude = appBarInclude;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
