/*
 * Holds typed references to the views of an action sheet layout: several buttons, text views, two
 * icons and a button container. Callers can then reach those views without lookups. Because the
 * class is abstract, it is only instantiated through a subclass, which passes in the views it has
 * already found.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;

public abstract class ActionSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ABCustomTextView titleText;

  @NonNull
  public final ABCustomTextView subtitleText;

  @NonNull
  public final ABCustomTextView messageText;

  @NonNull
  public final ABCustomTextView hintText;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ImageView leftIconImageView;

  @NonNull
  public final ImageView rightIconImageView;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final LinearLayout buttonContainerLayout;

  @NonNull
  public final ABCustomTextView footerText;

  protected ActionSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, ABCustomTextView titleText, ABCustomTextView subtitleText,
      ABCustomTextView messageText, ABCustomTextView hintText, Button secondaryButton,
      ImageView leftIconImageView, ImageView rightIconImageView, Button positiveButton,
      Button negativeButton, LinearLayout buttonContainerLayout, ABCustomTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.hintText = hintText;
    this.secondaryButton = secondaryButton;
    this.leftIconImageView = leftIconImageView;
    this.rightIconImageView = rightIconImageView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.buttonContainerLayout = buttonContainerLayout;
    this.footerText = footerText;
  }
}
