/*
 * Holds one alternate bus-journey option; because it is a data class, equality and copy use all
 * ten fields.
 */
package com.zensavel.mobile.datamodel

/**
 * Fare, count and date are all kept as nullable strings, so callers must parse them before any
 * arithmetic or date handling.
 */
data class AlternateBusesDataModel(var day:String? = null,
                         var month: String? = null,
                         var cheapestFare:String? = null,
                         var source:String? = null,
                         var destination:String? = null,
                         var offerTxt:String? = null,
                         var busesCountTxt: String? = null,
                         var journeyDate: String? = null,
                         var sourceId: String? = null,
                         var destinationId:String? = null
)
