/*
 * Loading status; its referrer tags the logged SpinnerTime event.
 */
package com.jalrono.sdk.ui

internal data class Loading(
    val progress: Float? = null,
    val referrer: String? = null
) : Status()
