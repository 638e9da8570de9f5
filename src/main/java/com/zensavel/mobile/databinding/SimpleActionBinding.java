/*
 * Abstract holder for a simple action layout's button, icon, title and subtitle views; a subclass
 * finds those views and passes them to the constructor, which stores each one once.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleActionBinding extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * The two TextView parameters share a type, so passing them in the wrong order compiles yet
   * swaps the title and subtitle.
   */
  protected SimpleActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, ImageView iconImageView, TextView titleTextView,
      TextView subtitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
  }
}
