/*
 * Models a course detail response as a tree of public fields with no accessors. EQDetailBean wraps
 * EQDetailData, which holds a details link object and an intro list of EQDetailTopic, and each
 * topic lists its EQDetailSession entries.
 */
package com.sdk.orion.bean;

import java.util.ArrayList;

public class EQDetailBean {

    public int code;
    public EQDetailData data;
    public String msg;
    public String skill;


    public static class EQDetailData {


        public String banner;
        public int course_id;
        public EQDetailUrl details;
        public int extandGroup;
        public String title;

        public ArrayList<EQDetailTopic> intro;
    }

    public static class EQDetailUrl {

        public String h5_url;
    }

    public static class EQDetailTopic {

        public String command;
        public float price;
        public String status;

        public int topic_pay;
        public String productNo;
        public String title;
        public ArrayList<EQDetailSession> sessions;

    }

    public static class EQDetailSession {

        public int duration;
        public String status;
        public String title;
        public String need_to_pay;

        /**
         * The only field in these classes given an explicit start value; it reads 0 unless
         * assigned.
         */
        public int type = 0;
    }

}
