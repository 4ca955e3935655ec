/*
 * Turns the family-list response into a JSON array string of houses. When the response holds no
 * houses, it switches to HomeRequests.setFamilyInfo and normalises that result with
 * FamilyJsonNormalizer; otherwise it normalises the houses array inline the same way, filling a
 * missing role with the owner role and a missing isMaster with true. Either path caches the string
 * in the family cache before emitting it.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.home.data.HomeCaches;
import app.constants.RoleType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取家庭列表数据解析
 */
public final class FamilyResponseMapper implements Function<DataResponse, ObservableSource<String>> {

    @Override
    public ObservableSource<String> apply(DataResponse dataResponse) throws Exception {
        JSONObject dataJSON = new JSONObject(dataResponse.getData());
        JSONArray familyJsonArr = dataJSON.optJSONArray("houses");
        String familyJSONString;
        // A missing houses key and an empty array both take the fallback path; for example
        // {"houses":[]} leads to setFamilyInfo.
        if (familyJsonArr == null || familyJsonArr.length() <= 0) {
            return HomeRequests.setFamilyInfo()
                    .flatMap(new FamilyJsonNormalizer(this));
        } else {
            familyJSONString = dataJSON.optString("houses");
            JSONArray jsonArray = new JSONArray(familyJSONString);
            JSONArray newJSONArray = new JSONArray();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject familyJSON = jsonArray.optJSONObject(i);
                    if (!familyJSON.has("role")) {
                        familyJSON.put("role", RoleType.ROLE_OWNER);
                    }
                    if (!familyJSON.has("isMaster")) {
                        familyJSON.put("isMaster", true);
                    }
                    newJSONArray.put(familyJSON);
                }
            }
            familyJSONString = newJSONArray.toString();
            HomeCaches.FamilyCache2.getInstance().setFamilyJsonString(familyJSONString);
            return Observable.just(familyJSONString);
        }
    }
}
