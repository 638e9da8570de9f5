package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences

object LoginSheetCloseAction : Function0<Unit> {
    // Reports that the login sheet was closed
    override fun invoke() {
        // The event is sent with an empty parameter map, so only the event name identifies the
        // close.
        val params = HashMap<String, Any?>()
        AppPreferences.getInstance().trackEvent2("login_sheet_close", params)
    }
}
