/*
 * A callback contract that hands a list of DateDataModel entries, a position and a loaded flag to
 * the implementer, with the clicked view or on loading.
 */
package com.zensavel.mobile.hireBus

import android.view.View
import com.zensavel.mobile.datamodel.DateDataModel

interface HireBusActionListener {

    fun onDateClicked(fragment: View,dateData:ArrayList<DateDataModel>,position:Int,hasLoaded:Boolean)
    fun onDatesLoaded(dateData:ArrayList<DateDataModel>, position: Int, hasLoaded: Boolean)

}
