/*
 * Holds visibility flags for two date pickers in the journey bottom sheet. The show methods set a
 * flag to true, and the view observes it through the getters.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class JourneyDatePickerBottomSheetViewModel : AndroidViewModel(Application()), Observable {

    private var firstPickerVisible: MutableLiveData<Boolean> = MutableLiveData()
    private var secondPickerVisible: MutableLiveData<Boolean> = MutableLiveData()

    fun showFirstPicker() {
        // postValue lets callers run on any thread; observers get the value later on the main
        // thread, and only the last of several quick posts is delivered.
        firstPickerVisible.postValue(true)
    }

    fun showSecondPicker() {
        secondPickerVisible.postValue(true)
    }

    fun getFirstPickerVisible(): MutableLiveData<Boolean> {
        return firstPickerVisible
    }

    fun getSecondPickerVisible(): MutableLiveData<Boolean> {
        return secondPickerVisible
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }
}
