/*
 * Holds three mutable, nullable text fields, all null by default.
 */
package com.zensavel.mobile.datamodel

data class AlternateDatesDataModel(
        var busesCountTxt: String? = null,
        var alternateDate: String? = null,
        var journeyDate: String? = null)
