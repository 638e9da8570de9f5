/*
 * Sorts filters with selected ones first: operands are swapped, and true ranks above false.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

class SelectedFirstComparator : Comparator<FilterModel> {
  override fun compare(o1: FilterModel?, o2: FilterModel?): Int {
    return compareValues(o2!!.isSelected, o1!!.isSelected)
  }
}
