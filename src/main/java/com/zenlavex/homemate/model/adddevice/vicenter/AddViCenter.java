/*
 * Keeps the Context passed to its constructor in the public mContext field.
 */
package com.zenlavex.homemate.model.adddevice.vicenter;

import android.content.Context;

public class AddViCenter {
    public Context mContext;
    public AddViCenter(Context context) {
        this.mContext = context;
    }

    public void add() {
    }

    public interface OnAddViCenterListener {

    }
}
