/*
 * Supplies the shared AppPreferences instance each time it is invoked.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences

object InstanceProvider : Function0<AppPreferences> {
    override fun invoke(): AppPreferences = AppPreferences.getInstance()
}
