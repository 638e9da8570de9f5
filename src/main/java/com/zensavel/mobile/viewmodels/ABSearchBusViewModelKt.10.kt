/*
 * Holds the state of a bus search results screen in an AndroidViewModel and turns that state into
 * analytics parameters. Its fields, the stored service list response, the search bundle and the
 * ABSerpAnalyticsModel instance are read by trackEvent. trackEvent picks one branch by event name,
 * fills a HashMap with the keys for that event, and passes the name and map to
 * getUtils().trackAnalyticsEvent. trackEvent only reads these values, so they must be in place
 * before an event that needs them is tracked. Several branches assert searchBundle non-null and
 * throw if it is missing.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.app.abhibus.R
import java.util.HashMap
import java.util.Locale

/**
 * Extends AndroidViewModel, so it keeps the Application passed in; trackEvent uses it to load
 * localized strings, both for comparisons and as values.
 */
class ABSearchBusViewModelKt(
    private val application: Application
) : AndroidViewModel(application), LifecycleOwner,
    ABApiClient.InitiateAppCallback {

    /**
     * Sent as m_doj in the srp_landing and bus_selected_onward maps, only when dateSelected is
     * true; null is sent as NA.
     */
    private var filterTag: String? = null
    /**
     * Sent as m_no_of_passenger under the same dateSelected condition as filterTag; null is sent
     * as the string 0.
     */
    private var dateText: String? = null
    /**
     * Copied as from_price_insight into the bus_selected_onward map.
     */
    private var fromPriceInsight = false
    /**
     * Sent for serp_offer_banner_clicked under a key with the businessMode prefix ending in
     * _offer_position, only when it is neither null nor empty.
     */
    private var offerPosition: String? = null
    /**
     * Read by two events: as price_inshight_shown for srp_landing and as pi_auto_open for
     * price_insight_auto_open.
     */
    private var fromHistory = false
    /**
     * Reported as close_count only for rb_close; rb_clicked and rb_visible leave the key out.
     */
    private var closeCount = 0
    /**
     * Sent for serp_offer_banner_clicked under the prefixed _offer_url key, only when it is not
     * empty.
     */
    private var lastSearchDate: String? = null
    /**
     * Sent as pi_fab_clicked for price_insight_fab.
     */
    private var filtersLoaded = false
    /**
     * Holds the onward and return search data and the chosen services. srp_landing,
     * bus_selected_onward, instream_filter_exp and the three price insight events dereference it
     * with !!, so they throw NullPointerException while it is null.
     */
    private var searchBundle: ABSearchBundle? = null
    /**
     * Required by price_insight_filter_name, which asserts it non-null and sends it as
     * pi_filter_name.
     */
    private var lastSearchKey: String? = null
    /**
     * Sent as click_type for edge_return_srp_filter_ignore, only when it is set.
     */
    private var clickType: String? = null
    /**
     * Sent as refine_operator_id in srp_landing. When isRefineSort is true it is written through
     * toString even if it is null, which gives the text null.
     */
    private var operatorId: String? = null
    /**
     * When it is non-null, it is sent as layout_type for bus_selected_onward.
     */
    private var filterKey: String? = null
    /**
     * In srp_landing, any non-null value sets search_mode to quick_filter and replaces a refine
     * mode; only a non-empty value is also sent as filter_id.
     */
    private var filterId: String? = null
    private var isCompactViewSelected = false
    /**
     * Read only when the srp_landing quick filters include ID 6 or 7. It is asserted non-null
     * there, because it is used to load the day and night labels.
     */
    private var context: Context? = null
    /**
     * Search data read by srp_landing, no_results, serp_offer_banner_clicked and
     * Bus_serp_special_tags. These reads all use safe calls, so a null value leaves keys out
     * rather than throwing.
     */
    private var searchData: ABSearchData? = null
    /**
     * The service the event refers to. For bus_selected_return it describes the return leg, and
     * the onward leg comes from searchBundle.
     */
    private var selectedService: ABServiceDetails? = null
    /**
     * Sent as ksrtc_page_viewed only by bus_selected_return; bus_selected_onward reads the flag on
     * the analytics model instead.
     */
    private var ksrtcPageViewed = false
    /**
     * Feeds no_results, service_count, smileyOffers and the quick filter keys in srp_landing. It
     * is read directly, while other srp_landing keys come from the value held by
     * getServiceListLiveData().
     */
    private var serviceListResponse: ABServiceListResponse? = null
    /**
     * Sent as received_at for no_results, only when it is non-null.
     */
    private var lastResponseTime: String? = null
    /**
     * Compared with three localized messages in Whatsapp_retarget_fail to choose the Type value.
     */
    private var lastSearchKey3: String? = null
    /**
     * When true, srp_landing reports search_mode refine_sort, whatever operatorId holds.
     */
    private var isRefineSort = false
    /**
     * Sent as recent_applied_filter in srp_landing, next to busQEdgeExp, which is sent as
     * bus_q_edge_exp.
     */
    private var filtersApplied = false
    private var busQEdgeExp = false
    /**
     * Controls reco_shown and whether reco_type or rtn_reco_type is added. It is read only when
     * isMlConfigEnabled is true.
     */
    private var recoShown = false
    private var stateFlag = false
    /**
     * Added as filters_removed to filters_reset_click, only when it is non-null.
     */
    private var filtersRemoved: String? = null
    private var busInfoList: ArrayList<BusInfoModel>? = null
    /**
     * Source of a filter reset; null falls back to applied_filters_sticky.
     */
    private var filterResetSource: String? = null
    private var bookingTips: ABInfoOverlayResponse? = null
    /**
     * Marks a modified search. When true, the srp_landing and bus_selected_onward maps carry
     * is_modify true along with m_doj and m_no_of_passenger.
     */
    private var dateSelected = false
    /**
     * Sent as origin_source for srp_rtc_close.
     */
    private var pageName: String? = null
    /**
     * Sent as source for list_end_reset_exp, even when it is null.
     */
    private var eventSource: String? = null
    /**
     * Sent as operator for srp_rtc_close.
     */
    private var journeyKey: String? = null
    /**
     * Merged into the map with putAll for srp_landing and bus_selected_onward. Its entries replace
     * keys of the same name that were set earlier, and puts made later replace its entries.
     */
    private var extraParams: HashMap<String, String>? = null
    /**
     * Set to the srp_landing map only when the response has at least one quick filter.
     */
    private var analyticsMap: HashMap<String, Any?>? = null
    private val utilsLazy: Lazy<AppPreferences> = lazy { AppPreferences.getInstance() }
    private val serviceListLiveDataLazy: Lazy<MutableLiveData<ABServiceListResponse>> =
        lazy { MutableLiveData<ABServiceListResponse>() }
    /**
     * Sent as origin in srp_landing; it starts as an empty string, not null.
     */
    var origin: String? = ""
    private var floatValue = 0f
    private val booleanLiveData = MutableLiveData<Boolean>()
    /**
     * Read for rec_type. It starts as a new instance, so it is non-null even before any response
     * is stored.
     */
    private var topOperatorResponse: ABTopOperatorResponse = ABTopOperatorResponse()
    private var bookingTipsAvailable = MutableLiveData<Boolean>()
    /**
     * Analytics model read by several events for route, dates, the return flag and the ksrtc and
     * srtc flags. It is a val, so the reference stays fixed for the life of the view model.
     */
    private val serpAnalytics = ABSerpAnalyticsModel()
    /**
     * Sent as error_message for no_results, only when it is not empty.
     */
    var errorMessage: String = ""
    /**
     * Sent as reason for no_results, even when it is null.
     */
    var errorReason: String? = ""
    private var textLiveData = MutableLiveData<String>()
    private var otherTextLiveData = MutableLiveData<String>()
    /**
     * Passed to ABKUtil.addDiscountTags while the bus_selected_onward map is built.
     */
    private var discountTags: ArrayList<ABDiscountTagModel>? = null


    // Builds the analytics parameter map for the given event and passes it on for tracking.
    fun trackEvent(
        eventName: String
    ) {
        // Declared var because the bus_selected_onward and srp_rtc_close branches replace it with
        // the map returned by a helper; every later put goes into that returned map.
        var map = HashMap<String, Any?>()

        // Event names go through equalsIgnoreCase in an else-if chain, so only the first matching
        // branch adds keys. A name that matches no branch still reaches the final tracking call,
        // with an empty map.
        if (equalsIgnoreCase(eventName, "list_end_reset_exp")) {
            map.put("source", eventSource)

        } else if (equalsIgnoreCase(
                eventName,
                "srp_landing_return"
            )
        ) {
            // The agent name is written only when the onward service exists and its name is not
            // empty; otherwise operator_name is an empty string rather than absent.
            map.put(
                "operator_name",
                if (searchBundle?.onwardAbServiceDetails != null && !searchBundle?.onwardAbServiceDetails?.travelerAgentName.isNullOrEmpty())
                    searchBundle?.onwardAbServiceDetails?.travelerAgentName!! else ""
            )
        } else if (equalsIgnoreCase(eventName, "filters_reset_click")) {
            map.put(
                "origin_source",
                filterResetSource ?: "applied_filters_sticky"
            )
            filtersRemoved?.let { map.put("filters_removed", it) }
        } else if (equalsIgnoreCase(eventName, "edge_return_srp_filter_avail")) {
            var availType = ""

            // avail_type comes from the isRefine preference: true gives refine and false gives
            // filter.
            if (AppPreferences.getInstance().isRefine) {
                availType = "refine"
            } else {
                availType = "filter"
            }
            map.put("avail_type", availType)

        } else if (equalsIgnoreCase(eventName, "edge_return_srp_filter_ignore")) {
            clickType?.let { map.put("click_type", it) }

        } else if (equalsIgnoreCase(
                eventName,
                "srp_landing"
            )
        ) {

            // Example: with dateSelected true and both filterTag and dateText null, the map gets
            // is_modify true, m_doj NA and m_no_of_passenger 0.
            if (dateSelected) {
                map.put("is_modify", true)
                map.put("m_doj", filterTag ?: "NA")
                map.put("m_no_of_passenger", dateText ?: "0")
            } else {
                map.put("is_modify", false)
            }


            val response = AppPreferences.getInstance().srpExpFilter
            // A missing filter response counts as type 0, which matches no case, so filter_type is
            // left out. Type 2, for example, gives boarding_point_filter.
            val type = response?.type ?: 0
            when (type) {
                1 -> map.put(
                    "filter_type",
                    "operator_filter"
                )

                2 -> map.put(
                    "filter_type",
                    "boarding_point_filter"
                )

                3 -> map.put(
                    "filter_type",
                    "dropping_point_filter"
                )
            }
            // Passes the two date patterns and the journey date to formatDate and stores the
            // result as date_of_travel; skipped when jDate is null.
            searchData?.jDate?.let {
                val date = getUtils().formatDate(
                    "yyyy-MM-dd",
                    "dd-MM-yyyy", it
                )
                map["date_of_travel"] = date
            }
            // The value is the list size as an Int, or an empty string when the response or the
            // list is missing, so the key can hold either type.
            map.put(
                "number_of_operators",
                getServiceListLiveData().value?.topRatedOperatorList?.size ?: ""
            )
            // Sends the literal text null, not a null value.
            map.put("calender_auto_open", "null")
            val resumeBookingData = AppPreferences.getInstance().resumeBookingData
            // is_rb_active is yes only when all of these hold: the feature flag is on, the payment
            // timer has not expired, a resume booking source name exists, searchData is set, and
            // the saved source and destination IDs equal those of the current search.
            if (AppPreferences.getInstance().isResumeBookingFeatureEnabled
                && !ResumeBookingUtils.isPaymentTimerExpired() && resumeBookingData?.sourceName != null
                && searchData != null && (resumeBookingData?.sourceId == searchData?.sourceId) && (resumeBookingData?.destinationId == searchData?.destinationId)
            )
                map["is_rb_active"] = "yes"
            else
                map["is_rb_active"] = "no"

            // Calling toString on a nullable value gives the text null when the response, the
            // filter info or the list is missing; the same holds for position_frequency.
            map.put(
                "position",
                getServiceListLiveData().value?.operatorFilterInfo?.positionFilterList.toString()
            )
            map.put(
                "position_frequency",
                getServiceListLiveData().value?.operatorFilterInfo?.repeatAfterPosition.toString()
            )
            // yes needs both a top rated operator list and an srpExpFilter of type 1.
            if (getServiceListLiveData().value?.topRatedOperatorList != null
                && AppPreferences.getInstance().srpExpFilter?.type == 1
            ) {
                map["instream_filter_exp"] =
                    "yes"
            } else {
                map["instream_filter_exp"] =
                    "no"
            }

            // Both keys depend on the same edgeReturnOfferInfo check, so they always hold the same
            // value.
            if (getServiceListLiveData().value?.edgeReturnOfferInfo != null) {
                map.put(
                    "return_deal_unlocked",
                    "yes"
                )
                map.put(
                    "edge_return_popup_exp",
                    "yes"
                )
            } else {
                map.put("return_deal_unlocked", "no")
                map.put(
                    "edge_return_popup_exp",
                    "no"
                )
            }

            // Extra params are merged at this point, so keys written after this line replace
            // entries of the same name.
            extraParams?.let { map.putAll(it) }
            // Counts the days between the analytics journey date and today's date, formatted as
            // yyyy-MM-dd, using formatDaysBetween.
            var daysInFuture = AppPreferences.getInstance()
                .formatDaysBetween(
                    serpAnalytics.jdate, AppPreferences.getInstance()
                        .formatCurrentDate("yyyy-MM-dd")
                )
            map.put("days_in_future", daysInFuture)
            val businessMode = getUtils().businessMode
            map.put("business", businessMode)

            map.put("origin", origin)

            map.put("price_inshight_shown", fromHistory)

            map["pi_enable"] =
                getUtils().priceFilterResponse?.isEnable ?: false

            // route joins the two names with a hyphen; for example, source Pune and destination
            // Goa give Pune-Goa.
            if (serpAnalytics.sourcename != null && serpAnalytics.destinationname != null) {
                map["route"] =
                    serpAnalytics.sourcename + "-" + serpAnalytics.destinationname
            }

            // Keys take the businessMode as a prefix, so if it were bus the key would read
            // bus_bus_source. Each key is added only when its value is non-null.
            if (serpAnalytics.sourcename != null) {
                map.put(
                    getUtils().businessMode + "_bus_source",
                    serpAnalytics.sourcename!!
                )
            }
            if (serpAnalytics.sourceid != null) {
                map.put(
                    getUtils().businessMode + "_bus_source_id",
                    serpAnalytics.sourceid!!
                )
            }
            if (serpAnalytics.destinationname != null) {
                map.put(
                    getUtils().businessMode + "_bus_destination",
                    serpAnalytics.destinationname!!
                )
            }
            if (serpAnalytics.destinationid != null) {
                map.put(
                    getUtils().businessMode + "_bus_destination_id",
                    serpAnalytics.destinationid!!
                )
            }
            if (serpAnalytics.jdate != null) {
                map.put(
                    getUtils().businessMode + "_departure_date",
                    serpAnalytics.jdate!!
                )
            }

            // A return date marks the search as a return trip. The _isreturn key is written in
            // both cases, so it is always present.
            if (serpAnalytics.rdate != null) {
                map.put(
                    getUtils().businessMode + "_return_date",
                    serpAnalytics.rdate!!
                )
                map.put(
                    getUtils().businessMode + "_isreturn",
                    true
                )
            } else {
                map.put(
                    getUtils().businessMode + "_isreturn",
                    false
                )
            }
            // refine_sort takes priority over refine_filter; refine_filter also needs a non-empty
            // operatorId.
            if (isRefineSort) {
                map["refine_operator_id"] =
                    operatorId.toString()
                map["search_mode"] =
                    "refine_sort"
            } else if ((operatorId?.isNotEmpty()) == true) {
                map["refine_operator_id"] =
                    operatorId.toString()
                map["search_mode"] =
                    "refine_filter"
            }

            // This check comes after the refine block, so a non-null filterId replaces search_mode
            // with quick_filter. An empty filterId still sets the mode but adds no filter_id.
            if (filterId != null) {
                map["search_mode"] =
                    "quick_filter"
                if (filterId?.isNotEmpty() == true) {
                    map["filter_id"] =
                        filterId.toString()
                }
            }

            map["recent_applied_filter"] = filtersApplied
            map["bus_q_edge_exp"] = busQEdgeExp

            // Recommendation keys are added only when isMlConfigEnabled is exactly true; both null
            // and false skip them.
            if (getUtils().isMlConfigEnabled == true) {
                if (recoShown) {
                    map["reco_shown"] = "YES"
                } else {
                    map["reco_shown"] = "NO"

                }
                if (selectedService?.isRecommendedBindStatus == true) {
                    map["reco_selected"] = "YES"
                } else {
                    map["reco_selected"] = "NO"
                }
                // reco_type needs a shown recommendation and a non-empty rec_type.
                if (recoShown && topOperatorResponse.rec_type != null && topOperatorResponse.rec_type.isNotEmpty())
                    map["reco_type"] = topOperatorResponse.rec_type
            }

            // no_results is true when the response or its list is missing, and also when the list
            // is empty; a list with entries gives false.
            if (serviceListResponse?.serviceDetailsList != null) {
                map["no_results"] =
                    (serviceListResponse?.serviceDetailsList != null && serviceListResponse?.serviceDetailsList?.size == 0)
            } else {
                map["no_results"] = true
            }

            // service_count is the list size as text, so twelve services give 12; the key is left
            // out when there is no list.
            if (serviceListResponse?.serviceDetailsList != null) {
                map["service_count"] =
                    (if (serviceListResponse?.serviceDetailsList != null) serviceListResponse?.serviceDetailsList?.size else null).toString()
            }
            // searchBundle is asserted non-null here. bus_route_doj joins source, destination and
            // journey date with hyphens, such as Pune-Goa followed by the date.
            if (searchBundle!!.onwardJourneyAbSearchData.sourceName != null && searchBundle!!.onwardJourneyAbSearchData.destinationName != null && searchBundle!!.onwardJourneyAbSearchData.jDate != null) {
                map["bus_route_doj"] =
                    searchBundle?.onwardJourneyAbSearchData?.sourceName + "-" + searchBundle?.onwardJourneyAbSearchData?.destinationName + "-" + searchBundle?.onwardJourneyAbSearchData?.jDate
            }
            if (searchBundle!!.onwardJourneyAbSearchData.sourceName != null && searchBundle!!.onwardJourneyAbSearchData.destinationName != null) {
                map["bus_route"] =
                    searchBundle?.onwardJourneyAbSearchData?.sourceName + "-" + searchBundle?.onwardJourneyAbSearchData?.destinationName
            }

            // Inside apply, smileyOffers refers to the response. Each entry whose key and value
            // are both non-null becomes its own map key.
            serviceListResponse?.apply {
                if (smileyOffers?.size!! > 0) {
                    for ((keyName, valueName) in smileyOffers!!) {
                        if (keyName != null && valueName != null) {
                            map[keyName] = valueName
                        }
                    }
                }

                if (serviceListResponse?.quickFiltersList != null) {
                    if ((serviceListResponse?.quickFiltersList?.size ?: 0) > 0) {
                        // singleOrNull gives null both when no filter has the ID and when more
                        // than one does, so a duplicated ID counts as absent.
                        var cheapest = serviceListResponse?.quickFiltersList?.singleOrNull {
                            it.filterID == "5"
                        }
                        var outerSeats =
                            serviceListResponse?.quickFiltersList?.singleOrNull { it.filterID == "9" }
                        var lessThan =
                            serviceListResponse?.quickFiltersList?.singleOrNull { it.filterID == "8" }
                        var moreThan =
                            serviceListResponse?.quickFiltersList?.singleOrNull { it.filterID == "10" }

                        // bus_q_price_filters is true when a single filter was found for any of
                        // IDs 8, 9 or 10.
                        map["bus_q_cheapest"] = cheapest != null
                        map["bus_q_price_filters"] =
                            (moreThan != null || lessThan != null || outerSeats != null)

                        if (serviceListResponse?.quickFiltersList != null) {
                            // Each filter is checked against every ID. If an ID appears more than
                            // once, each match writes the same key again, so the last match
                            // decides the value.
                            for (item in serviceListResponse?.quickFiltersList!!) {
                                if (item.filterID == "6"
                                ) {
                                    // Both the daytime and nightime values are localized labels
                                    // loaded through context, which must be non-null here.
                                    map["daytime"] =
                                        context!!.getResources()
                                            .getString(R.string.dayTime)
                                }

                                if (item.filterID == "7") {
                                    map["nightime"] =
                                        context!!.getResources()
                                            .getString(R.string.nightTime)
                                }
                                if (item.filterID == "8") {
                                    map["below_A"] = item.maxPrice
                                }

                                if (item.filterID == "10") {
                                    map["above_B"] = item.minPrice
                                }

                                if (item.filterID == "9")
                                    // bw_AB joins the minimum and maximum prices; for example, 300
                                    // and 800 give 300 - 800.
                                    map["bw_AB"] =
                                        item.minPrice + " - " + item.maxPrice
                            }
                        }
                        // Keeps a reference to the same map object that is tracked at the end, but
                        // only when at least one quick filter exists.
                        analyticsMap = map
                    }
                }
            }

        } else if (equalsIgnoreCase(eventName, "no_results")) {
            // no_results reads searchData rather than searchBundle, so it works when no bundle is
            // set.
            if (errorMessage.isNotEmpty()) {
                map["error_message"] = errorMessage
            }
            if (lastResponseTime != null) map["received_at"] =
                lastResponseTime!!
            if (searchData?.jDate != null) {
                searchData?.jDate?.let {

                    val date = getUtils().formatDate(
                        "yyyy-MM-dd",
                        "dd-MM-yyyy", it
                    )
                    map["date_of_travel"] = date
                }
            }
            // reason is put even when errorReason is null.
            map["reason"] = errorReason
            if (searchData?.sourceName != null) {
                map[
                        getUtils().businessMode + "_bus_source"] =
                    searchData?.sourceName.toString()
            }
            if (searchData?.sourceId != null) {
                map[
                        getUtils().businessMode + "_bus_source_id"] =
                    searchData?.sourceId.toString()
            }
            if (searchData?.destinationId != null) {
                map[
                        getUtils().businessMode + "_bus_destination_id"] =
                    searchData?.destinationId.toString()
            }
            if (searchData?.destinationName != null) {
                map[
                        getUtils().businessMode + "_bus_destination"] =
                    searchData?.destinationName.toString()
            }
            // The journey date is sent under both a prefixed _depart_date key and a plain
            // departure_date key.
            if (searchData?.jDate != null) {
                map[
                    getUtils().businessMode + "_depart_date"] =
                    searchData?.jDate.toString()
                map[
                        "departure_date"] =
                    searchData?.jDate.toString()
            }

            // is_return has an underscore here, unlike the isreturn key used by other events.
            if (searchData?.rdate != null) {
                map[
                        getUtils().businessMode + "_return_date"] =
                    searchData?.rdate.toString()

                map["is_return"] = true
            } else {
                map["is_return"] = false
            }
            // Added only when both names exist; source Pune and destination Goa give Pune-Goa.
            if (searchData?.sourceName != null && searchData?.destinationName != null) {
                map["route"] =
                    "" + searchData?.sourceName.toString() + "-" + searchData?.destinationName.toString()
            }
        } else if (equalsIgnoreCase(
                eventName,
                "serp_offer_banner_clicked"
            )
        ) {
            // Builds the same prefixed route and date keys as no_results, all from searchData.
            if (searchData?.sourceName != null) {
                map[
                        getUtils().businessMode + "_bus_source"] =
                    searchData?.sourceName.toString()
            }
            if (searchData?.sourceId != null) {
                map[
                        getUtils().businessMode + "_bus_source_id"] =
                    searchData?.sourceId.toString()
            }
            if (searchData?.destinationId != null) {
                map[
                        getUtils().businessMode + "_bus_destination_id"] =
                    searchData?.destinationId.toString()
            }
            if (searchData?.destinationName != null) {
                map[
                        getUtils().businessMode + "_bus_destination"] =
                    searchData?.destinationName.toString()
            }
            if (searchData?.jDate != null) {
                map[
                    getUtils().businessMode + "_depart_date"] =
                    searchData?.jDate.toString()
                map[
                    "departure_date"] =
                    searchData?.jDate.toString()


            }

            if (searchData?.rdate != null) {
                map[
                        getUtils().businessMode + "_return_date"] =
                    searchData?.rdate.toString()
                map["is_return"] =
                    true
            } else {
                map["is_return"] =
                    false
            }
            if (searchData?.sourceName != null && searchData?.destinationName != null) {
                map["route"] =
                    "" + searchData?.sourceName + "-" + searchData?.destinationName
            }

            // TextUtils.isEmpty is true for null or empty text, so only a non-empty offerPosition
            // is sent.
            if (offerPosition != null && !TextUtils.isEmpty(offerPosition)) {
                map.put(
                    getUtils().businessMode + "_offer_position",
                    "" + offerPosition
                )

            }
            // Same rule as the offer position: an empty lastSearchDate adds no _offer_url key.
            if (lastSearchDate != null && !TextUtils.isEmpty(lastSearchDate)) {
                map.put(
                    getUtils().businessMode + "_offer_url",
                    "" + lastSearchDate
                )
            }

        } else if (equalsIgnoreCase(
                eventName,
                "bus_date_change"
            )
        ) {
            // isreturn comes from the analytics model; date_changed is always true for this event.
            map["isreturn"] = serpAnalytics.is_returnDateSelected
            map["date_changed"] = true
        } else if (equalsIgnoreCase(
                eventName,
                "bus_return_skip"
            )
        ) {
            // Each key is added only when the matching return field on the analytics model is
            // non-null.
            if (serpAnalytics.returnSourceName != null) map["source"] =
                serpAnalytics.returnSourceName
            if (serpAnalytics.returnDestinationName != null) map["destination"] =
                serpAnalytics.returnDestinationName
            if (serpAnalytics.onwardJDate != null) map["depart_date"] =
                serpAnalytics.onwardJDate
            if (serpAnalytics.returnRDate != null) map["return_date"] =
                serpAnalytics.returnRDate
        } else if (equalsIgnoreCase(
                eventName,
                "Bus_serp_special_tags"
            )
        ) {
            // When no service is selected, this branch adds nothing and the event is sent with an
            // empty map.
            if (selectedService != null) {
                if (selectedService!!.travelerAgentName != null)
                    map["operator"] =
                        selectedService!!.travelerAgentName
                if (selectedService!!.startTimeTwfFormat != null)
                    map["departure_date"] =
                        selectedService!!.startTimeTwfFormat
                if (selectedService!!.arriveTimeTwfFormat != null) map["departure_date"] =
                    selectedService!!.arriveTimeTwfFormat
                // Source and destination here come from searchData, not from the bundle.
                if (searchData?.sourceName != null) {
                    map["source"] = searchData?.sourceName.toString()
                }
                if (searchData?.destinationName != null) {
                    map["destination"] = searchData?.destinationName.toString()
                }

                // safe_t_details_viewed is always true for this event.
                map["isreturn"] = serpAnalytics.is_returnDateSelected
                map["safe_t_details_viewed"] = true
            }

        } else if (equalsIgnoreCase(
                eventName,
                "bus_selected_onward"
            )
        ) {
            // Builds the onward selection map in layers: modify flags, layout, extra params, deal
            // details of the selected service, cross-sell origin, experiment filters, route and
            // IDs from the bundle, recommendation and fare details, and finally the ksrtc and srtc
            // flags.
            if (dateSelected) {
                map["is_modify"] = true
                map["m_doj"] = filterTag ?: "NA"
                map["m_no_of_passenger"] = dateText ?: "0"

            } else {
                map["is_modify"] = false
            }

            filterKey?.let {
                map["layout_type"] = filterKey.toString()
            }
            map["is_compact_view_selected"] = isCompactViewSelected

            extraParams?.let { map.putAll(it) }
            // trackAnalytics is called with its own name before this map is finished; the map
            // built here is not passed to it.
            trackAnalytics("Operator_Selected")
            selectedService?.apply {
                // isAssured and isFreecancellation are set as opposites, depending on whether
                // isAssuredOperator equals 1; a null value leaves both keys out.
                if (isAssuredOperator != null) {
                    if (equalsIgnoreCase(isAssuredOperator, "1")) {
                        map["isAssured"] = true
                        map["isFreecancellation"] = false
                    } else {
                        map["isAssured"] = false
                        map["isFreecancellation"] = true
                    }
                }
                returnDealMode?.let {
                    map["return_deal_mode"] = it
                }

                returnTripExpiryDays?.let {
                    map["return_trip_expiry_days"] = it
                }
                edgeDealType?.let {
                    map["edge_deal_type"] = it
                }
                returnOverride?.let {
                    map["return_override"] = it
                }
                // edge_deal is yes for any non-null edgeDeals and no otherwise.
                edgeDeals?.let { map["edge_deal"] = "yes" }
                    ?: run { map["edge_deal"] = "no" }
                // is_rtc is the text true only when isRTC is 1; any other value, or null, gives
                // false. The selected-service block below writes is_rtc again, as a Boolean.
                isRTC?.let {
                    if (isRTC == "1") {
                        map["is_rtc"] = "true"

                    } else {
                        map["is_rtc"] = "false"
                    }
                } ?: run { map["is_rtc"] = "false" }
                // addDiscountTags returns the map used from here on, so bus_no and every later key
                // go into that returned map.
                map = ABKUtil.addDiscountTags(map, discountTags)
                busNo?.let {
                    map["bus_no"] = it
                }
            }

            // When both cross-sell flags are set, the second write wins and origin_source_1 ends
            // up as buses.
            if (getAlternateDateCrossSellFlag() != null) {
                map["origin_source_1"] = "dates"
            }
            if (getAlternateRouteCrossSellFlag() != null) {
                map["origin_source_1"] =
                    "buses"
            }

            // Each experiment filter value from the bundle is copied only when it is non-null.
            searchBundle?.expFilterSelected?.let {
                map["srp_exp_filter_applied"] = it
            }
            searchBundle?.expFilterShown?.let {
                map["srp_exp_filter_shown"] = it
            }
            searchBundle?.expFilterType?.let {
                map["srp_exp_filter_type"] = it
            }

            // Source, destination and their IDs are each written twice, under a plain key and a
            // bus_ key, with the same value.
            if (searchBundle?.onwardJourneyAbSearchData != null) {
                if (searchBundle?.onwardJourneyAbSearchData?.sourceName != null) {
                    map["source"] =
                        searchBundle?.onwardJourneyAbSearchData?.sourceName!!

                    map["bus_source"] =
                        searchBundle?.onwardJourneyAbSearchData?.sourceName!!
                }
                if (searchBundle?.onwardJourneyAbSearchData?.destinationName != null)
                    searchBundle?.onwardJourneyAbSearchData?.destinationName?.let {
                        map["destination"] =
                            it
                        map["bus_destination"] =
                            it
                    }
                if (searchBundle?.onwardJourneyAbSearchData?.sourceId != null)
                    searchBundle?.onwardJourneyAbSearchData?.sourceId?.let {
                        map["source_id"] = it
                        map["bus_source_id"] =
                            it
                    }
                if (searchBundle?.onwardJourneyAbSearchData?.destinationId != null)
                    searchBundle?.onwardJourneyAbSearchData?.destinationId?.let {
                        map["destination_id"] =
                            it
                        map["bus_destination_id"] =
                            it
                    }
                searchBundle?.onwardJourneyAbSearchData?.jDate?.let {
                    map["depart_date"] =
                        it
                }
                if (searchBundle?.onwardJourneyAbSearchData?.sourceName != null && searchBundle?.onwardJourneyAbSearchData?.destinationName != null && searchBundle?.onwardJourneyAbSearchData?.jDate != null) {
                    map["route-doj"] =
                        searchBundle?.onwardJourneyAbSearchData?.sourceName + "-" + searchBundle?.onwardJourneyAbSearchData?.destinationName + "-" + searchBundle?.onwardJourneyAbSearchData?.jDate
                }
                // onward_operator_id carries safetyImgMapID, while operator_id carries operatorId.
                searchBundle?.onwardAbServiceDetails?.safetyImgMapID?.let {
                    map["onward_operator_id"] =
                        it
                }
                if (searchBundle?.onwardAbServiceDetails?.operatorId != null)
                    map["operator_id"] =
                        searchBundle?.onwardAbServiceDetails?.operatorId!!

                // searchBundle and its onwardAbServiceDetails are asserted non-null here, and
                // again for unique_operator_name below.
                if (searchBundle!!.onwardAbServiceDetails.serviceKey != null)
                    map["service_id"] =
                        searchBundle!!.onwardAbServiceDetails.serviceKey

                // isreturn is true only when the bundle has return search data with a non-null
                // rdate.
                if (searchBundle!!.returnJourneyAbSearchData != null) {

                    if (searchBundle!!.returnJourneyAbSearchData.rdate != null) {
                        map["return_date"] =
                            searchBundle!!.returnJourneyAbSearchData.rdate
                        map["isreturn"] = true
                    } else map["isreturn"] = false

                } else map["isreturn"] = false

                if (selectedService != null) {

                    // safe_t is set only when safetyEnable equals 1 and safetyImgMapID is not
                    // empty; in all other cases the key is absent rather than false.
                    if (selectedService?.safetyEnable != null && (!equalsIgnoreCase(
                            selectedService?.safetyEnable!!,
                            ""
                        )
                                ) && equalsIgnoreCase(selectedService?.safetyEnable!!, "1")
                    ) {
                        if (selectedService?.safetyImgMapID != null && !equalsIgnoreCase(
                                selectedService?.safetyImgMapID!!,
                                ""
                            )
                        ) map["safe_t"] = true

                    }
                }
                if (searchBundle?.onwardAbServiceDetails!!.uniqueOperatorName != null)
                    map["unique_operator_name"] = searchBundle?.onwardAbServiceDetails!!.uniqueOperatorName
            }


            if (selectedService != null) {

                // If the recommendation was not selected, reco_selected_position is also sent; a
                // selected recommendation sends no position.
                if (this.getUtils().isMlConfigEnabled == true) {
                    if (recoShown) {
                        map["reco_shown"] = "YES"
                        if (topOperatorResponse.rec_type != null)
                            map["reco_type"] =
                                topOperatorResponse.rec_type
                    } else {
                        map["reco_shown"] = "NO"
                    }

                    if (selectedService?.isRecommendedBindStatus == true) {
                        map["reco_selected"] =
                            "YES"
                    } else {
                        map["reco_selected"] =
                            "NO"

                        map["reco_selected_position"] =
                            selectedService!!.recommendedBindPosition
                    }
                }


                if (selectedService!!.startTimeTwfFormat != null)
                    map["departure_time"] =
                        selectedService!!.startTimeTwfFormat
                if (selectedService!!.travelerAgentName != null)
                    map["operator"] =
                        selectedService!!.travelerAgentName
                // Compares isRTC with the R.string.isRTC resource and replaces the text value set
                // earlier with a Boolean.
                map["is_rtc"] =
                    if (selectedService!!.isRTC != null) equalsIgnoreCase(
                        selectedService!!.isRTC,
                        application.resources.getString(R.string.isRTC)
                    ) else false
                if (selectedService!!.fare != null)
                    map["fare"] = selectedService!!.fare
                if (selectedService!!.busType != null)
                    map["seat_type"] = selectedService!!.busType
                if (selectedService!!.busTypeName != null)
                    map["bus_make"] = selectedService!!.busTypeName

            }
            // The ksrtc and srtc flags for this event come from the analytics model.
            map["ksrtc_page_viewed"] = serpAnalytics.is_ksrtc_viewed
            map["ksrtc_closed"] = serpAnalytics.is_ksrtc_close_pressed
            map["srtc_page_opened"] = serpAnalytics.is_srtc_viewed
            map["srtc_page_closed"] = serpAnalytics.is_srtc_closed

            map["from_price_insight"] = fromPriceInsight

            // Repeats the route check. bus_route is written only together with bus_route_doj, so
            // it needs the journey date to be present too.
            if (searchBundle!!.onwardJourneyAbSearchData.sourceName != null && searchBundle!!.onwardJourneyAbSearchData.destinationName != null && searchBundle!!.onwardJourneyAbSearchData.jDate != null) {
                map["bus_route_doj"] =
                    searchBundle?.onwardJourneyAbSearchData?.sourceName + "-" + searchBundle?.onwardJourneyAbSearchData?.destinationName + "-" + searchBundle?.onwardJourneyAbSearchData?.jDate
                map["bus_route"] =
                    searchBundle?.onwardJourneyAbSearchData?.sourceName + "-" + searchBundle?.onwardJourneyAbSearchData?.destinationName
            }

        } else if (equalsIgnoreCase(
                eventName,
                "bus_selected_return"
            )
        ) {
            // As in the onward branch, trackAnalytics runs before this map is built and does not
            // receive it.
            trackAnalytics("Operator_Selected")
            searchBundle?.returnAbServiceDetails?.busNo?.let {
                map["bus_no"] = it
            }

            if (searchBundle?.returnAbServiceDetails != null && searchBundle?.returnAbServiceDetails!!.uniqueOperatorName != null)
            {
                map["unique_operator_name"] = searchBundle?.returnAbServiceDetails!!.uniqueOperatorName
            }

            if (searchBundle != null) {

                // Source, destination and their IDs come from the return search data, while
                // depart_date comes from the onward data. isreturn is true whenever return data
                // exists.
                if (searchBundle?.returnJourneyAbSearchData != null) {

                    searchBundle?.returnJourneyAbSearchData?.sourceName?.let {
                        map["source"] = it
                    }
                    searchBundle?.returnJourneyAbSearchData?.destinationName?.let {
                        map["destination"] =
                            it
                    }

                    searchBundle?.returnJourneyAbSearchData?.sourceId?.let {
                        map["source_id"] = it
                    }
                    searchBundle?.returnJourneyAbSearchData?.destinationId?.let {
                        map["destination_id"] =
                            it
                    }

                    if (searchBundle?.onwardJourneyAbSearchData != null) {
                        searchBundle?.onwardJourneyAbSearchData?.jDate?.let {

                            map["depart_date"] =
                                it
                        }
                    }
                    searchBundle?.returnJourneyAbSearchData?.rdate?.let {
                        map["return_date"] =
                            it
                    }
                    map["isreturn"] = true


                    if (selectedService != null) {

                        if (selectedService?.safetyEnable != null && (!equalsIgnoreCase(
                                selectedService?.safetyEnable!!,
                                ""
                            )
                                    ) && equalsIgnoreCase(selectedService?.safetyEnable!!, "1")
                        ) {
                            if (selectedService?.safetyImgMapID != null && !equalsIgnoreCase(
                                    selectedService?.safetyImgMapID!!,
                                    ""
                                )
                            )
                                map["safe_t"] = true

                        }
                    }

                }
                // Onward service details use onward_ prefixes, and is_rtc here describes the
                // onward service.
                if (searchBundle?.onwardAbServiceDetails != null) {

                    searchBundle?.onwardAbServiceDetails?.startTimeTwfFormat?.let {
                        map["departure_time"] =
                            it
                    }
                    searchBundle?.onwardAbServiceDetails?.travelerAgentName?.let {
                        map["onward_operator"] = it
                    }
                    map["is_rtc"] = searchBundle?.onwardAbServiceDetails?.isRTC?.let {
                        equalsIgnoreCase(
                            it,
                            application.resources.getString(R.string.isRTC)
                        )
                    } ?: false
                    searchBundle?.onwardAbServiceDetails?.fare?.let {
                        map["onward_fare"] = it
                    }
                    searchBundle?.onwardAbServiceDetails?.busType?.let {
                        map["onward_bus_type"] = it
                    }
                    searchBundle?.onwardAbServiceDetails?.busTypeName?.let {
                        map["onward_bus_make"] = it
                    }
                }
            }

            // selectedService is the return service in this branch, and its details use return_
            // prefixes. Unlike the onward branch, reco_selected_position is sent whether or not
            // the recommendation was selected.
            if (selectedService != null) {
                if (this.getUtils().isMlConfigEnabled == true) {
                    if (recoShown) {
                        map["reco_shown"] = "YES"
                    } else map["reco_shown"] = "NO"


                    if (selectedService!!.isRecommendedBindStatus == true) {
                        map["reco_selected"] =
                            "YES"
                    } else {
                        map["reco_selected"] =
                            "NO"
                    }
                    map["reco_selected_position"] =
                        selectedService!!.recommendedBindPosition

                    // rtn_reco_type needs recoShown to be true and a non-null rec_type.
                    if (recoShown &&
                        topOperatorResponse.rec_type != null
                    ) {
                        map["rtn_reco_type"] = topOperatorResponse.rec_type
                    }

                }

                if (selectedService!!.startTimeTwfFormat != null)
                    map["return_time"] =
                        selectedService!!.startTimeTwfFormat
                if (selectedService!!.travelerAgentName != null)
                    map["return_operator"] =
                        selectedService!!.travelerAgentName
                map["return_is_rtc"] =
                    if (selectedService!!.isRTC != null) equalsIgnoreCase(
                        selectedService!!.isRTC,
                        application.resources.getString(R.string.isRTC)
                    ) else false
                if (selectedService!!.fare != null)
                    map["return_fare"] = selectedService!!.fare
                if (selectedService!!.busType != null)
                    map["return_bus_type"] =
                        selectedService!!.busType
                if (selectedService!!.busTypeName != null)
                    map["return_bus_make"] =
                        selectedService!!.busTypeName

            }
            // ksrtc_page_viewed comes from the ksrtcPageViewed field here, not from the analytics
            // model.
            map["ksrtc_page_viewed"] = ksrtcPageViewed
            map["ksrtc_closed"] = serpAnalytics.is_ksrtc_close_pressed
            map["srtc_page_opened"] = serpAnalytics.is_srtc_viewed
            map["srtc_page_closed"] = serpAnalytics.is_srtc_closed

        } else if (equalsIgnoreCase(
                eventName,
                "Whatsapp_retarget_fail"
            )
        ) {
            // The message is checked against three localized strings in the order of the when; if
            // none matches, Type is left out.
            lastSearchKey3?.let {
                when (it) {

                    application.getString(R.string.service_cancelled_msg) -> {
                        map["Type"] = "Service_not_available"
                    }
                    application.getString(R.string.service_sold_out_msg) -> {
                        map["Type"] = "Sold_out"
                    }
                    application.getString(R.string.service_not_available_msg) -> {
                        map["Type"] = "Journey_time_lapsed"
                    }
                }
            }
        } else if (equalsIgnoreCase(
                eventName,
                "Bus_details_view"
            )
        ) {
            // Joins the agent name and the rating with a hyphen; for example, a rating of 4.5
            // gives the name followed by -4.5.
            selectedService?.let {
                map["operator-name-operator-rating"] =
                    it.travelerAgentName + "-" + it.rating
                // isAssured compares the operator flag with the R.string.isAssured resource; a
                // null flag gives false.
                map["isAssured"] = it.isAssuredOperator?.let { isAssured ->
                    equalsIgnoreCase(
                        isAssured,
                        application.resources.getString(R.string.isAssured)
                    )
                } ?: false
            }



            if (searchBundle != null) {
                if (searchBundle?.onwardJourneyAbSearchData != null) {
                    searchBundle?.onwardJourneyAbSearchData?.sourceName?.let {
                        map["bus_source"] = it
                    }
                    searchBundle?.onwardJourneyAbSearchData?.destinationName?.let {
                        map["bus_destination"] = it
                    }
                    searchBundle?.onwardJourneyAbSearchData?.sourceId?.let {
                        map["bus_source_id"] = it
                    }
                    searchBundle?.onwardJourneyAbSearchData?.destinationId?.let {
                        map["bus_destination_id"] = it
                    }
                    searchBundle?.onwardJourneyAbSearchData?.jDate?.let {
                        map["departure_date"] = it
                    }

                    searchBundle?.onwardAbServiceDetails?.safetyImgMapID?.let {
                        map["onward_operator_id"] = it
                    }
                    searchBundle?.onwardAbServiceDetails?.operatorId?.let {
                        map["operator_id"] = it
                    }

                    searchBundle?.onwardAbServiceDetails?.serviceKey?.let {
                        map["service_id"] = it
                    }
                }
            }
            selectedService?.let {
                map["is_rtc"] = it.isRTC?.let { isRTC ->
                    equalsIgnoreCase(
                        isRTC,
                        application.resources.getString(R.string.isRTC)
                    )
                } ?: false
            }
            // origin_source is the localized SERP string.
            map["origin_source"] = application.getString(R.string.SERP)


        } else if (equalsIgnoreCase(
                eventName,
                "srp_rtc_close"
            )
        ) {
            // addOnwardJourneyParams returns the map that receives the next two entries.
            map = addOnwardJourneyParams(map)
            map.put("origin_source".lowercase(Locale.ROOT), pageName)
            map.put("operator", journeyKey)
        } else if (equalsIgnoreCase(
                eventName,
                "price_insight_filter_name"
            )
        ) {

            // Joining nullable names writes the text null for a missing name. The keys below
            // assert each value non-null and throw NullPointerException if the bundle or any of
            // its fields is missing.
            map["bus_route"] =
                searchBundle?.onwardJourneyAbSearchData?.sourceName + "-" + searchBundle?.onwardJourneyAbSearchData?.destinationName
            map["source_id"] =
                searchBundle?.onwardJourneyAbSearchData?.sourceId!!
            map["source"] =
                searchBundle?.onwardJourneyAbSearchData?.sourceName!!
            map["destination_id"] =
                searchBundle?.onwardJourneyAbSearchData?.destinationId!!
            map["destination"] =
                searchBundle?.onwardJourneyAbSearchData?.destinationName!!
            map["journey_date"] =
                searchBundle?.onwardJourneyAbSearchData?.jDate!!
            map["pi_filter_name"] = lastSearchKey!!

        } else if (equalsIgnoreCase(eventName, "price_insight_fab")) {

            // Same route keys as price_insight_filter_name, under the same non-null assertions;
            // pi_fab_clicked comes from filtersLoaded.
            map["bus_route"] =
                searchBundle?.onwardJourneyAbSearchData?.sourceName + "-" + searchBundle?.onwardJourneyAbSearchData?.destinationName
            map["source_id"] =
                searchBundle?.onwardJourneyAbSearchData?.sourceId!!
            map["source"] =
                searchBundle?.onwardJourneyAbSearchData?.sourceName!!
            map["destination_id"] =
                searchBundle?.onwardJourneyAbSearchData?.destinationId!!
            map["destination"] =
                searchBundle?.onwardJourneyAbSearchData?.destinationName!!
            map["journey_date"] =
                searchBundle?.onwardJourneyAbSearchData?.jDate!!
            map["pi_fab_clicked"] = filtersLoaded

        } else if (equalsIgnoreCase(
                eventName,
                "price_insight_auto_open"
            )
        ) {
            // Same route keys and assertions again; pi_auto_open comes from fromHistory.
            map["bus_route"] =
                searchBundle?.onwardJourneyAbSearchData?.sourceName + "-" + searchBundle?.onwardJourneyAbSearchData?.destinationName
            map["source_id"] =
                searchBundle?.onwardJourneyAbSearchData?.sourceId!!
            map["source"] =
                searchBundle?.onwardJourneyAbSearchData?.sourceName!!
            map["destination_id"] =
                searchBundle?.onwardJourneyAbSearchData?.destinationId!!
            map["destination"] =
                searchBundle?.onwardJourneyAbSearchData?.destinationName!!
            map["journey_date"] =
                searchBundle?.onwardJourneyAbSearchData?.jDate!!
            map["pi_auto_open"] = fromHistory

        } else if (equalsIgnoreCase(
                eventName,
                "instream_filter_exp"
            )
        ) {
            // searchBundle must be set here; filter_type is a fixed label.
            if (searchBundle!!.onwardJourneyAbSearchData.sourceName != null && searchBundle!!.onwardJourneyAbSearchData.destinationName != null) {
                map["bus_route"] =
                    searchBundle?.onwardJourneyAbSearchData?.sourceName + "-" + searchBundle?.onwardJourneyAbSearchData?.destinationName
            }
            map["filter_type"] = "Bus Partner"

        } else if (equalsIgnoreCase(eventName, "rb_clicked") ||
            equalsIgnoreCase(eventName, "rb_close") ||
            equalsIgnoreCase(
                eventName,
                "rb_visible"
            )
        ) {
            // The three resume booking events share one map; only rb_close adds close_count.
            if (equalsIgnoreCase(eventName, "rb_close")) {
                map["close_count"] = closeCount
            }
            map["rb_timer_visible"] = true
            map["origin_source"] = "srp"
            // putAll runs last in this branch, so a key of the same name from the helper would
            // replace rb_timer_visible or origin_source.
            map.putAll(ResumeBookingUtils.buildResumeBookingEventParams())
        }


        // Every event name, whether it matched a branch or not, reaches this call with the map its
        // branch built.
        getUtils().trackAnalyticsEvent(eventName, map)

    }


}
