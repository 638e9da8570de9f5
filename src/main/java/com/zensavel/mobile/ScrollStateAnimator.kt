/*
 * Slides a view by fixed offsets while the user drags a RecyclerView and back to zero translation
 * once scrolling stops, keeping the shared flag false from drag until idle and true at idle.
 */
package com.zensavel.mobile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicReference

class ScrollStateAnimator(
    private val flag: AtomicReference<Boolean?>,
    private val view: View,
    private val duration: Long,
    private val translationX: Float,
    private val translationY: Float
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            // The view moves to the given offsets; ViewPropertyAnimator starts on its own, so no
            // start() call is needed.
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                flag.set(false)
                view.animate()
                    .translationX(translationX)
                    .translationY(translationY)
                    .setDuration(duration)
                println("The RecyclerView")
                println("Scrolling now")
            }
            // Settling only logs, so after a fling the view stays offset and the flag stays false
            // until IDLE.
            RecyclerView.SCROLL_STATE_SETTLING -> {
                println("The RecyclerView")
                println("Scroll Settling")
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                println("The RecyclerView")
                println("The RecyclerView is not scrolling")
                flag.set(true)
                view.animate()
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(duration)
            }
        }
    }
}
