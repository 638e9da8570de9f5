/*
 * Predicate that keeps only filters whose itemType equals 2.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

internal object ItemTypeFilter : Function1<FilterModel, Boolean> {
  override fun invoke(filterModel: FilterModel): Boolean = filterModel.itemType == 2
}
