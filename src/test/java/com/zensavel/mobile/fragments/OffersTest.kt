/*
 * Opens the offers screen from the main activity and picks the list row whose coupon code is
 * SAVE10. It follows that row's more-details click to the description activity and checks the
 * texts shown there. It then taps the Bus hire filter chip and checks the offers list again. The
 * list view found before filtering is reused, so the last check reads whatever adapter that same
 * view holds after the tap.
 */
package com.zensavel.mobile.fragments

import android.view.View
import android.widget.ListView
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.datamodel.ABNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home page's offers open the offers list, whose Bus hire tab keeps the bus hire offers; an offer's details show its description and its code. */
@RunWith(RobolectricTestRunner::class)
class OffersTest {

    @Test
    fun theOffersListOpensAnOffersDetailsAndCode() {
        val main = JobTestSupport.launchMain()
        main.findViewById<View>(R.id.viewOffersLinearLayout).performClick()
        val offers = JobTestSupport.follow(main, ABOffersActivity::class.java)
        val list = offers.findViewById<ListView>(R.id.offersListView)
        // Polls until the adapter exists and has items, because offers load after the activity
        // starts.
        assertTrue(JobTestSupport.awaitMain { (list.adapter?.count ?: 0) > 0 })
        // first throws if no offer has the code SAVE10, so a missing offer fails here instead of
        // picking another row.
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as ABNotification).couponCode == "SAVE10" }
        // A null convertView makes the adapter build a fresh row, so this does not depend on the
        // row being laid out on screen.
        val row = list.adapter.getView(index, null, list)
        assertTrue(JobTestSupport.texts(row).contains("Coupon Code: SAVE10"))
        row.findViewById<View>(R.id.moreDetailsTextView).performClick()

        val details = JobTestSupport.follow(offers, ABOffersDescriptionActivity::class.java)
        // Waits because the description screen fills its texts after it opens.
        assertTrue(JobTestSupport.awaitMain { JobTestSupport.texts(details.window.decorView).contains("Coupon Code: SAVE10") })
        val shown = JobTestSupport.texts(details.window.decorView)
        println("Offer details: " + shown.joinToString(" | "))
        assertTrue(shown.containsAll(listOf("10% off up to 150", "10% off any bus ticket of Rs.300 or more, up to Rs.150.")))

        // the Bus hire tab keeps the bus hire offers
        val tabs = offers.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.offer_filter_tabs)
        // A chip is matched only when its sole text is exactly "Bus hire", so a chip with extra
        // text does not count.
        assertTrue(JobTestSupport.awaitMain { (0 until tabs.childCount).any { JobTestSupport.texts(tabs.getChildAt(it)) == listOf("Bus hire") } })
        (0 until tabs.childCount).map { tabs.getChildAt(it) }.first { JobTestSupport.texts(it) == listOf("Bus hire") }
            .findViewById<View>(R.id.offer_category_title).performClick()
        // An exact list match: any other offer, or a second copy of HIRE500, fails the test.
        assertEquals(listOf("HIRE500"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as ABNotification).couponCode })
    }
}
