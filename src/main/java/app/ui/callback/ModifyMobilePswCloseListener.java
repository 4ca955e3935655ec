/*
 * Click listener that finishes the mobile password change activity on any click it receives,
 * closing that screen.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.ModifyMobilePswActivity;

public class ModifyMobilePswCloseListener implements View.OnClickListener {
    public final ModifyMobilePswActivity activity;

    public ModifyMobilePswCloseListener(ModifyMobilePswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
