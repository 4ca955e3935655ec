/*
 * On a click, calls returnData on the activity's room picker and then dismisses the picker. The
 * activity is reached through the parent listener.
 */
package app.camera.setting.callback;

import android.view.View;

/**
 * 选择器确认按钮
 */
public class PickerConfirmListener implements View.OnClickListener {
    public final PickerCustomLayoutListener parent;

    public PickerConfirmListener(PickerCustomLayoutListener parent) {
        this.parent = parent;
    }

    @Override public void onClick(View v) {
        parent.activity.roomPickView.returnData();
        parent.activity.roomPickView.dismiss();
    }
}
