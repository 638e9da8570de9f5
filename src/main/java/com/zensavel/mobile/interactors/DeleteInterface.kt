package com.zensavel.mobile.interactors

/**
 * Implemented by the screen that hosts the delete-account sheet: the sheet hands it the message
 * of the delete-account call (DeleteViewModel), so the host can report it and act on it.
 */
interface DeleteInterface {
    fun onError(message: String?)
}
