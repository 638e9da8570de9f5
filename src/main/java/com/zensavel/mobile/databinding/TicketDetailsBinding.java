/*
 * Declares typed references to the views of a ticket-details layout and two bindable variables, a
 * TicketViewModel and a ClickHandler, on top of androidx ViewDataBinding. The class is abstract. A
 * concrete binding passes the views into the protected constructor, which hands the binding
 * component, root and local field count to ViewDataBinding and then stores each view in its final
 * field. Storing the variables is left to the two abstract setters, and the getters read them
 * back. Callers use the public fields for direct access to views.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TicketViewModel;

public abstract class TicketDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ABCustomTextView textView1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ABCustomTextView textView3;

  @NonNull
  public final ABCustomTextView textView4;

  @NonNull
  public final ABCustomTextView textView5;

  @NonNull
  public final ABCustomTextView textView6;

  @NonNull
  public final ABCustomTextView textView7;

  @NonNull
  public final ABCustomTextView textView8;

  @NonNull
  public final ABCustomTextView textView9;

  @NonNull
  public final ABCustomTextView textView10;

  @NonNull
  public final ABCustomTextView textView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final RelativeLayout relativeLayout13;

  @NonNull
  public final RelativeLayout relativeLayout14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ABCustomTextView textView16;

  @NonNull
  public final LinearLayout linearLayout17;

  @NonNull
  public final ABCustomTextView textView18;

  @NonNull
  public final ABCustomTextView textView19;

  @NonNull
  public final ABCustomTextView textView20;

  @NonNull
  public final ABCustomTextView textView21;

  @NonNull
  public final LinearLayout linearLayout22;

  @NonNull
  public final ABCustomTextView textView23;

  @NonNull
  public final ABCustomTextView textView24;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ABCustomTextView textView26;

  @NonNull
  public final ABCustomTextView textView27;

  @NonNull
  public final LinearLayout linearLayout28;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final ABCustomTextView textView30;

  @NonNull
  public final ABCustomTextView textView31;

  @NonNull
  public final LinearLayout linearLayout32;

  @NonNull
  public final ABCustomTextView textView33;

  @NonNull
  public final ABCustomTextView textView34;

  @NonNull
  public final ImageView imageView35;

  @NonNull
  public final ABCustomTextView textView36;

  @NonNull
  public final LinearLayout linearLayout37;

  @NonNull
  public final ImageView imageView38;

  @NonNull
  public final ABCustomTextView textView39;

  @NonNull
  public final LinearLayout linearLayout40;

  @NonNull
  public final ABCustomTextView textView41;

  @NonNull
  public final ABCustomTextView textView42;

  @NonNull
  public final RelativeLayout relativeLayout43;

  @NonNull
  public final ABCustomTextView textView44;

  @NonNull
  public final ABCustomTextView textView45;

  @NonNull
  public final ABCustomTextView textView46;

  @NonNull
  public final ABCustomTextView textView47;

  @NonNull
  public final ABCustomTextView textView48;

  @Bindable
  protected TicketViewModel mViewModel;

  /**
   * Returns the field directly, so callers must expect null before a view model is stored.
   */
  @Nullable
  public TicketViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * Bindable and protected like mViewModel, so only a subclass can write it.
   */
  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * No default handler is substituted; null comes back when none is stored.
   */
  @Nullable
  public ClickHandler getClickHandler() {
      return mClickHandler;
  }

  /**
   * The 48 view parameters map one-to-one onto the fields of the same name, and the subclass must
   * supply them in this order. Because many share the ABCustomTextView type, a swap would compile
   * and bind the wrong view to a field.
   */
  protected TicketDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView textView1, LinearLayout linearLayout2, ABCustomTextView textView3,
      ABCustomTextView textView4, ABCustomTextView textView5, ABCustomTextView textView6,
      ABCustomTextView textView7, ABCustomTextView textView8, ABCustomTextView textView9,
      ABCustomTextView textView10, ABCustomTextView textView11, ImageView imageView12,
      RelativeLayout relativeLayout13, RelativeLayout relativeLayout14, ImageView imageView15,
      ABCustomTextView textView16, LinearLayout linearLayout17, ABCustomTextView textView18,
      ABCustomTextView textView19, ABCustomTextView textView20, ABCustomTextView textView21,
      LinearLayout linearLayout22, ABCustomTextView textView23, ABCustomTextView textView24,
      ImageView imageView25, ABCustomTextView textView26, ABCustomTextView textView27,
      LinearLayout linearLayout28, ImageView imageView29, ABCustomTextView textView30,
      ABCustomTextView textView31, LinearLayout linearLayout32, ABCustomTextView textView33,
      ABCustomTextView textView34, ImageView imageView35, ABCustomTextView textView36,
      LinearLayout linearLayout37, ImageView imageView38, ABCustomTextView textView39,
      LinearLayout linearLayout40, ABCustomTextView textView41, ABCustomTextView textView42,
      RelativeLayout relativeLayout43, ABCustomTextView textView44, ABCustomTextView textView45,
      ABCustomTextView textView46, ABCustomTextView textView47, ABCustomTextView textView48) {
    // Super comes first, as Java requires, so ViewDataBinding receives the component, root and
    // local field count unchanged before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned once, from the argument of the same name.
    this.textView1 = textView1;
    this.linearLayout2 = linearLayout2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.imageView12 = imageView12;
    this.relativeLayout13 = relativeLayout13;
    this.relativeLayout14 = relativeLayout14;
    this.imageView15 = imageView15;
    this.textView16 = textView16;
    this.linearLayout17 = linearLayout17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.linearLayout22 = linearLayout22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.imageView25 = imageView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.linearLayout28 = linearLayout28;
    this.imageView29 = imageView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.linearLayout32 = linearLayout32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.imageView35 = imageView35;
    this.textView36 = textView36;
    this.linearLayout37 = linearLayout37;
    this.imageView38 = imageView38;
    this.textView39 = textView39;
    this.linearLayout40 = linearLayout40;
    this.textView41 = textView41;
    this.textView42 = textView42;
    this.relativeLayout43 = relativeLayout43;
    this.textView44 = textView44;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.textView47 = textView47;
    this.textView48 = textView48;
  }

  /**
   * Abstract: the concrete binding decides how the handler is stored and what rebinding follows.
   * Null is allowed.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  /**
   * Also implemented by the subclass, and the annotation permits passing null for the model.
   */
  public abstract void setViewModel(@Nullable TicketViewModel viewModel);
}
