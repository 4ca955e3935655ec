/*
 * A vlayout section adapter that always reports one item: a single text label whose text comes
 * from the "label" entry of labelData. setVisible hides the label with GONE but keeps the item in
 * the list. setLabel writes the new text into the same map and then rebinds position 0.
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

import core.mobile.smart.home.R;
import app.device.status.MapUtils;

import java.util.HashMap;

/**
 * 通用的文字标签View
 * 可以控制其显示/隐藏
 */
public class CommonLabelAdapter extends DelegateAdapter.Adapter<CommonLabelAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_common_label);
        }
    }

    /**
     * onCreateLayoutHelper returns this helper to place this one-item section within the delegate
     * layout.
     */
    public LayoutHelper layoutHelper;
    public HashMap<String, Object> labelData;
    public boolean visible = true;//默认显示

    public CommonLabelAdapter(LayoutHelper layoutHelper, HashMap<String, Object> labelData) {
        this.layoutHelper = layoutHelper;
        this.labelData = labelData;
    }

    @Override public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_common_label, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (visible) {
            viewHolder.labelView.setVisibility(View.VISIBLE);
            viewHolder.labelView.setText(MapUtils.getString("label", labelData));
        } else {
            // The item stays in the list; GONE only removes the label's space.
            viewHolder.labelView.setVisibility(View.GONE);
        }
    }

    @Override public int getItemCount() {
        return 1;
    }

    public void setVisible(boolean visible) {
        // Returning early when the value is unchanged skips a needless rebind.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        notifyDataSetChanged();
    }

    public void setLabel(String label) {
        // The call is ignored when labelData is null. Otherwise it changes the caller's own map,
        // because the adapter keeps the reference it was given.
        if (labelData != null) {
            labelData.put("label", label);
            notifyItemChanged(0);
        }
    }

}
