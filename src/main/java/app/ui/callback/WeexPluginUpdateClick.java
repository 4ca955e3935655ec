/*
 * Dialog button listener on LoginActivity that starts WeexEngModelPluginUpdateActivity for a
 * result. It hands that activity a fixed title and the plugin type list given at construction.
 */
package app.ui.callback;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;
import com.branoro.smart.smarthomelib.view.activity.WeexEngModelPluginUpdateActivity;

import java.io.Serializable;
import java.util.List;

public class WeexPluginUpdateClick implements RxDialogSimple.OnClickListener {

    public final LoginActivity activity;
    public final List pluginTypeList;

    public WeexPluginUpdateClick(LoginActivity activity, List pluginTypeList) {
        this.activity = activity;
        this.pluginTypeList = pluginTypeList;
    }

    @Override
    public void onClick(View v, Dialog dialog) {
        Intent intent = new Intent(activity, WeexEngModelPluginUpdateActivity.class);
        intent.putExtra("title", "插件更新");
        // The raw List is cast to Serializable to fit putExtra, so the supplied list
        // implementation must be serializable or the cast throws ClassCastException. The result
        // returns to LoginActivity under REQUEST_CODE_UPDATE_ENG_MODEL_PLUGIN.
        intent.putExtra("pluginTypeList", (Serializable) pluginTypeList);
        activity.startActivityForResult(intent, LoginActivity.REQUEST_CODE_UPDATE_ENG_MODEL_PLUGIN);
    }

}
