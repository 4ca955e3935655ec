/*
 * Reads the device detail JSON for the settings screen and stores the verification code and the
 * domain id and name on the activity. It then shows the code row if a code was found, and starts
 * the domain list request.
 */
package app.camera.setting.callback;

import android.text.TextUtils;
import android.view.View;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;
import com.branoro.smart.ezopensdk.uikit.widget.SaveVerifyCodeDialog;

import app.http.error.BaseObserver2;

import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

/**
 * 解析设备信息中的验证码和环境
 */
public class DeviceInfoObserver extends BaseObserver2<String> {
    public final CameraSettingActivity activity;

    public DeviceInfoObserver(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(String dataString) {
        Logger2.d("验证码获取结果: " + activity);
        try {
            JSONObject deviceJson = new JSONObject(dataString);
            String extString = deviceJson.optString("extraAttr");
            // extraAttr holds JSON nested as a string, so it is parsed a second time. If it is
            // missing, optString gives an empty string, the parse throws, and the domain block
            // below is skipped.
            JSONObject extJson = new JSONObject(extString);
            activity.verifyCode = extJson.optString("verificationCode");
            // domain
            JSONObject domainJSON = deviceJson.optJSONObject("domain");
            if (domainJSON != null) {
                activity.mDomainId = domainJSON.optInt("domainId");
                activity.mDomainName = domainJSON.optString("domainName");
                activity.domainNameTextView.setText(activity.mDomainName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This check runs after the try, so a parse failure still reaches it with whatever
        // verifyCode the activity already held.
        if (!TextUtils.isEmpty(activity.verifyCode)) {
            activity.verifyCodeLayout.setVisibility(View.VISIBLE);
            activity.verifyCodeTextView.setText(activity.verifyCode);
            activity.verifyCodeLayout.setOnClickListener(v -> {
                new SaveVerifyCodeDialog(activity).setName(activity.devName).setVerifyCode(activity.verifyCode).show();
            });
        }

        // Runs on every reply, even after a parse failure, so the domain list request always
        // follows the device info.
        activity.getDomainList();
    }
}
