/*
 * A one-item vlayout section that shows a label row with a close-all button. The label text is
 * read from "label" in the map passed to the constructor. setLabel writes that map and
 * setLightLabelVisible toggles a flag, and both then rebind item 0. Tapping close-all calls the
 * registered OnCloseAllLightListener, if one is set.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.NonNull;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import app.device.status.MapUtils;
import app.resources2.AppResources;

import java.util.HashMap;

public class OpenedLightLabelAdapter extends DelegateAdapter.Adapter<OpenedLightLabelAdapter.ViewHolder> {

    /**
     * This is returned by onCreateLayoutHelper, so the DelegateAdapter lays out this section with
     * the helper chosen by the caller.
     */
    private LayoutHelper layoutHelper;
    /**
     * The label shows by default; only setLightLabelVisible changes this flag.
     */
    private boolean visible = true;
    /**
     * The map is held by reference, so setLabel's put is seen by whoever supplied it.
     */
    private HashMap<String, Object> data;
    private OnCloseAllLightListener onCloseAllLightListener;

    /**
     * @param layoutHelper 布局管理器
     * @param data         数据
     */
    public OpenedLightLabelAdapter(LayoutHelper layoutHelper, HashMap<String, Object> data) {
        this.layoutHelper = layoutHelper;
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @NonNull
    @Override
    public OpenedLightLabelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new ViewHolder(inflater.inflate(AppResources.LayoutRes.layout_label_opened_light, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OpenedLightLabelAdapter.ViewHolder viewHolder, int i) {
        // When hidden, only labelLayout is set to GONE; getItemCount stays 1, so the item itself
        // remains in the list.
        if (visible) {
            viewHolder.labelLayout.setVisibility(View.VISIBLE);
            viewHolder.labelText.setText(MapUtils.getString("label", data));
        } else {
            viewHolder.labelLayout.setVisibility(View.GONE);
        }

        // The listener field is read at click time, so a later setOnCloseAllLightListener takes
        // effect without a rebind.
        viewHolder.closeAllText.setOnClickListener(v -> {
            if (onCloseAllLightListener != null) {
                onCloseAllLightListener.onCloseAllLight();
            }
        });
    }

    @Override
    public int getItemCount() {
        // This is always exactly one item, which is why every refresh targets position 0.
        return 1;
    }

    //创建ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView labelText;
        private View labelLayout;
        private TextView closeAllText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(AppResources.IdRes.tv_light_label);
            labelLayout = itemView.findViewById(AppResources.IdRes.layout_label);
            closeAllText = itemView.findViewById(AppResources.IdRes.tv_close_all);
        }
    }

    public void setLightLabelVisible(boolean labelVisible) {
        // Returning early skips a needless rebind when the state is unchanged.
        if (visible == labelVisible) {
            return;
        }
        visible = labelVisible;
        notifyItemChanged(0);
    }

    public void setLabel(String label) {
        // When the adapter was built with a null map, the label cannot be stored and no refresh
        // happens.
        if (data != null) {
            data.put("label", label);
            notifyItemChanged(0);
        }
    }

    public void setOnCloseAllLightListener(OnCloseAllLightListener onCloseAllLightListener) {
        this.onCloseAllLightListener = onCloseAllLightListener;
    }

    public interface OnCloseAllLightListener {
        void onCloseAllLight();
    }
}
