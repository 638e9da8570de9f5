/*
 * Home screen fragment that fills the banner list, the two Lottie banner views and the journey and
 * return dates, and opens the reminder flow when it is reached from a set-reminder action. Each
 * banner binder takes an explicit banner or falls back to one stored in the AppPreferences
 * singleton, then shows or hides its view. Date selection reads and writes both AppPreferences and
 * viewModel.searchData, so the two must stay in step. onResume drives the refresh sequence, and
 * onDestroy releases the auto-scroll view and detaches the connectivity listener.
 */
package com.zensavel.mobile.fragments

import android.graphics.Typeface
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.HomePageActionAdapter
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.HomePageBanner
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.boardingbharosa.notification.DestinationAlarmNotifier
import com.zensavel.mobile.utils.internetavailabilitychecker.ConnectivityMonitor
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.airbnb.lottie.FontAssetDelegate
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ABMainFragment : Fragment(), View.OnClickListener, ItemClickListener, HireBusActionListener,
    InternetAvailabilityListener {

    /**
     * Read by onDestroy, onResume and every binder; it must be assigned before any of them runs,
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: HomeScreenBinding
	
	private lateinit var viewModel: ABMainFragmentViewModel

	/**
	 * Nullable, so onDestroy's safe call does nothing when no monitor was attached.
	 */
	private var internetChecker: ConnectivityMonitor? = null

	private var screenName: String = "homepage"

	override fun onDestroy() {
		super.onDestroy()
		dataBinding.autoScrollView.release()
		internetChecker?.removeListener(this)
	}

	override fun onPause() {
		super.onPause()
	}

	/**
	 * Forwards the request code and permission names to the fragment's permission handler; the
	 * grant results are not passed on.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		getPermissionHandler().handlePermissionResult(requestCode, permissions)
	}

	/**
	 * Saved state is reloaded and pending updates are applied before the search views and screen
	 * data are refreshed, so those refreshes see current values.
	 */
	override fun onResume() {
		reloadState()
		applyPendingUpdates()
		AppPreferences.getInstance().trackEvent("abMain", "onResumeCalled")
		refreshSearchViews()
		// The safe call skips the callback when the fragment is detached; a host activity of
		// another type makes the cast throw ClassCastException.
		val mainActivity: BaseActivity? = activity as ABMainActivity?
		mainActivity?.onFragmentResumed()
		refreshScreenData()
		// Clickability is restored on every resume, so a button disabled during a search is usable
		// again on return.
		dataBinding.searchButton.isClickable = true
		super.onResume()
	}

	/**
	 * A null argument falls back to the banner stored in AppPreferences.
	 */
	fun bindBannerList( banner: HomePageBanner? ) {
		var activeBanner:HomePageBanner? = banner;
		if(activeBanner == null) {
			activeBanner = AppPreferences.getInstance().homePageBanner;
		}
		try {
			// Old children are cleared first so a rebind never stacks views.
			dataBinding.secondRecyclerView.removeAllViews();
			// The list is shown only for an enabled banner with at least one entry; for example,
			// an enabled banner with an empty list hides it.
			if( activeBanner != null && activeBanner.isEnable && activeBanner.banners != null && activeBanner.banners.size > 0){
				dataBinding.secondRecyclerView.visibility = View.VISIBLE
				activeBanner.banners?.let {
					if (it.isNotEmpty()) {
						val homePageActionAdapter = HomePageActionAdapter()
						dataBinding.secondRecyclerView.adapter = homePageActionAdapter
						dataBinding.secondRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
						// The adapter is given the screen width in pixels along with the banners,
						// presumably to size each item.
						requireContext().resources?.displayMetrics?.let { displayMetrics ->
							val screenWidth = displayMetrics.widthPixels
							homePageActionAdapter.updateBanners(activeBanner.banners, screenWidth)
						}
					}
				}
			}else{
				dataBinding.secondRecyclerView.visibility = View.GONE;
			}
		}catch (e:Exception){
			e.printStackTrace();
		}
	}

	companion object {
		@JvmField
		val TAG: String = ABMainFragment::class.java.simpleName
	}

	/**
	 * A null date does nothing. Otherwise the branch is chosen by existing search dates first,
	 * then by sourceOfSelection matching the onward or return resource string, then by a default.
	 */
	fun applyDateSelection(lastClickedDate: String?) {
		if (lastClickedDate != null) {
		try {
			// When both journey and return dates are already set, the stored selections are
			// re-applied rather than the clicked date.
			if(viewModel.searchData != null && viewModel.searchData?.jDate != null && viewModel.searchData?.rdate != null  && viewModel.searchData!!.jDate.isNotEmpty() && viewModel.searchData!!.rdate.isNotEmpty()) {
				AppPreferences.getInstance().trackEvent("JDate1",AppPreferences.getInstance().selectedDate)
				selectDate(AppPreferences.getInstance().selectedDate)
				val returnJDate = AppPreferences.getInstance().selectedReturnDate
				highlightDate(returnJDate)
				if (arguments != null) {
					// The argument is looked up under the same resource string it is compared
					// against.
					val comesfrom = arguments!!.getString(getString(R.string.fromOnwardCalendar))
					if (comesfrom != null && comesfrom.equals(
							getString(R.string.fromOnwardCalendar),
							ignoreCase = true
						)
					) {
						refreshOtherDates()
						return

					} else if (AppPreferences.getInstance().daysBetweenDates(AppPreferences.getInstance().selectedDate,AppPreferences.getInstance().selectedReturnDate)<0){
						refreshOtherDates()
					} else if(uiModel.otherDateList!= null &&  AppPreferences.getInstance().daysBetweenDates(uiModel.otherDateList!![0].mmddyyyy, AppPreferences.getInstance().selectedDate)<0){
						refreshOtherDates()
						}
					AppPreferences.getInstance().trackEvent(TAG,"PreviousDate :"+AppPreferences.getInstance().previousDate)
				}
			}
			else if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(resources.getString(R.string.from_onward_journy), ignoreCase = true)) {
				// Search data is created on demand so the onward date can be stored.
				if (viewModel.searchData == null) {
					viewModel.searchData = ABSearchData(); }
				viewModel.searchData?.jDate = lastClickedDate
				selectDate(lastClickedDate)
				/** Book return: move the journey date to the next day */
				if (uiModel.fromBookReturn != null && uiModel.fromBookReturn.equals(getString(R.string.bookreturn),ignoreCase = true)) {
					try {
						val date = AppPreferences.getInstance().selectedDate
						// For a book-return flow, the journey date moves one day later, for
						// example from day N to day N+1, and is written back to both preferences
						// and search data.
						val nextDayDate = AppPreferences.getInstance().addDaysToDate(date, 1)
						AppPreferences.getInstance().selectedDate = nextDayDate
						viewModel.searchData?.jDate = AppPreferences.getInstance().selectedDate
						selectDate(nextDayDate)
						// Clearing the flag makes the one-day shift happen only once.
						uiModel.fromBookReturn = null

					} catch (e1: Exception) {
						e1.printStackTrace()
					}

				} else if (uiModel.fromBookAgain == null) {
					// The date strip refreshes here only when the flow is neither book-return nor
					// book-again.
					refreshOtherDates()
				}
			} else if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(resources.getString(R.string.from_return_journy), ignoreCase = true)) {
				// Only the return date is stored and highlighted, and the other dates are not
				// refreshed.
				viewModel.searchData?.rdate = lastClickedDate
				highlightDate(lastClickedDate)
			} else {
				// The default uses the stored date if it is non-empty; otherwise it takes today
				// from the server date parsed as yyyy-MM-dd, or from the device clock, formatted
				// with Locale.US.
				val journeyDate: String
				if(AppPreferences.getInstance().selectedDate != null && AppPreferences.getInstance().selectedDate.isNotEmpty()) {
					journeyDate = AppPreferences.getInstance().selectedDate
				}
				else {
					val todaysDate : Date = if(AppPreferences.getInstance().serverDate != null) {
					AppPreferences.getInstance().parseCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd").time
					} else {
						Calendar.getInstance().time
					}
					journeyDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(todaysDate)
				}
				// The resolved date is persisted before it is copied into search data with the
				// source and destination ids.
				AppPreferences.getInstance().selectedDate = journeyDate
				if(viewModel.searchData == null) {
					viewModel.searchData = ABSearchData()
				}
				viewModel.searchData?.jDate = journeyDate
				viewModel.searchData?.sourceId = uiModel.sourceId
				viewModel.searchData?.destinationId = uiModel.destinationId
				selectDate(journeyDate)
				refreshOtherDates()
			}
		} catch (ex: Exception) {
			// Any failure in the branches is recorded through trackEvent with only its message.
			AppPreferences.getInstance().trackEvent("Exception", ex.message)
		}
		}
	}

	/**
	 * Falls back to the stored Lottie banner, and shows it only when its image is non-empty and it
	 * is enabled.
	 */
	fun bindBannerImage(banner: HomePageBanner?) {
		var activeBanner :HomePageBanner? = banner;
		if(activeBanner ==null){
			activeBanner =  AppPreferences.getInstance().homePageLottieBanner;
		}
		try {
			if(activeBanner != null && activeBanner.image!= null &&
				activeBanner.image.isNotEmpty() && activeBanner.isEnable
			) {
				dataBinding.animationView.visibility = View.VISIBLE
				try {
					playLottieAnimation(activeBanner.image, true)
					// Every font family resolves to the same bundled bold font; activity!! throws
					// if the fragment is detached when a font is fetched.
					dataBinding.animationView.setFontAssetDelegate(object : FontAssetDelegate() {
						override fun fetchFont(fontFamily: String): Typeface {
							return Typeface.createFromAsset(activity!!.assets, "fonts/Abhibus_Font_Bold.ttf")
						}
					})
				} catch (iOException: Exception) {
					iOException.printStackTrace()
				}
			}else{
				dataBinding.animationView.visibility = View.GONE
			}
		}catch (e:Exception){
			e.printStackTrace();
		}
	}

	/**
	 * Falls back to the optional stored banner; unlike the top banner, isEnable is not checked
	 * here.
	 */
	fun bindBottomBannerImage(banner: HomePageBanner?) {
		var activeBanner :HomePageBanner? = banner;
		if(activeBanner== null){
			activeBanner =  AppPreferences.getInstance().optionalHomePageBanner;
		}
		try {
			if(activeBanner!= null && activeBanner.image!= null &&activeBanner.image.isNotEmpty()) {
				dataBinding.secondAnimationView.visibility = View.VISIBLE
				try {
					loadLottieAnimation(activeBanner.image, true)
					dataBinding.secondAnimationView.setFontAssetDelegate(object : FontAssetDelegate() {
						override fun fetchFont(fontFamily: String): Typeface {
							return Typeface.createFromAsset(activity!!.assets, "fonts/Abhibus_Font_Bold.ttf")
						}
					})
				} catch (iOException: Exception) {
					iOException.printStackTrace()
				}
			}else{
				dataBinding.secondAnimationView.visibility = View.GONE
			}
		}catch (e:Exception){
			e.printStackTrace();
		}
	}

	/**
	 * Runs only when fromSetReminder contains "Set Reminder" and an order id is present; it
	 * cancels notification id 1 and then asks the view model for that order's reminder details.
	 */
	fun bindReminderBottomsheet() {
		if (uiModel.fromSetReminder != null && uiModel.fromSetReminder!!.contains("Set Reminder")) {
			if(uiModel.fromSetReminderOrderId != null && uiModel.fromSetReminderOrderId!!.isNotEmpty()) {
			DestinationAlarmNotifier(requireContext()).cancelNotification(1)
			Log.d(TAG, "bindReminderBottomsheet: ${uiModel.fromSetReminderOrderId!!}")
			Log.d(TAG, "bindReminderBottomsheet: ${uiModel.fromSetReminder!!}")

				viewModel.fetchReminderDetails( uiModel.fromSetReminderOrderId!!)

		}

		}
	}

}
