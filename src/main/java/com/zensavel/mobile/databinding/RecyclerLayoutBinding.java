/*
 * Declares the view fields of a layout with top and bottom areas, an icon, a title, a
 * RecyclerView, a close icon and a nested content layout. No bindable variables are declared, so
 * the class only carries these references to subclasses and callers.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Holds the nested layout's own binding object rather than a View, so its views are reached
   * through contentBinding's fields.
   */
  @NonNull
  public final SearchButtonBinding contentBinding;

  @NonNull
  public final ABCustomTextView titleTextView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final ImageView closeImageView;

  protected RecyclerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topLayout, LinearLayout bottomLayout, ImageView iconImageView,
      SearchButtonBinding contentBinding, ABCustomTextView titleTextView,
      RecyclerView itemsRecyclerView, ImageView closeImageView) {
    // _localFieldCount reserves observer slots in ViewDataBinding, and the remaining arguments are
    // stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.iconImageView = iconImageView;
    this.contentBinding = contentBinding;
    this.titleTextView = titleTextView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.closeImageView = closeImageView;
  }
}
