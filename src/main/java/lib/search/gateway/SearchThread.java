/*
 * Runs both gateway searches for one SearchGateway: mDNS is started first, then the UDP search
 * blocks this thread, so run ends with the UDP search.
 */
package lib.search.gateway;

import com.zenlavex.searchgateway.SearchGateway;

/**
 * 同时开始mDNS搜索和UDP搜索（UDP搜索在本线程里阻塞到结束）
 */
public class SearchThread extends Thread {

    public SearchGateway searchGateway;

    public SearchThread(SearchGateway searchGateway) {
        super("SearchGateway");
        this.searchGateway = searchGateway;
    }

    @Override
    public void run() {
        searchGateway.mMDNS.search(searchGateway.mContext, searchGateway);
        searchGateway.mUdpSearchGateway.search(searchGateway);
    }
}
