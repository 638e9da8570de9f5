/*
 * Holds typed references to the views of the activity_abhire_bus_map layout, so callers can reach
 * each view without calling findViewById again. The one-argument inflate delegates to the
 * three-argument inflate, which builds the view tree from that layout and passes its root to bind.
 * bind looks up every required child id under the root in a fixed order and wraps the error_layout
 * view in its own SearchErrorBinding. It then passes everything to the private constructor, which
 * stores each reference in a final field. The root must be a CoordinatorLayout, and mapLayout is
 * that same root object. If any id cannot be found, bind stops at the first missing one and throws
 * a NullPointerException that names its resource.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.XDottedLineView;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ViewBinding, so getRoot is the shared entry point to the tree. Every public field is
 * final and set exactly once in the constructor, so a binding stays tied to the tree it was built
 * from. To get references for a different tree, call bind or inflate again rather than reusing
 * this object.
 */
public final class ActivityAbhireBusMapBinding implements ViewBinding {
  /**
   * Private and read only through getRoot. It holds the view passed to bind, after that view has
   * been cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Resolved from R.id.Parent. Field names follow the ids exactly, capital letter included, so the
   * id in the layout must keep this exact spelling or bind fails.
   */
  @NonNull
  public final RelativeLayout Parent;

  /**
   * Typed as LinearLayout and bound through the id of the same name. Only LinearLayout and View
   * methods are available on it; TextView calls will not compile against this field.
   */
  @NonNull
  public final LinearLayout ShortestRouteTextView;

  /**
   * Stores the nested SearchErrorBinding built from the view found under R.id.error_layout, not
   * that view itself. The views inside the error section are reached through this object.
   */
  @NonNull
  public final SearchErrorBinding errorLayout;

  @NonNull
  public final LinearLayout errorLinearLayoutMap;

  /**
   * The layout id is header_tab_layout; the snake_case id is turned into this camelCase field
   * name. Search the layout for the snake_case form when tracing this view.
   */
  @NonNull
  public final TabLayout headerTabLayout;

  /**
   * Bound from its own id, which is separate from returnlowerDashView. Both ids must be present
   * for bind to succeed.
   */
  @NonNull
  public final XDottedLineView lowerDashView;

  /**
   * Not looked up by id: bind assigns the cast root to it. It is therefore the same object as
   * rootView and the value getRoot returns, so a change made through one is seen through all
   * three.
   */
  @NonNull
  public final CoordinatorLayout mapLayout;

  /**
   * Starts the group of 31 fields prefixed onward, which runs through onwardWayPointsLayout. Every
   * one of these views is required, and a missing id in this group aborts bind like any other.
   */
  @NonNull
  public final LinearLayout onwardBaseFareLayout;

  @NonNull
  public final RelativeLayout onwardBottomLayout;

  @NonNull
  public final RelativeLayout onwardDesignLayout;

  @NonNull
  public final RelativeLayout onwardDesignLayout2;

  @NonNull
  public final ABCustomTextView onwardDestinationDateTimeTextView;

  @NonNull
  public final LinearLayout onwardDestinationLayout;

  @NonNull
  public final ImageView onwardDestinationPointer;

  @NonNull
  public final ABCustomTextView onwardDestinationTextView;

  @NonNull
  public final Button onwardDoneButton;

  @NonNull
  public final LinearLayout onwardDoneLayout;

  @NonNull
  public final ABCustomTextView onwardDropPickTextView;

  @NonNull
  public final RelativeLayout onwardDropPickupLayout;

  @NonNull
  public final ABCustomTextView onwardHedaerTravelTime;

  @NonNull
  public final ABCustomTextView onwardHedaerTravelTimeTitle;

  @NonNull
  public final RelativeLayout onwardLayout;

  @NonNull
  public final ImageView onwardLocationImageView;

  @NonNull
  public final LinearLayout onwardMapLayout;

  @NonNull
  public final LinearLayout onwardMapRouteLayout;

  /**
   * Bound from the id onwardParentRouteMapPoints, which is a different id from
   * onwardMapRouteLayout and onwardMapLayout. All three are required.
   */
  @NonNull
  public final RelativeLayout onwardParentRouteMapPoints;

  @NonNull
  public final LinearLayout onwardRecycleParentLinearLayout;

  /**
   * Only the reference is stored. bind sets no adapter or layout manager on this RecyclerView, so
   * the caller must supply both before any rows can appear.
   */
  @NonNull
  public final RecyclerView onwardRecyclerView;

  @NonNull
  public final ABCustomTextView onwardSourceDateTimeTextView;

  @NonNull
  public final LinearLayout onwardSourceLayout;

