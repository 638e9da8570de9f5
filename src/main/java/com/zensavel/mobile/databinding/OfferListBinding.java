/*
 * Holds references to an icon ImageView, a RecyclerView and two text views, plus a @Bindable
 * ClickHandler item. The abstract class stores these, while a subclass implements setItem and
 * applies the item.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;

public abstract class OfferListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ABCustomTextView subtitleTextView;

  @NonNull
  public final ABCustomTextView titleTextView;

  @Bindable
  protected ClickHandler mItem;

  @Nullable
  public ClickHandler getItem() {
      return mItem;
  }

  /**
   * The views are passed in after they have been located. super receives the root and the count of
   * observed local fields.
   */
  protected OfferListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImageView, RecyclerView recyclerView, ABCustomTextView titleTextView,
      ABCustomTextView subtitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImageView = iconImageView;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
  }

  public abstract void setItem(@Nullable ClickHandler item);
}
