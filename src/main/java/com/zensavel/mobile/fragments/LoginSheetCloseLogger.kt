/*
 * Logs a parameterless login_sheet_close analytics event each time it is invoked.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences

val loginSheetCloseLogger: () -> Unit = {
    AppPreferences.getInstance().trackAnalyticsEvent("login_sheet_close", HashMap<String, Any>())
}
