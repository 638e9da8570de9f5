/*
 * Object that can be called like a function. Each call records a login_sheet_close event with no
 * properties through the shared AppPreferences instance.
 */
package com.zensavel.mobile

import com.zensavel.mobile.utils.AppPreferences
import java.util.HashMap

object LoginSheetCloseTracker : () -> Unit {
        override fun invoke() {
                AppPreferences.getInstance().trackEvent2(
                        "login_sheet_close",
                        HashMap<String, Any>()
                )
        }
}
