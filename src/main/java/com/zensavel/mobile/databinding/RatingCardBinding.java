/*
 * Binds a rating card's four views and two bindable variables, a ClickHandler and a
 * TicketViewModel, whose setters are abstract and implemented by a concrete subclass. The public
 * accessors use names that differ from the backing fields: getClickHandler reads mBindableItem and
 * getViewModel reads mItemsViewModel. Each getter returns null until the subclass has assigned its
 * field.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TicketViewModel;

public abstract class RatingCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ABCustomTextView subtitleTextView;

  @NonNull
  public final ABCustomTextView titleTextView;

  @Bindable
  protected ClickHandler mBindableItem;

  /**
   * Named for the type rather than the field, so a search for mBindableItem will not find its
   * readers.
   */
  @Nullable
  public ClickHandler getClickHandler() {
      return mBindableItem;
  }

  @Bindable
  protected TicketViewModel mItemsViewModel;

  @Nullable
  public TicketViewModel getViewModel() {
      return mItemsViewModel;
  }

  protected RatingCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, RatingBar ratingBar, ABCustomTextView subtitleTextView,
      ABCustomTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ratingBar = ratingBar;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Both setters accept null, and callers that pass null get null back from the matching getter.
   */
  public abstract void setClickHandler(@Nullable ClickHandler bindableItem);

  public abstract void setViewModel(@Nullable TicketViewModel itemsViewModel);
}
