/*
 * Holds typed references to the views of a card layout plus two bindable variables, a
 * TripDetailsViewModel and a ClickHandler, on top of androidx ViewDataBinding. A concrete subclass
 * passes the views into the protected constructor and implements the two abstract setters, which
 * are the only way the code here offers for storing the variables. Callers reach views through the
 * public final fields and read the variables back through the getters.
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
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView1;

  @NonNull
  public final ABCustomTextView textView2;

  @NonNull
  public final ABCustomTextView textView3;

  @NonNull
  public final ABCustomTextView textView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ABCustomTextView textView7;

  @NonNull
  public final ABCustomTextView textView8;

  @NonNull
  public final ABCustomTextView textView9;

  @NonNull
  public final ABCustomTextView textView10;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final CardView cardView13;

  @NonNull
  public final ABCustomTextView textView14;

  @NonNull
  public final ABCustomTextView textView15;

  @NonNull
  public final ABCustomTextView textView16;

  @NonNull
  public final ABCustomTextView textView17;

  @NonNull
  public final LinearLayout linearLayout18;

  @NonNull
  public final ABCustomTextView textView19;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ABCustomTextView textView21;

  @NonNull
  public final ABCustomTextView textView22;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final CardView cardView24;

  @NonNull
  public final ABCustomTextView textView25;

  @NonNull
  public final LinearLayout linearLayout26;

  @NonNull
  public final ABCustomTextView textView27;

  @Bindable
  protected TripDetailsViewModel mViewModel;

  /**
   * Returns the stored reference with no fallback, so callers must handle null when no view model
   * has been stored.
   */
  @Nullable
  public TripDetailsViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * Same pattern as mViewModel: a bindable, protected slot that only subclass code writes.
   */
  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * Returns null when no click handler has been stored.
   */
  @Nullable
  public ClickHandler getClickHandler() {
      return mClickHandler;
  }

  /**
   * Each view argument is stored into the field of the same name, so a subclass must pass them in
   * this exact parameter order. Swapping two arguments of the same type would still compile but
   * would wire the wrong view to the field.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView1, ABCustomTextView textView2, ABCustomTextView textView3,
      ABCustomTextView textView4, ImageView imageView5, ImageView imageView6,
      ABCustomTextView textView7, ABCustomTextView textView8, ABCustomTextView textView9,
      ABCustomTextView textView10, LinearLayout linearLayout11, LinearLayout linearLayout12,
      CardView cardView13, ABCustomTextView textView14, ABCustomTextView textView15,
      ABCustomTextView textView16, ABCustomTextView textView17, LinearLayout linearLayout18,
      ABCustomTextView textView19, ImageView imageView20, ABCustomTextView textView21,
      ABCustomTextView textView22, ImageView imageView23, CardView cardView24,
      ABCustomTextView textView25, LinearLayout linearLayout26, ABCustomTextView textView27) {
    // Java requires the super call first, so ViewDataBinding receives the component, root and
    // local field count unchanged before any final view field is assigned, each exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView1 = cardView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.linearLayout11 = linearLayout11;
    this.linearLayout12 = linearLayout12;
    this.cardView13 = cardView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.linearLayout18 = linearLayout18;
    this.textView19 = textView19;
    this.imageView20 = imageView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.imageView23 = imageView23;
    this.cardView24 = cardView24;
    this.textView25 = textView25;
    this.linearLayout26 = linearLayout26;
    this.textView27 = textView27;
  }

  /**
   * Abstract, so the concrete binding decides how the handler is stored and what rebinding
   * follows. The annotation allows null.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  /**
   * Also left to the subclass, and passing null is permitted.
   */
  public abstract void setViewModel(@Nullable TripDetailsViewModel viewModel);
}
