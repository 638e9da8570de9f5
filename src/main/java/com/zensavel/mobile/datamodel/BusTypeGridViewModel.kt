/*
 * Holds one filter entry; a new entry starts unselected and enabled unless told otherwise.
 */
package com.zensavel.mobile.datamodel

data class BusTypeGridViewModel(
    var filterName: String,
    var filterImage: Int,

    var filterId: String,
    var isSelected:Boolean=false,
    var isEnabled: Boolean = true
)
