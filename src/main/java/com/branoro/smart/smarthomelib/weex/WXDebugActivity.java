/*
 * Screen that edits two shared preferences: a switch stored under sp_key_is_debug_module and a
 * server url stored under sp_key_debug_url. onCreate fills the widgets from the stored values,
 * defaulting to off and an empty url. The save button writes both, shows a toast and closes the
 * screen.
 */
package com.branoro.smart.smarthomelib.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;

import core.mobile.smart.home.R;
import app.base.core.common.utils.ToastUtils;
import app.base.utils.SharedPrefs;

/**
 * Weex 调试设置 (developer mode): loads the plug-in pages from a debug server instead of the
 * unpacked plug-ins. WeexRouter reads the two settings written here.
 */
public class WXDebugActivity extends Activity {

    public CompoundButton debugSwitch;
    public EditText debugUrlInput;

    public static void start(Context context) {
        Intent intent = new Intent(context, WXDebugActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_debug);
        debugSwitch = findViewById(R.id.switch_wx_debug);
        debugUrlInput = findViewById(R.id.et_wx_debug_url);
        // The cast unboxes the stored value, so whatever is kept under this key has to be a
        // Boolean.
        debugSwitch.setChecked((boolean) SharedPrefs.get(this, "sp_key_is_debug_module", false));
        debugUrlInput.setText((String) SharedPrefs.get(this, "sp_key_debug_url", ""));
        findViewById(R.id.btn_wx_debug_save).setOnClickListener(v -> {
            SharedPrefs.put(this, "sp_key_is_debug_module", debugSwitch.isChecked());
            // The url is trimmed before it is saved. Leaving the screen any way other than the
            // save button writes nothing.
            SharedPrefs.put(this, "sp_key_debug_url", debugUrlInput.getText().toString().trim());
            ToastUtils.show("已保存");
            finish();
        });
    }
}
