/*
 * Holds an index and a visibility flag as LiveData; setIndex and show update them with postValue,
 * so callers may be on any thread and observers see only the latest value on the main thread.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application

import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class ABAssuredBenefitsBottomSheetViewModel : AndroidViewModel(Application()), Observable {
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    var index: MutableLiveData<Int> = MutableLiveData()
        private set
    var visible: MutableLiveData<Boolean> = MutableLiveData()
        private set

    fun setIndex(i: Int) {
        index.postValue(i)
    }

    fun show() {
        visible.postValue(true)
    }
}
