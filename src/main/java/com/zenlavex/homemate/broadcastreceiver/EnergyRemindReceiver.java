/*
 * Receives the energy-reminder broadcast and waits until the time given in the intent's timeStamp
 * extra. It then posts a messagePush view event on the main thread and arms the next alarm through
 * AlarmHelper with the isStart flag flipped. One main-looper Handler is created lazily and kept in
 * a field. The delay is the target time minus the current clock time.
 */
package com.zenlavex.homemate.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.service.AlarmHelper;
import com.zenlavex.homemate.util.ConverterUtils;

import java.util.Calendar;

/**
 * 用电提醒广播
 */
public class EnergyRemindReceiver extends BroadcastReceiver {

    public Handler handler;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        final boolean isStart = ConverterUtils.toBoolean(intent.getStringExtra("isStart"), false);
        MyLogger.debugLog().d("action:" + action + ",isStart:" + isStart);
        if ("com.zenlavex.homemate.energy.remind".equals(action)) {
            // The anonymous handler captures isStart from the broadcast that creates it. Later
            // broadcasts on this instance reuse it, so the flipped flag always comes from that
            // first intent.
            if (handler == null)
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        MyLogger.hlog().i("定时到了，去刷新首页");
                        ViewEvent.postViewEvent("messagePush");
                        AlarmHelper.setEnergyRemindAlarm(ViHomeApplication.getContext(), !isStart);
                    }
                };
            final String timeStamp = intent.getStringExtra("timeStamp");
            // With the -1 fallback, playTime comes out negative and the message is sent at once.
            long time = ConverterUtils.toLong(timeStamp, -1L);
            long curTime = Calendar.getInstance().getTimeInMillis();
            long playTime = time - curTime;
            MyLogger.hlog().i("定时偏差有：" + playTime + "," + timeStamp + "," + curTime);
            //如果时间已到或已过,就马上响
            if (playTime > 0) {
                // For example, a timeStamp 10000 ms ahead of now gives a playTime of 10000, so
                // handleMessage runs ten seconds later.
                handler.sendEmptyMessageDelayed(1, playTime);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
