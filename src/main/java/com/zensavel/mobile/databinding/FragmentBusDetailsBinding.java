/*
 * Holds typed references to the views of the bus_more_details_bottomsheet layout, so callers can
 * reach those views without repeated ID lookups. Control enters through inflate, which builds the
 * view tree and hands its root to bind, or through bind alone when a tree already exists. bind
 * looks up each required child by resource ID in a fixed order and stops at the first one that is
 * absent. Otherwise it passes every found view to the private constructor, which stores them in
 * final fields. The state is only those fields plus the root, all fixed once the binding is built,
 * and getRoot returns that root for attaching to a screen.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Every public field is non-null once an instance exists, because bind only returns after each
 * lookup has succeeded. No field is ever reassigned, so a binding keeps pointing at the views
 * found when it was made.
 */
public final class FragmentBusDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same RelativeLayout that bind received; getRoot exposes it to meet
   * the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind fills each public field below from the child view with the matching ID. The declared
   * types must agree with the view classes in the layout, or the lookup for that field fails with
   * ClassCastException instead of returning a view.
   */
  @NonNull
  public final LinearLayout abAmenitiesLayout;

  @NonNull
  public final TextView amenitiesTextViewNew;

  @NonNull
  public final LinearLayout assuredFeaturesBottomLayout;

  @NonNull
  public final ImageView assuredinfoImg;

  @NonNull
  public final TextView available;

  @NonNull
  public final TextView availableforladies;

  @NonNull
  public final ImageView availableforladiesimageview;

  @NonNull
  public final ImageView availableimageview;

  @NonNull
  public final LinearLayout boardingBottomLayout;

  @NonNull
  public final LinearLayout boardingDroppingPointsLayout;

  @NonNull
  public final LinearLayout boardingMainLayout;

  @NonNull
  public final LinearLayout boardingPointArrow;

  @NonNull
  public final TextView boardingTitleTextView;

  /**
   * Typed as plain View, so the layout may put any view class under this ID without breaking its
   * lookup in bind.
   */
  @NonNull
  public final View boardingView;

  @NonNull
  public final ImageView bookedbyfemaleImage;

  @NonNull
  public final TextView bookedbyladies;

  @NonNull
  public final LinearLayout bookingTips;

  @NonNull
  public final LinearLayout bookingTipsLayout;

  @NonNull
  public final TextView bookingTipsTitleTextView;

  @NonNull
  public final LinearLayout bottomDotLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * The binding only finds this RecyclerView and the other two; adapters and layout managers are
   * not set here and must be attached by the caller.
   */
  @NonNull
  public final RecyclerView busDetailsTabGridView;

  /**
   * Found by ID among the root's descendants; it is a separate view from the RelativeLayout root.
   */
  @NonNull
  public final NestedScrollView busInfoNestedScrollView;

  /**
   * Not looked up by ID: bind fills it by casting the root, so it is the same object as rootView
   * and the value getRoot returns.
   */
  @NonNull
  public final RelativeLayout busInfoRelativeLayout;

  @NonNull
  public final LinearLayout busPhotosLayout;

  @NonNull
  public final RecyclerView busPhotosRecyclerView;

  @NonNull
  public final TextView busPhotosTitleTextView;

  @NonNull
  public final TextView busRouteDetailsTitleTextView;

  @NonNull
  public final TextView busStartTitleTextView;

  @NonNull
  public final TextView busTravelAgentName;

  @NonNull
  public final TextView busType;

  @NonNull
  public final LinearLayout busTypeLayout;

  @NonNull
  public final TextView busTypeTextView;

  @NonNull
  public final LinearLayout cancelLayout;

  /**
   * Found under R.id.cancel_policyTextView; the resource name has an underscore that this field
   * name drops, so searching the layout needs the resource spelling.
   */
  @NonNull
  public final TextView cancelPolicyTextView;

  @NonNull
  public final LinearLayout cancellationBottomLayout;

  @NonNull
  public final LinearLayout cancellationLayout;

  @NonNull
  public final LinearLayout cancellationPolicyLayout;

  @NonNull
  public final TextView cancellationTitleTextView;

  @NonNull
  public final LinearLayout droppingBottomLayout;

  @NonNull
  public final LinearLayout droppingMainLayout;

  @NonNull
  public final LinearLayout droppingPointArrow;

  @NonNull
  public final TextView droppingTitleTextView;

  /**
   * Found under R.id.extra_text and typed LinearLayout, while extraTextLayout below is a CardView
   * under its own ID.
   */
  @NonNull
  public final LinearLayout extraText;

  @NonNull
  public final CardView extraTextLayout;

  @NonNull
  public final ImageView grappleImageView;

  @NonNull
  public final TextView male;

  @NonNull
  public final ImageView maleimageview;

  @NonNull
  public final RecyclerView photosRecyclerView;

  @NonNull
  public final TextView returnAmountTitleTextView;

  @NonNull
  public final CardView safeTPartnerCard;

  /**
   * Found under R.id.safet_bus_details; the next field comes from R.id.safet_measure_layout, so
   * both differ from their field spellings.
   */
  @NonNull
  public final TextView safetBusDetails;

  @NonNull
  public final LinearLayout safetMeasureLayout;

  @NonNull
  public final LinearLayout seatLegendLayout;

  @NonNull
  public final TextView seatLegendsTitleTextView;

  @NonNull
  public final LinearLayout seatlegendDetail;

  @NonNull
  public final TextView selected;

  @NonNull
  public final ImageView selectedimageview;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout travelPolicyBottomLayout;

  @NonNull
  public final LinearLayout travelPolicyLayout;

  @NonNull
  public final TextView travelPolicyTitleTextView;

  @NonNull
  public final TextView unavailable;

  @NonNull
  public final ImageView unavailableimageview;

  @NonNull
  public final TextView viaRouteTextView;

  /**
   * Private, so instances come only from bind, which makes sure every argument is non-null. Many
   * parameters share a type, so the argument order in bind must match this list exactly; a swapped
   * pair would still compile but put views in the wrong fields.
   */
  private FragmentBusDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout abAmenitiesLayout, @NonNull TextView amenitiesTextViewNew,
      @NonNull LinearLayout assuredFeaturesBottomLayout, @NonNull ImageView assuredinfoImg,
      @NonNull TextView available, @NonNull TextView availableforladies,
      @NonNull ImageView availableforladiesimageview, @NonNull ImageView availableimageview,
      @NonNull LinearLayout boardingBottomLayout,
      @NonNull LinearLayout boardingDroppingPointsLayout, @NonNull LinearLayout boardingMainLayout,
      @NonNull LinearLayout boardingPointArrow, @NonNull TextView boardingTitleTextView,
      @NonNull View boardingView, @NonNull ImageView bookedbyfemaleImage,
      @NonNull TextView bookedbyladies, @NonNull LinearLayout bookingTips,
      @NonNull LinearLayout bookingTipsLayout, @NonNull TextView bookingTipsTitleTextView,
      @NonNull LinearLayout bottomDotLayout, @NonNull LinearLayout bottomLayout,
      @NonNull RecyclerView busDetailsTabGridView,
      @NonNull NestedScrollView busInfoNestedScrollView,
      @NonNull RelativeLayout busInfoRelativeLayout, @NonNull LinearLayout busPhotosLayout,
      @NonNull RecyclerView busPhotosRecyclerView, @NonNull TextView busPhotosTitleTextView,
      @NonNull TextView busRouteDetailsTitleTextView, @NonNull TextView busStartTitleTextView,
      @NonNull TextView busTravelAgentName, @NonNull TextView busType,
      @NonNull LinearLayout busTypeLayout, @NonNull TextView busTypeTextView,
      @NonNull LinearLayout cancelLayout, @NonNull TextView cancelPolicyTextView,
      @NonNull LinearLayout cancellationBottomLayout, @NonNull LinearLayout cancellationLayout,
      @NonNull LinearLayout cancellationPolicyLayout, @NonNull TextView cancellationTitleTextView,
      @NonNull LinearLayout droppingBottomLayout, @NonNull LinearLayout droppingMainLayout,
      @NonNull LinearLayout droppingPointArrow, @NonNull TextView droppingTitleTextView,
      @NonNull LinearLayout extraText, @NonNull CardView extraTextLayout,
      @NonNull ImageView grappleImageView, @NonNull TextView male, @NonNull ImageView maleimageview,
      @NonNull RecyclerView photosRecyclerView, @NonNull TextView returnAmountTitleTextView,
      @NonNull CardView safeTPartnerCard, @NonNull TextView safetBusDetails,
      @NonNull LinearLayout safetMeasureLayout, @NonNull LinearLayout seatLegendLayout,
      @NonNull TextView seatLegendsTitleTextView, @NonNull LinearLayout seatlegendDetail,
      @NonNull TextView selected, @NonNull ImageView selectedimageview,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout travelPolicyBottomLayout,
      @NonNull LinearLayout travelPolicyLayout, @NonNull TextView travelPolicyTitleTextView,
      @NonNull TextView unavailable, @NonNull ImageView unavailableimageview,
      @NonNull TextView viaRouteTextView) {
    // Plain assignments with no checks of their own; the non-null guarantee rests entirely on
    // bind.
    this.rootView = rootView;
    this.abAmenitiesLayout = abAmenitiesLayout;
    this.amenitiesTextViewNew = amenitiesTextViewNew;
    this.assuredFeaturesBottomLayout = assuredFeaturesBottomLayout;
    this.assuredinfoImg = assuredinfoImg;
    this.available = available;
    this.availableforladies = availableforladies;
    this.availableforladiesimageview = availableforladiesimageview;
    this.availableimageview = availableimageview;
    this.boardingBottomLayout = boardingBottomLayout;
    this.boardingDroppingPointsLayout = boardingDroppingPointsLayout;
    this.boardingMainLayout = boardingMainLayout;
    this.boardingPointArrow = boardingPointArrow;
    this.boardingTitleTextView = boardingTitleTextView;
    this.boardingView = boardingView;
    this.bookedbyfemaleImage = bookedbyfemaleImage;
    this.bookedbyladies = bookedbyladies;
    this.bookingTips = bookingTips;
    this.bookingTipsLayout = bookingTipsLayout;
    this.bookingTipsTitleTextView = bookingTipsTitleTextView;
    this.bottomDotLayout = bottomDotLayout;
    this.bottomLayout = bottomLayout;
    this.busDetailsTabGridView = busDetailsTabGridView;
    this.busInfoNestedScrollView = busInfoNestedScrollView;
    // Receives the root itself, so this field and rootView refer to the same object.
    this.busInfoRelativeLayout = busInfoRelativeLayout;
    this.busPhotosLayout = busPhotosLayout;
    this.busPhotosRecyclerView = busPhotosRecyclerView;
    this.busPhotosTitleTextView = busPhotosTitleTextView;
    this.busRouteDetailsTitleTextView = busRouteDetailsTitleTextView;
    this.busStartTitleTextView = busStartTitleTextView;
    this.busTravelAgentName = busTravelAgentName;
    this.busType = busType;
    this.busTypeLayout = busTypeLayout;
    this.busTypeTextView = busTypeTextView;
    this.cancelLayout = cancelLayout;
    this.cancelPolicyTextView = cancelPolicyTextView;
    this.cancellationBottomLayout = cancellationBottomLayout;
    this.cancellationLayout = cancellationLayout;
    this.cancellationPolicyLayout = cancellationPolicyLayout;
    this.cancellationTitleTextView = cancellationTitleTextView;
    this.droppingBottomLayout = droppingBottomLayout;
    this.droppingMainLayout = droppingMainLayout;
    this.droppingPointArrow = droppingPointArrow;
    this.droppingTitleTextView = droppingTitleTextView;
    this.extraText = extraText;
    this.extraTextLayout = extraTextLayout;
    this.grappleImageView = grappleImageView;
    this.male = male;
    this.maleimageview = maleimageview;
    this.photosRecyclerView = photosRecyclerView;
    this.returnAmountTitleTextView = returnAmountTitleTextView;
    this.safeTPartnerCard = safeTPartnerCard;
    this.safetBusDetails = safetBusDetails;
    this.safetMeasureLayout = safetMeasureLayout;
    this.seatLegendLayout = seatLegendLayout;
    this.seatLegendsTitleTextView = seatLegendsTitleTextView;
    this.seatlegendDetail = seatlegendDetail;
    this.selected = selected;
    this.selectedimageview = selectedimageview;
    this.topLayout = topLayout;
    this.travelPolicyBottomLayout = travelPolicyBottomLayout;
    this.travelPolicyLayout = travelPolicyLayout;
    this.travelPolicyTitleTextView = travelPolicyTitleTextView;
    this.unavailable = unavailable;
    this.unavailableimageview = unavailableimageview;
    this.viaRouteTextView = viaRouteTextView;
  }

  /**
   * Returns the stored root typed as RelativeLayout rather than View, so callers can use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step; the root is added to parent only when
   * attachToParent is true.
   */
  @NonNull
  public static FragmentBusDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted. A non-null parent still
    // lets LayoutInflater build layout params for the root, and the call returns the inflated root
    // rather than the parent. Attaching is done separately below with addView.
    View root = inflater.inflate(R.layout.bus_more_details_bottomsheet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by ID and builds the binding, or throws
   * NullPointerException naming the first ID not found. rootView must be a RelativeLayout, since
   * it is cast to that type twice below; any other class raises ClassCastException.
   */
  @NonNull
  public static FragmentBusDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed and the error path can name it.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out of it and skips the
    // return, so one error path below serves every lookup.
    missingId: {
      // Each step sets id before searching, then breaks on null. Lookups run in the fixed order
      // below, so if abAmenitiesLayout and viaRouteTextView were both absent, the error would name
      // abAmenitiesLayout, the first one reached.
      id = R.id.abAmenitiesLayout;
      // ViewBindings.findChildViewById searches the children of rootView and not rootView itself.
      // Its return type is inferred from the assignment, so a view of another class under this ID
      // fails with ClassCastException here rather than giving null.
      LinearLayout abAmenitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (abAmenitiesLayout == null) {
        break missingId;
      }

      id = R.id.amenitiesTextViewNew;
      TextView amenitiesTextViewNew = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesTextViewNew == null) {
        break missingId;
      }

      id = R.id.assuredFeaturesBottomLayout;
      LinearLayout assuredFeaturesBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (assuredFeaturesBottomLayout == null) {
        break missingId;
      }

      id = R.id.assuredinfoImg;
      ImageView assuredinfoImg = ViewBindings.findChildViewById(rootView, id);
      if (assuredinfoImg == null) {
        break missingId;
      }

      id = R.id.available;
      TextView available = ViewBindings.findChildViewById(rootView, id);
      if (available == null) {
        break missingId;
      }

      id = R.id.availableforladies;
      TextView availableforladies = ViewBindings.findChildViewById(rootView, id);
      if (availableforladies == null) {
        break missingId;
      }

      id = R.id.availableforladiesimageview;
      ImageView availableforladiesimageview = ViewBindings.findChildViewById(rootView, id);
      if (availableforladiesimageview == null) {
        break missingId;
      }

      id = R.id.availableimageview;
      ImageView availableimageview = ViewBindings.findChildViewById(rootView, id);
      if (availableimageview == null) {
        break missingId;
      }

      id = R.id.boardingBottomLayout;
      LinearLayout boardingBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingBottomLayout == null) {
        break missingId;
      }

      id = R.id.boardingDroppingPointsLayout;
      LinearLayout boardingDroppingPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingDroppingPointsLayout == null) {
        break missingId;
      }

      id = R.id.boardingMainLayout;
      LinearLayout boardingMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingMainLayout == null) {
        break missingId;
      }

      id = R.id.boardingPointArrow;
      LinearLayout boardingPointArrow = ViewBindings.findChildViewById(rootView, id);
      if (boardingPointArrow == null) {
        break missingId;
      }

      id = R.id.boardingTitleTextView;
      TextView boardingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingTitleTextView == null) {
        break missingId;
      }

      id = R.id.boardingView;
      // Assigned to View, so no cast can fail for this ID; only a missing view stops the bind.
      View boardingView = ViewBindings.findChildViewById(rootView, id);
      if (boardingView == null) {
        break missingId;
      }

      id = R.id.bookedbyfemaleImage;
      ImageView bookedbyfemaleImage = ViewBindings.findChildViewById(rootView, id);
      if (bookedbyfemaleImage == null) {
        break missingId;
      }

      id = R.id.bookedbyladies;
      TextView bookedbyladies = ViewBindings.findChildViewById(rootView, id);
      if (bookedbyladies == null) {
        break missingId;
      }

      id = R.id.bookingTips;
      LinearLayout bookingTips = ViewBindings.findChildViewById(rootView, id);
      if (bookingTips == null) {
        break missingId;
      }

      id = R.id.bookingTipsLayout;
      LinearLayout bookingTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingTipsLayout == null) {
        break missingId;
      }

      id = R.id.bookingTipsTitleTextView;
      TextView bookingTipsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingTipsTitleTextView == null) {
        break missingId;
      }

      id = R.id.bottomDotLayout;
      LinearLayout bottomDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomDotLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.busDetailsTabGridView;
      RecyclerView busDetailsTabGridView = ViewBindings.findChildViewById(rootView, id);
      if (busDetailsTabGridView == null) {
        break missingId;
      }

      // A NestedScrollView found like the others; its type must match the layout for the cast on
      // assignment to pass.
      id = R.id.busInfoNestedScrollView;
      NestedScrollView busInfoNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (busInfoNestedScrollView == null) {
        break missingId;
      }

      // The root has no lookup because findChildViewById does not test rootView itself, so it is
      // reused directly. id is left unchanged, since this step cannot break.
      RelativeLayout busInfoRelativeLayout = (RelativeLayout) rootView;

      id = R.id.busPhotosLayout;
      LinearLayout busPhotosLayout = ViewBindings.findChildViewById(rootView, id);
      if (busPhotosLayout == null) {
        break missingId;
      }

      id = R.id.busPhotosRecyclerView;
      RecyclerView busPhotosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (busPhotosRecyclerView == null) {
        break missingId;
      }

      id = R.id.busPhotosTitleTextView;
      TextView busPhotosTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (busPhotosTitleTextView == null) {
        break missingId;
      }

      id = R.id.busRouteDetailsTitleTextView;
      TextView busRouteDetailsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (busRouteDetailsTitleTextView == null) {
        break missingId;
      }

      id = R.id.busStartTitleTextView;
      TextView busStartTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (busStartTitleTextView == null) {
        break missingId;
      }

      id = R.id.busTravelAgentName;
      TextView busTravelAgentName = ViewBindings.findChildViewById(rootView, id);
      if (busTravelAgentName == null) {
        break missingId;
      }

      id = R.id.busType;
      TextView busType = ViewBindings.findChildViewById(rootView, id);
      if (busType == null) {
        break missingId;
      }

      id = R.id.busTypeLayout;
      LinearLayout busTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (busTypeLayout == null) {
        break missingId;
      }

      id = R.id.busTypeTextView;
      TextView busTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (busTypeTextView == null) {
        break missingId;
      }

      id = R.id.cancelLayout;
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      // The resource name has an underscore that the field name lacks; if this lookup fails, the
      // error message shows cancel_policyTextView.
      id = R.id.cancel_policyTextView;
      TextView cancelPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelPolicyTextView == null) {
        break missingId;
      }

      id = R.id.cancellationBottomLayout;
      LinearLayout cancellationBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancellationBottomLayout == null) {
        break missingId;
      }

      id = R.id.cancellationLayout;
      LinearLayout cancellationLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancellationLayout == null) {
        break missingId;
      }

      id = R.id.cancellationPolicyLayout;
      LinearLayout cancellationPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicyLayout == null) {
        break missingId;
      }

      id = R.id.cancellationTitleTextView;
      TextView cancellationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancellationTitleTextView == null) {
        break missingId;
      }

      id = R.id.droppingBottomLayout;
      LinearLayout droppingBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (droppingBottomLayout == null) {
        break missingId;
      }

      id = R.id.droppingMainLayout;
      LinearLayout droppingMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (droppingMainLayout == null) {
        break missingId;
      }

      id = R.id.droppingPointArrow;
      LinearLayout droppingPointArrow = ViewBindings.findChildViewById(rootView, id);
      if (droppingPointArrow == null) {
        break missingId;
      }

      id = R.id.droppingTitleTextView;
      TextView droppingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingTitleTextView == null) {
        break missingId;
      }

      // As with cancel_policyTextView, the resource extra_text differs in spelling from the field
      // extraText it fills.
      id = R.id.extra_text;
      LinearLayout extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.extraTextLayout;
      CardView extraTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraTextLayout == null) {
        break missingId;
      }

      id = R.id.grappleImageView;
      ImageView grappleImageView = ViewBindings.findChildViewById(rootView, id);
      if (grappleImageView == null) {
        break missingId;
      }

      id = R.id.male;
      TextView male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.maleimageview;
      ImageView maleimageview = ViewBindings.findChildViewById(rootView, id);
      if (maleimageview == null) {
        break missingId;
      }

      id = R.id.photosRecyclerView;
      RecyclerView photosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photosRecyclerView == null) {
        break missingId;
      }

      id = R.id.returnAmountTitleTextView;
      TextView returnAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnAmountTitleTextView == null) {
        break missingId;
      }

      id = R.id.safeTPartnerCard;
      CardView safeTPartnerCard = ViewBindings.findChildViewById(rootView, id);
      if (safeTPartnerCard == null) {
        break missingId;
      }

      // The two safet_ resource IDs here and below use underscores, so error messages for them
      // show those spellings rather than the field names.
      id = R.id.safet_bus_details;
      TextView safetBusDetails = ViewBindings.findChildViewById(rootView, id);
      if (safetBusDetails == null) {
        break missingId;
      }

      id = R.id.safet_measure_layout;
      LinearLayout safetMeasureLayout = ViewBindings.findChildViewById(rootView, id);
      if (safetMeasureLayout == null) {
        break missingId;
      }

      id = R.id.seatLegendLayout;
      LinearLayout seatLegendLayout = ViewBindings.findChildViewById(rootView, id);
      if (seatLegendLayout == null) {
        break missingId;
      }

      id = R.id.seatLegendsTitleTextView;
      TextView seatLegendsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (seatLegendsTitleTextView == null) {
        break missingId;
      }

      id = R.id.seatlegendDetail;
      LinearLayout seatlegendDetail = ViewBindings.findChildViewById(rootView, id);
      if (seatlegendDetail == null) {
        break missingId;
      }

      id = R.id.selected;
      TextView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.selectedimageview;
      ImageView selectedimageview = ViewBindings.findChildViewById(rootView, id);
      if (selectedimageview == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.travelPolicyBottomLayout;
      LinearLayout travelPolicyBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelPolicyBottomLayout == null) {
        break missingId;
      }

      id = R.id.travelPolicyLayout;
      LinearLayout travelPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelPolicyLayout == null) {
        break missingId;
      }

      id = R.id.travelPolicyTitleTextView;
      TextView travelPolicyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (travelPolicyTitleTextView == null) {
        break missingId;
      }

      id = R.id.unavailable;
      TextView unavailable = ViewBindings.findChildViewById(rootView, id);
      if (unavailable == null) {
        break missingId;
      }

      id = R.id.unavailableimageview;
      ImageView unavailableimageview = ViewBindings.findChildViewById(rootView, id);
      if (unavailableimageview == null) {
        break missingId;
      }

      // Last lookup in the order; it is reported only when every earlier ID was found.
      id = R.id.viaRouteTextView;
      TextView viaRouteTextView = ViewBindings.findChildViewById(rootView, id);
      if (viaRouteTextView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The arguments follow
      // the constructor's parameter order, and adding or removing a view means keeping both lists
      // in step by hand.
      return new FragmentBusDetailsBinding((RelativeLayout) rootView, abAmenitiesLayout,
          amenitiesTextViewNew, assuredFeaturesBottomLayout, assuredinfoImg, available,
          availableforladies, availableforladiesimageview, availableimageview,
          boardingBottomLayout, boardingDroppingPointsLayout, boardingMainLayout, boardingPointArrow,
          boardingTitleTextView, boardingView, bookedbyfemaleImage, bookedbyladies, bookingTips,
          bookingTipsLayout, bookingTipsTitleTextView, bottomDotLayout, bottomLayout,
          busDetailsTabGridView, busInfoNestedScrollView, busInfoRelativeLayout, busPhotosLayout,
          busPhotosRecyclerView, busPhotosTitleTextView, busRouteDetailsTitleTextView,
          busStartTitleTextView, busTravelAgentName, busType, busTypeLayout, busTypeTextView,
          cancelLayout, cancelPolicyTextView, cancellationBottomLayout, cancellationLayout,
          cancellationPolicyLayout, cancellationTitleTextView, droppingBottomLayout,
          droppingMainLayout, droppingPointArrow, droppingTitleTextView, extraText, extraTextLayout,
          grappleImageView, male, maleimageview, photosRecyclerView, returnAmountTitleTextView,
          safeTPartnerCard, safetBusDetails, safetMeasureLayout, seatLegendLayout,
          seatLegendsTitleTextView, seatlegendDetail, selected, selectedimageview, topLayout,
          travelPolicyBottomLayout, travelPolicyLayout, travelPolicyTitleTextView, unavailable,
          unavailableimageview, viaRouteTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, in
    // the form package:id/name, so the message tells which view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a partly filled binding; concat
    // joins the fixed prefix with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
