/*
 * A flatMap step that tags each plugin map with the version identifier saved locally for its
 * pluginType. It then sorts the same list in place with PluginTypeComparator and re-emits it.
 */
package app.home.presenter;

import com.branoro.smarthomesdk.base.SDKContext;

import app.device.status.MapUtils;
import app.base.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PluginVersionMapper implements Function<List<HashMap<String, Object>>,
        ObservableSource<List<HashMap<String, Object>>>> {

    public final WXPluginInfoPresenter presenter;

    public PluginVersionMapper(WXPluginInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<List<HashMap<String, Object>>> apply(
            List<HashMap<String, Object>> pluginInfoList) throws Exception {
        for (HashMap<String, Object> pluginMap : pluginInfoList) {
            String pluginType = MapUtils.getString("pluginType", pluginMap);
            // The stored value is read with "0" as the default, so a plugin whose unzip was never
            // recorded shows "0". The key is the plugin type, matching what PluginUnzipCallback
            // writes.
            String localVersionIdentify = "" + SharedPrefs.getString(
                    SDKContext.getInstance().getContext(), pluginType, "0");
            pluginMap.put("localVersionIdentify", localVersionIdentify);
        }
        Collections.sort(pluginInfoList, new PluginTypeComparator(this));
        return Observable.just(pluginInfoList);
    }
}
