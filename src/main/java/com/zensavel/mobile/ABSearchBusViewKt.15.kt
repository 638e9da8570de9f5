/*
 * Sets up the bus search results screen when the activity is created. onCreate inflates the data
 * binding and hands it, the user, the launch intent and many intent extras to a view model created
 * on first use. When the launch intent carries a service entry, a summary card is filled from its
 * FilterModel: title, logo, fare, trip count, seat total and a colour-banded rating. It measures
 * the app bar and filter header heights once and stores them in preferences. It then wires the
 * bus-type grid, price slider, filter drawer and click handlers, attaches observers to the search
 * bundle, and applies that bundle. The binding has to exist before the view model receives it and
 * before any listener is set, and the search bundle is set before attachObservers and applyBundle
 * read it back.
 */
package com.zensavel.mobile;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.lifecycleScope;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.adapter.ActionListener;
import com.zensavel.mobile.adapter.BusTypeGridAdapter;
import com.zensavel.mobile.adapter.CompactModeListener;
import com.zensavel.mobile.adapter.QuickFilterAdapter;
import com.zensavel.mobile.adapter.SearchResultListener;
import com.zensavel.mobile.adapter.SearchResultsListener;
import com.zensavel.mobile.databinding.ActivityAbSearchBinding;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.FilterBannerModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.PriceFilterResponse;
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment;
import com.zensavel.mobile.fragments.OfferSelectionListener;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.hireBus.JourneyDatePickerListener;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.ListMode;
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt;
import com.app.abhibus.R;
import com.google.android.material.slider.RangeSlider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import java.util.ArrayList;
import java.util.HashMap;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.launch;

/**
 * Implements many listener interfaces so that adapters, the drawer and the date picker can call
 * back into this activity directly.
 */
