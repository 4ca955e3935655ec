/*
 * Hooks the custom picker layout's confirm button to a PickerConfirmListener. That listener
 * reaches the activity through this object's activity field.
 */
package app.camera.setting.callback;

import android.view.View;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.pickerview.listener.CustomListener;
import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;

import app.core.module.camera.R;

/**
 * 自定义选择器的按钮
 */
public class PickerCustomLayoutListener implements CustomListener {
    public final CameraSettingActivity activity;

    public PickerCustomLayoutListener(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void customLayout(View v) {
        // The layout passed in must contain a view with id tv_confirm. Otherwise findViewById
        // returns null and setOnClickListener throws.
        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new PickerConfirmListener(this));
    }
}
