/*
 * A callback contract that receives an ABSearchData once it is ready.
 */
package com.zensavel.mobile.hireBus

import com.zensavel.mobile.datamodel.ABSearchData

interface JourneyDatePickerListener {

    fun onSearchDataReady(aBSearchData: ABSearchData)

}
