/*
 * Turns incoming push notifications into in-app dialogs and event-bus posts. onNotification reads
 * the push type, alert flag and alert buttons from the JSON in the extras' "messageConfig" entry.
 * It then shows a non-cancelable dialog for a forced logout, posts alarm pushes straight to the
 * bus, or, when showAlert is 1, builds a dialog with one, two or a default button. Its button
 * handlers post a PushNativeEvent with a numeric code or hand the extras to WeexDistributeManager.
 * The static handleNotificationOpened repeats the dialog path for an opened notification, and the
 * other overrides log what they receive or are empty.
 */
package com.branoro.smart.smarthomelib.receiver;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.branoro.smart.base.view.widget.dialog.RxDialog;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;

import app.device.weex.WeexDistributeManager;
import app.core.module.camera.data.bus.event.DeviceListUpdateEvent;
import app.event.RxEventBus;
import app.event2.PushNativeEvent;
import app.base.core.common.utils.AppManager;
import app.smart.core.util.log.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push SDK calls these overrides; dialogs are hosted by whatever activity AppManager reports
 * as current at that moment.
 */
public class SmartHomeMessageReceiver extends MessageReceiver {

    public static Map<String, Object> extMap = new HashMap<String, Object>();

    @Override
    public void onNotification(final Context context, String title, String summary, Map<String, String> extraMap) {
        String tag = "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap;
        Logger2.debug(tag);
        // Without extras there is no push type or config to route on, so nothing is shown or
        // posted.
        if (extraMap == null) {
            return;
        }

        // messageEvent is only a fallback: if messageConfig parses, optString replaces it, with an
        // empty string when the config has no pushType key.
        String pushType = null;
        if (extraMap.containsKey("messageEvent")) {
            pushType = extraMap.get("messageEvent");
        }
        String messageConfig = extraMap.get("messageConfig");
        // Defaults matter when the config is missing or malformed: parsing then throws into the
        // catch, leaving showAlert at 0 and no actions, so no alert dialog can follow.
        int showAlert = 0;
        JSONArray alertActions = null;
        try {
            JSONObject messageConfigJSON = new JSONObject(messageConfig);
            pushType = messageConfigJSON.optString("pushType");
            showAlert = messageConfigJSON.optInt("showAlert");
            alertActions = messageConfigJSON.optJSONArray("alertActions");
        } catch (Exception e) {
            Logger2.error("解析messageConfig失败：" + e.getMessage());
        }
        // The lambdas below can capture only effectively final locals, and pushType is reassigned
        // above, hence this copy.
        final String finalPushType = pushType;
        // A forced logout gets a one-button dialog with a fixed label and no cancel button,
        // whatever showAlert says.
        if (TextUtils.equals(pushType, "login-kicked")) {
            final Activity showActivity = AppManager.getInstance().getCurrentActivity();
            RxDialog rxDialog = new RxDialogSimple(showActivity)
                    .setTitle(title)
                    .setContent(summary)
                    .setSure("确定")
                    .setSureListener((view, dialog) -> {
                        // Same test as the branch that built this dialog, so it holds whenever
                        // this listener runs and code 7 is posted with the extras.
                        if (TextUtils.equals(finalPushType, "login-kicked")) {
                            RxEventBus.getInstance().post(new PushNativeEvent(7, extraMap));
                        }
                    });
            // Blocking back-press and outside taps means the dialog closes only through its
            // button, so the code-7 event is posted on close.
            rxDialog.setCancelable(false);
            rxDialog.setCanceledOnTouchOutside(false);
            rxDialog.show();
        } else if (TextUtils.equals(pushType, "alarm-release")
                || TextUtils.equals(pushType, "gateway-alarm")
                || TextUtils.equals(pushType, "subdevice-alarm")
                || TextUtils.equals(pushType, "alarm-release")
                || TextUtils.equals(pushType, "subdevice-lowbattery-alarm")) {
            // Alarm pushes skip any dialog and showAlert; title and summary are written into the
            // SDK's extras map so the code-3 event carries the display text. Low-battery pushes
            // are caught here too, so on receipt they get code 3, whereas handleNotificationOpened
            // gives them 4.
            extraMap.put("title", title);
            extraMap.put("summary", summary);
            RxEventBus.getInstance().post(new PushNativeEvent(3, extraMap));
        } else {
            // Any other push type is shown only when the config sets showAlert to exactly 1;
            // otherwise nothing happens.
            if (showAlert == 1) {
                final Activity showActivity = AppManager.getInstance().getCurrentActivity();
                try {
                    RxDialog rxDialog = null;
                    // Exactly one action: its title labels the only button, which posts code 7
                    // only for a login-kicked type.
                    if (alertActions != null && alertActions.length() == 1) {
                        final JSONObject alertJSON = alertActions.optJSONObject(0);
                        rxDialog = new RxDialogSimple(showActivity)
                                .setTitle(title)
                                .setContent(summary)
                                .setSure(alertJSON.optString("title"))
                                .setSureListener((view, dialog) -> {
                                    if (TextUtils.equals(finalPushType, "login-kicked")) {
                                        RxEventBus.getInstance().post(new PushNativeEvent(7, extraMap));
                                    }
                                });
                    } else if (alertActions != null && alertActions.length() > 1) {
                        final JSONObject cancelJSON = alertActions.optJSONObject(0);
                        final JSONObject sureJSON = alertActions.optJSONObject(1);
                        // A missing jumpType reads as 0, so that button matches neither branch
                        // below and posts nothing.
                        final int cancelJumpType = cancelJSON.optInt("jumpType");
                        final int sureJumpType = sureJSON.optInt("jumpType");
                        rxDialog = new RxDialogSimple(showActivity)
                                .setTitle(title)
                                .setContent(summary)
                                .setCancel(cancelJSON.optString("title"))
                                .setSure(sureJSON.optString("title"))
                                .setSureListener((view, dialog) -> {
                                    // jumpType 1 routes natively through event codes; jumpType 2
                                    // hands the whole extras map to WeexDistributeManager.
                                    if (sureJumpType == 1) {
                                        // Example: an invite with actions
                                        // [{"title":"Decline","jumpType":1},{"title":"Accept","jumpType":1}]
                                        // posts code 1 on Accept and, through the cancel listener,
                                        // code 2 on Decline.
                                        if (TextUtils.equals(finalPushType, "house-member-invite")) {
                                            RxEventBus.getInstance().post(new PushNativeEvent(1, extraMap));
                                        } else if (TextUtils.equals(finalPushType, "camera-capture")) {
                                            RxEventBus.getInstance().post(new PushNativeEvent(5, extraMap));
                                        } else if (TextUtils.equals(finalPushType, "camera-live")) {
                                            RxEventBus.getInstance().post(new PushNativeEvent(6, extraMap));
                                        } else if (TextUtils.equals(finalPushType, "camera-video")) {
                                        }
                                        // This chain is tested on its own after the one above, so
                                        // its types are checked even when an earlier type matched.
                                        if (TextUtils.equals(finalPushType, "subdevice-lowbattery-alarm")) {
                                            RxEventBus.getInstance().post(new PushNativeEvent(4, extraMap));
                                        } else if (TextUtils.equals(finalPushType, "trough-mode-changed")) {
                                            RxEventBus.getInstance().post(new DeviceListUpdateEvent());
                                        }
                                    } else if (sureJumpType == 2) {
                                        WeexDistributeManager.getInstance().startDistributeMsg(extraMap);
                                    }
                                })
                                .setCancelListener((view, dialog) -> {
                                    // On cancel, jumpType 1 does anything only for invites.
                                    if (cancelJumpType == 1) {
                                        if (TextUtils.equals(finalPushType, "house-member-invite")) {
                                            Logger2.tag("push").debug("post pushNativeEvent");
                                            RxEventBus.getInstance().post(new PushNativeEvent(2, extraMap));
                                        }
                                    } else if (cancelJumpType == 2) {
                                        WeexDistributeManager.getInstance().startDistributeMsg(extraMap);
                                    }
                                });
                    } else {
                        // A null or empty action array gets a single acknowledge button whose
                        // listener does nothing.
                        rxDialog = new RxDialogSimple(showActivity)
                                .setTitle(title)
                                .setContent(summary)
                                .setSure("我知道了")
                                .setSureListener((view, dialog) -> {
                                });
                    }
                    if (rxDialog != null) {
                        rxDialog.show();
                    }
                } catch (Exception e) {
                    Logger2.debug("收到推送，显示弹出时发生错误：" + e.getMessage());
                }
            }
        }
    }

