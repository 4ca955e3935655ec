/*
 * Text-change callback for the password verification screen's edit fields. Each change calls the
 * activity's onInputChange and passes no text.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.ModifyPswVerifyActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

public class ModifyPswVerifyInputWatcher implements SHEditText.TextChangeNoticeCallback{
    public final ModifyPswVerifyActivity activity;

    public ModifyPswVerifyInputWatcher(ModifyPswVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void textChange() {
        activity.onInputChange();
    }
}
