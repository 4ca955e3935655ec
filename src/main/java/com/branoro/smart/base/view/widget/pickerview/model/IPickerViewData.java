/*
 * Contract for data objects that supply their own text through one method.
 */
package com.branoro.smart.base.view.widget.pickerview.model;

public interface IPickerViewData {

    /**
     * 滚轮显示的文本
     */
    String getPickerViewText();
}
