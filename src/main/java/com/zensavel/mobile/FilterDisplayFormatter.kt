/*
 * Maps a selected filter model to its display text, for use as a function value.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABSelectedFilterModel

internal object FilterDisplayFormatter : (ABSelectedFilterModel) -> CharSequence {
    override fun invoke(it: ABSelectedFilterModel): CharSequence {
        return it.filterDisplay
    }
}
