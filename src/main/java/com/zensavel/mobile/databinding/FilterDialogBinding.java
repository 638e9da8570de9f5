/*
 * Looks up a fixed set of child views under a RelativeLayout root by resource id and keeps each
 * one in a public final field, so callers can reach the dialog layout's widgets without calling
 * findViewById themselves. The static bind method is the only way to get an instance. It resolves
 * every id in a fixed order, stops at the first id that finds nothing, and throws a
 * NullPointerException naming that id's resource. When every lookup succeeds, bind passes the
 * views by position to the private constructor, which only stores them, and getRoot returns the
 * root that was bound. Several fields are filled from the same id, so they all point at one shared
 * view instance.
 */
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
 * Implements ViewBinding, whose contract is the getRoot method. Every field is final and set once
 * in the constructor, so one instance describes one view tree for its whole life. If that tree is
 * replaced or inflated again, bind must be called again to get references to the new views.
 */
public final class FilterDialogBinding implements ViewBinding {
  /**
   * Holds the root passed to bind and is exposed only through getRoot. bind casts the root to
   * RelativeLayout only after all child lookups succeed, so a root of another ViewGroup type fails
   * with a ClassCastException, not the missing-view exception.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields mirror layout ids, usually as the camel-case form of the id. A few differ, such
   * as cityListView for cityList_view or lrtBusType for lrt_busType, so search the layout by the
   * id used in bind, not by the field name.
   */
  @NonNull
  public final LinearLayout acLayout;

  @NonNull
  public final ImageView acfilterImageView;

  @NonNull
  public final ABCustomTextView acfilterTextView;

  /**
   * Typed ImageView even though the name says Button. Only View and ImageView methods are
   * available here, and a Button under this id would fail the cast in bind.
   */
  @NonNull
  public final ImageView after10AMButton;

  @NonNull
  public final LinearLayout after10AMLayout;

  @NonNull
  public final ABCustomTextView after10AMTextView;

  /**
   * Also an ImageView despite the Button name. The same applies to after5PMButton and
   * before10AMButton.
   */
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

  /**
   * Typed CardView, not a Button subclass, so any Button or TextView call on it will not compile.
   * Click handling has to go through the generic View listener methods.
   */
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
   * A GridView shows nothing until the caller sets a ListAdapter; the binding sets no adapter,
   * listener or layout parameter.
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
   * Declared as plain EditText despite its name. The layout may hold an AutoCompleteTextView,
   * which is an EditText subclass and passes the cast, but autocomplete methods need an explicit
   * cast from this field.
   */
  @NonNull
  public final EditText cityAutoCompleteTextView;

  @NonNull
  public final RelativeLayout cityLayout;

  /**
   * Filled from the id cityList_view, not cityListView. Renaming the id in the layout means
   * changing the R.id reference in bind.
   */
  @NonNull
  public final ListView cityListView;

  @NonNull
  public final ABCustomTextView departureHeaderTextView;

  /**
   * A real android.widget.Button, unlike the ImageView and CardView fields whose names also end in
   * Button.
   */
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
   * Bound from filter_header_container; the underscore id maps to this camel-case field.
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
   * This field and the two after it come from the ids lrt_busType, lrt_firstrow and
   * lrt_seccondrow, spelled exactly as in the layout.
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
   * Bound from pricing_range_parent.
   */
  @NonNull
  public final LinearLayout pricingRangeParent;

  /**
   * A Material RangeSlider. Its selection is read and written as a list of floats through
   * getValues and setValues, with one entry per thumb. Nothing in this class links it to the price
   * text fields further down.
   */
  @NonNull
  public final RangeSlider rangebar;

  /**
   * Typed LinearLayout despite its name, so ImageView methods such as setImageResource are not
   * available on it. An ImageView under this id would make bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout refreshImageView;

  /**
   * Another CardView used where the name suggests a button; the notes on applyButton apply here
   * too.
   */
  @NonNull
  public final CardView resetButton;

  @NonNull
  public final LinearLayout resetButtonBottomLayout;

  @NonNull
  public final ABCustomTextView resetTextView;

  /**
   * A ScrollView accepts only one direct child, so views added at runtime must go into that child,
   * not into this field.
   */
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
   * A RecyclerView lays out nothing until the caller sets both a LayoutManager and an adapter; the
   * binding sets neither. It is a separate view from sortRecyclerView further down.
   */
  @NonNull
  public final RecyclerView sortByRecyclerView;

  @NonNull
  public final RelativeLayout sourceLayout;

