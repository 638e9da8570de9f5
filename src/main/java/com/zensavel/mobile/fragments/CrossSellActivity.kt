/*
 * Shows alternatives for a bus search: other dates, other bus routes or flights. onCreate reads
 * the search bundle and service response from the intent, seeds uiModel with the onward route and
 * date, and asks CrossSellViewModel to build the screen data. The observed results drive
 * bindUiModel, which fills the headers and shows one alternate section with a matching animation.
 * Picking a date or a route rewrites the onward search data in searchBundle and reopens
 * ABSearchBusViewKt with a flag naming the choice, while picking a flight goes to JalronoSDKUtil.
 * Each pick is also logged as an srp_noresults_click event.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.AlternateBusesAdapter
import com.zensavel.mobile.adapter.AlternateDatesAdapter
import com.zensavel.mobile.adapter.AlternateFlightsAdapter
import com.zensavel.mobile.databinding.ActivityCrossSellBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.AlternateBusesDataModel
import com.zensavel.mobile.datamodel.AlternateDatesDataModel
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.zensavel.mobile.datamodel.CrossSellUiModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.CrossSellViewModel
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CrossSellActivity : BaseActivity() {

    /**
     * Seeded in onCreate with the onward journey date, source and destination, then handed to
     * bindCrossSellUiData together with serviceResponse.
     */
    internal var uiModel: CrossSellUiModel = CrossSellUiModel()
    private var serviceResponse: ABServiceListResponse? = null
    private lateinit var crossSellViewModel: CrossSellViewModel
    private var searchInfo: Bundle? = null
    /**
     * Read out of searchInfo and edited in place by applyAlternateBuses and applyAlternateDates.
     * launchSearchActivity puts it back into searchInfo, so the next screen gets the edited
     * values.
     */
    private var searchBundle: ABSearchBundle? = null
    private lateinit var binding: ActivityCrossSellBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cross_sell)
        binding = ActivityCrossSellBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The loader stays up until a show* method, the empty case or an error calls dismissProgressDialog.
        showLoader()

        crossSellViewModel = ViewModelProvider(this)[CrossSellViewModel::class.java]

        // The observer is registered before bindCrossSellUiData runs, so the results that call
        // produces reach bindUiModel.
        observeViewModel()

        // Either extra may be missing. Then searchBundle, serviceResponse and the three uiModel
        // fields stay null, and the later safe calls skip the bundle edits.
        intent?.let {
            searchInfo = it.getBundleExtra("searchInfo")
            searchBundle = searchInfo?.getSerializable("searchBundle") as ABSearchBundle?
            serviceResponse =
                it.getSerializableExtra("ServiceResponse") as ABServiceListResponse?
        }
        uiModel.journeyDate = searchBundle?.onwardJourneyAbSearchData?.jDate
        uiModel.sourceName = searchBundle?.onwardJourneyAbSearchData?.sourceName
        uiModel.destinationName = searchBundle?.onwardJourneyAbSearchData?.destinationName
        crossSellViewModel.bindCrossSellUiData(serviceResponse, uiModel)
        binding.backImageView.setOnClickListener {
            onBackButtonClicked(it)
        }
    }

    private fun handleAlternateBuses(
        model: AlternateBusesDataModel?
    ) = applyAlternateBuses(model)

    private fun handleAlternateDates(
        model: AlternateDatesDataModel?
    ) = applyAlternateDates(model)

    private fun handleUiModel(
        model: CrossSellUiModel
    ) = bindUiModel(model)

    private fun handleAlternateFlights(
        model: AlternateFlightsDataModel,
        uiModel: CrossSellUiModel
    ) = onAlternateFlightSelected(model, uiModel)

    /**
     * A null pick does nothing. Otherwise the picked route and date replace the onward search
     * data, and the search screen opens with only the route flag set. If searchBundle is null, the
     * edit is skipped but the screen still opens.
     */
    private fun applyAlternateBuses(model: AlternateBusesDataModel?) {
        model ?: return

        searchBundle?.onwardJourneyAbSearchData?.apply {
            sourceName = model.source
            destinationName = model.destination
            sourceId = model.sourceId
            destinationId = model.destinationId
            jDate = model.journeyDate
        }

        launchSearchActivity(
            fromRoute = true,
            fromDate = false,
            fromFlight = false,
        )
    }


    /**
     * Only the journey date changes, so the search keeps the current source and destination.
     */
    private fun applyAlternateDates(model: AlternateDatesDataModel?) {
        model ?: return

        searchBundle?.onwardJourneyAbSearchData?.jDate = model.journeyDate

        launchSearchActivity(
            fromRoute = false,
            fromDate = true,
            fromFlight = false,
        )
    }

    /**
     * Maps each ApiResult to the loader: Loading shows it, Error dismisses it, and Success binds
     * its data when that data is not null. Each branch runs in lifecycleScope on the main
     * dispatcher, so pending work is cancelled if the activity is destroyed first.
     */
    private fun observeViewModel() {
        crossSellViewModel.results.observe(this) { result ->
            when (result) {

                is ApiResult.Loading -> lifecycleScope.launch(Dispatchers.Main) {
                    showLoaderCoroutine()
                }

                is ApiResult.Error -> lifecycleScope.launch(Dispatchers.Main) {
                    noOpCoroutine()
                    dismissProgressDialog()
                }

                is ApiResult.Success -> lifecycleScope.launch(Dispatchers.Main) {
                    result.data?.let { applyModelCoroutine(it) }
                }
            }
        }
    }

    /**
     * Marked suspend, but it shows the loader directly and never suspends.
     */
    internal suspend fun showLoaderCoroutine() {
        showLoader()
    }

    private fun noOpCoroutine() {

    }

    private fun applyModelCoroutine(model: CrossSellUiModel) {
        handleUiModel(model)
    }

    /**
     * The adapter's click callback gets the picked AlternateBusesDataModel. Navigation starts
     * before the event is tracked. Event values come from the screen's model, not from the pick:
     * for source A, destination B and date D, route-doj is A-B-D and route is A-B.
     */
    private fun showAlternateBuses(model: CrossSellUiModel) {
        val adapter = AlternateBusesAdapter(this, model.alternateBuses) {
            handleAlternateBuses(it)
            AppPreferences.getInstance().trackEvent2(
                "srp_noresults_click",
                mapOf(
                    "origin_source_1".lowercase() to "buses",
                    "source".lowercase() to model.sourceName,
                    "destination".lowercase() to model.destinationName,
                    "route-doj".lowercase() to model.sourceName + "-" + model.destinationName + "-" + model.journeyDate,
                    "route".lowercase() to model.sourceName + "-" + model.destinationName,
                    "doj".lowercase() to model.journeyDate,
                    "dos".lowercase() to AppPreferences.getInstance().todayDate
                )
            )
        }
        binding.alternateBusRouteRecyclerView.visibility = View.VISIBLE
        binding.alternateBusRouteRecyclerView.adapter = adapter
        binding.nonComposeViewLayout.visibility = View.VISIBLE
        dismissProgressDialog()
    }

    /**
     * Same flow as showAlternateBuses, but origin_source_1 is set to dates and the picked entry
     * goes to applyAlternateDates.
     */
    private fun showAlternateDates(model: CrossSellUiModel) {
        val adapter = AlternateDatesAdapter(this, model.alternateDates) {
            handleAlternateDates(it)
            AppPreferences.getInstance().trackEvent2(
                "srp_noresults_click",
                mapOf(
                    "origin_source_1".lowercase() to "dates",
                    "origin_source_1".lowercase() to "dates",
                    "source".lowercase() to model.sourceName,
                    "destination".lowercase() to model.destinationName,
                    "route-doj".lowercase() to model.sourceName + "-" + model.destinationName + "-" + model.journeyDate,
                    "route".lowercase() to model.sourceName + "-" + model.destinationName,
                    "doj".lowercase() to model.journeyDate,
                    "dos".lowercase() to AppPreferences.getInstance().todayDate
                )
            )
        }

        binding.alternateDateRecyclerView.adapter = adapter
        binding.alternateDateRecyclerView.visibility = View.VISIBLE
        binding.nonComposeViewLayout.visibility = View.VISIBLE
        dismissProgressDialog()
    }

    /**
     * Only the first flight's cheapestFare decides the branch. When it is present, the Compose
     * view is filled inside a main-dispatcher coroutine. Otherwise the list adapter receives the
     * flights, which may be null or empty. The loader is dismissed on both paths. Clicks in the
     * list pass the screen's model along, so the tracked route is the searched one.
     */
    @Synchronized
    private fun showAlternateFlights(model: CrossSellUiModel) {

        // Flights with a known cheapest fare are shown in the compose view, the rest in the list
        if (!model.alternateFlights.isNullOrEmpty() && !model.alternateFlights!![0]?.cheapestFare.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.Main) {
                binding.composeView.setContent {
                    AlternateFlightsComposable(
                        model,
                        this@CrossSellActivity
                    )()
                }
                binding.composeViewLayout.visibility = View.VISIBLE
                binding.nonComposeViewLayout.visibility = View.GONE
            }
        } else {
            val adapter = AlternateFlightsAdapter(this, model.alternateFlights) {
                handleAlternateFlights(it, model)
            }
            binding.alternateFlightsRecyclerView.visibility = View.VISIBLE
            binding.alternateFlightsRecyclerView.adapter = adapter
            binding.composeViewLayout.visibility = View.GONE
            binding.nonComposeViewLayout.visibility = View.VISIBLE
        }

        dismissProgressDialog()

    }

    /**
     * Uses the same priority as showAlternateSection, dates before buses before flights, so the
     * animation matches the section shown. With no flag set, it falls back to the date animation.
     * The static calendar image is hidden and replaced by the looping Lottie view.
     */
    private fun showAnimation(model: CrossSellUiModel) {
        val raw = when {
            model.isToShowAlternateDates -> R.raw.alternate_date_lottie
            model.isToShowAlternateBuses -> R.raw.alternate_bus_lottie
            model.isToShowAlternateFlights -> R.raw.alternate_flight_lottie
            else -> R.raw.alternate_date_lottie

        }
        binding.calenderImageView.visibility = View.GONE
        binding.dynamicLottieView.visibility = View.VISIBLE
        binding.dynamicLottieView.setAnimation(raw)
        binding.dynamicLottieView.apply {
            loop(true)
            playAnimation()
        }
    }

    private fun showAlternateSection(model: CrossSellUiModel) {
        // At most one section is shown even when several flags are true, and none when all are
        // false. In that case only the loader is dismissed here.
        when {
            model.isToShowAlternateDates -> showAlternateDates(model)
            model.isToShowAlternateBuses -> showAlternateBuses(model)
            model.isToShowAlternateFlights -> showAlternateFlights(model)
            else -> dismissProgressDialog()
        }
    }

    /**
     * Fills the app bar, route title and header texts and starts the looping shout_start
     * animation. Then it shows one alternate section and its animation, in that order.
     */
    internal fun bindUiModel(model: CrossSellUiModel) {

        binding.dateTextView.text = model.appbarJourneyDate
        binding.dateNoResultTextView.text = model.noResultJourneyDate
        binding.fromTitleTextView.text = buildRouteTitle(model.sourceName,model.destinationName)
        binding.fromTitleTextView.isSelected = true

        binding.dummyLottieView.apply {
            setAnimation(R.raw.shout_start)
            loop(true)
            playAnimation()
        }

        binding.calenderHeaderTextView.text = model.calendarHeaderText
        binding.calenderSubHeaderTextView.text = model.calendarSubHeaderText

        // Entries 0 to 3 fill the four message views in order. Null data leaves all four empty.
        val spannableTextData = model.spannableTextData
        binding.msgHeaderTextView.text = spannableTextData?.get(0)
        binding.msgHeader2TextView.text = spannableTextData?.get(1)
        binding.msgHeader3TextView.text = spannableTextData?.get(2)
        binding.msgSubHeaderTextView.text = spannableTextData?.get(3)

        // The message block is hidden whenever flights are flagged, even when dates or buses win
        // the section choice below.
        if (model.isToShowAlternateFlights) {
            binding.messageParent.visibility = View.GONE
        }

        showAlternateSection(model)

        showAnimation(model)

    }


    /**
     * Opens the flight search for the picked flight first, then logs the click. The logged values
     * come from the uiModel argument, not from the pick.
     */
    internal fun onAlternateFlightSelected(
        model: AlternateFlightsDataModel,
        uiModel: CrossSellUiModel
    ) {
        launchJalronoFlights(model)
        AppPreferences.getInstance().trackEvent2(
            "srp_noresults_click",
            mapOf(
                "origin_source_1".lowercase() to "flights",
                "source".lowercase() to uiModel.sourceName,
                "destination".lowercase() to uiModel.destinationName,
                "route-doj".lowercase() to uiModel.sourceName + "-" + uiModel.destinationName + "-" + uiModel.journeyDate,
                "route".lowercase() to uiModel.sourceName + "-" + uiModel.destinationName,
                "doj".lowercase() to uiModel.journeyDate,
                "dos".lowercase() to AppPreferences.getInstance().todayDate
            )
        )
    }

    /**
     * For Pune and Goa this yields "Pune → Goa". Both names are at 0.8 of the text size, and the
     * arrow is at full size in white.
     */
    private fun buildRouteTitle(
        sourceName: String?,
        destinationName: String?
    ): SpannableStringBuilder {
        val bold = StyleSpan(Typeface.BOLD)
        val from = SpannableString(sourceName)
        val to = SpannableString(" \u2192 ")
        val toValue = SpannableString(destinationName)
        val builder = SpannableStringBuilder()
        from.setSpan(RelativeSizeSpan(0.8f), 0, from.length, 0)
        toValue.setSpan(RelativeSizeSpan(0.8f), 0, toValue.length, 0)
        to.setSpan(RelativeSizeSpan(1f), 0, to.length, 0)
        to.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, to.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The bold span is set on the joined builder over its whole length, so it covers the
        // source, the arrow and the destination.
        return SpannableStringBuilder(builder.append(from).append(to).append(toValue)).apply {
            setSpan(bold, 0, length, 0)
        }
    }

    /**
     * The picked flight's source id, destination id and journey date are passed in that order. The
     * whole argument or any of these fields may be null, and each null is passed as an empty
     * string.
     */
    private fun launchJalronoFlights(alternateFlights: AlternateFlightsDataModel?) {
        JalronoSDKUtil.searchFlights(
            this,
            alternateFlights?.sourceId ?: "",
            alternateFlights?.destinationId ?: "",
            alternateFlights?.journeyDate ?: ""
        )
    }

    /**
     * Marks the bundle's origin as CrossSell and stores the edited searchBundle back into
     * searchInfo before attaching it, so the search screen sees the changed route or date. If
     * searchInfo is null, a null extra is attached. This activity stays open underneath, and only
     * onBackPressed finishes it.
     */
    private fun launchSearchActivity(
        fromRoute: Boolean = false,
        fromDate: Boolean = false,
        fromFlight: Boolean = false
    ) {
        searchBundle?.origin = "CrossSell"
        val intent = Intent(this, ABSearchBusViewKt::class.java)
        searchInfo?.putSerializable("searchBundle", searchBundle)
        intent.putExtra("searchInfo", searchInfo)
        intent.putExtra("App_Index", false)
        // Each caller sets exactly one of these flags. The flight flag is never true from the
        // callers here, because flights go to JalronoSDKUtil instead.
        intent.putExtra("isFromAlternateRouteCrossSell", fromRoute)
        intent.putExtra("isFromAlternateDateCrossSell", fromDate)
        intent.putExtra("isFromAlternateFlightCrossSell", fromFlight)
        startActivity(intent)
    }

    /**
     * Sends the toolbar arrow through onBackPressed, so both back paths set the same preference.
     */
    private fun onBackButtonClicked(view: View) {
        onBackPressed()
    }
    /**
     * The onward-journey string is stored as sourceOfSelection after the default back handling has
     * run. finish then closes the activity if that handling has not already done so.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AppPreferences.getInstance().sourceOfSelection = resources.getString(R.string.from_onward_journy)
        finish()
    }

}
