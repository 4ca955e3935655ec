/*
 * Carries the activity and the message to the UI thread, where it shows the message as a long
 * toast with the activity as context.
 */
package app.config.option;

import android.widget.Toast;

import com.branoro.smart.ezopensdk.uikit.OptionActivity;

/**
 * Shows a message of the EZ option screen (posted to the UI thread by OptionActivity.showMsg).
 */
public class ShowMsgRunnable implements Runnable {
    public final OptionActivity activity;
    public final String msg;

    public ShowMsgRunnable(OptionActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
