/*
 * Runs part of a bus search results screen: it sends the user back to ABMainActivity, shows a
 * network-error panel with a retry button, builds readable labels for chosen filters, animates the
 * banner area open and closed, and opens a bottom sheet for the compact view. Almost every method
 * reads `binding` and `appPreferences`, so `binding` must be assigned before any of them runs.
 * Navigation and retry first check the connection; when offline they show a short toast and change
 * nothing else. The expand and collapse animation works with `applyAnimatedHeight`, which sets the
 * view's height on each frame.
 */
package com.zensavel.mobile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.GridView
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ActionListener
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.QuickFilterAdapter
import com.zensavel.mobile.adapter.SearchResultListener
import com.zensavel.mobile.adapter.SearchResultsListener
import com.zensavel.mobile.adapter.SelectedFilterAdapter
import com.zensavel.mobile.databinding.ActivityAbSearchBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.fragments.ABViewEditBottomSheetFragment
import com.zensavel.mobile.fragments.OfferSelectionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.JourneyDatePickerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ListMode
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class ABSearchBusViewKt : BaseActivity(), ItemClickListener, SearchResultListener,SearchResultsListener, DrawerLayout.DrawerListener,
    JourneyDatePickerListener, OfferSelectionListener, CompactModeListener,ActionListener {

    /**
     * Must be assigned before `updateBusTypeGrid` runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var busTypeGridView: GridView

    /**
     * A lateinit binding, so any view access before it is assigned throws.
     */
    private lateinit var binding: ActivityAbSearchBinding
    /**
     * Starts as EXPANDED and is passed to the compact-view bottom sheet under the "hideDecoration"
     * argument key.
     */
    private var bottomSheetState: ListMode = ListMode.EXPANDED
    private var busList: ArrayList<BusInfoModel> = ArrayList()
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var priceFilterResponse: PriceFilterResponse? = null

    private var isLoading = false
    /**
     * Forwarded under the "searchInfo" extra when going back home; it may be null, and then a null
     * extra is sent.
     */
    private var searchInfo: Bundle? = null
    private var expandedLayoutEnabled: Boolean? = true
    private var filterModels: List<FilterModel>? = null
    private var expFilterResponse: SrpExpFilterResponse? = null
    private var dropArea: String = ""
    private var journeyTimestamp:Long?=null


    private var expandedKsLayout = false
    private var isDataLoaded = false
    private var destinationCity: String? = null
    private var lastRefreshTime: Long = 0
    /**
     * Fetched from the singleton on first use and then reused.
     */
    private val appPreferences: AppPreferences by lazy { AppPreferences.getInstance() }



    private lateinit var recyclerView: RecyclerView
    private var busListAdapter2: QuickFilterAdapter? = null
    private var busListAdapter: SelectedFilterAdapter? = null


    private var searchId: String? = null

    private var filterList: ArrayList<FilterModel> = ArrayList()


    /**
     * When connected, the flag pair brings an existing ABMainActivity to the front, clears the
     * activities above it, and then this screen finishes. When offline, the user stays here and
     * sees a toast.
     */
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

    /**
     * Does the same as `onHomeClick`, with the same extras, flags and offline toast.
     */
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
     * Joins each filter's readable label with " + ", keeping the list order. For example, codes
     * ["AC", "SORT_PRICE_LTH"] give "AC + Price Low to High". An empty list returns "", and
     * unknown codes pass through as they are.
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
           // The joined string is rebuilt on each pass, so after the last item it covers the whole
           // list.
           result= formattedFilters.joinToString(" + ")
        }

        return result
    }

    /**
     * Only the array's size reaches the view model; the models themselves are not read here.
     */
    private fun updateBusTypeGrid(arrayOfBusTypeGridViewModels: Array<BusTypeGridViewModel>) {
        getViewModel().adjustGridHeight(busTypeGridView,arrayOfBusTypeGridViewModels.size)
    }

    /**
     * Acts only when a message exists and the network flag is true; any other mix leaves the
     * screen as it is. It hides the banners, filters and results, and shows the error layout with
     * the message and a retry button.
     */
    private fun showNetworkError(errorMsg: String?, isNetworkError: Boolean?) {
        if (errorMsg != null && isNetworkError == true) {
            dismissProgressDialog()
            setVisibleOrGone(binding.bannersLayout, false)
            setVisibleOrGone(binding.headerInclude.filterMainLayout, false)
            setVisibleOrGone(binding.minMaxFilterLayout, false)
            setVisibleOrGone(binding.bannersRecyclerView, false)
            setVisibleOrGone(binding.extraSpaceAboveBanner, false)
            setVisibleOrGone(binding.extraSpaceBelowBanner, false)
            setVisibleOrGone(binding.busDetailsRVLayout, false)
            setVisibleOrGone(binding.errorLinearLayout, true)
            setVisibleOrGone(binding.noResultsErrorLayout, false)
            setVisibleOrGone(binding.formInclude.primeFailureLayout, true)
            binding.formInclude.failureMessageTextView.setText(errorMsg)
            setVisibleOrGone(binding.formInclude.retryButton, true)
            binding.formInclude.retryButton.setText(getString(R.string.alert_retry))
            setVisibleOrGone(binding.formInclude.oopsFailureTitleTextView, false)
            binding.formInclude.failureImageView.visibility = View.VISIBLE

            // Picasso loads the drawable resource into the failure image.
            Picasso.get().load(R.drawable.error_network).into(binding.formInclude.failureImageView)
            // The retry handler is attached only here, so the button does nothing until an error
            // has been shown.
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
     * Reads the journey date from the search button text in the "EEE dd MMM yyyy" form and
     * converts it to "yyyy-MM-dd" before passing it to the view model. The view model then reloads
     * the results for that date.
     */
    private fun onRetryClick(it: View?) {
        if(appPreferences.isNetworkConnected()){
            val journeyDate = binding.searchButtonText.text as String
            AppPreferences.getInstance().trackEvent("datewwwwwww",journeyDate)
            getViewModel().updateJourneyDate(appPreferences.formatDate("EEE dd MMM yyyy","yyyy-MM-dd",journeyDate))
        }
        else{
            showToast(getString(R.string.no_internet_connection))
        }

    }

    /**
     * Shows the loader, then opens the bottom sheet with the current `bottomSheetState` and sets
     * this activity as its listener, so the sheet can call back here.
     */
    private fun onCompactViewClick(v: View?) {
        appPreferences.trackAnalyticsEvent("compact_view_click",hashMapOf<String,String>())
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
     * Each view shrinks vertically toward its top edge over 300 ms. Its visibility is set to GONE
     * in the same loop pass, right after the animation starts.
     */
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
     * Animates the view's height from `start` to `end` over 100 ms. An `end` of 1 means collapse:
     * the root layout and spacers are hidden. Any other `end` shows the spacers and shows the root
     * layout only when the search bundle's expFilterShown is true.
     */
    private fun animateExpansion(view: View?, start: Int, end: Int, isExpanded: Boolean) {
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = 100
        if(end==1)
        {
            binding.rootLayout.visibility = View.GONE
            setVisibleOrGone(binding.extraSpaceAboveBanner,false)
            setVisibleOrGone(binding.extraSpaceBelowBanner,false)
        }
        else
        {
            setVisibleOrGone(binding.extraSpaceAboveBanner,true)
            setVisibleOrGone(binding.extraSpaceBelowBanner,true)
            val searchBundle = getViewModel().getSearchBundle()
            if (searchBundle?.expFilterShown == true) {
                binding.rootLayout.visibility = View.VISIBLE
            } else {
                binding.rootLayout.visibility = View.GONE
            }
        }
        // On each frame, the current animated value becomes the view's height.
        animator.addUpdateListener { animation -> applyAnimatedHeight(view, animation) }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(animator)
        animatorSet.start()
        // Refreshes the banner adapter at start, on repeat and at end. At the end, vertical
        // scrolling is enabled only when expanded, and the banner list's visibility follows
        // `isExpanded`.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                getLayoutManager()?.setVerticalScrollEnabled(isExpanded)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
                appPreferences.trackEvent("isGroupExpanded",""+isExpanded)
                setVisibleOrGone(binding.bannersRecyclerView,isExpanded)

            }

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()

            }
        })
    }

    /**
     * Searches the list in order by filterID. It returns the index of the first element equal to
     * the match, or -1 when nothing matches or the list is empty.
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
     * Turns the value 1 into 0, so a collapse animated to 1 ends at zero height; for example,
     * ofInt(400, 1) ends with height 0. Width is set to MATCH_PARENT on every frame. A null view
     * is skipped.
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
     * A callback with a single method, `onAction`, that takes no arguments.
     */
    interface Callback2 {
        fun onAction()
    }

    /**
     * Holds a `Callback2`; it is null until set.
     */
    private var actionCallback: Callback2? = null
}
