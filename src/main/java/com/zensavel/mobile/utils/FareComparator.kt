/*
 * Orders ABServiceDetails by the fare a customer pays. That fare is the offer price when it parses
 * above zero, otherwise the regular fare, otherwise 0, always with the rupee sign removed and cut
 * down to an Int. Sorting is ascending by default, and passing true puts the highest fare first.
 */
package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails

class FareComparator @JvmOverloads constructor(private val descending: Boolean = false) : Comparator<ABServiceDetails> {

    private var lFare = 0
    private var rFare = 0

    override fun compare(o1: ABServiceDetails, o2: ABServiceDetails): Int {

        val lOfferFare =
            if (o1.offer_price != null) {
                eliminateRupeeSign(o1.offer_price)!!.toFloat()
            } else {
                0f
            }
        lFare =
            if (lOfferFare > 0) {
                lOfferFare.toInt()
            } else if (o1.fare != null) {
                val o1Ltr = eliminateRupeeSign(o1.fare)
                // The regular fare is parsed as a float and then cut down to an Int, so a decimal
                // fare such as "499.50" gives 499.
                o1Ltr!!.toFloat().toInt()
            } else {
                0
            }

        val rOfferFare =
            if (o2.offer_price != null) {
                eliminateRupeeSign(o2.offer_price)!!.toFloat()
            } else {
                0f
            }
        rFare =
            if (rOfferFare > 0) {
                rOfferFare.toInt()
            } else if (o2.fare != null) {
                val o2Ltr = eliminateRupeeSign(o2.fare)
                o2Ltr!!.toFloat().toInt()
            } else {
                0
            }

        // Ascending, 300 against 450 gives -1 and 300 comes first; descending, the same pair gives
        // 1, so 450 comes first.
        return when {
            descending && lFare < rFare -> {
                1
            }
            !descending && lFare > rFare ->{
                1
            }
            lFare == rFare -> {
                0
            }
            else -> {
                -1
            }
        }
    }
}
