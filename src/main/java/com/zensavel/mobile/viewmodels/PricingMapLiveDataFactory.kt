/*
 * Returns a new, empty MutableLiveData holding a flag paired with a map from strings to integer
 * triples.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

object PricingMapLiveDataFactory : () -> MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> {
    override operator fun invoke(): MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> = MutableLiveData()
}
