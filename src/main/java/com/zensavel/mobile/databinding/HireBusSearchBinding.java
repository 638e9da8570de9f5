/*
 * Wraps a view tree with a DrawerLayout at its root and holds typed references to its child views
 * and to the bindings of its six included layouts. inflate builds the tree from
 * R.layout.hirebus_search_layout and passes its root to bind. bind looks up each required view by
 * id in a fixed order, binds each include through that include's own bind, and creates the
 * instance only when every lookup succeeds. The first id that finds nothing stops the search and
 * is reported in a NullPointerException. All fields are final, so the references never change
 * after construction, and getRoot returns the DrawerLayout.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;

public final class HireBusSearchBinding implements ViewBinding {
  /**
   * The object getRoot returns; bind sets this field and drawerLayout to the same view.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout countLayout;

  @NonNull
  public final TextView countTextView;

  /**
   * Looked up with R.id.dotImageview, whose spelling differs in case from this field's name.
   */
  @NonNull
  public final ImageView dotImageView;

  @NonNull
  public final RelativeLayout dotLayout;

  /**
   * Not found by id but cast from the root passed to bind, so it is the same object as rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Binding of the layout included at R.id.error_layout; views inside that include are reached
   * through this object, not through fields here.
   */
  @NonNull
  public final SearchErrorBinding errorLayout;

  @NonNull
  public final LinearLayout errorLinearLayout;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout filtersFab;

  @NonNull
  public final ImageView filtersImageView;

  @NonNull
  public final TextView filtersTextView;

  /**
   * Looked up with R.id.formSubmitLinearLayout, not with an id matching this field's name.
   */
  @NonNull
  public final LinearLayout formSubmitLayout;

  @NonNull
  public final ImageView hireBusErrorImageView;

  @NonNull
  public final CardView hireBusErrorLayout;

  @NonNull
  public final ABCustomTextView hireBusErrorSubTitle;

  @NonNull
  public final ABCustomTextView hireBusErrorTitle;

  /**
   * Looked up with R.id.hireBusListview, whose case differs from this field's name.
   */
  @NonNull
  public final ListView hireBusListView;

  /**
   * Bound from the include with id hire_bus_submit_form; the binding class name does not follow
   * that id, so trace it by the id.
   */
  @NonNull
  public final LoginFormBinding hireBusSubmitForm;

  /**
   * Bound from the include with id include_hire_bus_source_dest.
   */
  @NonNull
  public final JourneyItemBinding sourceDestinationInclude;

  /**
   * Bound from the include with id include_pricesort_bottomsheet.
   */
  @NonNull
  public final PriceSortBinding priceSortInclude;

  @NonNull
  public final NavigationDrawerHireBusBinding navigationDrawerHirebus;

  @NonNull
  public final LinearLayout networkLinearLayout;

  @NonNull
  public final ImageView priceSortImageView;

  @NonNull
  public final LinearLayout priceSortPopup;

  @NonNull
  public final PrimeErrorScreenBinding primeErrorScreen;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout rightFragmentNavigationDrawer;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final TextView sortTextview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView totalDurationTextView;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is null;
   * each is stored unchanged.
   */
  private HireBusSearchBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView backImageView, @NonNull CardView cardView,
      @NonNull RelativeLayout countLayout, @NonNull TextView countTextView,
      @NonNull ImageView dotImageView, @NonNull RelativeLayout dotLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull SearchErrorBinding errorLayout,
      @NonNull LinearLayout errorLinearLayout, @NonNull LinearLayout filterLayout,
      @NonNull LinearLayout filtersFab, @NonNull ImageView filtersImageView,
      @NonNull TextView filtersTextView, @NonNull LinearLayout formSubmitLayout,
      @NonNull ImageView hireBusErrorImageView, @NonNull CardView hireBusErrorLayout,
      @NonNull ABCustomTextView hireBusErrorSubTitle, @NonNull ABCustomTextView hireBusErrorTitle,
      @NonNull ListView hireBusListView, @NonNull LoginFormBinding hireBusSubmitForm,
      @NonNull JourneyItemBinding sourceDestinationInclude,
      @NonNull PriceSortBinding priceSortInclude,
      @NonNull NavigationDrawerHireBusBinding navigationDrawerHirebus,
      @NonNull LinearLayout networkLinearLayout, @NonNull ImageView priceSortImageView,
      @NonNull LinearLayout priceSortPopup, @NonNull PrimeErrorScreenBinding primeErrorScreen,
      @NonNull RadioGroup radioGroup, @NonNull LinearLayout rightFragmentNavigationDrawer,
      @NonNull LinearLayout sortLayout, @NonNull TextView sortTextview, @NonNull Toolbar toolbar,
      @NonNull ABCustomTextView totalDurationTextView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backImageView = backImageView;
    this.cardView = cardView;
    this.countLayout = countLayout;
    this.countTextView = countTextView;
    this.dotImageView = dotImageView;
    this.dotLayout = dotLayout;
    this.drawerLayout = drawerLayout;
    this.errorLayout = errorLayout;
    this.errorLinearLayout = errorLinearLayout;
    this.filterLayout = filterLayout;
    this.filtersFab = filtersFab;
    this.filtersImageView = filtersImageView;
    this.filtersTextView = filtersTextView;
    this.formSubmitLayout = formSubmitLayout;
    this.hireBusErrorImageView = hireBusErrorImageView;
    this.hireBusErrorLayout = hireBusErrorLayout;
    this.hireBusErrorSubTitle = hireBusErrorSubTitle;
    this.hireBusErrorTitle = hireBusErrorTitle;
    this.hireBusListView = hireBusListView;
    this.hireBusSubmitForm = hireBusSubmitForm;
    this.sourceDestinationInclude = sourceDestinationInclude;
    this.priceSortInclude = priceSortInclude;
    this.navigationDrawerHirebus = navigationDrawerHirebus;
    this.networkLinearLayout = networkLinearLayout;
    this.priceSortImageView = priceSortImageView;
    this.priceSortPopup = priceSortPopup;
    this.primeErrorScreen = primeErrorScreen;
    this.radioGroup = radioGroup;
    this.rightFragmentNavigationDrawer = rightFragmentNavigationDrawer;
    this.sortLayout = sortLayout;
    this.sortTextview = sortTextview;
    this.toolbar = toolbar;
    this.totalDurationTextView = totalDurationTextView;
  }

  /**
   * Returns the same DrawerLayout object as drawerLayout.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams until a
   * caller adds the view to a parent.
   */
  @NonNull
  public static HireBusSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HireBusSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though it is not attached here, so LayoutInflater can build
    // LayoutParams from the root's layout_ attributes; attaching happens just below.
    View root = inflater.inflate(R.layout.hirebus_search_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // addView puts the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so when one returns null the labeled break leaves id
   * naming the view that was not found; views later in the order are not checked or reported.
   */
  @NonNull
  public static HireBusSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and returns null when no view has the id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.countLayout;
      RelativeLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.dotImageview;
      ImageView dotImageView = ViewBindings.findChildViewById(rootView, id);
      if (dotImageView == null) {
        break missingId;
      }

      id = R.id.dotLayout;
      RelativeLayout dotLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotLayout == null) {
        break missingId;
      }

      // The root is outside findChildViewById's search, so it is cast instead; a root that is not
      // a DrawerLayout fails here with ClassCastException instead of the missing-id exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.error_layout;
      // An include is first found as a plain View, then handed to its binding's bind, which checks
      // the include's own views; a view missing inside the include throws from that bind.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      SearchErrorBinding binding_errorLayout = SearchErrorBinding.bind(errorLayout);

      id = R.id.errorLinearLayout;
      LinearLayout errorLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLinearLayout == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filtersFab;
      LinearLayout filtersFab = ViewBindings.findChildViewById(rootView, id);
      if (filtersFab == null) {
        break missingId;
      }

      id = R.id.filtersImageView;
      ImageView filtersImageView = ViewBindings.findChildViewById(rootView, id);
      if (filtersImageView == null) {
        break missingId;
      }

      id = R.id.filtersTextView;
      TextView filtersTextView = ViewBindings.findChildViewById(rootView, id);
      if (filtersTextView == null) {
        break missingId;
      }

      id = R.id.formSubmitLinearLayout;
      LinearLayout formSubmitLayout = ViewBindings.findChildViewById(rootView, id);
      if (formSubmitLayout == null) {
        break missingId;
      }

      id = R.id.hireBusErrorImageView;
      ImageView hireBusErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (hireBusErrorImageView == null) {
        break missingId;
      }

      id = R.id.hireBusErrorLayout;
      CardView hireBusErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (hireBusErrorLayout == null) {
        break missingId;
      }

      id = R.id.hireBusErrorSubTitle;
      ABCustomTextView hireBusErrorSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (hireBusErrorSubTitle == null) {
        break missingId;
      }

      id = R.id.hireBusErrorTitle;
      ABCustomTextView hireBusErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (hireBusErrorTitle == null) {
        break missingId;
      }

      id = R.id.hireBusListview;
      ListView hireBusListView = ViewBindings.findChildViewById(rootView, id);
      if (hireBusListView == null) {
        break missingId;
      }

      id = R.id.hire_bus_submit_form;
      View hireBusSubmitForm = ViewBindings.findChildViewById(rootView, id);
      if (hireBusSubmitForm == null) {
        break missingId;
      }
      LoginFormBinding binding_hireBusSubmitForm = LoginFormBinding.bind(hireBusSubmitForm);

      id = R.id.include_hire_bus_source_dest;
      View sourceDestinationInclude = ViewBindings.findChildViewById(rootView, id);
      if (sourceDestinationInclude == null) {
        break missingId;
      }
      JourneyItemBinding binding_sourceDestinationInclude = JourneyItemBinding.bind(sourceDestinationInclude);

      id = R.id.include_pricesort_bottomsheet;
      View priceSortInclude = ViewBindings.findChildViewById(rootView, id);
      if (priceSortInclude == null) {
        break missingId;
      }
      PriceSortBinding binding_priceSortInclude = PriceSortBinding.bind(priceSortInclude);

      id = R.id.navigation_drawer_hirebus;
      View navigationDrawerHirebus = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerHirebus == null) {
        break missingId;
      }
      NavigationDrawerHireBusBinding binding_navigationDrawerHirebus = NavigationDrawerHireBusBinding.bind(navigationDrawerHirebus);

      id = R.id.networkLinearLayout;
      LinearLayout networkLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkLinearLayout == null) {
        break missingId;
      }

      id = R.id.priceSortImageView;
      ImageView priceSortImageView = ViewBindings.findChildViewById(rootView, id);
      if (priceSortImageView == null) {
        break missingId;
      }

      id = R.id.priceSortPopup;
      LinearLayout priceSortPopup = ViewBindings.findChildViewById(rootView, id);
      if (priceSortPopup == null) {
        break missingId;
      }

      id = R.id.prime_error_screen;
      View primeErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (primeErrorScreen == null) {
        break missingId;
      }
      PrimeErrorScreenBinding binding_primeErrorScreen = PrimeErrorScreenBinding.bind(primeErrorScreen);

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rightFragment_navigation_drawer;
      LinearLayout rightFragmentNavigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rightFragmentNavigationDrawer == null) {
        break missingId;
      }

      id = R.id.sortLayout;
      LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.sortTextview;
      TextView sortTextview = ViewBindings.findChildViewById(rootView, id);
      if (sortTextview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalDurationTextView;
      ABCustomTextView totalDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalDurationTextView == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root is cast again for rootView, giving
      // the same object as drawerLayout.
      return new HireBusSearchBinding((DrawerLayout) rootView, appBarLayout, backImageView, cardView,
          countLayout, countTextView, dotImageView, dotLayout, drawerLayout, binding_errorLayout,
          errorLinearLayout, filterLayout, filtersFab, filtersImageView, filtersTextView,
          formSubmitLayout, hireBusErrorImageView, hireBusErrorLayout, hireBusErrorSubTitle,
          hireBusErrorTitle, hireBusListView, binding_hireBusSubmitForm,
          binding_sourceDestinationInclude, binding_priceSortInclude, binding_navigationDrawerHirebus,
          networkLinearLayout, priceSortImageView, priceSortPopup, binding_primeErrorScreen,
          radioGroup, rightFragmentNavigationDrawer, sortLayout, sortTextview, toolbar,
          totalDurationTextView);
    }
    // Runs only after a break; getResourceName turns the failing id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore get either a complete binding or this exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
