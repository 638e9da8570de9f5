/*
 * Binds a trip details layout by finding fourteen required children under a root view. bind tries
 * each id in a fixed order, storing it in id before the search. On the first miss it leaves the
 * block and throws a NullPointerException naming that resource. If every view is found, it builds
 * the binding with the root cast to LinearLayout. The object holds only final view references and
 * no bindable variables, so callers work on the fields directly.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class TripDetailsBinding3 implements ViewBinding {
  /**
   * The LinearLayout given to bind, handed back unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the id bTodArrowImage, so the field name and the id do not match.
   */
  @NonNull
  public final ImageView arrowImageView;

  /**
   * Filled from bTodTimeDistanceTextView.
   */
  @NonNull
  public final ABCustomTextView boardToDropTimeDistanceTextView;

  /**
   * Filled from bTodTitleTextView.
   */
  @NonNull
  public final ABCustomTextView boardToDropTitleTextView;

  @NonNull
  public final ABCustomTextView boardingPointNameTextView;

  /**
   * Filled from bookingDetailsCardViewLayout.
   */
  @NonNull
  public final CardView bookingCardView;

  /**
   * Filled from dTobLinearLayout.
   */
  @NonNull
  public final LinearLayout depotToBoardLayout;

  /**
   * Filled from dTobTimeDistanceTextView, even though the field name has no distance in it.
   */
  @NonNull
  public final ABCustomTextView depotToBoardTimeTextView;

  /**
   * Filled from dTobTitleTextView.
   */
  @NonNull
  public final ABCustomTextView depotToBoardTitleTextView;

  @NonNull
  public final ABCustomTextView depotToBoardPtDistanceTextView;

  @NonNull
  public final ABCustomTextView droppingPointNameTextView;

  /**
   * Filled from droppingPtToDepotDistanceTextView, a shorter spelling than the field.
   */
  @NonNull
  public final ABCustomTextView droppingPointToDepotDistanceTextView;

  /**
   * Filled from onwardLinearLayout.
   */
  @NonNull
  public final LinearLayout onwardLayout;

  /**
   * Filled from returnLinearLayout.
   */
  @NonNull
  public final LinearLayout returnLayout;

  @NonNull
  public final ABCustomTextView totalTimeDistanceTextView;

  private TripDetailsBinding3(@NonNull LinearLayout rootView, @NonNull ImageView arrowImageView,
      @NonNull ABCustomTextView boardToDropTimeDistanceTextView,
      @NonNull ABCustomTextView boardToDropTitleTextView,
      @NonNull ABCustomTextView boardingPointNameTextView, @NonNull CardView bookingCardView,
      @NonNull LinearLayout depotToBoardLayout, @NonNull ABCustomTextView depotToBoardTimeTextView,
      @NonNull ABCustomTextView depotToBoardTitleTextView,
      @NonNull ABCustomTextView depotToBoardPtDistanceTextView,
      @NonNull ABCustomTextView droppingPointNameTextView,
      @NonNull ABCustomTextView droppingPointToDepotDistanceTextView,
      @NonNull LinearLayout onwardLayout, @NonNull LinearLayout returnLayout,
      @NonNull ABCustomTextView totalTimeDistanceTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.boardToDropTimeDistanceTextView = boardToDropTimeDistanceTextView;
    this.boardToDropTitleTextView = boardToDropTitleTextView;
    this.boardingPointNameTextView = boardingPointNameTextView;
    this.bookingCardView = bookingCardView;
    this.depotToBoardLayout = depotToBoardLayout;
    this.depotToBoardTimeTextView = depotToBoardTimeTextView;
    this.depotToBoardTitleTextView = depotToBoardTitleTextView;
    this.depotToBoardPtDistanceTextView = depotToBoardPtDistanceTextView;
    this.droppingPointNameTextView = droppingPointNameTextView;
    this.droppingPointToDepotDistanceTextView = droppingPointToDepotDistanceTextView;
    this.onwardLayout = onwardLayout;
    this.returnLayout = returnLayout;
    this.totalTimeDistanceTextView = totalTimeDistanceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDetailsBinding3 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Order decides only which id is reported: with both bTodTitleTextView and returnLinearLayout
    // missing, the search stops at bTodTitleTextView and the exception names it alone.
    missingId: {
      id = R.id.bTodArrowImage;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.bTodTimeDistanceTextView;
      ABCustomTextView boardToDropTimeDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardToDropTimeDistanceTextView == null) {
        break missingId;
      }

      id = R.id.bTodTitleTextView;
      ABCustomTextView boardToDropTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardToDropTitleTextView == null) {
        break missingId;
      }

      id = R.id.boardingPointNameTextView;
      ABCustomTextView boardingPointNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingPointNameTextView == null) {
        break missingId;
      }

      id = R.id.bookingDetailsCardViewLayout;
      CardView bookingCardView = ViewBindings.findChildViewById(rootView, id);
      if (bookingCardView == null) {
        break missingId;
      }

      id = R.id.dTobLinearLayout;
      LinearLayout depotToBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (depotToBoardLayout == null) {
        break missingId;
      }

      // This id fills depotToBoardTimeTextView, while depotToBoardPtDistanceTextView has its own
      // id further down; renaming either id means updating this lookup.
      id = R.id.dTobTimeDistanceTextView;
      ABCustomTextView depotToBoardTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (depotToBoardTimeTextView == null) {
        break missingId;
      }

      id = R.id.dTobTitleTextView;
      ABCustomTextView depotToBoardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (depotToBoardTitleTextView == null) {
        break missingId;
      }

      id = R.id.depotToBoardPtDistanceTextView;
      ABCustomTextView depotToBoardPtDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (depotToBoardPtDistanceTextView == null) {
        break missingId;
      }

      id = R.id.droppingPointNameTextView;
      ABCustomTextView droppingPointNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingPointNameTextView == null) {
        break missingId;
      }

      // The id spelling differs from the field, so a search for the field name will not find this
      // id in the layout.
      id = R.id.droppingPtToDepotDistanceTextView;
      ABCustomTextView droppingPointToDepotDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingPointToDepotDistanceTextView == null) {
        break missingId;
      }

      id = R.id.onwardLinearLayout;
      LinearLayout onwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardLayout == null) {
        break missingId;
      }

      id = R.id.returnLinearLayout;
      LinearLayout returnLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnLayout == null) {
        break missingId;
      }

      id = R.id.totalTimeDistanceTextView;
      ABCustomTextView totalTimeDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeDistanceTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout; the
      // arguments follow the same order as the lookups.
      return new TripDetailsBinding3((LinearLayout) rootView, arrowImageView,
          boardToDropTimeDistanceTextView, boardToDropTitleTextView, boardingPointNameTextView,
          bookingCardView, depotToBoardLayout, depotToBoardTimeTextView, depotToBoardTitleTextView,
          depotToBoardPtDistanceTextView, droppingPointNameTextView,
          droppingPointToDepotDistanceTextView, onwardLayout, returnLayout,
          totalTimeDistanceTextView);
    }
    // Reached only after a break, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
