/*
 * Receives BLE scan results as an Observer, drops failed or unwanted ones, and parses each
 * remaining device's advertisement on a background executor into a BleScanInfo that is handed to
 * the subclass through onDataChange. update applies the error code, MAC and IFilter checks first.
 * The background task then picks a parser by the shape of the lowercased device name: a name with
 * two underscores goes to resolvFirstAgreement, and a name with none goes to
 * resolvSecondAgreement. Both parsers walk the raw scan record as length-prefixed blocks.
 * mDeviceType and mBleModuleType are read on the background thread, so changing them during a scan
 * affects results already queued.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.bluetooth.BleBluetoothManager;
import com.branoro.iot.sdk.bluetooth.filter.IFilter;
import com.branoro.iot.sdk.bluetooth.ienum.BLEModuleType;
import com.branoro.iot.sdk.bluetooth.model.BleDeviceModel;
import com.branoro.iot.sdk.bluetooth.model.BleScanInfo;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.ByteUtils;
import app.smart.core.util.log.Logger2;

import java.util.Arrays;
import java.util.Observable;

/**
 * ble scan callback Observer
 * update 扫描设备数据解析内部处理
 */
public abstract class ScanMideaDeviceObserver extends BaseObserver<BleScanInfo> {
    public static final String TAG = "ScanMideaDeviceObserver";
    /**
     * These two bytes must follow the 0xFF type byte in every block the second format accepts; the
     * first format never checks them.
     */
    public static final byte COMPANY_FIRST = (byte) 0xA8;
    public static final byte COMPANY_TWO = (byte) 0x06;
    /**
     * ALL turns off the module-type check; any other value must equal bit 0 of the status byte, or
     * the block is skipped or the device is dropped.
     */
    public BLEModuleType mBleModuleType;
    /**
     * Null or empty accepts every device type; otherwise it is compared case-insensitively with
     * the type taken from the name or the advertisement.
     */
    public String mDeviceType;
    /**
     * Optional; when set, any model it rejects is dropped before parsing work is queued.
     */
    public IFilter<BleDeviceModel> mFilter;

    /**
     * Accepts every module type.
     */
    public ScanMideaDeviceObserver(String key, String deviceType) {
        super(key);
        mDeviceType = deviceType;
        mBleModuleType = BLEModuleType.ALL;
    }

    public ScanMideaDeviceObserver(String key, String deviceType, BLEModuleType BLEModuleType) {
        super(key);
        mDeviceType = deviceType;
        mBleModuleType = BLEModuleType;
    }

    /**
     * Called for a scan result with a non-zero code; here it only logs.
     */
    public void onError(int code, String msg) {
        Logger2.error("xxx", "" + code + msg);
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (arg == null) {
            return;
        }
        if (arg instanceof BleDeviceModel) {
            final BleDeviceModel model = (BleDeviceModel) arg;
            // A non-zero code is reported and the model is never parsed.
            if (model.getCode() != 0) {
                onError(model.getCode(), "scan failed");
                return;
            }
            // When the observer is bound to a MAC, only that device's results pass, compared
            // ignoring case.
            if (!TextUtils.isEmpty(getMac())) {
                if (!model.getDevice().getAddress().equalsIgnoreCase(getMac())) {
                    return;
                }
            }
            if (mFilter != null && !mFilter.filter(model)) {
                return;
            }
            // Parsing runs on the manager's executor, and onPostExecute then delivers on the main
            // thread as AsyncTask does, so onDataChange is not called from the executor.
            new AsyncTask<BleDeviceModel, Integer, BleScanInfo>() {
                @Override
                public BleScanInfo doInBackground(BleDeviceModel... params) {
                    BleScanInfo info = null;
                    BleDeviceModel model = params[0];
                    BluetoothDevice device = model.getDevice();
                    String name = device.getName();
                    // The name is lowercased so the patterns below are tested against it
                    // case-insensitively.
                    if (!TextUtils.isEmpty(name)) {
                        name = name.toLowerCase();
                    }
                    byte[] scanRecord = model.getScanRecord();
                    // No name, a name outside the SDK's pattern, or an empty record yields null,
                    // and nothing is delivered.
                    if (TextUtils.isEmpty(name) || !name.matches(MideaSDK.getInstance().getBleNameMatch()) || scanRecord == null || scanRecord.length <= 0) {
                        return info;
                    }
                    Logger2.logBytes("scanble:" + name, scanRecord);
                    // For example, abc_ac_1a2b matches: any prefix without underscores, two
                    // characters of type, then four more. The type filter is checked on the name
                    // before the record is read.
                    if (name.matches("[^_]*_.{2}_.{4}")) {
                        Logger2.debug(TAG, "scan device = " + "一代蓝牙广播");
                        if (!TextUtils.isEmpty(mDeviceType)) {
                            if (!name.matches("[^_]*_" + mDeviceType.toLowerCase() + "_.{4}")) {
                                return info;
                            }
                        }
                        info = resolvFirstAgreement(scanRecord, device, model);
                    } else if (name.matches("[^_]*")) {
                        info = resolvSecondAgreement(scanRecord, device, model);
                    }
                    return info;
                }

                @Override
                public void onPostExecute(BleScanInfo scanInfo) {
                    // Null results, whether filtered or unparseable, are silently dropped.
                    if (scanInfo != null) {
                        Logger2.debug(TAG, scanInfo.toString());
                        onDataChange(scanInfo);
                    }
                }
            }.executeOnExecutor(BleBluetoothManager.getInstance().getExecutorService(), model);
        }
    }

