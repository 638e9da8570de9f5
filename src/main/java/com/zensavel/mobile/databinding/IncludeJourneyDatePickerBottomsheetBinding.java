/*
 * Holds typed references to ten child views of the journey date picker bottom sheet layout, plus a
 * bindable view model. The inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal and return a concrete subclass, whose constructor fills the view
 * fields. Storing a view model is left to that subclass's setViewModel; getViewModel only reads
 * mViewModel.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.JourneyDatePickerBottomSheetViewModel;
import com.zensavel.mobile.viewpager.AutoScrollViewPager;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;

public abstract class IncludeJourneyDatePickerBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final ABCustomTextView doneText;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AutoScrollViewPager bannerPager;

  @NonNull
  public final ABCustomTextView cancelText;

  @NonNull
  public final ABCustomTextView confirmText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ABCustomTextView monthText;

  @NonNull
  public final ABCustomTextView yearText;

  @Bindable
  protected JourneyDatePickerBottomSheetViewModel mViewModel;

  @Nullable
  public JourneyDatePickerBottomSheetViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * _localFieldCount tells the base class how many observable slots this binding may track. The
   * ten views arrive already resolved from the layout and are stored as given.
   */
  protected IncludeJourneyDatePickerBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ABCustomTextView doneText, ImageView calendarIcon,
      LinearLayout dateLayout, RelativeLayout headerLayout, AutoScrollViewPager bannerPager,
      ABCustomTextView cancelText, ABCustomTextView confirmText, TabLayout tabLayout,
      ABCustomTextView monthText, ABCustomTextView yearText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneText = doneText;
    this.calendarIcon = calendarIcon;
    this.dateLayout = dateLayout;
    this.headerLayout = headerLayout;
    this.bannerPager = bannerPager;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.tabLayout = tabLayout;
    this.monthText = monthText;
    this.yearText = yearText;
  }

  /**
   * Each concrete binding supplies this; null is an accepted argument.
   */
  public abstract void setViewModel(
      @Nullable JourneyDatePickerBottomSheetViewModel viewModel);

  @NonNull
  public static IncludeJourneyDatePickerBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing DataBindingUtil's default binding
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeJourneyDatePickerBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only if attachToRoot is true,
    // and binds it. The cast relies on that layout resolving to this binding class.
    return (IncludeJourneyDatePickerBottomsheetBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.include_journey_date_picker_bottomsheet, root, attachToRoot, component);
  }
}
