/*
 * Adapts PhoneMdnsManager to MdnsSearchListener: each search replaces any running manager, routes
 * found and list-updated callbacks to onMDNSFound and onMDNSFinish, then starts it.
 */
package lib.search.gateway.mdns;

import android.content.Context;

import com.zenlavex.searchgateway.bo.GatewayInfo;
import com.zenlavex.searchgateway.mdns.phone.PhoneMdnsManager;

import java.util.List;

/**
 * mDNS搜索网关，由 PhoneMdnsManager 完成
 */
public class MdnsSearch {

    public interface MdnsSearchListener {
        void onMDNSFound(GatewayInfo gatewayInfo);

        void onMDNSFinish(List<GatewayInfo> gatewayInfos);
    }

    public PhoneMdnsManager mManager;

    /**
     * search and stop lock this object, so a stop cannot interleave with creating the next
     * manager.
     */
    public synchronized void search(Context context, final MdnsSearchListener listener) {
        // Stopping first keeps a single manager running; the old one loses its listener and can no
        // longer reach the caller.
        stop();
        mManager = new PhoneMdnsManager(context);
        mManager.setListener(new PhoneMdnsManager.GatewayListener() {
            @Override
            public void onGatewayFound(GatewayInfo gateway) {
                if (listener != null) {
                    listener.onMDNSFound(gateway);
                }
            }

            @Override
            public void onGatewayListUpdated(List<GatewayInfo> list) {
                if (listener != null) {
                    listener.onMDNSFinish(list);
                }
            }
        });
        mManager.start();
    }

    public synchronized void stop() {
        if (mManager != null) {
            // The listener is cleared before stop, so callbacks the old manager raises while
            // stopping reach no one.
            mManager.setListener(null);
            mManager.stop();
            mManager = null;
        }
    }
}
