/*
 * Starts server loads and relays their completion as broadcasts. loadServerData records the
 * request's serial in LoadManage, registers this helper with LoadServer and starts the load. When
 * LoadServer reports the end, continueRequest sends one broadcast for each serial recorded in
 * LoadManage.
 */
package com.zenlavex.homemate.core.load;

import android.content.Context;
import android.content.Intent;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.load.loadserver.OnLoadServerListener;
import com.zenlavex.homemate.event.LoadEvent;
import com.zenlavex.homemate.util.BroadcastUtil;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * Description:加载器帮助类
 *
 */
public class LoadHelper implements OnLoadServerListener {

    public Context context;

    public LoadHelper(Context context) {
        this.context = context;
    }

    /**
     * 加载服务器数据
     */
    public void loadServerData(LoadParam param) {
        if (param != null) {
            // Serial defaults to -1 in LoadParam, so only requests given a positive serial are
            // recorded and later receive a broadcast.
            if (param.serial > 0) {
                LoadManage.getInstance().addSerial(param.serial);
            }
            LoadServer.getInstance(context).addOnLoadServerListener(this);
            LoadServer.getInstance(context).loadServer(param);
        }
    }


    /**
     * 加载服务器数据完成监听
     */
    @Override
    public void onLoadServerFinish(String failureTable, List<String> failureTables, int result) {
        // Failure table names are not passed on; only the result code reaches the broadcasts, with
        // an empty uid.
        continueRequest("", result);
    }

    /**
     * 加载数据完成继续请求数据，向每个序列号广播加载结果
     */
    private void continueRequest(String uid, int result) {
        synchronized (this) {
            ConcurrentHashSet<Long> serials = LoadManage.getInstance().getAllSerials();
            if (CollectionUtils.isNotEmpty(serials)) {
                MyLogger.kLog().d("serials:" + serials);
                for (long serial : serials) {
                    LoadEvent loadEvent = new LoadEvent(uid, serial, result, null);
                    // Each serial gets its own action, so a receiver listening for "LOADED_DATA7"
                    // sees only the result for serial 7.
                    Intent intent = new Intent("LOADED_DATA" + serial);
                    intent.putExtra("LOAD_EVENT", loadEvent);
                    BroadcastUtil.sendBroadcast(context, intent);
                }
            }
        }
    }


}
