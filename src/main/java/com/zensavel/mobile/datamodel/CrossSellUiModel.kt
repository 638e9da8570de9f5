/*
 * Mutable holder where every field has a default, so an empty instance can be created and its
 * fields set one at a time.
 */
package com.zensavel.mobile.datamodel

import android.text.SpannableStringBuilder

 /**
  * Each of the three lists has its own Boolean flag, which starts false; nothing here keeps a flag
  * in step with whether its list is null or empty.
  */
 data class CrossSellUiModel(
    var alternateDates: List<AlternateDatesDataModel>? = null,
    var alternateBuses: List<AlternateBusesDataModel>? = null,
    var alternateFlights: List<AlternateFlightsDataModel>? = null,
    var isToShowAlternateDates: Boolean = false,
    var isToShowAlternateBuses: Boolean = false,
    var isToShowAlternateFlights: Boolean = false,
    var spannableTextData: List<SpannableStringBuilder>?  = null,
    var sourceName: String? = null,
    var destinationName: String? = null,
    var journeyDate: String? = null,
    var appbarJourneyDate: String? = null,
    var noResultJourneyDate: String? = null,
    var calendarHeaderText: String? = null,
    var calendarSubHeaderText: String? = null,
)
