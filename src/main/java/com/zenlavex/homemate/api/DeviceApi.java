package com.zenlavex.homemate.api;

import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.api.listener.OnClotheShorseStatusReportListener;
import com.zenlavex.homemate.api.listener.OnDeleteRemoteBindReportListener;
import com.zenlavex.homemate.api.listener.OnDeviceDeletedListener;
import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.api.listener.OnNewPropertyReportListener;
import com.zenlavex.homemate.api.listener.OnRemoteBindFinishListener;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.GatewayBindInfo;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseStatus;
import com.zenlavex.homemate.bo.lock.BleLockAuthUnLock;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DoorUserDao;
import com.zenlavex.homemate.event.AddCameraEvent;
import com.zenlavex.homemate.event.AddDeviceEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.DeviceQueryUnbindEvent;
import com.zenlavex.homemate.event.bindaction.remote.NRemoteBindEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeState;
import com.zenlavex.homemate.event.lock.AuthUnlockEvent;
import com.zenlavex.homemate.model.AddCamera;
import com.zenlavex.homemate.model.AddDevice;
import com.zenlavex.homemate.model.ClockSync;
import com.zenlavex.homemate.model.DeleteDevice;
import com.zenlavex.homemate.model.DeviceSearch;
import com.zenlavex.homemate.model.LevelDelayTime;
import com.zenlavex.homemate.model.ModifyDevice;
import com.zenlavex.homemate.model.ModifyHomeName;
import com.zenlavex.homemate.model.NewDevice;
import com.zenlavex.homemate.model.NewSecurityRequest;
import com.zenlavex.homemate.model.OffDelayTime;
import com.zenlavex.homemate.model.PropertyReport;
import com.zenlavex.homemate.model.QueryUnbinds;
import com.zenlavex.homemate.model.Reset;
import com.zenlavex.homemate.model.SetFrequentlyMode;
import com.zenlavex.homemate.model.bind.remote.AddRemoteBind;
import com.zenlavex.homemate.model.bind.remote.DeleteRemoteBind;
import com.zenlavex.homemate.model.bind.remote.DeleteRemoteBindReport;
import com.zenlavex.homemate.model.bind.remote.ModifyRemoteBind;
import com.zenlavex.homemate.model.bind.remote.NAddRemoteBind;
import com.zenlavex.homemate.model.bind.remote.NDeleteRemoteBind;
import com.zenlavex.homemate.model.bind.remote.NModifyRemoteBind;
import com.zenlavex.homemate.model.bind.remote.RemoteBindReport;
import com.zenlavex.homemate.model.clotheshorse.ClotheShorseControl;
import com.zenlavex.homemate.model.clotheshorse.ClotheShorseStatusReport;
import com.zenlavex.homemate.model.clotheshorse.ClotheShorseTimeSet;
import com.zenlavex.homemate.model.clotheshorse.QueryClotheShorseStatus;
import com.zenlavex.homemate.model.control.BaseControlDevice;
import com.zenlavex.homemate.model.danale.DanaleApplyServiceModel;
import com.zenlavex.homemate.model.danale.DanaleGetTokenModel;
import com.zenlavex.homemate.model.danale.DanaleQueryShareUsersModel;
import com.zenlavex.homemate.model.danale.DanaleSearcheUserNameModel;
import com.zenlavex.homemate.model.device.DeviceDeletedReport;
import com.zenlavex.homemate.model.distributionbox.ControllerDataQuery;
import com.zenlavex.homemate.model.distributionbox.DistributionBoxDataQuery;
import com.zenlavex.homemate.model.gateway.GatewayBinding;
import com.zenlavex.homemate.model.gateway.upgrade.CheckHubUpgrade;
import com.zenlavex.homemate.model.lock.AuthCancelUnlockModel;
import com.zenlavex.homemate.model.lock.AuthClearRecordModel;
import com.zenlavex.homemate.model.lock.AuthResendModel;
import com.zenlavex.homemate.model.lock.AuthSetNameModel;
import com.zenlavex.homemate.model.lock.AuthUnlockModel;
import com.zenlavex.homemate.model.lock.ble.BleCancelUnLockRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockAddUserRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockAuthUnLockRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockDeleteUserRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockEditUserRequest;
import com.zenlavex.homemate.model.power.QueryPower;
import com.zenlavex.homemate.sharedPreferences.GatewayCache;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Device related API
 *
 */
public class DeviceApi extends ZenlavexApi {


