/*
 * A callback that reports a list mode and whether it is enabled; either argument may be null.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.utils.ListMode

interface CompactModeListener {
    fun onCompactModeChanged(compactMode: ListMode?, enabled: Boolean?)
}
