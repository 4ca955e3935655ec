/*
 * Runnable that shows a sure dialog titled with the request URL. The dialog lists the request body
 * and headers on two lines, as "params:" and "header:", and both strings come from the owning
 * ApiRequestInterceptor's stringify helpers. It creates views, so it must run on the Android main
 * thread.
 */
package app.network.api;

import android.app.Activity;

import com.branoro.smart.base.view.widget.dialog.RxDialogSure;

import app.base.core.common.utils.AppManager;

import okhttp3.Request;

public class ShowParamsDialogTask implements Runnable {

    public final ApiRequestInterceptor owner;
    public final Request request;

    public ShowParamsDialogTask(ApiRequestInterceptor owner, Request request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        String finalMsg;
        Activity currentActivity = AppManager.getInstance().getCurrentActivity();
        //该弹窗显示该接口的参数和请求头
        finalMsg = "params:" + owner.stringifyBody(request) + "\n";
        finalMsg = finalMsg + "header:" + owner.stringifyHeaders(request);
        new RxDialogSure(currentActivity).setTitle(request.url().toString()).setContent(finalMsg, currentActivity).setSureListener(new ParamsDialogClickListener(this)).show();
    }
}