class ABSearchBusViewKt : BaseActivity(), ItemClickListener, SearchResultListener,
    SearchResultsListener, DrawerLayout.DrawerListener, JourneyDatePickerListener,
    OfferSelectionListener, CompactModeListener, ActionListener {
    private var cityListView: ListView? = null
    lateinit var applyButton: Button
    private var appIndex: Boolean? = null
    private var searchSource: String? = null
    private var drawerLayout: DrawerLayout? = null
    private var hasLoaded: Boolean = false
    private var journeyTimestamp: Long? = null
    private var inputListOfFilter: List<FilterModel>? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private var isFareLocked: Boolean = false
    private lateinit var binding: ActivityAbSearchBinding
    private var searchBundle: ABSearchBundle? = null
    private var layoutManager2: RecyclerView.LayoutManager? = null
    private var filterType: String? = null
    private lateinit var busTypeGridView: GridView
    private var endPointTime: Long = 0
    private lateinit var recyclerView: RecyclerView
    private var quickFilterAdapter: QuickFilterAdapter? = null
    private var getUpdatedBusListFragment: Boolean = false
    private var filterId: String? = null
    private var destinationCity: String? = null
    private var minPrice: Float = 0f
    private var searchInfo: Bundle? = null
    private var priceFilterResponse: PriceFilterResponse? = null
    lateinit var busSearchAdapter: BusTypeGridAdapter
    private var busList: ArrayList<BusInfoModel> = ArrayList()
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var listPositionFilter: String = ""
    private var searchKeyword: String? = ""
    /**
     * Built directly by the lazy delegate on first access, so each activity instance gets its own
     * view model instead of one shared through a ViewModelProvider.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy { ABSearchBusViewModelKt() }
    /**
     * Starts as EXPANDED but is replaced in onCreate by the stored style choice, and that choice
     * decides the refreshing flag at the end of onCreate.
     */
    private var bottomSheetState: ListMode = ListMode.EXPANDED
    private var cityNames: ArrayList<String>? = null
    private var departureSlots: ArrayList<String>? = null

    lateinit var priceRangeSeekBar: RangeSlider

    /**
     * Looks up AppPreferences.getInstance() again on every access rather than keeping a reference.
     */
    private val appPreferences: AppPreferences
        get() = AppPreferences.getInstance()

    /**
     * Callers must be on API 24 or higher because of this annotation.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomSheetState = AppPreferences.getInstance().getStyleSelectionCard()

        // Clears this shared static flag so a value left over from an earlier screen does not
        // carry into this search.
        JourneyDatePickerBottomSheetFragment.isOnePagerSelected = false
        binding = ActivityAbSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.lifecycleOwner = this
        // data-binding variable id of the view model
        binding.setVariable(51, viewModel)

        viewModel.setUser(appPreferences.getUser())

        viewModel.setBinding(binding)

        viewModel.setLaunchIntent(intent)

        viewModel.setDirectBooking(false)
        // Resets the stored banner height to 0 each time the screen is created.
        appPreferences.bannerHeight = 0
        // A TextView must be selected for a marquee ellipsize to scroll.
        binding.headerInclude.headerTitleTextView.isSelected = true

        binding.loadingAnimation.setOnClickListener {
            onLoadingAnimationClicked(this@ABSearchBusViewKt, it)
        }
        // Copies the cached price filter response only when preferences hold one, so an existing
        // field value is not replaced by null.
        if (appPreferences.priceFilterResponse != null) {
            priceFilterResponse = appPreferences.priceFilterResponse
        }

        binding.headerInclude.backButton.setOnClickListener {
            onBackClicked(this@ABSearchBusViewKt, it)
        }

        binding.headerInclude.resetDepartureButton.setOnClickListener {
            onResetDepartureClicked(this@ABSearchBusViewKt, it)
        }

        //to identify this from resume booking
        viewModel.setFareLocked(intent.getBooleanExtra("fromResumeBooking", false))

        //To get the value from intent for rescheduling
        viewModel.setReschedule(intent.getBooleanExtra("isRescheduleBooking", false))
        viewModel.setTicketNumber(intent.getStringExtra("reScheduleTicketNo"))
        viewModel.setSourceName(intent.getStringExtra("reScheduleTicketAmount"))
        viewModel.setDestinationName(intent.getStringExtra("reScheduleInformationMsg"))
        viewModel.setJourneyDate(intent.getStringExtra("reScheduleOrderId"))
        viewModel.setReturnDate(intent.getStringExtra("reScheduleEnableAbhiCash"))
        viewModel.setFromStation(intent.getStringExtra("rescheduleToken"))
        viewModel.setToStation(intent.getStringExtra("rsOldDoj"))
        viewModel.setDateText(intent.getStringExtra("rsOldPaxCount"))


        // The tracking event is only sent when the view model reports a selected date.
        if (viewModel.isDateSelected()) {
            AppPreferences.getInstance().trackEvent(
                "reschedule",
                "ticket no : ${viewModel.getSourceCity()} ---> amount : ${viewModel.getDestinationCity()} --> oldPaxCount : ${viewModel.getSearchTag()}"
            )
        }

        //for knowing the previous selected services
        if (intent.getSerializableExtra("serviceData") != null) {
            // The progress layout is made visible here as soon as the service extra exists,
            // whether or not the cast below yields a model.
            binding.progressLayout.visibility = View.VISIBLE
            // A missing key yields null, which skips the whole block; an extra of another type
            // throws ClassCastException at this cast.
            val serviceModel = intent.getSerializableExtra("serviceList") as FilterModel?
            serviceModel?.let { filterModel ->
                //set sub title text view
                filterModel.filterName?.takeIf { it.isNotEmpty() }?.let {
                    // Both null and empty names hide the subtitle, because takeIf turns an empty
                    // string into null.
                    binding.subtitleTextView.text = it
                    binding.subtitleTextView.visibility = View.VISIBLE
                } ?: run {
                    binding.subtitleTextView.visibility = View.GONE
                }

                //set title text view
                filterModel.fullName?.takeIf { it.isNotEmpty() }?.let {
                    binding.titleTextView.text = it
                    binding.titleTextView.visibility = View.VISIBLE
                } ?: run {
                    binding.titleTextView.visibility = View.GONE
                }

                //set Image
                filterModel.serviceLogo?.takeIf { it.isNotEmpty() }?.let {
                    // Picasso shows the placeholder drawable while it loads the logo, then
                    // replaces it in couponImageView.
                    val requestCreator: RequestCreator = Picasso.get()
                        .load(filterModel.serviceLogo)
                        .placeholder(R.drawable.offer_home_loader)
                    requestCreator.into(binding.couponImageView)
                    binding.couponImageView.visibility = View.VISIBLE
                } ?: run {
                    binding.couponImageView.visibility = View.GONE
                }


                //set price
                filterModel.priceOnwardsText?.let {
                    // The rupee string is prefixed and every "Onwards" is removed whatever its
                    // case; for example "450 Onwards" becomes the rupee string plus "450 ", and
                    // the trailing space stays.
                    var fareText =
                        resources.getString(R.string.rupee_string) + (filterModel.priceOnwardsText
                            ?: "")
                    if (fareText.contains("Onwards", ignoreCase = true)) {
                        fareText = fareText.replace("Onwards", "", ignoreCase = true)
                    }
                    binding.departureTextView.text = fareText
                    binding.departureTextView.visibility = View.VISIBLE
                } ?: run {
                    binding.departureTextView.visibility = View.GONE
                }

                //set no of trips
                binding.fromTextView.text = (filterModel.subList?.size ?: 0).toString()
                //set available seats
                var taxTextView = 0
                // Null entries are skipped, and each remaining availableSeats is converted with
                // toInt and summed; for example entries with 12 and 8 seats show 20.
                filterModel.subList?.forEach {
                    it?.let {
                        taxTextView += it.availableSeats.toInt()
                    }
                }
                binding.taxTextView.text = taxTextView.toString()
                //set ratingCount
                if (filterModel.ratingsCountNew?.isNullOrEmpty() == false) {
                    binding.priceTextView.text = filterModel.ratingsCountNew.toString()
                    binding.amountLayout.visibility = View.VISIBLE
                } else {
                    binding.amountLayout.visibility = View.GONE
                }

                //set rating
                if (filterModel.rating != null
                    && !filterModel.rating.trim { it <= ' ' }.equals("", ignoreCase = true)
                    && !filterModel.rating.trim { it <= ' ' }.equals("0", ignoreCase = true)
                ) {
                    binding.ratingCard.visibility = View.VISIBLE
                    binding.ratingTextView.visibility = View.VISIBLE
                    val rating = filterModel.rating.toFloat()

                    binding.ratingTextView.text = rating.toString()
                    // Rating bands work as follows: above 0 and below 3 uses searchBackGround; 3
                    // up to below 4 uses ratingOrange; 4 and above uses upcomingCardTopColor. For
                    // example, 3.5 is orange and 4.0 uses upcomingCardTopColor.
                    if (rating < 3 && rating > 0) {
                        val color = ContextCompat.getColor(this, R.color.searchBackGround)
                        binding.ratingBackgroundLayout.setBackgroundColor(color)
                    } else if (rating < 4 && rating >= 3) {
                        val color = ContextCompat.getColor(this, R.color.ratingOrange)
                        binding.ratingBackgroundLayout.setBackgroundColor(color)
                    } else if (rating >= 4) {
                        val color = ContextCompat.getColor(this, R.color.upcomingCardTopColor)
                        binding.ratingBackgroundLayout.setBackgroundColor(color)
                    } else if (rating == 0.0f) {
                        binding.ratingCard.visibility = View.INVISIBLE
                        binding.ratingTextView.visibility = View.GONE
                    }
                } else {
                    binding.ratingCard.visibility = View.INVISIBLE
                }


            }
        }




        // The activity registers itself for drawer events. The drawer is locked closed so a swipe
        // cannot open it, and it is opened through openFilterDrawer from the filter button
        // instead.
        drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawerLayout?.addDrawerListener(this)
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // The height is measured only while the stored value is 0. The listener removes itself on
        // the first layout pass, so it records measuredHeight once, and later launches skip this.
        if (appPreferences.appBarHeight == 0) {
            val observer = binding.appBar.viewTreeObserver
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val actualHeight = binding.appBar.measuredHeight
                    appPreferences.appBarHeight = actualHeight
                }
            })
        }

        // This uses the same one-time measurement as the app bar, applied to the filter header
        // height.
        if (appPreferences.filterHeight == 0) {
            val observer = binding.headerInclude.filterMainLayout.viewTreeObserver
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.headerInclude.filterMainLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val actualHeight = binding.headerInclude.filterMainLayout.measuredHeight
                    appPreferences.filterHeight = actualHeight
                }
            })
        }
        viewModel.setAppContext(this)

        // Defaults to false when the launch intent has no "App_Index" extra.
        appIndex = intent.getBooleanExtra("App_Index", false)
        searchSource = intent.getStringExtra("serviceKey")

        // A horizontal LinearLayoutManager is kept in layoutManager2 as well as in this local
        // variable.
        val layoutManager = LinearLayoutManager(this)
        this.layoutManager2 = layoutManager
        layoutManager.orientation = RecyclerView.HORIZONTAL



        // The selected date text is set only when the serviceKey extra is present and non-empty.
        if (!searchSource.isNullOrEmpty()) {
            viewModel.setSelectedDateText(searchSource)
        }

        busTypeGridView = findViewById<GridView>(R.id.busTypeGridView)
        // Nested scrolling is disabled on the grid so it does not take scroll gestures from its
        // scrolling parent.
        ViewCompat.setNestedScrollingEnabled(busTypeGridView, false)
        // The adapter is built over the view model's cBusTypes list.
        busSearchAdapter = BusTypeGridAdapter(this@ABSearchBusViewKt, viewModel.cBusTypes)
        busTypeGridView.adapter = busSearchAdapter

        recyclerView = findViewById(R.id.quickFilterRCView)
        cityListView = findViewById(R.id.cityList_view)
        applyButton = findViewById(R.id.doneButton)
        priceRangeSeekBar = findViewById<View>(R.id.rangebar) as RangeSlider
        // RangeSlider takes the thumb radius in pixels.
        priceRangeSeekBar.thumbRadius = 30

        // The active tint colours the track between the two thumbs, and the inactive tint below
        // colours the track outside them.
        priceRangeSeekBar.trackActiveTintList = (ColorStateList.valueOf(
            (ContextCompat.getColor(
                this,
                R.color.searchBackGround
            ))
        ))
        priceRangeSeekBar.trackInactiveTintList= (ColorStateList.valueOf(
            (ContextCompat.getColor(
                this,
                R.color.viewColor
            ))))


        viewModel.setSourceTag(appPreferences.getRDate())


        searchKeyword = appPreferences.cancellationPolicyHeaders

        searchInfo = intent.getBundleExtra("searchInfo")

        // When either cast fails, the exception is printed and onCreate carries on. If the bundle
        // cast throws, setQueryParams is never reached. The map cast is unchecked, so wrong
        // element types are not caught here.
        try {
            viewModel.setSearchBundle(
                (searchInfo?.getSerializable("searchBundle")) as ABSearchBundle?
            )
            viewModel.setQueryParams(
                searchInfo?.getSerializable("clevertapHashmap") as HashMap<String?, Any?>?
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        filterId = intent.getStringExtra("filterId")
        destinationCity = intent.getStringExtra("operatorId")

        // Observers are attached before readArguments and applyBundle run, so they are in place
        // before those calls act on the view model.
        attachObservers(viewModel.getSearchBundle())
        showResultsView()


        viewModel.readArguments(searchInfo)
        viewModel.applyBundle(viewModel.getSearchBundle())
        attachScrollHelper(
            binding.recycleViewsParent,
            binding.headerInclude.filterMainLayout)
        // Dispatchers.Main posts this block to the main thread instead of running it inline, so
        // the scroll listener is added after the current onCreate pass finishes.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.recycleViewsParent.addOnScrollListener(SearchScrollListener(this@ABSearchBusViewKt))
        }

        setupFilterBannerClick()
        binding.filterInclude.resetFiltersButton.setOnClickListener {
            handleResetFilters()
        }

        // Builds the sort sheet with the "clear" argument.
        setupSortSheet("clear")
        setupListeners()
        applyButton.setOnClickListener {
            handleAllTimesApplied()
        }

        bindSlider()
        setupClickListeners()


        binding.backImageView.setOnClickListener {
            handleBackButton()
        }
        binding.filterInclude.filterButton.setOnClickListener {
            openFilterDrawer()
        }
        binding.filterInclude.closeButton.setOnClickListener {
            closeFilterDrawer()
        }


        // apply button click listener

        binding.filterInclude.applyFilterButton.setOnClickListener {
            applyFiltersClick()

        }
        binding.filterInclude.cancelButton.setOnClickListener {
            closeFilterDrawer()
        }
        viewModel.startSimplCallIfEnabled()

        // The sort index starts at 0 for every new screen.
        viewModel.setSortIndex(0)
        // Refreshing is turned on when the stored list mode is anything other than EXPANDED, and
        // turned off otherwise.
        if(this@ABSearchBusViewKt.bottomSheetState!=ListMode.EXPANDED){
            viewModel.setRefreshing(true)}else{
            viewModel.setRefreshing(false)
        }
    }


}
