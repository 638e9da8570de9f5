/*
 * Holds typed references to the views of the bus location search screen's layout, so callers do
 * not need to look them up by id. Either inflate method inflates that layout and hands its root to
 * bind. bind looks up each required view by id in a fixed order and then calls the private
 * constructor with all of them. The first id that finds no view stops the lookup and is reported
 * in a NullPointerException, so a returned instance has every field filled. Two fields hold nested
 * bindings for included layouts. The root CoordinatorLayout is kept both as the root and as a
 * public field.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Instances are made only by bind, called directly or through inflate. All fields are final, so
 * the view references never change after construction.
 */
public final class AbhireBusLocationSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object stored in the public coordinatorLayout field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is filled by its own id lookup in bind, except coordinatorLayout. A
   * single failed lookup aborts the whole binding, not just that field.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ABCustomTextView bDAppBarTitle;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final LinearLayout boardingLinearLayout;

  @NonNull
  public final ABCustomTextView boardingTitleTextView;

  /**
   * Declared as a plain View, so a view of any type with this id satisfies the lookup; the same
   * holds for droppingViewLayout.
   */
  @NonNull
  public final View boardingViewLayout;

  @NonNull
  public final ABCustomTextView clearSubLocalityTextView;

  /**
   * Not looked up by id: bind fills it by casting the root view itself.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout currentLocationLayout;

  @NonNull
  public final ABCustomTextView defaultErrorTextView;

  @NonNull
  public final LinearLayout droppingLinearLayout;

  @NonNull
  public final ABCustomTextView droppingTitleTextView;

  @NonNull
  public final View droppingViewLayout;

  @NonNull
  public final ABCustomTextView errorFirstTextView;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final ABCustomTextView errorSecondTextView;

  @NonNull
  public final LinearLayout formSubmitLinearLayout;

  @NonNull
  public final LinearLayout gpsLayout;

  /**
   * A nested binding over an included layout, built by passing the view found for
   * hire_bus_submit_form to LoginFormBinding.bind.
   */
  @NonNull
  public final LoginFormBinding hireBusSubmitForm;

  @NonNull
  public final ListView locationSearchListView;

  @NonNull
  public final LinearLayout networkErrorLinearLayout;

  @NonNull
  public final LinearLayout noDataFoundLinearLayout;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout parentSelectedCityLayout;

  @NonNull
  public final LinearLayout popularCitiesParentLayout;

  @NonNull
  public final ABCustomTextView popularCitiesTextView;

  /**
   * Another nested binding, built from the included prime_error_screen view by
   * PrimeErrorScreenBinding.bind.
   */
  @NonNull
  public final PrimeErrorScreenBinding primeErrorScreen;

  @NonNull
  public final LinearLayout recentSearchesLinearLayout;

  @NonNull
  public final ListView recentSearchesListView;

  @NonNull
  public final ABCustomTextView recentSearchesTextView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ABCustomTextView selectedCityTextView;

  @NonNull
  public final EditText subLocalityEditText;

  @NonNull
  public final LinearLayout subLocalityLinearLayout;

  @NonNull
  public final ABCustomTextView subLocalityTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so that only bind can build an instance, and only after every lookup has succeeded.
   * The parameter order must match the argument order of the call in bind. Many neighbouring
   * parameters share a type, so a swapped pair would still compile but would put the wrong views
   * in the fields.
   */
  private AbhireBusLocationSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ABCustomTextView bDAppBarTitle,
      @NonNull ImageView backImageView, @NonNull LinearLayout boardingLinearLayout,
      @NonNull ABCustomTextView boardingTitleTextView, @NonNull View boardingViewLayout,
      @NonNull ABCustomTextView clearSubLocalityTextView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout currentLocationLayout,
      @NonNull ABCustomTextView defaultErrorTextView, @NonNull LinearLayout droppingLinearLayout,
      @NonNull ABCustomTextView droppingTitleTextView, @NonNull View droppingViewLayout,
      @NonNull ABCustomTextView errorFirstTextView, @NonNull ImageView errorImageView,
      @NonNull ABCustomTextView errorSecondTextView, @NonNull LinearLayout formSubmitLinearLayout,
      @NonNull LinearLayout gpsLayout, @NonNull LoginFormBinding hireBusSubmitForm,
      @NonNull ListView locationSearchListView, @NonNull LinearLayout networkErrorLinearLayout,
      @NonNull LinearLayout noDataFoundLinearLayout, @NonNull LinearLayout parentLayout,
      @NonNull LinearLayout parentSelectedCityLayout,
      @NonNull LinearLayout popularCitiesParentLayout,
      @NonNull ABCustomTextView popularCitiesTextView,
      @NonNull PrimeErrorScreenBinding primeErrorScreen,
      @NonNull LinearLayout recentSearchesLinearLayout, @NonNull ListView recentSearchesListView,
      @NonNull ABCustomTextView recentSearchesTextView, @NonNull SearchView searchView,
      @NonNull ABCustomTextView selectedCityTextView, @NonNull EditText subLocalityEditText,
      @NonNull LinearLayout subLocalityLinearLayout, @NonNull ABCustomTextView subLocalityTextView,
      @NonNull Toolbar toolbar) {
    // No null checks are made here, because bind has already rejected any missing view before
    // calling this constructor.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bDAppBarTitle = bDAppBarTitle;
    this.backImageView = backImageView;
    this.boardingLinearLayout = boardingLinearLayout;
    this.boardingTitleTextView = boardingTitleTextView;
    this.boardingViewLayout = boardingViewLayout;
    this.clearSubLocalityTextView = clearSubLocalityTextView;
    this.coordinatorLayout = coordinatorLayout;
    this.currentLocationLayout = currentLocationLayout;
    this.defaultErrorTextView = defaultErrorTextView;
    this.droppingLinearLayout = droppingLinearLayout;
    this.droppingTitleTextView = droppingTitleTextView;
    this.droppingViewLayout = droppingViewLayout;
    this.errorFirstTextView = errorFirstTextView;
    this.errorImageView = errorImageView;
    this.errorSecondTextView = errorSecondTextView;
    this.formSubmitLinearLayout = formSubmitLinearLayout;
    this.gpsLayout = gpsLayout;
    this.hireBusSubmitForm = hireBusSubmitForm;
    this.locationSearchListView = locationSearchListView;
    this.networkErrorLinearLayout = networkErrorLinearLayout;
    this.noDataFoundLinearLayout = noDataFoundLinearLayout;
    this.parentLayout = parentLayout;
    this.parentSelectedCityLayout = parentSelectedCityLayout;
    this.popularCitiesParentLayout = popularCitiesParentLayout;
    this.popularCitiesTextView = popularCitiesTextView;
    this.primeErrorScreen = primeErrorScreen;
    this.recentSearchesLinearLayout = recentSearchesLinearLayout;
    this.recentSearchesListView = recentSearchesListView;
    this.recentSearchesTextView = recentSearchesTextView;
    this.searchView = searchView;
    this.selectedCityTextView = selectedCityTextView;
    this.subLocalityEditText = subLocalityEditText;
    this.subLocalityLinearLayout = subLocalityLinearLayout;
    this.subLocalityTextView = subLocalityTextView;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies ViewBinding by returning the root CoordinatorLayout held since construction.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static AbhireBusLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false is the only combination in which a null parent is
    // accepted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbhireBusLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, although a non-null parent still
    // supplies its layout params. Attaching, when asked for, is done by hand in the next step.
    View root = inflater.inflate(R.layout.activity_abhire_bus_location_search, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and a NullPointerException results.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views in a fixed order, and the error names only the id tried last. If two views
   * are missing, only the earlier one in this order is reported. A ClassCastException results if
   * the root is not a CoordinatorLayout or a found view is not of its declared type.
   */
  @NonNull
  public static AbhireBusLocationSearchBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the id that failed.
    int id;
    // Each break out of this labeled block skips the return and falls through to the exception
    // below. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.appBarLayout;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when nothing matches.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bDAppBarTitle;
      // Views are matched by id alone; the declared type is enforced only by the cast on
      // assignment.
      ABCustomTextView bDAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (bDAppBarTitle == null) {
        break missingId;
      }

      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.boardingLinearLayout;
      LinearLayout boardingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingLinearLayout == null) {
        break missingId;
      }

      id = R.id.boardingTitleTextView;
      ABCustomTextView boardingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingTitleTextView == null) {
        break missingId;
      }

      id = R.id.boardingViewLayout;
      View boardingViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingViewLayout == null) {
        break missingId;
      }

      id = R.id.clearSubLocalityTextView;
      ABCustomTextView clearSubLocalityTextView = ViewBindings.findChildViewById(rootView, id);
      if (clearSubLocalityTextView == null) {
        break missingId;
      }

      // The root is the coordinator, so it is taken by a cast, because an id lookup would not
      // match the root itself.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.currentLocationLayout;
      LinearLayout currentLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationLayout == null) {
        break missingId;
      }

      id = R.id.defaultErrorTextView;
      ABCustomTextView defaultErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultErrorTextView == null) {
        break missingId;
      }

      id = R.id.droppingLinearLayout;
      LinearLayout droppingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (droppingLinearLayout == null) {
        break missingId;
      }

      id = R.id.droppingTitleTextView;
      ABCustomTextView droppingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingTitleTextView == null) {
        break missingId;
      }

      id = R.id.droppingViewLayout;
      View droppingViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (droppingViewLayout == null) {
        break missingId;
      }

      id = R.id.errorFirstTextView;
      ABCustomTextView errorFirstTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorFirstTextView == null) {
        break missingId;
      }

      id = R.id.errorImageView;
      ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.errorSecondTextView;
      ABCustomTextView errorSecondTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorSecondTextView == null) {
        break missingId;
      }

      id = R.id.formSubmitLinearLayout;
      LinearLayout formSubmitLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (formSubmitLinearLayout == null) {
        break missingId;
      }

      id = R.id.gpsLayout;
      LinearLayout gpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpsLayout == null) {
        break missingId;
      }

      // An included layout: a null view breaks out like any other missing id, and a found view is
      // passed to LoginFormBinding.bind.
      id = R.id.hire_bus_submit_form;
      View hire_bus_submit_form = ViewBindings.findChildViewById(rootView, id);
      LoginFormBinding hireBusSubmitForm;
      if (hire_bus_submit_form != null) {
        hireBusSubmitForm = LoginFormBinding.bind(hire_bus_submit_form);
      } else {
        break missingId;
      }

      id = R.id.locationSearchListView;
      ListView locationSearchListView = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchListView == null) {
        break missingId;
      }

      id = R.id.networkErrorLinearLayout;
      LinearLayout networkErrorLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorLinearLayout == null) {
        break missingId;
      }

      id = R.id.noDataFoundLinearLayout;
      LinearLayout noDataFoundLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundLinearLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSelectedCityLayout;
      LinearLayout parentSelectedCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentSelectedCityLayout == null) {
        break missingId;
      }

      id = R.id.popularCitiesParentLayout;
      LinearLayout popularCitiesParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (popularCitiesParentLayout == null) {
        break missingId;
      }

      id = R.id.popularCitiesTextView;
      ABCustomTextView popularCitiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularCitiesTextView == null) {
        break missingId;
      }

      // Same pattern as the submit form: the include's root view is bound by
      // PrimeErrorScreenBinding.bind before the remaining lookups continue.
      id = R.id.prime_error_screen;
      View prime_error_screen = ViewBindings.findChildViewById(rootView, id);
      PrimeErrorScreenBinding primeErrorScreen;
      if (prime_error_screen != null) {
        primeErrorScreen = PrimeErrorScreenBinding.bind(prime_error_screen);
      } else {
        break missingId;
      }

      id = R.id.recentSearchesLinearLayout;
      LinearLayout recentSearchesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesLinearLayout == null) {
        break missingId;
      }

      id = R.id.recentSearchesListView;
      ListView recentSearchesListView = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesListView == null) {
        break missingId;
      }

      id = R.id.recentSearchesTextView;
      ABCustomTextView recentSearchesTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesTextView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selectedCityTextView;
      ABCustomTextView selectedCityTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCityTextView == null) {
        break missingId;
      }

      id = R.id.subLocalityEditText;
      EditText subLocalityEditText = ViewBindings.findChildViewById(rootView, id);
      if (subLocalityEditText == null) {
        break missingId;
      }

      id = R.id.subLocalityLinearLayout;
      LinearLayout subLocalityLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLocalityLinearLayout == null) {
        break missingId;
      }

      id = R.id.subLocalityTextView;
      ABCustomTextView subLocalityTextView = ViewBindings.findChildViewById(rootView, id);
      if (subLocalityTextView == null) {
        break missingId;
      }

      // The last lookup. If only the toolbar is absent, the error names the toolbar id even though
      // every earlier view was found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and coordinatorLayout hold
      // the same object.
      return new AbhireBusLocationSearchBinding((CoordinatorLayout) rootView, appBarLayout,
          bDAppBarTitle, backImageView, boardingLinearLayout, boardingTitleTextView,
          boardingViewLayout, clearSubLocalityTextView, coordinatorLayout, currentLocationLayout,
          defaultErrorTextView, droppingLinearLayout, droppingTitleTextView, droppingViewLayout,
          errorFirstTextView, errorImageView, errorSecondTextView, formSubmitLinearLayout,
          gpsLayout, hireBusSubmitForm, locationSearchListView, networkErrorLinearLayout,
          noDataFoundLinearLayout, parentLayout, parentSelectedCityLayout,
          popularCitiesParentLayout, popularCitiesTextView, primeErrorScreen,
          recentSearchesLinearLayout, recentSearchesListView, recentSearchesTextView, searchView,
          selectedCityTextView, subLocalityEditText, subLocalityLinearLayout, subLocalityTextView,
          toolbar);
    }
    // Converts the failing id into its full resource name, which has the form package:type/entry.
    // For a missing toolbar, the entry part reads id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException instead of returning null, so callers of bind and inflate
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
