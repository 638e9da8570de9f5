/*
 * Drives the screen where a bus booking picks a boarding point, a dropping point and seats, with
 * an optional Google map of nearby points. setupBoardingView chooses the flow. A service whose
 * IsRTC is "1" starts on the boarding step, and skips ahead to seats when boardingId and
 * selectedDate are both preset. Any other service opens the seat layout directly and requests seat
 * data. onLocationReceived turns a "lat,long" string into currentLatLng and asks
 * MapUpdateViewModel for distances. updateMapMarkers takes a list of points with distances and
 * draws the user pin, a dashed circle and the point markers, switching between boarding and
 * dropping work on dropPointMode.
 */
package com.zensavel.mobile.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingDroppingAdapter;
import com.zensavel.mobile.adapter.BoardingDroppingExpandableAdapter;
import com.zensavel.mobile.adapter.BoardingDropListAdapter;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.PinMapHelper;
import com.zensavel.mobile.viewmodels.MapUpdateViewModel;
import com.app.abhibus.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements
        TripActionListener, View.OnClickListener,
         Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback,ItemClickListener, ABApiClient.BusInfoCallback,
        ABApiClient.TtdSlotCallback ,OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {

    LinearLayout dropPointLayout;
    private LinearLayout seatInfoLayout;
    private String filterFare;
    private ABCustomTextView boardingNumberTextView;
    private BitmapDescriptor markerIcon2;
    private ABCustomTextView seatCountText;
    private LinearLayout seatLegendLayout;
    /**
     * Set only by onLocationReceived; updateMapMarkers draws nothing until it is non-null.
     */
    LatLng currentLatLng;
    private LinearLayout concessionLayout;
    private ABCustomTextView lowerBirthText;
    private RelativeLayout boardingListLayout2;
    private ABCustomTextView boardingTitleText;
    private ABCustomTextView fareTotalText2;
    private MapUpdateViewModel viewModel;
    private ABCustomTextView ttdSlotInfoText;
    private RelativeLayout bottomBar;
    /**
     * updateMapMarkers may replace this whole list with the distance-annotated list it receives.
     */
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private LinearLayout boardingLayout3;
    private RelativeLayout boardingEmptyLayout;
    private String journeyInfo;
    private RelativeLayout boardingHeaderLayout;
    public ABSearchData searchData;
    private BoardingDropListAdapter boardingAdapter;
    private GridLayout upperDeckGrid;
    BoardingMapResponse boardingMapResponse;
    private GridLayout lowerDeckGrid;
    private LinearLayout concessionContainer;
    private View boardingIndicator;
    private ABTTDSlotAvailabilityResponse ttdSlotResponse;
    private View seatTabIndicator;
    private View dropTabIndicator;
    private ABCustomTextView nearbyHintText;
    private AppPreferences logger;
    private ABCustomTextView boardingTabText;
    private ArrayList<Item> upperSeatItems;
    private String selectedFareType;
    private ABCustomTextView droppingTabText;
    private ArrayList<Item> lowerSeatItems;
    private ABCustomTextView seatTabText;
    private LinearLayout seatInfoLayout2;
    /**
     * Compared case-insensitively with each boardingPoints2 place id to fill searchData's boarding
     * fields.
     */
    public String boardingId;
    private ScrollView lowerScrollView;
    private HashMap<String, String> analyticsParams;
    /**
     * Despite the name, compared with dropping point place ids in setupBoardingView to fill
     * searchData's dropping fields.
     */
    public String selectedDate;
    private Button continueButton2;
    private boolean boardingSelected;
    private boolean dropSelected;
    private String selectedSeatNumbers;
    private StringBuilder seatNamesBuilder;
    private LinearLayout filterContainer;
    private ImageView backIcon;
    private ArrayList<String> selectedSeats2;
    private LinearLayout extraLayout;
    private Bundle bundle;
    private LinearLayout summaryLayout;
    private RelativeLayout mapContainer;
    private int selectedSeatCount;
    private ImageView boardingArrowImage;
    private ABCustomTextView countView;
    private ImageView backIcon2;
    private ImageView boardingZoomIcon;
    public CardView locationPermissionCard;
    private ABServiceDetails serviceDetails;
    private ExpandableListView boardingListView;
    private ABSeatLayoutRequest seatLayoutRequest;
    private ExpandableListView expandableList;
    private ABSeatListResponse seatListResponse;
    private ABCustomTextView amountText2;
    private CardView boardingCard3;
    /**
     * Searched in setupBoardingView to resolve boardingId into name, landmark and time.
     */
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2;
    private CardView droppingCard2;
    public MapView boardingMap;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private String cancelPolicyText;
    /**
     * Held so the previous user pin can be removed before a new one is added; otherwise repeated
     * updates would stack pins.
     */
    private Marker originMarker;
    private BoardingDroppingAdapter droppingAdapter;
    private LinearLayout boardingContainer;
    private GoogleMap googleMap;
    /**
     * Held for the same reason as originMarker: the old circle is removed before the next one is
     * drawn.
     */
    private Circle radiusCircle;
    private BoardingDroppingAdapter boardingAdapter2;
    private LinearLayout boardingNameLayout;
    private LinearLayout seatSelectionLayout;
    private ImageView checkboxImage;
    private Marker droppingMarker;
    private BoardingDroppingExpandableAdapter boardingAdapter3;
    LinearLayout boardingPointsLayout;
    /**
     * These three flags hold the strings "yes" or "no", not booleans. setupBoardingView only ever
     * moves them from "no" to "yes".
     */
    String boardingMapRequested = "no";
    String boardingFound = "no";
    String dropMapAvailable = "no";
    private boolean seatDataPending;
    private String pendingLocationLookup;
    private boolean boardingSelected2;
    private float touchStartX;
    private float touchStartY;
    private float scrollOffset;
    private float payableTotal;
    private boolean dropConfirmed;
    private boolean fareChanged;
    private boolean isConcessionWarning;
    private String boardingLabel;
    private String journeyDateText2;
    private String journeyLabel;
    private int lastSeatIndex;
    private boolean isTtdSlotSelected;
    private boolean hasRtc;
    private boolean expandSeatLegend;
    private String collapseTime;
    private boolean concessionsShown;
    private boolean returnSeatsInitiated;
    private boolean isDroppingSelected;
    /**
     * Zero means the concession row keeps its current height in refreshConcessionViews.
     */
    private int concessionRowHeight;
    /**
     * Base height for the boarding card resize: the card is set to 40% of this when a far point is
     * found.
     */
    private int mapHeight;
    /**
     * True routes map work to dropping points. onLocationReceived and updateMapMarkers both skip
     * the boarding path when it is set.
     */
    private boolean dropPointMode;

    /**
     * Lays out the first step. For an IsRTC "1" service it shows the boarding list, and the map
     * only if the boarding map is enabled and fine location is granted. If a boarding and a
     * dropping id are already known, it jumps to seats. Any other service goes straight to the
     * seat layout with swapped step numbers and a different header order.
     */
    private void setupBoardingView() {
        if (serviceDetails != null && serviceDetails.getIsRTC() != null
                && serviceDetails.getIsRTC().equalsIgnoreCase("1")) {

            if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    initBoardingMap(false);
                } else {
                    // Without location permission the list view depends on the map response
                    // version. "A" shows the nearby-points layout and marks boardingMapRequested.
                    // "B" shows the second list layout. Any other version, including null, changes
                    // nothing here.
                    if (PinMapHelper.allHaveLatLong(boardingPoints)) {
                        if (boardingMapResponse.getVersion() != null && (boardingMapResponse.getVersion().equalsIgnoreCase("A"))) {
                            boardingPointsLayout.setVisibility(View.VISIBLE);
                            boardingTitleText.setText("Boarding points near you");
                            boardingEmptyLayout.setVisibility(View.VISIBLE);
                            nearbyHintText.setVisibility(View.GONE);
                            boardingMapRequested = "yes";
                        } else if (boardingMapResponse.getVersion() != null && (boardingMapResponse.getVersion().equalsIgnoreCase("B"))) {
                            boardingListLayout2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Points without complete coordinates cannot be placed, so the nearby
                        // block is hidden and the title falls back to the plain one.
                        boardingPointsLayout.setVisibility(View.GONE);
                        boardingTitleText.setText("Boarding points");
                    }
                }
            } else {
                boardingPointsLayout.setVisibility(View.GONE);
            }

            // These flags are set from coordinates alone, whatever the map and permission branch
            // above decided.
            if (PinMapHelper.allHaveLatLong(boardingPoints)) {
                boardingFound = "yes";
            }
            if (PinMapHelper.allHaveLatLong(droppingPoints)) {
                dropMapAvailable = "yes";
            }

            boardingContainer.setVisibility(View.VISIBLE);
            trackEvent("boardingpoint_selection_landing", "");
            if (!boardingSelected) {
                if (searchData != null && searchData.getBoardingName() != null) {
                    boardingNameLayout.setVisibility(View.VISIBLE);
                }
            }
            concessionLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.GONE);
            seatInfoLayout.setVisibility(View.GONE);


            // Initial tab state: boarding text semi-bold with its indicator shown, seat-step
            // sections hidden.
            boardingTabText.setTypeface(logger.getSemiBoldTypeface());
            droppingTabText.setTypeface(logger.getAppTypeface());
            seatTabText.setTypeface(logger.getTypeface());
            updateTabStyle(boardingTabText, false,"boarding");
            updateTabStyle(seatTabText, true,"seat");

            boardingIndicator.setVisibility(View.VISIBLE);
            seatTabIndicator.setVisibility(View.INVISIBLE);
            dropTabIndicator.setVisibility(View.INVISIBLE);

            boardingListView.setVisibility(View.GONE);
            expandableList.setVisibility(View.GONE);
            backIcon.setVisibility(View.GONE);

            // removeAllViews must come first, because adding a view that still has a parent throws
            // IllegalStateException. The non-RTC branch re-adds the same five views in a different
            // order.
            filterContainer.removeAllViews();
            filterContainer.addView(boardingLayout3);
            filterContainer.addView(boardingArrowImage);
            filterContainer.addView(extraLayout);
            filterContainer.addView(backIcon2);
            filterContainer.addView(summaryLayout);

            // Step numbers: boarding is "1" and seats "2" here, the reverse of the non-RTC branch.
            boardingNumberTextView.setText("1");
            seatCountText.setText("2");

            loadBoardingPoints(this.serviceDetails.getJourneyDate());


            // Both ids present means the points were chosen earlier. The boarding step is skipped,
            // the seat section slides in from the right, and both choices are written into
            // searchData before seats are requested.
            if (boardingId != null && selectedDate != null) {
                boardingTabText.setTypeface(logger.getTypeface());
                droppingTabText.setTypeface(logger.getAppTypeface());
                seatTabText.setTypeface(logger.getSemiBoldTypeface());
                updateTabStyle(boardingTabText, false,"boarding");
                updateTabStyle(seatTabText, true,"seat");
                boardingIndicator.setVisibility(View.INVISIBLE);
                seatTabIndicator.setVisibility(View.INVISIBLE);
                dropTabIndicator.setVisibility(View.VISIBLE);

                concessionLayout.setVisibility(View.VISIBLE);
                seatLegendLayout.setVisibility(View.VISIBLE);
                updateSectionVisibility(false);
                seatInfoLayout.setVisibility(View.VISIBLE);

                seatSelectionLayout.setVisibility(View.VISIBLE);
                boardingContainer.setVisibility(View.GONE);
                boardingNameLayout.setVisibility(View.GONE);
                seatSelectionLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_in_right));


                // Every matching entry is copied, so with duplicate place ids the last match wins.
                // With no match, searchData keeps its earlier values.
                for (int i = 0; i < boardingPoints2.size(); i++) {
                    if (boardingId != null && boardingId.equalsIgnoreCase(boardingPoints2.get(i).getPlaceId())) {
                        searchData.setBoardingMapId(boardingPoints2.get(i).getPlaceId());
                        searchData.setBoardingName(boardingPoints2.get(i).getPlaceName());
                        searchData.setBoardingLandmark(boardingPoints2.get(i).getLandMark());
                        searchData.setBoardingTime(boardingPoints2.get(i).getPlaceTimeTwfFormat());
                    }
                }

                // The event name depends on whether the stored selection source equals the
                // from_return_journy string; any other or null source counts as onward.
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    trackEvent("bus_boarding_return", journeyDateText2);
                } else {
                    trackEvent("bus_boarding_onward", journeyDateText2);
                }


                // A fresh map per event keeps the boarding and dropping events from sharing
                // entries.
                analyticsParams = new HashMap<String, String>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
                analyticsParams.put("Label", "Users select their boarding point for apsrtc");
                logger.sendAnalyticsEvent("Boarding Point", analyticsParams);


                for (int i = 0; i < droppingPoints.size(); i++) {
                    if (selectedDate != null && selectedDate.equalsIgnoreCase(droppingPoints.get(i).getPlaceId())) {
                        searchData.setDroppingMapId(droppingPoints.get(i).getPlaceId());
                        searchData.setDroppingName(droppingPoints.get(i).getPlaceName());
                        searchData.setDroppingLandmark(droppingPoints.get(i).getLandMark());
                        searchData.setEndTime(droppingPoints.get(i).getPlaceTimeTwfFormat());
                    }
                }
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    trackEvent("bus_dropping_return", "");
                } else {
                    trackEvent("bus_dropping_onward", "");
                }

                analyticsParams = new HashMap<String, String>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                logger.sendAnalyticsEvent("Droping Point", analyticsParams);


                // Seat data is fetched here only when hasRtc is false; the non-RTC branch applies
                // the same guard.
                if (!hasRtc) {
                    requestSeatData();
                }
            }

        }else {

            // Non-RTC services skip point selection: the seat step is shown at once and its tab is
            // marked active.
            boardingContainer.setVisibility(View.GONE);
            boardingNameLayout.setVisibility(View.GONE);
            seatSelectionLayout.setVisibility(View.VISIBLE);
            concessionLayout.setVisibility(View.VISIBLE);
            seatLegendLayout.setVisibility(View.VISIBLE);
            updateSectionVisibility(false);
            seatInfoLayout.setVisibility(View.VISIBLE);

            boardingTabText.setTypeface(logger.getTypeface());
            droppingTabText.setTypeface(logger.getAppTypeface());
            seatTabText.setTypeface(logger.getSemiBoldTypeface());
            updateTabStyle(boardingTabText, false,"boarding");
            updateTabStyle(seatTabText, true,"seat");

            boardingIndicator.setVisibility(View.INVISIBLE);
            seatTabIndicator.setVisibility(View.INVISIBLE);
            dropTabIndicator.setVisibility(View.VISIBLE);

            filterContainer.removeAllViews();
            filterContainer.addView(summaryLayout);
            filterContainer.addView(boardingArrowImage);
            filterContainer.addView(boardingLayout3);
            filterContainer.addView(backIcon2);
            filterContainer.addView(extraLayout);

            boardingNumberTextView.setText("2");
            seatCountText.setText("1");

            if (!hasRtc) {
                requestSeatData();
            }

        }
    }

    /**
     * Runs only while location is enabled. It hides the permission card, clears dropConfirmed and
     * gives the dropping marker the pin_icon image.
     */
    private void updatePinIcon(View root) {
        if (logger.isLocationEnabled(this)) {
            locationPermissionCard.setVisibility(View.GONE);
            dropConfirmed = false;

            Drawable pinDrawable = getResources().getDrawable(R.drawable.pin_icon);
            markerIcon2 = PinMapHelper.Companion.toBitmapDescriptor(pinDrawable);

            // Any exception from setIcon is printed and then ignored, so an icon update cannot
            // stop the caller.
            try {
                if (droppingMarker != null && markerIcon2 != null) {
                    droppingMarker.setIcon(markerIcon2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws each deck only when its item list is non-empty, so an empty deck keeps its current
     * children. findSelectedSeat runs after both redraws so it sees the new grids.
     */
    private void refreshSeatLayouts() {
        logger.trackEvent("BDSeatSelectionFragment", "CHILD LOWER COUNT: " + lowerDeckGrid.getChildCount());
        if (lowerSeatItems != null && lowerSeatItems.size() > 0) {
            drawSeatGrid(lowerDeckGrid, lowerSeatItems);
        }

        logger.trackEvent("BDSeatSelectionFragment", "CHILD UPPER COUNT: " + upperDeckGrid.getChildCount());
        if (upperSeatItems != null && upperSeatItems.size() > 0) {
            drawSeatGrid(upperDeckGrid, upperSeatItems);
        }

        findSelectedSeat();
    }

    /**
     * Static accessors give other classes access to private fields; several names differ from the
     * field they touch, such as getRootView returning dropTabIndicator.
     */
    static ABCustomTextView getBoardingTab(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.boardingTabText;
    }

    static void setSelectedSeatId(ABBoardingDroppingSeatSelectionFragment fragment, String value) {
        fragment.filterFare = value;
    }

    /**
     * Splits seatInfo on commas and reads the field at the index stored in the seat_seattype
     * string resource. With index 2, "A1,500, UB " gives "UB" after trim. A match with
     * upperbirthcode returns fareTotalText2's text, and anything else returns lowerBirthText's.
     * Too few fields throws IndexOutOfBoundsException.
     */
    private String getSeatTypeLabel(String seatInfo) {
        if (seatInfo != null && seatInfo.length() > 0) {
            ArrayList<String> keys = new ArrayList<String>();
            keys.addAll(Arrays.asList(seatInfo.split(",")));
            String seatTypeCode = keys.get(Integer.parseInt(getString(R.string.seat_seattype))).trim();
            if (seatTypeCode.equalsIgnoreCase(getResources().getString(R.string.upperbirthcode).trim())) {
                return fareTotalText2.getText().toString();
            }
            return lowerBirthText.getText().toString();
        }
        return lowerBirthText.getText().toString();
    }

    /**
     * Uses a fix only when location is on, the boarding map is shown, its version is not "C" and
     * the string is non-empty. Any failed check falls through and hides both point layouts.
     */
    private void onLocationReceived(String location) {
        if (logger.isLocationEnabled(this)) {
            // A missing version is treated as not "C".
            if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()
                    && !("C".equalsIgnoreCase(boardingMapResponse.getVersion()))
                    && location != null && !location.isEmpty()) {
                // Without fine-location permission the method returns early, and the layouts stay
                // as they were.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    Log.e("Location LAT", location);
                    // Expects "lat,long", so "17.4,78.5" becomes LatLng(17.4, 78.5). A value
                    // without a comma throws ArrayIndexOutOfBoundsException, and non-numeric parts
                    // throw NumberFormatException.
                    String[] parts = location.split(",");
                    double latitude = Double.parseDouble(parts[0]);
                    double longitude = Double.parseDouble(parts[1]);

                    currentLatLng = new LatLng(latitude, longitude);

                    // Boarding points take priority unless dropPointMode is set. Dropping points
                    // are tried only when the boarding path does not apply. With no network
                    // neither runs and the method just returns.
                    if (boardingPoints != null && PinMapHelper.allHaveLatLong(boardingPoints)
                            && logger.isNetworkConnected() && !dropPointMode) {
                        viewModel.calculateDistances(latitude, longitude, boardingPoints);
                        return;
                    }
                    if (droppingPoints != null && PinMapHelper.allHaveLatLong(droppingPoints)
                            && logger.isNetworkConnected()) {
                        viewModel.calculateDistances(latitude, longitude, droppingPoints);
                        return;
                    }
                }
                return;
            }
        }
        boardingPointsLayout.setVisibility(View.GONE);
        boardingTitleText.setText("Boarding points");
        dropPointLayout.setVisibility(View.GONE);
    }

    /**
     * Child 0 of seatInfoLayout is skipped, so child i pairs with fare i - 1; child 3 reads fare
     * 2. Each row's second text shows " X n" when n seats are selected at that fare and is hidden
     * at zero.
     */
    private void updateFareCounts() {

        for (int i = 1; i < seatInfoLayout.getChildCount(); i++) {

            LinearLayout fareRow = (LinearLayout) ((LinearLayout) seatInfoLayout.getChildAt(i)).getChildAt(0);

            ABCustomTextView fareTextView = (ABCustomTextView) fareRow.getChildAt(0);
            ABCustomTextView countTextView = (ABCustomTextView) fareRow.getChildAt(1);

            int totalSelected = Integer.parseInt(getSelectedSeatCountForFare(seatListResponse.getFaresList().get(i - 1)));

            if (totalSelected > 0) {
                countTextView.setText(" X " + totalSelected);
                countTextView.setVisibility(View.VISIBLE);
            } else {
                countTextView.setText(" X " + totalSelected);
                countTextView.setVisibility(View.GONE);
            }
        }
    }

    static RelativeLayout getBottomBar(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.bottomBar;
    }

    static void setAnalyticsParams(ABBoardingDroppingSeatSelectionFragment fragment, HashMap<String, String> value) {
        fragment.analyticsParams = value;
    }

    /**
     * True only when the boarding and dropping ids in searchData both equal the request's source
     * and destination ids, ignoring case; any null id gives false.
     */
    private boolean isSameRoute() {
        if (searchData != null && searchData.getDroppingMapId() != null) {
            if (seatLayoutRequest != null && seatLayoutRequest.getDestinationid() != null
                    && searchData.getDroppingMapId().equalsIgnoreCase(seatLayoutRequest.getDestinationid())) {
                if (searchData.getBoardingMapId() != null && seatLayoutRequest.getSourceid() != null
                        && searchData.getBoardingMapId().equalsIgnoreCase(seatLayoutRequest.getSourceid())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isLocationButtonHandled() {
        return false;
    }

    // Clears the TTD slot selection and reloads the seat layout shortly after.
    private void resetTtdSlotSelection() {
        ttdSlotInfoText.setVisibility(View.GONE);
        seatInfoLayout2.setVisibility(View.GONE);
        isTtdSlotSelected = false;
        ttdSlotResponse = null;
        checkboxImage.setImageResource(R.drawable.ic_checkbox_multi);
        // Handler() binds to the calling thread's Looper, so refreshSeatLayout runs on that thread
        // about 500 ms later.
        new Handler().postDelayed(() -> refreshSeatLayout(), 500L);
    }

    static boolean getIsSeatSelectionEnabled(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.dropSelected;
    }

    static void setIsDroppingSelected(ABBoardingDroppingSeatSelectionFragment fragment, boolean value) {
        fragment.isDroppingSelected = value;
    }

    /**
     * Acts only when the boarding map is shown, its version is not "C", the map exists, location
     * is on and fine location is granted. It then takes the boarding path or the dropping path
     * depending on dropPointMode. The coordinate check reads the current point lists, not the
     * incoming items.
     */
    private void updateMapMarkers(ArrayList<ABBoardingOrDroppingInfo> items) {
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()
                && !"C".equalsIgnoreCase(boardingMapResponse.getVersion())
                && googleMap != null && logger.isLocationEnabled(this)
                && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            if (items != null && items.size() > 0
                    && PinMapHelper.allHaveLatLong(boardingPoints) && logger.isNetworkConnected() && currentLatLng != null && !dropPointMode) {

                // The incoming list replaces boardingPoints, so later code and the adapter use the
                // distance-annotated entries.
                boardingPoints = items;

                // Points with a distance below 100 are typed "board". Points with no distance are
                // left alone, and a non-numeric distance throws NumberFormatException.
                for (int i = 0; i < boardingPoints.size(); i++) {
                    if (boardingPoints.get(i).getDistance() != null
                            && !boardingPoints.get(i).getDistance().isEmpty()) {

                        double distance = Double.parseDouble(boardingPoints.get(i).getDistance());

                        if ( distance < 100) {
                            boardingPoints.get(i).setType("board");
                        }
                    }
                }

                // Step 1: Setup marker icon for current location
                Drawable drawable = getResources().getDrawable(R.drawable.user_pin);
                BitmapDescriptor markerIcon = null;
                if (drawable != null) {
                    // A non-bitmap drawable such as a vector is painted onto an ARGB_8888 bitmap
                    // of its intrinsic size. A zero or negative intrinsic size would make
                    // createBitmap throw.
                    Bitmap bitmap;
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    } else {
                        bitmap = Bitmap.createBitmap(
                                drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight(),
                                Bitmap.Config.ARGB_8888
                        );
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    }
                    markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                }

                if (radiusCircle != null) radiusCircle.remove();

                // Step 2: Add current location marker
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(currentLatLng)
                        .icon(markerIcon)
                        .draggable(true);

                // Step 3: Add radius circle

                // Create dashed pattern (stroke)
                List<PatternItem> dashedPattern = Arrays.asList(
                        new Dash(10),   // 10px dash
                        new Gap(10)     // 10px gap
                );

                // Circle radius is in metres, so this marks 5 km around the user. The fill alpha
                // 26 of 255 is about 10% opacity.
                radiusCircle = googleMap.addCircle(
                        new CircleOptions()
                                .center(currentLatLng)
                                .radius(5000)
                                .strokeColor(getResources().getColor(R.color.searchBackGround))
                                .strokePattern(dashedPattern)
                                .strokeWidth(1f)
                                .fillColor(Color.argb(26, 220, 99, 91))
                );

                if (originMarker != null) originMarker.remove();
                originMarker = googleMap.addMarker(markerOptions);

                // Handle drag and my-location button events
                googleMap.setOnMarkerDragListener(this);
                googleMap.setOnMyLocationButtonClickListener(() -> {

                    return isLocationButtonHandled(); // Do NOT consume event -> default behavior
                });

                // Check if any boarding point distance is greater than 100
                boolean hasDistantPoint = false;
                for (ABBoardingOrDroppingInfo point : boardingPoints) {
                    // Points with no distance are skipped, as in the loop above.
                    if (point.getDistance() == null || point.getDistance().isEmpty()) {
                        continue;
                    }
                    double dist = Double.parseDouble(point.getDistance());
                    if (dist > 100) {
                        hasDistantPoint = true;
                        break; // one is enough
                    }
                }

                // When no point is distant the camera centres on the user at zoom 11. Otherwise it
                // zooms out to 4, swaps in the zoom-in icon and shrinks the boarding card: a
                // mapHeight of 1000 gives 400.
                if (!hasDistantPoint) {
                    // All distances are within 100 -> zoom to current location

                    float zoomLevel = 11f;

                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            new LatLng(currentLatLng.latitude, currentLatLng.longitude),
                            zoomLevel
                    );

                    googleMap.moveCamera(cameraUpdate);
                    if (boardingAdapter != null) {
                        boardingAdapter.setDisplayList(boardingPoints);
                        boardingAdapter.notifyDataSetChanged();
                    }
                } else {
                    // At least one is greater than 100 -> zoom out around current location
                    if (boardingAdapter != null) {
                        boardingAdapter.setDisplayList(boardingPoints);
                        boardingAdapter.notifyDataSetChanged();
                    }
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            new LatLng(currentLatLng.latitude, currentLatLng.longitude),
                            4f
                    );
                    googleMap.moveCamera(cameraUpdate);
                    boardingZoomIcon.setImageResource(R.drawable.zoom_in_map_icon);
                    int desiredHeight = (int)(mapHeight * 0.40);
                    ViewGroup.LayoutParams params = boardingCard3.getLayoutParams();
                    params.height = desiredHeight;
                    boardingCard3.setLayoutParams(params);
                    boardingSelected2 = true;
                }


                // Step 4: Show nearby boarding points with markers
                PinMapHelper.showBoardingPoints(boardingPoints, googleMap, this);
                // Returning here keeps the dropping path below from also running.
                return;

            }
            // Dropping path: needs dropPointMode and coordinates on every current dropping point.
            // Every item is typed "drop", and the camera centres at zoom 8 on the first point's
            // "lat,lng". An empty list draws nothing.
            if(items != null && PinMapHelper.allHaveLatLong(droppingPoints)
                    && logger.isNetworkConnected() && currentLatLng != null && dropPointMode) {

                droppingPoints = items;
                if(!droppingPoints.isEmpty()) {
                    for (int i = 0; i < droppingPoints.size(); i++) {
                        droppingPoints.get(i).setType("drop");
                    }
                    // Step 5: Zoom to first dropping point
                    if (droppingPoints.get(0) != null) {
                        float zoomLevel = 8.0f;

                        String[] latLngArr = droppingPoints.get(0).getLatlong().split(",");
                        double lat = Double.parseDouble(latLngArr[0]);
                        double lng = Double.parseDouble(latLngArr[1]);

                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                new LatLng(lat, lng),
                                zoomLevel
                        );
                        googleMap.moveCamera(cameraUpdate);
                    }

                    PinMapHelper.showDroppingPoints(droppingPoints, googleMap, this);
                }
            }
        }
    }

    /**
     * Concession card i pairs with concession i - 1, since child 0 is skipped. A selected card
     * shows a ticked box and "age | proof"; otherwise the box is cleared and the detail hidden. A
     * non-zero concessionRowHeight resizes the row while keeping its current width.
     */
    private void refreshConcessionViews() {
        for (int i = 0; i < concessionContainer.getChildCount(); i++) {
            if (i != 0) {
                View concessionCard = concessionContainer.getChildAt(i);
                ImageView checkBox = concessionCard.findViewById(R.id.concessionCheckBox);
                ABCustomTextView ageDetail = concessionCard.findViewById(R.id.showConcession);
                LinearLayout concessionRVLayout = concessionCard.findViewById(R.id.concessionRVLayout);
                if (concessionRowHeight != 0) {
                    concessionRVLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            concessionRVLayout.getWidth(), concessionRowHeight));
                }
                ArrayList<ABConcessionDetails> list = seatListResponse.getConcessionsList();
                int index = i - 1;
                if (list.get(index).iscardSelected()) {
                    checkBox.setImageResource(R.drawable.ic_checkboxselected);
                    ageDetail.setVisibility(View.VISIBLE);
                    ageDetail.setText(
                            seatListResponse.getConcessionsList().get(index).getSeniorCitizenAge() + " | "
                                    + seatListResponse.getConcessionsList().get(index).getSeniorCitizenAgeProof());
                } else {
                    checkBox.setImageResource(R.drawable.ic_checkbox);
                    ageDetail.setVisibility(View.GONE);
                }
            }
        }
        // After the cards are updated the summary is recomputed, so the totals follow the new
        // concession state.
        concessionContainer.invalidate();
        refreshSeatSummary();
    }

    /**
     * Returns the concession section, the same layout setupBoardingView shows with the seat step
     * and hides with the boarding step.
     */
    static LinearLayout getSeatLayoutContainer(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.concessionLayout;
    }
}
