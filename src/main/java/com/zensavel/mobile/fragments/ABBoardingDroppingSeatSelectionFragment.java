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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import androidx.core.content.ContextCompat;
import com.app.abhibus.R;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import java.util.Arrays;
import java.util.Collections;
import android.widget.GridView;
import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.zensavel.mobile.utils.CustomDialog;
import com.zensavel.mobile.utils.PinMapHelper;
import java.text.DateFormat;
import java.text.ParseException;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import androidx.appcompat.app.AppCompatDialogFragment;
import com.zensavel.mobile.ABSearchBusActivityNew;
import com.zensavel.mobile.ABSearchBusViewKt;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zensavel.mobile.utils.dialogutil.CustomBottomSheetDialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import android.widget.Toast;
import android.os.CountDownTimer;
import com.squareup.picasso.Picasso;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.graphics.Paint;
import java.util.Map;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.zensavel.mobile.adapter.BusPhotoPagerAdapter;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import android.annotation.SuppressLint;
import com.google.gson.Gson;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;
import androidx.lifecycle.ViewModelProvider;
import android.view.MenuItem;
import com.google.android.gms.location.LocationServices;


/**
 * Despite the Fragment suffix, this extends BaseActivity. getIntent() is therefore the activity's
 * launch intent, and the class also receives the seat, safety, bus info, TTD slot, map and
 * return-journey callbacks it implements.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity 
        implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {
    private Animation bottomUpAnimation;
    private String cancellationPolicyHeaders;
    private String droppingId;
    private boolean fromPriceInsight;
    private boolean isRescheduleBooking;
    private ABTopOperatorResponse onwardTopOperatorResponse;
    private ABTopOperatorResponse returnTopOperatorResponse;
    private ABTopOperatorResponse topOperatorResponse;
    private String returnServiceNumber;
    private Bundle savedState;
    private int screenHeight;
    private Bundle searchInfo;
    private String serviceApi;
    private android.view.View alertDialogRecyclerView;
    private ArrayList allBoardingPoints;
    private android.view.View allowButton;
    private com.zensavel.mobile.utils.ABCustomTextView amountRTCTextView;
    private com.zensavel.mobile.utils.ABCustomTextView baseFare2RTCTextView;
    private com.zensavel.mobile.utils.ABCustomTextView baseFare2RTCTitleTextView;
    private com.zensavel.mobile.utils.ABCustomTextView baseFare2TextView;
    private android.view.View baseFareRow;
    private android.view.View boardingArrowImageView;
    private android.view.View boardingDroppingSeatSelectionLayout;
    private android.view.View boardingSelectionMapLayout;
    private android.view.View bottomSheetCompleteLayout;
    private android.widget.TextView cancelPolicyTextView;
    private android.view.View cancellationButton;
    private android.view.View concessionFeeLayout;
    private android.view.View concessionFeeRTCTextView;
    private android.view.View concessionTTDCheckBox;
    private android.view.View concessionTitleRTCTextView;
    private android.view.View detailCompleteLayout;
    private android.view.View detailsBoardingLayout;
    private android.view.View detailsDroppingLayout;
    private android.view.View dimLayout;
    private com.zensavel.mobile.utils.ABCustomTextView doneButton;
    private android.view.View doneButtonLarge;
    private android.view.View dropAllowButton;
    private android.view.View dropExpandMapImageView;
    private android.view.View dropInfoMsgTextView;
    private android.view.View dropMapViewCard;
    private android.view.View droppingArrowImageView;
    private android.view.View droppingSearchCard;
    private android.view.View droppingSectionLayout;
    private android.view.View dynamicBlockMessageInBottomSheetLayout;
    private android.view.View dynamicBlockMessageLayout;
    private android.view.View edgeMsgTextView;
    private android.view.View edgeOfferMsgLayout;
    private android.view.View expandMapImageView;
    private android.widget.ExpandableListView expandableBoardingListView;
    private android.widget.ExpandableListView expandableDroppingListView;
    private android.view.View hideDropMapButton;
    private android.view.View hideMapButton;
    private android.view.View itemImagesViewPager;
    private boolean ladiesSeatSelected;
    private android.view.View leftArrowImageView;
    private android.view.View lowerBgView;
    private android.view.View mainFilterLayout;
    private android.view.View mapViewCard;
    private android.view.View originalFareTextView;
    private android.view.View primeFailureImageView;
    private android.view.View primeFailureLayout;
    private com.zensavel.mobile.utils.ABCustomTextView reservationLevyFeeTitleRTCTextView;
    private android.view.View retryButton;
    private android.view.View rightArrowImageView;
    private android.view.View searchCardView;
    private android.view.View seatCompleteLayout;
    private android.view.View seatLayout;
    private android.view.View seatLayoutHorizontalScrollView;
    private android.view.View seatLegendDetail;
    private android.view.View seatMessageLayout;
    private com.zensavel.mobile.utils.ABCustomTextView seatMessageTextView;
    private StringBuilder seatNumberBuilder;
    private android.view.View seatTypesSpinnerLayout;
    private android.view.View seatUpperScrollView;
    private ArrayList seatViews;
    private com.zensavel.mobile.utils.ABCustomTextView selectedSeatBottomSheetTextView;
    private android.view.View selectedSeatsTextView;
    private android.view.View serviceChargeTextRow;
    private com.zensavel.mobile.utils.ABCustomTextView serviceFeeRTCTextView;
    private com.zensavel.mobile.utils.ABCustomTextView serviceFeeTitleRTCTextView;
    private com.zensavel.mobile.utils.ABCustomTextView serviceTaxRTCTextView;
    private com.zensavel.mobile.utils.ABCustomTextView serviceTaxTitleRTCTextView;
    private android.view.View serviceTextRow;
    private android.view.View shareImageView;
    private android.widget.ImageView singleLadyCheckBox;
    private com.zensavel.mobile.utils.ABCustomTextView singleLadyTextView;
    private android.view.View socialDistanceCloseImageView;
    private android.view.View socialDistanceImageView;
    private android.view.View socialDistanceSubTitleInBottomSheet;
    private android.view.View socialDistanceSubTitleTextView;
    private android.view.View socialDistanceTitleTextView;
    private android.view.View termsTitleTextView;
    private android.view.View totalBaseFareTextView;
    private com.zensavel.mobile.utils.ABCustomTextView totalFareBottomSheetTextView;
    private android.view.View totalTitleTextView;
    private com.zensavel.mobile.utils.ABCustomTextView travelNameTextView;
    private com.zensavel.mobile.utils.ABCustomTextView travelTimeTextView;
    private com.zensavel.mobile.utils.ABCustomTextView travelTypeTextView;
    private android.view.View ttdEditIconImageView;
    private android.view.View upperBgView;

    private View boardingIndicator;
    private View seatTabIndicator;
    private ABCustomTextView boardingTabText;
    private ABCustomTextView seatTabText;
    private HashMap<String, String> analyticsParams;
    private LinearLayout boardingContainer;
    private LinearLayout boardingNameLayout;
    private float touchStartY;
    private boolean isBoardingSelected;
    private CardView droppingCard2;
    private RelativeLayout boardingEmptyLayout;
    private HashMap<String, List<ABBoardingOrDroppingInfo>> droppingGroups;
    private HashMap<String, String> fareCounts;
    private boolean dropConfirmed;
    private BottomSheetDialog bottomSheetDialog2;
    private Animation slideOutAnimation;
    private BitmapDescriptor markerIcon2;
    private Animation fadeInAnimation;
    private BottomSheetDialog bottomSheet;
    private boolean droppingClickInProgress;
    private View bottomSheetView;
    private BottomSheetDialog bottomSheetDialog;
    private TextView amenitiesText;
    private boolean busPhotoOpened;
    private ArrayList<SafteyImageItemResponse> safeTMeasures;
    private boolean concessionSelected;
    private ImageView boardingIcon;
    private int headerIndex;
    private Boolean isSingleLady;
    private ABCustomTextView applyConcessionButton;
    private EditText catCardEditText;
    private String concessionMessage;
    LinearLayout proceedExtraLayout;
    private ABCustomTextView droppingCityTextView;
    private ABCustomTextView droppingLandmarkText;
    private ABCustomTextView droppingTimeTextView;
    private FusedLocationProviderClient locationClient;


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
    private BitmapDescriptor markerIcon;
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
    public HashMap<String, List<ABBoardingOrDroppingInfo>> boardingDroppingPointMap;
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
    /**
     * This is cleared on the first done press that has seats. It is separate from selectedSeats2,
     * which decides whether any seat has been picked.
     */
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
    private final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog1;
    private final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog3;
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog4;
    private ABBusInfoResponse busInfoResponse;
    private final ArrayList<ABInfoOverlayResponse> infoOverlays2;
    private Boolean booleanFlag1;
    private Boolean booleanFlag2;
    private Boolean booleanFlag3;
    // Built in the constructor: orders points by their place time (see there).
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
        infoOverlayList = new ArrayList<>();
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
        fragment.refreshSeatSummary();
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
    private LinearLayout seatInfoLayout;
    private LinearLayout legendInfoLayout;
    private RecyclerView imagesRecyclerView;
    private ABCustomTextView continueBottomSheetButton;
    private LinearLayout listContainer;
    private LinearLayout footerLayout;
    private String bookingSource;
    private String rescheduleToken;
    private LinearLayout upperLayout;
    private ConstraintLayout relativeMainLayout;
    private LinearLayout seatLegendLayout;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout amenitiesLayout;
    private String selectedDate;
    private LinearLayout concessionLayout;
    private RelativeLayout dropHintLayout;
    private LinearLayout dropInfoLayout;
    private String travelerAgentName;
    private ABCustomTextView lowerBirthText;
    private LinearLayout lowerLayout;
    private LinearLayout bottomSheetTabsLayout;
    private String pendingLocationLookup;
    private ABCustomTextView fareTotalText2;
    private LinearLayout selectionSummaryLayout;
    private LinearLayout conditionsLayout;
    private ABCustomTextView departureText;
    private ABCustomTextView returnHintTextView;
    private String boardingLabel2;
    private ImageView femaleIcon;
    private RelativeLayout mapContainer;
    private ImageView concessionCheckIcon;
    private GridLayout upperDeckGrid;
    private GridLayout lowerDeckGrid;
    private String pendingTag;
    private LinearLayout infoLayout;
    private View dropTabIndicator;
    private LinearLayout summaryBarLayout;
    private AppPreferences logger;
    private ABCustomTextView droppingTabText, boardingTitleText, boardingNoteText, boardingHintText, nearbyHintText, droppingHintText, dropTitleText;
    private String boardingLabel;
    private ArrayList<String> seatNameList = new ArrayList<>();
    private GridLayout.LayoutParams seatGridParams;
    public boolean amenityViewed;
    private RelativeLayout mapLayout;
    private ScrollView scrollView;
    private ScrollView lowerScrollView;
    public String selectedDate2;
    private Button continueButton;
    private boolean concessionsShownFlag;
    private ImageView backIcon;
    private ArrayList<String> selectedSeats2;
    private ImageView scrollLeftArrow;
    private RelativeLayout mapLayout2;
    private ImageView scrollRightArrow;
    private ABCustomTextView selectedDateTextView;
    private CardView boardingCard;
    private CardView droppingCard;
    private ExpandableListView boardingListView;
    private ABSeatListResponse seatListResponse;
    private CardView lowerCard;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ABSeatListResponse seatList;
    private boolean autoSelectEnabled;
    int seatCount = 1;
    private LinearLayout boardingDropLayout, boardingInfoLayout, animatedLayout, boardingPanel, amenitiesLayout4;
    private LinearLayout seatListLayout;
    private CardView upperCard;
    private LinearLayout droppingLayout;
    private CardView photoCardView;
    private boolean filterActive;
    private ABInfoOverlayResponse infoOverlayResponse;
    private LinearLayout boardingDroppingLayout;
    boolean infoVisible = false;
    private boolean hasAmenities = false;
    private boolean hasRestPoints;
    private boolean hasPhotos;
    int currentTabIndex;
    private String boardingPointText;
    private float touchStartX;
    private float scrollOffset;
    private int columnCount;
    private String boardingName;
    private String isReturnEnabled;
    private final ArrayList<ABInfoOverlayResponse> infoOverlayList;
    private Boolean isModify;
    private boolean bannerVisible;
    private boolean concessionsShown;
    private boolean dropPointMode;
    private boolean modifiedSeats;

    private void showSeatSelectionView() {
        analyticsParams = new HashMap<String, String>();
        analyticsParams.put("Category", "Bus_Search-PrivateOperator");
        analyticsParams.put("Action", "Bus_Search-Private-Seatselect-Done");
        analyticsParams.put("Label", "Users select their seats in seat layout and clicked done");
        logger.sendAnalyticsEvent("Seat Selection", analyticsParams);

        filterActive = true;

        boardingTabText.setTypeface(logger.getSemiBoldTypeface());
        droppingTabText.setTypeface(logger.getAppTypeface());
        seatTabText.setTypeface(logger.getTypeface());
        updateTabSelection(boardingTabText, true, "boarding");
        updateTabSelection(seatTabText, false, "seat");

        boardingIndicator.setVisibility(View.VISIBLE);
        seatTabIndicator.setVisibility(View.INVISIBLE);
        dropTabIndicator.setVisibility(View.INVISIBLE);


        backIcon.setVisibility(View.GONE);

        concessionLayout.setVisibility(View.GONE);
        seatLegendLayout.setVisibility(View.GONE);
        seatInfoLayout.setVisibility(View.GONE);



        // The boarding container and summary are shown only while online; offline, the summary
        // block at the end is also skipped because it depends on the container being visible.
        if(logger.isNetworkConnected()){
            boardingContainer.setVisibility(View.VISIBLE);
            if(searchData.getBoardingName() != null) {
                showBoardingSummary();
                boardingNameLayout.setVisibility(View.VISIBLE);
            }


        }

        Animation slideInRight = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_right);
        boardingListView.startAnimation(slideInRight);

        // Boarding points are loaded whether or not the device is online.
        loadBoardingPoints(serviceDetails.getJourneyDate());
        // The source of selection picks the analytics event: the return-journey string logs the
        // return event, and any other value or null logs the onward event.
        if(logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
            trackEvent("seat_selection_return","");
        }else{
            trackEvent("seat_selection_onward","");
        }
        if(boardingContainer.getVisibility()== View.VISIBLE){
            selectionSummaryLayout.setVisibility(View.VISIBLE);
            summaryBarLayout.setVisibility(View.VISIBLE);
            // The combined boarding and dropping row needs both names present; the boarding
            // summary above needs only the boarding name.
            if(searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                boardingDroppingLayout.setVisibility(View.VISIBLE);
            }
        }


    }

    static String getBoardingLabel(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.boardingLabel;
    }

    static Bitmap getBitmap(ABBoardingDroppingSeatSelectionFragment fragment, String first, String second) {
        return fragment.createSeatBitmap(first, second);
    }

    /**
     * Returns "1" only when the intent flag is true and null otherwise, never "0".
     */
    private String getAlternateRouteFlag() {
        Intent intent = getIntent();
        return intent.getBooleanExtra("isFromAlternateRouteCrossSell", false) ? "1" : null;
    }

    /**
     * reco_shown and reco_selected are always written as "YES" or "NO"; reco_type is added only
     * when recommendations were shown and the type is not empty.
     */
    private void trackRecoEvent(String eventName, ABTopOperatorResponse selectedOperator, ABServiceDetails service) {
        Bundle bundle = new Bundle();
        if (searchBundle.isReturnRecoShown()) {
            bundle.putString("reco_shown", "YES");
        } else {
            bundle.putString("reco_shown", "NO");
        }

        // selectedOperator is dereferenced only when isReturnRecoShown is true, so it may be null
        // only when recommendations were not shown.
        if (searchBundle.isReturnRecoShown() &&
                selectedOperator.getRec_type() != null &&
                selectedOperator.getRec_type().length() > 0) {
            bundle.putString("reco_type", selectedOperator.getRec_type());
        }

        if (service != null&&service.isRecommendedBindStatus()) {
            bundle.putString("reco_selected", "YES");
        } else {
            bundle.putString("reco_selected", "NO");
        }

        // The position is logged whenever service is non-null, including when it was not a
        // recommended bind.
        if (service != null) {
            bundle.putString("reco_selected_position", String.valueOf(service.getRecommendedBindPosition()));
        }

        logger.logFirebaseEventWithParams(eventName, bundle);
    }

    static ArrayList getSeatNameList(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatNameList;
    }

    static void refreshSeatLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.populateSeatLayout();
    }

    /**
     * An empty tag is treated the same as no tag.
     */
    private boolean hasPendingTag() {
        return pendingTag != null && !pendingTag.isEmpty();
    }

    /**
     * This resets the scroll position and text colours, then takes the boarding label from the
     * lower-berth text before showing the lower deck and hiding the upper card.
     */
    private void showSeatTab() {
        scrollView.scrollTo(0, 0);
        departureText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        fareTotalText2.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        returnHintTextView.setTextColor(ContextCompat.getColor(this, R.color.textcolor));



        lowerDeckGrid.setVisibility(View.VISIBLE);
        boardingLabel = lowerBirthText.getText().toString();

        upperCard.setVisibility(View.GONE);
    }

    static int getSeatCount(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatCount;
    }

    static void applySelection(ABBoardingDroppingSeatSelectionFragment fragment, Boolean state) {
        fragment.toggleSeatFilters(state);
    }

    /**
     * A fare at index i counts as available when it is absent from the fare-count map or its count
     * parses above zero; an index out of range, or a null list or map, gives false.
     */
    private boolean isFareAvailable(int i) {
        HashMap<String, String> faresCount = seatListResponse.getFareListCount();
        ArrayList<String> fares = seatListResponse.getFaresList();
        boolean isFareAvail = false;
        // The size check guards get(i); for example, with three fares only indexes 0 to 2 can
        // return true.
        if (fares != null && seatListResponse.getFaresList().size() > i && faresCount != null) {
            if (!faresCount.containsKey(seatListResponse.getFaresList().get(i))) {
                isFareAvail = true;
            } else {
                // The count is stored as a string, so a non-numeric value throws
                // NumberFormatException here instead of returning false.
                if (Integer.parseInt(faresCount.get(seatListResponse.getFaresList().get(i))) > 0) {
                    isFareAvail = true;
                }
            }
        }
        return isFareAvail;
    }

    /**
     * Returns a new list and leaves the input unchanged; a null element throws
     * NullPointerException.
     */
    private List<String> trimStrings(List<String> list) {
        List<String> trimmedList = new ArrayList<>();
        for (String str : list) {
            trimmedList.add(str.trim());
        }
        return trimmedList;
    }

    static ABInfoOverlayResponse getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.infoOverlayResponse;
    }

    static void selectSeat(ABBoardingDroppingSeatSelectionFragment fragment, int first, int second) {
        fragment.updatePhotoCounter(first, second);
    }

    /**
     * Boarding selection is required unless every exclusion holds: the source is the onward
     * journey, at least one seat is held in selectedSeats2, and isReturnEnabled is "1".
     */
    private boolean isBoardingRequired() {
        return logger.getSourceOfSelection() == null ||
                !logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy)) ||
                selectedSeats2 == null ||
                selectedSeats2.size() <= 0 ||
                !isReturnEnabled.equals("1");
    }


    /**
     * Clearing infoVisible keeps the flag in step with the hidden info popup.
     */
    private void showSeatLayoutSection() {

         infoVisible = false;

        // Hide/show appropriate containers
        mapLayout.setVisibility(View.GONE);  // Hide map layout
        infoLayout.setVisibility(View.GONE);          // Hide the popup
        relativeMainLayout.setVisibility(View.VISIBLE);  // Show main content

        // The boarding rows are shown again only if concessions were displayed.
        if(concessionsShown) {
            boardingNameLayout.setVisibility(View.VISIBLE);
            boardingContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the single-lady request flag goes together with resetting both icons to their
     * unselected state.
     */
    private void showNoInternetState() {
        // Clear single-lady selection
        seatLayoutRequest.setIsSingleLady(null);

        // Set default icons
        concessionCheckIcon.setImageResource(R.drawable.ic_no);
        femaleIcon.setImageResource(R.drawable.ic_female);

        // Show no internet alert
        showAlert(getString(R.string.no_internet_connection));
    }

    static ArrayList getInfoOverlayList(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.infoOverlayList;
    }

    static List trimAll(ABBoardingDroppingSeatSelectionFragment fragment, List list) {
        return fragment.trimStrings(list);
    }

    /**
     * Any upper-deck seat forces bannerVisible to false; with no upper-deck seats, the existing
     * flag is left as it is.
     */
    private void updateUpperDeckVisibility(ABSeatListResponse response) {
        if (response != null &&
                response.getTotalSeatList() != null &&
                response.getTotalSeatList().getUpperDeck_seat_nos() != null &&
                response.getTotalSeatList().getUpperDeck_seat_nos().size() > 0) {
            bannerVisible = false;
        }

        if (bannerVisible) {
            listContainer.setVisibility(View.GONE);
            scrollLeftArrow.setVisibility(View.GONE);
            scrollRightArrow.setVisibility(View.GONE);
        } else {
            scrollLeftArrow.setVisibility(View.GONE);
            scrollRightArrow.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.VISIBLE);
        }
    }


    private void buildSectionTabs(String sectionType, ArrayList<SafteyImageItemResponse> safteyDetails, ArrayList<SafteyImageItemResponse> restPoints) {
        // The try block covers only the header text, so an exception there leaves the button text
        // unchanged and tab building still runs.
        try {
            if (serviceDetails != null && serviceDetails.getTravelerAgentName() != null && serviceDetails.getStartTimeTwfFormat() != null) {
                continueBottomSheetButton.setText(serviceDetails.getTravelerAgentName() + " | " + serviceDetails.getStartTimeTwfFormat());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        
        continueBottomSheetButton.setAllCaps(false);
        continueBottomSheetButton.setTextSize(12);

        // tabSelectionStates starts with three entries and gets one more per optional tab, while
        // tabNames gets four fixed names plus one per optional tab, so the states list is always
        // at least as long as the names list and get(i) in createTabViews stays in range.
        ArrayList<String> tabNames = new ArrayList<>();
        ArrayList<Boolean> tabSelectionStates = new ArrayList<>();
        // Only the first tab starts selected, matching currentTabIndex being reset to 0 below.
        tabSelectionStates.add(true);
        tabSelectionStates.add(false);
        tabSelectionStates.add(false);

        if (safteyDetails != null && safteyDetails.size() > 0) {
            tabSelectionStates.add(false);
            tabNames.add("Safe-T Bus Details");
            showSafetyDetails(safteyDetails, sectionType);
        }

        if (serviceDetails != null){
            if (serviceDetails.getSafetyEnable() !=null ){
                serviceDetails.getSafetyEnable().equalsIgnoreCase("1");
            }
        }


        if (hasAmenities) {
            tabSelectionStates.add(false);
            tabNames.add("Amenities");
        }

        // This one extra state pairs with the four fixed names added after it, together with the
        // three initial states.
        tabSelectionStates.add(false);
        tabNames.add("Boarding/Dropping Points");
        tabNames.add("Bus/Route Details");
        tabNames.add("Seat Legends/Booking Tips");
        tabNames.add("Cancellation/Travel Policy");
        if (hasPhotos) {
            tabNames.add("Bus Photos");
            tabSelectionStates.add(false);
        }

        if (hasRestPoints) {
            tabSelectionStates.add(false);
            tabNames.add("Rest Points");
        }
        currentTabIndex = 0;
        createTabViews(tabNames, tabSelectionStates);
    }

    /**
     * This resets the lower scroll position, then takes the boarding label from the second fare
     * total before showing the upper deck and hiding the photo card.
     */
    private void showDroppingTab() {
        lowerScrollView.scrollTo(0, 0);

        fareTotalText2.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        returnHintTextView.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
        departureText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));

        upperDeckGrid.setVisibility(View.VISIBLE);
        boardingLabel = fareTotalText2.getText().toString();

        photoCardView.setVisibility(View.GONE);
    }

    static GridLayout.LayoutParams getSeatGridParams(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatGridParams;
    }

    /**
     * Returns true only when the view's visible rectangle has the same width and height as the
     * view itself, meaning no part is clipped.
     */
    private boolean isViewFullyVisible(View view, ScrollView scrollView) {
        Rect bounds = new Rect();
        scrollView.getDrawingRect(bounds);
        // autoSelectEnabled is reset on every call and set again only when the final rectangle is
        // under 100 pixels tall.
        autoSelectEnabled = false;
        // getGlobalVisibleRect overwrites bounds, so the scroll view's drawing rect survives only
        // when the view is null or not visible at all.
        if (view != null && view.getGlobalVisibleRect(bounds)) {
            if (view.getHeight() == bounds.height() && view.getWidth() == bounds.width()) {
                return true;
            }
        }
        // Reached for a null, hidden or partly clipped view; bounds then holds either the scroll
        // view's rect or the clipped part of the view.
        if(bounds.height()<100){
            autoSelectEnabled = true;
        }
        return false;
    }

    /**
     * Rebuilds the tab row from scratch; each row's view id is its index in tabNames, so ids run
     * from 0 upward.
     */
    private void createTabViews(ArrayList<String> tabNames, ArrayList<Boolean> tabSelectionStates) {

        bottomSheetTabsLayout.removeAllViews();

        for (int i = 0; i < tabNames.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_tab_item_layout, null, false);

            view.setId(i);
            ABCustomTextView text = (ABCustomTextView) view.findViewById(R.id.tabTypeTextView);
            LinearLayout backgroundImage = (LinearLayout) view.findViewById(R.id.backgroundLayout);
            view.findViewById(R.id.viewColor);

            text.setText(tabNames.get(i));

            // The same check gives the same result on every iteration, so the visibility of
            // conditionsLayout depends only on whether the safety tab exists.
            boolean hasSafety = tabNames.contains("Safe-T Bus Details");

            if(hasSafety){
                conditionsLayout.setVisibility(View.VISIBLE);
            }else {
                conditionsLayout.setVisibility(View.GONE);
            }


            // For a selected tab, the row is highlighted, conditionsLayout scrolls to the row's Y
            // position, and the matching policy section is shown.
            if (tabSelectionStates.get(i)) {
                backgroundImage.setBackgroundColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
                text.setTextColor(getResources().getColor(R.color.white));
                conditionsLayout.scrollTo(0, (int) backgroundImage.getY());
                showPolicySection(tabNames.get(i));
            }

            // The index is copied into a final local so that the click listener captures this
            // row's value rather than the loop variable.
            int finalI = i;
            backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(tabNames.get(finalI).equalsIgnoreCase("Amenities")){
                        amenityViewed = true;
                    }
                    getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).trackEvent("selectedI"," " + finalI);
                    // A click toggles the clicked tab and clears all the others, so at most one
                    // tab stays selected.
                    for (int j = 0; j < tabNames.size(); j++) {
                        if (finalI == j) {
                            tabSelectionStates.set(finalI, !tabSelectionStates.get(finalI));
                        } else {
                            tabSelectionStates.set(j, false);
                        }
                    }

                    // The seat lists are refreshed only when the clicked index differs from the
                    // current one, so clicking the same tab again toggles its state without a
                    // refresh.
                    if (currentTabIndex != finalI) {
                        currentTabIndex = finalI;
                        ABBoardingDroppingSeatSelectionFragment.updateSeatLists(ABBoardingDroppingSeatSelectionFragment.this, tabNames, tabSelectionStates);
                    }
                }
            });
            bottomSheetTabsLayout.addView(view);
        }
    }

    static ImageView getScrollRightArrow(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.scrollRightArrow;
    }
    private String currentSeatData;
    private LinearLayout boardingLayout;
    private LinearLayout droppingPointLayout;
    private RelativeLayout bottomBarLayout;
    private boolean isMultiConcession;
    private ABCustomTextView headerTextView;
    public ABCustomTextView subHeaderTextView;
    HorizontalScrollView seatScrollView;
    private int counter;
    private RelativeLayout promoLayout;
    public String displayTitle;
    private Button actionButton;
    private boolean layoutLoaded;
    List<String> seatFields;
    private ImageView backIcon2;
    private LinearLayout contentLayout;
    private ImageView boardingZoomIcon;
    public CardView detailsCard;
    private ImageView downArrow;
    private ImageView concessionCheckbox;
    private ABTopOperatorResponse operatorResponse;
    private CardView emptyCard;
    private ABTopOperatorResponse topOperatorInfo;
    private ABCustomTextView amountTextView2;
    private CardView summaryCard;
    private ABSeatListResponse ladySeatList;
    private boolean mapShown;
    private boolean[] seatOccupied;
    private LinearLayout seatGridContainer;
    String defaultPassengerCount = "1";
    private boolean seatFlag;

    private ABCustomTextView seatNamesText;
    private boolean hideUnavailableSeats;
    private float bottomPadding;
    private int flipRowIndex;
    private int columnCount2;
    private boolean layoutReady;
    private int boardingCount;
    private int droppingCount;
    private int footerIndex;
    private String busClassName;
    private int lowerDeckRowsHeight;
    private boolean isArranging;
    private String extraText;
    private boolean hasSelectedSeats;
    private boolean isDroppingSelected;
    private boolean seatsHighlighted;

    /**
     * Builds one ImageView per cell of a row-by-column seat layout and adds each to the upper or
     * lower deck grid. The list is read in row-major order, cell (j, k) at index j * columnCount +
     * k, so it must hold at least row * columnCount items. `flag` picks the deck: the upper berth
     * code sends views to upperDeckGrid unless isMultiConcession is set. `column` only picks which
     * branch of the width pass runs, and both branches do the same work.
     */
    private void arrangeSeats(ArrayList<Item> arrayList, int column, final int columnCount, final int row, String flag) {
        int i;
        // The array is sized from the field value held before the assignment on the next line.
        // Every later index into it runs up to this.columnCount * row after that assignment.
        ImageView[] imageViews = new ImageView[this.columnCount * row];
        this.columnCount = columnCount;
        // Stays set after the method returns; nothing here clears it.
        isArranging = true;
        int count1 = 0;
        logger.trackEvent("BDSeatSelectionFragment", "rowCount" + row + flag);
        // First pass: only measures. seatCount ends up as the intrinsic width of the seater or
        // sleeper icon for the last real seat in the layout. The placeholder cells in the second
        // pass use it as their width.
        for (i = 0; i < row; i++) {
            for (int j = 0; j < this.columnCount; j++) {

                // Guards the list read for the width pass. count1 still advances on every cell
                // whether or not this check passes.
                if (count1 < this.columnCount * row) {
                    if (j + 1 == column) {

                        if (!arrayList.get(count1).getSeatType().equalsIgnoreCase("noseat")) {
                            currentSeatData = arrayList.get(count1).getTitle();
                            // A seat title is a comma-separated record. Each field's position
                            // comes from an integer string resource, such as seat_seattype or
                            // seat_seatname, so the order of fields in the title and those
                            // resources must match.
                            seatFields = Arrays.asList(currentSeatData.split(","));
                            seatFields = trimStrings(seatFields);
                            // Seats matching the seater code are measured with the seater icon.
                            // Every other seat type is measured with the sleeper icon.
                            if (seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {

                                Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_seat_available);
                                if (image != null) {

                                    seatCount = image.getIntrinsicWidth();

                                }
                            } else {
                                Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_sleeper_available);
                                if (image != null) {

                                    seatCount = image.getIntrinsicWidth();
                                }
                            }
                        }
                    } else {

                        if (!arrayList.get(count1).getSeatType().equalsIgnoreCase("noseat")) {
                            currentSeatData = arrayList.get(count1).getTitle();
                            seatFields = Arrays.asList(currentSeatData.split(","));
                            seatFields = trimStrings(seatFields);

                            if (seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode)))
                            {

                                Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_seat_available);
                                if (image != null) {

                                    seatCount = image.getIntrinsicWidth();
                                }
                            } else {
                                Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_sleeper_available);
                                if (image != null) {
                                    seatCount = image.getIntrinsicWidth();
                                }
                            }
                        }
                    }
                }

                count1++;
            }
        }
        int count = 0;
        // If the layout held only "noseat" cells, or no drawable could be loaded, fall back to the
        // seater icon width. This keeps placeholder cells from getting zero width.
        if (seatCount == 0) {
            Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_seat_available);
            if (image != null) {
                seatCount = image.getIntrinsicWidth();
            }
        }

        // Seats already picked, held as full title strings, are redrawn as selected when the grid
        // is rebuilt. Starts empty on the first call.
        if (selectedSeats2 == null)
            selectedSeats2 = new ArrayList<String>();

        // Second pass: creates, styles and attaches a view for every cell. `count` is the
        // row-major index into both arrayList and imageViews.
        for (int j = 0; j < row; j++) {
            // the lower deck height is added once per row
            boolean seatType = true;
            // seatType is true only for the first cell of each row, so the lower-deck height in
            // lowerDeckRowsHeight grows once per row.
            for (int k = 0; k < this.columnCount; k++) {

                int gravity;

                imageViews[count] = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                imageViews[count].setLayoutParams(params1);
                // Fresh GridLayout params per cell. They are later given column and row specs, so
                // each view sits at its own grid position.
                seatGridParams = new GridLayout.LayoutParams(imageViews[count].getLayoutParams());
                if (!arrayList.get(count).getSeatType().equalsIgnoreCase("noseat")) {

                    currentSeatData = arrayList.get(count).getTitle();
                    seatFields = Arrays.asList(currentSeatData.split(","));
                    seatFields = trimStrings(seatFields);
                    String seatName = seatFields.get(Integer.parseInt(getString(R.string.seat_seatname)));
                    // The tag holds the whole seat record. The tap handler splits it back into
                    // fields, and the selection lists compare against it.
                    imageViews[count].setTag(currentSeatData);
                    imageViews[count].setContentDescription(currentSeatData);
                    logger.trackEvent("BDSeatSelectionFragment", "ARRANGESEATS: " + imageViews[count].getTag());
                    // The view id is the row index, so all seats in one row share an id.
                    imageViews[count].setId(j);
                    seatGridParams.setMargins(6, 6, 6, 6);
                    // Seater seats take one grid cell and use createSeatBitmap. Sleepers, below,
                    // use getSeatBitmap and may span rows or columns.
                    if (seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {

                        // Availability "N" means booked. The tag is swapped for the booked marker,
                        // which the tap handler checks to ignore the seat.
                        if (seatFields.get(Integer.parseInt(getString(R.string.seat_avaliability))).equalsIgnoreCase("N")) {
                            imageViews[count].setClickable(false);
                            imageViews[count].setEnabled(false);
                            imageViews[count].setTag(getString(R.string.booked));
                            // A booked seat with gender "M" shows the male-booked icon only when
                            // its name is in the gents list. Any other gender value shows the
                            // female-booked icon.
                            if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {

                                if (seatListResponse.getGentsSeats() != null) {
                                    if (seatListResponse.getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                        imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_bookedmale), seatName));

                                    } else {
                                        imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_booked), seatName));

                                    }
                                } else {
                                    imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_booked), seatName));
                                }
                            } else {

                                imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_bookedfemale), seatName));
                            }
                        } else {
                            imageViews[count].setClickable(true);
                            imageViews[count].setEnabled(true);
                            // A seat already held in selectedSeats2 is drawn as selected, whatever
                            // its gender marking.
                            if (selectedSeats2.size() != 0 && selectedSeats2.contains(currentSeatData)) {
                                imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_selected), seatName));
                            } else {
                                if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                                    if (seatListResponse.getGentsSeats() != null) {
                                        if (seatListResponse.getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                            imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_male), seatName));

                                        } else {
                                            imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_available), seatName));

                                        }
                                    } else {
                                        imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_available), seatName));
                                    }
                                } else {
                                    // An available seat whose gender field is not "M" gets the
                                    // female icon.
                                    imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_female), seatName));

                                }
                            }

                        }
                        gravity = Gravity.NO_GRAVITY;
                        seatGridParams.setGravity(gravity);
                        // The seater occupies exactly one cell, at column k and row j.
                        seatGridParams.columnSpec = GridLayout.spec(k);
                        seatGridParams.rowSpec = GridLayout.spec(j);
                        imageViews[count].setLayoutParams(seatGridParams);

                    } else if (!seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                        if (seatFields.get(Integer.parseInt(getString(R.string.seat_avaliability))).equalsIgnoreCase("N")) {
                            imageViews[count].setClickable(false);
                            imageViews[count].setEnabled(false);
                            imageViews[count].setTag(getString(R.string.booked));
                            // a "v" flag marks a vertical sleeper, drawn rotated across the row
                            if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                    seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {
                                // A vertical sleeper spans every column of the row and gets no
                                // fixed column index. Its icon is turned 270 degrees so the long
                                // side lies across the row.
                                gravity = Gravity.NO_GRAVITY;
                                seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                seatGridParams.setGravity(gravity);
                                imageViews[count].setLayoutParams(seatGridParams);
                                Bitmap image;
                                if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {

                                    if (seatListResponse.getGentsSeats() != null) {
                                        if (seatListResponse.getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                            image = getSeatBitmap(getString(R.string.seat_bookedmale), seatName);
                                        } else {
                                            image = getSeatBitmap(getString(R.string.seat_booked), seatName);
                                        }
                                    } else {
                                        image = getSeatBitmap(getString(R.string.seat_booked), seatName);
                                    }
                                } else {

                                    image = getSeatBitmap(getString(R.string.seat_bookedfemale), seatName);
                                }

                                Matrix matrix = new Matrix();
                                matrix.postRotate(270);
                                Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                imageViews[count].setImageBitmap(rotatedBitmap);
                                // Records the last row that held a vertical sleeper.
                                flipRowIndex = j;


                            } else {

                                if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {

                                    if (seatListResponse.getGentsSeats() != null) {
                                        if (seatListResponse.getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                            imageViews[count].setImageBitmap(getSeatBitmap(getString(R.string.seat_bookedmale), seatName));
                                        } else {
                                            imageViews[count].setImageBitmap(getSeatBitmap(getString(R.string.seat_booked), seatName));
                                        }
                                    } else {
                                        imageViews[count].setImageBitmap(getSeatBitmap(getString(R.string.seat_booked), seatName));
                                    }
                                } else {

                                    imageViews[count].setImageBitmap(getSeatBitmap(getString(R.string.seat_bookedfemale), seatName));
                                }
                                gravity = Gravity.NO_GRAVITY;
                                seatGridParams.setGravity(gravity);
                                seatGridParams.columnSpec = GridLayout.spec(k);
                                // A horizontal sleeper spans two grid rows at column k, which is
                                // twice a seater's height.
                                seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                imageViews[count].setLayoutParams(seatGridParams);
                            }
                        } else {
                            imageViews[count].setClickable(true);
                            imageViews[count].setEnabled(true);
                            // Selected sleepers follow the same layout split as booked ones:
                            // vertical ones rotate and span the row, the rest span two rows.
                            if (selectedSeats2.size() != 0 && selectedSeats2.contains(currentSeatData)) {
                                if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                        seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                    gravity = Gravity.NO_GRAVITY;
                                    seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                    seatGridParams.setGravity(gravity);
                                    imageViews[count].setLayoutParams(seatGridParams);
                                    Bitmap bitmap = getSeatBitmap(getString(R.string.seat_selected), seatName);
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(270);
                                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    imageViews[count].setImageBitmap(rotatedBitmap);
                                    flipRowIndex = j;
                                } else {
                                    Bitmap bitmap = getSeatBitmap(getString(R.string.seat_selected), seatName);
                                    imageViews[count].setImageBitmap(bitmap);
                                    gravity = Gravity.NO_GRAVITY;
                                    seatGridParams.setGravity(gravity);
                                    seatGridParams.columnSpec = GridLayout.spec(k);
                                    seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                    imageViews[count].setLayoutParams(seatGridParams);
                                }
                            } else {
                                if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                                    if (seatListResponse.getGentsSeats() != null) {

                                        if (seatListResponse.getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                            if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                    seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {
                                                Bitmap bitmap = getSeatBitmap(getString(R.string.seat_male), seatName);

                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(270);
                                                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                                imageViews[count].setImageBitmap(rotatedBitmap);
                                                // In this branch, and the similar ones below,
                                                // gravity is not reset for the vertical case. Only
                                                // the column span is set before the params are
                                                // applied.
                                                seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                                imageViews[count].setLayoutParams(seatGridParams);
                                                flipRowIndex = j;
                                            } else {
                                                Bitmap bitmap = getSeatBitmap(getString(R.string.seat_male), seatName);

                                                imageViews[count].setImageBitmap(bitmap);
                                                gravity = Gravity.NO_GRAVITY;
                                                seatGridParams.setGravity(gravity);
                                                seatGridParams.columnSpec = GridLayout.spec(k);
                                                seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                                imageViews[count].setLayoutParams(seatGridParams);
                                            }
                                        } else {
                                            if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                    seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                                Bitmap bitmap = getSeatBitmap(getString(R.string.seat_available), seatName);

                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(270);
                                                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                                imageViews[count].setImageBitmap(rotatedBitmap);
                                                seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                                imageViews[count].setLayoutParams(seatGridParams);
                                                flipRowIndex = j;
                                            } else {
                                                Bitmap bitmap = getSeatBitmap(getString(R.string.seat_available), seatName);

                                                imageViews[count].setImageBitmap(bitmap);
                                                gravity = Gravity.NO_GRAVITY;
                                                seatGridParams.setGravity(gravity);
                                                seatGridParams.columnSpec = GridLayout.spec(k);
                                                seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                                imageViews[count].setLayoutParams(seatGridParams);
                                            }
                                        }
                                    } else {
                                        if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {
                                            Bitmap bitmap = getSeatBitmap(getString(R.string.seat_available), seatName);

                                            Matrix matrix = new Matrix();
                                            matrix.postRotate(270);
                                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                            imageViews[count].setImageBitmap(rotatedBitmap);
                                            seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                            imageViews[count].setLayoutParams(seatGridParams);
                                            flipRowIndex = j;
                                        } else {
                                            Bitmap bitmap = getSeatBitmap(getString(R.string.seat_available), seatName);

                                            imageViews[count].setImageBitmap(bitmap);
                                            gravity = Gravity.NO_GRAVITY;
                                            seatGridParams.setGravity(gravity);
                                            seatGridParams.columnSpec = GridLayout.spec(k);
                                            seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                            imageViews[count].setLayoutParams(seatGridParams);
                                        }
                                    }
                                } else {
                                    if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                            seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                        gravity = Gravity.NO_GRAVITY;
                                        seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                        seatGridParams.setGravity(gravity);
                                        imageViews[count].setLayoutParams(seatGridParams);
                                        Bitmap bitmap = getSeatBitmap(getString(R.string.seat_female), seatName);
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(270);
                                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                        imageViews[count].setImageBitmap(rotatedBitmap);
                                        flipRowIndex = j;
                                    } else {
                                        Bitmap bitmap = getSeatBitmap(getString(R.string.seat_female), seatName);
                                        imageViews[count].setImageBitmap(bitmap);
                                        gravity = Gravity.NO_GRAVITY;
                                        seatGridParams.setGravity(gravity);
                                        seatGridParams.columnSpec = GridLayout.spec(k);
                                        seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                        imageViews[count].setLayoutParams(seatGridParams);
                                    }


                                }
                            }
                        }
                        // After a sleeper is drawn, the placeholder width follows that sleeper's
                        // bitmap width rather than the icon measured in the first pass.
                        final Drawable drawable = imageViews[count].getDrawable();
                        if (drawable != null) {
                            seatCount = drawable.getIntrinsicWidth();
                        }

                    }
                    // Last chance to get a nonzero width from the drawable this cell just set.
                    if (seatCount == 0) {
                        final Drawable drawable = imageViews[count].getDrawable();
                        if (drawable != null) {
                            seatCount = drawable.getIntrinsicWidth();
                        }

                    }

                } else {

                    // A "noseat" cell becomes a 10px-high spacer as wide as the last measured
                    // seat. It keeps the grid columns aligned without showing an icon.
                    seatGridParams.bottomMargin = 0;
                    seatGridParams.width = seatCount;
                    seatGridParams.height = 10;
                    // With three columns, spacers in the first row are hidden. Further down, a
                    // spacer is hidden when the cell above it is not a seater, which includes a
                    // spacer or a sleeper, so that sleepers spanning two rows are not pushed
                    // apart.
                    if (this.columnCount == 3) {
                        if (count < this.columnCount) {
                            imageViews[count].setVisibility(View.GONE);
                        } else {
                            if (!arrayList.get(count - this.columnCount).getSeatType().equalsIgnoreCase(getString(R.string.seatercode)) || arrayList.get(count - this.columnCount).getSeatType().equalsIgnoreCase("noseat")) {
                                imageViews[count].setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // With other column counts, spacers in the first row plus one cell, or all
                        // spacers when hideUnavailableSeats is set, are placed at (k, j) and
                        // shown. Others stay visible only below a seater.
                        if (!(count <= this.columnCount || hideUnavailableSeats)) {
                            if (arrayList.get(count - this.columnCount).getSeatType().equalsIgnoreCase(getString(R.string.seatercode))) {

                                if (arrayList.get(count - this.columnCount).getSeatType().equalsIgnoreCase("noseat") == false || hideUnavailableSeats) {
                                    imageViews[count].setVisibility(View.VISIBLE);

                                } else {
                                    imageViews[count].setVisibility(View.GONE);
                                }
                            } else {
                                imageViews[count].setVisibility(View.GONE);
                            }
                        } else {
                            gravity = Gravity.NO_GRAVITY;
                            seatGridParams.setGravity(gravity);
                            seatGridParams.columnSpec = GridLayout.spec(k);
                            seatGridParams.rowSpec = GridLayout.spec(j);
                            imageViews[count].setVisibility(View.VISIBLE);
                        }
                    }
                    imageViews[count].setLayoutParams(seatGridParams);
                }
                // Upper-deck views go to upperDeckGrid. In multi-concession mode everything goes
                // to the lower grid, even with the upper berth flag.
                if (flag.equalsIgnoreCase(getString(R.string.upperbirthcode)) && !isMultiConcession) {

                    logger.trackEvent("BDSeatSelectionFragment", "UPPER");
                    imageViews[count].setPadding(5, 5, 5, 5);
                    // Views are added at index `count`, so the grid's child order matches the
                    // row-major layout order. The RTL setting is reapplied after each add.
                    upperDeckGrid.addView(imageViews[count], count);
                    setRtlLayout(upperDeckGrid);
                } else {

                    imageViews[count].setPadding(5, 5, 5, 5);
                    if (seatType) {
                        final Drawable drawable = imageViews[count].getDrawable();

                        if (drawable != null) {
                            logger.trackEvent("BDSeatSelectionFragment", "Lower height: sss" + drawable.getIntrinsicHeight());
                            // lowerDeckRowsHeight grows by an estimated row height from the first cell's
                            // drawable. Example: a 40px icon whose tag contains "SS", with row =
                            // 10, adds 40 + 20 = 60. Any other 40px icon adds 40 + 20 + 15 = 75. A
                            // booked seat's tag is the booked marker, not the seat record.
                            if (imageViews[count].getTag().toString().contains("SS")) {
                                lowerDeckRowsHeight = lowerDeckRowsHeight + drawable.getIntrinsicHeight() + (row + 10);
                            } else {

                                lowerDeckRowsHeight = lowerDeckRowsHeight + drawable.getIntrinsicHeight() + (drawable.getIntrinsicHeight() / 2) + 15;

                            }

                        }
                        logger.trackEvent("BDSeatSelectionFragment", "Lower height: " + lowerDeckRowsHeight);
                        seatType = false;
                    }
                    logger.trackEvent("BDSeatSelectionFragment", "LOWER");
                    lowerDeckGrid.addView(imageViews[count], count);
                    setRtlLayout(lowerDeckGrid);
                }

                // Redraws the lower grid after every add, whichever deck received the view.
                lowerDeckGrid.invalidate();

                imageViews[count].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Taps do nothing without a network connection, apart from showing a
                        // loader message.
                        if (getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).isNetworkConnected()) {
                            // Booked seats, whose tag is the booked marker, and views with no tag
                            // ignore taps.
                            if (v.getTag() != null && !v.getTag().toString().equalsIgnoreCase(getString(R.string.booked))) {

                                // The selected-seat list is created on first use, so the contains
                                // and size checks below never see null.
                                if (getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this) == null)
                                    setSelectedSeatNames(ABBoardingDroppingSeatSelectionFragment.this, new ArrayList<String>());
                                ImageView seatImg = ((ImageView) v);
                                setSeatGridParams(ABBoardingDroppingSeatSelectionFragment.this, new GridLayout.LayoutParams(seatImg.getLayoutParams()));
                                getSeatGridParams(ABBoardingDroppingSeatSelectionFragment.this).bottomMargin = 10;
                                seatFields = Arrays.asList(v.getTag().toString().split(","));
                                // The tap path splits the tag with normalizeSeatFields. Layout
                                // uses parseSeatFields, so both must produce the same field
                                // positions.
                                seatFields = trimAll(ABBoardingDroppingSeatSelectionFragment.this, seatFields);

                                String selectedSeatNo = seatFields.get(Integer.parseInt(getString(R.string.seat_seatname)));
                                // Tapping a seat that is already selected deselects it. Its icon
                                // goes back to male, plain available or female, using the same
                                // gender and gents-list rules as the layout, and vertical sleepers
                                // are rotated again.
                                if (getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this).contains(v.getTag().toString())) {
                                    if (seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {

                                        if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).contains("M")) {
                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {

                                                    seatImg.setImageBitmap(getBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_male), selectedSeatNo));
                                                } else {
                                                    seatImg.setImageBitmap(getBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_available), selectedSeatNo));
                                                }
                                            } else {
                                                seatImg.setImageBitmap(getBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_available), selectedSeatNo));
                                            }
                                        } else {

                                            seatImg.setImageBitmap(getBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_female), selectedSeatNo));

                                        }

                                    } else {
                                        if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).contains("M")) {
                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                    if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                            seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {
                                                        Bitmap image = getSeatBitmap(getString(R.string.seat_male), selectedSeatNo);
                                                        Matrix matrix = new Matrix();
                                                        matrix.postRotate(270);
                                                        Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                                        seatImg.setImageBitmap(rotatedBitmap);
                                                    } else {
                                                        seatImg.setImageBitmap(getSeatBitmap(getString(R.string.seat_male), selectedSeatNo));
                                                    }
                                                } else {
                                                    if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                            seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                                        Bitmap image = getSeatBitmap(getString(R.string.seat_available), selectedSeatNo);
                                                        Matrix matrix = new Matrix();
                                                        matrix.postRotate(270);
                                                        Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                                        seatImg.setImageBitmap(rotatedBitmap);
                                                    } else {
                                                        seatImg.setImageBitmap(getSeatBitmap(getString(R.string.seat_available), selectedSeatNo));
                                                    }
                                                }
                                            } else {
                                                if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                        seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                                    Bitmap image = getSeatBitmap(getString(R.string.seat_available), selectedSeatNo);
                                                    Matrix matrix = new Matrix();
                                                    matrix.postRotate(270);
                                                    Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                                    seatImg.setImageBitmap(rotatedBitmap);
                                                } else {
                                                    seatImg.setImageBitmap(getSeatBitmap(getString(R.string.seat_available), selectedSeatNo));
                                                }
                                            }

                                        } else {

                                            if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                    seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                                Bitmap image = getSeatBitmap(getString(R.string.seat_female), selectedSeatNo);
                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(270);
                                                Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                                seatImg.setImageBitmap(rotatedBitmap);
                                            } else {
                                                seatImg.setImageBitmap(getSeatBitmap(getString(R.string.seat_female), selectedSeatNo));
                                            }

                                        }

                                    }
                                    getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this).remove(v.getTag().toString());
                                    if (selectedSeats != null && selectedSeats.size() > 0) {
                                        // Removes the matching seat model by index. The loop keeps
                                        // counting after a removal, so an entry right after the
                                        // removed one is skipped.
                                        for (int i = 0; i < selectedSeats.size(); i++) {
                                            if (selectedSeats.get(i).getSeatNo().equalsIgnoreCase(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                selectedSeats.remove(i);
                                            }
                                        }

                                    }
                                    getSelectedSeatViews(ABBoardingDroppingSeatSelectionFragment.this).remove(seatImg);
                                    setSeatFilterName(ABBoardingDroppingSeatSelectionFragment.this, getSeatFilterName(ABBoardingDroppingSeatSelectionFragment.this, v.getTag().toString()));
                                    // The seat is also removed from the list for the boarding or
                                    // return panel whose text matches the selected boarding name.
                                    // That panel's "Seats(n)" label is then updated or hidden when
                                    // n reaches 0.
                                    if (getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this) != null && getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getSeatTabText(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                        getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).remove(v.getTag().toString());
                                        if (getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                        } else {
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                        }
                                    } else if (getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this) != null && getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getFareTotalText(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                        getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).remove(v.getTag().toString());
                                        if (getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                        } else {
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                        }
                                    }

                                } else if (!getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this).contains(v.getTag().toString()) && getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this).size() < getSeatTotal(ABBoardingDroppingSeatSelectionFragment.this)) {

                                    if (seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getString(R.string.seatercode))) {
                                        seatImg.setImageBitmap(getBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_selected), selectedSeatNo));
                                        SelectedSeatsModel selectedSeatsCount = new SelectedSeatsModel();
                                        selectedSeatsCount.setSeatNo(selectedSeatNo);
                                        // Gender is recorded only for female-coded seats or seats
                                        // named in the gents list. Only seats with a gender
                                        // produce an overlay entry.
                                        Boolean isGenderAdded = false;
                                        if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                            selectedSeatsCount.setGender("female");
                                            isGenderAdded = true;
                                        }

                                        if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                selectedSeatsCount.setGender("male");
                                                isGenderAdded = true;
                                            }
                                        }
                                        // Design type "0" shows a single gender overlay for this
                                        // seat right away. Any other design type rebuilds the
                                        // overlay list from every selected seat that has a gender.
                                        if (getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType() != null && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType().equalsIgnoreCase("0")) {
                                            if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                                showGenderRestrictionDialog(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))), "female");
                                            }
                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                    showGenderRestrictionDialog(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))), "male");
                                                }
                                            }

                                        } else {
                                            // Adds the seat model only if that seat number is not
                                            // already present, so repeated taps do not duplicate
                                            // it.
                                            if (selectedSeats != null && selectedSeats.size() > 0) {

                                                if (ABKUtil.isSeatNotSelected(selectedSeats, selectedSeatNo)) {
                                                    selectedSeats.add(selectedSeatsCount);
                                                }
                                            } else {
                                                selectedSeats.add(selectedSeatsCount);
                                            }
                                            if (selectedSeats != null && selectedSeats.size() > 0 && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null) {
                                                // The overlay list is rebuilt from scratch on each
                                                // selection. Every entry copies the shared overlay
                                                // text and styling, then gets its own seat number
                                                // and gender.
                                                getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).clear();
                                                for (int i = 0; i < selectedSeats.size(); i++) {
                                                    if (selectedSeats.get(i).getGender() != null) {
                                                        ABInfoOverlayResponse info = new ABInfoOverlayResponse();
                                                        info.setMessageTitle(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle());
                                                        info.setMessageType(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageType());
                                                        info.setBgColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor());
                                                        info.setDesignType(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType());
                                                        info.setMessageSubTitle(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle());
                                                        info.setInfoDesc(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoDesc());
                                                        info.setTextColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                        info.setInfoList(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoList());
                                                        info.setInfoTilte(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoTilte());
                                                        info.setTextColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                        info.setSeatNo(selectedSeats.get(i).getSeatNo());
                                                        info.setGender(selectedSeats.get(i).getGender());
                                                        getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).add(info);
                                                    }
                                                }
                                                // Overlays show only when the seat just tapped
                                                // carries a gender. Selecting a plain seat does not
                                                // bring them up.
                                                if (getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).size() > 0 && isGenderAdded) {
                                                    showSeatMessages(getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this), Boolean.FALSE);
                                                }
                                            }

                                        }
                                    } else {
                                        // Non-vertical sleepers follow the seater flow with the
                                        // unrotated selected icon. A vertical sleeper only gets
                                        // the rotated selected icon, and no seat model or overlay
                                        // is created for it.
                                        if (!(seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v"))) {
                                            seatImg.setImageBitmap(getSeatBitmap(getString(R.string.seat_selected), selectedSeatNo));

                                            SelectedSeatsModel selectedSeatsCount = new SelectedSeatsModel();
                                            selectedSeatsCount.setSeatNo(selectedSeatNo);
                                            Boolean isGenderAdded = false;
                                            if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                                selectedSeatsCount.setGender("female");
                                                isGenderAdded = true;

                                            }

                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                    selectedSeatsCount.setGender("male");
                                                    isGenderAdded = true;
                                                }
                                            }

                                            if (getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType() != null && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType().equalsIgnoreCase("0")) {
                                                if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                                    showGenderRestrictionDialog(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))), "female");

                                                }
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                                    if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                        showGenderRestrictionDialog(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))), "male");
                                                    }
                                                }

                                            } else {
                                                if (selectedSeats != null && selectedSeats.size() > 0 && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null) {

                                                    if (ABKUtil.isSeatNotSelected(selectedSeats, selectedSeatNo)) {
                                                        selectedSeats.add(selectedSeatsCount);
                                                    }
                                                } else {
                                                    selectedSeats.add(selectedSeatsCount);
                                                }
                                                if (selectedSeats != null && selectedSeats.size() > 0 && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null) {
                                                    getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).clear();
                                                    for (int i = 0; i < selectedSeats.size(); i++) {
                                                        if (selectedSeats.get(i).getGender() != null) {
                                                            ABInfoOverlayResponse info = new ABInfoOverlayResponse();
                                                            info.setMessageTitle(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle());
                                                            info.setMessageType(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageType());
                                                            info.setBgColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor());
                                                            info.setDesignType(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType());
                                                            info.setMessageSubTitle(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle());
                                                            info.setInfoDesc(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoDesc());
                                                            info.setTextColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                            info.setInfoList(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoList());
                                                            info.setInfoTilte(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoTilte());
                                                            info.setTextColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                            info.setSeatNo(selectedSeats.get(i).getSeatNo());
                                                            info.setGender(selectedSeats.get(i).getGender());
                                                            getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).add(info);
                                                        }
                                                    }
                                                    if (getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).size() > 0 && isGenderAdded) {
                                                        showSeatMessages(getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this), Boolean.FALSE);
                                                    }
                                                }

                                            }


                                        } else {
                                            Bitmap image = getSeatBitmap(getString(R.string.seat_selected), selectedSeatNo);
                                            Matrix matrix = new Matrix();
                                            matrix.postRotate(270);
                                            Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                            seatImg.setImageBitmap(rotatedBitmap);
                                        }
                                    }

                                    // Every accepted selection, seater or sleeper, is recorded by
                                    // its full tag. Later taps test the same tag to toggle the
                                    // seat off.
                                    getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this).add(v.getTag().toString());
                                    getSelectedSeatViews(ABBoardingDroppingSeatSelectionFragment.this).add(seatImg);
                                    setSeatFilterName(ABBoardingDroppingSeatSelectionFragment.this, getSeatFilterName(ABBoardingDroppingSeatSelectionFragment.this, v.getTag().toString()));
                                    if (getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this) != null && getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getSeatTabText(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                        getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).add(v.getTag().toString());
                                        if (getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                        } else {
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                        }
                                    } else if (getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this) != null && getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getFareTotalText(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                        getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).add(v.getTag().toString());
                                        if (getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                        } else {
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                        }
                                    }
                                } else if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getConcessionsList() != null && getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getConcessionsList().size() > 0) {
                                    boolean isCardSelected = false;
                                    for (ABConcessionDetails concession : getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getConcessionsList()) {
                                        if (concession.iscardSelected()) {
                                            // The dialog text comes from getSelectedConcession,
                                            // not from the loop variable that matched.
                                            String MaxSeatsText = "Sorry, Maximum " + getSelectedConcession(ABBoardingDroppingSeatSelectionFragment.this).getMaxPassengersAllowed() + " seats allowed to book when " + getSelectedConcession(ABBoardingDroppingSeatSelectionFragment.this).getConcessionName() + " discount is applied";
                                            CustomDialogBackToSeat.showInfoOverlayDialog(ABBoardingDroppingSeatSelectionFragment.this
                                                    , 0, null, new ArrayList<String>(Collections.singletonList(MaxSeatsText)), "Max Seats exceeded", null, null);
                                            AlertDialog alertDialog = new AlertDialog.Builder(ABBoardingDroppingSeatSelectionFragment.this).create();
                                            alertDialog.setMessage(getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).createFontSpannable(MaxSeatsText));

                                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            isCardSelected = true;
                                            break;
                                        }
                                    }
                                    if (!isCardSelected) {
                                        String MaxSeatsText = "Sorry, Maximum " + getMaxSeatsPerPassenger(ABBoardingDroppingSeatSelectionFragment.this) + " seats allowed per passenger";
                                        CustomDialogBackToSeat.showInfoOverlayDialog(ABBoardingDroppingSeatSelectionFragment.this
                                                , 0, null, new ArrayList<String>(Collections.singletonList(MaxSeatsText)), "Max Seats exceeded", null, null);
                                        AlertDialog alertDialog = new AlertDialog.Builder(ABBoardingDroppingSeatSelectionFragment.this).create();
                                        alertDialog.setMessage(getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).createFontSpannable(MaxSeatsText));

                                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                    }
                                } else if (getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) == null || getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType().equalsIgnoreCase("0")) {
                                    String messageText = getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle() != null && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle().size() > 0 ?
                                            getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle().get(0).replace("@max", String.valueOf(getMaxSeatsPerPassenger(ABBoardingDroppingSeatSelectionFragment.this))) : "Sorry, Maximum " + getMaxSeatsPerPassenger(ABBoardingDroppingSeatSelectionFragment.this) + " seats allowed per passenger";
                                    String messageTitle = getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle() != null && !TextUtils.isEmpty(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle()) ? getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle() : "Max seats exceeded";
                                    String bgColor = getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor() != null && !TextUtils.isEmpty(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor()) ? getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor() : "#647086";
                                    String textColor = getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor() != null && !TextUtils.isEmpty(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor()) ? getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor() : "#FFFFFF";
                                    CustomDialogBackToSeat.showInfoOverlayDialog(ABBoardingDroppingSeatSelectionFragment.this
                                            , 0, null, new ArrayList<String>(Collections.singletonList(messageText)), messageTitle, bgColor, textColor);

                                } else {
                                    // Any other design type copies the overlay and appends it only
                                    // when no entry of the same message type is already listed.
                                    // The list is then shown with the limit flag set to true.
                                    ABInfoOverlayResponse response = new ABInfoOverlayResponse();
                                    response.setMessageTitle(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle());
                                    response.setMessageType(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageType());
                                    response.setBgColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor());
                                    response.setDesignType(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType());
                                    response.setMessageSubTitle(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle());
                                    response.setInfoDesc(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoDesc());
                                    response.setTextColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                    response.setInfoList(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoList());
                                    response.setInfoTilte(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoTilte());
                                    response.setTextColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                    response.setSeatNo(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getSeatNo());
                                    response.setGender(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getGender());
                                    if (ABKUtil.noMessageOfType(getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this), response.getMessageType())) {
                                        getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).add(response);
                                    }
                                    if (getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                        showSeatMessages(getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this), Boolean.TRUE);
                                    }
                                }
                                // The summary is refreshed after every tap that passed the network
                                // and booked checks: select, deselect or limit.
                                refreshSeatSummary();
                                try {

                                    final ImageView clickedSeat = (ImageView) v;
                                    // Keeps the tapped seat in view in whichever seat container is
                                    // visible.
                                    if (getSeatGrid2(ABBoardingDroppingSeatSelectionFragment.this).getVisibility() == View.VISIBLE) {
                                        boolean scrolled = scrollToSeatView(ABBoardingDroppingSeatSelectionFragment.this, clickedSeat, getScrollView(ABBoardingDroppingSeatSelectionFragment.this));
                                        getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).trackEvent("BDSeatSelectionFragment", "Scroll: " + scrolled);
                                        // If the immediate scroll did not happen, it waits for the
                                        // next layout pass of the summary layout, when the seat
                                        // positions are known. It then scrolls to the seat's top
                                        // or bottom edge.
                                        if (!scrolled) {
                                            getSummaryLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver()
                                                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                        @Override
                                                        public void onGlobalLayout() {
                                                            // Remove the listener after it is called
                                                            getSummaryLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver()
                                                                    .removeGlobalOnLayoutListener(this);

                                                            int yPos = shouldScrollToTop(ABBoardingDroppingSeatSelectionFragment.this) ? clickedSeat.getTop() : clickedSeat.getBottom();
                                                            getScrollView(ABBoardingDroppingSeatSelectionFragment.this).scrollTo(0, yPos);
                                                        }
                                                    });
                                        }

                                    } else if (getSeatScrollViewField(ABBoardingDroppingSeatSelectionFragment.this).getVisibility() == View.VISIBLE) {
                                        boolean scrolled = scrollToSeatView(ABBoardingDroppingSeatSelectionFragment.this, clickedSeat, getScrollView(ABBoardingDroppingSeatSelectionFragment.this));
                                        getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).trackEvent("BDSeatSelectionFragment", "Scroll: " + scrolled);
                                        if (!scrolled) {
                                            getSummaryLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver()
                                                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                        @Override
                                                        public void onGlobalLayout() {
                                                            // Remove the listener after it is called
                                                            getSummaryLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver()
                                                                    .removeGlobalOnLayoutListener(this);

                                                            int yPos = shouldScrollToTop(ABBoardingDroppingSeatSelectionFragment.this) ? clickedSeat.getTop() : clickedSeat.getBottom();
                                                            getScrollView(ABBoardingDroppingSeatSelectionFragment.this).scrollTo(0, yPos);
                                                        }
                                                    });
                                        }
                                    }
                                } catch (Exception e) {
                                    // Scroll problems are only printed, so a failed scroll never
                                    // undoes the selection that was already recorded.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showLoaderMessage(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.no_internet_connection));
                        }
                    }
                });
                count++;
            }
        }

        // Runs after every view is attached, so it works on the finished grids.
        highlightLastSeat();
    }
    MaxHeightScrollView detailsScrollView;
    private LinearLayout detailsLayout;
    private String selectedBoardingPointName;
    private ImageView droppingMapBackIcon;
    private EditText concessionEdit;
    private String selectedDroppingPointName;
    private ImageView boardingMapBackIcon;
    private EditText commonConcessionEdit;
    private ArrayList<String> selectedSeatNumbers;
    private ImageView mapCloseIcon;
    private EditText catCardEdit;
    private LinearLayout termsConditionsLayout;
    private boolean concessionApplied;
    private int maxConcessionSeats;
    private LinearLayout busPhotosLayout;
    private LinearLayout pointsListLayout;
    private boolean seatsLoaded;
    private RelativeLayout busInfoSheet;
    private ImageView busLogo;
    String selectionSource;
    private LinearLayout droppingPointsLayout;
    private LinearLayout restPointsLayout;
    private CardView busDetailsCard;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ABCustomTextView busInfoTitleText;
    private Marker userMarker;
    private Circle radiusCircle;
    private RelativeLayout seatLayoutContainer;
    private Marker boardingMarker;
    private Marker droppingMarker;
    boolean firstLoad = true;
    boolean mapReady = false;
    boolean mapExpanded = false;
    String boardingSelectedFlag = "no";
    String droppingSelectedFlag = "no";
    private String permissionSource = "";
    private float startX;
    private float startY;
    private float zoomLevel;
    private String concessionCardNumber;
    private String serviceKey;
    private boolean permissionDenied;
    private boolean permissionBlocked;
    private boolean boardingLocationFetched;
    private boolean droppingLocationFetched;
    private boolean toastShown;
    private boolean refreshPending;
    private boolean intercityEnabled;

    // Point picked from the list: close the map view and select it directly
    private void selectBoardingFromList(ABBoardingOrDroppingInfo info, int position) {
        // Marks the choice as coming from the list. The map is closed through the back icon's
        // click handler, so the same closing steps run as when the user taps back.
        selectionSource = "list";
        boardingMapBackIcon.performClick();
        // The map marker reference is cleared before the point is selected.
        boardingMarker = null;
        selectBoardingPoint2(info, position);
    }

    // Highlights the chosen section of the bus info sheet and scrolls to it
    private void highlightBusInfoSection(String section) {
        View termsConditionsView = busInfoSheet.findViewById(R.id.termsConditionsView);
        View busPhotosView = busInfoSheet.findViewById(R.id.busPhotosView);
        View cancellationView = busInfoSheet.findViewById(R.id.cancellationView);
        View boardingDroppingView = busInfoSheet.findViewById(R.id.boardingDroppingView);
        View seatLegendsView = busInfoSheet.findViewById(R.id.seatLegendsView);
        View busDetailsView = busInfoSheet.findViewById(R.id.busDetailsView);
        View safetyView = busInfoSheet.findViewById(R.id.safteyView);
        View amenitiesView = busInfoSheet.findViewById(R.id.aminitiesView);
        View restPointsView = busInfoSheet.findViewById(R.id.restPointsView);
        ABCustomTextView cancellationTitle = busInfoSheet.findViewById(R.id.cancellationTitleTextView);
        ABCustomTextView boardingTitle = busInfoSheet.findViewById(R.id.boardingTitleTextView);
        ABCustomTextView droppingTitle = busInfoSheet.findViewById(R.id.droppingTitleTextView);
        ABCustomTextView busRouteDetailsTitle = busInfoSheet.findViewById(R.id.busRouteDetailsTitleTextView);
        ABCustomTextView seatLegendsTitle = busInfoSheet.findViewById(R.id.seatLegendsTitleTextView);
        ABCustomTextView safetyTitle = busInfoSheet.findViewById(R.id.safetyTitleTextView);
        ABCustomTextView amenitiesTitle = busInfoSheet.findViewById(R.id.aminitiesTitleTextView);
        ABCustomTextView restPointTitle = busInfoSheet.findViewById(R.id.restPointTitleTextView);
        ABCustomTextView busPhotosTitle = busInfoSheet.findViewById(R.id.busPhotosTitleTextView);
        ABCustomTextView travelPolicyTitle = busInfoSheet.findViewById(R.id.travelPolicyTitleTextView);
        LinearLayout cancellationPolicyLayout = busInfoSheet.findViewById(R.id.cancellationPolicyLayout);
        LinearLayout boardingDroppingPointsLayout = busInfoSheet.findViewById(R.id.boardingDroppingPointsLayout);
        LinearLayout seatLegendLayout = busInfoSheet.findViewById(R.id.seatLegendLayout);
        LinearLayout busTypeLayout = busInfoSheet.findViewById(R.id.busTypeLayout);
        LinearLayout safetyItemLayout = busInfoSheet.findViewById(R.id.safetyItemLayout);
        GridView amenitiesGrid = busInfoSheet.findViewById(R.id.gridView);
        LinearLayout restPointsBottomLayout = busInfoSheet.findViewById(R.id.restPointsBottomLayout);
        // Every section is first reset to a white background, black titles and a hidden indicator.
        // This way only the section chosen below ends up highlighted.
        termsConditionsLayout.setBackgroundColor(getResources().getColor(R.color.white));
        busPhotosLayout.setBackgroundColor(getResources().getColor(R.color.white));
        cancellationPolicyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        boardingDroppingPointsLayout.setBackgroundColor(getResources().getColor(R.color.white));
        seatLegendLayout.setBackgroundColor(getResources().getColor(R.color.white));
        busTypeLayout.setBackgroundColor(getResources().getColor(R.color.white));
        safetyItemLayout.setBackgroundColor(getResources().getColor(R.color.white));
        amenitiesLayout.setBackgroundColor(getResources().getColor(R.color.white));
        restPointsLayout.setBackgroundColor(getResources().getColor(R.color.white));
        amenitiesGrid.setBackgroundColor(getResources().getColor(R.color.white));
        restPointsBottomLayout.setBackgroundColor(getResources().getColor(R.color.white));
        busInfoTitleText.setTextColor(getResources().getColor(R.color.black_color));
        safetyTitle.setTextColor(getResources().getColor(R.color.black_color));
        busPhotosTitle.setTextColor(getResources().getColor(R.color.black_color));
        seatLegendsTitle.setTextColor(getResources().getColor(R.color.black_color));
        cancellationTitle.setTextColor(getResources().getColor(R.color.black_color));
        boardingTitle.setTextColor(getResources().getColor(R.color.black_color));
        droppingTitle.setTextColor(getResources().getColor(R.color.black_color));
        busRouteDetailsTitle.setTextColor(getResources().getColor(R.color.black_color));
        amenitiesTitle.setTextColor(getResources().getColor(R.color.black_color));
        restPointTitle.setTextColor(getResources().getColor(R.color.black_color));
        travelPolicyTitle.setTextColor(getResources().getColor(R.color.black_color));
        termsConditionsView.setVisibility(View.INVISIBLE);
        busPhotosView.setVisibility(View.INVISIBLE);
        cancellationView.setVisibility(View.INVISIBLE);
        boardingDroppingView.setVisibility(View.INVISIBLE);
        seatLegendsView.setVisibility(View.INVISIBLE);
        busDetailsView.setVisibility(View.INVISIBLE);
        safetyView.setVisibility(View.INVISIBLE);
        amenitiesView.setVisibility(View.INVISIBLE);
        restPointsView.setVisibility(View.INVISIBLE);
        // Sections are matched by label prefix. A label matching none of them leaves all sections
        // reset and the scroll position unchanged.
        if (section.startsWith("Safe-T")) {
            safetyView.setVisibility(View.VISIBLE);
            safetyTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            safetyItemLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            // getY is the layout's offset inside its parent, so it scrolls the sheet to the top of
            // the highlighted block.
            detailsScrollView.scrollTo(0, (int) safetyItemLayout.getY());
        } else if (section.startsWith("Bus/Route Details")) {
            busDetailsView.setVisibility(View.VISIBLE);
            busTypeLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            busRouteDetailsTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            detailsScrollView.scrollTo(0, (int) busTypeLayout.getY());
        } else if (section.startsWith("Boarding/Dropping Points")) {
            boardingDroppingView.setVisibility(View.VISIBLE);
            boardingDroppingPointsLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) boardingDroppingPointsLayout.getY());
            boardingTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            droppingTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
        } else if (section.startsWith("Cancellation/Travel Policy")) {
            cancellationView.setVisibility(View.VISIBLE);
            cancellationTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            travelPolicyTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            cancellationPolicyLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) cancellationPolicyLayout.getY());
        } else if (section.startsWith("Seat Legends/Booking Tips")) {
            seatLegendsView.setVisibility(View.VISIBLE);
            seatLegendsTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            seatLegendLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) seatLegendLayout.getY());
        } else if (section.startsWith("Amenities")) {
            amenitiesView.setVisibility(View.VISIBLE);
            amenitiesTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            amenitiesLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            amenitiesGrid.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) amenitiesLayout.getY());
        } else if (section.startsWith("Rest Points")) {
            restPointsView.setVisibility(View.VISIBLE);
            restPointTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            restPointsLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            restPointsBottomLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) restPointsLayout.getY());
        } else if (section.startsWith("Bus Photos")) {
            busPhotosView.setVisibility(View.VISIBLE);
            // The photos title text is set here as well as coloured.
            busPhotosTitle.setText("Bus Photos");
            busPhotosTitle.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            busPhotosLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) busPhotosLayout.getY());
        }
    }

    private void requestLocationPermission(String pointType) {
        // A new handler is built for each request. Both point types use request code 99 and differ
        // only in source and in which granted callback runs.
        permissionHandler = new PermissionHandler(this, null);
        // Any value other than "drop" (ignoring case) is treated as a boarding point.
        if (pointType.equalsIgnoreCase("drop")) {
            permissionSource = "dropping point";
            permissionHandler.addPermission("android.permission.ACCESS_FINE_LOCATION").setRequestCode(99).setPermissionFrom("dropping point").setForceDialog(true).setSuccessListener(() -> onLocationGranted())
                    .setDeniedListener(() -> onLocationPermissionDenied()).setNeverListener(() -> onLocationNeverAsk());
            // The soft popup event is logged before the request is shown.
            trackEvent("soft_popup_exp", "");
        } else {
            permissionSource = "boarding point";
            permissionHandler.addPermission("android.permission.ACCESS_FINE_LOCATION").setRequestCode(99).setPermissionFrom("boarding point").setForceDialog(true).setSuccessListener(() -> onLocationAllowed())
                    .setDeniedListener(() -> onLocationPermissionDenied()).setNeverListener(() -> onLocationNeverAsk());
            trackEvent("soft_popup_exp", "");
        }
        // The request runs only after the callbacks are attached, so a grant, denial or permanent
        // denial reaches this screen.
        permissionHandler.start();
    }

    // Point picked from the list: close the map view and select it directly
    private void selectDroppingFromList(ABBoardingOrDroppingInfo info, int position) {
        // Marks the choice as coming from the list. The map is closed through the back icon's
        // click handler before the dropping point is selected.
        selectionSource = "list";
        droppingMapBackIcon.performClick();
        // The map marker reference is cleared before the point is selected.
        droppingMarker = null;
        onDroppingPointSelected(info, position);
    }

    /**
     * Trims surrounding whitespace from each value, keeping order and duplicates. An empty array
     * gives an empty list.
     */
    private ArrayList<String> toTrimmedList(String[] values) {
        ArrayList<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value.trim());
        }
        return list;
    }

    // Toggles the tapped concession card; only one concession can be applied at a time
    private void onConcessionCardClicked(View view) {
        catCardEdit.setError(null);
        concessionEdit.setError(null);
        String selectedConcessionName = "";
        // Records the name of the concession applied so far before concessionDetails is replaced
        // by the tapped card, so the refusal toast can name both. If nothing was selected, the
        // name stays empty.
        if (concessionDetails != null) {
            // Takes the first card marked selected in the response list. Only one should be
            // marked, because a second cannot be applied while concessionApplied is set.
            for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                    selectedConcessionName = seatListResponse.getConcessionsList().get(i).getConcessionName();
                    break;
                }
            }
        }
        // Each concession card carries its ABConcessionDetails as its view tag. From here on,
        // concessionDetails is the tapped card, not the applied one.
        concessionDetails = (ABConcessionDetails) view.getTag();
        if (selectedSeats != null && selectedSeats.size() > 0) {
            // Tapping a card that is already selected removes it. This clears the applied flag,
            // the card number, and the selected mark on the list entry with the same id.
            if (concessionDetails.iscardSelected()) {
                concessionApplied = false;
                concessionCardNumber = "";
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    // Ids are compared ignoring case, and only the first match is cleared.
                    if (seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId())) {
                        seatListResponse.getConcessionsList().get(i).setIscardSelected(false);
                        break;
                    }
                }
                concessionDetails.setIscardSelected(false);
                concessionDetails = null;
                // The stored concession is cleared only for the current journey direction. Onward
                // also clears its cat card number; return clears only its concession details. Any
                // other direction value leaves the bundle untouched.
                if (appPreferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(null);
                    searchBundle.setOnwardConcessionDetails(null);
                } else if (appPreferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchBundle.setReturnConcessionDetails(null);
                }
                // Redraw the cards so the removed selection is no longer shown.
                refreshConcessionViews();
                return;
            }
            // Only one concession at a time: a different card is refused while another is applied.
            // concessionDetails is then pointed back at the card still marked selected, so the
            // refused tap does not replace it. If no card is marked, it stays on the tapped card.
            if (concessionApplied) {
                showCustomToast("Sorry, Please unselect " + selectedConcessionName + " to apply " + concessionDetails.getConcessionName());
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                        concessionDetails = seatListResponse.getConcessionsList().get(i);
                        return;
                    }
                }
                return;
            }
            // With seats already chosen, the dialog is sized to the number of selected seats, e.g.
            // 3 seats gives 3 entries.
            showConcessionDialog(selectedSeats.size());
        } else {
            // Same removal path as above, used when no seats are chosen yet.
            if (concessionDetails == null || concessionDetails.iscardSelected()) {
                concessionApplied = false;
                concessionCardNumber = "";
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList() != null && seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId())) {
                        seatListResponse.getConcessionsList().get(i).setIscardSelected(false);
                        break;
                    }
                }
                concessionDetails.setIscardSelected(false);
                concessionDetails = null;
                if (appPreferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(null);
                    searchBundle.setOnwardConcessionDetails(null);
                } else if (appPreferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchBundle.setReturnConcessionDetails(null);
                }
                refreshConcessionViews();
                return;
            }
            if (concessionApplied) {
                showCustomToast("Sorry, Please unselect " + selectedConcessionName + " to apply " + concessionDetails.getConcessionName());
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                        concessionDetails = seatListResponse.getConcessionsList().get(i);
                        return;
                    }
                }
                return;
            }
            // The senior citizen concession is matched by name, ignoring case. Its dialog gets a
            // title from resources; every other concession uses its own name as the title.
            if (concessionDetails.getConcessionName().equalsIgnoreCase("senior citizen")) {
                showSeniorCitizenDialog(getResources().getString(R.string.seniorcitizen), concessionDetails);
            } else {
                showSeniorCitizenDialog(concessionDetails.getConcessionName(), concessionDetails);
            }
        }
    }

    // Colours the seat / boarding tabs depending on which one is active
    private void updateTabSelection(ABCustomTextView tabText, boolean selected, String tabType) {
        // The selected flag changes the text colour of the passed tab. tabType then decides which
        // tab's background is red. When not selected the backgrounds swap, so the other tab shows
        // red.
        if (selected) {
            tabText.setTextColor(getResources().getColor(R.color.seat_info_border_Color));
            // "seat" is matched ignoring case. Any other tabType is treated as the boarding tab.
            if (tabType.equalsIgnoreCase("seat")) {
                seatTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red));
                boardingTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_grey));
            } else {
                seatTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_grey));
                boardingTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red));
            }
        } else {
            tabText.setTextColor(getResources().getColor(R.color.textcolor));
            if (tabType.equalsIgnoreCase("seat")) {
                seatTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_grey));
                boardingTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red));
            } else {
                seatTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red));
                boardingTabText.setBackground(getResources().getDrawable(R.drawable.bg_rounded_grey));
            }
        }
    }

    LinearLayout dropPointLayout;
    private ArrayList<String> droppingNames;
    private RecyclerView boardingRecycler;
    private RecyclerView boardingRecyclerView;
    private ABCustomTextView serviceInfoTextView;
    LinearLayout boardingTabLayout;
    LinearLayout boardingLayout2;
    private RelativeLayout boardingListLayout2;
    private LinearLayout boardingPointSearchLayout;
    private EditText boardingSearchInput;
    private RelativeLayout dropLocationPermissionLayout;
    private EditText droppingSearchInput;
    private EditText inputEditText;
    LinearLayout concessionHeaderLayout;
    private ImageView closeImageView;
    private boolean boardingLoaded;
    private BoardingDropListAdapter boardingAdapter;
    private BoardingDropListAdapter boardingPointAdapter;
    private LinearLayout concessionContainer;
    private LinearLayout seatSelectionLayout;
    private ABCustomTextView travelerAgentText;
    private ABCustomTextView journeyDateText;
    private ABCustomTextView journeyTypeDateTextView;
    private String seatWiseFare;
    private SearchView boardingSearch;
    private SearchView droppingSearchView;
    private ArrayList<String> errorSeatList;
    private LinearLayout concessionRowLayout;
    private ABCustomTextView dateTextView;
    private ABCustomTextView amountTextView;
    private Button continueButton2;
    private boolean cancelPolicyShown;
    private ABCustomTextView seatCountText;
    private ImageView searchIcon;
    private ABCustomTextView baseFareView;
    public CardView cancellationPolicyCard;
    private ImageView acImageView;
    public CardView fareCard;
    private CardView boardingCard2;
    private ExpandableListView expandableList;
    private ListView boardingDetailList;
    private ListView dropListView;
    private ABCustomTextView seatTypeText;
    private ArrayList<ABBoardingOrDroppingInfo> filteredBoardingPoints;
    private CardView countCard;
    private ABCustomTextView strikeFareText;
    private BoardingDroppingAdapter boardingAdapter4;
    private BoardingDroppingAdapter droppingAdapter;
    private ABCustomTextView concessionTypeText;
    private BoardingDroppingExpandableAdapter boardingAdapter3;
    private LinearLayout journeyInfoLayout;
    LinearLayout boardingMapLayout;
    private BoardingDroppingExpandableAdapter droppingAdapter2;
    String boardingMapRequested = "no";
    String dropMapExp = "no";
    String boardingFound = "no";
    String dropMapAvailable = "no";
    private String busDescriptionText;
    private float touchEndX;
    private float touchEndY;
    private float touchDistance;
    private boolean isScrollEnabled;
    private boolean isRedirectPending;
    private boolean isConcessionChecked;
    private String boardingDateTime;

    private void loadBoardingPoints(String placeNames) {
        Date date = null;
        filteredBoardingPoints = new ArrayList<>();
        cancelPolicyShown = false;
        try {
            DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            // The cutoff starts from the currentDateTime set in onCreate and moves forward by the
            // configured cutoff minutes; for example 2024-05-10 21:00 plus 30 minutes gives a cutoff of
            // 21:30, and only boarding points at 21:30 or later pass the filter.
            calendar.setTime(sdf2.parse(currentDateTime));
            if (logger.getStopBookingBoarding() != null) {
                // A non-numeric cutoff value throws here and skips the whole filter, leaving
                // filteredBoardingPoints empty.
                calendar.add(Calendar.MINUTE, Integer.parseInt(logger.getStopBookingBoarding()));
            }
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);

            // Formatting then re-parsing at minute precision drops seconds and milliseconds, so
            // the cutoff compares whole minutes against boarding times that are also parsed at
            // minute precision.
            date = format.parse(format.format(calendar.getTime()));
            // Keep only the boarding points whose time is not earlier than the cutoff time
            for (int i = 0; i < boardingPoints.size(); i++) {
                // Each point is parsed on its own, so one bad time string drops only that point
                // instead of aborting the loop.
                try {
                    // The calendar is reset per point so a date left over from the previous point
                    // or from the cutoff calculation is not reused when this point has no time
                    // fields.
                    if (logger.getServerDate() != null)
                        calendar = logger.parseCalendar(logger.getServerDate(), "yyyy-MM-dd");
                    else
                        calendar = Calendar.getInstance();
                    DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                    // A full DT timestamp is preferred; otherwise the journey date is joined with
                    // the 24-hour place time, for example "2024-05-10" plus "21:45".
                    if (boardingPoints.get(i).getDT() != null && boardingPoints.get(i).getDT().length() > 0) {
                        calendar.setTime(sdf1.parse(boardingPoints.get(i).getDT()));
                    } else if (serviceDetails.getJourneyDate() != null && boardingPoints.get(i).getPlaceTimeTwfFormat() != null) {
                        calendar.setTime(sdf1.parse(serviceDetails.getJourneyDate() + " " + boardingPoints.get(i).getPlaceTimeTwfFormat()));
                    }
                    Date compare = sdf1.parse(sdf1.format(calendar.getTime()));
                    // The after-or-not-before test reduces to "not before": a point exactly at the
                    // cutoff minute is kept.
                    if (compare.after(date) || !compare.before(date)) {
                        filteredBoardingPoints.add(boardingPoints.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback for place times written in 12-hour form, such as "09:45PM"; the
                    // pattern has no space before the AM/PM marker, so a value like "09:45 PM"
                    // fails here as well and the point is dropped.
                    try {
                        if (logger.getServerDate() != null)
                            calendar = logger.parseCalendar(logger.getServerDate(), "yyyy-MM-dd");
                        else
                            calendar = Calendar.getInstance();
                        DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US);
                        calendar.setTime(sdf1.parse(serviceDetails.getJourneyDate() + " " + boardingPoints.get(i).getPlaceTimeTwfFormat()));
                        Date time1 = sdf1.parse(sdf1.format(calendar.getTime()));
                        if (time1.after(date) || !time1.before(date)) {
                            filteredBoardingPoints.add(boardingPoints.get(i));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<String> boardingNames = new ArrayList<>();
        droppingNames = new ArrayList<>();
        // The adapters are built before the group maps are rebuilt below, so at this point they
        // hold the maps from any earlier call (or null on the first).
        boardingAdapter3 = new BoardingDroppingExpandableAdapter
                (ABBoardingDroppingSeatSelectionFragment.this, boardingNames, boardingDroppingPointMap, placeNames);

        boardingListView.setAdapter(boardingAdapter3);
        droppingAdapter2 = new BoardingDroppingExpandableAdapter
                (ABBoardingDroppingSeatSelectionFragment.this, droppingNames, droppingGroups, placeNames);

        expandableList.setAdapter(droppingAdapter2);
        boardingRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(ABBoardingDroppingSeatSelectionFragment.this);

        for (int i = 0; i < boardingPoints.size(); i++) {
            // The distance check looks at each point; a point under 100 is tagged "board", other
            // points are not retagged.
            try {
                if (boardingPoints.get(i).getDistance() != null
                        && !boardingPoints.get(i).getDistance().isEmpty() &&
                        Double.parseDouble(boardingPoints.get(i).getDistance()) < 100.0) {
                    boardingPoints.get(i).setType("board");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        boardingAdapter = new BoardingDropListAdapter(boardingPoints, ABBoardingDroppingSeatSelectionFragment.this, placeNames, (placeItem, position) -> {
            selectBoardingPoint2(placeItem, position);
        });

        boardingRecycler.setLayoutManager(layoutManager3);
        boardingRecycler.setAdapter(boardingAdapter);
        Log.e("Boarding", "Adapter");

        // The map decision uses the unfiltered boardingPoints list, so points hidden by the cutoff
        // still count when checking for locations.
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
            // With location permission granted, the map is shown directly; without it, variant "A"
            // shows the nearby prompt and variant "B" shows the alternate list layout.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                showBoardingMap(false);
            } else if (PinMapHelper.allHaveLatLong(boardingPoints)) {
                if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    boardingMapLayout.setVisibility(View.VISIBLE);
                    boardingTitleText.setText("Boarding points near you");
                    boardingEmptyLayout.setVisibility(View.VISIBLE);
                    nearbyHintText.setVisibility(View.GONE);
                    boardingMapRequested = "yes";
                } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    boardingListLayout2.setVisibility(View.VISIBLE);
                }

            } else {
                boardingMapLayout.setVisibility(View.GONE);
                boardingTitleText.setText("Boarding points");
            }

        } else {
            boardingMapLayout.setVisibility(View.GONE);
        }

        boardingRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(ABBoardingDroppingSeatSelectionFragment.this);

        for (int i = 0; i < droppingPoints.size(); i++) {
            droppingPoints.get(i).setType("drop");
        }

        boardingPointAdapter = new BoardingDropListAdapter(droppingPoints, ABBoardingDroppingSeatSelectionFragment.this, placeNames, (placeItem, position) -> {
            onDroppingPointSelected(placeItem, position);
        });

        boardingRecyclerView.setLayoutManager(layoutManager4);
        boardingRecyclerView.setAdapter(boardingPointAdapter);

        // Reference comparison: this is true only when the adapter still holds the same map object
        // this field held at construction time.
        if (boardingAdapter3.getChildren() == boardingDroppingPointMap) {
            boardingSearch.setQueryHint((getResources().getString(R.string.boarding_point_prompt)));
        }
        if (droppingAdapter2.getChildren() == droppingGroups) {
            droppingSearchView.setQueryHint((getResources().getString(R.string.dropingpoint_promt)));
        }

        // New maps replace the old ones, so the adapters built above keep the old instances until
        // setData hands them the new ones.
        boardingDroppingPointMap = new HashMap<>();
        droppingGroups = new HashMap<>();
        boardingDroppingPointMap.clear();
        droppingGroups.clear();

        boardingNames.add(getString(R.string.boarding_promt));
        droppingNames.add(getString(R.string.dropping_promt));

        boardingDroppingPointMap.put(boardingNames.get(0), filteredBoardingPoints);
        droppingGroups.put(droppingNames.get(0), droppingPoints);

        // The dropping map is built a second time with the same single entry, so its final content
        // matches what was put a few lines above.
        droppingGroups = new HashMap<>();
        droppingGroups.clear();
        droppingGroups.put(droppingNames.get(0), droppingPoints);

        String searchPointQuery = "";

        // The boarding group and boarding tab state are applied only when at least one point
        // survived the cutoff filter.
        if (filteredBoardingPoints != null && filteredBoardingPoints.size() > 0) {
            boardingAdapter3.updateData(boardingDroppingPointMap, searchPointQuery, boardingNames, getString(R.string.boarding_promt));
            boardingAdapter4 = new BoardingDroppingAdapter(ABBoardingDroppingSeatSelectionFragment.this, R.layout.row_boardngdropnglist, filteredBoardingPoints);
            boardingDetailList.setAdapter(boardingAdapter4);
            boardingDetailList.setVisibility(View.GONE);

            // The map holds only one key, so the size is 1 and only group 0 is expanded.
            int groupCount = boardingDroppingPointMap.size();
            if (groupCount == 2) {
                boardingListView.expandGroup(0);
                boardingListView.expandGroup(1);
            } else {
                boardingListView.expandGroup(0);
            }
            boardingTabText.setTypeface(logger.getBoldTypeface());
            droppingTabText.setTypeface(logger.getAppTypeface2());
            seatTabText.setTypeface(logger.getRegularTypeface());

            updateTabSelection(boardingTabText, true, "boarding");
            updateTabSelection(seatTabText, false, "seat");

            boardingIndicator.setVisibility(View.VISIBLE);
            seatTabIndicator.setVisibility(View.INVISIBLE);
            dropTabIndicator.setVisibility(View.INVISIBLE);


            concessionLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.GONE);
            seatInfoLayout.setVisibility(View.GONE);
            if (logger.isNetworkConnected()) {
                boardingContainer.setVisibility(View.VISIBLE);
                if (searchData.getBoardingName() != null)
                    boardingNameLayout.setVisibility(View.VISIBLE);
            }
            backIcon.setVisibility(View.GONE);

            boardingAdapter3.notifyDataSetChanged();
            boardingListView.setVisibility(View.GONE);
        }

        if (droppingPoints != null && droppingPoints != null &&
                droppingGroups != null && droppingGroups.size() > 0 && droppingNames != null && droppingNames.size() > 0) {
            droppingAdapter2.updateData(droppingGroups, searchPointQuery, droppingNames, getString(R.string.dropping_promt));
            droppingAdapter = new BoardingDroppingAdapter(ABBoardingDroppingSeatSelectionFragment.this, R.layout.row_boardngdropnglist, droppingPoints);
            dropListView.setAdapter(droppingAdapter);
            dropListView.setVisibility(View.GONE);

            if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
                // With permission granted nothing changes for dropping points here; the layouts
                // keep their current visibility.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // Variant "C" always hides the dropping map section, as does having no located
                    // dropping points.
                    if (PinMapHelper.allHaveLatLong(droppingPoints) && (boardingMapResponse.getVersion() == null
                            || !boardingMapResponse.getVersion().equalsIgnoreCase("C"))) {
                        if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                            dropPointLayout.setVisibility(View.VISIBLE);
                            dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                            dropMapExp = "yes";
                        } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                            dropPointLayout.setVisibility(View.GONE);
                            boardingCard2.setVisibility(View.GONE);
                            dropHintLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        dropPointLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                dropPointLayout.setVisibility(View.GONE);
            }

            // Only one dropping group is put into the map, so in practice only group 0 is
            // expanded.
            int groupCount = droppingGroups.size();
            if (groupCount == 2) {
                expandableList.expandGroup(0);
                expandableList.expandGroup(1);
            } else {
                expandableList.expandGroup(0);
            }
            boardingTabText.setTypeface(logger.getBoldTypeface());
            droppingTabText.setTypeface(logger.getRegularTypeface());
            seatTabText.setTypeface(logger.getRegularTypeface());

            updateTabSelection(boardingTabText, true, "boarding");
            updateTabSelection(seatTabText, false, "seat");

            boardingIndicator.setVisibility(View.VISIBLE);
            seatTabIndicator.setVisibility(View.GONE);
            dropTabIndicator.setVisibility(View.INVISIBLE);

            concessionLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.GONE);
            seatInfoLayout.setVisibility(View.GONE);
            if (logger.isNetworkConnected()) {
                boardingContainer.setVisibility(View.VISIBLE);
                if (searchData.getBoardingName() != null)
                    boardingNameLayout.setVisibility(View.VISIBLE);
            }
            backIcon.setVisibility(View.GONE);

            droppingAdapter2.notifyDataSetChanged();
            expandableList.setVisibility(View.GONE);
        }

        // These flags are strings "yes"/"no" and are only ever set to "yes" here, never reset back
        // to "no".
        if (PinMapHelper.allHaveLatLong(boardingPoints)) {
            boardingFound = "yes";
        }

        if (PinMapHelper.allHaveLatLong(droppingPoints)) {
            dropMapAvailable = "yes";
        }
    }

    private void onRetryClicked(View v) {
        // Only views tagged with the retry string trigger a reload; other clicks are ignored.
        if (v.getTag() != null && (v.getTag().toString())
                .equalsIgnoreCase(getString(R.string.retry))) {
            requestSeatData();
            // The safety details are fetched only when the search carried a map id and the service
            // reports safety enabled as "1".
            if (searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase("")) {
                isRedirectPending = true;
                if (serviceDetails != null && serviceDetails.getSafetyEnable() != null && serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                    fetchDetailsByKey(searchBundle.getSafetyImgMapID());
                }
            }
        }
    }

    private void showToolTip(ABInfoOverlayResponse response, String countMsg) {
        String title = null;
        String bgColor = null;
        String textColor = null;
        // The title and colours from the response are used only when there is no count message; a
        // count message overrides the response entirely.
        if (countMsg == null) {
            if (response != null && response.getMessageTitle() != null &&
                    !TextUtils.isEmpty(response.getMessageTitle())) {
                title = response.getMessageTitle();
            }
            if (response != null && response.getBgColor() != null &&
                    !TextUtils.isEmpty(response.getBgColor())) {
                bgColor = response.getBgColor();
            }
            if (response != null && response.getTextColor() != null &&
                    !TextUtils.isEmpty(response.getTextColor())) {
                textColor = response.getTextColor();
            }
        }
        View view = findViewById(R.id.toolTipLayout);
        CustomDialog customDialog = new CustomDialog();
        if (countMsg != null && !TextUtils.isEmpty(countMsg)) {
            customDialog.showToolTip(view, null, this, countMsg
                    , null, null, null);
        } else if (response != null && response.getMessageType() != null &&
                response.getMessageType().equalsIgnoreCase("5")) {
            // Message type "5" takes priority over the design type and shows the back-to-seat
            // dialog with the full response.
            CustomDialogBackToSeat.showInfoOverlayDialog(this,0, response, null, title, bgColor, textColor);
        } else if (response != null && response.getDesignType() != null) {
            if (response.getDesignType().equalsIgnoreCase("1")) {
                customDialog.showToolTip(view, response, this, null
                        , null, null, null);
            } else if (response.getDesignType().equalsIgnoreCase("0")) {
                ArrayList<String> msgSubTitle = response.getMessageSubTitle();
                // For message type "4" the title is moved into the body list and the header title
                // is blanked.
                if (response.getMessageType() != null && response.getMessageType().equalsIgnoreCase("4")) {
                    msgSubTitle = new ArrayList<>();
                    msgSubTitle.add(0, response.getMessageTitle());
                    title = "";
                }
                CustomDialogBackToSeat.showInfoOverlayDialog(this,0, null, msgSubTitle, title, bgColor, textColor);
            }
        } else {
            CustomDialogBackToSeat.showInfoOverlayDialog(this,0, response, null, null, null, null);
        }
    }

    /**
     * Static accessors expose private layouts to code that holds a fragment reference.
     */
    static LinearLayout getSeatLegendLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatLegendLayout;
    }

    private void showConcessions() {
        concessionLayout.setVisibility(View.VISIBLE);
        concessionContainer = findViewById(R.id.concessionHorizontalScrollLayout);
        // The container is cleared and the header re-added first, so repeated calls do not
        // duplicate rows.
        concessionContainer.removeAllViews();

        concessionContainer.addView(concessionHeaderLayout);

        if (isConcessionChecked) {
            concessionCheckbox.setImageResource(R.drawable.ic_checkboxselected);
        } else {
            concessionCheckbox.setImageResource(R.drawable.ic_checkbox);
        }
        for (ABConcessionDetails item : seatListResponse.getConcessionsList()) {
            View inflater = LayoutInflater.from(ABBoardingDroppingSeatSelectionFragment.this).inflate(R.layout.concessions_row, concessionContainer, false);

            concessionTypeText = inflater.findViewById(R.id.concessionTypeTextView);
            concessionRowLayout = inflater.findViewById(R.id.concessionRVLayout);
            concessionTypeText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));

            // Rows whose concession name is null still get a click listener but carry no tag.
            if (item.getConcessionName() != null) {
                String concessionName = item.getConcessionName();
                concessionTypeText.setText(concessionName);
                concessionTypeText.setTag(item);
                concessionRowLayout.setTag(item);
            }
            concessionRowLayout.setOnClickListener(v -> {
                onConcessionCardClicked(v);
            });
            concessionContainer.addView(inflater);
        }
    }

    private void enableSeatSelection() {
        // Marks seats as chosen and makes the boarding tab clickable so the user can move on to
        // boarding selection.
        hasSelectedSeats = true;
        boardingLayout2.setVisibility(View.VISIBLE);
        amenitiesLayout.setVisibility(View.GONE);
        boardingTabLayout.setClickable(true);
        boardingLayout2.setClickable(true);
    }

    private void showGenderRestrictionDialog(ABInfoOverlayResponse response, String seatNo, String genderstr) {
        String message = "";
        String title = null;
        String bgColor = null;
        String textColor = null;

        // Only the first subtitle is used as a template; "@s" becomes the seat number and "@g" the
        // gender.
        if (response != null && response.getMessageSubTitle() != null && response.getMessageSubTitle().size() > 0) {
            message = response.getMessageSubTitle().get(0);
            message = message.replace("@s", seatNo);
            message = message.replace("@g", genderstr);
        } else {
            message = "Seat -" + seatNo + "- is reserved for " + genderstr + " travellers";
        }

        if (response != null && response.getMessageTitle() != null &&
                !TextUtils.isEmpty(response.getMessageTitle())) {
            title = response.getMessageTitle();
        } else {
            title = "Gender Restriction";
        }

        if (response != null && response.getBgColor() != null &&
                !TextUtils.isEmpty(response.getBgColor())) {
            bgColor = response.getBgColor();
        } else {
            bgColor = "#647086";
        }

        if (response != null && response.getTextColor() != null &&
                !TextUtils.isEmpty(response.getTextColor())) {
            textColor = response.getTextColor();
        } else {
            textColor = "#000000";
        }

        // Without a design type, or with one other than "0" or "1", no dialog is shown even though
        // message, title and colours were prepared.
        if (response != null && response.getDesignType() != null) {
            if (response.getDesignType().equalsIgnoreCase("0")) {
                CustomDialogBackToSeat.showInfoOverlayDialog(this,0, null, new ArrayList<>(Collections.singletonList(message)), title, bgColor, textColor);
            } else if (response.getDesignType().equalsIgnoreCase("1")) {
                View toolTipView = findViewById(R.id.toolTipLayout);
                CustomDialog customDialog = new CustomDialog();
                customDialog.showToolTip(toolTipView, null, this, message, title, bgColor, textColor);
            }
        }
    }

    static LinearLayout getSeatSelectionLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatSelectionLayout;
    }

    private void updateJourneyHeader() {

        if (serviceDetails != null
                && serviceDetails.getTravelerAgentName() != null &&
                serviceDetails.getJourneyDate() != null) {

            String inputDate = serviceDetails.getJourneyDate();
            // dateFormat is reassigned three times here, so after this method it holds the "EEE"
            // day-of-week pattern, not a date pattern.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat outputFormat = null;

            try {
                // An existing calendar is reused and overwritten with the journey date.
                if (calendar == null) {
                    if (logger.getServerDate() != null)
                        calendar = logger.parseCalendar(logger.getServerDate(), "yyyy-MM-dd");
                    else
                        calendar = Calendar.getInstance();
                }

                calendar.setTime(dateFormat.parse(inputDate));
                outputFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                dateFormat = outputFormat;

                Date dateView = outputFormat.parse(outputFormat.format(calendar.getTime()));

                String dateTextToshow = outputFormat.format(calendar.getTime());
                dateFormat = new SimpleDateFormat("EEE", Locale.US);
                String dayOfWeek = dateFormat.format(dateView);
                // Splitting "2024-May-10" gives year, month name and day; the header prints them
                // in reverse order, for example "Fri 10 May 2024 , 21:45".
                String[] parts = dateTextToshow.split("-");
                travelerAgentText.setText(" | " + serviceDetails.getTravelerAgentName());
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                    journeyTypeDateTextView.setText(logger.getSourceOfSelection()+": ");
                else if (logger.getRDate() != null && logger.getRDate().length() > 0){
                    journeyTypeDateTextView.setVisibility(View.VISIBLE);
                    journeyTypeDateTextView.setText(logger.getSourceOfSelection()+": ");
                }else
                    journeyTypeDateTextView.setVisibility(View.GONE);

                // The output time format uses the device default locale; the 12-hour parser uses
                // the US locale like the date formats above.
                SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                SimpleDateFormat twelveHourFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                Date time1 = null;
                if (serviceDetails.getStartTime() != null && !serviceDetails.getStartTime().isEmpty()) {
                    time1 = twelveHourFormat.parse(serviceDetails.getStartTime());
                } else if (boardingPoints != null && !boardingPoints.isEmpty()) {
                    time1 = twelveHourFormat.parse(boardingPoints.get(0).getPlaceTime());
                }

                // When no start time and no boarding points are available, time1 stays null and
                // the time is left out of the header.
                journeyDateText.setText(dayOfWeek + " " + parts[2] + " " + parts[1] + " " + parts[0] + (time1 != null ? " , " + time.format(time1) : ""));
                dateTextView.setText(dayOfWeek + ", " + parts[2] + " " + parts[1] + " " + parts[0]);

                // For RTC services, the boarding date-time replaces the header when it is present,
                // using the same visible layout as the default text.
                if (serviceDetails.getIsRTC() != null &&
                        serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                    if (boardingDateTime != null && boardingDateTime.length() > 0) {
                        String formattedDate = logger.formatDate(
                                "yyyy-MM-dd HH:mm",
                                "EEE dd MMM yyyy , HH:mm",
                                boardingDateTime
                        );
                        journeyDateText.setText(formattedDate);
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    private ArrayList<ABAmenities> amenities;
    private ArrayList<ABAmenities> amenityIds;
    private TtdSlotBookingBottomSheet slotBottomSheet;
    private String cancelPolicyText;
    private LinearLayout seatTypesLayout;
    private ABCustomTextView amountText;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    private ABCustomTextView totalFareText;
    private int selectedSlotPosition;
    private Button backButton;
    private boolean hasSeatLayoutMessage;
    private LinearLayout fareContainer;
    private ABCustomTextView boardingPointDesc;
    private ABTopOperatorResponse topOperator;
    private ABSeatListResponse defaultSeatList;
    private ABCustomTextView boardingPointDistance;
    private boolean cancelled;
    private int maxSeats;
    private String gstNumberText;
    private LinearLayout fareFilterHolder;
    private ArrayList<BusInfoModel> busInfoList;
    private String cancellationPolicy;
    private boolean boardingSelected;
    private boolean droppingSelected;
    private float mapZoomLevel;
    private float mapTilt;
    private boolean boardingConfirmed;
    private boolean dropSelected, boardingMapPending, droppingMapPending;
    private boolean seatLayoutShown;
    private int boardingIndex;
    private String galleryUrlPrefix;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private boolean isSeatListLoaded;
    private int mapHeight;

    private void showBoardingView() {
        // This records that seats are selected, then swaps the amenities panel for the boarding
        // layout.
        hasSelectedSeats = true;
        boardingLayout2.setVisibility(View.VISIBLE);
        amenitiesLayout.setVisibility(View.GONE);
    }

    /**
     * Shows each seat message in turn, using server-supplied title, text and colours, and falls
     * back to built-in defaults when a field is null or empty.
     */
    private void showSeatMessages(ArrayList<ABInfoOverlayResponse>seatMessages, Boolean isDesignType){
        for (int i = 0; i < seatMessages.size(); i++){
            String description, seatTitle;

            // Message type "6" is the max-seats message. Any other type is treated as a per-seat
            // gender restriction and needs getSeatNo and getGender for the placeholders.
            if(seatMessages.get(i).getMessageType().equalsIgnoreCase("6")) {
                if (seatMessages.get(i).getMessageSubTitle() != null && seatMessages.get(i).getMessageSubTitle().size() > 0) {
                    // "@max" in the server subtitle is replaced by the seat limit, e.g. "Only @max
                    // seats" with maxSeats 6 gives "Only 6 seats". Only the first subtitle entry
                    // is used.
                    description = seatMessages.get(i).getMessageSubTitle().get(0).replace("@max", String.valueOf(maxSeats));
                } else {
                    description = "Sorry, Maximum " + maxSeats + " seats allowed per passenger";
                }
                if (seatMessages.get(i).getMessageTitle()!= null && !TextUtils.isEmpty(seatMessages.get(i).getMessageTitle())) {
                    seatTitle= seatMessages.get(i).getMessageTitle();
                } else {
                    seatTitle= "Max seats exceeded";
                }
            } else {
                if (seatMessages.get(i).getMessageSubTitle() != null && seatMessages.get(i).getMessageSubTitle().size() > 0) {
                    // "@s" becomes the seat number and "@g" the gender. A null seat number or
                    // gender from the server would make replace throw.
                    description = seatMessages.get(i).getMessageSubTitle().get(0).replace("@s", seatMessages.get(i).getSeatNo()).replace("@g", seatMessages.get(i).getGender());
                } else {
                    description = "Seat -" + seatMessages.get(i).getSeatNo() + "- is reserved for " + seatMessages.get(i).getGender() + " travellers";
                }
                if (seatMessages.get(i).getMessageTitle()!= null && !TextUtils.isEmpty(seatMessages.get(i).getMessageTitle())) {
                    seatTitle= seatMessages.get(i).getMessageTitle();
                } else {
                    seatTitle= "Gender Restriction";
                }
            }

            String bgColorCode;
            if (seatMessages.get(i).getBgColor()!= null && !TextUtils.isEmpty(seatMessages.get(i).getBgColor())) {
                bgColorCode= seatMessages.get(i).getBgColor();
            } else {
                bgColorCode= "#FCF3CF";
            }

            String bgTextColor;
            if (seatMessages.get(i).getTextColor()!= null && !TextUtils.isEmpty(seatMessages.get(i).getTextColor())) {
                bgTextColor= seatMessages.get(i).getTextColor();
            } else {
               bgTextColor= "#000000";
            }

            // A message with no design type, or a type other than "0" or "1", is skipped without
            // being shown. "0" opens a dialog and "1" shows a tooltip anchored to toolTipLayout.
            if(seatMessages.get(i).getDesignType() != null) {
                if (seatMessages.get(i).getDesignType().equalsIgnoreCase("0")) {
                    CustomDialogBackToSeat.showInfoOverlayDialog(ABBoardingDroppingSeatSelectionFragment.this, 0, null, new ArrayList<>(Collections.singletonList(description)), seatTitle, bgColorCode, bgTextColor);
                } else if (seatMessages.get(i).getDesignType().equalsIgnoreCase("1")) {
                    View toolTipLayout = findViewById(R.id.toolTipLayout);

                    // description is assigned on every branch above, so this check always passes
                    // here.
                    if (description != null) {
                        ArrayList<String> messageSubtitle = new ArrayList<>();
                        messageSubtitle.add(description);
                        // The tooltip always takes its data from the first message in the list,
                        // not the current one. This overwrites entry 0 with the current message's
                        // resolved text, title and colour, so the tooltip shows what was just
                        // computed.
                        seatMessages.get(0).setTextColor(bgTextColor);
                        seatMessages.get(0).setMessageSubTitle(messageSubtitle);
                        seatMessages.get(0).setMessageTitle(seatTitle);
                    }

                    CustomDialog dialog = new CustomDialog();
                    dialog.showToolTip(toolTipLayout, seatMessages.get(0), ABBoardingDroppingSeatSelectionFragment.this, null, null, null, null);
                }
            }
        }
    }

    static ScrollView getScrollView(ABBoardingDroppingSeatSelectionFragment instance) {
        return instance.scrollView;
    }

    /**
     * Rebuilds the fare filter row from scratch on every call. Child 0 is the "all" filter, shown
     * selected, and children 1..n are one per fare, each tagged with its index. When the response
     * has no fares, or fareCounts is null, the row stays hidden and empty.
     */
    private void populateFareFilters() {
        seatInfoLayout.removeAllViews();
        fareFilterHolder.setVisibility(View.GONE);
        if (seatListResponse.getFaresList() != null && seatListResponse.getFaresList().size() > 0 && fareCounts!= null) {
            fareFilterHolder.setVisibility(View.VISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View allFilterView = inflater.inflate(R.layout.include_fare_filter_layout, seatInfoLayout, false);

            final ABCustomTextView seatCountView = allFilterView.findViewById(R.id.seatCountTextView);
            final ABCustomTextView filterNameView = allFilterView.findViewById(R.id.filterNameTextView);
            final LinearLayout filterBorderLayout = allFilterView.findViewById(R.id.filterBorderLayout);
            filterBorderLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_red));
            seatCountView.setVisibility(View.INVISIBLE);
            filterNameView.setTextColor(ContextCompat.getColor(this, R.color.white));
            seatCountView.setTextColor(ContextCompat.getColor(this, R.color.white));

            seatInfoLayout.addView(allFilterView);

            for (int i = 0; i < seatListResponse.getFaresList().size(); i++) {
                View fareItemView = inflater.inflate(R.layout.include_fare_filter_layout, seatInfoLayout, false);

                ABCustomTextView countView = fareItemView.findViewById(R.id.seatCountTextView);
                ABCustomTextView fareNameText = fareItemView.findViewById(R.id.filterNameTextView);
                LinearLayout selectedIndicator = fareItemView.findViewById(R.id.filterBorderLayout);

                selectedIndicator.setTag(i);
                selectedIndicator.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_default));

                fareNameText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                countView.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                fareNameText.setText(getString(R.string.rupee_string) + seatListResponse.getFaresList().get(i));

                String seatCountCheck = seatListResponse.getFaresList().get(i);
                // The displayed count comes from the fare string through getFareCount. A
                // result that is not an integer makes parseInt throw and aborts building the rest
                // of the row.
                int seatCount = Integer.parseInt(getFareCount(seatCountCheck));

                if (seatCount == 0) {
                    countView.setVisibility(View.INVISIBLE);
                } else {
                    countView.setVisibility(View.VISIBLE);
                    countView.setText(" X " + seatCount);
                }

                selectedIndicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // canSelectFare can veto a tap, in which case the selection is left
                        // unchanged.
                        if (!ABBoardingDroppingSeatSelectionFragment.canSelectFare(ABBoardingDroppingSeatSelectionFragment.this, Integer.parseInt(v.getTag().toString()))) {
                            return;
                        }
                        if (ABBoardingDroppingSeatSelectionFragment.getSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this) == -1) {
                            ABBoardingDroppingSeatSelectionFragment.setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, Integer.parseInt(v.getTag().toString()));
                            ABBoardingDroppingSeatSelectionFragment.applySeatLayout(ABBoardingDroppingSeatSelectionFragment.this, filterBorderLayout, filterNameView, seatCountView, v);
                        } else if (ABBoardingDroppingSeatSelectionFragment.getSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this) == Integer.parseInt(v.getTag().toString())) {
                            ABBoardingDroppingSeatSelectionFragment.setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, -1);
                            filterBorderLayout.performClick();
                        } else {
                            ABBoardingDroppingSeatSelectionFragment.setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, Integer.parseInt(v.getTag().toString()));
                            ABBoardingDroppingSeatSelectionFragment.applySeatLayout(ABBoardingDroppingSeatSelectionFragment.this, filterBorderLayout, filterNameView, seatCountView, v);
                        }
                    }
                });
                seatInfoLayout.addView(fareItemView);
            }

            // Resets to "all fares". The selection is cleared first so that updateSeatLayout and
            // resetSeatSelection run without a fare filter.
            filterBorderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ABBoardingDroppingSeatSelectionFragment.setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, -1);
                    ABBoardingDroppingSeatSelectionFragment.setSelectedSeatId(ABBoardingDroppingSeatSelectionFragment.this, null);
                    ABBoardingDroppingSeatSelectionFragment.refreshSeatLayout(ABBoardingDroppingSeatSelectionFragment.this);
                    ABBoardingDroppingSeatSelectionFragment.resetSeatSelection(ABBoardingDroppingSeatSelectionFragment.this);
                    filterBorderLayout.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_red));
                    filterNameView.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.white));

                    // The loop starts at 1 to skip the "all" chip at child 0. Each fare chip is
                    // assumed to hold its bordered layout at child 0, with its text views inside,
                    // and an indicator at child 1.
                    for (int i = 1; i < ABBoardingDroppingSeatSelectionFragment.getFilterItemsLayout(ABBoardingDroppingSeatSelectionFragment.this).getChildCount(); i++) {
                        LinearLayout otherFilterItem = (LinearLayout) ABBoardingDroppingSeatSelectionFragment.getFilterItemsLayout(ABBoardingDroppingSeatSelectionFragment.this).getChildAt(i);
                        LinearLayout allFilterItem = (LinearLayout) otherFilterItem.getChildAt(0);
                        LinearLayout allFilterItemNew = (LinearLayout) otherFilterItem.getChildAt(1);
                        allFilterItemNew.setVisibility(View.INVISIBLE);

                        ABCustomTextView allSeatsCountView = (ABCustomTextView) allFilterItem.getChildAt(0);

                        // The second text view is styled only when the chip actually contains one.
                        if (allFilterItem.getChildCount() > 1) {
                            ABCustomTextView textViewNew = (ABCustomTextView) allFilterItem.getChildAt(1);
                            textViewNew.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
                        }

                        allFilterItem.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_default));
                        allSeatsCountView.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
                    }
                    ABBoardingDroppingSeatSelectionFragment.refreshSeatLayout(ABBoardingDroppingSeatSelectionFragment.this);
                }
            });
        }
    }


    private void clickFirstArrowIfEnabled(View fab, boolean b) {
        // The click is forwarded only when the flag is set and a boarding point is already
        // selected.
        if (b && boardingSelected) {
            boardingZoomIcon.performClick();
        }
    }

    /**
     * Accommodation dates are assigned only when both start and end dates are non-empty and the
     * accommodation list is non-empty. Otherwise the info is returned unchanged.
     */
    private TTDDarshanSlotInfo filterAccommodationInfo(TTDDarshanSlotInfo info) {
        boolean datesValid =
                info.getTtdAccStartDate() != null && info.getTtdAccStartDate().length() > 0 &&
                        info.getTtdAccEndDate() != null && info.getTtdAccEndDate().length() > 0;

        boolean listValid = info.getTtdAccommodationList() != null && info.getTtdAccommodationList().size() > 0;

        if (datesValid && listValid) {
            info = logger.assignTtdSlotDates(info);
        }
        return info;
    }

    static boolean isFilterActive(ABBoardingDroppingSeatSelectionFragment instance) {
        return instance.filterActive;
    }

    private void showRescheduleInfo() {
        CardView rescheduleCard = findViewById(R.id.includeRescheduleInfoLayout);
        LinearLayout rescheduleLayout = findViewById(R.id.rescheduleInfoLayout);

        // isModify is a Boolean, so it must be set before this runs. A null value would throw on
        // unboxing.
        if (isModify) {
            rescheduleCard.setVisibility(View.VISIBLE);
            rescheduleLayout.removeAllViews();

            // The reschedule text is split into one row per line. An empty or null text hides the
            // whole card.
            if (reScheduleInformationMsg != null && !reScheduleInformationMsg.isEmpty()) {
                String[] termsArray = reScheduleInformationMsg.split("\n");
                LayoutInflater termInflater = LayoutInflater.from(this);

                for (int k = 0; k < termsArray.length; k++) {
                    String singleTerm = termsArray[k];
                    View termView = termInflater.inflate(R.layout.include_reschedule_terms_across, null);
                    TextView textView = termView.findViewById(R.id.rescheduleInfoAcrossTextView);

                    try {
                        // A term missing either brace is shown as plain text. A lone "{" still
                        // becomes the rupee sign and a lone "}" is dropped, so no stray brace
                        // reaches the screen.
                        if (!singleTerm.contains("{") || !singleTerm.contains("}")) {
                            singleTerm = singleTerm.trim();
                            singleTerm = singleTerm.replace("{", getString(R.string.rupee_string));
                            singleTerm = singleTerm.replace("}", "");

                            textView.setText(singleTerm);
                        } else {
                            // The amount between the braces is shown bold with the rupee sign
                            float termAmount = Float.parseFloat(singleTerm.substring(singleTerm.indexOf("{") + 1, singleTerm.indexOf("}")));

                            String formattedAmount = String.format("%.2f", termAmount);
                            formattedAmount = getString(R.string.rupee_string) + formattedAmount;

                            String termBefore = singleTerm.substring(0, singleTerm.indexOf("{"));
                            termBefore = termBefore.replace("{", "");
                            termBefore = termBefore.replace("}", "");

                            String termAfter = singleTerm.substring(singleTerm.indexOf("}") + 1);
                            termAfter = termAfter.replace("{", "");
                            termAfter = termAfter.replace("}", "");

                            String completeTerm = termBefore + formattedAmount + termAfter;

                            SpannableString spannableTerm = new SpannableString(completeTerm);
                            // The span covers exactly the formatted amount with its rupee prefix.
                            // It starts at termBefore's length, which is why the braces are
                            // stripped from termBefore before this offset is measured.
                            spannableTerm.setSpan(new StyleSpan(Typeface.BOLD), termBefore.length(), termBefore.length() + formattedAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            textView.setText(spannableTerm);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        singleTerm = singleTerm.trim();
                        singleTerm = singleTerm.replace("{", getString(R.string.rupee_string));
                        singleTerm = singleTerm.replace("}", "");
                        textView.setText(singleTerm);
                    }

                    rescheduleLayout.addView(termView);
                }
            } else {
                rescheduleCard.setVisibility(View.GONE);
            }
        } else {
            rescheduleCard.setVisibility(View.GONE);
        }
    }

    private void clickSecondArrowIfEnabled(View fab, boolean b) {
        // The click is forwarded only when the flag is set and a dropping point is already
        // selected.
        if (b && droppingSelected) {
            downArrow.performClick();
        }
    }

    private void openTtdSlotSheet(TTDDarshanSlotInfo info) {
        slotBottomSheet = TtdSlotBookingBottomSheet.newInstance();
        slotBottomSheet.setListener(this);

        // Accommodation dates are applied only once per seat-list load. The flag is cleared so
        // that reopening the sheet does not run the assignment again.
        if (isSeatListLoaded) {
            info = filterAccommodationInfo(info);
            isSeatListLoaded = false;
        }

        Bundle args = new Bundle();
        args.putSerializable("ttdDharshanSlotInfo", info);
        args.putString("sourceId", seatListResponse.getSourceStationID());
        args.putString("destinationId", seatListResponse.getDestinationStationID());
        args.putString("jDate", seatListResponse.getJourneyDate());
        args.putString("busStartDate", seatListResponse.getBusStartDate());
        args.putString("api", seatListResponse.getApi());
        args.putString("From", "SeatSelection");
        args.putString("operatorName", serviceDetails.getTravelerAgentName());
        args.putString("sourceName", searchData.getSourceName());
        args.putString("destinationName", searchData.getDestinationName());

        // A previously chosen slot is reported only when slot availability is known. The sheet
        // then gets the earlier position to preselect.
        if (slotAvailability != null) {
            args.putBoolean("slotSelected", true);
            args.putInt("slotPosition", pendingSeatCount);
        } else {
            args.putBoolean("slotSelected", false);
        }

        if (selectedSeats2.size() > 0) {
            args.putString("noOfSeats", String.valueOf(selectedSeats2.size()));
        } else {
            args.putString("noOfSeats", "0");
        }

        if (concessionDetails != null) {
            args.putString("concessionId", concessionDetails.getConcessionId());
        } else {
            // When there is no concession, a single space is passed rather than null.
            args.putString("concessionId", " ");
        }

        slotBottomSheet.setArguments(args);
        slotBottomSheet.show(getSupportFragmentManager(), "TtdSlotBookingBottomSheet");
    }

    static View getRootView(ABBoardingDroppingSeatSelectionFragment instance) {
        return instance.dropTabIndicator;
    }

    private void applyRescheduleToRequest() {
        // Only a modify flow marks the seat layout request for rescheduling and attaches the
        // ticket and order fields to it.
        if (isModify) {
            seatLayoutRequest.setTicketNum(reScheduleTicketNo);
            seatLayoutRequest.setRescheduleEnabled("1");
            seatLayoutRequest.setOrderId(reScheduleOrderId);
        }
    }

    private void onInfoClick(View view) {
        showInfoOverlay();
    }

    private Bundle putBusInfoExtras(Bundle bundle) {
        if (serviceDetails != null) {
            bundle.putString("TravelerAgentName", serviceDetails.getTravelerAgentName());
            bundle.putString("BusTypeName", serviceDetails.getBusTypeName());
            bundle.putString("JourneyDate", seatListResponse.getJourneyDate());
        }

        // This runs even when serviceDetails is null, so the cancellation policies are copied
        // only when serviceDetails is non-null. busInfoResponse and seatListResponse must be
        // loaded before this is called.
        busInfoResponse.setBoardingPoints(seatListResponse.getBoardingPoints());
        busInfoResponse.setDroppingPoints(seatListResponse.getDroppingPoints());
        if (serviceDetails != null) {
            busInfoResponse.setCancellationPolicies(serviceDetails.getCancellationPolicies());
        }

        // Safety images are attached only when the list is non-empty and a gallery prefix is
        // present.
        if (safetyImages != null && safetyImages.size() > 0 && galleryUrlPrefix != null) {
            busInfoResponse.setSafteyImageItemResponsesList(safetyImages);
        }

        ArrayList<ABAmenities> finalAmenities = logger.loadAmenities(this, amenities, amenityIds);
        busInfoResponse.setFinalAmenitiesList(finalAmenities);
        bundle.putSerializable("BusInfo", busInfoResponse);

        return bundle;
    }

    static ABCustomTextView getSeatTabText(ABBoardingDroppingSeatSelectionFragment instance) {
        return instance.seatTabText;
    }

    private ArrayList<String> droppingPointNames;
    private LinearLayout seatFilterLayout;
    LinearLayout fareLayout;
    private LinearLayout seatFooterLayout;
    private LinearLayout seatHeaderLayout;
    private LinearLayout checkoutLayout;
    private String seatSelectionNote;
    private GridLayout upperSeatsLayout;
    private GridLayout lowerSeatsLayout;
    String travelHoursLabel;
    private LinearLayout seatsMainLayout;
    private View droppingIndicator;
    private boolean isSeatLayoutReady;
    private int selectedSeatCount;
    private View seatIndicator;
    public ABCustomTextView boardingNameText;
    private LinearLayout boardingDetailsLayout;
    private ABCustomTextView boardingTimeText;
    public ABCustomTextView boardingAddressText;
    private LinearLayout droppingDetailsLayout;
    private ABCustomTextView droppingTimeText;
    private List<String> lowerDeck;
    public ABCustomTextView dropNameText;
    private LinearLayout seatDetailsLayout;
    private LinearLayout mapHolder;
    private List<String> upperDeck;
    public ABCustomTextView dropAddressText;
    private ArrayList<Item> lowerSeatItems;
    private ArrayList<Item> upperSeatItems;
    private ArrayList<String> seatCodes;
    private ABCustomTextView headerLabel;
    private SearchView pointSearchView;
    private ArrayList<String> seatLabels;
    private ArrayList<BusDetailsItem> busDetailsList;
    private ArrayList<ABInfoOverlayResponse> overlayMessages;
    private ImageView headerIconView;
    private ABInfoOverlayResponse noticeOverlay;
    private ABCustomTextView journeyDuration;
    private LinearLayout detailFareLayout;
    private Animation slideAnimation;
    private ABBoardingOrDroppingInfo selectedPoint;
    private RelativeLayout boardingListLayout;
    private LinearLayout droppingListLayout;
    private ABInfoOverlayResponse warningOverlay;
    private ABInfoOverlayResponse alertOverlay;
    private ABInfoOverlayResponse maxSeatOverlay;
    private ABCustomTextView seatLayoutMessageText;
    private String locationChoice = "";
    String travelTimeText;
    private String errorMessage;
    private float swipeStartX;
    private float swipeStartY;
    private float swipeEndX;
    private ArrayList<String> titles;
    private boolean isSeatsLoaded;
    private int pendingSeatCount;
    private boolean locationRequested;
    private boolean isMapLoaded;
    private boolean isSleeperLayout;
    private boolean seatsRefreshed;

    private void populateSeatLayout() {
        // All seat lists are recreated on each call, so a refresh starts with no selected seats.
        seatFields = new ArrayList<>();
        lowerDeck = new ArrayList<>();
        upperDeck = new ArrayList<>();
        lowerSeatItems = new ArrayList<>();
        upperSeatItems = new ArrayList<>();
        selectedSeatNumbers = new ArrayList<>();
        seatCodes = new ArrayList<>();
        seatLabels = new ArrayList<>();

        returnHintTextView.setVisibility(View.GONE);
        departureText.setVisibility(View.GONE);

        lowerSeatsLayout = (GridLayout) findViewById(R.id.lowerSleeperGridLayout);
        upperSeatsLayout = (GridLayout) findViewById(R.id.upperSleeperGridLayout);

        seatLegendLayout.setVisibility(View.GONE);
        seatsMainLayout.setVisibility(View.GONE);
        checkoutLayout.setVisibility(View.GONE);
        boardingLayout.setVisibility(View.GONE);
        fareLayout.setVisibility(View.GONE);
        detailFareLayout.setVisibility(View.GONE);
        amenitiesLayout.setVisibility(View.GONE);
        // Everything but the empty card is hidden before the data is applied.
        // refreshSeatSection is left to decide what is shown again.
        emptyCard.setVisibility(View.VISIBLE);
        mapHolder.setVisibility(View.GONE);

        populateFareFilters();

        // Each deck defaults to an empty list when missing, so the sort below never receives null.
        if (seatListResponse.getTotalSeatList() != null) {
            seatResponse = seatListResponse.getTotalSeatList();
            lowerDeck = new ArrayList<>();
            upperDeck = new ArrayList<>();
            if (seatResponse.getLowerDeck_seat_nos() != null) {
                lowerDeck = seatResponse.getLowerDeck_seat_nos();
            }
            if (seatResponse.getUpperDeck_seat_nos() != null) {
                upperDeck = seatResponse.getUpperDeck_seat_nos();
            }

        }

        if (seatListResponse.getSourceStationID() != null && !TextUtils.isEmpty(seatListResponse.getSourceStationID())) {
            // The station IDs fill the boarding and dropping map ids only when none is set yet. An
            // earlier user selection is never overwritten.
            if (searchData != null && searchData.getBoardingMapId() == null) {
                searchData.setBoardingMapId(seatListResponse.getSourceStationID());
            }
        }

        if (seatListResponse.getDestinationStationID() != null && !TextUtils.isEmpty(seatListResponse.getDestinationStationID())) {
            if (searchData != null && searchData.getDroppingMapId() == null) {
                searchData.setDroppingMapId(seatListResponse.getDestinationStationID());
            }
        }

        if (seatListResponse.getTitles() != null) {
            titles = seatListResponse.getTitles();
        }

        // The null check on seatListResponse comes after it has already been dereferenced above,
        // so a null response fails before reaching it.
        if (seatListResponse != null && seatListResponse.getOverlayMessages() != null) {
            overlayMessages = seatListResponse.getOverlayMessages();
            for (ABInfoOverlayResponse overlayMessage : overlayMessages) {
                // Type "2" tooltips show only while firstLoad is true, so refreshed data does not
                // show them again. Types 1, 3, 5 and 6 are kept for later use. For a repeated
                // type, the last one in the list wins.
                if (overlayMessage.getMessageType() != null && overlayMessage.getMessageType().equalsIgnoreCase("2") && firstLoad) {
                    showToolTip(overlayMessage, null);
                }
                if (overlayMessage.getMessageType() != null && overlayMessage.getMessageType().equalsIgnoreCase("1")) {
                    noticeOverlay = overlayMessage;
                }

                if (overlayMessage.getMessageType() != null && overlayMessage.getMessageType().equalsIgnoreCase("3")) {
                    warningOverlay = overlayMessage;
                }
                if (overlayMessage.getMessageType() != null && overlayMessage.getMessageType().equalsIgnoreCase("5")) {
                    alertOverlay = overlayMessage;
                }

                if (overlayMessage.getMessageType() != null && overlayMessage.getMessageType().equalsIgnoreCase("6")) {
                    maxSeatOverlay = overlayMessage;
                }

            }
        }

        // Limit rules: a missing value gives 6. An empty string gives 4 when the CAT flag matches
        // R.string.isCATAvail and 6 otherwise. Any other value is parsed as a number and throws if
        // it is not numeric.
        if (seatListResponse.getMaxNumberOfSeats() != null) {
            if (seatListResponse.getMaxNumberOfSeats().equalsIgnoreCase("")) {
                if (serviceDetails.getIsCATAvail() != null) {
                    if (serviceDetails.getIsCATAvail().equalsIgnoreCase(getString(R.string.isCATAvail))) {
                        maxSeats = 4;
                    } else {
                        maxSeats = 6;
                    }
                } else {
                    maxSeats = 6;
                }
            } else {
                maxSeats = Integer.parseInt(seatListResponse.getMaxNumberOfSeats());
            }
        } else {
            maxSeats = 6;
        }
        // Only the upper deck is sorted column-wise. The lower deck keeps its server order.
        Collections.sort(upperDeck, Item.columnWiseComparator);
        if (seatListResponse.getSeatLayoutMessage() != null && !seatListResponse.getSeatLayoutMessage().equalsIgnoreCase("")) {
            // A message of only whitespace passes the empty-string check but is dropped here, so
            // hasSeatLayoutMessage stays false.
            if (seatListResponse.getSeatLayoutMessage().trim().length() > 0) {
                seatLayoutMessageText.setText(seatListResponse.getSeatLayoutMessage());
                hasSeatLayoutMessage = true;
            }
        }

        refreshSeatSection();
    }

    /**
     * Offline, the refresh spinner is stopped at once, because no request will end it.
     */
    private void refreshSeatData() {
        if (logger.isNetworkConnected()) requestSeatData();
        else refreshLayout.setRefreshing(false);
    }

    /**
     * A count above the concession's passenger limit reuses maxSeatOverlay. That overlay is filled
     * only when the response held a type "6" message, otherwise a new overlay is used. Its subtitle
     * is overwritten with the limit text.
     */
    private void validateConcessionSeats(int seatCount) {
        if (concessionDetails != null) {
            String maxSeatsText = "Sorry, Maximum " + concessionDetails.getMaxPassengersAllowed() + " seats allowed to book when " + concessionDetails.getConcessionName() + " discount is applied";
            if (concessionDetails.getMaxPassengersAllowed() < seatCount) {
                ABInfoOverlayResponse response = maxSeatOverlay;
                if (response == null) response = new ABInfoOverlayResponse();
                ArrayList<String> list = new ArrayList<>();
                list.add(maxSeatsText);
                response.setMessageSubTitle(list);
                // The default title is set when the existing title is null or empty.
                if (response.getMessageTitle() == null || response.getMessageTitle().isEmpty())
                    response.setMessageTitle("Max seats exceeded");
                // The seat name index comes from a string resource parsed as an int. seatFields
                // must already hold that many entries.
                showGenderRestrictionDialog(response, seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))), "male");
            } else {
                // The senior citizen name is swapped for the app's own resource string, so the
                // info display uses consistent text however the server cases it.
                if (concessionDetails.getConcessionName().equalsIgnoreCase(getResources().getString(R.string.seniorcitizen))) {
                    showSeniorCitizenDialog(getResources().getString(R.string.seniorcitizen), concessionDetails);
                } else {
                    showSeniorCitizenDialog(concessionDetails.getConcessionName(), concessionDetails);
                }
            }
        }
    }

    private void displayRouteText() {
        headerLabel.setText("");
        // The route header is built from bold source and destination names joined by a dimmer " to
        // ". The text is cleared first so repeated calls do not stack.
        SpannableString source = new SpannableString(searchData.getSourceName());
        source.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        source.setSpan(new StyleSpan(Typeface.BOLD), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerLabel.append(source);

        SpannableString separator = new SpannableString(" to ");
        separator.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_dim_color)), 0, separator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerLabel.append(separator);

        SpannableString destination = new SpannableString(searchData.getDestinationName());
        destination.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, destination.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        destination.setSpan(new StyleSpan(Typeface.BOLD), 0, destination.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerLabel.append(destination);
    }

    private void onBackClicked(View view) {
        logger.hideKeyboard(this);
        onBackPressed();
    }

    /**
     * Resolves the seat cap in this order. A selected concession card wins with its own passenger
     * limit. Otherwise the response's max seat count applies, and 6 is the fallback.
     */
    private int getMaxSeatsAllowed() {
        int maxSeats = 6;

        if (seatListResponse != null && seatListResponse.getConcessionsList() != null && seatListResponse.getConcessionsList().size() > 0) {
            int count = 0;
            maxSeats = 0;
            for (ABConcessionDetails concession : seatListResponse.getConcessionsList()) {
                if (concession.iscardSelected()) {
                    // Returns on the first selected card, even if later cards are also selected.
                    return concession.getMaxPassengersAllowed();
                } else {
                    count++;
                    // count reaches the list size only after every card was seen unselected. Only
                    // then does the response limit replace the 0 set above.
                    if (count == seatListResponse.getConcessionsList().size()) {
                        if (seatListResponse != null && seatListResponse.getMaxNumberOfSeats() != null && !seatListResponse.getMaxNumberOfSeats().isEmpty()) {
                            // Integer.valueOf throws NumberFormatException on a non-numeric
                            // value. An empty value falls back to 6.
                            maxSeats = Integer.valueOf(seatListResponse.getMaxNumberOfSeats());
                        } else {
                            maxSeats = 6;
                        }
                    }
                }
            }
        } else if (seatListResponse != null && seatListResponse.getMaxNumberOfSeats() != null && !seatListResponse.getMaxNumberOfSeats().isEmpty()) {
            maxSeats = Integer.valueOf(seatListResponse.getMaxNumberOfSeats());
        } else {
            maxSeats = 6;
        }

        return maxSeats;
    }

    private void displayTravelTime() {
        journeyDuration.setText("");

        // The start and arrival times are appended as "start - arrival", with the duration added
        // last.
        String startTime = serviceDetails.getStartTimeTwfFormat();
        SpannableString startTimeSpan = new SpannableString(startTime + " ");
        startTimeSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, startTimeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startTimeSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, startTimeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        journeyDuration.append(startTimeSpan);

        String arrivalTime = serviceDetails.getArriveTimeTwfFormat();
        SpannableString arrivalTimeSpan = new SpannableString("- " + arrivalTime);
        arrivalTimeSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, arrivalTimeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        journeyDuration.append(arrivalTimeSpan);

        // Travel time is expected as "HH:MM:SS". The hours are rounded to the nearest hour, with
        // 30 minutes or more rounding up: "05:45:00" gives "6hrs" and "05:10:00" gives "5hrs". A
        // zero hour part rounds the same way, so "00:50:00" gives "1hrs".
        if (serviceDetails.getTravelTime() != null) {
            String travelTime = String.valueOf(serviceDetails.getTravelTime());
            travelTimeText = "";
            // A non-numeric part ends in the catch and shows "0hrs". A value not split into
            // exactly three parts leaves travelTimeText empty. With no travel time at all, the
            // previous text is appended again.
            try {
                String[] timeParts = travelTime.split(":");
                if (timeParts.length == 3) {
                    if (!timeParts[0].equalsIgnoreCase("00")) {
                        if (!timeParts[1].equalsIgnoreCase("00")) {
                            // Half an hour or more rounds the hours up
                            if (Integer.parseInt(timeParts[1]) >= 30) {
                                travelHoursLabel = Integer.parseInt(timeParts[0]) + 1 + "hrs";
                                travelTimeText += travelHoursLabel;
                            } else {
                                travelHoursLabel = timeParts[0] + "hrs";
                                travelTimeText += travelHoursLabel;
                            }
                        } else {
                            travelHoursLabel = timeParts[0] + "hrs";
                            travelTimeText += travelHoursLabel;
                        }
                    } else {
                        travelTimeText = Integer.parseInt(timeParts[1]) >= 30 ? "1hrs" : "0hrs";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                travelTimeText = "0hrs";
            }
        }


        // When travelTimeText is empty this still appends ", ". A field never set is treated as
        // empty.
        SpannableString durationSpan = new SpannableString(", " + (travelTimeText != null ? travelTimeText : ""));
        durationSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, durationSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        journeyDuration.append(durationSpan);
    }

    /**
     * Despite its name, the cancel button shares the journey link.
     */
    private void onCancelClicked(View view) {
        shareJourneyLink();
    }

    private void highlightUnavailableFilters() {
        // Child 0 of the filter row is skipped, so child i maps to seat filter index i-1. Each
        // child must be a LinearLayout whose first child is also a LinearLayout.
        for (int i = 1; i < seatFilterLayout.getChildCount(); i++) {
            LinearLayout filterLayout = (LinearLayout) seatFilterLayout.getChildAt(i);
            LinearLayout filterIconLayout = (LinearLayout) filterLayout.getChildAt(0);

            if (!isFareAvailable(i - 1)) {
                // Unavailable filters are only greyed. Nothing here restores the normal background
                // when a filter becomes available again.
                filterIconLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_grey));
            }
        }
    }

    private boolean onBoardingPointChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Ignores further clicks while one is being handled
        if (boardingConfirmed) {
            return false;
        } else {
            boardingConfirmed = true;

            // Reference equality, not content: the boarding branch runs only while the adapter
            // holds this exact map instance. Once updateData swaps in other children, clicks fall
            // through to the dropping check or the final else.
            if (boardingAdapter3.getChildren() == boardingDroppingPointMap) {
                ABBoardingOrDroppingInfo selectedBoarding = boardingAdapter3.getChild(groupPosition, childPosition);
                if (selectedBoarding == null) {
                    // A null child falls back to the first boarding point. With boardingPoints
                    // empty or null this throws.
                    selectedBoarding = boardingPoints.get(0);
                }

                selectPoint(selectedBoarding, "boarding");
                boardingInfo = selectedBoarding;

                searchData.setBoardingMapId(selectedBoarding.getPlaceId());
                searchData.setBoardingName(selectedBoarding.getPlaceName());
                searchData.setBoardingTime(selectedBoarding.getPlaceTimeTwfFormat());
                if (selectedBoarding.getLatlong() != null && !selectedBoarding.getLatlong().isEmpty()) {
                    searchData.setBoardingLatLong(selectedBoarding.getLatlong());
                }
                if (selectedBoarding.getDistance() != null && !selectedBoarding.getDistance().isEmpty())
                    searchData.setBoardingDistance(selectedBoarding.getDistance());
                searchData.setBoardingLandmark(selectedBoarding.getLandMark());

                if (selectedBoarding.getDT() != null) {
                    boardingDateTime = selectedBoarding.getDT();
                }

                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    trackEvent("bus_boarding_return", journeyDateText.getText().toString());
                } else {
                    trackEvent("bus_boarding_onward", journeyDateText.getText().toString());
                }

                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
                analyticsParams.put("Label", "Users select their boarding point for apsrtc");
                logger.sendAnalyticsEvent("Boarding Point", analyticsParams);

                setupBoardingView();

                // A null droppingPoints list leaves the UI on the boarding list.
                if (droppingPoints != null) {
                    if (!droppingPoints.isEmpty()) {
                        droppingAdapter2.updateData(droppingGroups, "", droppingPointNames, getString(R.string.dropping_promt));
                        droppingAdapter2.notifyDataSetChanged();
                        boardingTabText.setTypeface(logger.getBoldTypeface());
                        droppingTabText.setTypeface(logger.getRegularTypeface());
                        seatTabText.setTypeface(logger.getRegularTypeface());
                        updateTabSelection(boardingTabText, true, "boarding");
                        updateTabSelection(seatTabText, false, "seat");
                        boardingIndicator.setVisibility(View.VISIBLE);
                        droppingIndicator.setVisibility(View.GONE);
                        seatIndicator.setVisibility(View.INVISIBLE);
                        seatHeaderLayout.setVisibility(View.GONE);
                        seatFilterLayout.setVisibility(View.GONE);
                        seatFooterLayout.setVisibility(View.GONE);
                        droppingListLayout.setVisibility(View.VISIBLE);
                        headerIconView.setVisibility(View.GONE);
                        pointSearchView.setQuery("", true);
                        pointSearchView.setQueryHint(getResources().getString(R.string.dropingpoint_promt));

                        droppingAdapter.notifyDataSetChanged();
                        logger.hideKeyboard(this);
                    } else {
                        // With no dropping points, the destination itself becomes the dropping
                        // point and the flow goes straight to seat selection.
                        searchData.setDroppingMapId(searchData.getDestinationId());
                        searchData.setDroppingName(searchData.getDestinationName());
                        // This clears the landmark from any earlier selection.
                        searchData.setDroppingLandmark("");

                        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            trackEvent("bus_dropping_return", journeyDateText.getText().toString());
                        } else {
                            trackEvent("bus_dropping_onward", journeyDateText.getText().toString());
                        }

                        analyticsParams = new HashMap<>();
                        analyticsParams.put("Category", "Bus_Search-Apsrtc");
                        analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                        analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                        logger.sendAnalyticsEvent("Droping Point", analyticsParams);
                        boardingTabText.setTypeface(logger.getRegularTypeface());
                        droppingTabText.setTypeface(logger.getAppTypeface());
                        seatTabText.setTypeface(logger.getBoldTypeface());
                        updateTabSelection(boardingTabText, false, "boarding");
                        updateTabSelection(seatTabText, true, "seat");
                        boardingIndicator.setVisibility(View.INVISIBLE);
                        droppingIndicator.setVisibility(View.INVISIBLE);
                        seatIndicator.setVisibility(View.VISIBLE);
                        seatLayoutContainer.setVisibility(View.VISIBLE);
                        seatHeaderLayout.setVisibility(View.VISIBLE);
                        seatFooterLayout.setVisibility(View.VISIBLE);
                        toggleSeatFilters(Boolean.FALSE);
                        seatFilterLayout.setVisibility(View.VISIBLE);
                        boardingListLayout.setVisibility(View.GONE);
                        droppingListLayout.setVisibility(View.GONE);
                        seatLayoutContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                    }
                }
                // Cleared on every path so the dropping list, or the boarding list again, can take
                // its next click.
                boardingConfirmed = false;

            } else if (droppingAdapter2.getChildren() == droppingGroups) {
                ABBoardingOrDroppingInfo droppingPoint = droppingAdapter2.getChild(groupPosition, childPosition);
                if (droppingPoint == null) {
                    // Same fallback for dropping points. It needs droppingPoints to be non-empty.
                    droppingPoint = droppingPoints.get(0);
                }

                selectPoint(droppingPoint, "dropping");
                selectedPoint = droppingPoint;

                searchData.setDroppingMapId(droppingPoint.getPlaceId());
                searchData.setDroppingName(droppingPoint.getPlaceName());
                searchData.setDroppingLandmark(droppingPoint.getLandMark());
                searchData.setEndTime(droppingPoint.getPlaceTimeTwfFormat());
                if (droppingPoint.getLatlong() != null) {
                    searchData.setDroppingLatLong(droppingPoint.getLatlong());
                }

                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    // Unlike the boarding click, dropping events carry an empty label rather than
                    // journeyDateText.
                    trackEvent("bus_dropping_return", "");
                } else {
                    trackEvent("bus_dropping_onward", "");
                }

                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                logger.sendAnalyticsEvent("Droping Point", analyticsParams);
                // With filterActive the seat view is skipped and the flow jumps to the next
                // journey. The guard is cleared first so a return to this screen still accepts
                // clicks.
                if (filterActive) {
                    boardingConfirmed = false;
                    logger.hideKeyboard(this);
                    proceedToNextJourney();
                } else {
                    // Offline, nothing changes and boardingConfirmed is cleared, so a later point
                    // click can try again.
                    if (logger.isNetworkConnected()) {
                        boardingTabText.setTypeface(logger.getRegularTypeface());
                        droppingTabText.setTypeface(logger.getAppTypeface());
                        seatTabText.setTypeface(logger.getBoldTypeface());
                        updateTabSelection(boardingTabText, false, "boarding");
                        updateTabSelection(seatTabText, true, "seat");
                        boardingIndicator.setVisibility(View.INVISIBLE);
                        droppingIndicator.setVisibility(View.INVISIBLE);
                        seatIndicator.setVisibility(View.VISIBLE);
                        seatHeaderLayout.setVisibility(View.VISIBLE);
                        seatFooterLayout.setVisibility(View.VISIBLE);
                        toggleSeatFilters(Boolean.FALSE);
                        seatFilterLayout.setVisibility(View.VISIBLE);
                        seatLayoutContainer.setVisibility(View.VISIBLE);
                        boardingListLayout.setVisibility(View.GONE);
                        droppingListLayout.setVisibility(View.GONE);
                        seatLayoutContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                        requestSeatData();
                    } else {
                        boardingConfirmed = false;
                    }
                }
            } else {
                boardingConfirmed = false;
            }
        }
        // Always false, so the list view also applies its default child-click handling.
        return false;
    }

    /**
     * The pending permission request is cancelled and disposed before the denial is recorded.
     * locationChoice "no" marks the denial for other code.
     */
    private void onLocationPermissionDenied() {

        if (permissionHandler != null) {
            permissionHandler.cancelRequest();
            permissionHandler.dispose();
        }
        locationChoice = "no";
        trackEvent("os_popup_click", "");
        Log.d("BDSeatSelectionFragment", "LocationDenied");
    }
    private ArrayList<String> droppingGroupNames;
    private String fromName;
    private ABCustomTextView titleText;
    private String messageText;
    private ABCustomTextView busTypeTextView;
    public ABCustomTextView boardingSelectText;
    private ABCustomTextView busStartTitleTextView;
    private ABCustomTextView countView;
    private ABCustomTextView headerText;
    private ArrayList<String> boardingNames;
    private ABCustomTextView concessionTitleText;
    private ImageView droppingMapZoomIcon;
    private ImageView boardingMapZoomIcon;
    private ExpandableListView droppingExpandableList;
    private CardView boardingMapFrame;
    private RelativeLayout errorLayout;
    private ExpandableListView droppingListView;
    private CardView droppingMapFrame;
    private CardView mapCard;
    private String onwardApi;
    public MapView boardingMapView;
    public MapView droppingMapView;
    private ArrayList<ABBoardingOrDroppingInfo> filteredDroppingPoints;
    String locationEnabled = "no";
    private String description;
    private boolean droppingMapExpanded;
    private boolean boardingMapExpanded;
    private boolean hasLocationPermission;
    private boolean isLocationDenied;
    private boolean hasRtc;
    private boolean isLocationRequested;
    private boolean isLocationAllowed;

    /**
     * Handles a tap on a dropping point in the grouped list. The dropSelected flag makes the
     * handler run once per selection, so repeated taps are ignored until something clears it. The
     * method always returns false, so the tap is never reported to ExpandableListView as consumed.
     */
    private boolean onDroppingChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (!dropSelected) {
            dropSelected = true;
            // This is a reference comparison, not a content comparison. The selection is processed
            // only while the adapter still holds this exact droppingGroups map. Otherwise the flag
            // is cleared and the tap is dropped.
            if (droppingAdapter2.getChildren() == droppingGroups) {
                ABBoardingOrDroppingInfo info = droppingAdapter2.getChild(groupPosition, childPosition);
                // A null child falls back to the first dropping point. That requires
                // droppingPoints to be non-empty here.
                if (info == null) {
                    info = droppingPoints.get(0);
                }
                selectPoint(info, "dropping");
                selectedPoint = info;
                searchData.setDroppingMapId(info.getPlaceId());
                searchData.setDroppingName(info.getPlaceName());
                searchData.setDroppingLandmark(info.getLandMark());
                searchData.setEndTime(info.getPlaceTimeTwfFormat());
                if (appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection()
                        .equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    trackEvent("bus_dropping_return", "");
                } else {
                    trackEvent("bus_dropping_onward", "");
                }
                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                appPreferences.sendAnalyticsEvent("Droping Point", analyticsParams);
                // In filter mode the flag is cleared before moving on to the next journey, so the
                // list accepts a new choice later. When there is no network, the flag is cleared
                // as well so a later tap is handled.
                if (filterActive) {
                    dropSelected = false;
                    appPreferences.hideKeyboard(this);
                    proceedToNextJourney();
                } else if (appPreferences.isNetworkConnected()) {
                    boardingTabText.setTypeface(appPreferences.getTypeface());
                    droppingTabText.setTypeface(appPreferences.getAppTypeface());
                    seatTabText.setTypeface(appPreferences.getSemiBoldTypeface());
                    updateTabSelection(boardingTabText, false, "boarding");
                    updateTabSelection(seatTabText, true, "seat");
                    boardingIndicator.setVisibility(View.INVISIBLE);
                    droppingIndicator.setVisibility(View.INVISIBLE);
                    seatIndicator.setVisibility(View.VISIBLE);
                    concessionLayout.setVisibility(View.VISIBLE);
                    seatLegendLayout.setVisibility(View.VISIBLE);
                    updateSectionVisibility(Boolean.FALSE);
                    seatInfoLayout.setVisibility(View.VISIBLE);
                    seatLayoutContainer.setVisibility(View.VISIBLE);
                    boardingContainer.setVisibility(View.GONE);
                    boardingNameLayout.setVisibility(View.GONE);
                    seatLayoutContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                    // Switches to the seat tab and then requests the layout. The request reads the
                    // dropping map id that was just written into searchData above.
                    requestSeatData();
                } else {
                    dropSelected = false;
                }
            } else {
                dropSelected = false;
            }
        }
        return false;
    }

    /**
     * Used when the user chose "never ask" in the location prompt. It cancels and disposes the
     * pending permission request and pauses it. Nothing happens if no request handler exists.
     */
    private void onLocationNeverAsk() {
        PermissionHandler handler = permissionHandler;
        if (handler != null) {
            handler.cancelRequest();
            permissionHandler.dispose();
            permissionHandler.onPause();
            locationChoice = "never ask";
            trackEvent("os_popup_click", "");
            Log.d("BDSeatSelectionFragment", "LocationNeverAsk");
        }
    }

    /**
     * This static accessor gives code outside this class read access to a private field.
     */
    static String getFromName(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.fromName;
    }

    /**
     * Builds the seat-layout request from searchData and sends it, then sets the summary and info
     * panels. The request object is reused across calls, so any field not overwritten here keeps
     * its previous value.
     */
    private void requestSeatData() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        boardingSelected = false;

        // RTC services are identified by the isRTC string. For them, the request uses the map ids
        // of the chosen boarding and dropping points. All other services use the source and
        // destination ids of the search itself.
        if (this.serviceDetails != null && this.serviceDetails.getIsRTC() != null
                && this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
            if (searchData != null && searchData.getDroppingMapId() != null) {
                seatLayoutRequest.setDestinationId(searchData.getDroppingMapId());
            }
            if (searchData != null && searchData.getBoardingMapId() != null) {
                seatLayoutRequest.setSourceId(searchData.getBoardingMapId());
            }
        } else {
            if (searchData != null && searchData.getDestinationId() != null) {
                seatLayoutRequest.setDestinationId(searchData.getDestinationId());
            }
            if (searchData != null && searchData.getSourceId() != null) {
                seatLayoutRequest.setSourceId(searchData.getSourceId());
            }
        }
        if (searchData != null && searchData.getJDate() != null)
            seatLayoutRequest.setJdate(searchData.getJDate());

        // The journey source decides which date is sent. Onward journeys send JDate with flag "0",
        // and return journeys send Rdate with flag "1". When the source is neither, the JDate set
        // just above is kept and the return flag is left unchanged.
        if (searchData != null && appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection().equalsIgnoreCase(this.getResources().getString(R.string.from_onward_journy))) {
            seatLayoutRequest.setIsReturnJourney("0");
            seatLayoutRequest.setJdate(searchData.getJDate());
        } else if (searchData != null && appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection().equalsIgnoreCase(this.getResources().getString(R.string.from_return_journy))) {
            seatLayoutRequest.setIsReturnJourney("1");
            seatLayoutRequest.setJdate(searchData.getRdate());
        }
        seatLayoutRequest.setPrd("ANDR");
        seatLayoutRequest.setServiceKey(this.serviceDetails.getServiceKey());
        if (this.serviceDetails != null && this.serviceDetails.getApi() != null) {
            seatLayoutRequest.setApi(this.serviceDetails.getApi());
        }
        if (this.serviceDetails != null && this.serviceDetails.getIsRTC() != null && this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
            seatLayoutRequest.setIsCatCardChecked("N");
        } else {
            seatLayoutRequest.setIsCatCardChecked("N");
        }
        // applyRescheduleToRequest runs whether or not the network check below passes.
        applyRescheduleToRequest();
        if (appPreferences.isNetworkConnected()) {
            showLoader();
            // The onward api, operator id and reschedule data are added only on the online path.
            // They are set immediately before getSeatLayout, so they go out with this request.
            if (this.onwardApi != null) {
                seatLayoutRequest.setOnward_api(this.onwardApi);
            }

            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
            }
            applyRescheduleToRequest();

            // The response comes back through the callback interfaces this class implements.
            ABApiClient.getInstance().getSeatLayout(seatLayoutRequest, this);
        } else {
            // When offline, pull-to-refresh is re-enabled so the user can retry. isArranging is
            // also cleared before the error is shown.
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
            isArranging = false;
            showErrorLayout("Network", getString(R.string.no_internet_connection));
        }

        // The summary row with boarding and dropping info appears only when at least one seat is
        // chosen. A null list and an empty list are treated the same way, showing the fare details
        // instead.
        if (selectedSeats != null) {
            if (selectedSeats.size() != 0) {
                boardingDropLayout.setVisibility(View.VISIBLE);
                boardingInfoLayout.setVisibility(View.VISIBLE);
                dropInfoLayout.setVisibility(View.VISIBLE);
                detailFareLayout.setVisibility(View.GONE);
                animatedLayout.setVisibility(View.GONE);
                amenitiesLayout.setVisibility(View.GONE);
                refreshSeatSummary();
            } else {
                boardingDropLayout.setVisibility(View.GONE);
                boardingInfoLayout.setVisibility(View.GONE);
                detailFareLayout.setVisibility(View.VISIBLE);
                dropInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            boardingDropLayout.setVisibility(View.GONE);
            boardingInfoLayout.setVisibility(View.GONE);
            detailFareLayout.setVisibility(View.VISIBLE);
            dropInfoLayout.setVisibility(View.VISIBLE);
        }

        // For RTC with the boarding list still visible, this overrides the choice above and always
        // shows the boarding and dropping info.
        if (hasRtc && boardingContainer.getVisibility() == View.VISIBLE) {
            boardingDropLayout.setVisibility(View.VISIBLE);
            boardingInfoLayout.setVisibility(View.VISIBLE);
            dropInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a tap in the flat points list. The same adapter serves both the boarding list and
     * the dropping list. Which list it is comes from a reference comparison of adapter.getItems()
     * against the four lists. The boardingSelected flag blocks re-entry until a branch clears it.
     */
    private void onPointItemClick(AdapterView adpView, View view, int position, long id) {
        if (boardingSelected) {
            return;
        }
        boardingSelected = true;
        if (boardingAdapter4.getItems() == boardingPoints || boardingAdapter4.getItems() == filteredBoardingPoints) {
            // Map the tapped row of the filtered list back to its index in the full list
            int i, j = 0;
            // Matching is by place name, ignoring case, so duplicate names resolve to the first
            // match in the full list. For example, if the filtered list is ["Ameerpet"] and the
            // tap is at position 0, with "Ameerpet" at index 3 of boardingPoints, then i becomes
            // 3.
            for (i = 0; i < boardingPoints.size(); i++) {
                if (pointSearchView.getQuery().length() != 0 && filteredBoardingPoints.size() != 0 && filteredBoardingPoints != null) {
                    if (boardingPoints.get(i).getPlaceName().equalsIgnoreCase(filteredBoardingPoints.get(position).getPlaceName())) {
                        break;
                    }
                } else {
                    j = position;
                }
            }
            // If the loop finds no match, i falls back to j. j equals the tapped position only
            // when no query was active. With a query and no match, j stays 0 and the first
            // boarding point is used.
            if (i >= boardingPoints.size()) {
                i = j;
            }
            searchData.setBoardingMapId(boardingPoints.get(i).getPlaceId());
            searchData.setBoardingName(boardingPoints.get(i).getPlaceName());
            searchData.setBoardingLandmark(boardingPoints.get(i).getLandMark());
            searchData.setBoardingTime(boardingPoints.get(i).getPlaceTimeTwfFormat());
            boardingInfo = boardingPoints.get(i);
            if (appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection().equalsIgnoreCase(this.getResources().getString(R.string.from_return_journy))) {
                trackEvent("bus_boarding_return", journeyDateText.getText().toString());
            } else {
                trackEvent("bus_boarding_onward", journeyDateText.getText().toString());
            }
            analyticsParams = new HashMap<>();
            analyticsParams.put("Category", "Bus_Search-Apsrtc");
            analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
            analyticsParams.put("Label", "Users select their boarding point for apsrtc");
            appPreferences.sendAnalyticsEvent("Boarding Point", analyticsParams);

            // Without dropping groups the destination itself becomes the dropping point
            if (droppingGroups == null || droppingGroups.size() <= 0) {
                searchData.setDroppingMapId(searchData.getDestinationId());
                searchData.setDroppingName(searchData.getDestinationName());
                // This clears the landmark from any earlier selection.
                searchData.setDroppingLandmark("");
                if (appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection().equalsIgnoreCase(this.getResources().getString(R.string.from_return_journy))) {
                    trackEvent("bus_dropping_return", journeyDateText.getText().toString());
                } else {
                    trackEvent("bus_dropping_onward", journeyDateText.getText().toString());
                }
                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                appPreferences.sendAnalyticsEvent("Droping Point", analyticsParams);
                boardingTabText.setTypeface(appPreferences.getTypeface());
                droppingTabText.setTypeface(appPreferences.getAppTypeface());
                seatTabText.setTypeface(appPreferences.getSemiBoldTypeface());
                updateTabSelection(boardingTabText, false, "boarding");
                updateTabSelection(seatTabText, true, "seat");
                boardingIndicator.setVisibility(View.INVISIBLE);
                droppingIndicator.setVisibility(View.INVISIBLE);
                seatIndicator.setVisibility(View.VISIBLE);
                concessionLayout.setVisibility(View.VISIBLE);
                seatLegendLayout.setVisibility(View.VISIBLE);
                updateSectionVisibility(Boolean.FALSE);
                seatInfoLayout.setVisibility(View.VISIBLE);
                seatLayoutContainer.setVisibility(View.VISIBLE);
                // The boarding list stays visible only if a dropping point was already chosen.
                if (dropSelected) {
                    boardingContainer.setVisibility(View.VISIBLE);
                } else {
                    boardingContainer.setVisibility(View.GONE);
                }
                boardingNameLayout.setVisibility(View.GONE);
                seatLayoutContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                requestSeatData();
                return;
            }

            // Boarding is done and dropping groups exist, so the dropping lists are reloaded and
            // their search is cleared. Both dropping lists are hidden, and dropSelected is reset
            // so the next dropping tap gets processed. boardingSelected stays true on this path.
            droppingAdapter2.updateData(this.droppingGroups, "", droppingGroupNames, getString(R.string.dropping_promt));
            droppingAdapter2.notifyDataSetChanged();
            droppingAdapter.updateData(droppingPoints, "", getString(R.string.dropping_promt));
            droppingExpandableList.setVisibility(View.GONE);
            droppingListView.setVisibility(View.GONE);
            droppingSearchView.setQuery("", true);
            droppingSearchView.setQueryHint(getResources().getString(R.string.dropingpoint_promt));
            dropSelected = false;
            boardingTabText.setTypeface(appPreferences.getSemiBoldTypeface());
            droppingTabText.setTypeface(appPreferences.getTypeface());
            seatTabText.setTypeface(appPreferences.getTypeface());
            updateTabSelection(boardingTabText, true, "boarding");
            updateTabSelection(seatTabText, false, "seat");
            boardingIndicator.setVisibility(View.VISIBLE);
            droppingIndicator.setVisibility(View.GONE);
            seatIndicator.setVisibility(View.INVISIBLE);
            backIcon.setVisibility(View.GONE);
            concessionLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.GONE);
            seatInfoLayout.setVisibility(View.GONE);
            boardingContainer.setVisibility(View.VISIBLE);
            if (searchData.getBoardingName() != null) {
                boardingNameLayout.setVisibility(View.VISIBLE);
            }
            appPreferences.hideKeyboard(this);
            return;
        }

        if (boardingAdapter4.getItems() == droppingPoints || boardingAdapter4.getItems() == filteredDroppingPoints) {
            // This uses the same filtered-to-full index mapping as the boarding branch. With an
            // active query and no name match, x falls back to 0.
            int x, y = 0;
            for (x = 0; x < droppingPoints.size(); x++) {
                if (pointSearchView.getQuery().length() != 0 && filteredDroppingPoints.size() != 0 && filteredDroppingPoints != null) {
                    if (droppingPoints.get(x).getPlaceName().equalsIgnoreCase(filteredDroppingPoints.get(position).getPlaceName())) {
                        break;
                    }
                } else {
                    y = position;
                }
            }
            if (x >= droppingPoints.size()) {
                x = y;
            }

            searchData.setDroppingMapId(droppingPoints.get(x).getPlaceId());
            searchData.setDroppingName(droppingPoints.get(x).getPlaceName());
            searchData.setDroppingLandmark(droppingPoints.get(x).getLandMark());
            searchData.setEndTime(droppingPoints.get(x).getPlaceTimeTwfFormat());
            selectedPoint = droppingPoints.get(x);
            if (appPreferences.getSourceOfSelection() != null && appPreferences.getSourceOfSelection().equalsIgnoreCase(this.getResources().getString(R.string.from_return_journy))) {
                trackEvent("bus_dropping_return", journeyDateText.getText().toString());
            } else {
                trackEvent("bus_dropping_onward", journeyDateText.getText().toString());
            }
            analyticsParams = new HashMap<>();
            analyticsParams.put("Category", "Bus_Search-Apsrtc");
            analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
            analyticsParams.put("Label", "Users select their dropping point for apsrtc");
            appPreferences.sendAnalyticsEvent("Droping Point", analyticsParams);

            // In filter mode the flag is cleared and the flow jumps to the next journey without
            // loading seats.
            if (filterActive) {
                boardingSelected = false;
                appPreferences.hideKeyboard(this);
                proceedToNextJourney();
                return;
            }

            // When there is no network, nothing changes on screen and boardingSelected is cleared.
            if (appPreferences.isNetworkConnected()) {
                boardingTabText.setTypeface(appPreferences.getTypeface());
                droppingTabText.setTypeface(appPreferences.getAppTypeface());
                seatTabText.setTypeface(appPreferences.getSemiBoldTypeface());
                updateTabSelection(boardingTabText, false, "boarding");
                updateTabSelection(seatTabText, true, "seat");
                boardingIndicator.setVisibility(View.INVISIBLE);
                droppingIndicator.setVisibility(View.INVISIBLE);
                seatIndicator.setVisibility(View.VISIBLE);
                concessionLayout.setVisibility(View.VISIBLE);
                seatLegendLayout.setVisibility(View.VISIBLE);
                updateSectionVisibility(Boolean.FALSE);
                seatInfoLayout.setVisibility(View.VISIBLE);
                seatLayoutContainer.setVisibility(View.VISIBLE);
                boardingContainer.setVisibility(View.GONE);
                boardingNameLayout.setVisibility(View.GONE);
                seatLayoutContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                requestSeatData();
            } else {
                boardingSelected = false;
            }
            return;
        }

        // The adapter holds none of the known lists, so the flag is released and the tap has no
        // effect.
        boardingSelected = false;
    }

    /**
     * Used when location permission is granted. It clears the request state and shows the location
     * button. It also resets dropSelected, so the next dropping tap is handled.
     */
    private void onLocationGranted() {
        PermissionHandler handler = permissionHandler;
        if (handler != null) {
            handler.cancelRequest();
            permissionHandler.dispose();
        }
        isLocationRequested = false;
        dropSelected = false;
        locationEnabled = "yes";
        setLocationButtonVisible(Boolean.TRUE);
        locationChoice = "yes";
        trackEvent("os_popup_click", "");
        Log.d("BDSeatSelectionFragment", "LocationSuccess");
    }

    /**
     * This static accessor gives read access to the private title view.
     */
    static ABCustomTextView getTitleText(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.titleText;
    }

    /**
     * Requests bus info for the current service. It does nothing when offline, in which case no
     * loader is shown. Any exception is only printed, so a failure here leaves the screen as it
     * was.
     */
    private void fetchBusInfo() {
        try {
            if (appPreferences.isNetworkConnected()) {

                ABBusInfoRequest busInfoRequest = new ABBusInfoRequest();
                busInfoRequest.setPrd("ANDR");
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                    busInfoRequest.setApi(searchBundle.getOnwardAbServiceDetails().getApi());
                }

                // searchData and serviceDetails are dereferenced without a check, so both must be
                // set before this call. A null here ends up in the catch block.
                busInfoRequest.setJdate(searchData.getJDate());
                busInfoRequest.setServiceKey(serviceDetails.getServiceKey());
                busInfoRequest.setSafetyImgMapID(serviceDetails.getSafetyImgMapID());
                busInfoRequest.setTravelPartnerKey(serviceDetails.getTravelPartnerKey());

                showLoader();
                ABApiClient.getInstance().getBusInfo(busInfoRequest, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the boarding map between 40% and 25% of mapHeight. For example, with mapHeight 2000
     * the map becomes 800 when expanded and 500 when collapsed. The expanded state shows the
     * zoom-in icon.
     */
    private void toggleBoardingMap(View v) {
        boardingMapExpanded = !boardingMapExpanded;
        if (boardingMapExpanded) {
            boardingMapZoomIcon.setImageResource(R.drawable.zoom_in_map_icon);
            // The cast truncates toward zero, so a mapHeight of 1001 gives 400, not 400.4.
            int newHeight = (int) (mapHeight * 0.4);
            ViewGroup.LayoutParams params = boardingMapFrame.getLayoutParams();
            params.height = newHeight;
            boardingMapFrame.setLayoutParams(params);
        } else {
            boardingMapZoomIcon.setImageResource(R.drawable.zoom_out_map_icon);
            int oldHeight = (int) (mapHeight * 0.25);
            ViewGroup.LayoutParams params = boardingMapFrame.getLayoutParams();
            params.height = oldHeight;
            boardingMapFrame.setLayoutParams(params);
        }
    }

    /**
     * Used when the user allows location. It records the choice and shows the location section.
     * Unlike the granted path, it sets isLocationAllowed and leaves dropSelected alone.
     */
    private void onLocationAllowed() {
        PermissionHandler handler = permissionHandler;
        if (handler != null) {
            handler.cancelRequest();
            permissionHandler.dispose();
        }
        locationEnabled = "yes";
        locationChoice = "yes";
        isLocationAllowed = true;
        setLocationSectionVisible(Boolean.TRUE);
        trackEvent("os_popup_click", "");
        Log.d("BDSeatSelectionFragment", "LocationSuccess");
    }

    /**
     * This static accessor gives read access to the private list container.
     */
    static LinearLayout getListContainer(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.listContainer;
    }

    /**
     * Asks for the safety partner list for the given key, but only when online. The result arrives
     * through SafetyCallback, and exceptions are only printed.
     */
    private void fetchDetailsByKey(String pendingKey) {
        try {
            if (appPreferences.isNetworkConnected()) {
                ABApiClient.getInstance().getSafetyPartnerList(pendingKey, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This mirrors toggleBoardingMap for the dropping map, using the same 40% and 25% heights of
     * mapHeight. Each map keeps its own expanded flag.
     */
    private void toggleDroppingMap(View v) {
        droppingMapExpanded = !droppingMapExpanded;
        if (droppingMapExpanded) {
            droppingMapZoomIcon.setImageResource(R.drawable.zoom_in_map_icon);
            int newHeight = (int) (mapHeight * 0.4);
            ViewGroup.LayoutParams params = droppingMapFrame.getLayoutParams();
            params.height = newHeight;
            droppingMapFrame.setLayoutParams(params);
        } else {
            droppingMapZoomIcon.setImageResource(R.drawable.zoom_out_map_icon);
            int oldHeight = (int) (mapHeight * 0.25);
            ViewGroup.LayoutParams params = droppingMapFrame.getLayoutParams();
            params.height = oldHeight;
            droppingMapFrame.setLayoutParams(params);
        }
    }
    private RecyclerView droppingRecyclerView;
    private String selectedPointName;
    private boolean isResuming;
    public boolean cancellationPolicyShown;
    private ABCustomTextView boardingPointsView;
    private ArrayList<ABDiscountTagModel> blockOffers;
    private ABCustomTextView droppingPointsView;
    public String fromSeatLayout;
    private boolean seatLayoutLoaded;
    private StringBuilder seatNamesBuilder;
    private Bundle bundle;
    private ReturnBusPartnerOffer returnPartnerOffer;
    private ABCustomTextView fareTextView;
    private LinearLayout returnOffersLayout;
    public CardView droppingCard1;
    private String cancellationTitles;
    private ABprimeInfoDetails primeInfo;
    private ArrayList<ABBoardingOrDroppingInfo> boardingOrDroppingPoints;
    private ABCustomTextView seatCountTextView;
    String autoSaveFlag = "0";
    private float completeServiceCharges;
    private float completeRtcServiceTax;
    private float completeTravelsServiceTax;
    private float levyTotal;
    private float reservationCharge;
    private float tollFee;
    private float discountedBaseFare;
    private float baseFare;
    private float payableTotal;
    private float totalFare;
    private int layoutHeight;
    private int droppingIndex;
    private Boolean fromResumeBooking;
    private Boolean priceInsightFlag;
    private boolean returnOfferShown;
    private boolean fareChanged;

    private void proceedToNextJourney() {
        // Nothing happens offline or while isResuming is true. Each branch below sets isResuming
        // before launching the next screen, so a second tap cannot start a second activity.
        if (logger.isNetworkConnected() && !isResuming) {
            bundle = new Bundle();
            logger.hideKeyboard(this);
            // A non-empty return date means a round trip. This fragment is then used twice: first
            // for the onward leg, then for the return leg. The source-of-selection value tells
            // which leg is current.
            if (selectedSeats2 != null && selectedSeats2.size() > 0 && searchData.getRdate() != null && searchData.getRdate().length() > 0) {
                // Onward leg of a round trip: store the onward fares and seats in searchBundle,
                // then open the bus search again so the user can pick the return bus.
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    // This is switched before the search opens, so when this screen is used again
                    // it takes the return branch and writes the return fields.
                    logger.setSourceOfSelection(getResources().getString(R.string.from_return_journy));
                    searchBundle.setOnwardAbSeatListResponse(seatListResponse);
                    searchBundle.setOnwardSelectedArray(selectedSeats2);
                    searchBundle.setOnWardServiceTax(String.valueOf(levyTotal));
                    searchBundle.setOtherUseOnWardServiceTax(String.valueOf(levyTotal));
                    searchBundle.setOnwardReservationCharge(String.valueOf(reservationCharge));
                    searchBundle.setOnwardTollfee(String.valueOf(tollFee));
                    searchBundle.setOnwardCompleteServiceCharges(String.valueOf(completeServiceCharges));
                    searchBundle.setOnwardCompleteRTCServiceTax(String.valueOf(completeRtcServiceTax));
                    searchBundle.setOnwardCompleteTravelsServiceTax(String.valueOf(completeTravelsServiceTax));
                    // Two decimals, for example 1234.5 becomes "1234.50". The other amounts are
                    // passed through String.valueOf without rounding.
                    String payableTotalString = String.format("%.2f", payableTotal);
                    searchBundle.setOnwardTotalAmount(payableTotalString);

                    searchBundle.setOnwardBaseFare(String.valueOf(baseFare));
                    searchBundle.setIsMultiConcessionOnward(seatListResponse.getIsMultiConcession());
                    searchBundle.setMultiConcessionsListOnward(seatListResponse.getConcessionsList());

                    searchBundle.setOnwardDiscountedBaseFare(String.valueOf(discountedBaseFare));
                    searchBundle.setOnwardServiceNumber(String.valueOf(searchData.getOnwardServiceNo()));
                    searchBundle.setReturnServiceNumber(String.valueOf(searchData.getReturnServiceNo()));

                    if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null) {
                        searchBundle.setOnwardIsSingleLady(seatLayoutRequest.getIsSingleLady());
                    }

                    // This is written after every onward field is set, so the search screen
                    // receives the complete onward state.
                    bundle.putSerializable("searchBundle", searchBundle);
                    filterActive = false;
                    isResuming = true;
                    Intent intentABSearchBusActivityNew;
                    // A value of "0" opens the Kotlin search screen. Any other value, or null,
                    // opens ABSearchBusActivityNew.
                    if (AppPreferences.getInstance().getSwitchToOldSerp() != null && AppPreferences.getInstance().getSwitchToOldSerp().equalsIgnoreCase("0")) {
                        intentABSearchBusActivityNew = new Intent(this, ABSearchBusViewKt.class);
                    } else
                        intentABSearchBusActivityNew = new Intent(this, ABSearchBusActivityNew.class);
                    intentABSearchBusActivityNew.putExtra("searchInfo", bundle);
                    // Request code 301 is shared with the passenger-info launches below.
                    startActivityForResult(intentABSearchBusActivityNew, 301);
                    // Selections are cleared after launch so that the return leg starts with no
                    // seats carried over from the onward leg.
                    infoOverlayList.clear();
                    selectedSeats.clear();
                    departureText.setVisibility(View.GONE);
                    returnHintTextView.setVisibility(View.GONE);

                } else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {

                    logger.setSourceOfSelection(getResources().getString(R.string.from_return_journy));

                    searchBundle.setReturnAbSeatListResponse(seatListResponse);
                    searchBundle.setReturnSelectedArray(selectedSeats2);
                    searchBundle.setReturnServiceTax(String.valueOf(levyTotal));
                    searchBundle.setOtherUseReturnServiceTax(String.valueOf(levyTotal));
                    searchBundle.setReturnReservationCharge(String.valueOf(reservationCharge));
                    searchBundle.setReturnTollfee(String.valueOf(tollFee));
                    searchBundle.setReturnCompleteServiceCharges(String.valueOf(completeServiceCharges));
                    searchBundle.setReturnCompleteRTCServiceTax(String.valueOf(completeRtcServiceTax));
                    searchBundle.setReturnCompleteTravelsServiceTax(String.valueOf(completeTravelsServiceTax));
                    String payableTotalString1 = String.format("%.2f", payableTotal);
                    searchBundle.setReturnTotalAmount(payableTotalString1);
                    searchBundle.setReturnBaseFare(String.valueOf(baseFare));
                    searchBundle.setReturnDiscountedBaseFare(String.valueOf(discountedBaseFare));
                    searchBundle.setOnwardServiceNumber(String.valueOf(searchData.getOnwardServiceNo()));
                    searchBundle.setReturnServiceNumber(String.valueOf(searchData.getReturnServiceNo()));
                    searchBundle.setPrimeInfo(primeInfo);
                    // TTD darshan data is attached only when a slot availability response exists.
                    // TTD is enabled only if ID proof types are also non-empty. Otherwise it is
                    // forced off.
                    if (slotAvailability != null) {
                        searchBundle.setTtdDharshanSlotInfo(darshanSlotInfo);
                        searchBundle.setIdProofTypes(idProofTypes);
                        searchBundle.setTtdSlotDetailData(slotAvailability);
                        // pendingSeatCount is the selected slot position, the same index used in
                        // submitTtdDarshanBooking.
                        searchBundle.setSelectedSlotPosition(pendingSeatCount);
                        if (idProofTypes != null && idProofTypes.size() > 0)
                            searchBundle.setTTDEnabled(true);
                    } else {
                        searchBundle.setTTDEnabled(false);
                    }
                    if (seatLayoutRequest != null) {
                        if (seatLayoutRequest.getIsSingleLady() != null)
                            searchBundle.setReturnIsSingleLady(seatLayoutRequest.getIsSingleLady());
                    }
                    searchBundle.setPrimeInfo(primeInfo);
                    searchBundle.setIsMultiConcessionReturn(seatListResponse.getIsMultiConcession());
                    searchBundle.setMultiConcessionsListReturn(seatListResponse.getConcessionsList());
                    // The saving is base minus discounted fare, for example 500.0 - 450.0 gives
                    // "50.0".
                    searchBundle.setSavedAmt(String.valueOf(baseFare - discountedBaseFare));
                    searchBundle.setEnableWhatsApp(defaultPassengerCount);
                    bundle.putSerializable("searchBundle", searchBundle);

                    // The service key is attached only when hasPendingTag() reports one.
                    if (hasPendingTag()) {
                        bundle.putString("serviceKey", pendingTag);
                    }
                    filterActive = false;
                    isResuming = true;
                    Intent intentPInfoFragActivity= new Intent(this, ABPassengerInfoFragment.class);
                    intentPInfoFragActivity.putExtra("searchInfo",bundle);
                    intentPInfoFragActivity.putExtra("isFromAlternateRouteCrossSell",  getAlternateRouteFlag());
                    intentPInfoFragActivity.putExtra("isFromAlternateDateCrossSell",getCrossSellSource());
                    intentPInfoFragActivity.putExtra("fromResumeBooking",fromResumeBooking);
                    intentPInfoFragActivity.putExtra("fromPriceInsight",priceInsightFlag);
                    intentPInfoFragActivity.putExtra("reScheduleTicketNo",reScheduleTicketNo);

                    intentPInfoFragActivity.putExtra("reScheduleTicketAmount",reScheduleTicketAmount);
                    intentPInfoFragActivity.putExtra("isRescheduleBooking",isModify);
                    intentPInfoFragActivity.putExtra("reScheduleOrderId",reScheduleOrderId);
                    intentPInfoFragActivity.putExtra("reScheduleInformationMsg",reScheduleInformationMsg);
                    intentPInfoFragActivity.putExtra("reScheduleEnableAbhiCash",reScheduleEnableAbhiCash);
                    intentPInfoFragActivity.putExtra("rescheduleToken",rescheduleToken);
                    intentPInfoFragActivity.putExtra("rsOldDoj",rsOldDoj);
                    intentPInfoFragActivity.putExtra("rsOldPaxCount",rsOldPaxCount);
                    intentPInfoFragActivity.putExtra("autoSavePassengerDetails",autoSaveFlag);
                    intentPInfoFragActivity.putExtra("blockOffers",blockOffers);
                    // On the return leg this activity is registered with AbhiBus.addActivity
                    // before the passenger screen starts.
                    if (AppPreferences.getInstance().getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        AbhiBus.getInstance().addActivity(this);
                    }

                    startActivityForResult(intentPInfoFragActivity, 301);
                    // The source stays on return after launch, so coming back re-enters the return
                    // branch.
                    logger.setSourceOfSelection(getResources().getString(R.string.from_return_journy));

                    fareChanged = false;
                    infoOverlayList.clear();
                    selectedSeats.clear();
                }
            } else if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                searchBundle.setOnwardAbSeatListResponse(seatListResponse);
                searchBundle.setOnwardSelectedArray(selectedSeats2);
                searchBundle.setOnWardServiceTax(String.valueOf(levyTotal));
                searchBundle.setOtherUseOnWardServiceTax(String.valueOf(levyTotal));
                searchBundle.setOnwardReservationCharge(String.valueOf(reservationCharge));
                searchBundle.setOnwardTollfee(String.valueOf(tollFee));
                searchBundle.setOnwardCompleteServiceCharges(String.valueOf(completeServiceCharges));
                searchBundle.setOnwardCompleteRTCServiceTax(String.valueOf(completeRtcServiceTax));
                searchBundle.setOnwardCompleteTravelsServiceTax(String.valueOf(completeTravelsServiceTax));
                String payableTotalString2 = String.format("%.2f", payableTotal);
                searchBundle.setOnwardTotalAmount(payableTotalString2);
                searchBundle.setOnwardBaseFare(String.valueOf(baseFare));
                searchBundle.setOnwardDiscountedBaseFare(String.valueOf(discountedBaseFare));
                // This branch passes the service numbers unconverted, while the round-trip
                // branches wrap them in String.valueOf.
                searchBundle.setOnwardServiceNumber(searchData.getOnwardServiceNo());
                searchBundle.setReturnServiceNumber(searchData.getReturnServiceNo());

                if (slotAvailability != null) {
                    searchBundle.setIdProofTypes(idProofTypes);
                    searchBundle.setTtdDharshanSlotInfo(darshanSlotInfo);
                    searchBundle.setTtdSlotDetailData(slotAvailability);
                    searchBundle.setSelectedSlotPosition(pendingSeatCount);
                    if (idProofTypes != null && idProofTypes.size() > 0)
                        searchBundle.setTTDEnabled(true);
                } else {
                    searchBundle.setTTDEnabled(false);
                }
                if (seatLayoutRequest != null) {
                    if (seatLayoutRequest.getIsSingleLady() != null)
                        searchBundle.setOnwardIsSingleLady(seatLayoutRequest.getIsSingleLady());
                }
                searchBundle.setPrimeInfo(primeInfo);
                searchBundle.setSavedAmt(String.valueOf(baseFare - discountedBaseFare));
                searchBundle.setIsMultiConcessionOnward(seatListResponse.getIsMultiConcession());
                searchBundle.setMultiConcessionsListOnward(seatListResponse.getConcessionsList());
                bundle.putSerializable("searchBundle", searchBundle);

                if (hasPendingTag()) {
                    bundle.putString("serviceKey", pendingTag);
                }
                isResuming = true;
                searchBundle.setEnableWhatsApp(defaultPassengerCount);
                Intent intentPInfoFragActivity= new Intent(this, ABPassengerInfoFragment.class);
                intentPInfoFragActivity.putExtra("searchInfo",bundle);
                intentPInfoFragActivity.putExtra("isFromAlternateRouteCrossSell", getAlternateRouteFlag());
                intentPInfoFragActivity.putExtra("isFromAlternateDateCrossSell",getCrossSellSource());
                intentPInfoFragActivity.putExtra("autoSavePassengerDetails",autoSaveFlag);
                intentPInfoFragActivity.putExtra("fromResumeBooking",fromResumeBooking);
                intentPInfoFragActivity.putExtra("fromPriceInsight",priceInsightFlag);
                intentPInfoFragActivity.putExtra("reScheduleTicketNo",reScheduleTicketNo);
                intentPInfoFragActivity.putExtra("reScheduleTicketAmount",reScheduleTicketAmount);
                intentPInfoFragActivity.putExtra("isRescheduleBooking",isModify);
                intentPInfoFragActivity.putExtra("reScheduleOrderId",reScheduleOrderId);
                intentPInfoFragActivity.putExtra("reScheduleInformationMsg",reScheduleInformationMsg);
                intentPInfoFragActivity.putExtra("reScheduleEnableAbhiCash",reScheduleEnableAbhiCash);
                intentPInfoFragActivity.putExtra("rescheduleToken",rescheduleToken);
                intentPInfoFragActivity.putExtra("rsOldDoj",rsOldDoj);
                intentPInfoFragActivity.putExtra("rsOldPaxCount",rsOldPaxCount);
                intentPInfoFragActivity.putExtra("blockOffers",blockOffers);
                startActivityForResult(intentPInfoFragActivity, 301);
                fareChanged = false;
                infoOverlayList.clear();
                selectedSeats.clear();
            }
        }
    }

    /**
     * Static accessor that exposes the private hint view to other code.
     */
    static ABCustomTextView getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.returnHintTextView;
    }

    /**
     * Asks for TTD slot availability for the chosen darshan accommodation. The result comes back
     * through the TtdSlotCallback this class implements.
     */
    private void submitTtdDarshanBooking() {
        if (logger.isNetworkConnected()) {
            showCustomToast(getResources().getString(R.string.updated_tirupathi_darshan_message));
            ABRequest reQuest = new ABRequest();
            reQuest.setApi(serviceDetails.getApi());
            reQuest.setBusStartDate(seatListResponse.getBusStartDate());
            // An empty concession id is sent when no concession is chosen.
            if (concessionDetails != null) {
                reQuest.setConcessionId(concessionDetails.getConcessionId());
            } else {
                reQuest.setConcessionId("");
            }
            reQuest.setDestinationid(seatListResponse.getDestinationStationID());
            reQuest.setSourceid(seatListResponse.getSourceStationID());
            // The seat count comes from selectedSeats2, so seats must already be picked.
            reQuest.setNoOfSeats(String.valueOf(selectedSeats2.size()));
            // pendingSeatCount indexes the accommodation list and must be within its size.
            reQuest.setServiceId(darshanSlotInfo
                    .getTtdAccommodationList().get(pendingSeatCount).getServiceId());
            reQuest.setTtdAccommodationId(darshanSlotInfo
                    .getTtdAccommodationList().get(pendingSeatCount).getId());
            reQuest.setJdate(seatListResponse.getJourneyDate());
            reQuest.setDharshanDate(slotAvailability.getTtdBookingInfo().getDarshanDate());

            showLoader();
            ABApiClient.getInstance().loadTtdSlotAvailability(reQuest, this);
        } else {
            showAlert(getString(R.string.no_internet_connection));
        }
    }



    /**
     * Toggles the single-lady option. cancelPolicyText holds the flag sent to the server: "1" when
     * on, "0" when off.
     */
    private void onFemaleToggleClick(View v) {
        if (isConcessionChecked) {
            cancelPolicyText = "0";
            isConcessionChecked = false;
            concessionCheckIcon.setImageResource(R.drawable.ic_no);
            femaleIcon.setImageResource(R.drawable.ic_female);
            // Turning the option off restores the unfiltered layout kept in defaultSeatList, with
            // no network call.
            seatListResponse = defaultSeatList;
            seatLayoutRequest.setIsSingleLady(cancelPolicyText);
            populateSeatLayout();
        } else {
            isConcessionChecked = true;
            cancelPolicyText = "1";
            femaleIcon.setImageResource(R.drawable.ic_femaleselected);
            concessionCheckIcon.setImageResource(R.drawable.ic_yes);
            // A lady-only layout fetched earlier is reused. Only the first switch to on with no
            // cached list triggers a request.
            if (ladySeatList != null) {
                seatLayoutRequest.setIsSingleLady(cancelPolicyText);
                seatListResponse = ladySeatList;
                populateSeatLayout();
            } else {
                if (logger.isNetworkConnected()) {
                    // Request the seat layout again with the single-lady flag set
                    seatLayoutRequest.setIsSingleLady(cancelPolicyText);

                    if (serviceDetails != null && serviceDetails.getApi() != null) {
                        seatLayoutRequest.setApi(serviceDetails.getApi());
                    }
                    // The journey flag and date follow the current leg: onward uses the journey
                    // date with "0", return uses the return date with "1". If the source is
                    // neither, both are left as they were.
                    if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                        seatLayoutRequest.setIsReturnJourney("0");
                        seatLayoutRequest.setJdate(searchData.getJDate());
                    } else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        seatLayoutRequest.setIsReturnJourney("1");
                        seatLayoutRequest.setJdate(searchData.getRdate());
                    }
                    if (onwardApi != null)
                        seatLayoutRequest.setOnward_api(onwardApi);
                    if ((searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                        seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
                    // Reschedule data is applied last, after all other request fields are set.
                    applyRescheduleToRequest();
                    showLoader();
                    // The reply arrives through a seat-list callback. The loader is shown first so
                    // the user sees the wait.
                    ABApiClient.getInstance().getSeatLayout(seatLayoutRequest, this);
                } else {
                    showAlert(getString(R.string.no_internet_connection));
                }
            }
        }
    }

    /**
     * Fills the partner offer with onward details and the chosen seat names before showing it. The
     * sheet is only shown when the service has a traveler agent name.
     */
    private void showReturnJourneyBottomSheet() {

        returnPartnerOffer.setOnwardDate(searchData.getJDate());
        returnPartnerOffer.setSourceLocation(searchData.getSourceName());
        returnPartnerOffer.setDestinationLocation(searchData.getDestinationName());
        returnPartnerOffer.setSeatNumbers(seatNamesBuilder.toString());
        if (serviceDetails != null && serviceDetails.getTravelerAgentName() != null) {
            ReturnJourneyBottomSheet bottomSheet = new ReturnJourneyBottomSheet(ABBoardingDroppingSeatSelectionFragment.this, returnPartnerOffer, serviceDetails.getTravelerAgentName());
            // This activity receives the user's choice through ReturnSelectionListener.
            bottomSheet.setCallback(ABBoardingDroppingSeatSelectionFragment.this);
            bottomSheet.setStyle(AppCompatDialogFragment.STYLE_NORMAL, R.style.AssuredBottomSheetDialogTheme);
            bottomSheet.show(getSupportFragmentManager(), "ABSeatLayoutReturnJourneyBottomSheet");
        }
    }

    /**
     * Static accessor for the preferences instance, stored in the field named logger.
     */
    static AppPreferences getSessionManager(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.logger;
    }

    /**
     * Static accessor for the upper-deck grid.
     */
    static GridLayout getSeatGrid(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.upperDeckGrid;
    }

    /**
     * Fills the cancellation-policy bottom sheet. It is skipped while the activity is finishing,
     * because the views may no longer be usable.
     */
    private void populateCancellationPolicy() {
        if (!isFinishing()) {
            LinearLayout cancelLayout = bottomSheetDialog.findViewById(R.id.cancelLayout);
            LinearLayout extraTextLayout = bottomSheetDialog.findViewById(R.id.extra_text);
            CardView extraTextLayoutPanel = bottomSheetDialog.findViewById(R.id.extraTextLayout);
            TextView cancelPolicyTextView = bottomSheetDialog.findViewById(R.id.cancel_policyTextView);
            TextView busStartTitleTextView = bottomSheetDialog.findViewById(R.id.busStartTitleTextView);
            TextView returnAmountTitleTextView = bottomSheetDialog.findViewById(R.id.returnAmountTitleTextView);
            LinearLayout cancellationLayout = bottomSheetDialog.findViewById(R.id.cancellationLayout);
            LinearLayout cancellationBottomLayout = bottomSheetDialog.findViewById(R.id.cancellationBottomLayout);

            // The extra-text panel starts hidden and is shown only if some condition has no time
            // limit.
            extraTextLayoutPanel.setVisibility(View.GONE);

            if (serviceDetails.getCancellationPolicies() != null) {
                if (serviceDetails.getCancellationPolicies().getConditions() != null) {
                    if (serviceDetails.getCancellationPolicies().getConditions().size() > 0) {
                        // The table footer is shown only when at least one condition exists. With
                        // zero conditions it is hidden.
                        cancellationBottomLayout.setVisibility(View.VISIBLE);
                        if (cancellationTitles != null) {
                            // cancellationTitles is expected as "busStartTitle,returnAmountTitle",
                            // so it needs at least two comma-separated parts.
                            String[] titles = cancellationTitles.split(",");
                            String busStartTitle = titles[0];
                            String returnAmountTitle = titles[1];
                            if (busStartTitle != null) busStartTitleTextView.setText(busStartTitle);
                            if (returnAmountTitle != null)
                                returnAmountTitleTextView.setText(returnAmountTitle);
                        }
                        // This records that the policy has been shown, and is public so other code
                        // can check it.
                        cancellationPolicyShown = true;

                        LayoutInflater inflater = LayoutInflater.from(this);
                        // Old rows are removed first so reopening the sheet does not duplicate
                        // them.
                        cancelLayout.removeAllViews();
                        extraTextLayout.removeAllViews();
                        for (int i = 0; i < serviceDetails.getCancellationPolicies().getConditions().size(); i++) {
                            // Every row is inflated, but a row is added to the table only when its
                            // condition has a time limit.
                            View view = inflater.inflate(R.layout.new_row_cancel_policy, cancelLayout, false);
                            TextView busstarttimeTextView = view.findViewById(R.id.busstarttimeTextView);
                            TextView returnamountTextView = view.findViewById(R.id.returnamountTextView);

                            // Conditions without a time limit are shown as extra text
                            if (serviceDetails.getCancellationPolicies().getConditions().get(i).getTl().isEmpty()) {
                                extraTextLayoutPanel.setVisibility(View.VISIBLE);
                                View viewNew = inflater.inflate(R.layout.extra_text_cancel_policy, extraTextLayout, false);
                                TextView cancelTextView = viewNew.findViewById(R.id.extraCancelText);
                                cancelTextView.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getCon());
                                extraTextLayout.addView(viewNew);
                            } else {
                                busstarttimeTextView.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getCon());
                                returnamountTextView.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getTl());
                                cancelLayout.addView(view);
                            }
                        }
                    } else {
                        cancellationBottomLayout.setVisibility(View.GONE);
                    }
                }

                // A non-cancellable service ("No", in any letter case) shows the message text
                // instead of the refund table. A null value counts as cancellable.
                if (serviceDetails.getCancellationPolicies().getIsCancellable() != null && serviceDetails.getCancellationPolicies().getIsCancellable().equalsIgnoreCase("No")) {
                    cancelPolicyTextView.setVisibility(View.VISIBLE);
                    cancellationLayout.setVisibility(View.GONE);
                } else {
                    cancellationLayout.setVisibility(View.VISIBLE);
                    cancelPolicyTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Marks the dropping point as chosen and closes the boarding layout.
     */
    private void onProceedClick(View v) {
        isDroppingSelected = true;
        hideBoardingLayout();
    }
    private String seatTitle;
    private String filterFare;
    private String statusMsg;
    private View seatLayoutView;
    private LinearLayout cardDiscountLayout;
    private AppPreferences sessionManager;
    private ABCustomTextView lowerDeckLabel;
    private Animation slideInAnimation;
    public String latitude;
    private RelativeLayout bottomBar;
    public String longitude;
    private LinearLayout cancellationPolicyLayout;
    private ABCustomTextView fareTotalText;
    private ImageView arrowImage;
    private ImageView boardingArrowImage;
    public CardView droppingInfoCard;
    public CardView boardingInfoCard;
    private ABCustomTextView cardDiscountLabelText;
    private ABCustomTextView imageCountTextView;
    private BoardingDroppingAdapter selectedSeatAdapter;
    private boolean markerAdded;
    private CardView cancellationCard;
    private String distance;
    private LinearLayout sortByLayout;
    private String lastDistance = "";
    private float scrollStartY;
    private float scrollEndY;
    private int upperDeckHeight;
    private int lowerDeckHeight;
    private boolean upperMeasured;
    private boolean lowerMeasured;

    /**
     * Skipped while the activity is finishing, so no dialog is attached to a closing window. Each
     * call replaces the stored alertDialog reference.
     */
    private void showAlert(String msg) {
        if (!isFinishing()) {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(msg);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Touching outside the dialog does not close it. Only the OK button, or the back key
            // through default dialog handling, dismisses it.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

    }

    /**
     * This is a static accessor so that code outside the instance can read the seat list response.
     */
    static ABSeatListResponse getSeatListResponse(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatListResponse;
    }

    static ABCustomTextView getSeatCountText(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatCountText;
    }

    /**
     * Opens the shared seat-type bottom sheet showing only its cancellation-policy section. The
     * sheet layout holds both sections, so the seat-types section is hidden here to keep one
     * visible at a time.
     */
    private void showCancellationPolicy() {
        int layoutId = R.layout.seat_type_bottomsheet;
        final CustomBottomSheetDialog bottomSheet = new CustomBottomSheetDialog(this, R.style.CustomBottomSheetDialogStyle, layoutId);
        bottomSheetDialog = bottomSheet.buildDialog();
        final LinearLayout layout1 = (LinearLayout) bottomSheetDialog.findViewById(R.id.cancellationPolicyLayout);
        final LinearLayout layout2 = (LinearLayout) bottomSheetDialog.findViewById(R.id.seatTypesLayout);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);

        populateCancellationPolicy();

        trackEvent("view_can_policy_seat_selection", "");
    }

    /**
     * pendingLocationLookup records which point, "drop" or "board", started the flow. It is set before the
     * permission request so later handling can tell which one was asked for.
     */
    private void onDropClicked(View v) {
        pendingLocationLookup = "drop";
        // Without location services, the services dialog is shown instead and no permission is
        // requested.
        if (sessionManager.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            requestLocationPermission("drop");
        }
        else {
            showLocationServicesDialog();
        }
    }

    /**
     * Applies the fare filter whose index is stored in the clicked view's tag. The passed layout
     * and its two labels are reset to the default look first, then every fare row is restyled as
     * selected or unselected.
     */
    private void selectFare(LinearLayout layout, ABCustomTextView fName, ABCustomTextView fPrice, View view) {
        layout.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_default));
        fName.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
        fPrice.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
        // Child 0 of seatInfoLayout is not a fare row, so the loop starts at 1 and pos = i - 1
        // indexes the fares list. For example, child 3 maps to fares index 2. This relies on the
        // fare rows matching getFaresList() one to one, in the same order.
        for (int i = 1; i < seatInfoLayout.getChildCount(); i++) {
            int pos = i - 1;
            // Each fare row holds two children. l1 holds the fare name and count labels, and l2 is
            // the selection marker, which is kept INVISIBLE rather than GONE so row widths stay
            // fixed.
            LinearLayout layout2 = (LinearLayout) seatInfoLayout.getChildAt(i);
            LinearLayout l1 = (LinearLayout) layout2.getChildAt(0);
            LinearLayout l2 = (LinearLayout) layout2.getChildAt(1);
            ABCustomTextView farName = (ABCustomTextView) l1.getChildAt(0);
            ABCustomTextView farePriceText = (ABCustomTextView) l1.getChildAt(1);
            sessionManager.trackEvent("BDSeatSelectionFragment", "TAG " + view.getTag().toString() + " CLICK " + i + " FARE POS " + pos);
            // getFareCount must return an integer string, because parseInt throws
            // NumberFormatException on anything else. A count of 0 hides the " X n" suffix.
            int seatCount = Integer.parseInt(getFareCount(seatListResponse.getFaresList().get(pos)));
            if (seatCount > 0) {
                farePriceText.setVisibility(View.VISIBLE);
                farePriceText.setText(" X " + seatCount);
            } else {
                farePriceText.setVisibility(View.GONE);
            }
            // The tag must parse to an integer index. Only the matching row sets filterFare and
            // triggers refreshSeatLayouts, so the seat grids redraw with the new filter before the
            // row is styled as selected.
            if (pos == Integer.parseInt(view.getTag().toString())) {
                filterFare = seatListResponse.getFaresList().get(pos);
                refreshSeatLayouts();
                l1.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_selected_red));
                farName.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.searchBackGround));
                farePriceText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.searchBackGround));
                l2.setVisibility(View.VISIBLE);
            } else {
                l1.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_default));
                l2.setVisibility(View.INVISIBLE);
                farName.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
                farePriceText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
            }
        }
        // Runs after every row has been restyled, so unavailable filters are marked last and are
        // not overwritten by the loop's default styling.
        highlightUnavailableFilters();
    }

    static BoardingDropListAdapter getBoardingAdapter(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.boardingAdapter;
    }

    static ArrayList getDroppingNames(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.droppingNames;
    }

    /**
     * Finds which deck holds the first seat whose fare type equals filterFare, then selects that
     * deck's fare. This only runs when both decks have items. The lower deck is searched first,
     * and the upper deck only when nothing is found there.
     */
    private void findSelectedSeat() {
        int p = 0;
        if (lowerSeatItems != null && lowerSeatItems.size() > 0 && upperSeatItems != null && upperSeatItems.size() > 0) {
            boolean seatFound = false;
            int rows = lowerDeckGrid.getChildCount();
            for (int i = 0; i < rows; i++) {
                int pos = i;
                // Grid child i is paired with lowerSeatItems.get(i), so the grid's children and
                // the item list must share the same order and count.
                ImageView seatIcon = (ImageView) lowerDeckGrid.getChildAt(i);
                if (seatIcon != null && seatIcon.getTag() != null) {
                    sessionManager.trackEvent("BDSeatSelectionFragment", seatIcon.getTag().toString());
                    seatTitle = lowerSeatItems.get(pos).getTitle();
                    seatFields = Arrays.asList(seatTitle.split(","));
                    seatFields = trimStrings(seatFields);
                    String type = null;
                    // The resource strings hold field indexes. An RTC service checks a different
                    // index from other services, but in both cases the fare type is taken from the
                    // last field, and only when the checked index exists in seatFields.
                    if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) &&
                            seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {
                        type = seatFields.get(seatFields.size() - 1);
                    } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                        type = seatFields.get(seatFields.size() - 1);
                    }
                    // A null filterFare never matches, so no deck is selected.
                    if (filterFare != null && filterFare.equalsIgnoreCase(type)) {
                        seatFound = true;
                        break;
                    }
                }
            }
            if (seatFound) {
                selectLowerDeck();
            } else {
                int rows2 = upperDeckGrid.getChildCount();
                // p stays 0, so the upper deck is scanned from its first child. Grid child i is
                // paired with upperSeatItems.get(i).
                for (int i = p; i < rows2; i++) {
                    int pos = i;
                    ImageView seatIcon = (ImageView) upperDeckGrid.getChildAt(i);
                    if (seatIcon != null && seatIcon.getTag() != null) {
                        sessionManager.trackEvent("BDSeatSelectionFragment", seatIcon.getTag().toString());
                        seatTitle = upperSeatItems.get(pos).getTitle();
                        seatFields = Arrays.asList(seatTitle.split(","));
                        seatFields = trimStrings(seatFields);
                        String type = null;
                        if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {
                            type = seatFields.get(seatFields.size() - 1);
                        } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                            type = seatFields.get(seatFields.size() - 1);
                        }
                        if (filterFare != null && filterFare.equalsIgnoreCase(type)) {
                            selectUpperDeck();
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * This is the boarding counterpart of onDropClicked. It marks "board" before requesting
     * permission.
     */
    private void onBoardClicked(View v) {
        pendingLocationLookup = "board";
        if (sessionManager.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            requestLocationPermission("board");
        }
        else {
            showLocationServicesDialog();
        }
    }

    static View getSeatLayoutView(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatLayoutView;
    }

    /**
     * Lets outside callers record whether the cancellation policy has been shown.
     */
    static void setCancelPolicyShown(ABBoardingDroppingSeatSelectionFragment fragment, boolean shown) {
        fragment.cancelPolicyShown = shown;
    }

    /**
     * Sizes the seat grid once after the first layout pass. The measured heights are only known
     * after layout, not at creation time.
     */
    private void registerLayoutListener() {
        try {
            ViewTreeObserver viewTreeObserver = lowerDeckGrid.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ABBoardingDroppingSeatSelectionFragment fragment = ABBoardingDroppingSeatSelectionFragment.this;
                    // The listener removes itself first so that later layout passes do not resize
                    // the grid again.
                    getSeatGrid2(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int headerBottom = getSeatGrid2(fragment).getMeasuredHeight();
                    setSelectedPosition(fragment, headerBottom);
                    getSessionManager(fragment).trackEvent("BDSeatSelectionFragment", "Lower Width: " + getSeatGrid2(fragment).getMeasuredWidth());
                    getSessionManager(fragment).trackEvent("BDSeatSelectionFragment", "Lower Height: " + getUpperCardHeight(fragment));
                    getSessionManager(fragment).trackEvent("BDSeatSelectionFragment", "Lower Height: " + getLowerDeckRowsHeight(fragment));
                    if (getUpperCardHeight(fragment) == 0) {
                        getSummaryLayout(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = getSummaryLayout(fragment).getMeasuredWidth();
                        int height = getSummaryLayout(fragment).getMeasuredHeight();
                        getSessionManager(fragment).trackEvent("BDSeatSelectionFragment", "Lower Width: " + width);
                        getSessionManager(fragment).trackEvent("BDSeatSelectionFragment", "Lower Height: " + height);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getSeatGrid2(fragment).getLayoutParams();
                        // When the upper card has no height, the grid height becomes the larger of
                        // the summary layout height and the lower-deck height kept in lowerDeckRowsHeight. For example,
                        // 300 and 420 give 420.
                        int topMargin = Math.max(height, getLowerDeckRowsHeight(fragment));
                        params.height = topMargin;
                        getSeatGrid2(fragment).setLayoutParams(params);
                    }
                    // The list container's minimum height follows the boarding layout's current
                    // height. This runs on every pass of this listener, whichever branch was
                    // taken.
                    getListContainer(fragment).setMinimumHeight(getBoardingLayout(fragment).getHeight());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the boarding marker icon based on the last known distance. It does nothing when
     * location services are off.
     */
    private void updateMarkerIcon(View v) {
        if (sessionManager.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            boardingInfoCard.setVisibility(View.GONE);
            boardingConfirmed = false;
            Drawable mDrawable = null;
            if (distance != null && !distance.isEmpty()) {
                // A distance below 5 uses the large pin, and a distance of 5 or more uses the
                // normal pin. A missing or empty distance falls back to the normal pin. A
                // non-numeric distance throws here, outside the try block.
                if (Double.parseDouble(distance) < 5) {
                    mDrawable = getResources().getDrawable(R.drawable.large_pin_icon);
                } else {
                    mDrawable = getResources().getDrawable(R.drawable.pin_icon);
                }
            } else {
                mDrawable = getResources().getDrawable(R.drawable.pin_icon);
            }
            markerIcon = PinMapHelper.INSTANCE.toBitmapDescriptor(mDrawable);
            if (boardingMarker != null && markerIcon != null) {
                try {
                    boardingMarker.setIcon(markerIcon);
                    // Once the icon is applied, the distance is moved to lastDistance and cleared.
                    // The next call then uses the normal pin unless a new distance is set first.
                    // If there is no marker or no icon, distance is kept.
                    this.lastDistance = this.distance;
                    this.distance = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws a bitmap for every tagged seat in a deck grid. Grid child i must correspond to
     * deckItems.get(i), or get() throws or the wrong seat is drawn.
     */
    private void drawSeatGrid(GridLayout grid, ArrayList<Item> deckItems) {
        sessionManager.trackEvent("BDSeatSelectionFragment", "CHILD COUNT: " + grid.getChildCount());

        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView seatIcon = (ImageView) grid.getChildAt(i);
            if (seatIcon != null && seatIcon.getTag() != null) {
                sessionManager.trackEvent("BDSeatSelectionFragment", seatIcon.getTag().toString());

                Item item = deckItems.get(i);
                seatTitle = item.getTitle();
                seatFields = Arrays.asList(seatTitle.split(","));
                seatFields = trimStrings(seatFields);

                // All field positions come from integer string resources. A seats row shorter than
                // these indexes throws IndexOutOfBoundsException.
                String seatName = seatFields.get(Integer.parseInt(getString(R.string.seat_seatname)));
                Bitmap seatBitmap;

                String seatStatus = seatFields.get(Integer.parseInt(getString(R.string.seat_avaliability)));
                // Availability "N" means the seat is booked. Any other value, including lowercase
                // "n" only through equalsIgnoreCase, is handled as available.
                if (seatStatus.equalsIgnoreCase("N")) {
                    String seatType = seatFields.get(Integer.parseInt(getString(R.string.seat_seattype)));

                    // --- Booked seats ---
                    if (seatType.equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                        // The gender field is "M" for male. Any other value draws the female
                        // variant. The male variant is used only when gentsSeats lists this seat
                        // name, and otherwise the plain booked or available image is used.
                        String gender = seatFields.get(Integer.parseInt(getString(R.string.seat_gender)));
                        if (gender.equalsIgnoreCase("M")) {
                            boolean isMaleSeat = seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatName);
                            seatBitmap = isMaleSeat ?
                                    createSeatBitmap(getString(R.string.seat_bookedmale), seatName) :
                                    createSeatBitmap(getString(R.string.seat_booked), seatName);
                        } else {
                            seatBitmap = createSeatBitmap(getString(R.string.seat_bookedfemale), seatName);
                        }
                        seatIcon.setImageBitmap(seatBitmap);

                    } else {
                        // --- Booked sleeper seats ---
                        String gender = seatFields.get(Integer.parseInt(getString(R.string.seat_gender)));

                        if (gender.equalsIgnoreCase("M")) {
                            boolean isMaleSeat = seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatName);
                            seatBitmap = isMaleSeat ?
                                    getSeatBitmap(getString(R.string.seat_bookedmale), seatName) :
                                    getSeatBitmap(getString(R.string.seat_booked), seatName);
                        } else {
                            seatBitmap = getSeatBitmap(getString(R.string.seat_bookedfemale), seatName);
                        }

                        // --- Vertical seats (rotate) ---
                        boolean isFlipX = (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2))) &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v");

                        boolean isFlipY = (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position))) &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v");

                        if (isFlipX || isFlipY) {
                            Matrix matrix = new Matrix();
                            // Rotating by 270 degrees swaps the bitmap's dimensions, so a 40x80
                            // image becomes 80x40. Seater seats, drawn with createSeatBitmap, are
                            // never rotated.
                            matrix.postRotate(270);
                            seatBitmap = Bitmap.createBitmap(seatBitmap, 0, 0, seatBitmap.getWidth(), seatBitmap.getHeight(), matrix, true);
                        }

                        seatIcon.setImageBitmap(seatBitmap);
                    }

                } else {
                    // --- Available seats ---
                    String seatType = seatFields.get(Integer.parseInt(getString(R.string.seat_seattype)));
                    if (seatType.equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                        // Selection is matched on the full seat title string rather than the seat
                        // name. A selected seat shows the selected image whatever its gender field
                        // holds.
                        if (selectedSeats2.size() != 0 && selectedSeats2.contains(seatTitle)) {
                            seatBitmap = createSeatBitmap(getString(R.string.seat_selected), seatName);
                        } else {
                            String gender = seatFields.get(Integer.parseInt(getString(R.string.seat_gender)));
                            if (gender.equalsIgnoreCase("M")) {
                                boolean isMaleSeat = seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatName);
                                seatBitmap = isMaleSeat ?
                                        createSeatBitmap(getString(R.string.seat_male), seatName) :
                                        createSeatBitmap(getString(R.string.seat_available), seatName);
                            } else {
                                seatBitmap = createSeatBitmap(getString(R.string.seat_female), seatName);
                            }
                        }
                        seatIcon.setImageBitmap(seatBitmap);

                    } else {
                        // --- Available sleeper seats ---
                        if (selectedSeats2.size() != 0 && selectedSeats2.contains(seatTitle)) {
                            seatBitmap = getSeatBitmap(getString(R.string.seat_selected), seatName);
                        } else {
                            String gender = seatFields.get(Integer.parseInt(getString(R.string.seat_gender)));
                            if (gender.equalsIgnoreCase("M")) {
                                boolean isMaleSeat = seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatName);
                                seatBitmap = isMaleSeat ?
                                        getSeatBitmap(getString(R.string.seat_male), seatName) :
                                        getSeatBitmap(getString(R.string.seat_available), seatName);
                            } else {
                                seatBitmap = getSeatBitmap(getString(R.string.seat_female), seatName);
                            }
                        }

                        // --- Vertical seats (rotate) ---
                        boolean isFlipX = (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2))) &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v");

                        boolean isFlipY = (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position))) &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v");

                        if (isFlipX || isFlipY) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(270);
                            seatBitmap = Bitmap.createBitmap(seatBitmap, 0, 0, seatBitmap.getWidth(), seatBitmap.getHeight(), matrix, true);
                        }

                        seatIcon.setImageBitmap(seatBitmap);
                    }
                }

            }
        }
    }

    static BoardingDroppingAdapter getSelectedSeatAdapter(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.selectedSeatAdapter;
    }

    /**
     * Lets outside callers record whether any seats are selected.
     */
    static void setHasSelectedSeats(ABBoardingDroppingSeatSelectionFragment fragment, boolean hasSelectedSeats) {
        fragment.hasSelectedSeats = hasSelectedSeats;
    }
    private ABCustomTextView boardingNumberTextView;
    LatLng currentLatLng;
    private SeatLayoutViewModel viewModel;
    private ABCustomTextView ttdSlotInfoText;
    private LinearLayout boardingLayout3;
    private String journeyInfo;
    private RelativeLayout boardingHeaderLayout;
    private ABTTDSlotAvailabilityResponse ttdSlotResponse;
    private String selectedFareType;
    private LinearLayout seatInfoLayout2;
    public String boardingId;
    private LinearLayout filterContainer;
    private LinearLayout extraLayout;
    private LinearLayout summaryLayout;
    public CardView locationPermissionCard;
    private ABCustomTextView amountText2;
    private CardView boardingCard3;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2;
    private Marker originMarker;
    private BoardingDroppingAdapter boardingAdapter2;
    private ImageView checkboxImage;
    LinearLayout boardingPointsLayout;
    private boolean seatDataPending;
    private boolean boardingSelected2;
    private boolean isConcessionWarning;
    private String journeyDateText2;
    private int lastSeatIndex;
    private boolean isTtdSlotSelected;
    private boolean expandSeatLegend;
    private String collapseTime;
    private boolean returnSeatsInitiated;
    private int concessionRowHeight;

    /**
     * For RTC services (isRTC "1") it opens on the boarding tab, and if both boardingId and
     * selectedDate are set it jumps straight to seats. Other services go straight to seat
     * selection with the tab numbers swapped.
     */
    private void setupBoardingView() {
        if (serviceDetails != null && serviceDetails.getIsRTC() != null
                && serviceDetails.getIsRTC().equalsIgnoreCase("1")) {

            if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    initBoardingMap(false);
                } else {
                    // Without location permission the map is replaced by a list prompt. Version
                    // "A" shows the nearby layout and marks boardingMapRequested; version "B"
                    // shows the second list layout.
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
                        boardingPointsLayout.setVisibility(View.GONE);
                        boardingTitleText.setText("Boarding points");
                    }
                }
            } else {
                boardingPointsLayout.setVisibility(View.GONE);
            }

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


            boardingTabText.setTypeface(logger.getSemiBoldTypeface());
            droppingTabText.setTypeface(logger.getAppTypeface());
            seatTabText.setTypeface(logger.getTypeface());
            updateTabSelection(boardingTabText, false,"boarding");
            updateTabSelection(seatTabText, true,"seat");

            boardingIndicator.setVisibility(View.VISIBLE);
            seatTabIndicator.setVisibility(View.INVISIBLE);
            dropTabIndicator.setVisibility(View.INVISIBLE);

            boardingListView.setVisibility(View.GONE);
            expandableList.setVisibility(View.GONE);
            backIcon.setVisibility(View.GONE);

            // The child order sets the tab strip order: boarding first for RTC, reversed below for
            // non-RTC.
            filterContainer.removeAllViews();
            filterContainer.addView(boardingLayout3);
            filterContainer.addView(boardingArrowImage);
            filterContainer.addView(extraLayout);
            filterContainer.addView(backIcon2);
            filterContainer.addView(summaryLayout);

            boardingNumberTextView.setText("1");
            seatCountText.setText("2");

            // Assumes serviceDetails is non-null, which the enclosing RTC check guarantees.
            loadBoardingPoints(this.serviceDetails.getJourneyDate());


            if (boardingId != null && selectedDate != null) {
                boardingTabText.setTypeface(logger.getTypeface());
                droppingTabText.setTypeface(logger.getAppTypeface());
                seatTabText.setTypeface(logger.getSemiBoldTypeface());
                updateTabSelection(boardingTabText, false,"boarding");
                updateTabSelection(seatTabText, true,"seat");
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


                // selectedDate is matched against dropping point place ids, not dates. A later
                // match overwrites an earlier one, so the last matching point wins.
                for (int i = 0; i < boardingPoints2.size(); i++) {
                    if (boardingId != null && boardingId.equalsIgnoreCase(boardingPoints2.get(i).getPlaceId())) {
                        searchData.setBoardingMapId(boardingPoints2.get(i).getPlaceId());
                        searchData.setBoardingName(boardingPoints2.get(i).getPlaceName());
                        searchData.setBoardingLandmark(boardingPoints2.get(i).getLandMark());
                        searchData.setBoardingTime(boardingPoints2.get(i).getPlaceTimeTwfFormat());
                    }
                }

                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    trackEvent("bus_boarding_return", journeyDateText2);
                } else {
                    trackEvent("bus_boarding_onward", journeyDateText2);
                }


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


                // Seat data is requested only when hasRtc is false.
                if (!hasRtc) {
                    requestSeatData();
                }
            }

        }else {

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
            updateTabSelection(boardingTabText, false,"boarding");
            updateTabSelection(seatTabText, true,"seat");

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

    private void updatePinIcon(View root) {
        if (logger.isLocationEnabled(this)) {
            locationPermissionCard.setVisibility(View.GONE);
            dropConfirmed = false;

            // Sets the pin icon only when location is enabled; a failure while setting it is
            // caught and logged.
            Drawable pinDrawable = getResources().getDrawable(R.drawable.pin_icon);
            markerIcon2 = PinMapHelper.INSTANCE.toBitmapDescriptor(pinDrawable);

            try {
                if (droppingMarker != null && markerIcon2 != null) {
                    droppingMarker.setIcon(markerIcon2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshSeatLayouts() {
        logger.trackEvent("BDSeatSelectionFragment", "CHILD LOWER COUNT: " + lowerDeckGrid.getChildCount());
        // Empty or null seat lists leave the grid untouched; selection is re-derived after both
        // decks are drawn.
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

    private String getSeatTypeLabel(String seatInfo) {
        if (seatInfo != null && seatInfo.length() > 0) {
            ArrayList<String> keys = new ArrayList<String>();
            keys.addAll(Arrays.asList(seatInfo.split(",")));
            // The seat info is a comma-separated list, and the index of its seat-type field comes
            // from a string resource. A shorter list throws IndexOutOfBoundsException.
            String seatTypeCode = keys.get(Integer.parseInt(getString(R.string.seat_seattype))).trim();
            // An upper-berth code returns the upper fare text; any other or empty input returns
            // the lower-berth text.
            if (seatTypeCode.equalsIgnoreCase(getResources().getString(R.string.upperbirthcode).trim())) {
                return fareTotalText2.getText().toString();
            }
            return lowerBirthText.getText().toString();
        }
        return lowerBirthText.getText().toString();
    }

    /**
     * Expects location as "lat,lng". Boarding distances are computed unless in drop-point mode,
     * then dropping distances. If the location, permission or map version "C" conditions fail, the
     * boarding and drop layouts are hidden.
     */
    private void onLocationReceived(String location) {
        if (logger.isLocationEnabled(this)) {
            // A missing version is treated as not "C".
            if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()
                    && !("C".equalsIgnoreCase(boardingMapResponse.getVersion()))
                    && location != null && !location.isEmpty()) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    Log.e("Location LAT", location);
                    String[] parts = location.split(",");
                    double latitude = Double.parseDouble(parts[0]);
                    double longitude = Double.parseDouble(parts[1]);

                    currentLatLng = new LatLng(latitude, longitude);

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
                // Reached when permission is missing or no point list qualifies; the layouts stay
                // as they are.
                return;
            }
        }
        boardingPointsLayout.setVisibility(View.GONE);
        boardingTitleText.setText("Boarding points");
        dropPointLayout.setVisibility(View.GONE);
    }

    private void updateFareCounts() {

        // Child 0 of seatInfoLayout is skipped, so child i maps to fare i - 1 in the fares list.
        // The child count must not exceed the fare count plus one.
        for (int i = 1; i < seatInfoLayout.getChildCount(); i++) {

            LinearLayout fareRow = (LinearLayout) ((LinearLayout) seatInfoLayout.getChildAt(i)).getChildAt(0);

            ABCustomTextView fareTextView = (ABCustomTextView) fareRow.getChildAt(0);
            ABCustomTextView countTextView = (ABCustomTextView) fareRow.getChildAt(1);

            // The per-fare count comes back as a string and is parsed, so a non-numeric value
            // throws.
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
     * True only when both the dropping and boarding ids match the seat layout request's
     * destination and source, ignoring case. Any null gives false.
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
        // The reload is posted 500 ms later on the current thread's looper, after the slot state
        // is cleared.
        new Handler().postDelayed(() -> refreshSeatLayout(ABBoardingDroppingSeatSelectionFragment.this), 500L);
    }

    static boolean getIsSeatSelectionEnabled(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.dropSelected;
    }

    static void setIsDroppingSelected(ABBoardingDroppingSeatSelectionFragment fragment, boolean value) {
        fragment.isDroppingSelected = value;
    }

    private void updateMapMarkers(ArrayList<ABBoardingOrDroppingInfo> items) {
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()
                && !"C".equalsIgnoreCase(boardingMapResponse.getVersion())
                && googleMap != null && logger.isLocationEnabled(this)
                && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Runs only in boarding mode, with a known current location, a network connection and
            // coordinates on every boarding point; otherwise falls through to the dropping branch.
            if (items != null && items.size() > 0
                    && PinMapHelper.allHaveLatLong(boardingPoints) && logger.isNetworkConnected() && currentLatLng != null && !dropPointMode) {

                // Replaces the shared boardingPoints list with the caller's list, so later reads
                // of boardingPoints see these items and their distances.
                boardingPoints = items;

                for (int i = 0; i < boardingPoints.size(); i++) {
                    if (boardingPoints.get(i).getDistance() != null
                            && !boardingPoints.get(i).getDistance().isEmpty()) {

                        // Throws NumberFormatException if the distance is not numeric.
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

                // Clears the old circle before a new one is added, so repeated updates leave only
                // one radius ring on the map.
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

                // The radius is in metres, so the ring spans 5 km around the current location. The
                // fill alpha of 26 out of 255 is about 10% opacity.
                radiusCircle = googleMap.addCircle(
                        new CircleOptions()
                                .center(currentLatLng)
                                .radius(5000)
                                .strokeColor(getResources().getColor(R.color.searchBackGround))
                                .strokePattern(dashedPattern)
                                .strokeWidth(1f)
                                .fillColor(Color.argb(26, 220, 99, 91))
                );

                // The previous origin marker is removed first, so only one draggable
                // current-location marker exists.
                if (originMarker != null) originMarker.remove();
                originMarker = googleMap.addMarker(markerOptions);

                // Handle drag and my-location button events
                googleMap.setOnMarkerDragListener(this);
                googleMap.setOnMyLocationButtonClickListener(() -> {

                    // Returning false lets the map run its default my-location button behaviour.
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

                // With every point within 100 the camera zooms in to level 11. Otherwise it zooms
                // out to level 4 and shrinks the card to 40% of mapHeight; with mapHeight 1000
                // that is 400.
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
                return;

            }
            // Dropping mode needs every dropping point to have coordinates and a known current
            // location; an empty items list skips the camera move and markers.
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

                        // Expects latlong as "lat,lng"; a missing comma or non-numeric part
                        // throws.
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

    private void refreshConcessionViews() {
        // Child 0 is skipped, so card i reads concession i - 1.
        for (int i = 0; i < concessionContainer.getChildCount(); i++) {
            if (i != 0) {
                View concessionCard = concessionContainer.getChildAt(i);
                ImageView checkBox = concessionCard.findViewById(R.id.concessionCheckBox);
                ABCustomTextView ageDetail = concessionCard.findViewById(R.id.showConcession);
                LinearLayout concessionRVLayout = concessionCard.findViewById(R.id.concessionRVLayout);
                // A height of 0 means no stored row height, so the layout is left as is.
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
        concessionContainer.invalidate();
        refreshSeatSummary();
    }

    static LinearLayout getSeatLayoutContainer(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.concessionLayout;
    }
    private String selectedLabel;
    private boolean showDetails;
    private ArrayList<String> selectedSeatNames;
    private ImageView amenityImage;
    private ViewPager busPhotosPager;
    private ABCustomTextView tvSelectedSeat;
    private ImageView safetyImage;
    private ImageView expandIcon;
    private LinearLayout amenitiesLayout2;
    private ImageView safetyArrow;
    private LinearLayout boardingPointsLayout2;
    private ArrayList<ImageView> seatIcons = new ArrayList<>();
    String mapPointType;
    public CardView seatCard;
    private CardView droppingMapCard;
    private Animation fadeOutAnimation;
    private ABCustomTextView tvSelectionSeat;
    private CardView insuranceCard;
    private CardView lowestFareCard;
    int seatBitmapHeight;
    private float touchLastX;
    private int selectedPosition;
    private String seatFilter;
    private String analyticsScreenName;
    private int currentSeatTab;
    private Boolean ttdSelected;
    private boolean proceed;
    private boolean serviceSlot;
    private boolean confirmationFetched;

    // Static accessors used by the nested helper classes.
    static void setSelectedPosition(ABBoardingDroppingSeatSelectionFragment fragment, int position) {
        fragment.selectedPosition = position;
    }

    private void scrollToStart(View view) {
        // Despite the method name, this posts ScrollRightTask and then shows the left arrow. Arrow
        // visibility flips right away, while the scroll runs 100 ms later once the view has
        // settled.
        seatScrollView.postDelayed(new ScrollRightTask(this), 100L);
        scrollLeftArrow.setVisibility(View.VISIBLE);
        scrollRightArrow.setVisibility(View.GONE);
    }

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
                if (searchBundle.getReturnJourneyAbSearchData() != null && searchBundle.getReturnJourneyAbSearchData().getRdate()!=null) {
                    params.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                    params.put("isreturn", true);
                } else {
                    params.put("isreturn", false);
                }
                if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null) {
                    params.put("isAssured", searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1"));
                }
            }

            // Runs outside the searchBundle null guard above. If searchBundle is null, this throws
            // and is caught, so params comes back with only what the caller already put in it.
            if (searchBundle.getOnwardAbServiceDetails()!=null&&searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null){
                params.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
            }
            if (searchBundle.getOnwardAbServiceDetails()!=null&&searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                params.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
            }
            if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null) {
                params.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
            }
            // Unlike the checks above, this line and the ones after it dereference
            // getOnwardAbServiceDetails() with no null check. A null there throws, and the catch
            // below swallows it, so every key after this point is left out of params.
            if (searchBundle.getOnwardAbServiceDetails().getIsRTC() != null &&
                    searchBundle.getOnwardAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                params.put("is_rtc", true);
                // Besides filling params, this also writes is_rtc into the screen's bundle, so
                // calling this method has a side effect beyond analytics.
                bundle.putString("is_rtc", searchBundle.getOnwardAbServiceDetails().getIsRTC());
            } else {
                params.put("is_rtc", false);
            }
            if (logger != null && logger.isMlConfigEnabled()) {
                if (searchBundle.isOnwardRecoShown())
                    params.put("reco_shown", "YES");
                else
                    params.put("reco_shown", "NO");
                if (searchBundle.isOnwardRecoShown() && searchBundle.getOnwardTopOperatorResponse().getRec_type() != null && searchBundle.getOnwardTopOperatorResponse().getRec_type().length() > 0) {
                    params.put("reco_type", searchBundle.getOnwardTopOperatorResponse().getRec_type());
                }
                if (searchBundle.getOnwardAbServiceDetails().isRecommendedBindStatus())
                    params.put("reco_selected", "YES");
                else
                    params.put("reco_selected", "NO");
                // Put without a null check, so the value may be whatever
                // getRecommendedBindPosition returns, including a default.
                params.put("reco_selected_position", searchBundle.getOnwardAbServiceDetails().getRecommendedBindPosition());
                // The recommendation event is sent each time params are built while the ML config
                // is on, not once per screen.
                trackRecoEvent("Seat_Selected", searchBundle.getOnwardTopOperatorResponse(), searchBundle.getOnwardAbServiceDetails());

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
            // Stored as the strings "true"/"false" rather than a boolean, unlike is_rtc and
            // isreturn.
            params.put("amenity_viewed",amenityViewed ? "true":"false");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the same map the caller passed in, now filled in place. Keys whose source value
        // is null are omitted rather than set to null.
        return params;
    }

    private void refreshConcessionViews2() {
        // Child 0 is skipped, so concession row i maps to getConcessionsList().get(i - 1). The
        // container must hold exactly one leading non-concession view, or the rows and the list
        // drift out of step.
        for (int i = 0; i < concessionContainer.getChildCount(); i++) {
            if (i != 0) {
                View concessionView = concessionContainer.getChildAt(i);
                ImageView checkBox = concessionView.findViewById(R.id.concessionCheckBox);
                LinearLayout concession = concessionView.findViewById(R.id.concessionRVLayout);
                // Zero means no row height has been measured yet, and the current layout params
                // are kept.
                if (concessionRowHeight != 0) {
                    // Uses concession.getWidth(), which is 0 until the view has been laid out. Run
                    // before layout, this gives the row zero width.
                    concession.setLayoutParams(new LinearLayout.LayoutParams(concession.getWidth(), concessionRowHeight));
                }
                ABCustomTextView showConcessionText = concessionView.findViewById(R.id.showConcession);

                if (seatListResponse.getConcessionsList() != null && !seatListResponse.getConcessionsList().isEmpty() && seatListResponse.getConcessionsList().get(i - 1).iscardSelected()) {
                    checkBox.setImageResource(R.drawable.ic_checkboxselected);
                    showConcessionText.setVisibility(View.VISIBLE);
                    showConcessionText.setText(seatListResponse.getConcessionsList().get(i - 1).getSeniorCitizenAge() + " | " + seatListResponse.getConcessionsList().get(i - 1).getSeniorCitizenAgeProof());

                } else {
                    // The selected branch above uses checkBox and showConcessionText without null
                    // checks, while this branch tolerates a row that lacks them.
                    if (checkBox != null) {
                        checkBox.setImageResource(R.drawable.ic_checkbox);
                    }
                    if (showConcessionText != null) {
                        showConcessionText.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Forces a redraw after changing checkbox images and visibility in place.
        concessionContainer.invalidate();
    }

    static LinearLayout getExtraLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.extraLayout;
    }

    static void setSelectedLabel(ABBoardingDroppingSeatSelectionFragment fragment, String label) {
        fragment.selectedLabel = label;
    }

    /**
     * True as soon as any header is expanded. An empty array gives false.
     */
    private boolean hasAnySelected(boolean[] headerExpandedList) {
        for (int i = 0; i < headerExpandedList.length; i++) {
            if (headerExpandedList[i])
                return true;
        }
        return false;
    }

    private void scrollToEnd(View view) {
        // Mirror of scrollToStart: posts ScrollLeftTask and shows only the right arrow.
        seatScrollView.postDelayed(new ScrollLeftTask(this), 100L);
        scrollLeftArrow.setVisibility(View.GONE);
        scrollRightArrow.setVisibility(View.VISIBLE);
    }

    private Bitmap createSeatBitmap(String status, String label) {
        Bitmap bmpIcon = null;
        String seatRTCFareCategory = null;
        // The fare category is taken only when a filter is active. RTC services check the
        // seat_discounted_fare_2 index and others the seat_discounted_fare index, and in both
        // cases the category is read from the last field, not from the index that was checked.
        if (filterFare != null) {
            if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))
                    && seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2))
                    && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {
                // Example: with seatFields of size 8 and an index resource of 6, field 6 must be
                // non-null, but field 7 is the value returned.
                seatRTCFareCategory = seatFields.get(seatFields.size() - 1);
            } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare))
                    && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                seatRTCFareCategory = seatFields.get(seatFields.size() - 1);
            }
            logger.trackEvent("BDSeatSelectionFragment", "FARE"+seatRTCFareCategory+" FILTER: "+filterFare);
        }
        // The comparison ignores case. A null category never matches, so the seat falls through to
        // the regular icons.
        if (filterFare != null && filterFare.equalsIgnoreCase(seatRTCFareCategory)) {
            logger.trackEvent("BDSeatSelectionFragment", "APPLIED"+seatRTCFareCategory);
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
            // Every seat drawn logs an event, so large layouts send one event per seat.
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
        // If status matches none of the known seat states, bmpIcon is still null here and
        // getHeight() throws NullPointerException.
        logger.trackEvent("BDSeatSelectionFragment", "LOWER HEIGHT BITMAP: "+bmpIcon.getHeight());
        // Keeps the height of the last seat drawn, which later layout code can read as the row
        // height.
        seatBitmapHeight = bmpIcon.getHeight();
        return bmpIcon;
    }

    static View getSeatTabIndicator(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatTabIndicator;
    }

    static void setSeatGridParams(ABBoardingDroppingSeatSelectionFragment fragment, GridLayout.LayoutParams params) {
        fragment.seatGridParams = params;
    }

    private void showCustomToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View toastContainer = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_container));
        // The text view id comes from the androidx.media R class. The custom_toast layout must use
        // that same id, or textView is null.
        ABCustomTextView textView = toastContainer.findViewById(androidx.media.R.id.text);
        textView.setText(message);
        final Toast toast = new Toast(getApplicationContext());
        // Offset of 400 px from the bottom, so the toast sits above the bottom action area instead
        // of covering it.
        toast.setGravity(Gravity.BOTTOM, 0, 400);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastContainer);
        toast.show();
    }

    private void showDroppingPointMap(View view) {
        if(boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
            mapPointType = "drop point";
            // The map needs both device location on and fine-location permission. Without either,
            // the card is still shown with a hint and the permission layout.
            if (logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this) &&
                    ContextCompat.checkSelfPermission(ABBoardingDroppingSeatSelectionFragment.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The map is set up only once: when no marker exists yet and no drop point has
                // been confirmed. droppingMapPending marks that the map should be filled in when
                // it becomes ready.
                if (droppingMarker == null && !dropConfirmed) {
                    initDroppingMap(Boolean.FALSE);
                    droppingMapPending = true;
                }
                // The map card is shown only when every dropping point has coordinates. If even
                // one lacks them, the granted branch leaves the layout as it was.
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
                    // Records that the map was offered without location access, so later logic or
                    // analytics can tell the two cases apart.
                    dropMapExp = "yes";
                    // The hint text tells apart location services being switched off from the app
                    // permission being denied.
                    if (!logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
                        droppingHintText.setText("Please allow device location to view dropping points ");
                    } else {
                        droppingHintText.setText("Please allow location permissions to view dropping points ");
                    }
                    trackEvent("viewmap_click", "");
                } else {
                    // Without full coordinates and without permission, the whole dropping map
                    // section is hidden.
                    dropPointLayout.setVisibility(View.GONE);
                }
            }
        }else{
            // The server flag getShowBoardingMap controls the dropping map as well as the boarding
            // map.
            dropPointLayout.setVisibility(View.GONE);
        }
    }

    static ArrayList getDroppingPoints(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.droppingPoints;
    }

    static void setSelectedSeatNames(ABBoardingDroppingSeatSelectionFragment fragment, ArrayList seatNames) {
        fragment.selectedSeats2 = seatNames;
    }

    /**
     * Recurses through the whole subtree, so nested containers are enabled or disabled along with
     * their children. The root itself is left unchanged.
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
     * Same flow as showDroppingPointMap, but for boarding points, with an extra title change and a
     * nearby-hint toggle.
     */
    private void showBoardingPointMap(View view) {
        if(boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
            mapPointType = "boarding point";
            if (logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this) &&
                    ContextCompat.checkSelfPermission(ABBoardingDroppingSeatSelectionFragment.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Setup runs only when there is no marker and no confirmed boarding point, so
                // reopening the section does not recreate the map.
                if (boardingMarker == null && !boardingConfirmed) {
                    initBoardingMap(Boolean.FALSE);
                    boardingMapPending = true;
                }
                if (PinMapHelper.allHaveLatLong(boardingPoints)) {
                    boardingPointsLayout.setVisibility(View.VISIBLE);
                    boardingCard2.setVisibility(View.VISIBLE);
                    boardingListLayout2.setVisibility(View.GONE);
                    boardingEmptyLayout.setVisibility(View.GONE);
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
                    // Marks that the boarding map was shown without location access.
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
                    // The title falls back to the plain wording when there is no map, since "near
                    // you" needs location data.
                    boardingTitleText.setText("Boarding points");
                }
            }
        }else{
            boardingPointsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Right-to-left direction mirrors the seat grid, so column 0 is drawn at the right edge.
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
    private String boardingPointId;
    private String defaultDroppingPointId;
    private ABCustomTextView serviceChargeTitleTextView;
    private String defaultBoardingName;
    private ABCustomTextView serviceTaxTitleTextView;
    private EditText droppingSearchText;
    private boolean hasSleeperSeats;
    private ABCustomTextView tollFeeTitleRTCTextView;
    private LinearLayout footerLayout2;
    private LinearLayout droppingFooterLayout;
    private String searchText;
    private ABCustomTextView baseFare2TitleTextView;
    private ImageView errorImage;
    private String serviceTaxTitle;
    private ABCustomTextView discountValueText;
    private ABCustomTextView serviceFeeTitleTextView;
    private ABCustomTextView serviceTaxLabelText;
    private CardView seatMapCard;
    private ABCustomTextView baseFareLabelText;
    private CardView busInfoCard;
    private ABCustomTextView levyFeeTitleTextView;
    private RecyclerView busPhotosRecycler;
    boolean isLowerDeckVisible = false;
    boolean isUpperDeckVisible = false;
    private boolean mapAnimable;
    public boolean isDoubleDeck;
    private String boardingTimeString;
    private boolean polylineDrawn;
    private String apsrtcCheck;
    private Boolean onlyApsrtc;
    private boolean seatLayoutReady;
    private boolean validSeatArranged;
    private boolean seatLegendLoaded;
    private int remainingUpper;
    private int remainingLower;
    private boolean selectAnimable;

    private void refreshSeatSection()
    {
        lowerDeckRowsHeight = 0;

        lowerDeckGrid.setUseDefaultMargins(false);
        lowerDeckGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        lowerDeckGrid.setRowOrderPreserved(false);
        upperDeckGrid.setUseDefaultMargins(false);
        upperDeckGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        upperDeckGrid.setRowOrderPreserved(false);
        if(titles!=null && titles.size()>0 && titles.size()==14){

            // The titles list holds exactly 14 entries; each label index comes from an integer
            // string resource, and a null entry falls back to the built-in label text.
            if(titles.get(Integer.parseInt(getString(R.string.seat_fare)))!=null){
                baseFare2TitleTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_fare))));
            }
            else {
                baseFare2TitleTextView.setText(getString(R.string.basefare));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_service_tax)))!=null){
                serviceTaxTitleTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_service_tax))));
            }
            else {
                serviceTaxTitleTextView.setText(getString(R.string.serviceTax));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge)))!=null){
                serviceChargeTitleTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))));
            }
            else {
                serviceChargeTitleTextView.setText(getString(R.string.serviceCharge));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_ServiceFee)))!=null){
                serviceFeeTitleTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
            }
            else {
                serviceFeeTitleTextView.setText(getString(R.string.servicefee));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_fare)))!=null){
                baseFareLabelText.setText(titles.get(Integer.parseInt(getString(R.string.seat_fare))));
            }
            else {
                baseFareLabelText.setText(getString(R.string.basefare));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_TollFee)))!=null){
                tollFeeTitleRTCTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_TollFee))));
            }
            else {
                tollFeeTitleRTCTextView.setText(getString(R.string.tollfee));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_service_tax)))!=null){
                serviceTaxLabelText.setText(titles.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                serviceTaxTitle =titles.get(Integer.parseInt(getString(R.string.seat_service_tax)));
            }
            else {
                serviceTaxLabelText.setText(getString(R.string.servicetaxTitle));
            }
            if(titles.get(Integer.parseInt(getString(R.string.seat_LevyFee)))!=null){
                levyFeeTitleTextView.setText(titles.get(Integer.parseInt(getString(R.string.seat_LevyFee))));
            }
            else {
                levyFeeTitleTextView.setText(getString(R.string.reservationlevyfee));
            }
        }


        if(((seatListResponse!=null && lowerDeck!=null)
                || (upperDeck!=null && titles!=null ))){

            if(seatListResponse!=null
                    && lowerDeck!=null && upperDeck!=null
                    && (lowerDeck.size()>0 || upperDeck.size()>0))
            {
                // Any deck with zero rows, zero columns or no seat strings makes the bus
                // single-deck, so the seat type scan below decides between the sleeper and seater
                // single-deck layouts.
                if((Integer.parseInt(seatListResponse.getUpperTotalRows())==0)||
                        (Integer.parseInt(seatListResponse.getUpperTotalColumns())==0)||
                        (upperDeck.size()==0)||
                        (Integer.parseInt(seatListResponse.getLowerTotalRows())==0)||
                        (Integer.parseInt(seatListResponse.getLowerTotalColumns())==0)||
                        (lowerDeck.size()==0))
                {
                    if(lowerDeck.size()>0) {
                        for (int i = 0; i < lowerDeck.size(); i++ ) {
                            // The loop reads the entry at i on each pass, so every seat string
                            // is checked.
                            currentSeatData = lowerDeck.get(i);
                            seatFields = Arrays.asList(currentSeatData.split(","));
                            seatFields = trimStrings(seatFields);

                            // A seat whose type differs from the seater code, ignoring case, marks
                            // the bus as having sleeper seats; the flag is only set here and never
                            // cleared in this method.
                            String seatType = seatFields.get(Integer.parseInt(getString(R.string.seat_seattype)));
                            if (!seatType.equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                                hasSleeperSeats = true;
                            }
                        }
                    }
                    else if(upperDeck.size()>0){
                        for (int i = 0; i < upperDeck.size(); i++ ) {
                            currentSeatData = upperDeck.get(i);
                            seatFields = Arrays.asList(currentSeatData.split(","));
                            seatFields = trimStrings(seatFields);

                            String seatType = seatFields.get(Integer.parseInt(getString(R.string.seat_seattype)));
                            if (!seatType.equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                                hasSleeperSeats = true;
                            }
                        }
                    }


                }
                // Sleeper single-deck buses build one grid from whichever deck list is non-empty,
                // checking the lower deck first, and keep unavailable seats visible.
                if(hasSleeperSeats){
                    appPreferences.logDebug("BDSeatSelectionFragment", "DECK SINGLE SLEEPER");
                    lowerLayout.setVisibility(View.GONE);
                    upperCard.setVisibility(View.GONE);
                    photoCardView.setVisibility(View.GONE);
                    seatLayoutContainer.setVisibility(View.VISIBLE);
                    lowerDeckGrid.setVisibility(View.VISIBLE);
                    lowerDeckGrid.removeAllViews();
                    upperDeckGrid.removeAllViews();
                    hideUnavailableSeats = false;
                    if(lowerDeck.size()>0){

                        buildSeatGridFromList(lowerDeck);
                    }
                    else if(upperDeck.size()>0){

                        buildSeatGridFromList(upperDeck);
                    }
                    registerLayoutListener();

                }
                else if (((Integer.parseInt(seatListResponse.getUpperTotalRows()) != 0) && (Integer.parseInt(seatListResponse.getUpperTotalColumns()) != 0)) || (upperDeck.size() != 0) || hasSleeperSeats) {

                    // The double-deck layout needs positive rows, columns and seat strings on both
                    // decks and no sleeper flag; any other mix falls into the no-seats error
                    // branch.
                    if ((Integer.parseInt(seatListResponse.getLowerTotalRows()) > 0) && (Integer.parseInt(seatListResponse.getLowerTotalColumns()) > 0) && (lowerDeck.size() > 0) && (Integer.parseInt(seatListResponse.getUpperTotalRows()) > 0) && (Integer.parseInt(seatListResponse.getUpperTotalColumns()) > 0) && (upperDeck.size() > 0) && !hasSleeperSeats) {
                        appPreferences.logDebug("BDSeatSelectionFragment", "DECK LOWER UPPER SEATER");
                        lowerLayout.setVisibility(View.VISIBLE);
                        seatLayoutContainer.setVisibility(View.VISIBLE);
                        lowerDeckGrid.setVisibility(View.VISIBLE);
                        upperDeckGrid.setVisibility(View.VISIBLE);
                        lowerDeckGrid.removeAllViews();
                        upperDeckGrid.removeAllViews();
                        isDoubleDeck = true;
                        hideUnavailableSeats = false;
                        // The lower deck is loaded and the layout listener registered before the
                        // upper deck is loaded.
                        initSeatLayout();
                        setupDeckSections();
                        loadLowerDeckSeats();
                        registerLayoutListener();
                        loadUpperDeckSeats();


                    } else {
                        // Re-enabling pull-to-refresh lets the user request the seat chart again
                        // after the error screen appears.
                        refreshLayout.setEnabled(true);
                        showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
                        trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                        concessionLayout.setVisibility(View.GONE);
                        isArranging = false;
                    }
                }
                else {
                    // Single-deck seater layout; unlike the sleeper path, unavailable seats are
                    // hidden here.
                    appPreferences.logDebug("BDSeatSelectionFragment", "DECK SINGLE SEATER");
                    lowerLayout.setVisibility(View.GONE);
                    upperCard.setVisibility(View.GONE);
                    photoCardView.setVisibility(View.GONE);
                    seatLayoutContainer.setVisibility(View.VISIBLE);
                    lowerDeckGrid.setVisibility(View.VISIBLE);
                    lowerDeckGrid.removeAllViews();
                    upperDeckGrid.removeAllViews();
                    hideUnavailableSeats = true;
                    populateSeatGrid();
                    registerLayoutListener();
                }
            }
            else {
                refreshLayout.setEnabled(true);
                showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                isArranging = false;
            }


        } else {
            refreshLayout.setEnabled(true);
            showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            isArranging = false;
            trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
        }

        // Footer visibility is updated and the progress dialog dismissed on every path, including
        // the error paths.
        updateFooterVisibility();
        dismissProgressDialog();
    }

    private void showDropHint(View view) {
        mapPointType="drop point";
        dropPointLayout.setVisibility(View.GONE);
        seatMapCard.setVisibility(View.GONE);
        dropHintLayout.setVisibility(View.VISIBLE);
        trackEvent("hidemap_click","");
    }
    private void highlightLastSeat()
    {
            // Scroll for lower deck
            if (lowerDeckGrid.getVisibility() == View.VISIBLE) {
                // A negative index means no seat in that deck is selected, and no scroll is
                // started.
                int lastLowerIndex = findSelectedSeatIndex(lowerSeatItems);
                if (lastLowerIndex >= 0) {
                    ImageView seatView = (ImageView) lowerDeckGrid.getChildAt(lastLowerIndex);
                    scrollToSeat(seatView, "lower");
                }
            }

            // Scroll for upper deck
            if (upperDeckGrid.getVisibility() == View.VISIBLE) {
                int lastUpperIndex = findSelectedSeatIndex(upperSeatItems);
                if (lastUpperIndex >= 0) {
                    ImageView seatView = (ImageView) upperDeckGrid.getChildAt(lastUpperIndex);
                    scrollToSeat(seatView, "upper");
                }
            }

    }

    static SearchView getDroppingSearchView(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.droppingSearchView;
    }

    static void callRefreshViews(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.refreshSeatLayouts();
    }

    private void showBoardingList(View view) {
        mapPointType="boarding point";
        boardingPointsLayout.setVisibility(View.GONE);
        droppingMapCard.setVisibility(View.GONE);
        boardingTitleText.setText("Boarding points");
        boardingListLayout2.setVisibility(View.VISIBLE);
        trackEvent("hidemap_click","");
    }
    private void scrollToSeat(View view, final String seatSide) {

        try { final ImageView selectedSeatView = ((ImageView)view);
            // Scrolling only starts when the selected seat is not already visible inside the
            // scroll view.
            boolean scrol =isViewFullyVisible(selectedSeatView,scrollView);
            appPreferences.logDebug("BDSeatSelectionFragment", "Scroll: "+scrol);

            if(scrol==false) {


                        seatLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (seatSide.equalsIgnoreCase("lower"))
                                    getLowerScrollView(ABBoardingDroppingSeatSelectionFragment.this).setSmoothScrollingEnabled(true);
                                else
                                    getUpperScrollView(ABBoardingDroppingSeatSelectionFragment.this).setSmoothScrollingEnabled(true);
                                // The listener is removed from the summary layout's observer, not
                                // from the seat container it was added to.
                                getSummaryLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int scrollToY;


                                // The scroll target is the seat's top edge when the upper deck
                                // comes first and its bottom edge otherwise; a target of 0 or less
                                // starts no scroll.
                                if (isUpperDeckFirst(ABBoardingDroppingSeatSelectionFragment.this)) {
                                    scrollToY = selectedSeatView.getTop();
                                } else {
                                    scrollToY = selectedSeatView.getBottom();
                                }



                                if(scrollToY >0){
                                    // The first 450 ms timer scrolls toward scrollToY in
                                    // proportion to the elapsed time. The second timer then
                                    // keeps the scroll position at scrollToY.
                                    new CountDownTimer(450,1) {

                                        @Override
                                        public void onFinish() {
                                            new CountDownTimer(450-80, 1) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    // Scroll progressively
                                                    if (seatSide.equalsIgnoreCase("lower"))
                                                        getLowerScrollView(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollToY);
                                                    else
                                                        getUpperScrollView(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollToY);
                                                }
                                                @Override
                                                public void onFinish() {

                                                }
                                            }.start();
                                        }
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                            if (seatSide.equalsIgnoreCase("lower"))
                                                getLowerScrollView(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0,(int)(scrollToY * (450-millisUntilFinished) / 450));
                                            else
                                                getUpperScrollView(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0,(int)(scrollToY * (450-millisUntilFinished) / 450));

                                        }
                                    }.start();
                                }

                            }
                        });


            }
        }catch (Exception e){e.printStackTrace();}
    }

    static ABCustomTextView getDroppingTabText(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.droppingTabText;
    }

    static void callRequestSeatData(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.requestSeatData();
    }

    private void onDroppingPointSelected(ABBoardingOrDroppingInfo point, int originalIndex) {
        droppingSelected=true;

        int listIndex = 0;
        if(droppingPoints.size()>0) {
            for (int i = 0; i < droppingPoints.size(); i++) {

                // While a search query is active, originalIndex refers to the filtered list, so
                // the matching entry in the full list is found by place name, ignoring case; with
                // no query the index is used as it stands.
                if (droppingSearchView.getQuery().length() != 0 && filteredDroppingPoints.size() != 0 && filteredDroppingPoints != null) {

                    if (droppingPoints.get(i).getPlaceName().equalsIgnoreCase(filteredDroppingPoints.get(originalIndex).getPlaceName()))
                    {
                        listIndex = i;
                        break;

                    }

                } else {
                    listIndex = originalIndex;
                }

            }
        }
        for (ABBoardingOrDroppingInfo p : droppingPoints) {
            p.setPositionClicked(false);
        }
        // The clicked flag is set on the entry at the resolved listIndex when it falls inside the
        // full list.
        if (listIndex >= 0 && listIndex < droppingPoints.size() && droppingPoints.get(listIndex) != null) {
            droppingPoints.get(listIndex).setPositionClicked(true);
            boardingPointAdapter.notifyDataSetChanged();
        }
        selectPoint(point, "dropping");

        // Search data is filled from the resolved listIndex. The list must be non-empty or the get
        // call throws.
        searchData.setDroppingMapId(droppingPoints.get(listIndex).getPlaceId());
        searchData.setDroppingName(droppingPoints.get(listIndex).getPlaceName());
        searchData.setDroppingLandmark(droppingPoints.get(listIndex).getLandMark());
        searchData.setEndTime(droppingPoints.get(listIndex).getPlaceTimeTwfFormat());

        // The stored dropping coordinates are only replaced when the point has them, so earlier
        // values stay otherwise.
        if (droppingPoints.get(listIndex).getLatlong() != null) {
            searchData.setDroppingLatLong(droppingPoints.get(listIndex).getLatlong());
        }
        selectedPoint = droppingPoints.get(listIndex);
        // The analytics event name depends on whether this selection belongs to a return journey.
        if(appPreferences.getSourceOfSelection()!=null && appPreferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            trackEvent("bus_dropping_return", journeyDateText2);
        }
        else{ trackEvent("bus_dropping_onward", journeyDateText2); }

        analyticsParams = new HashMap<>();
        analyticsParams.put("Category", "Bus_Search-Apsrtc");
        analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
        analyticsParams.put("Label", "Users select their dropping point for apsrtc");
        appPreferences.sendAnalyticsEvent("Droping Point",analyticsParams);
        if (appPreferences.isNetworkConnected())
        { showDroppingView();
            // With the filter active, the flow moves on to the next journey only once a boarding
            // point is set; the seat tab is not opened.
            if (filterActive)
            {
                boardingSelected = false;
                appPreferences.hideKeyboard(this);
                if(searchData.getBoardingName()!=null) {
                    proceedToNextJourney();
                }

            }
            else if(appPreferences.isNetworkConnected())
            {  boardingTabText.setTypeface(appPreferences.getTypeface());
                droppingTabText.setTypeface(appPreferences.getAppTypeface());
                seatTabText.setTypeface(appPreferences.getSemiBoldTypeface());
                updateTabSelection(boardingTabText, false, "boarding");
                updateTabSelection(seatTabText, true, "seat");
                boardingIndicator.setVisibility(View.INVISIBLE);
                seatTabIndicator.setVisibility(View.INVISIBLE);
                dropTabIndicator.setVisibility(View.VISIBLE);
                concessionLayout.setVisibility(View.VISIBLE);
                seatLegendLayout.setVisibility(View.VISIBLE);
                updateSectionVisibility(Boolean.FALSE);
                seatInfoLayout.setVisibility(View.VISIBLE );
                amenitiesLayout4.setVisibility(View.VISIBLE);
                boardingNameLayout.setVisibility(View.GONE);
                boardingContainer.setVisibility(View.GONE);
                hasSelectedSeats = false;
                amenitiesLayout.setVisibility(View.INVISIBLE);
                isDroppingSelected = false;
                // The seat tab is styled and shown first, and the seat chart is requested last,
                // after the seat selection flags are reset.
                requestSeatData();
            }
        }
        else
        {
            showAlert(getString(R.string.no_internet_connection));
        }
    }

    private void onPolicyClick(View v) {
        showCancellationPolicy();
    }
    private void showSeatLegend() {
        trackEvent("view_seat_legend", "");
        loadLegendAnimations();
        // The legend rows are built only once per instance; later calls only replay the animation
        // setup.
        if(!seatLegendLoaded) {
            seatLegendLoaded=true;

            LinearLayout legendsLayout = (LinearLayout) findViewById(R.id.seatLegendsLayout);

            // Titles and drawables are parallel arrays and must stay the same length and order.
            String[]seatLegendsTitle={"Available\n", "Available\n(Female)", "Available\n(Male)","Booked\n(Male)", "Booked\n(Female)", "Unavailable\n"};
            int[]seatLegendsImage = {R.drawable.ic_seat_available, R.drawable.ic_seat_ladies, R.drawable.ic_seat_male,R.drawable.ic_seat_selected,R.drawable.ic_seat_booked_female,R.drawable.ic_seat_unavailable};
            legendsLayout.removeAllViews();
            for(int i = 0;i<seatLegendsTitle.length;i++){
                View seatLegendLayout = LayoutInflater.from(ABBoardingDroppingSeatSelectionFragment.this).inflate(R.layout.seat_legend_item,legendsLayout, false);
                TextView scheduleTextView = (ABCustomTextView) seatLegendLayout.findViewById(R.id.seatLegendsTitleTextView);
                ImageView legendIcon = (ImageView) seatLegendLayout.findViewById(R.id.seatLegendIcon);
                legendIcon.setImageDrawable(getResources().getDrawable(seatLegendsImage[i]));
                scheduleTextView.setText(seatLegendsTitle[i]);
                legendsLayout.addView(seatLegendLayout);
            }

            if(expandSeatLegend) {
                hideBoardingLayout();
            }
            else {
                animateOutAndProceedBack();
            }
            Handler handler = new Handler();
            Runnable r = () -> hideSeatLegend();
            // collapseTime holds seconds, 4 by default; for example "4" hides the legend after
            // 4000 ms. A non-numeric value throws NumberFormatException.
            long time = Long.parseLong(collapseTime==null?"4":collapseTime);
            handler.postDelayed(r, (time * 1000));
        }
    }

    static LinearLayout getSeatInfoLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatInfoLayout;
    }

    static String callFormatText(ABBoardingDroppingSeatSelectionFragment fragment, String text) {
        return fragment.getSeatTypeLabel(text);
    }

    private void showErrorLayout(String message, String messageBody)
    {
        infoVisible=true;
        infoLayout.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.VISIBLE);
        relativeMainLayout.setVisibility(View.GONE);
        boardingNameLayout.setVisibility(View.GONE);
        boardingContainer.setVisibility(View.GONE);
        continueButton2.setVisibility(View.GONE);
        headerText.setText(messageBody);
        // The retry button appears only for errors other than "No Seats"; an empty seat chart is
        // shown without retry.
        if (message != null && !message.equalsIgnoreCase("No Seats")) {
            continueButton2.setText(getString(R.string.retry));
            continueButton2.setTag((getString(R.string.retry)));
            continueButton2.setVisibility(View.VISIBLE);
        }
        int errorDrawable = appPreferences.getErrorDrawable(message);
        // A zero drawable id means there is no image for this message, so the error image is not
        // loaded.
        if (errorDrawable != 0) {
            errorImage.setVisibility(View.VISIBLE);
            Picasso.get().load(errorDrawable).into(errorImage);
        }
        continueButton2.setOnClickListener(view -> onRetryClicked(view));
    }
    private ABCustomTextView detailsTextView;
    private RecyclerView droppingRecycler;
    private LinearLayout catCardLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout boardingHintLayout;
    private LinearLayout seatSelectLayout;
    LinearLayout bottomLayout2;
    private ImageView dropCloseDetails;
    private ImageView closeDetails;
    private ABCustomTextView changeBoardingPoint;
    private ABCustomTextView changeDroppingTextView;
    public ABCustomTextView droppingChangeText;
    private LinearLayout offerLayout;
    private boolean amenitiesExpanded;
    private ImageView seatImage;
    private ABCustomTextView fareText;
    private ImageView amenitiesArrow;
    private LinearLayout legendLayout;
    String boardingSelectionSource;
    private CardView mapDetailsCard;
    private ListView droppingDetailList;
    private CardView defaultCard;
    private ABBoardingOrDroppingInfo boardingInfo;
    private CardView concessionCard;
    private ABTopOperatorResponse topOperatorDetails;
    private CardView ageCard;
    private LinearLayout seatCountInfo;
    private Bundle mapState;
    private boolean selectionDone;
    private ABCustomTextView titleTextView;
    String concessionFlag = "no";
    private String baseFareStr;
    private boolean isLoadingBottomSheet;
    private ArrayList<SafteyImageItemResponse> safetyMeasures;
    private BottomSheetDialog infoBottomSheet;
    private boolean mapRequested;
    private boolean fareUpdated;

    private void onBoardingItemClick(String[] data, View hv) {
        if (logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            // The label is compared by reference, not with equals; this branch runs only when the
            // text object is the very "Change" literal set in showBoardingLayout, so setting the
            // same words from a resource or a built string falls through to the else branch and
            // selects a point instead of closing the details.
            if (boardingSelectText.getText() == "Change") {
                closeDetails.performClick();
            } else {
                // The third element of the data array must be a decimal index into boardingPoints;
                // a non-numeric value throws NumberFormatException and an index past the list end
                // throws IndexOutOfBoundsException.
                int index = Integer.parseInt(data[2]);
                // Marks the selection as coming from the map and confirms boarding before
                // selectBoardingPoint runs, so that method sees both values already set.
                boardingSelectionSource = "map";
                boardingConfirmed = true;
                selectBoardingPoint2(boardingPoints.get(index), index);
            }
        } else {
            // With location services off, nothing is selected; the user is only offered the
            // settings dialog.
            showLocationServicesDialog();
        }
    }

    /**
     * Builds the concession bottom sheet. The submit button starts disabled and grey, and the two
     * text watchers turn it on only when the required fields hold text. When selectedObject is
     * null, the proof fields stay visible but are not required.
     */
    private void showSeniorCitizenDialog(String itemText, ABConcessionDetails selectedObject) {
        bottomSheet = new CustomBottomSheetDialog(ABBoardingDroppingSeatSelectionFragment.this, R.style.CustomBottomSheetDialogStyle, R.layout.senior_citizen_bottomsheet).buildDialog();
        EditText ageEditText = bottomSheet.findViewById(R.id.seniorCitizenageEditText);
        LinearLayout ageEtLayout = bottomSheet.findViewById(R.id.ageEtLayout);
        TextView ageError = bottomSheet.findViewById(R.id.ageError);
        TextView titleTexView = bottomSheet.findViewById(R.id.titleTexView);
        TextView ageProofTextView = bottomSheet.findViewById(R.id.ageProofTextView);
        EditText seniorCitizenProofIDEditText = bottomSheet.findViewById(R.id.seniorCitizenProofIDEditText);
        LinearLayout ageProofEtLayout = bottomSheet.findViewById(R.id.ageProofEtLayout);
        TextView ageProofError = bottomSheet.findViewById(R.id.ageProofError);
        ABCustomTextView mainButtonTextView = bottomSheet.findViewById(R.id.mainButtonTextView);
        CardView seniorCitizenButton = bottomSheet.findViewById(R.id.seniorCitizenButton);

        mainButtonTextView.setTextColor(getResources().getColor(R.color.grey3));
        seniorCitizenButton.setCardBackgroundColor(getResources().getColor(R.color.grey5));
        seniorCitizenButton.setEnabled(false);
        boolean idProofRequired = false;
        if (selectedObject != null) {
            if (selectedObject.getConcessionName() != null) {
                titleTexView.setText(selectedObject.getConcessionName());
            }
            // The sample-age hint is skipped for names containing "SENIOR". getConcessionName() is
            // called here without the null check used above, so a null name with a non-zero
            // minimum age throws.
            if (selectedObject.getMinimumAge() != 0 && !selectedObject.getConcessionName().contains("SENIOR")) {
                ageEditText.setHint("Enter age of the " + selectedObject.getConcessionName() + " holder Eg:" + selectedObject.getMinimumAge());
            }
            // Only the exact string "1", in any case, makes the ID proof required; null or any
            // other value means it is optional.
            if (selectedObject.getIdProofRequired() != null && selectedObject.getIdProofRequired().equalsIgnoreCase("1")) {
                idProofRequired = true;

            } else {
                idProofRequired = false;
            }

            if (!idProofRequired) {

                ageProofTextView.setVisibility(View.GONE);
                ageProofEtLayout.setVisibility(View.GONE);

            }
        }
        // Clearing the fields on dismiss means a reopened sheet never shows stale age or proof
        // text.
        bottomSheet.setOnDismissListener(dialog -> resetSeniorFields(ageEditText, seniorCitizenProofIDEditText, dialog));


        seniorCitizenProofIDEditText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> filterProofId(source, start, end, dest, dstart, dend)});

        // A copy of idProofRequired kept for the lambdas and anonymous watchers, which can only
        // capture effectively final locals.
        boolean finalIdProofRequired = idProofRequired;
        seniorCitizenProofIDEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                ageProofEtLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
                ageProofError.setVisibility(View.GONE);
                // The proof watcher enables the button when both fields hold text, or whenever
                // proof is optional. In that second case it does not check the age field, so
                // typing in the proof field alone can enable the button without an age.
                if ((seniorCitizenProofIDEditText.getText().toString().length() > 0 && ageEditText.getText().toString().length() > 0) || !finalIdProofRequired) {
                    mainButtonTextView.setTextColor(getResources().getColor(R.color.white));
                    seniorCitizenButton.setCardBackgroundColor(getResources().getColor(R.color.status_color_new));
                    seniorCitizenButton.setEnabled(true);
                } else {
                    mainButtonTextView.setTextColor(getResources().getColor(R.color.grey3));
                    seniorCitizenButton.setCardBackgroundColor(getResources().getColor(R.color.grey5));
                    seniorCitizenButton.setEnabled(false);
                }
            }

        });


        ageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable edt) {
                ageEtLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
                ageError.setVisibility(View.GONE);


                // The age watcher always needs a non-empty age, plus proof text when proof is
                // required.
                if ((seniorCitizenProofIDEditText.getText().toString().length() > 0 || !finalIdProofRequired) && ageEditText.getText().toString().length() > 0) {
                    mainButtonTextView.setTextColor(getResources().getColor(R.color.white));
                    seniorCitizenButton.setCardBackgroundColor(getResources().getColor(R.color.status_color_new));
                    seniorCitizenButton.setEnabled(true);

                } else {

                    mainButtonTextView.setTextColor(getResources().getColor(R.color.grey3));
                    seniorCitizenButton.setCardBackgroundColor(getResources().getColor(R.color.grey5));
                    seniorCitizenButton.setEnabled(false);
                }
            }

        });

        // The label comes from the concessionDetails field, not from selectedObject.
        detailsTextView.setText(concessionDetails.getConcessionName());

        // Reset text fields and UI states
        ageEditText.setText("");
        seniorCitizenProofIDEditText.setText("");
        seniorCitizenProofIDEditText.setError(null);
        ageEditText.setError(null);

        ageEtLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
        ageProofEtLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
        ageError.setVisibility(View.GONE);
        ageProofError.setVisibility(View.GONE);
        summaryCard.setEnabled(true);

        // Apply input filters for age field
        ageEditText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> filterAgeInput(source, start, end, dest, dstart, dend), new InputFilter.LengthFilter(2)});

        // Adjust UI visibility based on item type
        if (itemText.equalsIgnoreCase(getResources().getString(R.string.seniorcitizen))) {
            bottomLayout.setVisibility(View.GONE);
            catCardLayout.setVisibility(View.VISIBLE);
            legendLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            catCardLayout.setVisibility(View.GONE);
            legendLayout.setVisibility(View.GONE);
        }

        //age validation
        seniorCitizenButton.setOnClickListener(v -> validateSeniorCitizenAge(ageEditText, seniorCitizenProofIDEditText, finalIdProofRequired, ageEtLayout, ageError, ageProofEtLayout, ageProofError, v));
    }

    /**
     * Static accessors like this one hand the private state of the given instance to code outside
     * the class.
     */
    static ArrayList getSeatIcons(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatIcons;
    }

    static boolean isSeatSelectedAt(ABBoardingDroppingSeatSelectionFragment fragment, int i) {
        return fragment.isFareAvailable(i);
    }


    private void showBoardingLayout() {
        boardingCard.setVisibility(View.VISIBLE);
        boardingContainer.setVisibility(View.VISIBLE);
        dropPointMode = false;
        boardingListView.setVisibility(View.GONE);
        boardingDetailList.setVisibility(View.GONE);
        boardingNameLayout.setVisibility(View.GONE);
        boardingLayout.setVisibility(View.GONE);
        changeBoardingPoint.setVisibility(View.GONE);
        boardingRecycler.setVisibility(View.VISIBLE);
        dropInfoLayout.setVisibility(View.GONE);
        // The map path runs only when the server enables it and every boarding point has
        // coordinates. If any point lacks a latitude or longitude, the plain list title is shown
        // instead.
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap() && PinMapHelper.allHaveLatLong(boardingPoints)) {
            boardingMapView.getMapAsync(this);
            mapRequested = true;
            // fareUpdated is a one-shot flag: it is cleared here, and that pass skips the
            // version-specific hint layouts.
            if (fareUpdated) {
                fareUpdated = false;
                updateMapVisibility(false);
            } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                boardingPointsLayout.setVisibility(View.VISIBLE);
                boardingTitleText.setText("Boarding points near you");
            } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                boardingHintLayout.setVisibility(View.VISIBLE);
            }
            if (!dropSelected) {
                mapDetailsCard.setVisibility(View.GONE);
                // If no drop point is chosen yet, the dropping details are closed and the marker
                // reference is dropped, so the next drop selection builds a fresh marker.
                dropCloseDetails.performClick();
                droppingMarker = null;
                if (ContextCompat.checkSelfPermission(ABBoardingDroppingSeatSelectionFragment.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        dropPointLayout.setVisibility(View.VISIBLE);
                        dropLocationPermissionLayout.setVisibility(View.GONE);
                    } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        dropPointLayout.setVisibility(View.GONE);
                        dropHintLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        dropPointLayout.setVisibility(View.VISIBLE);
                        dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                        // Recorded as "yes" when version "A" had to show the location permission
                        // prompt.
                        dropMapExp = "yes";
                    } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        dropPointLayout.setVisibility(View.GONE);
                        dropHintLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            Drawable vectorIconsNew = getResources().getDrawable(R.drawable.red_pin_icon);
            markerIcon = PinMapHelper.INSTANCE.toBitmapDescriptor(vectorIconsNew);
            // Failures while recolouring the marker are only logged, so the screen keeps going
            // with the old icon.
            try {
                if (boardingMarker != null && markerIcon != null) {
                    boardingMarker.setIcon(markerIcon);
                    // This exact literal is what onBoardingItemClick compares against by
                    // reference.
                    boardingSelectText.setText("Change");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            boardingPointsLayout.setVisibility(View.GONE);
            boardingTitleText.setText("Boarding points");

        }
    }

    private void onDroppingItemClick(String[] data, View hv) {
        if (logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            // Reference comparison, as in onBoardingItemClick: only the "Change" literal set in
            // showDroppingLayout matches, and an equal string held in another object does not.
            if (droppingChangeText.getText() == "Change") {
                dropCloseDetails.performClick();
            } else {
                // The third element must parse as an index into droppingPoints, not
                // boardingPoints.
                int index = Integer.parseInt(data[2]);
                boardingSelectionSource = "map";
                dropConfirmed = true;
                onDroppingPointSelected(droppingPoints.get(index), index);
            }
        } else {
            showLocationServicesDialog();
        }

    }

    /**
     * Writes the point's date-time into the return-journey or the onward-journey slot of
     * searchBundle, depending on where the selection came from. selection must be "boarding" or
     * "dropping"; any other value, or a null DT, leaves the bundle unchanged.
     */
    private void updateSearchDateTime(ABBoardingOrDroppingInfo info, String selection) {
        if (searchBundle != null) {
            // Check if it's a return journey
            if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                // Set boarding or dropping date for return journey
                if (selection.equals("boarding") && info.getDT() != null) {
                    searchBundle.setBoardingPointDateTimeReturnJourney(info.getDT());
                } else if (selection.equals("dropping") && info.getDT() != null) {
                    searchBundle.setDroppingPointDateTimeReturnJourney(info.getDT());
                }
            } else {
                // Set boarding or dropping date for onward journey
                if (selection.equals("boarding") && info.getDT() != null) {
                    searchBundle.setBoardingPointDateTimeOnwardJourney(info.getDT());
                } else if (selection.equals("dropping") && info.getDT() != null) {
                    searchBundle.setDroppingPointDateTimeOnwardJourney(info.getDT());
                }
            }
        }
    }

    static ABInfoOverlayResponse getWarningOverlay(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.warningOverlay;
    }

    static boolean checkViewScrolled(ABBoardingDroppingSeatSelectionFragment fragment, View view, ScrollView scrollView) {
        return fragment.isViewFullyVisible(view, scrollView);
    }

    private void showDroppingLayout() {
        droppingCard.setVisibility(View.VISIBLE);
        droppingListView.setVisibility(View.GONE);
        droppingDetailList.setVisibility(View.GONE);
        droppingLayout.setVisibility(View.GONE);
        changeDroppingTextView.setVisibility(View.GONE);
        droppingRecycler.setVisibility(View.VISIBLE);
        dropInfoLayout.setVisibility(View.GONE);

        // Check if map should be displayed
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap() && PinMapHelper.allHaveLatLong(droppingPoints) && !"C".equalsIgnoreCase(boardingMapResponse.getVersion())) {
            if (ContextCompat.checkSelfPermission(ABBoardingDroppingSeatSelectionFragment.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    dropPointLayout.setVisibility(View.VISIBLE);
                    dropLocationPermissionLayout.setVisibility(View.GONE);
                } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    dropPointLayout.setVisibility(View.GONE);
                    mapDetailsCard.setVisibility(View.GONE);
                    dropHintLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    dropPointLayout.setVisibility(View.VISIBLE);
                    dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                    dropMapExp = "yes";
                } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    dropPointLayout.setVisibility(View.GONE);
                    mapDetailsCard.setVisibility(View.GONE);
                    dropHintLayout.setVisibility(View.VISIBLE);
                }
            }
            Drawable vectorIconsNew = getResources().getDrawable(R.drawable.red_pin_icon);
            markerIcon = PinMapHelper.INSTANCE.toBitmapDescriptor(vectorIconsNew);
            try {
                if (droppingMarker != null && markerIcon != null) {
                    droppingMarker.setIcon(markerIcon);
                    // This exact literal is what onDroppingItemClick compares against by
                    // reference.
                    droppingChangeText.setText("Change");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dropPointLayout.setVisibility(View.GONE);
            dropHintLayout.setVisibility(View.GONE);
        }

    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        // 10012 is the request code that onActivityResult receives when the user returns from the
        // location settings screen.
        startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 10012);
    }

    private void updateDiscountBanner() {
        if (searchBundle.getEdgeDiscountInfo() != null) {
            // The saving is the difference between the two fares; for example, 500.0 - 450.0 gives
            // 50.0, which is shown as the rupee sign followed by 50.00.
            float savedAmt = baseFare - discountedBaseFare;
            searchBundle.setSavedAmt(String.valueOf(savedAmt));
            // The saved amount is stored in searchBundle before saveMapState runs, so the saved
            // state includes it.
            saveMapState();
            String msgTemplate = searchBundle.getEdgeDiscountInfo().getDiscountMsg();

            // A zero or negative saving hides the amount. A return-journey deal can still show its
            // message without the {discount} placeholder filled in, once serviceDetails is loaded.
            if (msgTemplate != null && !msgTemplate.isEmpty() && savedAmt > 0 && savedAmt != 0) {
                promoLayout.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
                msgTemplate = msgTemplate.replace("{discount}", getString(R.string.rupee_string) + String.format("%.2f", savedAmt));
                String title = msgTemplate + getString(R.string.party_popper_string);
                titleTextView.setText(title);
            } else if (msgTemplate != null && !msgTemplate.isEmpty() && (serviceDetails != null && serviceDetails.getEdgeDealType() != null && serviceDetails.getEdgeDealType().equalsIgnoreCase("return_journey"))) {
                titleTextView.setText(msgTemplate + getString(R.string.party_popper_string));
                promoLayout.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                promoLayout.setVisibility(View.GONE);
                titleTextView.setVisibility(View.GONE);
            }
        } else {
            promoLayout.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
        }
    }

    static HashMap getAnalyticsParams(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.analyticsParams;
    }

    static void resetPendingSeats(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.resetSeatState();
    }


    private HashMap<String, Object> addSearchParams(HashMap<String, Object> params) {
        ABSearchBundle searchData = searchBundle;
        if (searchData != null && searchData.getOnwardJourneyAbSearchData() != null) {
            if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null) {
                params.put("bus_source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());
            }
            if (searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null) {
                params.put("bus_destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
            }
            if (searchBundle.getOnwardJourneyAbSearchData().getSourceId() != null) {
                params.put("bus_source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
            }
            if (searchBundle.getOnwardJourneyAbSearchData().getDestinationId() != null) {
                params.put("bus_destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
            }
            if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null) {
                params.put("departure_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
            }
            // isreturn is true only when a return date exists. is_rtc is added only when
            // serviceDetails is present, so consumers must handle the key being absent.
            if (searchBundle.getReturnJourneyAbSearchData() != null && searchBundle.getReturnJourneyAbSearchData().getRdate() != null) {
                params.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                params.put("isreturn", Boolean.TRUE);
            } else {
                params.put("isreturn", Boolean.FALSE);
            }
            if (serviceDetails != null) {
                if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(this.getString(R.string.isRTC))) {
                    params.put("is_rtc", Boolean.TRUE);
                } else {
                    params.put("is_rtc", Boolean.FALSE);
                }
            }
        }
        return params;
    }


    private void updateConcessionRowHeight() {
        // getHeight() returns 0 until the layout pass has run, so call this only after
        // bottomLayout2 has been measured.
        concessionRowHeight = bottomLayout2.getHeight();
        refreshConcessionViews();
    }
    private ABCustomTextView serviceFeeAmountText;
    TableLayout fareNonRTCLayout;
    LinearLayout levyLayout;
    private ABCustomTextView levyFeeText;
    private ABCustomTextView tollAmountText;
    private LinearLayout serviceFeeLayout;
    private LinearLayout serviceTaxLayout;
    private ABCustomTextView baseFareText;
    private ABCustomTextView cardDiscountText;
    private ABCustomTextView selectedSeatsText;
    private ABCustomTextView strikeFareAltText;
    private boolean boardingStepActive;
    private ABCustomTextView selectedSeatsTitleText;
    private ABCustomTextView payableAmountText;
    private ABCustomTextView agentNameText;
    private ABCustomTextView busTypeText;
    private ABCustomTextView busDetailsText;
    private ABCustomTextView serviceTaxText;
    private ABCustomTextView discountLabelText;
    private ABCustomTextView discountText;
    private ABCustomTextView baseAmountText;
    private TableRow travelChargeRow;
    private TableRow serviceFeeRow;
    private ABCustomTextView grandTotalText;
    private TableRow extrasRow;
    private boolean isRefreshing;
    private float payableAfterCardTotal;
    private int femaleSeatCount;
    private boolean selectedBoardingVisible;

    private void refreshSeatSummary() {

        try {
            detailFareLayout.setVisibility(View.GONE);
            animatedLayout.setVisibility(View.GONE);
            amenitiesLayout2.setVisibility(View.GONE);
            seatNamesBuilder = new StringBuilder();
            selectedSeatsTitleText.setText("Selected" + (selectedSeats2.size() > 1 ? " Seats" : " Seat"));
            // All running totals are zeroed here because the seat loop below only adds to them;
            // without this, each refresh would stack on the previous totals.
            discountedBaseFare = 0;
            payableAfterCardTotal = 0;
            baseFare = 0;
            payableTotal = 0;
            levyTotal = 0;
            tollFee = 0;
            touchStartY = 0;
            touchStartX = 0;
            completeTravelsServiceTax = 0;
            femaleSeatCount = 0;
            completeServiceCharges = 0;


            // Every fare count is reset to "0" first so that keys no longer matched by any
            // selected seat do not keep an old count.
            for (Map.Entry<String, String> entry : fareCounts.entrySet()) {
                entry.setValue(String.valueOf(0));
            }

            // With no seat selected the summary panels are hidden and the fare totals stay at
            // zero.
            if (selectedSeats2.size() == 0) {
                boardingDropLayout.setVisibility(View.GONE);
                boardingInfoLayout.setVisibility(View.GONE);
                emptyCard.setVisibility(View.VISIBLE);
                boardingPanel.setVisibility(View.GONE);
                updateFareCounts();
                if (slotAvailability != null) {
                    resetSelection();
                    // resetSelection is expected to clear slotAvailability; the toast shows only
                    // when it did.
                    if (slotAvailability == null) {
                        showCustomToast("Unchecked the Tirupati Darshan option");

                    }

                }

            } else {
                logger.trackEvent("BDSeatSelectionFragment", "DONE BUTTON");

                if (boardingDropLayout.getVisibility() == View.GONE) {
                    boardingDropLayout.setVisibility(View.VISIBLE);
                    boardingInfoLayout.setVisibility(View.VISIBLE);
                    emptyCard.setVisibility(View.GONE);
                    boardingPanel.setVisibility(View.VISIBLE);
                    amenitiesLayout2.setVisibility(View.GONE);
                    logger.trackEvent("BDSeatSelectionFragment", "DONE BUTTON false");
                    if (serviceDetails != null && serviceDetails.getSafetyEnable() != null) {
                        if (serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                        }
                    }

                } else {
                    boardingDropLayout.setVisibility(View.VISIBLE);
                    boardingInfoLayout.setVisibility(View.VISIBLE);
                    emptyCard.setVisibility(View.GONE);
                    boardingPanel.setVisibility(View.VISIBLE);
                    amenitiesLayout2.setVisibility(View.GONE);
                    logger.trackEvent("BDSeatSelectionFragment", "DONE BUTTON true");

                    if (serviceDetails != null && serviceDetails.getSafetyEnable() != null) {
                        if (serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                        }
                    }

                }

                if (fareCounts != null) {
                    for (Map.Entry entry : fareCounts.entrySet()) {
                        int count = 0;
                        for (int j = 0; j < selectedSeats2.size(); j++) {
                            seatFields = Arrays.asList((selectedSeats2.get(j).split(",")));
                            seatFields = trimStrings(seatFields);
                            String primifarename = null;
                            // when a discounted fare is present, it is the last field of the seat entry
                            if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) && (seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null)) {
                                primifarename = seatFields.get((seatFields.size() - 1));
                            } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && (seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null)) {
                                primifarename = seatFields.get((seatFields.size() - 1));
                            }
                            // Each fare key's count is the number of selected seats whose
                            // discounted-fare field equals the key, case-insensitively. Seats with
                            // no discounted fare leave primifarename null and never match.
                            if ((entry.getKey().toString() != null) && ((entry.getKey().toString()).equalsIgnoreCase(primifarename))) {
                                count = count + 1;

                                entry.setValue(String.valueOf(count));
                            }

                        }
                        // This runs once per fare key, after that key's count is final, so the
                        // display is refreshed on every pass of the outer loop.
                        updateFareCounts();


                    }
                }
                float cardDiscount = 0.0f;
                for (int i = 0; i < selectedSeats2.size(); i++) {
                    seatFields = Arrays.asList((selectedSeats2.get(i)).split(","));
                    seatFields = trimStrings(seatFields);

                    // Any gender value other than "M" counts toward femaleSeatCount.
                    if (!seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                        femaleSeatCount++;
                    }
                    seatNamesBuilder.append(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))));

                    // A comma goes between seat names but not after the last, e.g. seats A1 and A2
                    // give "A1,A2".
                    if (i != (selectedSeats2.size() - 1)) {
                        seatNamesBuilder.append(",");
                    }
                    seatNamesText.setText(seatNamesBuilder);

                    float faree = Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_fare))));

                    Float secondfarename = 0.0f;
                    if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) && (seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null)) {
                        secondfarename = Float.parseFloat(seatFields.get((seatFields.size() - 1)));
                    } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && (seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null)) {
                        secondfarename = Float.parseFloat(seatFields.get((seatFields.size() - 1)));
                    }

                    // A discounted fare of zero means none, so the seat's regular fare is added
                    // instead. Example: fares 500 and 450 with discounts 0 and 400 give
                    // discountedBaseFare 900 and baseFare 950.
                    if (secondfarename != 0) {
                        discountedBaseFare = discountedBaseFare + secondfarename;
                    } else {
                        discountedBaseFare = discountedBaseFare + faree;
                    }


                    baseFare = baseFare + faree;


                    // The card concession is worked out only once, on the first seat, from
                    // baseFare at that moment, which then holds only the first seat's fare.
                    // Example: first fare 500 at 10 percent gives a card discount of 50, and later
                    // seats do not change it.
                    if (i == 0 && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        if (concessionDetails != null && concessionDetails.iscardSelected()) {
                            if (concessionDetails.getConcessionPercent() == null) {
                                // With no concession percent set, the service gets a card discount
                                // of "10", but concessionPercent below stays 0, so the discount
                                // worked out here is 0.
                                serviceDetails.setCatCardDiscount("10");
                            }
                            float concessionPercent = 0.0f;
                            if (concessionDetails.getConcessionPercent() != null) {
                                concessionPercent = Float.parseFloat(concessionDetails.getConcessionPercent());
                            }
                            if (concessionDetails.getCatcardno() != null && concessionDetails.iscardSelected() && concessionDetails.getCatcardno().length() > 0) {
                                // The discount applies only when a card number is entered, and is
                                // stored on concessionDetails so the summary below can show it.
                                cardDiscount = (baseFare / 100) * concessionPercent;
                                concessionDetails.setCatcardDiscount(String.valueOf(cardDiscount));
                            }


                        }

                    }


                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                        fareNonRTCLayout.setVisibility(View.GONE);
                        droppingPointLayout.setVisibility(View.VISIBLE);
                        float levyFee = 0;
                        float tollFeee = 0;
                        float serviceTax = 0;
                        float serviceFee = 0;

                        // A field counts as zero only when it trims to empty; the contains("")
                        // test is always true, so blank or whitespace-only means 0, and any other
                        // non-numeric text throws NumberFormatException, which the outer catch
                        // swallows, leaving the summary half-updated.
                        levyFee = ((seatFields.get(Integer.parseInt(getString(R.string.seat_LevyFee))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_LevyFee))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_LevyFee))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_LevyFee))));
                        tollFeee = ((seatFields.get(Integer.parseInt(getString(R.string.seat_TollFee))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_TollFee))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_TollFee))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_TollFee))));
                        serviceTax = ((seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                        serviceFee = ((seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))));

                        // In the RTC branch touchStartY holds the running service fee and
                        // touchStartX the running service tax.
                        tollFee = tollFee + tollFeee;
                        touchStartY = touchStartY + serviceFee;
                        touchStartX = touchStartX + serviceTax;
                        levyTotal = levyTotal + levyFee;

                        // scrollOffset is the gross total before the card discount; it is what the
                        // grand total below shows. Example: base 1000, fee 20, tax 50, levy 10,
                        // toll 15 gives 1095, and payableTotal is 1095 less the card discount.
                        scrollOffset = baseFare + touchStartY + touchStartX + levyTotal + tollFee;
                        payableTotal = scrollOffset - cardDiscount;

                        // Same sum as above but on the discounted base fare; it differs from
                        // payableTotal only when some seat has a discounted fare.
                        bottomPadding = discountedBaseFare + touchStartY + touchStartX + levyTotal + tollFee;
                        payableAfterCardTotal = bottomPadding - cardDiscount;

                        // The per-seat locals are overwritten with the running totals so the
                        // labels below show totals so far, not this seat's amounts.
                        tollFeee = tollFee;
                        serviceFee = touchStartY;
                        serviceTax = touchStartX;
                        levyFee = levyTotal;


                        String tollFeeText = getString(R.string.rupee_string) + String.format("%.2f", tollFeee);
                        tollAmountText.setText(tollFeeText);
                        String levyFeeTe = getString(R.string.rupee_string) + String.format("%.2f", levyFee);
                        levyFeeText.setText(levyFeeTe);

                        // The fee total goes to serviceTaxText and the tax total to discountText.
                        String serviceTaxText1 = getString(R.string.rupee_string) + String.format("%.2f", serviceFee);
                        serviceTaxText.setText(serviceTaxText1);


                        String discountText1 = getString(R.string.rupee_string) + String.format("%.2f", serviceTax);
                        discountText.setText(discountText1);

                        agentNameText.setText(serviceDetails.getTravelerAgentName());

                        busTypeText.setText(serviceDetails.getBusTypeName());
                        if (serviceFee == 0) {
                            serviceFeeLayout.setVisibility(View.GONE);
                        } else {
                            serviceFeeLayout.setVisibility(View.VISIBLE);
                        }
                        if (serviceTax == 0) {
                            serviceTaxLayout.setVisibility(View.GONE);
                        } else {
                            serviceTaxLayout.setVisibility(View.VISIBLE);
                        }
                        // levyLayout is shown or hidden by the toll total, footerLayout2 by the
                        // levy total.
                        if (tollFee == 0) {
                            levyLayout.setVisibility(View.GONE);
                        } else {
                            levyLayout.setVisibility(View.VISIBLE);
                        }

                        if (levyTotal == 0) {
                            footerLayout2.setVisibility(View.GONE);
                        } else {
                            footerLayout2.setVisibility(View.VISIBLE);
                        }


                    } else if (!serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        fareNonRTCLayout.setVisibility(View.VISIBLE);
                        droppingPointLayout.setVisibility(View.GONE);

                        agentNameText.setText(serviceDetails.getTravelerAgentName());
                        busTypeText.setText(serviceDetails.getBusTypeName());

                        float serviceTax = 0;
                        float serviceFee = 0;
                        float travelsServiceCharges = 0;

                        serviceTax = ((seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                        // The blank test mixes two fields: it checks contains on the service-tax
                        // field but trims the travel-service-charge field, so only the charge
                        // field's own blankness decides the zero case.
                        travelsServiceCharges = ((seatFields.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))));
                        // Service fee is read only when service tax for this seat is zero, so a
                        // seat carries either a tax or a fee in this branch, never both.
                        serviceFee = (serviceTax == 0) ? ((seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains(" ") || seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains("")) && seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).trim().length() == 0) ? 0 : Float.parseFloat(seatFields.get(Integer.parseInt(getString(R.string.seat_ServiceFee)))) : 0;

                        touchStartY = touchStartY + serviceFee;
                        completeTravelsServiceTax = completeTravelsServiceTax + serviceTax;
                        completeServiceCharges = completeServiceCharges + travelsServiceCharges;

                        // Outside RTC there is no levy, toll or card discount; the totals are base
                        // fare plus service fee, travel service charges and travel service tax.
                        payableTotal = baseFare + touchStartY + completeServiceCharges + completeTravelsServiceTax;
                        payableAfterCardTotal = discountedBaseFare + touchStartY + completeServiceCharges + completeTravelsServiceTax;
                        scrollOffset = payableTotal;


                    }
                    // These rows are toggled on every seat, but only the state after the last seat
                    // remains.
                    if (touchStartY == 0 && completeTravelsServiceTax == 0)

                    {
                        serviceFeeRow.setVisibility(View.GONE);

                    } else

                    {
                        serviceFeeRow.setVisibility(View.VISIBLE);
                    }
                    if (completeServiceCharges == 0)

                    {
                        travelChargeRow.setVisibility(View.GONE);

                    } else

                    {
                        travelChargeRow.setVisibility(View.VISIBLE);
                    }
                    if (completeServiceCharges == 0 && completeTravelsServiceTax == 0 && touchStartY == 0)

                    {
                        extrasRow.setVisibility(View.GONE);

                    } else

                    {
                        extrasRow.setVisibility(View.VISIBLE);
                    }

                }


                // In the non-RTC branch scrollOffset is set to payableTotal, as there is no card
                // discount there.
                String payableamtstring = getString(R.string.rupee_string) + String.format("%.2f", scrollOffset);

                String baseamtstring = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                baseFareText.setText(baseamtstring);


                String fareamtstring = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                baseFareView.setText(fareamtstring);

                payableAmountText.setText(fareamtstring);
                // A difference between the two totals means at least one seat has a discounted
                // fare, so the full base fare is shown struck through and the discounted base fare
                // beside it.
                if (payableAfterCardTotal != payableTotal) {

                    String secondamtstring = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                    strikeFareText.setText(secondamtstring);
                    searchBundle.setOnwardBaseStrikeFare(String.valueOf(baseFare));


                    fareamtstring = getString(R.string.rupee_string) + String.format("%.2f", (discountedBaseFare));
                    baseFareView.setText(fareamtstring);
                    updateTotalFareView();
                    strikeFareText.setVisibility(View.VISIBLE);
                    strikeFareText.setPaintFlags(strikeFareText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    strikeFareAltText.setPaintFlags(strikeFareText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    strikeFareAltText.setText(secondamtstring);


                } else {
                    updateTotalFareView();
                    strikeFareText.setVisibility(View.GONE);
                    // An empty strike fare on the search bundle marks that no discount applies.
                    searchBundle.setOnwardBaseStrikeFare("");

                }
                // The concession row is drawn in red and set back to its normal style after 4000
                // ms on the main looper.
                if (isConcessionWarning) {
                    bottomLayout2.setBackground(getResources().getDrawable(R.drawable.concessionlayoutborder_unselected_red));
                    concessionTitleText.setTextColor(getResources().getColor(R.color.ttd_slot_updated_color));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            getTitleText(ABBoardingDroppingSeatSelectionFragment.this).setTextColor(getResources().getColor(R.color.ttd_slot_updated_color_green));
                            bottomLayout2.setBackground(getResources().getDrawable(R.drawable.concessionlayoutborder_unselected));
                        }
                    }, 4000);
                    submitTtdDarshanBooking();
                }
                // The height is read after this pass's visibility changes, but before layout has
                // run for them.
                concessionRowHeight = bottomLayout2.getHeight();

                refreshConcessionViews2();


                // The service fee total is shown when non-zero; otherwise, outside RTC, the travel
                // service tax total is shown instead.
                if (touchStartY != 0) {
                    String serviceFeeAmountText1 = getString(R.string.rupee_string) + String.format("%.2f", touchStartY);
                    serviceFeeAmountText.setText(serviceFeeAmountText1);

                } else if (completeTravelsServiceTax != 0 && serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    String serviceFeeAmountText1 = getString(R.string.rupee_string) + String.format("%.2f", completeTravelsServiceTax);
                    serviceFeeAmountText.setText(serviceFeeAmountText1);
                }

                String fareTotalText1 = "";
                // The fare total text shows the service tax total for RTC and the travel service
                // charges total for other services.
                if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    fareTotalText1 = getString(R.string.rupee_string) + String.format("%.2f", touchStartX);
                } else {
                    fareTotalText1 = getString(R.string.rupee_string) + String.format("%.2f", completeServiceCharges);
                }
                fareTotalText.setText(fareTotalText1);

                amountTextView.setText(fareamtstring);
                selectedSeatsText.setText(seatNamesBuilder.toString());
                baseAmountText.setText(baseamtstring);

                grandTotalText.setText(payableamtstring);
                cardDiscountLayout.setVisibility(View.GONE);


                // With a positive RTC service tax total the card discount has its own row;
                // otherwise discountText shows the discount, the seat numbers label, or the
                // service tax title.
                if (touchStartX > 0) {
                    discountText.setText(fareTotalText1);
                    if (concessionDetails != null && concessionDetails.iscardSelected()) {

                        cardDiscountLayout.setVisibility(View.VISIBLE);

                        cardDiscountLabelText.setText(getResources().getString(R.string.discount));
                        // The amount is shown only when a card discount has been worked out.
                        if (concessionDetails.getCatcardDiscount() != null) {
                            cardDiscountText.setText("- " + getString(R.string.rupee_string) + String.format("%.2f", Float.valueOf(concessionDetails.getCatcardDiscount())));
                        }

                    }


                } else {
                    if (concessionDetails != null && concessionDetails.iscardSelected()) {

                        serviceTaxLayout.setVisibility(View.VISIBLE);

                        discountLabelText.setText(getResources().getString(R.string.discount));
                        if (concessionDetails.getCatcardDiscount() != null) {
                            discountText.setText("- " + getString(R.string.rupee_string) + String.format("%.2f", Float.valueOf(concessionDetails.getCatcardDiscount().trim())));
                        }

                    } else {
                        if (selectedSeatNumbers != null && selectedSeatNumbers.size() > 0) {
                            discountLabelText.setText(TextUtils.join(", ", selectedSeatNumbers));
                        } else {
                            discountLabelText.setText(getResources().getString(R.string.servicetaxTitle));
                        }
                        discountText.setText(fareTotalText1);
                    }
                }
                displayTravelTime();
                updateJourneyHeader();

                displayRouteText();
            }


        } catch (
                Exception e)

        {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor that reads the private bannerVisible flag from outside this instance.
     */
    static boolean isBannerVisible(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.bannerVisible;
    }

    /**
     * Static bridge that forwards to the private createTabViews on the given instance.
     */
    static void callCreateTabViews(ABBoardingDroppingSeatSelectionFragment fragment, ArrayList tabNames, ArrayList tabSelectionStates) {
        fragment.createTabViews(tabNames, tabSelectionStates);
    }
	private ABCustomTextView boardingTimeTextView;
	private ABCustomTextView noSeatsView;
	private LinearLayout boardingLayout4;
	private ABCustomTextView seatCountText2;
	private LinearLayout departureLayout;
	private boolean locationPending;
	private boolean markerDragged;
	private boolean sheetShown;

	/**
	 * Checks the senior-citizen concession form and, when valid, applies it. The age must be
	 * filled in and at most 125. The proof card number needs at least 4 characters, but only when
	 * isUplodImageMandatory is true. When the proof is not mandatory, an empty card field still
	 * passes this first gate.
	 */
	private void validateSeniorCitizenAge(EditText ageEditText, EditText ageProofCardEditText, boolean isUplodImageMandatory, LinearLayout errorLayout, TextView errorTextView, LinearLayout catCardNoIdentifierVisibleHolder, TextView catCardError, View view) {
		if (ageEditText != null && !TextUtils.isEmpty(ageEditText.getText().toString()) && ((ageProofCardEditText != null && !TextUtils.isEmpty(ageProofCardEditText.getText().toString())) || !isUplodImageMandatory)) {
			// The age is compared as an integer, so non-numeric text in the age field throws
			// NumberFormatException here. There is no catch, so it is not handled.
			if (Integer.valueOf(ageEditText.getText().toString()) > 125) {
				errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText(getString(R.string.maximumage_validation) + " 125");
				ageEditText.requestFocus();
				errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
			} else if (concessionDetails != null && Integer.parseInt(ageEditText.getText().toString()) < concessionDetails.getMinimumAge()) {
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText(getString(R.string.minimumage_validation) + " " + concessionDetails.getMinimumAge() + " yrs & above");
				ageEditText.requestFocus();
				// A too-young age is reported together with a short proof number, so both errors
				// can show at once.
				if (ageProofCardEditText.getText().toString().length() < 4 && isUplodImageMandatory) {
					catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.error_edittext));
					catCardError.setVisibility(View.VISIBLE);
					catCardError.setText(getString(R.string.senior_citizen_age_proof_validation));
				} else {
					catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
					catCardError.setVisibility(View.GONE);
				}
			} else if (ageProofCardEditText.getText().toString().length() < 4 && isUplodImageMandatory) {
				catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.error_edittext));
				catCardError.setVisibility(View.VISIBLE);
				catCardError.setText(getString(R.string.senior_citizen_age_proof_validation));
				ageProofCardEditText.requestFocus();
			} else if (Integer.parseInt(ageEditText.getText().toString()) >= concessionDetails.getMinimumAge()) {
				if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
					concessionSelected = true;
					concessionDetails.setIscardSelected(true);
					searchBundle.setOnwardSeniorCitizenAge(ageEditText.getText().toString());
					searchBundle.setOnwardSeniorCitizenAgeProof(ageProofCardEditText.getText().toString());
					concessionDetails.setSeniorCitizenAge(ageEditText.getText().toString());
					concessionDetails.setSeniorCitizenAgeProof(ageProofCardEditText.getText().toString());
					concessionDetails.setCatcardno(ageProofCardEditText.getText().toString());
					searchBundle.setOnwardConcessionDetails(concessionDetails);
					searchBundle.setReturnConcessionDetails(null);
					applyConcessionButton.performClick();
				} else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
					concessionSelected = true;
					concessionDetails.setIscardSelected(true);
					searchBundle.setReturnSeniorCitizenAge(ageEditText.getText().toString());
					searchBundle.setReturnSeniorCitizenAgeProof(ageProofCardEditText.getText().toString());
					concessionDetails.setSeniorCitizenAge(ageEditText.getText().toString());
					concessionDetails.setSeniorCitizenAgeProof(ageProofCardEditText.getText().toString());
					concessionDetails.setCatcardno(ageProofCardEditText.getText().toString());
					searchBundle.setReturnConcessionDetails(concessionDetails);
					searchBundle.setOnwardConcessionDetails(null);
					applyConcessionButton.performClick();
				}
				concessionMessage = concessionDetails.getConcessionName();
				// Marks exactly one entry in the concessions list as selected, matched
				// case-insensitively by concession id. All others are reset to unselected.
				for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
					seatListResponse.getConcessionsList().get(i).setIscardSelected(seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId()));
				}
				// The inputs are locked before the sheet is dismissed, so the applied values
				// cannot be edited in place.
				ageEditText.setFocusable(false);
				catCardEditText.setFocusable(false);
				refreshConcessionViews();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				bottomSheet.dismiss();
			} else {
				errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText(getString(R.string.minimumage_validation) + " " + concessionDetails.getMinimumAge() + " yrs & above");
				ageEditText.requestFocus();
			}
		} else if (ageEditText != null && TextUtils.isEmpty(ageEditText.getText().toString()) && ageProofCardEditText != null && TextUtils.isEmpty(ageProofCardEditText.getText().toString())) {
			ageEditText.requestFocus();
			errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
			errorTextView.setVisibility(View.VISIBLE);
			catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.error_edittext));
			catCardError.setVisibility(View.VISIBLE);
			catCardError.setText(getString(R.string.senior_citizen_age_proof_validation));
			errorTextView.setText(getString(R.string.senior_citizen_age_validation));
		} else if (ageEditText != null && TextUtils.isEmpty(ageEditText.getText().toString())) {
			ageEditText.requestFocus();
			errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
			errorTextView.setVisibility(View.VISIBLE);
			errorTextView.setText(getString(R.string.senior_citizen_age_validation));
		} else if (ageProofCardEditText != null && TextUtils.isEmpty(ageProofCardEditText.getText().toString())) {
			ageProofCardEditText.requestFocus();
			catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.error_edittext));
			catCardError.setVisibility(View.VISIBLE);
			catCardError.setText(getString(R.string.senior_citizen_age_proof_validation));
		} else {
			// Fallback for a filled age with a mandatory proof still missing, or for null editors.
			// The unguarded requestFocus after the null check assumes ageEditText is non-null.
			if (ageEditText != null) {
				ageEditText.requestFocus();
			}
				ageEditText.requestFocus();
				errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
				errorTextView.setVisibility(View.VISIBLE);
				catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.error_edittext));
				catCardError.setVisibility(View.VISIBLE);
				catCardError.setText(getString(R.string.senior_citizen_age_proof_validation));
				errorTextView.setText(getString(R.string.senior_citizen_age_validation));
			}
	}

	/**
	 * Sets up the bottom summary area. For RTC services, the boarding panels are always visible,
	 * and the proceed and seat-count views follow whether any seat is selected. For other
	 * services, the boarding views follow seat selection while the proceed and count views always
	 * show.
	 */
	private void updateSectionVisibility(Boolean isRTC) {
		// isRTC is an unboxed Boolean, so a null argument throws NullPointerException.
		if (isRTC) {

			emptyCard.setVisibility(View.GONE);
			boardingPanel.setVisibility(View.VISIBLE);
		boardingInfoLayout.setVisibility(View.VISIBLE);
			promoLayout.setVisibility(View.GONE);

			summaryCard.setVisibility(View.VISIBLE);

				if (selectedSeats2 != null && selectedSeats2.size() > 0) {

					proceedExtraLayout.setVisibility(View.VISIBLE);
					noSeatsView.setVisibility(View.GONE);
					seatCountText2.setVisibility(View.VISIBLE);
				} else {
					noSeatsView.setVisibility(View.VISIBLE);
					proceedExtraLayout.setVisibility(View.GONE);
					seatCountText2.setVisibility(View.GONE);
				

			}

		} else {
			if (selectedSeats2!=null &&selectedSeats2.size()>0){
				boardingInfoLayout.setVisibility(View.VISIBLE);
			}
			else{
				boardingInfoLayout.setVisibility(View.GONE);
			}
			
			emptyCard.setVisibility(View.VISIBLE);

			// Check if selected seats exist
			if (selectedSeats2 != null && selectedSeats2.size() > 0) {
				boardingPanel.setVisibility(View.VISIBLE);

			} else {
				boardingPanel.setVisibility(View.GONE);
			}

		
			proceedExtraLayout.setVisibility(View.VISIBLE);

			summaryCard.setVisibility(View.VISIBLE);
			
			seatCountText2.setVisibility(View.VISIBLE);
			noSeatsView.setVisibility(View.GONE);
			
		}
	}

	/**
	 * Static accessors let outer code reach private members of a given instance.
	 */
	static LinearLayout getBoardingLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
		return fragment.boardingLayout;
	}

	static void callUpdateScreen(ABBoardingDroppingSeatSelectionFragment fragment) {
		fragment.showDroppingView();
	}

	/**
	 * Switches to the dropping-point summary. It only does this while the seat legend is hidden,
	 * and is otherwise a no-op.
	 */
	private void showDroppingView() {
		if (seatLegendLayout.getVisibility() == View.GONE) {
			resetSeatViews();

			boardingCard.setVisibility(View.GONE);

			expandableList.setVisibility(View.GONE);
			dropListView.setVisibility(View.GONE);
			boardingRecyclerView.setVisibility(View.GONE);

			boardingCard2.setVisibility(View.GONE);
			dropPointLayout.setVisibility(View.GONE);
			dropHintLayout.setVisibility(View.GONE);
			droppingLayout.setVisibility(View.VISIBLE);
			changeDroppingTextView.setVisibility(View.VISIBLE);

			// Handle dropping city
			if (searchData.getDroppingName() != null ) {
				droppingCityTextView.setText(searchData.getDroppingName());
			}

			// Handle dropping landmark
			if (searchData.getDroppingLandmark() != null && searchData.getDroppingLandmark().length() > 0) {
				droppingLandmarkText.setText(searchData.getDroppingLandmark());
				droppingLandmarkText.setVisibility(View.VISIBLE);
			} else {
				// The landmark view is hidden when the search has no landmark.
				droppingLandmarkText.setVisibility(View.GONE);
			}

			// Handle dropping time
			if (searchData.getEndTime() != null) {
				String droppingTime = searchData.getEndTime();

				if (selectedPoint != null && selectedPoint.getDT() != null) {
					String droppingDate = selectedPoint.getDT();
					// Appends a "dd MMM" date under the time when the drop date string does not
					// contain the journey date. For example, a DT of "2024-05-02 06:30" against a
					// journey date of "2024-05-01" shows "06:30\n02 May". serviceDetails must be
					// non-null at this point.
					if (!droppingDate.contains(serviceDetails.getJourneyDate())) {
						droppingTime = droppingTime + "\n" +
								AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "dd MMM", selectedPoint.getDT());
					}
				}

				droppingTimeTextView.setText(droppingTime);
			}

			// Display layout
			boardingNameLayout.setVisibility(View.VISIBLE);

			if (serviceDetails != null && serviceDetails.getIsRTC() != null) {
				if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
					dropInfoLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}






	/**
	 * Restores the amenities and boarding controls after the slide-out. It is called from
	 * hideBoardingLayout about 1 s later.
	 */
	private void showBoardingSection() {
		hasSelectedSeats = false;
		amenitiesLayout.setVisibility(View.VISIBLE);
		boardingTabLayout.setClickable(true);
		boardingLayout2.setClickable(true);
	}



	/**
	 * Shows a 1-based position before the total in a different colour. For example, index 2 of 5
	 * reads "3/5 photos".
	 */
	private void updatePhotoCounter(int totalImages, int currentIndex) {
		imageCountTextView.setText("");

		// Show "current image number"
		SpannableString currentNumber = new SpannableString((currentIndex + 1) + "");
		currentNumber.setSpan(
				new ForegroundColorSpan(ContextCompat.getColor(this, R.color.background_tabs_bus_bottom_sheet_selected_color)),
				0, currentNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		imageCountTextView.append(currentNumber);

		// Show "total images"
		SpannableString totalImagesText = new SpannableString("/" + totalImages + " photos");
		totalImagesText.setSpan(
				new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_color)),
				0, totalImagesText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		imageCountTextView.append(totalImagesText);
	}


	static ABCustomTextView getBoardingTimeTextView(ABBoardingDroppingSeatSelectionFragment fragment) {
		return fragment.boardingTimeTextView;
	}

	static void callShowMessage(ABBoardingDroppingSeatSelectionFragment fragment, String message) {
		fragment.showCustomToast(message);
	}


	/**
	 * Must run after layout. Before the view is measured, getHeight returns 0.
	 */
	private void refreshBottomHeight() {
		concessionRowHeight = bottomLayout2.getHeight();
		refreshConcessionViews2();
	}



	
	/**
	 * Writes the same fare, formatted with 2 decimals, into all three fare views and the total
	 * beside Done. String.format uses the default locale, so the decimal separator may differ by
	 * device.
	 */
	private void setFareText(float baseFare) {
		// Update base fare
		String baseFareString = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
		baseFareText.setText(baseFareString);

		// Show updated fare on the other TextView
		baseFareView.setText(getString(R.string.rupee_string) + String.format("%.2f", baseFare));

		// Set payable amount
		payableAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", baseFare));
		updateTotalFareView();
	}



	static GridLayout getLowerDeckGrid(ABBoardingDroppingSeatSelectionFragment fragment) {
		return fragment.lowerDeckGrid;
	}

	static void callToggleDetailsSection(ABBoardingDroppingSeatSelectionFragment fragment, LinearLayout layout,
			ABCustomTextView titleView, ABCustomTextView arrowView, View divider) {
		fragment.selectFare(layout, titleView, arrowView, divider);
	}


	/**
	 * The seat-layout message strip shows only when neither the map nor the info panel is visible.
	 * Showing it also hides the concession row.
	 */
	private void updateFooterVisibility() {
		if (hasSeatLayoutMessage) {
			if (mapLayout.getVisibility() != View.VISIBLE && infoLayout.getVisibility() != View.VISIBLE) {
				boardingLayout4.setVisibility(View.VISIBLE);
				concessionLayout.setVisibility(View.GONE);
			} else {

				boardingLayout4.setVisibility(View.GONE);
			}
		} else {
			boardingLayout4.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a share payload of "src-srcId-dst-dstId&date&serviceKey&from&to" and base64-encodes
	 * it into the landing URL. A short dynamic link is then created for it. Any exception is
	 * logged, and the loader is dismissed in that case.
	 */
	private void shareJourneyLink() {
		try {
			showLoader();

			String sourceName = searchData.getSourceName();
			String sourceId = searchData.getSourceId();
			String destinationName = searchData.getDestinationName();
			String destinationId = searchData.getDestinationId();

			String sectorIdData = sourceName + "-" + sourceId + "-" + destinationName + "-"
					+ destinationId;

			StringBuilder journeyDataBuilder = new StringBuilder();
			journeyDataBuilder.append(sectorIdData);

			// Determine journey date based on OnwardJourney or ReturnJourney
			if ((logger.getSourceOfSelection() != null)) {
				if (logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
					journeyDataBuilder.append("&").append(searchData.getJDate());
				} else {
					journeyDataBuilder.append("&").append(searchData.getRdate());
				}
			} else {
				journeyDataBuilder.append("&").append(searchData.getRdate());
			}

			journeyDataBuilder.append("&").append(serviceDetails.getServiceKey());

			// Handle RTC case
			if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) { // Check for RTC
				journeyDataBuilder.append("&").append(searchData.getBoardingMapId());
				journeyDataBuilder.append("&").append(searchData.getDroppingMapId());
			} else {
				journeyDataBuilder.append("&").append(searchData.getSourceId());
				journeyDataBuilder.append("&").append(searchData.getDestinationId());
			}

			String finalJourneyData = journeyDataBuilder.toString();

			String encodedJourneyData = logger.base64Encode(finalJourneyData);

			final String baseURL = "https://www.travelco.example/landingpage?share=" + encodedJourneyData;

			// Build the long dynamic link
			FirebaseDynamicLinks.getInstance().createDynamicLink()
					.setLink(Uri.parse(baseURL))
					.setDomainUriPrefix("https://links.travelco.example/")
					.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.travelco").build())
					.setIosParameters(new DynamicLink.IosParameters.Builder("com.example.travelco.ios").build())
					.buildDynamicLink();

			// Generate short Firebase dynamic link and share it
			FirebaseDynamicLinks.getInstance().createDynamicLink()
					.setLink(Uri.parse(baseURL))
					.setDomainUriPrefix("https://links.travelco.example/")
					.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.travelco").build())
					.setIosParameters(new DynamicLink.IosParameters.Builder("com.example.travelco.ios").build())
					.buildShortDynamicLink()
					.addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
						@Override
						public void onComplete(@NonNull Task<ShortDynamicLink> task) {
							if (task.isSuccessful()) {
								// The share text includes both the short link and the preview
								// link.
								Uri shortLink = task.getResult().getShortLink();
								Uri flowchartLink = task.getResult().getPreviewLink();

								dismissProgressDialog();
								// Create the share intent
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_SUBJECT, "TravelCo");

								// Message with the short link followed by the preview link
								intent.putExtra(Intent.EXTRA_TEXT, "Check out this bus: " + shortLink
										+ "\n\nPreview Link: " + flowchartLink);
								intent.setType("text/plain");
								startActivity(Intent.createChooser(intent, "Share via")); // Show share options
							} else {
								dismissProgressDialog();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			dismissProgressDialog();
		}
	}


	@Override
	public void onBusInfoLoaded(ABBusInfoResponse response) {
		try {
			dismissProgressDialog();
			busInfoResponse = response;
			// Safety images are set up before the sheet reads its extras, so putBusInfoExtras can
			// include them.
			buildSectionTabs(galleryUrlPrefix, safetyImages, safeTMeasures);
			if (serviceDetails != null) {
				BusDetailsBottomSheetFragment bottomSheetFragment = new BusDetailsBottomSheetFragment(serviceDetails);
				bottomSheetFragment.setArguments(putBusInfoExtras(new Bundle()));
				bottomSheetFragment.show(getSupportFragmentManager(), "feature1");
				// The style is applied after show, and DialogFragment.setStyle takes effect only
				// when the dialog is created.
				bottomSheetFragment.setStyle(0, R.style.NoPaddingBottomSheetDialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Slides the amenities out and disables the tabs at once. The one-second delay lets the
	 * animation play before showBoardingSection restores them. The Handler uses the thread's
	 * looper and is not cancelled if the screen closes.
	 */
	public void hideBoardingLayout() {
		boardingLayout2.clearAnimation();
		amenitiesLayout.startAnimation(slideOutAnimation);
		boardingLayout2.setVisibility(View.INVISIBLE);
		boardingTabLayout.setClickable(false);
		boardingLayout2.setClickable(false);
		new Handler().postDelayed(this::showBoardingSection, 1000);
	}
    private String busPhotoPath;
    private String seatLayoutKey;
    private ABCustomTextView landmarkBoardingTextView;
    private String routeKey;
    LinearLayout boardingPointLayout;
    private int selectedTtdSlot;
    NestedScrollView detailsScrollView2;
    LinearLayout travelPolicyLayout;
    private LinearLayout refundPolicyLayout;
    private ImageView headerIcon;
    private RelativeLayout seatLegendContainer;
    private ABCustomTextView busNameText;
    private LinearLayout safetyLayout;
    private LinearLayout detailsContainer;
    private CardView ttdCard;
    private ArrayList<ABBoardingOrDroppingInfo> boardingDroppingList;
    private String journeyKey;
    String isBusPhotoRequested = "no";
    private boolean isReadOnly;
    private boolean seatChartRequested;
    private String operatorName;
    private int lowerTotalColumns;
    private int listUnavailableCount;
    private Boolean showTtdOption;
    private boolean isLocationDenied2;
    private boolean seatsFetched;


    /**
     * Builds the grid for whichever deck has seats, preferring the lower deck. Grid sizes come
     * from the lower values when lowerDeck is non-empty, and otherwise from the upper values.
     * Both decks are laid out into lowerDeckGrid and lowerSeatItems with the lower berth code.
     */
    public void buildSeatGridFromList(List<String> seatDataList) {
        if (lowerDeck.size() > 0 || upperDeck.size() > 0) {
            updateFooterVisibility();
            if (lowerDeck.size() > 0) {
                // Each size value is parsed only when present and non-empty. Otherwise the field
                // keeps whatever an earlier call left, so a missing value reuses the last deck's
                // size.
                if (seatListResponse.getLowerTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalColumns())) {
                    lowerTotalColumns = Integer.parseInt(seatListResponse.getLowerTotalColumns());
                }
                if (seatListResponse.getLowerTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalRows())) {
                    columnCount = Integer.parseInt(seatListResponse.getLowerTotalRows());
                }

                if (seatListResponse.getLowerDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getLowerDividerRow())) {
                    columnCount2 = Integer.parseInt(seatListResponse.getLowerDividerRow());
                }

                // The flag array is indexed by position in seatDataList, so the lower-deck seat
                // number list must hold at least as many entries as seatDataList, or the scan
                // below throws and lands in the catch.
                seatOccupied = new boolean
                        [seatResponse.getLowerDeck_seat_nos().size()];
            } else if (upperDeck.size() > 0) {
                if (seatListResponse.getUpperTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getUpperTotalColumns())) {
                    lowerTotalColumns = Integer.parseInt(seatListResponse.getUpperTotalColumns());
                }
                if (seatListResponse.getUpperTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getUpperTotalRows())) {
                    columnCount = Integer.parseInt(seatListResponse.getUpperTotalRows());

                }
                if (seatListResponse.getUpperDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getUpperDividerRow())) {
                    columnCount2 = Integer.parseInt(seatListResponse.getUpperDividerRow());
                }

                seatOccupied = new boolean
                        [seatResponse.getUpperDeck_seat_nos().size()];
            }

            lowerDeckGrid.setColumnCount(columnCount);
            // One extra row beyond the parsed count is reserved in the grid.
            lowerDeckGrid.setRowCount(lowerTotalColumns + 1);


            try {
                lastSeatIndex = 0;
                // Walks the deck in row-major order and adds exactly one Item per cell, seat or
                // "noseat", so arrangeSeats receives rows × columns entries in grid order. The
                // value read from the TotalColumns field bounds the outer loop, and the TotalRows
                // value bounds the inner one.
                for (int row = 1; row <= lowerTotalColumns; row++) {

                    for (int column = 1; column <= columnCount; column++) {

                        // Linear scan for the seat whose field 1 equals the current column and
                        // field 2 equals the current row. For an 8 × 4 deck with 30 seats this is
                        // 32 cells × up to 30 parses each.
                        for (int i = 0; i < seatDataList.size(); i++) {
                            currentSeatData = seatDataList.get(i);
                            List<String> seatParts =
                                    toTrimmedList(currentSeatData.split(","));

                            if (seatParts == null || seatParts.size() <= 0) {
                                continue;
                            }

                            int seatColumn = Integer.parseInt(seatParts.get(1));
                            int seatRow = Integer.parseInt(seatParts.get(2));

                            // On a match, only this flag is set and the scan stops. Flags after i
                            // keep their values from the previous cell, which does not matter
                            // because hasAnySelected already sees this true flag. If nothing
                            // matches, every flag is false.
                            if (seatColumn == column && seatRow == row) {
                                seatOccupied[i] = true;
                                lastSeatIndex = i;
                                break; // seat found, no need to continue
                            } else {
                                seatOccupied[i] = false;
                            }
                        }

                        // lastSeatIndex still holds the previous match when this cell is empty.
                        // That entry is parsed anyway, so a malformed entry can throw here even
                        // for a "noseat" cell.
                        currentSeatData = seatDataList.get(lastSeatIndex);
                        seatFields = Arrays.asList(currentSeatData.split(","));
                        seatFields = trimStrings(seatFields);
                        // A true flag means the scan matched this cell. The Item's type comes from
                        // the seat field whose index is stored in R.string.seat_seattype.
                        if (hasAnySelected(seatOccupied)) {
                            lowerSeatItems.add(new Item(
                                    seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))),
                                    seatDataList.get(lastSeatIndex)));
                        } else {
                            lowerSeatItems.add(new Item("noseat", ""));
                        }

                    }
                }

                // Field 4 marks availability, and "N" counts the seat as unavailable. The counter
                // is reset before counting, so each call counts only its own list.
                listUnavailableCount = 0;
                for (int i = 0; i < seatDataList.size(); i++) {
                    currentSeatData = seatDataList.get(i);
                    seatFields = Arrays.asList(currentSeatData.split(","));
                    seatFields = trimStrings(seatFields);
                    String footerValue = seatFields.get(4);
                    if (footerValue.equalsIgnoreCase("N")) {
                        listUnavailableCount++;
                    }
                }

                // Shows the alert overlay only when every seat in the list is counted unavailable,
                // for example 36 seats with 36 "N" entries.
                if (seatDataList.size() == listUnavailableCount) {
                    showToolTip(alertOverlay, null);
                }
                if (lowerSeatItems.size() != 0) {
                    arrangeSeats(lowerSeatItems, columnCount2, columnCount, lowerTotalColumns, getString(R.string.lowerbirthcode));
                }

            } catch (Exception e) {
                refreshLayout.setEnabled(true);
                showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                isArranging = false;
                updateFooterVisibility();
            }
        } else {
            refreshLayout.setEnabled(true);
            showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
            trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            isArranging = false;
            updateFooterVisibility();
        }
    }

    /**
     * Lower-deck counterpart of the loop above, running over lowerDeck. Like
     * loadUpperDeckSeats, it resets lastSeatIndex first, so an empty first cell parses the first
     * lower seat.
     */
    public void loadLowerDeckSeats() {
        // Proceeds when either size field is non-null. A null or empty field then keeps its
        // previous value, and an unparseable one throws outside the try.
        if (seatListResponse.getLowerTotalColumns() != null || seatListResponse.getLowerTotalRows() != null) {

            updateFooterVisibility();
            if (seatListResponse.getLowerTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalColumns())) {
                lowerTotalColumns = Integer.parseInt(seatListResponse.getLowerTotalColumns());
            }
            if (seatListResponse.getLowerTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalRows())) {
                columnCount = Integer.parseInt(seatListResponse.getLowerTotalRows());
            }

            if (seatListResponse.getLowerDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getLowerDividerRow())) {
                columnCount2 = Integer.parseInt(seatListResponse.getLowerDividerRow());
            }

            // Sized from the seat number list but indexed by position in lowerDeck, so both
            // must have the same length or more.
            seatOccupied = new boolean
                    [seatResponse.getLowerDeck_seat_nos().size()];
            lowerDeckGrid.setColumnCount(columnCount);
            lowerDeckGrid.setRowCount(lowerTotalColumns + 1);

            try {
                lastSeatIndex = 0;
                for (int row = 1; row <= lowerTotalColumns; row++) {

                    for (int column = 1; column <= columnCount; column++) {

                        for (int i = 0; i < lowerDeck.size(); i++) {
                            currentSeatData = lowerDeck.get(i);
                            List<String> seatParts =
                                    toTrimmedList(currentSeatData.split(","));

                            if (seatParts == null || seatParts.size() <= 0) {
                                continue;
                            }

                            int seatColumn = Integer.parseInt(seatParts.get(1));
                            int seatRow = Integer.parseInt(seatParts.get(2));

                            if (seatColumn == column && seatRow == row) {
                                logger.trackEvent("BDSeatSelectionFragment", "SEAT EXIST:" + i);
                                seatOccupied[i] = true;
                                lastSeatIndex = i;
                                break;
                            } else {
                                logger.trackEvent("BDSeatSelectionFragment", "SEAT DOES NOT EXIST:" + i);
                                seatOccupied[i] = false;
                            }

                        }


                        currentSeatData = lowerDeck.get(lastSeatIndex);
                        seatFields = Arrays.asList(currentSeatData.split(","));
                        seatFields = trimStrings(seatFields);
                        if (hasAnySelected(seatOccupied)) {
                            lowerSeatItems.add(new Item(
                                    seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))),
                                    lowerDeck.get(lastSeatIndex)));
                        } else {
                            lowerSeatItems.add(new Item("noseat", ""));
                            logger.trackEvent("noseat :", currentSeatData);

                        }

                    }
                }

                // boardingCount accumulates lower-deck unavailable seats. loadUpperDeckSeats
                // compares it against the lower list size, so the lower deck must load first for
                // that check to be meaningful.
                boardingCount = 0;
                for (int i = 0; i < lowerDeck.size(); i++) {
                    currentSeatData = lowerDeck.get(i);
                    seatFields = Arrays.asList(currentSeatData.split(","));
                    seatFields = trimStrings(seatFields);
                    String footerValue = seatFields.get(4);
                    if (footerValue.equalsIgnoreCase("N")) {
                        boardingCount++;
                    }
                }

                if (lowerSeatItems.size() != 0) {
                    arrangeSeats(lowerSeatItems, columnCount2, columnCount, lowerTotalColumns, getString(R.string.lowerbirthcode));
                }

            } catch (Exception e) {
                refreshLayout.setEnabled(true);
                showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                isArranging = false;
                updateFooterVisibility();
            }
        } else {
            refreshLayout.setEnabled(true);
            showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
            trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            isArranging = false;
            updateFooterVisibility();

        }
    }

    /**
     * The collapse animation goes to slideInAnimation and the expand animation to
     * slideOutAnimation; the legend toggling code relies on this pairing.
     */
    public void loadLegendAnimations() {
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.seat_legend_collapse);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.seat_legends_expand);
    }

    /**
     * Upper-deck counterpart. It fills upperDeckGrid and upperSeatItems and also decides which
     * overlay to show for the whole bus, using counts from both decks.
     */
    public void loadUpperDeckSeats() {
        if (seatListResponse.getUpperTotalRows() != null || seatListResponse.getUpperTotalColumns() != null) {

            updateFooterVisibility();
            if (seatListResponse.getUpperTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getUpperTotalColumns())) {
                lowerTotalColumns = Integer.parseInt(seatListResponse.getUpperTotalColumns());
            }
            if (seatListResponse.getUpperTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getUpperTotalRows())) {
                columnCount = Integer.parseInt(seatListResponse.getUpperTotalRows());
            }
            if (seatListResponse.getUpperDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getUpperDividerRow())) {
                columnCount2 = Integer.parseInt(seatListResponse.getUpperDividerRow());
            }

            seatOccupied = new boolean
                    [seatResponse.getUpperDeck_seat_nos().size()];
            upperDeckGrid.setColumnCount(columnCount);
            upperDeckGrid.setRowCount(lowerTotalColumns + 1);
            try {
                // Reset so that an empty first cell parses the first upper seat rather than an
                // index left over from the lower deck.
                lastSeatIndex = 0;
                for (int row = 1; row <= lowerTotalColumns; row++) {
                    logger.trackEvent("SEAT", "SEAT Loop UPPER Row :" + row);

                    for (int column = 1; column <= columnCount; column++) {
                        logger.trackEvent("SEAT", "SEAT Loop UPPER column :" + column);

                        for (int i = 0; i < upperDeck.size(); i++) {
                            logger.trackEvent("SEAT", "SEAT Loop UPPER SEAT LIST :" + i);

                            currentSeatData = upperDeck.get(i);
                            List<String> seatParts = toTrimmedList(currentSeatData.split(","));
                            if (seatParts == null || seatParts.size() <= 0) {
                                continue;
                            }

                            int seatColumn = Integer.parseInt(seatParts.get(1));
                            int seatRow = Integer.parseInt(seatParts.get(2));

                            if (seatColumn == column && seatRow == row) {
                                seatOccupied[i] = true;
                                lastSeatIndex = i;
                                break; // seat found, no need to continue
                            } else {
                                seatOccupied[i] = false;
                            }
                        }

                        logger.trackEvent("SEAT", "UPPER SEAT LIST :" + upperDeck.size());
                        logger.trackEvent("SEAT", "SEAT STRING :" + currentSeatData);
                        logger.trackEvent("SEAT", "SEAT POSITION :" + lastSeatIndex);

                        currentSeatData = upperDeck.get(lastSeatIndex);
                        seatFields = Arrays.asList(currentSeatData.split(","));
                        seatFields = trimStrings(seatFields);
                        if (hasAnySelected(seatOccupied)) {
                            upperSeatItems.add(new Item(
                                    seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))),
                                    upperDeck.get(lastSeatIndex)));
                        } else {
                            upperSeatItems.add(new Item("noseat", ""));
                        }
                    }
                }


                // droppingCount counts upper-deck seats marked "N" in field 4, and is reset
                // here first.
                droppingCount = 0;
                for (int i = 0; i < upperDeck.size(); i++) {
                    currentSeatData = upperDeck.get(i);
                    seatFields = Arrays.asList(currentSeatData.split(","));
                    seatFields = trimStrings(seatFields);
                    String footerValue = seatFields.get(4);
                    if (footerValue.equalsIgnoreCase("N")) {
                        droppingCount++;
                    }
                }

                // Lower deck fully unavailable while the upper deck still has seats: the notice
                // overlay is shown.
                if (lowerDeck.size() == boardingCount && upperDeck.size() != droppingCount) {
                    resetSeatState();
                    showToolTip(noticeOverlay, null);
                } else if (lowerDeck.size() == boardingCount) {
                    resetSeatState();
                    showToolTip(alertOverlay, null);
                } else if (lowerDeck.size() != boardingCount && upperDeck.size() != droppingCount) {
                    clearSeatGrid();
                    resetSeatState();
                }

                // Arranged with the upper berth code; the divider and size values are those just
                // parsed for the upper deck.
                if (upperSeatItems.size() != 0) {
                    arrangeSeats(upperSeatItems, columnCount2, columnCount, lowerTotalColumns, getString(R.string.upperbirthcode));
                }
            } catch (Exception e) {
                e.printStackTrace();
                refreshLayout.setEnabled(true);
                showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                isArranging = false;
                updateFooterVisibility();
            }
        } else {
            refreshLayout.setEnabled(true);
            showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
            trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            isArranging = false;
            updateFooterVisibility();
        }
    }

    @Override
    public void onSlotAvailabilityResult(
            @Nullable ABTTDSlotAvailabilityResponse response, int slotNumber, boolean isItIsUnoffcialSlotRequested,
            boolean isRequestCanceled
    ) {
        try {
            if (isItIsUnoffcialSlotRequested) {
                hasLocationPermission = true;
                trackEvent("ttd_option_viewed", "");

            } else if (isRequestCanceled) {
                isLocationDenied = false;
                hasLocationPermission = false;
                isLocationDenied2 = false;
                trackEvent("ttd_option_viewed", "");

            } else {
                slotBottomSheet.dismiss();
                isLocationDenied2 = true;
                trackEvent("ttd_option_viewed", "");

                if (response != null) {
                    slotAvailability = response;
                    pendingSeatCount = slotNumber;

                    // A darshan date is what marks the booking info as usable. Without it the TTD
                    // add-on is cleared and the fare falls back to baseFare.
                    if (response.getTtdBookingInfo() != null && slotAvailability.getTtdBookingInfo().getDarshanDate() != null) {
                        landmarkBoardingTextView.setVisibility(View.VISIBLE);
                        String countTemplate;
                        boardingPanel.setVisibility(View.VISIBLE);
                        checkboxImage.setImageResource(R.mipmap.ttd_checked_checkbox);
                        // Reformats the date, for example "05-Jan-2024" becomes "05 Jan".
                        String slotDate = AppPreferences.getInstance().formatDate("dd-MMM-yyyy", "dd MMM", slotAvailability.getTtdBookingInfo().getDarshanDate());
                        if (selectedSeats2.size() > 1) {
                            countTemplate = " tickets";

                        } else {
                            countTemplate = " ticket";

                        }
                        landmarkBoardingTextView.setText(selectedSeats2.size() + "" + countTemplate + " selected @" + slotAvailability.getTtdBookingInfo().getTtdSlotTime() + "," + slotDate);

                        // slotNumber indexes the accommodation list, so it must be within its
                        // bounds or the catch swallows the error and the fare is left unchanged.
                        String ttdUpDownCost = darshanSlotInfo.getTtdAccommodationList().get(slotNumber).getTmlUpDownCharges();
                        // The darshan amount is added once and the up/down charge once per
                        // selected seat. For example, base 500 plus darshan 300 plus 50 × 2 seats
                        // gives 900.
                        float fare = baseFare + Float.parseFloat(slotAvailability.getTtdBookingInfo().getDarshanAmount()) + (Float.parseFloat(ttdUpDownCost) * selectedSeats2.size());
                        isConcessionWarning = true;
                        setFareText(fare);

                    } else {
                        slotAvailability = null;
                        landmarkBoardingTextView.setVisibility(View.GONE);
                        boardingPanel.setVisibility(View.GONE);
                        isConcessionWarning = false;
                        checkboxImage.setImageResource(R.drawable.ic_checkbox_multi);
                        setFareText(baseFare);

                    }
                }
            }
            // Runs after the one-second delay so the bottom bar height is measured after the
            // visibility changes above have been laid out. This runs on every outcome.
            new Handler().postDelayed(() -> refreshBottomHeight(), 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the seat screen when seats are gone, and passes seatNotAvailable so the search screen
     * can react.
     */
    public void navigateToSearchOnUnavailable() {
        Intent searchScreen;
        // Only the exact value "0", ignoring case, selects ABSearchBusViewKt. A null or any other
        // value opens ABSearchBusActivityNew.
        if (AppPreferences.getInstance().getSwitchToOldSerp() != null &&
                AppPreferences.getInstance().getSwitchToOldSerp().equalsIgnoreCase("0")) {

            searchScreen = new Intent(this, ABSearchBusViewKt.class);
        } else {
            searchScreen = new Intent(this, ABSearchBusActivityNew.class);
        }
        // CLEAR_TOP with SINGLE_TOP returns to an existing search screen in the stack instead of
        // stacking a new one; finish() then removes this screen.
        searchScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        searchScreen.putExtra("seatNotAvailable", true);
        startActivity(searchScreen);
        finish();
    }

    @Override
    public void onSafetyError(String string) {
        showAlert(string);
    }

    /**
     * The type string routes the click: "tabView" scrolls the details panel, "busPhotos" opens the
     * full-screen gallery, and anything else opens the photo pager.
     */
    @Override
    public void onItemClick2(View view, int position, String type) {

        if (type.equalsIgnoreCase("tabView")) {
            // Titles are matched ignoring case against these fixed labels. A title that matches
            // none of them does nothing.
            if (busDetailsList.get(position).getTitle().equalsIgnoreCase("Boarding/Dropping Point")) {
                // Scrolls to the section's Y offset, which assumes the section is laid out
                // directly inside the scroll view's content.
                detailsScrollView2.scrollTo(0, (int) boardingPointLayout.getY());
            } else if (busDetailsList.get(position).getTitle().equalsIgnoreCase("Cancellation Policy")) {
                detailsScrollView2.scrollTo(0, (int) cancellationPolicyLayout.getY());
            } else if (busDetailsList.get(position).getTitle().equalsIgnoreCase("Amenities")) {
                detailsScrollView2.scrollTo(0, (int) amenitiesText.getY());
            } else if (busDetailsList.get(position).getTitle().equalsIgnoreCase("Travel Policy")) {
                detailsScrollView2.scrollTo(0, (int) travelPolicyLayout.getY());
            } else if (busDetailsList.get(position).getTitle().equalsIgnoreCase("Bus Photos")) {
                detailsScrollView2.scrollTo(0, (int) busPhotosRecycler.getY());
            }
        } else if (type.equalsIgnoreCase("busPhotos")) {
            // The gallery opens only when the photo list, the response and its URL prefix are all
            // present; otherwise the click is ignored.
            if (busInfoList != null && busInfoResponse != null && busInfoResponse.getGalleryUrlPrefix() != null) {
                Bundle gallery = new Bundle();
                gallery.putSerializable("busPhotos", busInfoList);
                gallery.putString("urlPrefix", busInfoResponse.getGalleryUrlPrefix());
                // The position is passed as a string, not an int.
                gallery.putString("selectedPos", position + "");
                Intent imageSlides = new Intent(this, ABFullScreenImageCarousel.class);
                imageSlides.putExtras(gallery);
                startActivity(imageSlides);
            }
        } else {
            logger.trackEvent("qqqqqqqqqqq", " " + position);
            busPhotoOpened = true;
            bottomSheetDialog.dismiss();
            bottomBar.setVisibility(View.VISIBLE);
            // The close button is looked up after dismiss(); findViewById on the dialog can return
            // null if its content view was never set.
            ImageView closeButton = bottomSheetDialog.findViewById(R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBottomBar(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                }
            });

            bottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBottomBar(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                }
            });


            // The 30px side padding without clipping, plus the page margin, lets neighbouring
            // photos show at the edges.
            busPhotosPager.setClipToPadding(false);
            busPhotosPager.setPadding(30, 0, 30, 0);
            busPhotosPager.setPageMargin(30);

            BusPhotoPagerAdapter adapter = new BusPhotoPagerAdapter(this, busInfoList, busClassName);
            busPhotosPager.setAdapter(adapter);
            // The adapter is rebuilt on every click, then the pager jumps to the tapped photo.
            busPhotosPager.setCurrentItem(position);
        }
    }

    @Override
    public void onBusInfoError(String errorMessage) {
        dismissProgressDialog();
        showAlert(errorMessage);
    }

    /**
     * Only a "Success" status, ignoring case, updates the cached safety data. Any other status
     * leaves the previous values in place.
     */
    public void onSafetyReceived(ABSafetyResponse safetyResponse) {
        try {
            if (safetyResponse.getStatus() != null && safetyResponse.getStatus().equalsIgnoreCase("Success")) {
                galleryUrlPrefix = safetyResponse.getGalleryUrlPrefix();
                safetyImages = safetyResponse.getSafetyImages();
                safeTMeasures = safetyResponse.getSafeTMesures();
                // When cancelPolicyShown is set, this one response is stored but not displayed.
                // The flag is then cleared, so the next success shows normally.
                if (!cancelPolicyShown) {
                    buildSectionTabs(galleryUrlPrefix, safetyImages, safeTMeasures);
                }
                cancelPolicyShown = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private ABCustomTextView ladiesSeatCheckTextView;
    private String travelsName;
    private boolean isConcessionApplied;
    private LinearLayout filterLayout;
    private LinearLayout policyLayout;
    private LinearLayout socialDistanceLayout;
    private LinearLayout socialDistanceSubLayout;
    private ArrayList<ABInfoOverlayResponse> infoOverlays;
    private ImageView arrowIcon;
    private LinearLayout upperDeckLayout;
    private ABBoardingOrDroppingInfo droppingInfo;
    private ABCustomTextView socialDistanceSubtitle;
    private CardView amenitiesCard;
    private String locationMessage;
    private ABCustomTextView socialDistanceTitle;
    private boolean hasSeatLegend;
    private boolean socialDistanceVisible;
    private String selectedFare;
    private float seatScale;
    private boolean isMapReady;
    private boolean isReturnJourney;
    private Boolean showPrimeInfo;
    private boolean isSeatLoading;

    /**
     * Builds the lower-deck grid cell by cell in row-major order and passes it to arrangeSeats.
     * Missing dimensions, or any parse or index failure while building, end in the same "No Seats"
     * error state.
     */
    public void populateSeatGrid() {
        // The error path runs when either dimension is null, so no counter keeps an earlier
        // value.
        if (seatListResponse.getLowerTotalRows() == null || seatListResponse.getLowerTotalColumns() == null) {
            refreshLayout.setEnabled(true);
            showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
            trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            isArranging = false;
            updateFooterVisibility();
		} else {
            updateFooterVisibility();
			// lowerTotalColumns sets the number of rows the loops below walk, and columnCount,
			// read from getLowerTotalRows, sets the grid's column count.
			if (seatListResponse.getLowerTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalColumns())) {
                lowerTotalColumns = Integer.parseInt(seatListResponse.getLowerTotalColumns());
            }
            if (seatListResponse.getLowerTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalRows())) {
                columnCount = Integer.parseInt(seatListResponse.getLowerTotalRows());
            }
            if (seatListResponse.getLowerDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getLowerDividerRow())) {
                columnCount2 = Integer.parseInt(seatListResponse.getLowerDividerRow());
            }
            // One flag per lower-deck seat. While one cell is scanned, at most one flag is true,
            // the seat whose position matches that cell.
            seatOccupied = new boolean[seatResponse.getLowerDeck_seat_nos().size()];
            lowerDeckGrid.setColumnCount(columnCount);
            // One row more than the loop fills.
            lowerDeckGrid.setRowCount(lowerTotalColumns + 1);
            try {
                // Each cell gets exactly one item, so a 3-row by 4-column layout always adds 12
                // items, seat or not.
                for (int row = 1; row <= lowerTotalColumns; row++) {
                    for (int col = 1; col <= columnCount; col++) {
                        // A seat string carries its column at index 1 and its row at index 2. The
                        // scan stops at the first seat placed in this cell, and lastSeatIndex
                        // remembers it.
                        for (int i = 0; i < lowerDeck.size(); i++) {
                            currentSeatData = lowerDeck.get(i);
                            ArrayList<String> seatInfoList = toTrimmedList(currentSeatData.split(","));
                            if (seatInfoList != null && seatInfoList.size() > 0) {
                                // A seat string with fewer than three fields, or a non-numeric
                                // position, throws here and is handled by the catch below.
                                if (Integer.parseInt(seatInfoList.get(1)) == col && Integer.parseInt(seatInfoList.get(2)) == row) {
                                    seatOccupied[i] = true;
                                    lastSeatIndex = i;
                                    break;
                                } else {
                                    seatOccupied[i] = false;
                                }
                            }
                        }
                        // lastSeatIndex may still point at a seat from an earlier cell. Its data
                        // is used only when hasAnySelected confirms a match for the current cell,
                        // and otherwise the cell becomes "noseat".
                        currentSeatData = lowerDeck.get(lastSeatIndex);
                        seatFields = Arrays.asList(currentSeatData.split(","));
                        seatFields = trimStrings(seatFields);
                        if (hasAnySelected(seatOccupied)) {
                            // The index of the seat-type field is read from a string resource and
                            // parsed as an int.
                            lowerSeatItems.add(new Item(seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))), currentSeatData));
                        } else {
                            lowerSeatItems.add(new Item("noseat", ""));
                        }
                    }
                }

                // Counts the seats whose field 4 is "N". When every lower-deck seat has that
                // value, the alert overlay is shown as a tooltip.
                headerIndex = 0;
                for (int i = 0; i < lowerDeck.size(); i++) {
                    currentSeatData = lowerDeck.get(i);
                    seatFields = Arrays.asList(currentSeatData.split(","));
                    seatFields = trimStrings(seatFields);
                    String seatBlockingMode = seatFields.get(4);
                    if (seatBlockingMode.equalsIgnoreCase("N")) {
                        headerIndex = headerIndex + 1;
                    }
                }

                // This compares against headerIndex as it stands after the loop. It is a count
                // taken for this call alone.
                if (lowerDeck.size() == headerIndex) {
                    showToolTip(alertOverlay, null);
                }
                logger.trackEvent("BDSeatSelectionFragment", "ROW COUNT:" + lowerTotalColumns + " Coloumn Count:" + columnCount);
                logger.trackEvent("BDSeatSelectionFragment", "Lower SIZE:" + lowerDeck.size());
                logger.trackEvent("BDSeatSelectionFragment", "GRID SIZE:" + lowerSeatItems.size());
                // If the grid is empty, arrangeSeats is skipped, so nothing is drawn and no error
                // is shown.
                if (lowerSeatItems.size() != 0) {
                    String filterType = getString(R.string.seatercode);
                    arrangeSeats(lowerSeatItems, columnCount2, columnCount, lowerTotalColumns, filterType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                refreshLayout.setEnabled(true);
                showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                isArranging = false;
                updateFooterVisibility();
            }
        }
    }

    @Override
    public void onError(@NonNull String error) {

    }
    /**
     * Marks a boarding point as chosen, copies its details into searchData, refreshes the list and
     * summary, and reloads seat data.
     */
    public void selectBoardingPoint2(ABBoardingOrDroppingInfo abBoardingOrDroppingInfo, int position) {
		boardingSelected = true;
		// A null argument falls back to the first entry of boardingPoints2, which must then be
		// non-empty.
		ABBoardingOrDroppingInfo point = abBoardingOrDroppingInfo != null ? abBoardingOrDroppingInfo : boardingPoints2.get(0);

        selectPoint(point, "boarding");

        // Lat/long and distance are copied only when non-empty, so earlier values stay in place
        // otherwise. Name, id, time and landmark are always overwritten, even with null.
        searchData.setBoardingMapId(point.getPlaceId());
        searchData.setBoardingName(point.getPlaceName());
        searchData.setBoardingTime(point.getPlaceTimeTwfFormat());
        if (point.getLatlong() != null && !point.getLatlong().isEmpty()) {
            searchData.setBoardingLatLong(point.getLatlong());
        }
        if (point.getDistance() != null && !point.getDistance().isEmpty()) {
            searchData.setBoardingDistance(point.getDistance());
        }
        searchData.setBoardingLandmark(point.getLandMark());

        // Deselect all boarding points
        for (ABBoardingOrDroppingInfo boardingPoint : boardingPoints) {
            boardingPoint.setPositionClicked(false); // reset the selection
        }

        // position indexes boardingPoints, not boardingPoints2. After the reset loop, exactly one
        // entry is flagged.
        boardingPoints.get(position).setPositionClicked(true); // set the selected index

        boardingAdapter.notifyDataSetChanged();

        // A null DT keeps the previously stored boarding date-time.
        if (point.getDT() != null) {
            boardingDateTime = point.getDT();
        }
        boardingInfo = point;
        // The analytics event name depends on whether the current selection source is the return
        // journey. A null source counts as onward.
        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            trackEvent("bus_boarding_return", boardingPointText);
        } else {
            trackEvent("bus_boarding_onward", boardingPointText);
        }

        analyticsParams = new HashMap<>();
		analyticsParams.put("Category", "Bus_Search-Apsrtc");
		analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
		analyticsParams.put("Label", "Users select their boarding point for apsrtc");
		logger.sendAnalyticsEvent("Boarding Point", analyticsParams);

        refreshSeatSummary();

        // Seat data reloads only when the selected point has a name.
        if (searchData.getBoardingName() != null) {
            refreshSeatData();
        }
    }
    /**
     * The Enable button hands the dialog to onEnableLocationClicked. Cancel only closes it.
     */
    void showLocationServicesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Services Not Enabled");
        builder.setMessage("Please enable location services to use this feature.");
        builder.setPositiveButton("Enable", (dialog, which) -> openLocationSettings(dialog, which));
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    @Override
    public void onSeatListReceived(ABSeatListResponse seatListResponse) {
		refreshLayout.setRefreshing(false);
		dismissProgressDialog();
        refreshLayout.setEnabled(false);
        if (seatListResponse != null) {
            // A "fail" status returns early, so the footer, filter highlighting,
            // applySeatListResponse and the landing event at the end are all skipped. The server
            // message is shown when present.
            if (seatListResponse.getStatus() != null && seatListResponse.getStatus().equalsIgnoreCase("fail")) {
                showErrorLayout("No Seats",
                        seatListResponse.getMessage() != null ? seatListResponse.getMessage() : getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                return;
            }

            showRescheduleInfo();

            if (hasPendingTag()) {
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.include_whatsapp_redirect_success_toast_layout, findViewById(R.id.custom_toast_layout));

                TextView text = layout.findViewById(R.id.custom_toast_msg_1);
                text.setText(R.string.whatsapp_redirect_custom_toast_msg_1);

                TextView text2 = layout.findViewById(R.id.custom_toast_msg_2);
                text2.setText(R.string.whatsapp_redirect_custom_toast_msg_2);

                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
            }

            // Set before the rest of the response is applied. The location permission flag is
            // reset on every successful load.
            isSeatListLoaded = true;
            hasLocationPermission = false;

            // Clears the previous selection before the new response's values are applied.
            resetSelection();
            if (seatListResponse.getEnableWhatsApp() != null) {
                // Each of these fields is overwritten only when the response carries a value, so a
                // missing field keeps the value from the last load or the default.
                this.defaultPassengerCount = seatListResponse.getEnableWhatsApp();
            }
            if (seatListResponse.getAutoSavePassengerDetails() != null) {
                this.autoSaveFlag = seatListResponse.getAutoSavePassengerDetails();
            }

            if (seatListResponse.getIsReturnEnabled() != null) {
                this.isReturnEnabled = seatListResponse.getIsReturnEnabled();
            }
            if (seatListResponse.getReturnBusPartnerOffer() != null) {
                this.returnPartnerOffer = seatListResponse.getReturnBusPartnerOffer();
            }
            if (seatListResponse.getMinAge() != null && !seatListResponse.getMinAge().isEmpty()) {
                searchBundle.setMinAge(seatListResponse.getMinAge());
            }
            if (seatListResponse.getCollapseTime() != null) {
                this.collapseTime = seatListResponse.getCollapseTime();
            }

            if (seatListResponse.getExpandSeatLegend() != null) {
                // Any value other than "1" collapses the legend. A null value keeps the previous
                // setting.
                expandSeatLegend = seatListResponse.getExpandSeatLegend().equalsIgnoreCase("1");
            }

            if (seatListResponse.getIsToShowSeatTypes() != null && seatListResponse.getIsToShowSeatTypes().equalsIgnoreCase("1")) {
                showSeatTypes();
            }

            // Darshan slot data is taken only when the accommodation list is non-empty and the
            // seat legend is already visible.
            if (seatListResponse.getTtdDharshanSlotInfo() != null && seatListResponse.getTtdDharshanSlotInfo().getTtdAccommodationList() != null && seatListResponse.getTtdDharshanSlotInfo().getTtdAccommodationList().size() > 0) {
                if (seatLegendLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout2.setVisibility(View.VISIBLE);
                    concessionLayout.setVisibility(View.VISIBLE);
                    darshanSlotInfo = seatListResponse.getTtdDharshanSlotInfo();
                    if (seatListResponse.getIdProofTypes() != null && seatListResponse.getIdProofTypes().size() > 0) {
                        idProofTypes = seatListResponse.getIdProofTypes();
                    }
                }
            } else {
                if (serviceDetails != null) {
                    if (serviceDetails.getTtdFlag() != null && serviceDetails.getTtdFlag().equalsIgnoreCase("1")) {
                        showCustomToast("Tirupati Darshan slots are not available");
                    }
                }
            }

            if (serviceDetails != null && serviceDetails.getCancellationPolicies() != null && serviceDetails.getCancellationPolicies().getConditions() != null && !serviceDetails.getCancellationPolicies().getConditions().isEmpty()) {
                cancellationCard.setVisibility(View.VISIBLE);
            } else {
                cancellationCard.setVisibility(View.GONE);
            }

            if (serviceDetails != null) {
                // Any IsRTC value that differs from the isRTC resource clears the journey date
                // text.
                if (serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    journeyDateText.setText("");
                }
            }

            final String toolTipMessage = getIntent().getStringExtra("toolTipMessage");

            // The tooltip is shown only for a non-empty extra, with a duration of "5000".
            if (!(toolTipMessage == null) && !(toolTipMessage.equalsIgnoreCase(""))) {
                new CustomDialog().showToolTip(findViewById(R.id.toolTipLayout), null, this, toolTipMessage, null, null, null);
            }
            updateSeatMeta(seatListResponse);
            if (seatListResponse.getSocialDistance() != null) {
                // Each part of the social-distance block is applied only when that part is
                // non-empty. A missing subtitle leaves the layouts at their current visibility.
                if (seatListResponse.getSocialDistance().getSubTitle() != null && !seatListResponse.getSocialDistance().getSubTitle().equalsIgnoreCase("")) {
                    socialDistanceVisible = true;
                    socialDistanceLayout.setVisibility(View.VISIBLE);
                    socialDistanceSubLayout.setVisibility(View.VISIBLE);
                    socialDistanceSubtitle.setText(seatListResponse.getSocialDistance().getSubTitle());
                    amountTextView2.setText(seatListResponse.getSocialDistance().getSubTitle());
                    boardingIcon.setOnClickListener(this);
                }
                if (seatListResponse.getSocialDistance().getTitle() != null && !seatListResponse.getSocialDistance().getTitle().equalsIgnoreCase("")) {
                    socialDistanceTitle.setText(seatListResponse.getSocialDistance().getTitle());
                }
                if (seatListResponse.getSocialDistance().getImageUrl() != null && !seatListResponse.getSocialDistance().getImageUrl().equalsIgnoreCase("")) {
                    Picasso.get().load(seatListResponse.getSocialDistance().getImageUrl()).into(arrowIcon);
                }
            }
            // The new journey date goes to the onward or return date according to the selection
            // source. Here the selection source is used without a null check.
            if (seatListResponse.getJourneyDate() != null) {
                if (serviceDetails != null) {
                    serviceDetails.setJourneyDate(seatListResponse.getJourneyDate());
                }
                if (logger.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_onward_journy))) {
                    searchData.setJDate(seatListResponse.getJourneyDate());
                } else if (logger.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                    searchData.setRdate(seatListResponse.getJourneyDate());
                }
                updateJourneyHeader();
            }
            if (serviceDetails != null) {
                if (serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    // For non-RTC services, boarding and dropping lists are replaced only when
                    // neither hasRtc nor isSeatLoading is set, and only with non-empty lists.
                    if (!hasRtc && !isSeatLoading) {
                        if (seatListResponse.getBoardingPoints() != null && seatListResponse.getBoardingPoints().size() > 0) {
                            boardingPoints = (ArrayList<ABBoardingOrDroppingInfo>) seatListResponse.getBoardingPoints();
                        }
                        if (seatListResponse.getDroppingPoints() != null && seatListResponse.getDroppingPoints().size() > 0) {
                            droppingPoints = (ArrayList<ABBoardingOrDroppingInfo>) seatListResponse.getDroppingPoints();
                        }
                    }
                }
            }

            if (seatListResponse.getServiceNo() != null) {
                if (logger.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_onward_journy))) {
                    searchData.setOnwardServiceNo(seatListResponse.getServiceNo());
                } else if (logger.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                    searchData.setReturnServiceNo(seatListResponse.getServiceNo());
                }
            }

            if (seatListResponse.getPrimeInfo() != null) {
                primeInfo = seatListResponse.getPrimeInfo();
            }
            // A fresh response drops any applied concession, both locally and in the search bundle
            // for the current journey direction. For onward, the card number is cleared as well.
            if (concessionDetails != null) {
                concessionDetails.setIscardSelected(false);
                concessionDetails = null;
                concessionSelected = false;
                refreshConcessionViews();
                if (logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    if (searchBundle != null) {
                        if (searchBundle.getOnwardConcessionDetails() != null) {
                            searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(null);
                            searchBundle.setOnwardConcessionDetails(null);
                        }
                    }
                } else if (logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    if (searchBundle != null) {
                        if (searchBundle.getReturnConcessionDetails() != null) {
                            searchBundle.setReturnConcessionDetails(null);
                        }
                    }
                }
            }
            if (seatListResponse.getConcessionsList() != null) {
                // The loop variable shadows the field, so this unmarks every offered concession
                // without touching the field itself.
                for (ABConcessionDetails concessionDetails : seatListResponse.getConcessionsList()) {
                    concessionDetails.setIscardSelected(false);
                }
            }


            // A single-lady request keeps its result apart from the default layout, so the default
            // list and its lady-seat UI are refreshed only by non-lady requests.
            if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
                ladySeatList = seatListResponse;
            } else {
                defaultSeatList = seatListResponse;
                femaleIcon.setImageResource(R.drawable.ic_female);
                concessionCheckIcon.setImageResource(R.drawable.ic_no);
                if (seatListResponse.getSingleLady() != null && seatListResponse.getSingleLady().getTitle() != null && !TextUtils.isEmpty(seatListResponse.getSingleLady().getTitle())) {
                    footerLayout.setVisibility(View.GONE);
                    ladiesSeatCheckTextView.setText(seatListResponse.getSingleLady().getTitle());
                    boardingNoteText.setText(seatListResponse.getSingleLady().getTitle());
                    boardingNoteText.setVisibility(View.VISIBLE);
                    concessionHeaderLayout.setVisibility(View.VISIBLE);
                    concessionCheckbox.setVisibility(View.VISIBLE);
                    if (seatListResponse.getSingleLady().getMessage() != null && !seatListResponse.getSingleLady().getMessage().isEmpty()) {
                        // The lady-seat message is stored per direction. A null selection source
                        // counts as onward.
                        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            searchData.setReturnSingleLadyVisible(seatListResponse.getSingleLady().getMessage());
                        } else {
                            searchData.setOnwardSingleLadyVisible(seatListResponse.getSingleLady().getMessage());
                        }
                    }
                } else {
                    footerLayout.setVisibility(View.GONE);
                    boardingNoteText.setVisibility(View.GONE);
                    concessionHeaderLayout.setVisibility(View.GONE);
                    concessionCheckbox.setVisibility(View.GONE);
                }
            }
            // Stored before the checks below and before populateSeatLayout, so later readers of
            // this field, such as populateSeatGrid, see this response.
            this.seatListResponse = seatListResponse;
            // When an onward concession with an id is already in the bundle, the offered list is
            // dropped. This also means showConcessions below is not reached.
            if (searchBundle != null && searchBundle.getOnwardConcessionDetails() != null && searchBundle.getOnwardConcessionDetails().getConcessionId() != null) {
                this.seatListResponse.setConcessionsList(null);
            }
            // Once set, these flags stay true even if a later response has no amenities or rest
            // points.
            if (this.seatListResponse != null && this.seatListResponse.getAmenities() != null && this.seatListResponse.getAmenities().size() > 0) {
                hasAmenities = true;
            }
            if (this.seatListResponse != null && this.seatListResponse.getRestPointsInfo() != null && this.seatListResponse.getRestPointsInfo().size() > 0) {
                hasRestPoints = true;
            }
            // Starts every fare at a count of "0", plus an "ALL" bucket. Fares ["500","650"] give
            // {ALL:0, 500:0, 650:0}. With no fares, the map stays empty.
            fareCounts = new HashMap<>();
            if (this.seatListResponse.getFaresList() != null && this.seatListResponse.getFaresList().size() > 0) {
                fareCounts.put("ALL", "0");
                for (int i = 0; i < this.seatListResponse.getFaresList().size(); i++) {
                    fareCounts.put(this.seatListResponse.getFaresList().get(i), "0");
                }
            }
            amenityIds = new ArrayList<>();
            // Replaces the list created on the line above with the response's list, which may be
            // null.
            amenityIds = this.seatListResponse.getAmenitiesIDs();

            populateSeatLayout();

            // Concessions are offered here only when the multi-concession flag is exactly "0".
            if (this.seatListResponse.getConcessionsList() != null && this.seatListResponse.getConcessionsList().size() > 0 && this.seatListResponse.getIsMultiConcession() != null && this.seatListResponse.getIsMultiConcession().equals("0")) {
                showConcessions();
            }

            buildSectionTabs(galleryUrlPrefix, safetyImages, safeTMeasures);
        } else {
            // A null response ends arranging. A single-lady request then falls back to the
            // single-lady view, and any other request shows the no-seats error.
            isArranging = false;
            dismissProgressDialog();
            // This branch checks seatLayoutRequest for null before reading it.
            if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
                showSeatLayoutSection();
            } else {
                refreshLayout.setEnabled(true);
                showErrorLayout("No Seats", getString(R.string.errorSeatResponse));
                trackEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                hasSeatLayoutMessage = false;
            }
        }
        updateFooterVisibility();
        highlightUnavailableFilters();
        // Runs for both a null and a non-null response, because only the "fail" status returns
        // early.
        applySeatListResponse(seatListResponse);
        if (isSeatLoading) {
            isSeatLoading = false;
        }
        trackEvent("seat_landing_onward", "");
    }
    @Override
    public void onSeatListSuccess(ABSeatListResponse abSeatListResponse) {
        try {
            // Reset first, so a response without amenities leaves this list empty, not stale.
            amenities = new ArrayList<>();
            if (abSeatListResponse != null && abSeatListResponse.getAmenities() != null) {
                String amenityCallTime = Long.valueOf(System.currentTimeMillis()).toString();
                logger.setAmenityCallTime(amenityCallTime);
                amenities = abSeatListResponse.getAmenities();
                Gson gson = new Gson();
                String amenityListJson = gson.toJson(amenities);
                // The JSON is stored only when it is non-empty.
                if (amenityListJson != null && !TextUtils.isEmpty(amenityListJson)) {
                    logger.setAmenities(amenityListJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private boolean proceedEnabled;
    private String ticketNoteText = "";
    public boolean seatInfoClicked;
    private String pointType = "";
    public CardView boardingCardView;
    public CardView droppingCardView;
    private RecyclerView boardingPointsRecyclerView;
    private RecyclerView droppingPointsRecyclerView;
    private Button proceedButton;
    private RelativeLayout mainLayout;
    private ViewPager viewPager;
    private ImageView backImageView;
    private ExpandableListView expandableListView;
    private CardView mapCardView;

    /**
     * Collects the analytics attributes that belong to the given event and logs it.
     */
    public void trackEvent(String eventName, String metaData) {
        // The logger is fetched lazily so that tracking works even if this runs before the rest of
        // the screen has set it.
        if (logger == null) {
            logger = AppPreferences.getInstance();
        }
        HashMap<String, Object> analyticsMap = new HashMap<>();
        // Boarding, dropping, map and seat-chart events share one set of route and operator
        // attributes, built in this branch.
        if (eventName.equalsIgnoreCase("bus_boarding_onward")
                || eventName.equalsIgnoreCase("bus_boarding_return")
                || eventName.equalsIgnoreCase("bus_dropping_onward")
                || eventName.equalsIgnoreCase("bus_dropping_return")
                || eventName.equalsIgnoreCase("no_seat_chart_found")
                || eventName.equalsIgnoreCase("view_seat_legend")
                || eventName.equalsIgnoreCase("view_can_policy_seat_selection")
                || eventName.equalsIgnoreCase("viewmap_click")
                || eventName.equalsIgnoreCase("hidemap_click")
                || eventName.equalsIgnoreCase("options_nearby_click")) {

            // Only the map events record which point list (mapPointType) the map was opened from.
            if (eventName.equalsIgnoreCase("viewmap_click") || eventName.equalsIgnoreCase("hidemap_click") || eventName.equalsIgnoreCase("options_nearby_click")) {
                analyticsMap.put("selection_source", mapPointType);
            }
            // For onward dropping, default_location_changed is always "no". For onward boarding,
            // it carries concessionFlag ("no" unless changed elsewhere). A bus without dropping
            // points has the destination as its dropping point and no picked point to report.
            if (eventName.equalsIgnoreCase("bus_boarding_onward") || eventName.equalsIgnoreCase("bus_dropping_onward")) {
                if (eventName.equalsIgnoreCase("bus_dropping_onward")) {
                    if (selectedPoint != null) {
                        analyticsMap.put("drop_point", selectedPoint.getPlaceName());
                        analyticsMap.put("distance", selectedPoint.getDistance());
                    }
                    analyticsMap.put("default_location_changed", "no");

                } else {
                    analyticsMap.put("boarding_point", boardingInfo.getPlaceName());
                    analyticsMap.put("distance", boardingInfo.getDistance());
                    analyticsMap.put("default_location_changed", concessionFlag);
                }
                analyticsMap.put("selection_source", boardingSelectionSource);
            }
            // Without searchData every search-derived attribute is left out, but the service and
            // "searched" attributes below are still added.
            if (searchData != null) {
                // A missing seat chart reports both ends of the trip, plus RTC, operator, assured
                // and single-lady details, so the failing service can be identified.
                if (eventName.equalsIgnoreCase("no_seat_chart_found")) {
                    if (searchData.getDroppingName() != null)
                        analyticsMap.put("droping_point", searchData.getDroppingName());
                    if (searchData.getEndTime() != null)
                        analyticsMap.put("droping_time", searchData.getEndTime());

                    if (searchData.getBoardingName() != null)
                        analyticsMap.put("boarding_point", searchData.getBoardingName());
                    if (searchData.getBoardingTime() != null)
                        analyticsMap.put("boarding_time", searchData.getBoardingTime());

                    if (serviceDetails != null) {
                        if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)))
                            analyticsMap.put("is_rtc", true);
                        else analyticsMap.put("is_rtc", false);


                        if (serviceDetails.getTravelerAgentName() != null)
                            analyticsMap.put("operator", serviceDetails.getTravelerAgentName());
                    }

                    if (serviceDetails != null && serviceDetails.getIsAssuredOperator() != null)
                        analyticsMap.put("isAssured", serviceDetails.getIsAssuredOperator().equalsIgnoreCase("1"));


                    if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null)
                        analyticsMap.put("is_single_lady", seatLayoutRequest.getIsSingleLady());
                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null && searchData.getJDate() != null)
                        analyticsMap.put("route-doj", searchData.getSourceName() + "-" + searchData.getDestinationName() + "-" + searchData.getJDate());

                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null)
                        analyticsMap.put("route", searchData.getSourceName() + "-" + searchData.getDestinationName());
                }


                if (searchData.getSourceName() != null) {
                    analyticsMap.put("source", searchData.getSourceName());
                }
                if (searchData.getDestinationName() != null) {
                    analyticsMap.put("destination", searchData.getDestinationName());
                }
                if (searchData.getSourceId() != null) {
                    analyticsMap.put("source_id", searchData.getSourceId());
                }
                if (searchData.getDestinationId() != null) {
                    analyticsMap.put("destination_id", searchData.getDestinationId());
                }
                if (searchData.getJDate() != null) {
                    analyticsMap.put("journey_date", searchData.getJDate());
                }
                // "isreturn" is derived only from whether a return date exists on the search.
                if (searchData.getRdate() != null) {
                    analyticsMap.put("isreturn", true);
                } else {
                    analyticsMap.put("isreturn", false);
                }

                if (eventName.equalsIgnoreCase("bus_boarding_onward")) {
                    if (serviceDetails.getIsAssuredOperator() != null)
                        analyticsMap.put("isAssured", serviceDetails.getIsAssuredOperator().equalsIgnoreCase("1"));

                }
                // Dropping events get dropping name and time. Every other event in this group,
                // including map and legend events, gets boarding name and time instead.
                if (eventName.equalsIgnoreCase("bus_dropping_onward") || eventName.equalsIgnoreCase("bus_dropping_return")) {

                    if (searchData.getDroppingName() != null)
                        analyticsMap.put("droping_point", searchData.getDroppingName());
                    if (searchData.getEndTime() != null)
                        analyticsMap.put("droping_time", searchData.getEndTime());
                } else {
                    if (searchData.getBoardingName() != null)
                        analyticsMap.put("boarding_point", searchData.getBoardingName());
                    if (searchData.getBoardingTime() != null)
                        analyticsMap.put("boarding_time", searchData.getBoardingTime());
                }

                // The caller's metaData is attached as "error_message" only when it is non-empty.
                if (metaData != null && metaData.length() > 0)
                    analyticsMap.put("error_message", metaData);


            }
            // This block runs for every event in the group. Any "is_rtc" and "operator" put
            // earlier are overwritten here, because a later put on the same key wins.
            if (serviceDetails != null) {

                if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)))
                    analyticsMap.put("is_rtc", true);
                else analyticsMap.put("is_rtc", false);

                if (serviceDetails.getTravelerAgentName() != null)
                    analyticsMap.put("operator", serviceDetails.getTravelerAgentName());
            }

            // "searched" reports proceedEnabled at the moment the event is logged.
            analyticsMap.put("searched", proceedEnabled);


        } else if (eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_selection_return") || eventName.equalsIgnoreCase("seat_landing_onward")) {
            if ((eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_landing_onward")) && hasPendingTag()) {
                analyticsMap.put("Retarget_source","Whatsapp");
            }
            // "seat_data_available" is "YES" only when a seat list response with a total seat list
            // has arrived.
            if (this.seatListResponse != null && this.seatListResponse.getTotalSeatList() != null) {
                analyticsMap.put("seat_data_available", "YES");

            } else {
                analyticsMap.put("seat_data_available", "NO");
            }

            if (searchData.getSourceName() != null && searchData.getDestinationName() != null && searchData.getJDate() != null)
                analyticsMap.put("route-doj", searchData.getSourceName() + "-" + searchData.getDestinationName() + "-" + searchData.getJDate());

            if (eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_landing_onward")) {

                // The m_doj and m_no_of_passenger values are sent only for a modify-booking flow.
                if (isModify) {
                    analyticsMap.put("is_modify", true);
                    analyticsMap.put("m_doj", rsOldDoj);
                    analyticsMap.put("m_no_of_passenger", rsOldPaxCount);
                } else {
                    analyticsMap.put("is_modify", false);
                }
                // Here "is_rtc" is the string "true" or "false", compared against "1". For onward
                // events it is replaced further down by a boolean when onward service details
                // exist.
                if (serviceDetails != null && serviceDetails.getIsRTC() != null) {
                    if (serviceDetails.getIsRTC().equalsIgnoreCase("1")) {
                        analyticsMap.put("is_rtc", "true");
                    } else {
                        analyticsMap.put("is_rtc", "false");
                    }
                }

                // addDiscountTags returns the map to keep using, so the result is reassigned.
                analyticsMap = ABKUtil.addDiscountTags(analyticsMap, blockOffers);
                analyticsMap.put("edge_deal_type", serviceDetails.getEdgeDealType());
                analyticsMap.put("return_deal_mode", serviceDetails.getReturnDealMode());
                if (serviceDetails.getEdgeDeals() != null)
                    analyticsMap.put("edge_deal", "yes");
                else
                    analyticsMap.put("edge_deal", "no");
                // Both checks write the same key. When both sources are set, "buses" wins because
                // it is written last.
                if (getCrossSellSource() != null)
                    analyticsMap.put("origin_source_1", "dates");
                if(getAlternateRouteFlag()!=null)
                    analyticsMap.put("origin_source_1", "buses");
            }

            // The Firebase bundle starts empty and is replaced by the search bundle's parameters
            // only when searchData is present.
            Bundle firebaseParams = new Bundle();
            if (searchData != null)
                firebaseParams = AppPreferences.getInstance().buildSearchBundle(searchData);

            int seaterCount = 0;
            int sleeperCount = 0, isSeater = 0, isSleeper = 0;
            // Each selected seat is a comma-separated record. The seat type sits at the field
            // index stored in the seat_seattype resource. Seater codes count as seats, and lower
            // or upper berth codes count as sleepers. For example, two seater entries and one
            // berth entry give seaterCount 2, sleeperCount 1, and both flags set to 1.
            for (int i = 0; i < selectedSeats2.size(); i++) {
                seatFields = Arrays.asList(selectedSeats2.get(i).split(","));
                seatFields = trimStrings(seatFields);
                String seatType = seatFields.get(Integer.parseInt(getString(R.string.seat_seattype)));
                if (seatType.equalsIgnoreCase(getString(R.string.seatercode))) {
                    seaterCount++;
                    isSeater = 1;
                } else if (seatType.equalsIgnoreCase(getString(R.string.lowerbirthcode)) || seatType.equalsIgnoreCase(getString(R.string.upperbirthcode))) {
                    sleeperCount++;
                    isSleeper = 1;
                }
            }
            // Whether these counts go to the return or onward leg is decided by the logger's
            // recorded source of selection, not by the event name.
            if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                searchBundle.setReturnSeaterCount(String.valueOf(seaterCount));
                searchBundle.setReturnSleeperCount(String.valueOf(sleeperCount));
                // A semi-seater count is stored only for a mixed selection, and it equals the
                // seater count. With 2 seaters and 1 sleeper it is "2".
                if (isSeater != 0 && isSleeper != 0)
                    searchBundle.setReturnSemiSeaterCount(String.valueOf(seaterCount));

            } else {
                searchBundle.setOnWardSeaterCount(String.valueOf(seaterCount));
                searchBundle.setOnWardSleeperCount(String.valueOf(sleeperCount));
                if (isSeater != 0 && isSleeper != 0)
                    searchBundle.setOnWardSemiSeaterCount(String.valueOf(seaterCount));
            }

            // "ttd_selected" is "YES" only when a boarding point was chosen and slot availability
            // has been received.
            if (boardingSelected && slotAvailability != null) {
                analyticsMap.put("ttd_selected", "YES");
            }else {
                analyticsMap.put("ttd_selected", "NO");
            }

            // Values from the onward search data override the "source", "destination" and related
            // keys set earlier, and are repeated under "bus_*" keys.
            if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null) {

                if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null) {
                    analyticsMap.put("source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                    analyticsMap.put("bus_source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                }
                if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null && searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null) {
                    analyticsMap.put("bus_route", searchBundle.getOnwardJourneyAbSearchData().getSourceName()+" - "+ searchBundle.getOnwardJourneyAbSearchData().getDestinationName());

                }
                if (searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null) {
                    analyticsMap.put("destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                    analyticsMap.put("bus_destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                }
                if (searchBundle.getOnwardJourneyAbSearchData().getSourceId() != null) {
                    analyticsMap.put("source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
                    analyticsMap.put("bus_source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
                }
                if (searchBundle.getOnwardJourneyAbSearchData().getDestinationId() != null) {
                    analyticsMap.put("destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                    analyticsMap.put("bus_destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                }
                if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null) {
                    analyticsMap.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
                }

                // "return_date" comes from the return journey's own search data. "isreturn" is
                // overwritten to match it.
                if (searchBundle != null && searchBundle.getReturnJourneyAbSearchData() != null && searchBundle.getReturnJourneyAbSearchData().getRdate() != null) {
                    analyticsMap.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                    analyticsMap.put("isreturn", true);
                } else {
                    analyticsMap.put("isreturn", false);
                }

                if (eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_landing_onward")) {
                    if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null)
                        analyticsMap.put("isAssured", searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1"));
                }
            }
            // Operator and departure time are taken from the onward service details for both
            // onward and return events.
            if(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName()!=null) {
                analyticsMap.put("operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
            }
            if(searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat()!=null) {
                analyticsMap.put("departure_time", searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
            }
                if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                    analyticsMap.put("bus_operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
                }


            if (amenityViewed) {
                analyticsMap.put("amenity_viewed", "true");
            }else {
                analyticsMap.put("amenity_viewed", "false");
            }

            // Onward and landing events read the onward service details. The return event reads
            // the return details, except that "departure_time" still comes from the onward
            // service.
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {

                if (eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_landing_onward")) {

                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null)
                        analyticsMap.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());

                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                        analyticsMap.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());

                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null)
                        analyticsMap.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());

                    if (searchBundle.getOnwardAbServiceDetails().getIsRTC() != null && searchBundle.getOnwardAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        analyticsMap.put("is_rtc", true);
                        firebaseParams.putString("is_rtc", searchBundle.getOnwardAbServiceDetails().getIsRTC());
                    } else {
                        analyticsMap.put("is_rtc", false);
                    }
                    // Recommendation attributes are added only when ML config is enabled. In that
                    // case a separate "Seat_Selected" event is also sent for the same leg.
                    if (logger != null && logger.isMlConfigEnabled()) {
                        if (searchBundle.isOnwardRecoShown()) {
                            analyticsMap.put("reco_shown", "YES");
                        } else {
                            analyticsMap.put("reco_shown", "NO");
                        }
                        if (searchBundle.isOnwardRecoShown() && searchBundle.getOnwardTopOperatorResponse().getRec_type() != null && searchBundle.getOnwardTopOperatorResponse().getRec_type().length() > 0) {
                            analyticsMap.put("reco_type", searchBundle.getOnwardTopOperatorResponse().getRec_type());
                        }
                        if (searchBundle.getOnwardAbServiceDetails().isRecommendedBindStatus()) {
                            analyticsMap.put("reco_selected", "YES");
                        } else {
                            analyticsMap.put("reco_selected", "NO");
                        }
                        // The recommended position is sent as the details object returns it,
                        // without conversion.
                        analyticsMap.put("reco_selected_position", searchBundle.getOnwardAbServiceDetails().getRecommendedBindPosition());

                        trackRecoEvent("Seat_Selected", searchBundle.getOnwardTopOperatorResponse(), searchBundle.getOnwardAbServiceDetails());
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                        analyticsMap.put("operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat() != null) {
                        analyticsMap.put("departure_time", searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                        analyticsMap.put("bus_operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
                    }

                    if (amenityViewed) {
                        analyticsMap.put("amenity_viewed", "true");
                    }else {
                        analyticsMap.put("amenity_viewed", "false");
                    }
                } else {


                    if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().getIsRTC() != null && searchBundle.getReturnAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        analyticsMap.put("is_rtc", true);
                        firebaseParams.putString("is_rtc", searchBundle.getReturnAbServiceDetails().getIsRTC());
                    } else {
                        analyticsMap.put("is_rtc", false);
                    }

                    if (logger != null && logger.isMlConfigEnabled()) {
                        if (searchBundle.isReturnRecoShown()) {
                            analyticsMap.put("reco_shown", "YES");
                        } else {
                            analyticsMap.put("reco_shown", "NO");
                        }
                        if (searchBundle.isReturnRecoShown() && searchBundle.getReturnTopOperatorResponse().getRec_type() != null && searchBundle.getReturnTopOperatorResponse().getRec_type().length() > 0) {
                            analyticsMap.put("reco_type", searchBundle.getReturnTopOperatorResponse().getRec_type());
                        }
                        if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().isRecommendedBindStatus()) {
                            analyticsMap.put("reco_selected", "YES");
                        } else {
                            analyticsMap.put("reco_selected", "NO");
                        }
                        if (searchBundle.getReturnAbServiceDetails() != null)
                            analyticsMap.put("reco_selected_position", searchBundle.getReturnAbServiceDetails().getRecommendedBindPosition());


                        trackRecoEvent("Seat_Selected", searchBundle.getReturnTopOperatorResponse(), searchBundle.getReturnAbServiceDetails());
                    }
                    if(searchBundle.getReturnAbServiceDetails()!=null && searchBundle.getReturnAbServiceDetails().getTravelerAgentName()!=null) {
                        analyticsMap.put("operator", searchBundle.getReturnAbServiceDetails().getTravelerAgentName());
                    }
                    if(searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat()!=null) {
                        analyticsMap.put("departure_time", searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
                    }
                    if(searchBundle.getReturnAbServiceDetails()!=null && searchBundle.getReturnAbServiceDetails().getStartTimeTwfFormat()!=null) {
                        analyticsMap.put("return_time", searchBundle.getReturnAbServiceDetails().getStartTimeTwfFormat());
                    }
                        if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().getTravelerAgentName() != null) {
                            analyticsMap.put("bus_operator", searchBundle.getReturnAbServiceDetails().getTravelerAgentName());
                        }

                    if (amenityViewed) {
                        analyticsMap.put("amenity_viewed", "true");
                    }else {
                        analyticsMap.put("amenity_viewed", "false");
                    }
                }
            }

            // "total_fare" is the float payable total at the time of logging.
            analyticsMap.put("total_fare", payableTotal);
            // The concession name is also copied onto the search bundle so later steps can use it.
            if (concessionDetails!=null && concessionDetails.getConcessionName()!=null) {
                analyticsMap.put("concession_name", concessionDetails.getConcessionName());
                searchBundle.setConcessionName(concessionDetails.getConcessionName());
            }
            if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1"))
                analyticsMap.put("is_single_lady", true);
            else analyticsMap.put("is_single_lady", false);
            // A non-empty lowerDeck counts as a lower deck and a non-empty upperDeck as an upper
            // deck. The deck label is also written into searchData. When both lists are
            // empty, no deck key is set.
            if (lowerDeck.size() > 0 && upperDeck.size() > 0) {
                analyticsMap.put("bus_deck", "Lower+Upper");
                searchData.setDeckName("Lower+Upper");

            } else if (lowerDeck.size() > 0 && upperDeck.size() == 0) {
                analyticsMap.put("bus_deck", "Lower");
                searchData.setDeckName("Lower");
            } else if (lowerDeck.size() == 0 && upperDeck.size() > 0) {
                analyticsMap.put("bus_deck", "Upper");
                searchData.setDeckName("Upper");
            } else {
                selectedSeats2.size();
            }
            // "seat_deck" mirrors "bus_deck" and is set only when a deck label was chosen above.
            if(analyticsMap.get("bus_deck") != null){
                analyticsMap.put("seat_deck", analyticsMap.get("bus_deck"));}

            // "seat_count" is sent as a string, and only when at least one seat is selected.
            if (selectedSeats2 != null && selectedSeats2.size() > 0)
                analyticsMap.put("seat_count", String.valueOf(selectedSeats2.size()));
            analyticsMap.put("seater_count", seaterCount);
            analyticsMap.put("sleeper_count", sleeperCount);
            // The seat type label follows the seater and sleeper flags from the counting loop.
            // With no seats, or only unrecognised types, no seat_type is set on the map, the
            // Firebase bundle or the search bundle.
            if (isSeater != 0 && isSleeper != 0) {
                analyticsMap.put("semi_seater_count", seaterCount);
                analyticsMap.put("seat_type", "Seater+Sleeper");
                firebaseParams.putString("seat_type", "Seater+Sleeper");
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchBundle.setReturnSeatType("Seater+Sleeper");
                } else {
                    searchBundle.setOnWardSeatType("Seater+Sleeper");
                }
            } else if (isSeater == 0 && isSleeper != 0) {
                analyticsMap.put("seat_type", "Sleeper");
                firebaseParams.putString("seat_type", "Sleeper");
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchBundle.setReturnSeatType("Sleeper");
                } else {
                    searchBundle.setOnWardSeatType("Sleeper");
                }
            } else if (isSeater != 0 && isSleeper == 0) {
                analyticsMap.put("seat_type", "Seater");
                firebaseParams.putString("seat_type", "Seater");
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchBundle.setReturnSeatType("Seater");
                } else {
                    searchBundle.setOnWardSeatType("Seater");
                }
            }
            // The ladies-seat count is sent as a string.
            analyticsMap.put("number_of_ladies_seats",String.valueOf(femaleSeatCount));
            analyticsMap.put("clicked 'i'", seatInfoClicked);
            if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                firebaseParams.putString("is_return", "1");
            } else {
                firebaseParams.putString("is_return", "0");
            }
            // Point names go to the Firebase bundle, while their times go to the analytics map.
            if (searchData.getBoardingName() != null) {
                firebaseParams.putString("boarding_point", searchData.getBoardingName());
            }
            if (searchData.getBoardingTime() != null) {
                analyticsMap.put("boarding_time", searchData.getBoardingTime());
            }
            if (searchData.getDroppingName() != null) {
                firebaseParams.putString("dropping_point", searchData.getDroppingName());
            }
            if (searchData.getEndTime() != null) {
                analyticsMap.put("dropping_time", searchData.getEndTime());
            }
            firebaseParams.putString("Operator_name", serviceDetails.getTravelerAgentName());
            firebaseParams.putString("bus_type", serviceDetails.getBusType());
            if (serviceDetails.getBusTypeName() != null) {
                analyticsMap.put("bus_make", serviceDetails.getBusTypeName());
            }
            // Availability statistics need the full seat list. Non-empty results are sent as a
            // count or a comma-joined list, and empty ones as the string "0".
            if (this.seatListResponse != null && this.seatListResponse.getTotalSeatList() != null) {
                ArrayList<String> iso_seats = logger.getIsolatedSeats(this.seatListResponse.getTotalSeatList());
                ArrayList<String> seats = logger.getAvailableSeatNumbers(this.seatListResponse.getTotalSeatList());
                ArrayList<String> bookSeats = logger.getBookableSeatNumbers(this.seatListResponse.getTotalSeatList(),this);
                ArrayList<String> fseats = logger.getAvailableYesFemaleSeats(this.seatListResponse.getTotalSeatList(),this);
                ArrayList<String> fbseats = logger.getAvailableFemaleSeats(this.seatListResponse.getTotalSeatList(),this);
                ArrayList<String> mbseats = logger.getAvailableMaleSeats(this.seatListResponse.getTotalSeatList(),this);

                if (seats != null && seats.size() > 0) {
                    analyticsMap.put("number_of_single_seats_available", seats.size());
                } else {
                    analyticsMap.put("number_of_single_seats_available", "0");
                }
                if (bookSeats != null && bookSeats.size() > 0) {
                    analyticsMap.put("total_number_of_seats_available", bookSeats.size());
                } else {
                    analyticsMap.put("total_number_of_seats_available", "0");
                }
                if (fseats != null && fseats.size() > 0) {
                    analyticsMap.put("female_seats_available", AppPreferences.getInstance().joinWithComma(fseats));
                } else {
                    analyticsMap.put("female_seats_available", "0");
                }
                if (fbseats != null && fbseats.size() > 0) {
                    analyticsMap.put("female_seats_booked", AppPreferences.getInstance().joinWithComma(fbseats));
                } else {
                    analyticsMap.put("female_seats_booked", "0");
                }
                if (mbseats != null && mbseats.size() > 0) {
                    analyticsMap.put("male_seats_booked", AppPreferences.getInstance().joinWithComma(mbseats));
                } else {
                    analyticsMap.put("male_seats_booked", "0");
                }
                // "single_seat" checks the first field of each selected seat record that has more
                // than one field against the isolated seats. It is false when nothing is selected
                // or no seat is isolated.
                if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                    if (iso_seats != null && iso_seats.size() > 0) {
                        Boolean status = false;

                        for (String seat : selectedSeats2) {
                            String[] seats1 = seat.split(",");
                            if (seats1.length > 1) {

                                status = status || ABKUtil.containsSeat(seats1[0], iso_seats);
                            }
                        }

                        if (status) {
                            analyticsMap.put("single_seat", true);
                        } else {
                            analyticsMap.put("single_seat", false);
                        }
                    } else {
                        analyticsMap.put("single_seat", false);
                    }

                } else {
                    analyticsMap.put("single_seat", false);
                }
                // Whether any isolated seat exists is reported only on the landing event.
                if(eventName.equalsIgnoreCase("seat_landing_onward")) {
                    if (iso_seats != null && iso_seats.size() > 0) {
                        analyticsMap.put("single_seat_available", true);
                    } else {
                        analyticsMap.put("single_seat_available", false);
                    }
                }
            }
            // Male availability comes from the response's gents list rather than the helpers
            // above, so it is sent even without a total seat list.
            if (this.seatListResponse != null && this.seatListResponse.getGentsSeats() != null && this.seatListResponse.getGentsSeats().size() > 0) {
                analyticsMap.put("male_seats_available", AppPreferences.getInstance().joinWithComma(this.seatListResponse.getGentsSeats()));
            } else {
                analyticsMap.put("male_seats_available", "0");
            }
            // The Firebase event has a fixed name for all three seat events. The same parameters
            // are also logged through trackEvent as text.
            logger.logFirebaseEventWithParams("Seat_Layout_Selected", firebaseParams);
            logger.trackEvent("FirebaseEvents-Seat_Layout_Selected", String.valueOf(firebaseParams));
        } else if (eventName.equalsIgnoreCase("boardingpoint_selection_landing") || eventName.equalsIgnoreCase("droppoint_selection_landing")) {
            // A point list with exactly one entry is treated as auto-selected. This check uses
            // boardingPoints for the drop landing event too.
            if (boardingPoints != null && boardingPoints.size() == 1)
                analyticsMap.put("boarding_point_auto_selected", "yes");
            else analyticsMap.put("boarding_point_auto_selected", "no");
            // The map flags are "yes"/"no" strings kept in fields, defaulting to "no".
            if (eventName.equalsIgnoreCase("boardingpoint_selection_landing")) {
                analyticsMap.put("map_available", boardingFound);
                analyticsMap.put("map_exp", boardingMapRequested);
            } else {
                analyticsMap.put("map_available", dropMapAvailable);
                analyticsMap.put("map_exp", dropMapExp);
            }
            analyticsMap.put("location_enabled", locationEnabled);
        } else if (eventName.equalsIgnoreCase("soft_popup_exp")) {
            analyticsMap.put("Popup_type", "location");
            analyticsMap.put("origin_source_3", pointType);
        } else if (eventName.equalsIgnoreCase("os_popup_click")) {
            analyticsMap.put("Popup_type", "location");
            analyticsMap.put("Selection_option", ticketNoteText);
        } else if (eventName.equalsIgnoreCase("ttd_option_viewed")) {
            // The activity type is chosen by priority: slot click, then proceed, then edit, then
            // close. Each flag is cleared after use, so the next event reports the next pending
            // action.
            analyticsMap = getAnalyticsParams(analyticsMap);
            if (hasLocationPermission) {
                analyticsMap.put("activity_type", "slot_clicked");
                hasLocationPermission=false;
            } else if (isLocationDenied2)
            {
                analyticsMap.put("activity_type", "proceed_clicked");
                isLocationDenied2=false;
            } else if(isLocationDenied)
            {
                analyticsMap.put("activity_type", "edit");
                isLocationDenied=false;
            } else {
                analyticsMap.put("activity_type", "close");
                isLocationDenied=false;
            }
        } else if (eventName.equalsIgnoreCase("Bus_details_view")) {
            // The bus-details event adds operator and rating as one "name-rating" value and always
            // tags the origin as the seat layout.
            analyticsMap = getAnalyticsParams(analyticsMap);
            if (serviceDetails!=null){
                analyticsMap.put("operator-name-operator-rating", serviceDetails.getTravelerAgentName()+"-"+serviceDetails.getRating());
                analyticsMap.put("isAssured",((serviceDetails.getIsAssuredOperator() != null && serviceDetails.getIsAssuredOperator().equalsIgnoreCase(getString(R.string.isAssured))) ? true : false));
            }
            analyticsMap.put("origin_source",getString(R.string.Seat_layout));
        }
        // Every event name reaches this call. Names that match no branch are logged with an empty
        // attribute map.
        logger.trackAnalyticsEvent(eventName,analyticsMap);
    }
    private RelativeLayout seatHeader;
    int currentStep = 1;

    @Override
    public void onSeatListError(String errorMessage) {
        // Refresh is stopped and re-enabled before any branch, so the user can pull to retry
        // whatever the outcome.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        dismissProgressDialog();
        // A single-lady request still goes on to show the seat layout even when the call fails.
        // Every other request shows the error and clears the layout message and arranging state.
        if (seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
            showSeatLayoutSection();
        } else {
            String errorTitle = "Retrofit Error";
            String finalText = getString(R.string.retrofit_message);
            showErrorLayout(errorTitle, finalText);
            hasSeatLayoutMessage = false;
            updateFooterVisibility();
            isArranging = false;
        }
        trackEvent("seat_landing_onward", "");
    }

    /**
     * Maps a seat state key to its sleeper icon with the label drawn on it. The filter icons are
     * used only when a fare filter is set and this seat's fare equals it, compared ignoring case.
     * Otherwise the normal icons are used. A key matching none of the states gives null, so
     * callers must handle a missing bitmap.
     */
    Bitmap getSeatBitmap(String key, String label) {
        String appliedFare = null;
        if (filterFare != null) {
            // RTC services and other services check different positions in seatFields for a
            // discounted fare. In both cases the fare compared with the filter is the last field,
            // and it is only read when the list is long enough to hold the checked position.
            if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null)) {
                appliedFare = seatFields.get(seatFields.size() - 1);
            } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                appliedFare = seatFields.get(seatFields.size() - 1);
            }
            logger.trackEvent("BDSeatSelectionFragment", "FARE" + appliedFare + " FILTER: " + filterFare);
            // When no discounted fare is present, appliedFare stays null and never equals the
            // filter, so the normal icons are used.
            if (filterFare.equalsIgnoreCase(appliedFare)) {
                logger.trackEvent("BDSeatSelectionFragment", "APPLIED" + appliedFare);

                if (key.equalsIgnoreCase(getString(R.string.seat_selected))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_filter_selected, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_female))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_filter_female, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_male))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_filter_male, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_available))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_filter, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_bookedmale))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_booked_male_filter, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_bookedfemale))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_booked_female_filter, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_booked))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_unavailable_filter, label);
                }

            } else {
                logger.trackEvent("BDSeatSelectionFragment", "NOT APPLIED" + appliedFare);
                if (key.equalsIgnoreCase(getString(R.string.seat_selected))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_selected, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_female)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_ladies, label);
                else if (key.equalsIgnoreCase(getString(R.string.seat_male)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_male, label);
                else if (key.equalsIgnoreCase(getString(R.string.seat_available)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_available, label);
                else if (key.equalsIgnoreCase(getString(R.string.seat_bookedmale)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_booked_male, label);
                else if (key.equalsIgnoreCase(getString(R.string.seat_bookedfemale)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_booked_female, label);
                else if (key.equalsIgnoreCase(getString(R.string.seat_booked)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_unavailable, label);
            }
        } else {
            logger.trackEvent("BDSeatSelectionFragment", "NOT APPLIED");
            if (key.equalsIgnoreCase(getString(R.string.seat_selected))) {
                return drawSeatLabel(this, R.drawable.ic_sleeper_selected, label);
            } else if (key.equalsIgnoreCase(getString(R.string.seat_female)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_ladies, label);
            else if (key.equalsIgnoreCase(getString(R.string.seat_male)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_male, label);
            else if (key.equalsIgnoreCase(getString(R.string.seat_available)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_available, label);
            else if (key.equalsIgnoreCase(getString(R.string.seat_bookedmale)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_booked_male, label);
            else if (key.equalsIgnoreCase(getString(R.string.seat_bookedfemale)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_booked_female, label);
            else if (key.equalsIgnoreCase(getString(R.string.seat_booked)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_unavailable, label);
        }
        return null;
    }

    /**
     * Renders a seat drawable with its label centred on it and returns the new bitmap. If any step
     * throws, the plain drawable is returned without a label, so the seat still shows but unnamed.
     */
    public Bitmap drawSeatLabel(Context context, int drawableResId, String text) {
        Resources resources = context.getResources();
        try {
            float scale = resources.getDisplayMetrics().density;

            // Load the seat image
            Bitmap seatBitmap = BitmapFactory.decodeResource(resources, drawableResId);

            // Create a mutable bitmap to draw on
            Bitmap.Config bitmapConfig = seatBitmap.getConfig();
            // Some decoded bitmaps report no config, and copy() needs one, so ARGB_8888 is used in
            // that case.
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }

            // Bitmaps decoded from resources are immutable, and a Canvas needs a mutable bitmap,
            // so the text is drawn on a mutable copy instead of the decoded image.
            Bitmap resultBitmap = seatBitmap.copy(bitmapConfig, true);
            Canvas canvas = new Canvas(resultBitmap);

            // Paint setup for the text
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(getResources().getColor(R.color.loginOrTextColor));
            // The size is given in dp and turned into pixels, so labels keep the same apparent
            // size on every screen. For example, at density 2.0 the text is 20 px.
            textPaint.setTextSize((int) (10 * scale));

            // Measure the text width and height
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            // Calculate the x and y coordinates to draw the text at the center
            int x = (resultBitmap.getWidth() - textBounds.width()) / 2;
            // drawText takes the baseline as y, so adding the text height centres the glyphs
            // vertically. For example, a 60x40 bitmap with text bounds 20x10 gives x = (60-20)/2 =
            // 20 and y = (40+10)/2 = 25.
            int y = (resultBitmap.getHeight() + textBounds.height()) / 2;

            // Draw the text on the bitmap
            canvas.drawText(text, x, y, textPaint);

            return resultBitmap;
        } catch (Exception e) {
            return BitmapFactory.decodeResource(resources, drawableResId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pending permission handling runs on every result, whatever the request code.
        permissionHandler.requestPermissions(requestCode, null);
        // Retry the pending boarding/dropping lookup once location is available
        if (requestCode == 10012 && logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            // pendingLocationLookup holds which lookup, "board" or "drop", was waiting for location. It is
            // cleared afterwards so the lookup is retried only once per result.
            if (!pendingLocationLookup.isEmpty() && pendingLocationLookup.equalsIgnoreCase("board")) {
                requestLocationPermission("board");
            } else if (!pendingLocationLookup.isEmpty() && pendingLocationLookup.equalsIgnoreCase("drop")) {
                requestLocationPermission("drop");
            }
            pendingLocationLookup = "";
        }
        // On return from request 301, an onward-journey selection clears the return date. For
        // services that are not RTC, the boarding points are reset and either the prompt or the
        // chosen boarding and dropping details are shown.
        if (requestCode == 301) {
            if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                searchData.setRdate("");
            }

            if (serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase("1")) {
                boardingPoints2 = new ArrayList<>();
                // Both names are needed to show the chosen details. If either is missing, only the
                // drop prompt is shown.
                if (searchData.getBoardingName() == null || searchData.getDroppingName() == null) {
                    dropInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    boardingDropLayout.setVisibility(View.VISIBLE);
                    boardingInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the fade-out triggers the chained fade-in. The end of the fade-in falls through
        // without action, which keeps the two animations from looping.
        if (animation == fadeOutAnimation) {
            // Alpha is reset before hiding so the fade-in starts from a fully opaque view and not
            // from the faded state.
            animatedLayout.setAlpha(1.0f); // Reset alpha to full visible
            animatedLayout.setVisibility(View.GONE); // Hide layout after fading out

            try {
                // This sleep runs on the calling thread and adds a 50 ms pause before the fade-in
                // starts.
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Start fade-in animation after fade-out ends
            animatedLayout.startAnimation(fadeInAnimation);
            // The view is made visible again after the fade-in is started, because it was set to
            // GONE above.
            animatedLayout.setVisibility(View.VISIBLE); // Make sure it's visible again
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Not needed
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Not needed
    }

    @Override
    public void onBackPressed() {
        logger.hideKeyboard(this);
        // Leaving from anything other than a return-journey selection resets the source to onward,
        // so the next screen treats the search as onward.
        if (logger.getSourceOfSelection() != null && !logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            logger.setSourceOfSelection(getResources().getString(R.string.from_onward_journy));
        }
        // An open bus photo view is closed first and takes up the whole back press.
        if (busPhotoOpened) {
            bottomBar.setVisibility(View.GONE);
            busPhotoOpened = false;
        } else if (logger.isNetworkConnected()) {
            // For services marked "0", back from the boarding panel returns to the seat view, and
            // only a second back press leaves the screen.
            if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase("0")) {
                if (boardingPanel.getVisibility() == View.VISIBLE) {
                    currentStep = 1;
                    boardingTabText.setTypeface(logger.getTypeface());
                    droppingTabText.setTypeface(logger.getAppTypeface());
                    seatTabText.setTypeface(logger.getSemiBoldTypeface());

                    // Update tab states
                    updateTabSelection(boardingTabText, false, "boarding");
                    updateTabSelection(seatTabText, true, "seat");

                    // Update indicators
                    boardingIndicator.setVisibility(View.INVISIBLE);
                    seatTabIndicator.setVisibility(View.INVISIBLE);
                    dropTabIndicator.setVisibility(View.VISIBLE);

                    concessionLayout.setVisibility(View.VISIBLE);
                    seatLegendLayout.setVisibility(View.VISIBLE);
                    updateSectionVisibility(Boolean.FALSE);
                    seatInfoLayout.setVisibility(View.VISIBLE);
                    amenitiesLayout4.setVisibility(View.VISIBLE);
                    boardingPanel.setVisibility(View.GONE);
                    boardingNameLayout.setVisibility(View.GONE);

                    // With no seats chosen, the empty card replaces the boarding details.
                    if (selectedSeats2 == null || selectedSeats2.size() == 0) {
                        emptyCard.setVisibility(View.VISIBLE);
                        boardingContainer.setVisibility(View.GONE);
                    } else {
                        boardingDropLayout.setVisibility(View.VISIBLE);
                        boardingInfoLayout.setVisibility(View.VISIBLE);
                    }
                    dropInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onBackPressed();

                }
            } else {
                // For other services, back opens the boarding panel if it is hidden. The screen is
                // left only when the panel is already showing.
                if (boardingPanel.getVisibility() == View.GONE || boardingPanel.getVisibility() == View.INVISIBLE) {
                    if (infoVisible) {
                        infoLayout.setVisibility(View.GONE);
                    }
                    isBoardingSelected = true;
                    boardingTabText.setTypeface(logger.getSemiBoldTypeface());
                    droppingTabText.setTypeface(logger.getTypeface());
                    seatTabText.setTypeface(logger.getTypeface());
                    updateTabSelection(boardingTabText, true, "boarding");
                    updateTabSelection(seatTabText, false, "seat");
                    boardingIndicator.setVisibility(View.VISIBLE);
                    seatTabIndicator.setVisibility(View.GONE);
                    dropTabIndicator.setVisibility(View.INVISIBLE);

                    backIcon.setVisibility(View.GONE);
                    concessionLayout.setVisibility(View.GONE);
                    seatLegendLayout.setVisibility(View.GONE);
                    seatInfoLayout.setVisibility(View.GONE);
                    boardingPanel.setVisibility(View.VISIBLE);
                    // Chosen seats show the full boarding and dropping details. Missing names hide
                    // the drop prompt. Otherwise the empty card and the drop prompt are shown.
                    if (selectedSeats2 != null && selectedSeats2.size() != 0) {
                        boardingDropLayout.setVisibility(View.VISIBLE);
                        boardingInfoLayout.setVisibility(View.VISIBLE);
                        dropInfoLayout.setVisibility(View.VISIBLE);
                    } else if (searchData.getBoardingName() == null || searchData.getDroppingName() == null) {
                        dropInfoLayout.setVisibility(View.GONE);
                    } else {
                        emptyCard.setVisibility(View.VISIBLE);
                        boardingContainer.setVisibility(View.GONE);
                        updateSectionVisibility(Boolean.TRUE);
                        dropInfoLayout.setVisibility(View.VISIBLE);
                    }
                    if (searchData.getBoardingName() != null) {
                        boardingNameLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            String finalText = getString(R.string.no_internet_connection);
            showAlert(finalText);
        }
    }
    private EditText seniorCitizenAgeEdit;
    private RelativeLayout parentLayout;
    private boolean detailsOpened;
    private LinearLayout footerLayout3;
    private String operatorId;
    private LinearLayout ttdDarshanLayout;
    private SimpleDateFormat simpleDateFormat;
    private CardView infoCard;
    private boolean seatSelectionDone;
    private RecyclerView overlayRecyclerView;
    private boolean seatStepSelected;

    /**
     * All taps for the screen arrive here, keyed by view id. A branch that changes tabs must set
     * typefaces, indicators and section visibility together, because no shared reset runs between
     * branches.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Closing the fare bottom sheet, its close control or the dim backdrop all act as a
            // tap on the apply-concession control. That way they share one show/hide toggle
            // instead of keeping their own state.
            case R.id.basefarebottomsheetLayout:
            case R.id.detailCloseLayout:
            case R.id.dimLayout:
                applyConcessionButton.performClick();
                break;
            case R.id.changeBoardingPoint:
                changeBoardingPoint();
                break;
            // The old dropping point is cleared before the picker reopens, so the picker never
            // starts from the stale choice.
            case R.id.changeDroppingTextView:
                clearDroppingPoint();
                changeDroppingPoint();
                break;
            case R.id.rootLinLayout:
                footerLayout3.setVisibility(View.GONE);
                break;
            // Closes the bus details overlay and turns the main layout's children back on, since
            // they were disabled while it was open. detailsOpened is reset before the check below,
            // so the social distancing banner comes back whenever it had been shown.
            case R.id.closeTextView:
                logger.hideKeyboard(this);
                detailFareLayout.setVisibility(View.GONE);
                animatedLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                catCardLayout.setVisibility(View.GONE);
                detailsTextView.setText("");
                amenitiesLayout2.setVisibility(View.GONE);
                mapContainer.setVisibility(View.GONE);
                logger.onViewStateChanged(mapContainer, View.VISIBLE);
                amenitiesLayout2.setVisibility(View.GONE);
                setChildrenEnabled(true, relativeMainLayout);
                detailsOpened = false;
                logger.trackEvent("BDSeatSelectionFragment", "isDetailLayoutOpened: " + detailsOpened);

                // detailsOpened was set to false just above, so this depends only on
                // socialDistanceVisible.
                if (!detailsOpened && socialDistanceVisible) {
                    socialDistanceLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Boarding tab. With no connection nothing changes and only an alert shows.
            case R.id.boardingLayout:
                if (logger.isNetworkConnected()) {
                    if (infoVisible) {
                        infoLayout.setVisibility(View.GONE);

                    }
                    // On the RTC path the boarding tab can open before any seat is picked. If
                    // boarding and dropping names are both set already, the dropping view is shown
                    // again instead of the empty list.
                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        boardingTabText.setTypeface(logger.getSemiBoldTypeface());
                        droppingTabText.setTypeface(logger.getAppTypeface());
                        seatTabText.setTypeface(logger.getTypeface());
                        updateTabSelection(boardingTabText, true, "boarding");
                        updateTabSelection(seatTabText, false, "seat");
                        boardingIndicator.setVisibility(View.VISIBLE);
                        seatTabIndicator.setVisibility(View.INVISIBLE);
                        dropTabIndicator.setVisibility(View.INVISIBLE);
                        concessionLayout.setVisibility(View.INVISIBLE);
                        seatLegendLayout.setVisibility(View.INVISIBLE);
                        seatInfoLayout.setVisibility(View.INVISIBLE);
                        amenitiesLayout4.setVisibility(View.INVISIBLE);
                        boardingContainer.setVisibility(View.VISIBLE);
                        boardingNameLayout.setVisibility(View.VISIBLE);
                        Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                        amenitiesLayout4.startAnimation(slideIn);
                        isBoardingSelected = true;

                        // This repeats the outer RTC test, so it always holds here. The inner body
                        // runs only when both point names are set.
                        if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                            if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                                concessionLayout.setVisibility(View.GONE);
                                seatLegendLayout.setVisibility(View.GONE);
                                seatInfoLayout.setVisibility(View.GONE);
                                updateSectionVisibility(true);
                                dropInfoLayout.setVisibility(View.VISIBLE);
                                amenitiesLayout4.setVisibility(View.VISIBLE);
                                showDroppingView();

                            }

                        }
                    } else {
                        // On the non-RTC path at least one seat is required before boarding points
                        // open. Choosing boarding moves the flow to step 2.
                        if (selectedSeats2.size() > 0) {
                            boardingStepActive = true;
                            isBoardingSelected = false;
                            currentStep = 2;
                            openBoardingPointSelection();
                        } else {
                            Toast.makeText(this, "Please Choose the seat to proceed", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {

                    showAlert(getString(R.string.no_internet_connection));
                }
                break;
            // Seat tab. Any map marker and card for a boarding or dropping point that was not
            // confirmed is dropped, so an unfinished map pick does not survive the return to
            // seats.
            case R.id.seatLayout:
                if (logger.isNetworkConnected()) {

                    if (!dropConfirmed) {
                        droppingCard.setVisibility(View.GONE);
                        droppingMarker = null;

                    }
                    if (!boardingConfirmed) {

                        emptyCard.setVisibility(View.GONE);
                        boardingMarker = null;
                    }
                    if (infoVisible) {
                        infoLayout.setVisibility(View.VISIBLE);

                    } else
                        infoLayout.setVisibility(View.GONE);
                    // On the RTC path the seat tab needs both points chosen first. Seat data is
                    // fetched again only when isSameRoute() is false, so coming back to the same
                    // route keeps the loaded layout.
                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {

                            boardingTabText.setTypeface(logger.getTypeface());
                            droppingTabText.setTypeface(logger.getAppTypeface());
                            seatTabText.setTypeface(logger.getSemiBoldTypeface());
                            updateTabSelection(boardingTabText, false, "boarding");
                            updateTabSelection(seatTabText, true, "seat");
                            boardingIndicator.setVisibility(View.INVISIBLE);
                            seatTabIndicator.setVisibility(View.INVISIBLE);
                            dropTabIndicator.setVisibility(View.VISIBLE);
                            concessionLayout.setVisibility(View.VISIBLE);
                            seatLegendLayout.setVisibility(View.VISIBLE);
                            // The section state is updated here and again further down when no
                            // seats are picked. Between them, updateSectionVisibility(false) runs
                            // on every way through this block.
                            if (selectedSeats2 != null && selectedSeats2.size() > 0) {

                                updateSectionVisibility(false);
                            }
                            seatInfoLayout.setVisibility(View.VISIBLE);
                            amenitiesLayout4.setVisibility(View.VISIBLE);
                            boardingContainer.setVisibility(View.GONE);
                            boardingNameLayout.setVisibility(View.GONE);
                            Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                            amenitiesLayout4.startAnimation(slideIn);
                            if (!isSameRoute()) {
                                requestSeatData();
                            }
                            if (searchData.getDroppingName() != null) {
                                showDroppingView();
                            }
                            hasRtc = false;
                            isBoardingSelected = false;
                            if (selectedSeats2 == null || selectedSeats2.size() == 0) {
                                updateSectionVisibility(false);
                            }
                        } else {

                            Toast.makeText(this, "Please Choose the Boarding & Dropping point to proceed", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        seatStepSelected = true;
                        currentStep = 1;
                        boardingTabText.setTypeface(logger.getTypeface());
                        droppingTabText.setTypeface(logger.getAppTypeface());
                        seatTabText.setTypeface(logger.getSemiBoldTypeface());
                        updateTabSelection(boardingTabText, false, "boarding");
                        updateTabSelection(seatTabText, true, "seat");
                        boardingIndicator.setVisibility(View.INVISIBLE);
                        seatTabIndicator.setVisibility(View.INVISIBLE);
                        dropTabIndicator.setVisibility(View.VISIBLE);
                        concessionLayout.setVisibility(View.VISIBLE);
                        seatLegendLayout.setVisibility(View.VISIBLE);
                        updateSectionVisibility(false);
                        seatInfoLayout.setVisibility(View.VISIBLE);
                        amenitiesLayout4.setVisibility(View.VISIBLE);
                        if (selectedSeats2 == null || selectedSeats2.size() == 0) {
                            emptyCard.setVisibility(View.VISIBLE);
                            seatInfoLayout2.setVisibility(View.GONE);
                        } else {
                            boardingDropLayout.setVisibility(View.VISIBLE);
                            boardingInfoLayout.setVisibility(View.VISIBLE);

                        }
                        dropInfoLayout.setVisibility(View.VISIBLE);


                        boardingContainer.setVisibility(View.GONE);
                        boardingNameLayout.setVisibility(View.GONE);


                    }
                } else {

                    showAlert(getString(R.string.no_internet_connection));
                }
                break;
            // Main continue button. Its meaning depends on state: while boardingSelected is false,
            // a press with seats confirms them. After that, it moves on from the boarding list or
            // finishes once both points are set.
            case R.id.doneButtonLarge:

                if (logger.isNetworkConnected()) {
                    if (socialDistanceVisible) {
                        socialDistanceLayout.setVisibility(View.VISIBLE);
                    }
                    // boardingSelected is set here and then set back to false in every branch
                    // below that finishes. That lets the button be pressed again once the next
                    // view has loaded.
                    if (!boardingSelected) {
                        if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                            boardingSelected = true;
                            overlayRecyclerView.setVisibility(View.GONE);
                            footerLayout3.setVisibility(View.GONE);
                            // Any info overlay and footer are closed, and their lists are cleared,
                            // so stale entries do not carry into the next step.
                            infoOverlayList.clear();
                            selectedSeats.clear();
                            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                                // When booking the return leg, its seat count must equal the count
                                // picked for the onward leg. If it does not, the user gets an
                                // alert, and the onward count is included in it when known.
                                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                                    if (searchBundle != null && selectedSeats2 != null && searchBundle.getOnwardSelectedArray() != null && searchBundle.getOnwardSelectedArray().size() == selectedSeats2.size()) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("Category", "Bus_Search-Apsrtc");
                                        params.put("Action", "Bus_Search-Apsrtc-Select-Seats-Clicked");
                                        params.put("Label", "Users clicked select seats button for apsrtc");


                                        // "Select Seats" is sent with the select-seats fields built
                                        // above. When the cancellation policy has been viewed,
                                        // params is then replaced by the policy event and sent
                                        // as well.
                                        logger.sendAnalyticsEvent("Select Seats", params);
                                        if (cancellationPolicyShown) {
                                            params = new HashMap<>();
                                            params.put("Category", "Bus_Search-Cancellation-Policy");
                                            params.put("Action", "Bus_Search-Cancellation-Policy-Click");
                                            params.put("Label", "Users viewed the cancellation policy details");
                                            logger.sendAnalyticsEvent("Cancellation Policy", params);
                                        }
                                        bundle = new Bundle();

                                        boardingSelected = false;
                                        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                                            trackEvent("seat_selection_return", "");
                                        else
                                            trackEvent("seat_selection_onward", "");

                                        proceedToNextJourney();
                                    } else {
                                        boardingSelected = false;
                                        if (searchBundle != null && searchBundle.getOnwardSelectedArray() != null) {

                                            showAlert(getString(R.string.onward_return_equeal_seat_validation, searchBundle.getOnwardSelectedArray().size()));


                                        } else
                                            showAlert(getString(R.string.onward_return_seat_count_validation));
                                    }

                                } else {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("Category", "Bus_Search-Apsrtc");
                                    params.put("Action", "Bus_Search-Apsrtc-Select-Seats-Clicked");
                                    params.put("Label", "Users clicked select seats button for apsrtc");


                                    logger.sendAnalyticsEvent("Select Seats", params);
                                    if (cancellationPolicyShown) {
                                        params = new HashMap<>();
                                        params.put("Category", "Bus_Search-Cancellation-Policy");
                                        params.put("Action", "Bus_Search-Cancellation-Policy-Click");
                                        params.put("Label", "Users viewed the cancellation policy details");
                                        logger.sendAnalyticsEvent("Cancellation Policy", params);
                                    }
                                    bundle = new Bundle();

                                    boardingSelected = false;
                                    if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                                        trackEvent("seat_selection_return", "");
                                    else
                                        trackEvent("seat_selection_onward", "");
                                    if (searchData.getDroppingName() != null) {
                                        showDroppingView();

                                    }
                                    boardingNameLayout.setVisibility(View.GONE);
                                    // Both checks are needed. isBoardingSelected alone can be left
                                    // true while the seat view is hidden, and in that case the
                                    // screen should switch back to seats, not proceed.
                                    if (isBoardingSelected && seatLegendLayout.getVisibility() == View.VISIBLE) {
                                        isBoardingSelected = false;
                                        proceedToNextJourney();

                                    } else {
                                        if (isBoardingSelected) {
                                            boardingTabText.setTypeface(logger.getTypeface());
                                            droppingTabText.setTypeface(logger.getAppTypeface());
                                            seatTabText.setTypeface(logger.getSemiBoldTypeface());
                                            updateTabSelection(boardingTabText, false, "boarding");
                                            updateTabSelection(seatTabText, true, "seat");
                                            boardingIndicator.setVisibility(View.INVISIBLE);
                                            seatTabIndicator.setVisibility(View.INVISIBLE);
                                            dropTabIndicator.setVisibility(View.VISIBLE);
                                            concessionLayout.setVisibility(View.VISIBLE);
                                            seatLegendLayout.setVisibility(View.VISIBLE);
                                            updateSectionVisibility(false);
                                            seatInfoLayout.setVisibility(View.VISIBLE);
                                            amenitiesLayout4.setVisibility(View.VISIBLE);
                                            boardingContainer.setVisibility(View.GONE);
                                            boardingNameLayout.setVisibility(View.GONE);
                                            Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                                            amenitiesLayout4.startAnimation(slideIn);
                                            if (!isSameRoute()) {
                                                requestSeatData();
                                            }
                                            hasRtc = false;
                                            isBoardingSelected = false;
                                        } else {
                                            isBoardingSelected = false;
                                            // A return journey that is already set continues
                                            // directly. Otherwise a bottom sheet offers to add one
                                            // before the flow goes on.
                                            if (hasReturnJourney()) {

                                                proceedToNextJourney();
                                            } else {
                                                showReturnJourneyBottomSheet();
                                            }
                                        }
                                    }
                                }
                            } else {

                                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                                    // Same seat-count check as the RTC return branch. Here the
                                    // selection must also be non-empty.
                                    if (searchBundle != null && selectedSeats2 != null && selectedSeats2.size() > 0 && searchBundle.getOnwardSelectedArray() != null && searchBundle.getOnwardSelectedArray().size() == selectedSeats2.size()) {
                                        boardingSelected = false;
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("Category", "Bus_Search-PrivateOperator");
                                        params.put("Action", "Bus_Search-Private-Seatselect-Done");
                                        params.put("Label", "Users select their seats in seat layout and clicked done");
                                        logger.sendAnalyticsEvent("Seat Selection", params);
                                        filterActive = true;
                                        boardingTabText.setTypeface(logger.getSemiBoldTypeface());
                                        droppingTabText.setTypeface(logger.getAppTypeface());
                                        seatTabText.setTypeface(logger.getTypeface());
                                        updateTabSelection(boardingTabText, true, "boarding");
                                        updateTabSelection(seatTabText, false, "seat");
                                        boardingIndicator.setVisibility(View.VISIBLE);
                                        seatTabIndicator.setVisibility(View.INVISIBLE);
                                        dropTabIndicator.setVisibility(View.INVISIBLE);
                                        backIcon.setVisibility(View.GONE);
                                        concessionLayout.setVisibility(View.GONE);
                                        seatLegendLayout.setVisibility(View.GONE);
                                        seatInfoLayout.setVisibility(View.GONE);
                                        boardingContainer.setVisibility(View.VISIBLE);

                                        // The name bar is shown when a boarding point is already
                                        // chosen, as in the onward branch.
                                        if (searchData.getBoardingName() != null) {
                                            boardingNameLayout.setVisibility(View.VISIBLE);
                                        }
                                        Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                                        boardingListView.startAnimation(slideIn);
                                        loadBoardingPoints(serviceDetails.getJourneyDate());
                                        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                                            trackEvent("seat_selection_return", "");
                                        else
                                            trackEvent("seat_selection_onward", "");

                                    } else {
                                        boardingSelected = false;
                                        if (searchBundle != null && searchBundle.getOnwardSelectedArray() != null)
                                            showAlert(getString(R.string.onward_return_equeal_seat_validation, searchBundle.getOnwardSelectedArray().size()));
                                        else
                                            showAlert(getString(R.string.onward_return_seat_count_validation));


                                    }
                                } else {
                                    boardingSelected = false;
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("Category", "Bus_Search-PrivateOperator");
                                    params.put("Action", "Bus_Search-Private-Seatselect-Done");
                                    params.put("Label", "Users select their seats in seat layout and clicked done");
                                    logger.sendAnalyticsEvent("Seat Selection", params);
                                    filterActive = true;
                                    boardingTabText.setTypeface(logger.getSemiBoldTypeface());
                                    droppingTabText.setTypeface(logger.getAppTypeface());
                                    seatTabText.setTypeface(logger.getTypeface());
                                    updateTabSelection(boardingTabText, true, "boarding");
                                    updateTabSelection(seatTabText, false, "seat");
                                    boardingIndicator.setVisibility(View.VISIBLE);
                                    seatTabIndicator.setVisibility(View.INVISIBLE);
                                    dropTabIndicator.setVisibility(View.INVISIBLE);
                                    backIcon.setVisibility(View.GONE);
                                    concessionLayout.setVisibility(View.GONE);
                                    seatLegendLayout.setVisibility(View.GONE);
                                    seatInfoLayout.setVisibility(View.GONE);

                                    // The boarding list is revealed only when online. Offline, the
                                    // seat sections stay hidden, but the list is still loaded
                                    // below.
                                    if (logger.isNetworkConnected()) {
                                        boardingContainer.setVisibility(View.VISIBLE);

                                        trackEvent("boardingpoint_selection_landing", "");
                                        if (searchData.getBoardingName() != null) {
                                            boardingNameLayout.setVisibility(View.VISIBLE);
                                        }

                                    }
                                    Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                                    boardingListView.startAnimation(slideIn);
                                    loadBoardingPoints(serviceDetails.getJourneyDate());

                                    if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                                        trackEvent("seat_selection_return", "");
                                    else
                                        trackEvent("seat_selection_onward", "");

                                }

                                // If both points are already known when the boarding list opens,
                                // their summary is shown again. When the flow was already at step
                                // 2 it goes straight on as well, so a repeated press does not get
                                // stuck on the list.
                                if (boardingContainer.getVisibility() == View.VISIBLE) {
                                    boardingDropLayout.setVisibility(View.GONE);
                                    boardingInfoLayout.setVisibility(View.GONE);

                                    if (searchData.getBoardingName() != null && searchData.getDroppingName() != null && currentStep == 2) {
                                        boardingDropLayout.setVisibility(View.VISIBLE);
                                        boardingInfoLayout.setVisibility(View.VISIBLE);
                                        proceedToNextJourney();
                                        if (searchData.getDroppingName() != null) {
                                            showDroppingView();

                                        }
                                    } else if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                                        boardingDropLayout.setVisibility(View.VISIBLE);
                                        boardingInfoLayout.setVisibility(View.VISIBLE);
                                        showDroppingView();
                                        dropInfoLayout.setVisibility(View.VISIBLE);

                                    }

                                    currentStep = 2;
                                }
                            }
                        } else if (boardingNameLayout.getVisibility() == View.VISIBLE) {
                            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                                if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {

                                    boardingTabText.setTypeface(logger.getTypeface());
                                    droppingTabText.setTypeface(logger.getAppTypeface());
                                    seatTabText.setTypeface(logger.getSemiBoldTypeface());
                                    updateTabSelection(boardingTabText, false, "boarding");
                                    updateTabSelection(seatTabText, true, "seat");
                                    boardingIndicator.setVisibility(View.INVISIBLE);
                                    seatTabIndicator.setVisibility(View.INVISIBLE);
                                    dropTabIndicator.setVisibility(View.VISIBLE);
                                    concessionLayout.setVisibility(View.VISIBLE);
                                    seatLegendLayout.setVisibility(View.VISIBLE);
                                    updateSectionVisibility(false);
                                    seatInfoLayout.setVisibility(View.VISIBLE);
                                    amenitiesLayout4.setVisibility(View.VISIBLE);
                                    boardingContainer.setVisibility(View.GONE);
                                    if (searchData.getDroppingName() != null) {
                                        showDroppingView();

                                    }
                                    boardingNameLayout.setVisibility(View.GONE);
                                    Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                                    amenitiesLayout4.startAnimation(slideIn);
                                    if (!isSameRoute()) {
                                        requestSeatData();
                                    }
                                    updateSectionVisibility(false);

                                }
                            }

                        } else {

                            // No seat is picked and no boarding bar is showing, so there is
                            // nothing to confirm yet.
                            Toast.makeText(this, "Please Choose the seat to proceed", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                                // While offline, this inner branch does nothing, so the boarding
                                // tab stays open.
                                if (isBoardingSelected) {
                                    if (logger.isNetworkConnected()) {
                                        boardingTabText.setTypeface(logger.getTypeface());
                                        droppingTabText.setTypeface(logger.getAppTypeface());
                                        seatTabText.setTypeface(logger.getSemiBoldTypeface());
                                        updateTabSelection(boardingTabText, false, "boarding");
                                        updateTabSelection(seatTabText, true, "seat");
                                        boardingIndicator.setVisibility(View.INVISIBLE);
                                        seatTabIndicator.setVisibility(View.INVISIBLE);
                                        dropTabIndicator.setVisibility(View.VISIBLE);
                                        concessionLayout.setVisibility(View.VISIBLE);
                                        seatLegendLayout.setVisibility(View.VISIBLE);
                                        updateSectionVisibility(false);
                                        seatInfoLayout.setVisibility(View.VISIBLE);
                                        amenitiesLayout4.setVisibility(View.VISIBLE);
                                        boardingContainer.setVisibility(View.GONE);

                                        if (searchData.getDroppingName() != null) {
                                            showDroppingView();

                                        }
                                        boardingNameLayout.setVisibility(View.GONE);

                                        Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                                        amenitiesLayout4.startAnimation(slideIn);
                                        if (!isSameRoute()) {
                                            requestSeatData();
                                        }
                                        hasRtc = false;
                                        isBoardingSelected = false;
                                    }
                                } else {
                                    if (searchData.getDroppingName() != null) {
                                        showDroppingView();

                                    }
                                    boardingNameLayout.setVisibility(View.GONE);
                                    proceedToNextJourney();
                                }
                            } else {
                                proceedToNextJourney();
                            }
                        } else if (searchData.getBoardingName() != null && searchData.getDroppingName() == null) {
                            boardingTabText.setTypeface(logger.getSemiBoldTypeface());
                            droppingTabText.setTypeface(logger.getAppTypeface());
                            seatTabText.setTypeface(logger.getTypeface());
                            updateTabSelection(boardingTabText, true, "boarding");
                            updateTabSelection(seatTabText, false, "seat");
                            boardingIndicator.setVisibility(View.VISIBLE);
                            seatTabIndicator.setVisibility(View.INVISIBLE);
                            dropTabIndicator.setVisibility(View.INVISIBLE);
                            concessionLayout.setVisibility(View.GONE);
                            seatLegendLayout.setVisibility(View.GONE);
                            seatInfoLayout.setVisibility(View.GONE);
                            amenitiesLayout4.setVisibility(View.GONE);
                            boardingContainer.setVisibility(View.VISIBLE);
                            boardingNameLayout.setVisibility(View.VISIBLE);

                        }

                    }
                } else {

                    showAlert(getString(R.string.no_internet_connection));
                }

                break;
            case R.id.socialDistanceCloseImageView:
                socialDistanceLayout.setVisibility(View.GONE);
                break;
            case R.id.upperTextView:
                selectUpperDeck();
                break;
            case R.id.lowerTextView:
                selectLowerDeck();
                break;
            case R.id.donebottomSheetButton:
                applyConcessionButton.performClick();
                summaryCard.performClick();
                break;
            case R.id.detailsLayout:
            case R.id.detailsLayoutButton:
                trackEvent("Bus_details_view", "");
                fetchBusInfo();
                break;
            // Every darshan entry point needs at least one seat picked first. Without one, only a
            // toast shows.
            case R.id.ttdDarshanLayout:

                if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                    openTtdSlotSheet(darshanSlotInfo);
                } else {
                    Toast.makeText(this, "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT).show();

                }
                break;
            // Checkbox toggle. isLocationDenied is set by the edit icon, and when it is set the
            // slot sheet always opens. Otherwise an existing slot availability means the box is
            // being unticked: the selection is reset and the plain base fare is shown again, with
            // two decimals (for example 450.5 shows as 450.50).
            case R.id.concessionTTDCheckBox:
                if (isLocationDenied) {

                    if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                        openTtdSlotSheet(darshanSlotInfo);
                        hasLocationPermission = true;
                    } else {
                        Toast.makeText(this, "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    if (slotAvailability != null) {
                        hasLocationPermission = false;
                        resetSelection();
                        if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                            String baseFareValue = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                            baseFareView.setText(baseFareValue);


                        }
                        // Returning here keeps an untick from falling through and opening the slot
                        // sheet again straight away.
                        return;
                    }

                    if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                        hasLocationPermission = true;
                        openTtdSlotSheet(darshanSlotInfo);

                    } else {
                        Toast.makeText(this, "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT).show();

                    }
                }

                break;
            case R.id.ttdEditLayout:
                if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                    trackEvent("ttd_option_viewed", "");
                    hasLocationPermission = true;
                    openTtdSlotSheet(darshanSlotInfo);
                } else {
                    Toast.makeText(this, "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT).show();

                }
                break;
            // The edit icon sets isLocationDenied first and then replays a tap on the darshan
            // layout, so editing opens the sheet through the usual seat check.
            case R.id.ttdEditIconImageView:
                isLocationDenied = true;
                trackEvent("ttd_option_viewed", "");
                ttdDarshanLayout.performClick();
                break;
            // Senior citizen concession needs both an age and a proof value. An age above 125 is
            // refused before the scheme minimum age is checked.
            case R.id.seniorCitizenButton:
                logger.hideKeyboard(this);
                if (seniorCitizenAgeEdit != null && !TextUtils.isEmpty(seniorCitizenAgeEdit.getText().toString()) && catCardEditText != null && !TextUtils.isEmpty(catCardEditText.getText().toString())) {
                    // Integer.valueOf throws NumberFormatException on non-numeric text or values
                    // outside the int range. Such input is refused with the age error.
                    int maxAge;
                    try {
                        maxAge = Integer.valueOf(seniorCitizenAgeEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        seniorCitizenAgeEdit.setError(getString(R.string.senior_citizen_age_validation));
                        seniorCitizenAgeEdit.requestFocus();
                        return;
                    }
                    if (maxAge > 125) {
                        seniorCitizenAgeEdit.setError(getString(R.string.maximumage_validation) + " " + 125);
                        seniorCitizenAgeEdit.requestFocus();

                        return;
                    }
                    int enteredAge = Integer.valueOf(seniorCitizenAgeEdit.getText().toString());

                    // The concession is stored on the leg being booked and cleared on the other
                    // leg. A bundle only ever carries a concession for one leg at a time.
                    if (enteredAge >= concessionDetails.getMinimumAge()) {
                        if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                            concessionSelected = true;
                            concessionDetails.setIscardSelected(true);
                            searchBundle.setOnwardSeniorCitizenAge(seniorCitizenAgeEdit.getText().toString());
                            searchBundle.setOnwardSeniorCitizenAgeProof(catCardEditText.getText().toString());
                            concessionDetails.setSeniorCitizenAge(seniorCitizenAgeEdit.getText().toString());
                            concessionDetails.setSeniorCitizenAgeProof(catCardEditText.getText().toString());
                            concessionDetails.setCatcardno(catCardEditText.getText().toString());
                            searchBundle.setOnwardConcessionDetails(concessionDetails);
                            searchBundle.setReturnConcessionDetails(null);
                            applyConcessionButton.performClick();

                        } else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            concessionSelected = true;
                            concessionDetails.setIscardSelected(true);
                            searchBundle.setReturnSeniorCitizenAge(seniorCitizenAgeEdit.getText().toString());
                            searchBundle.setReturnSeniorCitizenAgeProof(catCardEditText.getText().toString());
                            concessionDetails.setSeniorCitizenAge(seniorCitizenAgeEdit.getText().toString());
                            concessionDetails.setSeniorCitizenAgeProof(catCardEditText.getText().toString());
                            concessionDetails.setCatcardno(catCardEditText.getText().toString());
                            searchBundle.setReturnConcessionDetails(concessionDetails);
                            searchBundle.setOnwardConcessionDetails(null);
                            applyConcessionButton.performClick();

                        }
                        concessionMessage = concessionDetails.getConcessionName();
                        // Exactly one concession in the list is marked selected, the one whose id
                        // matches, so the concession views show a single active choice.
                        for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                            if (seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId()))
                                seatListResponse.getConcessionsList().get(i).setIscardSelected(true);
                            else
                                seatListResponse.getConcessionsList().get(i).setIscardSelected(false);
                        }
                        refreshConcessionViews();

                    } else {

                        seniorCitizenAgeEdit.setError(getString(R.string.minimumage_validation) + " " + concessionDetails.getMinimumAge());
                        seniorCitizenAgeEdit.requestFocus();
                    }
                } else {
                    if (seniorCitizenAgeEdit != null && TextUtils.isEmpty(seniorCitizenAgeEdit.getText().toString()))
                        seniorCitizenAgeEdit.setError(getString(R.string.senior_citizen_age_validation));
                    else if (catCardEditText != null && TextUtils.isEmpty(catCardEditText.getText().toString()))
                        catCardEditText.setError(getString(R.string.senior_citizen_age_proof_validation));
                    else if (seniorCitizenAgeEdit != null)
                        seniorCitizenAgeEdit.setError(getString(R.string.senior_citizen_age_validation));
                }

                break;
            // Card-number concession. The senior citizen age fields for that leg are cleared, so a
            // concession of another type does not leave them behind.
            case R.id.catCardButton:

                logger.hideKeyboard(this);
                if (catCardEdit != null && !TextUtils.isEmpty(catCardEdit.getText().toString())) {
                    if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                        concessionSelected = true;
                        concessionDetails.setIscardSelected(true);
                        searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(catCardEdit.getText().toString());
                        concessionDetails.setCatcardno(catCardEdit.getText().toString());
                        searchBundle.setOnwardConcessionDetails(concessionDetails);
                        searchBundle.setReturnConcessionDetails(null);

                        searchBundle.setOnwardSeniorCitizenAge(null);
                        searchBundle.setOnwardSeniorCitizenAgeProof(null);
                        applyConcessionButton.performClick();

                    } else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        concessionSelected = true;
                        concessionDetails.setIscardSelected(true);
                        // The card number is written to the onward search data even when booking
                        // the return leg.
                        searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(catCardEdit.getText().toString());
                        concessionDetails.setCatcardno(catCardEdit.getText().toString());
                        searchBundle.setReturnConcessionDetails(concessionDetails);
                        searchBundle.setOnwardConcessionDetails(null);
                        searchBundle.setReturnSeniorCitizenAge(null);
                        searchBundle.setReturnSeniorCitizenAgeProof(null);
                        applyConcessionButton.performClick();

                    }
                    concessionMessage = concessionDetails.getConcessionName();
                    for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                        if (seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId()))
                            seatListResponse.getConcessionsList().get(i).setIscardSelected(true);
                        else
                            seatListResponse.getConcessionsList().get(i).setIscardSelected(false);

                    }
                    refreshConcessionViews();
                } else {
                    // catCardEdit is used here with no null check, unlike the check above.
                    catCardEdit.setError("Please enter " + concessionDetails.getConcessionName() + " Number");
                }
                break;
            // Single-lady filter toggle. cancelPolicyText carries the flag as "1" or "0", and it
            // is copied into seatLayoutRequest.setIsSingleLady.
            case R.id.singleLadyLayout:

                if (isConcessionChecked) {
                    cancelPolicyText = "0";
                    isConcessionChecked = false;
                    concessionCheckIcon.setImageResource((R.drawable.ic_no));
                    femaleIcon.setImageResource((R.drawable.ic_female));
                    // Switching off goes back to the saved default layout. The chosen concession
                    // is marked selected again and its percent, age, child and passenger limits
                    // are refreshed from that layout's list.
                    seatListResponse = defaultSeatList;
                    if (seatListResponse.getConcessionsList() != null) {
                        for (ABConcessionDetails concession : seatListResponse.getConcessionsList()) {
                            if (concessionDetails != null && concessionDetails.getConcessionId().equalsIgnoreCase(concession.getConcessionId())) {
                                concession.setIscardSelected(true);
                                concessionDetails.setConcessionPercent(concession.getConcessionPercent());
                                concessionDetails.setMinimumAge(concession.getMinimumAge());
                                concessionDetails.setApplyToChild(concession.getApplyToChild());
                                concessionDetails.setMaxPassengersAllowed(concession.getMaxPassengersAllowed());

                            } else {
                                concession.setIscardSelected(false);
                            }
                        }
                    }
                    Toast.makeText(this, "Single lady selection has been removed", Toast.LENGTH_SHORT).show();

                    concessionCheckbox.setImageResource((R.drawable.ic_checkbox));
                    seatLayoutRequest.setIsSingleLady(cancelPolicyText);
                    populateSeatLayout();
                } else {
                    isConcessionChecked = true;
                    cancelPolicyText = "1";
                    concessionCheckbox.setImageResource((R.drawable.ic_checkboxselected));
                    Toast.makeText(this, "Showing reserved seats for lady travellers", Toast.LENGTH_SHORT).show();

                    // The lady layout is cached after the first fetch, so switching on again
                    // reuses it without a network call.
                    if (ladySeatList != null) {
                        seatListResponse = ladySeatList;
                        if (seatListResponse.getConcessionsList() != null) {
                            for (ABConcessionDetails concession : seatListResponse.getConcessionsList()) {
                                if (concessionDetails != null && concessionDetails.getConcessionId().equalsIgnoreCase(concession.getConcessionId())) {
                                    concession.setIscardSelected(true);
                                    concessionDetails.setConcessionPercent(concession.getConcessionPercent());
                                    concessionDetails.setMinimumAge(concession.getMinimumAge());
                                    concessionDetails.setApplyToChild(concession.getApplyToChild());
                                    concessionDetails.setMaxPassengersAllowed(concession.getMaxPassengersAllowed());


                                } else {
                                    concession.setIscardSelected(false);
                                }
                            }
                        }
                        seatLayoutRequest.setIsSingleLady(cancelPolicyText);
                        populateSeatLayout();
                    } else {
                        // First time on: the layout is requested with the single-lady flag, marked
                        // as onward ("0") or return ("1") with the matching journey date. The
                        // reply comes back through the seat list callback.
                        if (logger.isNetworkConnected()) {
                            seatLayoutRequest.setIsSingleLady(cancelPolicyText);
                            if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                                seatLayoutRequest.setIsReturnJourney("0");
                                seatLayoutRequest.setJdate(searchData.getJDate());
                            } else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                                seatLayoutRequest.setIsReturnJourney("1");
                                seatLayoutRequest.setJdate(searchData.getRdate());
                            }
                            if (onwardApi != null)
                                seatLayoutRequest.setOnward_api(onwardApi);
                            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                                seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
                            // The reschedule fields are applied last, so they go on after the
                            // other request fields are set and just before the call.
                            applyRescheduleToRequest();
                            showLoader();
                            ABApiClient.getInstance().getSeatLayout(seatLayoutRequest, this);
                        } else
                            showAlert(getString(R.string.no_internet_connection));
                    }
                }
                break;
            default:
                break;
        }
    }
    LinearLayout droppingSelectionMapLayout;
    private ABCustomTextView infoMsgTextView;
    private ABCustomTextView totalSeatsTextView;
    private LinearLayout filterListLayout;
    private ABCustomTextView onwardJourneyTextView;
    private ABCustomTextView noOfRestPointsTextView;
    private LinearLayout lowerMainLayout;
    private ABCustomTextView closeTextView;
    private ABCustomTextView bottomSheetButtonText;
    private LinearLayout upperMainLayout;
    private LinearLayout fareRTCLayout;
    private String currentDateTime;
    private String reScheduleTicketNo;
    LinearLayout selectedBoardingDroppingLayout;
    private String reScheduleTicketAmount;
    LinearLayout selectedDroppingLayout;
    private ABCustomTextView seatNumberTextView;
    private LinearLayout seatLayoutMain;
    private LinearLayout seniorCitizenLayout;
    private String reScheduleInformationMsg;
    LinearLayout seatLegendsCloseLayout;
    private ABCustomTextView serviceChargeTextView;
    ViewPager safetyImagesViewPager;
    private RelativeLayout showDropMapViewLayout;
    private String reScheduleOrderId;
    LinearLayout seatLegendCollapseView;
    private ABCustomTextView lowerText;
    private LinearLayout ladiesSeatLayout;
    private RelativeLayout showMapViewLayout;
    private String reScheduleEnableAbhiCash;
    LinearLayout seatLegendExpandView;
    private ABCustomTextView boardingPointTextView;
    private ABCustomTextView upperText;
    private ListView restPointsListView;
    private LinearLayout doneLayout;
    private RelativeLayout journeyDetailLayout;
    private LinearLayout safetyItemLayout;
    private ABCustomTextView ttdDarshanSlotTextView;
    private ABCustomTextView lowerSelectedSeatCount;
    private LinearLayout cancelLayout;
    private RelativeLayout busPhotosImageDialogLayout;
    private EditText seniorCitizenAgeEditText;
    private String rsOldDoj;
    private ABCustomTextView serviceTaxTextView;
    private ABCustomTextView upperSelectedSeatCount;
    private LinearLayout boardingSectionLayout;
    private RelativeLayout locationPermissionLayout;
    private EditText seniorCitizenProofIdEditText;
    private String rsOldPaxCount;
    private LinearLayout cancellationLayout;
    private ImageView femaleImageView;
    LinearLayout singleLadyLayout;
    private ABCustomTextView boardedTextView;
    private ImageView ladiesSeatSwitchImageView;
    private CardView seniorCitizenButton;
    private GridLayout upperSleeperGridLayout;
    private Button catCardButton;
    LinearLayout tollFeeLayout;
    private ABCustomTextView distTextView;
    private GridLayout lowerSleeperGridLayout;
    private LinearLayout concessionHorizontalScrollLayout;
    private ABCustomTextView timeTextView;
    private ABCustomTextView reservationLevyFeeRTCTextView;
    private View boardingDividerView;
    private LinearLayout seatMainLayout;
    private View droppingDividerView;
    private LinearLayout termsConditionsDetailLayout;
    private ABCustomTextView tollFeeRTCTextView;
    private View seatSelectionDividerView;
    public ABCustomTextView droppingPointDesc;
    private ABCustomTextView nearByTextView;
    private ABCustomTextView travelsNameTextView;
    private LinearLayout infoListLayout;
    public ABCustomTextView boardingPointName;
    private LinearLayout serviceTaxRTCLayout;
    private ABCustomTextView selectSeatButton;
    private ABCustomTextView journeyDateTextView;
    private LinearLayout passengerInfoButton;
    public ABCustomTextView droppingPointName;
    private LinearLayout reservationLayout;
    private ABCustomTextView returnAmountTitleTextView;
    private LinearLayout detailsLayoutButton;
    private List<String> droppingNameList;
    public ABCustomTextView selectDroppingText;
    private LinearLayout toolTipRootLayout;
    private AppPreferences preferences;
    private ABCustomTextView boardingSelectionTextView;
    private LinearLayout detailCloseLayout;
    public ABCustomTextView selectBoardingText;
    private AppBarLayout appBar;
    private SearchView boardingSearchView;
    private ABCustomTextView droppingSelectionTextView;
    private LinearLayout upperTextView;
    private ABCustomTextView primeFailureTitleTextView;
    private ABCustomTextView sourceDestinationTextView;
    private ABCustomTextView seatSelectionTextView;
    private LinearLayout lowerTextView;
    private LinearLayout ttdEditLayout;
    public boolean isDroppingSelectionOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.fragment_boarding_dropping_seatselection);

        // Initialize views and setup toolbar
        savedState = savedInstanceState;
        // The view model is scoped to this activity, so it survives configuration changes.
        viewModel = new ViewModelProvider(this).get(SeatLayoutViewModel.class);
        permissionHandler = new PermissionHandler(this, null);
        shimmerView = findViewById(R.id.shimmerView);
        // The shimmer runs as a loading placeholder from the start.
        shimmerView.startShimmer();
        boardingMapView = findViewById(R.id.mapView);
        droppingMapView = findViewById(R.id.dropMapView);
        // MapView needs its lifecycle calls forwarded from the activity. onCreate must receive the
        // saved state before the map is used.
        boardingMapView.onCreate(savedState);
        droppingMapView.onCreate(savedState);
        toolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        seatViews = new ArrayList<>();
        description = this.getString(R.string.desc);
        filterActive = false;
        markerAdded = false;
        boardingConfirmed = false;

        searchData = new ABSearchData();
        serviceListResponse = new ABServiceListResponse();
        serviceDetails = new ABServiceDetails();
        boardingPoints = new ArrayList<>();
        allBoardingPoints = new ArrayList<>();
        filteredBoardingPoints = new ArrayList<>();
        droppingPoints = new ArrayList<>();
        filteredDroppingPoints = new ArrayList<>();
        preferences = AppPreferences.getInstance();
        preferences.hideKeyboard(this);
        // The other names the merged steps use for the shared preferences.
        logger = preferences;
        appPreferences = preferences;
        sessionManager = preferences;
        // Views that the boarding, dropping and seat steps use besides the ones found below.
        boardingIndicator = findViewById(R.id.boardingIndicator);
        seatTabIndicator = findViewById(R.id.seatTabIndicator);
        boardingTabText = findViewById(R.id.boardingTabText);
        seatTabText = findViewById(R.id.seatTabText);
        boardingContainer = findViewById(R.id.boardingContainer);
        boardingNameLayout = findViewById(R.id.boardingNameLayout);
        boardingEmptyLayout = findViewById(R.id.boardingEmptyLayout);
        amenitiesText = findViewById(R.id.amenitiesText);
        boardingIcon = findViewById(R.id.boardingIcon);
        applyConcessionButton = findViewById(R.id.applyConcessionButton);
        seatInfoLayout = findViewById(R.id.seatInfoLayout);
        continueBottomSheetButton = findViewById(R.id.continueBottomSheetButton);
        listContainer = findViewById(R.id.listContainer);
        footerLayout = findViewById(R.id.footerLayout);
        dropHintLayout = findViewById(R.id.dropHintLayout);
        dropInfoLayout = findViewById(R.id.dropInfoLayout);
        lowerBirthText = findViewById(R.id.lowerBirthText);
        fareTotalText2 = findViewById(R.id.fareTotalText2);
        selectionSummaryLayout = findViewById(R.id.selectionSummaryLayout);
        conditionsLayout = findViewById(R.id.conditionsLayout);
        departureText = findViewById(R.id.departureText);
        returnHintTextView = findViewById(R.id.returnHintTextView);
        femaleIcon = findViewById(R.id.femaleIcon);
        mapContainer = findViewById(R.id.mapContainer);
        concessionCheckIcon = findViewById(R.id.concessionCheckIcon);
        upperDeckGrid = findViewById(R.id.upperDeckGrid);
        lowerDeckGrid = findViewById(R.id.lowerDeckGrid);
        infoLayout = findViewById(R.id.infoLayout);
        dropTabIndicator = findViewById(R.id.dropTabIndicator);
        summaryBarLayout = findViewById(R.id.summaryBarLayout);
        mapLayout = findViewById(R.id.mapLayout);
        scrollView = findViewById(R.id.scrollView);
        lowerScrollView = findViewById(R.id.lowerScrollView);
        backIcon = findViewById(R.id.backIcon);
        scrollLeftArrow = findViewById(R.id.scrollLeftArrow);
        scrollRightArrow = findViewById(R.id.scrollRightArrow);
        boardingCard = findViewById(R.id.boardingCard);
        droppingCard = findViewById(R.id.droppingCard);
        upperCard = findViewById(R.id.upperCard);
        photoCardView = findViewById(R.id.photoCardView);
        boardingLayout = findViewById(R.id.boardingLayout);
        droppingPointLayout = findViewById(R.id.droppingPointLayout);
        promoLayout = findViewById(R.id.promoLayout);
        boardingZoomIcon = findViewById(R.id.boardingZoomIcon);
        downArrow = findViewById(R.id.downArrow);
        concessionCheckbox = findViewById(R.id.concessionCheckbox);
        emptyCard = findViewById(R.id.emptyCard);
        amountTextView2 = findViewById(R.id.amountTextView2);
        summaryCard = findViewById(R.id.summaryCard);
        seatNamesText = findViewById(R.id.seatNamesText);
        droppingMapBackIcon = findViewById(R.id.droppingMapBackIcon);
        concessionEdit = findViewById(R.id.concessionEdit);
        boardingMapBackIcon = findViewById(R.id.boardingMapBackIcon);
        catCardEdit = findViewById(R.id.catcardEditText);
        termsConditionsLayout = findViewById(R.id.termsConditionsLayout);
        busInfoSheet = findViewById(R.id.busInfoSheet);
        busInfoTitleText = findViewById(R.id.busInfoTitleText);
        seatLayoutContainer = findViewById(R.id.seatLayoutContainer);
        dropPointLayout = findViewById(R.id.dropPointLayout);
        boardingRecycler = findViewById(R.id.boardingRecycler);
        boardingTabLayout = findViewById(R.id.boardingTabLayout);
        boardingLayout2 = findViewById(R.id.boardingLayout2);
        boardingListLayout2 = findViewById(R.id.boardingListLayout2);
        concessionHeaderLayout = findViewById(R.id.concessionHeaderLayout);
        seatSelectionLayout = findViewById(R.id.seatSelectionLayout);
        travelerAgentText = findViewById(R.id.travelerAgentText);
        journeyDateText = findViewById(R.id.journeyDateText);
        boardingSearch = findViewById(R.id.boardingSearch);
        continueButton2 = findViewById(R.id.continueButton2);
        seatCountText = findViewById(R.id.seatCountText);
        baseFareView = findViewById(R.id.baseFareView);
        boardingCard2 = findViewById(R.id.boardingCard2);
        expandableList = findViewById(R.id.expandableList);
        boardingDetailList = findViewById(R.id.boardingDetailList);
        dropListView = findViewById(R.id.dropListView);
        strikeFareText = findViewById(R.id.strikeFareText);
        boardingMapLayout = findViewById(R.id.boardingMapLayout);
        amountText = findViewById(R.id.amountText);
        totalFareText = findViewById(R.id.totalFareText);
        fareFilterHolder = findViewById(R.id.fareFilterHolder);
        seatFilterLayout = findViewById(R.id.seatFilterLayout);
        fareLayout = findViewById(R.id.fareLayout);
        seatFooterLayout = findViewById(R.id.seatFooterLayout);
        seatHeaderLayout = findViewById(R.id.seatHeaderLayout);
        checkoutLayout = findViewById(R.id.checkoutLayout);
        seatsMainLayout = findViewById(R.id.seatsMainLayout);
        droppingIndicator = findViewById(R.id.droppingIndicator);
        seatIndicator = findViewById(R.id.seatIndicator);
        boardingNameText = findViewById(R.id.boardingNameText);
        dropNameText = findViewById(R.id.dropNameText);
        mapHolder = findViewById(R.id.mapHolder);
        dropAddressText = findViewById(R.id.dropAddressText);
        headerLabel = findViewById(R.id.headerLabel);
        pointSearchView = findViewById(R.id.pointSearchView);
        headerIconView = findViewById(R.id.headerIconView);
        journeyDuration = findViewById(R.id.journeyDuration);
        boardingListLayout = findViewById(R.id.boardingListLayout);
        droppingListLayout = findViewById(R.id.droppingListLayout);
        seatLayoutMessageText = findViewById(R.id.seatLayoutMessageText);
        boardingSelectText = findViewById(R.id.boardingSelectText);
        headerText = findViewById(R.id.headerText);
        concessionTitleText = titleText = findViewById(R.id.concessionTitleText);
        droppingMapZoomIcon = findViewById(R.id.droppingMapZoomIcon);
        boardingMapZoomIcon = findViewById(R.id.boardingMapZoomIcon);
        droppingExpandableList = findViewById(R.id.droppingExpandableList);
        boardingMapFrame = findViewById(R.id.boardingMapFrame);
        droppingMapFrame = findViewById(R.id.droppingMapFrame);
        cardDiscountLayout = findViewById(R.id.cardDiscountLayout);
        bottomBar = findViewById(R.id.bottomBar);
        fareTotalText = findViewById(R.id.fareTotalText);
        boardingInfoCard = findViewById(R.id.boardingInfoCard);
        cardDiscountLabelText = findViewById(R.id.cardDiscountLabelText);
        cancellationCard = findViewById(R.id.cancellationCard);
        ttdSlotInfoText = findViewById(R.id.ttdSlotInfoText);
        seatInfoLayout2 = findViewById(R.id.seatInfoLayout2);
        filterContainer = findViewById(R.id.filterContainer);
        locationPermissionCard = findViewById(R.id.locationPermissionCard);
        boardingCard3 = findViewById(R.id.boardingCard3);
        checkboxImage = findViewById(R.id.checkboxImage);
        boardingPointsLayout = findViewById(R.id.boardingPointsLayout);
        busPhotosPager = findViewById(R.id.busPhotosPager);
        amenitiesLayout2 = findViewById(R.id.amenitiesLayout2);
        droppingMapCard = findViewById(R.id.droppingMapCard);
        footerLayout2 = findViewById(R.id.footerLayout2);
        errorImage = findViewById(R.id.errorImage);
        serviceFeeTitleTextView = findViewById(R.id.serviceFeeTitleTextView);
        serviceTaxLabelText = findViewById(R.id.serviceTaxLabelText);
        seatMapCard = findViewById(R.id.seatMapCard);
        baseFareLabelText = findViewById(R.id.baseFareLabelText);
        levyFeeTitleTextView = findViewById(R.id.levyFeeTitleTextView);
        busPhotosRecycler = findViewById(R.id.busPhotosRecycler);
        detailsTextView = findViewById(R.id.detailsTextView);
        droppingRecycler = findViewById(R.id.droppingRecycler);
        boardingHintLayout = findViewById(R.id.boardingHintLayout);
        bottomLayout2 = findViewById(R.id.bottomLayout2);
        droppingChangeText = findViewById(R.id.droppingChangeText);
        seatLegendLayout = legendLayout = findViewById(R.id.legendLayout);
        mapDetailsCard = findViewById(R.id.mapDetailsCard);
        droppingDetailList = findViewById(R.id.droppingDetailList);
        titleTextView = findViewById(R.id.titleTextView);
        serviceFeeAmountText = findViewById(R.id.serviceFeeAmountText);
        levyLayout = findViewById(R.id.levyLayout);
        levyFeeText = findViewById(R.id.levyFeeText);
        tollAmountText = findViewById(R.id.tollAmountText);
        serviceTaxLayout = findViewById(R.id.serviceTaxLayout);
        baseFareText = findViewById(R.id.baseFareText);
        cardDiscountText = findViewById(R.id.cardDiscountText);
        selectedSeatsText = findViewById(R.id.selectedSeatsText);
        strikeFareAltText = findViewById(R.id.strikeFareAltText);
        selectedSeatsTitleText = findViewById(R.id.selectedSeatsTitleText);
        payableAmountText = findViewById(R.id.payableAmountText);
        agentNameText = findViewById(R.id.agentNameText);
        busTypeText = findViewById(R.id.busTypeText);
        serviceTaxText = findViewById(R.id.serviceTaxText);
        discountLabelText = findViewById(R.id.discountLabelText);
        discountText = findViewById(R.id.discountText);
        baseAmountText = findViewById(R.id.baseAmountText);
        travelChargeRow = findViewById(R.id.travelChargeRow);
        serviceFeeRow = findViewById(R.id.serviceFeeRow);
        grandTotalText = findViewById(R.id.grandTotalText);
        extrasRow = findViewById(R.id.extrasRow);
        noSeatsView = findViewById(R.id.noSeatsView);
        boardingLayout4 = findViewById(R.id.boardingLayout4);
        seatCountText2 = findViewById(R.id.seatCountText2);
        boardingPointLayout = findViewById(R.id.boardingPointLayout);
        detailsScrollView2 = findViewById(R.id.detailsScrollView2);
        travelPolicyLayout = findViewById(R.id.travelPolicyLayout);
        safetyLayout = findViewById(R.id.safetyLayout);
        socialDistanceLayout = findViewById(R.id.socialDistanceLayout);
        socialDistanceSubLayout = findViewById(R.id.socialDistanceSubLayout);
        socialDistanceSubtitle = findViewById(R.id.socialDistanceSubtitle);
        socialDistanceTitle = findViewById(R.id.socialDistanceTitle);
        seniorCitizenAgeEdit = findViewById(R.id.seniorCitizenageEditText);
        footerLayout3 = findViewById(R.id.footerLayout3);
        overlayRecyclerView = findViewById(R.id.overlayRecyclerView);
        droppingTabText = findViewById(R.id.droppingTabText);
        boardingTitleText = findViewById(R.id.boardingTitleText);
        boardingNoteText = findViewById(R.id.boardingNoteText);
        boardingHintText = findViewById(R.id.boardingHintText);
        nearbyHintText = findViewById(R.id.nearbyHintText);
        droppingHintText = findViewById(R.id.droppingHintText);
        boardingDropLayout = findViewById(R.id.boardingDropLayout);
        boardingInfoLayout = findViewById(R.id.boardingInfoLayout);
        animatedLayout = findViewById(R.id.animatedLayout);
        boardingPanel = findViewById(R.id.boardingPanel);
        amenitiesLayout4 = findViewById(R.id.amenitiesLayout4);
        Calendar c = Calendar.getInstance();
        // Only the device's hour and minute are used. The date part comes from the server date
        // when one is stored.
        String currentHour = "" + c.get(Calendar.HOUR_OF_DAY);
        String currentMinute = "" + c.get(Calendar.MINUTE);
        Calendar serverCalendar;
        if (preferences.getServerDate() != null) {
            // Combines the server date with the device time of day in the form "yyyy-MM-dd HH:mm".
            // Without a stored server date, the device calendar is used unchanged.
            serverCalendar = preferences.parseCalendar(preferences.getServerDate() + " " + currentHour + ":" + currentMinute, "yyyy-MM-dd HH:mm");
        } else {
            serverCalendar = Calendar.getInstance();
        }
        String serverHour = "" + serverCalendar.get(Calendar.HOUR_OF_DAY);
        String serverMinute = "" + serverCalendar.get(Calendar.MINUTE);
        String serverYear = "" + serverCalendar.get(Calendar.YEAR);
        String serverMonth = "" + (serverCalendar.get(Calendar.MONTH) + 1);
        String serverDay = "" + serverCalendar.get(Calendar.DAY_OF_MONTH);
        // Fields are not zero-padded. For example, 9:05 on day 3 of month 4 gives "...-4-3 9:5",
        // which is not the same format as the one parsed above.
        String serverDatetime = currentDateTime = serverYear + "-" + serverMonth + "-" + serverDay + " " + serverHour + ":" + serverMinute;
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
        lowerDeck = new ArrayList<String>();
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

        boardingSectionLayout = boardingLayout3 = findViewById(R.id.boardingLayout);
        droppingSectionLayout = extraLayout = findViewById(R.id.dropingLayout);
        boardingArrowImageView = boardingArrowImage = findViewById(R.id.boardingDroppingarrow1ImageView);
        droppingArrowImageView = backIcon2 = findViewById(R.id.boardingDroppingarrow2ImageView);
        View toolTipLayout = findViewById(R.id.toolTipLayout);
        alertDialogRecyclerView = findViewById(R.id.alertdialogRV);
        toolTipRootLayout = toolTipLayout.findViewById(R.id.rootLinLayout);
        boardingRecyclerView = findViewById(R.id.boardingRecyclerView);
        droppingRecyclerView = findViewById(R.id.droppingRecyclerView);
        seatLayout = summaryLayout = findViewById(R.id.seatLayout);
        errorLayout = findViewById(R.id.errorLinearLayout);
        restPointsListView = findViewById(R.id.restPointsListView);
        noOfRestPointsTextView = findViewById(R.id.noOfRestPointsTextView);
        routeNameText.setTypeface(preferences.getTypeface());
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
        nearByTextView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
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

        swipeRefreshLayout = refreshLayout = findViewById(R.id.swipeRefresh);

        relativeMainLayout = findViewById(R.id.relativeMainLayout);
        upperTextView = findViewById(R.id.upperTextView);

        lowerText = findViewById(R.id.lowerTxt);
        lowerSelectedSeatCount = lowerDeckLabel = findViewById(R.id.lowerSelectedSeatCount);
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
        bottomSheetView = findViewById(R.id.bottomsheet);
        seatLayoutHorizontalScrollView = findViewById(R.id.seatLayoutHorizontalScrollView);
        itemImagesViewPager = findViewById(R.id.viewPagerItemImages);
        bottomSheetCompleteLayout = bottomSheetView.findViewById(R.id.bottomsheetcompleteLayout);
        progressBar = bottomSheetView.findViewById(R.id.progress_horizontal);
        detailCompleteLayout = bottomSheetView.findViewById(R.id.detailCompleteLayout);
        dimLayout = bottomSheetView.findViewById(R.id.dimLayout);
        journeyDetailLayout = bottomSheetView.findViewById(R.id.journeyDetailLayout);
        busPhotosImageDialogLayout = findViewById(R.id.busPhotosImageDialogLayout);
        locationPermissionLayout = findViewById(R.id.locationPermissionLayout);
        dropLocationPermissionLayout = findViewById(R.id.dropLocationPermissionLayout);
        cancelLayout = bottomSheetView.findViewById(R.id.cancelLayout);
        cancellationLayout = bottomSheetView.findViewById(R.id.cancellationLayout);
        cancelPolicyTextView = bottomSheetView.findViewById(R.id.cancel_policyTextView);
        selectedSeatBottomSheetTextView = bottomSheetView.findViewById(R.id.selectedSeatbottomSheetTextView);
        totalFareBottomSheetTextView = bottomSheetView.findViewById(R.id.totalFarebottomSheetTextView);
        amenitiesLayout = bottomSheetView.findViewById(R.id.amenitiesLayout);
        imageCountTextView = bottomSheetView.findViewById(R.id.imageCountTextView);
        seatLegendDetail = bottomSheetView.findViewById(R.id.seatlegendDetail);
        restPointsLayout = bottomSheetView.findViewById(R.id.restPointsLayout);
        seniorCitizenLayout = bottomSheetView.findViewById(R.id.seniorCitizenLayout);
        catCardLayout = bottomSheetView.findViewById(R.id.catcardLayout);
        seniorCitizenAgeEditText = bottomSheetView.findViewById(R.id.seniorCitizenageEditText);
        seniorCitizenProofIdEditText = bottomSheetView.findViewById(R.id.seniorCitizenProofIDEditText);
        catCardEditText = bottomSheetView.findViewById(R.id.catcardEditText);
        seniorCitizenButton = bottomSheetView.findViewById(R.id.seniorCitizenButton);
        catCardButton = bottomSheetView.findViewById(R.id.catCardButton);
        dateTextView = bottomSheetView.findViewById(R.id.dateTextView);
        bottomSheetTabsLayout = bottomSheetView.findViewById(R.id.bottomSheetTabsLayout);
        safetyItemLayout = bottomSheetView.findViewById(R.id.safetyItemLayout);

        busTypeTextView = findViewById(R.id.busTypeTextView);
        termsTitleTextView = bottomSheetView.findViewById(R.id.termsTitleTextView);
        infoListLayout = bottomSheetView.findViewById(R.id.info_listLayout);
        termsConditionsDetailLayout = bottomSheetView.findViewById(R.id.termsConditions_detailLayout);
        busPhotosLayout = bottomSheetView.findViewById(R.id.busPhotosLayout);
        safetyImagesViewPager = bottomSheetView.findViewById(R.id.safetyImagesViewPager);

        detailsScrollView = bottomSheetView.findViewById(R.id.detailsScrollView);
        socialDistanceSubTitleInBottomSheet = bottomSheetView.findViewById(R.id.socialDistanceSubTitleTextViewInBottomSheet);
        socialDistanceTitleTextView = bottomSheetView.findViewById(R.id.socialDistanceTitleTextView);
        singleLadyTextView = findViewById(R.id.singleLadyTextView);
        singleLadyLayout = findViewById(R.id.singleLadyLayout);
        singleLadyCheckBox = findViewById(R.id.singleLadyCheckBox);
        closeTextView = bottomSheetView.findViewById(R.id.closeTextView);
        socialDistanceImageView = bottomSheetView.findViewById(R.id.socialDistanceImageView);

        tollFeeLayout = bottomSheetView.findViewById(R.id.tollfeeLayout);
        dynamicBlockMessageLayout = findViewById(R.id.dynamicBlockMessageLayout);
        ttdEditLayout = findViewById(R.id.ttdEditLayout);
        concessionTTDCheckBox = findViewById(R.id.concessionTTDCheckBox);
        dynamicBlockMessageInBottomSheetLayout = bottomSheetView.findViewById(R.id.dynamicBlockMessageInBottomSheetLayout);

        serviceFeeLayout = bottomSheetView.findViewById(R.id.serviceFeeLayout);
        serviceTaxRTCLayout = bottomSheetView.findViewById(R.id.serviceTaxRTCLayout);
        reservationLayout = bottomSheetView.findViewById(R.id.reservationLayout);
        bottomSheetButtonText = bottomSheetView.findViewById(R.id.bottomSheetButtonText);

        boardingNumberTextView = findViewById(R.id.boardingNumberTextView);
        seatNumberTextView = findViewById(R.id.seatNumberTextView);
        boardedTextView = findViewById(R.id.boardedTextView);
        landmarkBoardingTextView = findViewById(R.id.landmarkBoardingTextView);
        timeTextView = findViewById(R.id.timeTextView);
        distTextView = findViewById(R.id.distTextView);
        fareNonRTCLayout = bottomSheetView.findViewById(R.id.farenonRTCLayout);
        serviceTextRow = bottomSheetView.findViewById(R.id.serviceTextRow);
        serviceChargeTextRow = bottomSheetView.findViewById(R.id.servicechargeTextRow);
        baseFareRow = bottomSheetView.findViewById(R.id.basefareRow);
        baseFare2TextView = bottomSheetView.findViewById(R.id.baseFare2TextView);
        baseFare2TitleTextView = bottomSheetView.findViewById(R.id.baseFare2TitleTextView);
        final TextView amountTitleTextView = bottomSheetView.findViewById(R.id.amountTitleTextView);
        amountTextView = bottomSheetView.findViewById(R.id.amountTextView);
        serviceTaxTitleTextView = bottomSheetView.findViewById(R.id.servicetaxTitleTextView);
        serviceTaxTextView = bottomSheetView.findViewById(R.id.servicetaxTextView);
        serviceChargeTitleTextView = bottomSheetView.findViewById(R.id.servicechargeTitleTextView);
        serviceChargeTextView = bottomSheetView.findViewById(R.id.servicechargeTextView);

        concessionFeeLayout = bottomSheetView.findViewById(R.id.concessionFeeLayout);
        concessionFeeRTCTextView = bottomSheetView.findViewById(R.id.concessionFeeRTCTextView);
        concessionTitleRTCTextView = bottomSheetView.findViewById(R.id.concessionTitleRTCTextView);

        sourceDestinationTextView = bottomSheetView.findViewById(R.id.sourceDestinationTextView);
        travelTimeTextView = bottomSheetView.findViewById(R.id.travelTimeTextView);
        travelTypeTextView = bottomSheetView.findViewById(R.id.traveltypeTextView);
        travelNameTextView = bottomSheetView.findViewById(R.id.travelnameTextView);
        busStartTitleTextView = bottomSheetView.findViewById(R.id.busstartTitleTextView);
        returnAmountTitleTextView = bottomSheetView.findViewById(R.id.returnamountTitleTextView);
        fareRTCLayout = bottomSheetView.findViewById(R.id.fareRTCLayout);
        serviceFeeTitleRTCTextView = bottomSheetView.findViewById(R.id.servicefeeTitleRTCTextView);
        serviceFeeRTCTextView = bottomSheetView.findViewById(R.id.servicefeeRTCTextView);
        serviceTaxTitleRTCTextView = bottomSheetView.findViewById(R.id.servicetaxTitleRTCTextView);
        serviceTaxRTCTextView = bottomSheetView.findViewById(R.id.servicetaxRTCTextView);
        baseFare2RTCTitleTextView = bottomSheetView.findViewById(R.id.baseFare2RTCTitleTextView);
        baseFare2RTCTextView = bottomSheetView.findViewById(R.id.baseFare2RTCTextView);
        reservationLevyFeeTitleRTCTextView = bottomSheetView.findViewById(R.id.resrvtionlevyfeeTitleRTCTextView);
        reservationLevyFeeRTCTextView = bottomSheetView.findViewById(R.id.resrvtionlevyfeeRTCTextView);
        final TextView amountTitleRTCTextView = bottomSheetView.findViewById(R.id.amountTitleRTCTextView);
        amountRTCTextView = bottomSheetView.findViewById(R.id.amountRTCTextView);
        tollFeeTitleRTCTextView = bottomSheetView.findViewById(R.id.tollfeeTitleRTCTextView);
        tollFeeRTCTextView = bottomSheetView.findViewById(R.id.tollfeeRTCTextView);

        concessionContainer = concessionHorizontalScrollLayout = findViewById(R.id.concessionHorizontalScrollLayout);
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
        primeFailureTitleTextView.setVisibility(View.VISIBLE);
        primeFailureImageView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.GONE);
        notifyText.setVisibility(View.GONE);
        primeFailureLayout.setVisibility(View.GONE);
        cancellationButton.setVisibility(View.GONE);
        ladiesSeatSelected = false;
        femaleImageView.setImageResource(R.drawable.ic_female);
        ladiesSeatSwitchImageView.setImageResource(R.drawable.ic_no);
        singleLadyTextView.setVisibility(View.GONE);
        singleLadyLayout.setVisibility(View.GONE);
        singleLadyCheckBox.setVisibility(View.GONE);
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
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        // Set heights dynamically
        ViewGroup.LayoutParams params = mapViewCard.getLayoutParams();
        // Each map card is a quarter of the screen height. For example, a 2000 px tall display
        // gives 500 px.
        params.height = (int) (screenHeight * 0.25);
        mapViewCard.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = dropMapViewCard.getLayoutParams();
        params2.height = (int) (screenHeight * 0.25);
        dropMapViewCard.setLayoutParams(params2);

        singleLadyCheckBox.setImageResource(R.drawable.ic_checkbox);

        singleLadyTextView.setTextColor(getResources().getColor(R.color.textcolor));
        bottomUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        bottomUpAnimation.setAnimationListener(this);
        // Expanding the search views keeps their text fields open permanently. Clearing focus
        // afterwards stops them starting focused, since a focus change fires the arrow-click
        // listeners set below.
        boardingSearchView.onActionViewExpanded();
        droppingSearchView.onActionViewExpanded();
        boardingSearchView.clearFocus();
        droppingSearchView.clearFocus();
        // Amenities are refetched when none were cached or the cached copy is older than the update frequency (hours)
        boolean expiredValueTag = false;
        // Amenities are stale when freq hours × 3,600,000 ms plus the last call time is at or
        // before now. For example, freq "6" gives 21,600,000 ms, so data cached at time T expires
        // at T + 21,600,000. Both stored values are parsed as numbers, so a non-numeric value
        // throws NumberFormatException.
        if (preferences.getAmenityCallTime() != null) {
            if ((Integer.parseInt(preferences.getAmenityFreqUpdate()) * 60L * 60L) * 1000L
                    + Long.parseLong(preferences.getAmenityCallTime()) <= System.currentTimeMillis()) {
                expiredValueTag = true;
            }
        } else {
            // With no recorded call time the cache is treated as expired, so the first launch
            // always fetches.
            expiredValueTag = true;
        }

        boardingSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        droppingSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        boardingSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (boardingAdapter != null) {
                    boardingAdapter.getFilter().filter(s);
                }
                return true;
            }

        });
        // Focus changes on the search field are routed to the boarding arrow handler. The dropping
        // field does the same with the second arrow.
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
                preferences.trackEvent("newText", s);
                if (boardingPointAdapter != null) {
                    boardingPointAdapter.getFilter().filter(s);
                }
                return true;
            }
        });

        seatLegendsCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandSeatLegend = false;
                updateFooterVisibility();
            }
        });
        seatLegendCollapseView.setOnClickListener(v -> {
            onProceedClick(v);
        });

        leftArrowImageView.setVisibility(View.GONE);
        rightArrowImageView.setVisibility(View.GONE);

        rightArrowImageView.setOnClickListener(v -> {
            scrollToStart(v);
        });
        leftArrowImageView.setOnClickListener(v -> {
            scrollToEnd(v);
        });

        seatLayoutHorizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            if (!isArranging) {
                int scrollYaxis = seatLayoutHorizontalScrollView.getScrollY();
                int scrollx = seatLayoutHorizontalScrollView.getScrollX();
                preferences.trackEvent("scrollX", " "+scrollx);
                preferences.trackEvent("scrollY", " "+scrollYaxis);
                // Past 100 px of horizontal scroll the left indicator is shown; at or below it the
                // right indicator is shown. This is skipped while isArranging is set.
                if(scrollx>100){
                    leftArrowImageView.setVisibility(View.VISIBLE);
                    rightArrowImageView.setVisibility(View.GONE);
                }else{
                    leftArrowImageView.setVisibility(View.GONE);
                    rightArrowImageView.setVisibility(View.VISIBLE);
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
            toggleDroppingMap(v);
        });
        hideMapButton.setOnClickListener(v -> {
            toggleBoardingMap(v);
        });


        // A stale or missing cache triggers a network fetch whose result arrives through the
        // amenities callback. Otherwise the cached list is used straight away.
        if (expiredValueTag) {
            ABApiClient.getInstance().getAmenities(this);
        } else {
            amenities = preferences.getAmenities3();
        }
        cancellationButton.setOnClickListener(v -> {
            onPolicyClick(v);
        });
        seatTypesLayout.setOnClickListener(v -> {
            onInfoClick(v);
        });
        // The reschedule extras are read as strings and may be null when the activity was not
        // opened for a reschedule.
        fromResumeBooking = getIntent().getBooleanExtra("fromResumeBooking", false);
        priceInsightFlag = fromPriceInsight = getIntent().getBooleanExtra("fromPriceInsight", false);
        isModify = isRescheduleBooking = getIntent().getBooleanExtra("isRescheduleBooking",false);
        reScheduleTicketNo = getIntent().getStringExtra("reScheduleTicketNo");
        reScheduleTicketAmount = getIntent().getStringExtra("reScheduleTicketAmount");
        reScheduleInformationMsg = getIntent().getStringExtra("reScheduleInformationMsg");
        reScheduleOrderId = getIntent().getStringExtra("reScheduleOrderId");
        reScheduleEnableAbhiCash = getIntent().getStringExtra("reScheduleEnableAbhiCash");
        rescheduleToken = getIntent().getStringExtra("rescheduleToken");
        rsOldDoj = getIntent().getStringExtra("rsOldDoj");
        rsOldPaxCount = getIntent().getStringExtra("rsOldPaxCount");
        if(isRescheduleBooking)
            AppPreferences.getInstance().trackEvent("reschedule", "ticket no :"+reScheduleTicketNo+ "---> amount :"+reScheduleTicketAmount);

        Log.d("fromPriceInsight", "Seat layout : " + fromPriceInsight);
        searchInfo = getIntent().getBundleExtra("searchInfo");
        // The extra is cast unchecked to a list of discount tags. blockOffers stays null when the
        // extra is absent.
        if (getIntent().getSerializableExtra("blockOffers") != null) {
            blockOffers = (ArrayList<ABDiscountTagModel>) getIntent().getSerializableExtra("blockOffers");
        }
        // Stored boarding map data, if any, replaces the field. Otherwise it is left null.
        if (preferences.getBoardingMapData() != null) {
            boardingMapResponse = preferences.getBoardingMapData();
        }
        if (searchInfo != null) {
            searchBundle = (ABSearchBundle) searchInfo.getSerializable("searchBundle");

            boardingId = searchInfo.getString("boarding_id");

            droppingId = searchInfo.getString("dropping_id");
            if (searchBundle != null) {
                if (searchBundle.getOnwardAbServiceDetails() != null) {
                    searchBundle.setEdgeDiscountInfo(searchBundle.getOnwardAbServiceDetails().getEdgeDiscountInfo());
                }
                // Onward or return selection decides which half of the search bundle feeds the
                // screen. If the stored source matches neither, the empty objects created earlier
                // stay in place.
                if (preferences.getSourceOfSelection() != null && preferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    searchData = searchBundle.getOnwardJourneyAbSearchData();
                    serviceDetails = searchBundle.getOnwardAbServiceDetails();
                    serviceListResponse = searchBundle.getOnwardJourneyAbServiceListResponse();
                    seatListResponse = searchBundle.getOnwardAbSeatListResponse();
                    onwardTopOperatorResponse = searchBundle.getOnwardTopOperatorResponse();
                    topOperatorResponse = searchBundle.getOnwardTopOperatorResponse();
                    preferences.trackEvent("fragment.abServiceDetails.getSafetyImgMapID()", " " + searchBundle.getSafetyImgMapID() + " fragment.abServiceDetails.getSafetyEnable() " + searchBundle.getSafetyMapID());
                    // Service data is not loaded up front for reschedule bookings.
                    if(!isRescheduleBooking)
                        fetchBusInfo();
                    // Safety details are fetched only when the bundle has a non-empty safety map
                    // id and the service has safetyEnable set to "1". setSafetyContent runs either
                    // way, using whatever gallery data is already held.
                    if (searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase("")) {
                        if (serviceDetails != null && serviceDetails.getSafetyEnable() != null && serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                            fetchDetailsByKey(searchBundle.getSafetyImgMapID());
                        }
                    }
                    buildSectionTabs(galleryUrlPrefix, safetyImages, safetyMeasures);
                } else if (preferences.getSourceOfSelection() != null && preferences.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchData = searchBundle.getReturnJourneyAbSearchData();
                    serviceDetails = searchBundle.getReturnAbServiceDetails();
                    serviceListResponse = searchBundle.getReturnJourneyAbServiceListResponse();
                    seatListResponse = searchBundle.getReturnAbSeatListResponse();
                    returnTopOperatorResponse = searchBundle.getReturnTopOperatorResponse();
                    topOperatorResponse = searchBundle.getReturnTopOperatorResponse();
                    returnServiceNumber = searchBundle.getReturnServiceNumber();
                    // The service API is taken from the return service only when it is non-empty.
                    // Otherwise serviceApi keeps its prior value.
                    if (serviceDetails != null && serviceDetails.getApi() != null && !TextUtils.isEmpty(serviceDetails.getApi())) {
                        serviceApi = serviceDetails.getApi();
                    }
                    if (searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase("")) {
                        if (serviceDetails != null && serviceDetails.getSafetyEnable() != null && serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                            fetchDetailsByKey(searchBundle.getSafetyImgMapID());
                        }
                    }
                    buildSectionTabs(galleryUrlPrefix, safetyImages, safetyMeasures);

                }
                // The details card is shown only when isRTC is exactly "0"; a null or any other
                // value hides it. The details button is hidden in both cases.
                if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase("0")) {
                    detailsCard.setVisibility(View.VISIBLE);
                    detailsLayoutButton.setVisibility(View.GONE);
                } else {
                    detailsCard.setVisibility(View.GONE);
                    detailsLayoutButton.setVisibility(View.GONE);
                }
            }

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
                // The service's boarding and dropping lists replace the empty lists made earlier.
                // The cast requires them to be ArrayList instances.
                boardingPoints = (ArrayList<ABBoardingOrDroppingInfo>) serviceDetails.getBoardingInfoList();
                droppingPoints = (ArrayList<ABBoardingOrDroppingInfo>) serviceDetails.getDroppingInfoList();
            }
        }

        // Runs after the lists above are filled, so the boarding view is built from the service's
        // points when a search bundle was passed in.
        setupBoardingView();
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshSeatData();
        });
        backImageView.setOnClickListener(view -> {
            onBackClicked(view);
        });
        shareImageView.setOnClickListener(view -> {
            onCancelClicked(view);
        });
        boardingListView.setTextFilterEnabled(true);
        droppingListView.setTextFilterEnabled(true);
        // Returning true consumes group taps, so groups cannot be collapsed or expanded by
        // tapping. Both expandable lists behave this way.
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
        expandableBoardingListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            return onBoardingPointChildClick(parent, v, groupPosition, childPosition, id);
        });
        expandableDroppingListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            return onDroppingChildClick(parent, v, groupPosition, childPosition, id);
        });
        boardingListView.setOnItemClickListener((parent, view, position, id) -> onPointItemClick(parent, view, position, id));

        droppingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The flag is set on entry, so repeated taps are ignored while it is true. It is
                // cleared only when the adapter shows neither dropping list; the handled paths
                // return without clearing it.
                if (!droppingClickInProgress) {
                    droppingClickInProgress = true;
                    if (droppingAdapter.getItems() == droppingPoints || droppingAdapter.getItems() == filteredDroppingPoints) {
                        // Map the tapped row back to its index in the full dropping list when a search filter is active
                        int selectedIndex = 0;
                        int fallbackIndex = 0;
                        while (true) {
                            if (selectedIndex >= droppingPoints.size()) {
                                selectedIndex = fallbackIndex;
                                break;
                            }
                            // The query is checked first, so an empty search always takes the
                            // position-as-index path.
                            if (droppingSearchView.getQuery().length() != 0 && filteredDroppingPoints.size() != 0 && filteredDroppingPoints != null) {
                                if (droppingPoints.get(selectedIndex).getPlaceName().equalsIgnoreCase
                                        (filteredDroppingPoints.get(position).getPlaceName())) {
                                    break;
                                }
                            } else {
                                fallbackIndex = position;
                            }
                            selectedIndex++;
                        }
                        searchData.setDroppingMapId(droppingPoints.get(selectedIndex).getPlaceId());
                        searchData.setDroppingName(droppingPoints.get(selectedIndex).getPlaceName());
                        searchData.setDroppingLandmark(droppingPoints.get(selectedIndex).getLandMark());
                        searchData.setEndTime(droppingPoints.get(selectedIndex).getPlaceTimeTwfFormat());
                        selectedPoint = droppingPoints.get(selectedIndex);
                        if (preferences.getSourceOfSelection() != null &&
                                preferences.getSourceOfSelection().
                                        equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            trackEvent("bus_dropping_return", searchData.getDroppingName());
                        } else
                            trackEvent("bus_dropping_onward", searchData.getDroppingName());
                        analyticsParams = new HashMap<>();
                        analyticsParams.put("Category", "Bus_Search-Apsrtc");
                        analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                        analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                        preferences.sendAnalyticsEvent("Droping Point", analyticsParams);
                        // When a seat refresh is pending, the pick only hides the keyboard and
                        // reloads seats. It skips the tab switch below, and the pending flag is
                        // cleared so this happens once.
                        if (refreshPending) {
                            refreshPending = false;
                            preferences.hideKeyboard(ABBoardingDroppingSeatSelectionFragment.this);
                            refreshSeatSection();
                            return;
                        }
                        // Only logged-in users are moved on to the seat tab. For others the
                        // dropping point is stored in searchData but the panels stay as they are.
                        if (preferences.isLoggedIn()) {

                            boardingSelectionTextView.setTypeface(preferences.getTypeface());
                            droppingSelectionTextView.setTypeface(preferences.getAppTypeface());
                            seatSelectionTextView.setTypeface(preferences.getSemiBoldTypeface());
                            updateTabSelection(boardingSelectionTextView, false, "boarding");
                            updateTabSelection(seatSelectionTextView, true, "seat");
                            boardingIndicator.setVisibility(View.INVISIBLE);
                            dropTabIndicator.setVisibility(View.INVISIBLE);
                            seatTabIndicator.setVisibility(View.VISIBLE);
                            seatHeaderLayout.setVisibility(View.VISIBLE);
                            seatLegendLayout.setVisibility(View.VISIBLE);
                            updateSectionVisibility(Boolean.FALSE);
                            seatFooterLayout.setVisibility(View.VISIBLE);
                            seatLayoutContainer.setVisibility(View.VISIBLE);
                            boardingDroppingLayout.setVisibility(View.GONE);

                            // Runs after the seat panels are made visible, so the seat lists are
                            // filled into views that are already shown.
                            updateSeatLists();
                        }
                        return;
                    }
                    droppingClickInProgress = false;
                }
            }
        });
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
        closeDetails.setOnClickListener(v -> {
            updateMarkerIcon(v);
        });

        dropCloseDetails.setOnClickListener(v -> {
            updatePinIcon(v);
        });
        // Observers are bound to this activity's lifecycle, so updates stop when it is destroyed.
        PinMapHelper.INSTANCE.getCoordinatesLiveData().observe(this, value -> {
            onLocationReceived(value);
        });
        viewModel.getDistanceList().observe(this,distances->{
            updateMapMarkers(distances);
        });
    }
    private boolean isPendingSelection;
    private LinearLayout countLayout;
    private ABCustomTextView seatTitleText;
    private String pendingMessage;
    private RecyclerView seatRecyclerView;
    private Button applyButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shimmerView.stopShimmer();
        if (boardingMapView != null) {
            boardingMapView.onDestroy();
        }
        if (droppingMapView != null) {
            droppingMapView.onDestroy();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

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

                Button btn = (Button) view;

                if (btn.getText().equals(getString(com.app.abhibus.R.string.back_title))) {
                    searchData.setRdate("");


                } else {
                    proceedToNextJourney();
                }
                break;
        }
    }

    public void onReturnDateSelected(String date) {
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMarkerClickListener(this);

        // Set map type to normal
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false); // removes Google toolbar
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // The map set-up below runs only when a dropping map is pending, a boarding map is pending
        // after a drop was chosen, or nothing is selected and no location request is in flight;
        // otherwise only the request flag is cleared.
        if (droppingMapPending || (boardingMapPending && dropSelected) || (!dropSelected && !this.isLocationRequested)) {
            boardingMapPending = false;
            droppingMapPending = false;

            boolean locationAccess = logger.isLocationEnabled(this);
            boolean havePermission = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED;

            // Both the device location switch and the fine-location grant are required; either one
            // missing leads to the prompt layouts instead of requesting a fix.
            boolean canShowMyLocation = locationAccess && havePermission;

            if (canShowMyLocation) {
                locationClient = LocationServices.getFusedLocationProviderClient(this);


                // Boarding mode takes priority: the request is made for boarding until a boarding
                // point is confirmed, then for dropping until a drop is confirmed. Once both are
                // confirmed nothing is requested.
                if (locationClient != null && !dropPointMode && !boardingConfirmed) {
                    Drawable vectorDrawable = getResources().getDrawable(com.app.abhibus.R.drawable.pin_icon);
                    markerIcon2 = PinMapHelper.INSTANCE.toBitmapDescriptor(vectorDrawable);
                    try {
                        // Resets the previously highlighted marker to the plain pin before a new
                        // location is requested; a marker left over from an earlier map may throw,
                        // so failures are only logged.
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
                    markerIcon2 = PinMapHelper.INSTANCE.toBitmapDescriptor(vectorDrawable);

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

                // The boarding prompt is shown only when every boarding point has coordinates and
                // the list view is not already on screen.
                if (PinMapHelper.allHaveLatLong(boardingPoints) && boardingListLayout.getVisibility() != View.VISIBLE) {
                    // Version "A" shows an inline permission prompt and "B" shows the alternate
                    // list; any other version, including null, leaves the layouts unchanged.
                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        boardingPointsLayout.setVisibility(View.VISIBLE);

                        boardingTitleText.setText("Boarding points near you");
                        boardingEmptyLayout.setVisibility(View.VISIBLE);
                        nearbyHintText.setVisibility(View.GONE);

                        // Marks that the boarding map prompt was shown, so later steps can tell it
                        // was offered.
                        boardingMapRequested = "yes";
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


                // The dropping prompt is decided independently of the boarding one, so both can
                // show at once.
                if (PinMapHelper.allHaveLatLong(droppingPoints)) {
                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        dropPointLayout.setVisibility(View.VISIBLE);
                        dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                        // Same marker as boardingMapRequested, for the dropping map prompt.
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

        // The location request flag lasts for one map-ready pass only.
        if (isLocationRequested) {
            isLocationRequested = false;
        }
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // Without device location the tap opens the location dialog and returns false, which
        // leaves the map's default marker handling in place.
        boolean flag = logger.isLocationEnabled(this);
        if (flag) {
            Drawable vectorDrawable = getResources().getDrawable(com.app.abhibus.R.drawable.pin_icon);
            Drawable largePinDrawable = getResources().getDrawable(com.app.abhibus.R.drawable.large_pin_icon);
            Drawable redPinDrawable = getResources().getDrawable(com.app.abhibus.R.drawable.red_pin_icon);
            markerIcon2 = PinMapHelper.INSTANCE.toBitmapDescriptor(vectorDrawable);
            markerIcon = PinMapHelper.INSTANCE.toBitmapDescriptor(redPinDrawable);

            // The title is expected to be "name,distance"; a title with no comma makes allWords[1]
            // throw ArrayIndexOutOfBoundsException, and a non-numeric distance makes parseDouble
            // throw.
            if (!dropPointMode && marker.getTitle() != null) {
                // title holds "name,distance"
                String[] allWords = marker.getTitle().split(",");
                // Remembers the distance of the previously tapped point before it is overwritten,
                // so the old marker's icon can be picked from it.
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
                // A previous point under 5 km is restored with the large pin instead of the
                // standard one; the check uses the old distance, not the one just tapped.
                if (lastDistance != null && !lastDistance.isEmpty() && Double.parseDouble(lastDistance) < 5.0) {
                    markerIcon2 = PinMapHelper.INSTANCE.toBitmapDescriptor(largePinDrawable);
                }

                try {
                    if (boardingMarker != null && markerIcon2 != null) {
                        boardingMarker.setIcon(markerIcon2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The tapped marker turns red and becomes the current boarding marker, so the next
                // tap can restore it.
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
                // The click listener captures this tap's title parts, so pressing Select applies
                // the point shown on the card.
                boardingSelectText.setOnClickListener(view -> onBoardingItemClick(allWords, view));
                boardingZoomIcon.setImageResource(com.app.abhibus.R.drawable.zoom_in_map_icon);
                // The map card shrinks to 40% of mapHeight while the info card is shown, e.g. 1000
                // px gives 400 px.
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
                String[] allWords = marker.getTitle().split(",");
                dropNameText.setText(allWords[0]);
                dropAddressText.setText(marker.getSnippet());
                amountText.setText("Select");
                mapPointType = "drop point";
                trackEvent("options_nearby_click", "");
                amountText.setOnClickListener(view -> onDroppingItemClick(allWords, view));
                downArrow.setImageResource(com.app.abhibus.R.drawable.zoom_in_map_icon);
                int proportionalHeight = (int) (mapHeight * 0.40);
                ViewGroup.LayoutParams params = boardingMapFrame.getLayoutParams();
                params.height = proportionalHeight;
                boardingMapFrame.setLayoutParams(params);
                droppingSelected = true;
            }
            // Returning true consumes the tap, so the default info window does not open.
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
        // A dragged pin publishes its end position as the new search location. The boarding marker
        // is cleared so that no icon reset is applied to the dragged marker on the next tap.
        concessionFlag = "yes";
        LatLng newPos = marker.getPosition();
        boardingMarker = null;
        boardingInfoCard.setVisibility(View.GONE);
        PinMapHelper.publishLocation(newPos.latitude, newPos.longitude);
    }

    @Override
    public void onMarkerDragStart(@NonNull Marker marker) {
        // Only hides the card and removes the radius circle when device location is on, matching
        // the check in onMarkerClick.
        boolean flag = logger.isLocationEnabled(this);
        if (flag) {
            boardingInfoCard.setVisibility(View.GONE);
            if (radiusCircle != null) {
                radiusCircle.remove();
            }
        }
    }

    /**
     * Plays the slide animation and blocks the boarding tabs. Seat selection is enabled after 1 s,
     * so taps during the animation cannot start a second transition.
     */
    public void animateOutAndProceed() {
        amenitiesLayout.clearAnimation();
        amenitiesLayout.startAnimation(slideInAnimation);
        boardingTabLayout.setClickable(false);
        boardingLayout2.setClickable(false);
        new Handler().postDelayed(this::enableSeatSelection, 1000);
    }

    public void animateOutAndProceedBack() {
        amenitiesLayout.clearAnimation();
        // A zero delay still posts to the handler, so the boarding view is shown after the current
        // frame's work rather than inside it.
        new Handler().postDelayed(this::showBoardingView, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent starts the onward journey again: counters, indices and the fare filter are
        // cleared before seats are requested once more.
        this.boardingCount = 0;
        droppingCount = 0;
        headerIndex = 0;
        footerIndex = 0;
        firstLoad = false;
        filterFare = null;

        ABInfoOverlayResponse blockingObj = (ABInfoOverlayResponse) intent.getSerializableExtra("seatBlockingObj");

        boolean refreshLayout = intent.getBooleanExtra("refreshLayout", false);
        // The blocking tooltip is skipped when the intent only asks for a layout refresh.
        if (blockingObj != null && !refreshLayout) {
            this.showToolTip(blockingObj, null);
        }
        isConcessionWarning = false;
        isSeatLoading = true;
        logger.setSourceOfSelection(getResources().getString(com.app.abhibus.R.string.from_onward_journy));
        requestSeatData();
        isSeatListLoaded = true;

        // Any return-journey state from an earlier pass is dropped, so the new onward selection
        // does not carry an old return trip.
        searchData.setRdate("");
        searchBundle.setReturnConcessionDetails(null);
        searchData.setReturnSingleLadyVisible("");
        searchBundle.setReturnSelectedArray(null);
        searchBundle.setReturnJourneyAbSearchData(null);
        searchBundle.setReturnAbServiceDetails(null);
        searchBundle.setReturnTotalAmount("");

        resetSelection();

        // Only when IsRTC is "0" and the boarding step is still on screen: the tabs are moved
        // straight to the seat step and the step counter is reset to 1.
        if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase("0")) {
            if (boardingContainer.getVisibility() == View.VISIBLE) {
                currentStep=1;//reset current step to 1;
                boardingTabText.setTypeface(logger.getTypeface());
                droppingTabText.setTypeface(logger.getAppTypeface());
                seatTabText.setTypeface(logger.getSemiBoldTypeface());
                updateTabSelection(boardingTabText, false, "boarding");
                updateTabSelection(seatTabText, true, "seat");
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
        if (id == android.R.id.home) {
            // Calls the base back handling directly, then still passes the item to the superclass.
            super.onBackPressed();
        } else if (id == com.app.abhibus.R.id.action_share) {
            shareJourneyLink();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (boardingMapView != null) {
            boardingMapView.onPause();
        }
        if (droppingMapView != null) {
            droppingMapView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Assumes permissionHandler was assigned earlier; it is null when the field is declared,
        // so a result arriving before that throws NullPointerException.
        permissionHandler.requestPermissions(requestCode, permissions);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        dropInfoLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        // Cleared before super.onResume() so that anything run from the superclass sees the
        // activity as resumed.
        this.isResuming = false;
        super.onResume();
        // A MapView needs its host's lifecycle calls forwarded to it; each map is null-checked
        // because either may never have been inflated.
        if (boardingMapView != null) {
            boardingMapView.onResume();
        }
        if (droppingMapView != null) {
            droppingMapView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both maps write into the same bundle.
        if (boardingMapView != null) {
            boardingMapView.onSaveInstanceState(outState);
        }
        if (droppingMapView != null) {
            droppingMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess3(@NonNull ABTTDSlotAvailabilityResponse response) {
        dismissProgressDialog();
        try {
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                // Slots are handled only on a "Success" status, compared case-insensitively. The
                // progress dialog is dismissed first so it closes on any response.
                onSlotAvailabilityResult(response, pendingSeatCount, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- members that the joined pieces call and that no piece held ----

    private int selectedFareIndex = -1;

    static ABInfoOverlayResponse getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.alertOverlay;
    }

    static ABInfoOverlayResponse getOverlayResponse(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.maxSeatOverlay;
    }

    static ArrayList<ABInfoOverlayResponse> getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.infoOverlays2;
    }

    static ArrayList<String> getSeatNumbers(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.selectedSeats2;
    }

    static ArrayList<ImageView> getSelectedSeatViews(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatIcons;
    }

    static int getSeatTotal(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.maxSeats;
    }

    static int getMaxSeatsPerPassenger(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.maxSeats;
    }

    static ABConcessionDetails getSelectedConcession(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.concessionDetails;
    }

    static String getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.selectedLabel;
    }

    static String getSeatFilterName(ABBoardingDroppingSeatSelectionFragment fragment, String seatInfo) {
        return fragment.getSeatTypeLabel(seatInfo);
    }

    static void setSeatFilterName(ABBoardingDroppingSeatSelectionFragment fragment, String label) {
        setSelectedLabel(fragment, label);
    }

    static ABCustomTextView getFareTotalText(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.fareTotalText2;
    }

    static ArrayList<String> getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatNameList;
    }

    static ArrayList<String> getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.selectedSeatNumbers;
    }

    static ABCustomTextView getFareLabel(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.lowerDeckLabel;
    }

    static LinearLayout getFilterItemsLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatFilterLayout;
    }

    static GridLayout getSeatGrid2(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.lowerDeckGrid;
    }

    static View getSeatScrollViewField(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatScrollView;
    }

    static ScrollView getLowerScrollView(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.lowerScrollView;
    }

    static ScrollView getUpperScrollView(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.scrollView;
    }

    static LinearLayout getSummaryLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.summaryLayout;
    }

    static int getUpperCardHeight(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.upperDeckHeight;
    }

    static int getLowerDeckRowsHeight(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.lowerDeckRowsHeight;
    }

    static boolean isUpperDeckFirst(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.isUpperDeckVisible;
    }

    static boolean shouldScrollToTop(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.isUpperDeckVisible;
    }

    static int getSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.selectedFareIndex;
    }

    static void setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment fragment, int index) {
        fragment.selectedFareIndex = index;
    }

    /** A fare chip can be chosen only while that fare still has seats left. */
    static boolean canSelectFare(ABBoardingDroppingSeatSelectionFragment fragment, int index) {
        return fragment.isFareAvailable(index);
    }

    static void applySeatLayout(ABBoardingDroppingSeatSelectionFragment fragment, LinearLayout layout, ABCustomTextView name, ABCustomTextView count, View view) {
        fragment.selectFare(layout, name, count, view);
    }

    static void resetSeatSelection(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.updateFareCounts();
    }

    static String getSortOrder(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.boardingSortOrder;
    }

    /** Scrolls the seat into view unless it is already fully shown; reports whether it scrolled. */
    static boolean scrollToSeatView(ABBoardingDroppingSeatSelectionFragment fragment, ImageView seat, ScrollView scrollView) {
        if (fragment.isViewFullyVisible(seat, scrollView)) {
            return false;
        }
        scrollView.smoothScrollTo(0, seat.getTop());
        return true;
    }

    static void showLoaderMessage(ABBoardingDroppingSeatSelectionFragment fragment, String message) {
        fragment.showAlert(message);
    }

    static void updateSeatLists(ABBoardingDroppingSeatSelectionFragment fragment, ArrayList<String> tabNames, ArrayList<Boolean> tabSelectionStates) {
        fragment.createTabViews(tabNames, tabSelectionStates);
    }

    private String boardingSortOrder;

    private String getFareCount(String fare) {
        HashMap<String, String> counts = seatListResponse.getFareListCount();
        return counts != null && counts.get(fare) != null ? counts.get(fare) : "0";
    }

    private String getSelectedSeatCountForFare(String fare) {
        return fareCounts != null && fareCounts.get(fare) != null ? fareCounts.get(fare) : "0";
    }

    /** The index in the deck's item list of the last selected seat, or -1. */
    private int findSelectedSeatIndex(ArrayList<Item> items) {
        int index = -1;
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).getTitle() != null && selectedSeats2.contains(items.get(i).getTitle())) {
                index = i;
            }
        }
        return index;
    }

    private void applySeatListResponse(ABSeatListResponse response) {
        if (response != null) {
            onSeatListSuccess(response);
        }
    }

    private void updateSeatMeta(ABSeatListResponse response) {
        updateUpperDeckVisibility(response);
    }

    private void initSeatLayout() {
        lowerDeckGrid.setVisibility(View.VISIBLE);
        upperDeckGrid.setVisibility(View.VISIBLE);
    }

    private void setupDeckSections() {
        isLowerDeckVisible = true;
        isUpperDeckVisible = true;
    }

    /** Called by loadUpperDeckSeats before it arranges the upper deck, after the lower deck is drawn. */
    private void clearSeatGrid() {
        upperDeckGrid.removeAllViews();
    }

    /**
     * Brings the fare chips' seat counts in line with the picked seats once the upper deck is
     * loaded; the picked seats stay, as a boarding tap reloads the layout.
     */
    private void resetSeatState() {
        updateFareCounts();
    }

    private void resetSeatViews() {
        seatLegendLayout.setVisibility(View.GONE);
    }

    private void resetSelection() {
        resetTtdSlotSelection();
        slotAvailability = null;
    }

    private void selectUpperDeck() {
        isUpperDeckVisible = true;
        isLowerDeckVisible = false;
        upperDeckGrid.setVisibility(View.VISIBLE);
        lowerDeckGrid.setVisibility(View.GONE);
        upperTextView.setSelected(true);
        lowerTextView.setSelected(false);
    }

    private void selectLowerDeck() {
        isLowerDeckVisible = true;
        isUpperDeckVisible = false;
        lowerDeckGrid.setVisibility(View.VISIBLE);
        upperDeckGrid.setVisibility(View.GONE);
        lowerTextView.setSelected(true);
        upperTextView.setSelected(false);
    }

    private void hideSeatLegend() {
        seatLegendLayout.setVisibility(View.GONE);
    }

    private void toggleSeatFilters(Boolean show) {
        seatFilterLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showSeatTypes() {
        seatTypesLayout.setVisibility(View.VISIBLE);
    }

    private void showInfoOverlay() {
        showToolTip(noticeOverlay, null);
    }

    private void showBoardingSummary() {
        boardingNameText.setText(searchData.getBoardingName());
    }

    private void openBoardingPointSelection() {
        showBoardingLayout();
    }

    private void changeBoardingPoint() {
        boardingConfirmed = false;
        showBoardingLayout();
    }

    private void clearDroppingPoint() {
        dropConfirmed = false;
        searchData.setDroppingName(null);
        searchData.setDroppingMapId(null);
    }

    private void changeDroppingPoint() {
        showDroppingLayout();
    }

    /** Records the point the user chose as the boarding or dropping point of the journey. */
    private void selectPoint(ABBoardingOrDroppingInfo point, String type) {
        if (type.equalsIgnoreCase("boarding")) {
            boardingConfirmed = true;
            boardingSelectedFlag = "yes";
            searchData.setBoardingName(point.getPlaceName());
        } else {
            dropConfirmed = true;
            droppingSelectedFlag = "yes";
            searchData.setDroppingName(point.getPlaceName());
        }
    }

    private boolean hasReturnJourney() {
        return searchBundle.getReturnJourneyAbSearchData() != null;
    }

    /** Keeps the fare and saving of this journey in the search bundle for the next screens. */
    private void saveMapState() {
        if (preferences.getSourceOfSelection() != null && preferences.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
            searchBundle.setReturnJourneyAbSearchData(searchData);
        } else {
            searchBundle.setOnwardJourneyAbSearchData(searchData);
        }
    }

    private void updateTotalFareView() {
        totalFareText.setText(baseFareView.getText());
    }

    private void showPolicySection(String tabName) {
        showCancellationPolicy();
    }

    private void showSafetyDetails(ArrayList<SafteyImageItemResponse> details, String galleryUrlPrefix) {
        safetyLayout.setVisibility(View.VISIBLE);
    }

    private void showConcessionDialog(int seatCount) {
        validateConcessionSeats(seatCount);
    }

    private void setLocationButtonVisible(Boolean visible) {
        dropLocationPermissionLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setLocationSectionVisible(Boolean visible) {
        locationPermissionLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void initBoardingMap(boolean expanded) {
        boardingMapView.getMapAsync(this);
    }

    private void initDroppingMap(boolean expanded) {
        droppingMapView.getMapAsync(this);
    }

    private void showBoardingMap(boolean expanded) {
        boardingMapView.setVisibility(View.VISIBLE);
        initBoardingMap(expanded);
    }

    private void updateMapVisibility(boolean visible) {
        boardingMapView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** An age is digits only. */
    private CharSequence filterAgeInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }

    /** An ID proof number is letters and digits only. */
    private CharSequence filterProofId(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }

    private void resetSeniorFields(EditText ageEditText, EditText proofEditText, DialogInterface dialog) {
        ageEditText.setText("");
        proofEditText.setText("");
    }

    @Override
    public void onSeatListErrorB(String errorMessage) {
        onSeatListError(errorMessage);
    }

    /** Fills the seat grids once the seat panels are shown. */
    private void updateSeatLists() {
        loadLowerDeckSeats();
        loadUpperDeckSeats();
    }

    /** Scrolls the seat layout to its right end. */
    static class ScrollRightTask implements Runnable {
        private final ABBoardingDroppingSeatSelectionFragment fragment;

        ScrollRightTask(ABBoardingDroppingSeatSelectionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.seatScrollView.fullScroll(View.FOCUS_RIGHT);
        }
    }

    /** Scrolls the seat layout back to its left end. */
    static class ScrollLeftTask implements Runnable {
        private final ABBoardingDroppingSeatSelectionFragment fragment;

        ScrollLeftTask(ABBoardingDroppingSeatSelectionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.seatScrollView.fullScroll(View.FOCUS_LEFT);
        }
    }
}
