/*
 * Maps the user-id answer. Both ids live on the nested DataBean, so getData must be checked for
 * null before user_id is read. user_id is 0 when it was never set.
 */
package com.sdk.orion.bean;

/**
 * Answer of the user-id call: data carries the user id and the open id.
 */
public class UserIDBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int user_id;
        public String open_id;

        public int getUser_id() {
            return user_id;
        }

        public String getOpen_id() {
            return open_id;
        }
    }
}
