/*
 * Maps a response to the rtmpUrl field of its JSON data, giving an empty string when that field is
 * missing.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;

import io.reactivex.functions.Function;

import org.json.JSONObject;

public final class RtmpUrlMapper implements Function<DataResponse, String>{

    @Override
    public String apply(DataResponse dataResponse) throws Exception {
        String data = dataResponse.getData();
        JSONObject jsonObject = new JSONObject(data);
        return jsonObject.optString("rtmpUrl");
    }
}
