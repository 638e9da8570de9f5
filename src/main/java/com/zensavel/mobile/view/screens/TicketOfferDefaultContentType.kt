/*
 * Ignores its argument and returns null for every input.
 */
package com.zensavel.mobile.view.screens

object TicketOfferDefaultContentType : Function1<Any?, Void?> {
    @Override
    override fun invoke(it: Any?): Void? {
        return null
    }
}
