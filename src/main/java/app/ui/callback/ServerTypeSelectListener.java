/*
 * Turns a selected index into a server type name and passes it to changeServerType on the
 * SettingActivity's presenter, cast to SettingPresenter.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.SettingActivity;

import f.s.c.d.f_2;
import app.home.presenter.SettingPresenter;

public class ServerTypeSelectListener implements f_2 {

    public final SettingActivity activity;

    public ServerTypeSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int xIndex, String xName) {
        // Index 0 gives dev_sit and 1 gives dev_uat. Any other value, including a negative one,
        // falls through to pro_uat.
        String xServerType;
        if (0 == xIndex) {
            xServerType = "dev_sit";
        } else if (1 == xIndex) {
            xServerType = "dev_uat";
        } else {
            xServerType = "pro_uat";
        }
        ((SettingPresenter) activity.mBasePresenter).changeServerType(xServerType);
    }
}
