/*
 * Groups a header, subheader and deal list; every field defaults to null.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable
import java.util.ArrayList

data class EdgeDealsDetails(
	val header: String? = null,
	val subHeader: String? = null,
	val dealsList: ArrayList<DealsList>? = null
) : Serializable
