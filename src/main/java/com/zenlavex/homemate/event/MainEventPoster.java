/*
 * Posts a LoadDataEvent for the given uid, built with fixed arguments and wrapped in a MainEvent,
 * to the default EventBus.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.event.main.LoadDataEvent;
import com.zenlavex.homemate.model.main.MainEvent;

import de.greenrobot.event.EventBus;

/**
 * 通过MainEvent发送加载数据事件
 */
public class MainEventPoster {
    public static void postLoadDataEvent(String uid){
        EventBus.getDefault().post(new MainEvent(new LoadDataEvent(uid,true, 1)));
    }
}
