/*
 * Runs a booking screen as an activity that takes the rider through boarding point, dropping point
 * and seat selection, with two MapView instances showing points as markers. The activity's
 * onPause, onResume, onSaveInstanceState and onDestroy pass each event on to whichever map is
 * non-null. onMapReady reads shared flags such as dropSelected, dropPointMode, boardingConfirmed
 * and the pending-map flags to choose one of two paths: ask PinMapHelper for the device location,
 * or show prompts whose layout depends on the A/B version in boardingMapResponse. A marker tap
 * fills an info card from the marker's title and snippet and wires its Select text to the boarding
 * or dropping handler. onNewIntent clears counters and return-journey data, then reloads seats for
 * the onward trip.
 */
package com.zensavel.mobile.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingDroppingAdapter;
import com.zensavel.mobile.adapter.BoardingDroppingExpandableAdapter;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.ShimmerView;
import com.zensavel.mobile.utils.PinMapHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback, ABApiClient.ServiceListCallback, ABApiClient.BusInfoCallback, ItemClickListener, ABApiClient.BoardingPointsCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {

    /**
     * onMapReady checks every entry for coordinates through PinMapHelper.allHaveLatLong before
     * offering the boarding-point map prompt.
     */
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    public MapView boardingMap;
    public ABCustomTextView boardingPointDistance;
    public CardView boardingInfoCard;
    public ABCustomTextView boardingSelectText;
    public ABCustomTextView boardingNameText;
    public ABCustomTextView boardingPointDesc;
    public MapView droppingMap;
    public ABCustomTextView dropNameText;
    public ABCustomTextView dropAddressText;
    public ABCustomTextView amountText;
    public String selectedDate;
    private AlertDialog alertDialog;
    public CardView droppingCard;
    public ShimmerView shimmerView;
    public ABSearchData searchData;
    private CardView droppingCard2;
    private CardView boardingCard2;
    private CardView boardingCard3;
    LinearLayout amenitiesLayout;
    LinearLayout dropPointLayout;
    /**
     * Reference height for sizing the card under a tapped marker: the card gets 40 percent of this
     * value.
     */
    private int mapHeight;
    private BoardingDroppingAdapter droppingAdapter;
    /**
     * Chooses which branch of onMarkerClick and onMapReady runs: false means boarding markers,
     * true means dropping markers.
     */
    private boolean dropPointMode;
    private ImageView downArrow;
    private ImageView boardingZoomIcon;
    private CardView boardingMapFrame;
    private GoogleMap googleMap;
    private boolean droppingSelected;
    private String filterFare;
    private Circle radiusCircle;
    private LinearLayout dropInfoLayout;
    private String boardingLabel;
    private FusedLocationProviderClient locationClient;
    private boolean isPendingSelection;
    private LinearLayout countLayout;
    private ABCustomTextView countView;
    private LinearLayout amenitiesLayout4;
    private LinearLayout concessionLayout;
    private LinearLayout seatLegendLayout;
    private View seatTabIndicator;
    private LinearLayout seatInfoLayout;
    private ABCustomTextView seatTitleText;
    private int pendingSeatCount;
    String concessionFlag = "no";
    private boolean isResuming;
    private ABServiceDetails serviceDetails;
    private String pendingLocationLookup;
    private String pendingMessage;
    private float touchStartY;
    private float scrollOffset;
    private float bottomPadding;
    /**
     * markerIcon2 is the icon that restores a previously tapped marker, either the normal pin or
     * the large pin. markerIcon is the red pin that marks the marker just tapped.
     */
    private BitmapDescriptor markerIcon2, markerIcon;
    /**
     * The highlighted boarding marker. The next tap restores its icon, and onMarkerDragEnd sets it
     * back to null.
     */
    private Marker boardingMarker;
    private Marker droppingMarker;
    private boolean markerAdded;
    private AppPreferences logger;

    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> safeTMeasures;
    private ArrayList<BusDetailsItem> busDetailsList;
    private ABSearchBundle searchBundle;

    LinearLayout boardingTabLayout;
    LinearLayout boardingLayout2;
    LinearLayout boardingPointsLayout;
    LinearLayout boardingListLayout;
    private LinearLayout boardingNameLayout, boardingContainer, seatListLayout;
    private ABCustomTextView boardingTabText, droppingTabText, seatTabText, boardingTitleText, boardingNoteText, boardingHintText, nearbyHintText, droppingHintText, dropTitleText;
    private RelativeLayout boardingEmptyLayout, boardingListLayout2, mapContainer, dropHintLayout, dropLocationPermissionLayout;
    private View boardingIndicator, dropTabIndicator;
    private Animation slideOutAnimation, slideInAnimation;
    boolean firstLoad = true;
    private RecyclerView seatRecyclerView;
    private RecyclerView boardingRecyclerView;
    private boolean dropConfirmed, dropSelected, boardingConfirmed, boardingSelected, boardingMapPending, droppingMapPending;
    String boardingMapRequested = "no";
    String dropMapExp = "no";
    String mapPointType;
    private String distance;
    private int boardingCount;
    private int droppingCount;
    private int headerIndex, footerIndex;
    private boolean isLocationRequested;
    BoardingMapResponse boardingMapResponse;
    private BoardingDroppingExpandableAdapter boardingAdapter3;
    /**
     * Distance of the marker tapped before the current one. onMarkerClick uses it to pick the icon
     * that the previous marker goes back to.
     */
    private String lastDistance = "";
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    private Button continueButton2;
    private Button continueButton;
    private Button applyButton;
    private boolean boardingSelected2;
    int currentStep = 1;
    private boolean isConcessionWarning;
    private boolean isSeatLoading;
    private boolean isSeatListLoaded;
    private boolean expandSeatLegend;
    private PermissionHandler permissionHandler = null;

    /**
     * super runs first, then the shimmer stops, each map receives onDestroy as MapView requires,
     * and a dialog that is still showing is dismissed so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        shimmerView.stopShimmer();
        if (boardingMap != null) {
            boardingMap.onDestroy();
        }
        if (droppingMap != null) {
            droppingMap.onDestroy();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Dispatches on the id of the tapped view. Add-return stores the chosen date and moves on. The
     * grapple image clears the return date and moves on as a one-way trip.
     */
    @Override
    public void onReturnSelected(View view, String selectedDate) {
        switch (view.getId()) {
            case com.app.abhibus.R.id.addReturnButton:
                searchData.setRdate(selectedDate);
                proceedToNextJourney();
                break;

            case com.app.abhibus.R.id.grappleImageView:
                searchData.setRdate("");
                proceedToNextJourney();
                break;

            case com.app.abhibus.R.id.skipAndContinueTextLayout:

                // The skip view is cast to Button to read its label, so this id must belong to a
                // Button or the cast throws ClassCastException.
                Button btn = (Button) view;

                // When the label matches the back title, only the return date is cleared and the
                // journey does not advance. Any other label advances with the current return date.
                if (btn.getText().equals(getString(com.app.abhibus.R.string.back_title))) {
                    searchData.setRdate("");


                } else {
                    proceedToNextJourney();
                }
                break;
        }
    }

    @Override
    public void onReturnDateSelected(String date) {
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // The map is kept so later code can work with it, and this activity takes marker taps
        // through onMarkerClick.
        this.googleMap = googleMap;
        googleMap.setOnMarkerClickListener(this);

        // Set map type to normal
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false); // removes Google toolbar
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Setup runs in three cases: a dropping map is pending, a boarding map is pending after a
        // drop was selected, or no drop is selected and no location request is in progress.
        // Clearing both pending flags means a later callback can only get in through the third
        // case.
        if (droppingMapPending || (boardingMapPending && dropSelected) || (!dropSelected && !this.isLocationRequested)) {
            boardingMapPending = false;
            droppingMapPending = false;

            boolean locationAccess = logger.isLocationEnabled(this);
            boolean havePermission = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED;

            // The device location is used only when the location service is on and fine-location
            // permission is granted. If either is missing, the prompts in the else branch are
            // shown.
            boolean canShowMyLocation = locationAccess && havePermission;

            if (canShowMyLocation) {
                locationClient = LocationServices.getFusedLocationProviderClient(this);


                // The boarding branch needs drop mode off and boarding not yet confirmed.
                // Otherwise the dropping branch runs if the drop is not confirmed. When both are
                // confirmed, nothing happens even though permission is granted.
                if (locationClient != null && !dropPointMode && !boardingConfirmed) {
                    Drawable vectorDrawable = getResources().getDrawable(com.app.abhibus.R.drawable.pin_icon);
                    markerIcon2 = PinMapHelper.instance.toBitmapDescriptor(vectorDrawable);
                    // A failure to restore the marker icon is printed and ignored, so the layout
                    // changes and the location request below still go ahead.
                    try {
                        if (boardingMarker != null && markerIcon2 != null) {
                            boardingMarker.setIcon(markerIcon2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boardingEmptyLayout.setVisibility(View.GONE);
                    nearbyHintText.setVisibility(View.VISIBLE);
                    PinMapHelper.requestLocation(locationClient);
                } else if (locationClient != null && !dropConfirmed) {
                    Drawable vectorDrawable = getResources().getDrawable(com.app.abhibus.R.drawable.pin_icon);
                    markerIcon2 = PinMapHelper.instance.toBitmapDescriptor(vectorDrawable);

                    try {
                        if (droppingMarker != null && markerIcon2 != null) {
                            droppingMarker.setIcon(markerIcon2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dropLocationPermissionLayout.setVisibility(View.GONE);
                    PinMapHelper.requestLocation(locationClient);
                }
            } else {

                // The boarding prompt needs coordinates on every boarding point and a boarding
                // list that is not visible. Version "A" shows the map permission prompt and
                // version "B" shows the alternative list layout. A null or other version changes
                // nothing. boardingMapResponse must be non-null by this point.
                if (PinMapHelper.allHaveLatLong(boardingPoints) && boardingListLayout.getVisibility() != View.VISIBLE) {
                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        boardingPointsLayout.setVisibility(View.VISIBLE);

                        boardingTitleText.setText("Boarding points near you");
                        boardingEmptyLayout.setVisibility(View.VISIBLE);
                        nearbyHintText.setVisibility(View.GONE);

                        // Records that the boarding location prompt was shown.
                        boardingMapRequested = "yes";
                        // canShowMyLocation was false, so if the location service is on, the
                        // missing piece is the permission. The hint text names whichever of the
                        // two is lacking.
                        if (!logger.isLocationEnabled(this)) {
                            boardingHintText.setText("Please allow device location to view your nearby boarding points ");
                        } else {
                            boardingHintText.setText("Please allow location permissions to view your nearby boarding points ");
                        }
                    } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        boardingListLayout2.setVisibility(View.VISIBLE);
                    }
                } else {
                    boardingPointsLayout.setVisibility(View.GONE);
                    boardingTitleText.setText("Boarding points");
                }


                // Checked separately from the boarding points, so both prompts can show together.
                // In version "B" the drop map and boardingCard2 are hidden and the plain hint
                // layout is shown.
                if (PinMapHelper.allHaveLatLong(droppingPoints)) {
                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        dropPointLayout.setVisibility(View.VISIBLE);
                        dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                        dropMapExp = "yes";
                        if (!logger.isLocationEnabled(this)) {
                            droppingHintText.setText("Please allow device location to view dropping points ");
                        } else {
                            droppingHintText.setText("Please allow location permissions to view dropping points ");
                        }
                    } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        dropPointLayout.setVisibility(View.GONE);
                        boardingCard2.setVisibility(View.GONE);
                        dropHintLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    dropPointLayout.setVisibility(View.GONE);

                }
            }


        }

        // Cleared after every ready callback. A request that blocked the third case above
        // therefore blocks it for this one call only.
        if (isLocationRequested) {
            isLocationRequested = false;
        }
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // With the location service off, the method shows the location-services dialog and returns
        // false. The map then applies its default marker behaviour instead of this highlighting.
        boolean flag = logger.isLocationEnabled(this);
        if (flag) {
            Drawable vectorDrawable = getResources().getDrawable(com.app.abhibus.R.drawable.pin_icon);
            Drawable vectorDrawable2 = getResources().getDrawable(com.app.abhibus.R.drawable.large_pin_icon);
            Drawable vectorDrawable3 = getResources().getDrawable(com.app.abhibus.R.drawable.red_pin_icon);
            markerIcon2 = PinMapHelper.instance.toBitmapDescriptor(vectorDrawable);
            markerIcon = PinMapHelper.instance.toBitmapDescriptor(vectorDrawable3);

            if (!dropPointMode && marker.getTitle() != null) {
                // title holds "name,distance"
                String[] allWords = marker.getTitle().split(",");
                // Saves the previous marker's distance before it is overwritten. Example: tap A
                // "X,3.456" first, and distance becomes "3.5" while lastDistance stays "". Then
                // tap B "Y,7.2": lastDistance becomes "3.5" and distance becomes "7.2".
                String distanceU = distance;
                if (distanceU != null && !distanceU.isEmpty()) {
                    lastDistance = distance;
                }
                String updatedDistance = allWords[1];
                if (updatedDistance != null) {
                    // Rounds to one decimal for display, e.g. "3.456" becomes "3.5", shown as
                    // "(3.5 km)". Locale.US keeps the dot, so the stored distance parses again
                    // on the next tap whatever the device locale.
                    updatedDistance = String.format(Locale.US, "%.1f", Double.parseDouble(updatedDistance));
                    boardingPointDistance.setText("(" + updatedDistance + " km)");
                    distance = updatedDistance;
                }
                // The decision uses the previous marker's distance because that marker is the one
                // being restored. In the example, 3.5 < 5.0, so marker A goes back as the large
                // pin.
                if (lastDistance != null && !lastDistance.isEmpty() && Double.parseDouble(lastDistance) < 5.0) {
                    markerIcon2 = PinMapHelper.instance.toBitmapDescriptor(vectorDrawable2);
                }

                try {
                    if (boardingMarker != null && markerIcon2 != null) {
                        boardingMarker.setIcon(markerIcon2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The tapped marker turns red and becomes boardingMarker, so the next tap can give
                // it back its normal icon.
                try {
                    marker.setIcon(markerIcon);
                    boardingMarker = marker;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boardingInfoCard.setVisibility(View.VISIBLE);
                if (allWords[0] != null) boardingNameText.setText(allWords[0]);
                boardingPointDesc.setText(marker.getSnippet());
                boardingSelectText.setText("Select");
                mapPointType = "boarding point";
                trackEvent("options_nearby_click", "");
                // The lambda captures this tap's allWords, so Select passes this marker's name and
                // distance to onBoardingPointSelected.
                boardingSelectText.setOnClickListener(view -> onBoardingPointSelected(allWords, view));
                boardingZoomIcon.setImageResource(com.app.abhibus.R.drawable.zoom_in_map_icon);
                // The int cast truncates the result: a mapHeight of 1000 gives 400, and 999 gives
                // 399 (399.6 truncated).
                int proportionalHeight = (int) (mapHeight * 0.40);
                ViewGroup.LayoutParams params = boardingCard3.getLayoutParams();
                params.height = proportionalHeight;
                boardingCard3.setLayoutParams(params);
                boardingSelected2 = true;
            } else if (dropPointMode && marker.getTitle() != null) {
                try {
                    if (droppingMarker != null) {
                        droppingMarker.setIcon(markerIcon2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    marker.setIcon(markerIcon);
                    droppingMarker = marker;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                droppingCard.setVisibility(View.VISIBLE);
                // The title is split here too, so the Select lambda can hand this marker's parts
                // to onDropPointSelected.
                String[] allWords = marker.getTitle().split(",");
                dropNameText.setText(allWords[0]);
                dropAddressText.setText(marker.getSnippet());
                amountText.setText("Select");
                mapPointType = "drop point";
                trackEvent("options_nearby_click", "");
                amountText.setOnClickListener(view -> onDropPointSelected(allWords, view));
                downArrow.setImageResource(com.app.abhibus.R.drawable.zoom_in_map_icon);
                // Same 40 percent sizing as boarding, applied to boardingMapFrame.
                int proportionalHeight = (int) (mapHeight * 0.40);
                ViewGroup.LayoutParams params = boardingMapFrame.getLayoutParams();
                params.height = proportionalHeight;
                boardingMapFrame.setLayoutParams(params);
                droppingSelected = true;
            }
            return true; // consume event (don’t show default info window)
        }
        showLocationServicesDialog();
        return false;
    }

    @Override
    public void onMarkerDrag(@NonNull Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(@NonNull Marker marker) {
        // A drag marks concessionFlag as "yes" and passes the marker's final coordinates to
        // PinMapHelper.
        concessionFlag = "yes";
        LatLng newPos = marker.getPosition();
        // boardingMarker is set to null without resetting its icon, so the next tap does not
        // restore the dragged marker.
        boardingMarker = null;
        boardingInfoCard.setVisibility(View.GONE);
        PinMapHelper.publishLocation(newPos.latitude, newPos.longitude);
    }

    @Override
    public void onMarkerDragStart(@NonNull Marker marker) {
        // Only with the location service on does a drag hide the info card and remove the radius
        // circle drawn around the pin.
        boolean flag = logger.isLocationEnabled(this);
        if (flag) {
            boardingInfoCard.setVisibility(View.GONE);
            if (radiusCircle != null) {
                radiusCircle.remove();
            }
        }
    }

    /**
     * Both boarding layouts stop taking clicks before enableSeatSelection runs 1000 ms later.
     * Handler() posts to the looper of the calling thread.
     */
    public void animateOutAndProceed() {
        amenitiesLayout.clearAnimation();
        amenitiesLayout.startAnimation(slideInAnimation);
        boardingTabLayout.setClickable(false);
        boardingLayout2.setClickable(false);
        new Handler().postDelayed(this::enableSeatSelection, 1000);
    }

    /**
     * A delay of 0 still defers showBoardingView to a later pass of the message loop, after the
     * current call returns.
     */
    public void animateOutAndProceedBack() {
        amenitiesLayout.clearAnimation();
        new Handler().postDelayed(this::showBoardingView, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Counters, indices and the fare filter are reset so the reused activity starts from a
        // fresh state. firstLoad false marks this as a repeat entry.
        this.boardingCount = 0;
        droppingCount = 0;
        headerIndex = 0;
        footerIndex = 0;
        firstLoad = false;
        filterFare = null;

        ABInfoOverlayResponse blockingObj = (ABInfoOverlayResponse) intent.getSerializableExtra("seatBlockingObj");

        boolean refreshLayout = intent.getBooleanExtra("refreshLayout", false);
        // The seat-blocking tooltip shows only when the intent carries the object and
        // refreshLayout is false or absent.
        if (blockingObj != null && !refreshLayout) {
            this.showToolTip(blockingObj, null);
        }
        isConcessionWarning = false;
        // isSeatLoading is set before requestSeatData and isSeatListLoaded is set after the call
        // returns.
        isSeatLoading = true;
        logger.setSourceOfSelection(getResources().getString(com.app.abhibus.R.string.from_onward_journy));
        requestSeatData();
        isSeatListLoaded = true;

        // Every return-journey field is cleared, so the new intent always starts as a one-way
        // booking.
        searchData.setRdate("");
        searchBundle.setReturnConcessionDetails(null);
        searchData.setReturnSingleLadyVisible("");
        searchBundle.setReturnSelectedArray(null);
        searchBundle.setReturnJourneyAbSearchData(null);
        searchBundle.setReturnAbServiceDetails(null);
        searchBundle.setReturnTotalAmount("");

        resetSelection();

        // Applies only to services whose RTC flag is "0" and only while the boarding container is
        // showing. It restyles the tab header for the seat step, shows the seat, concession and
        // legend layouts, and hides the boarding container.
        if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase("0")) {
            if (boardingContainer.getVisibility() == View.VISIBLE) {
                currentStep=1;//reset current step to 1;
                boardingTabText.setTypeface(logger.getTypeface());
                droppingTabText.setTypeface(logger.getAppTypeface());
                seatTabText.setTypeface(logger.getSemiBoldTypeface());
                updateTabStyle(boardingTabText, false, "boarding");
                updateTabStyle(seatTabText, true, "seat");
                boardingIndicator.setVisibility(View.INVISIBLE);
                seatTabIndicator.setVisibility(View.INVISIBLE);
                dropTabIndicator.setVisibility(View.VISIBLE);
                concessionLayout.setVisibility(View.VISIBLE);
                seatLegendLayout.setVisibility(View.VISIBLE);
                updateSectionVisibility(false);
                seatInfoLayout.setVisibility(View.VISIBLE);
                boardingNameLayout.setVisibility(View.VISIBLE);
                boardingContainer.setVisibility(View.GONE);
                amenitiesLayout4.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home calls super.onBackPressed, and the share item shares the journey link. In every
        // case the result is whatever super.onOptionsItemSelected returns.
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else if (id == com.app.abhibus.R.id.action_share) {
            shareJourneyLink();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs its host's lifecycle calls forwarded, so each map that exists is paused
        // with the activity.
        if (boardingMap != null) {
            boardingMap.onPause();
        }
        if (droppingMap != null) {
            droppingMap.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The handler receives only the request code and permission names, not grantResults.
        permissionHandler.requestPermissions(requestCode, permissions);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a stopped state makes the drop info layout visible again.
        dropInfoLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        // isResuming is cleared before super.onResume, so it is already false while the base class
        // resumes.
        this.isResuming = false;
        super.onResume();
        if (boardingMap != null) {
            boardingMap.onResume();
        }
        if (droppingMap != null) {
            droppingMap.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both maps save into the same outState bundle.
        if (boardingMap != null) {
            boardingMap.onSaveInstanceState(outState);
        }
        if (droppingMap != null) {
            droppingMap.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess3(@NonNull ABTTDSlotAvailabilityResponse response) {
        // The progress dialog is dismissed before the status is checked, so it closes on every
        // response.
        dismissProgressDialog();
        try {
            // Only a status equal to "Success", ignoring case, reaches handleSlotResponse, which
            // gets the pending seat count and two false flags. Other statuses are dropped, and any
            // exception is printed.
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                handleSlotResponse(response, pendingSeatCount, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
