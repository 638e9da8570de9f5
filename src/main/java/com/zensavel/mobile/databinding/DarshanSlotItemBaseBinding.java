/*
 * Abstract data binding for a card showing name, email and balance text with an avatar image,
 * carrying two bindable variables, a ClickHandler and a TicketViewModel. The concrete subclass
 * implements the two setters, and the getters return the stored fields, which are null until
 * assigned. The protected constructor stores the passed views after the base class records the
 * root and the local field count.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TicketViewModel;

public abstract class DarshanSlotItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final ImageView avatarImageView;

  /**
   * Field behind getClickHandler; setClickHandler is the declared way to fill it.
   */
  @Bindable
  protected ClickHandler userSession;

  /**
   * Returns the stored handler directly, null before a handler is bound.
   */
  @Nullable
  public ClickHandler getClickHandler() {
      return userSession;
  }

  @NonNull
  public final CardView cardView;

  /**
   * Field behind getViewModel and setViewModel.
   */
  @Bindable
  protected TicketViewModel profileViewModel;

  @Nullable
  public TicketViewModel getViewModel() {
      return profileViewModel;
  }

  @NonNull
  public final TextView balanceTextView;

  /**
   * Views arrive already found in the inflated tree; arguments are matched by position, so the
   * order must match the caller's.
   */
  protected DarshanSlotItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameTextView, TextView emailTextView, ImageView avatarImageView, CardView cardView,
      TextView balanceTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameTextView = nameTextView;
    this.emailTextView = emailTextView;
    this.avatarImageView = avatarImageView;
    this.cardView = cardView;
    this.balanceTextView = balanceTextView;
  }

  public abstract void setClickHandler(@Nullable ClickHandler userSession);

  public abstract void setViewModel(@Nullable TicketViewModel profileViewModel);
}
