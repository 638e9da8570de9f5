/*
 * Keeps direct references to one image view, one card view and one text view of a layout, so
 * callers reach them without id lookups. The constructor runs the ViewDataBinding setup first,
 * then stores each argument once in its final field.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textView;

  protected CardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, CardView cardView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.cardView = cardView;
    this.textView = textView;
  }
}
