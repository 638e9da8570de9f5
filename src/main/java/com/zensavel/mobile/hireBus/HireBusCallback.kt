/*
 * A single-method callback that reports a change in a loaded flag.
 */
package com.zensavel.mobile.hireBus

interface HireBusCallback {

    fun onFlagChanged(hasLoaded:Boolean)
}
