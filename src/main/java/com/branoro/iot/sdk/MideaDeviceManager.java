package com.branoro.iot.sdk;

import com.branoro.iot.sdk.bluetooth.ienum.BLEModuleType;
import com.branoro.iot.sdk.bluetooth.model.BleScanInfo;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.listener.IDeviceStatusChangeListener;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.List;
import java.util.Map;

/**
 * 设备管理接口, 封装局域网设备/云端设备以及本地蓝牙设备的通用操作接口
 */
public interface MideaDeviceManager {

    /**
     * 开始搜索蓝牙设备
     * @param callback 搜索设备结果回调
     */
    void startScan(MideaBleScanCallback<BleScanInfo> callback);


    /**
     * 开始搜索特定的蓝牙设备
     * @param bleModuleType 蓝牙设备类型
     * @param continuous    搜索间隔
     * @param callback      搜索设备结果回调
     */
    void startScan(BLEModuleType bleModuleType, int continuous, MideaBleScanCallback<BleScanInfo> callback);

    /**
     * 开始搜索蓝牙设备
     * @param continuous 搜索间隔
     * @param callback      搜索设备结果回调
     */
    void startScan(int continuous, MideaBleScanCallback<BleScanInfo> callback);

    /**
     * 开始搜索特定的蓝牙设备
     * @param callback 搜索设备结果回调
     */
    void startScan(BLEModuleType bleModuleType, MideaBleScanCallback<BleScanInfo> callback);

    /**
     * 停止蓝牙搜索
     */
    void stopScan();


    /**
     * Returns the configuration type used for network setup.
     */
    ConfigType getConfigType();


    /**
     * 开始设备配网
     *
     * @param deviceConfigParams 配网所需的参数
     * @param callback           配网状态信息回调
     */
    void startConfigureDevice(DeviceConfigParams deviceConfigParams, ConfigType configType, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback);

    /**
     * 停止设备配网
     */
    void stopConfigureDevice();

    /**
     * 重连蓝牙配网
     */
    void resumeConfigureDevice();

    /**
     * 蓝牙配网是否等待资源释放中
     */
    boolean  isConfigWaiting();

    /**
     *  是否已开始释放配网资源
     */
    boolean isConfigStopped();

    /**
     * 更新设备状态, 触发设备状态回调
     */
    void updateDeviceState(String deviceSN, byte[] bytes);

    /**
     * 更新设备状态, 触发设备状态回调, 同时传入时间戳
     */
    void updateDeviceState(String deviceSN, byte[] bytes, long timestamp);

    /**
     * 新增设备信息
     */
    void addDevice(MideaDevice mideaDevice);

    /**
     * 删除设备信息
     */
    void deleteDevice(String deviceID);

    /**
     * 清空设备列表信息
     */
    void clearDevice();

    /**
     * 更新设备的wan在线状态信息
     */
    void updateDeviceWanOnlineState(String deviceSN, boolean mWanOnline);

    /**
     * 设置设备参数信息
     */
    void setDeviceConfigParams(DeviceConfigParams deviceConfigParams);

    /**
     * 获取设备连接参数
     */
    DeviceConfigParams getDeviceConfigParams();

    /**
     * 更新device的deviceID
     */
    void updateDeviceID(String deviceID, String newDeviceID);

    /**
     * 获取所有设备信息
     */
    List<MideaDevice> getAllDevice();

    /**
     * 根据设备ID获取设备信息
     */
    MideaDevice getDevice(String deviceID);


    /**
     * 查询一次设备状态
     */
    void queryDeviceState(String deviceID, String attachedData, boolean breakTimer, MideaDataCallback<MideaDeviceState> callback);

    /**
     * 查询一次设备状态, 带附加参数
     */
    void queryDeviceState(String deviceID, String attachedData, boolean breakTimer, Map params, MideaDataCallback<MideaDeviceState> callback);

    /**
     * 根据设备ID和控制轮询类型，查询设备状态
     *
     * @param deviceID     设备ID
     * @param queryType    控制轮询类型
     * @param attachedData 附加数据
     */
    void queryDeviceState(String deviceID, int queryType, String attachedData, boolean breakTimer, Map params, MideaDataCallback<MideaDeviceState> callback);

    /**
     * 控制设备
     *
     * @param device   设备信息
     * @param value    设备操作类型
     */
    void controlDeviceState(String device, String value, Map params, MideaDataCallback<MideaDeviceState> callback);

    /**
     * 根据设备ID和电器控制类型，控制设备
     *
     * @param deviceID     设备ID
     * @param queryType    设备控制类型
     * @param attachedData 设备控制消息
     */
    void controlDeviceState(String deviceID, int queryType, String attachedData, Map params, MideaDataCallback<MideaDeviceState> callback);

    /**
     * 根据设备ID获取设备的状态
     *
     * @param deviceID 设备ID
     */
    MideaDeviceState getDeviceState(String deviceID);

    /**
     * 获取设备版本信息
     *
     * @param callback 设备版本号
     */
    void sendVersionCommand(String sn, MideaDataCallback<String> callback);

    /**
     * 通过SN码获取设备版本信息
     */
    void sendVersionCommandBySn(String sn, MideaDataCallback<String> callback);

    /**
     * 根据SN码向设备发送数据
     */
    void sendDeviceDataBySN(String sn, byte[] requestData, MideaDataCallback<byte[]> callback);

    /**
     * 向指定的设备发送字节格式命令
     *
     * @param sn           设备的SN码
     * @param data         待发送的数据包
     * @param dataCallback 命令回调
     */
    void sendDeviceData(String sn, byte[] data, MideaDataCallback<byte[]> dataCallback);

    /**
     * 向指定的SN码设备发送控制命令, 控制指令以key/value键值对的形式发送
     *
     * @param sn         设备的SN码
     * @param dataParams 控制数据
     */
    void controlCmd(String sn, Map dataParams, MideaDataCallback<byte[]> dataCallback);

    /**
     * 根据设备SN码向设备发送查询命令
     */
    void queryCmdWithParam(String sn, Map dataParams, MideaDataCallback<byte[]> dataCallback);

    /**
     * 发送升级请求指令
     * @param sn 设备sn
     * @param updateType 升级的类型
     * @param version 固件版本
     * @param dataCallback 回调
     */
    void sendUpdateCommand(String sn,int updateType,int version,MideaDataCallback<byte[]> dataCallback);

    /**
     * 解析设备状态数据
     */
    void analyseStatus(String sn,byte[] data,MideaDataCallback<Map<String,Object>> callback);

    /**
     * 搜索局域网设备
     */
    void startScanLanDevice(int findTimeInSec, MideaDataCallback<List<DeviceScanResult>> dataCallback);

    /**
     * 注册局域网搜索结果的回调接口
     */
    void registerDeviceScanListener(MideaDataCallback<DeviceScanResult> listener);

    /**
     * 反注册局域网搜索结果的回调接口
     */
    void removeDeviceScanListener(MideaDataCallback<DeviceScanResult> listener);

    /**
     * Listeners registered here receive device status changes; remove them with the matching call
     * when they are no longer needed.
     */
    void registerDeStChangeListener(IDeviceStatusChangeListener deviceStatusChangeListener);

    /**
     * Removes a listener added through registerDeStChangeListener.
     */
    void removeDeStChangeListener(IDeviceStatusChangeListener deviceStatusChangeListener);

    /**
     * Returns the local path used for Lua scripts.
     */
    String getLocalLuaPath();

    /**
     * Works out the network configuration type from the content of a scanned QR code.
     */
    ConfigType getConfigureTypeByQRCode(String qrCode);
}
