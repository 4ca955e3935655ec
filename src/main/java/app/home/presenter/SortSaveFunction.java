/*
 * Serves as a flatMap step that turns a JSON array of sort data into the request storing it as a
 * user preference under mapKey. The save therefore starts only after the array is built upstream.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.home.api.FamilyApiFacade;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONArray;

public class SortSaveFunction implements Function<JSONArray, ObservableSource<DataResponse>> {

    public final DeviceListPresenter presenter;
    public final String mapKey;

    public SortSaveFunction(DeviceListPresenter presenter, String mapKey) {
        this.presenter = presenter;
        this.mapKey = mapKey;
    }

    @Override
    public ObservableSource<DataResponse> apply(JSONArray jsonArray) throws Exception {
        return FamilyApiFacade.saveUserPreference(mapKey, jsonArray);
    }
}
