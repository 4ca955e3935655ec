package com.branoro.smart.smarthomelib.view.widget.recyclerview;

/**
 * Interface to listen for a move or dismissal event of a list item.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when an item is moved.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   The target position of the moved item.
     * @return True if the item was moved, false otherwise.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when an item has been dismissed.
     *
     * @param position The position of the item dismissed.
     */
    void onItemDismiss(int position);

}
