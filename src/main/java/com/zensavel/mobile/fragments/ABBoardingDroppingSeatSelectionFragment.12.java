/*
 * Drives a bus booking screen's boarding point, dropping point and seat selection views. The class
 * extends BaseActivity and registers itself as the listener for clicks, animations, map events,
 * several ABApiClient callbacks and a return journey sheet. Seat icons come from createSeatBitmap,
 * which picks a fare-filter or regular drawable from the seat status and records the bitmap height
 * in shared state. The two map methods read boardingMapResponse, device location and the fine
 * location permission to decide whether to show a map card, a permission prompt or nothing, and
 * they flag a pending map setup when they start one. Analytics parameters are built from
 * searchBundle and the current flags, and package-private static accessors let helper classes read
 * and write private fields such as the selected position, seat names and grid parameters.
 */
package com.zensavel.mobile.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.adapter.BoardingDropListAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.PinMapHelper;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements many listener and ABApiClient callback interfaces so that this one object receives
 * all those events and responses. Because it extends BaseActivity, the getString, findViewById and
 * getLayoutInflater calls below resolve against the activity itself.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener,
        Animation.AnimationListener, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ABApiClient.ServiceDetailsCallback,
        ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {

    LinearLayout dropPointLayout;
    private ABCustomTextView boardingHintText;
    /**
     * Fare category chosen as a filter. While it is null, createSeatBitmap skips the category
     * lookup and always draws the regular icons.
     */
    private String filterFare;
    private ABSearchBundle searchBundle;
    private RelativeLayout dropHintLayout;
    private RelativeLayout boardingListLayout2;
    private ABCustomTextView boardingTitleText;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private RelativeLayout boardingEmptyLayout;
    private RelativeLayout dropLocationPermissionLayout;
    BoardingMapResponse boardingMapResponse;
    private BoardingDropListAdapter boardingPointAdapter;
    private LinearLayout concessionContainer;
    private View seatTabIndicator;
    private ABCustomTextView nearbyHintText;
    private AppPreferences logger;
    private String selectedLabel;
    private GridLayout.LayoutParams seatGridParams;
    HorizontalScrollView seatScrollView;
    public boolean amenityViewed;
    public String busClassName;
    private Button continueButton;
    private boolean showDetails;
    /**
     * Fields of the seat being drawn. createSeatBitmap checks an index taken from a string
     * resource before reading, then uses the last element as the fare category.
     */
    List<String> seatFields;
    private ArrayList<String> selectedSeatNames;
    private LinearLayout extraLayout;
    private ImageView scrollLeftArrow;
    private Bundle bundle;
    private RelativeLayout mapContainer;
    private ImageView scrollRightArrow;
    private ImageView amenityImage;
    private ViewPager busPhotosPager;
    private ReturnBusPartnerOffer returnPartnerOffer;
    private ABCustomTextView tvSelectedSeat;
    public CardView summaryCard;
    private ImageView safetyImage;
    private LinearLayout amenitiesLayout;
    public CardView boardingInfoCard;
    private ImageView expandIcon;
    private LinearLayout amenitiesLayout2;
    public CardView droppingCard2;
    private ImageView safetyArrow;
    private LinearLayout boardingPointsLayout2;
    private ArrayList<ImageView> seatIcons;
    /**
     * Set to "boarding point" or "drop point" by the map methods, so it records which map section
     * was opened last.
     */
    String mapPointType;
    public CardView seatCard;
    private ABServiceDetails serviceDetails;
    private ExpandableListView boardingListView;
    private CardView droppingMapCard;
    private Animation fadeInAnimation;
    private CardView boardingCard2;
    private ABSeatListResponse seatListResponse;
    private ABCustomTextView tvSelectionSeat;
    private CardView insuranceCard;
    /**
     * Passed to PinMapHelper.allHaveLatLong to decide whether the dropping map can be shown, and
     * also exposed through getDroppingPoints.
     */
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private CardView lowestFareCard;
    public MapView boardingMap;
    private GoogleMap googleMap;
    private Marker boardingMarker;
    private Marker droppingMarker;
    LinearLayout boardingPointsLayout;
    private ABCustomTextView droppingHintText;
    /**
     * String flags that start as "no" and switch to "yes" when the map card is shown together with
     * a location prompt.
     */
    String boardingMapRequested = "no";
    String dropMapExp = "no";
    /**
     * Height of the most recent bitmap built by createSeatBitmap, overwritten on every call.
     */
    int seatBitmapHeight;
    private String pendingLocationLookup;
    private float touchStartX;
    private float touchStartY;
    private float touchLastX;
    /**
     * Once true, the matching show...Map method no longer starts a new map setup for that point
     * type.
     */
    private boolean boardingConfirmed;
    private boolean dropConfirmed;
    private int selectedPosition;
    /**
     * Set true when a show...Map method starts a map setup because no marker exists yet and that
     * point is not confirmed.
     */
    private boolean boardingMapPending;
    private boolean droppingMapPending;
    private String seatFilter;
    private String analyticsScreenName;
    private int currentSeatTab;
    private Boolean ttdSelected;
    private boolean proceed;
    private boolean serviceSlot;
    private boolean confirmationFetched;
    /**
     * Row height applied to each concession row in refreshConcessionViews2. Zero leaves the rows'
     * layout params as they are.
     */
    private int concessionRowHeight;

    // Static accessors used by the nested helper classes.
    static void setSelectedPosition(ABBoardingDroppingSeatSelectionFragment fragment, int position) {
        // Lets helper classes that hold this activity write the private field.
        fragment.selectedPosition = position;
    }

    private void scrollToStart(View view) {
        // The task is posted to run after 100 ms on the UI thread rather than immediately, while
        // the arrow visibility changes at once, before any scroll happens.
        seatScrollView.postDelayed(new ScrollRightTask(this), 100L);
        scrollLeftArrow.setVisibility(View.VISIBLE);
        scrollRightArrow.setVisibility(View.GONE);
    }

    /**
     * Adds journey and operator details to the caller's map and returns that same map instance.
     * The whole body sits in one try block catching Exception, so an exception thrown partway is
     * printed and the map is returned with only the entries added so far. Besides filling the map,
     * it can write is_rtc into the activity's bundle and, when ML config is on, send a
     * recommendation tracking call.
     */
    private HashMap<String, Object> getAnalyticsParams(HashMap<String, Object> params) {
        try {
            if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null) {
                if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null)
                    params.put("source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                if (searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null)
                    params.put("destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                if (searchBundle.getOnwardJourneyAbSearchData().getSourceId() != null)
                    params.put("source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
                if (searchBundle.getOnwardJourneyAbSearchData().getDestinationId() != null)
                    params.put("destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null)
                    params.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
                // isreturn is true only when a return search exists and carries a return date. A
                // return search with a null date is reported as one way.
                if (searchBundle.getReturnJourneyAbSearchData() != null && searchBundle.getReturnJourneyAbSearchData().getRdate()!=null) {
                    params.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                    params.put("isreturn", true);
                } else {
                    params.put("isreturn", false);
                }
                if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null) {
                    // isAssured is true when the operator flag is "1" (case ignored) and false for
                    // any other non-null value. With a null flag the key is not set at all.
                    params.put("isAssured", searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1"));
                }
            }

            if (searchBundle.getOnwardAbServiceDetails()!=null&&searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null){
                params.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
            }
            if (searchBundle.getOnwardAbServiceDetails()!=null&&searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                params.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
            }
            if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null) {
                params.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
            }
            // The RTC test compares against a string resource. On a match, the raw flag is also
            // copied into the activity's bundle, so calling this method changes state beyond the
            // returned map.
            if (searchBundle.getOnwardAbServiceDetails().getIsRTC() != null &&
                    searchBundle.getOnwardAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                params.put("is_rtc", true);
                bundle.putString("is_rtc", searchBundle.getOnwardAbServiceDetails().getIsRTC());
            } else {
                params.put("is_rtc", false);
            }
            // If logger is null, all the reco_* keys are skipped.
            if (logger != null && logger.isMlConfigEnabled()) {
                if (searchBundle.isOnwardRecoShown())
                    params.put("reco_shown", "YES");
                else
                    params.put("reco_shown", "NO");
                // reco_type is added only when a recommendation was shown and its type is a
                // non-empty string.
                if (searchBundle.isOnwardRecoShown() && searchBundle.getOnwardTopOperatorResponse().getRec_type() != null && searchBundle.getOnwardTopOperatorResponse().getRec_type().length() > 0) {
                    params.put("reco_type", searchBundle.getOnwardTopOperatorResponse().getRec_type());
                }
                if (searchBundle.getOnwardAbServiceDetails().isRecommendedBindStatus())
                    params.put("reco_selected", "YES");
                else
                    params.put("reco_selected", "NO");
                params.put("reco_selected_position", searchBundle.getOnwardAbServiceDetails().getRecommendedBindPosition());
                // Sends a Seat_Selected tracking call on every invocation while ML config is
                // enabled, so building parameters twice reports twice.
                trackRecommendation("Seat_Selected", searchBundle.getOnwardTopOperatorResponse(), searchBundle.getOnwardAbServiceDetails());

            }
            if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                params.put("operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
            }
            if (searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat() != null) {
                params.put("departure_time", searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
            }

            if(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName()!=null){
                params.put("bus_operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
            }
            // Written as the string "true" or "false" rather than a boolean, and reached only if
            // no earlier line threw.
            params.put("amenity_viewed",amenityViewed ? "true":"false");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Syncs each concession row's checkbox and detail text with the selection state in
     * seatListResponse. Child 0 of the container is skipped, so child i matches concession i - 1.
     * For example, with children header, A and B, child 2 reads concession index 1.
     */
    private void refreshConcessionViews2() {
        for (int i = 0; i < concessionContainer.getChildCount(); i++) {
            if (i != 0) {
                View concessionView = concessionContainer.getChildAt(i);
                ImageView checkBox = concessionView.findViewById(R.id.concessionCheckBox);
                LinearLayout concession = concessionView.findViewById(R.id.concessionRVLayout);
                // With a non-zero stored height, the row gets its current width and that height.
                // If the row has not been laid out yet, getWidth returns 0, so the width becomes
                // 0.
                if (concessionRowHeight != 0) {
                    concession.setLayoutParams(new LinearLayout.LayoutParams(concession.getWidth(), concessionRowHeight));
                }
                ABCustomTextView showConcessionText = concessionView.findViewById(R.id.showConcession);

                // A selected concession shows its age and age proof joined by " | ". A null or
                // empty list, or an unselected concession, takes the reset branch instead.
                if (seatListResponse.getConcessionsList() != null && !seatListResponse.getConcessionsList().isEmpty() && seatListResponse.getConcessionsList().get(i - 1).iscardSelected()) {
                    checkBox.setImageResource(R.drawable.ic_checkboxselected);
                    showConcessionText.setVisibility(View.VISIBLE);
                    showConcessionText.setText(seatListResponse.getConcessionsList().get(i - 1).getSeniorCitizenAge() + " | " + seatListResponse.getConcessionsList().get(i - 1).getSeniorCitizenAgeProof());

                } else {
                    if (checkBox != null) {
                        checkBox.setImageResource(R.drawable.ic_checkbox);
                    }
                    if (showConcessionText != null) {
                        showConcessionText.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Asks the container to redraw after its children's images and text changed.
        concessionContainer.invalidate();
    }

    static LinearLayout getExtraLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.extraLayout;
    }

    static void setSelectedLabel(ABBoardingDroppingSeatSelectionFragment fragment, String label) {
        fragment.selectedLabel = label;
    }

    /**
     * Returns true at the first true entry and false otherwise. An empty array returns false.
     */
    private boolean hasAnySelected(boolean[] headerExpandedList) {
        for (int i = 0; i < headerExpandedList.length; i++) {
            if (headerExpandedList[i])
                return true;
        }
        return false;
    }

    private void scrollToEnd(View view) {
        // Mirror of scrollToStart: the same 100 ms delay, with the left and right arrow visibility
        // swapped.
        seatScrollView.postDelayed(new ScrollLeftTask(this), 100L);
        scrollLeftArrow.setVisibility(View.GONE);
        scrollRightArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a labelled seat bitmap whose drawable depends on the seat status and on whether the
     * fare filter matches this seat's category. The category is looked up only when filterFare is
     * set. An RTC service checks the index named by seat_discounted_fare_2, any other service the
     * one named by seat_discounted_fare. In both cases the category is the last element of
     * seatFields, not the checked one.
     */
    private Bitmap createSeatBitmap(String status, String label) {
        Bitmap bmpIcon = null;
        String seatRTCFareCategory = null;
        if (filterFare != null) {
            if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))
                    && seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2))
                    && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {
                seatRTCFareCategory = seatFields.get(seatFields.size() - 1);
            } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare))
                    && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                seatRTCFareCategory = seatFields.get(seatFields.size() - 1);
            }
            logger.trackEvent("BDSeatSelectionFragment", "FARE"+seatRTCFareCategory+" FILTER: "+filterFare);
        }
        // Matching ignores case, so a filter "abc" applies to a category "ABC". A null category
        // never matches and falls through to the regular icons.
        if (filterFare != null && filterFare.equalsIgnoreCase(seatRTCFareCategory)) {
            logger.trackEvent("BDSeatSelectionFragment", "APPLIED"+seatRTCFareCategory);
            // The status is compared against string resources in a fixed order, and the first
            // match wins. A status that matches none leaves bmpIcon null.
            if (status.equalsIgnoreCase(getString(R.string.seat_selected))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_filter_selected, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_female))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_filter_fe, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_male))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_filter_ma, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_available))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_filter, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_bookedmale))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_booked_male_filter, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_bookedfemale))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_booked_female_filter, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_booked))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_unavailable_filter, label);
            }
        } else {
            // The logged text includes the category only when a filter was set.
            logger.trackEvent("BDSeatSelectionFragment", filterFare != null ? "NOT APPLIED"+seatRTCFareCategory : "NOT APPLIED");
            if (status.equalsIgnoreCase(getString(R.string.seat_selected))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_selected, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_female))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_ladies, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_male))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_male, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_available))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_available, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_bookedmale))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_booked_male, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_bookedfemale))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_booked_female, label);
            } else if (status.equalsIgnoreCase(getString(R.string.seat_booked))) {
                bmpIcon = drawSeatLabel(this, R.drawable.ic_seat_unavailable, label);
            }
        }
        logger.trackEvent("BDSeatSelectionFragment", "LOWER HEIGHT BITMAP: "+bmpIcon.getHeight());
        seatBitmapHeight = bmpIcon.getHeight();
        return bmpIcon;
    }

    static View getSeatTabIndicator(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatTabIndicator;
    }

    static void setSeatGridParams(ABBoardingDroppingSeatSelectionFragment fragment, GridLayout.LayoutParams params) {
        fragment.seatGridParams = params;
    }

    /**
     * Shows the message in a long-duration toast built from the custom layout, placed at the
     * bottom with a y offset of 400 pixels.
     */
    private void showCustomToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View toastContainer = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_container));
        ABCustomTextView textView = toastContainer.findViewById(androidx.media.R.id.text);
        textView.setText(message);
        final Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 400);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastContainer);
        toast.show();
    }

    /**
     * Decides how the dropping map area appears, but only when the server response enables maps;
     * otherwise the layout is hidden. With device location on and fine location granted, a map
     * setup starts only if no dropping marker exists and the drop point is not confirmed, and the
     * map card appears when every dropping point has coordinates. Without location or permission,
     * the card is shown with a permission prompt instead.
     */
    private void showDroppingPointMap(View view) {
        if(boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
            mapPointType = "drop point";
            if (logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this) &&
                    ContextCompat.checkSelfPermission(ABBoardingDroppingSeatSelectionFragment.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (droppingMarker == null && !dropConfirmed) {
                    initDroppingMap(Boolean.FALSE);
                    droppingMapPending = true;
                }
                // In this branch, if any point lacks coordinates, the layout's visibility is left
                // as it was rather than hidden.
                if (PinMapHelper.allHaveLatLong(droppingPoints)) {
                    dropPointLayout.setVisibility(View.VISIBLE);
                    droppingMapCard.setVisibility(View.VISIBLE);
                    dropHintLayout.setVisibility(View.GONE);
                    dropLocationPermissionLayout.setVisibility(View.GONE);
                    trackEvent("viewmap_click", "");
                }
            } else {
                if (PinMapHelper.allHaveLatLong(droppingPoints)) {
                    dropPointLayout.setVisibility(View.VISIBLE);
                    droppingMapCard.setVisibility(View.VISIBLE);
                    dropHintLayout.setVisibility(View.GONE);
                    dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                    dropMapExp = "yes";
                    // Location services are checked first, so when both location and permission
                    // are missing, the device location message is shown.
                    if (!logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
                        droppingHintText.setText("Please allow device location to view dropping points ");
                    } else {
                        droppingHintText.setText("Please allow location permissions to view dropping points ");
                    }
                    trackEvent("viewmap_click", "");
                } else {
                    dropPointLayout.setVisibility(View.GONE);
                }
            }
        }else{
            dropPointLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the activity's own list reference, so changes made by the caller affect
     * droppingPoints here.
     */
    static ArrayList getDroppingPoints(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.droppingPoints;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through either reference
     * are shared.
     */
    static void setSelectedSeatNames(ABBoardingDroppingSeatSelectionFragment fragment, ArrayList seatNames) {
        fragment.selectedSeatNames = seatNames;
    }

    /**
     * Recursively sets the enabled state on every descendant, depth first. The root itself is not
     * changed, so a caller that needs it toggled must do that separately.
     */
    private void setChildrenEnabled(boolean enabled, ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            child.setEnabled(enabled);

            if (child instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) child);
            }
        }
    }

    /**
     * Same decision flow as showDroppingPointMap, applied to boarding points, and it also sets the
     * section title. The title reads "Boarding points near you" whenever the map card is shown,
     * and "Boarding points" when coordinates are missing and location is unavailable.
     */
    private void showBoardingPointMap(View view) {
        if(boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
            mapPointType = "boarding point";
            if (logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this) &&
                    ContextCompat.checkSelfPermission(ABBoardingDroppingSeatSelectionFragment.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // This guard stops repeated taps from starting a second map setup once a marker
                // exists or boarding is confirmed.
                if (boardingMarker == null && !boardingConfirmed) {
                    initBoardingMap(Boolean.FALSE);
                    boardingMapPending = true;
                }
                if (PinMapHelper.allHaveLatLong(boardingPoints)) {
                    boardingPointsLayout.setVisibility(View.VISIBLE);
                    boardingCard2.setVisibility(View.VISIBLE);
                    boardingListLayout2.setVisibility(View.GONE);
                    boardingEmptyLayout.setVisibility(View.GONE);
                    // Both branches hide the nearby hint whenever the map card is shown, whether
                    // or not permission was granted.
                    nearbyHintText.setVisibility(View.GONE);
                    boardingTitleText.setText("Boarding points near you");
                    trackEvent("viewmap_click", "");
                }
            } else {
                if (PinMapHelper.allHaveLatLong(boardingPoints)) {
                    boardingPointsLayout.setVisibility(View.VISIBLE);
                    boardingCard2.setVisibility(View.VISIBLE);
                    boardingListLayout2.setVisibility(View.GONE);
                    boardingEmptyLayout.setVisibility(View.VISIBLE);
                    nearbyHintText.setVisibility(View.GONE);
                    boardingMapRequested = "yes";
                    boardingTitleText.setText("Boarding points near you");
                    if (!logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
                        boardingHintText.setText("Please allow device location to view your nearby boarding points ");
                    } else {
                        boardingHintText.setText("Please allow location permissions to view your nearby boarding points ");
                    }
                    trackEvent("viewmap_click", "");
                } else {
                    boardingPointsLayout.setVisibility(View.GONE);
                    boardingTitleText.setText("Boarding points");
                }
            }
        }else{
            boardingPointsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A right-to-left direction makes the grid place its first column at the right edge, so the
     * seat layout appears mirrored.
     */
    private void setRtlLayout(GridLayout glGrid) {
        glGrid.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    static BoardingDropListAdapter getBoardingPointAdapter(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.boardingPointAdapter;
    }

    static void setCurrentSeatTab(ABBoardingDroppingSeatSelectionFragment fragment, int seatTab) {
        fragment.currentSeatTab = seatTab;
    }

}
