/*
 * Holds optional offer title, subTitle and ctaBtn text, and is Serializable.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class ABOfferInfo(
    var title: String? = null,
    var subTitle: String? = null,
    var ctaBtn: String? = null
) : Serializable
