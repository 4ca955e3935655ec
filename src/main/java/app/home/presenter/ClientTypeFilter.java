/*
 * A flatMap step that drops plugin entries whose clientType is "ios" and re-emits the rest as one
 * new list in their original order. The incoming list itself is not changed.
 */
package app.home.presenter;

import app.device.status.MapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClientTypeFilter implements Function<List<HashMap<String, Object>>,
        ObservableSource<List<HashMap<String, Object>>>> {

    public final WXPluginInfoPresenter presenter;

    public ClientTypeFilter(WXPluginInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<List<HashMap<String, Object>>> apply(
            List<HashMap<String, Object>> pluginInfoList) throws Exception {
        List<HashMap<String, Object>> filtereddPluginList = new ArrayList<>();
        for (HashMap<String, Object> pluginMap : pluginInfoList) {
            String clientType = MapUtils.getString("clientType", pluginMap);
            // With the literal on the left, a null clientType does not throw, and such an entry is
            // kept.
            if(!"ios".equals(clientType)) {
                filtereddPluginList.add(pluginMap);
            }
        }
        return Observable.just(filtereddPluginList);
    }
}
