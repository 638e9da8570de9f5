package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.slider.RangeSlider;

/**
 * Holds typed references to every view in the filter dialog layout. Instances come only from
 * bind(), which fails unless every view listed here is found. Because of that, every public field
 * is non-null once a binding exists.
 */
public final class FilterDialogBinding implements ViewBinding {
  /**
   * This is the same object bind() received, cast to RelativeLayout. getRoot() returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout acLayout;

  @NonNull
  public final ImageView acfilterImageView;

  @NonNull
  public final ABCustomTextView acfilterTextView;

  @NonNull
  public final ImageView after10AMButton;

  @NonNull
  public final LinearLayout after10AMLayout;

  @NonNull
  public final ABCustomTextView after10AMTextView;

  @NonNull
  public final ImageView after11PMButton;

  @NonNull
  public final LinearLayout after11PMLayout;

  @NonNull
  public final ABCustomTextView after11PMTextView;

  @NonNull
  public final ImageView after5PMButton;

  @NonNull
  public final LinearLayout after5PMLayout;

  @NonNull
  public final ABCustomTextView after5PMTextView;

  @NonNull
  public final CardView applyButton;

  @NonNull
  public final ABCustomTextView applyTextView;

  @NonNull
  public final ImageView backwardImageView;

  @NonNull
  public final ImageView before10AMButton;

  @NonNull
  public final LinearLayout before10AMLayout;

  @NonNull
  public final ABCustomTextView before10AMTextView;

  @NonNull
  public final ImageView boardingFilterImageView;

  @NonNull
  public final ImageView boardingcloseImageView;

  @NonNull
  public final LinearLayout boardingcountLayout;

  @NonNull
  public final ABCustomTextView boardingcountTextView;

  @NonNull
  public final LinearLayout boardingpointLayout;

  @NonNull
  public final ABCustomTextView boardingpointTextView;

  /**
   * The grid's adapter and item views are not part of this binding. Only the GridView itself is
   * looked up.
   */
  @NonNull
  public final GridView busTypeGridView;

  @NonNull
  public final ABCustomTextView busTypeHeaderTextView;

  @NonNull
  public final RelativeLayout busTypeLayout;

  @NonNull
  public final LinearLayout busTypeMainLayout;

  /**
   * The field is typed as EditText, so only EditText members are reachable through it without a
   * further cast. The name alone does not give it autocomplete behaviour.
   */
  @NonNull
  public final EditText cityAutoCompleteTextView;

  @NonNull
  public final RelativeLayout cityLayout;

  /**
   * The field name is derived from the resource id cityList_view, not spelled the same way.
   */
  @NonNull
  public final ListView cityListView;

  @NonNull
  public final ABCustomTextView departureHeaderTextView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout droapingpointLayout;

  @NonNull
  public final ImageView dropFilterImageView;

  @NonNull
  public final LinearLayout dropFilterLayout;

  @NonNull
  public final ABCustomTextView dropTextView;

  @NonNull
  public final ImageView dropingCloseImageView;

  @NonNull
  public final ImageView dropingFilterImageView;

  @NonNull
  public final LinearLayout dropingcountLayout;

  @NonNull
  public final ABCustomTextView dropingcountTextView;

  @NonNull
  public final ABCustomTextView dropingpointTextView;

  /**
   * The field name is derived from the resource id filter_header_container.
   */
  @NonNull
  public final RelativeLayout filterHeaderContainer;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final LinearLayout filterOptionMainLayout;

  @NonNull
  public final ABCustomTextView locationHeaderTextView;

  /**
   * lrtBusType, lrtFirstrow and lrtSeccondrow are derived from the ids lrt_busType, lrt_firstrow
   * and lrt_seccondrow. Any rename has to be made in the layout ids as well as here.
   */
  @NonNull
  public final LinearLayout lrtBusType;

  @NonNull
  public final LinearLayout lrtFirstrow;

  @NonNull
  public final LinearLayout lrtSeccondrow;

