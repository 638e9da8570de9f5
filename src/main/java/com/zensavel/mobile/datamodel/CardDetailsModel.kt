/*
 * Describes a card by name, regex string and image URL, each optional and null by default.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class CardDetailsModel(
    var name:String? = null,
    var regex:String? = null,
    var imageUrl:String? = null
):Serializable
