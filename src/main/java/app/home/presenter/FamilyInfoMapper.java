/*
 * Picks one house out of the account response and attaches login credentials to it. apply parses
 * the response data as JSON and hashes the "pass" field with PasswordHasher.md5. It then parses
 * the "houses" string into maps and emits the first map whose houseId equals the one given at
 * construction. A missing match or a JSONException ends in the "Family is not match!" error
 * emission instead of a value.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.common.utils.PasswordHasher;
import app.util.FamilyListParser;

import app.device.status.MapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyInfoMapper implements Function<DataResponse, ObservableSource<HashMap<String, Object>>> {
    public final HomePagePresenter presenter;
    public final int houseId;

    public FamilyInfoMapper(HomePagePresenter presenter, int houseId) {
        this.presenter = presenter;
        this.houseId = houseId;
    }

    @Override
    public ObservableSource<HashMap<String, Object>> apply(DataResponse dataResponse) throws Exception {
        try {
            JSONObject dataObj = new JSONObject(dataResponse.getData());
            String account = dataObj.optString("account");
            String pass = dataObj.optString("pass");

            String md5Password = PasswordHasher.md5(pass);

            String houses = dataObj.optString("houses");
            List<HashMap<String, Object>> dataMapList = FamilyListParser.parseHouseList(houses);
            HashMap<String, Object> familyInfoMap = null;

            for (HashMap<String, Object> dataMap : dataMapList) {
                // A houseId of 0 never matches. For example, houseId 5 against houses with ids 3
                // and 5 selects the second map, while houseId 0 skips every entry and falls
                // through to the error.
                if (houseId != 0 && houseId == MapUtils.getIntValue("houseId", dataMap)) {
                    familyInfoMap = dataMap;
                    // The parsed map itself is mutated, gaining the "account" and "md5Password"
                    // keys that FamilySwitchSubscriber reads as its fallback credentials.
                    familyInfoMap.put("account", account);
                    familyInfoMap.put("md5Password", md5Password);
                    break;
                }
            }

            if (familyInfoMap != null) {
                return Observable.just(familyInfoMap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Observable.error(new Throwable("Family is not match!"));

    }
}
