/*
 * A single shared callback that logs a login_sheet_close event with an empty parameter map each
 * time it runs.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences

import java.util.HashMap

internal object LoginSheetCloseAction : () -> Unit {
    override fun invoke() {
        AppPreferences.getInstance().trackEvent2("login_sheet_close", HashMap())
    }
}
