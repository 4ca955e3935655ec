/*
 * Result callback for the developer password dialog. On success it saves a flag turning developer
 * mode on, posts a developer-mode event on the RxEventBus and shows a notice. On failure it only
 * shows an input hint toast.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.AboutUsActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.DeveloperPswVerifyDialog;

import app.event.RxEventBus;
import app.event2.DeveloperModeEvent;
import app.resources2.AppResources;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;

/**
 * 开发者验证请求回调
 */
public class DeveloperVerifyCallback implements DeveloperPswVerifyDialog.VerifyCallback {
    public final AboutUsActivity activity;

    public DeveloperVerifyCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void verifySuccess() {
        // The flag is written before the event is posted, so a subscriber that reads it while
        // handling the event finds it already true.
        SharedPrefs.put(activity, "sp_key_is_developer_module", true);
        RxEventBus.getInstance().post(new DeveloperModeEvent(true));
        ToastUtils.show(AppResources.StringRes.open_developer_model_notice);
    }

    @Override
    public void verifyFailure() {
        ToastUtils.show(AppResources.StringRes.engineering_input_edit_tip);
    }
}
