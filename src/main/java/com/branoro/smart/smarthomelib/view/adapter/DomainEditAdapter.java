/*
 * Lists domains by name in a draggable adapter. In edit mode each row shows a delete icon whose
 * taps go out as child clicks, and the row layout is clickable in both modes. removeDomain deletes
 * the first row with a matching "domainId" and notifies only that row.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.core.lib.home.R;
import app.device.status.MapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 住房编辑adapter
 */
public class DomainEditAdapter extends BaseItemDraggableAdapter<HashMap<String, Object>, BaseViewHolder> {

    public boolean editMode;

    public DomainEditAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HashMap<String, Object> item) {
        helper.setText(R.id.tv_domain_name, MapUtils.getString("domainName", item));
        // The delete icon is shown and made clickable only in edit mode; otherwise it is hidden
        // but keeps its space.
        if (editMode) {
            helper.setVisible(R.id.iv_delete_domain, true);
            helper.addOnClickListener(R.id.iv_delete_domain);
        } else {
            helper.setVisible(R.id.iv_delete_domain, false);
        }
        // The row itself is clickable whatever the mode.
        helper.addOnClickListener(R.id.layout_domain);

    }

    public void setEditMode(boolean editMode) {
        // Setting the same value returns early and skips the full rebind.
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void removeDomain(int domainId) {
        // A null list is ignored; when no row has the id, nothing changes.
        if (mData == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            HashMap<String, Object> item = mData.get(i);
            if (domainId == MapUtils.getInt("domainId", item)) {
                mData.remove(i);
                // Only the removed row is notified, and only the first match is removed.
                notifyItemRemoved(i);
                break;
            }
        }
    }
}
