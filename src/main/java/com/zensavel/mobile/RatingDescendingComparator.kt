package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

/**
 * Sorts filters by rating as a float, highest first, by comparing o2 before o1.
 */
class RatingDescendingComparator : Comparator<FilterModel> {
  override fun compare(o1: FilterModel?, o2: FilterModel?): Int {
    return compareValues(o2!!.rating.toFloat(), o1!!.rating.toFloat())
  }
}
