/*
 * Runnable that shows a sure dialog on the activity AppManager reports as current, titled with the
 * request URL and showing the exception's message. ExceptionDialogClickListener receives this task
 * as its owner. It builds views, so it has to run on the Android main thread.
 */
package app.network.api;

import android.app.Activity;

import com.branoro.smart.base.view.widget.dialog.RxDialogSure;

import app.base.core.common.utils.AppManager;

import okhttp3.Request;

public class ShowExceptionDialogTask implements Runnable {

    public final ApiRequestInterceptor owner;
    public final Request request;
    public final Exception exception;

    public ShowExceptionDialogTask(ApiRequestInterceptor owner, Request request, Exception exception) {
        this.owner = owner;
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        Activity currentActivity = AppManager.getInstance().getCurrentActivity();
        new RxDialogSure(currentActivity).setTitle(request.url().toString()).setContent(exception.getMessage(), currentActivity).setSureListener(new ExceptionDialogClickListener(this)).show();
    }
}
