/*
 * Returns whatever AppPreferences.getInstance gives, as a no-argument function value.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.AppPreferences

/**
 * Provides the AppPreferences instance.
 */
object UtilsProvider : () -> AppPreferences {
    override fun invoke(): AppPreferences = AppPreferences.getInstance()
}