  /**
   * Another LinearLayout carrying an ImageView-style name; the lookup in bind requires a
   * LinearLayout or a subclass.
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
   * The fields from here on spell their types with full package names. These are the same classes
   * as the imported short names; for example, android.widget.ImageView is ImageView. After bind,
   * this field, afterTenIcon and afternoonimage all hold the same view instance.
   */
  @NonNull
  public final android.widget.ImageView after10AMIcon;
  /**
   * Shares its view with afterTenText and afterText, since all three are resolved from
   * R.id.after10AMText.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView after10AMText;
  /**
   * Shares its view with nightIcon and nightImage, which are resolved from the same
   * R.id.after11PMIcon.
   */
  @NonNull
  public final android.widget.ImageView after11PMIcon;
  /**
   * Shares its view with nightText; both come from R.id.after11PMText.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView after11PMText;
  /**
   * Shares its view with afterFiveIcon and eveningimage, all resolved from R.id.after5PMIcon.
   */
  @NonNull
  public final android.widget.ImageView after5PMIcon;
  /**
   * Shares its view with afterFive and afterFiveText. Setting text or visibility through any of
   * the three changes the one widget they all reference.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView after5PMText;
  /**
   * Resolved from R.id.after5PMText, not from an id of its own, so it is the same object as
   * after5PMText.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView afterFive;
  /**
   * Resolved from R.id.after5PMIcon; identical to after5PMIcon and eveningimage.
   */
  @NonNull
  public final android.widget.ImageView afterFiveIcon;
  /**
   * Resolved from R.id.after5PMText; the third reference to that one view.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView afterFiveText;
  /**
   * Resolved from R.id.after10AMIcon; identical to after10AMIcon.
   */
  @NonNull
  public final android.widget.ImageView afterTenIcon;
  /**
   * Resolved from R.id.after10AMText; identical to after10AMText.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView afterTenText;
  /**
   * Also resolved from R.id.after10AMText; a third reference to the same view as after10AMText and
   * afterTenText.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView afterText;
  /**
   * Resolved from R.id.after10AMIcon, so changes made through this field show on the view that
   * after10AMIcon also references.
   */
  @NonNull
  public final android.widget.ImageView afternoonimage;
  /**
   * An ordinary LinearLayout looked up by its own id, allTimesLayout; it is not shared with any
   * other field.
   */
  @NonNull
  public final android.widget.LinearLayout allTimesLayout;
  @NonNull
  public final android.widget.Button applyFilterButton;
  /**
   * Shares its view with beforeTenIcon and earlymorningimage, all resolved from
   * R.id.before10AMIcon.
   */
  @NonNull
  public final android.widget.ImageView before10AMIcon;
  /**
   * Shares its view with beforeTenText and earlyMorningText, all resolved from
   * R.id.before10AMText.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView before10AMText;
  /**
   * Resolved from R.id.before10AMIcon; the same object as before10AMIcon.
   */
  @NonNull
  public final android.widget.ImageView beforeTenIcon;
  /**
   * Resolved from R.id.before10AMText; the same object as before10AMText.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView beforeTenText;
  @NonNull
  public final android.widget.ImageView boardingCheck;
  /**
   * A text view with its own id, boardingClear. It is distinct from boardingClearButton below,
   * which is a Button bound from a different id.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingClear;
  @NonNull
  public final android.widget.Button boardingClearButton;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingCount;
  @NonNull
  public final android.widget.LinearLayout boardingCountBadge;
  @NonNull
  public final android.widget.LinearLayout boardingFilter;
  @NonNull
  public final android.widget.ImageView boardingIcon;
  @NonNull
  public final android.widget.ImageView boardingPointer;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingTitle;
  /**
   * A Button; like every other field here, the binding attaches no listener to it.
   */
  @NonNull
  public final android.widget.Button cancelButton;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView clearAll;
  @NonNull
  public final android.widget.Button clearFilterButton;
  /**
   * An ImageView despite the Button in its name.
   */
  @NonNull
  public final android.widget.ImageView closeButton;
  @NonNull
  public final android.widget.LinearLayout defaultLayout;
  @NonNull
  public final android.widget.LinearLayout drawerOpenLayout;
  @NonNull
  public final android.widget.ImageView droppingCheck;
  @NonNull
  public final android.widget.Button droppingClearButton;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingCount;
  @NonNull
  public final android.widget.LinearLayout droppingCountBadge;
  @NonNull
  public final android.widget.LinearLayout droppingFilter;
  @NonNull
  public final android.widget.ImageView droppingIcon;
  @NonNull
  public final android.widget.ImageView droppingPointer;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingTitle;
  /**
   * Resolved from R.id.before10AMText, so it is a third reference to before10AMText.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView earlyMorningText;
  /**
   * Resolved from R.id.before10AMIcon, so it is the same view as before10AMIcon and beforeTenIcon.
   */
  @NonNull
  public final android.widget.ImageView earlymorningimage;
  /**
   * Typed as plain View, so the lookup accepts any view class under emptyStateView, but only View
   * methods are available without a cast.
   */
  @NonNull
  public final android.view.View emptyStateView;
  @NonNull
  public final android.widget.Button eveningFilterButton;
  /**
   * Resolved from R.id.after5PMIcon, the same view as after5PMIcon.
   */
  @NonNull
  public final android.widget.ImageView eveningimage;
  @NonNull
  public final android.widget.Button filterButton;
  @NonNull
  public final android.widget.LinearLayout filterListContainer;
  /**
   * A RecyclerView despite the ListView in its name; it needs a LayoutManager and an adapter from
   * the caller before it shows items.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView filterListView;
  @NonNull
  public final android.widget.Button lateNightFilterButton;
  /**
   * Typed as plain View, the same as emptyStateView.
   */
  @NonNull
  public final android.view.View loadingView;
  /**
   * This field and the max, min and upper-limit text fields are separate text views with their own
   * ids. The binding does not connect them to rangebar.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView lowerLimitTv;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView maxPriceText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView minPriceText;
  @NonNull
  public final android.widget.Button morningFilterButton;
  /**
   * Resolved from R.id.after11PMIcon, so it is the same object as after11PMIcon.
   */
  @NonNull
  public final android.widget.ImageView nightIcon;
  /**
   * Also resolved from R.id.after11PMIcon, making it the third reference to that view.
   */
  @NonNull
  public final android.widget.ImageView nightImage;
  /**
   * Resolved from R.id.after11PMText, so it is the same object as after11PMText.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView nightText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView operatorClear;
  @NonNull
  public final android.widget.Button priceDropButton;
  @NonNull
  public final android.widget.LinearLayout priceFrame;
  @NonNull
  public final android.widget.LinearLayout resetDepartureLayout;
  @NonNull
  public final android.widget.Button resetFiltersButton;
  /**
   * ABCustomEditText is written only by its full name here. Unlike ABCustomTextView, it is not
   * among the imports.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomEditText searchEditText;
  @NonNull
  public final android.widget.LinearLayout secondaryLayout;
  /**
   * A different RecyclerView from sortByRecyclerView, looked up by its own id, sortRecyclerView.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView sortRecyclerView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView textView;
  @NonNull
  public final android.widget.LinearLayout timeFilterLayout;
  @NonNull
  public final android.widget.Button travelClearButton;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView travelCount;
  @NonNull
  public final android.widget.LinearLayout travelCountBadge;
  @NonNull
  public final android.widget.ImageView travelIcon;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView travelTitle;
  @NonNull
  public final android.widget.LinearLayout travelsCountLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView travelsCountText;
  @NonNull
  public final android.widget.LinearLayout travelsFilter;
  @NonNull
  public final android.widget.ImageView travelsFilterIcon;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView travelsFilterText;
  @NonNull
  public final android.widget.ImageView travelsSelectedIcon;
  @NonNull
  public final android.widget.LinearLayout travelsTab;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView upperLimitTv;

  /**
   * Private, so bind is the only way to create an instance. Arguments are positional, and many
   * share a type, such as ImageView and ABCustomTextView, so swapping two of them in bind's call
   * still compiles and silently stores a view in the wrong field. Keep this parameter list, the
   * assignments and the call in bind in the same order. Parameters from after10AMIcon on carry no
   * NonNull annotation, but bind never passes null, because each lookup breaks out before the
   * call.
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
      @NonNull ABCustomTextView travelsTextView, android.widget.ImageView after10AMIcon, com.zensavel.mobile.utils.ABCustomTextView after10AMText, android.widget.ImageView after11PMIcon, com.zensavel.mobile.utils.ABCustomTextView after11PMText, android.widget.ImageView after5PMIcon, com.zensavel.mobile.utils.ABCustomTextView after5PMText, com.zensavel.mobile.utils.ABCustomTextView afterFive, android.widget.ImageView afterFiveIcon, com.zensavel.mobile.utils.ABCustomTextView afterFiveText, android.widget.ImageView afterTenIcon, com.zensavel.mobile.utils.ABCustomTextView afterTenText, com.zensavel.mobile.utils.ABCustomTextView afterText, android.widget.ImageView afternoonimage, android.widget.LinearLayout allTimesLayout, android.widget.Button applyFilterButton, android.widget.ImageView before10AMIcon, com.zensavel.mobile.utils.ABCustomTextView before10AMText, android.widget.ImageView beforeTenIcon, com.zensavel.mobile.utils.ABCustomTextView beforeTenText, android.widget.ImageView boardingCheck, com.zensavel.mobile.utils.ABCustomTextView boardingClear, android.widget.Button boardingClearButton, com.zensavel.mobile.utils.ABCustomTextView boardingCount, android.widget.LinearLayout boardingCountBadge, android.widget.LinearLayout boardingFilter, android.widget.ImageView boardingIcon, android.widget.ImageView boardingPointer, com.zensavel.mobile.utils.ABCustomTextView boardingTitle, android.widget.Button cancelButton, com.zensavel.mobile.utils.ABCustomTextView clearAll, android.widget.Button clearFilterButton, android.widget.ImageView closeButton, android.widget.LinearLayout defaultLayout, android.widget.LinearLayout drawerOpenLayout, android.widget.ImageView droppingCheck, android.widget.Button droppingClearButton, com.zensavel.mobile.utils.ABCustomTextView droppingCount, android.widget.LinearLayout droppingCountBadge, android.widget.LinearLayout droppingFilter, android.widget.ImageView droppingIcon, android.widget.ImageView droppingPointer, com.zensavel.mobile.utils.ABCustomTextView droppingTitle, com.zensavel.mobile.utils.ABCustomTextView earlyMorningText, android.widget.ImageView earlymorningimage, android.view.View emptyStateView, android.widget.Button eveningFilterButton, android.widget.ImageView eveningimage, android.widget.Button filterButton, android.widget.LinearLayout filterListContainer, androidx.recyclerview.widget.RecyclerView filterListView, android.widget.Button lateNightFilterButton, android.view.View loadingView, com.zensavel.mobile.utils.ABCustomTextView lowerLimitTv, com.zensavel.mobile.utils.ABCustomTextView maxPriceText, com.zensavel.mobile.utils.ABCustomTextView minPriceText, android.widget.Button morningFilterButton, android.widget.ImageView nightIcon, android.widget.ImageView nightImage, com.zensavel.mobile.utils.ABCustomTextView nightText, com.zensavel.mobile.utils.ABCustomTextView operatorClear, android.widget.Button priceDropButton, android.widget.LinearLayout priceFrame, android.widget.LinearLayout resetDepartureLayout, android.widget.Button resetFiltersButton, com.zensavel.mobile.utils.ABCustomEditText searchEditText, android.widget.LinearLayout secondaryLayout, androidx.recyclerview.widget.RecyclerView sortRecyclerView, com.zensavel.mobile.utils.ABCustomTextView textView, android.widget.LinearLayout timeFilterLayout, android.widget.Button travelClearButton, com.zensavel.mobile.utils.ABCustomTextView travelCount, android.widget.LinearLayout travelCountBadge, android.widget.ImageView travelIcon, com.zensavel.mobile.utils.ABCustomTextView travelTitle, android.widget.LinearLayout travelsCountLayout, com.zensavel.mobile.utils.ABCustomTextView travelsCountText, android.widget.LinearLayout travelsFilter, android.widget.ImageView travelsFilterIcon, com.zensavel.mobile.utils.ABCustomTextView travelsFilterText, android.widget.ImageView travelsSelectedIcon, android.widget.LinearLayout travelsTab, com.zensavel.mobile.utils.ABCustomTextView upperLimitTv) {
    // Only stores references. No view is measured, changed or given a listener here, so
    // construction does no layout work.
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
    // From here on, some views are stored more than once. After10AMIcon here and afterTenIcon and
    // afternoonimage below all receive one instance.
    this.after10AMIcon = after10AMIcon;
    this.after10AMText = after10AMText;
    this.after11PMIcon = after11PMIcon;
    this.after11PMText = after11PMText;
    this.after5PMIcon = after5PMIcon;
    this.after5PMText = after5PMText;
    // Receives the same instance as after5PMText two lines above.
    this.afterFive = afterFive;
    this.afterFiveIcon = afterFiveIcon;
    this.afterFiveText = afterFiveText;
    this.afterTenIcon = afterTenIcon;
    this.afterTenText = afterTenText;
    this.afterText = afterText;
    // Receives the same instance as after10AMIcon.
    this.afternoonimage = afternoonimage;
    this.allTimesLayout = allTimesLayout;
    this.applyFilterButton = applyFilterButton;
    this.before10AMIcon = before10AMIcon;
    this.before10AMText = before10AMText;
    this.beforeTenIcon = beforeTenIcon;
    this.beforeTenText = beforeTenText;
    this.boardingCheck = boardingCheck;
    this.boardingClear = boardingClear;
    this.boardingClearButton = boardingClearButton;
    this.boardingCount = boardingCount;
    this.boardingCountBadge = boardingCountBadge;
    this.boardingFilter = boardingFilter;
    this.boardingIcon = boardingIcon;
    this.boardingPointer = boardingPointer;
    this.boardingTitle = boardingTitle;
    this.cancelButton = cancelButton;
    this.clearAll = clearAll;
    this.clearFilterButton = clearFilterButton;
    this.closeButton = closeButton;
    this.defaultLayout = defaultLayout;
    this.drawerOpenLayout = drawerOpenLayout;
    this.droppingCheck = droppingCheck;
    this.droppingClearButton = droppingClearButton;
    this.droppingCount = droppingCount;
    this.droppingCountBadge = droppingCountBadge;
    this.droppingFilter = droppingFilter;
    this.droppingIcon = droppingIcon;
    this.droppingPointer = droppingPointer;
    this.droppingTitle = droppingTitle;
    // Receives the same instance as before10AMText; the next line receives the same instance as
    // before10AMIcon.
    this.earlyMorningText = earlyMorningText;
    this.earlymorningimage = earlymorningimage;
    this.emptyStateView = emptyStateView;
    this.eveningFilterButton = eveningFilterButton;
    // Receives the same instance as after5PMIcon.
    this.eveningimage = eveningimage;
    this.filterButton = filterButton;
    this.filterListContainer = filterListContainer;
    this.filterListView = filterListView;
    this.lateNightFilterButton = lateNightFilterButton;
    this.loadingView = loadingView;
    this.lowerLimitTv = lowerLimitTv;
    this.maxPriceText = maxPriceText;
    this.minPriceText = minPriceText;
    this.morningFilterButton = morningFilterButton;
    // This line and the next both store the view found under R.id.after11PMIcon; nightText stores
    // the one under R.id.after11PMText.
    this.nightIcon = nightIcon;
    this.nightImage = nightImage;
    this.nightText = nightText;
    this.operatorClear = operatorClear;
    this.priceDropButton = priceDropButton;
    this.priceFrame = priceFrame;
    this.resetDepartureLayout = resetDepartureLayout;
    this.resetFiltersButton = resetFiltersButton;
    this.searchEditText = searchEditText;
    this.secondaryLayout = secondaryLayout;
    this.sortRecyclerView = sortRecyclerView;
    this.textView = textView;
    this.timeFilterLayout = timeFilterLayout;
    this.travelClearButton = travelClearButton;
    this.travelCount = travelCount;
    this.travelCountBadge = travelCountBadge;
    this.travelIcon = travelIcon;
    this.travelTitle = travelTitle;
    this.travelsCountLayout = travelsCountLayout;
    this.travelsCountText = travelsCountText;
    this.travelsFilter = travelsFilter;
    this.travelsFilterIcon = travelsFilterIcon;
    this.travelsFilterText = travelsFilterText;
    this.travelsSelectedIcon = travelsSelectedIcon;
    this.travelsTab = travelsTab;
    this.upperLimitTv = upperLimitTv;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get RelativeLayout
   * methods without a cast. This is the view a caller attaches to display the bound tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object on every call; no copy or lookup happens here.
    return rootView;
  }

  /**
   * Works on a tree that is already inflated and does not inflate anything itself.
   * ViewBindings.findChildViewById searches the root's children and their subtrees but not the
   * root itself, and the first child that contains the id wins. If the root is not a ViewGroup,
   * every lookup returns null, so the first id, acLayout, is the one reported missing.
   */
  @NonNull
  public static FilterDialogBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id kept for the error message.
    int id;
    // The break statements jump past the return to the lines that build the error. A statement
    // label and the String local named missingId live in separate namespaces, so the shared name
    // compiles.
    missingId: {
      // id must be assigned before each break, because it is read after the block. Java's
      // definite-assignment check accepts that read only because every path into a break sets id
      // first. Any new lookup must follow the same pattern.
      id = R.id.acLayout;
      // The generic return is cast to the declared type at this assignment. A view of an unrelated
      // class under acLayout throws ClassCastException here, before the null check is reached.
      LinearLayout acLayout = ViewBindings.findChildViewById(rootView, id);
      // Only an id that is absent under the root reaches this branch. For example, if both
      // acLayout and rangebar are missing, the error names acLayout, because lookups run in source
      // order and the first miss ends the search.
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
      // Passes only when the view under applyButton is a CardView or a subclass of it.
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
      // Any EditText subclass, AutoCompleteTextView included, satisfies this cast.
      EditText cityAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      RelativeLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      // Here the id cityList_view differs from the field name cityListView.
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

      // The id filter_header_container maps to the field filterHeaderContainer.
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

      // This lookup and the next two use the underscore ids lrt_busType, lrt_firstrow and
      // lrt_seccondrow.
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

      // The id pricing_range_parent maps to the field pricingRangeParent.
      id = R.id.pricing_range_parent;
      LinearLayout pricingRangeParent = ViewBindings.findChildViewById(rootView, id);
      if (pricingRangeParent == null) {
        break missingId;
      }

      id = R.id.rangebar;
      // Requires a RangeSlider or a subclass. A single-value Slider under this id fails, because
      // Slider is not a RangeSlider subclass.
      RangeSlider rangebar = ViewBindings.findChildViewById(rootView, id);
      if (rangebar == null) {
        break missingId;
      }

      id = R.id.refreshImageView;
      // A LinearLayout is required despite the ImageView-style id.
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
      // Requires a ScrollView or a subclass.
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
      // Only the view type is checked here; whether it has an adapter or LayoutManager is left to
      // the caller.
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
      // Like refreshImageView, this lookup expects a LinearLayout.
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

      // Lookups from here on write their types with full package names but behave exactly like the
      // ones above.
      id = R.id.after10AMIcon;
      android.widget.ImageView after10AMIcon = ViewBindings.findChildViewById(rootView, id);
      if (after10AMIcon == null) {
        break missingId;
      }

      id = R.id.after10AMText;
      com.zensavel.mobile.utils.ABCustomTextView after10AMText = ViewBindings.findChildViewById(rootView, id);
      if (after10AMText == null) {
        break missingId;
      }

      id = R.id.after11PMIcon;
      android.widget.ImageView after11PMIcon = ViewBindings.findChildViewById(rootView, id);
      if (after11PMIcon == null) {
        break missingId;
      }

      id = R.id.after11PMText;
      com.zensavel.mobile.utils.ABCustomTextView after11PMText = ViewBindings.findChildViewById(rootView, id);
      if (after11PMText == null) {
        break missingId;
      }

      id = R.id.after5PMIcon;
      android.widget.ImageView after5PMIcon = ViewBindings.findChildViewById(rootView, id);
      if (after5PMIcon == null) {
        break missingId;
      }

      id = R.id.after5PMText;
      com.zensavel.mobile.utils.ABCustomTextView after5PMText = ViewBindings.findChildViewById(rootView, id);
      if (after5PMText == null) {
        break missingId;
      }

      // Repeats the after5PMText lookup for afterFive. The tree has not changed since the
      // identical call six lines earlier, so this returns the same instance and its null check
      // cannot fail.
      id = R.id.after5PMText;
      com.zensavel.mobile.utils.ABCustomTextView afterFive = ViewBindings.findChildViewById(rootView, id);
      if (afterFive == null) {
        break missingId;
      }

      // Repeats the after5PMIcon lookup, so afterFiveIcon receives the instance already held in
      // after5PMIcon.
      id = R.id.after5PMIcon;
      android.widget.ImageView afterFiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (afterFiveIcon == null) {
        break missingId;
      }

      // A third lookup of after5PMText; it can only succeed, since the first one did.
      id = R.id.after5PMText;
      com.zensavel.mobile.utils.ABCustomTextView afterFiveText = ViewBindings.findChildViewById(rootView, id);
      if (afterFiveText == null) {
        break missingId;
      }

      // Repeats the after10AMIcon lookup for afterTenIcon.
      id = R.id.after10AMIcon;
      android.widget.ImageView afterTenIcon = ViewBindings.findChildViewById(rootView, id);
      if (afterTenIcon == null) {
        break missingId;
      }

      // Repeats the after10AMText lookup for afterTenText; the lookup for afterText below is the
      // same again.
      id = R.id.after10AMText;
      com.zensavel.mobile.utils.ABCustomTextView afterTenText = ViewBindings.findChildViewById(rootView, id);
      if (afterTenText == null) {
        break missingId;
      }

      id = R.id.after10AMText;
      com.zensavel.mobile.utils.ABCustomTextView afterText = ViewBindings.findChildViewById(rootView, id);
      if (afterText == null) {
        break missingId;
      }

      // A third lookup of after10AMIcon, this time stored as afternoonimage.
      id = R.id.after10AMIcon;
      android.widget.ImageView afternoonimage = ViewBindings.findChildViewById(rootView, id);
      if (afternoonimage == null) {
        break missingId;
      }

      id = R.id.allTimesLayout;
      android.widget.LinearLayout allTimesLayout = ViewBindings.findChildViewById(rootView, id);
      if (allTimesLayout == null) {
        break missingId;
      }

      id = R.id.applyFilterButton;
      android.widget.Button applyFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterButton == null) {
        break missingId;
      }

