/*
 * Handles the engineering-password dialog result on LoginActivity. On success it reads the stored
 * gray_control preference and shows a simple dialog stating whether gray mode is on; on failure it
 * shows a hint toast.
 */
package app.ui.callback;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.EngModePswVerifyDialog;
import com.branoro.smarthomesdk.base.SDKContext;

import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import app.resources2.AppResources;

public class GrayModeVerifyCallback implements EngModePswVerifyDialog.VerifyCallback {

    public final LoginActivity activity;

    public GrayModeVerifyCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void verifySuccess() {
        // The preference defaults to 0, so an unset value reports gray mode as exited; only the
        // value 1 reports it as enabled.
        int grayControl = (Integer) SharedPrefs.get(SDKContext.getInstance().getContext(), "gray_control", 0);
        new RxDialogSimple(activity)
                .setTitle("提示")
                .setContent((1 == grayControl) ? "已启用灰度模式" : "已退出灰度模式")
                .setSure("确定")
                .show();
    }

    @Override
    public void verifyFailure() {
        ToastUtils.showToast(AppResources.StringRes.engineering_input_edit_tip);
    }

}
