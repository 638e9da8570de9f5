/*
 * Declares the abstract data-binding holder for a single description row, with an icon, a
 * container and a label. One nullable String variable, description, is exposed to layout
 * expressions. Static bind methods attach this binding to a view inflated from
 * row_descriptionline.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public abstract class RowDescriptionLineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  /**
   * Bindable text for the row; null until setDescription assigns it.
   */
  @Bindable
  protected String description;

  @Nullable
  public String getDescription() {
      return description;
  }

  protected RowDescriptionLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  public abstract void setDescription(@Nullable String description);

  /**
   * Delegates to the two-argument overload, using the app-wide default binding component.
   */
  public static RowDescriptionLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowDescriptionLineBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks ViewDataBinding to bind the view against row_descriptionline and casts the result. The
    // view must come from that layout for the cast to hold.
    return (RowDescriptionLineBinding)ViewDataBinding.bind(component, view, R.layout.row_descriptionline);
  }
}