      id = R.id.before10AMIcon;
      android.widget.ImageView before10AMIcon = ViewBindings.findChildViewById(rootView, id);
      if (before10AMIcon == null) {
        break missingId;
      }

      id = R.id.before10AMText;
      com.zensavel.mobile.utils.ABCustomTextView before10AMText = ViewBindings.findChildViewById(rootView, id);
      if (before10AMText == null) {
        break missingId;
      }

      // Repeats the before10AMIcon lookup for beforeTenIcon; the next lookup does the same with
      // before10AMText.
      id = R.id.before10AMIcon;
      android.widget.ImageView beforeTenIcon = ViewBindings.findChildViewById(rootView, id);
      if (beforeTenIcon == null) {
        break missingId;
      }

      id = R.id.before10AMText;
      com.zensavel.mobile.utils.ABCustomTextView beforeTenText = ViewBindings.findChildViewById(rootView, id);
      if (beforeTenText == null) {
        break missingId;
      }

      id = R.id.boardingCheck;
      android.widget.ImageView boardingCheck = ViewBindings.findChildViewById(rootView, id);
      if (boardingCheck == null) {
        break missingId;
      }

      id = R.id.boardingClear;
      com.zensavel.mobile.utils.ABCustomTextView boardingClear = ViewBindings.findChildViewById(rootView, id);
      if (boardingClear == null) {
        break missingId;
      }

