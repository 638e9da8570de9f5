/*
 * Carries three nullable settings for a classic view, each null until assigned.
 */
package com.zensavel.mobile.datamodel

data class ClassicViewConfigData(
    var classicViewEnable: Boolean? = null,
    var classicViewType: String? = null,
    var animateCards: Boolean? = null
)
