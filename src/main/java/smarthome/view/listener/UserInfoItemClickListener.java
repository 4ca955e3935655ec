/*
 * Opens the page for a tapped row in the user info list. The viewType in the row's item map picks
 * the target: plugin pages for family management, the message center and lab features, or the
 * about and developer activities. In engineer mode every tap only shows a not-supported toast.
 */
package smarthome.view.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branoro.smart.smarthomelib.view.activity.AboutUsActivity;
import com.branoro.smart.smarthomelib.view.activity.DeveloperModelActivity;
import com.branoro.smart.smarthomelib.view.fragment.UserInfoFragment;

import app.device.status.MapUtils;
import app.device.status.SetupQrCodeManager;
import app.device.weex.WeexRouter;
import app.resources2.AppResources;
import app.base.core.common.utils.ToastUtils;

import java.util.Map;

public class UserInfoItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final UserInfoFragment fragment;

    public UserInfoItemClickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 点击跳转页面
        Map<String, Object> itemDataMap = (Map<String, Object>) fragment.mAdapter.getItem(position);
        int viewType = MapUtils.getInt("viewType", itemDataMap);
        boolean isEngineerMode = SetupQrCodeManager.getInstance().isEngineerMode();
        // The mode check comes before the switch, so while engineer mode is on no viewType opens
        // anything.
        if (isEngineerMode) {
            // 工程模式下，不支持操作
            ToastUtils.show(AppResources.StringRes.operation_not_supported_in_engin_mode);
            return;
        }
        switch (viewType) {
            case 1:// 家庭列表
                WeexRouter.openPluginPage(fragment.getActivity(), "家庭管理", "plugin_m1140_01/pages/smart/family/list.js", null);
                break;
            case 2:// 消息中心
                WeexRouter.openPluginPage(fragment.getActivity(), "消息中心", "plugin_m1140_01/pages/smart/message/list.js", null);
                break;
            // Type 3 and any unlisted value do nothing; for example, viewType 4 ends in the
            // default branch.
            case 3:
                break;
            case 5:// 关于我们
                AboutUsActivity.start(fragment.getContext());
                break;
            case 6:// 实验室功能
                WeexRouter.openPluginPage(fragment.getActivity(), "实验室功能", "plugin_m1140_01/pages/smart/laboratory/index.js", null);
                break;
            case 9:// 开发者模式
                DeveloperModelActivity.start(fragment.getContext());
                break;
            default:
                break;
        }
    }
}
