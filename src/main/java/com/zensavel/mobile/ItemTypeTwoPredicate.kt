/*
 * Filter predicate that accepts a FilterModel only when its item type equals 2.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

internal object ItemTypeTwoPredicate : Function1<FilterModel, Boolean> {
    override fun invoke(filterModel: FilterModel): Boolean = filterModel.getItemType() == 2
}
