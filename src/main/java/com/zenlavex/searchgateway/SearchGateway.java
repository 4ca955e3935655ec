/*
 * Finds gateways on the local network by running a UDP search and an mDNS search side by side and
 * merging their answers by uid. search() clears both finish flags and starts a SearchThread with
 * this object; each gateway heard from either source is stored in mGatewayInfos and reported once,
 * in its first form, through onSearch(GatewayInfo). Each search later delivers its full list, and
 * whichever finishes second hands a snapshot of the merged map to the abstract onSearch(List) and
 * then calls stopSearch, which stops both searches and empties the map and the reported-uid set
 * for the next run.
 */
package com.zenlavex.searchgateway;

import android.content.Context;

import com.zenlavex.searchgateway.udp.UdpSearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import lib.search.gateway.SearchThread;
import lib.search.gateway.mdns.MdnsSearch;
import lib.search.gateway.util.GatewayLog;
import lib.search.gateway.util.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 搜索网关
 * 1. UDP Search
 * 2. MDNS Search
 */
public abstract class SearchGateway implements UdpSearchGateway.UdpSearchListener,
        MdnsSearch.MdnsSearchListener {
    public static final String TAG = SearchGateway.class.getSimpleName();
    /**
     * Both flags start true, so isSearchFinish reports true until search() is called.
     */
    public volatile boolean isUdpSearchFinish = true;
    public volatile boolean isMDNSFinish = true;
    public Context mContext;
    public UdpSearchGateway mUdpSearchGateway;
    public MdnsSearch mMDNS;
    public ConcurrentHashMap<String, GatewayInfo> mGatewayInfos = new ConcurrentHashMap<String, GatewayInfo>();
    /**
     * 已回调的网关
     */
    public HashSet<String> mCallbackedUids = new HashSet<String>();

    public SearchGateway(Context context) {
        mContext = context;
        mMDNS = new MdnsSearch();
        mUdpSearchGateway = new UdpSearchGateway(context);
    }

    /**
     * Add gateway into list.
     *
     * @param gatewayInfo
     */
    private void addGateway(GatewayInfo gatewayInfo) {
        if (gatewayInfo != null && !TextUtil.isEmpty(gatewayInfo.uid)) {
            String uid = gatewayInfo.uid;
            // 如果gatewayInfo的model为空且已经缓存,不缓存
            if (TextUtil.isEmpty(gatewayInfo.model) && mGatewayInfos.containsKey(uid)) {
                return;
            }
            mGatewayInfos.put(uid, gatewayInfo);
        }
    }

    /**
     * Add gateways into list.
     *
     * @param gatewayInfos
     */
    private void addGateways(List<GatewayInfo> gatewayInfos) {
        if (gatewayInfos != null && !gatewayInfos.isEmpty()) {
            for (GatewayInfo gatewayInfo : gatewayInfos) {
                addGateway(gatewayInfo);
            }
        }
    }

    /**
     * Call back under this conditions:
     * 1. UDP Search
     * 2. MDNS Search
     * <p>
     * Called if there is gateway.
     */
    private void callback(GatewayInfo gatewayInfo) {
        onSearch(gatewayInfo);
    }

    /**
     * Called when all searches have finished.
     */
    private void callbacks(int reason) {
        // The list is a new ArrayList copied from the map before stopSearch clears it, so the
        // subclass still holds the full result after the map is emptied.
        onSearch(new ArrayList<GatewayInfo>(mGatewayInfos.values()));
        stopSearch();
    }

    /**
     * Add gatewayInfo to list and callback if not called
     *
     * @param gatewayInfo
     */
    private void processGatewayInfo(GatewayInfo gatewayInfo) {
        synchronized (this) {
            if (gatewayInfo != null && !TextUtil.isEmpty(gatewayInfo.uid)) {
                String uid = gatewayInfo.uid;

                // Only the first sighting of a uid is stored and reported here, whichever search
                // finds it; later sightings are ignored even with more detail, though the final
                // lists can still update the map through addGateway. The subclass callback runs
                // while this object's lock is held.
                if (!mCallbackedUids.contains(uid)) {
                    mCallbackedUids.add(uid);
                    addGateway(gatewayInfo);
                    callback(gatewayInfo);
                }
            }
        }
    }

    /**
     * Search Method
     */
    public void search() {
        GatewayLog.info(TAG, "search()-Start to search gateways.");
        // Flags are cleared before the thread starts so a result arriving from either search sees
        // the other as still running.
        setUdpSearchFinish(false);
        setMDNSFinish(false);
        new SearchThread(this).start();
    }

    /**
     * Stop search gateway.
     */
    public void stopSearch() {
        GatewayLog.info(TAG, "stopSearch()-Stop search gateways.");
        mMDNS.stop();
        mUdpSearchGateway.stop();
        mGatewayInfos.clear();
        mCallbackedUids.clear();
    }

    /**
     * All search has finish.
     *
     * @return True if search is finished, otherwise false
     */
    public boolean isSearchFinish() {
        return isMDNSFinish() && isUdpSearchFinish();
    }

    @Override
    public final void onUdpSearch(GatewayInfo gatewayInfo) {
        GatewayLog.info(TAG, "onUdpSearch()-gatewayInfo:" + gatewayInfo);
        processGatewayInfo(gatewayInfo);
    }

    @Override
    public final void onUdpSearchGatewayResult(List<GatewayInfo> gatewayInfos) {
        // Marks UDP done before checking mDNS, so whichever search ends second sees the other
        // finished and triggers the combined report; otherwise the report waits for onMDNSFinish.
        setUdpSearchFinish(true);
        GatewayLog.debug(TAG, "onUdpSearchGatewayResult()-gatewayInfos:" + gatewayInfos);
        addGateways(gatewayInfos);
        if (isMDNSFinish()) {
            callbacks(0);
        } else {
            GatewayLog.warn(TAG, "onUdpSearchGatewayResult()-Waitting for mdns finish.");
        }
    }

    /**
     * Return if MDNS search is finished.
     *
     * @return True if finish, otherwise false
     */
    public synchronized boolean isMDNSFinish() {
        return isMDNSFinish;
    }

    private synchronized void setMDNSFinish(boolean finish) {
        isMDNSFinish = finish;
    }

    @Override
    public final void onMDNSFound(GatewayInfo gatewayInfo) {
        GatewayLog.info(TAG, "onMDNSFound()-gatewayInfo:" + gatewayInfo);
        processGatewayInfo(gatewayInfo);
    }

    @Override
    public final void onMDNSFinish(List<GatewayInfo> gatewayInfos) {
        setMDNSFinish(true);
        GatewayLog.debug(TAG, "onMDNSFinish()-gatewayInfos:" + gatewayInfos);
        addGateways(gatewayInfos);
        // Mirror of onUdpSearchGatewayResult: the combined report fires only once UDP has also
        // finished.
        if (isUdpSearchFinish()) {
            callbacks(0);
        }
    }

    /**
     * Return if UDP Search is finished.
     */
    public synchronized boolean isUdpSearchFinish() {
        return isUdpSearchFinish;
    }

    public synchronized void setUdpSearchFinish(boolean isUdpSearchFinish) {
        this.isUdpSearchFinish = isUdpSearchFinish;
    }

    /**
     * Call after search finish.
     *
     * @param gatewayInfos
     */
    public abstract void onSearch(List<GatewayInfo> gatewayInfos);

    /**
     * Call after find a gateway.
     *
     * @param gatewayInfo
     */
    public void onSearch(GatewayInfo gatewayInfo) {
    }

}
