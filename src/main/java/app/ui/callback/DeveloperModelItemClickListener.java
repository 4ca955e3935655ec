/*
 * Item click handler for the developer settings list. It reads the tapped row's data map from the
 * activity's adapter and opens the Weex debug screen only when the row's itemID is 4.
 */
package app.ui.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branoro.smart.smarthomelib.view.activity.DeveloperModelActivity;
import com.branoro.smart.smarthomelib.weex.WXDebugActivity;

import app.device.status.MapUtils;

import java.util.Map;

/**
 * 开发者模式项点击监听
 */
public class DeveloperModelItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final DeveloperModelActivity activity;

    public DeveloperModelItemClickListener(DeveloperModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Map<String, Object> itemDataMap = activity.mAdapter.getItem(position);
        int itemId = MapUtils.getInt("itemID", itemDataMap);
        // Any other itemID does nothing here; rows 0 to 3 react through the separate child-click
        // switch listener instead.
        if (4 == itemId) {
            WXDebugActivity.start(activity);
        }
    }
}
