/*
 * Sets up the screen where a user picks a boarding point, a dropping point and seats for one bus
 * service, and does all of it in onCreate. It inflates the layout, binds views to fields (many
 * declared here, others inherited) and resets selection flags. It also hides the seat, fare and
 * concession sections at the start. It then reads intent extras and copies the onward or the
 * return side of the search bundle, as chosen by the stored source of selection, before loading
 * the point lists and calling setupBoardingView. Taps go either to this class's onClick(View) or
 * to named helpers through lambdas, and two LiveData observers feed map coordinates and distances
 * back into the map.
 */
package com.zensavel.mobile.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.zensavel.mobile.utils.PinMapHelper;
import com.zensavel.mobile.viewmodels.SeatLayoutViewModel;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.zensavel.mobile.fragments.ReturnSelectionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implements many listener and callback interfaces, so the activity itself can be passed wherever
 * one is needed. It is the click listener for most views, the listener of bottomUpAnimation and
 * the AmenitiesCallback handed to getAmenities. The other interfaces let map, marker, API and
 * return-selection callbacks target this same object.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener,
        Animation.AnimationListener, ABApiClient.SeatListCallback, ABApiClient.SafetyCallback, ABApiClient.BusInfoCallback,
        ItemClickListener, ABApiClient.TtdSlotCallback, ABApiClient.AmenitiesCallback, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnSelectionListener {
    LinearLayout droppingSelectionMapLayout;
    private ABCustomTextView infoMsgTextView;
    private ABCustomTextView totalSeatsTextView;
    private LinearLayout filterListLayout;
    private RecyclerView boardingRecyclerView;
    LinearLayout proceedExtraLayout;
    /**
     * Filled from the R.string.desc resource in onCreate.
     */
    private String description;
    private ABCustomTextView onwardJourneyTextView;
    private ABCustomTextView noOfRestPointsTextView;
    private LinearLayout lowerMainLayout;
    private RecyclerView droppingRecyclerView;
    LinearLayout detailFareLayout;
    private ABCustomTextView closeTextView;
    private ABCustomTextView bottomSheetButtonText;
    private LinearLayout upperMainLayout;
    private LinearLayout fareRTCLayout;
    /**
     * Set in onCreate to the server date joined with the device's current hour and minute, as
     * year-month-day hour:minute without zero padding, so hour 9 and minute 7 appear as "9:7".
     * When no server date is stored it falls back to the device clock.
     */
    private String currentDateTime;
    /**
     * This and the other reschedule fields are read from intent string extras in onCreate and stay
     * null when the launching intent did not carry them.
     */
    private String reScheduleTicketNo;
    LinearLayout selectedBoardingDroppingLayout;
    private ABCustomTextView ladiesSeatCheckTextView;
    private ABCustomTextView boardingNumberTextView;
    private LinearLayout lowerLayout;
    private ConstraintLayout relativeMainLayout;
    /**
     * Taken from the "searchBundle" serializable inside the "searchInfo" extra bundle. It holds
     * both onward and return journey data, and onCreate copies only one side according to the
     * stored source of selection.
     */
    private ABSearchBundle searchBundle;
    private String reScheduleTicketAmount;
    LinearLayout selectedDroppingLayout;
    /**
     * Either the cached list from preferences or, when the cache is missing or expired, left unset
     * in onCreate while getAmenities runs with this activity as its callback.
     */
    private ArrayList<ABAmenities> amenities;
    private ABCustomTextView serviceChargeTitleTextView;
    private ABCustomTextView seatNumberTextView;
    private LinearLayout seatLayoutMain;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout seniorCitizenLayout;
    private String reScheduleInformationMsg;
    LinearLayout seatLegendsCloseLayout;
    private ABCustomTextView serviceChargeTextView;
    ViewPager safetyImagesViewPager;
    private LinearLayout concessionLayout;
    private RelativeLayout showDropMapViewLayout;
    private LinearLayout catCardLayout;
    private String reScheduleOrderId;
    LinearLayout seatLegendCollapseView;
    private ABCustomTextView lowerText;
    MaxHeightScrollView detailsScrollView;
    private LinearLayout ladiesSeatLayout;
    private RelativeLayout showMapViewLayout;
    private LinearLayout bottomSheetTabsLayout;
    private String reScheduleEnableAbhiCash;
    LinearLayout seatLegendExpandView;
    private ABCustomTextView boardingPointTextView;
    private ABCustomTextView upperText;
    private ListView restPointsListView;
    private LinearLayout doneLayout;
    private RelativeLayout journeyDetailLayout;
    private LinearLayout safetyItemLayout;
    private String rescheduleToken;
    /**
     * Obtained through ViewModelProvider scoped to this activity; its distance list is observed at
     * the end of onCreate to update the map markers.
     */
    private SeatLayoutViewModel viewModel;
    LinearLayout ttdDarshanLayout;
    private ABCustomTextView ttdDarshanSlotTextView;
    private ABCustomTextView lowerSelectedSeatCount;
    private LinearLayout cancelLayout;
    private ImageView dropCloseDetails;
    private RelativeLayout busPhotosImageDialogLayout;
    private EditText seniorCitizenAgeEditText;
    private String rsOldDoj;
    /**
     * Starts as an empty list and is replaced by the service's boarding info list when service
     * details are present. It is public, so code outside this class can read or replace it.
     */
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ABCustomTextView serviceTaxTextView;
    private ABCustomTextView upperSelectedSeatCount;
    private LinearLayout boardingSectionLayout;
    private ImageView closeDetails;
    private RelativeLayout locationPermissionLayout;
    private EditText seniorCitizenProofIdEditText;
    private String rsOldPaxCount;
    private ABCustomTextView serviceTaxTitleTextView;
    private ABCustomTextView changeBoardingPoint;
    private LinearLayout cancellationLayout;
    private ImageView femaleImageView;
    private RelativeLayout dropLocationPermissionLayout;
    private EditText catCardEditText;
    /**
     * Created empty, then replaced by the onward or return search data from the bundle. The
     * dropping list handler writes the chosen dropping point's id, name, landmark and end time
     * into it.
     */
    public ABSearchData searchData;
    LinearLayout singleLadyLayout;
    private ABCustomTextView boardedTextView;
    private ABCustomTextView droppingCityTextView;
    private ImageView ladiesSeatSwitchImageView;
    private Button seniorCitizenButton;
    TableLayout fareNonRTCLayout;
    private ABCustomTextView landmarkBoardingTextView;
    private ABCustomTextView droppingLandmarkText;
    private GridLayout upperSleeperGridLayout;
    /**
     * Only set when preferences hold cached boarding map data; otherwise it stays null.
     */
    BoardingMapResponse boardingMapResponse;
    private Button catCardButton;
    LinearLayout tollFeeLayout;
    private ABCustomTextView distTextView;
    private ABCustomTextView droppingTimeTextView;
    private GridLayout lowerSleeperGridLayout;
    private LinearLayout concessionHorizontalScrollLayout;
    private ABCustomTextView timeTextView;
    private ABCustomTextView changeDroppingTextView;
    /**
     * Replaced by the chosen journey side's service list response when the search bundle supplies
     * one.
     */
    private ABServiceListResponse serviceListResponse;
    private LinearLayout errorLayout;
    private LinearLayout seatTypesLayout;
    private ABCustomTextView reservationLevyFeeRTCTextView;
    private View boardingDividerView;
    private LinearLayout seatMainLayout;
    public ABCustomTextView boardingPointDistance;
    private ABConcessionDetails concessionDetails;
    private ABCustomTextView tollFeeTitleRTCTextView;
    private View droppingDividerView;
    private LinearLayout termsConditionsDetailLayout;
    public ABCustomTextView boardingPointDesc;
    private boolean concessionSelected;
    private ABCustomTextView tollFeeRTCTextView;
    private View seatSelectionDividerView;
    private LinearLayout busPhotosLayout;
    public ABCustomTextView droppingPointDesc;
    private LinearLayout serviceFeeLayout;
    private ABCustomTextView nearByTextView;
    private ABCustomTextView travelsNameTextView;
    private Toolbar toolbar;
    private LinearLayout infoListLayout;
    public ABCustomTextView boardingPointName;
    private LinearLayout serviceTaxRTCLayout;
    private ABCustomTextView selectSeatButton;
    private ABCustomTextView journeyDateTextView;
    private LinearLayout passengerInfoButton;
    /**
     * Starts empty in onCreate, as do droppingNameList, upperSeatItems and lowerSeatItems.
     */
    private List<String> lowerDeckSeats;
    public ABCustomTextView droppingPointName;
    private LinearLayout reservationLayout;
    private ABCustomTextView returnAmountTitleTextView;
    private ABCustomTextView journeyTypeDateTextView;
    private LinearLayout detailsLayoutButton;
    private List<String> droppingNameList;
    public ABCustomTextView selectDroppingText;
    private LinearLayout toolTipRootLayout;
    private ABCustomTextView busStartTitleTextView;
    private AppPreferences preferences;
    private ABCustomTextView boardingSelectionTextView;
    private LinearLayout detailCloseLayout;
    private ArrayList<Item> upperSeatItems;
    public ABCustomTextView selectBoardingText;
    private ABCustomTextView amountTextView;
    private AppBarLayout appBar;
    private SearchView boardingSearchView;
    private ABCustomTextView droppingSelectionTextView;
    private LinearLayout upperTextView;
    private ArrayList<Item> lowerSeatItems;
    private ABCustomTextView primeFailureTitleTextView;
    /**
     * Starts empty in onCreate along with droppingNames.
     */
    private ArrayList<String> boardingNames;
    private ABCustomTextView sourceDestinationTextView;
    /**
     * Reset to false during onCreate, together with the public cancellationPolicyShown and
     * isDroppingSelectionOpen flags.
     */
    public boolean isDoubleDeck;
    private SearchView droppingSearchView;
    private ABCustomTextView seatSelectionTextView;
    private LinearLayout lowerTextView;
    private ABCustomTextView imageCountTextView;
    private ArrayList<String> droppingNames;
    private ABCustomTextView busTypeTextView;
    public boolean cancellationPolicyShown;
    private LinearLayout ttdEditLayout;
    private ABCustomTextView baseFare2TitleTextView;
    ProgressBar progressBar;
    private ABCustomTextView dateTextView;
    /**
     * Only assigned when the intent carries a "blockOffers" serializable, with an unchecked cast
     * to a list of discount tag models; otherwise null.
     */
    private ArrayList<ABDiscountTagModel> blockOffers;
    public boolean isDroppingSelectionOpen;

    /**
     * Builds the whole screen state in one pass. The order matters: setContentView must come
     * before every findViewById, and views referenced inside listeners must be bound before those
     * listeners are attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById call, since the lookups search this content view and
        // return null without it.
        setContentView(R.layout.fragment_boarding_dropping_seatselection);

        // Initialize views and setup toolbar
        savedState = savedInstanceState;
        // ViewModelProvider(this) scopes the model to this activity, so the same instance is
        // returned for this owner and kept across configuration changes.
        viewModel = new ViewModelProvider(this).get(SeatLayoutViewModel.class);
        permissionHandler = new PermissionHandler(this, null);
        shimmerView = findViewById(R.id.shimmerView);
        // The shimmer placeholder starts animating here, before any service or seat data has been
        // applied.
        shimmerView.startShimmer();
        boardingMapView = findViewById(R.id.mapView);
        droppingMapView = findViewById(R.id.dropMapView);
        // MapView needs its lifecycle forwarded by the host. Both maps get onCreate here with the
        // saved state, which is null on a fresh start.
        boardingMapView.onCreate(savedState);
        droppingMapView.onCreate(savedState);
        toolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up arrow is only disabled when an action bar
        // exists; back navigation is wired to backImageView further down instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        seatViews = new ArrayList<>();
        description = this.getString(R.string.desc);
        filterActive = false;
        markerAdded = false;
        boardingConfirmed = false;

        // Empty placeholders keep these fields non-null when no search bundle arrives; the bundle
        // branch below replaces most of them.
        searchData = new ABSearchData();
        serviceListResponse = new ABServiceListResponse();
        serviceDetails = new ABServiceDetails();
        boardingPoints = new ArrayList<>();
        allBoardingPoints = new ArrayList<>();
        filteredBoardingPoints = new ArrayList<>();
        droppingPoints = new ArrayList<>();
        filteredDroppingPoints = new ArrayList<>();
        preferences = AppPreferences.getInstance();
        // Hides the soft keyboard as the screen opens.
        preferences.hideKeyboard(this);
        Calendar c = Calendar.getInstance();
        String currentHour = "" + c.get(Calendar.HOUR_OF_DAY);
        String currentMinute = "" + c.get(Calendar.MINUTE);
        Calendar c1;
        // The stored server date is combined with the device's hour and minute and parsed with the
        // "yyyy-MM-dd HH:mm" pattern. The day therefore follows the server while the time of day
        // follows the device; without a stored server date the device clock is used as is.
        if (preferences.getServerDate() != null) {
            c1 = preferences.parseCalendar(preferences.getServerDate() + " " + currentHour + ":" + currentMinute, "yyyy-MM-dd HH:mm");
        } else {
            c1 = Calendar.getInstance();
        }
        String serverHour = "" + c1.get(Calendar.HOUR_OF_DAY);
        String serverMinute = "" + c1.get(Calendar.MINUTE);
        String serverYear = "" + c1.get(Calendar.YEAR);
        String serverMonth = "" + (c1.get(Calendar.MONTH) + 1);
        String serverDay = "" + c1.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1. No part is zero-padded, so month 3 and
        // minute 7 appear as "3" and "7" rather than "03" and "07".
        String serverDatetime = currentDateTime = serverYear + "-" + serverMonth + "-" + serverDay + " " + serverHour + ":" + serverMinute;
        // The same string is kept in currentDateTime and logged as a tracking event.
        preferences.trackEvent("currentDateTimeString", serverDatetime);
        invalidateOptionsMenu();
        markerAdded = false;
        boardingSelected = false;
        isDoubleDeck = false;
        cancellationPolicyShown = false;
        isDroppingSelectionOpen = false;
        serviceDetails = new ABServiceDetails();
        seatLayoutRequest = new ABSeatLayoutRequest();
        seatResponse = new ABSeatResponse();
        seatListResponse = new ABSeatListResponse();
        seatFields = new ArrayList<>();
        lowerDeckSeats = new ArrayList<String>();
        droppingNameList = new ArrayList<String>();
        upperSeatItems = new ArrayList<Item>();
        lowerSeatItems = new ArrayList<Item>();
        selectedSeats = new ArrayList<>();
        boardingNames = new ArrayList<String>();
        droppingNames = new ArrayList<String>();
        serviceListResponse = new ABServiceListResponse();
        appBar = findViewById(R.id.appBar);
        ttdDarshanSlotTextView = findViewById(R.id.ttdDarshanSlotTextView);
        boardingListView = findViewById(R.id.cityList_view);
        droppingListView = findViewById(R.id.cityDroppingList_view);
        expandableBoardingListView = findViewById(R.id.expandableCityListView);
        expandableDroppingListView = findViewById(R.id.expandableDroppingCityListView);
        // Some views are bound to locals because they are only needed within onCreate, for a
        // listener, a lookup or a typeface.
        ImageView backImageView = findViewById(R.id.backImageView);
        shareImageView = findViewById(R.id.shareImageView);
        leftArrowImageView = findViewById(R.id.leftArrowImageView);
        rightArrowImageView = findViewById(R.id.rightArrowImageView);
        socialDistanceCloseImageView = findViewById(R.id.socialDistanceCloseImageView);
        ttdEditIconImageView = findViewById(R.id.ttdEditIconImageView);
        boardingSearchView = findViewById(R.id.searchView);
        droppingSearchView = findViewById(R.id.droppingSearchView);
        boardingSelectionTextView = findViewById(R.id.boaridngSelectionTextView);
        droppingSelectionTextView = findViewById(R.id.droppingSelectionTextView);
        seatSelectionTextView = findViewById(R.id.seatSelectionTextView);
        TextView routeNameText = findViewById(R.id.sourceTextView);
        journeyTypeDateTextView = findViewById(R.id.journeyTypeDateTextView);
        journeyDateTextView = findViewById(R.id.journeyDateTextView);
        travelsNameTextView = findViewById(R.id.travelsNameTextView);
        boardingDividerView = findViewById(R.id.boardingDividerView);
        droppingDividerView = findViewById(R.id.droppingDividerView);
        seatSelectionDividerView = findViewById(R.id.seatSelectionDividerView);

        searchCardView = findViewById(R.id.searchCardView);
        droppingSearchCard = findViewById(R.id.droppingSearchCard);
        boardingDroppingLayout = findViewById(R.id.boardingDroppingLayout);
        droppingLayout = findViewById(R.id.droppingLayout);
        seatCompleteLayout = findViewById(R.id.seatCompleteLayout);
        expandMapImageView = findViewById(R.id.expandMapImageView);
        dropExpandMapImageView = findViewById(R.id.dropExpandMapImageView);
        showMapViewLayout = findViewById(R.id.showMapViewLayout);
        showDropMapViewLayout = findViewById(R.id.showDropMapViewLayout);
        boardingDroppingSeatSelectionLayout = findViewById(R.id.boardingDropingSeatSelectionLayout);

        boardingSectionLayout = findViewById(R.id.boardingLayout);
        droppingSectionLayout = findViewById(R.id.dropingLayout);
        boardingArrowImageView = findViewById(R.id.boardingDroppingarrow1ImageView);
        droppingArrowImageView = findViewById(R.id.boardingDroppingarrow2ImageView);
        View toolTipLayout = findViewById(R.id.toolTipLayout);
        alertDialogRecyclerView = findViewById(R.id.alertdialogRV);
        // rootLinLayout is looked up inside the tooltip include rather than the whole content
        // view, so the id only has to be found within that subtree.
        toolTipRootLayout = toolTipLayout.findViewById(R.id.rootLinLayout);
        boardingRecyclerView = findViewById(R.id.boardingRecyclerView);
        droppingRecyclerView = findViewById(R.id.droppingRecyclerView);
        seatLayout = findViewById(R.id.seatLayout);
        errorLayout = findViewById(R.id.errorLinearLayout);
        restPointsListView = findViewById(R.id.restPointsListView);
        noOfRestPointsTextView = findViewById(R.id.noOfRestPointsTextView);
        routeNameText.setTypeface(preferences.getTypeface());
        // A TextView only runs a marquee while selected, so selecting it lets a long route name
        // scroll if the layout sets marquee ellipsizing.
        routeNameText.setSelected(true);

        markerAdded = false;
        boardingSelected = false;
        isDoubleDeck = false;
        cancellationPolicyShown = false;
        isDroppingSelectionOpen = false;

        doneButtonLarge = findViewById(R.id.doneButtonLarge);
        selectSeatButton = findViewById(R.id.selectSeatButton);
        nearByTextView = findViewById(R.id.NearByTextView);

        selectBoardingText = findViewById(R.id.selectBoarding);
        selectDroppingText = findViewById(R.id.SelectDropping);
        // An italic variant of the default typeface is used for the nearby label.
        final Typeface tg2 = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        nearByTextView.setTypeface(tg2);
        seatMessageLayout = findViewById(R.id.seatMessageLayout);
        seatMessageTextView = findViewById(R.id.seatMessageTextView);
        totalSeatsTextView = findViewById(R.id.totalSeatsTextView);
        ladiesSeatCheckTextView = findViewById(R.id.ladiesSeatCheckTextView);
        ladiesSeatSwitchImageView = findViewById(R.id.ladiesSeatSwitchImageView);
        femaleImageView = findViewById(R.id.femaleImageView);
        ladiesSeatLayout = findViewById(R.id.ladiesSeatLayout);
        concessionLayout = findViewById(R.id.concessionLayout);
        seatLayoutMain = findViewById(R.id.seatLayoutMain);
        lowerLayout = findViewById(R.id.lowerLayout);
        lowerMainLayout = findViewById(R.id.lowerMainLay);
        upperMainLayout = findViewById(R.id.upperMainLay);
        filterListLayout = findViewById(R.id.filterListLayout);
        mainFilterLayout = findViewById(R.id.mainFilterLayout);
        seatTypesSpinnerLayout = findViewById(R.id.seatTypesSpinnerLayout);
        seatMessageTextView.setTypeface(preferences.getAppTypeface());

        swipeRefreshLayout = findViewById(R.id.swipeRefresh);

        relativeMainLayout = findViewById(R.id.relativeMainLayout);
        upperTextView = findViewById(R.id.upperTextView);

        lowerText = findViewById(R.id.lowerTxt);
        lowerSelectedSeatCount = findViewById(R.id.lowerSelectedSeatCount);
        upperText = findViewById(R.id.upperText);

        upperSelectedSeatCount = findViewById(R.id.upperSelectedSeatCount);
        changeBoardingPoint = findViewById(R.id.changeBoardingPoint);
        changeDroppingTextView = findViewById(R.id.changeDroppingTextView);
        droppingCityTextView = findViewById(R.id.droppingCityTextView);
        droppingLandmarkText = findViewById(R.id.droppingLandmarkText);
        droppingTimeTextView = findViewById(R.id.droppingTimeTextView);
        lowerTextView = findViewById(R.id.lowerTextView);
        seatScrollView = findViewById(R.id.seatScrollView);
        seatUpperScrollView = findViewById(R.id.seatUpperScrollView);

        seatMainLayout = findViewById(R.id.seatMainLayout);

        doneButton = findViewById(R.id.doneButton);
        doneButtonLarge = findViewById(R.id.doneButtonLarge);
        Button donebottomSheetButton = findViewById(R.id.donebottomSheetButton);
        bottomLayout = findViewById(R.id.bottomLayout);

        cancellationButton = findViewById(R.id.cancellationButton);
        detailsCard = findViewById(R.id.detailsLayout);
        detailsLayoutButton = findViewById(R.id.detailsLayoutButton);
        passengerInfoButton = findViewById(R.id.passengerInfoButton);
        detailCloseLayout = findViewById(R.id.detailCloseLayout);
        doneLayout = findViewById(R.id.doneLayout);

        upperBgView = findViewById(R.id.upperBgView);
        lowerBgView = findViewById(R.id.lowerBgView);

        selectedSeatsTextView = findViewById(R.id.selectedSeatsTextView);
        totalBaseFareTextView = findViewById(R.id.totalBaseFareTextView);
        originalFareTextView = findViewById(R.id.originalFareTextView);
        totalTitleTextView = findViewById(R.id.totalTitleTextView);
        boardingPointTextView = findViewById(R.id.boardingPointTextView);
        proceedExtraLayout = findViewById(R.id.proceedExtra);
        detailFareLayout = findViewById(R.id.detailfareLayout);
        boardingSelectionMapLayout = findViewById(R.id.boardingSelectionMapLayout);
        droppingSelectionMapLayout = findViewById(R.id.droppingSelectionMapLayout);
        selectedBoardingDroppingLayout = findViewById(R.id.selectedBoardingDroppingLinearLayout);
        selectedDroppingLayout = findViewById(R.id.selectedDroppingLinearLayout);

        seatLegendsCloseLayout = findViewById(R.id.seatLegendsCloseLayout);
        seatLegendCollapseView = findViewById(R.id.seatLegendCollapseView);
        seatLegendExpandView = findViewById(R.id.seatLegendExpandView);
        ttdDarshanLayout = findViewById(R.id.ttdDarshanLayout);
        LinearLayout fareDetailsLayout = findViewById(R.id.basefarebottomsheetLayout);
        lowerSleeperGridLayout = findViewById(R.id.lowerSleeperGridLayout);
        upperSleeperGridLayout = findViewById(R.id.upperSleeperGridLayout);

        onwardJourneyTextView = findViewById(R.id.onwardJourneyTextView);
        infoMsgTextView = findViewById(R.id.infoMsgTextView);
        dropInfoMsgTextView = findViewById(R.id.dropInfoMsgTextView);
        socialDistanceSubTitleTextView = findViewById(R.id.socialDistanceSubTitleTextView);
        // The bottom sheet must be bound first, since most of the following lookups search only
        // inside it; a view placed outside the sheet would not be found through these calls.
        bottomSheet = findViewById(R.id.bottomsheet);
        seatLayoutHorizontalScrollView = findViewById(R.id.seatLayoutHorizontalScrollView);
        itemImagesViewPager = findViewById(R.id.viewPagerItemImages);
        bottomSheetCompleteLayout = bottomSheet.findViewById(R.id.bottomsheetcompleteLayout);
        progressBar = bottomSheet.findViewById(R.id.progress_horizontal);
        detailCompleteLayout = bottomSheet.findViewById(R.id.detailCompleteLayout);
        dimLayout = bottomSheet.findViewById(R.id.dimLayout);
        journeyDetailLayout = bottomSheet.findViewById(R.id.journeyDetailLayout);
        busPhotosImageDialogLayout = findViewById(R.id.busPhotosImageDialogLayout);
        locationPermissionLayout = findViewById(R.id.locationPermissionLayout);
        dropLocationPermissionLayout = findViewById(R.id.dropLocationPermissionLayout);
        cancelLayout = bottomSheet.findViewById(R.id.cancelLayout);
        cancellationLayout = bottomSheet.findViewById(R.id.cancellationLayout);
        cancelPolicyTextView = bottomSheet.findViewById(R.id.cancel_policyTextView);
        selectedSeatBottomSheetTextView = bottomSheet.findViewById(R.id.selectedSeatbottomSheetTextView);
        totalFareBottomSheetTextView = bottomSheet.findViewById(R.id.totalFarebottomSheetTextView);
        amenitiesLayout = bottomSheet.findViewById(R.id.amenitiesLayout);
        imageCountTextView = bottomSheet.findViewById(R.id.imageCountTextView);
        seatLegendDetail = bottomSheet.findViewById(R.id.seatlegendDetail);
        restPointsLayout = bottomSheet.findViewById(R.id.restPointsLayout);
        seniorCitizenLayout = bottomSheet.findViewById(R.id.seniorCitizenLayout);
        catCardLayout = bottomSheet.findViewById(R.id.catcardLayout);
        seniorCitizenAgeEditText = bottomSheet.findViewById(R.id.seniorCitizenageEditText);
        seniorCitizenProofIdEditText = bottomSheet.findViewById(R.id.seniorCitizenProofIDEditText);
        catCardEditText = bottomSheet.findViewById(R.id.catcardEditText);
        seniorCitizenButton = bottomSheet.findViewById(R.id.seniorCitizenButton);
        catCardButton = bottomSheet.findViewById(R.id.catCardButton);
        dateTextView = bottomSheet.findViewById(R.id.dateTextView);
        bottomSheetTabsLayout = bottomSheet.findViewById(R.id.bottomSheetTabsLayout);
        safetyItemLayout = bottomSheet.findViewById(R.id.safetyItemLayout);

        busTypeTextView = findViewById(R.id.busTypeTextView);
        termsTitleTextView = bottomSheet.findViewById(R.id.termsTitleTextView);
        infoListLayout = bottomSheet.findViewById(R.id.info_listLayout);
        termsConditionsDetailLayout = bottomSheet.findViewById(R.id.termsConditions_detailLayout);
        busPhotosLayout = bottomSheet.findViewById(R.id.busPhotosLayout);
        safetyImagesViewPager = bottomSheet.findViewById(R.id.safetyImagesViewPager);

        detailsScrollView = bottomSheet.findViewById(R.id.detailsScrollView);
        socialDistanceSubTitleInBottomSheet = bottomSheet.findViewById(R.id.socialDistanceSubTitleTextViewInBottomSheet);
        socialDistanceTitleTextView = bottomSheet.findViewById(R.id.socialDistanceTitleTextView);
        singleLadyTextView = findViewById(R.id.singleLadyTextView);
        singleLadyLayout = findViewById(R.id.singleLadyLayout);
        singleLadyCheckBox = findViewById(R.id.singleLadyCheckBox);
        closeTextView = bottomSheet.findViewById(R.id.closeTextView);
        socialDistanceImageView = bottomSheet.findViewById(R.id.socialDistanceImageView);

        tollFeeLayout = bottomSheet.findViewById(R.id.tollfeeLayout);
        dynamicBlockMessageLayout = findViewById(R.id.dynamicBlockMessageLayout);
        ttdEditLayout = findViewById(R.id.ttdEditLayout);
        concessionTTDCheckBox = findViewById(R.id.concessionTTDCheckBox);
        dynamicBlockMessageInBottomSheetLayout = bottomSheet.findViewById(R.id.dynamicBlockMessageInBottomSheetLayout);

        serviceFeeLayout = bottomSheet.findViewById(R.id.serviceFeeLayout);
        serviceTaxRTCLayout = bottomSheet.findViewById(R.id.serviceTaxRTCLayout);
        reservationLayout = bottomSheet.findViewById(R.id.reservationLayout);
        bottomSheetButtonText = bottomSheet.findViewById(R.id.bottomSheetButtonText);

        boardingNumberTextView = findViewById(R.id.boardingNumberTextView);
        seatNumberTextView = findViewById(R.id.seatNumberTextView);
        boardedTextView = findViewById(R.id.boardedTextView);
        landmarkBoardingTextView = findViewById(R.id.landmarkBoardingTextView);
        timeTextView = findViewById(R.id.timeTextView);
        distTextView = findViewById(R.id.distTextView);
        fareNonRTCLayout = bottomSheet.findViewById(R.id.farenonRTCLayout);
        serviceTextRow = bottomSheet.findViewById(R.id.serviceTextRow);
        serviceChargeTextRow = bottomSheet.findViewById(R.id.servicechargeTextRow);
        baseFareRow = bottomSheet.findViewById(R.id.basefareRow);
        baseFare2TextView = bottomSheet.findViewById(R.id.baseFare2TextView);
        baseFare2TitleTextView = bottomSheet.findViewById(R.id.baseFare2TitleTextView);
        // Title views bound to final locals are only styled with a typeface below and are not kept
        // as fields.
        final TextView amountTitleTextView = bottomSheet.findViewById(R.id.amountTitleTextView);
        amountTextView = bottomSheet.findViewById(R.id.amountTextView);
        serviceTaxTitleTextView = bottomSheet.findViewById(R.id.servicetaxTitleTextView);
        serviceTaxTextView = bottomSheet.findViewById(R.id.servicetaxTextView);
        serviceChargeTitleTextView = bottomSheet.findViewById(R.id.servicechargeTitleTextView);
        serviceChargeTextView = bottomSheet.findViewById(R.id.servicechargeTextView);

        concessionFeeLayout = bottomSheet.findViewById(R.id.concessionFeeLayout);
        concessionFeeRTCTextView = bottomSheet.findViewById(R.id.concessionFeeRTCTextView);
        concessionTitleRTCTextView = bottomSheet.findViewById(R.id.concessionTitleRTCTextView);

        sourceDestinationTextView = bottomSheet.findViewById(R.id.sourceDestinationTextView);
        travelTimeTextView = bottomSheet.findViewById(R.id.travelTimeTextView);
        travelTypeTextView = bottomSheet.findViewById(R.id.traveltypeTextView);
        travelNameTextView = bottomSheet.findViewById(R.id.travelnameTextView);
        busStartTitleTextView = bottomSheet.findViewById(R.id.busstartTitleTextView);
        returnAmountTitleTextView = bottomSheet.findViewById(R.id.returnamountTitleTextView);
        fareRTCLayout = bottomSheet.findViewById(R.id.fareRTCLayout);
        serviceFeeTitleRTCTextView = bottomSheet.findViewById(R.id.servicefeeTitleRTCTextView);
        serviceFeeRTCTextView = bottomSheet.findViewById(R.id.servicefeeRTCTextView);
        serviceTaxTitleRTCTextView = bottomSheet.findViewById(R.id.servicetaxTitleRTCTextView);
        serviceTaxRTCTextView = bottomSheet.findViewById(R.id.servicetaxRTCTextView);
        baseFare2RTCTitleTextView = bottomSheet.findViewById(R.id.baseFare2RTCTitleTextView);
        baseFare2RTCTextView = bottomSheet.findViewById(R.id.baseFare2RTCTextView);
        reservationLevyFeeTitleRTCTextView = bottomSheet.findViewById(R.id.resrvtionlevyfeeTitleRTCTextView);
        reservationLevyFeeRTCTextView = bottomSheet.findViewById(R.id.resrvtionlevyfeeRTCTextView);
        final TextView amountTitleRTCTextView = bottomSheet.findViewById(R.id.amountTitleRTCTextView);
        amountRTCTextView = bottomSheet.findViewById(R.id.amountRTCTextView);
        tollFeeTitleRTCTextView = bottomSheet.findViewById(R.id.tollfeeTitleRTCTextView);
        tollFeeRTCTextView = bottomSheet.findViewById(R.id.tollfeeRTCTextView);

        concessionHorizontalScrollLayout = findViewById(R.id.concessionHorizontalScrollLayout);
        seatTypesLayout = findViewById(R.id.seatTypesLayout);

        busStartTitleTextView.setTypeface(preferences.getTypeface());
        returnAmountTitleTextView.setTypeface(preferences.getTypeface());
        closeTextView.setTypeface(preferences.getTypeface());
        ladiesSeatCheckTextView.setTypeface(preferences.getTypeface());
        primeFailureImageView = findViewById(R.id.primeFailureImageView);
        primeFailureTitleTextView = findViewById(R.id.primeFailureTitleTextView);
        boardingPointName = findViewById(R.id.boardingPointName);
        droppingPointName = findViewById(R.id.droppingPointName);
        boardingPointDesc = findViewById(R.id.boardingPointDesc);
        droppingPointDesc = findViewById(R.id.droppingPointDesc);
        boardingPointDistance = findViewById(R.id.boardingPointDistance);
        retryButton = findViewById(R.id.retryButton);
        allowButton = findViewById(R.id.allowButton);
        dropAllowButton = findViewById(R.id.dropAllowButton);
        mapViewCard = findViewById(R.id.mapViewCrad);
        dropMapViewCard = findViewById(R.id.dropMapViewCard);
        hideMapButton = findViewById(R.id.hideMapButton);
        hideDropMapButton = findViewById(R.id.hideDropMapButton);
        closeDetails = findViewById(R.id.closeDetails);
        dropCloseDetails = findViewById(R.id.dropCloseDetails);
        detailsBoardingLayout = findViewById(R.id.detailsBoardingLayout);
        detailsDroppingLayout = findViewById(R.id.detailsDroppingLayout);
        final View notifyText = findViewById(R.id.NotifyTextView);
        Button homeButton = findViewById(R.id.homeButton);
        primeFailureLayout = findViewById(R.id.primeFailureLayout);
        edgeOfferMsgLayout = findViewById(R.id.edgeOfferMsgLayout);
        edgeMsgTextView = findViewById(R.id.edgeMsgTextVIew);
        edgeMsgTextView.setSelected(true);
        // The prime failure layout starts hidden while its title, image and retry button are set
        // visible, so showing the layout later reveals them together; the home button and notify
        // text stay gone.
        primeFailureTitleTextView.setVisibility(View.VISIBLE);
        primeFailureImageView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.GONE);
        notifyText.setVisibility(View.GONE);
        primeFailureLayout.setVisibility(View.GONE);
        cancellationButton.setVisibility(View.GONE);
        // Ladies seat filtering starts off, with the switch showing its "no" image and the female
        // icon reset.
        ladiesSeatSelected = false;
        femaleImageView.setImageResource(R.drawable.ic_female);
        ladiesSeatSwitchImageView.setImageResource(R.drawable.ic_no);
        singleLadyTextView.setVisibility(View.GONE);
        singleLadyLayout.setVisibility(View.GONE);
        singleLadyCheckBox.setVisibility(View.GONE);
        // Filters, deck backgrounds, seat and fare footers, concession options, the TTD section
        // and the selected-point summaries all start hidden here, so each later step must make its
        // own sections visible.
        ladiesSeatLayout.setVisibility(View.GONE);
        mainFilterLayout.setVisibility(View.GONE);
        seatTypesSpinnerLayout.setVisibility(View.GONE);
        lowerLayout.setVisibility(View.GONE);
        upperBgView.setVisibility(View.GONE);
        lowerBgView.setVisibility(View.GONE);
        seatMainLayout.setVisibility(View.GONE);
        doneLayout.setVisibility(View.GONE);
        passengerInfoButton.setVisibility(View.GONE);
        detailFareLayout.setVisibility(View.GONE);
        bottomSheetCompleteLayout.setVisibility(View.GONE);
        concessionLayout.setVisibility(View.GONE);
        seniorCitizenLayout.setVisibility(View.GONE);
        catCardLayout.setVisibility(View.GONE);
        ttdDarshanLayout.setVisibility(View.GONE);
        selectedBoardingDroppingLayout.setVisibility(View.GONE);
        changeBoardingPoint.setVisibility(View.GONE);
        selectedDroppingLayout.setVisibility(View.GONE);
        changeDroppingTextView.setVisibility(View.GONE);
        seatLegendCollapseView.setVisibility(View.GONE);
        seatNumberBuilder = new StringBuilder();
        trackSeatLayoutScreen();
        cancellationPolicyHeaders = preferences.getCancellationPolicyHeaders();
        // All of these views share this activity's onClick(View), so a new view registered here
        // also needs a matching branch there to do anything.
        doneButtonLarge.setOnClickListener(this);
        donebottomSheetButton.setOnClickListener(this);
        upperTextView.setOnClickListener(this);
        lowerTextView.setOnClickListener(this);
        fareDetailsLayout.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
        dimLayout.setOnClickListener(this);
        detailsCard.setOnClickListener(this);
        detailsLayoutButton.setOnClickListener(this);
        detailCloseLayout.setOnClickListener(this);
        singleLadyLayout.setOnClickListener(this);
        seniorCitizenButton.setOnClickListener(this);
        catCardButton.setOnClickListener(this);
        ttdEditIconImageView.setOnClickListener(this);
        ttdDarshanLayout.setOnClickListener(this);
        ttdEditLayout.setOnClickListener(this);
        concessionTTDCheckBox.setOnClickListener(this);
        changeBoardingPoint.setOnClickListener(this);
        changeDroppingTextView.setOnClickListener(this);
        toolTipRootLayout.setOnClickListener(this);
        boardingSectionLayout.setOnClickListener(this);
        seatLayout.setOnClickListener(this);
        // Typefaces come from preferences: semi-bold for the main done button, bold for the bottom
        // sheet totals, and the app typeface for most fee titles against the regular one for their
        // values.
        doneButton.setTypeface(preferences.getSemiBoldTypeface());
        donebottomSheetButton.setTypeface(preferences.getTypeface());
        selectedSeatBottomSheetTextView.setTypeface(preferences.getBoldTypeface());
        totalFareBottomSheetTextView.setTypeface(preferences.getBoldTypeface());
        serviceChargeTitleTextView.setTypeface(preferences.getAppTypeface());
        serviceChargeTextView.setTypeface(preferences.getTypeface());
        serviceTaxTitleTextView.setTypeface(preferences.getAppTypeface());
        serviceTaxTextView.setTypeface(preferences.getTypeface());
        baseFare2TextView.setTypeface(preferences.getTypeface());
        baseFare2TitleTextView.setTypeface(preferences.getAppTypeface());
        amountTitleTextView.setTypeface(preferences.getAppTypeface());
        amountTextView.setTypeface(preferences.getTypeface());
        onwardJourneyTextView.setTypeface(preferences.getTypeface());
        travelTypeTextView.setTypeface(preferences.getAppTypeface());
        travelTimeTextView.setTypeface(preferences.getAppTypeface());
        travelNameTextView.setTypeface(preferences.getBoldTypeface());
        serviceTaxTitleRTCTextView.setTypeface(preferences.getAppTypeface());
        serviceTaxRTCTextView.setTypeface(preferences.getTypeface());
        serviceFeeRTCTextView.setTypeface(preferences.getTypeface());
        serviceFeeTitleRTCTextView.setTypeface(preferences.getAppTypeface());
        baseFare2RTCTitleTextView.setTypeface(preferences.getAppTypeface());
        baseFare2RTCTextView.setTypeface(preferences.getTypeface());
        reservationLevyFeeRTCTextView.setTypeface(preferences.getTypeface());
        reservationLevyFeeTitleRTCTextView.setTypeface(preferences.getAppTypeface());
        amountTitleRTCTextView.setTypeface(preferences.getAppTypeface());
        amountRTCTextView.setTypeface(preferences.getTypeface());
        tollFeeRTCTextView.setTypeface(preferences.getTypeface());
        tollFeeTitleRTCTextView.setTypeface(preferences.getAppTypeface());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The default display's height in pixels is kept in screenHeight and drives the map card
        // sizes below.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        // Set heights dynamically
        ViewGroup.LayoutParams params = mapViewCard.getLayoutParams();
        // Each map card gets a quarter of the screen height, truncated by the int cast; for
        // example 2001 px gives 500.25 and thus 500 px.
        params.height = (int) (screenHeight * 0.25);
        mapViewCard.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = dropMapViewCard.getLayoutParams();
        params2.height = (int) (screenHeight * 0.25);
        dropMapViewCard.setLayoutParams(params2);

        singleLadyCheckBox.setImageResource(R.drawable.ic_checkbox);

        singleLadyTextView.setTextColor(getResources().getColor(R.color.textcolor));
        // Both animations are loaded with the application context. bottomUpAnimation reports its
        // start, end and repeat to this activity's AnimationListener methods.
        bottomUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        bottomUpAnimation.setAnimationListener(this);
        // onActionViewExpanded shows both search fields open without tapping an icon, and
        // clearFocus then keeps the keyboard closed. The focus listeners are only attached
        // afterwards, so these calls do not reach the arrow helpers.
        boardingSearchView.onActionViewExpanded();
        droppingSearchView.onActionViewExpanded();
        boardingSearchView.clearFocus();
        droppingSearchView.clearFocus();
        // Amenities are refetched when none were cached or the cached copy is older than the update frequency (hours)
        boolean expiredValueTag = false;
        if (preferences.getAmenityCallTime() != null) {
            // Frequency in hours becomes milliseconds: "24" gives 24 × 3600 × 1000 = 86,400,000.
            // The cache counts as expired once the stored call time plus that span is at or before
            // now. The 60L promotes the product to long, so 600 hours (2,160,000,000 ms) does not
            // overflow int. A non-numeric frequency or call time makes parseInt or parseLong throw
            // NumberFormatException.
            if ((Integer.parseInt(preferences.getAmenityFreqUpdate()) * 60L * 60L) * 1000L
                    + Long.parseLong(preferences.getAmenityCallTime()) <= System.currentTimeMillis()) {
                expiredValueTag = true;
            }
        } else {
            expiredValueTag = true;
        }

        // The Done action replaces the default search action on the soft keyboard for both fields.
        boardingSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        droppingSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        boardingSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change to the text filters the boarding adapter; while the adapter is still
                // null, typing leaves the list unfiltered.
                if (boardingFilterAdapter != null) {
                    boardingFilterAdapter.getFilter().filter(s);
                }
                return true;
            }

        });
        // Focus changes on each search field are passed, with the focus flag, to its arrow helper.
        boardingSearchView.setOnQueryTextFocusChangeListener((view, queryTextFocused) -> {
            clickFirstArrowIfEnabled(view, queryTextFocused);
        });

        droppingSearchView.setOnQueryTextFocusChangeListener((view, queryTextFocused) -> {
            clickSecondArrowIfEnabled(view, queryTextFocused);
        });
        droppingSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Unlike the boarding search, each dropping text change is also logged as a
                // tracking event before filtering.
                preferences.trackEvent("newText", s);
                if (droppingFilterAdapter != null) {
                    droppingFilterAdapter.getFilter().filter(s);
                }
                return true;
            }
        });

        seatLegendsCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the legends clears seatLegendExpanded and lets updateFooterVisibility
                // recompute which footer shows.
                seatLegendExpanded = false;
                updateFooterVisibility();
            }
        });
        // Tapping the collapsed legend runs the same proceed action as onProceedClick.
        seatLegendCollapseView.setOnClickListener(v -> {
            onProceedClick(v);
        });

        // Both arrows start hidden; the right arrow's handler is scrollToStart and the left
        // arrow's is scrollToEnd.
        leftArrowImageView.setVisibility(View.GONE);
        rightArrowImageView.setVisibility(View.GONE);

        rightArrowImageView.setOnClickListener(v -> {
            scrollToStart(v);
        });
        leftArrowImageView.setOnClickListener(v -> {
            scrollToEnd(v);
        });

        // The listener is attached to the whole view tree, so it runs on any scroll in the window,
        // not only the seat layout's horizontal scrolling; seatScrollLocked suppresses it.
        seatLayoutHorizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            if (!seatScrollLocked) {
                int scrollYaxis = seatLayoutHorizontalScrollView.getScrollY();
                int scrollx = seatLayoutHorizontalScrollView.getScrollX();
                preferences.trackEvent("scrollX", " "+scrollx);
                preferences.trackEvent("scrollY", " "+scrollYaxis);
                // Past 100 px of horizontal scroll the left indicator replaces the right one:
                // scrollX 150 shows left, while exactly 100 still shows right because the test is
                // strict.
                if(scrollx>100){
                    scrollLeftIndicator.setVisibility(View.VISIBLE);
                    scrollRightIndicator.setVisibility(View.GONE);
                }else{
                    scrollLeftIndicator.setVisibility(View.GONE);
                    scrollRightIndicator.setVisibility(View.VISIBLE);
                }
            }
            }
        });

        showDropMapViewLayout.setOnClickListener(v -> {
            showDroppingPointMap(v);
        });
        showMapViewLayout.setOnClickListener(v -> {
            showBoardingPointMap(v);
        });

        hideDropMapButton.setOnClickListener(v -> {
            hideDroppingMap(v);
        });
        hideMapButton.setOnClickListener(v -> {
            hideBoardingMap(v);
        });


        // On expiry the amenities are fetched with this activity as the callback, so the amenities
        // field is not filled here; otherwise the cached list is used at once.
        if (expiredValueTag) {
            ABApiClient.getInstance().getAmenities(this);
        } else {
            amenities = preferences.getAmenities();
        }
        cancellationButton.setOnClickListener(v -> {
            onCancellationClicked(v);
        });
        seatTypesLayout.setOnClickListener(v -> {
            onInfoClick(v);
        });
        // Missing boolean extras default to false and missing string extras come back null, so a
        // normal launch carries no reschedule data.
        fromResumeBooking = getIntent().getBooleanExtra("fromResumeBooking", false);
        fromPriceInsight = getIntent().getBooleanExtra("fromPriceInsight", false);
        isRescheduleBooking = getIntent().getBooleanExtra("isRescheduleBooking",false);
        reScheduleTicketNo = getIntent().getStringExtra("reScheduleTicketNo");
        reScheduleTicketAmount = getIntent().getStringExtra("reScheduleTicketAmount");
        reScheduleInformationMsg = getIntent().getStringExtra("reScheduleInformationMsg");
        reScheduleOrderId = getIntent().getStringExtra("reScheduleOrderId");
        reScheduleEnableAbhiCash = getIntent().getStringExtra("reScheduleEnableAbhiCash");
        rescheduleToken = getIntent().getStringExtra("rescheduleToken");
        rsOldDoj = getIntent().getStringExtra("rsOldDoj");
        rsOldPaxCount = getIntent().getStringExtra("rsOldPaxCount");
        // Only reschedule bookings log the ticket number and amount.
        if(isRescheduleBooking)
            AppPreferences.getInstance().trackEvent("reschedule", "ticket no :"+reScheduleTicketNo+ "---> amount :"+reScheduleTicketAmount);

        Log.d("fromPriceInsight", "Seat layout : " + fromPriceInsight);
        // All the search setup below depends on this bundle; when it is absent, setupBoardingView
        // receives the empty lists and objects created above.
        searchInfo = getIntent().getBundleExtra("searchInfo");
        // getSerializableExtra is read twice. The cast to a discount tag list is unchecked, so a
        // list with other element types would only fail when its items are used.
        if (getIntent().getSerializableExtra("blockOffers") != null) {
            blockOffers = (ArrayList<ABDiscountTagModel>) getIntent().getSerializableExtra("blockOffers");
        }
        if (preferences.getBoardingMapData() != null) {
            boardingMapResponse = preferences.getBoardingMapData();
        }
        if (searchInfo != null) {
            searchBundle = (ABSearchBundle) searchInfo.getSerializable("searchBundle");

            // Bundle.getString returns null for a missing key, so these ids may be null.
            boardingId = searchInfo.getString("boarding_id");

            droppingId = searchInfo.getString("dropping_id");
            if (searchBundle != null) {
                // The onward service's edge discount info is copied onto the bundle before either
                // branch runs, whichever journey side is being shown.
                if (searchBundle.getOnwardAbServiceDetails() != null) {
                    searchBundle.setEdgeDiscountInfo(searchBundle.getOnwardAbServiceDetails().getEdgeDiscountInfo());
                }
                // The stored source of selection is compared case-insensitively against a string
                // resource to pick the onward side; topOperatorResponse then refers to the same
                // onward object as onwardTopOperatorResponse.
                if (preferences.getSourceOfSelection() != null && preferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    searchData = searchBundle.getOnwardJourneyAbSearchData();
                    serviceDetails = searchBundle.getOnwardAbServiceDetails();
                    serviceListResponse = searchBundle.getOnwardJourneyAbServiceListResponse();
                    seatListResponse = searchBundle.getOnwardAbSeatListResponse();
                    onwardTopOperatorResponse = searchBundle.getOnwardTopOperatorResponse();
                    topOperatorResponse = searchBundle.getOnwardTopOperatorResponse();
                    preferences.trackEvent("fragment.abServiceDetails.getSafetyImgMapID()", " " + searchBundle.getSafetyImgMapID() + " fragment.abServiceDetails.getSafetyEnable() " + searchBundle.getSafetyMapID());
                    // Service data is only loaded for a regular booking: reschedule bookings skip
                    // it, and the return branch below never calls it.
                    if(!isRescheduleBooking)
                        loadServiceData();
                    // Safety details are fetched only when the bundle has a non-empty safety map
                    // id and the service's safety flag is exactly "1". setSafetyContent still runs
                    // afterwards in every case, with whatever gallery prefix, images and measures
                    // the fields hold at that moment.
                    if (searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase("")) {
                        if (serviceDetails != null && serviceDetails.getSafetyEnable() != null && serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                            fetchDetailsByKey(searchBundle.getSafetyImgMapID());
                        }
                    }
                    setSafetyContent(galleryUrlPrefix, safetyImages, safetyMeasures);
                } else if (preferences.getSourceOfSelection() != null && preferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchData = searchBundle.getReturnJourneyAbSearchData();
                    serviceDetails = searchBundle.getReturnAbServiceDetails();
                    serviceListResponse = searchBundle.getReturnJourneyAbServiceListResponse();
                    seatListResponse = searchBundle.getReturnAbSeatListResponse();
                    returnTopOperatorResponse = searchBundle.getReturnTopOperatorResponse();
                    topOperatorResponse = searchBundle.getReturnTopOperatorResponse();
                    returnServiceNumber = searchBundle.getReturnServiceNumber();
                    if (serviceDetails != null && serviceDetails.getApi() != null && !TextUtils.isEmpty(serviceDetails.getApi())) {
                        serviceApi = serviceDetails.getApi();
                    }
                    if (searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase("")) {
                        if (serviceDetails != null && serviceDetails.getSafetyEnable() != null && serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                            fetchDetailsByKey(searchBundle.getSafetyImgMapID());
                        }
                    }
                    setSafetyContent(galleryUrlPrefix, safetyImages, safetyMeasures);

                }
                // Only an isRTC value of "0" shows the details card; any other value or null hides
                // it, and the details button is hidden either way.
                if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase("0")) {
                    detailsCard.setVisibility(View.VISIBLE);
                    detailsLayoutButton.setVisibility(View.GONE);
                } else {
                    detailsCard.setVisibility(View.GONE);
                    detailsLayoutButton.setVisibility(View.GONE);
                }
            }

            // Onward and return set the route title the same way, and only when both names exist.
            // updateJourneyHeader runs whenever searchData is non-null, even if the source of
            // selection matches neither side.
            if (searchData != null) {
                if (preferences.getSourceOfSelection() != null && preferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null) {
                        routeNameText.setText(loadRoutesFromAssets(searchData.getSourceName(), searchData.getDestinationName()));
                    }

                } else if (preferences.getSourceOfSelection() != null && preferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null) {
                        routeNameText.setText(loadRoutesFromAssets(searchData.getSourceName(), searchData.getDestinationName()));
                    }
                }

                updateJourneyHeader();
            }
            if (serviceDetails != null) {
                Log.e("Boarding", "Bundle");
                // These casts require the getters to return ArrayList instances. They replace the
                // empty lists created earlier, and a null list from a getter makes the field null.
                boardingPoints = (ArrayList<ABBoardingOrDroppingInfo>) serviceDetails.getBoardingInfoList();
                droppingPoints = (ArrayList<ABBoardingOrDroppingInfo>) serviceDetails.getDroppingInfoList();
            }
        }

        // Runs after the point lists are loaded, so the boarding view sees bundle data when it
        // exists.
        setupBoardingView();
        // Pulling down to refresh reloads seat data through refreshSeatData.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshSeatData();
        });
        backImageView.setOnClickListener(view -> {
            onBackClick(view);
        });
        shareImageView.setOnClickListener(view -> {
            onShareClick(view);
        });
        // setTextFilterEnabled lets each list filter by typed text through its adapter when that
        // adapter is Filterable.
        boardingListView.setTextFilterEnabled(true);
        droppingListView.setTextFilterEnabled(true);
        // Returning true marks the group click as handled, so tapping a group header neither
        // expands nor collapses it.
        expandableBoardingListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        expandableDroppingListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        // Child taps are delegated, and the helper's boolean tells the list whether the click was
        // handled.
        expandableBoardingListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            return onBoardingPointChildClick(parent, v, groupPosition, childPosition, id);
        });
        expandableDroppingListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            return onDroppingChildClick(parent, v, groupPosition, childPosition, id);
        });
        // Boarding rows go to onPointItemClick, while dropping rows are handled inline below.
        boardingListView.setOnItemClickListener((parent, view, position, id) -> onPointItemClick(parent, view, position, id));

        droppingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // droppingClickInProgress blocks repeated taps. On the handled path the method
                // returns with the flag still set, and it is only cleared here when the adapter
                // holds neither dropping list.
                if (!droppingClickInProgress) {
                    droppingClickInProgress = true;
                    // The == test checks list identity, not contents: the adapter must hold either
                    // the droppingPoints object itself or filteredDroppingPoints itself.
                    if (droppingListAdapter.getItems() == droppingPoints || droppingListAdapter.getItems() == filteredDroppingPoints) {
                        // Map the tapped row back to its index in the full dropping list when a search filter is active
                        int selectedIndex = 0;
                        int fallbackIndex = 0;
                        // With a search query and a non-empty filter, the loop finds the first
                        // full-list point whose name matches the tapped filtered row, ignoring
                        // case: for full [A, B, C] and filtered [B], tapping row 0 stops at index
                        // 1. With no query or an empty filter it runs to the end and uses the
                        // tapped position. A query with no name match falls back to index 0.
                        while (true) {
                            if (selectedIndex >= droppingPoints.size()) {
                                selectedIndex = fallbackIndex;
                                break;
                            }
                            if (droppingSearchView.getQuery().length() != 0 && filteredDroppingPoints.size() != 0 && filteredDroppingPoints != null) {
                                if (((ABBoardingOrDroppingInfo) droppingPoints.get(selectedIndex)).getPlaceName().equalsIgnoreCase
                                        (((ABBoardingOrDroppingInfo) filteredDroppingPoints.get(position)).getPlaceName())) {
                                    break;
                                }
                            } else {
                                fallbackIndex = position;
                            }
                            selectedIndex++;
                        }
                        // droppingPoints must hold at least one entry, because an empty list
                        // leaves selectedIndex at 0 and get(0) then throws. The chosen point's
                        // place id, name, landmark and getPlaceTimeTwfFormat value become
                        // searchData's dropping map id, name, landmark and end time.
                        searchData.setDroppingMapId(((ABBoardingOrDroppingInfo) droppingPoints.get(selectedIndex)).getPlaceId());
                        searchData.setDroppingName(((ABBoardingOrDroppingInfo) droppingPoints.get(selectedIndex)).getPlaceName());
                        searchData.setDroppingLandmark(((ABBoardingOrDroppingInfo) droppingPoints.get(selectedIndex)).getLandMark());
                        searchData.setEndTime(((ABBoardingOrDroppingInfo) droppingPoints.get(selectedIndex)).getPlaceTimeTwfFormat());
                        // The event name is bus_dropping_return only for the return side; a null
                        // or onward source sends bus_dropping_onward.
                        if (preferences.getSourceOfSelection() != null &&
                                preferences.getSourceOfSelection().
                                        equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            sendBusEvent("bus_dropping_return", analyticsLabel);
                        } else
                            sendBusEvent("bus_dropping_onward", analyticsLabel);
                        // A new parameter map is built on each tap, so values from earlier events
                        // are not carried over.
                        analyticsParams = new HashMap<>();
                        analyticsParams.put("Category", "Bus_Search-Apsrtc");
                        analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                        analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                        preferences.sendAnalyticsEvent("Droping Point", analyticsParams);
                        // When a seat refresh is pending, the tap clears that flag, hides the
                        // keyboard, refreshes seat selection and returns, skipping the tab switch
                        // below.
                        if (seatRefreshPending) {
                            seatRefreshPending = false;
                            preferences.hideKeyboard(ABBoardingDroppingSeatSelectionFragment.this);
                            refreshSeatSelection();
                            return;
                        }
                        // Only logged-in users are moved to the seat tab from here; for others the
                        // handler ends after recording the selection and analytics.
                        if (preferences.isLoggedIn()) {

                            // Switching to the seat tab: the seat title becomes semi-bold, only
                            // the seat indicator stays visible, the seat panel, legend, footer and
                            // container appear, and the boarding/dropping panel is hidden.
                            boardingSelectionTextView.setTypeface(preferences.getTypeface());
                            droppingSelectionTextView.setTypeface(preferences.getAppTypeface());
                            seatSelectionTextView.setTypeface(preferences.getSemiBoldTypeface());
                            setTabStyle(boardingSelectionTextView, false, "boarding");
                            setTabStyle(seatSelectionTextView, true, "seat");
                            boardingTabIndicator.setVisibility(View.INVISIBLE);
                            droppingTabIndicator.setVisibility(View.INVISIBLE);
                            seatTabIndicator.setVisibility(View.VISIBLE);
                            seatPanelLayout.setVisibility(View.VISIBLE);
                            seatLegendLayout.setVisibility(View.VISIBLE);
                            // Selected seat names are refreshed with FALSE while the panels are
                            // being shown, and the seat lists are rebuilt last.
                            setSelectedSeatNames(Boolean.FALSE);
                            seatFooterLayout.setVisibility(View.VISIBLE);
                            seatContainerLayout.setVisibility(View.VISIBLE);
                            boardingDroppingPanel.setVisibility(View.GONE);

                            updateSeatLists();
                        }
                        return;
                    }
                    droppingClickInProgress = false;
                }
            }
        });
        // Each map's expand icon toggles that map through its own helper.
        dropExpandMapImageView.setOnClickListener(v -> {
            toggleDroppingMap(v);
        });
        expandMapImageView.setOnClickListener(v -> {
            toggleBoardingMap(v);
        });
        ladiesSeatSwitchImageView.setOnClickListener(v -> {
            onFemaleToggleClick(v);
        });
        dropAllowButton.setOnClickListener(v -> {
            onDropClicked(v);
        });
        allowButton.setOnClickListener(v -> {
            onBoardClicked(v);
        });
        // Closing a detail card goes through updateMarkerIcon for the boarding map and
        // updatePinIcon for the dropping map.
        closeDetails.setOnClickListener(v -> {
            updateMarkerIcon(v);
        });

        dropCloseDetails.setOnClickListener(v -> {
            updatePinIcon(v);
        });
        // Observing with this activity as lifecycle owner means coordinates are only delivered
        // while the screen is started, and the observer is removed on destroy; a value the
        // LiveData already holds is delivered once the screen starts.
        PinMapHelper.instance.getCoordinatesLiveData().observe(this, value -> {
            onLocationReceived(value);
        });
        // Distance results from the view model update the map markers under the same lifecycle
        // rules.
        viewModel.getDistanceList().observe(this,distances->{
            updateMapMarkers(distances);
        });
    }
}