  @NonNull
  public final ABCustomTextView mainButtonTextView;

  @NonNull
  public final LinearLayout nonacLayout;

  @NonNull
  public final ImageView nonacfilterImageView;

  @NonNull
  public final ABCustomTextView nonacfilterTextView;

  @NonNull
  public final ABCustomTextView popularcityTextView;

  @NonNull
  public final ABCustomTextView priceHeaderTextView;

  /**
   * The field name is derived from the resource id pricing_range_parent.
   */
  @NonNull
  public final LinearLayout pricingRangeParent;

  /**
   * This is a material RangeSlider, so selected values are read as a list of floats rather than a
   * single progress int.
   */
  @NonNull
  public final RangeSlider rangebar;

  /**
   * The field is typed as LinearLayout despite its name. Image calls such as setImageResource are
   * not available on it.
   */
  @NonNull
  public final LinearLayout refreshImageView;

  @NonNull
  public final CardView resetButton;

  @NonNull
  public final LinearLayout resetButtonBottomLayout;

  @NonNull
  public final ABCustomTextView resetTextView;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final LinearLayout seaterLayout;

  @NonNull
  public final ImageView seaterfilterImageView;

  @NonNull
  public final ABCustomTextView seaterfilterTextView;

  @NonNull
  public final ABCustomTextView servicescountTextView;

  @NonNull
  public final LinearLayout sleeperLayout;

  @NonNull
  public final ImageView sleeperfilterImageView;

  @NonNull
  public final ABCustomTextView sleeperfilterTextView;

  @NonNull
  public final ABCustomTextView sortByHeaderTextView;

  @NonNull
  public final RelativeLayout sortByLayout;

  @NonNull
  public final LinearLayout sortByMainLayout;

  /**
   * The RecyclerView needs an adapter and layout manager set by the caller. This binding attaches
   * neither.
   */
  @NonNull
  public final RecyclerView sortByRecyclerView;

  @NonNull
  public final RelativeLayout sourceLayout;

  /**
   * The field is typed as LinearLayout despite its name, like refreshImageView.
   */
  @NonNull
  public final LinearLayout tickImageView;

  @NonNull
  public final ABCustomTextView timerange1TextView;

  @NonNull
  public final ABCustomTextView timerange2TextView;

  @NonNull
  public final ImageView trackFilterImageView;

  @NonNull
  public final LinearLayout trackFilterLayout;

  @NonNull
  public final ABCustomTextView trackTextView;

  @NonNull
  public final ImageView travelFilterImageView;

  @NonNull
  public final ImageView travelcloseImageView;

  @NonNull
  public final LinearLayout travelcountLayout;

  @NonNull
  public final ABCustomTextView travelcountTextView;

  @NonNull
  public final LinearLayout travelsLayout;

  @NonNull
  public final ABCustomTextView travelsTextView;

