/*
 * Builds a project name from the building, floor and room names in a response and creates a
 * project with it through HomeApi.createProject.
 */
package app.home.api;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public final class HouseNameBuilder
        implements Function<DataResponse, ObservableSource<DataResponse>> {

    @Override
    public ObservableSource<DataResponse> apply(DataResponse dataResponse) throws Exception {
        JSONObject data = new JSONObject(dataResponse.getData());
        String building_name = data.optString("building_name");
        String floor_name = data.optString("floor_name");
        String room_name = data.optString("room_name");
        // The %1s specifiers set a minimum width of one, so an empty field becomes a single space;
        // the whitespace removal below strips these, e.g. building "A", floor "3F", room "" gives
        // "A栋3F".
        String format = String.format("%1s栋%2s%3s", building_name, floor_name, room_name);
        if (!TextUtils.isEmpty(format)) {
            String regex = "\\s*";
            format = format.replaceAll(regex, "");
        } else {
            format = "工程家庭";
        }
        return HomeApi.createProject(format);
    }
}
