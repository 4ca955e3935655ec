/*
 * Describes the details of one skill: text, icon and company fields, a type number, a flat list of
 * order words and a list of labelled word groups. It implements Parcelable so it can be passed in
 * Android Parcels. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. OrderWordsAllBean follows the same
 * pattern for one label and its words, and is written inside the outer object's parcel.
 */
package com.sdk.orion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 技能详情实体类
 * </pre>
 */
public class SkillDetailData implements Parcelable {

    public String skill_name;
    public String skill_tts_answer;
    public String skill_support_device_tips;
    public String skill_intro;
    public String skill_icon_url;
    public String skill_sh_company;
    public String skill_sh_company_url;
    public String category_name;
    public String instruction_url;
    public int skill_type;
    public List<String> order_words;
    public List<OrderWordsAllBean> order_words_all;

    /**
     * Leaves every String and List field null and skill_type at 0.
     */
    public SkillDetailData() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, which is not the declaration
     * order: skill_type comes right after skill_sh_company_url, before instruction_url and
     * category_name. Moving a read or a write on only one side shifts every later value onto the
     * wrong field.
     */
    public SkillDetailData(Parcel in) {
        skill_name = in.readString();
        skill_tts_answer = in.readString();
        skill_support_device_tips = in.readString();
        skill_intro = in.readString();
        skill_icon_url = in.readString();
        skill_sh_company = in.readString();
        skill_sh_company_url = in.readString();
        skill_type = in.readInt();
        instruction_url = in.readString();
        category_name = in.readString();
        // createStringArrayList returns null when a null list was written, so a null order_words
        // stays null across the trip.
        order_words = in.createStringArrayList();
        // order_words_all is always a new list here, and readList fills it, using
        // OrderWordsAllBean's class loader to rebuild each element. A null list on the writing
        // side therefore comes back empty instead of null.
        order_words_all = new ArrayList<>();
        in.readList(order_words_all, OrderWordsAllBean.class.getClassLoader());
    }

    /**
     * Lets Android rebuild the object, and arrays of it, from a Parcel. Parcelable requires this
     * static field to be named CREATOR.
     */
    public static final Creator<SkillDetailData> CREATOR = new Creator<SkillDetailData>() {
        @Override
        public SkillDetailData createFromParcel(Parcel in) {
            return new SkillDetailData(in);
        }

        @Override
        public SkillDetailData[] newArray(int size) {
            return new SkillDetailData[size];
        }
    };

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

    public String getSkill_support_device_tips() {
        return skill_support_device_tips;
    }

    public void setSkill_support_device_tips(String skill_support_device_tips) {
        this.skill_support_device_tips = skill_support_device_tips;
    }

    public String getSkill_intro() {
        return skill_intro;
    }

    public void setSkill_intro(String skill_intro) {
        this.skill_intro = skill_intro;
    }

    public String getSkill_icon_url() {
        return skill_icon_url;
    }

    public void setSkill_icon_url(String skill_icon_url) {
        this.skill_icon_url = skill_icon_url;
    }

    public String getSkill_sh_company() {
        return skill_sh_company;
    }

    public void setSkill_sh_company(String skill_sh_company) {
        this.skill_sh_company = skill_sh_company;
    }

    public String getSkill_sh_company_url() {
        return skill_sh_company_url;
    }

    public void setSkill_sh_company_url(String skill_sh_company_url) {
        this.skill_sh_company_url = skill_sh_company_url;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getInstruction_url() {
        return instruction_url;
    }

    public void setInstruction_url(String instruction_url) {
        this.instruction_url = instruction_url;
    }

    public int getSkill_type() {
        return skill_type;
    }

    public void setSkill_type(int skill_type) {
        this.skill_type = skill_type;
    }

    public List<String> getOrder_words() {
        return order_words;
    }

    public void setOrder_words(List<String> order_words) {
        this.order_words = order_words;
    }

    public List<OrderWordsAllBean> getOrder_words_all() {
        return order_words_all;
    }

    public void setOrder_words_all(List<OrderWordsAllBean> order_words_all) {
        this.order_words_all = order_words_all;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skill_name);
        dest.writeString(skill_tts_answer);
        dest.writeString(skill_support_device_tips);
        dest.writeString(skill_intro);
        dest.writeString(skill_icon_url);
        dest.writeString(skill_sh_company);
        dest.writeString(skill_sh_company_url);
        dest.writeInt(skill_type);
        dest.writeString(instruction_url);
        dest.writeString(category_name);
        dest.writeStringList(order_words);
        // writeList writes each element as a Parcelable value, which calls that element's own
        // writeToParcel.
        dest.writeList(order_words_all);
    }

    /**
     * One group of order words under a label. Its parcel layout is the label string followed by
     * the word list, and the reading constructor takes them in that order.
     */
    public static class OrderWordsAllBean implements Parcelable {

        public String order_label;
        public List<String> order_words;

        public OrderWordsAllBean() {
        }

        public OrderWordsAllBean(Parcel in) {
            order_label = in.readString();
            order_words = in.createStringArrayList();
        }

        public static final Creator<OrderWordsAllBean> CREATOR = new Creator<OrderWordsAllBean>() {
            @Override
            public OrderWordsAllBean createFromParcel(Parcel in) {
                return new OrderWordsAllBean(in);
            }

            @Override
            public OrderWordsAllBean[] newArray(int size) {
                return new OrderWordsAllBean[size];
            }
        };

        public String getOrder_label() {
            return order_label;
        }

        public void setOrder_label(String order_label) {
            this.order_label = order_label;
        }

        public List<String> getOrder_words() {
            return order_words;
        }

        public void setOrder_words(List<String> order_words) {
            this.order_words = order_words;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(order_label);
            dest.writeStringList(order_words);
        }
    }
}
