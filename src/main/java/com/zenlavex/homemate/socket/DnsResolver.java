/*
 * Resolves one domain at a time on a socket thread pool and hands the IPv4 and IPv6 address
 * strings to every registered callback. A delayed message 1 on a main-looper handler is both the
 * timeout and the "still resolving" flag. Whichever comes first, the lookup result or the timeout,
 * delivers and removes that message. The other path then sees isResolving() as false and does
 * nothing. Callbacks are one-shot: after a delivery the set is emptied, so a caller must register
 * again before the next resolve.
 */
package com.zenlavex.homemate.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.NetUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.mina.util.ConcurrentHashSet;

public class DnsResolver {
    public static DnsResolver instance;
    /**
     * Starts at 6000 ms, and resolve can only raise it. A call with 3000 keeps 6000. A call with
     * 10000 sets it to 10000, and it stays there for every later call.
     */
    public long timeoutMillis = 6000l;
    public ConcurrentHashSet<DnsCallback> callbacks = new ConcurrentHashSet<>();
    public Handler handler;
    /**
     * The interned string serves as the monitor both for creating the singleton and for every
     * change to the callback set.
     */
    private static final String LOCK = "VendorDNSLock";
    public Future dnsTask;

    public interface DnsCallback {
        void onDNSAddressess(String[] ipv4Addresses, String[] ipv6Addresses);
    }

    public static DnsResolver getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) instance = new DnsResolver();
            }
        }
        return instance;
    }

    /**
     * The pending timeout is removed first, so isResolving() turns false at once. Then each
     * non-null callback is called once and the set is cleared while the lock is held. On the
     * timeout path this runs on the main thread; on the lookup path it runs on the pool thread.
     */
    private void deliverAddresses(String[] ipv4Addresses, String[] ipv6Addresses) {
        removeTimeoutMessage();
        synchronized (LOCK) {
            if (callbacks != null && !callbacks.isEmpty()) {
                for (DnsCallback callback : callbacks) {
                    if (callback == null) continue;
                    callback.onDNSAddressess(ipv4Addresses, ipv6Addresses);
                }
                callbacks.clear();
            }
        }
    }

    private void removeTimeoutMessage() {
        handler.removeMessages(1);
    }

    private void scheduleTimeout() {
        handler.sendEmptyMessageDelayed(1, timeoutMillis);
    }

    private void ensureHandler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 means the timeout has fired. The lookup task is interrupted, and
                // callbacks receive null for both arrays.
                switch (msg.what) {
                    case 1:
                        if (dnsTask != null) dnsTask.cancel(true);
                        deliverAddresses(null, null);
                        break;
                }
            }
        };
    }

    public void addCallback(DnsCallback dnsCallback) {
        if (dnsCallback != null) synchronized (LOCK) {
            callbacks.add(dnsCallback);
        }
    }

    public void removeCallback(DnsCallback dnsCallback) {
        if (dnsCallback != null) synchronized (LOCK) {
            callbacks.remove(dnsCallback);
        }
    }

    /**
     * Returns true only while a timeout message is queued, that is, after resolve has armed it and
     * before a delivery or the timeout removes it.
     */
    public boolean isResolving() {
        boolean res = false;
        if (handler != null && handler.hasMessages(1)) res = true;
        return res;
    }

    /**
     * The domain argument is null-checked, logged and then resolved by the lookup below.
     */
    public void resolve(final String domain, final long timeoutMillis) {
        MyLogger.commLog().d("dnsDomain()-domain:" + domain + ",timeout:" + timeoutMillis);
        if (domain == null) throw new NullPointerException("Domain is null");
        // While a lookup is pending, a second call returns without resolving. Its domain and
        // timeout are ignored, although callbacks added for it still get the pending result.
        if (isResolving()) {
            MyLogger.commLog().w("dnsDomain()-Parsing " + domain);
            return;
        }
        if (timeoutMillis > this.timeoutMillis) this.timeoutMillis = timeoutMillis;
        if (dnsTask != null) dnsTask.cancel(true);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress[] inetAddresses = InetAddress.getAllByName(domain);
                    // If the timeout has already delivered nulls, this lookup result is dropped so
                    // that callbacks are never called twice.
                    if (isResolving()) {
                        if (inetAddresses != null && inetAddresses.length > 0) {
                            int length = inetAddresses.length;
                            List<String> ipv4 = new ArrayList<>();
                            List<String> ipv6 = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                String ip = inetAddresses[i].getHostAddress();
                                MyLogger.commLog().i("ip:" + ip);
                                // Any address that NetUtil does not classify as IPv4 goes into the
                                // IPv6 list.
                                if (NetUtil.isIpv4(ip)) {
                                    ipv4.add(ip);
                                } else {
                                    ipv6.add(ip);
                                    MyLogger.kLog().w(ip + " is ipv6");
                                }
                            }
                            int size1 = ipv4.size();
                            String[] ipv4Addresses = new String[size1];

                            for (int i = 0; i < size1; i++) {
                                ipv4Addresses[i] = ipv4.get(i);
                            }

                            int size2 = ipv6.size();
                            String[] ipv6Addresses = new String[size2];

                            for (int i = 0; i < size2; i++) {
                                ipv6Addresses[i] = ipv6.get(i);
                            }

                            deliverAddresses(ipv4Addresses, ipv6Addresses);
                            return;
                        }
                        // An empty address array is reported to callbacks as null arrays, the same
                        // as a failure.
                        deliverAddresses(null, null);
                    }
                    return;
                } catch (UnknownHostException e) {
                    MyLogger.commLog().e(e);
                    if (!isResolving()) return;
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                    if (!isResolving()) return;
                }
                deliverAddresses(null, null);
            }
        };
        ensureHandler();
        // The timeout is armed before submission; isResolving() inside the task depends on it.
        removeTimeoutMessage();
        scheduleTimeout();
        dnsTask = ZenlavexThreadPool.getInstance().submitSocketTask(task);
    }
}