    /**
     * Receives only non-null parsed results, on the main thread.
     */
    @Override
    public abstract void onDataChange(BleScanInfo data);

    /**
     * Walks the record as blocks of one length byte followed by that many bytes. It parses the
     * first manufacturer-specific block (type 0xFF) of at least seven bytes whose module type
     * passes, and returns null if none does.
     */
    private BleScanInfo resolvFirstAgreement(byte[] scanRecord, BluetoothDevice device, BleDeviceModel model) {
        BleScanInfo info = null;
        int len = scanRecord.length;
        for (int i = 0; i < len; ) {
            int length = scanRecord[i] & 0xff;
            // Stops when a block would run past the end: a length of 3 at i = 0 needs bytes 1 to
            // 3, so the record must be longer than 3.
            if ((len <= i + length)) {
                break;
            }
            byte[] temp = new byte[length];
            System.arraycopy(scanRecord, i + 1, temp, 0, length);
            if (temp.length > 0 && temp[0] == (byte) 0xFF && temp.length >= 7) {
                // Status byte temp[4] holds bit 0 module type, bit 1 configured, bit 2
                // configurable and bit 3 transport flag.
                int BLEType = ByteUtils.getBit(temp[4], 0);
                boolean isConfiged = ByteUtils.isBitSet(temp[4], 1);
                boolean isConfigable = ByteUtils.isBitSet(temp[4], 2);
                boolean isCanTranport = ByteUtils.isBitSet(temp[4], 3);
                if (mBleModuleType != BLEModuleType.ALL) {
                    if (mBleModuleType.getValue() != BLEType) {
                        // A mismatching block is skipped, and the walk goes on to the next one.
                        i = i + length + 1;
                        continue;
                    }
                }
                info = new BleScanInfo();

                try {
                    // The type is the second underscore-separated part of the raw name; if that
                    // fails, the info is still returned without a type.
                    String deviceType = device.getName().split("_")[1];
                    info.setDeviceType(deviceType);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(TAG, "扫描到的设备类型不对");
                }
                String subType = null;
                if (temp.length >= 5) {
                    byte[] subTypeByte = new byte[2];
                    System.arraycopy(temp, 5, subTypeByte, 0, subTypeByte.length);
                    // This is a little-endian 16-bit value from temp[5] and temp[6]: 0x34 and 0x12
                    // give 0x1234, stored as "4660".
                    subType = String.valueOf(subTypeByte[0] & 0xff | subTypeByte[1] << 8 & 0xff00);
                }
                info.setProVersion(temp[3]);
                info.setDeviceBletype(BLEType);
                info.setCanTranport(isCanTranport);
                info.setConfigable(isConfigable);
                info.setConfiged(isConfiged);
                info.setDeviceId(null);
                info.setRssi(model.getRssi());
                info.setMac(device.getAddress());
                info.setDeviceSubType(subType);
                info.setName(device.getName());
                // Arrays.copyOfRange pads with zero bytes when the block ends before index 15.
                info.setSn8(new String(Arrays.copyOfRange(temp, 7, 15)));
                Logger2.debug(TAG, "xxxxsn8=" + info.getSn8());
                // Only the first accepted block is used.
                break;
            }
            // Advances past the length byte and its data.
            i = i + length + 1;
        }
        return info;
    }

