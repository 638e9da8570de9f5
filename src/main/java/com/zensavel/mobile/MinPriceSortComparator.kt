/*
 * Compares price strings numerically, so "9.5" sorts before "10" (9.5 < 10.0).
 */
package com.zensavel.mobile

class MinPriceSortComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int = o1.toDouble().compareTo(o2.toDouble())
}
