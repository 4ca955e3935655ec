/*
 * Contract for starting and stopping UDP broadcast on a local port and for sending a buffer to a
 * given IP and port.
 */
package com.branoro.smarthomesdk.bosheng.udp;

import com.branoro.smarthomesdk.bosheng.callback.BoShengUdpCallback;

public interface IUdpManager {
     void startUdpBroadCast(int localPort,int time);
     void stopUdpBroadCast(BoShengUdpCallback boShengUdpCallback);
     void send(byte[] buffer,String ip,String sn,int rePort,int msgDelay);
}
