/*
 * Resolves Weex plugin page paths to bundle locations and opens them, checking first that the
 * needed plugin is present and current. getBundleUrl maps a relative path to a file in the local
 * plugin directory, or to a configured debug server when debug mode is on. openPage starts the
 * pager activity with that location, except for the jsBridge distribute path, which opens the QR
 * scanner instead. openPluginPage and openPluginPageWithFlag classify the path by plugin type and
 * compare version identifies, then either proceed, route to the plugin update screen or show a
 * toast.
 */
package app.device.weex;

import android.support.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.branoro.smart.smarthomelib.view.activity.ScanQRCodeActivity;
import com.branoro.smart.smarthomelib.view.activity.WeexPluginUpdateActivity;
import com.branoro.smart.smarthomelib.weex.SHWXPagerActivity;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;
import com.branoro.smarthomesdk.base.SDKContext;

import app.common.util.FileUtils;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

/**
 * weex 插件页面跳转
 */
public class WeexRouter {

    /**
     * Paths with %s or %d placeholders need their values filled in before they work as bundle
     * paths; the others are used as they are.
     */
    public static final String FAMILY_REGION_PAGE = "plugin_m1140_01/pages/user/smart-family/region.js?familyId=%s";//区域管理
    public static final String ROOM_BIND_PAGE = "plugin_m1140_04/pages/device/public/bind-room.js?devCode=%s";
    public static final String SCENE_INDEX_TYPE_PAGE = "plugin_m1140_05/pages/scene/index.js?type=2";
    public static final String SCENE_INDEX_PAGE = "plugin_m1140_05/pages/scene/index.js";
    public static final String SCENE_RECOMMEND_PAGE = "plugin_m1140_05/pages/scene/index.js?isRecommend=1";
    public static final String SCENE_LIST_PAGE = "plugin_m1140_05/pages/scene/list.js"; //场景页面
    public static final String SCENE_RECOMMEND_LIST_PAGE = "plugin_m1140_05/pages/scene/recommend/list.js";  //推荐场景页面
    //工勘相关
    public static final String ENGINEERING_INSTALL_PAGE = "plugin_m1140_06/pages/engineering/install/index.js?qrCodeContent=%s";  //安装管理
    public static final String TRANSFER_PAGE = "plugin_m1140_01/pages/smart/transfer/index.js";     // 家庭迁移
    public static final String LABORATORY_PAGE = "plugin_m1140_01/pages/smart/laboratory/index.js"; // 实验室功能
    /**
     * This is the prefix that the debug rewrite in getBundleUrl replaces, together with the two
     * digits that follow it.
     */
    public static final String PLUGIN_PREFIX = "plugin_m1140_";
    public static final String MESSAGE_LIST_PAGE = "plugin_m1140_01/pages/smart/message/list.js"; //消息列表
    public static final String USER_INFO_PAGE = "plugin_m1140_01/pages/user/info/index.js";  //个人详情
    public static final String JS_BRIDGE_DISTRIBUTE_PAGE = "plugin_m1140_01/pages/jsBridge/distribute.js";
    /**
     * It holds the same text as JS_BRIDGE_DISTRIBUTE_PAGE, so openPage sends it to the QR scanner
     * as well.
     */
    public static final String JS_BRIDGE_DISTRIBUTE_ALIAS_PAGE = JS_BRIDGE_DISTRIBUTE_PAGE;
    public static final String FAMILY_ADD_PAGE = "plugin_m1140_01/pages/smart/family/add.js";
    public static final String FAMILY_DETAIL_PAGE = "plugin_m1140_01/pages/smart/family/detail.js";  //家庭管理
    public static final String FAMILY_LIST_PAGE = "plugin_m1140_01/pages/smart/family/list.js";
    public static final String AI_FACE_ENTRY_PAGE = "plugin_m1140_07/pages/ai/ehome-face-entry/index.js";  //人脸录入
    public static final String FAMILY_ENVIRONMENT_PAGE = "plugin_m1140_01/pages/smart/family/environment.js";  //家庭环境
    public static final String FAMILY_LOCATION_SET_PAGE = "plugin_m1140_01/pages/smart/family/location-set.js";  //选择地点
    public static final String FAMILY_INVITE_PAGE = "plugin_m1140_01/pages/smart/family/invite.js";  //家人邀请
    public static final String ROOM_LIST_PAGE = "plugin_m1140_01/pages/smart/room/list.js";  //房间管理
    public static final String ROOM_ADD_PAGE = "plugin_m1140_01/pages/smart/room/add.js";  //添加房间
    public static final String ROOM_UPDATE_PAGE = "plugin_m1140_01/pages/smart/room/update.js?houseId=%d&domainId=%d"; //更新房间
    public static final String USER_INVITE_CONFIRM_PAGE = "plugin_m1140_01/pages/user/family/invite-confirm.js";
    public static final String USER_INVITE_REPLY_PAGE = "plugin_m1140_01/pages/user/family/reply.js?familyId=%d&inviteId=%d&inviter=%d&roleTag=%d";  //邀请回复
    public static final String USER_FAMILY_AUTH_PAGE = "plugin_m1140_01/pages/user/family/auth.js?houseId=%d&roleTag=%d&userId=%d&applyId=%d";
    public static final String FEEDBACK_ADD_PAGE = "plugin_m1140_01/pages/feedback/add.js";  //问题反馈
    public static final String DEVICE_ADD_INDEX_PAGE = "plugin_m1140_02/pages/addDevice/index.js";
    public static final String GATEWAY_CHANGE_WIFI_PAGE = "plugin_m1140_02/pages/addDevice/wifi/gateway-change-wifi-type.js?gatewayId=%s";  //添加设备-选择wifi配网方式
    public static final String GATEWAY_LIST_PAGE = "plugin_m1140_02/pages/addDevice/wifi/gateway-list.js";
    public static final String DEVICE_PREFERENCE_PAGE = "plugin_m1140_04/pages/device/preference/device.js";//设备偏好设置
    public static final String FAMILY_MIGRATE_UPDATE_PAGE = "plugin_m1140_01/pages/smart/family-migrate/migrate-update.js";//家庭迁移
    public static final String ELEVATOR_PAGE = "plugin_m1140_04/pages/device/third-party/elevator/index.js";//电梯
    public static final String THIRD_PARTY_ACCESS_PAGE = "plugin_m1140_04/pages/device/third-party/access/index.js";//门禁


