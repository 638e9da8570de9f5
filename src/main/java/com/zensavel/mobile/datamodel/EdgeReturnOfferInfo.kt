/*
 * Mutable, Serializable offer texts and operator ids, every field null by default.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable
import java.util.ArrayList

data class EdgeReturnOfferInfo(
	var availOfferTitle: String? = null,
	var discountTxt: String? = null,
	var discountSubTitle: String? = null,
	var operatorId: ArrayList<Int>? = null,
) : Serializable
