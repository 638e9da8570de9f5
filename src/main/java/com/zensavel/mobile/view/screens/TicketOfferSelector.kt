/*
 * Looks up the item at an index and returns onSelect's result for it.
 */
package com.zensavel.mobile.view.screens

class TicketOfferSelector(
    private val onSelect: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    @Override
    override fun invoke(index: Int): Any? {
        return onSelect(items.get(index))
    }
}
