/*
 * Keeps the state of the slot booking bottom sheet: LiveData fields that the sheet's binding
 * reads, the last slot response, and a reference to the sheet for context and resources. book
 * checks the network and starts the availability call on the IO dispatcher. BookingResponseHandler
 * and BookingErrorHandler each take this model and write its text fields and visibility flags.
 * Several get-prefixed functions return the same LiveData objects, so one write updates every view
 * bound through any of them.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.fragments.TtdSlotBookingBottomSheet
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class TtdSlotBookingBottomSheetViewModel : AndroidViewModel(Application()), Observable {

    // Response model
    val slotInfo = MutableLiveData<TTDDarshanSlotInfo>()
    /**
     * Written by BookingResponseHandler on every non-null response, including failed ones.
     */
    var slotResponse: ABTTDSlotAvailabilityResponse? = null
    /**
     * Must be set before book or either handler runs, because their toasts dereference it with !!.
     */
    var bottomSheet: TtdSlotBookingBottomSheet? = null

    // Loading / status
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Posted true only when a failed response reports remainingCapacity "0". The error handler,
     * null responses and successful responses post false.
     */
    val soldOut = MutableLiveData<Boolean>()

    private val utils by lazy {
        AppPreferences.getInstance()
    }

    @field:Bindable
    val cityName = MutableLiveData<String>()

    @field:Bindable
    val title = MutableLiveData<String>()

    @field:Bindable
    val heading = MutableLiveData<String>()

    @field:Bindable
    val darshanPriceText = MutableLiveData<String>()

    @field:Bindable
    val totalPrice = MutableLiveData<String>()

    /**
     * Read as text for fareText and boardingText, and parsed as a BigDecimal for totalPrice.
     */
    @field:Bindable
    val amount = MutableLiveData<String>()

    @field:Bindable
    val darshanPrice = MutableLiveData<String>()

    // Details
    @field:Bindable
    val templeName = MutableLiveData<String>()

    @field:Bindable
    val boardingPoint = MutableLiveData<String>()

    @field:Bindable
    val droppingPoint = MutableLiveData<String>()

    @field:Bindable
    val fareText = MutableLiveData<String>()

    // Timeline
    @field:Bindable
    val upValidityFrom = MutableLiveData<String>()

    @field:Bindable
    val upValidityTo = MutableLiveData<String>()

    @field:Bindable
    val downValidityFrom = MutableLiveData<String>()

    @field:Bindable
    val downValidityTo = MutableLiveData<String>()

    // Others
    @field:Bindable
    val boardingText = MutableLiveData<String>()

    /**
     * selectionActive, resultVisible and confirmVisible move together. The response handler sets
     * all three true on success and false otherwise, and the error handler clears them.
     */
    @field:Bindable
    val selectionActive = MutableLiveData(false)

    @field:Bindable
    val resultVisible = MutableLiveData(false)

    @field:Bindable
    val priceVisible = MutableLiveData(false)

    @field:Bindable
    val errorVisible = MutableLiveData(false)


    @field:Bindable
    val progressVisible = MutableLiveData(false)

    @field:Bindable
    val buttonVisible = MutableLiveData(false)

    @field:Bindable
    val confirmVisible = MutableLiveData(false)

    /**
     * Starts true. A successful response sets it false, and the error handler sets it back to
     * true.
     */
    @field:Bindable
    val bookEnabled = MutableLiveData(true)

    /**
     * Offline, no request is made: loading is posted false and a toast shows the no-connection
     * string.
     */
    fun book(abBaseModel: ABRequest) {
        if (utils.isNetworkConnected())
            // SlotAvailabilityApiCall, given the request and this model, is the coroutine body
            // itself. It runs on the IO dispatcher and is cancelled when the model is cleared.
            viewModelScope.launch(Dispatchers.IO, block = SlotAvailabilityApiCall(abBaseModel, this))
        else {
            isLoading.postValue(false)
            Toast.makeText(
                bottomSheet!!.context,
                bottomSheet!!.resources.getString(R.string.no_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Registration is ignored, so no property-change callbacks fire; the bound views get their
     * updates from the LiveData values themselves.
     */
    // The selected slot's booking status failed (the submit button is disabled then).
    val statusFailed = MutableLiveData<Boolean>(false)

    // The sold-out note of the sheet.
    val soldOutMessage = MutableLiveData<String>()

    // The names TtdSlotBookingBottomSheetBinding reads, on the fields above that feed the same views.
    fun getDate(): MutableLiveData<String> = title
    fun getSource(): MutableLiveData<String> = darshanPriceText
    fun getDestination(): MutableLiveData<String> = totalPrice
    fun getSeats(): MutableLiveData<String> = heading
    fun getOnwardTitle(): MutableLiveData<String> = upValidityFrom
    fun getOnwardSubTitle(): MutableLiveData<String> = upValidityTo
    fun getReturnTitle(): MutableLiveData<String> = downValidityFrom
    fun getReturnSubTitle(): MutableLiveData<String> = downValidityTo
    fun getOperator(): MutableLiveData<String> = templeName
    fun getTc(): MutableLiveData<String> = amount
    fun getSlot(): MutableLiveData<String> = boardingText
    fun getInfo(): MutableLiveData<String> = cityName
    fun getFareBreakup(): MutableLiveData<String> = darshanPrice
    fun getFare(): MutableLiveData<String> = fareText
    fun getTcCheck(): MutableLiveData<String> = soldOutMessage
    fun getIsSelected(): LiveData<Boolean> = selectionActive
    /**
     * The binding's return view follows resultVisible, so it shows and hides with the confirm
     * views.
     */
    fun getReturnView(): LiveData<Boolean> = resultVisible
    fun getErrorVisibility(): LiveData<Boolean> = errorVisible
    /**
     * getErrorVisibility, getError and getError_visible all return the same errorVisible, so the
     * binding sees one flag under three names.
     */
    fun getError(): LiveData<Boolean> = errorVisible
    fun getError_visible(): LiveData<Boolean> = errorVisible
    fun getBookVisible(): LiveData<Boolean> = buttonVisible
    fun getProgressVisibility(): LiveData<Boolean> = progressVisible

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {}

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {}
}
