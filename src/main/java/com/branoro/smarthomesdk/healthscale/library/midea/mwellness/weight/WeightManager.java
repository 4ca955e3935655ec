package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branoro.smarthomesdk.healthscale.library.inuker.model.BleGattProfile;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.BlueToothManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.adapter.FirstWeightAdapter;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.adapter.SecondWeightAdapter;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.adapter.WeightAdapter;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.bean.UserInfo;

/**
 * Weight device manager
 */
public class WeightManager extends BlueToothManager {

    public IWeightManager mWeightCallback;
    public WeightAdapter weightAdapter;

    public WeightManager(@NonNull Context context, @NonNull IWeightManager callback, boolean isDebug) {
        // "MW-S" is the device name passed to the base manager; the exact model is resolved later
        // from the full name.
        super(context, callback, "MW-S");
        this.mWeightCallback = callback;
        setDebug(isDebug);
    }

    /**
     * Setting user information for first time sync
     *
     * @param sex    man[0x01]，women[0x02]
     * @param height Integer Part，eg：170
     * @param age    Integer Part，eg：30
     */
    public void setUserInfo(byte sex, int height, int age) {
        this.userInfo = new UserInfo(sex, height, age);
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    @Override
    public void onDiscoverServices(BleGattProfile services) {
        super.onDiscoverServices(services);
        // The adapter is chosen only after services are discovered, because the exact model is
        // known only from the device name in the GATT profile.
        this.weightAdapter = generateAdapter(services.getDeviceName());
        if (weightAdapter == null) {
            // An unrecognised model is reported as a discovery failure and the link is dropped.
            mWeightCallback.discoveryServiceFail(); // 不支持该秤的版本
            disconnect();
        } else {
            this.weightAdapter.openNotify();
        }
    }

    /**
     * Only "MW-S1" and "MW-S2" are matched; any other name, including null, returns null.
     */
    private WeightAdapter generateAdapter(String deviceName) {
        if ("MW-S1".equals(deviceName)) return new FirstWeightAdapter(this, mWeightCallback);
        if ("MW-S2".equals(deviceName)) return new SecondWeightAdapter(this, mWeightCallback);
        return null;
    }

    /**
     * Synchronizing user PIN
     *
     * @param action 0:add，1:one-time use，2:delete
     * @param pin exa.：0001
     */
    public void syncUser(int action, String pin) {
        // weightAdapter is null until services are discovered on a supported model, so calling
        // this or the other adapter calls earlier throws a NullPointerException.
        this.weightAdapter.syncUser(action, pin);
    }

    /**
     * Modifying LED display delay time
     *
     * @param secondTenth Seconds tenths, Integer Part, 20 represents display time 2.0 seconds.
     */
    public void modifyLedDisplayDelayTime(byte secondTenth) {
        this.weightAdapter.modifyLedDisplayDelayTime(secondTenth);
    }

    /**
     * Searching Version
     */
    public void searchVersion() {
        this.weightAdapter.searchVersion();
    }

    /**
     * Searching User Information
     */
    public void searchUserInfo() {
        this.weightAdapter.searchUserInfo();
    }

    /**
     * Reset the factory
     */
    public void resetFactory() {
        this.weightAdapter.resetFactory();
    }

    /**
     * Searching Power
     */
    public void searchPower() {
        this.weightAdapter.searchPower();
    }

    /**
     * Searching the current sequence
     */
    public void searchSequence() {
        this.weightAdapter.searchSequence();
    }

    /**
     * Synchronizing Hex Time
     */
    public void syncTime() {
        this.weightAdapter.syncTime();
    }

    /**
     * synchronizing data
     *
     * @param pin exa.：0001
     */
    public void syncData(String pin) {
        this.weightAdapter.syncData(pin);
    }

    /**
     * Holds the latest value from setUserInfo and stays null until it is called.
     */
    public UserInfo userInfo;
}
