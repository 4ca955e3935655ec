/*
 * Auth result activity. On success it starts OptionActivity in a new task and shows a toast. On
 * failure it shows a toast and ignores the error code.
 */
package com.branoro.smart.ezopensdk.sdkex.ezvizapi;

import android.content.Intent;
import android.widget.Toast;

import com.oblatix.opensdk.auth.EZAuthHandleActivity;
import com.branoro.smart.ezopensdk.uikit.OptionActivity;

/**
 * Ezviz开放平台回调Activity
 *
 */
public class OblatixEntryActivity extends  EZAuthHandleActivity{
    @Override
    public void onAuthSuccess() {

        Intent intent = new Intent(this, OptionActivity.class);
        // `FLAG_ACTIVITY_NEW_TASK` starts OptionActivity in a new task rather than stacking it on
        // this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Toast.makeText(this, "onAuthSuccess", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthFail(int errorCode) {

        Toast.makeText(this, "Auth fail", Toast.LENGTH_LONG).show();

    }
}
