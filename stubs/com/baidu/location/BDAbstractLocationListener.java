// Stand-in for the Baidu location SDK (com.baidu.location, not served): receives the results of LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
  public abstract void onReceiveLocation(BDLocation location);
}
