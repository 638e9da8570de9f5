/*
 * Runs the bus search results screen: it lists the buses found for a route and date and lets the
 * user narrow and order them with a right-hand filter drawer, quick filters, filter chips, a price
 * slider, a sort list and filter banners. onCreate loads the launch intent into
 * ABSearchBusViewModelKt and calls attachObservers, and from then on the screen mostly redraws in
 * answer to LiveData from the view model and from the shared SERPFiltersUtil object. Filter
 * changes land in SERPFiltersUtil's chip list and selection map and in the view model's lists, and
 * viewModel.applyAllFilters reapplies them. rebuildFiltersFromChips rebuilds the selection map
 * from the chips whenever the drawer closes.
 */
package com.zensavel.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.BusTypeGridAdapter
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.FilterListAdapter2
import com.zensavel.mobile.adapter.QuickFilterAdapter
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.adapter.SelectedFilterAdapter
import com.zensavel.mobile.adapter.SortByAdapter2
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.OfferAvailBottomSheet
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.ListMode
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.RangeSlider
import androidx.lifecycle.MutableLiveData
import com.app.abhibus.R
import kotlin.math.roundToInt
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Handler
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.datamodel.ABSearchData
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.extensions.refresh
import com.zensavel.mobile.extensions.refreshSplit
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.fragments.CrossSellActivity
import com.zensavel.mobile.fragments.PriceInsightBottomSheet
import com.squareup.picasso.Picasso
import android.view.ViewTreeObserver
import java.util.ArrayList
import java.util.HashMap
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.fragments.ABViewEditBottomSheetFragment
import android.util.DisplayMetrics
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavel.mobile.adapter.BannerFilterAdapter
import com.zensavel.mobile.utils.ABKUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.recyclerview.widget.DefaultItemAnimator
import android.animation.ObjectAnimator
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.animation.BounceInterpolator
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.utils.CustomDialog
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.utils.DeepLinkHandler
import java.io.Serializable
import java.util.Locale
import kotlin.jvm.internal.Ref
import android.os.Build
import android.widget.RelativeLayout
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.adapter.DateGridAdapter
import com.zensavel.mobile.adapter.OnStateChangeListener
import com.zensavel.mobile.adapter.ServiceListAdapter
import com.zensavel.mobile.extensions.hide
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.extensions.notifyObserver
import com.zensavel.mobile.fragments.ABAssuredInfoBottomSheetFragment
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.BusDetailsBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.adapter.BusPhotoPagerAdapter
import com.zensavel.mobile.view.screens.ResumeBookingUtilScreen
import kotlinx.coroutines.Dispatchers
import android.content.res.ColorStateList
import androidx.core.view.ViewCompat
import com.squareup.picasso.RequestCreator
import com.zensavel.mobile.extensions.equalsIgnoreCase


/**
 * Besides being the activity, it implements the callback interfaces of its adapters, bottom sheets
 * and drawer, so those components call straight back into it. The companion object holds static
 * entry points that the helper classes around the screen call with the screen passed in; because
 * they are declared inside the class, they can read and write its private fields.
 */
