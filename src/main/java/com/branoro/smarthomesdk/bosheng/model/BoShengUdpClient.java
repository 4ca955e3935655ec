/*
 * Runs UDP sends and broadcast listening on new background threads through one shared ChannelUdp,
 * and hands results to a callback on the main thread. send targets a given host, while
 * startUdpBroadCast passes no host, so the channel waits for replies until the timeout. ChannelUdp
 * reports back through onReceive, which this class implements as the IReceiver.
 */
package com.branoro.smarthomesdk.bosheng.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.smarthomesdk.bosheng.callback.BoShengUdpCallback;
import com.branoro.smarthomesdk.bosheng.udp.ChannelUdp;
import com.branoro.smarthomesdk.bosheng.udp.IReceiver;
import com.branoro.smarthomesdk.bosheng.udp.IUdpManager;

public class BoShengUdpClient implements IReceiver, IUdpManager {
    /**
     * Main-looper handler shared by all instances, so callbacks run on the UI thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    public ChannelUdp mChannelUdp;
    public BoShengUdpCallback mCallBack;
    public int mPort;
    public int mCommandId;

    public BoShengUdpClient(int port, int commandId,BoShengUdpCallback callBack) {
        this.mPort = port;
        this.mCommandId = commandId;
        this.mCallBack = callBack;
        this.mChannelUdp = new ChannelUdp();
    }

    public int getPort() {
        return mPort;
    }

    @Override
    public int onReceive(byte[] result, final int type) {
        // Decoded with the platform charset on the calling thread before posting.
        final String data = new String(result);

        // type 0: success, -1: failure
        mHandler.post(new Runnable() {
                          @Override
                          public void run() {
                              // Any other type, or a null callback, drops the result.
                              if (mCallBack != null){
                                  if (type == 0){
                                      mCallBack.onSuccess(mCommandId,data);
                                  }else if (type == -1){
                                    mCallBack.onFailure(mCommandId, data);
                                  }
                              }
                          }
                      }
        );
        // The return value is always 0, regardless of type.
        return 0;
    }

    @Override
    public void send(byte[] buffer, String ip, String deviceId, int port, int timeOut) {
        new Thread(new SendRequest(buffer, ip, deviceId, port, timeOut)).start();
    }

    @Override
    public void startUdpBroadCast(int port, int timeOut) {
        // Uses the port-only SendRequest, so mHost and mMsg stay null and run takes the receive
        // path.
        new Thread(new SendRequest(port, timeOut)).start();
    }

    @Override
    public void stopUdpBroadCast(BoShengUdpCallback callBack) {
        if (mChannelUdp != null){
            mChannelUdp.stopRunning();
        }
    }

    /**
     * All requests share mChannelUdp, so each run reconfigures its device id, receiver and address
     * before use.
     */
    private class SendRequest implements Runnable{
        public byte[] mMsg;
        public String mHost;
        public String mDeviceId;
        public int mPort;
        public int mTimeout;

        public SendRequest(int port, int timeout) {
            this.mPort = port;
            this.mTimeout = timeout;
        }

        public SendRequest(byte[] buffer, String ip, String deviceId, int port, int timeOut) {
            this.mMsg = buffer;
            this.mDeviceId = deviceId;
            this.mHost = ip;
            this.mPort = port;
            this.mTimeout = timeOut;
        }

        @Override
        public void run() {
            // The receiver is set before init so replies reach onReceive; the device id is null
            // for broadcast requests.
            mChannelUdp.setDeviceId(mDeviceId);
            mChannelUdp.setReceiver(BoShengUdpClient.this);
            mChannelUdp.init(mHost, mPort);

            // no host: wait for broadcast replies, otherwise send directly
            if (TextUtils.isEmpty(mHost)){
                mChannelUdp.receive(mTimeout);
            }else {
                mChannelUdp.send(mMsg);
            }
        }
    }
}
