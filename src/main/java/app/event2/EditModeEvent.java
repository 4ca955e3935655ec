/*
 * BaseEvent carrying whether edit mode is on, given once to the constructor and read through
 * isEdit.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 编辑模式事件对象
 */

public class EditModeEvent extends BaseEvent {
    public boolean edit;

    public EditModeEvent(boolean isEdit) {
        edit = isEdit;
    }

    public boolean isEdit() {
        return edit;
    }
}
