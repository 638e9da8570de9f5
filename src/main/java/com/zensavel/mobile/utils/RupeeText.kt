package com.zensavel.mobile.utils

/**
 * The price text without the rupee sign and surrounding blanks, e.g. "₹ 499" gives "499"; null
 * stays null.
 */
fun eliminateRupeeSign(price: String?): String? {
    return price?.replace("\u20b9", "")?.trim()
}
