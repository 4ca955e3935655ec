/*
 * Holds one blood pressure reading (high and low values, pulse, a date string, a level with its
 * name, and an adverCode) and carries it across Android Parcel boundaries. The Parcel constructor
 * reads fields in the same order that writeToParcel writes them, and CREATOR routes unparceling
 * through that constructor.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodPressureBean implements Parcelable{
    public int high;
    public int low;
    public int bpm;
    public String date;
    /**
     * levelName and level start at empty and zero so a bean built with the no-arg constructor has
     * them set; high, low and bpm default to 0 and date to null.
     */
    public String levelName = "";
    public byte level = 0;
    public int adverCode = 0;

    public BloodPressureBean() {
    }

    /**
     * Reads must match writeToParcel exactly in order and type (int, int, int, string, string,
     * byte, int); reordering either side shifts every later field.
     */
    public BloodPressureBean(Parcel in) {
        high = in.readInt();
        low = in.readInt();
        bpm = in.readInt();
        date = in.readString();
        levelName = in.readString();
        level = in.readByte();
        adverCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(high);
        parcel.writeInt(low);
        parcel.writeInt(bpm);
        parcel.writeString(date);
        parcel.writeString(levelName);
        parcel.writeByte(level);
        parcel.writeInt(adverCode);
    }

    @Override
    public String toString() {
        return "BloodPressureBean{" +
                "high=" + high +
                ", low=" + low +
                ", bpm=" + bpm +
                ", date='" + date + '\'' +
                ", levelName='" + levelName + '\'' +
                ", level=" + level +
                ", adverCode=" + adverCode +
                '}';
    }

    public static final Creator<BloodPressureBean> CREATOR = new Creator<BloodPressureBean>() {
        @Override
        public BloodPressureBean createFromParcel(Parcel in) {
            return new BloodPressureBean(in);
        }

        @Override
        public BloodPressureBean[] newArray(int size) {
            return new BloodPressureBean[size];
        }
    };
}
