package com.zenlavex.homemate.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.ServerUrlBuilder;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.socket.DnsResolver;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.NetUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:获取hostIp
 * 获取服务器ip地址，获取流程如下：
 * 1.优先通过http请求获取；
 * 2.如果1超时或失败，则通过DNS解析获取
 * 回调方法{@link #onServerHost(String, String, int)}可能在子线程或主线程回调
 */

public abstract class ObtainServerHost implements DnsResolver.DnsCallback {

    public static final String REQUEST_TAG = "ObtainServerHost";
    /**
     * This bounds the whole run, HTTP and DNS together: 5000 ms for HTTP plus 5000 ms for DNS just
     * fits in 10000 ms. After that, onServerHost reports result 322.
     */
    public static final int TIMEOUT_TOTAL = 10000;
    public static final int TIMEOUT_OBTAIN_HOST = 5000;
    public static final int TIMEOUT_DNS = 5000;

    /**
     * When true, every successful IP from HTTP or DNS is replaced by Constant.SERVER_TEST before
     * it is saved and reported.
     */
    public static boolean isTestServer = false;

    public static final int WHAT_TIMEOUT = 1;
    public static final int WHAT_TIMEOUT_OBTAIN_SERVER_HOST = 2;
    /**
     * This equals WHAT_TIMEOUT_OBTAIN_SERVER_HOST (both 2). isInTimeout(WHAT_OBTAIN_SERVER_HOST)
     * therefore asks whether the HTTP-stage timeout is still queued, and the two values must stay
     * equal for that check to mean anything.
     */
    public static final int WHAT_OBTAIN_SERVER_HOST = 2;

    public Context mContext;
    public String mUserName;
    public int idc;
    public String country;
    public String state;
    public String city;
    public Handler mHandler;

    /**
     * 获取serverIp
     *
     * @param context    context
     * @param userName   用户名
     * @param idc        idc
     * @param country    国家
     * @param state      状态
     * @param city       城市
     * @param isOnlyIpv6 未使用
     */
    public void obtain(Context context, String userName, int idc, String country,
                       String state, String city, boolean isOnlyIpv6) {
        this.mContext = context;
        // The handler must exist before the timers are posted below. It runs on the main looper,
        // so timeout callbacks arrive on the main thread while HTTP results arrive on the worker
        // thread.
        initHandler();
        mUserName = userName;
        this.idc = idc;
        this.country = country;
        this.state = state;
        this.city = city;
        String url = ServerUrlBuilder.buildGetHostUrl(AppTool.getSource(context),
                idc, country, state, city, userName);
        if (!TextUtils.isEmpty(url)) {
            // The query values are already URL-encoded by buildGetHostUrl, so this only changes
            // spaces in the server address itself.
            url = url.replaceAll(" ", "%20");
        }
        MyLogger.commLog().d("Start to obtain server ip from url:" + url);
        // Both timers are armed before the request thread starts, so the worker's hasMessages
        // checks find a pending message unless the timeout has already fired.
        checkObtainServerIpTimeout();
        checkTimeout();
        sendRequestWithHttpURLConnection(userName, url);
    }

    /**
     * This loads idc and location from the stored account. With an empty user name or no stored
     * account, idc stays 0 and the location stays null.
     */
    public void obtain(Context context, String userName, boolean isOnlyIpv6) {
        int idc = 0;
        String country = null;
        String state = null;
        String city = null;
        if (!TextUtils.isEmpty(userName)) {
            Account account = AccountDao.getInstance().selAccountdByUserName(userName);
            MyLogger.commLog().d("account:" + account + ",userName:" + userName);
            if (account != null) {
                idc = account.getIdc();
                country = account.getCountry();
                state = account.getState();
                city = account.getCity();
            }
        }
        obtain(context, userName, idc, country, state, city, isOnlyIpv6);
    }

    /**
     * This does the same lookup without logging and always passes false for isOnlyIpv6.
     */
    public void obtain(final Context context, String userName) {
        int idc = 0;
        String country = null;
        String state = null;
        String city = null;
        if (!TextUtils.isEmpty(userName)) {
            Account account = AccountDao.getInstance().selAccountdByUserName(userName);
            if (account != null) {
                idc = account.getIdc();
                country = account.getCountry();
                state = account.getState();
                city = account.getCity();
            }
        }
        obtain(context, userName,idc,country,state,city,false);
    }

    /**
     * Sends an HTTP request to the server to obtain the server host for the specified user.
     * The method uses an {@link HttpURLConnection} to make a GET request to the provided URL.
     * The server's response is processed to extract the host information.
     *
     * @param userName The username for which the server host is to be retrieved.
     * @param url      The URL used to make the GET request.
     */
    private void sendRequestWithHttpURLConnection(final String userName, final String url) {
        // Start a new thread to perform the network operation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Result handling sits in the finally block, so it runs even when connecting or
                // reading throws. An exception leaves the response empty, and the run falls
                // through to DNS.
                HttpURLConnection connection = null;
                StringBuilder response = new StringBuilder();
                try {
                    URL requestUrl = new URL(url); // Create a URL object from the provided URL string.
                    connection = (HttpURLConnection) requestUrl.openConnection(); // Initialize the connection.
                    connection.setRequestMethod("GET"); // Set the request method to GET.
                    connection.setConnectTimeout(TIMEOUT_OBTAIN_HOST); // Set the connection timeout.
                    connection.setReadTimeout(TIMEOUT_OBTAIN_HOST); // Set the read timeout for the input stream.

                    // Establish the connection and retrieve the input stream.
                    InputStream in = connection.getInputStream();
                    // Convert the input stream to a string.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    // Read each line of the input stream.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                } catch (Exception e) {
                    // Handle any exceptions that occur during the connection process.
                    MyLogger.commLog().e(e);
                } finally {
                    // Closing connection
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception ex) {
                            // Handle exceptions during disconnection.
                            MyLogger.commLog().e(ex);
                        }
                    }

                    // Log the response for debugging purposes.
                    MyLogger.kLog().d("Finish to get server host." + response.toString());
                    // Parse the JSON response to extract the error code and IP if present.
                    int errorCode = 1; // Default error code.
                    String ip = null; // Default IP.
                    try {
                        if (response.length() > 0) {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            errorCode = jsonObject.optInt("errorCode", 1); // Extract error code.
                            if (errorCode == 0) { // if success, get the ip
                                ip = jsonObject.optString("ip"); // Extract IP.
                                // Use a test server IP address if testing mode is enabled.
                                if (isTestServer) {
                                    ip = Constant.SERVER_TEST;
                                }
                                saveServerIp(ip); // Save obtained IP.
                            }
                        }
                    } catch (JSONException e) {
                        // Handle JSON parsing exceptions.
                        MyLogger.commLog().e(e);
                    }
                    // If the error code indicates success and IP is not empty, return the IP.
                    if (errorCode == 0 && !TextUtils.isEmpty(ip)) {
                        // Store the obtained IP.
                        saveServerIp(ip);
                        // If the HTTP-stage timeout has already fired, the handler has started
                        // DNS, so this thread stays silent to avoid a second result. The IP has
                        // already been saved at this point even when it arrives late.
                        if (isInTimeout(WHAT_OBTAIN_SERVER_HOST)) { // Check if the obtain timeout is still pending.
                            // Cancel the timeout checks for obtaining the server IP and return the IP.
                            cancelCheckObtainServerIpTimeout();
                            // On this path the callback runs on the worker thread.
                            onServerHost(userName, ip, 0);
                            cancelCheckTimeout(); // Cancel the general timeout check.
                        } else {
                            // Log an error if the operation has timed out.
                            MyLogger.commLog().e("Has been timout.");
                            return;
                        }
                    } else { // If the response indicates failure or IP is empty, initiate a DNS request.
                        // Falling back to DNS only while the HTTP timeout is pending keeps the
                        // handler and this thread from both starting a lookup.
                        if (isInTimeout(WHAT_OBTAIN_SERVER_HOST)) { // Check if the obtain timeout is still pending.
                            cancelCheckObtainServerIpTimeout(); // Cancel the obtain server IP timeout check.
                            // if failure or IP is empty, initiate a DNS request
                            String ipAddr  = "server.homeapp.example";
                            getIpByDNS(ipAddr);
                        } else {
                            // Log an error if the operation has timed out.
                            MyLogger.commLog().e("Has been timout.");
                            return;
                        }

                    }
                }
            }
        }).start(); // Start the new thread to make the network request.
    }


    /**
     * Initializes the handler for the main thread.
     * This handler is used to process messages related to timeouts.
     */
    private void initHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The HTTP stage ran out after 5000 ms. The earlier DNS registration is
                    // dropped before getIpByDNS adds this object again.
                    if (msg.what == WHAT_TIMEOUT_OBTAIN_SERVER_HOST) { // Check if the message is for a timeout event.
                        // If the operation times out, attempt to obtain the server IP via DNS.
                        MyLogger.commLog().e("Obtain server host timeout,try dns.");
                        DnsResolver.getInstance().removeCallback(ObtainServerHost.this); // Remove the DNS callback.
                        String ipAddr  = "server.homeapp.example";
                        getIpByDNS(ipAddr); // Attempt to obtain the server IP via DNS.
                    } else if (msg.what == WHAT_TIMEOUT) { // General timeout check.
                        MyLogger.commLog().e("Obtain server ip timeout."); // Log the timeout event.
                        // This ends the run with a null IP. Later DNS results are then only
                        // logged, because WHAT_TIMEOUT is no longer pending.
                        onServerHost(mUserName, null, ErrorCode.TIMEOUT); // Return the result as a timeout.
                    }
                }
            };
        }
    }

    /**
     * Sends a timeout message for obtaining the server host name.
     * If there's an existing timeout check, cancel it first before setting a new one.
     */
    private void checkObtainServerIpTimeout() {
        // Removing any older message first means a repeated obtain() on the same instance restarts
        // the 5000 ms window instead of queuing a second timeout.
        cancelCheckObtainServerIpTimeout(); // Cancel any existing timeout check.
        mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT_OBTAIN_SERVER_HOST, TIMEOUT_OBTAIN_HOST); // Set a new timeout check.
    }

    /**
     * Removes any pending timeout messages for obtaining the server host name.
     */
    private void cancelCheckObtainServerIpTimeout() {
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_TIMEOUT_OBTAIN_SERVER_HOST); // Remove the timeout message for obtaining the server host.
        }
    }

    /**
     * Initiates a timeout check for the general operation.
     * If there's an existing timeout check, cancel it first before setting a new one.
     */
    private void checkTimeout() {
        cancelCheckTimeout(); // Cancel any existing timeout check.
        mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT_TOTAL); // Set a new timeout check for the general operation.
    }

    /**
     * Removes any pending timeout messages for the general operation.
     */
    private void cancelCheckTimeout() {
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_TIMEOUT); // Remove the general timeout message.
        }
    }

    /**
     * Checks whether a timeout is still pending.
     *
     * @param what The type of timeout to check for.
     * @return true if the timeout message is still pending, false otherwise.
     */
    private boolean isInTimeout(int what) {
        if (mHandler != null) {
            return mHandler.hasMessages(what); // Check if the specific timeout message is pending.
        }
        // Without a handler no timeout can be pending, so every result is treated as late.
        return false;
    }

    /**
     * Initiates a DNS resolution to find the IP address of the given host name.
     * This method checks if the network is enabled before performing the resolution.
     *
     * @param ipAddr The host name to resolve.
     */
    private void getIpByDNS(String ipAddr) {
        if (NetUtil.isNetworkEnable(mContext)) { // Check if the network is enabled.
            DnsResolver.getInstance().addCallback(this);  // Add a DNS callback.
            DnsResolver.getInstance().resolve(ipAddr, TIMEOUT_DNS); // Initiate DNS resolution.
        } else {
            // With no network, DNS is skipped and the run ends at once with result 1. Both timers
            // are cancelled so the handler cannot report a second time.
            cancelCheckTimeout(); // Cancel previous timeout checks.
            cancelCheckObtainServerIpTimeout();  // Cancel previous timeout checks.
            onServerHost(mUserName, null, 1); // Report that no network is available.
        }
    }

    /**
     * DNS callback method that receives the results of a DNS resolution.
     * This method is called after a DNS request has been processed by the DnsResolver class.
     */
    @Override
    public void onDNSAddressess(String[] primaryAddressess, String[] secondaryAddressess) {
        // Only a DNS result inside the 10000 ms window counts. After that, 322 has already been
        // reported and this result is only logged.
        if (isInTimeout(WHAT_TIMEOUT)) { // Check if the general timeout is still pending.
            cancelCheckTimeout(); // Cancel any existing timeout checks.
            DnsResolver.getInstance().removeCallback(this); // Remove the DNS callback.
            String ip = null;
            // The primary list wins over the secondary one, and only the first entry of either
            // list is used.
            if (primaryAddressess != null && primaryAddressess.length > 0) { // Check if a primary IP address is available.
                ip = primaryAddressess[0];
            } else if (secondaryAddressess != null && secondaryAddressess.length > 0) { // Fallback to a secondary IP address.
                ip = secondaryAddressess[0];
            }
            // Use a test server IP address if testing mode is enabled.
            if (isTestServer) {
                ip = Constant.SERVER_TEST;
            }

            // Result 1 means neither list held an address (unless test mode supplied one).
            if (TextUtils.isEmpty(ip)) { // If no IP address is found, report a failure.
                onServerHost(mUserName, null, 1);
            } else { // If an IP address is found, log it and return the successful result.
                MyLogger.kLog().i("Obtain server ip[" + ip + "] by DNS");
                saveServerIp(ip); // save ip
                onServerHost(mUserName, ip, 0);
            }
        } else {
            MyLogger.commLog().e("Has been timout."); // Log an error if the operation has timed out.
        }

    }

    /**
     * Saves the obtained IP address through HostManager and sets it as the current server host.
     *
     * @param ip The IP address to save.
     */
    private void saveServerIp(String ip) {
        // Empty IPs are never stored. A non-empty IP updates both the per-user host and the
        // current server host.
        if (!TextUtils.isEmpty(ip)) {
            HostManager.saveHost(mContext, mUserName, ip);
            HostManager.saveCurrentServerHost(ip);
        }
    }

    /**
     * Called when the server host has been obtained or an error has occurred.
     * Subclasses should override this method to handle the result.
     *
     * @param userName The username for which the server host was obtained.
     * @param ip       The obtained IP address of the server.
     * @param result   The result of the operation, indicating success or an error type.
     */
    public abstract void onServerHost(String userName, String ip, int result);

}
