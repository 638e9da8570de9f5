package com.zensavel.mobile.view.screens

/** Reads the item at the given index and always yields null. */
class RescheduleItemSelector(
    private val list: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws IndexOutOfBoundsException before null is returned.
        list[index]
        return null
    }
}
