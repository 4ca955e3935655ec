package app.ui.widget.helpers;

import com.branoro.smart.smarthomelib.view.widget.ActionSheet;

/**
 * Task for action sheet.
 */
public class ActionSheetDismissTask implements Runnable {
    /**
     * The target action sheet.
     */
    public final ActionSheet actionSheet;

    /**
     * the constructor.
     *
     * @param actionSheet the action sheet
     */
    public ActionSheetDismissTask(ActionSheet actionSheet) {
        this.actionSheet = actionSheet;
    }

    /**
     * Only detaches the sheet's view from its group. Nothing else about the sheet changes here.
     */
    @Override
    public void run() {
        actionSheet.mGroup.removeView(actionSheet.mView);
    }
}