    /**
     * Logs the message fields and copies title, content and trace info into a local JSON object; a
     * JSONException from put is printed rather than thrown.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        String tag = "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent();
        Logger2.debug(tag);
        String content = cPushMessage.getContent();
        try {
            JSONObject pushMsgJson = new JSONObject();

            String title = cPushMessage.getTitle();
            content = cPushMessage.getContent();
            String traceInfo = cPushMessage.getTraceInfo();
            pushMsgJson.put("title",title);
            pushMsgJson.put("content",content);
            pushMsgJson.put("traceInfo", traceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    /**
     * Only logs; the opened-notification dialog logic sits in the static handleNotificationOpened,
     * which needs the extras as a map rather than this string.
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        String tag = "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap;
        Logger2.debug(tag);
    }

    /**
     * Unlike onNotification there is no messageEvent fallback, no forced-logout dialog and no
     * direct alarm post: every action goes through a dialog, and only when showAlert is 1.
     */
    public static void handleNotificationOpened(Context context, String title, String summary, Map<String, String> extraMap, final boolean isOfflineNotification) {
        Logger2.tag("sh_push").debug("handleNotificationOpened");
        if (extraMap == null) {
            return;
        }
        String pushType = null;
        String messageConfig = extraMap.get("messageConfig");
        int showAlert = 0;
        JSONArray alertActions = null;
        // A missing messageConfig raises NullPointerException and bad JSON raises JSONException;
        // both are printed and leave showAlert at 0, so nothing is shown. Other runtime exceptions
        // are not caught here.
        try {
            JSONObject messageConfigJSON = new JSONObject(messageConfig);
            pushType = messageConfigJSON.optString("pushType");
            showAlert = messageConfigJSON.optInt("showAlert");
            alertActions = messageConfigJSON.optJSONArray("alertActions");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        if (showAlert == 1) {
            final String finalPushType = pushType;
            final Activity showActivity = AppManager.getInstance().getCurrentActivity();
            try {
                RxDialog rxDialog = null;
                // getJSONObject throws JSONException on a non-object entry, which the catch below
                // swallows without showing a dialog.
                if (alertActions != null && alertActions.length() == 1) {
                    final JSONObject alertJSON = alertActions.getJSONObject(0);
                    rxDialog = new RxDialogSimple(showActivity)
                            .setTitle(title)
                            .setContent(summary)
                            .setSure(alertJSON.optString("title"))
                            .setSureListener((view, dialog) -> {
                                if (TextUtils.equals(finalPushType, "login-kicked")) {
                                    RxEventBus.getInstance().post(new PushNativeEvent(7, extraMap));
                                }
                            });
                } else if (alertActions != null && alertActions.length() > 1) {
                    final JSONObject cancelJSON = alertActions.getJSONObject(0);
                    final JSONObject sureJSON = alertActions.getJSONObject(1);
                    final int cancelJumpType = cancelJSON.optInt("jumpType");
                    final int sureJumpType = sureJSON.optInt("jumpType");
                    rxDialog = new RxDialogSimple(showActivity)
                            .setTitle(title)
                            .setContent(summary)
                            .setCancel(cancelJSON.optString("title"))
                            .setSure(sureJSON.optString("title"))
                            .setSureListener((view, dialog) -> {
                                // Here a single chain also covers alarms (code 3), low battery
                                // (code 4) and trough-mode changes, so these fire only after the
                                // user presses the sure button.
                                if (sureJumpType == 1) {
                                    if (TextUtils.equals(finalPushType, "house-member-invite")) {
                                        RxEventBus.getInstance().post(new PushNativeEvent(1, extraMap));
                                    } else if (TextUtils.equals(finalPushType, "camera-capture")) {
                                        RxEventBus.getInstance().post(new PushNativeEvent(5, extraMap));
                                    } else if (TextUtils.equals(finalPushType, "camera-live")) {
                                        RxEventBus.getInstance().post(new PushNativeEvent(6, extraMap));
                                    } else if (TextUtils.equals(finalPushType, "camera-video")) {
                                    } else if (TextUtils.equals(finalPushType, "alarm-release")
                                            || TextUtils.equals(finalPushType, "gateway-alarm")
                                            || TextUtils.equals(finalPushType, "subdevice-alarm")
                                            || TextUtils.equals(finalPushType, "alarm-release")) {
                                        RxEventBus.getInstance().post(new PushNativeEvent(3, extraMap));
                                    } else if (TextUtils.equals(finalPushType, "subdevice-lowbattery-alarm")) {
                                        RxEventBus.getInstance().post(new PushNativeEvent(4, extraMap));
                                    } else if (TextUtils.equals(finalPushType, "trough-mode-changed")) {
                                        RxEventBus.getInstance().post(new DeviceListUpdateEvent());
                                    }
                                } else if (sureJumpType == 2) {
                                    WeexDistributeManager.getInstance().startDistributeMsg(extraMap);
                                }
                            })
                            .setCancelListener((view, dialog) -> {
                                if (cancelJumpType == 1) {
                                    if (TextUtils.equals(finalPushType, "house-member-invite")) {
                                        Logger2.tag("push").debug("post pushNativeEvent");
                                        RxEventBus.getInstance().post(new PushNativeEvent(2, extraMap));
                                    }
                                } else if (cancelJumpType == 2) {
                                    WeexDistributeManager.getInstance().startDistributeMsg(extraMap);
                                }
                            });
                }
                // With zero actions rxDialog stays null and nothing is shown; there is no default
                // button as in onNotification.
                if (rxDialog != null) {
                    rxDialog.show();
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Clicks on notifications that carry no action are only logged.
     */
    @Override
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        String tag = "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap;
        Logger2.debug(tag);
    }

    /**
     * Empty body: notifications received while the app is in the foreground take no action here.
     */
    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    /**
     * Empty body: removal of a notification takes no action.
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
    }
}
