/*
 * Holds the state behind a bus search results screen and publishes it as LiveData for the UI to
 * observe. The class is its own lifecycle owner and also acts as an ABApiClient response listener.
 * readArguments picks up the operator, filter and search data from the launching intent or the
 * saved state. It then hands a ready service list to handleServiceListResponse, or starts
 * loadSearchResults. onBusInfoLoaded turns a bus info response into per-section availability flags
 * and stores each section's data. populateAnalytics reads the searchData that readArguments set,
 * so it should run after it.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.extensions.equalsIgnoreCase

class ABSearchBusViewModelKt(application: Application) : AndroidViewModel(application), LifecycleOwner,
    ABApiClient.ResponseListener {

    /**
     * Backs the lifecycle property, so observers that use this object as their owner follow
     * whatever state this registry is moved to.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val networkErrorVisible = MutableLiveData<Boolean>()

    private var quickFilterIdsLiveData = MutableLiveData<ArrayList<String>>()

    private var serviceListLiveData: MutableLiveData<ABServiceListResponse>? = null

    private val filterBannersLiveData: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()

    private val filterBannerVisible = MutableLiveData<Boolean>()

    /**
     * These availability flags are each set to true or false by onBusInfoLoaded for every non-null
     * response, so observers can show or hide each section.
     */
    private var photosAvailable = MutableLiveData<Boolean>()

    private var bookingTipsAvailable = MutableLiveData<Boolean>()

    private var travelPolicyAvailable = MutableLiveData<Boolean>()

    private var assuredAvailable = MutableLiveData<Boolean>()

    /**
     * Posted only after a non-null bus info response, so a null response ends loading without ever
     * marking data as loaded.
     */
    private var dataLoaded = MutableLiveData<Boolean>()

    private var offerPosition: String? = null

    private var pendingMessage: String? = null

    private var operatorId: String? = null

    private var filterId: String? = null

    private var searchData: ABSearchData? = null

    private var origin: String? = null

    /**
     * Written only through setRefreshPending.
     */
    private var ksrtcPageViewed: Boolean = false

    private var busInfoResponse: ABBusInfoResponse? = null

    private var busInfoList: java.util.ArrayList<BusInfoModel>? = null
    /**
     * Filled by onBusInfoLoaded with the response's travelPolicy list, not with a filtered copy of
     * busInfoList.
     */
    private var filteredBusList: ArrayList<BusInfoModel>? = null

    private var assuredPartners: ArrayList<ABAssuredTnC>? = null

    private var bookingTips: ABInfoOverlayResponse? = null

    private var galleryUrlPrefix: String? = null
    private val serpAnalytics: ABSerpAnalyticsModel = ABSerpAnalyticsModel()


    /**
     * Returns the same LiveData instance as quickFilterIdsLiveData, so values posted there reach
     * observers of suggestionList.
     */
    val suggestionList: MutableLiveData<ArrayList<String>>
        get() = quickFilterIdsLiveData

    /**
     * Loading is cleared before the null check, so a null response still hides the progress state.
     * postValue delivers on the main thread, and only the last value posted before delivery is
     * seen.
     */
    fun onBusInfoLoaded(response: ABBusInfoResponse?) {
        loadingLiveData.postValue(false)
        if (response != null) {
            busInfoResponse = response
            // For example, an empty travelPolicy list counts as unavailable, the same as null, and
            // leaves filteredBusList unchanged.
            if (response.travelPolicy != null && response.travelPolicy.size > 0) {
                filteredBusList = response.travelPolicy
                travelPolicyAvailable.postValue(true)
            } else {
                travelPolicyAvailable.postValue(false)
            }
            if (response.bookingTips != null) {
                bookingTips = response.bookingTips
                bookingTipsAvailable.postValue(true)
            } else {
                bookingTipsAvailable.postValue(false)
            }
            if (response.assuredPartnerInfo != null) {
                assuredPartners = response.assuredPartnerInfo
                assuredAvailable.postValue(true)
            } else {
                assuredAvailable.postValue(false)
            }
            // Photos count as available only when the list is non-empty and galleryUrlPrefix is
            // non-null and fails the equalsIgnoreCase check against an empty literal. Every other
            // case posts false and keeps the earlier busInfoList and prefix.
            if (response.busPhotos != null && response.busPhotos.size > 0) {
                if (response.galleryUrlPrefix != null) {
                    val galleryUrlPrefixValue = response.galleryUrlPrefix
                    if (!galleryUrlPrefixValue.equalsIgnoreCase("")) {
                        busInfoList = response.busPhotos
                        galleryUrlPrefix = response.galleryUrlPrefix
                        photosAvailable.postValue(true)
                    } else {
                        photosAvailable.postValue(false)
                    }
                } else
                    photosAvailable.postValue(false)
            } else
                photosAvailable.postValue(false)
            dataLoaded.postValue(true)
        }
    }

    /**
     * Stores the flag in ksrtcPageViewed.
     */
    fun setRefreshPending(pending: Boolean) {
        ksrtcPageViewed = pending
    }

    /**
     * Stores only the position, and nothing about an offer.
     */
    fun setPositionAndSrpOffer(position: String?) {
        offerPosition = position
    }

    /**
     * Every field becomes null when searchData is still unset, because each read goes through a
     * safe call.
     */
    fun populateAnalytics() {
        serpAnalytics.sourcename = searchData?.sourceName
        serpAnalytics.sourceid = searchData?.sourceId
        serpAnalytics.destinationname = searchData?.destinationName
        serpAnalytics.destinationid = searchData?.destinationId
        serpAnalytics.jdate = searchData?.jDate
        serpAnalytics.rdate = searchData?.rdate
    }



    /**
     * Both branches catch every exception and only print it, so a failed cast skips the remaining
     * steps of that branch without telling the caller.
     */
    fun readArguments(savedInstanceState: Bundle?) {
        operatorId = getIntent().getStringExtra("operatorId")
        filterId = getIntent().getStringExtra("filterId")
        var searchBundle: ABSearchBundle? = null
        // When the intent already carries a service list, results are built from it and no new
        // search is started.
        if (getIntent().getSerializableExtra("serviceData") != null) {
            try {
                // The search bundle is only restored from saved state, so a first launch leaves
                // searchData as it was.
                searchBundle = if (savedInstanceState != null) {
                    savedInstanceState.getSerializable("searchBundle") as ABSearchBundle?
                } else {
                    null
                }
                if (searchBundle != null) {
                    searchData = searchBundle.onwardJourneyAbSearchData
                    updateDateAddress(searchBundle.onwardJourneyAbSearchData)
                }
                // Runs even when no bundle was restored, after searchData and the date and address
                // update have been applied.
                val inputData =
                    getIntent().getSerializableExtra("serviceData") as ABServiceListResponse

                handleServiceListResponse(inputData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                searchBundle = if (savedInstanceState != null) {
                    savedInstanceState.getSerializable("searchBundle") as ABSearchBundle?
                } else {
                    null
                }
                if (searchBundle != null) {
                    searchData = searchBundle.onwardJourneyAbSearchData
                    // A new search runs only when a saved bundle exists, using the restored onward
                    // journey data.
                    loadSearchResults(searchData)
                }
                // A missing "origin" extra throws here and leaves origin unchanged
                origin = if (getIntent() != null) {
                    // An empty origin extra, or a null intent, gives "homepage". An origin of
                    // "deeplink", for example, is kept as it is.
                    if (getIntent().getStringExtra("origin")!!.length > 0) getIntent().getStringExtra(
                        "origin"
                    ) else "homepage"
                } else {
                    "homepage"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Exposes the filterBannerVisible instance itself, so anyone holding it can also set its
     * value.
     */
    val filterBannerVisibleState: MutableLiveData<Boolean>
        get() = filterBannerVisible


}
