/*
 * A draggable list of scene shortcuts, each a HashMap whose name and icon are read through
 * MapUtils.getNestedString with the keys "data" and "cache". Edit mode shows an edit button on
 * every row and starts the one shared rotate animation on each. A "show_loading" key in a row's
 * map drives its CircleProgressBar, and convert writes an "executing" flag back into the map to
 * match it.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branoro.smart.smarthomelib.view.widget.CircleProgressBar;

import core.mobile.smart.home.R;
import app.device.status.MapUtils;
import app.ui.widget.helpers.LoopRotateAnimation;

import java.util.HashMap;
import java.util.List;

public class CommonSceneAdapter extends BaseItemDraggableAdapter<HashMap<String, Object>, BaseViewHolder> {

    public RotateAnimation editAnimation = new LoopRotateAnimation();
    public boolean editModel;

    /**
     * Returns the first index whose "sceneID" equals sceneId, or -1 if there is none.
     */
    public int indexOfScene(int sceneId){
        int position=-1;
        for (int i=0;i<mData.size();i++){
            if (sceneId==MapUtils.getInt("sceneID",mData.get(i))){
                position=i;
                break;
            }
        }
        return position;
    }

    public CommonSceneAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override public void convert(BaseViewHolder helper, HashMap<String, Object> item) {
        String sceneName = MapUtils.getNestedString(item, "sName", "data", "cache");
        helper.setText(R.id.tv_scene_name, sceneName);

        String icon = MapUtils.getNestedString(item, "icon", "data", "cache");
        // For example, icon "sleep" becomes the drawable name ic_icon_scene_sleep.
        icon = String.format("ic_icon_scene_%s", icon);
        int resource = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        // A missing drawable leaves the image view unchanged, which on a recycled row may still
        // show another scene's icon.
        if (resource > 0) {
            helper.setImageResource(R.id.iv_scene_logo, resource);
        }

        if (editModel) {
            helper.setVisible(R.id.iv_scene_edit, true);
            helper.addOnClickListener(R.id.iv_scene_edit);
            helper.itemView.startAnimation(editAnimation);
        } else {
            helper.setVisible(R.id.iv_scene_edit, false);
            helper.itemView.clearAnimation();
        }

        CircleProgressBar progressBar = helper.getView(R.id.circle_progress_bar);
        if (item.containsKey("show_loading")) {
            item.put("executing",true);
            progressBar.setVisibility(View.VISIBLE);
            // The repeat callback hides and stops the progress and sets executing to false once
            // "show_loading" has been removed from the map. Removing that key is how a row's
            // loading state ends.
            progressBar.setRepeat(() -> {
                if (!item.containsKey("show_loading")) {
                    progressBar.setVisibility(View.INVISIBLE);
                    progressBar.stopRepeat();
                    item.put("executing",false);
                }
            });
        } else {
            // Without "show_loading", the row is reset, which also covers recycled views that were
            // showing progress.
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.stopRepeat();
            item.put("executing",false);
        }

    }

    public boolean isEditModel() {
        return editModel;
    }

    public void setEditModel(boolean editModel) {
        // Returning early when the value is unchanged avoids a full rebind of every row.
        if (this.editModel == editModel) {
            return;
        }
        this.editModel = editModel;
        notifyDataSetChanged();
    }

}
