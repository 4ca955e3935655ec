/*
 * Sends a brightness-setting command for a device and turns its reply into a single result
 * callback. startBrightnessControl builds the command and sends it asynchronously. The reply, or a
 * send failure that onAsyncException turns into the same event type, reaches onEventMainThread on
 * the main thread. That handler matches it by serial and command before calling
 * onBrightnessControlResult. The instance stays subscribed after a result, so
 * stopBrightnessControl is the call that unregisters it and stops its outstanding requests.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BrightnessControlEvent;

import de.greenrobot.event.EventBus;

/**
 * 亮度设置。
 */
public abstract class BrightnessControl extends BaseRequest {

    public static final String TAG = BrightnessControl.class.getSimpleName();

    public Context mContext;

    public BrightnessControl(Context context) {
        mContext = context;
    }

    /**
     * 异步异常。
     */
    @Override
    public final void onAsyncException(String uid, long serial, int cmd) {
        // A send failure is reported through the same event path as a real reply, with the code
        // passed to this method as its last argument, so subclasses handle a single callback.
        BrightnessControlEvent brightnessControlEvent = new BrightnessControlEvent(Cmd.VIHOME_CMD_BRIGHTNESS_CONTROL, serial, uid, cmd);
        EventBus.getDefault().post(brightnessControlEvent);
    }

    public abstract void onBrightnessControlResult(int result, String uid, BrightnessControlEvent brightnessControlEvent);

    /**
     * 亮度设置结果事件。
     */
    public void onEventMainThread(BrightnessControlEvent brightnessControlEvent) {
        long reSerial = brightnessControlEvent.getSerial();
        if (needProcess(reSerial) && brightnessControlEvent.getCmd() == Cmd.VIHOME_CMD_BRIGHTNESS_CONTROL) {
            onBrightnessControlResult(brightnessControlEvent.getResult(), brightnessControlEvent.getUid(), brightnessControlEvent);
            // Only the matched serial is stopped here; any other request still outstanding on this
            // instance stays tracked.
            stopRequest(reSerial);
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 亮度设置。
     */
    public void startBrightnessControl(String uid, String appId, String argb, int rgb, int power) {
        Command command = CommandBuilder.buildBrightnessControl(mContext, uid, appId, argb, rgb, power);
        doRequestAsync(mContext, this, command);
    }

    public void stopBrightnessControl() {
        unregisterEvent(this);
        stopRequest();
    }

}
