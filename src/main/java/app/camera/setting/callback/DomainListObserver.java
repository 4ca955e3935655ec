/*
 * Parses the domain list reply into the settings activity. It keeps the JSON array, appends each
 * domain name to domainList, and marks the index whose id matches the device's current domain. It
 * then builds the selection dialog.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;
import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取环境列表
 */
public class DomainListObserver extends BaseObserver2<DataResponse> {
    public final CameraSettingActivity activity;

    public DomainListObserver(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(DataResponse dataResponse) {
        try {
            activity.domainArray = new JSONArray(dataResponse.getData());
            for (int i = 0; i < activity.domainArray.length(); i++) {
                JSONObject domainJSON = activity.domainArray.getJSONObject(i);
                int domainId = domainJSON.optInt("domainId");
                // If no id matches, currentIndex keeps its previous value. If several ids match,
                // the last one wins.
                if (domainId == activity.mDomainId) {
                    activity.currentIndex = i;
                }
                activity.domainList.add(domainJSON.optString("domainName"));
            }
            activity.initSelectDomainDialog(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
