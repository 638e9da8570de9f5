/*
 * Holds an address lookup result that Gson fills by JSON key.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

class ABFetchAddressResponse {
	@SerializedName("address")
	var address: Address? = null

	/**
	 * Maps the key display_name to a camel-case property; either field stays null when its key is
	 * absent.
	 */
	@SerializedName("display_name")
	var displayName: String? = null
}
