/*
 * onStartCommand starts one search thread unless a search is already running. The thread sends the
 * request, waits up to a second for a reply, and sends again until it gets a valid reply or
 * reaches the deadline. Receivers are registered statically, so they can be added before the
 * service starts and stay registered across searches until removed. Results and errors are posted
 * to the main looper. The service stops itself when the thread ends, and onDestroy ends a running
 * search at its next loop check.
 */
package com.branoro.smarthomesdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.branoro.smarthomesdk.configure.task.FindGatewayLanDeviceTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.smart.core.util.log.Logger2;

/**
 * Finds the third-generation gateway on the LAN: sends the gateway's GetIP request over UDP to
 * port 55770 (broadcast unless a setting points it elsewhere) until a gateway answers
 * {"resultCode":0,"arg":{"address":..,"mac":..}} or the search times out, tells the receivers
 * on the main thread, and stops.
 */
public class ThirdGatewayFindService extends Service {

    public static final String TAG = "ThirdGatewayFindService";

    /** Where the search request goes; a debug setting or test points it at 127.0.0.1. */
    public static String sSearchHost = "255.255.255.255";
    public static int sSearchPort = 55770;
    /**
     * Total search time in ms. With one-second receive waits, this sends the request about ten
     * times.
     */
    public static int sSearchTimeout = 10 * 1000;
    /**
     * Receive timeout in ms, and so also the gap between resends when nobody answers.
     */
    public static final int RESEND_INTERVAL = 1000;

    /**
     * Copy-on-write, so the main-thread notifiers can iterate while receivers are added or
     * removed, even from inside a callback.
     */
    private static final Set<UDPDataReceiver> sReceivers = new CopyOnWriteArraySet<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the main thread sets it in onStartCommand and onDestroy while the search
     * thread reads it.
     */
    private volatile boolean mSearching;

    public interface UDPDataReceiver {
        void onReceive(HashMap<String, String> dataMap);

        void onError(Exception e);
    }

    public static void addUDPDataReceiver(UDPDataReceiver receiver) {
        if (receiver != null) {
            sReceivers.add(receiver);
        }
    }

    public static void removeUDPDataReceiver(UDPDataReceiver receiver) {
        sReceivers.remove(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives during a search reuses the running search instead of opening a
        // second socket.
        if (!mSearching) {
            mSearching = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    search();
                }
            }, TAG).start();
        }
        // Not sticky: if the system kills the service, it does not restart it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mSearching = false;
        super.onDestroy();
    }

    private void search() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            socket.setSoTimeout(RESEND_INTERVAL);
            byte[] request = FindGatewayLanDeviceTask.REQUEST_FIND_GATEWAY_BY_LAN.getBytes();
            DatagramPacket out = new DatagramPacket(request, request.length, InetAddress.getByName(sSearchHost), sSearchPort);
            // Replies longer than 1024 bytes are cut to this length.
            byte[] buf = new byte[1024];
            // Deadline for the whole search. It is checked once per loop, so the search can run
            // past it by up to one receive wait.
            long end = System.currentTimeMillis() + sSearchTimeout;
            while (mSearching && System.currentTimeMillis() < end) {
                socket.send(out);
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(in);
                } catch (SocketTimeoutException e) {
                    // No reply within a second: loop back to check the deadline and send again.
                    continue;
                }
                // Only the received length of the reused buffer is read, so leftover bytes from an
                // earlier, longer reply are ignored.
                HashMap<String, String> gateway = parse(new String(buf, 0, in.getLength()), in.getAddress().getHostAddress());
                // Replies that are not a gateway answer are skipped, and the loop sends the
                // request again at once.
                if (gateway != null) {
                    notifyFound(gateway);
                    return;
                }
            }
            // Reached when the deadline passes or when onDestroy has cleared mSearching.
            notifyError(new SocketTimeoutException("No gateway answered"));
        } catch (IOException e) {
            notifyError(e);
        } finally {
            if (socket != null) {
                socket.close();
            }
            // Cleared here as well so a later start can search again; stopSelf then ends the
            // service after every search, found or not.
            mSearching = false;
            stopSelf();
        }
    }

    /** The gateway's ip (its "address", else the sender) and mac; null for anything else. */
    private static HashMap<String, String> parse(String reply, String senderIp) {
        try {
            JSONObject json = new JSONObject(reply);
            // A missing resultCode reads as -1 and is rejected like any other nonzero code.
            if (json.optInt("resultCode", -1) != 0) {
                return null;
            }
            JSONObject arg = json.optJSONObject("arg");
            if (arg == null) {
                // arg may also arrive as a JSON string holding an object. A missing arg gives "",
                // which throws here and ends as not a reply.
                arg = new JSONObject(json.optString("arg"));
            }
            HashMap<String, String> gateway = new HashMap<>();
            String address = arg.optString("address");
            // Example: {"resultCode":0,"arg":{"mac":"m"}} gives the sender's ip and mac m; mac is
            // empty when absent.
            gateway.put("ip", address.isEmpty() ? senderIp : address);
            gateway.put("mac", arg.optString("mac"));
            return gateway;
        } catch (JSONException e) {
            Logger2.tag(TAG).debug("not a gateway reply: " + reply);
            return null;
        }
    }

    private void notifyFound(final HashMap<String, String> gateway) {
        // Posted to the main thread so receivers may touch views; every receiver gets the same
        // map.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UDPDataReceiver receiver : sReceivers) {
                    receiver.onReceive(gateway);
                }
            }
        });
    }

    private void notifyError(final Exception e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UDPDataReceiver receiver : sReceivers) {
                    receiver.onError(e);
                }
            }
        });
    }
}
