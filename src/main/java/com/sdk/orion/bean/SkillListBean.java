/*
 * Groups skills under a category name: SkillListBean holds the name and a list of DataBean
 * entries, each describing one skill. The outer class is Serializable only, while DataBean is both
 * Serializable and Parcelable, so an entry can travel in a Parcel on its own or inside a
 * serialized list. DataBean's Parcel constructor and writeToParcel must keep the same field order,
 * and its equals compares only some of the fields.
 */
package com.sdk.orion.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 全部技能data
 * </pre>
 */
public class SkillListBean implements Serializable {

    public String category_name;
    /**
     * Returned and stored as given; the getter does not replace null with an empty list.
     */
    public List<DataBean> data;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One skill entry. When built with the empty constructor, its fields start as null, 0 or
     * false.
     */
    public static class DataBean implements Parcelable, Serializable {

        public String skill_id;
        public String skill_name;
        public String skill_tts_answer;
        public String skill_icon_url;
        public String category_name;
        public String ovs_platform_id;
        public String auth_type;
        public ArrayList<String> ovs_skill_id;
        public String skill_big_icon_url;
        public String skill_xb_card;
        public int is_smarthome;
        public int skill_type;
        public int data_index;
        public ArrayList<String> corners;
        public boolean isCategory;

        public DataBean() {
        }

        /**
         * Reads in the same order writeToParcel writes: the strings, then skill_type, corners, the
         * platform and skill ids, auth_type, the big icon, is_smarthome, data_index and finally
         * the isCategory byte. category_name is neither written nor read, so a copy rebuilt from a
         * Parcel has it null, while a serialized copy keeps it.
         */
        public DataBean(Parcel in) {
            skill_id = in.readString();
            skill_name = in.readString();
            skill_tts_answer = in.readString();
            skill_icon_url = in.readString();
            skill_xb_card = in.readString();
            skill_type = in.readInt();
            // corners and ovs_skill_id come back as ArrayList, matching their declared type, or as
            // null when null was written.
            corners = in.createStringArrayList();
            ovs_platform_id = in.readString();
            ovs_skill_id = in.createStringArrayList();
            auth_type = in.readString();
            skill_big_icon_url = in.readString();
            is_smarthome = in.readInt();
            data_index = in.readInt();
            // isCategory travels as a byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            isCategory = in.readByte() != 0;
        }

        /**
         * Parcelable entry point that Android uses to rebuild DataBean instances and arrays of
         * them.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public String getSkill_tts_answer() {
            return skill_tts_answer;
        }

        public void setSkill_tts_answer(String skill_tts_answer) {
            this.skill_tts_answer = skill_tts_answer;
        }

        public String getSkill_icon_url() {
            return skill_icon_url;
        }

        public void setSkill_icon_url(String skill_icon_url) {
            this.skill_icon_url = skill_icon_url;
        }

        public String getSkill_xb_card() {
            return skill_xb_card;
        }

        public void setSkill_xb_card(String skill_xb_card) {
            this.skill_xb_card = skill_xb_card;
        }

        public int getIs_smarthome() {
            return is_smarthome;
        }

        public void setIs_smarthome(int is_smarthome) {
            this.is_smarthome = is_smarthome;
        }

        public int getSkill_type() {
            return skill_type;
        }

        public void setSkill_type(int skill_type) {
            this.skill_type = skill_type;
        }

        public ArrayList<String> getCorners() {
            return corners;
        }

        public void setCorners(ArrayList<String> corners) {
            this.corners = corners;
        }

        public int getData_index() {
            return data_index;
        }

        public void setData_index(int data_index) {
            this.data_index = data_index;
        }

        public boolean isCategory() {
            return isCategory;
        }

        public void setCategory(boolean category) {
            isCategory = category;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getOvs_platform_id() {
            return ovs_platform_id;
        }

        public void setOvs_platform_id(String ovs_platform_id) {
            this.ovs_platform_id = ovs_platform_id;
        }

        public ArrayList<String> getOvs_skill_id() {
            return ovs_skill_id;
        }

        public void setOvs_skill_id(ArrayList<String> ovs_skill_id) {
            this.ovs_skill_id = ovs_skill_id;
        }

        public String getAuth_type() {
            return auth_type;
        }

        public void setAuth_type(String auth_type) {
            this.auth_type = auth_type;
        }

        public String getSkill_big_icon_url() {
            return skill_big_icon_url;
        }

        public void setSkill_big_icon_url(String skill_big_icon_url) {
            this.skill_big_icon_url = skill_big_icon_url;
        }

        /**
         * Two entries are equal when skill_id, skill_name, skill_tts_answer, skill_icon_url,
         * skill_type, data_index and isCategory all match. corners, auth_type, category_name, the
         * ovs fields, and the remaining icon, card and smarthome fields are ignored.
         * TextUtils.equals counts two nulls as equal, so two entries with null ids and matching
         * other values are equal. Entries that differ only in data_index, 2 against 3, are
         * unequal.
         */
        @Override
        public boolean equals(Object o) {
            // instanceof also rejects null, so equals(null) returns false before any cast.
            if (!(o instanceof DataBean)) {
                return false;
            }
            DataBean bean = (DataBean) o;
            return TextUtils.equals(skill_id, bean.skill_id)
                    && TextUtils.equals(skill_name, bean.skill_name)
                    && TextUtils.equals(skill_tts_answer, bean.skill_tts_answer)
                    && TextUtils.equals(skill_icon_url, bean.skill_icon_url)
                    && (skill_type == bean.skill_type)
                    && (data_index == bean.data_index)
                    && (isCategory == bean.isCategory);
        }

        /**
         * Returns 0 because the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here is the layout the Parcel constructor expects, so any new field must
         * be added at the same position in both places. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(skill_id);
            dest.writeString(skill_name);
            dest.writeString(skill_tts_answer);
            dest.writeString(skill_icon_url);
            dest.writeString(skill_xb_card);
            dest.writeInt(skill_type);
            dest.writeStringList(corners);
            dest.writeString(ovs_platform_id);
            dest.writeStringList(ovs_skill_id);
            dest.writeString(auth_type);
            dest.writeString(skill_big_icon_url);
            dest.writeInt(is_smarthome);
            dest.writeInt(data_index);
            dest.writeByte((byte) (isCategory ? 1 : 0));
        }
    }
}
