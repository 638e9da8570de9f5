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

/**
 * Activity that hosts the bus list, the filter drawer and the reschedule card. It implements the
 * adapter, drawer, date-picker, offer and compact-mode callbacks itself.
 */
class ABSearchBusViewKt : BaseActivity(), ItemClickListener, SearchResultListener,ActionListener, SearchResultsListener,
    DrawerLayout.DrawerListener,JourneyDatePickerListener, OfferSelectionListener, CompactModeListener {

    private lateinit var binding: ActivityAbSearchBinding

    private val appPreferences: AppPreferences by lazy(UtilsInstanceProvider.instance)

    private var serviceDetails: ABServiceDetails?=null


    private var selectedIndex: Int = 0

    var adapter: SortByAdapter2? = null
    private var filterList: ArrayList<FilterModel>?=null
    private var selectedFilters2: ArrayList<ABSelectedFilterModel>? = arrayListOf()
    private var filterTitle: String? = ""
    private var isLoading2 = false

    private var destinationCity: String? =null




    private var searchSource: String? = null
    private var priceFilterResponse: PriceFilterResponse? = null

    private var isLoading = false
    private var cityNames: ArrayList<String>? = arrayListOf()

    private var safeTPartnerLabel: String = "Safe-T Partner" // default

    private var searchBundle: ABSearchBundle? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    /**
     * Both bounds start at 0.0 until a price range is known.
     */
    private var priceRange: Pair<Double,Double>? = 0.0 to 0.0
    private var searchId: String? = null

    private var pickupArea: String? = ""
    private var dropArea: String? = ""
    private var searchKeyword: String? = ""
    private var searchInfo: Bundle? = null
    private var filterId: String? = null
    private var filterModels: List<FilterModel>? = null
    private var expFilterResponse: SrpExpFilterResponse? = null
    private var appIndex: Boolean? = null

    private var filterModels2: ArrayList<FilterModel> = arrayListOf()

    private var minPrice: Float = 0f
    private var maxPrice: Float = 0f
    private var expandedLayoutEnabled:Boolean? = true


    private var filterAdapter: FilterListAdapter2? = null

    private var adapter2: SelectedFilterAdapter? = null
    private var adapter3: QuickFilterAdapter? = null



    private var lastRefreshTime = 0L
    private var dialogFragment: OfferAvailBottomSheet? = null


    private var filterSelected = false
    private var journeyTimestamp: Long? = null
    private var bottomSheetState = ListMode.EXPANDED
    private var isBusy = false
    private var filterBanners: List<FilterBannerModel> = arrayListOf()
    private var bannerVisible = false
    private var layoutManager: LinearLayoutManagerWithSmoothScroller? = null

    private var isReschedule = false
    private var countDownTimer: CountDownTimer? = null
    private var priceInsightMap: Map<String, Triple<Int, Int, Int>>? = null


    private var expandedKsLayout = false
    /**
     * Scoped to this activity, so the same ViewModel instance is returned after a configuration
     * change.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        ViewModelProvider(this)[ABSearchBusViewModelKt::class.java]
    }
    private var busTypeFilterApplied = false

    private var drawerWasOpen = false

    private var appliedFilterKeys: ArrayList<String> = arrayListOf()
    private var filters2: ArrayList<FilterModel> = arrayListOf()

    lateinit var priceSlider: RangeSlider
    private lateinit var busTypeGrid: GridView
    lateinit var busListAdapter: ABBusesListAdapter
    lateinit var busTypeGridAdapter: BusTypeGridAdapter

    private var hasLoaded = false
    private var busList: ArrayList<BusInfoModel> = arrayListOf()
    private var journeyDatePicker: JourneyDatePickerBottomSheetFragment? = null

    /**
     * registerForActivityResult must run before the activity reaches STARTED; a property
     * initializer runs during construction, which satisfies that.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSeatSoldOutResult(result)
    }

    private var actionCallback: Callback2? = null
    /**
     * Single no-argument callback fired through notifyAction.
     */
    interface Callback2 {
        fun onAction()
    }

    private lateinit var layoutManager2: RecyclerView.LayoutManager
    private var bottomSheetDialog: BottomSheetDialog? = null
    private  var assuredFeaturesAvailed : ArrayList<String>?= arrayListOf()


    private var recyclerView: RecyclerView? = null

    private var drawerLayout: DrawerLayout? = null

    private var cityListView: ListView? = null

    lateinit var applyButton: Button


    /**
     * Only RESULT_OK is acted on; any other result code leaves the screen as it is.
     */
    private fun onSeatSoldOutResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (viewModel.getIsFromMultipleDates()) {
                // The flag is cleared before posting the search again, so a later RESULT_OK
                // finishes the task stack instead of repeating the search.
                viewModel.setIsFromMultipleDates(false)

                postSearchBundle(1)
            } else {
                // finishAffinity closes this activity and every activity below it in the same
                // task.
                finishAffinity()
            }
        }
    }

    private fun showAssuredFeaturesLayout(list: ArrayList<ABAssuredTnC>) {
        val view = bottomSheetDialog?.findViewById<LinearLayout>(com.app.abhibus.R.id.assuredFeaturesBottomLayout)
        view?.visibility = View.VISIBLE
    }

    private fun onResetDepartureClicked(view: View) {
        appPreferences.hideKeyboard(this)
        // Hides the all-times row and the reset row and shows the time filter row again;
        // onAllTimesClicked does the same.
        binding.filterInclude.allTimesLayout.setVisibility(View.GONE)
        binding.filterInclude.timeFilterLayout.setVisibility(View.VISIBLE)
        binding.filterInclude.resetDepartureLayout.setVisibility(View.GONE)
    }

    private fun onBefore10AMClicked(view: View) {
        appPreferences.hideKeyboard(this)
        // A true result means the filter was on and is now switched off. Its style is reset and
        // its key removed; otherwise the key is added and the item is highlighted.
        if (viewModel.toggleFilterType("isBefore10AMSelected")) {
            styleBeforeTenFilter()
            appliedFilterKeys.remove("isBefore10AMSelected")
            // toggleFilterValue runs after the key list is updated in both branches, so it always
            // sees the new set of departure keys.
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

    private fun showRescheduleInfo(z1: Boolean) {
        if (viewModel.isDateSelected() && z1) {
            val b2 = binding.listInclude.rescheduleCardLayout
            setVisibleOrGone(b2, true)
            binding.listInclude.rescheduleTermsLayout.removeAllViews()
            val tJourneyDate = viewModel.getTravelDate()
            if (tJourneyDate != null) {
                // The toast joins all lines with "." and keeps the raw amounts. Only the rows
                // below get two-decimal formatting.
                var sb = tJourneyDate.replace("\n", ".")
                val string = getString(com.app.abhibus.R.string.rupee_string)
                sb = sb.replace("{", string)
                sb = sb.replace("}", "")
                showRescheduleToast(sb)
            }
            // split always returns at least one element, so an empty travel date still inflates
            // one row with blank text.
            val split2: List<String>? = tJourneyDate?.split("\n")
            if (split2 != null) {
                val from = LayoutInflater.from(this)
                // Rows are appended after removeAllViews above, so calling this again does not
                // duplicate terms.
                for (str2 in split2) {
                    val inflate =
                        from.inflate(com.app.abhibus.R.layout.include_reschedule_terms_across, null)
                    val textView2 =
                        inflate.findViewById<TextView>(com.app.abhibus.R.id.rescheduleInfoAcrossTextView)
                    try {
                        // Only the first {...} pair is formatted. For "Fee {50} applies" the row
                        // reads "Fee " + rupee + "50.00" + " applies", and any further braces are
                        // stripped rather than formatted.
                        if (str2.contains("{") && str2.contains("}")) {
                            val format =
                                String.format("%.2f", str2.substringAfter("{").substringBefore("}").toFloat())
                            val sb3 = "${getString(com.app.abhibus.R.string.rupee_string)}$format"
                            val sb4 = "${
                                str2.substringBefore("{").replace("{", "")
                                    .replace("}", "")
                            }$sb3${
                                str2.substringAfter("}").replace("{", "")
                                    .replace("}", "")
                            }"
                            val spannableString = SpannableString(sb4)
                            // Bold only the formatted amount that was inside the braces
                            spannableString.setSpan(
                                StyleSpan(Typeface.BOLD),
                                str2.substringBefore("{").replace("{", "")
                                    .replace("}", "").length,
                                str2.substringBefore("{").replace("{", "")
                                    .replace("}", "").length + sb3.length,
                                33
                            )
                            textView2.setText(spannableString)
                        } else {
                            textView2.setText(
                                str2.trim().replace("{", getString(com.app.abhibus.R.string.rupee_string))
                                    .replace("}", "")
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        textView2.setText(
                            str2.trim().replace("{", getString(com.app.abhibus.R.string.rupee_string))
                                .replace("}", "")
                        )
                    }
                    binding.listInclude.rescheduleTermsLayout.addView(inflate)
                }
            } else {
                setVisibleOrGone(binding.listInclude.rescheduleCardLayout, false)
            }
        } else {
            setVisibleOrGone(binding.listInclude.rescheduleCardLayout, false)
        }
    }

    private fun onAllTimesClicked(view: View) {
        appPreferences.hideKeyboard(this)
        binding.filterInclude.allTimesLayout.setVisibility(View.GONE)
        binding.filterInclude.timeFilterLayout.setVisibility(View.VISIBLE)
        binding.filterInclude.resetDepartureLayout.setVisibility(View.GONE)
    }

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

    private fun resumeBooking(data: ABResumeBookingData) {
        try {
            if (ResumeBookingUtils.isPaymentTimerExpired()) {
                viewModel.trackEvent("rb_clicked")
                // The second argument is true when there is no service key or a resume is due.
                openResumedRoute(data,data.serviceKey == null || ResumeBookingUtils.isResumeBookingDue())
            } else {
                viewModel.trackEvent("rb_clicked")
                showLoader()
                // The loader shown here is dismissed in the catch block if opening the payment
                // screen throws.
                openFinalPayment()
            }
        } catch (e: Exception) {
            // On any failure the event is still tracked and the route is reopened, the same as the
            // expired-timer path.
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
        // actionCallback must be set before this is called; the !! throws NullPointerException
        // otherwise.
        actionCallback!!.onAction()
    }

    private fun onFilterDrawerRight(view: View) {
        viewModel.resetFilters("right_filter_drawer")
    }

    private fun onClearFilters(view: View) {
        viewModel.restartSearchWithDate(null)
    }

    private fun clearFilterLists() {
        // Each list is cleared in place through a cast. No new value is set on the LiveData, so
        // its observers are not notified by this.
        val value = viewModel.getBusPartnerFilters().value
        if (value != null) {
            (value as ArrayList<FilterModel>).clear()
        }
        val value2 = viewModel.getLoadedFilters().value
        if (value2 != null) {
            (value2 as ArrayList<FilterModel>).clear()
        }
        val value3 = viewModel.getBusTypeFilters().value
        if (value3 != null) {
            (value3 as ArrayList<FilterModel>).clear()
        }
    }


    private fun onApplyFilters(view: View) {
        viewModel.setRoundTrip(false)
        // The drawer is closed and its state flags reset before applyAllFilters, so the results
        // are refreshed with the drawer already gone.
        binding.drawerLayout.closeDrawer(GravityCompat.END)
        setToolbarMargin(false)
        drawerWasOpen = false
        binding.headerInclude.headerLayout.setVisibility(View.GONE)
        viewModel.setSharingEnabled(true)
        viewModel.applyAllFilters()
        SERPFiltersUtil.trackApplyButton("Bottom")

        // Tracking runs last so getExtraParams reflects the filters just applied.
        SERPFiltersUtil.trackEvent("srp_filter",viewModel.getExtraParams(), false)
    }


    private fun bindSlider() {
        priceSlider.g(SearchBusViewSliderListener(this))
    }

    private fun showRescheduleToast(toastText: String?) {
        val inflater by lazy { LayoutInflater.from(this) }
        val inflate = inflater.inflate(com.app.abhibus.R.layout.reschedule_custom_toast, null)
        val textView2 = inflate.findViewById<TextView>(com.app.abhibus.R.id.toastTextView)
        val imageView2 = inflate.findViewById<ImageView>(com.app.abhibus.R.id.toastImageView)
        textView2.text = toastText
        imageView2.setImageResource(com.app.abhibus.R.drawable.ic_yellow_info)
        val toast = Toast(applicationContext)
        // The y offset of 400 is in pixels above the bottom edge, so its visual height depends on
        // screen density.
        toast.setGravity(Gravity.BOTTOM, 0, 400)
        toast.duration = Toast.LENGTH_SHORT
        toast.setView(inflate)
        toast.show()
    }


    private fun onCloseFilterDrawer(view: View) {
        binding.drawerLayout.closeDrawer(GravityCompat.END)
        setToolbarMargin(false)
        drawerWasOpen = false
        // Closing the drawer without applying discards every filter choice made in it.
        clearAllFilters()
    }

}
