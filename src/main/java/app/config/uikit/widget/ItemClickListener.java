/*
 * Row tap handler for the config-mode list of ConfigNetworkModeDialog.
 */
package app.config.uikit.widget;

import android.view.View;

import com.branoro.smart.ezopensdk.uikit.widget.ConfigNetworkModeDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tapped config mode closes the sheet and is handed, with its row data, to the dialog's
 * selection listener if one is set.
 */
public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final ConfigNetworkModeDialog dialog;

    public ItemClickListener(ConfigNetworkModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The dialog closes even when no selection listener is set.
        dialog.dismiss();
        if (dialog.mConfigModeSelectedListener != null) {
            // position indexes mConfigNetModeList directly, so that list must hold the same rows
            // in the same order as the adapter.
            dialog.mConfigModeSelectedListener.onClick(position, dialog.mConfigNetModeList.get(position));
        }
    }
}
