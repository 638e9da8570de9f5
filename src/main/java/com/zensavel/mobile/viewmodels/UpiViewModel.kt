package com.zensavel.mobile.viewmodels

import android.app.Application
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.databinding.RowDescriptionLineBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.interactors.ABUPIVerifyActivityInteractor
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps no property-change callbacks, so UI updates reach bound views only through the LiveData
 * fields below.
 */
class UpiViewModel(private val mContext: Application) : AndroidViewModel(mContext), Observable {

    // LiveData for individual UI elements
    private val titleLiveData = MutableLiveData<String?>()
    private val headerTextLiveData = MutableLiveData<String?>()
    private val subtitleLiveData = MutableLiveData<String?>()
    private val descriptionLinesLiveData = MutableLiveData<Array<String>?>() // To hold lines for the adapter

    // LiveData for verify state with sealed class support
    private val verifyStateLiveData = MutableLiveData<ApiResult<ABLoginResponse>>()
    val verifyState: LiveData<ApiResult<ABLoginResponse>> = verifyStateLiveData

    // LiveData for save state with sealed class support
    private val saveStateLiveData = MutableLiveData<ApiResult<ABLoginResponse>>()
    val saveState: LiveData<ApiResult<ABLoginResponse>> = saveStateLiveData

    companion object {
        @JvmStatic
        @BindingAdapter("dynamicViews")
        fun addDescriptionLines(linearLayout: LinearLayout, upiDescriptions: Array<String>?) {
          // Existing rows are cleared first; a null array adds nothing. Each line gets its own
          // inflated row, appended in array order.
          linearLayout.removeAllViews()
          upiDescriptions?.forEach{
              val context = linearLayout.context
              val descView = LayoutInflater.from(context)
                  .inflate(R.layout.row_descriptionline, linearLayout, false) // Inflate row_descriptionline.xml

              val binding = RowDescriptionLineBinding.bind(descView)
              binding.description = it

              linearLayout.addView(descView)

          }
        }
    }

    /**
     * Populates the UI with details from ABUPIDetails.
     * Handles null or empty values for each field individually. If a field is missing,
     * its corresponding UI element (via LiveData) will be set to null, allowing the view to hide it.
     *
     * @param details The ABUPIDetails object containing the UPI information. Can be null.
     */
    fun populateDetails(details: ABUPIDetails?) {
        // Null details clear title, header and description, so bound views see null rather than
        // stale values.
        if (details == null) {
            titleLiveData.postValue(null)
            headerTextLiveData.postValue(null)
            descriptionLinesLiveData.postValue(null) // Set to null if ABUPIDetails is null
            return
        }

        // Handle title
        if (!details.title.isNullOrEmpty()) {
            titleLiveData.postValue(details.title)
        } else {
            titleLiveData.postValue(null) // Crucial: Set to null if empty/null
        }

        // Handle headerText
        if (!details.headerText.isNullOrEmpty()) {
            headerTextLiveData.postValue(details.headerText)
        } else {
            headerTextLiveData.postValue(null) // Crucial: Set to null if empty/null
        }

        // Handle description lines
        val descriptionNotEmpty = !details.description.isNullOrEmpty()
        if (descriptionNotEmpty) {
            // Only trailing empty lines are dropped; blank lines in between are kept. For
            // "A\n\nB\n\n", the split gives ["A","","B","",""], the last non-empty index is 2, and
            // the result is ["A","","B"].
            val rawLines = details.description.split("\n")
            // Find the last line that is not empty.
            val lastNonEmptyIndex = rawLines.indexOfLast { it.isNotEmpty() }

            // Slice the list from the beginning up to the found index.
            val filteredLines = if (lastNonEmptyIndex != -1) {
                rawLines.slice(0..lastNonEmptyIndex)
            } else {
                // If no non-empty lines were found, this will be an empty list.
                emptyList()
            }

            val arr = filteredLines.toTypedArray()
            if (arr.isNotEmpty()) {
                descriptionLinesLiveData.postValue(arr)
            } else {
                descriptionLinesLiveData.postValue(null) // No lines if description was effectively empty
            }
        } else {
            descriptionLinesLiveData.postValue(null) // Description is null or empty
        }
    }

    val headerText: MutableLiveData<String?>
        get() = headerTextLiveData

    val title: MutableLiveData<String?>
        get() = titleLiveData

    val descriptionLines: MutableLiveData<Array<String>?>
        get() = descriptionLinesLiveData

    fun saveUpi (vpa: String?, upiName: String?) {
        // upiName is set only when non-empty; otherwise the request keeps its default value.
        var upiRequest = ABRequest()
        if (!upiName.isNullOrEmpty()) upiRequest.upiName = upiName
        upiRequest.upiId = vpa

        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted before the request, and postValue delivers on the main thread. A
            // null response posts nothing further, so observers stay at Loading.
            saveStateLiveData.postValue(ApiResult.Loading)

            ABUPIVerifyActivityInteractor().saveUpi(upiRequest,
                { response ->
                    response?.let {
                        saveStateLiveData.postValue(ApiResult.Success(it))
                    }
                },
                { error ->
                    saveStateLiveData.postValue(ApiResult.Error(error.toString()))
                })
        }
    }

    fun verifyUpi(vpa: String?) {
        val upiRequest = ABRequest()
        upiRequest.customerVpa = vpa

        viewModelScope.launch(Dispatchers.IO) {
            // A null response leaves verifyState at Loading. Errors arrive as their toString text.
            verifyStateLiveData.postValue(ApiResult.Loading)

            ABUPIVerifyActivityInteractor().verifyUpi(upiRequest,
                { response ->
                    response?.let {
                        verifyStateLiveData.postValue(ApiResult.Success(it))
                    }
                },
                { error ->
                    verifyStateLiveData.postValue(ApiResult.Error(error.toString()))
                })
        }
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }
}
