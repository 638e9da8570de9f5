/*
 * Supplies the AppPreferences singleton as a no-argument function value.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences

internal object UtilsProvider : () -> AppPreferences {
    override fun invoke(): AppPreferences = AppPreferences.getInstance()
}
