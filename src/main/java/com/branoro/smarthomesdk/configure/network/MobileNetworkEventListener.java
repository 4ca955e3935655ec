/*
 * Callback contract for connection and disconnection events, each given the affected NetworkInfo.
 */
package com.branoro.smarthomesdk.configure.network;

import android.net.NetworkInfo;

public interface MobileNetworkEventListener {
  
  public void onNetworkConnected(NetworkInfo info);
  
  public void onNetworkDisconnected(NetworkInfo info);
}
