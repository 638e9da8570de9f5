package com.zensavel.mobile.viewmodels

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Common state of the form view models: a message for the screen (a string resource id or a
 * text) and the result of a permission request (true: granted). The form layouts bind the view
 * model itself, so it is a data-binding Observable; notifyPropertyChanged tells the bound views.
 */
open class BaseViewModel : ViewModel(), Observable {

    val messageData: MutableLiveData<Any> = MutableLiveData()

    val successState: MutableLiveData<Boolean> = MutableLiveData()

    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.notifyChange(this, fieldId)
    }
}