  /**
   * onwardSourcePointe and the next field, onwardSourcePointer, come from two distinct ids. Both
   * are ImageViews and both are required, so renaming or removing either one in the layout makes
   * bind throw.
   */
  @NonNull
  public final ImageView onwardSourcePointe;

  @NonNull
  public final ImageView onwardSourcePointer;

  @NonNull
  public final ABCustomTextView onwardSourceTextView;

  @NonNull
  public final ABCustomTextView onwardTotalDistTitleTextView;

  @NonNull
  public final ABCustomTextView onwardTotalTravelDistTextView;

  @NonNull
  public final ABCustomTextView onwardTotalTravelTimeTextView;

  @NonNull
  public final ABCustomTextView onwardTravelTimeTitleTextView;

  @NonNull
  public final RelativeLayout onwardWayPointsLayout;

  /**
   * Starts the return group. It has the same suffixes as the onward group plus three more:
   * ShortestRouteTextView, UpperDashView and lowerDashView. Because field names copy the ids
   * letter for letter, some fields here have a lowercase letter after the prefix, such as
   * returnlowerDashView, returnrecycleParentLinearLayout and returnwayPointsLayout.
   */
  @NonNull
  public final LinearLayout returnBaseFareLayout;

  @NonNull
  public final RelativeLayout returnBottomLayout;

  @NonNull
  public final RelativeLayout returnDesignLayout;

  @NonNull
  public final RelativeLayout returnDesignLayout2;

  @NonNull
  public final ABCustomTextView returnDestinationDateTimeTextView;

  @NonNull
  public final LinearLayout returnDestinationLayout;

  @NonNull
  public final ImageView returnDestinationPointer;

  @NonNull
  public final ABCustomTextView returnDestinationTextView;

  /**
   * Stored as a plain Button. bind attaches no click listener to it or to onwardDoneButton, so any
   * handling has to be set up after binding.
   */
  @NonNull
  public final Button returnDoneButton;

  @NonNull
  public final LinearLayout returnDoneLayout;

  @NonNull
  public final ABCustomTextView returnDropPickTextView;

  @NonNull
  public final RelativeLayout returnDropPickupLayout;

  @NonNull
  public final ABCustomTextView returnHedaerTravelTime;

  @NonNull
  public final ABCustomTextView returnHedaerTravelTimeTitle;

  @NonNull
  public final RelativeLayout returnLayout;

  @NonNull
  public final ImageView returnLocationImageView;

  @NonNull
  public final LinearLayout returnMapLayout;

  @NonNull
  public final LinearLayout returnMapRouteLayout;

  @NonNull
  public final RelativeLayout returnParentRouteMapPoints;

  /**
   * Like onwardRecyclerView, this is bound without an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView returnRecyclerView;

  /**
   * Typed as LinearLayout, like the top-level ShortestRouteTextView, even though its name ends in
   * TextView.
   */
  @NonNull
  public final LinearLayout returnShortestRouteTextView;

  @NonNull
  public final ABCustomTextView returnSourceDateTimeTextView;

  @NonNull
  public final LinearLayout returnSourceLayout;

  @NonNull
  public final ImageView returnSourcePointe;

  @NonNull
  public final ImageView returnSourcePointer;

  @NonNull
  public final ABCustomTextView returnSourceTextView;

  @NonNull
  public final ABCustomTextView returnTotalDistTitleTextView;

  @NonNull
  public final ABCustomTextView returnTotalTravelDistTextView;

  @NonNull
  public final ABCustomTextView returnTotalTravelTimeTextView;

  @NonNull
  public final ABCustomTextView returnTravelTimeTitleTextView;

  /**
   * Bound from returnUpperDashView; the top-level upperDashView has an id of its own. All four
   * dash views are separate required lookups.
   */
  @NonNull
  public final XDottedLineView returnUpperDashView;

  @NonNull
  public final XDottedLineView returnlowerDashView;

  @NonNull
  public final LinearLayout returnrecycleParentLinearLayout;

  @NonNull
  public final RelativeLayout returnwayPointsLayout;

  /**
   * Starts the toolbar fields. toolbarBackButton is an ImageView, not a Button, so only ImageView
   * and View methods apply to it.
   */
  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final ABCustomTextView toolbarImageTextView;

  /**
   * Typed as the androidx.appcompat Toolbar. A view under this id that is not that class would
   * make bind fail with a ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final Toolbar toolbarMap;

  @NonNull
  public final ABCustomTextView toolbarOnwardTextView;

  @NonNull
  public final ABCustomTextView toolbarReturnTextView;

  @NonNull
  public final ABCustomTextView toolbarTitleTextView;

  /**
   * This is the last field, and upperDashView is also the last id that bind looks up.
   */
  @NonNull
  public final XDottedLineView upperDashView;

