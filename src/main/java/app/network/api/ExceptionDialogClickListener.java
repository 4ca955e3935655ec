/*
 * Sure-button listener created by ShowExceptionDialogTask for its dialog, holding a reference back
 * to that task as owner.
 */
package app.network.api;

import android.app.Dialog;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSure;

public class ExceptionDialogClickListener implements RxDialogSure.OnClickListener {

    public final ShowExceptionDialogTask owner;

    public ExceptionDialogClickListener(ShowExceptionDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view, Dialog dialog) {

    }
}
