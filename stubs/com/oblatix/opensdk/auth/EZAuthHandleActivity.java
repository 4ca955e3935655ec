// Stand-in for the EZVIZ Open SDK's authorisation callback screen (com.oblatix.opensdk.auth, not served): the
// platform's sign-in page comes back to this activity; an intent carrying an "access_token" is a success
// (the token is handed to the SDK), otherwise the "error_code" extra (default -1) is a failure.
package com.oblatix.opensdk.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.videogo.openapi.EZOpenSDK;

public abstract class EZAuthHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String accessToken = getIntent().getStringExtra("access_token");
        if (!TextUtils.isEmpty(accessToken)) {
            EZOpenSDK.getInstance().setAccessToken(accessToken);
            onAuthSuccess();
        } else {
            onAuthFail(getIntent().getIntExtra("error_code", -1));
        }
        finish();
    }

    public abstract void onAuthSuccess();

    public abstract void onAuthFail(int errorCode);
}
