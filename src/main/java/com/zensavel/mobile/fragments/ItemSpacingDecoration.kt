/*
 * Gives every RecyclerView item the same fixed offsets: 30 above and below, 16 on the left and
 * right.
 */
package com.zensavel.mobile.fragments

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // These are raw pixels, not dp, so the gap changes with screen density; two stacked items
        // end up 60 px apart because one's bottom and the next one's top both apply.
        val itemSpacingTop = 30
        val itemSpacingBottom = 30
        val itemSpacingRight = 16
        val itemSpacingLeft = 16

        outRect.top = itemSpacingTop
        outRect.bottom = itemSpacingBottom
        outRect.right = itemSpacingRight
        outRect.left = itemSpacingLeft
    }
}
