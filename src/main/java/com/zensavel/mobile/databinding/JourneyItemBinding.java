/*
 * Binds a journey row layout by looking up five child views under a LinearLayout root and keeping
 * them in final fields. bind checks the views one at a time and throws a NullPointerException
 * naming the first id it cannot find. The four fields declared after stationTextView are extra
 * names for views already bound, so writing through either name changes the same view.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class JourneyItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView destinationAddressTextView;

  @NonNull
  public final ImageView onwardOrReturnArrowImageView;

  @NonNull
  public final ABCustomTextView sourceAddressTextView;

  @NonNull
  public final ABCustomTextView sourceDateTimeTextView;

  @NonNull
  public final ABCustomTextView stationTextView;

  /**
   * These four fields hold the same objects as sourceAddressTextView, destinationAddressTextView,
   * sourceDateTimeTextView and onwardOrReturnArrowImageView. Setting text on sourceCityTextView
   * therefore changes the source address view, and the reverse.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sourceCityTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView destinationCityTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView journeyTimeTextView;
  @NonNull
  public final android.widget.ImageView tripTypeImageView;

  /**
   * Private, so bind is the only way to build an instance, and every view passed here has already
   * been found and checked for null.
   */
  private JourneyItemBinding(@NonNull LinearLayout rootView,
      @NonNull ABCustomTextView destinationAddressTextView,
      @NonNull ImageView onwardOrReturnArrowImageView,
      @NonNull ABCustomTextView sourceAddressTextView,
      @NonNull ABCustomTextView sourceDateTimeTextView, @NonNull ABCustomTextView stationTextView) {
    this.rootView = rootView;
    this.destinationAddressTextView = destinationAddressTextView;
    this.onwardOrReturnArrowImageView = onwardOrReturnArrowImageView;
    this.sourceAddressTextView = sourceAddressTextView;
    this.sourceDateTimeTextView = sourceDateTimeTextView;
    this.stationTextView = stationTextView;
    this.sourceCityTextView = this.sourceAddressTextView;
    this.destinationCityTextView = this.destinationAddressTextView;
    this.journeyTimeTextView = this.sourceDateTimeTextView;
    this.tripTypeImageView = this.onwardOrReturnArrowImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches the views in a fixed order and stops at the first one that is absent. If
   * onwardOrReturnArrowImageView is missing, id still holds R.id.onwardOrReturnArrowImageView and
   * the exception names that id. The destination view found before it is discarded.
   */
  @NonNull
  public static JourneyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block with id set to the lookup that failed, so control
    // reaches the throw below; a complete match returns from inside the block instead.
    missingId: {
      id = R.id.destinationAddressTextView;
      ABCustomTextView destinationAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddressTextView == null) {
        break missingId;
      }

      id = R.id.onwardOrReturnArrowImageView;
      ImageView onwardOrReturnArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (onwardOrReturnArrowImageView == null) {
        break missingId;
      }

      id = R.id.sourceAddressTextView;
      ABCustomTextView sourceAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceAddressTextView == null) {
        break missingId;
      }

      id = R.id.sourceDateTimeTextView;
      ABCustomTextView sourceDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.stationTextView;
      ABCustomTextView stationTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationTextView == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout throws ClassCastException even when
      // all five children exist.
      return new JourneyItemBinding((LinearLayout) rootView, destinationAddressTextView,
          onwardOrReturnArrowImageView, sourceAddressTextView, sourceDateTimeTextView,
          stationTextView);
    }
    // Turns the failed id into its resource name for the message; an id that the resources do not
    // know makes getResourceName throw instead.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
