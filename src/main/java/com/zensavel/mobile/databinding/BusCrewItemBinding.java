/*
 * Declares the typed view holder for one crew row: eight final view references covering the name,
 * designation, mobile, details, action and divider areas, plus a bindable BusContactDetails value.
 * Callers get an instance through inflate, which inflates bus_crew_item_view and casts the result.
 * They then pass the contact through setBusContactDetails, which a concrete subclass implements.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public abstract class BusCrewItemBinding extends ViewDataBinding {
  @NonNull
  public final ABCustomTextView crewDesignationTextView;

  @NonNull
  public final ABCustomTextView crewMobileTextView;

  @NonNull
  public final ABCustomTextView crewNameTextView;

  @NonNull
  public final LinearLayout crewDetailsLayout;

  @NonNull
  public final ImageView crewImageView;

  @NonNull
  public final LinearLayout crewActionLayout;

  @NonNull
  public final ImageView crewActionImageView;

  @NonNull
  public final View crewDividerView;

  /**
   * Only the abstract setter assigns this field, so it stays null until a contact is set, and
   * getBusContactDetails returns null before then.
   */
  @Bindable
  protected BusContactDetails busContactDetails;

  @Nullable
  public BusContactDetails getBusContactDetails() {
      return busContactDetails;
  }

  /**
   * Stores each view it is passed. The base constructor receives the binding component, the root
   * and the count of observed local fields.
   */
  protected BusCrewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView crewDesignationTextView, ABCustomTextView crewMobileTextView,
      ABCustomTextView crewNameTextView,
      LinearLayout crewDetailsLayout, ImageView crewImageView, LinearLayout crewActionLayout,
      ImageView crewActionImageView, View crewDividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crewDesignationTextView = crewDesignationTextView;
    this.crewMobileTextView = crewMobileTextView;
    this.crewNameTextView = crewNameTextView;
    this.crewDetailsLayout = crewDetailsLayout;
    this.crewImageView = crewImageView;
    this.crewActionLayout = crewActionLayout;
    this.crewActionImageView = crewActionImageView;
    this.crewDividerView = crewDividerView;
  }

  public abstract void setBusContactDetails(@Nullable BusContactDetails busContactDetails);

  @NonNull
  public static BusCrewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BusCrewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. The cast relies on this layout
    // producing a binding of this type.
    return (BusCrewItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bus_crew_item_view, root, attachToRoot, component);
  }
}
