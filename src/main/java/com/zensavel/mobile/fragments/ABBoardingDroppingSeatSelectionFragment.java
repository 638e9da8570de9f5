package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingDroppingAdapter;
import com.zensavel.mobile.adapter.BoardingDroppingExpandableAdapter;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.adapter.BoardingDropListAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABprimeInfoDetails;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.SelectedSeatsModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.zensavel.mobile.utils.ShimmerView;
import com.zensavel.mobile.viewmodels.SeatLayoutViewModel;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.appbar.AppBarLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Despite the Fragment suffix, this extends BaseActivity. getIntent() is therefore the activity's
 * launch intent, and the class also receives the seat, safety, bus info, TTD slot, map and
 * return-journey callbacks it implements.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity 
        implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {

    LinearLayout linearLayout1;
    private ArrayList<String> stringList1;
    private ABCustomTextView textView1;
    private ABCustomTextView textView2;
    private LinearLayout linearLayout2;
    private String text1;
    private RecyclerView recyclerView1;
    LinearLayout linearLayout3;
    private String text2;
    private ABCustomTextView textView3;
    private ABCustomTextView textView4;
    private LinearLayout linearLayout4;
    private RecyclerView recyclerView2;
    LinearLayout linearLayout5;
    private String text3;
    private ABCustomTextView textView5;
    private ABCustomTextView textView6;
    private LinearLayout linearLayout6;
    private LinearLayout linearLayout7;
    private String text4;
    private String text5;
    private BitmapDescriptor markerIcon1;
    LinearLayout linearLayout8;
    private boolean flag1;
    private ABCustomTextView textView7;
    private ABCustomTextView textView8;
    private LinearLayout linearLayout9;
    private ConstraintLayout constraintLayout;
    private ABSearchBundle searchBundle;
    private String text6;
    private BitmapDescriptor markerIcon2;
    LinearLayout linearLayout10;
    private ArrayList<ABAmenities> amenitiesList1;
    private ABCustomTextView textView9;
    private ABCustomTextView textView10;
    private LinearLayout linearLayout11;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout linearLayout12;
    private String text7;
    LatLng latLng;
    LinearLayout linearLayout13;
    private ArrayList<ABAmenities> amenitiesList2;
    private ABCustomTextView textView11;
    ViewPager viewPager1;
    private LinearLayout linearLayout14;
    private RelativeLayout relativeLayout1;
    private LinearLayout linearLayout15;
    private String text8;
    private FusedLocationProviderClient fusedLocationClient;
    LinearLayout linearLayout16;
    private HashMap<String, String> stringMap1;
    private ABCustomTextView textView12;
    MaxHeightScrollView maxHeightScrollView;
    private LinearLayout linearLayout17;
    private RelativeLayout relativeLayout2;
    private LinearLayout linearLayout18;
    private String text9;
    private TtdSlotBookingBottomSheet ttdBottomSheet;
    LinearLayout linearLayout19;
    private ABCustomTextView textView13;
    private ABCustomTextView textView14;
    private ListView listView1;
    private LinearLayout linearLayout20;
    private RelativeLayout relativeLayout3;
    private LinearLayout linearLayout21;
    private String text10;
    private SeatLayoutViewModel seatLayoutViewModel;
    LinearLayout linearLayout22;
    private ABCustomTextView textView15;
    private ABCustomTextView textView16;
    private LinearLayout linearLayout23;
    private ImageView imageView1;
    private RelativeLayout relativeLayout4;
    private EditText editText1;
    private String text11;
    public ArrayList<ABBoardingOrDroppingInfo> pointList1;
    LinearLayout linearLayout24;
    private ABCustomTextView textView17;
    private ABCustomTextView textView18;
    private LinearLayout linearLayout25;
    private ImageView imageView2;
    private RelativeLayout relativeLayout5;
    private EditText editText2;
    private String text12;
    public HashMap<String, List<ABBoardingOrDroppingInfo>> pointMap1;
    LinearLayout linearLayout26;
    private ABCustomTextView textView19;
    private ABCustomTextView textView20;
    private LinearLayout linearLayout27;
    private ImageView imageView3;
    private RelativeLayout relativeLayout6;
    private EditText editText3;
    public ABSearchData searchData;
    LinearLayout linearLayout28;
    private ABCustomTextView textView21;
    private ABCustomTextView textView22;
    private ImageView imageView4;
    private boolean flag2;
    private Button button1;
    private BoardingDropListAdapter boardingDropListAdapter1;
    TableLayout tableLayout;
    private ABCustomTextView textView23;
    private ABCustomTextView textView24;
    private GridLayout gridLayout1;
    BoardingMapResponse boardingMapResponse;
    private Button button2;
    private TTDDarshanSlotInfo darshanSlotInfo;
    private BoardingDropListAdapter boardingDropListAdapter2;
    LinearLayout linearLayout29;
    private ABCustomTextView textView25;
    private ABCustomTextView textView26;
    private GridLayout gridLayout2;
    private LinearLayout linearLayout30;
    String text13;
    private ABCustomTextView textView27;
    private ABCustomTextView textView28;
    private ABServiceListResponse serviceListResponse;
    private LinearLayout linearLayout31;
    private LinearLayout linearLayout32;
    private ArrayList<TTDIdProofType> idProofTypes;
    String text14;
    private ABCustomTextView textView29;
    private View view1;
    private LinearLayout linearLayout33;
    public ABCustomTextView textView30;
    private ABConcessionDetails concessionDetails;
    private ABTTDSlotAvailabilityResponse slotAvailabilityResponse;
    private ABCustomTextView textView31;
    private View view2;
    private LinearLayout linearLayout34;
    public ABCustomTextView textView32;
    private boolean flag3;
    private int intValue1;
    NestedScrollView nestedScrollView;
    private ABCustomTextView textView33;
    private View view3;
    private LinearLayout linearLayout35;
    public ABCustomTextView textView34;
    private LinearLayout linearLayout36;
    private ABCustomTextView textView35;
    LinearLayout linearLayout37;
    private ABCustomTextView textView36;
    private Toolbar toolbar;
    private LinearLayout linearLayout38;
    public ABCustomTextView textView37;
    private LinearLayout linearLayout39;
    private ABCustomTextView textView38;
    private ABCustomTextView textView39;
    private LinearLayout linearLayout40;
    private List<String> stringList2;
    public ABCustomTextView textView40;
    private LinearLayout linearLayout41;
    private ABCustomTextView textView41;
    private boolean flag4;
    private ABCustomTextView textView42;
    private LinearLayout linearLayout42;
    private List<String> stringList3;
    public ABCustomTextView textView43;
    private LinearLayout linearLayout43;
    private ABCustomTextView textView44;
    private AppPreferences appPreferences;
    private ABCustomTextView textView45;
    private LinearLayout linearLayout44;
    private ArrayList<Item> itemList1;
    public ABCustomTextView textView46;
    private String text15;
    private ABCustomTextView textView47;
    private AppBarLayout appBarLayout;
    private SearchView searchView1;
    private ABCustomTextView textView48;
    private LinearLayout linearLayout45;
    private ArrayList<Item> itemList2;
    private ABCustomTextView textView49;
    private ArrayList<String> stringList4;
    private ABCustomTextView textView50;
    public boolean flag5;
    private SearchView searchView2;
    private ABCustomTextView textView51;
    private LinearLayout linearLayout46;
    private ABCustomTextView textView52;
    private ArrayList<String> stringList5;
    private ABCustomTextView textView53;
    private ArrayList<BusDetailsItem> busDetailsItems;
    public boolean flag6;
    private LinearLayout linearLayout47;
    private ABCustomTextView textView54;
    private LinearLayout linearLayout48;
    ProgressBar progressBar;
    private ABCustomTextView textView55;
    private ArrayList<ABDiscountTagModel> discountTags;
    public boolean flag7;
    private LinearLayout linearLayout49;
    private ABCustomTextView textView56;
    private GridLayout.LayoutParams gridLayoutParams;
    HorizontalScrollView horizontalScrollView;
    private ABCustomTextView textView57;
    public boolean flag8;
    private LinearLayout linearLayout50;
    private ABCustomTextView textView58;
    private Calendar calendar;
    private RelativeLayout relativeLayout7;
    private ScrollView scrollView1;
    private ABCustomTextView textView59;
    private Animation animation1;
    private int intValue2;
    private ABCustomTextView textView60;
    private SimpleDateFormat dateFormat;
    public String text16;
    private RelativeLayout relativeLayout8;
    private ScrollView scrollView2;
    private LinearLayout linearLayout51;
    private Animation animation2;
    private HashMap<String, String> stringMap2;
    private ABCustomTextView textView61;
    public String text17;
    private Button button3;
    private boolean flag9;
    private LinearLayout linearLayout52;
    List<String> stringList6;
    private String text18;
    private ABCustomTextView textView62;
    private ABCustomTextView textView63;
    private ImageView imageView5;
    private boolean flag10;
    private String text19;
    private ABCustomTextView textView64;
    private StringBuilder stringBuilder;
    private LinearLayout linearLayout53;
    private ArrayList<ABInfoOverlayResponse> infoOverlays1;
    private ImageView imageView6;
    private ABCustomTextView textView65;
    private ArrayList<String> stringList7;
    private LinearLayout linearLayout54;
    private ABInfoOverlayResponse infoOverlay1;
    private ImageView imageView7;
    private ABCustomTextView textView66;
    private Bundle bundle1;
    private LinearLayout linearLayout55;
    private RelativeLayout relativeLayout9;
    private ImageView imageView8;
    private ABCustomTextView textView67;
    private int intValue3;
    private ImageView imageView9;
    private ViewPager viewPager2;
    private ReturnBusPartnerOffer partnerOffer;
    private ImageView imageView10;
    private ABCustomTextView textView68;
    public CardView cardView1;
    private ImageView imageView11;
    private LinearLayout linearLayout56;
    private ImageView imageView12;
    private ABCustomTextView textView69;
    public CardView cardView2;
    private ImageView imageView13;
    private LinearLayout linearLayout57;
    private ImageView imageView14;
    private ABCustomTextView textView70;
    public CardView cardView3;
    private ImageView imageView15;
    private LinearLayout linearLayout58;
    private ArrayList<ImageView> imageViews;
    String text20;
    private ImageView imageView16;
    private ABCustomTextView textView71;
    public CardView cardView4;
    private ABServiceDetails serviceDetails;
    private Animation animation3;
    private String text21;
    String text22;
    private ExpandableListView expandableListView1;
    private ABCustomTextView textView72;
    private CardView cardView5;
    private ABSeatLayoutRequest seatLayoutRequest;
    private Animation animation4;
    private ExpandableListView expandableListView2;
    private ABCustomTextView textView73;
    private CardView cardView6;
    private ABSeatListResponse seatListResponse1;
    private LinearLayout linearLayout59;
    private ABprimeInfoDetails primeInfoDetails;
    private ListView listView2;
    private ABCustomTextView textView74;
    private CardView cardView7;
    private ABTopOperatorResponse topOperatorResponse1;
    private LinearLayout linearLayout60;
    private ListView listView3;
    private ABCustomTextView textView75;
    private CardView cardView8;
    private ABTopOperatorResponse topOperatorResponse2;
    private AlertDialog alertDialog;
    private ABBoardingOrDroppingInfo selectedPoint1;
    private ArrayList<ABBoardingOrDroppingInfo> pointList2;
    private ABCustomTextView textView76;
    private CardView cardView9;
    private ABTopOperatorResponse topOperatorResponse3;
    private String text23;
    private ABBoardingOrDroppingInfo selectedPoint2;
    private ArrayList<ABBoardingOrDroppingInfo> pointList3;
    private ABCustomTextView textView77;
    private CardView cardView10;
    private ABSeatListResponse seatListResponse2;
    private LinearLayout linearLayout61;
    public MapView mapView1;
    private ArrayList<ABBoardingOrDroppingInfo> pointList4;
    private ABCustomTextView textView78;
    private CardView cardView11;
    private ABSeatListResponse seatListResponse3;
    private boolean flag11;
    public MapView mapView2;
    private ArrayList<ABBoardingOrDroppingInfo> pointList5;
    private ABCustomTextView textView79;
    private int intValue4;
    private CardView cardView12;
    private ABSeatResponse seatResponse;
    private String text24;
    public ShimmerView shimmerView;
    private Marker marker1;
    private BoardingDroppingAdapter boardingDroppingAdapter1;
    private ABCustomTextView textView80;
    private TableRow tableRow1;
    private CardView cardView13;
    private boolean[] flagArray;
    private LinearLayout linearLayout62;
    private GoogleMap googleMap;
    private Circle circle;
    private BoardingDroppingAdapter boardingDroppingAdapter2;
    private ABCustomTextView textView81;
    private TableRow tableRow2;
    private CardView cardView14;
    private LinearLayout linearLayout63;
    private Bundle bundle2;
    private ABInfoOverlayResponse infoOverlay2;
    private HashMap<String, List<ABBoardingOrDroppingInfo>> pointMap2;
    private ABCustomTextView textView82;
    private TableRow tableRow3;
    private CardView cardView15;
    private LinearLayout linearLayout64;
    private Marker marker2;
    private ABInfoOverlayResponse infoOverlay3;
    private boolean flag12;
    private ABCustomTextView textView83;
    private ImageView imageView17;
    private CardView cardView16;
    private boolean flag13;
    private Marker marker3;
    private ABInfoOverlayResponse infoOverlay4;
    private BoardingDroppingExpandableAdapter expandableAdapter1;
    private ABCustomTextView textView84;
    private LinearLayout linearLayout65;
    private RecyclerView recyclerView3;
    private TextView plainTextView;
    private String text25;
    LinearLayout linearLayout66;
    private BoardingDroppingExpandableAdapter expandableAdapter2;
    private ABCustomTextView textView85;
    private ABCustomTextView textView86;
    private LinearLayout linearLayout67;
    private ArrayList<BusInfoModel> busInfoModels;
    private RecyclerView recyclerView4;
    boolean flag14 = true;
    boolean flag15 = false;
    boolean flag16 = false;
    boolean flag17 = false;
    /**
     * These string-valued switches start as "1", "0" and "no". Readers compare their text, so
     * replacing them with booleans would change every comparison.
     */
    String text26 = "1";
    String text27 = "0";
    String text28 = "no";
    String text29 = "no";
    String text30 = "no";
    String text31 = "no";
    String text32 = "no";
    String text33 = "no";
    /**
     * This counter starts at 1, not 0.
     */
    int intValue5 = 1;
    private PermissionHandler permissionHandler = null;
    private String text34 = "";
    private String text35 = "";
    private String text36 = "";
    private boolean flag18 = false;
    private final boolean flag19;
    private boolean flag20;
    private boolean flag21;
    private boolean flag22;
    private boolean flag23;
    private boolean flag24;
    public boolean flag25;
    public boolean flag26;
    List<SelectedSeatsModel> selectedSeats;
    boolean flag27;
    String text37;
    int intValue6;
    int intValue7;
    private String text38;
    private boolean flag28;
    private boolean flag29;
    private boolean flag30;
    private int intValue8;
    private final int intValue9;
    private float floatValue1;
    private float floatValue2;
    private float floatValue3;
    private float floatValue4;
    private float floatValue5;
    private float floatValue6;
    private float floatValue7;
    private float floatValue8;
    private float floatValue9;
    private float floatValue10;
    private float floatValue11;
    private float floatValue12;
    private int intValue10;
    private ArrayList<String> stringList8;
    private int intValue11;
    private int intValue12;
    private int intValue13;
    private int intValue14;
    private boolean flag31;
    private int intValue15;
    private int intValue16;
    private int intValue17;
    private int intValue18;
    private String continueBookingText;
    private boolean flag32;
    private boolean flag33;
    private boolean flag34;
    private int intValue19;
    private int intValue20;
    private boolean flag35;
    private boolean flag36;
    private boolean flag37;
    private boolean flag38;
    private boolean flag39;
    private String text39;
    private String text40;
    private String text41;
    private String text42;
    private final String text43;
    private String text44;
    private ArrayList<SafteyImageItemResponse> safetyImages1;
    private ArrayList<SafteyImageItemResponse> safetyImages2;
    private int intValue21;
    private final com.google.android.material.bottomsheet.c_2 bottomSheetDialog1;
    private com.google.android.material.bottomsheet.c_2 bottomSheetDialog2;
    private final com.google.android.material.bottomsheet.c_2 bottomSheetDialog3;
    private com.google.android.material.bottomsheet.c_2 bottomSheetDialog4;
    private ABBusInfoResponse busInfoResponse;
    private final ArrayList<ABInfoOverlayResponse> infoOverlays2;
    private Boolean booleanFlag1;
    private Boolean booleanFlag2;
    private Boolean booleanFlag3;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    private String text45;
    private boolean flag40;
    private boolean flag41;
    private boolean flag42;
    private boolean flag43;
    private boolean flag44;
    private boolean flag45;
    private boolean flag46;
    private boolean flag47;
    private boolean flag48;
    private String text46;
    private boolean flag49;
    private boolean flag50;
    private boolean flag51;
    private boolean flag52;
    private boolean flag53;
    private boolean flag54;
    private boolean flag55;
    private int intValue22;
    private int intValue23;
    private final boolean flag56;
    private boolean flag57;
    private boolean flag58;
    private boolean flag59;

    /**
     * Sets the starting state before any view or network callback runs. The fields declared final
     * here, such as the comparator and the empty overlay list, cannot be replaced later, so their
     * contents are the only thing that can change.
     */
    public ABBoardingDroppingSeatSelectionFragment() {
        flag19 = false;
        flag20 = false;
        flag21 = false;
        flag22 = false;
        flag23 = false;
        flag24 = false;
        flag25 = false;
        flag26 = false;
        selectedSeats = new ArrayList<>();
        flag27 = false;
        text37 = "";
        intValue6 = 0;
        intValue7 = 0;
        text38 = "";
        flag28 = false;
        flag29 = false;
        flag30 = false;
        intValue8 = 0;
        intValue9 = 0;
        floatValue1 = 0.0F;
        floatValue2 = 0.0F;
        floatValue3 = 0.0F;
        floatValue4 = 0.0F;
        floatValue5 = 0.0F;
        floatValue6 = 0.0F;
        floatValue7 = 0.0F;
        floatValue8 = 0.0F;
        floatValue9 = 0.0F;
        floatValue10 = 0.0F;
        floatValue11 = 0.0F;
        floatValue12 = 0.0F;
        intValue10 = 0;
        stringList8 = new ArrayList<>();
        intValue11 = 0;
        intValue12 = 0;
        intValue13 = 0;
        intValue14 = 0;
        flag31 = false;
        intValue15 = 0;
        intValue16 = 0;
        intValue17 = 0;
        intValue18 = 0;
        // This is the default label text. It is kept as a field so later code can replace it
        // before it is shown.
        continueBookingText = "Continue Booking!";
        flag32 = false;
        flag33 = false;
        flag34 = false;
        intValue19 = 0;
        intValue20 = 0;
        flag35 = false;
        flag36 = false;
        flag37 = false;
        flag38 = false;
        flag39 = false;
        text39 = "";
        text40 = "";
        text41 = "0";
        text42 = "";
        text43 = "";
        text44 = "";
        safetyImages1 = null;
        safetyImages2 = null;
        // -1 marks "nothing chosen yet", which is distinct from any list position starting at 0.
        intValue21 = -1;
        bottomSheetDialog1 = null;
        bottomSheetDialog2 = null;
        bottomSheetDialog3 = null;
        bottomSheetDialog4 = null;
        busInfoResponse = null;
        infoOverlays2 = new ArrayList<>();
        // All three Boolean holders start as FALSE rather than null, so unboxing them before they
        // are assigned does not throw.
        Boolean falseValue = Boolean.FALSE;
        booleanFlag1 = falseValue;
        booleanFlag2 = falseValue;
        booleanFlag3 = falseValue;
        // The order is built once per screen instance. It reads the sort order at each comparison,
        // so a change in sort order takes effect on the next sort without rebuilding the
        // comparator.
        boardingComparator = new Comparator<ABBoardingOrDroppingInfo>() {
            // One formatter serves every comparison made by this comparator. SimpleDateFormat
            // keeps mutable parse state, so a sort using this comparator must not run on two
            // threads at the same time.
            private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

            @Override
            public int compare(ABBoardingOrDroppingInfo o1, ABBoardingOrDroppingInfo o2) {
                // Any parse failure, such as a value that does not match "HH:mm", ends in the
                // catch block below and also yields -1. A malformed time therefore never aborts
                // the sort.
                try {
                    Date time1 = null;
                    Date time2 = null;
                    int comparisonResult;

                    // Parse the time strings into Date objects for comparison
                    if (o1.getPlaceTimeTwfFormat() != null && o2.getPlaceTimeTwfFormat() != null) {
                        // Both times are parsed only when both raw strings are present. If either
                        // is null, both Date values stay null and the next check returns -1. With
                        // "HH:mm", "08:30" parses to 8 h 30 min on the formatter's base day, so
                        // only hour and minute decide the order.
                        time1 = timeFormat.parse(o1.getPlaceTimeTwfFormat());
                        time2 = timeFormat.parse(o2.getPlaceTimeTwfFormat());
                    }

                    // A missing place time sorts as "less than"
                    if (time1 == null || time2 == null) {
                        return -1;
                    }

                    // Later times first unless the sort order is unset or "desc"
                    if (ABBoardingDroppingSeatSelectionFragment.getSortOrder(ABBoardingDroppingSeatSelectionFragment.this) != null
                            && !ABBoardingDroppingSeatSelectionFragment.getSortOrder(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase("")
                            && !ABBoardingDroppingSeatSelectionFragment.getSortOrder(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase("desc")) {
                        // This branch runs for any sort order that is non-null, non-empty and not
                        // "desc", such as "asc". Example: o1 "21:15" and o2 "08:30" gives -1 here,
                        // so 21:15 comes first.
                        if (time1.getTime() > time2.getTime()){
                            comparisonResult = -1;
                        }
                        else if (time1.getTime() < time2.getTime()){
                            comparisonResult = 1;
                        }else if (time1.getTime() == time2.getTime()){
                            comparisonResult = 0;
                        }else {
                            comparisonResult = -1;
                        }
                    } else {
                        // Compare the times in ascending order
                        if (time1.getTime() > time2.getTime()){
                            comparisonResult = 1;
                        }
                        else if (time1.getTime() < time2.getTime()){
                            comparisonResult = -1;
                        }else if (time1.getTime() == time2.getTime()){
                            comparisonResult = 0;
                        }else {
                            comparisonResult = -1;
                        }
                    }
                    // Equal hour and minute give 0, so the relative order of points at the same
                    // time depends on the sort algorithm used by the caller.
                    return comparisonResult;
                } catch (Exception e) {
                    // The error is only printed. The pair is still reported as -1 so the
                    // comparison returns normally.
                    e.printStackTrace();
                    return -1;
                }
            }
        };
        text45 = "";
        flag40 = false;
        flag41 = false;
        flag42 = false;
        flag43 = false;
        flag44 = false;
        // These two flags start true, unlike the surrounding flags, which start false.
        flag45 = true;
        flag46 = true;
        flag47 = false;
        flag48 = false;
        // This starts as the string "4", not an int. Any code comparing it must use string
        // equality.
        text46 = "4";
        flag49 = true;
        flag50 = false;
        flag51 = false;
        flag52 = false;
        flag53 = false;
        flag54 = false;
        flag55 = false;
        intValue22 = 0;
        intValue23 = 0;
        flag56 = false;
        flag57 = false;
        flag58 = false;
        flag59 = false;
    }

    /**
     * Static accessor that exposes the private view to code outside this class body without
     * widening the field's visibility.
     */
    static ABCustomTextView getTextView12(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.textView12;
    }

    /**
     * Static entry point that lets other code trigger updateViews on a given instance. It must be
     * called with a fully created screen whose views exist.
     */
    static void callUpdateViews(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.updateViews();
    }

    // "1" when the screen was opened from an alternate-date cross sell, else null.
    private String getCrossSellSource() {
        // The extra defaults to false when absent. The result is the string "1" or null, never
        // "0", so callers must handle null.
        return getIntent().getBooleanExtra("isFromAlternateDateCrossSell", false) ? "1" : null;
    }

    // Logs the seat layout screen view.
    private void trackSeatLayoutScreen() {
        // The event name is fixed and no parameters are sent. appPreferences must already be
        // assigned when this runs, or the call fails with a NullPointerException.
        appPreferences.logFirebaseEventWithParams("Seat_Layout", null);
    }
}
