/*
 * convert fills each row from its map: the name always, the icon only for a non-zero drawable id,
 * and the description only when it is not empty.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.device.status.MapUtils;
import app.smart.lib.home.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the "me" page and of the settings screen: an optional icon ("icon", a drawable id), the
 * "name" and an optional "description" on the right (the cache size, for example).
 */
public class UserSettingAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public UserSettingAdapter(Context context, int layoutResId, List<HashMap<String, Object>> data) {
        super(layoutResId, data);
        // Stores the given context in the base adapter's mContext field.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, Object> item) {
        helper.setText(R.id.name, MapUtils.getString("name", item));
        int icon = MapUtils.getInt("icon", item);
        // The icon is visible only for a non-zero id. An id of 0 hides it and sets no image.
        helper.setGone(R.id.iv_setting_icon, icon != 0);
        if (icon != 0) {
            helper.setImageResource(R.id.iv_setting_icon, icon);
        }
        String description = MapUtils.getString("description", item);
        helper.setGone(R.id.description, !TextUtils.isEmpty(description));
        // The text is set even when the description is hidden, so a recycled row never keeps an
        // old description.
        helper.setText(R.id.description, description);
    }
}
