/*
 * A callback contract for seat selection by position and title, for passenger lists that may be
 * null, for passenger editing from a view, and for changes in the loading and validation flags.
 */
package com.zensavel.mobile.hireBus

import android.view.View
import com.zensavel.mobile.datamodel.ABPassengerDetail

interface HireBusListener {

    fun onSeatSelected(hasRemoved:Boolean,position:Int,title:String)
    fun onPassengersLoaded(passengers:ArrayList<ABPassengerDetail>?)
    fun onPassengerEdit(fragment: View, title:String, passengers:ArrayList<ABPassengerDetail>?)

    fun onLoadingChanged(hasLoaded:Boolean)

    fun onValidationChanged(hasLoaded: Boolean)
}
