/*
 * Maps one confirmation layout's view tree onto typed fields. inflate loads the layout resource
 * and passes its root to bind. bind looks up each required child by id in a fixed order and wraps
 * the two included sub-layouts in their own bindings. Only when all of this succeeds does bind
 * construct the object through the private constructor. If any child is missing, bind stops at
 * that lookup and throws a NullPointerException naming the id, so a binding either has every field
 * filled or is never created.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class HireBusConfirmationBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind requires it to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button bookAgainButton;

  @NonNull
  public final ABCustomTextView bookingIdTextView;

  @NonNull
  public final ABCustomTextView confirmBookedTextView;

  @NonNull
  public final ImageView confirmImageView;

  @NonNull
  public final ABCustomTextView confirmTextView;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final LinearLayout errorLinearLayout;

  @NonNull
  public final ABCustomTextView errorTitle;

  @NonNull
  public final RelativeLayout fetchLayout;

  @NonNull
  public final ABCustomTextView fetchTextView;

  @NonNull
  public final LinearLayout hireBusDetailLayout;

  /**
   * Binding for the included sub-layout, built from the view found under the include's id. The
   * constructor also assigns this same object to includeHirebusConfirmBookingDetails.
   */
  @NonNull
  public final HireBusExtraChargeBinding includeBinding;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final RelativeLayout infoMainLayout;

  @NonNull
  public final ABCustomTextView infoTextView;

  @NonNull
  public final LinearLayout layoutConfirmationSuccess;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout networkLayout;

  @NonNull
  public final ABCustomTextView networkErrorSubTitle;

  @NonNull
  public final Button okButton;

  /**
   * Nested binding for the included error screen. It is created by PrimeErrorScreenBinding.bind,
   * so that layout's own required views must be present too.
   */
  @NonNull
  public final PrimeErrorScreenBinding primeErrorScreen;

  /**
   * The constructor also assigns this same LinearLayout to ratingLayout.
   */
  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ABCustomTextView ratingErrorTextView;

  @NonNull
  public final ABCustomTextView ratingSub2TextView;

  @NonNull
  public final ABCustomTextView ratingSubTextView;

  @NonNull
  public final ABCustomTextView ratingTextView;

  @NonNull
  public final ABCustomTextView retryTextView;

  /**
   * Not a constructor parameter. It is copied from includeBinding, so both names always refer to
   * one object.
   */
  @NonNull
  public final HireBusExtraChargeBinding includeHirebusConfirmBookingDetails;
  /**
   * Copied from rateLayout in the constructor. Changing visibility or children through either name
   * affects the same view.
   */
  @NonNull
  public final android.widget.LinearLayout ratingLayout;

  /**
   * Private, so bind is the only way in. It receives views that bind has already checked for null.
   */
  private HireBusConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button bookAgainButton, @NonNull ABCustomTextView bookingIdTextView,
      @NonNull ABCustomTextView confirmBookedTextView, @NonNull ImageView confirmImageView,
      @NonNull ABCustomTextView confirmTextView, @NonNull ImageView errorImageView,
      @NonNull LinearLayout errorLinearLayout, @NonNull ABCustomTextView errorTitle,
      @NonNull RelativeLayout fetchLayout, @NonNull ABCustomTextView fetchTextView,
      @NonNull LinearLayout hireBusDetailLayout,
      @NonNull HireBusExtraChargeBinding includeBinding, @NonNull ImageView infoImageView,
      @NonNull RelativeLayout infoMainLayout, @NonNull ABCustomTextView infoTextView,
      @NonNull LinearLayout layoutConfirmationSuccess, @NonNull RelativeLayout mainLayout,
      @NonNull LinearLayout networkLayout, @NonNull ABCustomTextView networkErrorSubTitle,
      @NonNull Button okButton, @NonNull PrimeErrorScreenBinding primeErrorScreen,
      @NonNull LinearLayout rateLayout, @NonNull RatingBar ratingBar,
      @NonNull ABCustomTextView ratingErrorTextView, @NonNull ABCustomTextView ratingSub2TextView,
      @NonNull ABCustomTextView ratingSubTextView, @NonNull ABCustomTextView ratingTextView,
      @NonNull ABCustomTextView retryTextView) {
    this.rootView = rootView;
    this.bookAgainButton = bookAgainButton;
    this.bookingIdTextView = bookingIdTextView;
    this.confirmBookedTextView = confirmBookedTextView;
    this.confirmImageView = confirmImageView;
    this.confirmTextView = confirmTextView;
    this.errorImageView = errorImageView;
    this.errorLinearLayout = errorLinearLayout;
    this.errorTitle = errorTitle;
    this.fetchLayout = fetchLayout;
    this.fetchTextView = fetchTextView;
    this.hireBusDetailLayout = hireBusDetailLayout;
    this.includeBinding = includeBinding;
    this.infoImageView = infoImageView;
    this.infoMainLayout = infoMainLayout;
    this.infoTextView = infoTextView;
    this.layoutConfirmationSuccess = layoutConfirmationSuccess;
    this.mainLayout = mainLayout;
    this.networkLayout = networkLayout;
    this.networkErrorSubTitle = networkErrorSubTitle;
    this.okButton = okButton;
    this.primeErrorScreen = primeErrorScreen;
    this.rateLayout = rateLayout;
    this.ratingBar = ratingBar;
    this.ratingErrorTextView = ratingErrorTextView;
    this.ratingSub2TextView = ratingSub2TextView;
    this.ratingSubTextView = ratingSubTextView;
    this.ratingTextView = ratingTextView;
    this.retryTextView = retryTextView;
    // Each alias must be assigned after its source field, because it reads this.includeBinding and
    // this.rateLayout rather than the parameters.
    this.includeHirebusConfirmBookingDetails = this.includeBinding;
    this.ratingLayout = this.rateLayout;
  }

  /**
   * Returns the CoordinatorLayout that bind received, typed so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The resulting root gets no layout params
   * derived from a parent.
   */
  @NonNull
  public static HireBusConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is optional, but attachToParent set to true with a null parent fails at the addView
   * call.
   */
  @NonNull
  public static HireBusConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate even when attaching. The parent then only supplies layout params,
    // and the later addView performs the single attachment.
    View root = inflater.inflate(R.layout.activity_abhire_bus_confirmation_screen, parent, false);
    // When requested, adds the root as the last child of the parent before binding. A missing
    // required view therefore still throws after the root has joined the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All field lookup is delegated to bind, so inflate and bind fail in the same way.
    return bind(root);
  }

  /**
   * Walks the required children in a fixed order and returns at the first complete pass. The first
   * missing view decides which id appears in the error, even if later ones are missing too.
   */
  @NonNull
  public static HireBusConfirmationBinding bind(@NonNull View rootView) {
    // 'id' holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it,
    // skipping construction without nested ifs.
    missingId: {
      // Each step stores the id before searching. If the search returns null, id still names the
      // view that was not found.
      id = R.id.bookAgainButton;
      Button bookAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (bookAgainButton == null) {
        break missingId;
      }

      id = R.id.bookingIdTextView;
      ABCustomTextView bookingIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingIdTextView == null) {
        break missingId;
      }

      id = R.id.confirmBookedTextView;
      ABCustomTextView confirmBookedTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmBookedTextView == null) {
        break missingId;
      }

      id = R.id.confirmImageView;
      ImageView confirmImageView = ViewBindings.findChildViewById(rootView, id);
      if (confirmImageView == null) {
        break missingId;
      }

      id = R.id.confirmTextView;
      ABCustomTextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.errorImageView;
      ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.errorLinearLayout;
      LinearLayout errorLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLinearLayout == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      ABCustomTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.fetchLayout;
      RelativeLayout fetchLayout = ViewBindings.findChildViewById(rootView, id);
      if (fetchLayout == null) {
        break missingId;
      }

      id = R.id.fetchTextView;
      ABCustomTextView fetchTextView = ViewBindings.findChildViewById(rootView, id);
      if (fetchTextView == null) {
        break missingId;
      }

      id = R.id.hireBusDetailLayout;
      LinearLayout hireBusDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (hireBusDetailLayout == null) {
        break missingId;
      }

      // The include is first found as a plain View, since only its id is known at this level. It
      // is then handed to the nested binding.
      id = R.id.include_hirebus_confirm_booking_details;
      View includeHirebusConfirmBookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (includeHirebusConfirmBookingDetails == null) {
        break missingId;
      }
      // HireBusExtraChargeBinding.bind checks the included layout's own children. A failure there
      // surfaces from that call rather than from this method's missing-id path.
      HireBusExtraChargeBinding includeBinding = HireBusExtraChargeBinding.bind(includeHirebusConfirmBookingDetails);

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.infoMainLayout;
      RelativeLayout infoMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoMainLayout == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      ABCustomTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      // The resource id is layoutConfirmationsuccess, with a lowercase s, while the field is
      // layoutConfirmationSuccess. Renaming either one needs the other kept in mind.
      id = R.id.layoutConfirmationsuccess;
      LinearLayout layoutConfirmationSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmationSuccess == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.networkLayout;
      LinearLayout networkLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkLayout == null) {
        break missingId;
      }

      // Here too the id, networkerrorsubTitle, is spelled differently from the field
      // networkErrorSubTitle.
      id = R.id.networkerrorsubTitle;
      ABCustomTextView networkErrorSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorSubTitle == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Same two-step pattern as the first include: find the view by id, then bind its own layout.
      id = R.id.prime_error_screen;
      View primeErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (primeErrorScreen == null) {
        break missingId;
      }
      // A missing view inside the error screen layout is reported by PrimeErrorScreenBinding.bind,
      // not here.
      PrimeErrorScreenBinding binding_primeErrorScreen = PrimeErrorScreenBinding.bind(primeErrorScreen);

      id = R.id.rateLayout;
      LinearLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingErrorTextView;
      ABCustomTextView ratingErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingErrorTextView == null) {
        break missingId;
      }

      id = R.id.ratingSub2TextView;
      ABCustomTextView ratingSub2TextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingSub2TextView == null) {
        break missingId;
      }

      id = R.id.ratingSubTextView;
      ABCustomTextView ratingSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingSubTextView == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      ABCustomTextView ratingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.retryTextView;
      ABCustomTextView retryTextView = ViewBindings.findChildViewById(rootView, id);
      if (retryTextView == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The root cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new HireBusConfirmationBinding((CoordinatorLayout) rootView, bookAgainButton,
          bookingIdTextView, confirmBookedTextView, confirmImageView, confirmTextView,
          errorImageView, errorLinearLayout, errorTitle, fetchLayout, fetchTextView,
          hireBusDetailLayout, includeBinding, infoImageView, infoMainLayout, infoTextView,
          layoutConfirmationSuccess, mainLayout, networkLayout, networkErrorSubTitle, okButton,
          binding_primeErrorScreen, rateLayout, ratingBar, ratingErrorTextView, ratingSub2TextView,
          ratingSubTextView, ratingTextView, retryTextView);
    }
    // Reached only by a break. For example, if every view before retryTextView is found but
    // retryTextView is not, id equals R.id.retryTextView and its full resource name, in
    // package:type/entry form, is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
