// Stand-in for Alibaba Cloud Push (com.alibaba.sdk.android.push, not served): the broadcast receiver the push
// channel delivers to. Broadcasts carry the push in extras ("type" message / notification / opened / removed,
// "messageId", "title", "summary" or "content", "extraMap" as JSON) and are handed to the matching callback.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {

  /** The action the push channel delivers its broadcasts with (the app's manifest names it for its receiver). */
  public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

  @Override
  public void onReceive(Context context, Intent intent) {
    String type = intent.getStringExtra("type");
    String title = intent.getStringExtra("title");
    String extra = intent.getStringExtra("extraMap");
    if ("message".equals(type)) {
      CPushMessage message = new CPushMessage();
      message.setMessageId(intent.getStringExtra("messageId"));
      message.setTitle(title);
      message.setContent(intent.getStringExtra("content"));
      message.setTraceInfo(intent.getStringExtra("traceInfo"));
      onMessage(context, message);
    } else if ("opened".equals(type)) {
      onNotificationOpened(context, title, intent.getStringExtra("summary"), extra);
    } else if ("removed".equals(type)) {
      onNotificationRemoved(context, intent.getStringExtra("messageId"));
    } else {
      onNotification(context, title, intent.getStringExtra("summary"), toMap(extra));
    }
  }

  private static Map<String, String> toMap(String json) {
    Map<String, String> map = new HashMap<>();
    if (json == null) {
      return map;
    }
    try {
      JSONObject object = new JSONObject(json);
      Iterator<String> keys = object.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        map.put(key, object.optString(key));
      }
    } catch (JSONException e) {
      return map;
    }
    return map;
  }

  public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
  }

  public void onMessage(Context context, CPushMessage message) {
  }

  public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
  }

  /**
   * onReceive never calls this or onNotificationReceivedInApp, while the Alibaba SDK calls both
   * for certain notification events, so overrides of them stay silent here.
   */
  public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
  }

  public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
      int openType, String openActivity, String openUrl) {
  }

  public void onNotificationRemoved(Context context, String messageId) {
  }
}