    /**
     * Reads the sp_key_is_debug_module flag from the SDK context's preferences and returns false
     * when it is unset.
     */
    public static boolean isDebugModule() {
        return (boolean) SharedPrefs.get(SDKContext.getInstance().getContext(), "sp_key_is_debug_module", false);
    }

    @Nullable
    public static String getBundleUrl(String url) {
        String bundleUrl;
        // Debug mode with a non-empty sp_key_debug_url loads from that server; debug mode without
        // one, and normal mode, both load from the local plugin directory.
        if (isDebugModule()) {
            bundleUrl = (String) SharedPrefs.get(SDKContext.getInstance().getContext(), "sp_key_debug_url", "");
            if (!TextUtils.isEmpty(bundleUrl)) {
                // 调试地址下插件目录统一替换为 weex
                url = url.replaceFirst("plugin_m1140_[0-9][0-9]", "weex");
                bundleUrl = bundleUrl + File.separator + url;
            } else {
                bundleUrl = "file://" + WXPluginUtils.WEEX_PLUGIN_DIR + File.separator + url;
            }
        } else {
            bundleUrl = "file://" + WXPluginUtils.WEEX_PLUGIN_DIR + File.separator + url;
        }
        // The server_type preference, uat by default, picks the remote base: uat uses its base
        // alone, and any other value appends url to the sit base.
        if (TextUtils.isEmpty(bundleUrl)) {
            String serverType = (String) SharedPrefs.get(SDKContext.getInstance().getContext(), "server_type", "uat");
            if ("uat".equals(serverType)) {
                bundleUrl = "http://203.0.113.10/uat";
            } else {
                bundleUrl = "http://203.0.113.10/sit" + File.separator + url;
            }
        }
        return bundleUrl;
    }

    public static void openPage(Activity currentActivity, String url, HashMap<String, Object> params) {
        // TextUtils.equals compares content, so only this exact path is diverted; it opens the
        // scanner and ignores params.
        if (TextUtils.equals(url, JS_BRIDGE_DISTRIBUTE_PAGE)) {
            Intent intent = new Intent(currentActivity, ScanQRCodeActivity.class);
            currentActivity.startActivity(intent);
        } else {
            String bundleUrl = getBundleUrl(url);
            SHWXPagerActivity.startSelf(currentActivity, bundleUrl, params);
        }
    }

