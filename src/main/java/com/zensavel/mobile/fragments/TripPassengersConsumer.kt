/*
 * Casts its argument to a Pair of trip and passenger list, then reads both halves. An argument
 * that is not a Pair throws ClassCastException.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.TripPassengers

object TripPassengersConsumer : Function1<Any?, Unit> {
    fun handleTripPassengers(pair: Pair<ABTrip, List<TripPassengers>>) {
        pair.first
        pair.second
    }

    override fun invoke(p1: Any?) {
        handleTripPassengers(p1 as Pair<ABTrip, List<TripPassengers>>)
    }
}
