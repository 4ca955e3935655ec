/*
 * Binds recommended security scenes. Each row's name is read from recommendScene, then cache, then
 * sName, and its description and image URL from metaInfo. The logo is fetched by Glide and given
 * 8dp rounded corners, and a failure while loading it is logged without affecting the text.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.widget.ImageView;

import app.device.status.MapUtils;
import app.resources2.AppResources;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.shared.base.common.util.DensityUtils;

import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

public class RecommendSecuritySceneAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public RecommendSecuritySceneAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HashMap<String, Object> item) {
        // Reads three nested levels: the "sName" string inside the "cache" map inside the
        // "recommendScene" map of the item.
        String name = MapUtils.getString("sName", MapUtils.getMap("cache", MapUtils.getMap("recommendScene", item)));
        String desc = MapUtils.getString("desc", MapUtils.getMap("metaInfo", item));
        helper.setText(AppResources.IdRes.tv_scene_name, name);
        helper.setText(AppResources.IdRes.tv_scene_desc, desc);
        // Any exception from the dp conversion, the cast or the Glide call is caught here, so one
        // bad row does not stop the list from binding.
        try {
            RequestOptions options = new RequestOptions().transform(new RoundedCorners(DensityUtils.dp2px(mContext, 8f)));
            // The cast requires iv_scene_logo to be an ImageView in the row layout; the image URL
            // is read from metaInfo's "url" entry.
            Glide.with(mContext).load(MapUtils.getString("url", MapUtils.getMap("metaInfo", item))).apply(options).into((ImageView) helper.getView(AppResources.IdRes.iv_scene_logo));
        } catch (Exception e) {
            Logger2.error("RecommendSecuritySceneAdapter convert exception:" + e.getMessage());
        }
    }
}
