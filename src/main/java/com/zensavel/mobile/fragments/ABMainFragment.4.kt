/*
 * Validates the bus-search form, launches the search-results screen, asks for the location,
 * notification or storage permissions that trip cards need, switches the home header between
 * expanded and collapsed layouts, and loads Lottie animations. Each validator writes
 * uiModel.search, sets uiModel.validationMessage on failure, and returns the flag, so the last
 * validator run decides what handleSearchResult sees. handleSearchResult then either shows the
 * message or records the search and starts the results activity through the host activity's result
 * launcher. The companion helpers take the fragment as an argument so they can reach its private
 * binding from a static context.
 */
package com.zensavel.mobile.fragments

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABSearchFilter
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.app.abhibus.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.orm.SugarRecord

class ABMainFragment : Fragment(), View.OnClickListener, ItemClickListener, HireBusActionListener,
    InternetAvailabilityListener {
    /**
     * Assigned before any view work; every method here reads it, and reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: HomeScreenBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    /**
     * Sent as the "origin" extra with each search and reset to "homepage" once the search screen
     * has been launched.
     */
    private var currentScreen = "homepage"
    private var pendingRefresh = false
    /**
     * Holds the header drawable while the header is collapsed, so expanding can put the same
     * drawable back.
     */
    private var headerBackground: Drawable? = null

    companion object {
        /**
         * Used as the event name when the expanded header reports its measured height; reading it
         * before assignment throws.
         */
        lateinit var TAG: String

        /**
         * Lets code outside this fragment trigger the instance-level trip-card setup on a given
         * fragment.
         */
        fun refreshFragment(fragment: ABMainFragment) {
            fragment.setupTripsCards()
        }

        private fun showLottieError(
            fragment: ABMainFragment,
            error: Throwable
        ) {
            fragment.dataBinding.animationView.visibility = View.GONE
            AppPreferences.getInstance().trackEvent(
                "Lottie Exception",
                error.message
            )
            fragment.dataBinding.animationView.visibility = View.VISIBLE

            // fall back to the bundled animation
            fragment.dataBinding.animationView.setAnimation(R.raw.assured_banner)
            fragment.dataBinding.animationView.loop(true)
            fragment.dataBinding.animationView.playAnimation()
        }

        /**
         * Static entry point that passes its arguments straight to the fragment's own
         * loadBannerImage.
         */
        fun loadShimmerImage(fragment: ABMainFragment, imageUrl: String, view: ImageView, layout: ShimmerFrameLayout) {
            fragment.loadBannerImage(imageUrl, view, layout)
        }

        /**
         * Success path of loadLottieAnimation. The downloaded composition always goes to
         * secondAnimationView. A repeat count of ValueAnimator.INFINITE loops forever, and 0 plays
         * the animation once.
         */
        private fun onLottieLoaded(
            fragment: ABMainFragment,
            loopAnimation: Boolean,
            composition: LottieComposition
        ) {
            val binding = fragment.dataBinding.secondAnimationView
            binding.setComposition(composition)
            fragment.dataBinding.secondAnimationView.setRepeatCount(
                if (loopAnimation) ValueAnimator.INFINITE else 0
            )
            fragment.dataBinding.secondAnimationView.playAnimation()
        }

        /**
         * Failure path of loadLottieAnimation: it only records the exception message as an event
         * and leaves the animation view as it was.
         */
        private fun logLottieError2(
            error: Throwable
        ) {
            AppPreferences.getInstance().trackEvent(
                "Lottie Exception",
                error.message
            )
        }
    }

    /**
     * Acts on the result of the validators. When uiModel.search is false, closeImageView is shown
     * with the validation message. Otherwise it is hidden and the search goes ahead.
     */
    private fun handleSearchResult(message: String) {
        if (!uiModel.search) {
            dataBinding.includedSectionBinding.closeImageView.visibility = View.VISIBLE
            dataBinding.includedSectionBinding.closeImageView.setText(message)
        } else {
            dataBinding.includedSectionBinding.closeImageView.visibility = View.GONE
            dataBinding.includedSectionBinding.closeImageView.setText(message)
            // After these two assignments uiModel.search is true, so the block below runs whenever
            // this branch is taken.
            uiModel.dateValidation = true
            uiModel.search = uiModel.dateValidation
            if (uiModel.search) {
                try {
                    //preventing double click
                    if (SystemClock.elapsedRealtime() - uiModel.mLastClickTime < 1000) {
                        return
                    } else {
                        uiModel.mLastClickTime = SystemClock.elapsedRealtime()
                    }
                    if (AppPreferences.getInstance().getJDate() != null && AppPreferences.getInstance()
                            .getRDate() != null
                    ) {
                        AppPreferences.getInstance().setSourceOfSelection(
                            resources.getString(
                                R.string.from_onward_journy
                            )
                        )
                    } else {
                        AppPreferences.getInstance().setSourceOfSelection(
                            resources.getString(
                                R.string.from_onward_journy
                            )
                        )
                    }
                    // The view model processes the UI model before the journey date is saved as
                    // the previous date and the intent is built.
                    viewModel.processUiModel(uiModel)
                    AppPreferences.getInstance().setPreviousDate(AppPreferences.getInstance().getJDate())
                    // Removes every stored ABSearchFilter row before a new search is opened.
                    SugarRecord.deleteAll(ABSearchFilter::class.java)
                    viewModel.trackSearchClicks(true, uiModel.isOffer_viewed)
                    // Only a stored value equal to "0", ignoring case, opens ABSearchBusViewKt. A
                    // null or any other value opens ABSearchBusActivityNew.
                    val serpIntent =
                        if (AppPreferences.getInstance().getSwitchToOldSerp() != null && AppPreferences.getInstance().getSwitchToOldSerp().equals(
                                "0",
                                ignoreCase = true
                            )
                        ) Intent(
                            activity, ABSearchBusViewKt::class.java
                        ) else Intent(
                            activity, ABSearchBusActivityNew::class.java
                        )
                    serpIntent.putExtra("searchInfo", uiModel.bundle)
                    serpIntent.putExtra("App_Index", false)
                    serpIntent.putExtra("origin", currentScreen)
                    serpIntent.putExtra("fromResumeBooking", uiModel.fromResumeBooking)
                    // The auto-apply flag is used once. It goes into this intent and is then
                    // cleared, so the next search does not carry it.
                    if (viewModel.isAutoApplyBannerFilter()) {
                        serpIntent.putExtra("autoApplyBannerFilter", true)
                        viewModel.setAutoApplyBannerFilter(false)
                    }
                    //code to launch the new act for result
                    val activity = requireActivity() as ABMainActivity
                    activity.getActivityResultLauncher().launch(serpIntent)
                    currentScreen = "homepage"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * There are three outcomes. A non-empty journey date with no return date passes. Both dates
     * present with a day difference of 0 or more passes, so a same-day return is allowed. Both
     * dates present with a negative difference fails with date_validation_new. A null or empty
     * journey date matches no branch and returns whatever uiModel.search already held.
     */
    private fun validateDates(): Boolean {
        val dateOfJourney: String? = AppPreferences.getInstance().getJDate()
        val dateOfReturn: String? = AppPreferences.getInstance().getRDate()
        val diff: Long = AppPreferences.getInstance().daysBetweenDates(dateOfJourney, dateOfReturn)
        if (dateOfJourney != null && dateOfJourney.length > 0 && dateOfReturn == null) {
            // For one way journey just pass
            uiModel.search = true
        } else if (dateOfJourney != null && dateOfReturn != null && diff >= 0) {
            // Round trip with the return date not before the journey date
            uiModel.search = true
        } else if (dateOfJourney != null && dateOfReturn != null && diff < 0) {
            uiModel.search = false
            uiModel.validationMessage = getString(R.string.date_validation_new)
        }
        return uiModel.search
    }

    /**
     * Fetches the composition asynchronously from the given URL. Success plays it on
     * secondAnimationView through onLottieLoaded, and failure is only logged.
     */
    private fun loadLottieAnimation(assetName: String, loopAnimation: Boolean) {
        LottieCompositionFactory
            .fromUrl(context, assetName)
            .addListener { composition -> onLottieLoaded(this, loopAnimation, composition) }
            .addFailureListener { error -> logLottieError2(error) }
    }

    /**
     * Fails with destination_validation when the destination text still equals the prompt string,
     * ignoring case, or is empty. Any other text passes.
     */
    private fun validateDestination(): Boolean {
        if (!dataBinding.includedSectionBinding.destinationText.text.toString().equals(
                resources.getString(
                    R.string.destination_prompt
                ), ignoreCase = true
            )
        ) {
            if (!dataBinding.includedSectionBinding.destinationText.text.toString()
                    .equals("", ignoreCase = true)
            ) {
                uiModel.search = true
            } else {
                uiModel.search = false
                uiModel.validationMessage = getString(R.string.destination_validation)
            }
        } else {
            uiModel.search = false
            uiModel.validationMessage = getString(R.string.destination_validation)
        }
        return uiModel.search
    }

    /**
     * Builds a new PermissionHandler for "track" or "download" and starts it at the end. Any other
     * category reaches start() with whichever handler was last assigned. Before each forced in-app
     * dialog, the popup type and origin are set and a "soft_popup_exp" event is tracked.
     */
    private fun requestPermissionFor(category: String) {
        if(category == "track"){
            viewModel.setPopupType("location")
            viewModel.setPopupOrigin("tripcards")
            viewModel.trackTripEvent("soft_popup_exp",null)
            // For "track", fine location is always requested, notifications only from API 33, and
            // request code 35 is used. Granting dismisses the dialog, denial goes to onPopupClick,
            // and a never-ask answer dismisses the OS popup.
            permissionHandler = PermissionHandler(
                null,
                this
            )
            permissionHandler.addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionHandler.addPermission(Manifest.permission.POST_NOTIFICATIONS)
            }
            permissionHandler
                .setRequestCode(35)
                .setForceDialog(true)
                .setPermissionFrom("tripcards")
                .setSuccessListener {
                    dismissPermissionDialog()
                }
                .setDeniedListener {
                    onPopupClick()
                }
                .setNeverListener {
                    dismissOsPopup()
                }
        }else if(category == "download" ){
            permissionHandler = PermissionHandler(
                null,
                this
            )
            // From API 33 the download flow asks only for POST_NOTIFICATIONS with code 1011, and a
            // grant removes the selected trip card.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModel.setPopupType("notification")
                viewModel.setPopupOrigin("tripcards")
                viewModel.trackTripEvent("soft_popup_exp",null)
                permissionHandler.addPermission(Manifest.permission.POST_NOTIFICATIONS)
                    .setRequestCode(1011)
                    .setForceDialog(true)
                    .setPermissionFrom("tripcards")
                    .setSuccessListener {
                        // Success Implementation
                        removeSelectedTripCard()
                    }
                    .setDeniedListener {
                        onPopupClick()
                    }
                    .setNeverListener {
                        // Permanently denied
                        handlePermissionDenied()
                    }
            } else {
                // Below API 33 this checks isGranted on the new handler before any permission has
                // been added. When it returns true, storage permission is requested with code 112
                // and no forced dialog. When it returns false, the notification request with code
                // 1011 is used instead, and a never-ask answer goes to handlePermissionNeverAsk.
                if(permissionHandler.isGranted(requireContext())){
                    permissionHandler.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRequestCode(112)
                        .setForceDialog(false)
                        .setSuccessListener {
                            // Success Implementation
                            removeSelectedTripCard()
                        }
                        .setDeniedListener {
                            onPopupClick()
                        }
                        .setNeverListener {
                            dismissOsPopup()
                        }
                }else{
                    viewModel.setPopupType("notification")
                    viewModel.setPopupOrigin("tripcards")
                    viewModel.trackTripEvent("soft_popup_exp",null)
                    permissionHandler.addPermission(Manifest.permission.POST_NOTIFICATIONS)
                        .setRequestCode(1011)
                        .setForceDialog(true)
                        .setPermissionFrom("tripcards")
                        .setSuccessListener {
                            acceptPermissionDialog()
                        }
                        .setDeniedListener {
                            onPopupClick()
                        }
                        .setNeverListener {
                            handlePermissionNeverAsk()
                        }
                }
            }

        }
        permissionHandler.start()
    }

    /**
     * Fails when both texts are equal ignoring case, so "Hyderabad" and "hyderabad" are rejected.
     * Two empty fields are also equal and fail here.
     */
    private fun validateSourceAndDestination(): Boolean {
        val source = dataBinding.includedSectionBinding.sourceText.text.toString()
        if (source.equals(
                dataBinding.includedSectionBinding.destinationText.text.toString(),
                ignoreCase = true
            )
        ) {
            uiModel.search =
                false
            uiModel.validationMessage =
                getString(R.string.samesourceanddestination_validation)
        } else {
            uiModel.search = true
        }
        return uiModel.search
    }

    /**
     * Same rule as validateDestination applied to the source field: the prompt text or an empty
     * string fails with source_validation.
     */
    private fun validateSource(): Boolean {
        if (!dataBinding.includedSectionBinding.sourceText.text.toString().equals(
                resources.getString(
                    R.string.source_prompt
                ), ignoreCase = true
            )
        ) {
            if (!dataBinding.includedSectionBinding.sourceText.text.toString()
                    .equals("", ignoreCase = true)
            ) {
                uiModel.search = true
            } else {
                uiModel.search = false
                uiModel.validationMessage = getString(R.string.source_validation)
            }
        } else {
            uiModel.search = false
            uiModel.validationMessage = getString(R.string.source_validation)
        }
        return uiModel.search
    }


    /**
     * The expanded layout shows the full search card, restores the saved background and puts the
     * scroll view flush at the top. The collapsed layout hides those views and pushes the scroll
     * view down by one action-bar height. Both branches cast the scroll view's layout params to
     * RelativeLayout.LayoutParams, so its parent must be a RelativeLayout.
     */
    private fun updateHeaderLayout(isHeaderExpanded: Boolean) {
        if (isHeaderExpanded) {
            // Header is large; show all elements for the expanded layout
            dataBinding.contentFrameLayout.visibility = View.GONE
            dataBinding.helperTextView.visibility = View.VISIBLE
            dataBinding.cardView.visibility = View.VISIBLE
            dataBinding.labelTextView.visibility = View.VISIBLE
            dataBinding.bottomSectionLinearLayout.visibility = View.VISIBLE
            headerBackground?.let { dataBinding.headerLinearLayout.background = it }
            dataBinding.leftIconImageView.visibility = View.VISIBLE
            try {
                dataBinding.leftIconImageView.setBackground(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_ovel
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Clears the top margin that the collapsed branch adds.
            val layoutParams =
                dataBinding.scrollView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = 0
            dataBinding.scrollView.layoutParams = layoutParams
            val headerVto = dataBinding.headerLinearLayout.viewTreeObserver
            if (headerVto.isAlive) {
                // The header height is only known after layout, so the icon height is set in a
                // one-shot listener. The listener removes itself first, so each call resizes the
                // icon once, matching the header's measured height.
                headerVto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        dataBinding.headerLinearLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val headerHeight = dataBinding.headerLinearLayout.height
                        AppPreferences.getInstance().trackEvent(
                            TAG,
                            "IMAGE HEIGHT: $headerHeight"
                        )

                        // Safe to set the height here
                        val imageParams =
                            dataBinding.leftIconImageView.layoutParams as FrameLayout.LayoutParams
                        imageParams.height = headerHeight
                        dataBinding.leftIconImageView.layoutParams = imageParams
                    }
                })
            }
        } else {
            // Header is small; hide unnecessary elements for the minimized layout
            val tv = TypedValue()
            // Resolves the theme's actionBarSize to pixels, for example 56dp at density 3 gives
            // 168px. When the theme does not define the attribute, the margin is 0.
            val actionBarHeight =
                if (requireActivity().theme.resolveAttribute(
                        android.R.attr.actionBarSize,
                        tv,
                        true
                    )
                ) TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    resources.displayMetrics
                ) else 0
            dataBinding.contentFrameLayout.visibility = View.VISIBLE
            dataBinding.cardView.visibility = View.GONE
            dataBinding.helperTextView.visibility = View.GONE
            dataBinding.labelTextView.visibility = View.GONE
            dataBinding.bottomSectionLinearLayout.visibility = View.GONE
            dataBinding.leftIconImageView.visibility = View.GONE
            // Saves the current background only when one is set. A second collapse, with the
            // background already cleared, keeps the drawable saved earlier instead of overwriting
            // it with null.
            headerBackground = dataBinding.headerLinearLayout.background ?: headerBackground
            dataBinding.headerLinearLayout.background = null

            val layoutParams =
                dataBinding.scrollView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = actionBarHeight
            dataBinding.scrollView.layoutParams = layoutParams
        }
    }

    /**
     * Builds an analytics map from the trip with six keys whose values may be null. The
     * time-to-boarding value is whatever formatTimeRemaining returns for boardingDateTime. This is
     * separate from the view model's trackTripEvent used in the permission flow.
     */
    private fun trackTripEvent(eventName: String, trip: ABTrip) {
        val trackData: HashMap<String, Any?> = HashMap()
        trackData["booking_id"] = trip.ticketNo
        trackData["source"] = trip.source
        trackData["destination"] = trip.destination
        trackData["doj"] = trip.journeyDate
        trackData["boarding_time"] = trip.boardingTime
        trackData["time_diff_boarding_current"] = formatTimeRemaining(trip.boardingDateTime)
        AppPreferences.getInstance().trackAnalyticsEvent(eventName, trackData)
    }

}
