/*
 * Callback pair a host implements to handle retry and dismiss actions.
 */
package com.zensavel.mobile.adapter

interface ActionListener {
    fun onRetry()
    fun onDismiss()
}
