/*
 * Confirm-button listener for the plugin update dialog. It reaches WXPluginInfoActivity through
 * the WXPluginItemClickListener that created it and calls updatePlugin with the captured plugin
 * type, row position and true.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSureCancel;

public class PluginUpdateConfirmClick implements RxDialogSureCancel.OnClickListener {

    public final WXPluginItemClickListener owner;

    public final String pluginType;
    public final int position;

    public PluginUpdateConfirmClick(WXPluginItemClickListener owner, String pluginType, int position) {
        this.owner = owner;
        this.pluginType = pluginType;
        this.position = position;
    }

    @Override
    public void onClick(View v, Dialog dialog) {
        owner.activity.updatePlugin(pluginType, position, true);
    }

}
