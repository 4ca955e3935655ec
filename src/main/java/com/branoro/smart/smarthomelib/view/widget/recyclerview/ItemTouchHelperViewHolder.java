package com.branoro.smart.smarthomelib.view.widget.recyclerview;

/**
 * Interface notifying when an item has been selected or cleared.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the item is selected.
     */
    void onItemSelected();

    /**
     * Called when the item's selected state is cleared.
     */
    void onItemClear();

}
