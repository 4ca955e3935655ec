/*
 * Handles actions on the list of devices that are on. Closing goes through closeGatewaySubDevice
 * with flag 0 for every device, whatever its type. Clicking shows the offline dialog for an
 * offline device; otherwise it starts the plugin page when the configured weex path allows it.
 */
package smarthome.view.listener;

import android.text.TextUtils;

import com.branoro.smart.smarthomelib.view.adapter.DeviceOpenedAdapter;
import com.branoro.smart.smarthomelib.view.fragment.HomeDeviceOpenedFragment;

import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import app.device.weex.WeexDistributeManager;
import app.base.core.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import app.smart.core.util.log.Logger2;

public class HomeOpenedDeviceListener implements DeviceOpenedAdapter.OnDeviceCloseListener {

    public final HomeDeviceOpenedFragment fragment;

    public HomeOpenedDeviceListener(HomeDeviceOpenedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeviceClose(HashMap<String, Object> deviceMap) {
        // 关闭设备
        String modelId = MapUtils.getString("modelId", deviceMap);
        String devCode = MapUtils.getString("devCode", deviceMap);
        fragment.mBasePresenter.closeGatewaySubDevice(deviceMap, modelId, devCode, 0);

    }

    @Override
    public void onDeviceClicked(HashMap<String, Object> deviceMap) {
        String modelId = MapUtils.getString("modelId", deviceMap);
        Map<String, Object> config = DeviceStatusHelper.getDeviceConfig(modelId);
        String weexPath = MapUtils.getString("weex_path", config);
        String weexType = "unsupported";
        try {
            // Example: "light/index.js" gives "light". A path with no '/' makes substring(0, -1)
            // throw, and so does a null path; either way weexType keeps "unsupported" after the
            // error is logged.
            weexType = weexPath.substring(0, weexPath.indexOf("/")); // 第一个/前面的部分代表插件类型
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        Map<String, Object> status = MapUtils.getMap("status", deviceMap);
        int onlineStatus = MapUtils.getInt("onlineStatus", status);
        // onlineStatus 0 means offline here; every other value goes on to the plugin check.
        if (onlineStatus == 0) {
            fragment.showOfflineDialog(deviceMap);
        } else {
            String weexTypeTemp = weexType;
            // 当启动的weex,配置不存在异常时
            if (TextUtils.equals(weexType, "unsupported") && !TextUtils.isEmpty(weexPath)) {
                weexTypeTemp = weexPath;
            }

            // 打开weex插件页面
            if ("unsupported".equals(weexTypeTemp)) {
                ToastUtils.show("不支持插件功能");
            } else {
                WeexDistributeManager.getInstance().startDistributeDevice(deviceMap);
            }
        }
    }
}
