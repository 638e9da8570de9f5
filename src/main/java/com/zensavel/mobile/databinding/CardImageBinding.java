/*
 * Binds the views of a card layout and exposes two bindable variables, a ClickHandler and a
 * TripDetailsViewModel. Each variable has a getter here and an abstract setter that the concrete
 * subclass implements. The class offers no inflate or bind method of its own, so instances come
 * from the data binding runtime. The ten views are fixed in the constructor, and both variables
 * read as null until a subclass assigns them.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class CardImageBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ImageView rightImageView;

  /**
   * Handler object the layout can call into; stays null until set through setBindableItem.
   */
  @Bindable
  protected ClickHandler mBindableItem;

  @Nullable
  public ClickHandler getBindableItem() {
      return mBindableItem;
  }

  /**
   * View model read by the layout's expressions; null by default, like the handler above.
   */
  @Bindable
  protected TripDetailsViewModel mDetailsViewModel;

  @Nullable
  public TripDetailsViewModel getDetailsViewModel() {
      return mDetailsViewModel;
  }

  /**
   * Written with full class names, but these are the same CardView and LinearLayout types used by
   * the other fields, filled from the constructor's last two parameters.
   */
  @NonNull
  public final androidx.cardview.widget.CardView rescheduleCardLayout;
  @NonNull
  public final android.widget.LinearLayout rescheduleTermsLayout;

  protected CardImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImageView, ImageView rightImageView, LinearLayout containerLayout,
      TextView messageTextView, CardView cardView, View dividerView, LinearLayout contentLayout,
      ImageView iconImageView, androidx.cardview.widget.CardView rescheduleCardLayout, android.widget.LinearLayout rescheduleTermsLayout) {
    // The constructor order of parameters differs from the order of field declarations, so the
    // arguments must be matched by name and not by position when the layout changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImageView = leftImageView;
    this.rightImageView = rightImageView;
    this.containerLayout = containerLayout;
    this.messageTextView = messageTextView;
    this.cardView = cardView;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.iconImageView = iconImageView;
    this.rescheduleCardLayout = rescheduleCardLayout;
    this.rescheduleTermsLayout = rescheduleTermsLayout;
  }

  /**
   * Both setters take null, and the getters then return null.
   */
  public abstract void setBindableItem(@Nullable ClickHandler bindableItem);

  public abstract void setDetailsViewModel(@Nullable TripDetailsViewModel detailsViewModel);
}
