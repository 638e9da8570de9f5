/*
 * Gives typed access to a card, a linear layout, an image view and three custom text views of one
 * layout, so callers can set content without id lookups. Subclasses pass the views to the
 * protected constructor, which runs the ViewDataBinding setup first and then stores each view in
 * its final field.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;

public abstract class PassengerCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ABCustomTextView titleTextView;

  @NonNull
  public final ABCustomTextView subtitleTextView;

  @NonNull
  public final ABCustomTextView valueTextView;

  /**
   * The last three parameters are all ABCustomTextView, so swapping the title and subtitle
   * arguments compiles but binds each to the wrong field.
   */
  protected PassengerCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout linearLayout, ImageView imageView,
      ABCustomTextView titleTextView, ABCustomTextView subtitleTextView,
      ABCustomTextView valueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.valueTextView = valueTextView;
  }
}
