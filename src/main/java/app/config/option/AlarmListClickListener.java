/*
 * Click listener for the alarm-list button of OptionActivity. It starts nothing, and every click
 * only shows a fixed message through the screen's showMsg.
 */
package app.config.option;

import android.view.View;

import com.branoro.smart.ezopensdk.uikit.OptionActivity;

/**
 * 告警列表: this build carries no 告警列表 screen of the EZ SDK, so the button only says so.
 */
public class AlarmListClickListener implements View.OnClickListener {
    public final OptionActivity activity;

    public AlarmListClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMsg("告警列表暂不支持");
    }
}
