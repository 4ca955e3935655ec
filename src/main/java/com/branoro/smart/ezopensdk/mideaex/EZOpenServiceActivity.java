/*
 * Bare BaseActivity subclass whose single override returns null for the custom loading dialog.
 */
package com.branoro.smart.ezopensdk.mideaex;

import android.support.v7.app.AlertDialog;

import com.branoro.smart.base.view.activity.BaseActivity;

public class EZOpenServiceActivity extends BaseActivity{
    @Override
    public AlertDialog getCustomLoadingDialog() {
        return null;
    }
}
