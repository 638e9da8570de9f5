/*
 * Abstract data-binding base for a layout with an image, two card views and two linear layouts,
 * exposed as public final fields that the protected constructor sets once.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class RescheduleInfoAcrossBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final androidx.cardview.widget.CardView rescheduleCardLayout;
  @NonNull
  public final android.widget.LinearLayout rescheduleTermsLayout;

  /**
   * cardView and rescheduleCardLayout are both CardViews, and linearLayout and
   * rescheduleTermsLayout are both LinearLayouts. Each pair must be passed in declared order,
   * because a swap compiles but binds the wrong view.
   */
  protected RescheduleInfoAcrossBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, CardView cardView, LinearLayout linearLayout, androidx.cardview.widget.CardView rescheduleCardLayout, android.widget.LinearLayout rescheduleTermsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.cardView = cardView;
    this.linearLayout = linearLayout;
    this.rescheduleCardLayout = rescheduleCardLayout;
    this.rescheduleTermsLayout = rescheduleTermsLayout;
  }
}
