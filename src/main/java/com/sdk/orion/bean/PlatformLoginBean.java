/*
 * Carries the ids and access token for a login so they can be passed between Android components as
 * a Parcelable. Instances come either from the Builder, whose six fields are copied by the private
 * constructor, or from a Parcel through CREATOR, which calls the Parcel constructor. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, since a Parcel stores
 * values without names.
 */
package com.sdk.orion.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformLoginBean implements Parcelable {
    /**
     * Required by the Parcelable contract: Android reads this static field to rebuild objects, and
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<PlatformLoginBean> CREATOR = new Parcelable.Creator<PlatformLoginBean>() {
        @Override
        public PlatformLoginBean createFromParcel(Parcel source) {
            return new PlatformLoginBean(source);
        }

        @Override
        public PlatformLoginBean[] newArray(int size) {
            return new PlatformLoginBean[size];
        }
    };
    public String skill_id;
    public String platform_id;
    public String client_id;
    public String device_id;
    public String access_token;
    //视频承载形式，默认为 "0"
    public String source_flag = "0";

    /**
     * Reads strings in exactly the order writeToParcel writes them (skill, platform, client,
     * device, token, source flag); reordering either side shifts each value into the wrong field.
     */
    public PlatformLoginBean(Parcel in) {
        this.skill_id = in.readString();
        this.platform_id = in.readString();
        this.client_id = in.readString();
        this.device_id = in.readString();
        this.access_token = in.readString();
        this.source_flag = in.readString();
    }

    private PlatformLoginBean(Builder builder) {
        this.skill_id = builder.skill_id;
        this.platform_id = builder.platform_id;
        this.client_id = builder.client_id;
        this.device_id = builder.device_id;
        this.access_token = builder.access_token;
        this.source_flag = builder.source_flag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public String getSkillId() {
        return skill_id;
    }

    public String getPlatformId() {
        return platform_id;
    }

    public String getClientId() {
        return client_id;
    }

    public String getDeviceId() {
        return device_id;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getSource_flag() {
        return source_flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back; a field added to
        // the bean must be written and read at the same position in both.
        dest.writeString(this.skill_id);
        dest.writeString(this.platform_id);
        dest.writeString(this.client_id);
        dest.writeString(this.device_id);
        dest.writeString(this.access_token);
        dest.writeString(this.source_flag);
    }

    /**
     * Its fields are public and can be set directly as well as through the chained methods; each
     * method returns the same Builder, and build() can be called more than once, each call making
     * a new bean from the current values.
     */
    public static final class Builder {
        public String skill_id;
        public String platform_id;
        public String client_id;
        public String device_id;
        public String access_token;
        public String source_flag;

        public final Builder skillId(String val) {
            skill_id = val;
            return this;
        }

        public final Builder platformId(String val) {
            platform_id = val;
            return this;
        }

        public final Builder clientId(String val) {
            client_id = val;
            return this;
        }

        public final Builder deviceId(String val) {
            device_id = val;
            return this;
        }

        public final Builder accessToken(String val) {
            access_token = val;
            return this;
        }

        public final Builder sourceFlag(String val) {
            source_flag = val;
            return this;
        }

        public final PlatformLoginBean build() {
            return new PlatformLoginBean(this);
        }
    }
}
