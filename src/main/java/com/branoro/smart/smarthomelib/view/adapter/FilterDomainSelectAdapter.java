/*
 * Shows a single-choice list of domains. Each row displays "domainName", and only the row whose
 * adapter position equals selectedPosition gets the check mark and the first text color.
 * setSelectedPosition moves the choice and redraws every row, and getSelectedPosition lets the
 * host read the choice back.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.graphics.Color;

import app.device.status.MapUtils;
import app.resources2.AppResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class FilterDomainSelectAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    /**
     * This starts at 0, so the first row is checked before any call to setSelectedPosition.
     */
    private int selectedPosition;

    public FilterDomainSelectAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HashMap<String, Object> item) {
        helper.setText(AppResources.IdRes.tv_domain_name, MapUtils.getString("domainName", item));
        // Both branches set visibility and color, so a recycled row never keeps the check mark
        // from its last position.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setVisible(AppResources.IdRes.iv_checked, true);
            helper.setTextColor(AppResources.IdRes.tv_domain_name, Color.parseColor("#2F383C"));
        } else {
            helper.setVisible(AppResources.IdRes.iv_checked, false);
            helper.setTextColor(AppResources.IdRes.tv_domain_name, Color.parseColor("#8c8c8c"));
        }
    }

    /**
     * A full refresh clears the old row's check mark and draws the new one.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
