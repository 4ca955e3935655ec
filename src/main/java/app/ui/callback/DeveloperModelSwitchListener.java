/*
 * Child-click handler for the developer settings switches. It looks up the clicked row's itemID,
 * casts the clicked view to a Switch and saves its checked state under a preference key chosen by
 * that ID: 0 for logging, 1 for the H5 popup, 2 for the network popup and 3 for hotfix. Only ID 0
 * also acts at once, turning the log switch manager on or off.
 */
package app.ui.callback;

import android.view.View;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branoro.smart.smarthomelib.view.activity.DeveloperModelActivity;
import com.branoro.smarthomesdk.base.SDKContext;

import app.client.core.home.util.LogSwitchManager;
import app.device.status.MapUtils;
import app.base.utils.SharedPrefs;

import java.util.HashMap;

import timber.log.Timber;

/**
 * 开发者模式切换监听
 */

public class DeveloperModelSwitchListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final DeveloperModelActivity activity;

    public DeveloperModelSwitchListener(DeveloperModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        HashMap<String, Object> item = activity.mAdapter.getItem(position);
        int itemId = MapUtils.getInt("itemID", item);
        try {
            // If the child view is not a Switch, the cast throws; the catch below logs the message
            // and nothing is saved.
            Switch switchView = (Switch) view;
            if (itemId == 0) {
                SharedPrefs.put(activity, "log_enable", switchView.isChecked());
                if (switchView.isChecked()) {
                    // Enabling needs the SDK's context while disabling takes none, and in both
                    // branches the preference has already been written.
                    LogSwitchManager.getInstance().enable(SDKContext.getInstance().getContext());
                } else {
                    LogSwitchManager.getInstance().disable();
                }
            } else if (1 == itemId) {
                SharedPrefs.put(activity, "popup_h5_enable", switchView.isChecked());
            } else if (2 == itemId) {
                SharedPrefs.put(activity, "popup_network_enable", switchView.isChecked());
            } else if (3 == itemId) {
                SharedPrefs.put(activity, "hotfix_enable", switchView.isChecked());
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
    }
}
