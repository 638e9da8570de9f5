/*
 * Holds typed references to the views of the offers fragment layout and creates them by inflating
 * that layout through the data binding runtime. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_aboffers. The one-argument form fills in
 * the default binding component. The view fields are final and set once in the constructor, which
 * the concrete subclass calls after inflation, so no field can be swapped later.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public abstract class AboffersFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button applyButton;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * A nested binding for an included layout, not a plain view, so the views of that layout are
   * reached through this object.
   */
  @NonNull
  public final PrimeErrorScreenBinding includedBinding;

  @NonNull
  public final ListView offersListView;

  @NonNull
  public final RecyclerView offersRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView titleTextView;

  protected AboffersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImageView, ABCustomTextView titleTextView, RelativeLayout headerLayout,
      RecyclerView offersRecyclerView, RelativeLayout emptyLayout, ListView offersListView,
      PrimeErrorScreenBinding includedBinding, Button applyButton, Toolbar toolbar,
      LinearLayout footerLayout) {
    // The base class uses the local field count to size its table of observed variables, so it
    // must receive the value before any field here is used.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.titleTextView = titleTextView;
    this.headerLayout = headerLayout;
    this.offersRecyclerView = offersRecyclerView;
    this.emptyLayout = emptyLayout;
    this.offersListView = offersListView;
    this.includedBinding = includedBinding;
    this.applyButton = applyButton;
    this.toolbar = toolbar;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public static AboffersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes on whatever component is registered globally on DataBindingUtil, which is null when
    // none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboffersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the inflated root is not added to any
    // container and gets no parent layout params; the caller must attach getRoot() itself.
    return ViewDataBinding.<AboffersFragmentBinding>inflateInternal(inflater, R.layout.fragment_aboffers, null, false, component);
  }
}
