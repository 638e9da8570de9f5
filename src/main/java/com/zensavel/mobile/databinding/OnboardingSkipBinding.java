/*
 * Declares the view fields and a bindable ClickHandler for a layout with a header, an icon, a
 * content area, a card and two custom text views. The constructor only stores the references it
 * receives, and a subclass must implement setHandler.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;

public abstract class OnboardingSkipBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ABCustomTextView primaryTextView;

  @NonNull
  public final ABCustomTextView secondaryTextView;

  @Bindable
  protected ClickHandler handler;

  @Nullable
  public ClickHandler getHandler() {
      return handler;
  }

  protected OnboardingSkipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, ImageView iconImageView, LinearLayout contentLayout,
      CardView cardView, ABCustomTextView primaryTextView, ABCustomTextView secondaryTextView) {
    // _localFieldCount tells ViewDataBinding how many observer slots to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.iconImageView = iconImageView;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
  }

  /**
   * Abstract, so each subclass decides how the handler is stored and how the views pick it up.
   */
  public abstract void setHandler(@Nullable ClickHandler handler);
}
