/*
 * Fits the map camera to the given bounds after the layout's first global layout pass, and
 * unregisters itself first so that later passes never move the camera again.
 */
package com.zensavel.mobile.hireBus

import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

class CameraBoundsLayoutListener(private val layout: CoordinatorLayout, private val map: GoogleMap, private val bounds: LatLngBounds) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        try {
            layout.viewTreeObserver.removeGlobalOnLayoutListener(this)
            // The 90 is the padding, in pixels, kept between the bounds and the map edges.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 90))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
