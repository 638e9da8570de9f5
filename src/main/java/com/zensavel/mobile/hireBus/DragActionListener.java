/*
 * Callback contract a drag-reorder helper uses to report swipes, moves and drag completion.
 */
package com.zensavel.mobile.hireBus;

public interface DragActionListener {
    void onItemSwiped(int position);

    boolean onItemMoved(int fromPosition, int toPosition);
    void onDragCompleted();
}
