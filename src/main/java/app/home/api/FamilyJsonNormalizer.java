/*
 * Normalises a family list given as a JSON array string: each entry lacking a role gets the owner
 * role and each lacking isMaster gets true. The rebuilt array is then stored in the family cache
 * and emitted as a string. FamilyResponseMapper uses it when the houses response is empty.
 */
package app.home.api;

import app.home.data.HomeCaches;
import app.constants.RoleType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyJsonNormalizer implements Function<String, ObservableSource<String>> {
    public final FamilyResponseMapper owner;

    public FamilyJsonNormalizer(FamilyResponseMapper owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<String> apply(String familyJSONString) throws Exception {
        // A malformed string throws JSONException here, which RxJava delivers downstream as an
        // error.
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
