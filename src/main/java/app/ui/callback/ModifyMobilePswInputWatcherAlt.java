/*
 * Second text-change callback for the mobile password change screen, with the same effect as the
 * first: each change calls the activity's onInputChange.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.ModifyMobilePswActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

public class ModifyMobilePswInputWatcherAlt implements SHEditText.TextChangeNoticeCallback{
    public final ModifyMobilePswActivity activity;

    public ModifyMobilePswInputWatcherAlt(ModifyMobilePswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void textChange() {
        activity.onInputChange();
    }
}
