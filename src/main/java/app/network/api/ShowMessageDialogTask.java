/*
 * Runnable that shows a sure dialog on the activity AppManager reports as current, titled with the
 * request URL and showing the given message. MessageDialogClickListener receives this task as its
 * owner. It builds views, so it has to run on the Android main thread.
 */
package app.network.api;

import android.app.Activity;

import com.branoro.smart.base.view.widget.dialog.RxDialogSure;

import app.base.core.common.utils.AppManager;

import okhttp3.Request;

public class ShowMessageDialogTask implements Runnable {

    public final ApiRequestInterceptor owner;
    public final Request request;
    public final String message;

    public ShowMessageDialogTask(ApiRequestInterceptor owner, Request request, String message) {
        this.owner = owner;
        this.request = request;
        this.message = message;
    }

    @Override
    public void run() {
        Activity currentActivity = AppManager.getInstance().getCurrentActivity();
        new RxDialogSure(currentActivity).setTitle(request.url().toString()).setContent(message, currentActivity).setSureListener(new MessageDialogClickListener(this)).show();
    }
}
