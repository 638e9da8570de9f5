/*
 * Parses both strings as Double and orders ascending; non-numeric text throws
 * NumberFormatException.
 */
package com.zensavel.mobile

class MaxPriceSortComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int = o1.toDouble().compareTo(o2.toDouble())
}
