/*
 * Routes taps on the SettingActivity list by the viewType stored in each row's data map. Depending
 * on the type, it opens another activity or a Weex page, shows the cache dialog, or switches
 * server type. Engineering mode, read once per tap, blocks types 5, 6 and 10 with a toast. Types 5
 * and 6 also run only through SmartHomeBizCheckUtils.checkLoginAndRun. Unlisted view types do
 * nothing.
 */
package app.ui.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.activity.DeveloperModelActivity;
import com.branoro.smart.smarthomelib.view.activity.ModifyPswVerifyActivity;
import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity;
import com.branoro.smart.smarthomelib.view.activity.SettingActivity;
import com.branoro.smart.smarthomelib.view.activity.WXPluginInfoActivity;

import app.base.core.common.utils.ToastUtils;
import app.device.status.MapUtils;
import app.device.status.SetupQrCodeManager;
import app.device.weex.WeexRouter;
import app.resources2.AppResources;

import java.util.HashMap;

public class SettingItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final SettingActivity activity;

    public SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from activity.mAdapter rather than the adapter argument, so the position
        // must refer to that adapter's list.
        HashMap<String, Object> itemDataMap = activity.mAdapter.getItem(position);
        int viewType = MapUtils.getInt("viewType", itemDataMap);
        boolean engineerModel = SetupQrCodeManager.getInstance().isEngineerMode();

        switch (viewType) {
            case 9:
                activity.startActivity(DeveloperModelActivity.class);
                break;
            case 5:
                if (engineerModel) {
                    ToastUtils.showToast(AppResources.StringRes.operation_not_supported_in_engin_mode);
                    // A return, not a break, leaves before the login check, so nothing is started;
                    // each guarded case follows this pattern.
                    return;
                }
                // The target screen opens only inside the lambda, when checkLoginAndRun decides to
                // run it.
                SmartHomeBizCheckUtils.checkLoginAndRun(activity, () ->
                        activity.startActivity(SecuritySetActivity.class));
                break;
            // Type 4 opens the feedback Weex page by a fixed script path, with no login or
            // engineering-mode check.
            case 4:
                WeexRouter.openPluginPage(activity,
                        "问题反馈",
                        "plugin_m1140_01/pages/feedback/add.js",
                        null);
                break;
            case 6:
                if (engineerModel) {
                    ToastUtils.showToast(AppResources.StringRes.operation_not_supported_in_engin_mode);
                    return;
                }
                SmartHomeBizCheckUtils.checkLoginAndRun(activity, () ->
                        activity.startActivity(ModifyPswVerifyActivity.class));
                break;
            case 8:
                activity.showCleanCacheDialog();
                break;
            case 10:
                if (engineerModel) {
                    ToastUtils.showToast(AppResources.StringRes.operation_not_supported_in_engin_mode);
                    return;
                }
                activity.switchServerType();
                break;
            case 11:
                activity.startActivity(WXPluginInfoActivity.class);
                break;
            default:
                break;
        }
    }
}
