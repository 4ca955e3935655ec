/*
 * Builds the rows of the settings screen as maps, each with a "viewType" code and a display
 * "name", and emits the list once. Account and password rows come first, then the cache row with
 * the current cache size as its description. Two developer rows follow only when
 * showDeveloperOptions is set, and a feedback row comes last.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.SettingActivity;

import app.base.utils.SharedPrefs;
import app.device.status.CacheSizeUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingListSource implements ObservableOnSubscribe<List<HashMap<String, Object>>> {

    public final SettingPresenter presenter;
    public final boolean showDeveloperOptions;

    public SettingListSource(SettingPresenter presenter, boolean showDeveloperOptions) {
        this.presenter = presenter;
        this.showDeveloperOptions = showDeveloperOptions;
    }

    @Override
    public void subscribe(ObservableEmitter<List<HashMap<String, Object>>> e) {
        List<HashMap<String, Object>> settingMapList = new ArrayList<>();
        //账号与安全
        HashMap<String, Object> accountSecurityMap = new HashMap<>();
        accountSecurityMap.put("viewType", 5);
        accountSecurityMap.put("name", "账号与安全");
        settingMapList.add(accountSecurityMap);

        //修改密码
        HashMap<String, Object> passwordModifyMap = new HashMap<>();
        passwordModifyMap.put("viewType", 6);
        passwordModifyMap.put("name", "修改密码");
        settingMapList.add(passwordModifyMap);

        //清除缓存
        HashMap<String, Object> cleanCacheMap = new HashMap<>();
        cleanCacheMap.put("viewType", 8);
        cleanCacheMap.put("name", "清除缓存");
        String cacheSize;
        // The cache size needs the application context of the attached view. Any exception falls
        // back to "0M", so the list is still emitted.
        try {
            cacheSize = CacheSizeUtils.getCacheSize(presenter.view.getApplicationContext());
        } catch (Exception ee) {
            cacheSize = "0M";
            ee.printStackTrace();
        }
        cleanCacheMap.put("description", cacheSize);
        settingMapList.add(cleanCacheMap);

        // With showDeveloperOptions false the list has four rows; with it true there are six, and
        // the developer rows sit before the feedback row.
        if (showDeveloperOptions) {
            //插件信息
            HashMap<String, Object> pluginInfoMap = new HashMap<>();
            pluginInfoMap.put("viewType", 11);
            pluginInfoMap.put("name", "插件信息");
            settingMapList.add(pluginInfoMap);

            //开发者模式
            HashMap<String, Object> developModeMap = new HashMap<>();
            developModeMap.put("viewType", 9);
            developModeMap.put("name", "开发者模式");
            settingMapList.add(developModeMap);
        }

        HashMap<String, Object> myOrderMap = new HashMap<>();
        myOrderMap.put("viewType", 4);
        myOrderMap.put("name", "问题反馈");
        settingMapList.add(myOrderMap);

        HashMap<String, Object> serverSwitchMap = new HashMap<>();
        serverSwitchMap.put("viewType", 10);

        // Reads the saved server type, defaulting to "sit", and the stored value must be a String
        // or the cast fails. Known values map to display labels: "sit" and "dev_sit" share one
        // label, "uat" and "dev_uat" share another. Any other value is shown as stored.
        String serverType = (String) SharedPrefs.get(presenter.view, "server_type", "sit");
        String name;
        switch (serverType) {
            case "sit":
            case "dev_sit":
                name = "测试SIT";
                break;
            case "uat":
            case "dev_uat":
                name = "测试UAT";
                break;
            case "pro_uat":
                name = "生产UAT";
                break;
            default:
                name = serverType;
                break;
        }
        serverSwitchMap.put("name", name);

        "debug".equals("release");
        // The list is emitted once, and then the stream completes.
        e.onNext(settingMapList);
        e.onComplete();
    }
}
