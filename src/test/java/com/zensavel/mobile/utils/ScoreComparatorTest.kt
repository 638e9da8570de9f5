/*
 * Sorts lists of services that carry only a key and a score string through ScoreComparator, then
 * reads the keys back in order.
 */
package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails
import org.junit.Assert.assertEquals
import org.junit.Test

/** The recommendation order of the search results: highest score first, a missing score counts as 0. */
class ScoreComparatorTest {

    private fun service(key: String, score: String?): ABServiceDetails {
        val service = ABServiceDetails()
        service.serviceKey = key
        service.localScore = score
        return service
    }

    @Test
    fun highestScoreComesFirst() {
        val list = arrayListOf(service("a", "0.4"), service("b", "2.5"), service("c", "1"))
        list.sortWith(ScoreComparator())
        assertEquals(listOf("b", "c", "a"), list.map { it.serviceKey })
    }

    @Test
    fun missingOrUnreadableScoreCountsAsZero() {
        val list = arrayListOf(service("none", null), service("text", "n/a"), service("neg", "-1"), service("one", "1"))
        list.sortWith(ScoreComparator())
        assertEquals("one", list[0].serviceKey)
        // -1 sorts below the null and "n/a" scores, which count as 0, so it comes last; the order
        // between those two is not checked.
        assertEquals("neg", list[3].serviceKey)
    }
}
