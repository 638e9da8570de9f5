/*
 * Holds three mutable values; the checkbox flag starts true and the dropdown flag false.
 */
package com.zensavel.mobile.datamodel

data class TripDetailsClickVariable(
    var passengerDropdownClicked: Boolean = false,
    var passengerCheckboxClicked: Boolean = true,
    var passengerCount: String = ""
)
