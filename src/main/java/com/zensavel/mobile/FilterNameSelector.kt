/*
 * Maps a FilterModel to its filter name, in the shape joinToString's transform expects.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

internal object FilterNameSelector : Function1<FilterModel, CharSequence> {
    override fun invoke(filterModel: FilterModel): CharSequence = filterModel.getFilterName()
}
