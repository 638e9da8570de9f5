/*
 * Sorts OtherBusinessOptions in ascending order of pos and logs a tracking event on every
 * comparison.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.utils.AppPreferences

import java.util.Comparator

class OtherBusinessOptionsComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        AppPreferences.getInstance().trackEvent(ABMainFragment.TAG, "otherBusinessOptions: sorting")
        // Both arguments are cast and then dereferenced with !!, so a null or
        // non-OtherBusinessOptions element throws; otherwise the result is the pos difference,
        // e.g. 2 against 5 gives -3.
        val firstOption = o1 as OtherBusinessOptions?
        val secondOption = o2 as OtherBusinessOptions?
        return firstOption!!.pos - secondOption!!.pos
    }
}
