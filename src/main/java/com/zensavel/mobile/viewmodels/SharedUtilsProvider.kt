/*
 * Returns the shared AppPreferences instance from getInstance on every invocation.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.AppPreferences

internal object SharedUtilsProvider : Function0<AppPreferences> {
    override fun invoke(): AppPreferences = AppPreferences.getInstance()
}
