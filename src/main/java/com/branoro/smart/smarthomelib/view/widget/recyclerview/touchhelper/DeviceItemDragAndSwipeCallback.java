/*
 * Bridges ItemTouchHelper gestures to a BaseItemDraggableAdapter. The adapter decides whether a
 * long press starts a drag, and the layout manager decides which directions are allowed.
 * ItemTouchHelper calls onSelectedChanged when a drag begins, onMove and onMoved each time the
 * item crosses another one, and clearView when it is released. That order gives the adapter start,
 * moving and end in sequence. The swipe flags are always 0, so no swipe gesture is started through
 * this callback.
 */
package com.branoro.smart.smarthomelib.view.widget.recyclerview.touchhelper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

/**
 * Long-press drag of device / scene cards in any direction of the grid; no swipe. The adapter
 * moves its data and tells its drag listener (start, moving, end).
 */
public class DeviceItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    public final BaseItemDraggableAdapter mAdapter;

    public DeviceItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // ItemTouchHelper asks this on each long press, so changing the adapter's draggable flag
        // takes effect without replacing this callback.
        return mAdapter.isItemDraggable();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // A grid has neighbours to the sides as well, so it also gets LEFT and RIGHT. Any other
        // layout manager only lets items move up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The second argument, 0, allows no swipe direction.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the state returns to idle, so this check limits the start call
        // to the real beginning of a drag. The super call runs in every case.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            mAdapter.onItemDragStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false for a target of a different view type refuses the swap. ItemTouchHelper
        // calls onMoved only after onMove returns true, so onItemDragMoving only ever sees items
        // of one type.
        return source.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos,
                        RecyclerView.ViewHolder target, int toPos, int x, int y) {
        // super runs first, and then the adapter is told about this one swap.
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        mAdapter.onItemDragMoving(source, target);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the dragged item is dropped or the drag is cancelled, so every drag
        // that started also reaches onItemDragEnd.
        super.clearView(recyclerView, viewHolder);
        mAdapter.onItemDragEnd(viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
