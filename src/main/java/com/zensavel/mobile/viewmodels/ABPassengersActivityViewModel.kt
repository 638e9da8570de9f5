/*
 * Backs a passenger-list screen by keeping locally stored passenger rows, the add/edit form fields
 * and the results of server calls in LiveData. At construction it reads the stored user and loads
 * every stored passenger row into passengers. New rows are saved with sync status "false".
 * createPassengerListRequest turns those rows into request objects, and updatePassengerProfile
 * sends the request through the interactor. Most storage and network work runs in viewModelScope
 * on Dispatchers.IO, so callbacks run on that thread and LiveData is updated with postValue.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerList
import com.zensavel.mobile.datamodel.ABPassengerRequest
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABPassengersActivityInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.orm.SugarRecord
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABPassengersActivityViewModel(private val mContext: Application) : AndroidViewModel(mContext) {

    private var currentUser: User? = null
    /**
     * Written only inside the view model and its handlers; the screen observes it through the
     * read-only view on the next line.
     */
    internal val fetchResponse = MutableLiveData<ApiResult<ABPassengerResponse>>()
    val fetchResponseLiveData: LiveData<ApiResult<ABPassengerResponse>> = fetchResponse
    internal val updateResponse = MutableLiveData<ApiResult<ABPassengerResponse>>()
    val updateResponseLiveData: LiveData<ApiResult<ABPassengerResponse>> = updateResponse

    val fullName = MutableLiveData("")
    val age = MutableLiveData("")
    /**
     * Null means no gender has been chosen yet; addPassenger and buildUpdateRequest then send "F",
     * because only true maps to "M".
     */
    val gender = MutableLiveData<Boolean?>(null)

    val prefsManager: AppPreferences by lazy { AppPreferences.getInstance() }
    val passengers = MutableLiveData<ArrayList<ABPassengerInfo>?>()

    var passengerType: String? = null
        private set
    var isSyncing: Boolean = false
    var isSaving: Boolean = false
    var isDirty: Boolean = false

    /**
     * Both loads start asynchronous or stored-state reads. The flags are reset here, after those
     * calls have begun.
     */
    init {
        loadCurrentUser()
        loadPassengersFromDb()
        isSyncing = false
        isSaving = false
        isDirty = false
    }

    internal fun syncPassengers(passengerList: ArrayList<ABPassengerList>, onDataLoaded: (Boolean) -> Unit){
        // Starts at false and is handed to the coroutine block together with the list and the
        // callback.
        val isListChanged = AtomicReference<Boolean?>(false)
        viewModelScope.launch(Dispatchers.IO, block = SavePassengerListCoroutine(passengerList, isListChanged, onDataLoaded))
    }

    internal fun updateDefaultSyncStatus(onDataLoaded: (Boolean) -> Unit, flagDefaultSync: String) {
        // Ends true only if no row had a null status. It is written inside the coroutine, before
        // the callback is invoked.
        var allSyncStatusesAreTrue = true
        viewModelScope.launch(Dispatchers.IO) {
            if (passengers.value != null) {
                // Each row that lacks a status is filled and saved. For example, rows with
                // statuses [null, "true"] cause one save and the callback receives false.
                for (s in passengers.value!!) {
                    if (s.sync_status == null) {
                        s.sync_status = flagDefaultSync
                        s.save()
                        allSyncStatusesAreTrue = false
                    }
                }
                if (allSyncStatusesAreTrue) {
                    onDataLoaded(true)
                } else {
                    onDataLoaded(false)
                }
            } else {
                onDataLoaded(false)
            }
        }
    }

    internal fun ensurePassengerSyncEnabled() {
        // Writes the preference only when the flag is off, so repeated calls leave an already-set
        // flag untouched.
        if (!prefsManager.getSyncPassengerFlag()) {
            prefsManager.setPassengerSynced()
        }
    }

    /** Runs on the caller's (IO) context, so a reload that follows sees the row gone. */
    internal fun deletePassengerDb(passengerId: String) {
        // Matches every row with this id, so duplicate ids are all removed.
        val whereClause = "passengerid = ? "
        SugarRecord.deleteAll(ABPassengerInfo::class.java, whereClause, passengerId)
    }

    private fun loadCurrentUser() {
        // Leaves currentUser null when no user is stored; every request built afterwards then
        // carries a null key.
        currentUser = if (prefsManager.getUser() != null) prefsManager.getUser() else null
    }

    internal fun fetchPassengerData() {
        val body = ABRequest()
        body.key = currentUser?.key
        viewModelScope.launch(Dispatchers.IO) {
            // Loading goes to updateResponse, while the interactor reports through handlers that
            // hold this view model.
            updateResponse.postValue(ApiResult.Loading)
            ABPassengersActivityInteractor().loadPassengers(
                body,
                PassengerResponseHandler(this@ABPassengersActivityViewModel),
                ErrorMessageHandler(this@ABPassengersActivityViewModel)
            )
        }
    }

    internal fun loadPassengersFromDb() {
        viewModelScope.launch(Dispatchers.IO) {
            val passengerList = try {
                // An empty table and a failed read both end in a null post, so observers never
                // receive an empty list.
                SugarRecord.listAll(ABPassengerInfo::class.java) as ArrayList<ABPassengerInfo>
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (passengerList != null && passengerList.isNotEmpty()) {
                passengers.postValue(passengerList)
            } else {
                passengers.postValue(null)
            }
        }
    }

    fun countPassengersByName(fullName: String): Int {
        val passengerList = try {
            SugarRecord.find(
                ABPassengerInfo::class.java,
                "fullname = ? ", fullName
            ) as ArrayList<ABPassengerInfo>
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // Counts the rows whose fullname equals the argument exactly.
        return passengerList?.size!!
    }

    fun setGender(genderVal: Boolean?) {
        gender.postValue(genderVal)
    }

    fun setPassType(passType: String) {
        passengerType = passType
    }

    fun setFormValues(fullNameVal: String?, ageVal: String?, genderVal: Boolean?) {
        fullName.postValue(fullNameVal)
        age.postValue(ageVal)
        gender.postValue(genderVal)
    }

    fun updatePassengerProfile(
        passengerId: String,
        passengerData: ArrayList<ABPassengerRequest>?,
        abRequest: ABRequest
    ) {
        abRequest.key = currentUser?.key
        // "profile" stays as the method when passengerType is null or matches none of the cases
        // below. Kotlin's nullable equals returns false for null rather than throwing.
        abRequest.setMethod("profile")
        abRequest.setPassenger_id(passengerId)

        when {
            passengerType.equals("delete") -> {
                abRequest.setMethod("delete")
            }

            passengerType.equals("add") -> {
                abRequest.setMethod("add")
                // Only "add" attaches the passenger list; "delete" and "update" send only the id.
                abRequest.setPassengers_list(passengerData)
            }

            passengerType.equals("update") -> {
                abRequest.setMethod("update")
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            fetchResponse.postValue(ApiResult.Loading)
            ABPassengersActivityInteractor().submitPassengers(
                abRequest,
                ApiResponseHandler(this@ABPassengersActivityViewModel, passengerId),
                ApiErrorHandler(this@ABPassengersActivityViewModel)
            )
        }
    }

    fun addPassenger(onDataLoaded: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val passenger = ABPassengerInfo()
            // New id is the last stored passenger's id with "1" appended
            passengers.value?.let {
                passenger.passengerid = passengers.value?.get(it.size - 1)?.passengerid + "1"
            } ?: run {
                passenger.passengerid = "1"
            }
            passenger.fullname = fullName.value ?: ""
            passenger.age = age.value
            passenger.gender = if (gender.value == true) "M" else "F"
            // The "false" status marks the row as unsent; createPassengerListRequest selects rows
            // by this value.
            passenger.sync_status = "false"
            passenger.save()

            // Runs the null-status pass only when syncing is enabled and a list was already
            // loaded. That pass launches its own coroutine, which invokes onDataLoaded.
            if (prefsManager.getSyncPassengerFlag() && passengers.value != null && passengers.value!!.size > 0) {
                updateDefaultSyncStatus(onDataLoaded, "false")
            } else {
                onDataLoaded(true)
            }
        }
    }

    fun createPassengerListRequest(onDataLoaded: (ArrayList<ABPassengerRequest>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Queries storage directly rather than the passengers LiveData, so it picks up rows
            // saved since the last load.
            val selectedPassengers = SugarRecord.find(
                ABPassengerInfo::class.java,
                "syncStatus=?",
                "false"
            ) as ArrayList<ABPassengerInfo>
            val passengerRequestList = ArrayList<ABPassengerRequest>()
            for (datum in selectedPassengers) {
                val passenger = ABPassengerRequest()
                // Missing values fall back to "" for the name, "0" for the age and "M" for the
                // gender, and the last name is always empty.
                passenger.first_name = datum.fullname ?: ""
                passenger.last_name = ""
                passenger.recent = datum.isRecent
                passenger.route = datum.route
                passenger.age = datum.age ?: "0"
                passenger.gender = datum.gender ?: "M"
                passengerRequestList.add(passenger)
            }
            // Invoked on the IO thread even when no rows matched, in which case the list is empty.
            onDataLoaded(passengerRequestList)
        }
    }

    /**
     * Runs synchronously on the caller's thread, reading the form values that were posted last.
     * The callback fires before the method returns.
     */
    fun buildUpdateRequest(onDataLoaded: (ABRequest) -> Unit, passengerInfo: ABPassengerInfo?) {
        val ABRequest = ABRequest()
        ABRequest.key = currentUser?.key
        ABRequest.setMethod("update")
        ABRequest.setFirst_name(fullName.value ?: "")
        ABRequest.setLast_name("")
        ABRequest.setAge(age.value)
        ABRequest.setGender(if (gender.value == true) "M" else "F")
        // The passenger id is set only when both passengerInfo and its id are non-null.
        passengerInfo?.passengerid?.let { ABRequest.setPassenger_id(it) }

        onDataLoaded(ABRequest)
    }
}
