/*
 * Builds a fixed list of five developer-setting rows when subscribed, emits it once, then
 * completes. Each row is a map holding a display name, a viewType, and an itemID.
 */
package app.home.presenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeveloperSettingSource implements ObservableOnSubscribe<List<HashMap<String, Object>>> {

    public final DeveloperModelPresenter presenter;

    public DeveloperSettingSource(DeveloperModelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<HashMap<String, Object>>> emitter) {
        // 设置日志记录
        // 显示H5加载的弹窗
        // 显示网络请求的Dialog
        // HOTFix
        // 调试设置

        List<HashMap<String, Object>> settingMapList = new ArrayList<>();
        // The itemID values run from 0 to 4 in the same order as the list, so each row's id equals
        // its position.
        HashMap<String, Object> logSettingMap = new HashMap<>();
        logSettingMap.put("name", "日志记录");
        logSettingMap.put("viewType", "switch_view_type");
        logSettingMap.put("itemID", 0);
        settingMapList.add(logSettingMap);

        HashMap<String, Object> h5PopupMap = new HashMap<>();
        h5PopupMap.put("name", "H5弹窗开关");
        h5PopupMap.put("viewType", "switch_view_type");
        h5PopupMap.put("itemID", 1);
        settingMapList.add(h5PopupMap);

        HashMap<String, Object> netPopupMap = new HashMap<>();
        netPopupMap.put("name", "接口弹窗开关");
        netPopupMap.put("viewType", "switch_view_type");
        netPopupMap.put("itemID", 2);
        settingMapList.add(netPopupMap);

        HashMap<String, Object> hotfixMap = new HashMap<>();
        hotfixMap.put("name", "热修复开关");
        hotfixMap.put("viewType", "switch_view_type");
        hotfixMap.put("itemID", 3);
        settingMapList.add(hotfixMap);

        HashMap<String, Object> developModeMap = new HashMap<>();
        developModeMap.put("name", "调试设置");
        // Only this last row uses normal_view_type; the four rows before it use switch_view_type.
        developModeMap.put("viewType", "normal_view_type");
        developModeMap.put("itemID", 4);
        settingMapList.add(developModeMap);


        // Emission is synchronous on the subscribing thread, and the same five rows come back on
        // every subscription.
        emitter.onNext(settingMapList);
        emitter.onComplete();
    }

}
