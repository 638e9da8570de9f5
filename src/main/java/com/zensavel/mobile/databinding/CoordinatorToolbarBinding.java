/*
 * Holds typed references to nine views of a layout built around a CoordinatorLayout and a Toolbar,
 * so callers reach them through public final fields instead of looking them up by id. The class is
 * abstract: a subclass calls the protected constructor once with every view, and ViewDataBinding
 * receives the binding component, root and local field count.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorToolbarBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must follow the field list. Several parameters share a type (two TextViews,
   * two ImageViews, two LinearLayouts), so swapped arguments still compile but bind the wrong
   * view.
   */
  protected CoordinatorToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTextView, Button actionButton, ImageView imageView,
      LinearLayout firstLinearLayout, ImageView secondImageView, LinearLayout secondLinearLayout,
      CoordinatorLayout coordinatorLayout, TextView subtitleTextView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondImageView = secondImageView;
    this.secondLinearLayout = secondLinearLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.subtitleTextView = subtitleTextView;
    this.toolbar = toolbar;
  }
}
