/*
 * On invoke, records a login_sheet_close event through AppPreferences with an empty property map.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences
import java.util.HashMap

object LoginSheetCloseTracker : Function0<Unit> {
    override fun invoke() {
        AppPreferences.getInstance().trackEvent2("login_sheet_close", HashMap<String, Any>())
    }
}
