/*
 * A section list adapter for automatic scenes. Header rows show the entry's header text as the
 * trigger device. Content rows render the scene map in entry.t through SceneDisplayHelper.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branoro.smart.smarthomelib.model.bean.MapSectionEntity;

import core.mobile.smart.home.R;
import app.device.status.MapUtils;
import app.device.status.SceneDisplayHelper;

import java.util.HashMap;
import java.util.List;

public class AutoSceneAdapter extends BaseSectionQuickAdapter<MapSectionEntity, BaseViewHolder> {
    public AutoSceneAdapter(int layoutResId, int sectionHeadResId, List<MapSectionEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override public void convertHead(BaseViewHolder helper, MapSectionEntity item) {
        helper.setText(R.id.tv_trigger_device, item.header);
    }

    @Override public void convert(@NonNull BaseViewHolder helper, MapSectionEntity item) {
        helper.setText(R.id.tv_scene_desc, SceneDisplayHelper.getSceneDesc(item.t));
        helper.setText(R.id.tv_scene_time, SceneDisplayHelper.getSceneTime(item.t));
        // The switch is checked only when the map's "enable" value is exactly 1. Its clicks go to
        // the adapter's child-click listener rather than toggling any data here.
        helper.setChecked(R.id.switch_auto_scene, MapUtils.getInt("enable", item.t) == 1);
        helper.addOnClickListener(R.id.switch_auto_scene);
    }

    /**
     * Rebinds only the first row whose "sceneID" equals sceneId. With no match, nothing is
     * refreshed.
     */
    public void refreshScene(int sceneId) {
        for (int i = 0; i < mData.size(); i++) {
            HashMap<String, Object> scene = mData.get(i).t;
            if (sceneId == MapUtils.getInt("sceneID", scene)) {
                notifyItemChanged(i);
                break;
            }
        }
    }
}
