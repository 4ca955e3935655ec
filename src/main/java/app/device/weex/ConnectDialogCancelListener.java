/*
 * Dialog click handler that only dismisses the dialog it is given; no further action is taken and
 * nothing is sent to the page.
 */
package app.device.weex;

import android.app.Dialog;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.weex.CommunityModule;

/**
 * "Cancel" in the connect-to-gateway dialog: closes it.
 */
public class ConnectDialogCancelListener implements RxDialogSimple.OnClickListener {
    public final CommunityModule module;

    public ConnectDialogCancelListener(CommunityModule module) {
        this.module = module;
    }

    @Override
    public void onClick(View v, Dialog dialog) {
        dialog.dismiss();
    }
}
