/*
 * Resolves a fixed public host name on whatever thread calls it and returns the InetAddress, or
 * null when resolution fails with UnknownHostException. The owner passed to the constructor is
 * only stored.
 */
package app.network.api;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public class DnsLookupTask implements Callable {

        public  final ApiRequestInterceptor2 owner;

        public DnsLookupTask(ApiRequestInterceptor2 owner) {
            this.owner = owner;
        }
        @Override
        public Object call() throws Exception {
            InetAddress inetAddress=null;
            try {
                inetAddress=InetAddress.getByName("baidu.com");
                Log.d("HttpLog","解析百度host tempAddress="+inetAddress.toString());
            } catch (UnknownHostException e) {
                Log.e("HttpLog","isOnline called exception1 :"+e.getMessage());
            }
            return  inetAddress;
        }

}
