/*
 * Keeps the state behind a bus search results screen, and each step writes its result back into
 * shared fields or LiveData. applyQuickFilters gives each bus type filter an icon and orders it,
 * then posts the list. rearrangeRecommendedBuses and rearrangeRecommendedBusesBySafety reorder the
 * service list held in serviceListResponse in place. They put matched services on top, renumber
 * seaqNo and post the filtered result, so serviceListResponse (and topOperatorResponse for the
 * first) must be set before they run. saveSearchRoot stores the searched route with SugarRecord,
 * keeping one row per source and destination pair.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ScoreComparator
import com.zensavel.mobile.utils.applyCurrentFilters
import com.app.abhibus.R
import com.google.gson.Gson
import com.orm.SugarRecord
import com.lansaro.android.fingerprint.SimplFingerprint
import java.util.Collections
import java.util.HashSet

// View model of the bus search results: saves searched routes, maps quick filter icons
// and moves recommended buses to the top of the service list.
class ABSearchBusViewModelKt(private val application: Application) : AndroidViewModel(application),
    LifecycleOwner, ABApiClient.InitiateAppCallback {

    /**
     * Set to true by applyQuickFilters each time it posts quick filters.
     */
    private var alternateRoute: Boolean = false

    private var busInfoList: ArrayList<BusInfoModel>? = null

    private var fingerprintDone: Boolean = false

    private var isCompactViewSelected: Boolean = false

    private var lastDestinationId: String? = null

    private var lastSearchDate: String? = null

    /**
     * Becomes true once any service binds to a recommendation in rearrangeRecommendedBuses, and
     * nothing shown resets it.
     */
    private var recoShown: Boolean = false

    private var selectedSource: String? = null

    private var flagEnabled: Boolean = false

    private var optionSelected: Boolean = false

    private var selectedValue: String? = null

    private var extraInfo: String? = null

    /**
     * Receives the top operator response and the reco-shown flags, in either the onward or the
     * return slots; each write is skipped while this is null.
     */
    private var searchBundle: ABSearchBundle? = null

    /**
     * The response whose serviceDetailsList both rearrange methods replace with the reordered
     * list; both return at once while it is null.
     */
    private var serviceListResponse: ABServiceListResponse? = null

    /**
     * When non-null, its key is stored with each route saved by saveSearchRoot.
     */
    private var currentUser: User? = null

    private var filterList: List<FilterModel?>? = null

    /**
     * Built on first access only.
     */
    private val dateAndAddressLiveData: MutableLiveData<DateAndAddressModel> by lazy {
        MutableLiveData<DateAndAddressModel>()
    }

    private var labelTogglesLiveData = MutableLiveData<ArrayList<Pair<String, Boolean>>>()

    private val filterBannersLiveData = MutableLiveData<List<FilterBannerModel>>()

    private val statusLiveData = MutableLiveData<Boolean>()

    private var filtersLiveData = MutableLiveData<ArrayList<FilterModel>>()

    /**
     * Starts as an empty default instance, so rearrangeRecommendedBuses returns early until a
     * response with a non-null reco_list is stored here.
     */
    private var topOperatorResponse: ABTopOperatorResponse = ABTopOperatorResponse()

    /**
     * Receives the quick filter list after icons are set and after sorting and partitioning.
     */
    private var quickFiltersLiveData = MutableLiveData<ArrayList<FilterModel>>()


    /**
     * Builds the quick filter strip from the response's bus type list, then sets icons, sorts,
     * partitions and posts it in that order.
     */
    private fun applyQuickFilters(response: ABServiceListResponse) {
        val quickFilterList = ArrayList<FilterModel>()
        // addAll copies only references, so the icons set below also change the FilterModel
        // objects held by the response.
        quickFilterList.addAll(response.busTypeList)
        // The icons are set on the quick filters built from busTypeList.
        // Id "15" and every unknown id get the same offer icon.
        quickFilterList.forEach { filter ->
            if (filter != null) when (filter.filterID) {
                "1" -> filter.imageResource = R.drawable.quick_filter_ac
                "2" -> filter.imageResource = R.drawable.quick_non_ac
                "3" -> filter.imageResource = R.drawable.quick_filter_seater
                "4" -> filter.imageResource = R.drawable.quick_sleeper
                "5" -> filter.imageResource = R.drawable.quick_cheapest
                "6" -> filter.imageResource = R.drawable.quick_filter_day_time
                "7" -> filter.imageResource = R.drawable.quick_night_time
                "8" -> filter.imageResource = R.drawable.quick_below_price
                "9" -> filter.imageResource = R.drawable.quick_average
                "10" -> filter.imageResource = R.drawable.quick_above_price
                "15" -> filter.imageResource = R.drawable.offer_quick_filter
                else -> filter.imageResource = R.drawable.offer_quick_filter
            }
        }
        // A list with zero or one filter is already in order, so sorting is skipped.
        if (quickFilterList.size > 1) {
            quickFilterList.sortWith(QuickFilterSeqComparator())
        }
        // The partition runs after the sequence sort, so each group keeps the comparator's order.
        val orderedFilters = partitionEnabledFirst(quickFilterList)
        alternateRoute = true
        // postValue may be called off the main thread; if several posts happen before dispatch,
        // observers see only the last one.
        quickFiltersLiveData.postValue(orderedFilters)
    }

    // Enabled filters first, then the disabled ones, each keeping its order
    private fun partitionEnabledFirst(items: ArrayList<FilterModel>): ArrayList<FilterModel> {
        // Both filters keep the input order, so [A on, B off, C on] becomes [A, C, B].
        return (items.filter { it.isEnabled } + items.filter { !it.isEnabled }) as ArrayList<FilterModel>
    }

    /**
     * Starts the fingerprint library with the stored user's mobile number and email, then loads
     * service options once the fingerprint arrives asynchronously in the callback.
     */
    private fun initFingerprint() {
        val user = AppPreferences.getInstance().user
        SimplFingerprint.init(application, user.mobileNumber, user.email)
        utils.trackEvent("SimplFingerprint init", SimplFingerprint.getInstance().toString())
        SimplFingerprint.getInstance().generateFingerprint { fingerprint ->
            loadServiceOptions(fingerprint!!)
        }
    }

    /**
     * Moves services matched to entries of topOperatorResponse.reco_list to the top of the list,
     * keeping at most one matched service per bus type, and then renumbers and reposts the whole
     * list.
     */
    private fun rearrangeRecommendedBuses() {
        utils.trackEvent("busServiceReArrangedRecommendedBuses", " came")
        val response = serviceListResponse ?: return
        val serviceList = response.serviceDetailsList ?: return
        // An empty list or a missing reco_list leaves the order as it is and posts nothing.
        if (serviceList.size <= 0 || topOperatorResponse.reco_list == null) return

        // The same response is stored for the return leg when sourceOfSelection equals the
        // return-journey string, case-insensitively, and for the onward leg otherwise.
        if (equalsIgnoreCase(utils.sourceOfSelection, application.resources.getString(R.string.from_return_journy))) {
            searchBundle?.returnTopOperatorResponse = topOperatorResponse
        } else {
            searchBundle?.onwardTopOperatorResponse = topOperatorResponse
        }

        val recoList = topOperatorResponse.reco_list
        val listRecommended = ArrayList<ABServiceDetails>()
        val listNonRecommended = ArrayList<ABServiceDetails>()
        val listAll = ArrayList<ABServiceDetails>()
        utils.trackEvent(ABSearchBusActivityNew.LOG_TAG, "LIST SIZE: " + serviceList.size)
        for (service in serviceList) {
            // A service bound in an earlier call keeps its old binding and skips matching.
            if (!service.isRecommendedBindStatus) {
                // bind the service to the first unbound recommendation of the same operator and seat type
                for (index in 0 until recoList.size) {
                    val recommendation = recoList[index]
                    // A match needs all four ids present and needs operator_id equal to
                    // safetyImgMapID and seat_type equal to busTypeMapID, ignoring case.
                    if (recommendation != null
                        && recommendation!!.bindStatus == null
                        && (service!!.safetyImgMapID != null)
                        && (service!!.busTypeMapID != null)
                        && (recommendation!!.operator_id != null)
                        && (recommendation!!.seat_type != null)
                        && equalsIgnoreCase(service!!.safetyImgMapID as String, recommendation!!.operator_id as String)
                        && equalsIgnoreCase(service!!.busTypeMapID as String, recommendation!!.seat_type as String)
                    ) {
                        service!!.isRecommendedBindStatus = true
                        // The index into reco_list is kept so that
                        // RecommendedBindPositionComparator can later order the top block by it.
                        service!!.recommendedBindPosition = index
                        service!!.localScore = recommendation!!.score
                        service!!.itemId = recommendation!!.item_id
                        // Marking the recommendation consumed means each recommendation binds to
                        // at most one service in this pass.
                        recommendation!!.bindStatus = "true"
                        if (equalsIgnoreCase(utils.sourceOfSelection, application.resources.getString(R.string.from_return_journy))) {
                            searchBundle?.returnRecoShown = true
                        } else {
                            searchBundle?.onwardRecoShown = true
                        }
                        recoShown = true
                        // The break stops the search at the first free match, so a service takes
                        // only one recommendation.
                        break
                    }
                }

            }
            if (service.isRecommendedBindStatus) {
                listRecommended.add(service)
            } else {
                listNonRecommended.add(service)
            }
        }
        utils.trackEvent(ABSearchBusActivityNew.LOG_TAG, "LIST SIZE: " + listRecommended.size)
        utils.trackEvent(ABSearchBusActivityNew.LOG_TAG, "LIST SIZE: " + listNonRecommended.size)
        // ScoreComparator decides which service of each bus type comes first here, and the dedup
        // below keeps that first one.
        Collections.sort(
            listRecommended,
            ScoreComparator()
        )
        // only the best scored service of each bus type stays recommended
        val distinctBusTypes = HashSet<String?>()
        val finalRecommendedList = ArrayList<ABServiceDetails>()
        var service: ABServiceDetails
        for (service2 in listRecommended) {
            service = service2
            // HashSet.add returns false for a type already seen, and a null type also counts once;
            // [S1 X, S2 Y, S3 X] gives final [S1, S2] and remaining [S3].
            if (distinctBusTypes.add(service.busTypeMapID)) {
                finalRecommendedList.add(service)
            }
        }
        val remainingServices = ArrayList<ABServiceDetails>()
        listRecommended.forEachIndexed { _, remaining ->
            if (!finalRecommendedList.contains(remaining)) {
                remainingServices.add(remaining)
            }
        }
        for (serviceDetails in remainingServices) {
            // Demoted services lose the flag, so a later call can bind them again.
            serviceDetails.isRecommendedBindStatus = false
        }
        listNonRecommended.addAll(remainingServices)

        if (finalRecommendedList.size > 1) {
            finalRecommendedList.sortWith(
                ServiceSeqNoComparator()
            )
        }
        // This second sort is stable and runs after the seq-number sort, so services with equal
        // bind positions keep their seq-number order.
        if (finalRecommendedList.size > 1) {
            finalRecommendedList.sortWith(
                RecommendedBindPositionComparator()
            )
        }
        if (listNonRecommended.size > 1) {
            listNonRecommended.sortWith(ABSearchBusViewModelBusServiceReArrangedRecommendedBusesInlinedSortByClosure3())
        }
        listAll.addAll(finalRecommendedList)
        listAll.addAll(listNonRecommended)
        // Renumbering from 0 means the kept recommended services take the lowest seaqNo values,
        // followed by all others.
        listAll.forEachIndexed { index, serviceDetails2 ->
            serviceDetails2.seaqNo = index
        }
        for (model in finalRecommendedList) {
            utils.trackEvent(
                ABSearchBusActivityNew.LOG_TAG,
                "RECOMMENDED SERVICE service matched: "
                        + model.localScore
                        + "  " + model.travelerAgentName
                        + " " + model.safetyImgMapID
                        + " " + model.busTypeMapID
            )
        }
        // The list is replaced before applyCurrentFilters reads serviceListResponse, so the posted
        // result reflects the new order.
        response.serviceDetailsList = listAll
        filterPairs().postValue(
            applyCurrentFilters(
                serviceListResponse
            )
        )
        notifyFiltersChanged()
    }

    /**
     * Puts every service whose safetyImgMapID equals safetyId, ignoring case, at the top; unlike
     * rearrangeRecommendedBuses it needs no reco_list and keeps all matches of a bus type.
     */
    private fun rearrangeRecommendedBusesBySafety(safetyId: String, filter: ABServiceDetails) {
        utils.trackEvent("busServiceReArrangedRecommendedBuses", " came")
        val response = serviceListResponse ?: return
        val serviceList = response.serviceDetailsList ?: return
        // An empty list returns before anything is posted.
        if (serviceList.size <= 0) return

        val listRecommended = ArrayList<ABServiceDetails>()
        val listNonRecommended = ArrayList<ABServiceDetails>()
        val listAll = ArrayList<ABServiceDetails>()
        utils.trackEvent(ABSearchBusActivityNew.LOG_TAG, "LIST SIZE: " + serviceList.size)
        for (service in serviceList) {
            // Services already flagged stay flagged, so matches from earlier calls stay in the top
            // block too.
            if (!service.isRecommendedBindStatus && (service!!.safetyImgMapID != null) && equalsIgnoreCase(service!!.safetyImgMapID as String, safetyId)) {
                service!!.isRecommendedBindStatus = true
            }
            if (service.isRecommendedBindStatus) {
                listRecommended.add(service)
            } else {
                listNonRecommended.add(service)
            }
        }
        utils.trackEvent("Search List Data", "LIST SIZE: " + listRecommended.size)
        utils.trackEvent("Search List Data", "LIST SIZE: " + listNonRecommended.size)
        // The ScoreComparator order is overwritten by the next sort whenever the list has more
        // than one entry, except where that comparator finds ties, since the sort is stable.
        Collections.sort(
            listRecommended,
            ScoreComparator()
        )
        if (listRecommended.size > 1) {
            listRecommended.sortWith(
                ABSearchBusViewModelBusServiceReArrangedRecommendedBusesInlinedSortByClosure4()
            )
        }
        if (listNonRecommended.size > 1) {
            listNonRecommended.sortWith(
                ABSearchBusViewModelBusServiceReArrangedRecommendedBusesInlinedSortByClosure5()
            )
        }
        listAll.addAll(listRecommended)
        listAll.addAll(listNonRecommended)
        // Renumbering from 0 puts all flagged services before the rest in seaqNo.
        listAll.forEachIndexed { index, serviceDetails ->
            serviceDetails.seaqNo = index
        }
        for (model in listRecommended) {
            utils.trackEvent(
                ABSearchBusActivityNew.LOG_TAG,
                "RECOMMENDED SERVICE service matched: "
                        + model.localScore
                        + "  " + model.travelerAgentName
                        + " " + model.safetyImgMapID
                        + " " + model.busTypeMapID
            )
        }
        // Replaced before applyCurrentFilters reads serviceListResponse, so the posted list is the
        // reordered one.
        response.serviceDetailsList = listAll
        filterPairs().postValue(
            applyCurrentFilters(
                serviceListResponse
            )
        )
        notifyFiltersChanged()
    }

    /**
     * Posts null when no response is stored.
     */
    private fun postFilterBanners() {
        filterBannersLiveData.postValue(serviceListResponse?.fiterBanners)
    }

    /**
     * Saves the searched route for the given date; isOnward false stores the reverse route, so
     * onward A to B is saved as B to A.
     */
    private fun saveSearchRoot(
        onwardReturnSearchData: ABSearchData?,
        dateSelected: String?,
        isOnward: Boolean?
    ) {
        val onwardSourceId: String?
        val onwardSourceName: String?
        val onwardDestinationId: String
        val onwardDestinationName: String?
        val onwardStateName: String?
        val onwardStateCode: String?
        val onwardStateDestinationName: String?
        val onwardStateDestinationCode: String?
        if (onwardReturnSearchData == null || dateSelected == null) return
        try {
            // A null isOnward throws here; the catch below prints it and nothing is saved.
            if (isOnward!!) {
                onwardSourceId = onwardReturnSearchData.getSourceId()
                onwardSourceName = onwardReturnSearchData.getSourceName()
                onwardDestinationId = onwardReturnSearchData.getDestinationId()
                onwardDestinationName = onwardReturnSearchData.getDestinationName()
                onwardStateName = onwardReturnSearchData.getStateName()
                onwardStateCode = onwardReturnSearchData.getStateCode()
                onwardStateDestinationName = onwardReturnSearchData.getStateDestinationName()
                onwardStateDestinationCode = onwardReturnSearchData.getStateDestinationCode()
            } else {
                // Only the ids and names are swapped; the four state fields are copied unchanged
                // in both branches.
                onwardSourceId = onwardReturnSearchData.getDestinationId()
                onwardSourceName = onwardReturnSearchData.getDestinationName()
                onwardDestinationId = onwardReturnSearchData.getSourceId()
                onwardDestinationName = onwardReturnSearchData.getSourceName()
                onwardStateName = onwardReturnSearchData.getStateName()
                onwardStateCode = onwardReturnSearchData.getStateCode()
                onwardStateDestinationName = onwardReturnSearchData.getStateDestinationName()
                onwardStateDestinationCode = onwardReturnSearchData.getStateDestinationCode()
            }
            // replace any earlier entry of the same route
            val existingRoots = SugarRecord.find(
                ABRootSearched::class.java,
                "SOURCE_ID = ? and DESTINATION_ID = ? ", onwardSourceId, onwardDestinationId
            ) as ArrayList<ABRootSearched>
            if (existingRoots.size > 0) {
                for (root in existingRoots) {
                    root.delete()
                }
            }
            val rootSearched = ABRootSearched()
            rootSearched.setSourceId(onwardSourceId)
            rootSearched.setDestinationId(onwardDestinationId)
            rootSearched.setSourceName(onwardSourceName)
            rootSearched.setDestinationName(onwardDestinationName)
            rootSearched.setJourneyDate(dateSelected)
            rootSearched.stateName = onwardStateName
            rootSearched.stateCode = onwardStateCode
            rootSearched.stateDestinationName = onwardStateDestinationName
            rootSearched.stateDestinationCode = onwardStateDestinationCode
            if (currentUser != null) {
                // Routes saved without a current user keep no user key.
                rootSearched.setUserKey(currentUser?.key)
            }
            // The stored journey date is the dateSelected argument, whichever direction was saved.
            rootSearched.save()
            utils.trackEvent("Roots Data", Gson().toJson(rootSearched, ABRootSearched::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
