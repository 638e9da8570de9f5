/*
 * Status in which the container shows the loaded content view.
 */
package com.jalrono.sdk.ui

internal object ContentStatus : Status()
