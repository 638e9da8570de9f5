/*
 * Handles the clicks on the bus home screen and launches the next screen for each one. A single
 * onClick dispatches on the clicked view's id. Each branch keeps three stores in step: the
 * fragment's uiModel, viewModel.abSearchData and AppPreferences. City pickers and calendars are
 * started through the host activity's result launcher, so their results come back to that activity
 * and not to this method. uiModel.bundle is rebuilt by the source and destination branches and
 * reused by the onward and return calendar branches.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R

// This file is one part of the ABMainFragment class. This part handles the clicks on the
// home screen views: search fields, date and return-journey controls, banners and the search button.
// Members used here but declared in other parts:
//   private var uiModel: ABMainFragmentUIModel
//   private fun onGamificationBannerClick()
//   private fun setupReturnDateList()
//   private fun openRedirectUrl()
//   private fun openBannerRedirect()
//   private fun resetSelectedDate()
//   private fun handleSearchResult(s: String)
//   private fun validateDates(): Boolean
//   private fun validateDestination(): Boolean
//   private fun validateSourceAndDestination(): Boolean
//   private fun validateSource(): Boolean
//   fun trackEvent(eventName: String)
//   fun showSnackbar(s: String)
class ABMainFragment() : Fragment(), View.OnClickListener, ItemClickListener, HireBusActionListener,
    InternetAvailabilityListener {
    companion object {
        /**
         * The simple class name goes into the picker bundle under "TAG", so the city selection
         * screen can tell which screen opened it.
         */
        @JvmField
        val TAG: String = ABMainFragment::class.java.simpleName
    }

    private lateinit var dataBinding: HomeScreenBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    /**
     * Evaluated once, when the instance is created: true if a network is connected at that moment,
     * otherwise null rather than false.
     */
    private var internetAvailable: Boolean? = if (AppPreferences.getInstance().isNetworkConnected()) true else null

    /**
     * Views with an id not listed here fall through the when and do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.sourceLayout -> {
                // The clicked type, the tracking event and the bus business mode are recorded
                // before the network check, so they are set even when the click stops offline.
                viewModel.mSearchClickedType = "source"
                trackEvent("search_place_click")
                AppPreferences.getInstance().setBusinessMode("bus")
                if (!AppPreferences.getInstance().isNetworkConnected()) {
                    showSnackbar(getString(R.string.no_internet_connection))
                    // When offline, only the snackbar is shown and no picker opens.
                    return
                }
                // Created on demand so the bundle below always carries a non-null search object.
                if (viewModel.abSearchData == null) {
                    viewModel.abSearchData = ABSearchData()
                }
                // The journey date is copied only when one has been chosen; otherwise any jDate
                // already in the search data is kept.
                if (uiModel.selectedDateString != null) {
                    viewModel.abSearchData?.jDate = uiModel.selectedDateString
                }
                uiModel.type = getString(R.string.source)
                // Any validation message is hidden as soon as the user starts picking a city.
                if (dataBinding.includedSectionBinding.dateValidationTextView.visibility == View.VISIBLE) {
                    dataBinding.includedSectionBinding.dateValidationTextView.visibility = View.GONE
                }
                // A fresh Bundle replaces the previous one on each click, so no keys from an
                // earlier launch carry over.
                uiModel.bundle = Bundle()
                uiModel.bundle!!.putString("TAG", TAG)
                uiModel.bundle!!.putString("type", uiModel.type)
                uiModel.bundle!!.putString("source", uiModel.source)
                uiModel.bundle!!.putString("sourceId", uiModel.sourceId)
                uiModel.bundle!!.putString("destinationId", uiModel.destinationId)
                uiModel.bundle!!.putString("destination", uiModel.destination)
                uiModel.bundle!!.putString("stateName", uiModel.stateName)
                uiModel.bundle!!.putString("stateCode", uiModel.stateCode)
                // These two flags tell the picker which field it fills; the destination branch
                // sets them the other way round.
                uiModel.bundle!!.putBoolean("isSource", true)
                uiModel.bundle!!.putBoolean("isDestination", false)
                // putSerializable requires ABSearchData to be Serializable.
                uiModel.bundle!!.putSerializable("searchBundle", viewModel.abSearchData)
                uiModel.bundle!!.putStringArrayList("popularCities",uiModel.popularCitiesList)
                uiModel.bundle!!.putStringArrayList("searchedCities",uiModel.recentlySearchedCitiesList)
                val sourceSelectionScreen = Intent(activity, ABCitySelectionActivity::class.java)
                // The whole bundle is nested under the single extra "searchInfo", not spread into
                // the intent's own extras.
                sourceSelectionScreen.putExtra("searchInfo", uiModel.bundle)
                (requireActivity() as ABMainActivity).getActivityResultLauncher().launch(sourceSelectionScreen)
            }

            R.id.clearDateSelectionTextView -> {
                // Clearing the return date resets three places: the selected date, the uiModel
                // flag, and the stored return date in preferences.
                resetSelectedDate()
                uiModel._returnDateSelected = false
                AppPreferences.getInstance().setRDate(null)
                if (viewModel.abSearchData == null) {
                    viewModel.abSearchData = ABSearchData()
                }
                // The onward date is reloaded from preferences, and the ids and state fields are
                // copied from uiModel, so the search data matches the one-way trip.
                viewModel.abSearchData?.jDate = AppPreferences.getInstance().getJDate()
                viewModel.abSearchData?.sourceId = uiModel.sourceId
                viewModel.abSearchData?.destinationId = uiModel.destinationId
                viewModel.abSearchData?.stateName = uiModel.stateName
                viewModel.abSearchData?.stateCode = uiModel.stateCode
                viewModel.abSearchData?.rdate = null
                // This fires whatever click handler is on the return journey view. The visibility
                // changes that follow run after it, so both layouts end GONE whatever that handler
                // did.
                dataBinding.includedSectionBinding.returnJourneyTextView.performClick()
                dataBinding.includedSectionBinding.returnSectionLayout.visibility = View.GONE
                dataBinding.includedSectionBinding.returnDetailsLayout.visibility = View.GONE
                dataBinding.includedSectionBinding.returnJourneyTextView.text =
                    resources.getString(R.string.return_journy)
                // The plus icon returns so the header looks collapsed again; the expand branch
                // removes it.
                dataBinding.includedSectionBinding.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_add, 0, 0, 0
                )
                // The message is hidden only when it is the date validation text (compared
                // ignoring case); other validation messages stay visible.
                if (dataBinding.includedSectionBinding.dateValidationTextView.text.toString()
                        .equals(resources.getString(R.string.date_validation_new), ignoreCase = true)
                ) {
                    dataBinding.includedSectionBinding.dateValidationTextView.visibility =
                        View.GONE
                }
                uiModel._returnSectionClosed = true
            }

            R.id.twowayImageView -> {
                // The swap flag is set before validation, so it is recorded even when the swap is
                // then refused.
                uiModel._destinationSwap = true
                // && short-circuits, so each later check runs only if the earlier ones passed.
                if (validateSource() && validateDestination() && validateSourceAndDestination()) {
                    uiModel.search = true
                    uiModel.validationMessage = ""
                }
                // When validation fails, the message is shown and no fields are swapped.
                if (!uiModel.search) {
                    dataBinding.includedSectionBinding.dateValidationTextView.visibility = View.VISIBLE
                    dataBinding.includedSectionBinding.dateValidationTextView.text = uiModel.validationMessage
                } else {
                    // Names are read from the views first, so the swap works on what the user
                    // currently sees.
                    uiModel.source = dataBinding.includedSectionBinding.sourceTextView.text.toString()
                    uiModel.destination = dataBinding.includedSectionBinding.destinationTextView.text.toString()
                    // Ids and state fields are swapped through temporaries. Example: source id 1
                    // with state X and destination id 2 with state Y become source id 2 with state
                    // Y and destination id 1 with state X.
                    val lTempS = uiModel.sourceId
                    val lTempD = uiModel.destinationId
                    uiModel.destinationId = lTempS
                    uiModel.sourceId = lTempD
                    val lTempSName = uiModel.stateName
                    val lTempSCode = uiModel.stateCode
                    uiModel.stateName = uiModel.stateDestinationName
                    uiModel.stateCode = uiModel.stateDestinationCode
                    uiModel.stateDestinationName = lTempSName
                    uiModel.stateDestinationCode = lTempSCode
                    // The text views are crossed, so "A" → "B" on screen becomes "B" → "A".
                    dataBinding.includedSectionBinding.sourceTextView.text = uiModel.destination
                    dataBinding.includedSectionBinding.destinationTextView.text = uiModel.source
                    dataBinding.includedSectionBinding.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                    dataBinding.includedSectionBinding.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))
                    // uiModel is re-read from the swapped views, so source and destination now
                    // hold the new names.
                    uiModel.source = dataBinding.includedSectionBinding.sourceTextView.text.toString()
                    uiModel.destination = dataBinding.includedSectionBinding.destinationTextView.text.toString()
                    if (viewModel.abSearchData == null) {
                        viewModel.abSearchData = ABSearchData()
                    }
                    // All swapped fields are mirrored into the search data, so a later search or
                    // picker launch uses the new direction.
                    viewModel.abSearchData?.sourceName = uiModel.source
                    viewModel.abSearchData?.destinationName = uiModel.destination
                    viewModel.abSearchData?.sourceId = uiModel.sourceId
                    viewModel.abSearchData?.destinationId = uiModel.destinationId
                    viewModel.abSearchData?.stateName = uiModel.stateName
                    viewModel.abSearchData?.stateCode = uiModel.stateCode
                    viewModel.abSearchData?.stateDestinationName = uiModel.stateDestinationName
                    viewModel.abSearchData?.stateDestinationCode = uiModel.stateDestinationCode
                    trackEvent("bus_swapped")
                }
            }

            R.id.destinationLayout -> {
                // Mirrors the source branch. This bundle leaves out stateName and stateCode and
                // uses safe calls instead of !!.
                viewModel.mSearchClickedType = "destination"
                trackEvent("search_place_click")
                AppPreferences.getInstance().setBusinessMode("bus")
                if (!AppPreferences.getInstance().isNetworkConnected()) {
                    showSnackbar(getString(R.string.no_internet_connection))
                    return
                }
                if (viewModel.abSearchData == null) {
                    viewModel.abSearchData = ABSearchData()
                }
                if (uiModel.selectedDateString != null) {
                    viewModel.abSearchData?.jDate = uiModel.selectedDateString
                }
                uiModel.type = getString(R.string.destination)
                if (dataBinding.includedSectionBinding.dateValidationTextView.visibility == View.VISIBLE) {
                    dataBinding.includedSectionBinding.dateValidationTextView.visibility = View.GONE
                }
                uiModel.bundle = Bundle()
                uiModel.bundle?.putString("TAG", TAG)
                uiModel.bundle?.putString("type", uiModel.type)
                uiModel.bundle?.putString("source", uiModel.source)
                uiModel.bundle?.putString("destination", uiModel.destination)
                uiModel.bundle?.putBoolean("isSource", false)
                uiModel.bundle?.putBoolean("isDestination", true)
                uiModel.bundle?.putString("sourceId", uiModel.sourceId)
                uiModel.bundle?.putString("destinationId", uiModel.destinationId)
                uiModel.bundle?.putSerializable("searchBundle", viewModel.abSearchData)
                uiModel.bundle?.putStringArrayList("popularCities",uiModel.popularCitiesList)
                uiModel.bundle?.putStringArrayList("searchedCities",uiModel.recentlySearchedCitiesList)
                val destinationSelectionScreen = Intent(activity, ABCitySelectionActivity::class.java)
                destinationSelectionScreen.putExtra("searchInfo", uiModel.bundle)
                (requireActivity() as ABMainActivity).getActivityResultLauncher().launch(destinationSelectionScreen)
            }

            R.id.dateLayout -> {
                // The plain date picker is launched with no extras.
                val calendarScreen = Intent(activity, ABCalenderActivity::class.java)

                (requireActivity() as ABMainActivity).getActivityResultLauncher().launch(calendarScreen)
            }

            R.id.tv_return_journey_header -> {
                // Expanding shows both return layouts, drops the plus icon by clearing all four
                // compound drawables, and sets an 8 pixel left padding (setPadding takes pixels).
                uiModel._returnSectionExpanded = true
                dataBinding.includedSectionBinding.returnSectionLayout.visibility = View.VISIBLE
                dataBinding.includedSectionBinding.returnJourneyTextView.text =
                    resources.getString(R.string.return_journy)
                dataBinding.includedSectionBinding.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                dataBinding.includedSectionBinding.returnJourneyTextView.setPadding(8, 0, 0, 0)
                dataBinding.includedSectionBinding.returnDetailsLayout.visibility = View.VISIBLE
                // The return date list is prepared only after its layout becomes visible.
                setupReturnDateList()
                trackEvent("bus_home_return_expand")
            }

            R.id.lrt_return_monthyear -> {
                val returnCalenderScreen = Intent(activity, ABCalenderActivity::class.java)
                // Precondition: uiModel.bundle must already be non-null, for example from a source
                // or destination click. The marker is written into that shared bundle, so it stays
                // in it for later launches until the bundle is rebuilt.
                uiModel.bundle!!.putString(
                    resources.getString(R.string.source_of_selection),
                    resources.getString(R.string.from_return_journy)
                )

                // putExtras copies the bundle's entries directly into the intent, unlike the
                // pickers, which nest it under "searchInfo".
                returnCalenderScreen.putExtras(uiModel.bundle!!)
                // The same marker is also saved in preferences, so the selection source can be
                // read from there as well as from the intent.
                AppPreferences.getInstance()
                    .setSourceOfSelection(resources.getString(R.string.from_return_journy))
                (requireActivity() as ABMainActivity).getActivityResultLauncher().launch(returnCalenderScreen)
            }

            R.id.lrt_onward_monthyear -> {
                val returnCalenderScreen = Intent(activity, ABCalenderActivity::class.java)
                // Uses the same key as the return branch, so whichever calendar was opened last
                // decides the value left in the shared bundle.
                uiModel.bundle!!.putString(
                    resources.getString(R.string.source_of_selection),
                    resources.getString(R.string.from_onward_journy)
                )
                returnCalenderScreen.putExtras(uiModel.bundle!!)
                AppPreferences.getInstance()
                    .setSourceOfSelection(resources.getString(R.string.from_onward_journy))
                (requireActivity() as ABMainActivity).getActivityResultLauncher().launch(returnCalenderScreen)
            }

            R.id.searchButton -> {
                // When offline, nothing is cleared or validated.
                if (!AppPreferences.getInstance().isNetworkConnected()) {
                    showSnackbar(getString(R.string.no_internet_connection))
                } else {
                    // Stored credentials are cleared on every online search attempt, before
                    // validation and whatever its outcome.
                    AppPreferences.getInstance().clearCredentials()
                    // The date is checked only after all three city checks pass; when all four
                    // pass, search is set and the message is emptied.
                    if (validateSource() && validateDestination() && validateSourceAndDestination() && validateDates()) {
                        uiModel.search = true
                        uiModel.validationMessage = ""
                    }
                    // Called whether or not validation passed; on success it receives the empty
                    // message.
                    handleSearchResult(uiModel.validationMessage)
                }
            }

            R.id.gamificationBanner -> onGamificationBannerClick()

            // The banner image and its surrounding layout both lead to the same redirect.
            R.id.homePageBanner -> openRedirectUrl()

            R.id.homePaeBannerLinearLayout -> openRedirectUrl()

            R.id.lottieHomePageBannerAnimationView -> {
                // The tracking event is sent after the redirect is opened.
                openBannerRedirect()
                trackEvent("bus_home_highlight_banner")
            }
        }
    }
}