  /**
   * The constructor is private so that only bind() can build an instance, and only after every
   * lookup has succeeded. It stores the references as given and performs no checks of its own.
   */
  private FilterDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout acLayout,
      @NonNull ImageView acfilterImageView, @NonNull ABCustomTextView acfilterTextView,
      @NonNull ImageView after10AMButton, @NonNull LinearLayout after10AMLayout,
      @NonNull ABCustomTextView after10AMTextView, @NonNull ImageView after11PMButton,
      @NonNull LinearLayout after11PMLayout, @NonNull ABCustomTextView after11PMTextView,
      @NonNull ImageView after5PMButton, @NonNull LinearLayout after5PMLayout,
      @NonNull ABCustomTextView after5PMTextView, @NonNull CardView applyButton,
      @NonNull ABCustomTextView applyTextView, @NonNull ImageView backwardImageView,
      @NonNull ImageView before10AMButton, @NonNull LinearLayout before10AMLayout,
      @NonNull ABCustomTextView before10AMTextView, @NonNull ImageView boardingFilterImageView,
      @NonNull ImageView boardingcloseImageView, @NonNull LinearLayout boardingcountLayout,
      @NonNull ABCustomTextView boardingcountTextView, @NonNull LinearLayout boardingpointLayout,
      @NonNull ABCustomTextView boardingpointTextView, @NonNull GridView busTypeGridView,
      @NonNull ABCustomTextView busTypeHeaderTextView, @NonNull RelativeLayout busTypeLayout,
      @NonNull LinearLayout busTypeMainLayout, @NonNull EditText cityAutoCompleteTextView,
      @NonNull RelativeLayout cityLayout, @NonNull ListView cityListView,
      @NonNull ABCustomTextView departureHeaderTextView, @NonNull Button doneButton,
      @NonNull LinearLayout droapingpointLayout, @NonNull ImageView dropFilterImageView,
      @NonNull LinearLayout dropFilterLayout, @NonNull ABCustomTextView dropTextView,
      @NonNull ImageView dropingCloseImageView, @NonNull ImageView dropingFilterImageView,
      @NonNull LinearLayout dropingcountLayout, @NonNull ABCustomTextView dropingcountTextView,
      @NonNull ABCustomTextView dropingpointTextView,
      @NonNull RelativeLayout filterHeaderContainer, @NonNull RelativeLayout filterLayout,
      @NonNull LinearLayout filterOptionMainLayout,
      @NonNull ABCustomTextView locationHeaderTextView, @NonNull LinearLayout lrtBusType,
      @NonNull LinearLayout lrtFirstrow, @NonNull LinearLayout lrtSeccondrow,
      @NonNull ABCustomTextView mainButtonTextView, @NonNull LinearLayout nonacLayout,
      @NonNull ImageView nonacfilterImageView, @NonNull ABCustomTextView nonacfilterTextView,
      @NonNull ABCustomTextView popularcityTextView, @NonNull ABCustomTextView priceHeaderTextView,
      @NonNull LinearLayout pricingRangeParent, @NonNull RangeSlider rangebar,
      @NonNull LinearLayout refreshImageView, @NonNull CardView resetButton,
      @NonNull LinearLayout resetButtonBottomLayout, @NonNull ABCustomTextView resetTextView,
      @NonNull ScrollView scrollLayout, @NonNull LinearLayout seaterLayout,
      @NonNull ImageView seaterfilterImageView, @NonNull ABCustomTextView seaterfilterTextView,
      @NonNull ABCustomTextView servicescountTextView, @NonNull LinearLayout sleeperLayout,
      @NonNull ImageView sleeperfilterImageView, @NonNull ABCustomTextView sleeperfilterTextView,
      @NonNull ABCustomTextView sortByHeaderTextView, @NonNull RelativeLayout sortByLayout,
      @NonNull LinearLayout sortByMainLayout, @NonNull RecyclerView sortByRecyclerView,
      @NonNull RelativeLayout sourceLayout, @NonNull LinearLayout tickImageView,
      @NonNull ABCustomTextView timerange1TextView, @NonNull ABCustomTextView timerange2TextView,
      @NonNull ImageView trackFilterImageView, @NonNull LinearLayout trackFilterLayout,
      @NonNull ABCustomTextView trackTextView, @NonNull ImageView travelFilterImageView,
      @NonNull ImageView travelcloseImageView, @NonNull LinearLayout travelcountLayout,
      @NonNull ABCustomTextView travelcountTextView, @NonNull LinearLayout travelsLayout,
      @NonNull ABCustomTextView travelsTextView) {
    this.rootView = rootView;
    this.acLayout = acLayout;
    this.acfilterImageView = acfilterImageView;
    this.acfilterTextView = acfilterTextView;
    this.after10AMButton = after10AMButton;
    this.after10AMLayout = after10AMLayout;
    this.after10AMTextView = after10AMTextView;
    this.after11PMButton = after11PMButton;
    this.after11PMLayout = after11PMLayout;
    this.after11PMTextView = after11PMTextView;
    this.after5PMButton = after5PMButton;
    this.after5PMLayout = after5PMLayout;
    this.after5PMTextView = after5PMTextView;
    this.applyButton = applyButton;
    this.applyTextView = applyTextView;
    this.backwardImageView = backwardImageView;
    this.before10AMButton = before10AMButton;
    this.before10AMLayout = before10AMLayout;
    this.before10AMTextView = before10AMTextView;
    this.boardingFilterImageView = boardingFilterImageView;
    this.boardingcloseImageView = boardingcloseImageView;
    this.boardingcountLayout = boardingcountLayout;
    this.boardingcountTextView = boardingcountTextView;
    this.boardingpointLayout = boardingpointLayout;
    this.boardingpointTextView = boardingpointTextView;
    this.busTypeGridView = busTypeGridView;
    this.busTypeHeaderTextView = busTypeHeaderTextView;
    this.busTypeLayout = busTypeLayout;
    this.busTypeMainLayout = busTypeMainLayout;
    this.cityAutoCompleteTextView = cityAutoCompleteTextView;
    this.cityLayout = cityLayout;
    this.cityListView = cityListView;
    this.departureHeaderTextView = departureHeaderTextView;
    this.doneButton = doneButton;
    this.droapingpointLayout = droapingpointLayout;
    this.dropFilterImageView = dropFilterImageView;
    this.dropFilterLayout = dropFilterLayout;
    this.dropTextView = dropTextView;
    this.dropingCloseImageView = dropingCloseImageView;
    this.dropingFilterImageView = dropingFilterImageView;
    this.dropingcountLayout = dropingcountLayout;
    this.dropingcountTextView = dropingcountTextView;
    this.dropingpointTextView = dropingpointTextView;
    this.filterHeaderContainer = filterHeaderContainer;
    this.filterLayout = filterLayout;
    this.filterOptionMainLayout = filterOptionMainLayout;
    this.locationHeaderTextView = locationHeaderTextView;
    this.lrtBusType = lrtBusType;
    this.lrtFirstrow = lrtFirstrow;
    this.lrtSeccondrow = lrtSeccondrow;
    this.mainButtonTextView = mainButtonTextView;
    this.nonacLayout = nonacLayout;
    this.nonacfilterImageView = nonacfilterImageView;
    this.nonacfilterTextView = nonacfilterTextView;
    this.popularcityTextView = popularcityTextView;
    this.priceHeaderTextView = priceHeaderTextView;
    this.pricingRangeParent = pricingRangeParent;
    this.rangebar = rangebar;
    this.refreshImageView = refreshImageView;
    this.resetButton = resetButton;
    this.resetButtonBottomLayout = resetButtonBottomLayout;
    this.resetTextView = resetTextView;
    this.scrollLayout = scrollLayout;
    this.seaterLayout = seaterLayout;
    this.seaterfilterImageView = seaterfilterImageView;
    this.seaterfilterTextView = seaterfilterTextView;
    this.servicescountTextView = servicescountTextView;
    this.sleeperLayout = sleeperLayout;
    this.sleeperfilterImageView = sleeperfilterImageView;
    this.sleeperfilterTextView = sleeperfilterTextView;
    this.sortByHeaderTextView = sortByHeaderTextView;
    this.sortByLayout = sortByLayout;
    this.sortByMainLayout = sortByMainLayout;
    this.sortByRecyclerView = sortByRecyclerView;
    this.sourceLayout = sourceLayout;
    this.tickImageView = tickImageView;
    this.timerange1TextView = timerange1TextView;
    this.timerange2TextView = timerange2TextView;
    this.trackFilterImageView = trackFilterImageView;
    this.trackFilterLayout = trackFilterLayout;
    this.trackTextView = trackTextView;
    this.travelFilterImageView = travelFilterImageView;
    this.travelcloseImageView = travelcloseImageView;
    this.travelcountLayout = travelcountLayout;
    this.travelcountTextView = travelcountTextView;
    this.travelsLayout = travelsLayout;
    this.travelsTextView = travelsTextView;
  }

  /**
   * This implements ViewBinding.getRoot. It returns the root as RelativeLayout, so callers get
   * that type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every required child of rootView by id and returns a binding holding them. Each
   * lookup searches rootView's descendants, so views nested in the scroll or card containers are
   * found. If any view is absent, the method throws a NullPointerException naming the first
   * missing id in the order checked here. If rootView is not a RelativeLayout, the cast at
   * construction throws ClassCastException. If a view exists but has a different class than its
   * field, the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public static FilterDialogBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id kept for the error message.
    int id;
    // Any break jumps straight to the error path below. Nothing after the missing view is looked
    // up, so only one missing id is ever reported per call.
    missingId: {
      // id is assigned before each lookup so that it always names the view being searched for when
      // a break happens. Reordering these two lines would report the previous view instead.
      id = R.id.acLayout;
      // The generic result is cast to the declared local type at this assignment.
      LinearLayout acLayout = ViewBindings.findChildViewById(rootView, id);
      if (acLayout == null) {
        break missingId;
      }

      id = R.id.acfilterImageView;
      ImageView acfilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (acfilterImageView == null) {
        break missingId;
      }

      id = R.id.acfilterTextView;
      ABCustomTextView acfilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (acfilterTextView == null) {
        break missingId;
      }

      id = R.id.after10AMButton;
      ImageView after10AMButton = ViewBindings.findChildViewById(rootView, id);
      if (after10AMButton == null) {
        break missingId;
      }

      id = R.id.after10AMLayout;
      LinearLayout after10AMLayout = ViewBindings.findChildViewById(rootView, id);
      if (after10AMLayout == null) {
        break missingId;
      }

      id = R.id.after10AMTextView;
      ABCustomTextView after10AMTextView = ViewBindings.findChildViewById(rootView, id);
      if (after10AMTextView == null) {
        break missingId;
      }

      id = R.id.after11PMButton;
      ImageView after11PMButton = ViewBindings.findChildViewById(rootView, id);
      if (after11PMButton == null) {
        break missingId;
      }

      id = R.id.after11PMLayout;
      LinearLayout after11PMLayout = ViewBindings.findChildViewById(rootView, id);
      if (after11PMLayout == null) {
        break missingId;
      }

      id = R.id.after11PMTextView;
      ABCustomTextView after11PMTextView = ViewBindings.findChildViewById(rootView, id);
      if (after11PMTextView == null) {
        break missingId;
      }

      id = R.id.after5PMButton;
      ImageView after5PMButton = ViewBindings.findChildViewById(rootView, id);
      if (after5PMButton == null) {
        break missingId;
      }

      id = R.id.after5PMLayout;
      LinearLayout after5PMLayout = ViewBindings.findChildViewById(rootView, id);
      if (after5PMLayout == null) {
        break missingId;
      }

      id = R.id.after5PMTextView;
      ABCustomTextView after5PMTextView = ViewBindings.findChildViewById(rootView, id);
      if (after5PMTextView == null) {
        break missingId;
      }

      id = R.id.applyButton;
      CardView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.applyTextView;
      ABCustomTextView applyTextView = ViewBindings.findChildViewById(rootView, id);
      if (applyTextView == null) {
        break missingId;
      }

      id = R.id.backwardImageView;
      ImageView backwardImageView = ViewBindings.findChildViewById(rootView, id);
      if (backwardImageView == null) {
        break missingId;
      }

      id = R.id.before10AMButton;
      ImageView before10AMButton = ViewBindings.findChildViewById(rootView, id);
      if (before10AMButton == null) {
        break missingId;
      }

      id = R.id.before10AMLayout;
      LinearLayout before10AMLayout = ViewBindings.findChildViewById(rootView, id);
      if (before10AMLayout == null) {
        break missingId;
      }

      id = R.id.before10AMTextView;
      ABCustomTextView before10AMTextView = ViewBindings.findChildViewById(rootView, id);
      if (before10AMTextView == null) {
        break missingId;
      }

      id = R.id.boardingFilterImageView;
      ImageView boardingFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (boardingFilterImageView == null) {
        break missingId;
      }

      id = R.id.boardingcloseImageView;
      ImageView boardingcloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (boardingcloseImageView == null) {
        break missingId;
      }

      id = R.id.boardingcountLayout;
      LinearLayout boardingcountLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingcountLayout == null) {
        break missingId;
      }

      id = R.id.boardingcountTextView;
      ABCustomTextView boardingcountTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingcountTextView == null) {
        break missingId;
      }

      id = R.id.boardingpointLayout;
      LinearLayout boardingpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingpointLayout == null) {
        break missingId;
      }

      id = R.id.boardingpointTextView;
      ABCustomTextView boardingpointTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingpointTextView == null) {
        break missingId;
      }

      id = R.id.busTypeGridView;
      GridView busTypeGridView = ViewBindings.findChildViewById(rootView, id);
      if (busTypeGridView == null) {
        break missingId;
      }

      id = R.id.busTypeHeaderTextView;
      ABCustomTextView busTypeHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (busTypeHeaderTextView == null) {
        break missingId;
      }

      id = R.id.busTypeLayout;
      RelativeLayout busTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (busTypeLayout == null) {
        break missingId;
      }

      id = R.id.busTypeMainLayout;
      LinearLayout busTypeMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (busTypeMainLayout == null) {
        break missingId;
      }

      id = R.id.cityAutoCompleteTextView;
      EditText cityAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      RelativeLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      // The resource id differs in spelling from the local name, so error messages show
      // cityList_view.
      id = R.id.cityList_view;
      ListView cityListView = ViewBindings.findChildViewById(rootView, id);
      if (cityListView == null) {
        break missingId;
      }

      id = R.id.departureHeaderTextView;
      ABCustomTextView departureHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureHeaderTextView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.droapingpointLayout;
      LinearLayout droapingpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (droapingpointLayout == null) {
        break missingId;
      }

      id = R.id.dropFilterImageView;
      ImageView dropFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (dropFilterImageView == null) {
        break missingId;
      }

      id = R.id.dropFilterLayout;
      LinearLayout dropFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropFilterLayout == null) {
        break missingId;
      }

      id = R.id.dropTextView;
      ABCustomTextView dropTextView = ViewBindings.findChildViewById(rootView, id);
      if (dropTextView == null) {
        break missingId;
      }

      id = R.id.dropingCloseImageView;
      ImageView dropingCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (dropingCloseImageView == null) {
        break missingId;
      }

      id = R.id.dropingFilterImageView;
      ImageView dropingFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (dropingFilterImageView == null) {
        break missingId;
      }

      id = R.id.dropingcountLayout;
      LinearLayout dropingcountLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropingcountLayout == null) {
        break missingId;
      }

      id = R.id.dropingcountTextView;
      ABCustomTextView dropingcountTextView = ViewBindings.findChildViewById(rootView, id);
      if (dropingcountTextView == null) {
        break missingId;
      }

      id = R.id.dropingpointTextView;
      ABCustomTextView dropingpointTextView = ViewBindings.findChildViewById(rootView, id);
      if (dropingpointTextView == null) {
        break missingId;
      }

      // The error message for this view shows the underscore form of the id.
      id = R.id.filter_header_container;
      RelativeLayout filterHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterHeaderContainer == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filterOptionMainLayout;
      LinearLayout filterOptionMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionMainLayout == null) {
        break missingId;
      }

      id = R.id.locationHeaderTextView;
      ABCustomTextView locationHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationHeaderTextView == null) {
        break missingId;
      }

      id = R.id.lrt_busType;
      LinearLayout lrtBusType = ViewBindings.findChildViewById(rootView, id);
      if (lrtBusType == null) {
        break missingId;
      }

      id = R.id.lrt_firstrow;
      LinearLayout lrtFirstrow = ViewBindings.findChildViewById(rootView, id);
      if (lrtFirstrow == null) {
        break missingId;
      }

      id = R.id.lrt_seccondrow;
      LinearLayout lrtSeccondrow = ViewBindings.findChildViewById(rootView, id);
      if (lrtSeccondrow == null) {
        break missingId;
      }

      id = R.id.mainButtonTextView;
      ABCustomTextView mainButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonTextView == null) {
        break missingId;
      }

      id = R.id.nonacLayout;
      LinearLayout nonacLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonacLayout == null) {
        break missingId;
      }

      id = R.id.nonacfilterImageView;
      ImageView nonacfilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (nonacfilterImageView == null) {
        break missingId;
      }

      id = R.id.nonacfilterTextView;
      ABCustomTextView nonacfilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonacfilterTextView == null) {
        break missingId;
      }

      id = R.id.popularcityTextView;
      ABCustomTextView popularcityTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularcityTextView == null) {
        break missingId;
      }

      id = R.id.priceHeaderTextView;
      ABCustomTextView priceHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceHeaderTextView == null) {
        break missingId;
      }

      id = R.id.pricing_range_parent;
      LinearLayout pricingRangeParent = ViewBindings.findChildViewById(rootView, id);
      if (pricingRangeParent == null) {
        break missingId;
      }

      id = R.id.rangebar;
      // The lookup type here must match the layout's declared class. A plain SeekBar in the XML
      // would fail at this assignment.
      RangeSlider rangebar = ViewBindings.findChildViewById(rootView, id);
      if (rangebar == null) {
        break missingId;
      }

      id = R.id.refreshImageView;
      LinearLayout refreshImageView = ViewBindings.findChildViewById(rootView, id);
      if (refreshImageView == null) {
        break missingId;
      }

      id = R.id.resetButton;
      CardView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.resetButtonBottomLayout;
      LinearLayout resetButtonBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetButtonBottomLayout == null) {
        break missingId;
      }

      id = R.id.resetTextView;
      ABCustomTextView resetTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetTextView == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.seaterLayout;
      LinearLayout seaterLayout = ViewBindings.findChildViewById(rootView, id);
      if (seaterLayout == null) {
        break missingId;
      }

      id = R.id.seaterfilterImageView;
      ImageView seaterfilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (seaterfilterImageView == null) {
        break missingId;
      }

      id = R.id.seaterfilterTextView;
      ABCustomTextView seaterfilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (seaterfilterTextView == null) {
        break missingId;
      }

      id = R.id.servicescountTextView;
      ABCustomTextView servicescountTextView = ViewBindings.findChildViewById(rootView, id);
      if (servicescountTextView == null) {
        break missingId;
      }

      id = R.id.sleeperLayout;
      LinearLayout sleeperLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleeperLayout == null) {
        break missingId;
      }

      id = R.id.sleeperfilterImageView;
      ImageView sleeperfilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleeperfilterImageView == null) {
        break missingId;
      }

      id = R.id.sleeperfilterTextView;
      ABCustomTextView sleeperfilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleeperfilterTextView == null) {
        break missingId;
      }

      id = R.id.sortByHeaderTextView;
      ABCustomTextView sortByHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortByHeaderTextView == null) {
        break missingId;
      }

      id = R.id.sortByLayout;
      RelativeLayout sortByLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortByLayout == null) {
        break missingId;
      }

      id = R.id.sortByMainLayout;
      LinearLayout sortByMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortByMainLayout == null) {
        break missingId;
      }

      id = R.id.sortByRecyclerView;
      RecyclerView sortByRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sortByRecyclerView == null) {
        break missingId;
      }

      id = R.id.sourceLayout;
      RelativeLayout sourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      id = R.id.tickImageView;
      LinearLayout tickImageView = ViewBindings.findChildViewById(rootView, id);
      if (tickImageView == null) {
        break missingId;
      }

      id = R.id.timerange1TextView;
      ABCustomTextView timerange1TextView = ViewBindings.findChildViewById(rootView, id);
      if (timerange1TextView == null) {
        break missingId;
      }

      id = R.id.timerange2TextView;
      ABCustomTextView timerange2TextView = ViewBindings.findChildViewById(rootView, id);
      if (timerange2TextView == null) {
        break missingId;
      }

      id = R.id.trackFilterImageView;
      ImageView trackFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterImageView == null) {
        break missingId;
      }

      id = R.id.trackFilterLayout;
      LinearLayout trackFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackFilterLayout == null) {
        break missingId;
      }

      id = R.id.trackTextView;
      ABCustomTextView trackTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackTextView == null) {
        break missingId;
      }

      id = R.id.travelFilterImageView;
      ImageView travelFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (travelFilterImageView == null) {
        break missingId;
      }

      id = R.id.travelcloseImageView;
      ImageView travelcloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (travelcloseImageView == null) {
        break missingId;
      }

      id = R.id.travelcountLayout;
      LinearLayout travelcountLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelcountLayout == null) {
        break missingId;
      }

      id = R.id.travelcountTextView;
      ABCustomTextView travelcountTextView = ViewBindings.findChildViewById(rootView, id);
      if (travelcountTextView == null) {
        break missingId;
      }

      id = R.id.travelsLayout;
      LinearLayout travelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelsLayout == null) {
        break missingId;
      }

      id = R.id.travelsTextView;
      ABCustomTextView travelsTextView = ViewBindings.findChildViewById(rootView, id);
      if (travelsTextView == null) {
        break missingId;
      }

      // This point is reached only when every lookup above found its view. The cast of rootView is
      // the one place a non-RelativeLayout root is rejected. The argument order must match the
      // constructor parameter order exactly, because many neighbouring parameters share the same
      // type and a swap would still compile.
      return new FilterDialogBinding((RelativeLayout) rootView, acLayout, acfilterImageView,
          acfilterTextView, after10AMButton, after10AMLayout, after10AMTextView, after11PMButton,
          after11PMLayout, after11PMTextView, after5PMButton, after5PMLayout, after5PMTextView,
          applyButton, applyTextView, backwardImageView, before10AMButton, before10AMLayout,
          before10AMTextView, boardingFilterImageView, boardingcloseImageView, boardingcountLayout,
          boardingcountTextView, boardingpointLayout, boardingpointTextView, busTypeGridView,
          busTypeHeaderTextView, busTypeLayout, busTypeMainLayout, cityAutoCompleteTextView,
          cityLayout, cityListView, departureHeaderTextView, doneButton, droapingpointLayout,
          dropFilterImageView, dropFilterLayout, dropTextView, dropingCloseImageView,
          dropingFilterImageView, dropingcountLayout, dropingcountTextView, dropingpointTextView,
          filterHeaderContainer, filterLayout, filterOptionMainLayout, locationHeaderTextView,
          lrtBusType, lrtFirstrow, lrtSeccondrow, mainButtonTextView, nonacLayout,
          nonacfilterImageView, nonacfilterTextView, popularcityTextView, priceHeaderTextView,
          pricingRangeParent, rangebar, refreshImageView, resetButton, resetButtonBottomLayout,
          resetTextView, scrollLayout, seaterLayout, seaterfilterImageView, seaterfilterTextView,
          servicescountTextView, sleeperLayout, sleeperfilterImageView, sleeperfilterTextView,
          sortByHeaderTextView, sortByLayout, sortByMainLayout, sortByRecyclerView, sourceLayout,
          tickImageView, timerange1TextView, timerange2TextView, trackFilterImageView,
          trackFilterLayout, trackTextView, travelFilterImageView, travelcloseImageView,
          travelcountLayout, travelcountTextView, travelsLayout, travelsTextView);
    }
    // This line is reached only through a break, so id holds the first id whose view was not
    // found. getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
