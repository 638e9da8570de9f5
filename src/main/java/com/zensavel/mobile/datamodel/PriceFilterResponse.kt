/*
 * Holds mutable settings that are all null by default, except isEnable, which is false; autoEnable
 * and minServiceCount are kept as strings.
 */
package com.zensavel.mobile.datamodel

data class PriceFilterResponse(
    var isEnable: Boolean = false,
    var autoEnable: String? = null,
    var titleText: String? = null,
    var minServiceCount: String? = null,
    var lottieFabUrl: String? = null,
    var lottieTitleUrl: String? = null,
    var subTitleImageUrl: String? = null
)
