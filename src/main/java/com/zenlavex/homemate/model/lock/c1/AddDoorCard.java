/*
 * Wraps an AP TCP request whose only override passes the result straight to the base class; it
 * builds and sends no command of its own.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.content.Context;

import com.zenlavex.homemate.ap.BaseApResult;
import com.zenlavex.homemate.ap.BaseApTcpRequest;

public class AddDoorCard extends BaseApTcpRequest {

    public AddDoorCard(Context context) {
        super(context);
    }

    @Override
    public void onRequestResultOnUIThread(BaseApResult result) {
        super.onRequestResultOnUIThread(result);
    }
}
