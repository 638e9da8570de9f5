/*
 * Holds typed references to the onward booking details layout: a LinearLayout root with eighteen
 * ABCustomTextView fields, two ImageView icons, two LinearLayouts and a NestedScrollView. Callers
 * obtain it through inflate, which inflates the layout and calls bind, or call bind directly on a
 * view tree they already have. bind looks up all twenty-three children in a fixed order and builds
 * the binding only if every lookup succeeds; the first miss ends the search and throws with that
 * view's resource name. The return-prefixed views are required just like the onward ones.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Binding of the onward (and return) booking details of the booking confirmation screen.
 */
public final class ConfirmOnwardBookingBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind fills it by casting the view it is
   * given to LinearLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Each text field below is non-null after bind, because bind throws rather than leave a lookup
   * unset.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingPointDetails;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView busName;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView busTypeText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView disclaimerMobileNumberUpdated;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingPointDetails;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView journeyDateMoreDetails;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView journeySeats;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardJourneySuccess;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView operatorName;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView operatorTicketId;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView pnrText;

  /**
   * The return-prefixed fields are required exactly like the onward ones: bind fails if any is
   * absent, so a layout without these views cannot be bound by this class.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnDestinationName;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnDestinationSource;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnJourneyStatus;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnOriginalFare;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnSourceName;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnSourceStop;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView whatIsThis;

  /**
   * bind resolves the two ImageViews after every text view, so a missing icon is reported only if
   * all eighteen text views were found.
   */
  @NonNull
  public final android.widget.ImageView onwardJourneyStatus;

  @NonNull
  public final android.widget.ImageView onwardJourneyReturnStatus;

  /**
   * Two LinearLayout children looked up after the images; they are distinct from rootView, which
   * is the LinearLayout passed to bind.
   */
  @NonNull
  public final android.widget.LinearLayout primeLayout;

  @NonNull
  public final android.widget.LinearLayout serviceNumberLayout;

  /**
   * Last lookup in bind: if only this view is missing, the exception names scrollView after
   * twenty-two successful lookups.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  /**
   * Private so instances come only from bind, which has already found every argument; the argument
   * order matches the lookup order used there.
   */
  private ConfirmOnwardBookingBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView boardingPointDetails,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView busName,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView busTypeText,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView disclaimerMobileNumberUpdated,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView droppingPointDetails,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView journeyDateMoreDetails,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView journeySeats,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView onwardJourneySuccess,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView operatorName,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView operatorTicketId,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView pnrText,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView returnDestinationName,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView returnDestinationSource,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView returnJourneyStatus,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView returnOriginalFare,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView returnSourceName,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView returnSourceStop,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView whatIsThis,
      @NonNull android.widget.ImageView onwardJourneyStatus,
      @NonNull android.widget.ImageView onwardJourneyReturnStatus,
      @NonNull android.widget.LinearLayout primeLayout,
      @NonNull android.widget.LinearLayout serviceNumberLayout,
      @NonNull androidx.core.widget.NestedScrollView scrollView) {
    // Plain assignments with no checks; non-null values are ensured by bind, the sole caller.
    this.rootView = rootView;
    this.boardingPointDetails = boardingPointDetails;
    this.busName = busName;
    this.busTypeText = busTypeText;
    this.disclaimerMobileNumberUpdated = disclaimerMobileNumberUpdated;
    this.droppingPointDetails = droppingPointDetails;
    this.journeyDateMoreDetails = journeyDateMoreDetails;
    this.journeySeats = journeySeats;
    this.onwardJourneySuccess = onwardJourneySuccess;
    this.operatorName = operatorName;
    this.operatorTicketId = operatorTicketId;
    this.pnrText = pnrText;
    this.returnDestinationName = returnDestinationName;
    this.returnDestinationSource = returnDestinationSource;
    this.returnJourneyStatus = returnJourneyStatus;
    this.returnOriginalFare = returnOriginalFare;
    this.returnSourceName = returnSourceName;
    this.returnSourceStop = returnSourceStop;
    this.whatIsThis = whatIsThis;
    this.onwardJourneyStatus = onwardJourneyStatus;
    this.onwardJourneyReturnStatus = onwardJourneyReturnStatus;
    this.primeLayout = primeLayout;
    this.serviceNumberLayout = serviceNumberLayout;
    this.scrollView = scrollView;
  }

  /**
   * Returns the root stored by bind, narrowing the ViewBinding return type from View to
   * LinearLayout.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmOnwardBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflater cannot create layout params from a container, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmOnwardBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed for layout params while attaching is forced off here and done by addView
    // below; inflating with true would return the parent instead of the inflated layout. A true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.include_confirm_onward_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, for example one already inflated elsewhere; the
   * tree must hold all twenty-three ids under rootView, and rootView must be a LinearLayout.
   */
  @NonNull
  public static ConfirmOnwardBookingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookup order equals field order: with boardingPointDetails present but busName and pnrText
      // absent, the search stops at busName and pnrText is never looked up.
      id = R.id.boardingPointDetails;
      com.zensavel.mobile.utils.ABCustomTextView boardingPointDetails = ViewBindings.findChildViewById(rootView, id);
      if (boardingPointDetails == null) {
        break missingId;
      }

      id = R.id.busName;
      com.zensavel.mobile.utils.ABCustomTextView busName = ViewBindings.findChildViewById(rootView, id);
      if (busName == null) {
        break missingId;
      }

      id = R.id.busTypeText;
      com.zensavel.mobile.utils.ABCustomTextView busTypeText = ViewBindings.findChildViewById(rootView, id);
      if (busTypeText == null) {
        break missingId;
      }

      id = R.id.disclaimerMobileNumberUpdated;
      com.zensavel.mobile.utils.ABCustomTextView disclaimerMobileNumberUpdated = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerMobileNumberUpdated == null) {
        break missingId;
      }

      id = R.id.droppingPointDetails;
      com.zensavel.mobile.utils.ABCustomTextView droppingPointDetails = ViewBindings.findChildViewById(rootView, id);
      if (droppingPointDetails == null) {
        break missingId;
      }

      id = R.id.journeyDateMoreDetails;
      com.zensavel.mobile.utils.ABCustomTextView journeyDateMoreDetails = ViewBindings.findChildViewById(rootView, id);
      if (journeyDateMoreDetails == null) {
        break missingId;
      }

      id = R.id.journeySeats;
      com.zensavel.mobile.utils.ABCustomTextView journeySeats = ViewBindings.findChildViewById(rootView, id);
      if (journeySeats == null) {
        break missingId;
      }

      id = R.id.onwardJourneySuccess;
      com.zensavel.mobile.utils.ABCustomTextView onwardJourneySuccess = ViewBindings.findChildViewById(rootView, id);
      if (onwardJourneySuccess == null) {
        break missingId;
      }

      id = R.id.operatorName;
      com.zensavel.mobile.utils.ABCustomTextView operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      id = R.id.operatorTicketId;
      com.zensavel.mobile.utils.ABCustomTextView operatorTicketId = ViewBindings.findChildViewById(rootView, id);
      if (operatorTicketId == null) {
        break missingId;
      }

      id = R.id.pnrText;
      com.zensavel.mobile.utils.ABCustomTextView pnrText = ViewBindings.findChildViewById(rootView, id);
      if (pnrText == null) {
        break missingId;
      }

      // From here on the return-journey views; a layout without a return leg still needs these ids
      // for bind to succeed.
      id = R.id.returnDestinationName;
      com.zensavel.mobile.utils.ABCustomTextView returnDestinationName = ViewBindings.findChildViewById(rootView, id);
      if (returnDestinationName == null) {
        break missingId;
      }

      id = R.id.returnDestinationSource;
      com.zensavel.mobile.utils.ABCustomTextView returnDestinationSource = ViewBindings.findChildViewById(rootView, id);
      if (returnDestinationSource == null) {
        break missingId;
      }

      id = R.id.returnJourneyStatus;
      com.zensavel.mobile.utils.ABCustomTextView returnJourneyStatus = ViewBindings.findChildViewById(rootView, id);
      if (returnJourneyStatus == null) {
        break missingId;
      }

      id = R.id.returnOriginalFare;
      com.zensavel.mobile.utils.ABCustomTextView returnOriginalFare = ViewBindings.findChildViewById(rootView, id);
      if (returnOriginalFare == null) {
        break missingId;
      }

      id = R.id.returnSourceName;
      com.zensavel.mobile.utils.ABCustomTextView returnSourceName = ViewBindings.findChildViewById(rootView, id);
      if (returnSourceName == null) {
        break missingId;
      }

      id = R.id.returnSourceStop;
      com.zensavel.mobile.utils.ABCustomTextView returnSourceStop = ViewBindings.findChildViewById(rootView, id);
      if (returnSourceStop == null) {
        break missingId;
      }

      id = R.id.whatIsThis;
      com.zensavel.mobile.utils.ABCustomTextView whatIsThis = ViewBindings.findChildViewById(rootView, id);
      if (whatIsThis == null) {
        break missingId;
      }

      // The generic lookup takes its type from the variable, so a view with this id of another
      // class fails with ClassCastException instead of returning null.
      id = R.id.onwardJourneyStatus;
      android.widget.ImageView onwardJourneyStatus = ViewBindings.findChildViewById(rootView, id);
      if (onwardJourneyStatus == null) {
        break missingId;
      }

      id = R.id.onwardJourneyReturnStatus;
      android.widget.ImageView onwardJourneyReturnStatus = ViewBindings.findChildViewById(rootView, id);
      if (onwardJourneyReturnStatus == null) {
        break missingId;
      }

      id = R.id.primeLayout;
      android.widget.LinearLayout primeLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeLayout == null) {
        break missingId;
      }

      id = R.id.serviceNumberLayout;
      android.widget.LinearLayout serviceNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceNumberLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Only reached when all twenty-three lookups returned non-null; the cast of rootView needs a
      // LinearLayout root.
      return new ConfirmOnwardBookingBinding((android.widget.LinearLayout) rootView, boardingPointDetails, busName, busTypeText, disclaimerMobileNumberUpdated, droppingPointDetails, journeyDateMoreDetails, journeySeats, onwardJourneySuccess, operatorName, operatorTicketId, pnrText, returnDestinationName, returnDestinationSource, returnJourneyStatus, returnOriginalFare, returnSourceName, returnSourceStop, whatIsThis, onwardJourneyStatus, onwardJourneyReturnStatus, primeLayout, serviceNumberLayout, scrollView);
    }
    // id holds the last value assigned before the break; getResourceName converts it to a
    // package:type/entry string and throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for a missing view; a caller catching it can read
    // the resource name from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
