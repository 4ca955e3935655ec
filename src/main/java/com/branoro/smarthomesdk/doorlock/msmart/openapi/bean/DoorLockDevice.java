/*
 * Wraps one Bluetooth LE scan result for a door lock: the BluetoothDevice, the raw advertising
 * bytes, the RSSI, a timestamp and a security status that starts at SECURITING. Identity in equals
 * and hashCode rests on the MAC address alone. It is Parcelable, writing four fields in a fixed
 * order that the Parcel constructor reads back. getBleDeviceType runs parseManufacturerData over
 * the scan record and picks the module type from the resulting hex string.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.branoro.smarthomesdk.doorlock.msmart.util.ByteConverterUtil;

import f.u.c.d.e.LogUtil;

import java.util.Arrays;

/**
 * Entity class represent of doorlock
 */
public class DoorLockDevice implements Parcelable {
    /**
     * Security status: in progress
     */
    public static final int SECURITING = 0;

    /**
     * Security status: succeeded
     */
    public static final int SECURITY_SUCCESS = 1;

    /**
     * Security status: failed
     */
    public static final int SECURITY_FAILED = 2;

    /**
     * The remote devices that can be discovered via Bluetooth.
     */
    public BluetoothDevice bluetoothDevice;

    /**
     * The scan record.
     */
    public byte[] scanRecord;

    /**
     * The rssi.
     */
    public int rssi;

    /**
     * The timestamp nanos.
     */
    public long timestampNanos;

    /**
     * The security status of the device
     */
    public int securityStatus = SECURITING;

    public DoorLockDevice() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other misreads the parcel. securityStatus is not in the parcel, so a rebuilt copy starts at
     * SECURITING.
     */
    public DoorLockDevice(Parcel in) {
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.scanRecord = in.createByteArray();
        this.rssi = in.readInt();
        this.timestampNanos = in.readLong();
    }

    public String getName() {
        return bluetoothDevice != null ? bluetoothDevice.getName() : null;
    }

    public String getMac() {
        return bluetoothDevice != null ? bluetoothDevice.getAddress() : null;
    }

    /**
     * Joins name and address; a null name gives "null" followed by the address by Java string
     * concatenation, and no device gives the empty string, not null.
     */
    public String getKey() {
        String key = "";
        if (bluetoothDevice != null) {
            key = bluetoothDevice.getName() + bluetoothDevice.getAddress();
        }
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.bluetoothDevice, flags);
        dest.writeByteArray(this.scanRecord);
        dest.writeInt(this.rssi);
        dest.writeLong(this.timestampNanos);
    }

    /**
     * Two devices are equal when their MAC addresses match, whatever their scan data or RSSI. Two
     * devices with no Bluetooth device are also equal, since both MACs are null. hashCode is
     * overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DoorLockDevice doorLock = (DoorLockDevice) o;
        return TextUtils.equals(getMac(), doorLock.getMac());
    }

    @Override
    public int hashCode() {
        String mac = getMac();
        // A null MAC hashes to 0, which matches equals treating all deviceless instances as equal.
        return mac != null ? mac.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DoorLockDevice{" +
                "bluetoothDevice=" + bluetoothDevice +
                ", scanRecord=" + Arrays.toString(scanRecord) +
                ", rssi=" + rssi +
                ", timestampNanos=" + timestampNanos +
                ", securityStatus=" + securityStatus +
                '}';
    }

    /**
     * Android uses this Parcelable creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DoorLockDevice> CREATOR = new Creator<DoorLockDevice>() {
        @Override
        public DoorLockDevice createFromParcel(Parcel source) {
            return new DoorLockDevice(source);
        }

        @Override
        public DoorLockDevice[] newArray(int size) {
            return new DoorLockDevice[size];
        }
    };

    // hex 字符串 0-3 位为 manufacturer
    // 4-6 位为 ic 类型，03 是beken
    public BleDeviceType getBleDeviceType() {
        String manufacturerData = parseManufacturerData(scanRecord);

        // Null, empty or under six characters falls back to Qualcomm; otherwise characters 4 and 5
        // decide, so "aabb03cc00" gives "03" and Beken, while any other pair, such as "01", gives
        // Qualcomm.
        if (!TextUtils.isEmpty(manufacturerData) && manufacturerData.length() >= 6) {
            String type = manufacturerData.substring(4, 6);
            boolean isBeken = TextUtils.equals(type, "03");
            return isBeken ? BleDeviceType.Beken : BleDeviceType.Qualcomm;
        } else {
            return BleDeviceType.Qualcomm;
        }
    }

    /**
     * Walks the scan record as length-type-data fields, where each length byte counts the type
     * byte plus its data. Returns the hex string of the last 0xFF field found, or null when data
     * is null, no such field exists, or a field runs past the end.
     */
    public String parseManufacturerData(byte[] data) {
        if (data == null) {
            return null;
        }
        int offsetIndex = 0;
        String manufacturerData = null;
        try {
            while (offsetIndex < data.length) {
                // Masking with 0xFF reads the byte unsigned so lengths up to 255 stay positive; a
                // zero length ends the walk, which covers trailing padding.
                int fieldLen = data[offsetIndex++] & 0xFF;
                if (fieldLen == 0) {
                    break;
                }

                int fieldType = data[offsetIndex++] & 0xFF;
                if (fieldType == 0xFF) {
                    // Data bytes number fieldLen - 1, and at most 10 are copied; the buffer is
                    // fieldLen bytes long, so any bytes not copied stay zero.
                    int index = fieldLen - 1;
                    if (index > 10) {
                        index = 10;
                    }
                    byte[] fieldData = new byte[fieldLen];
                    System.arraycopy(data, offsetIndex, fieldData, 0, index);
                    manufacturerData = ByteConverterUtil.bytesToHexString(fieldData);
                    LogUtil.print("manufacturerData : " + manufacturerData);
                }

                // offsetIndex is already past the type byte, so adding fieldLen - 1 lands on the
                // next length byte. Example: 02 01 06 05 FF ... reads length 2 at 0 and type at 1,
                // then 2 + 1 = 3, where length 5 starts the next field.
                offsetIndex += fieldLen - 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return manufacturerData;
    }
}
