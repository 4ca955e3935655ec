/*
 * Click listener of the cancel button in ConfigNetworkModeDialog; it dismisses the dialog without
 * calling the mode-selection listener, so no mode is chosen.
 */
package app.config.uikit.widget;

import android.view.View;

import com.branoro.smart.ezopensdk.uikit.widget.ConfigNetworkModeDialog;

/**
 * The cancel button of the config-mode sheet just closes it.
 */
public class CancelClickListener implements View.OnClickListener {

    public final ConfigNetworkModeDialog dialog;

    public CancelClickListener(ConfigNetworkModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
