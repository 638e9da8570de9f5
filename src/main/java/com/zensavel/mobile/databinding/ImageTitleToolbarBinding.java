/*
 * Abstract data-binding base for a toolbar layout with an image and a title, exposing both views
 * and the toolbar as public final fields. It holds two bindable variables, a click handler and a
 * trip-details view model, readable through getters. Subclasses implement the setters and decide
 * how a change is applied to the views.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class ImageTitleToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected ClickHandler mClickHandler;

  @Nullable
  public ClickHandler getClickHandler() {
      return mClickHandler;
  }

  @Bindable
  protected TripDetailsViewModel mViewModel;

  @Nullable
  public TripDetailsViewModel getViewModel() {
      return mViewModel;
  }

  protected ImageTitleToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView titleTextView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  public abstract void setViewModel(@Nullable TripDetailsViewModel viewModel);
}
