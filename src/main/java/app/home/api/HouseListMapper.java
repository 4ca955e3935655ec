/*
 * Reads the house array from a response's data, caches it in the family cache and emits it as a
 * JSON string; in engineer mode an empty result switches to the project-info request instead.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.device.status.SetupQrCodeManager;
import app.home.data.HomeCaches;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HouseListMapper
        implements Function<DataResponse, ObservableSource<String>> {

    @Override
    public ObservableSource<String> apply(DataResponse dataResponse) throws Exception {
        JSONObject rootObj = new JSONObject(dataResponse.getData());
        JSONArray jsonArray = rootObj.optJSONArray("houses");
        boolean engine_mode = SetupQrCodeManager.getInstance().isEngineerMode();
        // In engineer mode with no houses, fall back to the project info
        if ((jsonArray == null || jsonArray.length() <= 0) && engine_mode) {
            // This branch skips the cache write, so the family cache keeps its earlier value.
            return HomeApi.getProjectInfo();
        }
        // A missing houses key becomes "[]", so the cache and subscribers get a valid array
        // string.
        String familyJsonString = jsonArray != null ? jsonArray.toString() : "[]";
        HomeCaches.FamilyCache2.getInstance().setFamilyJsonString(familyJsonString);
        return Observable.just(familyJsonString);
    }
}
