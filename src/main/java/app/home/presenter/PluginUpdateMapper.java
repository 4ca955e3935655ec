/*
 * Compares the server's plugin list with version identifiers stored locally and emits the plugin
 * types whose versions differ. The full list is first handed to WXPluginUtils. Each entry is then
 * checked against SharedPrefs under its plugin type as key.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.smart.smarthomelib.weex.WXPluginUtils;
import com.branoro.smarthomesdk.base.SDKContext;

import app.device.status.MapUtils;
import app.base.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginUpdateMapper implements Function<List<HashMap<String, Object>>, ObservableSource<List<String>>> {
    public final LoginPresenter owner;

    public PluginUpdateMapper(LoginPresenter owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<List<String>> apply(List<HashMap<String, Object>> pluginList) throws Exception {
        WXPluginUtils.getInstance().updatePluginList(pluginList);
        List<String> needUpdatePluginList = new ArrayList<String>();
        String pluginType;
        String versionIdentify;
        String localWXPluginVersionIdentify ;
        for (HashMap<String, Object> pluginMap : pluginList) {
            pluginType = MapUtils.getString("pluginType", pluginMap);
            versionIdentify = MapUtils.getString("versionIdentify", pluginMap);
            // A plugin type never stored locally reads as the default "0".
            localWXPluginVersionIdentify = SharedPrefs.getString(SDKContext.getInstance().getContext(), pluginType, "0") + "";
            // Entries with an empty versionIdentify are skipped. For example, server "3" against
            // stored "2" or default "0" adds the type, while equal values do not.
            if (!TextUtils.isEmpty(versionIdentify) && !TextUtils.equals(versionIdentify, localWXPluginVersionIdentify)) {
                needUpdatePluginList.add(pluginType);
            }
        }
        return Observable.just(needUpdatePluginList);
    }
}
