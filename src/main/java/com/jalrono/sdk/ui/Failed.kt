/*
 * Failed-load status; for it the container shows its error view with retry and go-back buttons.
 */
package com.jalrono.sdk.ui

internal data class Failed(
    val errorMessage: String? = null
) : Status()
