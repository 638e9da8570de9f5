/*
 * Mutable, Serializable holder of discount and saved text plus optional thanks info.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class EdgeDiscountInfo(
	var DiscountMsg: String? = null,
	var savedTxt: String? = null,
	var thanksInfo: ThanksInfo? = null
) : Serializable