    public static void openPluginPage(Activity currentActivity, String title, String weexPath, HashMap<String, Object> params) {
        // An empty weexPath skips every plugin check and goes straight to openPage.
        if (TextUtils.isEmpty(weexPath)) {
            openPage(currentActivity, weexPath, params);
            return;
        }

        String type = WXPluginUtils.getInstance().getPluginType(weexPath);
        // The unsupported and native types end the call without opening anything or telling the
        // user.
        if ("unsupported".equals(type)) {
            return;
        }
        if ("native".equals(type)) {
            return;
        }

        String identify = WXPluginUtils.getInstance().getLocalVersionIdentify(type);
        String latestIdentify = WXPluginUtils.getInstance().getVersionIdentify(type);

        // When the type's directory exists, the page opens directly if latestIdentify is "0" or
        // equals identify; otherwise the update screen opens with the title, type, path and
        // params.
        if (FileUtils.exists(WXPluginUtils.WEEX_PLUGIN_DIR + File.separator + type)) {
            if (TextUtils.equals("0", latestIdentify) || TextUtils.equals(identify, latestIdentify)) {
                openPage(currentActivity, weexPath, params);
            } else {
                Intent intent = new Intent(currentActivity, WeexPluginUpdateActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("pluginType", type);
                intent.putExtra("weexPath", weexPath);
                // params is attached as the "extra" extra only when it is non-null.
                if (params != null) {
                    intent.putExtra("extra", params);
                }
                currentActivity.startActivity(intent);
            }
        } else {
            // Without the directory, a latestIdentify of "0" shows a failure toast and opens
            // nothing; any other value opens the update screen.
            if (TextUtils.equals("0", latestIdentify)) {
                ToastUtils.show("获取插件信息失败");
            } else {
                Intent intent = new Intent(currentActivity, WeexPluginUpdateActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("pluginType", type);
                intent.putExtra("weexPath", weexPath);
                if (params != null) {
                    intent.putExtra("extra", params);
                }
                currentActivity.startActivity(intent);
            }
        }
    }

    public static void openPluginPageWithFlag(Activity currentActivity, String weexPath, int flag) {
        // Makes the same type and version decision as openPluginPage, with three differences. An
        // empty path shows a toast. A ready plugin dispatches flag through WeexDistributeManager
        // instead of opening a page. The update screen gets a fixed title and carries flag under
        // checkUpdateForDistributeFlag.
        if (TextUtils.isEmpty(weexPath)) {
            ToastUtils.show("获取插件信息失败");
            return;
        }

        String type = WXPluginUtils.getInstance().getPluginType(weexPath);
        if ("unsupported".equals(type)) {
            return;
        }
        if ("native".equals(type)) {
            return;
        }

        String identify = WXPluginUtils.getInstance().getLocalVersionIdentify(type);
        String latestIdentify = WXPluginUtils.getInstance().getVersionIdentify(type);

        if (FileUtils.exists(WXPluginUtils.WEEX_PLUGIN_DIR + File.separator + type)) {
            if (TextUtils.equals("0", latestIdentify) || TextUtils.equals(identify, latestIdentify)) {
                WeexDistributeManager.getInstance().dispatchFlag(flag);
            } else {
                Intent intent = new Intent(currentActivity, WeexPluginUpdateActivity.class);
                intent.putExtra("title", "插件更新");
                intent.putExtra("pluginType", type);
                intent.putExtra("weexPath", weexPath);
                intent.putExtra("checkUpdateForDistributeFlag", flag);
                currentActivity.startActivity(intent);
            }
        } else {
            if (TextUtils.equals("0", latestIdentify)) {
                ToastUtils.show("获取插件信息失败");
            } else {
                Intent intent = new Intent(currentActivity, WeexPluginUpdateActivity.class);
                intent.putExtra("title", "插件更新");
                intent.putExtra("pluginType", type);
                intent.putExtra("weexPath", weexPath);
                intent.putExtra("checkUpdateForDistributeFlag", flag);
                currentActivity.startActivity(intent);
            }
        }
    }

    public static void downloadPlugin(Activity currentActivity, String weexPath, HashMap<String, Object> params, WXPluginUtils.PluginDownloadAndZipCallback callback) {
        // Wraps callback in PluginInstallCallback so that a successful unzip also stores the
        // type's version identify in SharedPrefs, while the caller's callback still receives each
        // event.
        WXPluginUtils.getInstance().ensurePluginReady(weexPath, new PluginInstallCallback(callback, weexPath, currentActivity));
    }
}