  /**
   * Private, so instances come only from bind. The parameters are positional, and many share a
   * type: LinearLayout, RelativeLayout, ABCustomTextView, ImageView and XDottedLineView each
   * appear several times. Swapping two of the same type in the call at the end of bind would still
   * compile but would wire fields to the wrong views, so that call and this list must stay in the
   * same order.
   */
  private ActivityAbhireBusMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout Parent, @NonNull LinearLayout ShortestRouteTextView,
      @NonNull SearchErrorBinding errorLayout, @NonNull LinearLayout errorLinearLayoutMap,
      @NonNull TabLayout headerTabLayout, @NonNull XDottedLineView lowerDashView,
      @NonNull CoordinatorLayout mapLayout, @NonNull LinearLayout onwardBaseFareLayout,
      @NonNull RelativeLayout onwardBottomLayout, @NonNull RelativeLayout onwardDesignLayout,
      @NonNull RelativeLayout onwardDesignLayout2,
      @NonNull ABCustomTextView onwardDestinationDateTimeTextView,
      @NonNull LinearLayout onwardDestinationLayout, @NonNull ImageView onwardDestinationPointer,
      @NonNull ABCustomTextView onwardDestinationTextView, @NonNull Button onwardDoneButton,
      @NonNull LinearLayout onwardDoneLayout, @NonNull ABCustomTextView onwardDropPickTextView,
      @NonNull RelativeLayout onwardDropPickupLayout, @NonNull ABCustomTextView onwardHedaerTravelTime,
      @NonNull ABCustomTextView onwardHedaerTravelTimeTitle, @NonNull RelativeLayout onwardLayout,
      @NonNull ImageView onwardLocationImageView, @NonNull LinearLayout onwardMapLayout,
      @NonNull LinearLayout onwardMapRouteLayout, @NonNull RelativeLayout onwardParentRouteMapPoints,
      @NonNull LinearLayout onwardRecycleParentLinearLayout,
      @NonNull RecyclerView onwardRecyclerView,
      @NonNull ABCustomTextView onwardSourceDateTimeTextView,
      @NonNull LinearLayout onwardSourceLayout, @NonNull ImageView onwardSourcePointe,
      @NonNull ImageView onwardSourcePointer, @NonNull ABCustomTextView onwardSourceTextView,
      @NonNull ABCustomTextView onwardTotalDistTitleTextView,
      @NonNull ABCustomTextView onwardTotalTravelDistTextView,
      @NonNull ABCustomTextView onwardTotalTravelTimeTextView,
      @NonNull ABCustomTextView onwardTravelTimeTitleTextView,
      @NonNull RelativeLayout onwardWayPointsLayout, @NonNull LinearLayout returnBaseFareLayout,
      @NonNull RelativeLayout returnBottomLayout, @NonNull RelativeLayout returnDesignLayout,
      @NonNull RelativeLayout returnDesignLayout2,
      @NonNull ABCustomTextView returnDestinationDateTimeTextView,
      @NonNull LinearLayout returnDestinationLayout, @NonNull ImageView returnDestinationPointer,
      @NonNull ABCustomTextView returnDestinationTextView, @NonNull Button returnDoneButton,
      @NonNull LinearLayout returnDoneLayout, @NonNull ABCustomTextView returnDropPickTextView,
      @NonNull RelativeLayout returnDropPickupLayout,
      @NonNull ABCustomTextView returnHedaerTravelTime,
      @NonNull ABCustomTextView returnHedaerTravelTimeTitle, @NonNull RelativeLayout returnLayout,
      @NonNull ImageView returnLocationImageView, @NonNull LinearLayout returnMapLayout,
      @NonNull LinearLayout returnMapRouteLayout, @NonNull RelativeLayout returnParentRouteMapPoints,
      @NonNull RecyclerView returnRecyclerView, @NonNull LinearLayout returnShortestRouteTextView,
      @NonNull ABCustomTextView returnSourceDateTimeTextView,
      @NonNull LinearLayout returnSourceLayout, @NonNull ImageView returnSourcePointe,
      @NonNull ImageView returnSourcePointer,
      @NonNull ABCustomTextView returnSourceTextView,
      @NonNull ABCustomTextView returnTotalDistTitleTextView,
      @NonNull ABCustomTextView returnTotalTravelDistTextView,
      @NonNull ABCustomTextView returnTotalTravelTimeTextView,
      @NonNull ABCustomTextView returnTravelTimeTitleTextView,
      @NonNull XDottedLineView returnUpperDashView, @NonNull XDottedLineView returnlowerDashView,
      @NonNull LinearLayout returnrecycleParentLinearLayout,
      @NonNull RelativeLayout returnwayPointsLayout, @NonNull ImageView toolbarBackButton,
      @NonNull ABCustomTextView toolbarImageTextView, @NonNull Toolbar toolbarMap,
      @NonNull ABCustomTextView toolbarOnwardTextView,
      @NonNull ABCustomTextView toolbarReturnTextView,
      @NonNull ABCustomTextView toolbarTitleTextView, @NonNull XDottedLineView upperDashView) {
    // Each assignment copies its argument as given. @NonNull documents the contract but is not
    // checked at runtime; the non-null values come from the lookups in bind.
    this.rootView = rootView;
    this.Parent = Parent;
    this.ShortestRouteTextView = ShortestRouteTextView;
    // Receives the nested SearchErrorBinding, not the raw View that bind found.
    this.errorLayout = errorLayout;
    this.errorLinearLayoutMap = errorLinearLayoutMap;
    this.headerTabLayout = headerTabLayout;
    this.lowerDashView = lowerDashView;
    // Gets the same object as rootView, because bind passes the cast root in both positions.
    this.mapLayout = mapLayout;
    this.onwardBaseFareLayout = onwardBaseFareLayout;
    this.onwardBottomLayout = onwardBottomLayout;
    this.onwardDesignLayout = onwardDesignLayout;
    this.onwardDesignLayout2 = onwardDesignLayout2;
    this.onwardDestinationDateTimeTextView = onwardDestinationDateTimeTextView;
    this.onwardDestinationLayout = onwardDestinationLayout;
    this.onwardDestinationPointer = onwardDestinationPointer;
    this.onwardDestinationTextView = onwardDestinationTextView;
    this.onwardDoneButton = onwardDoneButton;
    this.onwardDoneLayout = onwardDoneLayout;
    this.onwardDropPickTextView = onwardDropPickTextView;
    this.onwardDropPickupLayout = onwardDropPickupLayout;
    this.onwardHedaerTravelTime = onwardHedaerTravelTime;
    this.onwardHedaerTravelTimeTitle = onwardHedaerTravelTimeTitle;
    this.onwardLayout = onwardLayout;
    this.onwardLocationImageView = onwardLocationImageView;
    this.onwardMapLayout = onwardMapLayout;
    this.onwardMapRouteLayout = onwardMapRouteLayout;
    this.onwardParentRouteMapPoints = onwardParentRouteMapPoints;
    this.onwardRecycleParentLinearLayout = onwardRecycleParentLinearLayout;
    this.onwardRecyclerView = onwardRecyclerView;
    this.onwardSourceDateTimeTextView = onwardSourceDateTimeTextView;
    this.onwardSourceLayout = onwardSourceLayout;
    this.onwardSourcePointe = onwardSourcePointe;
    this.onwardSourcePointer = onwardSourcePointer;
    this.onwardSourceTextView = onwardSourceTextView;
    this.onwardTotalDistTitleTextView = onwardTotalDistTitleTextView;
    this.onwardTotalTravelDistTextView = onwardTotalTravelDistTextView;
    this.onwardTotalTravelTimeTextView = onwardTotalTravelTimeTextView;
    this.onwardTravelTimeTitleTextView = onwardTravelTimeTitleTextView;
    this.onwardWayPointsLayout = onwardWayPointsLayout;
    this.returnBaseFareLayout = returnBaseFareLayout;
    this.returnBottomLayout = returnBottomLayout;
    this.returnDesignLayout = returnDesignLayout;
    this.returnDesignLayout2 = returnDesignLayout2;
    this.returnDestinationDateTimeTextView = returnDestinationDateTimeTextView;
    this.returnDestinationLayout = returnDestinationLayout;
    this.returnDestinationPointer = returnDestinationPointer;
    this.returnDestinationTextView = returnDestinationTextView;
    this.returnDoneButton = returnDoneButton;
    this.returnDoneLayout = returnDoneLayout;
    this.returnDropPickTextView = returnDropPickTextView;
    this.returnDropPickupLayout = returnDropPickupLayout;
    this.returnHedaerTravelTime = returnHedaerTravelTime;
    this.returnHedaerTravelTimeTitle = returnHedaerTravelTimeTitle;
    this.returnLayout = returnLayout;
    this.returnLocationImageView = returnLocationImageView;
    this.returnMapLayout = returnMapLayout;
    this.returnMapRouteLayout = returnMapRouteLayout;
    this.returnParentRouteMapPoints = returnParentRouteMapPoints;
    this.returnRecyclerView = returnRecyclerView;
    this.returnShortestRouteTextView = returnShortestRouteTextView;
    this.returnSourceDateTimeTextView = returnSourceDateTimeTextView;
    this.returnSourceLayout = returnSourceLayout;
    this.returnSourcePointe = returnSourcePointe;
    this.returnSourcePointer = returnSourcePointer;
    this.returnSourceTextView = returnSourceTextView;
    this.returnTotalDistTitleTextView = returnTotalDistTitleTextView;
    this.returnTotalTravelDistTextView = returnTotalTravelDistTextView;
    this.returnTotalTravelTimeTextView = returnTotalTravelTimeTextView;
    this.returnTravelTimeTitleTextView = returnTravelTimeTitleTextView;
    this.returnUpperDashView = returnUpperDashView;
    this.returnlowerDashView = returnlowerDashView;
    this.returnrecycleParentLinearLayout = returnrecycleParentLinearLayout;
    this.returnwayPointsLayout = returnwayPointsLayout;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarImageTextView = toolbarImageTextView;
    this.toolbarMap = toolbarMap;
    this.toolbarOnwardTextView = toolbarOnwardTextView;
    this.toolbarReturnTextView = toolbarReturnTextView;
    this.toolbarTitleTextView = toolbarTitleTextView;
    // The constructor only assigns fields. It registers no listeners and holds no other state.
    this.upperDashView = upperDashView;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to CoordinatorLayout, so callers can
   * use CoordinatorLayout methods without casting. It returns the same object as mapLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a tree that has no parent. Because the parent is null, the LayoutInflater does not
   * apply the root's layout_ attributes. The caller must attach getRoot to a window or a parent
   * itself.
   */
  @NonNull
  public static ActivityAbhireBusMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false means the null parent is never used by addView in the three-argument form.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, parent is dereferenced for
   * addView.
   */
  @NonNull
  public static ActivityAbhireBusMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false. This makes inflate return the new root
    // rather than the parent, which bind needs because it casts that root to CoordinatorLayout. A
    // non-null parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.activity_abhire_bus_map, parent, false);
    // The root is added by hand only when asked. If attachToParent is true and parent is null, a
    // NullPointerException is thrown here, before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a full binding or throws. When attachToParent is true and bind throws,
    // the root has already been added to parent and stays there.
    return bind(root);
  }

  /**
   * Also works on a tree that is already inflated. rootView must be the root of this layout and
   * must be a CoordinatorLayout; otherwise the cast after the sixth lookup throws.
   */
  @NonNull
  public static ActivityAbhireBusMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // break missingId leaves this block and skips the return, so control reaches the throw below.
    // Only a block in which every lookup succeeded reaches the constructor call.
    missingId: {
      id = R.id.Parent;
      // findChildViewById is generic, and the target type here is inferred from the declared
      // local. A view that has this id but a different class causes a ClassCastException at the
      // assignment, not the missing-view exception.
      RelativeLayout Parent = ViewBindings.findChildViewById(rootView, id);
      if (Parent == null) {
        break missingId;
      }

      id = R.id.ShortestRouteTextView;
      LinearLayout ShortestRouteTextView = ViewBindings.findChildViewById(rootView, id);
      if (ShortestRouteTextView == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // Kept as a plain View, because it is wrapped by SearchErrorBinding next instead of being
      // stored directly.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups run. If a later id is missing,
      // this object is dropped and bind throws.
      SearchErrorBinding binding_errorLayout = SearchErrorBinding.bind(errorLayout);

      id = R.id.errorLinearLayoutMap;
      LinearLayout errorLinearLayoutMap = ViewBindings.findChildViewById(rootView, id);
      if (errorLinearLayoutMap == null) {
        break missingId;
      }

      id = R.id.header_tab_layout;
      TabLayout headerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerTabLayout == null) {
        break missingId;
      }

      id = R.id.lowerDashView;
      XDottedLineView lowerDashView = ViewBindings.findChildViewById(rootView, id);
      if (lowerDashView == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so there is no null check. For example, if rootView is a
      // FrameLayout that holds all six ids checked so far, bind throws a ClassCastException here
      // and never checks onwardBaseFareLayout.
      CoordinatorLayout mapLayout = (CoordinatorLayout) rootView;

      // From here on, every onward lookup follows the same pattern: record the id, look it up, and
      // break if the result is null.
      id = R.id.onwardBaseFareLayout;
      LinearLayout onwardBaseFareLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardBaseFareLayout == null) {
        break missingId;
      }

      id = R.id.onwardBottomLayout;
      RelativeLayout onwardBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardBottomLayout == null) {
        break missingId;
      }

      id = R.id.onwardDesignLayout;
      RelativeLayout onwardDesignLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardDesignLayout == null) {
        break missingId;
      }

      id = R.id.onwardDesignLayout2;
      RelativeLayout onwardDesignLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (onwardDesignLayout2 == null) {
        break missingId;
      }

      id = R.id.onwardDestinationDateTimeTextView;
      ABCustomTextView onwardDestinationDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardDestinationDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.onwardDestinationLayout;
      LinearLayout onwardDestinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardDestinationLayout == null) {
        break missingId;
      }

      id = R.id.onwardDestinationPointer;
      ImageView onwardDestinationPointer = ViewBindings.findChildViewById(rootView, id);
      if (onwardDestinationPointer == null) {
        break missingId;
      }

      id = R.id.onwardDestinationTextView;
      ABCustomTextView onwardDestinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardDestinationTextView == null) {
        break missingId;
      }

      // Lookups run in the order written, so only the first missing id is reported. If both
      // onwardDoneButton and toolbarMap are absent, the message names only onwardDoneButton,
      // because toolbarMap is never reached.
      id = R.id.onwardDoneButton;
      Button onwardDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (onwardDoneButton == null) {
        break missingId;
      }

      id = R.id.onwardDoneLayout;
      LinearLayout onwardDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardDoneLayout == null) {
        break missingId;
      }

      id = R.id.onwardDropPickTextView;
      ABCustomTextView onwardDropPickTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardDropPickTextView == null) {
        break missingId;
      }

      id = R.id.onwardDropPickupLayout;
      RelativeLayout onwardDropPickupLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardDropPickupLayout == null) {
        break missingId;
      }

      id = R.id.onwardHedaerTravelTime;
      ABCustomTextView onwardHedaerTravelTime = ViewBindings.findChildViewById(rootView, id);
      if (onwardHedaerTravelTime == null) {
        break missingId;
      }

      id = R.id.onwardHedaerTravelTimeTitle;
      ABCustomTextView onwardHedaerTravelTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (onwardHedaerTravelTimeTitle == null) {
        break missingId;
      }

      id = R.id.onwardLayout;
      RelativeLayout onwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardLayout == null) {
        break missingId;
      }

      id = R.id.onwardLocationImageView;
      ImageView onwardLocationImageView = ViewBindings.findChildViewById(rootView, id);
      if (onwardLocationImageView == null) {
        break missingId;
      }

      id = R.id.onwardMapLayout;
      LinearLayout onwardMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardMapLayout == null) {
        break missingId;
      }

      id = R.id.onwardMapRouteLayout;
      LinearLayout onwardMapRouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardMapRouteLayout == null) {
        break missingId;
      }

      id = R.id.onwardParentRouteMapPoints;
      RelativeLayout onwardParentRouteMapPoints = ViewBindings.findChildViewById(rootView, id);
      if (onwardParentRouteMapPoints == null) {
        break missingId;
      }

      id = R.id.onwardRecycleParentLinearLayout;
      LinearLayout onwardRecycleParentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardRecycleParentLinearLayout == null) {
        break missingId;
      }

      id = R.id.onwardRecyclerView;
      RecyclerView onwardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (onwardRecyclerView == null) {
        break missingId;
      }

      id = R.id.onwardSourceDateTimeTextView;
      ABCustomTextView onwardSourceDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardSourceDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.onwardSourceLayout;
      LinearLayout onwardSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardSourceLayout == null) {
        break missingId;
      }

      // This lookup and the next one use two separate ids, onwardSourcePointe and
      // onwardSourcePointer. Each can fail on its own.
      id = R.id.onwardSourcePointe;
      ImageView onwardSourcePointe = ViewBindings.findChildViewById(rootView, id);
      if (onwardSourcePointe == null) {
        break missingId;
      }

      id = R.id.onwardSourcePointer;
      ImageView onwardSourcePointer = ViewBindings.findChildViewById(rootView, id);
      if (onwardSourcePointer == null) {
        break missingId;
      }

      id = R.id.onwardSourceTextView;
      ABCustomTextView onwardSourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardSourceTextView == null) {
        break missingId;
      }

      id = R.id.onwardTotalDistTitleTextView;
      ABCustomTextView onwardTotalDistTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardTotalDistTitleTextView == null) {
        break missingId;
      }

      id = R.id.onwardTotalTravelDistTextView;
      ABCustomTextView onwardTotalTravelDistTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardTotalTravelDistTextView == null) {
        break missingId;
      }

      id = R.id.onwardTotalTravelTimeTextView;
      ABCustomTextView onwardTotalTravelTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardTotalTravelTimeTextView == null) {
        break missingId;
      }

      id = R.id.onwardTravelTimeTitleTextView;
      ABCustomTextView onwardTravelTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardTravelTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.onwardWayPointsLayout;
      RelativeLayout onwardWayPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardWayPointsLayout == null) {
        break missingId;
      }

      // The return group starts here and mirrors the onward lookups. It also checks the three
      // return-only ids.
      id = R.id.returnBaseFareLayout;
      LinearLayout returnBaseFareLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnBaseFareLayout == null) {
        break missingId;
      }

      id = R.id.returnBottomLayout;
      RelativeLayout returnBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnBottomLayout == null) {
        break missingId;
      }

      id = R.id.returnDesignLayout;
      RelativeLayout returnDesignLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnDesignLayout == null) {
        break missingId;
      }

      id = R.id.returnDesignLayout2;
      RelativeLayout returnDesignLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (returnDesignLayout2 == null) {
        break missingId;
      }

      id = R.id.returnDestinationDateTimeTextView;
      ABCustomTextView returnDestinationDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnDestinationDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.returnDestinationLayout;
      LinearLayout returnDestinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnDestinationLayout == null) {
        break missingId;
      }

      id = R.id.returnDestinationPointer;
      ImageView returnDestinationPointer = ViewBindings.findChildViewById(rootView, id);
      if (returnDestinationPointer == null) {
        break missingId;
      }

      id = R.id.returnDestinationTextView;
      ABCustomTextView returnDestinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnDestinationTextView == null) {
        break missingId;
      }

      id = R.id.returnDoneButton;
      Button returnDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (returnDoneButton == null) {
        break missingId;
      }

      id = R.id.returnDoneLayout;
      LinearLayout returnDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnDoneLayout == null) {
        break missingId;
      }

      id = R.id.returnDropPickTextView;
      ABCustomTextView returnDropPickTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnDropPickTextView == null) {
        break missingId;
      }

      id = R.id.returnDropPickupLayout;
      RelativeLayout returnDropPickupLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnDropPickupLayout == null) {
        break missingId;
      }

      id = R.id.returnHedaerTravelTime;
      ABCustomTextView returnHedaerTravelTime = ViewBindings.findChildViewById(rootView, id);
      if (returnHedaerTravelTime == null) {
        break missingId;
      }

      id = R.id.returnHedaerTravelTimeTitle;
      ABCustomTextView returnHedaerTravelTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (returnHedaerTravelTimeTitle == null) {
        break missingId;
      }

      id = R.id.returnLayout;
      RelativeLayout returnLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnLayout == null) {
        break missingId;
      }

      id = R.id.returnLocationImageView;
      ImageView returnLocationImageView = ViewBindings.findChildViewById(rootView, id);
      if (returnLocationImageView == null) {
        break missingId;
      }

      id = R.id.returnMapLayout;
      LinearLayout returnMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnMapLayout == null) {
        break missingId;
      }

      id = R.id.returnMapRouteLayout;
      LinearLayout returnMapRouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnMapRouteLayout == null) {
        break missingId;
      }

      id = R.id.returnParentRouteMapPoints;
      RelativeLayout returnParentRouteMapPoints = ViewBindings.findChildViewById(rootView, id);
      if (returnParentRouteMapPoints == null) {
        break missingId;
      }

      id = R.id.returnRecyclerView;
      RecyclerView returnRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (returnRecyclerView == null) {
        break missingId;
      }

      // Bound as a LinearLayout, matching the type of the top-level ShortestRouteTextView lookup.
      id = R.id.returnShortestRouteTextView;
      LinearLayout returnShortestRouteTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnShortestRouteTextView == null) {
        break missingId;
      }

      id = R.id.returnSourceDateTimeTextView;
      ABCustomTextView returnSourceDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnSourceDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.returnSourceLayout;
      LinearLayout returnSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnSourceLayout == null) {
        break missingId;
      }

      id = R.id.returnSourcePointe;
      ImageView returnSourcePointe = ViewBindings.findChildViewById(rootView, id);
      if (returnSourcePointe == null) {
        break missingId;
      }

      id = R.id.returnSourcePointer;
      ImageView returnSourcePointer = ViewBindings.findChildViewById(rootView, id);
      if (returnSourcePointer == null) {
        break missingId;
      }

      id = R.id.returnSourceTextView;
      ABCustomTextView returnSourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnSourceTextView == null) {
        break missingId;
      }

      id = R.id.returnTotalDistTitleTextView;
      ABCustomTextView returnTotalDistTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnTotalDistTitleTextView == null) {
        break missingId;
      }

      id = R.id.returnTotalTravelDistTextView;
      ABCustomTextView returnTotalTravelDistTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnTotalTravelDistTextView == null) {
        break missingId;
      }

      id = R.id.returnTotalTravelTimeTextView;
      ABCustomTextView returnTotalTravelTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnTotalTravelTimeTextView == null) {
        break missingId;
      }

      id = R.id.returnTravelTimeTitleTextView;
      ABCustomTextView returnTravelTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnTravelTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.returnUpperDashView;
      XDottedLineView returnUpperDashView = ViewBindings.findChildViewById(rootView, id);
      if (returnUpperDashView == null) {
        break missingId;
      }

      // Resource ids are matched by exact name, so the lowercase l in returnlowerDashView must
      // match the layout id as written.
      id = R.id.returnlowerDashView;
      XDottedLineView returnlowerDashView = ViewBindings.findChildViewById(rootView, id);
      if (returnlowerDashView == null) {
        break missingId;
      }

      id = R.id.returnrecycleParentLinearLayout;
      LinearLayout returnrecycleParentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnrecycleParentLinearLayout == null) {
        break missingId;
      }

      id = R.id.returnwayPointsLayout;
      RelativeLayout returnwayPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnwayPointsLayout == null) {
        break missingId;
      }

      // The toolbar lookups run last among the named views. A failure here means every onward and
      // return view before it was found.
      id = R.id.toolbarBackButton;
      ImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbarImageTextView;
      ABCustomTextView toolbarImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImageTextView == null) {
        break missingId;
      }

      // Resolved to the androidx.appcompat Toolbar. The inferred cast fails if the layout declares
      // a different Toolbar class under this id.
      id = R.id.toolbarMap;
      Toolbar toolbarMap = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMap == null) {
        break missingId;
      }

      id = R.id.toolbarOnwardTextView;
      ABCustomTextView toolbarOnwardTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOnwardTextView == null) {
        break missingId;
      }

      id = R.id.toolbarReturnTextView;
      ABCustomTextView toolbarReturnTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarReturnTextView == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      ABCustomTextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // This is the final check. Passing it guarantees that every value handed to the constructor
      // is non-null.
      id = R.id.upperDashView;
      XDottedLineView upperDashView = ViewBindings.findChildViewById(rootView, id);
      if (upperDashView == null) {
        break missingId;
      }

      // rootView is cast again here for the rootView parameter, and mapLayout is that same object.
      // The argument order must line up exactly with the constructor's parameter list.
      return new ActivityAbhireBusMapBinding((CoordinatorLayout) rootView, Parent,
          ShortestRouteTextView, binding_errorLayout, errorLinearLayoutMap, headerTabLayout,
          lowerDashView, mapLayout, onwardBaseFareLayout, onwardBottomLayout, onwardDesignLayout,
          onwardDesignLayout2, onwardDestinationDateTimeTextView, onwardDestinationLayout,
          onwardDestinationPointer, onwardDestinationTextView, onwardDoneButton, onwardDoneLayout,
          onwardDropPickTextView, onwardDropPickupLayout, onwardHedaerTravelTime,
          onwardHedaerTravelTimeTitle, onwardLayout, onwardLocationImageView, onwardMapLayout,
          onwardMapRouteLayout, onwardParentRouteMapPoints, onwardRecycleParentLinearLayout,
          onwardRecyclerView, onwardSourceDateTimeTextView, onwardSourceLayout, onwardSourcePointe,
          onwardSourcePointer, onwardSourceTextView, onwardTotalDistTitleTextView,
          onwardTotalTravelDistTextView, onwardTotalTravelTimeTextView,
          onwardTravelTimeTitleTextView, onwardWayPointsLayout, returnBaseFareLayout,
          returnBottomLayout, returnDesignLayout, returnDesignLayout2,
          returnDestinationDateTimeTextView, returnDestinationLayout, returnDestinationPointer,
          returnDestinationTextView, returnDoneButton, returnDoneLayout, returnDropPickTextView,
          returnDropPickupLayout, returnHedaerTravelTime, returnHedaerTravelTimeTitle,
          returnLayout, returnLocationImageView, returnMapLayout, returnMapRouteLayout,
          returnParentRouteMapPoints, returnRecyclerView, returnShortestRouteTextView,
          returnSourceDateTimeTextView, returnSourceLayout, returnSourcePointe, returnSourcePointer,
          returnSourceTextView, returnTotalDistTitleTextView, returnTotalTravelDistTextView,
          returnTotalTravelTimeTextView, returnTravelTimeTitleTextView, returnUpperDashView,
          returnlowerDashView, returnrecycleParentLinearLayout, returnwayPointsLayout,
          toolbarBackButton, toolbarImageTextView, toolbarMap, toolbarOnwardTextView,
          toolbarReturnTextView, toolbarTitleTextView, upperDashView);
    }
    // Reached only through a break. id still holds the id of the lookup that failed, because each
    // step assigns id before searching. getResourceName turns it into the full package:type/entry
    // form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning a partly filled binding. Callers
    // therefore receive either every view or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
