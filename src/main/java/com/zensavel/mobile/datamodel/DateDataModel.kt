/*
 * Mutable holder for one date, with numeric day, month and year fields, text labels and a
 * selection flag.
 */
package com.zensavel.mobile.datamodel

class DateDataModelKt {
    var date = 0
    var day: String? = null
    var month = 0
    var year = 0
    var isSelected = false
    var monthName: String? = null
    var mmddyyyy: String? = null
    /**
     * Defaults to 1f, while the numeric date fields start at 0.
     */
    var offsetValue = 1f
}
