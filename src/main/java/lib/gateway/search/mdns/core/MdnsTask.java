/*
 * Query sender thread: it builds the PTR query for SERVICE once, sends it through the manager's
 * current receiver QUERY_TIMES times, one INTERVAL apart, then posts MSG_TASK_COMPLETE to the
 * manager's handler.
 */
package lib.gateway.search.mdns.core;

import android.os.Message;

import com.zenlavex.searchgateway.mdns.phone.PhoneMdnsManager;

import java.io.IOException;

import lib.gateway.search.util.LogUtil;

/**
 * 每秒发一次查询，共 QUERY_TIMES 次，然后通知 PhoneMdnsManager 搜索结束。
 * sHost/sPort 为mDNS地址，可改成 127.0.0.1 等。
 */
public class MdnsTask extends Thread {

    public static final String TAG = MdnsTask.class.getSimpleName();

    public static String sHost = "224.0.0.251";

    public static int sPort = 5353;

    public static final String SERVICE = "_zenlavex._tcp.local";

    public static final int QUERY_TIMES = 3;

    public static final long INTERVAL = 1000;

    /**
     * PhoneMdnsManager 中的 MSG_TASK_COMPLETE
     */
    public static final int MSG_TASK_COMPLETE = 0;

    public PhoneMdnsManager manager;

    public MdnsTask(PhoneMdnsManager manager) {
        super("MdnsTask");
        this.manager = manager;
    }

    @Override
    public void run() {
        byte[] query = DnsMessage.buildQuery(SERVICE);
        try {
            for (int i = 0; i < QUERY_TIMES; i++) {
                // Read fresh each round, so a missing receiver only skips that send and a replaced
                // one is used from then on.
                MdnsReceiver receiver = manager.mdnsReceiver;
                if (receiver != null) {
                    try {
                        receiver.send(query);
                    } catch (IOException e) {
                        LogUtil.error(TAG, "run()-" + e);
                    }
                }
                // The sleep also follows the last send, giving replies time to arrive: 3 rounds of
                // 1000 ms end about 3 s after start.
                Thread.sleep(INTERVAL);
            }
        } catch (InterruptedException e) {
            // An interrupt ends the task without posting completion.
            return;
        }
        if (manager.handler != null) {
            manager.handler.sendMessage(Message.obtain(manager.handler, MSG_TASK_COMPLETE));
        }
    }
}
