package app.ui.common.base.view.widget.recyclerview;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import app.device.status.MapUtils;

import com.branoro.smart.base.view.widget.recyclerview.BaseDiffDelegateAdapter;

import java.util.HashMap;

/**
 * Compares list items for the diffing adapter: the same device (devCode) is the same item, and an item whose
 * map is unchanged needs no rebind.
 */
public class DiffItemCallback extends DiffUtil.ItemCallback<HashMap<String, Object>> {
    public final BaseDiffDelegateAdapter adapter;

    public DiffItemCallback(BaseDiffDelegateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean areItemsTheSame(HashMap<String, Object> oldItem, HashMap<String, Object> newItem) {
        String oldCode = MapUtils.getString("devCode", oldItem);
        if (!TextUtils.isEmpty(oldCode)) {
            return oldCode.equals(MapUtils.getString("devCode", newItem));
        }
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(HashMap<String, Object> oldItem, HashMap<String, Object> newItem) {
        return oldItem.equals(newItem);
    }
}
