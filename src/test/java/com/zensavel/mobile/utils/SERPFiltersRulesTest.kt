package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The results filters: a bus type keeps the services of that type, and a chosen sort still orders what is left. */
@RunWith(RobolectricTestRunner::class)
class SERPFiltersRulesTest {

    private fun service(number: String, fare: String, busType: String): ABServiceDetails {
        val service = ABServiceDetails()
        service.serviceNumber = number
        service.fare = fare
        service.busTypeMapID = busType
        service.availableSeats = "20"
        return service
    }

    @After
    fun clear() = SERPFiltersUtil.clearFilters()

    @Test
    fun busTypeKeepsItsServicesInTheChosenSortOrder() {
        val response = ABServiceListResponse()
        response.serviceDetailsList = arrayListOf(service("AC-1200", "1200", "1,4"), service("NONAC-750", "750", "2,3"), service("AC-900", "900", "1,3"))
        SERPFiltersUtil.toggleFilterValue("Sort By", "SORT_PRICE_LTH")
        SERPFiltersUtil.toggleFilterValue("Bus Type", "1")
        val shown = SERPFiltersUtil.applyFilters("End Drawer Filter", response, null, null).first
        assertEquals(listOf("AC-900", "AC-1200"), shown.map { it.serviceNumber })
    }

    /** A fare with paise is read in rupees: 499.50 lies within a 100-500 price range, 501.50 beyond it. */
    @Test
    fun aFareWithPaiseIsFilteredByItsRupees() {
        val shown = filterByPriceRange("100", "500", ABSERPFilterModel(), listOf(service("AC-499", "499.50", "1"), service("AC-501", "501.50", "1")))
        assertEquals(listOf("AC-499"), shown.map { it.serviceNumber })
    }
}
