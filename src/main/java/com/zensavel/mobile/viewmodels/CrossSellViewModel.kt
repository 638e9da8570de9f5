/*
 * Turns a bus search response into a cross-sell screen model that offers alternate dates, buses or
 * flights, and publishes it through LiveData. bindCrossSellUiData runs on the IO dispatcher and
 * posts Loading first. It maps each alternate list with its build method, sets one show flag per
 * non-empty list, then derives header, sub-header and styled text from those flags. The flags must
 * be set before the text is derived, and every derived choice uses the same priority: dates, then
 * buses, then flights. An analytics event follows, then Success with the filled model, or Error
 * with an empty message when the response is null.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.AlternateBusesDataModel
import com.zensavel.mobile.datamodel.AlternateDatesDataModel
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.zensavel.mobile.datamodel.CrossSellUiModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

class CrossSellViewModel(mContext: Application) : AndroidViewModel(mContext) {
    private val context: Application = mContext

    /**
     * Read-only view of the same MutableLiveData that bindCrossSellUiData posts to, so observers
     * see every Loading, Success or Error value it publishes.
     */
    val results: LiveData<ApiResult<CrossSellUiModel>> by lazy {
        emptyLiveData
    }

    /**
     * Single backing holder shared by results and bindCrossSellUiData; lazy, so results and this
     * always point to one instance.
     */
    private val emptyLiveData by lazy {
        MutableLiveData<ApiResult<CrossSellUiModel>>()
    }

    /**
     * Returns null when the response or its alternateBuses is null, and an empty list when
     * alternateBuses is empty. Each entry keeps its raw yyyy-MM-dd journeyDate and also gets it
     * split into a two-digit day and a short month name for display.
     */
    private fun buildAlternateBuses(ticketResponse: ABServiceListResponse?): MutableList<AlternateBusesDataModel>? {
        ticketResponse?.let { it ->
            it.alternateBuses?.let { alternateBuses ->
                val alernateBusesData = mutableListOf<AlternateBusesDataModel>()
                alernateBusesData.apply {
                    alternateBuses.forEach { alternateBuses ->
                        val count = alternateBuses.busesCount?.toInt() ?: 0
                        // The parsed count only picks singular or plural; a null busesCount counts
                        // as 0, so 0 and 1 both read "bus available", while "4" gives "buses
                        // available".
                        val alertText = if (count > 1) "buses available" else "bus available"
                        alernateBusesData.add(
                            AlternateBusesDataModel().apply {
                                day = AppPreferences.getInstance().formatDate(
                                    "yyyy-MM-dd",
                                    "dd",
                                    alternateBuses.journeyDate
                                )
                                month = AppPreferences.getInstance().formatDate(
                                    "yyyy-MM-dd",
                                    "MMM",
                                    alternateBuses.journeyDate
                                )
                                cheapestFare = alternateBuses.cheapestFare
                                source = alternateBuses.source
                                journeyDate = alternateBuses.journeyDate
                                destination = alternateBuses.destination
                                offerTxt = alternateBuses.offerTxt
                                sourceId = alternateBuses.sourceID
                                destinationId = alternateBuses.destinationID
                                // Joins the raw busesCount string with the chosen phrase, e.g. "4"
                                // gives "4 buses available".
                                busesCountTxt = alternateBuses.busesCount + " " + alertText
                            }
                        )
                    }
                    // The return inside the inline let/apply lambdas leaves the whole function, so
                    // the null at the end is reached only when the response or its list is null.
                    return alernateBusesData
                }
            }
        }
        return null
    }

    /**
     * Same null and empty rules as buildAlternateBuses. Each date becomes one display label in "dd
     * MMM, EEE" form plus a bus-count phrase built with the same singular/plural rule.
     */
    private fun buildAlternateDates(ticketResponse: ABServiceListResponse?): MutableList<AlternateDatesDataModel>? {
        ticketResponse?.let {
            it.alternateDates?.let { alternateDates ->
                val alternateDatesData = mutableListOf<AlternateDatesDataModel>()
                alternateDatesData.apply {
                    alternateDates.forEach { item ->
                        val count = item.busesCount?.toInt() ?: 0
                        val alertText = if (count > 1) "buses available" else "bus available"

                        alternateDatesData.add(
                            AlternateDatesDataModel().also {
                                it.alternateDate = AppPreferences.getInstance().formatDate(
                                    "yyyy-MM-dd", "dd MMM, EEE",
                                    item.journeyDate
                                )
                                // Keeps the unformatted yyyy-MM-dd date next to the display label.
                                it.journeyDate = item.journeyDate
                                it.busesCountTxt = item.busesCount + " " + alertText
                            }
                        )
                    }
                    return alternateDatesData
                }
            }
        }
        return null
    }

    /**
     * Same null and empty rules as the other builders, but flights carry no count text. Unlike
     * buses, journeyDate here is reformatted to ddMMyyyy rather than kept in yyyy-MM-dd.
     */
    private fun buildAlternateFlights(ticketResponse: ABServiceListResponse?): MutableList<AlternateFlightsDataModel>? {
        ticketResponse?.let { it ->
            it.alternateFlights?.let { alternateFlights ->
                val alternateData = mutableListOf<AlternateFlightsDataModel>()
                alternateData.apply {
                    alternateFlights.forEach { item ->
                        alternateData.add(
                            AlternateFlightsDataModel().apply {
                                day =
                                    AppPreferences.getInstance()
                                        .formatDate("yyyy-MM-dd", "dd", item.journeyDate)
                                month = AppPreferences.getInstance()
                                    .formatDate("yyyy-MM-dd", "MMM", item.journeyDate)
                                journeyDate = AppPreferences.getInstance()
                                    .formatDate("yyyy-MM-dd", "ddMMyyyy", item.journeyDate)
                                cheapestFare = item.cheapestFare
                                source = item.source
                                journeyStartTime = item.journeyStartTime
                                destination = item.destination
                                journeyEndTime = item.journeyEndTime
                                flightName = item.flightName
                                totalJourneyTime = item.totalJourneyTime
                                flightNumber = item.flightNumber
                                sourceId = item.sourceID
                                destinationId = item.destinationID
                                offerTxt = item.offerTxt
                            }
                        )
                    }
                    return alternateData
                }
            }
        }
        return null
    }

    /**
     * Picks the header from the first true flag in the order dates, buses, flights; with no flag
     * set it falls back to the alternate-date header.
     */
    private fun getCalendarHeader(crossSellUiModel: CrossSellUiModel): String {
        return when {
            crossSellUiModel.isToShowAlternateDates -> {
                context.getString(R.string.alternate_date_header)
            }
            crossSellUiModel.isToShowAlternateBuses -> {
                context.getString(R.string.book_bus_save_time)
            }
            crossSellUiModel.isToShowAlternateFlights -> {
                context.getString(R.string.book_flight_save_time)
            }
            else -> {
                context.getString(R.string.alternate_date_header)
            }
        }
    }

    /**
     * Sizes the whole message at 1.1x when isBig and 0.8x otherwise. It returns a builder so
     * callers can append further spans, each keeping its own size.
     */
    private fun buildSpannable(msg: String, isBig: Boolean): SpannableStringBuilder {
        val spanText = SpannableString(msg)
        if (isBig) {
            spanText.setSpan(RelativeSizeSpan(1.1f), 0, msg.length, 0)
        } else {
            spanText.setSpan(RelativeSizeSpan(0.8f), 0, msg.length, 0)
        }
        val builder = SpannableStringBuilder()
        builder.append(spanText)
        return builder
    }

    /**
     * Maps the flags to a key for buildOptionTexts with the same priority as the header; no flag
     * set gives the dates text.
     */
    private fun getSpannableText(crossSellUiModel: CrossSellUiModel): ArrayList<SpannableStringBuilder> {
        val spanText =
            when {
                crossSellUiModel.isToShowAlternateDates -> buildOptionTexts("dates")
                crossSellUiModel.isToShowAlternateBuses -> buildOptionTexts("buses")
                crossSellUiModel.isToShowAlternateFlights -> buildOptionTexts("flights")
                else -> buildOptionTexts("dates")
            }
        return spanText
    }

    /**
     * Sub-header chosen with the same flag priority and the same dates fallback as
     * getCalendarHeader.
     */
    private fun getCalendarSubHeader(crossSellUiModel: CrossSellUiModel): String {
        return when {
            crossSellUiModel.isToShowAlternateDates -> {
                context.getString(R.string.alternate_options_date)
            }
            crossSellUiModel.isToShowAlternateBuses -> {
                context.getString(R.string.alternate_bus_options)
            }
            crossSellUiModel.isToShowAlternateFlights -> {
                context.getString(R.string.alternate_options)
            }
            else -> {
                context.getString(R.string.alternate_options_date)
            }
        }
    }

    /**
     * Sends an analytics event only when at least one alternate list is shown; with no flag set
     * nothing is tracked.
     */
    private fun trackAlternateClick(model: CrossSellUiModel) {
        when {
            model.isToShowAlternateDates -> trackNoResults("dates", model.journeyDate)
            model.isToShowAlternateBuses -> trackNoResults("buses", model.journeyDate)
            model.isToShowAlternateFlights -> trackNoResults("flights", model.journeyDate)
            else -> {}
        }
    }

    /**
     * Each of the four boolean entries is true only when key matches its type, so a "buses" call
     * gives alt_bus=true and the rest false.
     */
    private fun trackNoResults(key: String, journeyDate: String?) {
        val map = HashMap<String, Any>()
        map["alt_flights"] = key == "flights"
        map["alt_trains"] = key == "trains"
        map["alt_date"] = key == "dates"
        map["alt_bus"] = key == "buses"
        if (journeyDate != null) {
            // Days from today to journeyDate, sent as a string; the entry is an empty string for
            // any other key or when journeyDate is null.
            val journeyDiff: String = when (key) {
                "flights", "buses", "dates" -> {
                    AppPreferences.getInstance()
                        .getDaysBetween(AppPreferences.getInstance().getTodayDate(), journeyDate).toString()
                }
                else -> ""
            }
            map["search_in_advance_days"] = journeyDiff
        } else {
            map["search_in_advance_days"] = ""
        }
        AppPreferences.getInstance().trackEvent2("no_results", map)
    }

    /**
     * Builds four lines of caption text that alternate small and large spans; any key other than
     * "flights" or "buses" gets the dates wording.
     */
    private fun buildOptionTexts(key: String): ArrayList<SpannableStringBuilder> {
        val dataSpans = ArrayList<SpannableStringBuilder>()
        when (key) {
            "flights" -> {
                dataSpans.add(buildSpannable("Go with one of the", false))
                // One line made of two spans: "alternate travel " large, then "options" small.
                dataSpans.add(
                    buildSpannable("alternate travel ", true).append(
                        buildSpannable(
                            "options",
                            false
                        )
                    )
                )
                dataSpans.add(buildSpannable("above & make your", false))
                dataSpans.add(buildSpannable("journey happen!", true))
            }
            "buses" -> {
                dataSpans.add(buildSpannable("Go with one of the", false))
                dataSpans.add(buildSpannable("alternate bus routes", true))
                dataSpans.add(buildSpannable("above and forge ahead on", false))
                // Splitting on spaces gives "your" and "journey!"; the first gets a trailing space
                // and the small size, the second the large size.
                dataSpans.add(
                    buildSpannable("your journey!".split(" ").get(0).plus(" "), false).append(
                        buildSpannable("your journey!".split(" ").get(1), true)
                    )
                )
            }
            else -> {
                dataSpans.add(buildSpannable("Go with one of the", false))
                dataSpans.add(buildSpannable("alternate dates", true))
                dataSpans.add(buildSpannable("above and forge ahead on", false))
                dataSpans.add(
                    buildSpannable("your journey!".split(" ").get(0).plus(" "), false).append(
                        buildSpannable("your journey!".split(" ").get(1), true)
                    )
                )
            }
        }
        return dataSpans
    }

    /**
     * Fills the caller's uiModel in place and posts that same instance. journeyDate is read from
     * uiModel, so the caller must set it beforehand in yyyy-MM-dd form.
     */
    fun bindCrossSellUiData(response: ABServiceListResponse?, uiModel: CrossSellUiModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs off the main thread. LiveData may coalesce
            // rapid posts, so an observer can miss Loading and receive only the final value.
            emptyLiveData.postValue(ApiResult.Loading)
            response?.let { response ->
                val itemsDates = buildAlternateDates(response)
                val itemsBuses = buildAlternateBuses(response)
                val itemsFlights = buildAlternateFlights(response)
                // The show flags are assigned before the text getters run, because those getters
                // and trackAlternateClick read the flags.
                uiModel.apply {
                    alternateDates = itemsDates
                    alternateFlights = itemsFlights
                    alternateBuses = itemsBuses
                    isToShowAlternateBuses = !itemsBuses.isNullOrEmpty()
                    isToShowAlternateDates = !itemsDates.isNullOrEmpty()
                    isToShowAlternateFlights = !itemsFlights.isNullOrEmpty()
                    // Two display forms of the same journeyDate: a short one for the app bar and a
                    // long one with the full weekday name.
                    appbarJourneyDate = AppPreferences.getInstance()
                        .formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", journeyDate)
                    noResultJourneyDate = AppPreferences.getInstance()
                        .formatDate("yyyy-MM-dd", "EEEE , dd MMM yyyy", journeyDate)
                    spannableTextData = getSpannableText(this)
                    calendarHeaderText = getCalendarHeader(this)
                    calendarSubHeaderText = getCalendarSubHeader(this)
                    // Fires the analytics event on every bind call, so binding the same response
                    // twice reports it twice.
                    trackAlternateClick(uiModel)
                }
                // The elvis branch runs only for a null response, since the let block ends with
                // postValue and so never yields null.
                emptyLiveData.postValue(ApiResult.Success(uiModel))
            } ?: emptyLiveData.postValue(ApiResult.Error(""))
        }
    }
}