      id = R.id.boardingClearButton;
      android.widget.Button boardingClearButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingClearButton == null) {
        break missingId;
      }

      id = R.id.boardingCount;
      com.zensavel.mobile.utils.ABCustomTextView boardingCount = ViewBindings.findChildViewById(rootView, id);
      if (boardingCount == null) {
        break missingId;
      }

      id = R.id.boardingCountBadge;
      android.widget.LinearLayout boardingCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (boardingCountBadge == null) {
        break missingId;
      }

      id = R.id.boardingFilter;
      android.widget.LinearLayout boardingFilter = ViewBindings.findChildViewById(rootView, id);
      if (boardingFilter == null) {
        break missingId;
      }

      id = R.id.boardingIcon;
      android.widget.ImageView boardingIcon = ViewBindings.findChildViewById(rootView, id);
      if (boardingIcon == null) {
        break missingId;
      }

      id = R.id.boardingPointer;
      android.widget.ImageView boardingPointer = ViewBindings.findChildViewById(rootView, id);
      if (boardingPointer == null) {
        break missingId;
      }

      id = R.id.boardingTitle;
      com.zensavel.mobile.utils.ABCustomTextView boardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardingTitle == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      android.widget.Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearAll;
      com.zensavel.mobile.utils.ABCustomTextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.clearFilterButton;
      android.widget.Button clearFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      android.widget.ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.defaultLayout;
      android.widget.LinearLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.drawerOpenLayout;
      android.widget.LinearLayout drawerOpenLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerOpenLayout == null) {
        break missingId;
      }

      id = R.id.droppingCheck;
      android.widget.ImageView droppingCheck = ViewBindings.findChildViewById(rootView, id);
      if (droppingCheck == null) {
        break missingId;
      }

      id = R.id.droppingClearButton;
      android.widget.Button droppingClearButton = ViewBindings.findChildViewById(rootView, id);
      if (droppingClearButton == null) {
        break missingId;
      }

      id = R.id.droppingCount;
      com.zensavel.mobile.utils.ABCustomTextView droppingCount = ViewBindings.findChildViewById(rootView, id);
      if (droppingCount == null) {
        break missingId;
      }

      id = R.id.droppingCountBadge;
      android.widget.LinearLayout droppingCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (droppingCountBadge == null) {
        break missingId;
      }

      id = R.id.droppingFilter;
      android.widget.LinearLayout droppingFilter = ViewBindings.findChildViewById(rootView, id);
      if (droppingFilter == null) {
        break missingId;
      }

      id = R.id.droppingIcon;
      android.widget.ImageView droppingIcon = ViewBindings.findChildViewById(rootView, id);
      if (droppingIcon == null) {
        break missingId;
      }

      id = R.id.droppingPointer;
      android.widget.ImageView droppingPointer = ViewBindings.findChildViewById(rootView, id);
      if (droppingPointer == null) {
        break missingId;
      }

      id = R.id.droppingTitle;
      com.zensavel.mobile.utils.ABCustomTextView droppingTitle = ViewBindings.findChildViewById(rootView, id);
      if (droppingTitle == null) {
        break missingId;
      }

      // Repeats the before10AMText lookup for earlyMorningText; the next one repeats
      // before10AMIcon for earlymorningimage.
      id = R.id.before10AMText;
      com.zensavel.mobile.utils.ABCustomTextView earlyMorningText = ViewBindings.findChildViewById(rootView, id);
      if (earlyMorningText == null) {
        break missingId;
      }

      id = R.id.before10AMIcon;
      android.widget.ImageView earlymorningimage = ViewBindings.findChildViewById(rootView, id);
      if (earlymorningimage == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      // Declared as View, so this lookup fails only if the id is absent, never on the view's
      // class.
      android.view.View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.eveningFilterButton;
      android.widget.Button eveningFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (eveningFilterButton == null) {
        break missingId;
      }

      // Resolves R.id.after5PMIcon once more, for eveningimage.
      id = R.id.after5PMIcon;
      android.widget.ImageView eveningimage = ViewBindings.findChildViewById(rootView, id);
      if (eveningimage == null) {
        break missingId;
      }

      id = R.id.filterButton;
      android.widget.Button filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterListContainer;
      android.widget.LinearLayout filterListContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterListContainer == null) {
        break missingId;
      }

      id = R.id.filterListView;
      // Requires a RecyclerView even though the field name ends in ListView.
      androidx.recyclerview.widget.RecyclerView filterListView = ViewBindings.findChildViewById(rootView, id);
      if (filterListView == null) {
        break missingId;
      }

      id = R.id.lateNightFilterButton;
      android.widget.Button lateNightFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (lateNightFilterButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Also typed as View, so any class under loadingView passes.
      android.view.View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lowerLimitTv;
      com.zensavel.mobile.utils.ABCustomTextView lowerLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (lowerLimitTv == null) {
        break missingId;
      }

      id = R.id.maxPriceText;
      com.zensavel.mobile.utils.ABCustomTextView maxPriceText = ViewBindings.findChildViewById(rootView, id);
      if (maxPriceText == null) {
        break missingId;
      }

      id = R.id.minPriceText;
      com.zensavel.mobile.utils.ABCustomTextView minPriceText = ViewBindings.findChildViewById(rootView, id);
      if (minPriceText == null) {
        break missingId;
      }

      id = R.id.morningFilterButton;
      android.widget.Button morningFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (morningFilterButton == null) {
        break missingId;
      }

      // This lookup and the next both resolve R.id.after11PMIcon, for nightIcon and nightImage.
      id = R.id.after11PMIcon;
      android.widget.ImageView nightIcon = ViewBindings.findChildViewById(rootView, id);
      if (nightIcon == null) {
        break missingId;
      }

      id = R.id.after11PMIcon;
      android.widget.ImageView nightImage = ViewBindings.findChildViewById(rootView, id);
      if (nightImage == null) {
        break missingId;
      }

      // Resolves R.id.after11PMText again, for nightText.
      id = R.id.after11PMText;
      com.zensavel.mobile.utils.ABCustomTextView nightText = ViewBindings.findChildViewById(rootView, id);
      if (nightText == null) {
        break missingId;
      }

      id = R.id.operatorClear;
      com.zensavel.mobile.utils.ABCustomTextView operatorClear = ViewBindings.findChildViewById(rootView, id);
      if (operatorClear == null) {
        break missingId;
      }

      id = R.id.priceDropButton;
      android.widget.Button priceDropButton = ViewBindings.findChildViewById(rootView, id);
      if (priceDropButton == null) {
        break missingId;
      }

      id = R.id.priceFrame;
      android.widget.LinearLayout priceFrame = ViewBindings.findChildViewById(rootView, id);
      if (priceFrame == null) {
        break missingId;
      }

      id = R.id.resetDepartureLayout;
      android.widget.LinearLayout resetDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetDepartureLayout == null) {
        break missingId;
      }

      id = R.id.resetFiltersButton;
      android.widget.Button resetFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (resetFiltersButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // Requires ABCustomEditText or a subclass; a plain EditText under searchEditText would fail
      // the cast.
      com.zensavel.mobile.utils.ABCustomEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.secondaryLayout;
      android.widget.LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.sortRecyclerView;
      // Resolved from its own id, so it is a different view from sortByRecyclerView.
      androidx.recyclerview.widget.RecyclerView sortRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sortRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      com.zensavel.mobile.utils.ABCustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timeFilterLayout;
      android.widget.LinearLayout timeFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeFilterLayout == null) {
        break missingId;
      }

      id = R.id.travelClearButton;
      android.widget.Button travelClearButton = ViewBindings.findChildViewById(rootView, id);
      if (travelClearButton == null) {
        break missingId;
      }

      id = R.id.travelCount;
      com.zensavel.mobile.utils.ABCustomTextView travelCount = ViewBindings.findChildViewById(rootView, id);
      if (travelCount == null) {
        break missingId;
      }

      id = R.id.travelCountBadge;
      android.widget.LinearLayout travelCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (travelCountBadge == null) {
        break missingId;
      }

      id = R.id.travelIcon;
      android.widget.ImageView travelIcon = ViewBindings.findChildViewById(rootView, id);
      if (travelIcon == null) {
        break missingId;
      }

      id = R.id.travelTitle;
      com.zensavel.mobile.utils.ABCustomTextView travelTitle = ViewBindings.findChildViewById(rootView, id);
      if (travelTitle == null) {
        break missingId;
      }

      id = R.id.travelsCountLayout;
      android.widget.LinearLayout travelsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelsCountLayout == null) {
        break missingId;
      }

      id = R.id.travelsCountText;
      com.zensavel.mobile.utils.ABCustomTextView travelsCountText = ViewBindings.findChildViewById(rootView, id);
      if (travelsCountText == null) {
        break missingId;
      }

      id = R.id.travelsFilter;
      android.widget.LinearLayout travelsFilter = ViewBindings.findChildViewById(rootView, id);
      if (travelsFilter == null) {
        break missingId;
      }

      id = R.id.travelsFilterIcon;
      android.widget.ImageView travelsFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (travelsFilterIcon == null) {
        break missingId;
      }

      id = R.id.travelsFilterText;
      com.zensavel.mobile.utils.ABCustomTextView travelsFilterText = ViewBindings.findChildViewById(rootView, id);
      if (travelsFilterText == null) {
        break missingId;
      }

      id = R.id.travelsSelectedIcon;
      android.widget.ImageView travelsSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (travelsSelectedIcon == null) {
        break missingId;
      }

      id = R.id.travelsTab;
      android.widget.LinearLayout travelsTab = ViewBindings.findChildViewById(rootView, id);
      if (travelsTab == null) {
        break missingId;
      }

      id = R.id.upperLimitTv;
      com.zensavel.mobile.utils.ABCustomTextView upperLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (upperLimitTv == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The RelativeLayout cast happens only here,
      // so a wrong root type surfaces after all the child checks. The argument list must stay in
      // the constructor's exact parameter order.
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
          travelcountLayout, travelcountTextView, travelsLayout, travelsTextView, after10AMIcon, after10AMText, after11PMIcon, after11PMText, after5PMIcon, after5PMText, afterFive, afterFiveIcon, afterFiveText, afterTenIcon, afterTenText, afterText, afternoonimage, allTimesLayout, applyFilterButton, before10AMIcon, before10AMText, beforeTenIcon, beforeTenText, boardingCheck, boardingClear, boardingClearButton, boardingCount, boardingCountBadge, boardingFilter, boardingIcon, boardingPointer, boardingTitle, cancelButton, clearAll, clearFilterButton, closeButton, defaultLayout, drawerOpenLayout, droppingCheck, droppingClearButton, droppingCount, droppingCountBadge, droppingFilter, droppingIcon, droppingPointer, droppingTitle, earlyMorningText, earlymorningimage, emptyStateView, eveningFilterButton, eveningimage, filterButton, filterListContainer, filterListView, lateNightFilterButton, loadingView, lowerLimitTv, maxPriceText, minPriceText, morningFilterButton, nightIcon, nightImage, nightText, operatorClear, priceDropButton, priceFrame, resetDepartureLayout, resetFiltersButton, searchEditText, secondaryLayout, sortRecyclerView, textView, timeFilterLayout, travelClearButton, travelCount, travelCountBadge, travelIcon, travelTitle, travelsCountLayout, travelsCountText, travelsFilter, travelsFilterIcon, travelsFilterText, travelsSelectedIcon, travelsTab, upperLimitTv);
    }
    // Reached only through a break. getResourceName turns the int into a "package:type/entry"
    // name, so a missing rangebar produces a name ending in ":id/rangebar". An id unknown to the
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a mismatch between the layout and this binding as a NullPointerException. The
    // message is the fixed prefix joined by concat to the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
