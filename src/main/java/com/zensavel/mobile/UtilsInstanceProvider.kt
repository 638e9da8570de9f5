/*
 * Supplier that calls AppPreferences.getInstance() on every invoke instead of caching the result.
 */
package com.zensavel.mobile

import com.zensavel.mobile.utils.AppPreferences

internal object UtilsInstanceProvider : Function0<AppPreferences> {
    override fun invoke(): AppPreferences = AppPreferences.getInstance()
}
