/*
 * Computes distances from an origin to each boarding or dropping point that has coordinates, and
 * publishes the result through distanceList. calculateDistances filters the input on an IO
 * coroutine, asks PinMapHelper for the distances, and writes each one back as text. It then posts
 * the filtered list into the private LiveData that distanceList exposes.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.utils.PinMapHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SeatLayoutViewModel(private val mContext: Application) : AndroidViewModel(
    mContext
), LifecycleOwner {

    private val boardingList: MutableLiveData<ArrayList<ABBoardingOrDroppingInfo>> by lazy { MutableLiveData<ArrayList<ABBoardingOrDroppingInfo>>() }

    val distanceList: LiveData<ArrayList<ABBoardingOrDroppingInfo>> by lazy {
        // Exposes the same MutableLiveData instance read-only, so values posted by
        // calculateDistances reach observers of this property.
        boardingList
    }

    fun calculateDistances(
        originLat: Double, originLng: Double,
        boardingList: ArrayList<ABBoardingOrDroppingInfo>
    ) {
        val updatedList: ArrayList<ABBoardingOrDroppingInfo> = ArrayList<ABBoardingOrDroppingInfo>()
        viewModelScope.launch(Dispatchers.IO) {
            val filteredList: ArrayList<ABBoardingOrDroppingInfo> =
                ArrayList<ABBoardingOrDroppingInfo>()
            // Entries without latlong are dropped: three entries with the middle one lacking
            // coordinates yield two posted entries.
            for (i in boardingList.indices) {
                if (boardingList.get(i).latlong != null) {
                    filteredList.add(boardingList.get(i))
                }
            }

            updatedList.addAll(filteredList)

            val distances: List<Double> =
                PinMapHelper.calculateDistances(originLat, originLng, filteredList)

            // distances come back in the order of the filtered entries
            var k:Int = 0
            for (distance in distances) {
                // The entries are the caller's own objects, so their distance field is changed in
                // place; a value of 1.5 is stored as "1.5".
                updatedList.get(k).distance = distance.toString()
                k++
            }
            // The qualifier is needed because the parameter shadows the property of the same name.
            this@SeatLayoutViewModel.boardingList.postValue(updatedList)
        }

    }

    override val lifecycle: Lifecycle
        get() = TODO("Not yet implemented")


}
