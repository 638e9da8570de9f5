package com.zensavel.mobile

class MaxPriceSortComparator : Comparator<String> {
    /**
     * Numeric, not lexical, order: "100" sorts after "20"; non-numeric input throws
     * NumberFormatException.
     */
    override fun compare(p0: String, p1: String): Int = p0.toDouble().compareTo(p1.toDouble())
}
