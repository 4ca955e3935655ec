package com.branoro.smart.base.view.widget.pickerview.listener;

/**
 * Callback interface for dismiss events on Dialog instances.
 *
 */
public interface OnDismissListener {

    /**
     * Called after the Dialog is dismissed.
     *
     * @param o 回传参数
     */
    void onDismiss(Object o);
}
