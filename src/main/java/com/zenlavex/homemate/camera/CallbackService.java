/*
 * Android service that serves only as the hand-off point for LAN search replies. CamObj's search
 * thread calls onLANSearchResult, which forwards the bytes to whatever listener
 * setLANSearchInterface stored. The listener lives in a static volatile field, so it is shared
 * across the process, and onDestroy clears it so that no listener outlives the service.
 */
package com.zenlavex.homemate.camera;

import android.content.Intent;
import android.os.IBinder;

import com.zenlavex.homemate.service.BaseService;

/**
 * 摄像头 P2P 回调服务：局域网搜索到的摄像头回复交给 setLANSearchInterface 设置的监听者。
 */
public class CallbackService extends BaseService {

    public interface ILANSearch {
        void onLANSearch(byte[] data, int nLen);
    }

    /**
     * Volatile, because it is written from the caller's thread and read on the search thread.
     */
    public static volatile ILANSearch sLANSearch;

    public static void setLANSearchInterface(ILANSearch lanSearch) {
        sLANSearch = lanSearch;
    }

    /**
     * 搜索回复，由 CamObj 的搜索线程调用
     */
    public static void onLANSearchResult(byte[] data, int nLen) {
        // The field is read once into a local variable, so a concurrent clear between the null
        // check and the call can't cause a NullPointerException. The callback runs on the search
        // thread, not the main thread.
        ILANSearch lanSearch = sLANSearch;
        if (lanSearch != null) {
            lanSearch.onLANSearch(data, nLen);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service refuse binding; it is used only for its static
        // hand-off.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sLANSearch = null;
    }
}
