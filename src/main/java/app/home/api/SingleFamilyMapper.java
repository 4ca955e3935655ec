/*
 * Ignores the response it receives and emits the stored family JSON object, wrapped as the only
 * element of a JSON array string.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SingleFamilyMapper implements Function<DataResponse, ObservableSource<String>> {
    public final String familyJson;

    public SingleFamilyMapper(String familyJson) {
        this.familyJson = familyJson;
    }

    @Override
    public ObservableSource<String> apply(DataResponse dataResponse) throws Exception {
        JSONArray familyInfoList = new JSONArray();
        // familyJson must be a JSON object string; otherwise JSONException reaches the stream as
        // an error.
        familyInfoList.put(new JSONObject(familyJson));
        return Observable.just(familyInfoList.toString());
    }
}
