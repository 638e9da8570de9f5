/*
 * Helper members of the bus search results activity. They open and close the filter drawer, show a
 * header message that hides itself after a delay, and show an OK-only alert. They also offer a
 * journey date picker bottom sheet at most once, and start a fresh search screen carrying a
 * trimmed copy of the view model's service list response. Drawer and loading state live in plain
 * fields that these helpers and the setters update, and the view model supplies the response and
 * search bundle that the relaunch forwards.
 */
package com.zensavel.mobile

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ListMode
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider

class ABSearchBusViewKt : BaseActivity(),  ItemClickListener, SearchResultListener,
    SearchResultsListener,
    DrawerLayout.DrawerListener,
    JourneyDatePickerListener, OfferSelectionListener,
    CompactModeListener,ActionListener {

    /**
     * Tracks whether this class last opened the filter drawer; the toggle relies on this flag
     * together with the drawer's own open state.
     */
    private var drawerWasOpen = false
    private lateinit var binding: ActivityAbSearchBinding
    private var hasLoaded = false
    private lateinit var journeyDatePickerBottomSheetFragment: JourneyDatePickerBottomSheetFragment

    /**
     * Builds the view model only on first access, so no instance exists until something reads it.
     */
    private val viewModelLazy = lazy { ABSearchBusViewModelKt() }
    private var expandedLayoutEnabled: Boolean? = true
    /**
     * Starts as EXPANDED until setBottomSheetState replaces it.
     */
    private var bottomSheetState: ListMode = ListMode.EXPANDED
    private var selectedValue = ""
    
    /**
     * The drawer is opened before the check runs, so the close branch is taken only when
     * drawerWasOpen is also true. The else branch shows the drawer-open filter layout and hides
     * the default and secondary layouts.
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
     * The message appears only while the info layout is gone. The delay is in seconds, so a delay
     * of 3 posts the hide 3000 ms later. The offer tooltip preference is also marked as shown.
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

    private fun showAlertDialog(message: String?) {
        // Skips showing a dialog while the activity is finishing, since its window is being torn
        // down.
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

    private fun showJourneyDatePicker(searchData: ABSearchData, searchKey: String?) {
        // The static dialog check and the view model flag together keep the picker from being
        // shown more than once. The search key and event source are stored first so the view model
        // holds them when the picker reports back.
        if (!JourneyDatePickerBottomSheetFragment.isDialogShown() && !getViewModel().hasShownDatePicker()) {
            getViewModel().setSearchKey(searchKey)
            getViewModel().setEventSource("Whatsapp_retarget_fail")
            journeyDatePickerBottomSheetFragment = JourneyDatePickerBottomSheetFragment.newInstance(searchKey, searchData)
            journeyDatePickerBottomSheetFragment.setStyle(DialogFragment.STYLE_NORMAL,R.style.TTDBottomSheetDialogTheme);
            journeyDatePickerBottomSheetFragment.show(supportFragmentManager, "JourneyDatePickerBottomSheetFragment")
            // The listener is attached after show, making this activity receive the picker's date
            // callbacks.
            journeyDatePickerBottomSheetFragment.setListener(this)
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


    private fun launchServiceSearch(
        busList: ArrayList<ABServiceDetails>,
        bundle: ABSearchBundle,
        serviceName: String,
        expandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?
    ) {
        try {
            // Runs only when this screen was not itself started with serviceData, so a screen
            // opened from here does not start another one.
            if (intent.getSerializableExtra("serviceData") == null) {
                val intent: Intent
                // A case-insensitive value of "0" for switchToOldSerp reopens this class; a null
                // or any other value opens ABSearchBusActivityNew.
                intent = if (AppPreferences.getInstance().switchToOldSerp != null && AppPreferences.getInstance().switchToOldSerp
                        .equals("0", ignoreCase = true)
                ) {
                    Intent(this, ABSearchBusViewKt::class.java)
                } else {
                    Intent(this, ABSearchBusActivityNew::class.java)
                }
                val response = getViewModel().getServiceListResponse()
                // Clear the lists that should not be carried over to the new search screen
                response?.blockingList?.removeAll(response.blockingList)
                response?.specialBanners?.removeAll(response.specialBanners)
                response?.overlayMessages?.removeAll(response.overlayMessages)
                response?.fiterBannersRatings?.removeAll(
                    response.fiterBannersRatings
                )
                // Removes from travelNamesList whatever getTravelsExcluding returns for this
                // serviceName, but only when both that result and the response are non-null.
                val selectTravelsFn = getTravelsExcluding(getViewModel().getServiceListResponse(), serviceName)
                if (selectTravelsFn != null && response != null) {
                    response.travelNamesList?.removeAll(selectTravelsFn)
                }
                response?.assuredOperatorsInfo = null
                // The forwarded response keeps only the buses passed in as busList.
                response?.serviceDetailsList = busList
                intent.putExtra("serviceData", response)
                // This local bundle shadows the parameter; it carries the view model's search
                // bundle under searchBundle.
                val bundle = Bundle()
                bundle.putSerializable("searchBundle", getViewModel().getSearchBundle())
                intent.putExtra("searchInfo", bundle)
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

    /**
     * Written only through setLoading.
     */
    private var isLoading2 = false
    private var recyclerView: RecyclerView? = null

    private var resultsListAdapter: ABBusesListAdapter? = null
    private var searchId: String? = null
    private var busList: ArrayList<BusInfoModel> = ArrayList()
    private var priceFilterResponse: PriceFilterResponse? = null
    lateinit var priceSlider: RangeSlider
    /**
     * Stores the list mode for later use; it does not change any view by itself.
     */
    fun setBottomSheetState(state: ListMode) {
        bottomSheetState= state
    }

}
