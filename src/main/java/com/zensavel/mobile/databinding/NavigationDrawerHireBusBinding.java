/*
 * Holds typed references to the views of a hire-bus filter drawer layout so callers can use them
 * without their own id lookups. The static bind method is the only way shown to build an instance.
 * It looks up each required child under a given root in a fixed order, and stops at the first id
 * that returns null. On success it passes every view to the private constructor, which stores each
 * one in a public final field. On failure it throws with the resource name of the id that was
 * missing, so any change to the layout's ids or view types must be matched here.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.slider.RangeSlider;

/**
 * Implements ViewBinding, so getRoot returns the view that bind received. All public fields are
 * final and set once, so a binding stays tied to the view tree it was built from. Binding the same
 * root again gives a new object pointing at the same views.
 */
public final class NavigationDrawerHireBusBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot. It holds the rootView
   * passed to bind, cast to RelativeLayout, so bind fails with a ClassCastException if the
   * layout's top-level element is a different type.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * The image, text and layout fields for the AC option, and the matching non-AC, seater and
   * sleeper fields below, are each looked up on their own. Nothing in this class links a label to
   * its icon or container, so callers must keep them in step.
   */
  @NonNull
  public final ImageView acFilterImageView;

  @NonNull
  public final TextView acFilterTextView;

  @NonNull
  public final LinearLayout acLayout;

  /**
   * Declared as ListView. The layout's element with id amenities_busmake_list_view must be a
   * ListView or a subclass, or the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ListView amenitiesBusMakeListView;

  @NonNull
  public final ImageView amenitiesCloseImageView;

  @NonNull
  public final LinearLayout amenitiesCountLayout;

  /**
   * Fields typed ABCustomTextView need that exact type, or a subclass, in the layout. A plain
   * TextView there would make bind throw a ClassCastException instead of returning a binding.
   */
  @NonNull
  public final ABCustomTextView amenitiesCountTextView;

  @NonNull
  public final ImageView amenitiesFilterImageView;

  @NonNull
  public final LinearLayout amenitiesLinearLayout;

  @NonNull
  public final ABCustomTextView amenitiesTextView;

  /**
   * The apply controls come as a button, a container and a label, all held separately. Listeners
   * and visibility set on one are not applied to the others by this class.
   */
  @NonNull
  public final Button applyButton;

  /**
   * Its layout id is spelled applyLinearlayout with a lowercase l, not the same as this field's
   * name. Searching the layout for the field name will not find it.
   */
  @NonNull
  public final LinearLayout applyLinearLayout;

  @NonNull
  public final TextView applyTextView;

  @NonNull
  public final ImageView backwardImageView;

  @NonNull
  public final ImageView busMakeCloseImageView;

  @NonNull
  public final LinearLayout busMakeCountLayout;

  @NonNull
  public final ABCustomTextView busMakeCountTextView;

  @NonNull
  public final ImageView busMakeFilterImageView;

  @NonNull
  public final LinearLayout busMakeLinearLayout;

  @NonNull
  public final ABCustomTextView busMakeTextView;

  @NonNull
  public final TextView busTypeHeaderTextView;

  @NonNull
  public final RelativeLayout busTypeLayout;

  @NonNull
  public final LinearLayout busTypeMainLayout;

  /**
   * Typed EditText, not AutoCompleteTextView, so callers get only EditText methods through this
   * field even if the layout uses a subclass.
   */
  @NonNull
  public final EditText cityAutoCompleteTextView;

  @NonNull
  public final RelativeLayout cityLayout;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final RelativeLayout filterHeaderContainer;

  /**
   * Bound from the id filterLayout_nav_drawer. The field name differs from the id, so renaming
   * either one needs the lookup in bind changed as well.
   */
  @NonNull
  public final RelativeLayout filterLayoutNavDrawer;

  @NonNull
  public final LinearLayout filterOptionMainLayout;

  @NonNull
  public final ImageView hotelCloseImageView;

  /**
   * Typed as plain View, so any view type in the layout passes the assignment. Callers can only
   * use View methods on it, such as visibility, without casting it themselves.
   */
  @NonNull
  public final View hotelDividerView;

  @NonNull
  public final ImageView hotelFilterImageView;

  @NonNull
  public final TextView hotelHeaderTextView;

  @NonNull
  public final LinearLayout hotelMainLayout;

  /**
   * An EditText despite the TextView suffix in its name, so it can hold user input. Its text is
   * read through EditText methods.
   */
  @NonNull
  public final EditText hotelTextView;

  /**
   * Looked up by the id hotelendDividerView, with a lowercase e, and typed as plain View like
   * hotelDividerView.
   */
  @NonNull
  public final View hotelEndDividerView;

  /**
   * These two rows come from the snake_case ids lrt_busType and lrt_firstrow, so their field names
   * differ from the layout ids.
   */
  @NonNull
  public final LinearLayout lrtBusType;

  @NonNull
  public final LinearLayout lrtFirstRow;

  @NonNull
  public final ImageView nonAcFilterImageView;

  @NonNull
  public final TextView nonAcFilterTextView;

  /**
   * Bound from the id nonacLayout, with lowercase ac, while the paired image and text fields use
   * ids spelled nonAc.
   */
  @NonNull
  public final LinearLayout nonAcLayout;

  @NonNull
  public final ABCustomTextView operatorTypeHeaderTextView;

  @NonNull
  public final TextView popularCityTextView;

  @NonNull
  public final TextView priceHeaderTextView;

  /**
   * A Material RangeSlider, not a SeekBar as the name suggests. Its selected values are read as a
   * list through the slider's own API.
   */
  @NonNull
  public final RangeSlider priceRangeSeekBar;

  @NonNull
  public final ABCustomTextView privateBusTextView;

  /**
   * The reset button, container and label are held separately, just like the apply group.
   */
  @NonNull
  public final Button resetButton;

  @NonNull
  public final LinearLayout resetLinearLayout;

  @NonNull
  public final TextView resetTextView;

  @NonNull
  public final ABCustomTextView rtcTextView;

  @NonNull
  public final ImageView seaterFilterImageView;

  @NonNull
  public final TextView seaterFilterTextView;

  @NonNull
  public final LinearLayout seaterLayout;

  @NonNull
  public final LinearLayout selectHotelLayout;

  @NonNull
  public final ABCustomTextView servicesCountTextView;

  @NonNull
  public final ImageView sleeperFilterImageView;

  @NonNull
  public final TextView sleeperFilterTextView;

  @NonNull
  public final LinearLayout sleeperLayout;

  @NonNull
  public final RelativeLayout sourceLayout;

  /**
   * Two separate labels that callers set on their own. Nothing here ties their text to the
   * slider's values.
   */
  @NonNull
  public final TextView timeRange1TextView;

  @NonNull
  public final TextView timeRange2TextView;

  /**
   * Private, so in the shown code instances come only from bind. bind has already checked every
   * argument for null. Its argument order must match this parameter list exactly, because several
   * neighbouring parameters share a type and a swap would still compile but wire the wrong view.
   */
  private NavigationDrawerHireBusBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView acFilterImageView, @NonNull TextView acFilterTextView,
      @NonNull LinearLayout acLayout, @NonNull ListView amenitiesBusMakeListView,
      @NonNull ImageView amenitiesCloseImageView, @NonNull LinearLayout amenitiesCountLayout,
      @NonNull ABCustomTextView amenitiesCountTextView, @NonNull ImageView amenitiesFilterImageView,
      @NonNull LinearLayout amenitiesLinearLayout, @NonNull ABCustomTextView amenitiesTextView,
      @NonNull Button applyButton, @NonNull LinearLayout applyLinearLayout,
      @NonNull TextView applyTextView, @NonNull ImageView backwardImageView,
      @NonNull ImageView busMakeCloseImageView, @NonNull LinearLayout busMakeCountLayout,
      @NonNull ABCustomTextView busMakeCountTextView, @NonNull ImageView busMakeFilterImageView,
      @NonNull LinearLayout busMakeLinearLayout, @NonNull ABCustomTextView busMakeTextView,
      @NonNull TextView busTypeHeaderTextView, @NonNull RelativeLayout busTypeLayout,
      @NonNull LinearLayout busTypeMainLayout, @NonNull EditText cityAutoCompleteTextView,
      @NonNull RelativeLayout cityLayout, @NonNull Button doneButton,
      @NonNull RelativeLayout filterHeaderContainer, @NonNull RelativeLayout filterLayoutNavDrawer,
      @NonNull LinearLayout filterOptionMainLayout, @NonNull ImageView hotelCloseImageView,
      @NonNull View hotelDividerView, @NonNull ImageView hotelFilterImageView,
      @NonNull TextView hotelHeaderTextView, @NonNull LinearLayout hotelMainLayout,
      @NonNull EditText hotelTextView, @NonNull View hotelEndDividerView,
      @NonNull LinearLayout lrtBusType, @NonNull LinearLayout lrtFirstRow,
      @NonNull ImageView nonAcFilterImageView, @NonNull TextView nonAcFilterTextView,
      @NonNull LinearLayout nonAcLayout, @NonNull ABCustomTextView operatorTypeHeaderTextView,
      @NonNull TextView popularCityTextView, @NonNull TextView priceHeaderTextView,
      @NonNull RangeSlider priceRangeSeekBar, @NonNull ABCustomTextView privateBusTextView,
      @NonNull Button resetButton, @NonNull LinearLayout resetLinearLayout,
      @NonNull TextView resetTextView, @NonNull ABCustomTextView rtcTextView,
      @NonNull ImageView seaterFilterImageView, @NonNull TextView seaterFilterTextView,
      @NonNull LinearLayout seaterLayout, @NonNull LinearLayout selectHotelLayout,
      @NonNull ABCustomTextView servicesCountTextView, @NonNull ImageView sleeperFilterImageView,
      @NonNull TextView sleeperFilterTextView, @NonNull LinearLayout sleeperLayout,
      @NonNull RelativeLayout sourceLayout, @NonNull TextView timeRange1TextView,
      @NonNull TextView timeRange2TextView) {
    // Each assignment copies one looked-up view into its field. A new view needs a field, a
    // parameter here, a lookup in bind and an argument in the constructor call, or the fields and
    // views fall out of line.
    this.rootLayout = rootLayout;
    this.acFilterImageView = acFilterImageView;
    this.acFilterTextView = acFilterTextView;
    this.acLayout = acLayout;
    this.amenitiesBusMakeListView = amenitiesBusMakeListView;
    this.amenitiesCloseImageView = amenitiesCloseImageView;
    this.amenitiesCountLayout = amenitiesCountLayout;
    this.amenitiesCountTextView = amenitiesCountTextView;
    this.amenitiesFilterImageView = amenitiesFilterImageView;
    this.amenitiesLinearLayout = amenitiesLinearLayout;
    this.amenitiesTextView = amenitiesTextView;
    this.applyButton = applyButton;
    this.applyLinearLayout = applyLinearLayout;
    this.applyTextView = applyTextView;
    this.backwardImageView = backwardImageView;
    this.busMakeCloseImageView = busMakeCloseImageView;
    this.busMakeCountLayout = busMakeCountLayout;
    this.busMakeCountTextView = busMakeCountTextView;
    this.busMakeFilterImageView = busMakeFilterImageView;
    this.busMakeLinearLayout = busMakeLinearLayout;
    this.busMakeTextView = busMakeTextView;
    this.busTypeHeaderTextView = busTypeHeaderTextView;
    this.busTypeLayout = busTypeLayout;
    this.busTypeMainLayout = busTypeMainLayout;
    this.cityAutoCompleteTextView = cityAutoCompleteTextView;
    this.cityLayout = cityLayout;
    this.doneButton = doneButton;
    this.filterHeaderContainer = filterHeaderContainer;
    this.filterLayoutNavDrawer = filterLayoutNavDrawer;
    this.filterOptionMainLayout = filterOptionMainLayout;
    this.hotelCloseImageView = hotelCloseImageView;
    this.hotelDividerView = hotelDividerView;
    this.hotelFilterImageView = hotelFilterImageView;
    this.hotelHeaderTextView = hotelHeaderTextView;
    this.hotelMainLayout = hotelMainLayout;
    this.hotelTextView = hotelTextView;
    this.hotelEndDividerView = hotelEndDividerView;
    this.lrtBusType = lrtBusType;
    this.lrtFirstRow = lrtFirstRow;
    this.nonAcFilterImageView = nonAcFilterImageView;
    this.nonAcFilterTextView = nonAcFilterTextView;
    this.nonAcLayout = nonAcLayout;
    this.operatorTypeHeaderTextView = operatorTypeHeaderTextView;
    this.popularCityTextView = popularCityTextView;
    this.priceHeaderTextView = priceHeaderTextView;
    this.priceRangeSeekBar = priceRangeSeekBar;
    this.privateBusTextView = privateBusTextView;
    this.resetButton = resetButton;
    this.resetLinearLayout = resetLinearLayout;
    this.resetTextView = resetTextView;
    this.rtcTextView = rtcTextView;
    this.seaterFilterImageView = seaterFilterImageView;
    this.seaterFilterTextView = seaterFilterTextView;
    this.seaterLayout = seaterLayout;
    this.selectHotelLayout = selectHotelLayout;
    this.servicesCountTextView = servicesCountTextView;
    this.sleeperFilterImageView = sleeperFilterImageView;
    this.sleeperFilterTextView = sleeperFilterTextView;
    this.sleeperLayout = sleeperLayout;
    this.sourceLayout = sourceLayout;
    this.timeRange1TextView = timeRange1TextView;
    this.timeRange2TextView = timeRange2TextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NavigationDrawerHireBusBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. It is declared outside the labeled block so that,
    // after a break, the failure path after the block can still read which id was missing.
    int id;
    // A labeled block used for early exit. Each failed lookup breaks out of it, skipping the rest
    // of the lookups and the return, and control goes straight to the exception below. If every
    // lookup succeeds, the return inside the block runs and the code after it does not.
    missingId: {
      // The id is assigned before each lookup, so when a check below breaks out, id still names
      // the view that was missing. For example, if acFilterImageView is found but the
      // acFilterTextView lookup returns null, id holds R.id.acFilterTextView at the break.
      id = R.id.acFilterImageView;
      // findChildViewById is generic, so the result is cast to this local's declared type on
      // assignment. A wrong view type in the layout surfaces here as a ClassCastException, not as
      // the missing-id exception.
      ImageView acFilterImageView = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id lies beneath rootView. That ends the whole bind,
      // since every view here is required.
      if (acFilterImageView == null) {
        break missingId;
      }

      id = R.id.acFilterTextView;
      TextView acFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (acFilterTextView == null) {
        break missingId;
      }

      id = R.id.acLayout;
      LinearLayout acLayout = ViewBindings.findChildViewById(rootView, id);
      if (acLayout == null) {
        break missingId;
      }

      // The snake_case id amenities_busmake_list_view feeds the camelCase field
      // amenitiesBusMakeListView. The layout must keep this exact id.
      id = R.id.amenities_busmake_list_view;
      ListView amenitiesBusMakeListView = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesBusMakeListView == null) {
        break missingId;
      }

      id = R.id.amenitiesCloseImageView;
      ImageView amenitiesCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesCloseImageView == null) {
        break missingId;
      }

      id = R.id.amenitiesCountLayout;
      LinearLayout amenitiesCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesCountLayout == null) {
        break missingId;
      }

      id = R.id.amenitiesCountTextView;
      ABCustomTextView amenitiesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesCountTextView == null) {
        break missingId;
      }

      id = R.id.amenitiesFilterImageView;
      ImageView amenitiesFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesFilterImageView == null) {
        break missingId;
      }

      id = R.id.amenitiesLinearLayout;
      LinearLayout amenitiesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesLinearLayout == null) {
        break missingId;
      }

      id = R.id.amenitiesTextView;
      ABCustomTextView amenitiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesTextView == null) {
        break missingId;
      }

      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // The lookup uses applyLinearlayout, so renaming this id in the layout breaks compilation
      // here until it is changed to match.
      id = R.id.applyLinearlayout;
      LinearLayout applyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLinearLayout == null) {
        break missingId;
      }

      id = R.id.applyTextView;
      TextView applyTextView = ViewBindings.findChildViewById(rootView, id);
      if (applyTextView == null) {
        break missingId;
      }

      id = R.id.backwardImageView;
      ImageView backwardImageView = ViewBindings.findChildViewById(rootView, id);
      if (backwardImageView == null) {
        break missingId;
      }

      id = R.id.busMakeCloseImageView;
      ImageView busMakeCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (busMakeCloseImageView == null) {
        break missingId;
      }

      id = R.id.busMakeCountLayout;
      LinearLayout busMakeCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (busMakeCountLayout == null) {
        break missingId;
      }

      id = R.id.busMakeCountTextView;
      ABCustomTextView busMakeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (busMakeCountTextView == null) {
        break missingId;
      }

      id = R.id.busMakeFilterImageView;
      ImageView busMakeFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (busMakeFilterImageView == null) {
        break missingId;
      }

      id = R.id.busMakeLinearLayout;
      LinearLayout busMakeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (busMakeLinearLayout == null) {
        break missingId;
      }

      id = R.id.busMakeTextView;
      ABCustomTextView busMakeTextView = ViewBindings.findChildViewById(rootView, id);
      if (busMakeTextView == null) {
        break missingId;
      }

      id = R.id.busTypeHeaderTextView;
      TextView busTypeHeaderTextView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // Both ids here, filter_header_container and filterLayout_nav_drawer below, mix underscores
      // into names that map to camelCase fields.
      id = R.id.filter_header_container;
      RelativeLayout filterHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterHeaderContainer == null) {
        break missingId;
      }

      id = R.id.filterLayout_nav_drawer;
      RelativeLayout filterLayoutNavDrawer = ViewBindings.findChildViewById(rootView, id);
      if (filterLayoutNavDrawer == null) {
        break missingId;
      }

      id = R.id.filterOptionMainLayout;
      LinearLayout filterOptionMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionMainLayout == null) {
        break missingId;
      }

      id = R.id.hotelCloseImageView;
      ImageView hotelCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (hotelCloseImageView == null) {
        break missingId;
      }

      id = R.id.hotelDividerView;
      // Stored as a plain View, so the assignment cannot fail on type. Only a missing id stops
      // bind here.
      View hotelDividerView = ViewBindings.findChildViewById(rootView, id);
      if (hotelDividerView == null) {
        break missingId;
      }

      id = R.id.hotelFilterImageView;
      ImageView hotelFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (hotelFilterImageView == null) {
        break missingId;
      }

      id = R.id.hotelHeaderTextView;
      TextView hotelHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (hotelHeaderTextView == null) {
        break missingId;
      }

      id = R.id.hotelMainLayout;
      LinearLayout hotelMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotelMainLayout == null) {
        break missingId;
      }

      id = R.id.hotelTextView;
      EditText hotelTextView = ViewBindings.findChildViewById(rootView, id);
      if (hotelTextView == null) {
        break missingId;
      }

      // The id hotelendDividerView is spelled differently from the field hotelEndDividerView it
      // fills.
      id = R.id.hotelendDividerView;
      View hotelEndDividerView = ViewBindings.findChildViewById(rootView, id);
      if (hotelEndDividerView == null) {
        break missingId;
      }

      // The ids lrt_busType and lrt_firstrow fill the fields lrtBusType and lrtFirstRow.
      id = R.id.lrt_busType;
      LinearLayout lrtBusType = ViewBindings.findChildViewById(rootView, id);
      if (lrtBusType == null) {
        break missingId;
      }

      id = R.id.lrt_firstrow;
      LinearLayout lrtFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (lrtFirstRow == null) {
        break missingId;
      }

      id = R.id.nonAcFilterImageView;
      ImageView nonAcFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (nonAcFilterImageView == null) {
        break missingId;
      }

      id = R.id.nonAcFilterTextView;
      TextView nonAcFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonAcFilterTextView == null) {
        break missingId;
      }

      // The id nonacLayout fills the field nonAcLayout.
      id = R.id.nonacLayout;
      LinearLayout nonAcLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonAcLayout == null) {
        break missingId;
      }

      id = R.id.operatorTypeHeaderTextView;
      ABCustomTextView operatorTypeHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorTypeHeaderTextView == null) {
        break missingId;
      }

      id = R.id.popularCityTextView;
      TextView popularCityTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularCityTextView == null) {
        break missingId;
      }

      id = R.id.priceHeaderTextView;
      TextView priceHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceHeaderTextView == null) {
        break missingId;
      }

      id = R.id.priceRangeSeekBar;
      // The layout element must be a Material RangeSlider. A framework SeekBar with this id would
      // throw a ClassCastException on this assignment.
      RangeSlider priceRangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (priceRangeSeekBar == null) {
        break missingId;
      }

      id = R.id.privateBusTextView;
      ABCustomTextView privateBusTextView = ViewBindings.findChildViewById(rootView, id);
      if (privateBusTextView == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.resetLinearlayout;
      LinearLayout resetLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetLinearLayout == null) {
        break missingId;
      }

      id = R.id.resetTextView;
      TextView resetTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetTextView == null) {
        break missingId;
      }

      id = R.id.rtcTextView;
      ABCustomTextView rtcTextView = ViewBindings.findChildViewById(rootView, id);
      if (rtcTextView == null) {
        break missingId;
      }

      id = R.id.seaterFilterImageView;
      ImageView seaterFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (seaterFilterImageView == null) {
        break missingId;
      }

      id = R.id.seaterFilterTextView;
      TextView seaterFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (seaterFilterTextView == null) {
        break missingId;
      }

      id = R.id.seaterLayout;
      LinearLayout seaterLayout = ViewBindings.findChildViewById(rootView, id);
      if (seaterLayout == null) {
        break missingId;
      }

      id = R.id.selectHotelLayout;
      LinearLayout selectHotelLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectHotelLayout == null) {
        break missingId;
      }

      id = R.id.servicesCountTextView;
      ABCustomTextView servicesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (servicesCountTextView == null) {
        break missingId;
      }

      id = R.id.sleeperFilterImageView;
      ImageView sleeperFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleeperFilterImageView == null) {
        break missingId;
      }

      id = R.id.sleeperFilterTextView;
      TextView sleeperFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleeperFilterTextView == null) {
        break missingId;
      }

      id = R.id.sleeperLayout;
      LinearLayout sleeperLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleeperLayout == null) {
        break missingId;
      }

      id = R.id.sourceLayout;
      RelativeLayout sourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      id = R.id.timeRange1TextView;
      TextView timeRange1TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeRange1TextView == null) {
        break missingId;
      }

      // The last required lookup. Passing its null check means all the views were found, and the
      // binding is built next.
      id = R.id.timeRange2TextView;
      TextView timeRange2TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeRange2TextView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child lookup has passed. A wrong root
      // type therefore throws a ClassCastException here, even though each child lookup succeeded.
      // The argument order matches the constructor's parameter list one to one.
      return new NavigationDrawerHireBusBinding((RelativeLayout) rootView, acFilterImageView,
          acFilterTextView, acLayout, amenitiesBusMakeListView, amenitiesCloseImageView,
          amenitiesCountLayout, amenitiesCountTextView, amenitiesFilterImageView,
          amenitiesLinearLayout, amenitiesTextView, applyButton, applyLinearLayout, applyTextView,
          backwardImageView, busMakeCloseImageView, busMakeCountLayout, busMakeCountTextView,
          busMakeFilterImageView, busMakeLinearLayout, busMakeTextView, busTypeHeaderTextView,
          busTypeLayout, busTypeMainLayout, cityAutoCompleteTextView, cityLayout, doneButton,
          filterHeaderContainer, filterLayoutNavDrawer, filterOptionMainLayout, hotelCloseImageView,
          hotelDividerView, hotelFilterImageView, hotelHeaderTextView, hotelMainLayout,
          hotelTextView, hotelEndDividerView, lrtBusType, lrtFirstRow, nonAcFilterImageView,
          nonAcFilterTextView, nonAcLayout, operatorTypeHeaderTextView, popularCityTextView,
          priceHeaderTextView, priceRangeSeekBar, privateBusTextView, resetButton,
          resetLinearLayout, resetTextView, rtcTextView, seaterFilterImageView,
          seaterFilterTextView, seaterLayout, selectHotelLayout, servicesCountTextView,
          sleeperFilterImageView, sleeperFilterTextView, sleeperLayout, sourceLayout,
          timeRange1TextView, timeRange2TextView);
    }
    // Reached only by a break from the block above, so id is the first id whose lookup returned
    // null. getResourceName turns it into the full package:type/entry name, which is easier to
    // read in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message is the fixed text followed by the resource
    // name. Callers that catch this can read which view was missing, but the views already found
    // are discarded and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
