/*
 * Reads alarmStatus from a JSON response and passes it, with the params given at construction, to
 * the main view's gateway status callback. A request error reports status 0 instead.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import app.http.error.BaseObserver2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayStatusSubscriber extends BaseObserver2<DataResponse> {

    public final MainPresenter presenter;
    public final Map statusParams;

    public GatewayStatusSubscriber(MainPresenter presenter, Map statusParams) {
        this.presenter = presenter;
        this.statusParams = statusParams;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        try {
            JSONObject dataJSON = new JSONObject(dataResponse.getData());
            // optInt yields 0 when alarmStatus is missing or not numeric, which matches the error
            // path. If the data is not JSON, the exception is caught and the view is not called at
            // all.
            presenter.view
                    .onGetGatewayStatus(dataJSON.optInt("alarmStatus"), statusParams);
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetGatewayStatus(0, statusParams);
    }
}
