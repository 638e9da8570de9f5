/*
 * Orders items by their FilterModel seqNo; an item that is not a FilterModel throws
 * ClassCastException.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.FilterModel

class QuickFilterSeqComparator<T> : Comparator<T> {
    override fun compare(model1: T, model2: T): Int {
        return compareValues((model1 as FilterModel).seqNo, (model2 as FilterModel).seqNo)
    }
}
