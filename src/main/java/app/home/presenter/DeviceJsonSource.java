/*
 * Builds a JSON array that describes each device in a list and emits it once, as the source of an
 * RxJava Observable. Each device map is classified by its upper-cased "category". LIFT and DOOR
 * entries get an equipmentId and the category, and every other device gets devCode and modelId.
 * The array is emitted and the stream completed even when a JSON error stops the loop partway.
 */
package app.home.presenter;

import android.text.TextUtils;

import app.device.status.MapUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceJsonSource implements ObservableOnSubscribe<JSONArray> {

    public final DeviceListPresenter presenter;
    /**
     * This is a raw List, but subscribe iterates it as HashMap elements, so an element of any
     * other type fails with a ClassCastException in the loop.
     */
    public final List deviceList;

    public DeviceJsonSource(DeviceListPresenter presenter, List deviceList) {
        this.presenter = presenter;
        this.deviceList = deviceList;
    }

    @Override
    public void subscribe(ObservableEmitter<JSONArray> e) {
        JSONArray dataJsonArr = new JSONArray();
        try {

            List<HashMap<String, Object>> result = deviceList;
            for (HashMap<String, Object> deviceMap : result) {
                // Upper-casing makes the category checks case-insensitive: "lift" and "Lift" both
                // match LIFT.
                String category = MapUtils.getString("category", deviceMap).toUpperCase();
                if (TextUtils.equals(category, "LIFT")) {
                    String floorJson = MapUtils.getString("floors", deviceMap);
                    // "floors" holds a JSON object as text, and its "floor" value is joined to the
                    // identity. Identity "A1" with floor "3" gives equipmentId "A1|3". A missing
                    // floor makes optString return "", which gives "A1|".
                    JSONObject floor = new JSONObject(floorJson);
                    String floorCode = floor.optString("floor");

                    StringBuffer buffer = new StringBuffer();
                    buffer.append(MapUtils.getString("identity", deviceMap)).append("|").append(floorCode);
                    String equipmentId = buffer.toString();
                    JSONObject data = new JSONObject();
                    data.put("equipmentId", equipmentId);
                    data.put("category", category);
                    dataJsonArr.put(data);
                } else if (TextUtils.equals(category, "DOOR")) {
                    String id = MapUtils.getString("identity", deviceMap);
                    JSONObject data = new JSONObject();
                    data.put("equipmentId", id);
                    data.put("category", category);
                    dataJsonArr.put(data);
                } else {
                    String devCode = MapUtils.getString("devCode", deviceMap);
                    JSONObject data = new JSONObject();
                    data.put("devCode", devCode);
                    data.put("modelId", MapUtils.getString("modelId", deviceMap));
                    dataJsonArr.put(data);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        e.onNext(dataJsonArr);
        e.onComplete();
    }
}
