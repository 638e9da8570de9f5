/*
 * Adapts ItemTouchHelper gestures on a RecyclerView to a DragActionListener, allowing vertical
 * drags only. Each onMove forwards the pair of adapter positions at once. fromPosition keeps the
 * first source of the drag and toPosition the latest target. clearView compares the two when the
 * gesture ends, fires onDragCompleted and a tracking event only for a net move, and then resets
 * both to -1 so the next drag starts clean.
 */
package com.zensavel.mobile.hireBus;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.AppPreferences;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * -1 marks "no drag in progress". It is set only by the first onMove of a gesture.
     */
    int fromPosition = -1;
    int toPosition = -1;
    private final DragActionListener listener;
    private final AppPreferences logger;

    public DragSwipeCallback(DragActionListener listener) {
        this.listener = listener;
        logger = AppPreferences.getInstance();
    }

    /**
     * Example: a drag from 2 to 4 runs onMove(2,3) and onMove(3,4), giving from 2 and to 4, so
     * completion fires. A drag 2→3→2 ends with from 2 and to 2, so nothing fires.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Only invoke the callback if a drag actually completed
        if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition) {
            logger.trackEvent("sequence-dragflags:", "dragcompleted");
            listener.onDragCompleted();
        }
        // Always reset state for the next drag
        toPosition = -1;
        fromPosition = -1;
    }

    /**
     * With long press off, ItemTouchHelper drags only when startDrag is called on it for a view
     * holder.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // The swipe flags below stay declared, but the swipe gesture itself won't start on its
        // own.
        return false; // Swiping disabled
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // UP and DOWN movement allowed (drag)
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // START and END swipe flags
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Keeping only the first source lets clearView see the net move across the many onMove
        // calls of one drag.
        if (fromPosition == -1) fromPosition = source.getAdapterPosition();
        toPosition = target.getAdapterPosition();

        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
        // dragged view against new targets.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

}