class ABSearchBusViewKt : BaseActivity(), ItemClickListener, SearchResultListener,ActionListener, SearchResultsListener,
    DrawerLayout.DrawerListener,JourneyDatePickerListener, OfferSelectionListener, CompactModeListener, OnStateChangeListener {
    /**
     * Inflated in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException. It is internal so the helper classes in this module
     * can reach the views.
     */
    internal lateinit var binding: ActivityAbSearchBinding

    /**
     * A getter rather than a stored value, so each use asks AppPreferences.getInstance() again.
     */
    private val appPreferences: AppPreferences
        get() = AppPreferences.getInstance()

    /**
     * The last service emitted by getSelectedServiceLiveData. It is stored before that observer's
     * one-second repeat check, so an ignored repeat still replaces it. The bannerIndexLiveData
     * observer builds the bus details sheet from it.
     */
    private var serviceDetails: ABServiceDetails?=null


    /**
     * Passed as the first argument of every ABBusesListAdapter that applyCompactMode builds;
     * nothing in this class assigns it after the initial 0.
     */
    private var selectedIndex: Int = 0

    lateinit var adapter: SortByAdapter2
    /**
     * Rows of the results list. populateFilterList replaces the contents in place, and
     * applyCompactMode hands this same instance to ABBusesListAdapter, so the screen and the
     * adapter share one list. Outside the expanded layout, rows with itemType 2 are removed from
     * it.
     */
    private var filterList: ArrayList<FilterModel> = ArrayList()


    /**
     * The chips last delivered by SERPFiltersUtil.selectedFiltersLiveData, stored by
     * applySelectedFilters.
     */
    private var selectedFilters2: ArrayList<ABSelectedFilterModel>? = arrayListOf()
    /**
     * The filter group the drawer list works on, held as the travels, boarding_point or
     * dropingpoint string text. updateFilterSummary reads it without an initialization check to
     * pick the drawer row, so it must be set before a partner, boarding or dropping list observer
     * fires with entries. The search TextWatcher checks isInitialized and falls back to sortKey.
     */
    private lateinit var filterTitle: String
    /**
     * Set through setLoading. onSelectionChanged passes true only when a non-banner entry is
     * chosen.
     */
    private var isLoading2 = false

    private var destinationCity: String? =null




    private var searchSource: String? = null
    /**
     * Copied from AppPreferences in onCreate when present. Its lottieFabUrl picks the
     * price-insight button's animation, and an autoEnable of "1" lets that sheet open by itself.
     */
    private var priceFilterResponse: PriceFilterResponse? = null

    private var isLoading = false
    private var cityNames: ArrayList<String>? = arrayListOf()

    private var safeTPartnerLabel: String = "Safe-T Partner" // default

    /**
     * The search bundle that attachObservers was called with; applyCompactMode hands it to the
     * results adapter.
     */
    private var searchBundle: ABSearchBundle? = null
    /**
     * Read by updateFilterBanner for the recent-filter text and by showNoResults for the
     * filters_applied event value; it starts as an empty list.
     */
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = ArrayList()
    /**
     * The last price range delivered by either priceRangeLiveData. onPriceRangeChanged compares
     * the slider thumbs with it to pick the colour of the price labels.
     */
    private var priceRange: Pair<Double, Double> = Pair(0.0, 0.0)

    /**
     * Set by setSearchId. applyCompactMode converts it with toInt for the adapter's
     * abC200UITestValue, so it must hold digits or be null; null gives 0, and any other text
     * throws NumberFormatException there.
     */
    private var searchId: String? = null

    private var pickupArea: String? = ""
    private var dropArea: String? = ""
    private var searchKeyword: String? = ""
    /**
     * The intent's searchInfo Bundle. It is handed on to the home and cross-sell screens, and
     * handleRequestResult and the retry paths start a new search with it. While it is null, those
     * searches are skipped.
     */
    private var searchInfo: Bundle? = null
    /**
     * Intent extra filterId, passed on to BannerFilterAdapter when the banners are drawn.
     */
    private var filterId: String? = null
    /**
     * Copy of the response's operator list, made by applyTravelNames and returned by
     * operatorFilterModels.
     */
    private var filterModels: ArrayList<FilterModel>? = null
    private var expFilterResponse: SrpExpFilterResponse? = null
    /**
     * Intent extra App_Index. When true, back finishes the screen with result code 12312, checked
     * before the signed-in and default paths.
     */
    private var appIndex: Boolean? = null

    /**
     * Operators shown in the in-stream row of the results list. setFilterModels and
     * applyFilterList replace the list instead of editing it and turn null into an empty list, so
     * an adapter built earlier keeps the old instance until applyCompactMode builds a new one.
     */
    private var topOperatorFilters: ArrayList<FilterModel> = arrayListOf()

    /**
     * The slider's lower and upper values as floats, written both by onPriceRangeChanged and by
     * the two price range observers. onPriceRangeChanged treats a lower value of 0 or an upper
     * value of 100 as untouched: with either, no price filter is applied.
     */
    private var minPrice: Float = 0f
    private var maxPrice: Float = 0f
    private var expandedLayoutEnabled:Boolean? = true


    /**
     * The drawer list's adapter, replaced each time showFilterList runs. The search TextWatcher
     * filters only while it is non-null, and the delayed position update from
     * defaultFilterLiveData is dropped while it is null.
     */
    private var filterAdapter: FilterListAdapter2? = null

    private var adapter2: SelectedFilterAdapter? = null
    private var adapter3: QuickFilterAdapter? = null



    /**
     * elapsedRealtime of the last refresh requested with isRefresh true, set by
     * refreshAfterUpdate.
     */
    private var lastRefreshTime: Long = 0
    /**
     * The edge-return offer sheet, if one was shown. It is dismissed when the seat-selection
     * screen opens and when the sheet reports a dismissal.
     */
    private var dialogFragment: OfferAvailBottomSheet? = null


    /**
     * True while the recent-filter countdown runs. updateFilterBanner shows the recent-filter row
     * only while it is set, and the timer's onFinish clears it.
     */
    private var filterSelected: Boolean = false
    /**
     * Length in milliseconds of the recent-filter countdown. The serviceResponseLiveData observer
     * copies recentFilterDismissTime here, and startCountdown starts nothing while it is null.
     */
    private var journeyTimestamp: Long? = null
    /**
     * Card layout of the results list. onCreate reads it from preferences and onCompactModeChanged
     * replaces it. Any mode other than EXPANDED drops itemType 2 rows and turns on the view
     * model's compact view. It is also sent to the view-edit sheet as hideDecoration.
     */
    private var bottomSheetState: ListMode = ListMode.EXPANDED
    /**
     * Set when the response gives a recent-filter dismiss time; startCountdown runs its timer only
     * after that.
     */
    private var isBusy = false
    /**
     * The last banner list passed to updateBannerList, exposed to helpers through bannerList.
     */
    private var filterBanners: List<FilterBannerModel> = ArrayList<FilterBannerModel>()
    /**
     * While true, startCountdown keeps the recent-filter row hidden. updateFilterBanner sets it
     * back to false before it checks the classic-view showcase, so that check then depends only on
     * the stored preference.
     */
    private var bannerVisible: Boolean = false

    /**
     * The results list's layout manager, created in attachObservers. Scroll locking reaches it
     * through ?., so such calls do nothing before attachObservers has run.
     */
    private var layoutManager: LinearLayoutManagerWithSmoothScroller? = null

    private var isReschedule = false
    /**
     * At most one countdown exists: startCountdown cancels the previous timer before creating the
     * next, and hideCountdown cancels it on pause and on destroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Second half of the last priceFilterLiveData value, keyed "busType,seatType" (see
     * showPriceInsightSheet). The price-insight button opens the sheet from it, and a null
     * emission sets it back to null.
     */
    private var priceInsightMap: Map<String, Triple<Int, Int, Int>>? = null


    /**
     * Whether the last onSelectionChanged came from a banner; getSerpLoaded returns it.
     */
    private var expandedKsLayout: Boolean = false
    /**
     * Created on first use through ViewModelProvider, so the same instance survives configuration
     * changes. The first access must come after the activity is attached, as it does in onCreate.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        ViewModelProvider(this)[ABSearchBusViewModelKt::class.java]
    }
    /**
     * Set when a price-insight choice adds Bus Type chips, and cleared by resetBusTypeFilter.
     * While it is set, rebuildFiltersFromChips takes the sort from the Sort By chip instead of
     * from the selection map. getRefreshing returns it.
     */
    private var busTypeFilterApplied: Boolean = false


    /**
     * Whether this screen opened the filter drawer. Back and toggleFilterDrawer close the drawer
     * only when it is open and this flag is set. In drawer mode, onPriceRangeChanged applies a
     * price only under those same two conditions.
     */
    private var drawerWasOpen: Boolean = false
    /**
     * Departure slot keys chosen in the drawer. After each change the whole list is passed to
     * SERPFiltersUtil.toggleFilterValue for Departure Time, so that entry follows this list.
     */
    private var appliedFilterKeys: ArrayList<String> = arrayListOf()
    private var filters2: ArrayList<FilterModel> = arrayListOf()

    lateinit var priceSlider: RangeSlider
    private lateinit var busTypeGrid: GridView
    private var busListAdapter: SelectedFilterAdapter? = null


    lateinit var busTypeGridAdapter: BusTypeGridAdapter

    private var hasLoaded: Boolean = false
    /**
     * Photo source for BusPhotoPagerAdapter when a bus photo is tapped.
     */
    private var busList : ArrayList<BusInfoModel> = ArrayList<BusInfoModel>()
    private var journeyDatePicker: JourneyDatePickerBottomSheetFragment? = null

    /**
     * Registered while the activity is constructed, because registerForActivityResult must be
     * called before the activity reaches STARTED. The seat-selection screen is launched through
     * it, and its result goes to the one-argument onSeatSoldOutResult.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSeatSoldOutResult(result)
    }

    /**
     * Set by registerActionCallback. N5 fires it through notifyAction when the sort change is not
     * a price one.
     */
    private var actionCallback: Callback2? = null

    private lateinit var layoutManager2: RecyclerView.LayoutManager
    private var bottomSheetDialog: BottomSheetDialog? = null
    private  var assuredFeaturesAvailed : ArrayList<String>?= arrayListOf()


    private var recyclerView: RecyclerView? = null

    private var drawerLayout: DrawerLayout? = null

    private var cityListView: ListView? = null

    lateinit var applyButton: Button


    /**
     * Only RESULT_OK is handled. When the view model marks the search as coming from multiple
     * dates, the flag is cleared and the same search runs again through postSearchBundle(1).
     * Otherwise finishAffinity closes this screen and the ones below it in the task.
     */
    private fun onSeatSoldOutResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (viewModel.getIsFromMultipleDates()) {
                viewModel.setIsFromMultipleDates(false)

                postSearchBundle(1)
            } else {
                finishAffinity()
            }
        }
    }

    /**
     * Shows the assured-features row inside bottomSheetDialog when that dialog has it; without a
     * dialog nothing changes.
     */
    private fun showAssuredFeaturesLayout(list: ArrayList<ABAssuredTnC>?) {
        val view = bottomSheetDialog?.findViewById<LinearLayout>(com.app.abhibus.R.id.assuredFeaturesBottomLayout)
        view?.visibility = View.VISIBLE
    }

    /**
     * Hides the all-times row and the reset button and shows the slot buttons again.
     * onAllTimesClicked makes the same three changes.
     */
    private fun onResetDepartureClicked(view: View) {
        appPreferences.hideKeyboard(this)
        binding.filterInclude.allTimesLayout.setVisibility(View.GONE)
        binding.filterInclude.timeFilterLayout.setVisibility(View.VISIBLE)
        binding.filterInclude.resetDepartureLayout.setVisibility(View.GONE)
    }

    /**
     * When viewModel.toggleFilterType reports true, the slot is drawn unselected and its key is
     * removed. Otherwise the key is added and the slot is drawn in the highlight colour with the
     * red icon. Either way the full key list goes to toggleFilterValue, so Departure Time holds
     * every chosen slot, not just this one.
     */
    private fun onBefore10AMClicked(view: View) {
        appPreferences.hideKeyboard(this)
        if (viewModel.toggleFilterType("isBefore10AMSelected")) {
            styleBeforeTenFilter()
            appliedFilterKeys.remove("isBefore10AMSelected")
            SERPFiltersUtil.toggleFilterValue("Departure Time","",appliedFilterKeys)

        } else {

            appliedFilterKeys.add("isBefore10AMSelected")
            SERPFiltersUtil.toggleFilterValue("Departure Time","",appliedFilterKeys)

            binding.filterInclude.before10AMText.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.app.abhibus.R.color.searchBackGround
                )
            )
            binding.filterInclude.before10AMIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.app.abhibus.R.drawable.ic_beforeten_red
                )
            )
        }
    }

    /**
     * Needs both a selected reschedule date and shouldShow; otherwise the card is hidden. The text
     * from getTravelDate holds one term per line, with amounts in braces. The whole text goes into
     * a toast, and each line becomes a row whose braced amount is shown with two decimals in bold.
     */
    private fun showRescheduleInfo(shouldShow: Boolean) {
        if (viewModel.isDateSelected() && shouldShow) {
            val rescheduleCard = binding.listInclude.rescheduleCardLayout
            rescheduleCard.setVisibleOrGone(true)
            binding.listInclude.rescheduleTermsLayout.removeAllViews()
            val tJourneyDate = viewModel.getTravelDate()
            if (tJourneyDate != null) {
                // Toast text: newlines become dots, each '{' becomes the rupee_string text and
                // each '}' is dropped. Example: the two lines Fee {50} and Refund {20} show as
                // Fee, the rupee text, 50, a dot, Refund, the rupee text and 20.
                var sb = tJourneyDate.replace("\n", ".")
                val string = getString(com.app.abhibus.R.string.rupee_string)
                sb = sb.replace("{", string)
                sb = sb.replace("}", "")
                showRescheduleToast(sb)
            }
            val termLines: List<String>? = tJourneyDate?.split("\n")
            if (termLines != null) {
                val from = LayoutInflater.from(this)
                for (termLine in termLines) {
                    val inflate =
                        from.inflate(com.app.abhibus.R.layout.include_reschedule_terms_across, null)
                    val termTextView =
                        inflate.findViewById<TextView>(com.app.abhibus.R.id.rescheduleInfoAcrossTextView)
                    try {
                        // For a line with both braces, the number inside is parsed and shown with
                        // two decimals, and the bold span starts where the text before '{' ends.
                        // Example: Fee {50} extra has 'Fee ' (4 characters) before the brace, so
                        // the bold span runs from 4 to 4 plus the length of the rupee text and
                        // 50.00. String.format uses the default locale, so the decimal mark
                        // follows the device.
                        if (termLine.contains("{") && termLine.contains("}")) {
                            val format =
                                String.format("%.2f", termLine.substringAfter("{").substringBefore("}").toFloat())
                            val amountText = "${getString(com.app.abhibus.R.string.rupee_string)}$format"
                            val termText = "${
                                termLine.substringBefore("{").replace("{", "")
                                    .replace("}", "")
                            }$amountText${
                                termLine.substringAfter("}").replace("{", "")
                                    .replace("}", "")
                            }"
                            val spannableString = SpannableString(termText)
                            // Bold only the formatted amount that was inside the braces
                            spannableString.setSpan(
                                StyleSpan(Typeface.BOLD),
                                termLine.substringBefore("{").replace("{", "")
                                    .replace("}", "").length,
                                termLine.substringBefore("{").replace("{", "")
                                    .replace("}", "").length + amountText.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            termTextView.setText(spannableString)
                        } else {
                            termTextView.setText(
                                termLine.trim().replace("{", getString(com.app.abhibus.R.string.rupee_string))
                                    .replace("}", "")
                            )
                        }
                    } catch (ex: Exception) {
                        // A non-numeric amount makes toFloat throw. The row then shows the trimmed
                        // line with only the brace replacement and no bold.
                        ex.printStackTrace()
                        termTextView.setText(
                            termLine.trim().replace("{", getString(com.app.abhibus.R.string.rupee_string))
                                .replace("}", "")
                        )
                    }
                    binding.listInclude.rescheduleTermsLayout.addView(inflate)
                }
            } else {
                // No travel date text means there are no rows, so the card is hidden.
                binding.listInclude.rescheduleCardLayout.setVisibleOrGone(false)
            }
        } else {
            binding.listInclude.rescheduleCardLayout.setVisibleOrGone(false)
        }
    }

    private fun onAllTimesClicked(view: View) {
        appPreferences.hideKeyboard(this)
        binding.filterInclude.allTimesLayout.setVisibility(View.GONE)
        binding.filterInclude.timeFilterLayout.setVisibility(View.VISIBLE)
        binding.filterInclude.resetDepartureLayout.setVisibility(View.GONE)
    }

    /**
     * Same toggle as onBefore10AMClicked, for the 10 AM to 5 PM slot and its own key and icon.
     */
    private fun onAfter10AMClicked(view: View) {
        appPreferences.hideKeyboard(this)
        if (viewModel.toggleFilterType("isAfter10AMSelected")) {
            styleAfterTenFilter()
            appliedFilterKeys.remove("isAfter10AMSelected")
            SERPFiltersUtil.toggleFilterValue("Departure Time","",appliedFilterKeys)

        } else {
            appliedFilterKeys.add("isAfter10AMSelected")
            SERPFiltersUtil.toggleFilterValue("Departure Time","",appliedFilterKeys)

            binding.filterInclude.after10AMText.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.app.abhibus.R.color.searchBackGround
                )
            )
            binding.filterInclude.after10AMIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.app.abhibus.R.drawable.ic_afterten_red
                )
            )
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Same toggle as onBefore10AMClicked, for the 5 PM to 11 PM slot.
     */
    private fun onAfter5PMClicked(view: View) {
        appPreferences.hideKeyboard(this)

        if (viewModel.toggleFilterType("isAfter5PMSelected")) {
            styleAfterFiveFilter()
            appliedFilterKeys.remove("isAfter5PMSelected")
            SERPFiltersUtil.toggleFilterValue("Departure Time","",appliedFilterKeys)

        } else {
            appliedFilterKeys.add("isAfter5PMSelected")
            SERPFiltersUtil.toggleFilterValue("Departure Time","",appliedFilterKeys)

            binding.filterInclude.after5PMText.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.app.abhibus.R.color.searchBackGround
                )
            )
            binding.filterInclude.after5PMIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.app.abhibus.R.drawable.ic_afterfive_red
                )
            )
        }
    }

    /**
     * rb_clicked is tracked on every path. An expired payment timer reopens the route through
     * openResumedRoute, which is skipped when the booking has no serviceKey or the resume is due.
     * A running timer goes straight to openFinalPayment, which finishes this screen. If anything
     * throws, the loader goes, a retry toast shows and the route path is tried instead.
     */
    internal fun resumeBooking(data: ABResumeBookingData) {
        try {
            if (ResumeBookingUtils.isPaymentTimerExpired()) {
                viewModel.trackEvent("rb_clicked")
                openResumedRoute(data,data.serviceKey == null || ResumeBookingUtils.isResumeBookingDue())
            } else {
                viewModel.trackEvent("rb_clicked")
                showLoader()
                openFinalPayment()
            }
        } catch (e: Exception) {
            dismissProgressDialog()
            Toast.makeText(this, "Please retry booking!!", Toast.LENGTH_LONG).show()
            viewModel.trackEvent("rb_clicked")
            openResumedRoute(data,data.serviceKey == null || ResumeBookingUtils.isResumeBookingDue())
        }
    }

    private fun onFilterDrawerOpen(view: View) {
        viewModel.resetFilters("right_filter_drawer")
    }


    private fun onAfter11PMClicked(view: View) {
        appPreferences.hideKeyboard(this)
        if (viewModel.toggleFilterType("isAfter11PMSelected")) {
            styleNightFilter()
            appliedFilterKeys.remove("isAfter11PMSelected")
            SERPFiltersUtil.toggleFilterValue("Departure Time","",appliedFilterKeys)
        } else {
            appliedFilterKeys.add("isAfter11PMSelected")
            SERPFiltersUtil.toggleFilterValue("Departure Time","",appliedFilterKeys)

            binding.filterInclude.after11PMText.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.app.abhibus.R.color.searchBackGround
                )
            )
            binding.filterInclude.after11PMIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.app.abhibus.R.drawable.ic_night_red
                )
            )
        }
    }

    private fun notifyAction() {
        // Nothing happens while no actionCallback is registered.
        actionCallback?.onAction()
    }

    private fun onFilterDrawerRight(view: View) {
        viewModel.resetFilters("right_filter_drawer")
    }

    private fun onClearFilters(view: View) {
        // Clears the filters here; a screen opened with "serviceData" also restarts the route's search.
        viewModel.resetFilters("clear_all")
        viewModel.restartSearchWithDate(null)
    }

    private fun clearFilterLists() {
        // Each list is cleared in place. No new value is set on the LiveData, so
        // its observers are not notified by this.
        val partnerFilters = viewModel.busPartnerFilters.value
        if (partnerFilters != null) {
            partnerFilters.clear()
        }
        val loadedFilters = viewModel.getLoadedFilters().value
        if (loadedFilters != null) {
            loadedFilters.clear()
        }
        // The value is cast to ArrayList before clearing, so a value of another List type would
        // throw ClassCastException.
        val busTypeFilters = viewModel.getBusTypeFilters().value
        if (busTypeFilters != null) {
            (busTypeFilters as ArrayList<FilterModel>).clear()
        }
    }


    /**
     * The drawer is closed, its margin reset, drawerWasOpen cleared and the header hidden before
     * applyAllFilters runs. After that the bottom apply button is marked in SERPFiltersUtil and
     * srp_filter is tracked with the view model's extra params.
     */
    private fun onApplyFilters(view: View) {
        viewModel.setRoundTrip(false)
        binding.drawerLayout.closeDrawer(GravityCompat.END)
        setToolbarMargin(false)
        drawerWasOpen = false
        binding.headerInclude.headerLayout.setVisibility(View.GONE)
        viewModel.setSharingEnabled(true)
        viewModel.applyAllFilters()
        SERPFiltersUtil.markApplyButton("Bottom")

        SERPFiltersUtil.trackEvent("srp_filter",viewModel.getExtraParams(), false)
    }


    /**
     * Every change of the price slider's values goes to a SearchBusViewSliderListener built around
     * this screen.
     */
    private fun bindSlider() {
        priceRangeSeekBar.addOnChangeListener(SearchBusViewSliderListener(this))
    }

    /**
     * A Toast with a custom layout, placed 400 px above the bottom edge. Toast.setView is
     * deprecated, and from API 30 a custom-view toast is not shown while the app is in the
     * background.
     */
    private fun showRescheduleToast(toastText: String?) {
        val inflater by lazy { LayoutInflater.from(this) }
        val inflate = inflater.inflate(com.app.abhibus.R.layout.reschedule_custom_toast, null)
        val toastTextView = inflate.findViewById<TextView>(com.app.abhibus.R.id.toastTextView)
        val toastImageView = inflate.findViewById<ImageView>(com.app.abhibus.R.id.toastImageView)
        toastTextView.text = toastText
        toastImageView.setImageResource(com.app.abhibus.R.drawable.ic_yellow_info)
        val toast = Toast(applicationContext)
        toast.setGravity(Gravity.BOTTOM, 0, 400)
        toast.duration = Toast.LENGTH_SHORT
        toast.setView(inflate)
        toast.show()
    }


    /**
     * Closing without applying calls rebuildFiltersFromChips, which resets the drawer to what the
     * current chips hold, so drawer edits that were not applied are dropped.
     */
    private fun onCloseFilterDrawer(view: View) {
        binding.drawerLayout.closeDrawer(GravityCompat.END)
        setToolbarMargin(false)
        drawerWasOpen = false
        rebuildFiltersFromChips()
    }

    private var busListRecyclerView: RecyclerView? = null
    private var quickFilterAdapter: QuickFilterAdapter? = null
    private var busesListAdapter: ABBusesListAdapter? = null
    companion object {

        /**
         * Handles one slider change in three steps: store and label the thumb values and mark
         * which bound moved, return early when the thumbs equal the view model's range, then apply
         * the price filter. With fewer than two thumb values, both bounds count as 0.
         */
        private fun onPriceRangeChanged(
            screen: ABSearchBusViewKt,
            slider: RangeSlider,
            value: Float,
            fromUser: Boolean
        ) {

            val minimumPriceRangeSelected: Int
            val maximumPriceRangeSelected: Int
            if (slider.values != null && slider.values.size > 1) {
                minimumPriceRangeSelected = slider.values[0].toInt()
                maximumPriceRangeSelected = slider.values[1].toInt()
            } else {
                minimumPriceRangeSelected = 0
                maximumPriceRangeSelected = 0
            }
            try {
                // The thumb floats were cut to whole numbers by toInt above. Example: thumbs 350.7
                // and 1200.2 become 350 and 1200, and the labels show the rupee text followed by
                // 350 and 1200.
                val operatorMinimumPriceRange =
                    minimumPriceRangeSelected.toString().replace(",".toRegex(), "").toFloat()
                screen.minPrice = operatorMinimumPriceRange
                // A minimum of 0 never marks the minimum as changed. A null priceRangeLiveData value compares
                // unequal, so any other minimum counts as changed.
                if (operatorMinimumPriceRange != 0f) {
                    if (operatorMinimumPriceRange != screen.viewModel.priceRangeLiveData.value?.first?.toFloat()) {
                        SERPFiltersUtil.markPriceModified(minPriceFilter = true)
                    }
                }
                val operatorMaximumPriceRange =
                    maximumPriceRangeSelected.toString().replace(",".toRegex(), "").toFloat()
                screen.maxPrice = operatorMaximumPriceRange
                // An upper value of 100 is treated like 0 and never marks the maximum as changed.
                if (operatorMaximumPriceRange != 0f && operatorMaximumPriceRange != 100f) {
                    if (operatorMaximumPriceRange != screen.viewModel.priceRangeLiveData.value?.second?.toFloat()) {
                        SERPFiltersUtil.markPriceModified(maxPriceFilter = true)
                    }
                }
                val minText = screen.getString(R.string.rupee_string) + screen.minPrice.roundToInt()
                screen.binding.filterInclude.minPriceText.text = minText
                val maxText = screen.getString(R.string.rupee_string) + screen.maxPrice.roundToInt()
                screen.binding.filterInclude.maxPriceText.text = maxText
                // Labels are drawn in textcolor when both thumbs lie outside priceRange or the
                // slider is disabled, and in the theme colour otherwise. Example with priceRange
                // (300, 1500): thumbs 250 and 1600 give textcolor, while thumbs 400 and 1200 give
                // the theme colour.
                if ((screen.minPrice < screen.priceRange.first) && (screen.maxPrice > screen.priceRange.second)
                    || !screen.priceRangeSeekBar.isEnabled
                ) {
                    screen.binding.filterInclude.minPriceText.setTextColor(
                        ContextCompat.getColor(
                            screen.applicationContext,
                            R.color.textcolor
                        )
                    )
                    screen.binding.filterInclude.maxPriceText.setTextColor(
                        ContextCompat.getColor(
                            screen.applicationContext,
                            R.color.textcolor
                        )
                    )
                } else {
                    screen.binding.filterInclude.minPriceText.setTextColor(
                        ContextCompat.getColor(
                            screen.applicationContext,
                            R.color.mainTheme_color
                        )
                    )
                    screen.binding.filterInclude.maxPriceText.setTextColor(
                        ContextCompat.getColor(
                            screen.applicationContext,
                            R.color.mainTheme_color
                        )
                    )
                }
                // Reached only when every step above succeeded. An exception instead disables the
                // slider and makes it unclickable, and only a later call that gets here enables it
                // again.
                screen.priceRangeSeekBar.isEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
                screen.priceRangeSeekBar.isClickable = false
                screen.priceRangeSeekBar.isEnabled = false
            }

            // When both raw thumb values equal the pair held by viewModel.priceRangeLiveData, nothing is applied
            // or tracked. A null value never matches, so the method carries on.
            if (minimumPriceRangeSelected.toFloat() == screen.viewModel.priceRangeLiveData.value?.first?.toFloat()) {
                if (maximumPriceRangeSelected.toFloat() == screen.viewModel.priceRangeLiveData.value?.second?.toFloat()) {
                    return
                }
            }

            // The filter is applied only when the lower value is not 0 and the upper is not 100.
            // Example: thumbs 0 and 900 update the labels but apply nothing. The Price entry
            // receives "min,max" built from the floats, such as 350.0,1200.0.
            if (screen.minPrice != 0f && screen.maxPrice != 100f) {
                if (screen.viewModel.isFilterDrawerMode()) {
                    // Applied only while the filter drawer is open
                    if (screen.drawerLayout?.isDrawerOpen(GravityCompat.END) != true || !screen.drawerWasOpen) {
                        return
                    }
                }
                screen.viewModel.applyPriceFilter()
                SERPFiltersUtil.toggleFilterValue(
                    "Price",
                    "${screen.minPrice},${screen.maxPrice}"
                )
            }
        }

        private fun onClearRecentFilters(screen: ABSearchBusViewKt, view: View) {
            screen.binding.headerInclude.recentFilterLayout.visibility = View.GONE
            SERPFiltersUtil.drawerClosed = true
            SERPFiltersUtil.trackEvent(
                "recent_applied_filter",
                HashMap(),
                false
            )
            SERPFiltersUtil.drawerClosed = false
            AppPreferences.getInstance().recentFilters = arrayListOf()
        }

        private fun onSeatSoldOutResult(activity: ABSearchBusViewKt, res: ActivityResult) {
            val data = res.data
            if (data != null && data.getBooleanExtra("seatNotAvailable", false)) {
                val mSearchData = activity.viewModel.getSearchData()
                val string = activity.getString(R.string.service_sold_out_msg)
                activity.showJourneyDatePicker(mSearchData, string)
            }
        }

        /**
         * Returns to ABMainActivity with CLEAR_TOP and SINGLE_TOP, so an existing main screen is
         * brought forward and the screens above it are closed, then this screen finishes.
         * searchInfo and the origin SERP go along. When offline, only a message is shown.
         */
        private fun onHomeClick(activity: ABSearchBusViewKt, it: View) {
            if (activity.appPreferences.isNetworkConnected()) {
                val intent = Intent(activity, ABMainActivity::class.java)
                intent.putExtra("searchInfo", activity.searchInfo)
                intent.putExtra("origin", "SERP")
                intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                activity.startActivity(intent)
                activity.finish()
            } else {
                activity.showMessage(activity.getResources().getString(R.string.no_internet_connection))
            }
        }

        /**
         * Asks the view model to refresh; the loading animation and the return-journey error
         * button use it.
         */
        private fun onRefreshClick(activity: ABSearchBusViewKt, it: View) {
            activity.viewModel.refresh()
        }
        /** The price slider's change listener (SearchBusViewSliderListener) lands here. */
        @JvmStatic
        fun applySliderValue(screen: ABSearchBusViewKt, slider: RangeSlider, value: Float, fromUser: Boolean) {
            onPriceRangeChanged(screen, slider, value, fromUser)
        }

        /**
         * Forwards to showToolTip, which picks the overlay design from the response.
         */
        @JvmStatic
        fun showInfoOverlay(screen: ABSearchBusViewKt, response: ABInfoOverlayResponse?) {
            screen.showToolTip(response)
        }

        /**
         * Forwards to removeFilter, so the chip is removed and the removal tracked; a null origin
         * is tracked as an empty string.
         */
        @JvmStatic
        fun applyFilter(screen: ABSearchBusViewKt, model: ABSelectedFilterModel, originSource: String?) {
            screen.removeFilter(model, originSource.orEmpty())
        }

        /**
         * Shows the message in an OK dialog; the filterTag observer uses it.
         */
        @JvmStatic
        fun onFilterSelected(screen: ABSearchBusViewKt, message: String?) {
            screen.showAlertDialog(message)
        }

        /**
         * Puts the boarding-point drawer row back to its unselected look.
         */
        @JvmStatic
        fun reloadResults2(screen: ABSearchBusViewKt) {
            screen.resetBoardingPoint()
        }

        /**
         * Sets the drawer title and search hint to the travels group, then lists the response's
         * travelNamesList. With no response or no list, nothing is shown and the previous list
         * stays on screen.
         */
        private fun onTravelsFilterClick(screen: ABSearchBusViewKt, view: View) {
            val string = screen.resources.getString(com.app.abhibus.R.string.travels)
            screen.filterTitle = string
            screen.binding.filterInclude.searchEditText.hint = screen.filterTitle
            val string1 = screen.resources.getString(com.app.abhibus.R.string.travels)
            screen.filterTitle = string1
            if (screen.viewModel.getServiceListResponse() != null) {
                val response = screen.viewModel.getServiceListResponse()
                if (response != null && response!!.travelNamesList != null) {
                    val response1 = screen.viewModel.getServiceListResponse()
                    var list: List<FilterModel>? = null
                    if (response1 != null) {
                        list = response1!!.travelNamesList
                    }
                    screen.showFilterList(list!!, screen.filterTitle)
                }
            }
        }

        /**
         * Same as onTravelsFilterClick for the boarding points list. The hint is not set here, but
         * showFilterList sets it from filterTitle.
         */
        private fun onBoardingPointClick(screen: ABSearchBusViewKt, view: View) {
            val string = screen.resources.getString(com.app.abhibus.R.string.boarding_point)
            screen.filterTitle = string
            if (screen.viewModel.getServiceListResponse() != null) {
                val response = screen.viewModel.getServiceListResponse()
                if (response != null && response!!.bordingPointList != null) {
                    val response1 = screen.viewModel.getServiceListResponse()
                    var list: List<FilterModel>? = null
                    if (response1 != null) {
                        list = response1!!.bordingPointList
                    }
                    screen.showFilterList(list!!, screen.filterTitle)
                }
            }
        }

        /**
         * Same as onBoardingPointClick, for the dropping points list.
         */
        private fun onDroppingPointClick(screen: ABSearchBusViewKt, view: View) {
            val string = screen.resources.getString(com.app.abhibus.R.string.dropingpoint)
            screen.filterTitle = string
            if (screen.viewModel.getServiceListResponse() != null) {
                val response = screen.viewModel.getServiceListResponse()
                if (response != null && response!!.droppingPointList != null) {
                    val response1 = screen.viewModel.getServiceListResponse()
                    var list: List<FilterModel>? = null
                    if (response1 != null) {
                        list = response1!!.droppingPointList
                    }
                    screen.showFilterList(list!!, screen.filterTitle)
                }
            }
        }
    }


    /**
     * The header's filter button opens or closes the drawer through toggleFilterDrawer.
     */
    private fun setupFilterBannerClick() {
        binding.headerInclude.filterButton.setOnClickListener {
            toggleFilterDrawer(it)
        }
    }

    /**
     * Hides the filter banner, sets the results list's bottom padding to 250 px and clears
     * bannerVisible. The recent-filter row then shows the formatted chips of selectedFilters only
     * while the countdown has filterSelected set, and each time it is shown, recent_applied_filter
     * is tracked. The classic-view showcase appears while its preference is still set.
     */
    private fun updateFilterBanner() {
        binding.headerInclude.filterBannerLayout.visibility = View.GONE
        binding.pickupRecyclerView.setPadding(
            binding.pickupRecyclerView.paddingLeft,
            binding.pickupRecyclerView.paddingTop,
            binding.pickupRecyclerView.paddingRight,
            250
        )
        bannerVisible = false
        selectedFilters?.let { filters ->
            if (filterSelected) {
                binding.headerInclude.recentFilterLayout.visibility = View.VISIBLE
                binding.headerInclude.appliedFiltersLayout.visibility = View.GONE
                SERPFiltersUtil.trackEvent(
                    "recent_applied_filter",
                    HashMap(),
                    false
                )
                binding.headerInclude.recentFilterText.text = formatSelectedFilters(filters)
            } else {
                binding.headerInclude.recentFilterLayout.visibility = View.GONE
            }
        } ?: run {
            binding.headerInclude.recentFilterLayout.visibility = View.GONE

        }
        if (AppPreferences.getInstance().isClassicViewShowCase && !bannerVisible) {
            binding.headerInclude.classicViewShowcaseLayout.visibility = View.VISIBLE
            showClassicViewShowcase()
        }
    }

    /**
     * Tracks filters_remove first, then shows the loader, has the view model drop the chip and
     * undoes the chip's effect for its type; the loader is dismissed and the filter count reposted
     * at the end. List types keep the entries whose filterID differs from the chip's filterId.
     * Example: boarding list [A, B] with chip A leaves [B], and chip B on [B] leaves an empty list
     * and resets the boarding row.
     */
    private fun removeFilter(
        filter: ABSelectedFilterModel,
        originSource: String
    ) {
        val eventData = hashMapOf<String, Any?>()

        // Requires viewModel.getSearchBundle() to be non-null. bus_route is only added when both names are
        // present, as "source-destination".
        if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName != null
            && viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null
        ) {
            eventData["bus_route"] =
                "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.sourceName}-" +
                        "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.destinationName}"
        }
        eventData["filters_removed"] = filter.filterDisplay
        eventData["origin_source"] = originSource
        SERPFiltersUtil.trackEvent(
            "filters_remove", eventData, false
        )
        viewModel.setRoundTrip(false)
        showLoader()
        viewModel.removeSelectedFilter(filter)

        when (filter.filterType) {
            "Boarding Point" -> {
                filterTitle = resources.getString(R.string.boarding_point)

                viewModel.boardingPointFilters()
                if (!viewModel.boardingPointFilters().value.isNullOrEmpty()) {
                    val modifiedList =
                        viewModel.boardingPointFilters().value?.filter { it?.filterID != filter.filterId }

                    // filter builds a new ArrayList, so the cast holds. Setting value makes the
                    // list's observer redraw the boarding row, or reset it when the list is empty.
                    viewModel.boardingPointFilters().value = modifiedList as ArrayList<FilterModel>?

                    modifiedList?.let {
                        if (it.isEmpty()) {
                            filterTitle = resources.getString(R.string.boarding_point)
                            updateFilterSummary(it)
                            resetBoardingPoint()
                        }
                    }
                }
            }

            "Dropping Point" -> {
                filterTitle = resources.getString(R.string.dropingpoint)

                viewModel.droppingPointFilters()
                // Same removal rule as boarding points, applied to the droppingPointFilters() list.
                if (!viewModel.droppingPointFilters().value.isNullOrEmpty()) {
                    val modifiedList =
                        viewModel.droppingPointFilters().value?.filter { it?.filterID != filter.filterId }

                    viewModel.droppingPointFilters().value = modifiedList as ArrayList<FilterModel>?
                    modifiedList?.let {
                        if (it.isEmpty()) {
                            filterTitle = resources.getString(R.string.dropingpoint)

                            updateFilterSummary(it)
                            resetDroppingPoint()
                        }
                    }
                }
            }

            "Bus Partner" -> {
                filterTitle = resources.getString(R.string.travels)
                viewModel.busPartnerFilters

                // Same removal rule, applied to the busPartnerFilters list. Emptying it resets the filter
                // header.
                if (!viewModel.busPartnerFilters.value.isNullOrEmpty()) {
                    val modifiedList =
                        viewModel.busPartnerFilters.value?.filter { it?.filterID != filter.filterId }

                    viewModel.busPartnerFilters.value = modifiedList as ArrayList<FilterModel>?
                    modifiedList?.let {
                        if (it.isEmpty()) {
                            filterTitle = resources.getString(R.string.travels)
                            updateFilterSummary(it)
                            resetFilterHeader()
                        }
                    }
                }
            }

            "Departure Time" -> {
                // Only the drawer slot that matches the chip's id is redrawn unselected. Then
                // quick-filter chips "6" and "7" lose their check mark when the Day Time or Night
                // Time list in the selection map is empty; a missing entry leaves them as they
                // are.
                when (filter.filterId) {
                    "isBefore10AMSelected" -> {
                        styleBeforeTenFilter()
                    }

                    "isAfter5PMSelected" -> {
                        styleAfterFiveFilter()
                    }

                    "isAfter11PMSelected" -> {
                        styleNightFilter()
                    }

                    "isAfter10AMSelected" -> {
                        styleAfterTenFilter()
                    }
                }

                val day =
                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Day Time"] as ArrayList<String>?
                day?.let { if (it.size == 0) clearSelectedFilter("6") }

                val night =
                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Night Time"] as ArrayList<String>?
                night?.let { if (it.size == 0) clearSelectedFilter("7") }
            }

            "Sort By" -> {
                // Clears the view model's sort and rebuilds the sort sheet with no sort; "clear"
                // skips applySortOption.
                viewModel.clearSort()
                setupSortSheet("clear")
            }

            "Bus Type" -> {
                // Ids other than 1, 2, 3, 4 and 15 are left selected, but the bus type list is still posted.
                when (filter.filterId) {
                    "1" -> {
                        clearSelectedFilter("1")
                        viewModel.busTypeList().map {
                            if (it.filterId == "1") {
                                it.isSelected = false
                            }
                        }
                    }

                    "2" -> {
                        clearSelectedFilter("2")
                        viewModel.busTypeList().map {
                            if (it.filterId == "2") {
                                it.isSelected = false
                            }
                        }
                    }

                    "3" -> {
                        clearSelectedFilter("3")
                        viewModel.busTypeList().map {
                            if (it.filterId == "3") {
                                it.isSelected = false
                            }
                        }
                    }

                    "4" -> {
                        clearSelectedFilter("4")
                        viewModel.busTypeList().map {
                            if (it.filterId == "4") {
                                it.isSelected = false
                            }
                        }
                    }

                    "15" -> {
                        clearSelectedFilter("15")
                        viewModel.busTypeList().map {
                            if (it.filterId == "15") {
                                it.isSelected = false
                            }
                        }
                    }
                }
                // postValue delivers later on the main thread. The isSelected changes are already
                // made on busTypeList()'s items.
                viewModel.busTypeListLiveData().postValue(viewModel.busTypeList())
            }

            "Price Drop Filter" -> {
                // Price drop and bus track items are matched by a filterId equal to the type name
                // itself, and then the whole list is posted, as for Bus Type.
                viewModel.busTypeList().map {
                    if (it.filterId == "Price Drop Filter") {
                        it.isSelected = false
                    }
                }
                viewModel.busTypeListLiveData().postValue(viewModel.busTypeList())
            }

            "Bus Track Filter" -> {
                viewModel.busTypeList().map {
                    if (it.filterId == "Bus Track Filter") {
                        it.isSelected = false
                    }
                }
                viewModel.busTypeListLiveData().postValue(viewModel.busTypeList())
            }

            "Price" -> {
                // Puts the range back to the view model's full minimum and maximum; the
                // priceRangeLiveData observer then redraws the labels and the slider.
                viewModel.priceRangeLiveData
                    .postValue(Pair(viewModel.minPrice(), viewModel.maxPrice()))
            }
        }
        // Runs for every chip type, including types that no branch matches.
        dismissProgressDialog()
        viewModel.filterCountLive.postValue(SERPFiltersUtil.selectedFilterCount)
    }

    private lateinit var journeyDatePickerBottomSheetFragment: JourneyDatePickerBottomSheetFragment

    private val viewModelLazy = lazy { ViewModelProvider(this)[ABSearchBusViewModelKt::class.java] }
    private var selectedValue = ""
    
    /**
     * openDrawer is called on entry, then the state check decides. With the drawer reported open
     * and drawerWasOpen set, the drawer closes and the margin goes back to 0. Otherwise it opens,
     * is shifted by setToolbarMargin's default of -64 dp, and only the drawer-open layout is
     * shown.
     */
    private fun toggleFilterDrawer(view: View) {
        binding.drawerLayout.openDrawer(GravityCompat.END);

        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END) && drawerWasOpen) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
            setToolbarMargin(false)
            drawerWasOpen = false
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.END)
            setToolbarMargin()
            drawerWasOpen = true
            binding.filterInclude.defaultLayout.visibility = View.GONE
            binding.filterInclude.drawerOpenLayout.visibility = View.VISIBLE
            binding.filterInclude.secondaryLayout.visibility = View.GONE

        }
    }

    fun setSearchId(searchId: String?) {
        this.searchId = searchId
    }

    /**
     * Runs only while infoLayout is hidden. The offer tooltip is marked as shown, the message
     * bounces in, and it is hidden after delay seconds; a delay of 3 posts the hide 3000 ms later.
     * The no-argument Handler uses the calling thread's Looper, so this must run on a thread that
     * has one, such as the main thread.
     */
    private fun showTemporaryMessage(message: String?, delay: Int) {
        if (binding.headerInclude.infoLayout.visibility == View.GONE) {
            AppPreferences.getInstance().setOfferToolTipShow(true)
            binding.headerInclude.msgLayout.visibility = View.VISIBLE
            bounceView(binding.headerInclude.msgLayout)
            binding.headerInclude.msgText.setText(message)
            val handler = Handler()
            handler.postDelayed({ hideTemporaryMessage() }, delay * 1000.toLong())
        }
    }

    /**
     * Skipped while finishing, so no dialog is added to a window that is going away. The OK button
     * only dismisses the dialog.
     */
    private fun showAlertDialog(message: String?) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(message)
            builder.setNegativeButton(
                getString(R.string.alert_ok)
            ) { di: DialogInterface, i: Int ->
                dismissDialog(
                    di,
                    i
                )
            }
            builder.show()
        }
    }

    /**
     * Opens at most one picker: nothing happens while the picker reports itself open or the view
     * model says it was already shown. The fragment is kept in
     * journeyDatePickerBottomSheetFragment because onSearchDataReady dismisses it through that
     * field.
     */
    private fun showJourneyDatePicker(searchData: ABSearchData?, searchKey: String?) {
        if (!JourneyDatePickerBottomSheetFragment.isOpen && !viewModel.hasShownDatePicker()) {
            viewModel.setSearchKey(searchKey)
            viewModel.setEventSource("Whatsapp_retarget_fail")
            journeyDatePickerBottomSheetFragment = JourneyDatePickerBottomSheetFragment.newInstance(searchKey.orEmpty(), searchData)
            journeyDatePickerBottomSheetFragment.setStyle(DialogFragment.STYLE_NORMAL,R.style.TTDBottomSheetDialogTheme);
            journeyDatePickerBottomSheetFragment.show(supportFragmentManager, "JourneyDatePickerBottomSheetFragment")
            journeyDatePickerBottomSheetFragment.setJourneyDatePickerListener(this)
        }
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading2 = isLoading
    }

    private fun hideTemporaryMessage() {
        binding.headerInclude.msgLayout.visibility = View.GONE
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }


    /**
     * Opens a new search screen for one chosen service, but only when this screen was not itself
     * opened with serviceData. A switchToOldSerp of "0" picks this class, and any other value
     * ABSearchBusActivityNew. The object returned by getServiceListResponse is edited in place
     * before it is sent: several lists are emptied, assuredOperatorsInfo is cleared and the
     * service list replaced. Any exception is printed and nothing opens.
     */
    private fun launchServiceSearch(
        busList: ArrayList<ABServiceDetails>?,
        bundle: ABSearchBundle?,
        serviceName: String,
        expandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?
    ) {
        try {
            if (intent.getSerializableExtra("serviceData") == null) {
                val intent: Intent
                intent = if (AppPreferences.getInstance().switchToOldSerp != null && AppPreferences.getInstance().switchToOldSerp
                        .equals("0", ignoreCase = true)
                ) {
                    Intent(this, ABSearchBusViewKt::class.java)
                } else {
                    Intent(this, ABSearchBusActivityNew::class.java)
                }
                val response = viewModel.getServiceListResponse()
                // Clear the lists that should not be carried over to the new search screen
                response?.blockingList?.removeAll(response.blockingList)
                response?.specialBanners?.removeAll(response.specialBanners)
                response?.overlayMessages?.removeAll(response.overlayMessages)
                response?.fiterBannersRatings?.removeAll(
                    response.fiterBannersRatings
                )
                // Keeps only the chosen operator: the names not equal to serviceName are removed.
                // Example: operators [X, Y, Z] with serviceName Y leave [Y].
                val selectTravelsFn = getTravelsExcluding(viewModel.getServiceListResponse(), serviceName)
                if (selectTravelsFn != null && response != null) {
                    response.travelNamesList?.removeAll(selectTravelsFn)
                }
                response?.assuredOperatorsInfo = null
                // busList becomes the response's service list, so the new screen gets only these
                // services.
                response?.serviceDetailsList = busList
                intent.putExtra("serviceData", response)
                val bundle = Bundle()
                bundle.putSerializable("searchBundle", viewModel.getSearchBundle())
                intent.putExtra("searchInfo", bundle)
                // serviceList carries the service card; this class's onCreate draws its header
                // card from that extra whenever serviceData is present.
                intent.putExtra("App_Index", false)
                intent.putExtra("serviceName", serviceName)
                intent.putExtra("serviceList", serviceList)
                intent.putExtra("deepLinkSource", "Route Based Search")
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var resultsListAdapter: ABBusesListAdapter? = null
    fun setBottomSheetState(state: ListMode) {
        bottomSheetState= state
    }

     /**
      * Resets every filter's state and then rebuilds it from the chips
      * still present in SERPFiltersUtil.selectedFiltersLiveData. So only filters whose chips were
      * already removed end up cleared. The sort choice is restored first, then the other filter
      * types.
      */
     private  fun rebuildFiltersFromChips() {
        // clear search if any
        viewModel.setSearchText("")

        // Sort from the chips. Each Sort By chip's code maps to a sort sheet index; for example
        // SORT_PRICE_LTH maps to "3", which setupSortSheet passes to applySortOption(3). The cast
        // needs a non-null chip list, and an unknown code clears the sort.
        if (busTypeFilterApplied) {


            for (selectedFilterModel in SERPFiltersUtil.selectedFiltersLiveData.value
                ?.filter { it.filterType == "Sort By" } as ArrayList<ABSelectedFilterModel>) {


                when (selectedFilterModel.filterDisplay) {
                    "SORT_DEPARTURE_EARLIEST" -> {
                        setupSortSheet("0")

                    }

                    "SORT_PRICE_HTL" -> {
                        setupSortSheet("2")
                    }

                    "SORT_PRICE_LTH" -> {
                        setupSortSheet("3")
                    }

                    "SORT_SEAT_HTL" -> {
                        setupSortSheet("4")
                    }
                    "SORT_SEAT_LTH" -> {
                        setupSortSheet("5")
                    }
                    "SORT_POPULARITY_RATING" -> {
                        setupSortSheet("6")
                    }
                    "SORT_DEPARTURE_LATEST" -> {
                        setupSortSheet("1")
                    }

                    else -> (setupSortSheet("clear"))
                }
            }
        } else {
            // Sort from the selection map instead. Only the first Sort By value counts, with the
            // same code-to-index mapping; an empty list clears the sort and an unknown code
            // changes nothing.
            for ((key, value) in SERPFiltersUtil.serpFilterModel.selectedFiltersMap) {
                when (key) {
                    "Sort By" -> {

                        if (value.size > 0) {
                            when (value[0]) {
                                "SORT_DEPARTURE_EARLIEST" -> {
                                    setupSortSheet("0")
                                }

                                "SORT_DEPARTURE_LATEST" -> {
                                    setupSortSheet("1")
                                }

                                "SORT_PRICE_HTL" -> {
                                    setupSortSheet("2")
                                }

                                "SORT_PRICE_LTH" -> {
                                    setupSortSheet("3")
                                }

                                "SORT_SEAT_HTL" -> {
                                    setupSortSheet("4")
                                }
                                "SORT_SEAT_LTH" -> {
                                    setupSortSheet("5")
                                }
                                "SORT_POPULARITY_RATING" -> {
                                    setupSortSheet("6")
                                }
                            }
                        } else {

                            setupSortSheet("clear")
                        }
                    }
                }
            }
        }
        // Every grid item starts unselected; the chip loop below selects the matching ones again.
        for (item in viewModel.busTypeList()) {
            item.isSelected = false
        }

        // Which filter types still have a chip is worked out before the map lists are cleared,
        // because the loop below uses these flags to decide what to add back.
        val type = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Bus Type" }
        val Track = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Bus Track Filter" }
        val Pricedrop = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Price Drop Filter" }
        val departuretype = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Departure Time" }
        val pricetype = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Price" }
        val travelstype = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Bus Partner" }
        val boardingtype = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Boarding Point" }
        val droppingype = SERPFiltersUtil.selectedFiltersLiveData.value.orEmpty()
            .any { it.filterType == "Dropping Point" }
        // With no Bus Type chip, the all-unselected grid is posted now; otherwise each matching
        // chip posts it inside the loop.
        if (!type) {
            viewModel.busTypeListLiveData().postValue(viewModel.busTypeList())
        }
        //clear selected filters
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Type"]?.clear()
        // These map lists, from Bus Type down, are emptied rather than removed, so the add calls
        // below find them again. A key that was never in the map stays missing, and add on it does
        // nothing.
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Track Filter"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price Drop Filter"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Partner"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Boarding Point"]?.clear()
        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Dropping Point"]?.clear()


        // All four drawer slots go back to their unselected look and their quick-filter ids are
        // dropped, before the chips below select them again.
        styleBeforeTenFilter()
        styleAfterTenFilter()
        styleAfterFiveFilter()
        styleNightFilter()
        viewModel.selectedQuickFilters().remove("isBefore10AMSelected")
        viewModel.selectedQuickFilters().remove("isAfter10AMSelected")
        viewModel.selectedQuickFilters().remove("isAfter5PMSelected")
        viewModel.selectedQuickFilters().remove("isAfter11PMSelected")

        // The full range is posted first. A Price chip below posts its own range later, and
        // because postValue keeps only the last pending value, the chip's range is the one
        // delivered.
        viewModel.priceRangeLiveData.postValue(Pair(viewModel.minPrice(), viewModel.maxPrice()))


        // The partner, boarding and dropping lists are emptied and refreshed so their observers
        // reset the drawer rows, then they are refilled from the chips.
        viewModel.busPartnerFilters.value?.clear()
        viewModel.busPartnerFilters.refresh()
        viewModel.boardingPointFilters().value?.clear()
        viewModel.boardingPointFilters().refresh()
        viewModel.droppingPointFilters().value?.clear()
        viewModel.droppingPointFilters().refresh()
        // Each chip is turned back into map entries and list items; the chip list itself is not
        // changed.
        SERPFiltersUtil.selectedFiltersLiveData.value?.forEach { selectedFilterModel ->


            if (selectedFilterModel.filterType == "Bus Type" || selectedFilterModel.filterType == "Bus Track Filter" || selectedFilterModel.filterType == "Price Drop Filter") {

                // Inside this lambda, viewModel names the grid item, not the screen's view model.
                // An item matches when its filterId equals the chip's filterId, or, for the track
                // and price drop items, equals the chip's type.
                viewModel.busTypeList().forEach { viewModel ->

                    if (viewModel.filterId == selectedFilterModel.filterId || viewModel.filterId == selectedFilterModel.filterType) {
                        viewModel.isSelected = true
                        // A matched item's id is listed under Bus Type whenever any Bus Type chip
                        // exists, including items matched by a track or price drop chip.
                        if (type) {
                            SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Type"]?.add(
                                viewModel.filterId
                            )
                        }
                        if (selectedFilterModel.filterType == "Bus Track Filter" && Track) {

                            SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Track Filter"]?.add(
                                selectedFilterModel.filterType
                            )

                        }
                        if (selectedFilterModel.filterType == "Price Drop Filter" && Pricedrop) {
                            SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price Drop Filter"]?.add(
                                selectedFilterModel.filterType
                            )

                        }

                    }
                }


                // Posted once per grid chip; only the last pending value is delivered.
                viewModel.busTypeListLiveData().postValue(viewModel.busTypeList())


            } else if (selectedFilterModel.filterType == "Departure Time") {
                // Each slot chip adds its id to the quick filters and to the selection map, under
                // its own key and under Departure Time, then paints the slot in the highlight
                // colour with its red icon.
                if (selectedFilterModel.filterId == "isBefore10AMSelected") {
                    if (departuretype) {
                        viewModel.selectedQuickFilters().add("isBefore10AMSelected")
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["isBefore10AMSelected"]?.add(
                            selectedFilterModel.filterId
                        )
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]?.add(
                            selectedFilterModel.filterId
                        )
                    }
                    binding.filterInclude.beforeTenText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.searchBackGround
                        )
                    )
                    binding.filterInclude.beforeTenIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_beforeten_red
                        )
                    )


                } else if (selectedFilterModel.filterId == "isAfter10AMSelected") {
                    if (departuretype) {
                        viewModel.selectedQuickFilters().add("isAfter10AMSelected")
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["isAfter10AMSelected"]?.add(
                            selectedFilterModel.filterId
                        )
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]?.add(
                            selectedFilterModel.filterId
                        )
                    }
                    binding.filterInclude.afterTenText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.searchBackGround
                        )
                    )
                    binding.filterInclude.afterTenIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_afterten_red
                        )
                    )

                } else if (selectedFilterModel.filterId == "isAfter5PMSelected") {
                    if (departuretype) {
                        viewModel.selectedQuickFilters().add("isAfter5PMSelected")
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["isAfter5PMSelected"]?.add(
                            selectedFilterModel.filterId
                        )
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]?.add(
                            selectedFilterModel.filterId
                        )
                    }
                    binding.filterInclude.afterFiveText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.searchBackGround
                        )
                    )
                    binding.filterInclude.afterFiveIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_afterfive_red
                        )
                    )

                } else if (selectedFilterModel.filterId == "isAfter11PMSelected") {
                    if (departuretype) {
                        viewModel.selectedQuickFilters().add("isAfter11PMSelected")
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["isAfter11PMSelected"]?.add(
                            selectedFilterModel.filterId
                        )
                        SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]?.add(
                            selectedFilterModel.filterId
                        )
                    }
                    binding.filterInclude.nightText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.searchBackGround
                        )
                    )
                    binding.filterInclude.nightIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_night_red
                        )
                    )
                }

            }
            // For Price selection
            else if (selectedFilterModel.filterType == "Price") {
                // Turns the chip into a map value. Example: a display of 300 - 800, with the
                // rupee_string text before each number, loses its spaces and the rupee text, and
                // the dash becomes a comma: 300,800. A non-empty filterId is appended after a
                // dash, giving 300,800-5. For each stored value, the part before the first dash
                // goes through refreshSplit, and the smallest and largest results become the
                // posted range.
                if (pricetype) {

                    var priceFilterText = selectedFilterModel.filterDisplay.replace(" ", "")
                    priceFilterText =
                        priceFilterText.replace(getString(R.string.rupee_string), "")
                            .replace("-", ",");
                    if (selectedFilterModel.filterId.length > 0) priceFilterText =
                        priceFilterText + "-" + selectedFilterModel.filterId
                    else priceFilterText

                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"]?.add(
                        priceFilterText
                    )
                    var priceList = ArrayList<String>()
                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Price"]?.forEach { value ->
                        val minPrice = value.split("-")
                        priceList.addAll(refreshSplit(minPrice[0]))
                    }

                    var minPriceStr = priceList.sortedWith(compareBy { it.toDouble() }).first()
                    var maxPriceStr = priceList.sortedWith(compareBy { it.toDouble() }).last()
                    viewModel.priceRangeLiveData.postValue(
                        Pair(
                            minPriceStr.toDouble(),
                            maxPriceStr.toDouble()
                        )
                    )

                    // Price filter rows whose filterID equals the chip's filterId are marked
                    // selected, and the list is then both posted and refreshed.
                    viewModel.priceFilters()
                        .value?.forEach { priceData ->
                            if (priceData.filterID == selectedFilterModel.filterId) {
                                priceData.isSelected = true
                            }
                        }
                    viewModel.priceFilters().postValue(viewModel.priceFilters().value)
                    viewModel.priceFilters().refresh()
                }

            }


            else if (selectedFilterModel.filterType == "Bus Partner") {
                // Adds the chip's id under Bus Partner and puts a selected FilterModel rebuilt
                // from the chip into busPartnerFilters. filterTitle is set first because the
                // list's observer calls updateFilterSummary, which picks the drawer row by
                // filterTitle.
                if (travelstype) {
                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Bus Partner"]?.add(
                        selectedFilterModel.filterId
                    )
                    filterTitle = resources.getString(R.string.travels)
                    val filterModel = FilterModel()
                    filterModel.filterID = selectedFilterModel.filterId
                    filterModel.filterName = selectedFilterModel.filterDisplay
                    filterModel.filterStatus = "true"

                    viewModel.busPartnerFilters.value?.add(filterModel)
                    viewModel.busPartnerFilters.refresh()
                }

            } else if (selectedFilterModel.filterType == "Boarding Point") {
                // Same rebuild for boarding points; filterTitle is again set before the refresh
                // reaches the observer.
                if (boardingtype) {
                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Boarding Point"]?.add(
                        selectedFilterModel.filterId
                    )
                    filterTitle = resources.getString(R.string.boarding_point)
                    val filterModel = FilterModel()
                    filterModel.filterID = selectedFilterModel.filterId
                    filterModel.filterName = selectedFilterModel.filterDisplay
                    filterModel.filterStatus = "true"
                    viewModel.boardingPointFilters().value?.add(filterModel)
                    viewModel.boardingPointFilters().refresh()
                }


            } else if (selectedFilterModel.filterType == "Dropping Point") {
                // Same rebuild for dropping points, with filterTitle set to the dropping group.
                if (droppingype) {
                    SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Dropping Point"]?.add(
                        selectedFilterModel.filterId
                    )
                    filterTitle = resources.getString(R.string.dropingpoint)
                    val filterModel = FilterModel()
                    filterModel.filterID = selectedFilterModel.filterId
                    filterModel.filterName = selectedFilterModel.filterDisplay
                    filterModel.filterStatus = "true"
                    viewModel.droppingPointFilters().value?.add(filterModel)
                    viewModel.droppingPointFilters().refresh()
                }

            }

        }
    }

    private var currentTag: String? = null

    private var busListAdapter2: QuickFilterAdapter? = null
    lateinit var busSearchAdapter: BusTypeGridAdapter
    private var isUpdating = false
    private val appUtils by lazy { UtilsInstanceProvider() }
    private var listMode: ListMode = ListMode.EXPANDED
    /**
     * Single no-argument callback fired through notifyAction. A fun interface, so a lambda can be
     * assigned to actionCallback.
     */
    fun interface Callback2 {
        fun onAction()
    }
    private fun refreshViews() {
        styleBeforeTenFilter()
        styleAfterTenFilter()
        styleAfterFiveFilter()
        styleNightFilter()
    }

    private fun showNoInternetError() {
        this.dismissProgressDialog()
        binding.bannersLayout.setVisibleOrGone(false)
        binding.headerInclude.filterMainLayout.setVisibleOrGone(false)
        binding.minMaxFilterLayout.setVisibleOrGone(false)
        binding.bannersRecyclerView.setVisibleOrGone(false)
        binding.extraSpaceAboveBanner.setVisibleOrGone(false)
        binding.extraSpaceBelowBanner.setVisibleOrGone(false)
        binding.recycleViewsParent.setVisibleOrGone(false)
        binding.busDetailsRVLayout.setVisibleOrGone(false)
        binding.selectedFiltersLayout.setVisibleOrGone(false)
        binding.footerInclude.root.setVisibleOrGone(false)

        binding.errorLinearLayout.setVisibleOrGone(true)
        binding.noResultsErrorLayout.setVisibleOrGone(false)
        binding.formInclude.primeFailureLayout.setVisibleOrGone(false)

        binding.formInclude.errorText.text =
            getString(R.string.no_internet_connection_refresh)
        binding.formInclude.retryButton.setVisibleOrGone(true)
        binding.formInclude.retryButton.text = "Retry"

        binding.formInclude.retryButton.setOnClickListener {
            if (appPreferences.isNetworkConnected()) {
                searchInfo?.let { viewModel.searchBuses(it) }
            } else {
                showErrorMessage(resources.getString(R.string.no_internet_connection))
            }
        }
    }

    /**
     * Nothing opens for a null or empty map. Each of the four bus and seat combinations is paired
     * with a label string of the form id--label,id--label, and a missing key hands a null price
     * triple to the sheet. The sheet takes them in the order AC sleeper, non-AC sleeper, AC
     * seater, non-AC seater.
     */
    private fun showPriceInsightSheet(priceMap: Map<String, Triple<Int, Int, Int>>?) {
        if (priceMap.isNullOrEmpty()) return
        // Keys are "busType,seatType": 1=AC, 2=Non-AC, 3=Seater, 4=Sleeper
        val acSleeper: Pair<Triple<Int, Int, Int>?, String> = Pair(
            priceMap["1,4"],
            "1--" + getString(R.string.ac) + ",4--" + getString(R.string.sleeper)
        )
        val acSeater = Pair(
            priceMap["1,3"],
            "1--" + getString(R.string.ac) + ",3--" + getString(R.string.seater)
        )
        val nonAcSleeper = Pair(
            priceMap["2,4"],
            "2--" + getString(R.string.nonac) + ",4--" + getString(R.string.sleeper)
        )
        val nonAcSeater = Pair(
            priceMap["2,3"],
            "2--" + getString(R.string.nonac) + ",3--" + getString(R.string.seater)
        )
        val bottomSheet =
            PriceInsightBottomSheet.newInstance(acSleeper, nonAcSleeper, acSeater, nonAcSeater)
        bottomSheet.setListener(this)
        bottomSheet.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.MinMaxBottomSheetDialogTheme
        )
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    /**
     * Each view grows from zero height at its top edge to full height over 300 ms. Visibility is
     * set right after the animation starts, so the view appears as it grows.
     */
    private fun animateViewsIn(vararg views: View) {
        for (view in views) {
            val animation = ScaleAnimation(
                1f, 1f,               // fromX, toX
                0f, 1f,               // fromY, toY
                Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
                Animation.RELATIVE_TO_SELF, 0f    // pivotY
            ).apply {
                duration = 300 // ms
            }
            view.startAnimation(animation)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * The boarding row back to no selection: count 0, badge and check hidden, pointer icon shown,
     * default title and colour.
     */
    private fun resetBoardingPoint() {
        binding.filterInclude.boardingCount.text = "0"
        binding.filterInclude.boardingCountBadge.visibility = View.GONE
        binding.filterInclude.boardingCheck.visibility = View.GONE
        binding.filterInclude.boardingPointer.visibility = View.VISIBLE
        binding.filterInclude.boardingTitle.text = getString(R.string.boarding_point)
        binding.filterInclude.boardingTitle.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )
        binding.filterInclude.boardingPointer.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_filterpointer)
        )
    }

    /**
     * The same reset for the dropping row.
     */
    private fun resetDroppingPoint() {
        binding.filterInclude.droppingCount.text = "0"
        binding.filterInclude.droppingCountBadge.visibility = View.GONE
        binding.filterInclude.droppingCheck.visibility = View.GONE
        binding.filterInclude.droppingPointer.visibility = View.VISIBLE
        binding.filterInclude.droppingTitle.text = getString(R.string.dropingpoint)
        binding.filterInclude.droppingTitle.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )
        binding.filterInclude.droppingPointer.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_filterpointer)
        )
    }

    // Returns null for a null list, -1 when no filter with the same name is present
    private fun indexOfFilter(blockingList: List<FilterModel>?, filterModel: FilterModel?): Int? {
        return blockingList?.indexOfFirst { it.filterName == filterModel?.filterName }
    }

    /**
     * Finds the chip card tagged with the id in chipContainer and hides its check mark; a tag with
     * no card does nothing.
     */
    private fun clearSelectedFilter(selectedFilter : String ) {
        val cardView = binding.headerInclude.chipContainer.findViewWithTag<CardView?>(selectedFilter)
        cardView?.findViewById<ImageView>(R.id.selectedFilter)?.let { it.setVisibleOrGone(false) }

    }

    /**
     * A null response does nothing. A homepage search whose response offers alternate dates, buses
     * or flights goes to CrossSellActivity without animation, and this screen finishes. Otherwise
     * the error card shows the response message, and its button changes the date for a
     * return-journey selection or goes home in every other case.
     */
    private fun handleServiceResponse(serviceResponse: ABServiceListResponse?) {
        serviceResponse?.let { response ->
            val searchQuery = this.viewModel.getSearchBundle()
            if (searchQuery?.origin.equals("homepage")
                && ((response.alternateDates?.isNotEmpty() == true)
                    || (response.alternateBuses?.isNotEmpty() == true) ||
                    (response.alternateFlights?.isNotEmpty() == true))) {
                val intent = Intent(this, CrossSellActivity::class.java)
                intent.putExtra("searchInfo", searchInfo)
                intent.putExtra("ServiceResponse", serviceResponse)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            } else {
                this.dismissProgressDialog()

                binding.formInclude.dateDesignLayout.setVisibleOrGone(false)
                binding.headerInclude.filterMainLayout.setVisibleOrGone(false)
                binding.bannersLayout.setVisibleOrGone(false)
                binding.minMaxFilterLayout.setVisibleOrGone(false)
                binding.bannersRecyclerView.setVisibleOrGone(false)
                binding.extraSpaceAboveBanner.setVisibleOrGone(false)
                binding.extraSpaceBelowBanner.setVisibleOrGone(false)
                binding.busDetailsRVLayout.setVisibleOrGone(false)

                binding.errorLinearLayout.setVisibleOrGone(true)
                binding.noResultsErrorLayout.setVisibleOrGone(false)
                binding.formInclude.primeFailureLayout.setVisibleOrGone(true)
                binding.formInclude.errorText.text = response.message
                binding.formInclude.retryButton.setVisibleOrGone(true)
                if (appPreferences.sourceOfSelection != null && appPreferences.sourceOfSelection.equals(
                        resources.getString(R.string.from_return_journy), true)) {
                    binding.formInclude.retryButton.text = getString(R.string.change_date_error)
                    binding.formInclude.retryButton.setOnClickListener {
                        onRefreshClick(this, it)
                    }
                } else {
                    binding.formInclude.retryButton.text = getString(R.string.home_error)
                    binding.formInclude.retryButton.setOnClickListener {
                        onHomeClick(this, it)
                    }
                }
                // Status code "2" overrides that setup: the button always goes home, a missing
                // message falls back to error_bus_time, and the Buses Time image is loaded instead
                // of the Buses one.
                val errorDrawable = if (response.statusCode != null && response.statusCode == "2") {
                    binding.formInclude.errorText.text = response.message ?: getString(R.string.error_bus_time)
                    binding.formInclude.retryButton.setVisibleOrGone(true)
                    binding.formInclude.retryButton.text = getString(R.string.home_error)
                    binding.formInclude.retryButton.setOnClickListener {
                        onHomeClick(this, it)
                    }
                    appPreferences.getErrorDrawable("Buses Time")
                } else {
                    appPreferences.getErrorDrawable("Buses")
                }
                binding.formInclude.errorImage.visibility = View.VISIBLE
                Picasso.get()
                    .load(errorDrawable)
                    .into(binding.formInclude.errorImage)
            }

        }
    }
    private var isUpdated = false

    private var busFilterModels: ArrayList<FilterModel>? = null

    /**
     * The travels row back to no selection; called when the partner list empties or is cleared.
     */
    private fun resetFilterHeader() {
        binding.filterInclude.travelsCountText.text = "0"
        binding.filterInclude.travelsCountLayout.visibility = View.GONE
        binding.filterInclude.travelsSelectedIcon.visibility = View.GONE
        binding.filterInclude.travelsFilterIcon.visibility = View.VISIBLE
        binding.filterInclude.travelsFilterText.text = getString(R.string.travels)
        binding.filterInclude.travelsFilterText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.filterInclude.travelsFilterIcon.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_filter_bus
            )
        )
    }

    private fun showErrorState(errorMessage: String?) {
        errorMessage ?: return
        dismissProgressDialog()
        binding.formInclude.dateDesignLayout.setVisibleOrGone(false)
        binding.bannersLayout.setVisibleOrGone(false)
        binding.headerInclude.filterMainLayout.setVisibleOrGone(false)
        binding.minMaxFilterLayout.setVisibleOrGone(false)
        binding.bannersRecyclerView.setVisibleOrGone(false)
        binding.extraSpaceAboveBanner.setVisibleOrGone(false)
        binding.extraSpaceBelowBanner.setVisibleOrGone(false)
        binding.busDetailsRVLayout.setVisibleOrGone(false)
        binding.errorLinearLayout.setVisibleOrGone(true)

        binding.noResultsErrorLayout.setVisibleOrGone(false)
        binding.formInclude.primeFailureLayout.setVisibleOrGone(true)

        binding.formInclude.errorMessageText.text = errorMessage
        binding.formInclude.retryButton.setVisibleOrGone(true)
        binding.formInclude.retryButton.text = getString(R.string.home_error)

        binding.formInclude.retryButton.setOnClickListener {
            onRetryClick(it)
        }

        val response = viewModel.getServiceListResponse()

        if (response?.statusCode != null && response.statusCode == "2") {
            binding.formInclude.errorMessageText.text = response.message ?: getString(R.string.error_bus_time)
            binding.formInclude.retryButton.setVisibleOrGone(true)
            binding.formInclude.retryButton.text = getString(R.string.home_error)
            binding.formInclude.errorImage.visibility = View.VISIBLE
            Picasso.get().load(appPreferences.getErrorDrawable("Buses Time"))
                .into(binding.formInclude.errorImage)
            binding.formInclude.dateDesignLayout.visibility = View.GONE
        } else {
            binding.formInclude.errorImage.visibility = View.VISIBLE
            Picasso.get().load(appPreferences.getErrorDrawable("Buses"))
                .into(binding.formInclude.errorImage)
            binding.formInclude.dateDesignLayout.visibility = View.GONE

        }
    }

    /**
     * A null message does nothing. Tracks no_results_filters_applied with the route when both
     * names exist, the applied chips and the days until the journey, then shows the no-results
     * layout. getSearchBundle must be non-null here. The button stays hidden unless the status
     * code is "2".
     */
    private fun showNoResults(noResultsMessage: String?, isCashback: Boolean) {
        val con: String? = noResultsMessage ?: return
        dismissProgressDialog()
        val map = HashMap<String, Any?>()
        val source = viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName
        if (source != null) {
            val des = viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName
            if (des != null)
                map["bus_route"] = "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.sourceName}" + "-" + "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.destinationName}"
        }
        selectedFilters?.let { filters ->
            map["filters_applied"] = filters.joinToString(separator = ",", transform = { it.toString() })
        }
        viewModel.getSearchData()?.let {
            it.jDate?.let {
                map["days_in_advance"] = appPreferences.getDaysFromToday(it)
            }
        }
        SERPFiltersUtil.trackEvent("no_results_filters_applied", map, false)
        binding.formInclude.dateDesignLayout.setVisibleOrGone(false)
        binding.bannersLayout.setVisibleOrGone(false)
        binding.headerInclude.filterMainLayout.setVisibleOrGone(true)
        binding.bannersRecyclerView.setVisibleOrGone(false)
        binding.extraSpaceAboveBanner.setVisibleOrGone(false)
        binding.extraSpaceBelowBanner.setVisibleOrGone(false)
        // The chip row and filter header are brought to the front and the header stays visible, so
        // filters can still be changed over the no-results card.
        binding.selectedFiltersLayout.bringToFront()
        binding.headerInclude.filterMainLayout.bringToFront()
        binding.errorLinearLayout.setVisibleOrGone(false)

        binding.noResultsErrorLayout.setVisibleOrGone(true)
        binding.selectedFiltersLayout.setVisibleOrGone(false)
        binding.busDetailsRVLayout.setVisibleOrGone(false)

        binding.formInclude.primeFailureLayout.setVisibleOrGone(true)

        binding.formInclude.errorMessageText.text = con
        binding.formInclude.retryButton.setVisibleOrGone(false)
        binding.formInclude.retryButton.text = getString(R.string.home_error)

        binding.formInclude.retryButton.setOnClickListener {
            onHomeClick(this, it)
        }

        val response = viewModel.getServiceListResponse()

        if (response?.statusCode != null && response.statusCode == "2") {
            binding.formInclude.errorMessageText.text = response.message ?: getString(R.string.error_bus_time)
            binding.formInclude.retryButton.setVisibleOrGone(true)
            binding.formInclude.retryButton.text = getString(R.string.home_error)
            binding.formInclude.errorImage.visibility = View.VISIBLE
            Picasso.get().load(appPreferences.getErrorDrawable("Buses Time"))
                .into(binding.formInclude.errorImage)
            binding.formInclude.dateDesignLayout.visibility = View.GONE
        } else {
            binding.formInclude.errorImage.visibility = View.VISIBLE
            Picasso.get().load(appPreferences.getErrorDrawable("Buses"))
                .into(binding.formInclude.errorImage)
            binding.formInclude.dateDesignLayout.visibility = View.GONE

        }
    }


    /**
     * Measures the banner block once: the listener removes itself at the first global layout and
     * stores the height. onSelectionChanged treats a stored height under 5 as not yet measured,
     * and onCreate sets it to 0 for each new screen.
     */
    internal fun observeBannerHeight() {
        try {
            // Set a layout listener on the banner view
            val viewTreeObserver = binding.bannersLayout.viewTreeObserver
            // Add the listener
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Remove the listener once the layout is complete
                    binding.bannersLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height = binding.bannersLayout.measuredHeight // Retrieve the height

                    appPreferences.setBannerHeight(height)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private lateinit var busTypeGridView: GridView

    private var isDataLoaded = false
    private fun onHomeClick(view: View) {
        if(appPreferences.isNetworkConnected())
        {
            val tHomeScreenIntent = Intent(this, ABMainActivity::class.java)
            tHomeScreenIntent.putExtra("searchInfo",searchInfo)
            tHomeScreenIntent.putExtra("origin","SERP")
            tHomeScreenIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(tHomeScreenIntent)
            finish()
        }
        else{
            showToast(getString(R.string.no_internet_connection))

        }
    }

    private fun onNavigateUpClick(view: View) {
        if(appPreferences.isNetworkConnected()) {
            val tHomeScreenIntent = Intent(this, ABMainActivity::class.java)
            tHomeScreenIntent.putExtra("searchInfo", searchInfo)
            tHomeScreenIntent.putExtra("origin","SERP")
            tHomeScreenIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(tHomeScreenIntent)
            finish()
        }
        else{
            showToast(getString(R.string.no_internet_connection))

        }
    }

    /**
     * Turns chip codes into labels and joins them with " + "; unknown codes are shown as they are.
     * Example: AC and SORT_PRICE_LTH give AC + Price Low to High. An empty list gives an empty
     * string. The join is redone after each chip, and the last join is the result.
     */
    private fun formatSelectedFilters(selectedFiltersList: ArrayList<ABSelectedFilterModel>): String {
        val formattedFilters = mutableListOf<String>()
        var result:String=""

        for (selectedFilter in selectedFiltersList) {
            // Map filterDisplay to a readable label
            val displayName = when (selectedFilter.filterDisplay) {
                "NON-AC" -> "Non AC"
                "SEATER" -> "Seater"
                "SLEEPER" -> "Sleeper"
                "isBefore10AMSelected" -> "Before 10AM"
                "isAfter5PMSelected" -> "(5PM - 11PM)"
                "SORT_DEPARTURE_EARLIEST" -> "Departure time Earliest First"
                "SORT_PRICE_HTL" -> "Price High to Low"
                "SORT_PRICE_LTH" -> "Price Low to High"
                "SORT_SEAT_HTL" -> "Seat Availability High to Low"
                "SORT_SEAT_LTH" -> "Seat Availability Low to High"
                "AC" -> "AC"
                "SORT_POPULARITY_RATING" -> "Popularity Rating"
                "SORT_DEPARTURE_LATEST" -> "Departure time Latest First"
                "isAfter11PMSelected" -> "After 11PM"
                "isAfter10AMSelected" -> "(10AM - 5PM)"


                else -> selectedFilter.filterDisplay
            }

            formattedFilters.add(displayName)
           result= formattedFilters.joinToString(" + ")
        }

        return result
    }

    /**
     * The view model sizes the grid for the given number of tiles.
     */
    private fun updateBusTypeGrid(arrayOfBusTypeGridViewModels: Array<BusTypeGridViewModel>) {
        viewModel.adjustGridHeight(busTypeGridView,arrayOfBusTypeGridViewModels.size)
    }

    /**
     * Needs a message and isNetworkError true; otherwise nothing changes. It hides the results and
     * filter views, shows the failure card with the network image, and Retry goes to onRetryClick.
     */
    private fun showNetworkError(errorMsg: String?, isNetworkError: Boolean?) {
        if (errorMsg != null && isNetworkError == true) {
            dismissProgressDialog()
            binding.bannersLayout.setVisibleOrGone(false)
            binding.headerInclude.filterMainLayout.setVisibleOrGone(false)
            binding.minMaxFilterLayout.setVisibleOrGone(false)
            binding.bannersRecyclerView.setVisibleOrGone(false)
            binding.extraSpaceAboveBanner.setVisibleOrGone(false)
            binding.extraSpaceBelowBanner.setVisibleOrGone(false)
            binding.busDetailsRVLayout.setVisibleOrGone(false)
            binding.errorLinearLayout.setVisibleOrGone(true)
            binding.noResultsErrorLayout.setVisibleOrGone(false)
            binding.formInclude.primeFailureLayout.setVisibleOrGone(true)
            binding.formInclude.failureMessageTextView.setText(errorMsg)
            binding.formInclude.retryButton.setVisibleOrGone(true)
            binding.formInclude.retryButton.setText(getString(R.string.alert_retry))
            binding.formInclude.oopsFailureTitleTextView.setVisibleOrGone(false)
            binding.formInclude.failureImageView.visibility = View.VISIBLE

            Picasso.get().load(R.drawable.error_network).into(binding.formInclude.failureImageView)
            binding.formInclude.retryButton.setOnClickListener {
                onRetryClick(it)
            }
        }
    }

    private fun setupCompactViewClick() {
        binding.headerInclude.compactViewButton.setOnClickListener {
            onCompactViewClick(it)
        }

    }

    /**
     * Online only. The date on the search button is read as a String (another CharSequence type
     * would throw ClassCastException), converted from the EEE dd MMM yyyy pattern to yyyy-MM-dd
     * and given to the view model as the journey date.
     */
    private fun onRetryClick(it: View?) {
        if(appPreferences.isNetworkConnected()){
            val journeyDate = binding.searchButtonText.text as String
            AppPreferences.getInstance().trackEvent("datewwwwwww",journeyDate)
            viewModel.updateJourneyDate(appPreferences.formatDate("EEE dd MMM yyyy","yyyy-MM-dd",journeyDate))
        }
        else{
            showToast(getString(R.string.no_internet_connection))
        }

    }

    /**
     * Shows the loader and opens the view-edit sheet with the current layout mode as
     * hideDecoration; onCompactModeChanged dismisses the loader when it is called with hide true.
     */
    private fun onCompactViewClick(v: View?) {
        appPreferences.trackAnalyticsEvent("compact_view_click",hashMapOf<String,Any>())
        showLoader()
        val tEditBottomSheetFragment = ABViewEditBottomSheetFragment()
        val arguments = Bundle()
        arguments.putSerializable("hideDecoration", bottomSheetState)
        tEditBottomSheetFragment.setArguments(arguments)
        tEditBottomSheetFragment.setListener(this)
        tEditBottomSheetFragment.show(supportFragmentManager, tEditBottomSheetFragment.tag)
    }

    private fun showToast(it: String) {
        Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows a message: the full-screen network error when isNetworkError is true, a toast
     * otherwise. A null message shows nothing.
     */
    internal fun showMessage(message: String?, isNetworkError: Boolean = false) {
        if (isNetworkError) {
            showNetworkError(message, true)
        } else if (message != null) {
            showToast(message)
        }
    }

    internal fun showErrorMessage(message: String?, isNetworkError: Boolean = false) {
        showMessage(message, isNetworkError)
    }

    /** Set once the resume-booking flow has started, so a second tap does nothing. */
    internal var isResumeBookingInitiated = false

    private fun animateHide(vararg views: View) {
        for (view in views) {
            // Create a scale animation for the view
            val scaleAnimation = ScaleAnimation(
                1f, 1f, // Start and End values for X axis scaling
                1f, 0f, // Start and End values for Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0f // Pivot point of Y scaling
            )
            scaleAnimation.duration = 300 // Set animation duration

            // Start the animation on the view
            view.startAnimation(scaleAnimation)

            // Hide the view right away
            view.visibility = View.GONE
        }
    }

    /**
     * Animates the view's height from start to end over 100 ms. An end of 1 means collapse:
     * rootLayout and the spaces are hidden, and applyAnimatedHeight turns the final 1 into 0, so
     * start 300 and end 1 run down to a drawn height of 0. Any other end shows the spaces and
     * shows rootLayout only when the bundle's expFilterShown is true. When the animation ends,
     * list scrolling is enabled and banners shown exactly when isExpanded is true.
     */
    internal fun animateExpansion(view: View?, start: Int, end: Int, isExpanded: Boolean) {
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = 100
        if(end==1)
        {
            binding.rootLayout.visibility = View.GONE
            binding.extraSpaceAboveBanner.setVisibleOrGone(false)
            binding.extraSpaceBelowBanner.setVisibleOrGone(false)
        }
        else
        {
            binding.extraSpaceAboveBanner.setVisibleOrGone(true)
            binding.extraSpaceBelowBanner.setVisibleOrGone(true)
            val searchBundle = viewModel.getSearchBundle()
            if (searchBundle?.expFilterShown == true) {
                binding.rootLayout.visibility = View.VISIBLE
            } else {
                binding.rootLayout.visibility = View.GONE
            }
        }
        animator.addUpdateListener { animation -> applyAnimatedHeight(view, animation) }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(animator)
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                layoutManager?.setVerticalScrollEnabled(isExpanded)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
                appPreferences.trackEvent("isGroupExpanded",""+isExpanded)
                binding.bannersRecyclerView.setVisibleOrGone(isExpanded)

            }

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()

            }
        })
    }

    /**
     * Returns the index of the first model whose filterID equals the id, or -1. indexOf finds it
     * by equals, so an earlier model equal to it would give that earlier index.
     */
    private fun findQuickFilterIndex(filterIdDeepLink: String, quickFiltersList: ArrayList<FilterModel>): Int {
        for (index in quickFiltersList) {
            if (index.filterID == filterIdDeepLink) {
                return quickFiltersList.indexOf(index)
            }
        }
        return -1 // Return -1 if no match is found
    }

    /**
     * An animated value of 1 is drawn as 0 so that animateExpansion's end of 1 hides the view, and
     * the width is set to MATCH_PARENT on every frame. A view without layout params only gets
     * requestLayout.
     */
    private fun applyAnimatedHeight(view: View?, animation: ValueAnimator) {
        var animatedValue = animation.animatedValue as Int
        if (animatedValue == 1) {
            animatedValue = 0
        }
        if (view?.layoutParams != null) {
            view.layoutParams.height = animatedValue
        }
        if (view?.layoutParams != null) {
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        view?.requestLayout()
    }

    /**
     * An empty list changes nothing. The banners go into a horizontal list. With a deep-linked
     * banner filter, the matching banner is marked selected before the adapter is built and
     * reported to the view model after it.
     */
    private fun showFilterBanners(filterBanners: List<FilterBannerModel>) {
        if (filterBanners.isNotEmpty()) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.resultsRecyclerView.visibility = View.VISIBLE
            binding.topDivider.visibility = View.VISIBLE
            binding.bottomDivider.visibility = View.VISIBLE
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            binding.resultsRecyclerView.layoutManager = LinearLayoutManager(this)
                .apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }

            var selectedBannerIndex: Int? = null


            // Preselect the banner that matches the deep-linked filter
            if (viewModel.hasDeepLinkBannerFilter()) {
                // indexOfFirst gives -1 when no banner matches, and then nothing is marked or
                // reported.
                selectedBannerIndex =
                    filterBanners.indexOfFirst { it.bannerFilter == viewModel.getDeepLinkBannerFilter() }

                if (selectedBannerIndex >= 0) {
                    filterBanners[selectedBannerIndex].setSelected(true)
                }
            }


            binding.resultsRecyclerView.adapter =
                BannerFilterAdapter(
                    this,
                    filterBanners,
                    displayMetrics,
                    filterId,
                    viewModel.hasDeepLinkBannerFilter()
                )
            if (viewModel.hasDeepLinkBannerFilter() && selectedBannerIndex != null && selectedBannerIndex >= 0) {
                viewModel.onFilterBannerSelected(selectedBannerIndex, true, filterBanners)
            }
        }
    }

    // Shows the refresh prompt until the timer runs out
    private fun startCountdown(refreshLayout: View) {
        // Runs only when a dismiss time has arrived (isBusy), saved recent filters exist and no
        // filter is applied. The row shows unless a banner is up. After journeyTimestamp ms the
        // timer hides it and clears filterSelected; a null timestamp starts nothing.
        if (isBusy && AppPreferences.getInstance().getRecentFilters() != null && AppPreferences.getInstance().getRecentFilters().size > 0 && SERPFiltersUtil.selectedFilterCount == 0) {
            journeyTimestamp?.let {
                filterSelected = true
                refreshLayout.visibility = if(!bannerVisible) View.VISIBLE else View.GONE
                countDownTimer?.cancel()
                // Ticks every second do nothing; only onFinish changes state.
                countDownTimer = object : CountDownTimer(it, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        filterSelected = false
                        refreshLayout.visibility = View.GONE
                    }
                }
                countDownTimer?.start()
            }
        }
    }

    /**
     * True, or the default, gives a start margin of -64 dp; false or null gives 0. The dp value is
     * converted to px with the screen density, so density 2.0 gives -128 px.
     */
    private fun setToolbarMargin(setToFullScreen: Boolean? = true) {
        val margin = if (setToFullScreen == true) -64 else 0
        val marginDp = (margin * resources.displayMetrics.density).toInt()
        val params = binding.drawerLayout.layoutParams as CoordinatorLayout.LayoutParams
        params.marginStart = marginDp
        binding.drawerLayout.layoutParams = params
    }


    /**
     * Hides the recent-filter row and stops its timer; called on pause and on destroy.
     */
    private fun hideCountdown() {
        binding.headerInclude.refreshLayout.visibility = View.GONE
        countDownTimer?.cancel()
    }

    /**
     * Copies the stored user, when there is one, into the view model before back returns it to the
     * caller.
     */
    private fun applyDeepLinkFilter() {
        if (appPreferences.getUser() != null) {
            viewModel.setUser(appPreferences.getUser())
        }
    }

    private fun registerActionCallback(callback: Callback2) {
        actionCallback = callback
    }

    /**
     * Shows or hides the check mark on the quick filter card tagged with filterId; if no such card
     * exists, nothing happens.
     */
    private fun setFilterSelected(filterId: String, isSelected: Boolean) {
        val filterCard = binding.headerInclude.quickFiltersLayout.findViewWithTag<CardView>(filterId)
        if (isSelected) {
            filterCard?.findViewById<ImageView>(R.id.selectedFilter)?.setVisibleOrGone(true)
        } else {
            filterCard?.findViewById<ImageView>(R.id.selectedFilter)?.setVisibleOrGone(false)
        }
    }

    /**
     * Draws the 10 AM to 5 PM drawer slot unselected: plain text colour and the default icon.
     */
    private fun styleAfterTenFilter() {
        binding.filterInclude.afterText.setTextColor(
            ContextCompat.getColor(
                this@ABSearchBusViewKt,
                R.color.textcolor
            )
        )
        binding.filterInclude.afternoonimage.setImageDrawable(
            ContextCompat.getDrawable(
                this@ABSearchBusViewKt,
                R.drawable.ic_afterten
            )
        )
    }

    /**
     * Draws the night slot unselected: plain text colour and the default icon.
     */
    private fun styleNightFilter() {
        binding.filterInclude.nightText.setTextColor(
            ContextCompat.getColor(
                this@ABSearchBusViewKt,
                R.color.textcolor
            )
        )
        binding.filterInclude.nightImage.setImageDrawable(
            ContextCompat.getDrawable(
                this@ABSearchBusViewKt,
                R.drawable.ic_night
            )
        )
    }

    /**
     * Draws the 5 PM slot unselected: plain text colour and the default icon.
     */
    private fun styleAfterFiveFilter() {
        binding.filterInclude.afterFive.setTextColor(
            ContextCompat.getColor(this@ABSearchBusViewKt, R.color.textcolor)
        )
        binding.filterInclude.eveningimage.setImageDrawable(
            ContextCompat.getDrawable(
                this@ABSearchBusViewKt,
                R.drawable.ic_afterfive
            )
        )
    }

    /**
     * Draws the before-10 AM slot unselected: plain text colour and the default icon.
     */
    private fun styleBeforeTenFilter() {
        binding.filterInclude.earlyMorningText.setTextColor(
            ContextCompat.getColor(
                this@ABSearchBusViewKt,
                R.color.textcolor
            )
        )
        binding.filterInclude.earlymorningimage.setImageDrawable(
            ContextCompat.getDrawable(
                this@ABSearchBusViewKt,
                R.drawable.ic_beforeten
            )
        )
    }

    private fun setServicesFoundText(servicesFound: String) {
        val busesText = servicesFound + " " + resources.getString(R.string.servicesfound)
        binding.filterInclude.textView.text = busesText
    }

    /**
     * Only a range inside the view model's minimum and maximum, compared as whole numbers, is
     * drawn; any other range is ignored. Labels change at once, and the slider changes 100 ms
     * later on viewModelScope, bounds before values, because RangeSlider requires values inside
     * valueFrom..valueTo. Example: bounds 200 and 2000 with range (300.0, 1500.0) put the thumbs
     * at 300 and 1500, while a range starting at 100 draws nothing. Equal or reversed bounds hide
     * the price frame.
     */
    private fun updatePriceRange(priceRange: Pair<Double, Double>) {
        if (priceRange.first.toInt() >= viewModel.minPrice().toInt() && priceRange.second.toInt() <= viewModel.maxPrice().toInt()) {
            binding.filterInclude.lowerLimitTv.text =
                ABKUtil.formatRupee(priceRange.first.toInt())
            binding.filterInclude.upperLimitTv.text =
                ABKUtil.formatRupee(priceRange.second.toInt())
            viewModel.viewModelScope.launch {
                delay(100)
                if(viewModel.minPrice().toFloat() < viewModel.maxPrice().toFloat()) {
                    priceRangeSeekBar.apply {
                        valueFrom = viewModel.minPrice().toFloat()
                        valueTo = viewModel.maxPrice().toFloat()
                        values = listOf(priceRange.first.toFloat(), priceRange.second.toFloat())
                    }
                    binding.filterInclude.priceFrame.visibility = View.VISIBLE
                }else{
                    binding.filterInclude.priceFrame.visibility = View.GONE
                }
            }
        }

    }

    private lateinit var departureSlots: ArrayList<String>
    /**
     * Redraws the drawer row named by filterTitle; any other title does nothing. Only entries with
     * filterStatus "true" are passed to SERPFiltersUtil, but the badge counts every entry: three
     * entries, two of them true, pass two ids and show 3. Exactly one entry uses the singular
     * title.
     */
    private fun updateFilterSummary(selectedFiltersList: ArrayList<FilterModel>) {
        if (filterTitle == resources.getString(R.string.travels)) {
            val filteredList = selectedFiltersList.filter { it.filterStatus == "true" }
            SERPFiltersUtil.toggleFilterValue("Bus Partner", "", filteredList.map { it.filterID })
            if (selectedFiltersList.size == 1)
                binding.filterInclude.travelTitle.text = getString(R.string.travels_selected)
            else
                binding.filterInclude.travelTitle.text = getString(R.string.travel_plural)
            binding.filterInclude.travelCount.text = selectedFiltersList.size.toString()
            binding.filterInclude.travelCountBadge.visibility = View.VISIBLE
            binding.filterInclude.travelClearButton.visibility = View.VISIBLE
            binding.filterInclude.travelIcon.visibility = View.GONE
            binding.filterInclude.travelTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )

            binding.filterInclude.travelIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_filter_bus_selected
                )
            )


        } else if (filterTitle == resources.getString(R.string.boarding_point)) {
            val filteredList = selectedFiltersList.filter { it.filterStatus == "true" }
            SERPFiltersUtil.toggleFilterValue("Boarding Point", "", filteredList.map { it.filterID })
            if (selectedFiltersList.size == 1)
                binding.filterInclude.boardingTitle.text =
                    getString(R.string.boarding_point_selected)
            else
                binding.filterInclude.boardingTitle.text =
                    getString(R.string.boarding_point_plural)
            binding.filterInclude.boardingCount.text = selectedFiltersList.size.toString()
            binding.filterInclude.boardingCountBadge.visibility = View.VISIBLE
            binding.filterInclude.boardingClearButton.visibility = View.VISIBLE
            binding.filterInclude.boardingIcon.visibility = View.GONE
            binding.filterInclude.boardingTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )

            binding.filterInclude.boardingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_filterpointerselected
                )
            )
        } else if (filterTitle == resources.getString(R.string.dropingpoint)) {
            val filteredList = selectedFiltersList.filter { it.filterStatus == "true" }
            SERPFiltersUtil.toggleFilterValue(
                "Dropping Point",
                "",
                filteredList.map { it.filterID })
            if (selectedFiltersList.size == 1)
                binding.filterInclude.droppingTitle.text =
                    getString(R.string.dropingpoint_selected)
            else
                binding.filterInclude.droppingTitle.text =
                    getString(R.string.droping_point_plural)
            binding.filterInclude.droppingCount.text = selectedFiltersList.size.toString()
            binding.filterInclude.droppingCountBadge.visibility = View.VISIBLE
            binding.filterInclude.droppingClearButton.visibility = View.VISIBLE
            binding.filterInclude.droppingIcon.visibility = View.GONE
            binding.filterInclude.droppingTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
            binding.filterInclude.droppingIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_filterpointerselected
                )
            )
        }
    }

    /**
     * Builds a bold "source → destination" title, with the names at 0.8 size and the arrow at full
     * size in white. Null names become empty, so a missing destination gives a title ending in the
     * arrow.
     */
    private fun buildRouteTitle(sourceName: String?, destinationName: String?): SpannableStringBuilder {
        val boldBuilder = SpannableStringBuilder()
        val titleSpan = StyleSpan(Typeface.BOLD)

        val sourceString = SpannableString(sourceName ?: "")
        val arrowString = SpannableString(" \u2192 ")
        val destinationString = SpannableString(destinationName ?: "")

        sourceString.setSpan(RelativeSizeSpan(0.8f), 0, sourceString.length, 0)
        destinationString.setSpan(RelativeSizeSpan(0.8f), 0, destinationString.length, 0)
        arrowString.setSpan(RelativeSizeSpan(1.0f), 0, arrowString.length, 0)
        arrowString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
            0,
            arrowString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return SpannableStringBuilder(
            boldBuilder.append(sourceString).append(arrowString).append(destinationString)
        ).apply { setSpan(titleSpan, 0, length, 0) }
    }

    private fun getTravelsExcluding(
        response: ABServiceListResponse?,
        serviceName: String?
    ): List<FilterModel>? {
        // The operators whose name differs from serviceName; null when the response or its list is
        // null.
        return response?.travelNamesList?.filter { it.filterName != serviceName }
    }

    // With no filters applied, the banner block is shown while the list rests at the top
    // and hidden once the list is scrolled away from it.
    internal fun updateBannerVisibility(recyclerView: RecyclerView, newState: Int) {
        if (SERPFiltersUtil.selectedFilterCount == 0) {
            // canScrollVertically(-1) being false means the list cannot move up any further, so it
            // rests at the top.
            val isAtTop = !recyclerView.canScrollVertically(-1)

            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (isAtTop && binding.bannersLayout.visibility == View.GONE) {
                        binding.resultsRecyclerView.visibility = View.VISIBLE
                        animateViewsIn(
                            binding.topLayout,
                            binding.bannersLayout,
                            binding.extraSpaceAboveBanner,
                            binding.extraSpaceBelowBanner
                        )

                    } else if (!isAtTop && binding.bannersLayout.visibility == View.VISIBLE) {
                        // On an idle stop away from the top, the banner block animates out
                        // while the results list stays visible.
                        animateHide(
                            binding.extraSpaceAboveBanner,
                            binding.extraSpaceBelowBanner,
                            binding.bannersLayout,
                            binding.topLayout
                        )
                    }
                }

                else -> {
                    if (!isAtTop && binding.bannersLayout.visibility == View.VISIBLE) {
                        animateHide(
                            binding.extraSpaceAboveBanner,
                            binding.extraSpaceBelowBanner,
                            binding.bannersLayout,
                            binding.topLayout
                        )
                    }
                }

            }
            // Runs after the when: if the results list is hidden while the banner block is
            // shown, the banner block animates out in that same call.
            if (binding.bannersLayout.visibility == View.VISIBLE && binding.resultsRecyclerView.visibility == View.GONE) {
                animateHide(
                    binding.extraSpaceAboveBanner,
                    binding.extraSpaceBelowBanner,
                    binding.bannersLayout,
                    binding.topLayout
                )

            }
        }
    }

    /**
     * Rebuilds the sort list on each call. The two lists are parallel: rows 0 to 6 are departure
     * earliest and latest, price high-low and low-high, seats high-low and low-high, and
     * popularity rating. A non-empty index other than "clear" is applied with applySortOption, so
     * "3" applies price low-to-high. Any exception, such as from a non-numeric index, is printed
     * after the adapter is already in place.
     */
    private fun setupSortSheet(selectedIndex: String?){
        try {
            val cityNames = ArrayList<String>().also { this.cityNames = it }
            departureSlots = ArrayList()
            cityNames.add("Departure Time:")
            cityNames.add("Departure Time:")
            cityNames.add("Price:")
            cityNames.add("Price:")
            cityNames.add("Seat Availability:")
            cityNames.add("Seat Availability:")
            cityNames.add("Popularity:")
            departureSlots.add("Earliest First")
            departureSlots.add("Latest First")
            departureSlots.add("High to Low")
            departureSlots.add("Low to High")
            departureSlots.add("High to Low")
            departureSlots.add("Low to High")
            departureSlots.add("Rating")

            sortByAdapter = SortByAdapter2(this, cityNames, departureSlots, selectedIndex)

            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            binding.filterInclude.sortRecyclerView.layoutManager = layoutManager
            binding.filterInclude.sortRecyclerView.itemAnimator = DefaultItemAnimator()

            sortByAdapter.setAdapterListener(this)
            sortByAdapter.notifyDataSetChanged()
            binding.filterInclude.sortRecyclerView.adapter = sortByAdapter
            if (!selectedIndex.isNullOrEmpty()){
                if (selectedIndex != "clear"){
                    viewModel.applySortOption(selectedIndex.toInt())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the search text and shows the list with a new adapter. items must be an ArrayList, or
     * the cast throws ClassCastException.
     */
    private fun showFilterList(
        items: List<FilterModel>,
        s: String?
    ) {
        binding.filterInclude.searchEditText.setText("")
        appPreferences.hideKeyboard(this)
        binding.filterInclude.filterListContainer.visibility = View.VISIBLE
        binding.filterInclude.filterListView.visibility = View.VISIBLE
        binding.filterInclude.emptyStateView.visibility = View.GONE
        binding.filterInclude.loadingView.visibility = View.GONE
        binding.filterInclude.searchEditText.hint = filterTitle
        val filterItems = items as ArrayList<FilterModel>
        filterAdapter =
            FilterListAdapter2(this, filterItems)
        cityListView?.adapter = filterAdapter
        filterAdapter?.updateFilters(filterItems)
    }

    /**
     * Wires the drawer's group, clear and clear-all buttons and the search box. The three result
     * lists are created once here and reused by the watcher, which clears the current group's list
     * before adding each change's matches.
     */
    private fun setupListeners() {
        val travelNames = ArrayList<FilterModel>()
        val boardingNames = ArrayList<FilterModel>()
        val droppingNames = ArrayList<FilterModel>()
        binding.filterInclude.travelsFilter.setOnClickListener { view -> onTravelsFilterClick(this, view) }
        binding.filterInclude.boardingFilter.setOnClickListener { view -> onBoardingPointClick(this, view) }
        binding.filterInclude.droppingFilter.setOnClickListener { view -> onDroppingPointClick(this, view) }
        binding.filterInclude.operatorClear.setOnClickListener { view -> onClearOperatorFilters(view) }
        binding.filterInclude.boardingClear.setOnClickListener { view -> onClearBoardingFilters(view) }
        binding.filterInclude.clearAll.setOnClickListener { view -> onClearFilters(view) }
        // Narrows the currently shown filter list to the entries containing the typed text
        binding.filterInclude.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The group comes from filterTitle, or from sortKey while filterTitle was never
                // set. Matching ignores case using Locale.ROOT, so the query exp keeps Express
                // Travels, and an empty query keeps every entry.
                val filterTab = if (this@ABSearchBusViewKt::filterTitle.isInitialized) filterTitle else sortKey
                if (filterTab == this@ABSearchBusViewKt.resources.getString(com.app.abhibus.R.string.travels)) {
                    travelNames.clear()
                    if (filterAdapter != null) {
                        val response = viewModel.getServiceListResponse()
                        if (response != null) {
                            val travelNamesList = response.travelNamesList
                            if (travelNamesList != null) {
                                val list = travelNames
                                val size = travelNamesList!!.size
                                for (index in 0 until size) {
                                    val model: FilterModel? = travelNamesList[index]
                                    var matched = false
                                    val filterName = model?.filterName
                                    if (filterName != null) {
                                        val locale = Locale.ROOT
                                        val lowerName = filterName!!.lowercase(locale)
                                        val lowerQuery = sequence.toString().lowercase(locale)
                                        matched = lowerName.contains(lowerQuery)
                                    }
                                    if (matched) {
                                        list.add(travelNamesList[index]!!)
                                    }
                                }
                            }
                        }
                        val adapter = filterAdapter
                        if (adapter != null) {
                            adapter.updateFilters(travelNames)
                        }
                        val view = cityListView
                        if (view != null) {
                            view.adapter = filterAdapter
                        }
                    } else {
                        val response = viewModel.getServiceListResponse()
                        if (response != null) {
                            val travelNamesList = response.travelNamesList
                            if (travelNamesList != null) {
                                val adapter = filterAdapter
                                if (adapter != null) {
                                    adapter.updateFilters(travelNamesList as ArrayList<FilterModel>)
                                }
                            }
                        }
                    }
                } else if (filterTab == this@ABSearchBusViewKt.resources.getString(com.app.abhibus.R.string.boarding_point)) {
                    boardingNames.clear()
                    if (filterAdapter != null) {
                        val response = viewModel.getServiceListResponse()
                        if (response != null) {
                            val bordingPointList = response.bordingPointList
                            if (bordingPointList != null) {
                                val list = boardingNames
                                val size = bordingPointList!!.size
                                for (index in 0 until size) {
                                    // Unlike the travels branch, boarding and dropping entries and
                                    // their names are read with !!, so a null entry or name throws
                                    // NullPointerException.
                                    val filterName = bordingPointList[index]!!.filterName
                                    val locale = Locale.ROOT
                                    val lowerName = filterName!!.lowercase(locale)
                                    val lowerQuery = sequence.toString().lowercase(locale)
                                    if (lowerName.contains(lowerQuery)) {
                                        list.add(bordingPointList[index]!!)
                                    }
                                }
                            }
                        }
                        val adapter = filterAdapter
                        if (adapter != null) {
                            adapter.updateFilters(boardingNames)
                        }
                        val view = cityListView
                        if (view != null) {
                            view.adapter = filterAdapter
                        }
                    } else {
                        val response = viewModel.getServiceListResponse()
                        if (response != null) {
                            val bordingPointList = response.bordingPointList
                            if (bordingPointList != null) {
                                val adapter = filterAdapter
                                if (adapter != null) {
                                    adapter.updateFilters(bordingPointList as ArrayList<FilterModel>)
                                }
                            }
                        }
                    }
                } else if (filterTab == this@ABSearchBusViewKt.resources.getString(com.app.abhibus.R.string.dropingpoint)) {
                    droppingNames.clear()
                    if (filterAdapter != null) {
                        val response = viewModel.getServiceListResponse()
                        if (response != null) {
                            val droppingPointList = response.droppingPointList
                            if (droppingPointList != null) {
                                val list = droppingNames
                                val size = droppingPointList!!.size
                                for (index in 0 until size) {
                                    val filterName = droppingPointList[index]!!.filterName
                                    val locale = Locale.ROOT
                                    val lowerName = filterName!!.lowercase(locale)
                                    val lowerQuery = sequence.toString().lowercase(locale)
                                    if (lowerName.contains(lowerQuery)) {
                                        list.add(droppingPointList[index]!!)
                                    }
                                }
                            }
                        }
                        val adapter = filterAdapter
                        if (adapter != null) {
                            adapter.updateFilters(droppingNames)
                        }
                        val view = cityListView
                        if (view != null) {
                            view.adapter = filterAdapter
                        }
                    } else {
                        val response = viewModel.getServiceListResponse()
                        if (response != null) {
                            val droppingPointList = response.droppingPointList
                            if (droppingPointList != null) {
                                val adapter = filterAdapter
                                if (adapter != null) {
                                    adapter.updateFilters(droppingPointList as ArrayList<FilterModel>)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Moves target as view scrolls; the AtomicReference flag is shared with ScrollStateAnimator,
     * which also receives the duration and the start and end offsets.
     */
    private fun addScrollAnimation(
        view: RecyclerView,
        target: View,
        startY: Float = 0.0f,
        endY: Float = 500.0f,
        duration: Long = 600L
    ) {
        val scrollFlag = java.util.concurrent.atomic.AtomicReference<Boolean?>(true)
        view.addOnScrollListener(ScrollStateAnimator(scrollFlag, target, duration, startY, endY))
    }

    /**
     * A designType of "0" opens the overlay dialog and "1" a tooltip anchored on toolTipLayout;
     * any other value, or a null response, shows nothing. A blank title or colour is passed as
     * null.
     */
    private fun showToolTip(response: ABInfoOverlayResponse?) {
        val view = findViewById<View>(com.app.abhibus.R.id.toolTipLayout)
        val dialog = CustomDialog()
        if (response != null) {
            val messageTitle = if (response!!.messageTitle != null && !TextUtils.isEmpty(response!!.messageTitle)) response!!.messageTitle else null
            val bgColor = if (response!!.bgColor != null && !TextUtils.isEmpty(response!!.bgColor)) response!!.bgColor else null
            val textColor = if (response!!.textColor != null && !TextUtils.isEmpty(response!!.textColor)) response!!.textColor else null
            if ("0".equals(response!!.designType, ignoreCase = true)) {
                CustomDialogBackToSeat.showInfoOverlayDialog(this, 0, response, response.messageSubTitle, messageTitle, bgColor, textColor)
            } else if ("1".equals(response!!.designType, ignoreCase = true)) {
                dialog.showToolTip(view, response, this, null, null, null, null)
            }
        }
    }

    /**
     * Resumes an interrupted payment from the saved quick booking and resume data, both read
     * without null checks. The booking's searchInfo is rebuilt from its saved map when there is
     * one and given the saved payment pieces, then everything goes to ABFinalPaymentFragment with
     * the remaining timer in ms as text. This screen then finishes. A failure here ends in
     * resumeBooking's catch.
     */
    private fun openFinalPayment() {
        val booking = AppPreferences.getInstance().quickBooking
        val data = AppPreferences.getInstance().resumeBookingData
        val searchInfoMap = booking.searchInfoMap
        if (searchInfoMap != null) {
            booking.searchInfo = ABKUtil.mapToBundle(searchInfoMap)
        }
        booking.searchInfo?.putSerializable("savedPaymentCardTypeList", booking.savedPaymentCardTypeList)
        booking.searchInfo?.putStringArrayList("couponGateways", booking.couponGateways)
        booking.searchInfo?.putSerializable("searchBundle", booking.searchBundle)
        booking.searchInfo?.putSerializable("abPaymentCardResponse", booking.abPaymentCardResponse)
        booking.searchInfo?.putSerializable("PassengerDetailsList", booking.passengerDetailsList)
        booking.searchInfo?.putSerializable("fareDetails", booking.fareDetails)
        booking.searchInfo?.putSerializable("rtnFareDetails", booking.rtnFareDetails)
        val intent = Intent(this, ABFinalPaymentFragment::class.java)
        intent.putExtra("isFromAlternateRouteCrossSell", booking.isFromAlternateRouteCrossSell)
        intent.putExtra("isFromAlternateDateCrossSell", booking.isFromAlternateDateCrossSell)
        intent.putExtra("rb_source", "SRP")
        intent.putExtra("passengerMobile", booking.passengerMobile)
        intent.putExtra("passengerEmail", booking.passengerEmail)
        intent.putExtra("upiRedirection", booking.upiRedirection as Serializable?)
        intent.putExtra("finalPaymentAmount", booking.finalPaymentAmount)
        intent.putExtra("offersList", booking.offersList)
        intent.putExtra("addressData", booking.addressData)
        intent.putExtra("companyNameData", booking.companyNameData)
        intent.putExtra("registrationNumberData", booking.registrationNumberData)
        intent.putExtra("offerSelectedPos", booking.offerSelectedPos)
        intent.putExtra("abCouponRequest", booking.abCouponRequest)
        intent.putExtra("isCredEligible", booking.isCredEligible)
        intent.putExtra("ttdDharshanREquestForBooking", booking.ttdDharshanREquestForBooking)
        intent.putExtra("darshanDate", booking.darshanDate)
        intent.putExtra("passengers", booking.passengers)
        intent.putExtra("abhiCashApplied", data.abhiCashApplied)
        intent.putExtra("appliedBackCouponText", data.couponText)
        intent.putExtra("appliedBackCouponCode", data.backCouponCode)
        intent.putExtra("appliedBackCouponCodeType", data.backCouponCodeType)
        intent.putExtra("isCredInitiated", booking.isCredInitiated)
        intent.putExtra("upiTxnString", booking.upiTxnString)
        intent.putExtra("isFirstPurchase", data.isFirstBooking)
        val orderIdAtSeatBlock = booking.orderIdAtSeatBlock
        intent.putExtra("orderIdAtSeatBlock", orderIdAtSeatBlock ?: data.orderIdAtSeatBlock)
        intent.putExtra("onwardTicketKeyAtSeatBlock", booking.onwardTicketKeyAtSeatBlock)
        intent.putExtra("returnTicketKeyAtSeatBlock", booking.returnTicketKeyAtSeatBlock)
        intent.putExtra("blockOffers", booking.blockOffers)
        intent.putExtra("fromQuickBooking", true)
        intent.putExtra("appliedBackCouponDataModel", data.transactionAbortCouponDataModel)
        intent.putExtra("timerFromQuickBooking", ResumeBookingUtils.getPaymentTimerRemainingMillis().toString())
        intent.putExtra("onCouponValidateResponse", booking.onCouponValidateResponse)
        intent.putExtra("searchInfo", booking.searchInfo)
        startActivity(intent)
        dismissProgressDialog()
        finish()
    }

    /**
     * translationY goes 0, 20, 0 px over 2 s with a bounce; repeatCount 4 plays it five times in
     * all.
     */
    private fun bounceView(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "translationY", *floatArrayOf(0.0f, 20.0f, 0.0f))
        animator.duration = 2000
        animator.interpolator = BounceInterpolator()
        animator.repeatCount = 4
        animator.start()
    }

    // Reopens the interrupted booking's route through the deep link handler
    private fun openResumedRoute(data: ABResumeBookingData?, skipRoute: Boolean) {
        // This does nothing when there is no resume data or when skipRoute is true.
        if (data != null && !skipRoute) {
            // The route id joins the lower-cased source name, source id, lower-cased destination
            // name and destination id with dashes. Example: names Alpha and Beta with ids 5 and 9
            // give alpha-5-beta-9, and a null name appears as the text null. The journey date,
            // service key and a resume marker follow, and the result goes to DeepLinkHandler when
            // it has an instance.
            val sourceName = data!!.sourceName
            var destinationSlug: String? = null
            val sourceSlug = sourceName?.lowercase(Locale.ROOT)
            val sourceId = data!!.sourceId
            val destinationName = data!!.destinationName
            if (destinationName != null) {
                destinationSlug = destinationName.lowercase(Locale.ROOT)
            }
            val routeUrl = "https://www.travel-portal.example/landingpage?route_id=" + sourceSlug + "-" + sourceId + "-" + destinationSlug + "-" + data!!.destinationId + "&jdate=" + data!!.jDate + "&service_key=" + data!!.serviceKey + "&fromResumeBooking=1"
            val deepLinkHandler = DeepLinkHandler.getInstance()
            if (deepLinkHandler != null) {
                deepLinkHandler.handleDeepLink(Uri.parse(routeUrl), routeUrl, this, null as String?, false)
            }
        }
    }

    /**
     * Rebuilds the results adapter from the current screen state, so it must be called again after
     * the list mode, the operators or the filters change.
     */
    private fun applyCompactMode() {
        // removeIf needs API 24; outside expanded mode some items are dropped
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (bottomSheetState != ListMode.EXPANDED) {
                filterList.removeIf { it.itemType == 2 }
            }
        }

        // instantiate adapter
        resultsListAdapter = ABBusesListAdapter(
            selectedIndex,
            topOperatorFilters,
            this@ABSearchBusViewKt,
            this@ABSearchBusViewKt,
            filterList,
            "",
            searchBundle,
            this@ABSearchBusViewKt,
            viewModel.getServiceListResponse(),
            SERPFiltersUtil.selectedFilterCount,
            viewModel.bannerFilterSelectedLive().value,
            viewModel.getSelectedFilters(),
            bottomSheetState,
            AppPreferences.getInstance().isAnimateCards() && AppPreferences.getInstance().ramTotalMemory < 2048,
            onEndScroll = { refreshAfterUpdate(false, "end_of_scroll") },
            totalCount = viewModel.getServiceListResponse()?.serviceDetailsList?.size ?: 0,
            abC200UITestValue =  searchId?.toInt() ?: 0,
            operatorInStream = { position, filterModel, isMore ->

                val eventMap: HashMap<String, Any> = HashMap()
                eventMap["filter_id"] = filterModel?.filterID.toString()
                eventMap["filter_name"] = filterModel?.filterName.toString()
                eventMap["type"] = resources.getString(R.string.travels)
                eventMap["operator_position"] = position
                SERPFiltersUtil.trackEvent("operator_instream_filter_click", eventMap, false)
                if (!isMore && filterModel != null && filterModel.isSelected){
                    // Ends as the position of the last entry whose name and ID both match,
                    // ignoring case, or -1 when no entry matches.
                    var index: Int = -1
                    // Only a deselection is handled here: not the more tile, and the model still
                    // marked selected. It runs only while busPartnerFilters has entries, and
                    // sortKey is set to travels just before the group check.
                    if (viewModel.busPartnerFilters.value!!.size > 0) {


                        sortKey = resources.getString(R.string.travels)


                        if (sortKey.equals(getString(R.string.travels), ignoreCase = true)) {

                            for (checkPos in viewModel.busPartnerFilters.value!!.indices) {
                                if (viewModel.busPartnerFilters.value?.get(checkPos)?.filterName.equals(filterModel?.filterName, ignoreCase = true)) {
                                    if (viewModel.busPartnerFilters.value?.get(checkPos)?.filterID.equals(filterModel?.filterID, ignoreCase = true)) {
                                        val removedFilter: FilterModel = FilterModel()
                                        removedFilter.filterID = filterModel?.filterID
                                        removedFilter.travelerAgentNameMapID = filterModel?.travelerAgentNameMapID
                                        removedFilter.filterName = filterModel?.filterName
                                        removedFilter.filterStatus = "false"
                                        index = checkPos
                                    }
                                }
                            }

                            // Only one entry is removed even when several match; the list is
                            // refreshed either way.
                            if (index >= 0) {
                                viewModel.busPartnerFilters.value!!.removeAt(index)
                            }
                            viewModel.busPartnerFilters.refresh()
                        } else if (sortKey.equals(
                                getString(R.string.boarding_point),
                                ignoreCase = true
                            )
                        ) {

                            for (checkPos in viewModel.boardingPointFilters().value!!.indices) {
                                if (viewModel.boardingPointFilters().value?.get(checkPos)?.filterName.equals(filterModel?.filterName, ignoreCase = true)) {
                                    if (viewModel.boardingPointFilters().value!!.get(checkPos).filterID.equals(filterModel?.filterID, ignoreCase = true)) {
                                        val removedFilter: FilterModel = FilterModel()
                                        removedFilter.filterID = filterModel?.filterID
                                        removedFilter.boardingListMapId = filterModel?.boardingListMapId
                                        removedFilter.filterName = filterModel?.filterName
                                        removedFilter.filterStatus = "false"
                                        index = checkPos
                                    }
                                }
                            }

                            if (index >= 0) {
                                viewModel.boardingPointFilters().value?.removeAt(index)
                            }
                            viewModel.boardingPointFilters().refresh()
                        } else if (sortKey.equals(
                                getString(R.string.dropingpoint),
                                ignoreCase = true
                            )
                        ) {

                            for (checkPos in viewModel.droppingPointFilters().value!!.indices) {
                                if (viewModel.droppingPointFilters().value?.get(checkPos)?.filterName.equals(filterModel?.filterName, ignoreCase = true)) {
                                    if (viewModel.droppingPointFilters().value?.get(checkPos)?.filterID.equals(filterModel?.filterID, ignoreCase = true)) {
                                        val removedFilter: FilterModel = FilterModel()
                                        removedFilter.filterID = filterModel?.filterID
                                        removedFilter.droppingListMapId = filterModel?.droppingListMapId
                                        removedFilter.filterName = filterModel?.filterName
                                        removedFilter.filterStatus = "false"
                                        index = checkPos
                                    }
                                }
                            }

                            if (index >= 0 && viewModel.droppingPointFilters().value?.size!! > index) {
                                viewModel.droppingPointFilters().value?.removeAt(index)
                            }
                            viewModel.droppingPointFilters().refresh()
                        }
                        binding.filterInclude.applyButton.performClick()
                    }
                }
            },
            operatorAction = {selectedFilterList ->

                var selectedOperators = selectedFilterList
                sortKey = resources.getString(R.string.travels)
                if (viewModel.busPartnerFilters.value != null) {
                    // Keeps only picked operators whose filterID is not already in busPartnerFilters, so a repeat
                    // pick is neither added twice nor tracked. Example: picked {A, B} with busPartnerFilters
                    // holding {B} adds and reports only A, with number_of_operators_selected 1.
                    if (viewModel.busPartnerFilters.value!!.size > 0) {
                        //Need to fetch values which no needs to remove during filter apply down
                        val newOperators: MutableList<FilterModel> = ArrayList()
                        for (i in selectedOperators) {
                            var isFound = false
                            for (j in viewModel.busPartnerFilters.value!!) {
                                if (j.filterID.equals(i.filterID)) {
                                    isFound = true
                                }
                            }
                            if (!isFound) {
                                newOperators.add(i)
                            }
                        }
                        selectedOperators = newOperators
                    }
                }
                val commaSep = selectedOperators.joinToString(",") { filterModel -> filterModel.filterName.toString() }
                val eventMap: HashMap<String, Any> = HashMap()
                eventMap["operator(s)_selected"] = commaSep
                eventMap["type"] = resources.getString(R.string.travels)
                eventMap["number_of_operators_selected"] = selectedOperators.size
                if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName != null && viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null) {
                    eventMap["bus_route"] = viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName + "-" + viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName
                }
                SERPFiltersUtil.trackEvent("instream_filter_applied", eventMap, false)
                for (operator in selectedOperators) {
                    if (sortKey.equals(getString(R.string.travels), ignoreCase = true)) {
                        val filterModel: FilterModel = FilterModel()
                        filterModel.filterID = operator.filterID
                        filterModel.travelerAgentNameMapID = operator.travelerAgentNameMapID
                        filterModel.filterName = operator.filterName
                        filterModel.filterStatus = "true"
                        viewModel.busPartnerFilters.value?.add(filterModel)
                        viewModel.busPartnerFilters.refresh()
                        SERPFiltersUtil.markOperatorModified()
                    } else if (sortKey.equals(getString(R.string.boarding_point), ignoreCase = true)) {
                        val filterModel: FilterModel = FilterModel()
                        filterModel.filterID = operator.filterID
                        filterModel.boardingListMapId = operator.boardingListMapId
                        filterModel.filterName = operator.filterName
                        filterModel.filterStatus = "true"
                        viewModel.boardingPointFilters().value?.add(filterModel)
                        viewModel.boardingPointFilters().refresh()
                        SERPFiltersUtil.markBoardingModified()
                    } else if (sortKey.equals(getString(R.string.dropingpoint), ignoreCase = true)) {
                        val filterModel: FilterModel = FilterModel()
                        filterModel.filterID = operator.filterID
                        filterModel.droppingListMapId = operator.droppingListMapId
                        filterModel.filterName = operator.filterName
                        filterModel.filterStatus = "true"
                        viewModel.droppingPointFilters().value?.add(filterModel)
                        viewModel.droppingPointFilters().refresh()
                        SERPFiltersUtil.markDroppingModified()
                    }
                    // The apply button is clicked once per added operator, so two new operators
                    // click it twice.
                    binding.filterInclude.applyButton.performClick()
                }
            },
            onClick = {
                val eventMap: HashMap<String, Any> = HashMap()
                eventMap["type"] = resources.getString(R.string.travels)
                SERPFiltersUtil.trackEvent("instream_more_click", eventMap, false)
                binding.headerInclude.filterButton.performClick()
                binding.filterInclude.travelsTab.performClick()
            }
        )


        // The new adapter replaces the old one, so the list redraws from filterList.
        binding.pickupRecyclerView.adapter = resultsListAdapter
        // notify change
        binding.pickupRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Hides the bus photo layout; a null layout does nothing.
     */
    private fun hideLayout(layout: RelativeLayout?,view: View){
        layout?.visibility = View.GONE
    }

    private fun dismissLayout(layout: RelativeLayout, view: View){
        layout.visibility = View.GONE
    }

    /**
     * Empties the partner list in place, which does not notify its observer, so the travels row is
     * reset here by hand.
     */
    private fun onClearOperatorFilters(view: View){
        viewModel.busPartnerFilters.value?.clear()
        SERPFiltersUtil.removeBusPartnerServices()
        resetFilterHeader()
    }

    /**
     * Same for boarding points; the selection map is not changed here.
     */
    private fun onClearBoardingFilters(view: View){
        viewModel.boardingPointFilters().value?.clear()
        resetBoardingPoint()
    }


    interface OnRefreshListener {
        fun onRefresh()
    }

    private var priceRangeMap: Map<String, Triple<Int, Int, Int>>? = null
    lateinit var actionButton: Button
    private var isFilterRefreshed: Boolean? = null
    private var isInitialized = false
    private var appliedFilterList: ArrayList<FilterModel>? = null
    private var recyclerLayoutManager: RecyclerView.LayoutManager? = null
    private var serviceAdapter: ServiceListAdapter? = null
    private var lastSortKey: String? = null
    private var timeStamp: Long = 0
    private var busRecyclerView: RecyclerView? = null
    private var sortAdapter: QuickFilterAdapter? = null
    private var isSearchCompleted = false
    private var scrollOffset = 0f
    private var extrasBundle: Bundle? = null
    private var busInfoList: ArrayList<BusInfoModel> = ArrayList()
    private var sourceCityName = ""
    private var destinationCityName = ""
    private var travelDate = ""

    private var isInfoOverlayPending: Boolean? = true
    private var filterModelList: ArrayList<FilterModel> = ArrayList()
    private var selectedTimeSlots: ArrayList<String>? = null


    /**
     * Registers every observer with this activity as owner, so callbacks run on the main thread,
     * only while the screen is at least STARTED, and stop on destroy. Call it once: a second call
     * would add a second copy of each observer. It also creates the layout managers of both result
     * lists.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun attachObservers(searchBundle: ABSearchBundle?) {
        this.searchBundle = searchBundle
        // true opens seat selection for the chosen service with the search bundle and every
        // reschedule value; its result comes back to onSeatSoldOutResult.
        viewModel.dataLoadingState.observe(this) { shouldNavigate ->
            if (shouldNavigate) {
                Log.d("fromPriceInsight","saerch click : ${viewModel.isFromPriceInsight()}")
                val bundle = Bundle()
                bundle.putString(
                    "TAG",
                    this@ABSearchBusViewKt.javaClass.simpleName
                )
                // The view model's sortKey is sent as serviceKey.
                bundle.putString("serviceKey", viewModel.sortKey)
                bundle.putSerializable(
                    "searchBundle",
                    viewModel.getSearchBundle()
                )

                val intent = Intent(this, ABBoardingDroppingSeatSelectionFragment::class.java)
                intent.putExtra("searchInfo", bundle)
                intent.putExtra("toolTipMessage", "")
                intent.putExtra(
                    "isFromAlternateRouteCrossSell",
                    viewModel.isAlternateRouteCrossSell
                )
                intent.putExtra("fromResumeBooking", viewModel.isFromResumeBooking)
                intent.putExtra("fromPriceInsight", viewModel.isFromPriceInsight())
                intent.putExtra(
                    "isFromAlternateDateCrossSell",
                    viewModel.isAlternateDateCrossSell
                )
                intent.putExtra("reScheduleTicketNo", viewModel.rescheduleTicketNo)
                intent.putExtra("reScheduleTicketAmount", viewModel.rescheduleTicketAmount)
                intent.putExtra("isRescheduleBooking", viewModel.isRescheduleBooking)
                intent.putExtra("reScheduleInformationMsg", viewModel.rescheduleInformationMsg)
                intent.putExtra("reScheduleOrderId", viewModel.rescheduleOrderId)
                intent.putExtra("reScheduleEnableAbhiCash", viewModel.rescheduleEnableAbhiCash)
                intent.putExtra("rescheduleToken", viewModel.rescheduleToken)
                intent.putExtra("rsOldDoj", viewModel.oldDoj)
                intent.putExtra("rsOldPaxCount", viewModel.oldPaxCount)

                // The offer sheet held in dialogFragment is dismissed first so it does not
                // stay over the screen when the seat selection screen opens.
                dialogFragment?.dismiss()
                activityLauncher.launch(intent)
            }
        }
        // Each filter tag is shown in an OK dialog.
        viewModel.filterTag.observe(this) { selectedFilter ->
            onFilterSelected(this, selectedFilter)
        }
        // Only a selected filter (status "true") is added: the group becomes travels, the filter
        // joins busPartnerFilters, observers are told, and the clear filter button is clicked.
        viewModel.selectedFilterLive.observe(this) { filter ->
            if (filter.filterStatus == "true") {
                onSortSelected(resources.getString(R.string.travels))
                var filterList: java.util.ArrayList<FilterModel>? =
                    viewModel.busPartnerFilters.value
                filterList?.add(filter)
                viewModel.busPartnerFilters.notifyObserver()
                binding.filterInclude.clearFilterButton.performClick()

            }
        }

        // Adds every selected filter of the list and then tells the observers once; an empty or
        // null list does nothing.
        viewModel.filterListLive.observe(this) { list ->
            if (list != null && list.size > 0) {
                for (filter in list) {
                    if (filter.filterStatus == "true") {
                        val filterList: java.util.ArrayList<FilterModel>? =
                            viewModel.busPartnerFilters.value
                        filterList?.add(filter)
                    }

                }
                onSortSelected(resources.getString(R.string.travels))
                viewModel.busPartnerFilters.notifyObserver()
                binding.filterInclude.clearFilterButton.performClick()
            }
        }
        // Finds the same-named entry in the response's blockingList and, one second later, gives
        // its index to the drawer adapter. No match passes -1, and a null list passes nothing.
        viewModel.defaultFilterLiveData.observe(this) { filter ->
            val disabledFilterIndex: Int? =
                indexOfFilter(viewModel.getServiceListResponse()?.blockingList, filter)
            // The Handler is bound to the main Looper, so the adapter is touched on the UI thread.
            val myHandler = Handler(Looper.getMainLooper())
            myHandler.postDelayed(Runnable {
                if (disabledFilterIndex != null) {
                    filterAdapter?.setPosition(disabledFilterIndex)
                }
            }, 1000)

        }
        viewModel.searchEnabledLiveData.observe(this) {
            showStatus(it)
        }
        // The emitted intent replaces this screen.
        viewModel.errorLiveData.observe(this) {
            startActivity(it)
            finish()
        }
        // the loader shown at the assured card's tap goes once the cover's details are asked for
        viewModel.assuredLoadingLiveData.observe(this) { dismissProgressDialog() }
        // A non-null details object opens the assured info sheet; any exception from showing it is
        // printed and ignored.
        viewModel.assuredDetailsLiveData.observe(this) {
            if (it != null) {
                try {
                    val abAssuredInfoBottomSheetFragment = ABAssuredInfoBottomSheetFragment(it)
                    abAssuredInfoBottomSheetFragment.show(
                        supportFragmentManager,
                        "ABAssuredInfoBottomSheetFragment"
                    )
                    abAssuredInfoBottomSheetFragment.setStyle(
                        BottomSheetDialogFragment.STYLE_NORMAL,
                        R.style.AssuredBottomSheetDialogTheme
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The results list gets the smooth-scrolling manager whose vertical scroll can be switched
        // off, and the second list gets a plain one.
        layoutManager = LinearLayoutManagerWithSmoothScroller(this, true)
        binding.pickupRecyclerView.layoutManager =layoutManager

        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        binding.dropRecyclerView.layoutManager =layoutManager


        // Only cached searches rebuild the header row; otherwise the existing adapter is just
        // notified.
        viewModel.quickFiltersLiveData.observe(this) { list ->
            if (viewModel.isSearchFromCache) {
                if (list != null) {
                    var model: FilterModel? = null
                    for (filterModel in list) {
                        if (filterModel.filterID == "15") {
                            model = filterModel
                            break
                        }
                    }
                    // The offers filter (id "15") shapes the grid only when it is enabled, has
                    // enable "1" and has banner text. Its tile replaces the Price Drop tile when
                    // there is one and is appended otherwise.
                    if (model != null && model.isEnabled && model.enable.equals("1")) {
                        if (!model.bannerFilter.isNullOrEmpty()) {
                            // The offer bubble replaces the banner, so the banner stays as it is then
                            var offerBubbleShown = false
                            if (!isDateChanged && model.seqNo == 1) {


                                // The bubble shows only when the date is unchanged, the filter is
                                // first in sequence, it has offer text and a non-zero time, and no
                                // offer tooltip was shown before.
                                if (!model.offerText
                                        .isNullOrEmpty() && model.offerBubbleTime != 0 && model.enable == "1" && !AppPreferences.getInstance().isOfferToolTipShow
                                ) {
                                    showOfferBubble(model.offerText, model.offerBubbleTime)
                                    offerBubbleShown = true
                                }
                            }
                            if (!offerBubbleShown) {
                                binding.headerInclude.bannerLayout.visibility = View.GONE
                            }
                            val busTypeGridLive: Array<BusTypeGridViewModel> =
                                viewModel.busTypeGridLive
                            var priceDropModel: BusTypeGridViewModel? = null
                            for (filterModel in busTypeGridLive) {
                                if (filterModel.filterName == "Price Drop") {
                                    priceDropModel = filterModel
                                    break
                                }
                            }
                            if (priceDropModel != null) {


                                // A copy of the tiles is edited and set back, so the view model's
                                // array is replaced, not changed in place.
                                val updatedList = viewModel.busTypeGridLive.toMutableList()
                                updatedList.remove(priceDropModel)
                                updatedList.add(
                                    BusTypeGridViewModel(
                                        "Offers",
                                        R.drawable.ic_offer_red,
                                        "15"
                                    )
                                )
                                viewModel.setBusTypeGrid(updatedList.toTypedArray())
                            } else {


                                val updatedList = viewModel.busTypeGridLive.toMutableList()
                                updatedList.add(
                                    BusTypeGridViewModel(
                                        "Offers",
                                        R.drawable.ic_offer_red,
                                        "15"
                                    )
                                )
                                viewModel.setBusTypeGrid(updatedList.toTypedArray())
                            }
                            // A new adapter over the updated tiles replaces the grid's adapter.
                            busTypeGridAdapter =
                                BusTypeGridAdapter(this, viewModel.busTypeGridLive)
                            busTypeGridView.adapter = busTypeGridAdapter
                        }
                    }
                    // Stores the models, gives the header row a new horizontal adapter and clears
                    // the view model's refreshing flag.
                    setSelectedFilterModels(list)
                    binding.headerInclude.bannerRecyclerView.layoutManager = LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL, false
                    )
                    sortAdapter = QuickFilterAdapter(this, list)
                    binding.headerInclude.bannerRecyclerView.adapter = sortAdapter
                    binding.headerInclude.bannerRecyclerView.addOnScrollListener(
                        object : RecyclerView.OnScrollListener() {}
                    )
                    viewModel.isRefreshing = false
                    // For a deep-linked page, the row scrolls to its index after 500 ms and the
                    // item is clicked after 1000 ms. If its view holder is not laid out by then,
                    // nothing is clicked.
                    if (!viewModel.selectedPageIndex.isNullOrEmpty()) {
                        val index = findQuickFilterIndex(viewModel.selectedPageIndex!!, list)
                        Handler().postDelayed({
                            binding.headerInclude.bannerRecyclerView.scrollToPosition(index)
                        }, 500)
                        Handler().postDelayed({
                            if (list.isNotEmpty()) {
                                val holder =
                                    binding.headerInclude.bannerRecyclerView.findViewHolderForAdapterPosition(
                                        index
                                    )
                                holder?.itemView?.performClick()
                            }
                        }, 1000)
                    }
                }
            } else {
                sortAdapter?.notifyDataSetChanged()
            }
        }
        // Each chip list is stored and the recent-filter banner redrawn. When
        // SERPFiltersUtil.filterApplied is set, a new chip adapter is built and the flag cleared,
        // and a pending isFilterApplied then refreshes, applies and marks the bottom apply button.
        SERPFiltersUtil.selectedFiltersLiveData.observe(this) { selectedFilters ->
            if (selectedFilters != null) {
                applySelectedFilters(selectedFilters)
                val isApplied: Boolean = SERPFiltersUtil.filterApplied
                if (isApplied) {
                    binding.selectedFiltersRC.layoutManager = LinearLayoutManager(
                        this, LinearLayoutManager.HORIZONTAL, false
                    )
                    // SelectedFilterRemoveRef gives the chip adapter a way back to this screen for
                    // chip removal.
                    busListAdapter = SelectedFilterAdapter(
                        this,
                        selectedFilters,
                        SelectedFilterRemoveRef(this)
                    )
                    binding.selectedFiltersRC.adapter = busListAdapter
                    binding.selectedFiltersRC.setVisibleOrGone(true)
                    busListAdapter?.notifyDataSetChanged()
                    SERPFiltersUtil.filterApplied = false
                    if (isFilterApplied) {
                        refreshFilterView()
                        viewModel.applyAllFilters()
                        SERPFiltersUtil.markApplyButton("Bottom")
                        isFilterApplied = false
                    }
                } else {
                    busListAdapter?.notifyDataSetChanged()
                }

                // The compose chip row is drawn again from the new list on every emission.
                binding.composeView.setContent {
                    FilterChipsContent(selectedFilters, this@ABSearchBusViewKt).invoke()
                }
                // Chips other than partner, price, boarding and dropping go to the view model; AC,
                // a price range and one operator pass just AC. With no chips, or no chip adapter
                // yet, the chip row and footer are hidden.
                if (selectedFilters.size > 0 && busListAdapter!= null) {
                    val otherFilters = ArrayList<ABSelectedFilterModel>()
                    for (filter in selectedFilters) {
                        if (filter.filterType != "Bus Partner" &&
                            filter.filterType != "Price" &&
                            filter.filterType != "Boarding Point" &&
                            filter.filterType != "Dropping Point"
                        ) {
                            otherFilters.add(filter)
                        }
                    }
                    viewModel.setSelectedFilters(otherFilters)

                } else {
                    binding.selectedFiltersLayout.setVisibleOrGone(false)
                    binding.footerInclude.root.setVisibleOrGone(false)
                }
            }
        }



        viewModel.serviceResponseLiveData.observe(this) { response ->
            if (response != null) {

                // The resume-booking banner shows when the feature is on, the payment timer is
                // still running, the config's serpPageEnable contains "1" and the saved booking
                // has the same source and destination ids as this search. The list then gets 550
                // px of bottom padding.
                if (AppPreferences.getInstance()
                        .isResumeBookingFeatureEnabled && !ResumeBookingUtils.isPaymentTimerExpired()
                ) {
                    val resumeModelList =
                        AppPreferences.getInstance().resumeBookingData
                    if (resumeModelList != null && AppPreferences.getInstance()
                            .resumeBookingConfig != null
                    ) {
                        val showResumeBooking =
                            AppPreferences.getInstance().resumeBookingConfig.serpPageEnable
                        if (!showResumeBooking.isNullOrEmpty()) {
                            if (showResumeBooking.contains("1")) {
                                if (resumeModelList.sourceName != null && viewModel.searchData != null) {
                                    if (resumeModelList.sourceId == viewModel.searchData?.sourceId && resumeModelList.destinationId == viewModel.searchData?.destinationId
                                    ) {
                                        binding.headerInclude.resumeBannerLayout.visibility = View.VISIBLE
                                        binding.pickupRecyclerView.setPadding(binding.pickupRecyclerView.paddingLeft,binding.pickupRecyclerView.paddingTop,binding.pickupRecyclerView.paddingRight,550)
                                        setResumeBookingShown(true)
                                    }
                                }
                            }
                        }
                    }
                }
                setServiceLoaded(true)
                // Recent filters run only when the response enables them with "1" and saved recent
                // filters exist; the saved chips are then checked against this response.
                if (!response.isRecentFilterEnable.isNullOrEmpty() && response.isRecentFilterEnable.equals("1")) {
                    if (AppPreferences.getInstance().recentFilters!=null && AppPreferences.getInstance().recentFilters.size > 0) {
                        setRecentFilterEnabled(true)


                        var selectedFilters: ArrayList<ABSelectedFilterModel> =
                            AppPreferences.getInstance().recentFilters
                        if (selectedFilters.isNotEmpty() && selectedFilters.size > 0) {
                            val filterListFromResponce: ArrayList<ABSelectedFilterModel> =
                                ArrayList()
                            // With bus types in the response, a saved Bus Type chip stays only
                            // when its display matches a bus type name here. Departure Time, Sort
                            // By and Bus Track chips always stay, Price Drop chips need
                            // enable_pricedrop "1", and other types are dropped. Example: saved
                            // AC, Sleeper, a price range and price low-to-high, with response
                            // types AC and Seater, keep AC and the sort.
                            if (response.busTypeList != null && response.busTypeList.size > 0) {
                                for (filter in response.busTypeList) {
                                    filterListFromResponce.add(
                                        ABSelectedFilterModel(
                                            filter.filterName,
                                            filter.filterID, "Bus Type",
                                            filter.seqNo
                                        )
                                    )
                                }
                                // Keep only the saved filters that match this search
                                val matchedFilters = ArrayList<ABSelectedFilterModel>()
                                for (filter in selectedFilters) {
                                    var isMatched = false
                                    for (responseFilter in filterListFromResponce) {
                                        if (responseFilter.filterType == "Bus Type") {
                                            if (responseFilter.filterDisplay == filter.filterDisplay) {
                                                isMatched = true
                                                break
                                            }
                                        }
                                        if (response.enable_pricedrop.equals("1") && filter.filterType == "Price Drop Filter") {
                                            isMatched = true
                                            break
                                        }
                                        if (response.enable_pricedrop.equals("1") && filter.filterType == "Bus Track Filter") {
                                            isMatched = true
                                            break
                                        }
                                        if (filter.filterType == "Departure Time") {
                                            isMatched = true
                                            break
                                        }
                                        if (filter.filterType == "Sort By") {
                                            isMatched = true
                                            break
                                        }
                                        if (filter.filterType == "Bus Track Filter") {
                                            isMatched = true
                                            break
                                        }
                                    }
                                    if (isMatched) {
                                        matchedFilters.add(filter)
                                    }
                                }
                                selectedFilters = matchedFilters
                            }

                            // The kept list replaces recentFilters, so tapping the row applies
                            // only these chips.
                            recentFilters = selectedFilters
                            val finalFilterList: ArrayList<ABSelectedFilterModel>? =
                                recentFilters
                            if (finalFilterList != null) {
                                // The dismiss time arrives in seconds and is kept in ms, so "30"
                                // gives 30000; toInt throws for non-digits. Setting isBusy lets
                                // startCountdown run its timer.
                                if (response.recentFilterDismissTime != null) {
                                    recentFilterDismissTime =
                                        response.recentFilterDismissTime.toInt() * 1000.toLong()
                                    journeyTimestamp = recentFilterDismissTime
                                    isBusy = true
                                }
                                if (finalFilterList.size > 0) {
                                    if (!isDateChanged) {
                                        binding.headerInclude.recentFilterLayout.visibility =
                                            View.VISIBLE
                                    } else {
                                        binding.headerInclude.recentFilterLayout.visibility =
                                            View.GONE
                                    }
                                    binding.headerInclude.bannerLayout.visibility = View.GONE
                                    SERPFiltersUtil.trackEvent(
                                        "recent_applied_filter",
                                        HashMap(),
                                        false
                                    )
                                    binding.headerInclude.recentFilterText.text =
                                        formatSelectedFilters(finalFilterList)
                                    toggleRecentFilterLayout(binding.headerInclude.recentFilterLayout)
                                } else {
                                    binding.headerInclude.recentFilterLayout.visibility = View.GONE
                                }
                            } else {
                                binding.headerInclude.recentFilterLayout.visibility = View.GONE
                            }
                        }
                    } else {
                        binding.headerInclude.recentFilterLayout.visibility = View.GONE
                    }
                } else {
                    setRecentFilterEnabled(false)
                }


                // The operators are kept for the travels list, and the stored exp filter is copied
                // in.
                if (!response.travelNamesList.isNullOrEmpty() && response.travelNamesList.size > 0) {
                    applyTravelNames(response.travelNamesList)
                }
                if (AppPreferences.getInstance().srpExpFilter != null) {
                    applySrpExpFilter(AppPreferences.getInstance().srpExpFilter)
                }


                // The edge-return sheet opens unless the date was changed. Applying calls
                // applyEdgeReturnOffer with the refine flag, and dismissing hands the reason to
                // FilterTypeHandler.
                val edgeReturnOfferInfo = response.edgeReturnOfferInfo
                if (edgeReturnOfferInfo != null) {
                    if (!isDateChanged) {
                        var isRefined = false
                        if (AppPreferences.getInstance().isRefine) {
                            isRefined = AppPreferences.getInstance().isRefine
                        }
                        val onOfferApplied: () -> Unit = {
                            applyEdgeReturnOffer(edgeReturnOfferInfo, isRefined)
                        }
                        val onOfferDismissed: (String) -> Unit = { reason ->
                            dialogFragment?.dismiss()
                            FilterTypeHandler(this).invoke(reason)
                        }
                        dialogFragment = OfferAvailBottomSheet(
                            edgeReturnOfferInfo,
                            onOfferApplied,
                            onOfferDismissed
                        )
                        dialogFragment?.setStyle(
                            DialogFragment.STYLE_NORMAL,
                            R.style.NoPaddingBottomSheetDialog
                        )
                        // The sheet is kept in dialogFragment so the data-loaded navigation
                        // can dismiss it later.
                        dialogFragment?.show(supportFragmentManager, "")
                    }
                }
            }
        }
        // The pair holds an auto-open flag and the price map. The button's animation comes from
        // priceFilterResponse's URL when it has one and from the bundled animation otherwise, and
        // it loops; a failed download is logged.
        viewModel.priceFilterLiveData.observe(this) { priceFilter ->
            if (priceFilter != null) {
                priceInsightMap = priceFilter.second
                val lottieFabUrl = priceFilterResponse?.lottieFabUrl
                if (!lottieFabUrl.isNullOrEmpty()) {
                    com.airbnb.lottie.LottieCompositionFactory.fromUrl(this, priceFilterResponse?.lottieFabUrl)
                        .addListener { composition ->
                            val view = binding.minMaxFilterLayout
                            view.setComposition(composition)
                            // The remote animation loops without end.
                            view.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
                            view.playAnimation()
                        }
                        .addFailureListener { error ->
                            AppPreferences.getInstance().logException(Exception("Lottie Exception: " + error.message))
                        }
                } else {
                    val view = binding.minMaxFilterLayout
                    view.setAnimation(R.raw.coin_filter_lottie)
                    view.loop(true)
                    view.playAnimation()
                }
                // The sheet opens by itself only with the flag set, no edge-return offer, the date
                // unchanged and autoEnable "1".
                if (priceFilter.first) {
                    val edgeReturnOfferInfo = viewModel.getServiceListResponse()?.edgeReturnOfferInfo
                    if (edgeReturnOfferInfo == null && !isDateChanged && priceFilterResponse != null) {
                        val autoEnable = priceFilterResponse?.autoEnable
                        if (!autoEnable.isNullOrEmpty()) {
                            if (priceFilterResponse?.autoEnable?.isSameAs("1") == true) {
                                viewModel.setPriceInsightAutoOpen(true)
                                viewModel.setPriceInsightSource("price_insight_auto_open")
                                showPriceInsightSheet(priceInsightMap)
                            }
                        }
                    }
                }
            } else {
                // A null value turns auto-open off, forgets the map and hides the button.
                viewModel.setPriceInsightAutoOpen(false)
                priceInsightMap = null
                binding.minMaxFilterLayout.setVisibleOrGone(false)
            }
        }
        // Each pair of lists starts the list building in lifecycleScope, so it stops when the
        // screen is destroyed.
        viewModel.filterListsLiveData.observe(this) { filterLists ->
            lifecycleScope.launch(Dispatchers.IO) {
                applyFilterLists(filterLists, searchBundle)
            }
        }
        // Header date text and bold route title; setting isSelected lets the route text scroll.
        viewModel.dateAddressLiveData.observe(this) { model ->
            binding.dateText.text = model.formattedString
            binding.routeText.text = buildRouteTitle(model.fromAddress, model.toAddress)
            binding.routeText.isSelected = true
        }
        viewModel.datePopupLiveData.observe(this) {
            binding.datePopupLayout.hide()
        }
        viewModel.dateScrollPosition.observe(this) { position ->
            binding.dateRecyclerView.scrollToPosition(position)
        }
        viewModel.filterBannersLiveData.observe(this) { list ->
            if (list != null && list.isNotEmpty()) {
                showFilterBanners(list)
                updateBannerList(list)
            }
        }
        viewModel.errorMessageLive.observe(this) {
            showErrorMessage(it)
        }
        viewModel.alertMessageLive.observe(this) {
            showAlert(it, true)
        }
        viewModel.serviceResponseUpdateLive.observe(this) {
            handleServiceResponse(it)
        }
        // Only the first overlay emission is shown; later ones are ignored.
        viewModel.infoOverlayLiveData.observe(this) { response ->
            if (isInfoOverlayPending == true) {
                isInfoOverlayPending = false
                showToolTip(response)
            }
        }
        viewModel.dateListLiveData.observe(this) { list ->
            binding.dateGridView.adapter = DateGridAdapter(this, list)
        }
        // true shows the default loader and false dismisses it.
        viewModel.progressVisible.observe(this) { showLoader ->
            if (showLoader) {
                showDefaultLoader()
            } else {
                dismissProgressDialog()
            }
        }
        viewModel.noServicesLive.observe(this) {
            if (it) {
                showEmptyState()
            }
        }
        // true shows the date strip only when no filter is applied; otherwise the strip keeps its
        // current visibility. false always hides it.
        viewModel.dateStripVisibleLive.observe(this) { isVisible ->
            isDateStripVisible = isVisible
            if (isVisible) {
                if (SERPFiltersUtil.selectedFilterCount == 0) {
                    binding.dateRecyclerView.visibility = View.VISIBLE
                    binding.dateLeftArrow.visibility = View.VISIBLE
                    binding.dateRightArrow.visibility = View.VISIBLE
                    binding.dateDivider.visibility = View.VISIBLE
                }
            } else {
                binding.dateRecyclerView.visibility = View.GONE
                binding.dateLeftArrow.visibility = View.GONE
                binding.dateRightArrow.visibility = View.GONE
                binding.dateDivider.visibility = View.GONE
            }
        }
        // Each sort type rebuilds the sort sheet, which also applies the sort when the type is an
        // index.
        viewModel.sortTypeLive.observe(this) { sortType ->
            selectedSortType = sortType
            setupSortSheet(sortType)
        }
        // Both price range sources are handled the same way, so the later emission wins.
        viewModel.priceRangeLiveData.observe(this) { range ->
            priceRange = range
            minPrice = range.first.toFloat()
            maxPrice = range.second.toFloat()
            updatePriceRange(range)
        }
        SERPFiltersUtil.priceRangeLiveData.observe(this) { range ->
            priceRange = range
            minPrice = range.first.toFloat()
            maxPrice = range.second.toFloat()
            updatePriceRange(range)
        }
        // A new grid adapter for each tile array, then the grid height follows the tile count.
        viewModel.busTypeGridData.observe(this) { models ->
            busTypeGridAdapter = BusTypeGridAdapter(this, models)
            busTypeGridView.adapter = busTypeGridAdapter
            busTypeGridAdapter.notifyDataSetChanged()
            updateBusTypeGrid(models)
        }
        // An empty list marks the bundle as having no exp filter and resets the travels row.
        // Otherwise updateFilterSummary redraws the row chosen by filterTitle.
        viewModel.busPartnerFilters.observe(this) {
            if (it.size == 0) {
                viewModel.getSearchBundle()?.expFilterSelected = false
                resetFilterHeader()
            } else {
                viewModel.getSearchBundle()?.expFilterSelected = true
                updateFilterSummary(it)
            }
        }
        viewModel.boardingPointFilters().observe(this) {
            if (it.size == 0) {
                viewModel.getSearchBundle()?.expFilterSelected = false
                resetBoardingPoint()
            } else {
                viewModel.getSearchBundle()?.expFilterSelected = true
                updateFilterSummary(it)
            }
        }
        viewModel.droppingPointFilters().observe(this) {
            if (it.size == 0) {
                viewModel.getSearchBundle()?.expFilterSelected = false
                resetDroppingPoint()
            } else {
                viewModel.getSearchBundle()?.expFilterSelected = true
                updateFilterSummary(it)
            }
        }
        // Each banner is unselected in place and the list is kept; it is shown again only when
        // filter banners are enabled.
        viewModel.resetBannersLive.observe(this) { list ->
            val resetList = list?.map { banner ->
                banner.setSelected(false)
                banner
            }
            if (resetList != null) {
                updateBannerList(resetList)
                if (appPreferences.isFilterBannerEnabled) {
                    showFilterBanners(resetList)
                }
            }
        }
        viewModel.clearSortLive.observe(this) {
            if (it) {
                setupSortSheet("clear")
            }
        }
        viewModel.resetBusTypeGridLive.observe(this) { models ->
            busTypeGridAdapter = BusTypeGridAdapter(this, models)
            busTypeGridView.adapter = busTypeGridAdapter
            busTypeGridAdapter.notifyDataSetChanged()
            updateBusTypeGrid(models)
        }
        // Resets the drawer slots, the applied keys, the grid flag and all three list rows.
        viewModel.resetAllFiltersLive.observe(this) {
            if (it) {
                resetAllFilters()
                resetFilterHeader()
                resetBoardingPoint()
                resetDroppingPoint()
            }
        }
        viewModel.resetBusTypeLive.observe(this) {
            if (it) {
                resetBusTypeFilter()
            }
        }
        // A repeat within 1000 ms of the last accepted one is ignored, so a second emission 400 ms
        // later does nothing. A service with seats "0" loads nothing; otherwise bus info loads,
        // and safety images too when safetyEnable is "1".
        viewModel.getSelectedServiceLiveData().observe(this) { serviceDetails ->
            if (serviceDetails != null) {
                this.serviceDetails = serviceDetails
                // Ignores a repeated selection within this interval
                val SELECT_PASSENGER_TIME: Long = 1000
                if (SystemClock.elapsedRealtime() - timeStamp < SELECT_PASSENGER_TIME) {
                    return@observe
                }
                timeStamp = SystemClock.elapsedRealtime()
                if (serviceDetails.availableSeats != "0") {
                    viewModel.loadBusInfo()
                    if (serviceDetails.safetyEnable.equals("1")) viewModel.loadSafetyImages()
                }
            }
        }
        // true opens the bus details sheet for the stored service. The assured features row is
        // shown the first time only, and the view model's selected service is cleared afterwards.
        // With no stored service, nothing happens.
        viewModel.bannerIndexLiveData.observe(this) { flag ->
            if (flag) {
                val service = serviceDetails
                if (service != null) {
                    val feature =
                        BusDetailsBottomSheetFragment(service)
                    val bundle = Bundle()
                    feature.arguments =
                        viewModel.buildBusInfoBundle(bundle, service, viewModel.busInfoResponse)
                    feature.show(supportFragmentManager, "feature1")
                    feature.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.NoPaddingBottomSheetDialog
                    )
                    if (isAssuredTncPending) {
                        showAssuredFeaturesLayout(viewModel.assuredTncList)
                        isAssuredTncPending = false
                    } else {
                        val linearLayout =
                            bottomSheetDialog?.findViewById<LinearLayout?>(R.id.assuredFeaturesBottomLayout)
                        linearLayout?.visibility = View.GONE
                    }
                    viewModel.setServiceDetails(null)
                }
            }
        }
        viewModel.searchTag.observe(this) {
            viewModel.refreshServiceList()
        }

        // A positive count shows the badge with the number, and zero hides it; the label is white
        // either way.
        viewModel.filterCountLive.observe(this) { count ->
            if (count > 0) {
                binding.headerInclude.filterCountText.visibility = View.VISIBLE
                binding.headerInclude.filterCountText.text = count.toString()
                binding.headerInclude.filterCountLabel.setTextColor(
                    ContextCompat.getColor(
                        this,
                        com.app.abhibus.R.color.white
                    )
                )
            } else {
                binding.headerInclude.filterCountText.visibility = View.GONE
                binding.headerInclude.filterCountLabel.setTextColor(
                    ContextCompat.getColor(
                        this,
                        com.app.abhibus.R.color.white
                    )
                )
            }
        }

        // Any quick filter hides the banner and, when non-null, the recent row. Ids "1" to "4" and
        // "15" toggle bus type tiles, "5" toggles price low-to-high, "6" and "7" toggle the day
        // and evening slot pairs, and "8" to "10" only update quick filters. The filter count is
        // reposted in every case.
        viewModel.quickFilterLive.observe(this) { sortKey ->
            viewModel.setRecentFilterShown(false)
            if (sortKey != null) {
                binding.headerInclude.recentFilterLayout.visibility = View.GONE
            }
            binding.headerInclude.bannerLayout.visibility = View.GONE
            when (sortKey) {
                "1" -> {
                    viewModel.applyBusTypeFilter("1", viewModel.busTypeGridLive)
                    viewModel.updateQuickFilter("1", selectedQuickFilters)
                    SERPFiltersUtil.applyQuickFilter("1", viewModel.selectedFilterKeys)
                }

                "2" -> {
                    viewModel.applyBusTypeFilter("2", viewModel.busTypeGridLive)
                    viewModel.updateQuickFilter("2", selectedQuickFilters)
                    SERPFiltersUtil.applyQuickFilter("2", viewModel.selectedFilterKeys)
                }

                "3" -> {
                    viewModel.applyBusTypeFilter("3", viewModel.busTypeGridLive)
                    viewModel.updateQuickFilter("3", selectedQuickFilters)
                    SERPFiltersUtil.applyQuickFilter("3", viewModel.selectedFilterKeys)
                }

                "4" -> {
                    viewModel.applyBusTypeFilter("4", viewModel.busTypeGridLive)
                    viewModel.updateQuickFilter("4", selectedQuickFilters)
                    SERPFiltersUtil.applyQuickFilter("4", viewModel.selectedFilterKeys)
                }

                "5" -> {
                    // With price low-to-high already in the map, it is applied again and row 3 is
                    // selected. Otherwise the sort is cleared and the matching chip, if present,
                    // is removed through applyFilter.
                    if ((SERPFiltersUtil.serpFilterModel.selectedFiltersMap.get("Sort By") as ArrayList<String>?)?.contains(
                            "SORT_PRICE_LTH"
                        ) == true
                    ) {
                        viewModel.sortKey2 = "SORT_PRICE_LTH"
                        viewModel.applyAllFilters()
                        setupSortSheet("3")

                    } else {
                        (SERPFiltersUtil.serpFilterModel.selectedFiltersMap.get("Sort By") as ArrayList<String>?)?.clear()
                        setupSortSheet("clear")
                        var filter: ABSelectedFilterModel? = null
                        val selectedFilters = SERPFiltersUtil.selectedFiltersLiveData.value
                        if (selectedFilters != null) {
                            // firstOrNull leaves filter null when no entry matches, as it does
                            // when the live value itself is null.
                            filter = selectedFilters.firstOrNull { it.filterId == "SORT_PRICE_LTH" }
                        }
                        filter?.let {
                            applyFilter(this, it, "top_sticky_section")
                        }
                    }
                }

                "6" -> {
                    val isBefore10AMSelected = "isBefore10AMSelected"
                    val isAfter10AMSelected = "isAfter10AMSelected"
                    // If either slot of the pair is chosen, both are dropped. Otherwise the 10 AM
                    // view and the morning button are clicked to choose them. Filters are applied
                    // again either way.
                    if (countSelectedDepartureFilters(
                            isBefore10AMSelected,
                            isAfter10AMSelected
                        ) != 0
                    ) {
                        styleBeforeTenFilter()
                        styleAfterTenFilter()
                        appliedFilterKeys.remove(isAfter10AMSelected)
                        appliedFilterKeys.remove(isBefore10AMSelected)
                        viewModel.departureFilters.remove(isBefore10AMSelected)
                        viewModel.departureFilters.remove(isAfter10AMSelected)
                        SERPFiltersUtil.toggleFilterValue("Departure Time", "", appliedFilterKeys)
                    } else {
                        binding.departureTimeInclude.after10amView.callOnClick()
                        binding.filterInclude.morningFilterButton.callOnClick()
                        SERPFiltersUtil.trackEvent("srp_filter", HashMap(), false)
                    }
                    viewModel.applyAllFilters()

                }

                "7" -> {
                    // Same as "6", for the 5 PM and 11 PM slots.
                    val isAfter5PMSelected = "isAfter5PMSelected"
                    val isAfter11PMSelected = "isAfter11PMSelected"
                    if (countSelectedDepartureFilters(
                            isAfter5PMSelected,
                            isAfter11PMSelected
                        ) != 0
                    ) {
                        styleAfterFiveFilter()
                        styleNightFilter()
                        appliedFilterKeys.remove(isAfter5PMSelected)
                        appliedFilterKeys.remove(isAfter11PMSelected)
                        viewModel.departureFilters.remove(isAfter5PMSelected)
                        viewModel.departureFilters.remove(isAfter11PMSelected)
                        SERPFiltersUtil.toggleFilterValue("Departure Time", "", appliedFilterKeys)
                    } else {
                        binding.filterInclude.eveningFilterButton.callOnClick()
                        binding.filterInclude.lateNightFilterButton.callOnClick()
                        SERPFiltersUtil.trackEvent("srp_filter", HashMap(), false)
                    }
                    viewModel.applyAllFilters()

                }

                "8" -> {
                    SERPFiltersUtil.applyQuickFilter("8", viewModel.selectedFilterKeys)
                    viewModel.updateQuickFilter("8", selectedQuickFilters)
                }
                "9" -> {
                    SERPFiltersUtil.applyQuickFilter("9", viewModel.selectedFilterKeys)
                    viewModel.updateQuickFilter("9", selectedQuickFilters)
                }
                "10" -> {
                    SERPFiltersUtil.applyQuickFilter("10", viewModel.selectedFilterKeys)
                    viewModel.updateQuickFilter("10", selectedQuickFilters)
                }
                "15" -> {
                    viewModel.applyBusTypeFilter("15", viewModel.busTypeGridLive)
                    viewModel.updateQuickFilter("15", selectedQuickFilters)
                    SERPFiltersUtil.applyQuickFilter("15", viewModel.selectedFilterKeys)
                }

            }
            viewModel.filterCountLive.postValue(SERPFiltersUtil.selectedFilterCount)
        }
        // Only "1" to "7" rebuild the sort sheet; other states are ignored.
        viewModel.sortStatesLive.observe(
            this
        ) { sortStates ->
            for (s in sortStates) {
                when (s) {
                    "1", "2", "3", "4", "5", "6", "7" -> {
                        setupSortSheet(s)

                    }

                }
            }
        }
        // Each (id, selected) pair sets the check mark on that quick filter card.
        viewModel.filterStatesLive.observe(
            this
        ) { filterStates ->
            for (s in filterStates) {

                setFilterState(s.first, s.second)
            }
        }
        // The pair holds the formatted date and the search data; null data changes nothing.
        viewModel.searchIntentLive.observe(this) { searchIntent ->
            val data: ABSearchData? = searchIntent.second
            if (data != null) {
                updateDateAddress(data, searchIntent.first)
            }
        }
    }

    lateinit var endDrawerFilterDoneBtn: Button
    /**
     * Set when the recent filters are applied from their row.
     */
    var recentFilterApplied = false
    /**
     * Found in onCreate; reading it earlier throws.
     */
    lateinit var priceRangeSeekBar: RangeSlider
    private var filterListAdapter: FilterListAdapter2? = null
    private var extras: Bundle? = null
    /**
     * Name of the filter group that the drawer list and the in-stream row work on; the search
     * TextWatcher uses it while filterTitle is unset.
     */
    var sortKey: String = ""

    /** The filter group the drawer list and the in-stream operator row work on. */
    var selectedFilterType: String
        get() = sortKey
        set(value) {
            sortKey = value
        }
    /**
     * Marks the insight as opened, tracks the tap and shows the sheet; an empty map is still
     * tracked but opens nothing.
     */
    private fun onPriceInsightFabClicked(view: View) {
        val priceMap = priceInsightMap
        val telemetryProps = HashMap<String, Any?>()
        viewModel.setPriceInsightOpened(true)
        viewModel.trackEvent("price_insight_fab")
        showPriceInsightSheet(priceInsightMap)
    }

    private fun onResetFiltersClicked(view: View) {
        // Clears the grid's choices in place: the lists that Apply filters by and the tiles, which
        // are drawn again unselected. No new value is posted, so LiveData observers are not
        // notified by this call.
        listOf("Bus Type", "Bus Track Filter", "Price Drop Filter").forEach { SERPFiltersUtil.serpFilterModel.selectedFiltersMap[it]?.clear() }
        viewModel.busTypeGridLive.forEach { it.isSelected = false }
        busTypeGridView.invalidateViews()
        // Also puts the dropping row back to its unselected look, without emptying its list.
        resetDroppingPoint()
    }

    // Counts the selected "Departure Time" filters that contain either of the given values
    private fun countSelectedDepartureFilters(first: String, second: String): Int {
        // Matching is by substring. Example: Departure Time holding isBefore10AMSelected and
        // isAfter5PMSelected, checked for the two morning keys, returns 1.
        val selected = SERPFiltersUtil.serpFilterModel.selectedFiltersMap["Departure Time"]
            ?.filter { it.contains(first) || it.contains(second) }
        // A missing "Departure Time" entry or an existing but empty list returns 0.
        return selected?.size ?: 0
    }

    /**
     * Needs saved recent filters. filterApplied is set before posting, so the chip observer builds
     * the chip adapter for them. applyClicked is true only around the recent_applied_filter event.
     */
    private fun onRecentFiltersClicked(view: View) {
        if (recentFilters != null && recentFilters!!.size > 0) {
            binding.headerInclude.recentFiltersLayout.visibility = View.GONE
            SERPFiltersUtil.filterApplied = true
            recentFilterApplied = true
            SERPFiltersUtil.selectedFiltersLiveData.postValue(recentFilters)
            SERPFiltersUtil.trackEvent("srp_filter", HashMap(), true)
            SERPFiltersUtil.applyClicked = true
            SERPFiltersUtil.trackEvent("recent_applied_filter", HashMap(), false)
            SERPFiltersUtil.applyClicked = false
        }
    }

    private fun setDepartureTimeClickListeners() {
        binding.departureTimeInclude.before10amView.setOnClickListener { view -> onBefore10AMClicked(view) }
        binding.departureTimeInclude.after10amView.setOnClickListener { view -> onAfter10AMClicked(view) }
        binding.departureTimeInclude.after5pmView.setOnClickListener { view -> onAfter5PMClicked(view) }
        binding.departureTimeInclude.after11pmView.setOnClickListener { view -> onAfter11PMClicked(view) }
        binding.clearFiltersButton.setOnClickListener { view -> onClearFilters(view) }
    }

    /**
     * Shows the resume-booking card only when the feature is on, the booking is not due, data and
     * config exist, serpPageEnable equals "1", the source and destination ids match this search
     * and the payment timer is still running. Every other path, and any exception, calls
     * updateFilterBanner instead. The card's view changes are made inside the compose content,
     * including 550 px of bottom padding for the list.
     */
    fun bindResumeBooking() {
        try {
            if (!AppPreferences.getInstance().isResumeBookingFeatureEnabled()) {
                updateFilterBanner()
                return
            }
            if (AppPreferences.getInstance().isResumeBookingFeatureEnabled() && !ResumeBookingUtils.isResumeBookingDue()) {
                val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
                if (resumeBookingData != null && AppPreferences.getInstance().getResumeBookingConfig() != null) {
                    val serpPageEnable: CharSequence? = AppPreferences.getInstance().getResumeBookingConfig().serpPageEnable
                    if (!serpPageEnable.isNullOrEmpty()) {
                        if (AppPreferences.getInstance().getResumeBookingConfig().serpPageEnable.equals("1")) {
                            if (resumeBookingData.sourceName != null && viewModel.getSearchData() != null) {
                                if (resumeBookingData.sourceId == viewModel.getSearchData()?.sourceId) {
                                    if (resumeBookingData.destinationId == viewModel.getSearchData()?.destinationId) {
                                        if (ResumeBookingUtils.isPaymentTimerExpired()) {
                                            updateFilterBanner()
                                            return
                                        }
                                        binding.headerInclude.resumeBookingComposeView.setContent {
                                            setResumeBookingVisible(true)
                                            binding.headerInclude.bannerLayout.visibility = View.GONE
                                            binding.headerInclude.dateLayout.visibility = View.GONE
                                            binding.bottomActionLayout.visibility = View.GONE
                                            viewModel.trackEvent("rb_visible")
                                            binding.headerInclude.resumeBookingLayout.visibility = View.VISIBLE
                                            binding.headerInclude.recentFiltersLayout.visibility = View.GONE
                                            binding.busListRecyclerView.setPadding(
                                                binding.busListRecyclerView.paddingLeft,
                                                binding.busListRecyclerView.paddingTop,
                                                binding.busListRecyclerView.paddingRight,
                                                550
                                            )
                                            setFiltersChanged(false)
                                            val timeLeft = ResumeBookingUtils.getPaymentTimerRemainingMillis()
                                            ResumeBookingUtilScreen(
                                                resumeBookingData,
                                                { resumeBooking(resumeBookingData) },
                                                { onResumeBookingClosed() },
                                                timeLeft,
                                                "SERP"
                                            )
                                        }
                                        return
                                    }
                                    updateFilterBanner()
                                    return
                                }
                            }
                            updateFilterBanner()
                            return
                        }
                    }
                }
                updateFilterBanner()
            } else {
                updateFilterBanner()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateFilterBanner()
        }
    }

    /**
     * hide true dismisses the loader shown by onCompactViewClick. A non-null mode is stored and
     * saved, the list rebuilt, the choice tracked, and the view model told compact for any mode
     * but EXPANDED. A null mode changes nothing else.
     */
    override fun onCompactModeChanged(compactMode: ListMode?, hide: Boolean?) {
        if (hide == true) {
            dismissProgressDialog()
        }

        if (compactMode != null) {
            bottomSheetState = compactMode
            AppPreferences.getInstance().setBusTypeLayout(compactMode)
            applyCompactMode()
            val telemetryProps = HashMap<String, Any>()
            telemetryProps["layout_type"] = compactMode.modeName
            appPreferences.trackEvent2("compact_view_layout_apply", telemetryProps)
            appPreferences.trackEvent2("compact_view_layout_close", HashMap<String, Any>())
            viewModel.setLayoutType(compactMode.modeName)
            if (bottomSheetState != ListMode.EXPANDED) {
                viewModel.setCompactView(true)
            } else {
                viewModel.setCompactView(false)
            }
        }
    }

    /**
     * Offline shows a toast. Type matching ignores case: "sort" sorts by position, "banners" is
     * ignored, "busPhotos" opens the photo pager at position inside bottomSheetDialog, and
     * "assured" shows the loader and loads details, whose observer dismisses it. Null or unknown
     * types do nothing.
     */
    override fun onItemClick2(view: View, position: Int, selectedType: String?) {
        if (appPreferences.isNetworkConnected()) {
            if (selectedType.equals("sort", true)) {
                appPreferences.logMessage("Selected  item is : ", position.toString())
                viewModel.onSortSelected(position)
            } else if (!selectedType.equals("banners", true)) {
                if (selectedType.equals("busPhotos", true)) {
                    val busPhotoCV: RelativeLayout? =
                        bottomSheetDialog?.findViewById<RelativeLayout>(R.id.busPhotosImageDialogLayout)
                    val viewPagerItemImages: ViewPager? =
                        bottomSheetDialog?.findViewById<ViewPager>(R.id.viewPagerItemImages)
                    busPhotoCV?.visibility = View.VISIBLE

                    val closeButton: ImageView? = bottomSheetDialog?.findViewById<ImageView>(R.id.closeButton)
                    if (closeButton != null) {
                        closeButton.setOnClickListener { v -> hideLayout(busPhotoCV, v) }
                    }
                    busPhotoCV?.setOnClickListener { v -> hideLayout(busPhotoCV, v) }
                    viewPagerItemImages?.clipToPadding = false
                    viewPagerItemImages?.setPadding(30, 0, 30, 0)
                    viewPagerItemImages?.pageMargin = 30
                    val photoAdapter = BusPhotoPagerAdapter(this, busList, dropArea)
                    viewPagerItemImages?.adapter = photoAdapter
                    viewPagerItemImages?.currentItem = position
                } else if (selectedType.equals("assured", true)) {
                    showLoader()
                    viewModel.loadAssuredDetails()
                }
            }
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }

    /**
     * Records where the sort came from, posts false to the sort loader, and fires actionCallback
     * unless the change is a price one.
     */
    fun N5(isOnPrice: Boolean, from: String?) {
        viewModel.setSortFrom(from)
        viewModel.getSortLoaderLiveData().postValue(false)
        if (!isOnPrice) {
            notifyAction()
        }
    }

    /**
     * Opens the same sheet as onCompactViewClick, without the tracking.
     */
    override fun onViewEditClicked() {
        showLoader()
        val fragment = ABViewEditBottomSheetFragment()
        val data = Bundle()
        data.putSerializable("hideDecoration", bottomSheetState)
        fragment.arguments = data
        fragment.setListener(this)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * Shows the date row again and reruns the banner visibility check as if the list had just
     * stopped.
     */
    override fun onDatePickerClosed() {
        binding.headerInclude.dateLayout.visibility = View.VISIBLE
        updateBannerVisibility(binding.pickupRecyclerView, RecyclerView.SCROLL_STATE_IDLE)
    }

    /**
     * Forwards the chosen service to launchServiceSearch.
     */
    override fun showResults(
        busList: ArrayList<ABServiceDetails>?,
        bundle: ABSearchBundle?,
        serviceName: String,
        isExpandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel
    ) {
        launchServiceSearch(busList, bundle, serviceName, isExpandedKSLayoutEnable, serviceList)
    }
    fun setSwipeStartX(swipeStartX: Float) {
        this.swipeStartX = swipeStartX
    }

    fun setSwipeStartY(swipeStartY: Float) {
        this.swipeStartY = swipeStartY
    }

    fun setPriceRange(priceRange: Pair<Double, Double>) {
        this.priceRange = priceRange
    }

    fun setBannerVisible(bannerVisible: Boolean) {
        this.bannerVisible = bannerVisible
    }

    fun setFilterSelected(filterSelected: Boolean) {
        this.filterSelected = filterSelected
    }

    private var swipeStartX = 0f
    private var swipeStartY = 0f
    fun setSelectedFilterModels(selectedFilterModel: ArrayList<FilterModel>) {
        this.selectedFilterModel = selectedFilterModel
    }

    private var selectedFilterModel: ArrayList<FilterModel>? = null

    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Enables scrolling and stores the index for a banner, or null otherwise; back uses it to undo
     * the choice. If the banner height is not measured yet, scrolling waits for one layout.
     * Otherwise a banner scrolls to its index and sets the block to bannerHeight, while a
     * non-banner scrolls to the top and, with banners present and no filter, sets the height to 0
     * times bannerHeight, which is 0. getSerpLoaded here returns isBanner, set above.
     */
    override fun onSelectionChanged(index: Int, isBanner: Boolean) {
        layoutManager?.setVerticalScrollEnabled(true)
        expandedKsLayout = isBanner
        viewModel.selectedFilterIndex = if (isBanner) index else null

        binding.extraSpaceAboveBanner.setVisibleOrGone(false)
        binding.extraSpaceBelowBanner.setVisibleOrGone(false)
        lifecycleScope.launch(Dispatchers.Main) {
            var loading=false
            if (!isBanner) {
                binding.bannersLayout.setVisibleOrGone(true)
                binding.extraSpaceAboveBanner.setVisibleOrGone(true)
                binding.extraSpaceBelowBanner.setVisibleOrGone(true)
                binding.bannersRecyclerView.setVisibleOrGone(true)
                loading=true

            }
            setLoading(loading)

            if (appPreferences.bannerHeight < 5) {
                try {
                    // Banner height is not known yet, so wait for the banner layout pass
                    binding.bannersLayout.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                binding.bannersLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                binding.pickupRecyclerView.smoothScrollToPosition(if (isBanner) index else 0)
                            }
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    if (binding.pickupRecyclerView != null) {
                        if (isBanner) {
                            binding.pickupRecyclerView.apply {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    binding.pickupRecyclerView.smoothScrollToPosition(index)
                                }
                            }
                            if (getSerpLoaded()) {
                                positionView(
                                    binding.bannersLayout,
                                    AppPreferences.getInstance().bannerHeight,
                                    1,
                                    true
                                )
                            }
                        } else {
                            binding.pickupRecyclerView.apply {
                                post {
                                    binding.pickupRecyclerView.smoothScrollToPosition(0)
                                }
                            }

                            viewModel.getServiceListResponse()?.fiterBannersRatings?.let {
                                if (it.isNotEmpty() && !getSerpLoaded() && SERPFiltersUtil.selectedFilterCount == 0) {
                                    positionView(
                                        binding.bannersLayout,
                                        0,
                                        AppPreferences.getInstance().bannerHeight,
                                        true
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Turns a price-insight choice into chips: the first pair becomes a Bus Type chip and sets the
     * applied flags, the second becomes another Bus Type chip, and a price low-to-high sort chip
     * is always added. Example: ("1", AC) and ("4", Sleeper) give AC, Sleeper and SORT_PRICE_LTH.
     * busTypeFilterApplied makes the rebuild take the sort from that chip, as index "3".
     */
    override fun onSelectionChanged(
        finalFilterId: Pair<Pair<String, String>, Pair<String, String>>,
        stringName: String
    ) {
        viewModel.updateFilterName(stringName)
        viewModel.logEvent("price_insight_filter_name")
        val selectedFilter = mutableListOf<ABSelectedFilterModel>()
        finalFilterId.first?.let { value ->
            val filterId = value.first
            val filterDisplay = value.second
            SERPFiltersUtil.filterApplied = true
            busTypeFilterApplied = true
            selectedFilter.add(ABSelectedFilterModel(filterDisplay, filterId, "Bus Type", 0))
        }
        finalFilterId.second?.let { value ->
            val filterId = value.first
            val filterDisplay = value.second
            selectedFilter.add(ABSelectedFilterModel(filterDisplay, filterId, "Bus Type", 0))
        }

        selectedFilter.add(ABSelectedFilterModel("SORT_PRICE_LTH", "SORT_PRICE_LTH", "Sort By", 0))
        viewModel.updatePriceInsightApplied(true)
        // The list is copied into a new ArrayList and set at once, so that rebuildFiltersFromChips
        // rebuilds the selection map from these chips and the list is filtered and sorted by it.
        SERPFiltersUtil.selectedFiltersLiveData.value = ArrayList(selectedFilter)
        rebuildFiltersFromChips()
        viewModel.applyAllFilters()

    }

    /**
     * Shows the pickup list and hides the drop list.
     */
    fun showResultsView() {
        binding.pickupRecyclerView.visibility = View.VISIBLE
        binding.dropRecyclerView.visibility = View.GONE
    }

    /**
     * Set by setupSortSheet, which onCreate calls before anything reads it.
     */
    lateinit var sortByAdapter: SortByAdapter2


    /**
     * Request 7032 returning RESULT_OK searches again with the same data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7032 && resultCode == Activity.RESULT_OK) {
            handleRequestResult()
        }
    }

    /**
     * With the drawer opened by this screen, back closes it, and a signed-in passenger then also
     * leaves with result 1001 and the user. Otherwise a stored banner index is undone by clicking
     * that row again, and back stops there. Else the screen leaves with 12312 for App_Index, 1001
     * with the user when signed in, or 1000.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout != null) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.END) && drawerWasOpen) {
                binding.drawerLayout.closeDrawer(GravityCompat.END)
                setToolbarMargin(false)
                drawerWasOpen = false
                if (appPreferences.isLoggedInPassenger()) {
                    val intent = Intent()
                    val bundle = Bundle()
                    applyDeepLinkFilter()
                    bundle.putSerializable("user", appPreferences.user)
                    intent.putExtras(bundle)
                    setResult(1001, intent)
                    finish()
                }
            } else {

                if (viewModel.selectedFilterIndex != null) {
                    val selectedIndex = viewModel.selectedFilterIndex
                    selectedIndex?.let { index ->
                        resultsListAdapter?.itemClick(index)
                        viewModel.updateEventLabel(resultsListAdapter?.filterList?.get(index)?.filterName.toString())
                    }
                    viewModel.selectedFilterIndex = null
                    viewModel.updateEventLabel("header")
                    viewModel.logEvent("srp_rtc_close")
                    return
                }
                appPreferences.setSourceOfSelection(resources.getString(R.string.from_onward_journy))
                if (appIndex == true) {
                    setResult(12312)
                    finish()
                } else if (appPreferences.isLoggedInPassenger()) {
                    val intent = Intent()
                    val bundle = Bundle()
                    applyDeepLinkFilter()
                    bundle.putSerializable("user", appPreferences.user)
                    intent.putExtras(bundle)
                    setResult(1001, intent)
                    finish()
                } else {
                    setResult(1000, Intent())
                    super.onBackPressed()
                    finish()
                }
            }
        }
    }

    private var inputListOfFilter: List<FilterModel>? = null
    private var isFareLocked: Boolean = false
    private var filterType: String? = null
    private var endPointTime: Long = 0
    private var getUpdatedBusListFragment: Boolean = false
    private var listPositionFilter: String = ""
    /**
     * Order matters. The binding is inflated before any view is touched, the view model receives
     * the user, binding and intent first, and observers are attached before readArguments and
     * applyBundle run. The grid, slider and sort adapter exist before the listeners that use them
     * are set.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The card layout is read from preferences before the views are built.
        bottomSheetState = AppPreferences.getInstance().getSelectionCardStyle()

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
        // bannerHeight is reset to 0, so the banner block is measured again for this screen.
        appPreferences.bannerHeight = 0
        binding.headerInclude.headerTitleTextView.isSelected = true

        binding.loadingAnimation.setOnClickListener {
            onRefreshClick(this@ABSearchBusViewKt, it)
        }
        if (appPreferences.priceFilterResponse != null) {
            priceFilterResponse = appPreferences.priceFilterResponse
        }

        binding.headerInclude.backButton.setOnClickListener {
            onBackClicked(it)
        }

        // Reset shows the filter drawer's departure rows again: it stands in their section
        (binding.headerInclude.resetDepartureButton.parent as ViewGroup).removeView(binding.headerInclude.resetDepartureButton)
        binding.filterInclude.resetDepartureLayout.addView(binding.headerInclude.resetDepartureButton)
        binding.headerInclude.resetDepartureButton.setOnClickListener {
            onResetDepartureClicked(it)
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


        // A selected reschedule date tracks a reschedule event with three view model values.
        if (viewModel.isDateSelected()) {
            AppPreferences.getInstance().trackEvent(
                "reschedule",
                "ticket no : ${viewModel.getSourceCity()} ---> amount : ${viewModel.getDestinationCity()} --> oldPaxCount : ${viewModel.getSearchTag()}"
            )
        }

        //for knowing the previous selected services
        if (intent.getSerializableExtra("serviceData") != null) {
            // A screen opened for one service shows its card: name, full name, logo, price without
            // Onwards, trip count, total available seats, rating count and a coloured rating.
            // Example: priceOnwardsText 499 Onwards shows the rupee text, 499 and a trailing
            // space.
            binding.progressLayout.visibility = View.VISIBLE
            val serviceModel = intent.getSerializableExtra("serviceList") as FilterModel?
            serviceModel?.let { filterModel ->
                //set sub title text view
                filterModel.filterName?.takeIf { it.isNotEmpty() }?.let {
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
                filterModel.subList?.forEach {
                    it?.let {
                        // Each seat count must be numeric; otherwise toInt throws.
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
                    // Colour by rating: above 0 and below 3 the highlight colour, from 3 up to 4
                    // orange, 4 and above the top card colour, and 0 hides the card; 3.5 is
                    // orange. A rating text that is blank or "0" also hides the card.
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




        // The screen listens to its own drawer. LOCK_MODE_LOCKED_CLOSED stops swipes from opening
        // it, while openDrawer and closeDrawer calls still work.
        drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawerLayout?.addDrawerListener(this)
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // The app bar and filter header heights are measured once, at the first layout, when none
        // is stored yet (0).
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

        // serviceKey, when present, becomes the view model's selected date text.
        appIndex = intent.getBooleanExtra("App_Index", false)
        searchSource = intent.getStringExtra("serviceKey")

        val layoutManager = LinearLayoutManager(this)
        this.layoutManager2 = layoutManager
        layoutManager.orientation = RecyclerView.HORIZONTAL



        if (!searchSource.isNullOrEmpty()) {
            viewModel.setSelectedDateText(searchSource)
        }

        // Nested scrolling is turned off for the grid. This first adapter uses the view model's
        // cBusTypes; grid observers later set busTypeGridAdapter, which resetBusTypeFilter needs.
        busTypeGridView = findViewById<GridView>(R.id.busTypeGridView)
        ViewCompat.setNestedScrollingEnabled(busTypeGridView, false)
        busSearchAdapter = BusTypeGridAdapter(this@ABSearchBusViewKt, viewModel.cBusTypes)
        busTypeGridView.adapter = busSearchAdapter

        recyclerView = findViewById(R.id.quickFilterRCView)
        cityListView = findViewById(R.id.cityList_view)
        applyButton = findViewById(R.id.doneButton)
        // Thumb radius of 30 px; the active track uses the highlight colour and the inactive track
        // uses viewColor.
        priceRangeSeekBar = findViewById<View>(R.id.rangebar) as RangeSlider
        priceRangeSeekBar.thumbRadius = 30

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

        // A value of the wrong type makes a cast throw; the exception is printed and the bundle
        // and params stay unset.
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

        attachObservers(viewModel.getSearchBundle())
        showResultsView()


        // The search arguments are read and the bundle applied only after the observers are
        // attached, so their first results are drawn.
        viewModel.readArguments(searchInfo)
        viewModel.applyBundle(viewModel.getSearchBundle())
        attachScrollHelper(
            binding.recycleViewsParent,
            binding.headerInclude.filterMainLayout)
        // Dispatchers.Main queues the launch, so this scroll listener is added after onCreate
        // returns.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.recycleViewsParent.addOnScrollListener(SearchScrollListener(this@ABSearchBusViewKt))
        }

        setupFilterBannerClick()
        binding.filterInclude.resetFiltersButton.setOnClickListener {
            onResetFiltersClicked(binding.filterInclude.resetFiltersButton)
        }

        // The sort sheet starts with no sort chosen; this call also creates sortByAdapter.
        setupSortSheet("clear")
        setupListeners()
        // doneButton brings back all departure times.
        applyButton.setOnClickListener {
            handleAllTimesApplied()
        }

        bindSlider()
        setupClickListeners()


        binding.backImageView.setOnClickListener {
            onBackClicked(binding.backImageView)
        }
        binding.filterInclude.filterButton.setOnClickListener {
            toggleFilterDrawer(binding.filterInclude.filterButton)
        }
        binding.filterInclude.closeButton.setOnClickListener {
            onCloseFilterDrawer(binding.filterInclude.closeButton)
        }


        // apply button click listener

        binding.filterInclude.applyFilterButton.setOnClickListener {
            onApplyFilters(binding.filterInclude.applyFilterButton)

        }
        binding.filterInclude.cancelButton.setOnClickListener {
            onCloseFilterDrawer(binding.filterInclude.closeButton)
        }
        viewModel.startSimplCallIfEnabled()

        // The sort starts at index 0, and outside the expanded layout the view model is marked
        // refreshing.
        viewModel.setSortIndex(0)
        if(this@ABSearchBusViewKt.bottomSheetState!=ListMode.EXPANDED){
            viewModel.setRefreshing(true)}else{
            viewModel.setRefreshing(false)
        }
    }


    interface Callback {
        fun onAction()
    }

    /**
     * When true, the recent-filter row, the offer bubble, the edge-return sheet and price-insight
     * auto-open are skipped.
     */
    private var isDateChanged = false
    /**
     * SERPFiltersUtil is shared and outlives this screen, so its filters are cleared here; this
     * also happens when the activity is destroyed for a configuration change. The view model is
     * told and the countdown is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        SERPFiltersUtil.clearFilters()
        viewModel.onScreenDestroyed()
        hideCountdown()

    }

    /**
     * Any drawer close, whether by button, back or swipe, rebuilds the filter state from the
     * chips.
     */
    override fun onDrawerClosed(drawerView: View) {
        rebuildFiltersFromChips()
        AppPreferences.getInstance()
            .trackEvent("onDrawerClosed", "onDrawerClosed")
    }

    override fun onDrawerOpened(drawerView: View) {
        AppPreferences.getInstance()
            .trackEvent("onDrawerOpened", "onDrawerOpened")
    }

    /**
     * Runs on every slide frame: the keyboard is hidden and the drawer is brought to the front.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        appPreferences.hideKeyboard(this)
        val moveFactor: Float = binding.emptyLayout.translationX
        drawerLayout?.bringChildToFront(drawerView)
        drawerLayout?.requestLayout()
        AppPreferences.getInstance().trackEvent("onDrawerSlide", "onDrawerSlide")
    }

    override fun onDrawerStateChanged(newState: Int) {
        AppPreferences.getInstance().trackEvent("onDrawerStateChanged", "onDrawerStateChanged")
    }

    /**
     * Only an intent with dateChange matters. The new date is set on the onward search data read
     * from its bundle, serviceData is removed from this screen's intent, and the screen finishes
     * and starts the new intent. Other intents change nothing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            val bundleExtra = intent?.getBundleExtra("searchInfo")
            val onwardJourneyAbSearchData =
                (bundleExtra?.getSerializable("searchBundle") as ABSearchBundle?)?.onwardJourneyAbSearchData
            if (intent?.getStringExtra("dateChange") != null) {
                onwardJourneyAbSearchData?.jDate = intent.getStringExtra("dateChange")
                getIntent()?.removeExtra("serviceData")
                finish()
                startActivity(intent)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Stops the recent-filter countdown while the screen is hidden; onResume starts it again.
     */
    public override fun onPause() {
        super.onPause()
        hideCountdown()
    }

    /**
     * Restarts the countdown, and binds the resume-booking card when the payment UI type is set
     * and not "0" and the card has not been shown yet.
     */
    public override fun onResume() {
        super.onResume()
        startCountdown(binding.headerInclude.recentFilterLayout)

        if (AppPreferences.getInstance().paymentUiConfig != null && AppPreferences.getInstance().paymentUiConfig.uiTripDetailType != null && !AppPreferences.getInstance().paymentUiConfig.uiTripDetailType.equalsIgnoreCase(
                "0"
            ) && !viewModel.isResumeBookingShown()
        ) {
            bindResumeBooking()
        }
    }

    /**
     * Returns whether the last selection came from a banner.
     */
    fun getSerpLoaded(): Boolean {
        return expandedKsLayout

    }

    /**
     * Returns busTypeFilterApplied.
     */
    fun getRefreshing(): Boolean {
        return busTypeFilterApplied

    }

    fun getDateChanged(): Boolean {
        return isDateChanged
    }

    /**
     * Null gives an empty list.
     */
    fun setFilterModels(filterModels: ArrayList<FilterModel>?) {
        this.topOperatorFilters = filterModels ?: arrayListOf()
    }

    /**
     * Passes the picked date to the view model and dismisses the picker; showJourneyDatePicker
     * must have created the picker first.
     */
    override fun onSearchDataReady(abSearchData: ABSearchData) {
        viewModel.onJourneyDateSelected(abSearchData)
        journeyDatePickerBottomSheetFragment.dismiss()
    }


    // ---- Helpers that the observers, click handlers and the screen's satellites call ----

    /** The screen's view model, for the helper classes around it. */
    internal fun viewModelOf(): ABSearchBusViewModelKt = viewModel

    /** Shown once: the assured terms after the first bus sheet opens. */
    private var isAssuredTncPending = true

    /** Removes one chosen filter (chip close, no-results screen) and reports where it came from. */
    internal fun onSelectedFilterRemove(filter: ABSelectedFilterModel, source: String) {
        removeFilter(filter, source)
    }

    /**
     * The no-results screen's "view all buses": false drops every filter and shows all buses,
     * true opens the filter drawer.
     */
    internal fun setFilterVisible(visible: Boolean, source: String) {
        if (visible) {
            toggleFilterDrawer(binding.filterInclude.filterButton)
        } else {
            val eventMap = HashMap<String, Any>()
            eventMap["origin_source"] = source
            SERPFiltersUtil.trackEvent("view_all_buses", eventMap, false)
            // The shared filters are cleared, then an empty chip list is posted so the chip
            // observers redraw, then everything is applied again.
            SERPFiltersUtil.clearFilters()
            SERPFiltersUtil.selectedFiltersLiveData.postValue(ArrayList())
            viewModel.applyAllFilters()
        }
    }

    /** Hides the resume-booking card and gives its space back to the list. */
    internal fun dismissRbCard() {
        setResumeBookingVisible(false)
        binding.headerInclude.resumeBookingComposeView.visibility = View.GONE
        binding.headerInclude.dateLayout.visibility = View.VISIBLE
        binding.bottomActionLayout.visibility = View.VISIBLE
        binding.pickupRecyclerView.setPadding(
            binding.pickupRecyclerView.paddingLeft,
            binding.pickupRecyclerView.paddingTop,
            binding.pickupRecyclerView.paddingRight,
            0
        )
    }

    /**
     * Closing the resume card is handled by RbCloseAction.
     */
    private fun onResumeBookingClosed() {
        RbCloseAction(this).invoke()
    }

    /** Locks or unlocks the vertical scroll of the results list. */
    internal fun setScrollEnabled(enabled: Boolean) {
        layoutManager?.setVerticalScrollEnabled(enabled)
    }

    /** Loads the list again (end of the list, pull to refresh); source is tracked. */
    internal fun fetchBusList(isRefresh: Boolean, source: String) {
        refreshAfterUpdate(isRefresh, source)
    }

    /**
     * Offline shows the full-screen network error and stops. Otherwise the source is tracked, a
     * refresh records its time, and the view model reloads the list.
     */
    private fun refreshAfterUpdate(isRefresh: Boolean, source: String) {
        if (!appPreferences.isNetworkConnected()) {
            showMessage(resources.getString(R.string.no_internet_connection), true)
            return
        }
        viewModel.trackEvent(source)
        if (isRefresh) {
            lastRefreshTime = SystemClock.elapsedRealtime()
        }
        viewModel.refreshServiceList()
    }

    private suspend fun applyFilterLists(
        filterLists: Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>,
        searchBundle: ABSearchBundle?
    ) {
        // The list building sets views and shows a toast, so it runs on the main thread even
        // though the observer launches it on the IO dispatcher.
        kotlinx.coroutines.withContext(Dispatchers.Main) {
            SearchResultsListBuilder(this@ABSearchBusViewKt, filterLists, searchBundle).invoke(this)
        }
    }

    /** The chips of the chosen filters are kept for the recent-filter row and the counts. */
    private fun applySelectedFilters(selectedFilters: ArrayList<ABSelectedFilterModel>) {
        this.selectedFilters2 = selectedFilters
        updateFilterBanner()
    }

    /**
     * The refine flag is wrapped in an AtomicReference for EdgeReturnFilterAction.
     */
    private fun applyEdgeReturnOffer(info: com.zensavel.mobile.datamodel.EdgeReturnOfferInfo, isRefined: Boolean) {
        EdgeReturnFilterAction(info, this, java.util.concurrent.atomic.AtomicReference<Boolean?>(isRefined)).invoke()
    }

    private fun applySrpExpFilter(filter: SrpExpFilterResponse?) {
        expFilterResponse = filter
    }

    /** Keeps the operators of the response for the travels filter list. */
    private fun applyTravelNames(travelNames: List<FilterModel>) {
        filterModels = ArrayList(travelNames)
    }

    /** Slides the filter header away while the list scrolls down and back when it scrolls up. */
    private fun attachScrollHelper(recyclerView: RecyclerView, header: View) {
        // The header's height is read at the moment this runs.
        addScrollAnimation(recyclerView, header, 0.0f, -header.height.toFloat(), 300L)
    }

    /** The drawer's "all times" button: back to every departure slot. */
    private fun handleAllTimesApplied() {
        onAllTimesClicked(applyButton)
        onResetDepartureClicked(applyButton)
    }

    /** A screen opened for a result came back OK: search again with the same data. */
    private fun handleRequestResult() {
        searchInfo?.let { viewModel.searchBuses(it) }
    }

    /**
     * Only a positive attempt searches again; 0 or less does nothing.
     */
    private fun postSearchBundle(attempt: Int) {
        if (attempt > 0) {
            handleRequestResult()
        }
    }

    /** Picks the filter group (travels, boarding, dropping) the drawer list shows. */
    private fun onSortSelected(filterType: String) {
        sortKey = filterType
        filterTitle = filterType
    }

    /**
     * The height becomes height times factor, so 180 and 1 give 180 px; visible picks VISIBLE or
     * GONE.
     */
    private fun positionView(view: View, height: Int, factor: Int, visible: Boolean) {
        val params = view.layoutParams
        params.height = height * factor
        view.layoutParams = params
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Redraws the drawer list and the results, then the recent-filter banner.
     */
    private fun refreshFilterView() {
        filterAdapter?.notifyDataSetChanged()
        resultsListAdapter?.notifyDataSetChanged()
        updateFilterBanner()
    }

    /** Every drawer section back to its unselected look. */
    private fun resetAllFilters() {
        styleBeforeTenFilter()
        styleAfterTenFilter()
        styleAfterFiveFilter()
        styleNightFilter()
        appliedFilterKeys.clear()
        resetBusTypeFilter()
    }

    /**
     * busTypeGridAdapter must already have been set by a grid observer, or this throws.
     */
    private fun resetBusTypeFilter() {
        busTypeFilterApplied = false
        busTypeGridAdapter.notifyDataSetChanged()
    }

    private fun setFilterState(filterId: String, isSelected: Boolean) {
        setFilterSelected(filterId, isSelected)
    }

    private var filtersChanged = false
    private var recentFilterEnabled = false
    private var resumeBookingShown = false
    private var resumeBookingVisible = false
    private var serviceLoaded = false

    private fun setFiltersChanged(changed: Boolean) {
        filtersChanged = changed
    }

    private fun setRecentFilterEnabled(enabled: Boolean) {
        recentFilterEnabled = enabled
    }

    private fun setResumeBookingShown(shown: Boolean) {
        resumeBookingShown = shown
    }

    private fun setResumeBookingVisible(visible: Boolean) {
        resumeBookingVisible = visible
    }

    /**
     * Sets both loaded flags together.
     */
    private fun setServiceLoaded(loaded: Boolean) {
        serviceLoaded = loaded
        hasLoaded = loaded
    }

    /**
     * Wires the departure slot, compact view, recent filters and price-insight buttons.
     */
    private fun setupClickListeners() {
        setDepartureTimeClickListeners()
        setupCompactViewClick()
        binding.headerInclude.recentFiltersLayout.setOnClickListener { view -> onRecentFiltersClicked(view) }
        binding.minMaxFilterLayout.setOnClickListener { view -> onPriceInsightFabClicked(view) }
    }

    private fun showAlert(message: String?, cancelable: Boolean) {
        if (!isFinishing) {
            showAlertDialog(message)
        }
    }

    /**
     * Bounces the showcase; a tap hides it and stores that it need not be shown again.
     */
    internal fun showClassicViewShowcase() {
        bounceView(binding.headerInclude.classicViewShowcaseLayout)
        binding.headerInclude.classicViewShowcaseLayout.setOnClickListener {
            it.visibility = View.GONE
            AppPreferences.getInstance().setClassicViewShowCase(false)
        }
    }

    /**
     * Shows the no-results message for an empty result.
     */
    private fun showEmptyState() {
        showNoResults(resources.getString(R.string.serp_no_services_found), false)
    }

    /** The offer text floats over the header for the given number of seconds. */
    private fun showOfferBubble(offerText: String?, seconds: Int) {
        // The tooltip preference is set even when showTemporaryMessage skips because infoLayout is
        // visible.
        showTemporaryMessage(offerText, seconds)
        AppPreferences.getInstance().setOfferToolTipShow(true)
    }

    /** The search button follows whether a search can be started now. */
    private fun showStatus(enabled: Boolean) {
        binding.searchButtonText.isEnabled = enabled
        binding.searchButtonText.alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Flips the layout between visible and gone.
     */
    private fun toggleRecentFilterLayout(layout: View) {
        layout.visibility = if (layout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun updateBannerList(list: List<FilterBannerModel>) {
        filterBanners = list
    }

    /** The header shows the searched date and route. */
    private fun updateDateAddress(data: ABSearchData, formattedDate: String?) {
        // Falls back to the raw jDate when no formatted date is given.
        binding.dateText.text = formattedDate ?: data.jDate
        binding.routeText.text = buildRouteTitle(data.sourceName, data.destinationName)
    }

    /** The ActionListener callbacks of the error card. */
    override fun onRetry() {
        onRetryClick(null)
    }

    /**
     * Hides the error card.
     */
    override fun onDismiss() {
        binding.errorLinearLayout.visibility = View.GONE
    }


    // ---- State the list-building step (SearchResultsListBuilder) reads and sets ----

    internal fun currentListMode(): ListMode = bottomSheetState

    /** The operators of the response (travels filter list). */
    internal fun operatorFilterModels(): ArrayList<FilterModel>? = filterModels

    /** The top operators shown in the in-stream operator row. */
    internal fun topOperatorModels(): ArrayList<FilterModel> = topOperatorFilters

    /**
     * Null gives an empty list.
     */
    internal fun applyFilterList(list: ArrayList<FilterModel>?) {
        topOperatorFilters = list ?: arrayListOf()
    }

    /** The rows of the results list. */
    internal fun resultGroups(): ArrayList<FilterModel> = filterList

    /**
     * Replaces the rows in place, so the adapter holding filterList sees them after its next
     * notify.
     */
    internal fun populateFilterList(list: List<FilterModel>) {
        filterList.clear()
        filterList.addAll(list)
    }

    internal val bannerList: List<FilterBannerModel>?
        get() = filterBanners

    private var selectedBannerCount = 0

    internal fun setFilterCount(count: Int) {
        selectedBannerCount = count
    }

    internal fun bannerSelectedCount(): Int = selectedBannerCount

    internal val listAdapter: ABBusesListAdapter?
        get() = resultsListAdapter

    internal fun setResultsAdapter(adapter: ABBusesListAdapter) {
        resultsListAdapter = adapter
    }

    /**
     * The chips of the current chip adapter; null before the first one is built.
     */
    internal fun selectedFiltersShown(): ArrayList<ABSelectedFilterModel>? = busListAdapter?.selectedFilters

    /** The recent filters shown in the header row, and how long (ms) the row stays up. */
    private var recentFilters: ArrayList<ABSelectedFilterModel>? = null
    private var recentFilterDismissTime: Long = 0

    /** Whether the date strip is on screen (the view model decides). */
    private var isDateStripVisible = false

    /** The sort the view model reports as applied. */
    private var selectedSortType: String? = null

    /** The quick filter ids (bus type, price, offers) chosen in the header row. */
    private val selectedQuickFilters: ArrayList<String> = arrayListOf()

    /** Set when an apply still has to be refreshed and tracked once the chips are rebuilt. */
    private var isFilterApplied = false

    /** Set while the banner is being animated by a scroll. */
    internal var isAnimating = false

    internal val isSearchInProgress: Boolean
        get() = isLoading

    /** Number of buses of the response, as text (null before the first response). */
    internal val busCountText: String?
        get() = viewModel.getServiceListResponse()?.serviceDetailsList?.size?.toString()

}
