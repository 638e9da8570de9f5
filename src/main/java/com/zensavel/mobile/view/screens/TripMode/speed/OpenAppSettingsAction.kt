/*
 * Callable that first clears the given boolean state, then opens the system settings page for this
 * app, built as a package URI from the context's own package name.
 */
package com.zensavel.mobile.view.screens.TripMode.speed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.compose.runtime.MutableState

internal class OpenAppSettingsAction(
    private val context: Context,
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { data = Uri.fromParts("package", context.packageName, null) })
    }
}