    /**
     * Expects two manufacturer blocks carrying the company bytes. The first gives MAC, RSSI,
     * version, sn8, type and last four; the second gives the status bits, proRssi and the Wi-Fi
     * MAC. Info is returned only after the second block; a wrong company, a type or module
     * mismatch, or any exception gives null.
     */
    private BleScanInfo resolvSecondAgreement(byte[] scanRecord, BluetoothDevice device, BleDeviceModel model) {
        BleScanInfo info = null;
        // the first manufacturer block is the advertisement, the next one the scan response
        boolean isStartPack = true;
        try {
            int len = scanRecord.length;
            for (int i = 0; i < len; ) {
                int length = scanRecord[i] & 0xff;
                if ((len <= i + length)) {
                    break;
                }
                byte[] temp = new byte[length];
                System.arraycopy(scanRecord, i + 1, temp, 0, length);
                if (temp.length > 0 && temp[0] == (byte) 0xFF) {
                    if (isStartPack) {
                        Logger2.debug(TAG, "解析蓝牙广播数据" + Util.bytesToHexString(temp));
                        if (temp[1] == COMPANY_FIRST && temp[2] == COMPANY_TWO) {
                            info = new BleScanInfo();
                            info.setMac(device.getAddress());
                            info.setRssi(model.getRssi());
                            info.setProVersion(temp[3] & 0xff);
                            // Bytes 4 to 11 are sn8, 12 to 13 the type and 14 to 17 the last four,
                            // each read as text.
                            info.setSn8(new String(Arrays.copyOfRange(temp, 4, 12)));
                            info.setDeviceType(new String(Arrays.copyOfRange(temp, 12, 14)));
                            if (!TextUtils.isEmpty(mDeviceType)) {
                                if (!info.getDeviceType().equalsIgnoreCase(mDeviceType)) {
                                    return null;
                                }
                            }
                            info.setLastFourForSn(new String(Arrays.copyOfRange(temp, 14, 18)));
                            // The name is rebuilt in the first format's prefix_type_lastfour
                            // shape.
                            info.setName(device.getName() + "_" + info.getDeviceType() + "_" + info.getLastFourForSn());
                            // Flips the flag so the next 0xFF block is parsed as the response.
                            isStartPack = !isStartPack;
                        } else {
                            return null;
                        }
                    } else {
                        if (info == null) {
                            return null;
                        }
                        Logger2.debug(TAG, "解析蓝牙响应包数据" + Util.bytesToHexString(temp));
                        if (temp[1] == COMPANY_FIRST && temp[2] == COMPANY_TWO) {
                            // Status byte temp[4] holds bit 0 module type, 1 configured, 2 bind, 3
                            // auth, 4 configurable, 5 transport and 6 OTA. Bit 7 together with bit
                            // 0 of temp[5] forms the two-character mesh state, so 1 and 0 give
                            // "10".
                            int BLEType = ByteUtils.getBit(temp[4], 0);
                            if (mBleModuleType != BLEModuleType.ALL) {
                                if (mBleModuleType.getValue() != BLEType) {
                                    return null;
                                }
                            }
                            boolean isConfiged = ByteUtils.isBitSet(temp[4], 1);
                            int BindState = ByteUtils.getBit(temp[4], 2);
                            info.setDeviceBletype(BLEType);
                            info.setConfiged(isConfiged);
                            info.setBindState(BindState);
                            int AuthState = ByteUtils.getBit(temp[4], 3);
                            boolean isConfigable = ByteUtils.isBitSet(temp[4], 4);

                            int BleTransportState = ByteUtils.getBit(temp[4], 5);

                            int OtaState = ByteUtils.getBit(temp[4], 6);

                            int bit7 = ByteUtils.getBit(temp[4], 7);
                            int bit8 = ByteUtils.getBit(temp[5], 0);
                            info.setConfigable(isConfigable);
                            info.setAuthState(AuthState);
                            info.setBleTransportState(BleTransportState);
                            info.setOtaState(OtaState);
                            info.setMeshState(bit7 + String.valueOf(bit8));
                            info.setProRssi(temp[6] & 0xff);
                            // Bytes 7 to 12 hold the Wi-Fi MAC in reverse order; it is reversed
                            // and colon-separated before storing.
                            byte[] mac = Arrays.copyOfRange(temp, 7, 13);
                            byte[] reverseMac = ByteUtils.reverseBytes(mac);
                            info.setWifiMac(getReallyMac(Util.bytesToHexString(reverseMac)));
                            return info;
                        } else {
                            return null;
                        }
                    }
                }
                i = i + length + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the record ends before a response block, or after a caught exception.
        return null;
    }

    /**
     * Inserts a colon after every pair of characters except the last, so a1b2c3 becomes a1:b2:c3;
     * input that already contains a colon is kept as is.
     */
    private String getReallyMac(String mac) {
        if (!mac.contains(":")) {
            mac = mac.replaceAll(".{2}(?!$)", "$0:");
        }
        return mac;
    }

    public IFilter getFilter() {
        return mFilter;
    }

    /**
     * Set this before scanning, since update reads it for each result.
     */
    public void setFilter(IFilter<BleDeviceModel> filter) {
        this.mFilter = filter;
    }
}