    /**
     * Add Device
     *
     * @param familyId
     * @param name   The device name
     * @param category The device category.
     * @param deviceType
     * @param modelName  The model name of device.
     * @param hardVer The hard version
     * @param softVer  The software version
     * @param panelNo The panel no.
     * @param encrypt The encrypt method
     * @param resultListener The callback listener.
     */
    public static void createDevice(String familyId, String name, int category, int deviceType,
                                    String modelName, String hardVer, String softVer,
                                    String panelNo, String encrypt, BaseResultListener.DataListener resultListener) {
        AddDevice addDevice = new AddDevice(context) {

            @Override
            public void onAddDeviceResult(String account, long deviceId,
                                          int isNew, int result) {
            }
        };
        addDevice.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Events that are not AddDeviceEvent, or a null listener, produce no callback at
                // all.
                if (resultListener != null && event instanceof AddDeviceEvent) {
                    resultListener.onResultReturn(event, ((AddDeviceEvent) event).getDevice());
                }
            }
        });
        // This overload always adds an RF child device and passes deviceType, which the other
        // overload does not take.
        addDevice.startAddRfSonDevice(name, familyId, category, modelName, deviceType, hardVer, softVer, panelNo, encrypt);
    }

    /**
     * Add Device
     *
     * @param familyId
     * @param name   The device name
     * @param category The device category.
     * @param modelId  The model id of device.
     * @param hardVer The hard version
     * @param softVer  The software version
     * @param panelNo The panel no.
     * @param encrypt The encrypt method
     * @param resultListener The callback listener.
     */
    public static void createDevice(String familyId, String name, int category, String modelId,
                                    String panelNo, String hardVer, String softVer, String encrypt, boolean isStandardThermostat,
                                    BaseResultListener.DataListener resultListener) {
        AddDevice addDevice = new AddDevice(context) {

            @Override
            public void onAddDeviceResult(String account, long deviceId,
                                          int isNew, int result) {

            }
        };
        addDevice.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Only AddDeviceEvent results are forwarded, with the created device as the data.
                if (resultListener != null && event instanceof AddDeviceEvent) {
                    resultListener.onResultReturn(event, ((AddDeviceEvent) event).getDevice());
                }
            }
        });
        // A standard thermostat uses the plain add request and the encrypt value is not sent;
        // every other device goes through the Allone request with encrypt.
        if (isStandardThermostat) {
            addDevice.startAddDevice(name, familyId, modelId, category, panelNo, hardVer, softVer);
        } else {
            addDevice.startAddAlloneDevice(name, familyId, modelId, category, panelNo, hardVer, softVer, encrypt);
        }
    }

    /**
     * Add Wi-Fi camera.
     *
     * @param deviceName
     * @param familyId
     * @param category
     * @param modelName
     * @param resultListener The callback listener.
     */
    public static void addCamera(String deviceName, String familyId, int category, String modelName, BaseResultListener.DataListListener resultListener) {
        AddCamera addCamera = new AddCamera(context) {

            @Override
            public void onAddCameraResult(String account, long deviceId, int isNew, Device device) {

            }

        };
        addCamera.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // The array always has two slots; on failure or a different event type both stay
                // null, so callers must check the event result before reading them.
                Object[] data = new Object[2];
                if (event.getResult() == 0 && event instanceof AddCameraEvent) {
                    AddCameraEvent addCameraEvent = (AddCameraEvent) event;
                    // Slot 0 is the added device and slot 1 is the camera info.
                    data[0] = addCameraEvent.getDevice();
                    data[1] = addCameraEvent.getCameraInfo();
                }
                // The listener is called even when adding failed, so failures still reach the
                // caller through the event result.
                if (null != resultListener) {
                    resultListener.onResultReturn(event, data);
                }
            }
        });
        addCamera.startAddCamera(familyId, deviceName, category, modelName);
    }

    /**
     * Delete device..
     *
     * @param familyId
     * @param deviceUid  The unique identifier of device
     * @param epId
     * @param endpointId
     * @param category
     * @param resultListener The callback listener.
     */
    public static void deleteDevice(String familyId, String deviceUid, String epId, String endpointId, int category,
                                    BaseResultListener resultListener) {
        DeleteDevice deviceRequest = new DeleteDevice(context);
        deviceRequest.setEventDataListener(resultListener);
        // Zigbee deletion needs the endpoint values and category, unlike the gateway or Wi-Fi
        // overload.
        deviceRequest.deleteZigbeeDevice(deviceUid, familyId, epId, endpointId, category);
    }

    /**
     * Delete gateway or Wi-Fi device.
     *
     * @param deviceUid
     * @param familyId
     * @param resultListener
     */
    public static void deleteDevice(String familyId, String deviceUid, BaseResultListener resultListener) {
        DeleteDevice deleteDevice = new DeleteDevice(context);
        deleteDevice.setEventDataListener(resultListener);
        // Gateways and Wi-Fi devices are deleted by uid and family only.
        deleteDevice.deleteWifiDeviceOrGateway(deviceUid, familyId);
    }

    /**
     * Modify device. <br>
     * <b>Attention:</b> Will be regarded as sensor if enterGwUid is not empty.
     *
     * @param familyId
     * @param deviceUid
     * @param panelNo
     * @param enterGwUid
     * @param icon           new icon.
     * @param roomId         new room id.
     * @param encrypt
     * @param name           new name.
     * @param resultListener The callback listener.
     */
    public static void modifyDevice(String familyId, String deviceUid, String panelNo, String enterGwUid, int icon, String roomId,
                                    String encrypt, String name, BaseResultListener resultListener) {
        ModifyDevice modifyDevice = new ModifyDevice(context);
        modifyDevice.setEventDataListener(resultListener);
        // A non-empty enterGwUid makes the device be treated as a sensor.
        modifyDevice.modify(deviceUid, familyId, enterGwUid, icon, roomId, encrypt, panelNo, name);
    }

    /**
     * Reset or reboot a device.
     *
     * @param familyId
     * @param deviceUid
     * @param type
     * @param resultListener The callback listener.
     */
    public static void reset(String familyId, String deviceUid, int type, BaseResultListener resultListener) {
        Reset reset = new Reset(context);
        reset.setEventDataListener(resultListener);
        reset.startReset(deviceUid, familyId, type);
    }

    /**
     * Receive the property message from the gateway or device.
     *
     * @param isRegister     {@code true} to register, {@code false} to unregister.
     * @param propertyReport The callback listener.
     */
    public static void devicePropertyReport(OnNewPropertyReportListener propertyReport, boolean isRegister) {
        // The same listener instance must be passed to unregister as was registered.
        if (isRegister) {
            PropertyReport.getInstance(context).registerNewPropertyReport(propertyReport);
        } else {
            PropertyReport.getInstance(context).unregisterNewPropertyReport(propertyReport);
        }
    }

    /**
     * Get the new device adding reports.
     *
     * @param newDevice The callback listener.
     * @param isAdd     {@code true} to stand for accept , {@code false} for close.
     */
    public static void newDeviceReport(boolean isAdd, OnNewDeviceListener newDevice) {
        NewDevice newDeviceAccept = new NewDevice();
        newDeviceAccept.setOnNewDeviceListener(newDevice);
        // A fresh NewDevice is created on each call, so stopping goes through a different instance
        // than the one that started accepting.
        if (isAdd) {
            newDeviceAccept.acceptNewDevice(context);
        } else {
            newDeviceAccept.stopAcceptNewDevice();
        }
    }

    /**
     * Send request to search for device or gateway..
     *
     * @param familyId
     * @param deviceUid
     * @param categoryList   (if null return all devices)
     * @param isStart        {@code true} to start to search, {@code false} to stop to
     *                       search.
     * @param resultListener The callback listener.
     */
    public static void searchDevice(String familyId, String deviceUid, boolean isStart, List<String>
            categoryList, BaseResultListener resultListener) {
        DeviceSearch deviceSearch = new DeviceSearch(context, deviceUid);
        deviceSearch.setEventDataListener(resultListener);
        // Stopping uses the same deviceUid as the start, so pass the uid the search was started
        // with.
        if (isStart) {
            deviceSearch.startDeviceSearch(deviceUid, categoryList);
        } else {
            deviceSearch.stopSearchByApi(deviceUid);
        }
    }


    /**
     * Searching device or gateway.
     *
     * @param isStart        {@code true} To start searching,{@code false} to stop
     *                       searching.
     * @param resultListener The callback listener.
     */
    public static void searchDevice(String familyId, String deviceUid, boolean isStart, BaseResultListener resultListener) {
        DeviceSearch deviceSearch = new DeviceSearch(context, deviceUid);
        deviceSearch.setEventDataListener(resultListener);
        if (isStart) {
            // A null category list searches all categories.
            deviceSearch.startDeviceSearch(deviceUid, null);
        } else {
            deviceSearch.stopSearchByApi(deviceUid);
        }
    }

    /**
     * Set security properties
     *
     * @param familyId
     * @param areaId
     * @param alarmMode their value as following:
     *                  <ul>
     *                  <li>disarm : 0</li>
     *                  <li>alarm : 1</li>
     *                  <li>home : 2</li>
     *                  <li>Outdoors : 3</li>
     *                  </ul>
     * @param alarmState the value means whether the defense is disarmed or armed.
     *                   <ul>
     *                   <li>disarm : 0</li>
     *                   <li>alarm : 1</li>
     *                   <li>home : 2</li>
     *                   <li>Outdoors : 3</li>
     *                   </ul>
     * @param alarmSwitch
     * @param resultListener The callback listener.
     */
    public static void securityRequest(String familyId, String areaId, int alarmMode, int alarmState, int alarmSwitch,
                                       BaseResultListener resultListener) {
        NewSecurityRequest securityRequest = new NewSecurityRequest(context) {

            @Override
            public void onSecurityRequestResult(String account, int index,
                                                Security security, int result, ArrayList<String> delIpcUidList) {

            }
        };
        securityRequest.setEventDataListener(resultListener);
        // The current user name is sent along with the family, so a user must be logged in.
        securityRequest.startSecurityRequest(familyId, getUserName(), areaId, alarmMode, alarmState, alarmSwitch);
    }

    /**
     * Get the device deleted reports.
     */
    public static void deviceDeletedReport(OnDeviceDeletedListener deviceDeletedReport) {
        // Listeners are only added here; this API has no call that removes them.
        DeviceDeletedReport.getInstance().addDeviceDeletedListener(deviceDeletedReport);
    }

    /**
     * Get query power result.
     *
     * @param familyId
     * @param deviceId
     * @param resultListener The callback listener.
     */
    public static void queryPower(String familyId, String
            deviceId, BaseResultListener resultListener) {
        QueryPower queryPower = new QueryPower(context);
        queryPower.setEventDataListener(resultListener);
        queryPower.queryPower(familyId, deviceId);
    }

    /**
     * Add a single remote bind; the callback receives the added bind.
     *
     * @param deviceUid
     * @param remoteBind
     * @param dataListener
     */
    public static void addRemoteBind(String deviceUid, RemoteBind remoteBind, BaseResultListener.DataListener dataListener) {
        NAddRemoteBind addRemoteBind = new NAddRemoteBind(context);
        addRemoteBind.setEventDataListener(new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Events of other types are dropped silently, so the caller hears nothing for
                // them; dataListener is not null-checked here.
                if (event instanceof NRemoteBindEvent) {
                    dataListener.onResultReturn(event, ((NRemoteBindEvent) event).getRemoteBind());
                }
            }
        });
        // The bind is sent with the current user name, not a family id.
        addRemoteBind.addBinds(deviceUid, getUserName(), remoteBind);
    }

    /**
     * Adding remote listener.
     *
     * @param familyId
     * @param infraredRemotes
     * @param resultListener
     */
    public static void addRemoteBind(String familyId, String deviceUid, List<RemoteBind> infraredRemotes, BaseResultListener resultListener) {
        AddRemoteBind addRemoteBind = new AddRemoteBind(context) {

            @Override
            public void onAddRemoteResult(String uid, int result) {

            }
        };
        addRemoteBind.setEventDataListener(resultListener);
        addRemoteBind.addBinds(deviceUid, familyId, infraredRemotes);
    }

    /**
     * Room new added remote listening callback
     *
     * @param remoteBindReport
     */
    public static void addRemoteBindReport(OnRemoteBindFinishListener remoteBindReport) {
        final RemoteBindReport remoteReport = new RemoteBindReport(context);
        remoteReport.acceptRemoteBindData(new OnRemoteBindFinishListener() {

            @Override
            public void onRemoteBindFinish(String fromUid, boolean isAdd,
                                           int result, List<RemoteBind> remotes, List<BindFail> failList) {
                // Only add reports are forwarded; modify reports seen by this listener are
                // dropped, and listening continues until the first add report arrives.
                if (isAdd) {
                    remoteBindReport.onRemoteBindFinish(fromUid, isAdd, result, remotes, failList);
                    // Stopping here makes this a one-shot subscription: later add reports are not
                    // delivered unless this method is called again.
                    remoteReport.stop();
                }
            }
        });
    }

    // Forwards the first non-add remote bind report, then stops listening.
    public static void modifyRemoteBindReport(OnRemoteBindFinishListener remoteBindReport) {
        final RemoteBindReport remoteReport = new RemoteBindReport(context);
        remoteReport.acceptRemoteBindData(new OnRemoteBindFinishListener() {

            @Override
            public void onRemoteBindFinish(String fromUid, boolean isAdd, int result, List<RemoteBind> remotes, List<BindFail> failList) {
                // Only non-add reports are forwarded; add reports are ignored and the listener
                // stays active until a modify report arrives.
                if (!isAdd) {
                    remoteBindReport.onRemoteBindFinish(fromUid, isAdd, result, remotes, failList);
                    remoteReport.stop();
                }
            }
        });

    }

    public static void deleteRemoteBindReport(OnDeleteRemoteBindReportListener deleteRemoteBindReportListener) {
        final DeleteRemoteBindReport deleteRemoteBindReport = new DeleteRemoteBindReport(context);
        deleteRemoteBindReport.acceptDeleteRemoteBindReport(new OnDeleteRemoteBindReportListener() {
            @Override
            public void onRemoteBindFinish(String fromUid, int result, List<String> deletedRemoteBindIds, List<BindFail> failList) {
                // The first delete report of any kind is forwarded, then the report listener
                // stops, so each call delivers one report at most.
                deleteRemoteBindReportListener.onRemoteBindFinish(fromUid, result, deletedRemoteBindIds, failList);
                deleteRemoteBindReport.stop();
            }
        });
    }

    /**
     * Modify a single remote bind; the callback receives the deleted bind id and the new bind.
     *
     * @param deviceUid
     * @param remoteBind
     * @param dataListener
     */
    public static void modifyRemoteBind(String deviceUid, RemoteBind remoteBind, BaseResultListener.DataListListener dataListener) {
        NModifyRemoteBind modifyRemoteBind = new NModifyRemoteBind(context);
        modifyRemoteBind.setEventDataListener(new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // On success slot 0 holds the id of the replaced bind and slot 1 the new bind;
                // otherwise both stay null.
                Object[] data = new Object[2];
                if (event.getResult() == 0 && event instanceof NRemoteBindEvent) {
                    NRemoteBindEvent remoteBindEvent = (NRemoteBindEvent) event;
                    data[0] = remoteBindEvent.getDeleteRemoteBindId();
                    data[1] = remoteBindEvent.getRemoteBind();
                }
                if (null != dataListener) {
                    dataListener.onResultReturn(event, data);
                }
            }
        });
        // The modify is sent with the current user name, not a family id.
        modifyRemoteBind.modify(deviceUid, getUserName(), remoteBind);
    }

    /**
     * Modify the remote control bind.
     *
     * @param familyId
     * @param remoteBinds
     * @param resultListener
     */
    public static void modifyRemoteBind(String familyId, String deviceUid, List<RemoteBind> remoteBinds, BaseResultListener resultListener) {
        ModifyRemoteBind modifyRemoteBind = new ModifyRemoteBind(context) {

            @Override
            public void onModifyRemoteBindResult(String uid, int result) {
            }
        };
        modifyRemoteBind.setEventDataListener(resultListener);
        modifyRemoteBind.modify(deviceUid, familyId, remoteBinds);
    }

    /**
     * Delete a single remote bind; the callback receives the deleted bind id.
     *
     * @param deviceUid
     * @param remoteBindId
     * @param dataListener
     */
    public static void deleteRemoteBind(String deviceUid, String remoteBindId, BaseResultListener.DataListener dataListener) {
        NDeleteRemoteBind deleteRemoteBind = new NDeleteRemoteBind(context);
        deleteRemoteBind.setEventDataListener(new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Only NRemoteBindEvent results are forwarded, carrying the deleted bind id;
                // dataListener must not be null.
                if (event instanceof NRemoteBindEvent) {
                    dataListener.onResultReturn(event, ((NRemoteBindEvent) event).getRemoteBindId());
                }
            }
        });
        deleteRemoteBind.delete(deviceUid, remoteBindId);
    }

    /**
     * Delete the remote bind
     *
     * @param familyId
     * @param remoteBindId
     * @param resultListener
     */
    public static void deleteRemoteBind(String familyId, String deviceUid, List<String> remoteBindId, BaseResultListener resultListener) {
        DeleteRemoteBind deleteRemoteBind = new DeleteRemoteBind(context) {

            @Override
            public void onDeleteResult(String deviceUid, int result) {
            }
        };
        deleteRemoteBind.setEventDataListener(resultListener);
        deleteRemoteBind.deleteInterface(deviceUid, familyId, remoteBindId);
    }

    /**
     * modify home name.
     *
     * @param familyId
     * @param homeName
     * @param resultListener
     */
    public static void modifyHomeName(String familyId, String deviceUid, String homeName, BaseResultListener resultListener) {
        ModifyHomeName modifyHomeName = new ModifyHomeName(context) {

            @Override
            public void onModifyHomeNameResult(String account, long homeId, int result) {

            }
        };
        modifyHomeName.setEventDataListener(resultListener);
        modifyHomeName.startModifyHomeName(familyId, deviceUid, homeName);
    }

    /**
     * cLock Sync
     *
     * @param familyId
     * @param hour
     * @param minute
     * @param resultListener
     */
    public static void clockSync(String familyId, String deviceUid, String epId, int hour, int minute,
                                 BaseResultListener resultListener) {
        ClockSync clockSync = new ClockSync(context);
        clockSync.setEventDataListener(resultListener);
        clockSync.startCLockSync(deviceUid, familyId, epId, hour, minute);
    }

    public static void checkHubBindStatus(String uid, BaseResultListener listener) {
    }

    /**
     * Check whether the hub is upgrade operation and the result comes from the callback on the {@link HubUpgradeState}.
     *
     * @param uid    of which you want to check upgrade.
     * @param listen the callback listen.
     */
    public static void checkHubUpgrade(String uid, final BaseResultListener listen) {
        new CheckHubUpgrade(context) {
            @Override
            public void onHubUpgradeStatus(List<HubUpgradeState> upgradeStates, int result) {
                // The superclass handler runs first, then checking stops, so the listener is
                // called for one status result only.
                super.onHubUpgradeStatus(upgradeStates, result);
                stopCheckUpgrade();
                // This event carries no account or home: the null and the -1 values fill those
                // slots, and only result and the state list hold data.
                HubUpgradeEvent event = new HubUpgradeEvent(null, -1, result, -1);
                event.setHubUpgradeStates(upgradeStates);
                if (listen != null) {
                    listen.onResultReturn(event);
                }
            }
        }.checkUpgrade(uid);
    }

    /**
     * Query Wi-Fi devices.
     *
     * @param resultListener The callback listener.
     */
    public static void searchWiFiDevices(String familyId, BaseResultListener.DataListener resultListener) {
        QueryUnbinds queryUnbind = new QueryUnbinds(context);
        queryUnbind.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Only DeviceQueryUnbindEvent results are forwarded, carrying the list of unbound
                // devices.
                if (resultListener != null && event instanceof DeviceQueryUnbindEvent) {
                    resultListener.onResultReturn(event, ((DeviceQueryUnbindEvent) event).getDeviceUnbindList());
                }
            }
        });
        // false is passed as the second argument for every query from this API.
        queryUnbind.queryAllWifiDevices(context, false, familyId);
    }

    /**
     * Search nearby gateway.
     *
     * @param resultListener The callback listener.
     */
    public static void searchGateway(boolean isSearch, final BaseResultListener.DataListener resultListener) {
        SearchGateway searchGateway = new SearchGateway(context) {

            @Override
            public void onSearch(List<GatewayInfo> gatewayInfos) {
                // An empty or null search result still reaches the listener, with result 1 and an
                // empty list rather than a null list.
                boolean isEmpty = false;
                List<GatewayBindInfo> bindInfos = new ArrayList<>();
                if ((null == gatewayInfos) || gatewayInfos.isEmpty()) {
                    isEmpty = true;
                } else {
                    for (GatewayInfo info : gatewayInfos) {
                        String uid = info.uid;
                        GatewayBindInfo bind = new GatewayBindInfo();
                        bind.uid = uid;
                        // The model comes from the local gateway cache, so a gateway never cached
                        // before gets whatever the cache returns for an unknown uid.
                        bind.model = GatewayCache.getGateway(uid);
                        // Every found gateway is reported with state 0; no bind state is queried
                        // here.
                        bind.state = 0;
                        bindInfos.add(bind);
                    }
                }

                if (null != resultListener) {
                    // Result 0 means at least one gateway was found, and 1 means none; for
                    // example, three gateways give result 0 and a list of three entries.
                    int result = 0;
                    if (isEmpty) {
                        result = 1;
                    }
                    // This event has no account or home, so 0 is passed in both slots.
                    BaseEvent baseEvent = new BaseEvent(0, 0, result);
                    resultListener.onResultReturn(baseEvent, bindInfos);
                }
            }
        };

        // With isSearch false, a new SearchGateway is built only to stop searching, and its
        // onSearch override is not the one used by the earlier search.
        if (isSearch) {
            searchGateway.search();
        } else {
            searchGateway.stopSearch();
        }

    }

    /**
     * binding gateway.
     *
     * @param deviceUid      of the gateway.
     * @param familyId
     * @param resultListener
     */
    public static void bindHub(String deviceUid, String familyId, BaseResultListener resultListener) {
        // Both ids are checked before any request is built, and an empty or null value fails at
        // once with a NullPointerException instead of a callback.
        if (TextUtils.isEmpty(deviceUid) || TextUtils.isEmpty(familyId)) {
            throw new NullPointerException("familyId or uid is empty.");
        }
        GatewayBinding gatewayBind = new GatewayBinding(context) {

            @Override
            public void onBindResult(String account, long homeId, int result) {
                // The listener may be null; the bind request is still sent and its result is just
                // discarded.
                if (null != resultListener) {
                    BaseEvent baseEvent = new BaseEvent(account, homeId, result);
                    resultListener.onResultReturn(baseEvent);
                }
            }

        };
        gatewayBind.bind(familyId, deviceUid);
    }

    /**
     * Query distribution box data.
     *
     * @param deviceUid
     * @param familyId
     * @param channelId
     * @param listener
     */
    public static void queryDistributionBoxData(final String deviceUid, String familyId, int channelId, BaseResultListener listener) {
        DistributionBoxDataQuery dboxDataQuery = new DistributionBoxDataQuery();
        dboxDataQuery.setEventDataListener(listener);
        dboxDataQuery.queryDistributionBoxData(deviceUid, familyId, channelId);
    }

    public static void lightLevelDelay(String deviceUid, String familyId, int level, boolean validInuEndpoint, BaseResultListener listener) {
        // A shared instance is used, so a later call replaces the listener of any request still
        // pending.
        LevelDelayTime levelDelayTime = LevelDelayTime.getInstance();
        levelDelayTime.setEventDataListener(listener);
        levelDelayTime.startLevelDelayTime(getUserName(), deviceUid, familyId, level, validInuEndpoint);
    }

    public static void queryControllerData(String deviceUid, String familyId, BaseResultListener resultListener) {
        // The shared instance keeps only the latest listener, so overlapping queries report to the
        // last one set.
        ControllerDataQuery controllerDataQuery = ControllerDataQuery.getInstance();
        controllerDataQuery.setEventDataListener(resultListener);
        controllerDataQuery.queryControllerData(familyId, deviceUid);
    }

    public static void lightOffDelay(String deviceUid, String familyId, int second, boolean turnOff, BaseResultListener resultListener) {
        // The shared instance keeps only the latest listener; overlapping calls share it.
        OffDelayTime offDelayTime = OffDelayTime.getInstance();
        offDelayTime.setEventDataListener(resultListener);
        offDelayTime.startOffDelayTime(getUserName(), deviceUid, familyId, second, turnOff);
    }

    public static void setFrequentlyMode(String familyId, String deviceUid, String panelNo, String fzRegion, String belongAreaId, int operate,
                                         int atime, int ctime, int calculation, BaseResultListener resultListener) {
        SetFrequentlyMode setFrequentlyMode = new SetFrequentlyMode();
        setFrequentlyMode.setEventDataListener(resultListener);
        setFrequentlyMode.setFrequentlyMode(familyId, deviceUid, panelNo, fzRegion, belongAreaId, operate, atime, ctime, calculation);
    }

    public static void controlDevice(String familyId, String deviceUid, String panelNo, int keyId, int value, String eps, int countDown,
                                     int calculation, int executeTime, int delayTime, int controlMode, BaseResultListener resultListener) {
        BaseControlDevice baseControlDevice = new BaseControlDevice() {
            @Override
            public void onControlDeviceResult(String familyId, String deviceUid, int isSuccess) {
            }
        };
        baseControlDevice.setEventDataListener(resultListener);
        // The last three arguments are fixed to false, 1 and 1 for every control sent through this
        // method.
        baseControlDevice.startControlDevice(familyId, deviceUid, panelNo, keyId, value, eps, countDown, calculation, executeTime, delayTime, controlMode, false, 1, 1);
    }

    public static void controlDevice(String familyId, String acName, String deviceUid, String panelNo, int keyId, int value, int countDown,
                                     int calculation, int executeTime, BaseResultListener resultListener) {
        BaseControlDevice baseControlDevice = new BaseControlDevice() {
            @Override
            public void onControlDeviceResult(String familyId, String deviceUid, int isSuccess) {
            }
        };
        baseControlDevice.setEventDataListener(resultListener);
        // Same fixed trailing arguments as the other overload, with the air conditioner name sent
        // in place of the endpoint list.
        baseControlDevice.startControlDevice(familyId, acName, deviceUid, panelNo, keyId, value, countDown, calculation, executeTime, false, 1, 1);
    }

    /**
     * Search user names by Danale access tokens.
     *
     * @param family
     */
    public static void danaleSearchUserName(List<String> family, BaseResultListener listener) {
        // The model is a singleton, so its listener is replaced on each call; a pending earlier
        // search reports to the new listener.
        DanaleSearcheUserNameModel.getInstance().setEventDataListener(listener);
        DanaleSearcheUserNameModel.getInstance().searchUserNameByDanaleAccessToken(family);
    }

    /**
     * Apply service and bind.
     *
     * @param vendorId
     * @param deviceNo
     * @param cid
     * @param password
     * @param applyForDays
     */
    public static void danaleApplyService(int vendorId, String deviceNo, int cid, String password, int applyForDays, BaseResultListener listener) {
        // Singleton model: the listener set here also receives results of any earlier request
        // still in flight.
        DanaleApplyServiceModel.getInstance().setEventDataListener(listener);
        DanaleApplyServiceModel.getInstance().applyServiceAndBind(vendorId, deviceNo, cid, password, applyForDays);
    }

    /**
     * get danale access_token.
     *
     * @param userName
     * @param passWord
     */
    public static void danaleGetAccessToken(String userName, String passWord, BaseResultListener listener) {
        // Singleton model: the last listener set receives the token result.
        DanaleGetTokenModel.getInstance().setEventDataListener(listener);
        DanaleGetTokenModel.getInstance().getDanaleAccessToken(userName, passWord);
    }

    /**
     * Query the users a device is shared with.
     *
     * @param deviceNo
     */
    public static void danaleQueryShareUsers(String deviceNo, BaseResultListener listener) {
        // Singleton model: the last listener set receives the share user list.
        DanaleQueryShareUsersModel.getInstance().setEventDataListener(listener);
        DanaleQueryShareUsersModel.getInstance().queryShareUsersList(deviceNo);
    }

    /**
     * cancel unlock auth.
     *
     * @param familyId
     * @param deviceUid
     * @param authId
     * @param listener
     */
    public static void authCancelUnlock(String familyId, String deviceUid, String authId, BaseResultListener listener) {
        // Shared instance; the listener is overwritten on each call.
        AuthCancelUnlockModel cancelUnlockModel = AuthCancelUnlockModel.getInstance();
        cancelUnlockModel.setEventDataListener(listener);
        cancelUnlockModel.startCancelAuthUnlock(familyId, deviceUid, authId);
    }

    /**
     * unlock auth
     *
     * @param unlockData
     * @param listener
     */
    public static void authUnlock(BleLockAuthUnLock unlockData, BaseResultListener.DataListListener listener) {
        // The shared instance gets a new wrapper listener each call, so only the latest caller is
        // notified.
        AuthUnlockModel authUnlockModel = AuthUnlockModel.getInstance();
        authUnlockModel.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Only AuthUnlockEvent results are handled; any other event type never reaches the
                // listener.
                if (event instanceof AuthUnlockEvent) {
                    AuthUnlockEvent authUnlockEvent = (AuthUnlockEvent) event;
                    // The returned unlock record and door user are stored locally only when result
                    // is 0, before the listener is told, so the listener can read them from the
                    // DAOs.
                    if (event.getResult() == 0) {
                        AuthUnlockDao.getInstance().insertData(authUnlockEvent.getAuthUnlockData());
                        DoorUserDao.getInstance().insertData(authUnlockEvent.getDoorUserData());
                    }
                    if (listener != null) {
                        // Slot 0 is the auth unlock data and slot 1 the door user data, passed
                        // even when the result is not 0.
                        Object[] dataArray = {authUnlockEvent.getAuthUnlockData(), authUnlockEvent.getDoorUserData()};
                        listener.onResultReturn(event, dataArray);
                    }
                }
            }
        });
        authUnlockModel.startAuthUnlock(unlockData);
    }

    /**
     * auth set name for an unlock record.
     *
     * @param familyId
     * @param deviceUid
     * @param authId
     * @param virtualUserName
     * @param listener
     */
    public static void authSetName(String familyId, String deviceUid, String authId, String virtualUserName, BaseResultListener listener) {
        // Shared instance; the latest listener receives the result.
        AuthSetNameModel.getInstance().setEventDataListener(listener);
        AuthSetNameModel.getInstance().startSetName(familyId, deviceUid, authId, virtualUserName);
    }

    /**
     * auth resend unlock
     *
     * @param familyId
     * @param deviceUid
     * @param blId
     * @param iuNum
     * @param listener
     */
    public static void authResendUnlock(String familyId, String deviceUid, String blId, String iuNum, BaseResultListener listener) {
        // Shared instance; the latest listener receives the result.
        AuthResendModel.getInstance().setEventDataListener(listener);
        AuthResendModel.getInstance().startAuthResendUnlock(familyId, deviceUid, blId, iuNum);
    }

    /**
     * auth clear record.
     *
     * @param familyId
     * @param deviceUid
     * @param recordType
     * @param authUnLockId
     * @param listener
     */
    public static void authClearRecord(String familyId, String deviceUid, int recordType, String authUnLockId, BaseResultListener listener) {
        // Shared instance; the latest listener receives the result.
        AuthClearRecordModel.getInstance().setEventDataListener(listener);
        AuthClearRecordModel.getInstance().authClearRecord(familyId, deviceUid, recordType, authUnLockId);
    }

    /**
     * Clotheshorse control
     *
     * @param familyId
     * @param drClothesHorseId
     * @param command          command
     * @param mode             Mode: 1 Drying mode, 2 Disinfection mode
     * @param openButton       Timing opens a switch, 00 means close, 01 means open
     * @param openTimeHour     Opening time hours
     * @param openTimeMin      Opening time minutes
     * @param closeButton      Timing closes a switch, 00 means close, 01 means open
     * @param closeTimeHour    Closing time hours
     * @param closeTimeMin     Closing time minutes
     * @param resultListener
     */
    public static void clotheShorseControl(String familyId, String drClothesHorseId, String command, String mode, String openButton,
                                           String openTimeHour, String openTimeMin, String closeButton, String closeTimeHour, String closeTimeMin,
                                           BaseResultListener resultListener) {
        ClotheShorseControl clotheShorseControl = new ClotheShorseControl(context);
        clotheShorseControl.setEventDataListener(resultListener);
        clotheShorseControl.startClotheShorseControl(familyId, drClothesHorseId, command, mode, openButton, openTimeHour, openTimeMin, closeButton, closeTimeHour, closeTimeMin);
    }

    /**
     * 查询智能晒衣架状态
     *
     * @param drClothesHorseIdList
     * @param resultListener
     */
    public static void queryClotheShorseStatus(List<String> drClothesHorseIdList, BaseResultListener resultListener) {
        QueryClotheShorseStatus queryClotheshorseStatus = new QueryClotheShorseStatus(context);
        queryClotheshorseStatus.setEventDataListener(resultListener);
        queryClotheshorseStatus.queryClotheShorseStatus(drClothesHorseIdList);
    }

    /**
     * 接收智能晒衣架状态主动上传
     *
     * @param clotheShorseStatusReportListener
     */
    public static void deviceClotheShorseStatusReport(OnClotheShorseStatusReportListener clotheShorseStatusReportListener) {
        // The caller's listener is wrapped so the registration can be undone from inside the
        // callback using this wrapper as the key.
        OnClotheShorseStatusReportListener clotheShorseStatusReportListenerTemp = new OnClotheShorseStatusReportListener() {
            @Override
            public void onClotheShorseStatusReport(ClotheShorseStatus status) {
                clotheShorseStatusReportListener.onClotheShorseStatusReport(status);
                // This is a one-shot listener: it removes itself after forwarding the first status
                // report, so a caller wanting further reports must call this method again.
                ClotheShorseStatusReport.getInstance(context).unregisterClotheShorseStatusReport(this);
            }
        };
        ClotheShorseStatusReport.getInstance(context).registerClotheShorseStatusReport(clotheShorseStatusReportListenerTemp);
    }

    /**
     * 智能晒衣架定时设置
     *
     * @param familyId
     * @param drClothesHorseId
     * @param mode             Mode: 1 Drying mode, 2 Disinfection mode
     * @param value
     * @param hour             Opening time hours
     * @param min              Opening time minutes
     * @param swit
     * @param resultListener
     */
    public static void clotheShorseTimeSet(String familyId, String drClothesHorseId, String mode, int value, int hour, int min, int swit,
                                           BaseResultListener resultListener) {
        // The request is sent before the listener is attached to the shared instance.
        ClotheShorseTimeSet.getInstance().clotheShorseTimeSet(familyId, drClothesHorseId, mode, value, hour, min, swit);
        ClotheShorseTimeSet.getInstance().setEventDataListener(resultListener);
    }

    /**
     * 绑定无网关门锁
     *
     * @param doorUserBind
     * @param listener
     */
    public static void bleLockAddUser(DoorUserBind doorUserBind, BleLockAddUserRequest.OnBleLockAddUserListener listener) {
        BleLockAddUserRequest bleRequest = new BleLockAddUserRequest();
        bleRequest.setOnBleLockAddUserListener(listener);
        // The trailing 0L is passed for every add user request from this API.
        bleRequest.request(doorUserBind, 0L);
    }

    /**
     * 删除无网关门锁成员
     *
     * @param doorUserBind
     * @param listener
     */
    public static void bleLockDeleteUser(DoorUserBind doorUserBind, BleLockDeleteUserRequest.OnBleLockDeleteUserListener listener) {
        BleLockDeleteUserRequest bleLockDeleteUserRequest = new BleLockDeleteUserRequest();
        bleLockDeleteUserRequest.setOnBleLockDeleteUserListener(listener);
        // The trailing 0L is passed for every delete user request from this API.
        bleLockDeleteUserRequest.request(doorUserBind, 0L);
    }

    /**
     * 编辑无网关门锁成员名称
     *
     * @param doorUserBind
     * @param newName
     * @param newPhone
     * @param listener
     */
    public static void bleLockEditUser(DoorUserBind doorUserBind, String newName, String newPhone, BleLockEditUserRequest.OnBleLockEditUserListener listener) {
        BleLockEditUserRequest bleRequest = new BleLockEditUserRequest();
        bleRequest.setOnBleLockEditUserListener(listener);
        // The trailing 0L is passed for every edit user request from this API.
        bleRequest.request(doorUserBind, newName, newPhone, 0L);
    }

    public static void bleAuthUnLock(BleLockAuthUnLock unLock, BleLockAuthUnLockRequest.OnBleAuthUnLockListener listener) {
        BleLockAuthUnLockRequest bleRequest = new BleLockAuthUnLockRequest();
        bleRequest.setOnBleAuthUnLockListener(listener);
        bleRequest.startAuthUnlock(unLock);
    }

    public static void bleCancelAuthUnLock(Device mDevice, AuthUnlockData authUnlockData, BleCancelUnLockRequest.OnBleCancelUnlockListener listener) {
        BleCancelUnLockRequest bleRequest = new BleCancelUnLockRequest();
        bleRequest.setOnBleCancelUnlockListener(listener);
        bleRequest.request(mDevice, authUnlockData);
    }

    public static void checkFamilyHubUpgrade(String familyId,BaseResultListener listen){
        new CheckHubUpgrade(context) {
            @Override
            public void onHubUpgradeStatus(List<HubUpgradeState> upgradeStates, int result) {
                super.onHubUpgradeStatus(upgradeStates, result);
                // Checking stops after the first status callback, so each call yields one result
                // for the whole family.
                stopCheckUpgrade();
                // As in checkHubUpgrade, only result and the upgrade states are meaningful in this
                // event.
                HubUpgradeEvent event = new HubUpgradeEvent(null, -1, result, -1);
                event.setHubUpgradeStates(upgradeStates);
                if (listen != null) {
                    listen.onResultReturn(event);
                }
            }
        }.checkFamilyHubUpgrade(familyId);
    }
}
