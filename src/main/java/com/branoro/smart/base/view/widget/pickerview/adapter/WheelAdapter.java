package com.branoro.smart.base.view.widget.pickerview.adapter;

/**
 * The wheel adapter
 * @param <T> the element type
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * item对应的索引
     * @param object 要查找的item
     * @return 索引
     */
    int indexOf(T object);
}
