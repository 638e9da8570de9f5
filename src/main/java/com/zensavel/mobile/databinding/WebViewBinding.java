/*
 * Holds references to an app bar, a toolbar, coordinator and linear layouts and a WebView, plus
 * one bindable ABRouletteFragmentViewModel, on top of androidx ViewDataBinding. A concrete
 * subclass supplies the views and implements the setter.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.viewmodels.ABRouletteFragmentViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Null until setViewModel is called, and the setter accepts null.
   */
  @Bindable
  protected ABRouletteFragmentViewModel mWebViewModel;

  /**
   * Named getViewModel but reads mWebViewModel, the only view model field in this class.
   */
  @Nullable
  public ABRouletteFragmentViewModel getViewModel() {
      return mWebViewModel;
  }

  /**
   * After the super call, each view is stored into the final field of the same name, so the
   * subclass must pass them in this parameter order.
   */
  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout linearLayout, CoordinatorLayout coordinatorLayout,
      Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.linearLayout = linearLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * Abstract, so the subclass decides how the model is stored and what rebinding follows.
   */
  public abstract void setViewModel(@Nullable ABRouletteFragmentViewModel webViewModel);
}
