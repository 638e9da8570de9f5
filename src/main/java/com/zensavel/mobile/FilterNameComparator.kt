package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

import java.util.ArrayList

// Orders filters by the position of their name in the reference list
class FilterNameComparator(
  private val list: ArrayList<FilterModel>
) : Comparator<FilterModel> {
  /**
   * Ranks by each name's first index in list; a name not found gets -1 and sorts first. Both
   * arguments must be non-null.
   */
  override fun compare(o1: FilterModel?, o2: FilterModel?): Int {
    return compareValues(list.indexOfFirst {
      o1!!.filterName == (it.filterName)
    }, list.indexOfFirst {
      o2!!.filterName == (it.filterName)
    })
  }
}
