/*
 * Parses the family list response and marks the given house as the current family in the cache
 * when it appears in the list. The raw JSON is then passed on to the main screen.
 */
package app.home.presenter;

import android.text.TextUtils;

import app.device.status.MapUtils;
import app.home.data.HomeCaches;
import app.util.FamilyListParser;
import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

public class FamilyListSubscriber extends BaseObserver2<String> {
    public final MainPresenter owner;
    public final String houseId;

    public FamilyListSubscriber(MainPresenter owner, String houseId) {
        this.owner = owner;
        this.houseId = houseId;
    }

    @Override
    public void onNext(String familyJSONString) {
        List<HashMap<String, Object>> familyList = null;
        familyList = FamilyListParser.parseFamilyList(familyJSONString);
        if (!TextUtils.isEmpty(houseId)) {
            int currentHouseId;
            try {
                // A non-numeric houseId throws here and the exception is swallowed, so the cache
                // stays as it was while the screen is still notified below.
                currentHouseId = Integer.parseInt(houseId);
                if (familyList != null && !familyList.isEmpty()) {
                    for (HashMap<String, Object> familyMap : familyList) {
                        if (MapUtils.getInt("houseId", familyMap) == currentHouseId) {
                            // Compared as int, so a houseId string "12" matches a map whose
                            // houseId reads as 12.
                            HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(currentHouseId);
                        }
                    }
                }
            } catch (NumberFormatException ignore) {
            }
        }
        // Reached on every onNext, whether or not a family matched.
        owner.view.onGetFamilyListSuccess(0, familyJSONString);
    }

    @Override
    public void onError(Throwable e) {
        owner.view.onGetFamilyListFailed(e);
    }

}
