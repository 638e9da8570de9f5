/*
 * Resolved theme holding one primary color as a color int.
 */
package com.jalrono.sdk.ui

internal data class Theme(val primaryColor: Int)
