/*
 * Resolves a fixed public host name through DNS as a Callable, so the blocking lookup can be
 * submitted to an executor thread. call returns the resolved InetAddress, or null when the name
 * cannot be resolved. UnknownHostException is logged, not rethrown.
 */
package app.network.api;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public class NetworkChecker implements Callable {

    public final ApiRequestInterceptor owner;

    public NetworkChecker(ApiRequestInterceptor owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {

        InetAddress tempAddress = null;
        try {
            tempAddress = InetAddress.getByName("baidu.com");
            Log.d("HttpLog", "解析百度host" + " tempAddress=" + tempAddress.toString());
        } catch (UnknownHostException e) {
            Log.e("HttpLog", "isOnline called exception1 :" + e.getMessage());
        }
        return tempAddress;
    }
}
