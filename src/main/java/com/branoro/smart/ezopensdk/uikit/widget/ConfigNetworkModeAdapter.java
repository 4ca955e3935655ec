/*
 * Binds each network-mode map in the list to one row, showing its "net_mode_name" entry as the row
 * text.
 */
package com.branoro.smart.ezopensdk.uikit.widget;

import android.support.annotation.Nullable;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.config.R;

import java.util.HashMap;
import java.util.List;

public class ConfigNetworkModeAdapter extends BaseQuickAdapter<HashMap<String,Object>, BaseViewHolder> {

    public ConfigNetworkModeAdapter(Context context, int layoutResId, @Nullable List<HashMap<String,Object>> data) {
        super(layoutResId, data);
        // The two-argument base constructor takes no context, so the base class's context field is
        // filled in here.
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, HashMap<String,Object> item) {
        // A map without the "net_mode_name" key shows an empty string; a value of another type
        // under that key makes the cast throw ClassCastException.
        helper.setText(R.id.config_mode_tv,item.containsKey("net_mode_name")?(String)item.get("net_mode_name"):"");
    }
}
