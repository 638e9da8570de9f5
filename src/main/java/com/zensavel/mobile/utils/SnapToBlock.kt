package com.zensavel.mobile.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Snaps a date strip to whole blocks of [blockSize] items (the home screen's date lists move five
 * days at a time). A fling moves at most one block forward or back. [value] switches snapping on
 * and off: the screen turns it off before it scrolls the list itself, and the next drag by the
 * user turns it on again. The listener hears the block's first position when a snap starts and
 * again when the list comes to rest on it.
 */
class SnapToBlock(private val blockSize: Int = 5) : SnapHelper() {

    interface OnSnapListener {
        fun onSnapStarted(i: Int)

        fun onSnapCompleted(i: Int)
    }

    /** Whether snapping is on. */
    var value: Boolean = true

    private var recyclerView: RecyclerView? = null
    private var listener: OnSnapListener? = null
    private var pendingPosition: Int = RecyclerView.NO_POSITION

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                value = true
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingPosition != RecyclerView.NO_POSITION) {
                val position = pendingPosition
                pendingPosition = RecyclerView.NO_POSITION
                listener?.onSnapCompleted(position)
            }
        }
    }

    fun setSnapEnabled(enabled: Boolean) {
        value = enabled
    }

    fun setOnSnapListener(listener: OnSnapListener?) {
        this.listener = listener
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.paddingLeft
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = layoutManager.getDecoratedTop(targetView) - layoutManager.paddingTop
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!value || layoutManager !is LinearLayoutManager) {
            return null
        }
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) {
            return null
        }
        val blockStart = first - first % blockSize
        val firstView = layoutManager.findViewByPosition(first) ?: return null
        // Past the middle of the first visible item the next block is nearer.
        val size = if (layoutManager.canScrollHorizontally()) firstView.width else firstView.height
        val offset = if (layoutManager.canScrollHorizontally()) {
            layoutManager.paddingLeft - layoutManager.getDecoratedLeft(firstView)
        } else {
            layoutManager.paddingTop - layoutManager.getDecoratedTop(firstView)
        }
        val target = if (first == blockStart && offset <= size / 2) {
            blockStart
        } else {
            minOf(blockStart + blockSize, layoutManager.itemCount - 1)
        }
        val view = layoutManager.findViewByPosition(target) ?: return null
        // Resting on the block already: nothing starts.
        val distance = calculateDistanceToFinalSnap(layoutManager, view)
        if ((distance[0] != 0 || distance[1] != 0) && target != pendingPosition) {
            pendingPosition = target
            listener?.onSnapStarted(target)
        }
        return view
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        if (!value || layoutManager !is LinearLayoutManager || layoutManager.itemCount == 0) {
            return RecyclerView.NO_POSITION
        }
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }
        val velocity = if (layoutManager.canScrollHorizontally()) velocityX else velocityY
        val blockStart = first - first % blockSize
        val target = (if (velocity > 0) blockStart + blockSize else blockStart)
            .coerceIn(0, layoutManager.itemCount - 1)
        pendingPosition = target
        listener?.onSnapStarted(target)
        return target
    }
}
