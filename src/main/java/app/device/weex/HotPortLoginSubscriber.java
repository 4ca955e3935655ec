/*
 * Handles the login reply for a scanned engineer-mode code. It parses the data JSON; when the
 * account has no migration time, it stores the new identity in the SDK context and app config,
 * turns on engineer mode with the scanned uid, and restarts the main screen as a fresh task.
 */
package app.device.weex;

import android.content.Intent;
import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.weex.CommunityModule;
import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.weex.WXBaseActivity;

import app.base.core.common.utils.ToastUtils;
import app.device.status.SetupQrCodeManager;
import app.http.error.BaseObserver2;
import app.network.api.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in again with an engineer-mode QR code scanned on a Weex page (the access uid): like the
 * login screen's engineer-mode login, a migrated account is refused; otherwise the credentials are
 * set, engineer mode is switched on and the main screen restarts.
 */
public class HotPortLoginSubscriber extends BaseObserver2<DataResponse> {

	public final CommunityModule module;
	public final String accessUID;

	public HotPortLoginSubscriber(CommunityModule module, String accessUID) {
		this.module = module;
		this.accessUID = accessUID;
	}

	@Override
	public void onNext(DataResponse response) {
		try {
			JSONObject dataJson = new JSONObject(response.getData());
			// optString gives an empty string for a missing key and the text "null" for a JSON
			// null, which is why both count as not migrated.
			String lastMigrateTime = dataJson.optString("lastMigrateTime");
			String token = dataJson.optString("token");
			String userId = dataJson.optString("userId");
			String userName = dataJson.optString("userName");
			if (TextUtils.isEmpty(lastMigrateTime) || TextUtils.equals("null", lastMigrateTime)) {
				// The identity, token and engineer-mode state are all stored before the main
				// screen is started, so it comes up with the new session.
				SDKContext.getInstance().setUserID(userId);
				SDKContext.getInstance().setAuthToken(token);
				AppConfig.getInstance().setAuthorization(token);
				SDKContext.getInstance().setUserInfo(userId, userName, "");
				SetupQrCodeManager.getInstance().setEngineerMode(true);
				SetupQrCodeManager.getInstance().setQrCodeInfo(accessUID);

				Intent intent = new Intent(module.mWXSDKInstance.getContext(), MainActivity.class);
				// NEW_TASK with CLEAR_TASK drops every existing activity, so the previous
				// session's screens cannot be returned to; NEW_TASK also lets a non-activity
				// context start it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				module.mWXSDKInstance.getContext().startActivity(intent);
				// Only an activity context is finished here; otherwise the clear-task flag is what
				// removes the page.
				if (module.mWXSDKInstance.getContext() instanceof WXBaseActivity) {
					((WXBaseActivity) module.mWXSDKInstance.getContext()).finish();
				}
			} else {
				ToastUtils.show("账号已转移!");
			}
		} catch (JSONException e) {
			// A malformed reply only shows the parser's message, and nothing is stored.
			ToastUtils.show(e.getMessage());
		}
	}
}
