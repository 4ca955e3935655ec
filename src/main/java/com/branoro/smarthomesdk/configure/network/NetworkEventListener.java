/*
 * Callback contract for network events; onNetworkChanged receives both the previous and the
 * current NetworkInfo.
 */
package com.branoro.smarthomesdk.configure.network;

import android.net.NetworkInfo;

public interface NetworkEventListener {
  
  public abstract void onNetworkChanged(NetworkInfo oldInfo, NetworkInfo info);
  
  public abstract void onNetworkConnected(NetworkInfo info);
  
  public abstract void onNetworkDisconnected(NetworkInfo info);
}
