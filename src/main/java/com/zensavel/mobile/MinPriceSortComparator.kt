package com.zensavel.mobile

class MinPriceSortComparator : Comparator<String> {
    /**
     * Parses both strings as decimal numbers, so "9.5" sorts before "10"; a string that is not a
     * number throws NumberFormatException.
     */
    override fun compare(p0: String, p1: String): Int = p0.toDouble().compareTo(p1.toDouble())
}
