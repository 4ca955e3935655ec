/*
 * Wraps a BluetoothClient to scan for BLE devices whose name contains a filter, connect to one
 * device at a time, and send notify, unnotify and write requests to it, reporting progress to an
 * IBlueToothManager callback. Scan matches are kept in mSearchList, with at most one entry per
 * address; with auto-connect, the first new match stops the scan and is connected. connectState
 * tracks the link: connect moves it from IDLE to CONNECTING, status event 16 moves it to
 * CONNECTED, and a failed response or status event 32 returns it to IDLE. Subclasses hook in
 * through foundOneDevice, onDiscoverServices and onDeviceDisConnected, and the GATT calls pass
 * through only while CONNECTED.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.branoro.smarthomesdk.healthscale.library.inuker.BluetoothClient;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.listener.BleConnectStatusListener;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.options.BleConnectOptions;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleConnectResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleNotifyResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleUnnotifyResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleWriteResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.model.BleGattProfile;
import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchRequest;
import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult;
import com.branoro.smarthomesdk.healthscale.library.inuker.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.smart.core.util.log.Logger2;

public abstract class BlueToothManager {
    /**
     * Values of connectState; connect starts a new attempt only from IDLE.
     */
    public static final int STATE_CONNECT_IDLE = 0x00;
    public static final int STATE_CONNECTING = 0x01;
    public static final int STATE_CONNECTED = 0x02;

    public IBlueToothManager mCallback;
    public BluetoothClient mClient;
    /**
     * Matches from the current scan; cleared by a new search, a failed connect, disconnect and a
     * disconnection event.
     */
    public List<SearchResult> mSearchList;

    public String mDeviceName;
    public String currentMac;//当前已连接设备的mac
    public String currentDeviceName;//当前已连接设备的名字
    /**
     * Set by search and cleared only when the client reports the scan stopped or canceled, so a
     * second search before then is answered with isAlreadySearching.
     */
    public boolean isSearching = false;

    /**
     * Taken from the last search call; when true, the first new match ends the scan and is
     * connected.
     */
    public boolean mAutoConnect;

    public int connectState = STATE_CONNECT_IDLE;

    public BlueToothManager(@NonNull Context context, @NonNull IBlueToothManager callback, String deviceName) {
        this.mClient = new BluetoothClient(context);
        this.mCallback = callback;
        this.mDeviceName = deviceName;
        mSearchList = new ArrayList<SearchResult>();
    }

    public void setDebug(boolean isDebug) {
    }

    public void setCallback(IBlueToothManager callback) {
        this.mCallback = callback;
    }


    public void search() {
        search(false);
    }

    public void search(boolean autoConnect) {
        // Scan duration 10000 is passed unchanged to searchBluetoothLeDevice.
        search(10000, autoConnect);
    }

    public void search(int duration, boolean autoConnect) {
        if (isSearching) {
            mCallback.isAlreadySearching();
        } else {
            isSearching = true;
            mSearchList.clear();
            mAutoConnect = autoConnect;
            mClient.search(new SearchRequest.Builder().searchBluetoothLeDevice(duration).build(), new SearchResponse() {
                @Override
                public void onSearchStarted() {
                    mCallback.onSearchStarted();
                }

                @Override
                public void onDeviceFounded(SearchResult device) {
                    try {
                        Logger2.log("on device founded : name = " + (device == null ? "null" : device.getName()));
                        // Accepts only named devices; an empty mDeviceName accepts any named
                        // device, otherwise the name must contain it, e.g. filter "BP" accepts
                        // "BP-01" but not "Scale".
                        if (device != null && !TextUtils.isEmpty(device.getName()) && (TextUtils.isEmpty(mDeviceName) || device.getName().contains(mDeviceName))) {
                            // Deduplicates by address, since the scan can report the same device
                            // more than once.
                            for (SearchResult searchResult : mSearchList) {
                                if (searchResult.getAddress().equals(device.getAddress())) {
                                    return;//already in search list
                                }
                            }
                            mSearchList.add(device);
                            foundOneDevice(device);
                            mCallback.onDeviceFounded(device);
                            if (mAutoConnect) {
                                // stopSearch only asks the client to stop; isSearching stays true
                                // until onSearchStopped or onSearchCanceled arrives.
                                stopSearch();
                                connect(device.getAddress());
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from the filter, the subclass hook or the callback are
                        // swallowed here, so one bad result does not end the scan.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onSearchStopped() {
                    isSearching = false;
                    mCallback.onSearchStopped();
                }

                @Override
                public void onSearchCanceled() {
                    isSearching = false;
                    mCallback.onSearchStopped();
                }

            });
        }

    }

    public void foundOneDevice(SearchResult device) {
        //a device is found
    }


    public void stopSearch() {
        if (isSearching) {
            mClient.stopSearch();
        }
    }

    public List<SearchResult> getSearchResultList() {
        return mSearchList;
    }

    public void cleanSearchResultList() {
        mSearchList.clear();
    }

    /**
     * Returns at once with isAlreadyConnect unless the state is IDLE, which also covers a connect
     * that is still in progress.
     */
    public void connect(final String mac) {
        if (connectState != STATE_CONNECT_IDLE) {
            mCallback.isAlreadyConnect();
        } else {
            connectState = STATE_CONNECTING;
            mCallback.startConnect();
            // Passes a retry count of 4 and a timeout of 3000 to the library's connect options.
            mClient.connect(mac, new BleConnectOptions.Builder()
                    .setConnectRetry(4)
                    .setConnectTimeout(3000)
                    .build(), new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    // Code 0 records the mac and the profile's device name, then hands the profile
                    // to onDiscoverServices; the state stays CONNECTING until the status listener
                    // reports 16.
                    if (code == 0) {
                        currentMac = mac;
                        currentDeviceName = data.getDeviceName();
                        onDiscoverServices(data);
                    } else {
                        // On failure, clears the state back to IDLE so that a later connect call
                        // is accepted.
                        connectState = STATE_CONNECT_IDLE;
                        currentMac = null;
                        currentDeviceName = null;
                        mSearchList.clear();
                        mCallback.connectFail();
                    }
                }
            });
            // A listener for this mac is registered on each connect attempt that gets past the
            // IDLE check.
            mClient.registerConnectStatusListener(mac, new BleConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(String mac, int status) {
                    // 16 = connected, 32 = disconnected
                    if (status == 16 && connectState == STATE_CONNECTING) {
                        // The CONNECTING check ignores repeated connect events; deviceConnected
                        // runs before the state changes, so isConnected still returns false inside
                        // that callback.
                        mCallback.deviceConnected();
                        connectState = STATE_CONNECTED;
                    } else if (status == 32 && connectState == STATE_CONNECTED) {
                        connectState = STATE_CONNECT_IDLE;
                        currentMac = null;
                        currentDeviceName = null;
                        mSearchList.clear();
                        // The subclass hook runs before the external callback is told.
                        onDeviceDisConnected();
                        mCallback.deviceDisConnected();
                    }
                }
            });
        }

    }

    public boolean isConnected() {
        return connectState == STATE_CONNECTED;
    }

    public String getCurrentMac() {
        return currentMac;
    }

    public String getCurrentDeviceName() {
        return currentDeviceName;
    }

    public void onDeviceDisConnected() {
    }

    /**
     * Clears pending requests of type 0 first, while currentMac is still set, because clearRequest
     * does nothing without it; connectState is left for the status listener to reset on event 32.
     */
    public void disconnect() {
        clearRequest(0);
        if (currentMac != null) {
            mClient.disconnect(currentMac);
            currentMac = null;
        }
        currentDeviceName = null;
        mSearchList.clear();
    }

    public void onDiscoverServices(BleGattProfile data) {
    }

    /**
     * Does nothing unless CONNECTED, and in that case the response callback is never invoked; the
     * other notification, unnotification and write overloads gate the same way.
     */
    public void notification(UUID service, UUID character, int response, BleNotifyResponse mBleNotifyResponse) {
        if (connectState == STATE_CONNECTED) {
            mClient.notify(currentMac, service, character, response, mBleNotifyResponse);
        }
    }

    public void notification(UUID service, UUID character, BleNotifyResponse mBleNotifyResponse) {
        if (connectState == STATE_CONNECTED) {
            mClient.notify(currentMac, service, character, mBleNotifyResponse);
        }
    }

    public void unnotification(UUID service, UUID character, int response, BleUnnotifyResponse mBleUnnotifyResponse) {
        if (connectState == STATE_CONNECTED) {
            mClient.unnotify(currentMac, service, character, response, mBleUnnotifyResponse);
        }
    }

    public void write(UUID service, UUID character, int response, byte[] value, BleWriteResponse mBleWriteResponse) {
        if (connectState == STATE_CONNECTED) {
            mClient.write(currentMac, service, character, response, value, mBleWriteResponse);
        }
    }

    public void write(UUID service, UUID character, byte[] value, BleWriteResponse mBleWriteResponse) {
        if (connectState == STATE_CONNECTED) {
            mClient.write(currentMac, service, character, value, mBleWriteResponse);
        }
    }

    /**
     * Does nothing when no device mac is recorded; refreshCache below does the same.
     */
    public void clearRequest(int requestType) {
        if (currentMac != null) {
            mClient.clearRequest(currentMac, requestType);
        }
    }

    public void refreshCache() {
        if (currentMac != null) {
            mClient.refreshCache(currentMac);
        }
    }
}
