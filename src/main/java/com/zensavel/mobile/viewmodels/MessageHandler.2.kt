package com.zensavel.mobile.viewmodels

/**
 * Simple message handler used by `MainActivityViewModel`'s listeners.
 */
internal object MessageHandler : (String?) -> Unit {
    /**
     * Accepts a null message; the body is empty by design.
     */
    override fun invoke(message: String?) {
        // Messages are ignored.
    }
}
