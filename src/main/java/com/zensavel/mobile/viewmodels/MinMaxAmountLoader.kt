/*
 * Computes per-group fare ranges for the price filter of a bus search and posts them to the view
 * model's sortStateLiveData. It posts null instead when the filter is off, when there are too few
 * services or when a fare fails to parse. It reads the filter config from AppPreferences and
 * checks the stored pricing-insight routes for the search's source, destination and date. When no
 * route is found, it starts two IO coroutines and marks the result to scroll to the top. Services
 * are sorted by busTypeMapID into four fixed groups.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABPricingInsightRoute
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.utils.AppPreferences
import com.orm.SugarRecord
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MinMaxAmountLoader(
    private val mServices: List<ABServiceDetails>?,
    private val model: ABSearchBusViewModelKt
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var isScrollToTop = false

        val busPriceFilterResponse: PriceFilterResponse? = AppPreferences.getInstance().getPriceFilterResponse()

        if (mServices != null && busPriceFilterResponse != null && busPriceFilterResponse.isEnable) {

            // Not enough services for the price filter: the configured minimum, or 10 when none is set
            if (busPriceFilterResponse.minServiceCount.isNullOrEmpty() || mServices.size <= busPriceFilterResponse.minServiceCount.toString().toInt()) {
                if (!busPriceFilterResponse.minServiceCount.isNullOrEmpty() || mServices.size <= 10) {
                    model.sortStateLiveData.postValue(null)
                    return
                }
            }

            val list: MutableList<ABPricingInsightRoute>? = SugarRecord.find(ABPricingInsightRoute::class.java, "source_id = ? AND destination_id = ? AND search_date = ?", model.searchData?.sourceId, model.searchData?.destinationId, model.searchData?.jDate)

            // No stored route for this search means it is new, so the posted Pair then carries
            // true as its first value.
            if (list.isNullOrEmpty()) {

                val currentDate = LocalDate.now()
                val formattedDate = currentDate.format(DateTimeFormatter.ISO_LOCAL_DATE)

                try {
                    // Both coroutines are launched without being awaited, so they run alongside
                    // the fare grouping; the date is today's, in yyyy-MM-dd form.
                    model.viewModelScope.launch(Dispatchers.IO, block = DeleteOldRoutesCoroutine(formattedDate))
                    model.viewModelScope.launch(Dispatchers.IO, block = SaveRouteCoroutine(model))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                isScrollToTop = true
            }


            try {

                // Key is the group, value is (min fare, service count, max fare), as the price
                // sheet reads it; an empty group gives (0, 0, 0).
                val map = HashMap<String, Triple<Int, Int, Int>>()
                val groups = HashMap<String, ArrayList<Int>>()

                // All four keys exist from the start, so every group appears in the result even
                // when it is empty.
                groups["1,3"] = ArrayList()
                groups["1,4"] = ArrayList()
                groups["2,3"] = ArrayList()
                groups["2,4"] = ArrayList()

                for (service in mServices) {
                    // Offer price wins over fare; "1,250+" becomes 1250. A non-numeric fare
                    // throws, and the catch below then posts null.
                    val fare = (service.offer_price ?: service.fare)!!.replace("+", "")
                        .replace(",", "").toInt()
                    val busType = service.busTypeMapID

                    // A type containing "1" never reaches the "2" branch: "1,2,3" lands only in
                    // "1,3", while "1,3,4" lands in both "1,3" and "1,4".
                    if (busType.contains("1")) {
                        if (busType.contains("3")) {
                            groups["1,3"]?.add(fare)
                        }
                        if (busType.contains("4")) {
                            groups["1,4"]?.add(fare)
                        }
                    } else if (busType.contains("2")) {
                        if (busType.contains("3")) {
                            groups["2,3"]?.add(fare)
                        }
                        if (busType.contains("4")) {
                            groups["2,4"]?.add(fare)
                        }
                    }
                }

                for ((key, value) in groups) {
                    // For example, fares of 500 and 800 in "1,3" give Triple(500, 2, 800).
                    map[key] = Triple(value.minOrNull() ?: 0, value.size, value.maxOrNull() ?: 0)
                }

                model.sortStateLiveData.postValue(Pair(isScrollToTop, map))

            } catch (e: Exception) {
                e.printStackTrace()
                model.sortStateLiveData.postValue(null)
            }
        } else {
            model.sortStateLiveData.postValue(null)
        }
    }
}
