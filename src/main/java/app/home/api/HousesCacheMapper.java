/*
 * Takes the house-list response, caches its houses value as a string in the family cache and emits
 * that same string.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.home.data.HomeCaches;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class HousesCacheMapper
        implements Function<DataResponse,
        ObservableSource<String>> {

    public final HouseListFetcher owner;

    public HousesCacheMapper(HouseListFetcher houseListFetcher) {
        this.owner = houseListFetcher;
    }

    @Override
    public ObservableSource<String> apply(DataResponse dataResponse) throws Exception {
        JSONObject rootObj = new JSONObject(dataResponse.getData());
        // optString gives the array's JSON text when houses is an array and an empty string when
        // the key is missing, and that empty value is cached as is.
        String familyJsonString = rootObj.optString("houses");
        HomeCaches.FamilyCache2.getInstance().setFamilyJsonString(familyJsonString);
        return Observable.just(familyJsonString);
    }
}
