/*
 * Parcelable holder for a Bluetooth device, an int of flags and a MAC string, so it can be passed
 * through a Parcel. The Parcel constructor and writeToParcel must keep the same order: device,
 * then flags, then mac.
 */
package com.zenlavex.homemate.bo.lock;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleEntity  implements Parcelable {


    public BluetoothDevice device;
    public int flags = 0;
    public String mac;


    public BleEntity(Parcel in) {
        // Reads in the order writeToParcel writes; changing one side without the other misreads
        // the parcel.
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        flags = in.readInt();
        mac = in.readString();
    }

    @Override
    public int describeContents() {
        // Nothing here needs special marshalling such as file descriptors, so the content flags
        // are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parameter flags is the Parcelable write flag and is only passed on for the device;
        // the field this.flags is written as data on the next line.
        dest.writeParcelable(device, flags);
        dest.writeInt(this.flags);
        dest.writeString(mac);
    }
    public static final Parcelable.Creator<BleEntity> CREATOR
            = new Parcelable.Creator<BleEntity>() {
        @Override
        public BleEntity createFromParcel(Parcel in) {
            return new BleEntity(in);
        }

        @Override
        public BleEntity[] newArray(int size) {
            return new BleEntity[size];
        }
    };
}
