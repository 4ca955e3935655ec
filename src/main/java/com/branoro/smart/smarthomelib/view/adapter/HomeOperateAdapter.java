/*
 * Shows a list of home actions: each map becomes a row with a text taken from "title" and an image
 * taken from "icon".
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.device.status.MapUtils;
import app.resources2.AppResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class HomeOperateAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public HomeOperateAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HashMap<String, Object> item) {
        helper.setText(AppResources.IdRes.tv_home_operate, MapUtils.getString("title", item));
        // "icon" must hold an integer drawable resource id, because it is passed straight to
        // setImageResource.
        helper.setImageResource(AppResources.IdRes.iv_icon, MapUtils.getInt("icon", item));
    }
}
