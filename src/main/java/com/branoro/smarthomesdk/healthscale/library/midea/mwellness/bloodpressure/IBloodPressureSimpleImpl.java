package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure;

import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.bean.BloodPressureBean;

import java.util.Date;
import java.util.List;

/**
 * 血压
 * The Class IBloodPressureSimpleImpl.
 */
public class IBloodPressureSimpleImpl implements BloodPressureManager.IBloodPressure {

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#onSearchStarted()
     */
    @Override
    public void onSearchStarted() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#isAlreadySearching()
     */
    @Override
    public void isAlreadySearching() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#onDeviceFounded(com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult)
     */
    @Override
    public void onDeviceFounded(SearchResult device) {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#onSearchStopped()
     */
    @Override
    public void onSearchStopped() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#isAlreadyConnect()
     */
    @Override
    public void isAlreadyConnect() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#startConnect()
     */
    @Override
    public void startConnect() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#deviceConnected()
     */
    @Override
    public void deviceConnected() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#deviceDisConnected()
     */
    @Override
    public void deviceDisConnected() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#connectFail()
     */
    @Override
    public void connectFail() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#discoveryService()
     */
    @Override
    public void discoveryService() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager#discoveryServiceFail()
     */
    @Override
    public void discoveryServiceFail() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.BloodPressureBlueToothManager.IBloodPressureBlueToothManager#timeSyncSuccess()
     */
    @Override
    public void timeSyncSuccess() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.BloodPressureBlueToothManager.IBloodPressureBlueToothManager#timeSyncFail()
     */
    @Override
    public void timeSyncFail() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.BloodPressureBlueToothManager.IBloodPressureBlueToothManager#noNewSyncData()
     */
    @Override
    public void noNewSyncData() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.BloodPressureBlueToothManager.IBloodPressureBlueToothManager#syncOneData(com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.bean.BloodPressureBean, int, int)
     */
    @Override
    public void syncOneData(BloodPressureBean syncDataBean, int syncDataNumber, int syncDataTotal) {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.BloodPressureBlueToothManager.IBloodPressureBlueToothManager#syncDataComplete(java.util.List)
     */
    @Override
    public void syncDataComplete(List<BloodPressureBean> syncDataList) {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.BloodPressureBlueToothManager.IBloodPressureBlueToothManager#syncDataFail()
     */
    @Override
    public void syncDataFail() {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.BloodPressureBlueToothManager.IBloodPressureBlueToothManager#receiveTimeMachine(java.util.Date)
     */
    @Override
    public void receiveTimeMachine(Date date) {

    }

    /* (non-Javadoc)
     * @see com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.BloodPressureBlueToothManager.IBloodPressureBlueToothManager#receiveNewData(com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.bean.BloodPressureBean)
     */
    @Override
    public void receiveNewData(BloodPressureBean newData) {

    }
}
