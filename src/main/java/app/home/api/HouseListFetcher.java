/*
 * Chained after an earlier request, ignores that response and posts a house-list request, then
 * caches and emits the houses through HousesCacheMapper.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.network.api.AppConfig;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class HouseListFetcher implements
        Function<DataResponse, ObservableSource<String>> {

    @Override
    public ObservableSource<String> apply(DataResponse dataResponse) throws Exception {

        JSONObject params = new JSONObject();

        try {
            // The isFillEmp flag is sent as the string "1"; a JSONException here is only printed
            // and the request is still posted.
            params.put("isFillEmp", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return AppConfig.getInstance().getApiService()
                .post("/sl/home/house/list", params)
                .flatMap(new HousesCacheMapper(this));
    }
}
