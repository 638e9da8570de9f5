package com.jalrono.sdk.flights

/**
 * A flight search: from and to (city or airport codes), dates as the host formats them (no return
 * date for one way), passengers, cabin class code ("e" economy) and the referrer that is reported
 * with the search.
 */
data class FlightSearch(
    val source: String,
    val destination: String,
    val departDate: String,
    val returnDate: String?,
    val pax: FlightSearchPax,
    val cabinClass: String,
    val referrer: String
) {
    internal fun toParams(): Map<String, String> {
        val params = linkedMapOf(
            "from" to source,
            "to" to destination,
            "departDate" to departDate
        )
        if (returnDate != null) {
            params["returnDate"] = returnDate
        }
        params["adults"] = pax.adults.toString()
        params["children"] = pax.children.toString()
        params["infants"] = pax.infants.toString()
        params["cabin"] = cabinClass
        params["referrer"] = referrer
        return params
    }
}
