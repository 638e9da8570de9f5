/*
 * Single-method callback that receives an integer step number.
 */
package com.zensavel.mobile.showcaseview

interface OnStepListener {
    fun onStepChanged(step: Int)
}
