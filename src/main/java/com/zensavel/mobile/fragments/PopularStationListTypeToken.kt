/*
 * Captures the generic type ArrayList of PopularStationData for Gson deserialization.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.PopularStationData
import com.google.gson.reflect.TypeToken

class PopularStationListTypeToken internal constructor() : TypeToken<ArrayList<PopularStationData>>()
