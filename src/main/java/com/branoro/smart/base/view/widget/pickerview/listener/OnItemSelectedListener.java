/*
 * Single-method callback that reports an item index through onItemSelected.
 */
package com.branoro.smart.base.view.widget.pickerview.listener;

/**
 * wheelview滚动时,change选项响应监听
 */

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
