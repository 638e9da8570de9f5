/*
 * Abstract data-binding base that keeps one text view reference, titleText, fixed at construction,
 * after passing the binding component, root and local field count to ViewDataBinding.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OriginalSourceBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  protected OriginalSourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }
}
