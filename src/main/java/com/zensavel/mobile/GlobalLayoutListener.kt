/*
 * Layout listener whose onGlobalLayout callback does nothing each time the view tree finishes
 * laying out.
 */
package com.zensavel.mobile

import android.view.ViewTreeObserver

class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {

    }
}
