/*
 * On a tap in the plugin list, reads the row's plugin type and its local and latest version
 * identifiers. It then builds a confirmation dialog whose text depends on whether a newer version
 * exists, stores it in activity.mPluginUpdateDialog and shows it. Confirming runs
 * PluginUpdateConfirmClick for the same type and row.
 */
package app.ui.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branoro.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.branoro.smart.smarthomelib.view.activity.WXPluginInfoActivity;

import app.device.status.MapUtils;
import app.resources2.AppResources;

import java.util.HashMap;

public class WXPluginItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final WXPluginInfoActivity activity;

    public WXPluginItemClickListener(WXPluginInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HashMap<String, Object> dataMap = activity.mAdapter.getItem(position);
        String pluginType = MapUtils.getString("pluginType", dataMap);
        String localVersionIdentify = MapUtils.getString("localVersionIdentify", dataMap);
        String versionIdentify = MapUtils.getString("versionIdentify", dataMap);

        // This is a plain string comparison, character by character. For example, versionIdentify
        // "3" against local "2" is positive and gives the update text, while equal strings give 0
        // and the re-update text.
        boolean hasNewVersion = versionIdentify.compareTo(localVersionIdentify) > 0;
        String contentMsg;
        if (hasNewVersion) {
            contentMsg = "确定是否更新插件版本至最新版本?";
        } else {
            contentMsg = "插件已是最新版本,确定是否重新更新?";
        }

        // The dialog is kept on the activity so it can be reached after this method returns; a
        // second tap replaces the stored reference with a new dialog.
        activity.mPluginUpdateDialog = new RxDialogSureCancel(activity)
                .setIcon(AppResources.Drawable2.icon_notify_alert)
                .setTitle("插件更新")
                .setContent(contentMsg)
                .setSure("更新")
                .setCancel("取消")
                .setSureListener(new PluginUpdateConfirmClick(this, pluginType, position));

        activity.mPluginUpdateDialog.show();
    }
}
